/*
 * Prints an order as one image. print picks the renderer by the setting's id. toEscPos wraps the
 * bitmap, converted by raster, in the setting's command bytes for each copy. send then routes the
 * bytes by printer type to TCP, Bluetooth RFCOMM, USB bulk transfer, the StarIO port or the
 * printer adapter over HTTP, or it refuses them. The static builders share no state, and each
 * sender opens and closes its own connection within the call.
 */
package com.dormevo.customerpos.receipt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.util.AppPaths;
import com.dormevo.printer.PrinterAdapterClient;
import com.starmicronics.stario.StarIOPort;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Prints an order: renders it to a bitmap, turns that into ESC/POS bytes and sends them
 * over the printer's connection type.
 */
public final class ReceiptPrintJob {

    /**
     * Service record UUID for the RFCOMM socket that sendBluetooth opens.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Used by the renderers, for the USB system service and for the StarIO port.
     */
    private final Context context;

    public ReceiptPrintJob(Context context) {
        this.context = context;
    }

    /**
     * Prints the order: a receipt on printers 11-13, a kitchen ticket on the others.
     */
    public void print(POSPrinterSetting ps, Order order, List<OrderItem> items,
                      boolean openDrawer, boolean reprint) throws Exception {
        // Only setting ids 11, 12 and 13 print the customer receipt, which gets the logo and may
        // open the drawer. Any other id prints a kitchen ticket, which may beep instead.
        boolean kitchen = ps.getId() != 11 && ps.getId() != 12 && ps.getId() != 13;
        Bitmap bitmap;
        if (kitchen) {
            bitmap = ReceiptBitmapRenderer.render(context, order, items, ps, reprint);
        } else {
            bitmap = withLogo(context, ps, OrderReceiptRenderer.render(context, order, items, ps));
        }
        send(ps, toEscPos(ps, bitmap, openDrawer, kitchen));
    }

