/*
 * Shows a full-width tooltip above its anchor, with an arrow shifted so that it points at the
 * anchor's horizontal center. This init runs after the base one and inflates the tooltip layout
 * into a MATCH_PARENT-wide PopupWindow. It then sets the text, applies horizontal padding, and
 * places the arrow and the text bias once. The base show then uses the overridden x offset and
 * height measurement to position the tooltip. Builder supplies defaults for text, gravity, padding
 * and arrow offset.
 */
package swipe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.DimenIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.ui.DimensionUtils

/** Попап-подсказка с текстом и стрелкой, указывающей на якорь */
open class TextTooltipPopup protected constructor(
   private val context: Context,
   anchorView: View,
   text: String,
   private val gravity: SwipeSide,
   private val horizontalPaddingDp: Float?,
   private val arrowStartMarginOffsetDp: Float
) : BasePopup(context, anchorView, text) {

   /**
    * This replaces the view, popupWindow and textTV set by BasePopup's init. The arrow is placed
    * from the anchor's screen position at this moment, so the anchor should already be laid out.
    */
   init {
      (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let { localInflater ->
         view = localInflater.inflate(LayoutIds.popupTooltip, null)
         popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
         textTV = view.findViewById(ViewIds.popupText)
         textTV.text = text
         // The inflated view has no parent, so rootView is the view itself and the padding goes on
         // the popup content.
         view.rootView.setPadding(getHorizontalPaddingPx(), 0, getHorizontalPaddingPx(), 0)
         updateArrowPosition()
      }
   }

   private fun getAnchorCenterX(): Int {
      val location = IntArray(2)
      // Получаем координаты X на экране.
      anchorView.getLocationOnScreen(location)
      // Gives the screen x of the anchor's center; a left of 400px and a width of 100px give 450.
      return location[0] + anchorView.width / 2
   }

   /**
    * Counts the margin from the start of the padded content and treats the popup's left edge as
    * the screen's left edge. Anchor center 450, arrow width 24px and padding 32px give 450 - 12 -
    * 32 = 406.
    */
   private fun computeArrowStartMargin(): Int {
      val arrowWidth = context.resources.getDimension(DimenIds.popupArrowWidth)
      val anchorCenterX = getAnchorCenterX()
      return anchorCenterX - ((arrowWidth / 2).toInt()) - getHorizontalPaddingPx()
   }

   private fun getHorizontalPaddingPx(): Int {
      val defaultHorizontalPadding = context.resources.getDimension(DimenIds.popupHorizontalPadding)
      // A null horizontalPaddingDp falls back to the dimension resource, which is already in
      // pixels; either value is truncated to Int.
      return (horizontalPaddingDp?.let { DimensionUtils.dpToPx(it) } ?: defaultHorizontalPadding).toInt()
   }

   private fun updateArrowPosition() {
      // Устанавливаем отступ для стрелки.
      val arrowView = view.findViewById<AppCompatImageView>(ViewIds.popupArrow)
      val arrowParams = arrowView.layoutParams as ConstraintLayout.LayoutParams
      val computedStartMargin = computeArrowStartMargin() + DimensionUtils.dpToPx(arrowStartMarginOffsetDp)
      // Clamped so that an anchor near the left edge cannot produce a negative margin; center 30,
      // arrow 24 and padding 32 give -14, which becomes 0.
      arrowParams.marginStart = maxOf(0, computedStartMargin)
      // выравнивание текста
      val textParams = textTV.layoutParams as ConstraintLayout.LayoutParams
      // LEFT pins the text to the start of its constraints and RIGHT to the end; any new SwipeSide
      // value needs a branch here.
      textParams.horizontalBias = when (gravity) {
         SwipeSide.LEFT -> 0f
         SwipeSide.RIGHT -> 1f
      }
   }

   /**
    * Keeps the popup's left edge at the anchor's left; the arrow margin, not this offset, does the
    * horizontal aiming.
    */
   override fun getXOffset(): Int = 0

   /**
    * Measures at the width the popup will actually have, the screen width minus both paddings, so
    * the base y offset accounts for wrapped text. A 1080px screen with 32px padding gives 1016px.
    */
   override fun measureHeight(): Int {
      val screenWidth = context.resources.displayMetrics.widthPixels
      val specWidth = screenWidth - 2 * getHorizontalPaddingPx()
      view.measure(
         View.MeasureSpec.makeMeasureSpec(specWidth, View.MeasureSpec.AT_MOST),
         View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      )
      return view.measuredHeight
   }

   /** Построитель попапа-подсказки */
   data class Builder(
      val context: Context,
      val anchorView: View,
      val text: String = "",
      val gravity: SwipeSide = SwipeSide.RIGHT,
      val horizontalPaddingDp: Float? = null,
      val arrowStartMarginOffsetDp: Float = 0f
   ) {
      /**
       * The defaults give right-aligned text, the padding from the resource and no extra arrow
       * shift.
       */
      fun build() = TextTooltipPopup(
         context,
         anchorView,
         text,
         gravity,
         horizontalPaddingDp,
         arrowStartMarginOffsetDp
      )
   }
}
