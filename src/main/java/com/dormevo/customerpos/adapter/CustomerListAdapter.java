/*
 * Shows a list of customers, each row giving the name and company, with the row background marking
 * whether the customer has an order. Rows reuse recycled views through a holder stored in the
 * view's tag. Every call reads the caller's list directly, so the current contents are always what
 * is shown.
 */
package com.dormevo.customerpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Customer;

import java.util.List;

/**
 * adapter show the customers.
 */
public final class CustomerListAdapter extends ContextBaseAdapter {

    /**
     * Stored as given, not copied; after changing it the caller must call notifyDataSetChanged so
     * the rows are redrawn.
     */
    private List<Customer> customers;

    public CustomerListAdapter(Context context, List<Customer> customers) {
        super(context);
        this.customers = customers;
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    /**
     * the view holder pattern
     *
     * @param position      position
     * @param convertView   convertView
     * @param parent        parent
     * @return view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerViewHolder2 holder = null;
        // A null convertView means no recycled row is available, so one is inflated, its views are
        // looked up once and they are kept in the tag so later calls can skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_customer_item, null);
            holder = new CustomerViewHolder2(this);
            holder.name = (TextView) convertView.findViewById(R.id.valCustomer);
            holder.company = (TextView) convertView.findViewById(R.id.valCompany);
            holder.container = (LinearLayout) convertView.findViewById(R.id.idCustomer);
            convertView.setTag(holder);
        } else {
            holder = (CustomerViewHolder2) convertView.getTag();
        }

        Customer customer = customers.get(position);
        holder.name.setText(customer.getName());
        holder.company.setText(customer.getCompany());
        // Customers with an order get the focus background. Both branches set the background so a
        // recycled row never keeps the previous customer's look.
        if (customer.isHasOrder()) {
            holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.menu_bg_focus));
        } else {
            holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.menu_bg));
        }
        return convertView;
    }

}
