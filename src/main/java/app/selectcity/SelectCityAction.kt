package app.selectcity

/** What the city screens (the city list and the location screen of the delivery container) send to their models. */
sealed interface SelectCityAction {
    data object LoadRegions : SelectCityAction
    data object ClearSearch : SelectCityAction
    data object CallUsCurtainShown : SelectCityAction
    data object ClearAll : SelectCityAction
    data object SubscribeEvents : SelectCityAction
    data object UnsubscribeEvents : SelectCityAction
    data object Back : SelectCityAction
    data class SelectCityById(val id: Int) : SelectCityAction
    data class SearchQuery(val query: String) : SelectCityAction

    /** Location is already allowed on the first opening: define the city without asking. */
    data object AutoDefineLocation : SelectCityAction
    data object DefineLocation : SelectCityAction
    data object Retry : SelectCityAction
    data object SelectManually : SelectCityAction
}
