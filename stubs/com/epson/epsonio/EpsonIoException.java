// Stand-in for the Epson io library's exception (the real library cannot be had here). Status 7 means "busy".
package com.epson.epsonio;

public class EpsonIoException extends Exception {

    private final int status;

    public EpsonIoException(int status) {
        super("Epson io status " + status);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
