package org.koin.generated.DefaultKy

/**
 * The web view's page-load callbacks: [onFinished] receives whether the loader is still shown
 * (ProgressWebChromeClient passes false once the page has fully loaded).
 */
class ProgressCallbacks(@JvmField val onFinished: (Boolean) -> Unit)
