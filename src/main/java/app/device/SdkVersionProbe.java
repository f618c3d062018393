package app.device;

import app.core.SignalKey;
import app.signal.VersionInfo;

/**
 * Returns the SDK Version of the application
 */
class SdkVersionProbe extends BaseProbe {
    SdkVersionProbe() {
        super(SignalKey.SDK_VERSION);
    }

    @Override
    protected String compute() {
        return VersionInfo.getVersion();
    }
}
