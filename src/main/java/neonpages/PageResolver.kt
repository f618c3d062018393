package neonpages

import app.deeplink2.ActionQueryFormatter

/** Turns the pages a Neon event comes from (EventDataHolder.getPreviousPage/getLastPage) into its query strings. */
object PageResolver {
    fun resolve(previousPage: Pair<String, String>?, lastPage: Pair<String, String>?): Pair<String, String> =
        ActionQueryFormatter.formatActions(previousPage, lastPage)
}
