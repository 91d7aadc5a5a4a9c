// Stand-in for the maker's privacy-policy library, published nowhere: a short policy text and an
// Accept button. Accept stores the flag that the host activity reads in its own preferences, so the
// policy is asked for once only, and then tells the listener.
package com.appache.privacypolicylibrary;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrivacyPoliceFragment extends Fragment {
    private OnPrivacy onPrivacy;

    public void initializeOnAcceptListener(OnPrivacy onPrivacy) {
        this.onPrivacy = onPrivacy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView policy = new TextView(getActivity());
        policy.setText("Privacy policy\n\nThe game shows ads and sends usage statistics to analytics "
                + "services. Accept to go on.");
        layout.addView(policy);
        Button accept = new Button(getActivity());
        accept.setText("Accept");
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getPreferences(Context.MODE_PRIVATE).edit()
                        .putBoolean("PrivacyPolitycsApplied", true).apply();
                onPrivacy.OnAccept();
            }
        });
        layout.addView(accept);
        return layout;
    }
}
