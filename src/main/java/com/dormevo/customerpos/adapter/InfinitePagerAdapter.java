/*
 * Supplies a ViewPager with 2000 pages, each a new report fragment that is given its own page
 * index under the bundleStartPage argument.
 */
package com.dormevo.customerpos.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dormevo.customerpos.printer.ReportOrderFragment;

/**
 * adapter with a large fixed number of pages, each a report fragment.
 */
public final class InfinitePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * constructor.
     *
     * @param fm FragmentManager
     */
    public InfinitePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundleStartPage", position);
        ReportOrderFragment fragment = new ReportOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed page count, so positions run from 0 to 1999.
        return 2000;
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE tells the pager that every existing fragment is stale, so
        // notifyDataSetChanged rebuilds the shown pages instead of keeping them.
        return POSITION_NONE;
    }

}
