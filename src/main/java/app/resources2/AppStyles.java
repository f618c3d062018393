/*
 * Exposes the app's R.style ids through a final holder class that cannot be instantiated. Each
 * constant copies the R.style field of the same name, so removing or renaming that style breaks
 * compilation here. Case and separators matter: BottomSheetDialogTheme and bottomSheetDialogTheme
 * are different fields naming different styles, and so are BottomSheetTheme and bottomSheetTheme.
 * bottom_sheet_dialog, bottomSheetDialog and BottomSheetDialogThemeCustom are three more distinct
 * styles.
 */
package app.resources2;

/** Style resource ids of the app (R.style). */
public final class AppStyles {
    /**
     * The private constructor leaves only the static ids in use.
     */
    private AppStyles() {
    }

    public static final int AppBottomSheetTransparentBackgroundModalStyle = ru.sylalio.lanmenix.R.style.AppBottomSheetTransparentBackgroundModalStyle;
    public static final int BottomSheetDialogTheme = ru.sylalio.lanmenix.R.style.BottomSheetDialogTheme;
    public static final int BottomSheetDialogThemeCustom = ru.sylalio.lanmenix.R.style.BottomSheetDialogThemeCustom;
    public static final int BottomSheetTheme = ru.sylalio.lanmenix.R.style.BottomSheetTheme;
    public static final int appTheme = ru.sylalio.lanmenix.R.style.appTheme;
    public static final int boldStyle = ru.sylalio.lanmenix.R.style.boldStyle;
    public static final int bottomSheetDialog = ru.sylalio.lanmenix.R.style.bottomSheetDialog;
    public static final int bottomSheetDialogTheme = ru.sylalio.lanmenix.R.style.bottomSheetDialogTheme;
    public static final int bottomSheetTheme = ru.sylalio.lanmenix.R.style.bottomSheetTheme;
    public static final int bottom_sheet_dialog = ru.sylalio.lanmenix.R.style.bottom_sheet_dialog;
    public static final int chipTextLarge = ru.sylalio.lanmenix.R.style.chipTextLarge;
    public static final int chipTextNormal = ru.sylalio.lanmenix.R.style.chipTextNormal;
    public static final int dayText = ru.sylalio.lanmenix.R.style.dayText;
    public static final int dayTextAccent = ru.sylalio.lanmenix.R.style.dayTextAccent;
    public static final int deliveryAddress = ru.sylalio.lanmenix.R.style.deliveryAddress;
    /**
     * hintAppearanceM is a separate style from textAppearanceM and textAppearanceMLight.
     */
    public static final int hintAppearanceM = ru.sylalio.lanmenix.R.style.hintAppearanceM;
    public static final int pickupAddress = ru.sylalio.lanmenix.R.style.pickupAddress;
    public static final int regularStyle = ru.sylalio.lanmenix.R.style.regularStyle;
    public static final int textAppearanceL = ru.sylalio.lanmenix.R.style.textAppearanceL;
    public static final int textAppearanceM = ru.sylalio.lanmenix.R.style.textAppearanceM;
    public static final int textAppearanceMLight = ru.sylalio.lanmenix.R.style.textAppearanceMLight;
    public static final int textFieldStyle = ru.sylalio.lanmenix.R.style.textFieldStyle;
    public static final int weeklyDayTitleText = ru.sylalio.lanmenix.R.style.weeklyDayTitleText;
}
