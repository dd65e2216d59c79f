// Stand-in for the ads SDK's flag: a named setting with its value.
package com.google.android.gms.internal.ads;

public class Rd {
    public final String name;
    final Object value;

    public Rd(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object c() {
        return value;
    }
}
