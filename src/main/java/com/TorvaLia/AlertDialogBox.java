package com.TorvaLia;

import android.content.Context;

// Kept by OrderPage's wallet task, which only makes one.
public class AlertDialogBox {
	Context context;

	public AlertDialogBox(Context context) {
		this.context = context;
	}
}
