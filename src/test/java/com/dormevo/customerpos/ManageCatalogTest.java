/*
 * Robolectric tests of the category, item and supplement management screens, built on MgmtBase
 * helpers that start screens, press buttons, type into fields and query the database. Rows are
 * inserted directly through dao for setup, and each test then checks what the screens show, write
 * or refuse: adding, editing and deleting, printer choices, deletes blocked by orders, and CSV
 * imports with their error messages.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dormevo.customerpos.bean.Category;
import com.dormevo.customerpos.bean.Item;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.util.AppPaths;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Categories, items and supplements managed through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ManageCatalogTest extends MgmtBase {

	/**
	 * Inserts through the table and returns the new row's id, read back with lastId; item and
	 * supplement below work the same way.
	 */
	private long category(String name) {
		dao.getCategoryTable().insert(new Category(name));
		return lastId("rest_category");
	}

	private long item(long categoryId, String name) {
		dao.getItemTable().insert(new Item(categoryId, name, 2, null, null));
		return lastId("rest_item");
	}

	private long supplement(long itemId, String name) {
		dao.getSupplementDao().insert(new Supplement(itemId, name, 0.5, 1));
		return lastId("rest_supplement");
	}

	private MgrItemActivity items(long categoryId) throws Exception {
		final MgrItemActivity activity = start(MgrItemActivity.class, "idCategory", categoryId);
		// The item screen fills its printer ids later; the tests wait for them before opening any
		// printer choice.
		waitUntil(() -> activity.getPrinterIds() != null);
		return activity;
	}

	/** Checks the rows of the multi-choice dialog now showing, then presses OK. */
	private static void choose(int... rows) {
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		for (int row : rows) {
			shadowOf(chooser).clickOnItem(row);
		}
		// idle lets the OK handler's work run before the test checks its effect.
		chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String next(Activity activity, String key) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Gives the started screen's short class name and the long extra, for example
		// .MgrItemActivity 7.
		return intent.getComponent().getShortClassName() + " " + intent.getLongExtra(key, 0);
	}

	private static String rowText(Activity activity, int position, int id) {
		ListView list = list(activity);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void categoriesAddRenameDeleteAndOpenItems() {
		MgrCategoryActivity activity = start(MgrCategoryActivity.class, "x", 0);
		// Clearing the seeded categories first makes the two new ones rows 0 and 1.
		menu(activity, R.id.menu_delete_all);
		press(R.id.btnConfirm);
		assertEquals(0, count("rest_category", null));
		menu(activity, R.id.menu_add);
		// Saving an empty name shows the empty-field error and keeps the editor open.
		press(R.id.btnSave);
		assertEquals(str(R.string.errorEmpty), error(R.id.fieldValue));
		type(R.id.fieldValue, "Drinks");
		press(R.id.btnSave);
		menu(activity, R.id.menu_add);
		type(R.id.fieldValue, "Food");
		press(R.id.btnSave);
		assertEquals(2, list(activity).getCount());
		// A long press edits the row: Food becomes Meals.
		longPress(activity, 1);
		type(R.id.fieldValue, "Meals");
		press(R.id.btnSave);
		assertEquals("Meals", rowText(activity, 1, R.id.name));
		longPress(activity, 0);
		press(R.id.btnDelete);
		assertEquals("Meals", text("select group_concat(name) from rest_category"));
		// Tapping the remaining category opens its items with its id as idCategory.
		tap(activity, 0);
		assertEquals(".MgrItemActivity " + lastId("rest_category"), next(activity, "idCategory"));
	}

	@Test
	public void categoryWithItemInUnpaidOrderIsNotDeleted() {
		long drinks = category("Drinks");
		category("Food");
		// Tea is ordered and the order stays unpaid, which blocks deleting its category.
		order(item(drinks, "Tea"), 0);
		MgrCategoryActivity activity = start(MgrCategoryActivity.class, "x", 0);
		// Food was added last, so Drinks is the second-to-last row.
		int row = list(activity).getCount() - 2;
		longPress(activity, row);
		press(R.id.btnDelete);
		assertEquals(str(R.string.dlgTitleCategoryDeleteFail), message());
		menu(activity, R.id.menu_delete_all);
		// Delete-all is refused as a whole and leaves Drinks in place.
		assertEquals(str(R.string.dlgTitleCategoryDeleteFail), message());
		assertEquals(1, count("rest_category", "rowid=" + drinks));

		// Once paid, the order no longer blocks, and delete-all empties the table.
		payLastOrder();
		menu(activity, R.id.menu_delete_all);
		press(R.id.btnConfirm);
		assertEquals(0, count("rest_category", null));
	}

	@Test
	public void itemsAddEditDeleteAndOpenSupplements() throws Exception {
		long drinks = category("Drinks");
		MgrItemActivity activity = items(drinks);
		menu(activity, R.id.menu_add);
		// The editor is kept because the printer chooser opens over it and becomes the latest
		// dialog.
		Dialog edit = dialog();
		press(R.id.btnSave);
		assertEquals(str(R.string.errorEmpty), error(R.id.valItemName));
		type(R.id.valItemName, "Tea");
		press(R.id.btnSave);
		// Name and price are both required; the price error shows once the name is filled.
		assertEquals(str(R.string.errorEmpty), error(R.id.valPrice));
		type(R.id.valPrice, "2.5");
		edit.findViewById(R.id.valPrinter).performClick();
		idle();
		// Chooser row 1 stores printer id 22; row 0 is 21 and row 2 is 23, as the printer menu
		// test shows.
		choose(1);
		edit.findViewById(R.id.btnSave).performClick();
		idle();
		assertEquals(1, count("rest_item", "name='Tea' and price=2.5 and printerId='22' and categoryid=" + drinks));
		menu(activity, R.id.menu_add);
		type(R.id.valItemName, "Coffee");
		type(R.id.valPrice, "3");
		press(R.id.btnSave);
		assertEquals(2, list(activity).getCount());

		longPress(activity, 1);
		type(R.id.valPrice, "3.5");
		press(R.id.btnSave);
		assertEquals(1, count("rest_item", "name='Coffee' and price=3.5"));
		// Long pressing Tea shows its printer as the kitchen label followed by 2.
		longPress(activity, 0);
		assertEquals(str(R.string.lbKitchen) + " 2",
				((TextView) dialog().findViewById(R.id.valPrinter)).getText().toString());
		press(R.id.btnDelete);
		// Deleting Tea leaves Coffee in row 0.
		assertEquals("Coffee", rowText(activity, 0, R.id.valName));
		tap(activity, 0);
		assertEquals(".MgrSupplementActivity " + lastId("rest_item"), next(activity, "idItem"));
		menu(activity, R.id.menu_delete_all);
		press(R.id.btnConfirm);
		assertEquals(0, count("rest_item", "categoryid=" + drinks));
	}

	@Test
	public void printerMenuSetsKitchenPrintersOfEveryItemOfTheCategory() throws Exception {
		long drinks = category("Drinks");
		item(drinks, "Tea");
		item(drinks, "Coffee");
		MgrItemActivity activity = items(drinks);
		menu(activity, R.id.menu_printer);
		// Rows 0 and 2 become the comma-joined ids 21,23, written to every item of the category.
		choose(0, 2);
		// The test polls until both items carry the new ids before asserting.
		waitUntil(() -> count("rest_item", "printerId='21,23'") == 2);
		assertEquals(2, count("rest_item", "printerId='21,23' and categoryid=" + drinks));
	}

	@Test
	public void itemInUnpaidOrderIsNotDeleted() throws Exception {
		long drinks = category("Drinks");
		order(item(drinks, "Tea"), 0);
		MgrItemActivity activity = items(drinks);
		longPress(activity, 0);
		press(R.id.btnDelete);
		// The same unpaid-order rule as for categories blocks a single item delete and delete-all.
		assertEquals(str(R.string.dlgTitleItemDeleteFail), message());
		menu(activity, R.id.menu_delete_all);
		assertEquals(str(R.string.dlgTitleItemDeleteFail), message());
		assertEquals(1, count("rest_item", "categoryid=" + drinks));
	}

	@Test
	public void supplementsAddEditAndDeleteWithPlusOrMinus() {
		long tea = item(category("Drinks"), "Tea");
		MgrSupplementActivity activity = start(MgrSupplementActivity.class, "idItem", tea);
		menu(activity, R.id.menu_add);
		press(R.id.btnSave);
		assertEquals(str(R.string.errorEmpty), error(R.id.valItemName));
		type(R.id.valItemName, "No ice");
		type(R.id.valPrice, "0.1");
		((RadioButton) dialog().findViewById(R.id.btnMinus)).setChecked(true);
		// Checking Minus before saving stores No ice with the minus type.
		press(R.id.btnSave);
		menu(activity, R.id.menu_add);
		type(R.id.valItemName, "Milk");
		type(R.id.valPrice, "0.3");
		press(R.id.btnSave);
		// The type column shows + or - before the name; Milk is listed before No ice.
		assertEquals("+ Milk", rowText(activity, 0, R.id.valType) + " " + rowText(activity, 0, R.id.valName));
		assertEquals("- No ice", rowText(activity, 1, R.id.valType) + " " + rowText(activity, 1, R.id.valName));

		// On this screen a tap, not a long press, opens the editor.
		tap(activity, 0);
		type(R.id.valPrice, "0.5");
		press(R.id.btnSave);
		// Plus is stored as type 1.
		assertEquals(1, count("rest_supplement", "name='Milk' and price=0.5 and type=1 and itemid=" + tea));
		tap(activity, 1);
		press(R.id.btnDelete);
		assertEquals(1, list(activity).getCount());
		menu(activity, R.id.menu_delete_all);
		press(R.id.btnConfirm);
		assertEquals(0, count("rest_supplement", "itemid=" + tea));
	}

	@Test
	public void supplementUsedInAnOrderIsNotDeleted() {
		long tea = item(category("Drinks"), "Tea");
		long milk = supplement(tea, "Milk");
		supplement(tea, "Sugar");
		order(tea, milk);
		MgrSupplementActivity activity = start(MgrSupplementActivity.class, "idItem", tea);
		menu(activity, R.id.menu_delete_all);
		// The unpaid order holding Milk blocks delete-all.
		assertEquals(str(R.string.dlgTitleSupplementDeleteFail), message());

		payLastOrder();
		tap(activity, 0);
		press(R.id.btnDelete);
		// After payment a single delete of row 0 is still refused, while the delete-all that
		// follows removes both supplements.
		assertEquals(str(R.string.dlgTitleSupplementDeleteFail), message());
		assertEquals(2, count("rest_supplement", "itemid=" + tea));
		menu(activity, R.id.menu_delete_all);
		press(R.id.btnConfirm);
		assertEquals(0, count("rest_supplement", "itemid=" + tea));
	}

	@Test
	public void importsAddRowsToTheOpenCategoryOrItem() throws Exception {
		// The blank line in category.csv is skipped, so two categories are added.
		writeImport("category.csv", "Soups\n\nSalads\n");
		// Item lines are name, price, picture and description; the empty picture field of Tea is
		// allowed.
		writeImport("item.csv", "Tea,2.00,,Black\nCake,3.5,cake.png,Sweet\n");
		// Supplement lines are name, price and type; spaces around a price still parse, giving
		// 0.1.
		writeImport("supplement.csv", "Milk,0.30,1\nNo ice, 0.10 ,2\n");
		MgrCategoryActivity categories = start(MgrCategoryActivity.class, "x", 0);
		long before = count("rest_category", null);
		menu(categories, R.id.menu_import);
		press(R.id.btnConfirm);
		assertEquals(before + 2, list(categories).getCount());
		long salads = lastId("rest_category");
		// Salads, the last line, gets the highest id.
		assertEquals("Salads", text("select name from rest_category where rowid=" + salads));

		// Imports go into the category or item whose screen is open.
		MgrItemActivity items = items(salads);
		menu(items, R.id.menu_import);
		press(R.id.btnConfirm);
		assertEquals(2, list(items).getCount());
		assertEquals(1, count("rest_item", "name='Cake' and price=3.5 and picture='cake.png' and description='Sweet' and categoryid=" + salads));

		long cake = lastId("rest_item");
		MgrSupplementActivity supplements = start(MgrSupplementActivity.class, "idItem", cake);
		menu(supplements, R.id.menu_import);
		press(R.id.btnConfirm);
		assertEquals(2, list(supplements).getCount());
		assertEquals(1, count("rest_supplement", "name='No ice' and price=0.1 and type=2 and itemid=" + cake));
	}

	@Test
	public void firstStartSeedsImportFilesThatTheScreensRead() throws Exception {
		// The first start writes the sample CSV files into the second folder of importDirs;
		// copying them to the first makes the screens read them.
		Robolectric.buildActivity(ListCustomerActivity.class).setup();
		idle();
		File[] dirs = importDirs();
		dirs[0].mkdirs();
		for (String name : new String[] { "customer.csv", "category.csv", "item.csv" }) {
			Files.copy(new File(dirs[1], name).toPath(), new File(dirs[0], name).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
		long customers = count("rest_customer", null);
		menu(start(MgrCustomerActivity.class, "x", 0), R.id.menu_import);
		press(R.id.btnConfirm);
		// The sample files add 4 customers, 3 categories, 5 items in the last category and 4
		// supplements for its last item.
		assertEquals(customers + 4, count("rest_customer", null));
		long categories = count("rest_category", null);
		menu(start(MgrCategoryActivity.class, "x", 0), R.id.menu_import);
		press(R.id.btnConfirm);
		assertEquals(categories + 3, count("rest_category", null));
		long desserts = lastId("rest_category");
		menu(items(desserts), R.id.menu_import);
		press(R.id.btnConfirm);
		assertEquals(5, count("rest_item", "categoryid=" + desserts));
		long cake = lastId("rest_item");
		menu(start(MgrSupplementActivity.class, "idItem", cake), R.id.menu_import);
		press(R.id.btnConfirm);
		assertEquals(4, count("rest_supplement", "itemid=" + cake));
	}

	@Test
	public void importErrorsAreShown() throws Exception {
		// Without category.csv and supplement.csv, the not-found message names the file and the
		// folder searched.
		removeImport("category.csv");
		removeImport("supplement.csv");
		// The second item line has only two fields.
		writeImport("item.csv", "Tea,2.00,,Black\nCake,3.5\n");
		long drinks = category("Drinks");
		MgrCategoryActivity categories = start(MgrCategoryActivity.class, "x", 0);
		menu(categories, R.id.menu_import);
		press(R.id.btnConfirm);
		assertEquals(str(R.string.msgFilenotFound, "category.csv", AppPaths.importDir), message());

		MgrItemActivity items = items(drinks);
		menu(items, R.id.menu_import);
		press(R.id.btnConfirm);
		assertEquals(str(R.string.msgFormatError), message());
		// The valid Tea line is not kept either: a format error imports nothing.
		assertEquals(0, count("rest_item", "categoryid=" + drinks));

		MgrSupplementActivity supplements = start(MgrSupplementActivity.class, "idItem", item(drinks, "Tea"));
		menu(supplements, R.id.menu_import);
		press(R.id.btnConfirm);
		assertEquals(str(R.string.msgFilenotFound, "supplement.csv", supplements.directoryPath), message());
	}

	@Test
	public void supplementImportWithAHeaderRowSaysFormatError() throws Exception {
		// A header line makes the whole file a format error and nothing is imported.
		writeImport("supplement.csv", "Name,Price,Type\nMilk,0.30,1\n");
		long tea = item(category("Drinks"), "Tea");
		menu(start(MgrSupplementActivity.class, "idItem", tea), R.id.menu_import);
		press(R.id.btnConfirm);
		assertEquals(str(R.string.msgFormatError), message());
		assertEquals(0, count("rest_supplement", "itemid=" + tea));
	}

	@Test
	public void supplementScreenWithoutAnItemIsEmpty() {
		// With idItem 0 the supplement list shows no rows.
		assertEquals(0, list(start(MgrSupplementActivity.class, "idItem", 0)).getCount());
	}
}
