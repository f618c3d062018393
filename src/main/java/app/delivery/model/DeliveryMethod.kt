package app.delivery.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** One way to receive the order, as the checkout offers it (DeliveryMethodMapper builds it from MethodApi). */
data class DeliveryMethod(
    val type: DeliveryMethodType = DeliveryMethodType.UNKNOWN,
    val title: String = "",
    val subtitle: String = "",
    val active: Boolean = false,
    val tooltip: String = "",
    val sectionTitle: String = "",
    val sectionSubtitle: String = "",
    val sectionIcon: String = "",
) : RepoModel
