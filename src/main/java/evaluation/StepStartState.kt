/*
 * Start-step state holding a resource title, product pictures, and the order id and date, which
 * begins in loading.
 */
package evaluation

import java.util.Date

data class StepStartState(
        val title: Int? = null,

        val continueButtonVisible: Boolean = false,

        val orderProducts: List<String> = emptyList(),

        val orderId: Int = 0,

        val orderDate: Date = Date(),

        val isLoading: Boolean = true,
)
