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
	private OrderDao orderDao;
	private PaymentMethodDao paymentMethodDao;
	private PreferenceDao preferenceDao;
	private OrderItemDao orderItemDao;

	private UserTable userTable;
	private TaxTable taxTable;
	private ReportDao reportDao;

	private PrintJobDao printJobDao;
	private OrderTable orderTable;
	private CompanyDao companyDao;
	private PrinterDao printerDao;
	private PermissionDao permissionDao;
	private CustomerTable customerTable;
	private SupplementDao supplementDao;

	public DaoProvider(Context context) {
		this.context = context;
	}

	/**
	 * get {@link PaymentMethodDao} instance.
	 * 
	 * @return PaymentMethodDao
	 */
	public final PaymentMethodDao getPaymentMethodDao() {
		if (paymentMethodDao == null) {
			paymentMethodDao = new PaymentMethodDao(getDatabase());
		}
		return paymentMethodDao;
	}

	/**
	 * get {@link PrintJobDao} instance.
	 * 
	 * @return PrintJobDao
	 */
	public final PrintJobDao getPrintJobDao() {
		if (printJobDao == null) {
			printJobDao = new PrintJobDao(getDatabase());
		}
		return printJobDao;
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
	public final OrderDao getOrderDao() {
		if (orderDao == null) {
			orderDao = new OrderDao(context, getDatabase());
		}
		return orderDao;
	}

	/**
	 * get {@link OrderItemDao} instance.
	 * 
	 * @return OrderItemDao
	 */
	public final OrderItemDao getOrderItemDao() {
		if (orderItemDao == null) {
			orderItemDao = new OrderItemDao(getDatabase());
		}
		return orderItemDao;
	}

	/**
	 * get {@link CompanyDao} instance.
	 * 
	 * @return CompanyDao
	 */
	public final CompanyDao getCompanyDao() {
		if (companyDao == null) {
			companyDao = new CompanyDao(getDatabase());
		}
		return companyDao;
	}

	/**
	 * get {@link PrinterDao} instance.
	 * 
	 * @return PrinterDao
	 */
	public final PrinterDao getPrinterDao() {
		if (printerDao == null) {
			printerDao = new PrinterDao(getDatabase());
		}
		return printerDao;
	}

	/**
	 * get {@link PermissionDao} instance.
	 * 
	 * @return PermissionDao
	 */
	public final PermissionDao getPermissionDao() {
		if (permissionDao == null) {
			permissionDao = new PermissionDao(getDatabase());
		}
		return permissionDao;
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
	public final SupplementDao getSupplementDao() {
		if (supplementDao == null) {
			supplementDao = new SupplementDao(getDatabase());
		}
		return supplementDao;
	}

	/**
	 * get {@link ReportDao} instance.
	 * 
	 * @return ReportDao
	 */
	public final ReportDao getReportDao() {
		if (reportDao == null) {
			reportDao = new ReportDao(getDatabase());
		}
		return reportDao;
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
		new TransactionTask(this, body).run();
	}

}
