package com.TorvaLia;

// The Landline tab: the DTH form with its own table, service and number rule.
public class LandLine extends DTH {

	public LandLine() {
		table = "landline";
		servicetype = "5";
		service_name = "Landline";
		number_name = "Landline Number";
		min_length = 10;
		max_length = 10;
	}
}
