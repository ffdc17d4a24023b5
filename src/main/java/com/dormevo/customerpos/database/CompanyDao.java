/*
 * Loads the single company profile row, id 1, from the rest_company table into a Company object.
 * The columns array fixes the cursor index that each read in getCompany uses, so adding, removing
 * or reordering a column there must be matched by those index reads.
 */
package com.dormevo.customerpos.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.customerpos.bean.Company;

/**
 * The database operation for the company profile (row id 1).
 */
public final class CompanyDao {

	private static final String[] columns = { "name", "address1", "address2", "tel", "email", "tax1", "tax1Name",
			"itemPriceIncludeTax", "serviceFeeIdDineIn", "currency", "currencyPosition", "decimalPlace", "timeIn",
			"timeOut" };
	private final SQLiteDatabase database;

	public CompanyDao(SQLiteDatabase database) {
		this.database = database;
	}

	public Company getCompany() {
		// Stays null when no row has id 1, so callers get null rather than an empty profile.
		Company company = null;
		Cursor c = database.query("rest_company", columns, "id=1", null, null, null, null);
		if (c.moveToFirst()) {
			company = new Company();
			company.setName(c.getString(0));
			company.setAddress1(c.getString(1));
			company.setAddress2(c.getString(2));
			company.setTel(c.getString(3));
			company.setEmail(c.getString(4));
			company.setTax1(c.getDouble(5));
			company.setTax1Name(c.getString(6));
			String include = c.getString(7);
			// Accepts the flag stored either as 1 or as the text true in any case; 0, false, any
			// other text, or null gives false.
			company.setItemPriceIncludeTax("1".equals(include) || "true".equalsIgnoreCase(include));
			company.setServiceFeeIdDineIn(c.getInt(8));
			company.setCurrency(c.getString(9));
			company.setCurrencyPosition(c.getInt(10));
			company.setDecimalPlace(c.getInt(11));
			company.setTimeIn(c.getString(12));
			company.setTimeOut(c.getString(13));
		}
		c.close();
		return company;
	}
}
