/*
 * Value holder for one option tab: texts, optional tooltip, enabled and selected flags.
 */
package app.product.model

data class OptionTabModel(
    val title: String,
    val subtitle: String,
    val tooltip: String? = null,
    val enabled: Boolean = true,
    val selected: Boolean = false
)
