package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.accessibility.AccessibilityEvent
import androidx.activity.viewModels
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import mainscreen.R
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import ru.sylalio.lanmenix.core.model.enums.Tab
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnAttach
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cache.LocalCache
import cloud.FirebaseRepo
import eventbus.EventBusSubscription
import kotlinx.coroutines.launch
import orders.OrdersRepo
import org.koin.android.ext.android.inject
import profile.ProfileRepo
import repository.BadgeRepo
import repository.ConfigRepo
import repository.CounterRepo
import repository.TabRepo
import ru.sylalio.lanmenix.databinding.ActivityMainBinding
import session.NavRepo
import session.SessionRepo

class MainActivityWithBottomBar : AppCompatActivity() {

  private lateinit var binding: ActivityMainBinding

  private val localCache by inject<LocalCache>()
  private val counterRepo by inject<CounterRepo>()
  private val configRepo by inject<ConfigRepo>()
  private val eventBusSubscription by inject<EventBusSubscription>()
  private val ordersRepo by inject<OrdersRepo>()
  private val badgeRepo by inject<BadgeRepo>()
  private val sessionRepo by inject<SessionRepo>()
  private val navRepo by inject<NavRepo>()
  private val firebaseRepo by inject<FirebaseRepo>()
  private val profileRepo by inject<ProfileRepo>()
  private val tabRepo by inject<TabRepo>()

  private val viewModel by viewModels<MainViewModelWithBottomBar>()

  /**
   * The animator is created on first use only.
   */
  private val animator by lazy { ValueAnimator() }

  private val bottomNavigation get() = binding.bottomNavigation
  private val rootView get() = binding.rootLayout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding must be set before any collector reads bottomNavigation, rootView or the header.
    binding = ActivityMainBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Finishes setup once the root view is attached to the window
    binding.root.doOnAttach { onRootAttached() }

    observePopupMessages()
    observeBadgeCount()
    bindTitle()
    // The tabs' host (from the .2 piece): the bar's cells and the tab shown in the container.
    navigationViewModel.setup(bottomNavigation) { }

    // Tab selection events are consumed only while the screen is resumed
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.tabSelectionEvents.collect { event ->
          event?.getContentIfNotHandled()?.let { (position, smoothScroll) ->
            selectTab(position, smoothScroll)
          }
        }
      }
    }
  }

  fun selectTab(position: Int, smoothScroll: Boolean?) {
    // A null smoothScroll is treated as false, so the switch happens without smooth scrolling.
    bottomNavigation.selectTab(position, smoothScroll ?: false)
    BottomTab.fromMenuId(position)?.let { navigationViewModel.selectTab(it, bottomNavigation) }
  }

  private fun onRootAttached() {
    viewModel.onRootAttached()
  }

  private fun observePopupMessages() {
    lifecycleScope.launch {
      // This collector is not tied to a lifecycle state and keeps running until the activity's
      // scope is cancelled, including while stopped.
      viewModel.popups.collect { popup ->
        rootView.showPopup(popup) { viewModel.onPopupClosed(popup) }
      }
    }
  }

  private fun observeBadgeCount() {
    lifecycleScope.launch {
      viewModel.badgeCount.collect { count ->
        // Item 4 of the bottom bar shows a badge while the count is positive
        if (count > 0) {
          bottomNavigation.showBadge(4, true)
        } else {
          bottomNavigation.showBadge(4, false)
        }
      }
    }
  }

  private fun bindTitle() {
    val titleView = binding.header.titleView
    lifecycleScope.launch {
      // Collection stops below STARTED and restarts on return, so the latest title is reapplied
      // after the screen comes back.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.title.collect { text ->
          if (titleView.text != text) {
            // Only an actual change assigns the text and fires the accessibility event, so
            // re-emitting the same title stays silent.
            titleView.text = text
            titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
          }
        }
      }
    }
  }

  // Merged from MainActivityWithBottomBar.2.kt: the tabs' host and the members the tabs use.

  /** The view models of this activity come from the Koin modules the start-up loads. */
  @OptIn(KoinInternalApi::class)
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = MainActivityWithBottomBarViewModelFactory(this, null, null, getKoinScope())()

  private val navigationViewModel by lazy {
    TabNavigationController(supportFragmentManager, viewModel, this, R.id.container)
  }

  /** The tabs' router, which the tabs' screens navigate by. */
  internal val tabRouter: TabNavigationController get() = navigationViewModel

  override fun onBackPressed() {
    // Tab navigation handles back first; only when it declines does the system dispatcher get
    // the event, which may finish the activity.
    if (!navigationViewModel.handleBack(bottomNavigation) {}) {
      onBackPressedDispatcher.onBackPressed()
    }
  }

  fun setTab(tab: Tab) {
    navigationViewModel.selectTab(BottomTab.fromTab(tab), bottomNavigation)
  }

  fun setBottomNavigationVisible(isShow: Boolean) {
    bottomNavigation.visibility = if (isShow) View.VISIBLE else View.GONE
  }

  fun getBottomNavigationHeight(): Int =
    bottomNavigation.height

  fun getRootContainer(): ViewGroup = rootView

  /** The root view's attach (OneShotAttachListener's name for [onRootAttached]). */
  internal fun onWindowAttached() = onRootAttached()
}
