/*
 * Shows FeedbackBottomSheetDialog in an AppCompatActivity with one five-point survey question and
 * a submitter that records its calls. Send stays disabled until a star is chosen. Send then hands
 * the survey with the chosen rating and the trimmed comment to the submitter, and reports
 * Submitted to the result callback.
 */
package edna.chatcenter.ui.visual.fragments

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.QuestionDTO
import edna.chatcenter.core.models.Survey
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.controllers.feedback.FeedbackArgs
import edna.chatcenter.ui.visual.controllers.feedback.FeedbackResult
import edna.chatcenter.ui.visual.controllers.feedback.FeedbackSubmitter
import edna.chatcenter.ui.visual.extensions.getUiRatingOrNull
import edna.chatcenter.ui.visual.widget.Rating
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The operator's rating sheet: a star is chosen, the comment typed, and the send hands both to the submitter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedbackBottomSheetDialogTest {

    @Test
    fun ratingIsSentWithTrimmedCommentOnlyAfterAStarIsChosen() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A MaterialComponents theme, so the sheet's Material views can inflate.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        // A scale of 5 gives the question five stars.
        val question = QuestionDTO().apply { scale = 5; text = "Оцените ответ" }
        val survey = Survey("u1", "Оцените", 7L, arrayListOf(question), 0L, 1L, true, MessageStatus.SENT, false)
        val sent = mutableListOf<Pair<List<ChatItem>, String?>>()
        var result: FeedbackResult? = null
        // Each submit call is kept as the items with their comment, so the count and the contents
        // can be checked.
        val submitter = object : FeedbackSubmitter {
            override fun submit(items: List<ChatItem>, comment: String?) { sent += items to comment }
        }
        val dialog = FeedbackBottomSheetDialog.show(activity.supportFragmentManager, FeedbackArgs(listOf(survey)), submitter) { result = it }
        // Idling the main looper lets the dialog's fragment transaction run, so requireView has a
        // view to return.
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        val send = root.findViewById<android.widget.Button>(R.id.btnSend)
        assertFalse(send.isEnabled)

        val list = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvItems)
        // Robolectric runs no layout pass here. Measuring and laying the list out at 1000 by 1000
        // creates the row at position 0.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Child 1 of the first row is the Rating widget.
        val stars = (list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(1) as Rating
        // Child 3 is the fourth star, which is why a rating of 4 is expected below.
        stars.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(send.isEnabled)
        // The comment's leading and trailing spaces must be gone in what the submitter receives.
        root.findViewById<android.widget.EditText>(R.id.etComment).setText("  быстро ответили ")
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, sent.size)
        assertEquals(4, (sent[0].first.single() as Survey).getUiRatingOrNull())
        assertEquals("быстро ответили", sent[0].second)
        assertTrue(result is FeedbackResult.Submitted)
    }
}
