/*
 * Builds the Koin factory for MainViewModel, getting the store owner from ownerProducer only when
 * the factory is requested, and creating instances in the given scope with the optional qualifier
 * and parameters.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import viewmodels.MainViewModel

class KoinViewModelProvider(
    private val ownerProducer: Function0<*>,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope,
) : Function0<ViewModelProvider.Factory> {
    /**
     * The producer must return a ViewModelStoreOwner, or the cast throws ClassCastException at
     * this point.
     */
    override fun invoke(): ViewModelProvider.Factory =
        getViewModelFactory(
            ownerProducer.invoke() as ViewModelStoreOwner,
            MainViewModel::class,
            qualifier,
            parameters,
            null,
            scope,
        )
}
