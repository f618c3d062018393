package org.koin.generated.DefaultKy

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sid.sdk.ui.models.root.ELKData

public class UiDataRegistrar(
    private val uiRamStorage: UiRamStorage
) {
    /**
     * Walks the tree depth-first; the links are cleared once, then each node launches its own two
     * coroutines, the link registration waiting for the clear, so their order across launches is
     * not guaranteed by this method.
     */
    public fun registerLinks(data: ELKData) {
        val cleared = (uiRamStorage as ElkCustomElementRegistry).let { elkCustomElementRegistry ->
          elkCustomElementRegistry.coroutineScopes.ioScope.launch {
            elkCustomElementRegistry.replaceLinkSuspend(emptySet())
          }
        }
        registerLinks(data, cleared)
    }

    private fun registerLinks(data: ELKData, cleared: Job) {
        (uiRamStorage as ElkCustomElementRegistry).let { elkCustomElementRegistry ->
          val link = data.load ?: data.toString()
          elkCustomElementRegistry.coroutineScopes.ioScope.launch {
            elkCustomElementRegistry.deleteElement(link)
          }
        }
        (uiRamStorage as ElkCustomElementRegistry).let { elkCustomElementRegistry ->
          val link = data.load ?: data.toString()
          elkCustomElementRegistry.coroutineScopes.ioScope.launch {
            cleared.join()
            elkCustomElementRegistry.registerLink(link)
          }
        }
        // Children are visited after the parent's jobs are launched, not after they finish.
        data.widgets?.forEach { registerLinks(it, cleared) }
    }
}
