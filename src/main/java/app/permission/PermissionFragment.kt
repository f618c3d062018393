/*
 * Shows a bottom sheet that walks the user through one permission step at a time: notification
 * permission, the notification channel, exact alarms and battery-optimization exclusion.
 * onViewCreated hands the PermissionData argument to PermissionViewModel and collects its events,
 * and handleEffect swaps the title, description and button handler for each effect. Button
 * handlers either launch a system request, whose callback drives the view model's state machine,
 * or open a settings screen after setting settingsRequested so that onResume re-checks through
 * refreshPermissions. When the view is destroyed, the current state becomes a
 * PermissionDialogResult emitted on the child navigator's result flow.
 */
package app.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.format.getChildNavigation
import app.navigation4.Navigator
import app.navigation4.ResultEvent
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.support.DeviceSettings
import app.ui.binding.ButtonMainBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.bottomsheet.BaseBottomSheetDialog

internal class PermissionFragment : BaseBottomSheetDialog() {
    private var viewBinding: ButtonMainBinding? = null
    /**
     * Throws if read before createContentView has set viewBinding.
     */
    private val binding get() = viewBinding!!
    /**
     * Set just before leaving for a settings screen; refreshPermissions does nothing unless it is
     * true and then clears it, so only the first resume after such a trip re-checks.
     */
    private var settingsRequested = false
    /**
     * Recorded at click time. Android reports no rationale both before the first request and after
     * a permanent denial, so comparing this value with the rationale after the request tells the
     * two apart.
     */
    private var notificationRationaleShown = false

    private val resultHost: Navigator by getChildNavigation()
    private val viewModel: PermissionViewModel by viewModel()

    companion object {
        // Stores the data under "extra_args", the key onViewCreated reads back.
        fun newInstance(
            permissionData: PermissionData
        ): PermissionFragment {
            return PermissionFragment().apply {
                arguments = bundleOf(
                    "extra_args" to permissionData
                )
            }
        }
    }

