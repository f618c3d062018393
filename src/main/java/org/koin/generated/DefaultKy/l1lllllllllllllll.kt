package org.koin.generated.DefaultKy

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * Finds the FragmentActivity a view's context belongs to (ELKContainerView's host), unwrapping
 * context wrappers; null when the context belongs to none.
 */
object l1lllllllllllllll {
    fun do__2(context: Context): FragmentActivity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is FragmentActivity) return current
            current = current.baseContext
        }
        return null
    }
}
