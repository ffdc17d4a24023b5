/*
 * Builds the starting list of payment methods from the country of the device's default locale.
 * Cash is always first. China adds only the member method, while the US and Germany add the six
 * other methods. Any other country gets cash alone. Afterwards the method whose id matches the
 * chosen default id is flagged as the default.
 */
package com.dormevo.customerpos.util;

import android.content.Context;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.PaymentMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The default type payment methods.
 */
public final class DefaultPaymentMethods {

    /**
     * Create the default payment methods for the current country.
     *
     * @param context the application context.
     * @return the payment methods, one of them marked as default.
     */
    public static List<PaymentMethod> createPaymentMethods(Context context) {
        // getCountry returns a region code such as "US", or an empty string when the locale has
        // none. The empty string falls through to the default branch.
        String countryCode = Locale.getDefault().getCountry();
        // Cash, id 1, stays the default unless a country branch below picks another id.
        int defaultMethodId = 1;
        List<PaymentMethod> pms = new ArrayList<>();
        // All seven methods are built up front, even though each branch adds only some of them to
        // the list.
        PaymentMethod pm1 = new PaymentMethod(1, context.getString(R.string.lbCash),
                0, true, true, false);
        PaymentMethod pm2 = new PaymentMethod(2, context.getString(R.string.lbMaster),
                1, true, true, false);
        PaymentMethod pm3 = new PaymentMethod(3, context.getString(R.string.lbVisa),
                1, true, true, false);
        PaymentMethod pm4 = new PaymentMethod(4, context.getString(R.string.lbDebitCard),
                2, true, true, false);
        PaymentMethod pm5 = new PaymentMethod(5, context.getString(R.string.lbCheque),
                3, true, true, false);
        PaymentMethod pm6 = new PaymentMethod(6, context.getString(R.string.lbGiftCard),
                4, true, true, false);
        PaymentMethod pm7 = new PaymentMethod(7, context.getString(R.string.lbMember),
                5, true, true, false);

        pms.add(pm1);

        switch (countryCode) {
            case "CN":
                pms.add(pm7);
                defaultMethodId = 1;
                break;
            case "US":
                pms.add(pm2);
                pms.add(pm3);
                pms.add(pm4);
                pms.add(pm5);
                pms.add(pm6);
                pms.add(pm7);
                // The US and Germany make the method built with id 3 the default.
                defaultMethodId = 3;
                break;
            case "DE":
                pms.add(pm2);
                pms.add(pm3);
                pms.add(pm4);
                pms.add(pm5);
                pms.add(pm6);
                pms.add(pm7);
                defaultMethodId = 3;
                break;
            default:
                break;
        }

        //set the default payment
        for (PaymentMethod method : pms) {
            // Ids in the list are unique, and every branch picks an id that is in the list, so
            // exactly one method gets the flag. The break stops the search at that method.
            if (defaultMethodId == method.getId()) {
                method.setBeDefault(true);
                break;
            }
        }
        return pms;

    }
}
