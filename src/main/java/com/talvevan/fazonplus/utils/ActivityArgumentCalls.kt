package com.talvevan.fazonplus.utils

import android.app.Activity
import android.app.DownloadManager
import android.content.Context

/*
 * The permission and download helpers in the form that takes the activity as its first argument.
 */

fun hasPermission(activity: Activity, permission: String): Boolean = activity.hasPermission(permission)

fun shouldShowPermissionRationale(activity: Activity, permission: String): Boolean = activity.shouldShowPermissionRationale(permission)

fun requestPermission(activity: Activity, permission: String, requestCode: Int) = activity.requestPermission(permission, requestCode)

fun getDownloadManager(context: Context): DownloadManager = context.getDownloadManager()
