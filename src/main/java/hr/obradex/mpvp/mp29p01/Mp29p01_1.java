/*
 * Provides a Swing entry form that records one cash register's daily takings as a trgok row, and
 * can also write a matching tira invoice header. The constructor loads settings through IniXml and
 * opens a JDBC connection into the static conn that every open window shares. It then reads the
 * tchk and ttrgovin settings that decide whether an invoice is written, and lays out the fields.
 * Pressing Ok runs ctrl_all, which checks the codes against the database and fills the name and
 * tax fields, and then insert_tk, which advances the tbroj counters and inserts the rows in one
 * transaction. main_1 shows the window and closes conn when the last window it counted is closed.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.button.kasa.kasa_button;
import hr.obradex.mpvp.mp29p03.Mp29p03_10;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp29p01_1 extends MyJFrame implements ActionListener{
  // path for external files
  public  String  w_prghelp    = "Mp29p01_1";
  public  String helpDirectory = "";          // path for help files
  public  String databaseDirectory = "";      // path for database
  public  String sNameOfPdf = "";             // name of current pdf file
  public  String acrobatpath = "";            // path for acrobat reader
  public  String pdfDirectory = "";           // path for pdf's

  // database connection settings
  public  String dbDriver = "";               // database driver name
  public  String dbUrl = "";                  // URL for database
  public  String dbUser = "";                 // - " -
  public  String dbPassword = "";             // - " -
  /**
   * Static, so every instance works through the one connection most recently opened by a
   * constructor.
   */
  public  static Connection conn;             // - connection
  private static int otvoreni_prozori = 0;    // open entry windows sharing conn

  /**
   * Joined with pdfDirectory into sNameOfPdf by the constructor.
   */
  public  String  naziv_cjenika = "Rek_ulaza";   // default name of pdf

  /**
   * Pattern for w_datum. dodaj_tk parses the field's text with it again, so the display and the
   * save must use the same pattern.
   */
  public  String dateFormat = "dd/MM/yyyy";

  public  JFrame frame;
  /**
   * The p_ fields hold the seven context arguments args[0] to args[6]. p_poduzece, p_trgovina and
   * p_godina are parsed as integer keys in the queries, so they must hold digits. The other four
   * are only passed on to Mp29p03_10.
   */
  public  String p_poduzece     = "0";
  public  String p_nivo         = "0";
  public  String p_skladiste    = "0";
  public  String p_trgovina     = "0";
  public  String p_godina       = "0";
  public  String p_status       = "0";
  public  String p_operater     = "";
// Parameteri za prenos
  public  String   w_filter         = "";
