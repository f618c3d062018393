/*
 * Checks CartPricingInteractor.loadPricingState on a first load. The saved delivery type is
 * DELIVERY, but the courier method is inactive, so the result falls back to PICKUP, the first
 * active method. The fake common interactor answers by method name and records every call in
 * order, which shows that the cart state is reset before anything else.
 */
package app.cart.pricing

import app.cart2.CartInitialRepo
import app.delivery.model.DeliveryMethod
import app.delivery.model.DeliveryMethodType
import app.delivery.model.DeliveryMethods
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
class CartPricingInteractorTest {

    @Test
    fun firstLoadFallsBackToFirstActiveDeliveryMethod() = runBlocking {
        val calls = mutableListOf<String>()
        val methods = DeliveryMethods(
            listOf(
                DeliveryMethod(DeliveryMethodType.DELIVERY, title = "courier", active = false),
                DeliveryMethod(DeliveryMethodType.PICKUP, title = "pharmacy", active = true),
            )
        )
        // A suspend member answering a Result hands back its unboxed value.
        val common = fake<CartCommonInteractor> { method, _ ->
            calls += method.name.substringBefore("-")
            // The part before "-" drops the suffix Kotlin adds to names of members that return
            // Result. Any method not listed answers null.
            when (method.name.substringBefore("-")) {
                "loadCartState" -> CartInitialRepo(deliveryMethodType = DeliveryMethodType.DELIVERY)
                "loadDeliveryMethods" -> methods
                "recalculate" -> CartResult()
                else -> null
            }
        }

        val result = CartPricingInteractor(common).loadPricingState().getOrThrow()

        assertEquals(DeliveryMethodType.PICKUP, result.data.deliveryMethodType)
        assertEquals(methods, result.deliveryMethods)
        // The reset must come before the state and delivery methods are loaded.
        assertEquals("resetCartState", calls.first())
    }
}
