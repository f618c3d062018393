/*
 * Returns the fragment it receives, unchanged, typed as a plain Fragment.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment

internal fun FragmentProvider(
	any: Fragment,
): Fragment = any
