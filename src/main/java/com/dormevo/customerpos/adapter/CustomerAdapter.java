/*
 * Lists customers with name, company, email, phone, an order marker and a clickable enable toggle.
 * The constructor opens the customer table through a DaoProvider. Each bound row gets a
 * CustomerEnableListener, which uses that table and this adapter to save a toggle and redraw it.
 * Rows are reused through a holder kept in the view tag.
 */
package com.dormevo.customerpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.database.CustomerTable;
import com.dormevo.customerpos.database.DaoProvider;

import java.util.List;

public final class CustomerAdapter extends ContextBaseAdapter {
    private List<Customer> customers;
    private DaoProvider database;
    /**
     * Package-private so CustomerEnableListener can write the enable flag through it.
     */
    CustomerTable customerDao;

	/**
	 * Constructor.
	 * 
	 */
	public CustomerAdapter(Context context, List<Customer> customers) {
		super(context);
		this.customers = customers;
        // Each adapter instance makes its own DaoProvider when it is constructed.
        database = new DaoProvider(context);
        customerDao = database.getCustomerTable();
	}

	@Override
	public int getCount() {
		return customers.size();
	}

	@Override
	public Object getItem(int position) {
		return customers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		CustomerViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mgr_customer_list_item, null);
			holder = new CustomerViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.valName);
			holder.companyView = (TextView) convertView
					.findViewById(R.id.valCompany);
			holder.emailView = (TextView) convertView
					.findViewById(R.id.valEmail);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.valPhone);
			holder.hasOrderView = (ImageView) convertView
					.findViewById(R.id.valHasOrder);
			holder.enableView = (ImageView) convertView
					.findViewById(R.id.valEnable);
			convertView.setTag(holder);
		} else {
			holder = (CustomerViewHolder) convertView.getTag();
		}
		final Customer customer = (Customer) getItem(index);
        holder.nameView.setText(customer.getName());
        holder.companyView.setText(customer.getCompany());
        holder.emailView.setText(customer.getEmail());
        holder.phoneView.setText(customer.getPhone());


        if (customer.isHasOrder()) {
			holder.hasOrderView.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the marker's space entirely for customers without orders.
			holder.hasOrderView.setVisibility(View.GONE);
		}
		if (customer.isEnable()) {
			// The enabled or disabled state is drawn as the view's background, not as its image
			// content.
			holder.enableView.setBackgroundResource(R.drawable.enable);
		} else {
			holder.enableView.setBackgroundResource(R.drawable.disable);
		}

        // A fresh listener is set on every bind because a recycled row may now show a different
        // customer, and an old listener would toggle the customer shown before.
        holder.enableView.setOnClickListener(new CustomerEnableListener(this, customer));
		return convertView;
	}

}
