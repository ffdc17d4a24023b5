/*
 * Builds one page of a paged report. It works out a date range from the selected period and this
 * page's offset, loads customer reports for that range from ReportDao, lists them through
 * ReportAdapter, and shows a heading with the formatted range and the summed price. onAttach
 * stores the host in a static field that onCreate and onCreateView then read for the DAO, settings
 * and adapter, so attach must come first. onCreate fixes the period, week start, date format and
 * currency for the fragment's lifetime; startDate, endDate, reports and summaryText are public so
 * other code can read what the page shows.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.ReportOrderActivity;
import com.dormevo.customerpos.adapter.ReportAdapter;
import com.dormevo.customerpos.bean.Report;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.ReportDao;
import com.dormevo.customerpos.util.AmountFormatter;
import com.dormevo.customerpos.util.AppSettings;

import java.util.List;

public final class ReportOrderFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Static, so it is shared by every instance and holds whichever ReportOrderActivity attached
     * most recently.
     */
    private static ReportOrderActivity activity;
    public List<Report> reports;
    private ReportDao reportService;
    private String currencyFormat;
    private int reportPeriod;
    private int firstDayOfWeek;
    private int pageOffset;
    private String dateFormat;
    private Resources resources;
    private View rootView;
    private DaoProvider reportManager;

    public String startDate;
    public String endDate;
    public String summaryText;




    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }


    @Override                                                                       // android.support.v4.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.reportManager = new DaoProvider(activity);
        this.reportService = this.reportManager.getReportDao();
        // Pages are numbered around 1000: start page 1000 gives offset 0, and start page 997 gives
        // offset -3; without arguments the offset is 0.
        this.pageOffset = getArguments() != null ? getArguments().getInt("bundleStartPage") - 1000 : 0;
        AppSettings appSettings = new AppSettings(activity);
        this.currencyFormat = appSettings.getCurrencySymbol();
        // The period is read once here, so changing the activity's selection later does not affect
        // an existing instance.
        this.reportPeriod = activity.getSelectedPeriod();
        this.firstDayOfWeek = appSettings.getFirstDayOfWeek();
        this.dateFormat = appSettings.getDateFormat();
        this.resources = getResources();
        setHasOptionsMenu(true);
    }

    @Override                                                                       // android.support.v4.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ReportOrderFragment.activity = (ReportOrderActivity) activity;
    }

    @Override                                                                       // android.support.v4.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.report_order_fragment, viewGroup, false);
        String[] range;
        // Period 3 takes its range from getWeekRange, which honours the first day of the week;
        // every other period goes to getDateRange. Both helpers return the start at index 0 and
        // the end at index 1.
        if (3 == this.reportPeriod) {
            range = com.dormevo.product.f.DateUtils.getWeekRange(this.pageOffset, this.firstDayOfWeek);
        } else {
            range = com.dormevo.product.f.DateUtils.getDateRange(this.reportPeriod, this.pageOffset);
        }
        this.startDate = range[0];
        this.endDate = range[1];
        // Both bounds are passed as the strings produced above.
        this.reports = this.reportService.getCustomerReports(this.startDate, this.endDate);
        ListView listView = (ListView) this.rootView.findViewById(R.id.listView);
        TextView emptyView = (TextView) this.rootView.findViewById(R.id.emptyView);
        // The empty-state text shows only when the query returned no rows.
        if (this.reports.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Sum of getPrice over all rows; for example, prices 2.5 and 4.0 give 6.5, which is
        // printed with the currency symbol in the heading.
        double total = 0.0d;
        for (Report report : this.reports) {
            total += report.getPrice();
        }
        listView.setOnItemClickListener(this);
        listView.setAdapter(new ReportAdapter(activity, this.reports));
        TextView summaryView = (TextView) this.rootView.findViewById(R.id.summary);
        // Period 4 shows one date, 3 a start–end span, 2 a month and 1 a year; for any other value
        // summaryText is not assigned here.
        if (this.reportPeriod == 4) {
            this.summaryText = com.dormevo.customerpos.util.DateFormatUtil.formatDate(this.startDate, this.dateFormat);
        } else if (this.reportPeriod == 3) {
            this.summaryText = com.dormevo.customerpos.util.DateFormatUtil.formatDate(this.startDate, this.dateFormat) + " - " + com.dormevo.customerpos.util.DateFormatUtil.formatDate(this.endDate, this.dateFormat);
        } else if (this.reportPeriod == 2) {
            this.summaryText = com.dormevo.customerpos.util.DateFormatUtil.formatMonth(this.startDate);
        } else if (this.reportPeriod == 1) {
            this.summaryText = com.dormevo.customerpos.util.DateFormatUtil.formatYear(this.startDate);
        }
        summaryView.setText(this.summaryText + "\n" + this.resources.getString(R.string.sumText) + " " + AmountFormatter.formatAmount(total, this.currencyFormat));
        return this.rootView;
    }
}
