/*
 * Builds the Compose body of an error screen from colors, the texts in SIDPreferences and two
 * callbacks supplied by the caller. The content lambda stacks the title and description in a
 * padded column and overlays a button at the bottom of the surrounding Box. Tapping the button
 * calls onDismiss, and tapping the description passes its AnnotatedString to onDescriptionClick.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import sid.sdk.global.models.SIDPreferences

/**
 * Content of the type-3 error screen: title and description, with the action button
 * pinned to the bottom.
 */
class ErrorType3Content(
    val backgroundColor: Color,
    val onDismiss: () -> Unit,
    val preferences: SIDPreferences?,
    val titleColor: Color,
    val showDescription: Boolean,
    val descriptionColor: Color,
    val onDescriptionClick: (AnnotatedString) -> Unit
) {

    /**
     * Has a ColumnScope receiver, so the caller must invoke it inside a Column. The body itself
     * relies only on Box alignment.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.padding(
                horizontal = ShimmerDimens.errorContentHorizontalPadding,
                vertical = ShimmerDimens.errorContentVerticalPadding
            )
        ) {
            // Bottom padding leaves room for the button aligned below
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = ShimmerDimens.errorContentBottomPadding)
            ) {
                // A missing preferences object, texts block or titleError each yield an empty
                // title rather than skipping the text.
                ErrorMessages.errorTitleText(
                    text = preferences?.texts?.titleError ?: "",
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    textColor = titleColor
                )

                Spacer(modifier = Modifier.height(ShimmerDimens.errorTextSpacing))

                // The text comes from CarriageTransferUtils.descriptionText given the error
                // description and showDescription. A null result becomes an empty string.
                ErrorMessages.errorDescriptionText(
                    text = CarriageTransferUtils.descriptionText(
                        preferences?.texts?.descriptionError,
                        showDescription
                    ) ?: "",
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    textColor = descriptionColor,
                    onClick = onDescriptionClick
                )
            }

            // Drawn after the Column inside the same Box, so it sits on top at BottomCenter. The
            // theme's primarySurface colors its content, and in the disabled state both background
            // and content take backgroundColor.
            Button(
                onClick = onDismiss,
                modifier = Modifier
                    .heightIn(min = ShimmerDimens.errorButtonMinHeight)
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(ShimmerDimens.errorButtonCornerRadius),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = backgroundColor,
                    contentColor = MaterialTheme.colors.primarySurface,
                    disabledBackgroundColor = backgroundColor,
                    disabledContentColor = backgroundColor
                ),
                content = { ErrorScreenButtonContent(preferences) }
            )
        }
    }
}
