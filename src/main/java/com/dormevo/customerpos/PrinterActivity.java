/*
 * Edits the settings of one printer, chosen by the "printerId" intent extra, with a page list
 * beside a fragment container called printerFragment. onCreate starts the billing setup and an
 * asynchronous load of the setting. handleServiceResponse takes the load result and stores it in
 * printerSetting. On the first success it builds the page list; on later reloads it only shows the
 * connection page again. showConnectionFragment and createReceiptBitmap read printerSetting, so
 * they need a successful load first. Results of the image pick and crop started by the logo page
 * come back through onActivityResult and are handed on to that page.
 */
package com.dormevo.customerpos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dormevo.billing.BillingHelper;
import com.dormevo.billing.InventoryListener;
import com.dormevo.customerpos.adapter.SpinnerItemAdapter;
import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.printer.AdapterPrinterFragment;
import com.dormevo.customerpos.printer.BluetoothPrinterFragment;
import com.dormevo.customerpos.printer.CloudPrinterFragment;
import com.dormevo.customerpos.printer.DefaultPrinterFragment;
import com.dormevo.customerpos.printer.EpsonPrinterFragment;
import com.dormevo.customerpos.printer.EpsonStarPrinterFragment;
import com.dormevo.customerpos.printer.KitchenBarSettingFragment;
import com.dormevo.customerpos.printer.PrinterLogoFragment;
import com.dormevo.customerpos.printer.PrinterPreviewFragment;
import com.dormevo.customerpos.printer.ReceiptSettingFragment;
import com.dormevo.customerpos.printer.UsbPrinterFragment;
import com.dormevo.customerpos.receipt.ReceiptBitmapRenderer;
import com.dormevo.customerpos.receipt.OrderReceiptRenderer;
import com.dormevo.customerpos.receipt.ReceiptPrintJob;
import com.dormevo.customerpos.service.PrinterSettingService;
import com.dormevo.customerpos.util.ActivityLauncher;
import com.dormevo.customerpos.util.SampleData;
import com.dormevo.product.task.AsyncSaveTask;
import com.soundcloud.android.crop.Crop;

import java.util.Map;

/**
 * Settings of one printer: its connection, its layout and, for receipt printers, its logo.
 */
public class PrinterActivity extends POSActivity implements AdapterView.OnItemClickListener {

    PrinterSettingService printerSettingService;

    BillingHelper billingHelper;

    InventoryListener purchaseListener;

    /**
     * Stays null until a load reports status "1". Every later success replaces it with the freshly
     * loaded setting.
     */
    private POSPrinterSetting printerSetting;

    private int printerId;

