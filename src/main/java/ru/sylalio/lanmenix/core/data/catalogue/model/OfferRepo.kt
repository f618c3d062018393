package ru.sylalio.lanmenix.core.data.catalogue.model

/**
 * Full scale for percentage values, so 100 means the whole amount.
 */
const val ONE_HUNDRED_PERCENT = 100
