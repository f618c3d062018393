/*
 * Defines review screen events; ButtonClicked carries the entered review data.
 */
package app.review

sealed interface ReviewEvent {
    data class ButtonClicked(
        val ean: String,
        val comment: String,
        val isAnonymous: Boolean,
        val rating: Int,
    ) : ReviewEvent
}
