/*
 * Inflates the level progress layout. It exposes a general title and three numbered sets, each
 * made of a progress bar, a title text and a name text, all found by id once at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/lanmenix_level_progress.xml. */
class LevelProgressBinding private constructor(private val root: View) : ViewBinding {
    /**
     * Found by id under the root. View.findViewById checks the view itself first, so the view with
     * this id may be the root itself or one of its children.
     */
    val constraintLayoutLevelProgressRoot: ConstraintLayout = root.findViewById(R.id.constraintLayoutLevelProgressRoot)
    val progressBarLevelProgress1: ProgressBar = root.findViewById(R.id.progressBarLevelProgress1)
    val progressBarLevelProgress2: ProgressBar = root.findViewById(R.id.progressBarLevelProgress2)
    val progressBarLevelProgress3: ProgressBar = root.findViewById(R.id.progressBarLevelProgress3)
    val textViewLevelProgressGeneralTitle: TextView = root.findViewById(R.id.textViewLevelProgressGeneralTitle)
    val textViewLevelProgressTitle1: TextView = root.findViewById(R.id.textViewLevelProgressTitle1)
    val textViewLevelProgressTitle2: TextView = root.findViewById(R.id.textViewLevelProgressTitle2)
    val textViewLevelProgressTitle3: TextView = root.findViewById(R.id.textViewLevelProgressTitle3)
    val textViewLevelProgressName1: TextView = root.findViewById(R.id.textViewLevelProgressName1)
    val textViewLevelProgressName2: TextView = root.findViewById(R.id.textViewLevelProgressName2)
    val textViewLevelProgressName3: TextView = root.findViewById(R.id.textViewLevelProgressName3)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): LevelProgressBinding {
            val root = inflater.inflate(R.layout.lanmenix_level_progress, parent, false)
            if (attachToParent) parent.addView(root)
            // Every field is looked up in the constructor, so the binding reflects the tree as it
            // was just inflated.
            return LevelProgressBinding(root)
        }
    }
}
