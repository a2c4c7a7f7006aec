/*
 * Builds a small Swing form that, once started, runs through four fixed stores (503, 505, 506,
 * 507) and turns each store's pending rows in tctrl_grup into lines of a document. The document is
 * entered through an Mp60p02_3 window that the code fills and confirms itself. The constructor
 * loads settings from IniXml, opens the shared static connection, reads store data and option
 * checks, and lays out the fields. The Ok listener calls pretvorba_001 once per store and then
 * disposes the frame. pretvorba_001 reads today's rows with status 0 and negative quantity, and
 * feeds each row into the Mp60p02_3 window. It then stamps those rows' status with the document
 * number read back from that window and commits, or rolls back on failure.
 */
package hr.obradex.mpvp.mp33p02c;

import hr.obradex.mpvp.mp60p02.Mp60p02_3;
import hr.obradex.mpvp.vp03p01.Vp03p02_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame is also its own ActionListener, but each button gets an anonymous listener, so all of
 * the work runs from those listeners and from pretvorba_001.
 */
public class Mp33p02c_21 extends MyJFrame
implements ActionListener {
	
	public String w_prghelp = "Mp33p02c_21"; 
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";	
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
			
	/**
	 * The connection is static, so every instance shares one connection, and each constructor
	 * replaces it with the one from IniXml.getConnection().
	 */
	public static Connection conn ;
	public String naziv_cjenika = "Rek_ulaza";
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	public String p_tipizda  = "";
	public String p_sifpart  = "0";
	public String p_narudzba = "0";
	public String p_9        = "";
	public String p_10       = "";
	public String w_filter   = "";
	protected JLabel poruka;
	public String werrmsg  = "";


	public JFormattedTextField w_redbr;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_sifplac;
	/**
	 * Most of these working fields are only written within this class; the ones pretvorba_001
	 * depends on are par_brojizd, stavka_insert and insert_terminal.
	 */
	public int insert_redbri =0;
	/**
	 * w_ira receives the ira column of the current store's ttrgovin row in read_ttrgovin, or 0
	 * when no row matches.
	 */
	public int w_dali_ira =0;
	public int w_ira =0;
	public Ttrgovine_Combo Ctrgovine;
	public Tvrplac_Combo Cvrplac;
	public JCheckBox  b_999999;
	public JButton wok ;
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
	/**
	 * Value 1 from the Vp04p03 check pre-selects the b_999999 checkbox in the constructor.
	 */
	public int w_dali_999999 =0;
 	public Vp03p02_1 w_dest_izd;
 	public Vp03p02_1 w_source_izd;
 	public Mp33p02c_21 glavni;
 	public String minus_moze = "";
 	public int stavka_insert = 0;
 	int tartikli_sifrogr = 0;
 	double w_trobgrup_rabat1 = 0.0;
 	double vetura_vpcije = 0.0;
 	/**
 	 * pretvorba_001 resets par_brojizd to "0" at the start of each store pass.
 	 */
 	String par_brojizd = "";
 	String par_datizd = "";
 	/**
 	 * Bounds parsed from args[8] and args[9] in the constructor.
 	 */
 	int robgr_od = 0;
 	int robgr_do = 0;
 	/**
 	 * The mail_5xx strings are copied into drugi_mail just before the pass for the matching store
 	 * number.
 	 */
 	String ECIO_mail = "owner@shop.example";
 	String drugi_mail = "orders@shop.example";
 	String mail_503 = "store503@shop.example";
 	String mail_505 = "store505@shop.example";
 	String mail_506 = "store506@shop.example";
 	String mail_507 = "store507@shop.example";
 	/**
 	 * Holds the document number read back from the Mp60p02_3 window after the last confirmed row.
 	 * It keeps its value between store passes, and pretvorba_001 writes it into tctrl_grup.status.
 	 */
 	int insert_terminal = 0;

    /**
     * args must hold at least ten entries, and entries 3, 8 and 9 must parse as integers, or the
     * constructor throws before the window is built. tf is passed on to the Ok listener so that
     * each store pass can refresh it.
     */
    public Mp33p02c_21(String[] args, Mp33p02c_1 tf)  {
	 	super.setTitle("Kreiranje naruđbe iz trgovine (PLAVA)");   
    	setSize(500, 250);
       	Fun.center(this);
       	glavni = this;
   	       	            	
		// Positional parameters: company, level, warehouse, store, year, status, operator,
		// document type, then the two group bounds.
		p_poduzece = args[0];
		p_nivo = args[1];      
		p_skladiste = args[2]; 
		p_trgovina = args[3];  
		p_godina = args[4];    
		p_status = args[5];
    	p_operater = args[6];  
		p_tipizda = args[7];	
		robgr_od =  Integer.parseInt(args[8]);
		robgr_do =  Integer.parseInt(args[9]);
		 		
    	// A failure here is only printed, so the lookups below still run and fall back to "N/A"
    	// for missing keys.
    	try {
		IniXml.IniXml();  
		} catch(Exception ep){ep.printStackTrace();} 
		helpDirectory=(String)IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=(String)IniXml.opcije.get("databaseDirectory","N/A"); 	   
	           	
		pdfDirectory=(String)IniXml.opcije.get("pdfDirectory","N/A"); 	
		acrobatpath=(String)IniXml.opcije.get("acrobatpath","N/A");
		
	   	dbDriver=(String)IniXml.opcije.get("dbDriver","N/A");
		dbUrl=(String)IniXml.opcije.get("dbUrl","N/A");	
		dbUser=(String)IniXml.opcije.get("dbUser","N/A");			   	        
		dbPassword=(String)IniXml.opcije.get("dbPassword","N/A");	
 
		// The PDF path is the configured directory joined directly with naziv_cjenika, with no
		// separator added, so pdfDirectory must end with one.
		sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";
			
		// If this fails, conn keeps its previous value, possibly null. read_ttrgovin then returns
		// early on null, while the GetCheck calls below still receive it.
		try {
			conn = IniXml.getConnection();
			
		}catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage()); } 		      
		addWindowListener( new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {	    	           
		    }
		});         
         
		// This must run after conn is set, because it reads the store's ttrgovin row through that
		// connection.
		read_ttrgovin();
		// The option values are trimmed and parsed, so a blank or non-numeric setting throws
		// NumberFormatException out of the constructor. w_def_obracpp becomes the default payment
		// code at the end of the constructor.
		w_def_obracpp = Integer.parseInt(Fun.GetCheck(conn,p_poduzece,"Mp41p01_1","SIFPLAC").trim());
		w_def_sifprom = Integer.parseInt(Fun.GetCheck(conn,p_poduzece,"Mp41p01_1","SIFPROM").trim());
		w_dali_999999 = Fun.GetChk(conn,p_poduzece,"Vp04p03",18);
		
   	    DecimalFormat f_redbr = new DecimalFormat("#####0");
   	    DecimalFormat f_sifra = new DecimalFormat("###0");
   	    SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
        w_redbr  = new JFormattedTextField(f_redbr); 
	    w_datum  = new JFormattedTextField(f_datum);
	    w_siftrg  = new JFormattedTextField(f_sifra); 
	    w_sifplac  = new JFormattedTextField(f_sifra);
	    
	    //    pripremiti defaultne vrijednosti
	    Calendar calendar = Calendar.getInstance();
	    w_datum.setValue(calendar.getTime());
	    w_redbr.setValue(new Integer(0));
	    w_siftrg.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));       
	    w_sifplac.setValue(new Integer(0));
	    
	    // The combos are built after their text fields have values, so each one is created around
	    // a field that already holds the current store and payment code.
	    Ctrgovine = new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(p_poduzece));
	    Cvrplac   = new Tvrplac_Combo(w_sifplac,15,p_poduzece);
	    
		//    labels for the text fields 
		JLabel w_redbrLabel  = new JLabel(Fun.Convert("Radni nalog ")); 
		JLabel w_datumLabel  = new JLabel(Fun.Convert("Promet za dan  "));
		JLabel w_siftrgLabel = new JLabel(Fun.Convert("Trgovina ")); 
		JLabel l_sifplac = new JLabel(Fun.Convert("Šifra plaćanja "));

	  	w_redbrLabel.setLabelFor(w_redbr);
	  	w_datumLabel.setLabelFor(w_datum);
	  	w_siftrgLabel.setLabelFor(w_siftrg);

	  	w_redbr.setToolTipText(Fun.Convert("Radni nalog"));
		w_datum.setToolTipText(Fun.Convert("Datum kada je napravljen promet "));
	    w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine na kou ide račun")); 
	  	w_sifplac.setToolTipText(Fun.Convert("[ifra plaćanja u MP")); 
	 		    
	  	w_redbr.setColumns(6);
	  	w_datum.setColumns(6);
	  	w_siftrg.setColumns(6);
	  	w_sifplac.setColumns(6);
	  	
	  	b_999999 = new JCheckBox();   
	  	JLabel l_999999 = new JLabel(Fun.Convert("Knjižiti i izdatnicu 999999"));      	 
	   	if(w_dali_999999 == 1) b_999999.setSelected(true);

	   	// Overwrites the 0 set above, so the order field always shows 1 and cannot be edited.
	   	w_redbr.setValue(new Integer(Integer.parseInt("1")));
	  	w_redbr.setEditable(false);
			    
	  	w_datum.setEditable(false);
	  	w_datum.requestFocus();
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
								
	 	// Focus that lands on the read-only order field is passed on to the store field.
	 	w_redbr.addFocusListener(new FocusAdapter() { 
			public void focusGained (FocusEvent e) {
				w_siftrg.requestFocus();
		    } 
	 	});
		w_datum.addFocusListener(new FocusAdapter() { 
			public void focusGained (FocusEvent e) {
				w_datum.requestFocus();
		    } 
	 	});
  
	  // Layout the text controls in a JPanel
   
		JPanel textControlsPane = new JPanel();
	    // A GridBagLayout with one shared constraints object: each component gets its cell set
	    // just before it is added. Rows 1–5 hold label/field/combo triples, and the message label
	    // sits alone at row 9.
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	
	    c.insets.left = 5;
	   
	    textControlsPane.setLayout(gridbag);
	  	c.anchor = GridBagConstraints.WEST ;        
	  	c.fill = GridBagConstraints.NONE;      //reset to default
	  	c.weightx = 0.0;                       //reset to default
	  	c.weighty = 0.0;                       //reset to default
	  	c.insets.top = 5;
	  	

	  	c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
	   	gridbag.setConstraints(w_redbrLabel, c);  
	    textControlsPane.add(w_redbrLabel);
	 	c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;            
	 	gridbag.setConstraints(w_redbr, c);
	 	textControlsPane.add(w_redbr);
	  
	 	c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
	 	gridbag.setConstraints(w_datumLabel, c);  
	 	textControlsPane.add(w_datumLabel);
	 	c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;             
	 	gridbag.setConstraints(w_datum, c);
	 	textControlsPane.add(w_datum);
	 
	 	c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
	 	gridbag.setConstraints(w_siftrgLabel, c);  
	 	textControlsPane.add(w_siftrgLabel);

	 	c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;            
	 	gridbag.setConstraints(w_siftrg, c);
	 	textControlsPane.add(w_siftrg);

	 	c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;            
	 	gridbag.setConstraints(Ctrgovine, c);
	 	textControlsPane.add(Ctrgovine);

	 	c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;    
	 	gridbag.setConstraints(l_sifplac, c);  
	 	textControlsPane.add(l_sifplac);

	 	c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;            
	 	gridbag.setConstraints(w_sifplac, c);
	 	textControlsPane.add(w_sifplac);

	 	c.gridx = 2; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;            
	 	gridbag.setConstraints(Cvrplac, c);
	 	textControlsPane.add(Cvrplac);

	 	c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;            
	 	gridbag.setConstraints(l_999999, c);
	 	textControlsPane.add(l_999999);
	 	
	 	c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;            
	 	gridbag.setConstraints(b_999999, c);
	 	textControlsPane.add(b_999999);
	 	
	 	// REMAINDER makes the message label span the rest of its row, so it centres under the
	 	// field columns.
	 	c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; c.gridy = 9; 
		gridbag.setConstraints(poruka, c); 
		textControlsPane.add(poruka); 		    
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
		 BorderFactory.createEmptyBorder(5,5,5,5)));

