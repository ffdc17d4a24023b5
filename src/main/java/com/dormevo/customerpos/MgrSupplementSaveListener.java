package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.dialog.EditSupplementDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

/**
 * implement supplement save listener for the dialog(edit a supplement option).
 */
final class MgrSupplementSaveListener implements ValueConfirmListener {
    // reference to the current activity
    final MgrSupplementActivity activity;
    // reference to the dialog
    final EditSupplementDialog dialog;

    // constructor with MgrSupplementActivity and EditSupplementDialog as a parameter
    MgrSupplementSaveListener(MgrSupplementActivity activity, EditSupplementDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Object value) {
        Supplement supplement = (Supplement) value;
        // set item id
        supplement.setItemid(activity.itemId);
        // update the supplement option
        activity.supplementDao.update(supplement);
        // reload supplement options, then dismiss the dialog
        activity.loadSupplements();
        dialog.dismiss();
    }
}
