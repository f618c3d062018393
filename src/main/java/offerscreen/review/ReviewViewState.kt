/*
 * Holds one review's display data; every field except reviewId is a mutable var.
 */
package offerscreen.review

import java.util.Date

data class ReviewViewState(
    val reviewId: Int,
    var ean: String,
    var user: String,
    var rate: Int,
    var text: String,
    var likes: Int,
    var reviewDateText: String,
    var timestamp: Date,
)
