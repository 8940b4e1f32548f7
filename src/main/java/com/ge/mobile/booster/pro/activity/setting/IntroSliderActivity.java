/*
 * Runs a six-page walkthrough in which a ViewPager shows the pages, while the title, message and
 * arrow visibility above it are redrawn for the selected index. The fields currentPage, pageCount
 * and scrollState are shared by three parts: the page-change listener, the two arrow click
 * handlers, and a Handler runnable that advances one page every five seconds until the last page.
 * A selection made by a swipe, an arrow or the timer goes through onPageSelected, which updates
 * the text and restarts the five-second countdown. The pager's scroller is swapped by reflection
 * so each animated page change takes a fixed time. Get Started opens the home screen and closes
 * this one, and the policy link opens a screen over it.
 */
package com.ge.mobile.booster.pro.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.activity.HomeActivity;
import com.ge.mobile.booster.pro.activity.fragments.WalkthroughFragment;
import com.ge.mobile.booster.pro.adapter.TabFragmentAdapter;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.FontLoader;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.rd.PageIndicatorView;

import java.lang.reflect.Field;

public class IntroSliderActivity extends AppCompatActivity {

    /**
     * Log tag passed to AppUtils.logOnce.
     */
    public static String TAG = "IntroSliderActivity";

    @BindView(R.id.text_view_get_started)
    TextView tvGetStarted;
    @BindView(R.id.text_view_title)
    TextView tvTitle;
    @BindView(R.id.text_view_message)
    TextView tvMessage;
    @BindView(R.id.text_view_eula_privacy_policy)
    TextView tvEulaPrivacyPolicy;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.page_indicator_view)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.iv_arrow_left)
    ImageView ivArrowLeft;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;

    /**
     * Advances one page and reposts itself; it is built in onCreate and cancelled in onDestroy.
     */
    Runnable autoScrollRunnable;
    /**
     * Number of pages in the adapter, 6 here; it is set in onCreate after the adapter is filled,
     * and the timer and the right arrow read it as the page bound.
     */
    int pageCount;
    /**
     * Highest page index reached so far, used only for logging; it never decreases.
     */
    int maxPageSeen = 0;
    /**
     * Index the activity takes as shown. The arrows and the timer change it before calling
     * setCurrentItem, and onPageSelected overwrites it with the pager's actual position.
     */
    int currentPage = 0;
    /**
     * Last state reported by the pager, starting idle; the arrow handlers ignore taps while it is
     * dragging or settling.
     */
    int scrollState = ViewPager.SCROLL_STATE_IDLE;

    Handler handler;

    /**
     * Sets the title and message strings for pageNo, hides the left arrow on page 0 and hides the
     * right arrow on page 5; any other index leaves the views as they were. Keep the cases in step
     * with the six fragments added in onCreate.
     */
    private void showPageContent(int pageNo) {

        switch (pageNo) {
            case 0:
                tvTitle.setText(getResources().getString(R.string.walkthrough1_title));
                tvMessage.setText(getResources().getString(R.string.walkthrough1_message_line1));
                ivArrowLeft.setVisibility(View.INVISIBLE);
                ivArrowRight.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvTitle.setText(getResources().getString(R.string.walkthrough2_title));
                tvMessage.setText(getResources().getString(R.string.walkthrough2_message_line1));
                ivArrowLeft.setVisibility(View.VISIBLE);
                ivArrowRight.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvTitle.setText(getResources().getString(R.string.walkthrough3_title));
                tvMessage.setText(getResources().getString(R.string.walkthrough3_message_line1));
                ivArrowLeft.setVisibility(View.VISIBLE);
                ivArrowRight.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvTitle.setText(getResources().getString(R.string.walkthrough4_title));
                tvMessage.setText(getResources().getString(R.string.walkthrough4_message_line1));
                ivArrowLeft.setVisibility(View.VISIBLE);
                ivArrowRight.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvTitle.setText(getResources().getString(R.string.walkthrough5_title));
                tvMessage.setText(getResources().getString(R.string.walkthrough5_message_line1));
                ivArrowLeft.setVisibility(View.VISIBLE);
                ivArrowRight.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvTitle.setText(getResources().getString(R.string.walkthrough6_title));
                tvMessage.setText(getResources().getString(R.string.walkthrough6_message_line1));
                ivArrowLeft.setVisibility(View.VISIBLE);
                ivArrowRight.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Cancels any pending auto-advance and schedules a new one 5000 ms out, so the countdown
     * starts over after each selection. For example, a swipe at 3 s moves the next automatic
     * advance from 5 s to 8 s.
     */
    private void restartAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable);
        handler.postDelayed(autoScrollRunnable, 5000L);
    }

    // Swaps the pager's private scroller field for one with a fixed scroll duration
    private void replaceViewPagerScroller() {
        try {
            // getDeclaredField throws if ViewPager has no field by this name, and the catch below
            // then leaves the default scroller in place.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // From here on, every scroll the pager starts goes through FixedSpeedScroller.
            scrollerField.set(viewPager, new FixedSpeedScroller(viewPager.getContext()));
        } catch (Exception e) {
            // A failure is only logged, and only when it carries a message; the pager keeps
            // working at its normal scroll speed.
            if (e.getMessage() != null) {
                AppUtils.logOnce(TAG, "Exception: " + e.getMessage().toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro_slider);
        // Fills the @BindView fields; every view access below depends on this running right after
        // setContentView.
        ButterKnife.bind(this);

        tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvMessage.setTypeface(FontLoader.loadTypeface(this, "fonts/opensans_regular.ttf"));
        tvGetStarted.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_bold.ttf"));
        tvEulaPrivacyPolicy.setTypeface(FontLoader.loadTypeface(this, "fonts/opensans_regular.ttf"));

        // One WalkthroughFragment for each index from 0 to 5; these indices match the cases in
        // showPageContent.
        TabFragmentAdapter pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(WalkthroughFragment.newInstance(0));
        pagerAdapter.addFragment(WalkthroughFragment.newInstance(1));
        pagerAdapter.addFragment(WalkthroughFragment.newInstance(2));
        pagerAdapter.addFragment(WalkthroughFragment.newInstance(3));
        pagerAdapter.addFragment(WalkthroughFragment.newInstance(4));
        pagerAdapter.addFragment(WalkthroughFragment.newInstance(5));

        viewPager.setPageTransformer(true, new DefaultTransformer());

        // Done before the adapter is set, so the first page change already uses the fixed
        // duration.
        replaceViewPagerScroller();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager's position is the source of truth, and this resyncs currentPage after
                // swipes, which change the page without touching the field.
                currentPage = position;

                // Example: visiting pages 0, 2, 1, 3 logs 2 and then 3; going back to a lower page
                // logs nothing.
                if (maxPageSeen < currentPage) {
                    maxPageSeen = position;
                    AppUtils.logOnce(TAG, "page seen: " + maxPageSeen);
                }
                showPageContent(position);
                // Each selection, manual or automatic, pushes the next automatic advance 5 s
                // further away.
                restartAutoScroll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Recorded only for the arrow handlers' guard.
                scrollState = state;
            }
        });

        viewPager.setAdapter(pagerAdapter);

        // A limit equal to the page count keeps all six fragments alive on both sides of any page,
        // so none is rebuilt while sliding.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        pageIndicatorView.setAnimationType(com.rd.animation.type.AnimationType.THIN_WORM);
        // Ties the dots to the pager, so they follow its position without further calls here.
        pageIndicatorView.setViewPager(viewPager);

        // Page 0's text and arrows are set directly here rather than waiting for a selection
        // event.
        showPageContent(0);

        // Read after setAdapter so it matches the six fragments; the timer and arrow handlers
        // below use it as the page bound.
        pageCount = pagerAdapter.getCount();

        // Created in onCreate on the main thread, so the runnable runs there and may touch the
        // views. restartAutoScroll dereferences this field, so it must be assigned before any
        // selection reaches onPageSelected.
        handler = new Handler();
        autoScrollRunnable = new Runnable() {
            public void run() {
                // Stops advancing at the last page but still reschedules itself every 5 seconds,
                // until onDestroy removes it.
                if (currentPage < pageCount - 1) {
                    // The page is bumped here and is also set by the selection listener that
                    // setCurrentItem triggers; both give the same index.
                    currentPage += 1;
                    viewPager.setCurrentItem(currentPage, true);

                    showPageContent(currentPage);
                }

                handler.postDelayed(this, 5000L);
            }
        };

        // The first automatic advance comes 5 s after the screen is created.
        handler.postDelayed(autoScrollRunnable, 5000L);

        ivArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a swipe or its settle animation are dropped, so currentPage cannot
                // drift from the page being animated to.
                if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                    return;
                }

                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    return;
                }

                if (currentPage < pageCount) {
                    currentPage += 1;
                    // The pager animates to the new index, and the onPageSelected this triggers
                    // also redraws the text and restarts the timer.
                    viewPager.setCurrentItem(currentPage, true);
                    showPageContent(currentPage);
                }
            }
        });

        ivArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                    return;
                }

                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    return;
                }

                // Stops at page 0, so the left arrow never goes below the first page.
                if (currentPage > 0) {
                    currentPage -= 1;
                    viewPager.setCurrentItem(currentPage, true);
                    showPageContent(currentPage);
                }
            }
        });

    }

    /**
     * Its single View parameter matches the signature Android requires for a click handler named
     * in a layout. finish() drops this screen from the back stack, so Back from the home screen
     * does not return here.
     */
    public void getStarted(View view) {
        Intent intent = new Intent(this, HomeActivity.class);

        startActivity(intent);
        finish();
        // Called after startActivity and finish, so the fade replaces the default transition.
        overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
    }

    @Override
    protected void onDestroy() {
        // Without this, the runnable would keep reposting itself and touching the views of a
        // destroyed activity.
        handler.removeCallbacks(autoScrollRunnable);
        super.onDestroy();
    }

    /**
     * Opens the policy screen on top without finishing, so Back returns to the walkthrough.
     */
    public void viewEulaPrivacyPolicy(View view) {
        Intent intent = new Intent(this, EulaPrivacyPolicyActivity.class);

        startActivity(intent);
        overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
    }

    /**
     * Scroller that ignores any requested duration, so every scroll it starts lasts scrollDuration
     * ms.
     */
    class FixedSpeedScroller extends Scroller {

        /**
         * 1000 ms for each animated page change, whether the change was set from code or is
         * finishing a swipe.
         */
        private int scrollDuration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Both overloads route to the five-argument super call with scrollDuration, so the
            // duration ViewPager computes is discarded.
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }
}
