// Stand-in for androidx.compose.animation:animation-graphics (not served by the registry): loads an animated-vector and paints it through the platform drawable.
package androidx.compose.animation.graphics.res

import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import org.xmlpull.v1.XmlPullParser

private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

/**
 * Reads the animators of the resource (and of the animator resources its targets name): the total
 * duration is the latest startOffset + duration x (repeatCount + 1; an infinite repeat counts once).
 */
@Composable
fun AnimatedImageVector.Companion.animatedVectorResource(@DrawableRes id: Int): AnimatedImageVector {
    val resources = LocalContext.current.resources
    return remember(id) { AnimatedImageVector(id, animatorsEnd(resources, id)) }
}

private fun animatorsEnd(resources: Resources, id: Int): Int {
    var total = 0
    resources.getXml(id).use { parser ->
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            val animation = parser.getAttributeResourceValue(ANDROID_NS, "animation", 0)
            if (animation != 0) total = maxOf(total, animatorsEnd(resources, animation))
            val duration = parser.getAttributeValue(ANDROID_NS, "duration")?.toIntOrNull() ?: continue
            val offset = parser.getAttributeValue(ANDROID_NS, "startOffset")?.toIntOrNull() ?: 0
            val repeat = parser.getAttributeValue(ANDROID_NS, "repeatCount")?.toIntOrNull()?.takeIf { it > 0 } ?: 0
            total = maxOf(total, offset + duration * (repeat + 1))
        }
    }
    return total
}

/** Paints the drawable; each change of [atEnd] runs its animation again. */
@Composable
fun rememberAnimatedVectorPainter(animatedImageVector: AnimatedImageVector, atEnd: Boolean): Painter {
    val context = LocalContext.current
    val painter = remember(animatedImageVector) { DrawablePainter(context.getDrawable(animatedImageVector.resId)!!.mutate()) }
    LaunchedEffect(painter, atEnd) { (painter.drawable as? Animatable)?.start() }
    return painter
}

private class DrawablePainter(val drawable: Drawable) : Painter() {
    override val intrinsicSize: Size
        get() = Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
            drawable.draw(canvas.nativeCanvas)
        }
    }
}
