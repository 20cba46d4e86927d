package com.SeltaZo;

import android.widget.TextView;

// Holds the field that receives a number picked from the contacts.
public class Mobilenumber {
	static TextView mobile;

	public static void setId(TextView id) {
		mobile = id;
	}

	public static void setNumber(String mobileno) {
		// setId must run first. Otherwise mobile is null and this call throws.
		mobile.setText(mobileno);
	}
}
