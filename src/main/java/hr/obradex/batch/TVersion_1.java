/*
 * Does the database side of sending a terminal program version. It reads settings and connects in
 * the constructor, and a failed connection is rethrown as BMException. start, run on a worker
 * thread, takes the program name, version and file path and calls Posalji. Posalji reads the file
 * once to compute an MD5 hex string, then inserts the file itself and the hash into t_version in
 * one transaction. Progress and results go to the single registered listener as records, list,
 * inserted, value and greska events.
 */
package hr.obradex.batch;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Slanje nove verzije programa za terminale - strana baze
 * 
 * @see MessageDigest
 * @see RFormat
 * @see IniXml
 */
public class TVersion_1 implements ProgressBean {

	/**
	 * Only one listener is kept, and a new registration replaces the old one.
	 */
	private PropertyChangeListener listener;

	/**
	 * Read only once, after the row has been inserted and before the commit.
	 */
	private boolean cancelled;

	/**
	 * Set to 0 in start and returned by getStatus; nothing else in the shown code changes it.
	 */
	private double status;

	String w_prghelp = "TVersion_1";
	String helpDirectory = ""; 	 // help datoteke
	String databaseDirectory = ""; // datoteka baze
	String sNameOfPdf = "";
	String acrobatpath = "";  	   // put do acrord32  
	String pdfDirectory = "";  	   // gdje idu pdf datoteke 
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
	Connection con;

	String p_poduzece = "0", 	   
	p_nivo = "0",             
	p_skladiste = "0",
	p_trgovina = "0",
	p_godina  = "0",
	p_status = "0",
	p_operater= "";

	JLabel poruka;
	String w_prog = "";
	String w_verzija = "";
	String w_file = "";
	int i_verzija = 0;

	/**
	 * Size of the read buffer used while hashing the file.
	 */
	public static int RECLEN=1024;
	MessageDigest md = null;
	String filesha1 = "";

	static final Logger logger = Logger.getLogger("hr.obradex.batch");

	public TVersion_1(String[] args)
	throws BMException {

		p_poduzece = args[0];             
		p_nivo = args[1];               
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina  = args[4];
		p_status = args[5];
		p_operater= args[6];	

		/* IniProgFile */
		try {
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			logger.throwing("TVersion", "IniXml()", ep);
			ep.printStackTrace();  
		}	
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  
		tprepPath = IniXml.opcije.get("tprepPath", null);

		try {
			String databaseDriverName = dbDriver; 
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			logger.throwing("TVersion", "getConnection()", sqle);
			sqle.printStackTrace();  
			System.out.println(sqle.getMessage()); 
			throw new BMException(sqle.getMessage());
		}
	} // TVersion_1

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	} // addPropertyChangeListener

	/**
	 * After a successful send the connection is closed, so the instance serves one upload. A
	 * BMException is passed on as a greska event carrying its message.
	 */
	public void start(String[] params) {

		// work on worker thread
		Assert.isNotEDT();
		cancelled = false; 
		status = 0;  
		w_prog = params[0]; 
		w_verzija = params[1];
		i_verzija = Fun.Str2Int(w_verzija);  
		w_file = params[2];
		try {
			Posalji(w_file);
			try {
				con.close();
			}
			catch (SQLException sqle) {}
		}
		catch (BMException e1)
		{
			if (listener != null) 
				listener.propertyChange(new PropertyChangeEvent(this,"greska","",e1.getMessage()));
		}  
	} // start

	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	} // cancel

	public double getStatus() {
		Assert.isNotEDT();
		return(status);
	} // getStatus

	/**
	 * The file is read twice, once to hash it and once as the stream the insert consumes.
	 */
	private void Posalji(String inf) throws BMException { 

		int inserted=0; String area=""; FileInputStream fi;

		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			// uzmi izvornu datoteku IMAGE
			File file = new File(w_file);
			fi = new FileInputStream(file);  
			int    numRead;
			byte[] buffer = new byte[RECLEN];
			// read returns -1 at end of file and only positive counts update the digest, so a
			// zero-length read adds nothing.
			do {
				numRead = fi.read(buffer);
				if (numRead > 0) {
					md.update(buffer, 0, numRead);
				}
			}
			while (numRead != -1);
			if (listener != null) 
				listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(file.length())));

			byte[] hash = md.digest();
			StringBuffer strBuffer = new StringBuffer();
			// Each byte becomes two uppercase hex digits. toHexString of a negative byte gives
			// eight digits, e.g. -1 gives "ffffffff", and prefixing "00" lets a short value such
			// as "5" still yield two characters after StrRight.
			for(int i = 0; i < hash.length; i++)
				strBuffer.append(RFormat.StrRight("00"+Integer.toHexString(hash[i]).toUpperCase(),2));

			// Hashing has used up the first stream, so a fresh one is opened for the insert to
			// read from the start.
			fi.close(); fi= new FileInputStream(file);  

			String strsql = "insert into t_version "+
			" (  poduzece,  sifprg  ,  pversion,  pimage  ,  md5sum  ) "+
			" values "+
			" ( ?,?,?,?,?)";

			// With autocommit off, the insert stays uncommitted until the cancel check passes; a
			// cancel at that point ends in rollback.
			con.setAutoCommit(false);
			PreparedStatement stmt;
			stmt = con.prepareStatement (strsql);
			stmt.setInt          ( 1, Integer.parseInt(p_poduzece));
			// The program name and the hash go through safeSetString with width limits 32 and 36.
			Fun.safeSetString  ( stmt, 2,w_prog,32); 
			stmt.setInt          ( 3, i_verzija);
			stmt.setBinaryStream ( 4, fi,(int)file.length() );
			Fun.safeSetString    ( stmt, 5,strBuffer.toString().trim(),36);    
			stmt.executeUpdate();
			inserted++; 
			area = "Verzija "+i_verzija;
			area+=": "+w_file;
			area+=" MD5="+strBuffer.toString().trim();
			area+="\n";
			if (listener != null) 
				listener.propertyChange(new PropertyChangeEvent(this,"list","",area));
			if (cancelled)
				throw new BMException("Operacija poništena");

			if (listener != null) {
				Vector dva = new Vector();
				dva.add(new Long(inserted));
				dva.add(new Long(inserted));
				listener.propertyChange(new PropertyChangeEvent(this,"inserted",dva,dva));
			}
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(file.length()-1),new Long(file.length())));
			}
			con.commit(); con.setAutoCommit(true);
			try {
				fi.close();
			}
			catch (Exception e1) {}

		} 
		catch (Exception e) {
			try {
				// Any failure, including cancellation, undoes the insert and restores autocommit.
				// The message is rethrown as BMException, which start turns into a greska event.
				con.rollback(); con.setAutoCommit(true);
			}
			catch (Exception e1) {} 
			logger.throwing("TVersion", "Posalji "+w_file+"\n", e);  
			System.out.println(e.getMessage());  
			e.printStackTrace();    
			throw new BMException(e.getMessage());
		}  
	} // Posalji

} // TVersion_1
