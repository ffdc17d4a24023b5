/*
 * Reads and writes printer settings in the rest_printer table. query turns each cursor row into a
 * POSPrinterSetting by position in the columns array, and toValues turns a setting back into
 * column values for insert and update, so both must stay in step with that array. Results come in
 * ascending id order, and the name maps and the id map use LinkedHashMap to keep that order.
 * Booleans are stored as 1 or 0 and read back as true only for 1.
 */
package com.dormevo.customerpos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.customerpos.bean.POSPrinterSetting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The database operation for the printer table.
 */
public final class PrinterDao {

	/**
	 * Position here is the cursor index used in query: id is 0, ip is 35 and port is 36. A column
	 * appended at the end is read at index 37 and also needs a key in toValues.
	 */
	private static final String[] columns = { "id", "printerName", "hostingip", "serviceName", "btName", "usbName",
			"model", "paperWidth", "commInitial", "commCut", "commDrawer", "commBeep", "printNum", "displayTableName",
			"displayStaffName", "displayOrderNumber", "displayOrderTime", "displayTaxNumber", "enable",
			"enableTipGuide", "displayBarCode", "enableBeep", "printSeparate", "displayGuestNumber",
			"displayBothNames", "logoName", "header", "footer", "fontSize", "marginTop", "marginBottom", "marginLeft",
			"marginRight", "printerType", "lang", "ip", "port" };
	private final SQLiteDatabase database;

	public PrinterDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * @return printer id to printer name, all printers in id order
	 */
	public Map<Integer, String> getLabels() {
		return getNames(null);
	}

	/**
	 * @return printer id to printer name, kitchen printers only, in id order
	 */
	public Map<Integer, String> getKitchenPrinterNames() {
		// Same as getLabels, but with a where clause that keeps only rows whose printType column
		// is 2.
		return getNames("printType=2");
	}

	/**
	 * A null where selects every row. Only id and name are fetched; if an id appeared twice, the
	 * map would keep the name from the later row.
	 */
	private Map<Integer, String> getNames(String where) {
		Map<Integer, String> names = new LinkedHashMap<Integer, String>();
		Cursor c = database.query("rest_printer", new String[] { "id", "printerName" }, where, null, null, null,
				"id asc");
		while (c.moveToNext()) {
			names.put(c.getInt(0), c.getString(1));
		}
		c.close();
		return names;
	}

	public POSPrinterSetting getPrinterSetting(int id) {
		List<POSPrinterSetting> settings = query("id=?", new String[] { String.valueOf(id) });
		// Returns the first matching row in id order, or null when no printer has that id.
		return settings.isEmpty() ? null : settings.get(0);
	}

	public List<POSPrinterSetting> getPrinterSettings() {
		return query(null, null);
	}

	public Map<Integer, POSPrinterSetting> getPrinterSettingsById() {
		// Built from the full list in id order; if two rows shared an id, the later one would
		// replace the earlier.
		Map<Integer, POSPrinterSetting> map = new LinkedHashMap<Integer, POSPrinterSetting>();
		for (POSPrinterSetting setting : getPrinterSettings()) {
			map.put(setting.getId(), setting);
		}
		return map;
	}

	public void insertPrinterSetting(POSPrinterSetting setting) {
		// The id from the setting is written along with every other column.
		database.insert("rest_printer", null, toValues(setting));
	}

	public void updatePrinterSetting(POSPrinterSetting setting) {
		// Rewrites every column of the row whose id equals the setting's id; if no row has that
		// id, nothing changes.
		database.update("rest_printer", toValues(setting), "id=?", new String[] { String.valueOf(setting.getId()) });
	}

	/**
	 * Save the logo file name of a printer.
	 */
	public void updateLogoName(int printerId, String logoName) {
		ContentValues cv = new ContentValues();
		cv.put("logoName", logoName);
		// Only the logoName column changes, and the printer's other settings keep their stored
		// values.
		database.update("rest_printer", cv, "id=?", new String[] { String.valueOf(printerId) });
	}

