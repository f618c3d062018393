package app.subscription.preorder

import android.os.Looper
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.di.fake

/** The next order's model, as its screen reads the one-off effects. */
@RunWith(RobolectricTestRunner::class)
class PreorderViewModelTest {

    @Test
    fun aConfirmedOrderOpensTheHistoryOnceWhenTheScreenCollectsAgain() {
        val model = PreorderViewModel(7, fake(), fake { _, _ -> COROUTINE_SUSPENDED }, fake())
        model.confirmPreorder()
        shadowOf(Looper.getMainLooper()).idle()
        // The screen collects on each resume; the replayed effect must not navigate a second time.
        val seen = List(2) { runBlocking { model.orderState.first()?.getContentIfNotHandled() } }
        assertEquals(listOf(ProfileEvent.Authorized(7), null), seen)
    }
}
