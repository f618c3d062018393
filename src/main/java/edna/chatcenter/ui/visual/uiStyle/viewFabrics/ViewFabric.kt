/*
 * Applies style settings to views by pairing each view with a style object and passing the pair to
 * a fabric made for that kind of component. Callers wrap pairs in ViewWorkPiece values and pass
 * them to ViewFabric.apply. Apply checks the runtime types of both style and view, then hands
 * them, with one shared Context, to the matching fabric. A pair that matches no branch, including
 * one whose style is null, is skipped without any error.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics

import android.content.Context
import android.text.SpannableString
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.CircularProgressButtonStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BalloonsChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BubblesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.InputChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextImageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.WelcomeScreenStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.SpannableTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.balloonView.BalloonView
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.balloonView.BalloonViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.bubblesView.BubblesViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.circularProgressButton.CircularProgressButtonViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.iconButton.IconButtonViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.imageView.ImageViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.inputView.InputViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.loader.LoaderContainer
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.loader.LoaderViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.spannableString.SpannableStringFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.textButton.TextButtonViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.textImage.TextImageViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.textView.TextViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.welcomeScreen.WelcomeScreenFabric
import edna.chatcenter.ui.visual.views.CircularProgressButton
import edna.chatcenter.ui.visual.views.WelcomeScreen
import edna.chatcenter.ui.visual.views.recordview.VoiceRecordButton

/**
 * Every fabric made in apply gets this context, and each one is built fresh for a single work
 * piece and is not kept afterwards.
 */
class ViewFabric(
    private val context: Context
) {

    // Picks the fabric matching the style and view type of each work piece; the first match wins
    fun apply(vararg workPieces: ViewWorkPiece) {
        // Pieces are handled in argument order, each on its own, so a call with no arguments does
        // nothing.
        for (workPiece in workPieces){
            // Each check both tests and smart-casts the view and the style, so the fabric below
            // gets typed arguments with no explicit casts.
            if (workPiece.componentStyle is LoaderChatStyle && workPiece.view is LoaderContainer){
                LoaderViewFabric(context = context).apply(workPiece.view , workPiece.componentStyle)
            }else
            if (workPiece.componentStyle is IconButtonChatStyle && workPiece.view is ImageButton) {
                // Only the two icon-button branches pass stateNum, so it has no effect on pieces
                // routed anywhere else.
                IconButtonViewFabric(context = context)
                        .apply(workPiece.view , workPiece.componentStyle , workPiece.stateNum)
            }else
            if (workPiece.componentStyle is IconButtonChatStyle && workPiece.view is VoiceRecordButton) {
                // This branch catches VoiceRecordButton views that the ImageButton check above did
                // not take, and styles them with the same icon fabric.
                IconButtonViewFabric(context = context)
                        .apply(workPiece.view , workPiece.componentStyle , workPiece.stateNum)
            }else
            if (workPiece.componentStyle is TextMessageStyle && workPiece.view is TextView){
                // The whole work piece is passed here, so this fabric also sees overrideValue,
                // stateNum and viewRoot. EditText and Button are TextView subclasses, so either
                // one paired with a TextMessageStyle ends up here.
                TextViewFabric(context = context)
                        .apply(workPiece)
            }else
            if (workPiece.componentStyle is InputChatStyle && workPiece.view is EditText){
                InputViewFabric(context = context)
                        .apply(workPiece.view , workPiece.componentStyle)
            }else
            if (workPiece.componentStyle is BubblesChatStyle && workPiece.view is ViewGroup){
                // viewRoot is passed as it stands, so it is null whenever the caller kept the
                // default.
                BubblesViewFabric(context = context)
                        .apply(workPiece.viewRoot , workPiece.view , workPiece.componentStyle)
            }else
            if (workPiece.componentStyle is ImagesChatStyle && workPiece.view is ImageView){
                // ImageButton is an ImageView, so an ImageButton paired with ImagesChatStyle fails
                // the icon checks and is styled here.
                ImageViewFabric(context = context)
                        .apply(workPiece.view ,workPiece.componentStyle)
            }else
            if (workPiece.componentStyle is TextButtonChatStyle && workPiece.view is Button){
                // This branch and the TextImageStyle branch both accept a Button, and the style
                // type decides between them. A style that matched both would only ever reach this
                // one.
                TextButtonViewFabric(context = context)
                        .apply(workPiece.view , workPiece.componentStyle)
            }else
            if (workPiece.componentStyle is SpannableTextStyle && workPiece.view is SpannableString){
                // SpannableString is text, not a View, which is why ViewWorkPiece types view as
                // Any.
                SpannableStringFabric(context = context)
                        .apply(workPiece.view , workPiece.componentStyle)
            }else
            if (workPiece.componentStyle is BalloonsChatStyle && workPiece.view is BalloonView){
                BalloonViewFabric(context = context)
                        .apply(workPiece.view , workPiece.componentStyle)
            }else
            if (workPiece.componentStyle is CircularProgressButtonStyle && workPiece.view is CircularProgressButton){
                CircularProgressButtonViewFabric(context = context)
                        .apply(workPiece.view , workPiece.componentStyle)
            }else
            if (workPiece.componentStyle is WelcomeScreenStyle && workPiece.view is WelcomeScreen){
                WelcomeScreenFabric(context = context)
                        .apply(workPiece.view , workPiece.componentStyle)
            }else
            if (workPiece.componentStyle is TextImageStyle && workPiece.view is Button){
                TextImageViewFabric(context = context)
                        .apply(workPiece.view , workPiece.componentStyle)
            }
        }
    }
}
