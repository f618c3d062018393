package ru.sylalio.lanmenix.utils.network

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a connected network now (NetworkExceptionInterceptor fails fast without one). */
@Suppress("DEPRECATION")
val Context.isNetworkAvailable: Boolean
    get() = getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
