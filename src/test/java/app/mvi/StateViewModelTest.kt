/*
 * Uses a minimal StateViewModel subclass, with an Int counter as state and strings as effects, to
 * check two things. dispatch updates state before it returns, and each emitted effect's content
 * can be taken only once. The second test checks that disposing one model does not stop effects in
 * another.
 */
package app.mvi

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StateViewModelTest {

    /**
     * The state starts at 0.
     */
    private class CounterModel : StateViewModel<Int, String, String>(0) {
        override fun handleAction(action: String) {
            // "inc" adds one to the state; any other action is emitted as an effect carrying the
            // action string.
            if (action == "inc") updateState { this + 1 } else emitValue(action)
        }
    }

    @Test
    fun actionsUpdateStateAndEffectsAreHandedOutOnce() {
        val model = CounterModel()
        model.dispatch("inc")
        model.dispatch("inc")
        // The state is read right after the two dispatches without waiting, and holds 2.
        assertEquals(2, model.state.value)

        model.dispatch("close")
        val effect = runBlocking { model.events.first() }
        assertEquals("close", effect.getContentIfNotHandled())
        // Once the content has been taken, a second read returns null.
        assertNull(effect.getContentIfNotHandled())
    }

    @Test
    fun disposingOneModelLeavesTheScopeItSharesRunning() {
        CounterModel().dispose()
        val model = CounterModel()
        model.dispatch("close")
        // If disposing the first model stopped the scope, no event would arrive within 1 second,
        // and the null result would fail the assertion.
        assertEquals("close", runBlocking { withTimeoutOrNull(1000) { model.events.first() } }?.getContentIfNotHandled())
    }
}
