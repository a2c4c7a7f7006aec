/*
 * Shows a filter dialog for a parent Fu02p05 window and turns the user's choices into a SQL
 * condition string for that parent. The constructor reads seven start parameters, loads options
 * through IniXml, opens a JDBC connection and fills the widgets from the parent's saved u_* values
 * and ub_* flags. Each criterion pairs a value widget (w_*) with a checkbox (b_*) that decides
 * whether the criterion is used. OK builds parent.sql_where from the enabled criteria, writes
 * every value and flag back to the parent, calls parent.pomrefresh(), then closes the connection
 * and disposes the dialog. Cancel and the window close button take the closing listener's path
 * instead.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A MyJFrame window that works only together with a Fu02p05 parent, whose public fields it both
 * reads and writes.
 */
public class Fu02p05_4 extends MyJFrame {

//********************************************************************************
//****************************** Deklaracije *************************************
//********************************************************************************

  // Defaultne vrijednosti

  public String w_prghelp      = "Fu02p05_4";
  /**
   * These empty defaults are replaced in the constructor by IniXml options, which fall back to
   * "N/A" when a key is absent.
   */
  public String helpDirectory  = "";
  public String databaseDirectory = "";
  public String sNameOfPdf     = "";
  public String acrobatpath    = "";
  public String pdfDirectory   = "";
  public String dbDriver       = "";
  public String dbUrl          = "";
  public String dbUser         = "";
  public String dbPassword     = "";
  /**
   * The pattern is used both to parse the parent's saved date text and as the date field's
   * formatter, so typed text and stored text share one format.
   */
  public String dateFormat     = "dd/MM/yyyy";

  // Pripadajuca konekcija (za DB access)

  public Connection con;

  // Ulazni parametri

  public String p_poduzece        = "0";
  /**
   * Like the other p_* fields, this is overwritten from the constructor's args array.
   */
  public String p_nivo            = "0";
  public String p_skladiste       = "0";
  public String p_trgovina        = "0";
  public String p_godina          = "0";
  public String p_status          = "0";
  public String p_operater        = "";

  // Ostale deklaracije

  JLabel poruka;
  public String werrmsg = "";
  /**
   * Value widgets: each holds the value of one criterion, but that value only reaches the SQL when
   * the matching b_* checkbox is ticked.
   */
  public JFormattedTextField w_tipcije;
  public JCheckBox           w_sezobj;
  public JFormattedTextField w_datum;
  public JFormattedTextField w_mjesec;
  public JCheckBox           w_otvoreno;

  //********************************************************************************

  public JCheckBox b_tipcije;
  /**
   * Enabling checkboxes, one per w_* widget; an unticked box leaves its criterion out of
   * parent.sql_where entirely.
   */
  public JCheckBox b_sezobj;
  public JCheckBox b_datum;
  public JCheckBox b_mjesec;
  public JCheckBox b_otvoreno;

  // Identifikator prozora

  Fu02p05_4 frame;
  /**
   * Must be non-null: the constructor reads its u_* and ub_* fields, and OK writes them back.
   */
  Fu02p05 parent;

  //************************************************************************************************
  //******************************** Osnovni podaci o formi ****************************************
  //************************************************************************************************

