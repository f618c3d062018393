/*
 * Models the user payload of a network response, mapping snake_case JSON keys onto properties
 * through SerialName and nesting the bonus program and the optional sberPrime object.
 */
package ru.sylalio.lanmenix.core.network.user.dto.response

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexApi

/**
 * Every property has a default, so an absent key takes that value: register and birthday become
 * the moment of construction, and removingDate becomes epoch zero. The Date fields are Contextual,
 * so the Json instance needs a Date serializer registered in its serializers module.
 */
@Serializable
data class UserApi(
    val id: String? = "",
    val name: String = "",
    val phone: String ="",
    val email: String ="",
    @SerialName("cart_token")
    val cartToken: String ="",
    @SerialName("user_token")
    val userToken: String ="",
    @Contextual
    val register: Date = Date(),
    @Contextual
    val birthday: Date = Date(),
    @SerialName("bonus_program")
    val branoNex: BranoNexApi = BranoNexApi(),
    @SerialName("sberprime")
    val sberPrime: SberPrimeApi? = null,
    @SerialName("callback_route")
    val callbackRoute: String = "",
    @SerialName("refferal_code")
    val referralCode: String = "",
    @SerialName("user_delete_date")
    @Contextual
    val removingDate: Date = Date(0L),
    @SerialName("user_delete_timeout")
    val userDeleteTimeout: Long = 0,
    @SerialName("sber_id_enabled")
    val sberIdEnabled: Boolean = false,
    @SerialName("sb_uuid")
    val sbUuid: String = "",
    @Suppress("ktlint")
    @SerialName("accepted_check_erecipe")
    val acceptedCheckErRecipe: Boolean = false,
) : NetworkModel
