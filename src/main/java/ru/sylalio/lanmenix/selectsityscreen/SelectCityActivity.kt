/*
 * Shows the city selection screen: it renders the view model's state as one of several view groups
 * and turns one-shot view model events into navigation, dialogs, snackbars and a location
 * permission request. onCreate binds the layout to the view model and registers that view model as
 * a lifecycle observer. It then subscribes every observer, each reacting to its own LiveData
 * event. The "is_profile_invoke_extra" intent extra switches navigation and analytics between the
 * profile flow and the main flow. A monitoring scope is started in onCreate, traces are finished
 * as the screen and first list state appear, and the scope is released in onDestroy.
 */
package ru.sylalio.lanmenix.selectsityscreen

import analytics.Analytics
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import callus.MakeCallBottomSheetDialogFragment
import databinding.ActivitySelectCityBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.selectsityscreen.SelectCityDesignR as DesignR
import edgetoedge.EdgeToEdge
import errors.SelectCityError
import events.EventObserver
import events.collectEventsWhenResumed
import locationsheet.SelectLocationBottomSheet
import monitoring.releaseScreenScope
import monitoring.screenScope
import monitorscope.finishTrace
import monitorscreens.MonitorComponent
import monitorscreens.MonitorScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.ProfileNavigator
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigKey
import routing.AddressRouter
import routing.Router
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import snackbar.AppSnackbar
import toast.injectToaster
import tracking.AnalyticsParam
import uiutils.applyOffsets
import uiutils.hideKeyboard
import uiutils.isNetworkAvailable
import user.UserRepository
import viewhelpers.ViewFocusHelper
import volumekeys.VolumeKey
import volumekeys.VolumeKeyHandler

class SelectCityActivity : AppCompatActivity() {

    companion object

    private lateinit var binding: ActivitySelectCityBinding

    private lateinit var toolbar: Toolbar

    private val toaster by injectToaster(this)

    private val router: Router by inject()

    private val addressRouter: AddressRouter by inject()

    private val profileNavigator: ProfileNavigator by inject()

    private val analytics: Analytics by inject()

    private val featureFlags: RemoteConfig by inject()

    private val userRepo: UserRepository by inject()

    private val volumeKeyHandler: VolumeKeyHandler by inject()

    private val edgeToEdge: EdgeToEdge by inject()

    /**
     * Stays null until the first Content state, so the adapter is created and attached to the list
     * only once; later states only feed it new data.
     */
    private var regionsAdapter: RegionsAdapter? = null

    private val viewModel: SelectCityViewModel by viewModel()

    /**
     * Monitoring scope for this screen, started at the top of onCreate, finished per trace in
     * onCreate and observeState, and released in onDestroy.
     */
    private val monitor by screenScope(MonitorScreen.SelectCity)

