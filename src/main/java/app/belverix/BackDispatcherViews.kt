/*
 * Stores an OnBackPressedDispatcherOwner in a view tag and finds the nearest one by climbing
 * through parents and disjoint view-tree parents.
 */
package app.belverix

import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.core.viewtree.getParentOrViewTreeDisjointParent

internal fun View.findDispatcherOwner(): OnBackPressedDispatcherOwner? {
	var view: View? = this
	do {
		if (view == null) return null
		val owner = view.getTag(BackDispatcherTagKey.key) as? OnBackPressedDispatcherOwner
		if (owner != null) return owner
		// A parent that is not a View ends the climb with null.
		view = view.getParentOrViewTreeDisjointParent() as? View
	} while (true)
}

internal fun View.setDispatcherOwner(owner: OnBackPressedDispatcherOwner?) =
	setTag(BackDispatcherTagKey.key, owner)
