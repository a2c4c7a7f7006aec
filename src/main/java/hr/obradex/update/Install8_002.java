package hr.obradex.update;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Preuzimanje instalacijskih datoteka za prelazak na Javu 8: the files listed in tfile_t that
 * are not yet in destinationDir are downloaded from the update server (setting fileAddress).
 * Files already present are left alone, so the program in use is not touched; the installation
 * itself is done later with the vendor. Progress goes to Install8_001 as "001" (start),
 * "records", "value", "002" (done), "001ERROR" (no file list) and "002ERROR" (download failed).
 */
public class Install8_002 implements ProgressBean {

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

static final Logger logger = Logger.getLogger("hr.obradex.update.Install8_002");


/**
 * args are Install8_001's session arguments. None is needed; the address in args[7] is not used
 * either: the server comes from the setting fileAddress.
 */
public Install8_002(String[] args) {

    filesep = System.getProperty("file.separator", "\\");
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      logger.throwing("Install8_002","IniXml()",ep);
      ep.printStackTrace();
    }

    dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
    dbUser          = IniXml.opcije.get("dbUser", "N/A");
    dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
    fileAddress     = IniXml.opcije.get("fileAddress", "N/A");
    // When the setting is absent, files go under the process working directory.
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


@Override
public void start(String[] params) {
  Assert.isNotEDT();
  this.status = 0;
  this.prekid = false;
  this.obrada();
}

/**
 * Stops before the next file; a file already being downloaded is finished.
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
    }
    // A failed query also leaves the list empty, so both cases are reported as "001ERROR".
    if (datoteke.size() == 0) {
      fire("001ERROR", Long.valueOf(0), Long.valueOf(0));
      return false;
    }

    fire("records", Long.valueOf(0), Long.valueOf(datoteke.size()));
    fire("001", Long.valueOf(0), Long.valueOf(0));

    // The cancel flag is read only before each file, so cancel() takes effect between files and
    // never during a download.
    for (int i = 0; i < datoteke.size() && !prekid; i++) {
      String datoteka = datoteke.get(i);
      File local = new File(destinationDir + filesep + datoteka);
      // Files that already exist are skipped without any size or content check, but they still
      // count toward progress. Only missing files are fetched.
      if (!local.exists()) {
        try {
          // fileAddress and the table entry are joined as plain text. The setting must already end
          // with the separator the server expects, for example ".../" + "lib/a.jar".
          URLConnection urlConnection = new URL(fileAddress + datoteka).openConnection();
          // The 30-second limits turn a stalled server into an exception, so the worker thread
          // does not wait forever.
          urlConnection.setConnectTimeout(30000);
          urlConnection.setReadTimeout(30000);
          Update003_1.preuzmi(urlConnection, local);
        } catch (Exception e) {
          e.printStackTrace();
          // The first failed download ends the whole run. Both values carry the index of the
          // failing file.
          fire("002ERROR", Long.valueOf(i), Long.valueOf(i));
          return false;
        }
      }
      // Example: after the 3rd of 4 files, status = 3 / 4 = 0.75.
      this.status = (double) (i + 1) / datoteke.size();
      fire("value", Long.valueOf(i), Long.valueOf(i + 1));
    }

    // A cancelled run returns without sending "002", so the listener never sees it as complete.
    if (prekid) return false;
    fire("002", Long.valueOf(0), Long.valueOf(datoteke.size()));
    return true;
}


/**
 * Events are delivered on the calling worker thread. Without a listener they are dropped.
 */
private void fire(String name, Object oldValue, Object newValue) {
    if (listener != null) {
      listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
    }
}

}
