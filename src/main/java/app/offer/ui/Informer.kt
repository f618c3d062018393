/*
 * Renders an offer informer banner through offerInformer, picking its text, colour, icon and click
 * handling from the InformerData variant. Promo and default texts pass through annotatePromoText,
 * which scans them with two regexes and turns a promo code or article numbers into link spans with
 * their own callbacks, while the surrounding text can become a link to the promo. For a promo, the
 * caller's onPromoClick is given either to those text spans or to the whole banner, never both,
 * depending on whether the text holds a code or an article.
 */
package app.offer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.unit.dp
import components.offerInformer
import app.offer.details.InformerData
import resources.R
import app.chat.pharmacist.Typography
import theme.colorGreenMint
import theme.colorPinkLight
import theme.colorSecondary
import theme.colorShadowDark

/**
 * Информер товара.
 *
 * @param onPromoClick - обработчик клика на текст/информер (для открытия промо)
 * @param onPromoCodeClick - обработчик клика на промокод
 * @param onArticleClick - обработчик клика на артикул
 */
@Composable
internal fun Informer(
    data: InformerData,
    modifier: Modifier = Modifier,
    onPromoClick: ((String) -> Unit)? = null,
    onPromoCodeClick: ((String) -> Unit)? = null,
    onArticleClick: ((String) -> Unit)? = null,
) {
    // The wow-sales and none variants draw nothing, and each other variant also draws nothing when
    // its discount is not positive or its text is empty or blank.
    when (data) {
        is InformerData.WowSalesInformerData -> Unit
        is InformerData.DiscountInformerData -> {
            if (data.discount > 0) {
                // With a positive quantity, both numbers are formatted into the string resource
                // and shown with the discount icon; otherwise a fixed text is shown in
                // colorPinkLight with no icon.
                if (data.quantity > 0) {
                    val text = stringResource(
                        R.string.discount_text_informer,
                        data.discount.toString(),
                        data.quantity.toString(),
                    )
                    offerInformer(
                        modifier = modifier,
                        text = AnnotatedString(text),
                        style = Typography.body,
                        color = colorGreenMint,
                        icon = R.drawable.ic_discount,
                        tint = null,
                        iconSize = 24.dp,
                    )
                } else {
                    offerInformer(
                        modifier = modifier,
                        text = AnnotatedString(stringResource(R.string.discount_text_informer_simple)),
                        style = Typography.body,
                        color = colorPinkLight,
                        icon = null,
                        iconSize = 24.dp,
                    )
                }
            }
        }
        is InformerData.PromoInformerData -> {
            // Промо: выделяем промокод отдельно, остальной текст делаем кликабельным
            if (data.promo.isNotBlank()) {
                // With a promo code or article in the text only its parts are clickable, otherwise the whole informer
                val hasLinks = promoCodeRegex.containsMatchIn(data.promo) ||
                        articleRegex.containsMatchIn(data.promo)
                // The handler receives the promo id, not the promo text; with a null onPromoClick
                // this lambda does nothing.
                val onClick: () -> Unit = { onPromoClick?.invoke(data.promoId) }
                // For "По промокоду ABC", hasLinks is true, so the code and the text around it
                // become separate spans and the banner itself gets no onClick.
                val annotatedText = annotatePromoText(
                    text = data.promo,
                    onArticleClick = onArticleClick,
                    onPromoCodeClick = onPromoCodeClick,
                    onPromoClick = if (hasLinks) onClick else null,
                )
                // When hasLinks is false the text carries no link spans, so the click is attached
                // to the whole banner instead.
                offerInformer(
                    modifier = modifier,
                    text = annotatedText,
                    color = colorGreenMint,
                    icon = R.drawable.ic_promo,
                    tint = colorShadowDark,
                    iconSize = 24.dp,
                    onClick = if (hasLinks) null else onClick,
                )
            }
        }
        InformerData.NoneInformerData -> Unit
        is InformerData.DefaultInformerData -> {
            // Text is annotated like a promo, but the promo handler is an empty lambda, so only
            // code and article spans call back to the caller; a highlighted gift switches the
            // style to bold.
            if (data.text.isNotEmpty()) {
                offerInformer(
                    modifier = modifier,
                    text = annotatePromoText(
                        text = data.text,
                        onArticleClick = onArticleClick,
                        onPromoCodeClick = onPromoCodeClick,
                        onPromoClick = {},
                    ),
                    style = if (data.giftHighlighted) Typography.bodyBold else Typography.body,
                    color = colorGreenMint,
                    icon = R.drawable.ic_gift,
                    tint = null,
                    iconSize = 24.dp,
                ) {}
            }
        }
    }
}

/**
 * Captures the word after "промокод" or "промокоду" and whitespace, up to the next whitespace or
 * punctuation, ignoring case; for example "по промокоду SALE10, до" captures SALE10.
 */
private val promoCodeRegex = Regex("промокоду?\\s+([^\\s,.;:!?]+)", setOf(RegexOption.IGNORE_CASE))
/**
 * Needs a literal lowercase "арт." followed by optional whitespace and digits; group 1 holds only
 * the digits.
 */
private val articleRegex = Regex("арт\\.\\s*(\\d+)")

