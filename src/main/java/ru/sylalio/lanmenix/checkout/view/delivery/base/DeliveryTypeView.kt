/*
 * Base for checkout delivery-option views. setViewModel stores the actions object and the
 * lifecycle owner found from the view, then collects the selection flow in that owner's
 * lifecycleScope. Each non-null selection is forwarded, together with deliveryType, to
 * widgetListener. Subclasses supply deliveryType and widgetListener.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import deliverywidget.DeliveryWidgetListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import app.ui.findLifecycleOwner

abstract class DeliveryTypeView : LinearLayoutCompat {

    private var currentViewModel: DeliveryActions? = null

    val viewModel: DeliveryActions?
        get() = currentViewModel

    protected var lifecycleOwner: LifecycleOwner? = null
        private set

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * Nothing is collected if no owner was found or the view model returns no flow, and null
     * emissions are skipped. widgetListener is read at each emission, so a listener assigned later
     * still gets the values.
     */
    private fun observeSelection() {
        val owner = lifecycleOwner ?: return
        val scope = owner.lifecycleScope
        val selected = currentViewModel?.selectionFlow() ?: return
        selected.onEach { it ?: return@onEach
            widgetListener?.onTypeSelected(deliveryType, it)
        }.launchIn(scope)
    }

    /**
     * Both fields are assigned before observeSelection, which reads them. Overrides must call
     * super first to obtain lifecycleOwner.
     */
    open fun setViewModel(viewModel: DeliveryActions) {
        val owner = findLifecycleOwner()
        this.currentViewModel = viewModel
        lifecycleOwner = owner
        observeSelection()
    }

    abstract val deliveryType: DeliveryType

    abstract var widgetListener: DeliveryWidgetListener?
}
