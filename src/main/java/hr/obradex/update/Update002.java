/*
 * Downloads a new blue8.jar from a configured update address into a destination directory and
 * swaps it in place of the current one, reporting progress to a single PropertyChangeListener. The
 * constructor reads the seven start parameters and the IniXml options and opens a JDBC connection.
 * start then runs obrada, which rereads the same options, reconnects, streams the download to
 * blue8.jar.new, copies the old jar to blue8.old, copies the new file over blue8.jar and deletes
 * blue8.jar.new. Any failure ends obrada with false after printing, an error dialog or a listener
 * event.
 */
package hr.obradex.update;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Update002 implements ProgressBean {

  /**
   * Only one listener is kept, so a later addPropertyChangeListener replaces the earlier one, and
   * every event send checks it for null.
   */
  private PropertyChangeListener listener;
  /**
   * Returned by getStatus; start resets it to 0 and nothing else in this class changes it.
   */
  private double status;

  String w_prghelp = "Update002";
  String helpDirectory = "";
  String databaseDirectory = "";


  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";

  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  String tprepPath = "";

  /**
   * Opened in the constructor and again in obrada; the download never uses it, but a failed
   * connect in obrada aborts the update.
   */
  Connection con;
  Connection dbfcon;
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  String infilename = null;

  JLabel poruka;

  /** Identifier of file separator on current system. */
  String filesep = "\\";
  public double w_prolaz = 0;

static final Logger logger = Logger.getLogger("hr.obradex.update.Update002");


/**
 * Expects at least seven entries in args, copied in order into the p_ fields; fewer throw
 * ArrayIndexOutOfBoundsException before anything else runs.
 */
public Update002(String[] args) {

    this.p_poduzece = args[0];
    this.p_nivo = args[1];
    this.p_skladiste = args[2];
    this.p_trgovina = args[3];
    this.p_godina = args[4];
    this.p_status = args[5];
    this.p_operater = args[6];


    // Get file separator from system
    filesep = System.getProperty("file.separator", "\\");
    // IniXml failures are logged and printed, and construction continues to the option lookups
    // below.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      logger.throwing("Update002","IniXml()",ep);
      ep.printStackTrace();
    }


    helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
    dbUser          = IniXml.opcije.get("dbUser", "N/A");
    dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


    // A missing driver class or failed connection is printed and swallowed here, leaving con null;
    // obrada opens its own connection regardless.
    try {
      // Dohvati pravi naziv drivera
      String databaseDriverName = dbDriver;
      // Spoji se na bazu
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      // U slučaju da se ne može spojiti na bazu pokaži grešku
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
  // The boolean from obrada is dropped, so callers learn the outcome only through listener events.
  this.obrada(params);
}

/**
* @see hr.obradex.util.ProgressBean#cancel()
    */
@Override
public void cancel() {
    Assert.isNotEDT();
}


/**
* @see hr.obradex.util.ProgressBean#getStatus()
    */
@Override
public double getStatus() {
  Assert.isNotEDT();
  return this.status;
}



/**
 * Runs the whole update synchronously and returns true only when download, swap and cleanup all
 * succeed; args again needs seven entries and overwrites the fields the constructor set.
 */
private boolean obrada(String[] args)
{

    // These locals shadow the fields of the same name, so the connection below uses the values
    // read inside this method.
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";

    String naziv_cjenika = "";
    String fileAddress = "http://www.update-server.example/update/";
    String localFileName = "";
    String destinationDir = "";
    int current = 0;

    this.p_poduzece = args[0];
    this.p_nivo = args[1];
    this.p_skladiste = args[2];
    this.p_trgovina = args[3];
    this.p_godina = args[4];
    this.p_status = args[5];
    this.p_operater = args[6];

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // The working directory is only the fallback; the destinationDir option replaces it below when
    // present.
    destinationDir=System.getProperty("user.dir");
    System.out.println("---1---="+destinationDir);
    helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
    dbUser          = IniXml.opcije.get("dbUser", "N/A");
    dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
    this.sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

    fileAddress    = IniXml.opcije.get("fileAddress", "http://www.update-server.example/update/");
    destinationDir    = IniXml.opcije.get("destinationDir", System.getProperty("user.dir"));
    System.out.println("---2---="+destinationDir);
    // Unlike the constructor, a connect failure here returns false before any file is touched.
    try {
      //da li dohvatiti pravi naziv drivera
      String databaseDriverName = dbDriver;
      //spoji se na bazu
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      //u slučaju da se ne može spojiti na bazu pokaži grešku
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }


    long recnum=0;

    int size = 65536;
    // The jar name is appended directly, so the configured fileAddress needs its trailing slash.
    fileAddress=fileAddress+"blue8.jar";
		localFileName="blue8.jar.new";

		OutputStream os = null;
		URLConnection urlConnection = null;
		InputStream is = null;
		try {

      System.out.println("1="+fileAddress);             
      System.out.println("2="+localFileName);             
      System.out.println("3="+destinationDir);             
      System.out.println("4="+System.getProperty("user.dir"));             
      // Both JVM-wide defaults and the per-connection timeouts below are 30000 ms, so a stalled
      // server ends the transfer with an IOException after 30 seconds.
      System.setProperty("sun.net.client.defaultConnectTimeout", "30000");  // 30 seconds timeout setting  
      System.setProperty("sun.net.client.defaultReadTimeout", "30000");  // 30 seconds reading timeout setting  


			int bytesWritten = 0;
			URL fileUrl = new URL(fileAddress);
			// The output file is created before the connection opens, so a missing remote file
			// still leaves an empty blue8.jar.new behind.
			os = new BufferedOutputStream(new FileOutputStream(destinationDir+filesep+"blue8.jar.new"));
			urlConnection = fileUrl.openConnection();

      urlConnection.setConnectTimeout(30000);
      urlConnection.setReadTimeout(30000);
      // Failing to open the input stream, such as for a missing remote file, shows a dialog and
      // returns false; the outer finally still closes the output stream.
      try {
        is = urlConnection.getInputStream();
      } catch (IOException e) {
        e.printStackTrace();
        Fun.ErrDialog(null,"Gre\u0161ka datoteka \n "+fileAddress+" \n ne postoji !!  \n Poku\u0161ajte kasnije");
        return false;
      }

// - informacije kolika je veličina datoteke ....
  		System.out.println("info:"+destinationDir+filesep+localFileName+urlConnection.getContentLength());
      // getContentLength gives -1 when the server sends no length, and that -1 then goes out as
      // the records and 001 totals.
      recnum=urlConnection.getContentLength();
      current = 0;
      if (listener!=null) {
        listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0),new Long(recnum)));
        listener.propertyChange(new PropertyChangeEvent(this, "001", new Long(0),new Long(recnum)));
      }
			try {
				byte[] buf = new byte[1024 * 64];
				int bytesRead;
				// Each read returns at most 64 KiB; if a 150000-byte file arrives in full buffers,
				// reads of 65536, 65536 and 18928 bytes send value events with new values 65536,
				// 131072 and 150000, each with the new value minus one as the old value.
				while ((bytesRead = is.read(buf)) != -1) {
					os.write(buf, 0, bytesRead);
					bytesWritten += bytesRead;
          current = bytesWritten;
          if (listener!=null) {
            listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1),new Long(current)));
          }
        }
			} catch (IOException e) {
				e.printStackTrace();
        Fun.ErrDialog(null,"Gre\u0161ka kod skidanja nove verzije datoteka \n "+fileAddress);
        if (listener!=null) {
          listener.propertyChange(new PropertyChangeEvent(this, "002ERROR", new Long(current-1),new Long(current)));
          listener.propertyChange(new PropertyChangeEvent(this, "greska", new String(),new String(e.getLocalizedMessage())));
        }
        return false;
			}
			System.out.println("Downloaded Successfully.");
			System.out.println("File name:" + localFileName
					+ "nNo of bytes :" + bytesWritten);

		} catch (Exception e) {
			e.printStackTrace();
      if (listener!=null) {
        listener.propertyChange(new PropertyChangeEvent(this, "greska", new String(),new String(e.getLocalizedMessage())));
      }
      return false;
		} finally {
			// Runs on every return path above, so the finished file is closed before the copy step
			// reads it.
			try {
				if (is != null) is.close();
				if (os != null) os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
    if (listener!=null) {
      listener.propertyChange(new PropertyChangeEvent(this, "002", new Long(0),new Long(recnum)));
    }
    // Backs up the current jar; any failure, including a missing blue8.jar, is ignored and the
    // update continues.
    try {
      System.out.println("copy "+destinationDir+filesep+"blue8.jar"+ " " +destinationDir+filesep+"blue8.old");             
      copy(destinationDir+filesep+"blue8.jar", destinationDir+filesep+"blue8.old");
    } catch (IOException e) {
    }
    // Overwrites blue8.jar by byte copy rather than rename; on failure blue8.jar.new stays on
    // disk.
    try {
      System.out.println("copy "+destinationDir+filesep+localFileName+" "+destinationDir+filesep+"blue8.jar");             
      copy(destinationDir+filesep+"blue8.jar.new", destinationDir+filesep+"blue8.jar");
    } catch (IOException e) {
      e.printStackTrace();
      Fun.ErrDialog(null,"Gre\u0161ka  \n "+ e+ " \n Poku\u0161ajte ponovo");
      return false;
    }

    // delete throws IllegalArgumentException, which is why this catch takes Exception; failing
    // here returns false even though blue8.jar is already replaced.
    try {
      System.out.println("delete "+destinationDir+filesep+"blue8.jar.new");             
      delete(destinationDir+filesep+"blue8.jar.new");
    } catch (Exception e) {
      e.printStackTrace();
      Fun.ErrDialog(null,"Gre\u0161ka kod brisanja datoteke sa weba  \n "+ e+ " \n Poku\u0161ajte ponovo");
      return false;
    }
    // update is the final event and fires only when every step succeeded.
    if (listener!=null) {
      listener.propertyChange(new PropertyChangeEvent(this, "update", new Long(0),new Long(recnum)));
    }
    return true;
}





/**
 * Checks the source and the destination's directory before opening any stream, so a bad path fails
 * with a descriptive IOException rather than a partly written file.
 */
public static void copy (String from_name, String to_name)
throws IOException {

    File fromFile = new File(from_name);
    File toFile = new File(to_name);

    if (!fromFile.exists())
      throw new IOException("FileCopy: " + "no such source file: "+from_name);
    if (!fromFile.isFile())
      throw new IOException("FileCopy: " + "can't copy directory: "+from_name);
    if (!fromFile.canRead())
      throw new IOException("FileCopy: " + "source file is unreadable: "+from_name);

    // A directory destination becomes that directory plus the source's name, so copying
    // a/blue8.jar to b writes b/blue8.jar.
    if (toFile.isDirectory())
      toFile = new File(toFile, fromFile.getName());

    // Only a new file needs its parent checked; an existing file is truncated and overwritten by
    // the FileOutputStream.
    if (!toFile.exists()) {
      String parent = toFile.getParent();
      if (parent == null)
        parent = System.getProperty("user.dir");
      File dir = new File(parent);
      if (!dir.exists())
        throw new IOException("FileCopy: " + "destination directory doesn't exist: "+parent);
      if (dir.isFile())
        throw new IOException("FileCopy: " + "destination is not a directory: "+parent);
      if (!dir.canWrite())
        throw new IOException("FileCopy: " + "destination directory is unwriteable: "+parent);
    }

    FileInputStream from = null;
    FileOutputStream to = null;
    try {
      from = new FileInputStream(fromFile);
      to = new FileOutputStream(toFile);
      byte[] buffer = new byte[4096];
      int bytesRead;

      while ((bytesRead = from.read(buffer)) != -1)
        to.write(buffer, 0, bytesRead); // write
    } finally {
      if (from != null)
        try {
          from.close();
        } catch (IOException e) {
        }
      if (to != null)
        try {
          to.close();
        } catch (IOException e) {
        }
    }
  }



  /**
   * Removes a file or an empty directory, signalling every refusal with IllegalArgumentException
   * rather than IOException.
   */
  public static void delete( String fileName )
  {
    File        f;

    f = new File( fileName );
    if( !f.exists() )
    {
        throw new IllegalArgumentException(  "Delete: no such file or directory: " + fileName  );
    }

    // canWrite is checked on the entry itself, so a read-only file is refused here whatever its
    // directory allows.
    if( !f.canWrite() )
    {
        throw new IllegalArgumentException( "Delete: write protected: " + fileName );
    }

    if( f.isDirectory() )
    {
        // Only an empty directory may be removed; there is no recursive delete.
        String[] files = f.list();
        if( files.length > 0 )
        {
            throw new IllegalArgumentException( "Delete: directory not empty: " + fileName );
        }
    }

    // File.delete reports failure only through its boolean, which is turned into an exception
    // without the file name.
    boolean success = f.delete();
    if( !success )
    {
        throw new IllegalArgumentException( "Delete: deletion failed" );
    }
  }


}
