/*
 * Renders an order ticket (optional order number, staff name and order time, then each item with
 * its modifiers) into a bitmap for printing. The static entry point builds a one-shot renderer
 * whose constructor configures metrics from the printer settings and fixes the item list. The base
 * class's renderBitmap then calls allocateBitmap, drawHeader, drawItems and drawFooter in that
 * order. allocateBitmap sums row heights so the bitmap is allocated once at full height. The draw
 * methods share cursorY and the canvas and walk down the same rows.
 */
package com.dormevo.customerpos.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;

import com.dormevo.customerpos.POSApp;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.OrderModifier;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.util.DateFormatUtil;
import com.dormevo.customerpos.util.OrderItemMerger;
import com.dormevo.customerpos.util.AmountFormatter;

import java.text.Bidi;
import java.util.List;

/**
 * Order receipt: optional order number, staff name and order time, followed by
 * the items and their modifiers. No prices or totals are drawn.
 */
public final class OrderReceiptRenderer extends ReceiptRenderer {

    private Order order;
    private List<OrderItem> orderItems;
    private String staffName;
    /**
     * When false, items with status 1 are left out of both measuring and drawing.
     */
    private boolean showVoidedItems;

    /**
     * Renders the given order items to a bitmap.
     */
    public static Bitmap render(Context context, Order order, List<OrderItem> orderItems,
                                POSPrinterSetting ps) {
        // A new renderer is built per call, so no layout state or cursor carries over between
        // receipts.
        return new OrderReceiptRenderer(context, order, orderItems, ps).renderBitmap();
    }

    private OrderReceiptRenderer(Context context, Order order,
                                 List<OrderItem> orderItems, POSPrinterSetting ps) {
        this.order = order;
        // configure must run first because it creates settingsProvider, which is read on the next
        // lines.
        configure(context, ps);

        // Merging happens once here, so allocateBitmap and drawItems iterate the same list and
        // their heights agree.
        if (settingsProvider.isCombineItems()) {
            this.orderItems = OrderItemMerger.mergeOrderItems(orderItems);
        } else {
            this.orderItems = orderItems;
        }
        // The name comes from the application's current user, not from the order.
        staffName = ((POSApp) context.getApplicationContext()).getCurrentUser().getAccount();
        this.showVoidedItems = settingsProvider.isPrintVoidItem();
    }

