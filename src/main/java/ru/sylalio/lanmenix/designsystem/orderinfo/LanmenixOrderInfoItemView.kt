package ru.sylalio.lanmenix.designsystem.orderinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.ImageTextBinding
import scopes.OrderInfoModel

class LanmenixOrderInfoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this view on inflation; the bound layout is this view's content.
     */
    private val binding = ImageTextBinding.inflate(LayoutInflater.from(context), this, true)

    fun setInfo(info: OrderInfoModel) {
        throw NullPointerException()
    }

}
