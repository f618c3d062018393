/*
 * Gives static access to PdfScreenState's INITIAL value, read from its companion on each call.
 */
package org.koin.generated.DefaultKy;

public abstract class PdfInitialState {
   public static PdfScreenState initialState() {
      return PdfScreenState.Companion.getINITIAL();
   }

   public PdfInitialState() {
   }
}
