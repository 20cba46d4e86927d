package com.TorvaLia;

import org.json.JSONObject;

public class JSONfunctions {

	// GETs the url and reads its body as one JSON object; null when either fails.
	public static JSONObject getJSONfromURL(String url) {
		try {
			return new JSONObject(OrderPage.GET(url));
		} catch (Exception e) {
			System.out.println("error " + e.getMessage());
			return null;
		}
	}
}
