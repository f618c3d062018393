package app.format

import androidx.fragment.app.Fragment
import app.navigation8.findRootFragment
import app.navigation8.getOrLoadScope
import app.navigation4.Navigator

// Navigator of the root fragment's scope, or of the named child scope passed in the arguments.
fun Fragment.getChildNavigation(): Lazy<Navigator> =
    lazy {
        // A missing or non-string argument falls back to the root scope's navigator.
        val scopeName = arguments?.get("ChildNavigation:scope_name") as? String ?: ""

        val rootFragment = findRootFragment()
        val navComponent = getOrLoadScope(rootFragment::class.java.simpleName)
        if (scopeName.isNotEmpty()) {
            navComponent.getOrCreate(scopeName).holder
        } else {
            navComponent.holder
        }
    }
