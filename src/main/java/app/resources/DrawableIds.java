package app.resources;

/**
 * Drawable resource id. It is assigned in the static block, so it is not inlined into callers.
 */
public abstract class DrawableIds {
   /** The picture shown while an image loads or when it fails (the aid kit's header). */
   public static final int imagePlaceholder = ru.sylalio.lanmenix.R.drawable.image_placeholder;
   public static final int DRAWABLE_2131165381;

   static {
      DRAWABLE_2131165381 = 2131165381;
   }

   // The aid kit's expiry badges (ProductAdapter).
   public static final int bg_expiry_one_month = ru.sylalio.lanmenix.R.drawable.health_bg_expiry_one_month;
   public static final int bg_expiry_six_months = ru.sylalio.lanmenix.R.drawable.health_bg_expiry_six_months;
}
