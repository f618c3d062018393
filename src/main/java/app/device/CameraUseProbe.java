/*
 * Reports true when the camera service reports a mix of availability states, with some cameras
 * recorded one way and others the other way. compute counts the camera IDs and sizes a fair
 * semaphore so that acquire blocks until one release has arrived per camera. It then registers the
 * availability callback on a temporary handler thread. Each callback writes its camera's state
 * into availabilityMap and releases one permit. Once acquire returns, the callback is unregistered
 * and the thread's looper quits.
 */
package app.device;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Semaphore;

import app.core.SignalKey;
import app.values.SignalBundle;

/**
 * Checks whether some cameras are in use while others are available
 */
public class CameraUseProbe extends BaseProbe {
    private final CameraManager cameraManager;
    private final CameraManager.AvailabilityCallback availabilityCallback = new CameraManager.AvailabilityCallback() {
        // Records a camera's state and frees one permit; a repeated ID overwrites its map entry
        // but still adds a permit.
        private void setAvailability(String id, boolean isAvailable) {
            availabilityMap.put(id, isAvailable);
            availabilitySemaphore.release();
        }

        @Override
        public void onCameraAvailable(String cameraId) {
            super.onCameraAvailable(cameraId);
            setAvailability(cameraId, false);
        }

        @Override
        public void onCameraUnavailable(String cameraId) {
            super.onCameraUnavailable(cameraId);
            setAvailability(cameraId, true);
        }
    };
    private final SignalBundle availabilityMap = new SignalBundle();
    private Semaphore availabilitySemaphore;

    CameraUseProbe(Context context) {
        super(SignalKey.CameraUse);
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    protected Boolean compute() {
        try {
            int permits = 1;
            int cameraCount = cameraManager.getCameraIdList().length;
            // waits until every camera has reported its availability once
            permits -= cameraCount;
            // Starting from 1 - cameraCount makes acquire need cameraCount releases: with 3
            // cameras the permits begin at -2 and reach 1 after the third callback, and with no
            // cameras acquire returns at once.
            availabilitySemaphore = new Semaphore(permits, true);
            HandlerThread callbackThread = new HandlerThread("some");
            callbackThread.start();
            Handler callbackHandler = new Handler(callbackThread.getLooper());
            cameraManager.registerAvailabilityCallback(availabilityCallback, callbackHandler);
            try {
                availabilitySemaphore.acquire();
            } finally {
                // Unregistering and quitting the looper in finally stops further callbacks and
                // ends the thread even when acquire is interrupted.
                cameraManager.unregisterAvailabilityCallback(availabilityCallback);
                callbackThread.getLooper().quit();
            }
        } catch (Throwable error) {
            // ignored
        }
        // Failures above are swallowed, so the result rests on whatever states arrived; an empty
        // map or a map holding only one state gives false.
        if (availabilityMap.containsValue(true) && availabilityMap.containsValue(false)) {
            return true;
        }
        return false;
    }
}
