/*
 * Catalogue limits: a search history cap and refresh intervals in milliseconds, ranging from one
 * minute to one day.
 */
package ru.sylalio.lanmenix.core.data.catalogue

const val MAX_SEARCH_HISTORY_COUNT = 50

const val UPDATE_WOW_SALES_OFFERS_INTERVAL_IN_MILLS = 1 * 60 * 1000L
const val UPDATE_CATEGORY_INTERVAL_IN_MILLS = 1 * 60 * 60 * 1000L
const val UPDATE_OFFERS_INTERVAL_IN_MILLS = 5 * 60 * 1000L
const val UPDATE_REVIEWS_IN_MILLS = 1 * 24 * 60 * 60 * 1000L
