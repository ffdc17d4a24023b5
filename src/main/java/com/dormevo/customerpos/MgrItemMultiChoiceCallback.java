package com.dormevo.customerpos;

import com.dormevo.product.dialog.SelectionCallback;

import java.util.List;

final class MgrItemMultiChoiceCallback implements SelectionCallback {
    final MgrItemActivity activity;
    final List items;

    MgrItemMultiChoiceCallback(MgrItemActivity mgritemactivity, List list)
    {
        activity = mgritemactivity;
        items = list;
    }

    // Joins the checked entries into a comma separated string.
    @Override
    public final void onSelected(Object obj)
    {
        boolean checked[] = (boolean[])obj;
        String s = "";
        for(int i = 0; i < items.size(); i++)
            if(checked[i])
                s = (new StringBuilder()).append(s).append(items.get(i)).append(",").toString();

        if(!"".equals(s))
            s = s.substring(0, s.lastIndexOf(","));
        activity.syncItem(activity.categoryId, s);
    }
}
