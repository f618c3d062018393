/*
 * Singleton step validator that hands the third step's text resource to BlankCheckValidator.
 */
package app.ui.state;

import app.resources2.StringRes;

public final class ThirdStepState extends BlankCheckValidator {
   public static final ThirdStepState INSTANCE = new ThirdStepState();

   private ThirdStepState() {
      super(StringRes.third_step_text);
   }
}
