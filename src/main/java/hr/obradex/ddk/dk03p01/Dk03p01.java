/*
 * Builds a window for choosing the criteria of a donor printout. It reads its settings through
 * IniXml, opens one JDBC connection held in con, and lays out code range fields, short character
 * filter fields, and code fields paired with lookup combos. Each press of the print button copies
 * the seven startup arguments and the trimmed field texts into a string array and hands it to a
 * new Dk03p01_1. The exit button and the window-closing handler both close the shared connection,
 * and the help button passes a PDF path built from w_prghelp to Fun.run.
 */
package hr.obradex.ddk.dk03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdavaoci_Combo;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tzanima_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/***************
*     Krvodavci
***************/

public class Dk03p01 extends MyJFrame implements ActionListener {

 /**
  * Base name of the help file; the help button appends .pdf to it and prefixes helpDirectory.
  */
 public String w_prghelp = "Dk03p01"; //HELP
 public String helpDirectory = "";
 public String databaseDirectory = "";
 public String sNameOfPdf = "";
 public String acrobatpath = "";
 public String pdfDirectory = "";
 public String dbDriver = "";
 public String dbUrl = "";
 public String dbUser = "";
 public String dbPassword = "";
 public String dateFormat = "";
 
 /**
  * Connection shared by the whole window. It stays null if loading the driver or connecting fails
  * in the constructor, and it is closed on exit or when the window closes.
  */
 public Connection con;
 /**
  * Refers to this window so the anonymous listeners can pass it to Fun.ErrDialog as the parent.
  */
 public Dk03p01 frame;
 /**
  * The p_ fields hold args[0] to args[6] in order and go unchanged into the first seven slots of
  * the print parameter array.
  */
 public String p_poduzece = "0";
 public String p_nivo = "0";
 public String p_skladiste = "0";
 public String p_trgovina = "0";
 public String p_godina = "0";
 public String p_status = "0";
 public String p_operater = "";

 /**
  * Message line above the buttons; the print handler writes to it after building the report
  * object.
  */
 protected JLabel poruka;
 /**
  * Filter inputs: a from and a to donor code, four short character filters, and four numeric codes
  * that each sit beside a lookup combo.
  */
 JFormattedTextField  w_odsifra_dav, w_dosifra_dav, w_kg, w_rhf, w_spol, w_status, w_sifpart, w_sifmje,
  w_sifopc, w_zanima;
 /**
  * Each combo is built around the text field it sits beside; both donor combos also receive the
  * company code.
  */
 Tdavaoci_Combo  odCdavaoci, doCdavaoci;
 Tpartner_Combo Cpartner;
 Tmjesto_Combo Cmjesto;
 Topcine_Combo Copcina;
 Tzanima_Combo Czanima;

//**********
//* KONSTRUKTOR *
//**********
 public Dk03p01(String[] args) {
  // Expects at least seven arguments; with fewer, an ArrayIndexOutOfBoundsException is thrown
  // before any settings are read.
  super.setTitle("Karton davaoca");
  this.frame = this;
  this.p_poduzece = args[0];
  this.p_nivo = args[1];
  this.p_skladiste = args[2];
  this.p_trgovina = args[3];
  this.p_godina = args[4];
  this.p_status = args[5];
  this.p_operater = args[6];

//******************************
//* READ INITIALIZATION VALUES *
//******************************
  try {
   // A load failure is only printed, and the constructor goes on to read IniXml.opcije.
   IniXml.IniXml();
  }
  catch (Exception ep) {
   ep.printStackTrace();
  }
  // Each setting is read with "undef" passed as the default, except dateFormat, which passes
  // dd/MM/yyyy.
  this.helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
  this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
  this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
  this.acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
  this.dbDriver = IniXml.opcije.get("dbDriver", "undef");
  this.dbUrl = IniXml.opcije.get("dbUrl", "undef");
  this.dbUser = IniXml.opcije.get("dbUser", "undef");
  this.dbPassword = IniXml.opcije.get("dbPassword", "undef");
  this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  
//**********************************
//* READ CONNECTION PARAMETERS     *
//* ESTABLISH CONNECTION TO $db    *
//**********************************
  
  try {
   String databaseDriverName = dbDriver;
   // Loads the driver class named in the settings so DriverManager can find it. Any failure here
   // or in getConnection is printed and leaves con null.
   Class.forName(databaseDriverName).newInstance();
   this.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  }
  catch(Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }
  // Closing from the title bar closes the connection. Any exception, including one from a null
  // con, is printed and not rethrown.
  addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { //zatvaranje prozora
    try {
     con.close();
    }
    catch(Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
   }
  }
  );

//********
//* FORMATI
//********
  DecimalFormat f_sifra4  = new DecimalFormat("###0") ;
  DecimalFormat f_sifra5  = new DecimalFormat("####0") ;
  DecimalFormat f_sifra6  = new DecimalFormat("#####0") ;

