package navigationdelegate

import androidx.fragment.app.Fragment
import navigation.Navigator
import org.koin.android.ext.android.inject

/** The [Navigator] of the fragment's scope. */
fun Fragment.injectNavigator(): Lazy<Navigator> = inject()
