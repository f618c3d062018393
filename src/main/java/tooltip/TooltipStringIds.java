package tooltip;

/**
 * The string ids of a tooltip's accessibility texts: Material 3's own "long press" label and pane
 * description.
 */
public final class TooltipStringIds {
    public static final int LABEL = androidx.compose.material3.R.string.m3c_tooltip_long_press_label;
    public static final int DESCRIPTION = androidx.compose.material3.R.string.m3c_tooltip_pane_description;

    private TooltipStringIds() {
    }
}
