/*
 * Top-level lookups into the global Koin container for the current activity, the bound screen
 * fragment and two NavigationHost bindings told apart by qualifier; each router is the holder of
 * its host.
 */
package app.navigation8

import app.navigation4.NavigationHost
import app.navigation4.Navigator
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import qualifiers.RootScopeQualifier
import qualifiers.ScopeRootQualifier
import ru.sylalio.lanmenix.core.ui.saa.BaseSingleActivity

fun getCurrentActivity(): BaseSingleActivity = GlobalContext.get().get<BaseSingleActivity>()

fun getRootScope(): NavigationHost = GlobalContext.get().get<NavigationHost>(named<RootScopeQualifier>())

fun getRootRouter(): Navigator = getRootScope().holder

fun getFragment(): BaseScreenFragment = GlobalContext.get().get<BaseScreenFragment>()

/**
 * Unlike getFragment, gives null rather than failing when no BaseScreenFragment is bound.
 */
fun findFragment(): BaseScreenFragment? = GlobalContext.get().getOrNull<BaseScreenFragment>()

fun getScopeRootByTag(): NavigationHost = GlobalContext.get().get<NavigationHost>(named<ScopeRootQualifier>())

fun getRouter(): Navigator = getScopeRootByTag().holder
