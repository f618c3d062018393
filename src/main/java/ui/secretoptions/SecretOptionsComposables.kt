/*
 * Holds three reusable composable lambdas: a toolbar titled with StringRes.devSettings and showing
 * a home button, a semibold, start-aligned logout label in the secondary color, and a restore
 * label with 6 dp of vertical padding. Both labels use 16 sp text. The two labels take RowScope as
 * their receiver, so they can only be invoked inside a Row-like scope.
 */
package ui.secretoptions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.resources2.StringRes
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar

/**
 * Because these are vals in an object, each lambda is created once and shared by every caller.
 */
object SecretOptionsComposables {
    val mainContent: @Composable () -> Unit = {
        AppToolbar(
            title = stringResource(StringRes.devSettings),
            showHomeButton = true,
        )
    }

    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.logoutFromCommon),
            color = ColorTokens.colorSecondary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start,
        )
    }
    val suffixContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.restore),
            modifier = Modifier.padding(top = 6.dp, bottom = 6.dp),
            fontSize = 16.sp,
        )
    }
}
