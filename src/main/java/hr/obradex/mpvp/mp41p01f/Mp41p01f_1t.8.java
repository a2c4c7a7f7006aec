package hr.obradex.mpvp.mp41p01f;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Mp41p01f_1t extends MyJFrame implements ActionListener
{
  public String w_prghelp  = "Mp41p01f_1t";

  public Connection con;
  public int wbrojac = 0;
  protected JLabel poruka;
  public static int f_fiskalizacija = 0;
  public  String w_poduzece = "0";
  public  String w_nivo = "0";
  public  String w_skladiste = "0";
  public  String w_trgovina = "0";
  public  String w_godina = "0";
  public  String w_status = "0";
  public  String w_operater="";
  private JTable jt;
  /** GLAVA IZDATNICE */
  public JFormattedTextField w_brojizd,w_datizd,w_sifpart,w_sifskla,w_rabgla,w_sifprom,
      w_siftrg,w_obracpp,w_dvo,w_nacin_otp;
  public JTextArea w_komentar;
  public JFormattedTextField w_sysdat,w_sifval;
  /** pojedinacna stavka izdatnice */
  public JFormattedTextField w_redbr,w_artikal,w_sifart,w_jm,w_kolicina,
      w_cijena ,w_rabat;

  public static JLabel w_zki, w_jir ;

  public int insert_brojizd = 0;
  public String  tartikli_ambalaza = "";
  public double  tartikli_pet = 0;
  public String  w_vlapart ;

  public String ddd, dday, dmonth, dyear, novi_datum ;
 /** dugmici */
  public JButton wfiskal = null;
  public JButton ispravi_glavu = null;
  public static double zap_cijena1 = 0;
  public static int    zap_primka = 0;
  public static int    zap_stavka = 0;
  public static int    w_fiskal_trans = 0;
  public static int    w_broj_stavke = 0;
  public static int    w_ispravak = 0;

  public String kalk_sifart = "";
  public String kalk_bropri = "";
  public String kalk_brstapri = "";
  public String kalk_datpri = "";


private boolean read_art_calc(final String s)
{
    /** iznadjem ulazne cijene artikla */
    System.out.println("Artikal artikal");
    try
    {
      String sql = "select t1.sifart ,    "
                 + "t1.nazart ,    "
                 + "t1.ambalaza,    "
                 + "t1.jmjere  ,    "
                 + "t1.pet       "
                 + "from tartikli t1    "
                 + "where          t1.sifart    = ?"
                 + " and     t1.poduzece  = " + w_poduzece ;
      System.out.println(sql);
      final PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      final ResultSet rs = stmt_read.executeQuery();
      // An unknown item code stops the lookup with a red message, and the price query is not run.
      if (!rs.next())
      {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
         stmt_read.close();
         return false;
      }

      tartikli_pet       = rs.getDouble("pet");
      tartikli_ambalaza  = rs.getString("ambalaza");

      stmt_read.close();

    } catch(Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());

      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));
      return(false);
    }
