/*
 * Shows one organisational unit and lets the user edit six codes kept for it in torgjed_sk: an OJ
 * code and two symbols for customers (kupdob 'K'), and the same three for suppliers (kupdob 'D').
 * The constructor reads settings through IniXml and opens the JDBC connection held in con, which
 * every later method uses. It then loads the unit's name from torgjed, loads any existing
 * torgjed_sk row and looks up the owner's name. OK runs ctrl_all, which checks each non-zero code
 * against torgjed or tsimbol. If every check passes, mje_orgjed inserts or updates the row in one
 * transaction, and parent.pomrefresh() follows.
 */
package hr.obradex.li.li01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.Tsimbol_ComboSk;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame's own actionPerformed does nothing; each button gets its own anonymous listener in the
 * constructor instead.
 */
public class Li01p05_2 extends MyJFrame implements ActionListener {

    /**
     * Set in the constructor to an integer format with grouping turned off, so 12345 would print
     * as "12345" with no separators.
     */
    private NumberFormat cijeli_brojevi;

    // args[0..6]  poduzece, nivo, skladiste, trgovina, godina, status, operater
    // args[7..9]  nivoorg, siforgj, vlasnik org. jedinice
	
    public String  w_prghelp 	    = "Li01p05_2";  
    /**
     * These directory and path settings are filled from IniXml.opcije in the constructor;
     * helpDirectory is the one the help button reads.
     */
    public String  helpDirectory    = "" ;
    public String  databaseDirectory= "" ;
    public String  sNameOfPdf       = "" ;
    public String  acrobatpath      = "" ;
    public String  pdfDirectory     = "" ;
    
    /**
     * Read once in the constructor to load the driver class and open con.
     */
    public String dbDriver   		= "" ;
    public String dbUrl      		= "" ;
    public String dbUser     		= "" ;
    public String dbPassword 		= "" ;

    /**
     * One connection shared by every query and by the transaction in mje_orgjed. If the connection
     * fails it stays null, and each later database step then throws inside its own try block. It
     * is closed when the window closes.
     */
    public Connection con ;

	/**
	 * Filled from args[0..6]. w_poduzece is parsed with Integer.parseInt as the first parameter of
	 * every query, so it must hold digits only.
	 */
	public String w_poduzece= "0" ;
	public String w_nivo    = "0" ;
	public String w_skladiste= "0" ;
	public String w_trgovina= "0" ;
	public String w_godina  = "0" ;
	public String w_status  = "0" ;
	public String w_operater= ""  ;

	/**
	 * Status line under the form: red text for errors, darker green for a successful save. The OK
	 * button resets it to " " before validating.
	 */
	protected JLabel poruka;
	public String werrmsg="" ;
    
    /**
     * Identification fields, filled from args[7..9] and kept read-only and disabled.
     */
    public JFormattedTextField w_nivoorg ;
    public JFormattedTextField w_siforgj ;
    public JFormattedTextField w_vlasnik ;
    /**
     * w_nazorgj gets the unit's name from torgjed and w_naz_vla gets the owner's name from
     * con_vlasnik; w_naz_nivo is filled only when the level is "10".
     */
    public JFormattedTextField w_nazorgj ;
    public JFormattedTextField w_naz_nivo ;
    public JFormattedTextField w_naz_vla ;

    /**
     * The six editable codes. Their text is parsed with Integer.parseInt in ctrl_all and in the
     * save methods, and a value of 0 means the code is not set.
     */
    public JFormattedTextField w_oj_sk ;
    public JFormattedTextField w_simbol_sk ;
    public JFormattedTextField w_simbol_sks ;
    public JFormattedTextField w_oj_sd ;
    public JFormattedTextField w_simbol_sd ;
    public JFormattedTextField w_simbol_sds ;
    
	/**
	 * Each combo is built around one code field and the company code. The two OJ combos also get
	 * 10, the same nivoorg that ctrl_all requires for OJ codes.
	 */
	public Torgjed_Combo Corgjed_sk;
	public Torgjed_Combo Corgjed_sd;
	public Tsimbol_ComboSk Csimbo_skl ;
	public Tsimbol_ComboSk Csimbo_skls ;
	public Tsimbol_ComboSd Csimbol_sd ;
	public Tsimbol_ComboSd Csimbol_sds ;

    public int wbrojac=0 ;
    /**
     * Read from w_nivoorg's text while that field still holds its initial 0, before the level from
     * args[7] is set, so it ends up 0.
     */
    public int p_nivoorg=0 ;
    /**
     * f1 is this frame and is passed to Fun.ErrDialog in Greska; parent is refreshed after a save.
     */
    public Li01p05_2 f1 ;
    public Li01p05 parent ;
    
    
 
    /**
     * args needs at least ten entries. args[7], args[8] and args[9] are parsed outside any try
     * block, so a missing or non-numeric value leaves the constructor as an exception that main
     * catches. The MaskFormatter constructors are what declare ParseException. The steps run in
     * order: connect, build the fields, load data, lay out the form.
     */
    public Li01p05_2(String[] args, Li01p05 prnt ) throws ParseException {

        super.setTitle("Podaci za automatiku SK za OJ");
        f1 = this;
        parent = prnt ;
        // The size is set before Fun.center, so centring uses the final 750 by 400 size.
        setSize(750, 400);
        Fun.center(this);

    	// Only the company code is trimmed, because Integer.parseInt rejects surrounding spaces
    	// and this value is parsed for every query.
    	w_poduzece= args[0].trim() ;
    	w_nivo    = args[1];
    	w_skladiste= args[2];
    	w_trgovina= args[3];
    	w_godina  = args[4];
    	w_status  = args[5];
    	w_operater= args[6];
	    	
		// A failure here is only printed; the reads below then fall back to their "N/A" defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
				ep.printStackTrace();
		}

