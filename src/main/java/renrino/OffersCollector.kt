package renrino

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * Collects the offers of a list that come into view, once each, and hands each newly seen batch to the
 * list's snippet analytics ([Config.SnippetSetOnly]) or to its snippet and analogue analytics
 * ([Config.SnippetSetWithMap]: the analogue counts of the batch's offers that have analogues, by offer id).
 */
class OffersCollector(private val config: Config, private val scope: CoroutineScope) {

    class Model(val offer: OfferRepo)

    sealed class Config(val models: List<Model>) {
        class SnippetSetOnly(models: List<Model>, val onSnippets: (Set<OfferRepo>) -> Unit) : Config(models)

        class SnippetSetWithMap(
            models: List<Model>,
            val onEvents: (Set<OfferRepo>, Map<String, String>) -> Unit,
            val onError: (Throwable) -> Unit,
        ) : Config(models)
    }

    private var offers: List<OfferRepo> = config.models.map { it.offer }
    private val seenIds = mutableSetOf<Int>()
    private val jobs = mutableListOf<Job>()

    fun updateOffers(offers: List<OfferRepo>) {
        this.offers = offers
    }

    /** Offers at list positions [first]..[last] (clamped to the list) not reported before are reported now. */
    fun onVisibleRange(first: Int, last: Int) {
        if (offers.isEmpty() || first > last) return
        val seen = offers.subList(first.coerceIn(0, offers.lastIndex), last.coerceIn(0, offers.lastIndex) + 1)
            .filter { seenIds.add(it.id) }
            .toSet()
        if (seen.isEmpty()) return
        jobs += scope.launch {
            when (config) {
                is Config.SnippetSetOnly -> config.onSnippets(seen)
                is Config.SnippetSetWithMap -> runCatching {
                    seen.filter { !it.isRenrinoEmpty() }.associate { it.id.toString() to it.renrino.count.toString() }
                }.fold({ config.onEvents(seen, it) }, config.onError)
            }
        }
    }

    fun dispose() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    companion object {
        fun fromOffer(offer: OfferRepo): Model = Model(offer)
    }
}