    /**
     * Pre-measures all content, allocates an exact-size bitmap, then paints fully offscreen.
     */
    @Override
    protected void allocateBitmap() {
        // Worked example: margins of 1 and 1 become 8 px each, so with fontSize 24 (lineHeight 30)
        // the base is 16 + 90 = 106 px before the optional header lines and items.
        int totalHeight = marginTopPx + marginBottomPx;

        // Measure header height (must match drawHeader logic exactly)
        totalHeight += lineHeight * 2; // header and items divider lines
        // One more line height beyond the two divider lines.
        totalHeight += lineHeight;    // spare line
        if (printerSetting.isDisplayStaffName()) {
            totalHeight += lineHeight;
        }
        if (printerSetting.isDisplayOrderNumber()) {
            totalHeight += lineHeight;
        }
        if (printerSetting.isDisplayOrderTime()) {
            totalHeight += lineHeight;
        }

        // Measure item rows (must match drawItems logic exactly)
        String itemName;
        for (OrderItem item : orderItems) {
            // status 1 marks a voided item
            if (item.getStatus() == 1 && !showVoidedItems) {
                continue;
            }
            if (item.getStatus() == 1) {
                // The name is built with the same void suffix as in drawItems, so the wrapped
                // height matches the drawn text.
                itemName = item.getItemName() + "(" + context.getString(R.string.lbVoid) + ")";
            } else {
                itemName = item.getItemName();
            }
            // Layout width matches drawItems: the width between the left and right margins
            StaticLayout sl = new StaticLayout(
                    AmountFormatter.formatNumber(item.getQty()) + " " + itemName,
                    textPaint, right - left, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            // StaticLayout wraps long names, so a row can be several lines tall; its height is
            // added as-is.
            totalHeight += sl.getHeight();

            // Modifier rows (nested under item, same layout approach)
            List<OrderModifier> modifiers = item.getOrderModifiers();
            if (modifiers != null && !modifiers.isEmpty()) {
                for (OrderModifier modifier : modifiers) {
                    String modName = "+" + modifier.getQty() + " " + modifier.getModifierName();
                    // Width is 16 px narrower to match the modifier indent used when drawing.
                    StaticLayout modSl = new StaticLayout(
                            modName, textPaint, right - left - 16,
                            Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                    totalHeight += modSl.getHeight();
                }
            }
        }

        // Allocate bitmap + canvas
        bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // With its baseline at totalHeight, this dot is painted at the bitmap's bottom-left edge.
        canvas.drawText(".", 0, totalHeight, leftPaint);
    }

    /**
     * Draws the header divider and the optional order number, staff name and order time.
     */
    @Override
    protected void drawHeader() {
        // cursorY starts at zero on a fresh renderer, so the top margin is applied here.
        cursorY += marginTopPx;

        centerPaint.setTextSize(fontSize + 4);

        // Reserves a row, and the divider is drawn inside it: with cursorY 46 and lineHeight 30,
        // the line sits at y = 46 - 15 + 2 = 33.
        cursorY += lineHeight;

        // Draw divider line
        canvas.drawLine(left, cursorY - lineHeight / 2 + 2,
                right, cursorY - lineHeight / 2 + 2, dashedPaint);
        // Draw order number, staff name, and order time
        if (printerSetting.isDisplayOrderNumber()) {
            // drawText uses y as the baseline, so the cursor advances first and the text sits at
            // the bottom of its new row.
            cursorY += lineHeight;
            canvas.drawText(context.getString(R.string.lbOrderNumM) + " " + order.getOrderNum(), left, cursorY, leftPaint);
        }
        if (printerSetting.isDisplayStaffName()) {
            cursorY += lineHeight;
            canvas.drawText(context.getString(R.string.printServer) + " " + staffName, left, cursorY, leftPaint);
        }
        if (printerSetting.isDisplayOrderTime()) {
            cursorY += lineHeight;
            canvas.drawText(context.getString(R.string.printOrderTime) + " " + DateFormatUtil.formatDateTime(order.getEndTime(), dateFormat, timeFormat), left, cursorY, leftPaint);
        }
    }

    /**
     * Draws all order items with their modifiers.
     */
    @Override
    protected void drawItems() {
        String itemName;

        // Divider above the items
        cursorY += lineHeight;
        canvas.drawLine(left, cursorY - lineHeight / 2 + 2,
                right, cursorY - lineHeight / 2 + 2, dashedPaint);

        for (OrderItem item : orderItems) {
            // status 1 marks a voided item
            if (item.getStatus() == 1 && !showVoidedItems) {
                continue;
            }
            if (item.getStatus() == 1) {
                itemName = item.getItemName() + "(" + context.getString(R.string.lbVoid) + ")";
            } else {
                itemName = item.getItemName();
            }

            // Draw item quantity and name using StaticLayout for wrapping
            canvas.save();

            // The base direction is taken from the first strong character of the item name.
            // Left-to-right is the default when there is none. The result is reused for this
            // item's modifiers.
            Bidi bidi = new Bidi(itemName, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
            StaticLayout itemLayout;
            if (bidi.getBaseLevel() == Bidi.DIRECTION_LEFT_TO_RIGHT) {
                itemLayout = new StaticLayout(
                        AmountFormatter.formatNumber(item.getQty()) + " " + itemName,
                        textPaint, right - left, Layout.Alignment.ALIGN_NORMAL,
                        1, 0, false);
            } else {
                // For right-to-left names, the quantity follows the name after U+202B
                // (RIGHT-TO-LEFT EMBEDDING), and alignment is reversed.
                itemLayout = new StaticLayout(
                        itemName + " \u202B" + AmountFormatter.formatNumber(item.getQty()),
                        textPaint, right - left,
                        Layout.Alignment.ALIGN_OPPOSITE, 1, 0, false);
            }
            // StaticLayout draws from the canvas origin, so the canvas is shifted to the row's
            // top-left, then restored afterwards.
            canvas.translate(left, cursorY);
            itemLayout.draw(canvas);
            canvas.restore();
            // Unlike the header rows, cursorY here marks the top of the next row, not a baseline.
            cursorY += itemLayout.getHeight();


            // Draw item modifiers if present
            List<OrderModifier> modifiers = item.getOrderModifiers();
            if (modifiers != null && !modifiers.isEmpty()) {
                for (OrderModifier modifier : modifiers) {
                    String sign;
                    // Type 1 prints as "+"; every other type prints as "-".
                    if (modifier.getType() == 1) {
                        sign = "+";
                    } else {
                        sign = "-";
                    }

                    canvas.save();

                    StaticLayout modLayout;
                    if (bidi.getBaseLevel() == Bidi.DIRECTION_LEFT_TO_RIGHT) {
                        modLayout = new StaticLayout(
                                sign + modifier.getQty() + " " + modifier.getModifierName(),
                                textPaint, right - left - 16,
                                Layout.Alignment.ALIGN_NORMAL, 1, 0, false); // LTR
                    } else {
                        modLayout = new StaticLayout(
                                modifier.getModifierName() + " \u202B" + sign + modifier.getQty(),
                                textPaint, right - left - 16,
                                Layout.Alignment.ALIGN_OPPOSITE, 1, 0, false); // RTL
                    }
                    // Modifiers are indented 16 px, and the narrower layout width keeps their
                    // right edge level with the item's.
                    canvas.translate(left + 16, cursorY);

                    modLayout.draw(canvas);
                    canvas.restore();
                    cursorY += modLayout.getHeight();
                }
            }
        }
    }

    /**
     * Adds the bottom margin.
     */
    @Override
    protected void drawFooter() {
        // The bitmap height is already fixed, so this only moves the cursor to the end of the
        // content.
        cursorY += marginBottomPx;
    }
}
