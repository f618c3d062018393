/*
 * Converts the user network response into the app's User model. map copies most fields directly,
 * hands the branoNex payload to the injected BranoNexMapper, and builds the subscription part
 * through mapSberPrime.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import java.util.Date
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.network.branonex.BranoNexMapper
import ru.sylalio.lanmenix.core.data.model.user.SberPrime
import app.user.model.User
import ru.sylalio.lanmenix.core.network.dto.user.response.SberPrimeApi
import ru.sylalio.lanmenix.core.network.dto.user.response.UserApi

class UserMapper(
    private val branoNexMapper: BranoNexMapper,
) : NetworkRepoMapper<User, UserApi> {

    /**
     * The subscription counts as active only when an expire value is present. A null payload or a
     * null expire gives an inactive object with only isActive set. When active, freeDisabled falls
     * back to false if the delivery info or its flag is missing.
     */
    private fun mapSberPrime(sberPrime: SberPrimeApi?) =
        if (sberPrime?.expire != null) SberPrime(
            isActive = true,
            expire = sberPrime.expire!!,
            image = sberPrime.image,
            imageShort = sberPrime.imageShort,
            privilege = sberPrime.privilege,
            manageLink = sberPrime.manageLink,
            freeFrom = sberPrime.deliveryInfo?.freeFrom,
            freeDisabled = sberPrime.deliveryInfo?.freeDisabled ?: false,
            minCashbackSum = sberPrime.cashback
        ) else SberPrime(
            isActive = false
        )

    /**
     * A missing id becomes an empty string. lastActiveDate is set to the moment of mapping, not
     * taken from the response.
     */
    override fun map(networkModel: UserApi) = User(
        id = networkModel.id ?: "",
        name = networkModel.name,
        phone = networkModel.phone,
        email = networkModel.email,
        user_token = networkModel.user_token,
        bon_program = branoNexMapper.map(networkModel.branoNex),
        regdate = networkModel.register,
        birthday = networkModel.birthday,
        sberPrime = mapSberPrime(networkModel.sberPrime),
        callbackRoute = networkModel.callbackRoute,
        refCode = networkModel.referralCode,
        removingDate = networkModel.removingDate,
        lastActiveDate = Date(),
        userDeleteTimeout = networkModel.userDeleteTimeout,
        sberIdEnabled = networkModel.sberIdEnabled,
        acceptedCheckErRecipe = networkModel.acceptedCheckErRecipe

    )

}
