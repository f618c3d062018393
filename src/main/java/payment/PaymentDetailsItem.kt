/*
 * Renders one payment option as a radio-list row from a PaymentInfo, the selected type and the
 * informing flag. bindViewHolder runs separate steps for the name, the subtitle with an optional
 * clickable link, the radio button, the bonuses, the icons, the layout constraints and the
 * divider. The informing flag hides the subtitle and keeps the radio button visible for an
 * unavailable payment. Link setup and click handling go through SpanUtils, and its
 * onClicksFinished callback logs an OrderError through Logger.
 */
package payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resources2.ViewIds
import app.databinding.RadioListItemBinding
import app.decor.BaseItem
import app.decor.ItemHolder
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import app.resources2.ColorRes
import app.ui.DimensionUtils
import app.ui.LinkTextBuilder
import app.ui.SpanUtils
import delivery.checkout.ClickableMessageText
import delivery.checkout.MessageText
import delivery.checkout.PaymentInfo
import delivery.checkout.PaymentTypeIcons
import delivery.checkout.PlainMessageText
import logging.Logger
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

class PaymentDetailsItem(
    private val logger: Logger,
    val payment: PaymentInfo,
    val selectedType: PaymentTypeEnum2?,
    private val informing: Boolean,
    private val showDivider: Boolean = false,
) : BaseItem() {

    /**
     * This is the same layout id that PaymentItemDelegate declares, and that delegate casts its
     * bound items to PaymentDetailsItem.
     */
    override val itemType: Int = ViewIds.radioListItemLayout

    override fun bindViewHolder(holder: ItemHolder) {
        // The cast requires the holder to come from createItemView, which produces a
        // RadioListItemBinding.
        val binding = holder.binding as RadioListItemBinding
        bindLabel(binding = binding)
        bindTitle(binding = binding)
        bindRadioButton(binding = binding)
        bindBonuses(binding = binding)
        bindIcons(binding = binding)
        bindLayoutParams(binding = binding)
        bindDivider(binding = binding)
    }


    override fun createItemView(parent: ViewGroup): RadioListItemBinding {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false so that the list, not the inflater, adds the row to parent.
        return RadioListItemBinding.inflate(inflater, parent, false)
    }

    private fun bindLabel(binding: RadioListItemBinding) {
        binding.paymentTitleTv.apply {
            text = payment.name
            // The colour comes from getTextColor: primary when the payment is available, secondary
            // otherwise.
            setTextColor(ContextCompat.getColor(context, getTextColor(payment)))
        }
    }

    private fun bindTitle(binding: RadioListItemBinding) {
        val titleView = binding.subtitle
        titleView.apply {
            val text = payment.title
            // The subtitle shows only outside informing mode and only when the title text is
            // non-empty, so informing = true hides it even when text is present.
            val shouldShow = !informing && text.text.isNotEmpty()
            visibility = if (shouldShow) View.VISIBLE else View.GONE

            // The text is filled even when the view was just set to GONE.
            when (text) {
                is ClickableMessageText -> {
                    // SpanUtils builds the subtitle from the full text, lets configureSpans add
                    // the link part, and calls logSpanError through onClicksFinished.
                    SpanUtils.configureSpansText(
                        textView = titleView,
                        text = text.text,
                        configureSpans = { span -> configureSpans(text, span) },
                        onClicksFinished = { logSpanError(binding, text) },
                    )
                }
                is PlainMessageText -> {
                    titleView.text = text.text
                }
            }

            setTextColor(ContextCompat.getColor(context, getTextColor(payment)))
        }
    }

    /**
     * Appends cutText as a link in ColorRes.textLink whose click runs onSpanClick. The cast holds
     * because this is called only from the ClickableMessageText branch of bindTitle.
     */
    private fun configureSpans(
        text: MessageText,
        span: LinkTextBuilder,
    ) {
        text as ClickableMessageText
        span.apply {
            setLinkColor(ColorRes.textLink)
            appendText(
                text = text.cutText,
                spanListener = {
                    onSpanClick(text)
                },
            )
        }
    }

    private fun onSpanClick(text: MessageText) {
        // The cast holds for the same reason as in configureSpans; the click goes to the message's
        // own onClick.
        text as ClickableMessageText
        text.onClick()
    }

    private fun logSpanError(binding: RadioListItemBinding, text: MessageText) {
        text as ClickableMessageText
        // The message combines the subtitle view, the full text and the linked cutText, and is
        // logged as an OrderError.
        val message = "Краш на вью ${binding.subtitle} с текстом: ${text.text} и click span: ${text.cutText}"
        logger.log(LogErrorType.OrderError(message))
    }

    private fun bindRadioButton(binding: RadioListItemBinding) {
        binding.paymentRadioBtn.apply {
            // Shown when the payment is available or in informing mode. For example, an
            // unavailable payment with informing = false hides the button.
            val shouldShow = payment.isAvailable || informing
            visibility = if (shouldShow) View.VISIBLE else View.GONE
            // The informing style applies only to an unavailable payment in informing mode.
            setInforming(informing && !payment.isAvailable)
            contentDescription = payment.name
            // The button is checked when the payment type equals selectedType.
            isChecked = payment.type == selectedType
            // The button receives the subtitle text even when the subtitle view itself is hidden.
            setInformationText(payment.title.text)

            // Clicking the whole row forwards the click to the radio button
            if (payment.isAvailable.not() && informing) {
                binding.root.setOnClickListener { binding.paymentRadioBtn.performClick() }
            }
        }
    }

    private fun bindBonuses(binding: RadioListItemBinding) {
        // Both bonus views show only for an available payment whose bonuses are visible;
        // PaymentIconBinder then picks the icon and its padding.
        if (payment.isAvailable && payment.bonuses.isVisible) {
            binding.paymentBonusesTv.visibility = View.VISIBLE
            binding.paymentBonusesIv.visibility = View.VISIBLE
            PaymentIconBinder.bindBonusesIcon(binding.paymentBonusesIv, payment.bonuses)
        } else {
            binding.paymentBonusesTv.visibility = View.GONE
            binding.paymentBonusesIv.visibility = View.GONE
        }
    }

    private fun bindIcons(binding: RadioListItemBinding) {
        binding.container.apply {
            // Writes the container's accessibility description from the payment.
            PaymentIconBinder.bindDescription(this, payment)
        }

        // The SBP mini badge shows for any type other than Sbp whose payment has hasSbpMini set.
        binding.paymentSbpMiniIv.visibility = if (isInformingVisible(payment.type, payment.hasSbpMini)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // INVISIBLE rather than GONE keeps the background's space, so the title and radio button
        // that bindLayoutParams may constrain to its end keep their place.
        binding.paymentBgIv.visibility = if (isSelectable(payment.type)) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        binding.logo.apply {
            // getPaymentIcon may return null, and a null value clears the logo.
            val resId = PaymentTypeIcons.getPaymentIcon(payment.type, payment.isAvailable)
            setImageDrawable(resId?.let { ContextCompat.getDrawable(context, it) })
        }
    }

    // Compacts the row when neither the subtitle nor the bonuses are shown
    private fun bindLayoutParams(binding: RadioListItemBinding) {
        // shouldShowLabel repeats bindTitle's subtitle condition and shouldShowTitle repeats
        // bindBonuses' condition. The compact branch therefore runs exactly when both the subtitle
        // and the bonuses are GONE.
        val shouldShowLabel = !informing && payment.title.text.isNotEmpty()
        val shouldShowTitle = payment.isAvailable && payment.bonuses.isVisible
        if (!shouldShowLabel && !shouldShowTitle) {
            binding.container.minimumHeight = 0

            binding.paymentTitleTv.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = binding.container.id
                    startToEnd = binding.paymentBgIv.id
                    // setMargins takes raw pixels, so these are 12 px at the start and 2 px at the
                    // bottom, not dp.
                    setMargins(12, 0, 0, 2)
                }
            }

            binding.paymentRadioBtn.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = binding.container.id
                    startToEnd = binding.paymentBgIv.id
                }
            }

            binding.paymentBgIv.apply {
                // Pinning both top and bottom to the container centres the background image
                // vertically.
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = binding.container.id
                    bottomToBottom = binding.container.id
                }
            }
        } else {
            // A recycled holder may carry the compact values, so the layout's own ones are set back.
            binding.container.minimumHeight = DimensionUtils.dpToPx(56)
            binding.paymentTitleTv.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The title's top margin is restored from 8 dp converted to pixels, and the
                    // compact bottom margin is cleared.
                    topMargin = DimensionUtils.dpToPx(8)
                    bottomMargin = 0
                }
            }
            binding.paymentRadioBtn.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // UNSET drops the startToEnd link to the background image that the compact
                    // branch adds.
                    startToEnd = ConstraintLayout.LayoutParams.UNSET
                }
            }
        }
    }

    private fun bindDivider(binding: RadioListItemBinding) {
        // The divider is hidden when showDivider is true or the type is CashOnDelivery. For
        // example, showDivider = false with any other type shows it.
        val isCod = payment.type is PaymentTypeEnum2.CashOnDelivery
        binding.viewPaymentTypeDivider.visibility = if (showDivider || isCod) View.GONE else View.VISIBLE
    }

    private fun isSelectable(type: PaymentTypeEnum2?): Boolean {
        // TaldaVel and Installment get no background image; a null type counts as selectable.
        return !(type == PaymentTypeEnum2.TaldaVel || type == PaymentTypeEnum2.Installment)
    }

    companion object

    private fun isInformingVisible(type: PaymentTypeEnum2?, hasSbpMini: Boolean): Boolean {
        // True only for a non-Sbp type with hasSbpMini set, so the badge never shows on the Sbp
        // row itself.
        return type != PaymentTypeEnum2.Sbp && hasSbpMini
    }

    /**
     * Returns a colour resource id, not a resolved colour; callers resolve it with
     * ContextCompat.getColor.
     */
    private fun getTextColor(payment: PaymentInfo): Int {
        return if (payment.isAvailable) {
            ColorRes.textPrimary
        } else {
            ColorRes.textSecondary
        }
    }
}
