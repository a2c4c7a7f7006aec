package hr.obradex.update;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Kontrola instalacije: every file listed in tfile_t (paths relative to the program directory,
 * kept by Ins001) is checked against the update server (setting fileAddress). A file that is
 * missing in destinationDir, or whose size differs from the server's, is downloaded and put in
 * place. Update001 runs it after a new version, Tim001/2/3 when a remote-support program is
 * missing. Progress goes to the Update003 window as "records", "value", "list" and "greska".
 */
public class Update003_1 implements ProgressBean {

  private PropertyChangeListener listener;
  private double status;
  private volatile boolean prekid = false;

  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String fileAddress = "";
  String destinationDir = "";

  Connection con;

  /** Identifier of file separator on current system. */
  String filesep = "\\";

static final Logger logger = Logger.getLogger("hr.obradex.update.Update003_1");


/**
 * args are the callers' session arguments ([6] "Update001" or "NO_EXIT", read by Update003;
 * Update001 adds the installed date and version in [7] and [8]). The control needs none of them:
 * server, directory and file list come from the settings and tfile_t.
 */
public Update003_1(String[] args) {

    filesep = System.getProperty("file.separator", "\\");
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      logger.throwing("Update003_1","IniXml()",ep);
      ep.printStackTrace();
    }

    dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
    dbUser          = IniXml.opcije.get("dbUser", "N/A");
    dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
    fileAddress     = IniXml.opcije.get("fileAddress", "N/A");
    destinationDir  = IniXml.opcije.get("destinationDir", System.getProperty("user.dir"));

    try {
      Class.forName(dbDriver);
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

}


@Override
public void addPropertyChangeListener(PropertyChangeListener listener) {
  Assert.isNotEDT();
  this.listener = listener;
  }


/**
 * Update003 passes only empty strings here, so the work uses what the constructor got.
 */
@Override
public void start(String[] params) {
  Assert.isNotEDT();
  this.status = 0;
  this.prekid = false;
  this.obrada();
}

/**
 * Stops the control before the next file; a file already being downloaded is finished.
 */
@Override
public void cancel() {
    Assert.isNotEDT();
    prekid = true;
}


@Override
public double getStatus() {
  Assert.isNotEDT();
  return this.status;
}


private boolean obrada()
{
    Vector<String> datoteke = new Vector<String>();
    try {
      Statement stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery("select datoteka from tfile_t order by oid");
      while (rs.next()) {
        String datoteka = Fun.myGetString(rs, "datoteka").trim();
        if (datoteka.length() > 0) datoteke.add(datoteka);
      }
      rs.close();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      // Only a failed query is an error here. An empty list sends "records" with 0, skips the loop
      // and returns true.
      fire("greska", "", "Gre\u0161ka kod \u010ditanja popisa datoteka (tfile_t) !");
      return false;
    }

    fire("records", Long.valueOf(0), Long.valueOf(datoteke.size()));
    fire("list", "", "Kontrola instalacije - datoteka: " + datoteke.size() + "\n");

    int greske = 0;
    for (int i = 0; i < datoteke.size(); i++) {
      // The cancel flag is checked before each file. The file in progress is finished, and files
      // not yet reached are neither checked nor counted as errors.
      if (prekid) {
        fire("list", "", "Kontrola prekinuta.\n");
        break;
      }
      String datoteka = datoteke.get(i);
      File local = new File(destinationDir + filesep + datoteka);
      try {
        URLConnection urlConnection = new URL(fileAddress + datoteka).openConnection();
        urlConnection.setConnectTimeout(30000);
        urlConnection.setReadTimeout(30000);
        // The value is -1 when the server gives no length. In that case the file is always
        // downloaded again.
        long velicina = urlConnection.getContentLengthLong();
        // Only the size is compared. A local file of the same size but with different content is
        // reported as OK.
        if (local.isFile() && velicina >= 0 && local.length() == velicina) {
          // The connection was opened only to read its headers. Closing the stream releases it
          // without reading the body.
          urlConnection.getInputStream().close();
          fire("list", "", datoteka + " - OK\n");
        } else {
          preuzmi(urlConnection, local);
          fire("list", "", datoteka + " - preuzeto\n");
        }
      } catch (Exception e) {
        e.printStackTrace();
        greske++;
        fire("list", "", datoteka + " - GRE\u0160KA: " + e + "\n");
      }
      // Example: after 5 of 20 files, status = 0.25.
      this.status = (double) (i + 1) / datoteke.size();
      fire("value", Long.valueOf(i), Long.valueOf(i + 1));
    }

    if (greske > 0) {
      fire("greska", "", "Gre\u0161ka kod preuzimanja datoteka: " + greske + " - poku\u0161ajte kasnije");
      return false;
    }
    return true;
}


/**
 * Reads the opened connection into local + ".new" and only then copies it over local, so a
 * broken download never replaces a working file. Missing directories are created.
 */
static void preuzmi(URLConnection urlConnection, File local) throws IOException {
    // getAbsoluteFile gives a parent even for a bare relative name. If the directories cannot be
    // created, opening the output stream throws.
    File parent = local.getAbsoluteFile().getParentFile();
    if (parent != null && !parent.exists()) parent.mkdirs();
    String novi = local.getPath() + ".new";
    InputStream is = null;
    OutputStream os = null;
    try {
      is = urlConnection.getInputStream();
      os = new BufferedOutputStream(new FileOutputStream(novi));
      // The 64 KiB buffer is copied chunk by chunk, so a file of any size passes through without
      // being held whole in memory.
      byte[] buf = new byte[1024 * 64];
      int bytesRead;
      while ((bytesRead = is.read(buf)) != -1) {
        os.write(buf, 0, bytesRead);
      }
    } finally {
      // Both streams are closed even when reading fails. The copy below is then skipped, so local
      // keeps its previous content.
      if (is != null) is.close();
      if (os != null) os.close();
    }
    // The copy runs only after the ".new" file is fully written and closed. Install8_002 also
    // relies on this method, which is why it is static.
    Update002.copy(novi, local.getPath());
    Update002.delete(novi);
}


private void fire(String name, Object oldValue, Object newValue) {
    if (listener != null) {
      listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
    }
}

}
