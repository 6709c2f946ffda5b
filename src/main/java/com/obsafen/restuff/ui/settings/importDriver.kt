/*
 * Thin wrapper that passes the picked URI to GpuDriverManager.importFromZip and returns the
 * imported driver.
 */
package com.obsafen.restuff.ui.settings

import android.content.Context
import android.net.Uri

import com.obsafen.restuff.data.GpuDriverManager

internal fun importDriver(context: Context, uri: Uri): GpuDriverManager.GpuDriver {
    return GpuDriverManager.importFromZip(context, uri)
}
