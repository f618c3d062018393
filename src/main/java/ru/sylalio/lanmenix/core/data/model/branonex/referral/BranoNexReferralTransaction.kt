/*
 * Carries one referral record made of a phone, a date, an info text and a bonus amount.
 */
package ru.sylalio.lanmenix.core.data.model.branonex.referral

import java.util.Date
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class BranoNexReferralTransaction(
        val phone: String,
        val date: Date,
        val info: String,
        val bonus: Double
) : RepoModel {
    /**
     * Any date other than the epoch, Date(0L), counts as completed.
     */
    fun isCompleted(): Boolean = date != Date(0L)
}