// Eventualne poruke
  protected JLabel poruka;
  public    String werrmsg = "";

  public JFormattedTextField w_redbr;
  public JFormattedTextField w_datum;
  public JFormattedTextField w_sifkasa;
  public JFormattedTextField w_sifplac;
  public JFormattedTextField w_pdv_0;
  public JFormattedTextField w_pdv_22;
  public JFormattedTextField w_iznos;
  public JFormattedTextField w_brupl;
  public JFormattedTextField w_kasaz;

  /**
   * Invoice number read from the sifdok 600 tbroj counter by citaj_broj. It becomes both redbri
   * and brofak of the tira row and the ira value of the trgok row.
   */
  public  int    insert_redbri      = 0;
  /**
   * Set by read_chk from column 5 of the first matching tchk row. An invoice is written only when
   * this is 1 and w_ira is positive.
   */
  public  int    w_dali_ira         = 0;
  /**
   * The ira column of this store's ttrgovin row, or 0 when there is none. It is also written as
   * the oj of the tira row.
   */
  public  int    w_ira              = 0;

  public    Tkase_Combo    Ckase;
  public    Tvrplac_Combo  Cvrplac;
  /**
   * Record number read from the sifdok 550 counter by citaj_broj_tk and written as redbr of the
   * trgok row.
   */
  public    int    insert_brojtk      = 0;
  /**
   * These four fields are filled by ctrl_all and read by dodaj_tk and dodaj_glavu_fakture, so a
   * save depends on a ctrl_all run that has just succeeded.
   */
  public    String w_sifpor          = "";
  public    String w_nazkasa         = "";
  public    String w_nazplac         = "";
  public    String w_pdvbroj         = "";

  /**
   * args must hold at least seven entries. args[0] and args[3] are also passed straight to the
   * combos.
   */
  public Mp29p01_1(String[] args) {
      super.setTitle("Unos dnevnog prometa u knjigu popisa");
      p_poduzece      = args[0];
      p_nivo          = args[1];
      p_skladiste     = args[2];
      p_trgovina      = args[3];
      p_godina        = args[4];
      p_status        = args[5];
      p_operater      = args[6];

      // If loading the settings fails, the trace is printed and the lookups below use their
      // defaults. dbDriver then becomes N/A, so the connection attempt fails too.
      try {
             IniXml.IniXml();
      }
      catch (Exception ep) {
             ep.printStackTrace();
      }
      this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      this.dbUser = IniXml.opcije.get("dbUser", "N/A");
      this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      this.sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

     // connect to database
     try {
         String databaseDriverName = this.dbDriver;
          Class.forName(databaseDriverName).newInstance();
          conn = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
       }
       catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }

      // Both reads run only here, so whether this window's saves write an invoice is fixed for the
      // window's lifetime.
      read_chk();
      read_ttrgovin();

      // None of these patterns groups digits, so a code field's text is plain digits that
      // Integer.parseInt in ctrl_all and dodaj_tk can read. Adding a grouping separator would make
      // those parses throw.
      DecimalFormat f_redbr       = new DecimalFormat("#####0");
      DecimalFormat f_sifra       = new DecimalFormat("###0");
      DecimalFormat f_kune        = new DecimalFormat("######0.00");
      w_redbr       = new JFormattedTextField(f_redbr);
      w_datum       = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
      w_sifkasa     = new JFormattedTextField(f_sifra);
      w_sifplac     = new JFormattedTextField(f_sifra);
      w_pdv_0       = new JFormattedTextField(f_kune);
      w_pdv_22      = new JFormattedTextField(f_kune);
      w_iznos       = new JFormattedTextField(f_kune);
      w_brupl       = new JFormattedTextField(f_sifra);


      // The form starts on the current date with every number at 0. The Ok handler repeats the
      // same reset after a save.
      Calendar calendar = Calendar.getInstance();
      w_datum.setValue(calendar.getTime());
      w_redbr.setValue(new Integer(0));
      w_sifkasa.setValue(new Integer(0));
      w_sifplac.setValue(new Integer(0));
      w_pdv_0.setValue(new Double(0));
      w_pdv_22.setValue(new Double(0));
      w_iznos.setValue(new Double(0));
      w_brupl.setValue(new Integer(0));

      // Ckase receives both the company and the store from args, while Cvrplac receives only the
      // company. Each also receives the code field placed beside it.
      Ckase    = new Tkase_Combo(w_sifkasa,15,args[0],args[3]);
      Cvrplac  = new Tvrplac_Combo(w_sifplac,15,args[0]);

      JLabel w_redbrLabel      = new JLabel(Fun.Convert("Redni broj "));
      JLabel w_datumLabel      = new JLabel(Fun.Convert("Promet za dan  "));
      JLabel w_sifkasaLabel    = new JLabel(Fun.Convert("[ifra kase     "));
      JLabel w_sifplacLabel    = new JLabel(Fun.Convert("[ifra pla}anja "));
      JLabel w_pdv_0Label      = new JLabel(Fun.Convert("PDV  0% "));
      JLabel w_pdv_22Label     = new JLabel(Fun.Convert("PDV 22% "));
      JLabel w_iznosLabel      = new JLabel(Fun.Convert("Z obra~un kase "));
      JLabel w_bruplLabel      = new JLabel(Fun.Convert("Broj uplatnice "));
      w_redbrLabel.setLabelFor(w_redbr);
      w_datumLabel.setLabelFor(w_datum);
      w_sifkasaLabel.setLabelFor(w_sifkasa);
      w_sifplacLabel.setLabelFor(w_sifplac);
      w_pdv_0Label.setLabelFor(w_pdv_0);
      w_pdv_22Label.setLabelFor(w_pdv_22);
      w_iznosLabel.setLabelFor(w_iznos);
      w_bruplLabel.setLabelFor(w_brupl);

      w_redbr.setToolTipText(Fun.Convert("Redni broj u knjizi popisa"));
      w_datum.setToolTipText(Fun.Convert("Datum kada je napravljen promet "));
      w_sifkasa.setToolTipText(Fun.Convert("[ifra kase na kojoj je promet napravljen"));
      w_sifplac.setToolTipText(Fun.Convert("Vrsta pla}anja s kojom je napla}eno"));
      w_pdv_0.setToolTipText(Fun.Convert("Promet na koji je naplacen porez od 0%"));
      w_pdv_22.setToolTipText(Fun.Convert("Promet na koji je naplacen porez od 22%"));
      w_iznos.setToolTipText(Fun.Convert("Ukupni promet"));
      w_brupl.setToolTipText(Fun.Convert("Broj uplatnice kojom je novac deponiran u blagajnu"));

      w_redbr.setColumns(6);
      w_datum.setColumns(6);
      w_sifkasa.setColumns(6);
      w_sifplac.setColumns(6);
      w_pdv_0.setColumns(10);
      w_pdv_22.setColumns(10);
      w_iznos.setColumns(10);
      w_brupl.setColumns(6);

      // w_kasaz reuses the six-digit pattern of w_redbr, and dodaj_tk stores its value as kasaz.
      w_kasaz    = new JFormattedTextField(f_redbr);
      w_kasaz.setValue(new Integer(0));
      JLabel   l_kasaz    = new JLabel(Fun.Convert("Broj Z-a na kasi"));
      w_kasaz.setToolTipText(Fun.Convert("Broj Z-a na kasi"));
      w_kasaz.setColumns(6);

      // The field only ever shows 0. dodaj_tk writes insert_brojtk from the counter instead.
      w_redbr.setEditable(false);
      w_datum.requestFocus();

      // Message line for ctrl_all and the counter readers. The blank text gives it width before
      // the first message.
      poruka  = new JLabel("                                      ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      JPanel p           = new JPanel();
      JButton   wok      = new JButton("Ok");
      JButton   wcancel  = new JButton(Fun.Convert("Clear"));
      JButton   whelp    = new JButton(Fun.Convert("Pomo}"));
         wok.setMnemonic(KeyEvent.VK_O);
              wcancel.setMnemonic(KeyEvent.VK_O);
            whelp.setMnemonic(KeyEvent.VK_H);

       JButton   JB_kasa   = new kasa_button();
       JB_kasa.setBorderPainted(false);
       JB_kasa.setMnemonic(KeyEvent.VK_T);
       JB_kasa.setToolTipText(Fun.Convert("Pokupi promet sa blagajne !"));
       // Opens the Mp29p03_10 window with this window's seven context values. The other six of the
       // 13 entries stay as empty strings.
       JB_kasa.addActionListener(
    new ActionListener(){
        public void actionPerformed(ActionEvent event)
			{
  String par[] = {"","","","","","","","","","","","",""};
  par[0] = p_poduzece;
  par[1] = p_nivo;
  par[2] = p_skladiste;
  par[3] = p_trgovina;
  par[4] = p_godina;
  par[5] = p_status;
  par[6] = p_operater;
  try {
     Mp29p03_10   okvir   = new Mp29p03_10(par);
     okvir.main(par);
     }
   catch (Exception e) {
     e.printStackTrace();
     }
        }
   }
);


            wok.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 // Nothing is saved unless ctrl_all passes, and ctrl_all also loads the names and
                 // tax data that insert_tk writes. The return value of insert_tk is not checked:
                 // on failure it has already rolled back and shown a dialog, and the form below is
                 // reset in both cases.
                 if (ctrl_all())
                   {
                       insert_tk();
                       Mp29p01.pomrefresh();
                      Calendar calendar = Calendar.getInstance();
                      w_datum.setValue(calendar.getTime());
                      w_redbr.setValue(new Integer(0));
                      w_sifkasa.setValue(new Integer(0));
                      w_sifplac.setValue(new Integer(0));
                      w_pdv_0.setValue(new Double(0));
                      w_pdv_22.setValue(new Double(0));
                      w_iznos.setValue(new Double(0));
                      w_brupl.setValue(new Integer(0));
                      }
             }
            });

         wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
             }
         });

            whelp.addActionListener(new ActionListener() {
                  public void actionPerformed( ActionEvent event )
                         {
        String ppp[] = {""};
        // With helpDirectory read as N/A, the path becomes N/A/Mp29p01_1.pdf, which Fun.run
        // receives as a one-element array.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try { Fun.run(ppp); }
        catch( Exception e ) {
                e.printStackTrace();}
                        }
            } );

      p.add(wok);
      p.add(whelp);

      BoxLayout leftBox1   = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);


      JPanel textControlsPane = new JPanel();

      // Each constraint refers to a component by the key it is added under below, so renaming a
      // key means changing it in both places. Every value field lines its left edge up with
      // w_datum.left, which sits 20 pixels right of its label. Each label row starts 15 pixels
      // below the bottom of the label above it.
      String[] constraints = {
                "w_redbrLabel.top=form.top+20",
                "w_redbrLabel.left=form.left+20",
                "w_redbr.top=w_redbrLabel.top",
                "w_redbr.left=w_datum.left",
                "w_datumLabel.top=w_redbrLabel.bottom+15",
                "w_datumLabel.left=form.left+20",
                "w_datum.top=w_datumLabel.top",
                "w_datum.left=w_datumLabel.right+20",
                "w_sifkasaLabel.top=w_datumLabel.bottom+15",
                "w_sifkasaLabel.left=form.left+20",
                "w_sifkasa.top=w_sifkasaLabel.top",
                "w_sifkasa.left=w_datum.left",
                "Ckase.top=w_sifkasaLabel.top",
                "Ckase.left=w_sifkasa.right+20",
                "Ckase.right=form.right-20",
                "w_sifplacLabel.top=w_sifkasaLabel.bottom+15",
                "w_sifplacLabel.left=form.left+20",
                "w_sifplac.top=w_sifplacLabel.top",
                "w_sifplac.left=w_datum.left",
                "Cvrplac.top=w_sifplacLabel.top",
                "Cvrplac.left=w_sifplac.right+20",
                "Cvrplac.right=form.right-20",
                "w_iznosLabel.top=w_sifplacLabel.bottom+15",
                "w_iznosLabel.left=form.left+20",
                "w_iznos.top=w_iznosLabel.top",
                "w_iznos.left=w_datum.left",
                "w_bruplLabel.top=w_iznosLabel.bottom+15",
                "w_bruplLabel.left=form.left+20",
                "w_brupl.top=w_bruplLabel.top",
                "w_brupl.left=w_datum.left",
                "l_kasaz.top=w_bruplLabel.bottom+15",
                "l_kasaz.left=form.left+20",
                "w_kasaz.top=l_kasaz.top",
                "w_kasaz.left=w_datum.left",
                "poruka.bottom=wok.top-4",
                "poruka.left=form.left+5",
                "poruka.right=form.right-5",
                "wok.bottom=form.bottom-8",
                "wok.left=form.left+100",
                "wcancel.bottom=form.bottom-8",
                "wcancel.left=wok.right+20",
                "whelp.bottom=wok.bottom",
                "whelp.top=wok.top",
                "whelp.left=wcancel.right+20",
                "JB_kasa.bottom=wok.bottom",
                "JB_kasa.left=whelp.right+20"};

       XmFormLayout mfm = new XmFormLayout(constraints);
       mfm.setDebug(false);  // Set to true for debugging.

       textControlsPane.setLayout(mfm);

       textControlsPane.setPreferredSize(new Dimension(300, 300));
      textControlsPane.add("w_redbrLabel", w_redbrLabel);
      textControlsPane.add("w_redbr", w_redbr);
      textControlsPane.add("w_datumLabel", w_datumLabel);
      textControlsPane.add("w_datum", w_datum);
      textControlsPane.add("w_sifkasaLabel", w_sifkasaLabel);
      textControlsPane.add("w_sifkasa", w_sifkasa);
      textControlsPane.add("Ckase", Ckase);
      textControlsPane.add("w_sifplacLabel", w_sifplacLabel);
      textControlsPane.add("w_sifplac", w_sifplac);
      textControlsPane.add("Cvrplac", Cvrplac);
      textControlsPane.add("w_iznosLabel", w_iznosLabel);
      textControlsPane.add("w_iznos", w_iznos);
      textControlsPane.add("w_bruplLabel", w_bruplLabel);
      textControlsPane.add("w_brupl", w_brupl);
      textControlsPane.add("l_kasaz", l_kasaz);
      textControlsPane.add("w_kasaz", w_kasaz);
      textControlsPane.add("poruka", poruka);
      textControlsPane.add("wok", wok);
      textControlsPane.add("wcancel", wcancel);
      textControlsPane.add("whelp", whelp);
      textControlsPane.add("JB_kasa", JB_kasa);


       setContentPane(textControlsPane);


}

  /**
   * Required by ActionListener. Each button built in the constructor has its own anonymous
   * listener, and none of them routes here.
   */
  public void actionPerformed(ActionEvent e) {
  }

