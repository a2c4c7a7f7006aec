package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p02_1 extends MyJFrame implements ActionListener {

  //***Definicija varijabli (polja koje cemo koristiti)
  //***Polje u koje se smjestava pravi format datuma

  public String dateFormat = "";

  public Connection con;
  public int wbrojac=0;	 //broj redova koje stavljamo u tab

  protected JLabel poruka; 		//label za ispis poruka o greškama
  public String w_poduzece="0"; //tvrtka
  public String w_godina="0";

  public JTable jt;
  public int w_dali_smije_update=0;

  public int w_y=0 ;

  public JFormattedTextField w_brojizd;
  public JFormattedTextField w_datizd;
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifskla;
  public JFormattedTextField w_rabgla;
  public JFormattedTextField w_sifprom;
  public JFormattedTextField w_siftrg;
  public JFormattedTextField w_primka;
  public JFormattedTextField w_obracpp;
  public JFormattedTextField w_dvo;
  public JFormattedTextField w_nacin_otp;
  public JTextArea w_komentar;
  JFormattedTextField w_zki;

  public JButton zakljuci_racun=null;

  public JFormattedTextField w_zirorac;

  public Vp03p02 parent;
  public double tporstop_stopa1;


  //************************************************
  public double  old_kolicina=0,old_mpcije=0,
                 new_kolicina=0,new_mpcije=0,

                 tzalihe_kolzal=0, tzalihe_vrizal=0,
                 tzalihe_kolizl=0, tzalihe_vriizl=0,
                 tzalihe_kolula=0, tzalihe_vriula=0
                ;

  //************************************************
  public int insert_bropri=0,   //broj primke u mpvp
             insert_brojizd=0,
             insert_brojfak=0,
             insert_mp_bropri=0,
             insert_redbri=0;

 //****************************************
  public int kk_formula=1;
  public double  kk_fakcije=0;
  public double  kk_fakrab=0;
  public String  kk_ozrab="";

  public double  kk_zavtro1=0;
  public String  kk_oztros1="";
  public double  kk_zavtro2=0;
  public String  kk_oztros2="";
  public double  kk_zavtro3=0;
  public String  kk_oztros3="";

  public double  kk_mpmarza=0;
  public String  kk_ozmpmar="";
  public int     kk_sifpor=0;

  public double  kk_jporez=0;
  public double  kk_vporez=0;

  public double  kk_jfakvrije=0;

  //*******************************************************************
  public double  kk_jnabvrije=0;
  public double  kk_jrabat=0;
  public double  kk_jtros1=0;
  public double  kk_jtros2=0;
  public double  kk_jtros3=0;
  public double  kk_jmpmarza=0;
  //***************************************************
  public double  kk_mpcije=0;
  //***************************
  public double kk_pet=0;
  public double kk_vpet=0;
  double w_vpcije=0,w_marza=0;
  //*****************
  double w_pocetna_vpcije=0;
 //****************************************

     public  int tartikli_sifpor=0;

   public int w_dali_ira=0;
   public  String dali_je_e_racun="";

   // dijelovi datuma za pretvorbu dd.MM.yyyy u yyyy-MM-dd
   public String ddd;
   public String dday;
   public String dmonth;
   public String dyear;
   public String novi_datum;

   public static int w_kljuc001_char_sifra=0;


  /**
   * The first block zeroes every kk_ field, so nothing is carried over from an earlier row before
   * the values for row w_y are set. The method always returns true.
   */
  private boolean puni_kk()
  {
  	kk_formula=1;
    kk_fakcije=0;
    kk_fakrab=0;
    kk_ozrab="";

    kk_zavtro1=0;
    kk_oztros1="";
    kk_zavtro2=0;
    kk_oztros2="";
    kk_zavtro3=0;
    kk_oztros3="";

    kk_mpmarza=0;
    kk_ozmpmar="";
    kk_sifpor=0;

    kk_jporez=0;
    kk_vporez=0;

    kk_jfakvrije=0;

   //*******************************************************************
   kk_jnabvrije=0;
   kk_jrabat=0;
   kk_jtros1=0;
   kk_jtros2=0;
   kk_jtros3=0;
   kk_jmpmarza=0;
   //*******************************************************************
   kk_mpcije=0;
   //*******************************************************************
   kk_pet=0;
   kk_vpet=0;
   w_vpcije=0;
   w_marza=0;

     // The price in column 6 of the current row w_y is rounded to 2 decimals. Later steps use
     // w_pocetna_vpcije instead of this value.
     w_vpcije=Fun.round(Double.parseDouble( jt.getValueAt(w_y,6).toString()),2);
     w_marza=0;

     //***************************************************************

    kk_formula=1;


    // The invoice price, the purchase price and the unit invoice value are all the starting price,
    // with no discount applied.
    kk_fakcije=w_pocetna_vpcije;

    kk_fakrab=0;
    kk_ozrab="";


    kk_zavtro1=0;
    kk_oztros1="";
    kk_zavtro2=0;
    kk_oztros2="";
    kk_zavtro3=0;
    kk_oztros3="";

    kk_mpmarza=0;
    kk_ozmpmar="";
    kk_sifpor=tartikli_sifpor;

    double pom=0.0;
    pom=0.0;
    //*************************************

   pom=w_pocetna_vpcije*tporstop_stopa1/100;

  //*****************************************

    kk_jporez=tporstop_stopa1;
    kk_vporez=pom;


    kk_jfakvrije=kk_fakcije;
   kk_jnabvrije=kk_fakcije; //nabavna vrijednost jedinicna ulazna
   kk_jrabat=0;
   kk_jtros1=0;//(vrijednost)
   kk_jtros2=0;//(vrijednost)
   kk_jtros3=0;//(vrijednost)
   kk_jmpmarza=0;
   //*******************************************************************
   kk_mpcije=pom+kk_fakcije;//pom je porez
   //*******************************************************************
   kk_pet=0;//vrijendonost ukupna
   kk_vpet=0;//vrijendonost ukupna

     System.out.println( "--------kkkkkkkk-pom="+pom);
     System.out.println( "--------kkkkkkkk-pocetna="+this.w_pocetna_vpcije);

     return true;
   }

//**********************************************************************************
//**********************************************************************************
private boolean dodaj_zalihe()
{
   //********* citaj stanje zaliha artikla
   try
   {
    String sql = "select kolzal , " +
      "            vrizal , " +
      "            kolizl , " +
      "            vriizl , " +
      "            kolula , " +
      "            vriula " +
      "         from tzalihe_mp    " +
      "    where poduzece  = ?" +
      "      and siftrg    = ?" +
      "      and godzal    = ?" +
      "      and sifart    = ?" ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, this.w_poduzece);
      stmt_read.setString(2, this.w_sifskla.getText().trim());
      stmt_read.setString(3, this.w_godina);
      stmt_read.setString(4, this.jt.getValueAt(w_y,2).toString().trim());
      ResultSet rs = stmt_read.executeQuery();
      // The totals are reset before reading, so ins_zalihe and upd_zalihe never see values left
      // over from an earlier article.
      tzalihe_kolzal=0;   tzalihe_vrizal=0;
      tzalihe_kolizl=0;   tzalihe_vriizl=0;
      tzalihe_kolula=0;   tzalihe_vriula=0;
      // At most one stock row is expected per company, store, year and article. If it exists, its
      // totals are loaded and adjusted; otherwise a zeroed row is inserted.
      if(rs.next())
      {
        tzalihe_kolzal=Double.parseDouble(rs.getString(1).toString() );
        tzalihe_vrizal=Double.parseDouble(rs.getString(2).toString() );
        tzalihe_kolizl=Double.parseDouble(rs.getString(3).toString() );
        tzalihe_vriizl=Double.parseDouble(rs.getString(4).toString() );
        tzalihe_kolula=Double.parseDouble(rs.getString(5).toString() );
        tzalihe_vriula=Double.parseDouble(rs.getString(6).toString() );
        // On a failed update or insert the method returns before the result set and statement are
        // closed.
        if (!this.upd_zalihe()) return false;
      }
      else
      { //nema zapisa
        System.out.println( "--------tzalihe_ins="+sql);
        if (!this.ins_zalihe())return false;
      }
      rs.close();
      stmt_read.close();
    return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
//**********************************************************************************
//**********************************************************************************
private boolean ins_zalihe()   //upisivanje novog zapisa u tzalihe_mp
{
  try
  {
    // This is a positional insert into every column of tzalihe_mp, so the sixteen parameters must
    // match the table's column order.
    PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp "+
  " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    // A non-numeric company, article or year value makes parseInt throw, and the method then
    // returns false.
    stmt.setInt(1,Integer.parseInt(this.w_poduzece)  );
    stmt.setInt(2,Integer.parseInt(this.jt.getValueAt(w_y,2).toString().trim())  );
    // The new row is keyed by w_siftrg, while dodaj_zalihe searches with w_sifskla in the siftrg
    // column. The two only match when both fields hold the same number.
    stmt.setInt(3,Integer.parseInt(this.w_siftrg.getText().trim() ) );
    stmt.setInt(4,Integer.parseInt(this.w_godina)  );
    try
    {
      // The date field is split by fixed positions, so its text must be dd.MM.yyyy. Characters 0-1
      // are the day, 3-4 the month and 6 onward the year; for example 05.03.2024 becomes
      // 2024-03-05.
      this.ddd = this.w_datizd.getText();
      this.dday = ddd.substring(0,2);
      this.dmonth = ddd.substring(3,5);
      this.dyear = ddd.substring(6);
      this.novi_datum = this.dyear+"-"+this.dmonth+"-"+this.dday ;
      // Column 5 is always set to null here; the parsed date is only used for column 16.
      stmt.setDate(5,null  )   ;
    }
    catch (Exception sqlf)
    {
      System.out.println(sqlf );
    }
    stmt.setInt(6,0)  ;    //int
    stmt.setInt(7,0)  ;            //int

    System.out.println( "-i-------tzalihe_kolzal="+tzalihe_kolzal);
    System.out.println( "-i-------tzalihe_kolizl="+tzalihe_kolizl);
    System.out.println( "-i-------tzalihe_kolula="+tzalihe_kolula);
    System.out.println( "-i-------old_kolicina="+old_kolicina);
    System.out.println( "-i-------new_kolicina="+new_kolicina);

    stmt.setDouble(8,0)  ;//double
    stmt.setDouble(9,0)  ;//double
    stmt.setDouble(10,0)  ;//double
    stmt.setDouble(11,0)  ;//double
    stmt.setDouble(12,0)  ;//double
    stmt.setDouble(13,0)  ;//double

    stmt.setInt(14,0)  ;//int

    try
    {
      this.ddd = this.w_datizd.getText();
      this.dday = ddd.substring(0,2);
      this.dmonth = ddd.substring(3,5);
      this.dyear = ddd.substring(6);
      this.novi_datum = this.dyear+"-"+this.dmonth+"-"+this.dday ;
      // Column 15 is always set to null as well; the date text is split again here but not used.
      stmt.setDate(15,null  )   ;
    }
    catch (Exception sqlf)
    {
      System.out.println(sqlf );
    }
    //**************************************************************************
    try
    {
      this.ddd = this.w_datizd.getText();
      this.dday = ddd.substring(0,2);
      this.dmonth = ddd.substring(3,5);
      this.dyear = ddd.substring(6);
      this.novi_datum = this.dyear+"-"+this.dmonth+"-"+this.dday ;
        // Only column 16 receives the document date. If parsing fails, the catch leaves the
        // parameter unset and executeUpdate fails.
        stmt.setDate(16,java.sql.Date.valueOf(this.novi_datum)  );
     }
    catch (Exception sqlf)
    {
      System.out.println(sqlf );
    }
    //************************************************


    stmt.executeUpdate();
    stmt.close();
    return true;
  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
  }

 }
//**********************************************************************************
//**********************************************************************************
private boolean upd_zalihe()
{
 try
 {
  PreparedStatement stmt = con.prepareStatement(
    "update tzalihe_mp "+
    "   set kolzal = ?, "+     //float
    "     vrizal = ?, "+     //float
    "     kolizl = ?, "+     //float
    "     vriizl = ?, "+     //float
    "     kolula = ?, "+     //float
    "     vriula = ?, "+     //float
    "     zadulaz = ?  "+     //date
    " where poduzece  = ?" +
    "   and siftrg    = ?" +
    "   and godzal    = ?" +
    "   and sifart    = ?");
    // Parameters 8 to 11 fill the WHERE clause and 1 to 7 fill the SET list, so the setter order
    // here does not follow the SQL text.
    stmt.setString(8, this.w_poduzece);
    stmt.setString(9, this.w_sifskla.getText().trim());
    stmt.setString(10, this.w_godina);
    stmt.setString(11, this.jt.getValueAt(w_y,2).toString().trim());
    System.out.println( "-i-------tzalihe_kolzal="+tzalihe_kolzal);
    System.out.println( "-i-------tzalihe_kolizl="+tzalihe_kolizl);
    System.out.println( "-i-------tzalihe_kolula="+tzalihe_kolula);
    System.out.println( "--------old_kolicina="+old_kolicina);
    System.out.println( "--------new_kolicina="+new_kolicina);

    // kolzal is stored as the new kolula minus the new kolizl, so the stock on hand equals
    // received minus issued after the line's old quantity is swapped for the new one. For example,
    // kolula 100, kolizl 40, old 5, new 8 gives kolizl 43, kolula 103 and kolzal 60.
    stmt.setDouble(1,tzalihe_kolula - old_kolicina+new_kolicina-(tzalihe_kolizl - old_kolicina+new_kolicina));
    // The value columns follow the quantity rule with old_mpcije and new_mpcije: vrizal is the new
    // vriula minus the new vriizl.
    stmt.setDouble(2,tzalihe_vriula - old_mpcije+new_mpcije-(tzalihe_vriizl - old_mpcije+new_mpcije) );
    stmt.setDouble(3,tzalihe_kolizl - old_kolicina+new_kolicina);
    stmt.setDouble(4,tzalihe_vriizl - old_mpcije+new_mpcije);
    stmt.setDouble(5,tzalihe_kolula - old_kolicina+new_kolicina);
    stmt.setDouble(6,tzalihe_vriula - old_mpcije+new_mpcije);
    System.out.println( "--------update tzalihe_vp="+stmt.toString());

    try
    {
      this.ddd = this.w_datizd.getText();
      this.dday = ddd.substring(0,2);
      this.dmonth = ddd.substring(3,5);
      this.dyear = ddd.substring(6);
      this.novi_datum = this.dyear+"-"+this.dmonth+"-"+this.dday ;
      stmt.setDate(7,java.sql.Date.valueOf(this.novi_datum)  )   ;
    }
    catch (Exception sqlf)
    {
      // If the date cannot be parsed, this fallback call throws as well, and the outer catch then
      // returns false without running the update.
      stmt.setDate(7,java.sql.Date.valueOf("    -  -  ")  )   ;

      System.out.println(sqlf );
    }


    stmt.executeUpdate();
    stmt.close();
    return true;
  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
  }
 }
//**********************************************************************************
//**********************************************************************************

  private boolean citaj_izdatnicu()
  {
    int test_ira=0;
    try
    {
      String sql = "select " +
      "                       t1.datizd ," +
      "       t1.sifpart        , " +
      "       t1.sifprom   ," +
      "       t1.siftrg    , " +
      "       t1.sifskla        , " +
      "       t1.obracpp   ," +
      "       t1.brojfak   ," +
      "       t1.rabgla    ," +
      "       t1.komentar   ," +
      "       t1.nacotp    ," +
      "       t1.obracpp   ," +
      "       t1.bropri    ," +
      "       t1.rokdvo    ," +
      "       t1.izdat    ," +
      "       t1.zirorac    ," +
      "       t1.zki    ," +


      "       t2.nazprom   , " + //****************************************************
      "       t3.brstaiz   ," +
      "       t3.sifart    ," +
      "       t3.kolizl    ," +
      "       t3.vpcije    ," +
      "       t3.rabsta    ," +
      "       t3.vrabat    ," +
      "       t3.nazart    ," +
      "       t3.jm        ," +
      "       t4.sifartc      ," +
      "       t1.e_racun       "+


      " from tizdgla_vp t1,tvrprom t2 ,"+
      " tizdsta_vp t3 ,"+
      " tartikli t4  "+
      " where   t1.poduzece = ?" +
      "   and   t1.godizd   = ?" +
      "   and   t1.sifskla  = ?" +
      "   and   t1.brojizd  = ?" +
      "   and   t1.sifprom  = t2.sifprom "+
      "   and   t1.poduzece = t2.poduzece "+
      "   and   t3.poduzece = t1.poduzece "+
      "   and   t3.godizd   = t1.godizd"+
      "   and   t3.sifskla  = t1.sifskla  "+
      "   and   t3.brojizd  = t1.brojizd"+
      "   and   t4.poduzece = t3.poduzece "+
      "   and   t4.sifart   = t3.sifart "+
      " order by t3.brstaiz ";
      System.out.println("citammmmmmm"+sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, this.w_poduzece);
      stmt_read.setString(2, this.w_godina);
      stmt_read.setString(3, this.w_sifskla.getText());
      stmt_read.setInt(4, this.insert_brojizd);
      ResultSet rs = stmt_read.executeQuery();
      // At most 999 rows are read from the result set.
      wbrojac=999;//max broj  redova u tablici
      //******************************************************************************
      // Puni se tablica (jt)
      int z=0,i=0;
      java.text.SimpleDateFormat datpom= new java.text.SimpleDateFormat("yyyy-MM-dd");

      for(z=0;z<this.wbrojac;z++)
      {
        if(rs.next() ==false)break;

        // vrati se u tablicu
        i = Fun.myGetInt(rs,"brstaiz")-1;// redni broj stavke, indeksira se od 0
        // The header fields are the same in every joined row, so they are copied only from the
        // first row.
        if(z==0) // puni se samo prvi put
          {
          w_brojizd.setValue( new Integer (insert_brojizd));
          try
          {
            w_datizd.setValue(  datpom.parse(rs.getString("datizd"    )    ));
          }
          catch (Exception sqlf)
          {
            // If the date cannot be parsed, the field is replaced by a new object that is not
            // shown in the window, and the old field keeps its value.
            w_datizd=new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
          }
          w_sifpart.setValue(new Integer (rs.getString("sifpart")));
          w_sifskla.setValue(new Integer (rs.getString("sifskla")));
          w_rabgla.setValue( new Double (rs.getString("rabgla")));
          w_sifprom.setValue(new Integer (rs.getString("sifprom")));
          w_siftrg.setValue(new Integer (rs.getString("siftrg"    )));
          w_primka.setValue(new Integer (rs.getString("bropri"    )));
          insert_bropri = Integer.parseInt(rs.getString("bropri"));
          insert_brojfak = Integer.parseInt(rs.getString("brojfak"));
          w_obracpp.setValue(new Integer (rs.getString("obracpp"    )));
          w_dvo.setValue(new Integer (rs.getString("rokdvo")));
          w_nacin_otp.setValue(rs.getString("nacotp"));
          w_komentar.setText(rs.getString("komentar"));
          w_zirorac.setText(rs.getString("zirorac"));

          this.dali_je_e_racun = Fun.myGetString(rs,"e_racun").trim();

          try
            {
               // An empty zki or zki equal to "0" marks the bill as open. Any other value marks it
               // closed and hides the button for closing the bill. A null zki throws, and the
               // catch shows the bill as open.
               if (rs.getString("zki").trim().compareTo("")==0  )
               {
                 w_zki.setText("Račun otvoren");
                 w_zki.setForeground(Color.green.darker());
               }
               else if(rs.getString("zki").trim().compareTo( "0") ==0 )
               {
                 w_zki.setValue(new String ("Račun otvoren"));
                 w_zki.setForeground( Color.green.darker());
               }
               else
               {
                 w_zki.setValue(new String ("Račun zaključen"));
                 w_zki.setForeground( Color.RED);
                 zakljuci_racun.setVisible(false);

               }
            }
            catch (Exception eee)
            {
                 w_zki.setValue(new String ("Račun otvoren"));
                 w_zki.setForeground( Color.green.darker());

            }

         //*******************************************************************
            }

          this.jt.setValueAt(new Integer ( rs.getString("brstaiz")), i, 0);
          // A setting of 1 shows the character article code in column 1. Column 2 always keeps the
          // numeric code, which dodaj_zalihe uses for its lookup.
          if(this.w_kljuc001_char_sifra==1)
          {
            jt.setValueAt(rs.getString("sifartc"), i, 1);
          }
          else
          {
            jt.setValueAt(rs.getString("sifart"), i, 1);
          }
          jt.setValueAt( new Integer(rs.getString("sifart")), i, 2);
          jt.setValueAt(rs.getString("nazart"), i, 3);
          jt.setValueAt(rs.getString("jm"), i, 4);
          jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
          jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
          jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
          double kolicina = Fun.myGetDouble(rs,"kolizl");
          double vpcije = Fun.myGetDouble(rs,"vpcije");
          double vrabat = Fun.myGetDouble(rs,"vrabat");
          // The line total is quantity times price minus the discount amount, rounded to 2
          // decimals. For example, 3 at 10.00 with a 2.50 discount gives 27.50.
          double ukupno = Fun.round(kolicina*vpcije-vrabat,2);
          jt.setValueAt(new Double(ukupno), i, 8);
          try
          {
            insert_redbri = Integer.parseInt(rs.getString("izdat").trim());
            // The izdat value of the last row read is kept as the number used for the tira lookup
            // below. A non-numeric value gives 0 for insert_redbri but leaves test_ira at its
            // previous value.
            test_ira = Integer.parseInt(rs.getString("izdat").trim());
          }
          catch (Exception eee)
          {
               insert_redbri = 0;
               this.w_dali_ira = 0;
          }

       } // kraj naprijed po tablici
       rs.close();
       stmt_read.close();
       refresh_sume();
      }
      catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
      }
      // The update flag is cleared only after the table has loaded without error. An earlier
      // failure returns with the previous value unchanged.
      this.w_dali_smije_update=0;

      //***************************************** dali smije dalje
      try
      {
        System.out.println("-citaj broj ira aaaaa---");
        String sql = "select * " +
        "         from tira   "+
        "  where          poduzece  = ?" +
        "   and     oj        = ?" +
        "   and     godina    = ?" +
        "   and     redbri    = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, this.w_poduzece);
        stmt_read.setString(2, this.w_sifskla.getText().trim());
        stmt_read.setString(3, this.w_godina);
        stmt_read.setInt(4, test_ira);
        ResultSet rs = stmt_read.executeQuery();
        System.out.println(sql);
        if(rs.next())
        {
          int pom1 = Integer.parseInt(rs.getString("broobr").trim());
          int perent_je_null=0;
          try
          {
            // Calling equals(null) on a null parent throws a NullPointerException, and the catch
            // then sets the null flag. The lock below applies only when a parent is present.
            if (parent.equals(null)) perent_je_null=1;
            else perent_je_null=0;
          }
          catch (Exception e)
          {
            perent_je_null=1;
          }
          // When broobr is non-zero, the document is marked as not allowed to change through
          // w_dali_smije_update equal to 1. The method still goes on and returns true.
          if (perent_je_null!=1 && pom1 != 0)
          {
            this.Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
            this.w_dali_smije_update=1;
          }
        }

        stmt_read.close();
     }
     catch (Exception sqle)
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
     }
     //*******************************************

     // *********************************** uzmi primku mp od vp *************************
     try
     {
       System.out.println("-citaj broj primke mp---");
       String sql = "select * " +
       "         from tprigla_vp   "+
       "  where          poduzece  = ?" +
       "   and     sifskla   = ?" +
       "   and     godpri    = ?" +
       "   and     bropri    = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, this.w_poduzece);
       stmt_read.setString(2, this.w_sifskla.getText().trim());
       stmt_read.setString(3, this.w_godina);
       stmt_read.setInt(4, this.insert_bropri);
       ResultSet rs = stmt_read.executeQuery();
       System.out.println(sql);
       if(rs.next())
       {
         // The retail receipt number is read from the komentar column of the wholesale receipt
         // header. Non-numeric text throws and makes the method return false.
         this.insert_mp_bropri =Integer.parseInt(rs.getString("komentar").trim());

       }
       else
       {
         //**********************************
         poruka.setForeground(Color.red);
         // A missing wholesale receipt header stops loading with a red message and returns false.
         poruka.setText(Fun.Convert("Nema glave primke u vp !! "));
         stmt_read.close();
         return false;
       } // jel postoji primka mp

       stmt_read.close();
    }
    catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
    }

// ************************************************ kraj uzmi primku mp od vp ***********

      return true;

  }  //iz baze uzima slogove za puniti tablicu

}
