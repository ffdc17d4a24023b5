/*
 * Feeds the Android print framework a one-page PDF of the receipt bitmap from the fragment's
 * activity. onLayout builds a fresh PrintedPdfDocument for the chosen attributes and reports a
 * single page. onWrite draws the bitmap onto the first page of that document and writes it to the
 * destination, and onFinish closes it. onWrite and onFinish use the document made by the last
 * onLayout, so layout has to come first.
 */
package com.dormevo.customerpos.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands the sample receipt to Android printing as a one-page PDF.
 */
final class PrinterNamesDocumentAdapter extends PrintDocumentAdapter {
    final BasePrinterFragment fragment;
    private PrintedPdfDocument pdfDocument;

    private PrinterNamesDocumentAdapter(BasePrinterFragment fragment) {
        this.fragment = fragment;
    }

    /* synthetic */ PrinterNamesDocumentAdapter(BasePrinterFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                               CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // Replaced on every layout so that the page size and margins follow newAttributes.
        pdfDocument = new PrintedPdfDocument(fragment.printerActivity, newAttributes);
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("receipt.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(1)
                .build();
        // The second argument tells the framework the content changed only when the attributes
        // differ from the previous ones.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public final void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                              CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PdfDocument.Page page = pdfDocument.startPage(0);
        Bitmap bitmap = fragment.printerActivity.createReceiptBitmap();
        Canvas canvas = page.getCanvas();
        Rect area = page.getInfo().getContentRect();
        // Fits the whole bitmap inside the content area and keeps its aspect ratio: a 500x700 area
        // and a 576x1000 bitmap give min(0.868, 0.7) = 0.7.
        float scale = Math.min((float) area.width() / bitmap.getWidth(), (float) area.height() / bitmap.getHeight());
        // Translating before scaling keeps the offset in page units, so the scaled image starts at
        // the corner of the content rectangle.
        canvas.translate(area.left, area.top);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        pdfDocument.finishPage(page);
        if (cancellationSignal.isCanceled()) {
            callback.onWriteCancelled();
            return;
        }
        try {
            pdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            // Reports all pages as written, whatever range was asked for, since the document has
            // only one page.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
        }
    }

    @Override
    public final void onFinish() {
        if (pdfDocument != null) {
            pdfDocument.close();
            pdfDocument = null;
        }
    }
}
