package app.checkout3

/**
 * Maps an index to the result of [mapper] applied to the item at that index.
 */
class IndexedMapper<T, R : Any?>(
    private val mapper: (T) -> R,
    private val items: List<T>,
) : (Any?) -> Any? {
    /**
     * An index outside items throws.
     */
    fun mapAt(i: Int): Any? = mapper.invoke(items[i])
    override fun invoke(p1: Any?): Any? {
        // Throws if the argument is not a Number; a fractional value is truncated by toInt.
        val i = (p1 as Number).toInt()
        return mapAt(i)
    }
}
