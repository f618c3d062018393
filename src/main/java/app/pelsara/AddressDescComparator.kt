/*
 * Sorts saved addresses newest first by lastDeliveryDate. The arguments are swapped in
 * compareValues, and null counts as smallest, so addresses with no date sort last.
 */
package app.pelsara

import app.user.model.SavedAddress

class AddressDescComparator : Comparator<SavedAddress> {
    override fun compare(o1: SavedAddress, o2: SavedAddress): Int {
        return compareValues(o2.lastDeliveryDate, o1.lastDeliveryDate)
    }
}
