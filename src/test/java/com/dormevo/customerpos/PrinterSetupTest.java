/*
 * Exercises the printer settings screen for three printer ids. The tests cover its page list, the
 * connection-type spinner that swaps the detail fragment, device searches for Star, Epson,
 * Bluetooth and network adapters, and the layout page with its preview. They also cover picking,
 * cropping and deleting the logo, and handing the receipt to PrintManager. Helpers open the
 * activity and wait until a fragment sits in the printerFragment container. view then looks up ids
 * only inside that current fragment, so a test must select the right connection type or page
 * before it touches a field. Background work is awaited by polling with until, which idles the
 * main looper between checks. Saved results are read back through PrinterSettingService.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CancellationSignal;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormevo.billing.ProductDetail;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.printer.BluetoothPrinterFragment;
import com.dormevo.customerpos.printer.CloudPrinterFragment;
import com.dormevo.customerpos.printer.DefaultPrinterFragment;
import com.dormevo.customerpos.printer.EpsonPrinterFragment;
import com.dormevo.customerpos.printer.EpsonStarPrinterFragment;
import com.dormevo.customerpos.printer.PrinterLogoFragment;
import com.dormevo.customerpos.printer.UsbPrinterFragment;
import com.dormevo.customerpos.service.PrinterSettingService;
import com.dormevo.customerpos.util.AppPaths;
import com.dormevo.database.PurchaseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

/** The printer screen of the devices settings: pages, connection types, searches, layout, logo and cloud print. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshDataApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterSetupTest {

	@Test
	public void receiptAndKitchenPagesAndTwoPanePreview() {
		PrinterActivity receipt = open(11);
		// Printer 11 lists three pages in its page list, while 22 and 21 list two; only 11 shows
		// the drawer command row.
		assertEquals(3, pages(receipt));
		assertTrue(page(receipt) instanceof DefaultPrinterFragment);
		assertFalse(receipt.isDetailPane());
		assertEquals(View.VISIBLE, view(receipt, R.id.drawerCommLayout).getVisibility());
		assertEquals(View.GONE, view(receipt, R.id.isBeepLayout).getVisibility());
		PrinterActivity kitchen2 = open(22);
		assertEquals(2, pages(kitchen2));
		assertEquals(View.GONE, view(kitchen2, R.id.drawerCommLayout).getVisibility());
		// The beep command field stays disabled until its checkbox is ticked.
		assertFalse(view(kitchen2, R.id.commBeep).isEnabled());
		view(kitchen2, R.id.isCbBeep).performClick();
		assertTrue(view(kitchen2, R.id.commBeep).isEnabled());
		// The qualifier applies only to activities created after it, so the two-pane check opens a
		// new activity.
		RuntimeEnvironment.setQualifiers("sw600dp");
		PrinterActivity kitchen = open(21);
		assertEquals(2, pages(kitchen));
		// In two-pane mode the preview shows right away, and its bitmap is 48 × 8 = 384 pixels
		// wide.
		assertEquals(48 * 8, shown((ImageView) kitchen.findViewById(R.id.printerImage)).getWidth());
	}

	@Test
	public void connectionTypeSwapsPageAndSaveNeedsThePurchase() throws Exception {
		PrinterActivity a = open(11);
		// Spinner positions map to pages: 0 default, 1 Bluetooth, 2 USB, 3 Epson, 4 Epson Star, 5
		// adapter, 6 cloud.
		select(a, 2);
		assertTrue(page(a) instanceof UsbPrinterFragment);
		select(a, 1);
		assertTrue(page(a) instanceof BluetoothPrinterFragment);
		// Choosing a connection type changes the printer type of the in-memory setting right away.
		assertEquals(12, a.getPrinterSetting().getPrinterType());
		select(a, 0);
		assertTrue(page(a) instanceof DefaultPrinterFragment);
		view(a, R.id.cbEnable).performClick();
		// Two steps up and one down leave the paper width one step above where it started; the
		// stored value checked below is 49.
		view(a, R.id.paperWidthAdd).performClick();
		view(a, R.id.paperWidthAdd).performClick();
		view(a, R.id.paperWidthSubtract).performClick();
		type(a, R.id.commInitial, "1b,40,1b,61,01");
		// 300 is out of range for an IPv4 octet, so saving sets an error on the field and starts
		// no activity.
		type(a, R.id.etIpAddress, "127.0.0.300");
		view(a, R.id.btnSave).performClick();
		assertEquals(str(R.string.errorIpFormat), String.valueOf(((EditText) view(a, R.id.etIpAddress)).getError()));
		assertNull(shadowOf(a).getNextStartedActivity());
		type(a, R.id.etIpAddress, "127.0.0.1");
		view(a, R.id.btnSave).performClick();
		idle();
		// A valid form without the purchase opens PurchaseActivity, and the setting stays disabled
		// in storage.
		assertEquals(PurchaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertFalse(stored(11).isEnable());
		// Records the purchase with this product id, so the next save goes through and finishes
		// the screen.
		PurchaseUtils.recordPurchase(a, new ProductDetail("inapp", "o-1", "com.dormevo.customerpos.receipt", 1L, 0, "t"));
		view(a, R.id.btnSave).performClick();
		// The save completes asynchronously; the stored values are only checked after the activity
		// is finishing.
		until(a::isFinishing);
		POSPrinterSetting ps = stored(11);
		assertTrue(ps.isEnable());
		assertEquals("127.0.0.1", ps.getIp());
		assertEquals(49, ps.getPaperWidth());
		assertEquals("1b,40,1b,61,01", ps.getCommInitial());
		assertEquals(31, ps.getPrinterType());
	}

	@Test
	public void paperWidthStepsStayWithinOneToHundred() {
		PrinterActivity a = open(21);
		EditText width = (EditText) view(a, R.id.printPaperWidth);
		width.setText("100");
		// The add and subtract steps clamp at 100 and 1, so the text stays the same at each bound.
		view(a, R.id.paperWidthAdd).performClick();
		assertEquals("100", width.getText().toString());
		width.setText("1");
		view(a, R.id.paperWidthSubtract).performClick();
		assertEquals("1", width.getText().toString());
	}

	@Test
	public void starUsbFindsNoneAndEpsonUsbPickFillsTheUsbName() {
		PrinterActivity a = open(21);
		select(a, 4);
		assertTrue(page(a) instanceof EpsonStarPrinterFragment);
		// On the Star page, a search that finds nothing ends with the cannotFind toast.
		view(a, R.id.btnSearchIp).performClick();
		until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(str(R.string.cannotFind), ShadowToast.getTextOfLatestToast());
		// The Epson search reads this comma-separated list of device names. The property is
		// cleared in finally so it cannot leak into other tests, and the wait for the dialog sits
		// inside the try because the search runs in the background.
		System.setProperty("pos.stub.epson.devices", "TM-T20 USB,TM-T82 USB");
		try {
			select(a, 3);
			assertTrue(page(a) instanceof EpsonPrinterFragment);
			view(a, R.id.btnSearchIp).performClick();
			until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			System.clearProperty("pos.stub.epson.devices");
		}
		// Row 1 is the second name; picking it fills both the field and the setting.
		pick(1);
		assertEquals("TM-T82 USB", ((EditText) view(a, R.id.usbPrinter)).getText().toString());
		assertEquals("TM-T82 USB", a.getPrinterSetting().getUsbName());
	}

	@Test
	public void epsonUsbNameTypedInIsSaved() {
		PrinterActivity a = open(21);
		select(a, 3);
		type(a, R.id.usbPrinter, "TM-T88 USB");
		view(a, R.id.btnSave).performClick();
		// Save copies the typed USB name into the in-memory setting at once, without waiting for
		// the activity to finish.
		assertEquals("TM-T88 USB", a.getPrinterSetting().getUsbName());
	}

	@Test
	public void bluetoothScanWithoutAnAdapterKeepsTheScreen() throws Exception {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		PrinterActivity a = open(22);
		select(a, 1);
		// With Bluetooth unsupported the scan neither crashes nor leaves the screen; after the
		// fixed wait the spinner still has one entry.
		view(a, R.id.btnScan).performClick();
		Thread.sleep(500);
		idle();
		assertEquals(1, ((Spinner) view(a, R.id.spBtName)).getCount());
	}

	@Test
	public void bluetoothScanAsksToTurnOnThenListsPairedDevicesAndPickFillsTheAddress() {
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(false);
		// LinkedHashSet keeps insertion order, so BT-80 is expected at spinner position 1.
		Set<BluetoothDevice> paired = new LinkedHashSet<>();
		for (String[] d : new String[][] {{"00:11:22:33:44:55", "BT-58"}, {"66:77:88:99:AA:BB", "BT-80"}}) {
			BluetoothDevice device = ShadowBluetoothDevice.newInstance(d[0]);
			shadowOf(device).setName(d[1]);
			paired.add(device);
		}
		shadowOf(bt).setBondedDevices(paired);
		PrinterActivity a = open(22);
		select(a, 1);
		view(a, R.id.btnScan).performClick();
		IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
		// With the adapter off, scanning first asks the system to turn Bluetooth on.
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
		shadowOf(bt).setEnabled(true);
		// The adapter is enabled before the OK result arrives, so the resumed scan can read the
		// paired devices.
		shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, null);
		Spinner names = (Spinner) view(a, R.id.spBtName);
		until(() -> names.getCount() == 2);
		assertEquals("BT-80", item(names, 1));
		names.setSelection(1);
		idle();
		// Selecting a device stores its address as the Bluetooth name and its device name as the
		// model.
		assertEquals("66:77:88:99:AA:BB", a.getPrinterSetting().getBtName());
		assertEquals("BT-80", a.getPrinterSetting().getModel());
	}

	@Test
	public void adapterScanOfTheWifiSubnetFindsTheStandInAndItsServices() throws Exception {
		PrintingTest.standIn();
		PrinterActivity a = open(21);
		select(a, 5);
		WifiManager wifi = (WifiManager) a.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Gives the Wi-Fi connection an address on the 127.0.0.x subnet, so the scan looks there;
		// the host found is 127.0.0.1.
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.9"));
		shadowOf(wifi).setConnectionInfo(info);
		EditText ip = (EditText) view(a, R.id.hostingIp);
		view(a, R.id.btnSearchIp).performClick();
		until(() -> ip.length() > 0);
		assertEquals("127.0.0.1", ip.getText().toString());
		view(a, R.id.btnScan).performClick();
		Spinner services = (Spinner) view(a, R.id.spServiceName);
		// The service list is expected to have two entries, with Bar first; position 1 is
		// PrintingTest.SERVICE.
		until(() -> services.getCount() == 2);
		assertEquals("Bar", item(services, 0));
		services.setSelection(1);
		idle();
		assertEquals(PrintingTest.SERVICE, a.getPrinterSetting().getServiceName());
	}

	@Test
	public void layoutPageSavesItsSettingsAndPreviewsThem() {
		PrinterActivity a = open(11);
		// Renders the receipt with the current settings, to compare its size with the preview
		// later.
		Bitmap before = a.createReceiptBitmap();
		showPage(a, 1);
		// The layout page fills its fields after it opens, so edits wait until the name has
		// loaded.
		until(() -> ((TextView) view(a, R.id.printName)).length() > 0);
		type(a, R.id.printName, "Front desk");
		view(a, R.id.fontAdd).performClick();
		view(a, R.id.marginTopAdd).performClick();
		view(a, R.id.marginLeftSubtract).performClick();
		type(a, R.id.printHeader, "Dormevo Cafe\nMain street 1");
		type(a, R.id.printFooter, "Thank you");
		view(a, R.id.etLanguage).performClick();
		// Picking row 2 shows the de label, and the language is stored as the row position "2".
		pick(2);
		assertEquals(str(R.string.de), ((EditText) view(a, R.id.etLanguage)).getText().toString());
		type(a, R.id.printerNum, "11");
		view(a, R.id.btnSave).performClick();
		// A copy count of 11 is rejected with errorTen; 2 is accepted.
		assertEquals(str(R.string.errorTen), String.valueOf(((EditText) view(a, R.id.printerNum)).getError()));
		type(a, R.id.printerNum, "2");
		view(a, R.id.btnPreview).performClick();
		idle();
		Bitmap preview = shown((ImageView) view(a, R.id.printerImage));
		assertEquals(before.getWidth(), preview.getWidth());
		// Same width as before but taller, from the bigger font and the larger top margin.
		assertTrue("bigger font, wider top margin", preview.getHeight() > before.getHeight());
		// Back closes the preview and returns to the layout page, whose Save button is clicked
		// next.
		a.onBackPressed();
		idle();
		view(a, R.id.btnSave).performClick();
		until(a::isFinishing);
		POSPrinterSetting ps = stored(11);
		assertEquals("Front desk", ps.getPrinterName());
		// One step up on each control: font 24, top margin 5, left margin 1.
		assertEquals(24, ps.getFontSize());
		assertEquals(2, ps.getPrintNum());
		assertEquals(5, ps.getMarginTop());
		assertEquals(1, ps.getMarginLeft());
		assertEquals("2", ps.getLang());
		assertEquals("Dormevo Cafe\nMain street 1", ps.getHeader());
		assertEquals("Thank you", ps.getFooter());
	}

	@Test
	public void logoIsPickedCroppedSavedShownAndDeleted() throws Exception {
		// Robolectric's decodeFile leaves an empty file where it looked for one (earlier receipts of printer 11)
		new File(AppPaths.logoPath).delete();
		PrinterActivity a = open(11);
		showPage(a, 2);
		until(() -> page(a) instanceof PrinterLogoFragment);
		int plain = a.createReceiptBitmap().getHeight();
		assertEquals(View.GONE, view(a, R.id.btnDeleteLogo).getVisibility());
		view(a, R.id.logoImage).performClick();
		// Tapping the logo image starts a picker for a result; the result carries the file URI of
		// an 800 × 400 PNG.
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(9162, pick.requestCode);
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(png(new File(a.getCacheDir(), "photo.png"), 800, 400))));
		// A picked image leads straight to a crop request limited to 384 pixels wide, which writes
		// to the logo path.
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(6709, crop.requestCode);
		assertEquals(384, crop.intent.getIntExtra("max_x", 0));
		Uri out = crop.intent.getParcelableExtra("output");
		assertEquals(AppPaths.logoPath, out.getPath());
		// Writes the 384 × 192 output that the crop step would leave at that path.
		png(new File(out.getPath()), 384, 192);
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		until(() -> view(a, R.id.btnDeleteLogo).getVisibility() == View.VISIBLE);
		assertEquals("logo.png", stored(11).getLogoName());
		assertTrue(((ImageView) view(a, R.id.logoImage)).getDrawable() instanceof BitmapDrawable);
		// The saved logo adds its 192-pixel height to the receipt.
		assertEquals(plain + 192, a.createReceiptBitmap().getHeight());
		view(a, R.id.btnDeleteLogo).performClick();
		until(() -> view(a, R.id.btnDeleteLogo).getVisibility() == View.GONE);
		assertFalse(new File(AppPaths.logoPath).exists());
		assertEquals("", stored(11).getLogoName());
		assertEquals(str(R.string.msgDeleteSuccess), ShadowToast.getTextOfLatestToast());
		// Deleting removes the file, clears the stored name and brings the receipt back to its
		// plain height.
		assertEquals(plain, a.createReceiptBitmap().getHeight());
	}

	/** Test-only print manager: keeps the job that Android printing would start. */
	@Implements(PrintManager.class)
	public static class KeptPrintJob {
		/**
		 * Static because the shadow instance is created by Robolectric; the test reads the job
		 * name and the document from these fields after the click.
		 */
		static String name;
		static PrintDocumentAdapter document;

		@Implementation
		protected PrintJob print(String jobName, PrintDocumentAdapter adapter, PrintAttributes attributes) {
			name = jobName;
			document = adapter;
			// No real job is created; the printing code gets null back.
			return null;
		}
	}

	/** Robolectric cannot write the PDF, so this checks the job and its layout step. */
	@Test
	@Config(shadows = KeptPrintJob.class)
	public void cloudPrintHandsTheReceiptToThePrintManager() {
		PrinterActivity a = open(11);
		select(a, 6);
		assertTrue(page(a) instanceof CloudPrinterFragment);
		view(a, R.id.btnPrinterNames).performClick();
		// The print job is named after the app name followed by _print.
		assertEquals(str(R.string.dormevo_app_name) + "_print", KeptPrintJob.name);
		PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
				.setResolution(new PrintAttributes.Resolution("r", "r", 300, 300))
				.setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
		PrintDocumentInfo[] laidOut = new PrintDocumentInfo[1];
		// Runs only the layout step with A4 and no old attributes; the callback keeps the document
		// info it reports.
		KeptPrintJob.document.onLayout(null, a4, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
			@Override
			public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
				laidOut[0] = info;
			}
		}, null);
		assertEquals("receipt.pdf", laidOut[0].getName());
		// The receipt lays out as a single page named receipt.pdf.
		assertEquals(1, laidOut[0].getPageCount());
	}

	static PrinterActivity open(int id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrinterActivity.class).putExtra("printerId", id);
		PrinterActivity a = Robolectric.buildActivity(PrinterActivity.class, intent).setup().get();
		// The detail fragment is attached after setup, so callers get the activity only once a
		// page is present.
		until(() -> page(a) != null);
		return a;
	}

	static void select(PrinterActivity a, int position) {
		((Spinner) view(a, R.id.spConnectionType)).setSelection(position);
		idle();
	}

	static void showPage(PrinterActivity a, int position) {
		((ListView) a.findViewById(R.id.printerList)).performItemClick(null, position, position);
		idle();
	}

	/** Picks a row of the latest list dialog, as a tap would. */
	static void pick(int position) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Uses the list of the latest alert dialog, so the dialog must already be showing.
		dialog.getListView().performItemClick(null, position, position);
		idle();
	}

	static View view(PrinterActivity a, int id) {
		// Looks only inside the current fragment, so ids from other pages return null.
		return page(a).getView().findViewById(id);
	}

	static void type(PrinterActivity a, int id, String text) {
		((EditText) view(a, id)).setText(text);
	}

	static String item(Spinner spinner, int position) {
		// Builds a fresh row for the position and reads its tvItem text, which is the label the
		// spinner shows.
		View row = spinner.getAdapter().getView(position, null, spinner);
		return ((TextView) row.findViewById(R.id.tvItem)).getText().toString();
	}

	static Bitmap shown(ImageView image) {
		assertNotNull(image.getDrawable());
		// Fails if the image shows nothing; otherwise expects a BitmapDrawable.
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	static POSPrinterSetting stored(int id) {
		return (POSPrinterSetting) new PrinterSettingService(RuntimeEnvironment.getApplication())
				.getPrinterSetting(id).get("serviceData");
	}

	static File png(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Fills the bitmap with opaque black before writing it as PNG.
		bitmap.eraseColor(0xff000000);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static Fragment page(PrinterActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.printerFragment);
	}

	static int pages(PrinterActivity a) {
		return ((ListView) a.findViewById(R.id.printerList)).getAdapter().getCount();
	}

	static void until(BooleanSupplier done) {
		// Polls for up to 300 × 50 ms = 15 s without failing on timeout. The last idle runs even
		// when the condition already held, to flush work the condition triggered.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
