/*
 * Styles a whole SpannableString from a SpannableTextStyle by attaching spans over its full
 * length: typeface, absolute font size, text color, a bold or italic style, and an optional
 * underline. Each span is set in its own try block, so a failing resource lookup is logged and
 * posted to the client flow without stopping the rest. Spans are only added, never removed, so
 * they stack on top of any spans already on the string.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.spannableString

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.SpannableTextStyle
import edna.chatcenter.ui.visual.utils.TypefaceSpanEdna
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow

class SpannableStringFabric(private val context: Context) {

    fun apply(spannableString: SpannableString, theme: SpannableTextStyle) {

        // Length is read once, and every span below covers the range from 0 to this value.
        val messageLength: Int = spannableString.length

        /**
         * Set Typeface into the spannable string via theme path of validTypeface
         */
        @Suppress("TooGenericExceptionCaught")
        try {
            theme.font?.fontPath?.let { validTypeface ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From API 28 the platform TypefaceSpan accepts a Typeface object directly, so
                    // fontPath is used here as a Typeface.
                    spannableString.setSpan(
                        TypefaceSpan(validTypeface),
                        0, messageLength,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                } else {
                    // Below API 28 the platform span takes only a family name, so the library's
                    // TypefaceSpanEdna carries the Typeface instead.
                    TypefaceSpanEdna(validTypeface).apply {
                        spannableString.setSpan(
                            this,
                            0, messageLength,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                }
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        /**
         * Set FontSize into the spannable string via theme integer size of font
         */
        @Suppress("TooGenericExceptionCaught")
        try {
            // fontSize is truncated to Int and, with dip false, taken as pixels; for example, 14
            // gives 14 px text, not 14 dp. Unlike the other spans this one is exclusive at both
            // ends, so text inserted at either edge later does not pick up the size.
            theme.font?.fontSize?.let { validFontSize ->
                spannableString.setSpan(
                    AbsoluteSizeSpan(validFontSize.toInt(), false),
                    0, messageLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        /**
         * Set Text color into the spannable string via theme color
         */
        @Suppress("TooGenericExceptionCaught")
        try {
            // textColor is a color resource id, resolved with the factory's context into an ARGB
            // value.
            theme.textColor?.let { validTextColor ->
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, validTextColor.toInt())),
                    0, messageLength,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        /**
         * Set [theme] font style bold or italic
         */
        @Suppress("TooGenericExceptionCaught")
        try {
            // Italic without bold gets ITALIC; with neither set, the else branch applies
            // NORMAL.
            when {
                // Branches are tested in order; for example, isBold true with isItalic false picks
                // BOLD, and both true picks BOLD_ITALIC. A span is attached in every case,
                // including NORMAL.
                theme.isBold && !theme.isItalic -> {
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0, messageLength,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                theme.isBold &&
                        theme.isItalic -> {
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD_ITALIC),
                        0, messageLength,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                !theme.isBold && theme.isItalic -> {
                    spannableString.setSpan(
                        StyleSpan(Typeface.ITALIC),
                        0, messageLength,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                else -> {
                    spannableString.setSpan(
                        StyleSpan(Typeface.NORMAL),
                        0, messageLength,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        /**
         * Set [theme] font style underlined
         */
        if(theme.isUnderlined){
            @Suppress("TooGenericExceptionCaught")
            try {
                // An underline is only ever added; a false flag leaves any existing underline span
                // in place.
                spannableString.setSpan(
                    UnderlineSpan(),
                    0, messageLength,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
    }

}
