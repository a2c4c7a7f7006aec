/*
 * Shows a parameter form for a recapitulation report and passes the entered ranges to Mp54p01_7 as
 * string arguments. main builds a hidden instance whose main_1 loads settings through IniXml,
 * opens a JDBC connection, reads a per-company flag from table tchk and then builds the visible
 * form with that flag in args[8]. The constructor lays out date, partner, transaction-type,
 * amount, Z-number and payment-type ranges, and adds a warehouse range only when the flag is 1.
 * The print button copies the fields' current text into a 27-slot array, and closing the window
 * closes the connection held by the hidden instance.
 */
package hr.obradex.mpvp.mp54p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Plays two roles: one instance opens the database and reads the warehouse flag in main_1, and
 * another instance created there is the visible form. The two share no instance fields, so values
 * such as con live only on the first.
 */
public class Mp54p01_11 extends MyJFrame implements ActionListener {
	
	/**
	 * Base name of the help PDF; the help button appends .pdf to it under helpDirectory.
	 */
	public String w_prghelp="Mp54p01_11";
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf = "";
	public String acrobatpath ="";
	public String pdfDirectory="";
	/**
	 * Connection settings are read in the constructor and again in main_1, but only main_1 uses
	 * them, to open con.
	 */
	public String dbDriver ="";
	public String dbUrl    ="";
	public String dbUser   ="";
	public String dbPassword="";
	/**
	 * Opened in main_1 and closed by the window listener registered there. It is null if the
	 * connection attempt failed, and then read_chk and that listener catch the resulting
	 * exception.
	 */
	public Connection con;
	public String naziv_cjenika ="";
	public String dateFormat = "dd/MM/yyyy"; 
	/**
	 * The visible form that main_1 builds while running on the hidden instance.
	 */
	public JFrame frame;
	
