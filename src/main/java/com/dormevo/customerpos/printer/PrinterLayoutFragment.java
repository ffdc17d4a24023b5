/*
 * Lets the user edit one printer's receipt layout (name, font size, copy count, four margins and
 * language) and then preview or save it. onAttach stores the host PrinterActivity, and onCreate
 * reads printerId from the arguments. onCreateView binds the inputs and routes every click to
 * onClick, which dispatches on view id. onActivityCreated builds a sample order and, while no
 * POSPrinterSetting is held, starts a background load. fillViews copies the held setting into the
 * form, collectSettings copies the form back into the same object, and both preview and save first
 * pass the subclass's canSave() gate.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dormevo.customerpos.PrinterActivity;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.receipt.ReceiptBitmapRenderer;
import com.dormevo.customerpos.receipt.OrderReceiptRenderer;
import com.dormevo.customerpos.service.PrinterSettingService;
import com.dormevo.customerpos.util.AppSettings;
import com.dormevo.customerpos.util.FontSizeAdjuster;
import com.dormevo.customerpos.util.SampleData;
import com.dormevo.product.task.AsyncSaveTask;
import com.dormevo.product.dialog.LanguageDialog;
import com.dormevo.product.f.NumberUtils;

import java.util.List;

/**
 * Fragment for editing the receipt layout settings of a printer.
 */
