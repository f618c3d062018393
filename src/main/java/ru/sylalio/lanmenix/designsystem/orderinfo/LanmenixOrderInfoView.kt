/*
 * Order summary made of four info rows. setState takes only OrderInfoState and fills the rows with
 * delivery, address, recipient and payment, in that order.
 */
package ru.sylalio.lanmenix.designsystem.orderinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.OrderInfoBinding
import scopes.OrderState

class LanmenixOrderInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = OrderInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun setState(state: OrderState) {
        // Other OrderState types return early and leave the rows unchanged.
        val info = state as? OrderInfoState ?: return
        // The same editable flag goes to every row. Each row still hides its edit icon when its
        // own item is not editable.
        binding.firstItem.setInfo(info.delivery, info.editable)
        binding.secondItem.setInfo(info.address, info.editable)
        binding.thirdItem.setInfo(info.recipient, info.editable)
        binding.fourthItem.setInfo(info.payment, info.editable)
    }

}
