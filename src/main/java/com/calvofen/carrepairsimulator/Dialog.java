/*
 * Displays a dialog fragment whose whole content comes from the layout ID given to initDialog,
 * stretched to fill the screen in onStart. Either button plays the activity's click sound through
 * its SoundPool, adds one to MainActivity.actionCounter and dismisses; the second calls the
 * activity's showUnityAd first. The activity reference is used only in these clicks, so a click
 * needs initDialog or a restore to have run.
 */
package com.calvofen.carrepairsimulator;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Full-screen dialog with two buttons. initDialog must be called before it is shown, because the
 * layout and the click handler depend on its values. When the system recreates the dialog, onCreate
 * calls it again with the saved layout and the new activity.
 */
public class Dialog extends DialogFragment implements View.OnClickListener {
     private static final String TAG = Dialog.class.getSimpleName();
     int layoutID;
     boolean isShowing;
     private MainActivity activity;
    View dialogView;

    public void initDialog(MainActivity activity, int layoutID){
        this.activity = activity;
        this.layoutID = layoutID;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            initDialog((MainActivity) getActivity(), savedInstanceState.getInt("layoutID"));
        }

        setStyle(STYLE_NORMAL, R.style.MY_DIALOG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layoutID", layoutID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflated without a parent, so the root's own layout size is ignored and onStart sizes
        // the window instead. The layout must contain btn_first, btn_second and textViewDialog, or
        // the lookups below return null and the calls on them throw.
        dialogView = inflater.inflate(layoutID, null);

        dialogView.findViewById(R.id.btn_first).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_second).setOnClickListener(this);



        TextView textViewDialog = (TextView) dialogView.findViewById(R.id.textViewDialog);
        MainActivity.setTextSizesDpi(textViewDialog,25,getActivity());
        textViewDialog.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font_1.ttf"));


        setStyle(DialogFragment.STYLE_NORMAL, getTheme());

        return dialogView;
    }


    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_first:
                activity.sp.play(activity.soundIdClick, 1, 1, 0, 0, 1);
                MainActivity.actionCounter++;
                dismiss();
                // This class only clears isShowing; it never sets it.
                isShowing = false;
                break;
            case R.id.btn_second:
                activity.sp.play(activity.soundIdClick, 1, 1, 0, 0, 1);
                MainActivity.actionCounter++;
                activity.showUnityAd();
                dismiss();
                isShowing = false;
                break;

        }
    }
    @Override
    public void onStart() {
        super.onStart();
        android.app.Dialog d = getDialog();
        // getDialog returns null when the fragment is shown embedded rather than as a dialog, and
        // then the resize is skipped.
        if (d != null) {

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Runs after super.onStart, which has created the window, so MATCH_PARENT in both
            // directions fills the screen.
            d.getWindow().setLayout(width, height);
        }

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

    }
}
