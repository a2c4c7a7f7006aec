/*
 * Runs one archive job: it loads settings and opens a JDBC connection, picks an unused backup file
 * name from tarhiva_log, runs an external script to produce the backup, and records it in
 * tarhiva_log with status 0. It then copies every row still at status 0 to a local directory or an
 * FTP server and marks each successful one as status 1. start drives Obradi and reports progress
 * to one PropertyChangeListener through "list", "records", "value", "greska" and "greska-stop"
 * events. The order matters: donesi_varijable must fill the flags, paths and FTP login, and
 * donesi_naziv_arhive must fill ime_arhive and the tarh_log_* fields, before run_arh,
 * insert_tarhiva_log and the copy step read them.
 */
package hr.obradex.arhiva2;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JLabel;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Each ProgressBean method calls Assert.isNotEDT first, so the job is meant to be driven from a
 * worker thread, not the Swing event thread.
 */
public class Arh2001_1 implements ProgressBean {
	/**
	 * Only one listener is kept, and each addPropertyChangeListener call replaces it; it may be
	 * null, so sends check for that first.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and cleared by start; Obradi reads it once, after every step has run.
	 */
	private boolean cancelled;
	/**
	 * Reset to 0.0 by start and returned by getStatus.
	 */
	private double status;

	String w_prghelp = "Arhiva";
	
	/**
	 * Filled from IniXml.opcije in the constructor; most keys fall back to "N/A" when absent,
	 * dateFormat to "dd/MM/yyyy", tprepPath to null and smtpMailSrv to "".
	 */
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
	String tprepPath = "",smtpMailSrv="";
	// Parametri arhive
	Connection con; // Parametri arhive
	/**
	 * Taken from w_param[0..5] in the constructor; p_poduzece picks the company for every ARHIVA2
	 * setting and for the tauthor FTP lookup.
	 */
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0";
	String p_operater = "";

	JLabel poruka;

	static final Logger logger = Logger.getLogger("hr.obradex.update.Update003_1");

	/**
	 * arh_name is the backup name prefix, arh_dir holds the script and new backups, arh_copy_dir
	 * is the copy target, and arh_bat ends up as the full script path; ime_arhive holds the chosen
	 * file name until run_arh turns it into a full path.
	 */
	public String arh_name = "", arh_dir = "", arh_copy_dir = "", arh_bat = "", ime_arhive = "";
	/**
	 * Value 1 turns on local copying (copy_flag) or FTP upload (ftp_flag); they are read from the
	 * ARHIVA2 settings.
	 */
	public int copy_flag = 0 , ftp_flag = 0 ;
	/**
	 * Grows with every progress message of the run; it is stored as opis by insert_tarhiva_log and
	 * again by update_tarhiva_status.
	 */
	public String prg_log = "";
	public Arh2001 prnt;

	// tarhiva_log
	public int tarh_log_datum = 0;
	public int tarh_log_vrijeme = 0;
	public int tarh_log_redni = 0;
	/**
	 * Written into the tip column; get_brzina only looks at rows whose tip is above 1.
	 */
	public int tarh_log_tip = 10;

	// Ftp parametri
	 public String FtpServer = "";
	 /**
	  * Default FTP port, overwritten from the skladiste column of the tauthor row when ftp_flag is
	  * 1.
	  */
	 public int    FtpPort   = 21;
	 public String FtpUser = "";
	 public String FtpPass = "";
	
	
	/**
	 * Bare backup file name, without a directory, as it is stored in and looked up from
	 * tarhiva_log.datoteka.
	 */
	public String tarh_log_datoteka = "";

