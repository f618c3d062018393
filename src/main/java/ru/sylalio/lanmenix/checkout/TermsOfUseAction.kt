/*
 * Action that has the checkout fragment open the terms of use page through openWebPage.
 */
package ru.sylalio.lanmenix.checkout

import ru.sylalio.lanmenix.core.model.enums.WebViewURLs

internal class TermsOfUseAction(private val fragment: ABTestCheckoutOrderFragment) : () -> Unit {
    override fun invoke() {
        fragment.openWebPage(WebViewURLs.TERMS_OF_USE)
    }
}
