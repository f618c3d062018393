/*
 * Shows installment tabs as a vertical list of chips and keeps one of them selected. Setup waits
 * until the view is attached, because the lifecycle owner comes from the view tree. Until then,
 * setTabs only stores the tabs and the selection and renders nothing. Each render builds an
 * InstallmentProgressState and passes it, with the adapter, to InstallmentProgressBuilder. Chip
 * selection events and layout width changes both lead back through setSelectedTab and setTabs.
 */
package ru.sylalio.lanmenix.designsystem.installment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.decor.ChipsAdapter
import app.ui.DimensionUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.util2.SpacingItemDecoration
import app.binding3.ListBinding
import installment.InstallmentProgressBuilder
import installment.InstallmentProgressState
import installment.InstallmentTab
import installment.TabAction
import installment.TabItemBinder

class LanmenixInstallmentProgressGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Inflated with attachToParent set to true, so the list layout is added as a child of this
     * view at construction.
     */
    private val binding: ListBinding = ListBinding.inflate(LayoutInflater.from(context), this, true)
    private val tabAdapter = ChipsAdapter()
    /**
     * Renders the tab state into the adapter and also holds the last width used, which onLayout
     * compares against.
     */
    private val tabsDisplayController = InstallmentProgressBuilder()

    /**
     * Null until attach. While it is null, setTabs renders nothing and collectTabsState returns
     * without collecting.
     */
    private var lifeCycleOwner: LifecycleOwner? = null
    private var tabs: List<InstallmentTab> = emptyList()
    private var selectedTab: InstallmentTab? = null
    private var selectListener: ((InstallmentTab?) -> Unit)? = null

    init {
        if (isAttachedToWindow) {
            lifeCycleOwner = findViewTreeLifecycleOwner()
            initRecyclerView()
            collectTabsState()
        } else {
            addOnAttachStateChangeListener(object: OnAttachStateChangeListener{
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself first, so this setup runs once even if the view
                    // is detached and attached again.
                    this@LanmenixInstallmentProgressGroupView.removeOnAttachStateChangeListener(this)
                    lifeCycleOwner = this@LanmenixInstallmentProgressGroupView.findViewTreeLifecycleOwner()
                    initRecyclerView()
                    collectTabsState()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // noop
                }
            })
        }
    }

    private fun initRecyclerView() {
        val rv = binding.recyclerView
        rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.VERTICAL, false)
        rv.adapter = tabAdapter
        rv.addItemDecoration(SpacingItemDecoration(DimensionUtils.dpToPx(16 as Number)))
        // With no item animator, changes to the chip list appear without animation.
        rv.itemAnimator = null
    }

    private fun collectTabsState() {
        // Without a lifecycle owner, no binder is added and no events are collected.
        val scope = lifeCycleOwner?.lifecycleScope ?: return
        tabAdapter.addEventListeners(TabItemBinder())

        tabAdapter.events
            .onEach { event ->
                when (event) {
                    is TabAction.TabSelected -> {
                        // A tapped chip becomes the selection, and setTabs with its defaults
                        // re-renders the same tabs so the chips reflect it.
                        setSelectedTab(event.getItem().tabMonth)
                        setTabs()
                    }
                }
            }.launchIn(scope)

    }

    fun setTabs(
        tabs: List<InstallmentTab> = this.tabs,
        selectedTab: InstallmentTab? = this.selectedTab,
        selectListener: ((InstallmentTab?) -> Unit)? = null
    ) {
        this.tabs = tabs
        // A new listener is stored before setSelectedTab runs, so it receives the resulting
        // selection. A null argument keeps the current listener.
        selectListener?.let(this::setOnSelectedTabChangeListener)
        // The requested tab is checked against the new tabs, so the state below uses
        // this.selectedTab rather than the parameter.
        setSelectedTab(selectedTab)
        val tabState = InstallmentProgressState(
            tabs = tabs,
            selectedTab = this.selectedTab
        )
        lifeCycleOwner?.lifecycleScope?.let { tabsDisplayController.load(it, tabState, tabAdapter) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Re-renders only while visible and only when the width changed. For example, a layout at
        // 1080 px with a different width stored saves 1080 and reloads, and later layouts at 1080
        // px do nothing.
        if (visibility == View.VISIBLE && measuredWidth != tabsDisplayController.width) {
            tabsDisplayController.width = measuredWidth
            setTabs()
        }
    }

    fun setOnSelectedTabChangeListener(listener: (InstallmentTab?) -> Unit) {
        selectListener = listener
    }

    /**
     * Matches the tab by equality among visible tabs only, and notifies the listener on every
     * call, even when the selection is unchanged. For example, with tabs [A hidden, B, C], asking
     * for A gives B. If all tabs are hidden, the result is A, and an empty list gives null.
     */
    fun setSelectedTab(tab: InstallmentTab?) {
        val visibleTabs = tabs.filter { it.isVisible }
        val newSelectedTab = if (tab != null) {
            visibleTabs.firstOrNull { it == tab }
        } else {
            visibleTabs.firstOrNull()
        }
        // Falls back to the first visible tab, then to the first tab, when no visible tab matches
        selectedTab = newSelectedTab ?: visibleTabs.firstOrNull() ?: tabs.firstOrNull()
        selectListener?.invoke(selectedTab)
    }
}
