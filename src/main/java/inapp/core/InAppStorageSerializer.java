package inapp.core;

import java.util.Map;

/**
 * Converts the map of shown in-apps to and from a string, and serializes one handled in-app
 * string.
 */
public interface InAppStorageSerializer {
    public Map deserializeToShownInAppsMap(String str);

    public String serializeToInAppHandledString(String str);

    public String serializeToShownInAppsString(Map map);
}
