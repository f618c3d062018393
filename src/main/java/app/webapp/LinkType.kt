package app.webapp

/** The kind of web app page a link opens, as the server names it; an unknown name is kept as given. */
@JvmInline
value class LinkType(private val name: String) {
    fun value(): String = name

    companion object {
        fun fromValue(value: String): LinkType = LinkType(value)
    }
}
