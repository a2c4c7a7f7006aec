/*
 * A Swing window that collects parameters for an IR invoice control list and hands them to
 * Sk90p02_1.main. The constructor reads settings from IniXml and opens a JDBC connection, which is
 * closed when the window closes. It sets the date fields from the login year and lays out the
 * fields: a date range, a difference amount, a year-only checkbox and a sort choice. The Ok
 * handler packs the login values and these inputs into an 18-slot string array. The Help button
 * passes the path of a help PDF to Fun.run.
 */
package hr.obradex.sk.sk90p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Sk90p02 extends MyJFrame implements ActionListener {
	  /**
	   * Base name of the help PDF that the Help button opens from helpDirectory.
	   */
	  public String w_prghelp = "Li05p23";
	  public String helpDirectory = "";
	  public String databaseDirectory = "";
	  public String sNameOfPdf = "";
	  public String acrobatpath = "";
	  private String pdfDirectory = "";
	  private String dbDriver = "";
	  private String dbUrl = "";
	  private String dbUser = "";
	  private String dbPassword = "";
	  private String dateFormat = "dd/MM/yyyy";
	  /**
	   * Opened in the constructor and closed only by the window-closing listener.
	   */
	  private Connection con;
	  private String naziv_liste = "Kontrolna lista računa IR-a - SK";
	  private String p_poduzece = "0";
	  private String p_nivo = "0";
	  private String p_skladiste = "0";
	  private String p_trgovina = "0";
	  private String p_godina = "0";
	  private String p_status = "0";
	  private String p_operater = "";
	  /**
	   * Set to "1" or "0" from b_skok each time Ok is pressed, then passed as par[9].
	   */
	  private String w_filter = "";
	  
	  protected JLabel poruka;
	  private JFormattedTextField w_datumod;
	  private JFormattedTextField w_datumdo;
	  private JFormattedTextField w_razlika;
	  private JCheckBox b_skok;
	  private JRadioButton button1;
	  private JRadioButton button2;	
	  private JCheckBox b_godina;

	  /**
	   * args needs at least 7 entries, and args[4] must parse as an integer, because the date
	   * defaults use it as the year.
	   */
	  public Sk90p02(String[] args) {
	    
		super.setTitle("Kontrolna lista računa IR-a - SK");
	    setSize(600, 300);
	    Fun.center(this);

	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];

	    // An IniXml failure is only printed; the settings below then fall back to the given
	    // defaults for keys that are missing.
	    try {
			IniXml.IniXml();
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
		// No separator is added. For example, pdfDirectory "/pdf/" gives "/pdf/Kontrolna lista
		// računa IR-a - SK.pdf", so the configured directory needs its own trailing slash.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
	    
	    /* **********************************************************
	     * Spajam se na bazu 
	     *********************************************************** */

	    try {
	    	
	        // If the connection fails, the error is printed and con stays null. The window still
	        // opens, and on close, con.close() throws into the empty catch.
	        String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        this.con = (Connection) DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    
		}
	    catch( Exception sqle ) {
	    	  sqle.printStackTrace();
	    	  System.out.println(sqle.getMessage());
	    }
	 
	    
	    // Closing the window releases the connection; any error during that close is swallowed.
	    addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	        try {
	          con.close();
	        } catch (Exception e2) {
	        }
	      }
	    });
	    

	    // Two-decimal format for the difference field. cjel, the whole-number format, is not
	    // attached to any field.
	    DecimalFormat iznos = new DecimalFormat("#0.00");
	    DecimalFormat cjel = new DecimalFormat("#0");

	    
	    SimpleDateFormat f_datum;
	    // Both date fields show and parse with the configured dateFormat, so the text passed on in
	    // par[7] and par[8] follows that pattern.
	    f_datum = new SimpleDateFormat(dateFormat);
	    w_datumod = new JFormattedTextField(f_datum);
	    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_razlika = new JFormattedTextField(iznos);
	    w_razlika.setHorizontalAlignment(SwingConstants.RIGHT);
	    b_godina = new JCheckBox();
	    b_skok = new JCheckBox();
	    
	    button1 = new JRadioButton("datumu fakture", true);
	    button2 = new JRadioButton("broju IR-a");	
	    //Group the radio buttons.
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        
	    // The difference starts at 0, shown as "0.00".
	    w_razlika.setValue(new Double(0d));

	    Calendar calendar = Calendar.getInstance(); 
		calendar.add(Calendar.DAY_OF_MONTH, -5); 

		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		
		// In the login year, the end date is today. For any other year, it is 31 December of that
		// year, keeping the current time of day. For example, p_godina "2022" gives 31/12/2022.
		if ( danas.get(Calendar.YEAR) == (Integer.parseInt(p_godina))) {
	
			w_datumdo.setValue(new Date()); // up to today
			
			
		} else {

			// Datum d - na zadnji dan u godini
			
			ddo.set(Calendar.DAY_OF_MONTH, 31); 
			ddo.set(Calendar.MONTH, 11); 
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina)); 
			
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
			
			
		}
		
		GregorianCalendar dod = new GregorianCalendar();

		// The start date is always 1 January of the login year, at the current time of day.
		dod.set(Calendar.DAY_OF_MONTH, 1); 
		dod.set(Calendar.MONTH, 0); 
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina)); 
		
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		

		JLabel w_datumodLabel = new JLabel("Od datuma");
	    JLabel w_datumdoLabel = new JLabel("Do datuma");
	    JLabel l_razlika = new JLabel(Fun.Convert("Kontrola sa razlikom +/-"));
	    JLabel l_godina = new JLabel("Podaci samo iz godine prijave");
	    JLabel l_sort = new JLabel("Podatke sortirati po");
	    
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);
	    l_razlika.setLabelFor(w_razlika);
	    
	    w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
	    w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");	    
	    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
	   
	    b_godina.setSelected(true);
	    
	    w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);
	    w_razlika.setColumns(3);
	    b_skok.setSelected(false);
	    
	    // The spaces give the message label a starting width before any text is set.
	    poruka = new JLabel("                                      ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	    JPanel textControlsPane = new JPanel();
	    
	    // One constraints object is reused for every field. gridx, gridy and the sizes are reset
	    // for each field, while anchor WEST and the 5-pixel left inset carry over until the
	    // message row. Rows 1, 2, 5, 7 and 10 are used, and GridBagLayout gives the unused rows
	    // between them no height.
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets.left = 5;
	    
	    textControlsPane.setLayout(gridbag);
	    
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0;
	    c.weighty = 0;

	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumodLabel, c);
	    textControlsPane.add(w_datumodLabel);

	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumod, c);
	    textControlsPane.add(w_datumod);

	    c.gridx = 0;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdoLabel, c);
	    textControlsPane.add(w_datumdoLabel);

	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdo, c);
	    textControlsPane.add(w_datumdo);

	    c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 2;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_razlika, c);
	    textControlsPane.add(l_razlika);
	    
	    c.gridx = 2;
	    c.gridy = 5;
        c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_razlika, c);
	    textControlsPane.add(w_razlika);
	    

	    
	    c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_sort, c);
	    textControlsPane.add(l_sort);
	    
	    c.gridx = 1;
	    c.gridy = 7;
        c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(button1, c);
	    textControlsPane.add(button1);
	    
	    c.gridx = 2;
	    c.gridy = 7;
        c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(button2, c);
	    textControlsPane.add(button2);

	    
	    
	    
	    // The message row spans all remaining columns and is centred.
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx=0;
	    c.gridy=10;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);


	    
	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));

	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	    
	    
	    
	    JPanel p = new JPanel();
	    JButton wok = new JButton("Ok");
	    JButton wcancel = new JButton("Clear");
	    JButton whelp = new JButton("Pomoć");

	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);

	    
	    // Builds the parameter array from the login values and the current field contents, then
	    // runs the list.
	    wok.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		    	  
		    	  
		    	  if ( b_skok.isSelected() ) {
		    		  w_filter = "1";
		    	  } else {
		    		  w_filter = "0";
		    	  }
		    	  
		  			// Slot layout: 0–5 are login values, 6 is the operator, 7 and 8 are the date
		  			// texts, 9 is w_filter, 10 is "1" for the current year only, 11 is "1" for
		  			// sorting by invoice date or "0" for IR number, and 12 is the difference text.
		  			// Slots 13–17 stay "".
		  			String[] par = {"","","","","","","","","","","","","","","","","",""};
		  			
		  			par[0] = p_poduzece;
		  			par[1] = p_nivo;
		  			par[2] = p_skladiste;
		  			par[3] = p_trgovina;
		  			par[4] = p_godina;
		  			par[5] = p_status;
		  			// Overwritten with p_operater inside the try below.
		  			par[6] = "Li05p23_1";
	  
		  			try {
		  		    	
		  		    	par[6] = p_operater;
		  		    	par[7] = w_datumod.getText();
		  		    	par[8] = w_datumdo.getText();
		  		    	par[9] = w_filter;
		  		    	
		  		    	if ( b_godina.isSelected()) {
		  		    		par[10] = "1";
		  		    	} else {
		  		    		par[10] = "0";
		  		    	}

		  		    	if ( button1.isSelected()) {
		  		    		par[11] = "1";
		  		    	} else {
		  		    		par[11] = "0";
		  		    	}
		  		    	
		  		    	// The raw field text is passed, in the "#0.00" format, so its decimal
		  		    	// separator follows the default locale.
		  		    	par[12] = w_razlika.getText();
		  			    
		  			    // main is called directly, so the message is cleared only after it
		  			    // returns. If it throws, the exception is printed and the message label is
		  			    // left as it was.
		  			    Sk90p02_1 myprg = new Sk90p02_1();
		  			    myprg.main(par);
		  			    poruka.setForeground(Color.red);
		  			    poruka.setText("");
		  			    
		  			} catch (Exception ep) {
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
		    	    // For example, helpDirectory "/help" gives "/help/Li05p23.pdf". Errors from
		    	    // Fun.run are only printed.
		    	    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
			          
				}   
		      }
	    });

	    p.add(wok);
	    p.add(whelp);
	    
	    // The layout is set after the buttons are added; the BoxLayout still places them in a row
	    // because layout happens later.
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    
	   

	    // create the content panel
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    
	    contentPane.add(leftPane);
	    contentPane.add(p);

	    // set the content pane
	    setContentPane(contentPane);
	  }

	  
	  @Override
	  public void actionPerformed(ActionEvent e) {
	  }

	  /**
	   * Errors from the constructor, such as too few arguments or a year that is not a number, are
	   * printed, and no window is shown.
	   */
	  public static void main(String[] args) {
	    try {
	      Sk90p02 m = new Sk90p02(args);
	      m.setVisible(true);
	    } catch (Exception e) {
	    	e.printStackTrace();
	      System.out.println("Error in main");
	    }
	  }
	}
