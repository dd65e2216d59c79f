/*
 * Message payload holding either a string or a byte array; kind is 0 for a string and 1 for bytes,
 * and name holds the string or null.
 */
package app.feature;

import java.util.Objects;


public class Payload {

	public final String name;
	public final int kind;

	public Payload(String data) {
		this(data, null);
	}

	public Payload(String data, WebMessagePortCompat[] ports) {
		this.name = data;
		this.kind = 0;
	}

	public Payload(byte[] bytes) {
		this(bytes, null);
	}

	public Payload(byte[] bytes, WebMessagePortCompat[] ports) {
		// A null array throws NullPointerException here.
		Objects.requireNonNull(bytes);
		this.name = null;
		this.kind = 1;
	}
}
