package app.navigation

import androidx.fragment.app.Fragment
import navigation.resultbuffer.ResultBuffer
import routing.compose.getActivityRouterOrNull

/** A fragment's view of the activity router: the results other screens hand back. */
class FragmentRouter(val resultBuffer: ResultBuffer)

/** The activity router's result buffer (screens of the activity hand their results there). */
val Fragment.router: FragmentRouter
    get() = FragmentRouter(checkNotNull(getActivityRouterOrNull()) { "no activity router" }.callbacks)

/** The fragment that receives this one's fragment results: the one that opened it as a child, or itself. */
val Fragment.fragment: Fragment
    get() = parentFragment ?: this

/** The outermost fragment above this one. */
fun Fragment.findRootFragment(): Fragment = fragments.findRootFragment(this)
