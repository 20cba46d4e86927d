/*
 * Fetches the logged-in user's recent transactions and lists them, limited by a count chosen in a
 * spinner. The user id comes from the "LoginPrefs" preferences. An AsyncTask runs the GET behind a
 * progress dialog and stores the raw comma-separated reply in f_result. Only then is the spinner
 * filled and its listener attached, so the spinner's initial selection and every later one call
 * SetData. SetData splits the stored reply again each time rather than making a new request.
 */
package com.TorvaLia;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvavel.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Transaction extends Fragment {

	ListView trans;
	String userid;
	String str3;
	String f_result;
	String membertype;
	String edit;
	EditText userNameET;
	Spinner spin_count;
	/**
	 * SetData receives the chosen string and parses it as the row limit.
	 */
	String[] count_list = new String[]{"10","25","50","100"};
	TextView TransactionView0;
	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.transaction, container, false);
		trans =(ListView)rootView.findViewById(R.id.trans);
		spin_count =(Spinner)rootView.findViewById(R.id.count_spin);

		SharedPreferences settings = getActivity().getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);
		// A missing key gives the empty default, so the request URL then ends with no user id.
		userid = settings.getString("userid", "").toString();
		membertype = settings.getString("membertype", "").toString();
		HttpAsyncTask task=new HttpAsyncTask();
		task.execute(getString(R.string.domain_name)+"?from=123&message=6%20LAST%20"+userid);
		return rootView;
	}

	/**
	 * Splits f_result on commas and, for each of the first count records, builds a display string
	 * and a map holding the receipt id "hid", the "sid" value and the whole reply. The caller
	 * clears list first so rows don't pile up across selections.
	 */
	protected void SetData(String count) {

		try{
			System.out.println("cc "+f_result);
			String [] s = f_result.split(",");
			// every reply ends with <count>,<text>: fewer fields is a failed request
			if(s.length<2)
				throw new IllegalStateException("no reply");
			// Stopping at length-2 skips that trailer: a 5-field reply gives records 0, 1 and 2.
			for(int i=0; i<s.length-2; i++){
				
				// The limit is checked per record rather than in the loop bound, so a count larger
				// than the number of records just shows them all.
				if(i<Integer.parseInt(count)){
					
				
				HashMap<String, String> map = new HashMap<String, String>();
				// Each record must split on "- " into at least ten parts; str[3] and str[4] are
				// not shown. Fewer parts throws, and the catch shows a toast without setting an
				// adapter for this pass.
				String [] str = s[i].split("- ");
				System.out.println("str[0] "+str[0]);
				// The dot is escaped because split takes a regex. "3.9876543210" gives a[0]="3"
				// and a[1]="9876543210", shown as "3) Mobile Number: 9876543210".
				String[] a = str[0].split("\\.");
				System.out.println("a "+a.length +" c "+a[0]);

				String string = a[0]+") ";
				string += "Mobile Number: "+a[1]+"\n";
				string += "Operator: "+str[1] +"\n";
				string += "TransID: "+str[2]+"\n";
				string += "Date/Time: "+str[5]+"\n";
				string += "Amount: "+str[6]+"\n";
				string += "Status: "+str[7];
				map.put("string", string);
				map.put("hid", str[8]);
				map.put("sid", str[9]);
				map.put("result", f_result);
				list.add(map);
			
				}
			}
			TransactionListAdapter tla = new TransactionListAdapter(getActivity(), list);
			trans.setAdapter(tla);
		}
		catch(Exception e){
			Toast.makeText(getActivity(), "Server error !", Toast.LENGTH_SHORT).show();
		}
	}
	private class HttpAsyncTask extends AsyncTask<String, Void, String> {
		/**
		 * Built when the task is constructed, so getActivity() must already be non-null then; the
		 * task is created inside onCreateView.
		 */
		MyProgressDialog progressDialog = new MyProgressDialog(
				getActivity());

		@Override
		protected void onPreExecute() {
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... urls) {

			return GET(urls[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.cancel();
			try{

				// Stored before the spinner is set up, since the listener reads it through
				// SetData.
				f_result = result;
				
				ArrayAdapter<String> dataAdapter_history= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, count_list);
				dataAdapter_history.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spin_count.setAdapter(dataAdapter_history);

				spin_count.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						System.out.println("pos "+pos);
						list.clear();
						SetData(count_list[pos]);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});
			}
			catch(Exception e){
				Toast.makeText(getActivity(), "Server error !", Toast.LENGTH_SHORT).show();
			}

		}
	}


	/**
	 * Blocking GET with a local result. Any exception yields the empty string, which splits into
	 * one field and fails SetData's length check.
	 */
	public static String GET(String url) {
		String result = "";
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpclient.execute(new HttpGet(url));
			InputStream inputStream = httpResponse.getEntity().getContent();
			if (inputStream != null) {
				result = convertInputStreamToString(inputStream);
			} else {
				result = "Did not work!";
			}
		} catch (Exception e) {
			Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
				inputStream));
		String result = "";
		String line = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;
		inputStream.close();
		return result;
	}

	/**
	 * True only when an active network exists and reports itself connected; a null NetworkInfo,
	 * meaning no active network, gives false.
	 */
	public boolean isConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(
						getActivity().CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected())
			return true;
		else
			return false;
	} 

}
