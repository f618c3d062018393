/*
 * Builds AnimatedVectorData from an animated-vector XML element. The root's attributes give the
 * vector drawable id, and each nested target becomes a NamedTrack. The drawable is loaded as an
 * ImageVector at the end, and each TypedArray is recycled in finally even when parsing throws.
 */
package animatedvector

import android.content.res.Resources
import android.util.AttributeSet
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.animation.AnimatedVectorData
import app.animation.NamedTrack
import app.animator.loadAnimator
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

fun loadAnimatedVector(
    parser: XmlPullParser,
    resources: Resources,
    theme: Resources.Theme?,
    attrs: AttributeSet,
): AnimatedVectorData {
    val styleIds = AnimatedVectorAttrs.ids
    // Uses a theme-styled lookup when a theme exists and plain resource attributes otherwise;
    // parseTarget uses the same fallback.
    val array = theme?.obtainStyledAttributes(attrs, styleIds, 0, 0)
        ?: resources.obtainAttributes(attrs, styleIds)
    try {
        val drawable1Id = array.getResourceId(0, 0)
        val tracks = mutableListOf<NamedTrack>()
        parser.next()
        // The loop stops at the closing animated-vector tag or when isAtEnd is true, and it acts
        // only on target start tags.
        while (!isAtEnd(parser) &&
            !(parser.eventType == XmlPullParser.END_TAG && parser.name == "animated-vector")
        ) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "target") {
                tracks += parseTarget(resources, theme, attrs)
            }
            parser.next()
        }
        val drawable = ImageVector.vectorResource(theme, resources, drawable1Id)
        return AnimatedVectorData(drawable, tracks)
    } finally {
        array.recycle()
    }
}

@Throws(IOException::class, XmlPullParserException::class)
private fun parseTarget(resources: Resources, theme: Resources.Theme?, attrs: AttributeSet): NamedTrack {
    val styleIds = AnimatedVectorAttrs.targetIds
    val array = theme?.obtainStyledAttributes(attrs, styleIds, 0, 0)
        ?: resources.obtainAttributes(attrs, styleIds)
    try {
        // A target with no name gets an empty string, and a missing animation id becomes 0.
        val name = array.getString(0) ?: ""
        val animId = array.getResourceId(1, 0)
        val animator = loadAnimator(theme, resources, animId)
        return NamedTrack(name, animator)
    } finally {
        array.recycle()
    }
}
