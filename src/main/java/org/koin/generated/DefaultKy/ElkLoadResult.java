/*
 * Abstract result base exposing an integer code; the int constructor ignores its argument.
 */
package org.koin.generated.DefaultKy;

public abstract class ElkLoadResult {
   public ElkLoadResult(int marker) {
      this();
   }

   public ElkLoadResult() {
   }

   public abstract int getCode();
}
