/*
 * Hands back the same fragment on every invocation.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

internal class CheckoutFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment by { fragment }
