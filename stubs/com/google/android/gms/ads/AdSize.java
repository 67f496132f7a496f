// Stands in for Google Mobile Ads: the size of a banner.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
