// Stand-in for Google's ads SDK: the key of AdMob's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
