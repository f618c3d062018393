/*
 * Holds three identical composable lambdas, each taking a RouterState and passing it straight to
 * currentRouterContent, so they can be reused as stored values.
 */
package app.navigation.router

import androidx.compose.runtime.Composable
import navigation.currentRouterContent

internal object RouterComposableSingletons {
  val composable62: @Composable (RouterState) -> Unit = {
    it -> currentRouterContent(it)
  }

  val composable77: @Composable (RouterState) -> Unit = {
    it -> currentRouterContent(it)
  }

  val composable188: @Composable (RouterState) -> Unit = {
    it -> currentRouterContent(it)
  }
}
