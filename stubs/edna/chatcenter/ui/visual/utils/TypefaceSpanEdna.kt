// Stands in for the edna chat SDK's typeface span (not in the tree): applies a Typeface to text below Android P.
package edna.chatcenter.ui.visual.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpanEdna(private val typeface: Typeface) : MetricAffectingSpan() {
	override fun updateDrawState(paint: TextPaint) {
		paint.typeface = typeface
	}

	override fun updateMeasureState(paint: TextPaint) {
		paint.typeface = typeface
	}
}
