/*
 * Swing form that loads, edits and saves one row of table tpdv_eu, keyed by a company number and a
 * period start and end date, shown as a grid of money fields laid over a background image. The
 * constructor reads settings through IniXml and opens one JDBC connection, kept in con for the
 * life of the window. It then fills the fields from the stored row, looks up a partner name and
 * builds the layout. The OK button calls insert_all, which runs dodaj_pdvsta in one transaction;
 * dodaj_pdvsta then calls upd_pdvsta or ins_pdvsta. The check button calls ctrl_all, which derives
 * one total. The field objects, the period strings and the status label poruka are state shared by
 * all these methods, and the nested FscrollPane is a self-contained AWT scrolling container.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.kontrola.kontrola_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Extends MyJFrame. The frame's own ActionListener method is empty, so every button gets its own
 * anonymous listener in the constructor instead.
 */
public class Pd42p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF. The help button joins it as helpDirectory + "/" + w_prghelp +
	 * ".pdf" and hands that path to Fun.run.
	 */
	public String w_prghelp =	 "Pd42p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	
	/**
	 * JDBC settings filled from IniXml in the constructor. The connection built from them is the
	 * one con used by every query, insert and update in this class.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
    public String dbPassword = "";
    public String resourcepath = "";
	/**
	 * The single connection shared by all database methods. It stays null if the driver or the
	 * connection fails, and is closed by the window listener when the window closes.
	 */
	public Connection con;

	/**
	 * Background image painted under the fields by contentPane. Because it is final, it is
	 * assigned exactly once in the constructor; it is null when the image resource cannot be
	 * found.
	 */
	final ImageIcon podloga;
	
	/**
	 * Context values copied from args[0] to args[6] in this order. p_poduzece is the company
	 * number, parsed as an int for every tpdv_eu and tpartner query, so it must hold digits.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo     = "0";
	public  String p_skladiste= "0";
	public  String p_trgovina = "0";
	public  String p_godina   = "0";
	public  String p_status   = "0";
	public  String p_operater     = "";
	
	/**
	 * poruka is the red status line under the form, written by saving, by the partner lookup and
	 * by the Clear button. poruka1 serves as a sizing spacer in the grid, and poruka3 is later
	 * replaced by the period heading.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;
	public  String werrmsg = "";
	

	/**
	 * f1 is this frame, used as the owner of error dialogs. parent is the launching form,
	 * refreshed after each OK press; it is null when the frame is started through main(String[]).
	 */
	public Pd42p01_1 f1;
	public Pd42p01   parent;
	/**
	 * Scroll pane around contentPane. It is assigned near the end of the constructor, and the
	 * focus listener reads it only when a focus event arrives, which is after it has been set.
	 */
	public JScrollPane jsp = null;
	
	/**
	 * Each p_SS_RR_l / p_SS_RR_r pair is one form row with a left and a right amount. Every name
	 * equals a tpdv_eu column, and the load, insert and update code all use the same names in the
	 * same order.
	 */
	public  JFormattedTextField p0;
	public  JFormattedTextField p_00_00_l;
	public  JFormattedTextField p_00_00_r;
	public  JFormattedTextField p_01_00_l;
	public  JFormattedTextField p_01_00_r;
	public  JFormattedTextField p_01_01_l;
	public  JFormattedTextField p_01_01_r;
	public  JFormattedTextField p_01_02_l;
	public  JFormattedTextField p_01_02_r;
	public  JFormattedTextField p_01_03_l;
	public  JFormattedTextField p_01_03_r;
	public  JFormattedTextField p_01_04_l;
	public  JFormattedTextField p_01_04_r;
	public  JFormattedTextField p_01_05_l;
	public  JFormattedTextField p_01_05_r;
	public  JFormattedTextField p_01_06_l;
	public  JFormattedTextField p_01_06_r;
	public  JFormattedTextField p_01_07_l;
	public  JFormattedTextField p_01_07_r;
	public  JFormattedTextField p_01_08_l;
	public  JFormattedTextField p_01_08_r;
	public  JFormattedTextField p_01_09_l;
	public  JFormattedTextField p_01_09_r;
	public  JFormattedTextField p_01_10_l;
	public  JFormattedTextField p_01_10_r;
	public  JFormattedTextField p_02_00_l;
	public  JFormattedTextField p_02_00_r;
	public  JFormattedTextField p_02_01_l;
	public  JFormattedTextField p_02_01_r;
	public  JFormattedTextField p_02_02_l;
	public  JFormattedTextField p_02_02_r;
	public  JFormattedTextField p_02_03_l;
	public  JFormattedTextField p_02_03_r;
	public  JFormattedTextField p_02_04_l;
	public  JFormattedTextField p_02_04_r;
	public  JFormattedTextField p_02_05_l;
	public  JFormattedTextField p_02_05_r;
	public  JFormattedTextField p_02_06_l;
	public  JFormattedTextField p_02_06_r;
	public  JFormattedTextField p_02_07_l;
	public  JFormattedTextField p_02_07_r;
	public  JFormattedTextField p_02_08_l;
	public  JFormattedTextField p_02_08_r;
	public  JFormattedTextField p_02_09_l;
	public  JFormattedTextField p_02_09_r;
	public  JFormattedTextField p_02_10_l;
	public  JFormattedTextField p_02_10_r;
	public  JFormattedTextField p_02_11_l;
	public  JFormattedTextField p_02_11_r;
	public  JFormattedTextField p_02_12_l;
	public  JFormattedTextField p_02_12_r;
	public  JFormattedTextField p_02_13_l;
	public  JFormattedTextField p_02_13_r;
	public  JFormattedTextField p_02_14_l;
	public  JFormattedTextField p_02_14_r;
	public  JFormattedTextField p_03_00_l;
	public  JFormattedTextField p_03_00_r;
	public  JFormattedTextField p_03_01_l;
	public  JFormattedTextField p_03_01_r;
	public  JFormattedTextField p_03_02_l;
	public  JFormattedTextField p_03_02_r;
	public  JFormattedTextField p_03_03_l;
	public  JFormattedTextField p_03_03_r;
	public  JFormattedTextField p_03_04_l;
	public  JFormattedTextField p_03_04_r;
	public  JFormattedTextField p_03_05_l;
	public  JFormattedTextField p_03_05_r;
	public  JFormattedTextField p_03_06_l;
	public  JFormattedTextField p_03_06_r;
	public  JFormattedTextField p_03_07_l;
	public  JFormattedTextField p_03_07_r;
	public  JFormattedTextField p_04_00_l;
	public  JFormattedTextField p_04_00_r;
	public  JFormattedTextField p_05_00_l;
	public  JFormattedTextField p_05_00_r;
	public  JFormattedTextField p_06_00_l;
	public  JFormattedTextField p_06_00_r;
	public  JFormattedTextField p_07_00_l;
	public  JFormattedTextField p_07_00_r;
	
	/**
	 * Partner name shown at the top of the form. It is filled by ctrl_part and not focusable, so
	 * the user cannot edit it.
	 */
	public  JFormattedTextField w_nazpart;
	
	/**
	 * ddd and ddd1 hold the raw period start and end strings from args[7] and args[8]. They are
	 * split into day, month and year pieces, and rebuilt into novi_datum and novi_datum1 as
	 * yyyy-mm-dd before each query, because java.sql.Date.valueOf accepts only that form.
	 */
	public String ddd;   
	public String dday;   
	public String dmonth;   
	public String dyear;
	public String novi_datum;
	public String ddd1;   
	public String dday1;   
	public String dmonth1;   
	public String dyear1;
	public String novi_datum1;
	/**
	 * Taken from args[11], args[9] and args[10]. w_redbr is parsed as an int.
	 */
	public int w_redbr;
	public String wp_oj;
	public String wp_komentar;
	
	/**
	 * Starts at 0.01 and is replaced by the integer check value read in the constructor when that
	 * read succeeds.
	 */
	public double ctrl_razlika=0.01;
	
	/**
	 * Bold 20-point font used for the period heading label.
	 */
	private Font labelFont;

	/**
	 * Requires args with at least twelve entries. The steps run in a fixed order: settings,
	 * connection, field creation, loading the stored row, partner lookup, then layout. Each later
	 * step depends on con and on the fields made before it.
	 */
	public Pd42p01_1(String[] args, Pd42p01 prnt) {
		
		super.setTitle("EU - Prijava PDV-a za razdoblje");
		
		f1 = this;
		parent = prnt;
		// The window is a fixed 1024x800 and centered. Content taller than that scrolls inside
		// jsp.
		this.setSize(1024, 800); 
		Fun.center(this);
		f1.setResizable(false);
		
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		
		// A failure to read the settings is printed and construction continues.
		try { IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();};
	    // Each setting is looked up by key, with "N/A" passed as the default value.
	    helpDirectory           = IniXml.opcije.get("helpDirectory"                , "N/A");
	    databaseDirectory       = IniXml.opcije.get("databaseDirectory"            , "N/A");
	    pdfDirectory            = IniXml.opcije.get("pdfDirectory"                 , "N/A");
	    acrobatpath             = IniXml.opcije.get("acrobatpath"                  , "N/A");
	    
	    dbDriver                = IniXml.opcije.get("dbDriver"                     , "N/A");
        dbUrl                   = IniXml.opcije.get("dbUrl"                        , "N/A");
        dbUser                  = IniXml.opcije.get("dbUser"                       , "N/A");
        dbPassword              = IniXml.opcije.get("dbPassword"                   , "N/A");
        resourcepath            = IniXml.opcije.get("resourcePath"                 , "N/A");
        
        // Background image loaded from the classpath. getResource returns null when the file is
        // absent, which takes the else branch.
        URL url = getClass().getResource("/hr/obradex/mpvp/pd41p01/PDV.gif");
        
        if (url != null){
      	  podloga = new ImageIcon(url);
      	}
      	else{
      	  Fun.MyDebug("----------------nema podlogeeeee------------");   
      	  podloga = null;	
      	}
	 	   
		//konekcija na bazu......................................................
		try {
	    	String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class lets DriverManager find a driver for
			// dbUrl. On any failure the stack trace is printed and con stays null. Later database
			// steps then fail inside their own try blocks.
			Class.forName(databaseDriverName).newInstance();
	    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	    	
		}
	    catch (Exception sqle)
	    {
			sqle.printStackTrace();
	      	System.out.println(sqle.getMessage());
	    } 
	    
		// Closing the window closes the shared connection. Any exception there is swallowed,
		// including the one thrown when con is null.
		addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {try {con.close();} catch (Exception e1) {};}});  	
		
	    try{
	      // Reads the RAZLIKA check value for this company and key Pd21p01, trims it and parses it
	      // as an integer, then widens it to double. For example "2" gives 2.0, while a
	      // non-integer text or a failed read leaves 0.01.
	      ctrl_razlika = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Pd21p01","RAZLIKA").trim());
	      Fun.MyDebug("razlika="+ctrl_razlika);
	    } catch (Exception e){};
		
	    // Parsed outside any try, so a missing args[11] or a non-numeric value throws out of the
	    // constructor. Both main methods catch that and print "Error in main".
	    w_redbr              = Integer.parseInt(args[11]);
	    wp_oj                = args[9];
	    wp_komentar          = args[10];
	    
		// Two fixed decimals with digit grouping. For example 1234567.5 displays as 1,234,567.50
		// under a locale with comma grouping and a dot decimal mark. One instance is shared by all
		// amount fields.
		DecimalFormat kune    = new DecimalFormat("##,###,##0.00"); 
				
		// Each '*' in the mask lets any character through at that position, so the mask fixes the
		// length of the partner name field. A bad mask is ignored and leaves the formatter null.
		MaskFormatter f_nazpart = null;  
	    try { f_nazpart = new MaskFormatter("******************************");} catch (Exception e1) {};			
	    w_nazpart = new JFormattedTextField(f_nazpart);
	    w_nazpart.setValue(new String(""));
		w_nazpart.setColumns(20);
		w_nazpart.setFocusable(false);
	    
	    // Creates both columns of every row with the shared money format, in the same row order
	    // used when loading and saving.
	    p_00_00_l = new JFormattedTextField(kune);
		p_00_00_r = new JFormattedTextField(kune);
		p_01_00_l = new JFormattedTextField(kune);
		p_01_00_r = new JFormattedTextField(kune);
		p_01_01_l = new JFormattedTextField(kune);
		p_01_01_r = new JFormattedTextField(kune);
		p_01_02_l = new JFormattedTextField(kune);
		p_01_02_r = new JFormattedTextField(kune);
		p_01_03_l = new JFormattedTextField(kune);
		p_01_03_r = new JFormattedTextField(kune);
		p_01_04_l = new JFormattedTextField(kune);
		p_01_04_r = new JFormattedTextField(kune);
		p_01_05_l = new JFormattedTextField(kune);
		p_01_05_r = new JFormattedTextField(kune);
		p_01_06_l = new JFormattedTextField(kune);
		p_01_06_r = new JFormattedTextField(kune);
		p_01_07_l = new JFormattedTextField(kune);
		p_01_07_r = new JFormattedTextField(kune);
		p_01_08_l = new JFormattedTextField(kune);
		p_01_08_r = new JFormattedTextField(kune);
		p_01_09_l = new JFormattedTextField(kune);
		p_01_09_r = new JFormattedTextField(kune);
		p_01_10_l = new JFormattedTextField(kune);
		p_01_10_r = new JFormattedTextField(kune);
		p_02_00_l = new JFormattedTextField(kune);
		p_02_00_r = new JFormattedTextField(kune);
		p_02_01_l = new JFormattedTextField(kune);
		p_02_01_r = new JFormattedTextField(kune);
		p_02_02_l = new JFormattedTextField(kune);
		p_02_02_r = new JFormattedTextField(kune);
		p_02_03_l = new JFormattedTextField(kune);
		p_02_03_r = new JFormattedTextField(kune);
		p_02_04_l = new JFormattedTextField(kune);
		p_02_04_r = new JFormattedTextField(kune);
		p_02_05_l = new JFormattedTextField(kune);
		p_02_05_r = new JFormattedTextField(kune);
		p_02_06_l = new JFormattedTextField(kune);
		p_02_06_r = new JFormattedTextField(kune);
		p_02_07_l = new JFormattedTextField(kune);
		p_02_07_r = new JFormattedTextField(kune);
		p_02_08_l = new JFormattedTextField(kune);
		p_02_08_r = new JFormattedTextField(kune);
		p_02_09_l = new JFormattedTextField(kune);
		p_02_09_r = new JFormattedTextField(kune);
		p_02_10_l = new JFormattedTextField(kune);
		p_02_10_r = new JFormattedTextField(kune);
		p_02_11_l = new JFormattedTextField(kune);
		p_02_11_r = new JFormattedTextField(kune);
		p_02_12_l = new JFormattedTextField(kune);
		p_02_12_r = new JFormattedTextField(kune);
		p_02_13_l = new JFormattedTextField(kune);
		p_02_13_r = new JFormattedTextField(kune);
		p_02_14_l = new JFormattedTextField(kune);
		p_02_14_r = new JFormattedTextField(kune);
		p_03_00_l = new JFormattedTextField(kune);
		p_03_00_r = new JFormattedTextField(kune);
		p_03_01_l = new JFormattedTextField(kune);
		p_03_01_r = new JFormattedTextField(kune);
		p_03_02_l = new JFormattedTextField(kune);
		p_03_02_r = new JFormattedTextField(kune);
		p_03_03_l = new JFormattedTextField(kune);
		p_03_03_r = new JFormattedTextField(kune);
		p_03_04_l = new JFormattedTextField(kune);
		p_03_04_r = new JFormattedTextField(kune);
		p_03_05_l = new JFormattedTextField(kune);
		p_03_05_r = new JFormattedTextField(kune);
		p_03_06_l = new JFormattedTextField(kune);
		p_03_06_r = new JFormattedTextField(kune);
		p_03_07_l = new JFormattedTextField(kune);
		p_03_07_r = new JFormattedTextField(kune);
		p_04_00_l = new JFormattedTextField(kune);
		p_04_00_r = new JFormattedTextField(kune);
		p_05_00_l = new JFormattedTextField(kune);
		p_05_00_r = new JFormattedTextField(kune);
		p_06_00_l = new JFormattedTextField(kune);
		p_06_00_r = new JFormattedTextField(kune);
		p_07_00_l = new JFormattedTextField(kune);
		p_07_00_r = new JFormattedTextField(kune);

		// Every amount starts at 0.00, so a period with no stored row still shows zeros and saves
		// zeros.
		p_00_00_l.setValue( new Double( 0.00 ) );
		p_00_00_r.setValue( new Double( 0.00 ) );
		p_01_00_l.setValue( new Double( 0.00 ) );
		p_01_00_r.setValue( new Double( 0.00 ) );
		p_01_01_l.setValue( new Double( 0.00 ) );
		p_01_01_r.setValue( new Double( 0.00 ) );
		p_01_02_l.setValue( new Double( 0.00 ) );
		p_01_02_r.setValue( new Double( 0.00 ) );
		p_01_03_l.setValue( new Double( 0.00 ) );
		p_01_03_r.setValue( new Double( 0.00 ) );
		p_01_04_l.setValue( new Double( 0.00 ) );
		p_01_04_r.setValue( new Double( 0.00 ) );
		p_01_05_l.setValue( new Double( 0.00 ) );
		p_01_05_r.setValue( new Double( 0.00 ) );
		p_01_06_l.setValue( new Double( 0.00 ) );
		p_01_06_r.setValue( new Double( 0.00 ) );
		p_01_07_l.setValue( new Double( 0.00 ) );
		p_01_07_r.setValue( new Double( 0.00 ) );
		p_01_08_l.setValue( new Double( 0.00 ) );
		p_01_08_r.setValue( new Double( 0.00 ) );
		p_01_09_l.setValue( new Double( 0.00 ) );
		p_01_09_r.setValue( new Double( 0.00 ) );
		p_01_10_l.setValue( new Double( 0.00 ) );
		p_01_10_r.setValue( new Double( 0.00 ) );
		p_02_00_l.setValue( new Double( 0.00 ) );
		p_02_00_r.setValue( new Double( 0.00 ) );
		p_02_01_l.setValue( new Double( 0.00 ) );
		p_02_01_r.setValue( new Double( 0.00 ) );
		p_02_02_l.setValue( new Double( 0.00 ) );
		p_02_02_r.setValue( new Double( 0.00 ) );
		p_02_03_l.setValue( new Double( 0.00 ) );
		p_02_03_r.setValue( new Double( 0.00 ) );
		p_02_04_l.setValue( new Double( 0.00 ) );
		p_02_04_r.setValue( new Double( 0.00 ) );
		p_02_05_l.setValue( new Double( 0.00 ) );
		p_02_05_r.setValue( new Double( 0.00 ) );
		p_02_06_l.setValue( new Double( 0.00 ) );
		p_02_06_r.setValue( new Double( 0.00 ) );
		p_02_07_l.setValue( new Double( 0.00 ) );
		p_02_07_r.setValue( new Double( 0.00 ) );
		p_02_08_l.setValue( new Double( 0.00 ) );
		p_02_08_r.setValue( new Double( 0.00 ) );
		p_02_09_l.setValue( new Double( 0.00 ) );
		p_02_09_r.setValue( new Double( 0.00 ) );
		p_02_10_l.setValue( new Double( 0.00 ) );
		p_02_10_r.setValue( new Double( 0.00 ) );
		p_02_11_l.setValue( new Double( 0.00 ) );
		p_02_11_r.setValue( new Double( 0.00 ) );
		p_02_12_l.setValue( new Double( 0.00 ) );
		p_02_12_r.setValue( new Double( 0.00 ) );
		p_02_13_l.setValue( new Double( 0.00 ) );
		p_02_13_r.setValue( new Double( 0.00 ) );
		p_02_14_l.setValue( new Double( 0.00 ) );
		p_02_14_r.setValue( new Double( 0.00 ) );
		p_03_00_l.setValue( new Double( 0.00 ) );
		p_03_00_r.setValue( new Double( 0.00 ) );
		p_03_01_l.setValue( new Double( 0.00 ) );
		p_03_01_r.setValue( new Double( 0.00 ) );
		p_03_02_l.setValue( new Double( 0.00 ) );
		p_03_02_r.setValue( new Double( 0.00 ) );
		p_03_03_l.setValue( new Double( 0.00 ) );
		p_03_03_r.setValue( new Double( 0.00 ) );
		p_03_04_l.setValue( new Double( 0.00 ) );
		p_03_04_r.setValue( new Double( 0.00 ) );
		p_03_05_l.setValue( new Double( 0.00 ) );
		p_03_05_r.setValue( new Double( 0.00 ) );
		p_03_06_l.setValue( new Double( 0.00 ) );
		p_03_06_r.setValue( new Double( 0.00 ) );
		p_03_07_l.setValue( new Double( 0.00 ) );
		p_03_07_r.setValue( new Double( 0.00 ) );
		p_04_00_l.setValue( new Double( 0.00 ) );
		p_04_00_r.setValue( new Double( 0.00 ) );
		p_05_00_l.setValue( new Double( 0.00 ) );
		p_05_00_r.setValue( new Double( 0.00 ) );
		p_06_00_l.setValue( new Double( 0.00 ) );
		p_06_00_r.setValue( new Double( 0.00 ) );
		p_07_00_l.setValue( new Double( 0.00 ) );
		p_07_00_r.setValue( new Double( 0.00 ) );
		
		// Width of 17 columns for every amount field, enough for large grouped values.
		p_00_00_l.setColumns(17);
		p_00_00_r.setColumns(17);
		p_01_00_l.setColumns(17);
		p_01_00_r.setColumns(17);
		p_01_01_l.setColumns(17);
		p_01_01_r.setColumns(17);
		p_01_02_l.setColumns(17);
		p_01_02_r.setColumns(17);
		p_01_03_l.setColumns(17);
		p_01_03_r.setColumns(17);
		p_01_04_l.setColumns(17);
		p_01_04_r.setColumns(17);
		p_01_05_l.setColumns(17);
		p_01_05_r.setColumns(17);
		p_01_06_l.setColumns(17);
		p_01_06_r.setColumns(17);
		p_01_07_l.setColumns(17);
		p_01_07_r.setColumns(17);
		p_01_08_l.setColumns(17);
		p_01_08_r.setColumns(17);
		p_01_09_l.setColumns(17);
		p_01_09_r.setColumns(17);
		p_01_10_l.setColumns(17);
		p_01_10_r.setColumns(17);
		p_02_00_l.setColumns(17);
		p_02_00_r.setColumns(17);
		p_02_01_l.setColumns(17);
		p_02_01_r.setColumns(17);
		p_02_02_l.setColumns(17);
		p_02_02_r.setColumns(17);
		p_02_03_l.setColumns(17);
		p_02_03_r.setColumns(17);
		p_02_04_l.setColumns(17);
		p_02_04_r.setColumns(17);
		p_02_05_l.setColumns(17);
		p_02_05_r.setColumns(17);
		p_02_06_l.setColumns(17);
		p_02_06_r.setColumns(17);
		p_02_07_l.setColumns(17);
		p_02_07_r.setColumns(17);
		p_02_08_l.setColumns(17);
		p_02_08_r.setColumns(17);
		p_02_09_l.setColumns(17);
		p_02_09_r.setColumns(17);
		p_02_10_l.setColumns(17);
		p_02_10_r.setColumns(17);
		p_02_11_l.setColumns(17);
		p_02_11_r.setColumns(17);
		p_02_12_l.setColumns(17);
		p_02_12_r.setColumns(17);
		p_02_13_l.setColumns(17);
		p_02_13_r.setColumns(17);
		p_02_14_l.setColumns(17);
		p_02_14_r.setColumns(17);
		p_03_00_l.setColumns(17);
		p_03_00_r.setColumns(17);
		p_03_01_l.setColumns(17);
		p_03_01_r.setColumns(17);
		p_03_02_l.setColumns(17);
		p_03_02_r.setColumns(17);
		p_03_03_l.setColumns(17);
		p_03_03_r.setColumns(17);
		p_03_04_l.setColumns(17);
		p_03_04_r.setColumns(17);
		p_03_05_l.setColumns(17);
		p_03_05_r.setColumns(17);
		p_03_06_l.setColumns(17);
		p_03_06_r.setColumns(17);
		p_03_07_l.setColumns(17);
		p_03_07_r.setColumns(17);
		p_04_00_l.setColumns(17);
		p_04_00_r.setColumns(17);
		p_05_00_l.setColumns(17);
		p_05_00_r.setColumns(17);
		p_06_00_l.setColumns(17);
		p_06_00_r.setColumns(17);
		p_07_00_l.setColumns(17);
		p_07_00_r.setColumns(17);
		
		// Amounts are right-aligned so the decimal points line up in each column.
		p_00_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_00_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_01_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_01_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_02_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_02_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_03_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_03_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_04_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_04_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_05_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_05_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_06_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_06_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_07_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_07_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_08_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_08_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_09_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_09_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_10_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_01_10_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_01_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_01_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_02_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_02_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_03_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_03_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_04_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_04_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_05_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_05_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_06_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_06_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_07_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_07_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_08_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_08_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_09_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_09_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_10_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_10_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_11_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_11_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_12_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_12_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_13_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_13_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_14_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_02_14_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_01_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_01_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_02_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_02_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_03_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_03_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_04_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_04_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_05_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_05_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_06_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_06_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_07_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_03_07_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_04_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_04_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_05_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_05_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_06_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_06_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
		p_07_00_l.setHorizontalAlignment(SwingConstants.RIGHT);
		p_07_00_r.setHorizontalAlignment(SwingConstants.RIGHT);
	    
		// Expects each date string in a DD?MM?YYYY shape: the day is taken from characters 0–1,
		// the month from 3–4 and the year from 6 onward, so the separator characters are never
		// read. A string that is too short throws here; the error is printed, and the pieces not
		// yet set stay null.
		try{
	          ddd    = args[7];
			  dday   = ddd.substring(0,2);
	          dmonth = ddd.substring(3,5);
	          dyear  = ddd.substring(6);
	          ddd1    = args[8];
			  dday1   = ddd1.substring(0,2);
	          dmonth1 = ddd1.substring(3,5);
	          dyear1  = ddd1.substring(6);
	    } catch(Exception sqlf){
	        System.out.println(sqlf);
	    }
	    
		try{
			// Rebuilds both dates as yyyy-mm-dd for Date.valueOf. If the split above failed, the
			// text contains "null" and Date.valueOf throws, which reaches the catch below.
			novi_datum = dyear+"-"+dmonth+"-"+dday;
			novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
			
			// Looks up the stored row for this company and period. The same key is used by
			// dodaj_pdvsta and upd_pdvsta.
			String sql = "select * from tpdv_eu   "+
		    "where poduzece  = ?"+
		    "   and datumod   = ?"+
			"   and datumdo   = ?";
			  
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setDate(2, Date.valueOf(novi_datum));
			stmt_read.setDate(3, Date.valueOf(novi_datum1));
			ResultSet rs = stmt_read.executeQuery();
			
			// Only the first matching row is read. With no row, all fields keep their 0.00 start
			// values.
			if (rs.next()){
				
				// Each field is set from the tpdv_eu column of the same name, read through
				// Fun.myGetDouble.
				p_00_00_l.setValue( new Double( Fun.myGetDouble(rs,"p_00_00_l") ) );
				p_00_00_r.setValue( new Double( Fun.myGetDouble(rs,"p_00_00_r") ) );
				p_01_00_l.setValue( new Double( Fun.myGetDouble(rs,"p_01_00_l") ) );
				p_01_00_r.setValue( new Double( Fun.myGetDouble(rs,"p_01_00_r") ) );
				p_01_01_l.setValue( new Double( Fun.myGetDouble(rs,"p_01_01_l") ) );
				p_01_01_r.setValue( new Double( Fun.myGetDouble(rs,"p_01_01_r") ) );
				p_01_02_l.setValue( new Double( Fun.myGetDouble(rs,"p_01_02_l") ) );
				p_01_02_r.setValue( new Double( Fun.myGetDouble(rs,"p_01_02_r") ) );
				p_01_03_l.setValue( new Double( Fun.myGetDouble(rs,"p_01_03_l") ) );
				p_01_03_r.setValue( new Double( Fun.myGetDouble(rs,"p_01_03_r") ) );
				p_01_04_l.setValue( new Double( Fun.myGetDouble(rs,"p_01_04_l") ) );
				p_01_04_r.setValue( new Double( Fun.myGetDouble(rs,"p_01_04_r") ) );
				p_01_05_l.setValue( new Double( Fun.myGetDouble(rs,"p_01_05_l") ) );
				p_01_05_r.setValue( new Double( Fun.myGetDouble(rs,"p_01_05_r") ) );
				p_01_06_l.setValue( new Double( Fun.myGetDouble(rs,"p_01_06_l") ) );
				p_01_06_r.setValue( new Double( Fun.myGetDouble(rs,"p_01_06_r") ) );
				p_01_07_l.setValue( new Double( Fun.myGetDouble(rs,"p_01_07_l") ) );
				p_01_07_r.setValue( new Double( Fun.myGetDouble(rs,"p_01_07_r") ) );
				p_01_08_l.setValue( new Double( Fun.myGetDouble(rs,"p_01_08_l") ) );
				p_01_08_r.setValue( new Double( Fun.myGetDouble(rs,"p_01_08_r") ) );
				p_01_09_l.setValue( new Double( Fun.myGetDouble(rs,"p_01_09_l") ) );
				p_01_09_r.setValue( new Double( Fun.myGetDouble(rs,"p_01_09_r") ) );
				p_01_10_l.setValue( new Double( Fun.myGetDouble(rs,"p_01_10_l") ) );
				p_01_10_r.setValue( new Double( Fun.myGetDouble(rs,"p_01_10_r") ) );
				p_02_00_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_00_l") ) );
				p_02_00_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_00_r") ) );
				p_02_01_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_01_l") ) );
				p_02_01_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_01_r") ) );
				p_02_02_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_02_l") ) );
				p_02_02_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_02_r") ) );
				p_02_03_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_03_l") ) );
				p_02_03_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_03_r") ) );
				p_02_04_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_04_l") ) );
				p_02_04_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_04_r") ) );
				p_02_05_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_05_l") ) );
				p_02_05_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_05_r") ) );
				p_02_06_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_06_l") ) );
				p_02_06_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_06_r") ) );
				p_02_07_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_07_l") ) );
				p_02_07_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_07_r") ) );
				p_02_08_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_08_l") ) );
				p_02_08_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_08_r") ) );
				p_02_09_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_09_l") ) );
				p_02_09_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_09_r") ) );
				p_02_10_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_10_l") ) );
				p_02_10_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_10_r") ) );
				p_02_11_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_11_l") ) );
				p_02_11_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_11_r") ) );
				p_02_12_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_12_l") ) );
				p_02_12_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_12_r") ) );
				p_02_13_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_13_l") ) );
				p_02_13_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_13_r") ) );
				p_02_14_l.setValue( new Double( Fun.myGetDouble(rs,"p_02_14_l") ) );
				p_02_14_r.setValue( new Double( Fun.myGetDouble(rs,"p_02_14_r") ) );
				p_03_00_l.setValue( new Double( Fun.myGetDouble(rs,"p_03_00_l") ) );
				p_03_00_r.setValue( new Double( Fun.myGetDouble(rs,"p_03_00_r") ) );
				p_03_01_l.setValue( new Double( Fun.myGetDouble(rs,"p_03_01_l") ) );
				p_03_01_r.setValue( new Double( Fun.myGetDouble(rs,"p_03_01_r") ) );
				p_03_02_l.setValue( new Double( Fun.myGetDouble(rs,"p_03_02_l") ) );
				p_03_02_r.setValue( new Double( Fun.myGetDouble(rs,"p_03_02_r") ) );
				p_03_03_l.setValue( new Double( Fun.myGetDouble(rs,"p_03_03_l") ) );
				p_03_03_r.setValue( new Double( Fun.myGetDouble(rs,"p_03_03_r") ) );
				p_03_04_l.setValue( new Double( Fun.myGetDouble(rs,"p_03_04_l") ) );
				p_03_04_r.setValue( new Double( Fun.myGetDouble(rs,"p_03_04_r") ) );
				p_03_05_l.setValue( new Double( Fun.myGetDouble(rs,"p_03_05_l") ) );
				p_03_05_r.setValue( new Double( Fun.myGetDouble(rs,"p_03_05_r") ) );
				p_03_06_l.setValue( new Double( Fun.myGetDouble(rs,"p_03_06_l") ) );
				p_03_06_r.setValue( new Double( Fun.myGetDouble(rs,"p_03_06_r") ) );
				p_03_07_l.setValue( new Double( Fun.myGetDouble(rs,"p_03_07_l") ) );
				p_03_07_r.setValue( new Double( Fun.myGetDouble(rs,"p_03_07_r") ) );
				p_04_00_l.setValue( new Double( Fun.myGetDouble(rs,"p_04_00_l") ) );
				p_04_00_r.setValue( new Double( Fun.myGetDouble(rs,"p_04_00_r") ) );
				p_05_00_l.setValue( new Double( Fun.myGetDouble(rs,"p_05_00_l") ) );
				p_05_00_r.setValue( new Double( Fun.myGetDouble(rs,"p_05_00_r") ) );
				p_06_00_l.setValue( new Double( Fun.myGetDouble(rs,"p_06_00_l") ) );
				p_06_00_r.setValue( new Double( Fun.myGetDouble(rs,"p_06_00_r") ) );
				p_07_00_l.setValue( new Double( Fun.myGetDouble(rs,"p_07_00_l") ) );
				p_07_00_r.setValue( new Double( Fun.myGetDouble(rs,"p_07_00_r") ) );
	          
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// On any failure in this block the constructor returns before the buttons, labels and
			// layout are built, so the frame that main then shows has no form in it.
			return;
		}	
		// Fills the partner name. Its boolean result is not used here.
		ctrl_part();
		
		 // Red, centered status line. It starts as a single space so the label keeps its height
		 // while empty.
		 poruka = new JLabel(" ");
		 poruka.setHorizontalAlignment(SwingConstants.CENTER);
		 poruka.setForeground(Color.red);

	     poruka1 = new JLabel("  ");
	     poruka2 = new JLabel("        ");
	     poruka3 = new JLabel(" ovo je demo labelllllll ");
	     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	     JPanel  p = new JPanel();
	     
	     // Four buttons with Alt mnemonics C, K, O and H. The three icon buttons have no painted
	     // border.
	     final JButton wcancel = new JButton(Fun.Convert("Clear"));         wcancel.setMnemonic(KeyEvent.VK_C);
	     final JButton wkontrola = new kontrola_button(); wkontrola.setBorderPainted(false);
	     wkontrola.setMnemonic(KeyEvent.VK_K); wkontrola.setToolTipText("Kontrola dokumenta");
	     final JButton wok = new ok_button();         wok.setBorderPainted(false);
	     wok.setMnemonic(KeyEvent.VK_O); wok.setToolTipText("Potvrdi promjene");
	     final JButton whelp = new help_button();       whelp.setBorderPainted(false);
	     whelp.setMnemonic(KeyEvent.VK_H); whelp.setToolTipText("Pomoć");
	   	  	     
	      // OK: clears the message, saves through insert_all, then refreshes the launching form
	      // whatever the save returned. The message set during saving stays visible afterwards.
	      wok.addActionListener (new ActionListener() {
	       	public void actionPerformed(ActionEvent e) {
	       	  poruka.setText(" ");
	       	  insert_all();
	       	  if (parent != null) parent.pomrefresh();
	       	}      	
	      });
	      
	      // Check: clears the message and runs ctrl_all, which may fill p_04_00_r.
	      wkontrola.addActionListener (new ActionListener() {
	       	public void actionPerformed(ActionEvent e) {
	       	  poruka.setText(" ");
	       	  ctrl_all();
	       	}      	
	      });
	      
	     
	     // Clear only resets the status text to a blank; it does not touch any field.
	     wcancel.addActionListener (new ActionListener() {
	       	public void actionPerformed(ActionEvent e) {
	       	  poruka.setForeground(Color.red);
	       	  poruka.setText(Fun.Convert(" ") );
	       	}      	
	     });

	     // Help: passes a one-element array holding the PDF path to Fun.run. Exceptions are
	     // printed and otherwise ignored.
	     whelp.addActionListener(
	         new ActionListener() {
	           public void actionPerformed(ActionEvent evt) {
	              
	      		try
	      		{
		         	final String[] ppp = new String[1];                             
		            ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
            
		            Fun.run(ppp);

	              }
	      		catch (Exception e)
	              {
	                e.printStackTrace();
	              }
	            }
	          }
	        );        
	   	     
	     // Adds the OK, check and help buttons to the row p, which the horizontal BoxLayout lays
	     // out left to right in this order.
	     p.add(wok);   
	     p.add(wkontrola);
	     p.add(whelp);

	 	 BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	     p.setLayout(leftBox1);
	     
	       // poruka is added to por first. The later add into rep moves it, because a Swing
	       // component can have only one parent.
	       JPanel  por = new JPanel();
	       BoxLayout boxp = new BoxLayout(por, BoxLayout.Y_AXIS);
	       por.setLayout(boxp);
	       por.add(poruka);      

	       JPanel  rep = new JPanel();
	       BoxLayout box_rep = new BoxLayout(rep, BoxLayout.Y_AXIS);
	       rep.setLayout(box_rep);
	       // BoxLayout ignores the BorderLayout constraint names, so rep stacks its children in
	       // add order: the message first, then the button row.
	       rep.add(poruka, BorderLayout.NORTH);      
	       rep.add(p, BorderLayout.SOUTH);      

	       // Panel that paints the form image behind the input fields. All fields are positioned
	       // over that image.
	       final JPanel contentPane = new JPanel(){
	    	   public void paintComponent( Graphics g ){
	    			   super.paintComponent(g);
	    	           Graphics2D g2 = (Graphics2D)g;
	    	           g2.setColor(new Color(0xFF,0xFF,0xFF));
	    	           g2.setBackground(new Color(255, 255, 255));
	    	           // Fills an 800x1219 area white, then draws the image at the origin over a
	    	           // white background.
	    	           g2.fillRect(0, 0, 800, 1219);
	    	           
	    	           g.drawImage(podloga.getImage(), 0, 0,
	     	                new Color(255,255,255), null);
	    	           // After setOpaque(false), the second super.paintComponent no longer fills
	    	           // the background. This keeps the image just drawn from being covered; only
	    	           // the child fields are painted on top of it.
	    	           setOpaque(false);
	               super.paintComponent(g);
	             }
	            };
	        
	         // Shared GridBag constraints. The anchor is WEST with no fill, and weighty of 1.0
	         // lets rows take up spare height.
	         GridBagLayout gridbag = new GridBagLayout();
	         GridBagConstraints c = new GridBagConstraints();
	          c.insets.left=20;
	          contentPane.setLayout(gridbag);
	          c.anchor = GridBagConstraints.WEST;
	          c.fill = GridBagConstraints.NONE;     //reset to default
	          c.weightx = 0.0;                       //reset to default
	          c.weighty = 1.0;
	          
	          // Row index used by every field placement below, so all amount fields share grid row
	          // 1.
	          int i=1;
	          
	          // Period heading: day.month of the start, day.month of the end and the start year,
	          // padded with runs of spaces so the parts fall on the printed form.
	          poruka3 = new JLabel(  "                                        "+
	        		  dday+"."+dmonth +
	        		  "                "+
	        		  dday1+"."+dmonth1 + 
	        		  "              "+
	        		  dyear);
	          labelFont = new Font("Helvetica", Font.BOLD, 20);
	          poruka3.setFont(labelFont);
	          
	          
	          
	          // poruka1 sits in column 0 of row 1 with a top inset of 1520. That gives row 1 its
	          // large height, and the fields in that row then use their own top insets as vertical
	          // positions.
	          c.insets.top=1520;c.insets.left=0;c.gridx = 0;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;	           gridbag.setConstraints(poruka1, c); contentPane.add(poruka1);
	          // Partner name and period heading sit in row 0 across two columns, shifted into
	          // place by their left and top insets.
	          c.insets.left=-35;c.insets.top=55;c.gridx =1;     c.gridy = 0;     c.gridwidth = 2;    c.gridheight = 1;         gridbag.setConstraints(w_nazpart, c); contentPane.add(w_nazpart);
	          c.insets.left=335;c.insets.top=165;c.gridx =1;     c.gridy = 0;     c.gridwidth = 2;    c.gridheight = 1;        gridbag.setConstraints(poruka3, c); contentPane.add(poruka3);
	          // Every amount field shares gridx 1 and gridy 1, so only the insets separate them. A
	          // left inset of 405 puts a field in the left column and 690 in the right one. Top
	          // insets run from -1400, high on the form, to 695, low. setConstraints copies c, so
	          // each following line can change c freely.
	          c.insets.top=-1400;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_00_00_l, c); contentPane.add(p_00_00_l);
 	               
	        // The left column alone for section 00 and section 01. Their right-hand fields are not
	        // placed on the panel.
	        c.insets.top=-1333;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_01_00_l, c); contentPane.add(p_01_00_l);
	        
	        c.insets.top=-1263;c.insets.left=405;c.gridx =1;         c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_01_01_l, c); contentPane.add(p_01_01_l);
	        
	        c.insets.top=-1195;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_01_02_l, c); contentPane.add(p_01_02_l);
	        
	        c.insets.top=-1145;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_01_03_l, c); contentPane.add(p_01_03_l);
	        c.insets.top=-1106;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_01_04_l, c); contentPane.add(p_01_04_l);
  	        
	        c.insets.top=-1065;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_01_05_l, c); contentPane.add(p_01_05_l);
		       
	        c.insets.top=-1013;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_01_06_l, c); contentPane.add(p_01_06_l);
	        c.insets.top=-962;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_01_07_l, c); contentPane.add(p_01_07_l);
	        
	        c.insets.top=-920;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_01_08_l, c); contentPane.add(p_01_08_l);
	        c.insets.top=-878;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_01_09_l, c); contentPane.add(p_01_09_l);
	        c.insets.top=-834;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_01_10_l, c); contentPane.add(p_01_10_l);
	        // From section 02 on, rows are placed in both columns at the same top inset, so each
	        // left/right pair lines up on one line.
	        c.insets.top=-778;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_00_l, c); contentPane.add(p_02_00_l);
	        c.insets.top=-778;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_00_r, c); contentPane.add(p_02_00_r);
	        c.insets.top=-724;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_01_l, c); contentPane.add(p_02_01_l);
	        c.insets.top=-724;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_01_r, c); contentPane.add(p_02_01_r);
	        
	        c.insets.top=-683;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_02_l, c); contentPane.add(p_02_02_l);
	        c.insets.top=-683;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_02_r, c); contentPane.add(p_02_02_r);
	        
	        c.insets.top=-644;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_03_l, c); contentPane.add(p_02_03_l);
	        c.insets.top=-644;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_03_r, c); contentPane.add(p_02_03_r);

	        c.insets.top=-590;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_04_l, c); contentPane.add(p_02_04_l);
	        c.insets.top=-590;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_04_r, c); contentPane.add(p_02_04_r);
	        
	        c.insets.top=-536;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_05_l, c); contentPane.add(p_02_05_l);
	        c.insets.top=-536;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_05_r, c); contentPane.add(p_02_05_r);
	        
	        c.insets.top=-495;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_06_l, c); contentPane.add(p_02_06_l);
	        c.insets.top=-495;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_06_r, c); contentPane.add(p_02_06_r);
	        
	        c.insets.top=-455;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_07_l, c); contentPane.add(p_02_07_l);
	        c.insets.top=-455;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_07_r, c); contentPane.add(p_02_07_r);
	        
	        c.insets.top=-415;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_08_l, c); contentPane.add(p_02_08_l);
	        c.insets.top=-415;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_08_r, c); contentPane.add(p_02_08_r);
	        
	        c.insets.top=-372;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_09_l, c); contentPane.add(p_02_09_l);
	        c.insets.top=-372;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_09_r, c); contentPane.add(p_02_09_r);
	        
	        c.insets.top=-330;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_10_l, c); contentPane.add(p_02_10_l);
	        c.insets.top=-330;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_10_r, c); contentPane.add(p_02_10_r);
	        
	        c.insets.top=-275;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_11_l, c); contentPane.add(p_02_11_l);
	        c.insets.top=-275;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_11_r, c); contentPane.add(p_02_11_r);
	        
	        c.insets.top=-210;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_12_l, c); contentPane.add(p_02_12_l);
	        c.insets.top=-210;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_12_r, c); contentPane.add(p_02_12_r);

	        c.insets.top=-140;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_13_l, c); contentPane.add(p_02_13_l);
	        c.insets.top=-140;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_13_r, c); contentPane.add(p_02_13_r);
	        
	        c.insets.top=-89;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_14_l, c); contentPane.add(p_02_14_l);
	        c.insets.top=-89;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_02_14_r, c); contentPane.add(p_02_14_r);

	        // Section 03 rows continue below, with top insets growing in roughly 50–80 pixel steps
	        // between form lines.
	        c.insets.top=-35;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_00_l, c); contentPane.add(p_03_00_l);
	        c.insets.top=-35;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_00_r, c); contentPane.add(p_03_00_r);

	        c.insets.top=25;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_01_l, c); contentPane.add(p_03_01_l);
	        c.insets.top=25;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_01_r, c); contentPane.add(p_03_01_r);

	        c.insets.top=95;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_02_l, c); contentPane.add(p_03_02_l);
	        c.insets.top=95;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_02_r, c); contentPane.add(p_03_02_r);

	        c.insets.top=177;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_03_l, c); contentPane.add(p_03_03_l);
	        c.insets.top=177;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_03_r, c); contentPane.add(p_03_03_r);

	        c.insets.top=230;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_04_l, c); contentPane.add(p_03_04_l);
	        c.insets.top=230;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_04_r, c); contentPane.add(p_03_04_r);

	        c.insets.top=290;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_05_l, c); contentPane.add(p_03_05_l);
	        c.insets.top=290;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_05_r, c); contentPane.add(p_03_05_r);

	        c.insets.top=350;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_06_l, c); contentPane.add(p_03_06_l);
	        c.insets.top=350;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_06_r, c); contentPane.add(p_03_06_r);

	        // Lower rows have one side only: p_03_07_r, p_04_00_r, p_05_00_r and p_06_00_r on the
	        // right, and p_07_00_l on the left. Fields that are not placed still hold their loaded
	        // or zero values, and ins_pdvsta and upd_pdvsta write them back unchanged.
	        c.insets.top=412;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_03_07_r, c); contentPane.add(p_03_07_r);
	        
	        c.insets.top=480;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_04_00_r, c); contentPane.add(p_04_00_r);

	        c.insets.top=550;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_05_00_r, c); contentPane.add(p_05_00_r);
	        
	        c.insets.top=615;c.insets.left=690;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_06_00_r, c); contentPane.add(p_06_00_r);

	        c.insets.top=695;c.insets.left=405;c.gridx =1;     c.gridy = 0+i;     c.gridwidth = 1;    c.gridheight = 1;        gridbag.setConstraints(p_07_00_l, c); contentPane.add(p_07_00_l);
	              
		  // Outer vertical box that becomes the frame's content pane.
		  JPanel cPane = new JPanel();
		  BoxLayout box = new BoxLayout(cPane, BoxLayout.Y_AXIS);
		  cPane.setLayout(box);
		  cPane.add(contentPane);
		  
		  // Keeps the focused field visible. When a field's y lies outside the visible band, the
		  // view is recentered on it. For example, with a 600-pixel view at y=0 and a field at
		  // y=900, vr.y becomes 900-300=600.
		  final FocusListener fokusiraj = new FocusAdapter(){
			   public void focusGained(FocusEvent  e) {
				     Point    cp = e.getComponent().getLocation();
			         Rectangle vr = jsp.getViewport().getViewRect();
			    	   
				      // A field counts as hidden when its top edge lies below the visible band or
				      // above its start.
				      if(cp.y > vr.y+vr.height  ||  cp.y < vr.y )
				      { 
				        //ako pokazivam na komponentu koja mi se ne vidi Component updatam vr.y 
				    	 vr.y = cp.y-vr.height/2;
				      }
				      // Clamps to the top so the viewport is never scrolled to a negative
				      // position.
				      if(vr.y < 0) vr.y = 0;
				      jsp.getViewport().setViewPosition(new Point(vr.x,vr.y)); 
				    }
			} ;
	   
		   // Attaches the listener to every child of contentPane, labels included. Only components
		   // that can take focus will fire it.
		   for(int co = 0;co < contentPane.getComponentCount();co++)
			   contentPane.getComponent(co).addFocusListener(fokusiraj);	     
		   
		   // Wrapping contentPane in a JScrollPane moves it into the viewport and out of cPane.
		   // cPane therefore ends up holding jsp and then rep, stacked by its BoxLayout.
		   jsp = new JScrollPane(contentPane);   
		   cPane.add(jsp, BorderLayout.NORTH);
		  

	       cPane.add(rep, BorderLayout.SOUTH);      
		  
		
		  // Installs the box holding the scrolling form and the message and button area.
		  setContentPane(cPane);		  
		
	     
		}

	/**
	 * Required by the ActionListener interface. No component registers the frame itself, so
	 * nothing reaches this method.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}
	
	/**
	 * Saves the form in one transaction. It returns true after a commit, and false after a
	 * rollback and an error dialog.
	 */
	private boolean insert_all(){
		
		try {
  		   	 // Turning auto-commit off makes the update or insert below part of one transaction
  		   	 // that can be rolled back.
  		   	 con.setAutoCommit(false);
  		   	 
			 // A false result is turned into an exception so that the shared rollback path below
			 // handles it.
			 if (!dodaj_pdvsta()) throw new Exception(" Greska kod dodavalja stavke PDV-a !!" );
			 
	   	 	 con.commit();
	    }
		catch (Exception sqle)
		{
			try
			{
	   			// Rolls back, restores auto-commit and shows the exception message in an error
	   			// dialog owned by f1. A failure inside this recovery is swallowed, and the method
	   			// still returns false.
	   			con.rollback();
	   			con.setAutoCommit(true);
	   			System.out.println("rollback");
                Greska(sqle.getLocalizedMessage()); 
                
	    	}
	        catch (Exception e){};
	        return false;
	    } 
	    // Restores auto-commit after a successful commit. A failure here is ignored.
	    try {con.setAutoCommit(true); } catch (Exception e){};   
	    return true;
	    
		
	}
	
	/**
	 * Chooses between update and insert by checking whether a row exists for the company and
	 * period. It writes the outcome to poruka and returns false on any failure.
	 */
	private boolean dodaj_pdvsta(){
		try
		{
			// The date strings are rebuilt from the split pieces on every save, so they always
			// match the period the frame was opened with.
			novi_datum = dyear+"-"+dmonth+"-"+dday;		
			novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;		
			
			
			String sql = "select *               from tpdv_eu      where poduzece  = ?"+
            "   and datumod   = ?"+
            "   and datumdo   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setDate(2, Date.valueOf(novi_datum));
			stmt_read.setDate(3, Date.valueOf(novi_datum1));
			ResultSet rs = stmt_read.executeQuery();
			// An existing row means update. This keeps at most one save per company and period
			// from this form.
			if (rs.next())
			{
				// On a failed update the error text is set and false is returned, so insert_all
				// rolls back.
				if (!upd_pdvsta()){
					poruka.setForeground(Color.red);
		        	poruka.setText( Fun.Convert("Greška kod mijenjanja !! ")) ;
		        	return false;
				}
				else
				{
					// The success messages use red as well; only the text tells success from
					// failure.
					poruka.setForeground(Color.red);
		          	poruka.setText( Fun.Convert("Podaci promijenjeni !! "))  ;
				}
					
			}	
			else 
			{
				// No row yet, so a new one is inserted with the same key.
				if (!ins_pdvsta()){
					poruka.setForeground(Color.red);
		        	poruka.setText( Fun.Convert("Greška kod dodavanja !! ")) ;
		        	return false;
				}				
				else
				{
					poruka.setForeground(Color.red);
		          	poruka.setText( Fun.Convert("Podaci dodani !! "))  ;
				}
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any exception, such as a bad date or a null connection, gives false, so insert_all
			// rolls back.
			return false;
		}
		return true;
	}
	
	/**
	 * Inserts a new row. It has 81 placeholders, eight groups of ten plus one: the three key
	 * values come first, then the 78 amounts in the same order as the column list. Adding a column
	 * means changing the column list, the placeholders and the index numbers together.
	 */
	private boolean ins_pdvsta()
	{
		try
		{
			novi_datum = dyear+"-"+dmonth+"-"+dday;		
			novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;		
			
			// Column names must stay in the same order as the parameter indexes set below.
			PreparedStatement stmt = con.prepareStatement("insert into tpdv_eu( "+
						    "poduzece  ,  datumod   ,  datumdo   , "+
						    " p_00_00_l , "+
						    " p_00_00_r , "+
						    " p_01_00_l , "+
						    " p_01_00_r , "+
						    " p_01_01_l , "+
						    " p_01_01_r , "+
						    " p_01_02_l , "+
						    " p_01_02_r , "+
						    " p_01_03_l , "+
						    " p_01_03_r , "+
						    " p_01_04_l , "+
						    " p_01_04_r , "+
						    " p_01_05_l , "+
						    " p_01_05_r , "+
						    " p_01_06_l , "+
						    " p_01_06_r , "+
						    " p_01_07_l , "+
						    " p_01_07_r , "+
						    " p_01_08_l , "+
						    " p_01_08_r , "+
						    " p_01_09_l , "+
						    " p_01_09_r , "+
						    " p_01_10_l , "+
						    " p_01_10_r , "+
						    " p_02_00_l , "+
						    " p_02_00_r , "+
						    " p_02_01_l , "+
						    " p_02_01_r , "+
						    " p_02_02_l , "+
						    " p_02_02_r , "+
						    " p_02_03_l , "+
						    " p_02_03_r , "+
						    " p_02_04_l , "+
						    " p_02_04_r , "+
						    " p_02_05_l , "+
						    " p_02_05_r , "+
						    " p_02_06_l , "+
						    " p_02_06_r , "+
						    " p_02_07_l , "+
						    " p_02_07_r , "+
						    " p_02_08_l , "+
						    " p_02_08_r , "+
						    " p_02_09_l , "+
						    " p_02_09_r , "+
						    " p_02_10_l , "+
						    " p_02_10_r , "+
						    " p_02_11_l , "+
						    " p_02_11_r , "+
						    " p_02_12_l , "+
						    " p_02_12_r , "+
						    " p_02_13_l , "+
						    " p_02_13_r , "+
						    " p_02_14_l , "+
						    " p_02_14_r , "+
						    " p_03_00_l , "+
						    " p_03_00_r , "+
						    " p_03_01_l  , "+
						    " p_03_01_r  , "+
						    " p_03_02_l  , "+
						    " p_03_02_r  , "+
						    " p_03_03_l  , "+
						    " p_03_03_r  , "+
						    " p_03_04_l  , "+
						    " p_03_04_r  , "+
						    " p_03_05_l  , "+
						    " p_03_05_r , "+
						    " p_03_06_l , "+
						    " p_03_06_r , "+
						    " p_03_07_l , "+
						    " p_03_07_r , "+
						    " p_04_00_l , "+
						    " p_04_00_r , "+
						    " p_05_00_l , "+
						    " p_05_00_r , "+
						    " p_06_00_l , "+
						    " p_06_00_r , "+
						    " p_07_00_l , "+
						    " p_07_00_r   "+
							   ") values ( "+
									"  ?,?,?,?,?,?,?,?,?,?, "+
								    "?,?,?,?,?,?,?,?,?,?, "+
								    "?,?,?,?,?,?,?,?,?,?, "+
								    "?,?,?,?,?,?,?,?,?,?, "+
								    "?,?,?,?,?,?,?,?,?,?, "+
								    "?,?,?,?,?,?,?,?,?,?, "+
								    "?,?,?,?,?,?,?,?,?,?, "+
								    "?,?,?,?,?,?,?,?,?,?, "+
									"?)");
				
				// Key values: company number as an int, then the period start and end as SQL
				// dates.
				stmt.setInt(1,Integer.parseInt(p_poduzece));
				stmt.setDate(2, Date.valueOf(novi_datum));
				stmt.setDate(3, Date.valueOf(novi_datum1));
				// Each amount is read from the field's current text, not its committed value, so
				// an edit still being typed is what gets saved. MyDouble.parseDouble turns the
				// formatted text into a number.
				stmt.setDouble( 4, MyDouble.parseDouble( p_00_00_l.getText() ));               
				stmt.setDouble( 5, MyDouble.parseDouble( p_00_00_r.getText() ));               
				stmt.setDouble( 6, MyDouble.parseDouble( p_01_00_l.getText() ));                  
				stmt.setDouble( 7, MyDouble.parseDouble( p_01_00_r.getText() ));               
				stmt.setDouble( 8, MyDouble.parseDouble( p_01_01_l.getText() ));                 
				stmt.setDouble( 9, MyDouble.parseDouble( p_01_01_r.getText() ));                   
				stmt.setDouble( 10, MyDouble.parseDouble(p_01_02_l.getText() ));                  
				stmt.setDouble( 11, MyDouble.parseDouble(p_01_02_r.getText() ));                  
				stmt.setDouble( 12, MyDouble.parseDouble(p_01_03_l.getText() ));                  
				stmt.setDouble( 13, MyDouble.parseDouble(p_01_03_r.getText() ));                  
				stmt.setDouble( 14, MyDouble.parseDouble(p_01_04_l.getText() ));                  
				stmt.setDouble( 15, MyDouble.parseDouble(p_01_04_r.getText() ));                  
				stmt.setDouble( 16, MyDouble.parseDouble(p_01_05_l.getText() ));                    
				stmt.setDouble( 17, MyDouble.parseDouble(p_01_05_r.getText() )); 
				stmt.setDouble( 18, MyDouble.parseDouble(p_01_06_l.getText() ));                    
				stmt.setDouble( 19, MyDouble.parseDouble(p_01_06_r.getText() )); 
				stmt.setDouble( 20, MyDouble.parseDouble(p_01_07_l.getText() ));                    
				stmt.setDouble( 21, MyDouble.parseDouble(p_01_07_r.getText() )); 
				stmt.setDouble( 22, MyDouble.parseDouble(p_01_08_l.getText() ));                    
				stmt.setDouble( 23, MyDouble.parseDouble(p_01_08_r.getText() )); 
				stmt.setDouble( 24, MyDouble.parseDouble(p_01_09_l.getText() ));                    
				stmt.setDouble( 25, MyDouble.parseDouble(p_01_09_r.getText() )); 
				stmt.setDouble( 26, MyDouble.parseDouble(p_01_10_l.getText() ));                    
				stmt.setDouble( 27, MyDouble.parseDouble(p_01_10_r.getText() )); 
				stmt.setDouble( 28, MyDouble.parseDouble(p_02_00_l.getText() ));                    
				stmt.setDouble( 29, MyDouble.parseDouble(p_02_00_r.getText() )); 
				stmt.setDouble( 30, MyDouble.parseDouble(p_02_01_l.getText() ));                    
				stmt.setDouble( 31, MyDouble.parseDouble(p_02_01_r.getText() )); 
				stmt.setDouble( 32, MyDouble.parseDouble(p_02_02_l.getText() ));                    
				stmt.setDouble( 33, MyDouble.parseDouble(p_02_02_r.getText() )); 
				stmt.setDouble( 34, MyDouble.parseDouble(p_02_03_l.getText() ));                    
				stmt.setDouble( 35, MyDouble.parseDouble(p_02_03_r.getText() )); 
				stmt.setDouble( 36, MyDouble.parseDouble(p_02_04_l.getText() ));                    
				stmt.setDouble( 37, MyDouble.parseDouble(p_02_04_r.getText() )); 
				stmt.setDouble( 38, MyDouble.parseDouble(p_02_05_l.getText() ));                    
				stmt.setDouble( 39, MyDouble.parseDouble(p_02_05_r.getText() )); 
				stmt.setDouble( 40, MyDouble.parseDouble(p_02_06_l.getText() ));                    
				stmt.setDouble( 41, MyDouble.parseDouble(p_02_06_r.getText() )); 
				stmt.setDouble( 42, MyDouble.parseDouble(p_02_07_l.getText() ));                    
				stmt.setDouble( 43, MyDouble.parseDouble(p_02_07_r.getText() )); 
				stmt.setDouble( 44, MyDouble.parseDouble(p_02_08_l.getText() ));                    
	            stmt.setDouble( 45, MyDouble.parseDouble(p_02_08_r.getText() )); 
				stmt.setDouble( 46, MyDouble.parseDouble(p_02_09_l.getText() ));                    
				stmt.setDouble( 47, MyDouble.parseDouble(p_02_09_r.getText() )); 
	            stmt.setDouble( 48, MyDouble.parseDouble(p_02_10_l.getText() ));                    
	            stmt.setDouble( 49, MyDouble.parseDouble(p_02_10_r.getText() )); 
	            stmt.setDouble( 50, MyDouble.parseDouble(p_02_11_l.getText() ));                    
	            stmt.setDouble( 51, MyDouble.parseDouble(p_02_11_r.getText() )); 
	            stmt.setDouble( 52, MyDouble.parseDouble(p_02_12_l.getText() ));                    
	            stmt.setDouble( 53, MyDouble.parseDouble(p_02_12_r.getText() )); 
	            stmt.setDouble( 54, MyDouble.parseDouble(p_02_13_l.getText() ));                    
	            stmt.setDouble( 55, MyDouble.parseDouble(p_02_13_r.getText() )); 
	            stmt.setDouble( 56, MyDouble.parseDouble(p_02_14_l.getText() ));                    
	            stmt.setDouble( 57, MyDouble.parseDouble(p_02_14_r.getText() )); 
 	            stmt.setDouble( 58, MyDouble.parseDouble(p_03_00_l.getText() ));                    
	            stmt.setDouble( 59, MyDouble.parseDouble(p_03_00_r.getText() )); 
	            stmt.setDouble( 60, MyDouble.parseDouble(p_03_01_l.getText() ));                    
	            stmt.setDouble( 61, MyDouble.parseDouble(p_03_01_r.getText() )); 
	            stmt.setDouble( 62, MyDouble.parseDouble(p_03_02_l.getText() ));                    
	            stmt.setDouble( 63, MyDouble.parseDouble(p_03_02_r.getText() )); 
	            stmt.setDouble( 64, MyDouble.parseDouble(p_03_03_l.getText() ));                    
	            stmt.setDouble( 65, MyDouble.parseDouble(p_03_03_r.getText() )); 
	            stmt.setDouble( 66, MyDouble.parseDouble(p_03_04_l.getText() ));                    
	            stmt.setDouble( 67, MyDouble.parseDouble(p_03_04_r.getText() )); 
	            stmt.setDouble( 68, MyDouble.parseDouble(p_03_05_l.getText() ));                    
	            stmt.setDouble( 69, MyDouble.parseDouble(p_03_05_r.getText() )); 
	            stmt.setDouble( 70, MyDouble.parseDouble(p_03_06_l.getText() ));                    
	            stmt.setDouble( 71, MyDouble.parseDouble(p_03_06_r.getText() )); 
	            stmt.setDouble( 72, MyDouble.parseDouble(p_03_07_l.getText() ));                    
	            stmt.setDouble( 73, MyDouble.parseDouble(p_03_07_r.getText() )); 
	            stmt.setDouble( 74, MyDouble.parseDouble(p_04_00_l.getText() ));                    
	            stmt.setDouble( 75, MyDouble.parseDouble(p_04_00_r.getText() )); 
	            stmt.setDouble( 76, MyDouble.parseDouble(p_05_00_l.getText() ));                    
	            stmt.setDouble( 77, MyDouble.parseDouble(p_05_00_r.getText() )); 
	            stmt.setDouble( 78, MyDouble.parseDouble(p_06_00_l.getText() ));                    
	            stmt.setDouble( 79, MyDouble.parseDouble(p_06_00_r.getText() )); 
	            stmt.setDouble( 80, MyDouble.parseDouble(p_07_00_l.getText() ));                    
	            stmt.setDouble( 81, MyDouble.parseDouble(p_07_00_r.getText() )); 
			           
	            // Runs the insert inside the caller's transaction. The commit happens in
	            // insert_all, not here.
	            stmt.executeUpdate();
		
				stmt.close();
			return true;
		}
		catch (Exception sqle)
		{
			// On any failure the error is printed and false is returned, so the caller reports an
			// error and rolls back.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Overwrites all 78 amounts of the existing row. Here the amounts take indexes 1 to 78 and the
	 * three key values 79 to 81, the reverse of ins_pdvsta, so the two index lists cannot be
	 * copied between methods.
	 */
	private boolean upd_pdvsta()
	{
		try 
		{
			novi_datum = dyear+"-"+dmonth+"-"+dday;		
			novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
			// SET order must match the parameter indexes set below, one per column.
			PreparedStatement stmt = con.prepareStatement(
					"update tpdv_eu  set " +                                                 
		           " p_00_00_l = ? , "+
		           " p_00_00_r = ? , "+
		           " p_01_00_l = ? , "+
		           " p_01_00_r = ? , "+
		           " p_01_01_l = ? , "+
		           " p_01_01_r = ? , "+
		           " p_01_02_l = ? , "+
		           " p_01_02_r = ? , "+
		           " p_01_03_l = ? , "+
		           " p_01_03_r = ? , "+
		           " p_01_04_l = ? , "+
		           " p_01_04_r = ? , "+
		           " p_01_05_l = ? , "+
		           " p_01_05_r = ? , "+
		           " p_01_06_l = ? , "+
		           " p_01_06_r = ? , "+
		           " p_01_07_l = ? , "+
		           " p_01_07_r = ? , "+
		           " p_01_08_l = ? , "+
		           " p_01_08_r = ? , "+
		           " p_01_09_l = ? , "+
		           " p_01_09_r = ? , "+
		           " p_01_10_l = ? , "+
		           " p_01_10_r = ? , "+
		           " p_02_00_l = ? , "+
		           " p_02_00_r = ? , "+
		           " p_02_01_l = ? , "+
		           " p_02_01_r = ? , "+
		           " p_02_02_l = ? , "+
		           " p_02_02_r = ? , "+
		           " p_02_03_l = ? , "+
		           " p_02_03_r = ? , "+
		           " p_02_04_l = ? , "+
		           " p_02_04_r = ? , "+
		           " p_02_05_l = ? , "+
		           " p_02_05_r = ? , "+
		           " p_02_06_l = ? , "+
		           " p_02_06_r = ? , "+
		           " p_02_07_l = ? , "+
		           " p_02_07_r = ? , "+
		           " p_02_08_l = ? , "+
		           " p_02_08_r = ? , "+
		           " p_02_09_l = ? , "+
		           " p_02_09_r = ? , "+
		           " p_02_10_l = ? , "+
		           " p_02_10_r = ? , "+
		           " p_02_11_l = ? , "+
		           " p_02_11_r = ? , "+
		           " p_02_12_l = ? , "+
		           " p_02_12_r = ? , "+
		           " p_02_13_l = ? , "+
		           " p_02_13_r = ? , "+
		           " p_02_14_l = ? , "+
		           " p_02_14_r = ? , "+
		           " p_03_00_l = ? , "+
		           " p_03_00_r = ? , "+
		           " p_03_01_l = ? , "+
		           " p_03_01_r = ? , "+
		           " p_03_02_l = ? , "+
		           " p_03_02_r = ? , "+
		           " p_03_03_l = ? , "+
		           " p_03_03_r = ? , "+
		           " p_03_04_l = ? , "+
		           " p_03_04_r = ? , "+
		           " p_03_05_l = ? , "+
		           " p_03_05_r = ? , "+
		           " p_03_06_l = ? , "+
		           " p_03_06_r = ? , "+
		           " p_03_07_l = ? , "+
		           " p_03_07_r = ? , "+
		           " p_04_00_l = ? , "+
		           " p_04_00_r = ? , "+
		           " p_05_00_l = ? , "+
		           " p_05_00_r = ? , "+
		           " p_06_00_l = ? , "+
		           " p_06_00_r = ? , "+
		           " p_07_00_l = ? , "+
		           " p_07_00_r = ? "+   
		           
		    "   where poduzece  = ?"+
		    "   and datumod   = ?"+
            "   and datumdo   = ?"

            );
			
			// Amounts are read from field text exactly as in ins_pdvsta.
			stmt.setDouble( 1, MyDouble.parseDouble(p_00_00_l.getText() ));                    
			stmt.setDouble( 2, MyDouble.parseDouble(p_00_00_r.getText() )); 
			stmt.setDouble( 3, MyDouble.parseDouble(p_01_00_l.getText() ));                    
			stmt.setDouble( 4, MyDouble.parseDouble(p_01_00_r.getText() )); 
			stmt.setDouble( 5, MyDouble.parseDouble(p_01_01_l.getText() ));                    
			stmt.setDouble( 6, MyDouble.parseDouble(p_01_01_r.getText() )); 
			stmt.setDouble( 7, MyDouble.parseDouble(p_01_02_l.getText() ));                    
			stmt.setDouble( 8, MyDouble.parseDouble(p_01_02_r.getText() )); 
			stmt.setDouble( 9, MyDouble.parseDouble(p_01_03_l.getText() ));                    
			stmt.setDouble( 10, MyDouble.parseDouble(p_01_03_r.getText() )); 
			stmt.setDouble( 11, MyDouble.parseDouble(p_01_04_l.getText() ));                    
			stmt.setDouble( 12, MyDouble.parseDouble(p_01_04_r.getText() )); 
			stmt.setDouble( 13, MyDouble.parseDouble(p_01_05_l.getText() ));                    
			stmt.setDouble( 14, MyDouble.parseDouble(p_01_05_r.getText() )); 
			stmt.setDouble( 15, MyDouble.parseDouble(p_01_06_l.getText() ));                    
			stmt.setDouble( 16, MyDouble.parseDouble(p_01_06_r.getText() )); 
			stmt.setDouble( 17, MyDouble.parseDouble(p_01_07_l.getText() ));                    
			stmt.setDouble( 18, MyDouble.parseDouble(p_01_07_r.getText() )); 
			stmt.setDouble( 19, MyDouble.parseDouble(p_01_08_l.getText() ));                    
			stmt.setDouble( 20, MyDouble.parseDouble(p_01_08_r.getText() )); 
			stmt.setDouble( 21, MyDouble.parseDouble(p_01_09_l.getText() ));                    
			stmt.setDouble( 22, MyDouble.parseDouble(p_01_09_r.getText() )); 
			stmt.setDouble( 23, MyDouble.parseDouble(p_01_10_l.getText() ));                    
			stmt.setDouble( 24, MyDouble.parseDouble(p_01_10_r.getText() )); 
			stmt.setDouble( 25, MyDouble.parseDouble(p_02_00_l.getText() ));                    
			stmt.setDouble( 26, MyDouble.parseDouble(p_02_00_r.getText() )); 
			stmt.setDouble( 27, MyDouble.parseDouble(p_02_01_l.getText() ));                    
			stmt.setDouble( 28, MyDouble.parseDouble(p_02_01_r.getText() )); 
			stmt.setDouble( 29, MyDouble.parseDouble(p_02_02_l.getText() ));                    
			stmt.setDouble( 30, MyDouble.parseDouble(p_02_02_r.getText() )); 
			stmt.setDouble( 31, MyDouble.parseDouble(p_02_03_l.getText() ));                    
			stmt.setDouble( 32, MyDouble.parseDouble(p_02_03_r.getText() )); 
			stmt.setDouble( 33, MyDouble.parseDouble(p_02_04_l.getText() ));                    
			stmt.setDouble( 34, MyDouble.parseDouble(p_02_04_r.getText() )); 
			stmt.setDouble( 35, MyDouble.parseDouble(p_02_05_l.getText() ));                    
			stmt.setDouble( 36, MyDouble.parseDouble(p_02_05_r.getText() )); 
			stmt.setDouble( 37, MyDouble.parseDouble(p_02_06_l.getText() ));                    
			stmt.setDouble( 38, MyDouble.parseDouble(p_02_06_r.getText() )); 
			stmt.setDouble( 39, MyDouble.parseDouble(p_02_07_l.getText() ));                    
			stmt.setDouble( 40, MyDouble.parseDouble(p_02_07_r.getText() )); 
			stmt.setDouble( 41, MyDouble.parseDouble(p_02_08_l.getText() ));                    
            stmt.setDouble( 42, MyDouble.parseDouble(p_02_08_r.getText() )); 
			stmt.setDouble( 43, MyDouble.parseDouble(p_02_09_l.getText() ));                    
			stmt.setDouble( 44, MyDouble.parseDouble(p_02_09_r.getText() )); 
            stmt.setDouble( 45, MyDouble.parseDouble(p_02_10_l.getText() ));                    
            stmt.setDouble( 46, MyDouble.parseDouble(p_02_10_r.getText() )); 
            stmt.setDouble( 47, MyDouble.parseDouble(p_02_11_l.getText() ));                    
            stmt.setDouble( 48, MyDouble.parseDouble(p_02_11_r.getText() )); 
            stmt.setDouble( 49, MyDouble.parseDouble(p_02_12_l.getText() ));                    
            stmt.setDouble( 50, MyDouble.parseDouble(p_02_12_r.getText() )); 
            stmt.setDouble( 51, MyDouble.parseDouble(p_02_13_l.getText() ));                    
            stmt.setDouble( 52, MyDouble.parseDouble(p_02_13_r.getText() )); 
            stmt.setDouble( 53, MyDouble.parseDouble(p_02_14_l.getText() ));                    
            stmt.setDouble( 54, MyDouble.parseDouble(p_02_14_r.getText() )); 
 	        stmt.setDouble( 55, MyDouble.parseDouble(p_03_00_l.getText() ));                    
            stmt.setDouble( 56, MyDouble.parseDouble(p_03_00_r.getText() )); 
            stmt.setDouble( 57, MyDouble.parseDouble(p_03_01_l.getText() ));                    
            stmt.setDouble( 58, MyDouble.parseDouble(p_03_01_r.getText() )); 
            stmt.setDouble( 59, MyDouble.parseDouble(p_03_02_l.getText() ));                    
            stmt.setDouble( 60, MyDouble.parseDouble(p_03_02_r.getText() )); 
            stmt.setDouble( 61, MyDouble.parseDouble(p_03_03_l.getText() ));                    
            stmt.setDouble( 62, MyDouble.parseDouble(p_03_03_r.getText() )); 
            stmt.setDouble( 63, MyDouble.parseDouble(p_03_04_l.getText() ));                    
            stmt.setDouble( 64, MyDouble.parseDouble(p_03_04_r.getText() )); 
            stmt.setDouble( 65, MyDouble.parseDouble(p_03_05_l.getText() ));                    
            stmt.setDouble( 66, MyDouble.parseDouble(p_03_05_r.getText() )); 
            stmt.setDouble( 67, MyDouble.parseDouble(p_03_06_l.getText() ));                    
            stmt.setDouble( 68, MyDouble.parseDouble(p_03_06_r.getText() )); 
            stmt.setDouble( 69, MyDouble.parseDouble(p_03_07_l.getText() ));                    
            stmt.setDouble( 70, MyDouble.parseDouble(p_03_07_r.getText() )); 
            stmt.setDouble( 71, MyDouble.parseDouble(p_04_00_l.getText() ));                    
            stmt.setDouble( 72, MyDouble.parseDouble(p_04_00_r.getText() )); 
            stmt.setDouble( 73, MyDouble.parseDouble(p_05_00_l.getText() ));                    
            stmt.setDouble( 74, MyDouble.parseDouble(p_05_00_r.getText() )); 
            stmt.setDouble( 75, MyDouble.parseDouble(p_06_00_l.getText() ));                    
            stmt.setDouble( 76, MyDouble.parseDouble(p_06_00_r.getText() )); 
            stmt.setDouble( 77, MyDouble.parseDouble(p_07_00_l.getText() ));                    
            stmt.setDouble( 78, MyDouble.parseDouble(p_07_00_r.getText() )); 
            // WHERE key: company number, period start, period end.
            stmt.setInt( 79, Integer.parseInt(p_poduzece.trim()));
            stmt.setDate( 80, Date.valueOf(novi_datum));
            stmt.setDate( 81, Date.valueOf(novi_datum1));
			

			// The update count is not checked, so the method returns true even when no row
			// matched.
			stmt.executeUpdate();
			
			stmt.close();
			return true;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
	}


	/**
	 * Check action. When p_04_00_r is zero, it fills it with p_02_00_r minus p_03_00_r and moves
	 * focus there; in every case it returns true.
	 */
	private boolean ctrl_all()
	{
  
       // Reads every field through MyDouble.parseDouble. The rule below uses wp_02_00_r,
       // wp_03_00_r and wp_04_00_r.
       double     wp_00_00_l = MyDouble.parseDouble(p_00_00_l.getText());
       double     wp_00_00_r = MyDouble.parseDouble(p_00_00_r.getText());
       double     wp_01_00_l = MyDouble.parseDouble(p_01_00_l.getText());
       double     wp_01_00_r = MyDouble.parseDouble(p_01_00_r.getText());
       double     wp_01_01_l = MyDouble.parseDouble(p_01_01_l.getText());
       double     wp_01_01_r = MyDouble.parseDouble(p_01_01_r.getText());
       double     wp_01_02_l = MyDouble.parseDouble(p_01_02_l.getText());
       double     wp_01_02_r = MyDouble.parseDouble(p_01_02_r.getText());
       double     wp_01_03_l = MyDouble.parseDouble(p_01_03_l.getText());
       double     wp_01_03_r = MyDouble.parseDouble(p_01_03_r.getText());
       double     wp_01_04_l = MyDouble.parseDouble(p_01_04_l.getText());
       double     wp_01_04_r = MyDouble.parseDouble(p_01_04_r.getText());
       double     wp_01_05_l = MyDouble.parseDouble(p_01_05_l.getText());
       double     wp_01_05_r = MyDouble.parseDouble(p_01_05_r.getText());
       double     wp_01_06_l = MyDouble.parseDouble(p_01_06_l.getText());
       double     wp_01_06_r = MyDouble.parseDouble(p_01_06_r.getText());
       double     wp_01_07_l = MyDouble.parseDouble(p_01_07_l.getText());
       double     wp_01_07_r = MyDouble.parseDouble(p_01_07_r.getText());
       double     wp_01_08_l = MyDouble.parseDouble(p_01_08_l.getText());
       double     wp_01_08_r = MyDouble.parseDouble(p_01_08_r.getText());
       double     wp_01_09_l = MyDouble.parseDouble(p_01_09_l.getText());
       double     wp_01_09_r = MyDouble.parseDouble(p_01_09_r.getText());
       double     wp_01_10_l = MyDouble.parseDouble(p_01_10_l.getText());
       double     wp_01_10_r = MyDouble.parseDouble(p_01_10_r.getText());
       double     wp_02_00_l = MyDouble.parseDouble(p_02_00_l.getText());
              double     wp_02_00_r = MyDouble.parseDouble(p_02_00_r.getText());
       double     wp_02_01_l = MyDouble.parseDouble(p_02_01_l.getText());
       double     wp_02_01_r = MyDouble.parseDouble(p_02_01_r.getText());
       double     wp_02_02_l = MyDouble.parseDouble(p_02_02_l.getText());
       double     wp_02_02_r = MyDouble.parseDouble(p_02_02_r.getText());
       double     wp_02_03_l = MyDouble.parseDouble(p_02_03_l.getText());
       double     wp_02_03_r = MyDouble.parseDouble(p_02_03_r.getText());
       double     wp_02_04_l = MyDouble.parseDouble(p_02_04_l.getText());
       double     wp_02_04_r = MyDouble.parseDouble(p_02_04_r.getText());
       double     wp_02_05_l = MyDouble.parseDouble(p_02_05_l.getText());
       double     wp_02_05_r = MyDouble.parseDouble(p_02_05_r.getText());
       double     wp_02_06_l = MyDouble.parseDouble(p_02_06_l.getText());
       double     wp_02_06_r = MyDouble.parseDouble(p_02_06_r.getText());
       double     wp_02_07_l = MyDouble.parseDouble(p_02_07_l.getText());
       double     wp_02_07_r = MyDouble.parseDouble(p_02_07_r.getText());
       double     wp_02_08_l = MyDouble.parseDouble(p_02_08_l.getText());
       double     wp_02_08_r = MyDouble.parseDouble(p_02_08_r.getText());
       double     wp_02_09_l = MyDouble.parseDouble(p_02_09_l.getText());
       double     wp_02_09_r = MyDouble.parseDouble(p_02_09_r.getText());
       double     wp_02_10_l = MyDouble.parseDouble(p_02_10_l.getText());
       double     wp_02_10_r = MyDouble.parseDouble(p_02_10_r.getText());
       double     wp_02_11_l = MyDouble.parseDouble(p_02_11_l.getText());
       double     wp_02_11_r = MyDouble.parseDouble(p_02_11_r.getText());
       double     wp_02_12_l = MyDouble.parseDouble(p_02_12_l.getText());
       double     wp_02_12_r = MyDouble.parseDouble(p_02_12_r.getText());
       double     wp_02_13_l = MyDouble.parseDouble(p_02_13_l.getText());
       double     wp_02_13_r = MyDouble.parseDouble(p_02_13_r.getText());
       double     wp_02_14_l = MyDouble.parseDouble(p_02_14_l.getText());
       double     wp_02_14_r = MyDouble.parseDouble(p_02_14_r.getText());
       double     wp_03_00_l = MyDouble.parseDouble(p_03_00_l.getText());
              double     wp_03_00_r = MyDouble.parseDouble(p_03_00_r.getText());
       double     wp_03_01_l = MyDouble.parseDouble(p_03_01_l.getText());
       double     wp_03_01_r = MyDouble.parseDouble(p_03_01_r.getText());
       double     wp_03_02_l = MyDouble.parseDouble(p_03_02_l.getText());
       double     wp_03_02_r = MyDouble.parseDouble(p_03_02_r.getText());
       double     wp_03_03_l = MyDouble.parseDouble(p_03_03_l.getText());
       double     wp_03_03_r = MyDouble.parseDouble(p_03_03_r.getText());
       double     wp_03_04_l = MyDouble.parseDouble(p_03_04_l.getText());
       double     wp_03_04_r = MyDouble.parseDouble(p_03_04_r.getText());
       double     wp_03_05_l = MyDouble.parseDouble(p_03_05_l.getText());
       double     wp_03_05_r = MyDouble.parseDouble(p_03_05_r.getText());
       double     wp_03_06_l = MyDouble.parseDouble(p_03_06_l.getText());
       double     wp_03_06_r = MyDouble.parseDouble(p_03_06_r.getText());
       double     wp_03_07_l = MyDouble.parseDouble(p_03_07_l.getText());
       double     wp_03_07_r = MyDouble.parseDouble(p_03_07_r.getText());
	     double     wp_04_00_l = MyDouble.parseDouble(p_04_00_l.getText());
              double     wp_04_00_r = MyDouble.parseDouble(p_04_00_r.getText());
       double     wp_05_00_l = MyDouble.parseDouble(p_05_00_l.getText());
       double     wp_05_00_r = MyDouble.parseDouble(p_05_00_r.getText());
       double     wp_06_00_l = MyDouble.parseDouble(p_06_00_l.getText());
       double     wp_06_00_r = MyDouble.parseDouble(p_06_00_r.getText());
       double     wp_07_00_l = MyDouble.parseDouble(p_07_00_l.getText());
       double     wp_07_00_r = MyDouble.parseDouble(p_07_00_r.getText());
       
       Color  oldColor = new Color(240,224,224 );//crvena
	  	 Color  newColor = new Color(224,240, 224  );//zelena

		
		// Fills only an empty total. For example, 1,000.00 in p_02_00_r and 250.00 in p_03_00_r
		// set p_04_00_r to 750.00. A non-zero value the user typed is left alone.
		if (wp_04_00_r == 0)
		{
			double result = wp_02_00_r - wp_03_00_r;
	    	p_04_00_r.setValue( new Double( result ) );
	    	// Requesting focus fires the shared focus listener, which scrolls the field into view.
	    	p_04_00_r.requestFocus();
			return true;
	    } 
	return true;
		
	}
	
	/**
	 * Shows errmsg in an error dialog with this frame as owner.
	 */
	private void Greska(String errmsg)
	 {
	    Fun.ErrDialog(f1,errmsg);
	 }
	 
      /**
       * AWT container with its own horizontal and vertical scrollbars. It shows one component,
       * contained, shifted by negative offsets, and treats scrollbar values as percentages (0 to
       * 100) of that component's preferred size.
       */
      public class FscrollPane extends Container implements AdjustmentListener , ComponentListener
      { 

		/**
		 * contained is the single scrolled component. containedw and containedh are its last known
		 * preferred size, and the offsets are how far it is shifted left and up.
		 */
		Scrollbar hbar,vbar;
        Component contained=null;
        int containedw,containedh;     //the preferred size of the component
        /**
         * Visible area left beside the scrollbars. getPreferredSize treats -1 here as "use the
         * content size".
         */
        int viewwidth=90,viewheight=90;
        int yoffset=0,xoffset=0;
        /**
         * When true, the newly shown area is cleared before the clip is set during a scroll.
         */
        boolean doClear=false;
        

        /**
         * The scrollbars are added through super.add because the overridden add would take them as
         * the scrolled content. A null layout means doLayout positions everything by hand.
         */
        public FscrollPane() {
          hbar=new Scrollbar(Scrollbar.HORIZONTAL);
          vbar=new Scrollbar(Scrollbar.VERTICAL);
          super.add(hbar);
          super.add(vbar);
          setLayout(null); 
          hbar.addAdjustmentListener(this);
          vbar.addAdjustmentListener(this);
         }
        

       /**
        * Places the vertical bar on the right and the horizontal bar at the bottom, and sizes the
        * view to the rest. For example, a 400x300 container with 16-pixel bars gives a 384x284
        * view, with vbar at x=384.
        */
       public void doLayout(){
         //arrange the 2 scrollbars 
         Dimension mysize=getSize(); 
         // A size of zero, as before the first layout, is treated as 100 so the bars get usable
         // bounds.
         if(mysize.width==0) mysize.width=100;
         if(mysize.height==0) mysize.height=100;
         
         int swidth=vbar.getPreferredSize().width;
         int sheight=hbar.getPreferredSize().height;
         viewwidth=mysize.width - swidth;
         viewheight=mysize.height - sheight;
         
         vbar.setBounds(viewwidth,0,swidth,viewheight); 
         hbar.setBounds(0,viewheight,viewwidth,sheight);
         // Shifts the content up and left by the current offsets, so only the scrolled-to part
         // lies in the view.
         contained.setLocation( -xoffset,-yoffset );
       }
       
       /**
        * Sets whether scrolling clears the exposed area first.
        */
       public void setClear(boolean cv)
       {
    	   doClear=cv;
       }

       /**
        * Recomputes the scrollbar values from the content's preferred size, but only along an axis
        * whose size changed. It then redoes the layout. It does nothing until a component has been
        * added.
        */
       void adjustScrollsize(){
         //calculate the bar-kinobs sizes
         if(contained==null)return;
         //use the preferred size for this component
         Dimension dim=contained.getPreferredSize();
         int neww=dim.width,newh=dim.height;
         
         // Horizontal bar values on a 0–100 range. The new width is then remembered so the next
         // call can detect a change.
         if(neww != containedw){
           int thsize=viewwidth/neww*100;
           int thpos=xoffset/neww*100;
           hbar.setValues(thpos,thsize,0,100);
           containedw=dim.width;
         }
         // Vertical bar values on a 0–100 range. The new height is then remembered.
         if(newh != containedh){
           int thsize=viewheight / newh *100;
           int thpos=yoffset / neww *100;
           vbar.setValues(thpos,thsize,0,100);
           containedh=dim.height;
         }

         // Relayout so the bars and the content position match the new sizes.
         doLayout();     //do a total layout-reset
         
       } 

       /**
        * Turns a bar value into a pixel offset as a share of the content size. For example, a
        * vertical value of 50 with containedh 1000 gives yoffset 500, and the content moves to
        * y=-500.
        */
       public void adjustmentValueChanged(AdjustmentEvent evt){
         int val=evt.getValue();
         if(evt.getSource().equals(vbar)){
           int newyoff= val * containedh/100;
           // An unchanged offset returns early, which skips the move and the repaint setup.
           if(newyoff == yoffset) return;
           yoffset=newyoff;
         }
         else{
           int newxoff= val * containedw/100;
           if(newxoff == xoffset) return;
           xoffset=newxoff;
         }
         // Moves the content to the new offsets before its graphics are clipped.
         contained.setLocation(-xoffset,-yoffset);

         // Gets the content's graphics, optionally clears the visible rectangle, and clips drawing
         // to it in the content's own coordinates.
         Graphics gc=contained.getGraphics();
         if(doClear)gc.clearRect(xoffset,yoffset,viewwidth,viewheight);
         gc.setClip(xoffset,yoffset,viewwidth,viewheight);
       } 
       /**
        * When registered as a component listener, a resize recomputes the scrollbar values.
        */
       public void componentResized(ComponentEvent evt)
       {
         adjustScrollsize();
       }
       public void componentMoved(ComponentEvent evt)
       {
       }
       public void componentHidden(ComponentEvent evt)
       {
       }
       public void componentShown(ComponentEvent evt)
       {
       }
       
       /**
        * Replaces any earlier content, resets scrolling to the top-left corner, sizes the new
        * component to its preferred size, then lays out and recomputes the bars. It returns the
        * added component.
        */
       public Component add(Component obj) {
         if ( contained != null )
         {
           // Only one scrolled component is kept; the old one is removed first.
           remove(contained);
           contained = null;
         }
         super.add(obj);
         contained = obj;
         xoffset=0;
         yoffset=0;
         // The content is given its preferred size, because the null layout never sizes it.
         Dimension csize=contained.getPreferredSize();
         contained.setSize(csize);	
         doLayout();
         adjustScrollsize();
         return obj;
       }
       void debug(String msg)
       {
         System.out.println(msg);
       }

      //Container-methods 

       public void setSize(int width,int height){
         // Records the full size as the view size. The next doLayout subtracts the scrollbar
         // thickness from it.
         super.setSize(width,height);
         viewwidth=width;viewheight=height;
      }

      /**
       * Returns 100x100 with no content. Otherwise it returns the view size, or the content size
       * on an axis whose view size is -1.
       */
      public Dimension getPreferredSize(){
        if ( contained == null ) return new Dimension(100,100);
        Dimension dim=new Dimension();
         if ( viewwidth != -1 )
           dim.width=viewwidth;
         else
           dim.width=containedw;
         if ( viewheight != -1 )
           dim.height=viewheight;
         else
           dim.height=containedh;
       return dim;
      } 
      /**
       * Minimum and maximum both equal the preferred size, so a layout manager keeps this
       * container at a fixed size.
       */
      public Dimension getMinimumSize(){
        return getPreferredSize();
      } 
      public Dimension getMaximumSize(){
        return getPreferredSize();
      } 
      
      }
      
    /**
     * Looks up the partner row in tpartner and shows its nazpart1 in w_nazpart. It returns true
     * when a row is found or an exception occurs, and false with a message when no row matches.
     */
    private boolean ctrl_part()
	{
		String sql;
        sql = " select * from tpartner "+
        " where sifpart  = ?"+
        "   and poduzece = ?";

       try
       {
    	   Fun.MyDebug("part="+sql);
	  
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       // Both placeholders, sifpart and poduzece, are bound to the trimmed company number.
	       stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	       stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
	       ResultSet rs = stmt_read.executeQuery();
	       if (rs.next())
	       {
		    	// Takes the name from the first matching row only.
		    	w_nazpart.setValue( rs.getString("nazpart1") ); 
			    rs.close();
			    stmt_read.close();
			    return true;
	       }
	       else
	       {
		   		  // No matching row: the message is written to poruka, and w_nazpart keeps its
		   		  // empty value.
		   		  poruka.setForeground( Color.red );
		          poruka.setText( Fun.Convert("Partner ne postoji ! "));
		    	  rs.close();
				  stmt_read.close();
		    	  return false;
	       }
	     } 
       catch (Exception sqle)
	    {
		sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		      // Exceptions are printed and reported as true, so a failed query looks the same to
		      // the caller as a found partner.
		      return true;
	    } 
	     }	     
	     

     /**
      * Entry point used by the launching form. Passing prnt lets the OK button refresh it after
      * each save. Construction errors are printed rather than rethrown.
      */
     public static void main(String args[], Pd42p01 prnt) {

	   try {
		  Pd42p01_1 frm=new Pd42p01_1(args,prnt);
	      frm.setVisible(true);
	      
	    } catch (Exception e) {
	    	e.printStackTrace();
		    System.out.println("Error in main");
	    }
	  } 
	  /**
	   * Stand-alone entry point with no parent form, so the OK button skips the refresh. args must
	   * still carry the twelve values the constructor reads.
	   */
	  public static void main(String args[]) {

		   try {
			   Pd42p01_1 frm=new Pd42p01_1(args, null);
		      frm.setVisible(true);
		      
		    } catch (Exception e) {
		    	e.printStackTrace();
			    System.out.println("Error in main");
		    }
	  } 

}
