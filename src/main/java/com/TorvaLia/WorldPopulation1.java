package com.TorvaLia;

// One circle of a spinner: rank holds the circle code, country the circle name.
public class WorldPopulation1 extends WorldPopulation {
}
