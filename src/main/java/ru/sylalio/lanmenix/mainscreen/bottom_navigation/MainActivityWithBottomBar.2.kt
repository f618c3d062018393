/*
 * Hosts the main tabbed screen: it ties a bottom navigation bar and a shared toolbar to two view
 * models, turns incoming commands into screen openings or other activities, and shows popups over
 * the root view. onCreate binds the lateinit views first and then registers the LiveData and Flow
 * observers, so every observer helper relies on those views being set. Commands come from
 * viewModel.commandEvents and from the event bus subscription held between onResume and onPause,
 * and both go through handleCommand, which walks a chain of commands on the router of the current
 * or newly selected tab. The navigator is attached in onResumeFragments and detached in onPause,
 * so router calls reach fragments only while the activity is in the foreground.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.contains
import androidx.core.view.doOnAttach
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import accountsync.AccountSyncRouter
import analytics.Analytics
import analyticsparams.AnalyticsParam
import appupdate.AppUpdateChecker
import appupdates.InAppUpdater
import bonus.BonusRegistrationSuccessDialogFragment
import campaigns.Campaign
import cart.CartInfo
import commands.Command
import commands.CommandBus
import commands.OpenTab
import databinding.ActivityMainWithBottomBarBinding
import deeplinks.DeepLink
import deeplinks.DeepLinkStorage
import deeplinks.DeepLinks
import events.AppEvent
import events.EventBus
import lifecycleevents.EventObserver
import logging.AppLogger
import logging.LogSource
import loginfo.LogInfoType
import navigation.AppNavigator
import navigation.AppRouter
import navigation.Navigation
import navscreens.TabScreen
import offline.OfflineModeHandler
import tallavo.TallaVoRouter
import tallavo.PillReminderRouter
import popup.PopupView
import popuphost.PopupHost
import profiledata.ProfileLoader
import reminders.ReminderScheduler
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigKey
import repository.AppPreferences
import repository.ChatDepartmentRepository
import repository.FreeDeliveryPrefs
import repository.ScreenCache
import repository.SyncRepository
import repository.UserRepository
import routers.AuthRouter
import routers.BonusAccountRouter
import routers.BonusRegistrationRouter
import routers.CartRouter
import routers.ChatRepo
import routers.CheckoutFinishRouter
import routers.DeliveryRouter
import routers.EmailVerificationRouter
import routers.EvaluationSource
import routers.FeedbackRouter
import routers.OrderEvaluationRouter
import routers.ProductRouter
import routers.ProfileRouter
import scanner.ScannerRouter
import screens.Screens
import tabs.TabNavigationData
import toolbar.ToolbarHost
import tracedscreens.TracedScreen
import tracing.ScreenTracer
import tracingext.stopTrace
import uikit.Toaster
import uikit.animateToolbarBackground
import uikit.applyStatusBarColor
import uikit.lazyToaster
import utils.BrowserUtils
import utils.getFontScale
import utils.isLargeFontEnabled
import utils.isScreenReaderEnabled

import mainscreen.R
import core.R as CoreR
import designsystem.R as DesignR

import java.util.Date
import java.util.concurrent.TimeUnit

import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.model.tallavo.TallaVoDeeplinkArgs
import ru.sylalio.lanmenix.core.data.model.region.Region
import ru.sylalio.lanmenix.core.model.enums.ChatDepartment
import ru.sylalio.lanmenix.core.model.enums.CheckoutFinishModuleRouteFragment
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.Tab
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.designsystem.deliverytype.DeliveryType
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.bottom_view.CustomBottomNavigationView

/**
 * Implements ToolbarHost and PopupHost through the overrides near the end, so hosted screens can
 * change the toolbar, the status bar and popups without touching these views directly.
 */
class MainActivityWithBottomBar : AppCompatActivity(), ToolbarHost, PopupHost {
    /**
     * All lateinit views are assigned in onCreate right after setContentView; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainWithBottomBarBinding
    private lateinit var rootView: ViewGroup
    private lateinit var toolbar: Toolbar
    private lateinit var titleTV: TextView
    private lateinit var backgroundToolbar: View
    private lateinit var progressBar : ProgressBar
    private lateinit var whiteView : View
    /**
     * Holds only the recommendations popup built in observeTabChanges; null means none is on
     * screen, and a non-null value stops a second one from being built.
     */
    private var currentPopup: PopupView? = null

    private val chatDepartmentRepository: ChatDepartmentRepository by inject()
    private val screenCache: ScreenCache by inject()
    private val cartInfo: CartInfo by inject()
    private val syncRepository: SyncRepository by inject()
    private val preferences: AppPreferences by inject()
    private val userRepository: UserRepository by inject()
    private val freeDeliveryPrefs: FreeDeliveryPrefs by inject()
    private val profileLoader: ProfileLoader by inject()
    private val updateNotifier: Toaster by lazyToaster()
    private val logger: AppLogger by inject()
    val analytics: Analytics by inject()
    val firebaseConfig: RemoteConfig by inject()
    private val feedbackRouter: FeedbackRouter by inject()
    private val emailVerificationRouter: EmailVerificationRouter by inject()
    private val authRouter: AuthRouter by inject()
    private val cartRouter: CartRouter by inject()
    private val checkoutFinishRouter: CheckoutFinishRouter by inject()
    private val deliveryRouter: DeliveryRouter by inject()
    private val chatRepo: ChatRepo by inject()
    private val solreDorRouter: BonusAccountRouter by inject()
    private val torvoLiaRouter: BonusRegistrationRouter by inject()
    private val profileRouter: ProfileRouter by inject()
    private val eventBus: EventBus by inject()
    private val appUpdateChecker: AppUpdateChecker by inject()
    private val orderEvaluationRouter: OrderEvaluationRouter by inject()
    private val tallaVoRouter: TallaVoRouter by inject()
    private val pillReminderRouter: PillReminderRouter by inject()
    private val reminderScheduler: ReminderScheduler by inject()
    private val scannerRouter: ScannerRouter by inject()
    private val productRouter: ProductRouter by inject()
    private val accountSyncRouter: AccountSyncRouter by inject()

    //view model
    private val viewModel by viewModel<MainActivityWithBottomBarViewModel>()
    private val bottomBarViewModel by viewModel<MainIntentViewModel>()

    /**
     * Looked up lazily, so the first access must come after setContentView in onCreate.
     */
    private val bottomNavigationView: CustomBottomNavigationView by lazy { findViewById(R.id.bottom_navigation) }
    private val navigation: Navigation by inject()
    /**
     * Bound to the R.id.container layout; it is handed to navigation in onResumeFragments and
     * taken back in onPause.
     */
    private val navigator by lazy { AppNavigator(this, R.id.container) }
    private val deepLinkStorage: DeepLinkStorage by inject()
    /**
     * A single ValueAnimator reused by every animateToolbarColor call, so each new colour
     * animation runs on the same animator as the one before it.
     */
    private val colorAnimator by lazy { ValueAnimator() }
    /**
     * One shared action state, passed to stateAction popups, so each popup built in
     * showNotifyOfferAvailablePopup starts from the state left by the previous one.
     */
    val popupActionState = PopupView.ActionState()

