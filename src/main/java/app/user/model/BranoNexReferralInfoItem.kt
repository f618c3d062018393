/*
 * Serializable repository model pairing a title with info text, both empty by default.
 */
package app.user.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BranoNexReferralInfoItem(
    val title: String = "",
    val info: String = ""
): RepoModel {
    /**
     * Whitespace-only strings count as unfilled, as do the empty defaults.
     */
    fun isFilled(): Boolean = title.isNotBlank() && info.isNotBlank()
}
