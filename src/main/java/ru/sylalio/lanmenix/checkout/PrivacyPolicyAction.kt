/*
 * Action that has the checkout fragment open the privacy policy page through openWebPage.
 */
package ru.sylalio.lanmenix.checkout

import ru.sylalio.lanmenix.core.model.enums.WebViewURLs

internal class PrivacyPolicyAction(private val fragment: ABTestCheckoutOrderFragment) : () -> Unit {
    override fun invoke() {
        fragment.openWebPage(WebViewURLs.PRIVACY_POLICY)
    }
}
