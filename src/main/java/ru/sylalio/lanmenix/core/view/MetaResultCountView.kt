/*
 * Inflates its own layout into itself and shows a pluralized result count; the only state, Empty,
 * renders the count for zero.
 */
package ru.sylalio.lanmenix.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.resources2.ViewIds as IdRes
import app.resources2.LayoutIds as LayoutRes
import app.resources2.PluralsRes

class MetaResultCountView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        init {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(LayoutRes.metaResultCount, this, true)
        }

        // Must stay below init because property initializers run in order, so this lookup has to
        // follow inflation or the view would not exist yet.
        private var countText: TextView = findViewById(IdRes.countText)

        fun setData(state: State) =
            when (state) {
                State.Empty -> {
                    countText.text = context.resources.getQuantityString(PluralsRes.resultCount, 0, 0)
                }
            }

        sealed interface State {
            object Empty : State
        }
    }
