/*
 * Asks the operator to confirm, then uploads the PDF, XML and MD5 files from the invoice directory
 * to /racuni/slanje/ on the iRačun SFTP server. It then downloads everything under
 * /registracije/zahtjevi/ into that same directory. After the session is closed, each file present
 * in the directory is copied to arhiva_dir/racuni and deleted, and a log entry is written with
 * Fun.progLog. Setup and teardown match Ir01p04: IniXml settings, a JDBC connection with
 * auto-commit off, and a window-closing event fired in main's finally block that closes the
 * connection and disposes the frame.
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
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Ir01p05 extends MyJFrame implements ActionListener {
	String w_prghelp = "Ir01p05";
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

	WindowEvent windowClosingEvent;

	/**
	 * Needs at least seven arguments, copied in order into p_poduzece through p_operater.
	 */
	public Ir01p05(String[] args) {
		
		super.setTitle("Slanje računa");
		
		frame=this;
		
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		try {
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
	    	    
	    this.setSize(600, 250);
	    Fun.center(this);

	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane,BoxLayout.X_AXIS);
	    contentPane.setLayout(box);
	    this.setContentPane(contentPane);
	    
	  }  //Ir01p05
	
	@Override
	public void actionPerformed(ActionEvent e) {

	} //actionPerformed
	
	/**
	 * Any failure in the steps below is rethrown as a BMException with the original message. In
	 * that case the log entry at the end is not written.
	 */
	public void preuzmi_racune() throws BMException {
		
		Session          session = null;
		Channel          channel = null;
		
		
		try {

			String racuni_dir= Fun.GetCheck(con, p_poduzece,"IRACUN", "IRACUN_RACUNI").trim();
			String arhiva_dir= Fun.GetCheck(con, p_poduzece,"IRACUN", "IRACUN_ARHIVA").trim();
			
			// A path of "." skips the existence check. Any other value must name an existing
			// directory, or nothing is sent.
			if (racuni_dir.compareTo(".") !=  0)	{
				File fromFile = new File(racuni_dir);
				if (!fromFile.exists() || !fromFile.isDirectory())  {
					throw new Exception(" Greška - Ne postoji direktorij sa računima za slanje! - "+racuni_dir);
				}
			}

			if (arhiva_dir.compareTo(".") !=  0)	{
				File fromFile = new File(arhiva_dir);
				if (!fromFile.exists() || !fromFile.isDirectory())  {
					throw new Exception(" Greška - Ne postoji direktorij sa arhivama za iračune! - "+arhiva_dir);
				}
			}
			
			// The session comes from Ir01p01.sftp_session using the same connection and company
			// code.
			session = Ir01p01.sftp_session(con, p_poduzece);
			
            channel = session.openChannel("sftp");
	        channel.connect();
	        ChannelSftp sftpChannel = (ChannelSftp) channel;
	        // The three patterns are uploaded in turn, and OVERWRITE replaces same-named files
	        // already in /racuni/slanje/.
	        sftpChannel.put(racuni_dir + "/*.pdf", "/racuni/slanje/",ChannelSftp.OVERWRITE);
	        sftpChannel.put(racuni_dir + "/*.xml", "/racuni/slanje/",ChannelSftp.OVERWRITE);
	        sftpChannel.put(racuni_dir + "/*.md5", "/racuni/slanje/",ChannelSftp.OVERWRITE);
	        // The server's request files land in racuni_dir, so the loop below also copies and
	        // deletes them.
	        sftpChannel.get("/registracije/zahtjevi/*", racuni_dir);
	    
	         // The session is closed before the local loop, which needs only the file system.
	         sftpChannel.exit();
	         session.disconnect();
	 		 
			String filesep = System.getProperty("file.separator", "\\");
	        
	        File dir = new File(racuni_dir);

	        // listFiles returns null if the path is not a directory or cannot be read, and then
	        // the loop is skipped.
	        File[] children = dir.listFiles();
	        if (children != null) {	              
	            for (int i=0; i<children.length; i++) {	            	    
	            	    File filename = children[i];     
	            	    System.out.println("Obrađujem file "+filename.toString());
	            	    String ime=filename.getName().trim();
	            	    System.out.println(ime);
	       				// Each file is copied to arhiva_dir/racuni under its own name, then
	       				// deleted from racuni_dir.
	       				FunFile.copy(racuni_dir+filesep+ime,arhiva_dir+filesep+"racuni"+filesep+ime);	        	    	
	        	    	filename.delete();
	        	}
	        }
	 		 
		 // The entry records the OS user name and Fun.getIP() alongside the seven argument values.
		 Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, 
				        "iRačun: Slanje računa", System.getProperty("user.name") + "@" +Fun.getIP()+ "  je poslao/poslala račune na server iRačun ");
	        
		}	catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}		
	} //preuzmi_racune
	
	/**
	 * The frame is shown first so the dialogs have a visible parent. A BMException shows only its
	 * message, while other exceptions also print a stack trace.
	 */
	public static void main(String[] args) {

		Ir01p05 tf=null;
	
		try {
			tf = new Ir01p05(args);
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);

			tf.setVisible(true);
			String upit=Fun.Convert("@elite li poslati račune na server iRačun ?");
			if (Fun.DaNeDialog(tf.frame, upit)) {				
				tf.preuzmi_racune();	
				Fun.MsgDialog(tf.frame,Fun.Convert("Računi uspje{no poslani."));
			} 
		} catch (BMException ep) {
			Fun.ErrDialog(tf.frame,ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(tf.frame,e.getMessage());
		} finally {
			// Runs after success, refusal or error alike, closing the connection and disposing the
			// frame through the listener.
			tf.frame.dispatchEvent(tf.windowClosingEvent);
		}
	}
	
} // class Ir01p05
