/*
 * Shows a Swing form for editing one row of the tpnets_ug table, picked by the code passed as the
 * eighth program argument. main copies the first seven arguments into static fields, reads
 * settings through IniXml and opens one JDBC connection into the static con before building the
 * frame. The constructor reads the row's four amounts through that connection, so con must be set
 * before it runs. OK checks the form with ctrl_dok, writes it back with ins_dok and calls
 * Ug05p02.pomrefresh only after a successful write. Closing the window closes the shared
 * connection.
 */
package hr.obradex.ug.ug05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A single window that owns the form fields and the status label. The validate-and-save flow runs
 * in an anonymous listener on the OK button, so the class-level actionPerformed does nothing.
 */
public class Ug05p02_2 extends MyJFrame implements ActionListener
{
private NumberFormat cijeli_brojevi;
 /**
  * Base name of the help PDF. The Help button builds the path helpDirectory + '/' + this value +
  * ".pdf".
  */
 public static String w_prghelp         = "Ug05p02_2";
 public static String helpDirectory     = "";
 public static String databaseDirectory = "";
 public static String sNameOfPdf        = "";
 public static String acrobatpath       = "";
 public static String pdfDirectory      = "";
// Parameters for connect db
 public static String dbDriver          = "";
 public static String dbUrl             = "";
 public static String dbUser            = "";
 public static String dbPassword        = "";
  /**
   * One connection shared by the constructor's read, ins_dok and the window-closing handler. It
   * stays null if the driver load or connect in main throws.
   */
  public static Connection con;
 /**
  * These static fields are overwritten in main from args[0] to args[6]. They are not read anywhere
  * else in this class.
  */
 public static String w_poduzece = "0";
 public static String w_nivo     = "0";
 public static String w_skladiste= "0";
 public static String w_trgovina = "0";
 public static String w_godina   = "0";
 public static String w_status   = "0";
 public static String w_operater = "";

 /**
  * Shared status line. It holds " " rather than an empty string while idle, and its color is
  * switched between red and dark green by the read, validation and save steps.
  */
 protected JLabel poruka;
 public String werrmsg            = "";
 /**
  * Five form fields. The first holds the row code; the other four hold the row's amounts, which
  * ins_dok writes to odplace, doplace, fixpnets and pospnets in that order.
  */
 public JFormattedTextField w_sifpnetp;
 public JFormattedTextField w_odcifre;
 public JFormattedTextField w_docifre;
 public JFormattedTextField w_fixpnetp;
 public JFormattedTextField w_pospnetp;
//---------------------------------------------
 public Ug05p02_2(String[] args) {
    // Builds the form, reads the selected row through con and lays out the panels. If args has
    // fewer than eight entries, or args[7] is not an integer, the exception leaves the constructor
    // and is caught in main.
    super.setTitle("Mijenjanje stopa kriznog poreza");
    setSize(500, 300);
    Fun.center(this);
// kreiraj format
    this.cijeli_brojevi = NumberFormat.getIntegerInstance();
    this.cijeli_brojevi.setGroupingUsed(false);
//
//   JFormattedTextField
//
    DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
    DecimalFormat f_sifra = new DecimalFormat("#0");
    this.w_sifpnetp  = new JFormattedTextField(f_sifra);
    this.w_odcifre   = new JFormattedTextField(f_iznos);
    this.w_docifre   = new JFormattedTextField(f_iznos);
    this.w_fixpnetp  = new JFormattedTextField(f_iznos);
    this.w_pospnetp  = new JFormattedTextField(f_iznos);

    // These zero defaults stay on screen whenever the read below finds no row or throws.
    this.w_sifpnetp.setValue(new Integer(0));
    this.w_odcifre .setValue(new Double(0.00));
    this.w_docifre .setValue(new Double(0.00));
    this.w_fixpnetp.setValue(new Double(0.00));
    this.w_pospnetp.setValue(new Double(0.00));

    JLabel l_sifpnetp  = new JLabel(  Fun.Convert("Šifra poreza : "));
    JLabel l_odcifre   = new JLabel(  Fun.Convert("Od iznosa osnovice : "));
    JLabel l_docifre   = new JLabel(  Fun.Convert("Do iznosa osnovice : "));
    JLabel l_fixpnetp  = new JLabel(  Fun.Convert("Fiksni iznos poreza : "));
    JLabel l_pospnetp  = new JLabel(  Fun.Convert("Postotni iznos poreza : "));
// povezuj opisne JLabele sa tekstnim JTextfieldovima

    l_sifpnetp.setLabelFor(w_sifpnetp);
    l_odcifre .setLabelFor(w_odcifre);
    l_docifre .setLabelFor(w_docifre);
    l_fixpnetp.setLabelFor(w_fixpnetp);
    l_pospnetp.setLabelFor(w_pospnetp);
// Daj ToolTipText-ove
    w_sifpnetp.setToolTipText(Fun.Convert("Šiifra poreza"));
    w_odcifre .setToolTipText(Fun.Convert("Od iznosa osnovice"));
    w_docifre .setToolTipText(Fun.Convert("Do iznosa osnovice"));
    w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
    w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));

    // The row code comes from args[7] and is set before the query, because the SQL is built from
    // this field's formatted text.
    this.w_sifpnetp.setValue(new Integer(Integer.parseInt(args[7])));
    poruka = new JLabel(" ");
