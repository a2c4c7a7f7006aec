/*
 * Shows a small Swing form for printing a sheet of labels. The user sets row and column counts, X
 * and Y offsets, and row and column spacing, and the print button hands those values with the
 * caller's context to Mp42p04_31. The static main builds one instance and calls main_1 on it,
 * which reloads settings, swaps in a fresh database connection and then constructs and shows a
 * second frame, the one the user sees. Each constructor call reads seven context arguments, loads
 * connection settings through IniXml, opens its own JDBC connection and prefills the fields from
 * per-user properties with fixed defaults. Closing the shown window closes both the launcher's
 * connection and the shown frame's connection.
 */
package hr.obradex.mpvp.mp42p04;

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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Mp42p04_3 extends MyJFrame implements ActionListener {
  /**
   * Program key: used both as the help PDF file name and as the program id when reading per-user
   * layout properties.
   */
  public String   w_prghelp          = "Mp42p04"; //Pomoć za Program
  public String   helpDirectory      = "";
  public String   databaseDirectory  = "";
  public String   sNameOfPdf         = "";
  public String   acrobatpath        = "";
  public String   pdfDirectory       = "";
  public String   dbDriver           = "";
  public String   dbUrl              = "";
  public String   dbUser             = "";
  public String   dbPassword         = "";
  /**
   * JDBC connection opened by the constructor and replaced by main_1; it stays null when loading
   * the driver or connecting fails, since those errors are only printed.
   */
  public Connection con;
  /**
   * Set to this in the constructor; main_1 replaces it with the newly built, visible frame, which
   * its window listener then uses to close that frame's connection.
   */
  public Mp42p04_3 frame;

  /**
   * Context values copied from args[0..6]; the print button forwards them unchanged as par[0..6].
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

  /**
   * Message label, cleared after each print call that returns without an exception.
   */
  protected    JLabel             poruka     = new JLabel (" ");

  /**
   * Layout inputs; their text is passed as par[13..18], in this order: rows, columns, X offset, Y
   * offset, row spacing, column spacing.
   */
  private      JFormattedTextField w_redova;
  private      JFormattedTextField w_kolona;
  private      JFormattedTextField w_x_ofs;
  private      JFormattedTextField w_y_ofs;
  private      JFormattedTextField w_razmak_r;
  private      JFormattedTextField w_razmak_k;

  public       String username = "";
  boolean bcsv = false;
  String   outFile            = "";

  public static String ID_PATH = "PTouchPath";

  /**
   * Expects args to hold at least seven elements, otherwise ArrayIndexOutOfBoundsException is
   * thrown before any window state is built; jt is captured by the print listener and handed to
   * the print program.
   */
  public Mp42p04_3(String args[], JTable jt) {
    super.setTitle("Štampa naljepnica - 10 x 4 ");


    frame = this;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];


    username = System.getProperty("user.name");
    try {
      // Loads the option store read below; a failure is only printed, so the lookups still run.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");

    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by its configured name lets DriverManager find it; any failure
      // leaves con null and construction continues.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Integer fields use pattern "##" and measurement fields "###0.00", so a measurement such as
    // 3.5 is shown with two fraction digits.
    DecimalFormat            intFormat     = new DecimalFormat("##");
    DecimalFormat            pointFormat   = new DecimalFormat("###0.00");
    w_redova                               = new JFormattedTextField(intFormat);
    w_kolona                               = new JFormattedTextField(intFormat);
    w_x_ofs                                = new JFormattedTextField(pointFormat);
    w_y_ofs                                = new JFormattedTextField(pointFormat);
    w_razmak_r                             = new JFormattedTextField(pointFormat);
    w_razmak_k                             = new JFormattedTextField(pointFormat);

    // Each setting is read by OS user name and program key; an empty result falls back to a
    // default, giving a 10 x 4 grid unless the user saved other values.
    String uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA");
    if (uprop.compareTo("") == 0) uprop = "10";
    w_redova.setValue(new Integer(Fun.Str2Int(uprop)));
    uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA");
    if (uprop.compareTo("") == 0) uprop = "4";
    w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));
    uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS");
    Fun.MyDebug("------"+uprop+"-----"+w_prghelp);
    
    // Measurement defaults are written with a comma as the decimal separator before being parsed
    // by MyDouble.parseDouble.
    if (uprop.compareTo("") == 0) uprop = "3,00";
    w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

    uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS");
    if (uprop.compareTo("") == 0) uprop = "18,00";
    w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

    uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R");
    if (uprop.compareTo("") == 0) uprop = "83,40";
    w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));

    uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K");
    if (uprop.compareTo("") == 0) uprop = "146,40";
    w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));


    JLabel l_redova  = new JLabel("Broj redova");
    JLabel l_kolona  = new JLabel("Broj kolona");
    JLabel l_x_ofs  = new JLabel("Odmak po X");
    JLabel l_y_ofs  = new JLabel("Odmak po Y");
    JLabel l_razmak_r  = new JLabel("Razmak redova");
    JLabel l_razmak_k = new JLabel("Razmak kolona");

    l_redova.setLabelFor(w_redova);
    l_kolona.setLabelFor(w_kolona);
    l_x_ofs.setLabelFor(w_x_ofs);
    l_y_ofs.setLabelFor(w_y_ofs);
    l_razmak_r.setLabelFor(w_razmak_r);
    l_razmak_k.setLabelFor(w_razmak_k);


    Calendar now = Calendar.getInstance();
    now.add(Calendar.DATE, -5);    //Defaultni početak

    w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
    w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
    w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
    w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
    w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
    w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

    // Column counts only size the fields' preferred width; they do not limit how many characters
    // can be typed.
    w_redova.setColumns(2);
    w_kolona.setColumns(2);
    w_x_ofs.setColumns(6);
    w_y_ofs.setColumns(6);
    w_razmak_r.setColumns(6);
    w_razmak_k.setColumns(6);


    JPanel    textControlsPane = new JPanel();
    JButton   wok            = new JButton("Štampa");
    JButton   wexport        = new JButton("Export u CSV");
    JButton   wizlaz         = new JButton("Izlaz");
    JButton   whelp          = new JButton("Pomoć");

    wok.setMnemonic(KeyEvent.VK_T);
    wexport.setMnemonic(KeyEvent.VK_E);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);

    JPanel por = new JPanel();
    por.setLayout( new GridLayout() );
    por.setPreferredSize( new Dimension( 590, 20 ) );