    /**
     * Registered as a property initializer so it exists before the activity starts, as the result
     * API requires. Only RESULT_OK navigates back; a cancelled result leaves the user on this
     * screen.
     */
    private val locationSelectionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                navigateBack()
            }
        }

    /**
     * From the profile flow, this opens the profile without finishing. Otherwise it opens the main
     * screen and finishes this one.
     */
    private fun navigateBack() {
        if (intent.hasExtra("is_profile_invoke_extra")) {
            router.openProfile(this)
        } else {
            router.openMain(this)
            finish()
        }
    }

    /**
     * Logs only in the profile flow. The city is the trimmed query, or an empty string when the
     * query is null, so " Kazan " is sent as "Kazan". The event name depends on whether the
     * current state is an Error.
     */
    private fun sendBackClickAnalytics() {
        if (intent.hasExtra("is_profile_invoke_extra")) {
            val city = viewModel.queryMutable.value?.trim() ?: ""
            if (viewModel.stateLiveData.value is CityState.Error)
                analytics.logEvent(
                    "profile",
                    AnalyticsParam("city_block_fail_click_arrow_back", city),
                    sendImmediately = true,
                )
            else
                analytics.logEvent(
                    "profile",
                    AnalyticsParam("city_block_click_arrow_back", city),
                    sendImmediately = true,
                )
        }
    }

    private fun observeFinish() {
        // Any event on textEventLive closes the screen without going through navigateBack.
        viewModel.textEventLive.observe(this, EventObserver { finish() })
    }

    private fun observeSavedAddresses() {
        viewModel.regionSelectedEventLive.observe(this, EventObserver {
            router.openMain(this, "saved_addresses_from_select_city")
        })
    }

    private fun observeScrollToTop() {
        viewModel.scrollToTopEventLive.observe(
            this,
            EventObserver { ViewFocusHelper.clearFocus(this, binding.searchEditText) },
        )
    }

    private fun observePermissionRequest() {
        viewModel.autoSearchEventLive.observe(
            this,
            EventObserver {
                // 555 is the request code that onRequestPermissionsResult matches, so the two
                // values must change together.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    555,
                )
            },
        )
    }

    /**
     * Предлагает открыть системные настройки геолокации
     */
    private fun observeGeoDialog() {
        // Button labels are resolved once, at registration, and reused for every dialog this
        // observer shows.
        val positive = getString(DesignR.string.select_city_geodata_dialog_settings)
        val negative = getString(DesignR.string.all_cancel)

        viewModel.regionChangedEventLive.observe(
            this,
            EventObserver {
                AlertDialog.Builder(this)
                    .setTitle(getString(DesignR.string.select_city_geodata_dialog_title))
                    .setMessage(getString(DesignR.string.select_city_geodata_dialog_message))
                    .setPositiveButton(
                        positive,
                    ) { _, _ ->
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    .setNegativeButton(
                        negative,
                    ) { dialog, _ ->
                        dialog?.cancel()
                    }
                    .create()
                    .show()
            },
        )
    }

    private fun observeErrors() {
        viewModel.errorEventLive.observe(
            this,
            EventObserver {
                // Used as an expression with no else branch, so the compiler requires these two
                // cases to cover every SelectCityError. A new error type must get a branch here.
                val (title, text) = when (it) {
                    SelectCityError.DefineLocationError -> getString(DesignR.string.select_city_define_location_error_title) to getString(
                        DesignR.string.select_city_define_location_error_description,
                    )
                    SelectCityError.TechnicalError -> getString(DesignR.string.all_error) to getString(
                        DesignR.string.select_city_technical_error_description,
                    )
                }
                // The snackbar is anchored to the root view and tied to this activity's
                // lifecycleScope.
                AppSnackbar.Builder(
                    context = this,
                    snackbarContainer = binding.root,
                    lifecycleScope = lifecycleScope,
                ).title(title)
                    .description(text)
                    .icon(DesignR.drawable.ic_error)
                    .build().show()
            },
        )
    }

    private fun observeNavigateProfile() {
        viewModel.loadedEventLive.observe(
            this,
            EventObserver {
                profileNavigator.open(true)
            },
        )
    }

    private fun observeLocationDialog() {
        viewModel.hintVisibilityLive.observe(
            this,
            EventObserver {
                // Profile flow opens address choice, other flows open address creation. The event
                // payload is passed as need, and the result returns through
                // locationSelectionLauncher.
                val location = if (intent.hasExtra("is_profile_invoke_extra")) DeliveryModuleRouteFragment.SHOW_CHOOSE_USER_ADDRESS
                else DeliveryModuleRouteFragment.CREATE_USER_ADDRESS
                addressRouter.openDeliveryModule(
                    this,
                    routeFragment = location,
                    isFromSelectCity = true,
                    requestLauncher = locationSelectionLauncher,
                    need = it,
                )
            },
        )
    }

    private fun observeRetry() {
        viewModel.retryEventLive.observe(this, EventObserver { navigateBack() })
    }

    private fun observeState() {
        // The search field is hidden only for Empty. Error, Empty and Content each show exactly
        // one of the three groups, while Initial hides all of them.
        viewModel.stateLiveData.observe(this) { state ->
            binding.searchInputLayout.isVisible = state !is CityState.Empty

            when (state) {
                is CityState.Error -> {
                    binding.emptyGroup.isVisible = false
                    binding.regionsGroup.isVisible = false
                    binding.errorGroup.isVisible = true
                }
                is CityState.Empty -> {
                    binding.emptyGroup.isVisible = true
                    binding.regionsGroup.isVisible = false
                    binding.errorGroup.isVisible = false
                }
                is CityState.Initial -> {
                    binding.emptyGroup.isVisible = false
                    binding.regionsGroup.isVisible = false
                    binding.errorGroup.isVisible = false
                }
                is CityState.Content -> {
                    binding.emptyGroup.isVisible = false
                    binding.regionsGroup.isVisible = true
                    binding.errorGroup.isVisible = false

                    if (regionsAdapter == null) {
                        regionsAdapter = RegionsAdapter(viewModel)
                        binding.regionsList.adapter = regionsAdapter
                    }
                    // Every Content state resubmits its regions with the current query. A
                    // selection is reapplied only when selectedRegion is non-null; otherwise the
                    // adapter keeps whatever selection it already has.
                    regionsAdapter?.submit(state.regions, state.query)
                    state.selectedRegion?.let { regionsAdapter?.select(it) }
                }
            }
            // Runs on every non-Initial state, including each later Content update, not only the
            // first.
            if (state !is CityState.Initial) {
                monitor.finishTrace(MonitorComponent.CitiesList.traceName())
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // While loading, back is swallowed with a toast and no analytics is sent. Comparing with
        // true treats a null value as not loading.
        if (viewModel.isLoading.value == true) {
            toaster.show(getString(DesignR.string.select_city_please_wait))
            return
        }
        sendBackClickAnalytics()
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys are forwarded only for users who are not authorized. The key is still passed
        // to super in every case, so forwarding does not consume it.
        if (!userRepo.currentUser().isAuthorized) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    volumeKeyHandler.onVolumeKey(VolumeKey.VOLUME_PLUS, this)
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    volumeKeyHandler.onVolumeKey(VolumeKey.VOLUME_MINUS, this)
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Started before super.onCreate so the screen trace covers the whole creation.
        monitor.start()

        super.onCreate(savedInstanceState)

        binding = ActivitySelectCityBinding.inflate(layoutInflater).also {
            it.viewModel = viewModel
            it.lifecycleOwner = this
            // The cast throws if the view model does not implement LifecycleObserver.
            lifecycle.addObserver(it.viewModel as LifecycleObserver)
        }
        setContentView(binding.root)
        edgeToEdge.setup(binding.root, this)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.v(false)

        binding.searchEditText.applyOffsets(0f, 8f)

        if (intent.hasExtra("is_profile_invoke_extra")) {
            viewModel.onOpenedFromProfile()
            supportActionBar?.u(true)
            supportActionBar?.t(true)
        }
        // Each observer is bound to this activity's lifecycle and registered once per instance, so
        // a recreated activity subscribes again.
        observeFinish()
        observeRetry()
        observeSavedAddresses()
        observeNavigateProfile()
        observeScrollToTop()
        observePermissionRequest()
        observeGeoDialog()
        observeErrors()
        observeLocationDialog()
        observeState()
        viewModel.locationDialogEventLive.observe(
            this,
            EventObserver { SelectLocationBottomSheet().show(supportFragmentManager, "select_city_location") },
        )
        // Непустые сообщения из ViewModel показываются снекбаром, пока экран на переднем плане
        collectEventsWhenResumed(viewModel.messageEvents) { message ->
            message.takeIf { !it.isBlank() }?.let {
                // Blank messages are dropped. The keyboard is hidden before showing, and a
                // Long.MAX_VALUE duration keeps the snackbar up until it is dismissed some other
                // way.
                hideKeyboard(this)
                AppSnackbar.Builder(
                    context = this,
                    snackbarContainer = binding.root,
                    lifecycleScope = lifecycleScope,
                ).description(it)
                    .duration(Long.MAX_VALUE)
                    .build().show()
            }
        }

        // Finished at the end of onCreate, after layout, toolbar and all observers are set up.
        monitor.finishTrace(MonitorScreen.SelectCity.traceName())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including recreation, so a new instance starts with a fresh
        // scope.
        releaseScreenScope(MonitorScreen.SelectCity)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            555 -> {
                // Only a single granted result continues. A denial, or an empty result array from
                // an interrupted request, leaves the view model untouched.
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.onLocationPermissionGranted()
                }
                // Нет обработки для отказа от определения
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // All three conditions are checked on every resume, so the call sheet can be shown again
        // each time the screen returns to the foreground.
        if (userRepo.isCallUsAvailable() && isNetworkAvailable(this) &&
            featureFlags.isEnabled(
                RemoteConfigKey.FRC_IS_CALL_TO_OPERATOR_AVAILABLE,
            )
        ) {
            analytics.logEvent("call_us_curtain_shown", sendImmediately = true)
            MakeCallBottomSheetDialogFragment()
                .show(supportFragmentManager, "MakeCallBottomSheetDialogFragment")
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Same loading guard as onBackPressed; returning false leaves the up action unhandled.
        if (viewModel.isLoading.value == true) {
            toaster.show(getString(DesignR.string.select_city_please_wait))
            return false
        }
        sendBackClickAnalytics()
        // Up closes the screen directly rather than going through navigateBack, so no profile or
        // main screen is opened.
        finish()
        return true
    }
}
