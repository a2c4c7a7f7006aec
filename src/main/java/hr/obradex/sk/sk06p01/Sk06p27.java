/*
 * Shows a small Swing form for changing the date of a posting document (temeljnica) taken from the
 * journal, for the company, level, warehouse, shop, year, status and operator passed in as
 * arguments. The constructor reads directory, database and date-format settings from the INI store
 * and opens a JDBC connection that stays in the frame until the window closes. It then builds the
 * input fields and combos and lays them out by name with XmFormLayout. Pressing "Promijeni" copies
 * the arguments and field values into a 13-slot string array. If the new date's year matches the
 * year argument, that array and this frame are handed to Sk06p27_1.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboSk;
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
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * naziv lib direktorija: SK
 * naziv programa: Sk06p27.java
 */

public class Sk06p27 extends MyJFrame implements ActionListener {


 // naslov help stranice
 public String w_prghelp = "Sk06p27";

 // staticki direktoriji
 // ove se parametre dohvaca iz INI postavki

 public String helpDirectory = "";
 /**
  * Paths and database settings below are read from the INI store in the constructor; the empty
  * initial values only last until then.
  */
 public String databaseDirectory = "";
 public String sNameOfPdf = ""; 
 public String acrobatpath = "";
 public String pdfDirectory = "";

 public String dbDriver = "";
 public String dbUrl = "";
 public String dbUser = "";
 public String dbPassword = "";
 /**
  * Date pattern used to parse both date fields and to format the dates passed on. ctrl_dat reads
  * the year from character 6 of the new-date text, which fits a pattern such as dd/MM/yyyy.
  */
 String dateFormat="";

 /**
  * Opened once in the constructor and closed by the window-closing handler or the exit button. It
  * stays null if the driver load or the connection attempt fails.
  */
 public Connection con;

 //naziv liste za ime PDF datoteke
 public String naziv_liste = "";

 // dekleracija globalnih objekata
 Sk06p27 frame;


 // parametri
 public String p_poduzece = "0";
 public String p_nivo = "0";
 public String p_skladiste = "0";
 public String p_trgovina = "0";
 public String p_godina = "0";
 public String p_status = "0";
 public String p_operater = "";


 // statusna linija
 protected JLabel poruka;

 // programi koji se pozivaju
 public Tsimbol_ComboSk Csimbol;
 public Tkonto_ComboSk Ckonto;

 private JFormattedTextField w_simbol;
 private JFormattedTextField w_temelj;
 private JFormattedTextField w_konto;
 private JFormattedTextField w_datumk;
 private JFormattedTextField w_datumn;

