/*
 * Shows a bottom navigation bar built from three stacked children: a coloured background, a
 * horizontal row for tab cells, and a 1-pixel separator line at the top. Colours and fonts come
 * from XML attributes when present, with hard-coded defaults otherwise. The bar has a fixed height
 * from an integer resource in dp, and an insets listener puts that height back whenever window
 * insets are dispatched. Click handlers start as no-ops until callers replace them.
 */
package ru.sylalio.lanmenix.maincontainer.bottomnavigation.bottomview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import resources.Colors
import resources.Integers
import styles.BottomNavigationStyleable
import ui.ColorResolver
import ui.Screen
import util.Dimensions

@SuppressLint("RestrictedApi")
class CustomBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : BottomNavigationView(context, attrs, defStyleAttr) {

    abstract class TabModel


    private lateinit var cellsLinearLayout: LinearLayout
    private lateinit var curveBackgroundView: CurveBackgroundView
    private lateinit var separatorLine: View

    /**
     * Both listeners default to empty handlers, so they never need a null check.
     */
    private var onBottomMenuClickListener: (TabModel) -> Unit = { ignoreTabClick(it) }
    private var onBottomMenuSecondClickListener: () -> Unit = { ignoreSecondClick() }

    var models = ArrayList<TabModel>()
    var cells = ArrayList<Any>()

    private var typeface: Typeface? = null
    private lateinit var boldTypeface: Typeface
    /**
     * These defaults apply when the attribute set is null or lacks the attribute.
     */
    private var inactiveColor = Color.parseColor("#757575")
    private var activeColor = Color.parseColor("#2196f3")
    private var curveColor = Color.parseColor("#ffffff")
    private var secondaryColor = Color.parseColor("#ffffff")
    private var iconColor = Color.parseColor("#ffffff")
    private var selectedIconColor = Color.parseColor("#2196f3")

    var selectedId = -1
        private set

    var previousId = -1
        private set

    /**
     * Returns the same value as selectedId.
     */
    val selectedTab: Int
        get() = selectedId

    /**
     * This is declared before init, so it is already set when setupViews sizes the background and
     * the cell row with it.
     */
    private var height: Int = Dimensions.dpToPx(context, resources.getInteger(Integers.bottomNavigationHeight))

    /**
     * Attributes are read first so that curveColor is final before addCurveBackground applies it.
     * setShadow must follow setupViews because it uses the lateinit curveBackgroundView.
     */
    init {
        if (attrs != null) {
            readAttributes(context, attrs)
        }
        setupViews()
        setShadow(false)
    }

    fun setOnBottomMenuClickListener(handleClick: (TabModel) -> Unit) {
        onBottomMenuClickListener = handleClick
    }

    fun setOnBottomMenuSecondClickListener(handleClick: () -> Unit) {
        onBottomMenuSecondClickListener = handleClick
    }

    private fun ignoreTabClick(tab: TabModel) {}
    private fun ignoreSecondClick() {}

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(attrs, BottomNavigationStyleable.attributes, 0, 0)
        // The finally block recycles the TypedArray even if loading a font asset throws.
        try {
            inactiveColor = a.getColor(BottomNavigationStyleable.inactiveColor, inactiveColor)
            activeColor = a.getColor(BottomNavigationStyleable.activeColor, activeColor)
            curveColor = a.getColor(BottomNavigationStyleable.curveColor, curveColor)
            secondaryColor = a.getColor(BottomNavigationStyleable.secondaryColor, secondaryColor)
            var fontPath = a.getString(BottomNavigationStyleable.font)
            // A missing or empty font path leaves the typeface unchanged.
            fontPath?.let {
                if (it.isNotEmpty()) {
                    typeface =
                        Typeface.createFromAsset(context.assets, it)
                }
            }
            fontPath = a.getString(BottomNavigationStyleable.boldFont)
            fontPath?.let {
                if (it.isNotEmpty()) {
                    boldTypeface =
                        Typeface.createFromAsset(context.assets, it)
                }
            }

            iconColor = a.getColor(BottomNavigationStyleable.iconColor, iconColor)
            selectedIconColor = a.getColor(BottomNavigationStyleable.selectedIconColor, selectedIconColor)
        } finally {
            a.recycle()
        }
    }

    private fun setupViews() {
        // The bar itself is transparent, so only the curve view paints its background.
        setBackgroundColor(Color.parseColor("#00000000"))
        // Children are drawn in the order they are added. The background is therefore at the
        // bottom, the cells sit above it, and the separator is on top.
        addCurveBackground()
        addCellsLayout()
        addSeparatorLine()
        setupInsetsListener()
    }

    private fun addSeparatorLine() {
        separatorLine = View(context)
        val p =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Screen.Companion.toPx(1f))
        p.gravity = Gravity.TOP
        separatorLine.layoutParams = p
        separatorLine.setBackgroundColor(ColorResolver.getColor(context, Colors.black))
        addView(separatorLine)
    }

    private fun addCellsLayout() {
        cellsLinearLayout = LinearLayout(context)
        val p = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        p.gravity = Gravity.CENTER_VERTICAL
        cellsLinearLayout.layoutParams = p
        cellsLinearLayout.orientation = LinearLayout.HORIZONTAL
        // With clipping off, cell children can draw outside the row's bounds.
        cellsLinearLayout.clipChildren = false
        cellsLinearLayout.clipToPadding = false
        addView(cellsLinearLayout)
    }

    private fun addCurveBackground() {
        curveBackgroundView = CurveBackgroundView(context)
        val p = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            height
        )
        // The background is anchored to the bottom edge at the same height as the cell row.
        p.gravity = Gravity.BOTTOM
        curveBackgroundView.layoutParams = p
        curveBackgroundView.color = curveColor
        addView(curveBackgroundView)
    }

    private fun setupInsetsListener() {
        // The listener is set on this view, so v and this are the same view here.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets -> applyInsetsHeight(this, v, insets) }
    }

    private fun applyInsetsHeight(
        view: CustomBottomNavigationView,
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val params = v.layoutParams
        // view.height refers to the private fixed height field, not the measured height. So each
        // insets dispatch forces the layout height back to that value. The insets are returned
        // unconsumed.
        params.height = view.height
        v.layoutParams = params
        return insets
    }

    /**
     * When true, the rounded background is paired with a 14 dp elevation; when false, the
     * background is a flat rectangle with zero elevation.
     */
    private fun setShadow(isShow: Boolean) {
        curveBackgroundView.setShadowShown(isShow)
        if (isShow) {
            this.elevation = Dimensions.dpToPxAsFloat(context, 14)
            this.invalidate()
        } else {
            this.elevation = 0f
        }
    }

}
