package nz

/** Part of the legacy catalogue filters' data, as its Koin lambda (SingleHandlerFactory) builds it over the [PairHolder] (no caller reads a member). */
class FilterMapper(private val pairHolder: PairHolder)
