/*
 * Returns fragment.findRootFragment() on each call, so the lookup runs again every time.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import app.navigation8.findRootFragment

class ParentFragmentProvider(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment.findRootFragment()
  }
}
