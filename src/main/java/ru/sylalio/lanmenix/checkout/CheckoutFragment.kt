/*
 * Hosts the checkout flow as a container screen with its own navigation scope. Callers build it
 * through newInstance or buildArguments, and onCreate reads the same three argument keys back to
 * open the order screen once; back presses step inside that scope. After the view exists, the
 * payment helper is attached and a loading observer shows a notice popup, while Google Pay
 * activity results are routed into GooglePayViewModel by result code.
 */
package ru.sylalio.lanmenix.checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import databinding.CheckoutBinding
import app.dialog.BaseDialog
import app.navigation8.BaseScreenFragment
import app.navigation8.findRootFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.checkout.state.GooglePayViewModel
import app.resources2.ViewIds
import ui.popup.MessagePopup
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.StringRes
import com.github.terrakok.cicerone.androidx.Creator
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab
import ru.sylalio.lanmenix.di.ModuleManager
import app.ui.applyStatusBarPadding
import app.payment.PaymentHelper

class CheckoutFragment : BaseScreenFragment() {

    /**
     * Set in createContentView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: CheckoutBinding? = null

    /**
     * Throws if read outside that window, so use it only from view callbacks.
     */
    private val requiredBinding: CheckoutBinding get() = binding!!

    override val scopeLevel: Int = ViewIds.checkout_container
    override val screenName: String get() = "CheckoutContainer"

    /**
     * Receives the Google Pay outcome from handlePaymentResult and supplies the loading events
     * that observeState reacts to.
     */
    private val viewModel: GooglePayViewModel by viewModel()

    private val paymentHelper: PaymentHelper by inject()

    companion object {
        // Wraps a CheckoutFragment in a cacheable dialog keyed by the class's simple name; the
        // bundle keys must match those onCreate reads, and the delivery type is stored as its int
        // value.
        fun newInstance(
            isInitiallyInstallmentAvailable: Boolean,
            deliveryType: DeliveryTypeTab,
            primeCashback: Long?,
        ): BaseDialog {

            return CheckoutFragmentFactory(
                tag = CheckoutFragment::class.java.simpleName,
                isCacheable = true
            ) {
                CheckoutFragment().apply {
                    arguments = bundleOf(
                        "checkout_is_installment_available" to isInitiallyInstallmentAvailable,
                        "checkout_prime_cashback" to primeCashback,
                        "checkout_delivery_type" to deliveryType.value,
                    )
                }
            }.setLoading()
        }

        // Builds the same bundle as newInstance without the dialog wrapper; keep the keys in step
        // with both newInstance and onCreate.
        fun buildArguments(
            isInitiallyInstallmentAvailable: Boolean,
            deliveryType: DeliveryTypeTab,
            primeCashback: Long?
        ): Bundle = bundleOf(
            "checkout_is_installment_available" to isInitiallyInstallmentAvailable,
            "checkout_prime_cashback" to primeCashback,
            "checkout_delivery_type" to deliveryType.value
        )


        // Wraps a Creator so the dialog layer can instantiate the fragment through the
        // host's FragmentFactory.
        class CheckoutFragmentFactory(
            tag: String?,
            val isCacheable: Boolean,
            private val creator: Creator<FragmentFactory, Fragment>
        ) : BaseDialog() {

            // Falls back to the fragment class name when no tag is given
            override val screenKey: String = tag ?: CheckoutFragment::class.java.name

            // Runs the creator on each call, so every call yields a new fragment; the creator in
            // newInstance ignores the factory and constructs the fragment directly.
            override fun createFragment(factory: FragmentFactory): Fragment =
                creator.create(factory)
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        state: Bundle?
    ): View {
        // Inflated without attaching to the parent; the returned root is added to the hierarchy by
        // the caller.
        binding = CheckoutBinding.inflate(inflater, parent, false)
        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view be released while the fragment instance
        // stays alive, for example on the back stack.
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code go only to the base implementation.
        super.onActivityResult(requestCode, resultCode, data)

        // Request code of the Google Pay payment data call
        if (requestCode == 99999) {
            handlePaymentResult(resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        // The checkout module is registered before the base attach runs, so that code already sees
        // it; registration happens on every attach.
        ModuleManager.register(CheckoutDynamicModule())
        super.onAttach(context)
    }

    /**
     * Back steps inside the checkout scope first; only when that scope has no history (the order
     * form, its first screen, is its one entry) does the default handling run.
     */
    override fun onBackPressed(): Boolean {
        return if (scopeParams.fm.backStackEntryCount > 1) {
            navigator.back()
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing key give false.
        val isAvailable = arguments
            ?.getBoolean(
                "checkout_is_installment_available",
                false
            )
            ?: false

        // A missing or null cashback arrives as null.
        val primeCashback = arguments
            ?.get("checkout_prime_cashback") as? Long

        // The tab travels as its int value; with no arguments or no key it falls back to the
        // default tab's value.
        val deliveryTab = arguments
            ?.getInt(
                "checkout_delivery_type",
                DeliveryTypeTab.default.value
            )
            ?: DeliveryTypeTab.default.value

        // Opens the first checkout screen on the first creation only; recreation with saved
        // state keeps the restored back stack.
        if (savedInstanceState == null) {
            // Fully qualified because the companion's nested CheckoutFragmentFactory would
            // otherwise shadow the package-level one that builds the order screen.
            navigator.navigate(
                ru.sylalio.lanmenix.checkout.CheckoutFragmentFactory.createOrderScreen(
                    isInstallmentAvailable = isAvailable,
                    primeCashback = primeCashback,
                    deliveryType = deliveryTab,
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the inflated root, and the cast throws if the host activity is not an
        // AppCompatActivity.
        paymentHelper.attach(requiredBinding.root, requireActivity() as AppCompatActivity)
        // Must follow view creation because the observer is bound to viewLifecycleOwner.
        observeState()
        applyStatusBarPadding(requiredBinding.root)
    }

    /**
     * Maps the Google Pay result code: success parses PaymentData and reports it, cancel finishes
     * the flow, and error forwards the status; other codes, null data or an unparsable intent
     * change nothing.
     */
    private fun handlePaymentResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            AppCompatActivity.RESULT_OK -> data?.let { intent ->
                PaymentData.getFromIntent(intent)?.let(viewModel::onPaymentSuccess)
            }

            AppCompatActivity.RESULT_CANCELED -> {
                viewModel.notifyFinished()
            }

            AutoResolveHelper.RESULT_ERROR -> {
                AutoResolveHelper.getStatusFromIntent(data)?.let {
                    viewModel.onPaymentError(it)
                }
            }
        }
    }

    private fun observeState() {
        viewModel.loading.observe(viewLifecycleOwner) {
            // The popup is built on the root fragment's view and lifecycle scope, so it is hosted
            // by the root fragment rather than this container.
            val rootFragment = findRootFragment()
            MessagePopup
                .Builder(
                    rootView = rootFragment.requireView() as ViewGroup,
                    lifecycleScope = rootFragment.lifecycleScope,
                )
                .apply {
                    setTitle(getString(StringRes.checkout_notice_title))
                    setTitleColorRes(ColorRes.notice_title)
                    setMessage(getString(StringRes.checkout_notice_message))
                    setImageId(DrawableIds.ic_checkout_notice)
                }
                .build()
                .show {}
        }
    }
}
