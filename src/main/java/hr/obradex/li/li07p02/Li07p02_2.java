/*
 * Shows a Swing form for changing one row of the tnap table: its name (naznap) and, for companies
 * that use the 'Obrtničke knjige' program, its tip_u_ok value. The row is picked by the company
 * code in args[0] and the payment code in args[7]. main copies the operator context from args into
 * static fields, loads settings through IniXml and opens the shared static JDBC connection con. It
 * then builds the frame, whose constructor needs con already open to read the OK.ALL flag and the
 * row. The OK button runs ctrl_all, then upd_all, then Li07p02.pomrefresh; closing the window
 * closes con.
 */
package hr.obradex.li.li07p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TipOk_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame state is split: connection, settings and operator context are static and set by main,
 * while the form fields and the ima_li_OK flag belong to the instance.
 */
@SuppressWarnings("serial")
public class Li07p02_2 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so 1234 shows as "1234", not "1,234". This matters
	 * because getText() of these fields is pasted straight into SQL.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF opened by the help button, and the program name passed to
	 * Fun.progLog.
	 */
	public static String w_prghelp = "Li07p02_2";
	/**
	 * These path settings are filled in main from IniXml.opcije, with "N/A" given as the default
	 * for each key.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = ""; 
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
			
	/**
	 * Used only in main to load the driver and open con.
	 */
	public static String dbDriver = "";	
	public static String dbUrl    = "";	
	public static String dbUser   = "";	                                          
	public static String dbPassword= ""; 
	// 
	public static Connection con;
	// 
	// podaci operatera
	//
	public static String p_poduzece  = "0";
	/**
	 * These are set from args[1]..args[5] in main; p_poduzece comes from args[0] and is parsed as
	 * an int in the constructor, so it must be numeric.
	 */
	public static String p_nivo      = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina  = "0";
	public static String p_godina    = "0";
	public static String p_status    = "0";
	public static String p_operater  = "";
	//
	protected JLabel poruka;
	public    String werrmsg = "";	
	//
	//---- komponente ---------------------------------------------------	
	public JFormattedTextField w_poduzece;			      	
	/**
	 * w_tipnap and w_poduzece form the key of the row being edited; w_naziv and w_tipuok hold the
	 * values written back by upd_all.
	 */
	public JFormattedTextField w_tipnap;			      	
	public JFormattedTextField w_naziv;			      	
	public JFormattedTextField w_tipuok;			      		
	
	//
	int ima_li_OK = 0;
	
	/**
	 * Requires main to have set p_poduzece and con first; args[7] must hold the payment code, or
	 * parsing it fails and the frame is not built.
	 */
	public Li07p02_2(String args[])  throws ParseException {
		
		//
		// naslov prozora
		//
		super.setTitle(Fun.Convert("Mijenjanje vrste pla}anja"));
		
		//
		// read_chk(a,b,o,c)- podaci: a->šifra poduzeca/b->ključ/o->opcija/c->konekcija
		//
		ima_li_OK = Fun.read_chk(Integer.parseInt(p_poduzece),"OK.ALL",1,con);  // koriste li se obrtničke knjige
		
		//
		// cijeli brojevi
		//
		cijeli_brojevi = NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed(false);
		//
		//---- input maska za polja u formi ---------------------------------
		//
		MaskFormatter mf_naziv100 = new MaskFormatter("****************************************************************************************************"); 
		//
		w_poduzece          = new JFormattedTextField(cijeli_brojevi);		
		w_tipnap            = new JFormattedTextField(cijeli_brojevi);
		// The name field uses the 100-position mask, so at most 100 characters can be typed.
		w_naziv             = new JFormattedTextField(mf_naziv100);
		w_tipuok            = new JFormattedTextField(cijeli_brojevi);
		
		// Starting values keep getText() non-empty if the database read below finds nothing.
		w_tipnap            .setValue(new Integer(0));
		w_naziv             .setValue(new String (""));
		w_tipuok            .setValue(new Integer(0));
		
		// The combo is built around w_tipuok, but it is only placed on the form when ima_li_OK is
		// 1.
		TipOk_Combo Ctip = new TipOk_Combo(w_tipuok,25);

		//
		//---- labele za polja u formi ---------------------------------
		//	
		JLabel l_poduzece           = new JLabel    (Fun.Convert("Poduze}e     : "));
		JLabel l_tipnap             = new JLabel    (Fun.Convert("[ifra pla}anja : "));
		JLabel l_naziv              = new JLabel    (Fun.Convert("Naziv : "));
		JLabel l_tipuok             = new JLabel    (Fun.Convert("Tip u obrtničkim knjigama : "));
		
		l_poduzece                 .setLabelFor(w_poduzece);		
		l_tipnap                   .setLabelFor(w_tipnap);
		l_naziv                    .setLabelFor(w_naziv);
		l_tipuok                   .setLabelFor(w_tipuok);
		//
		w_poduzece                 .setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_tipnap                   .setToolTipText(Fun.Convert("[ifra pla}anja"));
		w_naziv                    .setToolTipText(Fun.Convert("Naziv vrste pla}anja u Li"));
		w_tipuok                   .setToolTipText(Fun.Convert("Tip u obrtničkim knjigama"));
		
		//
		//--- odčitaj podatke za odabranog poduzeća dane argumentima --------------
		//
		w_poduzece     .setValue(new Integer(Integer.parseInt(p_poduzece)));
		// The payment code from args[7] picks which tnap row this form edits.
		w_tipnap       .setValue(new Integer(Integer.parseInt(args[7])));
		
		//--- poruka ---------------------------------------------
		poruka = new JLabel( " " );
		
		try {
			// Example: company 3 and code 12 give "select * from tnap where poduzece = 3 and
			// tipnap = 12".
			String sql               = " select * from tnap where        poduzece = " + w_poduzece.getText()+"  and  tipnap  = "+w_tipnap.getText();
			Statement stmt_read      = con.createStatement();
			ResultSet rs             = stmt_read.executeQuery(sql);
			// Only the first matching row is read.
			if ( rs.next() ) {    
				//
				// exceptioni ako nađe kojeg pojebaka
				//
				w_naziv              .setValue(new String (rs.getString("naznap")));
				w_tipuok             .setValue(new Integer(rs.getInt("tip_u_ok")));
				//
			} else {
				// With no row, the fields keep 0 and "" and the red message is shown.
				poruka.setForeground(Color.red);	
				poruka.setText(Fun.Convert("Podaci misteriozno nestali :)) "));			
				//
			}			   
			rs.close();
			stmt_read.close();			
		} catch (Exception sqle){
			// On a read error the code is reset to 0, so a later OK stops in ctrl_all at the
			// "cannot be 0" check.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka pri čitanju podataka"));
			w_tipnap.setValue(new Integer(0));
		} 
				
		//
		//--- postavke svojstava objekata --------------------------------
		//
		w_poduzece            .setEditable(false);
		// The key fields are read-only, so the UPDATE in upd_all always targets the row loaded
		// here.
		w_tipnap	           .setEditable(false);
		//
		w_poduzece            .setColumns(5);		
		w_tipnap              .setColumns(3);
		w_naziv               .setColumns(35);
		w_tipuok              .setColumns(1);
		//	
	    w_tipnap       	 	  .addFocusListener (
	  			new FocusAdapter() {
	  				// Focus sent to the code field moves on to the name field, including the
	  				// requestFocus in clear_data.
	  				public void focusGained(FocusEvent e) {	  		 
	  					w_naziv           .requestFocus();
	  				}
	            }
		);
		
		// ok - forma
		//
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Red is the default; upd_all switches it to dark green on success.
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0 , 0));
		// 
		//---- panel lijevo -----------------------------
		//---- panel textfields -------------------------
		//
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag   = new GridBagLayout();
		GridBagConstraints c    = new GridBagConstraints();
		textControlsPane        .setLayout(gridbag);
		//
		c                       .anchor = GridBagConstraints.EAST;
		c                       .fill   = GridBagConstraints.NONE;
		c                       .weightx = 0.0;
		c                       .weighty = 0.0;
		//
		c                       .gridx   = 0;
		c                       .gridy   = 0;
		c                       .gridheight = 1;
		gridbag                 .setConstraints(l_tipnap, c);
		textControlsPane        .add(l_tipnap);
		//
		c                       .gridx   = 0;
		c                       .gridy   = 1;
		c                       .gridwidth = 1;
		c                       .gridheight = 1;
		gridbag                 .setConstraints(l_naziv, c);
		textControlsPane        .add(l_naziv);
		//
		c                       .anchor  = GridBagConstraints.WEST;
		c                       .gridx   = 1;
		c                       .gridy   = 0;
		c                       .gridwidth = 1;
		c                       .gridheight = 1;
		gridbag                 .setConstraints(w_tipnap, c);
		textControlsPane        .add(w_tipnap);
		//
		c                       .gridx   = 1;
		c                       .gridy   = 1;
		c                       .gridwidth = 1;
		c                       .gridheight = 1;
		gridbag                 .setConstraints(w_naziv, c);
		textControlsPane        .add(w_naziv);
		//
		if ( ima_li_OK == 1 ) {
			c                       .gridx   = 0;
			c                       .gridy   = 2;
			c                       .gridwidth = 1;
			c                       .gridheight = 1;
			gridbag                 .setConstraints(l_tipuok, c);
			textControlsPane        .add(l_tipuok);
			//
			c                       .gridx   = 1;
			c                       .gridy   = 2;
			c                       .gridwidth = 1;
			c                       .gridheight = 1;
			gridbag                 .setConstraints(w_tipuok, c);
			textControlsPane        .add(w_tipuok);
			//
			c                       .gridx   = 2;
			c                       .gridy   = 2;
			c                       .gridwidth = 1;
			c                       .gridheight = 1;
			gridbag                 .setConstraints(Ctip, c);
			textControlsPane        .add(Ctip);
		}
		//
		c                       .gridwidth = GridBagConstraints.REMAINDER;
		c                       .anchor  = GridBagConstraints.CENTER;
		c                       .gridx   = 0;
		// Row 14 puts the message below rows 0 to 2; the empty rows in between take no height in
		// GridBagLayout.
		c                       .gridy   = 14;
		gridbag                 .setConstraints(poruka, c);
		textControlsPane        .add(poruka);
		//
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
		
		//  
		//---- left pane --------------------------------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		//---- button pane ------------------------------------------------
		JPanel p = new JPanel();            
		// The mnemonics bind Alt+O, Alt+C and Alt+H to the three buttons.
		JButton wok     = new JButton("OK");  	                wok     .setMnemonic(KeyEvent.VK_O);
		JButton wcancel = new JButton(Fun.Convert("Clear"));    wcancel .setMnemonic(KeyEvent.VK_C);
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));    whelp   .setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears the message from an earlier attempt before validating again.
				poruka.setText(" ");
				// The update runs only after validation passes, and the refresh is sent only when
				// upd_all succeeds.
				if( ctrl_all() && upd_all() ) {
					//
					// posalji osvježavanja na sve 
					//
					Li07p02.pomrefresh();
				}
			}
		});
		wcancel.addActionListener    (new ActionListener(){
		 			public void actionPerformed(ActionEvent e) {
		 				clear_data();		 			
		 			}
		});
		whelp.addActionListener      (new ActionListener(){
	 			public void actionPerformed(ActionEvent event) { 	
	 				// Builds helpDirectory + "/Li07p02_2.pdf" and passes it to Fun.run as a
	 				// one-element array.
	 				String cmd [] = {helpDirectory+"/"+w_prghelp+".pdf"};
	 				try { Fun.run (cmd ); }
	 				catch (Exception e) { e.printStackTrace(); }
			}
		});
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		//
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    
		//---- content pane -------------------------------------------------
        JPanel contentPane = new JPanel();        
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane             .add(leftPane);
		contentPane				.add(p);
		setContentPane(contentPane);	
		
	}
	
	/**
	 * The buttons register their own anonymous listeners, so this frame-level handler has no body.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}
	
	//---------------------------------------------------------------------------
    //
	//  fja za uniste input forme
	//
	//---------------------------------------------------------------------------
	//		
	private boolean clear_data () {
		// The code resets to 0 as well. Because w_tipnap is not editable, OK is then rejected by
		// ctrl_all until the form is reopened.
		w_tipnap            .setValue(new Integer(0));
		w_naziv             .setValue(new String (""));
		w_tipuok            .setValue(new Integer(0));
		//
		w_tipnap            .requestFocus();
		// The Clear listener ignores this result.
		return true;
	} 		
	//---------------------------------------------------------------------------
	// fja za kontrolu all unesenih/izabranih podataka
	//---------------------------------------------------------------------------
	//	
	private boolean ctrl_all() {
		// sifra obavezna
		if ( w_tipnap        .getText().trim().length() == 0 ) {
			// The checks run in order: empty code, code "0", then tip_u_ok when OK.ALL is 1. The
			// first check that fails focuses its field, shows its message and returns false.
			w_tipnap         .requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan"));			
			return false;
		} 
		// sifra != 0
		if ( w_tipnap        .getText().trim().compareTo("0") == 0 ) {
			w_tipnap         .requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));			
			return false;
		} 
		// je li upisan tip_u_ok
		if ( ima_li_OK == 1 ) {
			// For OK.ALL companies a tip_u_ok of 0 counts as not entered.
			if ( w_tipuok 	.getText().trim().compareTo("0") == 0 ) {
				w_tipuok		.requestFocus();
				poruka.setText(Fun.Convert("Za korisnike koji koriste program 'Obrtničke knjige' ovo polje je obavezno!"));			
				return false;
			} 
		}
		return true;
	}
	//---------------------------------------------------------------------------
	// fja zaa update svih podataka
	//---------------------------------------------------------------------------
	//	
	private boolean upd_all(){		
		//
		try {
			// The row is matched by the displayed company and code, as in the constructor's read;
			// the name and type are bound as parameters.
			PreparedStatement stmt = con.prepareStatement
					(" update tnap  set naznap   = ?    ,     tip_u_ok = ?      where poduzece = "+w_poduzece.getText()+"  and  tipnap  = "+w_tipnap.getText()
					);			   
			stmt.setString      (1 , w_naziv.getText());
			// Non-numeric text makes parseInt throw, which the catch below reports as an update
			// error.
			stmt.setInt      	(2 , Integer.parseInt(w_tipuok.getText().trim()));  // tip u ok
			stmt.executeUpdate  ();
			//
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			// The log entry is written after the update. If progLog throws, the message turns to
			// the error text and false is returned, even though the UPDATE has already run.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp,  System.getProperty("user.name") + " je mijenjao/la tip_u_ok = "+w_tipuok.getText().trim()+" za šifru naplate = "+w_tipnap.getText().trim()); 
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka pri promjeni podataka"));
			// Returning false stops the OK handler from calling Li07p02.pomrefresh.
			return false;
		}
		return true;		
	}	

	/**
	 * args[0]..args[6] give the operator context, and args[7] is read later by the constructor, so
	 * at least eight arguments are needed.
	 */
	public static void main(String args[]) throws ParseException {
	    //
	    // Operater logiran u sustav
	    //
		p_poduzece             = args[0];
		p_nivo                 = args[1];
		p_skladiste            = args[2];
		p_trgovina             = args[3]; 
		p_godina               = args[4];
		p_status               = args[5];
		p_operater             = args[6];
	    // 
		// parametri iz xml datoteke
		// 
		try {
			// A failure to load settings is only printed; the gets below then return "N/A" where
			// keys are missing.
			IniXml.IniXml();

		} catch (Exception ep){
			ep.printStackTrace();		
		}
		
		helpDirectory     = IniXml.opcije.get("helpDirectory" , "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory" , "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");		
		
		dbDriver    = IniXml.opcije.get("dbDriver" , "N/A");	
		dbUrl       = IniXml.opcije.get("dbUrl" , "N/A");	
		dbUser      = IniXml.opcije.get("dbUser" , "N/A");	                                          
        dbPassword  = IniXml.opcije.get("dbPassword" , "N/A");
        
        try {
        	String databaseUrl = dbUrl;
        	String databaseDriverName = dbDriver;
        	String username = dbUser;
        	String password = dbPassword;
  	        // If loading the driver or connecting fails, the error is printed, con is left unset
  	        // and the frame is still built.
  	        Class.forName(databaseDriverName).newInstance();
  	        con = DriverManager.getConnection(databaseUrl, username, password);
  		} catch (Exception sqle){
  			sqle.printStackTrace();
  			System.out.println(sqle.getMessage());
  		} 	
		//-------------------------------------------------------- 
		JFrame frame = new Li07p02_2(args);
		// Closing the window closes the shared connection; later database calls on this frame
		// would fail.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
		  		} catch (Exception sqle){
		  			sqle.printStackTrace();
		  			System.out.println(sqle.getMessage());
		  		} 				
			}
		});
		// Fixed size of 850 by 300, centred by Fun.center before it is shown.
		frame.setSize(850, 300);
		Fun.center(frame);
		frame.setVisible(true);
	}
}