//-----------------------------------------
//-----------------------------------------

private boolean read_ttrgovin () {
  // Reads the ira column of the ttrgovin row for this company and store. If there is no row, w_ira
  // becomes 0. If an exception is thrown, the earlier w_ira is kept and false is returned, which
  // the constructor ignores.
  try {
        String sql = "select * from ttrgovin "
        +    "where  poduzece    = ?"
        +    " and siftrg  = ?"
        ;
  PreparedStatement stmt_read = conn.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
  stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next())
       {
         w_ira = rs.getInt("ira");
       }
     else
        w_ira = 0;

   stmt_read.close();

    } catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
    }
  return true;
}

//---------------------------------------------
//---------------------------------------------

private boolean ctrl_all() {

  // Checks run in a fixed order and stop at the first failure, which puts focus on the offending
  // field and shows its message. A code of 0 means nothing was chosen. An exception inside a
  // lookup, such as a non-numeric code, is only printed: checking continues and the name field
  // keeps its earlier value.
  if (w_sifkasa.getText().trim().compareTo("0") == 0)
       {
         w_sifkasa.requestFocus();
         poruka.setText(Fun.Convert("Unos kase je obavezan ne mo`e biti 0"));
         return false;
       }
     else {
        // Confirms the register exists for this company and store, and keeps its trimmed name in
        // w_nazkasa for the invoice description.
        try {
               String sql = "select * from tkase "
                +    "                 where  poduzece = ?"
                +    "                 and  siftrg   = ?"
                +    "                 and  sifkasa  = ?"
                 ;
         PreparedStatement stmt_read = conn.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
         stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())
              {
               w_nazkasa = rs.getString("naziv_kase").trim();
              }
            else {
               rs.close();
               stmt_read.close();
               w_sifkasa.requestFocus();
               poruka.setText(Fun.Convert("Kasa ne postoji !!!"));
               return false;
               }

             rs.close();
             stmt_read.close();

           } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
           }
          }


         // The lowest sifpor among the company's tporez rows becomes the tax code of the invoice
         // header.
         try {
               String sql = "select min(sifpor) from tporez "
                +    "                 where  poduzece = ?"
                 ;
         PreparedStatement stmt_read = conn.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())
              {
               w_sifpor = rs.getString(1).trim();
              }
            else {
               rs.close();
               stmt_read.close();
               poruka.setText(Fun.Convert("Nema poreza !!!"));
               return false;

               }

             rs.close();
             stmt_read.close();

           } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
           }

  if (w_sifplac.getText().trim().compareTo("0") == 0)
       {
         w_sifplac.requestFocus();
         poruka.setText(Fun.Convert("Unos vrste pla}anja je obavezan ne mo`e biti 0"));
         return false;
       }
     else {
         // Looks up the payment type for the company. Its trimmed name goes to w_nazplac, which is
         // written to trgok's brdost and to the invoice description.
         try {
         String sql = "select * from tvrplac "
         +    "          where  sifplac  = ?"
         +    "   and poduzece = ?"
         ;
   PreparedStatement stmt_read = conn.prepareStatement(sql);
   stmt_read.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
   stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
        {
         w_nazplac = rs.getString("nazplac").trim();
        }
      else {
         rs.close();
         stmt_read.close();
         w_sifplac.requestFocus();
         poruka.setText(Fun.Convert("Vrsta pla]anja ne postoji !!!"));
         return false;
         }

       rs.close();
       stmt_read.close();

     } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
   }


