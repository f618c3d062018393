/*
 * Holds the user profile sent over the network, read from JSON by kotlinx.serialization into an
 * immutable data class that is a NetworkModel. Any field missing from the JSON takes its default
 * value.
 */
package ru.sylalio.lanmenix.core.network.dto.user.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.branonex.BranoNexApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import java.util.Date

@Serializable
data class UserApi(
    val id: String? = "",
    val name: String = "",
    val phone: String = "",
    val email: String = "",
    val cart_token: String = "",
    val user_token: String = "",
    @Contextual
    val register: Date = Date(),
    @Contextual
    val birthday: Date = Date(),
    @SerialName(value = "bonus_program")
    val branoNex: BranoNexApi = BranoNexApi(),

    @SerialName(value = "sberprime")
    val sberPrime: SberPrimeApi? = null,

    @SerialName(value = "callback_route")
    val callbackRoute: String = "",

    @SerialName(value = "refferal_code")
    val referralCode: String = "",

    @SerialName(value = "user_delete_date")
    @Contextual
    val removingDate: Date = Date(0),

    @SerialName(value = "user_delete_timeout")
    val userDeleteTimeout: Long = 0L,

    @SerialName(value = "sber_id_enabled")
    val sberIdEnabled: Boolean = false,

    @SerialName(value = "accepted_check_erecipe")
    val acceptedCheckErRecipe: Boolean = false
) : NetworkModel