  // The mask "*" accepts any single character and "**" accepts exactly two.
  MaskFormatter f_a1 = null  ;
  MaskFormatter f_a2 = null  ;
  try {
   f_a1 = new MaskFormatter("*");
   f_a2 = new MaskFormatter("**");
  }
  catch ( Exception e) {
   e.printStackTrace();
  }

//********
//* OBJEKTI
//********
  this.w_odsifra_dav = new JFormattedTextField(f_sifra6) ;
  this.w_dosifra_dav = new JFormattedTextField(f_sifra6) ;
  // Blood group gets the two-character mask, which leaves room for AB as its tooltip lists; RH
  // factor, sex and status take one character each.
  this.w_kg  = new JFormattedTextField(f_a2) ;
  this.w_rhf = new JFormattedTextField(f_a1) ;
  this.w_spol  = new JFormattedTextField(f_a1) ;
  this.w_status = new JFormattedTextField(f_a1) ;
  this.w_sifpart = new JFormattedTextField(f_sifra6) ;
  this.w_sifmje  = new JFormattedTextField(f_sifra5) ;
  this.w_sifopc  = new JFormattedTextField(f_sifra4) ;
  this.w_zanima  = new JFormattedTextField(f_sifra4) ;

  this.odCdavaoci = new Tdavaoci_Combo(w_odsifra_dav, this.p_poduzece) ;
  this.doCdavaoci = new Tdavaoci_Combo(w_dosifra_dav, this.p_poduzece) ;
  this.Cpartner = new Tpartner_Combo(w_sifpart, 15, this.p_poduzece) ;
  this.Cmjesto  = new Tmjesto_Combo(w_sifmje, 15) ;
  this.Copcina  = new Topcine_Combo(w_sifopc, 15) ;
  this.Czanima = new Tzanima_Combo(w_zanima, 15, this.p_poduzece)  ;

  // Defaults: the donor range runs from 0 to 99999, the character filters start empty, and the
  // code fields start at 0, which the print handler treats as no filter.
  this.w_odsifra_dav.setValue(new Integer(0)) ;
  this.w_dosifra_dav.setValue(new Integer(99999)) ;
  this.w_kg.setValue(new String()) ;
  this.w_rhf.setValue(new String()) ;
  this.w_spol.setValue(new String()) ;
  this.w_status.setValue(new String()) ;
  this.w_sifpart.setValue(new Integer(0)) ;
  this.w_sifmje.setValue(new Integer(0)) ;
  this.w_sifopc.setValue(new Integer(0)) ;
  this.w_zanima.setValue(new Integer(0)) ;

  JLabel l_odsifra_dav = new JLabel("Od šifre davaoca");
  JLabel l_dosifra_dav = new JLabel("Do šifre davaoca");
  JLabel l_kg  = new JLabel("Krvna grupa");
  JLabel l_rhf = new JLabel("RH faktor");
  JLabel l_spol  = new JLabel("Spol");
  JLabel l_status = new JLabel("Status davaoca");
  JLabel l_sifpart = new JLabel("Firma") ;
  JLabel l_sifmje  = new JLabel("Mjesto stanovanja") ;
  JLabel l_sifopc  = new JLabel("Općina stanovanja") ;
  JLabel l_zanima  = new JLabel("Zanimanje") ;

