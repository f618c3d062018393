/*
 * Converts a UserApi into a User, handing the bonus-program field to the injected mapper and
 * building SberPrime locally. A missing id becomes an empty string, and the timestamp is the
 * moment of mapping, not a server value. All other fields are copied unchanged. map has concrete
 * types, so it needs no cast.
 */
package app.mapper3

import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import app.user.model.SberPrime
import app.user.model.User
import java.util.Date
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexApi
import ru.sylalio.lanmenix.core.network.user.dto.response.SberPrimeApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi

/**
 * Builds the User; the injected mapper must return a BranoNex for the bonus program field or
 * the call throws ClassCastException.
 */
internal class UserMapper(
    private val branoNexMapper: NetworkRepoMapper<BranoNex, BranoNexApi>
) : NetworkRepoMapper<User, UserApi> {

    /**
     * Prime counts as active only when both the API object and its expire date are present.
     * Otherwise the result is an inactive SberPrime, where only active = false is passed and every
     * other field keeps the constructor's default.
     */
    private fun toSberPrime(api: SberPrimeApi?): SberPrime {
        return if (api != null && api.expire != null) {
            SberPrime(
                active = true,
                expire = api.expire!!,
                image = api.image,
                imageShort = api.imageShort,
                privilege = api.privilege,
                manageLink = api.manageLink,
                freeFrom = api.deliveryInfo?.freeFrom,
                freeDisabled = api.deliveryInfo?.freeDisabled ?: false,
                cashback = api.cashback
            )
        } else {
            SberPrime(
                active = false
            )
        }
    }

    fun toUser(networkModel: UserApi): User {
        return User(
            userId = networkModel.id ?: "",
            firstName = networkModel.name,
            phone = networkModel.phone,
            email = networkModel.email,
            userToken = networkModel.userToken,
            branoNex = branoNexMapper.map(networkModel.branoNex),
            register = networkModel.register,
            birthday = networkModel.birthday,
            sberPrime = toSberPrime(networkModel.sberPrime),
            callbackRoute = networkModel.callbackRoute,
            referralCode = networkModel.referralCode,
            removingDate = networkModel.removingDate,
            userDeleteTimeout = networkModel.userDeleteTimeout,
            timestamp = Date(),
            sberIdEnabled = networkModel.sberIdEnabled,
            sbUuid = networkModel.sbUuid,
            acceptedCheckErRecipe = networkModel.acceptedCheckErRecipe
        )
    }

    override fun map(model: UserApi): User {
        return toUser(model)
    }
}
