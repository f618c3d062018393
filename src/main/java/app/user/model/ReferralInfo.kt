package app.user.model

/** The referral program's terms: one concept with BranoNexReferralInfo. */
typealias ReferralInfo = BranoNexReferralInfo
