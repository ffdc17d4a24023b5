/*
 * Lets the user change the quantity of an order item and hands the same, changed item object to
 * the change listener on save. A null item is replaced by a new one, so the title and field always
 * have something to read. Delete and cancel both close the dialog; delete first calls this class's
 * own delete listener, which is kept apart from the base class's.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.OrderItem;

/**
 * Modify order item information dialog.
 * 
 */
public final class EditOrderItemDialog extends BaseDialog
        implements android.view.View.OnClickListener {

    private Button saveButton;
    private Button cancelButton;
    private Button deleteButton;

    private OrderItem orderItem;
    private EditText quantityField;
    private OrderItemChangeListener orderItemListener;

    private OrderItemDeleteListener deleteListener;

    private boolean quantityRequired;

    public EditOrderItemDialog(Context context, OrderItem orderItem) {
        super(context, R.layout.dialog_edit_orderitem);

        // Always true here, so a quantity of zero is never accepted.
        quantityRequired = true;
        this.orderItem = orderItem;
        if (orderItem == null) {
            this.orderItem = new OrderItem();
        }
        setTitle(this.orderItem.getName());
        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        quantityField = (EditText) findViewById(R.id.valQuantity);
        quantityField.setOnClickListener(this);

        quantityField.setSelectAllOnFocus(true);

        // A quantity of zero leaves the field empty rather than showing 0.
        if (this.orderItem.getNum() != 0) {
            quantityField.setText("" + this.orderItem.getNum());
        }
    }

    public final void showDeleteButton() {
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        if (v == saveButton) {
            String quantity = quantityField.getText().toString();
            // The count is written into the item before validation, so an empty field sets it to
            // zero even when the save is then refused; text that is not an integer makes parseInt
            // throw.
            orderItem.setNum(quantity != null && !"".equals(quantity)
                    ? Integer.parseInt(quantity) : 0);
            boolean isValidated = true;

            if (quantityRequired && orderItem.getNum() == 0) {
                quantityField.setError(resources.getString(R.string.errorEmpty));
                isValidated = false;
            }

            if (isValidated) {
                if (orderItemListener != null) {
                    orderItemListener.onChange(orderItem);
                }
                dismiss();
            }
        } else if (v == deleteButton) {
            // Unlike the save path, delete closes the dialog whether or not a listener is set.
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
            dismiss();
        } else if (v == cancelButton) {
            dismiss();
        } else if (v == quantityField) {
            quantityField.selectAll();
        }
    }

    public final void setOrderItemListener(OrderItemChangeListener orderItemListener) {
        this.orderItemListener = orderItemListener;
    }

    public final void setDeleteListener(OrderItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

}
