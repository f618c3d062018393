package ru.sylalio.lanmenix.designsystem.offerlist

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import ru.sylalio.lanmenix.designsystem.LanmenixStrikeTextView

class LanmenixBuyAllOffersButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val container: ViewGroup
    private val titleView: TextView
    private val oldPriceView: LanmenixStrikeTextView
    private val subtitleView: TextView

    /**
     * primaryText and secondaryText start empty and nothing in this class changes them.
     */
    private var primaryText: String = ""
    private var secondaryText: String = ""

    init {
        // inflate attaches the layout to this view and returns this view, so the lookups below
        // search this view's own tree.
        val view = inflate(context, LayoutIds.buyAllOffersButton, this)
        setBackgroundResource(DrawableIds.buyAllOffersBackground)

        container = view.findViewById(ViewIds.buyAllOffersContainer)
        titleView = view.findViewById(ViewIds.buyAllOffersTitle)
        oldPriceView = view.findViewById(ViewIds.buyAllOffersOldPrice)
        subtitleView = view.findViewById(ViewIds.buyAllOffersSubtitle)
    }

    companion object
}
