/*
 * Fixed set of particle kinds, including a NONE value, for configuration.
 */
package com.obsafen.restuff.config

enum class ParticleType { DUST, EMBERS, SPARKS, MIST, NONE }
