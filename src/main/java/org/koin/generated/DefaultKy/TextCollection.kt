/*
 * Wraps Compose text rendering in a set of stateless composables. Each one fixes a font size, line
 * height, base style and default colour for one kind of on-screen label, so callers pass only the
 * string and any overrides. Every function but one forwards to material3 Text;
 * ItemTextInfoClickableText uses ClickableText and reports the tapped character offset. Styles
 * always start from TextStyle.primaryTextStyle or secondaryTextStyle, with sizes read from
 * UserInfoDimens, so changing those shared values restyles many labels at once. Nothing is
 * remembered between calls and no call order matters.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Renders body-size text with the small line height and start alignment. wrapContentWidth lets the
 * text keep its measured width instead of stretching to a wider incoming minimum; in that case it
 * is centred in the extra space by default.
 */
@Composable
fun WebViewRepeatButtonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.textColor
) {
    Text(
        text = text,
        modifier = modifier.wrapContentWidth(),
        color = color,
        fontSize = UserInfoDimens.fontSizeBody,
        textAlign = TextAlign.Start,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightSmall)
    )
}

/**
 * Title-size label. singleLine true gives maxLines 1 with Ellipsis, so a long title ends in an
 * ellipsis. False gives Int.MAX_VALUE lines with Clip, so the text wraps freely and is only cut if
 * its bounds are too small. A null textAlign leaves alignment to the style.
 */
@Composable
fun InfoCardTitleText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.secondaryTextColor,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    // onTextLayout is forwarded so a caller can inspect the layout result, for example reading
    // hasVisualOverflow to learn whether the single line was cut.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeTitle,
        textAlign = textAlign,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightBody)
    )
}

/**
 * Same layout as WebViewRepeatButtonText, but it uses the body line height instead of the small
 * one and defaults to the header colour.
 */
@Composable
fun WebViewRepeatDescriptionText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.headerColor
) {
    Text(
        text = text,
        modifier = modifier.wrapContentWidth(),
        color = color,
        fontSize = UserInfoDimens.fontSizeBody,
        textAlign = TextAlign.Start,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightBody)
    )
}

/**
 * Same singleLine and alignment contract as InfoCardTitleText, but with the subtitle font size and
 * subtitle line height.
 */
@Composable
fun InfoCardTitleType2Text(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.secondaryTextColor,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeSubtitle,
        textAlign = textAlign,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightSubtitle)
    )
}

/**
 * Long description text with no maxLines or overflow set, so it wraps over as many lines as the
 * text needs. It pairs the title font size with the body line height, unlike the other
 * long-description variants.
 */
@Composable
fun InfoCardLongType4DescriptionText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.descriptionColor,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeTitle,
        textAlign = textAlign,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightBody)
    )
}

/**
 * Subtitle-size counterpart of InfoCardLongType4DescriptionText, with the same unbounded wrapping;
 * both size and line height come from the subtitle pair.
 */
@Composable
fun InfoCardLongDescriptionType2Text(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.descriptionColor,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeSubtitle,
        textAlign = textAlign,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightSubtitle)
    )
}

/**
 * Gives the same output as InfoCardTitleType2Text for the same arguments: subtitle font size and
 * line height, secondary colour default and identical singleLine handling.
 */
@Composable
fun InfoCardType4TitleText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.secondaryTextColor,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeSubtitle,
        textAlign = textAlign,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightSubtitle)
    )
}

/**
 * Single-line label whose font size goes through the style copy rather than Text's fontSize
 * parameter. That parameter stays unspecified, so the style value is used. maxLines 1 with the
 * default Clip overflow cuts excess text without adding an ellipsis.
 */
@Composable
fun ProfileImageText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black
) {
    Text(
        text = text,
        modifier = modifier.wrapContentSize().wrapContentHeight(),
        color = color,
        textAlign = TextAlign.Start,
        maxLines = 1,
        style = TextStyle.primaryTextStyle.copy(fontSize = UserInfoDimens.fontSizeAvatar, lineHeight = UserInfoDimens.lineHeightAvatar)
    )
}

