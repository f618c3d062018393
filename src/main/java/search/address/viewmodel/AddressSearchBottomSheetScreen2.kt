/*
 * Renders an address search inside a bottom sheet: a single-line text field with a clear icon, and
 * below it either a scrollable list of suggestions or an error picture with a message. Every user
 * input leaves through onAction as a SearchAction, and the screen redraws from the
 * AddressSearchState it gets back. The composable keeps only UI state of its own, a focus
 * requester and the list's scroll position. Whether state.error is null sets the border colour and
 * decides whether the list or the error block is shown.
 */
package search.address.viewmodel

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.address.AddressSearchState
import app.address.SearchAction
import bottomsheet.EaptekaBottomSheetContent
import ru.sylalio.lanmenix.R
import app.ui.compose.showIf as AppVisibility
import app.ui.compose.noRippleClick
import app.chat.pharmacist.Typography
import app.chat.pharmacist.textStyles as appFontFamily
import app.chat.pharmacist.colorDividerLight
import app.chat.pharmacist.colorHighlight
import app.chat.pharmacist.colorSecondary
import app.chat.pharmacist.colorSuccess
import app.chat.pharmacist.colorTextPrimary
import app.chat.pharmacist.colorTextSecondary

/**
 * Bottom sheet content with an address search field at the top and the suggestions or an error below.
 *
 * @param state Current search state with typed query, suggestions and error.
 * @param onAction Callback that emits user intents (query change, clear, item click).
 */
@Composable
fun AddressSearchContent(
    state: AddressSearchState,
    onAction: (SearchAction) -> Unit,
) {
    // remember keeps the same FocusRequester across recompositions, so it stays tied to the
    // focusRequester modifier on the Box below.
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so focus is requested once when the content first enters composition, not on
    // every recomposition or keystroke.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // The list state is created here, outside the LazyColumn, so the effect below can scroll it.
    val suggestionsListState = rememberLazyListState()

    // Scroll back to the top whenever the suggestions change
    LaunchedEffect(state.suggests) {
        // The effect restarts whenever state.suggests is no longer equal to its previous value, so
        // results for a new query start at the first row instead of keeping the old scroll offset.
        suggestionsListState.scrollToItem(0)
    }

    // Not scrollable itself: the suggestions scroll in their own list.
    EaptekaBottomSheetContent(
        title = "",
        isScrollable = false,
    ) {
        // The Box lets the clear icon be aligned over the end of the text field.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .focusRequester(focusRequester)
        ) {
            // The field is controlled: it shows only state.query, and each edit is sent as
            // SearchAction.Query, so typed text appears only after the caller puts it back into
            // state.
            BasicTextField(
                value = state.query,
                onValueChange = { onAction(SearchAction.Query(it)) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle.Default.copy(textDecoration = TextDecoration.Underline),
                singleLine = true,
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .border(
                                width = 1.dp,
                                color = if (state.error != null) colorHighlight else colorSecondary,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                    ) {
                        // innerTextField must be called exactly once inside decorationBox, or the
                        // editable text is not drawn.
                        innerTextField()
                    }
                }
            )

            // The icon shows only for a non-empty query: "a" has length 1 and shows it, "" hides
            // it.
            AppVisibility(state.query.length > 0) {
                Icon(
                    painter = painterResource(R.drawable.ic_clear),
                    contentDescription = stringResource(R.string.clear_query),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 8.dp)
                        .noRippleClick { onAction(SearchAction.ClearQuery) },
                    tint = colorSuccess
                )
            }
        }

        // fillMaxSize gives the error Column the whole remaining area to be centred in.
        Box(modifier = Modifier.fillMaxSize()) {
            // Suggestions are shown only while there is no error
            AppVisibility(state.suggests.isNotEmpty() && state.error == null) {
                // The list's scroll position comes from suggestionsListState, which the effect
                // above resets to the top.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = suggestionsListState
                ) {
                    // Rows are built by index so a click can report that index; it refers to
                    // state.suggests as it was in this composition.
                    items(state.suggests.size) { index ->
                        val sug = state.suggests[index]
                        // The whole row, title through divider, is the click target.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .noRippleClick { onAction(SearchAction.SelectSuggestion(index)) }
                        ) {
                            Text(
                                text = sug.title,
                                modifier = Modifier.padding(top = 8.dp),
                                color = colorTextPrimary,
                                fontSize = 16.sp,
                                fontFamily = appFontFamily,
                                lineHeight = 16.sp
                            )
                            Text(
                                text = sug.subtitle,
                                modifier = Modifier.padding(top = 6.dp),
                                color = colorTextSecondary,
                                fontSize = 12.sp,
                                fontFamily = appFontFamily,
                                lineHeight = 12.sp
                            )
                            // A divider is drawn under every row, including the last.
                            Divider(
                                modifier = Modifier.padding(top = 8.dp),
                                color = colorDividerLight
                            )
                        }
                    }
                }
            }

            // Error block
            if (state.error != null) {
                // This block and the list never appear together, because the list also requires
                // error to be null.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(top = 11.dp, bottom = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Two stacked images form the error illustration
                    Box {
                        // Both images are aligned to the centre of the same Box, so the foreground
                        // is drawn on top of the background.
                        Image(
                            painter = painterResource(R.drawable.error_background),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.Center),
                            contentScale = ContentScale.Fit
                        )
                        Image(
                            painter = painterResource(R.drawable.error_foreground),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                    // Inside the null check state.error is used as non-null, and its messageRes is
                    // resolved to text with stringResource.
                    Text(
                        text = stringResource(state.error.messageRes),
                        color = colorTextPrimary,
                        fontWeight = FontWeight.Bold,
                        style = Typography.bodyLarge
                    )
                }
            }
        }
    }
}
