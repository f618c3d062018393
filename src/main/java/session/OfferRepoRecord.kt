package session

/** The user's settings that the repositories read (whether local data is synced with the server). */
interface OfferRepoRecord {
    val isSyncEnabled: Boolean

    /** The signed-in user's token and the cart's token, null while there are none. */
    val userToken: String? get() = null
    val cartToken: String? get() = null

    fun isAuthorized(): Boolean = !userToken.isNullOrEmpty()

    /** The helper (assistant) serving this session; nothing in the app sets one, so none by default. */
    fun helperId(): String? = null
}
