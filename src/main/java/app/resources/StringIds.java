package app.resources;

/**
 * String resource id. It is assigned in the static block, so it is not inlined into callers.
 */
public abstract class StringIds {
   public static final int STRING_2131820585;

   static {
      STRING_2131820585 = 2131820585;
   }
}
