package app.resources;

/**
 * Drawable resource id. It is assigned in the static block, so it is not inlined into callers.
 */
public abstract class DrawableIds {
   public static final int DRAWABLE_2131165381;

   static {
      DRAWABLE_2131165381 = 2131165381;
   }
}
