package app.feature;

import java.util.Objects;

import app.feature.d_2;

public class Payload {

	public final String name;
	public final int kind;

	public Payload(String data) {
		this(data, null);
	}

	public Payload(String data, d_2[] ports) {
		this.name = data;
		// String constructors always set kind 0.
		this.kind = 0;
	}

	public Payload(byte[] bytes) {
		this(bytes, null);
	}

	/**
	 * Kind 1 marks byte data with a null name; a null array throws.
	 */
	public Payload(byte[] bytes, d_2[] ports) {
		Objects.requireNonNull(bytes);
		this.name = null;
		this.kind = 1;
	}
}
