// Stand-in for Google's ads SDK: a banner that shows a plain grey placeholder of
// its size, marked non-personalized when the request's AdMob extras carry npa=1.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends TextView {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Unlike the real AdView, which fetches an ad, this only restyles and resizes itself, and
     * throws if the view has no layout params yet.
     */
    public void loadAd(AdRequest request) {
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        setText(extras != null && "1".equals(extras.getString("npa")) ? "Non-personalized ad" : "Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams size = getLayoutParams();
        size.width = adSize.width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(adSize.width * density);
        size.height = Math.round(adSize.height * density);
        setLayoutParams(size);
    }
}
