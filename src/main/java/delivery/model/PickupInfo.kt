package delivery.model

import java.time.LocalDateTime
import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

import app.obmedor.LocalDateTimeSerializer

/**
 * SerialName fixes the type name written for polymorphic data, so renaming this class keeps stored
 * data readable.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.delivery.model.PickupInfo")
data class PickupInfo(
    var id: Int = 0,
    var available: MutableList<PickOfferDate> = ArrayList(),
    var preorder: MutableList<PickOfferDate> = ArrayList(),
    var unavailable: MutableList<PickOfferDate> = ArrayList(),
    var unavailableReason: String = "", //В случае если тут что-то указано, то всегда недоступно.
    @Contextual
    var timestamp: Date = Date(),
    //Часть считается недоступными. "available" и "unavailable" не пустые
    var isPartiallyAvailable: Boolean = false,
    //Аптека полностью недоступна. Это произошло из-за unavailableReason,
    // или из-за того, что в available пустой, а unavailable не пустой.
    var isUnavailablePharm: Boolean = false,
    //Есть в наличии и можно забрать соответственно через час или раньше.
    var inOneHour: Boolean = false,
    @Serializable(with = LocalDateTimeSerializer::class)
    var pickupDate: LocalDateTime? = null,
    //дата самовывоза выбранная пользователем
    @Serializable(with = LocalDateTimeSerializer::class)
    var clientPickupDate: LocalDateTime? = null,
    val pickupInterval: String = ""
) : RepoModel {
    /**
     * Precedence makes this reason-nonempty OR (unavailable nonempty AND available empty).
     * Preorder lists never affect the result.
     */
    fun recalculateAvailability() {
        isUnavailablePharm =
            unavailableReason.length > 0 || unavailable.isNotEmpty() && available.isEmpty()
        // When the pharmacy is fully unavailable, isPartiallyAvailable is reset to false.
        isPartiallyAvailable =
            !isUnavailablePharm && unavailable.isNotEmpty() && available.isNotEmpty()
    }
}