// Both parameters are the company number, so the company itself is looked up as a tpartner row.
// Its pdvbroj becomes the maticni of the invoice header.
try {
         String sql = " select * from tpartner "
         +    "  where sifpart  = ?"
         +    "   and poduzece = ?"
          ;
   PreparedStatement stmt_read = conn.prepareStatement(sql);
   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
   stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));

      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
        {
          w_pdvbroj = rs.getString("pdvbroj").trim();
          }

        else {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Partner ne postoji - prijavi partnera "+p_poduzece.trim()+" ! "));
         rs.close();
         stmt_read.close();
         return false;
        }

     rs.close();
     stmt_read.close();

  } catch(Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
  }


// When either tax split is nonzero, their sum, rounded half-up to two decimals, must equal the
// total exactly. Rounding through BigDecimal absorbs double error: 0.1 plus 0.2, which is
// 0.30000000000000004 as doubles, becomes 0.3. When both splits are 0 the check is skipped and any
// total passes.
double pom1 = 0;
double pom2 = 0;
double pom3 = 0;
double pom4 = 0;
BigDecimal a1=new BigDecimal(0);
BigDecimal b1=new BigDecimal(0);
pom1 = MyDouble.parseDouble(w_pdv_0.getText());
pom2 = MyDouble.parseDouble(w_pdv_22.getText());
pom3 = MyDouble.parseDouble(w_iznos.getText());
pom4 = pom1 + pom2;
a1=new BigDecimal(pom4);
b1=a1.setScale(2,BigDecimal.ROUND_HALF_UP);
pom4 = b1.doubleValue();
      if ( (pom1 != 0 || pom2 != 0) &&  (pom3 != pom4))
         {
           w_iznos.requestFocus();
           poruka.setText(Fun.Convert("Suma oporezovanoga mora davati ukupno !!!"));
           return false;
         }
    // Clearing the message on success removes any earlier error, since the Ok handler never blanks
    // poruka itself.
    poruka.setText("                             ");
