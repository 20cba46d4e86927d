package com.TorvaLia;

// The Others tab: the DTH form with its own table, service and number rule.
public class OtherServices extends DTH {

	public OtherServices() {
		table = "others";
		servicetype = "7";
		service_name = "Others";
		number_name = "Account Number";
		min_length = 5;
		max_length = 15;
	}
}
