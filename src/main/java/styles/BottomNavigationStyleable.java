/*
 * Re-exports the bottom bar's styleable array and attribute indexes, so a view can read its
 * colours and fonts from obtainStyledAttributes without naming R.
 */
package styles;

/** The main container's bottom bar's styleable attributes (its own declare-styleable). */
public final class BottomNavigationStyleable {
    /**
     * Holds only constants; the private constructor prevents instances.
     */
    private BottomNavigationStyleable() {}

    /**
     * Pass this array to obtainStyledAttributes; each index field below points into the TypedArray
     * it returns.
     */
    public static final int[] attributes = ru.sylalio.lanmenix.R.styleable.MainContainerBottomNavigationView;
    public static final int inactiveColor = ru.sylalio.lanmenix.R.styleable.MainContainerBottomNavigationView_inactiveColor;
    public static final int activeColor = ru.sylalio.lanmenix.R.styleable.MainContainerBottomNavigationView_activeColor;
    public static final int curveColor = ru.sylalio.lanmenix.R.styleable.MainContainerBottomNavigationView_curveColor;
    public static final int secondaryColor = ru.sylalio.lanmenix.R.styleable.MainContainerBottomNavigationView_secondaryColor;
    /**
     * These two fields drop the bottomBar prefix that the attributes carry.
     */
    public static final int font = ru.sylalio.lanmenix.R.styleable.MainContainerBottomNavigationView_bottomBarFont;
    public static final int boldFont = ru.sylalio.lanmenix.R.styleable.MainContainerBottomNavigationView_bottomBarBoldFont;
    public static final int iconColor = ru.sylalio.lanmenix.R.styleable.MainContainerBottomNavigationView_iconColor;
    public static final int selectedIconColor = ru.sylalio.lanmenix.R.styleable.MainContainerBottomNavigationView_selectedIconColor;
}
