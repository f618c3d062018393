/*
 * Derives a brand string from the Build manufacturer and model.
 */
package app.device;

import android.os.Build;

import java.util.Locale;

import app.core.SignalKey;
import app.signal.StringUtils;

/**
 * get the device Brand
 */
class DeviceBrandProbe extends BaseProbe {
    DeviceBrandProbe() {
        super(SignalKey.AgentBrand);
    }

    @Override
    protected String compute() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The comparison uses Locale.ROOT lower case, so the model "motorola edge" with
        // manufacturer "Motorola" yields the capitalized model; any other model yields the
        // capitalized manufacturer.
        if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return StringUtils.capitalize(model);
        }
        return StringUtils.capitalize(manufacturer);
    }
}
