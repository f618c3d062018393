package ru.sylalio.lanmenix.core.data.model.pickup

import java.time.LocalDateTime
import java.util.Date
import app.obmedor.LocalDateTimeSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable data class PickupInfo(
	var id: Int = 0,
	var available: List<PickOfferDate> = arrayListOf(),
	var preorder: List<PickOfferDate> = arrayListOf(),
	var unavailable: List<PickOfferDate> = arrayListOf(),
	// Причина попадания в список недоступных
	var unavailableReason: String = "",
	@Contextual
	var timestamp: Date = Date(),
	var isPartiallyAvailable: Boolean = false,
	var isUnavailablePharm: Boolean = false,
	// В один или два часа выдача
	var inOneHour: Boolean = false,
	// Время забора заказа
	@Serializable(with = LocalDateTimeSerializer::class)
	var pickupDate: LocalDateTime? = null,
	// Интервал времени выдачи
	val pickupInterval: String = ""
) : RepoModel {

	/**
	 * Derives both flags from the lists and reason, so it must run after they are filled.
	 */
	fun init() {
		// A pharmacy counts as unavailable when any reason is given, or when some items are
		// unavailable and none are available; all lists empty leaves it available.
		isUnavailablePharm = unavailableReason.isNotEmpty() || (unavailable.isNotEmpty() && available.isEmpty())

		// Partial means both lists are non-empty; when the pharmacy is unavailable this flag is false.
		isPartiallyAvailable = !isUnavailablePharm and unavailable.isNotEmpty() and available.isNotEmpty()
	}
}
