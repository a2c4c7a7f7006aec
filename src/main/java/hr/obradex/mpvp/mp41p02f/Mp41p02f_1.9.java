package hr.obradex.mpvp.mp41p02f;
import hr.obradex.fi.FisTrg001;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/*
-----------------------------------------------------------
         Unos i ispravak finalne fakture
-----------------------------------------------------------
*/
public class Mp41p02f_1 extends MyJFrame implements ActionListener{
    public  String w_prghelp = "Mp41p02f_1";
    public  Connection          con ;
    public  int wbrojac = 0;                                            // broj redaka u tablici
    protected JLabel poruka;
    public  static int f_fiskalizacija = 0;
    
    //------------  kljuceve
    public  String w_poduzece = "0";                                    // sifra poslovnog sistema
    public  String w_nivo = "0";                                        // nivo poslovnog sistema == programa
    public  String w_skladiste = "0";                               // sifra skladista
    public  String w_trgovina = "0";                                    // sifra poslovne jedinice
    public  String w_godina = "0";                                      // poslovna godina
    public  String w_status = "0";                                      // nivo za dohvacanje ulaznih parametara
    public  String w_operater = "";                                     // operater     
     
    private          JTable       jt; 
    public           JFormattedTextField  w_brojizd;          
    public           JFormattedTextField  w_brojizd1; 
    public           JFormattedTextField  w_datizd;
    public           JFormattedTextField  w_sifpart;
    public           JFormattedTextField  w_sifskla;         
    public           JFormattedTextField  w_rabgla;
    public           JFormattedTextField  w_sifprom;
    public           JFormattedTextField  w_siftrg;
    public           JFormattedTextField  w_obracpp;
    public           JFormattedTextField  w_dvo;
    public           JFormattedTextField  w_nacin_otp;
    public           JTextArea            w_komentar;
    public           JFormattedTextField  w_paragon;  
    public           JFormattedTextField  w_sysdat;
    public           JFormattedTextField  w_sifval;
    public           JFormattedTextField  w_redbr;           // broj stavke
    public           JFormattedTextField  w_artikal;         // kompozitna sifra artikla
    public           JFormattedTextField  w_sifart;          // samo sifra artikla
    public           JFormattedTextField  w_nazart;
    public           JFormattedTextField  w_jm;
    public           JFormattedTextField  w_kolicina;
    public           JFormattedTextField  w_cijena;
    public           JFormattedTextField  w_rabat;
    public           JFormattedTextField  w_serija;
    public           JFormattedTextField  w_rok_trajanja; 
    
    // statusne varijable
    public  static   JLabel w_zki;     
    public  static   JLabel w_jir; 
    public  int insert_brojizd = 0;
    public  int trecept_broj_recepta = 0;
    public  String tvrplac_oznfis = "";
    // *******************************************************************
    public   String w_vlapart;
    public   String ddd; public String dday; public String dmonth; public String dyear; public String novi_datum;
    public   JButton wfiskal = null;
    public   JButton wok = null;    public   JButton wispravak = null;    public   JButton wbrisanje = null;    public   JButton JB_clear = null;    public   JButton JB_kalk = null;    public   JButton otvori_glavu = null;    
    public   JButton ispravi_glavu = null;    public   JButton wpartner = null;
    public  static      int   w_fiskal_trans = 0;
    public  static      int   w_broj_stavke = 0;
    public  static      int   w_ispravak = 0;
   
    
    // postavlja poduzece, skladiste, godinu i broj izdatnice kao prva cetiri parametra
    private void postavi_kljuc(PreparedStatement p_stmt) throws SQLException {
        p_stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
        p_stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
        p_stmt.setInt(3, Integer.parseInt(w_godina.trim()));
        p_stmt.setInt(4, insert_brojizd);
    }
   
