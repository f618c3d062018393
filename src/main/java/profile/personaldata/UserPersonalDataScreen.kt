/*
 * Renders the personal data screen from UserPersonalDataState without keeping any state of its
 * own. The top column shows a toolbar, an optional info text and three disabled fields for name,
 * phone and email. A bottom-aligned column holds a divider and an action text, and a loading
 * spinner can appear above everything. Data only flows in through state; the way out is onAction
 * with Submit, plus back navigation, which goes straight to the router.
 */
package profile.personaldata

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.appTypography
import app.chat.pharmacist.colorGrayLight as colorLightGray
import app.chat.pharmacist.colorSecondary
import app.chat.pharmacist.ColorTokens
import app.personaldata.UserPersonalDataAction
import app.personaldata.UserPersonalDataState
import app.resources2.StringRes
import toolbar.AppToolbar
import app.ui.compose.showIf
import app.ui.compose.noRippleClick
import app.ui.input.LanmenixTextField
import routing.compose.localTabRouter

/**
 * Recomposes whenever the caller passes a new state; it only reads state and never changes it.
 */
@Composable
internal fun ScreenContent(
    state: UserPersonalDataState,
    onAction: (UserPersonalDataAction) -> Unit
) {
    // Back navigation uses the router directly, so the view model never receives a back action.
    val router = localTabRouter
    // Box stacks its children in order: the field column, then the bottom action column, then the
    // spinner, so later children are drawn on top of earlier ones.
    Box(
        modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize()
            .background(color = ColorTokens.colorWhite)
    ) {
        // With no alignment given, this column sits at the top-start of the Box.
        Column {
            AppToolbar(
                title = stringResource(StringRes.personal_data_title),
                onHomeClick = { router.navigateBack() }
            )
            // Visibility follows isSbidInfoVisible, which the view model sets to the inverse of
            // the remote auth flag.
            showIf(state.isSbidInfoVisible) {
                Text(
                    text = stringResource(StringRes.personal_data_sbid_info)
                )
            }
            // Read-only fields: the entered text is ignored
            LanmenixTextField(
                value = state.name,
                onValueChange = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp)
                    .background(color = colorLightGray, shape = RoundedCornerShape(8.dp)),
                label = stringResource(StringRes.personal_data_name),
                enabled = false
            )

            // Padding comes before background in the modifier chain, so the gray rounded fill
            // covers only the area inside the 16 dp side inset. The first field uses a 24 dp top
            // gap and the later fields use 16 dp.
            LanmenixTextField(
                value = state.phone,
                onValueChange = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .background(color = colorLightGray, shape = RoundedCornerShape(8.dp)),
                label = stringResource(StringRes.personal_data_phone),
                enabled = false
            )

            // The email can be empty when the view model has blanked a temporary address.
            LanmenixTextField(
                value = state.email,
                onValueChange = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .background(color = colorLightGray, shape = RoundedCornerShape(8.dp)),
                label = stringResource(StringRes.personal_data_email),
                enabled = false
            )
        }

        // Aligned to the bottom of the Box independently of the field column, so both share the
        // same area rather than following one another.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            // The 8 dp bottom padding separates the divider line from the action text.
            Divider(
                modifier = Modifier.padding(bottom = 8.dp),
                color = colorLightGray
            )
            Text(
                text = stringResource(StringRes.personal_data_action),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp)
                    .noRippleClick {
                        // Sends no field data, since the fields cannot be edited; the view model
                        // only answers with a ShowSuccess event.
                        onAction.invoke(UserPersonalDataAction.Submit)
                    },
                color = colorSecondary,
                textAlign = TextAlign.Center,
                style = appTypography.button
            )
        }

        // Drawn last with no alignment, so the spinner sits over the content at the Box's
        // top-start corner.
        showIf(state.isLoading) {
            CircularProgressIndicator()
        }
    }
}
