/*
 * Function object that always returns the FragmentActivity it was constructed with.
 */
package org.koin.generated.DefaultKy

import androidx.fragment.app.FragmentActivity

class ActivityProvider2(private val activity: FragmentActivity) : () -> Any {
    override fun invoke(): Any {
        return activity
    }
}
