package nz

/** Part of the legacy catalogue filters' data, as its Koin lambda (SingleConverterFactory) builds it over the [PairHolder] (no caller reads a member). */
class FilterParams(private val pairHolder: PairHolder)
