/*
 * Binds CardItem rows of a card list: isItemType claims CardItem values, and bindItem casts the
 * holder and item before bindCardItem fills the card colour, status icon, texts, logo and
 * selection state. The compactMode flag given at construction is only passed on to the selection
 * view.
 */
package app.payment

import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import spay.sdk.R

internal class CardListItemDelegate(private val compactMode: Boolean, cardPositionListener: CardPositionListener) :
    BaseItemDelegate(CardDiffCallbacks.DEFAULT) {

    override fun isItemType(item: Any): Boolean = item is CardItem

    override fun bindItem(viewHolder: ViewBinding, item: Any) {
        bindCardItem(viewHolder as CardItemViewHolder, item as CardItem)
    }

    /**
     * The id is the item's hashCode, so equal items share an id and unequal items can still
     * collide.
     */
    override fun getItemId(item: Any): Int = (item as CardItem).hashCode()

    fun bindCardItem(viewHolder: CardItemViewHolder, item: CardItem) {
        with(viewHolder) {
            val context = cardLogo.context
            // Both text lines use this inactive colour and the logo gets a 0.3 alpha whatever the
            // item's status.
            val textColorInactive = ContextCompat.getColor(context, R.color.spay_listcards_inactive_text_color)
            val animation = AnimationUtils.loadAnimation(context, R.anim.spay_shake)
            cardView.setCardBackgroundColor(
                ResourcesCompat.getColor(cardView.resources, item.backgroundColorRes, null)
            )
            statusImage.setImageResource(item.statusIconRes)
            titleText.text = item.description.formatOtp(context)
            titleText.setTextColor(textColorInactive)
            descriptionText.text =
                with(item) {
                    // The format arguments depend on short and optionalValue: short without
                    // optionalValue gives messageRes(arg1), and long with optionalValue gives
                    // messageRes(arg2, arg1, quantityText).
                    if (optionalValue == null) {
                        if (short) context.getString(messageRes, item.arg1)
                        else context.getString(messageRes, item.arg2, item.arg1)
                    } else {
                        // quantity.toCount() is both the plural selector and the format argument,
                        // and with no quantityRes a null quantityText is passed on.
                        val quantityText =
                            quantityRes?.let { context.resources.getQuantityString(it, item.quantity.toCount(), item.quantity.toCount()) }
                        if (short) context.getString(messageRes, item.arg1, quantityText)
                        else context.getString(messageRes, item.arg2, item.arg1, quantityText)
                    }
                }
            descriptionText.setTextColor(textColorInactive)
            cardLogo.setLogo(item.logo)
            cardLogo.alpha = 0.3f
            selectionView.setState(item.status.toCount(), compactMode)
            // A tap plays the shake animation rather than selecting the card, and each bind
            // replaces the listener.
            layout.apply { setOnClickListener { startAnimation(animation) } }
        }
    }
}
