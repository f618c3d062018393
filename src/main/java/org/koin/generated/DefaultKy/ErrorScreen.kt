/*
 * Renders an error screen in Jetpack Compose, with one of four layouts picked from the error type
 * and the simple flag. Each layout fills its title, description and button from an optional
 * preferences object, and falls back to empty strings and built-in colours when values are
 * missing. showErrorScreen owns one remembered flag. Every layout passes that flag to the
 * description helper, whose text-layout callback sets it to true when the description overflows,
 * and the screen then recomposes with the description in its compact form. Colours go through
 * orDefault, which picks the dark or light variant for the current theme.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.clickable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import sid.sdk.global.models.SIDColor
import sid.sdk.auth.R
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences

/**
 * Отображаемый компонент экрана ошибок
 *
 * @param types типизация ошибок
 * @param preferences модель получаемая из бэка
 * @param modifier модификатор
 * @param height высота отображаемого изображения
 * @param simple флаг упрощённого отображения без облачка
 * @param onClick реакция на нажатие кнопки
 */
@Composable
internal fun showErrorScreen(
    types: SIDErrorTypes?,
    preferences: SIDPreferences?,
    modifier: Modifier = Modifier,
    height: Dp = HEIGHT,
    simple: Boolean = false,
    onClick: () -> Unit
) {
    // The flag is remembered above the when, so it survives a change of types between
    // recompositions and is shared by whichever layout is shown. It starts false, so the first
    // layout pass always uses the uncompacted description.
    var showingActions by remember {
        mutableStateOf(false)
    }
    // Handed to every layout as transformation. In practice it is only ever called with true, from
    // errorDescriptionText, so once set the flag stays set while this composable remains in
    // composition.
    val showingActionsCallback = { clickState: Boolean ->
        showingActions = clickState
    }
    // Mapping: TYPE_1 with simple gives the plain layout, and TYPE_1 without simple gives the
    // bubble with preference colours. TYPE_2 always gives the cat image, ignoring simple. Any
    // other value, null included, gives the plain layout when simple is set and otherwise the
    // bubble with the fixed colour.
    when (types) {
        // The extra 16dp vertical padding sits outside showErrorType1's own 24dp column padding,
        // so the title starts 40dp below the modifier's top edge.
        SIDErrorTypes.TYPE_1 -> if (simple) {
            showErrorType1(
                modifier = modifier.padding(vertical = TITLE_VERTICAL_PADDING_VALUE),
                preferences = preferences,
                description = showingActions,
                transformation = showingActionsCallback,
                onReset = onClick
            )
        } else {
            showErrorType3(
                modifier = modifier,
                preferences = preferences,
                description = showingActions,
                transformation = showingActionsCallback,
                onReset = onClick
            )
        }

        // height is only used by this branch; the other layouts ignore it.
        SIDErrorTypes.TYPE_2 -> showErrorType2(
            modifier = modifier,
            preferences = preferences,
            height = height,
            description = showingActions,
            transformation = showingActionsCallback,
            onReset = onClick
        )

        else -> if (simple) {
            showErrorType1(
                modifier = modifier.padding(vertical = TITLE_VERTICAL_PADDING_VALUE),
                preferences = preferences,
                description = showingActions,
                transformation = showingActionsCallback,
                onReset = onClick
            )
        } else {
            showErrorType1WithBubble(
                modifier = modifier,
                preferences = preferences,
                description = showingActions,
                transformation = showingActionsCallback,
                onReset = onClick
            )
        }
    }
}

/**
 * Заголовок + кнопка молочного экрана
 *
 * @param preferences модель получаемая из бэка
 * @param description флаг для отображения описания ошибки
 * @param transformation реакция на изменение флага отображения описания
 * @param modifier модификатор
 * @param onReset реакция на нажатие кнопки
 */
