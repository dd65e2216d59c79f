// Stand-in for Play services' Api: a named API, the builder that makes its client, and the key that client is filed under.
package o1;

import android.content.Context;
import android.os.Looper;

import q1.ClientSettings;

public final class Api {
    public final String name;
    public final AbstractClientBuilder builder;
    public final ClientKey key;

    /**
     * Play services' Api rejects a null builder or key; this stub stores whatever it gets.
     */
    public Api(String name, AbstractClientBuilder builder, ClientKey key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }

    // Stands in for Api.AbstractClientBuilder: makes the API's client.
    public abstract static class AbstractClientBuilder {
        public abstract o1.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener listener);
    }

    // Stands in for Api.ClientKey: identifies the client of one API.
    public static final class ClientKey {
    }
}
