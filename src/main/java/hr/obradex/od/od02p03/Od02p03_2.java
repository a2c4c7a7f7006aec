/*
 * Opens a Swing window for editing one existing row of table tvrsat, keyed by the company in
 * p_poduzece and the code in p_sifra. Both come from the args array passed by the parent window
 * Od02p03. The constructor reads settings through IniXml, opens the JDBC connection kept in con,
 * builds and labels the fields, loads the row with popuni_polja and lays everything out with
 * XmFormLayout. OK runs ctrl_flds and then upd_data inside a manual transaction; after a
 * successful save, protect_flds locks the form. Closing the window closes con and asks the parent
 * to refresh, so con must exist before any read or save.
 */
package hr.obradex.od.od02p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tbenefs_Combo;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tpridop_Combo;
import hr.obradex.util.Tstjepri_Combo;
import hr.obradex.util.Tszpr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The fields below are shared by the constructor, the anonymous button and window listeners, and
 * the private helpers, which is why the widgets are instance fields rather than locals.
 */
public class Od02p03_2 extends MyJFrame{

	// privatni podaci
	String w_prghelp = "Od02p03_2"; //ime programa za help file
 	
	/**
	 * Each setting is filled in the constructor from IniXml.opcije, with "N/A" as the fallback for
	 * a missing key.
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
	/**
	 * This one connection serves the read in popuni_polja and the update in upd_data, and the
	 * window listener closes it. It stays null if loading the driver or connecting fails, and any
	 * later statement on it then fails inside that method's catch.
	 */
	Connection con;
 	
	/**
	 * These defaults are always overwritten by the constructor from args[0] to args[7]. The SQL in
	 * the methods below uses only p_poduzece and p_sifra.
	 */
	String p_poduzece = "0";
	String p_nivo  = "0";
	String p_skladiste  = "0";
	String p_trgovina  = "0";
	String p_godina  = "0";
	String p_status  = "0";
	String p_operater  = "";
	String p_sifra  = "";
	
	//area statusa
	javax.swing.JLabel poruka;
	
	/**
	 * The opening window; its pomrefresh is called when this window closes so that it can show the
	 * edited values.
	 */
	Od02p03 parent;
	/**
	 * A self reference, so the Izlaz handler's inner Runnable can reach this frame.
	 */
	Od02p03_2 frame;
	
	String werrmsg = "";

	/**
	 * This holds the row key. It is filled from p_sifra and disabled, and upd_data reads its text
	 * for the WHERE clause.
	 */
	JFormattedTextField  w_sifvrsat;  
	JFormattedTextField  w_nazsat;    
	JFormattedTextField  w_virtip;
	JFormattedTextField  w_sifst;  
	JFormattedTextField  w_sifpri;  
	JFormattedTextField  w_benefs;  
	JFormattedTextField  w_nacinisp;  
	JFormattedTextField  w_szpr;  
	JFormattedTextField  w_grupasat;
	JFormattedTextField  w_rekap;
	JFormattedTextField  w_odrasat;
	JFormattedTextField  w_ipred;
   
	/**
	 * Each flag is stored in the database as 1 for checked and 2 for unchecked. On load, only 1
	 * counts as checked.
	 */
	JCheckBox  b_vrstsat;  
	JCheckBox  b_tipvir;  
	JCheckBox  b_iznetpl;  
	JCheckBox  b_minrad;  
	JCheckBox  b_satnica;  
	JCheckBox  b_sti;  
	JCheckBox  b_efisat;
	JCheckBox  b_ipsat;  
	JCheckBox  b_aktiv;  
  
    /**
     * Each combo is built around one code field (sifst, sifpri, benefs, nacinisp, szpr) and is
     * laid out to the right of that field.
     */
    Tstjepri_Combo CTstjepri;
    Tpridop_Combo  CTpridop;
    Tbenefs_Combo  CTbenefs;
    Tnacisp_Combo  CTnacisp;
    Tszpr_Combo    CTszpr;     

	/**
	 * These labels are kept as fields rather than locals because ctrl_flds passes l_sifst to
	 * Fun.ctrl_Unos_Ob.
	 */
	JLabel l_sifst          = null;
	JLabel l_sifpri         = null;
	JLabel l_benefs         = null;
	JLabel l_nacinisp       = null;
	JLabel l_szpr           = null;
	JLabel l_grupasat       = null;
	JLabel l_rekap          = null;
	JLabel l_odrasat        = null;
	
