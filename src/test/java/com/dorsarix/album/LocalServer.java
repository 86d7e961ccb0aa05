/*
 * Starts the replacement album server on a free loopback port with a new temporary data directory,
 * sends the JVM's HTTP traffic to it through the proxy settings, and returns the server's state
 * for the test to read. Each call starts a server with empty state.
 */
package com.dorsarix.album;

import albumserver.AlbumServer;
import albumserver.AlbumState;

import java.io.IOException;
import java.nio.file.Files;

/**
 * Starts the replacement album server (stubs/) on loopback with fresh state and points the JVM's
 * HTTP proxy at it, so the app's own requests to the album hosts reach it unchanged.
 */
public final class LocalServer {

	public static AlbumState start() throws IOException {
		// Port 0 lets the operating system choose a free port, which is then read back from the
		// server's bound address.
		int port = AlbumServer.start(0, Files.createTempDirectory("albumserver").toFile()).getAddress().getPort();
		// Java's standard HTTP proxy properties send plain HTTP connections opened after this
		// point through the local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return AlbumServer.state();
	}
}
