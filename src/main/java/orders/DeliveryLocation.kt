package orders

/**
 * Where an order is delivered, as the delivery lambdas of `delivery.checkout.DeliveryViewModel` hand it
 * on (an empty one stands for a missing location). Nothing reads its parts.
 */
class DeliveryLocation
