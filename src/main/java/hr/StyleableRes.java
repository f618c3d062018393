/*
 * Exposes the app R class's styleable array for CustomBottomNavigationView, and its attribute
 * indices, as constants of this package.
 */
package hr;

/** The legacy bottom bar's styleable attributes. */
public final class StyleableRes {
    /**
     * The class only holds constants, so the private constructor keeps it from being instantiated.
     */
    private StyleableRes() {}

    /**
     * The attribute array used to read the view's XML attributes. Each index below points into the
     * TypedArray that this array yields.
     */
    public static final int[] CustomBottomNavigationView = ru.sylalio.lanmenix.R.styleable.CustomBottomNavigationView;
    /**
     * Each index is valid only with a TypedArray obtained from the CustomBottomNavigationView
     * array above.
     */
    public static final int CustomBottomNavigationView_defaultIconColor = ru.sylalio.lanmenix.R.styleable.CustomBottomNavigationView_defaultIconColor;
    public static final int CustomBottomNavigationView_selectedIconColor = ru.sylalio.lanmenix.R.styleable.CustomBottomNavigationView_selectedIconColor;
    public static final int CustomBottomNavigationView_circleColor = ru.sylalio.lanmenix.R.styleable.CustomBottomNavigationView_circleColor;
    public static final int CustomBottomNavigationView_countTextColor = ru.sylalio.lanmenix.R.styleable.CustomBottomNavigationView_countTextColor;
    public static final int CustomBottomNavigationView_countTypeface = ru.sylalio.lanmenix.R.styleable.CustomBottomNavigationView_countTypeface;
    public static final int CustomBottomNavigationView_titleTypeface = ru.sylalio.lanmenix.R.styleable.CustomBottomNavigationView_titleTypeface;
    public static final int CustomBottomNavigationView_titleTextColor = ru.sylalio.lanmenix.R.styleable.CustomBottomNavigationView_titleTextColor;
    public static final int CustomBottomNavigationView_titleActiveTextColor = ru.sylalio.lanmenix.R.styleable.CustomBottomNavigationView_titleActiveTextColor;
}
