package compose.slots

/**
 * A representation of a group in a composable call stack.
 *
 * @property groupKey The group key.
 * @property sourceInfo The source information of the group, or null if it is not known.
 * @property groupOffset The offset of the group, or null if it is not known.
 */
internal data class ComposeStackTraceFrame(
    public val groupKey: Int,
    public val sourceInfo: SourceInfo?,
    public val groupOffset: Int?,
)