/**
 * Title font size with the small line height. Otherwise it uses the same singleLine switch as
 * InfoCardTitleText.
 */
@Composable
fun InfoCardTitleTextType3(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.secondaryTextColor,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeTitle,
        textAlign = textAlign,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightSmall)
    )
}

/**
 * Body-size variant of the singleLine label family, using the body line height and the secondary
 * text colour by default.
 */
@Composable
fun ItemTextInfoText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.secondaryTextColor,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeBody,
        textAlign = textAlign,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightBody)
    )
}

/**
 * Caption-size variant of the singleLine label family, with the caption line height.
 */
@Composable
fun OfferMediumAdLabelText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.secondaryTextColor,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeCaption,
        textAlign = textAlign,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightCaption)
    )
}

/**
 * Like its long-description siblings, it never limits lines. It starts from secondaryTextStyle
 * rather than primaryTextStyle, so it takes that style's typography apart from the body size and
 * line height set here.
 */
@Composable
fun InfoCardLongDescriptionText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.descriptionColor,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeBody,
        textAlign = textAlign,
        onTextLayout = onTextLayout,
        style = TextStyle.secondaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightBody)
    )
}

/**
 * Description-size variant of the singleLine label family, with the description line height.
 */
@Composable
fun OfferMediumAdTextDescription(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.secondaryTextColor,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeDescription,
        textAlign = textAlign,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightDescription)
    )
}

/**
 * When no colour is passed, the default is chosen from two fixed ARGB literals by
 * DarkThemeCheck.isDark(). That check runs at each composition that falls back to the default;
 * passing a colour skips it. No line height is copied, so the style's own line height applies.
 */
@Composable
fun ListSectionTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color(if (DarkThemeCheck.isDark()) 0xFFFFFFFF else 0xFF000000)
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeSection,
        style = TextStyle.secondaryTextStyle
    )
}

/**
 * Colour is fixed to bodyColor, with no parameter to change it. It sets the label font size over
 * secondaryTextStyle, aligns to the start and wraps to its content size.
 */
@Composable
fun UserInfoDataBlockText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier.wrapContentSize().wrapContentHeight(),
        color = Color.bodyColor,
        fontSize = UserInfoDimens.fontSizeLabel,
        textAlign = TextAlign.Start,
        style = TextStyle.secondaryTextStyle
    )
}

/**
 * Small-size variant of the singleLine label family, with the small line height.
 */
@Composable
fun OfferMediumChipText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.secondaryTextColor,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeSmall,
        textAlign = textAlign,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightSmall)
    )
}

/**
 * Subtitle size and line height with no alignment, line limit or overflow set, so the text wraps
 * freely and aligns as the style decides.
 */
@Composable
fun ItemDataButtonBlockText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.textColor
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeSubtitle,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightSubtitle)
    )
}

/**
 * Unlike most functions here, fontSize is a parameter, defaulting to the title size. A caller can
 * rescale the text while the body line height stays fixed.
 */
@Composable
fun UserInfoType2Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    textAlign: TextAlign = TextAlign.Start,
    fontSize: TextUnit = UserInfoDimens.fontSizeTitle
) {
    Text(
        text = text,
        modifier = modifier.wrapContentSize().wrapContentHeight(),
        color = color,
        fontSize = fontSize,
        textAlign = textAlign,
        style = TextStyle.secondaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightBody)
    )
}

/**
 * Medium size and line height over secondaryTextStyle; a null textAlign defers to the style.
 */
@Composable
fun UserInfoDataType2BlockText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.bodyColor,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeMedium,
        textAlign = textAlign,
        style = TextStyle.secondaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightMedium)
    )
}

/**
 * Takes every typographic value, including size and line height, straight from primaryTextStyle.
 * Only the colour (fixed bodyColor) and start alignment are set here.
 */
