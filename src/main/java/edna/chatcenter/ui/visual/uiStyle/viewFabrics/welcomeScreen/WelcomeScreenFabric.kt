/*
 * Passes a WelcomeScreenStyle's parts to a WelcomeScreen's children: the logo goes through an
 * image fabric, and the title and subtitle go through text fabrics, each wrapped with its style in
 * a ViewWorkPiece.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.welcomeScreen

import android.content.Context
import edna.chatcenter.ui.visual.uiStyle.settings.styles.WelcomeScreenStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.imageView.ImageViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.textView.TextViewFabric
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.ui.visual.views.WelcomeScreen

/** Styles the welcome screen: its background, logo, title and subtitle, each with its own fabric. */
class WelcomeScreenFabric(private val context: Context) {

    fun apply(view: WelcomeScreen, style: WelcomeScreenStyle) {
        // A null backgroundColor leaves the view's current background as it is; only a non-null
        // value is passed to EdnaColors.
        style.backgroundColor?.let { EdnaColors.setBackgroundColor(context, view, it) }
        ImageViewFabric(context).apply(view.logo, style.welcomeScreenImage)
        // A new fabric is built for each call from the same context, so nothing is shared between
        // the title and subtitle calls.
        TextViewFabric(context).apply(ViewWorkPiece(view.title, style.welcomeScreenTitle))
        TextViewFabric(context).apply(ViewWorkPiece(view.subtitle, style.welcomeScreenSubtitle))
    }
}
