package delivery.checkout

import androidx.lifecycle.Observer
import address.UserAddress
import checkout.DeliveryInfo
import checkout.DeliveryOptions
import delivery.model.PickupInfo
import kotlinx.coroutines.flow.FlowCollector
import orders.DeliveryLocation
import payment.PaymentTypeEnum
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import java.time.LocalDateTime
import kotlin.jvm.internal.FunctionAdapter

internal class DeliveryViewModel {

    class UpdateDeliveryDateLambda {
        suspend fun updateDeliveryDate(viewModel: DeliveryViewModel, item: PickupInfo) {
            // A missing pickup point gives -1 here, a missing fee gives 0.0, and a missing
            // schedule gives the current time.
            val leadTime = item.pickupPoint?.pickupId ?: -1
            val clientPickupDate = item.schedule?.clientPickupDate ?: LocalDateTime.now()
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
                functionDelegate == other.functionDelegate
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }

        override val functionDelegate: Function<*>
            get() = function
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
