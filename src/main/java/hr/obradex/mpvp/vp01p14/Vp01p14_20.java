/*
 * Builds and shows a Swing parameter form for a report, then hands the entered values to
 * Vp01p14_21 when the print button is pressed. main builds one instance only to call main_1 on it.
 * main_1 loads options through IniXml, opens a JDBC connection and reads a status flag from table
 * tchk with read_chk. It then builds a second frame, which is the one shown, and passes it that
 * flag through args[8]. The flag decides whether the warehouse range row is laid out. The print
 * handler packs the company context and the field texts into a 25-entry string array for the
 * report.
 */
package hr.obradex.mpvp.vp01p14;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

//-----------------------------------------------------------------------

public class Vp01p14_20 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button appends ".pdf" to it after helpDirectory and a
   * slash.
   */
  public String   w_prghelp = "Vp01p14_20";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Set only on the instance that runs main_1, and that instance's window listener closes it; the
   * displayed frame keeps this field null.
   */
  public Connection con;
  public String naziv_cjenika = "";
  public String dateFormat="dd/MM/yyyy";
  public JFrame frame;
  /**
   * The p_ values come from args[0] to args[6], in this order, and are copied into the first slots
   * of the report parameter array.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String  w_filter = "";
  // definiranje
  protected JLabel    poruka;
  public String       werrmsg = " ";
  /**
   * The formatted fields hold the filter ranges; their displayed text, not their parsed values, is
   * what reaches the report.
   */
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifsklaod, w_sifsklado;
  public JFormattedTextField w_datumod, w_datumdo;
  public JFormattedTextField w_sifpromod, w_sifpromdo;
  public TvrpromVpi_Combo     Csifpromod, Csifpromdo;
  public JFormattedTextField w_racod, w_racdo;
  public Tpartner_Combo      Csifpart;
  public static JComponent    p_artikal;
  /**
   * When this is 1 the warehouse range row is shown; any other value leaves the warehouse fields
   * off the panel, so they keep their defaults of 0 and 9999.
   */
  public int w_dali_skladiste=0;
 //---------------------------------------------------------------------------------
  public Vp01p14_20( String[] args ) {
    super.setTitle("Dnevnik faktura sa mar\u017eom po vrsti robe" +
    " "+" kroz sva skladi\u0161ta");
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
    try{
      // A missing args[8] throws ArrayIndexOutOfBoundsException and a non-numeric one throws
      // NumberFormatException; both are caught and give 0.
      w_dali_skladiste=Integer.parseInt(args[8]);
    } catch (Exception sqle) {
      w_dali_skladiste=0;
    }
// input
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    DecimalFormat f_sifskla = new DecimalFormat("###0");
    DecimalFormat f_sifprom = new DecimalFormat("###0");
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifsklaod = new JFormattedTextField(f_sifskla);
    w_sifsklado = new JFormattedTextField(f_sifskla);
    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifpromod = new JFormattedTextField(f_sifprom);
    w_sifpromdo = new JFormattedTextField(f_sifprom);
    // The low bounds start at 0 and the high bounds at 9999, so by default every code of up to
    // four digits falls inside the range.
    w_sifpart.setValue(new Integer(0));
    w_sifsklaod.setValue(new Integer(0));
    w_sifsklado.setValue(new Integer(9999));
    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());
    w_sifpromod.setValue(new Integer(0));
    w_sifpromdo.setValue(new Integer(9999));
    // Moves the start date to the first of January of the current year and keeps the current time
    // of day; for example, a day in March gives the first of January of that year, while the end
    // date stays on today.
    w_datumdo.setValue(new java.util.Date());
    java.util.GregorianCalendar dod=new java.util.GregorianCalendar();
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(java.util.GregorianCalendar.DAY_OF_MONTH, 1);
    dod.set(java.util.GregorianCalendar.MONTH, 0);
    java.util.Date odset= new java.util.Date();
    odset.setTime(dod.getTimeInMillis()) ;
    w_datumod.setValue(odset);
    // The combos are built with the text field they serve; args[0] and p_poduzece hold the same
    // company value here.
    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
    Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15, args[0]);
    Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo,15, args[0]);

// labels for the text fields
    JLabel w_sifpartLabel,w_sifsklaodLabel,w_sifskladoLabel;
    JLabel w_datumodLabel, w_datumdoLabel,w_sifpromodLabel,w_sifpromdoLabel;
    w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
    w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladi\u0161ta "));
    w_sifskladoLabel = new JLabel(Fun.Convert("Do skladi\u0161ta"));
    w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
    w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
    w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

