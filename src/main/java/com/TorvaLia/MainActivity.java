package com.TorvaLia;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Garvavel.R;
import com.SeltaZo.OfflineMode;

// The main screen after login: the wallet balance (which the Mobile tab fetches through Balance)
// above the recharge tabs or the history.
public class MainActivity extends Activity {
	static MainActivity main;
	static TextView balance_text;
	String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		main = this;
		balance_text = (TextView) findViewById(R.id.balance);
		userid = getSharedPreferences("LoginPrefs", MODE_PRIVATE).getString("userid", "");
		findViewById(R.id.recharge_tab).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show(new TabActivtyLayout());
			}
		});
		findViewById(R.id.history_tab).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show(new Transaction());
			}
		});
		if (savedInstanceState == null) {
			show(new TabActivtyLayout());
		}
	}

	void show(Fragment fragment) {
		getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	public static void onBalance() {
		new Balance(main, main.userid).onRestart();
	}

	// The embedded Prepaid starts the contact picker through this activity (its parent).
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		OfflineMode.onContactPicked(this, requestCode, resultCode, data);
	}
}
