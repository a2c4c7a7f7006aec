/*
 * Builds a frame that picks a month and checks table tzbirk for records in that month and in later
 * months. After any warning is confirmed, it passes the seven constructor arguments plus the month
 * number to Sk06p12_1 as an eight-element string array. The constructor opens one JDBC connection
 * from the configured driver, URL and credentials and keeps it in con for the frame's lifetime.
 * KonMje reads through that connection, and both the window-closing listener and the wizlaz button
 * close it. The print handler always calls KonMje first and constructs Sk06p12_1 only when the
 * returned text is empty or the user confirms it.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Sk06p12 extends MyJFrame implements ActionListener {
	String w_prghelp = "Sk06p12";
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
	/**
	 * Opened once in the constructor and shared by KonMje; it stays null if loading the driver or
	 * connecting fails, and KonMje's catch then turns the resulting exception into a BMException.
	 */
	Connection con;

	JFrame frame;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	JComboBox mjeseciCombo;

	/**
	 * Requires args with at least seven elements; indexes 0 to 6 are copied into the p_ fields
	 * before anything else reads them.
	 */
	public Sk06p12(String[] args) {
		super.setTitle("Listanje dnevnika");
		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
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
		
		 try {
			 String  databaseDriverName;
			 databaseDriverName = dbDriver;
			 // The driver class is loaded and instantiated by name before DriverManager is asked
			 // for a connection; any failure is printed and leaves con unset.
			 Class.forName(databaseDriverName).newInstance();
			 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		 } catch (Exception sqle) 
		 { sqle.printStackTrace(); System.out.println( sqle.getMessage());  }		

		// Closing the window releases the shared connection; a failure to close is printed and
		// ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) { sqle.printStackTrace(); System.out.println( sqle.getMessage());  }
			}
		});

		mjeseciCombo = new JComboBox();

		mjeseciCombo.addItem(Fun.Convert(" 1 - Sije~anj"));
		mjeseciCombo.addItem(Fun.Convert(" 2 - Velja~a"));
		mjeseciCombo.addItem(Fun.Convert(" 3 - O`ujak"));
		mjeseciCombo.addItem(Fun.Convert(" 4 - Travanj"));
		mjeseciCombo.addItem(Fun.Convert(" 5 - Svibanj"));
		mjeseciCombo.addItem(Fun.Convert(" 6 - Lipanj"));
		mjeseciCombo.addItem(Fun.Convert(" 7 - Srpanj"));
		mjeseciCombo.addItem(Fun.Convert(" 8 - Kolovoz"));
		mjeseciCombo.addItem(Fun.Convert(" 9 - Rujan"));
		mjeseciCombo.addItem(Fun.Convert("10 - Listopad"));
		mjeseciCombo.addItem(Fun.Convert("11 - Studeni"));
		mjeseciCombo.addItem(Fun.Convert("12 - Prosinac"));

		GregorianCalendar dd = new GregorianCalendar();
		dd.setTime(new Date());
		// Calendar.MONTH is zero-based, matching the order of the twelve items added above, so the
		// current month is preselected.
		mjeseciCombo.setSelectedIndex(dd.get(Calendar.MONTH));

		JLabel l_mjesec = new JLabel(Fun.Convert("Dnevnik za mjesec"));
		l_mjesec.setLabelFor(mjeseciCombo);

		mjeseciCombo.setToolTipText(Fun.Convert("Mjesec za koji listamo dnevnik"));

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();

		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		String[] constraints = { 
				"l_mjesec.top=form.top+20",
				"l_mjesec.right=form.hcenter-8", 
				"mjeseciCombo.vcenter=l_mjesec.vcenter",
				"mjeseciCombo.left=l_mjesec.right+8",
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_mjesec", l_mjesec);
		textControlsPane.add("mjeseciCombo", mjeseciCombo);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Slots 0 to 6 copy the caller's arguments, and slot 7 carries the month as a
				// plain number string.
				String[] par = { "0", "0", "0", "0", "0", "0", "0", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					par[6] = p_operater;
					par[7] = "";
					String smj = "";
					try {
						// The zero-based index becomes a one-based month without padding, so index
						// 2 gives "3", not "03"; the same string goes to KonMje and into par[7].
						smj = "" + (1 + mjeseciCombo.getSelectedIndex());
					} catch (Exception e1) {
						Fun.ErrDialog(frame, e1.getMessage());
					}
					
					par[7] = smj;
					
					// a non-empty warning must be confirmed before the journal is listed
					String kms = KonMje(p_poduzece,p_godina,p_trgovina,smj);
					// Confirming clears kms, which lets the next test launch the listing;
					// declining leaves it non-empty, so nothing is launched and only the message
					// label is reset.
					if( kms.compareTo("") != 0 ) {
						if( Fun.DaNeDialog(frame,kms) )
							kms = "";
					}
					
					if( kms.compareTo("") == 0 ) {
						Sk06p12_1 myprg = new Sk06p12_1(par);
						try {
							myprg.wait(100);
						} catch (Exception e1) {}
					}
					
					poruka.setText(Fun.Convert(" "));

				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		wizlaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				setVisible(false); // hide the Frame
				// The shared connection is closed before dispose; a failure to close is printed
				// and does not stop the frame from being disposed.
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose();
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {

				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(380, 160);

		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Returns warning text built from two lookups on tzbirk, each binding the same four string
	 * parameters; the caller passes p_trgovina as oj. The first query matches rows whose mzbir
	 * equals mjesec, and the second matches rows whose mzbir is greater. Each query that finds a
	 * row appends its own message, so the result is empty, one message, or both joined in that
	 * order and shown in a single confirmation. Any exception is printed and rethrown as a
	 * BMException carrying its message.
	 */
	public String KonMje( final String poduzece,
						  final String godina, 
						  final String oj, 
						  final String mjesec ) throws BMException {
		
		String res = "";
		
	    try {		  

			String sql;
		    sql = "select konto"+
		          "   from tzbirk"+
		          "  where        poduzece = ?" +
		          "   and godina   = ?" +
		          "   and oj       = ?" +
		          "   and mzbir    = ?";
		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, godina);
			stmt_read.setString(3, oj);
			stmt_read.setString(4, mjesec);
			ResultSet rs = stmt_read.executeQuery();
			// Only rs.next() is tested, so one matching row is enough, and the konto values are
			// never read.
			if (rs.next()) 
				res += Fun.Convert("Dnevnik ve} postoji. @eli{ li ga ponoviti?\n\n");				
			rs.close();
			stmt_read.close();
			
			sql = "select konto"+
                	"   from tzbirk"+
		    		"  where        poduzece = ?" +
		    		"   and godina   = ?" +
		    		"   and oj       = ?" +
		    		"   and mzbir    > ?";
		
			// The same four values are bound again; this statement differs from the first only in
			// comparing mzbir with greater-than.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, godina);
			stmt_read.setString(3, oj);
			stmt_read.setString(4, mjesec);
			rs = stmt_read.executeQuery();
			if (rs.next()) 
				res += Fun.Convert("Postoje dnevnici za mjesece nakon tra`enog.\n@eli{ li nastaviti?") ;				
			rs.close();
			stmt_read.close();

			return res;
			
        } catch (Exception sqle) 
        { sqle.printStackTrace(); System.out.println(sqle.getMessage()); 
    	throw new BMException(sqle.getMessage()); }		
	}
	
	/**
	 * Empty ActionListener method; each button registers its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Arguments go straight to the constructor, which already opens the connection and shows the
	 * frame.
	 */
	public static void main(String args[]) {

		Sk06p12 m = new Sk06p12(args);
		m.show();
	}
}