    /**
     * p_bst is a table row index. The item number is read from column 0 of that row and kept in
     * w_broj_stavke. The method returns false if the item is not found or on any exception.
     */
    private boolean citaj_stavku(int p_bst) { 
      try{ 
        int i = 0; i = Integer.parseInt(jt.getValueAt(p_bst,0) .toString());
        w_broj_stavke = i;  
         // ------------------- procitaj stavku iz tizdsta_mp -----------------
        String sql= 
          " select       "+
          " t1.poduzece "+" ,  "+
          " t1.brojizd  "+" ,  "+
          " t1.godizd   "+" ,  "+ 
          " t1.brstaiz  "+" ,  "+ 
          " t1.sifart   "+" ,  "+        
          " t1.datizl   "+" ,  "+
          " t1.sifpart  "+" ,  "+
          " t1.sifprom  "+" ,  "+
          " t1.sifskla  "+" ,  "+
          " t1.kolizl   "+" ,  "+
          " t1.vpmarz   "+" ,  "+
          " t2.vpcije   "+" ,  "+
          " t1.vtroizvo "+" ,  "+
          " t1.vporez1  "+" ,  "+
          " t1.vporez2  "+" ,  "+
          " t1.vporez3  "+" ,  "+
          " t1.stopapos "+" ,  "+
          " t1.stopafix "+" ,  "+
          " t1.sifpor   "+" ,  "+
          " t1.vrabat   "+" ,  "+
          " t1.rabsta   "+" ,  "+
          " t1.nazart   "+" ,  "+ 
          " t1.jm       "+" ,  "+ 
          " t1.broobr   "+" ,  "+
          " t1.tip      "+" ,  "+
          " t1.zapisnik "+" ,  "+
          " t1.pet      "+" ,  "+
          " t1.vrijeme  "+"   "+
          " from tizdsta_mp t1 "+" , "+
          " tizdstad_mp t2 "+
          " where       "+"   "+
          "       t1.poduzece  = ? "+
          " and     t1.sifskla   = ? "+ 
          " and     t1.godizd    = ? "+
          " and     t1.brojizd   = ? "+
          " and     t1.brstaiz   = ? "+
          " and     t1.poduzece  = t2.poduzece "  +" "+
          " and     t1.sifskla   = t2.sifskla  "  +" "+
          " and     t1.godizd    = t2.godizd   "  +" "+
          " and     t1.brojizd   = t2.brojizd  "  +" "+
          " and     t1.brstaiz   = t2.brstaiz  ";

          Fun.MyDebug(sql);   
          
          PreparedStatement stmt_read = con.prepareStatement(sql);
          postavi_kljuc(stmt_read);
          stmt_read.setInt(5, w_broj_stavke);
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next()) {
                 w_redbr.setValue(new Integer(w_broj_stavke));
                 w_artikal.setText( new String(Fun.myGetString(rs,"sifart")));
                 w_sifart.setValue( new Integer(Fun.myGetInt(rs,"sifart")));
                 w_nazart.setText( new String(Fun.myGetString(rs,"nazart")));
                 w_jm.setText( new String(Fun.myGetString(rs,"jm"))); 
                 w_kolicina.setValue (new Double(Fun.myGetDouble(rs,"kolizl")));
                 w_cijena.setValue (new Double(Fun.myGetDouble(rs,"vpcije")));       
                 w_rabat.setValue (new Double(Fun.myGetDouble(rs,"rabsta")));
                 
                 trecept_broj_recepta = Fun.myGetInt(rs,"broobr");
                 
                 // A zero broobr means the item has no batch data. In that case the batch and
                 // expiry fields are locked against focus and editing. Otherwise they are filled
                 // from that number.
                 if(Fun.myGetInt(rs,"broobr") == 0){ 
                         w_serija.setFocusable( false);
                         w_rok_trajanja.setFocusable( false);         
                         w_serija.setEnabled(false);         
                         w_rok_trajanja.setEnabled(false);    
                 }
                 else {
                      puni_seriju(trecept_broj_recepta);
                 }
          }
          else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
                rs.close();
                stmt_read.close();
                return false;
          }
          rs.close();  
          stmt_read.close();
          
          // This switches the form into correction mode for the loaded item. The article code is
          // made read-only, so only quantity, price and discount change on an existing item.
          w_ispravak = 1;
          w_artikal.setEditable(false);
          
          w_kolicina.requestFocus();  
          
