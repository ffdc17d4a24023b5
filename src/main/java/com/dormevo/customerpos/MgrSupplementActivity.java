/*
 * Manages the supplements of one item, named by the "idItem" extra that MgrItemActivity sends. It
 * lists them, edits or deletes a supplement on tap, adds new ones, and imports supplement.csv from
 * a folder on external storage. Delete all is offered only when hasUnpaidOrderForItem reports no
 * unpaid order for the item. loadSupplements and supplementDao are package-visible, so the
 * listeners that receive this activity can reach them.
 */
package com.dormevo.customerpos;

import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;

import com.dormevo.customerpos.adapter.SupplementAdapter;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.SupplementDao;
import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.EditSupplementDialog;
import com.dormevo.customerpos.dialog.MessageDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

public class MgrSupplementActivity extends POSActivity implements AdapterView.OnItemClickListener {

    private DaoProvider daoFactory;
    SupplementDao supplementDao;
    private ListView listView;
    long itemId;
    /**
     * Starts as an empty list so that loadSupplements can still build an adapter when itemId is 0.
     */
    private List<Supplement> supplements = new ArrayList<>();
    /**
     * Built in onCreate under the external storage root. It is used for the import file, the
     * mkdirs call and the messages.
     */
    String directoryPath;
    String csvPath;

    // imports the valid rows of the CSV file as supplements of the current item;
    // a price or type that is not a number imports none and says so
    static void importSupplements(MgrSupplementActivity activity) {
        // Qualifying rows are inserted together after the whole file is read, so a parse error
        // part way through inserts none of them.
        List<Supplement> list = new ArrayList<>();
        try (CSVReader reader = new CSVReader(new FileReader(activity.csvPath))) {
            while (true) {
                String[] columns = reader.readNext();
                if (columns == null) {
                    break;
                }
                // A row is silently skipped when its first cell is blank or it does not have
                // exactly three columns. For example the row " Cheese , 1.5 , 2 " becomes the name
                // "Cheese", price 1.5 and third value 2 after trimming.
                if (columns[0] != null && !"".equals(columns[0].trim()) && columns.length == 3) {
                    list.add(new Supplement(activity.itemId, columns[0].trim(), Double.parseDouble(columns[1].trim()),
                            Integer.parseInt(columns[2].trim())));
                }
            }
            // The list may be empty if no row qualified.
            activity.supplementDao.insertAll(list);
            activity.loadSupplements();
        } catch (FileNotFoundException e) {
            MessageDialog errorDialog = new MessageDialog(activity);
            errorDialog.setMessage(String.format(activity.resources.getString(R.string.msgFilenotFound),
                    "supplement.csv", activity.directoryPath));
            errorDialog.show();
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        } catch (IOException e) {
            MessageDialog errorDialog = new MessageDialog(activity);
            errorDialog.setMessage(String.format(activity.resources.getString(R.string.msgIOError), "supplement.csv"));
            errorDialog.show();
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        } catch (NumberFormatException e) {
            MessageDialog errorDialog = new MessageDialog(activity);
            errorDialog.setMessageResId(R.string.msgFormatError);
            errorDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.field_list);

        setTitle(R.string.titleMgrSupplement);

        Bundle bundle = getIntent().getExtras();
        // The activity must be started with extras. A missing key yields 0, and loadSupplements
        // then skips the query.
        itemId =bundle.getLong("idItem");

        daoFactory = new DaoProvider(this);
        supplementDao = daoFactory.getSupplementDao();
        directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/WnOPOS-Customer/import";
        csvPath = directoryPath + "/supplement.csv";
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        loadSupplements();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mgr_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        if (item.getItemId() == R.id.menu_add) {
            // Passing null opens the dialog for a new supplement.
            EditSupplementDialog supplementDetailDialog = new EditSupplementDialog(this, null);
            supplementDetailDialog.setTitle(R.string.dlgTitleSupplementAdd);
            // set save button click listener
            supplementDetailDialog.setResultListener(new MgrSupplementAddListener(this, supplementDetailDialog));
            supplementDetailDialog.show();
        } else if (item.getItemId() == R.id.menu_import) {
            // Creates the folder so supplement.csv can be placed there before the user confirms
            // the import.
            new File(directoryPath).mkdirs();
            ConfirmDialog importDialog = new ConfirmDialog(MgrSupplementActivity.this);
            importDialog.setTitle(
                    String.format(resources.getString(R.string.msgImportSupplement), directoryPath));
            importDialog.setResultListener(new MgrSupplementClearAllListener(this, importDialog));
            importDialog.show();
        } else if (item.getItemId() == R.id.menu_delete_all) {
            // Delete all is refused while the item has an unpaid order.
            if (supplementDao.hasUnpaidOrderForItem(itemId)) {
                MessageDialog msgDialog = new MessageDialog(MgrSupplementActivity.this);
                msgDialog.setMessageResId(R.string.dlgTitleSupplementDeleteFail);
                msgDialog.show();
            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog(MgrSupplementActivity.this);
                confirmDialog.setTitle(R.string.dlgTitleSupplementDeleteAll);
                confirmDialog.setResultListener(new MgrSupplementClearListener(this, confirmDialog));
                confirmDialog.show();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    final void loadSupplements() {
        // For itemId 12 the filter is "itemId=12". When itemId is 0, whatever list is already held
        // is kept.
        if (itemId != 0) {
            supplements = supplementDao.findSupplements("itemId=" + itemId);
        }
        SupplementAdapter adapter = new SupplementAdapter(this, supplements);
        listView.setAdapter(adapter);
        TextView emptyView = (TextView) findViewById(R.id.emptyView);
        if (supplements.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches the index in the list the adapter was built from.
        Supplement supplement = supplements.get(position);
        EditSupplementDialog supplementDetailDialog = new EditSupplementDialog(this, supplement);
        supplementDetailDialog.setTitle(R.string.dlgTitleSupplementModify);
        // set delete button
        supplementDetailDialog.showDeleteButton();
        // set save button click listener
        supplementDetailDialog.setResultListener(new MgrSupplementSaveListener(this, supplementDetailDialog));
        // set delete button click listener
        supplementDetailDialog.setDeleteListener(new MgrSupplementDeleteListener(this, supplement));
        supplementDetailDialog.show();
    }
}
