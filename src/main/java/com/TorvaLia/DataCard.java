package com.TorvaLia;

// The Data Card tab: the DTH form with its own table, service and number rule.
public class DataCard extends DTH {

	public DataCard() {
		table = "datacard";
		servicetype = "4";
		service_name = "Data Card";
		number_name = "Card Number";
		min_length = 9;
		max_length = 15;
	}
}
