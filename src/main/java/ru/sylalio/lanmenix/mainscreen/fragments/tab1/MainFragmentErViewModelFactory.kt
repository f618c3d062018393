/*
 * Produces the Koin view-model factory for ErMainHandlerViewModel, bound to the fragment that the
 * producer returns at call time.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import ru.sylalio.lanmenix.mainscreen.fragments.tab1.viewmodel.ErMainHandlerViewModel

class MainFragmentErViewModelFactory(
    private val ownerProducer: Function0<Fragment>,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Unlike the bottom-bar factory, this one passes the owner itself to Koin, along with the
        // class, qualifier, parameters and scope.
        return getViewModelFactory(ownerProducer.invoke(), ErMainHandlerViewModel::class, qualifier, parameters, null, scope)
    }
}
