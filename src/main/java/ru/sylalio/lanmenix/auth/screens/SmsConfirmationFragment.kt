/*
 * Runs the SMS code entry screen: it reads a phone, a code-sent flag and a confirmation mode from
 * its arguments, forwards every edit of the code field to SmsConfirmationViewModel, and renders
 * that view model's LiveData into the bound views. While resumed, a broadcast receiver listens for
 * SMS retriever results and launches the consent intent through an activity-result launcher, whose
 * result fills the code field with the message's last four digits. Confirmed and Completed states
 * close the auth router and send the result payload on a result channel. The binding exists only
 * between onCreateView and onDestroyView, and the receiver only between onResume and onPause.
 */
package ru.sylalio.lanmenix.auth.screens

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver

import com.google.android.gms.auth.api.phone.SmsRetriever

import d20.AuthConfirmationResult

import ea0.R

import h60.ResultEvent

import io0.TimerController

import lo0.SmsRetrieverFacade

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import qn0.EventObserver

import rn0.KeyboardExtensions
import rn0.ViewExtensions

import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.msadapter.common.api.Status
import ru.sylalio.msadapter.common.api.StatusCodes

import sn0.FragmentExtensions

import so0.MobileServicesChecker

import uw.FragmentSmsConfirmationBinding

import v80.Messenger
import v80.MessengerInjection

import vc0.AnalyticsTracker

import wc0.ScreenViewEvent

import ww.SmsConfirmationState

import y80.Navigation

import zw.AuthFlowViewModel
import zw.SmsConfirmationViewModel

class SmsConfirmationFragment : Fragment() {

