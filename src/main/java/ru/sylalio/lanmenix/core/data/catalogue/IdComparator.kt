/*
 * Orders offers by where their id appears in ids.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import app.db.delivery.FullOfferDbModel
import kotlin.collections.indexOf

class IdComparator(private val ids: Array<Int>) : java.util.Comparator<FullOfferDbModel> {
    override fun compare(p0: FullOfferDbModel, p1: FullOfferDbModel): Int {
        // With ids [7, 3], offer 3 precedes offer 7, and an unlisted id gets -1 and sorts first.
        return compareValues(ids.indexOf(p0.offerDbModel.id), ids.indexOf(p1.offerDbModel.id))
    }
}
