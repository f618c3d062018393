/*
 * Pairs of extension functions copy each nested cart value between its repository form and its
 * network form, with one function per type and direction. CartInitialMapper calls them while
 * building the whole cart, and the two delivery converters call the coordinate converters for
 * their nested coordinates. Every constructor gets its arguments by position. Each conversion
 * therefore depends on the target class declaring its parameters in the same order as the call.
 */
package app.mapper5

import app.cart2.CartBonusesRepo
import app.cart2.CartCoordinatesRepo
import app.cart2.CartDeliveryRepo
import app.cart2.CartItemShortRepo
import app.cart2.CartRecipientRepo
import app.cart2.CartUserRepo
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartBonusesApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartCoordinatesApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartDeliveryApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartItemShortApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartRecipientApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartUserApi

/**
 * Moves type and value unchanged; toBonusModel below is the reverse.
 */
fun CartBonusesRepo.toBonusApi(): CartBonusesApi {
    val result = CartBonusesApi(
        this.type,
        this.value
    )
    return result
}

fun CartItemShortRepo.toItemShortApi(): CartItemShortApi {
    val result = CartItemShortApi(
        this.id,
        this.amount,
        this.price
    )
    return result
}

fun CartRecipientRepo.toRecipientApi(): CartRecipientApi {
    val result = CartRecipientApi(
        this.name,
        this.phone
    )
    return result
}

fun CartUserRepo.toUserApi(): CartUserApi {
    val result = CartUserApi(
        this.name,
        this.email
    )
    return result
}

/**
 * Called from toDeliveryApi to convert the delivery's coordinates.
 */
fun CartCoordinatesRepo.toCartCoordinatesApi(): CartCoordinatesApi {
    val result = CartCoordinatesApi(
        this.lat,
        this.lon
    )
    return result
}


fun CartBonusesApi.toBonusModel(): CartBonusesRepo {
    val result = CartBonusesRepo(
        this.type,
        this.value
    )
    return result
}

fun CartCoordinatesApi.toCoordinatesRepo(): CartCoordinatesRepo {
    val result = CartCoordinatesRepo(
        this.lat,
        this.lon
    )
    return result
}

/**
 * Builds the nested CartCoordinatesRepo first through toCoordinatesRepo, so the repository
 * delivery never holds the API coordinate object.
 */
fun CartDeliveryApi.toDeliveryModel(): CartDeliveryRepo {
    val result = CartDeliveryRepo(
        this.addressId,
        this.address,
        this.region,
        this.coordinates.toCoordinatesRepo()
    )
    return result
}

/**
 * Mirror of toDeliveryModel: addressId, address and region are copied, and the coordinates are
 * rebuilt through toCartCoordinatesApi.
 */
fun CartDeliveryRepo.toDeliveryApi(): CartDeliveryApi {
    val result = CartDeliveryApi(
        this.addressId,
        this.address,
        this.region,
        this.coordinates.toCartCoordinatesApi(),
    )
    return result
}

/**
 * Counterpart of toItemShortApi; id, amount and price pass through without any rounding or checks.
 */
fun CartItemShortApi.toItemModel(): CartItemShortRepo {
    val result = CartItemShortRepo(
        this.id,
        this.amount,
        this.price
    )
    return result
}

fun CartRecipientApi.toRecipientModel(): CartRecipientRepo {
    val result = CartRecipientRepo(
        this.name,
        this.phone
    )
    return result
}

fun CartUserApi.toUserModel(): CartUserRepo {
    val result = CartUserRepo(
        this.name,
        this.email
    )
    return result
}
