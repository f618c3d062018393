package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/** Collects the widget roots from the SDK's widget storage (built by [CollectAllRootsUseCaseProvider]). */
class CollectAllRootsUseCase(val uiRamStorage: UiRamStorage) {
    /** Hands every stored widget root to [onRoot] (ElkDataHandler2.reloadAll). */
    operator fun invoke(onRoot: (ELKData) -> Unit) {
        uiRamStorage.elkDataMap.value.values.filterIsInstance<ELKRoot>().forEach(onRoot)
    }
}
