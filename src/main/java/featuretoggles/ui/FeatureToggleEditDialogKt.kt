/*
 * Edits one feature toggle's value in a dialog and colors JSON-like text for display.
 * FeatureToggleEditDialog chooses the layout from the toggle kind: text toggles fill the window
 * and pass the measured height down, while other kinds keep the platform's default dialog width.
 * DialogContent holds the edited value as a remembered TextFieldValue seeded from the toggle's
 * value, and shows a switch, a numeric field or a highlighted text field. The three buttons send
 * the current text to onSave, call onDismiss, or call onReturnProdValue. highlightJson is rebuilt
 * from the current text on each recomposition of the text field.
 */
package featuretoggles.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.chat.pharmacist.ColorTokens
import app.resources2.StringRes
import ru.sylalio.lanmenix.secret.ui.featuretoggles.FeatureToggle

/**
 * The text is appended unchanged and only color spans are added, so every span offset matches the
 * input. For {"a": {"b": 1}} the quote before a has depth 1 and gets keyColor, while the quote
 * before b has depth 2 and gets keyDeepColor.
 */
fun highlightJson(text: String): AnnotatedString {
    return buildAnnotatedString {
        append(text)
        val keyColor = ColorTokens.colorTealPale
        val keyDeepColor = ColorTokens.colorSurfaceDim
        val stringColor = ColorTokens.colorDisabled
        val numberColor = ColorTokens.colorPinkLight
        val booleanColor = ColorTokens.colorIndigoLight
        val nullColor = ColorTokens.colorNullValue
        // Bracket nesting depth at every character; top-level keys get keyColor
        val depths = IntArray(text.length)
        var depth = 0
        // An opening bracket raises depth before it is stored, so the bracket itself counts as
        // inside. A closing bracket stores its depth before lowering it. The coerceAtLeast(0) call
        // keeps extra closing brackets from driving depth below zero.
        text.forEachIndexed { index, char ->
            if (char == '[' || char == '{') {
                depth += 1
            }
            depths[index] = depth
            if (char == ']' || char == '}') {
                depth = (depth - 1).coerceAtLeast(0)
            }
        }
        // This matches a quoted string only when optional whitespace and a colon follow it. The
        // lookahead leaves the colon out of the colored range, and the lazy .*? ends the match at
        // the next quote.
        Regex("\"(.*?)\"(?=\\s*:)").findAll(text).forEach { result ->
            val color = if ((depths.getOrNull(result.range.first) ?: 0).coerceAtLeast(0) <= 1) {
                keyColor
            } else {
                keyDeepColor
            }
            addStyle(
                SpanStyle(color = color),
                result.range.first,
                result.range.last + 1
            )
        }
        // This local helper colors every match of regex across the whole text, including whatever
        // precedes the captured group.
        fun addHighlights(regex: Regex, color: Color) {
            regex.findAll(text).forEach { result ->
                addStyle(SpanStyle(color = color), result.range.first, result.range.last + 1)
            }
        }
        // Each value pattern starts at the colon, so the colon and any spaces are colored too. For
        // "n": 3.5, the number pattern matches the span : 3.5.
        addHighlights(Regex(":\\s*\"(.*?)\""), stringColor)
        addHighlights(Regex(":\\s*([\\d.]+)"), numberColor)
        addHighlights(Regex(":\\s*(true|false)"), booleanColor)
        addHighlights(Regex(":\\s*(null)"), nullColor)
    }
}

/**
 * The dialog content is chosen here, and the three callbacks are passed through to DialogContent
 * unchanged.
 */
@Composable
fun FeatureToggleEditDialog(
    toggleType: FeatureToggle,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit,
    onReturnProdValue: () -> Unit
) {
    val isTextToggle = toggleType is FeatureToggle.Text
    // A text toggle gets the whole window. Switch, digit and any other kinds get a width-limited
    // box.
    val modifier = if (isTextToggle) {
        Modifier.fillMaxSize()
    } else {
        Modifier
            .fillMaxWidth()
            .width(375.dp)
    }

    // The platform default width is turned off only for text toggles, so their content can span
    // the window.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            usePlatformDefaultWidth = !isTextToggle,
        ),
        content = {
            if (isTextToggle){
                // BoxWithConstraints supplies maxHeight to its content lambda, which is 99% of the
                // dialog height minus the padding.
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.99f)
                        .padding(16.dp)
                ) {
                    DialogContent(toggleType, maxHeight, onSave, onDismiss, onReturnProdValue, modifier)
                }
            }else{
                // maxHeight stays Dp.Unspecified here. Only the text-toggle branch reads it.
                DialogContent(toggleType = toggleType,
                    onSave =onSave,
                    onDismiss =onDismiss,
                    onReturnProdValue = onReturnProdValue,
                    modifier =modifier)
            }
        },
    )
}

