/*
 * Singleton step validator that hands the fourth step's text resource to BlankCheckValidator.
 */
package app.ui.state;

import app.resources2.StringRes;

public final class FourthStepState extends BlankCheckValidator {
   public static final FourthStepState INSTANCE = new FourthStepState();

   private FourthStepState() {
      super(StringRes.fourth_step_text);
   }
}
