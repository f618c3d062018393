package app.delivery.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The delivery methods the checkout offers for the current cart. */
data class DeliveryMethods(
    val methods: List<DeliveryMethod> = emptyList(),
) : RepoModel
