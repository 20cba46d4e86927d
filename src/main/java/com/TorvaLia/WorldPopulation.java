package com.TorvaLia;

// One operator of a spinner: rank holds the operator code, country the operator name.
public class WorldPopulation {
	private String rank;
	private String country;

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
