/*
 * Describes the voice-assist accessibility setting as an analytics event named "accessibility".
 * Its params hold a single key, chosen by the enabled flag, mapped to an empty string.
 */
package accessibility;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

import app.analytics4.AnalyticsEvent;
import analytics2.EventLogging;
import app.named.NamedItem;

public final class VoiceAssistFeature implements NamedItem, AnalyticsEvent, EventLogging {
    private final boolean enabled;

    public VoiceAssistFeature(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getName() {
        return "accessibility";
    }

    @Override
    public Map getParams() {
        String first;
        if (enabled) {
            first = "acs_voice_ass_on";
        } else {
            first = "acs_voice_ass_off";
        }
        return MapsKt.mapOf(TuplesKt.to(first, ""));
    }
}
