package accessibility

import androidx.fragment.app.Fragment

/** The title a screen reader announces for the fragment's screen. */
fun Fragment.setAccessibilityTitle(title: String) {
    activity?.title = title
}
