/*
 * Shows one full-screen walkthrough image, chosen by a position number passed in at creation.
 * newInstance stores the number in the fragment's arguments, and onCreateView reads it back after
 * inflating and binding the layout. For that reason the fragment must be built through
 * newInstance.
 */
package com.ge.mobile.booster.pro.activity.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;

public class WalkthroughFragment extends Fragment {

    int order;

    @BindView(R.id.image_view_walkthrough)
    ImageView imageView;

    public static WalkthroughFragment newInstance(int order) {
        WalkthroughFragment fragment = new WalkthroughFragment();
        // The value goes into arguments rather than a constructor parameter, so it survives when
        // the system recreates the fragment through its empty constructor.
        Bundle args = new Bundle();
        args.putInt("order", order);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_walkthrough, container, false);

        ButterKnife.bind(this, view);

        // getArguments is null when the fragment was not made by newInstance, and this line would
        // then throw.
        order = getArguments().getInt("order");

        // Positions 0 through 5 map to the six images. Any other value leaves whatever image the
        // layout itself sets.
        switch (order) {
            case 0:
                imageView.setImageResource(R.drawable.bg_walkthrough1_welcome);
                break;
            case 1:
                imageView.setImageResource(R.drawable.bg_walkthrough2_boost);
                break;
            case 2:
                imageView.setImageResource(R.drawable.bg_walkthrough3_junk);
                break;
            case 3:
                imageView.setImageResource(R.drawable.bg_walkthrough4_antivirus);
                break;
            case 4:
                imageView.setImageResource(R.drawable.bg_walkthrough5_battery);
                break;
            case 5:
                imageView.setImageResource(R.drawable.bg_walkthrough6_locker);
                break;
        }

        return view;
    }
}
