/*
 * Builds a Swing filter window for a report, showing the title "Rekapitulacija poreza za promet".
 * The user sets from–to ranges for article, tax code, goods group, date, till and Z number, and
 * the Print button passes them on to Mp35p01_26 as one string array. The seven session values from
 * the command-line array (company, level, warehouse, shop, year, status, operator) are kept in
 * fields and copied to the front of every array handed to other programs. Configuration is read
 * from IniXml.opcije both in the constructor and in main_1. main calls main_1, which opens a JDBC
 * connection, creates the frame that is shown, and closes that connection when the window closes.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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
 * Rekapitulacija poreza za promet
*/

public class Mp35p01_16 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
	 */
	public String w_prghelp ="Mp35p01_16";
	public String helpDirectory="";
	public String databaseDirectory="";      
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory="";  
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public Connection con;    // nova konekcija
	/**
	 * Joined with pdfDirectory to form sNameOfPdf.
	 */
	public String naziv_cjenika="Rekapitulacija primki";
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Session parameters taken from args[0]..args[6]; each keeps "0" (or "" for the operator)
	 * until the constructor or main_1 overwrites it.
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
	 * Status line under the form; the button handlers reset it to blank text after a successful
	 * call.
	 */
	protected JLabel poruka;
	public String werrmsg=" ";

	public JFormattedTextField    w_sifartod;
	public JFormattedTextField    w_sifartdo;
	public JFormattedTextField    w_sifporod;
	public JFormattedTextField    w_sifpordo;
	public JFormattedTextField    w_robod;
	public JFormattedTextField    w_robdo;

	public JFormattedTextField    w_datumod;
	public JFormattedTextField    w_datumdo;
	public JFormattedTextField    w_odkase;
	public JFormattedTextField    w_dokase;
	public JFormattedTextField    w_odz;
	public JFormattedTextField    w_doz;

	public final JButton       wartikli ;
	
	public Tporez_Combo        Csifporod;
	public Tporez_Combo        Csifpordo;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;

	public JCheckBox b_sifart, b_nazart;

	// article field that last lost focus; the article picker fills it in
	public static JComponent p_artikal;

	/**
	 * Needs args with at least seven elements, indexes 0 to 6, or an
	 * ArrayIndexOutOfBoundsException is thrown. If IniXml fails to load, the exception is only
	 * printed and construction goes on to read the options anyway.
	 */
	public Mp35p01_16 (String[] args){
        super.setTitle("Rekapitulacija poreza za promet");
		try { 
		 	IniXml.IniXml(); 
		 }
		catch(Exception ep) 
		  {
		    ep.printStackTrace();
		  }
	   // Every option falls back to "N/A" when missing, except dateFormat, which falls back to
	   // dd/MM/yyyy.
	   helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	   pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	   acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	   dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	   dbUser = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	   dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
       
	   // Plain string concatenation with no separator added. With pdfDirectory missing, the name
	   // becomes "N/ARekapitulacija primki.pdf".
	   sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";  
	   // Fixed argument order: company, level, warehouse, shop, year, status, operator.
	   p_poduzece = args[0];	     
	   p_nivo = args[1];	         
	   p_skladiste = args[2];	   
	   p_trgovina = args[3];	           
	   p_godina = args[4];	                                                                                                                         
	   p_status = args[5];                
	   p_operater = args[6];        
	   // None of these patterns has a grouping separator, so 999999999 is shown as written. The
	   // trailing 0 forces at least one digit, so zero is shown as "0" and not as an empty field.
	   DecimalFormat f_sifart = new DecimalFormat("########0");
	   DecimalFormat f_sifrogr = new DecimalFormat("###0");
	   DecimalFormat f_z = new DecimalFormat("#####0");

	   // The tax, goods-group and till fields all share the single f_sifrogr format instance.
	   w_sifartod    = new JFormattedTextField(f_sifart);
	   w_sifartdo    = new JFormattedTextField(f_sifart);
	   w_sifporod      = new JFormattedTextField(f_sifrogr);
	   w_sifpordo      = new JFormattedTextField(f_sifrogr);
	   w_robod      = new JFormattedTextField(f_sifrogr);
	   w_robdo      = new JFormattedTextField(f_sifrogr);

       // Each date field gets its own SimpleDateFormat built from the configured pattern, so typed
       // dates are parsed and shown in that pattern.
       w_datumod  = new JFormattedTextField( new SimpleDateFormat(dateFormat));
       w_datumdo = new JFormattedTextField( new SimpleDateFormat(dateFormat));
	   w_odkase = new JFormattedTextField(f_sifrogr);
	   w_dokase = new JFormattedTextField(f_sifrogr);
	   w_odz = new JFormattedTextField(f_z);
	   w_doz = new JFormattedTextField(f_z);

	   // The defaults cover the widest range each pattern allows. Articles run 0..999999999 (nine
	   // digits), tax code, goods group and till run 0..9999, and Z runs 0..999999.
	   w_sifartod.setValue(new Integer(0));

	   w_sifartdo.setValue(new Integer(999999999));
	   w_sifporod.setValue(new Integer(0));
	   w_sifpordo.setValue(new Integer(9999));
	   w_robod.setValue(new Integer(0));
	   w_robdo.setValue(new Integer(9999));
	   // Both dates default to the current date, so without edits the report covers a single day.
	   w_datumod.setValue(new Date());
	   w_datumdo.setValue(new Date());
	   w_odkase.setValue(new Integer(0));

	   w_dokase.setValue(new Integer(9999));
	   w_odz.setValue(new Integer(0));
	   w_doz.setValue(new Integer(999999));
	   // Each combo gets the text field it is paired with, a width of 15 and the company code. The
	   // goods-group combos take the code as an int, so a non-numeric p_poduzece throws
	   // NumberFormatException here.
	   Csifporod =  new Tporez_Combo(  w_sifporod, 15, p_poduzece );
	   Csifpordo =  new Tporez_Combo(  w_sifpordo, 15, p_poduzece );
	   Crobod =  new Trobgrup_Combo(  w_robod, 15, Integer.parseInt(p_poduzece) );
	   Crobdo =  new Trobgrup_Combo(  w_robdo, 15, Integer.parseInt(p_poduzece) );
	   
       JLabel w_sifartodLabel   = new JLabel(Fun.Convert("Od artikla "));
       JLabel w_sifartdoLabel   = new JLabel(Fun.Convert("Do artikla"));
       JLabel w_sifporodLabel   = new JLabel(Fun.Convert("Od poreza "));
       JLabel w_sifpordoLabel   = new JLabel(Fun.Convert("Do poreza "));
       JLabel w_robodLabel   = new JLabel(Fun.Convert("Od robne grupa "));
       JLabel w_robdoLabel   = new JLabel(Fun.Convert("Do robne grupe "));
       JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma"));
       JLabel w_datumdoLabel   = new JLabel(Fun.Convert("Do "));
       JLabel l_odkase   = new JLabel(Fun.Convert("Od kase "));
       JLabel l_dokase   = new JLabel(Fun.Convert("Do kase"));
       JLabel l_odz   = new JLabel(Fun.Convert("Od Z-a "));
       JLabel l_doz   = new JLabel(Fun.Convert("Do Z-a"));
       // setLabelFor links only the first eight labels to their fields; the till and Z labels are
       // placed without a link.
       w_sifartodLabel.setLabelFor(w_sifartod);
       w_sifartdoLabel.setLabelFor(w_sifartdo);
       w_sifporodLabel.setLabelFor(w_sifporod);
       w_sifpordoLabel.setLabelFor(w_sifpordo);
       w_robodLabel.setLabelFor(w_robod);
       w_robdoLabel.setLabelFor(w_robdo);
       w_datumodLabel.setLabelFor(w_datumod);
       w_datumdoLabel.setLabelFor(w_datumdo);
       w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
       w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
       w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
       w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
       w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
       w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
	   w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
	   w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
       w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
       w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
       w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
       w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));

 	   // setColumns only sets the preferred width in character columns; it does not limit how many
 	   // digits can be typed.
 	   w_sifartod.setColumns(5);
	   w_sifartdo.setColumns(5);
	   w_sifporod.setColumns(3);
	   w_sifpordo.setColumns(3);

 	   w_robod.setColumns(3);
	   w_robdo.setColumns(3);
	   w_datumod.setColumns(6);
	   w_datumdo.setColumns(6);
 	   w_odkase.setColumns(3);
	   w_dokase.setColumns(3);
 	   w_odz.setColumns(6);
	   w_doz.setColumns(6);
 	   
 	   // Starts as a run of spaces so the label takes up width before any message is shown.
 	   poruka = new JLabel("                                       ");
 	   poruka.setHorizontalAlignment(JLabel.CENTER);
 	   poruka.setForeground(Color.red);
 	   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
 	   
 		// Each article field records itself in the static p_artikal when it loses focus, so
 		// p_artikal names whichever of the two was left last. It is null until one of them has
 		// lost focus, and being static, it is shared by every instance.
 		w_sifartod.addFocusListener(new FocusAdapter(){
 			public void focusLost(FocusEvent e) { 
 				p_artikal = w_sifartod;
 			}
 		});
 	    w_sifartdo.addFocusListener(new FocusAdapter(){
 			public void focusLost(FocusEvent e) { 
 				p_artikal = w_sifartdo;
 			}
 		});
 		
 	   
 	   
        // Form grid: labels in column 0, fields in column 1, and the lookup combos in column 2 on
        // the tax and goods-group rows. Zero weights and NONE fill keep each component at its
        // preferred size, anchored left with a 5-pixel left inset.
        JPanel    textControlsPane = new JPanel();
        GridBagLayout  gridbag2 = new GridBagLayout();
        GridBagConstraints  c = new GridBagConstraints();
		c.insets.left = 5;
        textControlsPane.setLayout(gridbag2);
        c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
        c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_sifartodLabel,   c); textControlsPane.add   (w_sifartodLabel);
        c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_sifartod,    c); textControlsPane.add   (w_sifartod);
        c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_sifartdoLabel,    c); textControlsPane.add   (w_sifartdoLabel);
        c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_sifartdo,    c); textControlsPane.add   (w_sifartdo);
        c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_sifporodLabel,  c); textControlsPane.add (w_sifporodLabel);
        c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_sifporod,   c); textControlsPane.add(w_sifporod);
        c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(Csifporod,   c); textControlsPane.add(Csifporod);
        c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_sifpordoLabel,  c); textControlsPane.add (w_sifpordoLabel);
        c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_sifpordo,   c); textControlsPane.add(w_sifpordo);
        c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(Csifpordo,   c); textControlsPane.add(Csifpordo);
        c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_robodLabel,  c); textControlsPane.add (w_robodLabel);
        c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_robod,   c); textControlsPane.add(w_robod);
        c.gridx = 2; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(Crobod,   c); textControlsPane.add(Crobod);
        c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_robdoLabel,  c); textControlsPane.add (w_robdoLabel);
        c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_robdo,   c); textControlsPane.add(w_robdo);
        c.gridx = 2; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(Crobdo,   c); textControlsPane.add(Crobdo);
        c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_datumodLabel,    c); textControlsPane.add   (w_datumodLabel);
        c.gridx = 1; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_datumod,     c); textControlsPane.add   (w_datumod);
        c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_datumdoLabel,    c); textControlsPane.add   (w_datumdoLabel);
        c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_datumdo,     c); textControlsPane.add   (w_datumdo);

        c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(l_odkase,  c); textControlsPane.add (l_odkase);
        c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_odkase,   c); textControlsPane.add(w_odkase);
        c.gridx = 0; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(l_dokase,  c); textControlsPane.add (l_dokase);
        c.gridx = 1; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_dokase,   c); textControlsPane.add(w_dokase);
        c.gridx = 0; c.gridy = 10; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(l_odz,  c); textControlsPane.add (l_odz);
        c.gridx = 1; c.gridy = 10; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_odz,   c); textControlsPane.add(w_odz);
        c.gridx = 0; c.gridy = 11; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(l_doz,  c); textControlsPane.add (l_doz);
        c.gridx = 1; c.gridy = 11; c.gridwidth = 1; c.gridheight = 1; gridbag2.setConstraints(w_doz,   c); textControlsPane.add(w_doz);

        c.gridwidth = GridBagConstraints.REMAINDER; // message spans the rest of the row, centered
        c.anchor = GridBagConstraints.CENTER;
        // Row 12 is never used; GridBagLayout gives an empty row no height, so the message sits
        // directly below the Z rows.
        c.gridx = 0; c.gridy = 13; gridbag2.setConstraints(poruka,   c); textControlsPane.add(poruka);
        
        textControlsPane.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));
     	JPanel leftPane = new JPanel();
     	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
     	leftPane.setLayout(leftBox);
     	leftPane.add(textControlsPane);
     	
     	JPanel p = new JPanel();
     	// wartikli is a final field, so this constructor must assign it exactly once.
     	wartikli         = new JButton("Artikli");  
     	JButton wcancel         = new JButton(Fun.Convert("Clear"));
     	final JButton whelp           = new JButton(Fun.Convert("Pomo}"));
     	final JButton wstampa1          = new JButton(Fun.Convert("\u0160tampa"));

     	// The mnemonics are the standard key codes for H, A and P (KeyEvent.VK_H, VK_A, VK_P),
     	// giving Alt+H for help, Alt+A for articles and Alt+P for print.
     	whelp.setMnemonic(72);
     	wartikli.setMnemonic(65);
     	wstampa1.setMnemonic(80);
     	

     	wstampa1.addActionListener(new ActionListener(){
     		public void actionPerformed(ActionEvent e) { 
     			// 27 slots. Only 0..18 are filled below; 19..26 stay empty strings.
     			String[] par        =  { "",      "",        "",            "",              "",              "",       "",              "",       "",        "",        "",        "",        "",       "",        "",        "",        "",       "",        "",        "",        "",       "",        "",        "",        "",        "",        ""};
     	    	// par[6] is set to "Mp35p01_25" here, but the first line of the try block
     	    	// overwrites it with p_operater, so the receiver gets the operator.
     	    	par[0]=p_poduzece;	 par[1]=p_nivo;	      par[2]=p_skladiste; par[3]=p_trgovina;	 par[4]=p_godina;	  par[5]=p_status;   par[6]="Mp35p01_25";
     	    	try {
     				par[6]=p_operater;
     	    	    // getText returns the text as displayed, not the committed value. Numbers
     	    	    // therefore arrive in the DecimalFormat patterns above and dates in the
     	    	    // configured dateFormat, e.g. 0 and 999999999 for the default article range.
     	    	    par[7]= w_sifartod.getText();
        			par[8]= w_sifartdo.getText();
        	  	    par[9]= w_sifporod.getText();
        	  	    par[10]= w_sifpordo.getText();
         	  	    par[11]= w_robod.getText();
        	  	    par[12]= w_robdo.getText();
        	  	    par[13]= w_datumod.getText();
        	  	    par[14]= w_datumdo.getText();
        	  	    par[15]= w_odkase.getText();
        	  	    par[16]= w_dokase.getText();
        	  	    par[17]= w_odz.getText();
        	  	    par[18]= w_doz.getText();

        	    	   // Any exception from the report call is printed, and the status line is
        	    	   // then left unchanged, because the reset below only runs when the call
        	    	   // returns normally.
        	    	   Mp35p01_26 myprg = new  Mp35p01_26();
        	    	   myprg.main(par);
        	    	   poruka.setForeground(Color.red); 
        	    	   poruka.setText(Fun.Convert("   "));
        	    	   } 
    		    catch (Exception ep){
    		      ep.printStackTrace();
    		    }
    		}			
     	});

     	wartikli.addActionListener(new ActionListener(){
     		public void actionPerformed(ActionEvent e) { 
     			// Nine slots: the same session prefix as for printing, plus "0" in slots 7 and 8.
     			String[] par        =  { "",      "",        "",            "",              "",              "",       "",              "",       ""};
     	    	par[0]=p_poduzece;	 par[1]=p_nivo;	      par[2]=p_skladiste; par[3]=p_trgovina;	 par[4]=p_godina;	  par[5]=p_status;   par[6]="Mp30p01_1";
     	    	try {
     				par[6]=p_operater;
    	  	    	par[7]  =  "0";
    	  	    	par[8]  =  "0";
    	  	    	
    	    		// Passes the same array and the current p_artikal both to a new Mp25p01_art
    	    		// instance and to its static main. The constructed object is not kept.
    	    		new Mp25p01_art(par, p_artikal);
    				Mp25p01_art.main(par, p_artikal);
        	    	   poruka.setForeground(Color.red); 
        	    	   poruka.setText(Fun.Convert(" "));  } 
    		    catch (Exception ep){
    		      ep.printStackTrace();
    		    }
    		}			
     	});

 	   wcancel.addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent e){	

    		}
    	});
    	
	    // Builds helpDirectory + "/" + w_prghelp + ".pdf" into a one-element array for Fun.run.
	    // With helpDirectory unset, this gives "N/A/Mp35p01_16.pdf".
	    whelp.addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent A){
    		     String[] ppp = new String[1];
    		     ppp[0] =  helpDirectory + "/"+w_prghelp+".pdf"; ;
    		     try
    		       {
    		       Fun.run(ppp);
    		       }
    		     catch(Exception  e) { e.printStackTrace();} 
    		}
	    });

 	   p.add(wartikli);
     	p.add(whelp);
     	p.add(wstampa1);

     	// The X_AXIS BoxLayout lays the buttons out left to right in the order added: Artikli,
     	// Pomoć, Štampa.
     	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
     	p.setLayout(leftBox1);
 		   
     	// Stacks the bordered form above the button row.
     	JPanel contentPane = new JPanel();
     	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
     	contentPane.setLayout(box);

		contentPane.add(leftPane);
     	contentPane.add(p);

    	setContentPane(contentPane);
	}
    
      /**
       * Required by ActionListener but empty; each button uses its own anonymous listener instead.
       */
      public void actionPerformed(ActionEvent e) 
        { 
        }	
      
	/**
	 * Repeats the seven-argument read and the configuration load, because this runs on an instance
	 * built by main. It then opens the connection before creating the frame.
	 */
	public  void main_1(String[] args)
 	{
        p_poduzece =args[0];
        p_nivo =args[1];           
        p_skladiste =args[2];      
        p_trgovina =args[3];	             
        p_godina =args[4];                                                                                                                         
        p_status =args[5];
        p_operater =args[6];

        try {
		 	IniXml.IniXml(); 
		 }
		 
		catch(Exception ep) 
		  {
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

	   sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
       try {
		String databaseDriverName =dbDriver;
	       // Loads the driver class named by dbDriver. If the option is missing ("N/A") or the
	       // connection fails, the exception is printed and con stays null.
	       Class.forName(databaseDriverName).newInstance();
	       con      = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
	   			
        	} catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        	}
        // A new Mp35p01_16 is built and stored in frame; that new window is the one shown. The
        // connection opened above belongs to this object, not to the new frame.
        frame = new Mp35p01_16(args);
        
        // Closes this object's connection when the user closes the window. If con was never
        // opened, the resulting NullPointerException is caught and printed.
        frame.addWindowListener( new WindowAdapter(){
		public void windowClosing(WindowEvent e){
        	try {  
            con.close();
	        			}
	      catch(Exception sqle){
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    		}		  				//exc
	     		}					//closing
	  	  }						//adapter	 
	       );
   	  // A fixed 700x450 size is set before Fun.center is called, so centering works from the final
   	  // size, and all of this happens before the window becomes visible.
   	  frame.setSize(700, 450);
	
		Fun.center(frame);

        frame.setVisible(true);
	}

	  /**
	   * The instance m is built with the full window but is never shown. It only carries main_1,
	   * which creates and displays a second instance.
	   */
	  public static void main(String[] args) 
	  { 
	   Mp35p01_16 m  = new Mp35p01_16(args);
	   m. main_1(args);
	  }		  //main 
}			// glavna klasa
