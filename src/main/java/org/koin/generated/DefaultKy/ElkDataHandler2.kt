package org.koin.generated.DefaultKy

import kotlinx.coroutines.launch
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
    val setCustomFontUseCase: ResourceHolder,
    val handleNotValidDataUseCase: UiStateHolder,
    val clearAnyInfoWhenReloadUseCase: UiDataRegistrar,
    val handleDataForLoadUseCase: ElkReloader,
    val restoreCacheDataUseCase: AppBootstrap,
    val collectAllRootsUseCase: CollectAllRootsUseCase,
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
                handleElkRoot(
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

    /** Reports to the ELK service that the offer [offer] came back into view (its communication and template). */
    fun sendOfferBackFlowEvent(offer: ELKOfferMedium) {
        val commId = offer.commId ?: return
        sendOfferBackFlowEventUseCase.scopes.ioScope.launch {
            sendOfferBackFlowEventUseCase.repository.postFeedback(commId, offer.templateId.orEmpty())
        }
    }

    /** Hides the offer [elkData] after [hideDelay] ms: its link is saved and the feedback posted (sendOfferLink). */
    fun hideOfferDelayed(elkData: ELKData, hideDelay: Long) {
        val offer = elkData as? ELKOfferMedium ?: return
        hideOfferUseCase.coroutineScopes.ioScope.launch { sendOfferLink(hideDelay, hideOfferUseCase, offer) }
    }

    /**
     * Loads the widget root at [key] from the ELK service and stores it under [key] + [idVisibleRoot]
     * (ScreenLoadCoroutine: OfferChipRepository.loadOffer builds and saves it; a failed load marks
     * the root's error).
     */
    private fun handleElkRoot(key: String?, idVisibleRoot: String?, rootType: ELKRootType) {
        sendOfferBackFlowEventUseCase.scopes.ioScope.launch {
            ScreenLoadCoroutine({}, {}, 0, getELKRootUseCase, key.orEmpty(), idVisibleRoot, rootType).run(this)
        }
    }
}
