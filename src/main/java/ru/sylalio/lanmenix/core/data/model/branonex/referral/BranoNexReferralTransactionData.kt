/*
 * Pairs a count with a list of referral transactions; nothing here ties the count to the list
 * size.
 */
package ru.sylalio.lanmenix.core.data.model.branonex.referral

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class BranoNexReferralTransactionData(
        val count: Int,
        val referrals: List<BranoNexReferralTransaction>
) : RepoModel
