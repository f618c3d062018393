/*
 * Builds a ConfigError on demand. The status code is read from the shared IntRef at call time, so
 * later updates to it are seen.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ErrorResultFactory(
  private val statusCode: Ref.IntRef,
  private val response: br.d0_2,
) : Lambda<ConfigError>(0), () -> ConfigError {
  override operator fun invoke(): ConfigError = ConfigError(
      statusCode = statusCode.element,
      body = response.K(),
      errorCode = response.J().b("x-elk-error-code"),
    )
}
