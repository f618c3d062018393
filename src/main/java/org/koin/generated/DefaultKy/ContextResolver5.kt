/*
 * Adapts a Kotlin function that takes a nullable Context into an ActivityResultCallback,
 * forwarding each result to that function.
 */
package org.koin.generated.DefaultKy

import androidx.activity.result.ActivityResultCallback
import kotlin.jvm.internal.FunctionAdapter

class ContextResolver5(@JvmField val function: kotlin.Function1<android.content.Context?, kotlin.Unit>) : ActivityResultCallback<android.content.Context?>, FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Two adapters compare equal when their wrapped functions are equal; hashCode follows the
   * function so the two stay consistent.
   */
  override fun equals(other: Any?): kotlin.Boolean {
    if (other is ActivityResultCallback<*> && other is FunctionAdapter) {
      return function == other.functionDelegate
    }
    return false
  }

  override fun hashCode(): kotlin.Int {
    return function.hashCode()
  }
  override fun onActivityResult(result: android.content.Context?) {
     function(result)
  }
}
