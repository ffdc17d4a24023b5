/*
 * Sets up the kitchen/bar ticket layout on top of PrinterLayoutFragment: it hides the header and
 * footer rows, shows the name row, and passes six display flags of printerSetting through
 * prefValues. Once settings load, fillViews copies the flags into prefValues and, in the detail
 * pane, validates and renders a preview. collectSettings writes the same six flags back, so
 * fillViews must fill the map before canSave or collectSettings runs.
 */
package com.dormevo.customerpos.printer;

import android.os.Bundle;
import android.view.View;

import com.dormevo.customerpos.R;

import java.util.HashMap;
import java.util.Map;

public final class KitchenBarSettingFragment extends PrinterLayoutFragment {
    /**
     * Keyed by preference name; prefDisplayWaiterName holds the staff-name flag and
     * prefDisplayEnableSeparateItem holds the print-separate flag.
     */
    private Map<String, Boolean> prefValues;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.setTitle(this.getString(R.string.lbPrinterLayout));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kitchen tickets carry no header or footer text, so those rows are hidden and the name
        // row is shown.
        rootView.findViewById(R.id.printHeaderLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.printFooterLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.nameLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSettingsLoaded() {
        fillViews();
    }

    @Override
    public final void fillViews() {
        super.fillViews();
        this.prefValues = new HashMap<>();
        String[] checkKeys = new String[]{"prefDisplayTableName", "prefDisplayWaiterName", "prefDisplayOrderNumber", "prefDisplayOrderTime", "prefDisplayEnableSeparateItem", "prefDisplayBothNames"};
        Boolean[] checkValues = new Boolean[]{printerSetting.isDisplayTableName(), printerSetting.isDisplayStaffName(), printerSetting.isDisplayOrderNumber(), printerSetting.isDisplayOrderTime(), printerSetting.isPrintSeparate(), printerSetting.isDisplayBothNames()};
        this.prefValues.put("prefDisplayTableName", printerSetting.isDisplayTableName());
        this.prefValues.put("prefDisplayWaiterName", printerSetting.isDisplayStaffName());
        this.prefValues.put("prefDisplayOrderNumber", printerSetting.isDisplayOrderNumber());
        this.prefValues.put("prefDisplayOrderTime", printerSetting.isDisplayOrderTime());
        this.prefValues.put("prefDisplayEnableSeparateItem", printerSetting.isPrintSeparate());
        this.prefValues.put("prefDisplayBothNames", printerSetting.isDisplayBothNames());
        resources.getStringArray(R.array.kitchenBarCheckBox);
        // The preview appears only in the two-pane layout. canSave runs validation and
        // collectSettings first, so the bitmap reflects the collected settings.
        if (activity.isDetailPane() && this.canSave()) {
            activity.showPreview(this.buildBitmap());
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
        // Base-class fields are collected first, then the six flags. prefValues is null before the
        // first fillViews, so calling this earlier throws a NullPointerException.
        super.collectSettings();
        printerSetting.setDisplayTableName(prefValues.get("prefDisplayTableName"));
        printerSetting.setDisplayStaffName(prefValues.get("prefDisplayWaiterName"));
        printerSetting.setDisplayOrderNumber(prefValues.get("prefDisplayOrderNumber"));
        printerSetting.setDisplayOrderTime(prefValues.get("prefDisplayOrderTime"));
        printerSetting.setPrintSeparate(prefValues.get("prefDisplayEnableSeparateItem"));
        printerSetting.setDisplayBothNames(prefValues.get("prefDisplayBothNames"));
    }
}
