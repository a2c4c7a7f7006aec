/*
 * Opens a small Swing window that creates the opening state of the books for one company and year,
 * as given on the command line. The constructor loads settings through IniXml, opens the shared
 * JDBC connection `con` and builds a form that shows the year read-only. Pressing OK first runs
 * `ctrl_pod`, which refuses if counter rows for that company and year already exist in `tbroj`.
 * Only then does it call `ins_prg` inside one manual transaction. `ins_prg` inserts the counter
 * rows and copies the previous year's master rows of five tables into the new year. Closing the
 * window closes the connection.
 */
package hr.obradex.ok.ok90p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

  /**
   * Buttons get their own anonymous listeners, so the interface method implemented here has an
   * empty body.
   */
  public class Ok90p01 extends MyJFrame implements ActionListener {

  private NumberFormat             cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button appends ".pdf" to it under `helpDirectory`.
   */
  public        String         w_prghelp     = "Ok90p01";
  public        String         helpDirectory = "";
  public        String         databaseDirectory = "";
  public        String         sNameOfPdf    = "";
  public        String         acrobatpath   = "";
  public        String         pdfDirectory  = "";
  public        String         dbDriver      = "";
  public        String         dbUrl         = "";
  public        String         dbUser        = "";
  public        String         dbPassword    = "";
  /**
   * Single connection shared by the check, the inserts, the transaction handling in the OK
   * listener and the close in the window listener; it stays null if loading the driver or
   * connecting throws.
   */
  public        Connection     con;

  /**
   * Defaults of "0" are overwritten from `args` in the constructor; `p_poduzece` is later parsed
   * as an int for every query, and `p_godina` seeds the year field.
   */
  String    p_poduzece = "0"
  ,p_nivo = "0"
  ,p_skladiste = "0"
  ,p_trgovina = "0"
  ,p_godina = "0"
  ,p_status = "0"
  ,p_operater = "0"
  ;

  /**
   * Status line under the form; set red for the "counters already exist" case and dark green on
   * success.
   */
  protected JLabel                 poruka;
 public String                    werrmsg       = "";
  public JFormattedTextField       w_poduzece,w_godina;





  /**
   * Alias of `this`, used for sizing and the window listener.
   */
  Ok90p01 frame;

  /**
   * Expects at least seven arguments in fixed order: company, level, warehouse, shop, year,
   * status, operator. A shorter array throws ArrayIndexOutOfBoundsException, and a non-numeric
   * year fails later in `Integer.parseInt`.
   */
  public Ok90p01( String[] args ) {

    super.setTitle (Fun.Convert("Početno stanje za Obrtničke knjige"));

    frame=this;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];


      // A failure to load the settings is only printed; the lookups below still run, with "N/A"
      // passed as the fallback value for each key.
      try {
        IniXml.IniXml();
      }
      catch (Exception ep) {
        ep.printStackTrace();

      }
        helpDirectory =        IniXml.opcije.get("helpDirectory"    , "N/A");
        databaseDirectory   =  IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      =    IniXml.opcije.get("pdfDirectory"     , "N/A");
        acrobatpath       =    IniXml.opcije.get("acrobatpath"      , "N/A");
        dbDriver      =IniXml.opcije.get("dbDriver"     ,"N/A");
        dbUrl         =IniXml.opcije.get("dbUrl"        ,"N/A");
        dbUser        =IniXml.opcije.get("dbUser"       ,"N/A");
        dbPassword    =IniXml.opcije.get("dbPassword"   ,"N/A");


     try {
        String databaseDriverName = dbDriver;
        // Loads the driver class named in the settings by reflection before `DriverManager` is
        // asked for a connection.
        Class.forName (databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }





    frame.setSize(550, 240);

    cijeli_brojevi  = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // The pattern has no grouping separator, so a year such as 2024 shows as "2024" rather than
    // "2,024". `ctrl_pod` and `ins_prg` parse `w_godina.getText()` with `Integer.parseInt`, which
    // would reject a grouped form.
    DecimalFormat  f_format = new DecimalFormat( "###0");


    w_godina = new JFormattedTextField(f_format);
    w_godina.setValue(new Integer(Integer.parseInt(p_godina)));

    JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina za koju kreiramo početno stanje OK"));
    w_godinaLabel.setLabelFor(w_godina);
    w_godina.setToolTipText(Fun.Convert("Godina  stanja "));
    // The year is fixed by the caller: it is neither editable nor enabled, so the text parsed at
    // OK time is always the value from `args[4]`.
    w_godina.setEditable(false);
    w_godina.setEnabled(false);
    w_godina.setColumns(5);


    poruka = new JLabel("");
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));




    // 1. prvi panel
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);








    // One constraints object is reused for every component, so anchor, fill, weights and the 20/10
    // insets set here carry over to the later `setConstraints` calls unless reassigned.
    c.anchor          = GridBagConstraints.WEST ;
    c.fill            = GridBagConstraints.NONE;
    c.weightx         = 0.0;
    c.weighty         = 0.0;
    c.insets.left     = 20;
    c.insets.top      = 10;


    c.gridx           = 0;
    c.gridy           = 1;
    c.gridwidth       = 1;
    c.gridheight      = 1;
    gridbag.setConstraints(w_godinaLabel, c);
    textControlsPane.add(w_godinaLabel);

    c.anchor          = GridBagConstraints.WEST ;
    c.gridx           = 1;
    c.gridy           = 1;
    c.gridwidth       = 1;
    c.gridheight      = 1;
    gridbag.setConstraints(w_godina, c);
    textControlsPane.add(w_godina);






    // REMAINDER makes the message span the rest of row 14 from column 0, centered below the
    // label/field pair in row 1.
    c.gridwidth       = GridBagConstraints.REMAINDER;
    c.anchor          = GridBagConstraints.CENTER;
    c.gridx           = 0;
    c.gridy           = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);



    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));



    // lijevi panel
    JPanel leftPane   = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);







    // donji pane sa potvrdnim gumbima
    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));






    // Alt+O and Alt+H trigger the two buttons from the keyboard.
    wok.setMnemonic( KeyEvent.VK_O );
    whelp.setMnemonic( KeyEvent.VK_H );


    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {



        // The message is cleared first, so a leftover red or green text from an earlier press does
        // not stay visible.
        poruka.setText(" ");
        // The inserts run only when `ctrl_pod` found no counters 801–805 for this company and
        // year, so a second press after success reports the existing counters instead of inserting
        // duplicates.
        if ( ctrl_pod()  ) {
        // Auto-commit is turned off so all inserts of `ins_prg` commit or roll back together.
        // `ins_prg` reports failure by returning false, and that is turned into an exception here
        // so it reaches the rollback path.
        try { con.setAutoCommit(false);
           if ( ins_prg() ) ;
           else throw new  Exception( " Greška - kod kreiranja početnog stanja!");
           con.commit();
        }
        catch (Exception sqle) {
          // Rollback discards every row `ins_prg` wrote through `con` in this press, including
          // copies already done for earlier tables; the error dialog then shows the exception's
          // localized message.
          try { con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Fun.ErrDialog( null, sqle.getLocalizedMessage() );

          }
          catch (Exception e1) {}
        }
        // Auto-commit is restored after both the commit and the rollback path, so other work on
        // `con` is not left in manual mode.
        try {
          con.setAutoCommit(true);
        }
        catch (Exception e1) {}
      }
    }
   });




    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
                                    // Builds a one-element argument array holding the PDF path,
                                    // for example helpDirectory + "/Ok90p01.pdf", and hands it to
                                    // `Fun.run`.
                                    String[] ppp = {helpDirectory+"/"+ w_prghelp +".pdf"};
                                    try {
                                        Fun.run(ppp);
                                    }
                                    catch(Exception e){
                                            e.printStackTrace();
                                    }
     }
    });


    p.add(wok);
    p.add(whelp);
    // The buttons are added before the layout is set; BoxLayout along X places them side by side
    // in insertion order, OK then help.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);


    frame.addWindowListener (new WindowAdapter() {

        public void windowClosing (WindowEvent e) {
          try {
            // Closes the shared connection when the user closes the window; any exception,
            // including a null connection, is only printed.
            con.close();
          }
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

        }
    });




    // cijeli ekran
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
    Fun.center(this);
  }

  public void actionPerformed(ActionEvent e) {
  }



  /**
   * Counts `tbroj` rows for this company and year whose `sifdok` lies between 801 and 805
   * inclusive. A count above zero sets a red message and returns false, so the caller skips the
   * inserts; otherwise it returns true.
   */
  private boolean ctrl_pod() {
    boolean result = true;
    try {
      String sql = "select count(*) from tbroj "+
                   "where       poduzece = ?"+
                   " and  godina   = ?"+
                   " and  sifdok   between 801 and 805 ";

                   PreparedStatement stmt_read = con.prepareStatement(sql);
                   stmt_read.setInt(1, Integer.parseInt(p_poduzece));
                   stmt_read.setInt(2, Integer.parseInt(w_godina.getText()));
                   ResultSet rs = stmt_read.executeQuery();
                     // A count query returns exactly one row, so the single `next()` positions on
                     // it before column 1 is read.
                     rs.next();
                     if (Fun.myGetInt(rs,1) > 0)
                         {
                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert("Ve} postoje broja~i za " + w_godina.getText().trim() + "  godinu!"));
                           result=false;
                          }
                     rs.close();
                     stmt_read.close();
    }
    catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
    return(result);
  }

  /**
   * Returns true after all inserts and copies succeed, or false after printing any exception. It
   * leaves commit or rollback to the OK listener, which has switched auto-commit off beforehand.
   */
  private boolean ins_prg() {
    try {
        PreparedStatement stmt = con.prepareStatement(
        "insert into tbroj (  poduzece " +
        ",  godina   " +
        ",  sifdok   " +
        ",  oj       " +
        ",  broj        ) "+
        "values (?,?,?,?,?)");

        // The bound is exclusive, so the loop inserts counters 801, 802, 803 and 804, four rows
        // with `broj` 1. Counter 805 is written separately below with its own starting number.
        for(int i = 801; i < 805; i++) {
                           stmt.setInt(1 ,  Integer.parseInt(p_poduzece));
                           stmt.setInt(2 ,  Integer.parseInt(w_godina.getText()));
                           stmt.setInt(3 ,  i);
                           stmt.setInt(4 ,  0);
                           stmt.setInt(5 ,  1);
                           stmt.executeUpdate();
        }

                           // Counters 805, 806 and 813 reuse the same prepared statement, so each
                           // call rebinds all five parameters before executing.
                           stmt.setInt(1 ,  Integer.parseInt(p_poduzece));
                           stmt.setInt(2 ,  Integer.parseInt(w_godina.getText()));
                           stmt.setInt(3 ,  805);
                           stmt.setInt(4 ,  0);
                           stmt.setInt(5 ,  200000);
                           stmt.executeUpdate();

                           stmt.setInt(1 ,  Integer.parseInt(p_poduzece));
                           stmt.setInt(2 ,  Integer.parseInt(w_godina.getText()));
                           stmt.setInt(3 ,  806);
                           stmt.setInt(4 ,  0);
                           stmt.setInt(5 ,  1);
                           stmt.executeUpdate();

                           stmt.setInt(1 ,  Integer.parseInt(p_poduzece));
                           stmt.setInt(2 ,  Integer.parseInt(w_godina.getText()));
                           stmt.setInt(3 ,  813);
                           stmt.setInt(4 ,  0);
                           stmt.setInt(5 ,  1);
                           stmt.executeUpdate();

// -------------------------------------------------------   tabela tartikli_ok
// -------------------------------------------------------   tabela tjelo
// -------------------------------------------------------   tabela tnormati_ok
// -------------------------------------------------------   tabela tpir
// -------------------------------------------------------   tabela trobgrup_ok

           int nova_godina = Integer.parseInt(w_godina.getText());
           // The copies read the year before the one shown; for year 2024, rows with godina 2023
           // are inserted again with godina 2024.
           int stara_godina = Integer.parseInt(w_godina.getText())-1;
           String sqlstr ="";
           Statement stmt_read = con.createStatement();

           // The year and company values are ints parsed just above, concatenated into the SQL as
           // numbers. The NOT EXISTS subquery skips any article whose `sifart` already has a row
           // for this company in the new year, so rerunning the copy adds only the missing
           // articles.
           sqlstr =  " insert into tartikli_ok "+
                    "   (poduzece, "+
                    "    godina,   "+
                    "    sifart,   "+
                    "    nazart,   "+
                    "    jmjere,   "+
                    "    vrsta,    "+
                    "    tippica,  "+
                    "    sifpor,   "+
                    "    robgru) "+
                    "   select "+
                    "    t1.poduzece, "+
                            nova_godina + "," +
                    "    t1.sifart, "+
                    "    t1.nazart, "+
                    "    t1.jmjere, "+
                    "    t1.vrsta,  "+
                    "    t1.tippica,"+
                    "    t1.sifpor, "+
                    "    t1.robgru  "+
                    "   from tartikli_ok t1 "+
                    "  where t1.godina = " + stara_godina     +
                    "  and t1.poduzece = "+ Integer.parseInt(p_poduzece)+
                    "  and not exists (  "+
                    "    select 1 from tartikli_ok "+
                    "    where tartikli_ok.poduzece=t1.poduzece"+
                    "      and tartikli_ok.godina=" + nova_godina     +
                    "      and tartikli_ok.sifart=t1.sifart "+
                    "    limit 1) ";
           stmt_read.executeUpdate(sqlstr);
// --------------------------------------------------------

           sqlstr =  " insert into tjelo "+
                     "   (poduzece, "+
                     "    godina,   "+
                     "    sifjel,   "+
                     "    nazjel,   "+
                     "    jm,       "+
                     "    tip,      "+
                     "    sifpor) "+

                     "   select  "+
                     "   t1.poduzece,  "+
                             nova_godina + "," +
                     "    t1.sifjel, "+
                     "    t1.nazjel, "+
                     "    t1.jm,     "+
                     "    t1.tip,    "+
                     "    t1.sifpor  "+
                     "   from tjelo t1 "+
                     "  where t1.godina = " + stara_godina        +
                     "  and t1.poduzece = "+ Integer.parseInt(p_poduzece)+
                     "  and not exists (  "+
                     "    select 1 from tjelo "+
                     "    where tjelo.poduzece=t1.poduzece"+
                     "      and tjelo.godina=" + nova_godina     +
                     "      and tjelo.sifjel=t1.sifjel "+
                     "    limit 1) ";
           stmt_read.executeUpdate(sqlstr);

// --------------------------------------------------------

           sqlstr =  "insert into tnormati_ok "+
                     "  (poduzece, "+
                     "   godina,   "+
                     "   redbr,    "+
                     "   sifjel,   "+
                     "   sifart,   "+
                     "   kolicina) "+

                     " select "+
                     "    t1.poduzece,  "+
                            nova_godina + ", " +
                     "    t1.redbr,   "+
                     "    t1.sifjel,  "+
                     "    t1.sifart,  "+
                     "    t1.kolicina "+
                     "   from tnormati_ok t1 "+
                     "  where t1.godina = " + stara_godina        +
                     "  and t1.poduzece = "+ Integer.parseInt(p_poduzece)+
                     "  and not exists (  "+
                     "    select 1 from tnormati_ok "+
                     "    where tnormati_ok.poduzece=t1.poduzece"+
                     "      and tnormati_ok.godina=" + nova_godina     +
                     "      and tnormati_ok.sifjel=t1.sifjel "+
                     "      and tnormati_ok.redbr=t1.redbr "+
                     "    limit 1) ";
           stmt_read.executeUpdate(sqlstr);
// --------------------------------------------------------

           sqlstr =  "insert into tpir  "+
                     " (poduzece, "+
                     "  godina,   "+
                     "  sifpir,   "+
                     "  inpr,     "+
                     "  nazpir,   "+
                     "  sifdje,   "+
                     "  sifun1,   "+
                     "  sifun2,   "+
                     "  sifun3,   "+
                     "  sifun4) "+

                     "  select "+
                     "    t1.poduzece,  "+
                             nova_godina + "," +
                     "    t1.sifpir, "+
                     "    t1.inpr,   "+
                     "    t1.nazpir, "+
                     "    t1.sifdje, "+
                     "    t1.sifun1, "+
                     "    t1.sifun2, "+
                     "    t1.sifun3, "+
                     "    t1.sifun4  "+
                     "  from tpir t1 "+
                     " where t1.godina = " + stara_godina      +
                     " and t1.poduzece = "+ Integer.parseInt(p_poduzece)+
                     " and not exists (  "+
                     "    select 1 from tpir "+
                     "    where tpir.poduzece=t1.poduzece"+
                     "      and tpir.godina=" + nova_godina     +
                     "      and tpir.sifpir=t1.sifpir "+
                     "    limit 1) ";
           stmt_read.executeUpdate(sqlstr);




// --------------------------------------------------------
           sqlstr =   "insert into trobgrup_ok "+
                    "   (poduzece,"+
                    "    godina,   "+
                    "    sifrogr,  "+
                    "    nazrogr) "+

                    "   select "+
                    "    t1.poduzece, "+
                            nova_godina + ", " +
                    "    t1.sifrogr, "+
                    "    t1.nazrogr  "+
                    "   from trobgrup_ok t1 "+
                    "  where t1.godina = " + stara_godina        +
                    "  and t1.poduzece = "+ Integer.parseInt(p_poduzece)+
                    "  and not exists (  "+
                    "    select 1 from trobgrup_ok "+
                    "    where trobgrup_ok.poduzece=t1.poduzece"+
                    "      and trobgrup_ok.godina=" + nova_godina     +
                    "      and trobgrup_ok.sifrogr=t1.sifrogr "+
                    "    limit 1) ";
           stmt_read.executeUpdate(sqlstr);

// --------------------------------------------------------

           stmt.close();
           stmt_read.close();
           // The green success text is set here, before the OK listener commits.
           poruka.setForeground(Color.green.darker());
           poruka.setText("Početno stanje OK uspješno kreirano.");
           return(true);
    }
    catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return(false);
    }
  }




  /**
   * Entry point: builds the window from the command-line arguments and shows it; the constructor
   * has already centered it.
   */
  public static void main(String[] args) {
    Ok90p01 tf = new Ok90p01(args);
    tf.setVisible(true);
  }



}
