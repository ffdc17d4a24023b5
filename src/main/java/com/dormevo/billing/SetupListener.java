package com.dormevo.billing;

/**
 * Called when the billing setup has finished.
 */
public interface SetupListener {

    void onSetupFinished(BillingResponse response);
}
