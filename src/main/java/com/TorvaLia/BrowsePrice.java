package com.TorvaLia;

import android.widget.EditText;

// Holds the amount field that a plan tapped in TabPagerActivity fills.
public class BrowsePrice {
	static EditText price;

	public static void setId(EditText id) {
		price = id;
	}

	public static void setPrice(String amount) {
		price.setText(amount);
	}
}
