/*
 * Collects Compose helpers for UI tests and layout. Custom semantics keys let tests read icon,
 * color, rating, date, cart count and list position values from nodes, and withSemantics turns
 * test tags into resource ids. The other modifiers add inset padding based on the window's
 * soft-input mode, apply modifiers conditionally, switch alpha and z-order, and handle clicks
 * without a ripple. The list-position composition local holds an empty string unless a caller
 * provides a value.
 */
@file:JvmName("ModifierExtensionsKt2")

package app.ui.compose

import android.view.WindowManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.zIndex
import utils.findActivity

/**
 * Each key is paired with a delegated property below, so code inside a semantics block can set the
 * value by plain assignment, such as iconResId = someId.
 */
private val iconResIdKey = SemanticsPropertyKey<Int>("IconResId")

var SemanticsPropertyReceiver.iconResId: Int by iconResIdKey

private val colorIdKey = SemanticsPropertyKey<Color>("ColorId")
var SemanticsPropertyReceiver.colorId by colorIdKey

private val reviewRateKey = SemanticsPropertyKey<Int>("ReviewRateKey")
var SemanticsPropertyReceiver.rate by reviewRateKey

private val reviewDateKey = SemanticsPropertyKey<String>("ReviewDateKey")
var SemanticsPropertyReceiver.date by reviewDateKey

private val cartBadgeCountKey = SemanticsPropertyKey<String>("CartBadgeCountKey")
var SemanticsPropertyReceiver.inCartCount by cartBadgeCountKey

/**
 * compositionLocalOf tracks reads, so only the consumers that read this value recompose when a
 * provided value changes.
 */
private val lazyListItemPositionState = compositionLocalOf { "" }

val LocalListItemPosition: ProvidableCompositionLocal<String> get() = lazyListItemPositionState

private val lazyListItemPositionKey =
    SemanticsPropertyKey<Int>("LazyListItemPosition")

var SemanticsPropertyReceiver.lazyListItemPosition: Int by lazyListItemPositionKey

fun Modifier.bottomPadding(): Modifier = composed(inspectorInfo = debugInspectorInfo {
    name = "navBarsImePadding"
}) {
    val activity = LocalContext.current.findActivity()
    // With no activity or window, the mode becomes -1. Masking -1 with SOFT_INPUT_MASK_ADJUST
    // leaves every adjust bit set, which never equals SOFT_INPUT_ADJUST_PAN, so the IME inset is
    // added.
    val softInputMode = activity?.window?.attributes?.softInputMode ?: -1

    // Under adjustPan the window itself shifts for the keyboard, so only the navigation bars are
    // padded. In every other mode the IME inset is combined with the navigation bar inset.
    val paddingVal = if ((softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) ==
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    ) {
        WindowInsets.navigationBars
    } else {
        WindowInsets.navigationBars.add(WindowInsets.ime)
    }

    windowInsetsPadding(paddingVal)
}

/**
 * Both lambdas run on a fresh Modifier, and their result is chained after the receiver, so they
 * never see the receiver's elements. A null ifFalse returns the receiver unchanged.
 */
inline fun Modifier.ifThenElse(
    condition: Boolean,
    ifTrue: Modifier.() -> Modifier,
    noinline ifFalse: (Modifier.() -> Modifier)?
): Modifier {
    return if (condition) {
        then(ifTrue(Modifier))
    } else (ifFalse?.let { then(it(Modifier)) } ?: this)
}

/**
 * Because the lambda is composable, it may read composition locals or remember state. It is not
 * invoked at all when condition is false.
 */
@Composable
inline fun Modifier.conditional(
    condition: Boolean,
    modifier: @Composable Modifier.() -> Modifier
): Modifier {
    return if (condition) {
        then(modifier(Modifier))
    } else {
        this
    }
}

/**
 * The prefix makes the tag read like a view resource id, which is how it appears once
 * withSemantics exposes tags as resource ids.
 */
fun Modifier.withTestId(id: String): Modifier = testTag("com.example.app:id/" + id)

fun Modifier.alphaIf(isVisible: Boolean): Modifier = alpha(alpha = if (isVisible) 0f else 1f)

/**
 * Hidden content becomes transparent and is drawn behind its siblings at zIndex -1, but it still
 * takes up its layout space.
 */
fun Modifier.alphaAndTranslation(
    isVisible: Boolean
): Modifier = alpha(alpha = if (isVisible) 1f else 0f).zIndex(if (!isVisible) -1f else 0f)

/**
 * The remember call keeps the first interaction source across recompositions, so a fresh default
 * created on a later call is ignored. A null indication removes the ripple.
 */
fun Modifier.noRippleClick(
    enable: Boolean = true,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    onClick: () -> Unit
) = composed(
    factory = {
        val remember = remember { interactionSource }
        this.clickable(
            interactionSource = remember,
            indication = null,
            enabled = enable,
            onClick = onClick
        )
    }
)

/**
 * Exposes the test tags of this node and its children as resource ids.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.withSemantics() = semantics {
    testTagsAsResourceId = true
}