// associate the labels with the text fields
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_sifsklaodLabel.setLabelFor(w_sifsklaod);
    w_sifskladoLabel.setLabelFor(w_sifsklado);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_sifpromodLabel.setLabelFor(w_sifpromod);
    w_sifpromdoLabel.setLabelFor(w_sifpromdo);

// tool tips
    w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca "));
    w_sifsklaod.setToolTipText(Fun.Convert("Od skladi\u0161ta "));
    w_sifsklado.setToolTipText(Fun.Convert("Do skladi\u0161ta "));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

// set sizes of the text fields.
    w_sifpart.setColumns(4);
    w_sifsklaod.setColumns(3);
    w_sifsklado.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);
    DecimalFormat f_racdo = new DecimalFormat("#####0");
    // Both invoice fields use the six-digit integer pattern of the customer field; the defaults 0
    // and 999999 cover every invoice number that pattern shows.
    w_racod = new JFormattedTextField(f_sifpart);
    w_racod.setValue(new Integer(0));
    w_racod.setColumns(4);
    JLabel l_racod = new JLabel(Fun.Convert("Od ra\u010duna"));
    w_racdo = new JFormattedTextField(f_sifpart);
    w_racdo.setValue(new Integer(999999));
    w_racdo.setColumns(4);
    JLabel l_racdo = new JLabel(Fun.Convert("Do "));
    poruka = new JLabel("                                       ");
 // set the JLabel to show a error message

    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground( Color.red );   //crvena boja
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
 //
 // GridBag layout manager
 //
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // This single constraints object is reused for every component, so each placement resets
    // gridx, gridy and the span before setConstraints copies it.
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
 // for all components
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
 //----------
    if(w_dali_skladiste==1){
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsklaodLabel, c);
        textControlsPane.add(w_sifsklaodLabel);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsklaod, c);
        textControlsPane.add(w_sifsklaod);
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifskladoLabel, c);
        textControlsPane.add(w_sifskladoLabel);
        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsklado, c);
        textControlsPane.add(w_sifsklado);
    }
 //----------
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
 //----------
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);
    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);
 // -----------------
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);
    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);
    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);
    c.gridx = 3;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);
    c.gridx = 4;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);
    c.gridx = 5;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);
 //----------
    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_racod, c);
    textControlsPane.add(l_racod);
    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_racod, c);
    textControlsPane.add(w_racod);
    c.gridx = 2;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_racdo, c);
    textControlsPane.add(l_racdo);
    c.gridx = 3;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_racdo, c);
    textControlsPane.add(w_racdo);
 //
 // Set sve ostalo.
 //
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
                  BorderFactory.createTitledBorder(""),
                  BorderFactory.createEmptyBorder(5,5,5,5)));

  // Lijeva strana.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

 //
 // Gumbi
 //
    JPanel p = new JPanel();

    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp= new JButton (Fun.Convert("Pomo\u0107"));

    // The mnemonics let Alt+P print and Alt+H open help.
    JButton wstampa1= new JButton (Fun.Convert("\u0160tampa"));
      whelp.setMnemonic('H');
      wstampa1.setMnemonic('P');
  //---------------------- stampa1--------------------------------------------------
    wstampa1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      // Slots the handler does not fill, such as 15 and 18 to 24, are passed as empty strings.
      String parametar[] ={ "","","","","","","","","",""
                          ,"","","","","","","","","",""
                          ,"","","","","" };

      parametar[0]=p_poduzece;
      parametar[1]=p_nivo;
      parametar[2]=p_skladiste;
      parametar[3]=p_trgovina;
      parametar[4]=p_godina;
      parametar[5]=p_status;
      parametar[6]="Vp01p14_1";
      try {
       parametar[6]=p_operater;
       // The dates are passed as the text shown in the field, so their layout follows the
       // dateFormat pattern the field was built with.
       parametar[7]=w_datumod.getText();
       parametar[8]=w_datumdo.getText();
       parametar[9]=w_sifsklaod.getText();
       parametar[10]=w_sifsklado.getText();
       parametar[11]=w_sifpart.getText();
       parametar[12]=w_sifpart.getText();
       parametar[13]=w_sifpromod.getText();
       parametar[14]=w_sifpromdo.getText();
       parametar[16]=w_racod.getText();
       parametar[17]=w_racdo.getText();

       // Control goes to Vp01p14_21 with the array. The message label is reset only if that call
       // returns without an exception; otherwise the stack trace is printed and the label keeps
       // its text.
       Vp01p14_21 myprg=new Vp01p14_21(  );
       myprg.main(parametar);
       poruka.setForeground( Color.red );   //crvena boja
       poruka.setText(Fun.Convert(" "));
       } catch (Exception ep) {ep.printStackTrace();}
      }
    });
  //---------------------- cancel--------------------------------------------------
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
  //---------------------- pomoc--------------------------------------------------
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // helpDirectory stays empty unless main_1 ran; main_1 copies its value onto the new
        // instance it shows.
        String[] ppp  = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch ( Exception ev ) {ev.printStackTrace();}
      }
    });

    // Only the print and help buttons are added to the button bar; the X_AXIS BoxLayout lays them
    // out in one row.
    p.add(wstampa1);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    // Form panel above, button bar below.
    setContentPane(contentPane);
  }
