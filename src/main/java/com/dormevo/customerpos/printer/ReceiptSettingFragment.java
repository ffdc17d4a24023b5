/*
 * Edits the receipt layout on top of PrinterLayoutFragment, showing header and footer text fields
 * next to eight display flags. When settings arrive, fillViews copies the header, the footer and
 * the flags from printerSetting into the edit fields and checkValues, then validates and previews
 * in the detail pane. canSave writes everything back only after validateInput passes.
 * onActivityCreated must find headerEdit and footerEdit before fillViews or collectSettings uses
 * them.
 */
package com.dormevo.customerpos.printer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dormevo.customerpos.R;

import java.util.HashMap;
import java.util.Map;

public final class ReceiptSettingFragment extends PrinterLayoutFragment implements View.OnClickListener {
    private EditText headerEdit;
    private EditText footerEdit;
    /**
     * Flag values keyed by preference name, replaced by a new map on every fillViews;
     * prefDisplayWaiterName holds the staff-name flag and prefDisplayEnableTip holds the tip-guide
     * flag.
     */
    private Map<String, Boolean> checkValues;
    /**
     * checkKeys and checkStates are parallel, with the same eight flags in the same order; for
     * example, index 6 is prefDisplayEnableTip with isEnableTipGuide.
     */
    private String[] checkKeys;
    private Boolean[] checkStates;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.setTitle(this.getString(R.string.lbPrinterLayout));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headerEdit = (EditText) this.rootView.findViewById(R.id.printHeader);
        footerEdit = (EditText) this.rootView.findViewById(R.id.printFooter);
        // Receipts print a header and a footer, so both rows are shown.
        rootView.findViewById(R.id.printHeaderLayout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.printFooterLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSettingsLoaded() {
        this.fillViews();
    }

    @Override
    public final void fillViews() {
        super.fillViews();
        // The edit fields get the stored text here, so collectSettings later reads back whatever
        // the user has typed since.
        headerEdit.setText(printerSetting.getHeader());
        footerEdit.setText(printerSetting.getFooter());
        this.checkValues = new HashMap<>();
        this.checkKeys = new String[]{"prefDisplayTableName", "prefDisplayGuestNumber", "prefDisplayWaiterName", "prefDisplayOrderNumber", "prefDisplayOrderTime", "prefDisplayTaxNumber", "prefDisplayEnableTip", "prefDisplayBarCode"};
        this.checkValues.put("prefDisplayTableName", printerSetting.isDisplayTableName());
        this.checkValues.put("prefDisplayEnableTip", printerSetting.isEnableTipGuide());
        this.checkValues.put("prefDisplayGuestNumber", printerSetting.isDisplayGuestNumber());
        this.checkValues.put("prefDisplayWaiterName", printerSetting.isDisplayStaffName());
        this.checkValues.put("prefDisplayOrderNumber", printerSetting.isDisplayOrderNumber());
        this.checkValues.put("prefDisplayOrderTime", printerSetting.isDisplayOrderTime());
        this.checkValues.put("prefDisplayTaxNumber", printerSetting.isDisplayTaxNumber());
        this.checkValues.put("prefDisplayBarCode", printerSetting.isDisplayBarCode());
        this.checkStates = new Boolean[]{printerSetting.isDisplayTableName(), printerSetting.isDisplayGuestNumber(), printerSetting.isDisplayStaffName(), printerSetting.isDisplayOrderNumber(), printerSetting.isDisplayOrderTime(), printerSetting.isDisplayTaxNumber(), printerSetting.isEnableTipGuide(), printerSetting.isDisplayBarCode()};
        resources.getStringArray(R.array.receiptCheckBox);
        // canSave collects the current field text and flags before the bitmap is built, so the
        // preview matches what would be saved.
        if (this.activity.isDetailPane() && this.canSave()) {
            this.activity.showPreview(this.buildBitmap());
        }

    }

    @Override
    public final boolean canSave() {
        boolean valide = this.validateInput();
        if (valide) {
            this.collectSettings();
        }

        return valide;
    }

    @Override
    protected final void collectSettings() {
        // Header and footer come straight from the edit fields, so edits made since fillViews are
        // kept, while the eight flags come from the checkValues map built in fillViews.
        super.collectSettings();
        printerSetting.setHeader(headerEdit.getText().toString());
        printerSetting.setFooter(footerEdit.getText().toString());
        printerSetting.setDisplayTableName(this.checkValues.get("prefDisplayTableName"));
        printerSetting.setEnableTipGuide(this.checkValues.get("prefDisplayEnableTip"));
        printerSetting.setDisplayStaffName(this.checkValues.get("prefDisplayWaiterName"));
        printerSetting.setDisplayOrderNumber(this.checkValues.get("prefDisplayOrderNumber"));
        printerSetting.setDisplayOrderTime(this.checkValues.get("prefDisplayOrderTime"));
        printerSetting.setDisplayTaxNumber(this.checkValues.get("prefDisplayTaxNumber"));
        printerSetting.setDisplayBarCode(this.checkValues.get("prefDisplayBarCode"));
        printerSetting.setDisplayGuestNumber(this.checkValues.get("prefDisplayGuestNumber"));
    }
}
