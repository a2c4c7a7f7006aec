/*
 * Builds a Swing parameter form for the report titled "Specifikacija sati za radnika", with a date
 * range, a worker code range and an organisational unit (OJ) range. It hands those values to the
 * report by constructing Od10p06_15 with a string array. The constructor first takes seven session
 * values from its arguments and reads settings through IniXml. It then opens one JDBC connection
 * that lives as long as the window, lays out the named components with XmFormLayout and wires four
 * buttons. Export picks a file, sets outFile and bcsv, then clicks the print button. GetParams
 * reads the fields and those two members, so the flag must be set before that click.
 */
package hr.obradex.od.od10p06;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od10p06_14 extends MyJFrame {

  /**
   * Opened once in the constructor and closed in windowClosing. The export handler also passes it
   * to Fun to load and store the operator's last save directory.
   */
  Connection con;

  /**
   * Used in two places: as the help PDF file name and as the program key for per-operator settings
   * in Fun.getUserProp and Fun.setUserProp.
   */
  String w_prghelp = "Od10p06_14";
  
  String     helpDirectory = "";
  String     databaseDirectory = "";
  String     sNameOfPdf  = "";
  String     acrobatpath = "";
  String     pdfDirectory = "";
  String     dbDriver = "";
  String     dbUrl = "";
  String     dbUser = "";
  String     dbPassword = "";
  String     dateFormat = "";

  JFrame frame;

  //globalne varijable 
  String p_poduzece = "0";
  /**
   * The p_ members are filled from args[0] to args[6] and forwarded unchanged as par[0] to par[6].
   */
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";


  //   Definicije
  JLabel poruka;
  JFormattedTextField w_oddatum;
  JFormattedTextField w_dodatum;
  JFormattedTextField w_odsifrad;   // Tradni.sifra
  JFormattedTextField w_dosifrad;   // Tradni.sifra
  JFormattedTextField w_odmt;
  JFormattedTextField w_domt;
  //
  // slijedi postavljanje non-DB komponenata na formu
  Tradniko_Combo Codsifrad;
  Tradniko_Combo Cdosifrad;
  Torgjed_Combo Codmt;
  Torgjed_Combo Cdomt;
  //
  boolean bcsv = false;
  String outFile = "";

  public Od10p06_14 (String[] args) {
    super.setTitle("Specifikacija sati za radnika");
    frame = this;

    // args must hold at least seven entries, otherwise an ArrayIndexOutOfBoundsException is thrown
    // before any window exists.
    p_poduzece  = args[0];
    p_nivo   = args[1];
    p_skladiste      = args[2];
    p_trgovina  = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
 // uzmi parametre iz .ini datoteke
   try {
      // A load failure is only printed and construction goes on; each lookup below passes its own
      // fallback value as the second argument.
      IniXml.IniXml ();
   } catch (Exception ep) { 
      ep.printStackTrace();
   }

   helpDirectory = IniXml.opcije.get  ("helpDirectory", "undef");
   databaseDirectory = IniXml.opcije.get  ("databaseDirectory", "undef");
   pdfDirectory = IniXml.opcije.get  ("pdfDirectory", "undef");
   acrobatpath = IniXml.opcije.get  ("acrobatpath", "undef");
   dbDriver = IniXml.opcije.get  ("dbDriver", "undef");
   dbUrl  = IniXml.opcije.get ("dbUrl", "undef");
   dbUser = IniXml.opcije.get ("dbUser", "undef");
   dbPassword  = IniXml.opcije.get  ("dbPassword", "undef");   
   // This pattern both parses and displays the two date fields, so par[7] and par[8] reach the
   // report as text in this pattern.
   dateFormat  = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy"); 

    // uspostavi vezu prema bazi
    try {
      String databaseDriverName = dbDriver;
      // The driver is loaded by class name before connecting. Any failure in loading or connecting
      // is printed, the form still opens, and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    this.addWindowListener(new WindowAdapter(){
      @Override
      public void windowClosing(WindowEvent e) {
        // zatvori vezu prema bazi
        try {
          // Any exception from closing is swallowed, so closing the window never fails here.
          con.close();
        } catch(Exception e1) {}
      }
    
    });

    //   Postavljanje formata na non-String komponente
    DecimalFormat f_sifrad  = new DecimalFormat("###0");
    DecimalFormat f_siforgj = new DecimalFormat("###0");

    w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_odsifrad = new JFormattedTextField(f_sifrad);
    w_dosifrad = new JFormattedTextField(f_sifrad);
    w_odmt =  new JFormattedTextField(f_siforgj);
    w_domt =  new JFormattedTextField(f_siforgj);

    // postavljanje ostalih komponenata
    Codsifrad = new Tradniko_Combo(w_odsifrad, 15, p_poduzece);
    Cdosifrad = new Tradniko_Combo(w_dosifrad, 15, p_poduzece);
    Codmt  = new Torgjed_Combo (w_odmt, 15, p_poduzece, 50);
    Cdomt  = new Torgjed_Combo (w_domt, 15, p_poduzece, 50);

    // Slijedi inicijalizacija
    w_odsifrad.setValue(new Integer(0));
    w_dosifrad.setValue(new Integer(9999));
    w_odmt.setValue(new Integer(0));
    w_domt.setValue(new Integer(9999));

    // inicijalizacija datuma na pocetak i kraj tekuceg mjeseca
    GregorianCalendar datum = new GregorianCalendar ();
    // Example: on the 17th of a 30-day month, DATE=1 gives the 1st, and getActualMaximum then
    // gives the 30th. Both dates keep the current time of day, which only shows in the field if
    // dateFormat includes time.
    datum.set(Calendar.DATE,1);	
    Date odd = new java.util.Date ();
    odd.setTime(datum.getTimeInMillis());
    w_oddatum.setValue(odd);
    datum.set(Calendar.DATE,datum.getActualMaximum(Calendar.DATE));  
    Date dod = new java.util.Date ();
    dod.setTime(datum.getTimeInMillis());  
    w_dodatum.setValue(dod);

    JLabel l_oddatum  = new JLabel("Od datuma");
    JLabel l_dodatum  = new JLabel("Do datuma");
    JLabel l_odsifrad  = new JLabel(Fun.Convert("Od radnika"));
    JLabel l_dosifrad  = new JLabel(Fun.Convert("Do radnika"));
    JLabel l_odmt  = new JLabel("Od OJ");
    JLabel l_domt  = new JLabel("Do OJ");
    l_oddatum.setLabelFor(w_oddatum);
    l_dodatum.setLabelFor(w_dodatum);
    l_odsifrad.setLabelFor(w_odsifrad);
    l_dosifrad.setLabelFor(w_dosifrad);
    l_odmt.setLabelFor(w_odmt);
    l_domt.setLabelFor(w_domt);
    w_oddatum.setToolTipText("Od datuma");
    w_dodatum.setToolTipText("Do datuma");
    w_odsifrad.setToolTipText("Od radnika");
    w_dosifrad.setToolTipText("Do radnika");
    w_odmt.setToolTipText("Od OJ");
    w_domt.setToolTipText("Do OJ");

    w_oddatum.setColumns(8);
    w_dodatum.setColumns(8);
    w_odsifrad.setColumns(4);   // Tradni.sifra
    w_dosifrad.setColumns(4);   // Tradni.sifra
    w_odmt.setColumns(4);      // Torgjed.id
    w_domt.setColumns(4);      // Torgjed.id

    
    // slijedi dio sa porukama na dnu forme
    poruka = new JLabel ("                                       ");
    poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel(); 
    por.setLayout(new GridLayout()); 
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20)); 

    // Slijedi dio sa gumbima
    JButton wstampa = new JButton ("Štampa" );
    JButton wexport = new JButton ("Export u CSV" );
    JButton wizlaz = new JButton ("Izlaz" );
    
    JButton whelp = new JButton ("Pomoć");

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    // kreiranje panela sa komponentama
    JPanel textControlsPane = new JPanel();

    // definicija layout managera
    String []  constraints = { 
              "l_oddatum.top=form.top+20",
              "l_oddatum.left=form.left+20",
              "w_oddatum.top=l_oddatum.top",
              "w_oddatum.left=w_odsifrad.left",
              "l_dodatum.top=l_oddatum.bottom+14",
              "l_dodatum.left=l_oddatum.left",
              "w_dodatum.top=l_dodatum.top",
              "w_dodatum.left=w_oddatum.left",
              "l_odsifrad.top=l_dodatum.bottom+15",
              "l_odsifrad.left=l_oddatum.left",
              "w_odsifrad.top=l_odsifrad.top",
              "w_odsifrad.left=l_odsifrad.right+8",
              "Codsifrad.vcenter=l_odsifrad.vcenter",
              "Codsifrad.left=w_oddatum.right+10",
              "Codsifrad.right=form.right-20",
              "l_dosifrad.top=l_odsifrad.bottom+15",
              "l_dosifrad.left=l_oddatum.left",
              "w_dosifrad.top=l_dosifrad.top",
              "w_dosifrad.left=w_oddatum.left",
              "Cdosifrad.vcenter=l_dosifrad.vcenter",
              "Cdosifrad.left=Codsifrad.left",
              "Cdosifrad.right=Codsifrad.right",
              "l_odmt.top=l_dosifrad.bottom+14",
              "l_odmt.left=l_oddatum.left",
              "w_odmt.vcenter=l_odmt.vcenter",
              "w_odmt.left=w_oddatum.left",
              "Codmt.vcenter=l_odmt.vcenter",
              "Codmt.left=Codsifrad.left",
              "Codmt.right=Codsifrad.right",
              "l_domt.top=l_odmt.bottom+14",
              "l_domt.left=l_oddatum.left",
              "w_domt.vcenter=l_domt.vcenter",
              "w_domt.left=w_oddatum.left",
              "Cdomt.vcenter=l_domt.vcenter",
              "Cdomt.left=Codsifrad.left",
              "Cdomt.right=Codsifrad.right",
              "por.bottom=wizlaz.top-4",
              "por.hcenter=form.hcenter",
              "wexport.bottom=form.bottom-8",
              "wexport.right=form.hcenter",
              "wizlaz.bottom=wexport.bottom",
              "wizlaz.top=wexport.top",
              "wizlaz.left=wexport.right+4",
              "wstampa.bottom=wizlaz.bottom",
              "wstampa.top=wizlaz.top",
              "wstampa.right=wexport.left-4",
              "whelp.bottom=wizlaz.bottom",
              "whelp.top=wizlaz.top",
              "whelp.left=wizlaz.right+4"};

    // Each constraint refers to components by the names passed to add() below, with "form" meaning
    // the panel itself, so those names must match exactly. Every input field lines up with
    // w_odsifrad, which sits 8 pixels right of its label. The buttons hang from the form's bottom
    // edge: export ends at the centre, print sits to its left, and exit and help sit to its right.
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_oddatum", l_oddatum);
    textControlsPane.add("w_oddatum", w_oddatum);
    textControlsPane.add("l_dodatum", l_dodatum);
    textControlsPane.add("w_dodatum", w_dodatum);
    textControlsPane.add("l_odsifrad", l_odsifrad);
    textControlsPane.add("w_odsifrad", w_odsifrad);
    textControlsPane.add("Codsifrad", Codsifrad);
    textControlsPane.add("l_dosifrad", l_dosifrad);
    textControlsPane.add("w_dosifrad", w_dosifrad);
    textControlsPane.add("Cdosifrad", Cdosifrad);
    textControlsPane.add("l_odmt", l_odmt);
    textControlsPane.add("w_odmt", w_odmt);
    textControlsPane.add("Codmt", Codmt);
    textControlsPane.add("l_domt", l_domt);
    textControlsPane.add("w_domt", w_domt);
    textControlsPane.add("Cdomt", Cdomt);
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wexport", wexport);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    // Dogovaranje reakcije na gumbe
    
 // Reakcija na CSv gumb, poziva stampu ali u datoteku
 wexport.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            FileDialog saveFile = new FileDialog (frame, Fun.Convert("Specifikacija sati na disketu"),
                                                  FileDialog.SAVE);
            // The last directory is stored per operator and program. An empty value falls back to
            // c:\.
            String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
            if (defdir.compareTo("")==0) defdir="c:\\";
            saveFile.setDirectory (defdir);
            // Example: with the default range 0 to 9999, the suggested name is ss_0_9999.csv.
            saveFile.setFile ("ss_"+w_odsifrad.getText().trim()+"_"+
                     w_dosifrad.getText().trim()+".csv");
            // A SAVE FileDialog is modal, so this call blocks until the user confirms or cancels.
            // On cancel getFile() is null and the handler returns without storing anything or
            // running the report.
            saveFile.setVisible(true);
            saveFile.setVisible(false);
            if (saveFile.getFile() == null) return; 
            outFile = saveFile.getDirectory() + saveFile.getFile();
            // The chosen directory is saved only after the user confirms, and becomes the default
            // for the next export.
            Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
            bcsv = true;
            // Runs the print handler on this thread while bcsv is true, so GetParams puts outFile
            // into slot 13; that handler resets bcsv to false afterwards, so a later plain print
            // gets an empty file name.
            // The print handler sets the success message only when the report was generated
            // without an exception.
            poruka.setText(Fun.Convert(" "));
            wstampa.doClick();	
          }
      }); 

 // Reakcija na stampu, pokrece ispis         
 wstampa.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
          try {
              // GetParams and the report constructor both run on the event thread. A BMException
              // from either is shown to the user as a dialog; any other exception is only printed.
              Od10p06_15 myprg = new Od10p06_15( GetParams());
              try { myprg.wait(1);}
              catch (Exception e1) { }
              poruka.setForeground(Color.green.darker());
              // After an export the success text is shown; after a plain print the message line is
              // cleared.
              poruka.setText(Fun.Convert(bcsv ? "Podaci uspje{no snimljeni" : " "));
            } catch (BMException ep) {
              Fun.ErrDialog(frame, ep.getMessage());
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            // The flag is reset after both success and failure, so a failed export cannot make the
            // next plain print write to the old file.
            bcsv = false;  
          }          

      });       

