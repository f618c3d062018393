/*
 * Returns the activity hosting the fragment; requireActivity throws IllegalStateException when the
 * fragment is not attached.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal fun FragmentActivityProvider(
	frag: Fragment,
): FragmentActivity = frag.requireActivity()
