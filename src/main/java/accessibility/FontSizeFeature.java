/*
 * Describes an accessibility font setting as an analytics event. The name is always
 * "accessibility", and the params carry a key for large or standard font plus the numeric font
 * size.
 */
package accessibility;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

import app.analytics4.AnalyticsEvent;
import analytics2.EventLogging;
import app.named.NamedItem;

public final class FontSizeFeature implements NamedItem, AnalyticsEvent, EventLogging {
    private final boolean largeFont;
    private final float fontSize;

    public FontSizeFeature(boolean largeFont, float fontSize) {
        this.largeFont = largeFont;
        this.fontSize = fontSize;
    }

    @Override
    public String getName() {
        return "accessibility";
    }

    @Override
    public Map getParams() {
        String first;
        if (largeFont) {
            first = "acs_font_large";
        } else {
            first = "acs_font_standard";
        }
        // The chosen key holds its meaning itself and maps to an empty string. The size is boxed
        // as a Float, so (true, 1.3f) gives acs_font_large mapped to "" and font_size mapped to
        // 1.3.
        return MapsKt.mapOf(TuplesKt.to(first, ""), TuplesKt.to("font_size", Float.valueOf(fontSize)));
    }
}
