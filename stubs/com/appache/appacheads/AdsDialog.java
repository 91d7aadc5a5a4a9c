// Stand-in for the maker's house-ads dialog, published nowhere. No ad server can be had: LoadAd loads
// at once; shown, it is a plain dialog, and when the user closes it (back, or a tap outside) the ad
// unloads and the listener hears onAdClosed.
package com.appache.appacheads;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdsDialog extends DialogFragment {
    private AppAcheAdsListener listener;
    private boolean loaded;

    public void setListener(AppAcheAdsListener listener) {
        this.listener = listener;
    }

    public void LoadAd(String adId, Context context) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView ad = new TextView(getActivity());
        ad.setText("Ad");
        ad.setTextSize(40);
        ad.setPadding(80, 80, 80, 80);
        return ad;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
