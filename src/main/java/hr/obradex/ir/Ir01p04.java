/*
 * Shows a small frame, asks the operator to confirm, then uploads iRačun confirmation files to the
 * SFTP server and moves them into a local archive. The constructor reads settings through IniXml
 * and opens a JDBC connection with auto-commit off. main builds the frame and runs posalji_potvrde
 * on a yes answer. Its finally block fires a window-closing event, whose listener closes the
 * connection and disposes the frame. posalji_potvrde reads three directory paths through
 * Fun.GetCheck and uploads the XML and MD5 confirmations. It handles files whose name contains
 * "del" by removing the listed requests from the server and archiving them locally, then archives
 * and deletes each confirmation file.
 */
package hr.obradex.ir;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Ir01p04 extends MyJFrame implements ActionListener {
	String w_prghelp = "Ir01p04";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;
	JFrame frame;
	/**
	 * Filled from the command-line arguments in the constructor, then passed on to Fun.GetCheck
	 * and Ir01p01.sftp_session.
	 */
	String p_poduzece = "0";	
	String p_nivo= "0";
	String p_skladiste= "0";
	String p_trgovina= "0";
	String p_godina= "0";
	String p_status= "0";
	String p_operater="";
	int w_broobr;
	Date w_datumod;
	Date w_datumdo;

	/**
	 * Created in main and dispatched in its finally block so the closing listener below always
	 * runs at the end.
	 */
	WindowEvent windowClosingEvent;

	/**
	 * Needs at least seven arguments, copied in order into p_poduzece through p_operater.
	 */
	public Ir01p04(String[] args) {
		
		super.setTitle("Slanje potvrda na server iRačun-a");
		
		frame=this;
		
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		try {
			// A load failure is only printed, and each lookup below still supplies "N/A" as its
			// default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");		
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
				
		try {
		    //JDBC driver name
			String databaseDriverName = dbDriver;
		    //Register JDBC driver
			Class.forName(databaseDriverName).newInstance();
		     
			//Open a connection
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	        // With auto-commit off, database changes on this connection persist only after an
	        // explicit commit.
	        con.setAutoCommit(false);
	        
		} catch (Exception sqle) {
				// A failed connection is only logged, so con stays null.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
		
	    // The frame is disposed even when closing the connection throws.
	    addWindowListener(new WindowAdapter() {
	        @Override
	        public void windowClosing(WindowEvent e) {
	        	try {
					con.close();
	        	} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
	        	}
	        		frame.dispose();
	        	}
	        });
	    	    
	    // The window only carries the confirmation dialogs, so the content panel stays empty.
	    this.setSize(600, 250);
	    Fun.center(this);

	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane,BoxLayout.X_AXIS);
	    contentPane.setLayout(box);
	    this.setContentPane(contentPane);
	    
	  }  //Ir01p04
	
	/**
	 * No components are registered, so this handler does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

	} //actionPerformed
	
	public void posalji_potvrde() throws BMException {
		
		Session          session = null;
		Channel          channel = null;
		
		
		try {

			String zahtjevi_dir= Fun.GetCheck(con, p_poduzece,"IRACUN", "IRACUN_ZAHTJEVI").trim();
			String potvrde_dir= Fun.GetCheck(con, p_poduzece,"IRACUN", "IRACUN_POTVRDE").trim();
			String arhiva_dir= Fun.GetCheck(con, p_poduzece,"IRACUN", "IRACUN_ARHIVA").trim();
			
			// A path of "." skips the existence check. Any other value must name an existing
			// directory, or the method stops before opening an SFTP session.
			if (zahtjevi_dir.compareTo(".") !=  0)	{
				File fromFile = new File(zahtjevi_dir);
				if (!fromFile.exists() || !fromFile.isDirectory())  {
					throw new Exception(" Greška - Ne postoji direktorij sa zahtjevima za iračune! - "+zahtjevi_dir);
				}
			}
			
			if (potvrde_dir.compareTo(".") !=  0)	{
				File fromFile = new File(potvrde_dir);
				if (!fromFile.exists() || !fromFile.isDirectory())  {
					throw new Exception(" Greška - Ne postoji direktorij sa potvrdama zahtjeva za iračune! - "+potvrde_dir);
				}
			}

			if (arhiva_dir.compareTo(".") !=  0)	{
				File fromFile = new File(arhiva_dir);
				if (!fromFile.exists() || !fromFile.isDirectory())  {
					throw new Exception(" Greška - Ne postoji direktorij sa arhivama za iračune! - "+arhiva_dir);
				}
			}

			session = Ir01p01.sftp_session(con, p_poduzece);
			
            channel = session.openChannel("sftp");
	        channel.connect();
	        ChannelSftp sftpChannel = (ChannelSftp) channel;
	        // OVERWRITE replaces same-named files on the server, so a rerun re-uploads
	        // confirmations that were not yet archived.
	        sftpChannel.put(potvrde_dir + "/*.xml", "/registracije/potvrde/",ChannelSftp.OVERWRITE);
	        sftpChannel.put(potvrde_dir + "/*.md5", "/registracije/potvrde/",ChannelSftp.OVERWRITE);
	        
			// The backslash fallback is used only if the JVM reports no file separator.
			String filesep = System.getProperty("file.separator", "\\");
	        
	        File dir = new File(potvrde_dir);

	        // listFiles returns null if the path is not a directory or cannot be read, and then
	        // nothing is archived.
	        File[] children = dir.listFiles();
	        if (children != null) {	        	      
	            for (int i=0; i<children.length; i++) {
	            	    String ime="";
	        	    	File filename = children[i];     
	        	    	String bfile="";
	        	    	ime=filename.getName().trim();
	        	    	// "del" files list the requests to remove from the server and archive locally
	        	    	if (ime.indexOf("del") >= 0) {
	        	    		BufferedReader in = new BufferedReader(new FileReader(filename));
	        	    		String slog;
	        	    		while ((slog = in.readLine()) != null) {
	        	    			// Takes the text from 17 characters before ".xml" to the end of
	        	    			// the line. If a line ends "...ABCDEFGHIJKLMNOPQ.xml", bfile is
	        	    			// "ABCDEFGHIJKLMNOPQ.xml". A line without ".xml", or with it
	        	    			// before position 17, throws and aborts the whole run.
	        	    			bfile=slog.substring(slog.indexOf(".xml")-17);
	        	    			// a file already missing on the server is not an error
	        	    			try {sftpChannel.rm("/registracije/zahtjevi/"+bfile);
	           	                 } catch (Exception e) {
	        	              		 // Only an exact "No such file" message is ignored. Any other
	        	              		 // SFTP error aborts processing of the remaining files.
	        	              		 if (e.getMessage().compareTo("No such file") == 0) {
	        	              			
	        	              		 } else {
	        	              			e.printStackTrace();
	        	          					throw new Exception(e);
	        	              		 } 	            
	           	               }	
	        	    			try {sftpChannel.rm("/registracije/zahtjevi/"+bfile+".md5");
	           	                 } catch (Exception e) {
	        	              		 if (e.getMessage().compareTo("No such file") == 0) {
	        	              			
	        	              		 } else {
	        	              			e.printStackTrace();
	        	          					throw new Exception(e);
	        	              		 } 	  	            
	           	               }	
	        	    			// Each request and its .md5 go to arhiva_dir/zahtjevi, and each is
	        	    			// deleted from zahtjevi_dir only after its copy.
	        	    			FunFile.copy(zahtjevi_dir+filesep+bfile, arhiva_dir+filesep+"zahtjevi"+filesep+bfile);
	        	    			FunFile.delete(zahtjevi_dir+filesep+bfile);
	        	    			FunFile.copy(zahtjevi_dir+filesep+bfile+".md5", arhiva_dir+filesep+"zahtjevi"+filesep+bfile+".md5");
	        	    			FunFile.delete(zahtjevi_dir+filesep+bfile+".md5");
	        	    		}
	        	    		
	        	    		in.close();
	        	    	}
	        	    	// Runs for every entry, including the "del" list itself, so each processed
	        	    	// file ends up in arhiva_dir/potvrde and leaves potvrde_dir.
	        	    	FunFile.copy(potvrde_dir+filesep+ime,arhiva_dir+filesep+"potvrde"+filesep+ime);	        	    	
	        	    	filename.delete();

	        	    }
	        	}
	        
	         sftpChannel.exit();
	         session.disconnect();

	        
		}	catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Every failure, including an SFTP or I/O error, reaches the caller as a BMException
			// carrying only the original message.
			throw new BMException(sqle.getMessage());
		}		
	} //posalji_potvrde
	
	/**
	 * The frame is shown first so the dialogs have a visible parent. A BMException shows only its
	 * message, while other exceptions also print a stack trace.
	 */
	public static void main(String[] args) {

		Ir01p04 tf=null;
	
		try {
			tf = new Ir01p04(args);
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);

			tf.setVisible(true);
			String upit=Fun.Convert("@elite li poslati potvrde zahtjeva na server iRačun-a ?");
			// A "no" answer skips the upload, and the finally block still closes the window.
			if (Fun.DaNeDialog(tf.frame, upit)) {				
				tf.posalji_potvrde();	
				Fun.MsgDialog(tf.frame,Fun.Convert("Potvrde uspje{no poslane."));
			} 
		} catch (BMException ep) {
			Fun.ErrDialog(tf.frame,ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(tf.frame,e.getMessage());
		} finally {
			tf.frame.dispatchEvent(tf.windowClosingEvent);
		}
	}
	
} // class Ir01p04
