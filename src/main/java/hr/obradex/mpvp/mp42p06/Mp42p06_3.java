/*
 * Shows a Swing window where the operator sets the grid of price labels on an A4 sheet (rows,
 * columns, X and Y offsets, row and column spacing) and four check-box options, then passes
 * everything to one of two label printing classes. The constructor copies the first seven launch
 * arguments into the p_ fields, reads connection settings from IniXml, opens a JDBC connection and
 * uses it to load per-user defaults keyed by the OS user name and w_prghelp. The Štampa button
 * packs the current settings into a 25-entry parameter array for Mp42p06_32 or Mp42p06_41. The
 * static main builds one instance and calls main_1 on it, which builds and shows a second frame
 * and closes both connections when that frame closes.
 */
package hr.obradex.mpvp.mp42p06;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Implements ActionListener only through the empty actionPerformed below; each button gets its own
 * anonymous listener in the constructor.
 */
public class Mp42p06_3 extends MyJFrame implements ActionListener {
  /**
   * Serves both as the program key for Fun.getUserProp lookups and as the base name of the help
   * PDF, so changing it moves both the saved defaults and the help file.
   */
  public String w_prghelp = "Mp42p06_3";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf ="";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened in the constructor and used for the user property lookups; for the frame shown by
   * main_1 it is closed by the window listener registered there.
   */
  public Connection con; // connection
  public Mp42p06_3 frame; // frame
  
  /**
   * Filled from args[0] to args[6] and forwarded unchanged as par[0] to par[6] when printing.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  
  public String werrmsg = "";
  
  protected JLabel poruka = new JLabel(" ");
  
  /**
   * Grid settings edited by the user; their displayed text, not a parsed value, becomes par[13] to
   * par[18].
   */
  private JFormattedTextField w_redova;
  private JFormattedTextField w_kolona;
  private JFormattedTextField w_x_ofs;
  private JFormattedTextField w_y_ofs;
  private JFormattedTextField w_razmak_r;
  private JFormattedTextField w_razmak_k;

  public String username = "";
  boolean bcsv = false;
  String outFile="";
  public static String ID_PATH = "PTouchPath";
  public JCheckBox b_barcod;
  public JCheckBox b_grid;
  public JCheckBox b_dobavljac;
  public JCheckBox  b_zapisnik;
  /**
   * args must hold at least seven entries, or the copies below throw
   * ArrayIndexOutOfBoundsException before any window exists. jt is not stored in a field; it is
   * only captured by the print listener and passed to the printer class.
   */
  public Mp42p06_3(String[] args, JTable jt) {
    super.setTitle("Štampa naljepnica sa cijenama - 7 x 2 "); 
	
    frame = this;

	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	  
	  username = System.getProperty("user.name");
	
    // A failure to load the settings is only printed, and construction carries on with whatever
    // IniXml.opcije returns afterwards.
    try {
      IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // The driver class is loaded by name before DriverManager is asked for a connection; any
    // failure is printed and con stays null, and the property lookups below still receive it.
    try {
      String databaseDriverName = dbDriver;
      Class.forName (databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) { sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
	
    // f_int formats whole numbers for the counts; f_point always shows two decimals, so 18 is
    // displayed as 18.00 with the default locale's decimal separator.
    DecimalFormat f_int   = new DecimalFormat( "##"    );
    DecimalFormat f_point   = new DecimalFormat( "###0.00"    );
    w_redova = new JFormattedTextField(f_int);
    w_kolona = new JFormattedTextField(f_int);
    w_x_ofs = new JFormattedTextField(f_point);
    w_y_ofs = new JFormattedTextField(f_point);
    w_razmak_r = new JFormattedTextField(f_point);
    w_razmak_k = new JFormattedTextField(f_point);
    String uprop = "";
    
    // Each setting is read for this user and program; an empty result selects the built-in
    // default, so a user with no saved REDOVA and KOLONA gets the 7 x 2 grid named in the title.
    uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA");
    if (uprop.compareTo("")==0) {uprop = "7";}
    w_redova.setValue(new Integer(Fun.Str2Int(uprop)));
    
    uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA");
    if (uprop.compareTo("")==0) {uprop = "2";}
    w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));
        
    // The decimal defaults are written with a comma and go through MyDouble.parseDouble, not
    // Double.parseDouble.
    uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS");
    if (uprop.compareTo("")==0) {uprop = "3,00";}
    w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

    uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS");
    if (uprop.compareTo("")==0) {uprop = "18,00";}
    w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

    uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R");
    if (uprop.compareTo("")==0) {uprop = "100";}
    w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));

    uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K");
    if (uprop.compareTo("")==0) {uprop = "300";}
    w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));
    
    // Only the barcode option starts selected; the four boxes always start with these fixed states
    // and are never loaded from user properties.
    b_barcod = new JCheckBox();
    b_barcod.setSelected(true);
    JLabel l_barcod = new JLabel(Fun.Convert("Štampati barkod ")); 
    b_barcod.setToolTipText(Fun.Convert("Da li da štampati barkod na naljepnicu"));
    
    b_grid = new JCheckBox();
    b_grid.setSelected(false);
    JLabel l_grid = new JLabel(Fun.Convert("Štampati crte ")); 
    b_grid.setToolTipText(Fun.Convert("Da li da štampati horizontalne crte na naljepnicu"));
    
    b_dobavljac = new JCheckBox();
    b_dobavljac.setSelected(false);
    JLabel l_dobavljac = new JLabel(Fun.Convert("Štampati dobavljača ")); 
    b_dobavljac.setToolTipText(Fun.Convert("Da li da štampati dobavljača na naljepnicu"));
    
    // Unlike the other three boxes, this one is not written into par; it decides which printing
    // class handles the job.
    b_zapisnik = new JCheckBox();
    b_zapisnik.setSelected(false);
    JLabel l_zapisnik = new JLabel(Fun.Convert("Štampati sniženje")); 
    b_zapisnik.setToolTipText(Fun.Convert("Da li da štampati naljepnicu za sniženje"));


    JLabel l_redova = new JLabel("Broj redova"); 
    JLabel l_kolona = new JLabel("Broj kolona"); 
    JLabel l_x_ofs = new JLabel("Odmak po X"); 
    JLabel l_y_ofs = new JLabel("Odmak po Y"); 
    JLabel l_razmak_r = new JLabel("Razmak redova"); 
    JLabel l_razmak_k = new JLabel("Razmak kolona"); 
    
    l_redova.setLabelFor(w_redova);
    l_kolona.setLabelFor(w_kolona);
    l_x_ofs.setLabelFor(w_x_ofs);
    l_y_ofs.setLabelFor(w_y_ofs);
    l_razmak_r.setLabelFor(w_razmak_r);
    l_razmak_k.setLabelFor(w_razmak_k);
    
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);
    
    w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
	w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
	w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
	w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
	w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
	w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));
	
	w_redova.setColumns(2);
	w_kolona.setColumns(2);
	w_x_ofs.setColumns(6);
	w_y_ofs.setColumns(6);
	w_razmak_r.setColumns(6);
	w_razmak_k.setColumns(6);
	
    JPanel textControlsPane = new JPanel();
	
    JButton wok = new JButton("Štampa");
	JButton wexport = new JButton("Export u CSV");
    JButton wizlaz = new JButton("Izlaz");
    JButton whelp = new JButton("Pomoć");
    
    wok.setMnemonic(KeyEvent.VK_T);
    wexport.setMnemonic(KeyEvent.VK_E);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);
    
    JPanel por = new JPanel();por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));
    
    // Each rule ties an edge or centre of a named component to another component or to the form,
    // plus a pixel offset, and the names match those given to add below. Entry fields in each
    // column align with w_razmak_r and w_razmak_k, which sit 8 pixels right of their labels, so
    // those labels set where both fields in a column start; the right column begins at the form's
    // horizontal centre.
    String[] constraints = {
      "l_redova.top=form.top+30",
      "l_redova.left=form.left+40",
      "w_redova.vcenter=l_redova.vcenter",
      "w_redova.left=w_razmak_r.left",

      "l_kolona.vcenter=l_redova.vcenter",
	  "l_kolona.left=form.hcenter",
      "w_kolona.vcenter=l_kolona.vcenter",
      "w_kolona.left=w_razmak_k.left",

      "l_x_ofs.top=l_redova.bottom+12",
      "l_x_ofs.left=l_redova.left",
      "w_x_ofs.vcenter=l_x_ofs.vcenter",
      "w_x_ofs.left=w_redova.left",

      "l_y_ofs.vcenter=l_x_ofs.vcenter",
      "l_y_ofs.left=l_kolona.left",
      "w_y_ofs.vcenter=l_y_ofs.vcenter",
      "w_y_ofs.left=w_kolona.left",

      "l_razmak_r.top=l_x_ofs.bottom+12",
      "l_razmak_r.left=l_redova.left",
      "w_razmak_r.vcenter=l_razmak_r.vcenter",
      "w_razmak_r.left=l_razmak_r.right+8",

      "l_razmak_k.vcenter=l_razmak_r.vcenter",
      "l_razmak_k.left=l_kolona.left",
      "w_razmak_k.vcenter=l_razmak_k.vcenter",
      "w_razmak_k.left=l_razmak_k.right+8",

      "l_barcod.top=l_razmak_r.bottom+12",
      "l_barcod.left=l_razmak_r.left",
      "b_barcod.vcenter=l_barcod.vcenter",
      "b_barcod.left=l_barcod.right+28",

      "l_grid.top=l_barcod.bottom+12",
      "l_grid.left=l_barcod.left",
      "b_grid.vcenter=l_grid.vcenter",
      "b_grid.left=b_barcod.left",

      "l_dobavljac.top=l_grid.bottom+12",
      "l_dobavljac.left=l_barcod.left",
      "b_dobavljac.vcenter=l_dobavljac.vcenter",
      "b_dobavljac.left=b_barcod.left",

      "l_zapisnik.top=l_dobavljac.bottom+12",
      "l_zapisnik.left=l_barcod.left",
      "b_zapisnik.vcenter=l_zapisnik.vcenter",
      "b_zapisnik.left=b_barcod.left",

      "por.bottom=wizlaz.top-4",
      "por.hcenter=form.hcenter",

      "wok.bottom=form.bottom-8",
	  "wok.right=wizlaz.left-4",
      "wizlaz.bottom=wok.bottom",
      "wizlaz.top=wok.top",
      "wizlaz.left=form.hcenter-2",
      "whelp.bottom=wizlaz.bottom",
      "whelp.top=wizlaz.top",
      "whelp.left=wizlaz.right+4"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 270));
    
    // The string given to add is the name the constraint rules use for that component.
    textControlsPane.add("l_redova", l_redova);
    textControlsPane.add("l_kolona", l_kolona);
    textControlsPane.add("l_x_ofs", l_x_ofs);
    textControlsPane.add("l_y_ofs", l_y_ofs);
    textControlsPane.add("l_razmak_r", l_razmak_r);
    textControlsPane.add("l_razmak_k", l_razmak_k);
    
    textControlsPane.add("w_redova", w_redova);
    textControlsPane.add("w_kolona", w_kolona);
    textControlsPane.add("w_x_ofs", w_x_ofs);
    textControlsPane.add("w_y_ofs", w_y_ofs);
    textControlsPane.add("w_razmak_r", w_razmak_r);
    textControlsPane.add("w_razmak_k", w_razmak_k);
    
    textControlsPane.add("l_barcod", l_barcod);
    textControlsPane.add("b_barcod", b_barcod);
    
    textControlsPane.add("l_grid", l_grid);
    textControlsPane.add("b_grid", b_grid);

    textControlsPane.add("l_dobavljac", l_dobavljac);
    textControlsPane.add("b_dobavljac", b_dobavljac);

    textControlsPane.add("l_zapisnik", l_zapisnik);
    textControlsPane.add("b_zapisnik", b_zapisnik);


    textControlsPane.add("por", por);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);
    
    wexport.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			
		}
	});

    // par is rebuilt on every click with 25 entries; entries 22 to 24 are never set and stay empty
    // strings.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	  
	    String [] par = {"","","","","","","","","",
		                     "","","","","","","","","",
							 "","","","","","",""};
	     
	    // Slots 0 to 5 repeat the launch parameters in their original order.
	    par[0] = p_poduzece;
	    par[1] = p_nivo;
	    par[2] = p_skladiste;
	    par[3] = p_trgovina;
	    par[4] = p_godina;
	    par[5] = p_status;
	    par[6] = "Mp42p06_3_1";

		try {
			// par[6] carries the operator and par[7] to par[12] are fixed at "0".
			par[6] = p_operater;
			par[7] = "0";
			par[8] = "0";
			par[9] = "0";
			par[10] = "0";
			par[11] = "0";
			par[12] = "0";
			
			// getText returns what the field currently shows, so text typed but not yet committed
			// by the formatter is passed as typed; all six values travel as strings.
			par[13] = w_redova.getText();
			par[14] = w_kolona.getText();
			par[15] = w_x_ofs.getText();
			par[16] = w_y_ofs.getText();
			par[17] = w_razmak_r.getText();
			par[18] = w_razmak_k.getText();
			
			
			// Flags are "1" when checked and "0" otherwise, so the starting state gives
			// par[19]="1", par[20]="0" and par[21]="0".
			par[19] = "0";
			if (b_barcod.isSelected()) {par[19] = "1";}
			
			par[20] = "0";
			if (b_grid.isSelected()) {par[20] = "1";}
			
			par[21] = "0";
			if (b_dobavljac.isSelected()) {par[21] = "1";}
			
			
			// A checked b_zapisnik sends the job to Mp42p06_32, otherwise Mp42p06_41 handles it;
			// both receive the same par and jt.
			if (b_zapisnik.isSelected()) {
					
			Mp42p06_32 myprg = new Mp42p06_32();
				myprg.main(par, jt); 
			} 
			else
			{	
			Mp42p06_41 myprg = new Mp42p06_41();
				myprg.main(par, jt); 
            }
			
			// Reached only when the printing call returns without throwing.
			poruka.setForeground(Color.red);    
			poruka.setText(""); 

		} catch (BMException ep) {
			// A BMException is shown in an error dialog over frame and ends the click; any other
			// exception is only printed and the window stays open.
			Fun.ErrDialog(frame,ep.getMessage()); 
			return;
		} catch (Exception ep) {
			ep.printStackTrace();
		}	  
		
      }
    });

    // dispose fires windowClosed, which is where main_1 closes the database connections; hiding
    // alone would not.
    wizlaz.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) { 
        setVisible(false); dispose(); 
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        String []ppp = { "" };
        // For example, a helpDirectory of /help gives /help/Mp42p06_3.pdf, which is handed to
        // Fun.run.
        ppp[0] = helpDirectory+ "/"+w_prghelp  + ".pdf";
        try {
          Fun.run(ppp);
        } catch (Exception e) { e.printStackTrace(); }
      }
    });
  }
  /**
   * Empty; present only to satisfy the ActionListener interface the class declares.
   */
  public void actionPerformed(ActionEvent e) {}

  /**
   * Repeats the constructor's parameter and settings setup on this object and replaces its
   * connection, then builds a separate frame that opens its own connection and loads its own user
   * defaults.
   */
  public void main_1(String [] args, JTable jt) {

	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	  
    try {
      IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    try {
      String databaseDriverName = dbDriver;
      Class.forName (databaseDriverName).newInstance();
      // The connection opened by this object's constructor is closed before it is replaced, so at
      // most one connection per object stays open.
      closeConnection(con);
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) { sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // This object is never made visible; the new frame is the window the user sees.
    frame = new Mp42p06_3(args ,jt);

    // When the shown frame is disposed, both its own connection and this object's connection are
    // closed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        closeConnection(frame.con);
        closeConnection(con);
      }
    });

    // 500 x 320 leaves room around the panel's preferred 300 x 270 size.
    frame.setSize(500, 320);
    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * Accepts null; close failures are printed and swallowed, so the second close in the window
   * listener always runs.
   */
  private static void closeConnection(Connection c) {
    try {
      if (c != null) { c.close(); }
    } catch (Exception sqle) { sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /**
   * Builds an instance whose constructor opens a connection, then calls main_1 on it, which shows
   * a second frame; callers end up with two instances and two connections until that frame is
   * closed.
   */
  public static void main(String[] args, JTable jt) {
    Mp42p06_3 m = new Mp42p06_3(args, jt);
    m.main_1(args, jt);

  }

} // main Class
