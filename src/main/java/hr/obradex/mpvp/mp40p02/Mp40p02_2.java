/*
 * Shows a Swing form for editing e-invoice settings, which are stored as rows of the tcheck table
 * under program ERACUN, one row per key, for one company. The constructor builds labelled input
 * fields, positions them by name with XmFormLayout, and finally calls read_data to fill them from
 * the database. The OK button checks the authorization field and then runs ins_data, which writes
 * every field back through mje_slog and reloads the form. main takes the company and other context
 * from its arguments, loads the ini options, opens a connection and shows the frame. The static
 * con and p_poduzece are shared by every read and write, so they must be set before the frame is
 * constructed.
 */
package hr.obradex.mpvp.mp40p02;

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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Unos postavki e-računa (tablica tcheck, program ERACUN)
 */
public class Mp40p02_2 extends MyJFrame implements ActionListener  {
	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public static String w_prghelp = "Mp40p02_2";
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";
	public static  String dbDriver="";
	public static  String dbUrl="";
	public static  String dbUser="";
	public static  String dbPassword="";
	/**
	 * Shared connection used by read_data and mje_slog. main, read_data and main again each
	 * reassign it, so whichever assignment ran last is the connection in use.
	 */
	public static  Connection con;
	public static String dateFormat = "yyyy-MM-dd";
	/**
	 * Company key that every tcheck read and update filters on. main sets it from args[0] before
	 * building the frame, because the constructor already reads data with it.
	 */
	public static String p_poduzece = "0";    // poduzece
	public static String p_nivo = "0";    // nivo
	public static String p_skladiste = "0";    // skladiste
	public static String p_trgovina = "0";    // trgovina
	public static String p_godina = "0";    // godina
	public static String p_status = "0";    // status
	public static String p_operater = "";    // operater
	public static String p_sifpart = "";
	/**
	 * Status line under the fields: red for errors, dark green for success. mje_slog rewrites it
	 * on every saved row, so the OK handler sets the final message only after all rows are
	 * written.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	public JComboBox w_ER_SERVIS;
	public JFormattedTextField w_ER_USER;
	public JFormattedTextField w_ER_PASS;
	public JFormattedTextField w_ER_SID;
	public JFormattedTextField w_ER_URL;
	public JFormattedTextField w_ER_CERT;
	public JFormattedTextField w_ER_CTIM;
	public JFormattedTextField w_ER_RTIM;
	public JFormattedTextField w_ER_URL_B2B;
	public JFormattedTextField w_ER_URL_B2BWS;
	public JFormattedTextField w_ER_URL_B2GWS;
	public JFormattedTextField w_ER_SSLVERSION;
	/**
	 * Authorization field; the OK handler compares its trimmed text with a fixed literal before
	 * anything is written.
	 */
	public JFormattedTextField w_confirm;
	public Mp40p02_2() throws ParseException {
	    setTitle("KONFIGURACIJA E-RAČUNA");
		setSize(1024,450);
		Fun.center(this);
		// Each '*' in a MaskFormatter accepts any character, so the length of this mask caps the
		// text length. The same formatter instance is shared by the password, URL, certificate,
		// WSDL and SSL fields.
		MaskFormatter f_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
// --------------------------------		
		w_ER_SERVIS = new JComboBox(); 
		w_ER_SERVIS.addItem("0 - Neaktivno");
		w_ER_SERVIS.addItem("1 - FINA");
		w_ER_SERVIS.addItem("2 - Moj-Era\u010dun");
		JLabel l_ER_SERVIS = new JLabel("Pru\u017eatelj servisa");
		w_ER_SERVIS.setToolTipText("Pružatelj servisa: FINA, Moj-Era\u010dun, ...");
// --------------------------------	
		final DecimalFormat f_num6 = new DecimalFormat("#####0");
		w_ER_USER = new JFormattedTextField(f_num6);
		w_ER_USER.setValue(new Integer(0));
		JLabel l_ER_USER = new JLabel("Korisni\u010dko ime");
		w_ER_USER.setToolTipText("Korisni\u010dko ime (Moj-Era\u010dun)");
		w_ER_USER.setHorizontalAlignment(JTextField.LEFT);
		w_ER_USER.setColumns(5);
// --------------------------------	
		w_ER_PASS = new JFormattedTextField(f_naziv250);
		// Starts empty; read_data later replaces this with the fixed mask so the stored password
		// is never shown.
		w_ER_PASS.setValue(new String(""));
		JLabel l_ER_PASS = new JLabel("Lozinka");
		w_ER_PASS.setToolTipText("Lozinka za servis (Moj-Era\u010dun) ili za aplikacijski certifikat (FINA)");
		w_ER_PASS.setHorizontalAlignment(JTextField.LEFT);
		w_ER_PASS.setColumns(30);
// --------------------------------	
		MaskFormatter f_ruter = new MaskFormatter("******************************");
		w_ER_SID = new JFormattedTextField(f_ruter);
		w_ER_SID.setValue(new String(" "));
		JLabel l_ER_SID = new JLabel("Software ID");
		w_ER_SID.setToolTipText("ID koji Moj-Era\u010dun dodjeljuje proizvo\u0111a\u010du programskog rje\u0161enja");
		w_ER_SID.setHorizontalAlignment(JTextField.RIGHT);
		w_ER_SID.setColumns(10);
// --------------------------------		
		w_ER_URL = new JFormattedTextField(f_naziv250);
		w_ER_URL.setValue(new String(""));
		JLabel l_ER_URL = new JLabel("Adresa web servisa");
		w_ER_URL.setToolTipText("<html>Puna adresa web servisa za slanje ra\u010duna B2G<br>npr. za Moj-eracun https://www.moj-eracun.hr/apis/v2/<br>ili za Finu path do WSDL datoteke file:c:/racun/SendB2GOutgoingInvoicePKIWebService.wsdl</html>");
		w_ER_URL.setHorizontalAlignment(JTextField.LEFT);
		w_ER_URL.setColumns(50);
// --------------------------------		
		w_ER_CERT = new JFormattedTextField(f_naziv250);
		w_ER_CERT.setValue(new String(""));
		JLabel l_ER_CERT = new JLabel("Path do aplikacijskog certifikata");
		w_ER_CERT.setToolTipText("Path do aplikacijskog certifikata- c:/racun/demo-certifikat.p12");
		w_ER_CERT.setHorizontalAlignment(JTextField.LEFT);
		w_ER_CERT.setColumns(50);
// --------------------------------
		w_ER_CTIM = new JFormattedTextField(f_num6);
		// The 5000 ms default stays in place when the stored value is missing or not an integer,
		// because read_data swallows the parse failure.
		w_ER_CTIM.setValue(new Integer(5000));
		JLabel l_ER_CTIM = new JLabel("Connection timeout u ms");
		w_ER_CTIM.setToolTipText("Connection timeout u ms");
		w_ER_CTIM.setHorizontalAlignment(JTextField.RIGHT);
		w_ER_CTIM.setColumns(5);
// --------------------------------
		w_ER_RTIM = new JFormattedTextField(f_num6);
		w_ER_RTIM.setValue(new Integer(5000));
		JLabel l_ER_RTIM = new JLabel("Socket read timeout u ms");
		w_ER_RTIM.setToolTipText("Socket read timeout u ms");
		w_ER_RTIM.setHorizontalAlignment(JTextField.RIGHT);
		w_ER_RTIM.setColumns(5);
// -------------------------------- // --------------------------------
		w_ER_URL_B2B = new JFormattedTextField(f_naziv250);
		// These WSDL path defaults stay visible whenever read_data cannot read the matching row.
		w_ER_URL_B2B.setValue(new String("file:c:/racun/SendB2BOutgoingInvoicePKIWebService.wsdl"));
		JLabel l_ER_URL_B2B = new JLabel("Fina B2B servis za slanje e-ra\u010duna");
		w_ER_URL_B2B.setToolTipText("Path do WSDL datoteke (Fina B2B servis za slanje e-ra\u010duna)");
		w_ER_URL_B2B.setHorizontalAlignment(JTextField.LEFT);
		w_ER_URL_B2B.setColumns(50);
// -------------------------------- // --------------------------------
		w_ER_URL_B2BWS = new JFormattedTextField(f_naziv250);
		w_ER_URL_B2BWS.setValue(new String("file:c:/racun/B2BFinaInvoiceWebService.wsdl"));
		JLabel l_ER_URL_B2BWS = new JLabel("Fina B2B servis za ostale funkcije");
		w_ER_URL_B2BWS.setToolTipText("<html>Path do WSDL datoteke (Fina B2B servis koji pru\u017ea ostale usluge:<br>\u010ditanje dolaznih e-ra\u010duna, promjena statusa, provjera/izlistavanje primatelja)</html>");
		w_ER_URL_B2BWS.setHorizontalAlignment(JTextField.LEFT);
		w_ER_URL_B2BWS.setColumns(50);
// -------------------------------- // --------------------------------
		w_ER_URL_B2GWS = new JFormattedTextField(f_naziv250);
		w_ER_URL_B2GWS.setValue(new String("file:c:/racun/B2GFinaInvoiceWebService.wsdl"));
		JLabel l_ER_URL_B2GWS = new JLabel("Fina B2G servis za ostale funkcije");
		w_ER_URL_B2GWS.setToolTipText("<html>Path do WSDL datoteke (Fina B2G servis koji pru\u017ea ostale usluge:<br>\u010ditanje dolaznih e-ra\u010duna, promjena statusa, provjera/izlistavanje primatelja)</html>");
		w_ER_URL_B2GWS.setHorizontalAlignment(JTextField.LEFT);
		w_ER_URL_B2GWS.setColumns(50);
// -------------------------------- // --------------------------------
		w_ER_SSLVERSION = new JFormattedTextField(f_naziv250);
		// Default shown until read_data loads ER_SSLVERSION.
		w_ER_SSLVERSION.setValue(new String("TLSv1.2"));
		JLabel l_ER_SSLVERSION = new JLabel("Nivo enkripcije");
		w_ER_SSLVERSION.setToolTipText("Trenutno se koriste samo TLSv1.2 i 1.3");
		w_ER_SSLVERSION.setHorizontalAlignment(JTextField.LEFT);
		w_ER_SSLVERSION.setColumns(50);
// -------------------------------- // --------------------------------
// -------------------------------- // --------------------------------
		MaskFormatter f_confirm = new MaskFormatter("******************************");
		w_confirm = new JFormattedTextField(f_confirm);
		w_confirm.setValue(new String(" "));
		JLabel l_confirm = new JLabel("Autorizacija");
		w_confirm.setToolTipText("Autorizacija");
		w_confirm.setHorizontalAlignment(JTextField.LEFT);
		w_confirm.setColumns(10);

// -------------------------------- // --------------------------------
// -------------------------------- // --------------------------------
// -------------------------------- // --------------------------------
// -------------------------------- // --------------------------------
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		// Wraps the status label in a panel with a fixed preferred size; the layout places it
		// under the name "por".
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		JButton wok         = new JButton("OK");
		JButton wcancel     = new JButton(Fun.Convert("Clear"));
		JButton whelp       = new JButton(Fun.Convert("Pomo}"));
		JButton wslijedeci    = new JButton(Fun.Convert("Slijede}i"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wslijedeci.setMnemonic(KeyEvent.VK_S);

		wok.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						String pom = w_confirm.getText().trim();
						// Only an exact match after trimming proceeds. On any other text nothing
						// is written, and the form shows a request to enter the authorization.
						if (pom.compareTo("AUTH_CODE_PLACEHOLDER") != 0)
						{
							poruka.setForeground(Color.red);
							   poruka.setText(Fun.Convert("UNESI AUTORIZACIJU !!!"));
						}
						else {
							poruka.setText(" ");
							// ins_data returns false if any row update failed. This message
							// replaces whatever mje_slog last wrote to the status line.
							if (ins_data()) { 
								poruka.setForeground(Color.green.darker());
								poruka.setText("Podaci dodani");
							}
							else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Dodavanje neuspje{no !!!!"));
							}
						}	
					}
				} );

