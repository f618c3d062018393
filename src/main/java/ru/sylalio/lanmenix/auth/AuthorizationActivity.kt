/*
 * Runs the authorization screen. onCreate loads a dynamic dependency module keyed by the view
 * model store's hash, reads the confirmation mode, referral and two deep-link byte arrays from
 * intent extras, passes them to the view model and opens a first screen chosen by the mode. The
 * view model drives the UI through observed values: the title, progress, a password popup, a
 * web-page prompt and a result that returns RESULT_OK and finishes. dialogHelper is attached to
 * the view model's navigation in onResume and detached in onPause. Back-button visibility follows
 * the fragment back stack, and the module is unloaded only when the activity is finishing.
 */
package ru.sylalio.lanmenix.auth

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import authevents.AuthorizationResult
import backpress.BackHandler
import coreui.R as CoreUiR
import deeplink.AppConfigStore
import deeplink.deepLinkFromBytes
import design.ColorRes
import design.StringRes
import dialogs.DialogHelper
import events.EventObserver
import extensions.getColorCompat
import input.TextInputListener
import launcher.EmptyHolder
import navigation.SecretScreen
import navigation.SecretStateHolder
import navigation.attachNavigator
import navigation.detachNavigator
import network.NetworkMonitor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.sylalio.lanmenix.auth.initializer.AuthDynamicModule
import ru.sylalio.lanmenix.auth.viewmodel.AuthorizationActivityViewModel
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.di.DynamicModules
import screens.ChatFragment
import screens.WebViewLinks

class AuthorizationActivity : AppCompatActivity(), TextInputListener {
    companion object

    private val navigator: EmptyHolder by inject()
    private val backHandler: BackHandler by inject()
    private val closeHandler: AppConfigStore by inject()
    private val dialogHelper by lazy { SecretScreen(this, R.id.content) }
    /**
     * Lazy, so the router is taken from the view model on first use; in onCreate that is
     * sendInitialRequest, after initAuthorization has run.
     */
    private val authRouter: SecretStateHolder by lazy { viewModel.navigation.router }
    /**
     * Stays AUTHORIZATION unless the mode extra is present; onCreateOptionsMenu and
     * sendInitialRequest both read it.
     */
    private var confirmationMode = AuthModulePhoneConfirmationMode.AUTHORIZATION

    /**
     * Modes in which onCreateOptionsMenu returns false, so the inflated menu is not displayed.
     */
    private val menuHiddenModes = arrayOf(
        AuthModulePhoneConfirmationMode.PHONE_MODIFICATION,
        AuthModulePhoneConfirmationMode.PHONE_SMS_CHECK,
    )

    private val viewModel: AuthorizationActivityViewModel by viewModel()

    private val edgeToEdgeHelper: NetworkMonitor by inject()

    private fun observeViewModel() {
        viewModel.title.observe(this) {
            findViewById<TextView>(CoreUiR.id.toolbar_title)?.text = it
        }

        // Only a true value hides the close view; false leaves its visibility unchanged.
        viewModel.progressVisible.observe(this) {
            if (it) {
                findViewById<View>(R.id.close).visibility = View.GONE
            }
        }

        viewModel.email.observe(this) { email ->
            val rootView = findViewById<ViewGroup>(R.id.root)
            // Every emission shows a popup with fixed title and message strings, attached to the
            // root view and tied to lifecycleScope.
            DialogHelper
                .Builder(
                    context = this@AuthorizationActivity,
                    root = rootView,
                    scope = lifecycleScope,
                ).title(getString(StringRes.passwordPopupTitle))
                .message(getString(StringRes.passwordPopupMessage))
                .accentColor(CoreUiR.color.accent)
                .build()
                .show()
        }

        // Reports RESULT_OK with the auth_request flag to the caller. If the result carries a deep
        // link, it is saved to closeHandler and navigator.launch runs before the referral is reset
        // and the activity finishes.
        viewModel.result.observe(
            this,
            EventObserver { result: AuthorizationResult ->
                val intent = Intent().apply { putExtra("auth_request", true) }
                setResult(Activity.RESULT_OK, intent)

                result.deepLink?.let {
                    closeHandler.save(it)
                    navigator.launch(this)
                }
                viewModel.resetReferral()
                finish()
            },
        )

        // Compared with true so that a null value counts as not visible.
        viewModel.promptVisible.observe(this) { visible ->
            if (visible == true) {
                authRouter.open(
                    WebViewLinks.create(
                        "https://www.pharmacy.example/landing/green_day_soon_mp",
                        WebViewURLs.LINK,
                        getString(StringRes.greenDayTitle),
                    ),
                )
            }
        }
    }

    /**
     * Clears closeHandler, the same store the result observer saves deep links into, and then
     * finishes.
     */
    private fun closeScreen() {
        closeHandler.clear()
        finish()
    }

    override fun onTextChanged(text: String) {
        viewModel.setEmail(text)
    }