// učitaj stope za zadanu šifru
    try
    { String sql  = " select * from tpnets_ug where         sifpnets = "+w_sifpnetp.getText();
      // A connection failure in main leaves con null. The NullPointerException that follows is
      // caught below and only printed, so the form still opens with zeros.
      Statement stmt_read = Ug05p02_2.con.createStatement( );
      ResultSet rs = stmt_read.executeQuery(sql);
      // Only the first matching row is used. When no row matches, a red message is shown and the
      // fields keep their zero defaults.
      if(rs.next())
      {
         this.w_odcifre .setValue(new Double(rs.getDouble("odplace")));
         this.w_docifre .setValue(new Double(rs.getDouble("doplace")));
         this.w_fixpnetp.setValue(new Double(rs.getDouble("fixpnets")));
         this.w_pospnetp.setValue(new Double(rs.getDouble("pospnets")));
      }
      else
      {
         poruka.setForeground(Color.red);
         poruka.setText( Fun.Convert("Porez misteriozno nestao !)) "));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    { sqle.printStackTrace();
      System.out.println(sqle.getMessage( ));
    }
// Daj Column-e
    this.w_sifpnetp.setEditable(false);
    this.w_sifpnetp.setColumns( 4);
    this.w_odcifre .setColumns( 7);
    this.w_docifre .setColumns( 7);
    this.w_fixpnetp.setColumns( 7);
    this.w_pospnetp.setColumns( 7);

    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
// Daj Event Listener


    this.w_sifpnetp.addFocusListener(new FocusAdapter()
        {
          // Focus that reaches the read-only code field is passed straight on to the first amount
          // field. This includes the requestFocus call in clear_data.
          public void focusGained(FocusEvent e)
          {
              w_odcifre.requestFocus();
          }
        }
    );

    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // Labels go in column 0, aligned right, with rows 0 to 4. The same constraints object is
    // reused, so the bottom inset of 10 applies to every cell.
    c.anchor = GridBagConstraints.EAST;
    c.insets.bottom = 10;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;


    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifpnetp, c);
    textControlsPane.add(l_sifpnetp);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_odcifre, c);
    textControlsPane.add(l_odcifre);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_docifre, c);
    textControlsPane.add(l_docifre);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_fixpnetp, c);
    textControlsPane.add(l_fixpnetp);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_pospnetp, c);
    textControlsPane.add(l_pospnetp);

    // The fields go in column 1, aligned left, on the same rows as their labels.
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpnetp, c);
    textControlsPane.add(w_sifpnetp);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_odcifre, c);
    textControlsPane.add(w_odcifre);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_docifre, c);
    textControlsPane.add(w_docifre);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_fixpnetp, c);
    textControlsPane.add(w_fixpnetp);
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_pospnetp, c);
    textControlsPane.add(w_pospnetp);
// poruka
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
                   c.gridx = 0;
                   c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                    BorderFactory.createEmptyBorder(5,5,5,5)));
//Begin .. Panel sa Box-om
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
// Znaci .. Panel ide vertikalno
    leftPane.add(textControlsPane);
// Panel s Buttonima ide horizontalno
    JPanel p = new JPanel();
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
// mnemonics
    wok     .setMnemonic(KeyEvent.VK_O);
    wcancel .setMnemonic(KeyEvent.VK_C);
    whelp   .setMnemonic(KeyEvent.VK_H);
    // The message is cleared first so a stale result does not remain. The save runs only when
    // validation passes.
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      { poruka.setText(" ");
        if(ctrl_dok())
        { // The parent list is refreshed only when ins_dok reports that the save succeeded.
          if(ins_dok())
            Ug05p02.pomrefresh();
        }
      }
    });
// Cancel
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // After Clear the code field holds 0, so a following OK stops in ctrl_dok with the message
        // that the code cannot be 0.
        clear_data();
      }
    });
// HELP
    whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
    // With no helpDirectory entry in the settings, the default "N/A" gives the path
    // N/A/Ug05p02_2.pdf. Errors from Fun.run are only printed.
    String[] ppp=new String[] {helpDirectory+'/'+w_prghelp+".pdf" };
    try
    {
      Fun.run(ppp);
    }
    catch (Exception e)
    { e.printStackTrace();   }
    }
    });

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
// Zavrsio sam sa panelom koji sadrzi Buttone..
// .. Panel ide vertikalno ...
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
// Dodaj lijevi panel
    contentPane.add(leftPane);
// Dodaj Button panel
    contentPane.add(p);

    setContentPane(contentPane);
 }
