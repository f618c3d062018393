package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.view.variants

import androidx.lifecycle.ViewModel
import qx.FeatureFlags
import rr.CatalogueRepo

/** The legacy product card's variants model, as its Koin lambda (OfferVariantsViewModelDefinition) builds it (no caller reads a member). */
class OfferVariantsViewModel(
    private val featureFlags: FeatureFlags,
    private val catalogueRepo: CatalogueRepo,
) : ViewModel()
