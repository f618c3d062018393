package org.koin.generated.DefaultKy

import android.content.Context

/** The SDK's hashing helper, bound to the application context. */
class HashUtils(val context: Context)
