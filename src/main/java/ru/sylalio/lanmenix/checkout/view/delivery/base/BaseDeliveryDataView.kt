package ru.sylalio.lanmenix.checkout.view.delivery.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import deliverywidget.DeliveryWidgetListener
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

/** A delivery-type widget of the A/B delivery group (courier or pickup): its type, model and listener. */
abstract class BaseDeliveryDataView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr) {
    abstract var widgetListener: DeliveryWidgetListener?
    abstract val deliveryType: DeliveryType

    var viewModel: BaseDeliveryViewModel? = null
        private set

    /** The owner of the screen the widget stands in (null before it is attached). */
    protected val lifecycleOwner: LifecycleOwner?
        get() = findViewTreeLifecycleOwner()

    open fun setViewModel(viewModel: BaseDeliveryViewModel) {
        this.viewModel = viewModel
    }

    @JvmName("attachWidgetListener")
    fun setWidgetListener(listener: DeliveryWidgetListener) {
        widgetListener = listener
    }
}
