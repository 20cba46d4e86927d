/*
 * Adapter over a list of plan maps, each read for its amount, validity and description keys and
 * shown in a browseplan_row. The list is held by reference, so getCount follows whatever the list
 * holds when the list view asks.
 */
package com.TorvaLia;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Garvavel.R;

import java.util.ArrayList;
import java.util.HashMap;

// Rows of plans; a tapped plan puts its amount into the field given to BrowsePrice and closes the
// plans.
public class BrowsePlanAdapter extends BaseAdapter {
	Context context;
	ArrayList<HashMap<String, String>> list;

	public BrowsePlanAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list view passes one and inflates only when convertView
		// is null. Every text and the listener are set again below, so a reused row shows no
		// earlier plan.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.browseplan_row, null);
		}
		final HashMap<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.plan_amount)).setText(context.getString(R.string.rs) + map.get("amount"));
		((TextView) convertView.findViewById(R.id.validity)).setText("Validity: " + map.get("validity"));
		((TextView) convertView.findViewById(R.id.description)).setText(map.get("description"));
		// The listener captures this position's map, so a tap sends that plan's amount to
		// BrowsePrice and finishes the host. This needs context to be the hosting Activity for the
		// cast.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrowsePrice.setPrice(map.get("amount"));
				((Activity) context).finish();
			}
		});
		return convertView;
	}
}
