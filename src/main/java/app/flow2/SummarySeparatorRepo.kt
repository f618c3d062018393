/*
 * Repository model for a summary separator, where every field is a string that defaults to empty.
 */
package app.flow2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SummarySeparatorRepo(
    val text: String = "",
    val tooltipText: String = "",
    val tooltipIcon: String = "",
    val preposition: String = "",
    val value: String = "",
    val unit: String = "",
) : RepoModel
