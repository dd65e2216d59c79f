// Stand-in for the ads SDK's flag: a named setting with its value.
package com.google.android.gms.internal.ads;

public class Flag {
    public final String name;
    final Object value;

    public Flag(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object value() {
        return value;
    }
}
