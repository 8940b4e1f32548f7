/*
 * Root view of the lock overlay; it only inflates the overlay layout into itself. That layout
 * holds the LockedAppPatternScreen that LockedAppService looks up by id and registers itself on as
 * the listener.
 */
package com.ge.mobile.booster.pro.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ge.mobile.booster.pro.R;

// overlay root that inflates the locked app pattern layout
public class LockedAppPatternView extends RelativeLayout
{
    private Context context = null;
    private View inflatedView = null;
    LayoutInflater inflater = null;

    public LockedAppPatternView(Context context)
    {
        this(context, null);
    }

    public LockedAppPatternView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        this.context = context;
        inflatedView = inflater.inflate(R.layout.screen_locked_app_pattern_view, this, true);
    }
}