  l_odsifra_dav.setLabelFor(w_odsifra_dav);
  l_dosifra_dav.setLabelFor(w_dosifra_dav);
  l_kg.setLabelFor(w_kg);
  l_rhf.setLabelFor(w_rhf);
  l_spol.setLabelFor(w_spol);
  l_status.setLabelFor(w_status);
  l_sifpart.setLabelFor(w_sifpart);
  l_sifmje.setLabelFor(w_sifmje);
  l_sifopc.setLabelFor(w_sifopc);
  l_zanima.setLabelFor(w_zanima);

  this.w_odsifra_dav.setToolTipText("Početna šifra davaoca") ;
  this.w_dosifra_dav.setToolTipText("Završna šifra davaoca") ;
  this.w_kg.setToolTipText("Krvna grupa (A, B, AB, O, ? ili prazno za sve)") ;
  this.w_rhf.setToolTipText("Rezus faktor (+, -, ? ili prazno za sve)") ;
  this.w_spol.setToolTipText("Spol davaoca (M, Ž ili prazno za sve)") ;
  this.w_status.setToolTipText("Status davaoca (A, P, N ili prazno za sve)") ;
  this.w_sifpart.setToolTipText("Šifra firme u kojoj radi davaoc") ;
  this.w_sifmje.setToolTipText("Mjesto stanovanja") ;
  this.w_sifopc.setToolTipText("Općina stanovanja") ;
  this.w_zanima.setToolTipText("Šifra zanimanja") ;

  this.w_odsifra_dav.setColumns(6);
  this.w_dosifra_dav.setColumns(6);
  this.w_kg.setColumns(3);
  this.w_rhf.setColumns(2);
  this.w_spol.setColumns(2);
  this.w_status.setColumns(2);
  this.w_sifpart.setColumns(6);
  this.w_sifmje.setColumns(4);
  this.w_sifopc.setColumns(4);
  this.w_zanima.setColumns(4);

