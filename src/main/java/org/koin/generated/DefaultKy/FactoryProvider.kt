/*
 * Creates a new WebViewState on every call and never reuses an earlier one.
 */
package org.koin.generated.DefaultKy

/**
 * Фабрика нового [WebViewState].
 * */
object FactoryProvider: (() -> WebViewState) {
  override operator fun invoke(): WebViewState = WebViewState()
}
