package ru.sylalio.lanmenix.auth.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The SMS code field: its text turns red on a wrong code and green on an accepted one. */
class SmsCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    fun showError() = setTextColor(Color.RED)

    fun showSuccess() = setTextColor(Color.rgb(0, 128, 0))
}
