/*
 * A Swing form gathers the parameters for a stock card report and hands them as a string array to
 * Vp01p04_23. Static main builds one instance, then calls main_1 on it, which reloads settings
 * from IniXml, opens a JDBC connection, builds and shows a second instance from the same
 * arguments, and closes that connection when the shown window closes. The constructor reads
 * settings, sets default field values and lays the fields out in a GridBagLayout. The static
 * p_artikal is filled when the article field loses focus, and the Artikli button passes it on to
 * Mp25p01_art.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp01p04_22 extends MyJFrame  implements ActionListener{
	// Global variables definition   
    public String w_prghelp = "Vp01p04_22";
    public String helpDirectory = "";          // zbog IniXml-a
    public String databaseDirectory = "";      // zbog IniXml-a
    /**
     * Full PDF path, built in the constructor and in main_1 from pdfDirectory and naziv_cjenika.
     */
    public String sNameOfPdf ="";
    public String acrobatpath="";
    public String pdfDirectory = "";
    public String dbDriver = "";  // zbog IniXml-a
    public String dbUrl = "";     // zbog IniXml-a 
    public String dbUser = "";    // zbog IniXml-a
    public String dbPassword = "";// zbog IniXml-a
    public Connection con;
    /**
     * Base name of the PDF file built into sNameOfPdf.
     */
    public String naziv_cjenika="Rekapitulacija primki";
    public String dateFormat = "dd/MM/yyyy";   // zbog IniXml-a
    
    public JFrame frame;
// Input parammeters    
    public String p_poduzece="0", p_nivo="0", p_skladiste="0", p_trgovina="0", p_godina="0";
    public String p_status="0", p_operater="";

    /**
     * Default message text; setting it to a red message marks an input error, and setting it to
     * blanks clears the message.
     */
    public String w_filter="";
    protected JLabel poruka;
    public String werrmsg = " ";  
    // varijable za ekrane
    public JFormattedTextField  w_sifart;
    public JFormattedTextField  w_datumod;
    public JFormattedTextField  w_datumdo;
    public JFormattedTextField  w_sifskla;
    public JFormattedTextField  w_sifpart;
    public Tskladis_Combo Csifskla; // combobox imena skladista
    public Tpartner_Combo Csifpart; // combobox imena partnera
    public final JButton wartikli;
    public JCheckBox b_donos; 
    public JCheckBox b_vise_godina; 

    /**
     * Static, so all instances share it; it stays null until an article field in some instance
     * first loses focus.
     */
    public static JComponent p_artikal;
//******************************** Constructor 

    public  Vp01p04_22(String[] args) 
    { super();
		setTitle("Robna kartica - DUGA-prosje\u010dne cjene");
		// args must hold at least seven entries, or this indexing throws
		// ArrayIndexOutOfBoundsException before the window exists.
		this.p_poduzece = args[0];
		this.p_nivo= args[1];
		this.p_skladiste= args[2];
		this.p_trgovina= args[3];
		this.p_godina= args[4];
		this.p_status= args[5];
		this.p_operater= args[6];
    	// A failed settings load is only printed; the lookups below then fall back to their given
    	// defaults.
    	try { IniXml.IniXml();}catch (Exception ep) { ep.printStackTrace();}  
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");   		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");   		
 		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");   		
 		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
 		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");   		
		// No separator is inserted here, so pdfDirectory is used as a plain prefix of the file
		// name.
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

		// These patterns have no grouping or decimals, so the fields show and return plain integer
		// digits, which the print handler later parses.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");

		this.w_sifart = new JFormattedTextField(f_sifart);
		// Both date fields use the configured dateFormat, so their text reaches the report in that
		// same format.
		this.w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		this.w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		this.w_sifskla = new JFormattedTextField(f_sifskla);
		this.w_sifpart = new JFormattedTextField(f_sifpart);
		this.b_donos  = new JCheckBox();
		this.b_vise_godina  = new JCheckBox();
		JLabel l_vise_godina   = new JLabel(Fun.Convert("Kroz vi\u0161e godina "));
		b_vise_godina.setToolTipText ( Fun.Convert("Da li da \u0161tampa kroz vi\u0161e godina a ne samo iz teku\u0107e ? ") );

