package compose.slots

/**
 * The source information of a composition group, as its compiler-written string gives it: the
 * function's name and its source file, each null when the string leaves it out.
 */
internal data class SourceInfo(
    val functionName: String?,
    val sourceFile: String?,
)
