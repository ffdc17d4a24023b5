/*
 * Manages the items of one category, named by the "idCategory" extra. It lists the items, opens
 * the supplement screen for a tapped item, and edits or deletes an item on long press. The options
 * menu adds an item, assigns kitchen printers to the category, imports item.csv from the import
 * directory, or deletes all items once no order item refers to the category. onCreate starts a
 * background load task. updatePrinters stores the printer map and notifies the handler, and the
 * printer menu entry needs it to have run first because the printer lists are null until then.
 * Dialog callbacks receive this activity and reach its package-visible members.
 */
package com.dormevo.customerpos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;

import com.dormevo.customerpos.adapter.ItemAdapter;
import com.dormevo.customerpos.bean.Item;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.ItemTable;
import com.dormevo.customerpos.database.OrderItemDao;
import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.customerpos.dialog.ModifyItemDialog;
import com.dormevo.customerpos.service.PrinterService2;
import com.dormevo.customerpos.util.AppPaths;
import com.dormevo.product.task.AsyncSaveTask;
import com.dormevo.product.dialog.MultiChoiceDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public class MgrItemActivity extends POSActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private DaoProvider daoFactory;
    ItemTable itemDao;
    OrderItemDao orderItemDao;
    private ListView listView;
    /**
     * Category whose items are shown. It is read from the launching intent and set on every new or
     * imported item.
     */
    long categoryId;
    private List<Item> items;
    /**
     * Names and ids are built together in updatePrinters from one map's values and keys, and are
     * handed to the printer dialog by position.
     */
    private List<String> printerNames;
    private List<Integer> printerIds;
    private Map<Integer, String> printerNameMap;

    /**
     * Set in onCreate to item.csv under the import directory and read by importItems.
     */
    String csvPath;
    PrinterService2 settingsStore;
    int counter = 0;

    /**
     * Receives the empty message 0 that updatePrinters sends once a printer map has been stored.
     */
    private Handler handler = new MgrItemHandler(this);

    // imports the rows of the CSV file as items of the current category
    static void importItems(MgrItemActivity activity) {
        // Rows are collected first and inserted with a single insertAll call only after the whole
        // file has parsed. A bad row anywhere therefore adds nothing to the table.
        List<Item> list = new ArrayList<>();
        // Try-with-resources closes the reader on success and on every caught error.
        try (CSVReader reader = new CSVReader(new FileReader(activity.csvPath))) {
            while (true) {
                String[] columns = reader.readNext();
                // readNext returns null at the end of the file, which is the only way out of the
                // loop.
                if (columns == null) {
                    break;
                }
                // A row without exactly four columns is turned into a NumberFormatException so
                // that it reaches the same format-error dialog as an unparsable price.
                if (columns.length != 4) {
                    throw new NumberFormatException("length error");
                }
                String name = columns[0];
                // For example "2.50" gives 2.5, while "2,50" or an empty cell throws
                // NumberFormatException.
                double price = Double.parseDouble(columns[1]);
                String thirdColumn = columns[2];
                String fourthColumn = String.valueOf(columns[3]);
                list.add(new Item(activity.categoryId, name, price, thirdColumn, fourthColumn));
            }
            activity.itemDao.insertAll(list);
            // Reloads from the table so the list shows the newly inserted rows.
            activity.loadItems();
        } catch (FileNotFoundException e) {
            // This branch must stay before the IOException one because FileNotFoundException is a
            // subclass. The message names the file and the import directory.
            MessageDialog errorDialog = new MessageDialog(activity);
            errorDialog.setMessage(String.format(activity.resources.getString(R.string.msgFilenotFound), "item.csv",
                    AppPaths.importDir));
            errorDialog.show();
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        } catch (IOException e) {
            MessageDialog errorDialog = new MessageDialog(activity);
            errorDialog.setMessage(String.format(activity.resources.getString(R.string.msgIOError), "item.csv"));
            errorDialog.show();
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        } catch (NumberFormatException e) {
            // Unchecked exception raised either by Double.parseDouble or by the column-count check
            // above.
            MessageDialog errorDialog = new MessageDialog(activity);
            errorDialog.setMessageResId(R.string.msgFormatError);
            errorDialog.show();
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.field_list);
        setTitle(R.string.titleMgrItem);
        daoFactory = new DaoProvider(this);
        settingsStore = new PrinterService2(this);
        itemDao = daoFactory.getItemTable();
        orderItemDao = daoFactory.getOrderItemDao();
        csvPath = AppPaths.importDir + "/item.csv";

        Bundle bundle = getIntent().getExtras();
        // The activity must be started with extras. A missing "idCategory" key yields 0.
        categoryId = bundle.getLong("idCategory");
        // load the kitchen printers
        AsyncSaveTask loadTask = new AsyncSaveTask(new MgrItemLoadCallback(
                this));
        // Runs on the thread pool, so it does not queue behind other AsyncTasks on the default
        // serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        // initListView must run before loadItems, which sets the adapter on listView.
        initListView();
        loadItems();
    }

    /**
     * Returns the list built by updatePrinters, or null before it has run.
     */
    public final List<String> getPrinterNames() {
        return printerNames;
    }

    public final List<Integer> getPrinterIds() {
        return printerIds;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mgr_item_1, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        if (item.getItemId() == R.id.menu_add) {
            // A new item is preset with the current category. Its delete button is hidden because
            // nothing is stored yet.
            Item itemNew = new Item();
            itemNew.setCategoryId(categoryId);
            ModifyItemDialog itemDialog = new ModifyItemDialog(MgrItemActivity.this, this, itemNew);
            // set title
            itemDialog.setTitle(R.string.dlgTitleItemAdd);
            // set delete button
            itemDialog.setDeleteVisibility(View.GONE);
            // set save button click listener
            itemDialog.setResultListener(new MgrItemAddCallback(this));
            itemDialog.show();
        } else if (item.getItemId() == R.id.menu_printer) {
            String[] printerNameArray = printerNames.toArray(new String[printerNames.size()]);
            // Every box starts unchecked. Entry i of the names matches entry i of the ids passed
            // to the callback.
            boolean[] checkedArray = new boolean[printerIds.size()];
            for (int i = 0; i < printerIds.size(); i++) {
                checkedArray[i] = false;
            }
            MultiChoiceDialog dialog = new MultiChoiceDialog(
                    MgrItemActivity.this, printerNameArray, checkedArray);
            dialog.setTitle(R.string.chooseCategoryPrinter);
            dialog.setSelectionCallback(new MgrItemMultiChoiceCallback(this, printerIds));
            dialog.show();
        } else if (item.getItemId() == R.id.menu_import) {
            // Creates the import directory so it exists for item.csv, then asks for confirmation
            // before anything is imported.
            new File(AppPaths.importDir).mkdirs();
            ConfirmDialog importDialog = new ConfirmDialog(MgrItemActivity.this);
            importDialog.setTitle(String.format(resources.getString(R.string.msgImportItem),
                    AppPaths.importDir));
            importDialog.setResultListener(
                    new MgrItemClearListener(this, importDialog));
            importDialog.show();
        } else if (item.getItemId() == R.id.menu_delete_all) {
            // Builds a clause such as " c.rowid=7" for category 7. Deletion is refused while
            // hasOrderItems finds a matching order item.
            String where = " c.rowid" + "=" + categoryId;
            if (orderItemDao.hasOrderItems(where)) {
                MessageDialog deleteAllFailDialog = new MessageDialog(MgrItemActivity.this);
                deleteAllFailDialog.setMessageResId(R.string.dlgTitleItemDeleteFail);
                deleteAllFailDialog.show();

            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog(MgrItemActivity.this);
                confirmDialog.setTitle(R.string.dlgTitleItemDeleteAll);
                confirmDialog.setResultListener(new MgrItemConfirmListener(this, confirmDialog));
                confirmDialog.show();
            }
        } else {
            // Other entries, including the up arrow, are handled by POSActivity.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Keeps the map itself and derives the name and id lists from it, then signals the handler
     * with message 0.
     */
    public final void updatePrinters(Map<Integer, String> printerNameMap) {
        this.printerNameMap = printerNameMap;
        this.printerNames = new ArrayList<>(printerNameMap.values());
        this.printerIds = new ArrayList<>(printerNameMap.keySet());
        handler.sendEmptyMessage(0);
    }

    /**
     * Saves the printer id string for the category in a background task. The format of the string
     * is decided by the caller.
     */
    public final void saveCategoryPrinters(long categoryId, String printerIds) {
        AsyncSaveTask addTask = new AsyncSaveTask(new MgrItemSaveCallback2(this, categoryId, printerIds), MgrItemActivity.this);
        addTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    public final void refreshItems() {
        loadItems();
    }

    final void initListView() {
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * Each call re-reads the category's items, replaces the list and builds a new adapter. The
     * empty view is shown only when there are zero items.
     */
    final void loadItems() {
        items = itemDao.getItemsByCategory(categoryId);
        ItemAdapter adapter = new ItemAdapter(this, items);
        listView.setAdapter(adapter);
        TextView emptyView = (TextView) findViewById(R.id.emptyView);
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter was built from.
        Item item = items.get(position);
        Intent intent = new Intent();
        intent.setClass(MgrItemActivity.this, MgrSupplementActivity.class);
        Bundle bundle = new Bundle();
        // MgrSupplementActivity reads this id as "idItem" in its onCreate.
        bundle.putLong("idItem", item.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = items.get(position);
        ModifyItemDialog itemDetailDialog = new ModifyItemDialog(
                MgrItemActivity.this, this, item);
        // set title
        itemDetailDialog.setTitle(R.string.dlgTitleItemModify);
        // set delete button
        itemDetailDialog.setDeleteVisibility(View.VISIBLE);
        // set save callback
        itemDetailDialog.setResultListener(new MgrItemSaveCallback(this));
        // set delete callback
        itemDetailDialog.setDeleteListener(new MgrItemDeleteAction(this, item));
        itemDetailDialog.show();
        // Returning true consumes the long press, so onItemClick does not fire as well.
        return true;
    }
}