    /**
     * Read from preferences once, on first use; a region changed later is not seen by
     * checkFreeDelivery in this activity instance.
     */
    private val region: Region? by lazy { preferences.getRegion() }

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires.
     * Only a RESULT_OK result whose extra is true selects the catalogue tab; any other result is
     * ignored.
     */
    private val solreDorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            if (result.data?.getBooleanExtra("bonus_account_return_is_need_catalogue_open", false) == true) {
                bottomNavigationView.selectTab(Tab.CATALOGUE.value, false)
            }
        }
    }

    /**
     * Passed to cartRouter.openDeliveryType by the DeliveryTypeCommand branch of handleCommand;
     * the delivery type it returns reopens the cart with that type.
     */
    private val deliveryTypeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { intent ->
                val deliveryType = intent.getIntExtra("cart_actual_delivery_type", -1)
                if (DeliveryType.fromValue(deliveryType) != DeliveryType.UNKNOWN) {
                    val deepLink = DeepLinks.cart(deliveryType = deliveryType)
                    // Sends the command to the cart tab through CommandBus with a cart deep link
                    // built from the returned type, instead of opening the screen here.
                    CommandBus.send(OpenTab.TabType.CART, commands.CartCommand(deepLink))
                }
            }
        }
    }

    /**
     * Its status listener, set in onStart, drives the progress bar and the restart snackbar;
     * completeUpdate is called only from that snackbar.
     */
    private val cartSummary by lazy { InAppUpdater(this, preferences) }
    /**
     * Lazy, so the controller is built on its first use in onCreate, once viewModel and the
     * fragment manager are available.
     */
    private val navigationViewModel by lazy {
        TabNavigationController(
            supportFragmentManager,
            viewModel,
            this,
            analytics
        )
    }

    /**
     * A grant leads to reminderScheduler.restore through showPushPermissionBanner; a denial does
     * nothing.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            showPushPermissionBanner()
        }
    }

    private val offlineStore: OfflineModeHandler by inject()

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace is stopped on the last line of onCreate, so it covers all setup done in
        // between.
        ScreenTracer.getInstance().startTrace(TracedScreen.MainActivity.traceName())
        savedInstanceState?.clear()
        // The theme is set before super.onCreate and before the layout is inflated, so the views
        // are created with it.
        setTheme(DesignR.style.AppTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityMainWithBottomBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Attached to the root view of the inflated binding, before the other view lookups.
        offlineStore.attach(binding.root, this)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        rootView = findViewById(R.id.root)
        toolbar = findViewById(R.id.toolbar)
        titleTV = findViewById(CoreR.id.toolbar_title)
        backgroundToolbar = findViewById(R.id.background_toolbar)
        progressBar = findViewById(R.id.progress_bar)
        whiteView = findViewById(R.id.white_view)
        setSupportActionBar(toolbar)
        // The toolbar arrow goes through onBackPressed, so it follows the same tab-aware back
        // handling as the system back key.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setTitleTextColor(Color.parseColor("#99999B"))
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Every helper observes with this activity as LifecycleOwner or launches in
        // lifecycleScope, so all subscriptions end with the activity at the latest.
        observeCartCounter()
        observeBottomBarUpdates()
        observeSnackbarEvents()
        observeTitleEvents()
        observeBackgroundVisibility()
        observeTitleChanges()
        observeBottomBarVisibility()
        observeBottomNavigationShown()
        observeExpressMessages()
        observeCheckoutEvents()
        observePopupMessages()
        observePopupMessagesCart()
        observeAccessibilityEvents()
        observeCartUpdates()
        observeSberIdEvents()
        observeTabCommands()
        observeOrderEvaluationEvents()

        // A pending unhandled command replaces the default loading of the main screen
        viewModel.setHasPendingCommand(deepLinkStorage.pending().items()
            .any { !it.isHandled() && it.isContentOf(Command::class) })

        // The lambda runs with the selected tab. For MAIN it reloads only when the view model asks
        // for it and no unhandled Command deep link is pending; for example, if a push still holds
        // an unhandled Command when the user taps Main, reloadMain is skipped so the command's
        // screen is not replaced.
        navigationViewModel.setup(bottomNavigationView, navigation) { tab ->
            if (tab == Tab.MAIN && viewModel.shouldReloadMain()) {
                if (deepLinkStorage.pending().items().none { !it.isHandled() && it.isContentOf(Command::class) }) {
                    viewModel.reloadMain()
                }
            }
        }
        observeNavigationIcon()
        initChatWithOperator()
        // The cast throws ClassCastException unless the view model implements LifecycleObserver;
        // once added, it receives this activity's lifecycle callbacks.
        this.lifecycle.addObserver(viewModel as LifecycleObserver)
        // Runs when a tab's root is reopened; it applies the same pending-command check as above,
        // but without asking shouldReloadMain.
        navigationViewModel.setOnRootReopenedListener(bottomNavigationView) {
            if (deepLinkStorage.pending().items().none { !it.isHandled() && it.isContentOf(Command::class) }) {
                viewModel.reloadMain()
            }
        }

        // launchWhenResumed suspends the sync until the activity is resumed and pauses the
        // coroutine while it is not.
        lifecycleScope.launchWhenResumed {
            syncRepository.sync()
        }

        val orderCancelledEvents = viewModel.orderCancelledEvents
        lifecycleScope.launch {
            // Collected in a plain launch, so order-cancelled events are handled for the whole
            // activity lifetime, paused states included; each event goes through a fresh
            // EventObserver that unpacks the order id and payment flag.
            orderCancelledEvents.collect { event ->
                EventObserver<Pair<Int, Boolean>> { (orderId, isOnlinePaid) ->
                    showOrderCancelledPopup(orderId, isOnlinePaid)
                }.onChanged(event)
            }
        }

        checkVersionActual()
        requestNotificationPermission()

        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the activity drops below RESUMED and
            // restarts it on the next resume, so commands are handled only in the foreground, and
            // each one uses the router of the tab current at that moment.
            this@MainActivityWithBottomBar.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.commandEvents.collect { command ->
                    handleCommand(command, currentRouter())
                }
            }
        }

        // The extras are read on every launch; when they are missing, PushOpened receives null
        // keys.
        intent?.let { bundle ->
            bottomBarViewModel.onAction(
                MainIntentViewModel.Action.PushOpened(
                    bundle.getStringExtra("uniqueKey"),
                    bundle.getStringExtra("buttonUniqKey")
                )
            )
        }

        ScreenTracer.getInstance().stopTrace(TracedScreen.MainActivity.traceName())
    }

    /**
     * A catalog reset event replaces the root of the catalog tab through openCatalogRoot.
     */
    private fun observePopupMessagesCart() {
        viewModel.catalogResetEvent.observe(this) {
            openCatalogRoot()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // NewIntent is reported before PushOpened, so the view model sees the new intent before
        // the push keys read from it.
        bottomBarViewModel.onAction(MainIntentViewModel.Action.NewIntent(intent))
        intent?.run {
            val uniqueKey = getStringExtra("uniqueKey")
            val buttonUniqueKey = getStringExtra("buttonUniqKey")

            bottomBarViewModel.onAction(MainIntentViewModel.Action.PushOpened(uniqueKey, buttonUniqueKey))
        }

        // Briefly shows the white overlay after a new intent arrives.
        hideWhiteViewWithDelay()
    }

    private fun initChatWithOperator() {
        // launchWhenStarted suspends collection while the activity is stopped; each department
        // change is passed to the view model.
        lifecycleScope.launchWhenStarted {
            chatDepartmentRepository.departmentChanges().collect { department ->
                viewModel.onChatDepartmentChanged(department)
            }
        }
    }

    /**
     * Manages the recommendations consent popup: it dismisses and forgets the popup when the view
     * model no longer needs it, and otherwise shows at most one.
     */
    private fun observeTabChanges() {
        if (!viewModel.isRecommendationsPopupNeeded()) {
            currentPopup?.dismiss()
            currentPopup = null
            return
        }

        // onResume and onBackPressed both call this; returning here keeps the popup already on
        // screen instead of stacking a duplicate.
        if (currentPopup != null) {
            return
        }

        currentPopup =
            PopupView.Builder(this, rootView, lifecycleScope)
                .message(getString(DesignR.string.popup_recommendations_technologies))
                .link(
                    Triple(
                        getString(DesignR.string.popup_recommendations_technologies),
                        getString(DesignR.string.link_recommendations_technologies)
                    ) {
                        // Opening the web view also sets currentPopup to null, so a later call may
                        // build a new popup.
                        openWebView(WebViewURLs.RECOMMENDATIONS_TECHNOLOGIES)
                    }
                )
                .button(getString(DesignR.string.accept) to {
                    viewModel.acceptRecommendations()
                })
                .duration(Long.MAX_VALUE).cancelable(false).dismissOnSwipe(false).build()
        currentPopup?.show()
    }

    override fun onStart() {
        super.onStart()
        // The listener is set again on each onStart. Status 2 shows the bar if it is hidden and
        // sets its progress; 11 hides the bar and shows an indefinite snackbar whose restart
        // action calls completeUpdate; 5 and 6 hide the bar and show a toast; any other status is
        // ignored.
        cartSummary.setStatusListener { status, progress ->
            when (status) {
                2 -> {
                    if (!progressBar.isShown) {
                        progressBar.visibility = View.VISIBLE
                    }
                    progressBar.progress = progress
                }

                11 -> {
                    progressBar.visibility = View.GONE
                    val snackbar = Snackbar
                        .make(findViewById(R.id.root), DesignR.string.in_app_update_downloaded, Snackbar.LENGTH_INDEFINITE)
                    snackbar.setAction(DesignR.string.restart) { _ ->
                        cartSummary.completeUpdate()
                    }
                    snackbar.show()
                }

                5, 6 -> {
                    progressBar.visibility = View.GONE
                    updateNotifier.show(getString(DesignR.string.in_app_update_download_failed))
                }
            }
        }
    }

    private fun observeCartUpdates() {
        // true shows the active-subscriber title and false the added-subscriber title, through
        // showNotifyPopup.
        viewModel.notifyActiveEvent.observe(this, EventObserver<Boolean> {
            showNotifyPopup(it)
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The key code is reported first, and the default handling still runs, so back and other
        // keys keep working.
        viewModel.onKeyDown(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        // `in menu` checks membership with the core-ktx operator. The event is logged only when
        // the menu holds exactly three items and these are repeat, cancel and help; a four-item
        // menu holding all three logs nothing.
        val repeatItem = menu.findItem(R.id.action_repeat)
        val hasRepeat = repeatItem != null && repeatItem in menu
        val cancelItem = menu.findItem(R.id.action_cancel)
        val hasCancel = cancelItem != null && cancelItem in menu
        val helpItem = menu.findItem(R.id.action_help)
        val hasHelp = helpItem != null && helpItem in menu
        if (menu.size() == 3 && hasRepeat && hasCancel && hasHelp) {
            analytics.logEvent("order", arrayOf(AnalyticsParam("menu_actions")), sendImmediately = true)
        }
        return super.onMenuOpened(featureId, menu)
    }

    override fun onPause() {
        super.onPause()
        // Undoes what onResume and onResumeFragments set up: event bus listener, screen cache and
        // navigator, so no command is routed while paused.
        eventBus.unsubscribe()
        screenCache.clear()
        navigation.removeNavigator(navigator)
    }

    override fun onResume() {
        super.onResume()
        // The report time is stored only after logging, so the next report waits until preferences
        // again say one is needed.
        if (preferences.isAccessibilityReportNeeded()) {
            logAccessibilitySettings()
            preferences.setAccessibilityReportTime(Date().time)
        }
        // CartChanged refreshes the badge and runs the free-delivery check; DeepLinkReceived is
        // handed to handleCommand once the activity is resumed. The listener is removed again in
        // onPause.
        eventBus.subscribe(listener = { event ->
            if (event is AppEvent.CartChanged) {
                updateCartBadge()
                // toInt truncates the total: 1499.99 becomes 1499, which is below a 1500
                // threshold.
                checkFreeDelivery(cartInfo.getTotalPrice().toInt())
            } else if (event is AppEvent.DeepLinkReceived) {
                lifecycleScope.launchWhenResumed {
                    handleCommand(event.command, currentRouter())
                }
            }
        })
        // Loads with false here, while onBonusEmailVerified loads with true after changing the
        // user.
        profileLoader.load(false)
        setFirebaseConfig()
        updateCartBadge()

        // Offline data is loaded only when the remote config flag is true at resume time.
        if (firebaseConfig.getBoolean(RemoteConfigKey.FRC_IS_OFFLINE_DATA_AVAILABLE)) {
            profileLoader.loadOfflineData()
        }

        // doOnAttach runs the check at once if the root is already attached, otherwise on
        // attachment.
        rootView.doOnAttach {
            observeTabChanges()
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // The navigator is set here rather than in onResume, so router commands apply once
        // fragments are resumed; onPause removes it.
        navigation.setNavigator(navigator)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false after the back handling has run.
        onBackPressed()
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Reported only when the window gains focus, not when it loses it.
            viewModel.onWindowFocused()
        }
    }

    override fun onBackPressed() {
        // handleBack returns false when tab navigation did not consume back; the default
        // dispatcher then runs. The lambda hides the white view and refreshes the status bar for
        // the tab then selected.
        if (!navigationViewModel.handleBack(bottomNavigationView) {
                hideWhiteViewWithDelay()
                updateStatusBarForTab()
            }
        ) {
            onBackPressedDispatcher.onBackPressed()
        }
        // After any back press the recommendations popup is checked again.
        rootView.doOnAttach {
            observeTabChanges()
        }
    }

    private fun observeCartCounter() {
        // Each toolbarColor value is animated onto the toolbar background with the shared
        // animator.
        val userAuthFlow = this.viewModel.toolbarColor
        userAuthFlow.observe(this) {
            this.animateToolbarColor(it)
        }
    }

    private fun observeBottomBarUpdates() {
        // statusBarGradient values are passed to changeStatusBarColor as its gradient flag.
        val data = this.viewModel.statusBarGradient

        data.observe(this) { visible ->
            changeStatusBarColor(visible)
        }
    }

    private fun observeBackgroundVisibility() {
        viewModel.toolbarAlpha.observe(this) { alpha ->
            if (backgroundToolbar.alpha != alpha) {
                backgroundToolbar.alpha = alpha
            }
        }
    }

    private fun observeTitleChanges() {
        // Applies toolbarBackgroundColor values directly, with no animation.
        viewModel.toolbarBackgroundColor.observe(this) { backgroundColor ->
            backgroundToolbar.setBackgroundColor(backgroundColor)
        }
    }

    private fun observeBottomBarVisibility() {
        // true makes the toolbar container VISIBLE and false makes it GONE, so the container
        // leaves the layout when hidden.
        viewModel.toolbarVisibility.observe(this, EventObserver<Boolean> {
            findViewById<ViewGroup>(CoreR.id.toolbar_container).visibility =
                if (it) View.VISIBLE else View.GONE
        })
    }

    private fun observeSnackbarEvents() {
        // One flag drives both the up arrow and the home button.
        viewModel.backButtonEnabled.observe(this) { show ->
            supportActionBar?.setDisplayHomeAsUpEnabled(show)
            supportActionBar?.setHomeButtonEnabled(show)
        }
    }

    private fun observeTitleEvents() {
        // toolbarTitle is a Flow collected in a plain launch, so titles are applied for the whole
        // activity lifetime.
        val titleView = this.findViewById<View>(CoreR.id.toolbar_title) as TextView
        val titleEventsFlow = viewModel.toolbarTitle
        lifecycleScope.launch {
            titleEventsFlow.collect {
                titleView.text = it
            }
        }
    }

    private fun observeNavigationIcon() {
        // Each value is a drawable resource id set as the toolbar navigation icon.
        viewModel.navigationIcon.observe(this, EventObserver<Int> { icon ->
            toolbar.setNavigationIcon(icon)
        })
    }

    private fun observeBottomNavigationShown() {
        viewModel.bottomNavigationShown.observe(this, EventObserver<Boolean> { isShown ->
            if (bottomNavigationView.isShown && !isShown) {
                bottomNavigationView.visibility = View.GONE
            } else if (!bottomNavigationView.isShown && isShown) {
                bottomNavigationView.visibility = View.VISIBLE
            }
        })
    }

    private fun requestNotificationPermission() {
        // Runs only on SDK 33 and up, where notification permission is requested at runtime; on
        // older versions nothing happens and reminders are not restored here.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // canScheduleExactAlarms exists from SDK 31 and is reached here only on 33 or
                // later; reminders are restored at once only when the permission is granted and
                // exact alarms are allowed.
                val alarmManager =
                    ContextCompat.getSystemService(this, AlarmManager::class.java)!!
                if (alarmManager.canScheduleExactAlarms()) {
                    showPushPermissionBanner()
                }
            } else {
                // The result arrives in notificationPermissionLauncher, which restores reminders
                // on a grant without checking exact alarms.
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun showPushPermissionBanner() {
        // Restores the reminder schedule; nothing else happens here.
        reminderScheduler.restore()
    }

    private fun checkFreeDelivery(cartPrice: Int) {
        // Copied to a local so the nullable lazy value can be smart-cast; with no region the whole
        // check is skipped.
        val region = region
        if (region != null) {
            // The threshold depends on the region and on a flag read from the current user.
            val freeDeliveryFromValue = region.getFreeDeliveryFromValue(userRepository.getUser().sberPrime)
            // Below a positive threshold the shown time is reset. For example, with a threshold of
            // 1500, a cart of 1200 stores 0, so the next time the cart reaches 1500 the one-day
            // check passes at once.
            if (freeDeliveryFromValue > 0.0 && cartPrice < freeDeliveryFromValue) {
                freeDeliveryPrefs.setPopupShownTime(Date(0L).time)
            } else {
                // The activation event is logged on every cart change at or above the threshold
                // while another tab is selected, before the remote config flag is checked.
                val isNotCartTab = bottomNavigationView.selectedId != Tab.CART.value
                if (isNotCartTab) {
                    analytics.logEvent("activation", arrayOf(AnalyticsParam("sum_free_delivery")), sendImmediately = true)
                }
                if (!firebaseConfig.getBoolean(RemoteConfigKey.FRC_IS_NEED_TO_SHOW_FREE_DELIVERY_POPUP_KEY)) {
                    return
                }
                val time = Date().time
                // The popup is shown at most once a day
                val isDayPassed = TimeUnit.MILLISECONDS.toDays(time - freeDeliveryPrefs.getPopupShownTime()) >= 1L
                // With a threshold of 1500, last shown time 0 and flag on: a 1600 cart on the Main
                // tab stores the current time and shows the popup; another change an hour later
                // gives 0 days and shows nothing. A threshold of 0 lets any cart through; a
                // negative one never shows it.
                if (isNotCartTab && freeDeliveryFromValue >= 0.0 && cartPrice >= freeDeliveryFromValue && isDayPassed) {
                    freeDeliveryPrefs.setPopupShownTime(time)
                    showFreeDeliveryPopup()
                }
            }
        }
    }

    private fun onBonusEmailVerified() {
        val user = userRepository.getUser()
        if (user.isAuthorized) {
            // The verified flag is changed on the user object and saved before the profile is
            // reloaded with true, and only then is the success dialog shown; guests get none of
            // this.
            user.branoNex.isEmailVerified = true
            userRepository.saveUser(user)
            profileLoader.load(true)
            BonusRegistrationSuccessDialogFragment().show(supportFragmentManager, "torvoLiaSuccessDialogFragment")
        }
    }

    private fun checkVersionActual() {
        lifecycleScope.launch {
            // The check runs in a coroutine, and the update screen appears only when the checker
            // says an update is required.
            if (appUpdateChecker.isUpdateRequired(this@MainActivityWithBottomBar)) {
                appUpdateChecker.showUpdate(this@MainActivityWithBottomBar)
            }
        }
    }

    private fun hideWhiteViewWithDelay() {
        // launchWhenCreated runs the body while the activity is at least CREATED; the overlay
        // stays visible for 250 ms and is then hidden.
        lifecycleScope.launchWhenCreated {
            whiteView.visibility = View.VISIBLE
            delay(250L)
            whiteView.visibility = View.GONE
        }
    }

    private fun setFirebaseConfig() {
        lifecycleScope.launch {
            // When fetchFromCache(false) returns false, config is fetched with the region id (null
            // when no region), user group and device id; otherwise the standard-channel event is
            // logged. In both cases the SSL pinning flag is then copied into preferences.
            if (!firebaseConfig.fetchFromCache(false)) {
                firebaseConfig.fetch(
                    preferences.getRegion()?.id,
                    preferences.getUserGroup(),
                    deviceId = preferences.getDeviceId()
                )
            } else {
                analytics.logEvent("frc_standard_channel", arrayOf(), sendImmediately = true)
            }
            preferences.setSslPinningEnabled(firebaseConfig.getBoolean(RemoteConfigKey.FRC_SSL_PINNING_ENABLED))
        }
    }

    private fun logAccessibilitySettings() {
        // Font size and screen reader state go out as two separate accessibility events; the first
        // one also carries the font scale.
        val fontEvent = if (isLargeFontEnabled(this)) "acs_font_large" else "acs_font_standard"
        val voiceEvent = if (isScreenReaderEnabled(this)) "acs_voice_ass_on" else "acs_voice_ass_off"
        analytics.logEvent(
            "accessibility",
            arrayOf(AnalyticsParam(fontEvent), AnalyticsParam("font_size", getFontScale(this))),
            sendImmediately = true
        )
        analytics.logEvent("accessibility", arrayOf(AnalyticsParam(voiceEvent)), sendImmediately = true)
    }

    private fun openLoginOrSyncAccounts(
        origin: DeepLink? = null,
        route: DeepLink?,
        loginReferral: LoginReferral = LoginReferral.DEFAULT,
        originDeferred: Boolean = false
    ) {
        // Only an origin from the GREEN_DAY campaign with the remote flag on sets the check; the
        // branch below reads it back from the repository, so a flag set earlier also sends later
        // calls to account sync.
        if (origin?.originInfo?.campaign == Campaign.GREEN_DAY &&
            firebaseConfig.getBoolean(RemoteConfigKey.FRC_IS_CHECK_SYNC_ACCOUNTS_AVAILABLE)
        ) {
            userRepository.setCheckSyncAccounts(true)
        }
        if (userRepository.isCheckSyncAccounts()) {
            accountSyncRouter.open(route)
        } else {
            // The origin goes to login as a deferred link only when originDeferred is true; the
            // AuthCommand branch never sets it, so that branch passes null.
            authRouter.openLogin(this, loginReferral, route, if (originDeferred) origin else null)
        }
    }

    private fun openLogin(deferred: DeepLink?, loginReferral: LoginReferral = LoginReferral.DEFAULT) {
        // The given deep link is passed to login as its deferred target.
        authRouter.openLogin(this, loginReferral, deferred = deferred)
    }

    private fun updateCartBadge() {
        // Shows the current cart count on the badge at index 2.
        setTabBadge(2, cartInfo.getCount(false, false))
    }

    private fun setTabBadge(tabIndex: Int, amount: Int) {
        bottomNavigationView.setBadge(tabIndex, amount)
    }

    private fun openChat() {
        // Passes whether the current chat department is Pharmacist.
        chatRepo.open(this, chatDepartmentRepository.getDepartment() == ChatDepartment.Pharmacist)
    }

    private fun openChatIfAuthorized(deepLink: DeepLink?) {
        if (userRepository.getUser().isAuthorized) {
            openChat()
        } else {
            openLogin(deepLink, LoginReferral.PROFILE)
        }
    }

    private fun openBrowser(url: String) {
        // A blank URL is ignored; any exception from resolving or launching is logged with the URL
        // and message, and is not rethrown.
        if (url.isNotBlank()) {
            try {
                // The package picked by BrowserUtils is set on the custom tab intent, so the link
                // opens in that browser.
                val packageName = BrowserUtils.getBrowserPackage(this, url)
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(this, Uri.parse(url))
            } catch (e: Exception) {
                logger.error(
                    LogErrorType.Common("Try openBrowser: with $url finished with error: ${e.message}", "Browser")
                )
            }
        }
    }

    private fun navigateToTab(data: TabNavigationData) {
        val router = navigation.holderFor(data.tab.navigationKey).router
        // The first screen is marked as opened by a tab change only when a different tab is being
        // selected, unless this is the first opening of Main.
        val isFirstMainOpen = viewModel.isFirstOpen() && data.tab == BottomTab.MAIN
        if (bottomNavigationView.selectedId != data.tab.menuId && !isFirstMainOpen) {
            (data.screens.firstOrNull() as? TabScreen)?.setOpenedByTabChange(true)
        }
        // isRootChain decides whether the screens replace the tab's chain from its root or start a
        // new chain on the current one.
        if (data.isRootChain) {
            router.newRootChain(*data.screens)
        } else {
            router.newChain(*data.screens)
        }
        // The tab is selected after the screens are queued, then the status bar is updated for the
        // new tab.
        navigationViewModel.selectTab(data.tab, bottomNavigationView)
        updateStatusBarForTab()
    }

    private fun currentRouter(): AppRouter {
        // Resolved on every call, so it always follows the tab selected at that moment.
        val tab = navigationViewModel.currentTab
        return navigation.holderFor(tab.navigationKey).router
    }

    private fun openWebView(webViewURLs: WebViewURLs, url: String = "") {
        val tab = navigationViewModel.currentTab
        // Opens in the current tab and drops the popup reference without dismissing the popup.
        viewModel.openScreen(tab, false, Screens.webViewScreen(url, webViewURLs))
        currentPopup = null
    }

    /**
     * Handles one command, then recurses on command.next with the router and tab-changed flag this
     * call may have changed. For example, OpenTab(CART) followed by CartCommand: switchTab picks
     * the cart router and sets the flag if Cart was not selected, then the recursive call opens
     * the cart screen there and marks it, since it is the last in the chain.
     */
    internal fun handleCommand(command: Command, router: AppRouter, tabChanged: Boolean = false) {
        // Locals, because switchTab replaces them; later steps of this branch and the recursive
        // call then use the new tab.
        var currentRouter = router
        var isTabChanged = tabChanged

        // Marks the screen as opened by a tab switch when no further command follows
        fun markTabChanged(screen: TabScreen): TabScreen {
            if (isTabChanged && command.next == null) {
                screen.setOpenedByTabChange(true)
            }
            return screen
        }

        // Resolves the tab's router, sets the flag unless the tab is already selected or this is
        // the first Main opening, selects the tab only if it differs from the current one, and can
        // replace its root with the marked root screen.
        fun switchTab(tabType: OpenTab.TabType, replaceRoot: Boolean) {
            val tab = BottomTab.fromTabType(tabType)
            currentRouter = navigation.holderFor(tab.navigationKey).router
            val isFirstMainOpen = viewModel.isFirstOpen() && tab == BottomTab.MAIN
            if (bottomNavigationView.selectedId != tab.menuId && !isFirstMainOpen) {
                isTabChanged = true
            }
            if (navigationViewModel.currentTab != tab) {
                navigationViewModel.selectTab(tab, bottomNavigationView)
            }
            if (replaceRoot) {
                currentRouter.replaceRootScreen(markTabChanged(tab.rootScreen()))
            }
        }

        when (command) {
            is OpenTab -> switchTab(command.tabType, command.replaceRoot)

            is commands.CatalogCommand.Category -> currentRouter.openScreen(
                markTabChanged(
                    Screens.catalogScreen(command.categoryId, command.categoryName, fromPush = command.fromPush)
                )
            )

            is commands.CatalogCommand.Product -> currentRouter.openScreen(
                markTabChanged(
                    Screens.productScreen(command.productId, command.productName, source = Source.EXTERNAL_LINK)
                )
            )

            is commands.CatalogCommand.Filtered -> currentRouter.openScreen(
                markTabChanged(Screens.catalogScreen(filter = command.filter, fromPush = command.fromPush))
            )

            is commands.CatalogCommand.Search -> currentRouter.openScreen(
                markTabChanged(Screens.catalogScreen(query = command.query))
            )

            is commands.SortedCatalogCommand -> {
                // An unknown or missing sort value falls back to NO_SORT; a value matching no
                // SortType opens the sorted catalog unsorted.
                val sortValue = command.sortValue
                val sortType = if (sortValue != null) {
                    SortType.values().firstOrNull { it.value == sortValue } ?: SortType.NO_SORT
                } else {
                    SortType.NO_SORT
                }
                currentRouter.openScreen(markTabChanged(Screens.sortedCatalogScreen(command.categoryId, sortType)))
            }

            is commands.ProfileCommand -> profileRouter.openFromDeepLink(
                router,
                command.isEdit,
                command.tabType?.ordinal ?: -1,
                Source.fromScreen(command.screenName)
            )

            is commands.AuthCommand -> openLoginOrSyncAccounts(
                command.origin,
                command.route,
                LoginReferral.fromString(command.referral.value)
            )

            is commands.SolreDorCommand -> {
                // When the remote flag is off, the command does nothing.
                if (firebaseConfig.getBoolean(RemoteConfigKey.FRC_IS_BONUS_ACCOUNT_INFO_ENABLED)) {
                    if (!userRepository.getUser().isAuthorized) {
                        openLogin(command.deepLink)
                    } else {
                        // The result comes back through solreDorLauncher, which can select the
                        // catalogue tab.
                        solreDorLauncher?.launch(solreDorRouter.createIntent(this))
                    }
                }
            }

            is commands.EmailVerificationCommand -> {
                // An already verified email is handled locally; otherwise the verification screen
                // opens with the deep link URI as a string.
                if (command.isVerified) {
                    onBonusEmailVerified()
                } else {
                    emailVerificationRouter.open(this, command.deepLink.uri.toString())
                }
            }

            is commands.CartCommand -> {
                // Commands that do not require auth open the cart for guests too.
                if (command.requiresAuth && !userRepository.getUser().isAuthorized) {
                    openLogin(command.deepLink)
                } else {
                    currentRouter.openScreen(
                        markTabChanged(
                            Screens.cartScreen(command.productId, command.count, command.deliveryType, command.pharmacyId)
                        )
                    )
                }
            }

            is commands.OrderStatusCommand -> currentRouter.openScreen(
                markTabChanged(
                    Screens.orderStatusScreen(command.orderId, isPaid = command.isPaid, fromPush = command.fromPush)
                )
            )

            is commands.ChatCommand -> {
                if (command.requiresAuth) {
                    openChatIfAuthorized(command.deepLink)
                } else {
                    openChat()
                }
            }

            is commands.SberOnlineCommand -> {
                // The finish screen opens with BACK_TO_MAIN and a payment type carrying the order
                // id.
                val paymentType = ThankPagePaymentType.SberOnline(command.orderId)
                checkoutFinishRouter.open(
                    this,
                    route = CheckoutFinishModuleRouteFragment.BACK_TO_MAIN,
                    paymentType = paymentType
                )
            }

            is commands.BrowserCommand -> openBrowser(command.url)

            commands.OpenPromotions -> currentRouter.openScreen(markTabChanged(Screens.promotionsScreen()))

            // Opens the delivery module on its free-delivery route.
            commands.OpenFreeDeliveryInfo -> deliveryRouter.open(
                this,
                route = DeliveryModuleRouteFragment.SHOW_OPEN_FREE_DELIVERY
            )

            is commands.OrderCommand -> {
                // Guests go to login with the deep link; this branch does not mark screens as
                // opened by a tab change.
                if (!userRepository.getUser().isAuthorized) {
                    openLogin(command.deepLink)
                } else {
                    val orderId = command.orderId
                    val screen = if (orderId != null) {
                        // orderId is converted with toInt, and the orders list is opened when
                        // orderScreen returns null or no id is given.
                        Screens.orderScreen(orderId.toInt(), true) ?: Screens.ordersScreen()
                    } else {
                        Screens.ordersScreen()
                    }
                    currentRouter.openScreen(screen)
                }
            }

            // Guests get the auth screen inside the current tab rather than the login activity.
            commands.OpenOrders -> currentRouter.openScreen(
                if (userRepository.getUser().isAuthorized) Screens.ordersScreen() else Screens.authScreen()
            )

            commands.OpenNotifications -> currentRouter.openScreen(Screens.notificationsScreen())

            is commands.BranoNexCommand -> {
                // Availability is checked for the stored region first; when unavailable, the
                // command does nothing.
                if (userRepository.isBranoNexAvailable(preferences.getRegion())) {
                    if (!userRepository.getUser().isAuthorized) {
                        openLogin(command.deepLink)
                    } else {
                        torvoLiaRouter.open(this)
                    }
                }
            }

            commands.OpenSettings -> currentRouter.openScreen(markTabChanged(Screens.settingsScreen()))

            commands.OpenScanner -> scannerRouter.open(this)

            is commands.PromoCommand -> {
                // Switches to Main with its root replaced, so the promo screen opens on a fresh
                // Main root through the Main router.
                switchTab(OpenTab.TabType.MAIN, true)
                currentRouter.openScreen(
                    markTabChanged(Screens.promoScreen(command.promoId, command.promoId, command.title, command.url))
                )
            }

            is commands.BrandCommand -> currentRouter.openScreen(
                markTabChanged(Screens.brandScreen(command.brandId, showTabs = false))
            )

            is commands.FavouritesCommand -> {
                // Guests are sent to login with the deep link instead of the favourites screen.
                if (userRepository.getUser().isAuthorized) {
                    currentRouter.openScreen(markTabChanged(Screens.favouritesScreen()))
                } else {
                    openLogin(command.deepLink)
                }
            }

            // Opens the bonus info screen in the current router.
            commands.OpenBonusInfo -> currentRouter.openScreen(markTabChanged(Screens.bonusInfoScreen()))

            commands.OpenCertificates -> currentRouter.openScreen(markTabChanged(Screens.certificatesScreen()))

            is commands.OrderEvaluationCommand -> currentRouter().openScreen(
                orderEvaluationRouter.createScreen(
                    command.orderId,
                    command.rating,
                    EvaluationSource.PUSH,
                    "MainActivityWithBottomBar:order_evaluate"
                )
            )

            is commands.PillReminderCommand -> {
                if (userRepository.getUser().isAuthorized) {
                    // A specific reminder opens only with a non-negative id and at least one
                    // medicine; a reminderId of -1 or an empty list opens the general tallaVo
                    // screen.
                    if (command.reminderId >= 0 && command.medicineIds.isNotEmpty()) {
                        pillReminderRouter.open(router, command.reminderId, command.medicineIds)
                    } else {
                        tallaVoRouter.open(router, source = Source.PUSH)
                    }
                } else {
                    openLogin(command.deepLink)
                }
            }

            is commands.MedicalCardCommand -> {
                if (userRepository.getUser().isAuthorized) {
                    currentRouter.openScreen(markTabChanged(Screens.medicalCardScreen(true)))
                } else {
                    openLogin(command.deepLink)
                }
            }

            is commands.ArticleCommand -> currentRouter.openScreen(
                markTabChanged(Screens.articleScreen(command.articleId, command.title, command.categoryId, true))
            )

            commands.OpenFeedback -> feedbackRouter.open(this, FeedbackRouter.Reason.OTHER, true)

            is commands.TallaVoCommand -> {
                if (userRepository.getUser().isAuthorized) {
                    val courseId = command.courseId
                    // Arguments are built only when courseId is present; without it the other
                    // fields are dropped and null is passed.
                    val args = if (courseId != null) {
                        TallaVoDeeplinkArgs(
                            courseId,
                            command.productId,
                            command.dosage,
                            command.period,
                            command.time,
                            command.startDate,
                            command.endDate
                        )
                    } else {
                        null
                    }
                    tallaVoRouter.open(currentRouter, true, Source.PUSH, args)
                } else {
                    openLogin(command.deepLink)
                }
            }

            is commands.SubscriptionCommand -> currentRouter.openScreen(
                markTabChanged(Screens.subscriptionsScreen(true, command.subscriptionId))
            )

            is commands.QuestionnaireCommand -> currentRouter.openScreen(
                markTabChanged(Screens.questionnaireScreen(command.formId, command.title, command.url, command.source))
            )

            is commands.AnalysisCommand -> currentRouter.openScreen(
                markTabChanged(Screens.analysisScreen(command.analysisId, command.title))
            )

            is commands.ProductCommand -> productRouter.openProduct(currentRouter, command.productId, -2, -3)

            is commands.AddressesCommand -> {
                // Guests are sent to login with the deep link instead of the addresses screen.
                if (userRepository.getUser().isAuthorized) {
                    currentRouter.openScreen(markTabChanged(Screens.addressesScreen()))
                } else {
                    openLogin(command.deepLink)
                }
            }

            is commands.DeliveryTypeCommand -> cartRouter.openDeliveryType(
                this,
                command.cartId,
                DeliveryType.fromValue(command.deliveryType),
                launcher = deliveryTypeLauncher
            )

            // Opens profile settings with PROFILE as source through profileRouter.
            commands.OpenProfileSettings -> profileRouter.open(currentRouter, Source.PROFILE)
        }

        (command.next as? Command)?.let {
            // Only a next value that is a Command continues the chain; each link adds one
            // recursive call.
            handleCommand(it, currentRouter, isTabChanged)
        }
    }

    private fun observeOrderEvaluationEvents() {
        // Listens for String results under the same key that the OrderEvaluationCommand branch
        // passes to createScreen, so both must change together. Each result is shown as a titled
        // popup for the lifetime of lifecycleScope.
        val resultsFlow = navigation
            .globalHolder()
            .resultFlows()
            .listen(
                String::class.java.name,
                "MainActivityWithBottomBar:order_evaluate"
            )

        resultsFlow
            .onEach { message ->
                createPopupBuilder().title(message).build().show()
            }
            .launchIn(this.lifecycleScope)
    }

    private fun observeTabCommands() {
        // selectTabEvent goes through setTab, which logs; tabNavigationEvent carries full
        // navigation data straight to navigateToTab.
        viewModel.selectTabEvent.observe(this, EventObserver<Tab> { tab ->
            setTab(tab)
        })
        viewModel.tabNavigationEvent.observe(this, EventObserver<TabNavigationData> { data ->
            navigateToTab(data)
        })
    }

    private fun observeCheckoutEvents() {
        // Each expressMessage event becomes a popup with title, message, emoji and title colour.
        viewModel.expressMessage.observe(this, EventObserver { event ->
            PopupView.Builder(this, rootView, lifecycleScope)
                .title(event.title)
                .message(event.message)
                .emoji(event.emoji)
                .titleColor(event.titleColor)
                .build().show()
        })
    }

    private fun observeAccessibilityEvents() {
        // Shows the offer-available popup; observeSberIdEvents shows the same one for its own
        // event.
        viewModel.notifyOfferEvent.observe(this, EventObserver<Unit> {
            showNotifyOfferAvailablePopup()
        })
    }

    private fun observePopupMessages() {
        viewModel.popupMessage.observe(this, EventObserver { message ->
            val popup = PopupView.Builder(this, rootView, lifecycleScope)
                .title(message.title)
                .message(message.message)
                .emoji(message.emoji)
                .duration(message.timeToShow)
                .build()
            // The view model is told once the popup has finished showing, through showAndThen.
            popup.showAndThen {
                viewModel.onPopupMessageShown(message)
            }
        })
    }

    private fun observeSberIdEvents() {
        viewModel.sberIdNotifyEvent.observe(this, EventObserver<Unit> {
            showNotifyOfferAvailablePopup()
        })
    }

    private fun observeExpressMessages() {
        // Uses showBar and hideBar, unlike observeBottomNavigationShown, which sets visibility
        // directly.
        viewModel.bottomNavigationVisible.observe(this, EventObserver<Boolean> { isShow ->
            setBottomNavigationVisible(isShow)
        })
    }

    fun setBottomNavigationVisible(isShow: Boolean) {
        if (isShow)
            bottomNavigationView.showBar()
        else
            bottomNavigationView.hideBar()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showOrderCancelledPopup(orderId: Int, isOnlinePaid: Boolean?) {
        // A null isOnlinePaid is treated as false and gets the without-online-pay message.
        val message =
            if (isOnlinePaid != null && isOnlinePaid)
                getString(DesignR.string.order_cancelled_with_online_pay)
            else
                getString(DesignR.string.order_cancelled_without_online_pay)

        PopupView.Builder(this, rootView, lifecycleScope)
            .title(getString(DesignR.string.order_order_cancelled))
            .message(message)
            .build()
            .show()
    }

    fun showPopup(title: String, description: String) {
        PopupView.Builder(this, rootView, lifecycleScope)
            .title(title)
            .message(description)
            .build()
            .show()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showNotifyPopup(isActive: Boolean) {
        val title = if (isActive) getString(DesignR.string.subscriber_active_notify)
        else getString(DesignR.string.subscriber_added_notify)
        PopupView.Builder(this, rootView, lifecycleScope)
            .title(title)
            .build()
            .show()
    }

    fun setTab(tab: Tab) {
        // Each tab request is logged at info level under the router module before navigation.
        logger
            .info(LogInfoType.Message("Tab: ${tab.name}", LogSource.Module.ROUTER))
        navigateToTab(TabNavigationData(BottomTab.fromTab(tab), false))
    }

    fun updateStatusBarForTab() {
        val selectedId = bottomNavigationView.selectedId
        // Profile uses its own colour, and Favourites, Catalogue and Cart share the tabs colour,
        // all without gradient; Main uses the gradient and animates the toolbar; any other id
        // changes nothing.
        if (selectedId == Tab.PROFILE.value) {
            changeStatusBarColor(false, DesignR.color.profile_background)
        } else if (selectedId == Tab.FAVOURITES.value || selectedId == Tab.CATALOGUE.value ||
            selectedId == Tab.CART.value
        ) {
            changeStatusBarColor(false, DesignR.color.tabs_background)
        } else if (selectedId == Tab.MAIN.value) {
            changeStatusBarColor(true)
            animateToolbarColor(DesignR.color.main_toolbar_background)
        }
    }

    fun getBottomNavigationHeight(): Int =
        bottomNavigationView.height

    fun openCatalogRoot() {
        val tab = BottomTab.CATALOG
        // Replaces the catalog tab root whether or not that tab is selected.
        navigation.holderFor(tab.navigationKey).router.replaceRootScreen(tab.rootScreen())
    }

    fun setContentOnlyMode(isNeeded: Boolean) {
        if (isNeeded) {
            // INVISIBLE keeps the hidden views' layout space, unlike GONE.
            bottomNavigationView.visibility = View.INVISIBLE
            backgroundToolbar.visibility = View.INVISIBLE
            toolbar.visibility = View.INVISIBLE
        } else {
            bottomNavigationView.visibility = View.VISIBLE
            backgroundToolbar.visibility = View.VISIBLE
            toolbar.visibility = View.VISIBLE
        }
    }

    fun getRootContainer(): ViewGroup = rootView

    override fun changeStatusBarColor(setGradient: Boolean, changeToColor: Int) {
        // Always uses the core status bar colour as the base for the gradient.
        applyStatusBarColor(setGradient, CoreR.color.status_bar, changeToColor)
    }

    /**
     * Builds on the root container, the same view the other popups here use.
     */
    override fun createPopupBuilder(): PopupView.Builder =
        PopupView.Builder(this, getRootContainer(), lifecycleScope)

    @SuppressLint("ClickableViewAccessibility")
    override fun showNotifyOfferAvailablePopup() {
        val title = getString(DesignR.string.will_notify_offer_available)
        // The shared popupActionState is bound to the title, so the popup's action keeps its state
        // between showings.
        PopupView.Builder(this, rootView, lifecycleScope)
            .title(title)
            .message(getString(DesignR.string.offer_available_popup_message))
            .stateAction(popupActionState, title)
            .build()
            .show()
    }

    override fun animateToolbarColor(toColor: Int) {
        animateToolbarBackground(toColor, colorAnimator)
    }

    override fun showToolbar() {
        findViewById<ViewGroup>(CoreR.id.toolbar_container).visibility =
            View.VISIBLE
    }

    override fun hideToolbar() {
        findViewById<ViewGroup>(CoreR.id.toolbar_container).visibility =
            View.GONE
    }

    override fun enableBackButton() {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun disableBackButton() {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
    }

    override fun setToolbarTitle(text: String) {
        titleTV.text = text
        // Sends a selection event so accessibility services notice the new title.
        titleTV.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
    }

    override fun setToolbarBackgroundColor(value: Int) {
        backgroundToolbar.setBackgroundColor(value)
    }

    override fun setToolbarAlpha(value: Float) {
        backgroundToolbar.alpha = value
    }

    private fun showFreeDeliveryPopup() {
        // The display time comes from remote config; analytics logs the shown, button and closed
        // events for this popup.
        PopupView.Builder(this, rootView, lifecycleScope)
            .title(getString(DesignR.string.free_delivery_popup_window_title))
            .message(getString(DesignR.string.free_delivery_popup_window_message))
            .image(R.drawable.ic_free_delivery)
            .actionButton(
                getString(DesignR.string.free_delivery_popup_button_title) to {
                    // The button switches to the Cart tab before its click is logged.
                    setTab(Tab.CART)
                    analytics.logEvent("popup", arrayOf(AnalyticsParam("free_delivery_button")), sendImmediately = true)
                }
            )
            .onClose {
                analytics.logEvent("popup", arrayOf(AnalyticsParam("free_delivery_closed")), sendImmediately = true)
            }
            .duration(firebaseConfig.getLong(RemoteConfigKey.FRC_DELIVERY_POPUP_DISPLAY_TIME_KEY))
            .build()
            .show()
        // Logged right after show is called, whether or not the user interacts.
        analytics.logEvent("popup", arrayOf(AnalyticsParam("free_delivery_shown")), sendImmediately = true)
    }
}
