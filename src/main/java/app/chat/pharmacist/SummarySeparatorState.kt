/*
 * Holds the texts for a summary separator and its tooltip, all of them empty by default.
 */
package app.chat.pharmacist

data class SummarySeparatorState(
    val text: String = "",
    val tooltipText: String = "",
    val tooltipIcon: String = "",
    val preposition: String = "",
    val value: String = "",
    val unit: String = "",
)
