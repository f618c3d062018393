/*
 * Renders the cart's order card: a full-width button with the order sum, an optional error
 * notification, and a tender text block that can hold clickable links. CartMakeOrderComponent
 * works out from its flags whether the button is enabled and what to show. It passes the sum to
 * OrderTextButton and gets the tender text from rememberTenderLinksText, which turns '#'-wrapped
 * keys into link annotations. While isLoading is true, the button shows ButtonLoader instead of
 * its label and sum, and order clicks are dropped. The caller holds all state except the loader's
 * direction flag.
 */
package cart.components2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.ui.RublesFormat
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.VisibilityContainer
import app.ui.compose.noRippleClick as noRippleClickable
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.tender.TenderUrl
import app.text.addLinkAnnotation
import kotlinx.coroutines.delay

/**
 * Кнопка оформления заказа с уведомлением и информацией о тендере
 */
@Composable
fun CartMakeOrderComponent(
    modifier: Modifier = Modifier,
    tabletSize: Double,
    notification: String,
    hasTenderMessage: Boolean,
    tenderInfo: String,
    tenderLinks: List<TenderUrl>,
    isLoading: Boolean,
    payButtonDisabled: Boolean,
    orderPriceOnly: Boolean,
    onTenderUrlClick: (String) -> Unit,
    onMakeOrderClick: () -> Unit
) {
    val isLinkClickable = !payButtonDisabled

    val annotatedTenderText = rememberTenderLinksText(
        message = tenderInfo,
        tenderUrls = tenderLinks,
        onLinkClick = onTenderUrlClick
    )
    // The button is enabled only when payment is not disabled, and in price-only mode it also
    // needs a non-zero sum. For example, payButtonDisabled=false, orderPriceOnly=true and
    // tabletSize=0.0 give false, while the same values with orderPriceOnly=false give true.
    val shouldShowOrderButton = isLinkClickable && (!orderPriceOnly || tabletSize != 0.0)

    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(ColorTokens.white())
            .noRippleClickable {},
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OrderTextButton(
                sum = tabletSize,
                orderPriceOnly = orderPriceOnly,
                isLoading = isLoading,
                isLinkClickable = shouldShowOrderButton,
                onClick = {
                    if (!isLoading) {
                        // This guard is what stops repeat orders during loading, because the
                        // button's enabled state does not depend on isLoading.
                        onMakeOrderClick()
                    }
                }
            )

            // The notification appears only in price-only mode and only when its text is
            // non-empty.
            VisibilityContainer(orderPriceOnly && notification.isNotEmpty()) {
                Text(
                    text = notification,
                    modifier = Modifier.padding(top = 8.dp),
                    color = ColorTokens.error(),
                    style = Typography.notification
                )
            }

            // Outside price-only mode the placeholder string is always shown, and the tender links
            // text built above goes unused.
            val animatedTenderText =
                if (!orderPriceOnly) AnnotatedString(stringResource(StringRes.tenderPlaceholder)) else annotatedTenderText
            // In price-only mode the block needs both hasTenderMessage and non-empty built text.
            // An empty tenderInfo splits into one empty part and yields empty text, which hides
            // the block.
            val showTenderContainer =
                if (!orderPriceOnly) true
                else hasTenderMessage && annotatedTenderText.isNotEmpty()
            // Enter and exit use the same spring, so the block grows and shrinks with the same
            // motion.
            AnimatedVisibility(
                visible = showTenderContainer,
                enter = fadeIn() + expandVertically(
                    animationSpec = spring(stiffness = 200f, visibilityThreshold = IntSize.VisibilityThreshold)
                ),
                exit = fadeOut() + shrinkVertically(
                    animationSpec = spring(stiffness = 200f, visibilityThreshold = IntSize.VisibilityThreshold)
                )
            ) {
                Text(
                    text = animatedTenderText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    color = ColorTokens.textPrimary(),
                    style = Typography.caption
                )
            }
        }
    }
}

/**
 * Внутренний компонент: кнопка заказа с подписью и суммой
 */
