/*
 * Singleton step validator that hands the fifth step's text resource to BlankCheckValidator.
 */
package app.ui.state;

import app.resources2.StringRes;

public final class FifthStepState extends BlankCheckValidator {
   public static final FifthStepState INSTANCE = new FifthStepState();

   private FifthStepState() {
      super(StringRes.fifth_step_text);
   }
}
