/*
 * Orders offers by where their ean appears in eans.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import app.db.delivery.FullOfferDbModel
import kotlin.collections.indexOf

class EanComparator(private val eans: Array<String>) : Comparator<FullOfferDbModel> {
    override fun compare(p0: FullOfferDbModel, p1: FullOfferDbModel): Int {
        // An ean absent from eans gets index -1, so its offer sorts before listed ones.
        return compareValues(eans.indexOf(p0.offerDbModel.ean), eans.indexOf(p1.offerDbModel.ean))
    }
}
