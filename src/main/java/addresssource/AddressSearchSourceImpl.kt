package addresssource

import addresssearch.AddressSearchSource

/** The one AddressSearchSource (see there). */
class AddressSearchSourceImpl : AddressSearchSource