@Composable
internal fun showErrorType1(
    modifier: Modifier = Modifier,
    preferences: SIDPreferences?,
    description: Boolean,
    transformation: (Boolean) -> Unit,
    onReset: () -> Unit
) {
    // The same colour is used for background and content in every state, including disabled. The
    // label's visible colour therefore comes from errorButtonText, which passes Color.White
    // explicitly.
    val color = preferences.buttonColor()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = TITLE_HORIZONTAL_PADDING_VALUE,
                vertical = TITLE_COLUMN_VERTICAL_PADDING_VALUE
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null preferences object, null texts or null titleError all give an empty title, with
        // no error.
        errorTitleText(text = preferences?.texts?.titleError ?: "")
        Spacer(modifier = Modifier.height(TITLE_DIVIDER_HEIGHT))
        errorDescriptionText(
            text = (preferences?.texts?.descriptionError).getDescription(description) ?: "",
            textAlign = TextAlign.Center,
            transformation = transformation
        )
        Spacer(modifier = Modifier.height(DESCRIPTION_DIVIDER_HEIGHT))
        // defaultMinSize comes before padding, so the 160dp minimum covers the padding too. The
        // coloured shape is inset by 16dp on each side and is at least 128dp wide.
        TextButton(
            onClick = onReset,
            modifier = Modifier
                .defaultMinSize(minWidth = TITLE_BUTTON_WIDTH)
                .padding(horizontal = TITLE_HORIZONTAL_PADDING_VALUE),
            shape = RoundedCornerShape(BUTTON_CORNER),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = color,
                contentColor = color,
                disabledBackgroundColor = color,
                disabledContentColor = color
            )
        ) {
            errorButtonText(text = preferences.errorButtonName.letterCase())
        }
    }
}

/**
 * Кот с ошибкой + кнопка молочного экрана
 *
 * @param preferences модель получаемая из бэка
 * @param height высота отображаемого изображения
 * @param description флаг для отображения описания ошибки
 * @param transformation реакция на изменение флага отображения описания
 * @param modifier модификатор
 * @param onReset реакция на нажатие кнопки
 */
@Composable
internal fun showErrorType2(
    modifier: Modifier = Modifier,
    preferences: SIDPreferences?,
    height: Dp = HEIGHT,
    description: Boolean,
    transformation: (Boolean) -> Unit,
    onReset: () -> Unit
) {
    // Also used to tint the wire image, so the drawing and the button share the partner's theme
    // colour.
    val color = preferences.buttonColor()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(IMAGE_TOP_DIVIDER_HEIGHT))
        // The box is fixed to height (160dp by default) and centres all three images on top of
        // each other.
        Box(modifier = Modifier.height(height), contentAlignment = Alignment.Center) {
            // Order matters: later images draw over earlier ones, so the wire sits over the cat
            // and the nose over the wire.
            Image(
                painter = painterResource(id = R.drawable.img_cat_error_cat),
                contentDescription = stringResource(R.string.sid_error_screen_image_description)
            )
            Image(
                painter = painterResource(id = R.drawable.img_cat_error_wire),
                contentDescription = stringResource(R.string.sid_error_screen_image_description),
                colorFilter = ColorFilter.tint(color)
            )
            Image(
                painter = painterResource(id = R.drawable.img_cat_error_nose),
                contentDescription = stringResource(R.string.sid_error_screen_image_description)
            )
        }
        Spacer(modifier = Modifier.height(TITLE_DIVIDER_HEIGHT))
        errorTitleText(text = preferences?.texts?.titleError ?: "")
        Spacer(modifier = Modifier.height(TITLE_DIVIDER_HEIGHT))
        errorDescriptionText(
            text = (preferences?.texts?.descriptionError).getDescription(description) ?: "",
            textAlign = TextAlign.Center,
            transformation = transformation
        )
        Spacer(modifier = Modifier.height(DESCRIPTION_DIVIDER_HEIGHT))
        // fillMaxWidth comes first, so this button spans the column; defaultMinSize then has no
        // effect unless the column is narrower than 160dp.
        TextButton(
            onClick = onReset,
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minWidth = TITLE_BUTTON_WIDTH)
                .padding(horizontal = TITLE_HORIZONTAL_PADDING_VALUE),
            shape = RoundedCornerShape(BUTTON_CORNER),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = color,
                contentColor = color,
                disabledBackgroundColor = color,
                disabledContentColor = color
            )
        ) {
            errorButtonText(text = preferences.errorButtonName.letterCase())
        }
        // Trailing gap below the button, unlike the other layouts, which end at the button.
        Spacer(modifier = Modifier.height(DESCRIPTION_DIVIDER_HEIGHT))
    }
}

/**
 * Молочка с облачком
 *
 * @param preferences модель получаемая из бэка
 * @param description флаг для отображения описания ошибки
 * @param transformation реакция на изменение флага отображения описания
 * @param modifier модификатор
 * @param onReset реакция на нажатие кнопки
 */
