/*
 * Enum of three data categories, each carrying the lowercase string that getValue returns.
 */
package org.koin.generated.DefaultKy;

public enum DataCategory {
   BUSINESS("business"),
   TECHNICAL("technical"),
   SENSITIVE("sensitive");

   /**
    * Holds the exact text given in the constant's declaration, so SENSITIVE maps to sensitive.
    */
   public final String value;

   private DataCategory(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }
}