//		 stavljanje in it vrijednosti
		this.w_sifart.setValue(new Integer(0)); 
		this.w_datumod.setValue(new Date()); 
		this.w_datumdo.setValue(new Date()); 
		this.w_sifskla.setValue(new Integer(0)); 
		this.w_sifpart.setValue(new Integer(0)); 
		
//      postavi datum do na tekući datum
		this.w_datumdo.setValue(new Date()); 
		 
//      postavi datum od na prvi dan tekuće godine
		java.util.GregorianCalendar dod = new java.util.GregorianCalendar(); 
		// Starts from today's date, then sets day 1 and month 0, keeping the year and the time of
		// day; for example 15 March becomes 1 January of the same year.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(dod.DATE,1);
		dod.set(dod.MONTH,0);
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		this.w_datumod.setValue(odset); 
		 
		JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));
		JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Skladi\u0161te "));
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za partnera "));

		w_sifartLabel.setLabelFor(w_sifart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		b_donosLabel.setLabelFor(b_donos);
		w_sifsklaLabel.setLabelFor(w_sifskla);

		// The company argument must parse as an integer here, or the constructor throws
		// NumberFormatException; each combo is given the code field it is paired with.
		this.Csifskla = new Tskladis_Combo( w_sifskla,15,Integer.parseInt(p_poduzece)); // combobox imena skladista
		this.Csifpart = new Tpartner_Combo( w_sifpart,15,p_poduzece); // combobox imena partnera  

        w_sifart.setToolTipText ( Fun.Convert("[ifra artikla za koju se prikazuju podaci") );
        w_datumod.setToolTipText ( Fun.Convert("Datum od kojeg se lista ") );
        w_datumdo.setToolTipText ( Fun.Convert("Datum do kojeg se lista ") );
        b_donos.setToolTipText ( Fun.Convert("Da li da od}tampa donos na pocetku stranice ") );
        w_sifskla.setToolTipText ( Fun.Convert("\u0160ifra skladi\u0161ta za koje se lista ") );
        w_sifpart.setToolTipText ( Fun.Convert("[ifra partnera za kojeg se prikazuju podaci") );
        Csifpart.setToolTipText ( Fun.Convert("Izaberi partnera od kojeg je nabavljena roba") );
        
//      postavi skladište prema odabranom skladištu
        this.w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste))); 
        
        w_sifart.setColumns(5);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifskla.setColumns(6);
        w_sifpart.setColumns(5);
        // With b_donos selected first and both boxes in one ButtonGroup, exactly one of the two
        // options is always selected, because a group does not let its selected member be cleared.
        b_donos.setSelected(true);
        
        javax.swing.ButtonGroup g_buton = new javax.swing.ButtonGroup();
        g_buton.add(b_donos);
        g_buton.add(b_vise_godina);
        
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red); 
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	     // The field is published to the static p_artikal on focus loss, so the Artikli handler
	     // can pass this field to Mp25p01_art.
	     w_sifart.addFocusListener(
	                new FocusAdapter() {
	                    public void focusLost(FocusEvent e) {
	                    	p_artikal = w_sifart;
	                    }
	                }
	            );
        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();

        // One constraints object is reused for every cell; the insets of 10 set here apply to all
        // cells, and each block overwrites only the grid values.
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 10;
        c.insets.top = 10;

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;   //reset to default
        c.weightx = 0.0;             //reset to default
        c.weighty = 0.0;             //reset to default
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartLabel, c);
        textControlsPane.add(w_sifartLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifart, c);
        textControlsPane.add(w_sifart);

        c.gridx = 0;
        // Rows jump from 0 to 2; the empty row 1 takes no height in GridBagLayout.
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
       	textControlsPane.add(w_datumdoLabel);
       	
      	c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsklaLabel, c);
       	textControlsPane.add(w_sifsklaLabel);
       	
      	c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifskla, c);
        textControlsPane.add(w_sifskla);
        
      	c.gridx = 2;
        c.gridy = 3;
        // The combo spans columns 2 and 3, so it lines up under the date-to label and field.
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifskla, c);
        textControlsPane.add(Csifskla);
       	
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartLabel, c);
       	textControlsPane.add(w_sifpartLabel);
       	
      	c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);
        
      	c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);
        
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_donosLabel, c);
       	textControlsPane.add(b_donosLabel);
       	
      	c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_donos, c);
        textControlsPane.add(b_donos);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_vise_godina, c);
       	textControlsPane.add(l_vise_godina);
       	
      	c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_vise_godina, c);
        textControlsPane.add(b_vise_godina);

      	// REMAINDER with gridx 0 makes the message label fill row 7, and CENTER puts its text in
      	// the middle.
      	c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 7;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
       	
       	   	
        // An empty titled border plus a 5-pixel padding frames the whole field grid.
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
 
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
      	JPanel p = new JPanel(); 
      	wartikli = new JButton("Artikli");
      	JButton wcancel= new JButton(Fun.Convert("Clear"));
      	JButton whelp  = new JButton(Fun.Convert("Pomo}"));
      	JButton wstampa1   = new JButton(Fun.Convert("\u0160tampa"));

      	whelp.setMnemonic(KeyEvent.VK_H);

      	wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1  .setMnemonic(KeyEvent.VK_P);
		// Validates the article code and, if it is valid, launches the report with the collected
		// parameters.
		wstampa1    .addActionListener(new ActionListener() { 
			      public void actionPerformed(ActionEvent e) {
			    	    // Slots 0–13 are filled below: 0–5 session values, 6 operator, 7 article,
			    	    // 8 warehouse, 9–10 date texts, 11 and 13 option flags as "1" or "0", and
			    	    // 12 partner; slots 14–17 stay empty.
			    	    String par[]={"","","","","","","","","","","","","","","","","",""};
			    	    par[0]=p_poduzece;
			    	    par[1]=p_nivo;
			    	    par[2]=p_skladiste;
			    	    par[3]=p_trgovina;
			    	    par[4]=p_godina;
			    	    par[5]=p_status;
			    	    par[6]="Vp01p04_16";
			    	 try{   	    
			    	    par[6]=p_operater;
			    	    par[7]=w_sifart.getText();
			    	    par[8]=w_sifskla.getText();
			    	    par[9]=w_datumod.getText();
			    	    par[10]=w_datumdo.getText();
			    	    if (b_donos.isSelected()) par[11]="1"; else par[11]="0";
			    	    par[12]=w_sifpart.getText();
			    	    if (b_vise_godina.isSelected()) par[13]="1"; else par[13]="0";
	    			    // An empty or non-numeric article text throws here; the catch below only
	    			    // prints the error, so the message label keeps its old text.
	    			    int pom_art = Integer.parseInt(w_sifart.getText().trim());
	    			    // For example, "1234" starts the report and clears the message, while "0"
	    			    // returns focus to the field and shows the required-field message.
	    			    if (pom_art > 0 ) {
			    	    Vp01p04_23 myprg = new Vp01p04_23();
			    	    myprg.main(par);
	    		  	    poruka.setForeground(Color.red);
	    		  	    poruka.setText(Fun.Convert("   "));
	    			    } else {
			    	    w_sifart.requestFocus();
	    		  	    poruka.setForeground(Color.red);
	    		  	    poruka.setText(Fun.Convert("Unos \u0161ifre artikla je obavezan !! "));
			    	    }
			    	 } catch (Exception ep) { ep.printStackTrace();}
			      }
		    }
			);	
	      // Opens Mp25p01_art with session values, "0" in slots 7 and 8, and the shared article
	      // field.
	      wartikli.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		    	    String par[]={"","","","","","","","",""};
		    	    par[0]=p_poduzece;
		    	    par[1]=p_nivo;
		    	    par[2]=p_skladiste;
		    	    par[3]=p_skladiste;
		    	    par[4]=p_godina;
		    	    par[5]=p_status;
		    	    par[6]="Mp30p01_1";
		    	 try{   	    
		    		par[6]=p_operater;
		    		par[7]="0";
		    		par[8]="0";
		    	    new Mp25p01_art(par,p_artikal);
		    	  	Mp25p01_art.main(par,p_artikal);
		    	  	poruka.setForeground(Color.red);
		    	  	poruka.setText(Fun.Convert(" "));
		    	 } catch (Exception ep) { ep.printStackTrace();}
		      }
	      }
		    );
	      wcancel .addActionListener(new ActionListener() { 
		    	            public void actionPerformed(ActionEvent e) {}} );
	      whelp.addActionListener(new ActionListener() {
	    	        public void actionPerformed(ActionEvent e) {
	    	        	String[] ppp= new String[1];
	    	        	// The help path is helpDirectory, a slash, then the program name with a
	    	        	// .pdf suffix, passed to Fun.run as a one-element array.
	    	        	ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
	    	    	 try{ 
	    	    	    Fun.run(ppp); 
	    	    	 }
	    	    	 catch (Exception e2) {  e2.printStackTrace(); }
	    	        }
		    });
	      	p.add(wartikli);
	      	p.add(whelp);
	      	p.add(wstampa1);
	      	
            // LINE_AXIS puts the three added buttons side by side; setting the layout after the
            // adds still works because BoxLayout lays out at display time.
            BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
            p.setLayout(leftBox1);
 
            //Put everything together
            JPanel contentPane = new JPanel();
            // PAGE_AXIS stacks the field grid above the button row.
            BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
            contentPane.setLayout(box);
            contentPane.add(leftPane);
            contentPane.add(p);
            setContentPane(contentPane);		
    } // ******************************* Kraj *************** 
