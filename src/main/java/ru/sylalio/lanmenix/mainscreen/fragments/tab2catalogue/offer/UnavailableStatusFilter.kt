/*
 * A predicate on status-and-count pairs that is true when the status string differs from
 * AVAILABLE.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer

import ru.sylalio.lanmenix.core.model.enums.OfferStatus

object UnavailableStatusFilter : (Pair<String, Int>) -> Boolean {
    override fun invoke(p1: Pair<String, Int>): Boolean = p1.first != OfferStatus.AVAILABLE.value
}
