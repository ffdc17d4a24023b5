/*
 * Edits the network part of a printer's settings on top of the shared fields from
 * BasePrinterFragment. initViews copies printerSetting into the boxes, validateInputs checks the
 * ip and then the port before running the base check, and saveSettings copies the boxes back into
 * printerSetting. The search button runs a TcpPrinterSearch in the background through
 * AsyncSaveTask.
 */
package com.dormevo.customerpos.printer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dormevo.customerpos.R;
import com.dormevo.product.f.NumberUtils;
import com.dormevo.product.f.RangeInputFilter;
import com.dormevo.product.task.AsyncSaveTask;

/**
 * Network (TCP) printer connection: ip address, port and model.
 */
public final class DefaultPrinterFragment extends BasePrinterFragment {

    EditText ipAddressEdit;

    EditText portEdit;

    EditText modelEdit;

    ImageView searchButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_printer_network, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, once onCreateView has set rootView, because initViews finds every box through
        // rootView.
        initViews();
    }

    @Override
    protected void initViews() {
        ipAddressEdit = (EditText) rootView.findViewById(R.id.etIpAddress);
        portEdit = (EditText) rootView.findViewById(R.id.etPort);
        modelEdit = (EditText) rootView.findViewById(R.id.etModel);
        searchButton = (ImageView) rootView.findViewById(R.id.btnSearchIp);
        searchButton.setOnClickListener(this);
        // Passes 1 and 65535, the bounds of a TCP port number, to RangeInputFilter.
        portEdit.setFilters(new InputFilter[]{new RangeInputFilter("1", "65535")});
        ipAddressEdit.setText(printerSetting.getIp());
        portEdit.setText(printerSetting.getPort() + "");
        modelEdit.setText(printerSetting.getModel());
        // The base class's initViews runs after these boxes are filled, and refreshNetworkInfo
        // runs after both.
        super.initViews();
        refreshNetworkInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == searchButton) {
            // Uses the thread pool executor, so the search runs in parallel instead of queueing
            // behind other AsyncTasks on the default serial executor.
            new AsyncSaveTask(new TcpPrinterSearch(this, (byte) 0), printerActivity)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected boolean validateInputs() {
        // Stays false unless every check passes; the first failing check sets an error on its box
        // and focuses it, and later checks are skipped.
        boolean flag = false;
        String ip = ipAddressEdit.getText().toString();
        if (TextUtils.isEmpty(ip)) {
            ipAddressEdit.setError(getString(R.string.errorEmpty));
            ipAddressEdit.requestFocus();
        } else if (!Patterns.IP_ADDRESS.matcher(ip).matches()) {
            ipAddressEdit.setError(getString(R.string.errorIpFormat));
            ipAddressEdit.requestFocus();
        } else if (TextUtils.isEmpty(portEdit.getText().toString())) {
            // Clears an earlier ip error, since the ip is now valid but the port is empty.
            ipAddressEdit.setError(null);
            portEdit.setError(getString(R.string.errorEmpty));
            portEdit.requestFocus();
        } else {
            ipAddressEdit.setError(null);
            portEdit.setError(null);
            flag = super.validateInputs();
        }
        return flag;
    }

    @Override
    protected void saveSettings() {
        printerSetting.setIp(ipAddressEdit.getText().toString());
        printerSetting.setPort(NumberUtils.parseIntSafe(portEdit.getText().toString()));
        printerSetting.setModel(modelEdit.getText().toString());
        printerSetting.setCommInitial(commInitialEdit.getText().toString());
        printerSetting.setCommCut(commCutEdit.getText().toString());
        printerSetting.setCommDrawer(commDrawerEdit.getText().toString());
        printerSetting.setCommBeep(commBeepEdit.getText().toString());
        printerSetting.setPaperWidth(NumberUtils.parseIntSafe(paperWidthEdit.getText().toString()));
        // Only fills printerSetting; writing it to the database is not done here.
        printerSetting.setEnableBeep(beepCheckBox.isChecked());
    }
}
