/*
 * ViewModelProvider.Factory that ignores modelClass and extras and returns whatever
 * DependencyResolver17 resolves for the class given at construction.
 */
package org.koin.generated.DefaultKy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class KoinViewModelFactory(
    private val kClass: KClass<*>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Unchecked cast, so kClass must match the requested modelClass.
        return DependencyResolver17.resolve(kClass) as T
    }
}
