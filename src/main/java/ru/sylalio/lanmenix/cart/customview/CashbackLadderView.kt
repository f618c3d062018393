/*
 * Builds a horizontal scrolling list that inflates its layout into itself. The init block then
 * gives the binding's RecyclerView a horizontal layout manager, a CashbackLadderAdapter and a
 * spacing decoration. The only public hook passes clicks on iconAbout to an action the caller
 * supplies.
 */
package ru.sylalio.lanmenix.cart.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import c11.DpConverter
import i00.CashbackLadderAdapter
import j00.CashbackLadderBinding
import ro0.SpacingConfig
import ro0.SpacingItemDecoration
import ru.sylalio.lanmenix.core.view.LinearLayoutManager

class CashbackLadderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * ConstraintLayout. The init block reads binding, so this property must stay declared above
     * it.
     */
    private val binding = CashbackLadderBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = CashbackLadderAdapter()

    init {
        // Tells RecyclerView that item changes don't alter the list's own size.
        binding.recyclerView.setHasFixedSize(true)
        // Используем горизонтальный LayoutManager
        val layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false,
            true
        )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                SpacingConfig(
                    DpConverter.dpToPx(5f),
                )
            )
        )
    }

    /**
     * Each call replaces the previous click listener on iconAbout.
     */
    fun setIconAboutClickListener(action: () -> Unit) {
        binding.iconAbout.setOnClickListener { action() }
    }
}
