package repository

/** The catalogue's cache, under the name the legacy product card imports. */
typealias CatalogueRepo = rr.CatalogueRepo
