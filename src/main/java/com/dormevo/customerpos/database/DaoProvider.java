package com.dormevo.customerpos.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Database Table object factory.
 */
public final class DaoProvider {

	private Context context;
	SQLiteDatabase database;

	private CategoryTable categoryTable;
	private ItemTable itemTable;
	private OrderDao supplementTable;
	private PaymentMethodDao orderSupplementTable;
	private PreferenceDao preferenceDao;
	private OrderItemDao memberTable;

	private UserTable userTable;
	private TaxTable taxTable;
	private ReportDao roleTable;

	private PrintJobDao promotionTable;
	private OrderTable orderTable;
	private CompanyDao printerTable;
	private PrinterDao modifierTable;
	private PermissionDao discountTable;
	private CustomerTable customerTable;
	private SupplementDao tableGroupTable;

	public DaoProvider(Context context) {
		this.context = context;
	}

	/**
	 * get {@link PaymentMethodDao} instance.
	 * 
	 * @return PaymentMethodDao
	 */
	public final PaymentMethodDao getOrderSupplementTable() {
		if (orderSupplementTable == null) {
			orderSupplementTable = new PaymentMethodDao(getDatabase());
		}
		return orderSupplementTable;
	}

	/**
	 * get {@link PrintJobDao} instance.
	 * 
	 * @return PrintJobDao
	 */
	public final PrintJobDao getPromotionTable() {
		if (promotionTable == null) {
			promotionTable = new PrintJobDao(getDatabase());
		}
		return promotionTable;
	}

	/**
	 * get {@link CategoryTable} instance.
	 * 
	 * @return CategoryTable
	 */
	public final CategoryTable getCategoryTable() {
		if (categoryTable == null) {
			categoryTable = new CategoryTable(context, getDatabase());
		}
		return categoryTable;
	}

	/**
	 * get {@link ItemTable} instance.
	 * 
	 * @return ItemTable
	 */
	public final ItemTable getItemTable() {
		if (itemTable == null) {
			itemTable = new ItemTable(getDatabase());
		}
		return itemTable;
	}

	/**
	 * get {@link OrderDao} instance.
	 * 
	 * @return OrderDao
	 */
	public final OrderDao getSupplementTable() {
		if (supplementTable == null) {
			supplementTable = new OrderDao(context, getDatabase());
		}
		return supplementTable;
	}

	/**
	 * get {@link OrderItemDao} instance.
	 * 
	 * @return OrderItemDao
	 */
	public final OrderItemDao getMemberTable() {
		if (memberTable == null) {
			memberTable = new OrderItemDao(getDatabase());
		}
		return memberTable;
	}

	/**
	 * get {@link CompanyDao} instance.
	 * 
	 * @return CompanyDao
	 */
	public final CompanyDao getPrinterTable() {
		if (printerTable == null) {
			printerTable = new CompanyDao(getDatabase());
		}
		return printerTable;
	}

	/**
	 * get {@link PrinterDao} instance.
	 * 
	 * @return PrinterDao
	 */
	public final PrinterDao getModifierTable() {
		if (modifierTable == null) {
			modifierTable = new PrinterDao(getDatabase());
		}
		return modifierTable;
	}

	/**
	 * get {@link PermissionDao} instance.
	 * 
	 * @return PermissionDao
	 */
	public final PermissionDao getDiscountTable() {
		if (discountTable == null) {
			discountTable = new PermissionDao(getDatabase());
		}
		return discountTable;
	}

	/**
	 * get {@link CustomerTable} instance.
	 * 
	 * @return CustomerTable
	 */
	public final CustomerTable getCustomerTable() {
		if (customerTable == null) {
			customerTable = new CustomerTable(getDatabase());
		}
		return customerTable;
	}

	/**
	 * get {@link SupplementDao} instance.
	 * 
	 * @return SupplementDao
	 */
	public final SupplementDao getTableGroupTable() {
		if (tableGroupTable == null) {
			tableGroupTable = new SupplementDao(getDatabase());
		}
		return tableGroupTable;
	}

	/**
	 * get {@link ReportDao} instance.
	 * 
	 * @return ReportDao
	 */
	public final ReportDao getRoleTable() {
		if (roleTable == null) {
			roleTable = new ReportDao(getDatabase());
		}
		return roleTable;
	}

	/**
	 * get {@link UserTable} instance.
	 * 
	 * @return UserTable
	 */
	public final UserTable getUserTable() {
		if (userTable == null) {
			userTable = new UserTable(getDatabase());
		}
		return userTable;
	}

	/**
	 * get {@link TaxTable} instance.
	 * 
	 * @return TaxTable
	 */
	public final TaxTable getTaxTable() {
		if (taxTable == null) {
			taxTable = new TaxTable(getDatabase());
		}
		return taxTable;
	}

	public final PreferenceDao getPreferenceDao() {
		if (preferenceDao == null) {
			preferenceDao = new PreferenceDao(getDatabase());
		}
		return preferenceDao;
	}

	public final OrderTable getOrderTable() {
		if (orderTable == null) {
			orderTable = new OrderTable(getDatabase());
		}
		return orderTable;
	}

	private SQLiteDatabase getDatabase() {
		if (database == null) {
			database = DatabaseManager.getInstance(context).openDatabase();
		}
		return database;
	}

	public final void runInTransaction(TransactionBody body) {
		TransactionBody innerTask = new TransactionTask(this, body);
		innerTask.run();
	}

}
