package subscription.ui

import linktext.LinkTextBuilder
import subscription.data.SubscriptionBlock
import subscription.data.SubscriptionItem

/**
 * Конвертор типов моделей для UI
 */

private fun toDetailsInfo(
    item: SubscriptionItem,
    onLinkClick: (String) -> Unit
): DetailsItem.Info = DetailsItem.Info(
    icon = item.icon,
    title = item.title,
    subtitle = LinkTextBuilder.build(
        item.text,
        item.links,
        onLinkClick
    )
)

/**
 * Each item becomes one Info entry, in order. Only the first item that has a nested block supplies
 * additionalHeader and additionalInfo. With no nested block at all, both stay null.
 */
fun SubscriptionBlock.toSubscriptionContent(
    onLinkClick: (String) -> Unit
): SubscriptionContentUiModel {
    var additionalHeader: String? = null
    var additionalInfo: List<DetailsItem>? = null
    val info = mutableListOf<DetailsItem>()
    for (item in items) {
        info.add(
            toDetailsInfo(
                item,
                onLinkClick
            )
        )
        // Берётся только первый вложенный блок; после него в список добавляется кнопка «подробнее»
        if (additionalHeader == null)
            item.nestedBlock?.let { nested ->
                additionalHeader = nested.header
                additionalInfo = nested.items.map { nestedItem ->
                    toDetailsInfo(nestedItem, onLinkClick)
                }
                // The button goes right after the Info of the item that owns the nested block. For
                // items A, B (nested) and C, the list is A, B, button, C.
                info.add(DetailsItem.DetailsButton)
            }
    }
    return SubscriptionContentUiModel(
        header = header,
        info = info,
        additionalHeader = additionalHeader,
        additionalInfo = additionalInfo
    )
}