@Composable
internal fun showErrorType3(
    modifier: Modifier = Modifier,
    preferences: SIDPreferences?,
    description: Boolean,
    transformation: (Boolean) -> Unit,
    onReset: () -> Unit
) {
    // All four colours come from preferences with built-in fallbacks. If preferences is null, each
    // one falls back to its default.
    val titleColor = preferences.titleColor()
    val textColor = preferences.descriptionColor()
    val buttonColor = preferences.buttonColor()
    val color = preferences.bubbleColor()
    // The 280dp minimum width applies to the bubble container as a whole, not to the text column
    // inside it.
    DrawBubbleContainer(
        modifier = modifier.defaultMinSize(minWidth = TITLE_MAX_DEFAULT_WIDTH),
        color = color,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ERROR_CARD_PADDING),
        ) {
            // Unlike showErrorType1 and showErrorType2, the title here is stripped of emoji. A
            // null title becomes an empty string inside removeEmoji.
            val titleText =
                preferences?.texts?.titleError.removeEmoji()
            errorTitleText(
                text = titleText,
                titleColor = titleColor
            )
            Spacer(modifier = Modifier.height(TITLE_DIVIDER_HEIGHT))
            val descriptionText =
                (preferences?.texts?.descriptionError).getDescription(description)
                    ?: ""
            errorDescriptionText(
                text = descriptionText,
                transformation = transformation,
                descriptionColor = textColor
            )
            Spacer(modifier = Modifier.height(TITLE_DIVIDER_HEIGHT))
            TextButton(
                onClick = onReset,
                modifier = Modifier
                    .defaultMinSize(minWidth = TITLE_BUTTON_WIDTH)
                    .padding(horizontal = TITLE_HORIZONTAL_PADDING_VALUE),
                shape = RoundedCornerShape(BUTTON_CORNER),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = buttonColor,
                    contentColor = buttonColor,
                    disabledBackgroundColor = buttonColor,
                    disabledContentColor = buttonColor
                )
            ) {
                errorButtonText(text = preferences.errorButtonName.letterCase())
            }
        }
    }
}

/**
 * Молочка с Облачком(тайп 1)
 *
 * @param preferences модель получаемая из бэка
 * @param description флаг для отображения описания ошибки
 * @param transformation реакция на изменение флага отображения описания
 * @param modifier модификатор
 * @param onReset реакция на нажатие кнопки
 */
@Composable
private fun showErrorType1WithBubble(
    modifier: Modifier = Modifier,
    preferences: SIDPreferences?,
    description: Boolean,
    transformation: (Boolean) -> Unit,
    onReset: () -> Unit
) {
    // The bubble colour is fixed and ignores the preferences, matching the colour showErrorType3
    // falls back to when widgetBackgroundColor is missing.
    DrawBubbleContainer(
        modifier = modifier.padding(vertical = TITLE_VERTICAL_PADDING_VALUE),
        color = Color.containerColorsCustom(),
    ) {
        val titleText =
            preferences?.texts?.titleError.removeEmoji()
        Column(
            modifier = Modifier
                .padding(
                    horizontal = ERROR_CARD_PADDING_2,
                    vertical = TITLE_VERTICAL_PADDING_VALUE_2
                )
                .fillMaxWidth()
        ) {
            // Title and description use the default colours here, not the preference colours.
            errorTitleText(text = titleText)
            Spacer(modifier = Modifier.height(TITLE_DIVIDER_HEIGHT))

            errorDescriptionText(
                text = (preferences?.texts?.descriptionError).getDescription(description) ?: "",
                transformation = transformation
            )
            Spacer(modifier = Modifier.height(TITLE_DIVIDER_HEIGHT))
            // There is no TextButton here: passing onReset makes the label itself clickable and
            // coloured as a link.
            errorButtonText(
                text = preferences.errorButtonName.letterCase(),
                onClickAction = onReset
            )
        }
    }
}

// Sizes of the error layouts.
private val HEIGHT = 160.dp
private val TITLE_VERTICAL_PADDING_VALUE = 16.dp
private val TITLE_VERTICAL_PADDING_VALUE_2 = 16.dp
private val TITLE_HORIZONTAL_PADDING_VALUE = 16.dp
/**
 * Used only by showErrorType1's column. In the simple path it adds to the caller's 16dp padding.
 */
