package com.dormevo.customerpos.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.Toast;

import com.dormevo.customerpos.ListCustomerActivity;
import com.dormevo.customerpos.PrinterService;
import com.dormevo.customerpos.PurchaseActivity;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.product.f.AppRater;

import java.util.ArrayList;
import java.util.List;

/**
 * The Activity Utility.
 */
public final class ActivityLauncher extends AppRater {

    /**
     * Start the printer service to print receipt/kitchen order by given action type and order.
     *
     * @param context    Activity context
     * @param order      the current order
     * @param orderItems the current order items
     * @param actionType the receipt/kitchen action type
     */
    public static void startPrintService(Context context, Order order, List<OrderItem> orderItems, int actionType) {
        Intent service = new Intent(context, PrinterService.class);
        service.putExtra("actionType", actionType);
        service.putExtra("bundleOrder", order);
        service.putParcelableArrayListExtra("bundleOrderItem", (ArrayList<? extends Parcelable>) orderItems);
        service.putExtra("isOpenDrawer", false);
        service.putExtra("isReprint", true);
        context.startService(service);
    }


    /**
     * Open the customer list, clearing the activities on top of it.
     *
     * @param context Current activity context
     */
    public static void openCustomerList(Context context) {
        Intent intent = new Intent(context, ListCustomerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Show the feature purchase message and open the purchase screen.
     *
     * @param activity Current activity.
     */
    public static void showPurchaseFeature(Activity activity) {
        Toast.makeText(activity, R.string.msgFeaturePurchase, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(activity, PurchaseActivity.class);
        activity.startActivity(intent);
    }
}
