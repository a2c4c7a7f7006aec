/*
 * Builds a Swing form for choosing article, tax, goods-group and date ranges for a price card
 * report, and hands the chosen bounds on to other programs. main first constructs an instance and
 * calls main_1 on it. main_1 reads the settings, opens the JDBC connection into con, then builds
 * and shows a second frame through the constructor. The print button packs seven context values
 * and the eight field texts into an array and passes it to Mp32p01_24.main. The Artikli button
 * passes the context and whichever article field last lost focus to Mp25p01_art. The help button
 * opens a PDF named after w_prghelp.
 */
package hr.obradex.mpvp.mp32p01;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Mp32p01_14 - kartica cijene
 */
public class Mp32p01_14 extends MyJFrame implements ActionListener {

	/**
	 * The help button turns this into a path as helpDirectory + "/" + w_prghelp + ".pdf". With
	 * helpDirectory "help", that gives "help/Mp32p01_14.pdf".
	 */
	public String w_prghelp = "Mp32p01_14";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public  String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public Connection con;
	/**
	 * main_1 appends this to pdfDirectory with no separator and adds ".pdf". With pdfDirectory
	 * "out/", sNameOfPdf becomes "out/Kartica cijene.pdf".
	 */
	public String naziv_cjenika = "Kartica cijene";
    /**
     * This is static, so the value main_1 reads from the settings is already in place when main_1
     * constructs the displayed frame, and that frame's date fields use the configured pattern.
     */
    public static String dateFormat = "dd/MM/yyyy";
	public  JFrame frame;
	/**
	 * The p_ fields hold the context passed in args[0] to args[6]. These defaults last only until
	 * the constructor or main_1 copies the arguments over them.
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
	 * This is the red status line at the bottom of the form. The print and Artikli listeners reset
	 * its text after their call returns without an exception.
	 */
	protected  JLabel poruka ;

	public   String werrmsg = " ";

	/**
	 * The lower and upper bounds of the article, tax and goods-group ranges. Their texts are sent
	 * to the report as entered, not as numbers.
	 */
	public   JFormattedTextField w_sifartod;
	public   JFormattedTextField w_sifartdo;
	public   JFormattedTextField w_sifporod;
	public   JFormattedTextField w_sifpordo;
	public   JFormattedTextField w_robod;
	public   JFormattedTextField w_robdo;

	public   JFormattedTextField w_datumod;
	public   JFormattedTextField w_datumdo;
	public final JButton wartikli;
	public   Tporez_Combo Csifporod ;
	public  Tporez_Combo Csifpordo;
	public   Trobgrup_Combo Crobod;
	public  Trobgrup_Combo Crobdo;
	public   JCheckBox b_sifart;
	public   JCheckBox b_nazart;
	/**
	 * This is static and holds whichever article field lost focus most recently. It stays null
	 * until one of them has lost focus once. The Artikli button passes it to Mp25p01_art.
	 */
	public static JComponent p_artikal;
	
