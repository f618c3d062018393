/*
 * Device info source that also exposes its current SignalInfo.
 */
package app.signal;

public interface SignalSource extends DeviceInfoSource {
    SignalInfo getSignalInfo();
}
