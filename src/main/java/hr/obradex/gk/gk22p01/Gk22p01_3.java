/*
 * Opens a Swing form that deletes one tgrupa row, identified by the company in args[0] and the
 * code in args[7], after showing its name read-only. The constructor opens a JDBC connection from
 * the IniXml settings and loads the name with one select. On OK, ctrl_gru looks in tizvor for any
 * row of this company whose grupa equals the code and refuses the delete if it finds one. Only
 * then does del_gru delete, after which Gk22p01.pomrefresh() is called and OK is disabled.
 */
package hr.obradex.gk.gk22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Brisanje grupe (tgrupa) sa sifrom iz args[7]; grupa na koju se veze izvor (tizvor) se ne brise. */
public class Gk22p01_3 extends MyJFrame implements ActionListener {
  /**
   * Integer format without grouping, so the code text that Integer.parseInt reads in both queries
   * stays plain digits.
   */
  private NumberFormat cijeli_brojevi;

  String  w_prghelp       = "Gk22p01_3";
  String  helpDirectory   = "";
  String  dbDriver        = "";
  String  dbUrl           = "";
  String  dbUser          = "";
  String  dbPassword      = "";
  Connection  con;

  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

  protected  JLabel   poruka;
  public JFormattedTextField w_sifgru, w_nazgru;

  public Gk22p01_3(String[] args)
  {
    super.setTitle("Brisanje grupe");
    setSize(500,250);
    // args needs at least eight entries, because args[7] supplies the group code below.
    w_poduzece   = args[0].trim();
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];

    // Settings errors are only printed, and each lookup has "N/A" as its fallback.
    try          {IniXml.IniXml(); } catch(Exception ep) {ep.printStackTrace();}
    helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
    dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
    dbUser           = IniXml.opcije.get("dbUser", "N/A");
    dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
    try
    {
      // If the driver or connection fails, con stays null. Every later query then throws inside
      // its try block and returns false or prints the error.
      java.lang.Class.forName(dbDriver).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser ,dbPassword );
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Closes the connection on windowClosing and ignores errors, including a null con.
    addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
         try                {con.close(); }
         catch( Exception e1 ) { }
         }
    });
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    w_sifgru  = new JFormattedTextField(cijeli_brojevi);
    w_nazgru  = new JFormattedTextField();

    JLabel l_sifgru   = new JLabel(Fun.Convert("[ifra grupe : "));
    JLabel l_nazgru   = new JLabel(Fun.Convert("Naziv grupe : "));
    l_sifgru.setLabelFor(w_sifgru);
    l_nazgru.setLabelFor(w_nazgru);
    w_sifgru.setToolTipText(Fun.Convert("[ifra grupe"));
    w_nazgru.setToolTipText(Fun.Convert("Naziv grupe"));
    w_sifgru.setColumns(4);
    w_nazgru.setColumns(35);
    // Both fields are read-only, so the form only confirms which group is being deleted.
    w_sifgru.setValue(new Integer(Integer.parseInt(args[7].trim())));
    w_sifgru.setEditable(false);
    w_nazgru.setEditable(false);

    poruka    = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants .CENTER );
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    // Loads the name for display. A missing row leaves the name empty and shows a red message.
    try {
      PreparedStatement stmt_read = con.prepareStatement("select nazgru from tgrupa where poduzece = ? and sifgru = ?");
      stmt_read.setInt(1, Integer.parseInt(w_poduzece));
      stmt_read.setInt(2, Integer.parseInt(args[7].trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) w_nazgru.setValue(Fun.myGetString(rs, "nazgru").trim());
      else poruka.setText(Fun.Convert("Podaci misteriozno nestali"));
      rs.close(); stmt_read.close();
    } catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

    // Labels are in column 0 and fields in column 1, with the message on its own full-width row
    // after them.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_sifgru, c);    textControlsPane.add(l_sifgru);
    c.gridx = 0; c.gridy = 1;
    gridbag.setConstraints(l_nazgru, c);    textControlsPane.add(l_nazgru);
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1; c.gridy = 0;
    gridbag.setConstraints(w_sifgru, c);    textControlsPane.add(w_sifgru);
    c.gridx = 1; c.gridy = 1;
    gridbag.setConstraints(w_nazgru, c);    textControlsPane.add(w_nazgru);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;  c.gridy = 14;
    gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel p = new JPanel();
    final JButton wok = new JButton("OK");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic('O');  whelp.setMnemonic('H');
    // Clears the message, then runs the usage check and the delete in that order; && skips del_gru
    // when the check fails, and OK is disabled only after a successful delete.
    wok.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e)
                                                   { poruka.setText(" ");
                                                     if (ctrl_gru() && del_gru()) { Gk22p01.pomrefresh(); wok.setEnabled(false); }
                                                   } } );
    // Opens helpDirectory/Gk22p01_3.pdf through Fun.run.
    whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
    String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
     	      try {Fun.run(ppp);} catch(Exception e){e.printStackTrace();}
    } });
    p.add(wok);
    p.add(whelp);
    p.setLayout(new BoxLayout(p,BoxLayout.X_AXIS));

    JPanel contentPane = new JPanel();
    contentPane.setLayout(new BoxLayout(contentPane,BoxLayout.Y_AXIS));
    contentPane.add(textControlsPane);
    contentPane.add(p);
    setContentPane(contentPane);
    Fun.center(this);
  }

  /**
   * Does nothing; the buttons use their own listeners.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Unlike the other forms, validation here is a database check. Any tizvor row for this company
   * and group blocks the delete, so a source in group 7 stops group 7 from being deleted. A
   * database error also returns false, so a failed check never lets del_gru run.
   */
  private boolean ctrl_gru() {
     try{
       PreparedStatement stmt_read = con.prepareStatement("select poduzece from tizvor where poduzece = ? and grupa = ?");
       stmt_read.setInt(1, Integer.parseInt(w_poduzece));
       stmt_read.setInt(2, Integer.parseInt(w_sifgru.getText().trim()));
       ResultSet rs = stmt_read.executeQuery();
       // The result is read into ima before rs is closed, because a closed ResultSet cannot be
       // queried.
       boolean ima = rs.next();
       rs.close(); stmt_read.close();
       if (ima) {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Postoji izvor u toj grupi !"));
         return false;
       }
       return true;
     }
     catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false; }
  }

  /**
   * Deletes by company and code. The affected row count is not read, so the success message
   * follows any statement that completes without an exception; exceptions are printed and return
   * false.
   */
  private boolean del_gru() {
     try{
       PreparedStatement stmt = con.prepareStatement("delete from tgrupa where poduzece = ? and sifgru = ?");
       stmt.setInt(1, Integer.parseInt(w_poduzece));
       stmt.setInt(2, Integer.parseInt(w_sifgru.getText().trim()));
       stmt.executeUpdate();
       stmt.close();
       poruka.setForeground(Color.green.darker() );
       poruka.setText(Fun.Convert("Podaci brisani"));
       return true;
     }
     catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false; }
   }

   /**
    * Standalone entry point, which needs the same eight-entry args as the constructor.
    */
   public static void main(String[] args) {
     Gk22p01_3 frm = new Gk22p01_3(args);
     frm.setVisible(true);
   }
}
