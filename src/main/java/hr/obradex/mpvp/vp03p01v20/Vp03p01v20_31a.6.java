package hr.obradex.mpvp.vp03p01v20;

import hr.obradex.util.Fun;
import hr.obradex.util.FunVp;
import hr.obradex.util.IniXml;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public abstract class Vp03p01v20_31a {

  public String logoFile = "";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoOfset = "";
  public int pomak_adr = 0;

  int p_broj_fakture = 0;
  public int tizdgla_sifprom = 0;
  public int tizdgla_obracpp = 0;

  int tip_racuna_1 = 0;
  int tip_racuna_2 = 0;
  int tip_racuna_3 = 0;
  int tip_racuna_4 = 0;
  int tip_racuna_5 = 0;
  int Pdv_broj_na2 = 0;
  int dali_ziro = 1;
  int dali_kolicina_0 = 0;
  int dali_komentar = 0;
  int dali_rabat = 0;
  int dali_pm = 0;
  int dali_sifartc = 0;
  int dali_sifskla = 0;
  int dali_komentar_sivi = 0;
  int dali_nacotp = 0;
  int dali_skrati_izdat = 0;
  int dali_oib_adresa = 0;

  public Connection con;

  public String w_poduzece = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_tipizda = "";
  public String w_nazpart1 = "";
  public String w_nazpart2 = "";
  public String w_ulpart = "";
  public String w_opcina = "";
  public String w_zirorac = "";
  public String w_pdv = "";
  public String w_oib = "";
  public String w_drzava = "";
  public int w_tipira = 0;
  public String w_fito_broj = "";

  public String w_vlapart = "";

  public String w_nazmje = "";
  public String w_naztrg = "";
  public String w_nazskla = "";
  public String w_nazobracpp = "";
  public String w_nazprom = "";
  public int tvrprom_vpcije = 0;
    
  public int w_avans = 0;
  public String w_poslije = "";

  public int pomak_jpg = 0;

  public int i = 0;

  public int w_desni_prozor = 0;

  public String tractxt_potpis =
    "        Fakturirao                                                                                                  Direktor ";

  public int Koja_izdatnica_prolaz = 0;
  
  public String w_fito_tippart = "";

  public int tobracpp_sifobrac = 0;
  public String tobracpp_nazobrac = "";
  public int tobracpp_dalipdv = 0;
  public int tobracpp_sifosl = 0;
  public String tobracpp_opis = "";
  public int tobracpp_siftran = 0;
  public String tobracpp_e_id = "";
  public String tobracpp_e_opis = "";
  public String tobracpp_e_oznaka = "";

  public int tvrplac_e_racun_vrplac = 40;

  protected boolean citaj_partnera(String sifpart) {
    int i_drzava = 0;
    try {
      String sql = "select *"
          + " from tpartner "
          + " where sifpart = ?"
          + "  "
          + " and poduzece= ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, sifpart);
      stmt_read.setString(2, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        try {
          // Names and streets are cut to 65 characters. A shorter value makes substring throw, and
          // the catch then stores the untrimmed value (or null).
          w_nazpart1 = rs.getString("nazpart1").substring(0, 65);
        }
        catch (Exception sqle) {
          w_nazpart1 = rs.getString("nazpart1");
        }
        try {
          w_nazpart2 = rs.getString("nazpart2").substring(0, 65);
        }
        catch (Exception sqle) {
          w_nazpart2 = rs.getString("nazpart2");
        }
        try {
          w_ulpart = rs.getString("ulpart").substring(0, 65);
        }
        catch (Exception sqle) {
          w_ulpart = rs.getString("ulpart");
        }
        w_opcina = rs.getString("sifmje");
        // A null pdvbroj, oib or iban throws here. The outer catch then skips the place and
        // country lookups, leaving w_nazmje and w_drzava from any earlier call.
        w_pdv = rs.getString("pdvbroj").trim();
        w_oib = rs.getString("oib").trim();
        w_tipira = Integer.parseInt(rs.getString("tipira"));
        w_zirorac = rs.getString("iban").trim();
        w_vlapart = Fun.myGetString(rs, "vlapart");
        i_drzava = Fun.myGetInt(rs, "sifdrz");
        
        // The fito card text is only set when a fito partner type is configured (non-empty) and it
        // equals this partner's type. Otherwise it is a single space, not empty.
        if(w_fito_tippart.trim().compareTo(Fun.myGetString(rs,"tippart").trim())==0 && w_fito_tippart.trim().compareTo("")!=0){
            w_fito_broj = "Broj fito iskaznice: "+  Fun.myGetString(rs,"napomena").trim();
        }else{
            w_fito_broj = " ";
        }
      }
      else {
        // When the partner is missing, sifmje "0" is used, so the place lookup below still runs
        // with that code.
        w_nazpart1 = "Partner ne postoji !";
        w_nazpart2 = "Partner ne postoji !";
        w_ulpart = "Partner ne postoji !";
        // i_drzava stays 0 in this branch, so the country lookup runs with code 0 and gives "N/A"
        // unless such a row exists.
        w_opcina = "0";
        w_oib = "";
        w_vlapart = "";
        w_fito_broj = " ";
      }
      rs.close();
      stmt_read.close(); 
      //procitaj mjesto
      sql
          = "select *"
          + "         "
          + " from tmjesto"
          + "    "
          + " where sifmje  = ?"
          + " order by 1";

      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_opcina);
      rs = stmt_read.executeQuery();
      if (rs.next()) {
        try {
          w_nazmje = rs.getString(2).substring(0, 35);
        }
        catch (Exception sqle) {
          w_nazmje = rs.getString(2);
        }
      }
      else {
        w_nazmje = "Mjesto ne postoji !";
      }
      rs.close();
      stmt_read.close();
      
      sql = "select   sifdrz ,"
            + "  nazdrz, "
            + " kod2 , "
            + " kod3 "
            + "  from tDRZAVA"
            + "   where sifdrz  = ?"
            +" order by 1";
      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, i_drzava);
      rs = stmt_read.executeQuery();

      if (rs.next()) {
          w_drzava = Fun.myGetString(rs, "kod2");
      } else {
          w_drzava = "N/A";
      }
      rs.close();
      stmt_read.close();
    
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // The method always returns true, even on a missing partner or a SQL error. Callers can only
    // detect failure from the placeholder texts in the fields.
    return true;
  }

  private boolean citaj_trgovinu() {

    try {
      //procitaj trgovine
      String sql = "select t1.poduzece, "
          + "            t1.siftrg  , "
          + "            t1.sifpart , "
          + "            t2.nazpart1 "
          + "   from ttrgovin t1 ,tpartner t2"
          + " where t1.poduzece = ?"
          + " and   t2.poduzece = ?"
          + " and   t1.siftrg   = ?"
          + " and   t1.sifpart = t2.sifpart "
          + " order by 1,2";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_trgovina.trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        try {
          w_naztrg = rs.getString(4).substring(0, 35);
        }
        catch (Exception sqle) {
          w_naztrg = rs.getString(4);
        }
      }
      else {
        w_naztrg = "Trgovina misteriozno nestala!";
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  private boolean citaj_vrprom(String sifprom) {
    //poglej tvrprom

    try {
      String sql = "select *"
          + " from tvrprom where      poduzece = ?"
          + " and  sifprom  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, sifprom);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        try {
          // A name shorter than 35 characters throws before vpcije and avans are read. The catch
          // keeps the full name and sets avans to 0, and tvrprom_vpcije keeps its previous value.
          w_nazprom = rs.getString(3).substring(0, 35);
          tvrprom_vpcije = Fun.myGetInt(rs,"vpcije");
          w_avans = rs.getInt("avans");
        }
        catch (Exception sqle) {
          w_nazprom = rs.getString(3);
          w_avans = 0;
        }
      }
      else {
        // On a missing movement type, only the name is replaced. tvrprom_vpcije and w_avans keep
        // the values from any earlier lookup.
        w_nazprom = "Vrsta prometa ne postoji!";
      }
      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  private String Koja_izdatnica(String w_tipizda){

    Fun.MyDebug("----tip izdatnice-------" + w_tipizda);

    String s_tipizda_1 = "Račun br. ";
    String s_tipizda_2 = "Izdatnica ";
    String s_tipizda_3 = "RAČUN - DOSTAVNICA br: ";
    String s_tipizda_4 = "Izdatnica iz Mp ";
    String s_tipizda_5 = "Račun br. ";
    try {
      pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01v20_31",
          "POMAK_OD_JPG").trim());
    }
    catch (Exception sqle) {
      pomak_jpg = 0;
    }

    // Both branches load the same POMAK_OD_JPG setting, so types 2 and 4 end up with the same
    // offset as every other type.
    if (Integer.parseInt(w_tipizda.trim()) == 2
        || Integer.parseInt(w_tipizda.trim()) == 4) {
      try {
        pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01v20_31",
            "POMAK_OD_JPG").trim());
      }
      catch (Exception sqle) {
        pomak_jpg = 0;
      }
    }

    String ppp = "";

    //Procitaj tipove izdatnica
    try {
      ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_1").trim();
      if (ppp.compareTo("") != 0) {
        // A trailing space is appended so the document number can be concatenated straight after
        // the title.
        s_tipizda_1 = ppp + " ";
      }
    }
    catch (Exception e) {}

    try {
      ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_2").trim();
      if (ppp.compareTo("") != 0) {
        s_tipizda_2 = ppp + " ";
      }
    }
    catch (Exception e) {}

    try {
      ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_3").trim();
      if (ppp.compareTo("") != 0) {
        s_tipizda_3 = ppp + " ";
      }
    }
    catch (Exception e) {}

    try {
      ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_4").trim();
      if (ppp.compareTo("") != 0) {
        s_tipizda_4 = ppp + " ";
      }
    }
    catch (Exception e) {}

    try {
      ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_5").trim();
      if (ppp.compareTo("") != 0) {
        s_tipizda_5 = ppp + " ";
      }
    }
    catch (Exception e) {}

    String result = ("Nepoznati tip izdatnice -" + w_tipizda.trim());

    // The exact comparison does not trim, so " 1" matches no type and falls through to the
    // "unknown type" text.
    if (w_tipizda.compareTo("1") == 0) {
      result = new String(s_tipizda_1);
    }

    if (w_tipizda.compareTo("2") == 0) {
      result = new String(s_tipizda_2);
    }

    if (w_tipizda.compareTo("3") == 0) {
      result = new String(s_tipizda_3);
    }

    if (w_tipizda.compareTo("4") == 0) {
      result = new String(s_tipizda_4);
    }

    if (w_tipizda.compareTo("5") == 0) {
      result = new String(s_tipizda_5);
    }

    String result1 = "";
      // With no invoice number the real document type is passed through. Otherwise only types 2
      // and 4 keep their own code and every other type is looked up as "1".
      if (p_broj_fakture == 0) {
        result1 = FunVp.citaj_nazrac(con, Integer.parseInt(w_poduzece),
            tizdgla_sifprom, result, w_tipizda);
      }
      else {
        if (w_tipizda.compareTo("2") == 0 || w_tipizda.compareTo("4") == 0) {
          result1 = FunVp.citaj_nazrac(con, Integer.parseInt(w_poduzece),
              tizdgla_sifprom, result, w_tipizda);
        }
        else {
          result1 = FunVp.citaj_nazrac(con, Integer.parseInt(w_poduzece),
              tizdgla_sifprom, result, "1");
        }
      }

    // An empty lookup result keeps the configured or default title. A non-empty one overrides it.
    if (result1.compareTo("") != 0) {
      result = result1;
    }

    // Only the first call appends the movement-type and tax-calculation texts to w_poslije. Later
    // calls return just the document name, so the same texts are not appended twice.
    if (Koja_izdatnica_prolaz > 0) {
      return result;
    }

    w_poslije = FunVp.citaj_tvrprom_txt(con, Integer.parseInt(w_poduzece),
        tizdgla_sifprom, w_poslije);
   ///obracuni posle fakture
    w_poslije = FunVp.citaj_obracpp_txt(con, Integer.parseInt(w_poduzece),
                                        tizdgla_obracpp, w_poslije);

    Koja_izdatnica_prolaz++;

      return result;
  }

  private boolean citaj_skladiste(String w_sifskla) {
    try {
      //procitaj skladiste
      String sql = "select sifskla, "
          + "        nazskla  "
          + "  from tskladis "
          + " where poduzece = ?"
          + " and   sifskla   = ?"
          + " order by 1,2";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifskla.trim());
      ResultSet rs = stmt_read.executeQuery();
      // The result set and statement are only closed on the found path.
      if (rs.next()) {
        w_nazskla = rs.getString("nazskla").trim();
        rs.close();
        stmt_read.close();
        return true;
      }
      else {
        w_nazskla = " Skaldiste nestalooooo ";
        // Only this method returns false, for a missing warehouse. A SQL error still ends in true.
        return false;
      }
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * The warehouse code is matched as a partner code (sifpart), so the place comes from the partner
   * record with that code. The left join gives an empty result when the place row is missing.
   */
  private String citaj_mjesto_skladista(String w_sifskla) {

    String result = "";
    try {
      //procitaj mjesto
      String sql = "select t1.sifmje, "
          + "        t2.nazmje"
          + "   from tpartner t1 "
          + "    left join tmjesto t2 on t1.sifmje = t2.sifmje "
          + " where poduzece = ?"
          + " and   sifpart   = ?"
          + " order by 1,2";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifskla.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        result = Fun.myGetString(rs, "nazmje");
      }
      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return result;

  }

  private boolean citaj_obracpp(String w_obracpp) {
    try {
      String sql = 
              "select          sifobrac , "
              + "        nazobrac , "
              + "        dalipdv  , "
              + "        sifosl   , "
              + "        opis     , "
              + "        siftran  , "
              + "         e_id     , "
              + "         e_opis   , "
              + "         e_oznaka   "
              + " from tobracpp "
              + " where poduzece = ?"
              + "   and sifobrac = ?"
              + " order by 1,2";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_obracpp.trim());
      ResultSet rs1 = stmt_read.executeQuery();
      if (rs1.next()) {
        w_nazobracpp =  rs1.getString("nazobrac");
        tobracpp_sifobrac = Fun.myGetInt(rs1,   "sifobrac");
        tobracpp_nazobrac = Fun.myGetString(rs1,"nazobrac").trim();
        tobracpp_dalipdv = Fun.myGetInt(rs1,    "dalipdv");
        tobracpp_sifosl =  Fun.myGetInt(rs1,    "sifosl");
        tobracpp_opis = Fun.myGetString(rs1,    "opis").trim();
        tobracpp_siftran = Fun.myGetInt(rs1,    "siftran");
        tobracpp_e_id = Fun.myGetString(rs1,    "e_id").trim();
        tobracpp_e_opis = Fun.myGetString(rs1,  "e_opis").trim();
        tobracpp_e_oznaka = Fun.myGetString(rs1,  "e_oznaka").trim();
          // bez e-oznake uzima se standardna stopa PDV-a
          if(tobracpp_e_id.trim().compareTo("")==0){
              tobracpp_e_id="VAT";
              tobracpp_e_opis="StandardRated";
              tobracpp_e_oznaka="S";
              
          }
      }
      else {
        // On a missing row every tobracpp field is reset except tobracpp_e_oznaka, which keeps its
        // previous value.
        w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";

                tobracpp_sifobrac = 0;
                tobracpp_nazobrac = "";
                tobracpp_dalipdv = 0;
                tobracpp_sifosl =  0;
                tobracpp_opis = "";
                tobracpp_siftran = 0;
                tobracpp_e_id = "";
                tobracpp_e_opis ="";
      }
      rs1.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  private String GetCheck(String pod, String prog, String id) {
    String val = "";

    try {
      String sql;
      sql =
          " select * from tcheck "
          + " where poduzece = ?"
          + "   and program  = ?"
          + "   and id  = ?";
      PreparedStatement stmt_read1 = con.prepareStatement(sql);
      stmt_read1.setString(1, pod.trim());
      stmt_read1.setString(2, prog.trim());
      stmt_read1.setString(3, id.trim());
      ResultSet rs1 = stmt_read1.executeQuery();
      // Returns "" when there is no matching row or the query fails. A null column value is
      // returned as null, so callers that trim it rely on their own catch.
      if (rs1.next()) {
        val = rs1.getString("sifra");
      }
      rs1.close();
      stmt_read1.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    System.out.println("GetCheck = " + val);
    return val;
  }

  private boolean read_chk() {
    // postavke se citaju redom, jedna po retku tchk
    try {
      String sql;
      sql = "select * from tchk where  poduzece     = ?" +
          " and program  = 'Vp03p01_6' " + " order by 1,2,3 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      // Settings are read by row position, not by id: the first row (ordered by the first three
      // columns) sets tip_racuna_1, the second sets tip_racuna_2, and so on through
      // dali_oib_adresa. Inserting or deleting a row shifts every later setting, and fields past
      // the last row keep their initial values.
      if (rs.next()) {
        // Column 5 must hold an integer string. A non-numeric value throws, the catch below
        // swallows it, and every later setting keeps its default.
        tip_racuna_1 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        tip_racuna_2 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        tip_racuna_3 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        tip_racuna_4 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        tip_racuna_5 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_ziro = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_kolicina_0 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_komentar = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_rabat = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_pm = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_sifartc = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        w_desni_prozor = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_sifskla = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_komentar_sivi = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_nacotp = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_skrati_izdat = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        dali_oib_adresa = Integer.parseInt(rs.getString(5));
      }

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  private boolean citaj_potpis() {
    try {
      //procitaj potpis
      String sql
          = "select  poduzece,"
          + "   program ,"
          + "   redni   ,"
          + "   opis    ,"
          + "   brredova,"
          + "   vrijednost   "
          + "    from tkomentar"
          + " where      poduzece = ?"
          + " and program  = 'Vp03p01_32.potpis'"
          + " and redni    =  1";
      Fun.MyDebug("-----" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      // The generic signature row is read first. A per-type row ("Vp03p01_32.potpis." + w_tipizda)
      // overrides it, and if neither exists the default text in tractxt_potpis stays.
      if (rs.next()) {
        tractxt_potpis  =  Fun.myGetString(rs, "vrijednost");
      }
      rs.close();
      stmt_read.close();
      sql
          = "select  poduzece,"
          + "   program ,"
          + "   redni   ,"
          + "   opis    ,"
          + "   brredova,"
          + "   vrijednost   "
          + "    from tkomentar"
          + " where      poduzece = ?"
          + " and program  = ?"
          + " and redni    =  1";
      Fun.MyDebug("-----" + sql);
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      // w_tipizda is appended untrimmed, so it must match the stored program key exactly.
      stmt_read.setString(2, "Vp03p01_32.potpis." + w_tipizda);
      rs = stmt_read.executeQuery();
      if (rs.next()) {
        tractxt_potpis  =  Fun.myGetString(rs, "vrijednost");
      }
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  private boolean citaj_logo() {

    try {
      //procitaj logo
      String sql = "select *  "
          + "  from tlogo "
          + " where poduzece = ?"
          + " and   oj       = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_skladiste.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // Logo fields change only when a row exists for this company and org unit (the warehouse
        // code). Otherwise the previous or default values stay.
        logoFile = "resources/" + rs.getString("filelong").trim();
        logoX =rs.getString("logoxl").trim();
        logoY = rs.getString("logoyl").trim();
        logoposX = rs.getString("logoposxl").trim();
        logoposY = rs.getString("logoposyl").trim();
        logoOfset = rs.getString("logoofsetl").trim();
        pomak_adr = Fun.myGetInt(rs, "pomak_adr");
      }
      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  private Object[][] getPorezi() {
    // The table has 31 rows, but only indexes 0 to 29 are filled (rate i labelled " PDV i%",
    // amounts 0.0). Row 30 stays null in every column.
    Object d[][] = new Object[31][5];

    try {
      // The loop uses the shared field i, so any other use of i is overwritten by this call and
      // left at 30 afterwards.
      i = 0;
      while (i < 30) {
        d[i][0] = new Integer(i);
        d[i][1] = " PDV " + i + "%";
        d[i][2] = new Double(0);
        d[i][3] = new Double(0);
        d[i][4] = new Double(0);
        i++;
      }
      return d;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return d;
  }
      
    public String     citaj_nazplac(String poduzece, int sifplac) {
        try {
            // A connection comes from IniXml here instead of the con field, so this lookup does
            // not depend on con being set.
            Connection con=IniXml.getConnection();
            String rezult="";
            
            String sql="select "
                    + "           nazplac, oznfis, e_racun_vrplac "
                    + "    from  tvrplac "
                    + "      where "
                    + "       poduzece  = ?"
                    + " and sifplac = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setInt(2, sifplac);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // The result has the form "(oznfis) nazplac", for example "(G) Gotovina". It is ""
                // when no row is found or on error.
                rezult=  "("+
                        Fun.myGetString(rs, "oznfis").trim() +
                        ") "+
                        Fun.myGetString(rs, "nazplac").trim();
                tvrplac_e_racun_vrplac = Fun.myGetInt(rs,"e_racun_vrplac");
                // A stored 0 or NULL payment code falls back to 40, the same value the field
                // starts with.
                if(tvrplac_e_racun_vrplac==0){
                    tvrplac_e_racun_vrplac = 40;
                }
            }
            
            rs.close();
            stmt_read.close();

      return rezult;
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return  "";
        }
    }
  
  
}
