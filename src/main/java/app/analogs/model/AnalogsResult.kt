package app.analogs.model

/** The analogues (or recommendations) offered for a product, in the order they are shown. */
data class AnalogsResult(
    val items: List<AnalogItemData> = emptyList(),
)
