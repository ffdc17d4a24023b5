/*
 * Draws an order's item list onto a bitmap for printing, as a ReceiptRenderer subclass that
 * supplies the header, sizing, item and footer steps. The constructor prepares the item list,
 * which can be merged and can be regrouped by category with divider entries. allocateBitmap sizes
 * the bitmap by walking that list with the same spacing rules that drawHeader and drawItems use,
 * so height and drawing must change together. drawFooter only adds the bottom margin.
 */
package com.dormevo.customerpos.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

import com.dormevo.customerpos.POSApp;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.OrderModifier;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.util.CategorySequenceComparator;
import com.dormevo.customerpos.util.DateFormatUtil;
import com.dormevo.customerpos.util.ItemNameComparator;
import com.dormevo.customerpos.util.OrderItemMerger;
import com.dormevo.customerpos.util.AmountFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bitmap based receipt renderer that is drawing to bitmap canvas.
 *
 */
public final class ReceiptBitmapRenderer extends ReceiptRenderer {

  private Order order;
  private List<OrderItem> items;
  /**
   * True for a copy. It adds a reprint line at the top of the receipt and one extra lineHeight to
   * the bitmap height.
   */
  private boolean reprint;
  private String printerName;

  
 /**
  * Taken from the application's current user in the constructor.
  */
 private  String account;

  private DaoProvider posHelper;

    /**
     * Prepare receipt bitmap for printing.
     *
     * @param context application context
     * @param order order object
     * @param items list of order items
     * @param printSetting printer settings
     */
    public static Bitmap render(Context context, Order order, List<OrderItem> items,
            POSPrinterSetting printSetting) {
        // Delegates with isCopy set to false, so no reprint line is drawn.
        return render(context, order, items, printSetting, false);
    }

    /**
     * Prepare receipt bitmap for printing.
     *
     * @param context application context
     * @param order order object
     * @param items list of order items
     * @param printSetting printer settings
     * @param isCopy whether this is receipt copy
     */
    public static Bitmap render(Context context, Order order, List<OrderItem> items,
            POSPrinterSetting printSetting, boolean isCopy) {
         // Each call builds a fresh renderer, so no list, cursor or bitmap state carries over from
         // one receipt to the next.
         return new ReceiptBitmapRenderer(context, order, items, printSetting,
         isCopy).renderBitmap();
    }

    private ReceiptBitmapRenderer(Context context, Order order, List<OrderItem> items,
            POSPrinterSetting printSetting,
            boolean isCopy) {
        this.order = order;
        this.reprint = isCopy;
        this.printerName = printSetting.getPrinterName();


        // Requires the application context to be a POSApp whose getCurrentUser() returns a user.
        // Any other application type throws ClassCastException here.
        final POSApp app = (POSApp) context
                .getApplicationContext();
        account=app.getCurrentUser().getAccount();
        configure(context, printSetting);


        this.posHelper=new DaoProvider(context);



        // With combining on, the merged list replaces the caller's list. Otherwise the caller's
        // own list is kept, and the category sort below reorders it in place.
        if (settingsProvider.isCombineItems()) {
            this.items = OrderItemMerger.mergeOrderItems(items);
        } else {
            this.items = items;
        }

        // Regroups the items by category. For example, if the sorted items fall into categories
        // [Soup, Main], the result is the Soup items sorted by name, then a divider, then the Main
        // items sorted by name, then a divider. The dividers appear only when the category-line
        // option is on.
        if (PrintOptions.isSortByCategory()) {
			boolean addLine = PrintOptions.isAddCategoryLine();

			List<OrderItem> srcOrderItems = this.items;
			List<String> categoryList = new ArrayList<>();
			Map<String, List<OrderItem>> map = new HashMap<>();

			// The category order comes from each name's first appearance after this sort.
			Collections.sort(srcOrderItems, new CategorySequenceComparator());

			//generate category list
			for (OrderItem o : srcOrderItems) {
				o.getCategoryName();
				if (!categoryList.contains(o.getCategoryName())) {
					categoryList.add(o.getCategoryName());
				}
			}

			//generate item list for each category in the order list
			for (String category : categoryList) {
				List<OrderItem> itemList = new ArrayList<>();
				for (OrderItem orderItem : srcOrderItems) {
					if (category.equals(orderItem.getCategoryName())) {
						// The regrouped list holds clones, not the source items.
						itemList.add(orderItem.clone());
					}
				}
				Collections.sort(itemList, new ItemNameComparator());
				map.put(category, itemList);
			}

			List<OrderItem> copyItems = new ArrayList<>();
			for (String category : categoryList) {
				//add category item list to the new order item list
				copyItems.addAll(map.get(category));
				//add a divider at the end of each category items
				if (addLine) {
				    // A divider entry with hasLine set. allocateBitmap and drawItems treat an
				    // entry as a divider when both of its names are empty, and they skip it when
				    // it is the last entry.
				    OrderItem divider = new OrderItem();
                    divider.setHasLine(true);
				    copyItems.add(divider);
                }
            }
			this.items = copyItems;


		}
    }


