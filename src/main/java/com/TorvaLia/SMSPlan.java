/*
 * Shows the plans whose category is "SMS Pack", compared ignoring case. It filters the shared
 * TabPagerActivity.show_list each time the view is created and hands the matches to a
 * BrowsePlanAdapter.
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

public class SMSPlan extends Fragment {
	ListView sms_listview;
	ArrayList<HashMap<String, String>> sms_list = new ArrayList<HashMap<String, String>>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.browseplans, container, false);

		sms_listview =(ListView)rootView.findViewById(R.id.browse_list);

		// Cleared first because the field outlives the view; without it every re-created view
		// would repeat the earlier rows.
		sms_list.clear();
		for(int i = 0; i < TabPagerActivity.show_list.size(); i++){
			if(TabPagerActivity.show_list.get(i).get("category").compareToIgnoreCase("SMS Pack")==0){
				sms_list.add(TabPagerActivity.show_list.get(i));
			}
		}

		BrowsePlanAdapter adapter = new BrowsePlanAdapter(getActivity(),sms_list);
		sms_listview.setAdapter(adapter);

		return rootView;
	}

}
