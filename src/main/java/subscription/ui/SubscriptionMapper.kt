/*
 * Maps SubscriptionContent to SubscriptionContentUiModel. Each info item becomes a
 * DetailsItem.Info whose subtitle is built from its links, and onLinkClick is passed to every
 * subtitle. The first item with an additional block also supplies the model's additional header
 * and list, and a DetailsButton follows it.
 */
package subscription.ui

import app.richtext.buildLinkedText
import app.subscription.model.SubscriptionContent
import app.subscription.model.SubscriptionInfo

/**
 * Конвертор типов моделей для UI
 */

private fun toDetailsInfo(
    item: SubscriptionInfo,
    onLinkClick: (String) -> Unit
): DetailsItem.Info = DetailsItem.Info(
    icon = item.icon,
    title = item.title,
    subtitle = item.subtitle.buildLinkedText(
        item.links,
        onLinkClick
    )
)

/**
 * Example: items A, B and C, where B and C both have additional blocks, give info [A, B,
 * DetailsButton, C]. Only B's block fills additionalHeader and additionalInfo. If no item has a
 * block, both stay null.
 */
fun SubscriptionContent.toSubscriptionContent(
    onLinkClick: (String) -> Unit
): SubscriptionContentUiModel {
    var additionalHeader: String? = null
    var additionalInfo: List<DetailsItem>? = null
    val info = mutableListOf<DetailsItem>()
    for (item in this.info) {
        info.add(
            toDetailsInfo(
                item,
                onLinkClick
            )
        )
        // Берётся только первый вложенный блок; после него в список добавляется кнопка «подробнее»
        if (additionalHeader == null)
            item.additional?.let { nested ->
                additionalHeader = nested.header
                additionalInfo = nested.info.map { nestedItem ->
                    toDetailsInfo(nestedItem, onLinkClick)
                }
                info.add(DetailsItem.DetailsButton)
            }
    }
    // header is copied unchanged from the source content.
    return SubscriptionContentUiModel(
        header = header,
        info = info,
        additionalHeader = additionalHeader,
        additionalInfo = additionalInfo
    )
}
