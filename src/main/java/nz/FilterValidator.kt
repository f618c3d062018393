package nz

/** Part of the legacy catalogue filters' data, as its Koin lambda (SingleServiceFactory) builds it over the [PairHolder] (no caller reads a member). */
class FilterValidator(private val pairHolder: PairHolder)
