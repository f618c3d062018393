package app.catalog.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

/** The ordered rows CatalogueOffersState.buildItems() lays out for the offers listing. */
data class CatalogueItems(val items: SnapshotStateList<CatalogItem>)
