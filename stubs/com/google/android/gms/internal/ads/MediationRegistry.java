// Stand-in for the ads SDK's mediation adapter registry, handed to the settings manager; it holds no
// adapters.
package com.google.android.gms.internal.ads;

public class MediationRegistry {
}
