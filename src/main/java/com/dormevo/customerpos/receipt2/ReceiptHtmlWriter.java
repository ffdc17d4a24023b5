/*
 * Writes a receipt as a single HTML page to the given file path. The page has three tables:
 * customer details with the order time, one row per order item, and the subtotal, tax and total.
 * Amounts are formatted through AmountFormatter with the caller's currency sign, and the order
 * time through DateFormatUtil with the caller's pattern. The subtotal is added up while the item
 * rows are written, so the totals table can only come after the item loop.
 */
package com.dormevo.customerpos.receipt2;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.util.AmountFormatter;
import com.dormevo.customerpos.util.DateFormatUtil;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * The utility for generating POS receipt with Html format.
 */
public final class ReceiptHtmlWriter {

    /**
     * The method for generating Reciept Html.
     *
     * @param outFileName    the output file path name.
     * @param customer       the customer information.
     * @param order          the order information.
     * @param orderItems     the order items.
     * @param taxRate        the tax rate in percent.
     * @param currencyFormat the currency format
     * @param title          the receipt title.
     * @param dateFormat     the pattern of the order time.
     */
    public static void writeReceipt(String outFileName, Customer customer,
                                    Order order, List<OrderItem> orderItems, double taxRate,
                                    String currencyFormat, String title, String dateFormat)
            throws IOException {

        // FileWriter replaces any existing file at this path. Every write below goes into this
        // buffer, and the buffered text reaches the file when the writer is closed at the end.
        BufferedWriter out = new BufferedWriter(new FileWriter(outFileName));

        out.write("<HTML>");
        out.write("<HEAD>");
        // The same title is used twice, once as the browser title and once as the visible heading.
        out.write("<title>" + title + "</title>                      ");
        out.write("</HEAD>                                           ");
        out.write("<BODY>                                            ");
        out.write("	<h3>" + title + "</h3>                          ");
        out.write("	<!--customer-->                                 ");
        out.write("	<table width='380' border='0'>                 ");
        out.write("		<tr>                                          ");
        // The name and company share the first row in a 30/70 width split.
        out.write("			<td width='30%'>" + customer.getName() + "</td>              ");
        out.write("			<td width='70%'>" + customer.getCompany() + "</td>            ");
        out.write("		</tr>                                         ");
        out.write("		<tr>                                          ");
        out.write("			<td>" + customer.getPhone() + "</td>                             ");

        // The check number is optional. When it is null an empty cell is still written, so the
        // second row keeps two cells like the first.
        if (customer.getCheckNum() != null) {
            out.write("			<td>" + customer.getCheckNum() + "</td>              ");
        } else {
            out.write("			<td></td>              ");
        }

        out.write("		</tr>                                         ");
        out.write("		<tr>                                          ");
        // The order time is formatted with the caller's dateFormat pattern and spans both columns.
        out.write("			<td colspan='2'>" + DateFormatUtil.formatDate(order.getOrderTime(), dateFormat) + "</td>                             ");
        out.write("		</tr>                                         ");
        out.write("	</table>                                        ");
        out.write("	<br>                                            ");
        out.write("	<!--order-->                                    ");
        out.write("	<table width='380' border='0'>                 ");

        // The subtotal adds up each item's getAmount value, not num times price. The middle column
        // shows the unit price only, for example "2x$48.00" when currencyFormat is "$".
        double subTotal = 0;
        for (OrderItem orderItem : orderItems) {
            out.write("		<tr>                                          ");
            out.write("			<td width='60%'>" + orderItem.getName() + "</td>      ");
            out.write("			<td width='20%' align='right'>"
                    + orderItem.getNum() + "x"
                    + AmountFormatter.formatAmount(orderItem.getPrice(),
                    currencyFormat) + "</td>                ");
            out.write("			<td width='20%' align='right'>"
                    + AmountFormatter.formatAmount(
                    orderItem.getAmount(), currencyFormat) + "</td>                 ");
            out.write("		</tr>                                         ");
            // Only the amount column feeds the subtotal, so it matches the figures printed in the
            // right-hand column.
            subTotal = subTotal + orderItem.getAmount();
        }

        out.write("	</table>                                        ");
        out.write("	<br>                                            ");
        out.write("	<!--total-->                                    ");
        out.write("	<table width='380' border='0'>                 ");
        out.write("		<tr>                                          ");
        out.write("			<td width='80%'>Subtotal</td>               ");
        out.write("			<td width='20%' align='right'>"
                + AmountFormatter.formatAmount(subTotal, currencyFormat) + "</td>                 ");
        out.write("		</tr>                                         ");
        out.write("		<tr>                                          ");
        out.write("			<td>Tax</td>                                ");
        // taxRate is a percentage, so it is divided by 100 first. For example, taxRate 8 and
        // subTotal 100 give a tax of 8.00.
        out.write("			<td align='right'>"
                + AmountFormatter.formatAmount((taxRate / 100) * subTotal, currencyFormat) + "</td>                              ");
        out.write("		</tr>                                         ");
        out.write("		<tr>                                          ");
        out.write("			<td><strong>Total</strong></td>             ");
        // The total is worked out again from the same tax expression: 100 + 8 = 108.00 in the
        // example. Each printed figure is rounded on its own, so the displayed total can differ by
        // a cent from the displayed subtotal plus tax.
        out.write("			<td align='right'><strong >"
                + AmountFormatter.formatAmount(
                (subTotal + (taxRate / 100) * subTotal), currencyFormat) + "</strong></td>            ");
        out.write("		</tr>                                         ");
        out.write("	</table>                                        ");
        out.write("</body>                                           ");
        out.write("</html>                                           ");

        // Closing flushes the buffer. Without this call the file can be left empty or cut short.
        out.close();

    }
}
