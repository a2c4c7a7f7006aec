/*
 * A Swing window that edits one existing row of the torgjeds table. It reads connection settings
 * through IniXml and opens one JDBC connection. It loads the row keyed by company, level (args[7])
 * and code (args[8]), and also looks up the owner's name one level up. It shows the name, account,
 * address and post fields for editing. OK writes those four columns back in one transaction and
 * then asks the parent list window to refresh. Citaj_poreze stores a row count in wbrojac, and the
 * arrays filled by Puni_poreze and Puni_poreze1 must be sized from that count first.
 */
package hr.obradex.li.li01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_ComboS;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * The constructor builds every field and listener; the listeners later read and write the same
 * instance fields and the shared connection con.
 */
public class Li01p12_2 extends MyJFrame implements java.awt.event.ActionListener {
  	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public  String w_prghelp      = "Li01p12_2";
	public  String helpDirectory  = "";
	public  String databaseDirectory= "";
        public  String sNameOfPdf="";
        public  String acrobatpath="";
    	public  String pdfDirectory  = "";
    
	/**
	 * These four are read from IniXml.opcije with "N/A" as the default, and the constructor uses
	 * them once to load the driver and open con.
	 */
	public  String dbDriver       = "";
	public  String dbUrl          = "";
	public  String dbUser         = "";
	public  String dbPassword     = "";
	/**
	 * Opened once in the constructor and closed when the window closes. If opening fails it stays
	 * null, and every later query throws into its own catch block.
	 */
	public Connection con;
	/**
	 * Filled from args[0] to args[6]; w_poduzece (trimmed) is the company key bound as the first
	 * parameter of every query here.
	 */
	public  String      w_poduzece = "0";
	public	String      w_nivo     = "0";
	public	String      w_skladiste= "0";
	public	String      w_trgovina = "0";
	public	String      w_godina   = "0";
	public	String      w_status   = "0";
	public	String      w_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";
	public Torgjed_ComboS  Corgjed;
	public JComboBox  poreziCombo = new JComboBox();
	public JFormattedTextField w_nivoorg     ;
	public JFormattedTextField w_siforgj     ;
	public JFormattedTextField w_vlasnik     ;
	public JFormattedTextField w_nazorgj     ;
	public JFormattedTextField w_racziro     ;
	public JFormattedTextField w_adrorg      ;
    	public JFormattedTextField w_posta      ;
 	public JFormattedTextField w_naz_nivo      ;
    	public JFormattedTextField w_naz_vla      ;
        /**
         * Row count written by Citaj_poreze; the fill loops run from 1 to wbrojac, so the arrays
         * they write must have length wbrojac + 1.
         */
        public int wbrojac = 0        ;
   	/**
   	 * Level whose rows feed the combo lists: 0 at construction, and the org level minus 10 after
   	 * the code field loses focus.
   	 */
   	public int p_nivoorg    = 0        ;
	/**
	 * Parallel arrays: porezi[i] is the display text and sporezi[i] the code (column 3) of the
	 * same row. Index 0 holds the placeholder " Izaberi oj." with code "0".
	 */
	public String porezi[];
	public String sporezi[];
	/**
	 * Always the same object as this; passed as the owner of error dialogs.
	 */
	public Li01p12_2 f1;
        /**
         * List window whose pomrefresh() is called after each OK press.
         */
        public Li01p12 parent;  
	DefaultTableModel _model = new DefaultTableModel();
    /**
     * Expects args[0..6] as session values, args[7] the org level, args[8] the org code and
     * args[9] the owner code. MaskFormatter can throw ParseException; a non-numeric args[7..9]
     * throws NumberFormatException out of the constructor.
     */
    public Li01p12_2(String []args,Li01p12 prnt )   throws ParseException { 
           super.setTitle("Mijenjanje org. jedinice");
            f1=this;
            parent = prnt;
            setSize (750, 300);
            hr.obradex.util.Fun.center(this);
		w_poduzece = args[0].trim();
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];