    private ListView pageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer);
        setTitle(R.string.prefPrinterSettingTitle);
        // With no extra, the id is 11, which isReceiptPrinter counts as a receipt printer.
        printerId = getIntent().getIntExtra("printerId", 11);
        pageList = (ListView) findViewById(R.id.printerList);
        printerSettingService = new PrinterSettingService(this);
        purchaseListener = new PrinterLoadCallback(this);
        billingHelper = new BillingHelper(this);
        // Billing setup and the setting load start together, and the order in which they finish is
        // not fixed.
        billingHelper.startSetup(new PrinterListListener(this));
        loadPrinterSetting();
    }

    private void loadPrinterSetting() {
        // Runs the page load on the shared thread pool rather than the serial AsyncTask executor,
        // so it does not queue behind other tasks.
        new AsyncSaveTask(new PageLoadTask(this, printerId), this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    final void handleServiceResponse(Map<String, Object> result) {
        // Status "1" carries the setting in "serviceData". "10" and "11" send the user to the
        // customer list with a login-again message. "9" and every other status only show an error
        // toast.
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            printerSetting = (POSPrinterSetting) result.get("serviceData");
            // A null adapter means the list was never built, so the first success builds it. A
            // reload started from page 0 finds the adapter set and just swaps the connection page
            // back in.
            if (pageList.getAdapter() == null) {
                initPrinterListView();
            } else {
                showConnectionFragment();
            }
        } else if ("10".equals(status) || "11".equals(status)) {
            ActivityLauncher.openCustomerList(this);
            Toast.makeText(this, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(this, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fill the page list (connection, layout, logo for receipt printers) and show the connection page.
     */
    final void initPrinterListView() {
        // Stops when nothing is loaded or the list already exists, so the list and its click
        // listener are set up once at most.
        if (printerSetting == null || pageList.getAdapter() != null) {
            return;
        }
        String[] pages;
        // Receipt printers get three pages and other printers two. Position 2 in onItemClick is
        // therefore only reachable for printers 11 to 13.
        if (isReceiptPrinter()) {
            pages = new String[]{getString(R.string.prefPrinterSettingTitle),
                    getString(R.string.lbPrinterLayout), getString(R.string.prefPrinterLogoTitle)};
        } else {
            pages = new String[]{getString(R.string.prefPrinterSettingTitle),
                    getString(R.string.lbPrinterLayout)};
        }
        pageList.setAdapter(new SpinnerItemAdapter(this, pages));
        pageList.setOnItemClickListener(this);
        showConnectionFragment();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the page array: 0 connection, 1 layout, 2 logo. Page 0 does not show
        // the old fragment; it reloads the setting from the service, and the reply shows it.
        if (position == 0) {
            // reload, so the page shows what the other pages have saved
            loadPrinterSetting();
        } else if (position == 1) {
            // The layout page gets the printer id as an argument. Receipt and non-receipt printers
            // use different layout fragments.
            Fragment fragment = isReceiptPrinter() ? new ReceiptSettingFragment() : new KitchenBarSettingFragment();
            Bundle args = new Bundle();
            args.putInt("printerId", printerId);
            fragment.setArguments(args);
            showFragment(fragment);
        } else {
            showFragment(new PrinterLogoFragment());
        }
    }

    /**
     * Show the connection fragment of the printer's type.
     */
    public final void showConnectionFragment() {
        Fragment fragment;
        // The choice depends on the printer's type code, not on printerId. For example, type 22
        // shows the Bluetooth page whatever id the printer has.
        switch (printerSetting.getPrinterType()) {
            case 11:
            case 21:
            case 51:
                fragment = new UsbPrinterFragment();
                break;
            case 12:
            case 13:
            case 22:
            case 50:
                fragment = new BluetoothPrinterFragment();
                break;
            case 14:
            case 24:
                fragment = new EpsonPrinterFragment();
                break;
            case 15:
            case 25:
                fragment = new EpsonStarPrinterFragment();
                break;
            case 16:
            case 26:
                fragment = new AdapterPrinterFragment();
                break;
            case 17:
                fragment = new CloudPrinterFragment();
                break;
            // Any type code not listed here falls back to the default connection page.
            default:
                fragment = new DefaultPrinterFragment();
                break;
        }
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        // Popping first removes a preview that showPreview pushed onto the back stack in
        // single-pane layouts. The new page then replaces the settings page and not the preview,
        // and Back does not bring the preview back.
        getSupportFragmentManager().popBackStackImmediate();
        getSupportFragmentManager().beginTransaction().replace(R.id.printerFragment, fragment).commit();
    }

    private boolean isReceiptPrinter() {
        // Ids 11, 12 and 13 are the receipt printers; every other id is handled as a non-receipt
        // printer.
        return printerId == 11 || printerId == 12 || printerId == 13;
    }

    public final POSPrinterSetting getPrinterSetting() {
        return printerSetting;
    }

    public final boolean isDetailPane() {
        // True only for layouts that contain a previewFragment container, which is the two-pane
        // case.
        return findViewById(R.id.previewFragment) != null;
    }

    public final void showPreview(Bitmap bitmap) {
        PrinterPreviewFragment fragment = new PrinterPreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("bundleBitmap", bitmap);
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // In two panes the preview replaces the side pane and is not stacked. In one pane it
        // covers the settings page and goes on the back stack, so Back returns to the settings.
        if (isDetailPane()) {
            ft.replace(R.id.previewFragment, fragment);
        } else {
            ft.replace(R.id.printerFragment, fragment);
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    /**
     * Draw the sample receipt with the current settings of this printer.
     */
    public final Bitmap createReceiptBitmap() {
        // The preview uses a sample order built here, not real data, so it can be drawn before any
        // order exists.
        Order order = SampleData.createSampleOrder(this);
        // the logo page saves the logo name on the application's copy of this setting
        printerSetting.setLogoName(((POSApp) getApplication()).getPrinterSetting(printerId).getLogoName());
        Bitmap bitmap;
        // Receipt printers draw the order as a receipt; other printers use the other renderer with
        // the same order and items.
        if (isReceiptPrinter()) {
            bitmap = OrderReceiptRenderer.render(this, order, order.getOrderItems(), printerSetting);
        } else {
            bitmap = ReceiptBitmapRenderer.render(this, order, order.getOrderItems(), printerSetting);
        }
        // The logo step runs after rendering and uses the logo name copied in above.
        return ReceiptPrintJob.withLogo(this, printerSetting, bitmap);
    }

    /**
     * The printer feature is not purchased: show the purchase screen.
     */
    public final void checkLicense() {
        ActivityLauncher.showPurchaseFeature(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets the result first. Only results it does not consume go on to the
        // normal handling and the crop check below.
        if (billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // the logo page starts the image pick and the crop with this activity
        if (requestCode == Crop.REQUEST_PICK || requestCode == Crop.REQUEST_CROP) {
            // The result is passed on only while the logo page is the fragment in printerFragment;
            // otherwise it is dropped.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.printerFragment);
            if (fragment instanceof PrinterLogoFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The billing helper is released before the activity's own teardown.
        billingHelper.dispose();
        super.onDestroy();
    }
}
