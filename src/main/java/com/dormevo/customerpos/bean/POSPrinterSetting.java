/*
 * Holds one printer's configuration: connection details (ip and port, plus hostingIp, serviceName,
 * btName and usbName), model, paper width, four command strings, copy count, display and behaviour
 * flags, logo, header and footer text, font size, margins, type and language. PrinterDao reads and
 * writes each field to a rest_printer column, storing booleans as 1 or 0, and
 * DefaultPrinterFragment fills the network fields and commands from its text boxes. Apart from
 * getBitmapWidth, every method is a plain getter or setter.
 */
package com.dormevo.customerpos.bean;

public class POSPrinterSetting {

	/**
	 * Row key: PrinterDao updates rows by it and keys getPrinterSettingsById on it.
	 */
	private int id;
	private String printerName;
	private String ip;
	/**
	 * DefaultPrinterFragment passes 1 and 65535 to a RangeInputFilter on its input box, and parses
	 * the saved text with NumberUtils.parseIntSafe.
	 */
	private int port;
	private String hostingIp;
	private String serviceName;
	private String btName;
	private String usbName;
	private String model;
	/**
	 * Multiplied by 8 in getBitmapWidth; DefaultPrinterFragment sets it from the paper width box
	 * on save.
	 */
	private int paperWidth;
	/**
	 * The four comm strings are copied verbatim from DefaultPrinterFragment's edit boxes; nothing
	 * here checks their content.
	 */
	private String commInitial;
	private String commCut;
	private String commDrawer;
	private String commBeep;
	private int printNum;
	/**
	 * Like every flag below, PrinterDao stores this as 1 or 0 and reads it back as true only for
	 * exactly 1.
	 */
	private boolean displayTableName;
	private boolean displayStaffName;
	private boolean displayOrderNumber;
	private boolean displayOrderTime;
	private boolean displayTaxNumber;
	/**
	 * EnableSwitchListener sets this the moment the switch toggles, not during saveSettings.
	 */
	private boolean enable;
	private boolean enableTipGuide;
	private boolean displayBarCode;
	/**
	 * Set from the beep check box on save; BeepCheckedListener keeps the commBeep box editable
	 * only while that box is checked.
	 */
	private boolean enableBeep;
	private boolean printSeparate;
	private boolean displayGuestNumber;
	private boolean displayBothNames;
	/**
	 * PrinterDao.updateLogoName can change this column alone, without rewriting the rest of the
	 * row.
	 */
	private String logoName;
	private String header;
	private String footer;
	/**
	 * Font size and the four margins are plain int columns with no range check in this class.
	 */
	private int fontSize;
	private int marginTop;
	private int marginBottom;
	private int marginLeft;
	private int marginRight;
	private int printerType;
	private String lang;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPrinterName() {
		return printerName;
	}

	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getHostingIp() {
		return hostingIp;
	}

	public void setHostingIp(String hostingIp) {
		this.hostingIp = hostingIp;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getBtName() {
		return btName;
	}

	public void setBtName(String btName) {
		this.btName = btName;
	}

	public String getUsbName() {
		return usbName;
	}

	public void setUsbName(String usbName) {
		this.usbName = usbName;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getPaperWidth() {
		return paperWidth;
	}

	public void setPaperWidth(int paperWidth) {
		this.paperWidth = paperWidth;
	}

	public String getCommInitial() {
		return commInitial;
	}

	public void setCommInitial(String commInitial) {
		this.commInitial = commInitial;
	}

	public String getCommCut() {
		return commCut;
	}

	public void setCommCut(String commCut) {
		this.commCut = commCut;
	}

	public String getCommDrawer() {
		return commDrawer;
	}

	public void setCommDrawer(String commDrawer) {
		this.commDrawer = commDrawer;
	}

	public String getCommBeep() {
		return commBeep;
	}

	public void setCommBeep(String commBeep) {
		this.commBeep = commBeep;
	}

	public int getPrintNum() {
		return printNum;
	}

	public void setPrintNum(int printNum) {
		this.printNum = printNum;
	}

	public boolean isDisplayTableName() {
		return displayTableName;
	}

	public void setDisplayTableName(boolean displayTableName) {
		this.displayTableName = displayTableName;
	}

	public boolean isDisplayStaffName() {
		return displayStaffName;
	}

	public void setDisplayStaffName(boolean displayStaffName) {
		this.displayStaffName = displayStaffName;
	}

	public boolean isDisplayOrderNumber() {
		return displayOrderNumber;
	}

	public void setDisplayOrderNumber(boolean displayOrderNumber) {
		this.displayOrderNumber = displayOrderNumber;
	}

	public boolean isDisplayOrderTime() {
		return displayOrderTime;
	}

	public void setDisplayOrderTime(boolean displayOrderTime) {
		this.displayOrderTime = displayOrderTime;
	}

	public boolean isDisplayTaxNumber() {
		return displayTaxNumber;
	}

	public void setDisplayTaxNumber(boolean displayTaxNumber) {
		this.displayTaxNumber = displayTaxNumber;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean isEnableTipGuide() {
		return enableTipGuide;
	}

	public void setEnableTipGuide(boolean enableTipGuide) {
		this.enableTipGuide = enableTipGuide;
	}

	public boolean isDisplayBarCode() {
		return displayBarCode;
	}

	public void setDisplayBarCode(boolean displayBarCode) {
		this.displayBarCode = displayBarCode;
	}

	public boolean isEnableBeep() {
		return enableBeep;
	}

	public void setEnableBeep(boolean enableBeep) {
		this.enableBeep = enableBeep;
	}

	public boolean isPrintSeparate() {
		return printSeparate;
	}

	public void setPrintSeparate(boolean printSeparate) {
		this.printSeparate = printSeparate;
	}

	public boolean isDisplayGuestNumber() {
		return displayGuestNumber;
	}

	public void setDisplayGuestNumber(boolean displayGuestNumber) {
		this.displayGuestNumber = displayGuestNumber;
	}

	public boolean isDisplayBothNames() {
		return displayBothNames;
	}

	public void setDisplayBothNames(boolean displayBothNames) {
		this.displayBothNames = displayBothNames;
	}

	public String getLogoName() {
		return logoName;
	}

	public void setLogoName(String logoName) {
		this.logoName = logoName;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;
	}

	public int getPrinterType() {
		return printerType;
	}

	public void setPrinterType(int printerType) {
		this.printerType = printerType;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	/**
	 * Eight times paperWidth: a paperWidth of 72 gives 576, and 0 gives 0.
	 */
	public int getBitmapWidth() {
		return paperWidth * 8;
	}

}
