/*
 * Keeps two private flags behind read-only getters, plus an optional next command; the deep-link
 * flag defaults to false.
 */
package app.command

data class ShowPromoListCommand(
    private val openFromCatalogue: Boolean,
    private val openFromDeeplink: Boolean = false,
    override val next: Command? = null,
) : Command2 {

    val isOpenFromCatalogue: Boolean
        get() = openFromCatalogue
    val isOpenFromDeeplink: Boolean
        get() = openFromDeeplink
}
