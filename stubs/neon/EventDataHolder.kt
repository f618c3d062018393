// Stand-in for the Neon recommendation SDK's page-event holder (not served): the page's search query and action sent with its events.
package neon

class EventDataHolder {
    /** ("search", text) or ("category"/"meta"/"offer", id) of the page on screen, or null. */
    var query: Pair<String, String>? = null
    var actions: Pair<String, String>? = null
}