/** idem do cijene sa stanja */
  try  {

    // The price fields are reset first so a failed lookup never leaves the price of an earlier
    // item.
    zap_cijena1 = 0;
    zap_primka = 0;
    zap_stavka = 0;

    String sql = "select cijena1  ,       "
                 + "bropri   ,       "
                 + "datpri   ,        "
                  + "brstapri    "
                  + "from tcijene    "
                  + "where         sifart    = ?"
                  + " and    poduzece  = " + w_poduzece
                  + " and    siftrg    = ?" ;
      System.out.println(sql);
      final PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      // The price is looked up by the warehouse code in w_sifskla, matched against siftrg.
      stmt_read.setString(2, w_sifskla.getText());
      final ResultSet rs = stmt_read.executeQuery();
      // An item with no price row in tcijene is still accepted, with price, receipt and item
      // number all 0; only the kalk_ fields keep their old values.
      if (!rs.next())
      {
        zap_cijena1 = 0;
        zap_primka = 0;
        zap_stavka = 0;
      }
      else
      {
       kalk_sifart     = s.trim()  ;
       kalk_bropri     = rs.getString("bropri")  ;
       kalk_brstapri   = rs.getString("brstapri")  ;
       kalk_datpri     = rs.getString("datpri")  ;
       zap_cijena1      = rs.getDouble("cijena1");
       zap_primka       = rs.getInt("bropri") ;
       zap_stavka       = rs.getInt("brstapri");
     }

     stmt_read.close();
     return(true);
    } catch(Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());

      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));
      return(false);


   }
} /** //private boolean read_art_calc() */
private boolean citaj_stavku(final int p_bst)
{
    try
    {
        int i= 0;
        // Column 0 of the grid holds the item number, which becomes the key used to read the item
        // and later to delete it.
        i = Integer.parseInt(jt.getValueAt(p_bst,0).toString());
        w_broj_stavke = i;

        con = IniXml.getConnection();
        final String sql =
        "select       t1.poduzece ,  "
           + "t1.brojizd  ,  "
           + "t1.godizd   ,  "
           + "t1.brstaiz  ,  "
           + "t1.sifart   ,  "
           + "t1.datizl   ,  "
           + "t1.sifpart  ,  "
           + "t1.sifprom  ,  "
           + "t1.sifskla  ,  "
           + "t1.kolizl   ,  "
           + "t1.vpmarz   ,  "
           + "t2.vpcije   ,  "
           + "t1.vtroizvo ,  "
           + "t1.vporez1  ,  "
           + "t1.vporez2  ,  "
           + "t1.vporez3  ,  "
           + "t1.stopapos ,  "
           + "t1.stopafix ,  "
           + "t1.sifpor   ,  "
           + "t1.vrabat   ,  "
           + "t1.rabsta   ,  "
           + "t1.nazart   ,  "
           + "t1.jm       ,  "
           + "t1.broobr   ,  "
           + "t1.tip      ,  "
           + "t1.zapisnik ,  "
           + "t1.pet      ,  "
           + "t1.vrijeme   "
           + "from tizdsta_mp t1 , "
           + "tizdstad_mp t2  "
           + "where          t1.poduzece  = " + w_poduzece
           + " and     t1.sifskla   = ?"
           + " and     t1.godizd    = " + w_godina
           + " and     t1.brojizd   = " + insert_brojizd
           + " and     t1.brstaiz   = " + w_broj_stavke
           + " and     t1.poduzece  = t2.poduzece "
           + " and     t1.sifskla   = t2.sifskla  "
           + " and     t1.godizd    = t2.godizd   "
           + " and     t1.brojizd   = t2.brojizd  "
           + " and     t1.brstaiz   = t2.brstaiz  "
           ;

        Fun.MyDebug(sql);
        final PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_sifskla.getText().trim());
        final ResultSet rs = stmt_read.executeQuery();
        // Both the item row and its detail row must exist, because the query is an inner join on
        // the full key.
        if (!rs.next())
        {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
           rs.close();
           stmt_read.close();
           return false;
        }
            w_redbr.setValue(new Integer (w_broj_stavke));
            w_artikal.setText(new String (Fun.myGetString(rs,"sifart")));
            w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
            rastavi_nazart(Fun.myGetString(rs,"nazart"));
            w_jm.setText(new String( Fun.myGetString(rs,"jm")));
            w_kolicina.setValue(new Double(Fun.myGetDouble(rs,"kolizl")));
            // The price shown comes from the detail table (vpcije in t2), not from tizdsta_mp.
            w_cijena.setValue(new Double(Fun.myGetDouble(rs,"vpcije")));
            w_rabat.setValue(new Double(Fun.myGetDouble(rs,"rabsta")));
            rs.close();
            stmt_read.close();
           // Edit mode is set and the item code is locked, so only quantity, price and discount
           // can change for an existing item.
           w_ispravak = 1;
           w_artikal.setEditable(false);
           w_kolicina.requestFocus();
           return(true);
        } catch(Exception sqle)
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
          return(false);
        }
      }
