/*
 * Serializable pair of title and info text, both defaulting to empty.
 */
package ru.sylalio.lanmenix.core.data.model.branonex.referral

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BranoNexReferralInfoItem(
    val title: String = "",
    val info: String = ""
): RepoModel {

    fun isValid(): Boolean {
        // Whitespace-only text counts as missing.
        return title.isNotBlank() && info.isNotBlank()
    }
}