//******************************** action
	public void actionPerformed(ActionEvent e) {
	    }
// ************************************************ MAIN    	
    public void main_1(String[] args) {
	    	// Repeats the argument copy from the constructor on this instance, which main_1 then
	    	// uses for the connection.
	    	this.p_poduzece = args[0];
			this.p_nivo= args[1];
			this.p_skladiste= args[2];
			this.p_trgovina= args[3];
			this.p_godina= args[4];
			this.p_status= args[5];
			this.p_operater= args[6];
	    	//********************       podaci iz IniXml     
	    	try { IniXml.IniXml();}catch (Exception ep) { ep.printStackTrace();}
	        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");   		
	        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");   		
	 		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");   		
	 		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	 		// Only main_1 reads the database settings; the constructor leaves them empty.
	 		dbDriver = IniXml.opcije.get("dbDriver","N/A");
	 		dbUrl = IniXml.opcije.get("dbUrl","N/A");
	 		dbUser = IniXml.opcije.get("dbUser","N/A");
	 		dbPassword = IniXml.opcije.get("dbPassword","N/A");
	 		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		try {
		    // Load the driver so it can be accessed 
		    String databaseDriverName = dbDriver;
		    // A failure in loading the driver or connecting is only printed, and con then stays
		    // unset.
		    Class.forName(databaseDriverName).newInstance(); 
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		// The window shown is this new instance, not the one main_1 runs on; that outer instance
		// keeps the connection.
		frame = new Vp01p04_22(args);
	
		// Closing the shown window closes the outer instance's connection; if none was opened, the
		// resulting exception is caught and printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try{ 
					con.close(); 
				} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
			}
		});
		// The window is sized and passed to Fun.center before it is made visible.
		frame.setSize(600,300);
		Fun.center(frame);
		frame.setVisible(true);
	    }
//***********************************************************

    public static void main(String[] args) {
		// The constructor already builds the full form here; main_1 then adds the connection and
		// the visible window.
		Vp01p04_22 m = new Vp01p04_22(args);
		m.main_1(args);
    }
//**********************************************************
}
//************************************* end
