package mz

import rr.CatalogueRepo

/** A holder of the catalogue repository, as its Koin lambda (ApiServiceFactory) builds it (no caller reads a member). */
class CatalogueService(private val catalogueRepo: CatalogueRepo)
