/*
 * STAND-IN, not a real device: a small printer program for trying and testing the print jobs
 * on this machine. It listens on 127.0.0.1 only and saves each job's bytes to a file.
 * A connection that starts with "GET " or "POST" is served as the printer adapter's HTTP
 * protocol (see com.dormevo.printer.PrinterAdapterClient); any other connection is a raw
 * printer job, read to its end.
 *
 * Usage: java -cp target/classes com.dormevo.stub.PrinterStandIn PORT FOLDER [ADAPTER_PORT [NAME...]]
 *   PORT          raw printer port, e.g. 9100 (point a Network printer at 127.0.0.1:PORT)
 *   FOLDER        where each job is saved as job-<time>-<n>-<port or adapter-NAME>.bin
 *   ADAPTER_PORT  a second port served the same way; the adapter client uses 8080
 *   NAME...       printer names the adapter lists (default: StandIn)
 */
package com.dormevo.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PrinterStandIn {

    private static final AtomicInteger COUNT = new AtomicInteger();

    private final ServerSocket server;
    private final File folder;
    private final List<String> names;

    private PrinterStandIn(int port, File folder, List<String> names) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.folder = folder;
        this.names = names;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: PrinterStandIn PORT FOLDER [ADAPTER_PORT [NAME...]]");
            System.exit(2);
        }
        File folder = new File(args[1]);
        folder.mkdirs();
        List<String> names = args.length > 3 ? Arrays.asList(args).subList(3, args.length)
                : Arrays.asList("StandIn");
        List<Integer> ports = new ArrayList<>();
        ports.add(Integer.parseInt(args[0]));
        if (args.length > 2) {
            ports.add(Integer.parseInt(args[2]));
        }
        for (int port : ports) {
            final PrinterStandIn standIn = new PrinterStandIn(port, folder, names);
            new Thread(standIn::accept, "printer-stand-in-" + port).start();
            System.out.println("Printer stand-in on 127.0.0.1:" + port + ", jobs in " + folder);
        }
    }

    private void accept() {
        while (true) {
            try {
                final Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            byte[] head = readFully(in, 4);
            String start = new String(head, StandardCharsets.ISO_8859_1);
            if (start.equals("GET ") || start.equals("POST")) {
                serveHttp(start, in, socket.getOutputStream());
            } else {
                ByteArrayOutputStream job = new ByteArrayOutputStream();
                job.write(head);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    job.write(buffer, 0, n);
                }
                if (job.size() > 0) {
                    save(String.valueOf(server.getLocalPort()), job.toByteArray());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private void serveHttp(String start, InputStream in, OutputStream out) throws IOException {
        String[] request = (start + readLine(in)).split(" ");
        int length = 0;
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = readFully(in, length);
        String path = request.length > 1 ? request[1] : "";
        String name = path.startsWith("/print?name=")
                ? URLDecoder.decode(path.substring(12), "UTF-8") : null;
        String answer;
        int code = 200;
        if (request[0].equals("GET") && path.equals("/printers")) {
            StringBuilder list = new StringBuilder();
            for (String n : names) {
                list.append(n).append('\n');
            }
            answer = list.toString();
        } else if (request[0].equals("POST") && name != null && names.contains(name)) {
            save("adapter-" + name.replaceAll("[^A-Za-z0-9_-]", "_"), body);
            answer = "OK\n";
        } else {
            code = 404;
            answer = "Not found\n";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found")
                + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    /**
     * Writes the job under a temporary name first, so a reader never sees half a job.
     */
    private void save(String source, byte[] data) throws IOException {
        String name = "job-" + System.currentTimeMillis() + "-" + COUNT.incrementAndGet() + "-" + source;
        File part = new File(folder, name + ".part");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(data);
        }
        File file = new File(folder, name + ".bin");
        if (!part.renameTo(file)) {
            throw new IOException("cannot rename " + part);
        }
        System.out.println("Saved " + data.length + " bytes to " + file);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int done = 0;
        int n;
        while (done < length && (n = in.read(data, done, length - done)) > 0) {
            done += n;
        }
        return done == length ? data : Arrays.copyOf(data, done);
    }
}
