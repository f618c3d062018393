/*
 * Pairs each discount filter with its full search query string, looks an entry up from such a
 * string, and extracts the raw filter part of a query.
 */
package ru.sylalio.lanmenix.core.common.model.enums

enum class DiscountType(val value: String) {
    EXPIRATION_DATE("action=search&query=raw_filter=istekayushchiy_srok_godnosti"),
    PROMO("action=search&query=raw_filter=aktsii"),
    DISCOUNT("action=search&query=raw_filter=skidki"),
    ALL("action=search&query=raw_filter=all"),
    /**
     * ERROR has an empty value and is the fallback for any unmatched lookup.
     */
    ERROR("");

    companion object {
        const val SINGLE_RAW_FILTER_KEY = "raw_filters[CITY_PROPERTY.SPECIALS_TRANSLIT]"
        const val MULTIPLE_RAW_FILTERS_KEY = "raw_filters[CITY_PROPERTY.SPECIALS_TRANSLIT][]"
        private const val RAW_FILTER_PREDICATE = "raw_filter="

        /**
         * Needs the whole query string to match exactly, so a bare raw filter such as skidki
         * yields ERROR.
         */
        fun from(s: String): DiscountType{
            return DiscountType.entries.find { it.value == s } ?: DiscountType.ERROR
        }

        /**
         * Only PROMO and DISCOUNT are included; EXPIRATION_DATE and ALL are left out.
         */
        fun getAllDiscountRawFilters(): List<String> {
            return listOf(getRawFilter(PROMO.value), getRawFilter(DISCOUNT.value))
        }

        /**
         * Returns the text after the first raw_filter=, so DISCOUNT.value gives skidki. A string
         * without it comes back unchanged.
         */
        fun getRawFilter(str: String): String {
            return str.substringAfter(RAW_FILTER_PREDICATE)
        }

    }
}
