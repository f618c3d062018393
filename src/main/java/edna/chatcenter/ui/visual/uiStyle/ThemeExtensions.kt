package edna.chatcenter.ui.visual.uiStyle

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.uiMode.UiModeProvider
import edna.chatcenter.ui.visual.uiStyle.settings.flows.ChatFlows
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle

/** The flows (every screen's style) of the theme the chat shows now (StyleUseCase). */
fun getFlows(context: Context): ChatFlows {
    val styleUseCase = LocatorContext.locator.resolveInstanceOrNull(StyleUseCase::class)?.instance as? StyleUseCase
        ?: StyleUseCase(context.applicationContext, UiModeProvider(context.applicationContext))
    return styleUseCase.getFlows(context)
}

@JvmName("getFlowsOf")
fun Context.getFlows(): ChatFlows = getFlows(this)

@get:JvmName("flowsOf")
val Context.flows: ChatFlows
    get() = getFlows(this)

/** Shows the style's image, tinted with its colour when it has one. */
fun ImageView.setImageResourceFromFlow(style: ImagesChatStyle) {
    style.imageResId?.let { setImageResource(it) }
    style.tintColor?.let { setColorFilter(ContextCompat.getColor(context, it)) }
}

/** The style's text: its own text, else its string resource, upper-cased when caps are on. */
fun getStyleableText(style: ChatTextStyle, context: Context): String {
    val text = style.text ?: style.textResId?.let { context.getString(it) } ?: ""
    return if (style.isCapsEnabled == true) text.uppercase() else text
}
