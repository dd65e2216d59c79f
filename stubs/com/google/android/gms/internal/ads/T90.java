// Stand-in for the ads SDK's screen-size helper (the type of Y0.f_2.b).
package com.google.android.gms.internal.ads;

public class T90 {
}
