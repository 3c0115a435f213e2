/*
 * Robolectric tests drive the heart-beat scanner through its thumb view using ScanHost helpers,
 * then check the activity's animations, thumb image, media players, the shadow vibrator and the
 * next started activity. Each test gets a fresh activity from setUp. A 3500 ms hold is expected to
 * open ResultActivity, while shorter holds must leave the scanner idle and able to scan again.
 */
package com.lanmelix.heartbeat.prank;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.*;
import android.view.View;
import android.widget.ImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowVibrator;

import com.androbeings.fingerprint.heartbeat.prank.heartrate.free.R;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatActivityTest {

	HeartBeatActivity act;
	ShadowVibrator vibrator;

	@Before
	public void setUp() {
		act = ScanHost.start();
		vibrator = shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE));
	}

	/**
	 * Presses, holds and lifts in that order, then returns the intent of the activity started
	 * during the scan, or null when none was started.
	 */
	Intent scan(long ms) {
		ScanHost.touch(act, ACTION_DOWN);
		ScanHost.hold(ms);
		ScanHost.touch(act, ACTION_UP);
		return shadowOf(act).getNextStartedActivity();
	}

	/**
	 * Gives the resource id the view's current drawable was built from, so it can be compared with
	 * R.drawable ids.
	 */
	static int shown(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	void assertIdle() {
		assertEquals(View.INVISIBLE, act.heart.getVisibility());
		assertEquals(View.INVISIBLE, act.scan_an.getVisibility());
		assertEquals(R.drawable.scanner_stat, shown(act.imgViewThumb));
	}

	@Test
	public void launchShowsIdleScanner() {
		assertIdle();
		assertTrue(act.tp != null && act.findViewById(R.id.adView).isShown());
	}

	@Test
	public void pressRunsScan() {
		ScanHost.touch(act, ACTION_DOWN);
		ScanHost.hold(100);
		assertTrue(((AnimationDrawable) act.heart.getBackground()).isRunning());
		assertTrue(((AnimationDrawable) act.scan_an.getBackground()).isRunning());
		assertEquals(R.drawable.scan_scanning, shown(act.imgViewThumb));
		assertTrue(act.imgViewBar.getAnimation().hasStarted() && act.scanMediaPlayer.isPlaying());
		assertEquals(100, vibrator.getMilliseconds());
	}

	@Test
	public void fullHoldBeepsThenOpensResult() {
		Intent started = scan(3500);
		assertTrue(act.scanMediaPlayer == null && act.endMediaPlayer.isPlaying());
		assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void liftMidScanStopsAndStartsOver() {
		assertNull(scan(500));
		// A draw pass followed by running every queued main-looper task lets pending work finish
		// before vibration is checked.
		act.getWindow().getDecorView().draw(new Canvas());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(vibrator.isVibrating());
		assertNull(scan(2500));
		assertIdle();
		assertTrue(act.scanMediaPlayer == null && !act.endMediaPlayer.isPlaying() && vibrator.isCancelled());
		assertNotNull(scan(3500));
	}

	@Test
	public void resultShowsRestingBpm() {
		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, scan(3500)).setup().get();
		// Splitting on a space expects the bpm string to render as a number then BPM, e.g. "72
		// BPM" gives 72 and BPM.
		String[] reading = result.txtBpm.getText().toString().split(" ");
		int bpm = Integer.parseInt(reading[0]);
		assertTrue(reading[1].equals("BPM") && bpm >= 60 && bpm <= 100);
	}
}
