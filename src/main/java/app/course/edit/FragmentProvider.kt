/*
 * Hands back the same wrapped fragment on every call.
 */
package app.course.edit

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke() = fragment
}