return true;
}

//-----------------------------------------
//-----------------------------------------

private boolean insert_tk() {

// The whole save runs in one transaction. Counter 550 is read and advanced first, then the invoice
// counter and header follow when enabled. The trgok row comes last because it stores
// insert_redbri. The invoice methods throw instead of returning false, so their return values need
// no check here.
try {
   conn.setAutoCommit(false);
    if (! citaj_broj_tk())
      {
         throw new Exception (" Greska  !!");
      }
    if (! update_broj_tk())
      {
       throw new Exception (" Greska  !!");
      }
    // Both values are read only by the constructor, so within one window this branch is taken for
    // every save or for none.
    if (w_dali_ira == 1 && w_ira > 0)
      {
        citaj_broj();
        update_broj();
        dodaj_glavu_fakture();
      }
    if (! dodaj_tk())
      {
       throw new Exception (" Greska  !!");
      }
   conn.commit();

   }

 catch(Exception sqle) {
{
    // Any failure rolls back both counter updates and the inserts, then restores auto-commit. The
    // dialog shows the exception's message, which for the boolean steps is the generic text thrown
    // above.
    try {
        conn.rollback();
        conn.setAutoCommit(true);
        System.out.println("rollback");
         Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }
   catch (Exception e) {}
}

    return false;
   }

// The failure path restores auto-commit after its rollback; this does the same after a successful
// commit.
try {
   conn.setAutoCommit(true);
   }
 catch(Exception sqle) { }

return true;
}

