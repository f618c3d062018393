/*
 * Full pharmacy record: location, schedule, nested metro and counterparty records, pickup info,
 * messages, and offers split into available and unavailable ShortOfferRepo lists. All fields are
 * non-null and are stored as given, without parsing or validation.
 */
package app.pharmacy.model

import app.cart2.CartCoordinatesRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PharmacyRepo(
    val uuid: String,
    val region: String,
    val coordinates: CartCoordinatesRepo,
    val intervalId: String,
    val clientDate: String,
    val name: String,
    val address: String,
    val schedule: String,
    val metro: MetroRepo,
    val distance: String,
    val counterparty: CounterpartyRepo,
    val info: List<PickupInfo>,
    val errorMessage: List<String>,
    val productMessage: String,
    val notification: String,
    val productMessageType: String,
    val available: List<ShortOfferRepo>,
    val unavailable: List<ShortOfferRepo>,
    val button: String
): RepoModel
