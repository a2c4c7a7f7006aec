/*
 * Builds one document in Vp03p02_1 for each of the store codes 503, 505, 506 and 507, taking the
 * open tctrl_grup rows dated today, then stamps those rows with the new document number. The
 * constructor reads connection settings through IniXml, opens the static JDBC connection that
 * every instance shares, and lays out a small form. The Ok button drives the work. For each store,
 * pretvorba_001 runs one transaction. otvori_novu_fakturu fills and confirms a header when the
 * first row arrives, dodaj_dest_stavku prices and inserts each row using read_art_1 and
 * citaj_rabat_robgrup, and a status update closes the rows. The static main builds an instance and
 * clicks its Ok button through main_1.
 */
package hr.obradex.mpvp.mp33p02c;

import hr.obradex.mpvp.vp03p01.Vp03p02_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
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
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame is both the window and the worker. Its fields carry state between the Ok handler and
 * the helper methods, so the helpers depend on the order in which the handler and pretvorba_001
 * call them.
 */
public class Mp33p02c_20 extends MyJFrame implements ActionListener {

    /**
     * Gives the help file name: the Help button opens helpDirectory + "/" + this value + ".pdf".
     */
    public String w_prghelp = "Mp33p02c_20";

    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Static, so every instance reads and replaces the same connection. Each constructor run
     * overwrites it, and the window-closing listener closes whatever it holds at that moment.
     */
    public static Connection conn;
    public String naziv_cjenika = "Rek_ulaza";
    public JFrame frame;
    /**
     * The p_ fields are filled from args[0] to args[7]. p_sifpart, p_9 and p_10 keep these initial
     * values and are copied into the parameter array that the Ok handler passes on.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String p_tipizda = "";
    public String p_sifpart = "0";
    public String p_narudzba = "0";
    public String p_9 = "";
    public String p_10 = "";
    public String w_filter = "";    
    protected JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_redbr,w_datum , w_siftrg , w_sifplac ;
    public int insert_redbri = 0;
    public int w_dali_ira = 0 , w_ira = 0;

    /**
     * Bound to w_siftrg, like Cvrplac is bound to w_sifplac, so picking an entry and typing a code
     * edit the same value.
     */
    public Ttrgovine_Combo Ctrgovine;

    public Tvrplac_Combo Cvrplac;

    public JCheckBox b_999999;
    public JButton  wok;
    public int insert_brojtk = 0;
    public String w_sifpor = "" , w_nazkasa = "";
    public String w_nazplac = "";
    public String w_pdvbroj = "";
    public int insert_brojizd = 0;
    public int insert_brojfak = 0;
    public int w_dali_300 = 0 , w_dali_310 = 0;
    public int w_def_obracpp = 0 , w_def_sifprom = 0;
    public int w_dali_999999 = 0;
    /**
     * w_dest_izd is the document window that otvori_novu_fakturu creates anew for each store.
     * dodaj_dest_stavku writes lines into its table jt and reads its pricing fields.
     */
    public Vp03p02_1 w_dest_izd , w_source_izd;

    /**
     * Set to this in the constructor. The Ok handler hides and disposes the frame through it once
     * all four stores are processed.
     */
    public Mp33p02c_20 glavni;
    public String minus_moze = "";

