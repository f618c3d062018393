/*
 * Draws one labelled checkbox row for a SecretOption, reading its checked value from the shared
 * option state and passing the requested new value to click. Tapping the label or the box both
 * send the inverted value, and the box changes only after the caller updates the state, since no
 * value is kept here.
 */
package dorrolia

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import ui.secretoptions.SecretOptionState

@Composable
fun OptionsCheckBoxItem(
    itemType: SecretOption,
    checkBoxState: State<SecretOptionState>,
    click: (Boolean) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The when is an expression with no else branch, so any new SecretOption case fails to
        // compile until it is mapped here; reading checkBoxState.value makes the row recompose
        // when the state changes.
        val checkBoxValue = when (itemType) {
            SecretOption.AUTH_BY_EMAIL_OPTION -> checkBoxState.value.isAuthByEmailEnabled()
            SecretOption.TEST_OPERATOR_ACCOUNTS -> checkBoxState.value.isTestOperatorAccountsEnabled()
            SecretOption.SWITCH_ON_OFF_VARIOQUB -> checkBoxState.value.isVarioqubEnabled()
            SecretOption.SWITCH_ON_OFF_JANKSTATS_LOGS -> checkBoxState.value.isJankStatsLogsEnabled()
        }
        Text(
            text = stringResource(itemType.value),
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f)
                .clickable {
                    // Sends the inverted value, so an unchecked option sends true, the same value
                    // the Checkbox passes to onCheckedChange.
                    click(!checkBoxValue)
                }
        )
        // The box shows only checkBoxValue, so a click the caller ignores leaves it as it was.
        Checkbox(
            checked = checkBoxValue,
            onCheckedChange = click,
            modifier = Modifier.wrapContentSize(),
            colors = CheckboxDefaults.colors(
                checkedColor = ColorTokens.getColorSecondary(),
                checkmarkColor = ColorTokens.getColorWhite(),
            ),
        )
    }
}
