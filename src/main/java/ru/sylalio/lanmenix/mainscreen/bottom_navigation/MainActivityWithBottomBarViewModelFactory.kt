/*
 * Creates a KoinViewModelFactory that builds MainActivityWithBottomBarViewModel from the given
 * Koin Scope, applying the optional qualifier and, after a cast, the parameter function.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.factory.KoinViewModelFactory

class MainActivityWithBottomBarViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
    private val scope: org.koin.core.scope.Scope,
) : Function0<ViewModelProvider.Factory> {
    /**
     * A new factory object is returned on every call; the ViewModelProvider that uses it calls the
     * factory only when its store has no matching view model.
     */
    override fun invoke(): ViewModelProvider.Factory =
        KoinViewModelFactory(MainActivityWithBottomBarViewModel::class, scope, qualifier, function as ParametersDefinition?)
}
