/*
 * Checks OrderHistoryRecord's rules for offering a rating on a finished order, built with status
 * code "F" and a chosen age, mark and main-screen refusal. It also checks the status text of an
 * unpaid card order.
 */
package app.orders.history

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OrderHistoryRecordTest {

    /**
     * One day in milliseconds is 86,400,000, and daysAgo * day is Long arithmetic, so it cannot
     * overflow an Int.
     */
    private val day = 24L * 60 * 60 * 1000

    private fun finished(daysAgo: Int, mark: Int? = null, refused: Boolean = false) = OrderHistoryRecord(
        status = OrderStatusInfo(code = "F", title = "Выполнен"),
        statusUpdated = Date(System.currentTimeMillis() - daysAgo * day),
        markFeedback = mark,
        evaluationRefusedOnMainScreen = refused,
    )

    @Test
    fun ratingIsOfferedForAWeekAfterTheOrderIsFinishedAndOnlyOnce() {
        assertTrue(finished(daysAgo = 2).shouldShowFeedbackPromptOnMainScreen)
        assertFalse(finished(daysAgo = 8).shouldShowFeedbackPrompt())
        assertFalse(finished(daysAgo = 2, mark = 5).shouldShowFeedbackPrompt())
        assertFalse(finished(daysAgo = 2, refused = true).shouldShowFeedbackPromptOnMainScreen)
        // Status code "E" gets no prompt, even two days after its status changed.
        assertFalse(finished(daysAgo = 2).copy(status = OrderStatusInfo(code = "E")).shouldShowFeedbackPrompt())
    }

    @Test
    fun unpaidOnlineOrderShowsThePaymentFailureUnlessItIsOnHold() {
        val unpaid = OrderHistoryRecord(status = OrderStatusInfo(code = "E", title = "Подтверждён"), paymentType = "card", price = 300.0)
        assertEquals("Не прошла оплата", unpaid.getStatusDescription())
        // Once paidSum equals the 300.0 price, the status title is shown instead.
        assertEquals("Подтверждён", unpaid.copy(paidSum = 300.0).getStatusDescription())
        assertEquals("Отложен", unpaid.copy(status = OrderStatusInfo(code = "H", title = "Отложен")).getStatusDescription())
    }
}
