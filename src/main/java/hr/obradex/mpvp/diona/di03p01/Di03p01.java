/*
 * Copies the tvage and tvage_plu rows of store 5000 into every store numbered 5001 to 5999 of the
 * current poduzece. The constructor takes seven positional arguments, loads settings through
 * IniXml, opens a JDBC connection kept in con, reads one value from tchk and builds the form. The
 * Ok button stays enabled only when the current store is 5000 and the year is 2014. After the user
 * confirms, the Ok handler queries ttrgovin for the target stores and calls obradi_all once per
 * store. All status and error text goes to the shared poruka label.
 */
package hr.obradex.mpvp.diona.di03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Di03p01 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Di03p01";

  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con;
  public String naziv_cjenika = "Porezne_stope";
  /** The frame */
  public JFrame frame;
  /**
   * Filled from args[0] to args[6] in declaration order, p_poduzece first and p_operater last.
   * They stay strings and are parsed with Integer.parseInt where SQL or a numeric test needs them.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  /**
   * Shared status line written by the constructor, the Ok handler and obradi_all; whichever writes
   * last is what the user sees.
   */
  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField w_bropriod;
  public JFormattedTextField w_predznak;
  public JFormattedTextField w_siftrg;
  public Ttrgovine_Combo Csiftrg;
  /**
   * Stays 0 unless read_chk finds a fourth tchk row with a numeric fifth column.
   */
  public int w_skracena = 0;
  /**
   * Reads the configuration, opens the database connection and builds the form
   * with the input field, the message label and the buttons.
   */
  public Di03p01(String[] args) {
    super.setTitle(Fun.Convert("OPASNO !!! - PUNJENJE VAGA U SVE TRGOVINE 5000-5999"));

    // args must hold at least seven entries, otherwise the array access throws before any field is
    // read from the configuration.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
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

    // If loading the driver or connecting fails, the error is only printed and con stays null. The
    // later prepareStatement calls then throw, and read_chk and the Ok handler catch that.
    try {
      // Make a connection
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

    } catch (Exception sqle) {
      // Catch and output all other SQL exceptions
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Must run after the connection attempt, because it queries tchk through con.
    read_chk();

    DecimalFormat f_bropri = new DecimalFormat("#####0");
    DecimalFormat f_sifra = new DecimalFormat("###0");
    DecimalFormat f_predznak = new DecimalFormat("0");

    w_bropriod = new JFormattedTextField(f_bropri);
    w_predznak = new JFormattedTextField(f_predznak);
    w_siftrg = new JFormattedTextField(f_sifra);
    w_siftrg.setValue(new Integer(0));
    w_siftrg.setToolTipText(Fun.Convert("NE TREBA UNESTI NIŠTA:"));
    w_siftrg.setColumns(4);
    JLabel l_siftrg = new JLabel(Fun.Convert("Primka broj"));
    l_siftrg.setLabelFor(w_siftrg);
    w_bropriod.setToolTipText(Fun.Convert("Primka koju prihva?amo"));
    w_predznak.setToolTipText(Fun.Convert("Koli?inu množiti s -1 ( 0-ne 1 -da)"));
    Csiftrg = new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(p_poduzece));
    Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));

    w_bropriod.setColumns(5);
    w_predznak.setColumns(1);

    // OUTPUT PART
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // These insets apply to every component added below, because the same constraints object is
    // reused and only its position fields change.
    c.insets.left = 5;
    c.insets.top = 5;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_siftrg,c);
    textControlsPane.add(l_siftrg);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_siftrg,c);
    textControlsPane.add(w_siftrg);

    // Labele poruka
    c.gridwidth = GridBagConstraints.REMAINDER; // end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Row 4 leaves an empty grid row between the store field on row 2 and the message, and
    // REMAINDER lets the message span the full width.
    c.gridy = 4;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory
        .createCompoundBorder(BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Both checks run independently, so when both fail the year message replaces the store
    // message. Example: store "5000" with year "2013" disables Ok and shows only the year text.
    if(p_trgovina.trim().compareTo("5000")!=0) {
      wok.setEnabled(false);
      w_siftrg.setEnabled(false);
      poruka.setText("MORAŠ BITI U TRGOVINI 5000 !!");
    }
    if(p_godina.trim().compareTo("2014")!=0) {
      wok.setEnabled(false);
      w_siftrg.setEnabled(false);
      poruka.setText("MORAŠ BITI U 2014. GODINI !!");
    }

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        w_filter ="";
        // Eighteen slots are passed to the dialog, but only indexes 0 to 9 are filled here; the
        // rest stay empty strings.
        String[] par = {"","","","","","","","","","","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        // This value is overwritten with p_operater two lines later, so the dialog always receives
        // the operator in par[6].
        par[6] = "Mp25p04_1";
        try {
          par[6] = p_operater;
          par[7] = w_bropriod.getText();
          par[8] = w_siftrg.getText();
          par[9] = w_predznak.getText().trim();

          // both values must be numeric, otherwise processing stops here
          Integer.parseInt(w_siftrg.getText().trim());
          Integer.parseInt(p_trgovina.trim());

          // The button is disabled only after both parse checks pass, so a non-numeric entry
          // leaves it usable. This handler never re-enables it.
          wok.setEnabled(false);

          // Given the gating in the constructor, this branch is normally reached with store 5000.
          if(Integer.parseInt(p_trgovina)>4999) 
          { 
            String por = "Prihvatiti primku "+w_siftrg.getText().trim()+" u  SVE trgovine od 5000 do 5999 "+"\n ";
            // The boolean result alone decides between copying and the "cancelled" message.
            if(FunDialog.DaNe_Kontrola_DialogS(null, por, con, par)) {
              // Both bounds are exclusive, so the targets run from 5001 to 5999 in ascending
              // order, and the source store 5000 is never one of them.
              String sql = "select t1.siftrg "+
              "   from ttrgovin t1 "+

              "  where t1.poduzece = ? "+
              "   and siftrg > 5000 and siftrg<6000  "+
              " order by siftrg asc";

              Fun.MyDebug("--upit-->"+sql);

              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
              ResultSet rs=stmt_read.executeQuery() ;

              // Each returned store gets the scales of store 5000, as Di01p05 and Di02p01 fill theirs.
              String greska = null;
              while(rs.next()){
                Fun.MyDebug("----punim------>"+Fun.myGetInt(rs,"siftrg"));
                if(!obradi_all(5000, Fun.myGetInt(rs,"siftrg")) && greska == null)
                  greska = "Trgovina "+Fun.myGetInt(rs,"siftrg")+": "+poruka.getText();
              }
              if(greska != null)
                poruka.setText(greska);
            }
            else
              poruka.setText("Operacija prekinuta !! !!");
          } 
          else
            poruka.setText("OVO SE MOŽE RADITI SAMO IZ TRGOVINA DIONE !!");

        } catch(Exception ep) {
          // SQL or parse errors thrown here are only printed; poruka keeps its previous text.
          ep.printStackTrace();
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {


      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file is built as helpDirectory + "/Di03p01.pdf" from w_prghelp.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
    });

    p.add(wok);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);

  }

  /**
   * Frame-level action handler; does nothing.
   */
  public void actionPerformed(ActionEvent e)
  {
  }
  /**
     *
     * trgovina_iz - iz koje dignuti vage
     * trgovina_u  - u koje dodati
     */
  private boolean obradi_all(int trgovina_iz, int trgovina_u){
    try 
    {
      // Both store numbers are ints concatenated into the SQL text. Rows are read only where
      // poduzece is 20, each copy keeps its poduzece, and only siftrg is replaced by trgovina_u.
      PreparedStatement stmt = con.prepareStatement(
          "insert into tvage "+
          "select poduzece ,"+trgovina_u+","+
          " sifvaga ,"+
          " naziv_vage ,"+
          " path "+
          "  from tvage where "+
          " poduzece = 20 and "+
          " siftrg =   "+trgovina_iz);

      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setText("exeption -  "+sqle.getMessage());
      return false;

    }

    // This runs only when the tvage insert succeeded. If it fails, the tvage rows inserted above
    // are not removed here and the method reports false.
    try 
    {
      PreparedStatement stmt = con.prepareStatement(
          "insert into tvage_plu "+
          "select poduzece ,"+trgovina_u+","+
          " sifvaga ,"+
          " plu ,"+
          " sifart ,"+
          " opis "+
          "  from tvage_plu where "+
          " poduzece = 20 and "+
          " siftrg =   "+trgovina_iz);

      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setText("exeption -  "+sqle.getMessage());
      return false;
    }

    // When several stores are processed, each success overwrites this text, so it only shows the
    // outcome of the latest store.
    poruka.setText("Vage kopirane !  ");
    return true;
  }

  /**
   * Reads the configuration, opens the connection and shows a new frame.
   */
  public void main_1(String[] args) {

    // Repeats the constructor's argument and configuration steps on the instance main_1 is called
    // on.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];


    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");

    // sNameOfPdf is set only here, as pdfDirectory followed by "Porezne_stope.pdf".
    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
    try {
      // Make a connection
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
      // Catch and output all other SQL exceptions
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The new frame's constructor opens its own connection. The window listener closes the con
    // field of the instance running main_1, not the new frame's connection.
    frame = new Di03p01(args);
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

    frame.setSize(600,230);
    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * Reads the tchk rows for program 'Mp25p01'; the fifth column of the
   * fourth row sets w_skracena (smije se koristiti skracena).
   */
  private boolean read_chk()
  {
    // Rows are sorted by the first three columns, so "fourth row" depends on that ordering.
    try 
    {     
      String sql = "select * from tchk where "+
      " poduzece     = ? and"+
      " program  = 'Mp25p01' "+ 
      " order by 1,2,3 "; 
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs=stmt_read.executeQuery() ;
      // Each next() moves one row forward. With fewer than four rows the if below is false, no
      // exception is raised and w_skracena keeps its value.
      rs.next();//1
      rs.next();//2
      rs.next();//3
      if(rs.next())
      {
        w_skracena = Integer.parseInt(rs.getString(5));
      }
      rs.close();
      stmt_read.close(); 
    } catch (Exception sqle) {
      // Catch and output all other SQL exceptions
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Always returns true, including when the query or the parse failed, so callers cannot detect
    // errors from the result.
    return true;
  }
  public static void main(String[] args) {
    // The constructor runs first, which connects and builds a form. main_1 then builds and shows a
    // second Di03p01 instance, sized 600 by 230 and centred.
    Di03p01 m = new Di03p01(args);
    m.main_1(args);
  }
}
