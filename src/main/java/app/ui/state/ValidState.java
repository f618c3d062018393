/*
 * Singleton result whose overrides delegate to the Resolvable defaults, so it reports valid and
 * its text is null.
 */
package app.ui.state;

public final class ValidState implements Resolvable {
   public static final ValidState INSTANCE = new ValidState();

   private ValidState() {
   }

   @Override
   public String getText() {
      return Resolvable.super.getText();
   }

   @Override
   public boolean isValid() {
      return Resolvable.super.isValid();
   }
}
