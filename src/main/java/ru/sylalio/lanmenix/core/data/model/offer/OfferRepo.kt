package ru.sylalio.lanmenix.core.data.model.offer

/**
 * Whole-percent scale: a value of 100 means the full amount.
 */
const val ONE_HUNDRED_PERCENT = 100
