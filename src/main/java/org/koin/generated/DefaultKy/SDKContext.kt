package org.koin.generated.DefaultKy

import android.content.Context

/** The application context as the SDK's container hands it out. */
class SDKContext(val context: Context)
