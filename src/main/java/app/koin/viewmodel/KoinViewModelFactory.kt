/*
 * Builds view models by resolving the requested class from a Koin scope. If the root scope does
 * not enable view model scopes, the instance comes straight from the given scope. Otherwise a
 * scope keyed by the model class is fetched or created, the instance is resolved there, and a
 * ScopeCloser is attached so the scope is deleted when the view model is cleared. Parameters are
 * wrapped in ViewModelParams so a SavedStateHandle can come from the extras.
 */
package app.koin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import archetype.ViewModelOwner
import app.keys.ClassQualifier
import app.keys.ValueHolder
import options.isViewModelScopeEnabled
import util.params.ParametersHolder
import platform.ClassNameResolver
import platform.resolve
import scopes.KoinScope
import kotlin.reflect.KClass

class KoinViewModelFactory(
    private val kClass: KClass<*>,
    private val scope: KoinScope,
    private val qualifier: ValueHolder?,
    private val paramsProvider: (() -> ParametersHolder?)?
) : ViewModelProvider.Factory {

    /**
     * The id joins the class's qualified name (the text null for a class without one) and
     * ClassNameResolver.resolve() with a dash.
     */
    private fun createScopeId(kClass: KClass<*>) = "${kClass.qualifiedName}-${ClassNameResolver.resolve()}"

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val parameters = ViewModelParams(paramsProvider, extras)
        scope.registry.run {
            return if (!isViewModelScopeEnabled(rootScope)) {
                scope.get(kClass, qualifier, parameters)
            } else {
                // The view model gets its own scope, which is deleted when the view model is cleared
                val scopeId = createScopeId(modelClass)
                val classQualifier = ClassQualifier(modelClass)
                val owner = ViewModelOwner.current()
                getOrCreateScope(scopeId, classQualifier, null, owner)
                    .get(kClass, qualifier, parameters)
                    .also { it.addCloseable(ScopeCloser(scopeId, this)) }
            }
        }
    }
}
