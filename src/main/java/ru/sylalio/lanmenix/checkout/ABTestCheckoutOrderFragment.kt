package ru.sylalio.lanmenix.checkout

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.github.terrakok.cicerone.Router
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import offers.CheckoutScreen
import offers.OffersState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.PaymentViewModel
import ru.sylalio.lanmenix.checkout.databinding.FragmentCheckoutOrderBinding
import ru.sylalio.lanmenix.checkout.view.contact.ContactViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.group.ABTestDeliveryGroupView
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewState
import ru.sylalio.lanmenix.core.data.model.CheckoutLegalLinkRepo
import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentTypeExtended
import ru.sylalio.lanmenix.core.extensions.collectCertainEventsWhenResumed
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import spantext.configureSpansText
import uikit.TextStyle

class ABTestCheckoutOrderFragment : Fragment() {

    private val contactViewModel: ContactViewModel by viewModel()

    private val pickupViewModel: PickupViewModel by viewModel()

    /**
     * Scoped to the activity so the payment state, offers events and legal links are shared with
     * other checkout screens rather than recreated per fragment.
     */
    private val paymentViewModel: PaymentViewModel by activityViewModel()

    private val analytics: Analytics by inject()

    private val router: Router by inject()

    private lateinit var binding: FragmentCheckoutOrderBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the setup calls, which all read the binding.
        binding = FragmentCheckoutOrderBinding.bind(view)

        setupDeliveryGroup(binding.deliveryGroupView)
        setupObservers()
        setOffersListeners()
    }

    private fun setupDeliveryGroup(deliveryGroupView: ABTestDeliveryGroupView) {
        // Both listeners report their impression against the root scroll view.
        deliveryGroupView.setOnDeliveryShownListener {
            deliveryGroupView.trackDeliveryShown(analytics, binding.nestedScrollViewCheckoutRoot)
        }
        deliveryGroupView.setOnPickupChangedListener { _: PickupViewState ->
            deliveryGroupView.trackPickupShown(analytics, binding.nestedScrollViewCheckoutRoot)
        }
    }

    private fun setupObservers() {
        // Collected in the view lifecycle scope so collection stops when the view is destroyed and
        // never touches a stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            paymentViewModel.legalLinks.collect { links -> setLegalLinks(links) }
        }

        // Pairs the installment info with whether installment is the selected payment type
        viewLifecycleOwner.lifecycleScope.launch {
            // Re-emits whenever either flow changes, so the installment view is rebound both when
            // its data arrives and when the selected payment type changes.
            combine(paymentViewModel.installment, paymentViewModel.paymentType) { installment, paymentType ->
                installment to (paymentType is PaymentTypeExtended.Installment)
            }.collect { (installment, isInstallmentSelected) ->
                binding.installmentView.bind(installment, isInstallmentSelected)
            }
        }
    }

    private fun setOffersListeners() {
        // Returning true marks the event as handled; false leaves events other than
        // ShowOffersDialog for other collectors.
        collectCertainEventsWhenResumed(paymentViewModel.offersEvents) { event ->
            if (event == OffersState.ShowOffersDialog) {
                router.navigateTo(
                    CheckoutScreens.offersDialog(CheckoutScreen.ORDER.toString(), "CheckoutOrderFragment:offers_dialog")
                )
                true
            } else {
                false
            }
        }
    }

    /**
     * Each call rebuilds the whole text from the list; an empty list leaves only the regular style
     * with no clickable spans.
     */
    private fun setLegalLinks(links: List<CheckoutLegalLinkRepo>) {
        binding.tvLegalText.configureSpansText {
            style(TextStyle.REGULAR)
            for (link in links) {
                clickable(link.linkName) {
                    openWebView(WebViewURLs.PAGE, link.linkUrl)
                }
            }
        }
    }

    private fun openWebView(type: WebViewURLs, url: String?) {
        router.navigateTo(CheckoutScreens.webView(type, url))
    }
}
