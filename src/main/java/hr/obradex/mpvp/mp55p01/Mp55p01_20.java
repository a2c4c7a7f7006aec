/*
 * Converts one store order into a new goods document and writes that document's number back onto
 * the order. The constructor reads the configuration, opens the shared JDBC connection, loads
 * store and default settings and builds a small form. main then clicks Ok in code. The Ok handler
 * runs pretvorba_001, which reads the order header and lines in one transaction. On the first row
 * it opens a Vp03p02_1 document via otvori_novu_fakturu, and it adds each priced line with
 * dodaj_dest_stavku. For each line, read_art_1 and citaj_rabat_robgrup fill fields that
 * dodaj_dest_stavku reads right after, so they must run in that order.
 */
package hr.obradex.mpvp.mp55p01;

import hr.obradex.mpvp.vp03p01.Vp03p02_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrplac_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Holds the order key in the p_* fields from args, the document being filled in w_dest_izd, and
 * the per-line working values shared by the helpers. glavni points to the instance itself so the
 * anonymous Ok listener can hide and dispose it.
 */
public  class Mp55p01_20 extends MyJFrame implements ActionListener {

	 public String w_prghelp = "Vp55p01_20";
	 public  String  helpDirectory ="";
	 public  String  databaseDirectory ="";
	 public  String sNameOfPdf = "";
	public   String acrobatpath    =  "";

	public   String pdfDirectory   =  "";
	public   String dbDriver       =  "";
	public   String dbUrl          =  "";
	public   String dbUser         =  "";
	public   String dbPassword          =  "";

	/**
	 * Static, so every construction overwrites it and all instances share the latest connection;
	 * closing any window closes that shared connection.
	 */
	public   static Connection conn;
	public   String naziv_cjenika = "Rek_ulaza";
	public   JFrame frame;	 
	
	public   String p_poduzece = "0";
	public   String p_nivo     = "0";
	public   String p_skladiste = "0";
	public   String p_trgovina = "0";
	public   String p_godina   = "0";	
	public   String p_status  = "0";	
	public   String p_operater   = "";
	public   String p_tipizda   = "";
	public   String p_sifpart   = "0";
	public   String p_narudzba   = "0";
	public   String p_9   = "";
	public   String p_10   = "";
	public   String w_filter 	=  "";	
	
    protected JLabel   poruka;
    public    String werrmsg = "";
    public JFormattedTextField w_redbr;
    public JFormattedTextField w_datum;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_sifplac;
    public int insert_redbri = 0;
	public int  w_dali_ira = 0;
	public int  w_ira = 0;
	public Ttrgovine_Combo Ctrgovine;
	public Tvrplac_Combo   Cvrplac;
    public JCheckBox b_999999;
     public JButton wok;
    public int insert_brojtk = 0;
    public String w_sifpor = "";
    public String w_nazkasa = "";
    public String w_nazplac = "";
    public String w_pdvbroj = "";
    public int insert_brojizd = 0;
    public int insert_brojfak = 0;
	     public int w_dali_300 = 0;
	     public int w_dali_310 = 0;
	     public int w_def_obracpp = 0;
	     public int w_def_sifprom = 0;
	     public int w_dali_999999 = 0;
 