		wcancel.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Clear only delegates to clear_data, and its boolean result is ignored.
						clear_data();
					}
				}	);

        whelp.addActionListener( new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent event) {
              // The path comes from the static helpDirectory. If the ini lookup in main fell back
              // to "N/A", it becomes "N/A/Mp40p02_2.pdf". Failures to launch are only printed.
              String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
              try { Fun.run(ppp);} catch (Exception e) { e.printStackTrace();}
            }
        });
        wslijedeci.addActionListener(new ActionListener() {
        	@Override
			public void actionPerformed(ActionEvent e) {

			}
		});

		JPanel textControlsPane = new JPanel();
		// Shared x offset of every input field, leaving labels a column from 20 to 400 pixels.
		int w_x_koord = 400;
		// Each entry ties an edge of a named component to an edge of another named component or of
		// the form, plus an offset. For example, w_ER_USER.left=form.left+400 and
		// l_ER_PASS.top=l_ER_USER.bottom+10 stack rows 10 pixels apart, with 16 pixels after the
		// first row. The buttons chain rightwards from wok, whose right edge sits 80 pixels left
		// of the centre.
		String[] constraints = {
				// Polo{aj komponenti

				//l_ER_SERVIS l_ER_USER l_ER_PASS 
				"l_ER_SERVIS.top=form.top+20",
				"l_ER_SERVIS.left=form.left+20",
				
				"w_ER_SERVIS.top=l_ER_SERVIS.top",
				"w_ER_SERVIS.left=form.left+"+w_x_koord, 
//----- l_ER_USER				
				"l_ER_USER.top=l_ER_SERVIS.bottom+16",
				"l_ER_USER.left=form.left+20",
				
				"w_ER_USER.top=l_ER_USER.top",
				"w_ER_USER.left=form.left+"+w_x_koord, 
//----- l_ER_PASS				
				"l_ER_PASS.top=l_ER_USER.bottom+10",
				"l_ER_PASS.left=form.left+20",
				
				"w_ER_PASS.top=l_ER_PASS.top",
				"w_ER_PASS.left=form.left+"+w_x_koord, 
//----- l_ER_SID				
				"l_ER_SID.top=l_ER_PASS.bottom+10",
				"l_ER_SID.left=form.left+20",
				
				"w_ER_SID.top=l_ER_SID.top",
				"w_ER_SID.left=form.left+"+w_x_koord, 

//----- l_ER_URL
				"l_ER_URL.top=l_ER_SID.bottom+10",
				"l_ER_URL.left=form.left+20",
				
				"w_ER_URL.top=l_ER_URL.top",
				"w_ER_URL.left=form.left+"+w_x_koord, 

//----- l_ER_CERT
				"l_ER_CERT.top=l_ER_URL.bottom+10",
				"l_ER_CERT.left=form.left+20",
				
				"w_ER_CERT.top=l_ER_CERT.top",
				"w_ER_CERT.left=form.left+"+w_x_koord, 				
//----- l_ER_CTIM				
				"l_ER_CTIM.top=l_ER_CERT.bottom+10",
				"l_ER_CTIM.left=form.left+20",
				
				"w_ER_CTIM.top=l_ER_CTIM.top",
				"w_ER_CTIM.left=form.left+"+w_x_koord, 
//----- l_ER_RTIM				
				"l_ER_RTIM.top=l_ER_CTIM.bottom+10",
				"l_ER_RTIM.left=form.left+20",
				
				"w_ER_RTIM.top=l_ER_RTIM.top",
				"w_ER_RTIM.left=form.left+"+w_x_koord, 

//----- l_ER_URL_B2B
				"l_ER_URL_B2B.top=l_ER_RTIM.bottom+10",
				"l_ER_URL_B2B.left=form.left+20",				
				"w_ER_URL_B2B.top=l_ER_URL_B2B.top",
				"w_ER_URL_B2B.left=form.left+"+w_x_koord, 				
//----- l_ER_URL_B2BWS
				"l_ER_URL_B2BWS.top=l_ER_URL_B2B.bottom+10",
				"l_ER_URL_B2BWS.left=form.left+20",				
				"w_ER_URL_B2BWS.top=l_ER_URL_B2BWS.top",
				"w_ER_URL_B2BWS.left=form.left+"+w_x_koord, 				
//----- l_ER_URL_B2GWS
				"l_ER_URL_B2GWS.top=l_ER_URL_B2BWS.bottom+10",
				"l_ER_URL_B2GWS.left=form.left+20",				
				"w_ER_URL_B2GWS.top=l_ER_URL_B2GWS.top",
				"w_ER_URL_B2GWS.left=form.left+"+w_x_koord, 				
//----- l_ER_SSLVERSION
				"l_ER_SSLVERSION.top=l_ER_URL_B2GWS.bottom+10",
				"l_ER_SSLVERSION.left=form.left+20",				
				"w_ER_SSLVERSION.top=l_ER_SSLVERSION.top",
				"w_ER_SSLVERSION.left=form.left+"+w_x_koord, 				
				
				
//----- l_confirm				
				"l_confirm.top=l_ER_SSLVERSION.bottom+10",
				"l_confirm.left=form.left+20",
				
				"w_confirm.top=l_confirm.top",
				"w_confirm.left=form.left+"+w_x_koord, 
				
//----- poruka				
				"por.bottom=form.bottom-50",
				"por.hcenter=form.hcenter",

// ---------------- buttoni
				 "wok.bottom=form.bottom-8",        
				 "wok.right=form.hcenter-80",      
				 "wcancel.bottom=wok.bottom",
				 "wcancel.top=wok.top",
				 "wcancel.left=wok.right+4", 
				 "whelp.bottom=wcancel.bottom",
				 "whelp.top=wcancel.top",
				 "whelp.left=wcancel.right+4", 
				 
		};		
		// The names passed to textControlsPane.add below must match the names used in these
		// constraints, otherwise the constraint strings refer to nothing.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm); 

