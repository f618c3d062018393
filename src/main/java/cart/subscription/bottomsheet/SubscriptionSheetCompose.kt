/*
 * Wraps Compose extension functions and calls that use named arguments as plain top-level
 * functions with positional parameters, so SubscriptionSheetContent.java can call them. The
 * JvmName annotation fixes the Java class name, so they are reached as
 * SubscriptionSheetCompose.clickable(...) and so on.
 */
@file:JvmName("SubscriptionSheetCompose")

package cart.subscription.bottomsheet

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import app.ui2.AppButton

/** The calls the decompiled SubscriptionSheetContent.java makes, under names Java can reach. */
fun clickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickable(onClick = onClick)

/**
 * Passes the Java side's ScrollState, so scroll position is kept by whoever created it.
 */
fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

/**
 * Like text below, but it keeps the spans of an AnnotatedString.
 */
@Composable
fun annotatedText(text: AnnotatedString, modifier: Modifier, style: TextStyle) = Text(text, modifier, style = style)

/** The sheet's full-width action button. */
@Composable
fun ActionButton(text: String, modifier: Modifier, onClick: () -> Unit) {
    // Always fills the width, whatever modifier the caller passes.
    AppButton(modifier = modifier.fillMaxWidth(), onClick = onClick) { Text(text) }
}

/**
 * Only the style is set; other Text parameters keep their defaults.
 */
@Composable
fun text(text: String, modifier: Modifier, style: TextStyle) = Text(text, modifier, style = style)
