package size

/**
 * The resizer of a fixed size (ResizerFactory.create): load answers the size it was made with.
 */
internal data class SizeResizer(private val size: Size) : Resizer {
    override suspend fun load(): Size = size
}
