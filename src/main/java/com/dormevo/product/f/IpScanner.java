/*
 * Tries all 254 host numbers, .1 to .254, on 32 threads with a 300 ms connect timeout each, so an
 * idle subnet takes about eight rounds, roughly 2.4 seconds.
 */
package com.dormevo.product.f;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Finds the hosts of a /24 prefix (a.b.c) that accept a TCP connection on a port.
 */
public final class IpScanner {

	private static final int TIMEOUT = 300;

	private IpScanner() {
	}

	public static List<String> scanSubnet(final String prefix, final int port) {
		ExecutorService pool = Executors.newFixedThreadPool(32);
		List<Future<String>> results = new ArrayList<Future<String>>();
		for (int i = 1; i < 255; i++) {
			final String ip = prefix + "." + i;
			results.add(pool.submit(() -> {
				Socket socket = new Socket();
				try {
					socket.connect(new InetSocketAddress(ip, port), TIMEOUT);
					return ip;
				} catch (IOException e) {
					return null;
				} finally {
					socket.close();
				}
			}));
		}
		List<String> found = new ArrayList<String>();
		try {
			// Futures are read in submission order, so hosts come back sorted by last number; an
			// exception from any get stops the loop and returns what was found so far.
			for (Future<String> result : results) {
				if (result.get() != null) {
					found.add(result.get());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			pool.shutdownNow();
		}
		return found;
	}
}
