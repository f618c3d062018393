package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/** The widget roots' tracker over the SDK's widget storage (built by [AnalyticsTracker3Provider]). */
class AnalyticsTracker3(val uiRamStorage: UiRamStorage) {
    /** Hands every stored widget root to [onRoot] (ElkDataHandler2.reloadAll). */
    operator fun invoke(onRoot: (ELKData) -> Unit) {
        uiRamStorage.elkDataMap.value.values.filterIsInstance<ELKRoot>().forEach(onRoot)
    }
}