// Reakcija na gumb izlaz (u glavni menu)
      wizlaz.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            setVisible(false);
            // Releases only this frame; nothing here ends the JVM.
            dispose();
         }      
      });

  // Reakcija na gumb pomoc
    whelp.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
           // The help path is built as helpDirectory/Od10p06_14.pdf and handed to Fun.run as a
           // one-element array.
           String[] ppp = { (helpDirectory)+"/"+w_prghelp+".pdf"};
           try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace();  }
         }
       });

      
    // postavljanje parametara
    setContentPane(textControlsPane);
    // The size is fixed at 600 by 320. Because the buttons and message row are anchored to the
    // form's bottom edge, they follow it if the window is resized.
    setSize(600, 320);
    Fun.center(this);
    setVisible( true );
    }

  /**
   * Returns 18 slots. Slots 0 to 6 hold the session values and slots 7 and 8 hold the raw date
   * text. Slots 9 to 12 hold each trimmed code field run through Fun.Str2Int and turned back into
   * a string. Slot 13 is the CSV target or empty, and slots 14 to 17 stay empty.
   */
  public String[] GetParams() throws Exception {
    String par[] = {"0","0","0","0","0","0","0",
                    "","","","","","","","","","",""
                   };

    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;
    par[7] = w_oddatum.getText();
    par[8] = w_dodatum.getText();
    par[9] = ""+Fun.Str2Int(w_odsifrad.getText().trim());  
    par[10] = ""+Fun.Str2Int(w_dosifrad.getText().trim());
    par[11] = ""+Fun.Str2Int(w_odmt.getText().trim());  
    par[12] = ""+Fun.Str2Int(w_domt.getText().trim());  

    // outFile from an earlier export is ignored unless bcsv is currently set.
    if (bcsv)
      par[13] = outFile;
    else
      par[13] = "";

    return (par);
  }

  public static void main (String[] args) {
    // Command-line arguments go straight to the constructor, so the same seven-entry requirement
    // applies. The constructor already makes the frame visible, so the next call only repeats
    // that.
    Od10p06_14 m = new Od10p06_14(args);  
    m.setVisible(true);  
  }
}
