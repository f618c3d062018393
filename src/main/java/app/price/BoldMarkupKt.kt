/*
 * Turns a string that marks spans with "**" pairs into an AnnotatedString, giving text outside the
 * markers one style and text between them another, both defaulting to shared Typography and
 * ColorTokens values.
 */
package app.price

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

fun String.buildBoldMarkup(
    regularStyle: TextStyle = Typography.labelLargeStrong.copy(ColorTokens.colorShadowDark),
    boldStyle: TextStyle = Typography.bodyMedium.copy(ColorTokens.colorDisabled)
): AnnotatedString {
    return buildAnnotatedString {
        // Splitting on "**" puts marked text at odd indexes: "a**b**c" gives ["a","b","c"], so b
        // gets boldStyle. An unpaired marker, as in "a**b", styles b to the end. Adjacent markers
        // yield empty segments that append nothing.
        this@buildBoldMarkup.split("**").forEachIndexed { index, s ->
            when {
                // 偶数：普通文本
                index % 2 == 0 -> withStyle(
                    SpanStyle(
                        color = regularStyle.color,
                        fontSize = regularStyle.fontSize,
                        fontWeight = regularStyle.fontWeight,
                        fontFamily = regularStyle.fontFamily,
                    )
                ) { append(s) }
                // 奇数：加粗文本
                else -> withStyle(
                    SpanStyle(
                        color = boldStyle.color,
                        fontSize = boldStyle.fontSize,
                        fontWeight = boldStyle.fontWeight,
                        fontFamily = boldStyle.fontFamily,
                    )
                ) { append(s) }
            }
        }
    }
}
