package app.banner

import app.neon.NeonReporter
import app.recommendation2.RecommendationSlot

// The banner reports BannersListView sends, in the reporter's terms: a banner's id stands where an
// offer's EAN does (the A/B test label has no place in the reporter's events).

internal fun NeonReporter.reportBannersLoaded(ids: List<String>, slot: RecommendationSlot?, abTest: String?) =
    trackLoads(ids, slot)

internal fun NeonReporter.reportBannersShown(ids: List<String>, slot: RecommendationSlot?, abTest: String?) =
    trackViews(ids, slot)

internal fun NeonReporter.reportBannerClick(id: String, slot: RecommendationSlot?, abTest: String?) =
    trackClick(id, slot)
