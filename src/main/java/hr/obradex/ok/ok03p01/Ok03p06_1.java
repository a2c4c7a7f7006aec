/*
 * Collects a date range and a year-only flag in a small Swing form, then passes them with the
 * launch parameters to Ok03p06_2.main as a 13-element string array. The constructor reads seven
 * arguments, loads settings through IniXml, opens the JDBC connection kept in con, lays out the
 * form and attaches one listener per button. Printing fills the array, looks up the company's
 * partner name over con and calls the report directly from the button's listener. Help hands a PDF
 * path built from w_prghelp to Fun.run. con lives as long as the window and is closed once the
 * window is disposed.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ok03p06_1 extends MyJFrame  implements ActionListener
{
  /**
   * Base name of the help PDF opened by the help button; the print handler passes the same text as
   * a literal in par[6].
   */
  String w_prghelp = "Ok03p06_1";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";

  /**
   * Opened once in the constructor, read by the print handler and closed in windowClosed; it
   * remains null when loading the driver or connecting fails.
   */
  Connection con;

  javax.swing.JFrame frame;
  String p_poduzece="0";
  String p_nivo="0";
  String p_skladiste="0";
  String p_trgovina="0";
  String p_godina="0";
  String p_status="0";
  String p_operater="";
  String w_filter="";
  WindowEvent windowClosingEvent;
  protected javax.swing.JLabel poruka;
  String werrmsg=" ";
  javax.swing.JFormattedTextField w_datumod,w_datumdo,w_sifpart;
  Tpartner_Combo Csifpart;
  private javax.swing.JCheckBox b_godina;

  public Ok03p06_1(String[] args)
  {
    super.setTitle("Listanje knjige nabave, stanja i utroška ...");
    frame=this;

    // Preuzmi parametre
    p_poduzece=(args[0]);
    p_nivo=(args[1]);
    p_skladiste=(args[2]);
    p_trgovina=(args[3]);
    p_godina=(args[4]);
    p_status=(args[5]);
    // args must hold at least seven entries; a shorter array throws out of the constructor, and
    // main then only prints the stack trace and "Error in main".
    p_operater=(args[6]);

    try {
    // A failed settings load is only printed; construction continues with whatever IniXml.opcije
    // holds, and each lookup below supplies its own fallback.
    IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // Postavi lokacije za prelistavanje help pdf dokumenata pomoću pdf browsera
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // This pattern both formats and parses the two date fields, so the report receives dates
    // written in it.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Closing from the title bar disposes the frame; disposal then fires windowClosed, the one
    // place where con is released.
    this.addWindowListener (new WindowAdapter() {
    		  public void windowClosing(WindowEvent e) {
    		    frame.dispose();
    		  }
    		  public void windowClosed(WindowEvent e) {
    		    try {
    		      if (con != null) con.close();
    		    } catch (Exception ex) {
    		      ex.printStackTrace();
    		    }
    		  }
       });
    // Provisional size; the constructor sets 450x250 again once the content pane is in place.
    setSize(500,200);
    Fun.center(this);
    try {
        String databaseDriverName = dbDriver;
        // Instantiating the class runs its static initialiser, which is where JDBC drivers
        // register with DriverManager; with the "N/A" fallback this throws and con stays null.
        Class.forName(databaseDriverName).newInstance();
        con = java.sql.DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle) {sqle.printStackTrace();
    System.out.println(sqle.getMessage());}

    // Komponente u oknu
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    w_sifpart = new javax.swing.JFormattedTextField(f_sifpart);
    w_datumod = new javax.swing.JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
    w_datumdo = new javax.swing.JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
    b_godina  = new javax.swing.JCheckBox();
    // set date
    PostaviDatume(w_datumod,w_datumdo);

    JLabel l_datumod   = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo   = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_godina    = new JLabel("Podaci samo iz godine prijave");

    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_godina.setLabelFor(b_godina);

    w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    // Checked by default, so par[11] is "1" unless the user clears the box.
    b_godina.setSelected(true);

    //======>Info line
    poruka= new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    // Okvir
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(360,20));

    // Instanciramo tipke
    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    //  Okvir
    JPanel textControlsPane = new JPanel();
    // Each rule ties an edge or centre of a named component to another component or to the form
    // with a pixel offset; the names must match those passed to add below.
    String[] constraints={
        "l_datumod.top=form.top+40",
        "l_datumod.left=form.left+40",
        "w_datumod.vcenter=l_datumod.vcenter",
        "w_datumod.left=l_datumod.right+8",
        "l_datumdo.vcenter=l_datumod.vcenter",
        "l_datumdo.left=form.hcenter+20",
        "w_datumdo.vcenter=l_datumdo.vcenter",
        "w_datumdo.left=l_datumdo.right+8",
        "l_godina.vcenter=l_datumod.bottom+30",
        "l_godina.left=l_datumod.left",
        "b_godina.vcenter=l_godina.vcenter",
        "b_godina.left=l_godina.right+16",
        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",
        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom",
        "wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4",
    };
    XmFormLayout mfm=new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    // komponente u oknu
    textControlsPane.add("l_datumod",l_datumod);
    textControlsPane.add("w_datumod",w_datumod);
    textControlsPane.add("l_datumdo",l_datumdo);
    textControlsPane.add("w_datumdo",w_datumdo);
    textControlsPane.add("l_godina",l_godina);
    textControlsPane.add("b_godina",b_godina);

    // Buttoni
    textControlsPane.add("por",por);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);

    //Instanciramo rukovatelje dogadjajima
    wstampa.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent  e){
        // Thirteen slots, indices 0 to 12; par[10] is never assigned here and reaches the report
        // as an empty string.
        String[] par = new String[] {"","","","","","","","","","","","",""};
        par[0]=p_poduzece;
        par[1]=p_nivo;
        par[2]=p_skladiste;
        par[3]=p_trgovina;
        par[4]=p_godina;
        par[5]=p_status;
        par[6]="Ok03p06_1";
        try {
                par[7]=p_operater;
                // par[8],par[9]=datum od, datum do
                par[8]=w_datumod.getText();
                // getText returns the text as displayed, in dateFormat, including edits not yet
                // committed to the field's value.
                par[9]=w_datumdo.getText();
                if (b_godina.isSelected()) {
                    par[11] = "1";
                } else {
                    par[11] = "0";
                };

                // Naziv partnera poduzeca

                String sql = "SELECT NAZPART1 " + 
                             "    FROM TPARTNER T1, TRADNJA T2"         +
                             " WHERE T2.PODUZECE = ?"                   +
                             "   AND T1.PODUZECE = T2.PODUZECE "        +
                             "   AND T1.SIFPART  = T2.SIFPART" ;

                // If con is null this throws NullPointerException, which the generic catch below
                // reports in an error dialog.
                PreparedStatement stmt = con.prepareStatement(sql);
                stmt.setString(1, p_poduzece);
                ResultSet rs = stmt.executeQuery();
                // Fallback kept when the join finds no partner row for p_poduzece; with several
                // rows, only the first row's name is used.
                par[12] = "Nema naziva partnera";

                if (rs.next()) {
                    par[12] = Fun.myGetString(rs, "NAZPART1");
                };
                rs.close();
                stmt.close();
                // Formiraj objekt i pozovi main
                Ok03p06_2 myprg = new  Ok03p06_2();
                // Runs the report in this same thread; its BMException is shown in a dialog,
                // anything else is printed and shown.
                myprg.main(par);
                // Reached only after the report call returns without an exception; the message
                // line is reset to blanks.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("          "));
        } catch (BMException ep) {
          // A BMException shows only its message, while other exceptions are printed and shown
          // with their class name via toString.
          Fun.ErrDialog(frame,ep.getMessage());
        } catch (Exception ex)  {
            ex.printStackTrace();
            Fun.ErrDialog(frame, ex.toString());
            }
    }});
    wizlaz.addActionListener(new ActionListener(){
      // dispose fires windowClosed, so exiting here also closes con.
      public void actionPerformed(ActionEvent  e){setVisible(false); dispose();}});
    whelp.addActionListener(new ActionListener() {
     public void actionPerformed(java.awt.event.ActionEvent event) {
      // otvori help pdf
      String[] ppp = { String.valueOf(helpDirectory)
          + "/" + w_prghelp + ".pdf" };
      try {
        // The path is helpDirectory, a slash, then w_prghelp plus ".pdf"; with the fallback it
        // becomes "N/A/Ok03p06_1.pdf".
        Fun.run(ppp);
      } catch (Exception e) {
        e.printStackTrace();
      }
     }});
    // Layout and components are in place before the final size, centring and showing, so the
    // window appears complete.
    setContentPane(textControlsPane);
    setSize(450,250);
    Fun.center(this);
    setVisible(true);
  }

  /**
   * Receives no events from the buttons, which each use their own anonymous listener.
   */
  public void actionPerformed(ActionEvent e)
  {
  }

  // Postavljanje datuma za oba objekta u vezi (1.##.#### i tekući )
  private void PostaviDatume(javax.swing.JFormattedTextField dod,javax.swing.JFormattedTextField ddo) {
    Date o_od = new java.util.Date();
    Date o_do = new java.util.Date();
    GregorianCalendar gc = new java.util.GregorianCalendar();
    try {
        gc.setTime(o_od);
        // Moves o_od to day 1 of month 0 (January) of the current year, keeping the current time
        // of day; a run on day 20 of month 8 gives day 1 of month 0 of that year, while o_do stays
        // at now.
        gc.set(gc.DATE, 1);
        gc.set(gc.MONTH, 0);
        o_od.setTime(gc.getTimeInMillis());

        dod.setValue(new Date(o_od.getTime()));
        ddo.setValue(new Date(o_do.getTime()));
    }
    catch (Exception sqle) {sqle.printStackTrace();
                            System.out.println(sqle.getMessage());}
  } // PostaviDatum

  /**
   * Entry point taking the same seven arguments the constructor reads; the constructor already
   * shows the window before setVisible is called again here.
   */
  public static void main(String[] args)
  { try {

          Ok03p06_1 tf = new Ok03p06_1(args);
          tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
          tf.setVisible(true);

        }
    catch (Exception e)
        {
         e.printStackTrace();
         System.out.println("Error in main");
        }
  }
} // class
