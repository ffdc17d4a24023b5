/*
 * Builds and seeds the app's SQLite database the first time it is opened, and brings older
 * database files up to the current schema. onCreate first creates every table, then fills them
 * with starter rows. Those rows come from string and string-array resources, a company profile
 * chosen by the device's country, users whose passwords are hashed, one permission row per user
 * type and permission value, and a copy of the app preferences. It ends with table-version rows
 * and an index. The private helpers each fill one table and use the context and preferences fields
 * set in the constructor. onUpgrade applies numbered migration steps cumulatively, from the stored
 * version up to DATA_BASE_VERSION.
 */
package com.dormevo.customerpos.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Company;
import com.dormevo.customerpos.bean.PaymentMethod;
import com.dormevo.customerpos.bean.RolePermission;
import com.dormevo.customerpos.bean.User;
import com.dormevo.customerpos.bean.UserType;
import com.dormevo.customerpos.util.AppSettings;
import com.dormevo.customerpos.util.DefaultPaymentMethods;
import com.dormevo.customerpos.util.SampleData;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * SQLiteOpenHelper calls onCreate when no database file exists yet, and calls onUpgrade when the
 * file's stored version is lower than the version passed to super. Both happen on the first
 * getReadableDatabase or getWritableDatabase call, not in the constructor.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on existing files with their old version.
     * insertTableVersions also writes this value into rest_version under the name rest_db.
     */
    private static final int DATA_BASE_VERSION = 6;
    private static final String DATA_BASE_NAME = "customerpos.db";
    /**
     * Kept for resource lookups in onCreate and the helper methods, which run later than the
     * constructor.
     */
    private Context context;
    /**
     * Gives the printer language index for the seeded printers, and supplies the key/value map
     * that insertPreferences copies into rest_preference.
     */
    private AppSettings preferences;

    /**
     * Default database constructor.
     */
    public DatabaseHelper(Context context) {
        // A null cursor factory means the default cursors are used; the file name and version come
        // from the constants above.
        super(context, DATA_BASE_NAME, null, DATA_BASE_VERSION);
        // Turns off write-ahead logging, so the connection uses SQLite's rollback journal.
        setWriteAheadLoggingEnabled(false);
        this.context = context;
        this.preferences = new AppSettings(context);
    }

    /**
     * Tables are created before any seeding because every INSERT below needs its table to exist.
     * Tables declared without a primary key, such as rest_category, rest_item and rest_customer,
     * keep SQLite's implicit rowid, and the seeding and the version-5 migration address rows
     * through it. No foreign keys are declared, so the order of the reference-holding inserts
     * below is free.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // create menu item category table sql
        db.execSQL("CREATE TABLE rest_category ( name real)");
        // create menu item table sql
        db.execSQL("CREATE TABLE rest_item ( " + "categoryid integer, name text, price real, "
                + "picture text, description text, printerId text)");
        // create order table sql
        db.execSQL("CREATE TABLE rest_order ( " + "ordertime real, customerid integer, "
                + "customerName text, isPay numeric, remark text, orderNum text, "
                + "receiptPrinterId integer)");
        // create order item table sql
        db.execSQL("CREATE TABLE rest_orderItem ( " + "orderid integer, itemid integer, "
                + "itemName text, price real, num integer, remark text, ordertime text)");
        // create customer table sql
        db.execSQL("CREATE TABLE rest_customer ( "
                + "name text, company text, checkNum text, email text, phone text, "
                + "hasOrder numeric default 0, "
                + "enable numeric default 1)");
        // create supplement item table sql
        db.execSQL("CREATE TABLE rest_supplement ( " + "itemid integer, name text, price real, type integer)");
        // create order supplement item table sql
        db.execSQL("CREATE TABLE rest_orderSupplement ( "
                + "orderid integer, itemid integer, orderItemId integer, supplementid integer "
                + ",supplementName text, price real, qty integer, type integer)");

        // create printer group table sql
        db.execSQL("CREATE TABLE rest_printer (id integer primary key, "
           // printerName:打印机名称 port:端口号
           // ip,hostingip,serviceName,btName,usbName是打印机的连接地址
           // model是打印机的型号
           // printType:打印机类型 paperWidth是纸张的宽度
           + "printerName text, ip text, port integer, hostingip text, "
           + "serviceName text, btName text, usbName text, model text, "
           + "connType integer, printType integer, paperWidth integer, "
           // 指令参数
           + "commInitial text, commTitleSize text, commCut text,"
           + "commDrawer text, commBeep text, "
           // 默认多少份
           + "printNum integer, "
           // 是否显示台号,员工姓名,订单编号,订单时间,税号
           + "displayTableName integer default 1, "
           + "displayStaffName integer default 1, "
           + "displayOrderNumber integer default 1, "
           + "displayOrderTime integer default 1, "
           + "displayTaxNumber integer default 0, "
           + "enable integer, enableTipGuide integer, "
           // 是否打印条形码,打印取消的订单,打印铃声?,单独打印?
           + "displayBarCode integer default 0, showCancelItem integer,  "
           +  "enableBeep integer, printSeparate integer, "
           //打印就餐人数,打印中英文
           + "displayGuestNumber integer default 1, displayBothNames integer default 0, "
           + "logoName text, header text, footer text, fontSize integer, "
           + "marginTop integer, marginBottom integer, marginLeft integer, marginRight integer, "
           //打印机的类型
           + "printerType integer, lang text default '0')");

        //create order payment table
        db.execSQL("CREATE TABLE rest_payment ( " + "orderId integer, customerid integer, tax integer, "
                + "subtotal integer, total integer, ordertime text)");
        //create company table sql
        db.execSQL("CREATE TABLE rest_company (id integer primary key, "
                       //商店名
                       + "name text, logoName text, "
                       +"address1 text, address2 text, tel text, email text, "
                       //各种税以及名称
                       + "tax1 real, tax1Name text, tax2 real, "
                       + "tax2Name text, tax3 real, tax3Name text,"
                       //各种费用
                       + " itemPriceIncludeTax integer,serviceAfterTax integer, "
                       +"deliveryAfterTax integer,discountAfterTax integer, taxNumber text, "
                       + "serviceFeeIdDineIn integer, includeServiceFeeDineIn integer, "
                       + "serviceFeeIdTakeOut integer, includeServiceFeeTakeOut integer, "
                       + "serviceFeeIdDelivery integer, includeServiceFeeDelivery integer, "
                       + "serviceFeeIdBarTab integer, includeServiceFeeBarTab integer, "
                       //货币及价格的小数点
                       + "currency text, currencyPosition integer, "
                       + "decimalPlace integer, timeIn text, timeOut text)");

        // create user table sql
        db.execSQL("CREATE TABLE rest_user ( "
                + "id integer primary key, account text, password text, role integer)");
        // create user type table sql
        db.execSQL("CREATE TABLE rest_user_type (id integer primary key, name text, firstPage integer default 0)");
        // create table sql
        db.execSQL("CREATE TABLE rest_table (id integer primary key, "
                + "name text, num integer, isOpen numeric default 0, description text, "
                + "sequence integer default 0, tableGroupId integer)");
        // create order modifier table sql
        db.execSQL("CREATE TABLE rest_order_modifier (id integer primary key, "
                + "orderid integer, itemid integer, orderItemId integer,"
                + "modifierId integer,modifierName text, price real, cost real, qty integer, type integer)");
        // create hold order table sql
      db.execSQL("CREATE TABLE rest_hold_order ( " + "orderHoldId integer primary key, "
                + "orderHoldNum text, amount real, holdTime text, customerId integer)");
        // create hold item table sql
        db.execSQL("CREATE TABLE rest_hold_order_item ( "
                + "orderItemHoldId integer primary key,orderHoldId integer, "
                + "categoryName text, categorySequence integer, "
                + "itemId integer, itemName text, kitchenItemName text, price real, cost real, qty real, "
                + "remark text, ordertime text, endtime text, status integer, "
                + "discountAmt real, discountName text, discountable integer default 1)");
        // create hold order modifier table sql
        db.execSQL("CREATE TABLE rest_hold_order_modifier ("
                + "orderModifierHoldId integer primary key, orderHoldId integer,"
                + " orderItemHoldId integer, itemId integer, modifierId integer, "
                + "modifierName text, price real, cost real, qty integer, type integer)");
        // create promotion discount table sql
        db.execSQL("CREATE TABLE rest_promotion_discount ( "
                + "id integer primary key, name text, startDate text, endDate text, "
                + "startTime text, endTime text, enable int, amtRate real, requireQuantity real, "
                + "sun integer, mon integer, tue integer, wed integer, thu integer, "
                + "fri integer, sat integer, itemIds text,"
                + "itemNames text, itemDiscountIds text, itemDiscountNames text,"
                + "discountType integer, promotionType integer default 1)");
        // create split bill table sql
        db.execSQL("CREATE TABLE rest_split_bill (id integer primary key, "
                + "orderid integer, amount real, isPaid integer)");
        // create modifier group table sql
        db.execSQL("CREATE TABLE rest_modifier_group (id integer primary key, "
                + "name real, miniQty integer,sequence integer default 0)");
        // create modifier table sql
        db.execSQL("CREATE TABLE rest_modifier (id integer primary key, "
                + "groupId integer, name text, price real, cost real default 0, type integer, qty integer, required integer)");
        // create currency table
        db.execSQL("CREATE TABLE rest_currency (id integer primary key, "
                + "currencyCode text, currencySymbol text, currencyDesc text, isDefault integer)");
        // create order payment table
        //付钱的方式
        db.execSQL("CREATE TABLE rest_order_payment (id integer primary key, "
                +" orderid integer, amount real, paidAmt real, changeAmt real, "
                + "paymentTime text, paymentMethodName text, paymentMethodType integer, "
                + "cashierName text)");
        // create role permission table
        db.execSQL("CREATE TABLE rest_role_permission (id integer primary key, "
                + "role integer, function integer, isShow integer, managerPermission integer)");
        // create discount table
        // 折扣
        db.execSQL("CREATE TABLE rest_discount (id integer primary key, "
                + "reason text, isPercentage integer, amount real)");
        // create service fee table
        // 服务费
        db.execSQL("CREATE TABLE rest_service_fee (id integer primary key, "
                + "name text, isPercentage integer, amount real)");
        // create note table
        db.execSQL("CREATE TABLE rest_note (id integer primary key, " + "name text, type integer)");
        // create payment method table
        db.execSQL("CREATE TABLE rest_payment_method (id integer primary key, "
           + "name text, type integer, rounding real, openDrawer integer, beDefault integer default 0, "+ "enable integer default 1, roundType integer)");
        //create cash in and cash out table
        db.execSQL("CREATE TABLE rest_cash_in_out (id integer primary key, "
                + "closeOutId integer ,amount real, tranxType integer, date text, time text, note text)");
        // create kitchen note group table
      //厨房
        db.execSQL("CREATE TABLE rest_kitchen_note_group (id integer primary key, name real)");
        // create kitchen note table
        db.execSQL("CREATE TABLE rest_kitchen_note (id integer primary key, "
                + " groupId integer, name text)");
        //create reservation table
        db.execSQL("CREATE TABLE rest_reservation (id integer primary key, name text, "
                + "phone text, email text, notes text, guestNumber integer, tableId integer, "
                + "tableName text, reservedDate text, reservedTime text, status integer)");
        //create item quantity table
        db.execSQL("CREATE TABLE rest_item_qty (itemId integer primary key, qty real)");
        // create table version table
      // 保存版本的信息
        db.execSQL("CREATE TABLE rest_version (tableName text primary key, tableVersion integer default 0)");
        //create table group
      //  桌台分类
        db.execSQL("CREATE TABLE rest_table_group (tableGroupId integer primary key, "
                + "name text,receiptPrinterId integer default 11)");
        //create cash close out table
        db.execSQL("CREATE TABLE rest_cash_close_out (id integer primary key, startDate text, startTime text, "
                + " inAmount real, outAmount real, cashSaleAmount real, endDate text, endTime text, "
                + "startAmount real, endAmount real, overShortAmount real, note text)");
        //create expense table

        db.execSQL("CREATE TABLE rest_expense (id integer primary key,"
                + "itemName text, categoryName text,time text,amount real)");
        //create expense item table

        db.execSQL("CREATE TABLE rest_expense_item (id integer primary key,"
                + "itemName text,categoryId integer)");
        //create expense category table

        db.execSQL("CREATE TABLE rest_expense_category (id integer primary key,"
                + "categoryName text)");
        //create kitchen display table

        db.execSQL("CREATE TABLE rest_kitchen_display (id integer primary key, "
                + "name text, ip text, enable integer)");
        //create work time table

        db.execSQL("CREATE TABLE rest_work_time ( "
                + "id integer primary key, userId integer, userName text,punchIn text,punchOut text,punchStatus integer)");
        //create break time table
        db.execSQL("CREATE TABLE rest_break_time ( "
                + "id integer primary key, workId integer, startBreakTime text, endBreakTime text)");

        //create print job table
        //打印任务
        db.execSQL("CREATE TABLE rest_print_job (printJobId integer primary key autoincrement, "
                + "orderId integer, orderItemIds text, tableName text, orderNumber text, time text, "
                + "type integer,status integer ,cashdraw integer default 0, remark text)");
// create member type table
        db.execSQL("CREATE TABLE rest_member_type (id integer primary key autoincrement, name text, "
                + "discountId int, memberPriceId int, isPrepaid boolean, "
                + " isReward boolean, rewardPointUnit real )");
        //create member prepaid log table

        db.execSQL("CREATE TABLE rest_member_prepaid_log (id integer primary key autoincrement,"
                + " customerName text, customerPhone text, memberTypeName text,"
                + " depositAmount real, paidAmount real, remainingAmount real, "
                + "payMethodName text, operation text, operationTime text, operator text, notes text)");
        //create member reward points log table
        db.execSQL("CREATE TABLE rest_member_reward_log (id integer primary key autoincrement ,"
                + "customerName text, customerPhone text, memberTypeName text, "
                + " rewardPoint real, remainingRewardPoint real, operation text, "
                + "operationTime text, operator text, notes text)");
        // create member gift table
        db.execSQL("CREATE TABLE rest_member_gift (id integer primary key autoincrement, name text, "
                + "rewardPoint real ,enable boolean)");
        //create member gift log table

        db.execSQL("CREATE TABLE rest_member_gift_log (id integer primary key autoincrement , "
                + "customerName text, customerPhone text, memberTypeName text , "
                + "giftName text , rewardPoint real, operation text ,operationTime text)");
      //库存
        //create category table
        db.execSQL("CREATE TABLE inventory_category (id integer primary key autoincrement,name text)");

        //create vendor table

        db.execSQL("CREATE TABLE inventory_vendor (id integer primary key autoincrement,"
                + "contactPerson text, companyName text, phone text,"
                + " email text, address text)");
        //create location table

        db.execSQL("CREATE TABLE inventory_location (id integer primary key autoincrement,name text)");
        //create item table

        db.execSQL("CREATE TABLE inventory_item (id integer primary key autoincrement,"
                + "itemName text,purchaseUnit text,stockUnit text,purchaseStockRate double,"
                + "warmQty double,categoryId integer,locationId integer)");
        //create inventory analysis table
      //库存控制
        db.execSQL("CREATE TABLE inventory_analysis (id integer primary key autoincrement,"
                + "itemId integer,itemName text,unit text,cost double,qty double,amount double,"
                + "locationId integer,categoryId integer)");
        //create purchase table

        db.execSQL("CREATE TABLE inventory_purchase (id integer primary key autoincrement,"
                + "number text,vendorName text,purchaseDate text,creator text,remark text)");
        //create operation item table
        db.execSQL("CREATE TABLE inventory_operation_item (id integer primary key autoincrement,"
                + "itemId integer,itemName text,unit text,quantity float,"
                + "unitPrice float,amount float,checkNum float,operationId integer,operationType "
                + "integer)");
        //create transfer table

        db.execSQL("CREATE TABLE inventory_transfer (id integer primary key autoincrement,"
                + "number text,transferDate text,fromLocation text,toLocation text,creator "
                + "text,remark text)");
        //create return table

        db.execSQL("CREATE TABLE inventory_return (id integer primary key autoincrement,number text,"
                + "vendorName text,returnDate text,creator text,remark text)");
        //create adjust table

        db.execSQL("CREATE TABLE inventory_adjust (id integer primary key autoincrement,number text,"
                + "adjustDate text,amount double,location text,creator text,remark text)");
        //create check table

        db.execSQL("CREATE TABLE inventory_check (id integer primary key autoincrement,number text,"
                + "checkDate text,amount double,location text,creator text,remark text,"
                + "category text)");
        // create recipe table

        db.execSQL("create table inventory_recipe (id integer primary key autoincrement,"
                + "itemId integer,itemName text,unit text,qty double,dishId integer,typeId integer)");

        // create system preference table
        //设置存入库
        db.execSQL("CREATE TABLE rest_preference (keyName text primary key, keyValue text)");
//---------------------------------------------------------------------------
        // insert category record
        Resources res = context.getResources();
        // Each category entry is split on commas into id and name, so an entry with fewer than two
        // fields throws ArrayIndexOutOfBoundsException.
        String[] arrayItem = res.getStringArray(R.array.category);
        String insertStatment;
        for (String aArrayItem : arrayItem) {
            String[] item = aArrayItem.split(",");
            // Writing rowid explicitly fixes each category's id to the resource value, so the
            // categoryid of the seeded items can point at it.
            insertStatment = "INSERT INTO rest_category" + "(rowid, name)" + " values " + "('" + item[0] + "','" + item[1] + "')";
            db.execSQL(insertStatment);
        }
        // insert item record
        arrayItem = res.getStringArray(R.array.item);
        // Item entries carry four comma-separated fields: category id, name, price and printer id.
        // A comma inside a name would shift every later field.
        for (String aArrayItem : arrayItem) {
            String[] item = aArrayItem.split(",");
            // Price is written unquoted, so it goes in as a number. The item's own rowid is not
            // given, so an empty table numbers items 1, 2, 3 in resource order.
            insertStatment = "INSERT INTO rest_item" + "(categoryid, name, price" + " ,printerId) values " + "('"
                    + item[0] + "','" + item[1] + "'," + item[2] + ",'" + item[3] + "')";
            db.execSQL(insertStatment);
        }
        // insert customer record
      //用来选择的数据
        arrayItem = res.getStringArray(R.array.customer);
        // Only name, company, email and phone are written; checkNum stays null, while hasOrder and
        // enable take their defaults of 0 and 1.
        for (String aArrayItem : arrayItem) {
            String[] item = aArrayItem.split(",");
            insertStatment = "INSERT INTO rest_customer" + "(name, company, email" + ", phone) values " + "('"
                    + item[0] + "','" + item[1] + "','" + item[2] + "','" + item[3] + "')";
            db.execSQL(insertStatment);
        }
        // insert supplement record
        arrayItem = res.getStringArray(R.array.supplement);
        for (String aArrayItem : arrayItem) {
            String[] item = aArrayItem.split(",");
            // All four supplement fields are quoted. SQLite's column affinity still stores price
            // as real and type as integer when the text looks numeric.
            insertStatment = "INSERT INTO rest_supplement" + "(itemid, name" + ", price, type) values " + "('"
                    + item[0] + "','" + item[1] + "','" + item[2] + "','" + item[3] + "')";
            db.execSQL(insertStatment);
        }
        // Fills rest_currency from the same currencyData array that later picks the company
        // currency, so a currencyPosition index and the rest_currency insert order refer to the
        // same row.
        insertCurrencies(db);
//-------------------------------------------------------------------------
        // insert default table group table record
        insertStatment = "INSERT INTO rest_table_group" + "(tableGroupId, name, receiptPrinterId) values ("
                + 1 + ",'" + context.getString(R.string.defaultTableGroup) + "', " + 11 + ")";
        // Group 1 points at receipt printer 11, which is the id given to the first rest_printer
        // row further down.
        db.execSQL(insertStatment);
//-----插入台----------------------------------------------------------------
        // insert default table record
        arrayItem = res.getStringArray(R.array.menuTable);
        for (String aArrayItem : arrayItem) {
            String[] item = aArrayItem.split(",");
            // Menu-table entries give id, name, sequence and group id. The name sits in double
            // quotes; SQLite reads a double-quoted token that matches no column as a string
            // literal.
            insertStatment = "INSERT INTO rest_table" + "(id, name, sequence"
                    + ",tableGroupId) values " + "(" + item[0] + ",\"" + item[1]
                    + "\"," + item[2] + "," + item[3] + ")";
            db.execSQL(insertStatment);
        }
// ------------------------------------------------------------------------
        // insert default printer record
        int printerLang = preferences.getLanguageIndex();
        // Receipt printer 11 values, in column order: port 9100, printType 1, paperWidth 48, four
        // command strings stored as given, enable 0, logo.png plus localized header and footer,
        // fontSize 23, connType 0, printNum 1, margins 4/6/2/2, printerType 31, displayBarCode 0
        // and the language index. Columns that are not listed keep their declared defaults.
        insertStatment = "INSERT INTO rest_printer(id, printerName, port, printType, paperWidth"
                + ", commInitial, commCut, commDrawer, commBeep, enable, logoName, header, footer, fontSize, connType, "
                + " printNum, marginTop, marginBottom, marginLeft, marginRight, "
                + "printerType, displayBarCode, lang) values " + "("
                + "11,'" + context.getString(R.string.lbReceipt) + " 1',"
                + "9100,1,48,'1b,40','1d,56,00','1b,70,00,19,fa',"
                + "'1b,42,05,05',0"
                + ",'logo.png','" + context.getString(R.string.lbHeader) + "','"
                + context.getString(R.string.lbFooter) + "',23,0,1,4,6,2,2, 31, 0," + printerLang + ")";
        db.execSQL(insertStatment);

        // Kitchen printers 21 to 26 share identical settings except id and name suffix: printType
        // 2, fontSize 25 and no logo, header, footer or barcode columns. displayTableName and the
        // other display flags therefore take the schema defaults.
        insertStatment = "INSERT INTO rest_printer(id, printerName, port, printType, paperWidth"
           + ", commInitial, commCut, commDrawer, commBeep, enable, fontSize, connType, "
           + " printNum, marginTop, marginBottom, marginLeft, marginRight, printerType, lang) values " + "("
           + "21,'"+context.getString(R.string.lbKitchen)+" 1',9100,2,48,'1b,40','1d,56,00','1b,70,00,19,fa',"
           + "'1b,42,05,05',0" + ",25,0,1, 4, 6,2,2, 31," + printerLang + ")";
        db.execSQL(insertStatment);

        insertStatment = "INSERT INTO rest_printer(id, printerName, port, printType, paperWidth"
           + ", commInitial, commCut, commDrawer, commBeep, enable, fontSize, connType, "
           + " printNum, marginTop, marginBottom, marginLeft, marginRight, printerType, lang) values " + "("
           + "22,'"+context.getString(R.string.lbKitchen)+" 2',9100,2,48,'1b,40','1d,56,00','1b,70,00,19,fa',"
           + "'1b,42,05,05',0" + ",25,0,1, 4, 6,2,2, 31," + printerLang + ")";
        db.execSQL(insertStatment);

        insertStatment = "INSERT INTO rest_printer(id, printerName, port, printType, paperWidth"
           + ", commInitial, commCut, commDrawer, commBeep, enable, fontSize, connType, "
           + " printNum, marginTop, marginBottom, marginLeft, marginRight, printerType, lang) values " + "("
           + "23,'"+context.getString(R.string.lbKitchen)+" 3',9100,2,48,'1b,40','1d,56,00','1b,70,00,19,fa',"
           + "'1b,42,05,05',0" + ",25,0,1, 4, 6,2,2, 31," + printerLang + ")";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_printer(id, printerName, port, printType, paperWidth"
           + ", commInitial, commCut, commDrawer, commBeep, enable, fontSize, connType, "
           + " printNum, marginTop, marginBottom, marginLeft, marginRight, printerType, lang ) values " + "("
           + "24,'"+context.getString(R.string.lbKitchen)+" 4',9100,2,48,'1b,40','1d,56,00','1b,70,00,19,fa',"
           + "'1b,42,05,05',0" + ",25,0,1, 4, 6,2,2, 31," + printerLang + " )";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_printer(id, printerName, port, printType, paperWidth"
           + ", commInitial, commCut, commDrawer, commBeep, enable, fontSize, connType, "
           + " printNum, marginTop, marginBottom, marginLeft, marginRight, printerType, lang ) values " + "("
           + "25,'"+context.getString(R.string.lbKitchen)+" 5',9100,2,48,'1b,40','1d,56,00','1b,70,00,19,fa',"
           + "'1b,42,05,05',0" + ",25,0,1, 4, 6,2,2, 31," + printerLang + " )";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_printer(id, printerName, port, printType, paperWidth"
           + ", commInitial, commCut, commDrawer, commBeep, enable, fontSize, connType, "
           + " printNum, marginTop, marginBottom, marginLeft, marginRight, printerType, lang ) values " + "("
           + "26,'"+context.getString(R.string.lbKitchen)+" 6',9100,2,48,'1b,40','1d,56,00','1b,70,00,19,fa',"
           + "'1b,42,05,05',0" + ",25,0,1, 4, 6,2,2, 31," + printerLang + " )";
        db.execSQL(insertStatment);
// --------------看板-----------------------------------------------------------------------
        insertStatment = "INSERT INTO rest_kitchen_display(id, name, ip,enable) values (1,'"
                + context.getString(R.string.lbKitchenDisplay) + " 1','',0)";
        // Six kitchen display rows with ids 1 to 6, each named by the localized label plus its
        // number, with an empty ip and enable 0.
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_kitchen_display(id, name, ip,enable) values (2,'"
                + context.getString(R.string.lbKitchenDisplay) + " 2','',0)";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_kitchen_display(id, name, ip,enable) values (3,'"
                + context.getString(R.string.lbKitchenDisplay) + " 3','',0)";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_kitchen_display(id, name, ip,enable) values (4,'"
                + context.getString(R.string.lbKitchenDisplay) + " 4','',0)";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_kitchen_display(id, name, ip,enable) values (5,'"
                + context.getString(R.string.lbKitchenDisplay) + " 5','',0)";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_kitchen_display(id, name, ip,enable) values (6,'"
                + context.getString(R.string.lbKitchenDisplay) + " 6','',0)";
        db.execSQL(insertStatment);
//--------插入服务费-----------------------------------------------------------------------
        // insert one service fee record
        insertStatment = "INSERT INTO rest_service_fee(id, name, isPercentage, amount) values (1,'"
                + context.getString(R.string.lbSubcharge) + "',1,10)";
        // Service fee 1 is a percentage fee (isPercentage 1) of amount 10.
        db.execSQL(insertStatment);

        // insert default company profile record
        Company company = new Company();
        // Address, email and phone are set to empty strings rather than left null, because the
        // company INSERT concatenates their getters into quoted literals.
        company.setName(res.getString(R.string.msgProfileName));
        company.setAddress1("");
        company.setAddress2("");
        company.setEmail("");
        company.setTel("");
        company.setTimeIn("00:00");
        company.setTimeOut("23:59");

        // Default tax of 10 with a placeholder name. The country switch below can replace it: 19
        // and "steuer" for DE, 0 for CN.
        company.setTax1(10.0);
        company.setTax1Name(res.getString(R.string.lbDummyTaxName));
        company.setDecimalPlace(2);
        //初始化货币
        String defaultCountry = Locale.getDefault().getCountry();
        // Each currencyData row is comma-separated; field 0 feeds currencyCode and field 1 feeds
        // currencySymbol, as insertCurrencies also reads them.
        String[] currencyList = res.getStringArray(R.array.currencyData);
        // 选择货币
        int currencyPosition = 0;

        // Maps the device's region code to a row index in currencyData. For example, "GB" gives 2
        // and "JP" gives 22. An empty region, or any code not listed, including "US", keeps index
        // 0.
        if (defaultCountry.equals("HK")) {
            currencyPosition = 4;
        } else if (defaultCountry.equals("CN")) {
            currencyPosition = 5;
        } else if (defaultCountry.equals("CA")) {
            currencyPosition = 1;
        } else if (defaultCountry.equals("GB")) {
            currencyPosition = 2;
        } else if (defaultCountry.equals("AL")) {
            currencyPosition = 6;
        } else if (defaultCountry.equals("AR")) {
            currencyPosition = 7;
        } else if (defaultCountry.equals("AU")) {
            currencyPosition = 8;
        } else if (defaultCountry.equals("BR")) {
            currencyPosition = 9;
        } else if (defaultCountry.equals("CH")) {
            currencyPosition = 10;
        } else if (defaultCountry.equals("CO")) {
            currencyPosition = 11;
        } else if (defaultCountry.equals("CR")) {
            currencyPosition = 12;
        } else if (defaultCountry.equals("CZ")) {
            currencyPosition = 13;
        } else if (defaultCountry.equals("DK")) {
            currencyPosition = 14;
        } else if (defaultCountry.equals("DO")) {
            currencyPosition = 15;
        } else if (defaultCountry.equals("EG")) {
            currencyPosition = 16;
        } else if (defaultCountry.equals("HR")) {
            currencyPosition = 17;
        } else if (defaultCountry.equals("HU")) {
            currencyPosition = 18;
        } else if (defaultCountry.equals("IR")) {
            currencyPosition = 19;
        } else if (defaultCountry.equals("IL")) {
            currencyPosition = 20;
        } else if (defaultCountry.equals("IN")) {
            currencyPosition = 21;
        } else if (defaultCountry.equals("JP")) {
            currencyPosition = 22;
        } else if (defaultCountry.equals("KR")) {
            currencyPosition = 23;
        } else if (defaultCountry.equals("MX")) {
            currencyPosition = 24;
        } else if (defaultCountry.equals("MY")) {
            currencyPosition = 25;
        } else if (defaultCountry.equals("NO")) {
            currencyPosition = 26;
        } else if (defaultCountry.equals("NZ")) {
            currencyPosition = 27;
        } else if (defaultCountry.equals("PH")) {
            currencyPosition = 28;
        } else if (defaultCountry.equals("PK")) {
            currencyPosition = 29;
        } else if (defaultCountry.equals("PL")) {
            currencyPosition = 30;
        } else if (defaultCountry.equals("RU")) {
            currencyPosition = 31;
        } else if (defaultCountry.equals("SA")) {
            currencyPosition = 32;
        } else if (defaultCountry.equals("SE")) {
            currencyPosition = 33;
        } else if (defaultCountry.equals("SG")) {
            currencyPosition = 34;
        } else if (defaultCountry.equals("TH")) {
            currencyPosition = 35;
        } else if (defaultCountry.equals("TR")) {
            currencyPosition = 36;
        } else if (defaultCountry.equals("TW")) {
            currencyPosition = 37;
        } else if (defaultCountry.equals("UA")) {
            currencyPosition = 38;
        } else if (defaultCountry.equals("VN")) {
            currencyPosition = 39;
        } else if (defaultCountry.equals("ZA")) {
            currencyPosition = 40;
        } else if (defaultCountry.equals("BA")) {
            currencyPosition = 41;
        } else if (defaultCountry.equals("ER") || defaultCountry.equals("AD")
                || defaultCountry.equals("AT") || defaultCountry.equals("BE")
                || defaultCountry.equals("CY") || defaultCountry.equals("FI")
                || defaultCountry.equals("FR") || defaultCountry.equals("GF")
                || defaultCountry.equals("TF") || defaultCountry.equals("DE")
                || defaultCountry.equals("GR") || defaultCountry.equals("IE")
                || defaultCountry.equals("IT") || defaultCountry.equals("LU")
                || defaultCountry.equals("MT") || defaultCountry.equals("YT")
                || defaultCountry.equals("MC") || defaultCountry.equals("NL")
                || defaultCountry.equals("PT") || defaultCountry.equals("PM")
                || defaultCountry.equals("SM") || defaultCountry.equals("SK")
                || defaultCountry.equals("SI") || defaultCountry.equals("ES")
                || defaultCountry.equals("VA")) {
            // Every region code in this condition shares row 3. "DE" lands here for currency and
            // is also handled by the tax switch below.
            currencyPosition = 3;
        }

        // A second AppSettings instance writes three login and order-flow settings. They are
        // written before insertPreferences copies the preferences into rest_preference near the
        // end of onCreate.
        AppSettings prefs = new AppSettings(context);
        prefs.putBoolean("prefRememeberPassword", false);
        prefs.putString("prefAfterTakeOrder", "2");
        prefs.putBoolean("prefLoginAfterCloseOrder", true);

        // Only US, DE and CN change the tax setup. Any other region keeps tax1 at 10 and leaves
        // itemPriceIncludeTax as the Company bean sets it.
        switch (defaultCountry) {
            case "US":
                company.setItemPriceIncludeTax(true);
                break;
            case "DE":
                company.setTax1(19.0);
                company.setTax1Name("steuer");
                company.setItemPriceIncludeTax(true);
                break;
            case "CN":
                company.setTax1(0.0);
                break;
        }
        // The chosen row's first two fields become the stored currency as code followed by the
        // symbol in parentheses. A row starting "ABC,$" gives "ABC($)".
        String[] currentCurrency = currencyList[currencyPosition].split(",");
        company.setCurrency(currentCurrency[0] + "(" + currentCurrency[1] + ")");

        // insert company profile record
        insertStatment = "INSERT INTO rest_company"
                + "(id, name, address1, address2, tel, email, tax1, tax1Name, itemPriceIncludeTax"
                + ", serviceFeeIdDineIn, includeServiceFeeDineIn, currency, decimalPlace, "
                + "timeIn, timeOut) values " + "(" + 1 + "," + "'" + company.getName()
                + "', '" + company.getAddress1() + "', '" + company.getAddress2()
                + "', '" + company.getTel() + "', '" + company.getEmail() + "', "
                + company.getTax1() + ", '" + company.getTax1Name() + "', '"
                + (company.isItemPriceIncludeTax() ? 1 : 0) + "','" + company.getServiceFeeIdDineIn() + "' ,1, '" + company.getCurrency()
                + "', " + company.getDecimalPlace() + ", '" + company.getTimeIn() + "', '"
                + company.getTimeOut() + "')";
        // itemPriceIncludeTax and serviceFeeIdDineIn are written as quoted text such as '1'. The
        // integer affinity of those columns converts them back to numbers. Row id 1 makes this the
        // single company profile row.
        db.execSQL(insertStatment);
//---------------------------------------------------------------------------
        // insert userType
        insertUserTypes(db);
//---------------------------------------------------------------------------
        // insert user record
        List<User> users = new ArrayList<>();
        // Four starter users with ids 2 to 5 and roles 1 to 4. Account names come from localized
        // strings. The role numbers match the user-type ids that insertRolePermissions compares
        // against.
        User user = new User();
        user.setId(2);//超级管理员
        user.setAccount(context.getString(R.string.lbManager));
        user.setPassword("123456");
        user.setRole(1);
        user.setEnable(true);
        users.add(user);

        user = new User();
        user.setId(3);//收银员
        user.setAccount(context.getString(R.string.lbCashier));
        user.setPassword("234567");
        user.setRole(2);
        user.setEnable(true);
        users.add(user);

        user = new User();
        user.setId(4);//服务员
        user.setAccount(context.getString(R.string.lbWaiter));
        user.setPassword("345678");
        user.setRole(3);
        user.setEnable(true);
        users.add(user);

        //送饭员
        user = new User();
        user.setId(5);
        user.setAccount(context.getString(R.string.deliveryMan));
        user.setRole(4);
        user.setEnable(true);
        user.setPassword("456789");
        users.add(user);

        for (User item : users) {
            // hashPassword draws a fresh salt on every call, so each stored password string
            // differs even where two typed passwords are the same.
            insertStatment = "INSERT INTO rest_user(id, account, password, role) values (" + item.getId()
                    + ",'" + item.getAccount() + "', '" + hashPassword(item.getPassword()) + "', " + item.getRole()
                    + ")";
            db.execSQL(insertStatment);
        }

//---------------------------------------------------------------------------
        // insert role permission record
        insertRolePermissions(db);
//---------------------------------------------------------------------------
        // insert default payment method records
        for (PaymentMethod item : DefaultPaymentMethods.createPaymentMethods(context)) {
            // Ids come from the PaymentMethod objects and booleans become 1 or 0. rounding and
            // roundType are not written and stay null.
            insertStatment = "INSERT INTO rest_payment_method(id, name,type,openDrawer,enable,beDefault) "
                    + "values (" + item.getId()
                    + ", '" + item.getName()
                    + "', " + item.getType() + ", " + (item.isOpenDrawer() ? 1 : 0) + ", " + (item.isEnable() ? 1 : 0) + ", " + (item.isBeDefault() ? 1 : 0) + ")";
            db.execSQL(insertStatment);
        }
//---------------------------------------------------------------------------

        // insert one discount record
        insertStatment = "INSERT INTO rest_discount(reason, isPercentage, amount) values " + "('"
                + context.getString(R.string.lbVip) + "', 1, 25)";
        db.execSQL(insertStatment);
        // insert member type records
        insertStatment = "INSERT INTO rest_member_type(name,discountId,memberPriceId,"
                + "isPrepaid,isReward,rewardPointUnit) "
                + "values ('" + context.getString(R.string.memberPrepaid) + "',0,0,1,0,1)";
        // Six member types. The first two differ only in the prepaid and reward flags. The last
        // four carry discountId 1 and memberPriceId 0 to 3, and every type earns 1 point per unit.
        // Autoincrement numbers them 1 to 6 in this order.
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_member_type(name,discountId,memberPriceId,"
                + "isPrepaid,isReward,rewardPointUnit) "
                + "values ('" + context.getString(R.string.memberReward) + "',0,0,0,1,1)";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_member_type(name,discountId,memberPriceId,"
                + "isPrepaid,isReward,rewardPointUnit) "
                + "values ('" + context.getString(R.string.memberDiscount) + "',1,0,0,0,1)";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_member_type(name,discountId,memberPriceId,"
                + "isPrepaid,isReward,rewardPointUnit) "
                + "values ('" + context.getString(R.string.memberCard1) + "',1,1,0,0,1)";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_member_type(name,discountId,memberPriceId,"
                + "isPrepaid,isReward,rewardPointUnit) "
                + "values ('" + context.getString(R.string.memberCard2) + "',1,2,0,0,1)";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_member_type(name,discountId,memberPriceId,"
                + "isPrepaid,isReward,rewardPointUnit) "
                + "values ('" + context.getString(R.string.memberCard3) + "',1,3,0,0,1)";
        db.execSQL(insertStatment);
        // insert member gift records
        insertStatment = "INSERT INTO rest_member_gift(name,rewardPoint,enable) "
                + "values ('" + context.getString(R.string.memberGift1) + "',100,1)";
        // Three gifts costing 100, 1000 and 10000 reward points, all enabled.
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_member_gift(name,rewardPoint,enable) "
                + "values ('" + context.getString(R.string.memberGift2) + "',1000,1)";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO rest_member_gift(name,rewardPoint,enable) "
                + "values ('" + context.getString(R.string.memberGift3) + "',10000,1)";
        db.execSQL(insertStatment);
//----------位置 -------------------------------------------------------------------
        //insert location record
        insertStatment = "INSERT INTO inventory_location(name) "
                + "values ('" + context.getString(R.string.locationA) + "')";
        // The two locations become ids 1 and 2. The inventory items below use those numbers as
        // locationId.
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO inventory_location(name) "
                + "values ('" + context.getString(R.string.locationB) + "')";
        db.execSQL(insertStatment);
        //insert vendor record
        insertStatment = "insert into inventory_vendor (contactPerson,companyName,phone,email,"
                + "address) values ('" + context.getString(R.string.contactPerson)
                + "','" + context.getString(R.string.companyName)
                + "','12345678','vendor@company.com','Address')";
        // One sample vendor: the contact and company names come from localized strings, and the
        // phone, email and address are fixed text.
        db.execSQL(insertStatment);
//--库存有关系------------------------------------------------------------------------
        //insert item record
        insertStatment = "INSERT INTO inventory_item(itemName,purchaseUnit,stockUnit,"
                + "purchaseStockRate,warmQty,categoryId,locationId) values('"
                + context.getString(R.string.itemA) + "','" + context.getString(R.string.unit) + "','"
                + context.getString(R.string.unit) + "',1,10,1,1)";
        // Three stock items receive ids 1 to 3. Each uses the same unit for buying and stocking
        // with a purchase-to-stock rate of 1, and 10 as warmQty. The first two are at location 1
        // and the third at location 2, all in category 1.
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO inventory_item(itemName,purchaseUnit,stockUnit,"
                + "purchaseStockRate,warmQty,categoryId,locationId) values('"
                + context.getString(R.string.itemB) + "','" + context.getString(R.string.unit) + "','"
                + context.getString(R.string.unit) + "',1,10,1,1)";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO inventory_item(itemName,purchaseUnit,stockUnit,"
                + "purchaseStockRate,warmQty,categoryId,locationId) values('"
                + context.getString(R.string.itemC) + "','" + context.getString(R.string.unit) + "','"
                + context.getString(R.string.unit) + "',1,10,1,2)";
        db.execSQL(insertStatment);
        //insert category
        insertStatment = "INSERT INTO inventory_category(name) "
                + "values ('" + context.getString(R.string.categoryA) + "')";
        // The categories are inserted after the items that name categoryId 1. This works because
        // no foreign key checks the reference; the first category still receives id 1.
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO inventory_category(name) "
                + "values ('" + context.getString(R.string.categoryB) + "')";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO inventory_category(name) "
                + "values ('" + context.getString(R.string.categoryC) + "')";
        db.execSQL(insertStatment);
        //insert inventory analysis record
        insertStatment = "INSERT INTO inventory_analysis(itemId,itemName,unit,cost,qty,amount,"
                + "locationId,categoryId) values(1,'" + context.getString(R.string.itemA) + "','"
                + context.getString(R.string.unit) + "',10,100,1000,1,1)";
        // amount equals cost times qty for each row: 10 × 100 = 1000, 20 × 100 = 2000, and 0 × 0 =
        // 0 for the third item. itemId 1 to 3 match the ids the inventory_item inserts received.
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO inventory_analysis(itemId,itemName,unit,cost,qty,amount,"
                + "locationId,categoryId) values(2,'" + context.getString(R.string.itemB) + "','"
                + context.getString(R.string.unit) + "',20,100,2000,1,1)";
        db.execSQL(insertStatment);
        insertStatment = "INSERT INTO inventory_analysis(itemId,itemName,unit,cost,qty,amount,"
                + "locationId,categoryId) values(3,'" + context.getString(R.string.itemC) + "','"
                + context.getString(R.string.unit) + "',0,0,0,2,1)";
        db.execSQL(insertStatment);
//-------------------------------------------------------------------------
        // insert default system preferences
        insertPreferences(db);
        // init table version
        insertTableVersions(db);
        // SQLiteOpenHelper already runs onCreate inside its own transaction, so this one nests
        // inside it. On a new file the three DROP INDEX IF EXISTS statements find nothing and do
        // nothing.
        db.beginTransaction();
        //delete index before build
        db.execSQL("DROP INDEX if exists idxOrderItemStatue");
        db.execSQL("DROP INDEX if exists idxOrderItemOrderid");
        db.execSQL("DROP INDEX if exists idxOrder");
        //create index for better performance
        db.execSQL("CREATE INDEX idxOrderItemOrderid on rest_orderItem(orderid)");
        // Without this mark, endTransaction would roll back the index creation and fail the
        // enclosing transaction too.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Each currencyData row needs at least four comma-separated fields. isDefault is written
     * unquoted, so it goes in as a number.
     */
    private void insertCurrencies(SQLiteDatabase db) {
        String[] currencyList = context.getResources().getStringArray(R.array.currencyData);
        for (String currencyLine : currencyList) {
            String[] currencyData = currencyLine.split(",");
            String insertStatment = "INSERT INTO rest_currency(currencyCode, currencySymbol, currencyDesc, isDefault) " +
                    "values " + "('" + currencyData[0] + "','" + currencyData[1] + "','" + currencyData[2] + "'," + currencyData[3] + ")";
            db.execSQL(insertStatment);
        }
    }

    /**
     * Deleting first makes the method repeatable: rerunning it leaves exactly one row per listed
     * table, each reset to version 0.
     */
    private static void insertTableVersions(SQLiteDatabase db) {
        db.beginTransaction();
        // insert table names in database for version management purpose
        String delStatement = "DELETE FROM rest_version";
        db.execSQL(delStatement);
        String insertStatment;
        // tableName is the primary key, so a name listed twice in DatabaseManager.tableNames, or a
        // listed name equal to rest_db, makes an insert throw.
        for (String tableName : DatabaseManager.tableNames) {
            insertStatment = "INSERT INTO rest_version(tableName,tableVersion) values('" + tableName + "',0)";
            db.execSQL(insertStatment);
        }
        // The extra rest_db row records the schema version the file was created with, 6 at
        // present.
        insertStatment = "INSERT INTO rest_version(tableName,tableVersion) values('rest_db'," + DATA_BASE_VERSION + ")";
        db.execSQL(insertStatment);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Looks up rest_user_type in sqlite_master and inserts the sample user types only when a row
     * is found. Within onCreate the table was created earlier, so the lookup succeeds.
     */
    private void insertUserTypes(SQLiteDatabase db) {
        String sql = "SELECT name FROM sqlite_master WHERE type='table' AND name='"
                + "rest_user_type" + "'";
        Cursor cursor = db.rawQuery(sql, null);
        boolean tableCreated = false;
        // moveToFirst returns false when the query yields no row. In that case tableCreated stays
        // false and nothing is inserted.
        if (cursor != null && cursor.moveToFirst()) {
            tableCreated = true;
            cursor.close();
        } else {
            cursor.close();
        }
        if (tableCreated) {
            // Ids, names and firstPage values come from SampleData. The same list drives
            // insertRolePermissions, so both tables see the same set of type ids.
            for (UserType item : SampleData.createSampleUserTypes(context)) {
                String insertStatment;
                insertStatment = "INSERT INTO rest_user_type" + "(id,name,firstPage) values(" + item.getId() + ",'"
                        + item.getName() + "'," + item.getFirstPage() + ")";
                db.execSQL(insertStatment);
            }
        }

    }

    /**
     * Writes one row per user type and per permission value, so the row count is the product. For
     * example, 4 types and 30 values would give 120 rows. Every row starts visible and is hidden
     * by the per-type rules below. managerPermission is always false.
     */
    private void insertRolePermissions(SQLiteDatabase db) {
        List<RolePermission> data = new ArrayList<>();
        /**
         *
         * 1.Administrator
         * 2.Cashier
         * 3.Waiter
         * 4.Driver
         */
        List<Integer> cashierHiddenPermissions = Arrays.asList(107, 110, 108, 301);
        // These two lists drive the hiding rules for type ids 2 and 3. A value absent from
        // R.array.permissionValue matches nothing and has no effect.
        List<Integer> waiterHiddenPermissions = Arrays.asList(90, 91, 103, 105, 107, 108, 202, 301);

        RolePermission rolePermission;
        // The permission values come only from this resource array, so adding a value there gives
        // every user type a new row on fresh installs.
        int[] permissions = context.getResources().getIntArray(R.array.permissionValue);
        for (UserType userType : SampleData.createSampleUserTypes(context)) {
            for (int permission : permissions) {
                boolean isShow = true;
                // Type 1 sees every permission except 107.
                if (userType.getId() == 1 && 107 == permission) {
                    isShow = false;
                }
                if (userType.getId() == 2 && cashierHiddenPermissions.contains(permission)) {
                    isShow = false;
                }
                if (userType.getId() == 3) {
                    if (waiterHiddenPermissions.contains(permission)) {
                        isShow = false;
                    }
                }
                //送货人
                if (userType.getId() == 4) {
                    // Type 4 inverts the default: everything is hidden, then 107 alone is turned
                    // back on. For example, type 4 with value 90 gives isShow false, and with 107
                    // it gives isShow true.
                    isShow = false;
                    if (107 == permission) {
                        isShow = true;
                    }
                }
                // For example, type 2 with value 108 is in the cashier list, so it yields a row
                // with role 2, function 108, isShow 0 and managerPermission 0.
                rolePermission = new RolePermission();
                rolePermission.setRole(userType.getId());
                rolePermission.setFunction(permission);
                rolePermission.setShow(isShow);
                rolePermission.setManagerPermission(false);
                data.add(rolePermission);
            }
        }
        // The rows are collected first and inserted afterwards, in the same type-then-value order
        // as the loops.
        for (RolePermission item : data) {
            String insertStatment = "INSERT INTO rest_role_permission(role, function, isShow, managerPermission) " +
                    "values (" + item.getRole() + ","
                    + item.getFunction() + ", "
                    + (item.isShow() ? 1 : 0) + ", "
                    + (item.isManagerPermission() ? 1 : 0) + ")";
            db.execSQL(insertStatment);
        }
    }

    /** A salted PBKDF2 hash of the password, as salt:hash in Base64, so no password is stored as it is typed. */
    private static String hashPassword(String password) {
        // 16 random bytes of salt. Because the salt is new on every call, checking a password must
        // read the salt back from the stored string and derive again with the same settings.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            // 10000 PBKDF2 iterations with HMAC-SHA1 and a 256-bit key length produce a 32-byte
            // hash. A null password throws NullPointerException at toCharArray.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // NO_WRAP keeps the Base64 output on one line. The 16-byte salt encodes to 24
            // characters and the 32-byte hash to 44, so the stored value is 69 characters with ":"
            // between the two parts.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm surfaces as an unchecked exception, which aborts onCreate
            // instead of storing an unhashed password.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Copies every entry from AppSettings into rest_preference, one row per key. A single
     * ContentValues object is reused for all rows.
     */
    private void insertPreferences(SQLiteDatabase db) {
        Map<String, String> datas = preferences.getAllPreferences();
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> entry : datas.entrySet()) {
            // Clearing before each put keeps the previous entry's fields from carrying over into
            // the next row.
            values.clear();
            values.put("keyName", entry.getKey());
            // Appending "" turns a null value into the text "null" instead of a SQL NULL.
            values.put("keyValue", entry.getValue() + "");
            // replace works as INSERT OR REPLACE on the keyName primary key, so a key that already
            // exists has its value overwritten rather than causing an error.
            db.replace("rest_preference", null, values);
        }
    }

    /**
     * Each block runs when the stored version is below its number, and the blocks run in ascending
     * order. A version-1 file therefore passes through all five blocks, while a version-4 file
     * runs only the blocks for 5 and 6. Each block relies on the columns the earlier blocks added.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 2 added the supplement tables. rest_orderSupplement is created here without
        // supplementName, price or type, which the version-4 block adds afterwards.
        if (oldVersion < 2) {
            // create supplement item table sql
            db.execSQL("CREATE TABLE rest_supplement ( "
                    + "itemid integer, name text, price real, type integer)");
            // create order supplement item table sql
            db.execSQL("CREATE TABLE rest_orderSupplement ( "
                    + "orderid integer, itemid integer, orderItemId integer, supplementid integer "
                    + ", qty integer)");

            // insert supplement record
            Resources res = context.getResources();
            String[] arrayItem = res.getStringArray(R.array.supplement);
            String insertStatment;
            for (String aArrayItem : arrayItem) {
                String[] item = aArrayItem.split(",");
                // Seeds the supplements the same way onCreate does, from four fields per resource
                // entry, so upgraded files get the same starting supplements as new ones.
                insertStatment = "INSERT INTO rest_supplement"
                        + "(itemid, name, price, type) values " + "('"
                        + item[0] + "','" + item[1] + "','" + item[2] + "','" + item[3] + "')";
                db.execSQL(insertStatment);
            }
        }

        if (oldVersion < 3) {
            // ADD COLUMN leaves checkNum null on every customer row that already exists.
            String sql = "ALTER TABLE rest_customer ADD COLUMN checkNum text";
            db.execSQL(sql);
        }
        if (oldVersion < 4) {
            // Adds copies of the names and prices to the order tables. The version-5 block fills
            // these columns for rows that already exist.
            String sql = "ALTER TABLE rest_order ADD COLUMN customerName text";
            db.execSQL(sql);

            sql = "ALTER TABLE rest_orderItem ADD COLUMN itemName text";
            db.execSQL(sql);

            sql = "ALTER TABLE rest_orderItem ADD COLUMN price real";
            db.execSQL(sql);

            // These three columns complete the shape rest_orderSupplement has in onCreate. They
            // are needed before the version-5 updates can write into them.
            sql = "ALTER TABLE rest_orderSupplement ADD COLUMN supplementName text";
            db.execSQL(sql);

            sql = "ALTER TABLE rest_orderSupplement ADD COLUMN type integer";
            db.execSQL(sql);

            sql = "ALTER TABLE rest_orderSupplement ADD COLUMN price real";
            db.execSQL(sql);
        }

        if (oldVersion < 5) {
            //update data
            String sql = "update rest_order set customerName = (select "
                    + "rest_customer.name from rest_customer where rest_order.customerid="
                    + "rest_customer.rowid)";
            // Each correlated subquery looks up the row whose rowid equals the stored id. An order
            // whose customer no longer exists gets NULL instead of keeping a value.
            db.execSQL(sql);

            sql = "update rest_orderItem set itemName = (select "
                    + "rest_item.name from rest_item where rest_orderItem.itemId="
                    + "rest_item.rowid)";
            // itemName and price are backfilled from the current rest_item row. The price copied
            // is the item's price at upgrade time, not at order time.
            db.execSQL(sql);

            sql = "update rest_orderItem set price = (select "
                    + "rest_item.price from rest_item where rest_orderItem.itemId="
                    + "rest_item.rowid)";
            db.execSQL(sql);

            sql = "update rest_orderSupplement set supplementName = (select "
                    + "rest_supplement.name from rest_supplement where rest_orderSupplement.supplementId="
                    + "rest_supplement.rowid)";
            // The three supplement updates match supplementId against rest_supplement.rowid, so
            // each order supplement takes the name, type and price of the supplement that has that
            // rowid.
            db.execSQL(sql);

            sql = "update rest_orderSupplement set type = (select "
                    + "rest_supplement.type from rest_supplement where rest_orderSupplement.supplementId="
                    + "rest_supplement.rowid)";
            db.execSQL(sql);

            sql = "update rest_orderSupplement set price = (select "
                    + "rest_supplement.price from rest_supplement where rest_orderSupplement.supplementId="
                    + "rest_supplement.rowid)";
            db.execSQL(sql);
        }
        if (oldVersion < 6) {
            // Because the column has a default, every customer row that already exists reads
            // enable as 1 once the column is added.
            String sql = "ALTER TABLE rest_customer ADD COLUMN enable numeric default 1";
            db.execSQL(sql);
        }
    }
}
