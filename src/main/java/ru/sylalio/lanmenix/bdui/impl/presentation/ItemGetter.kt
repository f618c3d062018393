package ru.sylalio.lanmenix.bdui.impl.presentation

class ItemGetter(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Only reads the item at the index; no content type is provided.
    fun getItem(index: Int): Any? {
        // Indexing still throws IndexOutOfBoundsException for a bad index, even though the result
        // is discarded and null is always returned.
        items[index]
        return null
    }

    override fun invoke(index: Int): Any? = getItem(index)
}