    /**
     * Launchers are registered as field initializers, which satisfies the Activity Result API's
     * rule that registration happens before the fragment is created.
     */
    private val exactAlarmLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleExactAlarmResult(result)
    }

    private val notificationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        handleNotificationResult(isGranted)
    }

    private fun handleExactAlarmResult(result: ActivityResult) {
        // Any other result code, including a cancelled screen, returns to Requesting with its
        // default arguments.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.stateMachine.transition(PermissionState.AllGranted)
        } else {
            viewModel.stateMachine.transition(PermissionState.Requesting())
        }
    }

    private fun handleNotificationResult(isGranted: Boolean) {
        if (isGranted) {
            viewModel.stateMachine.transition(PermissionState.AllGranted)
        } else if (!notificationRationaleShown && !shouldShowNotificationRationale()) {
            settingsRequested = true
            openNotificationSettings(null)
        } else {
            viewModel.stateMachine.transition(PermissionState.Requesting())
        }
    }

    private fun shouldShowNotificationRationale(): Boolean {
        // Below API 33 notifications need no runtime permission, so there is never a rationale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        } else false
    }


    /**
     * Each effect that configures the sheet rebinds the same button, so the previous listener is
     * replaced. TagSeven and TagFive close the sheet, and unmatched tags leave it unchanged.
     */
    private fun handleEffect(effect: Tag) {
        when (effect) {
            is Tag.TagSeven -> dismiss()
            is Tag.TagThree -> {
                setTitleResId(StringRes.permissionTitle)
                setDescription(StringRes.permissionExactAlarmDescription)
                binding.button.setOnClickListener { onAlarmButtonClick(it) }
            }

            is Tag.TagTwo -> {
                setTitleResId(StringRes.permissionNotificationsTitle)
                setDescription(StringRes.permissionChannelDescription)
                binding.button.setOnClickListener { onChannelButtonClick(it) }
            }

            is Tag.TagOne -> {
                setTitleResId(StringRes.permissionNotificationsTitle)
                setDescription(StringRes.permissionNotificationsDescription)
                binding.button.setOnClickListener { onNotificationButtonClick(it) }
            }

            is Tag.TagFive -> {
                dismiss()
            }

            is Tag.TagFour -> {
                setTitleResId(StringRes.permissionTitle)
                setDescription(StringRes.permissionBatteryDescription)
                binding.button.setOnClickListener { onBatteryButtonClick(it) }
            }

            else -> {

            }
        }
    }

    private fun onNotificationButtonClick(view: View) {
        // Without a rationale to show, the permission is either not asked yet or can only be
        // changed in the system settings; the request result tells these apart.
        notificationRationaleShown = shouldShowNotificationRationale()
        if (notificationRationaleShown || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The callback reaches handleNotificationResult, which uses
                // notificationRationaleShown recorded above.
                notificationLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            } else {
                viewModel.stateMachine.transition(PermissionState.AllGranted)
            }
        } else {
            // The flag is set before leaving so that the onResume re-check runs on return.
            settingsRequested = true
            openNotificationSettings(null)
        }
        // The sheet stays open, so the launcher callback and the onResume re-check can still
        // dispatch the result to the view model.
    }

    private fun onChannelButtonClick(view: View) {
        settingsRequested = true
        // This must match the channel id that refreshChannelChecks queries.
        val channelId = "TallaVoChannelId"
        openNotificationSettings(channelId)
        dismiss()
    }

    private fun onAlarmButtonClick(view: View) {
        // From API 31 the exact-alarm permission is granted on a system screen. Older versions
        // treat it as already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val packageName = requireContext().packageName
            val intent = Intent(
                Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                "package:$packageName".toUri()
            )
            exactAlarmLauncher.launch(intent)
        } else {
            viewModel.stateMachine.transition(PermissionState.AllGranted)
        }
        // The sheet closes right after the screen is launched or the grant is recorded.
        dismiss()
    }

    /**
     * Lint flags direct requests to ignore battery optimizations; the warning is suppressed here.
     */
    @SuppressLint("BatteryLife")
    private fun onBatteryButtonClick(view: View) {
        val intent = Intent()
        val packageName = requireContext().applicationContext.packageName
        val checker = DeviceSettings
        val context = requireContext()
        val isIgnoringBatteryOptimizations = checker.isBatteryOptimizationIgnored(context)
        // The request is sent, and settingsRequested set, only when the app is not already exempt.
        // An exempt app just closes the sheet.
        if (!isIgnoringBatteryOptimizations) {
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = "package:$packageName".toUri()
            settingsRequested = true
            startActivity(intent)
        }
        dismiss()
    }

    private fun openNotificationSettings(channelId: String?) {
        // A non-null id opens that channel's page and null opens the app-level notification page;
        // both carry this package's name.
        val intent = if (channelId != null) {
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            }
        } else {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            }
        }
        startActivity(intent)
    }

    /**
     * isAuto only reaches the denied transition; a grant maps to AllGranted either way.
     */
    private fun dispatchPermissionResult(isGranted: Boolean, isAuto: Boolean) {
        if (isGranted) {
            viewModel.stateMachine.transition(PermissionState.AllGranted)
        } else {
            viewModel.stateMachine.transition(PermissionState.Requesting(isAuto))
        }
    }

    // Re-checks the requested permissions after returning from the system settings
    private fun refreshPermissions() {
        if (!settingsRequested) return
        // Re-checks run only while the state machine holds a RequestPermission; its flags select
        // which checks apply.
        val requiredPermissions = viewModel.stateMachine
            .state as? PermissionEvent.RequestPermission ?: return
        val updater = ::dispatchPermissionResult

        fun refreshNotificationChecks() {
            // The notification check is skipped below API 33, where no runtime permission exists.
            if (!requiredPermissions.isNotification || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
            val context = requireContext()
            val hasPermission = DeviceSettings.hasNotificationPermission(context)
            updater(hasPermission, true)
        }

        fun refreshChannelChecks() {
            if (!requiredPermissions.isGroup) return
            val context = requireContext()
            val hasPermission = DeviceSettings.isNotificationChannelEnabled(
                context,
                "TallaVoChannelId",
                StringRes.notificationChannelName
            )
            updater(hasPermission, true)
        }

        fun refreshBatteryChecks() {
            if (!requiredPermissions.isPowerSavingExclusion) return
            val context = requireContext()
            val hasPermission = DeviceSettings.isBatteryOptimizationIgnored(context)
            updater(hasPermission, true)
        }
        // The three checks run in this order, and each that applies dispatches its own transition
        // with isAuto true.
        refreshNotificationChecks()
        refreshChannelChecks()
        refreshBatteryChecks()
        // Cleared after the checks so that later resumes without a new settings trip do not
        // dispatch again.
        settingsRequested = false
    }

    override fun onDestroyView() {
        // Maps the final state to the result. A RequestPermission state reports isAuto true when
        // no rationale would be shown, and unknown states always report isAuto true with the view
        // model's data.
        val resultEvent = when (val event = viewModel.stateMachine.state) {
            is PermissionEvent.GrantedAllPermissions -> {
                PermissionDialogResult(data = event.data)
            }

            is PermissionEvent.NotEnoughPermissions -> {
                val permissions = event.data
                PermissionDialogResult(
                    data = permissions,
                    isAuto = event.isAuto
                )
            }

            is PermissionEvent.RequestPermission -> {
                val permissionData = viewModel.permissionData
                PermissionDialogResult(
                    data = permissionData,
                    isAuto = !shouldShowNotificationRationale()
                )
            }

            else -> {
                PermissionDialogResult(
                    data = viewModel.permissionData,
                    isAuto = true
                )
            }
        }

        // The receiver must ask for the same class-name type and "permission_result_key" to get
        // this result.
        val resultType = PermissionDialogResult::class.java.name
        resultHost.getNavigationState()
            .getResultFlow<PermissionDialogResult>(resultType, "permission_result_key")
            .tryEmit(ResultEvent(resultEvent))
        // The result is emitted before super so that the view model and arguments are still
        // reachable.
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        refreshPermissions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // A missing argument, or one of another type, falls back to a default PermissionData.
        val data = bundle?.get("extra_args") as? PermissionData
            ?: PermissionData()
        setTitleVisible(true)
        setImageCardVisible(true)
        getImageView()?.apply {
            setBackgroundResource(DrawableIds.roundedBackground)
            clipToOutline = true
            setImageResource(DrawableIds.permissionImage)
        }
        setTitleResId(StringRes.permissionTitle)
        setDescriptionVisible(true)

        viewLifecycleOwner.lifecycleScope.launch {
            // Effects are collected only while the view is at least STARTED, and collection ends
            // with the view lifecycle.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    handleEffect(it)
                }
            }
        }
        // Hands the data to the view model; the sheet's step-specific content then follows from
        // the effects it emits.
        viewModel.updatePermissionData(data)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        // Passing false inflates without attaching to the container; the returned root is given to
        // the base class.
        viewBinding = ButtonMainBinding.inflate(inflater, container, false)
        return binding.root
    }

}
