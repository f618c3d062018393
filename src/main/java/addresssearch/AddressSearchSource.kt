package addresssearch

/** The address search's data source as SearchViewStartupModule binds it; the search models read the geocoder themselves, so nothing asks it for anything yet. */
interface AddressSearchSource
