package app.delivery.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** How an order reaches the buyer: picked up at a pharmacy or delivered; UNKNOWN for what the server sends otherwise. */
enum class DeliveryMethodType : RepoModel {
    PICKUP,
    DELIVERY,
    UNKNOWN,
}
