/*
 * Redirects System.out into a buffer while echoing each byte to the original console, and calls()
 * picks out the buffered lines that start with "engine: ". start() keeps only the first System.out
 * it sees, so repeated starts don't chain through earlier capture streams.
 */
package jp.obririx.pawapuroapp;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads the lines the engine stand-in prints on System.out (still echoed to the console). */
public final class EngineLog {
	private static final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private static PrintStream console;

	private EngineLog() {
	}

	/** Starts a fresh capture. */
	public static synchronized void start() {
		if (console == null) {
			console = System.out;
		}
		buffer.reset();
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				// The buffer write is locked on the class because printing threads and calls() may
				// run at the same time.
				synchronized (EngineLog.class) {
					buffer.write(b);
				}
				console.write(b);
			}
		}, true));
	}

	/** The engine's whole lines so far (not one still being printed), without the "engine: " prefix. */
	public static synchronized List<String> calls() {
		List<String> calls = new ArrayList<>();
		String text = buffer.toString(StandardCharsets.UTF_8);
		// Cutting at the last newline drops a partly printed line; with no newline, lastIndexOf
		// gives -1 and nothing is kept.
		for (String line : text.substring(0, text.lastIndexOf('\n') + 1).split("\n")) {
			if (line.startsWith("engine: ")) {
				// 8 skips the length of "engine: ".
				calls.add(line.substring(8).trim());
			}
		}
		return calls;
	}
}