//----- l_ER_SERVIS
		textControlsPane.add("l_ER_SERVIS", l_ER_SERVIS);
		textControlsPane.add("w_ER_SERVIS", w_ER_SERVIS);

//----- l_ER_USER
		textControlsPane.add("l_ER_USER", l_ER_USER);
		textControlsPane.add("w_ER_USER", w_ER_USER);
//----- l_ER_PASS
		textControlsPane.add("l_ER_PASS", l_ER_PASS);
		textControlsPane.add("w_ER_PASS", w_ER_PASS);
//----- l_ER_SID
		textControlsPane.add("l_ER_SID", l_ER_SID);
		textControlsPane.add("w_ER_SID", w_ER_SID);
//----- l_ER_URL
		textControlsPane.add("l_ER_URL", l_ER_URL);
		textControlsPane.add("w_ER_URL", w_ER_URL);
//----- l_ER_CERT
		textControlsPane.add("l_ER_CERT", l_ER_CERT);
		textControlsPane.add("w_ER_CERT", w_ER_CERT);
//----- l_ER_CTIM
		textControlsPane.add("l_ER_CTIM", l_ER_CTIM);
		textControlsPane.add("w_ER_CTIM", w_ER_CTIM);
//----- l_ER_RTIM
		textControlsPane.add("l_ER_RTIM", l_ER_RTIM);
		textControlsPane.add("w_ER_RTIM", w_ER_RTIM);
