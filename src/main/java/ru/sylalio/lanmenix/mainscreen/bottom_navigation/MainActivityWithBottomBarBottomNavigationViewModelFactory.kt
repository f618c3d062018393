/*
 * Builds a ViewModelProvider.Factory for BottomNavigationViewModel on each invoke by passing the
 * stored owner, qualifier, parameter function and KoinScope to gl.a_2.a.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.core.qualifier.Qualifier
import bl.KoinScope

class MainActivityWithBottomBarBottomNavigationViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
    private val scope: KoinScope,
) : Function0<ViewModelProvider.Factory> {
    /**
     * The fifth argument is always null, and nothing is cached here, so every call goes back to
     * gl.a_2.a.
     */
    override fun invoke(): ViewModelProvider.Factory =
        gl.a_2.a(owner, BottomNavigationViewModel::class, qualifier, function, null, scope)
}
