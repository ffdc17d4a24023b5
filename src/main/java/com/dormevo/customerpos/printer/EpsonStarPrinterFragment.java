/*
 * Configures a printer found through a StarIO USB search: it inflates its own layout, hides the
 * command and beep rows that the base fragment's layout has, shows the stored model name, and lets
 * the user search for attached printers. The search button runs a UsbPrinterSearch on the thread
 * pool through AsyncSaveTask. UsbPrinterSelectListener then writes the chosen port and model into
 * printerSetting and into this fragment's name field. validateInputs requires a non-empty name
 * before deferring to the base checks, and saveSettings copies the base fields into
 * printerSetting.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dormevo.customerpos.PrinterActivity;
import com.dormevo.customerpos.R;
import com.dormevo.product.task.AsyncSaveTask;

public final class EpsonStarPrinterFragment extends BasePrinterFragment {
    /**
     * Package-visible so UsbPrinterSearch can use it as the context for its dialog and toast.
     */
    PrinterActivity printerActivity;
    /**
     * Also written by UsbPrinterSelectListener after a printer is picked from the search results.
     */
    EditText printerNameEdit;
    private ImageView searchButton;

    @Override                                                                       // android.support.v4.app.Fragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The rows are only hidden; saveSettings still reads their edit fields, so whatever text
        // they hold is saved.
        this.rootView.findViewById(R.id.commInitialLayout).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.commCutLayout).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.beepCommLayout).setVisibility(View.GONE);
        initViews();
    }

    @Override                                                                       // android.support.v4.app.Fragment
    public final void onAttach(Activity activity) {
        this.printerActivity = (PrinterActivity) activity;
        super.onAttach(activity);
    }

    @Override                                                                       // android.support.v4.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_printer_epson_star_usb,
                viewGroup, false);
        return this.rootView;
    }

    @Override                                                                       // com.dormevo.customerpos.printer.BasePrinterFragment
    protected final void initViews() {
        // Every lookup here goes through rootView, so onCreateView must already have run; calling
        // initViews from onActivityCreated guarantees that order.
        this.searchButton = (ImageView) this.rootView.findViewById(R.id.btnSearchIp);
        this.searchButton.setOnClickListener(this);
        this.rootView.findViewById(R.id.layoutEpsonModel).setVisibility(View.GONE);
        this.printerNameEdit = (EditText) this.rootView.findViewById(R.id.usbPrinter);
        this.printerNameEdit.setText(this.printerSetting.getModel());
        // The base setup runs after the name field is filled, and saveIfEnabled runs after both.
        super.initViews();
        saveIfEnabled();
    }

    @Override                                                                       // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view == this.searchButton) {
            // The byte argument only selects the package-visible constructor; the search keeps
            // this fragment to reach printerActivity, printerSetting and printerNameEdit.
            AsyncSaveTask asyncSaveTask = new AsyncSaveTask(
                    new UsbPrinterSearch(this, (byte) 0), this.printerActivity);
            asyncSaveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            super.onClick(view);
        }
    }

    @Override                                                                       // com.dormevo.customerpos.printer.BasePrinterFragment
    public final boolean validateInputs() {
        // The error is shown on the field and focus moves there; the base checks run only once the
        // name is non-empty, and the error is cleared first.
        if (TextUtils.isEmpty(this.printerNameEdit.getText().toString())) {
            this.printerNameEdit.setError(getString(R.string.errorEmpty));
            this.printerNameEdit.requestFocus();
            return false;
        }
        this.printerNameEdit.setError(null);
        return super.validateInputs();
    }

    @Override
    protected final void saveSettings() {
        this.printerSetting.setCommInitial(this.commInitialEdit.getText().toString());
        this.printerSetting.setCommCut(this.commCutEdit.getText().toString());
        this.printerSetting.setCommDrawer(this.commDrawerEdit.getText().toString());
        this.printerSetting.setCommBeep(this.commBeepEdit.getText().toString());
        // Integer.parseInt throws NumberFormatException on empty or non-numeric width text.
        this.printerSetting.setPaperWidth(Integer.parseInt(this.paperWidthEdit.getText().toString()));
        this.printerSetting.setEnableBeep(this.beepCheckBox.isChecked());
    }
}
