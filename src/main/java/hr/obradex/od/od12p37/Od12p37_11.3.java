package hr.obradex.od.od12p37;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Frame for editing one JOPPD header in tjoppdru_gla and its items in tjoppdru_sta. Rows are keyed
 * by firm (poduzece), header number (redbr) and, for items, rbstavke.
 */
public class Od12p37_11 extends MyJFrame {

  //---------------------------------------------------------------------------
  String  w_prghelp = "Od12p37_11";
  // Module parameters
  String    dateFormat = "";
  Connection  con;
  /**
   * The firm number is kept as text and parsed to int for every query.
   */
  String    p_poduzece = "0";
  String    p_operater = "";
  // Custom dialog box form elements
  JLabel          poruka = new JLabel(" ");
  JFormattedTextField w_datumjoppd;
  JFormattedTextField w_oznakajoppd;
  JFormattedTextField w_redbr;
  JFormattedTextField w_vrizvn;
  JFormattedTextField w_sifpodizv;
  JFormattedTextField w_a_9;
  JFormattedTextField w_a_10_1;
  JFormattedTextField w_a_10_2;
  JFormattedTextField w_sifpartp;
  JFormattedTextField w_nazivp;
  JFormattedTextField w_mjestop;
  JFormattedTextField w_ulicap;
  JFormattedTextField w_kbrp;
  JFormattedTextField w_emailp;
  JFormattedTextField w_sifparto;
  JFormattedTextField w_nazivo;
  JFormattedTextField w_mjestoo;
  JFormattedTextField w_ulicao;
  JFormattedTextField w_kbro;
  JFormattedTextField w_emailo;
  JFormattedTextField w_sasime;
  JFormattedTextField w_sasprezime;
  JBTextArea          w_opis;

  JFormattedTextField   w_rbstavke;
  JFormattedTextField   w_sifrad;

  JFormattedTextField   w_opcinas;
  JFormattedTextField   w_opcinar;

  JFormattedTextField   joppd_j_6_1;
  JFormattedTextField   joppd_j_6_2;
  JFormattedTextField   joppd_j_2;
  JFormattedTextField   joppd_j_7_1;
  JFormattedTextField   joppd_j_7_2;
  JFormattedTextField   joppd_j_8;
  JFormattedTextField   joppd_j_9;
  JFormattedTextField   joppd_j_10;
  JFormattedTextField   joppd_j_10_0;
  JFormattedTextField   joppd_j_10_1;
  JFormattedTextField   joppd_j_10_2;
  JFormattedTextField   joppd_j_11;
  JFormattedTextField   joppd_j_12;
  JFormattedTextField   joppd_j_12_1;
  JFormattedTextField   joppd_j_12_2;
  JFormattedTextField   joppd_j_12_3;
  JFormattedTextField   joppd_j_12_4;
  JFormattedTextField   joppd_j_12_5;
  JFormattedTextField   joppd_j_12_6;
  JFormattedTextField   joppd_j_12_7;
  JFormattedTextField   joppd_j_12_8;
  JFormattedTextField   joppd_j_12_9;
  JFormattedTextField   joppd_j_13_1;
  JFormattedTextField   joppd_j_13_2;
  JFormattedTextField   joppd_j_13_3;
  JFormattedTextField   joppd_j_13_4;
  JFormattedTextField   joppd_j_13_5;
  JFormattedTextField   joppd_j_14_1;
  JFormattedTextField   joppd_j_14_2;
  JFormattedTextField   joppd_j_15_1;
  JFormattedTextField   joppd_j_15_2;
  JFormattedTextField   joppd_j_16_1;
  JFormattedTextField   joppd_j_16_2;
  JFormattedTextField   joppd_j_17;

