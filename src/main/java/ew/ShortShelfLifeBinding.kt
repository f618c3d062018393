package ew

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** The view binding of layout/short_shelf_life.xml (a merge layout: the legacy ShortShelfLifeView is its parent), as the binding generator would write it. */
class ShortShelfLifeBinding private constructor(private val root: ViewGroup) : ViewBinding {
    val shelfLifeImage: ImageView = root.findViewById(R.id.shelf_life_image)
    val shelfLifeText: TextView = root.findViewById(R.id.shelf_life_text)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ShortShelfLifeBinding {
            inflater.inflate(R.layout.short_shelf_life, parent)
            return ShortShelfLifeBinding(parent)
        }
    }
}
