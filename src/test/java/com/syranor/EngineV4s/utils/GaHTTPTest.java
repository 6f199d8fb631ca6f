/*
 * Exercises GaHTTP's id-based requests against a local com.sun.net.httpserver server on a free
 * loopback port. The server answers /big with BIG, /png with PNG and any other path with the
 * method, a colon and the request body, and keeps the last request's Content-Type and body in type
 * and got. A request's life is: openHTTP for an id, optional addPostDataHTTP, requestHTTP, polling
 * updateHTTP until it leaves 1, getHTTP and closeHTTP. Callbacks are posted to the main looper, so
 * polling must idle it. The request list is static and is cleared before each test.
 */
package com.syranor.EngineV4s.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.syranor.CrimsonHeart2_KR.Game;
import com.syranor.EngineV4s.GaApp;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GaHTTPTest {
	/**
	 * Ten digits repeated 1200 times give a 12000-byte body, to check that a long reply arrives
	 * whole.
	 */
	static final byte[] BIG = "0123456789".repeat(1200).getBytes();
	/**
	 * A short body with bytes outside ASCII, used to check that binary replies and downloads keep
	 * every byte.
	 */
	static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff };
	HttpServer server;
	String url, type, got;

	@Before
	public void setUp() throws Exception {
		GaHTTP._mHTTPRequestList.clear();
		Game.start();
		// Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				type = ex.getRequestHeaders().getFirst("Content-Type");
				got = new String(ex.getRequestBody().readAllBytes());
				String path = ex.getRequestURI().getPath();
				byte[] out = path.equals("/big") ? BIG : path.equals("/png") ? PNG : (ex.getRequestMethod() + ":" + got).getBytes();
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			}
		});
		server.start();
		// Built from the address and port actually bound, since the port is only known once the
		// server exists.
		url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Polls as the engine does, running the callbacks that async-http posts to the main looper. */
	static int await(int id) throws Exception {
		// updateHTTP gives 1 while a request runs. The loop stops when that changes, or after 500
		// polls 10 ms apart (about five seconds), and the final call returns the state: 2 once
		// finished, even after a refused connection, and 0 for an unknown or closed id.
		for (int i = 0; i < 500 && GaHTTP.updateHTTP(id) == 1; i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		return GaHTTP.updateHTTP(id);
	}

	static String fetch(int id) throws Exception {
		GaHTTP.requestHTTP(id);
		// After success, closeHTTP returns 1 and forgets the id, so updateHTTP then answers 0.
		assertEquals(2, await(id));
		String body = new String(GaHTTP.getHTTP(id));
		assertEquals(1, GaHTTP.closeHTTP(id));
		assertEquals(0, GaHTTP.updateHTTP(id));
		return body;
	}

	@Test
	public void getFormJsonAndBigBody() throws Exception {
		assertEquals("GET:", fetch(GaHTTP.openHTTP(url + "/a", 5000, GaHTTP.HTTP_TYPE__NORMAL)));
		int form = GaHTTP.openHTTP(url, 5000, GaHTTP.HTTP_TYPE__NORMAL);
		GaHTTP.addPostDataHTTP(form, "k", "v 1".getBytes());
		// The form body is URL-encoded, so "v 1" is sent as v+1.
		assertEquals("POST:k=v+1", fetch(form));
		assertTrue(type.startsWith("application/x-www-form-urlencoded"));
		int json = GaHTTP.openHTTP(url, 5000, GaHTTP.HTTP_TYPE__WCF);
		GaHTTP.addPostDataHTTP(json, "n", "a b".getBytes());
		// The WCF type sends a JSON object as application/json, yet the value is still
		// URL-encoded: "a b" arrives as a+b.
		assertEquals("POST:{\"n\":\"a+b\"}", fetch(json));
		assertEquals("application/json", type);
		assertEquals(new String(BIG), fetch(GaHTTP.openHTTP(url + "/big", 5000, GaHTTP.HTTP_TYPE__NORMAL)));
	}

	@Test
	public void requestSyncFromEngineThread() throws Exception {
		final int id = GaHTTP.openHTTP(url + "/s", 5000, GaHTTP.HTTP_TYPE__NORMAL);
		// requestSyncHTTP blocks its caller, so it runs on another thread while this loop keeps
		// idling the main looper, where callbacks are posted, until that thread ends.
		Thread engine = new Thread(new Runnable() {
			@Override
			public void run() {
				GaHTTP.requestSyncHTTP(id);
			}
		});
		engine.start();
		while (engine.isAlive()) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("GET:", new String(GaHTTP.getHTTP(id)));
	}

	@Test
	public void smallBinaryBodyKeepsItsBytes() throws Exception {
		int id = GaHTTP.openHTTP(url + "/png", 5000, GaHTTP.HTTP_TYPE__NORMAL);
		GaHTTP.requestHTTP(id);
		assertEquals(2, await(id));
		assertArrayEquals(PNG, GaHTTP.getHTTP(id));
		assertEquals(1, GaHTTP.closeHTTP(id));
		// downloadHTTP takes the URL, a file name in the files dir, the expected MD5 in hex and a
		// timeout; when the hash matches, closeHTTP returns 1 and the file holds the body.
		int saved = GaHTTP.downloadHTTP(url + "/png", "a.png", "ce226059352ec0dfdd6cc32393c6a03f", 5000);
		assertEquals(2, await(saved));
		assertEquals(1, GaHTTP.closeHTTP(saved));
		assertArrayEquals(PNG, Files.readAllBytes(new File(GaApp._myActivity.getFilesDir(), "a.png").toPath()));
	}

	@Test
	public void downloadsSavedWhenMd5Matches() throws Exception {
		int plain = GaHTTP.downloadHTTP(url + "/d", "d.txt", "8f61ab83c6acab8a073a6d49e1517860", 5000);
		// A name starting with '!' is saved under that same name.
		int bang = GaHTTP.downloadHTTP(url + "/big", "!big.bin", "088fa3ac8aec2f5113b4d064a5f79e5b", 5000);
		assertEquals(2, await(plain));
		assertEquals(2, await(bang));
		assertEquals(1, GaHTTP.closeHTTP(plain));
		assertEquals(1, GaHTTP.closeHTTP(bang));
		File dir = GaApp._myActivity.getFilesDir();
		assertArrayEquals("GET:".getBytes(), Files.readAllBytes(new File(dir, "d.txt").toPath()));
		assertArrayEquals(BIG, Files.readAllBytes(new File(dir, "!big.bin").toPath()));
	}

	@Test
	public void httpProtocolSendsPlusAsBang() throws Exception {
		byte[] reply = GaHTTP.httpProtocol(url + "/p", "ab+c".getBytes(), 5000);
		// httpProtocol posts the data as the form field data with encoding_type and security_type
		// 1, sending '+' as '!'. The server echoes "ab!c", and the returned bytes show '!' turned
		// back into '+'.
		assertEquals("data=ab!c&encoding_type=1&security_type=1", got);
		assertEquals("POST:data=ab+c&encoding_type=1&security_type=1", new String(reply));
	}

	@Test
	public void downloadWithWrongMd5SavesNothing() throws Exception {
		int id = GaHTTP.downloadHTTP(url + "/d", "bad.txt", "00", 5000);
		assertEquals(2, await(id));
		// A hash mismatch makes closeHTTP return -1, and no file is written.
		assertEquals(-1, GaHTTP.closeHTTP(id));
		assertFalse(new File(GaApp._myActivity.getFilesDir(), "bad.txt").exists());
	}

	@Test
	public void refusedConnectionKeepsEntry() throws Exception {
		server.stop(0);
		int id = GaHTTP.openHTTP(url, 5000, GaHTTP.HTTP_TYPE__NORMAL);
		GaHTTP.requestHTTP(id);
		// A refused connection still ends in state 2 but has no body; closeHTTP then returns 0 and
		// keeps the entry, so updateHTTP still gives 2. httpProtocol answers a failed request with
		// the bytes "FALSE".
		assertEquals(2, await(id));
		assertNull(GaHTTP.getHTTP(id));
		assertEquals(0, GaHTTP.closeHTTP(id));
		assertEquals(2, GaHTTP.updateHTTP(id));
		assertEquals("FALSE", new String(GaHTTP.httpProtocol(url, "x".getBytes(), 5000)));
	}

	@Test
	public void unknownIdAnswersNothing() {
		// Calls with an id that was never opened are ignored: posting and requesting do nothing,
		// and the reads give 0 or null.
		GaHTTP.addPostDataHTTP(7, "k", "v".getBytes());
		GaHTTP.requestHTTP(7);
		assertEquals(0, GaHTTP.updateHTTP(7));
		assertNull(GaHTTP.getHTTP(7));
		assertEquals(0, GaHTTP.closeHTTP(7));
	}
}
