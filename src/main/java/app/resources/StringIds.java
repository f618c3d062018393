package app.resources;

/**
 * String resource id. It is assigned in the static block, so it is not inlined into callers.
 */
public abstract class StringIds {
   public static final int STRING_2131820585;

   static {
      STRING_2131820585 = 2131820585;
   }

   // The aid kit's texts (TelleraMainFragment).
   /** Archive %1$d */
   public static final int archivedGroupTitle = ru.sylalio.lanmenix.R.string.aid_kit_archived_group;
   /** %1$s %2$d */
   public static final int groupTitle = ru.sylalio.lanmenix.R.string.aid_kit_group_title;
   /** Something went wrong */
   public static final int errorUnknown = ru.sylalio.lanmenix.R.string.aid_kit_error_unknown;
   /** No connection */
   public static final int errorNoConnection = ru.sylalio.lanmenix.R.string.aid_kit_error_no_connection;
   /** Purchase plan */
   public static final int expiryBannerTitle = ru.sylalio.lanmenix.R.string.aid_kit_expiry_banner_title;
   /** Nearest purchase: %1$s */
   public static final int expiryDateFormat = ru.sylalio.lanmenix.R.string.aid_kit_expiry_date_format;
   /** Plan a purchase */
   public static final int expiryBannerButton = ru.sylalio.lanmenix.R.string.aid_kit_expiry_banner_button;
   /** In %1$s */
   public static final int groupLocation = ru.sylalio.lanmenix.R.string.aid_kit_group_location;
   /** In the archive */
   public static final int archiveLocation = ru.sylalio.lanmenix.R.string.aid_kit_archive_location;
   /** Moved to the archive */
   public static final int movedToArchive = ru.sylalio.lanmenix.R.string.aid_kit_moved_to_archive;
   /** Product deleted */
   public static final int productDeleted = ru.sylalio.lanmenix.R.string.aid_kit_product_deleted;
   /** Undo */
   public static final int undo = ru.sylalio.lanmenix.R.string.aid_kit_undo;
   /** Product added to the aid kit */
   public static final int productAddedMessage = ru.sylalio.lanmenix.R.string.aid_kit_product_added;
   /** Product returned */
   public static final int itemReturned = ru.sylalio.lanmenix.R.string.aid_kit_item_returned;
   /** 99+ */
   public static final int badgeOverflow = ru.sylalio.lanmenix.R.string.aid_kit_badge_overflow;
}
