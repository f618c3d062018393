/*
 * With defaults this gives Idle, an empty title and no adult dialog.
 */
package app.catalogue

data class PromoDetailsScreenState(
    val promoDetailsState: PromoDetailsState = PromoDetailsState.Idle,
    val title: String = "",
    val showUserAdultDialog: Boolean = false
)
