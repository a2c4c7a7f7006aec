/*
 * Builds a small dialog that turns the rows ticked in the table of a Vp03p03f window into one new
 * Vp04p02_1 document, copying item lines from the Vp03p02_1 documents that those rows point to.
 * The constructor loads settings through IniXml, opens a JDBC connection held in the static conn,
 * reads store and default values, and lays out the form. The Ok button calls pretvorba_001 and
 * then closes the dialog. pretvorba_001 walks the table once and opens the target document on the
 * first ticked row. It opens a source document whenever a row's document number changes, adds one
 * target line per ticked row through dodaj_dest_stavku, and commits or rolls back on conn at the
 * end. main and main_1 build the dialog and press Ok in code, so the conversion can run without
 * the user clicking.
 */
package hr.obradex.mpvp.vp03p03;

import hr.obradex.mpvp.vp03p01.Vp03p02_1;
import hr.obradex.mpvp.vp04p01.Vp04p02_1;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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
 * The class is its own ActionListener, but its actionPerformed does nothing; each button gets a
 * separate anonymous listener instead.
 */
public class Vp03p03f_20p extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the Help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Vp03p03f_20p";
	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Connection settings filled from IniXml in the constructor; each falls back to "N/A" when the
	 * key is missing.
	 */
	public String dbDriver   = "";
    public String dbUrl      = "";
    public String dbUser     = "";
    public String dbPassword = "";
	/**
	 * Static, so every instance shares one connection: each constructor replaces it, and closing
	 * any of these windows closes it.
	 */
	public static Connection conn;
	/**
	 * Joined into sNameOfPdf together with pdfDirectory and ".pdf".
	 */
	public String naziv_cjenika = "Rek_ulaza";

    public JFrame frame;
    
    /**
     * Context values copied from args[0] to args[6] in the constructor. p_poduzece, p_trgovina and
     * p_sifpart are later passed to Integer.parseInt, so they must hold digits.
     */
    public String   p_poduzece    = "0";
    public String   p_nivo        = "0";
    public String   p_skladiste    = "0";
    public String   p_trgovina    = "0";
    public String   p_godina      = "0";
    public String   p_status      = "0";
    public String   p_operater    = "";
    
    /**
     * From args[7] and args[8]: the source document type passed to each Vp03p02_1, and the partner
     * code set on the new target document.
     */
    public String   p_tipizda     = "";
    public String   p_sifpart     = "0";
    public String   p_9            = "";
    public String   p_10           = "";
    public String  w_filter       = "";
    
    protected JLabel    poruka;
    public    String     werrmsg = "";
 	public    JFormattedTextField    w_redbr;
 	public    JFormattedTextField     w_datum;
 	public    JFormattedTextField     w_siftrg;
 	public    JFormattedTextField     w_sifplac;
  	/**
  	 * insert_redbri, w_dali_ira, insert_brojtk, insert_brojizd, insert_brojfak and the other flags
  	 * below are only declared here; the shown methods assign w_ira, w_def_obracpp, w_def_sifprom
  	 * and w_dali_999999.
  	 */
  	public    int             insert_redbri = 0;
  	public    int             w_dali_ira    = 0;
  	/**
  	 * Set by read_ttrgovin from the "ira" column of the store row, or 0 when no row matches.
  	 */
  	public    int             w_ira    = 0;
  	
  	public    Ttrgovine_Combo Ctrgovine;
  	public    Tvrplac_Combo   Cvrplac;
  	public    JCheckBox       b_999999;
  	public    JButton         wok;

  	public    int             insert_brojtk = 0;
	public    String             w_sifpor      = "";
	public    String             w_nazkasa     = "";
	public    String             w_nazplac     = "";
	public    String             w_pdvbroj     = "";
	public    int                insert_brojizd = 0;
	public    int                insert_brojfak = 0;
	public    int                w_dali_300 = 0;
	public    int                w_dali_310 = 0;
    public    int                w_def_obracpp = 0;
    public    int                w_def_sifprom = 0;
    public    int                w_dali_999999 = 0;
    /**
     * Target document created once per run by otvori_novu_fakturu; dodaj_dest_stavku writes lines
     * into its table, so it must exist before the first line is added.
     */
    public    Vp04p02_1          w_dest_izd;
    /**
     * Source document currently being read; otvori_izdatnicu_u_obradi replaces it each time the
     * document number changes between ticked rows.
     */
    public    Vp03p02_1          w_source_izd;
    /**
     * Points to this frame so the anonymous Ok listener can hide and dispose it.
     */
    public    Vp03p03f_20p       glavni;
    /**
     * Copied from args[15], so the caller must pass at least 16 arguments.
     */
    public    String             minus_moze="";
    
	//---------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------
	public Vp03p03f_20p(String[] args, Vp03p03f tf) {
		// The constructor does all the setup work: settings, connection, defaults from the
		// database, then the form. Ok and Help are live as soon as it returns.
		super.setTitle ("Kreiranje ponude MPVP za odabrane stavke");
		setSize(500, 250); 
		Fun.center(this);

        glavni = this;
        
        p_poduzece    = args[0];
        p_nivo        = args[1];
        p_skladiste    = args[2];
        p_trgovina    = args[3];
        p_godina      = args[4];
        p_status      = args[5];
        p_operater    = args[6];

        p_tipizda    = args[7];
        p_sifpart    = args[8];
        
        p_9 = "";   
        p_10 = "";
        // Reading args[15] throws ArrayIndexOutOfBoundsException if args has fewer than 16
        // entries.
        minus_moze = args[15]; // dali je minus dopusten ili nije
        
        try {
        				  // IniXml.IniXml loads the settings that IniXml.opcije reads below; if it
        				  // fails, the trace is printed and the getters return their "N/A"
        				  // defaults.
        				  IniXml.IniXml ();
        				}
				catch ( Exception ep ){   ep.printStackTrace();   }
        helpDirectory    = IniXml.opcije.get("helpDirectory" ,"N/A");
    	databaseDirectory= IniXml.opcije.get("databaseDirectory" ,"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
    	dbDriver     = IniXml.opcije.get("dbDriver","N/A");
    	dbUrl        = IniXml.opcije.get("dbUrl","N/A");  
    	dbUser       = IniXml.opcije.get("dbUser","N/A");
    	dbPassword   = IniXml.opcije.get("dbPassword","N/A");                 
		
    	// No separator is inserted, so pdfDirectory must end with one: "out/" gives
    	// "out/Rek_ulaza.pdf".
    	sNameOfPdf  = pdfDirectory+naziv_cjenika+".pdf";

          try{String databaseDriverName = dbDriver;
               // Loads and registers the JDBC driver named in the settings before connecting. Any
               // failure here is only printed, so construction goes on and conn keeps whatever
               // value it had before.
               Class.forName(databaseDriverName).newInstance();
               conn = DriverManager.getConnection(dbUrl,dbUser, dbPassword); 
        
              }
          catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		   		
		//=======================================================================
		addWindowListener(new WindowAdapter() {
			// Closes the shared static conn when the window is closed; an error, including a null
			// conn, is caught and printed.
			public void windowClosing(WindowEvent e) {
				try { 
					conn.close(); 
					} 
				 catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());} 
			}
		});

