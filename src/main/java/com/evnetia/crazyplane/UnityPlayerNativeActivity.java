/*
 * Hosts a Unity player inside a NativeActivity and adds microphone input, ads, store rating and
 * Google Play Games sign-in, leaderboard and score submission. While resumed, a 10 ms timer reads
 * the recorder and sends sound peaks to Unity's "voice" object. Static methods reach the activity
 * through the static self field: some act at once on the UI thread, while others set 0/1 flags
 * that a second timer polls and clears. Lifecycle callbacks are passed on to UnityPlayer, the SDK
 * class and GameHelper, and onPause/onResume release and rebuild the recorder and the wake lock.
 */
package com.evnetia.crazyplane;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.common.gameutils.GameHelper;
import com.common.gameutils.GameHelperListener;
import com.google.android.gms.games.Games;
import com.evnetia.star.SDK;
import com.evnetia.star.ads.AdBannerType;
import com.evnetia.star.ads.dialog.listener.OnExitListener;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity implements
		GameHelperListener {
	/**
	 * Request code for the leaderboard activity; onActivityResult hands every result to mHelper
	 * whatever its code.
	 */
	final static int RC_UNUSED = 5001;
	protected UnityPlayer mUnityPlayer;

	/**
	 * Tried in ascending order, so the lowest rate that initializes wins; 8000 Hz with 8-bit mono
	 * is the first combination tried.
	 */
	private static int[] mSampleRates = new int[] { 8000, 11025, 22050, 44100 };
	/**
	 * Stops and releases any recorder already in audioRecord but does not clear the field, so
	 * callers must store the return value in audioRecord.
	 */
	public AudioRecord findAudioRecord() {

		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
		}
		// Tries every rate, format and channel combination from lowest to highest and returns the
		// first recorder that reports STATE_INITIALIZED, releasing each one that does not. Returns
		// null when none does; onResume and onPause then leave the recorder alone.
		for (int rate : mSampleRates) {
			for (short audioFormat : new short[] {
					AudioFormat.ENCODING_PCM_8BIT,
					AudioFormat.ENCODING_PCM_16BIT }) {
				for (short channelConfig : new short[] {
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.CHANNEL_IN_STEREO }) {
					try {
						Log.d("record", "Attempting rate " + rate + "Hz, bits: " + audioFormat + ", channel: "+ channelConfig);
						// getMinBufferSize returns a size in bytes, and the same number is used
						// below both as the short array length and as the recorder's byte size.
						bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);

						if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
							// check if we can instantiate and have a success
							bufferSize +=100;
							// voice_buffer and bufferSize are shared statics, overwritten on each
							// attempt, so after a successful return they belong to the recorder
							// returned; update() reads both.
							voice_buffer = new short[bufferSize];
							AudioRecord recorder = new AudioRecord(AudioSource.DEFAULT, rate,channelConfig,audioFormat,bufferSize);
							if (recorder.getState() == AudioRecord.STATE_INITIALIZED)
								return recorder;
							// Frees the native resources of a recorder that failed to initialize
							// before the next combination is tried.
							recorder.release();
						}
					} catch (Exception e) {
						// Exceptions from getMinBufferSize or the constructor are logged, and the
						// search moves on to the next combination.
						Log.e("record", rate + "Exception, keep trying.", e);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Set in onCreate and onResume, started in onResume, stopped, released and set to null in
	 * onPause.
	 */
	static AudioRecord audioRecord = null;
	static final int frequency = 44100;
	static final int channelConfiguration = 2;
	static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	static int count = 0;
	static short[] voice_buffer = null;
	static int bufferSize = 0;
	/**
	 * Holds the peak last sent to Unity; after each tick this is the peak of the second half.
	 */
	static short maxVoiceData = 0;

	/**
	 * Created while the activity is constructed, so it posts to the main thread's looper; both the
	 * recorder timer and its reads run there.
	 */
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			update();
			// Re-arms itself every 10 ms; only onPause stops the loop, by removing the callbacks.
			handler.postDelayed(this, 10);
		}

		// Sends the peak amplitude of each half of the read buffer to Unity
		private void update() {

			// Runs every 10 ms on the main thread, so it takes only the samples already recorded
			// and never waits. Needs audioRecord non-null and recording; onPause removes this
			// runnable before it sets audioRecord to null. With 8-bit PCM the short buffer would
			// not match the recorder's format.
			int bufferReadResult = audioRecord.read(voice_buffer, 0, bufferSize, AudioRecord.READ_NON_BLOCKING);
			short sample;
			short peak = 0;
			// Splits the samples read into two halves and sends one peak per half, so Unity gets
			// two values per tick. A negative result from read() makes mid negative, so both
			// loops are skipped and zeros are sent.
			short	mid = (short) (bufferReadResult/2);	
			// Worked example: read returns 200, so mid is 100; the first loop scans samples 0 to
			// 99 and the second scans 100 to 199.
			for (int i = 0; i < mid; i++) {
				sample = voice_buffer[i];
				if (sample < 0) {
					// Absolute value in short arithmetic; -32768 negates back to -32768, which
					// never exceeds peak, so that sample adds nothing to the peak.
					sample = (short) (0 - sample);
				}

				if (peak < sample) {
					peak = sample;
				}

			}
			maxVoiceData = peak;
			// Passes the peak as a decimal string to the getVoice method of the Unity object named
			// "voice".
			UnityPlayer.UnitySendMessage("voice", "getVoice", (maxVoiceData)
					+ "");

			// Reset so the second half gets its own peak rather than the larger of both halves.
			peak = 0;
			for (int i =mid; i < bufferReadResult; i++) {
				sample = voice_buffer[i];
				if (sample < 0) {
					sample = (short) (0 - sample);
				}

				if (peak < sample) {
					peak = sample;
				}

			}
			maxVoiceData = peak;

			UnityPlayer.UnitySendMessage("voice", "getVoice", (maxVoiceData)
					+ "");
		}

	};

	private Handler handler_call = new Handler();
	/**
	 * Polls the static flags on the main thread. appQuit and rate lead to work here, and each flag
	 * is set back to 0 so it acts once per request; onCreate delays the first run by 50 seconds.
	 */
	private Runnable runnable_call = new Runnable() {
		@Override
		public void run() {
			if (appQuit == 1) {
				appQuit = 0;
				// Shows the SDK exit flow; its exit callback kills the process.
				normal_quit();
			}

			if (gamePause == 1) {
				gamePause = 0;
			}

			if (gameResume == 1) {
				gameResume = 0;
			}

			if (fullAd == 1) {
				fullAd = 0;
			}
			if (rate == 1) {
				rate = 0;
				rateView();
			}

			if (openGoogle == 1) {
				openGoogle = 0;
			}

			if (openGoogleLeaderboard == 1) {
				openGoogleLeaderboard = 0;
			}

			if (submitScore == 1) {
				submitScore = 0;
			}

			// Latches true once adView is non-null and never goes back to false.
			if (!isShowAdView) {
				if (adView != null) {
					isShowAdView = true;
				}
			}
			// Re-posts itself every 10 ms until onDestroy removes it.
			handler_call.postDelayed(this, 10);
		}

	};
	boolean isShowAdView = false;
	PowerManager.WakeLock wakeLock;
	/**
	 * Set in onCreate; the static methods dereference it, so they throw NullPointerException if
	 * called before any instance is created.
	 */
	public static UnityPlayerNativeActivity self;
	/**
	 * Request flags use 0 for idle and 1 for pending; the static methods set them and
	 * runnable_call clears them.
	 */
	public static int appQuit = 0;
	public static int gamePause = 0;
	public static int gameResume = 0;
	public static int fullAd = 0;
	/**
	 * Call counters for submitScore and pauseAd, used to show an ad only on every third or every
	 * second call.
	 */
	public static int fullAd_n = 0;
	public static int pauseAd_n = 0;
	public static int rate = 0;
	public static int openGoogle = 0;
	public static int openGoogleLeaderboard = 0;
	public static int submitScore = 0;
	public static int score = 0;
	// google
	static GameHelper mHelper;

	/**
	 * Starts the SDK exit flow at once on the UI thread and also sets the flag, so runnable_call
	 * calls normal_quit on its next tick if the process is still alive.
	 */
	public static void appQuit() {
		appQuit = 1;
		Log.d("record", "**********************************");
		Log.d("record", "*********appQuit***************");
		Log.d("record", "**********************************");
		self.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SDK.exit(UnityPlayerNativeActivity.self, new OnExitListener() {
					
					@Override
					public void onExitEvent() {
						Process.killProcess(Process.myPid());
					}
				});
			}
		});
	}

	public static void gamePause() {
		gamePause = 1;
		Log.d("record", "**********************************");
		Log.d("record", "*********gamePause***************");
		Log.d("record", "**********************************");
		self.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

	}

	public static void gameResume() {
		gameResume = 1;

		Log.d("record", "**********************************");
		Log.d("record", "*********gameResume***************");
		Log.d("record", "**********************************");

		self.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public static void fullAd() {
	}

	/**
	 * Worked example: the first call raises the count to 1 and shows nothing; the second raises it
	 * to 2, resets it to 0 and shows the game ad.
	 */
	public static void pauseAd() {
		Log.d("record", "**********************************");
		Log.d("record", "*********pauseAd***************" + fullAd_n);
		Log.d("record", "**********************************");
		pauseAd_n++;
		if (pauseAd_n >= 2) {
			pauseAd_n = 0;

			self.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					SDK.showGameAd(self); 
				}

			});
		}
	}

	void showFullad() {
		SDK.showGameAd(this); 
	}

	/**
	 * Only sets the flag; the store page opens on the next runnable_call tick, so no sooner than
	 * 50 seconds after onCreate.
	 */
	public static void rate() {
		rate = 1;
		Log.d("record", "**********************************");
		Log.d("record", "*********rate***************");
		Log.d("record", "**********************************");
	}

	void rateView() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Begins sign-in directly on the calling thread, and onSignInSucceeded later notifies Unity;
	 * mHelper must already exist from onCreate.
	 */
	public static void openGoogle() {
		openGoogle = 1;

		Log.d("record", "**********************************");
		Log.d("record", "*********openGoogle***************");
		Log.d("record", "**********************************");
		mHelper.beginUserInitiatedSignIn();
	}

	public void _openGoogle() {
		mHelper.beginUserInitiatedSignIn();
	}

	public static void openGoogleLeaderboard() {
		openGoogle = 1;
		Log.d("record", "**********************************");
		Log.d("record", "*********openGoogleLeaderboard***************");
		Log.d("record", "**********************************");
		// Opened only while signed in. The result comes back to onActivityResult with RC_UNUSED
		// and is passed on to mHelper.
		if (mHelper.isSignedIn())
			self.startActivityForResult(
					Games.Leaderboards.getLeaderboardIntent(  mHelper.getApiClient(),
							"YOUR_LEADERBOARD_ID"), RC_UNUSED);
	}

	/**
	 * Worked example: calls 1 and 2 only post an empty runnable, and call 3 shows the game ad and
	 * resets the count to 0. The leaderboard gets the static score as it is when this method runs.
	 */
	public static void submitScore() {
		
		Log.d("record", "**********************************");
		Log.d("record", "*********fullAd***************" + fullAd_n);
		Log.d("record", "**********************************");
		fullAd_n++;
		if (fullAd_n >= 3) {
			fullAd_n = 0;
			self.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					SDK.showGameAd(self);
				}

			});
		}
		else
		{
			self.runOnUiThread(new Runnable() {

				@Override
				public void run() {
				}

			});
		}

		submitScore = 1;
		// Score submission is attempted only while signed in. Any exception is logged, and a
		// failed submit does not reach Unity.
		try {
			if (mHelper.isSignedIn()) {
				Games.Leaderboards.submitScore(mHelper.getApiClient(),
						"YOUR_LEADERBOARD_ID", score);

			}
		} catch (Exception e) {
			Log.e("record", "submitScore failed", e);
		}
		Log.d("record", "**********************************");
		Log.d("record", "*********submitScore***************");
		Log.d("record", "**********************************");
	}

	public void _submitScore() {
	}

	/**
	 * On the UI thread, shows the full-screen ad and then requests a banner at the bottom center.
	 */
	public static void openFirstFullAd() {
		Log.d("record", "**********************************");
		Log.d("record", "*********openFirstFullAd***************");
		Log.d("record", "**********************************");

		self.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SDK.showFullScreen(self);  
				SDK.adRequestBanner(self, AdBannerType.CENTER_BOTTOM);
			}
		});

	}

	View adView;

	/**
	 * Lays a full-size vertical LinearLayout over the existing content and adds adView to it
	 * full-width at the bottom; adView must be set first.
	 */
	private void setupAds() {

		// Create a LinearLayout to hold the ad view.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// This LinearLayout is bound only on the bottom.
		layout.setGravity(Gravity.BOTTOM);
		UnityPlayerNativeActivity.this.addContentView(layout,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(adView, adParams);
	}

	PopupWindow popUp;
	LinearLayout layout;
	LinearLayout mainLayout;

	float Swidth, Sheight;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Gives back the window surface that NativeActivity takes in its own onCreate, so the
		// UnityPlayer view set below can draw into the window.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);

		self = this;

		// Only finds the recorder; recording starts in onResume.
		audioRecord = findAudioRecord();
		Log.d("record", "**********************************");
		Log.d("record", "*********activity***************");
		Log.d("record", "**********************************");

		mUnityPlayer = new UnityPlayer(this);
		// Hides the status bar unless Unity's settings hold hide_status_bar set to false.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// GLES mode defaults to 1 when the setting is missing, and a 32-bit color buffer is not
		// requested.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);

		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		playerView.requestFocus();

		Log.d("record", "**********************************");
		Log.d("record", "*********sdk***************");
		Log.d("record", "**********************************");

		SDK.onCreate(this);


		// -----------google SignIn
		mHelper = new GameHelper(this, 1); // games client
		mHelper.enableDebugLog(false);
		// Registers this activity, a GameHelperListener, for the sign-in callbacks below.
		mHelper.setup(this);

		// The 50000 ms delay means flags set during the first 50 seconds wait until polling
		// begins.
		handler_call.postDelayed(runnable_call, 50000);// start для update

	}

	/**
	 * Does nothing unless adView is set. Otherwise it replaces the content view, the Unity player
	 * view included, with an empty mainLayout and shows a 320 by 50 popup holding adView at the
	 * bottom, anchored to that layout.
	 */
	public void showAdPopup() {
		if (adView != null) {
			popUp = new PopupWindow(this);
			popUp.setWidth(320);
			popUp.setHeight(50);
			popUp.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			popUp.setClippingEnabled(false);

			layout = new LinearLayout(this);
			mainLayout = new LinearLayout(this);

			// Negative padding lets the ad run a few pixels past the popup's edges, and clipping
			// is off so it is not cut.
			layout.setPadding(-5, -5, -5, -5);

			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);

			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(adView, params);

			popUp.setContentView(layout);

			setContentView(mainLayout, params);
			popUp.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);

			popUp.update();
		}
	}

	@Override
	protected void onDestroy() {
		SDK.onDestroy(this);
		// Stops the flag polling before Unity quits, so no flag handler runs against a player that
		// has quit.
		handler_call.removeCallbacks(runnable_call);
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Pause Unity
	@Override
	protected void onPause() {
		SDK.onPause(this);
		super.onPause();

		mUnityPlayer.pause();
		// Without a recorder (none found) there is nothing to stop.
		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
		}
		// Cleared whether or not a recorder existed, so onResume always searches again for a new
		// recorder.
		audioRecord=null;
		if (wakeLock != null) {
			// onResume creates and acquires a new wake lock each time, so every acquire is paired
			// with this one release.
			wakeLock.release();
		}
		// Both this and the runnable run on the main thread, so no tick can run between clearing
		// audioRecord and this removal.
		handler.removeCallbacks(runnable);

	}

	// Resume Unity
	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();

		if (audioRecord == null) {
			audioRecord = findAudioRecord();
		}

		if (audioRecord != null)
			audioRecord.startRecording();

		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Keeps the screen on at full brightness while resumed; ON_AFTER_RELEASE resets the
		// user-activity timer on release, so the screen stays on a little longer after the lock is
		// released.
		wakeLock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, "MyActivity");
		wakeLock.acquire();

		// Posted only after startRecording so the first read hits an active recorder, and only
		// when a recorder was found.
		if (audioRecord != null)
			handler.postDelayed(runnable, 10);// start для update
		SDK.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDK.onStart(this);

		// Lets GameHelper connect its API client while the activity is visible, and onStop
		// disconnects it.
		mHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		SDK.onStop(this);
		mHelper.onStop();
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so when the SDK returns false the back press is
		// consumed and the activity stays.
		if (SDK.onBackPressed()) {
			SDK.exit(this, new OnExitListener() {
				
				@Override
				public void onExitEvent() {
					SDK.exitExtra();
					Process.killProcess(Process.myPid());
				}
			});
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// Multiple-key events go straight to UnityPlayer
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events go to Unity; every other event takes the normal dispatch path.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(),
					event.getRepeatCount(), event);
		return super.dispatchKeyEvent(event);
	}

	public void normal_quit() {
		Log.d("record", "**********************************");
		Log.d("record", "*********SDK.exit***************");
		Log.d("record", "**********************************");
		SDK.exit(this, new OnExitListener() {
			
			@Override
			public void onExitEvent() {
				SDK.exitExtra();
				Process.killProcess(Process.myPid());
			}
		});
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		// Tells the Unity object "homeController" that sign-in succeeded; a failed sign-in sends
		// nothing.
		UnityPlayer.UnitySendMessage("homeController", "loginGoogle", "");
	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// Every result goes to mHelper, which picks out its own sign-in request codes.
		mHelper.onActivityResult(request, response, data);
	}

}
