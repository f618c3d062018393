/*
 * Checks that enabling DefaultPriorityBackHandler registers its callback once, at
 * OnBackInvokedDispatcher.PRIORITY_DEFAULT, with a dispatcher that records each priority it is
 * given and ignores unregistering.
 */
package app.belverix

import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultPriorityBackHandlerTest {

    /** Enabling the handler registers its callback with the dispatcher at default priority. */
    @Test
    fun registersAtDefaultPriority() {
        val priorities = mutableListOf<Int>()
        val dispatcher = object : OnBackInvokedDispatcher {
            override fun registerOnBackInvokedCallback(priority: Int, callback: OnBackInvokedCallback) {
                priorities.add(priority)
            }

            override fun unregisterOnBackInvokedCallback(callback: OnBackInvokedCallback) = Unit
        }
        DefaultPriorityBackHandler(dispatcher).setEnabled(true)

        // The list must hold exactly one entry, so a second registration would also fail the test.
        assertEquals(listOf(OnBackInvokedDispatcher.PRIORITY_DEFAULT), priorities)
    }
}
