package app.selectcity

/** The city list's row (SearchViewModel, app.search's SelectCityScreen): one class with RegionShortUIModel. */
typealias RegionUiModel = RegionShortUIModel
