/*
 * Supplies the fragment's host activity through a no-argument function, looked up again on each
 * call.
 */
package org.koin.generated.DefaultKy

import androidx.fragment.app.FragmentActivity
import sid.sdk.ui.screens.view.elk.fragment.ELKBlockFragment

class RequireActivityLambda(
    private val fragment: ELKBlockFragment
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        // Throws IllegalStateException if the fragment is not attached to an activity.
        return fragment.requireActivity()
    }
}
