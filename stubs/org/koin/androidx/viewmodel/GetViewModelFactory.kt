// Stands in for Koin 3's org.koin.androidx.viewmodel.getViewModelFactory (koin-android 3.x), which the app's
// legacy fragments call; Koin 4 (the app's Koin) builds the same factory as KoinViewModelFactory.
package org.koin.androidx.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.factory.KoinViewModelFactory
import kotlin.reflect.KClass

/** A factory that makes [clazz] from [scope]'s definition (qualified by [qualifier], with [parameters]). The owner
 * and [state] are Koin 3's saved-state inputs, which Koin 4's factory takes from the creation extras instead. */
fun <T : ViewModel> getViewModelFactory(
    owner: ViewModelStoreOwner,
    clazz: KClass<T>,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
    state: (() -> android.os.Bundle)?,
    scope: Scope,
): ViewModelProvider.Factory = KoinViewModelFactory(clazz, scope, qualifier, parameters)