	/**
	 * Startup parameters copied from args[0] to args[6]; the print action forwards them unchanged
	 * as par[0] to par[6], with p_operater in slot 6. p_trgovina must parse as an integer because
	 * it seeds both warehouse fields.
	 */
	public String p_poduzece="0";
 	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String w_filter="";
 	/**
 	 * Red status line under the fields; the print action blanks it after a report run returns
 	 * normally.
 	 */
 	protected JLabel poruka;
 
	
	public String werrmsg=" ";
	/**
	 * Range fields: each from/to pair starts wide open so an untouched form selects everything,
	 * for example transaction types 0 to 9999 and amounts -9999999.00 to 9999999.00.
	 */
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpromod ; 
	public JFormattedTextField w_sifpromdo ;
	/**
	 * Combos paired with the from/to transaction-type fields, created with the company code from
	 * args[0].
	 */
	public TvrpromMpi_Combo Csifpromod ; 
	public TvrpromMpi_Combo Csifpromdo ;
	public JFormattedTextField w_iznosod ; 
	public JFormattedTextField w_iznosdo ;
	public JFormattedTextField w_sifplacod ; 
	public JFormattedTextField w_sifplacdo ;
	public JFormattedTextField w_zod;
	public JFormattedTextField w_zdo;
	/**
	 * Combo paired with w_sifpart and created with the company code.
	 */
	public Tpartner_Combo Csifpart ;
	public static JComponent p_artikal ;
	/**
	 * A value of 1 adds the warehouse range row to the form, and any other value leaves it out. It
	 * is set from args[8] in the constructor and from table tchk in read_chk.
	 */
	public int w_dali_skladiste=0;
	public JCheckBox b_donos;
  
	
	/**
	 * args must hold at least seven entries. Indexes 0 to 6 are read directly, and index 8, if
	 * present and numeric, is the warehouse flag; otherwise the flag is 0.
	 */
	public Mp54p01_11(String[] args) {
		 
		super.setTitle("Rekapitulacija ra\u010Duna");
		// Indexes 0 to 6 must exist, or the constructor throws before any widget is built.
		p_poduzece = args[0];   
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		 try {
	        	
			 // A configuration load failure is only printed, and construction continues to the
			 // lookups below.
			 IniXml.IniXml()  ;       		  
		    } catch (Exception ep) {
				ep.printStackTrace();								
					    
			}
		 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		 // This pattern drives both date fields, so their text, and the text handed to the report,
		 // follow it.
		 dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		 
		 sNameOfPdf =    pdfDirectory + naziv_cjenika+".pdf"; 
		 // args[8] tells whether the warehouse range is shown (1 = yes)
		 try{
			   // A short args array makes args[8] throw, and non-numeric text makes parseInt fail;
			   // both cases land in the catch and give 0, so the warehouse row stays hidden.
			   w_dali_skladiste = Integer.parseInt(args[8]);
			  }
			 catch (Exception sqle) { w_dali_skladiste = 0 ;}	
		   // Create and set up the content pane.
		 DecimalFormat f_sifpart = new DecimalFormat("#####0");    
		 DecimalFormat f_sifskla = new DecimalFormat("###0");   
		 DecimalFormat f_sifprom = new DecimalFormat("###0");   
		 DecimalFormat f_iznos = new DecimalFormat("#######0.00");   
		  
		 w_sifpart = new JFormattedTextField(f_sifpart);
		 w_sifsklaod = new JFormattedTextField(f_sifskla);
		 w_sifsklado = new JFormattedTextField(f_sifskla);
		 w_datumod = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		 w_datumdo = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		 
		 w_sifpromod = new JFormattedTextField(f_sifprom);
		 w_sifpromdo = new JFormattedTextField(f_sifprom);
		 
		 w_sifplacod = new JFormattedTextField(f_sifprom);
		 w_sifplacdo = new JFormattedTextField(f_sifprom);
		 
		 w_iznosod = new JFormattedTextField(f_iznos);
		 w_iznosdo = new JFormattedTextField(f_iznos);
		 
		 w_sifpart.setValue(new Integer(0));
		 // Both warehouse bounds start at the current shop code, so the default range is that
		 // single warehouse. A non-numeric p_trgovina throws NumberFormatException here, and
		 // nothing catches it.
		 w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));
		 w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));
		 // Both dates default to the moment of construction, so the default date range is the
		 // current day.
		 w_datumod.setValue(new Date());
		 w_datumdo.setValue(new Date());
		 w_sifpromod.setValue(new Integer(0));
		 w_sifpromdo.setValue(new Integer(9999));
		 w_iznosod.setValue(new Double(-9999999.00));
		 w_iznosdo.setValue(new Double(9999999.00));
		 w_sifplacod.setValue(new Integer(0));
		 w_sifplacdo.setValue(new Integer(9999));
		 w_iznosod.setHorizontalAlignment(JFormattedTextField.RIGHT);
		 w_iznosdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
		 w_sifplacod.setHorizontalAlignment(JFormattedTextField.RIGHT);
		 w_sifplacdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
		 
		 // The combos are built after their fields have default values, and each is handed the
		 // field it pairs with.
		 Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		 Csifpromod = new TvrpromMpi_Combo(w_sifpromod, 15,args[0]);
		 Csifpromdo = new TvrpromMpi_Combo(w_sifpromdo, 15,args[0]);
		 
		 b_donos = new JCheckBox();
	     JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
	     b_donosLabel.setLabelFor(b_donos);
	     b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
	     b_donos.setSelected(false);
		 
		 
	     JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		 JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladi\u0161ta "));
		 JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladi\u0161ta"));
		 JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		 JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		 JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		 JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		 JLabel w_iznosodLabel = new JLabel(Fun.Convert("Od "));
		 JLabel w_iznosdoLabel = new JLabel(Fun.Convert("Do "));
		 JLabel l_sifplacod =new JLabel(Fun.Convert("Od pla\u0107anja"));
		 JLabel l_sifplacdo =new JLabel(Fun.Convert("Od "));
		 
		 w_sifpartLabel.setLabelFor(w_sifpart);
		 w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		 w_sifskladoLabel.setLabelFor(w_sifsklado);
		 w_datumodLabel.setLabelFor(w_datumod);
		 w_datumdoLabel.setLabelFor(w_datumdo);
		 w_sifpromodLabel.setLabelFor(w_sifpromod);
		 w_sifpromdoLabel.setLabelFor(w_sifpromdo);
				 
		 w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca "));
		 w_sifsklaod.setToolTipText(Fun.Convert("Od skladi\u0161ta "));
		 w_sifsklado.setToolTipText(Fun.Convert("Do skladi\u0161ta "));
		 w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		 w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		 w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
	     w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
	     w_sifplacod.setToolTipText(Fun.Convert("Od vrste pla\u0107anja"));
	     w_sifplacdo.setToolTipText(Fun.Convert("Do vrste pla\u0107anja"));
	     
		 // Column counts set only preferred widths; they do not limit how many characters can be
		 // typed.
		 w_sifpart.setColumns(4);
		 w_sifsklaod.setColumns(3); 
		 w_sifsklado.setColumns(3);
		 w_datumod.setColumns(6); 
		 w_datumdo.setColumns(6);
		 w_sifpromod.setColumns(3); 
		 w_sifpromdo.setColumns(3);
		 w_iznosod.setColumns(8); 
		 w_iznosdo.setColumns(8);
		 w_sifplacod.setColumns(3); 
		 w_sifplacdo.setColumns(3);
		 
		 // Z-number range, 0 to 999999 by default, with its own integer pattern.
		 DecimalFormat f_zod = new DecimalFormat("#####0");    
		 w_zod = new JFormattedTextField(f_zod);
		 w_zod.setValue(new Integer(0));
		 JLabel l_zod =new JLabel(Fun.Convert("Od z-a"));
  	   
    	 w_zod.setToolTipText(Fun.Convert("Od z-a"));
    	 w_zod.setColumns(6);
		 
    	 DecimalFormat f_zdo = new DecimalFormat("#####0");    
		 w_zdo = new JFormattedTextField(f_zdo);
		 w_zdo.setValue(new Integer(999999));
		 JLabel l_zdo =new JLabel(Fun.Convert(" do "));
  	   
    	 w_zdo.setToolTipText(Fun.Convert("do z-a"));
    	 w_zdo.setColumns(6);
    	 
		
		// The blank-filled text gives the label a preferred width before any message is set.
		poruka = new JLabel(            "                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);   
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	
		JPanel textControlsPane = new JPanel();
		
		// One GridBagConstraints object is reused for every cell. setConstraints stores a copy, so
		// each cell keeps the values set just before its own call.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// The left and top insets of 5 apply to every cell, because later code changes only grid
		// position, span and, for the message, the anchor.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		
		c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0 ;
        c.insets.top = 5; 
        // Row 1 holds the warehouse range only when the flag is 1. GridBagLayout gives an empty
        // row no height, so the form closes up when that row is left out.
        if (w_dali_skladiste == 1)
        {
        	c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; 
        	gridbag.setConstraints(w_sifsklaodLabel, c);	      
        	textControlsPane.add(w_sifsklaodLabel);
        	c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; 
    		gridbag.setConstraints(w_sifsklaod, c);	    	
    		textControlsPane.add(w_sifsklaod);
        	
    		c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; 
   	        gridbag.setConstraints(w_sifskladoLabel, c);	      
   	        textControlsPane.add(w_sifskladoLabel);
   	        c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; 
   		    gridbag.setConstraints(w_sifsklado, c);	    	
   	        textControlsPane.add(w_sifsklado);
        }
        
        c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; 
   	        gridbag.setConstraints(w_datumodLabel, c);	      
   	        textControlsPane.add(w_datumodLabel);
        	c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; 
    		gridbag.setConstraints(w_datumod, c);	    	
    	    textControlsPane.add(w_datumod);
        	
    		c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; 
   	        gridbag.setConstraints(w_datumdoLabel, c);	      
   	        textControlsPane.add(w_datumdoLabel);
   	        c.gridx = 3; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; 
   		    gridbag.setConstraints(w_datumdo, c);	    	
   	        textControlsPane.add(w_datumdo);
        
      
           	c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; 
   	        gridbag.setConstraints(w_sifpartLabel, c);	      
   	        textControlsPane.add(w_sifpartLabel);
        	
        	c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; 
    		gridbag.setConstraints( w_sifpart,c);	    	
    	    textControlsPane.add(w_sifpart);
        	
    	    c.gridx = 2; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; 
		    gridbag.setConstraints( Csifpart,c);	    	
	        textControlsPane.add(Csifpart);
        
    	    
    	    // The transaction-type row uses six columns: from field, its combo, the to label, the
    	    // to field and its combo. These set the column widths that the rows below share.
    	    c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; 
   	        gridbag.setConstraints(w_sifpromodLabel, c);	      
   	        textControlsPane.add(w_sifpromodLabel);
        	c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; 
    		gridbag.setConstraints(w_sifpromod, c);	    	
    	    textControlsPane.add(w_sifpromod);
        	
    	    c.gridx = 2; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; 
   		    gridbag.setConstraints(Csifpromod, c);	    	
   	        textControlsPane.add(Csifpromod);
    		
   		    c.gridx = 3; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; 
   		    gridbag.setConstraints(w_sifpromdoLabel, c);	      
   	        textControlsPane.add(w_sifpromdoLabel);
   	        c.gridx = 4; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; 
   		    gridbag.setConstraints(w_sifpromdo, c);	    	
   	        textControlsPane.add(w_sifpromdo);
   	        
   	     c.gridx = 5; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; 
   	     gridbag.setConstraints(Csifpromdo, c);	    	
	         textControlsPane.add(Csifpromdo);
         
    
        // The amount, Z-number and payment rows skip column 2, so their to label and field line up
        // under columns 3 and 4 of the transaction-type row.
        c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; 
        	        gridbag.setConstraints(w_iznosodLabel, c);	      
        	        textControlsPane.add(w_iznosodLabel);
                	c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; 
                	gridbag.setConstraints(w_iznosod, c);	    	
                	textControlsPane.add(w_iznosod);
        	
        	        c.gridx = 3; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; 
        		    gridbag.setConstraints(w_iznosdoLabel, c);	      
        	        textControlsPane.add(w_iznosdoLabel);
        	        c.gridx = 4; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; 
        		    gridbag.setConstraints(w_iznosdo, c);	    	
        	        textControlsPane.add(w_iznosdo);
               
        	       	c.gridx = 0; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1; 
        	        gridbag.setConstraints(l_zod, c);	      
        	        textControlsPane.add(l_zod);
                	
                	c.gridx = 1; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1; 
                	gridbag.setConstraints( w_zod,c);	    	
                	textControlsPane.add(w_zod);
        	        
                	c.gridx = 3; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1; 
            		    gridbag.setConstraints(l_zdo, c);	      
            	        textControlsPane.add(l_zdo);
            	        c.gridx = 4; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1; 
            		    gridbag.setConstraints(w_zdo, c);	    	
            	        textControlsPane.add(w_zdo);
            
            c.gridx = 0; c.gridy = 10; c.gridwidth = 1; c.gridheight = 1; 
            gridbag.setConstraints(l_sifplacod, c);	      
            textControlsPane.add(l_sifplacod);
    	
    	c.gridx = 1; c.gridy = 10; c.gridwidth = 1; c.gridheight = 1; 
    	gridbag.setConstraints( w_sifplacod, c);	    	
        textControlsPane.add(w_sifplacod);
   	
   	    
   	    c.gridx = 3; c.gridy = 10; c.gridwidth = 1; c.gridheight = 1; 
	    gridbag.setConstraints(l_sifplacdo, c);	      
        textControlsPane.add(l_sifplacdo);
    		
	    c.gridx = 4; c.gridy = 10; c.gridwidth = 1; c.gridheight = 1; 
	    gridbag.setConstraints( w_sifplacdo, c);	    	
        textControlsPane.add( w_sifplacdo);
         
                // REMAINDER makes the message span the rest of row 13, and CENTER replaces the
                // WEST anchor used for every field.
                c.gridwidth = GridBagConstraints.REMAINDER; //last
                c.anchor = GridBagConstraints.CENTER;
                c.gridx = 0; c.gridy = 13; 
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
		 JButton wcancel  = new JButton(Fun.Convert("Clear"));
		 JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));
		 JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
		 
	     whelp.setMnemonic(KeyEvent.VK_H);
	     wstampa1.setMnemonic(KeyEvent.VK_P);
		 
		 wcancel.addActionListener(new ActionListener() {
	           public void actionPerformed(ActionEvent e) {
	           }
         }
		 );
		 // Builds the help path as helpDirectory, a slash, then Mp54p01_11.pdf, and passes it to
		 // Fun.run in a one-element array; any failure is only printed.
		 whelp.addActionListener(new ActionListener() {
	           public void actionPerformed(ActionEvent event) {

				 String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
					
		 			try {
		 				Fun.run(ppp);
		 			} catch (Exception e) {
		 				e.printStackTrace();
		 			}
	           }		            
         }
		 );
		 // Builds the report arguments from the form and runs Mp54p01_7 in this process.
		 wstampa1.addActionListener(new ActionListener() {
		 	 	
 	        public void actionPerformed(ActionEvent e) {
		        
 			// The array has 27 slots; slots 0 to 20 are filled below and slots 21 to 26 stay empty
 			// strings.
 			String[] par ={"","","","","","","","","","","","","","","",""	,"","","","","","","","","","",""};
          	
 			par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;
 			// par[6] is reassigned inside the try, so Mp54p01_7 receives p_operater in that slot
 			// rather than the value set here.
 			par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;par[6]="Mp54p01_1";
 						    	           	                                                                                  
          	 try {
 	        	par[6]= p_operater;
 	        
 	    	
 	    	// getText passes each field's text as displayed, including an edit not yet committed,
 	    	// in that field's own format, for example 0 and 9999 for untouched transaction types.
 	    	par[7]= w_datumod.getText();
 	    	par[8]= w_datumdo.getText();
 	    	par[9]= w_sifsklaod.getText();
         	par[10]= w_sifsklado.getText();
         	// Slots 11 and 12 both take the one partner code, so the report's partner range covers
         	// that single code; its default is 0.
         	par[11]= w_sifpart.getText();
         	par[12]= w_sifpart.getText();
         	par[13]= w_sifpromod.getText();
         	par[14]= w_sifpromdo.getText();
         	par[15]= w_iznosod.getText();
         	par[16]= w_iznosdo.getText();
         	par[17]= w_zod.getText();
         	par[18]= w_zdo.getText();
         	par[19]= w_sifplacod.getText();
         	par[20]= w_sifplacdo.getText();
         
         	  
              // par goes to Mp54p01_7's main. Only a normal return reaches the message reset
              // below; an exception is printed and leaves the message as it was.
              Mp54p01_7 myprg = new Mp54p01_7();
              myprg.main(par);
                poruka.setForeground(Color.red);  
                poruka.setText(Fun.Convert(" ")); 
   	        	
          } catch (Exception ep) {
			ep.printStackTrace();								
				    
		}
 	            
			}
		}
		 );
		 p.add(wstampa1);
		 p.add(whelp);
		 BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		 p.setLayout(leftBox1);
		 
		 JPanel contentPane = new JPanel();
		 BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		 contentPane.setLayout(box);
					
		 contentPane.add (leftPane);
		
		 contentPane.add (p);
		 // The form panel sits above the button row, stacked vertically.
		 setContentPane (contentPane);
	    
	}
 
	/**
	 * Has an empty body; the buttons use their own listeners.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	 /**
	  * Runs on the hidden instance from main. It reloads settings, opens con, reads the warehouse
	  * flag, then builds and shows the form with that flag in args[8]. args needs at least seven
	  * entries, and args[3] must be numeric for the form's constructor.
	  */
	 public void main_1(String[] args) {
		  
		 p_poduzece = args[0];   
		 p_nivo = args[1];
		 p_skladiste = args[2];
		 p_trgovina = args[3];
		 p_godina = args[4];
		 p_status = args[5];
		 p_operater = args[6];
		 
		 try {
	        	
			 IniXml.IniXml()  ;       		  
		    } catch (Exception ep) {
				ep.printStackTrace();								
					    
			}
		 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		 dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		 
		 sNameOfPdf =    pdfDirectory + naziv_cjenika+".pdf"; 
		 
		 try {
			  
				String databaseDriverName;
				String url;
				// load the configured JDBC driver
				databaseDriverName = dbDriver;
				// Loading the driver class named in the configuration lets DriverManager find it
				// for the URL below. Any failure here or in getConnection leaves con null and is
				// only printed.
				Class.forName(databaseDriverName).newInstance();
				// connect to database
				url = dbUrl;
				String userID = dbUser;
				String password = dbPassword;
				con = DriverManager.getConnection(url, userID, password);
 		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// read_chk needs con. After a failed connection it throws inside its own try, and the flag
		// keeps the value the constructor parsed for this instance.
		read_chk();
		// args is widened to nine slots when shorter; the value is 0 unless tchk returned a
		// status.
		if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
		// The flag written here is whatever read_chk left: a tchk status, or, when there is no row
		// or the query failed, the value parsed from the incoming args[8] when main built this
		// instance.
		args[8]=new Integer(w_dali_skladiste).toString() ;
		// The visible form is a second instance; its constructor reloads the configuration and
		// reads the flag back from args[8].
		frame = new Mp54p01_11(args);
		 // The listener belongs to this instance, so it closes this instance's con rather than a
		 // field of the form. A null con throws, and the catch handles it.
		 frame.addWindowListener(new WindowAdapter() {
 
			public void windowClosing(WindowEvent e) {
				try { 
					
				  con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The form gets a fixed size of 800 by 320 pixels and is centred by Fun.center before it
		// is made visible.
		frame.setSize(800, 320);
		Fun.center(frame);
		frame.setVisible(true);
		 
	}
	
	// reads from tchk whether the warehouse range is shown on the form
	private boolean read_chk() {

		// p_poduzece is trimmed and parsed, so it enters the SQL as a number. Non-numeric text
		// throws before the query runs, the catch handles it, and the flag stays unchanged.
		try{
           String sql = "select status from tchk where  poduzece     = "+Integer.parseInt(p_poduzece.trim())+
                                        " and program  = 'Mp54p01_1' "+
                                        " order by redni";
          
           
           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);
        
           // Only the first row counts, which with order by redni is the row with the lowest
           // redni. With no rows, the flag keeps its value.
           if (rs.next()) {
		               
        	   w_dali_skladiste  = Fun.myGetInt(rs, "status") ;       
		       
           }
           rs.close();
		   stmt_read.close();
	   }
	      
		catch (Exception sqle) {
			sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }    
         
         // Returns true even when the query failed, so a caller cannot tell whether the flag was
         // read.
         return true;		

	}
	
	 /**
	  * The instance created here only runs main_1 and is never shown. main_1 builds the visible
	  * frame.
	  */
	 public static void main(String[] args) {
		 
		 // Building m already requires args 0 to 6 and a numeric args[3]; a failure here stops
		 // before any connection is opened.
		 Mp54p01_11 m= new Mp54p01_11(args);
		 // main_1 runs on m, so m owns the connection and the window listener, while the form it
		 // shows is another instance.
		 m.main_1(args);
		 
	 }
	
}
