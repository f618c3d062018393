package app.ui

import android.content.Context
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * Увеличивает кликабельную зону view без изменения его лэйаута
 * @param horizontalDp Увеличение кликабельной зоны в dp по горизонтали
 * @param verticalDp Увеличение кликабельной зоны в dp по вертикали
 * @param target View, чью кликабельную зону увеличивают; при подъёме по родителям остаётся исходным
 */
fun View.expandTouchArea(horizontalDp: Float, verticalDp: Float, target: View = this) {
    // Walks up until the parent's parent is no longer a ViewGroup, so the delegate is set on the
    // topmost view below the root; the target stays the view this was first called on.
    if (parent.parent != null && parent.parent is ViewGroup) {
        (parent as View).expandTouchArea(horizontalDp, verticalDp, target)
    } else {
        val parent = parent as ViewGroup
        val horizontal = DimensionUtils.dpToPx(horizontalDp)
        val vertical = DimensionUtils.dpToPx(verticalDp)

        // Posted so the target's bounds are read after layout; before layout they may be all zero.
        parent.post {
            // The target's bounds are moved into the delegate owner's coordinates, as the owner
            // may be several levels above the target.
            val rect = Rect().apply { target.getDrawingRect(this); parent.offsetDescendantRectToMyCoords(target, this) }

            // Example: 8 dp on each side at density 2 grows a 40 px wide hit rect to 72 px.
            rect.left -= horizontal
            rect.top -= vertical
            rect.right += horizontal
            rect.bottom += vertical

            // A view holds one touch delegate, so a second call on the same parent replaces the
            // first.
            parent.touchDelegate = TouchDelegate(rect, target)
        }
    }
}

fun View.getViewColor(@ColorRes colorRes: Int) = ContextCompat.getColor(this.context, colorRes)

fun View.findLifecycleOwner(): LifecycleOwner? = runCatching { FragmentManager.findFragment<Fragment>(this) }.getOrNull()?.viewLifecycleOwner

fun View.hideKeyboard() {
    // A null context or a missing service makes this a no-op.
    val imm = context?.let { it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

fun ViewGroup.hideKeyboardOnFocusLoss() {
    // Replaces any focus listener already set on the group; the keyboard is hidden when the group
    // itself gains focus.
    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) hideKeyboard()
    }
}

fun applySystemBarsPadding(view: View) = ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
    val systemBars = insets.getInsets(
        WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.displayCutout() or
                WindowInsetsCompat.Type.ime(),
    )
    // Keeps the view's own left and right padding and overwrites top and bottom with inset values.
    v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, systemBars.bottom)
    // Returning the insets unconsumed lets child views still receive them.
    insets
}

fun applyBottomPadding(view: View) = ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
    val systemBars = insets.getInsets(
        WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.displayCutout() or
                WindowInsetsCompat.Type.ime(),
    )
    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
    insets
}

fun applyNavigationBarPadding(view: View) = ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
    val systemBars = insets.getInsets(
        WindowInsetsCompat.Type.navigationBars(),
    )
    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
    insets
}

fun applyTopPadding(view: View) = ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
    val systemBars = insets.getInsets(
        WindowInsetsCompat.Type.statusBars(),
    )
    v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
    insets
}

fun applyStatusBarPadding(view: View) = ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
    val systemBars = insets.getInsets(
        WindowInsetsCompat.Type.systemBars(),
    )
    // Bottom comes from the same inset type as top, so it is usually zero unless that type reports
    // a bottom inset.
    v.setPadding(
        v.paddingLeft,
        systemBars.top,
        v.paddingRight,
        systemBars.bottom,
    )
    insets
}

fun ImageView.setTintColorRes(@ColorRes colorRes: Int) {
    setColorFilter(ContextCompat.getColor(context, colorRes))
}

fun ImageView.setTintColor(color: Int) {
    setColorFilter(color)
}
