/*
 * Converts the checkbox result of a printer selection dialog into a comma-separated id list and
 * saves it for the activity's current category; the checked array must be at least as long as
 * printerIds.
 */
package com.dormevo.customerpos;

import com.dormevo.product.dialog.SelectionCallback;

import java.util.List;

final class MgrItemMultiChoiceCallback implements SelectionCallback {
    final MgrItemActivity activity;
    final List printerIds;

    MgrItemMultiChoiceCallback(MgrItemActivity activity, List printerIds)
    {
        this.activity = activity;
        this.printerIds = printerIds;
    }

    // Joins the checked entries into a comma separated string.
    @Override
    public final void onSelected(Object obj)
    {
        boolean checked[] = (boolean[])obj;
        String s = "";
        for(int i = 0; i < printerIds.size(); i++)
            if(checked[i])
                s = (new StringBuilder()).append(s).append(printerIds.get(i)).append(",").toString();

        // With ids [3, 5, 7] and checks [true, false, true], the loop builds "3,7," and the trim
        // leaves "3,7"; when nothing is checked, an empty string is saved.
        if(!"".equals(s))
            s = s.substring(0, s.lastIndexOf(","));
        activity.saveCategoryPrinters(activity.categoryId, s);
    }
}
