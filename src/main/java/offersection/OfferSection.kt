package offersection

import resources.R

/** The product card's sections: the keys of its list's items and tabs, and the names its views are logged under. */
enum class OfferSection {
    MAIN,
    ANALOGS,
    ANALOGS_OUT_IN_STOCK,
    RECOMMENDATION,
    DELIVERY,
    DOSAGE,
    SPECIFICATIONS,
    BUNDLES,
    MANUAL,
    REVIEW,
    WRITE_REVIEW,
}

/** The title of a section's tab. */
fun sectionTitleRes(section: OfferSection): Int = when (section) {
    OfferSection.MAIN -> R.string.offer_section_title
    OfferSection.ANALOGS, OfferSection.ANALOGS_OUT_IN_STOCK -> R.string.analogsTitle
    OfferSection.RECOMMENDATION -> R.string.offer_recommendations_title
    OfferSection.DELIVERY -> R.string.offer_delivery_info
    OfferSection.DOSAGE -> R.string.offer_dosage_title
    OfferSection.SPECIFICATIONS -> R.string.offer_specifications_title
    OfferSection.BUNDLES -> R.string.offer_bundles_title
    OfferSection.MANUAL -> R.string.instructionsTitle
    OfferSection.REVIEW -> R.string.reviewsTitle
    OfferSection.WRITE_REVIEW -> R.string.reviewHeaderButton
}
