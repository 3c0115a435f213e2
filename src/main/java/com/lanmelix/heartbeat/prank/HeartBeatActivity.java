/*
 * Runs an animated scan screen that reads no sensor: pressing the thumb image starts frame
 * animations, a scan sound and a sliding bar, and releasing it stops them. The bar's end listener
 * counts finished sweeps in finishCounter, which the touch listener reads on release to decide
 * whether to open ResultActivity. Both listeners share finishCounter and scanMediaPlayer, and a
 * null scanMediaPlayer means the finger is up or the scan has finished. A banner ad is loaded at
 * creation.
 */
package com.lanmelix.heartbeat.prank;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androbeings.fingerprint.heartbeat.prank.heartrate.free.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HeartBeatActivity extends Activity {

	int counter;
	Activity act;
	Button buttonClick;
	TextView txtErrorDialog;
	String fileName;
	public static Context ctx;
	private Animation animBar = null;
	private Animation animBarBack = null;
	private Animation animDown = null;
	ImageView imgViewThumb, imgViewBar, heart, scan_an;
	Typeface tp;
	int finishCounter = 0;
	MediaPlayer scanMediaPlayer;
	/**
	 * Created up front so that the end handler's first release() call has a player to release
	 * before it is replaced by the beep player.
	 */
	MediaPlayer endMediaPlayer = new MediaPlayer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heartbeat);
		// This comes after setContentView because it looks up the ad view in the inflated layout.
		InitAdmobBanner();
		counter = 0;

		animBar = AnimationUtils.loadAnimation(this, R.anim.slide);
		animBarBack = AnimationUtils.loadAnimation(this, R.anim.back);
		animDown = AnimationUtils.loadAnimation(this, R.anim.down);
		imgViewThumb = (ImageView) findViewById(R.id.imageViewThumb);
		imgViewBar = (ImageView) findViewById(R.id.imageViewBar);

		heart = (ImageView) findViewById(R.id.thermo);
		scan_an = (ImageView) findViewById(R.id.scan_anim);

		tp = Typeface.createFromAsset(getAssets(), "Raleway-Regular.otf");

		final Vibrator vibrator;
		vibrator = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);

		imgViewThumb.setOnTouchListener(new OnTouchListener() {

			TranslateAnimation animation = new TranslateAnimation(0, 700, 0, 0);

			@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
			@TargetApi(Build.VERSION_CODES.FROYO)
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					heart.setVisibility(View.VISIBLE);
					heart.setBackgroundResource(R.drawable.ecg_animation);
					// The cast needs the drawable resource to be a frame animation list; started
					// here, the frames play only while the finger is held.
					AnimationDrawable anim = (AnimationDrawable) heart
							.getBackground();
					anim.start();
					scan_an.setVisibility(View.VISIBLE);
					scan_an.setBackgroundResource(R.drawable.scanning_animation);
					AnimationDrawable s_anim = (AnimationDrawable) scan_an
							.getBackground();
					s_anim.start();

					imgViewThumb.setImageResource(R.drawable.scan_scanning);
					animDown.cancel();
					imgViewBar.setAnimation(animBar);
					// Starting the sweep fires the start handler, which vibrates for 100 ms.
					imgViewBar.startAnimation(animBar);
					// A new player is made on each press, and the release branch and the end
					// handler each stop it, release it and set it to null.
					scanMediaPlayer = MediaPlayer.create(getApplicationContext(),
							R.raw.scannings);
					scanMediaPlayer.start();

					break;

				case MotionEvent.ACTION_MOVE:
					break;

				case MotionEvent.ACTION_UP:
					heart.setVisibility(View.INVISIBLE);
					scan_an.setVisibility(View.INVISIBLE);
					imgViewThumb.setImageResource(R.drawable.scanner_stat);

					vibrator.cancel();
					// It may already be null if the third sweep ended before the finger was
					// lifted.
					if (scanMediaPlayer != null) {
						scanMediaPlayer.stop();
						scanMediaPlayer.release();
						scanMediaPlayer = null;
					}
					// The count reaches 3 only if all three sweeps finished while the finger was
					// down; lifting during the second sweep leaves it at 1, so the results screen
					// does not open.
					if (finishCounter == 3) {
						startActivity(new Intent(getApplicationContext(),
								ResultActivity.class));
					}
					// Cancelling runs the end handler, so this comes after the check.
					animBar.cancel();
					// The reset comes after cancel because the end handler that cancel runs
					// increments the count again.
					finishCounter = 0;
					break;
				default:
					break;
				}

				// Returning true claims the gesture, so the view keeps getting MOVE and UP events
				// after DOWN.
				return true;
			}

		});

		animDown.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		animBar.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				counter = 0;
				vibrator.vibrate(100);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				counter = 1;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Each bar sweep ends here. While the finger is down, the first two ends restart the
				// sweep, and the third plays the beeps, so a full scan is three sweeps.
				if (finishCounter < 2 && scanMediaPlayer != null) {
					// Worked case: ends at counts 0 and 1 restart the sweep, and the end at count
					// 2 plays the beeps, leaving the count at 3.
					imgViewBar.setAnimation(animBar);
					imgViewBar.startAnimation(animBar);
				} else {
					if (scanMediaPlayer != null) {
						// The previous beep player is released before another is created, so
						// repeated scans do not keep old players.
						endMediaPlayer.release();
						endMediaPlayer = MediaPlayer.create(
								getApplicationContext(), R.raw.beeps);
						endMediaPlayer.start();
						scanMediaPlayer.stop();
						scanMediaPlayer.release();
						scanMediaPlayer = null;
					}
				}
				// This also runs on the end that cancel triggers, and the release branch then
				// overwrites it with 0.
				finishCounter++;
			}
		});
	}

	public void InitAdmobBanner() {
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
}
