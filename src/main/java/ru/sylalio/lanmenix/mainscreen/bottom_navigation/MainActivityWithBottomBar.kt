/*
 * Hosts the main screen with its bottom bar. It inflates the layout and wires a
 * TabNavigationController to the bar and the container. It then starts observers on the view
 * model, the command router and the deep-link dispatcher. Commands from both sources go to
 * handleAppCommand, which either acts on the tabs itself or converts the command to a
 * DeepLinkCommand for handleCommand. handleCommand pushes screens onto the tab router, selects
 * tabs, and then follows each command's nextAction. At start the activity also asks for the
 * notification permission and puts a required-update dialog over the content.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.animation.ValueAnimator
import android.Manifest
import android.app.AlarmManager
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.tallavo.repository.MedsScheduleRepository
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
import ru.sylalio.lanmenix.core.ui.saa.BaseSingleActivity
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import app.chat.pharmacist.AppTheme
import updatedialogs.StoreDialog
import updatedialogs.StoreDialogState
import updatedialogs.UpdateDialog
import updatedialogs.UpdateDialogState
import updater.AppUpdateChecker
import app.command.AuthorizationFlowType
import app.command.BduiCommand
import app.command.ReferralCommand
import app.command.ShowCheckoutCommand
import app.screen2.ScreenProvider
import navigation.CheckoutNavigator
import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab
import app.command.ScreenId
import app.command.ShowTabOnMainCommand
import app.command.toDeepLinkCommand
import app.router.CommandRouter
import articles.ArticleScreenFactory
import auth.AuthNavigator
import bottombar.BottomBarTab
import catalog.CatalogDestination
import catalog.CatalogScreenFactory
import deeplink.*
import deeplinkbus.DeepLinkDispatcher
import events.EventWrapper
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import navigation.WebLauncher
import navigators.ChatScreenFactory
import navigators.InAppBrowserNavigator
import navigators.RatingScreenFactory
import navigators.RatingSource
import org.koin.core.context.GlobalContext
import product.ProductScreenFactory
import productlist.ProductListType
import productroute.ProductDestination
import profile.ProfileDestination
import profile.ProfileScreenFactory
import profiledata.ProfileRepository
import promotions.PromotionScreenFactory
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.model.tallavo.TallaVoDeeplinkArgs
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.maincontainer.tutorial.OnlinePaymentTutorialScreen
import search.SearchDestination
import search.SearchNavigator
import tallavo.PillReminderNavigator
import tallavo.TallaVoNavigator
import usermode.UserModeProvider
import usermodemodel.UserMode

/**
 * The view model is built by the defaultViewModelProviderFactory override below, so viewModel
 * resolves through the activity's Koin scope rather than through the default provider.
 */
class MainActivityWithBottomBar : BaseSingleActivity() {

  /**
   * Assigned in onCreate before anything else reads it. The bottomNavigation and rootView getters
   * read it, so neither may be used before the layout is inflated.
   */
  private lateinit var binding: ActivityMainBinding

  /**
   * Each injected dependency is resolved by Koin on first access, not when the activity is
   * constructed.
   */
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

  /**
   * Lazily created through defaultViewModelProviderFactory, which pulls its dependencies from the
   * activity's Koin scope.
   */
  private val viewModel by viewModels<MainViewModelWithBottomBar>()

  private val animator by lazy { ValueAnimator() }

  /**
   * These are getters rather than stored views, so they always go through the current binding.
   */
  private val bottomNavigation get() = binding.bottomNavigation
  private val rootView get() = binding.rootLayout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Inflating and setting the content comes first, because every observer started below writes
    // to views reached through binding.
    binding = ActivityMainBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Finishes setup once the root view is attached to the window
    binding.root.doOnAttach { onRootAttached() }

    observePopupMessages()
    observeExpressMessages()
    observeBadgeCount()
    bindTitle()
    // The tabs' host (from the .2 piece): the bar's cells and the tab shown in the container.
    navigationViewModel.setup(bottomNavigation) { }

