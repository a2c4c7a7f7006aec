/*
 * Replaces kasa.jar in a configured directory with a copy downloaded from a configured base URL,
 * reporting progress to one PropertyChangeListener. The constructor and obrada both read seven
 * positional arguments, load settings through IniXml and open a JDBC connection into con. start
 * runs obrada, which streams the download into kasa.jar.new, backs up kasa.jar as kasa.old, copies
 * kasa.jar.new over kasa.jar and deletes kasa.jar.new. The listener must be registered before
 * start to receive any events. The static copy and delete helpers validate paths and report
 * problems as exceptions, which obrada turns into dialogs or a false result.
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

/**
 * Each ProgressBean method first calls Assert.isNotEDT, and start blocks for the whole download
 * and file swap, so callers run it off the Swing event thread.
 */
public class KUpdate002 implements ProgressBean {

    /**
     * Holds a single listener; a second addPropertyChangeListener call replaces the first rather
     * than adding to it.
     */
    private PropertyChangeListener listener;
    private double status;
    String w_prghelp = "KUpdate002";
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
     * Opened by the constructor and opened again by obrada, each time from the dbDriver, dbUrl,
     * dbUser and dbPassword settings.
     */
    Connection con, dbfcon;

    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    String infilename = null;
    JLabel poruka;
    public double w_prolaz = 0;
    static final Logger logger = Logger.getLogger("hr.obradex.update.KUpdate002");

