package hr.obradex.stubs;

/*
 * STAND-IN helper (tests and local try-out only): makes the throw-away PKCS12 keystore that the
 * code loads from the ERACUN/ER_CERT and FIS/FISCERTIFIKAT settings before it calls a service (the
 * real ones are the company's FINA certificates). It runs the JDK's keytool; nothing is committed.
 *
 * Try-out: java -cp <classes> hr.obradex.stubs.StubKeystore /tmp/stub.p12 <password>
 */

import java.io.File;
import java.io.IOException;

public class StubKeystore {

	/** Creates a PKCS12 file with one RSA key entry and its self-signed certificate. */
	public static File create(File file, String password) throws IOException, InterruptedException {
		if (file.exists() && !file.delete()) {
			throw new IOException("cannot replace " + file);
		}
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-storetype", "PKCS12",
				"-keystore", file.getAbsolutePath(), "-storepass", password, "-keypass", password,
				"-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
				"-dname", "CN=Stand-in, OU=test, O=test, C=HR")
				.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0) {
			throw new IOException("keytool failed: " + out);
		}
		return file;
	}

	public static void main(String[] args) throws Exception {
		System.out.println("Keystore: " + create(new File(args[0]), args[1]).getAbsolutePath());
	}
}
