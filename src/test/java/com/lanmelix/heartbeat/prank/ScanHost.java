/*
 * Runs the scanner on Robolectric with native graphics so views really draw, and offers start,
 * touch, hold and snap helpers that HeartBeatActivityTest also calls. The run test chains them:
 * press, hold, snapshot mid-scan, lift, then snapshot and print any result screen that was
 * started.
 */
package com.lanmelix.heartbeat.prank;

import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.*;
import android.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

// Android's part: starts the app, holds the thumb for -Dhold ms, lifts, and draws each screen.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanHost {

	@Test
	public void run() throws Exception {
		HeartBeatActivity scanner = start();
		touch(scanner, ACTION_DOWN);
		// Integer.getInteger reads the hold system property, falling back to 0 when it is missing
		// or not a number.
		hold(Integer.getInteger("hold", 0));
		snap(scanner, "scanner");
		touch(scanner, ACTION_UP);
		Intent started = shadowOf(scanner).getNextStartedActivity();
		if (started != null) {
			ResultActivity result = Robolectric.buildActivity(ResultActivity.class, started).setup().get();
			snap(result, "result");
			System.out.println(result.txtBpm.getText());
		}
	}

	static HeartBeatActivity start() {
		// Registers an empty MediaInfo for every data source, which ShadowMediaPlayer looks up
		// when a player is given its source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		return Robolectric.buildActivity(HeartBeatActivity.class).setup().get();
	}

	static void touch(HeartBeatActivity scanner, int action) {
		scanner.imgViewThumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	static void hold(long ms) {
		// Runs one queued main-looper task per pass until uptime reaches the start plus ms; with
		// ms 0 nothing runs.
		for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	static void snap(Activity screen, String name) throws Exception {
		View view = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
