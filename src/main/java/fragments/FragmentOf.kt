package fragments

import androidx.fragment.app.Fragment

/** The fragment whose fragment manager carries this screen's results (the screen itself). */
fun Fragment.getFragment(): Fragment = this
