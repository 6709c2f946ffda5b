/*
 * Marks a driver active by passing its id to GpuDriverManager.setActive; importDriverZip calls it
 * right after each import.
 */
package com.obsafen.restuff.ui.settings

import android.content.Context

import com.obsafen.restuff.data.GpuDriverManager

internal fun setActiveDriver(context: Context, driver: GpuDriverManager.GpuDriver) {
    GpuDriverManager.setActive(context, driver.id)
}