// ------------------------------------------------------------------
// ------------------------------------------------------------------
  public void actionPerformed(ActionEvent e)
  {
  }
// ------------------------------------------------------------------
  private boolean clear_data()
  {
    this.w_sifpnetp.setValue(new Integer(0));
    this.w_odcifre .setValue(new Double(0.00));
    this.w_docifre .setValue(new Double(0.00));
    this.w_fixpnetp.setValue(new Double(0.00));
    this.w_pospnetp.setValue(new Double(0.00));
    this.w_sifpnetp.requestFocus();
    return true;
  }
 // ------------------------------------------------------------------
 private boolean ctrl_dok()
 {
   // Checks run in order and the first failure returns false. Each failure moves focus to the
   // field at fault and puts a message in the status label. Blank text fails first, then the text
   // "0", then text longer than two characters.
   if(w_sifpnetp.getText().trim().length() == 0)
   {
     w_sifpnetp.requestFocus();
     poruka.setText(Fun.Convert("Unos šifre je obavezan."));
     return false;
   }
   if(w_sifpnetp.getText().trim().compareTo("0") == 0)
   {
     w_sifpnetp.requestFocus();
     poruka.setText(Fun.Convert("Šifra ne mo`e biti 0 !"));
     return false;
   }
   // Text length counts every character. For example, "100" is rejected, while "99" and "-5" pass.
   if(w_sifpnetp.getText().trim().length() > 2)
   {
     w_sifpnetp.requestFocus();
     poruka.setText(Fun.Convert("Šifra smije imati najviše 2 znamenke"));
     return false;
   }

   double pom = 0.00D;
   // Only the "to" amount is range-checked. It must parse above 0, so 0.00 is rejected while 0.01
   // passes. The other three amounts are not checked.
   pom = MyDouble.parseDouble(w_docifre.getText());
   if(pom <= 0.00D)
     {
     w_docifre.requestFocus();
     poruka.setText( Fun.Convert("Iznos do mora biti veći od 0 !"));
     return false;
   }
   return(true);
 }
// ------------------------------------------------------------------
 private boolean ins_dok()
 {
   // Updates the existing row for the displayed code; no row is inserted. It returns true once
   // executeUpdate completes without throwing, and that result is what lets the OK handler call
   // pomrefresh.
   try
   {
// update postojećeg
    String sql = " UPDATE tpnets_ug       SET odplace   =  ? ,        doplace   =  ? ,        fixpnets  =  ? ,        pospnets  =  ?     where                         sifpnets = "+w_sifpnetp.getText();
    // The four amounts are bound as parameters 1 to 4, in the same order as the SET list.
    PreparedStatement stmt = con.prepareStatement(sql);
    stmt.setDouble(1, MyDouble.parseDouble(w_odcifre .getText()));
    stmt.setDouble(2, MyDouble.parseDouble(w_docifre .getText()));
    stmt.setDouble(3, MyDouble.parseDouble(w_fixpnetp.getText()));
    stmt.setDouble(4, MyDouble.parseDouble(w_pospnetp.getText()));
// proved operaciju snimanja u bazu...
    stmt.executeUpdate();
    // A dark green color marks success. Error paths switch the label back to red.
    poruka.setForeground(Color.green.darker());
    poruka.setText( "Podaci promijenjeni");
    return true;
   }
   catch (Exception sqle)
   {  sqle.printStackTrace();
      System.out.println(sqle.getMessage( ));
      // Any exception from preparing or running the update ends up here, and the method returns
      // false.
      poruka.setForeground(Color.red);
      poruka.setText( Fun.Convert("Greška kod snimanja podataka !"));
      return false;
   }
 }
// ------------------------------------------------------------------
 public static void main(String[] args)
 {
    // These reads sit outside the try, so running with fewer than seven arguments throws straight
    // out of main.
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];
  try
  {
    try
    {
    // A failure while loading the settings is only printed. The get calls below then still run
    // against IniXml.opcije.
    IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }

    // Each missing setting falls back to the text "N/A".
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
// connect db
  try
  {
    String databaseDriverName = dbDriver;
    // The driver class is loaded before DriverManager is asked for a connection. If this block
    // fails, con stays null and startup goes on.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
   System.out.println(sqle.getMessage( ));
  }

      // The full args array is passed on because the constructor reads the row code from args[7].
      JFrame frame = new Ug05p02_2(args);
        // The shared connection is closed when the window is closing. If con is null, the
        // resulting exception is caught and printed.
        frame.addWindowListener(new WindowAdapter()
        { public void windowClosing(WindowEvent e)
          { try
            { con.close();
            }
            catch (Exception sqle)
            { sqle.printStackTrace();
              System.out.println(sqle.getMessage( ));
            }
          }
        });
        frame.setVisible(true);
  }
      catch (Exception e)
      { e.printStackTrace();
        System.out.println("Error in main");
      }
 }
}
