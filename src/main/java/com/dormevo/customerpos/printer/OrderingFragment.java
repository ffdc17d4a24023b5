/*
 * Builds a new order, or adds to the open one, from lines held only in memory and taken from the
 * activity. It groups supplements under their lines for an expandable list and sums the totals. A
 * row tap opens EditOrderItemDialog through OrderingItemClickListener, whose listeners change
 * orderItems or supplements and call reloadItems. Confirm writes the lines to the database, starts
 * a print job and returns to the customer list. onAttach must run first, since onCreate and
 * onCreateView both read the activity.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.TakeOrderActivity;
import com.dormevo.customerpos.adapter.TakeOrderExpandableAdapter;
import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.OrderDao;
import com.dormevo.customerpos.database.OrderItemDao;
import com.dormevo.customerpos.database.OrderTable;
import com.dormevo.customerpos.util.ActivityLauncher;
import com.dormevo.customerpos.util.AmountFormatter;
import com.dormevo.customerpos.util.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderingFragment extends Fragment implements View.OnClickListener {

    TakeOrderActivity activity;
    private DaoProvider daoFactory;

    private TextView companyText;
    private TextView phoneText;

    private TextView subTotalText;
    private TextView taxText;
    private TextView totalText;
    private Button confirmButton;
    private Button backButton;

    private AppSettings settings;

    private OrderItemDao orderItemDao;
    private OrderDao orderDao;
    private OrderTable orderQueryDao;

    private String currencySymbol;
    private double taxRate;

    private Customer customer;
    /**
     * Package-visible so that OrderingItemClickListener and its dialog listeners can read and
     * change these lists; RemoveItemDialogListener hands both back to the activity after changing
     * them.
     */
    List<OrderItem> orderItems;

    List<Supplement> supplements;
    private Map<Long, List<Supplement>> supplementsByItem;

    private View rootView;

    /**
     * True when the activity also shows the order pane, in which case the back button is hidden.
     */
    private boolean orderPaneVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        daoFactory = new DaoProvider(activity);
        settings = new AppSettings(activity);

        orderDao = daoFactory.getOrderDao();
        orderItemDao = daoFactory.getOrderItemDao();
        orderQueryDao = daoFactory.getOrderTable();

        taxRate = settings.getTaxRate();
        currencySymbol = settings.getCurrencySymbol();

        customer = activity.getCustomer();

        // Taken once in onCreate; later edits change these fields, and the dialog listeners pass
        // them back to the activity.
        orderItems = activity.getOrderItems();
        supplements = activity.getSupplements();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TakeOrderActivity) activity;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ordering, container, false);
        companyText = (TextView) rootView.findViewById(R.id.valCompany);
        phoneText = (TextView) rootView.findViewById(R.id.valPhone);
        subTotalText = (TextView) rootView.findViewById(R.id.valSubTotal);
        taxText = (TextView) rootView.findViewById(R.id.valTax);
        totalText = (TextView) rootView.findViewById(R.id.valTotal);

        View orderPane = activity.findViewById(R.id.orderFragment);
        orderPaneVisible = (orderPane != null && orderPane.getVisibility() == View.VISIBLE);

        backButton = (Button) rootView.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        if (orderPaneVisible) {
            backButton.setVisibility(View.GONE);
        }
        confirmButton = (Button) rootView.findViewById(R.id.btnConfirmOrder);
        confirmButton.setOnClickListener(this);

        // The layout is shared with OrderedFragment; closing an order belongs to that screen, so
        // the close button is always hidden here.
        rootView.findViewById(R.id.btnCloseOrder).setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadItems();
    }

    /**
     * Reload all items to listView.
     */
    public void reloadItems() {
        final TextView tvEmpty = (TextView) rootView.findViewById(R.id.valEmpty);
        // Unlike OrderedFragment, this reads nothing from the database; the list shown is the
        // in-memory orderItems.
        if (orderItems.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }

        supplementsByItem = new HashMap<>();
        // Groups are keyed by getItemId and matched against each supplement's getItemid, the same
        // key RemoveItemDialogListener uses to drop supplements.
        for (OrderItem oi : orderItems) {
            long oid = oi.getItemId();
            List<Supplement> group = supplementsByItem.get(oid);
            if (group == null) {
                group = new ArrayList<>();
                supplementsByItem.put(oid, group);
            }
            for (Supplement s : supplements) {
                long sid = s.getItemid();
                if (oid == sid) {
                    group.add(s);
                }
            }
        }
        ExpandableListView listView = (ExpandableListView) rootView.findViewById(android.R.id.list);
        listView.setGroupIndicator(null);
        // This adapter receives the fragment itself in place of an item list.
        ExpandableListAdapter adapter = new TakeOrderExpandableAdapter(activity, this, supplementsByItem);
        listView.setAdapter(adapter);

        // The listener looks up orderItems by group position.
        listView.setOnGroupClickListener(new OrderingItemClickListener(this));

        // Every group is expanded so that supplements show without a tap.
        for (int k = 0; k < orderItems.size(); k++) {
            listView.expandGroup(k);
        }

        updateTotals();
    }

    /**
     * Update price and tax.
     */
    public void updateTotals() {
        // Same arithmetic as OrderedFragment. For example, 1.20 x 5 gives 6.00 and a type-1
        // supplement of 0.40 x 5 adds 2.00, for a subtotal of 8.00; with taxRate 10 the tax is
        // 0.80 and the total 8.80.
        double subTotal = 0;
        for (OrderItem oi : orderItems) {
            double price = oi.getPrice();
            subTotal += price * oi.getNum();
        }

        for (Supplement s : supplements) {
            if (s.getType() == 1) {
                subTotal = subTotal + s.getPrice() * s.getQty();
            } else {
                subTotal = subTotal - s.getPrice() * s.getQty();
            }
        }

        companyText.setText(customer.getCompany());
        phoneText.setText(customer.getPhone());

        subTotalText.setText(AmountFormatter.formatAmount(subTotal, currencySymbol));
        // taxRate is a percentage, so it is divided by 100 before being applied to the subtotal.
        double taxTotal = (taxRate / 100) * subTotal;
        taxText.setText(AmountFormatter.formatAmount(taxTotal, currencySymbol));
        double total = subTotal + taxTotal;
        totalText.setText(AmountFormatter.formatAmount(total, currencySymbol));
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // An empty list only shows a toast and stays on this screen.
            if (orderItems.size() > 0) {
                // For a customer without the order flag, the flag is set on the object before
                // createOrder runs, and the new order is then read back by customer id so that the
                // print job has it.
                if (!customer.isHasOrder()) {
                    customer.setHasOrder(true);
                    orderDao.createOrder(customer, orderItems, supplements);

                    Order order = orderQueryDao.getUnpaidOrder(customer.getId());
                    ActivityLauncher.startPrintService(
                            activity,
                            order,
                            orderItems,
                            4);
                } else {
                    // Otherwise the lines and supplements are saved under the customer's existing
                    // unpaid order.
                    Order order = orderQueryDao.getUnpaidOrder(customer.getId());
                    orderItemDao.saveOrderItems(orderItems, order.getId(), supplements);
                    ActivityLauncher.startPrintService(activity,
                            order,
                            orderItems,
                            4);
                }
                // Both save paths return to the customer list right after starting the print job.
                ActivityLauncher.openCustomerList(activity);
            } else {
                Toast.makeText(activity, R.string.msgOrderEmpty, Toast.LENGTH_LONG).show();
            }
        } else if (v == backButton) {
            activity.showItemsFragment();
        }
    }

}
