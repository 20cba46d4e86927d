/*
 * Lists the plans from the shared TabPagerActivity.show_list whose category is either "Rate
 * cutter" or "ISD Pack", ignoring case. Matches are copied into this fragment's own list and bound
 * to a BrowsePlanAdapter each time the view is built.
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

public class SpecialRecharge_Plan extends Fragment {
	ListView special_listview;
	ArrayList<HashMap<String, String>> special_list = new ArrayList<HashMap<String, String>>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.browseplans, container, false);

		special_listview =(ListView)rootView.findViewById(R.id.browse_list);

		special_list.clear();
		for(int i = 0; i < TabPagerActivity.show_list.size(); i++){
			// Every entry needs a "category" value: a missing one makes get return null and the
			// comparison throw, aborting the view.
			if((TabPagerActivity.show_list.get(i).get("category").compareToIgnoreCase("Rate cutter")==0)
					|| (TabPagerActivity.show_list.get(i).get("category").compareToIgnoreCase("ISD Pack")==0)){
				special_list.add(TabPagerActivity.show_list.get(i));
			}
		}

		BrowsePlanAdapter adapter = new BrowsePlanAdapter(getActivity(),special_list);
		special_listview.setAdapter(adapter);

		return rootView;
	}

}
