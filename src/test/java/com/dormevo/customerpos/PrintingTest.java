/*
 * Drives the app's printing paths end to end under Robolectric and checks the bytes that arrive at
 * PrinterStandIn. Each test saves printer settings through printer(), then triggers a print from a
 * printer page, an order confirm or an order close. It then runs PrinterService on the captured
 * start intent and reads back the jobs saved under JOBS. PORT's static initialiser starts
 * PrinterStandIn once per JVM, and clearJobs empties the job folder before each test so that
 * counts start at zero. copies parses each job frame by frame and counts the receipt copies in it,
 * while idle drains the main looper after each UI step so that posted work runs before the next
 * assertion.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.database.DatabaseManager;
import com.dormevo.customerpos.receipt.OrderReceiptRenderer;
import com.dormevo.customerpos.receipt.ReceiptBitmapRenderer;
import com.dormevo.customerpos.service.PrinterSettingService;
import com.dormevo.customerpos.util.SampleData;
import com.dormevo.printer.PrinterAdapterClient;
import com.dormevo.stub.PrinterStandIn;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Receipts and kitchen tickets sent to the printer stand-in on 127.0.0.1 (a raw port, and the adapter on 8080). */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshDataApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintingTest {
	/**
	 * BT is each saved printer's Bluetooth name and also the device address the Bluetooth test
	 * opens its socket on. SERVICE is passed to PrinterStandIn, and the adapter test expects it in
	 * the name of the saved job file.
	 */
	static final String SERVICE = "StandInKitchen", BT = "00:11:22:33:44:55";
	/**
	 * These are the frames copies() checks: INIT opens every copy, CUT follows the feed, and BEEP
	 * is expected only when beeping is on.
	 */
	static final byte[] INIT = {0x1B, 0x40}, CUT = {0x1D, 0x56, 0}, BEEP = {0x1B, 0x42, 5, 5};
	/**
	 * Static fields initialise in text order, so standIn() sets the jobs property before JOBS
	 * reads it on the next line.
	 */
	static final int PORT = Integer.parseInt(standIn());
	static final File JOBS = new File(System.getProperty("printingTest.jobs"));

	/** Starts the stand-in once per JVM: each Robolectric sandbox loads this class anew. */
	static String standIn() {
		// System properties outlive each sandbox's reload of this class, so a port already set
		// means PrinterStandIn is running and the port is only read back.
		if (System.getProperty("printingTest.port") == null) {
			try {
				String port;
				// Binding to port 0 makes the OS pick a free local port; the socket closes at the
				// end of the block so that PrinterStandIn can bind that same port.
				try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
					port = String.valueOf(free.getLocalPort());
				}
				File dir = Files.createTempDirectory("printer-jobs").toFile();
				System.setProperty("printingTest.port", port);
				System.setProperty("printingTest.jobs", dir.getPath());
				PrinterStandIn.main(new String[]{port, dir.getPath(), String.valueOf(PrinterAdapterClient.PORT), "Bar", SERVICE});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return System.getProperty("printingTest.port");
	}

	@Before
	public void clearJobs() {
		// Every file is deleted, not only .bin ones, so the waits in jobs() see only this test's
		// output.
		for (File f : JOBS.listFiles()) {
			f.delete();
		}
	}

	@Test
	public void testButtonPrintsTheSampleReceiptWithItsCopies() throws Exception {
		printer(11, 31, 9100, 2, false, false);
		View page = page(11);
		((EditText) page.findViewById(R.id.etIpAddress)).setText("127.0.0.1");
		((EditText) page.findViewById(R.id.etPort)).setText(String.valueOf(PORT));
		page.findViewById(R.id.btnTestConnect).performClick();
		List<byte[]> jobs = jobs(1);
		assertEquals(1, jobs.size());
		// Two copies in a single job come from the saved print count of 2.
		assertEquals(2, copies(jobs.get(0), 48, false));
		assertEquals(str(R.string.msgPrintSent), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closingAnOrderPrintsItsReceiptWithTheClosingTime() throws Exception {
		printer(11, 31, PORT, 1, false, false);
		confirmOrder("Espresso");
		Intent start = closeOrder();
		// The closing time must be a four-digit year, month and day followed by hours and minutes,
		// with no seconds.
		assertTrue(start.<Order>getParcelableExtra("bundleOrder").getEndTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		print(start);
		List<byte[]> jobs = jobs(1);
		assertEquals(1, jobs.size());
		assertEquals(1, copies(jobs.get(0), 48, false));
	}

	@Test
	public void combiningKeepsDifferentItemsOfOnePriceApart() throws Exception {
		// Latte's price is changed in the database before the order is taken, so the order and its
		// receipt carry 2.5.
		db().execSQL("UPDATE rest_item SET price=2.5 WHERE name='Latte'");
		printer(11, 31, PORT, 1, false, false);
		confirmOrder("Espresso", "Latte");
		Intent start = closeOrder();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// commit() writes synchronously, so the preference is in place before the service reads
		// it.
		prefs.edit().putBoolean("prefCombineItems", true).commit();
		print(start);
		prefs.edit().putBoolean("prefCombineItems", false).commit();
		print(start);
		List<byte[]> jobs = jobs(2);
		// Equal lengths mean that turning combining on did not merge the two items into fewer
		// raster rows.
		assertEquals(jobs.get(1).length, jobs.get(0).length);
	}

	@Test
	public void kitchenTicketOfANewOrderIsNoReprint() throws Exception {
		// Only printer 21 gets Latte, so the order yields one ticket on that printer.
		db().execSQL("UPDATE rest_item SET printerId='21' WHERE name='Latte'");
		POSPrinterSetting ps = printer(21, 31, PORT, 1, false, false);
		Intent start = confirmOrder("Latte");
		print(start);
		// The same order and items the service received are rendered with the same settings, to
		// give the expected ticket height.
		Bitmap ticket = ReceiptBitmapRenderer.render(RuntimeEnvironment.getApplication(),
				start.<Order>getParcelableExtra("bundleOrder"), start.<OrderItem>getParcelableArrayListExtra("bundleOrderItem"), ps);
		byte[] job = jobs(1).get(0);
		// A job starts with INIT (2 bytes) and the 4-byte raster header, then the width at 6–7 and
		// the row count at bytes 8–9, low byte first. For example, a 300-row ticket has 0x2C, 0x01
		// there.
		assertEquals(ticket.getHeight(), (job[8] & 0xFF) | (job[9] & 0xFF) << 8);
	}

	@Test
	public void confirmingAnOrderPrintsKitchenTicketsPerPrinter() throws Exception {
		// Cappuccino and Latte go to both 21 and 22; Espresso keeps its stored printer, which the
		// assertion message puts on 21.
		db().execSQL("UPDATE rest_item SET printerId='21,22' WHERE name IN ('Cappuccino', 'Latte')");
		// Printer 21 prints each item as its own ticket and beeps; 22 prints one ticket for its
		// items; 23 is enabled but has no items, so it must print nothing.
		printer(21, 31, PORT, 1, true, true);
		printer(22, 31, PORT, 1, false, false);
		printer(23, 31, PORT, 1, false, false);
		print(confirmOrder("Espresso", "Cappuccino", "Latte"));
		// The wait is for four jobs; the extra pause in jobs() lets a fifth show up if one were
		// sent.
		List<byte[]> jobs = jobs(4);
		assertEquals("3 tickets on 21, 1 on 22, none on 23", 4, jobs.size());
		int beeps = 0;
		for (byte[] job : jobs) {
			// A ticket counts as beeping when its last four bytes are BEEP, and copies() is then
			// told to expect that frame.
			boolean beep = Arrays.equals(BEEP, Arrays.copyOfRange(job, job.length - 4, job.length));
			assertEquals(1, copies(job, 48, beep));
			beeps += beep ? 1 : 0;
		}
		assertEquals("one ticket per item, with beep, on the separate printer", 3, beeps);
	}

	@Test
	public void adapterPrinterPrintsThroughTheAdapter() throws Exception {
		// The saved port is not used here; the job goes through the adapter found by scanning the
		// hosting IP typed below.
		printer(21, 26, 9100, 1, false, false);
		View page = page(21);
		((EditText) page.findViewById(R.id.hostingIp)).setText("127.0.0.1");
		page.findViewById(R.id.btnScan).performClick();
		Spinner names = (Spinner) page.findViewById(R.id.spServiceName);
		// The scan fills the spinner off the main thread, so this polls for up to 5 s until it has
		// at least two entries, then picks the entry at index 1.
		for (int i = 0; i < 100 && names.getCount() < 2; i++) {
			Thread.sleep(50);
			idle();
		}
		names.setSelection(1);
		idle();
		page.findViewById(R.id.btnTestConnect).performClick();
		List<byte[]> jobs = jobs(1);
		assertEquals(1, jobs.size());
		// The saved file's name shows the job came through the adapter under SERVICE rather than
		// over the raw port.
		assertTrue(saved()[0].getName().endsWith("adapter-" + SERVICE + ".bin"));
		assertEquals(1, copies(jobs.get(0), 48, false));
	}

	@Test
	public void unreachablePrinterShowsTheErrorAndTheOthersStillPrint() throws Exception {
		int closed;
		// The socket is closed before use, so nothing listens on this port and printer 21's
		// connection is refused.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closed = s.getLocalPort();
		}
		db().execSQL("UPDATE rest_item SET printerId='21,22' WHERE name='Latte'");
		printer(21, 31, closed, 1, false, false);
		printer(22, 31, PORT, 1, false, false);
		PrinterService service = print(confirmOrder("Latte"));
		// Only printer 22's job arrives, even though 21 fails first.
		assertEquals(1, jobs(1).size());
		assertEquals(str(R.string.errorPrinterConnect), ShadowToast.getTextOfLatestToast());
		// The service still stops itself after the connection error.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void bluetoothPrinterGetsItsTicketOverTheSerialPort() throws Exception {
		// Printer 21 uses BT as its name, so the app opens the same shadow socket that is fetched
		// below.
		printer(21, 22, PORT, 1, false, false);
		// the shadow hands every caller one socket: what the app writes to it goes on to the stand-in
		BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BT)
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		// The sink yields whatever the app writes to the socket; the thread forwards it to
		// PrinterStandIn over TCP.
		InputStream sink = shadowOf(socket).getOutputStreamSink();
		new Thread(() -> {
			try (Socket out = new Socket("127.0.0.1", PORT)) {
				byte[] b = new byte[8192];
				// Copying stops when read returns -1 at end of stream (or 0).
				for (int n; (n = sink.read(b)) > 0; ) {
					out.getOutputStream().write(b, 0, n);
				}
			} catch (IOException pipeBrokenOnceThePrintThreadEnds) {
				// the job ends with the socket to the stand-in
			}
		}).start();
		print(confirmOrder("Espresso"));
		assertEquals(1, copies(jobs(1).get(0), 48, false));
	}

	@Test
	public void longRemarksAndNamesWrapWithinTheMargins() {
		POSPrinterSetting ps = printer(21, 31, PORT, 1, false, false);
		// Both renderings below use these margins.
		ps.setMarginLeft(2);
		ps.setMarginRight(2);
		Order order = SampleData.createSampleOrder(RuntimeEnvironment.getApplication());
		OrderItem item = order.getOrderItems().get(0);
		// Thirty copies of the 8-letter phrase joined by spaces give 30 × 8 + 29 = 269 characters,
		// long enough to wrap over several lines.
		item.setOrderRemark(String.join(" ", Collections.nCopies(30, "no sugar")));
		blankRightMargin(ReceiptBitmapRenderer.render(RuntimeEnvironment.getApplication(), order, order.getOrderItems(), ps));
		// The second renderer is then checked with the same long text as the item name.
		item.setName(item.getRemark());
		blankRightMargin(OrderReceiptRenderer.render(RuntimeEnvironment.getApplication(), order, order.getOrderItems(), ps));
	}

	static void blankRightMargin(Bitmap receipt) {
		for (int y = 0; y < receipt.getHeight(); y++) {
			// The rightmost 14 pixel columns must be white on every row; the first dark pixel
			// fails with its coordinates.
			for (int x = receipt.getWidth() - 14; x < receipt.getWidth(); x++) {
				assertEquals("x " + x + ", y " + y, Color.WHITE, receipt.getPixel(x, y));
			}
		}
	}

	/** Sets a printer and saves it as the printer screen's Save does (the service, then the app reloads). */
	static POSPrinterSetting printer(int id, int type, int port, int copies, boolean separate, boolean beep) {
		POSApp app = (POSApp) RuntimeEnvironment.getApplication();
		PrinterSettingService service = new PrinterSettingService(app);
		// getPrinterSetting returns a map, and the setting object sits under "serviceData".
		POSPrinterSetting ps = (POSPrinterSetting) service.getPrinterSetting(id).get("serviceData");
		ps.setEnable(true);
		ps.setPrinterType(type);
		ps.setIp("127.0.0.1");
		ps.setPort(port);
		ps.setBtName(BT);
		ps.setPrintNum(copies);
		ps.setPrintSeparate(separate);
		ps.setEnableBeep(beep);
		// The setting is stored first, and loadData then makes the app's in-memory printers match
		// it, as the screen's Save does.
		service.updatePrinterSetting(ps);
		app.loadData();
		return ps;
	}

	/** The connection page of a printer, opened as the devices screen opens it. */
	static View page(int printerId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrinterActivity.class).putExtra("printerId", printerId);
		PrinterActivity activity = Robolectric.buildActivity(PrinterActivity.class, intent).setup().get();
		// The fragment is attached after setup, so this polls up to 100 × 50 ms, draining the
		// looper each time.
		for (int i = 0; i < 100 && activity.getSupportFragmentManager().findFragmentById(R.id.printerFragment) == null; i++) {
			Thread.sleep(50);
			idle();
		}
		return activity.getSupportFragmentManager().findFragmentById(R.id.printerFragment).getView();
	}

	/** The first customer, opened from the start screen. */
	static TakeOrderActivity openCustomer() {
		ListCustomerActivity list = Robolectric.buildActivity(ListCustomerActivity.class).setup().get();
		idle();
		GridView grid = (GridView) list.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Robolectric does not launch started activities itself, so TakeOrderActivity is built
		// from the intent the list just started.
		TakeOrderActivity take = Robolectric.buildActivity(TakeOrderActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		idle();
		return take;
	}

	/** Orders one of each named coffee for the first customer and confirms; returns the print service's start. */
	static Intent confirmOrder(String... items) {
		TakeOrderActivity take = openCustomer();
		GridView grid = (GridView) take.findViewById(R.id.gridview);
		for (String item : items) {
			// Only grid cells currently laid out are searched, and each cell whose name matches
			// gets one increase.
			for (int i = 0; i < grid.getChildCount(); i++) {
				View cell = grid.getChildAt(i);
				if (item.equals(((TextView) cell.findViewById(R.id.valName)).getText().toString())) {
					cell.findViewById(R.id.btnIncrease).performClick();
				}
			}
		}
		idle();
		shadowOf(take).clickMenuItem(R.id.menu_pay);
		idle();
		take.findViewById(R.id.tvOrdering).performClick();
		idle();
		// shown() picks the confirm button that is actually on screen, skipping any hidden view
		// with the same id.
		shown(take, R.id.btnConfirmOrder).performClick();
		idle();
		// This is the intent passed to startService, or null if no service was started.
		return shadowOf(take).getNextStartedService();
	}

	/** Closes the first customer's order and confirms; returns the print service's start. */
	static Intent closeOrder() {
		TakeOrderActivity take = openCustomer();
		shown(take, R.id.btnCloseOrder).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		idle();
		return shadowOf(take).getNextStartedService();
	}

	/** Runs the print service as Android would for this start, and waits (bounded) until it stops itself. */
	static PrinterService print(Intent intent) throws Exception {
		// startCommand(0, 1) delivers the intent with no flags and start id 1, as a first start
		// would.
		PrinterService service = Robolectric.buildService(PrinterService.class, intent).create().startCommand(0, 1).get();
		// Printing runs off the main thread, so this polls up to 300 × 50 ms for stopSelf.
		for (int i = 0; i < 300 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(50);
		}
		// Toasts posted to the main looper only show after this drain.
		idle();
		return service;
	}

	/** The jobs the stand-in saved, in order, once n have come (bounded wait) and no more follow. */
	static List<byte[]> jobs(int n) throws Exception {
		// This polls up to 300 × 50 ms for n files, then pauses 300 ms so that any extra job also
		// lands before the list is read.
		for (int i = 0; i < 300 && saved().length < n; i++) {
			Thread.sleep(50);
		}
		Thread.sleep(300);
		idle();
		File[] files = saved();
		// Each name is split on '-' and its third piece parsed as a number, so job 10 sorts after
		// job 9 rather than after job 1 as text order would; a name without a number there throws.
		Arrays.sort(files, Comparator.comparingInt(f -> Integer.parseInt(f.getName().split("-")[2])));
		List<byte[]> jobs = new ArrayList<>();
		for (File f : files) {
			jobs.add(Files.readAllBytes(f.toPath()));
		}
		return jobs;
	}

	/**
	 * Only finished .bin files count, not other files in the folder.
	 */
	static File[] saved() {
		return JOBS.listFiles((dir, name) -> name.endsWith(".bin"));
	}

	/** Reads a job frame by frame (init, GS v 0 raster of rowBytes a row, feed, cut, beep) and counts the copies. */
	static int copies(byte[] job, int rowBytes, boolean beep) {
		int at = 0;
		int copies = 0;
		// Each pass consumes one full copy, so leftover or truncated bytes fail an assertion.
		// Arrays.copyOfRange pads past the end with zeros, which never match a frame.
		while (at < job.length) {
			at = expect(job, at, INIT);
			at = expect(job, at, new byte[]{0x1D, 0x76, 0x30, 0});
			// The width is little-endian: 48 bytes per row, which is 384 dots, reads as 0x30,
			// 0x00.
			assertEquals(rowBytes, (job[at] & 0xFF) | (job[at + 1] & 0xFF) << 8);
			int rows = (job[at + 2] & 0xFF) | (job[at + 3] & 0xFF) << 8;
			int dark = 0;
			// Counting set bits counts the black dots of the raster.
			for (int k = at + 4; k < at + 4 + rowBytes * rows; k++) {
				dark += Integer.bitCount(job[k] & 0xFF);
			}
			// The raster must have some ink but cover under a quarter of its dots: 48 bytes × 200
			// rows is 76,800 dots, so dark must be between 1 and 19,199.
			assertTrue("the raster shows text on white", dark > 0 && dark < rowBytes * 8 * rows / 4);
			// The raster is followed by a feed of 4 lines.
			at = expect(job, at + 4 + rowBytes * rows, new byte[]{0x1B, 0x64, 4});
			at = expect(job, at, CUT);
			if (beep) {
				at = expect(job, at, BEEP);
			}
			copies++;
		}
		return copies;
	}

	/**
	 * This asserts the bytes at 'at' and returns the offset just past them, so calls can be
	 * chained.
	 */
	static int expect(byte[] job, int at, byte[] bytes) {
		assertArrayEquals(bytes, Arrays.copyOfRange(job, at, at + bytes.length));
		return at + bytes.length;
	}

	static View shown(Activity activity, int id) {
		return shown(activity.getWindow().getDecorView(), id);
	}

	/**
	 * The search is depth-first and returns the first view with the id that is shown, or null if
	 * there is none.
	 */
	static View shown(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static android.database.sqlite.SQLiteDatabase db() {
		return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
