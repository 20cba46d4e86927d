/*
 * Turns the transaction maps into rows of text with receipt and dispute buttons. Rows are inflated
 * once and cached with a ViewHolder in the view's tag. On each bind the text comes from the
 * "string" entry, both buttons open their screens with the row's "hid", and the dispute button is
 * hidden when "sid" is "0".
 */
package com.TorvaLia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Garvavel.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionListAdapter extends BaseAdapter {
	Context context;
	Bitmap bitmap;
	public ArrayList<HashMap<String, String>> list;
	HashMap<String, String> map;
	String result;
	public TransactionListAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.context = context;
		// The caller's list is kept by reference, so clearing or refilling it changes what this
		// adapter reports.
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only a fresh row is inflated and given a holder; recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinnertext, null);
			final ViewHolder holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.textView1);
			holder.receipt = (Button)convertView.findViewById(R.id.receipt);
			holder.dispute = (Button)convertView.findViewById(R.id.dispute);
			convertView.setTag(holder);

		}


		final ViewHolder holder = (ViewHolder) convertView.getTag();
		// Listeners are bound on every call so recycled rows act on their current item
		holder.receipt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, WebTrans.class);
				intent.putExtra("hid", list.get(position).get("hid"));
				context.startActivity(intent);

			}
		});
		holder.dispute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, Disputecomplain.class);
				intent.putExtra("hid", list.get(position).get("hid"));
				context.startActivity(intent);
			}
		});
		// map is a field overwritten on every bind, so it holds only the last row drawn.
		map = list.get(position);
		holder.text.setText(map.get("string"));

		System.out.println("getsomethig"+map.get("sid"));
		// Both branches are needed so a recycled row hidden for an earlier item is shown again.
		// Only exactly "0" hides the button, and a missing "sid" makes compareTo throw.
		if(map.get("sid").compareTo("0")==0){
			holder.dispute.setVisibility(View.GONE);
		}
		else{
			holder.dispute.setVisibility(View.VISIBLE);
		}


		return convertView;
	}

	class ViewHolder {
		TextView text;
		TextView history;
		Button receipt, dispute;

	}
}