    // Launched in onCreate, but commands are only collected from RESUMED. By then setup has
    // already given the controller its bar and container, so pushes have a place to land.
    observeCommands()
    observeOrderCancelled()
    // Adds a ComposeView over the content that shows the update dialog when an update is required.
    checkVersionActual()
    // Does nothing below API 33. On 33 and above it either requests POST_NOTIFICATIONS or, if that
    // is already granted, reschedules the reminders.
    requestNotificationPermission()

    // Tab selection events are consumed only while the screen is resumed
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // The event itself may be null. getContentIfNotHandled yields each event only once, so
        // re-collecting after a later resume does not select a tab that was already handled.
        viewModel.tabSelectionEvents.collect { event ->
          event?.getContentIfNotHandled()?.let { (position, smoothScroll) ->
            selectTab(position, smoothScroll)
          }
        }
      }
    }
  }

  /**
   * Moves the bar's highlight and the container's tab together, and a null smoothScroll counts as
   * false. If BottomTab.fromMenuId finds nothing for the position, only the bar moves and the
   * shown tab stays as it was.
   */
  fun selectTab(position: Int, smoothScroll: Boolean?) {
    bottomNavigation.selectTab(position, smoothScroll ?: false)
    BottomTab.fromMenuId(position)?.let { navigationViewModel.selectTab(it, bottomNavigation) }
  }

  private fun onRootAttached() {
    viewModel.onRootAttached()
  }

  private fun observePopupMessages() {
    // Collected for the whole lifetime of lifecycleScope, not only while started, so a popup can
    // be shown while the screen is in the background. onPopupClosed gets back the same popup
    // object when the user closes it.
    lifecycleScope.launch {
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
      // Collection restarts on every return to STARTED. The inequality check below keeps that
      // restart from setting or announcing the same title again.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.title.collect { text ->
          if (titleView.text != text) {
            titleView.text = text
            titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
          }
        }
      }
    }
  }

  // Merged from MainActivityWithBottomBar.2.kt: the notification permission, the reminders it
  // restores, and the order-cancelled popup.
  private val reminderScheduler by inject<MedsScheduleRepository>()

  /**
   * Registered in a property initializer, so it is in place before the activity starts, as
   * registerForActivityResult requires. A grant reschedules every reminder. A denial does nothing.
   */
  private val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
    ActivityResultContracts.RequestPermission()
  ) { isGranted ->
    if (isGranted) {
      showPushPermissionBanner()
    }
  }

  private fun requestNotificationPermission() {
    // The runtime notification permission only exists from API 33, so older devices skip this
    // whole block.
    if (Build.VERSION.SDK_INT >= 33) {
      if (ContextCompat.checkSelfPermission(
          this,
          Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
      ) {
        // When the permission is already granted, reminders are rescheduled only if exact alarms
        // can be scheduled. Otherwise nothing happens and no request is made.
        val alarmManager =
          ContextCompat.getSystemService(this, AlarmManager::class.java)!!
        if (alarmManager.canScheduleExactAlarms()) {
          showPushPermissionBanner()
        }
      } else {
        // The user's answer arrives in the launcher callback above.
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
      }
    }
  }

  private fun showPushPermissionBanner() {
    // Only asks the reminder scheduler to reschedule every notification. Nothing is shown on
    // screen here.
    reminderScheduler.rescheduleAllNotifications()
  }

  /** The view model's order-cancelled events (its `showPopupCancelOrder`), each shown once. */
  private fun observeOrderCancelled() {
    lifecycleScope.launch {
      // Collected for the whole lifetime of lifecycleScope. Each wrapper yields its (orderId,
      // isOnlinePaid) pair once, so a later re-collection cannot show a second popup for the same
      // cancellation.
      viewModel.pageSelectionEvents.collect { event ->
        event.getContentIfNotHandled()?.let { (orderId, isOnlinePaid) ->
          showOrderCancelledPopup(orderId, isOnlinePaid)
        }
      }
    }
  }

  fun showOrderCancelledPopup(orderId: Int, isOnlinePaid: Boolean?) {
    // Only true picks the online-payment wording. For example, isOnlinePaid = null or false both
    // give the without-online-pay text.
    val message =
      if (isOnlinePaid != null && isOnlinePaid)
        getString(R.string.order_cancelled_with_online_pay)
      else
        getString(R.string.order_cancelled_without_online_pay)

    // The title is always the order-cancelled string, and the body is the message chosen above.
    rootView.showPopup("", getString(R.string.order_order_cancelled), message)
  }

  // Merged from MainActivityWithBottomBar.2.kt: the tabs' host and the members the tabs use.

  /** The view models of this activity come from the Koin modules the start-up loads. */
  @OptIn(KoinInternalApi::class)
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = MainActivityWithBottomBarViewModelFactory(this, null, null, getKoinScope())()

  /**
   * Lazy, so it is first built by the setup call in onCreate and lives as long as the activity. It
   * owns tab switching in the container and also backs tabRouter, which every command handler
   * below pushes onto.
   */
  private val navigationViewModel by lazy {
    TabNavigationController(supportFragmentManager, viewModel, this, R.id.container)
  }

  /** The tabs' router, which the tabs' screens navigate by. */
  internal val tabRouter: TabNavigationController get() = navigationViewModel

  /**
   * The tabs get the back press first. Only when handleBack returns false is it passed on to the
   * dispatcher.
   */
  override fun onBackPressed() {
    if (!navigationViewModel.handleBack(bottomNavigation) {}) {
      onBackPressedDispatcher.onBackPressed()
    }
  }

  /**
   * Converts the app-wide Tab enum to the bar's tab and switches through the controller, which is
   * also handed the bar.
   */
  fun setTab(tab: Tab) {
    navigationViewModel.selectTab(BottomTab.fromTab(tab), bottomNavigation)
  }

  /**
   * Uses GONE rather than INVISIBLE, so the bar gives up its space in the layout while hidden.
   */
  fun setBottomNavigationVisible(isShow: Boolean) {
    bottomNavigation.visibility = if (isShow) View.VISIBLE else View.GONE
  }

  /**
   * Reads the laid-out height, which is 0 until the bar has gone through layout.
   */
  fun getBottomNavigationHeight(): Int =
    bottomNavigation.height

  fun getRootContainer(): ViewGroup = rootView

  /** The root view's attach (OneShotAttachListener's name for [onRootAttached]). */
  internal fun onWindowAttached() = onRootAttached()

  // Merged from MainActivityWithBottomBar.2.kt: the commands to the tabs (its handleCommand), in the command types
  // and with the screen factories and navigators of the main container's.
  private val commandRouter by inject<CommandRouter>()
  private val deepLinkDispatcher by inject<DeepLinkDispatcher>()
  private val catalogScreenFactory by inject<CatalogScreenFactory>()
  private val productScreenFactory by inject<ProductScreenFactory>()
  private val profileScreenFactory by inject<ProfileScreenFactory>()
  private val promotionScreenFactory by inject<PromotionScreenFactory>()
  private val searchNavigator by inject<SearchNavigator>()
  private val authNavigator by inject<AuthNavigator>()
  private val webLauncher by inject<WebLauncher>()

  /**
   * Commands are handled only while resumed: the one that waited for the main screen (the splash's launch link,
   * deferred while no Compose container is up), then those handed to the main screen.
   */
  private fun observeCommands() {
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        val waiting = AuthorizationFlowType.WAIT_COMPOSE_INITIALIZATION
        // A command parked under WAIT_COMPOSE_INITIALIZATION is taken only if opensOnTabs accepts
        // it. Otherwise it stays pending for another screen. It is cleared before it is handled,
        // so re-entering RESUMED cannot run it twice.
        commandRouter.pendingCommand(waiting)?.takeIf(::opensOnTabs)?.let {
          commandRouter.clearPending(waiting)
          handleAppCommand(it)
        }
        // Both sources merge into one stream. Router events are unwrapped so each fires once. An
        // already-handled event becomes null and matches neither branch, and values of any other
        // type are ignored the same way.
        merge(
          commandRouter.getChannel(ScreenId.MAIN).map { (it as? EventWrapper<*>)?.getContentIfNotHandled() },
          deepLinkDispatcher.commandsFor(DeepLinkTarget.MAIN),
        ).collect { command ->
          when (command) {
            is DeepLinkCommand -> handleCommand(command)
            is app.command.Command -> handleAppCommand(command)
          }
        }
      }
    }
  }

  // Merged from MainActivityWithBottomBar.2.kt (checkVersionActual): a required update is asked for at the start, with
  // the main container's update dialog; its update button opens the store sheet.
  private val appUpdateChecker by inject<AppUpdateChecker>()

  private fun checkVersionActual() {
    val prompt = ComposeView(this).apply {
      setContent {
        AppTheme {
          // remember seeds the dialog's visibility once from isUpdateRequired. Dismissing sets it
          // to false, and it stays closed for as long as this composition lives.
          var isUpdateAsked by remember { mutableStateOf(appUpdateChecker.isUpdateRequired()) }
          var storeDialog by remember { mutableStateOf(StoreDialogState()) }
          // The lambda inside the state opens the store sheet, checking store availability at tap
          // time. The lambda passed to UpdateDialog only hides the update dialog.
          UpdateDialog(UpdateDialogState(isUpdateAsked) { storeDialog = StoreDialogState(true, appUpdateChecker.isStoreAvailable(context)) }) {
            isUpdateAsked = false
          }
          // Closing the sheet copies the state with only isVisible changed, so the availability
          // flag it was opened with is kept.
          StoreDialog(storeDialog) { storeDialog = storeDialog.copy(isVisible = false) }
        }
      }
    }
    // Added on top of the existing content view, full width and wrap-content high, so the dialogs
    // can appear over the screen without replacing binding.root.
    addContentView(prompt, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
  }

  /** Merged from MainActivityWithBottomBar.2.kt (observeCheckoutEvents): the remote express message, shown once. */
  private fun observeExpressMessages() {
    // Observed with the activity as owner, so nothing is delivered after it is destroyed. LiveData
    // hands its latest value to each new observer, and getContentIfNotHandled keeps that
    // re-delivery from showing the message twice.
    viewModel.expressMessageEvents.observe(this) { event ->
      event.getContentIfNotHandled()?.let { rootView.showPopup(it.emoji, it.title, it.message) }
    }
  }

  /**
   * Decides whether a parked command belongs here. It accepts the five kinds handleAppCommand acts
   * on directly, plus anything that converts to a DeepLinkCommand. A command that fits neither is
   * left pending.
   */
  private fun opensOnTabs(command: app.command.Command): Boolean =
    command is ShowTabOnMainCommand || command is ReferralCommand || command is BduiCommand ||
      command is ShowCheckoutCommand || command == app.command.OnlinePaymentTutorialCommand || command.toDeepLinkCommand() != null

  /** An app command: a tab asked for and what it carries next, a link's wrapper's command, or its deep-link twin. */
  private fun handleAppCommand(command: app.command.Command) {
    when (command) {
      is ShowTabOnMainCommand -> {
        // A null tab keeps the current index. The carried next command runs only after the switch.
        tabRouter.selectTab(command.tab?.ordinal ?: tabRouter.currentIndex)
        command.next?.let(::handleAppCommand)
      }
      is ReferralCommand -> command.next?.let(::handleAppCommand)
      // The bdui_screen link's server-driven page, the checkout link's order form and the payment tutorial, as the
      // main container opens them.
      is BduiCommand -> tabRouter.push(GlobalContext.get().get<ScreenProvider>().getScreen(command.id, command.url))
      is ShowCheckoutCommand -> tabRouter.push(
        GlobalContext.get().get<CheckoutNavigator>()
          .getContainerScreen(command.isInstallmentAvailable, DeliveryTypeTab.fromValue(command.selectedDeliveryTypeTab), null)
      )
      // The app-command form of the tutorial. handleCommand has a deep-link form that pushes the
      // same screen.
      app.command.OnlinePaymentTutorialCommand -> tabRouter.push(OnlinePaymentTutorialScreen())
      else -> command.toDeepLinkCommand()?.let(::handleCommand)
    }
  }

  /**
   * Runs one command on the tabs, then what it carries next. A command whose screen the main container opens on its
   * own (activity-wide) router (sheets, the bonus account, region, delivery, support) has no place here and is dropped.
   */
  internal fun handleCommand(command: DeepLinkCommand) {
    val tabs = tabRouter
    // openTab turns a null BottomBarTab into the current index. For example, a TabCommand with no
    // tab re-selects the tab already shown, using only its resetStack flag.
    fun openTab(tab: BottomBarTab?, resetStack: Boolean) = tabs.selectTab(tab?.ordinal ?: tabs.currentIndex, resetStack)
    when (command) {
      is HomeCommand -> openTab(BottomBarTab.MAIN, true)
      is TabCommand -> openTab(command.tab, command.resetStack)
      is CategoryCommand -> tabs.push(
        catalogScreenFactory.create(
          CatalogDestination.ProductList(categoryId = command.categoryId, title = command.title, isFromDeepLink = command.isFromDeepLink)
        )
      )
      is CatalogCommand -> tabs.push(
        catalogScreenFactory.create(
          CatalogDestination.Root(command.categoryId, command.categoryName, command.openSubcategory)
        )
      )
      AllCategoriesCommand -> tabs.push(catalogScreenFactory.create(CatalogDestination.AllCategories()))
      is ProductCommand -> tabs.push(
        productScreenFactory.create(ProductDestination.ById(command.productId, command.name, source = Source.EXTERNAL_LINK, ean = command.ean))
      )
      is FilterCommand -> tabs.push(
        catalogScreenFactory.create(
          CatalogDestination.ProductList(filter = command.filter, isFromDeepLink = command.isFromDeepLink, openFilters = command.openFilters)
        )
      )
      is ManufacturerCommand -> tabs.push(catalogScreenFactory.create(CatalogDestination.ProductList(manufacturer = command.manufacturer)))
      is SearchCommand -> {
        // An unknown or missing sort value falls back to NO_SORT.
        val sortType = SortType.entries.firstOrNull { it.value == command.sort } ?: SortType.NO_SORT
        searchNavigator.open(tabs, SearchDestination.Query(command.query, sortType))
      }
      is ScannerCommand -> searchNavigator.open(tabs, SearchDestination.Scanner(Source.fromScreen(command.sourceScreen)))
      is AuthCommand -> authNavigator.open(
        tabs, command.isRegistration, command.returnTab?.ordinal ?: tabs.currentIndex, Source.fromScreen(command.sourceScreen)
      )
      is LoginCommand -> authNavigator.open(tabs, returnTabIndex = tabs.currentIndex, source = Source.MAIN)
      // Pushes the navigator's auth screen directly with PROFILE as the source, without going
      // through its open path.
      AuthScreenCommand -> tabs.push(authNavigator.createScreen(Source.PROFILE))
      is CartCommand -> {
        // The cart tab opens and its screen takes the command (what to put in the cart).
        openTab(BottomBarTab.CART, false)
        deepLinkDispatcher.forward(command, DeepLinkTarget.CART_TAB)
      }
      // Only forwarded to the main tab's listeners. No tab is selected here, unlike the cart case
      // above.
      MainPageCommand -> deepLinkDispatcher.forward(command, DeepLinkTarget.MAIN_TAB)
      is PromotionCommand -> {
        // The promotion opens on a fresh home stack, as the .2's promo command did.
        openTab(BottomBarTab.MAIN, true)
        tabs.push(promotionScreenFactory.create(command.promotionId))
      }
      is ArticleCommand -> tabs.pushScreen(
        GlobalContext.get().get<ArticleScreenFactory>().create(command.articleId, command.title), BottomBarTab.MAIN.ordinal
      )
      is OrderDetailsCommand -> tabs.push(
        profileScreenFactory.create(
          command.orderId?.let { ProfileDestination.Order(it, true, command.orderNumber) } ?: ProfileDestination.Orders
        )
      )
      // Logged-in users get the orders list, and everyone else gets the profile root, checked at
      // the moment the command runs.
      MyOrdersCommand -> tabs.push(
        profileScreenFactory.create(
          if (GlobalContext.get().get<ProfileRepository>().isLoggedIn()) ProfileDestination.Orders else ProfileDestination.Root
        )
      )
      SettingsCommand -> tabs.push(profileScreenFactory.create(ProfileDestination.Settings))
      AddressesCommand -> tabs.push(profileScreenFactory.create(ProfileDestination.Addresses))
      ProfileNotificationsCommand -> tabs.push(profileScreenFactory.create(ProfileDestination.Notifications))
      PersonalDataCommand -> tabs.push(profileScreenFactory.create(ProfileDestination.PersonalData))
      BonusesCommand -> tabs.push(profileScreenFactory.create(ProfileDestination.Bonuses(true)))
      is ReviewCommand -> tabs.push(
        profileScreenFactory.create(ProfileDestination.Review(command.productId, command.orderId, command.rating, true))
      )
      is RateOrderCommand -> tabs.push(
        GlobalContext.get().get<RatingScreenFactory>().create(
          command.orderId, command.rating, RatingSource.fromValue(command.source ?: RatingSource.PUSH.value), "evaluate_dialog"
        )
      )
      is ChatCommand -> tabs.push(
        GlobalContext.get().get<ChatScreenFactory>()
          .create(this, GlobalContext.get().get<UserModeProvider>().getUserMode() == UserMode.Pharmacist)
      )
      is PillReminderCommand -> {
        // A negative reminder id or no pills falls back to the pill box.
        if (command.reminderId >= 0 && command.pillIds.isNotEmpty()) {
          GlobalContext.get().get<PillReminderNavigator>().open(tabs, command.reminderId, command.pillIds)
        } else {
          GlobalContext.get().get<TallaVoNavigator>().open(tabs, source = Source.PUSH)
        }
      }
      is TallaVoCommand -> {
        val args = command.pillId?.let {
          TallaVoDeeplinkArgs(it, command.courseId, command.name, command.dosage, command.time, command.date, command.action)
        }
        // args is built only when pillId is present. Otherwise the navigator is opened with null
        // args.
        GlobalContext.get().get<TallaVoNavigator>().open(tabs, true, Source.PUSH, args)
      }
      is CollectionCommand -> tabs.push(
        catalogScreenFactory.create(CatalogDestination.Collection(command.collectionId, command.title, command.imageUrl))
      )
      is PromoProductsCommand -> tabs.push(
        catalogScreenFactory.create(CatalogDestination.PromoProducts(command.promoId, command.title, ProductListType.PROMO))
      )
      is WebViewCommand -> webLauncher.openUrl(tabs, command.url, WebViewURLs.LINK, null, "")
      is InAppBrowserCommand -> GlobalContext.get().get<InAppBrowserNavigator>().open(tabs, command.url)
      // The deep-link object of this name, handled the same way as its app-command counterpart in
      // handleAppCommand.
      OnlinePaymentTutorialCommand -> tabs.push(OnlinePaymentTutorialScreen())
      else -> Unit
    }
    // What the command carries next: another command runs here, anything else goes to the dispatcher.
    when (val next = command.nextAction) {
      // A null nextAction ends the chain. A DeepLinkCommand recurses into handleCommand after the
      // current command has been fully handled, so a chain of n commands runs n nested calls in
      // order.
      null -> Unit
      is DeepLinkCommand -> handleCommand(next)
      else -> deepLinkDispatcher.dispatch(next)
    }
  }
}
