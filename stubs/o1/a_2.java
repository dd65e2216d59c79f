// Stand-in for Play services' Api: a named API, the builder that makes its client, and the key that client is filed under.
package o1;

import android.content.Context;
import android.os.Looper;

import q1.f_2;

public final class a_2 {
    public final String name;
    public final a_3 builder;
    public final d_2 key;

    public a_2(String name, a_3 builder, d_2 key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }

    // Stands in for Api.AbstractClientBuilder: makes the API's client.
    public abstract static class a_3 {
        public abstract o1.d_2 b(Context context, Looper looper, f_2 settings, Object options, h_2 callbacks, i_2 listener);
    }

    // Stands in for Api.ClientKey: identifies the client of one API.
    public static final class d_2 {
    }
}
