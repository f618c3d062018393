package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import app.checkout.delivery.DeliveryInformer
import app.checkout.delivery.DisabledReason
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessState

/**
 * Only checked is mutable, and it starts false. copy on a data subclass calls the constructor
 * again, so the copy comes back unchecked.
 */
abstract class DeliveryState(
    // Доступна ли доставки
    private val enabled: Boolean = true,

    // Видна ли доставка
    private val visible: Boolean = true,

    private val open: Boolean = true,

    // Выбрана ли доставка
    private var checked: Boolean = false,

    // Информация об указанном адресе.
    open val addressInfo: DeliveryAddress = DeliveryAddress.DeliveryAddressHidden,

    // Адрес доставки, если такой есть
    private val address: String ="",

    // Дополнительно надо указаать здание и пожелания доставки
    private val extraAddress: String = "",
    private val comment: String = "",

    // Время доставки
    open val deliveryTime: DeliverySlot = DeliverySlot.HiddenSlot,

    // Если состояние недоступно, то надо указать причину.
    open val disabledReason: DisabledReason? = null,

    // Информация о бесплатной доставке
    open val freeFromInfo: FreeFromInfo = FreeFromInfo.FreeAlways,

    // СберПрайм
    private val sberPrimeVisible: Boolean = false,
    private val sberPrimeUrl: String = "",

    // Информация для пользователя
    private val informerVisible: Boolean = false,
    private val informer: DeliveryInformer? = null,

    // Состояние бесконтактной доставки.
    open val contactless: ContactlessState = ContactlessState.Hidden,
) {

    /**
     * Delegates to the open setChecked, so a subclass that overrides it also handles this call.
     */
    fun updateChecked(checked: Boolean) {
        setChecked(checked)
    }

    open fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    /**
     * A hidden delivery never offers free delivery. A visible one does unless freeFromInfo is
     * NoFreeFrom; the default FreeAlways counts as free.
     */
    fun isFreeDeliveryAvailable(): Boolean {
        return isVisible() && freeFromInfo !is FreeFromInfo.NoFreeFrom
    }

    fun isVisible(): Boolean {
        return visible
    }

    open fun isChecked(): Boolean {
        return this.checked
    }

    fun isEnabled(): Boolean {
        return this.enabled
    }
}
