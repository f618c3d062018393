package app.resources;

/**
 * Colour resource id. It is read at runtime for the same reason as the other id holders.
 */
public abstract class ColorIds {
   public static final int COLOR_2131099822;

   static {
      COLOR_2131099822 = 2131099822;
   }

   // An expired date on the aid kit's product card (ProductAdapter).
   public static final int expired_date = ru.sylalio.lanmenix.R.color.health_expired_date;
}
