// Stand-in for the ads SDK's ad request: it carries nothing, since every request is filled (see README).
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