//----- l_ER_URL_B2B
		textControlsPane.add("l_ER_URL_B2B", l_ER_URL_B2B);
		textControlsPane.add("w_ER_URL_B2B", w_ER_URL_B2B);
//----- l_ER_URL_B2BWS
		textControlsPane.add("l_ER_URL_B2BWS", l_ER_URL_B2BWS);
		textControlsPane.add("w_ER_URL_B2BWS", w_ER_URL_B2BWS);
//----- l_ER_URL_B2GWS
		textControlsPane.add("l_ER_URL_B2GWS", l_ER_URL_B2GWS);
		textControlsPane.add("w_ER_URL_B2GWS", w_ER_URL_B2GWS);
//----- l_ER_SSLVERSION 
		textControlsPane.add("l_ER_SSLVERSION", l_ER_SSLVERSION);
		textControlsPane.add("w_ER_SSLVERSION", w_ER_SSLVERSION);

//----- l_confirm
		textControlsPane.add("l_confirm", l_confirm);
		textControlsPane.add("w_confirm", w_confirm);

//----- poruka	
		textControlsPane.add("por", por);

//----- Buttoni		
		textControlsPane.add("wok", wok);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		// Runs last, after every field exists, so stored values overwrite the defaults set above.
		read_data();
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	private boolean clear_data() {
		
		return true;
	}
	
	/**
	 * Each key is fetched in its own try block, so one failure leaves only that field at its
	 * current value. For example, a stored ER_CTIM of "abc" makes Integer.parseInt throw, and the
	 * field keeps 5000 while later keys still load. Always returns true.
	 */
	private boolean read_data() {
		con = IniXml.getConnection();
		try {
			// A stored code outside 0 to 2 makes setSelectedIndex throw IllegalArgumentException,
			// which is caught, so the selection stays where it was.
			w_ER_SERVIS.setSelectedIndex(Fun.Str2Int(Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_SERVIS").trim()));
		} catch  (Exception e) {
		}
		try {
			w_ER_USER.setValue(new Integer(Fun.Str2Int(Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_USER").trim())));
		} catch  (Exception e) {
		}
		// lozinka se ne prikazuje, ni u polju ni u tooltipu
		w_ER_PASS.setValue(new String("##########"));
		// The stored value is read and passed through Fun.toByteArray and Fun.decrypt, the reverse
		// of what ins_data stores. Success restores the normal tooltip; any exception sets the
		// tooltip to "exeption", which is the only sign of the failure on the form.
		try {
			String pom_pas = Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_PASS").trim(); 
	    	 byte[] encp = Fun.toByteArray(pom_pas);
	    	 String decs = Fun.decrypt(encp); 
	    	 w_ER_PASS.setToolTipText("Lozinka za servis (Moj-Era\u010dun) ili za aplikacijski certifikat (FINA)"); 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_ER_PASS.setToolTipText("exeption");
		}

		try {
			w_ER_SID.setValue(Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_SID").trim());
		} catch  (Exception e) {
		}
		try {
			w_ER_URL.setValue(Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_URL").trim());
		} catch  (Exception e) {
		}
		try {
			w_ER_CERT.setValue(new String(Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_CERT").trim()));
		} catch  (Exception e) {
		}
		try {
			w_ER_CTIM.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_CTIM").trim())));
		} catch  (Exception e) {
		}
		try {
			w_ER_RTIM.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_RTIM").trim())));
		} catch  (Exception e) {
		}
		try {
			w_ER_URL_B2B.setValue(Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_URL_B2B").trim());
		} catch  (Exception e) {
		}
		try {
			w_ER_URL_B2BWS.setValue(Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_URL_B2BWS").trim());
		} catch  (Exception e) {
		}
		try {
			w_ER_URL_B2GWS.setValue(Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_URL_B2GWS").trim());
		} catch  (Exception e) {
		}
		try {
			// Unlike the other keys, this call passes "TLSv1.2" as an extra argument to GetCheck.
			w_ER_SSLVERSION.setValue(Fun.GetCheck(con, p_poduzece, "ERACUN", "ER_SSLVERSION", "TLSv1.2").trim());
		} catch  (Exception e) {
		}
		return true;
	}
	/**
	 * ok &= always evaluates mje_slog, so every row is attempted even after a failure. For
	 * example, if the ER_USER update throws, ok becomes false but ER_SID through ER_SSLVERSION are
	 * still written.
	 */
	private boolean ins_data() {
		boolean ok = true;
		try {
			// getSelectedIndex returns -1 when nothing is selected, and in that case ER_SERVIS is
			// not written.
			int selser = w_ER_SERVIS.getSelectedIndex(); if (selser >= 0) ok &= mje_slog("ER_SERVIS", ""+selser);
			ok &= mje_slog("ER_USER", w_ER_USER.getText().trim());
			
			try {
				// Empty text or the unchanged mask leaves the stored password as it is. Only newly
				// typed text is encrypted and saved.
				String pom_pass  = w_ER_PASS.getText().trim();
				// lozinka se sprema samo ako je unesena nova
				if (pom_pass.compareTo("") != 0 && pom_pass.compareTo("##########") != 0) {
					byte[] encp = null;
					String decs = "";
					
					// Encrypted bytes are stored as a hex string; read_data turns them back into
					// bytes with Fun.toByteArray.
					encp = Fun.encrypt(pom_pass);
					decs = Fun.toHexString(encp);
					System.out.println(decs);
					ok &= mje_slog("ER_PASS", decs);
				}	
			} catch (Exception sqle) { mje_slog("ER_PASS", "ERROR");}
			
			ok &= mje_slog("ER_SID", w_ER_SID.getText().trim());
			ok &= mje_slog("ER_URL", w_ER_URL.getText().trim());
			ok &= mje_slog("ER_CERT", w_ER_CERT.getText().trim());
			// Saves the timeout text exactly as the formatter displays it, for example "5000".
			ok &= mje_slog("ER_CTIM", w_ER_CTIM.getText().trim());
			ok &= mje_slog("ER_RTIM", w_ER_RTIM.getText().trim());
			ok &= mje_slog("ER_URL_B2B", w_ER_URL_B2B.getText().trim());
			ok &= mje_slog("ER_URL_B2BWS", w_ER_URL_B2BWS.getText().trim());
			ok &= mje_slog("ER_URL_B2GWS", w_ER_URL_B2GWS.getText().trim());
			ok &= mje_slog("ER_SSLVERSION", w_ER_SSLVERSION.getText().trim());

		    // Reloads from the database so the form shows what was actually stored, and the
		    // password field goes back to the mask.
		    read_data();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			ok = false;
		}
		return ok;
	}
		
	 
	private boolean ctrl_nazpart1() {
		poruka.setForeground(Color.RED);
		poruka.setText(" ");
		return false;
	}
	
	private boolean ctrl_oib() {
		
		return false;
	}
    /**
     * Runs an UPDATE only, so the row for this company, program and id must already exist. The
     * affected-row count is not checked, so when no row matches the method still returns true. The
     * success message is set before the statement executes.
     */
    private boolean mje_slog(String id, String w_value) {
	   try {
		   PreparedStatement stmt =  con.prepareStatement(
		    		"update tcheck "+
		    		"set    sifra    = ? "+
		    		" where       "+
		    		"     poduzece  = ? "+
		    		" and program   = '"+"ERACUN"+"'"+
		    		"and id        = ?");
		   stmt.setString(1, w_value);
		   // The company key goes into the second parameter; the program name is a fixed literal
		   // in the SQL text.
		   stmt.setString(2, p_poduzece);
		   stmt.setString(3, id.trim());
		   Fun.MyDebug(stmt.toString());
		   poruka.setForeground(Color.green.darker());
		   poruka.setText("Podaci promijenjeni");
		   stmt.executeUpdate();
		   stmt.close();
		   return true;
	   } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
	   }	
	}	    

    public static void main(String[] args) throws ParseException {
	   // Eight arguments are required; fewer throws ArrayIndexOutOfBoundsException before any
	   // window opens.
	   p_poduzece = args[0];    // poduzece
	   p_nivo = args[1];        // nivo
	   p_skladiste = args[2];   // skladiste
	   p_trgovina = args[3];    // trgovina
	   p_godina = args[4];      // godina
	   p_status = args[5];      // status
	   p_operater = args[6];    // operater
       p_sifpart = args[7].trim();
	   // A failure to load the ini file is only printed, and startup continues with whatever
	   // IniXml.opcije then returns.
	   try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();} 
	   helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	   pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	   acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	   dbDriver=    IniXml.opcije.get("dbDriver", "N/A");
	   dbUrl=       IniXml.opcije.get("dbUrl", "N/A");
	   dbUser=      IniXml.opcije.get("dbUser", "N/A");
	   dbPassword=  IniXml.opcije.get("dbPassword", "N/A");
       try {
           String databaseDriverName = dbDriver;
           // Loads the JDBC driver by the class name from the ini. On failure the error is printed
           // and con keeps its previous value.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       } catch (Exception sqle) {
       		sqle.printStackTrace();
       		System.out.println(sqle.getMessage());
       }
       
	   // The constructor already runs read_data, which replaces con with IniXml.getConnection().
	   // The connection opened through DriverManager just above is therefore not the one used for
	   // reading.
	   JFrame frame = new Mp40p02_2(); 
	   con = IniXml.getConnection();

       // This listener does nothing on close, so closing behaviour comes from the frame's default
       // close operation.
       frame.addWindowListener(
                new WindowAdapter() {
			@Override
					public void windowClosing(WindowEvent e) {
                    }
                });
        frame.setVisible(true);
  }
	
}
