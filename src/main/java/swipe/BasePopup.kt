/*
 * Wraps an inflated layout in a PopupWindow and shows it above its anchor, using offsets computed
 * by measuring the content at show time. The init block inflates the base layout and fills in the
 * text. A subclass's init runs after it and may replace view and popupWindow. Subclasses may also
 * override measuring or offsets to change placement. show computes the offsets and then calls
 * showAsDropDown; showAutoDismiss adds a timed dismiss on top.
 */
package swipe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.ui.DimensionUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Базовый класс для всех попапов с общей логикой инициализации и отображения.
 */
abstract class BasePopup protected constructor(
   context: Context,
   protected val anchorView: View,
   protected val text: String
) {
   /**
    * These are set only in init blocks, and only when the inflater service is a LayoutInflater;
    * otherwise they stay unset and the first access throws.
    */
   protected lateinit var popupWindow: PopupWindow
   protected lateinit var view: View
   protected lateinit var textTV: TextView

   /**
    * Caps the width at 240dp and leaves the height unbounded, so the text wraps at that width
    * before the height is read.
    */
   protected open fun measureHeight(): Int {
      val specWidth = DimensionUtils.dpToPx(240.0)
      view.measure(
         View.MeasureSpec.makeMeasureSpec(specWidth, View.MeasureSpec.AT_MOST),
         View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      )
      return view.measuredHeight
   }

   protected open fun measureWidth(): Int {
      view.measure(
         View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
         View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      )
      return view.measuredWidth
   }

   /**
    * Puts the popup's right edge 22.5dp past the anchor's center. With a 200px popup, 22.5dp =
    * 45px and a 40px anchor, x = -200 + 45 + 20 = -135.
    */
   protected open fun getXOffset(): Int =
      -measureWidth() + DimensionUtils.dpToPx(22.5) + anchorView.width / 2

   /**
    * showAsDropDown places the popup below the anchor; subtracting both heights moves its bottom
    * edge up to the anchor's top.
    */
   protected open fun getYOffset(): Int =
      -anchorView.height - measureHeight()

   fun show() {
      popupWindow.apply {
         isFocusable = true
         isOutsideTouchable = true
         // The offsets are computed here rather than at construction, so they use the anchor's and
         // the content's current sizes.
         val yOffset = getYOffset()
         val xOffset = getXOffset()
         showAsDropDown(anchorView, xOffset, yOffset)
      }
   }

   fun showAutoDismiss(lifecycleScope: LifecycleCoroutineScope) {
      show()
      // The delay runs in the lifecycle scope, so it is cancelled together with that scope;
      // otherwise the popup is dismissed after 2000 ms.
      lifecycleScope.launch {
         delay(2000L)
         popupWindow.dismiss()
      }
   }

   init {
      (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let { inflater ->
         view = inflater.inflate(LayoutIds.popupBase, null)
         popupWindow = PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
         textTV = view.findViewById(ViewIds.popupText)
         textTV.text = text
      }
   }
}
