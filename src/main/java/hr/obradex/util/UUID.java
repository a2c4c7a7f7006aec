package hr.obradex.util;

/**
 * A new random identifier (UUID version 4); toString gives its usual 36-character text, as the
 * message ids of the tax administration services need.
 */
public class UUID {

	private final java.util.UUID uuid;

	public UUID() {
		// Fixed at construction, so every toString call on one instance gives the same text.
		uuid = java.util.UUID.randomUUID();
	}

	@Override
	public String toString() {
		return uuid.toString();
	}
}