// Define the constraints
    String[] constraints = {
        "l_redova.top=form.top+30"       ,"l_redova.left=form.left+40"
       ,"w_redova.vcenter=l_redova.vcenter"       ,"w_redova.left=w_razmak_r.left"
       ,"l_kolona.vcenter=l_redova.vcenter"  ,"l_kolona.left=form.hcenter" 
       ,"w_kolona.vcenter=l_kolona.vcenter"    ,"w_kolona.left=w_razmak_k.left"
       ,"l_x_ofs.top=l_redova.bottom+12"      ,"l_x_ofs.left=l_redova.left"  
       ,"w_x_ofs.vcenter=l_x_ofs.vcenter" ,"w_x_ofs.left=w_redova.left"  
       ,"l_y_ofs.vcenter=l_x_ofs.vcenter"        ,"l_y_ofs.left=l_kolona.left"  
       ,"w_y_ofs.vcenter=l_y_ofs.vcenter"     ,"w_y_ofs.left=w_kolona.left"  
       ,"l_razmak_r.top=l_x_ofs.bottom+12"    ,"l_razmak_r.left=l_redova.left"  
       ,"w_razmak_r.vcenter=l_razmak_r.vcenter" ,"w_razmak_r.left=l_razmak_r.right+8"  
       ,"l_razmak_k.vcenter=l_razmak_r.vcenter" ,"l_razmak_k.left=l_kolona.left"  
       ,"w_razmak_k.vcenter=l_razmak_k.vcenter"  ,"w_razmak_k.left=l_razmak_k.right+8"  
       ,"por.bottom=wizlaz.top-4"                    ,"por.hcenter=form.hcenter"  
      ,"wok.bottom=form.bottom-8"           ,"wok.right=wizlaz.left-4"    
      ,"wizlaz.bottom=wok.bottom"         ,"wizlaz.top=wok.top"       ,"wizlaz.left=form.hcenter-2"      
      ,"whelp.bottom=wizlaz.bottom"       ,"whelp.top=wizlaz.top"     ,"whelp.left=wizlaz.right+4"  
                                                                                      };

// Assign the form layout to manager and set the panel's manager
    XmFormLayout mfm = new XmFormLayout( constraints );
    // Each constraint names components by the strings passed to add below, so renaming a component
    // means changing both. For example, w_razmak_r sits 8 to the right of its label, and w_redova
    // and w_x_ofs take that same left edge, lining up the first value column.
    mfm.setDebug(false);
    textControlsPane.setLayout( mfm );  
// Preferred size of the panel; main_1 later sets the shown frame to 500 x 250 directly.
textControlsPane.setPreferredSize(new Dimension(300, 250)); 

