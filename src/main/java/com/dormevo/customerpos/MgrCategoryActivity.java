/*
 * Lists all categories, opens the item screen for a tapped category, and offers add, edit, delete,
 * delete all and CSV import through dialogs whose callbacks receive this activity.
 * importCategories is static and reads csvPath, categoryDao and resources from the activity it is
 * given, so that activity must have finished onCreate. A successful import refreshes the list
 * through loadCategories. Delete all is offered only when no order items exist at all.
 */
package com.dormevo.customerpos;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;

import com.dormevo.customerpos.adapter.CategoryAdapter;
import com.dormevo.customerpos.bean.Category;
import com.dormevo.customerpos.database.CategoryTable;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.OrderItemDao;
import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.EditItemDialog;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.customerpos.util.AppPaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

/**
 * Imports categories from a CSV file; the user can also add, delete or modify
 * categories here.
 * 
 */
public class MgrCategoryActivity extends POSActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

  private DaoProvider daoManager;
  /**
   * Set by loadCategories and given to the adapter, so a list position indexes straight into it.
   */
  private List<Category> categories;
  private ListView listView;
  CategoryTable categoryDao;
  OrderItemDao orderItemDao;
  /**
   * Import file path, fixed in onCreate as AppPaths.importDir + "/category.csv".
   */
  String csvPath;

  /**
   * Reads the category CSV file, skipping rows whose first column is empty,
   * and stores the categories.
   */
  static void importCategories(MgrCategoryActivity activity) {
    // Rows are collected first and stored with one insertAll call after the whole file is read, so
    // a read error partway through stores nothing.
    List<Category> list = new ArrayList<>();
    // try-with-resources closes the reader on success and on every exception.
    try (CSVReader reader = new CSVReader(new FileReader(activity.csvPath))) {
      String[] line;
      while ((line = reader.readNext()) != null) {
        // Only the first column is used, and it is stored untrimmed. For example, the row
        // "Drinks,x" gives the category "Drinks", while " ,x" is skipped because it trims to
        // empty.
        if (line[0] != null && !"".equals(line[0].trim())) {
          list.add(new Category(line[0]));
        }
      }
      activity.categoryDao.insertAll(list);
      activity.loadCategories();
    } catch (FileNotFoundException e) {
      MessageDialog messageDialog = new MessageDialog(activity);
      // The missing-file message gives both the file name and the import directory, so the user
      // knows where to put the file.
      messageDialog.setMessage(String.format(
          activity.resources.getString(R.string.msgFilenotFound),
          "category.csv", AppPaths.importDir));
      messageDialog.show();
      e.printStackTrace();
      ACRA.getErrorReporter().handleException(e);
    } catch (IOException e) {
      // Any other read error shows a message with just the file name, and is also reported to
      // ACRA.
      MessageDialog messageDialog = new MessageDialog(activity);
      messageDialog.setMessage(String.format(
          activity.resources.getString(R.string.msgIOError), "category.csv"));
      messageDialog.show();
      e.printStackTrace();
      ACRA.getErrorReporter().handleException(e);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.field_list);
    setTitle(R.string.titleMgrCategory);
    
    daoManager = new DaoProvider(this);
    categoryDao = daoManager.getCategoryTable();
    orderItemDao = daoManager.getOrderItemDao();
    csvPath = AppPaths.importDir + "/category.csv";

    // initialize category list.
    listView = (ListView) findViewById(R.id.listView);
    listView.setOnItemClickListener(this);
    listView.setOnItemLongClickListener(this);
    // Fills the list straight away; after that it is reloaded only by import or by the dialog
    // callbacks that call loadCategories.
    loadCategories();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.mgr_item, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_add) {
      // show add category dialog
      EditItemDialog categoryDialog = new EditItemDialog(this, null);
      categoryDialog.setTitle(R.string.dlgTitleCategoryAdd);
      categoryDialog.setResultListener(new CategoryAddCallback(this,
          categoryDialog));
      categoryDialog.show();
 
    } else if (item.getItemId() == R.id.menu_import) {
      File importDir = new File(AppPaths.importDir);
      // The import directory is created before the prompt, so the user has a place to put
      // category.csv.
      importDir.mkdirs();
      // show import category dialog
      ConfirmDialog confirmDialog = new ConfirmDialog(this);
      confirmDialog.setTitle(String
          .format(resources.getString(R.string.msgImportCategory),
              AppPaths.importDir));
      confirmDialog.setResultListener(new CategoryRefreshCallback(this,
          confirmDialog));
      confirmDialog.show();
    } else if (item.getItemId() == R.id.menu_delete_all) {
      // The condition "1=1" matches every row, so any order item at all blocks deleting all
      // categories.
      if (orderItemDao.hasOrderItems("1=1")) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessageResId(R.string.dlgTitleCategoryDeleteFail);
        messageDialog.show();
      } else {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle(R.string.dlgTitleCategoryDeleteAll);
        confirmDialog.setResultListener(new CategoryClearCallback(this, confirmDialog));
        confirmDialog.show();
      }
     
    } else {
      // Menu ids not handled here go to the superclass, whose return value is passed on.
      return super.onOptionsItemSelected(item);
    }
    return true;
  }

  /**
   * load categories to list view.
   */
  final void loadCategories() {
    categories = categoryDao.getAll();
    listView.setAdapter(new CategoryAdapter(this, categories));
    TextView emptyView = (TextView) findViewById(R.id.emptyView);
    // The empty-state text shows only when no category exists.
    if (categories.size() > 0) {
      emptyView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long row) {
    Category category = categories.get(position);
    // go to item activity
    Intent intent = new Intent();
    intent.setClass(this, MgrItemActivity.class);
    Bundle bundle = new Bundle();
    // The item screen gets the category id under idCategory and is started with request code 1.
    bundle.putLong("idCategory", category.getId());
    intent.putExtras(bundle);
    startActivityForResult(intent, 1);
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    Category category = categories.get(position);
    EditItemDialog categoryDialog = new EditItemDialog(this, category.getName());
    categoryDialog.setTitle(R.string.dlgTitleCategoryModify);
    categoryDialog.showDeleteButton();
    // Editing starts from the current name; saving goes to CategorySaveCallback with the category
    // and dialog, and deleting goes to CategoryDeleteAction.
    categoryDialog.setResultListener(new CategorySaveCallback(this, category, categoryDialog));
    categoryDialog.setDeleteListener(new CategoryDeleteAction(this, category));
    categoryDialog.show();
    // Returning true consumes the long press, so onItemClick does not open the item screen as
    // well.
    return true;
  }
 
}
