package org.koin.generated.DefaultKy

import kotlinx.coroutines.launch
import sid.sdk.ui.models.root.ELKData

public class UiDataRegistrar(
    private val uiRamStorage: UiRamStorage
) {
    /**
     * Walks the tree depth-first; each node launches its own three coroutines, so their order
     * across launches is not guaranteed by this method.
     */
    public fun registerLinks(data: ELKData) {
        (uiRamStorage as ElkCustomElementRegistry).let { elkCustomElementRegistry ->
          elkCustomElementRegistry.coroutineScopes.ioScope.launch {
            elkCustomElementRegistry.replaceLinkSuspend(emptySet())
          }
        }
        (uiRamStorage as ElkCustomElementRegistry).let { elkCustomElementRegistry ->
          val link = data.load ?: data.toString()
          elkCustomElementRegistry.coroutineScopes.ioScope.launch {
            elkCustomElementRegistry.deleteElement(link)
          }
        }
        (uiRamStorage as ElkCustomElementRegistry).let { elkCustomElementRegistry ->
          val link = data.load ?: data.toString()
          elkCustomElementRegistry.coroutineScopes.ioScope.launch {
            elkCustomElementRegistry.registerLink(link)
          }
        }
        // Children are visited after the parent's jobs are launched, not after they finish.
        data.widgets?.forEach { registerLinks(it) }
    }
}
