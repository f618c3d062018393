/*
 * Holds a pagination count and offset, both starting at zero and changed only through setData.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

class PaginationData {
    var count: Int = 0
        private set

    var offset: Int = 0
        private set

    fun setData(
        count: Int = -1,
        offset: Int = -1
    ) {
        // Negative arguments, including the -1 defaults, leave that field unchanged.
        if (count > -1) this.count = count
        if (offset > -1) this.offset = offset
    }
}
