package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

class ElkDataHandler2(
    val getELKRootUseCase: OfferChipRepository,
    val getELKWidgetUseCase: ElkDataProcessor,
    val getELKBannerUseCase: ElkSessionManager,
    val setELKUserIDUseCase: NetworkClient,
    val deleteUserIDUseCase: RamStorageHolder,
    val initializePartnerPropertyUseCase: UiRamStorageHolder,
    val setUiModeColorUseCase: UiRamStorageHolder2,
    val subscribeToClickEventsUseCase: ElkEventHolder,
    val setCustomFontUseCase: CacheManager,
    val handleNotValidDataUseCase: UiStateHolder,
    val clearAnyInfoWhenReloadUseCase: UiDataRegistrar,
    val handleDataForLoadUseCase: ElkReloader,
    val restoreCacheDataUseCase: AppBootstrap,
    val collectAllRootsUseCase: AnalyticsTracker3,
    val sendELKEventUseCase: ElkEventTracker,
    val addELKCustomElementUseCase: UiStorageHolder,
    val hideOfferUseCase: FileStorage,
    val sendOfferBackFlowEventUseCase: ElkDependencies,
) {
    /**
     * ELKRoot and ELKSliderSection with a non-blank offersUrl are handled here and never reach the
     * widget handler.
     */
    fun handleData(elkData: ELKData, elkDataKey: String?, idVisibleRoot: String?) {
        when (elkData) {
            is ELKRoot -> {
                getELKRootUseCase.handleElkRoot(
                    key = elkDataKey,
                    idVisibleRoot = idVisibleRoot,
                    rootType = elkData.rootType
                )
                return
            }
            is ELKSliderSection -> {
                // A slider with a null or blank offersUrl is treated as an ordinary widget below.
                if (!elkData.offersUrl.isNullOrBlank()) {
                    // Without a key the banner cannot be stored, so the element is dropped rather
                    // than handled as a widget.
                    if (elkDataKey == null) {
                        return
                    }
                    getELKBannerUseCase.handleBanner(elkData, elkDataKey)
                    return
                }
            }
            else -> {}
        }
        // Elements without a key are ignored.
        if (elkDataKey != null) {
            getELKWidgetUseCase.handleWidget(elkData, elkDataKey)
        }
    }

    fun reloadAll() {
        collectAllRootsUseCase(ReloadElkDataCallback(this))
    }
}
