package com.dormevo.customerpos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;
import android.widget.TextView;

import com.dormevo.customerpos.R;

/**
 * Base dialog for confirm value and delete listener.
 * 
 */
public class BaseDialog2 extends Dialog {

    public Context context;
    public Resources resources;

    public TextView titleView;

    public ValueConfirmListener resultListener;

    public DialogDeleteListener deleteListener;

    public BaseDialog2(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(layoutId);
        this.context = context;
        this.resources = context.getResources();
        titleView = (TextView) findViewById(R.id.dlgTitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    /**
     * Register a result-confirm listener.
     * 
     * @param listener
     *            The result-confirm listener to be invoked.
     */
    public final void setResultListener(ValueConfirmListener listener) {
        this.resultListener = listener;
    }

    /**
     * Register a delete listener.
     * 
     * @param listener
     *            The delete listener to be invoked.
     */
    public final void setDeleteListener(DialogDeleteListener listener) {
        this.deleteListener = listener;
    }
}