/*******************************************************************/
    private boolean brisi_stavku()
    {
    try {
        final String sql =
        " select count(*) as brojac "
           + "  from tizdsta_mp   "
           + " where          poduzece  = " + w_poduzece
           + " and     sifskla   = ?"
           + " and     godizd    = " + w_godina
           + " and     brojizd   = " + insert_brojizd
           ;
           System.out.println(sql);
        final PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_sifskla.getText().trim());
        final ResultSet rs = stmt_read.executeQuery();
        int brsta = 0;
        // A count(*) query always returns one row, so this branch is not reached in practice; an
        // empty slip gives brojac 0 and goes on to the delete.
        if (!rs.next())
        {
           poruka.setForeground(Color.green.darker());
           poruka.setText("Nema stavaka za brisanje");
           stmt_read.close();
           return true;
        }
        brsta = Fun.myGetInt(rs,"brojac");
        // The last remaining item is never deleted; the user is told to set its quantity to 0
        // instead, so an issue slip always keeps at least one item.
        if (brsta == 1 )
        {
           poruka.setForeground(Color.green.darker());
           poruka.setText("Ne možete brisati zadnju stavku - stavite količinu na 0 !!!!! ");
           stmt_read.close();
           return true;
        }
            con = IniXml.getConnection();
            PreparedStatement stmt =  con.prepareStatement("delete from  tizdsta_mp  "
           + " where          poduzece  = " + w_poduzece
           + " and     sifskla   = ?"
           + " and     godizd    = " + w_godina
           + " and     brojizd   = " + insert_brojizd
           + " and     brstaiz   = ?");
            stmt.setString(1, w_sifskla.getText().trim());
            // The item number is taken from the w_redbr field as text, so the delete and both
            // renumbering passes act on the item currently shown in the form, not on a table
            // selection.
            stmt.setString(2, w_redbr.getText().trim());

            Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,
                  w_prghelp,System.getProperty("user.name") + "  brišem stavku "
                 + stmt.toString()
                 + "/" + w_redbr.getText().trim()
                 + "/" + w_sifpart.getText().trim());

            stmt.executeUpdate();

            stmt.close();
            con = IniXml.getConnection();
            // Renumbering runs in two passes, +10000 then -10001, so no row is ever moved onto a
            // number still held by another row; stepping each later item down by 1 in one update
            // could hit the key of its neighbour. Example: with items 1..5 and item 3 deleted, 4
            // and 5 become 10004 and 10005, then 3 and 4.
            stmt = con.prepareStatement("update  tizdsta_mp  set brstaiz = brstaiz + 10000 "
                 + " where          poduzece  = " + w_poduzece
                 + " and     sifskla   = ?"
                 + " and     godizd    = " + w_godina
                 + " and     brojizd   = " + insert_brojizd
                 + " and     brstaiz   > ?");
            stmt.setString(1, w_sifskla.getText().trim());
            stmt.setString(2, w_redbr.getText().trim());

            stmt.executeUpdate();
            stmt.close();
            con = IniXml.getConnection();
            // The filter "brstaiz > ?" also matches the rows raised by +10000, and only those rows
            // remain above the deleted number, so each of them drops back by 10001 to close the
            // gap. This assumes item numbers stay below 10000.
            stmt = con.prepareStatement("update tizdsta_mp  set brstaiz = brstaiz - 10001 "
                 + " where          poduzece  = " + w_poduzece
                 + " and     sifskla   = ?"
                 + " and     godizd    = " + w_godina
                 + " and     brojizd   = " + insert_brojizd
                 + " and     brstaiz   > ?");
            stmt.setString(1, w_sifskla.getText().trim());
            stmt.setString(2, w_redbr.getText().trim());

            stmt.executeUpdate();
            stmt.close();

            stmt =  con.prepareStatement("delete from  tizdstad_mp  "
            + " where          poduzece  = " + w_poduzece
            + " and     sifskla   = ?"
            + " and     godizd    = " + w_godina
            + " and     brojizd   = " + insert_brojizd
            + " and     brstaiz   = ?");
            stmt.setString(1, w_sifskla.getText().trim());
            stmt.setString(2, w_redbr.getText().trim());

           Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,
                     w_prghelp,System.getProperty("user.name") + "  brišem stavku d "
                 + stmt.toString()
                 + "/" + w_redbr.getText().trim()
                 + "/" + w_sifpart.getText().trim());

         stmt.executeUpdate();
         stmt.close();

         con = IniXml.getConnection();
         // The detail table tizdstad_mp gets the same delete and two-pass renumbering as
         // tizdsta_mp, so brstaiz stays matched between the two tables, which citaj_stavku joins
         // on.
         stmt = con.prepareStatement("update  tizdstad_mp  set brstaiz = brstaiz + 10000 "
                + " where          poduzece  = " + w_poduzece
                + " and     sifskla   = ?"
                + " and     godizd    = " + w_godina
                + " and     brojizd   = " + insert_brojizd
                + " and     brstaiz   > ?");
         stmt.setString(1, w_sifskla.getText().trim());
         stmt.setString(2, w_redbr.getText().trim());

           stmt.executeUpdate();
           stmt.close();
           con = IniXml.getConnection();
           stmt = con.prepareStatement("update tizdstad_mp  set brstaiz = brstaiz - 10001 "
               + " where          poduzece  = " + w_poduzece
               + " and     sifskla   = ?"
               + " and     godizd    = " + w_godina
               + " and     brojizd   = " + insert_brojizd
               + " and     brstaiz   > ?");
           stmt.setString(1, w_sifskla.getText().trim());
           stmt.setString(2, w_redbr.getText().trim());

          stmt.executeUpdate();
          stmt.close();