    /**
     * args must hold at least seven elements, or the assignments below throw
     * ArrayIndexOutOfBoundsException before any setting is read.
     */
    public KUpdate002(String[] args) {
        // Preuzimanjr informacija iz args[] 

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // preuzimanje podataka iz ini datoteke
        try {
            // A failure here is only logged, so the lookups below still run and fall back to their
            // defaults.
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("KUpdate002", "IniXml()", ep);
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Uspostavljanje konekcije sa bazom podataka setupConnection
        try {
            // Obtain a database connection
            String databaseDriverName = dbDriver;

            // Load the driver
            Class.forName(databaseDriverName).newInstance();

            // Get a connection
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            // The constructor swallows connection errors; obrada reconnects and is the step that
            // fails if the database cannot be reached.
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
        status = 0.0;

        System.out.println(params);

        // KUpdate001 records the version once start returns, so a failed download must not return
        if (!obrada(params)) throw new IllegalStateException("kasa.jar nije zamijenjen");

    }

    @Override
    public void cancel() {
        Assert.isNotEDT();
        // Nothing to do.

    }

    @Override
    public double getStatus() {
        Assert.isNotEDT();
        return status;
    }

    /**
     * Returns true only when the download, the replacement copy and the deletion of kasa.jar.new
     * all succeed; a failed backup of the old kasa.jar does not stop it.
     */
    private boolean obrada(String[] args) {
        String pdfDirectory = "";
        String dbDriver = "";
        String dbUrl = "";
        String dbUser = "";
        String dbPassword = "";
        String naziv_cjenika = "";
        String fileAddress = "http://updates.example/update/";
        String localFileName = "";
        String destinationDir = "";
        OutputStream os = null;
        URLConnection URLConn = null;
        InputStream is = null;

        int ByteRead, ByteWritten = 0;

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // preuzimanje podataka iz ini datoteke
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        destinationDir = System.getProperty("user.dir");
         System.out.println("---1---="+destinationDir);

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        fileAddress = IniXml.opcije.get("fileAddress", "http://updates.example/update/");
        // The configured destinationDir, or the working directory when it is absent, is where
        // kasa.jar, kasa.old and kasa.jar.new all live.
        destinationDir = IniXml.opcije.get("destinationDir", System.getProperty("user.dir"));
        System.out.println("---2---="+destinationDir);

        // Uspostavljanje konekcije sa bazom podataka setupConnection
        try {
            // Obtain a database connection
            String databaseDriverName = dbDriver;

            // Load the driver
            Class.forName(databaseDriverName).newInstance();

            // Get a connection
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Unlike the constructor, a connection failure here stops the update before anything
            // is downloaded.
            return false;
        }

        long recnum = 0L;
        long recCurrent = 0L;
        if (true) {
            int BUFFERSIZE = 65536;
            fileAddress = fileAddress + "kasa.jar";
            localFileName = "kasa.jar.new";

            try {

                System.out.println("1=" + fileAddress);
                System.out.println("2=" + localFileName);
                System.out.println("3=" + destinationDir);
                 System.out.println("4=" + System.getProperty("user.dir"));
                URL fileUrl = new URL(fileAddress);

                // The output file is created and truncated before the connection is opened, so an
                // earlier kasa.jar.new is overwritten even when the download then fails.
                os = new BufferedOutputStream(new FileOutputStream(destinationDir + File.separator + "kasa.jar.new"));
                URLConn = fileUrl.openConnection();

                 
                
                 try
                {
                is = URLConn.getInputStream();
                }
                 catch ( IOException e ) { e.printStackTrace(); //Print out IO exception
                          // Returning from here still runs the outer finally block, which closes
                          // os and leaves an empty kasa.jar.new behind.
                          Fun.ErrDialog(null, "Greška datoteka \n " + fileAddress
                                       + " \n ne postoji !!  \n Pokušajte kasnije"); return false;
                
                }
                System.out.println("info:" + destinationDir + "\\" + localFileName
                        + URLConn.getContentLength());
                // URLConnection reports -1 when the server sends no length, so listeners can
                // receive -1 as the total.
                recnum = URLConn.getContentLength();

                recCurrent = 0L;
                if (listener != null) {
                    // The records event carries the expected total size in bytes as its new value;
                    // the 001 event that follows marks the start of the download phase with the
                    // same pair of values.
                    PropertyChangeEvent event = new PropertyChangeEvent(this, "records", new Long(recCurrent), new Long(recnum));
                    listener.propertyChange(event);
                    PropertyChangeEvent evt = new PropertyChangeEvent(this, "001", new Long(recCurrent), new Long(recnum));
                    listener.propertyChange(evt);
                }
                byte[] buf = new byte[BUFFERSIZE];

                while ((ByteRead = is.read(buf)) != -1) {

                    os.write(buf, 0, ByteRead);
                    ByteWritten += ByteRead;
                    recCurrent = ByteWritten;

                    if (listener != null) {
                        // Each event carries the running byte count as its new value; for reads of
                        // 65536 and then 1000 bytes, the listener sees 65536 and then 66536.
                        PropertyChangeEvent eventt = new PropertyChangeEvent(this, "value", new Long(recCurrent - 1), new Long(recCurrent));
                        listener.propertyChange(eventt);
                    }
                }
                System.out.println("Downloaded Successfully.");
                System.out.println("File name:" + localFileName + "nNo of bytes :" + ByteWritten);
              
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    // Listeners receive the exception message as the new value of a greska event
                    // before obrada returns false.
                    listener.propertyChange(new PropertyChangeEvent(this, "greska", new String(), new String(e.getLocalizedMessage())));
                }
                return false;

            } finally {
                // Both streams are closed here on every exit from the try block, including the
                // early return when the input stream cannot be opened.
                try {

                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        
        if (listener != null) {
            // Sent once the download has finished, before the files are swapped, as the 002 phase
            // with the same byte total.
            PropertyChangeEvent event = new PropertyChangeEvent(this, "002", new Long(0L), new Long(recnum));
            listener.propertyChange(event);
        }

       
        try {
            System.out.println("copy " + destinationDir + "\\" +
                    "kasa.jar" + " " + destinationDir + "\\" + "kasa.old");
            // The IOException is ignored, so on a first install with no kasa.jar the
            // missing-source error is dropped and the update continues.
            copy(destinationDir + File.separator + "kasa.jar", destinationDir + File.separator +
                    "kasa.old");
        } catch (IOException e) {
        }
        try {
            System.out.println("copy " + destinationDir + "\\" +
                    localFileName + " " + destinationDir + "\\" + "kasa.jar");
            // copy truncates and overwrites the existing kasa.jar; if this fails, kasa.jar.new
            // stays on disk and kasa.old holds the backup when one was made.
            copy(destinationDir + File.separator + "kasa.jar.new", destinationDir + File.separator +
                    "kasa.jar");
        } catch (IOException e) {
            e.printStackTrace();
            Fun.ErrDialog(null, "Greška  \n " + e
                    + " \n Pokušajte ponovo");
            return false;
        }
        try {
            System.out.println("delete " + destinationDir + "\\kasa.jar.new");
            // delete throws IllegalArgumentException rather than IOException, which is why the
            // catch below takes any Exception.
            delete(destinationDir + File.separator + "kasa.jar.new");
            return true;

        } catch (Exception e) {
           e.printStackTrace();
            Fun.ErrDialog(null, "Greška kod brisanja datoteke sa weba  \n " + e
                    + " \n Pokušajte ponovo");
            return false;

        }

    }
    
    
    
    /**
     * Throws IOException before opening any stream when the source is missing, is a directory or
     * cannot be read, or when a new destination's parent directory is missing, is a file or cannot
     * be written.
     */
    static public void copy(String fromFileName, String toFileName)
            throws IOException {
        File fromFile = new File(fromFileName);
        File toFile = new File(toFileName);

        if (!fromFile.exists()) {
            throw new IOException("FileCopy: " + "no such source file: "
                    + fromFileName);
        }
        if (!fromFile.isFile()) {
            throw new IOException("FileCopy: " + "can't copy directory: "
                    + fromFileName);
        }
        if (!fromFile.canRead()) {
            throw new IOException("FileCopy: " + "source file is unreadable: "
                    + fromFileName);
        }

        if (toFile.isDirectory()) {
            // Copying onto a directory writes a file with the source's name inside it, so copying
            // a/kasa.jar onto b gives b/kasa.jar.
            toFile = new File(toFile, fromFile.getName());
        }

        if (!toFile.exists()) {
            String parent = toFile.getParent();
            if (parent == null) {
                // A bare file name has no parent, so the working directory is the one checked.
                parent = System.getProperty("user.dir");
            }
            File dir = new File(parent);
            if (!dir.exists()) {
                throw new IOException("FileCopy: "
                        + "destination directory doesn't exist: " + parent);
            }
            if (dir.isFile()) {
                throw new IOException("FileCopy: "
                        + "destination is not a directory: " + parent);
            }
            if (!dir.canWrite()) {
                throw new IOException("FileCopy: "
                        + "destination directory is unwriteable: " + parent);
            }
        }

        FileInputStream from = null;
        FileOutputStream to = null;
        try {
            from = new FileInputStream(fromFile);
            // Opening the output truncates an existing destination, which is how kasa.jar gets
            // replaced.
            to = new FileOutputStream(toFile);
            byte[] buffer = new byte[4096];
            int bytesRead;

            while ((bytesRead = from.read(buffer)) != -1) {
                to.write(buffer, 0, bytesRead); // write
            }
        } finally {
            // Errors while closing are ignored, so a copy counts as done once every chunk has been
            // written.
            if (from != null) {
                try {
                    from.close();
                } catch (IOException e) {
                }
            }
            if (to != null) {
                try {
                    to.close();
                } catch (IOException e) {
                }
            }
        }
    }   
    
    
    
    
     /**
      * Deletes one file or an empty directory and reports every failure as an
      * IllegalArgumentException.
      */
     static public void delete(String fileName) {
        File f = new File(fileName);

        // Make sure the file or directory exists and isn't write protected
        if (!f.exists()) {
            throw new IllegalArgumentException(
                    "Delete: no such file or directory: " + fileName);
        }

        if (!f.canWrite()) {
            throw new IllegalArgumentException("Delete: write protected: "
                    + fileName);
        }

        // If it is a directory, make sure it is empty
        if (f.isDirectory()) {
            String[] files = f.list();
            // Only empty directories are deleted; a directory with any entry is rejected before
            // delete is tried.
            if (files.length > 0) {
                throw new IllegalArgumentException(
                        "Delete: directory not empty: " + fileName);
            }
        }

        // Attempt to delete it
        boolean success = f.delete();

        if (!success) {
            throw new IllegalArgumentException("Delete: deletion failed");
        }
    }
    
    
}