    @Override
    protected final void drawHeader() {
        // Sets the centered paint's text size before the first drawText, so every header line uses
        // the configured font size.
        centerPaint.setTextSize(fontSize);

        // Adds the top margin before any line. Each line then advances cursorY by one lineHeight
        // and draws at the new baseline.
        cursorY += marginTopPx;

        if (reprint) {
            cursorY += lineHeight;
            canvas.drawText(context.getString(R.string.printReprint), center, cursorY, centerPaint);
        }

        cursorY += lineHeight;
        // Print printer name
        canvas.drawText("*** " + printerName + " ***", center, cursorY, centerPaint);

        leftPaint.setTextSize(fontSize);
        cursorY += lineHeight;
        // Print non-item separator line
        canvas.drawLine(left, cursorY - lineHeight / 2, right, cursorY
                - lineHeight / 2, dashedPaint);

        // Print customer name

	    if(!TextUtils.isEmpty(order.getCustomerName())){
	    	cursorY += lineHeight;
	    	// The customer name is drawn 6 larger, and the paint is reset right after so later
	    	// lines stay at fontSize.
	    	leftPaint.setTextSize(fontSize+6);
	    	canvas.drawText(context.getString(R.string.customerM)+" "+order.getCustomerName(),
				    left, cursorY, leftPaint);
		    leftPaint.setTextSize(fontSize);
	    }

        // Print order time
        if (printerSetting.isDisplayOrderTime()) {
            cursorY += lineHeight;
            canvas.drawText(context.getString(R.string.printOrderTime) + " "
                    + DateFormatUtil.formatDateTime(DateFormatUtil.getCurrentDateTime(), dateFormat, timeFormat), left, cursorY, leftPaint);
        }

    }

