/*
 * Shows the customer's saved, unpaid order: its lines and supplements are read from the database,
 * grouped for an expandable list, and summed into subtotal, tax and total. The fragment also holds
 * the state its helper listeners share. A row click opens a delete confirmation through
 * OrderedItemClickListener, and the close button opens a confirmation whose
 * CloseOrderDialogListener pays, prints and emails using the fields set up here. onAttach must run
 * before onCreate, which reads the customer through the activity, and onCreateView must run before
 * reloadItems, which needs rootView and the total views.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dormevo.customerpos.POSApp;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.TakeOrderActivity;
import com.dormevo.customerpos.adapter.OrderItemListAdapter;
import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.OrderDao;
import com.dormevo.customerpos.database.OrderItemDao;
import com.dormevo.customerpos.database.SupplementDao;
import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.util.ActivityLauncher;
import com.dormevo.customerpos.util.AmountFormatter;
import com.dormevo.customerpos.util.AppPaths;
import com.dormevo.customerpos.util.AppSettings;
import com.dormevo.customerpos.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderedFragment extends Fragment implements View.OnClickListener {

    /**
     * CloseOrderDialogListener, OrderedItemClickListener and DeleteItemDialogListener read the
     * package-visible fields below directly.
     */
    TakeOrderActivity activity;
    AppSettings settings;

    Customer customer;
    Order order;
    POSPrinterSetting receiptPrinter;

    Resources resources;

    private TextView companyText;
    private TextView phoneText;
    private TextView orderTimeText;

    private TextView subTotalText;
    private TextView taxText;
    private TextView totalText;
    private Button backButton;
    private Button closeOrderButton;

    OrderItemDao orderItemDao;
    OrderDao orderDao;
    private SupplementDao supplementDao;
    private DaoProvider daoFactory;

    List<OrderItem> orderItems;
    private List<Supplement> supplements;
    /**
     * Rebuilt by reloadItems: maps each order item id to that line's supplements, with an empty
     * list for lines that have none.
     */
    private Map<Long, List<Supplement>> supplementsByItem;

    String currencySymbol;
    double taxRate;
    String shopEmail;
    String dateFormat;
    private POSApp app;

    private View rootView;

    /**
     * True when the activity shows the order pane beside this fragment, in which case the back
     * button is hidden.
     */
    private boolean orderPaneVisible;

    /**
     * Assigned only when the loaded order has a non-zero id; otherwise it stays null.
     */
    String receiptFilePath;
    String emailSubject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        daoFactory = new DaoProvider(activity);
        app = (POSApp) activity.getApplicationContext();
        customer = activity.getCustomer();
        // The order is found by customer id, and receiptPrinter, receiptFilePath and the close
        // button's visibility all derive from it.
        order = daoFactory.getOrderTable().getUnpaidOrder(customer.getId());
        receiptPrinter = app.getPrinterSetting(order.getReceiptPrinterId());
        orderItemDao = daoFactory.getOrderItemDao();
        orderDao = daoFactory.getOrderDao();
        supplementDao = daoFactory.getSupplementDao();

        settings = new AppSettings(activity);
        currencySymbol = settings.getCurrencySymbol();
        taxRate = settings.getTaxRate();
        shopEmail = settings.getShopEmail();
        dateFormat = settings.getDateFormat();

        // For customer "Ann" and timestamp text T this gives <exportDir>/Ann_T.html; the customer
        // name is used unchanged in the file name.
        if (order.getId() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AppPaths.exportDir);
            stringBuilder.append("/");
            stringBuilder.append(customer.getName());
            stringBuilder.append("_");
            stringBuilder.append(DateFormatUtil.toFileNameTimestamp(order.getOrderTime()));
            stringBuilder.append(".html");
            receiptFilePath = stringBuilder.toString();
        }

        // The receipt writer and the email intent use this same subject.
        emailSubject = settings.getCompanyName()
                + " - " + resources.getString(R.string.receiptEmailSubject);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ordered, container, false);
        companyText = (TextView) rootView.findViewById(R.id.valCompany);
        phoneText = (TextView) rootView.findViewById(R.id.valPhone);
        orderTimeText = (TextView) rootView.findViewById(R.id.valOrderTime);
        subTotalText = (TextView) rootView.findViewById(R.id.valSubTotal);
        taxText = (TextView) rootView.findViewById(R.id.valTax);
        totalText = (TextView) rootView.findViewById(R.id.valTotal);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TakeOrderActivity) activity;
    }

    /**
     * When activity is created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View orderPane = activity.findViewById(R.id.orderFragment);
        // A missing pane view counts as not visible.
        orderPaneVisible = (orderPane != null && orderPane.getVisibility() == View.VISIBLE);

        backButton = (Button) rootView.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        if (orderPaneVisible) {
            backButton.setVisibility(View.GONE);
        }
        // The layout is shared with OrderingFragment; the confirm button belongs to that screen
        // and is always hidden here.
        rootView.findViewById(R.id.btnConfirmOrder).setVisibility(View.GONE);

        closeOrderButton = (Button) rootView.findViewById(R.id.btnCloseOrder);
        closeOrderButton.setOnClickListener(this);
        // An order id of 0 hides the close button, the only way here to reach
        // CloseOrderDialogListener, so that listener never sees a null receiptFilePath.
        if (order.getId() == 0) {
            closeOrderButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 comes from the email chooser started in CloseOrderDialogListener; the
        // result code is ignored, so both sending and cancelling lead to the customer list.
        if (requestCode == 5) {
            ActivityLauncher.openCustomerList(activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up lines changed while another screen was in front.
        reloadItems();
    }

    /**
     * Reload all items to listView.
     */
    public void reloadItems() {
        final TextView tvEmpty = (TextView) rootView.findViewById(R.id.valEmpty);
        // The list is always re-read from the database, which is what lets
        // DeleteItemDialogListener simply call this method after deleting.
        orderItems = orderItemDao.getOrderItems(" orderid=" + order.getId());
        if (orderItems.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
        String where = " orderid=" + order.getId();

        supplements = supplementDao.findOrderSupplements(where);
        supplementsByItem = new HashMap<>();
        for (OrderItem oi : orderItems) {
            long orderItemId = oi.getId();
            List<Supplement> group = supplementsByItem.get(orderItemId);
            if (group == null) {
                group = new ArrayList<>();
                supplementsByItem.put(orderItemId, group);
            }
            for (Supplement s : supplements) {
                long supplementOrderItemId = s.getOrderItemId();
                if (orderItemId == supplementOrderItemId) {
                    group.add(s);
                }
            }
        }

        ExpandableListView listView = (ExpandableListView) rootView.findViewById(android.R.id.list);
        ExpandableListAdapter adapter = new OrderItemListAdapter(getActivity(), supplementsByItem, orderItems);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        // A new adapter and listener are set on each reload; the listener looks up orderItems by
        // group position.
        listView.setOnGroupClickListener(new OrderedItemClickListener(this));

        // All groups are expanded so that supplements show under their line without a tap.
        for (int k = 0; k < orderItems.size(); k++) {
            listView.expandGroup(k);
        }

        // Totals use the freshly loaded orderItems and supplements, so this call must come after
        // both are assigned.
        updateTotals();
    }

    @Override
    public void onClick(View v) {
        if (v == closeOrderButton) {
            final ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setTitle(R.string.msgCloseOrder);
            // The dialog is passed to its own listener so that the listener can dismiss it.
            dialog.setResultListener(new CloseOrderDialogListener(this, dialog));
            dialog.show();
        } else if (v == backButton) {
            activity.showItemsFragment();
        }
    }

    /**
     * Update price and tax.
     */
    private void updateTotals() {
        // Example: lines of 2.50 x 4 and 3.00 x 1 give 13.00. A type-1 supplement of 0.50 x 2 adds
        // 1.00, and a supplement of any other type at 1.00 x 1 subtracts 1.00, leaving a subtotal
        // of 13.00. With taxRate 20 the tax is 2.60 and the total 15.60.
        double subTotal = 0;
        for (OrderItem oi : orderItems) {
            double price = oi.getPrice();
            subTotal = subTotal + price * oi.getNum();
        }

        for (Supplement s : supplements) {
            // Only type 1 adds; every other type value subtracts.
            if (s.getType() == 1) {
                subTotal = subTotal + s.getPrice() * s.getQty();
            } else {
                subTotal = subTotal - s.getPrice() * s.getQty();
            }
        }

        companyText.setText(customer.getCompany());
        phoneText.setText(customer.getPhone());

        // An empty or null order time leaves the view's current text unchanged.
        if (!TextUtils.isEmpty(order.getOrderTime())) {
            orderTimeText.setText(DateFormatUtil.formatOrderTime(order.getOrderTime()));
        }

        subTotalText.setText(AmountFormatter.formatAmount(subTotal, currencySymbol));
        // taxRate is a percentage applied to the subtotal after supplements, and the tax is added
        // on top.
        double taxTotal = (taxRate / 100) * subTotal;
        taxText.setText(AmountFormatter.formatAmount(taxTotal, currencySymbol));
        double total = subTotal + taxTotal;
        totalText.setText(AmountFormatter.formatAmount(total, currencySymbol));
    }

}
