/*
 * Downloads every regular file from a fixed folder on an FTP server into a local help directory
 * and reports progress to a single PropertyChangeListener. The constructor reads settings and
 * opens a database connection, throwing BMException if that fails. start runs Obradi, which calls
 * donesi_varijable for the FTP account and the local folder, then lists the remote folder, copies
 * each file and sends "records", "value" and "list" events. Failures surface as a BMException that
 * start turns into a "greska" event, while a failed settings step sends "greska-stop" itself.
 * cancel only sets a flag that the copy loop checks after each file.
 */
package hr.obradex.mpvp.mp60p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class Mp60p02_get004_1 implements ProgressBean {

	/**
	 * Only one listener is held; each addPropertyChangeListener call replaces the previous one.
	 */
	private PropertyChangeListener listener;
	private boolean cancelled;
	private double status;

	String w_prghelp = "Arhiva";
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
	String smtpMailSrv = "";
	String debugMailToArh = "";

	Connection con;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String vlasnik = "";

	JLabel poruka;
	public String w_FTP_error = "";
	/**
	 * Number of entries listed in the remote folder for the current run, directories included. It
	 * is reset to 0 by donesi_varijable and by a failed connect or login.
	 */
	public int duzina_taska = 0;
	

	static final Logger logger = Logger
			.getLogger("hr.obradex.update.Update003_1");

	public String arh_name = "";
	public String arh_dir = "";
	public String arh_copy_dir = "";
	public String arh_bat = "";
	public String ime_arhive = "";
	public int copy_flag = 0;
	public int ftp_flag = 0;
	/**
	 * Collects every message sent as a "list" event; neither start nor Obradi clears it between
	 * runs.
	 */
	public String prg_log = "";
	public Mp60p02_get004 prnt;

	public int tarh_log_datum = 0;
	public int tarh_log_vrijeme = 0;
	public int tarh_log_redni = 0;
	public int tarh_log_tip = 10;

	public String FtpServer = "";
	public int FtpPort = 21;
	public String FtpUser = "";
	public String FtpPass = "";
	public String tarh_log_datoteka = "";

	/**
	 * Unlike the frame, this constructor fails if the driver load or connection fails, throwing a
	 * BMException that carries only the original message.
	 */
	public Mp60p02_get004_1(String[] args, Mp60p02_get004 parent)
			throws BMException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		prnt = parent;

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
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
		tprepPath = IniXml.opcije.get("tprepPath", null);
		smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "");
		debugMailToArh = IniXml.opcije.get("debugMailToArh", "");

		// ***********************************
		// * Spajanje na bazu
		// ***********************************

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			logger.throwing("Update003_1", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw  new BMException(sqle.getMessage());
			
		}
	}

	/**
	 * 
	 * Just saves the listener.
	 */
	@Override
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * 
	 * Resets the cancelled flag and the status, then runs the download and
	 * closes the database connection.
	 */
	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;

		try {

			Obradi(params,prnt);

			// The connection is closed whenever Obradi returns normally, which includes the early
			// return after a settings failure. A failure to close is ignored.
			try {
				con.close();
			} catch (SQLException process) {
			}

		} catch (BMException process1) {

			// Every BMException from Obradi, the cancel message included, reaches the listener as
			// a "greska" event whose new value is the message.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska",
						"", process1.getMessage()));
			}

		}

	}

	/**
	 * 
	 * Sets the cancelled flag.
	 */
	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	/**
	 * 
	 * Returns the current value of the status.
	 */
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	private void Obradi(String[] args,Mp60p02_get004 parent) throws BMException {

		long recnum = 0;
		double brzina = 0;
		long current = 0;

		String area = "";
		FTPClient ftpClient = null;

		ime_arhive = "";

		try {

			area = "\n Izračunavam dužinu taska !! ";
			area = area + "\n" + "\n";
			prg_log = prg_log + area;
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list",
						"", area));
			}

			// If the settings step fails, its message is logged, shown in a dialog and sent as
			// "greska-stop". Obradi then returns without contacting the FTP server.
			try {
				donesi_varijable();
			} catch (Exception sqle) {
				area = sqle.getMessage();
				area = area + "\n";
				prg_log = prg_log + area;
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "list",
							"", area));
				}
			
				Fun.ErrDialog(null,
						"-001 donos varijabli -" + sqle.getMessage());
				
				listener.propertyChange(new PropertyChangeEvent(this,
					"greska-stop",
					"", area));
			

				return;
			}
			// Connect to remote server
	
			ftpClient= new FTPClient();
		    ftpClient.connect(FtpServer,FtpPort);
		    int replyCode = ftpClient.getReplyCode();
		    // Any reply to connect that is not a positive completion aborts the run before login
		    // is tried.
		    if (!FTPReply.isPositiveCompletion(replyCode)) {
		        
		        System.out.println("Connect failed");
		        duzina_taska = 0;
				throw new BMException(Fun.Convert("Greška connect ftp server!!"));
		       
		    }
		    boolean success = ftpClient.login(FtpUser,FtpPass);
		    Fun.MyDebug(ftpClient.toString());
		    
		    if (!success) {
		        System.out.println("Could not login to the server");
		        duzina_taska = 0;
				throw new BMException(Fun.Convert("Greška login ftp server!!"));
		
		    } 
		        
		  // Binary mode keeps the document bytes unchanged during transfer; it is set after login
		  // and before any retrieve.
		  ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
		  success = ftpClient.changeWorkingDirectory("/httpdocs/update/help");
		    if (success) {
		        System.out.println("Successfully changed working directory.");
		        
		    } else {
		        System.out.println();
				throw new BMException(Fun.Convert("Failed to change working directory. See server's reply = "+success));
		    }
		    
	      FTPFile[] files_RT = ftpClient.listFiles();
	      // The listing counts every entry, directories too, but only regular files advance the
	      // bar. With 10 entries of which 2 are directories, the maximum is 10 and the value stops
	      // at 8.
	      duzina_taska = files_RT.length;

			recnum = duzina_taska;
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"records", new Long(0), new Long(recnum)));
			}

			area = "\n Ukupno za obraditit " + duzina_taska + " dokumenata !! ";
			area = area + "\n" + "\n";
			prg_log = prg_log + area;
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list",
						"", area));
			}
			
			for (FTPFile file_RT : files_RT) {
		        if (file_RT.getType() == FTPFile.FILE_TYPE) {
		          System.out.println("File Name: " + file_RT.getName() + " File Size: " + file_RT.getSize());	
		    	    String from_file = file_RT.getName();
		    	    String to_file ="./help/"+file_RT.getName();
		    		
		    		// A name that resolves outside ./help, such as one containing "../", is
		    		// skipped and logged as a failed copy. It still counts toward progress.
		    		if (isInsideDirectory(new File("./help"), new File(to_file))) {
		    			// FileOutputStream creates or truncates the local file, so an existing
		    			// copy is replaced. A failed retrieve can leave an empty or partial file,
		    			// and the loop continues.
		    			FileOutputStream fis = new FileOutputStream(to_file);
		    			success = ftpClient.retrieveFile(from_file, fis);
		    			if (success) {
		    				System.out.println("Successfully copyed file from FTP. -"+to_file);
		    			}
		    			else {
		    				System.out.println("Failed to copy file -"+from_file);
		    			}
		    			fis.close();
		    		}
		    		else {
		    			System.out.println("Failed to copy file -"+from_file);
		    		}



		          current= current+1;
		          if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,
						    "value", new Long(current - 1),
							new Long(current)));
				  }

		          // Cancellation is checked only after a file has been copied and its progress
		          // event sent, so a transfer in progress always finishes first.
		          if (cancelled ) {
				     throw new BMException("Operacija poništena");
				  }
		        }
		      }
			

			area = "\n proces završen  !! ";
			area = area + "\n" + "\n";
			prg_log = prg_log + area;
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list",
						"", area));
			}

		} // try
        catch (BMException ex) {
			throw ex;
		} catch (Exception ex) {
			// Any other exception, such as an IOException from connect, listFiles or a local
			// write, is rewrapped as a BMException that keeps only its message.
			throw new BMException(ex.getMessage());
		} finally {
			// Logs out and disconnects on every exit path once a connection exists. IO errors here
			// are ignored so that the exception already propagating is the one start sees.
			if (ftpClient != null && ftpClient.isConnected()) {
				try {
					ftpClient.logout();
				} catch (java.io.IOException e) {
				}
				try {
					ftpClient.disconnect();
				} catch (java.io.IOException e) {
				}
			}
		}

	}

	/**
	 * Compares canonical paths, with ".." and symbolic links resolved. A separator is added to the
	 * base so that "./helpdesk/a.pdf" cannot pass merely because it starts with "./help".
	 */
	private static boolean isInsideDirectory(File dir, File target) throws java.io.IOException {
		String base = dir.getCanonicalPath();
		String path = target.getCanonicalPath();
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	// ============================== D O N E S I V A R I J A B L E
	// ======================================
	public boolean donesi_varijable() throws Exception {



		// the help server and its account are the settings helpFtpServer, helpFtpPort, helpFtpUser, helpFtpPass
		FtpServer = IniXml.opcije.get("helpFtpServer", "ftp.vendor.example");
		// A non-numeric helpFtpPort makes Integer.parseInt throw NumberFormatException, which
		// Obradi reports as a settings failure.
		FtpPort = Integer.parseInt(IniXml.opcije.get("helpFtpPort", "21"));
		FtpUser = IniXml.opcije.get("helpFtpUser", "7B47C14D17C1AA520D4F3A267FB43691E889B11558994220177CB08E92485C86D71123CB4D02203C7DB1037F9D205AA04107943D5BD5741E48B4312B50F2FBEB6C1A8C97AB0709F100C8F9F1C2744BCA");
		FtpPass = IniXml.opcije.get("helpFtpPass", "3AE1DF5EB0F6EDC8F217B3EFB0D5BCD8ECD771F46B6CFDD0415993CDAE95EEB36C1A8C97AB0709F100C8F9F1C2744BCA");

		// credentials are encrypted twice and carry a 4-character prefix
		byte[] encp = null;
		encp = Fun.toByteArray(FtpUser);
		FtpUser = Fun.decrypt(encp).trim();
		
		encp = Fun.toByteArray(FtpUser);
		FtpUser = Fun.decrypt(encp).trim();
		// substring(4) throws StringIndexOutOfBoundsException if the decrypted text is shorter
		// than four characters, which also ends in the settings-failure path.
		FtpUser=	FtpUser.substring(4);

		encp = Fun.toByteArray(FtpPass);
		FtpPass = Fun.decrypt(encp).trim();

		encp = Fun.toByteArray(FtpPass);
		FtpPass = Fun.decrypt(encp).trim();
		FtpPass=FtpPass.substring(4);

		String help_copy_dir = "./help";
		File f = new File(help_copy_dir);
		if (!f.exists()) {
			// mkdir creates only the last level, relative to the working directory. If it fails,
			// the dialog shown here is followed by the dialog and "greska-stop" from Obradi.
			if (!f.mkdir()) {
				Fun.ErrDialog(null, "Greška kod kreiranja direktorij za arhivu+godina >>" + help_copy_dir);
				throw new BMException(
						Fun.Convert("Greška kod kreiranja direktorij za arhivu+godina >>" + help_copy_dir));
			}
		}

		duzina_taska = 0;

		// The method always returns true; failure is signalled only by an exception.
		return true;

	}

}