//      =====Otvaranje ttrgovin	
		
		read_ttrgovin();
//		  =====	      
        w_def_obracpp     = Integer.parseInt(Fun.GetCheck(conn, p_poduzece ,"Mp41p01_1","SIFPLAC").trim());
        // SIFPROM and, just above, SIFPLAC are read as text for the company and parsed as ints. A
        // non-numeric value throws out of the constructor. w_def_obracpp later presets the
        // payment-code field.
        w_def_sifprom     = Integer.parseInt(Fun.GetCheck(conn, p_poduzece ,"Mp41p01_1","SIFPROM").trim());
        
        // A result of 1 pre-ticks the 999999 check box below.
        w_dali_999999 = Fun.GetChk(conn, p_poduzece ,"Vp04p03",18);
        
		//----
        DecimalFormat f_redbr = new DecimalFormat("#####0");    
        DecimalFormat f_sifra = new DecimalFormat("###0");    
        // The date field shows dd.MM.yyyy, for example 05.03.2024, and starts at the current date.
        SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
        w_redbr     = new JFormattedTextField(f_redbr);
        w_datum     = new JFormattedTextField(f_datum);
        w_siftrg    = new JFormattedTextField(f_sifra);
        w_sifplac    = new JFormattedTextField(f_sifra);
        
        Calendar calendar = Calendar.getInstance();
        w_datum.setValue(calendar.getTime());
        w_redbr.setValue(new Integer(0));
        // The store field starts at the store code from args[3]; a non-numeric value throws
        // NumberFormatException.
        w_siftrg.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
        w_sifplac.setValue(new Integer(0));
        
        // --- combo box
        Ctrgovine = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(p_poduzece));
        Cvrplac   = new Tvrplac_Combo(w_sifplac,   15,p_poduzece);
        
        JLabel w_redbrLabel  = new JLabel(Fun.Convert("Radni nalog "));
        JLabel w_datumLabel  = new JLabel(Fun.Convert("Promet za dan  "));
        JLabel w_siftrgLabel = new JLabel(Fun.Convert("Trgovina "));
        JLabel l_sifplac    = new JLabel(Fun.Convert("\u0160ifra pla\u0107anja "));
        
        w_redbrLabel.setLabelFor(w_redbr);
        w_datumLabel.setLabelFor(w_datum);
        w_siftrgLabel.setLabelFor(w_siftrg);
        
        w_redbr.setToolTipText(Fun.Convert("Radni nalog"));
        w_datum.setToolTipText(Fun.Convert("Datum kada je napravljen promet "));
        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine na kou ide ra\u010dun"));
        w_sifplac.setToolTipText(Fun.Convert("[ifra pla\u0107anja u MP"));

        w_redbr.setColumns(6);
        w_datum.setColumns(6);
        w_siftrg.setColumns(6);
        w_sifplac.setColumns(6);

        //---------
        b_999999 = new JCheckBox ();    
        JLabel l_999999 = new JLabel(Fun.Convert("Knji\u017eiti i izdatnicu 999999"));
        
        
        if (w_dali_999999 == 1) b_999999.setSelected(true);
        //----
 
		w_redbr.setValue(new Integer(Integer.parseInt("1")));
		w_redbr.setEditable(false);
		w_datum.setEditable(false);
		w_datum.requestFocus();
       
        //----
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder (0, 0 ,0 ,0));

        //-------------------------------------
        
        
        w_redbr.addFocusListener(new FocusAdapter() {
            // Focus never stays on the read-only work-order field; it moves straight to the store
            // code.
            public void focusGained(FocusEvent e) {
                            		  w_siftrg.requestFocus();
                            	  }
            });            

        w_datum.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                                      w_datum.requestFocus();
                            	  }
            });            

        
                  //---------------------------------------------    
            JPanel textControlsPane = new JPanel();
            // One GridBagConstraints object is reused for every cell, so each add first sets gridx
            // and gridy. Labels sit in column 0, fields in column 1, and combo boxes in column 2.
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            c.insets.left = 5;
            
            textControlsPane.setLayout(gridbag);

            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;
            c.weightx  = 0.0;
            c.weighty  = 0.0;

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


          //-------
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

          //-------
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
            
