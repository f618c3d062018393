package ru.sylalio.lanmenix.checkout.view.delivery.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The model of a delivery-type widget of the A/B delivery group: whether its type is the chosen one, whether it is
 * highlighted (the chosen type turned unavailable) and whether it is active; the group sets these across widgets.
 */
interface BaseDeliveryViewModel {
    val isChosenLive: LiveData<Boolean>
    val highlightLive: LiveData<Boolean>

    /** Its type is the only one enabled: it becomes the chosen one. */
    fun setAsSingleEnabled()

    /** Its type is the only one unavailable while chosen: it is highlighted. */
    fun setAsSingleDisabled()

    /** Another type was chosen. */
    fun setAsTypeSelected()

    fun setActive(isActive: Boolean)
}

/** The A/B pickup block names the widget model so. */
typealias DeliveryViewModel = BaseDeliveryViewModel

/** The widget state a delivery-type model delegates [BaseDeliveryViewModel] to. */
class DeliveryWidgetState : BaseDeliveryViewModel {
    private val chosen = MutableLiveData(false)
    private val highlight = MutableLiveData(false)
    private val active = MutableLiveData(true)
    override val isChosenLive: LiveData<Boolean> = chosen
    override val highlightLive: LiveData<Boolean> = highlight
    val isActiveLive: LiveData<Boolean> = active

    override fun setAsSingleEnabled() {
        chosen.value = true
        highlight.value = false
    }

    override fun setAsSingleDisabled() {
        highlight.value = true
    }

    override fun setAsTypeSelected() {
        chosen.value = false
        highlight.value = false
    }

    override fun setActive(isActive: Boolean) {
        active.value = isActive
    }
}
