/*
 * Names the kinds of product compilations and maps some of them to recommendation slots.
 */
package ru.sylalio.lanmenix.core.model.enums

import app.recommendation2.RecommendationSlot

enum class CompilationType {
    LAST_SEARCH,
    LAST_BUY,
    DAILY_OFFERS,
    FORMS,
    DEFAULT;

    companion object {
        /**
         * Only the three history and daily kinds have a slot; FORMS and DEFAULT return null, so
         * callers must handle that case.
         */
        fun CompilationType.toNeonEventName(): RecommendationSlot? = when (this) {
            DAILY_OFFERS -> RecommendationSlot.MAIN_DAILY
            LAST_SEARCH -> RecommendationSlot.SEARCHED_MAIN
            LAST_BUY -> RecommendationSlot.PURCHASED_MAIN
            FORMS, DEFAULT -> null
        }
    }
}