	// A failure to load settings is only printed; the reads below still run with "N/A" as each
	// default.
	try {
  		IniXml.IniXml();
  		}   
        catch (Exception ep)
        {
        	ep.printStackTrace();
    	}
	helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
         databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
     	dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
     	dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
    	dbUser = IniXml.opcije.get( "dbUser", "N/A" );
    	dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );


        try{
        String databaseDriverName = dbDriver ;
        // Loads the driver class by name before asking DriverManager for a connection. Any failure
        // is printed and leaves con null.
        Class.forName (databaseDriverName).newInstance();
        con = DriverManager.getConnection (dbUrl,dbUser , dbPassword);
        }  
        catch (Exception sqle)
        {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }

    	addWindowListener(new WindowAdapter() {
    		public void windowClosing( WindowEvent e ) {
    			// Exceptions from close are ignored, including the NullPointerException thrown
    			// when con was never opened.
    			try {con.close();} catch (Exception e1) {}
	        }
    	});

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);


		// A '*' in a MaskFormatter mask accepts any character, so these fields hold text of
		// exactly 40, 30 or 25 characters.
		MaskFormatter mf_naziv40 = new MaskFormatter("****************************************");
		MaskFormatter mf_naziv30 = new MaskFormatter("******************************");

		MaskFormatter mf_naziv25 = new MaskFormatter("*************************");

		// Integer patterns without grouping, so a value such as 1234 shows as "1234" and parses
		// back from the field text.
		DecimalFormat f_nivoorg = new DecimalFormat("#0");
		DecimalFormat f_sifra   = new DecimalFormat("###0");

		w_nivoorg = new JFormattedTextField(f_nivoorg); 
		w_siforgj = new JFormattedTextField(f_sifra); 
		w_vlasnik = new JFormattedTextField(f_sifra); 
		w_nazorgj = new JFormattedTextField(mf_naziv40); 
		w_racziro = new JFormattedTextField(mf_naziv30); 
		w_adrorg  = new JFormattedTextField(mf_naziv25); 
		w_posta   = new JFormattedTextField(mf_naziv25); 
  		w_naz_nivo= new JFormattedTextField(mf_naziv25); 
  		w_naz_vla = new JFormattedTextField(mf_naziv25); 

		w_nivoorg.setValue(new Integer(0));
		w_siforgj.setValue(new Integer(0));
		w_vlasnik.setValue(new Integer(0));
		w_nazorgj.setValue(new String(" "));
		w_racziro.setValue(new String(" "));
		w_adrorg.setValue(new String(" "));
		w_posta.setValue(new String(" "));

 		// Example: with 3 rows at level 0, Citaj_poreze sets wbrojac to 3 and returns 4, so both
 		// arrays get length 4 and index 0 is the placeholder.
 		p_nivoorg        = Integer.parseInt(w_nivoorg.getText());
		porezi = new String[Citaj_poreze(w_poduzece,p_nivoorg)];
		sporezi = new String[wbrojac + 1];
		Puni_poreze(porezi,sporezi,w_poduzece,p_nivoorg);
        	poreziCombo = new JComboBox(porezi);
		poreziCombo.setEditable(false);
		poreziCombo.setMaximumRowCount(15);
		// Selecting index pp1 copies sporezi[pp1] into the owner field; the placeholder at index 0
		// sets it to 0. Integer.valueOf needs that entry to be numeric text.
		poreziCombo.addActionListener(new ActionListener(){
		public void actionPerformed (ActionEvent e)
		{
			int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
                        w_vlasnik.setValue(Integer.valueOf(sporezi[pp1]));
		}
		});
          	poreziCombo.setActionCommand ("Izaberi porez");

		JLabel l_nivoorg = new JLabel(Fun.Convert("Nivo org.  "));
		JLabel l_siforgj = new JLabel(Fun.Convert("[ifra org. "));
		JLabel l_vlasnik = new JLabel(Fun.Convert("[ifra vlasnika"));
		JLabel l_nazorgj = new JLabel(Fun.Convert("Naziv org. jedinice"));
		JLabel l_racziro = new JLabel(Fun.Convert("\u017diro ra\u010dun "));
		JLabel l_adrorg  = new JLabel(Fun.Convert("Adresa"));
		JLabel l_posta   = new JLabel(Fun.Convert("Po{ta"));

		l_nivoorg.setLabelFor(w_nivoorg);
		l_siforgj.setLabelFor(w_siforgj);
		l_vlasnik.setLabelFor(w_vlasnik);
		l_nazorgj.setLabelFor(w_nazorgj);
		l_racziro.setLabelFor(w_racziro);
		l_adrorg.setLabelFor(w_adrorg);
		l_posta.setLabelFor (w_posta);

		w_nivoorg.setToolTipText(Fun.Convert("Nivo org. jedinice"));
		w_siforgj.setToolTipText(Fun.Convert("[ifra org. jedinice"));
		w_vlasnik.setToolTipText(Fun.Convert("Vlasnik org. jedinice"));
		w_nazorgj.setToolTipText(Fun.Convert("Naziv org. jedinice"));
		w_racziro.setToolTipText(Fun.Convert("\u017diro ra\u010dun"));
		w_adrorg.setToolTipText(Fun.Convert("Adresa"));
		w_posta.setToolTipText(Fun.Convert("Posta"));
		// Column counts set preferred widths in characters, not limits on input length.
		w_nivoorg.setColumns (3);
		w_siforgj.setColumns (5);
		w_vlasnik.setColumns (5);
		w_nazorgj.setColumns (15);
		w_racziro.setColumns (15);
		w_adrorg.setColumns (15);
		w_posta.setColumns (15);
		// Level, code and owner are the row key or derived from it and stay read-only. The UPDATE
		// in mje_orgjed writes only name, account, address and post.
		w_nivoorg.setEditable(false);
		w_siforgj.setEditable(false);
		w_vlasnik.setEditable(false);
		w_naz_nivo.setEditable(false);
		w_naz_vla.setEditable(false);

		// Replaces the initial zeros with the row being edited; parseInt rejects surrounding
		// spaces.
		w_nivoorg.setValue(new Integer(Integer.parseInt(args[7])));
		w_siforgj.setValue(new Integer(Integer.parseInt(args[8])));
		w_vlasnik.setValue(new Integer(Integer.parseInt(args[9])));
  		// Maps level codes 10, 20, 30, 40 and 50 to a level name; any other level leaves
  		// w_naz_nivo empty.
  		if (args[7].trim().compareTo("10") == 0)
		w_naz_nivo.setValue(new String("Poduze\u0107e"));
  		if (args[7].trim().compareTo("20") == 0)
    		w_naz_nivo.setValue(new String("Sektor"));
  		if (args[7].trim().compareTo("30") == 0)
    		w_naz_nivo.setValue(new String("Radna jedinica"));
  		if (args[7].trim().compareTo("40") == 0)
    		w_naz_nivo.setValue(new String("Obra\u010dunska jedinica"));
  		if (args[7].trim().compareTo("50") == 0)
    		w_naz_nivo.setValue(new String("Mjesto tro\u0161ka"));

                // Status line: red for errors, green after a successful update in mje_orgjed.
                poruka    = new JLabel(" ");; 
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground (Color.red);
    		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 

                   // Loads the row by company, level and code, binding the key values as strings.
                   // If no row matches, the four editable fields are locked; OK would then update
                   // no row and report an error.
                   try {
		    String sql = "select  *	" +
	    	    "	  from  torgjeds " +
	    	    "	 where poduzece =    ? " +
	    	    "	   and  nivoorg =    ? " +
	    	    "	   and  siforgj =    ? " ;

                    PreparedStatement stmt_read  = con.prepareStatement(sql);
                    stmt_read.setString(1, w_poduzece);
                    stmt_read.setString(2, args[7].trim());
                    stmt_read.setString(3, args[8].trim());
                    ResultSet rs = stmt_read.executeQuery();
                    if ( rs.next() )  {
			// A null column makes new String throw; that lands in the catch below and locks the
			// fields the same way.
			w_nazorgj.setValue(new String(rs.getString("nazorgj")));
			w_racziro.setValue(new String(rs.getString("racziro")));
			w_adrorg.setValue(new String(rs.getString("adrorg")));
			w_posta.setValue(new String(rs.getString("posta")));
                    }
		    else {
				poruka.setForeground (Color.red);
				poruka.setText (Fun.Convert("Podaci misterioyno nestali !!!!!"));
				w_nazorgj.setEditable(false);
				w_racziro.setEditable(false);
				w_adrorg.setEditable(false);
				w_posta.setEditable(false);
                    	}
                    rs.close();
	            stmt_read.close();


                    }  

        	catch (Exception sqle)
        	{
       		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
			w_nazorgj.setEditable(false);
			w_racziro.setEditable(false);
			w_adrorg.setEditable(false);
			w_posta.setEditable(false);
		}

		// Fills the owner's name; its boolean result is ignored because it reports a missing owner
		// through poruka itself.
		con_vlasnik();

		// On focus loss, the combo data is rebuilt for the level ten below the org's level; for
		// example, level 30 lists level-20 rows. New arrays replace porezi and sporezi, and
		// Puni_poreze1 also appends each row to poreziCombo.
		w_siforgj.addFocusListener(new FocusAdapter(){
		public void focusLost(FocusEvent e)
		{
 			p_nivoorg = Integer.parseInt(w_nivoorg.getText()) - 10;
			porezi = new String[Citaj_poreze(w_poduzece,p_nivoorg)];
			sporezi = new String[wbrojac +1];
			Puni_poreze1(porezi,sporezi,w_poduzece,p_nivoorg);
		}
		});
                               


    	// Labels go in grid column 0, fields in column 1 and derived names in column 2. One
    	// constraints object c is reused throughout, which works because setConstraints stores a
    	// copy.
    	JPanel textControlsPane = new JPanel();
     	GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 10;
        c.insets.top  = 2;
        textControlsPane.setLayout(gridbag);

     	c.anchor  = GridBagConstraints.WEST;
        c.fill    = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                          //reset to default
        c.weighty = 0.0;                          //reset to default

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (l_nivoorg , c);
        textControlsPane.add (l_nivoorg);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (w_nivoorg, c);
        textControlsPane.add (w_nivoorg);
  
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (w_naz_nivo, c);
        textControlsPane.add (w_naz_nivo);
  
      
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (l_siforgj , c);
        textControlsPane.add (l_siforgj);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (w_siforgj, c);
        textControlsPane.add (w_siforgj);
 
 

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (l_vlasnik, c);
        textControlsPane.add (l_vlasnik);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (w_vlasnik, c);
        textControlsPane.add (w_vlasnik);
         
         
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (w_naz_vla, c);
        textControlsPane.add (w_naz_vla);

         
 

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (l_nazorgj , c);
        textControlsPane.add (l_nazorgj);
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (w_nazorgj, c);
        textControlsPane.add (w_nazorgj);
 
    	            
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (l_racziro , c);
        textControlsPane.add (l_racziro);
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (w_racziro, c);
        textControlsPane.add (w_racziro);
 
                        
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (l_adrorg , c);
        textControlsPane.add (l_adrorg);
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (w_adrorg, c);
        textControlsPane.add (w_adrorg);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (l_posta , c);
        textControlsPane.add (l_posta);
        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints (w_posta, c);
        textControlsPane.add (w_posta);
         
 

	// The status line spans the rest of the row and is centred. Its gridy of 14 places it below
	// the last field row, and the empty rows between take no height.
	c.gridwidth   = GridBagConstraints.REMAINDER; //end row
  	c.anchor  = GridBagConstraints.CENTER;
	c.gridx = 0;
    	c.gridy = 14;
    	gridbag.setConstraints(poruka, c);
    	textControlsPane.add(poruka);
                        
         textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));



    	// Stacks the form panel above the button row.
    	JPanel leftPane = new JPanel ();
    	BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
                        
        leftPane.add(textControlsPane);
    	JPanel buttonPane = new JPanel();
                        
    	JButton wok     = new JButton("OK");
    	JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
    	wok.setMnemonic(KeyEvent.VK_O);               
    	wcancel.setMnemonic(KeyEvent.VK_C);               
        whelp.setMnemonic(KeyEvent.VK_H);               
        // Clears the old message before updating. The parent is refreshed whether or not
        // mje_orgjed succeeded, since its result is not checked.
        wok.addActionListener(new java.awt.event.ActionListener() {

    		public void actionPerformed(java.awt.event.ActionEvent e) {
                        poruka.setText(" ");
                        mje_orgjed();
                        parent.pomrefresh();
     	}});
    	// Resets the form fields to zero or blank; it does not touch the two derived name fields
    	// or the database.
    	wcancel.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			clear_data();
         	}
    	});

        // Passes the help PDF path as a one-element array to Fun.run; failures are only printed.
        whelp.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            
            String[] pppp = { helpDirectory+"/"+w_prghelp+".pdf" };
            
            try {
                hr.obradex.util.Fun.run(pppp);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        });
                        
        buttonPane.add (wok);
        buttonPane.add (wcancel);
        buttonPane.add (whelp);
    	BoxLayout leftBox1 = new BoxLayout (buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(leftBox1);
                        
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(buttonPane);
    	setContentPane(contentPane);
	}
      public void actionPerformed(ActionEvent e) {
      
   }
	/**
	 * Restores the same initial values the constructor sets; it always returns true.
	 */
	private boolean clear_data () {
		w_nivoorg.setValue(new Integer(0));
		w_siforgj.setValue(new Integer(0));
		w_vlasnik.setValue(new Integer(0));
		w_nazorgj.setValue(new String(" "));
		w_racziro.setValue(new String(" "));
		w_adrorg.setValue(new String(" "));
		w_posta.setValue(new String(" "));
   	return true;
    
    }
	/**
	 * Looks up the owner's name one level above the org. Example: level 30 searches level 20;
	 * level 10 gives 0, which is mapped back to 10. Returns false and leaves the owner name
	 * unchanged if no row matches or any exception occurs.
	 */
	private boolean con_vlasnik () {
       try {
              int wpom = Integer.parseInt(w_nivoorg.getText()) - 10;
              if (wpom == 0) wpom = 10;;
              String sql = "select  *	" +
              "	  from  torgjeds " +
              "	 where poduzece =    ? " +
              "	   and  nivoorg =    ? " +
              "	   and  siforgj =    ? " ;

              PreparedStatement stmt_read  = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece);
              stmt_read.setInt(2, wpom);
              stmt_read.setString(3, w_vlasnik.getText().trim());
              ResultSet rs = stmt_read.executeQuery();
              if ( rs.next() )  {
                w_naz_vla.setValue(new String(rs.getString("nazorgj")));
               }
               else {
                    poruka.setForeground (Color.red);
                    // The message names the owner code and the level searched.
                    poruka.setText (Fun.Convert("Vlasnik " + w_vlasnik.getText().trim() + " ne postoji na nivou ") + wpom);
                    rs.close();
                    stmt_read.close();
                    return false;
                    }
              rs.close();
              stmt_read.close();

              }  

        	catch (Exception sqle) {
       		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
	        return false;
                }
	        return true;
    }
    /**
     * Updates the four editable columns for the row keyed by company, level and code, with
     * autocommit off. An update count of 0 is thrown as an SQLException, so a missing row takes
     * the same rollback-and-dialog path as a database error.
     */
    private boolean mje_orgjed() {
     try{
          con.setAutoCommit (false);
          PreparedStatement stmt =con.prepareStatement("update torgjeds  set nazorgj  =  ? " +
           ",   racziro  =  ? " +
           ",    adrorg  =  ? " +
           ",     posta  =  ? " +
           "   " +
           "   where poduzece = ? " +
           "   and  nivoorg = ? " +
           "   and  siforgj = ? " );
      stmt.setString(1, w_nazorgj.getText());
      stmt.setString(2, w_racziro.getText());
      stmt.setString(3, w_adrorg.getText());
      stmt.setString(4, w_posta.getText());
      stmt.setString(5, w_poduzece);
      // Key values come from the read-only field text, trimmed, and are bound as strings like the
      // load query in the constructor.
      stmt.setString(6, w_nivoorg.getText().trim());
      stmt.setString(7, w_siforgj.getText().trim());
      int n = stmt.executeUpdate();
      stmt.close();
      if (n == 0) throw new java.sql.SQLException("Podaci nisu promijenjeni");
      poruka.setForeground (Color.green.darker());
      poruka.setText ("Podaci promijenjeni");
      // Commit happens only after the success message is set; an exception before it skips both
      // the commit and the green message.
      con.commit();
             }
              catch (Exception sqle) {
                // Rollback comes first, then autocommit is restored and the error dialog is shown.
                // If rollback itself throws, the rest is skipped and no dialog appears; false is
                // returned either way.
                try {
                con.rollback();
                con.setAutoCommit (true);
                System.out.println("rollback");  
                Greska(sqle.getLocalizedMessage());
               	return false;
                   }
                 catch (Exception sqlee) { }
                return false;
                 } 
	  	// On success autocommit is restored here, since the catch path did it separately.
	  	try {con.setAutoCommit (true);} catch (Exception eee) { }
        return true;
    }
 
       /**
        * Shows errmsg in a modal error dialog owned by this window through Fun.ErrDialog.
        */
       private void Greska (String errmsg) {
              Fun.ErrDialog (f1, errmsg);
		return;
	}
        /**
         * Counts rows for the company and level and stores the count in wbrojac. It returns count
         * + 1 to leave room for the placeholder; a count of 0 returns 1. On failure wbrojac keeps
         * its previous value.
         */
        public int Citaj_poreze(String poduzece  ,int p_nivoorg           ) {

        	 try {
		       String sql_count = "select count(*) from torgjeds where  poduzece = ? " + 
 		       "   and   nivoorg = ? " ;
                       PreparedStatement stmt_count  = con.prepareStatement(sql_count);
                       stmt_count.setString(1, poduzece);
                       stmt_count.setInt(2, p_nivoorg);
                       ResultSet rs1 = stmt_count.executeQuery();
		       // A count query returns exactly one row, so next() is not checked.
		       rs1.next();
                       wbrojac = rs1.getInt(1);
                       rs1.close();
		       stmt_count.close();

                   }  
        	 catch (Exception sqle) {
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
		}


		return this.wbrojac + 1;
	}


	/**
	 * Fills index 0 with the placeholder, then up to wbrojac rows ordered by their first three
	 * columns. Each entry is column 3 (code) plus " - " plus column 5, cut to 50 characters. If
	 * fewer rows arrive than were counted, the loop stops early and the remaining entries stay
	 * null.
	 */
	public void Puni_poreze(String porezi[],String sporezi[],String poduzece  ,int p_nivoorg           )
	{
                int i = 0        ;        
	        try {
		    String sql =   "select * from torgjeds  " + 
    		     " where  poduzece = ? " +
                     "   and   nivoorg = ? " +
  		 " order by 1,2,3 ";

                    PreparedStatement stmt_read  = con.prepareStatement(sql);
                    stmt_read.setString(1, poduzece);
                    stmt_read.setInt(2, p_nivoorg);
                    ResultSet rs = stmt_read.executeQuery();
 		     i = 0;
                     sporezi[0] = "0";
	             porezi[0] = " Izaberi oj." ;
             // Runs i from 1 to wbrojac, which fits arrays of length wbrojac + 1 only if they were
             // sized from the latest Citaj_poreze call.
             for (i=1; i < wbrojac + 1; i++) {
                   if (!rs.next() ) break;
                     sporezi[i] = rs.getString(3);
                     porezi[i] = rs.getString(3).trim() + " - " + rs.getString(5).trim();
		     if (porezi[i].length() > 50) 
		     porezi[i] = porezi[i].substring(0,50);
                     }
                 rs.close();
                 stmt_read.close();
		return;
                }  
        	 catch (Exception sqle) {
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
	        }


	 }
	/**
	 * Same fill as Puni_poreze, but each fetched row, not the placeholder, is also appended to
	 * poreziCombo through makeObj.
	 */
	public void Puni_poreze1(String porezi[],String sporezi[],String poduzece  ,int p_nivoorg           )
	{
                int i = 0        ;        
	        try {
		    String sql =   "select * from torgjeds  " + 
    		     " where  poduzece = ? " +
                     "   and   nivoorg = ? " +
  		 " order by 1,2,3 ";

                    PreparedStatement stmt_read  = con.prepareStatement(sql);
                    stmt_read.setString(1, poduzece);
                    stmt_read.setInt(2, p_nivoorg);
                    ResultSet rs = stmt_read.executeQuery();
 		     i = 0;
                     sporezi[0] = "0";
	             porezi[0] = " Izaberi oj." ;
             for (i=1; i < wbrojac + 1; i++) {
                   if (!rs.next() ) break;
                     sporezi[i] = rs.getString(3);
                     porezi[i] = rs.getString(3).trim() + " - " + rs.getString(5).trim();
		     if (porezi[i].length() > 50) 
		     porezi[i] = porezi[i].substring(0,50);
                     poreziCombo.addItem (makeObj(porezi[i]));
                     }
                 rs.close();
                 stmt_read.close();
		return;
                }  
        	 catch (Exception sqle) {
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
	        }


	 }
	 /**
	  * Wraps the text in an object whose toString returns it, so the combo shows the text.
	  * Wrappers compare by identity, so two items with the same text remain separate entries.
	  */
	 private Object makeObj(final String item)  {
	     return new Object() { public String toString() { return item; } };
	 }
   
    /**
     * The extra parameter means the JVM cannot use this as a program entry point; callers pass the
     * argument array and the parent window. Construction errors are printed.
     */
    public static void main(String []args, Li01p12 prnt)
    {
        try{
                    Li01p12_2 frm = new Li01p12_2(args,prnt);
                    frm.setVisible(true);
            }

        catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
    }
}
