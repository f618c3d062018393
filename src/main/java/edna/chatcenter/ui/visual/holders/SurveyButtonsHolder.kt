/*
 * Renders a button survey: a question text plus one generated button per answer, arranged by a
 * ConstraintLayout Flow. bind first removes the buttons from the previous binding. It then either
 * shows a thanks text for a completed survey or builds buttons from the first question. A tap goes
 * to the adapter callback when one is passed, and otherwise to onValueChanged with false as its
 * third argument. attachedButtons records every inserted container so the next bind can detach
 * them and clear the Flow.
 */
package edna.chatcenter.ui.visual.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import edna.chatcenter.core.models.buttonsSurvey.SurveyButton
import edna.chatcenter.core.models.buttonsSurvey.SurveyButtons
import edna.chatcenter.core.models.buttonsSurvey.SurveyContent
import edna.chatcenter.core.models.buttonsSurvey.SurveyQuestion
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.adapters.ChatAdapter
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.utils.ScreenSizeGetter
import edna.chatcenter.ui.visual.utils.dpToPx
import edna.chatcenter.ui.visual.utils.visible
import edna.chatcenter.ui.visual.widget.CustomFontTextView

/**
 * Холдер для отрисовки кнопочного опроса.
 *
 * @param parent родительская вью-группа.
 * @param onValueChanged колбек, срабатывающий при выборе ответа, если не передан callback.
 */
internal class SurveyButtonsHolder(
    private val parent: ViewGroup,
    private val onValueChanged: ((SurveyButtons, Int, Boolean) -> Unit)? = null,
) : BaseHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.ecc_item_buttons_survey, parent, false)
) {
    override val isIncomingMessage: Boolean = true

    private val textView: TextView = itemView.findViewById(R.id.text)
    private val buttonsGroup: Flow = itemView.findViewById(R.id.buttonsGroup)
    private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.surveyButtonsRootLayout)
    /**
     * Computed once, at construction. It is used only to cap the width of each button.
     */
    private val screenSize = ScreenSizeGetter().getScreenSize(parent.context)
    /**
     * Its size also serves as the insertion index for the next button, so it must be cleared
     * together with the views.
     */
    private val attachedButtons: MutableList<View> = arrayListOf()

    private fun applyThemeToButton(button: CustomFontTextView) {
        // The theme is read through the application context, and a new ViewFabric is built on
        // every call.
        val appContext: Context = parent.context.applicationContext
        val theme = appContext.getFlows().chatFlow
        val themeFabric = ViewFabric(appContext)
        themeFabric.apply(
            ViewWorkPiece(
                view = button,
                theme = theme.buttonSurveyButton,
            ),
        )
    }

    private fun applyThemeToQuestion() {
        val appContext: Context = parent.context.applicationContext
        val theme = appContext.getFlows().chatFlow
        val themeFabric = ViewFabric(appContext)
        themeFabric.apply(
            ViewWorkPiece(
                view = textView,
                theme = theme.buttonSurveyQuestion,
            ),
        )
    }

    private fun createButtons(surveyButtons: SurveyButtons, callback: ChatAdapter.Callback? = null) {
        // If the content is null, or there is no question, the method returns without adding
        // buttons.
        val content: SurveyContent = surveyButtons.content ?: return
        // Only the first question is shown; any further questions are ignored.
        val question: SurveyQuestion = content.questions?.firstOrNull() ?: return
        textView.text = question.text
        applyThemeToQuestion()
        question.buttons?.forEach { button: SurveyButton ->
            val buttonContainer = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.ecc_layout_survey_button,
                    null,
                    false,
                )
            val buttonView = buttonContainer.findViewById<CustomFontTextView>(R.id.surveyButton)
            buttonView.text = button.text
            applyThemeToButton(buttonView)
            buttonView.setOnClickListener {
                // A button whose value is null ignores taps.
                val buttonValue: Int = button.value?.toInt() ?: return@setOnClickListener
                // onValueChanged is reached when no callback was passed to bind.
                callback?.onButtonsSurveyClick(surveyButtons, buttonValue) ?: run {
                    onValueChanged?.invoke(surveyButtons, buttonValue, false)
                }
            }
            // The Flow references its members by id, so each container needs a unique id before it
            // is added to it.
            buttonContainer.id = View.generateViewId()
            // Buttons are inserted at indexes 0, 1, 2 and so on, in creation order, ahead of the
            // layout's own children. For example, the third button goes in at index 2.
            rootLayout.addView(buttonContainer, attachedButtons.size)
            buttonsGroup.addView(buttonContainer)
            attachedButtons.add(buttonContainer)
            // Posting defers the check until after layout, when the width has been measured. If
            // dpToPx(16) gives 42, the margin is 84, so on a 1080-pixel-wide screen any button
            // wider than 996 is narrowed to 996.
            buttonContainer.post {
                val margin = parent.context.dpToPx(16) * 2
                val tempWidth = screenSize.width - margin
                if (buttonContainer.width > tempWidth) {
                    buttonContainer.layoutParams.width = tempWidth.toInt()
                    buttonContainer.requestLayout()
                }
            }
        }
    }

    private fun removeAllButtons() {
        // Each container is detached from whatever parent currently holds it.
        attachedButtons.forEach {
            (it.parent as? ViewGroup)?.removeView(it)
        }
        // Emptying the Flow's referenced ids stops it from pointing at views that were just
        // removed.
        buttonsGroup.setReferencedIds(intArrayOf())
        attachedButtons.clear()
    }

    private fun showThankYouText() {
        textView.visible()
        textView.text = parent.context.applicationContext.getString(
            R.string.ecc_survey_thanks_for_buttons_survey
        )
    }

    fun bind(survey: SurveyButtons, callback: ChatAdapter.Callback? = null) {
        // Clearing first keeps a recycled holder from stacking new buttons on top of old ones. A
        // completed survey ends up with no buttons and only the thanks text.
        removeAllButtons()
        if (survey.isCompleted) {
            showThankYouText()
        } else {
            createButtons(survey, callback)
        }
    }
}
