/*
 * Singleton step validator that hands the second step's text resource to BlankCheckValidator.
 */
package app.ui.state;

import app.resources2.StringRes;

public final class SecondStepState extends BlankCheckValidator {
   public static final SecondStepState INSTANCE = new SecondStepState();

   private SecondStepState() {
      super(StringRes.second_step_text);
   }
}
