package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** The view binding of layout/view_short_shelf_life.xml (a merge layout: the container ShortShelfLifeView is its parent), as the binding generator would write it. */
class ViewShortShelfLifeBinding private constructor(private val root: ViewGroup) : ViewBinding {
    val shelfLifeImage: ImageView = root.findViewById(R.id.shelfLifeImage)
    val shelfLifeText: TextView = root.findViewById(R.id.shelfLifeText)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewShortShelfLifeBinding {
            inflater.inflate(R.layout.view_short_shelf_life, parent)
            return ViewShortShelfLifeBinding(parent)
        }
    }
}
