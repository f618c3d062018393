/*
 * Page data for the remote loader, whose key is the pickup points response itself. Each next key
 * accumulates the pharmacies loaded so far.
 */
package app.mapsearch

import app.pharmacy.model.PickupPointsRepo
import loader.RemoteLoader

data class PickupPointsLoadable(
    val offset: Int = 0,
    val limit: Int = 0,
    override val count: Int = 0,
    val repoData: PickupPointsRepo
) : RemoteLoader.PageData {
    override val initialKey: PickupPointsRepo get() = repoData

    override fun getNextKey(key: Any?): Any? = withPrevious(key as PickupPointsRepo)

    /**
     * For example, a previous key holding 20 pharmacies plus a page of 10 gives a copy of repoData
     * with 30 pharmacies, the older ones first.
     */
    fun withPrevious(previous: PickupPointsRepo): PickupPointsRepo =
        repoData.copy(pharmacies = previous.pharmacies + repoData.pharmacies)

    override fun size(): Int = repoData.pharmacies.size
}
