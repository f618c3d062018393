package conditionitems

/** One step of the referral terms: a title and its text. */
data class HowItWorksStep(val title: String, val info: String)