    /**
     * Puts the printer's logo, if its file exists, centred above the receipt.
     */
    public static Bitmap withLogo(Context context, POSPrinterSetting ps, Bitmap receipt) {
        // A blank logo name skips the file read. A missing or undecodable file gives null from
        // decodeFile, and the receipt is then returned unchanged.
        Bitmap logo = TextUtils.isEmpty(ps.getLogoName()) ? null
                : BitmapFactory.decodeFile(AppPaths.baseDir + "/" + ps.getLogoName());
        if (logo == null) {
            return receipt;
        }
        int width = receipt.getWidth();
        // Only a logo wider than the receipt is scaled, and it keeps its ratio: 800x200 on a
        // 576-wide receipt becomes 576x144. max(1, …) keeps a very flat logo at least one row
        // high.
        if (logo.getWidth() > width) {
            logo = Bitmap.createScaledBitmap(logo, width,
                    Math.max(1, logo.getHeight() * width / logo.getWidth()), true);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, logo.getHeight() + receipt.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Paints the margins beside a narrower logo white, which raster leaves unprinted.
        canvas.drawColor(Color.WHITE);
        // A narrower logo is centred, so 400 wide on 576 starts at x = 88. The receipt follows
        // directly below the logo.
        canvas.drawBitmap(logo, (width - logo.getWidth()) / 2, 0, null);
        canvas.drawBitmap(receipt, 0, logo.getHeight(), null);
        return bitmap;
    }

    /**
     * ESC/POS bytes for each copy: initial command, drawer (receipt), raster image, feed,
     * cut, beep (kitchen, when enabled).
     */
    public static byte[] toEscPos(POSPrinterSetting ps, Bitmap bitmap, boolean openDrawer,
                                  boolean kitchen) {
        // Converted once and reused for every copy.
        byte[] raster = raster(bitmap);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A print number of 0 or less yields an empty byte array.
        for (int i = 0; i < ps.getPrintNum(); i++) {
            write(out, hex(ps.getCommInitial()));
            // The drawer command goes only with a receipt, and only when openDrawer asks for it.
            if (openDrawer && !kitchen) {
                write(out, hex(ps.getCommDrawer()));
            }
            write(out, raster);
            // ESC d 4 feeds four lines before the cut command.
            write(out, new byte[]{0x1B, 0x64, 4});
            write(out, hex(ps.getCommCut()));
            if (kitchen && ps.isEnableBeep()) {
                write(out, hex(ps.getCommBeep()));
            }
        }
        return out.toByteArray();
    }

    /**
     * GS v 0: width/8 bytes a row, most significant bit first, 1 for a dark pixel.
     */
    static byte[] raster(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Rows are padded to whole bytes: a width of 10 pixels needs 2 bytes, and the last 6 bits
        // stay 0.
        int rowBytes = (w + 7) / 8;
        byte[] data = new byte[8 + rowBytes * h];
        // GS v 0 header. data[3], the mode byte, stays 0. Next come the width in bytes and the
        // height in dots, each low byte first: 600 rows give 88 and 2, since 2*256+88 = 600.
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[4] = (byte) rowBytes;
        data[5] = (byte) (rowBytes >> 8);
        data[6] = (byte) h;
        data[7] = (byte) (h >> 8);
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                int c = row[x];
                // Integer luma with 299/587/114 weights. Pure red (255,0,0) gives 76 and prints
                // dark, while mid grey at 128 gives 128 and stays white.
                int luma = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                // Pixels less than half opaque stay white whatever their colour.
                if (Color.alpha(c) >= 128 && luma < 128) {
                    // The most significant bit is the leftmost pixel, so x = 9 sets bit 0x40 of
                    // byte 1 in its row.
                    data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    /**
     * Parses a command such as "1b,40": comma separated hex bytes.
     */
    static byte[] hex(String command) {
        // A null or blank command adds nothing to the output, so an unset drawer, cut or beep
        // command is skipped.
        if (command == null || command.trim().isEmpty()) {
            return new byte[0];
        }
        String[] parts = command.split(",");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Each part is read as hex and cut to its low byte: "1b" gives 0x1B and "1ff" gives
            // 0xFF. A part that is not hex throws NumberFormatException out through toEscPos.
            bytes[i] = (byte) Integer.parseInt(parts[i].trim(), 16);
        }
        return bytes;
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    /**
     * Sends the bytes by the printer type (values of the printerType*Values arrays).
     */
    private void send(POSPrinterSetting ps, byte[] data) throws Exception {
        // Types 12, 13, 22 and 50 go over Bluetooth. Types 11, 21, 51, 14 and 24 go over raw USB,
        // 15 and 25 through the StarIO port, and 16 and 26 through the printer adapter. Type 17 is
        // refused, and any other value goes over TCP to the setting's ip and port.
        switch (ps.getPrinterType()) {
            case 12:
            case 13:
            case 22:
            case 50:
                sendBluetooth(ps.getBtName(), data);
                break;
            case 11:
            case 21:
            case 51:
            case 14:
            case 24:
                sendUsb(ps.getUsbName(), data);
                break;
            case 15:
            case 25:
                // The USB name serves as the StarIO port name, with empty settings and a 10000 ms
                // timeout. The port is released even when the write throws.
                StarIOPort port = StarIOPort.getPort(ps.getUsbName(), "", 10000, context);
                try {
                    port.writePort(data, 0, data.length);
                } finally {
                    StarIOPort.releasePort(port);
                }
                break;
            case 16:
            case 26:
                PrinterAdapterClient.print(ps.getHostingIp(), ps.getServiceName(), data);
                break;
            case 17:
                throw new IOException("A cloud printer prints from the Print button");
            default:
                sendTcp(ps.getIp(), ps.getPort(), data);
        }
    }

    private static void sendTcp(String ip, int port, byte[] data) throws IOException {
        Socket socket = new Socket();
        try {
            // Connecting and each read wait at most 5000 ms. The socket is closed whether or not
            // the write succeeds.
            socket.connect(new InetSocketAddress(ip, port), 5000);
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } finally {
            socket.close();
        }
    }

    private static void sendBluetooth(String address, byte[] data) throws IOException {
        // The stored Bluetooth name is passed as the device address, and the socket opens and
        // closes within this call.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                .createRfcommSocketToServiceRecord(SPP_UUID);
        try {
            socket.connect();
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } finally {
            socket.close();
        }
    }

    /**
     * Writes to the first bulk-out endpoint of the named device, or of any attached device.
     */
    private void sendUsb(String name, byte[] data) throws IOException {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // A null name, or one absent from the device list, falls back to scanning every attached
        // device.
        UsbDevice named = name == null ? null : manager.getDeviceList().get(name);
        Collection<UsbDevice> devices = named != null ? Collections.singleton(named)
                : manager.getDeviceList().values();
        for (UsbDevice device : devices) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface usbInterface = device.getInterface(i);
                for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                    // The first bulk OUT endpoint found, in device, interface and endpoint order,
                    // gets the whole job. No later device is tried after that write, whether it
                    // succeeds or fails.
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                            && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        writeUsb(manager.openDevice(device), usbInterface, endpoint, data);
                        return;
                    }
                }
            }
        }
        // Reached when no attached device has a bulk OUT endpoint, including when no device is
        // attached at all.
        throw new IOException("No USB printer attached");
    }

    private static void writeUsb(UsbDeviceConnection connection, UsbInterface usbInterface,
                                 UsbEndpoint endpoint, byte[] data) throws IOException {
        // openDevice gives null when the app has no permission for the device, and that ends up
        // here as an IOException.
        if (connection == null) {
            throw new IOException("No permission for the USB printer");
        }
        try {
            // With force set to true, a kernel driver holding the interface is detached first.
            connection.claimInterface(usbInterface, true);
            // Sent in chunks of up to 16384 bytes with a 5000 ms timeout each: 40000 bytes go as
            // 16384, 16384 and 7232.
            for (int offset = 0; offset < data.length; offset += 16384) {
                int length = Math.min(16384, data.length - offset);
                if (connection.bulkTransfer(endpoint, data, offset, length, 5000) < 0) {
                    throw new IOException("USB write failed");
                }
            }
            connection.releaseInterface(usbInterface);
        } finally {
            // Closing in finally frees the connection even when a chunk fails.
            connection.close();
        }
    }
}
