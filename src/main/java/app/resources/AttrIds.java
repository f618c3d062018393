/*
 * Exposes two integer attribute identifiers as constants set in a static initializer.
 */
package app.resources;

public abstract class AttrIds {
   public static final int ATTR_2130772002;
   public static final int ATTR_2130772044;

   static {
      ATTR_2130772002 = 2130772002;
      ATTR_2130772044 = 2130772044;
   }
}
