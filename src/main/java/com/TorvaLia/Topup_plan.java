/*
 * Builds a list screen of plans taken from the activity's shared show_list, keeping only those
 * whose category equals "Tariff Voucher" ignoring case, and shows them through a BrowsePlanAdapter
 * each time the view is created.
 */
package com.TorvaLia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.Garvavel.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Topup_plan extends Fragment {
	ListView topup_listview;
	ArrayList<HashMap<String, String>> topup_list = new ArrayList<HashMap<String, String>>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.browseplans, container, false);

		topup_listview =(ListView)rootView.findViewById(R.id.browse_list);

		// Cleared first because this list field outlives the view, so a recreated view would
		// otherwise append the same plans again.
		topup_list.clear();
		for(int i = 0; i < TabPagerActivity.show_list.size(); i++){
			if((TabPagerActivity.show_list.get(i).get("category").compareToIgnoreCase("Tariff Voucher")==0)){
				topup_list.add(TabPagerActivity.show_list.get(i));
			}
		}

		BrowsePlanAdapter adapter = new BrowsePlanAdapter(getActivity(),topup_list);
		topup_listview.setAdapter(adapter);

		return rootView;
	}

}
