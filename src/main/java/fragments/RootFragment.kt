package fragments

import androidx.fragment.app.Fragment

/** The outermost fragment above [fragment] (itself when it has no parent). */
fun findRootFragment(fragment: Fragment): Fragment {
    var root = fragment
    while (true) root = root.parentFragment ?: return root
}
