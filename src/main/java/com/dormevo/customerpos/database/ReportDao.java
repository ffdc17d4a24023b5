/*
 * Builds a per-customer sales report from paid orders over a date range. One query sums price
 * times quantity of lines in the range, grouped by customer name. For each row a second query
 * totals that customer's supplements in the same range and adds or subtracts them. Each row
 * becomes a Report with an order id, the adjusted amount, the name and company.
 */
package com.dormevo.customerpos.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.customerpos.bean.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * The database operation for report.
 * 
 */
public final class ReportDao {

    private SQLiteDatabase database;

    public ReportDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Get lis of customer report.
     * 
     * @param fmDate
     *            from date
     * @param toDate
     *            to date
     * @return the customer report list
     */
    public List<Report> getCustomerReports(String fmDate, String toDate) {

        // Only orders with isPay=1 join their lines, and customers are left-joined, so orders
        // without a customer group under a null name. The _id is one order's rowid from the group
        // as SQLite picks it.
        String sql = "select order1.rowid as _id, sum(orderItem.price*orderItem.num) as amount, "
                + " customerName, company from (rest_order order1 left join rest_orderItem orderitem "
                + "on order1.rowid=orderitem.orderid and isPay=1)  left join rest_customer customer "
                + "on order1.customerid=customer.rowid where " + " orderitem.ordertime>=?"
                + " and orderitem.ordertime<=?"
                + " " + " group by customerName order by customerName ";

        // supplement query
        String sq = "select type, orderSupp.price, orderSupp.qty from rest_orderSupplement orderSupp left join"
                + " rest_orderItem orderItem on orderItem.rowid=orderSupp.orderItemId where"
                + "  orderitem.ordertime>=?"
                + " and orderitem.ordertime<=?" + " and orderitem.orderid in (select rowid from rest_order"
                + " where isPay=1 and ifnull(customerName,'')=?)";

        // The bounds are compared as text with ordertime; ' 24:00' on the end date sorts after any
        // time with an hour below 24 on that date, so the whole last day counts.
        String fromTime = fmDate + " 00:00";
        String toTime = toDate + " 24:00";

        List<Report> reports = new ArrayList<Report>();
        // run query
        Cursor c = database.rawQuery(sql, new String[] { fromTime, toTime });
        if (c.moveToFirst()) {
            do {
                long orderId = c.getLong(0);
                double price = c.getDouble(1);
                // A null name is sent as an empty string to match ifnull(customerName,'') in the
                // subquery.
                String customerName = c.getString(2);
                String company = c.getString(3);
                // run supplement query.
                Cursor sc = database.rawQuery(sq, new String[] { fromTime, toTime, customerName == null ? "" : customerName });
                // add supplement price to order
                if (sc.moveToFirst()) {
                    do {
                        int type = sc.getInt(0);
                        double supPrice = sc.getDouble(1);
                        int qty = sc.getInt(2);
                        if (type == 1) {
                            // Example: a total of 20 with an add-on at 1.5 x 2 and another-type
                            // row at 1 x 1 gives 20 + 3 - 1 = 22.
                            price = price + supPrice * qty;
                        } else {
                            price = price - supPrice * qty;
                        }
                    } while (sc.moveToNext());
                }
                sc.close();
                // add to report list.
                Report report = new Report();
                report.setOrderId(orderId);
                report.setPrice(price);
                report.setCustomerName(customerName);
                report.setCompany(company);
                reports.add(report);
            } while (c.moveToNext());
        }
        c.close();
        return reports;
    }
}
