// Stand-in for Google's ads SDK: an ad request with its network extras.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    private final Map<Class<?>, Bundle> extras = new HashMap<>();

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return extras.get(adapterClass);
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            request.extras.put(adapterClass, networkExtras);
            return this;
        }

        /**
         * Returns one shared request on every call, while Google's builder makes a new one.
         */
        public AdRequest build() {
            return request;
        }
    }
}
