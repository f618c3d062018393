/*
 * Top-level Compose helpers compiled, through @file:JvmName, into static methods of a JavaCompose
 * class that Java code calls. Each @JvmName pins a fixed Java-visible name, and several overloads
 * share one name, told apart by their parameter lists. Most are one-line forwards to a Modifier
 * extension, a shape or alignment constant, or a material3, coil or app composable, adding no
 * logic of their own.
 */
@file:JvmName("JavaCompose")

package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/*
 * Java-callable forms of the Compose calls that the app's Java composables make: Kotlin gives
 * functions over value classes (Dp, Color, TextUnit, TextAlign) JVM names Java cannot write.
 */

/** Updater.set: applies [block] to the node when inserting or when [value] changed. */
fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)

/**
 * Java has no Float.dp extension, so JavaCompose.dp(8f) is how Java code gets an 8 dp value to
 * pass to the other helpers.
 */
@JvmName("dp") fun dp(value: Float): Dp = value.dp

/**
 * Each Modifier helper returns a new chain with the step appended, so Java must keep and pass on
 * the returned Modifier rather than the one it passed in.
 */
@JvmName("height") fun height(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

@JvmName("fillMaxWidth") fun fillMaxWidth(modifier: Modifier): Modifier = modifier.fillMaxWidth()

@JvmName("width") fun width(modifier: Modifier, width: Dp): Modifier = modifier.width(width)

/**
 * Only the minimum is set; heightIn's max stays at its default, so the element may grow taller
 * than min but never shorter.
 */
@JvmName("heightIn") fun heightIn(modifier: Modifier, min: Dp): Modifier = modifier.heightIn(min = min)

/**
 * Shares the JVM name size with the next overload; the two differ in parameter count, so Java
 * picks one by how many Dp values it passes.
 */
@JvmName("size") fun size(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

/**
 * Width and height may differ, e.g. (24.dp, 12.dp) gives a box 24 dp wide and 12 dp high.
 */
@JvmName("size") fun size(modifier: Modifier, width: Dp, height: Dp): Modifier = modifier.size(width, height)

/**
 * Horizontal pads both start and end, vertical both top and bottom; e.g. (16.dp, 8.dp) adds 16 dp
 * at each side and 8 dp above and below.
 */
@JvmName("padding") fun padding(modifier: Modifier, horizontal: Dp, vertical: Dp): Modifier =
    modifier.padding(horizontal, vertical)

/**
 * Start and end follow layout direction, so in a right-to-left layout start is the right edge.
 */
@JvmName("padding") fun padding(modifier: Modifier, start: Dp, top: Dp, end: Dp, bottom: Dp): Modifier =
    modifier.padding(start, top, end, bottom)

/**
 * The colour fills the given shape, so with a rounded shape the corners outside it stay unpainted;
 * the overload below fills the plain rectangle.
 */
@JvmName("background") fun background(modifier: Modifier, color: Color, shape: Shape): Modifier =
    modifier.background(color, shape)

@JvmName("background") fun background(modifier: Modifier, color: Color): Modifier = modifier.background(color)

/**
 * One radius for all four corners; the four-Dp overload further down sets each corner separately.
 */
@JvmName("roundedCornerShape") fun roundedCornerShape(size: Dp): Shape = RoundedCornerShape(size)

/**
 * Typed as nullable TextAlign to match the textAlign parameter of text below, where null leaves
 * the alignment to the style.
 */
@JvmName("textAlignCenter") fun textAlignCenter(): TextAlign? = TextAlign.Center

/**
 * For text's overflow parameter, which otherwise defaults to Clip; with maxLines set, cut-off text
 * then ends in an ellipsis.
 */
@JvmName("ellipsis") fun ellipsis(): TextOverflow = TextOverflow.Ellipsis

/** material3 Text with its parameters in its order, so Java hands on Text's own changed and default masks. */
@Composable
@JvmName("text")
fun text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = TextStyle.Default,
) = Text(
    text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
)

/** TextStyle.copy(lineHeight = ...). */
@JvmName("lineHeight") fun lineHeight(style: TextStyle, lineHeight: TextUnit): TextStyle = style.copy(lineHeight = lineHeight)

/** material3 HorizontalDivider with its colour before its thickness, as the Java sample screens pass them. */
@Composable
@JvmName("horizontalDivider")
fun horizontalDivider(modifier: Modifier, color: Color, thickness: Dp = DividerDefaults.Thickness) = HorizontalDivider(modifier, thickness, color)

/** material3 Icon over a painter, in its parameter order. */
@Composable
@JvmName("icon")
fun icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Color) =
    Icon(painter, contentDescription, modifier, tint)

/** Font(resId, weight) of a resource font (TextStyles' family). */
@JvmName("font")
fun font(resId: Int, weight: FontWeight): androidx.compose.ui.text.font.Font = androidx.compose.ui.text.font.Font(resId, weight)

/** RoundedCornerShape with its four corners in its order. */
@JvmName("roundedCornerShape")
fun roundedCornerShape(topStart: Dp, topEnd: Dp, bottomEnd: Dp, bottomStart: Dp): Shape =
    RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart)

/** coil's AsyncImage with its parameters in its order, so Java hands on its changed and default masks. */
@Composable
@JvmName("asyncImage")
fun asyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    transform: (coil.compose.AsyncImagePainter.State) -> coil.compose.AsyncImagePainter.State = coil.compose.AsyncImagePainter.DefaultTransform,
    onState: ((coil.compose.AsyncImagePainter.State) -> Unit)? = null,
    alignment: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.Center,
    contentScale: androidx.compose.ui.layout.ContentScale = androidx.compose.ui.layout.ContentScale.Fit,
    alpha: Float = androidx.compose.ui.graphics.DefaultAlpha,
    colorFilter: androidx.compose.ui.graphics.ColorFilter? = null,
    filterQuality: androidx.compose.ui.graphics.FilterQuality = androidx.compose.ui.graphics.drawscope.DrawScope.DefaultFilterQuality,
    clipToBounds: Boolean = true,
) = coil.compose.AsyncImage(
    model = model, contentDescription = contentDescription, modifier = modifier, transform = transform, onState = onState,
    alignment = alignment, contentScale = contentScale, alpha = alpha, colorFilter = colorFilter, filterQuality = filterQuality,
    clipToBounds = clipToBounds,
)

/** ui.offer.StrikeText with its parameters and defaults in its order (the old price struck through at an angle). */
@Composable
@JvmName("strikeText")
fun strikeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = app.chat.pharmacist.colorShadowDark,
    lineColor: Color = app.chat.pharmacist.colorDisabled,
    style: TextStyle = TextStyle.Default,
    angle: Float = 350f,
) = ui.offer.StrikeText(text, modifier, color, lineColor, style, angle)

/** Arrangement.spacedBy(space). */
@JvmName("spacedBy") fun spacedBy(space: Dp): androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical =
    androidx.compose.foundation.layout.Arrangement.spacedBy(space)
