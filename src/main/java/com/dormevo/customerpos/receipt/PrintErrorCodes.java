package com.dormevo.customerpos.receipt;

import com.dormevo.customerpos.R;
import com.epson.epsonio.EpsonIoException;
import com.starmicronics.stario.StarIOPortException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Maps a printing failure to the message shown to the user.
 */
public final class PrintErrorCodes {

    /**
     * @param e the failure of a print or printer request
     * @return the string resource id of its message
     */
    public static int getMessageResId(Exception e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof SocketTimeoutException || e instanceof NoRouteToHostException
                || e instanceof StarIOPortException || e instanceof EpsonIoException) {
            return R.string.errorPrinterConnect;
        }
        if (e instanceof IOException) {
            return R.string.errorPrinterIo;
        }
        return R.string.errorPrinter;
    }
}
