/*
 * Tabs of the main screen, each with a numeric position and a path string.
 */
package app.navigation7

enum class MainTab(
    val position: Int,
    private val path: String
) {

    MAIN(0, "main"),
    CATALOG(1, "catalog"),
    CART(2, "cart"),
    FAVORITES(3, "favorites"),
    PROFILE(4, "profile");

    companion object
}
