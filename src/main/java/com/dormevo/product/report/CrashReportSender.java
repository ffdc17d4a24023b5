/*
 * Named by FileUtils.getDateStamp plus .txt, each report goes in its own file; a write failure is
 * logged with the stack trace and rethrown to the reporting library.
 */
package com.dormevo.product.report;

import android.content.Context;
import android.util.Log;

import com.dormevo.customerpos.util.AppPaths;
import com.dormevo.product.f.FileUtils;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/**
 * Writes each crash report to a text file under the app folder (crash/); nothing is sent.
 */
public class CrashReportSender implements ReportSender {

	@Override
	public void send(Context context, CrashReportData report) throws ReportSenderException {
		File dir = new File(AppPaths.baseDir, "crash");
		// The result is not checked; if the folder cannot be made, the FileWriter below fails with
		// an IOException.
		dir.mkdirs();
		try {
			FileWriter writer = new FileWriter(new File(dir, FileUtils.getDateStamp() + ".txt"));
			try {
				for (Map.Entry<ReportField, String> entry : report.entrySet()) {
					// One key=value line per field; values with line breaks, such as a stack
					// trace, span several lines.
					writer.write(entry.getKey() + "=" + entry.getValue() + "\n");
				}
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Log.e("CrashReportSender", report.getProperty(ReportField.STACK_TRACE), e);
			throw new ReportSenderException("Cannot write the crash report", e);
		}
	}
}
