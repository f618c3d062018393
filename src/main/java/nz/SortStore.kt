package nz

/** Part of the legacy catalogue filters' data, as its Koin lambda (SingleProducerFactory) builds it over the [PairHolder] (no caller reads a member). */
class SortStore(private val pairHolder: PairHolder)
