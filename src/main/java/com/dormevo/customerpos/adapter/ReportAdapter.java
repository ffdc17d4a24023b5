/*
 * Lists report rows showing company, customer name, a date field and the formatted amount.
 * Recycled rows are reused through a holder kept in each view's tag.
 */
package com.dormevo.customerpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Report;
import com.dormevo.customerpos.util.AmountFormatter;

import java.util.List;

public final class ReportAdapter extends ContextBaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this list show after notifyDataSetChanged.
     */
    private List<Report> reports;

	/**
	 * Constructor.
	 * 
	 */
	public ReportAdapter(Context context, List<Report> reports) {
		super(context);
		this.reports = reports;
	}

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public Object getItem(int position) {
		return reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ReportViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.report_order_item, null);
			holder = new ReportViewHolder();
			// The four text views are looked up once per new row.
			holder.companyView = (TextView) convertView.findViewById(R.id.company);
			holder.customerNameView = (TextView) convertView.findViewById(R.id.customerName);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount);
			convertView.setTag(holder);
		} else {
			holder = (ReportViewHolder) convertView.getTag();
		}
		final Report report = (Report) getItem(index);

		holder.companyView.setText(report.getCompany());
        holder.customerNameView.setText(report.getCustomerName());
        // The date view is set to empty text on every bind, so a recycled row shows no date.
        holder.dateView.setText("");
		// The report's price is formatted with the currency inherited from the base adapter.
		holder.amountView.setText(AmountFormatter.formatAmount(report.getPrice(), currency));

        return convertView;
	}


}
