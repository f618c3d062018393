/*
 * Immutable personal data screen state, starting as loading with empty fields.
 */
package app.personaldata

data class UserPersonalDataState(
    val isLoading: Boolean = true,
    val phone: String = "",
    val name: String = "",
    val email: String = "",
    val isSbidInfoVisible: Boolean = false
)