@Composable
private fun OrderTextButton(
    sum: Double,
    orderPriceOnly: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    isLinkClickable: Boolean = true,
    onClick: () -> Unit
) {
    // enabled follows only isLinkClickable, so clicks made during loading must be filtered by the
    // onClick passed in.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        enabled = isLinkClickable,
        elevation = null,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ColorTokens.primary(),
            contentColor = ColorTokens.white(),
            disabledBackgroundColor = ColorTokens.primaryDisabled(),
            disabledContentColor = ColorTokens.contentDisabled()
        )
    ) {
        if (isLoading) {
            ButtonLoader()
        } else {
            // Price-only mode uses the regular order label; otherwise the fallback label is used.
            val text_ = stringResource(
                if (orderPriceOnly) StringRes.orderButtonLabel else StringRes.orderButtonFallbackLabel
            )
            // The Button content is laid out as a row, so the equal weights give the label and the
            // sum half the width each, with the label aligned to the start and the sum to the end.
            Text(
                text = text_,
                modifier = modifier.weight(1f),
                color = ColorTokens.white(),
                textAlign = TextAlign.Start,
                style = Typography.buttonText
            )
            Text(
                text = RublesFormat.formatRublesPlain(sum),
                modifier = modifier.weight(1f),
                color = ColorTokens.white(),
                textAlign = TextAlign.End,
                style = Typography.buttonText
            )
        }
    }
}

/**
 * Внутренний: строим AnnotatedString по ссылкам из tenderUrls
 */
@Composable
private fun rememberTenderLinksText(
    message: String,
    tenderUrls: List<TenderUrl>,
    onLinkClick: (String) -> Unit,
): AnnotatedString {
    // Entries are keyed by text, so a duplicate text in tenderUrls keeps only the last entry. The
    // map is rebuilt only when the list changes.
    val linksByText = remember(tenderUrls) { tenderUrls.associateBy { it.text } }
    // The annotated string is rebuilt only when the message or the link map changes.
    return remember(message, linksByText) {
        buildAnnotatedString {
            // Splitting on '#' puts every key at an odd index. For example, "Read #rules# here"
            // gives ["Read ", "rules", " here"], so "rules" is looked up and replaced by its
            // title.
            val parts = message.split("#")
            for ((index, part) in parts.withIndex()) {
                // Нечётные части, обрамлённые '#', — ключи ссылок
                if (index % 2 != 0) {
                    val linkObj = linksByText[part]
                    if (linkObj != null) {
                        // The current length is read before appending, so the annotation starts
                        // exactly where the title begins.
                        val start = length
                        append(linkObj.title)
                        addLinkAnnotation(
                            start,
                            linkObj.title,
                            onClick = {
                                onLinkClick(linkObj.url)
                            },
                            tag = linkObj.text
                        )
                    } else {
                        // An unknown key is put back with its '#' marks, so "#x#" shows as written
                        // when x has no entry.
                        append("#$part#")
                    }
                } else {
                    // Even-index parts are plain text between keys and are copied unchanged.
                    append(part)
                }
            }
        }
    }
}

@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
private fun ButtonLoader() {
    val loaderImage = AnimatedImageVector.animatedVectorResource(DrawableIds.animatedLoader)
    var isLoading by remember { mutableStateOf(false) }
    // The two painters share one vector but have opposite end targets: when isLoading flips, one
    // animates toward the end and the other back toward the start.
    val loading1 = rememberAnimatedVectorPainter(loaderImage, isLoading)
    val loading2 = rememberAnimatedVectorPainter(loaderImage, !isLoading)

    // Меняем направление анимации незадолго до её окончания, чтобы лоадер крутился непрерывно
    LaunchedEffect(loaderImage) {
        // The loop runs until the loader leaves composition, which cancels the effect. The first
        // pass flips the flag to true at once.
        while (true) {
            isLoading = !isLoading
            // The wait is the animation's total duration minus 220 ms; for a 1000 ms animation,
            // the flag flips every 780 ms.
            delay(loaderImage.totalDuration - 220L)
        }
    }
    // The painter shown is always the one whose target is the end: loading1 while isLoading is
    // true, and loading2 (atEnd = !isLoading) while it is false. So the visible image always plays
    // forward.
    Image(
        painter = if (isLoading) loading1 else loading2,
        contentDescription = null
    )
}
