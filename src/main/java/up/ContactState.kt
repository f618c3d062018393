package up

/** The contacts block's title and subtitle (the user's name and phone). */
data class ContactState(val title: String?, val subtitle: String?)
