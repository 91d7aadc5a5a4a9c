// Stand-in for the maker's privacy-policy library, published nowhere: what its fragment tells the app.
package com.appache.privacypolicylibrary;

public interface OnPrivacy {
    void OnAccept();
}