   // constructor  
   public Od02p03_2(String[] args, Od02p03 prnt)  
   {
	   // The constructor expects at least eight elements in args, or the assignments below throw
	   // ArrayIndexOutOfBoundsException. Order matters: config, then connection, then widgets and
	   // combos, then popuni_polja, then layout.
	   super.setTitle("Mijenjanje vrsta sati");
	   
	   this.frame = this;
	   this.parent = prnt;
	   this.p_poduzece  = args[0];  
	   this.p_nivo      = args[1];
	   this.p_skladiste = args[2];
	   this.p_trgovina  = args[3];
	   this.p_godina    = args[4];
	   this.p_status    = args[5];
	   this.p_operater  = args[6];
	   this.p_sifra     = args[7];

	   try {  
			// A failure to load the settings is only printed, and construction continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    dbUser = IniXml.opcije.get("dbUser","N/A");
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");

		try {
			String databaseDriverName = dbDriver;
    
			//Dynamically load the driver's class file 
			Class.forName(databaseDriverName).newInstance();  
			// KONEKCIJA NA BAZU PODATAKA
			 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			// On failure the window is still built, but con stays null, so the read and every save
			// fail later and show an error.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		//zatvoriti konekciju kod zatvaranja prozora  
		addWindowListener (new WindowAdapter () {  
			// Each step has its own try, so a failure to close the connection, for example when
			// con is null, still lets the parent refresh.
			public void windowClosing (WindowEvent e) {  
    			try {  // close the connection to the database
    			    con.close();  
    			} catch (Exception e1) {
    			} 
    			try {  // refresh the parent window
     			    parent.pomrefresh();  
    			} catch (Exception e1) {
    			} 
			} 
		});  
	
   	setSize(1250,750);  //xw,yh
   	Fun.center(this);
	
	// These formats shape how the numbers are shown. "0000" pads to four digits (7 shows as 0007);
	// the "#" patterns show no leading zeros.
	DecimalFormat f_opred = new DecimalFormat("0000");
	DecimalFormat f_sifra = new DecimalFormat("##0");
	DecimalFormat f_vir = new DecimalFormat("#0");
	DecimalFormat f_sifra4 = new DecimalFormat("###0");

	MaskFormatter f_naziv=null;
	try {               
		// Thirty '*' placeholders accept any character up to 30 positions, the same limit that
		// upd_data passes to safeSetString. Unused positions stay as placeholder characters, which
		// is why the name is trimmed wherever it is read.
		f_naziv= new MaskFormatter("******************************");
	}catch (ParseException e1) {
	}

       w_sifvrsat  = new JFormattedTextField(f_sifra) ; 
	   w_nazsat    = new JFormattedTextField(f_naziv) ; 
	   w_virtip    = new JFormattedTextField(f_vir); 
	   b_vrstsat   = new JCheckBox (); 
	   b_tipvir    = new JCheckBox (); 
	   b_iznetpl   = new JCheckBox (); 
	   b_minrad    = new JCheckBox (); 
	   b_satnica   = new JCheckBox (); 
	   b_sti       = new JCheckBox (); 
	   b_efisat    = new JCheckBox (); 
	   w_sifst     = new JFormattedTextField(f_sifra4); 
	   w_sifpri    = new JFormattedTextField(f_sifra4); 
	   w_benefs    = new JFormattedTextField(f_sifra4); 
	   w_nacinisp  = new JFormattedTextField(f_sifra4); 
	   w_szpr      = new JFormattedTextField(f_sifra); 
	   w_grupasat  = new JFormattedTextField(f_vir); 
	   w_rekap     = new JFormattedTextField(f_vir); 
	   w_odrasat   = new JFormattedTextField(f_vir); 
	   w_ipred     = new JFormattedTextField(f_opred); 
	   b_ipsat     = new JCheckBox (); 
	   b_aktiv     = new JCheckBox (); 
		
	   // Integer.parseInt throws NumberFormatException if p_sifra is not numeric, which aborts
	   // construction. The field is disabled so the key cannot be edited.
	   w_sifvrsat.setValue(new Integer(Integer.parseInt(p_sifra)));  
	   w_sifvrsat.setEnabled(false);
	   w_nazsat.setValue(new String());
	   w_virtip.setValue(new Integer(0));
	   w_sifst.setValue(new Integer(0)); 
	   w_sifpri.setValue(new Integer(0)); 
	   w_benefs.setValue(new Integer(0)); 
	   w_nacinisp.setValue(new Integer(0)); 
	   w_szpr.setValue(new Integer(0)); 
	   w_grupasat.setValue(new Integer(0)); 
	   w_rekap.setValue(new Integer(0)); 
	   w_odrasat.setValue(new Integer(0)); 
	   w_ipred.setValue(new Integer(0)); 
	   b_vrstsat.setSelected (false); 
	   b_tipvir.setSelected (false); 
	   b_iznetpl.setSelected (false); 
	   b_minrad.setSelected (false); 
	   b_satnica.setSelected (false); 
	   b_sti.setSelected (false); 
	   b_efisat.setSelected (false); 
	   b_ipsat.setSelected (false); 
	   // New or cleared forms default to an active hours type; clear_data uses the same defaults.
	   b_aktiv.setSelected (true); 
			
		//labels
	    JLabel l_sifvrsat = new JLabel(Fun.Convert("[ifra vrste sati"));
		JLabel l_nazsat = new JLabel(Fun.Convert("Naziv vrste sati"));
		JLabel l_vrstsat = new JLabel(Fun.Convert("Ulazi u bruto"));
		JLabel l_tipvir = new JLabel(Fun.Convert("Ulazi u prosjek"));
		JLabel l_iznetpl = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu"));
		JLabel l_minrad = new JLabel(Fun.Convert("Ulazi u minuli rad"));
		JLabel l_satnica = new JLabel(Fun.Convert("Ulazi u satnicu"));
		JLabel l_sti = new JLabel(Fun.Convert("Ulazi u stimulaciju"));
		JLabel l_efisat = new JLabel(Fun.Convert("Ulazi u efekt.rad.vr."));
		JLabel l_virtip = new JLabel(Fun.Convert("Tip virmana"));
		JLabel l_rekap = new JLabel(Fun.Convert("10-efektivni, 20- Bolovanje, 30_Ostali"));
		JLabel l_odrasat = new JLabel(Fun.Convert("0-Odra\u0111eni, 1_Neodra\u0111eni"));
		JLabel l_ipred = new JLabel(Fun.Convert("Red u IP1 obrascu"));
		JLabel l_ipsat = new JLabel(Fun.Convert("Ulazi u sate u IP1"));
		JLabel l_aktiv = new JLabel(Fun.Convert("Aktivna vrsta sati"));
		
		l_sifst    = new JLabel(Fun.Convert("Stjecatelj primitka"));
		l_sifpri   = new JLabel(Fun.Convert("Primitak"));
		l_benefs   = new JLabel(Fun.Convert("Beneficirani sta\u017e"));
		l_nacinisp = new JLabel(Fun.Convert("Na\u010din isplate"));
		l_szpr     = new JLabel(Fun.Convert("Godi\u0161nji/preraspod."));
		l_grupasat = new JLabel(Fun.Convert("Grupa"));
		l_rekap    = new JLabel(Fun.Convert("\u0160ifra za Rekap."));
		l_odrasat  = new JLabel(Fun.Convert("Odra\u0111/Neodra"));
		
		// Linking each label to its control lets the label describe that control for accessibility
		// and mnemonic focus.
		l_sifvrsat.setLabelFor(w_sifvrsat); 
		l_nazsat.setLabelFor(w_nazsat); 
		l_vrstsat.setLabelFor(b_vrstsat); 
		l_tipvir.setLabelFor(b_tipvir); 
		l_iznetpl.setLabelFor(b_iznetpl); 
		l_minrad.setLabelFor(b_minrad); 
		l_satnica.setLabelFor(b_satnica); 
		l_sti.setLabelFor(b_sti); 
		l_efisat.setLabelFor(b_efisat); 
		l_virtip.setLabelFor(w_virtip); 
		
		l_sifst    .setLabelFor(   w_sifst    ); 
		l_sifpri   .setLabelFor(   w_sifpri   ); 
		l_benefs   .setLabelFor(   w_benefs   ); 
		l_nacinisp .setLabelFor(   w_nacinisp ); 
		l_szpr     .setLabelFor(   w_szpr     ); 
		l_grupasat .setLabelFor(   w_grupasat ); 
		l_rekap    .setLabelFor(   w_rekap    ); 
		l_odrasat  .setLabelFor(   w_odrasat  ); 
		l_ipred    .setLabelFor(   w_ipred    ); 
		l_ipsat    .setLabelFor(   b_ipsat    );
		l_aktiv    .setLabelFor(   b_aktiv    );
		
 		w_sifvrsat.setToolTipText(Fun.Convert("\u0160ifra vrste sati")); 
 		w_nazsat.setToolTipText(Fun.Convert("Naziv vrste sati")); 
 		b_vrstsat.setToolTipText(Fun.Convert("Da li ulazi u bruto?")); 
 		b_tipvir.setToolTipText(Fun.Convert("Da li ulazi u prosjek?")); 
 		b_iznetpl.setToolTipText(Fun.Convert("Da li ulazi u poreznu osnovicu?")); 
 		b_minrad.setToolTipText(Fun.Convert("Da li ulazi u minuli rad?")); 
 		b_satnica.setToolTipText(Fun.Convert("Da li ulazi u satnicu?")); 
 		b_sti.setToolTipText(Fun.Convert("Da li ulazi u stimulaciju?")); 
 		b_efisat.setToolTipText(Fun.Convert("Da li ulazi u efektivno radno vrijeme?")); 
 		w_virtip.setToolTipText(Fun.Convert("Tip virmana"));
 		
 		w_sifst.setToolTipText(Fun.Convert("\u0160ifra stjecatela primitka")); 
 		w_sifpri.setToolTipText(Fun.Convert("\u0160ifra primitka")); 
 		w_benefs.setToolTipText(Fun.Convert("\u0160ifra beneficiranog sta\u017ea")); 
 		w_nacinisp.setToolTipText(Fun.Convert("\u0160ifra na\u010dina isplate")); 
 		w_szpr.setToolTipText(Fun.Convert("Godi\u0161nji/prerasp.")); 
 		w_grupasat.setToolTipText(Fun.Convert("Grupa")); 
 		w_rekap.setToolTipText(Fun.Convert("Rekapitulacija")); 
 		w_odrasat.setToolTipText(Fun.Convert("Odra\u0111en/Neodra\u0111en")); 
 		w_ipred.setToolTipText(Fun.Convert("Polje u IP1 obrascu u koje se akumulira ova vrsta sati?"));
 		b_ipsat.setToolTipText(Fun.Convert("Polje u IP1 za koje se u obrascu iskazuju sati?"));
 		b_aktiv.setToolTipText(Fun.Convert("Da li je vrsta sati aktivna? \n "
 				+ "Ako je ozna\u010dite kao neaktivnu, kod odabira u unosu sati za radnika ne\u0107e se prikazivati."));

		w_sifvrsat.setColumns(3); 
		w_nazsat.setColumns(30); 
		w_virtip.setColumns(2); 
		w_sifst.setColumns(4); 
		w_sifpri.setColumns(4); 
		w_benefs.setColumns(2); 
		w_nacinisp.setColumns(2); 
		w_szpr.setColumns(3); 
		w_grupasat.setColumns(2); 
		w_rekap.setColumns(2); 
		w_odrasat.setColumns(2); 
		w_ipred.setColumns(4); 

		// combo
	    CTstjepri   =  new Tstjepri_Combo  (w_sifst,75);
	    CTpridop    =  new Tpridop_Combo   (w_sifpri,75);
	    CTbenefs    =  new Tbenefs_Combo   (w_benefs,75);
	    CTnacisp    =  new Tnacisp_Combo   (w_nacinisp,75);
	    CTszpr      =  new Tszpr_Combo     (w_szpr,75);
 
		//popuni polja
		popuni_polja();
  
		//postavi fokus na prvo polje
		w_nazsat.requestFocusInWindow();

		//poruka					
		poruka = new JLabel(" ");        
		poruka.setHorizontalAlignment(JLabel.CENTER);
		// Green marks normal and success messages; ctrl_flds switches to red for errors, and
		// upd_data switches back to green.
		poruka.setForeground(Color.green.darker());

		//dugmad Ok, Clear, Izlaz, Pomo}
		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel= new JButton(Fun.Convert("Clear"));
		JButton wizlaz= new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));        	

		wok.setMnemonic(79);
		wcancel.setMnemonic(67);
		wizlaz.setMnemonic(73);
		whelp.setMnemonic(72);

		//obradi dogadjaj - Ok
		wok.addActionListener(new java.awt.event.ActionListener() {
			// The message is cleared first so that an earlier error does not linger. Validation
			// failures return before the connection is touched.
			public void actionPerformed(java.awt.event.ActionEvent e) {
				poruka.setText(" ");
				if (!ctrl_flds()) return;
    			try {
    				con.setAutoCommit(false);
    			    // The commit or rollback follows the result of upd_data. Because upd_data
    			    // catches its own SQL errors, this outer catch mainly sees failures of
    			    // setAutoCommit, commit or rollback.
    			    if (upd_data()) con.commit(); else con.rollback();
  				} catch (Exception sqle) {
    				try {
    			        con.rollback(); 
    				    con.setAutoCommit(true);
        			    System.out.println("rollback");
     				    Fun.ErrDialog(null,sqle.getLocalizedMessage());
   				    } catch (Exception e1) {}
    			}
	    		try {
    			    // Auto-commit is always switched back on here, on success or failure, so the
    			    // connection is left in its default mode.
    			    con.setAutoCommit(true);
    			} catch (Exception e1) {}
			}
		});
		
		//obradi dogadjaj - Clear
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// This only resets the widgets; nothing is read from or written to the database.
				clear_data();
			}
		});
		//obradi dogadjaj - Izlaz
		wizlaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The frame is hidden first. Dispatching WINDOW_CLOSING then runs the window
				// listener above, so leaving through Izlaz also closes the connection and
				// refreshes the parent.
				SwingUtilities.invokeLater(new Runnable() {
			        public void run() {
			    	frame.setVisible(false);
			    	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			        }
			    });
			}
		});
		//obradi dogadjaj - Pomo}
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// The help document path is helpDirectory plus "/Od02p03_2.pdf", built from
				// w_prghelp.
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
     
		
		// A fixed-height strip that holds the status message and sits just above the buttons in
		// the layout.
		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());
  		por.add(poruka);
 		por.setPreferredSize(new java.awt.Dimension(590,20));
  
		//Lay out the text controls and the labels.
		String[] constraints =
				new String[] {
				"l_sifvrsat.top=form.top+20"       , "l_sifvrsat.left=form.left+20", "w_sifvrsat.vcenter=l_sifvrsat.vcenter", "w_sifvrsat.left=l_iznetpl.right+8"
				, "l_nazsat.top=l_sifvrsat.bottom+12"   , "l_nazsat.left=l_sifvrsat.left", "w_nazsat.vcenter=l_nazsat.vcenter", "w_nazsat.left=w_sifvrsat.left"
				, "l_vrstsat.top=l_nazsat.bottom+12"    , "l_vrstsat.left=l_sifvrsat.left", "b_vrstsat.vcenter=l_vrstsat.vcenter", "b_vrstsat.left=w_sifvrsat.left"
				, "l_tipvir.top=l_vrstsat.bottom+12"    , "l_tipvir.left=l_sifvrsat.left", "b_tipvir.vcenter=l_tipvir.vcenter", "b_tipvir.left=w_sifvrsat.left"
				, "l_iznetpl.top=l_tipvir.bottom+12"    , "l_iznetpl.left=l_sifvrsat.left", "b_iznetpl.vcenter=l_iznetpl.vcenter", "b_iznetpl.left=w_sifvrsat.left"
				, "l_minrad.top=l_iznetpl.bottom+12"   , "l_minrad.left=l_sifvrsat.left", "b_minrad.vcenter=l_minrad.vcenter", "b_minrad.left=w_sifvrsat.left"
				, "l_satnica.top=l_minrad.bottom+12"   , "l_satnica.left=l_sifvrsat.left", "b_satnica.vcenter=l_satnica.vcenter", "b_satnica.left=w_sifvrsat.left"
				, "l_sti.top=l_satnica.bottom+12"   , "l_sti.left=l_sifvrsat.left", "b_sti.vcenter=l_sti.vcenter", "b_sti.left=w_sifvrsat.left"
				, "l_efisat.top=l_sti.bottom+12"   , "l_efisat.left=l_sifvrsat.left", "b_efisat.vcenter=l_efisat.vcenter", "b_efisat.left=w_sifvrsat.left"
				, "l_virtip.top=l_efisat.bottom+12"  , "l_virtip.left=l_sifvrsat.left", "w_virtip.vcenter=l_virtip.vcenter", "w_virtip.left=w_sifvrsat.left"
				, "l_ipred.top=l_virtip.bottom+12"  , "l_ipred.left=l_sifvrsat.left", "w_ipred.vcenter=l_ipred.vcenter", "w_ipred.left=w_sifvrsat.left"
				, "l_ipsat.top=l_ipred.bottom+12"  , "l_ipsat.left=l_sifvrsat.left", "b_ipsat.vcenter=l_ipsat.vcenter", "b_ipsat.left=w_sifvrsat.left"
				,
				
				  "l_sifst.top=l_ipsat.bottom+12"    , "l_sifst.left=l_ipred.left", "w_sifst.vcenter=l_sifst.vcenter","w_sifst.left=w_ipred.left"
				, "CTstjepri.vcenter=w_sifst.vcenter", "CTstjepri.left=w_sifst.right+8"
				, "l_sifpri.top=l_sifst.bottom+12"   , "l_sifpri.left=l_sifst.left", "w_sifpri.vcenter=l_sifpri.vcenter","w_sifpri.left=w_ipred.left"
				, "CTpridop.vcenter=w_sifpri.vcenter", "CTpridop.left=w_sifpri.right+8"
				, "l_benefs.top=l_sifpri.bottom+12"   , "l_benefs.left=l_sifpri.left", "w_benefs.vcenter=l_benefs.vcenter","w_benefs.left=w_ipred.left"
				, "CTbenefs.vcenter=w_benefs.vcenter", "CTbenefs.left=CTpridop.left"
				, "l_nacinisp.top=l_benefs.bottom+12"   , "l_nacinisp.left=l_benefs.left", "w_nacinisp.vcenter=l_nacinisp.vcenter","w_nacinisp.left=w_ipred.left"
				, "CTnacisp.vcenter=w_nacinisp.vcenter", "CTnacisp.left=CTpridop.left"
				, "l_szpr.top=l_nacinisp.bottom+12"   , "l_szpr.left=l_nacinisp.left", "w_szpr.vcenter=l_szpr.vcenter","w_szpr.left=w_ipred.left"
				, "CTszpr.vcenter=w_szpr.vcenter", "CTszpr.left=CTpridop.left"
				, "l_grupasat.top=l_szpr.bottom+12"   , "l_grupasat.left=l_szpr.left", "w_grupasat.vcenter=l_grupasat.vcenter","w_grupasat.left=w_ipred.left"
				, "l_rekap.top=l_grupasat.bottom+12"   , "l_rekap.left=l_grupasat.left", "w_rekap.vcenter=l_rekap.vcenter","w_rekap.left=w_ipred.left"
				, "l_odrasat.top=l_rekap.bottom+12"   , "l_odrasat.left=l_rekap.left", "w_odrasat.vcenter=l_odrasat.vcenter","w_odrasat.left=w_ipred.left"
 				
				, "l_aktiv.top=l_odrasat.bottom+12"  , "l_aktiv.left=l_rekap.left", "b_aktiv.vcenter=l_aktiv.vcenter", "b_aktiv.left=w_sifvrsat.left"
					
				, "por.bottom=wcancel.top-4"        , "por.hcenter=form.hcenter"
				, "wok.bottom=form.bottom-8"         , "wok.right=wcancel.left-4"
				, "wcancel.bottom=wok.bottom"   , "wcancel.top=wok.top"  , "wcancel.right=form.hcenter-2"
				, "wizlaz.bottom=wok.bottom"   , "wizlaz.top=wok.top"  , "wizlaz.left=wcancel.right+4"     
				, "whelp.bottom=wok.bottom"   , "whelp.top=wok.top"  , "whelp.left=wizlaz.right+4"     
                };

		// Every name used in the constraint strings must match the name a component is added under
		// below, or that component cannot be placed.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));


		// Each component is added with the name its constraints refer to; for example,
		// "w_sifvrsat" is placed right of l_iznetpl and centred on l_sifvrsat.
		textControlsPane.add("l_sifvrsat", l_sifvrsat);
		textControlsPane.add("w_sifvrsat", w_sifvrsat);

		textControlsPane.add("l_nazsat", l_nazsat);
		textControlsPane.add("w_nazsat", w_nazsat);

		textControlsPane.add("l_vrstsat", l_vrstsat);
		textControlsPane.add("b_vrstsat", b_vrstsat);
		
		textControlsPane.add("l_tipvir", l_tipvir);
		textControlsPane.add("b_tipvir", b_tipvir);
		
		textControlsPane.add("l_iznetpl", l_iznetpl);
		textControlsPane.add("b_iznetpl", b_iznetpl);

		textControlsPane.add("l_minrad", l_minrad);
		textControlsPane.add("b_minrad", b_minrad);

		textControlsPane.add("l_satnica", l_satnica);
		textControlsPane.add("b_satnica", b_satnica);

		textControlsPane.add("l_sti", l_sti);
		textControlsPane.add("b_sti", b_sti);

		textControlsPane.add("l_efisat", l_efisat);
		textControlsPane.add("b_efisat", b_efisat);

		textControlsPane.add("l_virtip", l_virtip);
		textControlsPane.add("w_virtip", w_virtip);

		textControlsPane.add("l_ipred", l_ipred);
		textControlsPane.add("w_ipred", w_ipred);

		textControlsPane.add("l_ipsat", l_ipsat);
		textControlsPane.add("b_ipsat", b_ipsat);
		
		textControlsPane.add("l_sifst"    , l_sifst      );  
		textControlsPane.add("w_sifst"    , w_sifst      ); 
		textControlsPane.add("CTstjepri"  , CTstjepri     ); 
		textControlsPane.add("l_sifpri"   , l_sifpri     );  
		textControlsPane.add("w_sifpri"   , w_sifpri     ); 
		textControlsPane.add("CTpridop"   , CTpridop      );
		textControlsPane.add("l_benefs"   , l_benefs     );  
		textControlsPane.add("w_benefs"   , w_benefs     ); 
		textControlsPane.add("CTbenefs"   , CTbenefs      );
		textControlsPane.add("l_nacinisp" , l_nacinisp    );  
		textControlsPane.add("w_nacinisp" , w_nacinisp    ); 
		textControlsPane.add("CTnacisp"   , CTnacisp      );
		textControlsPane.add("l_szpr"     , l_szpr         );  
		textControlsPane.add("w_szpr"     , w_szpr        );  
		textControlsPane.add("CTszpr"     , CTszpr       );
		textControlsPane.add("l_grupasat" , l_grupasat     );  
		textControlsPane.add("w_grupasat" , w_grupasat       );
		textControlsPane.add("l_rekap"    , l_rekap       ); 
		textControlsPane.add("w_rekap"    , w_rekap      );    
		textControlsPane.add("l_odrasat"  , l_odrasat     );  
		textControlsPane.add("w_odrasat"  , w_odrasat      ); 

		
		textControlsPane.add("l_aktiv", l_aktiv);
		textControlsPane.add("b_aktiv", b_aktiv);

		textControlsPane.add("por"       , por);
		textControlsPane.add("wcancel"    , wcancel      ); 
		textControlsPane.add("wizlaz"    , wizlaz      ); 
		textControlsPane.add("whelp"    , whelp      ); 
		textControlsPane.add("wok"       , wok          );

		// The constrained panel becomes the whole window content.
		this.setContentPane(textControlsPane);

	}

	/**
	 * This resets every field to the constructor defaults, keeping the key from p_sifra so that a
	 * later OK still updates the loaded row. It does not re-enable fields that protect_flds
	 * disabled. It always returns true, and the caller ignores the result.
	 */
	private boolean clear_data()
	{
		w_sifvrsat.setValue(new Integer(Integer.parseInt(p_sifra)));  
		w_nazsat.setValue(new String());
		w_virtip.setValue(new Integer(0));
		w_sifst.setValue(new Integer(0)); 
		w_sifpri.setValue(new Integer(0)); 
		w_benefs.setValue(new Integer(0)); 
		w_nacinisp.setValue(new Integer(0)); 
		w_szpr.setValue(new Integer(0)); 
		w_grupasat.setValue(new Integer(0)); 
		w_rekap.setValue(new Integer(0)); 
		w_odrasat.setValue(new Integer(0)); 
		w_ipred.setValue(new Integer(0)); 
		b_vrstsat.setSelected (false); 
		b_tipvir.setSelected (false); 
		b_iznetpl.setSelected (false); 
		b_minrad.setSelected (false); 
		b_satnica.setSelected (false); 
		b_sti.setSelected (false); 
		b_efisat.setSelected (false); 
		b_ipsat.setSelected (false); 
		b_aktiv.setSelected (true); 
		w_nazsat.requestFocus();
		return true;
	}


	/**
	 * Called after a successful update to lock the form. Each combo is disabled through its first
	 * child component. b_aktiv is the one control that remains editable.
	 */
	private void protect_flds()
	{
		w_nazsat.setEnabled(false);
		w_virtip.setEnabled(false);
		w_sifst.setEnabled(false); 
		w_sifpri.setEnabled(false); 
		w_benefs.setEnabled(false); 
		w_nacinisp.setEnabled(false); 
		w_szpr.setEnabled(false); 
		w_grupasat.setEnabled(false);
		w_rekap.setEnabled(false); 
		w_odrasat.setEnabled(false); 
		w_ipred.setEnabled(false); 
		CTstjepri.getComponent(0).setEnabled(false);
		CTpridop.getComponent(0).setEnabled(false); 
		CTbenefs.getComponent(0).setEnabled(false); 
		CTnacisp.getComponent(0).setEnabled(false); 
		CTszpr.getComponent(0).setEnabled(false); 
 		b_vrstsat.setEnabled(false); 
		b_tipvir.setEnabled(false); 
		b_iznetpl.setEnabled(false); 
		b_minrad.setEnabled(false); 
		b_satnica.setEnabled(false); 
		b_sti.setEnabled(false); 
		b_efisat.setEnabled(false); 
		b_ipsat.setEnabled(false); 
		b_aktiv.setEnabled(true); 
	} 


	/**
	 * The checks run in a fixed order and stop at the first failure, which sets a red message and,
	 * for most checks, moves focus to the field at fault. It returns true only when every check
	 * passes, and only then does the OK handler start a transaction.
	 */
	private boolean ctrl_flds()
	{
		if (w_nazsat.getText().trim().length() == 0) {
			w_nazsat.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;
		}         
		if (w_virtip.getText().trim().length() == 0) {
			w_virtip.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos tipa virmana je obavezan ! "));
			return false;
		}       

		// The text is trimmed, so surrounding spaces do not count toward the length limit.
		if (w_virtip.getText().trim().length() > 3) {
			w_virtip.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Tip virmana ne mo\u017Ee biti du\u017Ea od 2 mjesta ! "));
			return false;
		}     
		// Zero is treated the same as an empty entry: the transfer type is required.
		if (Integer.parseInt(w_virtip.getText().trim())==0) 
		{
			w_virtip.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos tipa virmana je obavezan ! "));
			return false;
		}       
		
		// Zero is accepted as "no row"; otherwise the value must lie within 1000 to 3999. For
		// example, 999 and 4000 are rejected, while 0 and 2500 pass.
		int ipred = Fun.Str2Int(w_ipred.getText()); 
		if (ipred < 1000 || ipred > 3999) {
			if (ipred != 0) {
				w_ipred.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Red u IP1 mora biti u intervalu 1000...3999 ili 0 !"));
				return false;
			}
		}

		// The required check for the recipient code is delegated to Fun.ctrl_Unos_Ob, which
		// receives the message label, field, caption and the number 4. A false result ends
		// validation here.
		if (!Fun.ctrl_Unos_Ob(poruka, w_sifst, l_sifst, 4))  { 
			return false;   
		}         
		// empty primitak is rejected without a message
		if   (w_sifpri.getText().trim().length()  == 0)  { 
			return false;
		}         
		if   (w_benefs.getText().trim().length()  == 0)  { 
			w_benefs.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos obavezan ! "));
			return false;
		}         
		if   (w_nacinisp.getText().trim().length()  == 0)  { 
			w_nacinisp.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos obavezan ! "));
			return false;
		}
		
		// Only the listed codes are accepted. For example, 4 and 40 pass, while 5 and 11 reach the
		// default branch.
		int iszpr = Fun.Str2Int(w_szpr.getText());
		switch (iszpr) {
		case          0: 
		case          1: 
		case          2: 
		case          3: 
		case          4: 
		case         10: 
		case         20:
		case         30:
		case         40:
			break;
		default:
		    w_szpr.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nedozvoljena vrijednost"));
			return false;
		}  

		// Allowed values are 0, 10, 20 and 30. Unlike the other checks, this failure sets the
		// message but does not move focus.
		int irekap = Fun.Str2Int(w_rekap.getText());
		switch (irekap) {
		case          0: 
		case         10: 
		case         20:
		case         30:
		    break;
		default:
		    poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dozvoljene vrijednosti 10-Efektivni, 20-Bolovanja, 30-Ostali"));
			return false;
		}  

		// Only 0 (worked) or 1 (not worked) is allowed; for example, 2 or -1 fails.
		int iodrasat = Fun.Str2Int(w_odrasat.getText());
		if (iodrasat < 0 || iodrasat > 1) {
			w_odrasat.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Oznaka smije biti 0= za odra\u0111ene sate, 1= za neodra\u0111ene sate "));
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reads the row for this company and code and copies each column into its widget by column
	 * name, so the select list order does not matter. Only the first row is used; with none, the
	 * fields keep their defaults. Any exception, including one from a null connection, prints a
	 * stack trace and shows an error dialog.
	 */
	private void popuni_polja() {

		try {
			String sql = "select  nazsat  ,         vrstsat ,         tipvir  ,         iznetpl ,         minrad  ,         satnica ,         sti     ,         efisat  ,         virtip  ,         sifst   ,         sifpri  ,         benefs  ,         nacinisp,         szpr ,        grupasat,        rekap ,        odrasat,          ipred   ,        ipsat ,		 aktiv     from  tvrsat     where  poduzece = ?"
					+ "   and  sifvrsat = ?"
					; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(p_sifra));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazsat.setValue(Fun.myGetString(rs, "nazsat"));  
				w_virtip.setValue(new Integer(Fun.myGetInt(rs, "virtip")));
	            w_sifst.setValue(new Integer(Fun.myGetInt(rs, "sifst")));    
	            w_sifpri.setValue(new Integer(Fun.myGetInt(rs, "sifpri")));   
	            w_benefs.setValue(new Integer(Fun.myGetInt(rs, "benefs")));   
	            w_nacinisp.setValue(new Integer(Fun.myGetInt(rs, "nacinisp"))); 
	            w_szpr.setValue(new Integer(Fun.myGetInt(rs, "szpr"))); 
	            w_grupasat.setValue(new Integer(Fun.myGetInt(rs, "grupasat"))); 
	            w_rekap.setValue(new Integer(Fun.myGetInt(rs, "rekap"))); 
	            w_odrasat.setValue(new Integer(Fun.myGetInt(rs, "odrasat"))); 
	            w_ipred.setValue(new Integer(Fun.myGetInt(rs, "ipred"))); 
	            			
				// Only 1 maps to checked; any other stored value, including 2 as written by
				// upd_data, leaves the box unchecked.
				b_vrstsat.setSelected(Fun.myGetInt(rs, "vrstsat") == 1 ? true : false);   
				b_tipvir.setSelected(Fun.myGetInt(rs, "tipvir") == 1 ? true : false);   
				b_iznetpl.setSelected(Fun.myGetInt(rs, "iznetpl") == 1 ? true : false);   
				b_minrad.setSelected(Fun.myGetInt(rs, "minrad") == 1 ? true : false);   
				b_satnica.setSelected(Fun.myGetInt(rs, "satnica") == 1 ? true : false);   
				b_sti.setSelected(Fun.myGetInt(rs, "sti") == 1 ? true : false);   
				b_efisat.setSelected(Fun.myGetInt(rs, "efisat") == 1 ? true : false);   
				b_ipsat.setSelected(Fun.myGetInt(rs, "ipsat") == 1 ? true : false);  
				b_aktiv.setSelected(Fun.myGetInt(rs, "aktiv") == 1 ? true : false);  
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null,sqle.getLocalizedMessage());
		}
	}

  
	/**
	 * Updates every editable column of the row matched by company and code. It returns true after
	 * executeUpdate so the OK handler commits, or false after showing an error so it rolls back.
	 * On success it locks the form and shows a green confirmation.
	 */
	private boolean upd_data()
	{
		try {
			// The placeholders are bound by position, so the setInt order below must follow this
			// column list; for example, virtip is the 7th placeholder and sti is the 8th.
			PreparedStatement stmt = con.prepareStatement((String) "update  tvrsat    set  nazsat   = ?,         vrstsat  = ?,         tipvir   = ?,         iznetpl  = ?,         minrad   = ?,         satnica  = ?,         virtip   = ?,         sti      = ?,         efisat   = ?,         sifst    = ?,         sifpri   = ?,         benefs   = ?,         nacinisp = ?,         szpr     = ?,         grupasat = ?,          rekap    = ?,          odrasat  = ?,         ipred    = ?,         ipsat    = ?,         aktiv    = ?   where  poduzece = ?     and  sifvrsat = ?  " );  
 
			// The name is trimmed to drop the mask padding and limited to 30 characters, matching
			// the 30-position mask.
			Fun.safeSetString(stmt, 1,w_nazsat.getText().trim(),30);
			// Flags are written as 1 for checked and 2 for unchecked, which popuni_polja reads
			// back as checked only when the value is 1.
			stmt.setInt(2, b_vrstsat.isSelected() ? 1:2);
			stmt.setInt(3, b_tipvir.isSelected() ? 1:2);
			stmt.setInt(4, b_iznetpl.isSelected() ? 1:2);
			stmt.setInt(5, b_minrad.isSelected() ? 1:2);
			stmt.setInt(6, b_satnica.isSelected() ? 1:2);
			stmt.setInt(7, Fun.Str2Int(w_virtip.getText()));
			stmt.setInt(8, b_sti.isSelected() ? 1:2);
			stmt.setInt(9, b_efisat.isSelected() ? 1:2);
			stmt.setInt(10, Fun.Str2Int(w_sifst.getText()));
			stmt.setInt(11, Fun.Str2Int(w_sifpri.getText()));
			stmt.setInt(12, Fun.Str2Int(w_benefs.getText()));
			stmt.setInt(13, Fun.Str2Int(w_nacinisp.getText()));
			stmt.setInt(14, Fun.Str2Int(w_szpr.getText()));
			stmt.setInt(15, Fun.Str2Int(w_grupasat.getText()));
			stmt.setInt(16, Fun.Str2Int(w_rekap.getText()));
			stmt.setInt(17, Fun.Str2Int(w_odrasat.getText()));
			stmt.setInt(18, Fun.Str2Int(w_ipred.getText()));
			stmt.setInt(19, b_ipsat.isSelected() ? 1:2);
			stmt.setInt(20, b_aktiv.isSelected() ? 1:2);
			// The company key comes from args[0] as given to the constructor.
			stmt.setInt(21, Fun.Str2Int(p_poduzece));
			// The row key comes from the disabled code field, which the constructor fills from
			// p_sifra; clear_data resets it to p_sifra as well, so an OK after Clear targets the
			// loaded row.
			stmt.setInt(22, Fun.Str2Int(w_sifvrsat.getText()));
			stmt.executeUpdate();
  			stmt.close();
  			// The form is locked only after the update statement has run without an exception.
  			protect_flds();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci a\u017Eurirani");
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null,sqle.getLocalizedMessage());
		}
		// This is reached only through the catch above, so the OK handler rolls back.
		return false;
	}

	/**
	 * A two-argument static launcher that the parent calls with itself as prnt. Because its
	 * signature is not main(String[]), the JVM cannot use it as a program entry point.
	 */
	public static void main(String[] args, Od02p03 prnt)  // za pokretanje programa  
	{  
		// create and show the main window  
		Od02p03_2 frm = new Od02p03_2(args, prnt);  
		// The frame is shown only after the constructor has finished loading data and building the
		// layout.
		frm.setVisible(true);  
	}// main  
}
