/*
 * Deletes a driver by passing its id to GpuDriverManager.remove; removeDriverAndRefresh calls it
 * on the IO dispatcher.
 */
package com.obsafen.restuff.ui.settings

import android.content.Context

import com.obsafen.restuff.data.GpuDriverManager

internal fun removeDriver(context: Context, driver: GpuDriverManager.GpuDriver) {
    GpuDriverManager.remove(context, driver.id)
}