@Composable
fun HotKeyText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier.wrapContentSize().wrapContentHeight(),
        color = Color.bodyColor,
        textAlign = TextAlign.Start,
        style = TextStyle.primaryTextStyle
    )
}

/**
 * fontSize defaults to the large size and, as in ProfileImageText, is merged through the style
 * copy. The line height stays at the subtitle value whatever size is passed. The text is limited
 * to one line and clipped.
 */
@Composable
fun ProfileImageEcomText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    fontSize: TextUnit = UserInfoDimens.fontSizeLarge
) {
    Text(
        text = text,
        modifier = modifier.wrapContentSize().wrapContentHeight(),
        color = color,
        textAlign = TextAlign.Start,
        maxLines = 1,
        style = TextStyle.primaryTextStyle.copy(fontSize = fontSize, lineHeight = UserInfoDimens.lineHeightSubtitle)
    )
}

/**
 * Colour is fixed to bodyColor. It uses the section font size and the value line height over
 * secondaryTextStyle, with the same singleLine switch as the card labels but no textAlign
 * parameter.
 */
@Composable
fun InfoCardValueText(
    text: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier.wrapContentWidth(),
        color = Color.bodyColor,
        fontSize = UserInfoDimens.fontSizeSection,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        style = TextStyle.secondaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightValue)
    )
}

/**
 * overflow is a parameter, but no maxLines is set here, so the text may wrap over several lines.
 * The chosen overflow then matters only when the text is cut by its bounds.
 */
@Composable
fun ErrorTitleText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Clip,
    color: Color = Color.bodyColor
) {
    Text(
        text = text,
        modifier = modifier.wrapContentWidth(),
        color = color,
        fontSize = UserInfoDimens.fontSizeLarge,
        textAlign = textAlign,
        overflow = overflow,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightSubtitle)
    )
}

/**
 * When the caller gives no colour, the default is one of two ARGB literals chosen by
 * DarkThemeCheck.isDark(). It uses the small size and line height, and forwards overflow and
 * onTextLayout.
 */
@Composable
fun ErrorDescriptionText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    color: Color = Color(if (DarkThemeCheck.isDark()) 0xFF8F8F8F else 0xFF838383),
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier.wrapContentWidth(),
        color = color,
        fontSize = UserInfoDimens.fontSizeSmall,
        textAlign = textAlign,
        overflow = overflow,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightSmall)
    )
}

/**
 * Colour is a fixed ARGB literal with no override. Modifier order matters here: wrapContentSize
 * comes before padding, so the wrapped box fits the text plus its insets. The horizontal and
 * vertical padding from UserInfoDimens therefore sits inside that wrapped area. Alignment is
 * centred by default.
 */
@Composable
fun DsDescriptionText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center
) {
    Text(
        text = text,
        modifier = modifier.wrapContentSize().wrapContentHeight().padding(start = UserInfoDimens.paddingHorizontal, top = UserInfoDimens.paddingVertical, end = UserInfoDimens.paddingHorizontal, bottom = UserInfoDimens.paddingVertical),
        color = Color(0x88080808),
        fontSize = UserInfoDimens.fontSizeLarge,
        textAlign = textAlign,
        style = TextStyle.primaryTextStyle
    )
}

/**
 * Large size over primaryTextStyle, keeping the style's own line height; colour and alignment can
 * be overridden.
 */
@Composable
fun UserInfoPhoneText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    textAlign: TextAlign = TextAlign.Start
) {
    Text(
        text = text,
        modifier = modifier.wrapContentSize().wrapContentHeight(),
        color = color,
        fontSize = UserInfoDimens.fontSizeLarge,
        textAlign = textAlign,
        style = TextStyle.primaryTextStyle
    )
}

/**
 * Like UserInfoType2Text, but the fontSize defaults to the subtitle size. fontSize can be
 * overridden while the body line height stays fixed.
 */
