/*
 * Shows a week calendar and, for the chosen day, a list of medicine intakes grouped by status,
 * with actions to add medicines, plan purchases and open a course. Calendar callbacks push the
 * selected date and visible range into the view model. Its UI-state, range and offer flows come
 * back here to redraw the list, resize the calendar and open a course. List events go back to the
 * view model or to navigation. Notification permissions are checked in onResume and on intake
 * states, opening a dialog whose result returns through a navigation result flow, like the other
 * screens' results.
 */
package app.tallavo.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import analytics3.ParamPair
import analytics4.AnalyticsManager
import ru.sylalio.lanmenix.designsystem.calendar.DateRange as CalendarDateRange
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.decor.DividerDecoration
import app.format.getChildNavigation
import app.resources2.ViewIds as Ids
import app.image.ImageLoader2
import app.navigation.screens.TallaVoScreens
import app.navigation8.findRootFragment
import app.permission.PermissionData
import app.permission.PermissionDialogResult
import app.support.DeviceSettings as PermissionHelper
import app.resources2.StringRes
import events.ScreenEvent
import app.ui.applyTopPadding
import app.ui.binding.WeeklyCalendarBinding
import course.model.CourseDraft
import java.time.LocalDate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tallavo.CountItem
import tallavo.OpenItemEvent
import tallavo.TallaVoDelegate
import tallavo.TallaVoItem
import tallavo.SetTakenEvent
import tallavo.TitleItem
import albelor.EmptyToken as TallavoEmpty
import albelor.NullToken as TallavoFailure
import albelor.TallavoIntakes
import albelor.Token as TallavoState
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import ru.sylalio.lanmenix.core.data.model.tallavo.TallaVoDeeplinkArgs
import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo
import ru.sylalio.lanmenix.tallavo.presentation.screens.main.TallaVoMainScreenViewModel
import ru.sylalio.lanmenix.tallavo.worker.MedsTakingScheduler
import ui.popup.MessagePopup

/**
 * Главный экран таблетницы: календарь недели и список приёмов лекарств на выбранный день.
 * Управляет выбором даты, запросом разрешений на уведомления и переходами к курсам.
 */
class TallaVoMainFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every other access uses !!, so it must
     * only run while the view exists.
     */
    private var binding: WeeklyCalendarBinding? = null
    private val screenTracker by inject<Logger>()
    private val formatter by inject<ImageLoader2>()
    private val router by getChildNavigation()
    private val analytics by inject<AnalyticsManager>()
    /**
     * Becomes true after the first permission check, so renderState repeats that check only when
     * the intake counts and notification setting call for it.
     */
    private var channelCreated = false
    private val featureToggles by inject<RemoteConfig>()
    /**
     * Cleared by the back-from-course navigation result, so later offer emissions no longer
     * forward to the course list.
     */
    private var offersEnabled = true

    private val viewModel by viewModel<TallaVoMainScreenViewModel>()
    private val adapter = ChipsAdapter()
    /**
     * Falls back to false when the argument is missing or is not a Boolean.
     */
    private val isFromNotification by lazy {
        arguments?.get(KEY_IS_FROM_NOTIFICATION) as? Boolean ?: false
    }
    /**
     * Falls back to Source.OTHER when the argument is missing or of another type; it is sent as
     * the analytics source of the page-shown event.
     */
    private val source by lazy { arguments?.get(KEY_SOURCE) as? Source ?: Source.OTHER }
    /**
     * Null when the screen was not opened with deeplink arguments; then no offer is loaded.
     */
    private val deeplinkArgs by lazy { arguments?.get(KEY_TALLAVO_ARGS) as? TallaVoDeeplinkArgs }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers the item delegate on the adapter, which is a field and therefore outlives any
        // single view; medicine-taking work is then scheduled on every attach.
        adapter.addEventListeners(TallaVoDelegate())
        MedsTakingScheduler.scheduleWork(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        screenTracker.log(ScreenEvent("TallaVoMainScreenFragment"))
        binding = WeeklyCalendarBinding.inflate(inflater, container, false)
        // The view model observes the fragment's own lifecycle, not the view lifecycle.
        lifecycle.addObserver(viewModel)

        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter is detached first because it outlives the view; the RecyclerView then drops
        // its reference before the binding is released.
        binding!!.itemList.adapter = null
        binding = null

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-run on every resume with the view model's current date: resolveDayState marks each
        // day, requestTakesFor loads the visible range, and taps update selectedDate.
        binding!!.calendar.setup(viewModel.selectedDate, viewModel::resolveDayState, ::requestTakesFor) { date ->
            onDateSelected(date)
        }
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        updateNotificationBanner()
        ensureNotificationChannel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call skips wiring when the toolbar has no notifications action; a tap opens the
        // permission info dialog.
        binding!!.toolbar.findActionView(Ids.notificationsAction)?.setOnClickListener { onEmptyStateClick(it) }
        applyTopPadding(binding!!.root)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.observeOffers().collect {
                // Only OfferRepo emissions navigate. The first picture becomes the course image,
                // or null when the list is empty.
                if (it is OfferRepo) {
                    if (offersEnabled) {
                        router.forward(
                            TallaVoScreens.courseListDeeplink(
                                CourseDraft(
                                    id = it.id,
                                    name = it.name,
                                    picture = it.pictures.firstOrNull()
                                ), args = deeplinkArgs
                            )
                        )
                    }
                }
            }
        }
        // Rendering runs only while the view is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.observeUiState().collect(::renderState)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.observeRange().collect {
                // The range pair is passed as start and end in that order.
                binding!!.calendar.requestRange(it.first, it.second)
            }
        }
        binding!!.secondaryButton.setOnClickListener(::onAddClick)
        val button = binding!!.primaryButton
        // Remote config decides whether the purchase-plan button is shown.
        button.isVisible = featureToggles.isEnabled(RemoteConfigKey.RC_PURCHASE_PLAN_ENABLED)
        button.setOnClickListener(::onPurchasePlanClick)

        // The channel is created before the recycler and result flows are wired. The offer load
        // runs last, so its result reaches the collector launched above.
        cancelOldNotifications()
        setupRecycler()
        observeFlows()
        deeplinkArgs?.let {
            viewModel.loadOffer(it.id)
        }
    }

    private fun onDateSelected(date: LocalDate) {
        viewModel.selectedDate = date
    }

    private fun onEmptyStateClick(view: View) {
        router.forward(TallaVoScreens.permissionInfoDialog())
    }

    /**
     * Turns the calendar's visible range into a view model load for its start and end dates.
     */
    private fun requestTakesFor(range: CalendarDateRange) {
        viewModel.loadRange(range.startDate, range.endDate)
    }

    private fun onAddClick(view: View) {
        analytics.trackCategoryEvent("tabletnica_list_added")
        router.forward(TallaVoScreens.searchDeeplink(query = ""))
    }

    private fun onPurchasePlanClick(view: View) {
        analytics.trackCategoryEvent("tabletnica_purchase_plan_clicked")
        router.forward(
            TallaVoScreens.addProductScreen(
                "TallaVoMainScreenFragment:add_product",
                arguments?.get("ChildNavigation:scope_name") as? String ?: "",
                AddProductOpenFrom.SHOPPING_PLAN
            )
        )
    }

    /**
     * Empty and failure states both show the placeholder container, and only intake states show
     * the list. Any other state hides both. For example, an empty state shows the container, hides
     * the list and reports "false" as the transition result.
     */
    private fun renderState(state: TallavoState) {
        val isEmpty = state is TallavoEmpty || state is TallavoFailure
        binding!!.container.isVisible = isEmpty
        val hasItems = state is TallavoIntakes
        binding!!.itemList.isVisible = hasItems
        if (state is TallavoIntakes) {
            // The first intake state always runs the permission check. After that it reruns only
            // when notifications are off and the takings count differs from the pending count,
            // e.g. 3 takings vs 1 pending.
            if (!channelCreated || (state.takings.size != state.pendingIntakes.size
                        && !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
            ) {
                ensureNotificationChannel()
            }
            buildItems(state)
        }
        val result = if (state is TallavoIntakes) "success" else "false"
        analytics.trackCategoryEvent(
            "tabletnica_page_shown",
            arrayOf(ParamPair("source", source.screen), ParamPair("transition_result", result))
        )
    }

    /**
     * Each result is consumed once through getContentIfNotHandled, so re-collection after a view
     * recreate does not replay handled results.
     */
    private fun observeFlows() {
        router.getNavigationState().getResultFlow<Unit>(Unit::class.java.name, "TallaVoMainScreenFragment:back_from_deeplink_course")
            .onEach { result ->
                result.getContentIfNotHandled()?.let { offersEnabled = false }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        router
            .getNavigationState()
            .getResultFlow<PermissionDialogResult>(PermissionDialogResult::class.java.name, "permission_result_key")
            .onEach { result ->
                result.getContentIfNotHandled()?.let { dialogResult ->
                    if (dialogResult.data.isAllGranted()) updateNotificationBanner()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        router.getNavigationState().getResultFlow<Int>(Int::class.javaObjectType.name, "AlviDexFragment:add_product")
            .onEach { result ->
                if (result.getContentIfNotHandled() != null) {
                    analytics.trackCategoryEvent("tabletnica_message_shown")
                    // The popup is attached to the root fragment's view and coroutine scope rather
                    // than this fragment's.
                    val rootFragment = findRootFragment()
                    MessagePopup.Builder(
                        rootView = rootFragment.requireView() as ViewGroup,
                        lifecycleScope = rootFragment.lifecycleScope
                    )
                        .apply {
                            setTitle(getString(StringRes.notificationTitle))
                            setMessage(getString(StringRes.notificationMessage))
                            setTextAction(
                                getString(StringRes.notificationAction) to {
                                    analytics.trackCategoryEvent("tabletnica_message_clicked")
                                    router.forward(TallaVoScreens.tabletnicaDeeplink())
                                })
                        }.build().show(onMessageShowListener = { })
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Returns early when the toolbar lacks the action view. Otherwise the badge is shown exactly
     * when app notifications are disabled.
     */
    private fun updateNotificationBanner() {
        val toolbar: View = binding!!.toolbar.findActionView(Ids.notificationsAction) ?: return

        val show = !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        val icon = toolbar.findViewById<AppCompatImageView>(Ids.notificationsBadge)
        icon?.isVisible = show
    }

    private fun setupRecycler() {
        val recycler = binding!!.itemList
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.addItemDecoration(
            DividerDecoration().setDefaultOffsets(0, 0, 0, 16)
        )
        recycler.adapter = adapter

        // A SetTakenEvent updates the view model and logs take or skip by its taken flag. An
        // OpenItemEvent opens that item's course with TABLETNICA_MAIN as source. Any other event
        // is ignored.
        adapter.events.onEach { event ->
            if (event is SetTakenEvent) {
                viewModel.markTaken(event.item.state, event.taken)
                if (event.taken) analytics.trackCategoryEvent(
                    "tabletnica_medicine_take",
                    arrayOf(ParamPair("item_id", event.item.state.id))
                )
                else analytics.trackCategoryEvent(
                    "tabletnica_medicine_skip",
                    arrayOf(ParamPair("item_id", event.item.state.id))
                )
            } else if (event is OpenItemEvent) {
                router.forward(
                    TallaVoScreens.courseDeeplink(
                        event.item.state.courseId,
                        Source.TABLETNICA_MAIN
                    )
                )
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun ensureNotificationChannel() {
        val requireContext = requireContext()
        // The state of four permissions is gathered into one PermissionData, which is also passed
        // to the dialog.
        val status = PermissionData(
            notificationsGranted = PermissionHelper.hasNotificationPermission(requireContext),
            groupGranted = PermissionHelper.isNotificationChannelEnabled(requireContext, NOTIFICATIONS_CHANNEL_ID, StringRes.channelName),
            exactAlarmGranted = PermissionHelper.canScheduleExactAlarms(requireContext),
            powerSavingExcluded = PermissionHelper.isBatteryOptimizationIgnored(requireContext),
        )
        if (!status.isAllGranted() || !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            updateNotificationBanner()
            // Posting queues the navigation on the view's message queue instead of running it
            // inside the current lifecycle callback.
            requireView().post { router.forward(TallaVoScreens.permissionDialog(status)) }
        }
        // Set even when the dialog was opened, so renderState does not repeat the check on the
        // next state unless its own condition holds.
        channelCreated = true
    }

    /**
     * Groups appear in a fixed order: skipped, waiting (header with a count), taken, pending;
     * empty groups add no header. Example: 0 skipped, 2 waiting, 1 taken, 0 pending gives a count
     * header, 2 items, a taken header and 1 item, 5 entries in all.
     */
    private fun buildItems(state: TallavoIntakes) {
        val waiting = state.waitingIntakes
        val taken = state.takenIntakes
        val skipped = state.skippedIntakes
        val pending = state.pendingIntakes
        val items = mutableListOf<BaseItem>()
        if (skipped.isNotEmpty()) {
            items.add(TitleItem(StringRes.titleSkipped))
            skipped.forEach { items.add(TallaVoItem(it, formatter)) }
        }
        if (waiting.isNotEmpty()) {
            items.add(CountItem(StringRes.titleWaiting, waiting.size))
            waiting.forEach { items.add(TallaVoItem(it, formatter)) }
        }
        if (taken.isNotEmpty()) {
            items.add(TitleItem(StringRes.titleTaken))
            taken.forEach { items.add(TallaVoItem(it, formatter)) }
        }
        if (pending.isNotEmpty()) {
            items.add(TitleItem(StringRes.titlePending))
            pending.forEach { items.add(TallaVoItem(it, formatter)) }
        }
        // True when any of waiting, skipped or taken has items; a day with only pending intakes
        // reports false.
        val status = waiting.isNotEmpty() || skipped.isNotEmpty() || taken.isNotEmpty()
        analytics.trackCategoryEvent("tabletnica_status_today", arrayOf(ParamPair("status", status)))
        adapter.submitItems(items)
    }


    private fun cancelOldNotifications() {
        val context = context
        val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 1. Сначала создаем общий канал
        val channel = NotificationChannel(
            NOTIFICATIONS_CHANNEL_ID,
            getString(StringRes.channelName),
            NotificationManager.IMPORTANCE_HIGH
        )
        // Creating a channel whose id already exists does not reset its importance; Android keeps
        // the user's settings for that channel.
        manager.createNotificationChannel(channel)

        // 2. Если экран открыт из уведомления, убираем активные уведомления этого канала
        if (isFromNotification) {
            val oldNotifications = manager.activeNotifications
                .filter { it.notification.channelId == NOTIFICATIONS_CHANNEL_ID }
            // Only notifications in this channel are cancelled, and only when the screen was
            // opened from a notification.
            oldNotifications.forEach { manager.cancel(it.id) }
        }
    }

    companion object Factory {
        private const val KEY_IS_FROM_NOTIFICATION = "is_pill_box_main_from_notification"
        private const val KEY_SOURCE = "source"
        private const val KEY_TALLAVO_ARGS = "tallavo_args"
        /**
         * Shared by channel creation, the channel-enabled check and the filter for active
         * notifications.
         */
        private const val NOTIFICATIONS_CHANNEL_ID = "TallaVoChannelId"

        /**
         * The bundle keys match the lazy readers above; Source is an enum, so the bundle stores it
         * as Serializable.
         */
        fun newInstance(
            isFromNotification: Boolean,
            source: Source,
            args: TallaVoDeeplinkArgs?
        ) =
            TallaVoMainFragment().apply {
                arguments = bundleOf(
                    KEY_IS_FROM_NOTIFICATION to isFromNotification,
                    KEY_SOURCE to source,
                    KEY_TALLAVO_ARGS to args
                )
            }
    }
}
