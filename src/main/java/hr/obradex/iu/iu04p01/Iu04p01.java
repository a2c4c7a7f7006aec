/*
 * Shows a Swing form that collects a range of funding sources and a range of dates, then passes
 * them with seven context arguments to Iu04p01_1.main to produce the report. The constructor reads
 * settings through IniXml, opens a JDBC connection, fills the fields with defaults and lays the
 * form out with named XmFormLayout constraints. main builds one instance and calls main_1 on it.
 * main_1 re-reads the settings, reconnects, and builds and shows a second instance, whose
 * window-closing handler closes both instances' connections.
 */
package hr.obradex.iu.iu04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TizvorFin_Search;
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
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Buttons are wired with anonymous listeners in the constructor; the class-level actionPerformed
 * has an empty body.
 */
public class Iu04p01 extends MyJFrame implements ActionListener  {
  String w_prghelp = "Iu04p01";             // Ime programa
  String helpDirectory ="";
  String databaseDirectory ="";
  String sNameOfPdf ="";
  String acrobatpath ="";                // Putanja do acrobata
  String pdfDirectory ="";
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  /**
   * Pattern for the date fields, replaced by the dateFormat setting when it is present; both the
   * shown and the submitted dates follow it.
   */
  String dateFormat="dd/MM/yyyy";

  /**
   * Opened by the constructor and reopened by main_1; it stays null if loading the driver or
   * connecting fails.
   */
  Connection con;
  String naziv_liste = "Analitički prikaz utrošenih sredstava po izvorima financiranja";
  JFrame frame;
  /**
   * The p_ fields hold args[0] to args[6] as strings; the "0" defaults last only until the
   * constructor copies the arguments in.
   */
  String p_poduzece="0";
  String p_nivo="0";
  String p_skladiste="0";
  String p_trgovina="0";
  String p_godina="0";
  String p_status="0";
  public String p_operater="";
  String w_filter = "";
  String werrmsg = "";

  JFormattedTextField w_izvorod;
  JFormattedTextField w_izvordo;
  TizvorFin_Search Cizvorod;
  TizvorFin_Search Cizvordo;
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  protected  JLabel poruka;

  /**
   * Needs at least seven arguments, and args[4] must parse as an integer; otherwise the
   * constructor throws before any field is built.
   */
  public Iu04p01(String[] args) {
    super.setTitle(naziv_liste);
	  // Read initialization file
    try {IniXml.IniXml();}catch (Exception ep){ep.printStackTrace();}
	helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");
	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    // No separator is inserted between pdfDirectory and the title, so the directory value must end
    // with one.
    sNameOfPdf = pdfDirectory +naziv_liste+".pdf";

	  // Registriramo driver
	  try {
	    String databaseDriverName = dbDriver;
	    // Loads the driver class by name before asking DriverManager for a connection; any failure
	    // is printed and construction continues.
	    Class.forName(databaseDriverName).newInstance();
	    con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  } catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println (sqle.getMessage());
	  }

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

	// "##0" shows whole numbers without grouping, so the defaults appear as 1 and 9999.
	DecimalFormat f_izvor = new DecimalFormat("##0");
	SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
    w_datumod = new JFormattedTextField(f_datum);
    w_datumdo = new JFormattedTextField(f_datum);
    w_izvorod = new JFormattedTextField(f_izvor);
    w_izvordo = new JFormattedTextField(f_izvor);
    w_izvorod.setHorizontalAlignment(JTextField.RIGHT);
    w_izvordo.setHorizontalAlignment(JTextField.RIGHT);
    w_izvorod.setValue(new Integer(1));
    w_izvordo.setValue(new Integer(9999));
	  GregorianCalendar danas = new GregorianCalendar();
	  GregorianCalendar ddo = new GregorianCalendar();
	  // For the current year the end date is today; for any other year, day 31 of month 11
	  // (December, months count from 0) of that year. The fields are resolved only when
	  // getTimeInMillis runs, so the order of the set calls does not matter. The time of day keeps
	  // the current time.
	  if  (danas.get(GregorianCalendar.YEAR)  ==  Integer.parseInt(p_godina))  {w_datumdo.setValue(new java.util.Date());}
	  else  {ddo.set(GregorianCalendar.DATE,31);
	         ddo.set(GregorianCalendar.MONTH,11);
	         ddo.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
			 java.util.Date doset = new java.util.Date();
	         doset.setTime(ddo.getTimeInMillis());
	         w_datumdo.setValue(doset);
			}
    // The start date is always 1 January of p_godina, again keeping the current time of day.
    GregorianCalendar dod = new GregorianCalendar();
    dod.set(GregorianCalendar.DATE,1);
    dod.set(GregorianCalendar.MONTH,0);
    dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // Each search component is bound to its source field and to the company from args[0].
    Cizvorod = new TizvorFin_Search(w_izvorod,15,p_poduzece);
    Cizvordo = new TizvorFin_Search(w_izvordo,15,p_poduzece);

