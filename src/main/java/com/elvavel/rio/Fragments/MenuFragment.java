/*
 * Hosts a paged view with a title label and left and right arrow buttons. The "Screen" argument
 * picks results pages or day pages. Each update, whether from the lifecycle or from a page change,
 * refreshes the title and the arrows. It then passes the page adapter a bundle that holds the
 * current page index. Once, shortly after the first update, the view jumps to a page derived from
 * the current day of the month. tabName is static so that KnockoutFragment can set the title
 * directly.
 */
package com.elvavel.rio.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavel.rio.PageAdapters.GroupsPageAdapter;
import com.elvavel.rio.PageAdapters.KnockoutPageAdapter;
import com.elvavel.rio.PageAdapters.PageAdapter;
import com.elvavel.rio.PageAdapters.TabType;
import com.elvavel.rio.R;
import com.elvavel.rio.views.NewViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MenuFragment extends BaseFragment {

    private PageAdapter pageAdapter;
    private NewViewPager viewPager;
    /**
     * Read from the arguments in onCreateView and used in onViewCreated to choose the page
     * adapter.
     */
    private TabType Screen;
    /**
     * Becomes true only when the delayed runnable runs, so every update within that 500 ms window
     * schedules another jump.
     */
    private boolean itemToGo = false;
    /**
     * Assigned only for the RESULTS screen; until then setTabName does nothing.
     */
    private static TextView tabName;

    public MenuFragment() {
        setDebug(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Screen = (TabType) getArguments().getSerializable("Screen");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Screen == TabType.RESULTS) {
            pageAdapter = new KnockoutPageAdapter(getChildFragmentManager(), getContext());
            tabName = (TextView) getView().findViewById(R.id.tab_name);
        } else {
            pageAdapter = new GroupsPageAdapter(getChildFragmentManager(), getContext());
        }
        viewPager = (NewViewPager) getView().findViewById(R.id.container);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(pageListener);
        // The view exists at this point, so update gets through to UpdateFragment.
        update(null);
    }

    @Override
    public void UpdateFragment(Bundle data) {
        super.UpdateFragment(data);
        Bundle bundle = new Bundle();
        // The caller's bundle is reused rather than copied, so "ID" is written into the caller's
        // own object.
        if (data != null) bundle = data;
        bundle.putInt("ID", viewPager.getCurrentItem());

        // The title is the adapter's title for the current page in upper case; getPageTitle must
        // not return null.
        String tab_name = pageAdapter.getPageTitle(viewPager.getCurrentItem()).toString().toUpperCase();

        ((TextView) getView().findViewById(R.id.tab_name)).setText(tab_name);

        getView().findViewById(R.id.left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Together with the right arrow's check, this keeps the index within 0 to
                // getCount() - 1.
                if (viewPager.getCurrentItem() > 0)
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        getView().findViewById(R.id.right_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() < pageAdapter.getCount() - 1)
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        // At the first page the arrow image is replaced by a plain white background, and the right
        // arrow is treated the same way at the last page. For example, with 3 pages and item 2
        // shown, only the right arrow turns white.
        if (viewPager.getCurrentItem() <= 0) {
            getView().findViewById(R.id.left_arrow).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            getView().findViewById(R.id.left_arrow).setBackgroundResource(R.drawable.left_arrow);
        }

        if (viewPager.getCurrentItem() >= pageAdapter.getCount() - 1) {
            getView().findViewById(R.id.right_arrow).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            getView().findViewById(R.id.right_arrow).setBackgroundResource(R.drawable.right_arrow);
        }

        // The adapter receives "ID" along with any keys the caller supplied; after a page change,
        // "ID" is the only key.
        pageAdapter.update(bundle);

        // Once, jump to the page of the current day of month while before the fixed end time
        if (!itemToGo)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemToGo = true;
                    int itm = viewPager.getCurrentItem();
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat sdf = new SimpleDateFormat("d"); // the format of your date
                    sdf.setTimeZone(TimeZone.getDefault());
                    try {
                        // The target is the day of the month minus 3, so the 10th gives page 7. It
                        // is applied only before the fixed cutoff time; after that the current
                        // item is set again unchanged.
                        int day = Integer.parseInt(sdf.format(date)) - 3;
                        if (System.currentTimeMillis() < 1472083200000L) itm = day;
                        viewPager.setCurrentItem(itm);
                    } catch (Exception ignored) {}
                }
            }, 500);
    }

    /**
     * Static so that KnockoutFragment can call it without holding an instance.
     */
    public static void setTabName(String title) {
        if (tabName != null)
            tabName.setText(title);
    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Every page selection runs a full UpdateFragment with null data, so no analytics flag
            // is passed on.
            UpdateFragment(null);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
