/*
 * Lets the user type a password twice and hands it to the result listener only while both fields
 * match. Both fields start with the stored "prefPassword" value. Each text change in either field
 * reruns the comparison, which updates the message view and the passwordValid flag that onClick
 * checks. Clicking a field selects its text, and cancel dismisses the dialog.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.customerpos.R;

/**
 * Add Password dialog.
 */
public final class AddPasswordDialog extends BaseDialog2 implements TextWatcher, View.OnClickListener {

	private EditText password1Field;
	private EditText password2Field;
	private TextView messageView;
	/**
	 * Written only by afterTextChanged and read by onClick to allow or ignore the confirm button.
	 */
	private boolean passwordValid;
	private Button confirmButton;
	private Button cancelButton;

	public AddPasswordDialog(Context context) {
		super(context, R.layout.dialog_add_password);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);

		this.password1Field = (EditText) findViewById(R.id.etPwd1);
		this.password2Field = (EditText) findViewById(R.id.etPwd2);
		this.password1Field.addTextChangedListener(this);
		this.password2Field.addTextChangedListener(this);
		this.password1Field.setOnClickListener(this);
		this.password2Field.setOnClickListener(this);
		// Set the view to select all content when receiving focus
		password1Field.setSelectAllOnFocus(true);
		password2Field.setSelectAllOnFocus(true);
		messageView = (TextView) findViewById(R.id.lbPwdMsg);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String pwd = preferences.getString("prefPassword", "");
		// The text listeners are already attached, so each setText runs afterTextChanged. After
		// both fields hold the same stored value, passwordValid ends up true.
		password1Field.setText(pwd);
		password2Field.setText(pwd);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The full texts are compared after every edit, and two empty fields also count as a
		// match.
		if (password1Field.getText().toString().equals(password2Field.getText().toString())) {
			messageView.setText(R.string.lbPwdSuccMsg);
			passwordValid = true;
		} else {
			messageView.setText(R.string.lbPwdFailMsg);
			passwordValid = false;
		}
	}

	@Override
	public void onClick(View v) {
		// Confirm is ignored while the fields differ, and this branch does not dismiss the dialog.
		if (v == confirmButton && passwordValid) {
			if (resultListener != null) {
				resultListener.onConfirm(password1Field.getText().toString());
			}
		} else if (v == cancelButton) {
			dismiss();
		} else if (v == password1Field) {
			password1Field.selectAll();
		} else if (v == password2Field) {
			password2Field.selectAll();
		}
	}
}