	/**
	 * w_param needs at least seven entries, in the order company, level, warehouse, shop, year,
	 * status, operator. A failure in IniXml.IniXml is only logged and reading of the options goes
	 * on. A failure to load the driver or to connect is rethrown as BMException, so no half-built
	 * object is returned.
	 */
	public Arh2001_1(String[] w_param, Arh2001 w_prnt) throws BMException {
		// Ucitavam parametre procesa !
		p_poduzece = w_param[0];
		p_nivo = w_param[1];
		p_skladiste = w_param[2];
		p_trgovina = w_param[3];
		p_godina = w_param[4];
		p_status = w_param[5];
		p_operater = w_param[6];
		prnt = w_prnt;

		// Procitam inicijalizacijske parametre
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		;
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

		// Spojim se sa serverom
		try {
			// Kreiram konekciju sa serverom
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class by name lets older JDBC drivers register
			// themselves with DriverManager before getConnection.
			Class<?> clazz = Class.forName(databaseDriverName);
			Object sqlDriver = clazz.newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			;
		} catch (Exception sqle) {
			logger.throwing("Update003_1", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * The connection is closed once Obradi returns; that may be the one from IniXml.getConnection
	 * if donesi_varijable swapped it in. Errors from close are ignored, and a BMException from
	 * Obradi reaches the listener as a "greska" event.
	 */
	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0.0;

		try {
			Obradi(params, prnt);
			try {
				con.close();
			} catch (SQLException e) {
			}
		} catch (BMException e) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}
	}

	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus()
	{
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Steps in order: load settings, choose the archive name, extend arh_copy_dir with the year,
	 * run the script, insert the log row, copy pending archives. Progress is reported as four
	 * units: "records" announces 4, and "value" moves 0 to 1 before the script and 3 to 4 at the
	 * end.
	 */
	private void Obradi(String[] w_param, Arh2001 w_prnt) throws BMException { 

		long inserted = 0;
		long recnum = 0;

		double brzina = 0;

	 
		String area="";
		// Cleared so that run_arh, which prefixes arh_dir to this field, starts from the freshly
		// chosen name and not a path from an earlier run.
		ime_arhive="";
 
			try {
				area = "\n Inicijaliziram arhivu !! ";
				area += "\n\n";
				prg_log += area;
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				
				// Any failure while loading settings ends the job before anything is run: the
				// message is added to the log, sent as "list", passed to Fun.ErrDialog, then sent
				// as "greska-stop".
				try {
					donesi_varijable();
				} 
				catch (Exception sqle) {
					area =  sqle.getMessage() ;
					area += "\n";
					prg_log += area;
					
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					
					Fun.ErrDialog(null , sqle.getMessage());
					listener.propertyChange(new PropertyChangeEvent(this, "greska-stop", "", area));
					return;
				}

				// Also sets tarh_log_datum, tarh_log_vrijeme, tarh_log_redni and
				// tarh_log_datoteka, which the year suffix below and insert_tarhiva_log rely on.
				ime_arhive = donesi_naziv_arhive();
				Fun.MyDebug ("ime arhive="+ime_arhive);
				String w_file="";
				
				// copy_flag is tested first, so when both flags are 1 only this local branch adds
				// a year level. The suffix is "//" plus the first four digits of tarh_log_datum,
				// for example "D:/bak" becomes "D:/bak//" followed by the year. mkdir makes only
				// that last level, so arh_copy_dir itself must already exist.
				if   ( copy_flag == 1 )
				{
					// Ubaci jos jednu razinu u path +1 godina
					
					arh_copy_dir += "//"+(""+tarh_log_datum).substring(0,4);
					w_file=arh_copy_dir;
					File f = new File (w_file);
					if ( !f.exists()  )
					{
						//  Ako ne postoji direktorij ga kreiraj 
						if (!f.mkdir()){
							Fun.ErrDialog(null ,"Greška kod kreiranja direktorijj za arhivu+godina >>"+w_file); 
							throw new BMException (Fun.Convert("Greška kod kreiranja direktorijj za arhivu+godina >>"+w_file));	
						}
					}
				}
				else
					if( ftp_flag == 1 )
						arh_copy_dir += "/"+(""+tarh_log_datum).substring(0,4);

				// Fixed at 4, matching the four progress units reported through "value".
				recnum=4;
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
				if (recnum == 0)
					throw new BMException (Fun.Convert("Nema podataka za zadane uvjete"));  
				inserted = 0;

				System.getProperty("file.separator", "\\");
				 
				// Exceptions raised inside the steps are only printed, so a failure part-way still
				// falls through to the cancel check below.
				try {
					Fun.MyDebug ("ušo u kontrolu");
						   inserted = 1;
						    
							area = "1/3 Korak ! - kreiram arhivu  "+ime_arhive  ;
							area +="\n";
							prg_log += area;
							if (listener != null)
								listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
							
							if (listener != null)
								listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
 
							// The argument is not used by run_arh. A false result is only logged,
							// and the log row below is inserted either way, so the chosen name
							// counts as taken.
							if ( !run_arh (null) )
							{
								area = "ERROR - greška kod kreiranja arhive!! "+ime_arhive ;
								area += "\n";
								prg_log += area;
								if (listener != null)
									listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
							}
							else
							{
								area = "1/3 Korak ! - arhiva kreirana  "+ime_arhive ;
								area +="\n\n";
								prg_log += area;
								if (listener != null)
									listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
							}
							
							inserted = 2;
							
							// The row goes in with status 0 before the copy step, so
							// kopiraj_arhivu_gdje_ide picks up this new archive together with any
							// older ones that were never copied.
							insert_tarhiva_log( prg_log , brzina );
							
							area = "\n" ;
							area += "2/3 Korak ! - kopiraj arhive koje nisu kopirane!  "  ;
							area +="\n\n";
							prg_log += area;
							if (listener != null)
								listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
							
							// Its boolean result is not checked; rows it cannot copy keep status 0
							// and are tried again on the next run.
							kopiraj_arhivu_gdje_ide();
							
							area = "\n" ;
							area += "3/3 Korak ! - Zaključak arhiviranja ";
							area += "\n";
							prg_log += area;
							if (listener != null)
								listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
							
							inserted = 4;

							area = "3/3 Korak ! - Arhiva zaključena " ;
							area +="\n\n";
							prg_log += area;
							if (listener != null)
								listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
							
							
							if (listener != null)
								listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));

							Fun.MyDebug ("izašao iz arhiviranja");
			 }
		       catch (Exception e){
			      e.printStackTrace();
			  }
				// Cancellation is only seen here, after all steps have already run.
				if (cancelled)
					throw new BMException ("Operacija poništena"); // Korisnik odustao
			} catch (Exception e) {
		 
			}
		 

	}
	 