	private List<POSPrinterSetting> query(String where, String[] args) {
		List<POSPrinterSetting> settings = new ArrayList<POSPrinterSetting>();
		Cursor c = database.query("rest_printer", columns, where, args, null, null, "id asc");
		while (c.moveToNext()) {
			POSPrinterSetting s = new POSPrinterSetting();
			s.setId(c.getInt(0));
			s.setPrinterName(c.getString(1));
			s.setHostingIp(c.getString(2));
			s.setServiceName(c.getString(3));
			s.setBtName(c.getString(4));
			s.setUsbName(c.getString(5));
			s.setModel(c.getString(6));
			s.setPaperWidth(c.getInt(7));
			s.setCommInitial(c.getString(8));
			s.setCommCut(c.getString(9));
			s.setCommDrawer(c.getString(10));
			s.setCommBeep(c.getString(11));
			s.setPrintNum(c.getInt(12));
			// Indexes 13 through 24 are flags that toValues writes as 1 or 0.
			s.setDisplayTableName(c.getInt(13) == 1);
			s.setDisplayStaffName(c.getInt(14) == 1);
			s.setDisplayOrderNumber(c.getInt(15) == 1);
			s.setDisplayOrderTime(c.getInt(16) == 1);
			s.setDisplayTaxNumber(c.getInt(17) == 1);
			s.setEnable(c.getInt(18) == 1);
			s.setEnableTipGuide(c.getInt(19) == 1);
			s.setDisplayBarCode(c.getInt(20) == 1);
			s.setEnableBeep(c.getInt(21) == 1);
			s.setPrintSeparate(c.getInt(22) == 1);
			s.setDisplayGuestNumber(c.getInt(23) == 1);
			s.setDisplayBothNames(c.getInt(24) == 1);
			s.setLogoName(c.getString(25));
			s.setHeader(c.getString(26));
			s.setFooter(c.getString(27));
			s.setFontSize(c.getInt(28));
			s.setMarginTop(c.getInt(29));
			s.setMarginBottom(c.getInt(30));
			s.setMarginLeft(c.getInt(31));
			s.setMarginRight(c.getInt(32));
			s.setPrinterType(c.getInt(33));
			s.setLang(c.getString(34));
			// ip and port are read last because they are last in the columns array, not because of
			// where they sit in the class.
			s.setIp(c.getString(35));
			s.setPort(c.getInt(36));
			settings.add(s);
		}
		c.close();
		return settings;
	}

	private static ContentValues toValues(POSPrinterSetting s) {
		ContentValues cv = new ContentValues();
		// Keys mirror the columns array, though their order does not matter here; each boolean
		// becomes 1 or 0 so that query's ==1 test reads it back unchanged.
		cv.put("id", s.getId());
		cv.put("printerName", s.getPrinterName());
		cv.put("hostingip", s.getHostingIp());
		cv.put("serviceName", s.getServiceName());
		cv.put("btName", s.getBtName());
		cv.put("usbName", s.getUsbName());
		cv.put("model", s.getModel());
		cv.put("paperWidth", s.getPaperWidth());
		cv.put("commInitial", s.getCommInitial());
		cv.put("commCut", s.getCommCut());
		cv.put("commDrawer", s.getCommDrawer());
		cv.put("commBeep", s.getCommBeep());
		cv.put("printNum", s.getPrintNum());
		cv.put("displayTableName", s.isDisplayTableName() ? 1 : 0);
		cv.put("displayStaffName", s.isDisplayStaffName() ? 1 : 0);
		cv.put("displayOrderNumber", s.isDisplayOrderNumber() ? 1 : 0);
		cv.put("displayOrderTime", s.isDisplayOrderTime() ? 1 : 0);
		cv.put("displayTaxNumber", s.isDisplayTaxNumber() ? 1 : 0);
		cv.put("enable", s.isEnable() ? 1 : 0);
		cv.put("enableTipGuide", s.isEnableTipGuide() ? 1 : 0);
		cv.put("displayBarCode", s.isDisplayBarCode() ? 1 : 0);
		cv.put("enableBeep", s.isEnableBeep() ? 1 : 0);
		cv.put("printSeparate", s.isPrintSeparate() ? 1 : 0);
		cv.put("displayGuestNumber", s.isDisplayGuestNumber() ? 1 : 0);
		cv.put("displayBothNames", s.isDisplayBothNames() ? 1 : 0);
		cv.put("logoName", s.getLogoName());
		cv.put("header", s.getHeader());
		cv.put("footer", s.getFooter());
		cv.put("fontSize", s.getFontSize());
		cv.put("marginTop", s.getMarginTop());
		cv.put("marginBottom", s.getMarginBottom());
		cv.put("marginLeft", s.getMarginLeft());
		cv.put("marginRight", s.getMarginRight());
		cv.put("printerType", s.getPrinterType());
		cv.put("lang", s.getLang());
		cv.put("ip", s.getIp());
		cv.put("port", s.getPort());
		return cv;
	}
}
