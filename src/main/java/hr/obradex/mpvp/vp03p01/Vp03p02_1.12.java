package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/*
 * Stock checks for articles, price lookup from the price list,
 * invoice totals and the printing dispatch.
 */
public class Vp03p02_1 extends MyJFrame implements ActionListener
{
   public Connection con;

   int tip_racuna_1                = 0;
   int tip_racuna_2                = 0;
   int tip_racuna_3                = 0;
   int tip_racuna_4                = 0;
   int tip_racuna_5                = 0;
   int tip_racuna_6                = 0;

   public int     wbrojac            = 0;
   protected JLabel  poruka ;
   public String  w_poduzece         = "0";
   public String  w_nivo             = "0";
   public String  w_skladiste        = "0";
   public String  w_trgovina         = "0";
   public String  w_godina           = "0";
   public String  w_status           = "0";
   public String  w_operater         = "";
   public JTable     jt ;
   private JTable     jsume          ;
   public int     w_y                = 0;

   public JFormattedTextField w_datizd   ;
   public JFormattedTextField w_zirorac  ;

   // POGLEDAJ DALI JE TRGOVINA U MINUSA!
   public int     tvrprom_zalumin    ;


   // KALK
   public String  kalk_sifart        = "";
   public String  kalk_bropri        = "";
   public String  kalk_brstapri      = "";
   public String  kalk_datpri        = "";

   /*
   daj tugovor
   */
   double tugovor_cijena             = 0d ;
   int    tugovor_s_racun            = 0 ;


   /*
   zalihe
   */
   public double  tzalihe_kolzal     = 0 ;
   public double  tzalihe_vrizal     = 0 ;
   public double  tzalihe_kolizl     = 0 ;
   public double  tzalihe_vriizl     = 0 ;



   /*
   artikli
   */

   public String  tartikli_ambalaza  = "" ;
   public int     tartikli_sifpor    = 0 ;
   public double  tartikli_marza     = 0 ;
   public int     w_dali_stazal      = 0 ;
   public int     dali_marza         = 0 ;
   public String d_cjenik="";

   public double temp_kolicina       = 0 ;
   public static int   w_kljuc001_char_sifra  = 0 ;
   public static int   BEZ_POR_PO_ST          = 0 ;
   public static int   w_iban_po_oj           = 0 ;
   double jt_old_kolicina            = 0d ;

