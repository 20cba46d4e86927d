/*
 * Lets the user enter a mobile number and amount, pick prepaid or postpaid, operator and circle,
 * then opens OrderPage either straight away or after a promo-code check. Operator and circle
 * spinners are filled from local database tables, and their listeners set the chosen code and name
 * fields, then call showbrowse, which shows the browse-plans link only when both names are set.
 * Typing a 10-character number starts HttpAsyncTaskoperator, which fetches operator and circle
 * names and selects the matching spinner entries, firing those same listeners. The promo button
 * sends a GET through HttpAsyncTaskPromo, whose comma-separated reply decides whether OrderPage
 * opens with promo extras.
 */
package com.TorvaLia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvavel.R;
import com.SeltaZo.Mobilenumber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Prepaid extends Activity{
	/**
	 * Request code sent with the contact-pick intent, which is started from the parent activity.
	 */
	public static final int PICK_CONTACT = 1;
	String mode="";
	/**
	 * Static number field, also handed to Mobilenumber.setId just before the contact picker opens.
	 */
	static EditText t;
	TextView bt;
	EditText t1;
	/**
	 * Empty string means no operator or circle is chosen; showbrowse and the spinner listeners
	 * rely on this.
	 */
	String opname="", circlename="";
	LinearLayout pro_layout,browseplan;
	TextView mbal;
	MyProgressDialog progressDialog;
	Context context;
	LinearLayout promo_layout;
	CheckBox promo_check;
	Button promocode_btn;
	EditText promocode_edit;
	/**
	 * servicetype is "1" for prepaid and "2" for postpaid, set together with service_name by the
	 * radio buttons and by onCreate.
	 */
	String promoamt,promotype,useridd,promocode,membertype,useridrecharge,operatorcode,circlecode,servicetype,amount,service_name;
	String mobilenumber;
	 JSONObject jsonobject,jsonobject1;
     Spinner spin_circle, spin_operator;
     TextView te,tn;
     String balan;
		String history_id;
		/**
		 * Counts back presses; onBackPressed closes the screen once this is at least 1.
		 */
		int backButtonCount=0;
		/**
		 * Static holder written by GET, so every caller of GET shares the same value.
		 */
		static String result;

	    JSONArray jsonarray,jsonarray1;
	    /**
	     * world and world1 hold the same entries as worldlist and worldlist1 but without the
	     * placeholder at index 0, so spinner position p maps to index p-1.
	     */
	    ArrayList<WorldPopulation> world;
	    ArrayList<WorldPopulation1> world1;
	    ArrayList<String> worldlist, worldlist1;
	    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prepaid1);
		// Missing preferences yield empty strings, so membertype "" hides the promo section below.
		SharedPreferences settings1 = getSharedPreferences("LoginPrefs", MODE_PRIVATE);
		useridrecharge = settings1.getString("userid", "").toString();
		membertype = settings1.getString("membertype","").toString();
		context=this;
		progressDialog = new MyProgressDialog(this);
		progressDialog.setCancelable(false);

		 final ImageView b=(ImageView)findViewById(R.id.contact); 
	     t=(EditText)findViewById(R.id.edit_message);
	     t1=(EditText)findViewById(R.id.edit_message1);
	     promocode_edit=(EditText)findViewById(R.id.promocode);
	     promocode_btn=(Button)findViewById(R.id.promo_submit);
	     promo_layout=(LinearLayout)findViewById(R.id.promo_layout);
	     promo_check=(CheckBox)findViewById(R.id.check_promo);
	     pro_layout=(LinearLayout)findViewById(R.id.pro_layout); 
	     // Shows the promo entry row only while the box is checked.
	     promo_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		 
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		     if(!isChecked){
		      pro_layout.setVisibility(View.GONE);
		     }else if(isChecked){
		      pro_layout.setVisibility(View.VISIBLE);
		     }
		    }
		   });
	     Button b1=(Button)findViewById(R.id.recharge);
	     browseplan=(LinearLayout)findViewById(R.id.browse);
	     // Same preference read again; useridd and useridrecharge start with the same value.
	     SharedPreferences settings = getSharedPreferences("LoginPrefs", MODE_PRIVATE);
	  	 useridd = settings.getString("userid", "").toString();

	   		 RadioButton pre = (RadioButton)findViewById(R.id.pre);
	   		 RadioButton post = (RadioButton)findViewById(R.id.post);
	   		 // The promo section is shown only for membertype "6".
	   		 if(membertype.compareTo("6")!=0)
		     {
	   			  promo_layout.setVisibility(View.GONE);	
	   		}
		    // The check runs on every key event, so once the text is 10 characters each further
		    // event starts another lookup; returning false lets the EditText still handle the key.
		    t.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// a full 10-digit number triggers the operator/circle lookup
					if(t.getText().length()==10)
					 {
						 // The request message is a fixed prefix followed by the typed number,
						 // appended to the domain_name string resource.
						 HttpAsyncTaskoperator task = new HttpAsyncTaskoperator(getString(R.string.domain_name)+"?from=123&message=5%20MNP%205550100000%20"+t.getText().toString());
						 task.execute();
					 }
					return false;
				}
			});
		 
		 // Rebuilds the operator spinner from the "prepaid" table; the new adapter drops any
		 // earlier operator choice.
		 pre.setOnClickListener(new View.OnClickListener() {
          
             @Override
             public void onClick(View arg0) {
            	 getOperator("prepaid");
            	servicetype="1"; 
            	service_name="Prepaid-Mobile";
             }

         });
		 // Same as prepaid, but loads the "postpaid" table and sets servicetype "2".
		 post.setOnClickListener(new View.OnClickListener() {
	          
	             @Override
	             public void onClick(View v) {
	            	 getOperator("postpaid");
	            	  servicetype="2";
	            	  service_name="Postpaid-Mobile";
	             }
	         });
		 // Gives BrowsePrice the amount field before opening TabPagerActivity with the chosen
		 // operator and circle codes and names.
		 browseplan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BrowsePrice.setId(t1);
					Intent in=new Intent(Prepaid.this,TabPagerActivity.class);
					in.putExtra("operator",operatorcode);
					in.putExtra("circle", circlecode);
					in.putExtra("op_name",opname);
					in.putExtra("circle_name", circlename);
					System.out.println("codes "+operatorcode+",cf"+circlecode);
					startActivity(in);	
				}
          });
		// Default screen state is prepaid: operator spinner from the "prepaid" table, then the
		// circle spinner, with matching servicetype and service_name.
		getOperator("prepaid");
		getCircle();
		servicetype="1"; 
        service_name="Prepaid-Mobile";
         // Checks run in order: number length 10, operator chosen, amount non-empty; only then
         // does OrderPage open with papply "N", zeroed promo extras and payamt equal to the
         // amount.
         b1.setOnClickListener(new View.OnClickListener() {
         
             @Override
             public void onClick(View arg0) {
            	 if(t.getText().length()==10 && t.getText().toString()!= "")
            	 {
            		 if(operatorcode.compareTo("")!= 0)
            		 {
            		
                		if(t1.getText().length()!= 0 && t1.getText().toString() != "")
                		{

            			 
							 try {
								 mobilenumber = t.getText().toString ();
								 amount = t1.getText().toString ();
								 {
									 Intent in=new Intent(Prepaid.this,OrderPage.class);
									 in.putExtra("number",mobilenumber);
									 in.putExtra("papply","N");
									 in.putExtra("op_name", opname);
									 in.putExtra("op_code", operatorcode);
									 in.putExtra("promoCode", "0");
									 in.putExtra("promoamt", "0");
									 in.putExtra("servicetype", servicetype);
									 in.putExtra("promotype", "0");
									 in.putExtra("service_name", service_name);
									 in.putExtra("amount", amount);
									 in.putExtra("promomessage", "");
									 in.putExtra("payamt", amount);						            	    
									 startActivity(in);	
									 // Copies useridd into useridrecharge after the order screen
									 // has been started.
									 useridrecharge=useridd;
								 } 
							        
							 } catch (Exception e) {
							  Toast.makeText(getApplicationContext(), "request Failed",Toast.LENGTH_SHORT).show();
							 }               
							}
                		else
                		{
                			  Toast.makeText(getApplicationContext(), "Please Enter Amount",Toast.LENGTH_SHORT).show();
                		}
            		 }
            		 else
            		 {
            			 Toast.makeText(getApplicationContext(), "Please Select Operator",Toast.LENGTH_SHORT).show();  
            		 }
                }
    		 else
    		 {
    			 Toast.makeText(getApplicationContext(), "Enter valid Mobile number",Toast.LENGTH_SHORT).show();
    		 }
             }
         });
         
    	// The pick is started on the parent activity, so the chosen contact comes back to the
    	// parent's onActivityResult, which can reach field t through Mobilenumber.
    	b.setOnClickListener(new View.OnClickListener() { 
    		@Override
                public void onClick(View v) {
                        // Perform action on click 
    					Mobilenumber.setId(t);
                        Activity ac=getParent();
    	            Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
    	            ac.startActivityForResult(pickContact, PICK_CONTACT);
    	        System.out.println("click");        
                }	
    	});
    	// Validates number and amount like the recharge button, then also needs a non-empty promo
    	// code before any request is sent.
    	promocode_btn.setOnClickListener(new View.OnClickListener() {
              
            @Override
            public void onClick(View arg0) {
            	if(t.getText().length()==10 && t.getText().toString()!= "")
           	 {
           		if(t1.getText().length()!= 0 && t1.getText().toString() != "")
           		{
           				 mobilenumber = t.getText().toString ();
           				 amount = t1.getText().toString ();
        
           			 try {
           				 if(promocode_edit.getText().length()!= 0 && promocode_edit.getText().toString() != "")
       				{
           				 promocode=promocode_edit.getText().toString ();
           				 // The message joins membertype, MPROMO, user id, servicetype, amount and
           				 // code with %20; amount and code are Uri-encoded so spaces or symbols
           				 // cannot split the query.
           				 new HttpAsyncTaskPromo().execute(getString(R.string.domain_name)+"?from=555010000&message="+membertype +"%20"+ "MPROMO"+"%20"+useridrecharge+"%20"+servicetype+"%20"+Uri.encode(amount)+"%20"+Uri.encode(promocode));
           					 System.out.println(getString(R.string.domain_name)+"?from=555010000&message="+membertype +"%20"+ "MPROMO"+"%20"+useridrecharge+"%20"+servicetype+"%20"+amount+"%20"+promocode);
           					 
       				}
           				 else
           				 {
           					 Toast.makeText(getApplicationContext(), "Please Enter Promo code",Toast.LENGTH_LONG).show();
           				 }
           				}
           			 catch (Exception e) {
        				 Toast.makeText(getApplicationContext(), "request Failed",Toast.LENGTH_SHORT).show();
        				
        			} 
           		}
           			else
           			{
           				Toast.makeText(getApplicationContext(), "Please Enter Amount",Toast.LENGTH_SHORT).show();  
           			}
           	 }
           	else
           	{
           		Toast.makeText(getApplicationContext(), "Enter valid Mobile number",Toast.LENGTH_SHORT).show();
           	}
            }
           
        });
    	// Creates Balance with this activity and the user id and calls its onRestart directly.
    	Balance b2=new Balance(Prepaid.this,useridd);
    	b2.onRestart();
	}

	/**
	 * Reads every row of the circle table into world1 and worldlist1, then attaches them to
	 * spinner1. For rows A and B, the spinner shows placeholder, A, B, and position 2 maps to
	 * world1.get(1), which is B.
	 */
	private void getCircle() {
		world1 = new ArrayList<WorldPopulation1>();
    	 worldlist1 = new ArrayList<String>();
    	 worldlist1.add("Select Your Circle");
	        TestAdapter mDbHelper = new TestAdapter(context);
	        mDbHelper.createDatabase();
	        mDbHelper.open();
	        String cir_name;
	        String cir_code;

	         String query1="SELECT * FROM circle";
	         Cursor c1 = mDbHelper.selectQuery(query1);                
	         // A null or empty cursor leaves only the placeholder, so no circle can be chosen.
	         if (c1!=null && c1.getCount() != 0) {
	            if (c1.moveToFirst()) {
	                do {
	                	cir_name = c1.getString(c1.getColumnIndex("circlename"));
	                	cir_code = c1.getString(c1.getColumnIndex("circlecode"));
	                	
	                	WorldPopulation1 worldpop=new WorldPopulation1() ;
	                	System.out.println("json:::"+jsonobject);
	                	worldpop.setCode(cir_code);
	    				System.out.println(cir_code);
	    				System.out.println(cir_name);
	    				worldpop.setName(cir_name);
	    				world1.add(worldpop);
	    				
	    				worldlist1.add(cir_name);
	                } while (c1.moveToNext());
	            }
	        }
	        // Cursor and helper are closed before the spinner is built, because the lists already
	        // hold copies of the strings.
	        if (c1!=null)
	            c1.close();
	        mDbHelper.close();
		           spin_circle = (Spinner) this.findViewById(R.id.spinner1);
	    	        spin_circle.setAdapter(new ArrayAdapter<String>(this,
	    	                android.R.layout.simple_spinner_dropdown_item, worldlist1));	
	    	         
	    	        spin_circle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
	    	        @Override
	    		    public void onItemSelected(AdapterView<?> parent, View view,
	    		            int position, long id) {
	    		    	// position 0 is the "Select Your Circle" placeholder
	    		    	if(position!=0)
		    		        
		    		    {  
	    		    	 circlecode =world1.get(position-1).getCode();
		    		     circlename=world1.get(position-1).getName();	
		    		      
		    		    }
		    		    else
		    		    {
		    		    	 // Choosing the placeholder clears the circle so showbrowse hides the
		    		    	 // browse link.
		    		    	 circlename="";
			    		     circlecode="";	
		    		    }
	    		    	showbrowse();
	    		    }	    	        
	    		    @Override
	    		    public void onNothingSelected(AdapterView<?> opt) {
	    		    }
	          });
	          	
	}
	/**
	 * Same pattern as getCircle, but the table name comes from the argument ("prepaid" or
	 * "postpaid") and fills world, worldlist and spinner2.
	 */
	private void getOperator(String string) {
		world = new ArrayList<WorldPopulation>();
   	 worldlist = new ArrayList<String>();
   	 worldlist.add("Select Operator");
	        TestAdapter mDbHelper = new TestAdapter(context);
	        mDbHelper.createDatabase();
	        mDbHelper.open();
	        String op_name;
	        String op_code;

	         String query1="SELECT * FROM '"+string+"'";
	         Cursor c1 = mDbHelper.selectQuery(query1);                
	         if (c1!=null && c1.getCount() != 0) {
	            if (c1.moveToFirst()) {
	                do {
	                	op_name = c1.getString(c1.getColumnIndex("operatorname"));
	                	op_code = c1.getString(c1.getColumnIndex("operatorcode"));
	                	WorldPopulation worldpop=new WorldPopulation() ;
	                	System.out.println("json:::"+jsonobject);
	                	worldpop.setCode(op_code);
	    				System.out.println(op_code);
	    				System.out.println(op_name);
	    				worldpop.setName(op_name);
	    				world.add(worldpop);
	    				
	    				worldlist.add(op_name);
	                } while (c1.moveToNext());
	            }
	        }
	        if (c1!=null)
	            c1.close();
	        mDbHelper.close();
		           spin_operator = (Spinner) this.findViewById(R.id.spinner2);
	    	        spin_operator.setAdapter(new ArrayAdapter<String>(this,
	    	                android.R.layout.simple_spinner_dropdown_item, worldlist));	
	    	         
	    	        spin_operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
	    	        @Override
	    		    public void onItemSelected(AdapterView<?> parent, View view,
	    		            int position, long id) {
	    		    	// position 0 is the "Select Operator" placeholder
	    		    	if(position!=0)
		    		        
		    		    {  
		    		    	operatorcode =world.get(position-1).getCode();
		    		        opname=world.get(position-1).getName();	
		    		      
		    		    }
		    		    else
		    		    {
		    		    	// Placeholder clears operatorcode, so the recharge button then reports
		    		    	// that no operator is selected.
		    		    	operatorcode="";
		    		    	opname="";	
		    		    }
	    		    	showbrowse();
	    		    }	    	        
	    		    @Override
	    		    public void onNothingSelected(AdapterView<?> opt) {
	    		    }
	          });
	}
    /**
     * INVISIBLE keeps the link's space in the layout, unlike the GONE used for the promo row.
     */
    public void showbrowse()
    {
		System.out.println("opname "+opname+" circle "+circlename);
		
    	if(opname.compareTo("")!=0 &&  circlename.compareTo("")!=0)    
    	{
    		System.out.println("visible");
    		browseplan.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		System.out.println("invisible");
    		browseplan.setVisibility(View.INVISIBLE);
    	}
    }

	/**
	 * Blocking HTTP GET that returns the whole body as one string; it is called from
	 * doInBackground so it stays off the UI thread. It returns "" if the request throws, and "Did
	 * not work!" if the entity gives no stream.
	 */
	public static String GET(String url){
	      
	       result="";
	       HttpClient httpclient = new DefaultHttpClient();
	       try{
	           HttpResponse httpResponse = httpclient.execute(new HttpGet(url));

	   		
	           // receive response as inputStream
	           InputStream inputStream = httpResponse.getEntity().getContent();

	           // convert inputstream to string
	           if(inputStream != null)
	               result = convertInputStreamToString(inputStream);
	           else
	               result = "Did not work!";

	       }
	       catch(Exception e){
	          Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
	       }
	       finally{
	           // Runs on success and failure alike, releasing the client's connections.
	           httpclient.getConnectionManager().shutdown();
	       }
	      
	       return result;
	   }

	   /**
	    * Joins all lines without newline characters; for example, a body of "1,a" then "b" becomes
	    * "1,ab".
	    */
	   private static String convertInputStreamToString(InputStream inputStream) throws IOException{
	       BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
	       String result = "";
	       String line = "";
	       while((line = bufferedReader.readLine()) != null){
	    	   result += line;
	      }
	       inputStream.close();
	       return result;
	  }

	   /**
	    * True only when an active network exists and reports itself connected.
	    */
	   public boolean isConnected(){
	        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	        if (networkInfo != null && networkInfo.isConnected()) 
	            return true;
	        else 
	            return false;    
	   }
	   /**
	    * The first press only shows a toast; the count is never reset, so any later press finishes
	    * the activity.
	    */
	   @Override
	   public void onBackPressed() {   
			
			if(backButtonCount >= 1)
			{
				finish();
			}
			else
			{
				Toast.makeText(this, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show();
				backButtonCount++;
			}
		}
	
	    /**
	     * Sends the promo request and turns the reply into either an OrderPage launch with promo
	     * values or an error toast.
	     */
	    private class HttpAsyncTaskPromo extends AsyncTask<String, Void, String> {

	    	 @Override
	    	    protected void onPreExecute() {
	    	        // The dialog is non-cancelable (set in onCreate) and is closed in
	    	        // onPostExecute.
	    	        progressDialog.show();
	    	        super.onPreExecute();
	    	    }

	      @Override
	      protected String doInBackground(String... urls) {
	       
	          return GET(urls[0]);
	      }                
	      // onPostExecute displays the results of the AsyncTask.
	      @Override
	      protected void onPostExecute(String result) {
	          progressDialog.cancel();
	          System.out.println("result:::::: "+result);
	          int e;
	          String s[],f;
	          	try
	              {
	          		// response: status,promotype,promoamt,payamt,message
	      			s=result.split(",");
	      				f=s[0];
	      				e=Integer.parseInt(f);
	      				// Any status other than 1 shows field 4 as the message and clears the
	      				// promo code for another try.
	      				if(e==1)
	      				{
		      					promoamt=s[2];
		      					promotype=s[1];					 
		      					Intent in=new Intent(Prepaid.this,OrderPage.class);
					            in.putExtra("number",mobilenumber);
					            in.putExtra("papply","P");
					            in.putExtra("op_name", opname);
								in.putExtra("op_code", operatorcode);
								in.putExtra("promoCode", promocode);
								in.putExtra("promoamt", promoamt);
								in.putExtra("servicetype", servicetype);
								in.putExtra("promotype", promotype);
								in.putExtra("service_name", service_name);
								in.putExtra("amount", amount);
								in.putExtra("promomessage", s[4]);
								// payamt comes from the server reply, while amount stays what the
								// user typed.
								in.putExtra("payamt", s[3]);
					            startActivity(in);	
	      				}
	      				else
	      				{
	      					Toast.makeText(getApplicationContext(), s[4],Toast.LENGTH_SHORT).show(); 
	      					promocode_edit.setText("");
	      				}
	      			}
	      		catch(Exception n)
	      			  {
	      					Toast.makeText(getApplicationContext(), "Some Problem",Toast.LENGTH_SHORT).show();
	      					MainActivity.onBalance();
	      					t.setText("");
	      					t1.setText("");
	      					promocode_edit.setText("");
	      				}
	      }
	    }
	
	/**
	 * Looks up operator and circle names for a typed number and selects them in the spinners.
	 */
	private class HttpAsyncTaskoperator extends AsyncTask<Void, Void, Void> {
		 String operator_string ,circle_string,call_operator;
		 public HttpAsyncTaskoperator(String string) {
			 call_operator=string;
		}
		
			@Override
			protected Void doInBackground(Void... params) {
			    try{
					  // Expects an object whose "call_operator" array holds the names in its first
					  // element; the shared jsonobject field is overwritten with that element.
					  jsonobject = JSONfunctions.getJSONfromURL(call_operator);
					    jsonarray = jsonobject.getJSONArray("call_operator");
						jsonobject = jsonarray.getJSONObject(0);
						
					    // optString returns "" for a missing key, but if any earlier step throws,
					    // both strings stay null.
					    operator_string = jsonobject.optString("operator");
					    circle_string = jsonobject.optString("circle");
					    
				   }catch (Exception e)
				   {		            	
			        	System.out.println("error");
			        
			       }
				   System.out.println("fetched");
		    return null;
	   }
			@Override
		    protected void onPostExecute(Void args){
				// Null strings make compareToIgnoreCase throw, which is caught here, so no spinner
				// changes.
				try{ 
					// Names match ignoring case, and setSelection fires the spinner listener,
					// which sets operatorcode and opname and calls showbrowse; if several entries
					// match, the last one stays selected.
					for(int i=0;i<spin_operator.getCount(); i++){
					    if(operator_string.compareToIgnoreCase(spin_operator.getItemAtPosition(i).toString())==0){
					    	spin_operator.setSelection(i);
					    	}
					    }
				// Same matching for the circle spinner, which sets circlecode and circlename
				// through its listener.
				for(int i=0;i<spin_circle.getCount(); i++){
				    if(circle_string.compareToIgnoreCase(spin_circle.getItemAtPosition(i).toString())==0){
				    	spin_circle.setSelection(i);
				    	}
				    }
					
					}
					catch (Exception e) {
				        System.out.println("error post");
				    }
			}
	}
	
}
