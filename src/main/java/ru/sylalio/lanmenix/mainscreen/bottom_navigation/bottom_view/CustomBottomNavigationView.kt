/*
 * A custom bottom navigation bar that draws its own row of tab cells over a curved background,
 * with a separator line on top, and keeps them in step with the inherited menu selection. The
 * constructor reads optional XML colours and typefaces first, then builds the views, so the cells
 * and background get the configured colours. Callers add tabs one at a time with addModel, which
 * keeps the models and cells lists index-aligned. A cell click reports the item, then either
 * switches tabs through selectTab or reports a second click on the current tab. Badge count and
 * visibility are stored on the model and pushed to the cell with the same index.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation.bottom_view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import bw.BottomNavCellView
import bw.CurveBackgroundView
import bw.DimensionUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import hr.StyleableRes
import w50.ContextColorUtils
import w50.DimensionUnits
import xt.ColorRes
import xt.IntegerRes
import xt.StringRes

class CustomBottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet?,
                                     defStyleAttr: Int = 0)
    : BottomNavigationView(context, attrs, defStyleAttr) {

    /**
     * These three views are created in initViews, which init calls before any other member can use
     * them.
     */
    private lateinit var cellsLinearLayout: LinearLayout
    private lateinit var curveBackgroundView: CurveBackgroundView
    private lateinit var separatorLine: View
    /**
     * Parallel to cells: the model at index i belongs to the cell at index i, and every index
     * lookup below relies on that.
     */
    var models = ArrayList<NavigationItem>()
    var cells = ArrayList<BottomNavCellView>()
    /**
     * Stays -1 until the first selectTab call, so -1 means no tab has been selected yet.
     */
    var selectedId = -1
        private set
    var previousId = -1
        private set
    private var countTypeface: Typeface? = null
    private var titleTypeface: Typeface? = null
    /**
     * Empty default handlers let clicks work before any listener is registered.
     */
    private var onMenuClickListener: (NavigationItem) -> Unit = {_ -> }
    private var onSecondClickListener: () -> Unit = {}
    private var isAnimating = false

    /**
     * Defaults that readAttributes keeps when the XML leaves an attribute unset.
     */
    private var defaultIconColor = Color.parseColor("#757575")
    private var selectedIconColor = Color.parseColor("#2196f3")
    private var circleColor = Color.parseColor("#ffffff")
    private var countTextColor = Color.parseColor("#ffffff")
    private var titleTextColor = Color.parseColor("#ffffff")
    private var titleActiveTextColor = Color.parseColor("#2196f3")

    /**
     * Computed once from an integer resource in dp and used as the height of each cell, the cell
     * row and the curved background.
     */
    private var cellHeight = DimensionUtils.dpToPx(context, resources.getInteger(IntegerRes.bottomMenuItemHeight))

    val selectedTab: Int
        get() = selectedId

    /**
     * All fields except id hold resource ids; a contentDescription of -1 means the cell gets an
     * empty description.
     */
    class NavigationItem(  val id: Int,
                           val activeIcon:Int,
                           val inactiveIcon:Int,
                           val title: Int,
                           val contentDescription: Int) {
        var count: Int = 0
        var isCountVisible: Boolean = false
    }

    /**
     * Attributes must be read before initViews, because initViews passes circleColor to the
     * background; setShadow must come after, because it touches curveBackgroundView.
     */
    init {
        if (attrs != null) {
            readAttributes(context, attrs)
        }
        initViews()

        setShadow(false)
    }

    private fun createCell(model: NavigationItem):BottomNavCellView {
        val cell = BottomNavCellView(context)

        // Zero width with weight 1 splits the row evenly, so four cells each take a quarter of the
        // width.
        cell.layoutParams = LinearLayout.LayoutParams(0, cellHeight, 1f)

        cell.setIcon(model.inactiveIcon)
        cell.setIconActive(model.activeIcon)
        cell.setContentDescription(if (model.contentDescription != -1) cell.context.getString(model.contentDescription) else "")

        cell.setCount(model.count)
        cell.setCircleColor(circleColor)
        cell.setCountTextColor(countTextColor)
        cell.setCountTypeface(countTypeface)

        cell.setDefaultIconColor(defaultIconColor)
        cell.setSelectedIconColor(selectedIconColor)

        cell.setTitleTextColor(titleTextColor)
        cell.setTitleActiveTextColor(titleActiveTextColor)

        val label = cell.context.getString(model.title)
        cell.setTitle(label)

        cell.setOnClickListener {
            onCellClick(model, cell, it)
        }

        cell.setCountVisible(model.isCountVisible)
        // New cells start deselected; only selectTab marks one as selected.
        cell.deselect()

        // The cell joins the layout here, but the caller still has to add it to cells.
        cellsLinearLayout.addView(cell)
        return cell
    }

    private fun onCellClick(
        model: NavigationItem,
        cell: BottomNavCellView,
        v: View?
    ){
        // The menu listener fires on every click, including repeated clicks and clicks while
        // animating, before the checks below.
        onMenuClickListener.invoke(model)

        // Eсли анимация ещё идёт, ничего не делаем
        if (cell.isSelectedCell() && isAnimating) {
            return
        }

        // Если пользователь нажимает на уже выбранную иконку в нижнем меню
        if (cell.isSelectedCell()) {
            onSecondClickListener.invoke()
        } else { // Иначе перемещаемся на другую вкладку
            selectTab(model.id)
        }
    }


    /**
     * With duplicate ids, the first matching model wins, and findModelIndex returns that same
     * position.
     */
    private fun findModel(id: Int): NavigationItem? {
        return models.find {
            it.id == id
        }
    }

    // Позиция модели в списке, совпадающая с позицией её ячейки в cells
    private fun findModelIndex(id: Int): Int {
        return models.indexOfFirst { it.id == id }
    }

    /**
     * The order of addView sets the drawing order: background at the bottom, cells above it,
     * separator on top.
     */
    private fun initViews() {
        // Фоновый цвет будет у кривого бэкграунда, а не у всего
        setBackgroundColor(Color.parseColor("#00000000"))

        cellsLinearLayout = LinearLayout(context)
        val cellsParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, cellHeight)
        cellsParams.gravity = Gravity.CENTER_VERTICAL
        cellsLinearLayout.layoutParams = cellsParams
        cellsLinearLayout.orientation = LinearLayout.HORIZONTAL
        cellsLinearLayout.clipChildren = false
        cellsLinearLayout.clipToPadding = false

        separatorLine = View(context)
        val separatorLineParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            DimensionUnits.dpToPx(1f))
        separatorLineParams.gravity = Gravity.TOP
        separatorLine.layoutParams = separatorLineParams
        separatorLine.setBackgroundColor(
            ContextColorUtils.getColor(
                separatorLine.context,
                ColorRes.separator
            ))

        curveBackgroundView = CurveBackgroundView(context)
        val backParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, cellHeight)
        backParams.gravity = Gravity.BOTTOM
        curveBackgroundView.layoutParams = backParams
        curveBackgroundView.setColor(circleColor)

        addView(curveBackgroundView)
        addView(cellsLinearLayout)

        // Чтобы он всегда был сверху
        addView(separatorLine)

    }

    /**
     * Each value falls back to the current field, so unset attributes keep the defaults; the typed
     * array is recycled in finally even if loading a font asset throws.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(attrs, StyleableRes.CustomBottomNavigationView, 0, 0)

        try {
            defaultIconColor = a.getColor(StyleableRes.CustomBottomNavigationView_defaultIconColor, defaultIconColor)
            selectedIconColor = a.getColor(StyleableRes.CustomBottomNavigationView_selectedIconColor, selectedIconColor)

            circleColor = a.getColor(StyleableRes.CustomBottomNavigationView_circleColor, circleColor)

            countTextColor = a.getColor(StyleableRes.CustomBottomNavigationView_countTextColor, countTextColor)
            val cf = a.getString(StyleableRes.CustomBottomNavigationView_countTypeface)
            // A missing or empty font path leaves the typeface null instead of loading an asset.
            if (cf != null && cf.isNotEmpty()) {
                countTypeface = Typeface.createFromAsset(context.assets, cf)
            }

            val tf = a.getString(StyleableRes.CustomBottomNavigationView_titleTypeface)
            if (tf != null && tf.isNotEmpty()) {
                titleTypeface = Typeface.createFromAsset(context.assets, tf)
            }
            titleTextColor = a.getColor(StyleableRes.CustomBottomNavigationView_titleTextColor, titleTextColor)
            titleActiveTextColor = a.getColor(StyleableRes.CustomBottomNavigationView_titleActiveTextColor, titleActiveTextColor)

        } finally {
            a.recycle()
        }
    }

    /**
     * Turning the shadow on also gives the whole view a 14dp elevation; turning it off resets the
     * elevation to zero.
     */
    private fun setShadow(isShow: Boolean) {
        curveBackgroundView.setShadowVisible(isShow)
        if (isShow) {
            elevation = DimensionUtils.dpToPxFloat(context, 14)
            invalidate()
        } else {
            elevation = 0f
        }
    }

    /**
     * Appending to cells and models in the same call keeps their indices matched.
     */
    fun addModel(model: NavigationItem) {
        val cell = createCell(model)
        cells.add(cell)
        models.add(model)
    }

    /**
     * Both separator toggles also switch the shadow off.
     */
    fun hideSeparator() {
        setShadow(false)
        separatorLine.visibility = View.INVISIBLE
    }

    fun showSeparator() {
        setShadow(false)
        separatorLine.visibility = View.VISIBLE
    }

    /**
     * Returns early only when an animation is running and animate is true. The matching model's
     * position i selects cell i and reads item i of the inherited menu, whose itemId becomes
     * selectedItemId. For example, with ids 10, 20 and 30, selectTab(20) selects cell 1 and
     * menu.getItem(1). If no model has the id, every cell is deselected, selectedItemId keeps its
     * value, and selectedId still takes the id.
     */
    fun selectTab(id: Int, animate: Boolean = true) {
        var indexOfSelected = selectedItemId
        if (isAnimating && animate) return

        models.forEachIndexed { i, item ->
            val cell = cells[i]

            val model = findModel(id)
            val label = if (model != null) context.getString(model.title) else ""

            cell.setContentDescription((if (item.contentDescription != -1)
                context.getString(item.contentDescription) else "")
                    + context.getString(StringRes.bottom_menu_selected, label))

            if (item.id == id) {
                cell.select()
                val menu = menu
                val menuItem = menu.getItem(i)
                indexOfSelected = menuItem.itemId
            } else {
                cell.deselect()
            }
        }

        // previousId is updated before selectedId, so it keeps the tab being left.
        previousId = selectedId
        selectedId = id

        selectedItemId = indexOfSelected
    }

    fun setBadgeCount(id: Int, count: Int) {
        // An unknown id changes nothing; the model keeps the count as well as the cell.
        val model = findModel(id) ?: return
        // This position is also the cell's index, because addModel appends to both lists.
        val i = findModelIndex(id)
        model.count = count
        cells[i].setCount(count)
    }

    fun setBadgeVisible(id: Int, visible: Boolean) {
        // As with the badge count, an unknown id is ignored.
        val model = findModel(id) ?: return
        val i = findModelIndex(id)
        model.isCountVisible = visible
        cells[i].setCountVisible(visible)
    }

    /**
     * Each call replaces the earlier handler; only one is kept.
     */
    fun setOnBottomMenuClickListener(handleClick: (NavigationItem) -> Unit){
        onMenuClickListener = handleClick
    }

    /**
     * Клик на уже выбранную вкладку
     */
    fun setOnBottomMenuSecondClickListener(handleClick: () -> Unit){
        onSecondClickListener = handleClick
    }

    /** The badge on the tab [id], shown or hidden (the legacy main activity's name for [setBadgeVisible]). */
    fun showBadge(id: Int, visible: Boolean) = setBadgeVisible(id, visible)
}
