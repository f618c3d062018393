/*
 * Builds a scrollable sample screen that shows the design-system switcher, checkbox and radio
 * button in fixed visual states, each next to its state label. Content stacks a toolbar over a
 * scrolling column with six titled sections, each drawn by one private composable. Every group
 * loops over a hard-coded list of labels and derives each control's flags by comparing strings
 * against that label. The three text sections reuse textWithButtonsGroup and pass in a lambda that
 * draws the control for a given label. Checked values come only from the labels and the callbacks
 * do nothing, so the screen keeps no state of its own.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.designsystem.checkbox.LanmenixCheckbox
import lanritia.screen.checkboxContent
import lanritia.screen.radioContent
import lanritia.screen.switchContent
import lanritia.screen.switchPreviewContent
import kotlinx.parcelize.Parcelize
import designsystem.radiobutton.LanmenixRadioButton
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ui.switcher.LanmenixSwitcher
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import toolbar.AppToolbar
import app.ui.compose.showIf

@Parcelize
class SwitchRadioCheckboxScreen : ParcelableScreen {

    @Composable
    private fun checkboxGroup() {
        // Each label sets the checkbox flags. "Active disabled" gives checked and disabled, while
        // "Error" stays unchecked and enabled and only sets invertBorder. The first row gets 24dp
        // of top padding and every later row 48dp.
        listOf("Default", "Disabled", "Active", "Active disabled", "Error").forEachIndexed { index, state ->
            Row(
                modifier = Modifier.fillMaxWidth(0.5f).padding(top = if (index == 0) 24.dp else 48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) fills the rest of the half-width row, so the checkbox sits at the
                // right edge of that half.
                Text(
                    state,
                    modifier = Modifier.weight(1f),
                    color = ColorTokens.colorSuccess,
                    fontWeight = FontWeight.Medium,
                    style = Typography.bodyMedium,
                )
                // onCheckedChange is null and checked is fixed by the label, so each box keeps the
                // state its label gives it.
                LanmenixCheckbox(
                    checked = state == "Active" || state == "Active disabled",
                    enabled = state != "Disabled" && state != "Active disabled",
                    invertBorder = state == "Error",
                    onCheckedChange = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }

    @Composable
    private fun radioButtonsGroup() {
        // The mapping matches checkboxGroup, except that the last label, "Disabled info", sets
        // failed while staying enabled and unchecked.
        listOf("Default", "Disabled", "Active", "Active disabled", "Disabled info").forEachIndexed { index, state ->
            Row(
                modifier = Modifier.fillMaxWidth(0.5f).padding(top = if (index == 0) 24.dp else 48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    state,
                    modifier = Modifier.weight(1f),
                    color = ColorTokens.colorSuccess,
                    fontWeight = FontWeight.Medium,
                    style = Typography.bodyMedium,
                )
                // The no-op callback is wrapped in remember, so the same lambda instance is passed
                // on every recomposition.
                LanmenixRadioButton(
                    checked = state == "Active" || state == "Active disabled",
                    enabled = state != "Disabled" && state != "Active disabled",
                    failed = state == "Disabled info",
                    onCheckedChange = remember { { _: Boolean -> } },
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }

    @Composable
    private fun switcherGroup() {
        val states = listOf("Default", "Disabled", "Active")
        // This header row is 0.6 of the width, the same as the Active row. The spacer pushes the
        // label to the right end of the row, so it lines up above that row's trailing content.
        Row(
            modifier = Modifier.fillMaxWidth(0.6f).padding(top = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.weight(1f))
            Text(
                "Sber",
                color = ColorTokens.colorSuccess,
                fontWeight = FontWeight.Medium,
                style = Typography.bodyMedium,
            )
        }
        // The Active row is widened from 0.4 to 0.6 of the width to leave room for the preview
        // that follows its switcher. Top padding is 14dp for the first row, which is closer to the
        // header, and 44dp for the rest.
        states.forEachIndexed { index, state ->
            Row(
                modifier = Modifier
                    .fillMaxWidth(if (state == "Active") 0.6f else 0.4f)
                    .padding(top = if (index == 0) 14.dp else 44.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    state,
                    modifier = Modifier.weight(1f),
                    color = ColorTokens.colorSuccess,
                    fontWeight = FontWeight.Medium,
                    style = Typography.bodyMedium,
                )
                // For these labels, only "Active" is checked and only "Disabled" is disabled, and
                // every row uses the colorSecondary track.
                LanmenixSwitcher(
                    enabled = state != "Disabled",
                    checked = state == "Active" || state == "Sber",
                    onCheckedChange = remember { { _: Boolean -> } },
                    checkedTrackColor = if (state == "Sber")
                        ColorTokens.colorAquaLight
                    else ColorTokens.colorSecondary
                )
                // The condition is true only on the Active row, so switchPreviewContent is drawn
                // after that row's switcher alone.
                showIf(state == "Active") {
                    switchPreviewContent()
                }
            }
        }
    }

    /**
     * Draws four labelled rows. Each row shows the caller's control twice: first before a
     * title-and-description block, then after it.
     */
    @Composable
    private fun textWithButtonsGroup(content: @Composable (String) -> Unit) {
        listOf("Default", "Active", "Disabled", "Error").forEachIndexed { index, state ->
            Row(
                modifier = Modifier.padding(top = if (index == 0) 24.dp else 48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed 70dp width keeps the two variants in the same column whatever the
                // label length.
                Text(
                    state,
                    modifier = Modifier.width(70.dp),
                    color = ColorTokens.colorSuccess,
                    fontWeight = FontWeight.Medium,
                    style = Typography.bodyMedium,
                )
                Column(modifier = Modifier.padding(start = 16.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // content is called twice per label, so the lambda must be safe to run
                        // twice in one composition.
                        content(state)
                        // "Disabled" turns off enabled and "Error" turns on error. "Default" and
                        // "Active" pass enabled with no error, so their text looks the same.
                        titleWithDesc(enabled = state != "Disabled", error = state == "Error", modifier = Modifier.padding(start = 16.dp))
                    }
                    Row(
                        modifier = Modifier.padding(top = 30.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        titleWithDesc(enabled = state != "Disabled", error = state == "Error")
                        // The spacer takes the leftover width and pushes the second control to the
                        // end of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        content(state)
                    }
                }
            }
        }
    }

    /**
     * Picks text colors from the two flags. The title reacts only to enabled. In the description,
     * error is checked first, so it wins over disabled. For example, error=true with enabled=true
     * gives a primary title and a colorPinkLight description.
     */
    @Composable
    private fun titleWithDesc(modifier : Modifier = Modifier, enabled: Boolean, error: Boolean) {
        Column(modifier = modifier) {
            Text(
                "Title",
                color = if (enabled) ColorTokens.colorTextPrimary else ColorTokens.colorSuccess,
                style = Typography.bodyMedium,
            )
            Text(
                "Description",
                modifier = Modifier.padding(top = 4.dp),
                color = when {
                    error -> ColorTokens.colorPinkLight
                    !enabled  -> ColorTokens.colorSuccess
                    else -> ColorTokens.colorTextSecondary
                },
                style = Typography.labelMedium,
            )
        }
    }

    @Composable
    override fun Content() {
        // systemBarsPadding comes before background, so white is painted only inside the inset
        // area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(ColorTokens.colorWhite)
        ) {
            AppToolbar("Switch/Radio/Checkbox")
            // weight(1f) gives the scrolling column the height left under the toolbar, so
            // verticalScroll gets a bounded height.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Text(
                    "Switcher",
                    modifier = Modifier.padding(top = 24.dp),
                    color = ColorTokens.colorTextSecondary,
                    style = Typography.titleMedium,
                )
                switcherGroup()
                Text(
                    "Text Switcher",
                    modifier = Modifier.padding(top = 64.dp),
                    color = ColorTokens.colorTextSecondary,
                    style = Typography.titleMedium,
                )
                // The label is passed straight to switchContent, which draws the control for each
                // row.
                textWithButtonsGroup { state ->
                    switchContent(state)
                }
                Text(
                    "Checkbox",
                    modifier = Modifier.padding(top = 64.dp),
                    color = ColorTokens.colorTextSecondary,
                    style = Typography.titleMedium,
                )
                checkboxGroup()
                Text(
                    "Text checkbox",
                    modifier = Modifier.padding(top = 64.dp),
                    color = ColorTokens.colorTextSecondary,
                    style = Typography.titleMedium,
                )
                // Same layout as the text switcher section, with checkboxContent drawing the
                // control.
                textWithButtonsGroup { state ->
                    checkboxContent(state)
                }
                Text(
                    "Radio Button",
                    modifier = Modifier.padding(top = 64.dp),
                    color = ColorTokens.colorTextSecondary,
                    style = Typography.titleMedium,
                )
                radioButtonsGroup()
                Text(
                    "Text Radio Button",
                    modifier = Modifier.padding(top = 64.dp),
                    color = ColorTokens.colorTextSecondary,
                    style = Typography.titleMedium,
                )
                // Same layout again, with radioContent drawing the control for each label.
                textWithButtonsGroup { state ->
                    radioContent(state)
                }
            }
        }
    }

}