//---------------------------------------------
//---------------------------------------------

private boolean dodaj_tk() {
  try {
  // The register code fills dobavljac, the payment code fills bropri and the payment name fills
  // brdost. mpvribez is 0, vpor gets the 0% split, mpvrije the 22% split and zobrac the total. zo
  // is fixed at 2 and status at 0.
  PreparedStatement stmt = conn.prepareStatement("insert into trgok( poduzece"
  +"  ,  godina"
  +"  ,  siftrg"
  +"  ,  redbr"
  +"  ,  datknjiz"
  +"  ,  dobavljac"
  +"  ,  bropri"
  +"  ,  brdost"
  +"  ,  mpvribez"
  +"  ,  vpor"
  +"  ,  mpvrije"
  +"  ,  zobrac"
  +"  ,  zo"
  +"  ,  status"
  +"  ,  brupl"
  +"  ,  ira"
  +"  ,  kasaz"
  +"   ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
  +")");

       stmt.setInt(1,Integer.parseInt(p_poduzece));
       stmt.setInt(2,Integer.parseInt(p_godina));
       stmt.setInt(3,Integer.parseInt(p_trgovina));
       stmt.setInt(4,insert_brojtk);
       // If the text does not parse with dateFormat, the error is only printed and parameter 5 is
       // left unset.
       try
  {
         String ddd = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(this.dateFormat).parse(w_datum.getText()));
         // The text is parsed with the dateFormat setting and rewritten as dd/MM/yyyy, so the
         // fixed positions below find day, month and four-digit year.
         String dday = ddd.substring(0, 2);
         String dmonth = ddd.substring(3, 5);
         String dyear = ddd.substring(6);
         // Date.valueOf expects year-month-day separated by hyphens, so the dd/MM/yyyy pieces are
         // put back together in that order.
         String novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate(5,Date.valueOf(novi_datum));
         }
       catch (Exception sqlf)  {
                       System.out.println(sqlf);
       }

       stmt.setInt(6,Integer.parseInt(w_sifkasa.getText()));
       stmt.setInt(7,Integer.parseInt(w_sifplac.getText()));
       stmt.setString(8,w_nazplac);
       stmt.setDouble(9,0);

       stmt.setDouble(10, MyDouble.parseDouble(w_pdv_0.getText()));
       stmt.setDouble(11, MyDouble.parseDouble(w_pdv_22.getText()));
       stmt.setDouble(12, MyDouble.parseDouble(w_iznos.getText()));
       stmt.setInt(13,2);
       stmt.setInt(14,0);
       stmt.setInt(15,Integer.parseInt(w_brupl.getText()));
       // This stores the current insert_redbri. In insert_tk, dodaj_tk runs after citaj_broj, so
       // the value is the invoice created in the same save, or 0 when none is created.
       stmt.setInt(16,insert_redbri);
       stmt.setInt(17,Integer.parseInt(w_kasaz.getText()));
       stmt.executeUpdate();
    stmt.close();

  }
     catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return false;
  }
  return true;
}

//---------------------------------------------
//---------------------------------------------

private boolean citaj_broj_tk() {
  // Reads the counter row with sifdok 550 for this company, year and store. Its current value
  // becomes the record number itself, and update_broj_tk stores the next value.
  try {
        String sql = "select broj "
        +    "          from  tbroj "
        +    "       where poduzece  = ?"
        +    "   and godina    = ?"
        +    "   and oj        = ?"
        +    "   and sifdok    =  550 " ;
  PreparedStatement stmt_read = conn.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
  stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
  stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next())
       {
          // broj is read as a string and parsed, so a non-numeric value throws and the method
          // returns false.
          insert_brojtk = Integer.parseInt(rs.getString(1));
       }
     else
       {
        // When the counter row is missing, a message is shown and the method returns false, so
        // insert_tk rolls the save back.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
       }
    rs.close();
    stmt_read.close();

    } catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
    }
  return true;
}