    /**
     * Shows the view model's message events and the local SMS error text.
     */
    private val messenger: Messenger by MessengerInjection.lazyMessenger(this)
    private val analytics: AnalyticsTracker by inject()
    private val timerController: TimerController by inject()
    private val viewModel: SmsConfirmationViewModel by viewModel()
    /**
     * Scoped to the store owner from Navigation rather than this fragment, so the instance is
     * shared with anything else resolving it from that owner; it receives the title and resend
     * notifications.
     */
    private val resendViewModel: AuthFlowViewModel by activityViewModel(
        ownerProducer = { Navigation.viewModelStoreOwner() }
    )
    /**
     * Each argument is read once, on first access; because the defaults passed are non-null (""
     * and false), a missing or mistyped argument yields the default instead of the provider's
     * exception.
     */
    private val phone: String by lazy(PhoneArgumentProvider(this, ARG_PHONE, ""))
    private val isCodeSend: Boolean by lazy(IsCodeSendArgumentProvider(this, ARG_IS_COD_SEND, false))
    private val confirmationMode: String by lazy(ConfirmationModeArgumentProvider(this, ARG_CONFIRMATION_MODE, ""))
    /**
     * Registered as a field initializer, since registerForActivityResult must run before the
     * fragment is started; the result handler turns the consented message into code-field input.
     */
    private val smsConsentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
            val message = activityResult.data?.getStringExtra(SmsRetrieverFacade.messageExtra)
            // Strips every non-digit, then keeps the last four: "Code 4821, ref 7" gives "48217",
            // then "8217"; "Code 12" gives "12"; a null message gives "".
            val code = message?.replace(
                Regex("[^0-9]"),
                ""
            )?.takeLast(4)
                .orEmpty()
            // The field is cleared and then fed one character at a time, so the text watcher
            // reports "", "8", "82", "821", "8217" to the view model in turn.
            binding.smsConfirmationCodeView.apply {
                setText("")
                code.forEach {
                    append(it.toString())
                }
            }
        } else {
            // A cancelled consent or a result without data shows the error message and refocuses
            // the field for manual entry.
            showErrorMessage()
        }
    }

    /**
     * Non-null only while the view exists; the binding getter below throws outside that window, so
     * callbacks that touch views must run while the view is alive.
     */
    private var _binding: FragmentSmsConfirmationBinding? = null
    private val binding: FragmentSmsConfirmationBinding
        get() = _binding
            ?: throw IllegalStateException("Binding of ${SmsConfirmationFragment::class.java.simpleName} is null")

    private val smsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetrieverFacade.retrievedAction == intent.action) {
                // A broadcast without extras is ignored.
                val extras = intent.extras ?: return
                // If the status extra cannot be turned into a Status, this is null and the when
                // below matches nothing, so the broadcast has no effect.
                val smsRetrieverStatus =
                    Status.fromValue(extras[SmsRetrieverFacade.statusExtra])?.statusCode

                // Any status other than success and timeout is ignored.
                when (smsRetrieverStatus) {
                    StatusCodes.success -> {
                        val consentIntent: Intent?
                        if (!MobileServicesChecker.isAlternativeServicesOnly()) {
                            consentIntent =
                                extras.getParcelable(SmsRetrieverFacade.consentIntentExtra)
                        } else {
                            // Otherwise a transfer intent carrying the message text is launched instead
                            val smsText = extras.getString(SmsRetrieverFacade.messageExtra)
                            consentIntent = Intent().apply {
                                action = "service.to.activity.transfer"
                            }.putExtra("sms", smsText)
                        }

                        // When no activity can handle the intent, launch throws
                        // ActivityNotFoundException and the user gets the error message instead.
                        try {
                            smsConsentLauncher.launch(consentIntent)
                        } catch (e: ActivityNotFoundException) {
                            showErrorMessage()
                        }
                    }
                    StatusCodes.timeout -> {
                        // On timeout, no message arrived, so the field is focused and the keyboard
                        // shown for typing the code.
                        focusCode()
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Tracked on every attach, keyed by the fragment's simple class name.
        analytics.track(ScreenViewEvent(SmsConfirmationFragment::class.java.simpleName))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSmsConfirmationBinding.inflate(inflater, container, false)
            .apply {
                // The view model observes the fragment's own lifecycle, not the view lifecycle, so
                // it keeps receiving events across view recreation.
                lifecycle.addObserver(viewModel as LifecycleObserver)
            }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Focus is cleared and the keyboard hidden before _binding is dropped, because the binding
        // getter throws afterwards.
        binding.smsConfirmationCodeView.clearFocus()
        KeyboardExtensions.hideKeyboard(binding.smsConfirmationCodeView)
        _binding = null
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the registration in onResume, so the receiver only handles broadcasts while
        // the screen is resumed.
        context?.unregisterReceiver(smsVerificationReceiver)
    }

    override fun onResume() {
        super.onResume()
        context?.apply {
            val filter = IntentFilter(SmsRetrieverFacade.retrievedAction)
            // From API 33 a runtime receiver must declare whether it is exported; it is exported,
            // but SmsRetriever.SEND_PERMISSION limits delivery to senders holding that permission.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(smsVerificationReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(smsVerificationReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
            }
            // If no client is created, the receiver stays registered but no consent request is
            // started.
            SmsRetrieverFacade.createClient(this)?.apply {
                startSmsUserConsent(null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The code-sent flag is passed before start, and all observers are attached before start,
        // so the view model has the flag and the views are bound when start runs.
        viewModel.setCodeSent(isCodeSend)
        context?.apply {
            resendViewModel.setTitle(getString(R.string.sms_confirmation_title))
        }
        binding.smsConfirmationCodeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every change, including the clear and each appended digit from the consent
                // result, reaches the view model.
                viewModel.onCodeChanged(s.toString())
            }
        })

        bindClickListeners()
        observeViewState()
        observeViewModel()
        // With the "" default, fromString gets an empty string when the mode argument is missing.
        viewModel.start(phone, AuthModulePhoneConfirmationMode.fromString(confirmationMode))

        FragmentExtensions.setToolbarTitle(this, getString(R.string.sms_confirmation_screen_title))
        // The field gets focus and the keyboard as soon as the view is ready.
        focusCode()
    }

    private fun bindClickListeners() {
        binding.smsConfirmationSendAgainTitle.setOnClickListener {
            viewModel.onSendAgainClick()
        }
        binding.smsConfirmationChangePhoneTitle.setOnClickListener {
            viewModel.onChangePhoneClick()
        }
    }

    private fun observeViewModel() {
        // An exit event closes the screen through the main router, while the state handling below
        // uses the auth router.
        viewModel.exitEvent.observe(viewLifecycleOwner, EventObserver<Unit> { Navigation.mainRouter().exit() })
        viewModel.messageEvent.observe(viewLifecycleOwner, EventObserver<String> { messenger.show(it) })

        viewModel.showKeyboardEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
            FragmentExtensions.showKeyboard(this, binding.smsConfirmationCodeView)
        })
        viewModel.clearCodeEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
            binding.smsConfirmationCodeView.setText("")
        })
        // On resend, the shared view model is notified and the timer controller is restarted with
        // true.
        viewModel.codeResentEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
            resendViewModel.onCodeResent()
            timerController.start(true)
        })

        viewModel.confirmationState.observe(viewLifecycleOwner) { handleState(it) }
    }

    private fun observeViewState() {
        viewModel.checkSmsTitleVisible.observe(viewLifecycleOwner) { updateCheckSmsTitle(it) }
        viewModel.phoneText.observe(viewLifecycleOwner) { updatePhoneText(it) }
        viewModel.timerText.observe(viewLifecycleOwner) { updateTimerText(it) }
        viewModel.timerVisible.observe(viewLifecycleOwner) { updateTimerTitle(it) }
        // timerVisible drives two views in opposite ways: true shows the timer and hides "send
        // again", false hides the timer and offers "send again".
        viewModel.timerVisible.observe(viewLifecycleOwner) { updateSendAgainTitle(it) }
        viewModel.wrongCodeVisible.observe(viewLifecycleOwner) { updateWrongCodeTitle(it) }
        viewModel.progressVisible.observe(viewLifecycleOwner) { updateProgressBar(it) }
        viewModel.changePhoneVisible.observe(viewLifecycleOwner) { updateChangePhoneTitle(it) }
        // progressVisible also drives the blocking view, so input is blocked exactly while the
        // progress bar is shown.
        viewModel.progressVisible.observe(viewLifecycleOwner) { updateProgressBlocking(it) }
    }

    private fun updateCheckSmsTitle(visible: Boolean) {
        binding.smsConfirmationCheckSmsTitle.isVisible = visible
    }

    private fun updatePhoneText(text: String?) = binding.smsConfirmationPhoneTitle.setText(text)
    private fun updateTimerText(time: String?) = binding.smsConfirmationTimerTitle.setText(time)

    private fun updateTimerTitle(visible: Boolean) {
        binding.smsConfirmationTimerTitle.isVisible = visible
    }

    private fun updateSendAgainTitle(visible: Boolean) {
        // Inverted on purpose: the flag passed here is timerVisible, not the send-again
        // visibility.
        binding.smsConfirmationSendAgainTitle.isVisible = !visible
    }

    private fun updateWrongCodeTitle(visible: Boolean) {
        binding.smsConfirmationWrongCodeTitle.isVisible = visible
    }

    private fun updateProgressBar(visible: Boolean) {
        binding.smsConfirmationProgressBar.isVisible = visible
    }

    private fun updateChangePhoneTitle(visible: Boolean) {
        binding.smsConfirmationChangePhoneTitle.isVisible = visible
    }

    private fun updateProgressBlocking(blocking: Boolean) {
        if (blocking) binding.smsConfirmationBlockingView.show() else binding.smsConfirmationBlockingView.hide()
    }

    private fun showErrorMessage() {
        // Without a context no message is shown, but the field is still focused.
        context?.apply {
            messenger.show(getString(R.string.sms_confirmation_error))
        }
        focusCode()
    }

    private fun focusCode() {
        binding.smsConfirmationCodeView.apply {
            requestFocus()
            ViewExtensions.showKeyboard(this)
        }
    }

    private fun handleState(resultState: SmsConfirmationState) {
        // CodeError and CodeAccepted only restyle the code view; Confirmed and Completed both exit
        // the auth router first and then send the result, wrapped in a payload, on the channel
        // named by the payload class and "auth_confirmation_result".
        return when (resultState) {
            is SmsConfirmationState.CodeError -> {
                binding.smsConfirmationCodeView.showError()
            }
            is SmsConfirmationState.CodeAccepted -> {
                binding.smsConfirmationCodeView.showSuccess()
            }
            is SmsConfirmationState.Confirmed -> {
                Navigation.authRouter().exit()
                Navigation.authRouter().results().channel(
                    AuthConfirmationResult.Payload::class.java.name, "auth_confirmation_result"
                ).send(
                    ResultEvent(AuthConfirmationResult.Payload(resultState.result))
                )
            }
            is SmsConfirmationState.Completed -> {
                Navigation.authRouter().exit()
                Navigation.authRouter().results().channel(
                    AuthConfirmationResult.Payload::class.java.name, "auth_confirmation_result"
                ).send(
                    ResultEvent(AuthConfirmationResult.Payload(resultState.result))
                )
            }
        }
    }

    companion object {
        /**
         * Keys for the bundle written by newInstance and read by the argument providers.
         */
        private const val ARG_PHONE = "arg_phone"
        private const val ARG_IS_COD_SEND = "arg_is_cod_send"
        private const val ARG_CONFIRMATION_MODE = "arg_confirmation_mode"

        /**
         * The supplied values become the arguments that the lazy phone, isCodeSend and
         * confirmationMode fields read on first access.
         */
        fun newInstance(phone: String, isCodeSend: Boolean, confirmationMode: String): ru.sylalio.lanmenix.auth.screens.SmsConfirmationFragment {
            return ru.sylalio.lanmenix.auth.screens.SmsConfirmationFragment().apply {
                arguments = bundleOf(
                    ARG_PHONE to phone,
                    ARG_IS_COD_SEND to isCodeSend,
                    ARG_CONFIRMATION_MODE to confirmationMode
                )
            }
        }
    }
}