// Add the controls to the panel
    textControlsPane.add( "l_redova",         l_redova );
    textControlsPane.add( "l_kolona" ,         l_kolona  );
    textControlsPane.add( "l_x_ofs"  ,         l_x_ofs   );
    textControlsPane.add( "l_y_ofs" ,          l_y_ofs   );
    textControlsPane.add( "l_razmak_r" ,       l_razmak_r   );
    textControlsPane.add( "l_razmak_k" ,       l_razmak_k   );

    textControlsPane.add( "w_redova" ,         w_redova );
    textControlsPane.add( "w_kolona" ,         w_kolona  );
    textControlsPane.add( "w_x_ofs"  ,         w_x_ofs   );
    textControlsPane.add( "w_y_ofs"  ,         w_y_ofs   );
    textControlsPane.add( "w_razmak_r"  ,      w_razmak_r   );
    textControlsPane.add( "w_razmak_k"  ,      w_razmak_k   );

    textControlsPane.add( "por" ,       por );

    textControlsPane.add( "wizlaz"       ,        wizlaz       );
    textControlsPane.add( "whelp"        ,        whelp        );
    textControlsPane.add( "wok"          ,        wok         );

    setContentPane(textControlsPane);



    wexport.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Twenty slots filled as context 0..6, six "0" placeholders 7..12 and layout values
        // 13..18; slot 19 stays empty.
        String par[] = { "","","","","","","","","","","","","","","","","","","","" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp42p04_3_1";
        try {
          // Overwrites the value just stored in par[6], so the print program receives the operator
          // rather than the class name string.
          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";
          par[9] = "0";
          par[10] = "0";
          par[11] = "0";
          par[12] = "0";
          // getText returns the field text as displayed, so values travel in the formatter's
          // locale-dependent form, not as numbers.
          par[13] = w_redova.getText();
          par[14] = w_kolona.getText();
          par[15] = w_x_ofs.getText();
          par[16] = w_y_ofs.getText();
          par[17] = w_razmak_r.getText();
          par[18] = w_razmak_k.getText();
          Mp42p04_31 myprg = new Mp42p04_31();
          // jt is the table the caller passed to the constructor; a BMException from the print
          // program is shown in an error dialog, other exceptions are only printed.
          myprg.main(par,jt);
          poruka.setForeground(Color.red);
          poruka.setText("");
        }
        catch(BMException ep) { Fun.ErrDialog(frame, ep.getMessage());          }
        catch(Exception   ep) { ep.printStackTrace();                                    }
      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Closes only this window; the connections are closed by the window listener added in
        // main_1 when the window is closed or disposed.
        Mp42p04_3.this.setVisible(false);
        Mp42p04_3.this.dispose();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Passes a one-element array holding the help PDF path, built from helpDirectory and the
        // program key; failures are only printed.
        String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

  }

  /**
   * Satisfies the ActionListener interface; each button registers its own anonymous listener
   * instead.
   */
  public void actionPerformed(ActionEvent arg0) {
  }

  /**
   * Repeats the argument, settings and connection setup on this instance, then builds and shows a
   * separate new frame; the connection opened here and the new frame's own are both closed on
   * window close.
   */
  public void main_1(String args[], JTable jt) {
    // Same seven context values as the constructor; this instance keeps them, while the new frame
    // receives args directly.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");

    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // The new connection is opened before the old one is closed, so if connecting fails the
      // exception skips the close and the constructor's connection stays in con.
      Connection old = con;
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      if (old != null) old.close();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The visible frame runs the constructor again, loading settings and opening its own
    // connection; from here on frame points to it, not to this instance.
    frame = new Mp42p04_3(args,jt);

    frame.addWindowListener(new WindowAdapter() {
      // Runs when the window is closed or disposed; con may be null if the connection failed, in
      // which case the exception is caught and printed.
      public void windowClosed(WindowEvent e) {
        try {
          // con is this launcher instance's connection and frame.con the shown frame's; each close
          // has its own try, so one failure does not skip the other.
          con.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        try {
          frame.con.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // Overrides the panel's 300 x 250 preferred size before centring.
    frame.setSize(500, 250);
    //put the frame at the center of screen
    Fun.center(frame);

    frame.setVisible(true);
  }

  /**
   * The first instance is constructed but never shown; it serves only to run main_1, which builds
   * the visible frame, so two connections are opened along the way.
   */
  public static void main(String args[], JTable jt) {
    Mp42p04_3 m = new Mp42p04_3(args,jt);
    m.main_1(args,jt);
  }

}
