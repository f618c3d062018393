package app.selectcity

/** What the city list (app.search's SelectCityScreen) reports from its toolbar, search field and rows. */
sealed interface ActivityStatus {
    data object Close : ActivityStatus
    data class SearchChanged(val query: String) : ActivityStatus
    data object ClearSearch : ActivityStatus
    data class RegionClick(val id: Int) : ActivityStatus
    data object Retry : ActivityStatus
}