//---------------------------------------------
//---------------------------------------------

private boolean update_broj_tk() {
  try {
  // If broj was 41, the trgok row gets redbr 41 and the counter becomes 42. A rollback in
  // insert_tk returns the counter to 41.
  PreparedStatement stmt = conn.prepareStatement("update tbroj "
  +"        set broj = ? "
  +"     where poduzece  = ?"
  +"   and godina    = ?"
  +"   and oj        = ?"
  +"   and sifdok    =  550 " ) ;

//-------- UPDATE  ----------
         stmt.setInt(1,insert_brojtk+1);
         stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
         stmt.setInt(3,Integer.parseInt(p_godina.trim()));
         stmt.setInt(4,Integer.parseInt(p_trgovina.trim()));
         stmt.executeUpdate();

  }
     catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return false;
  }
  return true;
}

//---------------------------------------------
//---------------------------------------------

private boolean citaj_broj() throws Exception {
  // Same pattern for sifdok 600, except the keys are oj before godina and are bound in that order.
  // A missing row sets its own message and throws. The catch below replaces that exception with
  // one carrying the generic read message, which is the text insert_tk's dialog shows.
  try {
        String sql = "select broj "
        +    "          from  tbroj "
        +    "       where poduzece  = ?"
        +    "   and oj        = ?"
        +    "   and godina    = ?"
        +    "   and sifdok    =  600 " ;
  PreparedStatement stmt_read = conn.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
  stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
  stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next())
       {
        insert_redbri = rs.getInt(1);
       }
     else
       {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
           throw new Exception (Fun.Convert("(600) !"));
       }
    rs.close();
    stmt_read.close();
    return true;

    } catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
    }
}

//---------------------------------------------
//---------------------------------------------

private boolean update_broj() throws Exception {
  try {
  // Stores insert_redbri+1, so the invoice just numbered keeps insert_redbri. An error is rethrown
  // with the driver's message appended.
  PreparedStatement stmt = conn.prepareStatement("update tbroj "
  +"        set broj = ? "
  +"     where poduzece  = ?"
  +"   and oj        = ?"
  +"   and godina    = ?"
  +"   and sifdok    =  600 " ) ;

//-------- UPDATE  ----------
         stmt.setInt(1,insert_redbri+1);
         stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
         stmt.setInt(3,Integer.parseInt(p_trgovina.trim()));
         stmt.setInt(4,Integer.parseInt(p_godina.trim()));
         stmt.executeUpdate();

  }
     catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage()));
  }
  return true;
}

