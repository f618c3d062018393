package catalog

/** The catalogue's cache, under the name the legacy main activity's providers resolve. */
typealias CatalogueRepo = rr.CatalogueRepo
