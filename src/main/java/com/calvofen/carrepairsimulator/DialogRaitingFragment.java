/*
 * Builds a star-rating screen and forwards every tap to the hosting activity, which must implement
 * OnSelect or the cast in onClick throws. Each tap's view ID goes through translateIdToIndex,
 * which updates the stars and other views and returns a code: 3 for stars one to three, which also
 * reveal the text field and send button, 1 for stars four and five, 4 for back, 2 for send, and -1
 * for any other view, such as the background layout. A SoundPool for the send sound lives from
 * onCreateView to onDestroyView.
 */
package com.calvofen.carrepairsimulator;

import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class DialogRaitingFragment extends Fragment implements View.OnClickListener, SoundPool.OnLoadCompleteListener{

    ImageButton btn_send;
    ImageButton btn_back;
    ImageButton btn_star1;
    ImageButton btn_star2;
    ImageButton btn_star3;
    ImageButton btn_star4;
    ImageButton btn_star5;
    PercentRelativeLayout dialogLayout;
    EditText edit;
    TextView textViewDialog;



    View rootView;

    int soundIdClick;
    /**
     * Up to five sounds may play at once from this pool.
     */
    final int MAX_STREAMS = 5;
    SoundPool sp;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_rating, container, false);

        sp = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        sp.setOnLoadCompleteListener(this);
        // load works in the background and returns the ID at once; play with that ID does nothing
        // until loading completes, and onLoadComplete takes no action.
        soundIdClick = sp.load(getContext(), R.raw.send, 1);


        edit = (EditText) rootView.findViewById(R.id.Edit_text);
        dialogLayout = (PercentRelativeLayout) rootView.findViewById(R.id.dialogLayout);
        // The background is clickable too, so taps on it reach onClick and are reported with code
        // -1.
        dialogLayout.setOnClickListener(this);

        textViewDialog = (TextView) rootView.findViewById(R.id.textViewDialog);
        textViewDialog.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
        MainActivity.setTextSizesDpi(textViewDialog,8,getContext());

        btn_back = (ImageButton) rootView.findViewById(R.id.btn_back);
        btn_star1 = (ImageButton) rootView.findViewById(R.id.btn_star1);
        btn_star2 = (ImageButton) rootView.findViewById(R.id.btn_star2);
        btn_star3 = (ImageButton) rootView.findViewById(R.id.btn_star3);
        btn_star4 = (ImageButton) rootView.findViewById(R.id.btn_star4);
        btn_star5 = (ImageButton) rootView.findViewById(R.id.btn_star5);


        btn_send = (ImageButton) rootView.findViewById(R.id.btn_send);


        btn_back.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        btn_star1.setOnClickListener(this);
        btn_star2.setOnClickListener(this);
        btn_star3.setOnClickListener(this);
        btn_star4.setOnClickListener(this);
        btn_star5.setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onClick(View view){
        // The views change inside the translation before the listener runs, so the activity
        // already sees them updated.
        int buttonIndex = translateIdToIndex(view.getId());
        // Looked up on each tap, so it is whichever activity hosts the fragment at that moment;
        // getActivity returns null once the fragment is detached.
        OnSelect listener = (OnSelect)getActivity();
        listener.onDialogRatingSelected(buttonIndex);
    }
    int translateIdToIndex(int id){
        // Stays -1 for any ID not listed below, which includes the background layout.
        int index = -1;
        switch(id) {
            case R.id.btn_star1:
                // Stars fill from the first up to the one tapped; stars 2 and 3 empty again, as a
                // lower star may follow a higher one. Stars 4 and 5 close the screen.
                btn_star1.setBackgroundResource(R.drawable.star1);
                btn_star2.setBackgroundResource(R.color.star);
                btn_star3.setBackgroundResource(R.color.star);
                dialogLayout.setBackgroundResource(R.drawable.bcg2);
                btn_send.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                // Stars one to three share code 3, so the activity cannot tell them apart.
                index = 3;
                break;
            case R.id.btn_star2:
                btn_star1.setBackgroundResource(R.drawable.star1);
                btn_star2.setBackgroundResource(R.drawable.star1);
                btn_star3.setBackgroundResource(R.color.star);
                dialogLayout.setBackgroundResource(R.drawable.bcg2);
                btn_send.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                index = 3;
                break;
            case R.id.btn_star3:
                btn_star1.setBackgroundResource(R.drawable.star1);
                btn_star2.setBackgroundResource(R.drawable.star1);
                btn_star3.setBackgroundResource(R.drawable.star1);
                dialogLayout.setBackgroundResource(R.drawable.bcg2);
                btn_send.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                index = 3;
                break;
            // Star four lights stars one to four and leaves star five as it was; neither this case
            // nor star five shows the text field or send button.
            case R.id.btn_star4:
                btn_star1.setBackgroundResource(R.drawable.star1);
                btn_star2.setBackgroundResource(R.drawable.star1);
                btn_star3.setBackgroundResource(R.drawable.star1);
                btn_star4.setBackgroundResource(R.drawable.star1);
                index = 1;
                break;
            case R.id.btn_star5:
                btn_star1.setBackgroundResource(R.drawable.star1);
                btn_star2.setBackgroundResource(R.drawable.star1);
                btn_star3.setBackgroundResource(R.drawable.star1);
                btn_star4.setBackgroundResource(R.drawable.star1);
                btn_star5.setBackgroundResource(R.drawable.star1);
                index = 1;
                break;
            case R.id.btn_back:
                // Back only reports code 4; no view changes here.
                index = 4;
                break;

            case R.id.btn_send:
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                btn_send.setBackgroundResource(R.drawable.send2);
                // Each send tap replays the sound, switches the button image and shows the toast
                // again.
                Toast.makeText(getContext(),getString(R.string.send),Toast.LENGTH_SHORT).show();
                index = 2;
                break;

        }
        return index;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pool is created anew in each onCreateView, so it is released with the view to free
        // its native resources.
        sp.release();
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

    }
}
