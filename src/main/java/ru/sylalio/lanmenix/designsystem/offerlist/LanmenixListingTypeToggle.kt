/*
 * A toggle button that switches an offer list between a vertical layout and a grid layout, showing
 * the matching icon. The current ListingType is the single state. setActiveState applies it to the
 * icon and to visibility, and DEFAULT hides the whole view. A click advances the type before the
 * caller's listener runs, and setTypeByName and getCurrentType map the type to and from lowercase
 * names.
 */
package ru.sylalio.lanmenix.designsystem.offerlist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.resources2.DrawableIds as DrawableResources
import app.resources2.ViewIds as IdResources
import app.resources2.LayoutIds as LayoutResources

class LanmenixListingTypeToggle @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Because init applies DEFAULT, the toggle stays hidden until setTypeByName chooses VERTICAL
     * or GRID.
     */
    private var listingType = ListingType.DEFAULT

    private val icon: AppCompatImageView

    init {
        inflate(context, LayoutResources.viewListingTypeToggle, this)
        icon = findViewById(IdResources.icon)
        setActiveState(listingType)
    }

    /**
     * VERTICAL and GRID swap with each other, while DEFAULT maps to itself, so a hidden toggle
     * stays hidden.
     */
    private fun cycleType() {
        val newState = when (listingType) {
            ListingType.VERTICAL -> ListingType.GRID
            ListingType.GRID -> ListingType.VERTICAL
            ListingType.DEFAULT -> ListingType.DEFAULT
        }

        setActiveState(newState)
    }

    private fun setActiveState(state: ListingType) {
        listingType = state

        val drawableId = when (state) {
            ListingType.VERTICAL -> DrawableResources.icListingVertical
            ListingType.GRID -> DrawableResources.icListingGrid
            ListingType.DEFAULT -> null
        }

        // Inside run, this is the drawable id, but visibility is the view's. A non-null id shows
        // the icon and the view, and null hides the view.
        drawableId?.run {
            icon.setImageResource(this)
            visibility = View.VISIBLE
        } ?: run {
            visibility = View.GONE
        }
    }

    /**
     * For example, GRID returns "grid". This is the same form that setTypeByName accepts.
     */
    fun getCurrentType(): String {
        return listingType.name.lowercase()
    }

    /**
     * The type is cycled before l is called, so l reads the new type through getCurrentType. Even
     * a null l installs a listener that cycles.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener {
            cycleType()
            l?.onClick(this)
        }
    }

    enum class ListingType {
        VERTICAL,
        GRID,
        DEFAULT
    }

    fun setTypeByName(type: String) {
        // The match ignores case, so "Grid" selects GRID. Any unknown name falls back to DEFAULT,
        // which hides the toggle.
        val newType = ListingType.values().find { it.name.lowercase() == type.lowercase() }
        setActiveState(newType ?: ListingType.DEFAULT)
    }
}
