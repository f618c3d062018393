/*
 * Holds review form input, starting empty, not anonymous and with rating zero.
 */
package app.review

data class ReviewFormState(
    val comment: String = "",
    val isAnonymous: Boolean = false,
    val rating: Int = 0,
)
