/*
 * Decides whether cached catalogue records (offers, categories, meta categories, reviews) are
 * fresh enough to use instead of reloading. Most checks collect the records' timestamps into a
 * list and pass it, with an interval, to hasAllRecentDates. One overload compares against the
 * clock itself. The isOfflineDataAvailable flag is read first: the isUpToDate-style checks return
 * true when it is false, while isActual and isLocalDataActual return false.
 */
package ru.sylalio.lanmenix.core.data.catalogue.utils

import cacheentry.hasAllRecentDates
import java.util.Date
import app.db.delivery.FullOfferDbModel
import androidx.annotation.Keep
import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel
import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel
import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoryDbModel
import ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel
import ru.sylalio.lanmenix.core.data.catalogue.UPDATE_CATEGORY_INTERVAL_IN_MILLS
import ru.sylalio.lanmenix.core.data.catalogue.UPDATE_OFFERS_INTERVAL_IN_MILLS
import ru.sylalio.lanmenix.core.data.catalogue.UPDATE_REVIEWS_IN_MILLS

@Keep
fun FullOfferDbModel.isActual(isOfflineDataAvailable: Boolean = true): Boolean {
    if (isOfflineDataAvailable.not()) return false
    val offer = this.offerDbModel
    // Requires a positive price, a non-blank name and a timestamp within 300_000 ms; a zero price
    // fails even for a fresh record.
    return offer.price > 0
            && offer.name.isNotBlank()
            // 5 minutes
            && hasAllRecentDates(listOf(offer.timestamp), UPDATE_OFFERS_INTERVAL_IN_MILLS)
}

@Keep
internal fun CategoryInfoDbModel.isUpToDate(isOfflineDataAvailable: Boolean = true): Boolean {
    if (isOfflineDataAvailable.not()) return true
    // 1 hour
    return hasAllRecentDates(listOf(timestamp), UPDATE_CATEGORY_INTERVAL_IN_MILLS)
}

/**
 * Uses a fixed 3_600_000 ms rather than an interval constant, so changing
 * UPDATE_CATEGORY_INTERVAL_IN_MILLS does not affect meta categories.
 */
@Keep
internal fun List<MetaCategoryDbModel>.metaCategoriesIsUpToDate(isOfflineDataAvailable: Boolean = true): Boolean {
    if (isOfflineDataAvailable.not()) return true
    // 1 hour
    return hasAllRecentDates(this.map { it.timestamp }, 3_600_000L)
}

/**
 * Wraps the offer in a one-element list; passing the flag explicitly selects the defaulted
 * overload, not the parameterless one.
 */
@Keep
internal fun FullOfferDbModel.isUpToDate(isOfflineDataAvailable: Boolean = true): Boolean =
    listOf(this).offersIsUpToDate(isOfflineDataAvailable)

@Keep
internal fun List<FullOfferDbModel>.offersIsUpToDate(isOfflineDataAvailable: Boolean = true): Boolean {
    if (isOfflineDataAvailable.not()) return true
    // 5 minutes
    return hasAllRecentDates(this.map { it.offerDbModel.timestamp }, UPDATE_OFFERS_INTERVAL_IN_MILLS)
}

// Returns true when no offer is older than five minutes.
@Keep
internal fun List<FullOfferDbModel>.offersIsUpToDate(): Boolean {
    // The cutoff is now minus the interval: with an interval of 300_000 and now at 1_000_000 ms,
    // the cutoff is 700_000, so a timestamp of 700_000 passes and 699_999 fails.
    val dateTestMs = Date().time - UPDATE_OFFERS_INTERVAL_IN_MILLS
    // An empty list has no stale offer, so it returns true.
    return none { it.offerDbModel.timestamp.time < dateTestMs }
}

@Keep
internal fun List<CategoryDbModel>.categoriesIsUpToDate(isOfflineDataAvailable: Boolean = true): Boolean {
    if (isOfflineDataAvailable.not()) return true
    // 1 hour
    return hasAllRecentDates(this.map { it.timestamp }, UPDATE_CATEGORY_INTERVAL_IN_MILLS)
}

@Keep
internal fun List<ReviewDbModel>.reviewsIsUpToDate(isOfflineDataAvailable: Boolean = true): Boolean {
    if (isOfflineDataAvailable.not()) return true
    // 24 hours
    return hasAllRecentDates(this.map { it.timestamp }, UPDATE_REVIEWS_IN_MILLS)
}

/**
 * The review cache is usable only when it is not forced, is non-empty and fresh, and, if
 * expectedSize is given, has exactly that many items; for example, 3 cached reviews with
 * expectedSize 5 give false.
 */
internal fun List<ReviewDbModel>.isLocalDataActual(
    force: Boolean = false,
    expectedSize: Int? = null,
    isOfflineDataAvailable: Boolean = true
): Boolean = when {
    isOfflineDataAvailable.not() -> false
    force -> false
    this.isEmpty() -> false
    else -> {
        // The flag is always true at this point, so reviewsIsUpToDate never takes its early return
        // here.
        this.reviewsIsUpToDate(isOfflineDataAvailable) && (expectedSize == null || expectedSize == this.size)
    }
}