	/**
	 * Builds one JavaMail message on the SMTP host given as mail.host, with the text as the first
	 * body part and up to three file attachments. An attachment whose path trims to "" is skipped,
	 * but none of the three may be null because trim is called on each. Each attachment keeps the
	 * full path it was given as its file name. Any exception is printed and turned into false.
	 */
	private  static boolean sendMail(	String smtpMailSrv , 
										String debugMailTo,
										String mailFrom,
								        String mailSubjekt,
								        String mailTekst,
								        String mailAttach1,
								        String mailAttach2,
								        String mailAttach3
								       )
	{
		try
		{
				// Metoda za slanje maila
				Date datum = new Date();
	    
				// Build the mail server's configuration parameters
				Properties  fMailServerConfig = new Properties();
				// set the default SMTP-Server
				fMailServerConfig.put("mail.host", smtpMailSrv);
				// set who send the mail
				fMailServerConfig.put("mail.from",mailFrom);
			        			
				// Threre is no SMTP-authentification for now
				// Create the environment for the mailserver
				Session session = Session.getInstance(fMailServerConfig, null);
				// create a message with the given parameter
				MimeMessage message = new MimeMessage(session);
				         
				// Who send the mail?
				message.setFrom(new InternetAddress((String) fMailServerConfig.get("mail.from")));
				         
				// Whoto send the mail    
				message.addRecipient(Message.RecipientType.TO,new InternetAddress(debugMailTo));
				// The subject of the mail
				message.setSubject(mailSubjekt);
				//Construct the mail message
			     
				MimeBodyPart mbp1 = new MimeBodyPart();
				mbp1.setText(mailTekst);

				Multipart mp = new MimeMultipart();
				mp.addBodyPart(mbp1);
				
				if ( mailAttach1.trim().compareTo("") != 0 )
				{
					MimeBodyPart attachment = new MimeBodyPart();
					FileDataSource fds = new FileDataSource(mailAttach1);
					attachment.setDataHandler(new DataHandler(fds));
					attachment.setFileName(mailAttach1);
					mp.addBodyPart(attachment);
				}
				
				if ( mailAttach2.trim().compareTo("") != 0 )
				{
					MimeBodyPart attachment = new MimeBodyPart();
					FileDataSource fds = new FileDataSource(mailAttach2);
					attachment.setDataHandler(new DataHandler(fds));
					attachment.setFileName(mailAttach2);
					mp.addBodyPart(attachment);
				
				}
				
				if ( mailAttach3.trim().compareTo("") != 0 )
				{
					MimeBodyPart attachment = new MimeBodyPart();
					FileDataSource fds = new FileDataSource(mailAttach3);
					attachment.setDataHandler(new DataHandler(fds));
					attachment.setFileName(mailAttach3);
					mp.addBodyPart(attachment);
					
				}
				message.setContent(mp);
				Transport.send(message);
			 
			return true;

		}

		catch (Exception e) {
			Fun.MyDebug("----errorrrrrr-----");
			e.printStackTrace ();
			return false;
	    }


	}	
	/**
	 * ime_arhive must hold the bare file name on entry, because it is overwritten with arh_dir
	 * plus separator plus that name. Any os.name other than exactly "Linux" takes the CMD form.
	 * Stderr is merged into stdout and read to the end before waitFor, so the child cannot stall
	 * on a full pipe. The script's exit value is only printed, and false comes back only from an
	 * IOException.
	 */
	public boolean run_arh( String[] w_arh   )
	{
		try
		{
			String osName = System.getProperty("os.name");
			
 				ime_arhive = arh_dir + System.getProperty( "file.separator", "\\" ) +ime_arhive ;
				Fun.MyDebug ("----arhiva---->"+ime_arhive);
				// On Windows, CMD runs the script and returns when it has finished. Output is read to
				// the end before waitFor.
				String[] command = {  "CMD" ,"/C",   arh_bat  ,  ime_arhive  };

				 // A command intended to run only on Linux.
				if (osName.equals("Linux") )
				{ 
					 // The whole call is one quoted string for sh -c, so paths containing spaces
					 // survive. For example, arh_dir "/srv/arh" gives "/srv/arh/arh.sh"
					 // "/srv/arh/ARH_yyyyMMdd_1.backup". The three trailing empty strings become
					 // the shell's positional parameters, which the quoted command does not use.
					 command = new String[] { "/bin/sh", "-c" ,
				               ""+"\""+arh_bat+"\""+" "+"\""+ime_arhive+"\""+""  , "" ,"", ""
				             }; 
				}
					ProcessBuilder probuilder = new ProcessBuilder( command );
					probuilder.redirectErrorStream(true);
					 
				    Process process = probuilder.start();
				     
				    //Read out dir output
				    InputStream is = process.getInputStream();
				    InputStreamReader isr = new InputStreamReader(is);
				    BufferedReader br = new BufferedReader(isr);
				    String line;
				    System.out.printf("Output of running %s is:\n",
				        Arrays.toString(command));
				    while ((line = br.readLine()) != null) {
				      System.out.println(line);
				    }
				    //Wait to get exit value
				    try {
				      int exitValue = process.waitFor();
				      System.out.println("\n\nExit Value is " + exitValue);
				      return true; 
				    } catch (InterruptedException e) {
				      e.printStackTrace();
				      return true; 
				    }
				
		} catch (IOException e){
	      e.printStackTrace();
	      System.out.println("--greska kod run_arh ");
	      return false;
	    }
		
	}
	/**
	 * Tries names of the form arh_name_yyyyMMdd_N.backup with N counting up from 1 until no
	 * tarhiva_log row has that trimmed datoteka. For example, if _1 and _2 exist for today, _3 is
	 * returned and tarh_log_redni becomes 3. Any SQL error stops the search at the current N. The
	 * calendar is read once, so the date in the name and in tarh_log_datum agree.
	 */
	public String donesi_naziv_arhive()
	{
		String result="";
		String temp_ime = "";
		String sql_temp="";
		String osnova ="";
		int brojac=0;
		Calendar  calendar = Calendar.getInstance();
		SimpleDateFormat f_datum = new SimpleDateFormat("yyyyMMdd");
		// Izvuci najveci broj backupa
        // Provjeri da li postoji
		System.getProperty( "file.separator", "\\" );
 
		osnova = arh_name+"_"+f_datum.format(calendar.getTime() );
		 
 		PreparedStatement  stmt_read;
		ResultSet  rs;
 
		do
		{
			brojac ++;
			temp_ime = osnova + "_" + brojac+".backup";
			result = temp_ime;
			try 
			{  
				 sql_temp = "select datum   , vrijeme , redni   , tip     , datoteka, opis    , komentar, brzina  ,  status     "
						 + "from tarhiva_log where " 
 						 + " trim(datoteka) =  ?" ;

				stmt_read = con.prepareStatement(sql_temp);
				stmt_read.setString(1, temp_ime.trim());
 				rs = stmt_read.executeQuery();
 				if (rs.next()) {  // Ako postoji 
					stmt_read.close();
					rs.close();
 				}
 				else
				{
					stmt_read.close();
					rs.close();
					break;
				}
		    } catch (Exception sqle) {
				break;
			}
		}while (true);
		
		// imam gotov naziv arhive + redni broj  - poslije inserit u log
		tarh_log_datum = Integer.parseInt(f_datum.format(calendar.getTime()));
		tarh_log_vrijeme = Fun.MyTime();
		tarh_log_redni = brojac;
		tarh_log_datoteka = result;
		 
 		return result;
	}

