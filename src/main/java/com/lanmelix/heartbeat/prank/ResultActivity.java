/*
 * Shows a result screen: onCreate inflates the result layout and puts a random reading, formatted
 * by the bpm string, into the bpm text view that tests read back.
 */
package com.lanmelix.heartbeat.prank;

import java.util.Random;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.androbeings.fingerprint.heartbeat.prank.heartrate.free.R;

public class ResultActivity extends Activity {

	TextView txtBpm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		txtBpm = (TextView) findViewById(R.id.bpm);
		// A made-up resting heart rate, 60 to 100 BPM.
		txtBpm.setText(getString(R.string.bpm, 60 + new Random().nextInt(41)));
	}
}
