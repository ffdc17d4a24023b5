/*
 * Shows one order item with its price, quantity and total, above a list of the supplements
 * available for that item. The order item, the order's item list and its chosen supplements are
 * shared, package-private state that OrderItemUpdater and OrderItemRemover change when the item is
 * edited or deleted through a nested EditOrderItemDialog. Take order just reports null to the
 * result listener and closes.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.adapter.SupplementListAdapter;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.SupplementDao;
import com.dormevo.customerpos.util.AmountFormatter;
import com.dormevo.customerpos.util.AppSettings;

import java.util.List;

/**
 * Supplement Dialog.
 * 
 */
public final class SupplementDialog extends BaseDialog2
        implements android.view.View.OnClickListener {

    private Button takeOrderButton;
    private TextView nameView;
    private TextView priceView;
    private TextView quantityView;
    private TextView amountView;
    private LinearLayout orderItemLayout;

    // the order item for supplement
    OrderItem orderItem;
    /**
     * These two lists belong to the caller and are changed in place by the remover and the
     * updater.
     */
    List<OrderItem> orderItems;
    List<Supplement> supplements;
    private List<Supplement> itemSupplements;
    private SupplementDao supplementManager;
    private DaoProvider dbManager;
    private AppSettings settings;
    private String currency;

    public SupplementDialog(Context context, OrderItem orderItem, List<OrderItem> orderItems,
            List<Supplement> supplements) {
        super(context, R.layout.list_supplement);

        ((TextView) findViewById(R.id.dlgTitle)).setText(R.string.titleSupplement);
        dbManager = new DaoProvider(context);
        takeOrderButton = (Button) findViewById(R.id.btnTakeOrder);
        takeOrderButton.setOnClickListener(this);

        nameView = (TextView) findViewById(R.id.valName);
        priceView = (TextView) findViewById(R.id.valPrice);
        quantityView = (TextView) findViewById(R.id.valNum);
        amountView = (TextView) findViewById(R.id.valAmount);

        orderItemLayout = (LinearLayout) findViewById(R.id.orderItem);
        orderItemLayout.setOnClickListener(this);

        this.orderItem = orderItem;
        this.orderItems = orderItems;
        this.supplements = supplements;

        // get currency from settings
        settings = new AppSettings(context);
        currency = settings.getCurrencySymbol();

        supplementManager = dbManager.getSupplementDao();
        // Supplements for this item are read from the database once, when the dialog is built.
        itemSupplements = supplementManager.findSupplementsByItem(" itemid="
                + this.orderItem.getItemId(), this.orderItem);

        ListView supplementList = (ListView) findViewById(android.R.id.list);
        // The adapter gets both the item's available supplements and the shared list of chosen
        // supplements.
        SupplementListAdapter supplementAdapter = new SupplementListAdapter(context,
                itemSupplements, supplements);
        supplementList.setAdapter(supplementAdapter);

        refresh();
    }

    /**
     * Called from the constructor and by OrderItemUpdater after a quantity change. For example, a
     * quantity of 3 at a price of 2.50 shows 3x and an amount of 7.50, formatted with the currency
     * symbol from settings.
     */
    final void refresh() {
        nameView.setText(orderItem.getName());
        priceView.setText(AmountFormatter.formatAmount(orderItem.getPrice(), currency));
        quantityView.setText(orderItem.getNum() + "x");
        double amount = orderItem.getNum() * orderItem.getPrice();
        amountView.setText(AmountFormatter.formatAmount(amount, currency));
    }

    @Override
    public final void onClick(View v) {
        if (v == takeOrderButton) {
            if (resultListener != null) {
                resultListener.onConfirm(null);
            }

            dismiss();
        }
        // Tapping the item row opens the quantity editor with a delete button; deleting removes
        // the item and the supplements with its item id from the shared lists, sets its quantity
        // to 0, reports null to the result listener and closes this dialog too.
        if (v == orderItemLayout) {

            EditOrderItemDialog dialog = new EditOrderItemDialog(context, orderItem);
            dialog.showDeleteButton();
            dialog.setOrderItemListener(new OrderItemUpdater(this));
            dialog.setDeleteListener(new OrderItemRemover(this));
            dialog.show();

        }
    }

}
