/*
 * Holds text helpers for the pharmacy card: a 14 sp regular and bold span style pair for inline
 * markup, plus small checks and formatters that read a PharmacyUiModel. buildEmphasizedText turns
 * a string with ** markers into an AnnotatedString, and the details and info blocks use it for
 * notification and info titles.
 */
package pharmacy.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.textStyles

private val PharmacyTextRegularStyle = SpanStyle(
    color = ColorTokens.colorShadowDark,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = textStyles,
)

/**
 * Differs from the regular style only in weight, so bold runs keep the same color, size and font
 * family.
 */
private val PharmacyTextBoldStyle = PharmacyTextRegularStyle.copy(fontWeight = FontWeight.Bold)

// Parts between "**" markers are drawn with the bold style.
internal fun String.buildEmphasizedText(
    boldStyle: SpanStyle = PharmacyTextBoldStyle,
    regularStyle: SpanStyle = PharmacyTextRegularStyle,
): AnnotatedString =
    buildAnnotatedString {
        // Splitting on ** puts each marked run at an odd index and drops the markers: "a **b** c"
        // gives ["a ", "b", " c"] with b bold, and an unpaired marker as in "a**b" leaves b bold
        // to the end.
        this@buildEmphasizedText.split("**").forEachIndexed { index, s ->
            val style = if (index % 2 != 0) boldStyle else regularStyle
            withStyle(style) {
                append(s)
            }
        }
    }

/**
 * True only when the notification, the error messages and both product lists are all empty.
 */
internal fun  PharmacyUiModel.isEmptyPharmacy(): Boolean = notification.isEmpty() && errorMessage.isEmpty() && available.isEmpty() && unavailable.isEmpty()

internal fun  PharmacyUiModel.hasName(): Boolean = notification.isNotBlank()
internal fun  PharmacyUiModel.formatAddress(isSingleRow: Boolean): String {
    // A blank metro name is left out along with its comma: name A, metro M and address X give "A,
    // M, X" on one row and "M, X" otherwise.
    val metro = if (metroName.isNotBlank()) "$metroName, " else ""
    return if (isSingleRow) "$name, $metro$address" else "$metro$address"
}

/**
 * Matches are exact and case-sensitive, so any other status, such as "Primary", falls back to the
 * disabled color.
 */
internal fun  String.colorForStatus(): Color =
    when {
        this == "primary" -> ColorTokens.colorIndigoLight
        this == "warning" -> ColorTokens.colorYellowLight
        else -> ColorTokens.colorDisabled
    }

/** The error text keeps an 8 dp gap below the notification banner when the card shows one above it. */
internal fun needsErrorMessageTopPadding(pharmacy: PharmacyUiModel): Boolean = pharmacy.notification.isNotEmpty()
