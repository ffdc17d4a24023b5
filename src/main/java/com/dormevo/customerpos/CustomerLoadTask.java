/*
 * Background task bound to the customer list activity; its background step produces no result.
 */
package com.dormevo.customerpos;

import android.os.AsyncTask;

final class CustomerLoadTask extends AsyncTask {
    final ListCustomerActivity activity;

    private CustomerLoadTask(ListCustomerActivity listcustomeractivity)
    {
        activity = listcustomeractivity;
    }

    /**
     * The byte parameter only selects this overload and is not read.
     */
    CustomerLoadTask(ListCustomerActivity listcustomeractivity, byte unused)
    {
        this(listcustomeractivity);
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return null;
    }
}
