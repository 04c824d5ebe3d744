/*
 * Runs ResumeDlManager, HttpClientManager and StorageInterface against a JDK HttpServer that each
 * test starts on a free port of 127.0.0.1. ResumeDlManager is driven by numbered commands in a
 * fixed order: 0, then 1 for each "url,path,size" entry, then 2, then 3 polled until it gives 0,
 * and only after that 4, 6, 7 and 9 to read results. The handler records every requested path,
 * serves the entries in files as 1 MiB parts, and uses two latches to hold responses open.
 * stopServer releases both latches before stopping the server, so no handler thread stays blocked
 * after a test.
 */
package jp.obririx.pawapuroapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Resumable download, HTTP requests and storage queries against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends StartedActivity {
	/**
	 * Part size in bytes; the handler's part numbering and the sizes of the test files are built
	 * around it.
	 */
	private static final int PART = 1024 * 1024;
	private final Map<String, byte[]> files = new HashMap<>();
	/**
	 * Written from server threads and read from the test thread, hence the synchronized list.
	 */
	private final List<String> requested = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Holds back the second half of /slow.001 until the test counts it down.
	 */
	private final CountDownLatch release = new CountDownLatch(1);
	/**
	 * Keeps /hold from answering until the test counts it down.
	 */
	private final CountDownLatch hold = new CountDownLatch(1);
	private HttpServer server;
	private String base;

	private void serve() throws IOException {
		// Port 0 lets the system choose a free port, and base is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requested.add(path);
		byte[] body;
		if (path.equals("/slow.001")) {
			// half now, the rest once the test releases it
			exchange.sendResponseHeaders(200, 3000);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(new byte[1500]);
				out.flush();
				release.await();
				out.write(new byte[1500]);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return;
		} else if (path.equals("/hold")) {
			try {
				hold.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			body = "late".getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/echo")) {
			body = ("posted " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
					.getBytes(StandardCharsets.UTF_8);
		} else {
			// "/name.NNN": part NNN (1-based, 1 MiB each) of file "name"
			int dot = path.lastIndexOf('.');
			byte[] file = files.get(path.substring(1, dot));
			if (file == null) {
				// An unknown name gets a 404; a length of -1 tells HttpServer there is no body.
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			// For example, "/big.002" gives the name "big", part 2 and from = 1 × 1048576; the
			// body runs one part further or to the file's end, whichever comes first.
			int from = (Integer.parseInt(path.substring(dot + 1)) - 1) * PART;
			// Math.min caps the copy at the file's end, so the last part is shorter and an empty
			// file gives an empty body.
			body = Arrays.copyOfRange(file, from, Math.min(file.length, from + PART));
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@After
	public void stopServer() {
		// Counting down first frees any handler still waiting, so stop can finish.
		release.countDown();
		hold.countDown();
		if (server != null) {
			server.stop(0);
		}
	}

	private static byte[] bytes(int length, int seed) {
		byte[] b = new byte[length];
		for (int i = 0; i < length; i++) {
			// Content depends on the seed, so the files differ from each other and from
			// zero-filled data, and a byte-wise compare catches a misplaced part.
			b[i] = (byte) (i * 31 + seed);
		}
		return b;
	}

	@Test
	public void resumesAPartialFileAndFetchesANewOne() throws Exception {
		serve();
		// 1.5 MiB makes two parts; the first is written to disk beforehand, so only part 2 should
		// be fetched.
		byte[] big = bytes(PART + PART / 2, 1);
		byte[] small = bytes(5000, 2);
		files.put("big", big);
		files.put("small", small);
		File dir = activity.getFilesDir();
		File bigOut = new File(dir, "dl/big.bin");
		File smallOut = new File(dir, "dl/small.bin");
		bigOut.getParentFile().mkdirs();
		Files.write(bigOut.toPath(), Arrays.copyOf(big, PART));

		ResumeDlManager.command(0, null);
		ResumeDlManager.command(1, base + "/big," + bigOut + "," + big.length);
		ResumeDlManager.command(1, base + "/small," + smallOut + "," + small.length);
		// The first start gives 0, and a second start while running gives -1.
		assertEquals(0, ResumeDlManager.command(2, null));
		assertEquals(-1, ResumeDlManager.command(2, null));
		assertTrue(await(() -> ResumeDlManager.command(3, null) == 0));

		assertEquals(0, ResumeDlManager.command(6, null));
		assertEquals(0, ResumeDlManager.command(4, null));
		assertArrayEquals(big, Files.readAllBytes(bigOut.toPath()));
		assertArrayEquals(small, Files.readAllBytes(smallOut.toPath()));
		// Only /big.002 and /small.001 are requested, which shows the existing first MiB of big
		// was kept rather than downloaded again.
		assertEquals(Arrays.asList("/big.002", "/small.001"), requested);
		// Command 7 gives the total size of all entries, here 1572864 + 5000 = 1577864; command 9
		// gives 100 once everything is done.
		assertEquals(big.length + small.length, ResumeDlManager.command(7, null));
		assertEquals(100, ResumeDlManager.command(9, null));
	}

	@Test
	public void failingServerGivesTheErrorResult() throws Exception {
		serve();
		File out = new File(activity.getFilesDir(), "missing.bin");
		ResumeDlManager.command(0, null);
		// Nothing is stored under "missing", so its part request gets a 404.
		ResumeDlManager.command(1, base + "/missing," + out + ",100");
		ResumeDlManager.command(2, null);
		assertTrue(await(() -> ResumeDlManager.command(3, null) == 0));
		assertEquals(2, ResumeDlManager.command(6, null));
		// After the 404, command 6 gives 2 and command 4 gives -108.
		assertEquals(-108, ResumeDlManager.command(4, null));

		ResumeDlManager.command(0, null);
		// Starting after a reset with no entries gives -2.
		assertEquals(-2, ResumeDlManager.command(2, null));
		ResumeDlManager.command(1, base + "/missing," + out + ",0");
		ResumeDlManager.command(2, null);
		assertTrue(await(() -> ResumeDlManager.command(3, null) == 0));
		// The same missing file declared with size 0 ends in -109 instead of -108.
		assertEquals(-109, ResumeDlManager.command(4, null));

		// an empty part, for a file whose folders don't exist yet
		files.put("empty", new byte[0]);
		ResumeDlManager.command(0, null);
		// The folders new/dl don't exist yet and the served part is empty; this case ends in -110.
		ResumeDlManager.command(1, base + "/empty," + new File(activity.getFilesDir(), "new/dl/empty.bin") + ",100");
		ResumeDlManager.command(2, null);
		assertTrue(await(() -> ResumeDlManager.command(3, null) == 0));
		assertEquals(-110, ResumeDlManager.command(4, null));
	}

	@Test
	public void downloadCancelsWhenAnHttpRequestStarts() throws Exception {
		serve();
		ResumeDlManager.command(0, null);
		ResumeDlManager.command(1, base + "/slow," + new File(activity.getFilesDir(), "slow.bin") + ",3000");
		ResumeDlManager.command(2, null);
		// Waits until the first half of the slow part has been sent, so the download is
		// mid-transfer.
		assertTrue(await(() -> requested.contains("/slow.001")));

		HttpClientManager http = HttpClientManager.getInstance();
		// Starting an HTTP request stops the running download, which then ends with command 6
		// giving 1 even though the rest of the body is released right after.
		http.request(base + "/hold", null);
		release.countDown();
		assertTrue(await(() -> ResumeDlManager.command(3, null) == 0));
		assertEquals(1, ResumeDlManager.command(6, null));

		hold.countDown();
		assertTrue(await(() -> !http.isBusy()));
		// The held request still completes once released, and its body is kept in the client's
		// output stream.
		assertEquals("late", http.getOutputStream().toString());
	}

	@Test
	public void httpGetAndPostReportStatusAndBody() throws Exception {
		serve();
		HttpClientManager http = HttpClientManager.getInstance();
		// A non-null second argument is sent as the request body, which /echo returns after
		// "posted ".
		assertTrue(http.request(base + "/echo", "a=1&b=2"));
		assertTrue(await(() -> !http.isBusy()));
		assertEquals(200, http.getStatus());
		assertEquals(0, http.getError());
		assertEquals("posted a=1&b=2", http.getOutputStream().toString());

		http.request(base + "/none.001", null);
		assertTrue(await(() -> !http.isBusy()));
		assertEquals(404, http.getStatus());
		// The 404 shows as status 404 and as error code 3.
		assertEquals(3, http.getError());
		http.close();
	}

	@Test
	public void storageQueriesGiveTheAppDirectories() {
		assertEquals(activity.getApplicationInfo().dataDir + "/", StorageInterface.GetLocalDirectory(0));
		assertEquals(activity.getCacheDir() + "/", StorageInterface.GetLocalDirectory(2));
		assertEquals(activity.getFilesDir() + "/", StorageInterface.GetLocalDirectory(3));
		assertEquals(activity.getApplicationInfo().dataDir + "/ASSETS/", StorageInterface.GetLocalDirectory(4));
		File data = android.os.Environment.getDataDirectory();
		// Free space is compared in KiB with a tolerance of 1024, since it can change between the
		// two reads; total space is in MiB and compared exactly.
		assertEquals(data.getFreeSpace() / 1024, StorageInterface.GetStorageSpace(0, 0), 1024);
		assertEquals(data.getTotalSpace() / (1024 * 1024), StorageInterface.GetStorageSpace(1, 1));
		assertTrue(StorageInterface.GetStorageSpace(1, 1) > 0);
	}
}
