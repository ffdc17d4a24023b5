package com.dormevo.product.e;

import com.dormevo.customerpos.R;

/**
 * String resource ids used by the backup e-mail.
 */
public final class Strings {

	public static int appName = R.string.app_name;
	public static int emailSubjectFormat = R.string.emailSubjectFormat;

	private Strings() {
	}
}
