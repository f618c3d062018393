/*
 * Wraps the current informer, starting from an empty default one.
 */
package app.offer.details

data class InformerState(
    val informerData: InformerData = InformerData.Default(),
)
