/*
 * Checks the data layer through DaoProvider against a first-run database. It covers the seeded
 * rows and an upgrade from a hand-built version 1 file. It also covers saving and reading each
 * table, and an order's life from creation through payment, reporting and deletion. placeOrder and
 * line build an order of 2 Espresso with one extra shot and 1 Croissant: 5.00 + 0.50 + 1.80 =
 * 7.30. Printer settings and purchase records are checked through their own services.
 */
package com.dormevo.customerpos.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.billing.ProductDetail;
import com.dormevo.customerpos.FreshDataApp;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Category;
import com.dormevo.customerpos.bean.Company;
import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.bean.Item;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.bean.Report;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.service.PrinterSettingService;
import com.dormevo.customerpos.util.AppSettings;
import com.dormevo.customerpos.util.DateFormatUtil;
import com.dormevo.database.PurchaseUtils;
import com.dormevo.product.f.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The data layer as the screens reach it: DaoProvider over DatabaseManager's first-run database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshDataApp.class)
public class DataLayerTest {
	/**
	 * JUnit makes a new instance per test method, so each test gets its own context and DAO
	 * provider.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final DaoProvider dao = new DaoProvider(app);

	@Test
	public void firstRunDatabaseHoldsSeedRows() {
		List<Customer> customers = dao.getCustomerTable().getEnabled();
		assertEquals(4, customers.size());
		assertEquals("Adams", customers.get(0).getName());
		assertEquals(3, dao.getCategoryTable().getAll().size());
		List<Item> coffee = dao.getItemTable().getItemsByCategory(1);
		assertEquals(3, coffee.size());
		assertEquals("21", coffee.get(0).getPrinterIds());
		assertTrue(dao.getItemTable().getOrderItemsByCategory(1).get(0).isHasSupplement());
		assertEquals(1, dao.getSupplementDao().findSupplements("itemId=1").size());
		// Seven printer labels exist; the kitchen printer map is keyed 21 through 26, in that
		// order.
		assertEquals(7, dao.getPrinterDao().getLabels().size());
		assertEquals("[21, 22, 23, 24, 25, 26]", dao.getPrinterDao().getKitchenPrinterNames().keySet().toString());
		Company company = dao.getCompanyDao().getCompany();
		assertEquals(app.getString(R.string.msgProfileName), company.getName());
		assertEquals("$", company.getCurrencySign());
		assertTrue(company.isItemPriceIncludeTax());
		assertFalse(dao.getPaymentMethodDao().getPaymentMethods().isEmpty());
		// A separate DatabaseHelper reads raw columns the beans hide: the company flag is stored
		// as 1, and no user row has that password. The helper is closed at the end.
		SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
		assertEquals("1", DatabaseUtils.stringForQuery(db, "select itemPriceIncludeTax from rest_company", null));
		assertEquals("0", DatabaseUtils.stringForQuery(db, "select count(*) from rest_user where password='123456'", null));
		db.close();
	}

	@Test
	public void versionOneDatabaseUpgradesToTheCurrentOne() {
		// Replaces the database file with a hand-built version 1 schema holding one customer, one
		// unpaid order and no customerName column. Opening it through DatabaseHelper upgrades it
		// to version 6, which fills the order's customerName from its customer.
		app.deleteDatabase("customerpos.db");
		SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("customerpos.db"), null);
		v1.execSQL("CREATE TABLE rest_customer (name text, company text, email text, phone text, hasOrder numeric)");
		v1.execSQL("CREATE TABLE rest_item (categoryid integer, name text, price real)");
		v1.execSQL("CREATE TABLE rest_order (ordertime real, customerid integer, isPay integer)");
		v1.execSQL("CREATE TABLE rest_orderItem (orderid integer, itemid integer, num integer)");
		v1.execSQL("INSERT INTO rest_customer (name) values ('Adams')");
		v1.execSQL("INSERT INTO rest_order (customerid, isPay) values (1, 0)");
		v1.setVersion(1);
		v1.close();
		SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
		assertEquals(6, db.getVersion());
		assertEquals("Adams", DatabaseUtils.stringForQuery(db, "select customerName from rest_order", null));
		db.close();
	}

	@Test
	public void rowsSavedAndReadBackAsTheScreensDo() {
		CustomerTable customers = dao.getCustomerTable();
		customers.insert(new Customer("Zoe", "Zed Ltd", "9", "z@example.com", "555"));
		// The new customer comes last, at index 4 after the four seeded ones; once it is deleted,
		// getAll is back to four.
		Customer zoe = customers.getEnabled().get(4);
		assertEquals("Zed Ltd", zoe.getCompany());
		zoe.setPhone("556");
		customers.update(zoe);
		assertEquals("556", customers.getAll().get(4).getPhone());
		customers.deleteById(zoe.getId());
		assertEquals(4, customers.getAll().size());

		CategoryTable categories = dao.getCategoryTable();
		categories.insert(new Category("Juice"));
		// The new category is likewise fourth, after the three seeded ones.
		Category juice = categories.getAll().get(3);
		juice.setName("Juices");
		categories.update(juice);
		assertEquals("Juices", categories.getAll().get(3).getName());

		ItemTable items = dao.getItemTable();
		Item orange = new Item(juice.getId(), "Orange", 3.2, "o.png", "fresh");
		// Printer ids are kept as the comma-separated text they were set with.
		orange.setPrinterIds("21,22");
		items.insert(orange);
		Item saved = items.getItemsByCategory(juice.getId()).get(0);
		assertEquals("21,22", saved.getPrinterIds());
		assertEquals(3.2, saved.getPrice(), 0.001);
		assertEquals("fresh", saved.getDescription());

		SupplementDao supplements = dao.getSupplementDao();
		supplements.insert(new Supplement(saved.getId(), "Ice", 0.1, 2));
		Supplement ice = supplements.findSupplements("itemId=" + saved.getId()).get(0);
		ice.setPrice(0.2);
		// A freshly read copy still at price 0.1 hashes the same as the changed one, so hashCode
		// does not follow price.
		assertEquals(ice.hashCode(), supplements.findSupplements("itemId=" + saved.getId()).get(0).hashCode());
		supplements.update(ice);
		assertEquals(0.2, supplements.findSupplements("itemId=" + saved.getId()).get(0).getPrice(), 0.001);
		supplements.deleteByRowId(ice.getId());
		assertTrue(supplements.findSupplements("itemId=" + saved.getId()).isEmpty());
		// The item goes before its category; afterwards the category list is back to its three
		// seeded rows.
		items.deleteById(saved.getId());
		categories.deleteById(juice.getId());
		assertTrue(items.getItemsByCategory(juice.getId()).isEmpty());
		assertEquals(3, categories.getAll().size());
	}

	@Test
	public void orderCreatedAddedToPaidAndReported() {
		Customer adams = dao.getCustomerTable().getEnabled().get(0);
		long orderId = placeOrder(adams);
		Order order = dao.getOrderTable().getUnpaidOrder(adams.getId());
		assertEquals(orderId, order.getId());
		// The first order is numbered A-00001, carries the customer's name, and flags the customer
		// as having an order.
		assertEquals("A-00001", order.getOrderNum());
		assertEquals("Adams", order.getCustomerName());
		assertTrue(dao.getCustomerTable().getEnabled().get(0).isHasOrder());

		// saveOrderItems appends a Latte line to the existing order without supplements, giving
		// three item rows.
		dao.getOrderItemDao().saveOrderItems(Collections.singletonList(line(3, "Latte", 3.5, 1)), orderId,
				new ArrayList<Supplement>());
		assertEquals(3, dao.getOrderItemDao().getOrderItems(" orderid=" + orderId).size());
		// In the summary Espresso sits at index 1 with a trailing '*'. Its amount includes the
		// shot: 2×2.50 + 0.50 = 5.50.
		OrderItem espresso = dao.getOrderItemDao().getOrderItemSummary(orderId).get(1);
		assertEquals("Espresso*", espresso.getName());
		assertEquals(5.5, espresso.getAmount(), 0.001);

		String[] today = DateUtils.getDateRange(4, 0);
		// The same date range serves the report queries and the delete below; before payment the
		// unpaid order gives no report.
		assertTrue(dao.getReportDao().getCustomerReports(today[0], today[1]).isEmpty());
		dao.getOrderDao().payOrder(orderId, adams.getId(), new AppSettings(app).isPayOrderOnClose());
		assertFalse(dao.getOrderTable().hasUnpaidOrderForCustomer(adams.getId()));
		Customer paid = dao.getCustomerTable().getEnabled().get(0);
		assertEquals("Adams", paid.getName());
		assertFalse(paid.isHasOrder());
		List<Report> reports = dao.getReportDao().getCustomerReports(today[0], today[1]);
		assertEquals(1, reports.size());
		assertEquals("Adams", reports.get(0).getCustomerName());
		// The report sums every line: 5.50 + 1.80 + 3.50 = 10.80.
		assertEquals(10.8, reports.get(0).getPrice(), 0.001);

		Customer baker = dao.getCustomerTable().getEnabled().get(1);
		placeOrder(baker);
		// Numbering continues after payment, so Baker's order is A-00002.
		assertEquals("A-00002", dao.getOrderTable().getUnpaidOrder(baker.getId()).getOrderNum());
		// The delete spans 00:00 to 24:00 of the range. Adams's paid order leaves the reports, but
		// an unpaid order (Baker's) still exists afterwards.
		dao.getOrderTable().deleteOrdersBetween(today[0] + " 00:00", today[1] + " 24:00");
		assertTrue(dao.getReportDao().getCustomerReports(today[0], today[1]).isEmpty());
		assertTrue(dao.getOrderTable().hasUnpaidOrders());
	}

	@Test
	public void unpaidOrdersRefuseDeletes() {
		// hasOrderItems takes a raw WHERE fragment with table aliases; '1=1' asks whether any
		// unpaid line exists at all.
		assertFalse(dao.getOrderItemDao().hasOrderItems("1=1"));
		Customer adams = dao.getCustomerTable().getEnabled().get(0);
		long orderId = placeOrder(adams);
		OrderItemDao orderItems = dao.getOrderItemDao();
		assertTrue(orderItems.hasOrderItems("1=1"));
		// With placeOrder's lines, c.rowid=1 matches, and so does b.rowid=6, the Croissant's item
		// id; 2 matches for neither alias.
		assertTrue(orderItems.hasOrderItems(" c.rowid=1"));
		assertFalse(orderItems.hasOrderItems(" c.rowid=2"));
		assertTrue(orderItems.hasOrderItems(" b.rowid=6"));
		assertFalse(orderItems.hasOrderItems(" b.rowid=2"));
		assertTrue(dao.getOrderTable().hasUnpaidOrderForCustomer(adams.getId()));
		assertTrue(dao.getSupplementDao().hasUnpaidOrderForItem(1));
		assertFalse(dao.getSupplementDao().hasUnpaidOrderForItem(2));

		// After payment every check answers false, since they count unpaid orders only.
		dao.getOrderDao().payOrder(orderId, adams.getId(), true);
		assertFalse(orderItems.hasOrderItems("1=1"));
		assertFalse(dao.getOrderTable().hasUnpaidOrderForCustomer(adams.getId()));
		assertFalse(dao.getSupplementDao().hasUnpaidOrderForItem(1));
	}

	@Test
	public void enableForNotOrderedLeavesOrderingCustomers() {
		CustomerTable customers = dao.getCustomerTable();
		Customer baker = customers.getEnabled().get(1);
		placeOrder(baker);
		// false disables each customer without an order, so getEnabled holds only Baker while
		// getAll keeps all four; true re-enables them.
		customers.setEnableForNotOrdered(false);
		List<Customer> shown = customers.getEnabled();
		assertEquals(1, shown.size());
		assertEquals("Baker", shown.get(0).getName());
		assertEquals(4, customers.getAll().size());
		customers.setEnableForNotOrdered(true);
		assertEquals(4, customers.getEnabled().size());
	}

	@Test
	public void printerSettingLoadedAndSaved() {
		PrinterSettingService service = new PrinterSettingService(app);
		// serviceStatus "1" marks success, and serviceData holds the setting for printer 11, the
		// receipt printer with 48 paper width.
		Map<String, Object> result = service.getPrinterSetting(11);
		assertEquals("1", result.get("serviceStatus"));
		POSPrinterSetting receipt = (POSPrinterSetting) result.get("serviceData");
		assertEquals(app.getString(R.string.lbReceipt) + " 1", receipt.getPrinterName());
		assertEquals(48, receipt.getPaperWidth());
		receipt.setIp("127.0.0.1");
		receipt.setPort(9101);
		receipt.setHeader("Hello");
		receipt.setEnable(true);
		assertEquals("1", service.updatePrinterSetting(receipt).get("serviceStatus"));
		// The logo name is stored by its own call. A new service instance then reads every field
		// back from the database.
		service.insertPrinterValue(11, "shop.png");

		POSPrinterSetting loaded = new PrinterSettingService(app).loadPrinterSettingsById().get(11);
		assertEquals("127.0.0.1", loaded.getIp());
		assertEquals(9101, loaded.getPort());
		assertEquals("Hello", loaded.getHeader());
		assertTrue(loaded.isEnable());
		assertEquals("shop.png", loaded.getLogoName());
		assertEquals(7, service.loadPrinterSettings().size());
		// An unknown id gives no setting data rather than an error.
		assertNull(service.getPrinterSetting(99).get("serviceData"));
	}

	@Test
	public void purchaseRecordedAndIsPurchasedAnswers() throws Exception {
		String full = "com.dormevo.customerpos.full";
		// A product counts as purchased only once recordPurchase has stored it; other product ids
		// stay unpurchased.
		assertFalse(PurchaseUtils.isPurchased(app, full));
		PurchaseUtils.recordPurchase(app, new ProductDetail("inapp", "GPA.1", full, 1L, 0, "k"));
		assertTrue(PurchaseUtils.isPurchased(app, full));
		assertFalse(PurchaseUtils.isPurchased(app, "com.dormevo.customerpos.receipt"));
	}

	/** Orders 2 Espresso with an extra shot and 1 Croissant, as the ordering screen does. */
	private long placeOrder(Customer customer) {
		List<OrderItem> lines = new ArrayList<OrderItem>();
		OrderItem espresso = line(1, "Espresso", 2.5, 2);
		lines.add(espresso);
		lines.add(line(6, "Croissant", 1.8, 1));
		// The shot is the first supplement found for item 1, attached once to the Espresso line;
		// this class adds no Less Milk.
		Supplement shot = dao.getSupplementDao().findSupplementsByItem(" itemid=1", espresso).get(0);
		shot.setQty(1);
		dao.getOrderDao().createOrder(customer, lines, Collections.singletonList(shot));
		// Returns the id of the customer's unpaid order just created.
		return dao.getOrderTable().getUnpaidOrder(customer.getId()).getId();
	}

	private static OrderItem line(long itemId, String name, double price, int num) {
		OrderItem item = new OrderItem();
		item.setItemId(itemId);
		item.setName(name);
		item.setPrice(price);
		item.setNum(num);
		// Each line is stamped with the current date and time.
		item.setOrderTime(DateFormatUtil.getCurrentDateTime());
		return item;
	}
}
