package app.ui.state;

/**
 * A resolved state for some input. Text and validity both follow from the runtime type.
 */
public interface Resolvable {
   default String getText() {
      // Only InvalidResult carries a message. Every other state yields null, so callers must
      // handle null.
      if (this instanceof InvalidResult) {
         return ((InvalidResult) this).getMessage();
      }
      return null;
   }

   default boolean isValid() {
      // Validity is a type check, so no state except ValidState reports valid.
      return this instanceof ValidState;
   }
}
