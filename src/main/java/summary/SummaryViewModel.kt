package summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.checkout.state.LoadingState
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.core.data.model.CheckoutLegalLinkRepo

/** The order summary: totals, the Sber bonus discount and the cart's legal text. */
abstract class SummaryViewModel : ViewModel() {
    abstract fun sberBonusDiscount(): Flow<String>
    abstract fun cartState(): Flow<CartSummary?>
    abstract fun isSberBonusDiscountVisible(): Flow<Boolean>
    abstract fun loadingState(): LiveData<LoadingState>
    abstract fun sberBonusAmount(): LiveData<Int>

    /** The cart's legal info; "#id#" in the text stands for the link of that id. */
    data class CartSummary(val checkoutLegalInfo: String?, val checkoutLegalLinks: List<CheckoutLegalLinkRepo>?)
}
