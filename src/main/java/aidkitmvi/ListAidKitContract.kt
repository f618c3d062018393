package aidkitmvi

import aidkit3.ListAidKitItem
import app.ui.VisibleState

/** What the list of aid kits asks its model to do. */
sealed interface ListAidKitAction {
    data object Load : ListAidKitAction
    data object Back : ListAidKitAction
    data object Catalogue : ListAidKitAction
    data class ItemClick(val item: ListAidKitItem) : ListAidKitAction
    data class ItemDismiss(val item: ListAidKitItem) : ListAidKitAction
    data class VisibleChanged(val visibleState: VisibleState) : ListAidKitAction
}

/** What the model of the list asks the screen to do once. */
sealed interface ListAidKitEffect {
    data class OpenLink(val link: String) : ListAidKitEffect
    data object OpenCatalogue : ListAidKitEffect
    data class OpenItem(val itemId: Int) : ListAidKitEffect
    data object Closed : ListAidKitEffect
}
