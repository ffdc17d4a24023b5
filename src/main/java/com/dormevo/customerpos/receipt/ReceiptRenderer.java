package com.dormevo.customerpos.receipt;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.dormevo.customerpos.POSApp;
import com.dormevo.customerpos.bean.Company;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.util.AppSettings;

import java.util.Locale;

/**
 * Base class for offscreen receipt rendering. Owns layout state,
 * Paint objects, Bitmap, and Canvas for a single receipt page.
 *
 * <p>Subclasses implement {@link #allocateBitmap()} to pre-measure content
 * and allocate an exact-size bitmap, followed by {@link #drawHeader()},
 * {@link #drawItems()}, and {@link #drawFooter()} for rendering.</p>
 */
abstract class ReceiptRenderer {

    // ── Bitmap / Canvas ──
    protected Bitmap bitmap;
    protected Canvas canvas;

    // ── Layout metrics ──
    protected int fontSize;
    protected int lineHeight;
    protected int rowHeight;
    protected int marginTopPx;
    protected int marginBottomPx;
    protected int marginLeftPx;
    protected int marginRightPx;

    // ── Paint objects ──
    protected Paint leftPaint;
    protected Paint centerPaint;
    protected Paint rightPaint;
    protected Paint dashedPaint;
    protected TextPaint textPaint;

    // ── Drawing cursor / geometry ──
    protected int cursorY;     // Current vertical position for next draw
    protected int width;       // Bitmap width in pixels (total, paper width)
    protected int left;        // Content area left edge (marginLeftPx from bitmap left)
    protected int right;       // Content area right edge (width - marginRightPx from bitmap left)
    protected int center;      // Content area center X

    // ── Column geometry (for columnar items row) ──
    protected float qtyWidth;
    protected float priceWidth;

    // ── Printer settings ──
    protected POSPrinterSetting printerSetting;

    // ── Context & locale ──
    protected Context context;
    protected AppSettings settingsProvider;
    protected Company company;
    protected String currencySign;
    protected int currencyPosition;

    protected int decimalPlace;
    protected String dateFormat;
    protected String timeFormat;

