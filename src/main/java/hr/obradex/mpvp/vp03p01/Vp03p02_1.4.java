package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Vp03p02_1 extends MyJFrame implements ActionListener {
	   public   Connection con ;
	   protected JLabel poruka;

	   public    String      w_poduzece="0";
	   public    String      w_skladiste="0";
	   public    String      w_godina="0";
	   public  JTable              jt ;

	   public  int               w_y=0;
	   public    JFormattedTextField w_datizd;
	   public  JFormattedTextField w_rabgla;
	   public     JFormattedTextField w_sifprom;
	   public     JFormattedTextField w_siftrg;
	   public  double        tporstop_stopa1;         public  String      tporstop_oznaka1;
	   public  double        tporstop_stopa2;         public  String      tporstop_oznaka2;
	   public  double        tporstop_stopa3;         public  String      tporstop_oznaka3;
	   public  double        tporstop_stopa4;         public  String      tporstop_oznaka4;


  // ---------------------------------------------
  public String  kalk_sifart="";          public String  kalk_bropri="";      public String  kalk_brstapri="";      public String  kalk_datpri="";
  // ---------------------------------------------
  double         tugovor_cijena=0;        public double  tugovor_rabat=0;     int tugovor_zad_cije=0; 
  public double  trobgrup_rabat1=0;

  public int     insert_brojizd=0;       

  double w_vpcije=0  ;    double w_marza=0; double w_pocetna_vpcije=0;
  public String tartikli_ambalaza="";
  public int tartikli_sifrogr=0;
  public int tartikli_sifpor=0;
  public double tartikli_pet=0;
  public String tartikli_sifartc="";
  public double tartikli_marza=0;
  public double temp_rabsta=0;

  public String  ddd;
  public String  dday;
  public String  dmonth;
  public String  dyear;
  public String  novi_datum;

  public static int    w_kljuc001_char_sifra=0;
  public static String w_tpartner_tippart="";
  public double        w_trobgrup_rabat1=0;


   public boolean ctrl_all() {  

      try {
            ddd=w_datizd.getText();
            dday     = ddd.substring(0,2);
            dmonth  = ddd.substring(3,5);
            dyear   = ddd.substring(6);

      } catch (Exception sqlf) {System.out.println(sqlf);}
	 

      // The document date must be in the working year. dyear comes from dd.mm.yyyy text; if the
      // date field was too short dyear is null and parseInt throws.
      if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)){
            w_datizd.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));   return false; }


      int pom=0;
      // A non-numeric promet code throws NumberFormatException here instead of showing a message.
      pom=Integer.parseInt(w_sifprom.getText());
      if (pom == 0) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));   return false; }
      
      if ( w_sifprom.getText().trim().length() > 4) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));   return false; }
     // The lookups stop at the first failure, each one setting its own message, and later lookups
     // may rely on fields filled by earlier ones.
     if (citaj_sifprom() == false) {return false;}
    if (citaj_sifpart() == false) {return false;}
    if (citaj_ugovor()  == false) {return false;}
  if (citaj_skladiste() == false) return false;
  if (citaj_trgovinu()  == false) return false;
  if (citaj_obracpp()   == false) return false;


      // Clearing the message with a blank text marks that every check passed.
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("  "));   
      return true; }
  // --------------- ctrl_racun -------------------------------------
    private boolean ctrl_racun() {

    try {

    int ppp=0;
    // With no document number yet there is nothing to look up, so the document counts as not
    // invoiced.
    if (insert_brojizd == 0) return false;


    con  = IniXml.getConnection();

 String     sql = "";
            sql = sql + "select brojfak   ";
            sql = sql + "  from tizdgla_vp   ";
            sql = sql + "   where poduzece    = "  + w_poduzece.trim() ;
            sql = sql + "   and   sifskla     = "  + w_skladiste.trim() ;
            sql = sql + "   and   godizd      = "  + w_godina ;
            sql = sql + "   and   brojizd     = "  + insert_brojizd ;
            sql = sql + " order by  poduzece,sifskla,godizd,brojizd ";  

    Fun.MyDebug("ctrl_racun=" + sql);


        Statement stmt_read = con.createStatement()  ;
        ResultSet rs = stmt_read.executeQuery(sql)  ;
        // The document can be sent only once a row in tizdgla_vp gives it an invoice number;
        // w_brrac holds it, or 0 when none exists.
        if (rs.next())
          {  // ako ga nadje
            w_brrac = Fun.myGetInt(rs,"brojfak");
            rs.close();
            stmt_read.close();
            return true;
          }  // ako ga nadje
       else
          {  // ako ga ne nadje
            w_brrac=0 ;  
            poruka.setForeground(Color.red);
	    poruka.setText("Dokument još nije fakturiran !!!! - ne možete ga poslati kao e-račun");
            rs.close();
            stmt_read.close();
            return false;
          }  // ako ga ne nadje
       }  // try

    catch (Exception sqle)
      {  // catch
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      } // catch

  }  // ctrl



  // ----------------------------------------------------------------
  public int w_brrac=0;
  // =====================================================
  private boolean read_art_kalk(String s,int red)
  {
    System.out.println("Artikal artikal");   
    try {
            String sql="";
            sql = sql + "select t1.sifart ";
            sql = sql + "   ,    t1.nazart ";
            sql = sql + "   ,    t1.ambalaza ";
            sql = sql + "   ,    t1.jmjere ";
            sql = sql + "   ,    t1.pet  ";
            sql = sql + "    from tartikli t1";
            sql = sql + "  where   "; 
            sql = sql + "         t1.sifart    = ?";
            sql = sql + "  and    t1.poduzece  = " + w_poduzece;

      System.out.println(sql);

        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery()  ;
        if (rs.next())
        {      // nasao ga
        } else {
          // nije ga nasao
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;
        }
        stmt_read.close();       
        

    } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
    }

    // ovdje cita cijenu u maloprodaji 
    try {
      String sql="";
      sql = sql + "select bropri ";
      sql = sql + "   ,    brstapri ";
      sql = sql + "   ,    cijena1  ";
      sql = sql + "   ,    datpri   ";
      sql = sql + "   ,    cijena2  ";
      sql = sql + "   from tcijene   where ";
      sql = sql + "          sifart    = ?";
      sql = sql + "   and    poduzece  = " + w_poduzece ;
      sql = sql + "   and    siftrg    = ?";

      System.out.println("-----------citam cijenu u za kalk mp-->" + sql);


          PreparedStatement stmt_read = con.prepareStatement(sql)  ;
          stmt_read.setString(1, s.trim());
          stmt_read.setString(2, w_siftrg.getText().trim());
          ResultSet rs = stmt_read.executeQuery()  ;
          // The kalk_ fields change only when a price row is found, so after a failure they still
          // hold the previous article's values.
          if (rs.next())
              {
                  // nasao je za artikal u trgovini cijenu
                  kalk_sifart =  s.trim();
                  kalk_bropri =  rs.getString("bropri"  );
                  kalk_brstapri=  rs.getString("brstapri");
                  kalk_datpri =  rs.getString("datpri");
              } else     {
                  // nema za artikal u trgovini cijenu
                  Greska("Nema cijene u maloprodaji za artikal " + s.trim());
                  return false;
             }
               stmt_read.close();
               return true;
     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
     }

  } // read_art_kalk



  // ====================================================
  // ===read_art========================================================
  // =========================================================================
  private boolean ctrl_art(String s, int p_kljuc)
  {
    System.out.println("S----"+s);
    System.out.println(p_kljuc);

    // A barcode match wins: the article code found in tbarcod (temp_art) is used instead of the
    // typed text. Otherwise the text goes to read_art_1 as an article or character code.
    if (!read_art_2(s)) {
      if (read_art_1(s,p_kljuc) ==false) return false;
    } else {
      if (read_art_1(temp_art,p_kljuc) ==false) return false;
    }
  return true;

  } // ctrl_art

  //  pronadji sa sifrzajcem - ako si kucao s brojem pr.  * ili 1 2 3 4 5 6 ...
  private boolean read_art_1(String s,int p_kljuc)
  {

     // In character-code mode the typed text is turned into a numeric article code first. An
     // existing row keeps its stored code in column 2 on edit, and only a new row is looked up by
     // sifartc.
     if (w_kljuc001_char_sifra == 1) {
      long x=0;

          // ako je vec bilo upisivanja sifre
          if (   jt.getValueAt(p_kljuc,1).toString().trim().length() > 0
                  && Integer.parseInt(jt.getValueAt(p_kljuc,2).toString()) > 0)
          {
              if  (stavka_postoji( w_y) ==false) { //ako je insert
                    x=read_art_4(s);
                    if (x !=0) s = x + "";
                    
                    
              }  else { // ako je upisivanje
                      s = jt.getValueAt(p_kljuc,2).toString();
              }// ako je upisivanje  
          } else {
          // ako nije ranije uneseno nista
              x=read_art_4(s);
              if (x !=0) s = x + "";
          }
       }

       // Anything that still does not parse as a long gets one more sifartc lookup. A result of 0
       // means the input matches no article and the row is rejected.
       long n_uneseno=0;
       try {
            n_uneseno=Long.parseLong(s);
       } catch(Exception e){
              n_uneseno=read_art_4(s);
              if (n_uneseno ==0) {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
                  return false;
              } else {
                  s = n_uneseno + "";
              }
       }




    System.out.println("Artikal artikal");
    try {
            String sql="";
            sql = sql + "select t1.sifart ";
            sql = sql + "   ,    t1.sifartc ";
            sql = sql + "   ,    t1.nazart ";
            sql = sql + "   ,    t1.ambalaza ";
            sql = sql + "   ,    t1.sifrogr ";
            sql = sql + "   ,    t1.jmjere ";
            sql = sql + "   ,    t2.rabat1 ";
            sql = sql + "   ,    t1.pet  ";
            // The inner join with trobgrup means an article whose group has no trobgrup row is
            // reported as not existing.
            sql = sql + "    from tartikli t1 , trobgrup t2";
            sql = sql + "  where   ";
            sql = sql + "         t1.sifart    = ?";
            sql = sql + "  and    t1.poduzece  = " + w_poduzece;
            sql = sql + " and     t1.poduzece  = t2.poduzece ";
            sql = sql + " and     t1.sifrogr  = t2.sifrogr ";
      System.out.println(sql);



        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery()  ;
        if (rs.next())
          // nasao je artikal - ispisuje ga u poljima
      {      // nasao ga
           System.out.println("Artikallllllllll");

            if (w_kljuc001_char_sifra == 1) {
                  jt.setValueAt(rs.getString("sifartc"), p_kljuc, 1 );
            }

           jt.setValueAt(rs.getString("sifart"), p_kljuc, 2 );

            // Name and unit are overwritten only on an empty row or when the user is editing the
            // code column (1), so text typed into the name is kept otherwise.
            String str_nazart = jt.getValueAt(p_kljuc,3).toString().trim();
            if (str_nazart.compareTo("") == 0
             || jt.getSelectedColumn() == 1 ) {
            jt.setValueAt(rs.getString("nazart")  , p_kljuc, 3 );
            jt.setValueAt(rs.getString("jmjere")  , p_kljuc, 4 );
            }

                 tartikli_pet=rs.getDouble("pet" );
                  tartikli_ambalaza=rs.getString("ambalaza" );
                  tartikli_sifrogr=Fun.myGetInt(rs,"sifrogr");  
                  tartikli_sifartc=Fun.myGetString(rs,"sifartc");
                  // rabat po robnoj grupi
                 trobgrup_rabat1=Fun.myGetDouble(rs,"rabat1"); 
                 tartikli_marza=0;
                  //citaj rabat za konkr artikl
                  if (jt.getValueAt(p_kljuc,7).toString().trim().compareTo("0.0") == 0 ) {
                       jt.setValueAt(new Double(  MyDouble.parseDouble(w_rabgla.getText().trim() )) ,  p_kljuc, 7 );
                       temp_rabsta=MyDouble.parseDouble(w_rabgla.getText().trim());

                        // kupac koji nije tipa F: robna grupa s oznakom 9 nema rabat
                       if (w_kljuc001_char_sifra == 1
                            && w_tpartner_tippart.trim().compareTo("F") != 0
                            && trobgrup_rabat1 == 9
                         ) {
                            jt.setValueAt(new Double( 0 ),  p_kljuc, 7 );
                            temp_rabsta=0;
                            poruka.setText("Rabat za ovu robnu grupu je 0 !!");
                        }

                  }

        } else {
          // nije ga nasao
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;
        }
        stmt_read.close();

     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
     }

     // ovdje cita cijenu u maloprodaji 
    try {
      String sql="";
      sql = sql + "select bropri ";
      sql = sql + "   ,    brstapri ";
      sql = sql + "   ,    cijena1  ";
      sql = sql + "   ,    datpri   ";
      sql = sql + "   ,    cijena2  ";
      sql = sql + "   from tcijene   where ";
      sql = sql + "          sifart    = ?";
      sql = sql + "   and    poduzece  = " + w_poduzece ;
      sql = sql + "   and    siftrg    = ?";

      System.out.println("-----------citam cijenu u mp-->" + sql);




          PreparedStatement stmt_read = con.prepareStatement(sql)  ;
          stmt_read.setString(1, s.trim());
          stmt_read.setString(2, w_siftrg.getText().trim());
          ResultSet rs = stmt_read.executeQuery()  ;
          if (rs.next())
              {
                  kalk_sifart =  s.trim();
                  kalk_bropri =  rs.getString("bropri"  );
                  kalk_brstapri=  rs.getString("brstapri");
                  kalk_datpri =  rs.getString("datpri");

                  // datpri is expected as yyyy-mm-dd and rebuilt as dd-mm-yyyy for Fun.myTo_Date;
                  // for example 2020-03-15 gives 15-03-2020. A shorter value leaves d_dat empty.
                  String d_dat="";
                  try{
                       String ddd;
                       String dday;
                       String dmonth;
                       String dyear;
                       String novi_datum;

                   
                          ddd=Fun.myGetString(rs,"datpri");
                          dday=ddd.substring(8);  //dan
                          dmonth=ddd.substring(5,7);  //mjesec
                          dyear=ddd.substring(0,4); // godina
                          novi_datum=dday + "-" + dmonth + "-" +dyear;
                          d_dat=novi_datum;

                  }  catch(Exception e) {d_dat="";}
                  // cijena2 is passed through Iznosi_old with the price date and the working year,
                  // and the result becomes the wholesale price.
                  double x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2") , Fun.myTo_Date(d_dat),Integer.parseInt(w_godina) );
                  w_vpcije        =  x_euro;


                  double ppp=MyDouble.parseDouble(jt.getValueAt(p_kljuc,6).toString().trim()) ;
                  // The price goes into column 6 only when the cell is still 0 or the code column
                  // is being edited, so a price typed by the user stays.
                  if (ppp == 0  || jt.getSelectedColumn() == 1 )      
                  
                  {

                    double   xxx = w_vpcije;
                    w_marza=0;
                    w_pocetna_vpcije=w_vpcije;
                     jt.setValueAt(new Double(xxx),  p_kljuc, 6 );               

                  }


                 // marza iz prijema u maloprodaji
                 try {
				String sql_cije = " select *   ";
				    sql_cije = sql_cije + " from tprista_mp  ";
				    sql_cije = sql_cije + " where ";
				    sql_cije = sql_cije + "        poduzece    = " + w_poduzece;
				    sql_cije = sql_cije + " and     siftrg    = ?";
				    sql_cije = sql_cije + " and     bropri    = ?";
				    sql_cije = sql_cije + " and     brstapri  = ?";
				    sql_cije = sql_cije + " and     datpri    = ?";
				       	
                    

                    System.out.println(sql);

                    // The margin is read from the retail receipt that the price row points to
                    // (bropri, brstapri, datpri); with no such receipt tartikli_marza stays 0.
                    PreparedStatement stmt_read_cije = con.prepareStatement(sql_cije)  ;
                    stmt_read_cije.setString(1, w_siftrg.getText());
                    stmt_read_cije.setString(2, kalk_bropri);
                    stmt_read_cije.setString(3, kalk_brstapri);
                    stmt_read_cije.setString(4, kalk_datpri);
                    ResultSet rs_cije = stmt_read_cije.executeQuery()  ;
                    if (rs_cije.next())
                    {
                         tartikli_marza=Fun.myGetDouble(rs_cije,"mpmarza");

                    }

                    stmt_read_cije.close();

                 } catch (Exception sqle) {
                         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
                         return false;
                 }




                  
             } else
         {
               // nema cijenu u mp
               w_pocetna_vpcije=0;
               Greska("Nema cijene u maloprodaji za artikal " + s.trim());
               return false;

        }
        

        // The order of overrides matters: the last price from the previous document, then the
        // contract price and discount, each written only when non-zero, so the contract wins.
        if (tugovor_zad_cije  == 1) {
             double w_zad_cije=citaj_zadnju_cijenu(s,p_kljuc) ;
             if (w_zad_cije != 0) {
                    jt.setValueAt(new Double(w_zad_cije), p_kljuc, 6 );
              }
        } 


        if (citaj_ugovor_artikal(s) ==  true)  {
             if (tugovor_cijena != 0) jt.setValueAt(new Double(tugovor_cijena), p_kljuc, 6 );
             if (tugovor_rabat  != 0) jt.setValueAt(new Double(tugovor_rabat),  p_kljuc, 7 );

        }
      // cita rabat robne grupe
       citaj_rabat_robgrup(s.trim() );
      
      // In character-code mode a failed stock check rejects the line; otherwise the check runs but
      // its result is ignored.
      if (w_kljuc001_char_sifra == 1) {
            if ( ctrl_zalihe0(1 ,s.trim(),p_kljuc ) == false)   return false; }
          else 
            { ctrl_zalihe0(1 ,s.trim(),p_kljuc ); }

           stmt_read.close();
           return true;

     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
     } 
     } // read_art_1

  /**
   * Looks up a barcode; on a match the article code is left in temp_art for ctrl_art. A miss or a
   * database error both return false.
   */
  private boolean read_art_2(String s)
  {
    System.out.println("Artikal barcod");
    try {
	    String sql="";
            sql = sql + " select * from tbarcod  where barcode  = ?" ;
            sql = sql + "   and poduzece = "  + w_poduzece;



        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery()  ;
        if (rs.next())
          // nasao je artikal
          {
           temp_art=rs.getString("sifart");
           System.out.println("Artikal barcod"+ temp_art);
        } else {
               stmt_read.close();
               return false;
        }
        stmt_read.close();
        return true;

     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
     }

  } // read_art_2




  private int read_art_4(String s)
  {



      int result=0;
    // vraca  0 - nista nije nasao // vraca  ne nula - nasao je sifru
    try {

            // na 1. poziciji najprije brise poseban karakter *
            if (s.substring(0,1).equals("*")) s=s.substring(1);

	    String sql="";
            sql = sql + " select sifart from tartikli where   ";
            sql = sql + "           trim(sifartc) = ?";
            sql = sql + "           and poduzece = "  + w_poduzece.trim();

            Fun.MyDebug("charart=" + sql);

        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery()  ;
        // The row is read only when the query found a match; with no match the result stays 0,
        // which callers treat as "not found".
        if (!rs.next())
          {
               result=Fun.myGetInt(rs,"sifart");
               stmt_read.close();
               result=0;
       } else {
               result=rs.getInt("sifart");
       }
          stmt_read.close();
          
     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return 0;
     }


    return result;
  } // read_art_4


  public  String    temp_art="";
  /**
   * Returns the character code for an article code: " " when no article matches and "" on a
   * database error, so callers can tell the two apart.
   */
  private String read_art_sifartc(String s)
  {

    String result="";
    try {

	    String sql="";
            sql = sql + " select sifartc from tartikli where   ";
            sql = sql + "           sifart = ?";
            sql = sql + "           and poduzece = "  + w_poduzece.trim();

            Fun.MyDebug("charart=" + sql);

        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery()  ;
        if (!rs.next())
          {
               stmt_read.close();
               result=" ";
       } else {
               result=Fun.myGetString(rs,"sifartc");
          }
          stmt_read.close();
          
     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return "";
     }

        return  result;

  } // read_art_sifartc


  /**
   * Loads the tax code and packaging data for a line being inserted, then the tax rates in force
   * on the document date.
   */
  private boolean read_art_za_insert(String s)
  {
    System.out.println("Artikal artikal");   
    try {
        String sql="";
        sql = sql + "select t1.sifart ";
        sql = sql + "   ,    t1.sifartc ";
        sql = sql + "   ,    t1.nazart ";
        sql = sql + "   ,    t1.ambalaza";
        sql = sql + "   ,    t1.sifpor  ";
        sql = sql + "   ,    t1.pet   ";
        sql = sql + "    from tartikli t1";
        sql = sql + "  where   ";
        sql = sql + "         t1.sifart    = ?";
        sql = sql + "  and    t1.poduzece  = " + w_poduzece;
    System.out.println(sql);
        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery()  ;
        if (rs.next())
          // nasao je artikal
        {      // nasao ga
           System.out.println("Artikallllllllll");

                 tartikli_sifpor=Integer.parseInt(rs.getString("sifpor" ));
                 tartikli_ambalaza=rs.getString("ambalaza" );
                 tartikli_pet=rs.getDouble("pet" );

       } else {
          // nije ga nasao
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;

        }
        stmt_read.close();


        String ddd=" ";
        String dday=" ";
        String dmonth=" ";
        String dyear=" ";
        String novi_datum=" ";

        try {
            ddd=w_datizd.getText().trim();
            dday     = ddd.substring(0,2);
            dmonth  = ddd.substring(3,5);
            dyear   = ddd.substring(6);
        } catch (Exception sqlf) {System.out.println(sqlf);}
        // The date is rebuilt as yyyy-mm-dd so it compares as text against datum_vazenja; for
        // example 15.03.2020 gives 2020-03-15.
        novi_datum=dyear + "-" + dmonth + '-' +  dday;

        String sql2="";

        sql2 = sql2 + "select * from tporstop ";
        sql2 = sql2 + " where        sifpor   = "  + tartikli_sifpor ;
        sql2 = sql2 + "  and  poduzece =    " + w_poduzece;
        sql2 = sql2 + "  and  datum_vazenja <=  ?";
        // Sorting newest first makes the first row the most recent rate set valid on or before the
        // document date.
        sql2 = sql2 + " order by datum_vazenja desc";
               



        PreparedStatement stmt_read_csa =  con.prepareStatement(sql2)  ;
        stmt_read_csa.setString(1, novi_datum);
        ResultSet rs_csa = stmt_read_csa.executeQuery()  ;
        if (!rs_csa.next())
        {      // nema stopa za sifru poreza

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
                stmt_read_csa.close();
                return false;
      
        } else {
                 System.out.println("Naso porezzzz");
                  // All four rate and label pairs must be present; a null or non-numeric value
                  // throws and the line is rejected.
                  tporstop_stopa1=Double.parseDouble(rs_csa.getString("stopa1").trim());
                  tporstop_oznaka1=rs_csa.getString("oznaka1").trim();
                  tporstop_stopa2=Double.parseDouble(rs_csa.getString("stopa2").trim());
                  tporstop_oznaka2=rs_csa.getString("oznaka2").trim();
                  tporstop_stopa3=Double.parseDouble(rs_csa.getString("stopa3").trim());
                  tporstop_oznaka3=rs_csa.getString("oznaka3").trim();
                  tporstop_stopa4=Double.parseDouble(rs_csa.getString("stopa4").trim());
                  tporstop_oznaka4=rs_csa.getString("oznaka4").trim();

        }
          stmt_read_csa.close();
          return true;

     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
     }


    } // read_art_za_insert
  // =====================================================

  // ----------------- citaj_rabat_robgrup ----------------------------

   private boolean citaj_rabat_robgrup(String p_sifart) {
   System.out.println("Artikal barcod");
    try {
	    String sql="";
            sql = sql + " select * from tartikli_dodacii  where sifart  = ?";
            sql = sql + "   and poduzece = "  + w_poduzece;



        PreparedStatement stmt_read = con.prepareStatement(sql)  ;
        stmt_read.setString(1, p_sifart);
        ResultSet rs = stmt_read.executeQuery()  ;
        if (rs.next())
          {
                w_trobgrup_rabat1=Fun.myGetDouble(rs,"rabulje");  
        } else {
                w_trobgrup_rabat1=0;
               stmt_read.close();
               return false;

        }
        stmt_read.close();
        return true;

     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
     }

  } // citaj_rabat_robgrup

}
