/*
 * Builds the checkout installment tab state by combining cart payment periods with installment
 * data from a provider. On creation it starts collecting the cart flow, skips carts with no
 * payment periods, and calls selectPayment for each remaining cart with the current amount.
 * selectPayment fetches installment data without forcing a refresh and emits a fresh state. A
 * failed or null fetch resets the state to its empty defaults.
 */
package app.checkout.installment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout4.CheckoutViewModel
import app.promo2.Cart
import app.promo2.InstallmentPaymentPeriodRepo
import app.promo2.InstallmentPaymentDateRepo
import app.promo2.InstallmentRepo
import installment.InstallmentTab
import installment.datasource.DiscountProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class InstallmentCheckoutViewModel(
    private val installmentRepository: DiscountProvider,
    private val checkoutInteractor: CheckoutViewModel
) : ViewModel() {

    private val mutableState = MutableStateFlow(CheckoutInstallmentState())
    val state = mutableState.asStateFlow()

    init {
        loadInstallments()
    }

    /**
     * Maps one cart payment period to a dated tab. The tab is visible only when the amount meets
     * the threshold and the period's showTabForSum allows it.
     */
    private fun InstallmentTabByDates(period: InstallmentPaymentPeriodRepo, infoRepo: InstallmentRepo, hasInstallment: Boolean) = InstallmentTab.InstallmentTabByDates(
        name = period.name,
        title = period.titleText,
        isVisible = if (hasInstallment) {
            period.showTabForSum
        } else {
            false
        },
        titleSum = period.titleSum,
        dates = period.paymentsDates.filterIsInstance<InstallmentPaymentDateRepo>().map { it.date },
        // Cart description of the matching tab, falling back to the general description
        description = run {
            // Matches the period by id against the repo's tabs, and the first match wins if ids
            // repeat.
            val pay = infoRepo.tabs.firstOrNull { period.id == it.id }
            pay?.descriptionCart ?: infoRepo.description
        }
    )

    private fun loadInstallments() {
        viewModelScope.launch {
            checkoutInteractor.getCartFlow().filter { it.paymentPeriods.isNotEmpty() }.collect {
                // Reads the amount at the moment each cart arrives, so a change to the amount
                // alone does not re-run this.
                selectPayment(selectedAmount = checkoutInteractor.getAmountState().value, installmentPayment = it)
            }
        }
    }

    fun selectPayment(selectedAmount: Double, installmentPayment: Cart) {
        viewModelScope.launch {
            val result = installmentRepository.getInstallmentData(force = false).getOrNull()
            if (result != null) {
                // For example, an amount of 5000 with a thresholdSum of 3000 gives true, so
                // visibility follows showTabForSum. An amount of 2000 hides every tab.
                val hasInstallment = selectedAmount >= result.thresholdSum
                mutableState.emit(
                    CheckoutInstallmentState(
                        installmentInfo = result,
                        tabsMonth = installmentPayment.paymentPeriods.map {
                            InstallmentTabByDates(
                                period = it,
                                infoRepo = result,
                                hasInstallment = hasInstallment
                            )
                        }
                    )
                )
            } else {
                mutableState.emit(CheckoutInstallmentState())
            }
        }
    }
}