/**
 * The modifier sizes the outer Surface. maxHeight matters only for the text field.
 */
@Composable
private fun DialogContent(
    toggleType: FeatureToggle,
    maxHeight: Dp = Dp.Unspecified,
    onSave: (String) -> Unit,
    onDismiss: () -> Unit,
    onReturnProdValue: () -> Unit,
    modifier: Modifier
) {
    // remember has no key, so the state is seeded once from toggleType.value. A later toggleType
    // passed to the same composition keeps the earlier edited text.
    val fieldValue = remember { mutableStateOf(TextFieldValue(toggleType.value)) }
    // This scroll state is used only by the text toggle's field.
    val scrollState = rememberScrollState()
    Surface(
        modifier = modifier.padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = toggleType.name,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(16.dp)
                )

                if (toggleType is FeatureToggle.Boolean) {
                    // toBoolean() is true only for "true" in any letter case. Every other string,
                    // including an empty one, shows the switch as off.
                    val checked = fieldValue.value.text.toBoolean()

                    Switch(
                        checked = checked,
                        onCheckedChange = { fieldValue.value = fieldValue.value.copy(text = (!fieldValue.value.text.toBoolean()).toString()) },
                        modifier = Modifier.padding(top = 24.dp),
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = ColorTokens.colorSecondary,
                            uncheckedTrackColor = ColorTokens.colorSecondary
                        )
                    )
                    // The label and its color follow the same checked flag as the switch.
                    Text(
                        text = if (checked) stringResource(StringRes.toggle_on) else stringResource(StringRes.toggle_off),
                        color = if (checked) ColorTokens.colorShadowDark else ColorTokens.colorSuccess,

                        )
                } else if (toggleType is FeatureToggle.Digit) {
                    // KeyboardType.Number only selects the soft keyboard. onValueChange stores
                    // each edit as it is typed.
                    TextField(value = fieldValue.value,
                        onValueChange = { fieldValue.value = it },
                        modifier = Modifier.padding(horizontal = 16.dp),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        shape = RoundedCornerShape(8.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedIndicatorColor = ColorTokens.colorSecondary
                        )
                    )
                } else if (toggleType is FeatureToggle.Text) {
                    // The height leaves 260.dp for the title and buttons. For example, a maxHeight
                    // of 800.dp gives a 540.dp field. highlightJson runs again on every change
                    // because it reads the current text.
                    TextField(
                        value = fieldValue.value,
                        onValueChange = { fieldValue.value = it },
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .size(width = 360.dp, height = maxHeight - 260.dp)
                            .verticalScroll(scrollState),
                        visualTransformation = AnnotatedTextVisualTransformation(
                            highlightJson(fieldValue.value.text)
                        ),
                        shape = RoundedCornerShape(8.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedIndicatorColor = ColorTokens.colorSecondary
                        )
                    )
                }

                // weight(1f) gives this column the height left over in the parent Column, and
                // Arrangement.Bottom pushes the buttons to its bottom.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                        .padding(
                            end = 16.dp,
                            bottom = 16.dp
                        ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.End
                ) {
                    // onSave receives the raw field text. This composable does not call onDismiss
                    // after saving.
                    TextButton(
                        onClick = { onSave(fieldValue.value.text) },
                        content = {
                            Text(
                                text = stringResource(StringRes.save),
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    )
                    TextButton(
                        onClick = { onDismiss() },
                        content = {
                            Text(
                                text = stringResource(StringRes.cancel),
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    )

                    // onReturnProdValue takes no argument, and the local field state is not reset
                    // here.
                    TextButton(
                        onClick = { onReturnProdValue() },
                        content = {
                            Text(
                                text = stringResource(StringRes.return_default),
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    )
                }
            }
        },
    )
}