    /**
     * Calculate required bitmap height and allocate it.
     */
    @Override
    protected final void allocateBitmap() {
        // Counts three fixed lines plus both margins. The lines are the printer name, the header
        // separator and the separator that drawItems draws first. With lineHeight 30 and margins
        // of 10 and 20, the start value is 120.
        int height = 2 * lineHeight + lineHeight + marginTopPx + marginBottomPx;
        if (reprint) {
            height += lineHeight;
        }
        if (printerSetting.isDisplayOrderTime()) {
            height += lineHeight;
        }

	    if(!TextUtils.isEmpty(order.getCustomerName())){
	    	height+=lineHeight;
	    }

        // Mirrors drawItems step by step. A spacing change there must be matched here, or the last
        // rows are clipped or blank space is left at the bottom.
        for (int i = 0; i < items.size(); i++) {
            OrderItem orderItem = items.get(i);

            // verify if printing both names
            String nameSec = null;
            if (printerSetting.isDisplayBothNames()) {
                nameSec = orderItem.getName();
            }

            // get primary name (kitchen name if available, otherwise menu name)
            String namePri = orderItem.getKitchenItemName();
            if (TextUtils.isEmpty(namePri)) {
                namePri = orderItem.getName();
                nameSec = null;
            }

            if (!TextUtils.isEmpty(namePri) || !TextUtils.isEmpty(nameSec)) {
                height += (!TextUtils.isEmpty(namePri) ? rowHeight : 0);

                // name in second row
                height += (!TextUtils.isEmpty(nameSec) ? rowHeight : 0);

                // space for remark
                if (orderItem.getRemark() != null) {
                    // Lays the remark out at the printable width to count its wrapped lines. Three
                    // lines at rowHeight 30 add 89.
                    StaticLayout layout = new StaticLayout(orderItem.getRemark(), textPaint,
                            right - left, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    height += layout.getLineCount() * rowHeight - 1;
                }

                // space for modifiers
                List<OrderModifier> orderModifiers = orderItem.getOrderModifiers();
                if (orderModifiers != null) {
                    height += orderModifiers.size() * rowHeight;
                }

                // The gap is added only between entries, never after the last one.
                if (i < items.size() - 1) {
                    // additional line before next item
                    height += lineHeight;
                }
            } else {
                // add spacing row for orderItem with no name (divider)
                if (orderItem.isHasLine() && i < items.size() - 1) {
                    height += lineHeight;
                }
			}
        }

        // create bitmap and canvas
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        // RGB_565 has no alpha channel, so the whole canvas is filled white before anything is
        // drawn on it.
        canvas.drawColor(Color.WHITE);
        canvas.drawText(".", 0, height, leftPaint);
    }

    /**
     * Print order items lines.
     */
    @Override
    public final void drawItems() {

        // Starts the item section with a separator placed 2 pixels lower than the header's.
        cursorY += lineHeight;
        canvas.drawLine(left, cursorY - lineHeight / 2 + 2, right, cursorY - lineHeight / 2 + 2,
                dashedPaint);
        // Print order details
        leftPaint.setTextSize(fontSize+4);



        for (int i = 0; i < items.size(); i++) {
            OrderItem orderItem = items.get(i);

            // verify if printing both names
            String nameSec = null;
            if (printerSetting.isDisplayBothNames()) {
                nameSec = orderItem.getName();
            }

            // get primary name (kitchen name if available, otherwise menu name)
            String namePri = orderItem.getKitchenItemName();
            if (TextUtils.isEmpty(namePri)) {
                namePri = orderItem.getName();
                nameSec = null;
            }

            // An entry with at least one name is drawn as an item, and an entry with no names is
            // treated as a divider.
            if (!TextUtils.isEmpty(namePri) || !TextUtils.isEmpty(nameSec)) {
                // name in first row
                if (!TextUtils.isEmpty(namePri)) {
                    cursorY += rowHeight;
                    // Status 1 appends the lbVoid label, status 2 appends lbHold and status 3
                    // appends lbServeOrderItem. Any other status adds nothing.
                    if(orderItem.getStatus() == 1) {
                        namePri += " (" + context.getString(R.string.lbVoid) + ")";
                    } else if(orderItem.getStatus() == 2) {
                        namePri += " (" + context.getString(R.string.lbHold) + ")";
                    } else if(orderItem.getStatus() == 3) {
                        namePri += " (" + context.getString(R.string.lbServeOrderItem) + ")";
                    }
                    canvas.drawText(AmountFormatter.formatNumber(orderItem.getNum())+"X "+namePri,
                            left, cursorY, leftPaint);



                }
                // name in second row
                if (!TextUtils.isEmpty(nameSec)) {
                    cursorY += rowHeight;
                    canvas.drawText(nameSec, left, cursorY, leftPaint);
                }
                // print remark
                if (orderItem.getRemark() != null) {
                    // save and restore keep the translate call from shifting anything drawn later.
                    canvas.save();
                    StaticLayout layout = new StaticLayout(orderItem.getRemark(), textPaint,
                            right - left, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    canvas.translate(left, cursorY);
                    layout.draw(canvas);
                    canvas.restore();

                    // Advances by the same amount that allocateBitmap reserved for the remark.
                    cursorY += layout.getLineCount() * rowHeight - 1;
                }

                 // modifiers
                List<OrderModifier> orderModifiers = orderItem.getOrderModifiers();
                if (orderModifiers != null) {
                    for (OrderModifier orderModifier : orderModifiers) {
                        cursorY += rowHeight;
                        // Modifier type 1 prints with "+" and every other type prints with "-".
                        // Modifiers are indented 16 pixels from the left edge.
                        String prefix = orderModifier.getType() == 1 ? "+" : "-";
                        canvas.drawText(prefix + orderModifier.getQty() + " "
                                + orderModifier.getModifierName(), left + 16, cursorY, leftPaint);
                    }
                }

                // Gap only between entries, never after the last one.
                if (i < items.size() - 1) {
                    // additional line before next item
                    cursorY += lineHeight;
                }


            } else {
                // draw a line for orderItem with no name (divider)
                if (orderItem.isHasLine() && i < items.size() - 1) {
                    // additional line before next item
                    cursorY += lineHeight;
                    // A divider takes one lineHeight with a dashed line through its middle. A
                    // divider in the last position draws nothing.
                    canvas.drawLine(left, cursorY - lineHeight / 2, right, cursorY - lineHeight / 2,
                            dashedPaint);
                }
            }
        }

    }



    @Override
    protected final void drawFooter() {
        // Only the bottom margin is added here, which matches the marginBottomPx counted in
        // allocateBitmap.
        cursorY += marginBottomPx;
    }

}