	/**
	 * Every setting is read for p_poduzece from the ARHIVA2 section, and each read failure is
	 * rethrown with its own message. An empty arh_name becomes "ARH", and arh_dir "." skips the
	 * directory check. In FTP mode con is replaced, and the method returns true as soon as the
	 * tauthor row is found, so the arh_copy_dir and script-file checks run only when ftp_flag is
	 * not 1.
	 */
	public boolean donesi_varijable() throws Exception {
		// Pretrazi doc i napuni sve potrebne variable !!

		String sql = "";
		Statement  stmt_read;
		ResultSet  rs;
		
		// ftp_flag 
		try {
			ftp_flag = Fun.GetChk (con,  p_poduzece , "ARHIVA2", 1);
		} catch (Exception sqle) {
			throw new Exception (" Exeption - Greska kod čitanja ftp_flag !! - ");
		}

		// copy_flag 
		try {
			copy_flag = Fun.GetChk (con,  p_poduzece , "ARHIVA2", 2);
		} catch (Exception sqle) {
			throw new Exception (" Exeption - Greska kod čitanja copy_flag !! - ");
		}
		
		
		
		// Arh_name (name) 
		try {
			arh_name = Fun.GetCheck(con, p_poduzece, "ARHIVA2", "ARH_NAME").trim();
		} catch (Exception sqle) {
			throw new Exception (" Exeption - Greska kod čitanja imena arhiva !! - ");
		}
		
		// Arh_copy_name (name) 
		try {
			arh_copy_dir = Fun.GetCheck(con, p_poduzece, "ARHIVA2", "PATH_COPY").trim();
		} catch (Exception sqle) {
			throw new Exception (" Exeption - Greska kod čitanja imena arhiva !! - ");
		}
		
		
		if ( arh_name.compareTo("") == 0 ) arh_name="ARH";

		// Arh_dir (dir) - 
		try {
			arh_dir = Fun.GetCheck(con, p_poduzece, "ARHIVA2", "ARH_DIR").trim();
			// Ako je upisano . uzmi trenutni direktorij !! 
		} catch (Exception sqle) {
			throw new Exception (" Exeption - Greska kod čitanja direktorija arhive !! - ");
		}

		// Arh_bat (bat) - puna putanja fav to bi se izvodilo 
		try {
			arh_bat = Fun.GetCheck(con, p_poduzece, "ARHIVA2", "ARH_BAT").trim();
			// arh_bat is turned into a full path here, which is why the existence check near the
			// end and run_arh need no further prefix.
			arh_bat= arh_dir + System.getProperty( "file.separator", "\\" ) +arh_bat ;
			
		} catch (Exception sqle) {
			throw new Exception (" Exeption - Greska kod čitanja bat file za arhivu !! - ");
		}
		 
		if (arh_dir .compareTo(".")!=0 )
		{
			File fromFile = new File(arh_dir);
			if (!fromFile.exists() || !fromFile.isDirectory() )  
				throw new Exception (" Greška - Ne postoji direkdorij za arhiviranje !! - "+arh_dir);
		}
		
		// Ako je flag za ftp za provjeri postojanje prijave za ftp 
		if( ftp_flag == 1)
		{
			//ime  - ftp server
			//skladiste - ftp port
			//kor_ime - ftp user 
			//pass    - ftp pass
			con = IniXml.getConnection();
			// Reads the single FTP login stored as a tauthor row whose trimmed filepotpis is
			// '@FTP_ARHIVA'; with no such row the job stops with the "Nije prijavljena
			// konfiguracija" exception.
			sql = "select   poduzece , kor_ime  , pass     , ime      , skladiste , filepotpis from tauthor " +
		         " where       poduzece = " +  p_poduzece +
		     	 " and  trim(filepotpis) = '"+"@FTP_ARHIVA' " +
				 " order by 1" ;
			Fun.MyDebug(sql);
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) 
			{
				FtpServer =  Fun.myGetString(rs, "ime"); 
				FtpPort   =  Fun.myGetInt   (rs, "skladiste");
				FtpUser   =  Fun.myGetString(rs, "kor_ime").trim(); 
				FtpPass   =  Fun.myGetString(rs, "pass").trim(); 
				rs.close();
				stmt_read.close();
				return true;
			}
			else
			{
				rs.close();
				stmt_read.close();
			}
			throw new Exception (" Exeption - Nije prijavljena konfiguracija za ftp server- vidi help !!");
			
		}
		else // Idi na direktni copy podteaka  
		{
			if( copy_flag == 1)
			{
				File fromFile = new File(arh_copy_dir);
				// Checked before Obradi adds the year level, so this is the parent directory that
				// the later mkdir needs.
				if (!fromFile.exists() || !fromFile.isDirectory() )  
					throw new Exception (" Greška - Ne postoji direkdorij za arhiviranje !! - "+arh_copy_dir);
			}	
		}
		File fromFile = new File(arh_bat);
		if (!fromFile.exists()  )  
			throw new Exception (" Greška - Ne postoji rutina za arhiviranje !! - "+arh_bat);
		
		
		return true;
	}
	/**
	 * Inserts the new archive with status 0, destinacija " " and komentar "autom"; opis is the
	 * prg_log text passed in. Any error is printed and gives false.
	 */
	private boolean insert_tarhiva_log( String prg_log  , double brzina)
	{
		PreparedStatement stmt;
		 try {
			 stmt = con.prepareStatement("insert into tarhiva_log("
			    	      + "datum   , vrijeme , redni   , tip     , datoteka, opis    , komentar, brzina  , status  , destinacija " 	        		
			    	      + ")"
			    	      + "values(?,?,?,?,?,?,?,?,?,? )");		
			         stmt.setInt(1,tarh_log_datum);
			         stmt.setInt(2,tarh_log_vrijeme);
			         stmt.setInt(3,tarh_log_redni);
			         stmt.setInt(4,tarh_log_tip);
			         stmt.setString(5,tarh_log_datoteka);
			         stmt.setString(6,prg_log);
			         stmt.setString(7,"autom");
			         stmt.setDouble(8,brzina);
			         stmt.setInt(9,0);
			         stmt.setString(10," ");

			         stmt.executeUpdate();
			         return true;
			   }  catch (Exception sqle) {
				   sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
			    }

	}
	/**
	 * Matches on trimmed datoteka, so every row with that name is updated. opis is replaced with
	 * the whole current prg_log field, which by then includes this run's copy messages.
	 */
	private boolean update_tarhiva_status( String datoteka , int status , String dest )
	{
		 PreparedStatement stmt;
		 try {
			 stmt = con.prepareStatement(
					 "update tarhiva_log set status =  ? , " + 
					 "destinacija = ? , " + 
					 "opis =  ?  " + 
 					 "  where " +
 					 " trim(datoteka) =  ?"
			    	      );
			 stmt.setInt(1, status);
			 stmt.setString(2, dest.trim());
			 stmt.setString(3, prg_log.trim());
			 stmt.setString(4, datoteka.trim());
			 
			 Fun.MyDebug("---UUU--->"+stmt.toString());
					         stmt.executeUpdate();
			         return true;
			   }  catch (Exception sqle) {
				  sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
			    }

	}
	/**
	 * Returns brzina from the newest row with tip above 1, ordered by datum, vrijeme and redni
	 * descending; it gives 0 when there is no such row or a query error occurs.
	 */
	private double get_brzina()
	{
		double result=0 ;
		try
		{
			Statement  stmt_read;
			ResultSet  rs;

			String sql = "select datum   , vrijeme , redni   , tip     , datoteka, opis    , komentar, brzina  , status  , destinacija   " 
					   + "from tarhiva_log where " 
					   + " tip > 1 "
					   +" order by datum desc ,vrijeme desc, redni  desc";
			
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				result = Fun.myGetDouble(rs, "brzina"); 
 			}else
 				result = 0 ;
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	     } 
		return result;
	}
	/**
	 * Rows are visited newest first, and the two flag branches are separate, so with both flags
	 * set a row is copied twice. A copy that throws IOException leaves the row at status 0. Only a
	 * query or other unexpected error gives false.
	 */
	private boolean kopiraj_arhivu_gdje_ide()
	{
		
		String from_file = "" , to_file = "" ;
		try
		{
			Statement  stmt_read;
			ResultSet  rs;

			String sql = "select datum   , vrijeme , redni   , tip     , datoteka, opis    , komentar, brzina  ,  status     " 
					   + "from tarhiva_log where " 
					   + " status= 0 "
					   +" order by datum desc ,vrijeme desc, redni  desc";
			
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			while ( rs.next()) 
			{
				if   ( copy_flag == 1)
				{
					from_file = arh_dir + System.getProperty( "file.separator", "\\" ) + Fun.myGetString(rs, "datoteka");
					Fun.MyDebug("======>"+arh_dir.trim().substring(arh_dir.length()-1));
					to_file =  arh_copy_dir    + System.getProperty( "file.separator", "\\" ) + Fun.myGetString(rs, "datoteka");

					 
					String area =   "Kopiram  "+from_file  ;
					area +="\n";
					area +="======>  "+to_file  ;
					area +="\n";
					prg_log += area;
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));



					try
					{
						perform_copy(from_file  ,  to_file);
						update_tarhiva_status ( Fun.myGetString(rs, "datoteka").trim() ,   1,  to_file  );
					} catch (IOException ex) {
						System.out.println("Oops! Something wrong happened on ftp");
			            ex.printStackTrace();
					}
				}
				if   ( ftp_flag == 1)
				{
					from_file = arh_dir + System.getProperty( "file.separator", "\\" ) + Fun.myGetString(rs, "datoteka");
					Fun.MyDebug("======>"+arh_dir.trim().substring(arh_dir.length()-1));
					// For example, FtpServer "ftpsrv" and arh_copy_dir "arh/<year>" give
					// "ftpsrv/arh/<year>/ARH_yyyyMMdd_1.backup". perform_copy treats this as
					// remote only when FtpServer starts with "htt", "www" or "ftp"; otherwise the
					// target is handled as a local path.
					to_file =  FtpServer +"/"+     arh_copy_dir   + "/" + Fun.myGetString(rs, "datoteka");

					String area =   "Kopiram  "+from_file  ;
					area +="\n";
					area +="======>  "+to_file  ;
					area +="\n";
					prg_log += area;
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

					try
					{
						perform_copy(from_file  ,  to_file);
						update_tarhiva_status ( Fun.myGetString(rs, "datoteka").trim() ,   1,  to_file  );
					} catch (IOException ex) {
						System.out.println("Oops! Something wrong happened on ftp");
			            ex.printStackTrace();
					}
				}

			}
			
   			   
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
	     } 
		
		return true;
	}
	
	/**
	 * Used only for the plain local copy described in the comment below: a directory target gets
	 * the source's file name inside it. The parent checks run only when the target does not exist
	 * yet, and an existing target is overwritten.
	 */
	public void perform_copy(String fromFileName, String toFileName) throws IOException
	{
		 // Mixed local and FTP paths go through FTP. Upload IOExceptions are printed and passed
		 // on; download ones are printed here and not passed on. Two local or two FTP paths fall
		 // through to the plain file copy.
		 boolean toFileName_ftp   = dali_ftp(toFileName   );
		 boolean fromFileName_ftp = dali_ftp(fromFileName );
		 if ( toFileName_ftp  && !fromFileName_ftp )
		 {
			 try
				{
				 	copyFile_FTP(fromFileName,toFileName);
				} catch (IOException ex) {
					System.out.println("Oops! Something wrong happened on ftp");
		            ex.printStackTrace();
		            throw ex;
				}

			 return;
		 }
		 if ( fromFileName_ftp  && !toFileName_ftp )
		 {
			 try
				{
				 	copyFTP_File(fromFileName,toFileName);
				} catch (IOException ex) {
					System.out.println("Oops! Something wrong happened on ftp");
		            ex.printStackTrace();
				}

			 return;
		 }
		
		File fromFile = new File(fromFileName);
		    File toFile = new File(toFileName);

		    if (!fromFile.exists())
		      throw new IOException("FileCopy: "+ "no such source file: "+fromFileName);
		    if (!fromFile.isFile())
		      throw new IOException("FileCopy: "+ "can't copy directory: "+fromFileName);
		    if (!fromFile.canRead())
		      throw new IOException("FileCopy: "+ "source file is unreadable: "+fromFileName);

		    if (toFile.isDirectory())
		    {
		    	// Turns a directory target into a file of the same name as the source inside that
		    	// directory.
		    	toFile = new File(toFile, fromFile.getName());
		    }

		    if (!toFile.exists()) {
		      String parent = toFile.getParent();
		      // A bare file name has no parent, so it is checked against the current working
		      // directory.
		      if (parent == null)
		         parent = System.getProperty("user.dir");
		      File dir = new File(parent);
		      if (!dir.exists())
		        throw new IOException("FileCopy: "+ "destination directory doesn't exist: "+parent);
		      if (dir.isFile())
		        throw new IOException("FileCopy: "+ "destination is not a directory: "+parent);
		      if (!dir.canWrite())
		        throw new IOException("FileCopy: "+ "destination directory is unwriteable: "+parent);
		    }

		    FileInputStream from = null;
		    FileOutputStream to = null;
		    try {
		      from = new FileInputStream(fromFile);
		      to = new FileOutputStream(toFile);
		      // Copies in 4096-byte chunks until read returns -1; the finally block closes both
		      // streams and ignores errors from closing.
		      byte[] buffer = new byte[4096];
		      int bytesRead;

		      while ((bytesRead = from.read(buffer)) != -1)
		        to.write(buffer, 0, bytesRead); // write
		    }
		    finally {
		      if (from != null)
		        try {
		          from.close();
		        } catch (IOException e) {
		          ;
		        }
		      if (to != null)
		        try {
		          to.close();
		        } catch (IOException e) {
		          ;
		        }
		    }
		  }
	/**
	 * Case-sensitive test of the first three characters only, so "ftp_x" counts as remote and
	 * "FTP..." does not. The name must be at least three characters long, because substring(0,3)
	 * throws otherwise.
	 */
	public boolean dali_ftp(String toFileName) 
	{
		boolean result = false;
		if    ( toFileName.substring(0,3).compareTo("htt") == 0 )
		{
			result = true;
		}
		if    ( toFileName.substring(0,3).compareTo("www") == 0 )
		{
			result = true;
		}
		if    ( toFileName.substring(0,3).compareTo("ftp") == 0 )
		{
			result = true;
		}
		return result;
	}
	
	 /**
	  * Connects to FtpServer and FtpPort, not to any host written in toFileName. It switches to
	  * arh_copy_dir, building it with makeDirectories when the switch fails, then uploads in
	  * binary mode under the last path segment of toFileName. Logout and disconnect run before the
	  * result is checked, and every IOException comes back as a new one with a generic "FTP"
	  * message.
	  */
	 public void copyFile_FTP(String fromFileName,String toFileName) throws IOException
	 { 

	      FTPClient ftpClient = new FTPClient();
	      try {
	      
	         ftpClient.connect(FtpServer,FtpPort);
	         int replyCode = ftpClient.getReplyCode();
	  
	         if (!FTPReply.isPositiveCompletion(replyCode)) {
	            System.out.println("Connect failed");
	            throw new IOException("Connect failed ");
	         }
 	         boolean success = ftpClient.login(FtpUser,FtpPass);
	         Fun.MyDebug (ftpClient.toString ());
	         
	         if (!success) {
	            System.out.println("Could not login to the server "+FtpServer);
	            throw new IOException("Could not login to the server "+FtpServer);
	         }
	         
	         String ftp_work_dir =arh_copy_dir;
	         success = ftpClient.changeWorkingDirectory(ftp_work_dir);
	         if (success) {
	            System.out.println("Successfully changed working directory.");
	         }else {
	            System.out.println("Failed to change working directory. See server's reply.");
	            makeDirectories(ftpClient,ftp_work_dir);
	         }
	         
	        
	         FileInputStream fis =  new FileInputStream(fromFileName);

	         // uploads the file using an InputStream
	         ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
	        
	         success = ftpClient.storeFile( get_ftp_tofile(toFileName) , fis);
  
	         if (success) {
	            System.out.println("Successfully copyed file.");
	         }else{
	        	 System.out.println("Failed to copy file "+toFileName);
	         }
	         
 
	         // logs out
	         ftpClient.logout();
	         
	         ftpClient.disconnect();
	         
	         if (!success) {
	            throw new IOException("Failed to copy file "+toFileName);
	         }
	         
	      } catch (IOException ex) {
	         System.out.println("Oops! Something wrong happened");
	         ex.printStackTrace();
	         throw new IOException("Oops! Something wrong happened FTP ");
	      }
	   }
	 /**
	  * Expects toFileName to start with FtpServer and "/". For example, FtpServer "ftpsrv" and
	  * "ftpsrv/arh/y/f.backup" give substring(7,12), which is "arh/y". With no "/" after position
	  * 0 it returns "".
	  */
	 public String get_ftp_work_dir(String toFileName)
	 {
		 String result = "";
		 int pozicija= toFileName.lastIndexOf("/");
		 int pozicija_prva=  toFileName.indexOf("/");
		 if      ( pozicija > 0 )
		 {
			 result = toFileName.substring( FtpServer.length()+1,  pozicija   );
		 }
 		 return result;
	 }
	 /**
	  * Returns the trimmed text after the last "/", for example "f.backup" from
	  * "ftpsrv/arh/y/f.backup", or "" when the only slash is at position 0 or there is none.
	  */
	 public String get_ftp_tofile(String toFileName)
	 {
		 String result = "";
		 int pozicija= toFileName.lastIndexOf("/");
 		 if      ( pozicija > 0 )
		 {
			 result = toFileName.substring( pozicija +1).trim();

		 }
 		 return result;
	 }
	 /**
	  * Walks the path one segment at a time, each relative to the current remote directory: it
	  * enters a segment that exists, otherwise creates it and enters it. It stops with false at
	  * the first segment it cannot create, which leaves the client in the last directory reached.
	  */
	 public boolean makeDirectories(FTPClient ftpClient, String dirPath)
		        throws IOException {
		        String[] pathElements = dirPath.split("/");
		        if (pathElements != null && pathElements.length > 0) {
		            for (String singleDir : pathElements) {
		                boolean existed = ftpClient.changeWorkingDirectory(singleDir);
		                if (!existed) {
		                    boolean created = ftpClient.makeDirectory(singleDir);
		                    if (created) {
		                        System.out.println("CREATED directory: " + singleDir);
		                        ftpClient.changeWorkingDirectory(singleDir);                            
		                    } else {
		                        System.out.println("COULD NOT create directory: " + singleDir);
		                        return false;
		                    }
		                }
		            }
		        }
		        return true;
		    }
	 
	 /**
	  * Download counterpart of copyFile_FTP: the remote directory and file name are both taken
	  * from fromFileName. Connect and login failures just return, and IOExceptions are printed
	  * here, so the caller gets no exception and cannot tell a failed download from a good one.
	  */
	 public void copyFTP_File(String fromFileName,String toFileName) throws IOException
	 {  
			FTPClient ftpClient = new FTPClient();
		      try {
					   
		    	  ftpClient.connect(FtpServer,FtpPort);
		    	  int replyCode = ftpClient.getReplyCode();
				   
		         
		    	  
 		         if (!FTPReply.isPositiveCompletion(replyCode)) {
		            System.out.println("Connect failed");
		            return;
		         } 
		         
		         boolean success = ftpClient.login(FtpUser,FtpPass);
				   
  		         Fun.MyDebug ( ftpClient.toString () );
		         if (!success) {
		            System.out.println("Could not login to the server");
		            return;
		         }
				    
		         String ftp_work_dir = get_ftp_work_dir(fromFileName);
		         success = ftpClient.changeWorkingDirectory(ftp_work_dir);
		         if (success) {
		            System.out.println("Successfully changed working directory.");
		         }else {
		            System.out.println("Failed to change working directory. See server's reply.");
		            makeDirectories(ftpClient,ftp_work_dir);
		         }
				    
		         
		        
		         // Created before the transfer, so a local file exists at toFileName even when
		         // retrieveFile reports failure.
		         FileOutputStream fis =  new FileOutputStream(toFileName);
				   
		         success = ftpClient.retrieveFile( get_ftp_tofile(fromFileName) , fis);
  
		         if (success) {
		            System.out.println("Successfully copyed file from FTP.");
		         }else{
		        	 System.out.println("Failed to copy file "+toFileName);
		         }
		         
		         
		         fis.close();
 
		         // logs out
		         ftpClient.logout();
		         ftpClient.disconnect();

		      } 
		      catch (IOException ex) {

		    	 System.out.println("Oops! Something wrong happened");
		         ex.printStackTrace();
		      }
	 }
}