  /**
   * args must hold at least ten entries. args[8] and args[9] are parsed as int, so a non-numeric
   * value throws NumberFormatException before any window is built. tf is the caller's window; its
   * table is refreshed after each store that succeeds.
   */
  public Mp33p02c_20 (String [] args , Mp33p02c_1 tf){
    super.setTitle("Kreiranje naruđbe za trgovine (CRVENA)");
    setSize(500,250);
    Fun.center(this);
    glavni = this;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
     p_operater  = args[6];
    p_tipizda   = args[7];
    robgr_od = Integer.parseInt(args[8]);
    robgr_do = Integer.parseInt(args[9]);
    // A failure to load the settings is only printed. Each lookup below gives "N/A" for a key it
    // cannot find.
    try{     
	    IniXml.IniXml();
	}
    catch (Exception ep){
		ep.printStackTrace();
	}
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	  dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	  dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	  dbUser            = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	  sNameOfPdf = pdfDirectory + naziv_cjenika+  ".pdf";
  
	  	// The driver class is loaded by name before getConnection. On failure the error is printed
	  	// and the static conn keeps whatever it held before, which is null on first use.
	  	try {
		   String databaseDriverName = dbDriver;
		   Class.forName(databaseDriverName).newInstance();
		   conn = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		}  
	  	catch(Exception sqle) {			      				     
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
		}
		// Closes the static connection when the window closes, whichever instance opened it.
		addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {try {conn.close();} catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}}});

    // Runs before the settings reads below and fills w_ira for p_trgovina.
    read_ttrgovin();
    // Reads the default payment code and movement code from the Mp41p01_1 settings. Each value is
    // trimmed and parsed, so a non-numeric entry throws here. w_def_obracpp is put into w_sifplac
    // as the last step of the constructor.
    w_def_obracpp = Integer.parseInt(Fun.GetCheck(conn, p_poduzece, "Mp41p01_1", "SIFPLAC").trim());
    w_def_sifprom = Integer.parseInt(Fun.GetCheck(conn, p_poduzece, "Mp41p01_1", "SIFPROM").trim());
    // A value of 1 pre-ticks the "Knjižiti i izdatnicu 999999" checkbox below.
    w_dali_999999 = Fun.GetChk(conn, p_poduzece, "Vp04p03", 18);
    DecimalFormat f_redbr = new DecimalFormat("#####0");
    DecimalFormat f_sifra = new DecimalFormat("###0");
    SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
	// The number fields accept whole numbers through the DecimalFormat patterns. The date field
	// shows dd.MM.yyyy.
	w_redbr = new JFormattedTextField(f_redbr);
	w_datum = new JFormattedTextField(f_datum);
	w_siftrg  = new JFormattedTextField(f_sifra);
	w_sifplac  = new JFormattedTextField(f_sifra);

	Calendar calendar = Calendar.getInstance();
	w_datum   .setValue(calendar.getTime());
	w_redbr   .setValue(new Integer(0));
	// The store field starts at p_trgovina. read_art_1 later reads the store for price lookups
	// from this field's text.
	w_siftrg  .setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
	w_sifplac .setValue(new Integer(0));
	Ctrgovine = new Ttrgovine_Combo(w_siftrg , 15 , Integer.parseInt(p_poduzece));
	Cvrplac   = new Tvrplac_Combo(w_sifplac , 15 , p_poduzece);

	JLabel      w_redbrLabel    = new JLabel(Fun.Convert("Radni nalog "));
	JLabel      w_datumLabel    = new JLabel(Fun.Convert("Promet za dan  "));
	JLabel      w_siftrgLabel   = new JLabel(Fun.Convert("Trgovina "));
	JLabel      l_sifplac       = new JLabel(Fun.Convert("Šifra plaćanja "));

	w_redbrLabel  .setLabelFor(w_redbr);
	w_datumLabel  .setLabelFor(w_datum);
	w_siftrgLabel .setLabelFor(w_siftrg);

	w_redbr   .setToolTipText(Fun.Convert("Radni nalog"));
	w_datum   .setToolTipText(Fun.Convert("Datum kada je napravljen promet "));
	w_siftrg  .setToolTipText(Fun.Convert("[ifra trgovine na kou ide račun"));
	w_sifplac .setToolTipText(Fun.Convert("[ifra plaćanja u MP"));
	w_redbr   .setColumns(6)   ;
	w_datum   .setColumns(6)   ;
	w_siftrg  .setColumns(6)   ;
	w_sifplac .setColumns(6)   ;

	b_999999 = new JCheckBox();
	JLabel      l_999999 = new JLabel(Fun.Convert("Knjižiti i izdatnicu 999999"));
	if (w_dali_999999 == 1){
	   b_999999.setSelected(true);
	}



	// The order number is replaced with 1 and locked, and the date stays locked at today, so only
	// the store and payment fields can be edited.
	w_redbr   .setValue(new Integer(Integer.parseInt("1")));
	w_redbr   .setEditable(false);
	w_datum   .setEditable(false);
	w_datum   .requestFocus();


	poruka = new JLabel("                                      ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

     // w_redbr is not editable, so gaining focus moves focus straight on to the store field.
     w_redbr                          .addFocusListener(new FocusAdapter() {
				                       public void focusGained(FocusEvent e) {
				                           w_siftrg.requestFocus();
  			                       }
  		                       }
     );

     w_datum                          .addFocusListener(new FocusAdapter() {
			                           public void focusGained(FocusEvent e) {
			                                w_datum.requestFocus();
  		                           }
  	                           }
     );


    // In the GridBag grid, rows 1 to 5 hold a label in column 0 and a field in column 1, with the
    // combos in column 2. The message label sits alone on row 9.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    c.insets.top = 5;

	c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_redbrLabel,c);
    textControlsPane.add(w_redbrLabel);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_redbr,c);
    textControlsPane.add(w_redbr);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumLabel,c);
    textControlsPane.add(w_datumLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datum,c);
    textControlsPane.add(w_datum);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_siftrgLabel,c);
    textControlsPane.add(w_siftrgLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_siftrg,c);
    textControlsPane.add(w_siftrg);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Ctrgovine,c);
    textControlsPane.add(Ctrgovine);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifplac,c);
    textControlsPane.add(l_sifplac);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifplac,c);
    textControlsPane.add(w_sifplac);

    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Cvrplac,c);
    textControlsPane.add(Cvrplac);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_999999,c);
    textControlsPane.add(l_999999);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_999999,c);
    textControlsPane.add(b_999999);


	// From here on components end their row and are centred, so poruka spans the full width.
	c.gridwidth = GridBagConstraints.REMAINDER; //end row
	c.anchor   = GridBagConstraints.CENTER;
	c.gridx = 0;
    c.gridy = 9;
	gridbag.setConstraints(poruka,c);
	textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createTitledBorder(""),
             BorderFactory.createEmptyBorder(5,5,5,5)));




    JPanel leftPane = new JPanel ();
          BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.Y_AXIS);
          leftPane.setLayout(leftBox);
          leftPane.add(textControlsPane);
         
        JPanel p = new JPanel ();
        wok = new JButton("Ok");
        
        JButton wcancel = new JButton (Fun.Convert("Clear"));
        JButton whelp = new JButton (Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        
        // ctrl_all always returns true, so each click runs all four stores. par has 20 entries,
        // and its first six come from the p_ fields.
        wok           .addActionListener(new ActionListener() {
					      public void actionPerformed(ActionEvent e) {
						  if(ctrl_all()){
						     String[] par = {"","","","","","","","","","","","","","","","","","","",""};
							   par[0] = p_poduzece;
							   par[1] = p_nivo;
							   par[2] = p_skladiste;
							   par[3] = p_trgovina;
							   par[4] = p_godina;
 						       par[5] = p_status;
						       // This value is replaced by p_operater at the start of each store
						       // block below.
						       par[6] =  "Vp04p04_10";
						       // This block handles store 503. Each store has its own try, so an
						       // exception is printed and the next store still runs. pretvorba_001
						       // resets par_brojizd to "0" before reading rows, so a value above 0
						       // afterwards is a document number made for this store.
						       try{
							       par[6] = p_operater;
							       par[7]  = p_tipizda;
							       par[8]  = p_sifpart;
							       par[9]  = p_9;
							       par[10] =  p_10;
							       int dali_999999 = 0;
							       if ( b_999999.isSelected())dali_999999 = 1;
							       // Ok stays disabled from here on; the frame is disposed once
							       // the four stores are done.
							       wok.setEnabled(false);
							       pretvorba_001(tf ,503);
							       int w_izd = Integer.parseInt(par_brojizd.trim());
								// This passes par[7] "4", par[8] the document number, par[9] its
								// date, par[10] the warehouse and par[11] "0" to Vp03p02_1.main.
								// par[0] to par[6] keep the values set above.
								if (w_izd> 0 ){ 
                                                                   par[7] = "4"; 
                                                                   par[8] = par_brojizd;
                                                                   par[9] = par_datizd;
                                                                   par[10] = p_skladiste;
                                                                   par[11] = "0";
								   Vp03p02_1.main(par , null);
 								   poruka.setForeground(Color.red);
 							           poruka.setText(Fun.Convert(" "));
							        }

							} catch(Exception ep){
							    ep.printStackTrace();
							 }

							// Does the same for store 505. par[6] to par[10] are set again because
							// the previous block may have overwritten par[7] to par[10].
							try{
							       par[6] = p_operater;
							       par[7]  = p_tipizda;
							       par[8]  = p_sifpart;
							       par[9]  = p_9;
							       par[10] =  p_10;
							       int dali_999999 = 0;
							       if ( b_999999.isSelected())dali_999999 = 1;
							       wok.setEnabled(false);
 							       pretvorba_001(tf ,505);
							       int w_izd = Integer.parseInt(par_brojizd.trim());
								if (w_izd> 0 ){ 
                                                                   par[7] = "4"; 
                                                                   par[8] = par_brojizd;
                                                                   par[9] = par_datizd;
                                                                   par[10] = p_skladiste;
                                                                   par[11] = "0";
								   Vp03p02_1.main(par , null);
 								   poruka.setForeground(Color.red);
 							           poruka.setText(Fun.Convert(" "));
							        }

							} catch(Exception ep){
							    ep.printStackTrace();
							 }

							// Does the same for store 506.
							try{
							       par[6] = p_operater;
							       par[7]  = p_tipizda;
							       par[8]  = p_sifpart;
							       par[9]  = p_9;
							       par[10] =  p_10;
							       wok.setEnabled(false);
 							       pretvorba_001(tf ,506);
							       int w_izd = Integer.parseInt(par_brojizd.trim());
								if (w_izd> 0 ){ 
                                                                   par[7] = "4"; 
                                                                   par[8] = par_brojizd;
                                                                   par[9] = par_datizd;
                                                                   par[10] = p_skladiste;
                                                                   par[11] = "0";
								   Vp03p02_1.main(par , null);
 								   poruka.setForeground(Color.red);
 							           poruka.setText(Fun.Convert(" "));
							        }

							} catch(Exception ep){
							    ep.printStackTrace();
							 }

							// Does the same for store 507, the last pass before the frame is
							// closed.
							try{
							       par[6] = p_operater;
							       par[7]  = p_tipizda;
							       par[8]  = p_sifpart;
							       par[9]  = p_9;
							       par[10] =  p_10;
							       int dali_999999 = 0;
							       if (b_999999.isSelected())dali_999999 = 1;
 							       pretvorba_001(tf ,507);
							       int w_izd = Integer.parseInt(par_brojizd.trim());
								if (w_izd> 0 ){ 
                                                                   par[7] = "4"; 
                                                                   par[8] = par_brojizd;
                                                                   par[9] = par_datizd;
                                                                   par[10] = p_skladiste;
                                                                   par[11] = "0";
								   Vp03p02_1.main(par , null);
 								   poruka.setForeground(Color.red);
 							           poruka.setText(Fun.Convert(" "));
							        }



							} catch(Exception ep){
							    ep.printStackTrace();
							 }
 

 						   // The frame is hidden and disposed only after all four stores,
 						   // successful or not. The fields are then reset to today, 0 and 0.
 						   glavni.setVisible(false);
						   glavni.dispose();
						   Calendar calendar = Calendar.getInstance();
			  			   w_datum      .setValue(calendar.getTime());
			                	           w_redbr      .setValue(new Integer(0));
 						   w_siftrg     .setValue(new Integer(0));
						  }



						}

				    }
		    );

      wcancel         .addActionListener(new ActionListener() {
					      public void actionPerformed(ActionEvent e) {
					      }
   					  });

      // Opens the help PDF through Fun.run. A failure is only printed.
      whelp         .addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
 					    String[] ppp = new String[]{helpDirectory + "/" + w_prghelp + ".pdf"};


					try {
 						Fun.run(ppp);
					}
					 catch(Exception e){
				             e.printStackTrace();
	  			        }

						}
					});
 
        // Only Ok and Help are placed in the button row, laid out left to right.
        p.add(wok)          ;
        p.add(whelp)        ;
        BoxLayout leftBox1 = new BoxLayout (p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
         
	JPanel contentPane = new JPanel();
     	BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
     	contentPane.setLayout(box);
     	contentPane.add(leftPane);
    	contentPane.add(p);
	setContentPane(contentPane);
 	// Set last so the default payment code from the settings is what the field shows, after its
 	// combo is built.
 	w_sifplac.setValue(new Integer(w_def_obracpp));
    }
 
  /**
   * The frame's own listener does nothing; each button has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
    }

  /**
   * Reads the ira column of ttrgovin for p_poduzece and p_trgovina into w_ira, using 0 when there
   * is no row. Returns true without a query when conn is null, and false after printing any
   * exception. The constructor ignores the result.
   */
  private boolean read_ttrgovin() {
		if (conn == null) return true;			
		try {
			String sql = "select * from ttrgovin where  poduzece    = ?" +
			                                 " and siftrg  = ?" ;
			PreparedStatement stmt_read = conn.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
			   	w_ira = rs.getInt("ira") ;  		
			} else {
				w_ira = 0;
			}
			stmt_read.close();
			return true;
		}		
		catch(Exception sqle) {			      				     
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
		     return false;
		}
    }


  /**
   * Always returns true, so the Ok handler never stops at validation.
   */
  private boolean ctrl_all()    {
      return true;
    }
  /**
   * Counts the lines added to the current document and is reset at the start of each store. It is
   * 1-based, so the table row index is stavka_insert − 1.
   */
  public int    stavka_insert = 0;
  
  /**
   * Set by read_art_1 only when the article row is found. Otherwise it keeps the previous
   * article's group.
   */
  int        tartikli_sifrogr = 0;
  /**
   * Holds the rabulje percentage from tartikli_dodacii, or 0 when there is none. dodaj_dest_stavku
   * uses it as the markup when it is not 0.
   */
  double     w_trobgrup_rabat1 = 0;
  /**
   * The store price of the current article, set by read_art_1. It is 0 when tcijene has no row.
   */
  double     vetura_vpcije = 0;
  /**
   * Together with par_datizd, this is what pretvorba_001 leaves for the Ok handler to decide
   * whether to open the new document.
   */
  String     par_brojizd = "";
  String     par_datizd = "";
  /**
   * Parsed from args[8] and args[9] in the constructor.
   */
  int robgr_od = 0, robgr_do = 0;
  /**
   * par_trgovina is both the siftrg filter and the partner code on the header. Returns false after
   * a rollback, or true after the commit and tf.pomrefresh(). The Ok handler ignores the result
   * and looks only at par_brojizd.
   */
  private boolean pretvorba_001(Mp33p02c_1 tf  , int par_trgovina){
     String novi_datum = "";
     try{
       // Autocommit is off so that the line inserts and the status update commit or roll back
       // together on this connection.
       conn.setAutoCommit(false);
       int rows = tf.jt.getRowCount();
       int i = 0;
       int working_izdatnica = 0;
       // Clears the outputs from the previous store before any row is read.
       par_brojizd = "0";
       stavka_insert       = 0;
       // Today is formatted as dd/MM/yyyy, cut at positions 0–2, 3–5 and 6 onward, and joined as
       // yyyy-MM-dd. That string is bound to the datum filter. A failure is only printed.
       try{
	 		String dateFormat = "dd/MM/yyyy";
            JFormattedTextField  w_datpri = new JFormattedTextField (new SimpleDateFormat(dateFormat));
 	        w_datpri.setValue(new Date());
            String ddd = w_datpri.getText();
       	    String dday   = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5); 
            String dyear  = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday ; 
           }catch(Exception sqlf)        { System.out.println(sqlf); }



// narudzba za trgovinu za crvenu

			String sql = "select "+
			       "    t1.poduzece   "+
   			       ",   t1.sifart     "+
			       ",   t1.siftrg     "+
			       ",   t1.godina     "+
			       ",   t1.datum      "+
			       ",   t1.kolicina   "+
			       ",   t1.status     "+
			       ",   t4.jmjere     "+
			       ",    t4.sifartc    "+
			       ",    t4.nazart     "+
			       ",   t4.sifrogr         "+
			       " from tctrl_grup  t1    " +
				   " left join tartikli t4  on "+
	               "  t1.poduzece = t4.poduzece  "+
				   " and   t1.sifart  = t4.sifart "+ // lijevi join da bi nasao stavke ertikla sa opisom
				   " where "+
			       "   t1.poduzece = ?" +
			       "   and   t1.godina   = ?" +
			       "   and   t1.siftrg   = ?" +
			       "   and   t1.status   =  0"    +
			       "   and   t1.kolicina  > 0" +
			       "   and datum = ? " +
			   	   " order by t4.sifrogr asc ,t4.sifartc asc";
			Fun.MyDebug(sql);
			// Parameters are company, year, store and date string. Only rows with status 0 and a
			// positive quantity match, and their order by group then article code becomes the line
			// order on the document.
			PreparedStatement stmt_read = conn.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, par_trgovina);
			stmt_read.setString(4, novi_datum);
			ResultSet rs = stmt_read.executeQuery();
			// The first row opens the header, and the number in its w_brojizd field becomes
			// working_izdatnica. With no rows no header is made, working_izdatnica stays 0 and
			// par_brojizd stays "0".
			while (rs.next()){
			    if (working_izdatnica == 0 ){
				  // Throwing here sends control to the outer catch, which rolls back this store.
				  if (!otvori_novu_fakturu("CRVENI", par_trgovina)) throw new Exception(" Greska otvori_novu_fakturu !!");
				  working_izdatnica = Integer.parseInt(w_dest_izd.w_brojizd.getText().trim());
			    }
			    // If any line fails the whole store is rolled back, including lines already
			    // inserted.
			    if (!dodaj_dest_stavku(rs)) throw new Exception(" Greska dodaj_dest_stavku !!");
			    Fun.MyDebug("----stavka" + stavka_insert );
			    // This check runs only when the number read right after opening was 0. It is the
			    // one place where par_brojizd is taken from the header field.
			    if (working_izdatnica == 0 ){
				  working_izdatnica = Integer.parseInt(w_dest_izd.w_brojizd.getText().trim());
				  par_brojizd = w_dest_izd.w_brojizd.getText();
			    }
			 }

		       // Every matching open row gets the document number as its status, which keeps it
		       // out of later runs. Parameters 6 to 9 repeat the outer filter for the subquery. A
		       // failure here is printed and rolls back the run instead of committing.
		       try{ // postavi status na broj izdatnice
				      // Selects the article codes under the same filters as the main query,
				      // without the ordering.
				      String artikli = " select "+
				                         "    t1.sifart        "+
	                          " from tctrl_grup  t1    " +
					                  " left join tartikli t4  on "+
	                          "  t1.poduzece = t4.poduzece  "+
					                  " and   t1.sifart  = t4.sifart "+ // lijevi join da bi nasao stavke ertikla sa opisom
					                  " where "+
				                         "   t1.poduzece = ?" +
				                         "   and   t1.godina   = ?" +
				                         "   and   t1.siftrg   = ?" +
				                         "   and   t1.status   =  0"    +
				                         "   and   t1.kolicina  > 0" +
				                         "   and datum = ? ";

					      PreparedStatement stmt = conn.prepareStatement(
					                                     "update   tctrl_grup  set status = ?" +
				                                     " where   poduzece = ?" +
				                                     "   and   godina   = ?" +
				                                     "   and   siftrg   = ?" +
				                                     "   and   status   =  0"    +
				                                     "   and   kolicina  > 0" +
				                                     "   and datum = ? " +
				                                     "   and sifart in ( " + artikli + " ) "
			                                      );
					      // The document number is written into status. With no rows read it is 0,
					      // which writes 0 over rows whose status is already 0.
					      stmt.setInt(1, working_izdatnica);
					      stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
					      stmt.setInt(3, Integer.parseInt(p_godina.trim()));
					      stmt.setInt(4, par_trgovina);
					      stmt.setString(5, novi_datum);
					      stmt.setInt(6, Integer.parseInt(p_poduzece.trim()));
					      stmt.setInt(7, Integer.parseInt(p_godina.trim()));
					      stmt.setInt(8, par_trgovina);
					      stmt.setString(9, novi_datum);
					      Fun.MyDebug("---update status---" + stmt.toString());
				       stmt.executeUpdate();
				       stmt.close();
						    }
						catch(Exception sqle) {
						     sqle.printStackTrace();
						     System.out.println(sqle.getMessage());
						     throw sqle;
						}
 			 // Reached only after every line and the status update have succeeded.
 			 conn.commit();
		}catch(Exception sqle) {
			   // Any failure, including the status update, rolls back this store's inserts, restores
			   // autocommit and shows the error. The rollback covers only work done on this
			   // connection.
			   try{ conn.rollback();
			        conn.setAutoCommit(true);
 			        System.out.println("rollback");
			 	Fun.ErrDialog(null , sqle.getLocalizedMessage());
			   }catch(Exception   e){}
			      return false;
		          }
  		// Autocommit is restored on the success path too. An error doing so is ignored.
  		try{ conn.setAutoCommit(true);
	   }catch(Exception   e){}
	// Refreshes the caller's window only after a successful commit.
	tf.pomrefresh();
	return true;
    }


      /**
       * Builds a 19-entry parameter array, creates a Vp03p02_1 window, fills in partner, movement
       * code and comment, and clicks its Ok to confirm the header. The date from its w_datizd
       * field goes into par_datizd. Returns true when this runs without an exception, and false
       * after printing one.
       */
      private boolean otvori_novu_fakturu(String komentar , int trgovina){
	   try{
	       int stavka_u_obradi = 0;
		    String[] par = {"","","","","","","","","","","","","","","","","","",""};
		    par[0]        = p_poduzece;
		    par[1]        = p_nivo;
		    par[2]        = p_skladiste;
		    par[3]        = p_trgovina;
		    par[4]        = p_godina;
		    par[5]        = p_status;
		    // This value is replaced by p_operater in the block below.
		    par[6]           = "Vp03p02_1";

		   try{
			   par[6]    = p_operater;
			   // par[7] is the same "4" that the Ok handler passes when it reopens a document.
			   par[7]  = "4";
			   par[10] = "";
			   par[11] = "";
                       par[12] = "";
			   par[13] = "";
			   par[14] = "";
			   par[15] = "MINUS";

			   w_dest_izd  = new Vp03p02_1(par , null);
                           // Partner is the store code, movement code is 70, and the comment is
                           // "Naruđba - " followed by komentar.
                           w_dest_izd.w_sifpart.setValue(trgovina);
			   w_dest_izd.w_sifprom.setValue( new Integer(70));			 
		           w_dest_izd.w_komentar.setText("Naruđba  - " + komentar.trim());
			   // doClick runs the window's Ok listeners on the calling thread. The header number
			   // and date can be read as soon as it returns.
			   w_dest_izd.wok.doClick();
			   par_datizd = w_dest_izd.w_datizd.getText();
			   } catch(Exception ep){
			       ep.printStackTrace();
			       return false;
			 }

		    return true;

	   }catch(Exception sqle)
		{
			      // Errors inside the inner block are printed and the method returns false.
			      // Callers use the result to tell whether a header exists.
			      return false;
		 }
  }

  /**
   * Reads one result row, prices it and writes it as a line into w_dest_izd.jt at row
   * stavka_insert − 1, then calls ctrl_all and insert_all. Returns false on an insert failure, an
   * infinite or NaN discount, or an exception.
   */
  private boolean dodaj_dest_stavku(ResultSet rs){
	        try
		{
		    int     w_sifart = Fun.myGetInt(rs, "sifart");
		    double  w_kolicina = Fun.myGetDouble(rs, "kolicina");
		    double  w_cijena = 0;
		    double  w_rabat  = 0;
		    String  w_nazart = Fun.myGetString(rs, "nazart");
		    String  w_jm    = Fun.myGetString(rs, "jmjere");
		    // A zero quantity returns before the counter moves, so table rows stay contiguous.
		    if ( w_kolicina == 0.0)return true;
		    stavka_insert++;
		    int insert_stavka = stavka_insert;
	   	    double vetura_fakcije = 0;
 		    double vetura_rabat   = 0;
                    // The price is cleared to 0 first, so if read_art_1 throws before setting it,
                    // this article does not inherit the previous article's price.
                    vetura_vpcije = w_cijena;
                    // kalk_sifart must be set before read_art_1, because that method reads the
                    // article code from it.
                    w_dest_izd.kalk_sifart = "" + w_sifart;
                    // read_art_1 sets vetura_vpcije and citaj_rabat_robgrup sets
                    // w_trobgrup_rabat1. Both must run before the markup below.
                    read_art_1();
		    citaj_rabat_robgrup(w_sifart+"");
		    double fakcije = w_dest_izd.citaj_fakcije();
                    Fun.MyDebug("aaaaaaaaaaaaaaaaa");
		            // When w_trobgrup_rabat1 is 0, the document's tugovor_rabat is the markup.
		            // Otherwise the article's own value is used. For example, with fakcije 8 and
		            // w_trobgrup_rabat1 10, the marked-up price is 8 × 1.10 = 8.8.
		            if (w_trobgrup_rabat1 == 0){
                          vetura_fakcije = ((double) fakcije ) * ((double) 1.0 + (double)w_dest_izd.tugovor_rabat/(double)100);
                    } else {
		            vetura_fakcije = ((double) fakcije ) * ((double) 1.0 + (double) w_trobgrup_rabat1/(double)100);

		    }
        	  // The line discount is the percentage gap between the marked-up purchase price and
        	  // the store price. For example, with fakcije 8 and a markup of 25, the marked-up
        	  // price is 8 × 1.25 = 10. With a store price of 12.5, the discount is (1 − 10 /
        	  // 12.5) × 100 = 20. Double division by a zero price gives Infinity or NaN rather
        	  // than an exception, so such a result is checked right after the division.
        	  try{
			     vetura_rabat =  ((double) 1.0 - ((double) vetura_fakcije / (double) vetura_vpcije   )) * (double) 100.0
			     ;
			     if (Double.isInfinite(vetura_rabat) || Double.isNaN(vetura_rabat)) return false;
		  	  } catch(Exception sqle){
			       sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
			       return false;
			  }

              // Fun.round keeps two decimals before the value goes into the table and temp_rabsta.
              vetura_rabat =  Fun.round(vetura_rabat, 2);

              w_dest_izd.temp_rabsta = vetura_rabat;
 		    // Columns 2 to 7 hold article code, name, unit, quantity, store price and discount.
 		    // The first line goes into row 0.
 		    w_dest_izd.jt.setValueAt(new Integer(w_sifart) , insert_stavka -1  , 2);
		    w_dest_izd.jt.setValueAt(new Integer(w_sifart) , insert_stavka -1  , 2);
		    w_dest_izd.jt.setValueAt(new String(w_nazart) , insert_stavka -1   , 3);
		    w_dest_izd.jt.setValueAt(new String(w_jm) , insert_stavka -1       , 4);
		    w_dest_izd.jt.setValueAt(new Double(w_kolicina) , insert_stavka -1 , 5);
		    w_dest_izd.jt.setValueAt(new Double(vetura_vpcije) , insert_stavka -1 , 6);
		    w_dest_izd.jt.setValueAt(vetura_rabat, insert_stavka -1  , 7);
		    // w_y points the document at the row just filled, so ctrl_all and insert_all work on
		    // this line.
		    w_dest_izd.w_y = insert_stavka-1;
		    w_dest_izd.temp_rabsta = vetura_rabat;
		    w_dest_izd.ctrl_all();
		    // A failed insert returns false, and the caller throws, rolling back the whole store.
		    if (!w_dest_izd.insert_all()) return false;
		    return true;
	        }
	        catch(Exception sqle)
		{
			      sqle.printStackTrace();
			      return false;
		 }
   }


  /**
   * Runs two queries. The first reads the article's group through its join with trobgrup into
   * tartikli_sifrogr. The second reads tcijene for the article and store, sets the receipt fields
   * on w_dest_izd and sets vetura_vpcije. Returns false after printing an exception, and
   * dodaj_dest_stavku ignores the result.
   */
  private boolean read_art_1(){
		try {
			String sql = "select t1.sifart , "   +
			        "   t1.sifartc , "  +
			        "   t1.nazart , "   +
			        "   t1.ambalaza , " +
			        "   t1.sifrogr , "  +
                                "   t1.jmjere , "  +
   			        "   t2.rabat1 , "   +
                                "   t1.pet "    +
				"     from tartikli t1 , trobgrup t2" +
				"   where         " +
			        "   t1.sifart    = ?" +
			        " and     t1.poduzece  = ?" +
                                " and     t1.poduzece  = t2.poduzece  " +
                                " and     t1.sifrogr  = t2.sifrogr  " ;
			System.out.println(sql);
			PreparedStatement stmt_read = conn.prepareStatement(sql);
			// The article comes from kalk_sifart, which dodaj_dest_stavku sets just before calling
			// this.
			stmt_read.setInt(1, Integer.parseInt(w_dest_izd.kalk_sifart.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
			  	tartikli_sifrogr = Fun.myGetInt(rs,"sifrogr");
 			}
        		stmt_read.close();
        		rs.close();

			sql = "select "   +
				"    bropri    , " +
				"   brstapri  , " +
				"   cijena1   , " +
				"   datpri    , " +
				"   cijena2       " +
				"     from tcijene " +
				"   where         " +
				"  sifart    = ?" +
				" and     poduzece  = ?" +
				" and     siftrg    = ?";

                       System.out.println("-----------citam cijenu u mp-->" + sql );
			stmt_read = conn.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_dest_izd.kalk_sifart.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			// The store comes from the w_siftrg field text, which the constructor set to
			// p_trgovina. So each pass of the Ok handler looks up prices for that same store.
			stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
			rs = stmt_read.executeQuery();
			// With no price row the price is 0. In dodaj_dest_stavku, a marked-up price of 10 then
			// gives 10 / 0 = Infinity and a discount of −Infinity, while 0 / 0 gives NaN. Either
			// way the line is rejected and the store is rolled back.
			if (!rs.next()){
                              w_dest_izd.kalk_bropri = "0";
                              w_dest_izd.kalk_brstapri = "0";
                              w_dest_izd.kalk_datpri  = "0";
                              vetura_vpcije = 0.0;
 			} else {
                          String   d_dat    = "";
					try {
						// datpri is read as yyyy-MM-dd: year from 0–4, month from 5–7, day from 8
						// to the end, rejoined as dd-MM-yyyy for Fun.myTo_Date. A failure is
						// swallowed and d_dat keeps its initial value.
						String ddd = Fun.myGetString(rs,"datpri");
					   	String dday   = ddd.substring(8);
						String dmonth = ddd.substring(5,7);
						String dyear = ddd.substring(0,4);
						String novi_datum = dday + "-" + dmonth + "-" + dyear ;
                                                d_dat = novi_datum;
                                       }catch(Exception    e){}

                           // cijena2 is passed with the receipt date and p_godina to
                           // Iznosi_old.Iznosi_old, and the result becomes the store price.
                           double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2") , Fun.myTo_Date(d_dat) , Integer.parseInt(p_godina));

                              // The receipt number, stock receipt and date are stored on the
                              // document as raw strings.
                              w_dest_izd.kalk_bropri = rs.getString("bropri");
                              w_dest_izd.kalk_brstapri = rs.getString("brstapri");
                              w_dest_izd.kalk_datpri  = rs.getString("datpri");
                              vetura_vpcije = x_euro;
 			}
        		stmt_read.close();
			return true;
		}
		catch(Exception sqle)
		{
			      sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
			      return false;
		 }
  }

  /**
   * Reads rabulje from tartikli_dodacii for the article and company into w_trobgrup_rabat1. When
   * there is no row it sets 0 and returns false. On an exception it returns false and keeps the
   * previous article's value. Callers use the field, not the result.
   */
  private boolean citaj_rabat_robgrup(String    p_sifart){
    System.out.println("Artikal barcod");
       	try
		{
		  String sql = " select * from tartikli_dodacii " +
				" where sifart  = ?" +
				"   and poduzece = ?";
		  PreparedStatement stmt_read = conn.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_sifart.trim()));
		  stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
		  ResultSet rs = stmt_read.executeQuery();
		  if (!rs.next()) {
                     stmt_read.close();
                     w_trobgrup_rabat1 = 0;
		     return false;
		  }
		  w_trobgrup_rabat1 = Fun.myGetDouble(rs,"rabulje");

		  stmt_read.close();
		  return true;
		}
		catch(Exception sqle)
		{
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		      return false;
		}
  }

	/**
	 * The constructor call below builds a second frame, which opens a new connection into the
	 * static conn. The connection held before is closed if it differs. wok is this instance's
	 * button, so its handler runs with this instance's fields and glavni over the new connection,
	 * and then the second frame is disposed.
	 */
	public void main_1(String[] args , Mp33p02c_1 tf)
	{	 
			// Captured before the constructor replaces the static connection, so the earlier one
			// can still be closed.
			Connection prethodna = conn;
			frame  = new Mp33p02c_20(args , tf);
			if (prethodna != null && prethodna != conn) {
				try { prethodna.close(); } catch(Exception sqle){ sqle.printStackTrace(); }
			}
			// doClick runs the Ok listener on this thread, so all four stores are processed before
			// the dispose below.
			wok .doClick();
			frame.dispose();
	}

    	/**
    	 * Not a JVM entry point because of the second parameter. Callers pass tf so each
    	 * successful store refreshes their window. Builds an instance and delegates to main_1 on
    	 * it.
    	 */
    	public static void main(String[] args , Mp33p02c_1 tf)
	{
	     Mp33p02c_20 m = new Mp33p02c_20 (args , tf );
	     m.main_1(args , tf );
	}
}
