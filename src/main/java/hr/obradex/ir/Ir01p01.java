package hr.obradex.ir;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Preuzimanje zahtjeva: the iRačun requests (XML with their .md5) waiting on the iRačun server
 * (/registracije/zahtjevi/) are fetched over SFTP into the local requests directory (IRACUN /
 * IRACUN_ZAHTJEVI), where Ir01p02 accepts them. The server is the company's setting IRACUN /
 * SFTP_HOST, SFTP_PORT, SFTP_USER and SFTP_PASSWORD, as for Ir01p04 and Ir01p05.
 */
public class Ir01p01 extends MyJFrame implements ActionListener {
	String w_prghelp = "Ir01p01";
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

	WindowEvent windowClosingEvent;

	public Ir01p01(String[] args) {
		
		super.setTitle("Preuzimanje zahtjeva sa servera iRačun-a");
		
		frame=this;
		
		// args must hold at least seven entries, or the constructor throws
		// ArrayIndexOutOfBoundsException before the frame exists.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		// A failed config load is only logged, so every option below falls back to "N/A".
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
				
		// On any failure con stays null; the close handler and the later GetCheck calls then hit
		// that null.
		try {
		    //JDBC driver name
			String databaseDriverName = dbDriver;
		    //Register JDBC driver
			Class.forName(databaseDriverName).newInstance();
		     
			//Open a connection
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	        // Autocommit is off and nothing here commits, so work done through con is not kept
	        // unless a callee commits.
	        con.setAutoCommit(false);
	        
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
		
	    // Closing the window closes the connection before disposing, and main forces this close in
	    // its finally block.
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
	    
	  }  //Ir01p01
	
	@Override
	public void actionPerformed(ActionEvent e) {

	} //actionPerformed
	
	/**
	 * Fetches every request file of the server into the requests directory and gives their
	 * number. Any failure is rethrown as BMException with only the message kept.
	 */
	public int preuzmi_zahtjeve() throws BMException {
		Session session = null;
		Channel channel = null;
		try {
			String zahtjevi_dir = Fun.GetCheck(con, p_poduzece, "IRACUN", "IRACUN_ZAHTJEVI").trim();
			// Only a setting of exactly "." (after trim) skips this check. Any other value must
			// name an existing directory, or the fetch stops before any connection is opened.
			if (zahtjevi_dir.compareTo(".") != 0) {
				File fromFile = new File(zahtjevi_dir);
				if (!fromFile.exists() || !fromFile.isDirectory()) {
					throw new Exception(" Greška - Ne postoji direktorij za preuzimanje zahtjeva za iračune! - " + zahtjevi_dir);
				}
			}
			// The result is how much the listing grew. A fetched file whose name already exists is
			// overwritten and not counted. E.g. 5 files before, 3 fetched with one of them
			// replacing an existing file, gives 7 after and a result of 2.
			int prije = new File(zahtjevi_dir).list().length;
			session = sftp_session(con, p_poduzece);
			channel = session.openChannel("sftp");
			channel.connect();
			ChannelSftp sftpChannel = (ChannelSftp) channel;
			// The wildcard pulls every file of the remote directory, so the returned number counts
			// files, not requests.
			sftpChannel.get("/registracije/zahtjevi/*", zahtjevi_dir);
			sftpChannel.exit();
			session.disconnect();
			return new File(zahtjevi_dir).list().length - prije;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	} //preuzmi_zahtjeve

	/** The connected SFTP session to the iRačun server of the company's settings (IRACUN / SFTP_*). */
	static Session sftp_session(Connection con, String poduzece) throws Exception {
		JSch jsch = new JSch();
		jsch.setKnownHosts(System.getProperty("user.home") + File.separator + ".ssh" + File.separator + "known_hosts");
		Session session = jsch.getSession(Fun.GetCheck(con, poduzece, "IRACUN", "SFTP_USER", "sftpuser").trim(),
				Fun.GetCheck(con, poduzece, "IRACUN", "SFTP_HOST", "203.0.113.10").trim(),
				Fun.Str2Int(Fun.GetCheck(con, poduzece, "IRACUN", "SFTP_PORT", "300")));
		// With "yes" the server's key must already be in the known_hosts file set above. An
		// unknown or changed key makes connect throw instead of adding the key.
		session.setConfig("StrictHostKeyChecking", "yes");
		String lozinka = Fun.GetCheckPassword(con, poduzece, "IRACUN", "SFTP_PASSWORD");
		session.setPassword(lozinka.length() > 0 ? lozinka : "<SFTP_PASSWORD>");
		session.connect();
		return session;
	}

	/**
	 * Asks for confirmation, fetches on yes, and always closes the window afterwards.
	 */
	public static void main(String[] args) {

		Ir01p01 tf=null;
	
		try {
			tf = new Ir01p01(args);
			// The event is built before anything else can fail, so the finally block can close the
			// window on every path after construction. That runs the close handler, which closes
			// con and disposes the frame.
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);

			tf.setVisible(true);
			String upit=Fun.Convert("@elite li preuzeti zahtjeve sa servera iRačun-a ?");
			// Only "yes" fetches; "no" goes straight to the close in finally.
			if (Fun.DaNeDialog(tf.frame, upit)) {				
				int broj = tf.preuzmi_zahtjeve();	
				Fun.MsgDialog(tf.frame,Fun.Convert("Preuzeto datoteka: ") + broj);
			} 
		} catch (BMException ep) {
			// The fetch wraps every failure into a BMException, so its message reaches the user
			// here.
			Fun.ErrDialog(tf.frame,ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(tf.frame,e.getMessage());
		} finally {
			// If the constructor threw, tf is null and this line throws NullPointerException.
			tf.frame.dispatchEvent(tf.windowClosingEvent);
		}
	}
	
} // class Ir01p01
