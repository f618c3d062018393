/*
 * Wraps a `DeliveryRepository` in a private property with no members.
 */
package app.invocation

import app.pickuppoints.cache.DeliveryRepository

class DeliveryRepoHolder(private val repoDelivery: DeliveryRepository)