  public Fu02p05_4(String[] args, Fu02p05 prnt) {

    super.setTitle("Tra\u017eenje koeficijenta");

    // Set the initial size of the frame

    setSize(400, 250);
    frame  = this;
    parent = prnt;
    Fun.center(this);

    // Dohvat parametara rada

    p_poduzece        = args[0];
    // args[0] to args[6] are read in order, so args needs at least seven entries; a shorter array
    // throws ArrayIndexOutOfBoundsException before any widget is built.
    p_nivo            = args[1];
    p_skladiste       = args[2];
    p_trgovina        = args[3];
    p_godina          = args[4];
    p_status          = args[5];
    p_operater        = args[6];

    //************************************* Opcije **************************************

    // Dohvat opcija iz inicijalizacijske datoteke

    try {IniXml.IniXml();}
    catch(Exception ep) {ep.printStackTrace();}
    // If IniXml.IniXml() throws, the error is only printed and these reads still go ahead.
    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver        = IniXml.opcije.get("dbDriver","N/A");
    dbUrl           = IniXml.opcije.get("dbUrl","N/A");
    dbUser          = IniXml.opcije.get("dbUser","N/A");
    dbPassword      = IniXml.opcije.get("dbPassword","N/A");
    // Unlike the other options, the date pattern falls back to a usable value, dd/MM/yyyy, rather
    // than "N/A".
    dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    //********************************* Otvaranje konekcije *************************************

    try {
      String databaseDriverName = dbDriver;
      // Loads the configured JDBC driver class before connecting. On any failure the error is only
      // printed and con stays null, and the dialog still opens.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(
        dbUrl,
        dbUser,
        dbPassword);
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    //******* Dodavanje osluska na window koji se zatvara uz oslobadjanje resursa ***************

    addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          // A null con throws NullPointerException here, but the catch handles it, so dispose() is
          // still reached.
          try {con.close();}
          catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
          dispose();
        }
    });

    w_tipcije         = new JFormattedTextField();
    w_sezobj          = new JCheckBox();
    // Giving the field a SimpleDateFormat makes it display and accept dates in the configured
    // pattern, which is the form Str2Date parses in the OK handler.
    w_datum           = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_mjesec          = new JFormattedTextField();
    w_otvoreno        = new JCheckBox();

    //***********************************************************************************************
    //**************************** Inicijalizacija SWING komponenata ********************************
    //***********************************************************************************************

    b_tipcije         = new JCheckBox();
    b_sezobj          = new JCheckBox();
    b_datum           = new JCheckBox();
    b_mjesec          = new JCheckBox();
    b_otvoreno        = new JCheckBox();

    // Prefilling from the parent restores the previous search each time the dialog opens.
    w_tipcije.setValue(new String(parent.u_tipcije));
    w_sezobj.setSelected(parent.u_sezobj);
    // An empty saved date means no earlier search, so the field starts at the current date.
    if(parent.u_datum.compareTo("")==0) w_datum.setValue(new Date());
                                   else w_datum.setValue(Fun.Str2Date(parent.u_datum,dateFormat));
    w_mjesec.setValue(new Integer(Fun.Str2Int(parent.u_mjesec)));
    w_otvoreno.setSelected(parent.u_otvoreno);
    b_tipcije.setSelected(parent.ub_tipcije);
    b_sezobj.setSelected(parent.ub_sezobj);
    b_datum.setSelected(parent.ub_datum);
    b_mjesec.setSelected(parent.ub_mjesec);
    b_otvoreno.setSelected(parent.ub_otvoreno);

    // Labels

    JLabel l_tipcije      = new JLabel("Tip cijene");
    JLabel l_sezobj       = new JLabel("Sezonski objekt ?");
    JLabel l_datum        = new JLabel("Stanje na dan");
    JLabel l_mjesec       = new JLabel("Mjesec");
    JLabel l_otvoreno     = new JLabel("Otvoren int. ?");

    // Tell the labels which components they label

    l_tipcije.setLabelFor(w_tipcije);
    l_sezobj.setLabelFor(w_sezobj);
    l_datum.setLabelFor(w_datum);
    l_mjesec.setLabelFor(w_mjesec);
    l_otvoreno.setLabelFor(w_otvoreno);

    // Set tool tips

    w_tipcije.setToolTipText("Tip cijene");
    w_sezobj.setToolTipText("Vrsta objekta standardni/sezonski");
    w_datum.setToolTipText("Datum unutar intervala ?");
    w_mjesec.setToolTipText("Mjesec");
    w_otvoreno.setToolTipText("Prikazivati samo otvorene/zatvorene intervale ?");

    // Set number of columns

    w_tipcije.setColumns(3);
    w_datum.setColumns(8);
    w_mjesec.setColumns(2);

    // Postavi fokus na tip cijene

    w_tipcije.requestFocus();

    //*********************************************************************
    //******* Definicija labela/gumbova/checkboxova/list - och . **********
    //*********************************************************************

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    // The message label starts as a single space, so it keeps its height when empty; the OK
    // handler resets it the same way.
    poruka.setForeground(Color.green.darker());

    // Create a control panel

    JPanel textControlsPane = new JPanel();

    //**********************************************************************

    JButton wok      = new JButton("OK");
    JButton wcancel  = new JButton(Fun.Convert("Izlaz"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    //********** Akcija koja se desava nakon klika na wok gumb *************************

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Starting from " " means every appended clause begins with "and", so the result is either
        // blank or a chain of and-conditions.
        poruka.setText(" ");

        // Upisi where klauzulu

        parent.sql_where = " ";

        // Price type is quoted, with single quotes doubled, so O'K becomes tipcije='O''K'. Blank
        // trimmed text adds nothing even when the box is ticked.
        if(b_tipcije.isSelected()) {
          String uuu = w_tipcije.getText().trim();
          if(uuu.compareTo("")!=0)
            parent.sql_where += " and tipcije='"+uuu.replace("'","''")+"' ";
        }

        // The season checkbox is written as 1 when ticked and 0 when not, e.g. " and sezobj=1".
        if(b_sezobj.isSelected())
          parent.sql_where += " and sezobj=" + (w_sezobj.isSelected() ? 1 : 0);

        if(b_datum.isSelected()) {
          // Reparses the field text with the configured pattern and rewrites it as yyyy-MM-dd;
          // with dd/MM/yyyy, text like 05/11/2023 becomes 2023-11-05.
          String uuu = Fun.FormatDate(Fun.Str2Date(w_datum.getText(),dateFormat),"yyyy-MM-dd");
          // Matches rows whose oddat..dodat interval contains the date, and treats a null dodat as
          // an interval that is still open.
          parent.sql_where += " and ((oddat <= '" + uuu + "') and "+
                              "      ((dodat is null) or "+
                              "       (dodat >= '" + uuu + "'))) ";
        }

        // The month goes in unquoted as an integer produced by Fun.Str2Int.
        if(b_mjesec.isSelected())
          parent.sql_where += " and mjesec="+Fun.Str2Int(w_mjesec.getText());

        if(b_otvoreno.isSelected()) {
          // With the filter enabled, ticked means only open intervals (dodat is null); unticked
          // means only closed ones.
          if(w_otvoreno.isSelected()) parent.sql_where += " and dodat is null ";
                                 else parent.sql_where += " and dodat is not null ";
        }

        //*************************************************************************************

        parent.u_tipcije     = w_tipcije.getText().trim();
        // Values are saved even for criteria whose box is unticked, so the next opening shows them
        // again. The date is stored as raw field text, which the constructor parses back with
        // dateFormat.
        parent.u_sezobj      = w_sezobj.isSelected();
        parent.u_datum       = w_datum.getText();
        parent.u_mjesec      = w_mjesec.getText().trim();
        parent.u_otvoreno    = w_otvoreno.isSelected();

        parent.ub_tipcije    = b_tipcije.isSelected();
        parent.ub_sezobj     = b_sezobj.isSelected();
        parent.ub_datum      = b_datum.isSelected();
        parent.ub_mjesec     = b_mjesec.isSelected();
        parent.ub_otvoreno   = b_otvoreno.isSelected();

        // The parent refreshes before this dialog is disposed. The close listener is not run on
        // this path, so con is closed here before dispose.
        parent.pomrefresh();
        // The dialog is hidden only after the parent has refreshed with the new sql_where.
        frame.setVisible(false);
        try {con.close();}
        catch(Exception sqle) {sqle.printStackTrace();}
        frame.dispose();
      }
    });

    // Akcija koja se desava nakon klika na wcancel gumb

    wcancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent event) {
         // Sending WINDOW_CLOSING runs the same listener as the close button, which closes con and
         // disposes. The parent's sql_where and saved values stay unchanged.
         frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
       }
    });

    // Akcija koja se desava nakon klika na whelp gumb

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file path is helpDirectory/Fu02p05_4.pdf. It is handed to Fun.run, and any
        // failure is only printed.
        String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {Fun.run(ppp);}
        catch(Exception e) {e.printStackTrace();}
      }
    });

    //*********************************************************************************
    //****************************** Raspored komponenata *****************************
    //*********************************************************************************

    JPanel  por     = new JPanel();

    // A GridLayout with one component makes the message label fill the strip, and CENTER alignment
    // keeps the text in the middle.
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each entry ties one edge or centre of a named component to another, with a pixel offset.
    // Rows sit 12 pixels apart below a 20-pixel margin. Value widgets line up on w_sezobj's left,
    // 8 pixels right of its label, and the enabling checkboxes sit 20 pixels right of w_datum. OK
    // ends 20 pixels left of the centre, with exit and help to its right.
    String constraints[] = {
                            "l_tipcije.top=form.top+20",
                              "l_tipcije.left=form.left+20",
                          "w_tipcije.vcenter=l_tipcije.vcenter",
                            "w_tipcije.left=w_sezobj.left",
                          "b_tipcije.vcenter=l_tipcije.vcenter",
                            "b_tipcije.left=w_datum.right+20",

                            "l_sezobj.top=l_tipcije.bottom+12",
                              "l_sezobj.left=l_tipcije.left",
                          "w_sezobj.vcenter=l_sezobj.vcenter",
                            "w_sezobj.left=l_sezobj.right+8",
                          "b_sezobj.vcenter=l_sezobj.vcenter",
                            "b_sezobj.left=b_tipcije.left",

                            "l_datum.top=l_sezobj.bottom+12",
                              "l_datum.left=l_tipcije.left",
                          "w_datum.vcenter=l_datum.vcenter",
                            "w_datum.left=w_tipcije.left",
                          "b_datum.vcenter=l_datum.vcenter",
                            "b_datum.left=b_tipcije.left",

                            "l_mjesec.top=l_datum.bottom+12",
                              "l_mjesec.left=l_tipcije.left",
                          "w_mjesec.vcenter=l_mjesec.vcenter",
                            "w_mjesec.left=w_tipcije.left",
                          "b_mjesec.vcenter=l_mjesec.vcenter",
                            "b_mjesec.left=b_tipcije.left",

                            "l_otvoreno.top=l_mjesec.bottom+12",
                              "l_otvoreno.left=l_tipcije.left",
                          "w_otvoreno.vcenter=l_otvoreno.vcenter",
                            "w_otvoreno.left=w_tipcije.left",
                          "b_otvoreno.vcenter=l_otvoreno.vcenter",
                            "b_otvoreno.left=b_tipcije.left",

                            "por.bottom=wcancel.top-4",
                              "por.hcenter=form.hcenter",

                              "wok.bottom=form.bottom-8",
                              "wok.right=form.hcenter-20",

                          "wcancel.bottom=wok.bottom",
                             "wcancel.top=wok.top",
                            "wcancel.left=wok.right+4",

                            "whelp.bottom=wcancel.bottom",
                               "whelp.top=wcancel.top",
                              "whelp.left=wcancel.right+4"

                           };

    // The layout resolves the constraint strings by the names given to add() below, so each name
    // there must match a name used here.
    XmFormLayout mfm = new XmFormLayout(constraints);

    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // Dodaj sve komponente

    textControlsPane.add("w_tipcije",w_tipcije);
    textControlsPane.add("w_sezobj",w_sezobj);
    textControlsPane.add("w_datum",w_datum);
    textControlsPane.add("w_mjesec",w_mjesec);
    textControlsPane.add("w_otvoreno",w_otvoreno);
    textControlsPane.add("b_tipcije",b_tipcije);
    textControlsPane.add("b_sezobj",b_sezobj);
    textControlsPane.add("b_datum",b_datum);
    textControlsPane.add("b_mjesec",b_mjesec);
    textControlsPane.add("b_otvoreno",b_otvoreno);

    textControlsPane.add("l_tipcije",l_tipcije);
    textControlsPane.add("l_sezobj",l_sezobj);
    textControlsPane.add("l_datum",l_datum);
    textControlsPane.add("l_mjesec",l_mjesec);
    textControlsPane.add("l_otvoreno",l_otvoreno);
    textControlsPane.add("por",por);

    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);

    // Dodaj panel na content pane frejma

    setContentPane(textControlsPane);
  }

  //************************************************************************************************
  //**************************************** MAIN **************************************************
  //************************************************************************************************

  public static void main(String[] args, Fu02p05 prnt) {
    // This two-argument main is not a JVM entry point, so it runs only when Fu02p05 code calls it
    // directly with its own instance as prnt.
    Fu02p05_4 fr = new Fu02p05_4(args,prnt);
    fr.setVisible(true);
  }
}
