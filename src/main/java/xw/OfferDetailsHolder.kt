package xw

import androidx.lifecycle.ViewModel
import rr.CatalogueRepo

/** The legacy product card's details model, as its Koin definition builds it over the catalogue (no caller reads a member). */
class OfferDetailsHolder(private val catalogueRepository: CatalogueRepo) : ViewModel()