//---------------------------------------------
//---------------------------------------------
private boolean dodaj_glavu_fakture() throws Exception {
  // Writes the invoice header: oj is w_ira, redbri and brofak are both insert_redbri, and sifpart
  // is the company number. maticni is its pdvbroj from ctrl_all, iznos the total and nulaosn the
  // 0% split. Both dates come from the committed value of w_datum, whereas dodaj_tk parses the
  // displayed text.
  try {
   PreparedStatement stmt = conn.prepareStatement    ("insert into tira ("
  +"  poduzece"
  +"  ,  oj"
  +"              "
  +"  ,  godina"
  +"  ,  redbri"
  +"  ,  brofak"
  +"  ,  datfak"
  +"  ,  datdvo"
  +"  ,  sifpart"
  +"  ,  maticni"
  +"  ,  sifpor"
  +"  ,  iznos"
  +"  ,  neoporez"
  +"  ,  neizvoz"
  +"  ,  neostalo"
  +"  ,  cl15osnov"
  +"  ,  cl15porez"
  +"  ,  kposnov"
  +"  ,  kpporez"
  +"  ,  rjeseno"
  +"  ,  autom"
  +"  ,  broobr"
  +"  ,  opisfak"
  +"  ,  automsk"
  +"  ,  nulaosn"
  +"   )  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
 +")");
       stmt.setInt(1,Integer.parseInt(p_poduzece));
       stmt.setInt(2,w_ira);
       stmt.setInt(3,Integer.parseInt(p_godina));
       stmt.setInt(4,insert_redbri);
       stmt.setInt(5,insert_redbri);

       stmt.setDate(6, new java.sql.Date(((java.util.Date) this.w_datum.getValue()).getTime()));
       stmt.setDate(7, new java.sql.Date(((java.util.Date) this.w_datum.getValue()).getTime()));
       stmt.setInt(8,Integer.parseInt(p_poduzece));
       stmt.setString(9,w_pdvbroj);
       stmt.setInt(10,Integer.parseInt(w_sifpor));
       stmt.setDouble(11, MyDouble.parseDouble(w_iznos.getText()));
       stmt.setDouble(12, MyDouble.parseDouble("0"));
       stmt.setDouble(13, MyDouble.parseDouble("0"));
       stmt.setDouble(14, MyDouble.parseDouble("0"));


    double w_mpcije = 0;
    double c_pom    = 0;
    double w_pdv    = 0;
    double w_pstp   = 0;
BigDecimal a1=new BigDecimal(0);
BigDecimal b1=new BigDecimal(0);


    // Tax is taken out of a gross amount at a fixed 22%, so the tax share of the price is
    // 22*100/122, about 18.0328%. For a 22% split of 122.00 the tax is 22.00 and the base 100.00.
    // For 100.00 the tax rounds to 18.03 and the base to 81.97, each rounded half-up on its own.
    w_mpcije = MyDouble.parseDouble(w_pdv_22.getText());
    w_pdv    = 22;
    w_pstp   = (w_pdv*100)/(100+w_pdv);     // postotak poreza u cijeni
    c_pom    = (w_mpcije*w_pstp)/100;         // iznos poreza u cijeni

// ----------------------------------------------------
// OSNOVICA
// ----------------------------------------------------
    double pom44 = w_mpcije-c_pom;
        a1=new BigDecimal(pom44);
        b1=a1.setScale(2,BigDecimal.ROUND_HALF_UP);
        pom44 = b1.doubleValue();

        stmt.setDouble(15, pom44);
// ----------------------------------------------------
// IZNOS POREZA
// ----------------------------------------------------
        pom44 = c_pom;
        a1=new BigDecimal(pom44);
        b1=a1.setScale(2,BigDecimal.ROUND_HALF_UP);
        pom44 = b1.doubleValue();
       stmt.setDouble(16, pom44);

       stmt.setDouble(17, MyDouble.parseDouble("0"));
       stmt.setDouble(18, MyDouble.parseDouble("0"));
       stmt.setInt(19,0);  // rjeseno
       stmt.setInt(20,0);  // autom
       stmt.setInt(21,0);
       // The description joins the register code and name, the payment code and name, and the slip
       // number. For codes 3 and 1 with slip 17, it reads 3, the register name, then 1, the
       // payment name, then uplatnica - 17, with the parts separated by slashes.
       stmt.setString(22,w_sifkasa.getText().trim()+" - "+w_nazkasa+" / "+w_sifplac.getText().trim()+" - "+w_nazplac+" / "+" uplatnica - "+w_brupl.getText());
       stmt.setInt(23,0);
       stmt.setDouble(24, MyDouble.parseDouble(w_pdv_0.getText()));
       stmt.executeUpdate();
     stmt.close();

  }
     catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
  }
 return true;
}

//-----------------------------------------
//-----------------------------------------

private boolean read_chk() {
  // Only the first tchk row for the company and program Mp29p01 is used, ordered by its first
  // three columns, and its fifth column is parsed into w_dali_ira. If there is no row, w_dali_ira
  // stays 0. Errors are printed and the method still returns true.
  try {
        String sql = "select * from tchk "
        +    "where  poduzece     = ?"
        +    " and program  = 'Mp29p01' "
        +    " order by 1,2,3 "
       ;
  PreparedStatement stmt_read = conn.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next())
       {
          w_dali_ira = Integer.parseInt(rs.getString(5));
       }
    rs.close();
    stmt_read.close();

    } catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
  return true;
}

//---------------------------------------------
//---------------------------------------------
public void main_1(String args[]) {
      // These p_ fields belong to the instance running main_1, not to the new frame, which takes
      // args through its own constructor.
      p_poduzece     = args[0];
      p_nivo         = args[1];
      p_skladiste    = args[2];
      p_trgovina     = args[3];
      p_godina       = args[4];
      p_status       = args[5];
      p_operater     = args[6];

      frame   = new Mp29p01_1(args);
      // Only frames opened through main_1 are counted, and windowClosing decrements the count.
      // conn is therefore closed when the last such frame closes.
      otvoreni_prozori++;
      frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
             // On close, the parent is refreshed. The shared static connection is closed only when
             // the last open window closes.
             Mp29p01.pomrefresh();

             try {
                    if (--otvoreni_prozori == 0)
                        conn.close();
             }
             catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
             }
          }
       });

       frame.setSize(500, 350);
       Fun.center(frame);
       frame.setVisible(true);
}
//-------------------------------------
//-------------------------------------
 public static void main(String args[])  {
      // The instance built here is never shown, because main_1 builds and shows a second one. The
      // constructor therefore runs twice, and conn keeps the connection opened by the second run.
      Mp29p01_1 m = new Mp29p01_1(args);
     m.main_1(args);
    }

   }
