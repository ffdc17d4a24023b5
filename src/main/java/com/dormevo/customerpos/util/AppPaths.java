package com.dormevo.customerpos.util;

import android.os.Environment;

import com.dormevo.product.util.BasePaths;

/**
 * All path settings.
 */
public final class AppPaths extends BasePaths {

    /**
     * The app directory on external storage.
     */
    public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/WnOPOS-Customer";

    /**
     * The report directory.
     */
    public static final String reportDir = baseDir + "/report";


    /**
     * The path of the first logo.
     */
    public static final String logoPath = baseDir + "/logo.png";

    /**
     * The path of the second logo.
     */
    public static final String logo2Path = baseDir + "/logo2.png";

    /**
     * The path of the third logo.
     */
    public static final String logo3Path = baseDir + "/logo3.png";

    /**
     * The root directory of the data folders.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/WnOPOS-Customer";

    /**
     * The database directory.
     */
    public static final String dbDir = rootDir + "/db";

    /**
     * The import directory.
     */
    public static final String importDir = rootDir + "/import";

    /**
     * The export directory.
     */
    public static final String exportDir = rootDir + "/export";

    /**
     * The printout directory.
     */
    public final static String printDir = baseDir + "/print";

}
