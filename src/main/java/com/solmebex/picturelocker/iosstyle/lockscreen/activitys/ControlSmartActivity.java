/*
 * Acts as a launcher that, on creation, reads the "key_start" extra and then either opens one
 * system screen or app for a result or prepares the camera flash. The screens are alarm, camera,
 * calculator, music player, emergency dialer, and airplane or data settings. Each launcher first
 * calls visibleLockNormal(false) on the running ShowPhotoLockService and starts the home watcher.
 * A Home press brings the lock back through the service and finishes this activity. So does a
 * result that comes back while the "service_running" preference is not "No", except for the
 * emergency dialer, which does not finish. The static mInstance, camera and params are shared
 * across instances, and the flash toggles act only once getCamera has opened the camera.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.solmebex.picturelocker.iosstyle.lockscreen.R;
import com.solmebex.picturelocker.iosstyle.lockscreen.callbacks.OnHomePressedListener;
import com.solmebex.picturelocker.iosstyle.lockscreen.services.ShowPhotoLockService;
import com.solmebex.picturelocker.iosstyle.lockscreen.utils.HomeWatchClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlSmartActivity extends Activity {

	private static ControlSmartActivity mInstance;
	/**
	 * Request codes 200 to 206 all take the same branch in onActivityResult; the emergency dialer
	 * uses the literal 12, which has its own branch.
	 */
	private final static int CAMERA_ACTIVITY_REQUEST_CODE = 200;
	private final static int CALCULATOR_ACTIVITY_REQUEST_CODE = 201;
	private final static int ALARMMANAGER_ACTIVITY_REQUEST_CODE = 202;
	private final static int MUSIC_PLAYER_ACTIVITY_REQUEST_CODE = 203;
	private final static int FLIGHT_MODE_ACTIVITY_REQUEST_CODE = 204;
	private final static int AIRPLANE_MODE_ACTIVITY_REQUEST_CODE = 205;
	private final static int G3_MODE_ACTIVITY_REQUEST_CODE = 206;
	/**
	 * Started by each launcher before it opens another screen, and stopped when a result returns
	 * or onFinish runs; onFinish also sets it to null.
	 */
	private HomeWatchClass mHomeWatcherClass;
	private SharedPreferences sharedPreferences;
	// flash camera
	private static Camera camera;
	/**
	 * Static like camera, so it outlives this activity; set by getCamera and re-read by the
	 * turn-on and turn-off paths, which return early while it or camera is null.
	 */
	static Camera.Parameters params;
	/**
	 * Torch state as this instance last set it; as an instance field it starts at false in a new
	 * activity even while the static camera is still held.
	 */
	private boolean isFlashOn;
	private boolean hasFlash;

	/**
	 * Explicit settings component that build3G starts with ACTION_MAIN.
	 */
	private final static String SETTINGS_CLASS_DATA_USAGE_SETTINGS = "com.android.settings.Settings$DataUsageSummaryActivity";
	private final static String SETTINGS_PACKAGE = "com.android.settings";

	/**
	 * Returns null before any onCreate, and after onFinish or onDestroy of the current instance.
	 */
	public static ControlSmartActivity getInstance() {
		return mInstance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		mHomeWatcherClass = new HomeWatchClass(this);
		sharedPreferences = getSharedPreferences("pre_PhotoIOSLockscreen", MODE_PRIVATE);
		// A Home press and a long press both call visibleLockNormal(true) and finish; if the
		// service is not running nothing happens and this activity stays open.
		mHomeWatcherClass.setOnHomePressedListener(new OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				ShowPhotoLockService services = ShowPhotoLockService.getInstance();
				if (services != null) {
					try {
						services.visibleLockNormal(true);
						onFinish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onHomeLongPressed() {
				ShowPhotoLockService services = ShowPhotoLockService.getInstance();
				if (services != null) {
					try {
						services.visibleLockNormal(true);
						onFinish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Runs after the watcher and preferences exist, because the launchers call startWatch on
		// the watcher.
		startUp();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A missing "service_running" key reads as "No", and the match ignores case, so "no" also
		// finishes here without touching the lock.
		String statusService = sharedPreferences.getString("service_running", "No");
		if (statusService.equalsIgnoreCase("No")) {
			onFinish();
		} else {
			// Request 12 brings the lock back with visibleLockNormal(true) and stops watching but
			// does not finish; codes 200 to 206 call visibleLock(true) instead and then finish;
			// any other code does nothing.
			if (requestCode == 12) {
				ShowPhotoLockService services = ShowPhotoLockService.getInstance();
				if (services != null) {
					try {
						services.visibleLockNormal(true);
						mHomeWatcherClass.stopWatch();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (requestCode == CAMERA_ACTIVITY_REQUEST_CODE
					|| requestCode == CALCULATOR_ACTIVITY_REQUEST_CODE
					|| requestCode == ALARMMANAGER_ACTIVITY_REQUEST_CODE
					|| requestCode == MUSIC_PLAYER_ACTIVITY_REQUEST_CODE
					|| requestCode == FLIGHT_MODE_ACTIVITY_REQUEST_CODE
					|| requestCode == G3_MODE_ACTIVITY_REQUEST_CODE || requestCode == AIRPLANE_MODE_ACTIVITY_REQUEST_CODE) {
				ShowPhotoLockService services = ShowPhotoLockService.getInstance();
				if (services != null) {
					try {
						services.visibleLock(true);
						mHomeWatcherClass.stopWatch();
						onFinish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Keys match ignoring case, so "Flash" runs buildFlash; a missing or unknown key launches
	 * nothing and leaves the activity open. "filghtmode" and "plane" both open the airplane-mode
	 * settings, with codes 204 and 205, which onActivityResult treats alike.
	 */
	private void startUp() {
		String key = getIntent().getStringExtra("key_start");

		if (key != null) {
			if (key.equalsIgnoreCase("calculator")) {
				buildCalculator();
			} else if (key.equalsIgnoreCase("alarm")) {
				buildAlarmclock();
			} else if (key.equalsIgnoreCase("iphone_camera")) {
				buildCamera();
			} else if (key.equalsIgnoreCase("emergency")) {
				buildEmergencyDialer();
			} else if (key.equalsIgnoreCase("flash")) {
				buildFlash();
			} else if (key.equalsIgnoreCase("music")) {
				buildMusicPlayer();
			} else if (key.equalsIgnoreCase("filghtmode")) {
				buildFlightMode();
			} else if (key.equalsIgnoreCase("plane")) {
				buildPlaneMode();
			} else if (key.equalsIgnoreCase("3g")) {
				build3G();
			}
		}
	}

	/**
	 * The watcher is stopped and nulled once, so later calls skip the stop. The static mInstance is
	 * cleared after finish is requested.
	 */
	public void onFinish() {
		try {
			if (mHomeWatcherClass != null) {
				mHomeWatcherClass.stopWatch();
				mHomeWatcherClass = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// finish only requests the close; onDestroy runs later and releases the camera.
		finish();
		mInstance = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopCamera();
		// Cleared only if it still points here, so a newer instance that has already set mInstance
		// in its own onCreate keeps it.
		if (mInstance == this) {
			mInstance = null;
		}
	}

	/**
	 * Builds and fires an intent to set an alarm
	 */
	public void buildAlarmclock() {
		ShowPhotoLockService services = ShowPhotoLockService.getInstance();
		if (services != null) {
			try {
				// The service call and startWatch come before the launch, so a Home press while
				// the other screen is up brings the lock back; every launcher below uses the same
				// order. If the service is not running, nothing is launched.
				services.visibleLockNormal(false);
				mHomeWatcherClass.startWatch();
				Intent intent = new Intent("android.intent.action.SET_ALARM");
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, ALARMMANAGER_ACTIVITY_REQUEST_CODE);
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}

	/*
	 * show screen plane mode
	 */
	public void buildPlaneMode() {
		ShowPhotoLockService services = ShowPhotoLockService.getInstance();
		if (services != null) {
			try {
				services.visibleLockNormal(false);
				mHomeWatcherClass.startWatch();
				Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, AIRPLANE_MODE_ACTIVITY_REQUEST_CODE);
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}

	/**
	 * Show setting data usage activity to turn on/off 3g.
	 */
	public void build3G() {
		ShowPhotoLockService services = ShowPhotoLockService.getInstance();
		if (services != null) {
			try {
				services.visibleLockNormal(false);
				mHomeWatcherClass.startWatch();
				Intent intent = new Intent(Intent.ACTION_MAIN, null);
				// Starts the settings class named above directly; only ActivityNotFoundException
				// is caught here, and it is logged at verbose level.
				intent.setComponent(new ComponentName(SETTINGS_PACKAGE, SETTINGS_CLASS_DATA_USAGE_SETTINGS));
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, G3_MODE_ACTIVITY_REQUEST_CODE);
			} catch (ActivityNotFoundException e) {
				Log.v("fff", "Data settings usage Activity is not present");
			}
		}
	}

	/**
	 * Starts the emergency dialer activity.
	 */
	public void buildEmergencyDialer() {
		// With no dialer to open, the lock comes back and this activity finishes.
		ShowPhotoLockService services = ShowPhotoLockService.getInstance();
		if (services != null) {
			services.visibleLockNormal(false);
			mHomeWatcherClass.startWatch();
			Intent intent = new Intent("com.android.phone.EmergencyDialer.DIAL");
			try {
				// Code 12 makes onActivityResult bring the lock back without finishing this
				// activity.
				startActivityForResult(intent, 12);
			} catch (ActivityNotFoundException e) {
				services.visibleLockNormal(true);
				onFinish();
			}
		}
	}

	public void buildCamera() {
		ShowPhotoLockService services = ShowPhotoLockService.getInstance();
		if (services != null) {
			try {
				services.visibleLockNormal(false);
				mHomeWatcherClass.startWatch();
				Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, CAMERA_ACTIVITY_REQUEST_CODE);
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}

	public void buildFlightMode() {
		ShowPhotoLockService services = ShowPhotoLockService.getInstance();
		if (services != null) {
			try {
				services.visibleLockNormal(false);
				mHomeWatcherClass.startWatch();
				Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, FLIGHT_MODE_ACTIVITY_REQUEST_CODE);
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}

	public void buildMusicPlayer() {
		ShowPhotoLockService services = ShowPhotoLockService.getInstance();
		if (services != null) {
			try {
				services.visibleLockNormal(false);
				mHomeWatcherClass.startWatch();
				Intent intent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, MUSIC_PLAYER_ACTIVITY_REQUEST_CODE);
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}

	public void buildCalculator() {
		ShowPhotoLockService services = ShowPhotoLockService.getInstance();
		if (services != null) {
			try {
				services.visibleLockNormal(false);
				mHomeWatcherClass.startWatch();
				// Holds at most one entry, since the loop breaks at the first match.
				List<Map<String, Object>> installedApplications = new ArrayList<Map<String, Object>>();
				PackageManager packageManager = getPackageManager();

				// The first package with a launcher activity whose lowercased name contains "calcul"
				// wins; for example, "com.android.calculator2" matches. If none match, nothing is
				// launched.
				List<PackageInfo> appInfo = packageManager.getInstalledPackages(0);
				for (PackageInfo info : appInfo) {
					ApplicationInfo applicationInfo = info.applicationInfo;
					if (info.packageName.toLowerCase().contains("calcul")
							&& packageManager.getLaunchIntentForPackage(info.packageName) != null) {
						Map<String, Object> installedApplicationInfo = new HashMap<String, Object>();
						installedApplicationInfo.put("appName", applicationInfo.loadLabel(packageManager));
						installedApplicationInfo.put("packageName", info.packageName);
						installedApplications.add(installedApplicationInfo);
						break;
					}
				}
				if (installedApplications.size() > 0) {
					// The launch intent is looked up again for the stored package name; the loop
					// has already checked that it was not null.
					Intent intent = packageManager.getLaunchIntentForPackage((String) installedApplications.get(0)
							.get("packageName"));
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, CALCULATOR_ACTIVITY_REQUEST_CODE);
				}
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}

	/**
	 * The camera is opened before the feature check. On a device without flash, the user sees a
	 * toast but the camera stays held until this activity is destroyed.
	 */
	public void buildFlash() {
		getCamera();
		checkflashsystem(this);
	}

	// get camera hold
	public static void getCamera() {
		if (camera == null) {
			try {
				camera = Camera.open();
				params = camera.getParameters();
			} catch (RuntimeException e) {
			}
		}
	}

	/**
	 * Picks the icon from the cached params rather than asking the camera, and torch mode shows
	 * the on icon. If reading fails, for example with params still null, the camera is released
	 * and the off icon is shown.
	 */
	public void addflashmode(ImageButton buttonflash) {
		try {
			if (Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())) {
				buttonflash.setImageResource(R.drawable.ic_flash_on);
			} else {
				buttonflash.setImageResource(R.drawable.ic_flash_off);
			}
		} catch (Exception e) {
			stopCamera();
			buttonflash.setImageResource(R.drawable.ic_flash_off);
		}

	}

	/**
	 * Asks the package manager for the camera-flash feature and caches the answer in hasFlash.
	 */
	public Boolean checkFlashFeature(Context context) {
		// check if there is any flash cam first.
		hasFlash = context.getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		return hasFlash;
	}

	/**
	 * Shows a short toast and returns false when there is no flash; buildFlash ignores the result.
	 */
	public boolean checkflashsystem(Context activity) {
		if (!checkFlashFeature(activity)) {
			Toast.makeText(activity, "no flash!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Flips the torch according to isFlashOn; ivON and ivOFF are drawable resource ids that are
	 * set on the button after the switch.
	 */
	public void checkflash(ImageView button, int ivON, int ivOFF) {
		if (isFlashOn)
			turnOffFlash(button, ivON, ivOFF);
		else
			turnOnFlash(button, ivON, ivOFF);
	}

	private void turnOffFlash(ImageView button, int ivON, int ivOFF) {
		if (isFlashOn) {
			if (camera == null || params == null) {
				return;
			}

			// Parameters are read fresh from the camera before the mode change. isFlashOn and the
			// icon change only after the camera calls return, so an exception leaves both as they
			// were.
			params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
			camera.stopPreview();
			isFlashOn = false;
			toggleButtonImage(button, ivON, ivOFF);
		}
	}

	private void toggleButtonImage(ImageView button, int ivON, int ivOFF) {
		if (isFlashOn) {
			button.setImageResource(ivON);
		} else {
			button.setImageResource(ivOFF);
		}

	}

	private void turnOnFlash(ImageView button, int ivON, int ivOFF) {
		if (!isFlashOn) {
			if (camera == null || params == null) {
				return;
			}

			params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
			// Preview is started after torch mode is applied; the turn-off path stops it after
			// setting the flash mode to off.
			camera.startPreview();
			isFlashOn = true;
			toggleButtonImage(button, ivON, ivOFF);
		}

	}

	/**
	 * Releases and nulls the static camera but leaves params as is, so addflashmode can still read
	 * the last values while the toggles return early.
	 */
	public void stopCamera() {
		try {
			if (camera != null) {
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
