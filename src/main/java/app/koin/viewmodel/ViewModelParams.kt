/*
 * Passes caller parameters to view model resolution and answers any SavedStateHandle request with
 * a handle built from the creation extras.
 */
package app.koin.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder

/**
 * The provider is invoked once, at construction; its values are copied into a new mutable list,
 * which starts empty if the provider or its result is null.
 */
class ViewModelParams(
    paramsProvider: (() -> ParametersHolder?)?,
    private val extras: CreationExtras
) : ParametersHolder(paramsProvider?.invoke()?.values?.toMutableList() ?: mutableListOf()) {

    @Suppress("UNCHECKED_CAST")
    override fun <T> elementAt(i: Int, clazz: KClass<*>): T {
        // The index i is ignored for this type, so the handle needs no slot in the values, and
        // each request builds a fresh handle.
        return if (clazz == SavedStateHandle::class) {
            extras.createSavedStateHandle() as T
        } else {
            super.elementAt(i, clazz)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrNull(clazz: KClass<*>): T? {
        return if (clazz == SavedStateHandle::class) {
            extras.createSavedStateHandle() as T
        } else {
            super.getOrNull(clazz)
        }
    }
}
