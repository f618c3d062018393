// Stand-in for the Neon recommendation SDK's page-event holder (not served): the page's search query and action sent with its events.
package neon

interface EventDataHolder {
    /** ("search", text) or ("category"/"meta"/"offer", id) of the page on screen, or null. */
    var query: Pair<String, String>?
    var actions: Pair<String, String>?

    /** A screen opened: its page becomes the query, the page before it the actions' source. */
    fun updatePage(previousPage: Pair<*, *>?, lastPage: Pair<*, *>?) {
        query = lastPage?.let { "${it.first}" to "${it.second}" }
        actions = previousPage?.let { "${it.first}" to "${it.second}" }
    }

    /** The page the user came from (the actions' source) and the page on screen (the query), as updatePage set them. */
    fun getPreviousPage(): Pair<String, String>? = actions
    fun getLastPage(): Pair<String, String>? = query

    /** The page's chosen filters (any chosen, and the first one's state), and the organisation filters alike. */
    val selectedFilters: Pair<Boolean, Boolean?> get() = false to null
    val organizationFilters: Pair<Boolean, Boolean?> get() = false to null

    fun setSelectedFilters(newSelectedFilters: Pair<Boolean, Boolean?>, newOrganizationFilters: Pair<Boolean, Boolean?>) {}
}

/** The holder NeonKoin hands out: one per app, the screens' view models delegate to it. */
class PageEventDataHolder : EventDataHolder {
    override var query: Pair<String, String>? = null
    override var actions: Pair<String, String>? = null
    override var selectedFilters: Pair<Boolean, Boolean?> = false to null
    override var organizationFilters: Pair<Boolean, Boolean?> = false to null

    override fun setSelectedFilters(newSelectedFilters: Pair<Boolean, Boolean?>, newOrganizationFilters: Pair<Boolean, Boolean?>) {
        selectedFilters = newSelectedFilters
        organizationFilters = newOrganizationFilters
    }
}