    /**
     * With bonuses enabled, back does not navigate here: it subscribes to the sync-finished event
     * and enables backHandler. Otherwise it pops one router step while the fragment back stack is
     * non-empty and closes the screen when it is empty.
     */
    override fun onBackPressed() {
        if (viewModel.isBonusesEnabled()) {
            viewModel.subscribeToSyncFinishedEvent()
            backHandler.isEnabled = true
        } else {
            if (supportFragmentManager.backStackEntryCount > 0) {
                authRouter.back()
            } else {
                closeScreen()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is the hash of this activity's viewModelStore. onDestroy recomputes the same
        // string to unload the module. The store is kept across configuration changes, so a
        // recreated activity produces the same id.
        DynamicModules.load(
            module = AuthDynamicModule(),
            id = viewModelStore.hashCode().toString(),
        )

        setContentView(AuthLayoutIds.layout)
        edgeToEdgeHelper.attach(findViewById(R.id.root), this)
        setStatusBarColor()

        // Берём значение из extras с дефолтным AUTHORIZATION при null
        intent.extras?.getString("auth_phone_confirmation_mode")?.let { modeString ->
            confirmationMode = AuthModulePhoneConfirmationMode.fromString(modeString)
        }

        val toolbar = findViewById<Toolbar>(CoreUiR.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(getColorCompat(this, ColorRes.toolbarTitle))
        // The toolbar arrow, onNavigateUp and onSupportNavigateUp all go through onBackPressed, so
        // they share the bonus and back-stack logic.
        toolbar.setNavigationOnClickListener { onBackPressed() }

        supportActionBar?.v(false)
        // The cast registers the view model for this activity's lifecycle callbacks. It throws if
        // the view model is not a LifecycleObserver.
        lifecycle.addObserver(viewModel as LifecycleObserver)

        observeViewModel()

        // Missing extras or a missing key both give false.
        val isNotifyOpen = intent.extras?.getBoolean("auth_is_notify_open") ?: false

        val referralString = intent.extras?.getString("auth_login_referral")
        // A missing referral string, or one that fromString maps to null, becomes DEFAULT.
        val referral =
            if (referralString != null) {
                LoginReferral.fromString(referralString) ?: LoginReferral.DEFAULT
            } else {
                LoginReferral.DEFAULT
            }

        // The "auth_deeplink" and "deeplink" byte arrays are decoded separately, and each is null
        // when its extra is absent.
        val deepLinkBytes = intent.extras?.getByteArray("auth_deeplink")
        val authDeepLink =
            deepLinkBytes?.let { deepLinkFromBytes(it) }

        val extrasDeepLinkBytes = intent.extras?.getByteArray("deeplink")
        val extrasDeepLink = extrasDeepLinkBytes?.let { deepLinkFromBytes(it) }

        viewModel.initAuthorization(
            loginReferral = referral,
            isNotifyOpen = isNotifyOpen,
            authDeepLink = authDeepLink,
            deeplink = extrasDeepLink,
        )

        // Recomputes back-button visibility on every back-stack change, including changes caused
        // by the initial screen opened next.
        supportFragmentManager.addOnBackStackChangedListener {
            updateBackButton()
        }

        sendInitialRequest()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.authorizationMenu, menu)
        // The menu is always inflated. For example, PHONE_SMS_CHECK is in menuHiddenModes, so this
        // returns false and no menu appears.
        return (confirmationMode in menuHiddenModes).not()
    }

    override fun onDestroy() {
        // isFinishing separates a real exit from recreation on a configuration change, so the
        // module survives rotation.
        if (isFinishing) {
            DynamicModules.unload(viewModelStore.hashCode().toString())
        }

        super.onDestroy()
    }

    override fun onNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Every item is reported as handled, but only the close item acts.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.close) {
            closeScreen()
        }

        return true
    }

    override fun onPause() {
        super.onPause()
        // Paired with attachNavigator in onResume, so dialogHelper is attached only while the
        // activity is resumed.
        viewModel.navigation.detachNavigator(dialogHelper)
    }

    override fun onResume() {
        super.onResume()
        viewModel.navigation.attachNavigator(dialogHelper)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setStatusBarColor() {
        window.statusBarColor = ContextCompat.getColor(this, ColorRes.statusBar)

        // The light status bar flag is set only from API 23 on. The assignment replaces any other
        // systemUiVisibility flags.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    private fun sendInitialRequest() {
        if (confirmationMode != AuthModulePhoneConfirmationMode.AUTHORIZATION) {
            // An absent phone extra becomes an empty string, which is still passed to the
            // confirmation and SMS-check links.
            val phone = intent.extras?.getString("auth_phone_extra") ?: ""
            when (confirmationMode) {
                // Both confirmation modes open the phone confirmation link and force the back
                // button on. PHONE_SMS_CHECK leaves the back button unchanged. Every other mode,
                // like AUTHORIZATION, opens authorization(false).
                AuthModulePhoneConfirmationMode.PHONE_CONFIRMATION,
                AuthModulePhoneConfirmationMode.PHONE_MODIFICATION,
                -> {
                    authRouter.showPhone(
                        WebViewLinks.phoneConfirmation(phone, confirmationMode.name),
                    )
                    setBackButtonEnabled(true)
                }
                AuthModulePhoneConfirmationMode.PHONE_SMS_CHECK -> {
                    authRouter.showPhone(
                        WebViewLinks.smsCheck(phone, confirmationMode.name),
                    )
                }
                else -> {
                    authRouter.showPhone(
                        WebViewLinks.authorization(false),
                    )
                }
            }
        } else {
            authRouter.showPhone(
                WebViewLinks.authorization(false),
            )
        }
    }

    /**
     * Управляет кнопкой "Назад" в зависимости от текущего состояния навигации
     * - Если в back stack есть фрагменты - показываем кнопку
     * - Если back stack пуст, но видимый фрагмент - ChatFragment - показываем кнопку
     * - В других случаях - скрываем кнопку
     */
    private fun updateBackButton() {
        val shouldShowBackButton =
            when {
                supportFragmentManager.backStackEntryCount > 0 -> true
                // Reached only with an empty back stack: the first visible fragment in the
                // manager's list decides, and a ChatFragment shows the button.
                supportFragmentManager.fragments.find { it.isVisible } is ChatFragment -> true
                else -> false
            }
        setBackButtonEnabled(shouldShowBackButton)
    }

    private fun setBackButtonEnabled(enabled: Boolean) {
        supportActionBar?.t(enabled)
        supportActionBar?.y(enabled)
    }
}
