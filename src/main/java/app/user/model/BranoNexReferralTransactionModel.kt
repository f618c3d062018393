/*
 * One referral transaction: a phone, a date, an info text and a bonus amount.
 */
package app.user.model

import java.util.Date

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class BranoNexReferralTransactionModel(
    val phone: String,
    val date: Date,
    val info: String,
    val bonus: Double,
) : RepoModel {
    // The epoch date stands for a missing date
    fun hasDate() = date != Date(0)

    /**
     * The printed name drops the Model suffix of the class name.
     */
    override fun toString() =
        "BranoNexReferralTransaction(phone=$phone, date=$date, info=$info, bonus=$bonus)"
}
