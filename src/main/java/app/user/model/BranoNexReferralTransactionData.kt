/*
 * Pairs an integer count with a list of referral transactions as one repository model.
 */
package app.user.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class BranoNexReferralTransactionData(
    val count: Int,
    val referrals: List<BranoNexReferralTransactionModel>,
) : RepoModel
