package sx

import rr.CatalogueRepo

/** The legacy product card loaders' shared catalogue part, as its Koin lambda (ScopedDetailFactory) builds it (no caller reads a member). */
class OrderBundle(private val catalogueRepository: CatalogueRepo)