 /**
  * args must hold at least seven values, in the order company, level, warehouse, shop, year,
  * status, operator; fewer throws ArrayIndexOutOfBoundsException before the frame is built.
  */
 public Sk06p27(String[] args) {
  super.setTitle("Ispravak datuma temeljnice iz dnevnika");

  //kopirani globalni objekti
  frame = this;

  // kopirani parametri
  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina = args[4];
  p_status = args[5];
  p_operater = args[6];

  // inicijalizacija INI datoteke

  try {
   // A failure here is only printed, so the option reads below still run.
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

  // naziv_liste is still empty at this point, so with pdfDirectory "/out/" the result is
  // "/out/.pdf".
  sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


  // prijava na bazu podataka

  try {
   String databaseDriverName = dbDriver;
   // Loading the driver class by name registers it with DriverManager before getConnection is
   // called.
   Class.forName(databaseDriverName).newInstance();
   con = DriverManager.getConnection
         (dbUrl, dbUser, dbPassword);
  } catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }

  // osigura da se pri izlazu iz programa
  // zatvori konekcija na bazu podataka

  addWindowListener(new WindowAdapter() {
   // If the connection was never opened, con is null and the resulting exception is caught and
   // printed here.
   public void windowClosing(WindowEvent e) {
    try {
     // Closing the window with the title bar releases the connection, as the exit button does.
     con.close();
    } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
   }
  });

  // deklariranje formata

  DecimalFormat simbol = new DecimalFormat("#0");
  // The patterns have no grouping or decimals, so the number fields show plain whole numbers.
  DecimalFormat temelj = new DecimalFormat("###0");
  DecimalFormat konto = new DecimalFormat("######");

  // deklaracija i inicijalizacija input text polja

  w_simbol = new JFormattedTextField(simbol);
  w_temelj = new JFormattedTextField(temelj);
  w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_datumn = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_konto = new JFormattedTextField(konto);

  // Each combo gets the text field it is paired with and the company code; the meaning of the
  // numeric argument lies in the combo classes.
  Csimbol = new Tsimbol_ComboSk(w_simbol, 15, p_poduzece);
  Ckonto = new Tkonto_ComboSk(w_konto, 1, p_poduzece);

  // inicijalizacija vrijednosti

  w_simbol.setValue(new Integer(0));
  // Both date fields start at today, so pressing "Promijeni" without editing sends today's date
  // twice.
  w_temelj.setValue(new Integer(0));
  w_datumk.setValue(new Date());
  w_datumn.setValue(new Date());
  w_konto.setValue(new Integer(0));

  // definiranje i inicijalizacija labela
  JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
  JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
  JLabel l_datumk = new JLabel(Fun.Convert("Datum knji`enja"));
  JLabel l_datumn = new JLabel(Fun.Convert("Novi datum"));
  JLabel l_konto = new JLabel(Fun.Convert("Konto"));

  l_simbol.setLabelFor(w_simbol);
  l_temelj.setLabelFor(w_temelj);
  l_datumk.setLabelFor(w_datumk);
  l_datumn.setLabelFor(w_datumn);
  l_konto.setLabelFor(w_konto);

  // postavljanje tooltips-a
  w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
  w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
  w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));
  w_datumn.setToolTipText(Fun.Convert("Novi datum "));
  w_konto.setToolTipText(Fun.Convert("Konto"));

  // postavljanje duljina tekstualnih polja

  w_simbol.setColumns(2);
  w_temelj.setColumns(4);
  w_datumk.setColumns(6);
  w_datumn.setColumns(6);
  w_konto.setColumns(4);

  // definicija labela za prikaz poruka i prikaz na panelu

  poruka = new JLabel("                                       ");
  // Status line for messages such as the year-mismatch warning; the blank text gives it an initial
  // width.
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.green.darker());
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  JPanel por = new JPanel();
  por.setLayout(new GridLayout());
  por.add(poruka);
  por.setPreferredSize(new Dimension(490, 25));

  // definicija pushbutton-a za promjenu, izlaz i help
  JButton wstampa = new JButton(Fun.Convert("Promijeni"));
  JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
  JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

  // definiranje hot-key
  whelp.setMnemonic(KeyEvent.VK_P);
  wizlaz.setMnemonic(KeyEvent.VK_I);
  wstampa.setMnemonic(KeyEvent.VK_T);

  // rasporedjivanje po frame-u
  JPanel textControlsPane = new JPanel();
  // Each entry ties an edge or centre of a named component to another component or to the form.
  // w_simbol, w_temelj and w_datumn all align to w_datumk.left, which is 8 pixels right of its
  // label. w_konto is placed on its own at 65 pixels past its label.
  String[] constraints = {
                          "l_simbol.top=form.top+20",
                          "l_simbol.left=form.left+20",
                          "w_simbol.vcenter=l_simbol.vcenter",
                          "w_simbol.left=w_datumk.left",
                          "Csimbol.vcenter=l_simbol.vcenter",
                          "Csimbol.left=w_simbol.right+8",
                          "Csimbol.right=form.right-20",
                          
                          "l_temelj.top=l_simbol.bottom+12",
                          "l_temelj.left=l_simbol.left",
                          "w_temelj.vcenter=l_temelj.vcenter",
                          "w_temelj.left=w_datumk.left",

                          "l_datumk.top=l_temelj.bottom+12",
                          "l_datumk.left=l_temelj.left",
                          "w_datumk.vcenter=l_datumk.vcenter",
                          "w_datumk.left=l_datumk.right+8",

                          "l_datumn.top=l_datumk.bottom+12",
                          "l_datumn.left=l_datumk.left",
                          "w_datumn.vcenter=l_datumn.vcenter",
                          "w_datumn.left=w_datumk.left",
                          
                          "l_konto.top=l_datumn.bottom+12",
                          "l_konto.left=l_datumn.left",
                          "w_konto.vcenter=l_konto.vcenter",
                          "w_konto.left=l_konto.right+65",
                          "Ckonto.vcenter=l_konto.vcenter",
                          "Ckonto.left=w_konto.right+8",
                          "Ckonto.right=form.right-20",
                          
                          "por.bottom=wizlaz.top-4",
                          "por.hcenter=form.hcenter",

                          "wizlaz.bottom=form.bottom-8",
                          "wizlaz.hcenter=form.hcenter",

                          "wstampa.bottom=wizlaz.bottom",
                          "wstampa.top=wizlaz.top",
                          "wstampa.right=wizlaz.left-4",
                          
                          "whelp.bottom=wizlaz.bottom",
                          "whelp.top=wizlaz.top",
                          "whelp.left=wizlaz.right+4"
  };


  // The names used in the constraints must match the names given to add() below, or a component
  // cannot be placed.
  XmFormLayout mfm = new XmFormLayout(constraints);

  // postavljanje layout-a na frame i dodavanje komponenti

  textControlsPane.setLayout(mfm);
  textControlsPane.add("w_simbol", w_simbol);
  textControlsPane.add("w_temelj", w_temelj);
  textControlsPane.add("w_datumk", w_datumk);
  textControlsPane.add("w_datumn", w_datumn);
  textControlsPane.add("w_konto", w_konto);
  
  textControlsPane.add("Csimbol", Csimbol);
  textControlsPane.add("Ckonto", Ckonto);

  textControlsPane.add("l_datumk", l_datumk);
  textControlsPane.add("l_datumn", l_datumn);
  textControlsPane.add("l_simbol", l_simbol);
  textControlsPane.add("l_temelj", l_temelj);
  textControlsPane.add("l_konto", l_konto);

  textControlsPane.add("por", por);
  textControlsPane.add("wstampa", wstampa);
  textControlsPane.add("wizlaz", wizlaz);
  textControlsPane.add("whelp", whelp);

 

  // pridruzivanje akcija na dugmad

  wstampa.addActionListener(new ActionListener() {
   // Builds the parameter array for Sk06p27_1: slots 0 to 6 are the constructor arguments, 7 to 11
   // the form values, and slot 12 stays "0".
   public void actionPerformed(ActionEvent e) {

    // postavljanje parametara za listu
    String[] par = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    try {
      par[6] = p_operater;
      // getText() is used for the numeric fields, so the text currently shown is sent even if it
      // has not yet been committed as the field value.
      par[7] = w_simbol.getText().trim();
      par[8] = w_temelj.getText().trim();
      // Dates are reformatted with the same pattern used to parse them, for example 15/03/2023
      // stays "15/03/2023" under dd/MM/yyyy.
      par[9] = Fun.FormatDate((Date) w_datumk.getValue(), dateFormat);
      par[10] = w_konto.getText().trim();
      par[11] = Fun.FormatDate((Date) w_datumn.getValue(), dateFormat);
      
      Sk06p27_1 m = null;
      // A new-date text shorter than six characters makes ctrl_dat throw; the outer catch prints
      // it and no further step runs.
      if (ctrl_dat()){
        m = new Sk06p27_1(par, frame);
      }else{
        // The message is left on the status line until another one replaces it.
        poruka.setText("Godina datuma knji\u017enja ne odgovara godini iz unosa");
      }
      try {
      	m.wait(100);
      } catch (Exception e1) {}
     } catch (Exception ex) {
      ex.printStackTrace();
     }
   }
  });

  wizlaz.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
    // The frame is hidden first, then the connection is closed, then the frame is disposed; a
    // close failure is only printed and does not stop the dispose.
    frame.setVisible(false);
    try {
     con.close();
    } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
    frame.dispose();
   }
  });


  whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
     // The help PDF path is built from the INI help directory and w_prghelp, for example
     // "/help/Sk06p27.pdf".
     String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
     try {
      Fun.run(ppp);
     } catch (Exception e) {
      e.printStackTrace();
     }
    }
   });

   


  // lociranje glavnog prozora u sredini ekrana

  this.setContentPane(textControlsPane);
  // The fixed 500 by 280 size leaves room for the 490-pixel status panel and the button row at the
  // bottom.
  this.setSize(500, 280);
  Fun.center(this);
  this.setVisible(true);
 } // konstruktor klase
 
 // provjera da godina novog datuma odgovara godini iz parametara
 private boolean ctrl_dat(){
   // Compares the text after character 6 of the new date with the year argument as strings. For
   // example "15/03/2023" gives "2023", which matches p_godina "2023", but "15/03/23" gives "23"
   // and does not match.
   if (w_datumn.getText().trim().substring(6).compareTo(p_godina)==0) return true; else return false;
 }

 public void actionPerformed(ActionEvent e) {
 }


 /**
  * The constructor already makes the frame visible before show() is called.
  */
 public static void main(String[] args) {
  Sk06p27 m = new Sk06p27(args);
  m.show();
 }
}
