/*
 * Robolectric tests of the currency screen, driven through the helpers of MgmtBase: adding with a
 * required description, renaming the code, deleting, selecting a currency and seeing its sign on
 * item prices.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.customerpos.bean.Category;
import com.dormevo.customerpos.bean.Item;
import com.dormevo.customerpos.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurrencyTest extends MgmtBase {

	private View row(CurrencyActivity activity, int position) {
		ListView list = list(activity);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Adds the ISK currency; the first save, without a description, must show the empty-field
	 * error before the second save succeeds.
	 */
	private CurrencyActivity withKrona() {
		CurrencyActivity activity = start(CurrencyActivity.class, "x", 0);
		menu(activity, R.id.menu_add);
		type(R.id.valCurrencyCode, "ISK");
		type(R.id.valCurrencySign, "kr.");
		press(R.id.btnSave);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.errorEmpty), error(R.id.valCurrencyDesc));
		type(R.id.valCurrencyDesc, "Icelandic Krona");
		press(R.id.btnSave);
		return activity;
	}

	@Test
	public void currenciesAreAddedEditedAndDeleted() {
		long seeded = count("rest_currency", null);
		CurrencyActivity activity = withKrona();
		// The new row follows the seeded ones, so its position equals the seeded count.
		int last = (int) seeded;
		assertEquals(seeded + 1, list(activity).getCount());
		assertEquals("kr.", ((TextView) row(activity, last).findViewById(R.id.currencySign)).getText().toString());
		// A new currency is stored unselected.
		assertEquals(1, count("rest_currency", "currencyCode='ISK' and currencyDesc='Icelandic Krona' and isDefault=0"));

		// A long press opens the editor for the row; only the code changes and the sign stays.
		longPress(activity, last);
		type(R.id.valCurrencyCode, "IKR");
		press(R.id.btnSave);
		assertEquals(1, count("rest_currency", "currencyCode='IKR' and currencySymbol='kr.'"));
		longPress(activity, last);
		press(R.id.btnDelete);
		assertEquals(seeded, list(activity).getCount());
		assertEquals(0, count("rest_currency", "currencySymbol='kr.'"));
	}

	@Test
	public void selectedCurrencySignFormatsTheAmounts() {
		CurrencyActivity activity = withKrona();
		int last = list(activity).getCount() - 1;
		tap(activity, last);
		// group_concat yields ISK only if it is the single selected row.
		assertEquals("ISK", text("select group_concat(currencyCode) from rest_currency where isDefault=1"));
		assertEquals(View.VISIBLE, row(activity, last).findViewById(R.id.currencyDefault).getVisibility());
		// Row 0 is a seeded currency, now unselected.
		assertEquals(View.INVISIBLE, row(activity, 0).findViewById(R.id.currencyDefault).getVisibility());
		// The selection also reaches the settings that supply the sign.
		assertEquals("kr.", new AppSettings(activity).getCurrencySymbol());

		dao.getCategoryTable().insert(new Category("Drinks"));
		dao.getItemTable().insert(new Item(lastId("rest_category"), "Tea", 1234.5, null, null));
		MgrItemActivity items = start(MgrItemActivity.class, "idCategory", lastId("rest_category"));
		ListView list = list(items);
		TextView price = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.valPrice);
		// 1234.5 shows as the sign, grouped thousands and two decimals.
		assertEquals("kr.1,234.50", price.getText().toString());
	}

	@Test
	public void deletingTheSelectedCurrencyClearsTheSign() {
		CurrencyActivity activity = withKrona();
		int last = list(activity).getCount() - 1;
		tap(activity, last);
		longPress(activity, last);
		press(R.id.btnDelete);
		// Deleting the selected currency leaves an empty sign and removes the stored code
		// preference.
		assertEquals("", new AppSettings(activity).getCurrencySymbol());
		assertEquals(false, PreferenceManager.getDefaultSharedPreferences(activity).contains("prefCurrencyCode"));
	}

	@Test
	public void deletingEveryCurrencyEmptiesTheList() {
		CurrencyActivity activity = start(CurrencyActivity.class, "x", 0);
		// The count is read once, and each pass deletes whatever is now at position 0.
		for (long n = count("rest_currency", null); n > 0; n--) {
			longPress(activity, 0);
			press(R.id.btnDelete);
		}
		assertEquals(0, list(activity).getCount());
	}
}
