package utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The Activity behind this context, unwrapping ContextWrappers; null when there is none. */
tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
