/*
 * Binds a profile card from a sberPrime model: an inactive model hides the card, and an active one
 * fills the card's logo, expiry, privilege and cashback texts through the inflated binding.
 */
package ru.sylalio.lanmenix.mainscreen.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ew.SberPrimeProfileBinding
import fv.ImageLoader
import kr.DateFormatting
import ru.sylalio.lanmenix.core.data.model.user.SberPrime
import xt.StringRes
import xv.Drawables

class SberPrimeProfileInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the layout's views become children of this view.
     */
    private val binding = SberPrimeProfileBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var deliveryAvailable = false

    fun interface SberPrimeClickListener {
        fun onSberPrimeClick()
    }

    fun bind(
        sberPrime: SberPrime,
        isDeliveryAvailable: Boolean,
        imageLoader: ImageLoader
    ) {
        deliveryAvailable = isDeliveryAvailable
        // An inactive model hides the card and leaves the previous texts untouched.
        if (sberPrime.active) {
            visibility = View.VISIBLE
            if (!sberPrime.image.isBlank()) {
                imageLoader.load(
                    sberPrime.image,
                    binding.sberPrimeLogo
                ) {
                    centerCrop()
                }
            } else {
                binding.sberPrimeLogo.setImageResource(Drawables.sberPrimePlaceholder)
            }
            // Expiry text is written only when delivery is available; every period in the
            // resulting string, including any from the template, is removed.
            if (isDeliveryAvailable) {
                binding.expireText.text = context.getString(
                    StringRes.expireDate,
                    DateFormatting.formatExpire(sberPrime.expire)
                ).replace(".", "")
            }
            // A blank privilege falls back to the default string.
            binding.privilegeText.text = sberPrime.privilege.takeIf { !it.isBlank() } ?: context.getString(StringRes.privilegeDefault)
            binding.cashbackText.text = sberPrime.cashback
        } else {
            visibility = View.GONE
        }
    }


    fun setSberPrimeClickListener(onResult: () -> Unit) {
        // Each call replaces the previous click listener on the click area.
        binding.clickArea.setOnClickListener { onResult() }
    }
}