//	 	Layout the text controls panel in a JPanel
		
	 	JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
  
		JPanel p = new JPanel();
		wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);		
		
	 	// The Ok listener does the whole run, store by store. A failure inside pretvorba_001 is
	 	// rolled back there and does not stop the later stores, because its return value is not
	 	// checked. Only an exception that escapes stops the sequence.
	 	wok.addActionListener(new ActionListener() {
	    public void actionPerformed (ActionEvent e) {	    	
	    	if(ctrl_all() ) {
	    		// par is filled from the p_ fields. par[6] is first set to a program name and then
	    		// replaced by the operator inside the try.
	    		String[] par = {"","","","","","","","","","","","","","","","","","","",""};
	    		par[0] = p_poduzece; 
	    		par[1] = p_nivo;
	    		par[2] = p_skladiste;
	    		par[3] = p_trgovina;
	    		par[4] = p_godina;
	    		par[5] = p_status;
	    		par[6] = "Vp04p04_10";
	    		
	    		try {   par[6] = p_operater;
	    				par[7] = p_tipizda;
	    				par[8] = p_sifpart;
	    				par[9] = p_9;
	    				par[10] = p_10;

	    				if ( b_999999.isSelected() )  {
	    				}

	    				// Disabling Ok stops a second click from starting another run while the
	    				// four stores are processed.
	    				wok.setEnabled(false);
	    				// 503
		    			drugi_mail =  mail_503;
		    			pretvorba_001(tf,503);
		   
		    			drugi_mail =  mail_505;
		    			pretvorba_001(tf,505);
		   
		    			drugi_mail =  mail_506;
		    			pretvorba_001(tf,506);
		   
		    			drugi_mail =  mail_507;
		    			pretvorba_001(tf,507);		
	    		} catch(Exception ep){ep.printStackTrace(); }
	    		
		        // The frame is disposed after all four stores. The field resets that follow only
		        // touch this instance's components.
		        glavni.setVisible(false);
				glavni.dispose();
								
				Calendar calendar = Calendar.getInstance();
				w_datum.setValue(calendar.getTime());
				w_redbr.setValue(new Integer(0));
				w_siftrg.setValue(new Integer(0));
	    	}
	    }
	    });
		wcancel.addActionListener(new ActionListener() {
	    public void actionPerformed (ActionEvent e) {
	    }
	    });
     
	 	// Help opens a PDF named after w_prghelp inside the configured help directory, launched
	 	// through Fun.run.
	 	whelp.addActionListener(new ActionListener() {
	    public void actionPerformed (ActionEvent event) {
	            String[] ppp = {helpDirectory+"/" + w_prghelp + ".pdf"};	
	            try {
					Fun.run(ppp);
	            } catch(Exception e){e.printStackTrace();}
	    	}
	    });
	 	p.add(wok);
	 	p.add(whelp);
	 	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	 	p.setLayout(leftBox1);
   
	 	// Put everything together, using a vertical BoxLayout.
	 	JPanel contentPane = new JPanel();
	 	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);    
		contentPane.add(leftPane);    		
		contentPane.add(p);    

		this.setContentPane(contentPane);  
		w_sifplac.setValue(new Integer(w_def_obracpp));
    }

    /**
     * No component is shown registering the frame itself as a listener, so this method only
     * satisfies the interface.
     */
    public void actionPerformed(ActionEvent e) { 	}

    /**
     * Loads w_ira for the current company and store. It returns true when there is no connection
     * or the query succeeds, and false only when an exception occurs.
     */
    private boolean read_ttrgovin() {
	if(conn == null ) return true;      

	try { 
	    String sql = "select * from ttrgovin where  poduzece    = "+p_poduzece +
                 	 " and siftrg  = "+p_trgovina ;   

        Statement stmt_read = conn.createStatement(); 
        ResultSet rs = stmt_read.executeQuery(sql); 
        // Only the first matching row is used; when no row matches, w_ira falls back to 0.
        if(rs.next()) {
        	w_ira = rs.getInt("ira");
        } else  w_ira = 0;
        stmt_read.close();		
		
	} catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());return false; } 		    
		return true;
    }
    
    private boolean ctrl_all() {
 	return true	;
    }
    
    /**
     * Processes one store inside a single transaction. It reads the store's qualifying rows and
     * enters each one through an Mp60p02_3 window, which is opened on the first row. It then sets
     * those rows' status to the document number, commits, and refreshes tf. Any exception rolls
     * back, shows an error dialog and returns false, and tf is not refreshed in that case.
     */
    private boolean pretvorba_001(Mp33p02c_1 tf ,int par_trgovina) {
    	String novi_datum ="";
    	try { 
    		// Autocommit is turned off so that the row inserts made through the window's Ok and
    		// the status update commit or roll back together.
    		conn.setAutoCommit(false); 
    		int i = 0;
    		int working_izdatnica=0;
    		par_brojizd = "0";
    		stavka_insert = 0;

    		// Today's date is formatted as dd/MM/yyyy and then cut into parts. Characters 0–1 are
    		// the day, 3–4 the month and 6 onward the year, and they are reassembled as yyyy-MM-dd
    		// for the SQL literal. If this fails, novi_datum stays empty and the query finds no
    		// rows.
    		try {
    			String dateFormat = "dd/MM/yyyy";
    			JFormattedTextField w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    		    w_datpri.setValue(new Date());
    			String ddd = w_datpri.getText();
    		
    			String dday = ddd.substring(0, 2);
    			String dmonth = ddd.substring(3, 5);
    			String dyear = ddd.substring(6);   		    		
   		    		 		
    			novi_datum= dyear + "-" +dmonth + "-"
    			   	            +   dday;
  
    		    	} catch (Exception sqlf) {
    		    	System.out.println(sqlf); 
    		}

     		 		  
    		// Selects one company, year and store, and only rows with status 0, a negative
    		// quantity and today's date. Article data comes from a left join on tartikli, and rows
    		// are ordered by group and then article code, which sets the order of the document
    		// lines.
    		String sql = "select                    " +
    				     "       t1.poduzece   ,       " +
    				     "       t1.sifart     ,       " + 
    				     "       t1.siftrg     ,       " + 
    				     "       t1.godina     ,       " +
    		    	     "       t1.datum      ,       " + 
    				     "       t1.kolicina   ,       " + 
    				     "       t1.status     ,       " + 
    				     "       t4.jmjere     ,       " + 
    				     "        t4.sifartc   ,       " +   
    		    	     "        t4.nazart    ,       " + 
    			         "       t4.sifrogr        " +
    			    " from tctrl_grup  t1 " + 
    				" left join tartikli t4 " +
    				" on  t1.poduzece = t4.poduzece " +
    			    " and   t1.sifart  = t4.sifart " +
    				" where   t1.poduzece = " + p_poduzece +  
    				" and   t1.godina   = " + p_godina +  
    				" and   t1.siftrg   = " + par_trgovina + 
    				" and   t1.status   =  0 " + 
    				" and   t1.kolicina  < 0 "  +
                    " and datum = '"+novi_datum+"' "    + 
    				" order by t4.sifrogr asc, " +
    			    " t4.sifartc asc";
			      
    		Fun.MyDebug(sql);
    	    Statement stmt_read = conn.createStatement();
    	    ResultSet rs = stmt_read.executeQuery(sql);
    	    
    		String poruka = "Pozdrav,\n";
    		
    		poruka = poruka + "Pošaljite ove artikle u Poreč \n"; 
    		poruka = poruka + "\n";
    		poruka = poruka + "Količina    Artikal           Naziv                          jm  \n";
    		poruka = poruka + "_________________________________________________________________\n";
    		
    		// brojac counts confirmed rows. When it is 0 it also tells the loop to open the
    		// document window, so a store with no rows never opens one and glava stays null.
    		int brojac = 0;
    		Mp60p02_3 glava = null;
    		while(rs.next()){ 
    			if(brojac == 0) {
    				// Parameter layout for Mp60p02_3: entry 3 carries this pass's store number as
    				// text, and entry 9 is set to "20". Entry 6 ends up as the operator.
    				String[] par = {"","","","","","","","","","","","","","","","",""};
    				par[0] = p_poduzece; 
    				par[1] = p_nivo;
    				par[2] = p_skladiste;
    				par[3] = par_trgovina+"";
    				par[4] = p_godina;
    				par[5] = p_status;
    				par[6] = "Mp60p02_3";
		    		try {   par[6] = p_operater;
		    				par[7] = "";
		    				par[8] = "";
		    				par[9] = "20";


		    				glava =  new Mp60p02_3(par,null );
    		    			glava.setVisible(true);
  
    		    			// The partner field first gets the store number. The row loop below
    		    			// then sets it to 500 before each confirmation.
    		    			glava.w_sifpart.setValue(par_trgovina);
    					
		    			   } catch(Exception ep){ep.printStackTrace(); }
    			} 
    			
    			// Values are read through the Fun helpers, which take a column name.
    			int w_sifart = Fun.myGetInt(rs,"sifart");
    			double w_kolicina = Fun.myGetDouble(rs,"kolicina");
    			String w_sifartc = Fun.myGetString(rs,"sifartc");
    			String w_nazart = Fun.myGetString(rs,"nazart");
    			String w_jmjere = Fun.myGetString(rs,"jmjere");

    		    MaskFormatter w_sifartcF = new MaskFormatter("******************************");	
    		    DecimalFormat mkol = new DecimalFormat("####0.00");   
    		    
		       	// The quantity goes into both the quantity and the document quantity fields
		       	// unchanged, so it stays negative as selected.
		       	glava.w_sifart.setValue(w_sifart);
    			glava.w_kolicina.setValue(w_kolicina);
    			glava.w_kolicina_doc.setValue(w_kolicina);
    			glava.w_sifpart.setValue(500);
    		    
    			// Clicking the window's Ok confirms the row as a document line. The order matters:
    			// every field must be set before the click.
    			glava.wok.doClick();
    			brojac++;	
    			
    			// The document number is read back after every row, so insert_terminal holds the
    			// number shown after the last one. The text is trimmed and parsed, so a blank or
    			// non-numeric value throws and the whole pass rolls back.
    			insert_terminal = Integer.parseInt(glava.w_broj_liste.getText().trim());
    			Fun.MyDebug("------->"+brojac);
    					
    		}	
    		 		
    		try {
    			String artikli = "select                    " +
			     "t1.sifart        " + 
			    " from tctrl_grup  t1 " + 
				" left join tartikli t4 " +
				" on  t1.poduzece = t4.poduzece " +
			    " and   t1.sifart  = t4.sifart " +
				" where   t1.poduzece = " + p_poduzece +  
				" and   t1.godina   = " + p_godina +  
				" and   t1.siftrg   = " + par_trgovina + 
				" and   t1.status   =  0 " + 
				" and   t1.kolicina  < 0 "  +
			    " and datum = '"+novi_datum+"' " ;   
    			
    			// Marks the processed rows by storing the document number as their status. The
    			// filter repeats the select's conditions, so those rows no longer match status 0,
    			// and a later run for the same day skips them.
    			sql = "update   tctrl_grup " + 
    				     " set status = "+insert_terminal + "" + 
    	     	         " where   poduzece = " + p_poduzece +  
    	     	         " and   godina   = " + p_godina +  
    	     	         " and   siftrg   = " + par_trgovina + 
    	     	         " and   status   =  0 " + 
    	     	         " and   kolicina  < 0 " + 
    	     	         " and datum = '"+novi_datum+"' "+ 
    	     	         " and sifart in ( " + artikli + " ) ";
    			   // A failure in the status update is passed on, so the outer catch rolls back.
    			   // The document lines already posted remain, and the rows keep status 0.
    			   PreparedStatement stmt = conn.prepareStatement(sql);
    	     	   Fun.MyDebug("---update status---"+stmt.toString());  
     		    	stmt.executeUpdate();
    				stmt.close();		    		
    	     	
    		} catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage()); throw sqle; } 		       	
    		
    		// The commit is reached only when the loop and the update both succeed, and it covers
    		// the lines entered through the window as well.
    		conn.commit(); 
    	} catch (Exception sqle) {
    		    // On failure the transaction is rolled back, autocommit is restored and the
    		    // message is shown. Errors raised during this cleanup are ignored.
    		    try {
    		    	conn.rollback();conn.setAutoCommit(true);
    		    	System.out.println("rollback");
    		    	Fun.ErrDialog(null, sqle.getLocalizedMessage());
    		    } catch(Exception e){}	   		    	
    			return false;
    	}    
     	// On success autocommit is restored separately, because the commit path above leaves it
     	// off.
     	try { 
     		conn.setAutoCommit(true);
     	}catch(Exception sqle){}	    
     	
     	
       	// The caller's list is refreshed only after a successful pass.
       	tf.pomrefresh();
	   	return true;
    }
    
    /**
     * Creates a second frame into frame, then clicks Ok on this instance. The four-store run
     * therefore starts immediately without user input and disposes this instance afterwards.
     */
    public void main_1(String[] args,Mp33p02c_1 tf) {
	//Create and set up the window.
    	frame = new Mp33p02c_21(args,tf);     	    
    	    	
    	// start the order creation for all stores
		wok.doClick();
    }

    /**
     * Entry point that takes the caller frame. It builds one instance and lets main_1 start the
     * automatic run.
     */
    public static void main(String[] args,Mp33p02c_1 tf) {
    	Mp33p02c_21 m = new Mp33p02c_21(args,tf);
    	m.main_1(args,tf);   	
    }
}