   private boolean citaj_artikal_iz_cjenika (String sifart)
   {
        if (d_cjenik.trim().compareTo("")==0) return false;
        try
        {

            PreparedStatement stmt_read = null ;
            ResultSet rs        = null ;

            String sql =  "select "
                +"  poduzece "
                +",  nazcije  "
                +",  sifart  "
                +",  nazart  "
                +",  jmjere  "
                +",  cijena1 "
                +",  cijena2 "
                +" from tcjenik"
                +" where         poduzece =  " + w_poduzece
                +"  AND   trim(nazcije) in " + " ( " + d_cjenik.trim() + " )"
                +"  AND   sifart   =  ?" ;


            System.out.println("cjenik="+sql);
            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(sifart.trim()));
            rs        = stmt_read.executeQuery();
            if (rs.next())
            {
                tugovor_cijena           = rs.getDouble("cijena1") ;
                rs.close();
                stmt_read.close();
                return true ;
            }
            else
            {
                tugovor_cijena           = 0 ;
                rs.close();
                stmt_read.close();
                return false;
            }
        }
        catch (Exception sqle )
        {
            sqle.printStackTrace() ;
            System.out.println(sqle.getMessage())         ;
            return false;  // Izlazi
        }
   }





   private boolean call_kalk()
   {
        String[] par = {"","","","","","",
                      "","","","","","",""      } ;
        par[0]       = w_poduzece ;              // Poduzece
        par[1]       = w_nivo     ;
        par[2]       = w_skladiste;
        par[3]       = w_trgovina ;
        par[4]       = w_godina   ;
        par[5]       = w_status   ;

        try
        {   par[6]     = w_operater     ;
            par[7]     = kalk_sifart    ;
            par[8]     = kalk_bropri    ;
            par[9]     = kalk_brstapri  ;
            par[10]    = kalk_datpri    ;
            Mp25p01_KalkVPI_scr.main(par);
        }
        catch (Exception ep )  { ep.printStackTrace(); }
        return true ;
   }


   private String Koja_izdatnica(String w_tipizda)
   {
            if ( w_tipizda.compareTo("3") == 0)  return new String("Izdatnica iz Mp/Faktura")  ;
            if ( w_tipizda.compareTo("4") == 0)  return new String("Izdatnica iz Mp")          ;
            return new String("Nepoznati tip izdatnice")                                    ;

   }






   private boolean read_chk1()
   {
       try
       {
           Statement stmt_read      = null ;
           ResultSet rs             = null ;

           String   sql = "select * from tchk where  poduzece     = " +  w_poduzece
           + " and program  = 'Vp03p01_6' "
           + " order by 1,2,3 "
           ;
           stmt_read = con.createStatement();
           rs        = stmt_read.executeQuery(sql);
           if (rs.next())  tip_racuna_1 = Integer.parseInt(rs.getString(5));
           if (rs.next())  tip_racuna_2 = Integer.parseInt(rs.getString(5));
           if (rs.next())  tip_racuna_3 = Integer.parseInt(rs.getString(5));
           if (rs.next())  tip_racuna_4 = Integer.parseInt(rs.getString(5));
           if (rs.next())  tip_racuna_5 = Integer.parseInt(rs.getString(5));
           rs.close();
           stmt_read.close();
       }
       catch (Exception sqle )
       {
           sqle.printStackTrace() ;
           System.out.println(sqle.getMessage())         ;
       }

      return true;
   }




   private boolean ctrl_zalihe(int flag)
   {
       System.out.println("Ambalazaaaaa="+tartikli_sifpor+"-"+tartikli_ambalaza+"-");
       if ( tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) return true  ;

       try
       {
           PreparedStatement stmt_read      = null ;
           ResultSet rs             = null ;
           String   sql = "select kolzal ,             vrizal ,             kolizl ,             vriizl "
           +         "         from tzalihe_mp "
           +         "    where poduzece  = " +  w_poduzece
           +         "   and siftrg    = " +  w_trgovina
           +         "   and godzal    = " +  w_godina
           +         "   and sifart    = ?" ;
           stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
           rs        = stmt_read.executeQuery();

           tzalihe_kolzal   =  0 ;
           tzalihe_vrizal   =  0 ;
           tzalihe_kolizl   =  0 ;
           tzalihe_vriizl   =  0 ;
           ctrl_dali_postoji(jt.getValueAt(w_y,0).toString().trim());


           if (rs.next())
           {
                System.out.println("nasooooooo zalihe-"+tvrprom_zalumin);
                tzalihe_kolzal   = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal   = Double.parseDouble(rs.getString(2));
                tzalihe_kolizl   = Double.parseDouble(rs.getString(3));
                tzalihe_vriizl   = Double.parseDouble(rs.getString(4));
                rs.close();
                stmt_read.close();
                if (w_dali_stazal==1)
                {
                   poruka.setText(Fun.Convert("(1)Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)));
                   if (dali_marza==1) poruka.setText(Fun.Convert("Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal-temp_kolicina)+" Marža------>"+tartikli_marza+" %"));
                   if ((tzalihe_kolzal-temp_kolicina)<0d)
                   poruka.setForeground(Color.red);
                   else
                   poruka.setForeground(Color.green.darker());

                }
                if (!Fun.ctrl_zalihe_mpvp(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_godina),Integer.parseInt(w_trgovina),Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()),w_datizd.getText().trim() )) return false;

                if (tvrprom_zalumin==1 && (tzalihe_kolzal+jt_old_kolicina-temp_kolicina)<0d)
                {
                    poruka.setText(Fun.Convert("(2)Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)+" - (1)ZALIHE NE SMIJU U MINUS !"));
                    if (w_kljuc001_char_sifra==1 )
                     {
                         String[] par = {"","","","","","",
                                         "","","","","","",
                                         "","","","","","",
                                         "",""} ;
                         par[0]       = w_poduzece ;              // Poduzece
                         par[1]       = w_nivo     ;
                         par[2]       = w_skladiste;
                         par[3]       = w_trgovina ;
                         par[4]       = w_godina   ;
                         par[5]       = w_status   ;
                         FunDialog.DaNe_Poruka_Dialog(null,
                              poruka.getText().trim(),
                              con,par);
                         jt.setValueAt(new Double(jt_old_kolicina ), w_y,5);
                         temp_kolicina=jt_old_kolicina ;
                         jt.changeSelection( w_y,1,false,false);

                         return false;
                     }
                     else
                     {
                         poruka.setForeground(Color.red);
                         Fun.ErrSound();
                         if (flag==0) return true ; else return false ;
                     }
                 }
               return true;
            }
            else
            {
               poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Artikla "+jt.getValueAt(w_y,2).toString().trim()+" ne postoji u zalihama !!!"));
               Fun.ErrSound();
               rs.close();
               stmt_read.close();
               if (w_kljuc001_char_sifra!=0) return false;
               ins_zalihe();
               return true ;

            }
         }
               catch (Exception sqle )
               {
                    sqle.printStackTrace() ;
                    System.out.println(sqle.getMessage())         ;
                    return false;  // Izlazi
               }
   }


   private boolean ctrl_zalihe0(int flag,String sifart,int red)
   {
       System.out.println("Ambalazaaaaa="+tartikli_sifpor+"-"+tartikli_ambalaza+"-");
       temp_kolicina=0d;

       if ( tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) return true  ;

       try
       {
           PreparedStatement stmt_read      = null ;
           ResultSet rs             = null ;
           String   sql = "select kolzal ,             vrizal ,             kolizl ,             vriizl "
           +         "         from tzalihe_mp "
           +         "    where poduzece  = " +  w_poduzece
           +         "   and siftrg    = " +  w_trgovina
           +         "   and godzal    = " +  w_godina
           +         "   and sifart    = ?" ;
           stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(sifart.trim()));
           rs        = stmt_read.executeQuery();

           tzalihe_kolzal   =  0 ;
           tzalihe_vrizal   =  0 ;
           tzalihe_kolizl   =  0 ;
           tzalihe_vriizl   =  0 ;
           double jt_old_kolicina=0d; jt_old_kolicina=Double.parseDouble(jt.getValueAt(red,5).toString().trim());
           if (rs.next())
           {
                System.out.println("nasooooooo zalihe-"+tvrprom_zalumin);
                tzalihe_kolzal   = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal   = Double.parseDouble(rs.getString(2));
                tzalihe_kolizl   = Double.parseDouble(rs.getString(3));
                tzalihe_vriizl   = Double.parseDouble(rs.getString(4));
                rs.close();
                stmt_read.close();
                if (w_dali_stazal==1)
                {
                     poruka.setText(Fun.Convert(sifart+" (3)Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal-jt_old_kolicina)));
                     if (dali_marza==1) poruka.setText(Fun.Convert("Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal-temp_kolicina)+" Marža------>"+tartikli_marza+" %"));
                     if ((tzalihe_kolzal-jt_old_kolicina)<0d)
                     poruka.setForeground(Color.red);
                     else
                     poruka.setForeground(Color.BLACK);
                }

                if (tvrprom_zalumin==1 && (tzalihe_kolzal-jt_old_kolicina)<0d)
                {
                     poruka.setText(Fun.Convert("(4)Količina na zalihi = "+tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal-jt_old_kolicina)+" - (2)ZALIHE NE SMIJU U MINUS !"));
                     if (w_kljuc001_char_sifra==1 )
                     {
                         String[] par = {"","","","","","",
                                         "","","","","","",
                                         "","","","","","",
                                         "",""} ;
                         par[0]       = w_poduzece ;              // Poduzece
                         par[1]       = w_nivo     ;
                         par[2]       = w_skladiste;
                         par[3]       = w_trgovina ;
                         par[4]       = w_godina   ;
                         par[5]       = w_status   ;
                         FunDialog.DaNe_Poruka_Dialog(null,
                                      poruka.getText().trim(),
                                      con,par);
                         jt.setValueAt(new Double(0 ), w_y,5);
                         return false;
                     }
                     else
                     {
                         poruka.setForeground(Color.red);
                         Fun.ErrSound();
                         if (flag==0) return true ; else return false ;
                     }
                 }
               return true;
            }
            else
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Artikla "+jt.getValueAt(w_y,2).toString().trim()+" ne postoji u zalihama !!!"));
                Fun.ErrSound();
                rs.close();
                stmt_read.close();
                return false;
            }
         }
               catch (Exception sqle )
               {
                    sqle.printStackTrace() ;
                    System.out.println(sqle.getMessage())         ;
               }
		return false;
   }





class DecimalRenderer extends DefaultTableCellRenderer
{
    DecimalFormat formatter;
    DecimalRenderer(String pattern)
    {
        this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter)
    {
        this.formatter = formatter;
        setHorizontalAlignment(JLabel.RIGHT);

    }

    public void setValue(Object value)
    {
        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
}






  private boolean refresh_sume()
  {

      wbrojac=999;

       int    i            = 0;
       double suma         = 0;
       int pom=0;
       double ukupno = 0;
       // rows are summed until the first row without an article code
       for (i=0; i<wbrojac; i++)
       {
          pom= Integer.parseInt(jt.getValueAt(i,2).toString());
          if (pom <=0 ) break;
          ukupno= Double.parseDouble(jt.getValueAt(i,8).toString());
          suma  += ukupno ;
       }
    jsume.setValueAt(new Double(suma),0,8);
    return true;
  }





private boolean citaj_zirorac()
   {

     try
       {
           Statement stmt_read          = null ;
           ResultSet rs                 = null ;

           String sql = " select zirorac,iban from tpartner "
           + " where sifpart  = " + w_poduzece.trim()
           + "   and poduzece = " + w_poduzece.trim() ;
           if (w_iban_po_oj==1)
           {
                sql = " select zirorac,iban from tpartner "
                + " where sifpart  = " + w_skladiste.trim()
                + "   and poduzece = " + w_poduzece.trim() ;

           }

           stmt_read = con.createStatement();
           rs        = stmt_read.executeQuery(sql);
           if (rs.next())
           {
               w_zirorac.setValue( Fun.myGetString(rs,"iban").trim() ) ;
               rs.close();
               stmt_read.close();
            }
            else
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Podaci za poduzecće ne postoje ! ")) ;
                rs.close();
                stmt_read.close();
                return false ;
            }
            return true;
        }
        catch (Exception sqle )
        {
            sqle.printStackTrace() ;
            System.out.println(sqle.getMessage())         ;
            return false;     // Izlazi
        }
    }







   private  boolean stampaj_izdatnicu(String[] par)
   {
      try
       {


           par[11]    = "0"  ;

           if ( tugovor_s_racun == 0)
           {
                if (tip_racuna_1==1)
                {
                      Fun.MyDebug("štampa normal  Vp03p01_3") ;
                      Vp03p01_31 ppp = new Vp03p01_31() ;
                      ppp.main(par);
                }
                if (tip_racuna_2==1)
                {
                      Fun.MyDebug("štampa normal  Vp03p01_31") ;
                      Vp03p01_31 ppp = new Vp03p01_31() ;
                      ppp.main(par);
                }
                if (tip_racuna_3==1)
                {
                      Fun.MyDebug("štampa normal  Vp03p01_32") ;
                      Vp03p01_32.main(par);
                }
                if (tip_racuna_4==1)
                {
                      Fun.MyDebug("štampa normal  Vp03p01_33") ;
                      Vp03p01_33 ppp = new Vp03p01_33() ;
                      ppp.main(par);
                }
                if (tip_racuna_5==1)
                {
                      Fun.MyDebug("štampa normal Vp03p01_34 ") ;
                      Vp03p01_34 ppp = new Vp03p01_34() ;
                      ppp.main(par);
                }
                if (tip_racuna_6==1)
                {
                      Fun.MyDebug("štampa  Vp03p01v20_31 ") ;
                      if (BEZ_POR_PO_ST==0)
                      {
                         Vp03p01v20_31 ppp = new Vp03p01v20_31() ;
                         ppp.main(par);
                      }
                      else
                      {
                           Vp03p01v21_21 ppp = new Vp03p01v21_21() ;
                           ppp.main(par);
                      }
                }
           }
           else
           {
                if (tugovor_s_racun == 1)
                {
                      Fun.MyDebug("štampa ugovor  Vp03p01_3") ;
                      Vp03p01_31 ppp = new Vp03p01_31() ;
                      ppp.main(par);
                }
                if (tugovor_s_racun == 2)
                {
                      Fun.MyDebug("štampa ugovor  Vp03p01_31") ;
                      Vp03p01_31 ppp = new Vp03p01_31() ;
                      ppp.main(par);
                }
                if (tugovor_s_racun == 3)
                {
                      Fun.MyDebug("štampa ugovor  Vp03p01_32") ;
                      Vp03p01_32.main(par);
                }
                if (tugovor_s_racun == 4)
                {
                      Fun.MyDebug("štampa ugovor  Vp03p01_33") ;
                      Vp03p01_33 ppp = new Vp03p01_33() ;
                      ppp.main(par);
                }
                if (tugovor_s_racun == 5)
                {
                      Fun.MyDebug("štampa ugovor Vp03p01_34 ") ;
                      Vp03p01_34 ppp = new Vp03p01_34() ;
                      ppp.main(par);
                }
                if (tugovor_s_racun == 6)
                {
                      Fun.MyDebug("štampa  Vp03p01v20_31 ") ;
                      if (BEZ_POR_PO_ST==0)
                      {
                        Vp03p01v20_31 ppp = new Vp03p01v20_31() ;
                        ppp.main(par);
                      }
                      else
                      {
                        Vp03p01v21_21 ppp = new Vp03p01v21_21() ;
                        ppp.main(par);
                      }
                }

           }
         return true  ;
       }
       catch (Exception sqle )
       {
           sqle.printStackTrace() ;
           System.out.println(sqle.getMessage()) ;
           return false;
       }
   }







}
