/*
 * Sorts offers into the order their ean takes in eans.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import app.db.delivery.FullOfferDbModel
import kotlin.collections.indexOf

class EanSortComparator(private val eans: Array<String>) : Comparator<FullOfferDbModel> {
    override fun compare(p0: FullOfferDbModel, p1: FullOfferDbModel): Int {
        // Each call scans eans, and an absent ean's -1 puts that offer first.
        return compareValues(eans.indexOf(p0.offerDbModel.ean), eans.indexOf(p1.offerDbModel.ean))
    }

}
