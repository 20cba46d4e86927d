package com.TorvaLia;

// One circle of a spinner: its code and its name.
public class WorldPopulation1 extends WorldPopulation {
}
