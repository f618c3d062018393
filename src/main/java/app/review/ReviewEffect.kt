package app.review

/** What the write-review sheet does once its model has sent the review (reviewcontract.ReviewEffect in the model's file). */
sealed interface ReviewEffect {
    /** The review went to the server: the sheet says so and closes. */
    data object ReviewSent : ReviewEffect
}
