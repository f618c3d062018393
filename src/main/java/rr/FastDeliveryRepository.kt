package rr

/** Fast delivery offers, cached per region. */
interface FastDeliveryRepository {
    suspend fun clearCache()
}