//          ---------
            
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0;
            c.gridy = 9;
            gridbag.setConstraints(poruka, c);
            textControlsPane.add(poruka);
            

            textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(""), 
                    BorderFactory.createEmptyBorder(5,5,5,5)));
       
	        JPanel leftPane = new JPanel();
	      
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);  
        
        JPanel p = new JPanel();

		wok = new  JButton("Ok");
        // The Clear button is created but not added to the panel, and its listener is empty.
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent e) {
	        // ctrl_all always returns true, so Ok always goes ahead.
	        if (ctrl_all() == true){
	        	
                    String[] par = {"","","","","","","","","","",""};
                    	par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Vp04p04_10";
                        
			              try {
			  	                  par[6]     = p_operater;
			  	                  par[7]     = p_tipizda;
			  	                  par[8]     = p_sifpart;
			  	                  par[9]     = p_9;
			  	                  par[10]      = p_10;

	                     if (b_999999.isSelected()) { }
	                                                              
                	      // Disabling Ok before the conversion prevents a second click from
                	      // starting another run while pretvorba_001 works.
                	      wok.setEnabled(false);
  					      // Success or failure is reported inside pretvorba_001 through its error
  					      // dialog; its return value is ignored, and the dialog closes either way.
  					      pretvorba_001(tf);
			        	 
  					      glavni.setVisible(false);
  					      glavni.dispose();
	                          }
	                          catch ( Exception ep ){	             ep.printStackTrace();  }
			        // Resets date, work order and store code after the run; this also happens when
			        // the try block above failed.
			        Calendar calendar = Calendar.getInstance();
			        w_datum.setValue(calendar.getTime());
			        w_redbr.setValue(new Integer(0));
			        w_siftrg.setValue(new Integer(0));
   
	        }
	       }
        });
        wcancel.addActionListener(new ActionListener() {
        	      public void actionPerformed(ActionEvent e) {
        		      }
        	      });    
        whelp.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent evt) {
 //-------
	           String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"}; 
	           try { Fun.run(ppp);} catch (Exception e){e.printStackTrace();}
 //-------
	         }
    });
        
        p.add(wok);
        p.add(whelp);
       
     BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
      //-------------------------------
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        
        contentPane.add(leftPane);
        contentPane.add(p);

        
        
        setContentPane(contentPane);
        
        // Set last, after Cvrplac was built on w_sifplac, so the payment code shows the company
        // default read from SIFPLAC.
        w_sifplac.setValue(new Integer(w_def_obracpp));
    

	 
	}	
	public void actionPerformed(ActionEvent e) {}

