/*
 * Converts the initial cart state in both directions between the repository model CartInitialRepo
 * and the network DTO CartInitialApi. The untyped map and mapDto entry points cast their argument
 * and hand it to the typed converters. Those converters copy scalar fields directly and send the
 * delivery method type through the injected DeliveryMethodTypeMapper. Nested objects and lists go
 * through the extension functions in CartMappers. The two directions are not symmetric: only the
 * network-to-repository path copies changeAmount.
 */
package app.mapper5

import app.cart2.CartInitialRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi

class CartInitialMapper(
    private val deliveryMethodTypeMapper: DeliveryMethodTypeMapper
) : RepoNetworkMapperFacade<RepoModel, NetworkModel> {

    /**
     * The cast throws ClassCastException for any NetworkModel that is not a CartInitialApi, so
     * callers must pass exactly that DTO.
     */
    override fun map(model: NetworkModel): RepoModel {
        return toCartInitial(model as CartInitialApi)
    }

    /**
     * Likewise throws ClassCastException unless the model is a CartInitialRepo.
     */
    override fun mapDto(model: RepoModel): NetworkModel {
        return toCartInitialApi(model as CartInitialRepo)
    }

    fun toCartInitialApi(data: CartInitialRepo): CartInitialApi {
        // A domain UNKNOWN, or any type other than PICKUP and DELIVERY, goes out as the API's
        // UNKNOWN value.
        val methodType = deliveryMethodTypeMapper.toApiType(data.deliveryMethodType)
        val pickupPoint = data.pickupPoint
        val favoriteStores = data.favoriteStores
        val delivery = data.delivery.toDeliveryApi()
        val intervalId = data.intervalId
        val paymentMethod = data.paymentMethod
        val bindingId = data.bindingId
        val saveCard = data.saveCard
        // Bonus and cart item lists are converted element by element in their original order, and
        // an empty list stays empty.
        val bonuses = data.bonuses.map { bonus -> bonus.toBonusApi() }
        val promocode = data.promocode
        val couponIds = data.couponIds
        val recipient = data.recipient.toRecipientApi()
        val user = data.user.toUserApi()
        val subscription = data.subscription
        val cart = data.cart.map { item -> item.toItemShortApi() }

        // changeAmount is left at the API model's default value
        return CartInitialApi(
            deliveryMethodType = methodType,
            pickupPoint = pickupPoint,
            favoriteStores = favoriteStores,
            delivery = delivery,
            intervalId = intervalId,
            paymentMethod = paymentMethod,
            bindingId = bindingId,
            saveCard = saveCard,
            bonuses = bonuses,
            promocode = promocode,
            couponIds = couponIds,
            recipient = recipient,
            user = user,
            subscription = subscription,
            cart = cart
        )
    }

    /**
     * changeAmount is copied here but dropped by toCartInitialApi. A repository model sent out and
     * read back therefore gets the API default for changeAmount instead of its own value.
     */
    fun toCartInitial(networkModel: CartInitialApi): CartInitialRepo {
        // An API type other than PICKUP or DELIVERY becomes DeliveryMethodType.UNKNOWN rather than
        // failing.
        val methodType = deliveryMethodTypeMapper.toDomainType(networkModel.deliveryMethodType)
        val pickupPoint = networkModel.pickupPoint
        val favoriteStores = networkModel.favoriteStores
        // Converts the delivery block together with its nested coordinates.
        val delivery = networkModel.delivery.toDeliveryModel()
        val intervalId = networkModel.intervalId
        val paymentMethod = networkModel.paymentMethod
        val bindingId = networkModel.bindingId
        val changeAmount = networkModel.changeAmount
        val saveCard = networkModel.saveCard
        val bonuses = networkModel.bonuses.map { bonus -> bonus.toBonusModel() }
        val promocode = networkModel.promocode
        val couponIds = networkModel.couponIds
        val recipient = networkModel.recipient.toRecipientModel()
        val user = networkModel.user.toUserModel()
        val subscription = networkModel.subscription
        val cart = networkModel.cart.map { item -> item.toItemModel() }

        return CartInitialRepo(
            deliveryMethodType = methodType,
            pickupPoint = pickupPoint,
            favoriteStores = favoriteStores,
            delivery = delivery,
            intervalId = intervalId,
            paymentMethod = paymentMethod,
            bindingId = bindingId,
            changeAmount = changeAmount,
            saveCard = saveCard,
            bonuses = bonuses,
            promocode = promocode,
            couponIds = couponIds,
            recipient = recipient,
            user = user,
            subscription = subscription,
            cart = cart
        )
    }

}
