// Stand-in for AdMob's rewarded video listener (obfuscated name kept): T() closed, U() opened,
// a(b_2) rewarded; the others are not called here.
package com.google.android.gms.ads.f;

public interface d_2 {

    void T();

    void U();

    void a(b_2 reward);

    void O();

    void X();

    void e(int errorCode);

    void q();

    void r();
}