//----------------------------------------------

   public void actionPerformed( ActionEvent e )
   {
   }
//----------------------------------------------
  public void main_1(String[] args) {
      // The same seven context values the constructor reads; main_1 needs them here because
      // read_chk filters on p_poduzece.
      p_poduzece=args[0];
      p_nivo=args[1];
      p_skladiste=args[2];
      p_trgovina=args[3];
      p_godina=args[4];
      p_status=args[5];
      p_operater=args[6];
    try {
      // A failure to load options is only printed; the lookups below still run.
      IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}
    // Each option lookup passes a second argument, "N/A" for most keys and the default date
    // pattern for dateFormat.
    helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
    dbDriver= IniXml.opcije.get("dbDriver","N/A");
    dbUrl= IniXml.opcije.get("dbUrl","N/A");
    dbUser= IniXml.opcije.get("dbUser","N/A");
    dbPassword= IniXml.opcije.get("dbPassword","N/A");
    dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
    try {
      String databaseDriverName = dbDriver;
      // Creating the driver class instance registers it with DriverManager before getConnection.
      // If either step fails, con stays null, the error is printed, and read_chk then fails inside
      // its own catch, leaving the flag unchanged.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Must run before the new frame is built, because its result travels to that frame's
    // constructor through args[8].
    read_chk();
  //-----------------------------------------------
    if (args.length<9) args=java.util.Arrays.copyOf(args,9);
    args[8]=w_dali_skladiste+"";
    // This second frame is the visible one; its constructor parses the flag back from args[8].
    frame=new Vp01p14_20( args);
    ((Vp01p14_20)frame).helpDirectory=helpDirectory;
    // The anonymous listener closes the connection of the instance running main_1, which is the
    // one that opened it. A null con throws here and is only printed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    // Fixed size, then centred through Fun.center before it is made visible.
    frame.setSize(1000,250);
    Fun.center(frame);
    frame.setVisible(true);
  }
//****************************************************************
 private boolean read_chk(){
//****************************************************************
  try{ String sql;
    // Only the company is bound as a parameter; the program name is fixed in the SQL text. Rows
    // are ordered by redni so that the first one is predictable.
    sql= "select status from   tchk"
     +" where  "
     +" poduzece     = ?"
     +" and"
     +" program = "+"'Vp01p14_1'"
     +" "
     +" order by redni";
    PreparedStatement stmt_read = con.prepareStatement (sql) ;
    stmt_read.setString(1, p_poduzece);
    ResultSet rs = stmt_read.executeQuery () ;
    // Only the first row counts. With no row, w_dali_skladiste keeps the value the constructor
    // parsed from args[8].
    if (rs.next ()) {
       w_dali_skladiste=Fun.myGetInt(rs, "status");
    }
    rs.close() ;
    stmt_read.close();
  } catch (Exception sqle)
  {
      sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }
  // Returns true even after an exception, and main_1 ignores the result.
  return true;
 }
//----------------------------------------------
                                                         // main
  public static void main(String[] args) {
    // The first frame is built only so main_1 can run on an instance; it is never shown. Its
    // constructor reads args[8] (missing gives 0), and main_1 pads args to nine entries; fewer
    // than seven arguments make the constructor fail with args[0..6].
    Vp01p14_20 m=new Vp01p14_20( args);
    // main_1 runs on the hidden instance m, so m owns the connection and the loaded options;
    // main_1 builds and shows a separate frame.
    m.main_1( args);
  }
}
