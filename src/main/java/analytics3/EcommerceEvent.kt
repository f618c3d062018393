package analytics3

import analytics4.AnalyticsManager
import app.cart.logging.CartItemForLogging
import app.cart.logging.OrderItem
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Source

/**
 * Класс для событий аналитики.
 *
 * @param[ecommerceEventEnum] совершенное действие
 * @param[cartList] список товаров в корзине
 * @param[orderId] номер заказа
 * @param[orderPrice] стоимость заказа
 * @param[promoCode] промокод
 * @param[offer] офер
 * @param[isFirstOrder] первый заказ
 * @param[isFastDeliveryOrder] Экспресс-доставка
 * @param[isThereAnalogue] есть аналоги
 * @param[orderItem] товар
 * @param[source] источник
 * @param[userInfo] информация о пользователе
 * @param[deliveryData] данные логистики
 * @param[includeErParams] добавлять ли мед регламенты в аналитику
 * @param[primeCashback] размер кэшбэка в балаллах
 * */
@Suppress("MaxLineLength")
data class EcommerceEvent(
    val ecommerceEventEnum: AnalyticsManager.EcommerceAction,

    val cartList: List<CartItemForLogging> = emptyList(),
    val orderId: Int = 0,
    val orderPrice: Double = 0.0,
    val promoCode: String = "",
    val offer: OfferRepo? = null,
    val isFirstOrder: Boolean = false,
    val isFastDeliveryOrder: Boolean = false,
    val isThereAnalogue: Boolean = false,
    val orderItem: OrderItem = OrderItem(),
    val source: Source = Source.DEFAULT,
    val userInfo: EcommerceEventUserInfo? = null,
    val deliveryData: EcommerceDeliveryData? = null,
    val includeErParams: Boolean = false,
    val isInstallmentAvailable: Boolean? = false,
    val primeCashback: Long? = null,
    val healthBonus: String = "",
    val sberBonus: String = "",
    val installedFrom: String = "",
    val installReferrer: String = "",
    val isAuthorized: Boolean = false
) {

    /**
     * Computed once at construction from cartList; an empty cart gives 0 quantities, false and
     * empty lists.
     */
    val cartQuantity = cartList.sumOf { it.amount }
    /**
     * Counts amounts only of items with isByOnlineRecipe set; with amounts 2 and 3 where only the
     * first is set, this is 2.
     */
    val availableQuantity = cartList.filter { it.isByOnlineRecipe }.sumOf { it.amount }
    val hasAvailableItems = cartList.any { it.isByOnlineRecipe }
    val itemCodes = cartList.map { it.recipeSource }

    /**
     * Same order and length as cartList and itemCodes, so index i in each refers to the same cart
     * item.
     */
    val itemAvailability = cartList.map { it.isByOnlineRecipe }
    val itemStates = cartList.map { it.prescriptionType }
    /**
     * Null counts as not available, since only an explicit true yields "available".
     */
    val installmentStatus
        get() = when (isInstallmentAvailable == true) {
            true -> "available"
            false -> "not_available"
        }

    companion object
}
