package com.TorvaLia;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.Garvavel.R;

// The receipt page of the transaction given by the extra hid.
public class WebTrans extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		setContentView(web);
		web.loadUrl(getString(R.string.domain_name) + "?from=123&message=6%20RECEIPT%20"
				+ getIntent().getStringExtra("hid"));
	}
}
