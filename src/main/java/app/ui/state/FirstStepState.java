/*
 * Singleton step validator that hands the first step's text resource to BlankCheckValidator.
 */
package app.ui.state;

import app.resources2.StringRes;

public final class FirstStepState extends BlankCheckValidator {
   public static final FirstStepState INSTANCE = new FirstStepState();

   private FirstStepState() {
      super(StringRes.first_step_text);
   }
}
