// Stand-in for the maker's house-ads library, published nowhere: what an AdsDialog tells its app.
package com.appache.appacheads;

public interface AppAcheAdsListener {
    void onAdLoaded();

    void onFailed();

    void onAdClosed();
}
