/*
 * Receives the flags from the printer multi-choice dialog and applies them to the item being
 * edited in ModifyItemDialog. It joins the checked printer names for display and the matching ids
 * from that dialog's printerIds for storage, then writes both back to the dialog.
 */
package com.dormevo.customerpos.dialog;

import com.dormevo.customerpos.R;
import com.dormevo.product.dialog.SelectionCallback;

/**
 * Listener when user choose printer.
 * 
 */
final class PrinterChoiceListener implements SelectionCallback {

    final ModifyItemDialog modifyDialog;
    final String[] printerNames;
    /**
     * @param modifyDialog the specified modify item dialog.
     * @param printerNames the specified printer names.
     */
    PrinterChoiceListener(ModifyItemDialog modifyDialog, String[] printerNames) {
        this.modifyDialog = modifyDialog;
        this.printerNames = printerNames;
    }

    @Override
    public final void onSelected(Object object) {
        // The selection array must be at least as long as printerNames, and index i must match
        // both printerNames and printerIds.
        boolean[] selection = ((boolean[]) object);
        StringBuilder printerSelectNames = new StringBuilder();
        StringBuilder selectionIds = new StringBuilder();
        for (int i = 0; i < printerNames.length; i++) {
            if (selection[i]) {
                printerSelectNames.append(printerNames[i]).append(",");
                selectionIds.append(modifyDialog.printerIds.get(i)).append(",");
            }
        }
        String printerStrName;
        String printerStringId;
        if (!"".equals(printerSelectNames.toString())) {
            new StringBuilder("====printNames=====").append(printerSelectNames.toString());
            // Each append leaves a trailing comma, which is cut off here; for example, checked
            // names A and C with ids 5 and 9 give "A,C" and "5,9".
            printerStrName = printerSelectNames.toString().substring(0, 
                    printerSelectNames.lastIndexOf(","));
            printerStringId = selectionIds.toString().substring(0, selectionIds.lastIndexOf(","));
            modifyDialog.item.setPrinterIds(printerStringId);
        } else {
            modifyDialog.item.setPrinterIds(null);
            printerStrName = modifyDialog.activity.getString(R.string.lbNoPrint);
        }
        modifyDialog.printerField.setText(printerStrName);
    }
}
