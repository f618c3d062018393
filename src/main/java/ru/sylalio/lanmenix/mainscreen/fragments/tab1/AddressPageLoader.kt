/*
 * Loads the MAIN address page through the fragment's address view model; the coroutine scope
 * receiver goes unused.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import kotlinx.coroutines.CoroutineScope
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage

internal suspend fun CoroutineScope.AddressPageLoader(
	fragment: MainFragment,
) {
	fragment.addressViewModel.loadAddress(AddressPage.MAIN)
}
