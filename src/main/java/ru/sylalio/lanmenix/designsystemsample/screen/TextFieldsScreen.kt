/*
 * Renders a static, scrollable gallery of input components in several sizes and states: fields
 * with a button, one-time-code cells and fields, text areas and promo code fields. Content places
 * a toolbar above a weighted scrolling column and calls the four group composables in a fixed
 * order, which sets the order of the sections on screen. Each sample gets constant values and
 * empty callbacks, so typing or tapping changes nothing, and the groups share no state. Variants
 * come from iterating lists of label strings and mapping each label to a size enum or a flag.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.parcelize.Parcelize
import ui.input.code.CharacterContainer
import ui.input.code.OtpInputField
import ui.input.code.OtpWithCommentGroup
import ui.input.code.ButtonSize as OtpSize
import promocode.PromocodeFieldStates
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.ui.input.TextFieldWithButton
import app.ui.input.InputSize
import textfield.PromocodeTextField
import app.ui.input.textArea
import app.chat.pharmacist.Typography
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar

/**
 * The class has no constructor properties, so parceling the screen for navigation carries no data.
 */
@Parcelize
class TextFieldsScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .background(color = ColorTokens.colorWhite),
        ) {
            // The toolbar sits outside the scrolling column, so it stays in place while the
            // samples scroll.
            AppToolbar(title = "Text Fields")
            // weight(1f) gives this column the height left under the toolbar, which bounds the
            // scroll viewport. The padding comes before verticalScroll, so it stays outside the
            // scrolled content.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                TextFieldGroup()
                OtpGroup()
                TextAreaGroup()
                PromocodeGroup()
            }
        }
    }

    @Composable
    private fun TextFieldGroup() {
        // Any label other than "M" maps to InputSize.L. Only the first header has no top padding;
        // the "L" header gets 40dp to separate it from the M block.
        listOf("M", "L").forEach { size ->
            val inputSize = if (size == "M") InputSize.M else InputSize.L
            Text(
                text = size,
                color = ColorTokens.colorTextPrimary,
                style = Typography.titleMedium,
                modifier = Modifier.padding(top = if (size == "M") 0.dp else 40.dp, bottom = 8.dp),
            )
            // The status label decides the field's look: "Error" adds supporting text, "Disable"
            // turns enabled off, and "Default" does neither. Two sizes times three statuses gives
            // six fields.
            listOf(
                "Default",
                "Error",
                "Disable",
            ).forEach { status ->
                Text(
                    text = status,
                    color = ColorTokens.colorTextPrimary,
                    style = Typography.bodyLarge,
                    modifier = Modifier.padding(top = 16.dp, end = 52.dp),
                )
                TextFieldWithButton(
                    value = "",
                    onValueChange = {},
                    modifier = Modifier.padding(top = 8.dp, end = 52.dp),
                    label = "Title",
                    placeholder = "Button",
                    supportingText = if (status == "Error") "Title" else "",
                    enabled = status != "Disable",
                    size = inputSize,
                    onButtonClick = {},
                )
            }
        }
    }

    @Composable
    private fun OtpGroup() {
        // ButtonSize is imported under the alias OtpSize. Any label other than "Code S" maps to
        // OtpSize.M.
        listOf("Code S", "Code M").forEach { size ->
            val otpSize = if (size == "Code S") OtpSize.S else OtpSize.M
            Text(
                text = size,
                color = ColorTokens.colorTextPrimary,
                style = Typography.titleMedium,
                modifier = Modifier.padding(vertical = 40.dp),
            )
            // The row takes 40% of the width. The weighted Spacer pushes the cell to the row's
            // right edge, so the cell lines up with the one in the Error row below.
            Row(
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(0.4f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Normal",
                    color = ColorTokens.colorTextPrimary,
                    style = Typography.caption,
                )
                Spacer(modifier = Modifier.weight(1f))
                // An empty cell in the normal state, for comparison with the error cell below.
                CharacterContainer(
                    index = 1,
                    text = "",
                    isError = false,
                    componentSize = otpSize,
                )
            }
            Row(
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(0.4f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Error",
                    color = ColorTokens.colorTextPrimary,
                    style = Typography.caption,
                )
                Spacer(modifier = Modifier.weight(1f))
                // The error cell is filled with "1" so that the error styling shows with a
                // character present.
                CharacterContainer(
                    index = 0,
                    text = "1",
                    isError = true,
                    componentSize = otpSize,
                )
            }
            // An empty full code field. The change callback ignores both of its arguments.
            OtpInputField(
                modifier = Modifier.fillMaxWidth(0.9f).padding(top = 40.dp),
                otpText = "",
                componentSize = otpSize,
                onOtpModified = { _, _ -> },
            )
            // Prefilled with "1111" and with the comment shown, so the filled and commented state
            // can be compared with the empty field above.
            OtpWithCommentGroup(
                modifier = Modifier.fillMaxWidth(0.9f).padding(top = 16.dp),
                otpText = "1111",
                showComment = true,
                comment = "Description",
                enabled = true,
                config = otpSize,
                onOtpModified = { _, _ -> },
            )
        }
    }

    @Composable
    private fun TextAreaGroup() {
        // Any label other than "Textarea M" maps to InputSize.L.
        listOf(
            "Textarea M",
            "Textarea L",
        ).forEach { size ->
            val textAreaSize = if (size == "Textarea M") InputSize.M else InputSize.L
            Text(
                text = size,
                color = ColorTokens.colorTextPrimary,
                style = Typography.titleMedium,
                modifier = Modifier.padding(top = 40.dp, bottom = 8.dp),
            )
            listOf(
                "Default",
                "Error",
                "Disable",
            ).forEach { status ->
                Text(
                    text = status,
                    modifier = Modifier.padding(vertical = 16.dp),
                    color = ColorTokens.colorTextPrimary,
                    style = Typography.bodyLarge,
                )
                // Only the disabled sample is given text, so the disabled style shows with
                // content. isError is true only for the "Error" status.
                textArea(
                    value = if (status == "Disable") "Title" else "",
                    onValueChange = {},
                    label = "Title",
                    isError = status == "Error",
                    enabled = status != "Disable",
                    size = textAreaSize,
                )
            }
        }
    }

    @Composable
    private fun PromocodeGroup() {
        Text(
            text = "Promocode",
            modifier = Modifier.padding(top = 40.dp),
            color = ColorTokens.colorTextPrimary,
            style = Typography.titleMedium,
        )

        // The first promo field is empty with only a label. No externalState is passed, so the
        // component's default applies.
        PromocodeTextField(
            value = "",
            onValueChange = {},
            modifier = Modifier.padding(top = 16.dp, end = 42.dp),
            label = "Промокод",
        )

        // externalState forces the notFound state from outside, and errorText is shown with it.
        PromocodeTextField(
            value = "Текст ",
            onValueChange = {},
            modifier = Modifier.padding(top = 24.dp, end = 42.dp),
            errorText = "Промокод не найден",
            externalState = PromocodeFieldStates.notFound,
        )

        // The same pattern as above, but with a filled code and the notApplied state.
        PromocodeTextField(
            modifier = Modifier.padding(top = 24.dp, end = 42.dp),
            value = "SALE34NE",
            errorText = "Промокод не применён",
            onValueChange = {},
            externalState = PromocodeFieldStates.notApplied,
        )

        // The caption is shown as written, with the placeholder token left unreplaced.
        Text(
            text = "Работает при заказе от #PRICE_FROM# ₽",
            modifier = Modifier.padding(vertical = 12.dp),
            color = ColorTokens.colorTextPrimary,
            style = Typography.bodyMedium,
        )
    }

    internal companion object
}
