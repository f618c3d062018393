/*
 * Provides VMT offer banners and reports their shows and clicks to the neon reporter. handleAction
 * accepts only ActivityStatus.Vmt and returns whatever the ServiceLocator2 value flow currently
 * holds, with no loading of its own. Clicks and shows both read the slot from vmtOffersUseCase at
 * call time and pass the search query as extra, so they send the same data. Screen and favourite
 * tracking do nothing.
 */
package app.banners

import app.model.ActivityStatus
import app.model.OfferEventLogger
import app.neon.NeonReporter

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ui.vmt.offers.ServiceLocator2

class VmtBannersRepository(
    private val neonReporter: NeonReporter,
    private val vmtOffersUseCase: ServiceLocator2,
) : OfferEventLogger {
    override suspend fun handleAction(action: ActivityStatus): Result<Any?> {
        if (action is ActivityStatus.Vmt) {
            return fetchVmtBanners(action)
        } else {
            return Result.failure(IllegalArgumentException("Use NeonEventName.Vmt for vmt strategy"))
        }
    }

    override fun setNeonClickEvent(offer: OfferRepo, index: Int, searchQuery: String?) {
        neonReporter.sendEvent(
            offerId = offer.ean,
            currentSection = vmtOffersUseCase.currentSlot(),
            strategy = offer.strategy,
            position = index,
            extra = searchQuery
        )
    }

    override fun logShowProduct(offer: OfferRepo, index: Int, searchQuery: String?) {
        neonReporter.sendEvent(
            offerId = offer.ean,
            currentSection = vmtOffersUseCase.currentSlot(),
            strategy = offer.strategy,
            position = index,
            extra = searchQuery
        )
    }

    override fun trackScreen(itemTitle: String) = Unit

    override fun trackEvent(itemTitle: String, isFavAdded: Boolean, isMain: Boolean) = Unit

    suspend fun fetchVmtBanners(
        action: ActivityStatus,
    ): Result<List<Any>?> {
        // Returns a snapshot of the flow's current value, which may be null, always as success;
        // the action argument is not used.
        return Result.success(vmtOffersUseCase.valueFlow().value)
    }
}
