/*
 * @JvmField makes each a static field of the object, readable from Java without a getter.
 */
package checkoutres

import ru.sylalio.lanmenix.R

/** The attributes of the checkout's brief rows (res/values/checkout_order_attrs.xml, CheckoutBriefView). */
object CheckoutBriefStyleable {
    /**
     * The array to pass to obtainStyledAttributes; the index fields below point into the
     * TypedArray it returns, not at the attributes themselves.
     */
    @JvmField val ATTRIBUTES: IntArray = R.styleable.CheckoutBriefView
    @JvmField val TITLE: Int = R.styleable.CheckoutBriefView_title
    @JvmField val SUBTITLE: Int = R.styleable.CheckoutBriefView_subtitle
    @JvmField val SUBTITLE_SINGLE_LINE: Int = R.styleable.CheckoutBriefView_subtitleSingleLine
    @JvmField val ENABLED_ICON: Int = R.styleable.CheckoutBriefView_enabledIcon
    @JvmField val SECOND_ICON: Int = R.styleable.CheckoutBriefView_secondIcon
    @JvmField val SECOND_ICON_TINT: Int = R.styleable.CheckoutBriefView_secondIconTint
    @JvmField val ICON_TINT: Int = R.styleable.CheckoutBriefView_iconTint
}