  /**
   * Resets the item fields before a new item is entered. The two dates start at today rather than
   * at zero. j_15_1 and j_16_1 are reset to Integer like the other code fields, while the amounts
   * use Double, and each formatted field keeps the type it is given here. The item number field is
   * not reset.
   */
  private void ClearSta() {
    w_sifrad.setValue(new Integer(0));
    w_opcinas.setValue(new Integer(0));
    w_opcinar.setValue(new Integer(0));
    joppd_j_6_1.setValue(new Integer(0));
    joppd_j_6_2.setValue(new Integer(0));
    joppd_j_2.setValue(new Integer(0));
    joppd_j_7_1.setValue(new Integer(0));
    joppd_j_7_2.setValue(new Integer(0));
    joppd_j_8.setValue(new Integer(0));
    joppd_j_9.setValue(new Integer(0));
    joppd_j_10.setValue(new Double(0.));
    joppd_j_10_0.setValue(new Double(0.));
    joppd_j_10_1.setValue(new Date());
    joppd_j_10_2.setValue(new Date());
    joppd_j_11.setValue(new Double(0.));
    joppd_j_12.setValue(new Double(0.));
    joppd_j_12_1.setValue(new Double(0.));
    joppd_j_12_2.setValue(new Double(0.));
    joppd_j_12_3.setValue(new Double(0.));
    joppd_j_12_4.setValue(new Double(0.));
    joppd_j_12_5.setValue(new Double(0.));
    joppd_j_12_6.setValue(new Double(0.));
    joppd_j_12_7.setValue(new Double(0.));
    joppd_j_12_8.setValue(new Double(0.));
    joppd_j_12_9.setValue(new Double(0.));
    joppd_j_13_1.setValue(new Double(0.));
    joppd_j_13_2.setValue(new Double(0.));
    joppd_j_13_3.setValue(new Double(0.));
    joppd_j_13_4.setValue(new Double(0.));
    joppd_j_13_5.setValue(new Double(0.));
    joppd_j_14_1.setValue(new Double(0.));
    joppd_j_14_2.setValue(new Double(0.));
    joppd_j_15_1.setValue(new Integer(0));
    joppd_j_15_2.setValue(new Double(0.));
    joppd_j_16_1.setValue(new Integer(0));
    joppd_j_16_2.setValue(new Double(0.));
    joppd_j_17.setValue(new Double(0.));
  }
  /**
   * Opens the form on a new header.
   */
  private void CitajGlavu() throws Exception {
    CitajGlavu("0");
  }
  /**
   * Loads one header of this firm into the form. A redbr of "0" opens a new, unsaved header.
   */
  private void CitajGlavu(String redbr) throws Exception {
    Date    b_datumjoppd = null;
    int     b_vrizvn = 0;
    int     b_sifpodizv = 0;
    int     b_sifpartp = 0;
    String  b_nazivp = "" ;
    String  b_mjestop = "";
    String  b_ulicap = "" ;
    String  b_kbrp = "" ;
    String  b_emailp = "";
    int     b_sifparto = 0;
    String  b_nazivo = "" ;
    String  b_mjestoo = "";
    String  b_ulicao = "" ;
    String  b_kbro = "" ;
    String  b_emailo = "";
    String  b_sasime = "";
    String  b_sasprezime = "";
    String  b_opis = "";
    double  b_a_9 = 0;
    int     b_a_10_1 = 0;
    double  b_a_10_2 = 0;
    String sql;
    int iredbr = Fun.Str2Int(redbr);

    try {
      if (iredbr != 0) {
        sql = " select " +
                "     datumjoppd " +
                ",     oznakajoppd" +
                ",     vrizvn   " +
                ",     sifpodizv" +
                ",     sifpartp" +
                ",     nazivp  " +
                ",     mjestop " +
                ",     ulicap  " +
                ",     kbrp    " +
                ",     emailp  " +
                ",     sifparto" +
                ",     nazivo  " +
                ",     mjestoo " +
                ",     ulicao  " +
                ",     kbro    " +
                ",     emailo  " +
                ",     sasime  " +
                ",     sasprezime " +
                ",     opis    " +
                ",     a_9     " +
                ",     a_10_1  " +
                ",     a_10_2  " +
                "   from tjoppdru_gla ";
        sql = sql + " where poduzece = ?   and redbr    = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
        stmt_read.setInt(2, iredbr);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
          b_datumjoppd = Fun.myGetDate(rs,"datumjoppd");
          b_vrizvn = Fun.myGetInt(rs,"vrizvn");
          b_sifpodizv = Fun.myGetInt(rs,"sifpodizv");
          b_sifpartp = Fun.myGetInt(rs,"sifpartp");
          b_nazivp = Fun.myGetString(rs,"nazivp").trim();
          b_mjestop = Fun.myGetString(rs,"mjestop").trim();
          b_ulicap = Fun.myGetString(rs,"ulicap").trim();
          b_kbrp = Fun.myGetString(rs,"kbrp").trim();
          b_emailp = Fun.myGetString(rs,"emailp").trim();
          b_sifparto = Fun.myGetInt(rs,"sifparto");
          b_nazivo = Fun.myGetString(rs,"nazivo").trim();
          b_mjestoo = Fun.myGetString(rs,"mjestoo").trim();
          b_ulicao = Fun.myGetString(rs,"ulicao").trim();
          b_kbro = Fun.myGetString(rs,"kbro").trim();
          b_emailo = Fun.myGetString(rs,"emailo").trim();
          b_sasime = Fun.myGetString(rs,"sasime").trim();
          b_sasprezime = Fun.myGetString(rs,"sasprezime").trim();
          b_opis = Fun.myGetString(rs,"opis").trim();
          b_a_9 = Fun.myGetDouble(rs,"a_9");
          b_a_10_1 = Fun.myGetInt(rs,"a_10_1");
          b_a_10_2 = Fun.myGetDouble(rs,"a_10_2");
        } else {
          // A redbr with no stored row is treated like a new header: the defaults below are loaded
          // and the form shows redbr 0, so the next save inserts.
          iredbr = 0;
        }
        rs.close();
        stmt_read.close();
      }
      // No stored header: defaults come from the operator's saved properties
      if (iredbr == 0) {
       b_datumjoppd = new Date();
       b_vrizvn = 1;
       b_sifpodizv = 1;
       // Defaults are stored per operator and per form name. The three a_ amounts are not among
       // them and stay at 0 for a new header.
       b_sifpartp = Fun.Str2Int(Fun.getUserProp(con, p_operater, w_prghelp, "SIFPARTP").trim());
       b_nazivp = Fun.getUserProp(con, p_operater, w_prghelp, "NAZIVP").trim();
       b_mjestop = Fun.getUserProp(con, p_operater, w_prghelp, "MJESTOP").trim();
       b_ulicap = Fun.getUserProp(con, p_operater, w_prghelp, "ULICAP").trim();
       b_kbrp = Fun.getUserProp(con, p_operater, w_prghelp, "KBRP").trim();
       b_emailp = Fun.getUserProp(con, p_operater, w_prghelp, "EMAILP").trim();
       b_sifparto = Fun.Str2Int(Fun.getUserProp(con, p_operater, w_prghelp, "SIFPARTO").trim());
       b_nazivo = Fun.getUserProp(con, p_operater, w_prghelp, "NAZIVO").trim();
       b_mjestoo = Fun.getUserProp(con, p_operater, w_prghelp, "MJESTOO").trim();
       b_ulicao = Fun.getUserProp(con, p_operater, w_prghelp, "ULICAO").trim();
       b_kbro = Fun.getUserProp(con, p_operater, w_prghelp, "KBRO").trim();
       b_emailo = Fun.getUserProp(con, p_operater, w_prghelp, "EMAILO").trim();
       b_sasime = Fun.getUserProp(con, p_operater, w_prghelp, "SASIME").trim();
       b_sasprezime = Fun.getUserProp(con, p_operater, w_prghelp, "SASPREZIME").trim();
       b_opis = Fun.getUserProp(con, p_operater, w_prghelp, "OPIS").trim();
      }
      w_datumjoppd.setValue(b_datumjoppd);
      // oznakajoppd is selected above but never copied. The field is always recomputed from the
      // date, whether the header was read or defaulted.
      w_oznakajoppd.setValue(new Integer(IzracunajJoppd(b_datumjoppd)));
      w_vrizvn.setValue(new Integer(b_vrizvn));
      w_sifpodizv.setValue(new Integer(b_sifpodizv));
      // Shows the number actually loaded, which is 0 when nothing was found.
      w_redbr.setValue(new Integer(iredbr));
      w_sifpartp.setValue(new Integer(b_sifpartp));
      w_nazivp.setValue(new String(b_nazivp));
      w_mjestop.setValue(new String(b_mjestop));
      w_ulicap.setValue(new String(b_ulicap));
      w_kbrp.setValue(new String(b_kbrp));
      w_emailp.setValue(new String(b_emailp));
      w_sifparto.setValue(new Integer(b_sifparto));
      w_nazivo.setValue(new String(b_nazivo));
      w_mjestoo.setValue(new String(b_mjestoo));
      w_ulicao.setValue(new String(b_ulicao));
      w_kbro.setValue(new String(b_kbro));
      w_emailo.setValue(new String(b_emailo));
      w_sasime.setValue(new String(b_sasime));
      w_sasprezime.setValue(new String(b_sasprezime));
      w_opis.setText(new String(b_opis));
      w_a_9.setValue(new Double(b_a_9));
      w_a_10_1.setValue(new Integer(b_a_10_1));
      w_a_10_2.setValue(new Double(b_a_10_2));
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Fills the item fields for one item of one header.
   */
  private void CitajStavku(String redbr,String rbstavke) throws Exception {
    String sql;

    try {
      sql = "SELECT " +
              "   sifrad" +
              ",    j_6_1" +
      		",     j_6_2" +
      		",     j_2" +
      		",       j_7_1" +
      		",     j_7_2" +
      		",     j_8" +
      		",       j_9" +
      		",       j_10" +
      		",      j_10_0" +
      		",    j_10_1" +
      		",    j_10_2" +
      		",    j_11" +
      		",      j_12" +
      		",      j_12_1" +
      		",    j_12_2" +
      		",    j_12_3" +
      		",    j_12_4" +
      		",    j_12_5" +
      		",    j_12_6" +
      		",    j_12_7" +
      		",    j_12_8" +
      		",    j_12_9" +
      		",    j_13_1" +
      		",    j_13_2" +
      		",    j_13_3" +
      		",    j_13_4" +
      		",    j_13_5" +
      		",    j_14_1" +
      		",    j_14_2" +
      		",    j_15_1" +
      		",    j_15_2" +
      		",    j_16_1" +
      		",    j_16_2" +
      		",    j_17" +
      		",   opcinas" +
      		",   opcinar" +
      		",   vrizvn " +
              "  FROM tjoppdru_sta " +
              "  where poduzece = ?" +
              "   and redbr    = ?" +
              "   and rbstavke = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      stmt_read.setInt(2, Fun.Str2Int(redbr));
      stmt_read.setInt(3, Fun.Str2Int(rbstavke));
      ResultSet rs = stmt_read.executeQuery();
      // When no item matches, no field is touched, so the form keeps whatever it showed before.
      // The number field is set only on a match.
      if (rs.next()) {
         // new Integer(String) throws NumberFormatException for a non-numeric rbstavke; the catch
         // below reports it as a BMException.
         w_rbstavke.setValue(new Integer(rbstavke));
          w_sifrad.setValue(new Integer(Fun.myGetInt(rs,"sifrad")));
          w_opcinas.setValue(new Integer(Fun.myGetInt(rs,"opcinas")));
          w_opcinar.setValue(new Integer(Fun.myGetInt(rs,"opcinar")));

          joppd_j_6_1.setValue(new Integer(Fun.myGetInt(rs,"j_6_1")));
          joppd_j_6_2.setValue(new Integer(Fun.myGetInt(rs,"j_6_2")));
          joppd_j_2.setValue(new Integer(Fun.myGetInt(rs,"j_2")));
          joppd_j_7_1.setValue(new Integer(Fun.myGetInt(rs,"j_7_1")));
          joppd_j_7_2.setValue(new Integer(Fun.myGetInt(rs,"j_7_2")));
          joppd_j_8.setValue(new Integer(Fun.myGetInt(rs,"j_8")));
          joppd_j_9.setValue(new Integer(Fun.myGetInt(rs,"j_9")));
          joppd_j_10.setValue(new Double(Fun.myGetDouble(rs,"j_10")));
          joppd_j_10_0.setValue(new Double(Fun.myGetDouble(rs,"j_10_0")));
          joppd_j_10_1.setValue(Fun.myGetDate(rs,"j_10_1"));
          joppd_j_10_2.setValue(Fun.myGetDate(rs,"j_10_2"));
          joppd_j_11.setValue(new Double(Fun.myGetDouble(rs,"j_11")));
          joppd_j_12.setValue(new Double(Fun.myGetDouble(rs,"j_12")));
          joppd_j_12_1.setValue(new Double(Fun.myGetDouble(rs,"j_12_1")));
          joppd_j_12_2.setValue(new Double(Fun.myGetDouble(rs,"j_12_2")));
          joppd_j_12_3.setValue(new Double(Fun.myGetDouble(rs,"j_12_3")));
          joppd_j_12_4.setValue(new Double(Fun.myGetDouble(rs,"j_12_4")));
          joppd_j_12_5.setValue(new Double(Fun.myGetDouble(rs,"j_12_5")));
          joppd_j_12_6.setValue(new Double(Fun.myGetDouble(rs,"j_12_6")));
          joppd_j_12_7.setValue(new Double(Fun.myGetDouble(rs,"j_12_7")));
          joppd_j_12_8.setValue(new Double(Fun.myGetDouble(rs,"j_12_8")));
          joppd_j_12_9.setValue(new Double(Fun.myGetDouble(rs,"j_12_9")));
          joppd_j_13_1.setValue(new Double(Fun.myGetDouble(rs,"j_13_1")));
          joppd_j_13_2.setValue(new Double(Fun.myGetDouble(rs,"j_13_2")));
          joppd_j_13_3.setValue(new Double(Fun.myGetDouble(rs,"j_13_3")));
          joppd_j_13_4.setValue(new Double(Fun.myGetDouble(rs,"j_13_4")));
          joppd_j_13_5.setValue(new Double(Fun.myGetDouble(rs,"j_13_5")));
          joppd_j_14_1.setValue(new Double(Fun.myGetDouble(rs,"j_14_1")));
          joppd_j_14_2.setValue(new Double(Fun.myGetDouble(rs,"j_14_2")));
          joppd_j_15_1.setValue(new Integer(Fun.myGetInt(rs,"j_15_1")));
          joppd_j_15_2.setValue(new Double(Fun.myGetDouble(rs,"j_15_2")));
          joppd_j_16_1.setValue(new Integer(Fun.myGetInt(rs,"j_16_1")));
          joppd_j_16_2.setValue(new Double(Fun.myGetDouble(rs,"j_16_2")));
          joppd_j_17.setValue(new Double(Fun.myGetDouble(rs,"j_17")));

      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Saves the header fields from the form, updating the row numbered redbr or inserting a new one,
   * and sets poruka to tell the user which happened.
   */
  private void AzurirajGlavu(String redbr) throws Exception {
    int iredbr = 0;
    String sql;
    PreparedStatement stmtu = null;

    try {
    	iredbr = Fun.Str2Int(redbr);
      // Auto-commit is switched off so the "for update" locks and the write form one transaction.
      // Both the success path and the catch turn it back on, so the shared connection is left in
      // auto-commit either way.
      con.setAutoCommit (false);
      sql = " select " +
              "    oznakajoppd " +
              "  from tjoppdru_gla ";
      sql = sql + " where poduzece = ?   and redbr    = ? for update";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      stmt_read.setInt(2, iredbr);
      ResultSet rs = stmt_read.executeQuery();
      // An existing row for this firm and redbr means an update. Any other redbr, including 0 for
      // a header never saved, goes to the insert branch and gets a fresh number.
      if (rs.next()) {
        stmtu = con.prepareStatement(
            	"update tjoppdru_gla set " +
                " datumjoppd  = ? " +
                ", oznakajoppd = ? " +
                ", vrizvn      = ? " +
                ", sifpodizv   = ? " +
                ", sifpartp    = ? " +
                ", nazivp      = ? " +
                ", mjestop     = ? " +
                ", ulicap      = ? " +
                ", kbrp        = ? " +
                ", emailp      = ? " +
                ", sifparto    = ? " +
                ", nazivo      = ? " +
                ", mjestoo     = ? " +
                ", ulicao      = ? " +
                ", kbro        = ? " +
                ", emailo      = ? " +
                ", sasime      = ? " +
                ", sasprezime  = ? " +
                ", a_9         = ? " +
                ", a_10_1      = ? " +
                ", a_10_2      = ? " +
                ", opis        = ? " +
                " where " +
                "     poduzece= ? " +
                "    and redbr   = ? ");
        poruka.setText("Podaci ažurirani");
      } else {
        rs.close();
        stmt_read.close();
        sql = " select " +
                "    coalesce(redbr,0) as redbr " +
                "  from tjoppdru_gla ";
        // The next number is the highest existing redbr plus one. For example, with 7 as the
        // highest, the new header gets 8; with no headers for the firm, no row comes back and the
        // first header gets 1. The lock is taken inside the open transaction so it lasts until the
        // commit or rollback.
        sql = sql + " where poduzece = ? order by redbr desc limit 1"+ " for update";
        stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
        rs = stmt_read.executeQuery();
        iredbr = 0;
        if (rs.next()) {
          iredbr = Fun.myGetInt(rs,"redbr");
        }
        // iredbr now holds the newly allocated number, which parameter 24 writes into the new row.
        iredbr = iredbr + 1;
        stmtu = con.prepareStatement(
            	"insert into tjoppdru_gla ( " +
                "  datumjoppd " +
                ",  oznakajoppd" +
                ",  vrizvn     " +
                ",  sifpodizv  " +
                ",  sifpartp   " +
                ",  nazivp     " +
                ",  mjestop    " +
                ",  ulicap     " +
                ",  kbrp       " +
                ",  emailp     " +
                ",  sifparto   " +
                ",  nazivo     " +
                ",  mjestoo    " +
                ",  ulicao     " +
                ",  kbro       " +
                ",  emailo     " +
                ",  sasime     " +
                ",  sasprezime " +
                ",  a_9        " +
                ",  a_10_1     " +
                ",  a_10_2     " +
                ",  opis       " +
                ",  poduzece   " +
                ",  redbr      " +
                ") values " +
                "    (?,?,?,?,?,?,?,?,?,?," +
                "     ?,?,?,?,?,?,?,?,?,?," +
                "     ?,?,?,?)");
        poruka.setText("Podaci dodani");
      }
      // Parameters 1 to 24 are shared by the update and the insert prepared above, so both column
      // lists must keep this exact order. In the update, 23 and 24 land in the where clause; in
      // the insert, they are the last two columns, poduzece and redbr.
      stmtu.setDate(1, new java.sql.Date(Fun.Str2Date(w_datumjoppd.getText(), dateFormat).getTime()));
      stmtu.setInt(2, Fun.Str2Int(w_oznakajoppd.getText()));
      stmtu.setInt(3, Fun.Str2Int(w_vrizvn.getText()));
      stmtu.setInt(4, Fun.Str2Int(w_sifpodizv.getText()));
      stmtu.setInt(5, Fun.Str2Int(w_sifpartp.getText()));
      // Each text goes out with its own length limit: 256 for names and e-mails, 128 for towns and
      // streets, 10 for house numbers and 64 for the contact name and surname. The description at
      // 22 is set without a limit.
      Fun.safeSetString(stmtu, 6, w_nazivp.getText().trim(), 256);
      Fun.safeSetString(stmtu, 7, w_mjestop.getText().trim(), 128);
      Fun.safeSetString(stmtu, 8, w_ulicap.getText().trim(), 128);
      Fun.safeSetString(stmtu, 9, w_kbrp.getText().trim(), 10);
      Fun.safeSetString(stmtu, 10, w_emailp.getText().trim(), 256);
      stmtu.setInt(11, Fun.Str2Int(w_sifparto.getText()));
      Fun.safeSetString(stmtu, 12, w_nazivo.getText().trim(), 256);
      Fun.safeSetString(stmtu, 13, w_mjestoo.getText().trim(), 128);
      Fun.safeSetString(stmtu, 14, w_ulicao.getText().trim(), 128);
      Fun.safeSetString(stmtu, 15, w_kbro.getText().trim(), 10);
      Fun.safeSetString(stmtu, 16, w_emailo.getText().trim(), 256);
      Fun.safeSetString(stmtu, 17, w_sasime.getText().trim(), 64);
      Fun.safeSetString(stmtu, 18, w_sasprezime.getText().trim(), 64);
      stmtu.setDouble(19, MyDouble.parseDouble(w_a_9.getText().trim()));
      stmtu.setInt(20, Fun.Str2Int(w_a_10_1.getText()));
      stmtu.setDouble(21, MyDouble.parseDouble(w_a_10_2.getText().trim()));
      stmtu.setString(22, w_opis.getText().trim());
      stmtu.setInt(23, Fun.Str2Int(p_poduzece));
      stmtu.setInt(24, iredbr);
      stmtu.executeUpdate();
      stmtu.close();
      con.commit ( );
      con.setAutoCommit (true);
    } catch (Exception sqle) {
      // Rollback and restoring auto-commit are each tried on their own and their errors are
      // swallowed, so the exception thrown to the caller always carries the message of the
      // original failure.
      try {
        con.rollback();
      } catch (Exception e) {}
      try {
        con.setAutoCommit (true);
      } catch (Exception e) {}
      try {
        System.out.println("rollback AzurirajGlavu");
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      } catch (Exception e) {}
      throw new BMException(sqle.getMessage());
    }
  }

}
