package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.dialog.DialogDeleteListener;
import com.dormevo.customerpos.dialog.MessageDialog;

/**
 * implement delete supplement option listener for the dialog.
 */
final class MgrSupplementDeleteListener implements DialogDeleteListener {
    // reference to the current activity
    final MgrSupplementActivity activity;
    final Supplement supplement;

    // constructor with a supplement activity as a parameter
    MgrSupplementDeleteListener(MgrSupplementActivity activity, Supplement supplement) {
        this.activity = activity;
        this.supplement = supplement;
    }

    @Override
    public void onDelete() {
        // if supplement is associate with any order
        if (activity.supplementDao.hasOrderSupplement(supplement.getId())) {
            MessageDialog msgDialog = new MessageDialog(activity);
            msgDialog.setMessage(activity.resources.getString(R.string.dlgTitleSupplementDeleteFail));
            msgDialog.show();
        } else {
            // delete the selected supplement option
            activity.supplementDao.deleteByRowId(supplement.getId());
            // reload all supplement options
            activity.loadSupplements();
        }
    }
}
