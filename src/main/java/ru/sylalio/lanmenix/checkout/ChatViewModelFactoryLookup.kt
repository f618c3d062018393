/*
 * Builds a ViewModelProvider.Factory for ChatRepo through KoinViewModelFactories, passing along
 * the stored qualifier, parameters and Koin scope.
 */
package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import chat.ChatRepo
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import diviewmodel.KoinViewModelFactories

internal class ChatViewModelFactoryLookup(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
    private val scope: Scope,
) : () -> ViewModelProvider.Factory {
    /**
     * ownerProducer runs on each invoke rather than at construction, so the owner is fetched only
     * when a factory is requested; methodKey is always null.
     */
    override fun invoke(): ViewModelProvider.Factory =
        KoinViewModelFactories.viewModelFactory(
            viewModelStoreOwner = ownerProducer(),
            clazz = ChatRepo::class,
            qualifier = qualifier,
            parameters = parameters,
            methodKey = null,
            scope = scope,
        )
}
