/*
 * Both constructors end by passing 0 to LambdaBase; the arity argument is ignored.
 */
package org.koin.generated.DefaultKy;

public abstract class ZeroArityLambda extends LambdaBase {
   public ZeroArityLambda(int arity) {
      this();
   }

   public ZeroArityLambda() {
      super(0);
   }
}
