package subscription.ui

/**
 * Модель представления информации по подписке клиента
 */

data class SubscriptionContentUiModel(
    val header: String = "",
    val info: List<DetailsItem> = emptyList(),
    val additionalHeader: String? = null,
    val additionalInfo: List<DetailsItem>? = null
)
