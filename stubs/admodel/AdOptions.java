// Stand-in for the ads SDK's request options: internalData is the part the query generator reads.
package admodel;

import adclient.InternalAdOptions;

public final class AdOptions {
    public final InternalAdOptions internalData;

    public AdOptions(InternalAdOptions internalData) {
        this.internalData = internalData;
    }
}
