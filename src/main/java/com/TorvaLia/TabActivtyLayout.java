/*
 * Hosts six service screens as tabs, each tab's content being a separate activity started by
 * intent. A TabHost with intent content needs a LocalActivityManager, so the fragment creates one
 * and gives it the saved state before setup. It then forwards its own resume, pause and destroy
 * calls so the embedded activities follow the fragment's lifecycle. Each tab indicator gets white
 * title text and a horizontally tiled bitmap background.
 */
package com.TorvaLia;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Garvavel.R;

@SuppressLint("NewApi")
public class TabActivtyLayout extends Fragment {
	private TabHost tabHost;
	ImageView iv1, iv2;
	String link1,link2;
	String image1,image2;
	ViewFlipper viewFlipper;
	static EditText number;
	String membertype;
	String useridrecharge;
	LocalActivityManager mLocalActivityManager;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.tab_main, container, false);
		tabHost = (TabHost)rootView. findViewById(android.R.id.tabhost);
		TabHost.TabSpec dthspec = tabHost.newTabSpec("DTH");
		dthspec.setIndicator("DTH",getResources().getDrawable(R.drawable.icon_photo_tab));
		Intent dthIntent = new Intent(getActivity(),DTH.class);
		dthspec.setContent(dthIntent);

		TabHost.TabSpec mobilespec = tabHost.newTabSpec("Mobile");
		mobilespec.setIndicator("Mobile",getResources().getDrawable(R.drawable.icon_songs_tab));
		Intent mobileIntent = new Intent(getActivity(),Prepaid.class);
		mobilespec.setContent(mobileIntent);

		TabHost.TabSpec elecspec = tabHost.newTabSpec("Electricity");
		elecspec.setIndicator("Electricity",getResources().getDrawable(R.drawable.icon_songs_tab));
		Intent elecIntent = new Intent(getActivity(),Electricity.class);
		elecspec.setContent(elecIntent);

		TabHost.TabSpec dataspec = tabHost.newTabSpec("Data Card");
		dataspec.setIndicator("Data Card",getResources().getDrawable(R.drawable.icon_videos_tab));
		Intent dataIntent = new Intent(getActivity(),DataCard.class);
		dataspec.setContent(dataIntent);

		TabHost.TabSpec landspec = tabHost.newTabSpec("Landline");
		landspec.setIndicator("Landline",getResources().getDrawable(R.drawable.icon_videos_tab));
		Intent landIntent = new Intent(getActivity(),LandLine.class);
		landspec.setContent(landIntent);
		
		TabHost.TabSpec other = tabHost.newTabSpec("Others");
		other.setIndicator("Others",getResources().getDrawable(R.drawable.icon_videos_tab));
		Intent otherintent = new Intent(getActivity(),OtherServices.class);
		other.setContent(otherintent);






		// Passing false turns off single-activity mode, so each tab keeps its own activity alive
		// instead of the manager keeping only one.
		mLocalActivityManager = new LocalActivityManager(getActivity(),false);
		mLocalActivityManager.dispatchCreate(savedInstanceState);

		// Setup with the manager must come before addTab, or tabs whose content is an intent can't
		// start their activities.
		tabHost.setup(mLocalActivityManager);
		// Tabs appear in add order, so Mobile is index 0 and shown first even though its spec was
		// built after DTH's.
		tabHost.addTab(mobilespec);
		tabHost.addTab(dthspec);
		tabHost.addTab(elecspec);
		tabHost.addTab(dataspec);
		tabHost.addTab(landspec);
		tabHost.addTab(other);
		
		

		for (int i = 0; i <tabHost.getTabWidget().getChildCount(); i++)
		{
			// Relies on each default indicator view holding a TextView with the framework title
			// id.
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //for Tab Title
			
			tv.setTextColor(Color.parseColor("#ffffff"));

			

		} 
		 BitmapDrawable background =
			        new BitmapDrawable(
			        		BitmapFactory.decodeResource(
			                getResources(),  
			                R.drawable.a));
			             
			    // Tiling only along X repeats the image across wide tabs while the vertical
			    // direction is left untiled.
			    background.setTileModeX(Shader.TileMode.REPEAT);    
			    
 		// One drawable object is shared by all six indicators. Indices 0 to 5 match the six tabs
 		// added above, so adding or removing a tab means changing these lines.
 		tabHost.getTabWidget().getChildAt(0).setBackgroundDrawable(background);
		
		tabHost.getTabWidget().getChildAt(1).setBackgroundDrawable(background);
		tabHost.getTabWidget().getChildAt(2).setBackgroundDrawable(background);
		tabHost.getTabWidget().getChildAt(3).setBackgroundDrawable(background);
		tabHost.getTabWidget().getChildAt(4).setBackgroundDrawable(background);
		tabHost.getTabWidget().getChildAt(5).setBackgroundDrawable(background);
		
		return rootView;
	}

	// The tabs' activities follow this fragment, as an ActivityGroup's follow it.
	@Override
	public void onResume() {
		super.onResume();
		mLocalActivityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// isFinishing tells the manager whether its child activities are being paused because the
		// host is closing for good.
		mLocalActivityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Run from onDestroyView, so the children are torn down with the view; onCreateView builds
		// a new manager for the next view.
		mLocalActivityManager.dispatchDestroy(getActivity().isFinishing());
	}




	 

}
