package app.region2

import app.pharmacy.model.PharmacyRepo

/** The pickup pharmacy of the new cart (by uuid; a null uuid means the cart's own pickup point). */
interface CartLimitsProvider {
    suspend fun get(pickupUUID: String?, forceReload: Boolean = false): PharmacyRepo?
}
