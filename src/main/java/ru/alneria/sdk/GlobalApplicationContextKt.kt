@file:JvmName("GlobalApplicationContextKt")

package ru.alneria.sdk

import android.content.Context

/**
 * Context of the currently running application.
 */
public lateinit var globalApplicationContext: Context