private val TITLE_COLUMN_VERTICAL_PADDING_VALUE = 24.dp
private val TITLE_DIVIDER_HEIGHT = 8.dp
private val DESCRIPTION_DIVIDER_HEIGHT = 16.dp
private val TITLE_BUTTON_WIDTH = 160.dp
/**
 * Shares its corner radius with UserInfoDimens, so changing that value changes these buttons too.
 */
private val BUTTON_CORNER = UserInfoDimens.buttonCornerRadius
private val IMAGE_TOP_DIVIDER_HEIGHT = 24.dp
private val TITLE_MAX_DEFAULT_WIDTH = 280.dp
private val ERROR_CARD_PADDING = 16.dp
private val ERROR_CARD_PADDING_2 = 16.dp

/** The partner's colour for the current theme, else [default]. */
@Composable
internal fun SIDColor?.orDefault(default: Color): Color {
    // In dark theme it uses dark and falls back to light when dark is null; in light theme only
    // light is read. Example: dark theme with dark null and light set gives Color(light). If both
    // are null, or the receiver is null, it returns default.
    val argb = if (DarkThemeCheck.isDark()) this?.dark ?: this?.light else this?.light
    return argb?.let { Color(it) } ?: default
}

/**
 * Button colour: the partner's themeColor, else accentColor. It also tints the wire image in
 * showErrorType2.
 */
@Composable
internal fun SIDPreferences?.buttonColor(): Color = this?.themeColor.orDefault(Color.accentColor)

@Composable
internal fun SIDPreferences?.titleColor(): Color = this?.primaryColor.orDefault(Color.headerColor)

@Composable
internal fun SIDPreferences?.descriptionColor(): Color = this?.secondaryColor.orDefault(Color.descriptionColor)

/**
 * Bubble background in showErrorType3: widgetBackgroundColor, else the screen background.
 */
@Composable
internal fun SIDPreferences?.bubbleColor(): Color = this?.widgetBackgroundColor.orDefault(Color.screenBackground())

/** The bubble's own fixed colour, whatever the partner's preferences. */
@Composable
private fun Color.Companion.containerColorsCustom(): Color = screenBackground()

/**
 * Empty when preferences, texts or buttonError is null, so the button always gets a non-null
 * label.
 */
private val SIDPreferences?.errorButtonName: String
    get() = this?.texts?.buttonError ?: ""

/** The button label with its first letter in upper case. */
private fun String.letterCase(): String = replaceFirstChar { it.uppercaseChar() }

/** The text without emoji (pictographic code points and the joiners and selectors that build them). */
private fun String?.removeEmoji(): String =
    this.orEmpty().filterNot { Character.isSurrogate(it) || it == '\u200D' || it == '\uFE0F' }

/** The description with its line breaks turned into spaces when [compact] is set (CarriageTransferUtils). */
@Composable
private fun String?.getDescription(compact: Boolean): String? =
    CarriageTransferUtils.replaceCarriageTransfer(this, compact, currentComposer, 0)

/**
 * Only showErrorType3 passes a colour; the other layouts get headerColor.
 */
@Composable
private fun errorTitleText(text: String, titleColor: Color = Color.headerColor) =
    ErrorTitleText(text = text, color = titleColor)

/** Reports through [transformation] whether the description overflows, so the caller can compact it. */
@Composable
private fun errorDescriptionText(
    text: String,
    textAlign: TextAlign? = null,
    transformation: (Boolean) -> Unit,
    descriptionColor: Color = Color.descriptionColor
) = ErrorDescriptionText(
    text = text,
    textAlign = textAlign,
    color = descriptionColor,
    onTextLayout = { if (it.hasVisualOverflow) transformation(true) }
)

/** The retry label: white on a filled button, or a link in the accent colour when it is itself the button. */
@Composable
private fun errorButtonText(text: String, onClickAction: (() -> Unit)? = null) =
    if (onClickAction == null) {
        // Filled-button case: the parent TextButton handles the click, and white is set explicitly
        // because the button's content colour equals its background.
        ErrorScreenButtonTextType1(text = text, color = Color.White)
    } else {
        ErrorScreenButtonTextType1(
            text = text,
            modifier = Modifier.clickable(onClick = onClickAction),
            color = Color.accentColor
        )
    }

