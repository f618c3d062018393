/*
 * Helpers for finding the outermost parent fragment, getting or creating the root NavigationHost,
 * and sending a back press through the activity's dispatcher.
 */
package app.navigation8

import androidx.fragment.app.Fragment
import app.navigation4.NavigationHost
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import qualifiers.RootScopeQualifier
import ru.sylalio.lanmenix.di.ModuleManager

/**
 * For A holding B holding C, calling this on C returns A, and a fragment without a parent returns
 * itself.
 */
fun Fragment.findRootFragment(): Fragment =
    parentFragment?.findRootFragment() ?: this

fun getOrLoadScope(tag: String): NavigationHost {
    val scope: NavigationHost? = GlobalContext.get().getOrNull<NavigationHost>(named<RootScopeQualifier>())
    // If nothing is bound, the host is created under the tag and then bound as the root scope, so
    // later calls reuse it and ignore their tag.
    return scope ?: getScopeRootByTag()
        .getOrCreate(tag)
        .also { navigator ->
            ModuleManager.loadPlainModule {
                single<NavigationHost>(named<RootScopeQualifier>()) { navigator }
            }
        }
}

fun Fragment.dispatchBackPressed() {
    requireActivity().onBackPressedDispatcher.onBackPressed()
}
