/*
 * Holds one link's text, optional color and click span for LinkTextBuilder.
 */
package app.ui

import android.text.style.ClickableSpan

class SpanItem(val spanText: String, val color: Int?, val clickableSpan: ClickableSpan)
