package edna.chatcenter.ui.visual.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The empty chat's welcome: a logo over a title and a subtitle; WelcomeScreenFabric styles it. */
class WelcomeScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    val logo: ImageView = ImageView(context)
    val title: TextView = TextView(context)
    val subtitle: TextView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(logo)
        addView(title)
        addView(subtitle)
    }
}
