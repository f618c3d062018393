/*
 * Checks the complaint sheet's model by itself, over a fake catalogue repository that records each
 * complaint it is asked to send. Text changes move the model's hint and the send button's state. A
 * send passes the trimmed text on and emits a close effect, which the test reads from the effects
 * flow.
 */
package ru.sylalio.lanmenix.offer.review

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.offer.review.SendReviewBottomScreenModel.Action
import ru.sylalio.lanmenix.offer.review.SendReviewBottomScreenModel.Effect
import ru.sylalio.lanmenix.offer.review.SendReviewBottomScreenModel.TextHint

/** The "report a review" sheet's model (AbuseBottomSheetScreen): the text rules and the report it sends. */
@RunWith(RobolectricTestRunner::class)
class AbuseSheetModelTest {

    @Test
    fun aComplaintNeedsThreeCharactersAndIsSentTrimmedThenTheSheetCloses() {
        // Records the first two arguments of each complaint call, as (review id, text) pairs.
        val sent = mutableListOf<Pair<Any?, Any?>>()
        // Methods are matched by name prefix, and those report success. Every other call returns
        // null.
        val repo = fake<RepoCatalogue> { m, args ->
            if (m.name.startsWith("sendReviewAbuse")) { sent += args[0] to args[1]; Result.success(Unit) } else null
        }
        val model = SendReviewBottomScreenModel(repo)

        // Two characters, one short of the three needed.
        model.handleAction(Action.ChangeText("ab"))
        assertEquals(TextHint.TOO_SHORT, model.state.value.hint)
        assertFalse(model.state.value.isButtonEnabled)
        // A blank text counts as empty rather than as too short.
        model.handleAction(Action.ChangeText(" "))
        assertEquals(TextHint.EMPTY, model.state.value.hint)
        model.handleAction(Action.ChangeText("abc"))
        assertEquals(TextHint.OK, model.state.value.hint)
        assertTrue(model.state.value.isButtonEnabled)

        // The id and the padded text go out as 42 and "spam here".
        model.handleAction(Action.SendAbuse(42, "  spam here  "))
        // Waits up to 5 s for the first effect.
        val effect = runBlocking { withTimeout(5_000) { model.effects.first() } }
        assertEquals(listOf<Pair<Any?, Any?>>(42 to "spam here"), sent)
        // The effect comes wrapped, and its content is read out here for the first time.
        assertEquals(Effect.Close, effect.getContentIfNotHandled())
    }
}
