/*
 * Lays out a bottom-sheet body as one padded Column that stacks, in order, an optional drag-handle
 * line, a header row, an optional subtitle and then the caller's content in ColumnScope. The
 * header row holds an optional back button, the title and a tappable reset label that calls reset.
 * The back action comes from defaultBackNavigation, while the reset action and the content are
 * supplied by the caller.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import navigation.defaultBackNavigation
import app.ui.compose.VisibilityUtils
import app.ui.compose.noRippleClick
import ui.divider.HorizontalDivider

@Composable
fun bottomSheetWithResetContent(
    modifier: Modifier = Modifier,
    title: String,
    resetText: String,
    subtitle: String = "",
    showBackButton: Boolean = false,
    showDragHandle: Boolean = true,
    reset: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // navigationBarsPadding comes before the fixed padding, so the system inset is added outside
    // the 24dp sides and 16dp bottom rather than replacing them.
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .padding(
                start = 24.dp,
                top = 8.dp,
                end = 24.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        VisibilityUtils.showIf(showDragHandle) {
            // The handle is a 48dp by 2dp line, and align centers it even though the Column aligns
            // its other children to the start.
            HorizontalDivider(
              modifier = Modifier
                        .width(48.dp)
                        .align(androidx.compose.ui.Alignment.CenterHorizontally),
                thickness = 2.dp,
                color = ColorTokens.colorInfo
            )
        }

        // Header row
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 28.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // Obtained on every composition, before the showBackButton check, so this call happens
            // whether or not the button is shown.
            val onBack = defaultBackNavigation()
            if (showBackButton) {
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.padding(end = 16.dp)
                ) {

                    Icon(
                      Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = ColorTokens.colorSuccess
                    )
                }
            }

            // weight(1f) gives the title only the width left after the back button and reset label
            // are measured, so a long title wraps instead of pushing the reset label off the row's
            // end.
            Text(
                text = title,
                style = Typography.titleSmall,
                modifier = Modifier.weight(1f)
            )

            Text(
                text = resetText,
                modifier = Modifier.noRippleClick { reset() },
                color = ColorTokens.colorSecondary,
                style = Typography.labelLarge
            )
        }

        //  Subtitle under the title
        if (subtitle.isNotEmpty()) {
            // With the default empty subtitle, this Text and its 8dp bottom gap are skipped
            // entirely, so the header sits directly above the content.
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                style = Typography.footnote
            )
        }

        // Main content
        content()
    }
}