		// Missing settings come back as "N/A". A missing driver or URL then fails in the block
		// below, which prints the error and shows it in a dialog.
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    	
		try {
			String databaseDriverName = dbDriver ;
        	// Loading the driver class by name lets it register itself with DriverManager before
        	// getConnection runs.
        	Class.forName(databaseDriverName).newInstance(); 
        	con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	} catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		Greska(sqle.getLocalizedMessage());
    	}

		// Closing the window closes the shared connection. Any error here, including a null con
		// after a failed connect, is swallowed.
		this.addWindowListener(new WindowAdapter() {
      		public void windowClosing(WindowEvent e) { 
      			try { con.close(); } catch (Exception e1) { } ;
      		}
      	});
        //      cijeli bez grupiranja
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);


        //  formatters 
        MaskFormatter mf_naziv40 = null;
		// Each '*' in a MaskFormatter mask accepts any character, so these masks give the name
		// fields fixed widths of 40 and 25 characters.
		mf_naziv40 = new MaskFormatter("****************************************");
		MaskFormatter mf_naziv25 = null;
		mf_naziv25 = new MaskFormatter("*************************");


		// Neither pattern groups digits or shows decimals, so getText() returns plain digits such
		// as "1234", which Integer.parseInt in the query code can read back.
		DecimalFormat f_nivoorg = new DecimalFormat("#0");
		DecimalFormat f_sifra  = new DecimalFormat("###0");

		//The formatted fields
		w_nivoorg = new JFormattedTextField(f_nivoorg);
		w_siforgj = new JFormattedTextField(f_sifra);
		w_vlasnik = new JFormattedTextField(f_sifra);
		
		w_nazorgj = new JFormattedTextField(mf_naziv40);
		w_naz_nivo = new JFormattedTextField(mf_naziv25);
		w_naz_vla = new JFormattedTextField(mf_naziv25);

		w_oj_sk = new JFormattedTextField(f_sifra);
		w_simbol_sk = new JFormattedTextField(f_sifra);
		w_simbol_sks = new JFormattedTextField(f_sifra);
		w_oj_sd = new JFormattedTextField(f_sifra);
		w_simbol_sd = new JFormattedTextField(f_sifra);
		w_simbol_sds = new JFormattedTextField(f_sifra);
		

		
		//Initialize values.
		w_nivoorg.setValue(new Integer(0));
		// Starting every numeric field at 0 makes its text "0", so parsing it before the data
		// loads gives 0 rather than an exception.
		w_siforgj.setValue(new Integer(0));
		w_vlasnik.setValue(new Integer(0));
		w_nazorgj.setValue(new String(" "));

		w_oj_sk.setValue(new Integer(0));
		w_simbol_sk.setValue(new Integer(0));
		w_simbol_sks.setValue(new Integer(0));
		w_oj_sd.setValue(new Integer(0));
		w_simbol_sd.setValue(new Integer(0));
		w_simbol_sds.setValue(new Integer(0));
        // Parses "0", the value just set above, so p_nivoorg becomes 0.
        p_nivoorg =  Integer.parseInt(w_nivoorg.getText()) ;

		
		// combos
		Corgjed_sk = new Torgjed_Combo(w_oj_sk, 25, w_poduzece, 10);	

		Corgjed_sd = new Torgjed_Combo(w_oj_sd, 25, w_poduzece, 10);	
		Csimbo_skl = new Tsimbol_ComboSk(w_simbol_sk, 15, w_poduzece);	
		Csimbo_skls = new Tsimbol_ComboSk(w_simbol_sks, 15, w_poduzece);	
		Csimbol_sd = new Tsimbol_ComboSd(w_simbol_sd, 15, w_poduzece);	
		Csimbol_sds = new Tsimbol_ComboSd(w_simbol_sds, 15, w_poduzece);	

		
        //Tell accessibility tools about label/textfield pairs.
		JLabel l_nivoorg = new JLabel(Fun.Convert("Nivo org.  ")); 
		JLabel l_siforgj = new JLabel(Fun.Convert("[ifra org. ")); 
		JLabel l_vlasnik = new JLabel(Fun.Convert("[ifra vlasnika")); 
		JLabel l_nazorgj = new JLabel(Fun.Convert("Naziv org. jedinice")); 
		JLabel l_oj_sk = new JLabel(Fun.Convert("Oj za sk kupaca")); 
		JLabel l_simbol_sk = new JLabel(Fun.Convert("Simbol za sk kupaca")); 
		JLabel l_simbol_sks = new JLabel(Fun.Convert("Simbol za sk kupaca za zbirnu temeljnicu")); 
		JLabel l_oj_sd = new JLabel(Fun.Convert("Oj za sk dobav.")); 
		JLabel l_simbol_sd = new JLabel(Fun.Convert("Simbol za sk dobav")); 
		JLabel l_simbol_sds = new JLabel(Fun.Convert("Simbol za sk dob. za zbirnu temeljnicu")); 
		
	        
        // Four labels are linked to their fields here; the six code labels are not linked.
        l_nivoorg.setLabelFor(w_nivoorg);
        l_siforgj.setLabelFor(w_siforgj);
        l_vlasnik.setLabelFor(w_vlasnik);
        l_nazorgj.setLabelFor(w_nazorgj);
        
        //Add tool tips to the text fields.
        w_nivoorg.setToolTipText(Fun.Convert("Nivo org. jedinice"));
        w_siforgj.setToolTipText(Fun.Convert("[ifra org. jedinice")); 
        w_vlasnik.setToolTipText(Fun.Convert("Vlasnik org. jedinice"));
        w_nazorgj.setToolTipText(Fun.Convert("Naziv org. jedinice")); 
        w_oj_sk.setToolTipText(Fun.Convert("Oj za sk kupaca")); 
        w_simbol_sk.setToolTipText(Fun.Convert("Simbol za sk kupaca")); 
        w_simbol_sks.setToolTipText(Fun.Convert("Simbol za sk kupaca za zbirnu temeljnicu")); 
        w_oj_sd.setToolTipText(Fun.Convert("Oj za sk dobav.")); 
        w_simbol_sd.setToolTipText(Fun.Convert("Simbol za sk dobav")); 
        w_simbol_sds.setToolTipText(Fun.Convert("Simbol za sk dobav za zbirnu temeljnicu")); 

 
        // Column counts set the preferred width in characters: 3 for codes and level, 5 for unit
        // and owner numbers, 15 for the name.
        w_nivoorg.setColumns(3);
        w_siforgj.setColumns(5);
        w_vlasnik.setColumns(5);
        w_nazorgj.setColumns(15);
        w_oj_sk.setColumns(3);
        w_simbol_sk.setColumns(3);
        w_simbol_sks.setColumns(3);
        w_oj_sd.setColumns(3);
        w_simbol_sd.setColumns(3);
        w_simbol_sds.setColumns(3);
        
        // identification fields are read-only
        w_nivoorg.setEditable(false);
        w_siforgj.setEditable(false);
        w_vlasnik.setEditable(false);
        w_naz_nivo.setEditable(false);
        w_naz_vla.setEditable(false);
        w_nazorgj.setEditable(false);
        w_nivoorg.setEnabled(false);
        w_siforgj.setEnabled(false);
        w_vlasnik.setEnabled(false);
        w_naz_nivo.setEnabled(false);
        w_naz_vla.setEnabled(false);
        w_nazorgj.setEnabled(false);       

        // Replaces the initial zeros with the level, unit code and owner from the caller. For
        // example, args[7]="20" shows 20 in w_nivoorg.
        w_nivoorg.setValue(new Integer(Integer.parseInt(args[7])));
        w_siforgj.setValue(new Integer(Integer.parseInt(args[8])));
        w_vlasnik.setValue(new Integer(Integer.parseInt(args[9])));
        // compareTo returns 0 only for equal strings, so the level label is set just when the
        // trimmed level is exactly "10"; for any other level w_naz_nivo stays empty.
        if ( args[7].trim().compareTo("10") == 0 ) { w_naz_nivo.setValue(new String("Poduzeće"));  }
        poruka = new JLabel(" ");
        
		// Both reads share one try block, so a failure in the name query skips the torgjed_sk read
		// and the fields keep their zeros.
		try {
			String sql = "select  nazorgj " +
		             "     from  torgjed " +
		             "      " +
		             " where " +
		             " poduzece =    ?   and  " +
		             " nivoorg =    ?   and  " +
		             " siforgj =    ? " ;

			Fun.MyDebug(sql);
			
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        // The level and unit parameters come from args rather than from the fields; they hold
	        // the same values set just above.
	        stmt_read.setInt(1, Integer.parseInt(w_poduzece));
	        stmt_read.setInt(2, Integer.parseInt(args[7]));
	        stmt_read.setInt(3, Integer.parseInt(args[8]));
		    ResultSet  rs = stmt_read.executeQuery();
		    // With no matching row the name stays " " and the status line shows a red message.
		    if (rs.next()) {
		    	w_nazorgj.setValue(new String(rs.getString("nazorgj")));
			} else {
			   this.poruka.setForeground(Color.red);
			   this.poruka.setText(Fun.Convert("Podaci misterioyno nestali !!!!!")); 
			   w_nazorgj.setEditable(false);        
			}		  
		    rs.close();
		    stmt_read.close();
		    
			 sql = "select     siforgj_sk ,   simbol_sk ,    simbol_sk_sum, siforgj_sd ,   simbol_sd ,    simbol_sd_sum " +
		             "     from  torgjed_sk " +
		             "      " +
		             " where " +
		             " poduzece =    ?   and  " +
		             " siforgj =    ? " ;

				Fun.MyDebug(sql);
	     
				stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				// Uses the field's formatted text, for example "105" for args[8]="105", as the
				// unit key.
				stmt_read.setInt(2, Integer.parseInt(w_siforgj.getText()));
			    rs = stmt_read.executeQuery();
			    // If torgjed_sk has no row for this unit, all six codes stay 0, and a later save
			    // will insert instead of update.
			    if (rs.next()) {
			    	w_oj_sk.setValue(new Integer(Fun.myGetInt(rs, "siforgj_sk" )) ) ;
			    	w_simbol_sk.setValue(new Integer(Fun.myGetInt(rs, "simbol_sk" )) ) ;
			    	w_simbol_sks.setValue(new Integer(Fun.myGetInt(rs, "simbol_sk_sum" )) ) ;
			    	w_oj_sd.setValue(new Integer(Fun.myGetInt(rs, "siforgj_sd" )) ) ;
			    	w_simbol_sd.setValue(new Integer(Fun.myGetInt(rs, "simbol_sd" )) ) ;
			    	w_simbol_sds.setValue(new Integer(Fun.myGetInt(rs, "simbol_sd_sum" )) ) ;
			    	
				} 	 
	   		    rs.close();
			    stmt_read.close();

            } catch(Exception sqle) {
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    		
			    w_nazorgj.setEditable(false);        
            }		
 
			// Must run after w_nivoorg and w_vlasnik hold the values from args, since it reads
			// their text. Its return value is ignored because it reports a missing owner in poruka
			// itself.
			con_vlasnik() ;
	    		
	    		poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    		poruka.setForeground(Color.red);
	    		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

                // Three-column grid: label, value field, then a combo or a name field. Rows 0 to 9
                // hold the data and row 14 holds the status line.
                JPanel textControlsPane = new JPanel();
        		GridBagLayout gridbag = new GridBagLayout();
        		GridBagConstraints c = new GridBagConstraints();

        		textControlsPane.setLayout(gridbag);
        		c.insets.left = 10;
        		c.insets.top  = 2;
        		
        		        		
        		    // One constraints object is reused for every cell.
        		    // GridBagLayout.setConstraints stores a copy, so changing c afterwards does
        		    // not move cells already added.
        		    c.anchor = GridBagConstraints.WEST;
        		    c.fill = GridBagConstraints.NONE;      //reset to default
        		    c.weightx = 0.0;                       //reset to default
        		    c.weighty = 0.0;   
        		    c.gridx = 0;
        		    c.gridy = 0;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(l_nivoorg, c);
        		    textControlsPane.add(l_nivoorg);

        		    c.gridx = 1;
        		    c.gridy = 0;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(w_nivoorg, c);
        		    textControlsPane.add(w_nivoorg);

        		    
                    // The level's name sits to the right of the level number.
                    c.gridx = 2;
        		    c.gridy = 0;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(w_naz_nivo, c);
        		    textControlsPane.add(w_naz_nivo);

        		    c.gridx = 0;
        		    c.gridy = 1;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(l_siforgj, c);
        		    textControlsPane.add(l_siforgj);

        		    c.gridx = 1;
        		    c.gridy = 1;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(w_siforgj, c);
        		    textControlsPane.add(w_siforgj);

        		    
        		    c.gridx = 0;
        		    c.gridy = 2;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(l_vlasnik, c);
        		    textControlsPane.add(l_vlasnik);

        		    
        		    c.gridx = 1;
        		    c.gridy = 2;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(w_vlasnik, c);
        		    textControlsPane.add(w_vlasnik);

                    // The owner's name sits to the right of the owner number.
                    c.gridx = 2;
        		    c.gridy = 2;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(w_naz_vla, c);
        		    textControlsPane.add(w_naz_vla);
 
        		    c.gridx = 0;
        		    c.gridy = 3;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(l_nazorgj, c);
        		    textControlsPane.add(l_nazorgj);
                    
                    c.gridx = 1;
        		    c.gridy = 3;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(w_nazorgj, c);
        		    textControlsPane.add(w_nazorgj);

        		    c.gridx = 0;
        		    c.gridy = 4;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(l_oj_sk, c);
        		    textControlsPane.add(l_oj_sk);

        		    c.gridx = 1;
        		    c.gridy = 4;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(w_oj_sk, c);
        		    textControlsPane.add(w_oj_sk);

        		    // Each code field is followed in column 2 by its combo, built around that
        		    // field.
        		    c.gridx = 2;
        		    c.gridy = 4;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(Corgjed_sk, c);
        		    textControlsPane.add(Corgjed_sk);
        		    
        		    c.gridx = 0;
        		    c.gridy = 5;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(l_simbol_sk, c);
        		    textControlsPane.add(l_simbol_sk);

        		    c.gridx = 1;
        		    c.gridy = 5;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(w_simbol_sk, c);
        		    textControlsPane.add(w_simbol_sk);

        		    c.gridx = 2;
        		    c.gridy = 5;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(Csimbo_skl, c);
        		    textControlsPane.add(Csimbo_skl);
        		    
        		    c.gridx = 0;
        		    c.gridy = 6;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(l_simbol_sks, c);
        		    textControlsPane.add(l_simbol_sks);

        		    c.gridx = 1;
        		    c.gridy = 6;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(w_simbol_sks, c);
        		    textControlsPane.add(w_simbol_sks);

        		    c.gridx = 2;
        		    c.gridy = 6;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(Csimbo_skls, c);
        		    textControlsPane.add(Csimbo_skls);
        		    
        		    c.gridx = 0;
        		    c.gridy = 7;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(l_oj_sd, c);
        		    textControlsPane.add(l_oj_sd);

        		    c.gridx = 1;
        		    c.gridy = 7;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(w_oj_sd, c);
        		    textControlsPane.add(w_oj_sd);

        		    c.gridx = 2;
        		    c.gridy = 7;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(Corgjed_sd, c);
        		    textControlsPane.add(Corgjed_sd);
        		    
        		    c.gridx = 0;
        		    c.gridy = 8;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(l_simbol_sd, c);
        		    textControlsPane.add(l_simbol_sd);

        		    c.gridx = 1;
        		    c.gridy = 8;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(w_simbol_sd, c);
        		    textControlsPane.add(w_simbol_sd);

        		    c.gridx = 2;
        		    c.gridy = 8;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(Csimbol_sd, c);
        		    textControlsPane.add(Csimbol_sd);
        		    
        		    c.gridx = 0;
        		    c.gridy = 9;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(l_simbol_sds, c);
        		    textControlsPane.add(l_simbol_sds);

        		    c.gridx = 1;
        		    c.gridy = 9;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(w_simbol_sds, c);
        		    textControlsPane.add(w_simbol_sds);

        		    c.gridx = 2;
        		    c.gridy = 9;
        		    c.gridwidth = 1;
        		    c.gridheight = 1;
        		    gridbag.setConstraints(Csimbol_sds, c);
        		    textControlsPane.add(Csimbol_sds);

        			// REMAINDER lets the status line span the row. Rows 10 to 13 are empty, and
        			// GridBagLayout gives empty rows no height, so it sits directly under row 9.
        			c.gridwidth = GridBagConstraints.REMAINDER; //end row
                    c.anchor = GridBagConstraints.CENTER;
        		    c.gridx = 0;
        		    c.gridy = 14;
        			gridbag.setConstraints(poruka, c);
         			textControlsPane.add(poruka);

        		    // A titled border with empty text plus 5-pixel padding frames the grid.
        		    textControlsPane.setBorder(
        	                BorderFactory.createCompoundBorder(
        	                                BorderFactory.createTitledBorder(""),
        	                                BorderFactory.createEmptyBorder(5,5,5,5)));
        		    
        		    // Vertical box holding only the grid panel.
        		    JPanel leftPane = new JPanel();
        		    BoxLayout leftBox = 
        		        new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
        		    leftPane.setLayout(leftBox);

	    		    leftPane.add(textControlsPane);
	    			
	    			JPanel p = new JPanel();
	    			
	            	// Mnemonics give Alt+O, Alt+C and Alt+H for the three buttons.
	            	JButton wok = new JButton("OK");
	            	JButton wcancel = new JButton(Fun.Convert("Clear")); 
	            	JButton whelp = new JButton(Fun.Convert("Pomo}")); 

	            	wok.setMnemonic(KeyEvent.VK_O); 
	            	wcancel.setMnemonic(KeyEvent.VK_C); 
	            	whelp.setMnemonic(KeyEvent.VK_H); 

	            	// The save runs only if every check in ctrl_all passes. The parent refresh
	            	// follows whatever mje_orgjed returns, since that result is not checked.
	            	wok.addActionListener(new ActionListener() {
	            	    public void actionPerformed(ActionEvent e) {
	            	    	Li01p05_2.this.poruka.setText(" ");
	            	    	if ( ctrl_all() ) {
	            	    		mje_orgjed() ;  
	            	    		parent.pomrefresh();
	            	    	} 
	            	  }           	    		
	            	 });

	            	// Clear resets the six codes and leaves the status line unchanged.
	            	wcancel.addActionListener(new ActionListener() {
	            	    public void actionPerformed(ActionEvent e) {
	            	    	clear_data() ;
	            	  }           	    		
	            	 });

	            	whelp.addActionListener(new ActionListener() {
	            		public void actionPerformed(ActionEvent event) {
	            			// Fun.run receives one element, the help file path, and any exception
	            			// it throws is only printed.
	            			String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
	            			try {
	            				Fun.run(ppp) ;
	            		    } catch (Exception e) { e.printStackTrace() ; }
	            		}
	            	});

	            	p.add(wok);
	            	p.add(wcancel);
	            	p.add(whelp);

	    		        // LINE_AXIS lays the three buttons out side by side.
	    		        BoxLayout leftBox1 = 
	    		            new BoxLayout(p, BoxLayout.LINE_AXIS);
	    		        p.setLayout(leftBox1);

        			// Stacks the form above the button row and makes that the frame's content.
        			JPanel contentPane = new JPanel();
        		    BoxLayout box = new BoxLayout(contentPane,BoxLayout.PAGE_AXIS);
        		    contentPane.setLayout(box);
        	        contentPane.add(leftPane);
        	        contentPane.add(p);

        	        setContentPane(contentPane);


    }
    
    /**
     * Present because the class implements ActionListener; in this class the frame is not
     * registered as a listener on any component.
     */
    public void actionPerformed(final ActionEvent e) {
    }


	/**
	 * Resets only the OJ and symbol codes, not the identification fields. It always returns true.
	 */
	private boolean clear_data() {
		// Zero is the "not set" value: ctrl_all skips any code whose value is not above 0.
		w_oj_sk.setValue(new Integer(0));
		w_simbol_sk.setValue(new Integer(0));
		w_simbol_sks.setValue(new Integer(0));
		w_oj_sd.setValue(new Integer(0));
		w_simbol_sd.setValue(new Integer(0));
		w_simbol_sds.setValue(new Integer(0));
		return true ;
	}
    
	/**
	 * Looks up the owner's name in torgjed and puts it in w_naz_vla. Returns true if found;
	 * returns false, with a red message, if not found. Also returns false, printing the error
	 * only, if parsing or the query fails.
	 */
	private boolean con_vlasnik() {
		// naziv vlasnika trazi se na nivou nivoorg-10 (za nivo 10 na nivou 10)
        try {
	        // For example, nivoorg 30 searches level 20 and nivoorg 20 searches level 10. Level 10
	        // gives 0, which the next line turns back into 10.
	        int wpom = Integer.parseInt(w_nivoorg.getText())-10 ;
	        if ( wpom == 0 ) { wpom = 10 ; }
		    String sql = "select  *" +
    	                 "     from  torgjed " +
    	                 "      " +
                         " where " +
                         " poduzece =    ?   and  " +
                         " nivoorg =    ?   and  " +
                         " siforgj =    ? " ;

        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        	stmt_read.setInt(2, wpom);
        	stmt_read.setInt(3, Integer.parseInt(w_vlasnik.getText()));
		    ResultSet  rs = stmt_read.executeQuery();
		    if (rs.next()) {
		    	w_naz_vla.setValue(new String(rs.getString("nazorgj")));
			} else	  {
			    this.poruka.setForeground(Color.red);
			    // The level number is added after Fun.Convert, so only the text part is converted.
			    // For owner 7 at level 20 the message ends with "7 ne postoji na nivou 20".
			    this.poruka.setText(Fun.Convert("Vlasnik "+w_vlasnik.getText().trim()+
			                        " ne postoji na nivou ")+wpom);
			 	rs.close(); stmt_read.close() ;  
		    	return false ; 
			}		  
		    rs.close();
		    stmt_read.close();
		    
		    return true ;
        } catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
            return false ;
        } 

	}
	
	/**
	 * Six checks run in a fixed order: customer OJ, customer symbol, customer summary symbol, then
	 * the same three for suppliers. The first failure returns false and later checks do not run. A
	 * code of 0 or below is skipped. OJ codes must exist in torgjed at nivoorg 10; symbols must
	 * exist in tsimbol with kupdob 'K' for customer fields and 'D' for supplier fields.
	 */
	private boolean ctrl_all() {
        // provjera da unesene oj i simboli postoje (0 = nije uneseno)
        try {
            int pom=0;

            // Text that is not a number makes parseInt throw here, and the catch below returns
            // false.
            pom = Integer.parseInt(w_oj_sk.getText()) ; 
            if ( pom > 0 ) {
		    String sql = "select  *" +
    	                 "     from  torgjed " +
    	                 "      " +
                         " where " +
                         " poduzece =    ?   and  " +
                         " nivoorg =   10  "+  "   and  " +
                         " siforgj =    ? " ;

        	Fun.MyDebug(sql);
        	
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        	stmt_read.setInt(2, Integer.parseInt(w_oj_sk.getText()));
		    ResultSet  rs = stmt_read.executeQuery();
		    // Only whether a row exists matters, so the found branch is empty.
		    if (rs.next()) {
			} else	  {
			    this.poruka.setForeground(Color.red);
			    this.poruka.setText(Fun.Convert("Oj za SK kupaca ne postoji !")) ;
			    // A missing code puts focus back on its field so the user can correct it.
			    w_oj_sk.requestFocus();
			 	return false ; 
			}		  
		    rs.close();
		    stmt_read.close();
            } 
        } catch(Exception sqle) {
    		// A read error on an OJ check also puts a red message on the status line; the symbol
    		// checks below only print theirs.
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
			this.poruka.setForeground(Color.red);
			this.poruka.setText(Fun.Convert("Greška kod čitanja oj za SK kupaca !")) ;
            return false ;
        }

       		
        try {
            int pom=0;

            pom = Integer.parseInt(w_simbol_sk.getText()) ; 
            if ( pom > 0 ) {
		    // Only company and symbol are bound as parameters; the customer type 'K' is written
		    // into the SQL text.
		    String sql = "select * from tsimbol where " +
                         "       poduzece = ?" +
                         " and  simbol   = ?" +
                         " and  kupdob   = "+ "'K'" ;

        	Fun.MyDebug(sql);
        	
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        	stmt_read.setInt(2, Integer.parseInt(w_simbol_sk.getText()));
		    ResultSet  rs = stmt_read.executeQuery();
		    if (rs.next()) {  } else
		       { this.poruka.setForeground(Color.red);
		    	this.poruka.setText(Fun.Convert("Simbol ne postoji !! ")) ;
				w_simbol_sk.requestFocus();
				stmt_read.close();
				return false ;
		       }
		    rs.close();
		    stmt_read.close();  
			
            } 
        } catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
            return false ;
        }
        
        
        
        try {
            int pom=0;

            // The summary symbol for customers must also be a 'K' symbol, checked the same way as
            // the single one.
            pom = Integer.parseInt(w_simbol_sks.getText()) ; 
            if ( pom > 0 ) {
		    String sql = "select * from tsimbol where " +
                         "       poduzece = ?" +
                         " and  simbol   = ?" +
                         " and  kupdob   = "+ "'K'" ;

        	Fun.MyDebug(sql);
        	
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        	stmt_read.setInt(2, Integer.parseInt(w_simbol_sks.getText()));
		    ResultSet  rs = stmt_read.executeQuery();
		    if (rs.next()) {  } else
		       { this.poruka.setForeground(Color.red);
		    	this.poruka.setText(Fun.Convert("Simbol ne postoji !! ")) ;
				w_simbol_sks.requestFocus();
				stmt_read.close();
				return false ;
		       }
		    rs.close();
		    stmt_read.close();  
			
            } 
        } catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
            return false ;
        }

        
        try {
            int pom=0;

            // The supplier OJ is checked with the same torgjed query at level 10 as the customer
            // OJ.
            pom = Integer.parseInt(w_oj_sd.getText()) ; 
            if ( pom > 0 ) {
		    String sql = "select  *" +
    	                 "     from  torgjed " +
    	                 "      " +
                         " where " +
                         " poduzece =    ?   and  " +
                         " nivoorg =   10  "+  "   and  " +
                         " siforgj =    ? " ;

        	Fun.MyDebug(sql);
        	
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        	stmt_read.setInt(2, Integer.parseInt(w_oj_sd.getText()));
		    ResultSet  rs = stmt_read.executeQuery();
		    if (rs.next()) {
			} else	  {
			    this.poruka.setForeground(Color.red);
			    this.poruka.setText(Fun.Convert("Oj za SK dobavljača ne postoji !")) ;
			    w_oj_sd.requestFocus();
			 	return false ; 
			}		  
		    rs.close();
		    stmt_read.close();
            } 
        } catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
			this.poruka.setForeground(Color.red);
			this.poruka.setText(Fun.Convert("Greška kod čitanja oj za SK dobavljaca !")) ;
            return false ;
        }
   		
        try {
            int pom=0;

            pom = Integer.parseInt(w_simbol_sd.getText()) ; 
            if ( pom > 0 ) {
		    // Supplier symbols must have kupdob 'D'.
		    String sql = "select * from tsimbol where " +
                         "       poduzece = ?" +
                         " and  simbol   = ?" +
                         " and  kupdob   = "+ "'D'" ;

        	Fun.MyDebug(sql);
        	
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        	stmt_read.setInt(2, Integer.parseInt(w_simbol_sd.getText()));
		    ResultSet  rs = stmt_read.executeQuery();
		    if (rs.next()) {  } else
		       { this.poruka.setForeground(Color.red);
		    	this.poruka.setText(Fun.Convert("Simbol ne postoji !! ")) ;
				w_simbol_sd.requestFocus();
				stmt_read.close();
				return false ;
		       }
		    rs.close();
		    stmt_read.close();  
			
            } 
        } catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
            return false ;
        }
        
        
        
        try {
            int pom=0;

            // The summary symbol for suppliers must also be a 'D' symbol.
            pom = Integer.parseInt(w_simbol_sds.getText()) ; 
            if ( pom > 0 ) {
		    String sql = "select * from tsimbol where " +
                         "       poduzece = ?" +
                         " and  simbol   = ?" +
                         " and  kupdob   = "+ "'D'" ;

        	Fun.MyDebug(sql);
        	
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        	stmt_read.setInt(2, Integer.parseInt(w_simbol_sds.getText()));
		    ResultSet  rs = stmt_read.executeQuery();
		    if (rs.next()) {  } else
		       { this.poruka.setForeground(Color.red);
		    	this.poruka.setText(Fun.Convert("Simbol ne postoji !! ")) ;
				w_simbol_sds.requestFocus();
				stmt_read.close();
				return false ;
		       }
		    rs.close();
		    stmt_read.close();  
			
            } 
        } catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
            return false ;
        }
        

        
        
		// Reached only when every non-zero code was found.
		return true;
	}
	

	/**
	 * Saves the six codes in one transaction. If a torgjed_sk row exists for company and unit it
	 * is updated, otherwise one is inserted, and then the work is committed. Returns false after a
	 * rollback, true after a commit. Auto-commit is switched back on in both cases.
	 */
	private boolean mje_orgjed() {
	
		// dodaje ili mijenja zapis u torgjed_sk, ovisno o tome postoji li vec
		try {
	
		    // With auto-commit off, the insert or update stays uncommitted until commit below or
		    // is undone by rollback.
		    con.setAutoCommit(false);
			
		    String sql = "select  simbol_sk " +
		             "     from  torgjed_sk " +
		             "      " +
		             " where " +
		             " poduzece =    ?   and  " +
		             " siforgj =    ? " ;

			Fun.MyDebug(sql);
     
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_siforgj.getText()));
		    ResultSet  rs = stmt_read.executeQuery();
		    // No row means this unit has no torgjed_sk entry yet, so insert; otherwise update.
		    if (!rs.next()) {
		    	// Throwing turns a false result from the helper into the rollback path. The helper
		    	// has already shown its own error, so the user can see two error dialogs.
		    	if ( !insert_orgjed() ) { throw new Exception("Greska kod dodavanja !!") ;  }
            	this.poruka.setForeground(Color.green.darker());
            	this.poruka.setText(Fun.Convert("Podaci dodani")); 
		    } else  {
		    	if ( !mjenjaj_orgjed() ) { throw new Exception("Greska kod dodavanja !!") ;  }
            	this.poruka.setForeground(Color.green.darker());
            	this.poruka.setText( Fun.Convert("Podaci promijenjeni")); 
	    	}		  
		    rs.close();
		    stmt_read.close();
	    
		    // Commit comes only after both paths succeed and the read statement is closed.
		    con.commit();
			
      } catch (Exception sqle) {
 	    	
        	// Rollback, restoring auto-commit and the error message all share one try, and any
        	// exception inside it is swallowed.
        	try {   con.rollback(); 

        	con.setAutoCommit(true);
         	 System.out.println("rollback");

		     Greska(sqle.getLocalizedMessage());}
        	catch (Exception e ) {} 
        	return false;
        }
		// Auto-commit goes back on after a successful commit so later statements on the shared
		// connection commit by themselves.
		try {
	    	con.setAutoCommit(true);
        } catch (Exception e ) {}

	return true;
  }  

	/**
	 * Inserts one torgjed_sk row, with its eight values bound in column order: company, unit, then
	 * the six codes. It does not commit, since it runs inside mje_orgjed's transaction. Any
	 * exception, including a parse failure, is shown through Greska and returns false.
	 */
	private boolean insert_orgjed() {
	   
		try {
	 		 PreparedStatement stmt = con.prepareStatement("insert into torgjed_sk (  poduzece,      siforgj ,      siforgj_sk ,   simbol_sk ,    simbol_sk_sum, siforgj_sd ,   simbol_sd ,    simbol_sd_sum ) values(  ?,?,?,?,?,?,?,?" +" ) ");
			 stmt.setInt(   1, Integer.parseInt(w_poduzece) );    
			 stmt.setInt(   2, Integer.parseInt(w_siforgj.getText()) );
			 stmt.setInt(   3, Integer.parseInt(w_oj_sk.getText()) );
			 stmt.setInt(   4, Integer.parseInt(w_simbol_sk.getText()) );
			 stmt.setInt(   5, Integer.parseInt(w_simbol_sks.getText()) );
			 stmt.setInt(   6, Integer.parseInt(w_oj_sd.getText()) );
			 stmt.setInt(   7, Integer.parseInt(w_simbol_sd.getText()) );
			 stmt.setInt(   8, Integer.parseInt(w_simbol_sds.getText()) );

			 Fun.MyDebug(stmt.toString());
			    
			 stmt.executeUpdate() ;  
			 stmt.close();
			 return true;
			 
	   } catch (Exception sqle) {
	 	Greska(sqle.getLocalizedMessage());
		return false;
	
      }     
	} 	
	
    /**
     * Updates the six code columns of the row keyed by company and unit. Parameters 1 to 6 are the
     * new values and 7 to 8 are the keys. The affected-row count is discarded, because mje_orgjed
     * calls this only after finding the row. Errors go through Greska and return false.
     */
    private boolean mjenjaj_orgjed() {
	   
		try {
	 		 PreparedStatement stmt = con.prepareStatement(
	 		                           "update torgjed_sk  set  " +
	 				          " siforgj_sk     =  ? , " +
	 				          " simbol_sk      =  ? , " +   
	 				          " simbol_sk_sum  =  ? , " +   
	 				          " siforgj_sd     =  ? , " +
	 				          " simbol_sd      =  ? , " +   
	 				          " simbol_sd_sum  =  ?  " +   
	 				          "   where poduzece = ? "+
	 				          "   and  siforgj = ?"
	 				          );
			 stmt.setInt(   1, Integer.parseInt(w_oj_sk.getText()) );
			 stmt.setInt(   2, Integer.parseInt(w_simbol_sk.getText()) );
			 stmt.setInt(   3, Integer.parseInt(w_simbol_sks.getText()) );
			 stmt.setInt(   4, Integer.parseInt(w_oj_sd.getText()) );
			 stmt.setInt(   5, Integer.parseInt(w_simbol_sd.getText()) );
			 stmt.setInt(   6, Integer.parseInt(w_simbol_sds.getText()) );
			 stmt.setInt(   7, Integer.parseInt(w_poduzece) );
			 stmt.setInt(   8, Integer.parseInt(w_siforgj.getText()) );

			 Fun.MyDebug(stmt.toString());
			    
			 stmt.executeUpdate() ;  
			 stmt.close();
			 return true;
			 
	   } catch (Exception sqle) {
	 	Greska(sqle.getLocalizedMessage());
		return false;
	
       }     
	}
    
	/**
	 * Passes the message to Fun.ErrDialog with this frame as the first argument.
	 */
	private void Greska(String errmsg) {
  		Fun.ErrDialog(f1,errmsg) ;
		
	}	
	
    /**
     * The JVM entry point takes only String[], so this two-argument version must be called by code
     * that has the parent frame. Any constructor exception, such as too few args, a non-numeric
     * args[7..9] or a mask ParseException, is printed, and no frame is shown.
     */
    public static void main(String args[],Li01p05 prnt) {

    	try {
           Li01p05_2 frm = new Li01p05_2(args, prnt) ; 
           frm.setVisible(true);

    	} catch(Exception e) {
    		e.printStackTrace() ;
    		System.out.println("Error in main") ;
    	}

    }
}