public abstract class PrinterLayoutFragment extends Fragment
        implements View.OnClickListener {

    /**
     * Package-private so code in this package can reach it. Clicking it opens the language
     * chooser, and fillViews sets its text from the setting's language code.
     */
    EditText languageEdit;
    /**
     * Set in onAttach, which the framework calls before onCreate, so onCreate can already call
     * setTitle on it. The cast throws ClassCastException if the host is any other activity type.
     */
    protected PrinterActivity activity;
    protected AppSettings settingHelper;
    protected Resources resources;
    /**
     * The setting being edited, shared by fillViews, collectSettings, buildBitmap and saveSetting.
     * It is changed in place rather than copied. onActivityCreated starts a load only while it is
     * still null.
     */
    protected POSPrinterSetting printerSetting;
    /**
     * Built from SampleData in onActivityCreated and passed to the renderers as preview content.
     * It is never filled from a real order here.
     */
    protected Order order;
    protected List<OrderItem> orderItems;
    /**
     * Read from the fragment arguments under the key "printerId". buildBitmap also uses it to
     * choose the renderer.
     */
    protected int printerId;
    protected View rootView;
    private TextView printNameEdit;
    private EditText fontSizeEdit;
    private EditText printerNumEdit;
    private EditText marginTopEdit;
    private EditText marginBottomEdit;
    private EditText marginLeftEdit;
    private EditText marginRightEdit;
    private ImageButton fontAddButton;
    private ImageButton fontSubtractButton;
    private ImageButton printerNumAddButton;
    private ImageButton printerNumSubtractButton;
    private ImageButton marginTopAddButton;
    private ImageButton marginTopSubtractButton;
    private ImageButton marginBottomAddButton;
    private ImageButton marginBottomSubtractButton;
    private ImageButton marginLeftAddButton;
    private ImageButton marginLeftSubtractButton;
    private ImageButton marginRightAddButton;
    private ImageButton marginRightSubtractButton;
    private TextView previewButton;
    private TextView saveButton;

    /**
     * getArguments() must carry an int under "printerId". Bundle.getInt returns 0 when the key is
     * absent, and a null argument bundle makes this method throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.setTitle(this.getString(R.string.prefReceiptLayoutTitle));
        // Both helpers are built on the host activity, which onAttach has already stored.
        settingHelper = new AppSettings(activity);
        resources = getResources();
        printerId = getArguments().getInt("printerId");

        // The service is created once per fragment instance from the host activity.
        printerDao = new PrinterSettingService(activity);
    }

    /**
     * Every clickable view registered here is handled by a case in onClick. A new button needs
     * both a setOnClickListener call here and a matching case there, or clicking it does nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_printer_layout, container, false);
        printNameEdit = (EditText) rootView.findViewById(R.id.printName);
        fontSizeEdit = (EditText) rootView.findViewById(R.id.printFontSize);
        printerNumEdit = (EditText) rootView.findViewById(R.id.printerNum);
        marginTopEdit = (EditText) rootView.findViewById(R.id.etMarginTop);
        marginBottomEdit = (EditText) rootView.findViewById(R.id.etMarginBottom);
        marginLeftEdit = (EditText) rootView.findViewById(R.id.etMarginLeft);
        marginRightEdit = (EditText) rootView.findViewById(R.id.etMarginRight);
        fontAddButton = (ImageButton) rootView.findViewById(R.id.fontAdd);
        fontSubtractButton = (ImageButton) rootView.findViewById(R.id.fontSubtract);
        printerNumAddButton = (ImageButton) rootView.findViewById(R.id.printerNumAdd);
        printerNumSubtractButton = (ImageButton) rootView.findViewById(R.id.printerNumSubtract);
        marginTopAddButton = (ImageButton) rootView.findViewById(R.id.marginTopAdd);
        marginTopSubtractButton = (ImageButton) rootView.findViewById(R.id.marginTopSubtract);
        marginBottomAddButton = (ImageButton) rootView.findViewById(R.id.marginBottomAdd);
        marginBottomSubtractButton = (ImageButton) rootView.findViewById(R.id.marginBottomSubtract);
        marginLeftAddButton = (ImageButton) rootView.findViewById(R.id.marginLeftAdd);
        marginLeftSubtractButton = (ImageButton) rootView.findViewById(R.id.marginLeftSubtract);
        marginRightAddButton = (ImageButton) rootView.findViewById(R.id.marginRightAdd);
        marginRightSubtractButton = (ImageButton) rootView.findViewById(R.id.marginRightSubtract);
        languageEdit = (EditText) rootView.findViewById(R.id.etLanguage);
        // The language field reacts to clicks, so the value is picked from a dialog rather than
        // typed.
        languageEdit.setOnClickListener(this);
        fontAddButton.setOnClickListener(this);
        fontSubtractButton.setOnClickListener(this);
        printerNumAddButton.setOnClickListener(this);
        printerNumSubtractButton.setOnClickListener(this);
        marginTopAddButton.setOnClickListener(this);
        marginTopSubtractButton.setOnClickListener(this);
        marginBottomAddButton.setOnClickListener(this);
        marginBottomSubtractButton.setOnClickListener(this);
        marginLeftAddButton.setOnClickListener(this);
        marginLeftSubtractButton.setOnClickListener(this);
        marginRightAddButton.setOnClickListener(this);
        marginRightSubtractButton.setOnClickListener(this);
        // Preview and Save are plain TextViews that act as buttons through the same listener.
        previewButton = (TextView) rootView.findViewById(R.id.btnPreview);
        previewButton.setOnClickListener(this);
        saveButton = (TextView) rootView.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * Runs after onCreate and onCreateView, so printerId and every bound view are ready when the
     * load begins.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new sample order is built on each call, and orderItems caches its item list for
        // buildBitmap.
        order = SampleData.createSampleOrder(activity);
        orderItems = order.getOrderItems();
        // load data
        if (printerSetting == null) {
            // asyn load all necessary data
            AsyncSaveTask task = new AsyncSaveTask(new PrinterSettingLoadCallback(
                this, printerId), activity);
            // THREAD_POOL_EXECUTOR runs this task in parallel with other AsyncTasks instead of
            // queuing it on the default serial executor. The load callback holds this fragment and
            // printerId.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }
    }

    /**
     * Requires a non-null printerSetting and bound views. Numbers become text by string
     * concatenation, so a font size of 24 shows as "24" and a margin of 0 shows as "0".
     */
    public void fillViews() {
        printNameEdit.setText(printerSetting.getPrinterName());
        fontSizeEdit.setText("" + printerSetting.getFontSize());
        printerNumEdit.setText("" + printerSetting.getPrintNum());
        marginTopEdit.setText("" + printerSetting.getMarginTop());
        marginBottomEdit.setText("" + printerSetting.getMarginBottom());
        marginLeftEdit.setText("" + printerSetting.getMarginLeft());
        marginRightEdit.setText("" + printerSetting.getMarginRight());

        // The language is stored as text and parsed to an int here so it can be matched against
        // the chain below.
        int langNum = NumberUtils.parseIntSafe(printerSetting.getLang());
        // Each listed code maps to one string resource. Both 1 and 40 give R.string.tw, 8 gives
        // R.string.pt_BR and 27 gives R.string.ar. Any code not listed falls through to
        // R.string.en, so a value added to R.array.langValue needs its own branch here or the
        // field will show the R.string.en label.
        languageEdit.setText(
                langNum == 1 || langNum == 40 ?
                        this.activity.getString(R.string.tw) :
                        langNum == 7 ?
                                this.activity.getString(R.string.es) :
                                langNum == 4 ?
                                        this.activity.getString(R.string.it) :
                                        langNum == 2 ?
                                                this.activity.getString(R.string.de) :
                                                langNum == 10 ?
                                                        this.activity.getString(R.string.hu) :
                                                        langNum == 5 ?
                                                                this.activity.getString(
                                                                        R.string.fr) :
                                                                langNum == 9 ?
                                                                        this.activity.getString(
                                                                                R.string.nl) :
                                                                        langNum == 13 ?
                                                                                this.activity.getString(
                                                                                        R.string.cn) :
                                                                                langNum == 8 ?
                                                                                        this.activity.getString(
                                                                                                R.string.pt_BR) :
                                                                                        langNum
                                                                                                ==
                                                                                                11 ?
                                                                                                this.activity.getString(
                                                                                                        R.string.in) :
                                                                                                langNum
                                                                                                        ==
                                                                                                        12 ?
                                                                                                        this.activity.getString(
                                                                                                                R.string.ru) :
                                                                                                        langNum
                                                                                                                ==
                                                                                                                3 ?
                                                                                                                this.activity.getString(
                                                                                                                        R.string.da) :
                                                                                                                langNum
                                                                                                                        ==
                                                                                                                        14 ?
                                                                                                                        this.activity.getString(
                                                                                                                                R.string.fi) :
                                                                                                                        langNum
                                                                                                                                ==
                                                                                                                                15 ?
                                                                                                                                this.activity.getString(
                                                                                                                                        R.string.sv) :
                                                                                                                                langNum
                                                                                                                                        ==
                                                                                                                                        16 ?
                                                                                                                                        this.activity.getString(
                                                                                                                                                R.string.nb) :
                                                                                                                                        langNum
                                                                                                                                                ==
                                                                                                                                                17 ?
                                                                                                                                                this.activity.getString(
                                                                                                                                                        R.string.ja) :
                                                                                                                                                langNum
                                                                                                                                                        ==
                                                                                                                                                        18 ?
                                                                                                                                                        this.activity.getString(
                                                                                                                                                                R.string.ko) :
                                                                                                                                                        langNum
                                                                                                                                                                ==
                                                                                                                                                                19 ?
                                                                                                                                                                this.activity.getString(
                                                                                                                                                                        R.string.th) :
                                                                                                                                                                langNum
                                                                                                                                                                        ==
                                                                                                                                                                        20 ?
                                                                                                                                                                        this.activity.getString(
                                                                                                                                                                                R.string.tr) :
                                                                                                                                                                        langNum
                                                                                                                                                                                ==
                                                                                                                                                                                21 ?
                                                                                                                                                                                this.activity.getString(
                                                                                                                                                                                        R.string.cs) :
                                                                                                                                                                                langNum
                                                                                                                                                                                        ==
                                                                                                                                                                                        22 ?
                                                                                                                                                                                        this.activity.getString(
                                                                                                                                                                                                R.string.ca) :
                                                                                                                                                                                        langNum
                                                                                                                                                                                                ==
                                                                                                                                                                                                23 ?
                                                                                                                                                                                                this.activity.getString(
                                                                                                                                                                                                        R.string.ua) :
                                                                                                                                                                                                langNum
                                                                                                                                                                                                        ==
                                                                                                                                                                                                        24 ?
                                                                                                                                                                                                        this.activity.getString(
                                                                                                                                                                                                                R.string.ph) :
                                                                                                                                                                                                        langNum
                                                                                                                                                                                                                ==
                                                                                                                                                                                                                25 ?
                                                                                                                                                                                                                this.activity.getString(
                                                                                                                                                                                                                        R.string.vi) :
                                                                                                                                                                                                                langNum
                                                                                                                                                                                                                        ==
                                                                                                                                                                                                                        26 ?
                                                                                                                                                                                                                        this.activity.getString(
                                                                                                                                                                                                                                R.string.lt) :
                                                                                                                                                                                                                        langNum
                                                                                                                                                                                                                                ==
                                                                                                                                                                                                                                27 ?
                                                                                                                                                                                                                                this.activity.getString(
                                                                                                                                                                                                                                        R.string.ar) :
                                                                                                                                                                                                                                this.activity.getString(
                                                                                                                                                                                                                                        R.string.en));
    }

    /**
     * Subclass gate checked before both Save and Preview. When it returns false, onClick does
     * nothing further for that button. validateInput is offered to subclasses as the shared field
     * check.
     */
    public abstract boolean canSave();

    /**
     * Subclass hook for a loaded setting. None of this class's own methods invoke it.
     */
    public abstract void onSettingsLoaded();

    /**
     * Stores the host as PrinterActivity before onCreate runs, because onCreate calls setTitle on
     * it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PrinterActivity) activity;
    }

    /**
     * One listener serves every clickable view in the layout. Each +/- pair forwards its own field
     * to FontSizeAdjuster, so copy count and margins step the same way font size does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // Save acts only after the subclass check passes, and saveSetting then runs in the
                // background.
                if (canSave()) {
                    saveSetting();
                }
                break;
            case R.id.etLanguage:
                // Reads the code from the held setting, so this case needs printerSetting to be
                // loaded before the field is clicked.
                String lang = this.printerSetting.getLang();
                // R.array.lang holds the labels shown in the dialog and R.array.langValue holds
                // the stored codes. The two arrays are paired by index.
                String[] items = this.activity.getResources().getStringArray(R.array.lang);
                String[] itemValues = this.activity.getResources()
                        .getStringArray(R.array.langValue);
                // Defaults to the first entry when the stored code is not found. If langValue held
                // {"1","2"}, a stored "2" would select index 1, while a stored "99" would select
                // index 0.
                int selected = 0;

                // Uses an exact string comparison and stops at the first match, so duplicate codes
                // select the earliest one.
                for (int i = 0; i < itemValues.length; ++i) {
                    if (itemValues[i].equals(lang)) {
                        selected = i;
                        break;
                    }
                }

                // The dialog opens with the matched label preselected.
                LanguageDialog languageDialog = new LanguageDialog(this.activity, items, selected);
                languageDialog.setTitle(R.string.prefLangTitle);
                // The listener receives this fragment and both arrays, so it can turn the picked
                // label back into its code.
                languageDialog.setSelectionCallback(new LanguageChoiceListener(this, itemValues, items));
                languageDialog.show();
                break;
            // Every +/- case below reuses FontSizeAdjuster. Only the target EditText differs from
            // case to case.
            case R.id.fontAdd:
                FontSizeAdjuster.increase(fontSizeEdit);
                break;
            case R.id.fontSubtract:
                FontSizeAdjuster.decrease(fontSizeEdit);
                break;
            case R.id.printerNumAdd:
                FontSizeAdjuster.increase(printerNumEdit);
                break;
            case R.id.printerNumSubtract:
                FontSizeAdjuster.decrease(printerNumEdit);
                break;
            case R.id.marginTopAdd:
                FontSizeAdjuster.increase(marginTopEdit);
                break;
            case R.id.marginTopSubtract:
                FontSizeAdjuster.decrease(marginTopEdit);
                break;
            case R.id.marginBottomAdd:
                FontSizeAdjuster.increase(marginBottomEdit);
                break;
            case R.id.marginBottomSubtract:
                FontSizeAdjuster.decrease(marginBottomEdit);
                break;
            case R.id.marginLeftAdd:
                FontSizeAdjuster.increase(marginLeftEdit);
                break;
            case R.id.marginLeftSubtract:
                FontSizeAdjuster.decrease(marginLeftEdit);
                break;
            case R.id.marginRightAdd:
                FontSizeAdjuster.increase(marginRightEdit);
                break;
            case R.id.marginRightSubtract:
                FontSizeAdjuster.decrease(marginRightEdit);
                break;
            // Preview renders with the current form values. Because buildBitmap runs
            // collectSettings, previewing also writes those values into the in-memory
            // printerSetting, even when nothing is saved.
            case R.id.btnPreview:
                if (canSave()) {
                    Bitmap bitmap = this.buildBitmap();
                    // The host activity decides how to show the rendered bitmap.
                    this.activity.showPreview(bitmap);
                }
        }
    }

    /**
     * Copies the form into printerSetting and then renders the sample order with it. It is final,
     * so subclasses cannot change the renderer choice or skip the copy step.
     */
    public final Bitmap buildBitmap() {
        this.collectSettings();
        Bitmap bitmap = null;
        // Printer ids 11, 12 and 13 use OrderReceiptRenderer, and every other id, including the
        // default of 0, uses ReceiptBitmapRenderer. Both receive the same four arguments.
        if (this.printerId == 11 || this.printerId == 12 || this.printerId == 13) {
            bitmap = OrderReceiptRenderer
                    .render(this.activity, this.order, this.orderItems, this.printerSetting);
        } else {
            bitmap = ReceiptBitmapRenderer
                    .render(this.activity, this.order, this.orderItems, this.printerSetting);
        }

        return bitmap;
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, setting an error on that
     * field and moving focus to it. Each passing field has its error cleared. The margins are not
     * checked.
     */
    protected final boolean validateInput() {
        boolean canOK = false;
        // An empty printer name fails before any other field is looked at.
        if (TextUtils.isEmpty(printNameEdit.getText().toString())) {
            printNameEdit.setError(getString(R.string.errorEmpty));
            printNameEdit.requestFocus();
        } else {
            printNameEdit.setError(null);
            // Only emptiness is tested for the font size.
            if (fontSizeEdit.getText().toString().equals("")) {
                fontSizeEdit.setError(getString(R.string.errorEmpty));
                fontSizeEdit.requestFocus();
            } else {
                fontSizeEdit.setError(null);
                String printNum = printerNumEdit.getText().toString();
                if (TextUtils.isEmpty(printNum)) {
                    printerNumEdit.setError(getString(R.string.errorEmpty));
                    printerNumEdit.requestFocus();
                } else if (Integer.valueOf(printNum) == 0) {
                    printerNumEdit.setError(getString(R.string.errorZero));
                    printerNumEdit.requestFocus();
                } else if (Integer.valueOf(printNum) > 10) {
                    printerNumEdit.setError(getString(R.string.errorTen));
                    printerNumEdit.requestFocus();
                } else {
                    printerNumEdit.setError(null);
                    canOK = true;
                }
            }
        }
        return canOK;
    }

    /**
     * Writes the form back into the shared printerSetting in place, with no copy made. Font size
     * and copy count go through Integer.parseInt, which throws NumberFormatException on empty or
     * non-integer text. The margins use NumberUtils.parseIntSafe, the same parser fillViews
     * applies to the language code.
     */
    protected void collectSettings() {
        printerSetting.setPrinterName(printNameEdit.getText().toString());
        printerSetting.setFontSize(Integer.parseInt(fontSizeEdit.getText().toString()));
        printerSetting.setPrintNum(Integer.parseInt(printerNumEdit.getText().toString()));
        // All four margin texts are read before any of them is stored.
        String marginTop = marginTopEdit.getText().toString();
        String marginBottom = marginBottomEdit.getText().toString();
        String marginLeft = marginLeftEdit.getText().toString();
        String marginRight = marginRightEdit.getText().toString();
        printerSetting.setMarginTop(NumberUtils.parseIntSafe(marginTop));
        printerSetting.setMarginBottom(NumberUtils.parseIntSafe(marginBottom));
        printerSetting.setMarginLeft(NumberUtils.parseIntSafe(marginLeft));
        printerSetting.setMarginRight(NumberUtils.parseIntSafe(marginRight));
    }

    /**
     * Created in onCreate from the host activity.
     */
    PrinterSettingService printerDao;

    /**
     * Runs the save on the shared thread pool. The callback receives this fragment and
     * printerSetting as it currently stands. collectSettings is not called on this path, so the
     * object holds whatever was last written into it.
     */
    private void saveSetting() {
        AsyncSaveTask task = new AsyncSaveTask(
                new PrinterSettingSaveCallback(this, printerSetting), activity);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
