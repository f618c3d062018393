package userinfo

/** The edit-address sheet's header: the address in short, whether other saved addresses exist to switch to, and a save in progress. */
data class UserInfoLink(
    val address: String = "",
    val hasAddresses: Boolean = false,
    val isLoading: Boolean = false,
)
