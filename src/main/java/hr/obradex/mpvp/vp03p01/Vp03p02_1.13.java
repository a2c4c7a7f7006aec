package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.fito.Fito;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p02_1 extends MyJFrame implements ActionListener
{

  //===================  Vp03p02_1 ========================
  // -- varijable --
  public  Connection con;
  // vrste ispisa izlaznog dokumenta on-line
  int tip_racuna_1 = 0 ;
  int tip_racuna_2 = 0 ;
  int tip_racuna_3 = 0 ;
  int tip_racuna_4 = 0 ;
  int tip_racuna_5 = 0 ;
  int tip_racuna_6 = 0 ;
  // --
  protected JLabel poruka ;
  public String  w_poduzece = "0" ;
  public String  w_nivo     = "0" ;
  public String  w_skladiste = "0" ;
  public String  w_trgovina  = "0" ;
  public String  w_godina    = "0" ;
  public String  w_status    = "0"  ;
  public String  w_operater  = "" ;
  public Object[] t_ugovori ;
  public JTable  jt ;
  public JFrame   tf ;
  public JFormattedTextField     w_brojizd  ;
  public JFormattedTextField     w_sifpart  ;
  public JFormattedTextField     w_sifskla  ;
  public JFormattedTextField     w_siftrg   ;
  public JTextArea     w_komentar  ;
  public JButton zakljuci_racun = null ;
  public JFormattedTextField     w_sysdat ;
  public String  kalk_bropri = "" ;           // broj ulaza (primke) iz kojeg je primljen pripadajuci artikal u tizdsta_vp
  public String  kalk_brstapri = "" ;         // broj STAVKE ulaza (primke) iz kojeg je primljen pripadajuci artikal u tizdsta_vp
  public String  kalk_datpri = ""  ;          // datum ulaza (primke) iz kojeg je primljen pripadajuci artikal u tizdsta_vp
  int tugovor_s_izdatnica = 0 ;
    public int insert_brojizd = 0;
  public String ddd ;
  public String dday ;
  public String dmonth ;
  public String dyear ;
  public String novi_datum ;
  public static int w_kljuc001_char_sifra  = 0 ;
  public static int BEZ_POR_PO_ST   = 0 ;
  public StringBuffer soibkupca = new StringBuffer() ;
  public Fito fito = null ;
  double jt_old_kolicina = 0 ;      // zbog ctrl da li smije promijeniti sifru artikla u izdatnici

	//  private boolean stampaj_izd()
	//  -----------------------------------------------------
	//  - Ispis izdatnice                                   -
	//  -----------------------------------------------------
	private boolean stampaj_izd(String[] par )
	{
        try
        {
                // Element 11 of par is always overwritten with "0" before any print routine sees
                // the array.
                par[11] = "0" ;
                // With tugovor_s_izdatnica at 0 every tip_racuna flag set to 1 prints, so several
                // layouts can come out for one issue; otherwise exactly one layout is chosen by
                // the value 1 to 6.
                if ( this.tugovor_s_izdatnica == 0 ) {
                   if  ( this.tip_racuna_1 == 1 ) {
                       Fun.MyDebug("štampa normal  Vp03p01_3");
                       Vp03p01_31 ppp = new Vp03p01_31();
                       ppp.main(par) ;
                   }
                   if  ( this.tip_racuna_2 == 1 ) {
                       Fun.MyDebug("štampa normal  Vp03p01_31");
                       Vp03p01_31 ppp = new Vp03p01_31();
                       ppp.main(par) ;
                   }
                   if  ( this.tip_racuna_3 == 1 ) {
                       Fun.MyDebug("štampa normal  Vp03p01_32");
                       Vp03p01_32 .main(par) ;
                   }
                   if  ( this.tip_racuna_4 == 1 ) {
                       Fun.MyDebug("štampa normal  Vp03p01_33");
                       Vp03p01_33 ppp = new Vp03p01_33();
                       ppp.main(par) ;
                   }
                   if  ( this.tip_racuna_5 == 1 ) {
                       Fun.MyDebug("štampa normal Vp03p01_34 ");
                       Vp03p01_34 ppp = new Vp03p01_34();
                       ppp.main(par) ;
                   }
                   if  ( this.tip_racuna_6 == 1 ) {
                       Fun.MyDebug("štampa  Vp03p01v20_31 ");
                       // BEZ_POR_PO_ST is static, so its value is shared by every open window of
                       // this class.
                       if ( BEZ_POR_PO_ST == 0 ) {     // SA PDV-om
                          Vp03p01v20_31 ppp = new Vp03p01v20_31();
                          ppp.main(par) ;
                       } else {
                          Vp03p01v21_21 ppp = new Vp03p01v21_21();
                          ppp.main(par) ;
                       }
                   }
                } else {
                    if ( tugovor_s_izdatnica == 1 ) {
                       Fun.MyDebug("štampa ugovor  Vp03p01_3");
                       Vp03p01_31 ppp = new Vp03p01_31();
                       ppp.main(par) ;
                    }
                    if ( tugovor_s_izdatnica == 2 ) {
                       Fun.MyDebug("štampa ugovor  Vp03p01_31");
                       Vp03p01_31 ppp = new Vp03p01_31();
                       ppp.main(par) ;
                    }
                    if ( tugovor_s_izdatnica == 3 ) {
                       Fun.MyDebug("štampa ugovor  Vp03p01_32");
                       Vp03p01_32 .main(par) ;
                    }
                    if ( tugovor_s_izdatnica == 4 ) {
                       Fun.MyDebug("štampa ugovor  Vp03p01_33");
                       Vp03p01_33 ppp = new Vp03p01_33();
                       ppp.main(par) ;
                    }
                    if ( tugovor_s_izdatnica == 5 ) {
                       Fun.MyDebug("štampa ugovor Vp03p01_34 ");
                       Vp03p01_34 ppp = new Vp03p01_34();
                       ppp.main(par) ;
                    }
                    // Value 6 always prints Vp03p01v20_31 here, whatever BEZ_POR_PO_ST holds,
                    // unlike the tip_racuna_6 path.
                    if ( tugovor_s_izdatnica == 6 ) {
                       Fun.MyDebug("štampa  Vp03p01v20_31 ");
                       Vp03p01v20_31 ppp = new Vp03p01v20_31();
                       ppp.main(par) ;
                    }
                }
                // True only says no exception escaped; when no flag matches, nothing is printed
                // and true is still returned.
                return true ;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false ;
        }
	}


	//  private boolean ctrl_dali_postoji(String redni)
	//  ----------------------------------------
	//  - postoji li vec stavka izdatnice s tim rednim brojem
	//  ---------------------------------------
	private boolean ctrl_dali_postoji(String redni)
	{
        try
        {
            int ppp = 0 ;
            // With no issue number yet, nothing can exist in tizdsta_vp, so the change is allowed
            // without touching the database.
            if ( insert_brojizd == 0 ) return false ;
            con = IniXml.getConnection()   ;
            String sql = "select kolizl "  +
                         "  from tizdsta_vp " +
                         " where poduzece    = ? " +
                         " and   sifskla     = ? " +
                         " and   godizd      = ? " +
                         " and   brojizd     = ? " +
                         " and   brstaiz     = ? " +
                         " order by  poduzece,sifskla,godizd,brojizd,brstaiz " ;
            Fun.MyDebug("dali_postoji=" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, insert_brojizd);
            stmt_read.setInt(5, Integer.parseInt(redni.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row counts; the order by makes that the row with the lowest
            // key, though the key is already fully bound.
            if ( !rs.next() )
            {
              // A missing row resets the saved quantity, so a value from an earlier row is not
              // reused.
              jt_old_kolicina = 0 ;
              return false ;
            }
            // The stored quantity is kept so the caller can check whether the item was first set
            // to 0 before its article is changed.
            jt_old_kolicina  =  Fun.myGetDouble(rs,"kolizl") ;
            rs.close  () ;
            stmt_read.close () ;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Reached both when a row exists and when the query throws, so any failure reports the
        // item as existing and blocks the change.
        poruka.setForeground(Color.red) ;
        poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !") ;
        return true ;
	}


	//  private boolean zakljuci_racun()
	//  -----------------------------------------------------
	//  - Zakljucuje izdatnicu (zki = '1')                   -
	//  -----------------------------------------------------
    private boolean zakljuci_racun()
    {

		try
		{
			PreparedStatement stmt = null ;

            //  tizdgla_vp
            stmt = con.prepareStatement(
              " update tizdgla_vp " +
              "          set zki  = '1' " +
              " where poduzece   = ? " +
              "   and sifskla   = ? " +
              "   and godizd    = ? " +
              "   and brojizd   = ? "
            );
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt.setInt(4, Integer.parseInt(w_brojizd.getText().trim()));

            // The success message is set before the update runs; if executeUpdate throws, the
            // catch returns false but the text still says the data changed.
            poruka.setForeground(Color.green.darker()) ;
            poruka.setText("Podaci promijenjeni") ;
            //  Log blok
            hr.obradex.util.Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,
                         w_godina,w_status,w_operater,"Vp03p02_1"," Zaključena izdatnica "
               + " - " +  w_brojizd.getText().trim() + " - " + "" +
                stmt.toString() +
                hr.obradex.util.Fun.MyTime() +
                " \n log2 = ") ;
            stmt.executeUpdate();

            stmt.close();
            //-------------------------------
            //  zapamti OIB kupca na partnera
            //-------------------------------
           if (  this.fito.isFito () && Fun.Str2Int(hr.obradex.util.Fun.GetCheck(this.con, w_poduzece, "FITO","PAMTISZBOIB","0")) != 0 ) {
                   String sql = " select t2.redbr, t2.email as szboib from tpartner_tel t2 " +
                                " where t2.sifpart  = ? " +
                                "   and t2.kontakt  = '@SZBOIB' " +
                                "   and t2.poduzece = ? " ;
                   PreparedStatement stmt_read = con.prepareStatement(sql);
                   stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
                   stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
                   ResultSet rs = stmt_read.executeQuery();
                   if ( rs.next() ) {
                         int  rbupd = Fun.myGetInt(rs,"redbr");
                         String w_szboib  = Fun.myGetString(rs,"szboib").trim();
                         // An existing row is rewritten only when the entered OIB passes
                         // KontrolaOIB and differs from the stored one, so an invalid OIB never
                         // overwrites a valid one.
                         if ( hr.obradex.util.Fun.KontrolaOIB(soibkupca.toString()) &&  w_szboib.compareTo(soibkupca.toString()) != 0 ) {
                             stmt = con.prepareStatement("update tpartner_tel set  email    = ? " +
                                                         "   where        poduzece = ? " +
                                                         "   and          sifpart  = ? " +
                                                         "   and          redbr    = ? " ) ;

                             stmt.setString(1,soibkupca.toString());
                             stmt.setInt(2,Integer.parseInt(w_poduzece));
                             stmt.setInt(3,Integer.parseInt(w_sifpart.getText()));
                             stmt.setInt(4,rbupd);
                             stmt.executeUpdate();
                             stmt.close() ;
                         }
                 } else {             // nije našao
                      // Read and insert run as separate statements, so two sessions doing this
                      // together can compute the same redbr.
                      sql =  " select coalesce(max(redbr),0) from tpartner_tel  where sifpart  = ? " +
                              "   and poduzece = ? " ;
                      stmt_read.close();
                      stmt_read = con.prepareStatement(sql);
                      stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
                      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
                      rs = stmt_read.executeQuery();
                      if ( rs.next() ) {
                          // The new row number is one above the partner's highest; a partner with
                          // no rows gets 1, because coalesce turns a null max into 0.
                          int  rbins = 1 + Fun.myGetInt(rs,1);
                          if ( hr.obradex.util.Fun.KontrolaOIB(soibkupca.toString()) ) {
                              // This closes the statement from the tizdgla_vp update a second time
                              // before it is reused.
                              stmt.close() ;
                              stmt = con.prepareStatement("insert into  tpartner_tel ( " +
                                  "  poduzece  " + ",  sifpart   " + ",  redbr     " + ",  kontakt   " +
                                  ",  telefon   " + ",  napomena  " + ",  email     " +
                                  ") values (  ?,?,?,?,?,?,? )");
                              stmt.setInt(1,Integer.parseInt(w_poduzece));
                              stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
                              stmt.setInt(3,rbins);
                              stmt.setString(4,"@SZBOIB");
                              stmt.setString(5,"");
                              stmt.setString(6,"");
                              stmt.setString(7,soibkupca.toString());
                              stmt.executeUpdate();
                              stmt.close() ;
                          }
                      }
                 }
                 rs.close();
                 stmt_read.close();
           }
			return true  ;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false ;
		}
    }

    //  private double citaj_zadnju_cijenu(String p_artikal, int red)
    //  -----------------------------------------------------
    //  - Pitaj zadnju fakturnu cijenu za partnera i artikl -
    //  -----------------------------------------------------
    private double  citaj_zadnju_cijenu(String p_artikal,int red)
    {
        try
        {
            con = IniXml.getConnection()   ;
            String sql = "select vpcije, vrabat, rabsta " +
                         "  from tizdsta_vp " +
                         " where poduzece    = ? " +
                         " and   sifskla     = ? " +
                         " and   sifart      = ? " +
                         " and   sifpart     = ? " +
                         " and   godizd      = ? " +
                         " and   kolizl > 0  " +
                     " order by  poduzece,sifskla,godizd desc , brojizd desc " ;
            // brojizd u silaznom smjeru - prvi red je zadnja izdatnica
            Fun.MyDebug("citaj_zadnju_cijenu=" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt_read.setInt(3, Integer.parseInt(p_artikal.trim()));
            stmt_read.setInt(4, Integer.parseInt(w_sifpart.getText().trim()));
            stmt_read.setInt(5, Integer.parseInt(w_godina.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if ( !rs.next() )
            {
                rs.close  () ;
                stmt_read.close () ;
                // Zero means both "no earlier sale" and "read failed", so callers cannot tell the
                // two apart.
                return 0 ;
            }
            double  result = Fun.myGetDouble(rs,"vpcije") ;
            // Columns 6 and 7 of the grid are filled with the old price and the item discount as a
            // side effect of the read; the value returned is the price alone.
            jt.setValueAt(  new Double(Fun.myGetDouble(rs,"vpcije")) ,red, 6);
            jt.setValueAt(  new Double(Fun.myGetDouble(rs,"rabsta")) ,red, 7);
            rs.close  () ;
            stmt_read.close () ;
            return result ;
        }
         catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
        return 0 ;
    }

    //  private boolean blokiraj_forsirani_ispravak()
    //  -----------------------------------------------------
    //  - Gasi dozvolu forsiranog ispravka i biljezi ga na izdatnici -
    //  -----------------------------------------------------
    private boolean blokiraj_forsirani_ispravak( )
    {
        String opis = "" ;
        try
        {
            PreparedStatement stmt = null ;
            // This turns off every tchk check 3 for this program within the company, so the forced
            // correction is allowed once and then must be granted again.
            stmt = con.prepareStatement(
              " update tchk " +
              "        set                   status  = 0 " +
              "  where poduzece   = ? " +
              "    and trim(program)  = 'Vp03p02_1' " +
              "    and redni    =  3 "
            );
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt.executeUpdate();
            stmt.close();
            //  pamti na izdatnici zapis o forsiranom ispravku
            stmt = con.prepareStatement(
              " update tizdgla_vp " +
              "          set      greska  = greska ||  ? " +
              " where poduzece   = ? " +
              "   and sifskla   = ? " +
              "   and godizd    = ? " +
              "   and brojizd   = ? "
            );
            stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(4, Integer.parseInt(w_godina.trim()));
            stmt.setInt(5, Integer.parseInt(w_brojizd.getText().trim()));
              try {
                ddd =  w_sysdat.getText() ;
                // w_sysdat is expected as dd?MM?yyyy, for example 05.03.2024 giving 2024-03-05; if
                // parsing fails the fields keep their earlier values, or null, and still go into
                // the text.
                dday  = ddd.substring(0,2)  ;
                dmonth = ddd.substring(3,5) ;
                dyear  = ddd.substring(6) ;
                novi_datum = dyear + "-" +
                                    dmonth + "-" + dday  ;
            } catch (Exception sqlf) {
                System.out.println(sqlf) ;
            }
            opis = "FORSIRANI ISPRAVAK " + " dana " + dyear + "-"+ dmonth  + "-"+ dday + " od strane operatera: " + w_operater ;
            stmt.setString(1,opis);
            Fun.MyDebug(stmt.toString());
            stmt.executeUpdate();
            stmt.close();
            return true ;
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false ;
        }

  }

    //  public double citaj_fakcije()
    //  ----------------------------------------
    // -  Pitaj fakturne cijene (primke)   -
    //  ---------------------------------------

     public  double  citaj_fakcije()
     {
         double result = 0 ;
         String sql = "" ;
         double x_euro = 0 ;
         try {

             con = IniXml.getConnection()   ;
             int w_nab_troskovi = 0 ;
             try {
                // A missing or non-numeric NAB_TROSKOVI leaves extra costs off; the catch resets
                // w_kljuc001_char_sifra, not w_nab_troskovi.
                w_nab_troskovi = Integer.parseInt(Fun.GetCheck(this.con, this.w_poduzece, "Kljuc_001", "NAB_TROSKOVI").trim());
             } catch (Exception ep) {
                w_kljuc001_char_sifra = 0 ;
             }
             System.out.println("-ctrl vpcije > fakcije ");
             int ooooo = 0 ;
             if ( kalk_bropri.trim().compareTo("0") == 0 ) ooooo = 1 ;
             if ( ooooo == 1 ) System.out.println("-debug") ;
             try
             {
                   // This only probes whether kalk_datpri has at least 4 characters; the same
                   // substring in the parameter binding will still throw and end up in the outer
                   // catch.
                   kalk_datpri.substring(0,4) ;
             } catch (Exception sqlf)
             {
                   System.out.println("-datum exeption kod citaj fakcije debug") ;
             }
             sql = "select *  " +
                   "         from tprista_mp " +
                   "  where          poduzece  = ? " +
                   " and     siftrg   = ? " +
                   " and     godpri    = ? " +
                   " and     bropri    = ? " +
                   " and     brstapri  = ? " ;
             hr.obradex.util.Fun.MyDebug("ctrl vpcije > fakcije =" + sql + "==" + kalk_datpri);
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
             stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
             // The receipt year is the first 4 characters of kalk_datpri, so that value must start
             // with yyyy.
             stmt_read.setInt(3, Integer.parseInt(kalk_datpri.substring(0,4).trim()));
             stmt_read.setInt(4, Integer.parseInt(kalk_bropri.trim()));
             stmt_read.setInt(5, Integer.parseInt(kalk_brstapri.trim()));
             ResultSet rs = stmt_read.executeQuery();
             if ( !rs.next() )
             {
                   rs.close  () ;
                   stmt_read.close () ;
                   return result ;
             }
             String d_dat = "" ;
             try
             {
              // datpri is read as yyyy-MM-dd and turned into dd-MM-yyyy, for example 2024-03-05
              // becomes 05-03-2024; on failure d_dat stays empty.
              String ddd = Fun.myGetString(rs, "datpri") ;
              String dday  = ddd.substring(8)  ;

              String dmonth = ddd.substring(5,7) ;
              String dyear  = ddd.substring(0,4) ;
              String novi_datum = dday + "-" +
                                    dmonth + "-" + dyear  ;
              d_dat = novi_datum ;      // dd-MM-yyyy
             } catch (Exception e) {}

             //  fakturna cijena umanjena za rabat, uz zavisne troskove ako su ukljuceni
             double x1 = 0 ;
             // Net cost is the invoice price less the unit discount; for example fakcije 10.00,
             // jrabat 1.50 and costs 0.20+0.10+0.05 give 8.50 + 0.35 = 8.85 when NAB_TROSKOVI is
             // 1.
             x1 =  Fun.myGetDouble(rs,"fakcije") - Fun.myGetDouble(rs,"jrabat") ;
              if  ( w_nab_troskovi == 1 ) {
                 double zavtro = Fun.myGetDouble(rs,"jtros1") + Fun.myGetDouble(rs,"jtros2")  + Fun.myGetDouble(rs,"jtros3") ;
                 zavtro = hr.obradex.util.Fun.round(zavtro,2);
                 x1 = x1 + zavtro ;
              }
              // The amount is converted with Iznosi_old using the receipt date and the working
              // year, so the result depends on d_dat being parsed.
              x_euro = Iznosi_old.Iznosi_old(x1 ,Fun.myTo_Date(d_dat) ,Integer.parseInt(w_godina) ) ;
              result = x_euro;
             rs.close  () ;
             stmt_read.close () ;
             return result ;
         }
         catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            System.out.println(sql);
         }
         return 0 ;
    }

    private Object[] get_t_ugovori ( ) {
	  // All 30 slots start as empty strings so later toString calls never meet null, though the
	  // contract code only uses the first 10.
	  Object[]  results = new Object[30];
      int i = 0 ;
	  try {
	     for ( i = 0 ; i < 30 ; i++ ) {
              results[i] =  "" ;
         }
         return  results ;
	  } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
	   }
       return results ;
     }


     private void  puni_ugovore(String tugovor_komentar) {
      int i = 0 ;
	  try {
	     for ( i = 0 ; i < 10 ; i++ ) {
              // A contract already in the list stops the scan, so a duplicate is never added or
              // saved again.
              if (  t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) == 0   ) {
                  break ;   //----->
              }
              // A contract is placed in the first empty slot, the comment text is rebuilt, and the
              // issue header is updated at once; when all 10 slots are full the new contract is
              // dropped silently.
              if ( t_ugovori[i].toString().compareTo("") == 0 &&
                   t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) != 0   ) {
                  t_ugovori[i] = tugovor_komentar.trim() ;
                  String pom_komentar = Napuni_komentar();
                  w_komentar.setText(pom_komentar);
                  Fun.MyDebug("Komentar=" + pom_komentar) ;
                  try
                  {
                    PreparedStatement stmt = con.prepareStatement(
                      "update  tizdgla_vp set komentar = ? " +
                      " where poduzece    = " + w_poduzece.trim() +
                      " and   sifskla     = " + w_skladiste.trim() +
                      " and   godizd      = " + w_godina +
                      " and   brojizd     = " + insert_brojizd );
                    stmt.setString(1, pom_komentar);
                    System.out.println(stmt);
                    stmt.executeUpdate();
                    stmt.close() ;
                    return ;
                  }
                  catch (Exception sqle)
                  {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                     return ;
                  }
              }
         }
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
 }

       private String Napuni_komentar( ) {
            String results = "";
            int i = 0 ;
            try {
                for ( i = 0 ; i < 10 ; i++ ) {
                    if (  t_ugovori[i].toString().compareTo("") != 0   ) {
                        // The separator is skipped only for slot 0; if slot 0 is empty the text
                        // starts with " , ".
                        if ( i == 0 ) {
                           results = t_ugovori[i].toString().trim();
                        } else {
                           results = results + " , " +  t_ugovori[i].toString().trim() ;
                        }
                   }
               }
              return results;
           } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }
           return results;
     }


       private void komentar_u_t_ugovori( ) {
       int  pozicija = 0 ;
       int i = 0 ;
       try {
         String PoljeKomentar = w_komentar.getText().toString().trim();
         for ( i = 0 ; i < 10 ; i++ ) {
                 pozicija = PoljeKomentar.indexOf(",");
                 String w_right = ""  ;
                 String w_left = ""  ;
                 // A comma at position 0 or no comma at all puts the whole rest in this slot and
                 // stops, so a leading comma keeps the text in one piece; only the first 10 parts
                 // are split off.
                 if  ( pozicija <= 0 )     // -->
                 {
                     t_ugovori[i] = PoljeKomentar ;
                     break  ;
                 }
                 w_left = (PoljeKomentar.substring(0,pozicija)).trim() ;
                 w_right =  (PoljeKomentar.substring(pozicija+1,PoljeKomentar.length())).trim()   ;
                 t_ugovori[i] = w_left ;
                 PoljeKomentar = w_right ;
          }
       } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
     }
    //  zanima me dali  postoji  stavka u ssta-vp, arg= redni broj stavke u izdatnici
	private boolean stavka_postoji(int redbr)
	{
	  System.out.println("-ctrl stavku izdatnice-tizdsta_vp---");
       try   {
           con = IniXml.getConnection()   ;
           String sql = "select *  " +
                        "         from tizdsta_vp " +
                    " where          poduzece  = ? " +
                    " and     sifskla   = ? " +
                    " and     godizd    = ? " +
                    " and     brojizd   = ? " +
                    " and     brstaiz   = ? " ;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
           stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
           stmt_read.setInt(4, insert_brojizd);
           // The item number comes from column 0 of grid row redbr, not from redbr itself.
           stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(redbr,0).toString().trim()));
           ResultSet rs = stmt_read.executeQuery();
           if ( !rs.next() )
           {
             rs.close  () ;
             stmt_read.close () ;
             return false ;

           }
           rs.close  () ;
           stmt_read.close () ;
         return true ;
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
     // Failures report the item as not existing, the opposite of ctrl_dali_postoji.
     return false ;
    }

	public static void main(String[] args, Vp03p02 prnt)
	{
     try {
		   // The constructor takes the launch arguments and the parent Vp03p02 window; errors are
		   // only printed, so the window may simply not open.
		   Vp03p02_1 tf = new Vp03p02_1(args, prnt);
              tf.setVisible(true);
        } catch(Exception e) {
           e.printStackTrace();
           System.out.println("Error in main");
        }
	}
}
