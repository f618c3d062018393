package org.koin.generated.DefaultKy

/** The body of an offer's feedback (PartnerApiClient.postFeedback). */
data class FeedbackRequest(val id: String, val experimentType: String)
