/*
 * Creates a ConfigError from a captured response and a shared integer status code.
 */
package org.koin.generated.DefaultKy

import br.d0_2
import kotlin.jvm.internal.Ref

public class ErrorResponseFactory(
  private val code: Ref.IntRef,
  private val response: d0_2,
) : Function0<Any> {
  /**
   * The code is read when invoke runs, so later updates to the Ref are seen.
   */
  public override fun invoke(): Any = ConfigError(bodyString = response.K(),
      statusCode = code.element, errorCode = response.J().b("x-elk-error-code"))
}
