package app.user.model

/** A question of the referral program with its answer: one concept with BranoNexReferralQuestion. */
typealias BranoNexReferralQuestionAnswerModel = BranoNexReferralQuestion
