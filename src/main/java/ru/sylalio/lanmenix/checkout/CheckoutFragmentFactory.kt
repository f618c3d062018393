/*
 * Builds the checkout navigation screens that hand out fragments. Most public functions wrap one
 * private factory function in DialogFactory.create under the caller's tag. The order and details
 * screens instead use the two BaseDialog subclasses here, whose screenKey and retainable flag come
 * from their constructors. The private factory functions receive a FragmentFactory but none of
 * them uses it. Each one calls the target fragment's static create and passes along only the
 * values captured when the screen was built.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.banks.select.BanksBottomSheetFragment
import app.banks.select.OtherBanksFragment
import cart.CartFragment
import com.github.terrakok.cicerone.androidx.Creator
import app.dialog.BaseDialog
import app.dialog.DialogFactory
import checkout.finish.dialogs.CartRemnantsDialog
import app.checkout.installment.CheckoutInstallmentBottomSheetFragment
import checkout.offers.ui.OffersBottomSheetFragment
import checkout.finish.dialogs.NorvoVoFailDialog as LoyaltyFailDialog

public object CheckoutFragmentFactory {
    
    // Screen key falls back to the fragment class name when no key is given
    public class CheckoutOrderPage(
        className: String?,
        private val retainable: Boolean,
        private val creator: Creator<FragmentFactory, Any>
    ) : BaseDialog() {
        
        /**
         * createOrderScreen passes null here, so every screen it builds uses
         * CheckoutOrderFragment's class name as its key, and two such screens share one key.
         */
        private val className: String = className ?: CheckoutOrderFragment::class.java.name
        
        override fun createFragment(factory: FragmentFactory): Fragment {
            // The creator's result is cast, so a creator that returns anything other than a
            // Fragment fails here with a ClassCastException.
            return creator.create(factory) as Fragment
        }
        
        override val screenKey: String
            get() = className
        
        /**
         * Returns the constructor flag unchanged, and createOrderScreen always passes true.
         */
        fun isRetainable(): Boolean {
            return retainable
        }
    }
    
    // Screen key falls back to the fragment class name when no key is given
    public class CheckoutDetailsPage(
        className: String?,
        private val retainable: Boolean,
        private val creator: Creator<FragmentFactory, Any>
    ) : BaseDialog() {
        
        /**
         * The fallback never applies through createOrderDetails, which passes its non-null tag as
         * the key, so it matters only for callers that pass null.
         */
        private val className: String = className ?: OtherBanksFragment::class.java.name
        
        override fun createFragment(factory: FragmentFactory): Fragment {
            return creator.create(factory) as Fragment
        }
        
        override val screenKey: String
            get() = className
        
        fun isRetainable(): Boolean {
            return retainable
        }
    }
    
    public fun createPaymentMethods(tag: String): DialogFactory {
        // infoFactory returns LoyaltyFailDialog, so this tag is bound to that dialog.
        return DialogFactory.create(tag, dialogCreator = ::infoFactory)
    }
    
    public fun createCheckoutSummary(tag: String): DialogFactory {
        return DialogFactory.create(tag, dialogCreator = ::summaryFactory)
    }
    
    public fun createBankList(tag: String, initialBanks: List<Any>): DialogFactory {
        // The lambda captures initialBanks and forwards it to BanksBottomSheetFragment.create only
        // when the lambda runs, and bankListFactory ignores the FragmentFactory it receives.
        return DialogFactory.create(tag) {
            bankListFactory(initialBanks, it)
        }
    }
    
    public fun createInstallmentSheet(tag: String): DialogFactory {
        return DialogFactory.create(tag, dialogCreator = ::installmentFactory)
    }
    
    public fun createOrderScreen(isInstallmentAvailable: Boolean, primeCashback: Long?, deliveryType: Int): BaseDialog {
        // Null makes the key CheckoutOrderFragment's class name and true marks the page
        // retainable, while the trailing lambda serves as the Creator and captures the three
        // values for CheckoutOrderFragment.create.
        return CheckoutOrderPage(null, true) {
            orderFactory(isInstallmentAvailable, primeCashback, deliveryType, it)
        }
    }
    
    public fun createCartScreen(tag: String): DialogFactory {
        return DialogFactory.create(tag, dialogCreator = ::cartFactory)
    }
    
    public fun createDeliveryScreen(tag: String): DialogFactory {
        return DialogFactory.create(tag, dialogCreator = ::contactFormFactory)
    }
    
    public fun createModeScreen(mode: String, tag: String): DialogFactory {
        // mode is captured the same way as initialBanks above and is passed to
        // OffersBottomSheetFragment.create.
        return DialogFactory.create(tag) {
            modeFactory(mode, it)
        }
    }
    
    public fun createOrderDetails(tag: String): BaseDialog {
        // Unlike createOrderScreen, this uses the tag as the screen key and passes detailsFactory
        // directly as the Creator.
        return CheckoutDetailsPage(tag, true, ::detailsFactory)
    }
    
    public fun createConfirmationScreen(tag: String): DialogFactory {
        return DialogFactory.create(tag, dialogCreator = ::confirmationFactory)
    }
    
    /**
     * Reached only through the creator in createOrderScreen, and primeCashback may be null, in
     * which case it is passed through unchanged.
     */
    private fun orderFactory(
        isInstallmentAvailable: Boolean,
        primeCashback: Long?,
        deliveryType: Int,
        it: FragmentFactory
    ): CheckoutOrderFragment {
        return CheckoutOrderFragment.create(isInstallmentAvailable, primeCashback, deliveryType)
    }
    
    private fun cartFactory(it: FragmentFactory): DialogFragment {
        return CartFragment.create()
    }
    
    private fun confirmationFactory(it: FragmentFactory): DialogFragment {
        return delivery.checkout.PaymentBottomSheetFragment.create()
    }
    
    private fun detailsFactory(it: FragmentFactory): OtherBanksFragment {
        return OtherBanksFragment.create()
    }
    
    private fun modeFactory(mode: String, it: FragmentFactory): DialogFragment {
        return OffersBottomSheetFragment.create(mode)
    }
    
    private fun contactFormFactory(it: FragmentFactory): DialogFragment {
        return ru.sylalio.lanmenix.checkout.view.contact.ContactFormFragment.create()
    }
    
    private fun installmentFactory(it: FragmentFactory): DialogFragment {
        return CheckoutInstallmentBottomSheetFragment.create()
    }
    
    private fun bankListFactory(banks: List<Any>, it: FragmentFactory): DialogFragment {
        return BanksBottomSheetFragment.create(banks)
    }
    
    private fun infoFactory(it: FragmentFactory): DialogFragment {
        return LoyaltyFailDialog.create()
    }
    
    private fun summaryFactory(it: FragmentFactory): DialogFragment {
        return CartRemnantsDialog.create()
    }
}