@Composable
fun UserInfoPhoneEcomText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    textAlign: TextAlign = TextAlign.Start,
    fontSize: TextUnit = UserInfoDimens.fontSizeSubtitle
) {
    Text(
        text = text,
        modifier = modifier.wrapContentSize().wrapContentHeight(),
        color = color,
        fontSize = fontSize,
        textAlign = textAlign,
        style = TextStyle.secondaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightBody)
    )
}

/**
 * Subtitle size with the body line height over secondaryTextStyle; a null textAlign defers to the
 * style.
 */
@Composable
fun UserInfoDataEcomBlockText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.bodyColor,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeSubtitle,
        textAlign = textAlign,
        style = TextStyle.secondaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightBody)
    )
}

/**
 * Small size and line height with the singleLine switch. There is no textAlign, so alignment
 * follows the style.
 */
@Composable
fun InfoCardDescriptionText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.bodyColor,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeSmall,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightSmall)
    )
}

/**
 * Sets only the colour and start alignment; size and line height come from secondaryTextStyle.
 */
@Composable
fun BrowserHeaderText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = Color.headerColor,
        textAlign = TextAlign.Start,
        style = TextStyle.secondaryTextStyle
    )
}

/**
 * The Color.Unspecified default lets material3 Text fall back to the style's colour and then to
 * LocalContentColor. When the style has no colour, text inside a material3 button therefore takes
 * the button's content colour. fontSize goes through the style copy.
 */
@Composable
fun ErrorScreenButtonTextType1(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = UserInfoDimens.fontSizeBody
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = TextAlign.Start,
        style = TextStyle.primaryTextStyle.copy(fontSize = fontSize, lineHeight = UserInfoDimens.lineHeightBody)
    )
}

/**
 * Same colour fallback as ErrorScreenButtonTextType1, but every typographic value comes from
 * secondaryTextStyle unchanged.
 */
@Composable
fun ErrorScreenButtonTextType2(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = TextAlign.Start,
        style = TextStyle.secondaryTextStyle
    )
}

/**
 * ClickableText takes no colour or fontSize arguments, so both are copied into the style along
 * with the line height. onClick receives the character offset of the tap within text, which a
 * caller can use to find annotations on the AnnotatedString. It uses the same singleLine switch as
 * the other labels and has no textAlign.
 */
@Composable
fun ItemTextInfoClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.secondaryTextColor,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (Int) -> Unit = {}
) {
    ClickableText(
        text = text,
        modifier = modifier,
        style = TextStyle.primaryTextStyle.copy(color = color, fontSize = UserInfoDimens.fontSizeBody, lineHeight = UserInfoDimens.lineHeightBody),
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        onClick = onClick
    )
}

/**
 * Large size with the subtitle line height over secondaryTextStyle, the accent colour by default
 * and the singleLine switch.
 */
@Composable
fun OfferMediumTitleText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.accentColor,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeLarge,
        textAlign = textAlign,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        style = TextStyle.secondaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightSubtitle)
    )
}

/**
 * Gives the same output as OfferMediumChipText for the same arguments: small size and line height
 * over primaryTextStyle, with the singleLine switch.
 */
@Composable
fun OfferMediumDescriptionText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.secondaryTextColor,
    singleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = UserInfoDimens.fontSizeSmall,
        textAlign = textAlign,
        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        onTextLayout = onTextLayout,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightSmall)
    )
}

/**
 * Body size and line height, wrapped to the text's own width, with no alignment, line limit or
 * overflow set.
 */
@Composable
fun PhoneBlockPhoneText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.textColor
) {
    Text(
        text = text,
        modifier = modifier.wrapContentWidth(),
        color = color,
        fontSize = UserInfoDimens.fontSizeBody,
        style = TextStyle.primaryTextStyle.copy(lineHeight = UserInfoDimens.lineHeightBody)
    )
}