//	---------------------------------------------------------------------------------------------------	
    //=======================================================================================
    
                                                 private boolean read_ttrgovin () {
                                                	 	// Without a connection it returns true and leaves
                                                	 	// w_ira at 0; the constructor ignores the return
                                                	 	// value.
                                                	 	if (conn == null) return true;
     			                                        try{                  			                                   	  	   
     			                                       	  	   String sql = "select * from ttrgovin"+" where "+
     			                           		                                                    " poduzece    = ?"+
     			                                                                                    " and siftrg  = ?";
     			                                       	  	   PreparedStatement stmt_read = conn.prepareStatement(sql);
     			                                       	  	   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
     			                                       	  	   stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
     			                                       		   ResultSet rs = stmt_read.executeQuery();
     			                                       		   // Only the first matching store row is used; when no
     			                                       		   // row matches, w_ira is set to 0.
     			                                       		   if(rs.next()) {w_ira = rs.getInt("ira");} else {w_ira = 0;}
     			                                       		   stmt_read.close();
     			                                       		   return true;
     			                                          }
     			                                          catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());
     			                                          // Any SQL or number-parsing error is printed and
     			                                          // reported as false.
     			                                          return false;
     			                                          }
     			                                     }                                                                                    
    //-----------------------------------------------------------------------
	private boolean ctrl_all()    {  // -------- provjera globalnih polja
		
		
		                                // Performs no checks and always returns true.
		                                return true;
	                                  }

	//---------------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------
    private boolean pretvorba_001 (Vp03p03f tf) {
    	                           	   try{
    	                           		   	   // Autocommit is turned off so that commit or
    	                           		   	   // rollback below applies to all statements run on
    	                           		   	   // conn during the loop.
    	                           		   	   conn.setAutoCommit(false);
    	                           		    
    	                           		   	// Table columns used: 0 is the tick Boolean, 1 the
    	                           		   	// source document number Integer, 2 the 1-based line
    	                           		   	// number in that document, and 8 a value passed on to
    	                           		   	// Vp03p02_1.
    	                           		   	int duzina_taska = tf.jt.getRowCount();
    	                           		   	
    	                           		   	int i = 0;
    	                           		   	int working_izdatnica = 0;
    	                           		   	int stavka_insert = 0;
    	                           		   	
    	                           		   	for (i=0; i < duzina_taska; i++) {
    	                           		    	// Unchecked casts; a cell of another type throws
    	                           		    	// ClassCastException, which goes to the rollback
    	                           		    	// path.
    	                           		    	boolean w_selected = ((Boolean)tf.jt.getValueAt(i,0)).booleanValue();
    	                           		    	int izd_u_obradi = ((Integer)tf.jt.getValueAt(i,1)).intValue();
    	                           		    	int stavka_izd_u_obradi = ((Integer)tf.jt.getValueAt(i,2)).intValue();
    	                           		    	
    	                           		    	if (w_selected) {
    	                           		    		
    	                           		    		// ---- prva selektirana stavka, insertaj fakturu u bazu
    	                           		    		if (working_izdatnica == 0) { otvori_novu_fakturu(tf);	}
    	                           		    		//----otvaranje prve izdatnice
    	                           		    		if (working_izdatnica == 0) { working_izdatnica  = otvori_izdatnicu_u_obradi(tf,i); 
    	                                                                          // The target copies the two code values shown on the
    	                                                                          // first source document. Later source documents do
    	                                                                          // not change them.
    	                                                                          w_dest_izd.w_sifprom.setValue(Integer.parseInt(w_source_izd.w_sifprom.getText().trim()));
    	                                                                          w_dest_izd.w_obracpp.setValue(Integer.parseInt(w_source_izd.w_obracpp.getText().trim()));
    	                           		    		}
    	                           		    		// ---- ako je ponovno promjena izdatnice
    	                           		    		if (working_izdatnica != izd_u_obradi) { working_izdatnica  = otvori_izdatnicu_u_obradi(tf,i);}
    	                                  
    	                           	 // ---- dodavanje stavke
    	                           		    		stavka_insert ++;
    	                           		    		// A failed line throws, so the whole run is rolled
    	                           		    		// back instead of committing a partial result.
    	                           		    		if (!dodaj_dest_stavku(stavka_izd_u_obradi, stavka_insert)) throw new Exception("Stavka " + stavka_izd_u_obradi + " nije dodana");
    	                           		    		
    	                           		    		Fun.MyDebug("----stavka" + i +" selected="+w_selected);
    	                           		    		
    	                           		    	}
    	                           		     }
                                   	   // The commit is reached only when every ticked row was
                                   	   // added.
                                   	   conn.commit();
                                   	     } // kraj try
                                   	   catch (Exception sqle) {
                                   	                          // Rollback restores autocommit and shows the
                                   	                          // message; any error during this cleanup is
                                   	                          // swallowed, and the method returns false without
                                   	                          // refreshing tf.
                                   	                          try {
                                   	                        	  conn.rollback();
                   	                                        	  conn.setAutoCommit(true);
                   	                                        	  System.out.println("rollback");
                                   	                        	  Fun.ErrDialog(null, sqle.getLocalizedMessage());
                                   	                              }
                                   	                         
                                   	                         catch (Exception e) {}
                                    	                      return false;
                                  	                         }

    	                           	   // On success autocommit is switched back on before
    	                           	   // tf.pomrefresh reloads the calling window.
    	                           	   try{conn.setAutoCommit(true);} catch (Exception e) {}
    	                           	   
    	                           	   tf.pomrefresh();
    	                           	   return true;  
    	                      }         
    
    /**
     * Creates the target document as a Vp04p02_1 for the current context, with par[7] = "3" and
     * par[15] = "MINUS". It then sets the partner and presses that window's Ok.
     */
    private boolean otvori_novu_fakturu(Vp03p03f tf) {
        try{  
        	int stavka_u_obradi = 0;
        	 String[] par = {"","","","","","","","","","","","","","","","","","",""};
       	     	par[0] = p_poduzece;
        	    par[1] = p_nivo;
        	    par[2] = p_skladiste;
        	    par[3] = p_trgovina;
        	    par[4] = p_godina;
        	    par[5] = p_status;
        	    par[6] = "Vp03p02_1";
        	    
        		         		
	              try {
	  		                par[6]     = p_operater;
	  		                // par[8] and par[9] stay empty here, unlike the source documents,
	  		                // which receive a document number in par[8].
	  		                par[7]     = "3";
	  		                par[10]      = "";
	  		                par[11]      = "";
	  		                par[12]      = "";
	  		                par[13]      = "";
	  		                par[14]      = "";
	  		                par[15]      = "MINUS";
	  		               
	                      	w_dest_izd = new Vp04p02_1(par , null);
	  					    // Must run after the constructor and before doClick, so the target's
	  					    // Ok handler sees the partner code from args[8].
	  					    w_dest_izd.w_sifpart.setValue(new Integer(Integer.parseInt(p_sifpart.trim())));
	  					    w_dest_izd.wok.doClick();

                          }
	                          catch ( Exception ep ){	             ep.printStackTrace();  }
	        return true;
	       }     
	      catch (Exception sqle) {
      	                   return false;
      	                  }
    }
	//---------------------------------------------------------------------------------------------------
    
    private int       otvori_izdatnicu_u_obradi(Vp03p03f tf, int stavka_u_obradi) {
    	int brojizd = 0;
        try{  
    	       	 String[] par = {"","","","","","","","","","","","","","","","","","",""};
          	     	      par[0] = p_poduzece;
       	    	      par[1] = p_nivo;
       	    	      par[2] = p_skladiste;
       	    	      par[3] = p_trgovina;
       	    	      par[4] = p_godina;
       	    	      par[5] = p_status;
       	    	      par[6] = "Vp03p02_1";
        	     		         		
   	                  try {
    	  		                par[6]     = p_operater;
    	  		                par[7]     = p_tipizda;
    	  		                par[8]     = tf.jt.getValueAt(stavka_u_obradi,1).toString();
     	  		                par[9]     = tf.jt.getValueAt(stavka_u_obradi,8).toString();
     	    	                par[10]    = p_skladiste;
     	    	                par[11]    = "0";
    	  		               
    	                      	w_source_izd = new Vp03p02_1(par , null);
    	                      	
    	                    	 // The parse runs after the constructor, so if building Vp03p02_1
    	                    	 // throws, brojizd stays 0 and 0 is returned.
    	                    	 brojizd        = Integer.parseInt(par[8].trim()); // 8 je broj izdatnice

                            }
   	                          catch ( Exception ep ){	             ep.printStackTrace();  }
      		              
        return brojizd;
         }     
         catch (Exception sqle) {
      	                      
        	                     return 0;
      	                  }
   }
	//---------------------------------------------------------------------------------------------------    
    
    private boolean    dodaj_dest_stavku(int stavka_u_obradi, int insert_stavka) {
        try{  
    	
         // Source columns read: 2 article code, 3 name, 4 unit, 5 quantity, 6 price, 7 discount.
         // The casts expect Integer and Double, and a mismatch returns false through the catch.
         int w_sifart  =  ((Integer)w_source_izd.jt.getValueAt(stavka_u_obradi - 1,2)).intValue();
         double w_kolicina = ((Double)w_source_izd.jt.getValueAt(stavka_u_obradi - 1,5)).doubleValue();
         double w_cijena   = ((Double)w_source_izd.jt.getValueAt(stavka_u_obradi - 1,6)).doubleValue();
         double w_rabat    = ((Double)w_source_izd.jt.getValueAt(stavka_u_obradi - 1,7)).doubleValue();
         String w_nazart = w_source_izd.jt.getValueAt(stavka_u_obradi - 1,3).toString().trim();
         String w_jm    = w_source_izd.jt.getValueAt(stavka_u_obradi - 1,4).toString().trim();

         // The article code is written to both column 1 and column 2 of the target row.
         w_dest_izd.jt.setValueAt(new Integer(w_sifart),     insert_stavka - 1,1);
         w_dest_izd.jt.setValueAt(new Integer(w_sifart),     insert_stavka - 1,2);
         w_dest_izd.jt.setValueAt(new String(w_nazart),     insert_stavka - 1,3);
         w_dest_izd.jt.setValueAt(new String(  w_jm ),     insert_stavka - 1,4);

         w_dest_izd.jt.setValueAt(new Double(w_kolicina),     insert_stavka - 1,5);

         w_dest_izd.jt.setValueAt(new Double(w_cijena),     insert_stavka - 1,6);

         w_dest_izd.jt.setValueAt(new Double(w_rabat),    insert_stavka - 1,7);
         
         // Points the target at the row just filled and passes the discount separately, before its
         // ctrl_all and insert_all process that row.
         w_dest_izd.w_y = insert_stavka - 1;
         w_dest_izd.temp_rabsta = w_rabat;
         w_dest_izd.ctrl_all();
         // A failed insert returns false, and pretvorba_001 turns that into an exception and a
         // rollback.
         if (!w_dest_izd.insert_all()) return false;
         // The target window is shown after each successful line.
         w_dest_izd.setVisible(true);
            	
    	          
    	          return true;
	      } catch (Exception sqle) {	       return false; }
    }
    
    //======================================================================================
    public void main_1(String[] args, Vp03p03f tf) {
          // The new dialog is only stored in frame. The doClick below presses this instance's own
          // Ok button, which runs the conversion at once for this instance.
          frame = new Vp03p03f_20p(args, tf);
          wok.doClick();
          return;
  }
  
  
  /**
   * Builds one dialog and hands it args and tf; through main_1 the conversion starts at once, with
   * no click needed.
   */
  public static void main(String[] args, Vp03p03f tf){
   Vp03p03f_20p m = new  Vp03p03f_20p (args, tf);
   m.main_1(args, tf);
  }

	
	}
