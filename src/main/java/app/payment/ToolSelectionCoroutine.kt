/*
 * Picks the payment tool from the cached card list, stores it as the selected card, and rebuilds
 * the helper hints.
 */
package app.payment

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal suspend fun CardsListViewModel.selectDefaultTool(
    cards: ListOfCardsResponseBody
): ListOfCardsResponseBody.PaymentToolInfo.Tool? {
            // With useFirstCard the first tool wins; otherwise the stored selected card, then the
            // first priority card, then the first tool; e.g. no stored card and tools [A,
            // B(priority)] gives B.
            val selectedTool = when {
                // firstOrNull() yields null when the tool list is empty but not null.
                useFirstCard -> listOfCards.value?.paymentToolInfo?.toolList?.firstOrNull()
                else -> sPayStorage.state.selectedCard ?: listOfCards.value?.paymentToolInfo?.toolList?.firstOrNull { it.priorityCard }
                ?: listOfCards.value?.paymentToolInfo?.toolList?.firstOrNull()
            }
            // A null choice leaves the stored selection untouched, while the helper list below is
            // still rebuilt.
            selectedTool?.let { tool ->
                sPayStorage.setSelectedCard(tool)
            }
            helperItems.value =
                helpersProvider.getHelpers().map { HintHelperItem(heightInDp = it.heightInDp, descriptionResId = it.descriptionResId) }.toList()
            return selectedTool
        }