/**
 * A promo code takes priority over articles: once one is found, article numbers in the same text
 * are not linked. Only the first promo code match is used.
 */
private fun annotatePromoText(
    text: String,
    onArticleClick: ((String) -> Unit)?,
    onPromoCodeClick: ((String) -> Unit)?,
    onPromoClick: (() -> Unit)?,
): AnnotatedString {
    // Blank input returns an empty string rather than the whitespace it contained.
    if (text.isBlank()) return AnnotatedString("")
    val match = promoCodeRegex.find(text)
    if (match != null) {
        val code = match.groupValues[1]
        // Regex ranges are inclusive, so each span below uses last + 1 as the exclusive end that
        // AnnotatedString expects.
        val codeRange = match.groups[1]?.range ?: return AnnotatedString(text)
        val builder = AnnotatedString.Builder(text)
        builder.addStyle(
            SpanStyle(color = colorSecondary),
            start = codeRange.first,
            end = codeRange.last + 1,
        )
        if (onPromoCodeClick != null) {
            builder.addLink(
                LinkAnnotation.Clickable(
                    tag = TAG_PROMO_CODE,
                    styles = TextLinkStyles(style = SpanStyle(color = colorSecondary)),
                    linkInteractionListener = { onPromoCodeClick.invoke(code) }
                ),
                start = codeRange.first,
                end = codeRange.last + 1,
            )
        }
        // For "По промокоду ABC" (length 16) the code range is 13..15, so a start link covers
        // 0..13, and because the end index 16 equals the length no end link is added.
        if (onPromoClick != null) {
            val promoClick = onPromoClick
            val startIndex = codeRange.first
            val endIndex = codeRange.last + 1
            if (startIndex > 0) {
                builder.addLink(
                    LinkAnnotation.Clickable(
                        tag = TAG_PROMO_TEXT_START,
                        styles = TextLinkStyles(style = SpanStyle(color = colorGreenMint)),
                        linkInteractionListener = { promoClick() }
                    ),
                    start = 0,
                    end = startIndex,
                )
            }
            if (endIndex < text.length) {
                builder.addLink(
                    LinkAnnotation.Clickable(
                        tag = TAG_PROMO_TEXT_END,
                        styles = TextLinkStyles(style = SpanStyle(color = colorGreenMint)),
                        linkInteractionListener = { promoClick() }
                    ),
                    start = endIndex,
                    end = text.length,
                )
            }
        }
        return builder.toAnnotatedString()
    }
    // Reached only when no promo code matched; all article matches are collected so they can be
    // walked twice, once for article links and once for the gaps between them.
    val articleMatches = articleRegex.findAll(text).toList()
    if (articleMatches.isEmpty()) return AnnotatedString(text)
    val builder = AnnotatedString.Builder(text)
    if (onArticleClick != null) {
        for (articleMatch in articleMatches) {
            val article = articleMatch.groupValues[1]
            val articleRange = articleMatch.groups[1]?.range
            if (articleRange != null) {
                builder.addLink(
                    LinkAnnotation.Clickable(
                        tag = TAG_ARTICLE + article,
                        styles = TextLinkStyles(style = SpanStyle(color = colorSecondary)),
                        linkInteractionListener = { onArticleClick.invoke(article) }
                    ),
                    start = articleRange.first,
                    end = articleRange.last + 1,
                )
            }
        }
    }
    if (onPromoClick != null) {
        // Text between the articles opens the promo
        var textStart = 0
        for (articleMatch in articleMatches) {
            // Gaps are measured against the whole match, so the "арт." prefix belongs to neither
            // the article link nor a promo link. For "арт. 123 и арт. 45" (length 18), the first
            // match 0..7 leaves no gap, the second match 11..17 yields a promo link 8..11 tagged
            // article_text_8, and textStart ends at 18, so no trailing link is added.
            val articleStart = articleMatch.range.first
            if (textStart < articleStart) {
                builder.addLink(
                    LinkAnnotation.Clickable(
                        tag = TAG_ARTICLE_TEXT + textStart,
                        styles = TextLinkStyles(style = SpanStyle(color = colorGreenMint)),
                        linkInteractionListener = { onPromoClick() }
                    ),
                    start = textStart,
                    end = articleStart,
                )
            }
            textStart = articleMatch.range.last + 1
        }
        if (textStart < text.length) {
            builder.addLink(
                LinkAnnotation.Clickable(
                    tag = TAG_ARTICLE_TEXT_END,
                    styles = TextLinkStyles(style = SpanStyle(color = colorGreenMint)),
                    linkInteractionListener = { onPromoClick() }
                ),
                start = textStart,
                end = text.length,
            )
        }
    }
    return builder.toAnnotatedString()
}

private const val TAG_PROMO_CODE = "promo_code"
private const val TAG_PROMO_TEXT_START = "promo_text_start"
private const val TAG_PROMO_TEXT_END = "promo_text_end"
/**
 * The article tag is suffixed with the article number, and the article-text tag with the gap's
 * start offset, so each such span gets its own tag.
 */
private const val TAG_ARTICLE = "article_"
private const val TAG_ARTICLE_TEXT = "article_text_"
private const val TAG_ARTICLE_TEXT_END = "article_text_end"
