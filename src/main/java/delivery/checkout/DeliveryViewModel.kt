package delivery.checkout

import androidx.lifecycle.Observer
import app.user.model.SavedAddress as UserAddress
import checkout.DeliveryInfo
import checkout.DeliveryOptions
import checkoutstate.PickupState
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector
import orders.DeliveryLocation
import app.order.repo.PaymentTabTitle as PaymentTypeEnum
import ru.sylalio.lanmenix.checkout.view.bonus.sber.pickupId
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import java.time.LocalDateTime
import kotlin.jvm.internal.FunctionAdapter

internal class DeliveryViewModel : androidx.lifecycle.ViewModel() {
    // The members the lambdas below call, written from their use: the pickup chosen, the
    // delivery's options, payment type and kept flag, the current hour, the delivery applied and
    // the errors reported.

    /** The delivery's options and payment type as flows, and whether the chosen option is kept. */
    class State {
        private val options = MutableSharedFlow<DeliveryOptions>(replay = 1)
        private val payments = MutableSharedFlow<PaymentTypeEnum?>(replay = 1)
        internal var kept = false

        fun optionsFlow(): MutableSharedFlow<DeliveryOptions> = options
        fun paymentsFlow(): MutableSharedFlow<PaymentTypeEnum?> = payments
        fun hasValue(): Boolean = kept
    }

    /** One options load: the cart items, pickup points and payment type, and the kept flag passed on (null: not kept). */
    class OptionsRequest(val items: List<*>, val points: List<*>, val payment: PaymentTypeEnum?, val kept: Boolean?)

    /** The pickup chosen: its point id, pickup date and service fee. */
    class Pickup(val pointId: Int, val date: LocalDateTime, val charge: Double)

    /** The courier delivery applied: address, location, price and the hour it was applied for. */
    class Applied(val address: UserAddress, val location: DeliveryLocation, val price: Double, val hour: Int)

    val state = State()
    val currentHour = MutableLiveData<Int>()
    val optionsRequest = MutableLiveData<OptionsRequest>()
    val pickup = MutableLiveData<Pickup>()
    val delivery = MutableLiveData<Applied>()
    val errors = MutableLiveData<Int>(0)

    fun updatePickup(leadTime: Int, date: LocalDateTime, charge: Double) {
        pickup.value = Pickup(leadTime, date, charge)
    }

    fun loadOptions(items: List<*>, points: List<*>, payment: PaymentTypeEnum?, kept: Boolean?) {
        optionsRequest.value = OptionsRequest(items, points, payment, kept)
    }

    fun resetFlag(value: Boolean) {
        state.kept = value
    }

    fun applyState(address: UserAddress, location: DeliveryLocation, price: Double, hour: Int) {
        delivery.value = Applied(address, location, price, hour)
    }

    /** Counts the delivery errors reported (an ERROR type that matched nothing). */
    fun reportError() {
        errors.value = (errors.value ?: 0) + 1
    }


    class UpdateDeliveryDateLambda {
        suspend fun updateDeliveryDate(viewModel: DeliveryViewModel, item: PickupState) {
            // A missing pickup point gives -1 here, a missing fee gives 0.0, and a missing
            // schedule gives the current time.
            val leadTime = item.pickupPoint?.pickupId ?: -1
            val clientPickupDate = item.pickupInfo?.clientPickupDate ?: LocalDateTime.now()
            val charge = item.pickupPoint?.chargeServiceFee ?: 0.0

            viewModel.updatePickup(
                leadTime = leadTime,
                date = clientPickupDate,
                charge = charge,
            )
        }
    }

    class ReloadOptionsLambda {
        suspend fun reloadOptions(
            viewModel: DeliveryViewModel,
            dates: List<*>,
            isActive: Boolean,
            items: List<*>,
            points: List<*>,
            payments: PaymentTypeEnum?,
            shouldClear: Boolean,
        ) {
            // Options are emitted before hasValue is read and before loading starts.
            viewModel.state.optionsFlow().emit(DeliveryOptions(dates, isActive))
            val hasValue = viewModel.state.hasValue()

            // The stored flag is only passed on when both conditions hold
            viewModel.loadOptions(
                items,
                points,
                payments,
                if (shouldClear && isActive) hasValue else null,
            )
        }
    }

    class ForwardItemsEmitter {
        suspend fun emitValue(viewModel: DeliveryViewModel, value: PaymentTypeEnum?) {
            // The flag is reset before the new payment value is emitted, so collectors see it
            // already cleared.
            viewModel.resetFlag(false)
            viewModel.state.paymentsFlow().emit(value)
        }
    }

    class CombineDeliveryLambda {
        suspend operator fun invoke(
            data: Any?,
            deliveryType: DeliveryType,
            price: Double,
        ): Triple<Any?, DeliveryType, Double> {
            return Triple(data, deliveryType, price)
        }
    }

    class UpdateStateLambda {
        suspend fun updateState(viewModel: DeliveryViewModel, item: DeliveryInfo) {
            // Missing address or location becomes an empty default object; a missing hour becomes
            // 0.
            val address = item.address ?: UserAddress()
            val location = item.location ?: DeliveryLocation()
            val price = item.price
            val hour = viewModel.currentHour.value ?: 0

            viewModel.applyState(
                address,
                location,
                price,
                hour,
            )
        }
    }

    // Wraps a function as an Observer; equality follows the wrapped function
    class FunctionObserver(private val function: (Any?) -> Unit) :
        Observer<Any?>,
        FunctionAdapter {

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        /**
         * Any Observer that is also a FunctionAdapter wrapping the same function counts as equal,
         * so removing an observer works with a fresh wrapper around the same lambda.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun getFunctionDelegate(): Function<*> = function
    }

    class DeliveryTypeCollector(
        private val type: DeliveryType,
        private val isSuitable: (Any?) -> Boolean,
        private val onMatch: suspend (Any?) -> Unit,
        private val viewModel: DeliveryViewModel,
    ) : FlowCollector<Triple<Any?, DeliveryType, Double>> {

        override suspend fun emit(value: Triple<Any?, DeliveryType, Double>) {
            val (data, deliveryType, _) = value

            // A match runs onMatch and returns; the price in the triple is ignored.
            if (deliveryType == type && isSuitable(data)) {
                onMatch(data)
                return
            }
            // An ERROR type reports an error only when it was not already matched above; any other
            // mismatch is dropped silently.
            if (deliveryType == DeliveryType.ERROR) {
                viewModel.reportError()
            }
        }
    }
}
