package e90

import cacheentry.hasAllRecentDates
import ru.sylalio.lanmenix.core.db.promocode.models.PersonalPromoCodeDbModel

/** Stored personal codes serve without the network only while offline data is allowed and the codes were loaded within the last five minutes. */
fun canUseCachedList(codes: List<PersonalPromoCodeDbModel>, offlineDataAvailable: Boolean): Boolean =
    offlineDataAvailable && hasAllRecentDates(codes.map { it.loadTimestamp }, CACHE_WINDOW_MS)

/** The same rule for one stored code. */
fun canUseCachedPromoCode(code: PersonalPromoCodeDbModel, offlineDataAvailable: Boolean): Boolean =
    canUseCachedList(listOf(code), offlineDataAvailable)

private const val CACHE_WINDOW_MS = 300_000L
