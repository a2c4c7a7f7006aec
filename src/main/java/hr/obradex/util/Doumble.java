package hr.obradex.util;

/**
 * A double that can be changed in place, for sums kept in maps and vectors.
 */
public class Doumble {

	private double value;

	public Doumble() {
		this(0.0);
	}

	public Doumble(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		// Holders shared through a map or vector see the new value at once.
		this.value = value;
	}
}