 public Vp03p02_1 w_dest_izd;
 public Vp03p02_1 w_source_izd;
 public Mp55p01_20 glavni;
     public String minus_moze = "";
/**
 * Count of lines added to the current document. It is reset to 0 at the start of each conversion
 * and used as a 1-based row number in dodaj_dest_stavku.
 */
public int stavka_insert = 0;
			/**
			 * Working values passed between helpers. read_art_1 sets tartikli_sifrogr and
			 * vetura_vpcije, citaj_rabat_robgrup sets w_trobgrup_rabat1, and pretvorba_001 and
			 * otvori_novu_fakturu set par_brojizd and par_datizd for the Ok handler.
			 */
			int tartikli_sifrogr = 0;
			double w_trobgrup_rabat1 = 0;
			double vetura_vpcije     = 0;
			String par_brojizd = "", par_datizd = "";
/**
 * args must have at least 16 elements because index 15 is read; indexes 10 to 14 are not read
 * here. tf is kept only through the Ok listener, which passes it to pretvorba_001.
 */
public Mp55p01_20   (String[] args,Mp55p01 tf) {
        super.setTitle("Kreiranje naruđbe za trgovine");
		setSize(500,250);
		Fun.center(this);
		glavni = this;	
        this.p_poduzece     = args[0];
        this.p_nivo     	= args[1];
        this.p_skladiste    = args[2];
        this.p_trgovina     = args[3];
        this.p_godina       = args[4];
        this.p_status       = args[5];
        this.p_operater     = args[6];
        this.p_tipizda      = args[7];
        this.p_narudzba     = args[8];
        this.p_sifpart      = args[9];
        this.minus_moze     = args[15];

		
			try {
		    	// A failure here is only printed, and the option reads below still run.
		    	IniXml.IniXml();
		   } catch (Exception ep) {
			   ep.printStackTrace();
		   }
			
		 helpDirectory		 = IniXml.opcije.get("helpDirectory", "N/A");
		 databaseDirectory	 = IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory		 = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath    	 = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver    		 = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser              = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
		 
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        try {
			String databaseDriverName = dbDriver;
			// Loads the configured driver class. Any failure in loading or connecting is only
			// printed, and conn keeps its previous value, which is null on the first construction.
			Class.forName(databaseDriverName).newInstance();
			conn = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        
		// Handle window closing correctly. 

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					conn.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Sets w_ira from the store row. With no connection it returns without querying.
		read_ttrgovin();
		    // Both check values must be integer text after trimming, or parseInt throws out of the
		    // constructor. w_def_obracpp becomes the payment code shown when the constructor ends.
		    w_def_obracpp   = Integer.parseInt(Fun.GetCheck (conn, p_poduzece,"Mp41p01_1","SIFPLAC").trim());
		    w_def_sifprom   = Integer.parseInt(Fun.GetCheck (conn, p_poduzece,"Mp41p01_1","SIFPROM").trim());
		    // A value of 1 pre-selects the 999999 checkbox below.
		    w_dali_999999       =   Fun.GetChk(conn, p_poduzece,"Vp04p03",18);

		 DecimalFormat f_redbr   = new DecimalFormat("#####0");
		 DecimalFormat f_sifra   = new DecimalFormat("###0");
		 SimpleDateFormat f_datum  = new SimpleDateFormat("dd.MM.yyyy");
		w_redbr   = new JFormattedTextField(f_redbr);		
		w_datum  = new JFormattedTextField(f_datum);		
		w_siftrg   = new JFormattedTextField(f_sifra);
		w_sifplac   = new JFormattedTextField(f_sifra);
		
		Calendar calendar = Calendar.getInstance();
		w_datum.setValue(calendar.getTime());
		w_redbr.setValue(new Integer(0));		
		// p_trgovina must parse as an integer; it is the store shown and used for price lookups in
		// read_art_1.
		w_siftrg.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
		w_sifplac.setValue(new Integer(0));		
		
		Ctrgovine  = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(p_poduzece));		
		Cvrplac    = new Tvrplac_Combo(w_sifplac, 15,  p_poduzece);

		JLabel   w_redbrLabel   = new JLabel(Fun.Convert("Radni nalog "));
		JLabel   w_datumLabel   = new JLabel(Fun.Convert("Promet za dan  "));
		JLabel   w_siftrgLabel        = new JLabel(Fun.Convert("Trgovina "));
		JLabel   l_sifplac      = new JLabel(Fun.Convert("Šifra plaćanja "));
		
		w_redbrLabel.setLabelFor(w_redbr);	
		w_datumLabel.setLabelFor(w_datum);	
		w_siftrgLabel.setLabelFor(w_siftrg);			
		
		// osvijetliti
		w_redbr.setToolTipText(Fun.Convert("Radni nalog"));
		w_datum.setToolTipText(Fun.Convert("Datum kada je napravljen promet "));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine na kou ide račun"));
		w_sifplac.setToolTipText(Fun.Convert("[ifra plaćanja u MP"));
	
		w_redbr.setColumns(6);	
		w_datum.setColumns(6);	
		w_siftrg.setColumns(6);	
		w_sifplac.setColumns(6);	
		b_999999  = new JCheckBox();
		JLabel   l_999999             = new JLabel(Fun.Convert("Knjižiti i izdatnicu 999999"));
		// check box
		if (w_dali_999999 == 1 )
			b_999999.setSelected(true);
		
		// Replaces the 0 set above, so the work order field shows 1 and, being read-only, stays 1.
		w_redbr.setValue(new Integer(Integer.parseInt("1")));
		// read only
		w_redbr.setEditable(false);
		w_datum.setEditable(false);
		w_datum.requestFocus();
		
		poruka   = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));		
		// Focus entering the read-only work order field is passed on to the store field.
		w_redbr.addFocusListener(new FocusAdapter() {
		public void focusGained(FocusEvent e) {
				w_siftrg.requestFocus();
		}
		});
		w_datum.addFocusListener(new FocusAdapter() {
		public void focusGained(FocusEvent e) {
				w_datum.requestFocus();
		}
		});

		JPanel textControlsPane 	= new JPanel();
		GridBagLayout 	gridbag 	= new GridBagLayout();
		GridBagConstraints c 		= new GridBagConstraints();
		
		// Each label sits in column 0 and its field in column 1, on rows 1 to 5. The store and
		// payment combos take column 2 of their rows, and the message label spans the full width
		// on row 9.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default

		c.weightx = 0.0;                //reset to default
		c.weighty = 0.0;                //reset to default
		c.insets.top = 5;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbrLabel, c);
		textControlsPane.add(w_redbrLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbr, c);
		textControlsPane.add(w_redbr);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrgLabel, c);
		textControlsPane.add(w_siftrgLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Ctrgovine, c);
		textControlsPane.add(Ctrgovine);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrplac, c);
		textControlsPane.add(Cvrplac);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_999999, c);
		textControlsPane.add(l_999999);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_999999, c);
		textControlsPane.add(b_999999);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane        = new JPanel();
		BoxLayout leftBox      = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);



	
		JPanel p                 = new JPanel();
		wok                = new JButton("Ok");
		// Clear gets a listener that does nothing and is never added to panel p, so only Ok and
		// help are shown.
		JButton wcancel    = new JButton(Fun.Convert("Clear"));
		JButton whelp      = new JButton(Fun.Convert("Pomo}"));

  		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);	

		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// ctrl_all always returns true, so the handler always goes on to the conversion.
				if (ctrl_all()) {
					// Twenty slots; only indexes 0 to 11 are filled before being passed on.
					String[] par = { "" , "" , "", "", "", "" , "", "", "", "", "" , ""
							, "", "", "", "" , "", "",    "" ,""};
	
					par[0]  = p_poduzece;	       
					par[1]  = p_nivo;	       
					par[2]  = p_skladiste;	   
					par[3]  = p_trgovina; 	
					par[4]  = p_godina;		
					par[5]  = p_status;	
					par[6]  = "Vp04p04_10";	
	
					try  {
							// Overwrites the value set in par[6] just above, so the operator code
							// is what is passed.
							par[6]  = p_operater;
							par[7]  = p_tipizda;
							par[8]  = p_sifpart;
							par[9]  = p_9			;
							par[10] = p_10					;
							b_999999.isSelected();
							
							// Ok is disabled before conversion so a second click cannot start
							// another run; it is re-enabled only when the conversion fails,
							// otherwise the window is disposed.
							wok.setEnabled(false);
							if (!pretvorba_001 (tf)) {
								wok.setEnabled(true);
								return;
							}
							// Reached only after a successful conversion. The frame is hidden and
							// disposed before Vp03p02_1.main is called.
							glavni.setVisible(false);
							glavni.dispose();							
							// par[8] and par[9] carry the document number and date read back from
							// the new document during the conversion. par[10] is the warehouse,
							// and par[7] and par[11] are fixed codes.
							par[7]  = "4";	       
							par[8]  = par_brojizd;	       
							par[9]  = par_datizd;
							par[10]  = p_skladiste;
							par[11]  = "0";
							Vp03p02_1.main(par,null);
							
						
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
					
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					
					// Runs after a successful run or after an exception, but not after a failed
					// conversion, which returns early.
					Calendar calendar = Calendar.getInstance();
					w_datum.setValue(calendar.getTime());
					w_redbr.setValue(new Integer(0));		
					w_siftrg.setValue(new Integer(0));		
				}	 
			}
		});
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			 
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens helpDirectory/Vp55p01_20.pdf through Fun.run; errors are only printed.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
								
			}
		});

		p.add(wok);
 		p.add(whelp);
        BoxLayout leftBox1      = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
 

		JPanel contentPane  = new JPanel();
		BoxLayout box       = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		
		setContentPane(contentPane);
		w_sifplac.setValue(new Integer(w_def_obracpp));

	
     }
	public void actionPerformed(ActionEvent e) {

	}
	
	/**
	 * Returns false only when the query throws. w_ira falls back to 0 when the store has no row.
	 */
	private boolean read_ttrgovin() {
        if (conn == null) return true;
		try {
		String sql = "select * from ttrgovin " +
					 "where  poduzece    = ? " +
					 "and siftrg  = ?";

        PreparedStatement stmt_read = conn.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        stmt_read.setString(2, p_trgovina);
		ResultSet rs = stmt_read.executeQuery();
        
		if (rs.next()) {
		  w_ira         = rs.getInt	("ira");
		} else {
			w_ira         = 0;	
		}
		stmt_read.close();
		return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
			return false;		
		}
	}
	
	private boolean ctrl_all () {
		return true;
	}
	
	/**
	 * Works in one transaction on conn. Autocommit is switched off first and back on at the end on
	 * both paths. When anything in the outer block throws, including a non-numeric document
	 * number, it rolls back, shows the error and returns false; tf is refreshed only on success.
	 */
	private  boolean pretvorba_001 (Mp55p01 tf) {

		
		try { 
			// disable auto commit mode
			conn.setAutoCommit(false);
			int i = 0, working_izdatnica = 0;
			Mp55p01.jt.getRowCount();
		    stavka_insert = 0;
			
			// Joins the order header, its movement type and its lines. The article master is
			// left-joined, so lines whose article is missing still come back with null name and
			// unit. Rows come back ordered by stanar.
			String sql = "select                        t1.poduzece , " +
						"       t1.brojnar  , " +
						"       t1.godnar   , " +
						"       t1.siftrg   , " +
						"       t1.datnar   , " +
						"       t1.sifpart  , " +
						"       t1.sifprom  , " +
						"       t1.datobr   , " +
						"       t1.status   , " +
						"       t1.sysdat   , " +
						"       t1.komentar , " +
						"       t1.kor_ime  , " +
						"       t1.izdatnica , " +
						"       t1.tip_nar   , " +
						"       t2.nazprom   , " +
						"       t3.stanar  , " +
						"       t3.datlag date, " +
						"       t3.dana , " +
						"       t3.sifgrup , " +
						"       t3.sifart , " +
						"       t3.sifpart , " +
						"       t3.kolnar , " +
						"       t3.sugerira , " +
						"       t3.kolzal , " +
						"       t3.izlaz , " +
						"       t3.potrazi , " +
						"       t3.uknar , " +
						"       t3.kolula , " +
						"       t3.cjen , " +
						"       t3.lani , " +
						"       t3.predlani , " +
						"       t3.novikat , " +
						"       t3.novikat1 , " +
						"       t3.dobavljac1 , " +
						"       t3.dobavljac2 , " +
					    "       t4.jmjere     ,  " +
					    "       t4.sifartc     ,  " +
					    "       t4.nazart         " +

					   			"from tnargla_mp t1,tvrprom t2  , " +
						"tnarsta_mp t3  " +
						"   left join tartikli t4  on  " +
						" t3.poduzece = t4.poduzece  and   " +
						" t3.sifart  = t4.sifart  " +
				"where   t1.poduzece = ? " +
				"   and   t1.godnar   = ? " +
				"   and   t1.siftrg   = ? " +
				"   and   t1.brojnar  = ? " +
				"   and   t1.sifprom  = t2.sifprom " +
				"   and   t1.poduzece = t2.poduzece " +
				"   and   t3.poduzece = t1.poduzece " +
				"   and   t3.godnar   = t1.godnar" +
				"   and   t3.siftrg   = t1.siftrg  " +
				"   and   t3.brojnar  = t1.brojnar" +
				" order by t3.stanar" ;
			Fun.MyDebug(sql);


			PreparedStatement stmt_read = conn.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, p_trgovina);
			stmt_read.setString(4, p_narudzba);
			ResultSet rs = stmt_read.executeQuery();


			// The document is opened lazily on the first row, using that row's header comment.
			// Every row matches the same header key, so one document receives all lines. With no
			// rows no document is opened and working_izdatnica stays 0.
			while(rs.next()) {
		        if (working_izdatnica == 0 ) {
		        		otvori_novu_fakturu(Fun.myGetString(rs,"komentar"));
		        		// The new document's number is read from its form field; non-numeric text
		        		// throws and rolls the transaction back.
		        		working_izdatnica = Integer.parseInt (w_dest_izd.w_brojizd.getText().trim()); 
		        		par_brojizd = w_dest_izd.w_brojizd.getText();
		        	}	
		        dodaj_dest_stavku(rs);
		        Fun.MyDebug("----stavka" + stavka_insert);
		        // par_brojizd is set when the document number is read back; the Ok handler
		        // passes par_brojizd on as par[8].
		        if (working_izdatnica == 0 ) {
		        	// Reached only when the number read at open time was 0; it is read again after
		        	// the first line has been added.
		        	working_izdatnica =  Integer.parseInt (w_dest_izd.w_brojizd.getText().trim());
			        par_brojizd = w_dest_izd.w_brojizd.getText();						
		        }
				
			      
			}

			// stavi status i prethodno generirani broj
			try {
				PreparedStatement stmt = conn.prepareStatement("update   tnargla_mp  set status = ?  where " +
							 "         poduzece  = ? " +
							 " and     siftrg    = ? " +
							 " and     godnar    = ? " +
							 " and     brojnar   = ?");
				// The order header's status receives the document number: for example, document
				// 1234 sets status 1234. With no order lines it receives 0.
				stmt.setInt(1, working_izdatnica);
				stmt.setString(2, p_poduzece);
				stmt.setString(3, p_trgovina);
				stmt.setString(4, p_godina);
				stmt.setString(5, p_narudzba);

				Fun.MyDebug("---update status---" + stmt.toString());
				stmt.executeUpdate();
				stmt.close();
				
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());


			}
			
			conn.commit();
			
		} catch (Exception sqle) {					
			// Rollback, restoring autocommit and the dialog share one try whose failures are
			// ignored. If rollback throws, autocommit is not restored here.
			try {
				conn.rollback();
				conn.setAutoCommit(true); // upali AUTOCOMMIT
				System.out.println("rollback");
				Fun.ErrDialog(null,sqle.getLocalizedMessage());


			} catch (Exception sqlerb) {
			}
			return false;
		}
		try {
			conn.setAutoCommit(true); // upali AUTOCOMMIT
		} catch (Exception sqlerb) {
		}
		tf.pomrefresh();		
		return true;
	}
	
	/**
	 * Creates the destination Vp03p02_1 document, sets the partner, movement code 70 and a
	 * comment, and clicks its Ok to create it. The document date is then kept in par_datizd. For
	 * order 15 with header comment "abc", the comment reads "Naruđba broj 15 - abc". Exceptions
	 * inside are printed and it still returns true.
	 */
	private  boolean otvori_novu_fakturu (
			String komentar  

			) {
		
		try { 
				 	int stavka_u_obradi = 0;
					// Only indexes 0 to 7 and 10 to 15 are filled; 8, 9 and 16 to 18 stay empty.
					String[] par = { "" , "" , "", "", "", "" , "", "","", "", "" , ""
		 					, "", "", "", "" , "", "",    ""};

					par[0]  = p_poduzece;	       
					par[1]  = p_nivo;	       
					par[2]  = p_skladiste;	   
					par[3]  = p_trgovina; 	
					par[4]  = p_godina;		
					par[5]  = p_status;	
					par[6]  = "Vp03p02_1";	
 
					try  {
							par[6]  = p_operater;
							par[7]  = "4";
							par[10]  = "";
							par[11]  = ""  ;
							par[12] = "";
							par[13] = "";
							par[14] = "";
							par[15] = "MINUS";
						w_dest_izd = new Vp03p02_1(par,null);
						w_dest_izd.w_sifpart.setValue(new Integer(Integer.parseInt(p_sifpart.trim())));								
						w_dest_izd.w_sifprom.setValue(new Integer(70));								
						
						w_dest_izd.w_komentar.setText("Naruđba broj " + p_narudzba + " - " + komentar.trim());		
						
						
						w_dest_izd.wok.doClick();
						par_datizd = w_dest_izd.w_datizd.getText();

					} catch (Exception ep) {
						ep.printStackTrace();
					}
					
				return true;		
		} catch (Exception sqle) {					
 				return false;
		}
		
	}

	/**
	 * Adds one order row as the next line of w_dest_izd. Rows with zero quantity or zero order
	 * price are skipped without using a line number, so table rows stay contiguous. For example,
	 * if rows 1 and 3 are priced and row 2 has quantity 0, they land in table rows 0 and 1. Any
	 * exception returns false, which pretvorba_001 ignores.
	 */
	private  boolean dodaj_dest_stavku (
			ResultSet rs

			) {
		
		try { 
				int
				w_sifart 		=  	Fun.myGetInt(rs,"sifart");

				double 
				w_kolicina		=	Fun.myGetDouble(rs,"kolnar"), 
				w_cijena		=	Fun.myGetDouble(rs,"cjen"),
				x_rabat			=	0.00; x_rabat =	MyDouble.parseDouble(w_dest_izd.w_rabgla.getText());	
				
				String
				w_nazart		=	Fun.myGetString	(rs,"nazart"),
				w_jm			=	Fun.myGetString	(rs,"jmjere");

				// stavke bez kolicine ili cijene se preskacu
				if (w_kolicina == 0.0)
					return true;
				if (w_cijena == 0.0)
					return true;
					
				/*
				 * udji u stavku direktno
				 * 
				 */ 

			stavka_insert++;
			// 1-based, so the table row is insert_stavka - 1.
			int insert_stavka = stavka_insert;
			
				double vetura_fakcije = 0, vetura_rabat = 0;

				// Starts as the order price. read_art_1 then replaces it with the store price from
				// tcijene, or with 0 when no price row exists.
				vetura_vpcije    = w_cijena ;
						
							// Must be set before read_art_1, which reads the article code from
							// kalk_sifart.
							w_dest_izd.kalk_sifart = String.valueOf (w_sifart);
							read_art_1 ();
							citaj_rabat_robgrup (String.valueOf (w_sifart));


							double fakcije = w_dest_izd.citaj_fakcije();
							Fun.MyDebug("aaaaaaaaaaaaaaaaa");
							
							// The percentage from tartikli_dodacii takes precedence; only when it
							// is 0 is the document's tugovor_rabat used. For example, fakcije 80
							// with 10 percent gives 80 * 1.10 = 88.
							if (w_trobgrup_rabat1 == 0.00) {
								vetura_fakcije = fakcije * ( 1 + w_dest_izd.tugovor_rabat  / 100 );


							} else
								vetura_fakcije = fakcije * ( 1 + w_trobgrup_rabat1  / 100 );							


							try {
								// This is the discount of the computed price against the retail
								// price. For example, 88 against 100 gives (1 - 0.88)*100 = 12.
								// When vetura_vpcije is 0 there is no retail price to compare
								// against, so the discount is left at 0.
								vetura_rabat   = vetura_vpcije == 0 ? 0 : (1 - vetura_fakcije / (vetura_vpcije))*100;
							} catch (Exception sqle) {
									sqle.printStackTrace();
									System.out.println(sqle.getMessage());	
									return false;
							}							
							// Rounded to two decimals before it reaches the table and temp_rabsta.
							vetura_rabat 		 = Fun.round(vetura_rabat,2);
							
							w_dest_izd.temp_rabsta = vetura_rabat;
						
							// Columns 2 to 7 receive article code, name, unit, quantity, price and
							// discount, in that order.
							w_dest_izd.jt.setValueAt(new Integer(w_sifart) , insert_stavka -1, 2);								
							w_dest_izd.jt.setValueAt(new Integer(w_sifart) , insert_stavka -1, 2);								
							w_dest_izd.jt.setValueAt(new String(w_nazart) , insert_stavka -1, 3);								
							w_dest_izd.jt.setValueAt(new String(w_jm)     , insert_stavka -1, 4);								
							w_dest_izd.jt.setValueAt(new Double(w_kolicina) , insert_stavka -1, 5);								
							w_dest_izd.jt.setValueAt(new Double(vetura_vpcije) , insert_stavka -1, 6);								
							w_dest_izd.jt.setValueAt(vetura_rabat , insert_stavka -1, 7);								

							// w_y and temp_rabsta are set for the new row before ctrl_all and
							// insert_all are called on the document.
							w_dest_izd.w_y = insert_stavka -1;
							
							w_dest_izd.temp_rabsta = vetura_rabat;
							w_dest_izd.ctrl_all();
							w_dest_izd.insert_all();
			
			return true;		
		} catch (Exception sqle) {					
 				return false;
		}
		
	}
	
	

	/**
	 * Reads the article code from w_dest_izd.kalk_sifart. The first query sets tartikli_sifrogr
	 * only when the article has a matching group row; otherwise the previous article's value
	 * stays. The second query fills the document's price fields and vetura_vpcije from the tcijene
	 * row for the store code typed in w_siftrg.
	 */
	private  boolean read_art_1 () {

		try {	
			String 	sql = "select t1.sifart , " +
				   "   t1.sifartc , " +
				   "   t1.nazart , " +
				   "   t1.ambalaza , " +
				   "   t1.sifrogr , " +
				   "   t1.jmjere , " +
				   "   t2.rabat1 , " +
				   "   t1.pet    " +
				   "    " +
				   "    " +
				   "   from tartikli t1 , trobgrup t2 " +
				   " where          t1.sifart    = ? " +
				   " and     t1.poduzece  = ? " +
				   " and     t1.poduzece  = t2.poduzece  " +
  				   " and     t1.sifrogr  = t2.sifrogr  ";			
			System.out.println(sql);
	        PreparedStatement stmt_read = conn.prepareStatement(sql);
	        stmt_read.setString(1, w_dest_izd.kalk_sifart);
	        stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if  (rs.next() ) {
				
				tartikli_sifrogr         = Fun.myGetInt(rs,"sifrogr");
			}
			stmt_read.close();
			rs.close();
			// dohvati  cijene
			sql = "select bropri   , " +
			"     brstapri , " +
			"     cijena1  , " +
			"     datpri   , " +
			"     cijena2     " +
			"     from tcijene   where " +
		    "          sifart    = ? " +
		    " and     poduzece  = ? "	+
		    " and     siftrg    = ?";
			System.out.println("-----------citam cijenu u mp-->" + sql);
	        stmt_read = conn.prepareStatement(sql);
	        stmt_read.setString(1, w_dest_izd.kalk_sifart);
	        stmt_read.setString(2, p_poduzece);
	        stmt_read.setString(3, w_siftrg.getText().trim());
			rs = stmt_read.executeQuery();

			// When there is no price row, the document fields are set to "0" and the price to 0;
			// dodaj_dest_stavku then leaves the discount at 0.
			if  (!rs.next()) {			
					w_dest_izd.kalk_bropri   = "0";
					w_dest_izd.kalk_brstapri = "0";
					w_dest_izd.kalk_datpri 	 = "0"	;
					vetura_vpcije = 0;
			} else {
				String d_dat = "";
				String ddd, dday, dmonth, dyear, novi_datum;
	 		    // Takes the day from position 8 on, the month from 5 to 7 and the year from 0 to
	 		    // 4, rewriting yyyy-MM-dd text as dd-MM-yyyy. If datpri is shorter or null, the
	 		    // exception is ignored and d_dat stays empty.
	 		    try {
	 		    		ddd   = Fun.myGetString(rs,"datpri");
	 		    		dday  = ddd.substring(8);
	 		    		dmonth= ddd.substring(5,7);
	 		    		dyear = ddd.substring(0,4);
				        novi_datum = dday + "-" + dmonth + "-" + dyear;
				        d_dat = novi_datum; 
 		    
	 		    } catch (Exception e) {
	 		    }
	 		    // cijena2 is passed through Iznosi_old with the price date and business year. Its
	 		    // result, not cijena1, becomes the line price.
	 		    double x_euro = Iznosi_old.Iznosi_old (Fun.myGetDouble(rs,"cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));		
				w_dest_izd.kalk_bropri   = rs.getString	("bropri");
				w_dest_izd.kalk_brstapri = rs.getString	("brstapri");
				w_dest_izd.kalk_datpri 	 = rs.getString	("datpri");

					vetura_vpcije = x_euro;
 			}								
			stmt_read.close();			
			return true;		
		} catch (Exception sqle) {
 			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
			return false;		
		}		
	}

	/**
	 * Sets w_trobgrup_rabat1 from rabulje in tartikli_dodacii for the article, or to 0 when there
	 * is no row; dodaj_dest_stavku ignores the false return for a missing row. On a query error it
	 * returns false without resetting the field, so the previous article's value stays.
	 */
	private  boolean citaj_rabat_robgrup (
			String p_sifart 

			) {
		System.out.println("Artikal barcod");		

		try {			
				String sql = 
				" select * from tartikli_dodacii  where sifart  = ?" +
				"   and poduzece = ?";
				
 
		        PreparedStatement stmt_read = conn.prepareStatement(sql);
		        stmt_read.setString(1, p_sifart);
		        stmt_read.setString(2, p_poduzece);
				ResultSet rs = stmt_read.executeQuery();
				if  (!rs.next() ) {			
					stmt_read.close();
					w_trobgrup_rabat1 = 0;
					return false;
				} 
				w_trobgrup_rabat1 = Fun.myGetDouble(rs,"rabulje");
				stmt_read.close();
				return true;		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
			return false;		
		}		
	}

	/**
	 * Constructs a second frame into frame, which also opens a new connection that replaces the
	 * shared conn. It then clicks this instance's Ok, so the conversion runs on the instance main
	 * created, without user input.
	 */
	public void main_1  (String[] args,Mp55p01 tf) {
		frame = new Mp55p01_20(args, tf);
		wok.doClick();
		
	}


  /**
   * tf is passed through so pretvorba_001 can call its pomrefresh after a successful conversion.
   */
  public static void main(String[] args,Mp55p01  tf) {
	  Mp55p01_20 m = new Mp55p01_20(args,tf);	
	  m.main_1(args,tf);
  }
}
