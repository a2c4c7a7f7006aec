package hr.obradex.util;

import hr.obradex.update.Update002;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;

/**
 * File helpers.
 */
public class FunFile {

	private FunFile() {
	}

	/** Copies the file from_name to to_name (or into the directory to_name). */
	public static void copy(String from_name, String to_name) throws IOException {
		Update002.copy(from_name, to_name);
	}

	/** Deletes a file or an empty directory; a missing or protected one is an error. */
	public static void delete(String fileName) {
		Update002.delete(fileName);
	}

	/** Writes text to the file name in UTF-8, replacing what was there. */
	public static void toFileUTF8(String name, String text) throws IOException {
		// The FileOutputStream truncates an existing file before anything is written.
		Writer out = new OutputStreamWriter(new FileOutputStream(name), "UTF-8");
		try {
			out.write(text);
		} finally {
			// Closing flushes the encoder's buffered bytes, so without it the file can end up
			// short or empty.
			out.close();
		}
	}

	/** The whole file as bytes. */
	public static byte[] File_to_Byte(String name) throws IOException {
		return Files.readAllBytes(new File(name).toPath());
	}

	/** The extension of the file name after the last dot, "" when there is none. */
	public static String GetExt(String path) {
		String name = new File(path).getName();
		int i = name.lastIndexOf('.');
		// For example, "dir.v1/a.tar.gz" gives "gz", ".profile" gives "profile" and "x." gives "".
		// Dots in directory names are ignored because only getName() is searched.
		return (i < 0) ? "" : name.substring(i + 1);
	}

	/** Writes text as a PDF (one line per row, as FunPDF.string_to_pdf does) to the file name. */
	public static void toPDF(String name, String text) throws IOException {
		String temp = FunPDF.string_to_pdf(text);
		// An empty path from string_to_pdf is treated as failure.
		if (temp.length() == 0) {
			throw new IOException("PDF nije napravljen: " + name);
		}
		copy(temp, name);
		// The temp file is removed only after the copy succeeds. The result of delete() is
		// ignored.
		new File(temp).delete();
	}

	/** Writes the pages of prvi and then those of drugi into izlaz. */
	public static void concat(String izlaz, String prvi, String drugi) throws Exception {
		FunPDF_2.concat(izlaz, prvi, drugi);
	}
}