  // The blank text gives the label an initial width. It sits alone in a one-cell GridLayout panel
  // sized 490 by 20 pixels.
  poruka = new JLabel("                                       ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.green.darker());
  poruka.setBorder (BorderFactory.createEmptyBorder(0, 0, 0, 0));
  JPanel por = new JPanel();
  por.setLayout(new GridLayout());;
  por.add(poruka);
  por.setPreferredSize(new Dimension(490, 20));

  JButton wstampa = new JButton("Štampa");
  JButton wizlaz = new JButton("Izlaz");
  JButton whelp = new JButton("Pomoć"); //HELP

  whelp.setMnemonic(KeyEvent.VK_P); //HELP
  wizlaz.setMnemonic(KeyEvent.VK_I);
  wstampa.setMnemonic(KeyEvent.VK_T);

//********
//* GUI LAYOUT
//********
  JPanel textControlsPane = new JPanel();
  String[] constraints = {
   "l_odsifra_dav.top=form.top+20", "l_odsifra_dav.left=form.left+20",
   "w_odsifra_dav.vcenter=l_odsifra_dav.vcenter", "w_odsifra_dav.left=l_odsifra_dav.right+16",
   "odCdavaoci.vcenter=l_odsifra_dav.vcenter", "odCdavaoci.left=w_odsifra_dav.right+8",
   "odCdavaoci.right=form.right-20",
   "l_dosifra_dav.top=l_odsifra_dav.bottom+12", "l_dosifra_dav.left=l_odsifra_dav.left",
   "w_dosifra_dav.vcenter=l_dosifra_dav.vcenter", "w_dosifra_dav.left=w_odsifra_dav.left",
   "doCdavaoci.vcenter=l_dosifra_dav.vcenter", "doCdavaoci.left=odCdavaoci.left", "doCdavaoci.right=odCdavaoci.right",
   "l_kg.top=l_dosifra_dav.bottom+12",  "l_kg.left=l_odsifra_dav.left",
   "w_kg.vcenter=l_kg.vcenter", "w_kg.left=w_odsifra_dav.left",
   "l_rhf.top=l_kg.bottom+12", "l_rhf.left=l_kg.left",
   "w_rhf.vcenter=l_rhf.vcenter", "w_rhf.left=w_kg.left",
   "l_spol.top=l_rhf.bottom+12",  "l_spol.left=l_kg.left",
   "w_spol.vcenter=l_spol.vcenter", "w_spol.left=w_kg.left",
   "l_status.top=l_spol.bottom+12", "l_status.left=l_kg.left",
   "w_status.vcenter=l_status.vcenter", "w_status.left=w_kg.left",
   "l_sifpart.top=l_status.bottom+12",  "l_sifpart.left=l_status.left",
   "w_sifpart.vcenter=l_sifpart.vcenter", "w_sifpart.left=w_status.left",
   "Cpartner.vcenter=l_sifpart.vcenter", "Cpartner.left=odCdavaoci.left", "Cpartner.right=odCdavaoci.right",
   "l_sifmje.top=l_sifpart.bottom+12",  "l_sifmje.left=l_status.left",
   "w_sifmje.vcenter=l_sifmje.vcenter", "w_sifmje.left=w_status.left",
   "Cmjesto.vcenter=l_sifmje.vcenter", "Cmjesto.left=odCdavaoci.left", "Cmjesto.right=odCdavaoci.right",
   "l_sifopc.top=l_sifmje.bottom+12",  "l_sifopc.left=l_sifmje.left",
   "w_sifopc.vcenter=l_sifopc.vcenter", "w_sifopc.left=w_sifmje.left",
   "Copcina.vcenter=l_sifopc.vcenter", "Copcina.left=odCdavaoci.left", "Copcina.right=odCdavaoci.right",
   "l_zanima.top=l_sifopc.bottom+12",  "l_zanima.left=l_sifopc.left",
   "w_zanima.vcenter=l_zanima.vcenter", "w_zanima.left=w_sifopc.left",
   "Czanima.vcenter=l_zanima.vcenter", "Czanima.left=odCdavaoci.left", "Czanima.right=odCdavaoci.right",
   "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter", 
   "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
   "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
   "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
  };

  // The layout finds components by the string they are added under, so each name passed to add
  // must match its name in the constraints.
  XmFormLayout mfm = new XmFormLayout(constraints);
  textControlsPane.setLayout(mfm);
  textControlsPane.add("l_odsifra_dav", l_odsifra_dav);
  textControlsPane.add("l_dosifra_dav", l_dosifra_dav);
  textControlsPane.add("l_kg", l_kg);
  textControlsPane.add("l_rhf", l_rhf);
  textControlsPane.add("l_spol", l_spol);
  textControlsPane.add("l_status", l_status);
  textControlsPane.add("l_sifpart", l_sifpart);
  textControlsPane.add("l_sifmje", l_sifmje);
  textControlsPane.add("l_sifopc", l_sifopc);
  textControlsPane.add("l_zanima", l_zanima);

  textControlsPane.add("w_odsifra_dav", w_odsifra_dav);
  textControlsPane.add("w_dosifra_dav", w_dosifra_dav);
  textControlsPane.add("w_kg", w_kg);
  textControlsPane.add("w_rhf", w_rhf);
  textControlsPane.add("w_spol", w_spol);
  textControlsPane.add("w_status", w_status);
  textControlsPane.add("w_sifpart", w_sifpart);
  textControlsPane.add("w_sifmje", w_sifmje);
  textControlsPane.add("w_sifopc", w_sifopc);
  textControlsPane.add("w_zanima", w_zanima);
  
  textControlsPane.add("odCdavaoci", odCdavaoci);
  textControlsPane.add("doCdavaoci", doCdavaoci);
  textControlsPane.add("Cpartner", Cpartner);
  textControlsPane.add("Cmjesto", Cmjesto);
  textControlsPane.add("Copcina", Copcina);
  textControlsPane.add("Czanima", Czanima);
  textControlsPane.add("por", por); 
  textControlsPane.add("wstampa", wstampa);
  textControlsPane.add("wizlaz", wizlaz);
  textControlsPane.add("whelp", whelp); //HELP

//********
//* LISTENERS
//********

//********
//* wstampa
//********
  wstampa.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
     // Eighteen slots. Index 17 is never filled here and stays empty, and indexes 13 to 16 stay
     // empty unless their code is set.
     String[] par = {"0","0","0","0","0","0","0","","","","","","","","","","",""} ;
     par[0] = p_poduzece ;
     par[1] = p_nivo ;
     par[2] = p_skladiste ;
     par[3] = p_trgovina ;
     par[4] = p_godina ;
     par[5] = p_status ;
     try {
      par[6] = p_operater ;
      // Range and character filters go through as trimmed text, so an empty character field passes
      // an empty string.
      par[7] = w_odsifra_dav.getText().trim() ;
      par[8] = w_dosifra_dav.getText().trim() ;
      par[9] = w_kg.getText().trim() ;
      par[10] = w_rhf.getText().trim() ;
      par[11] = w_spol.getText().trim() ;
      par[12] = w_status.getText().trim() ;
       
      // A code of 0 means no filter and leaves the slot empty. For example, 0 in the place field
      // keeps par[13] as "", while 1234 puts "1234" there. Slot order is place 13, municipality
      // 14, occupation 15 and company 16.
      String ss = w_sifmje.getText().trim();
      if (ss.compareTo("0") != 0) par[13] = ss ;
      ss = w_sifopc.getText().trim();
      if (ss.compareTo("0") != 0) par[14] = ss ;
      ss = w_zanima.getText().trim();
      if (ss.compareTo("0") != 0) par[15] = ss ;
      ss = w_sifpart.getText().trim();
      if (ss.compareTo("0") != 0) par[16] = ss ;

      // A new report object is created with the parameters on every press.
      Dk03p01_1 myprg = new Dk03p01_1(par);
      try {
       myprg.wait(100);
      }
      catch (Exception e1) {
      }
      // Resets the message line once the report object has been created.
      poruka.setText(Fun.Convert(" ")) ;
     }
     catch(Exception ex) {
      // Any exception from reading the fields or building the report is shown in a dialog over
      // this window and also printed.
      Fun.ErrDialog(frame,ex.getMessage());
      ex.printStackTrace();
     }
    }
   }
  );

