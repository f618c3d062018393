package app.selectcity

sealed class ListState {
    /**
     * query is kept with the list so the list shown matches the search that produced it.
     */
    data class ShowList(val query: String, val list: List<RegionShortUIModel>) : ListState() {
        override fun toString(): String = "ShowList(query=$query, list=$list)"
    }

    object Idle : ListState()
    object Empty : ListState()
    object Loading : ListState()

    /** The city list's request is running. */
    object Loading2 : ListState()

    /** The city list could not be loaded: shown with a retry. */
    object Error : ListState()
}