    /**
     * Initializes all layout measurements and Paint objects
     * from the given printer settings. Must be called before any draw method.
     *
     * @param context application or activity context (for locale and app access)
     * @param ps      printer settings containing width, font size, margins
     */
    protected final void configure(Context context, POSPrinterSetting ps) {
        // Store settings and context
        this.context = context;

        // Apply layout metrics from PS
        width = ps.getBitmapWidth();
        fontSize = ps.getFontSize();
        marginTopPx = ps.getMarginTop() * 8;
        marginBottomPx = ps.getMarginBottom() * 8;
        marginLeftPx = ps.getMarginLeft() * 8;
        marginRightPx = ps.getMarginRight() * 8;

        // Compute content area geometry
        left = marginLeftPx;
        right = width - marginRightPx;
        center = left + (width - marginLeftPx - marginRightPx) / 2;

        // Compute line height from font size
        lineHeight = fontSize + 6;

        // Compute row height
        rowHeight = fontSize + 6;

        // Create the default typeface
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

        // Initialize Paint objects
        dashedPaint = new Paint();
        dashedPaint.setARGB(255, 0, 0, 0);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{12, 4}, 0));
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setTypeface(typeface);
        dashedPaint.setStrokeWidth(3);

        leftPaint = new Paint();
        leftPaint.setFilterBitmap(true);
        leftPaint.setAntiAlias(true);
        leftPaint.setDither(true);
        leftPaint.setFlags(Paint.SUBPIXEL_TEXT_FLAG);
        leftPaint.setShader(null);
        leftPaint.setTextAlign(Paint.Align.LEFT);
        leftPaint.setTextSize(fontSize);
        leftPaint.setTypeface(typeface);

        centerPaint = new Paint();
        centerPaint.setFilterBitmap(true);
        centerPaint.setAntiAlias(true);
        centerPaint.setDither(true);
        centerPaint.setFlags(Paint.SUBPIXEL_TEXT_FLAG);
        centerPaint.setShader(null);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(fontSize + 4);
        centerPaint.setTypeface(typeface);

        rightPaint = new Paint();
        rightPaint.setTypeface(typeface);
        rightPaint.setFilterBitmap(true);
        rightPaint.setAntiAlias(true);
        rightPaint.setDither(true);
        rightPaint.setFlags(Paint.SUBPIXEL_TEXT_FLAG);
        rightPaint.setShader(null);
        rightPaint.setTextAlign(Paint.Align.RIGHT);
        rightPaint.setTextSize(fontSize);
        rightPaint.setTypeface(typeface);

        // Create TextPaint for StaticLayout-based item name rendering
        textPaint = new TextPaint(leftPaint);

        // Measure Column Width
        qtyWidth = leftPaint.measureText("99 ");
        priceWidth = rightPaint.measureText(" $$9999.99");

        // Get Company info
        this.printerSetting = ps;
        company = ((POSApp) context.getApplicationContext()).getCompany();
        currencySign = company.getCurrencySign();
        decimalPlace = company.getDecimalPlace();
        currencyPosition = company.getCurrencyPosition();

        // Read the settings used to format the order time
        settingsProvider = new AppSettings(context);
        dateFormat = settingsProvider.getDateFormat();
        timeFormat = settingsProvider.getTimeFormat();
    }

    /**
     * Switches the application's resources to the en_US locale
     * if it is not already set.
     */
    private void applyLocale() {
        String[] langAndCountry = "en_US".split("_");
        Locale locale = new Locale(langAndCountry[0], langAndCountry[1]);

        Application app = (POSApp) context.getApplicationContext();
        Configuration config = app.getBaseContext().getResources().getConfiguration();

        if (!config.locale.equals(locale)) {
            config.locale = locale;
            Locale.setDefault(locale);
            app.getBaseContext().getResources()
                    .updateConfiguration(config, app.getBaseContext().getResources().getDisplayMetrics());
        }
    }


    /**
     * Renders the complete receipt to a Bitmap:
     * <ol>
     * <li>Parse the language setting</li>
     * <li>Apply the en_US locale</li>
     * <li>Pre-measure content and allocate the bitmap via
     * {@link #allocateBitmap()}</li>
     * <li>Draw header, items, and footer via the three draw methods</li>
     * <li>Reload the locale setting and apply the en_US locale again</li>
     * </ol>
     */
    public Bitmap renderBitmap() {
        // Parse the language setting
        Integer.parseInt(printerSetting.getLang());

        // Apply locale for text rendering
        applyLocale();

        // Pre-measure and allocate exact-size bitmap + canvas
        allocateBitmap();

        // Draw content (all drawing is offscreen)
        drawHeader();
        drawItems();
        drawFooter();

        // Reload locale setting and apply locale again
        settingsProvider.loadLocale();
        applyLocale();

        return bitmap;
    }

    /**
     * Pre-measures all content lines for this receipt type, sums the required
     * height, allocates an exact-size {@link Bitmap} and attaches a {@link Canvas}.
     *
     * <p>Implementations must replicate the exact text formatting from the
     * corresponding {@code draw}* methods to ensure pixel-accurate measurement.</p>
     */
    protected abstract void allocateBitmap();

    /**
     * Draws the receipt header section onto the canvas,
     * advancing {@code cursorY} past all drawn lines.
     */
    protected abstract void drawHeader();

    /**
     * Draws the receipt items section onto the canvas,
     * advancing {@code cursorY} past all drawn lines.
     */
    protected abstract void drawItems();

    /**
     * Draws the receipt footer section onto the canvas,
     * advancing {@code cursorY} past all drawn lines.
     */
    protected abstract void drawFooter();

}
