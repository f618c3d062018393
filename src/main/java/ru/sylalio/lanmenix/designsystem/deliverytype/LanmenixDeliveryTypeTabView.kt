/*
 * A two-tab switch between pickup and delivery, where each tab's visibility, enabled state, title,
 * subtitle and text colors come from a state object, and the selected tab is marked by its
 * background drawable. Selection goes through selectTab, which records whether a user caused it
 * and then assigns selectedTab. That property's setter notifies the listener with the flag, resets
 * the flag and repaints the backgrounds. The states are stored so that setDeliveryFreePriceFrom
 * and setPickupSubTitle can copy them with one field changed. Init reads the XML attributes and
 * passes them through bind.
 */
package ru.sylalio.lanmenix.designsystem.deliverytype

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import databinding.EaptekaDeliveryTypeTabBinding
import model.DeliveryTabState
import model.PickupTabState
import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab
import uikit.R
import app.ui.getAppString

class LanmenixDeliveryTypeTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = EaptekaDeliveryTypeTabBinding.inflate(LayoutInflater.from(context), this, true)

    private val pickupTabLayout = binding.pickupTab
    private val pickupTitle = binding.pickupTabTitle
    private val pickupSubtitle = binding.pickupTabSubtitle
    private val deliveryTabLayout = binding.deliveryTab
    private val deliveryTitle = binding.deliveryTabTitle
    private val deliverySubtitle = binding.deliveryTabSubtitle

    /**
     * selectTab sets this just before assigning selectedTab, and the setter clears it, so it
     * describes only that one change.
     */
    private var fromUser = false

    private var selectedTabChangeListener: (selectedTab: DeliveryTypeTab, isUserAction: Boolean) -> Unit = this::defaultTabListener
    /**
     * Order in the setter matters: the listener sees the user flag before it is reset, and the
     * backgrounds are repainted only after the listener returns.
     */
    private var selectedTab: DeliveryTypeTab = DeliveryTypeTab.default
        set(value) {
            field = value
            selectedTabChangeListener(value, fromUser)
            fromUser = false
            setActiveSelectedTab(value)
        }

    private var pickupTabState: PickupTabState = PickupTabState()
    private var deliveryTabState: DeliveryTabState = DeliveryTabState()

    fun getCurrentDeliveryTabState(): DeliveryTabState = deliveryTabState

    fun getCurrentPickupTabState(): PickupTabState = pickupTabState

    init {
        // The properties above are initialized before this block runs, which it needs because bind
        // reaches the selectedTab setter and the current listener.
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LanmenixDeliveryTypeTabView)
        try {
            val pickupTabState = PickupTabState(
                title = styledAttributes.getString(R.styleable.LanmenixDeliveryTypeTabView_pickupTitle).orEmpty(),
                subtitle = styledAttributes.getString(R.styleable.LanmenixDeliveryTypeTabView_pickupSubtitle).orEmpty(),
                enabled = styledAttributes.getBoolean(R.styleable.LanmenixDeliveryTypeTabView_pickupEnabled, true),
                visible = styledAttributes.getBoolean(R.styleable.LanmenixDeliveryTypeTabView_pickupVisible, true)
            )

            val deliveryTabState = DeliveryTabState(
                title = styledAttributes.getString(R.styleable.LanmenixDeliveryTypeTabView_deliveryTitle).orEmpty(),
                freePriceFrom = styledAttributes.getInteger(R.styleable.LanmenixDeliveryTypeTabView_deliveryFreePriceFrom, 0),
                enabled = styledAttributes.getBoolean(R.styleable.LanmenixDeliveryTypeTabView_deliveryEnabled, true),
                visible = styledAttributes.getBoolean(R.styleable.LanmenixDeliveryTypeTabView_deliveryVisible, true),
                subtitle = styledAttributes.getString(R.styleable.LanmenixDeliveryTypeTabView_deliverySubtitle).orEmpty()
            )

            bind(
                pickupTabState = pickupTabState,
                deliveryTabState = deliveryTabState,
                selectedTab = DeliveryTypeTab.fromValue(
                    styledAttributes.getInt(R.styleable.LanmenixDeliveryTypeTabView_selectedTab, -1)
                )
            )
        } finally {
            styledAttributes.recycle()
        }
    }

    fun bind(
        pickupTabState: PickupTabState = PickupTabState(),
        deliveryTabState: DeliveryTabState = DeliveryTabState(),
        selectedTab: DeliveryTypeTab = DeliveryTypeTab.default,
        selectedTabChangeListener: ((DeliveryTypeTab, Boolean) -> Unit)? = null,
    ) {
        // Selection happens before a new listener is installed, so a listener passed to bind is
        // not told of this selection and hears only later changes.
        selectTab(selectedTab, false)
        setPickupTabState(pickupTabState)
        setDeliveryTabState(deliveryTabState)
        bindTabClicks()
        // A null listener leaves the current one in place rather than resetting it.
        if (selectedTabChangeListener != null) setSelectedTabChangeListener(selectedTabChangeListener)
    }

    private fun defaultTabListener(tab: DeliveryTypeTab, isUserAction: Boolean) {
    }

    private fun bindTabClicks() {
        pickupTabLayout.setOnClickListener(::onPickupClicked)
        deliveryTabLayout.setOnClickListener(::onDeliveryClicked)
    }

    private fun onPickupClicked(view: View) {
        selectTab(DeliveryTypeTab.PICKUP, true)
    }

    private fun onDeliveryClicked(view: View) {
        selectTab(DeliveryTypeTab.DELIVERY, true)
    }

    private fun setActiveSelectedTab(selectedDeliveryTab: DeliveryTypeTab) {
        when (selectedDeliveryTab) {
            DeliveryTypeTab.DELIVERY -> {
                pickupTabLayout.setBackgroundResource(R.drawable.bg_delivery_tab_unselected)
                deliveryTabLayout.setBackgroundResource(R.drawable.bg_delivery_tab_selected)
            }

            DeliveryTypeTab.PICKUP -> {
                deliveryTabLayout.setBackgroundResource(R.drawable.bg_delivery_tab_unselected)
                pickupTabLayout.setBackgroundResource(R.drawable.bg_delivery_tab_selected)
            }

            else -> {
                pickupTabLayout.setBackgroundResource(R.drawable.bg_delivery_tab_unselected)
                deliveryTabLayout.setBackgroundResource(R.drawable.bg_delivery_tab_unselected)
            }
        }
    }

    fun selectTab(deliveryTypeTab: DeliveryTypeTab, isInteraction: Boolean) {
        // Reselecting the current tab does nothing, with no listener call and no repaint. So when
        // bind asks for the tab already held, the backgrounds stay as they were inflated.
        if (deliveryTypeTab == selectedTab) return
        this.fromUser = isInteraction
        selectedTab = deliveryTypeTab
    }

    private fun setPickupTabState(pickupTabState: PickupTabState) {
        this.pickupTabState = pickupTabState
        pickupTabLayout.visibility = if (pickupTabState.visible) VISIBLE else GONE
        pickupTabLayout.isEnabled = pickupTabState.enabled
        // An empty title keeps whatever text the view already shows.
        if (pickupTabState.title.isNotEmpty()) pickupTitle.text = pickupTabState.title
        // defaultSubtitle takes priority over subtitle, so setPickupSubTitle changes nothing
        // visible while defaultSubtitle is non-empty.
        pickupSubtitle.text = when {
            pickupTabState.defaultSubtitle.isNotEmpty() -> pickupTabState.defaultSubtitle
            pickupTabState.subtitle.isNotEmpty() -> pickupTabState.subtitle
            else -> context.getString(R.string.delivery_type_tab_subtitle_fallback)
        }
        if (pickupTabState.enabled) {
            pickupTitle.setTextColor(ContextCompat.getColor(context, R.color.tab_text_enabled))
            pickupSubtitle.setTextColor(ContextCompat.getColor(context, R.color.tab_text_enabled))
        } else {
            pickupTitle.setTextColor(ContextCompat.getColor(context, R.color.tab_text_disabled))
            pickupSubtitle.setTextColor(ContextCompat.getColor(context, R.color.tab_text_disabled))
        }
    }

    private fun setDeliveryTabState(deliveryTabState: DeliveryTabState) {
        this.deliveryTabState = deliveryTabState
        deliveryTabLayout.visibility = if (deliveryTabState.visible) VISIBLE else GONE
        deliveryTabLayout.isEnabled = deliveryTabState.enabled
        if (deliveryTabState.title.isNotEmpty()) deliveryTitle.text = deliveryTabState.title

        val freePrice = deliveryTabState.freePriceFrom
        // An explicit subtitle wins. Otherwise, with freePriceFrom 1500 the tab shows the
        // free-delivery-from string filled with 1500, and with 0 or a negative value it shows the
        // fallback.
        deliverySubtitle.text = when {
            deliveryTabState.subtitle.isNotEmpty() -> deliveryTabState.subtitle
            // This branch reads strings through the app context rather than this view's context,
            // unlike the others.
            freePrice == null -> getAppString(R.string.delivery_type_tab_delivery_subtitle)
            freePrice > 0 -> context.getString(R.string.delivery_type_tab_free_delivery_from, freePrice)
            else -> context.getString(R.string.delivery_type_tab_subtitle_fallback)
        }

        if (deliveryTabState.enabled) {
            deliveryTitle.setTextColor(ContextCompat.getColor(context, R.color.tab_text_enabled))
            deliverySubtitle.setTextColor(ContextCompat.getColor(context, R.color.tab_text_enabled))
        } else {
            deliveryTitle.setTextColor(ContextCompat.getColor(context, R.color.tab_text_disabled))
            deliverySubtitle.setTextColor(ContextCompat.getColor(context, R.color.tab_text_disabled))
        }
    }

    fun setDeliveryFreePriceFrom(price: Int?) {
        // Passing null selects the general delivery subtitle unless the state already carries a
        // non-empty subtitle.
        setDeliveryTabState(deliveryTabState.copy(freePriceFrom = price))
    }

    fun setPickupSubTitle(subTitle: String) {
        setPickupTabState(pickupTabState.copy(subtitle = subTitle))
    }

    fun setSelectedTabChangeListener(selectedTabChangeListener: (selectedTab: DeliveryTypeTab, isUserAction: Boolean) -> Unit) {
        this.selectedTabChangeListener = selectedTabChangeListener
    }

    fun getSelectedTab(): DeliveryTypeTab = selectedTab
}