//********
//* wizlaz
//********
  wizlaz.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
     // Hides the window before closing the connection, then disposes of it; a failed close is
     // printed and does not stop the dispose.
     setVisible(false);
     try {
      con.close();
     }
     catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
     }
     dispose();
    }
   }
  );

//********
//* whelp
//********
  whelp.addActionListener(new ActionListener() { //HELP
    public void actionPerformed(ActionEvent event) {
     // For example, a helpDirectory of /opt/help gives /opt/help/Dk03p01.pdf, which is passed to
     // Fun.run as a one-element array.
     String ppp = (helpDirectory + "/") + w_prghelp + ".pdf";
     try {
      Fun.run(new String[]{ppp});
     }
     catch(Exception e) {
      e.printStackTrace();
     }
    }
   }
  );

//********
//* prozor
//********
  setContentPane(textControlsPane);
  // Fixed size of 600 by 390. Fun.center then positions the window, and it is made visible from
  // inside the constructor.
  setSize(600, 390);
  Fun.center(this);
  setVisible(true);
 }

 /**
  * Required by ActionListener. The buttons use their own anonymous listeners, so this method does
  * nothing.
  */
 public void actionPerformed(ActionEvent e) {
 }

 /**
  * Passes the command-line arguments straight to the constructor, which has already made the
  * window visible by the time setVisible is called here.
  */
 public static void main(String[] args) {
  Dk03p01 m = new Dk03p01(args);
  m.setVisible(true);
 }
}
