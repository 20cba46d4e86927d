package com.TorvaLia;

import android.app.ProgressDialog;
import android.content.Context;

// The wait dialog shown while a request is on its way.
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context) {
		super(context);
		setMessage("Please wait...");
	}
}
