/*
 * Renders a product characteristics section from a CharacteristicsState as a column of title and
 * value rows, separated by thin dividers. The EAN, vendor, ingredients and temperature rows appear
 * only when their strings are non-empty. The shelf-life row is always shown as a yes or no answer.
 * The ingredients value is underlined, clickable text, and a tap on it passes the ingredients
 * string through IngredientsItem up to the caller's onIngredientsClick. A divider follows every
 * shown row except the last, which is the temperature note when it is present.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography
import app.chat.pharmacist.getColorDisabled
import app.chat.pharmacist.getColorInfo
import app.chat.pharmacist.getColorSecondary
import app.chat.pharmacist.getColorShadowDark
import app.resources2.StringRes

/**
 * The title keeps its natural width. As the only weighted child, the value takes the rest of the
 * row and aligns to its end, so long values wrap on the right side.
 */
@Composable
private fun CharacteristicItem(title: String, value: String) {
    Row(
        modifier = Modifier.padding(vertical = 14.dp)
    ) {
        Text(
            text = title,
            style = Typography.bodyMediumStrong.copy(color = getColorShadowDark())
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = value,
            modifier = Modifier.weight(2f),
            textAlign = TextAlign.End,
            style = Typography.bodyMediumStrong.copy(color = getColorDisabled()),
        )
    }
}

/**
 * The caller's modifier applies only to the outer column, not to the individual rows.
 */
@Composable
fun Characteristics(
    state: CharacteristicsState,
    modifier: Modifier = Modifier,
    onIngredientsClick: (String) -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(StringRes.characteristics_title),
            style = Typography.titleSmall.copy(color = getColorDisabled())
        )
        Spacer(modifier = Modifier.height(8.dp))
        if (state.ean.isNotEmpty()) {
            CharacteristicItem(
                title = stringResource(StringRes.characteristics_ean),
                value = state.ean
            )
            Divider(modifier = Modifier.height(0.5.dp), color = getColorInfo())
        }

        if (state.vendor.isNotEmpty()) {
            CharacteristicItem(
                title = stringResource(StringRes.characteristics_vendor),
                value = state.vendor
            )
            Divider(modifier = Modifier.height(0.5.dp), color = getColorInfo())
        }

        // This row never depends on the state's strings. shelfLifeExpired true shows the yes
        // string, and false shows the no string.
        CharacteristicItem(
            title = stringResource(StringRes.characteristics_shelf_life),
            value = stringResource(
                if (state.shelfLifeExpired) StringRes.characteristics_yes else StringRes.characteristics_no
            )
        )
        Divider(modifier = Modifier.height(0.5.dp), color = getColorInfo())

        if (state.ingredients.isNotEmpty()) {
            IngredientsItem(
                title = stringResource(StringRes.characteristics_ingredients),
                value = state.ingredients,
                onClick = onIngredientsClick
            )
            // The divider under ingredients is drawn only when a temperature note follows. For
            // example, ingredients "x" with an empty temperature condition ends the section on the
            // ingredients row, with no line below it.
            if (state.temperatureCondition.isNotEmpty()) {
                Divider(modifier = Modifier.height(0.5.dp), color = getColorInfo())
            }
        }

        // The note has no title and reuses the rows' 14 dp vertical padding, so its spacing
        // matches the rows above.
        if (state.temperatureCondition.isNotEmpty()) {
            Text(
                text = state.temperatureCondition,
                modifier = Modifier.padding(vertical = 14.dp),
                style = Typography.bodyMediumStrong.copy(color = getColorDisabled())
            )
        }
    }
}

/**
 * This has the same layout as CharacteristicItem, except the value is the clickable
 * IngredientsText, which receives the row's weight.
 */
@Composable
private fun IngredientsItem(
    title: String,
    value: String,
    onClick: (String) -> Unit
) {
    Row(
        modifier = Modifier.padding(vertical = 14.dp)
    ) {
        Text(
            text = title,
            style = Typography.bodyMediumStrong.copy(color = getColorShadowDark())
        )
        Spacer(modifier = Modifier.width(16.dp))
        IngredientsText(
            value,
            modifier = Modifier.weight(2f),
            onClick = onClick
        )
    }
}

@Composable
fun IngredientsText(
    ingredients: String,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit,
) {
    // One annotation and one style wrap the whole string and are popped in reverse order. As a
    // result, the annotation covers every character of the ingredients text.
    val annotatedString = buildAnnotatedString {
        pushStringAnnotation(tag = "INGREDIENTS", annotation = "ingredients")
        pushStyle(SpanStyle(color = getColorSecondary(), textDecoration = TextDecoration.Underline))
        append(ingredients)
        pop()
        pop()
    }
    ClickableText(text = annotatedString,
        modifier = modifier.fillMaxWidth(),
        style = Typography.bodyMediumStrong.copy(color = getColorDisabled(), textAlign = TextAlign.End),
        onClick = { offset ->
            // Only clicks inside the annotated range report the ingredients text
            annotatedString.getStringAnnotations(tag = "INGREDIENTS", start = offset, end = offset)
                .firstOrNull()?.let {
                    // The callback receives annotatedString.text, which equals the ingredients
                    // argument, not the annotation value "ingredients".
                    onClick(annotatedString.text)
                }
        })
}