/** postavljanje elemenata na pocetno stanje */
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani");
            // After deletion the table is cleared and the slip is read again so the grid shows the
            // new item numbers.
            clear_table();
            citaj_izdatnicu(insert_brojizd);
            clear_all();

        return(true);
    } catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return(false);
    }
} /** private boolean brisi_stavku() */
    private boolean clear_table()
   {
     int i=0;
     // Resetting item number and edit mode makes the next entry a new item. Rows are refilled up
     // to wbrojac, keeping a running number in column 0 and zeros or blanks elsewhere.
     w_broj_stavke = 0;
     w_ispravak = 0;
     for (i=0;i<wbrojac;i++)
   {
    jt.setValueAt(i + 1 + "",i,0);
    jt.setValueAt("",i,1);
    jt.setValueAt(new Integer (0),i,2);
    jt.setValueAt("",i,3);
    jt.setValueAt("",i,4);
    jt.setValueAt(new Double (0),i,5);
    jt.setValueAt(new Double (0),i,6);
    jt.setValueAt(new Double (0),i,7);
    jt.setValueAt(new Double (0),i,8);
  }
    return true;
} /** private boolean clear_table() */

private boolean racun_fiskaliziran()
{
 String s_jir ="";
 String s_oznfis = "";
 String s_zki = "";
   // With fiscalization switched off the method always returns false, without any database query.
   if (f_fiskalizacija == 0 )
   {
      return false;
   }
   try
   {
      final String sql = "select                        "
                          + "t1.jir     ,       "
                          + "t1.zki     ,       "
                          + "t1.obracpp ,       "
                          + "t2.oznfis      "
                          + "from tizdgla_mp T1, tvrplac t2   "
                          + "where   t1.poduzece = " + w_poduzece
                          + "   and   t1.godizd   = "  + w_godina
                          + "   and   t1.sifskla  = ?"
                          + "   and   t1.brojizd  = ?"
                          + "   and   t1.poduzece = t2.poduzece   "
                          + "   and   t1.obracpp  = t2.sifplac  "
                          ;
       System.out.println(new StringBuilder("da li je fiskalizirano").append(sql).toString());
      final PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_sifskla.getText());
      stmt_read.setString(2, w_brojizd.getText().trim());
      final ResultSet rs = stmt_read.executeQuery();
      // With no row found only a message is set; the reads below then throw, and their catch
      // blocks leave empty strings, so the ZKI check further down returns false.
      if (!rs.next())
      {
         poruka.setForeground(Color.red);
         poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
      }

/** jir */
    try
    {
       w_jir.setForeground(Color.red);
       w_jir.setText(Fun.myGetString(rs,"jir"));
       s_jir = Fun.myGetString(rs,"jir").trim();
    }
    catch(Exception sqlf)
    {
      w_jir.setText("");
    }
    try
    {
       s_oznfis = Fun.myGetString(rs,"oznfis");
    }
    catch(Exception sqlf)
    {
       s_oznfis = "";
    }
    Fun.MyDebug(new StringBuilder("---1------").append(w_jir.getText()).append("/").toString());
/** zki */
    try
    {
       w_zki.setForeground(Color.red);
       w_zki.setText(Fun.myGetString(rs,"zki"));
    }
    catch(Exception sqlf)
    {
       w_zki.setText("");
    }
    Fun.MyDebug(new StringBuilder("---1------").append(w_zki.getText()).append("/").toString());
    try
    {
     s_zki = Fun.myGetString(rs,"zki").trim();
    }
    catch(Exception sqlf)
    {
     s_zki = "";
    }
      rs.close();
      stmt_read.close();
try
{
    // A payment type marked "T" on a slip that is not in a fiscal transaction counts as done, with
    // no ZKI or JIR check.
    if (s_oznfis.compareTo("T") == 0 && w_fiskal_trans == 0 )
    {
       return true;
    }
}
catch(Exception e)
{

}

    // An empty ZKI means the slip was never fiscalized, so printing is refused.
    if (s_zki.compareTo("" ) == 0)
    {
       w_zki.setText("------------------------   Nije kreiran ZKI  ------------------------");
       w_jir.setText("------------------------ Nije dodijeljen JIR ------------------------");
       poruka.setForeground(Color.red);
       poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
       return false;
    }

   }
   catch(Exception sqle)
   {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());

      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));
      return(false);
    }
    // ZKI "NO_FIS" marks a slip excluded from fiscalization; the fiscal button is disabled and the
    // result is false.
    if (s_zki.compareTo("NO_FIS" ) == 0)
    {
     wfiskal.setEnabled( false);
    return(false);
    }
    // A ZKI with no JIR means the request was signed but has no JIR yet; the button is enabled so
    // it can be sent again, and printing is still allowed.
    if (s_zki.compareTo("" ) != 0 && s_jir.compareTo("") == 0)
    {
       wfiskal.setEnabled( true);
       return true;
    }
    if (s_jir.compareTo("") == 0 )
    {
       wfiskal.setEnabled( true);

       return(false);
    }
       // With both ZKI and JIR present the slip is fully fiscalized, so fiscalizing again is
       // blocked.
       wfiskal.setEnabled( false);
       return(true);
