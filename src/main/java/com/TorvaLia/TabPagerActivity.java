/*
 * Requests the PLANS list for the operator and circle extras and parses the JSON plans array into
 * maps in the static show_list. Only after that does it set a three-page adapter on the pager. The
 * list is public and static, so it outlives this activity and is shared with any code that reads
 * it.
 */
package com.TorvaLia;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.Garvavel.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

// The plans of one operator and circle, paged by category; a tapped plan fills the amount field.
public class TabPagerActivity extends FragmentActivity {
	public static ArrayList<HashMap<String, String>> show_list = new ArrayList<HashMap<String, String>>();
	ViewPager pager;
	MyProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabpager);
		setTitle(getIntent().getStringExtra("op_name") + " " + getIntent().getStringExtra("circle_name"));
		pager = (ViewPager) findViewById(R.id.pager);
		progressDialog = new MyProgressDialog(this);
		progressDialog.setCancelable(false);
		new HttpAsyncTask().execute(getString(R.string.domain_name) + "?from=123&message=6%20PLANS%20"
				+ getIntent().getStringExtra("operator") + "%20" + getIntent().getStringExtra("circle"));
	}

	private class HttpAsyncTask extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPreExecute() {
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... urls) {
			// getJSONfromURL returns null when the request fails or the body is not one JSON
			// object. getJSONArray then throws on null, and the catch below shows the toast.
			return JSONfunctions.getJSONfromURL(urls[0]);
		}

		@Override
		protected void onPostExecute(JSONObject jsonobject) {
			progressDialog.cancel();
			// Cleared before parsing, so a failed load leaves the list empty rather than holding
			// an earlier operator's plans.
			show_list.clear();
			try {
				JSONArray plans = jsonobject.getJSONArray("plans");
				for (int i = 0; i < plans.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					// optString gives an empty string for a missing key, so every map has all four
					// keys; {"amount":"10"} yields an empty category, validity and description.
					for (String key : new String[] { "category", "amount", "validity", "description" }) {
						map.put(key, plans.getJSONObject(i).optString(key));
					}
					show_list.add(map);
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Plans not available", Toast.LENGTH_SHORT).show();
			}
			// The adapter is set after parsing in every case, so the pages are built from a
			// finished list, whether filled or empty.
			pager.setAdapter(new PlanPagerAdapter(getSupportFragmentManager()));
		}
	}

	class PlanPagerAdapter extends FragmentPagerAdapter {
		String[] titles = { "Topup", "Special", "SMS" };

		PlanPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position above 1 gives SMSPlan; getCount keeps positions at 0 to 2, in line with
			// titles.
			if (position == 0)
				return new Topup_plan();
			return position == 1 ? new SpecialRecharge_Plan() : new SMSPlan();
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
