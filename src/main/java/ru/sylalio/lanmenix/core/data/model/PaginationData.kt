package ru.sylalio.lanmenix.core.data.model

class PaginationData {
    var count: Int = 0
        private set
    var offset: Int = 0
        private set

    /**
     * @param count - loaded object size
     * @param offset - displayed objects size
     * Если не менять значение - передавайте -1
     */
    fun setData(count: Int = -1, offset: Int = -1) {
        // Any negative value, not just -1, keeps the current value. 0 is stored.
        if (count > -1) {
            this.count = count
        }

        if (offset > -1) {
            this.offset = offset
        }
    }
}