	/**
	 * Builds the whole form, creating its fields, combos, labels and buttons. args must have at
	 * least seven entries, or reading args[6] throws ArrayIndexOutOfBoundsException.
	 */
	public Mp32p01_14(String[] args) {

	
		super.setTitle("Kartica cijene");
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// close the connection with the database
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		// Settings are loaded into IniXml.opcije. A failure here is only printed, and the lookup
		// below then falls back to "N/A" when the key is missing.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

        // These patterns have no grouping separator, so 999999999 is shown and returned by getText
        // as "999999999", plain digits with no thousands marks.
        DecimalFormat f_sifart = new DecimalFormat("########0");
        DecimalFormat f_sifrogr = new DecimalFormat("###0");
        

        w_sifartod= new JFormattedTextField(f_sifart);
        w_sifartdo= new JFormattedTextField(f_sifart);
        w_sifporod= new JFormattedTextField(f_sifrogr);
        w_sifpordo= new JFormattedTextField(f_sifrogr);
        w_robod= new JFormattedTextField(f_sifrogr);
        w_robdo= new JFormattedTextField(f_sifrogr);

        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

        // The defaults span the full range of each field: articles 0 to 999999999, tax and goods
        // groups 0 to 9999. An untouched form therefore selects everything.
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999));
        w_sifporod.setValue(new Integer(0));
        w_sifpordo.setValue(new Integer(9999));    
        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));
        
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        // od prvog dana tekuće godine
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((Date)w_datumdo.getValue());
        dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);

        Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        // Each combo is built with its paired text field and the company code. Trobgrup_Combo
        // takes the code as an int, so a non-numeric p_poduzece throws NumberFormatException here.
        Csifporod = new Tporez_Combo(w_sifporod,15,p_poduzece);
        Csifpordo = new Tporez_Combo(w_sifpordo,15,p_poduzece);
        Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
        Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
        
        
        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla")); 
        JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
        JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza ")); 
        JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
        JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe ")); 
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
              
        // setLabelFor ties each label to its field for accessibility tools and label mnemonics.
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
        
        // setColumns sets each field's preferred width in character columns, not its maximum input
        // length.
        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        w_sifporod.setColumns(3);
        w_sifpordo.setColumns(3);
        w_robod.setColumns(3);
        w_robdo.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
                
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(00, 00, 0, 0));
        
        // Recording the field on focus loss lets the Artikli button know which bound, lower or
        // upper, the user last worked in.
        w_sifartod.addFocusListener( new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                    p_artikal = w_sifartod;

            }
        });
        
        w_sifartdo.addFocusListener( new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
     		   p_artikal = w_sifartdo;

            }
        });
      
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
      
        // The left inset gives every grid cell a 5-pixel gap from its neighbour on the left.
        c.insets.left = 5; //get left-most components right against edge

        textControlsPane.setLayout(gridbag);
        
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0; 
              
        // Column 0 holds labels and column 1 holds fields. Column 2 holds the combos, only on rows
        // 2 to 5. The same constraints object is reused, which works because
        // GridBagLayout.setConstraints stores a copy for each component.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartodLabel, c);
        textControlsPane.add(w_sifartodLabel);
        
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartod, c);
        textControlsPane.add(w_sifartod);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdoLabel, c);
        textControlsPane.add(w_sifartdoLabel);
        
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdo, c);
        textControlsPane.add(w_sifartdo);
        
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifporodLabel, c);
        textControlsPane.add(w_sifporodLabel);
        
        c.gridx = 1;
        c.gridy = 2;  
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifporod, c);
        textControlsPane.add(w_sifporod);
        
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifporod, c);
        textControlsPane.add(Csifporod);
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpordoLabel, c);
        textControlsPane.add(w_sifpordoLabel);
        
        c.gridx = 1;
        c.gridy = 3;  
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpordo, c);
        textControlsPane.add(w_sifpordo);
        
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpordo, c);
        textControlsPane.add(Csifpordo);
       
        
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robodLabel, c);
        textControlsPane.add(w_robodLabel);
        
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robod, c);
        textControlsPane.add(w_robod);
        
        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Crobod, c);
        textControlsPane.add(Crobod);
        
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robdoLabel, c);
        textControlsPane.add(w_robdoLabel);
        
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robdo, c);
        textControlsPane.add(w_robdo);
        
        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Crobdo, c);
        textControlsPane.add(Crobdo);
       
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
             
        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
        
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        
       c.gridx = 1;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumdo, c);
       textControlsPane.add(w_datumdo);
        
 
    	// poruka spans the rest of the row and is centred. Rows 8 to 12 hold nothing and take no
    	// height, so row 13 sits directly below the date rows.
    	c.gridwidth = GridBagConstraints.REMAINDER; //last in row
        c.anchor = GridBagConstraints.CENTER;

        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka , c);
        textControlsPane.add(poruka);
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

        // The grid panel is wrapped in a vertical box, which is then stacked above the button row.
        JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
		
        JPanel p = new JPanel();
        wartikli = new JButton("Artikli");
        JButton wcancel= new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
        // With the usual look and feel, these mnemonics give Alt+H, Alt+A and Alt+P as keyboard
        // shortcuts for help, articles and print.
        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wstampa1.setMnemonic(KeyEvent.VK_P);
        
        wstampa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // This array has 18 slots. Indexes 0 to 5 hold the context, 6 the operator, 7 to
                // 12 the range texts and 13 to 14 the dates. Slots 15 to 17 stay empty strings.
                String[] par =  {"","","","","","","","","","","","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp32p01_14";
         
                try {
                	par[6]=p_operater; 
                	par[7]=w_sifartod.getText();
                	par[8]=w_sifartdo.getText();
                	par[9]=w_sifporod.getText();
                	par[10]=w_sifpordo.getText();
                	par[11]=w_robod.getText();
                	par[12]=w_robdo.getText();

                	// getText returns the text as shown in the field, so the dates go out in the
                	// dateFormat pattern, such as dd/MM/yyyy, not as Date objects.
                	par[13]=w_datumod.getText();
                	par[14]=w_datumdo.getText();
                	
                	// The report runs through Mp32p01_24.main with the collected values. Any
                	// exception is only printed, and the status line is left unchanged.
                	Mp32p01_24 myprg = new Mp32p01_24();
                    myprg.main(par);
                    poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert("   "));
                	}
                	catch (Exception ep)
                	{
                		ep.printStackTrace();
                	}
            }
        }); 
        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // This nine-slot array holds the same context as the print call, with "0" in slots
                // 7 and 8 instead of range bounds.
                String[] par =  {"","","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp30p01_1";
         
                try {
                	par[6]=p_operater; 
                	par[7]="0";
                	par[8]="0";
                	
                        // The context and the stored article field go to Mp25p01_art. If neither
                        // article field has lost focus yet, p_artikal is still null at this point.
                        new Mp25p01_art(par,p_artikal);
                        Mp25p01_art.main(par,p_artikal);
                        
                    poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert(" "));
                	}
                	catch (Exception ep)
                	{
                		ep.printStackTrace();
                	}
            }
        }); 
            
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	              
                    
            }
        });
        

        
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                            // The path is passed to Fun.run as a one-element array. A missing
                            // helpDirectory setting yields "N/A/Mp32p01_14.pdf".
                            final String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                            try {
                                Fun.run(ppp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

            }
        }); 
 
        p.add(wartikli);
        p.add(whelp);
        p.add(wstampa1);
        
        // The button row is laid out left to right in the order the buttons were added: Artikli,
        // help, print.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
     
        
  		// The content pane stacks the form panel above the button row.
  		JPanel contentPane = new JPanel();
  		// using the BoxLayout manager
  		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  		contentPane.setLayout(box);
  		contentPane.add(leftPane);
  	    contentPane.add(p);
  		setContentPane(contentPane);
	}

	/**
	 * Required by the ActionListener interface. Each button here registers its own anonymous
	 * listener instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Reads the settings, opens the database connection and shows the form.
	 */
	public void main_1(String[] args) {

		

		// The same seven-entry precondition on args holds here as in the constructor.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
	
	      try {
	            IniXml.IniXml();
	        } catch (Exception ep) {
                        ep.printStackTrace();
                    }
	      
              
	      // Each missing key falls back to "N/A", except dateFormat, which falls back to
	      // "dd/MM/yyyy".
	      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	      dbUser = IniXml.opcije.get("dbUser", "N/A");
	        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	       dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
                
	      sNameOfPdf =pdfDirectory+naziv_cjenika +".pdf";

	      // The driver class is loaded by name before connecting. On any failure the error is
	      // printed and con keeps its earlier value.
	      try {
 	       	  String databaseDriverName =dbDriver;
	          Class.forName(databaseDriverName).newInstance();
	          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	      
		  } catch (Exception  sqle ) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
		  }

		
		// The displayed frame is a new instance built from the same args. It is built after
		// dateFormat has been read, so its date fields use the configured pattern.
		frame = new Mp32p01_14(args);
		// This listener closes con as set on this instance by the connection step above.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// close the connection with the database
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The frame is sized to 700 by 300 pixels, centred with Fun.center, and then shown.
		frame.setSize(700, 300); 	// (w, h)
		Fun.center(frame);
		frame.setVisible(true);

	}
	/**
	 * The instance built here serves only to run main_1, which constructs and shows a separate
	 * frame.
	 */
	public static void main(String[] args) {
		Mp32p01_14 m = new Mp32p01_14(args);
		m.main_1(args);
	}
	

}
