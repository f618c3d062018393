package ru.sylalio.lanmenix.core.data.catalogue

import kotlin.collections.indexOf
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * Компаратор для сортировки предложений в порядке следования их идентификаторов в массиве ids
 */
class OfferIdSortComparator(private val ids: Array<Int>) : Comparator<OfferRepo>
{
    override fun compare(p0: OfferRepo, p1: OfferRepo): Int
    {
        // Unlisted ids get index -1 and come first. With ids [7, 3], id 7 sorts before id 3.
        return compareValues(ids.indexOf(p0.id), ids.indexOf(p1.id))
    }
}
