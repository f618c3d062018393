/*
 * Singleton no-argument lambda type: all its instances compare equal, share one constant hash and
 * print as CustomTab.
 */
package org.koin.generated.DefaultKy;

public final class CustomTabType extends ZeroArityLambda {
   public static final CustomTabType INSTANCE = new CustomTabType();

   public CustomTabType() {
      // Arity 0 goes to ZeroArityLambda(int), which ignores it and passes 0 to LambdaBase itself.
      super(0);
   }

   @Override
   public final String toString() {
      return "CustomTab";
   }

   @Override
   public final int hashCode() {
      return 295594735;
   }

   @Override
   public final boolean equals(Object other) {
      // Any CustomTabType equals any other, so a second instance built with the public constructor
      // still matches INSTANCE.
      if (this == other) {
         return true;
      } else if (!(other instanceof CustomTabType)) {
         return false;
      } else {
         return true;
      }
   }
}
