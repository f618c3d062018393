package informerdata

/** The action button of LanmenixBasicInformerView: its text, sizes in px (-1 = layout default) and click. */
data class ComposableType(
    val text: String,
    val textSize: Int = -1,
    val bottomMargin: Int = -1,
    val onClick: () -> Unit = {},
)
