package inputfilters

import android.text.InputFilter
import android.text.Spanned

/** Lets a field hold a decimal number: digits with one separator (a point or a comma) and at most two decimals. */
class DecimalInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (result.isEmpty() || DECIMAL.matches(result)) null else ""
    }

    private companion object {
        val DECIMAL = Regex("""\d+([.,]\d{0,2})?""")
    }
}
