// Stand-in for AdMob's reward item (obfuscated name kept): carries nothing.
package com.google.android.gms.ads.f;

public class b_2 {

    public b_2() {
    }
}
