/*
 * Pairs suggestion sources with titles; three of them have _zero variants, and CATALOGUE_SUGGEST's
 * title is just catalogue.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

enum class SuggestType(val title: String) {
    SUGGEST("suggest"),
    ITEM_SUGGEST("item_suggest"),
    ITEM_SUGGEST_ADV("item_suggest_adv"),
    HISTORY("history"),
    HISTORY_ZERO("history_zero"),
    POPULAR("popular"),
    POPULAR_ZERO("popular_zero"),
    RECOMMENDATION("recommendation"),
    RECOMMENDATION_ZERO("recommendation_zero"),
    CATALOGUE_SUGGEST("catalogue"),
}
