/*
 * Draws the checkout feedback bottom sheet entirely from FeedbackScreenState and reports every
 * user action through onEvent, so any visible change has to come back as new state from the
 * caller. The rating bar, tags, comment field, recommendation checkbox and submit cell each send
 * their own FeedbackEvent. The reason text, tags, comment and checkbox appear only when
 * state.selectedId matches a reason in state.source. One BringIntoViewRequester is shared: the
 * submit cell carries it, and focusing the comment field uses it to scroll that cell into view.
 */
package app.checkout.feedback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.BottomSheetTextContent
import app.chat.pharmacist.HorizontalSpacer
import app.chat.pharmacist.Typography
import app.chat.pharmacist.VerticalSpacer
import app.chat.pharmacist.colorWhite
import app.designsystem.checkbox.LanmenixCheckbox as AppCheckbox
import app.order.ui.OrderRatingBar
import app.resources2.StringRes
import app.ui.compose.showIf
import app.ui.input.textAreaWithCounter
import app.ui2.CellInfoBase
import feedbackmodel.reasons
import feedbackmodel.id
import feedbackmodel.text
import feedbackcomponents.TagList
import feedbackmodel.FeedbackEvent
import feedbackmodel.FeedbackScreenState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CheckoutFeedbackScreenContent(
  state: FeedbackScreenState,
  onEvent: (FeedbackEvent) -> Unit,
) {
  // Reason whose id matches the current selection, looked up again when the source or selection changes
  val currentFeedback by remember(state.source, state.selectedId) {
    // firstOrNull gives null when no reason has the selected id, which hides the whole block under
    // the null check below.
    mutableStateOf(state.source.reasons.firstOrNull { it.id == state.selectedId })
  }
  val coroutineScope = rememberCoroutineScope()
  // remember keeps a single requester across recompositions, and the submit cell's modifier and
  // the focus handler must use this same instance for the scroll to reach the cell.
  val bringIntoViewRequester = remember { BringIntoViewRequester() }
  val bottomSheetModifier = Modifier.background(
            colorWhite,
            RoundedCornerShape(topStart = 64.dp, topEnd = 64.dp)
         )
  BottomSheetTextContent(
         title = "",
         showIcon = false,
         showDragHandle = true,
         modifier = bottomSheetModifier,
  ) {
    // verticalScroll gives bringIntoView a scroll container to move when the content is taller
    // than the sheet.
    Column(
           Modifier.verticalScroll(rememberScrollState()),
           horizontalAlignment = Alignment.CenterHorizontally,
        ) {
      Text(
             stringResource(StringRes.feedbackTitle),
             Modifier.padding(top = 16.dp).fillMaxWidth(),
             style = Typography.titleMedium,
          )
      // The bar gets no rating from state here; a choice only leaves as a RatingSelected event.
      OrderRatingBar(
             Modifier.fillMaxWidth().padding(top = 16.dp, start = 16.dp, end = 16.dp),
             { onEvent(FeedbackEvent.RatingSelected(it)) },
             fillWidth = true,
          )
      // A local copy is needed because a delegated property cannot be smart cast to non-null.
      val feedback = currentFeedback
      if (feedback != null) {
        VerticalSpacer(32.dp)
        Text(
                feedback.text,
                Modifier.fillMaxWidth(),
                style = Typography.titleSmall,
             )
        VerticalSpacer(8.dp)
        // A tap on a tag sends TagSelected; the shown selection comes from state.tags, not from
        // the list.
        TagList(
                state.tagsSource,
                state.tagsEnabled,
                state.tags,
             ) { onEvent(FeedbackEvent.TagSelected(it)) }
        VerticalSpacer(8.dp)
        val comment: String = state.comment
        val hint: String = stringResource(StringRes.feedbackCommentHint)
        // Each time the field gains focus a new coroutine is launched in the composition's scope;
        // losing focus launches nothing.
        val textAreaModifier: Modifier = Modifier.onFocusChanged { focusState ->
          if (focusState.isFocused) {
            coroutineScope.launch {
              // Scroll the submit button into view shortly after the comment field gains focus
              delay(300)
              bringIntoViewRequester.bringIntoView()
            }
          }
        }
        // The value always comes from state.comment, so typed text appears only after the caller
        // handles CommentChanged and updates state.
        textAreaWithCounter(
                comment,
                { onEvent(FeedbackEvent.CommentChanged(it)) },
                textAreaModifier,
                hint,
             )
        AnimatedVisibility(visible = state.showRecommendation) {
          Row(
                 Modifier.padding(top = 16.dp),
                 verticalAlignment = Alignment.CenterVertically,
              ) {
            // RecommendationChanged carries no value, so the new checked state must come back
            // through state.recommended.
            AppCheckbox(
                   state.recommended,
                   { onEvent(FeedbackEvent.RecommendationChanged) },
                   enabled = true,

                )
            HorizontalSpacer(8.dp)
            Text(stringResource(StringRes.feedbackRecommend))
          }
        }
      }
      // This gap depends only on suggestionsVisible, not on whether a reason is selected.
      showIf(state.suggestionsVisible) {
        VerticalSpacer(24.dp)
      }
      // The requester comes before the padding, so the area scrolled into view includes the 20dp
      // gap above the cell.
      val buttonModifier: Modifier = Modifier
              .bringIntoViewRequester(bringIntoViewRequester)
              .padding(top = 20.dp)
      // The third argument is false only when selectedId is -1; any other id, even one with no
      // matching reason, gives true.
      CellInfoBase(
             stringResource(StringRes.feedbackSubmit),
             buttonModifier,
             state.selectedId != -1,
          ) { onEvent(FeedbackEvent.SubmitClicked) }
    }
  }
}
