package informerdata

/**
 * What LanmenixBasicInformerView shows: sizes and margins in px (-1 = layout default), icons as
 * drawable ids (null = hidden), action null = no action button.
 */
data class BasicInformerData(
    val title: String,
    val iconStartSize: Int = -1,
    val iconEndSize: Int = -1,
    val iconStart: Int? = null,
    val iconEnd: Int? = null,
    val titleBottomMargin: Int = -1,
    val titleTextSize: Int = -1,
    val action: ComposableType? = null,
)
