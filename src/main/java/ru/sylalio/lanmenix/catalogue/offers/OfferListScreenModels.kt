package ru.sylalio.lanmenix.catalogue.offers

import androidx.compose.runtime.Composable
import app.offers.ui.OfferListingViewModel
import java.util.concurrent.ConcurrentHashMap

/**
 * The product lists' models by their screen's key, while the screen is shown: a screen drawn inside
 * a list (the empty search result) reaches its list's model by that key.
 */
object OfferListScreenModels : MutableMap<String, OfferListingViewModel> by ConcurrentHashMap()

/** The model of the product list whose screen key is [tag]. */
@Composable
inline fun <reified T : Any> koinScreenModel(tag: String): T = OfferListScreenModels.getValue(tag) as T
