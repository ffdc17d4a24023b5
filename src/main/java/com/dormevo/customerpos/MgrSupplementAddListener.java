package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.dialog.EditSupplementDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

/**
 * implement supplement add listener for the dialog(add an supplement option).
 */
final class MgrSupplementAddListener implements ValueConfirmListener {
    // reference to the current activity
    final MgrSupplementActivity activity;
    // reference to the dialog
    final EditSupplementDialog dialog;

    // constructor with MgrSupplementActivity and EditSupplementDialog as a parameter
    MgrSupplementAddListener(MgrSupplementActivity activity, EditSupplementDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Object value) {
        Supplement supplement = (Supplement) value;
        // set item id
        supplement.setItemid(activity.itemId);
        // add a supplement option to supplement table
        activity.supplementDao.insert(supplement);
        // reload supplement options, then dismiss the dialog
        activity.loadSupplements();
        dialog.dismiss();
    }
}
