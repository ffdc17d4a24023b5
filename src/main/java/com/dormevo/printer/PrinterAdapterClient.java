/*
 * Talks plain HTTP to a printer adapter at the given address: getServiceNames lists its printers,
 * and print posts raw bytes to one of them. Both go through open for the URL and timeouts and
 * through check, which turns any status other than 200 into an IOException. Both also disconnect
 * in finally.
 */
package com.dormevo.printer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of a printer adapter: HTTP on port 8080.
 * GET /printers lists the service (printer) names, one a line;
 * POST /print?name=SERVICE sends the raw printer bytes to that printer.
 */
public final class PrinterAdapterClient {

    public static final int PORT = 8080;

    private static final int TIMEOUT = 5000;

    private PrinterAdapterClient() {
    }

    public static String[] getServiceNames(String ip) throws IOException {
        HttpURLConnection conn = open(ip, "/printers");
        try {
            check(conn);
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            List<String> names = new ArrayList<String>();
            String line;
            while ((line = in.readLine()) != null) {
                // Each line is trimmed and blank lines are skipped, so a trailing newline adds no
                // empty name.
                if (line.trim().length() > 0) {
                    names.add(line.trim());
                }
            }
            in.close();
            return names.toArray(new String[names.size()]);
        } finally {
            conn.disconnect();
        }
    }

    public static void print(String ip, String service, byte[] data) throws IOException {
        // The service name is URL-encoded, so "Kitchen 1" becomes name=Kitchen+1.
        HttpURLConnection conn = open(ip, "/print?name=" + URLEncoder.encode(service, "UTF-8"));
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Declares the body length up front, so the body is streamed with that Content-Length.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            // The status is read only after the body is written, so a rejection surfaces after the
            // whole upload.
            check(conn);
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String ip, String path) throws IOException {
        // The ip is inserted unchanged, followed by :8080 and the path.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + ip + ":" + PORT + path).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        // 5000 ms for connecting and for each read.
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static void check(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("printer adapter answered " + code);
        }
    }
}
