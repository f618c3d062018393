/*
 * Builds the Koin factory that creates the bottom-bar view model from the qualifier, parameters
 * and scope given at construction.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.koin.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.MainActivityWithBottomBarViewModel

class MainFragmentBottomBarViewModelFactory(
    private val ownerProducer: Function0<FragmentActivity>,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // ownerProducer is not read here, and each call returns a new factory built from the same
        // class, scope, qualifier and parameters.
        return KoinViewModelFactory(MainActivityWithBottomBarViewModel::class, scope, qualifier, parameters)
    }
}
