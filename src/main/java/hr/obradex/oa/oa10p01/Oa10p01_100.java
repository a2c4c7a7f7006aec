/*
 * A Swing window that takes seven launch arguments and two numeric codes typed by the user, then
 * passes them all to Oa10p01_101 when the print button is pressed. The constructor reads settings
 * through IniXml and opens a JDBC connection with the configured driver, keeping it in con until
 * the window is closing. It then lays out the fields and buttons with XmFormLayout constraint
 * strings and wires each button to its own anonymous listener. main builds the frame straight from
 * the command-line arguments.
 */
package hr.obradex.oa.oa10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.O_Tvrtem_Combo;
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

public class Oa10p01_100 extends MyJFrame implements ActionListener {

  // ini varijable
  public String w_prghelp = "Oa10p01_100";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = ""; // The directory which contains the files.
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";

  public Connection con;

  public Oa10p01_100 frame;

  /**
   * These defaults are overwritten by the constructor from args[0] to args[6], so args needs at
   * least seven entries or an ArrayIndexOutOfBoundsException is thrown.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  
  JLabel poruka;

  JFormattedTextField w_vrtem;
  O_Tvrtem_Combo Cvrtem;
  JFormattedTextField w_brtem;

  public Oa10p01_100(String[] args) {
    super.setTitle("Listanje temeljnice");
    frame = this;
    
    // parametri
    this.p_poduzece = args[0];
    this.p_nivo = args[1];
    this.p_skladiste = args[2];
    this.p_trgovina = args[3];
    this.p_godina = args[4];
    this.p_status = args[5];
    this.p_operater = args[6];
    
   // Read IniXml settings
    try{
    // A failure to load settings is only printed; each read below still passes a default as its
    // second argument, "undef" for most keys and dd/MM/yyyy for dateFormat.
    IniXml.IniXml();
    }catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory       = IniXml.opcije.get("helpDirectory","undef");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory","undef");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory","undef");
    acrobatpath         = IniXml.opcije.get("acrobatpath","undef");
    dbDriver            = IniXml.opcije.get("dbDriver","undef");
    dbUrl               = IniXml.opcije.get("dbUrl","undef");
    dbUser              = IniXml.opcije.get("dbUser","undef");
    dbPassword          = IniXml.opcije.get("dbPassword","undef");
    dateFormat          = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
    // Connect to database here
    // Use driver that was specified in the settings
    try {
      String databaseDriverName = dbDriver;
      // Loading and instantiating the driver class named in the settings lets DriverManager find
      // it. Any failure, including an "undef" name, is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent e) {
        try {
          // If the connection was never opened, con is null here; the resulting
          // NullPointerException is caught and printed like any close error.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // Neither pattern has a grouping separator, so a code such as 1234 is shown as "1234" rather
    // than "1,234".
    DecimalFormat f_sifra4 = new DecimalFormat("###0");
    DecimalFormat f_sifra6 = new DecimalFormat("#####0");

    w_vrtem = new JFormattedTextField(f_sifra4);
    Cvrtem = new O_Tvrtem_Combo(w_vrtem,10,p_poduzece);
    w_brtem = new JFormattedTextField(f_sifra6);
    // Both fields start at 0, so getText yields "0" if the user presses print without typing
    // anything.
    w_vrtem.setValue(new Integer(0));
    w_brtem.setValue(new Integer(0));

    JLabel l_vrtem = new JLabel("Vrsta temeljnice");
    JLabel l_brtem = new JLabel("Broj temeljnice");
    

    l_vrtem.setLabelFor(w_vrtem);
    l_brtem.setLabelFor(w_brtem);

    w_vrtem.setToolTipText("Vrsta temeljnice");
    w_brtem.setToolTipText("Broj temeljnice");

    w_vrtem.setColumns(4);
    w_brtem.setColumns(6);

    // The blank text gives the label width before any message is set, and por pins the message row
    // at 490 by 20 pixels.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    /* Buttons */
    final JButton wstampa = new JButton(Fun.Convert("Štampa"));
    final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    final JButton whelp = new JButton(Fun.Convert("Pomoć"));
    
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    // ---Constraints object used by all controls-----------
    JPanel textControlsPane = new JPanel();

    // Each string ties an edge or centre of one named component to another component or to the
    // form, plus an offset in pixels. The names must match those given to textControlsPane.add
    // below. For example, w_vrtem.left=l_vrtem.right+8 puts the field 8 pixels right of its label.
    // wizlaz is centred at the bottom, with wstampa 4 pixels to its left and whelp 4 pixels to its
    // right.
    String[] constraints = {
        "l_vrtem.top=form.top+30",  // z pocetak
        "l_vrtem.left=form.left+20",
        // gornji red
        "w_vrtem.vcenter=l_vrtem.vcenter",
        "w_vrtem.left=l_vrtem.right+8",
        "Cvrtem.vcenter=l_vrtem.vcenter",
        "Cvrtem.left=w_vrtem.right+8",
        "Cvrtem.right=form.right-20",
        // donji red
        "l_brtem.top=l_vrtem.bottom+12",
        "l_brtem.left=l_vrtem.left",
        "w_brtem.vcenter=l_brtem.vcenter",
        "w_brtem.left=w_vrtem.left",
        // poruke
        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",
        // botom 
        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom",
        "wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4"};


    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("w_vrtem", w_vrtem);
    textControlsPane.add("l_vrtem", l_vrtem);
    textControlsPane.add("Cvrtem", Cvrtem);
    textControlsPane.add("w_brtem", w_brtem);
    textControlsPane.add("l_brtem", l_brtem);
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    wstampa.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
         // par has 13 slots. Slots 0 to 6 copy the launch parameters, 7 and 8 take the trimmed
         // field texts, 9 to 11 stay "0", and 12 stays "".
         String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0",""};
         par[0] = p_poduzece;
         par[1] = p_nivo;
         par[2] = p_skladiste;
         par[3] = p_trgovina;
         par[4] = p_godina;
         par[5] = p_status;
         try {
         par[6] = p_operater;
         par[7] = w_vrtem.getText().trim();
         par[8] = w_brtem.getText().trim();
         // Any exception from building Oa10p01_101, or from the steps before it in this try, is
         // shown to the user through Fun.ErrDialog and printed.
         Oa10p01_101 myprg = new Oa10p01_101(par);
         // Whatever wait throws is dropped by the empty catch, so the status line is still cleared
         // afterwards.
         try  { myprg.wait(100); } catch ( Exception ey ) { }
         poruka.setText(Fun.Convert(" "));}
         catch(Exception ex) {
          Fun.ErrDialog(frame, ex.getMessage());
          ex.printStackTrace();
         }

      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frame.setVisible(false);
        frame.dispose();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
     // With helpDirectory "/help", this gives "/help/Oa10p01_100.pdf", which is passed to Fun.run
     // as a one-element array; failures are only printed.
     String helpPath =  helpDirectory + "/" + w_prghelp + ".pdf";
         try {
           String[] proba = { helpPath } ;
           Fun.run(proba);
         } catch (Exception e) {
           e.printStackTrace();
         }
      }
    });

    setContentPane(textControlsPane);
    // The window is sized at 400 by 180 pixels, centred by Fun.center, and shown before the
    // constructor returns.
    setSize(400, 180);
    Fun.center(this);
    setVisible(true);

  }

  /**
   * This method exists because the class implements ActionListener. The frame is never registered
   * as a listener here, since each button uses its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
  }

  public static void main(String[] args) {
    // The constructor has already made the window visible, so this call repeats that state.
    Oa10p01_100 m = new Oa10p01_100(args);
    m.setVisible(true);
    
  }
 
}
