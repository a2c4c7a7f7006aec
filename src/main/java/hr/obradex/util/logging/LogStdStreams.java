package hr.obradex.util.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Sends System.out and System.err into a log file, optionally also to the console. A log file
 * longer than the given size is moved aside (to name.1) before a new one is started.
 */
public class LogStdStreams {

	private static String logFileName = null;
	private static PrintStream logStream = null;

	/**
	 * Starts the log file fileName with the line header. With stdOut the output also still goes
	 * to the console. maxKB is the size in kilobytes above which the old file is rotated first.
	 * A failure is printed and the streams are left as they were.
	 */
	public static synchronized void initializeErrorLogging(String fileName, String header, boolean stdOut, int maxKB) {
		try {
			// Rotating before opening means the file opened below is the new one when rotation
			// happened. 1024L keeps the product in long, for no int overflow.
			rotate(fileName, maxKB * 1024L);
			// Append mode: a file under the limit keeps its earlier content.
			final OutputStream file = new FileOutputStream(fileName, true);
			// The console is captured before setOut; after it, System.out would write back into
			// this same stream.
			final PrintStream console = System.out;
			OutputStream out = file;
			if (stdOut) {
				out = new OutputStream() {
					public void write(int b) throws IOException {
						console.write(b);
						file.write(b);
					}

					public void write(byte[] b, int off, int len) throws IOException {
						console.write(b, off, len);
						file.write(b, off, len);
					}

					public void flush() throws IOException {
						console.flush();
						file.flush();
					}

					// Closing closes only the file; the console stays open.
					public void close() throws IOException {
						file.close();
					}
				};
			}
			// Autoflush flushes on each println, so lines reach the file without an explicit
			// flush.
			logStream = new PrintStream(out, true);
			logFileName = fileName;
			logStream.println(header);
			System.setOut(logStream);
			System.setErr(logStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Name of the current log file, null before initializeErrorLogging. */
	public static String getLogFileName() {
		return logFileName;
	}

	/** The stream System.out and System.err write to, null before initializeErrorLogging. */
	public static PrintStream getLogStream() {
		return logStream;
	}

	/**
	 * Moves the file fileName to fileName.1 (replacing an older one) when it is longer than
	 * maxSize bytes; rotate(name, 0) always moves a non-empty file.
	 */
	public static void rotate(String fileName, long maxSize) {
		File f = new File(fileName);
		if (f.isFile() && f.length() > maxSize) {
			File old = new File(fileName + ".1");
			// The older copy is deleted first, because renameTo may fail when the target exists.
			old.delete();
			if (!f.renameTo(old)) {
				System.err.println("LogStdStreams: cannot rotate " + fileName);
			}
		}
	}
}