	JLabel l_izvorod = new JLabel(Fun.Convert("Od izvora"));
    JLabel l_izvordo = new JLabel(Fun.Convert("Do izvora"));
    JLabel l_datumod = new JLabel("Od datuma");
    JLabel l_datumdo = new JLabel("Do datuma");
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);

    w_izvorod.setToolTipText(Fun.Convert("Izvor financiranja od kojeg se prikazuju podaci"));
    w_izvordo.setToolTipText(Fun.Convert("Izvor financiranja do kojeg se prikazuju podaci"));
	w_datumod.setToolTipText("Datum od kojega se listaju podaci");
    w_datumdo.setToolTipText("Datum do kojega se listaju podaci");

    w_izvorod.setColumns(4);
    w_izvordo.setColumns(4);
    w_datumdo.setColumns(6);
    w_datumod.setColumns(6);

    // The run of spaces gives the empty message label some width; the label shows text in red.
    poruka=new JLabel("                                    ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder (0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Create a Pane to hold text field controls
    JPanel textControlsPane = new JPanel();
    // Each entry ties an edge or centre of a named component to another component or to the form,
    // with a pixel offset. The names must match those passed to add below, or the entry refers to
    // nothing.
    String[] constraints = { "l_izvorod.top=form.top+20",
                             "l_izvorod.left=form.left+20",
                             "w_izvorod.vcenter=l_izvorod.vcenter",
                             "w_izvorod.left=l_izvorod.right+80",
                             "Cizvorod.vcenter=l_izvorod.vcenter",
                             "Cizvorod.left=w_izvorod.right+20",
                             "Cizvorod.right=form.right-20",
                             "l_izvordo.top=l_izvorod.bottom+10",
                             "l_izvordo.left=form.left+20",
                             "w_izvordo.vcenter=l_izvordo.vcenter",
                             "w_izvordo.left=l_izvordo.right+80",
                             "Cizvordo.vcenter=l_izvordo.vcenter",
                             "Cizvordo.left=w_izvordo.right+20",
                             "Cizvordo.right=form.right-20",
                             "l_datumod.top=l_izvordo.bottom+20",
                             "l_datumod.left=form.left+60",
                             "w_datumod.vcenter=l_datumod.vcenter",
                             "w_datumod.left=l_datumod.right+20",
                             "l_datumdo.top=l_datumod.top",
                             "l_datumdo.left=w_datumod.right+40",
                             "w_datumdo.vcenter=l_datumdo.vcenter",
                             "w_datumdo.left=l_datumdo.right+20",
                             "por.bottom=wok.top-4",
                             "por.hcenter=form.hcenter",
                             "wok.bottom=form.bottom-8",
                             "wok.right=form.hcenter-2",
                             "whelp.bottom=wok.bottom",
                             "whelp.top=wok.top",
                             "whelp.left=form.hcenter+2"
                             };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    // These string keys are the names used in the constraints array.
    textControlsPane.add("l_izvorod",l_izvorod);
    textControlsPane.add("w_izvorod",w_izvorod);
    textControlsPane.add("Cizvorod",Cizvorod);
    textControlsPane.add("l_izvordo",l_izvordo);
    textControlsPane.add("w_izvordo",w_izvordo);
    textControlsPane.add("Cizvordo",Cizvordo);
    textControlsPane.add("l_datumod",l_datumod);
    textControlsPane.add("w_datumod",w_datumod);
    textControlsPane.add("l_datumdo",l_datumdo);
    textControlsPane.add("w_datumdo",w_datumdo);
    textControlsPane.add("por",por);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);

    // Put the test panel into this windows's content pane
    setContentPane(textControlsPane);

    // Add action listener
    wok.addActionListener(new ActionListener() {
        // Builds an 18-slot array. Slots 0 to 5 copy the context arguments, and slot 6 ends up
        // holding p_operater. Slots 7 to 10 hold the field text exactly as displayed, so dates are
        // in dateFormat. The remaining slots stay empty strings.
        public void actionPerformed(ActionEvent e) {
			String parametri[] = {"","","","","","","","","","","","","","","","","",""};
          parametri[0] = p_poduzece;
		  parametri[1] = p_nivo;
 		  parametri[2] = p_skladiste;
 		  parametri[3] = p_trgovina;
 		  parametri[4] = p_godina;
 		  parametri[5] = p_status;
 		  parametri[6] = "Iu04p01_1";
 		  try{
          parametri[6] = p_operater;
          parametri[7] = w_izvorod.getText();
          parametri[8] = w_izvordo.getText();
          parametri[9] = w_datumod.getText();
          parametri[10] = w_datumdo.getText();
	      // Any exception from the report is printed and shown in an error dialog, and the message
	      // label is then left unchanged.
	      Iu04p01_1 myprg=new Iu04p01_1();
 		  myprg.main(parametri);
          // Reached only when the report call returns normally, so the message line is cleared
          // only on success.
          poruka.setForeground(Color.red);
          poruka.setText("");
          }catch (Exception ep){ep.printStackTrace();Fun.ErrDialog(null,ep.getLocalizedMessage());}
        }
      });
    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          }
      });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Builds the help path as helpDirectory + "/Iu04p01.pdf" and hands Fun.run a one-element
        // array.
        String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try{Fun.run(ppp);}
        catch (Exception e){e.printStackTrace();}

          }
      });

	} // end of constructor

  public void  actionPerformed(ActionEvent e) {
  }

	/**
	 * Takes the same seven arguments as the constructor and repeats its setup on the current
	 * object, except that dateFormat is not re-read. It then creates the window the user actually
	 * sees.
	 */
	public void  main_1(String[] args) {
	  p_poduzece = args[0];
	  p_nivo = args[1];
	  p_skladiste = args[2];
	  p_trgovina = args[3];
	  p_godina = args[4];
	  p_status = args[5];
	  p_operater = args[6];
	  //Read initialization file
      try {IniXml.IniXml();}catch (Exception ep){ep.printStackTrace();}
	  helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	  dbDriver = IniXml.opcije.get("dbDriver","N/A");
	  dbUrl = IniXml.opcije.get("dbUrl","N/A");
	  dbUser = IniXml.opcije.get("dbUser","N/A");
	  dbPassword = IniXml.opcije.get("dbPassword","N/A");
      sNameOfPdf = pdfDirectory +naziv_liste+".pdf";

	  // Registriramo driver
	  try {
	    String databaseDriverName = dbDriver;
	    Class.forName(databaseDriverName).newInstance();
	    // Closes the connection the constructor opened before replacing it, so this object holds
	    // one open connection.
	    if (con != null) con.close();
	    con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  } catch (Exception sqle) {
		sqle.printStackTrace();
	    System.out.println (sqle.getMessage());
	  }
	  // Otvaramo formu
	  frame = new Iu04p01(args);
      // This listener closes the connection held by the object main_1 runs on and the one opened
      // by the new frame's own constructor.
      frame.addWindowListener(new WindowAdapter()
      {
        // Each close has its own try block, so a failure, such as a null con, does not stop the
        // second close.
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch (Exception sqle) {
			sqle.printStackTrace();
            System.out.println (sqle.getMessage());
          }
          try {
            ((Iu04p01) frame).con.close();
          } catch (Exception sqle) {
			sqle.printStackTrace();
            System.out.println (sqle.getMessage());
          }
        }
      }
      );
      // The frame's size is set directly without calling pack, so it is 500 by 200 regardless of
      // the pane's 300 by 300 preferred size.
      frame.setSize(500,200);
      Fun.center(frame);
      frame.setVisible(true);
	}



  /**
   * m is never made visible itself; the window that appears is the one main_1 creates.
   */
  public static void main(String[] args) {
    Iu04p01 m = new Iu04p01(args);
    m.main_1(args);
  }

}
