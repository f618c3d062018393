/*
 * Turns a parsed DeepLink into a navigation Command. The branches are checked in a fixed order and
 * the first match wins: an exact recipe path, then a cart path, then a browser-open rule. Any
 * other link gives null. The recipe branch builds a new LANMENIX deep link from the query values,
 * and ShowMainCommand carries it.
 */
package app.command

import app.router.DeepLink
import app.router.DeepLinkParser
import app.screen3.DeepLinkAction
import deeplink.AppSource
import deeplink.DeepLinkData
import deeplink.NamedArrayParam

object DeepLinkMapper {

    fun resolve(deepLink: DeepLink): Command? {
        when {
            deepLink.path == "/buy/recipe/" -> {
                // Example: provider=abc&numbers=12,34 gives the key "ABC" mapped to a one-element
                // set holding "12,34"; numbers is not split.
                val type = deepLink.param("provider")?.uppercase().orEmpty()
                val numbers = deepLink.param("numbers").orEmpty()
                val action = DeepLinkAction.EMIAS_ER
                val data = DeepLinkData(
                    DeepLinkData.fromMap(
                        mapOf(
                            "recipe" to NamedArrayParam(
                                mapOf(
                                    type to setOf(numbers)
                                )
                            )
                        )
                    )
                )
                val dl = DeepLinkParser.create(
                    source = AppSource.LANMENIX,
                    action = action,
                    data = data
                )
                return ShowMainCommand(emiasEr = dl, isDeeplink = true)
            }

            isCartUrl(deepLink.path) -> {
                return ShowTabOnMainCommand(
                    tab = ShowTabOnMainCommand.Tab.CART
                )
            }

            // A link here needs non-blank text and a target other than LANMENIX with NONE. It
            // becomes a browser command only when open_target is "browser", and otherwise resolves
            // to null.
            deepLink.text.isNotBlank()
                && (deepLink.target.source != AppSource.LANMENIX || deepLink.target.action != DeepLinkAction.NONE) -> {
                return if (deepLink.query.getFirstDecoded("open_target") == "browser") {
                    OpenLinkInBrowser(deepLink)
                } else {
                    null
                }
            }

            else -> {
                return null
            }
        }
    }

    private fun isCartUrl(path: String): Boolean {
        // Matches any path that ends in "/personal/cart/", with or without a prefix, such as
        // "/x/personal/cart/". A path without the trailing slash does not match.
        return "(^|)/personal/cart/$".toRegex().containsMatchIn(path)
    }
}
