// Stand-in for the maker's house-ads icon, published nowhere. No ad server can be had: LoadAd loads
// at once a plain solid image, and shown, the ad is a dialog with that image.
package com.appache.appacheads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AdsIcon extends DialogFragment {
    private Bitmap image;

    public void LoadAd(String adId, Context context) {
        image = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(255, 140, 0));
    }

    public boolean isLoaded() {
        return image != null;
    }

    public Bitmap getImage() {
        return image;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView ad = new ImageView(getActivity());
        ad.setImageBitmap(image);
        return ad;
    }
}
