package app.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;

import app.signal.Permission;
import app.signal.PermissionUtils;

import http.SignalKey;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A signal that counts the screenshots taken since it was started
 */
public class ScreenshotSignal extends BaseProbe<Integer> {
	/**
	 * State is static, so all instances share one count and one set of observers; start resets the
	 * count to 0.
	 */
	private static final AtomicInteger captureCount = new AtomicInteger(0);
	private static final HashSet<Activity> activities = new HashSet<>();
	private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;
	private static Activity.ScreenCaptureCallback screenCaptureCallback;
	private static FileObserver picturesObserver;
	private static FileObserver dcimObserver;
	private static boolean started;

	ScreenshotSignal() {
		super(SignalKey.ScreenshotCounter);

	}

	@Override
	protected Integer createBundle() {
		// Reading before a successful start throws instead of returning a count of 0.
		if (started) {
			return captureCount.intValue();
		}
		throw new SignalException("not started and/or permission denied");
	}

	private static void startObserving() {
		// Observers are created once; a second call while both exist leaves the count sources
		// unchanged.
		if (picturesObserver != null && dcimObserver != null)
		{
			return;
		}
		// From API 29 the folder name comes from DIRECTORY_SCREENSHOTS; below it the literal
		// "Screenshots" is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			File picturesFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + Environment.DIRECTORY_PICTURES + File.separator + Environment.DIRECTORY_SCREENSHOTS + File.separator);
			File dcimFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + Environment.DIRECTORY_DCIM + File.separator + Environment.DIRECTORY_SCREENSHOTS + File.separator);
			picturesObserver = new FileObserver(picturesFolder, FileObserver.CREATE) {
				@Override
				public void onEvent(int event, String path) {
					// Every file created in either folder counts, so one screenshot saved to both
					// folders counts twice.
					captureCount.getAndIncrement();
				}
			};
			dcimObserver = new FileObserver(dcimFolder, FileObserver.CREATE) {
				@Override
				public void onEvent(int event, String path) {
					captureCount.getAndIncrement();
				}
			};
		} else {
			String internalFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Screenshots" + File.separator;
			String secondaryFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + Environment.DIRECTORY_DCIM + File.separator + "Screenshots" + File.separator;
			picturesObserver = new FileObserver(internalFolder, FileObserver.CREATE) {
				@Override
				public void onEvent(int event, String path) {
					captureCount.getAndIncrement();
				}
			};
			dcimObserver = new FileObserver(secondaryFolder, FileObserver.CREATE) {
				@Override
				public void onEvent(int event, String path) {
					captureCount.getAndIncrement();
				}
			};
		}
		picturesObserver.startWatching();
		dcimObserver.startWatching();
	}

	@TargetApi(34)
	private synchronized static void registerScreenCapture(Activity activity) {
		// One callback instance is shared by every activity so that unregistering can pass the
		// same object.
		if (screenCaptureCallback == null) {
			screenCaptureCallback = new Activity.ScreenCaptureCallback() {
				@Override
				public void onScreenCaptured() {
					captureCount.getAndIncrement();
				}
			};
		}
		// Registered on each activity start; an activity started twice without stopping is
		// registered twice but held once in the set.
		activity.registerScreenCaptureCallback(activity.getMainExecutor(), screenCaptureCallback);
		activities.add(activity);
	}

	public synchronized static void start(Context context) throws PermissionDeniedException {
		if (started) {
			return;
		}

		// Throws before any state changes, so a denied start leaves started false and can be
		// retried.
		requirePermissions(context);
		captureCount.set(0);
		boolean is34orGreater = isApi34OrLater();
		if (is34orGreater) {
			// On API 34 and later capture callbacks replace file watching; activities already
			// started before this are not covered.
			registerLifecycle(context);
		} else {
			startObserving();
		}

		// Set last, so a failure during setup lets a later start try again.
		started = true;
	}

	/**
	 * Unregister the screen capture listener
	 * @param activity the activity to detach the callback from
	 */
	private synchronized static void unregisterScreenCapture(Activity activity) {
		// Unregisters only activities recorded by registerScreenCapture, so a stop with no prior
		// start is a no-op.
		if (activities.remove(activity)) {
			activity.unregisterScreenCaptureCallback(screenCaptureCallback);
		}
	}

	/**
	 * Binds a lifecycle callback listener to listen specifically for {@see Activity#onStart} and {@see Activity#onStop} so that we can register and unregister their ScreenCaptureCallback. API 34 only.
	 * @param context the context that the signal was started with.
	 */
	private synchronized static void registerLifecycle(Context context)
	{
		// Each call replaces the field, but start runs it at most once while started stays true.
		lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onActivityStarted(Activity activity) {
				registerScreenCapture(activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {
				unregisterScreenCapture(activity);
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		};
		((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	/**
	 * Checks if the permission has been granted for this app
	 * @param context the application context
	 * @param permission The permission to check
	 * @return True if granted, False if not
	 */
	private static boolean hasPermission(Context context, Permission permission)
	{
		return PermissionUtils.hasPermission(context, permission.getName());
	}

	/**
	 * Determines if current API version is 34 or later
	 * @return True if 34 or later, False if 33 or below
	 */
	@TargetApi(34)
	private static boolean isApi34OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
	}

	/**
	 * Ensures the permission needed on the current API level has been granted
	 * @throws PermissionDeniedException if the needed permission has not been granted
	 */
	@TargetApi(34)
	private static void requirePermissions(Context context) throws PermissionDeniedException {
		final boolean canDetectScreenCapture = isApi34OrLater();
		// API 34 and later need DETECT_SCREEN_CAPTURE; earlier levels need READ_EXTERNAL_STORAGE
		// to watch the folders.
		if (canDetectScreenCapture) {
			requirePermission(context, Permission.DETECT_SCREEN_CAPTURE);
		} else {
			requirePermission(context, Permission.READ_EXTERNAL_STORAGE);
		}
	}

	/**
	 * Ensures the permission has been granted
	 * @param action the permission needed
	 * @throws PermissionDeniedException if the app doesn't have the permission
	 */
	private static void requirePermission(Context context, Permission action) throws PermissionDeniedException {
		if (!hasPermission(context, action)) {
			throw new PermissionDeniedException(action);
		}
	}

}