/** gotovo fiskal */
}
private boolean ispravi_glavu()
{
    try
    {
    PreparedStatement stmt =  con.prepareStatement("update tizdgla_mp          "
    + "set datizd  = ?,      "
     + "sifpart  = ?,      "
     + "vlapart  = ?,      "
     + "sifprom  = ?,      "
     + "obracpp  = ?,      "
     + "tippart  = ?,      "
     + "siftipk  = ?,       "
    + "rabgla  = ?,      "
    + "tipizda  = ?,       "
    + "sysdat  = ?,       "
      + "kamion  = ?,        "
    + "autom  = ?,       "
    + "rokdvo  = ?,       "
     + "nacotp  = ?,        "
    + "izdat  = ?,     "
    + "komentar  = ?,       "
    + "sifval  = ?,       "
    + "siftrg  = ?,       "
    + "datfak  = ?   "
    + "where poduzece   = " + w_poduzece
    + "   and sifskla   = ?"
    + "   and godizd    = " + w_godina
    + "   and brojizd   = ?"
    ) ;
    // The key parameters are numbered 20 and 21 because the nineteen SET columns come before them
    // in the statement.
    stmt.setString(20, w_sifskla.getText().trim());
    stmt.setString(21, w_brojizd.getText().trim());

     try
   {
        // The date field is expected as dd.mm.yyyy at fixed positions; "05.03.2024" becomes
        // "2024-03-05" for java.sql.Date.valueOf. A bad value is only printed, leaving parameters
        // 1 and 19 unset, and executeUpdate then fails.
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday ;

      stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
      // The issue date is also written as the invoice date, datfak.
      stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
   }
  catch(Exception sqlf)
   {
     System.out.println(sqlf);
   }
        stmt.setInt(2, Integer.parseInt(w_sifpart.getText())) ;
        stmt.setInt(3, Integer.parseInt(w_vlapart)) ;
        stmt.setInt(4, Integer.parseInt(w_sifprom.getText())) ;
        stmt.setInt(5, Integer.parseInt(w_obracpp.getText())) ;
        stmt.setString(6, " ") ;
        stmt.setInt(7, 0) ;
        stmt.setDouble(8, MyDouble.parseDouble(w_rabgla.getText())) ;
        // Correction always stores issue type 2 and blank or zero values for tippart, siftipk,
        // kamion, autom and izdat.
        stmt.setInt(9, 2) ;
   try
   {
        ddd = w_sysdat.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday ;
      stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
   }
   catch(Exception sqlf)
   {
     System.out.println(sqlf);
   }

        stmt.setString(11, " ") ;
        stmt.setInt(12, 0) ;
        stmt.setInt(13, Integer.parseInt(w_dvo.getText())) ;
        stmt.setString(14, w_nacin_otp.getText()) ;
        stmt.setString(15, "  ") ;
        stmt.setString(16, w_komentar.getText()) ;
        stmt.setInt(17, Integer.parseInt(w_sifval.getText())) ;
        stmt.setInt(18, Integer.parseInt(w_siftrg.getText())) ;

        // The success message is set before executeUpdate; if the update throws, the message stays
        // while the method returns false.
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
        stmt.executeUpdate();
        stmt.close();

       // The header is protected only after a successful update.
       protect_glava();
       return true;

     } catch(Exception sqle)
    {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
       return(false);
    }
  }

  }
