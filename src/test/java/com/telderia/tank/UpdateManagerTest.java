/*
 * Tests Main's update calls against a local HTTP server that sends 5000 zero bytes for /tank.apk
 * and a 404 for any other path. The install shows up as an activity started on the application.
 * The latch tells the failing test that the server has answered.
 */
package com.telderia.tank;

import static com.telderia.tank.AppTest.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	private HttpServer server;
	private String base;
	private final CountDownLatch asked = new CountDownLatch(1);
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void serve() throws Exception {
		Start.launch();
		// Port 0 lets the system pick a free port, which is read back into base below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				boolean found = exchange.getRequestURI().getPath().equals("/tank.apk");
				// The length 5000 is what the download reports as the APK size; -1 sends the 404
				// with no body.
				exchange.sendResponseHeaders(found ? 200 : 404, found ? 5000 : -1);
				exchange.getResponseBody().write(new byte[found ? 5000 : 0]);
				exchange.close();
				asked.countDown();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void completeDownloadIsInstalled() throws Exception {
		Main.updateApk(base + "/tank.apk");
		Intent install = null;
		// Polls up to 100 times at 100 ms, about 10 s in all, for the install intent from the
		// download thread.
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(100);
			install = shadowOf(app).getNextStartedActivity();
		}
		Main.getProgress(21);
		Main.getApkSize(22);
		// 100 is 5000*100/5000, reached once every byte is read.
		assertEquals("100", lua(21));
		assertEquals("5000", lua(22));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(5000, new File(install.getData().getPath()).length());
	}

	@Test
	public void missingApkInstallsNothing() throws Exception {
		Main.updateApk(base + "/missing.apk");
		// The latch only shows that the server has answered; the sleep gives the download thread
		// time to fail before progress is read.
		asked.await(10, TimeUnit.SECONDS);
		Thread.sleep(500);
		Main.getProgress(23);
		// Progress stays 0 because getInputStream throws on the 404 before any byte is counted.
		assertEquals("0", lua(23));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
