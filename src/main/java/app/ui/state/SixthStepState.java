/*
 * Singleton step validator that hands the sixth step's text resource to BlankCheckValidator.
 */
package app.ui.state;

import app.resources2.StringRes;

public final class SixthStepState extends BlankCheckValidator {
   public static final SixthStepState INSTANCE = new SixthStepState();

   private SixthStepState() {
      super(StringRes.sixth_step_text);
   }
}
