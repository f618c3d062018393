package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import rl.a_2

/**
 * Builds the factory for MainActivityWithBottomBarViewModel tied to owner and scope; the null
 * argument is passed as is.
 */
class MainActivityWithBottomBarViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: a_2?,
    private val function: Function0<*>?,
    private val scope: tl.a_2,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        gl.a_2.a(owner, MainActivityWithBottomBarViewModel::class, qualifier, function, null, scope)
}