          return true;
      }
      catch(Exception sqle){
                sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false;
      }
    }
    // ------------------------------------------------------------------------------------
    // -- brisanje stavke  
    // ------------------------------------------------------------------------------------
    private boolean brisi_stavku() {
      try{ 
          // ------- broj postojecih stavaka ----------------------------------------
           String sql=
                " select count(*) as brojac "+
                "  from  tizdsta_mp    "+
                " where                "+
                "         poduzece  = ? "+
                " and     sifskla   = ? "+
                " and     godizd    = ? "+
                " and     brojizd   = ?";
          System.out.println(sql);   
          PreparedStatement stmt_read = con.prepareStatement(sql);
          postavi_kljuc(stmt_read);
          ResultSet rs = stmt_read.executeQuery();
          int brsta = 0;
          if (rs.next()) { 
              brsta = Fun.myGetInt(rs,"brojac");
              // An invoice must keep at least one item. With exactly one left, the delete is
              // refused and the user is told to set its quantity to 0 instead. The method still
              // returns true, so callers treat it as handled, not as an error.
              if(brsta == 1){
                poruka.setForeground(Color.green.darker());
                poruka.setText("Ne možete brisati zadnju stavku - stavite količinu na 0 !!!!! ");
                stmt_read.close(); 
                return true;
              }
          }
          else {
              poruka.setForeground(Color.green.darker());
              poruka.setText("Nema stavaka za brisanje"); 
              stmt_read.close(); 
              return true;
          }
          
          
          // ----- tizdsta_mp  ------------------------------------------------------------------------              
          int redbr = Integer.parseInt(w_redbr.getText().trim());
          sql = " delete from  tizdsta_mp "+
              "  where                "+
              "         poduzece  = ? "+
              " and     sifskla   = ? "+
              " and     godizd    = ? "+
              " and     brojizd   = ? "+
              " and     brstaiz   = ?"; 
           PreparedStatement stmt = con.prepareStatement(sql);
           postavi_kljuc(stmt);
           stmt.setInt(5, redbr);
           
           // ----- log ------------------------------------------------------------------------------------
           Fun.progLog( con, w_poduzece, w_nivo, w_skladiste,     w_trgovina, w_godina,  w_status, w_operater,  w_prghelp,
               System.getProperty("user.name")+"  brišem stavku "+ stmt.toString()
                + "/"
                +w_redbr.getText().trim()
                + "/"
                +w_sifpart.getText().trim()
                );
           
          stmt.executeUpdate();
          stmt.close();
          // ------ pomakni redne brojeve stavaka iza obrisane ------------------------------------------------
          sql = " update  tizdsta_mp "+
              "   set brstaiz = brstaiz + 10000 "+
              "  where                "+
              "         poduzece  = ? "+
              " and     sifskla   = ? "+
              " and     godizd    = ? "+
              " and     brojizd   = ? "+
              " and     brstaiz   > ?"; 
           stmt = con.prepareStatement(sql);
           postavi_kljuc(stmt);
           stmt.setInt(5, redbr);
           // Shifting every later item up by 10000 first keeps the renumbering from colliding on
           // the key. Items 3..N move to 10003..10000+N, which no existing item number uses.
           stmt.executeUpdate();
           stmt.close();
           sql = " update tizdsta_mp  "+
              "   set brstaiz = brstaiz - 10001"+
              "  where                "+
              "         poduzece  = ? "+
              " and     sifskla   = ? "+
              " and     godizd    = ? "+
              " and     brojizd   = ? "+
              " and     brstaiz   > ?"; 
           // Subtracting 10001 brings the shifted items back one below their old number. For
           // example, with item 2 deleted, 10003 becomes 2 and 10004 becomes 3, so numbering stays
           // continuous. The filter > redbr still matches them because they were lifted above
           // 10000.
           stmt = con.prepareStatement(sql);
           postavi_kljuc(stmt);
           stmt.setInt(5, redbr);
           stmt.executeUpdate();
           stmt.close();
            
           // ----- tizdstad_mp  ------------------------------------------------------------------------              
            sql = " delete from  tizdstad_mp "+
                "  where                "+
                "         poduzece  = ? "+
                " and     sifskla   = ? "+
                " and     godizd    = ? "+
                " and     brojizd   = ? "+
                " and     brstaiz   = ?"; 
             stmt = con.prepareStatement(sql);
             postavi_kljuc(stmt);
             stmt.setInt(5, redbr);
             // ----- log ------------------------------------------------------------------------------------
             Fun.progLog( con, w_poduzece, w_nivo, w_skladiste,     w_trgovina, w_godina,  w_status, w_operater,  w_prghelp,
                 System.getProperty("user.name")+"  brišem stavku d "+ stmt.toString()
                  + "/"
                  +w_redbr.getText().trim()
                  + "/"
                  +w_sifpart.getText().trim()
                  );
             
            stmt.executeUpdate();
            stmt.close();
            // ------ pomakni redne brojeve stavaka iza obrisane ------------------------------------------------
            sql = " update  tizdstad_mp "+
                "   set brstaiz = brstaiz + 10000 "+
                "  where                "+
                "         poduzece  = ? "+
                " and     sifskla   = ? "+
                " and     godizd    = ? "+
                " and     brojizd   = ? "+
                " and     brstaiz   > ?"; 
             stmt = con.prepareStatement(sql);
             postavi_kljuc(stmt);
             stmt.setInt(5, redbr);
             // This is the same two-step renumbering as in tizdsta_mp. The detail rows must get
             // the same new numbers so the join on brstaiz in citaj_stavku keeps pairing them.
             stmt.executeUpdate();
             stmt.close();
             sql = " update tizdstad_mp  "+
                "   set brstaiz = brstaiz - 10001"+
                "  where                "+
                "         poduzece  = ? "+
                " and     sifskla   = ? "+
                " and     godizd    = ? "+
                " and     brojizd   = ? "+
                " and     brstaiz   > ?"; 
             stmt = con.prepareStatement(sql);
             postavi_kljuc(stmt);
             stmt.setInt(5, redbr);
             stmt.executeUpdate();
             stmt.close();
             
             poruka.setForeground(Color.green.darker());
             poruka.setText("Podaci brisani");
             
             // The table is blanked and the invoice reread so the rows show the renumbered items.
             // Form fields are cleared last so no stale item stays in edit mode.
             clear_table();
            
             citaj_izdatnicu(insert_brojizd);
             clear_all();
           return true;
      } 
     catch(Exception sqle){
                sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
     }
    }
    // ------------------------------------------------------------------------------------
    // -       inicijaliziraj polja
    // ------------------------------------------------------------------------------------
    private boolean clear_table() {
      int i = 0;  
      w_broj_stavke = 0;
      w_ispravak = 0;
      //------------------------- inicijaliziraj tablicu ---------------------------------
      for (i = 0; i < wbrojac; i++) {
          jt.setValueAt( i+1+"", i,0);
          jt.setValueAt( "", i,1);
          jt.setValueAt( new Integer(0), i,2);
          jt.setValueAt( "", i,3);
          jt.setValueAt( "", i,4);
          jt.setValueAt( new Double(0), i,5);
          jt.setValueAt( new Double(0), i,6);
          jt.setValueAt( new Double(0), i,7);
          jt.setValueAt( new Double(0), i,8);
      } // od tablice
    
      return true;
    }
    //*****************************************************************************************************************
    //  je li fiskaliziran 
    //*****************************************************************************************************************
    private boolean racun_fiskaliziran(){
      String s_jir = "";
      String s_oznfis  = "";
      String s_zki  = "";
      
      if(f_fiskalizacija == 0) return false;
      
      try{
       String sql = "";

        sql=
                "select                 "+
                "                        "+
                "       t1.jir "+"   ,   "+
                "       t1.zki"+" ,      "+
                "       t1.obracpp"+" ," +
                "       t2.oznfis"+" "+
                "     from tizdgla_mp T1, "+
                "     tvrplac t2  "+
                "   where "+
                "   t1.poduzece = ?   "+
                "   and   t1.godizd   = ?   "+
                "   and   t1.sifskla  = ?   "+
                "   and   t1.brojizd  = ?   "+
                "   and   t1.poduzece = t2.poduzece   "+
                "   and   t1.obracpp  = t2.sifplac  ";     

              System.out.println("da li je fiskalizirano"+sql);   
              PreparedStatement stmt_read = con.prepareStatement(sql);
              // Parameter order here is company, year, warehouse, invoice, which differs from
              // postavi_kljuc. The invoice number is taken from w_brojizd1, not from
              // insert_brojizd.
              stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
              stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
              stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
              stmt_read.setInt(4, Integer.parseInt(w_brojizd1.getText().trim()));
              ResultSet rs = stmt_read.executeQuery();   
              if(rs.next()){ 
              }
              else {
                      poruka.setForeground(Color.red);
                      poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
              }
              // Each column is read in its own try block. If no row was found, the read throws and
              // the value falls back to empty text instead of aborting the whole check.
              try{
                w_jir.setForeground(Color.red);
                w_jir.setText(Fun.myGetString(rs,"jir"));
                s_jir =  Fun.myGetString(rs,"jir").trim();
              }
              catch(Exception sqlf){w_jir.setText("");}

              try{
                  s_oznfis  = Fun.myGetString(rs,"oznfis");
              }
              catch(Exception sqlf){ s_oznfis = "" ;}
              
              Fun.MyDebug("---1------"+w_jir.getText()+"/");
              try{
                w_zki.setForeground(Color.red);
                w_zki.setText( Fun.myGetString(rs,"zki"));
              }
              catch(Exception sqlf){w_zki.setText("");}
              Fun.MyDebug("---1------"+w_zki.getText()+"/");
              try{
                  s_zki = Fun.myGetString(rs,"zki").trim();
              }
              catch(Exception sqlf){ s_zki = "" ;}
              rs.close();
              stmt_read.close(); 

              try{
                //----------------------- transakcijski račun -------------------
                if(s_oznfis.compareTo("T") == 0  && w_fiskal_trans == 0){
                    return true;
                }
              }
              catch(Exception sqlf){  }
              //-------------------- nije fiskaliziran ------------------------------------
              try{
                // A ZKI of NO_FIS marks an invoice exempt from fiscalisation, so printing is
                // allowed right away.
                if(s_zki.trim().compareTo("NO_FIS") == 0){
                    return true;
                }
              }
              catch(Exception sqlf){  }
              
              if(s_zki.compareTo("") == 0){
                  w_zki.setText("------------------------   Nije kreiran ZKI  ------------------------");
                  w_jir.setText("------------------------ Nije dodijeljen JIR ------------------------");
                  poruka.setForeground(Color.red);
                  poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
                  return false;
              }
             } 
             catch(Exception sqle){
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert( sqle.getMessage()) );
                return false;
             }
              // This is reached only with a non-empty ZKI. Combinations: NO_FIS disables
              // fiscalisation and returns false. ZKI without JIR allows a retry and returns true.
              // No JIR allows fiscalising and returns false. A present JIR disables the button and
              // returns true.
              if(s_zki.compareTo("NO_FIS") == 0){
                  wfiskal.setEnabled(false);
                  return false;
              }
              else if(s_zki.compareTo("") != 0 && s_jir.compareTo("") == 0){
                  wfiskal.setEnabled(true);
                  return true;
              }
              else if(s_jir.compareTo("") == 0){
                  wfiskal.setEnabled(true);
                return false;
              }
              else {
                  wfiskal.setEnabled(false);
                  return true;
              }
    }
    // ------------------------------------------------------------------------------------
    // -- ispravak glave izdatnice
    // ------------------------------------------------------------------------------------
    private boolean ispravi_glavu() {
       try{    
           // ------- provjeri partnera ---------------------------------------------------
           if(!citaj_sifpart())return false;
           
           if(!ctrl_promjena_sifplac()) return false;
           
           // ------------------ prosiri gla -----------------------------------------------
           String sql = "";
           sql = 
            " update tizdgla_mp "+
            "         set datizd  = ?, "+  
            "     sifpart  = ?,"+ 
            "     vlapart  = ?,"+ 
            "     sifprom  = ?, "+ 
            "     obracpp  = ?, "+ 
            "     tippart  = ?, "+ 
            "     siftipk  = ?,  "+ 
            "     rabgla  = ?, "+  
            "     tipizda  = ?,  "+ 
            "     sysdat  = ?,  "+ 
            "     kamion  = ?,   "+ 
            "     autom  = ?,  "+ 
            "     rokdvo  = ?,  "+ 
            "     nacotp  = ?,   "+ 
            "     izdat  = ?, "+ 
            "     komentar  = ?,  "+ 
            "     sifval  = ?,  "+ 
            "     siftrg  = ?,  "+ 
            "     datfak  = ?,  "+ 
            "     paragon = ?  "+ 
            " where poduzece   = ?"+
            "   and sifskla   = ?"+
            "   and godizd    = ?"+
            "   and brojizd   = ?"+ 
            "";
            PreparedStatement stmt = con.prepareStatement(sql);
            // The key parameters are 21-24 because the 20 set-columns come first in the statement.
            stmt.setInt(21, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(22, Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(23, Integer.parseInt(w_godina.trim()));
            stmt.setInt(24, Integer.parseInt(w_brojizd1.getText().trim()));
             
            // The date field is expected as dd?mm?yyyy, for example 05.03.2024 becomes 2024-03-05
            // for Date.valueOf. If the text does not fit, the exception is only printed and
            // parameters 1 and 19 stay unset, so executeUpdate then fails.
            try{
                  ddd = w_datizd.getText();
                  dday = ddd.substring(0,2); 
                  dmonth = ddd.substring(3,5); 
                  dyear = ddd.substring(6);
                  novi_datum = (dyear+"-"+dmonth+"-"+dday);
                  stmt.setDate(1, java.sql.Date.valueOf(novi_datum)); 
                  // The invoice date is written both as datizd and as datfak.
                  stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
            }
            catch(Exception sqlf){System.out.println(sqlf);} 
        
            stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
            stmt.setInt(3, Integer.parseInt(w_vlapart));
            stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
            stmt.setInt(5, Integer.parseInt(w_obracpp.getText()));
            stmt.setString(6, " "); 
            stmt.setInt(7, 0); 
            stmt.setDouble(8, MyDouble.parseDouble( w_rabgla.getText())); 
            stmt.setInt(9,  2); 
            // This uses the same dd?mm?yyyy conversion for the system date in parameter 10.
            try{
                  ddd = w_sysdat.getText();
                  dday = ddd.substring(0,2); 
                  dmonth = ddd.substring(3,5); 
                  dyear = ddd.substring(6);
                  novi_datum = (dyear+"-"+dmonth+"-"+dday);
                  stmt.setDate(10, java.sql.Date.valueOf(novi_datum)); 
            }
            catch(Exception sqlf){System.out.println(sqlf);} 
            
            stmt.setString(11, " "); 
            stmt.setInt(12, 0); 
            stmt.setInt(13, Integer.parseInt(w_dvo.getText()));
            stmt.setString(14, w_nacin_otp.getText());
            stmt.setString(15, "  "); 
            stmt.setString(16, w_komentar.getText());
            stmt.setInt(17, Integer.parseInt(w_sifval.getText())); 
            stmt.setInt(18, Integer.parseInt(w_siftrg.getText()));
            stmt.setString(20, w_paragon.getText().trim());  
             
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            stmt.executeUpdate();
            stmt.close();
            
        protect_glava();
        return true;
      } 
     catch(Exception sqle){
                sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
     }
    }
    // ===========================================================================
    // fiskalizira račun
    // ===========================================================================
    private boolean fiskaliziraj_racun() {
                if(f_fiskalizacija == 1){
                        FisTrg001.do_fiskalizacija_prep(Integer.parseInt(w_poduzece), Integer.parseInt(w_godina), w_operater, Integer.parseInt(w_trgovina),Integer.parseInt(w_brojizd.getText().trim()),0,false);
                        if(racun_fiskaliziran() && tvrplac_oznfis.compareTo("T") != 0){ 
                              wpartner.setEnabled(false);
                              wok.setEnabled(false);
                              wispravak.setEnabled(false);
                              wbrisanje.setEnabled(false); 
                              JB_clear.setEnabled(false); 
                              JB_kalk .setEnabled(false); 
                              wpartner.setEnabled(false); 
                              otvori_glavu.setEnabled(false); 

                              ispravi_glavu.setEnabled(false);
                              w_redbr.setEnabled(false);
                              w_artikal.setEnabled(false);  
                              w_sifart.setEnabled(false);          
                              w_nazart.setEnabled(false);    w_jm.setEnabled(false);
                              w_kolicina.setEnabled(false);    w_cijena.setEnabled(false);    w_rabat.setEnabled(false);    w_serija.setEnabled(false);
                              w_rok_trajanja.setEnabled(false);
                        }
                }
               // This call runs again even when fiscalisation is off, so the JIR and ZKI labels
               // and the wfiskal button are always refreshed.
               racun_fiskaliziran(); 
               poruka.setForeground(Color.green.darker());
               poruka.setText("Račun fiskaliziran");
         return true;
    }
    
}
