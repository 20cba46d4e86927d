package com.TorvaLia;

// One circle of a spinner: rank holds the circle code, country the circle name.
public class WorldPopulation1 {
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
