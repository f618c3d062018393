package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.view.Menu
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.navigation.tab.TabRouter
import navigation.compose.Screen
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.core.navigation.compose.tab.TabScreen
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.bottom_view.CustomBottomNavigationView

/**
 * The legacy main activity's tabs: the bar gets a cell a tab; a selected tab's fragment shows in the
 * container (the others are kept, hidden) and goes on the view model's tab history, which back walks.
 * It is the app's TabRouter for the screens the tabs show (a tab index is the tab's ordinal), as the
 * main container's tab router is in the Compose shell.
 */
class TabNavigationController(
    private val fragmentManager: FragmentManager,
    private val viewModel: MainActivityWithBottomBarViewModel,
    private val activity: FragmentActivity,
    private val containerId: Int,
) : TabRouter {
    var currentTab: BottomTab = BottomTab.MAIN
        private set

    private var bar: CustomBottomNavigationView? = null
    private var onTabSelected: (BottomTab) -> Unit = {}
    private val tabScreens = HashMap<BottomTab, TabScreen>()

    /** The tab's screen stack, started on the tab's root the first time it is asked for. */
    fun tabScreen(tab: BottomTab): TabScreen =
        tabScreens.getOrPut(tab) { TabScreen(PARENT_KEY, tab.name, tab.rootScreen()) }

    /** Fills the bar and shows the first tab; [onTabSelected] hears every tab shown. */
    fun setup(view: CustomBottomNavigationView, onTabSelected: (BottomTab) -> Unit) {
        bar = view
        this.onTabSelected = onTabSelected
        // Screens that look the tab router up through Koin get this host's (as from the main container).
        ModuleManager.instance.defineModule { single<TabRouter> { this@TabNavigationController } }
        BottomTab.entries.forEach { tab ->
            // The bar's own menu holds an item a cell (selectTab maps cell i to item i); the cells draw the tab.
            view.menu.add(Menu.NONE, tab.menuId, tab.ordinal, "")
            view.addModel(CustomBottomNavigationView.NavigationItem(tab.menuId, tab.icon, tab.icon, tab.title, -1))
        }
        view.setOnBottomMenuClickListener { item ->
            BottomTab.fromMenuId(item.id)?.takeIf { it != currentTab }?.let(::show)
        }
        selectTab(currentTab, view)
    }

    /** A tap on the tab already shown. */
    fun setOnRootReopenedListener(view: CustomBottomNavigationView, listener: () -> Unit) =
        view.setOnBottomMenuSecondClickListener(listener)

    fun selectTab(tab: BottomTab, view: CustomBottomNavigationView) {
        view.selectTab(tab.menuId, false)
        show(tab)
    }

    /** Back: the shown tab's screens first, then the tab shown before. False when neither can go back. */
    fun handleBack(view: CustomBottomNavigationView, onTabChanged: () -> Unit): Boolean {
        // A page opened over the shown tab (on its root router, the activity router) closes first.
        if ((fragmentManager.findFragmentByTag(currentTab.navigationKey) as? LegacyTabFragment)?.popPage() == true) return true
        if (tabScreen(currentTab).popScreen()) return true
        val previous = viewModel.popTab()?.let(BottomTab::fromMenuId) ?: return false
        view.selectTab(previous.menuId, false)
        show(previous, record = false)
        onTabChanged()
        return true
    }

    override val currentIndex: Int get() = currentTab.ordinal

    // The tabs' fragments keep their screens' state themselves: this host holds no state keys.
    override val screenKeys: Set<String> get() = emptySet()

    override fun restoreScreenState(screenStateKey: String) = Unit

    override fun handleBack(): Boolean = bar?.let { handleBack(it) {} } ?: false

    override fun replaceScreen(screen: Screen, tabIndex: Int) {
        selectTabWithHistory(tabIndex, canReselect = false, addToHistory = true)
        tabScreen(currentTab).state.replaceTop(screen)
    }

    override fun pushScreen(screen: Screen, tabIndex: Int) {
        selectTabWithHistory(tabIndex, canReselect = false, addToHistory = true)
        tabScreen(currentTab).state.push(screen)
    }

    override fun setRootScreen(screen: Screen, tabIndex: Int) {
        selectTabWithHistory(tabIndex, canReselect = false, addToHistory = true)
        tabScreen(currentTab).state.replaceAll(screen)
    }

    /** An index out of the tabs is ignored; reselecting sends the tab back to its root. */
    override fun selectTabWithHistory(index: Int, canReselect: Boolean, addToHistory: Boolean) {
        val tab = BottomTab.entries.getOrNull(index) ?: return
        if (tab != currentTab) {
            bar?.selectTab(tab.menuId, false)
            show(tab, record = addToHistory)
        }
        if (canReselect) tabScreen(tab).let { it.state.replaceAll(it.rootScreen) }
    }

    private fun show(tab: BottomTab, record: Boolean = true) {
        val transaction = fragmentManager.beginTransaction()
        BottomTab.entries.filter { it != tab }
            .mapNotNull { fragmentManager.findFragmentByTag(it.navigationKey) }
            .forEach { transaction.hide(it) }
        val shown = fragmentManager.findFragmentByTag(tab.navigationKey)
        if (shown == null) {
            transaction.add(containerId, LegacyTabFragment.newInstance(tab), tab.navigationKey)
        } else {
            transaction.show(shown)
        }
        transaction.commitNowAllowingStateLoss()
        currentTab = tab
        if (record) viewModel.pushTab(tab.menuId)
        onTabSelected(tab)
    }

    private companion object {
        const val PARENT_KEY = "MainActivityWithBottomBar"
    }
}
