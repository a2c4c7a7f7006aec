package hr.obradex.mpvp.mp60p04;

import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class Mp60p04 extends MyJFrame implements  ActionListener {

  public static String        helpDirectory = "";
  public static String        databaseDirectory = "";
  public static String        acrobatpath = "";
  public static String        pdfDirectory = "";
  public static String              dbDriver = "";
  public static String              dbUrl = "";
  public static String              dbUser = "";
  public static String              dbPassword = "";
  public static String              dateFormat = "dd/MM/yyyy";
  public static Connection          con ;

  protected static JLabel           poruka;
  public static String              w_poduzece      = "0";
  public static String              w_nivo          = "0";
  public static String              w_skladiste     = "0";
  public static String              w_trgovina      = "0";
  public static String              w_godina        = "0";
  public static String              w_status        = "0";
  public static String              w_operater      = "";
  public static String              w_bropri_param      = "";
  public static int              w_editor      = 0;
  public static int              w_editor1      = 0;
  public static JFormattedTextField w_datpri;
  public static JFrame tf;

  public static int  insert_bropri   = 0;



//ulazni  parametri
  public  int tartikli_sifpor;
  public  double tartikli_pet ;
  public static String   ddd;
  public static String   dday;
  public static String   dmonth;
  public static String   dyear;
  public static String   novi_datum;


//  parametri poreza iz tporstop
  public  double tporstop_stopa1;
  public  String tporstop_oznaka1;
  public  double tporstop_stopa2;
  public  String tporstop_oznaka2;
  public  double tporstop_stopa3;
  public  String tporstop_oznaka3;
  public  double tporstop_stopa4;
  public  String tporstop_oznaka4;

  public static int  win_calc=0;

public static int w_dalizapisnik = 0;

public static int  w_vrprom_povrat           = 0;
public static int w_insertiram_povrat = 0;

public int nep_art = 0;
public int error_stavka = 0;



private boolean read_por_1 () {

   try {

	  String ddd =  " ";
	  String dday = " ";
	  String dmonth = " ";
	  String dyear =" ";
      String novi_datum = " ";
  // datum iz polja dd/MM/yyyy u oblik yyyy-MM-dd
	  try {
         ddd     = w_datpri.getText();
         dday    = ddd.substring(0,2);
         dmonth  = ddd.substring(3,5);
         dyear   = ddd.substring(6);
	  } catch (Exception sqlf){ System.out.println(sqlf);}
           novi_datum = dyear+"-"+dmonth+"-"+dday;

 	   String   sql   =
      	  "select * from tporstop where"      +
          "        sifpor   = "   + tartikli_sifpor +
          "  and  status   =  0 "  +
          "  and  poduzece =    " + w_poduzece;
String sql1 =
  "select * from tporstop where"      +
	  "        sifpor   = "   + tartikli_sifpor +
	  "  and  poduzece =    " + w_poduzece +
	  "  and  datum_vazenja <=  ?"+
      " order by datum_vazenja desc";
  sql = sql1;

  Fun.MyDebug("-----"+sql);
  PreparedStatement    stmt_read        = con.prepareStatement(sql);
  stmt_read.setString(1, novi_datum);
  ResultSet rs = stmt_read.executeQuery();

       if (rs.next()){
      	   tporstop_stopa1  = Double.parseDouble( rs.getString("stopa1").trim());
      	   tporstop_oznaka1 = rs.getString ("oznaka1").trim();

      	 tporstop_stopa2  = Double.parseDouble( rs.getString("stopa2").trim());
      	 tporstop_oznaka2 = rs.getString ("oznaka2").trim();

      	 tporstop_stopa3  = Double.parseDouble(rs.getString("stopa3").trim());
      	 tporstop_oznaka3 = rs.getString ("oznaka3").trim();

      	 tporstop_stopa4  = Double.parseDouble(rs.getString("stopa1").trim());
      	 tporstop_oznaka4 = rs.getString ("oznaka4").trim();

        stmt_read.close();

         return true;
           } else {
      	poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Za {ifru poreza "+ tartikli_sifpor + " ne  postoje prijavljene stope !"));

              stmt_read.close();

                return false;
       }

    } catch (Exception     sqle)   {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());

          return false;
   }
}



/* radi povratnice u primku , sraspliti stavke na dvije grupe */

private boolean update_all_razlike (int brdok) {

  try {

    con                    = IniXml.getConnection();

         String   sql      =
      " select  " +
      "t1.poduzece   , " +
      "t1.siftrg     , " +
      "t1.sifra      , " +
      "t1.broj_liste , " +
      "t1.redbr      , " +
      "t1.sifart     , " +
      "t1.barcode    ,  " +
      "(case when " +
      "(t1.sifart="+nep_art+") "+
      "then ((0 - t1.kolicina ) ) " +
      "      else ((t1.kolicina-t1.kolicina_doc )) end)  as kolicina , " +
      " t1.cijena     ," +
      " t1.komentar   ," +
      " t1.status     ," +
      " t1.operater   , " +
      " t1.novacij    ," +
      " t2.nazart     , " +
      " t2.sifpor     , " +
      " t2.pet        , " +
      " t1.kolicina-t1.kolicina_doc as razlika   "+
      " from t_tliste_sta t1 " +
      " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart  " +
      " where   " +
      "       t1.poduzece    = "+w_poduzece +
      " and   t1.siftrg      = "+w_trgovina +
      " and   broj_liste  = "+w_bropri_param.trim() +
      " and   brdok = "+brdok+
      " and   ( (t1.kolicina - t1.kolicina_doc ) <  0  or  t1.sifart = "+nep_art+" )   "+
      " order by redbr   " ;

    Fun.MyDebug(sql.toString());

       Statement    stmt_read        = con.createStatement();
       ResultSet rs = stmt_read.executeQuery(sql);

       int razlika = 0;
         while (rs.next()) {
         if ( (Fun.myGetDouble(rs,"razlika") != 0) || (Fun.myGetInt(rs,"sifart") == nep_art) )
        	 razlika = razlika + 1;
         }
         if (razlika == 0 ) {
       	Fun.MyDebug("Ne radim ni\u0161ta nema razlika !! ");
       	poruka.setText("NE RADIMO POVRATNICU !! ");
       	return true;
         }
         if (razlika > 0) {
        	Fun.MyDebug("INSERTIRAT \u0106U "+razlika+"STAVAKA !");
        	poruka.setText("INSERTIRAT \u0106U "+razlika+"STAVAKA POVRATNICE!");
         }
  } catch ( Exception sqle){
      sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
  }
         w_dalizapisnik = 0;
         try {

        	 	w_insertiram_povrat = 1;

                w_datpri.setEditable(true);

                if (w_datpri.isEditable()){

                  if (!citaj_broj())  throw new Exception(" Greska  !!");
                   if (!citaj_broj_tk()) throw new Exception(" Greska  !!");
                   if (!update_broj_tk()) throw new Exception(" Greska  !!");

                   if (!update_broj()) throw new Exception(" Greska  !!");
                  if (!dodaj_glavu_primke()) throw new Exception(" Greska  !!");
                  if (!dodaj_tk()) throw new Exception(" Greska  !!");
                   protect_glava();
              }

              w_datpri.setEditable(false);

              con                    = IniXml.getConnection();

               String   sql      =
                " select  " +
                "t1.poduzece   , " +
                "t1.siftrg     , " +
                "t1.sifra      , " +
                "t1.broj_liste , " +
                "t1.redbr      , " +
                "t1.sifart     , " +
                "t1.barcode    ,  " +
                "(case when " +
                "(t1.sifart="+nep_art+") "+
                "then ((0 - t1.kolicina ) ) " +
                "      else ((t1.kolicina-t1.kolicina_doc )) end)  as kolicina , " +
                " t1.cijena     ," +
                " t1.komentar   ," +
                " t1.status     ," +
                " t1.operater   , " +
                " t1.novacij    ," +
                " t2.nazart     , " +
                " t2.sifpor     , " +
                " t2.pet        , " +
                " t1.kolicina-t1.kolicina_doc as razlika   "+
                " from t_tliste_sta t1 " +
                " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart  " +
                " where   " +
                "       t1.poduzece    = "+w_poduzece +
                " and   t1.siftrg      = "+w_trgovina +
                " and   broj_liste  = "+w_bropri_param.trim() +
                " and   brdok = "+brdok+
                " and   ( (t1.kolicina - t1.kolicina_doc ) <  0  or  t1.sifart = "+nep_art+" )   "+
                " order by redbr   " ;

              Fun.MyDebug("--povratnica---"+sql);

                 Statement    stmt_read        = con.createStatement();
                 ResultSet rs = stmt_read.executeQuery(sql);

                 error_stavka = 0; // ako postoji greska

                 int i = 0;
                   while (rs.next()) {

                      tartikli_sifpor = Fun.myGetInt(rs,"sifpor");
               	   tartikli_pet     = Fun.myGetInt(rs,"pet");

          	     i=i+1;
                   if (  dodaj_stavku(rs, i)) {

                   	try {
                            con                    = IniXml.getConnection();

                            PreparedStatement stmt = con.prepareStatement(
                              "update t_tliste_sta set" +
                              "    brdok    =  " +  insert_bropri + " where   " +
                             "       poduzece    = "+w_poduzece +
                             " and   siftrg      = "+w_trgovina +
                             " and   broj_liste  = "+w_bropri_param +
                             " and   redbr  = "+ (Fun.myGetInt(rs,"redbr"))  );
                                    stmt.executeUpdate();
                                   stmt.close();

                                   poruka.setForeground(Color.green.darker());
                                   poruka.setText("Primka kreirana !");

                         } catch ( Exception sqle){
                             sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              return false;
                         }
                      }else {
                         error_stavka = 1;  // ima gresaka
                      }
                   }
                   int w_status = 2;
                   if (error_stavka == 1)
                       w_status = 0;

                             try {

                               con                    = IniXml.getConnection();

                               PreparedStatement stmt = con.prepareStatement(
                                 "update t_tliste_gla set" +
                                "    status     = "+w_status +" ,"+
                                "   tip_obrade = 15 ,"+
                                 "   brdok      =  " + insert_bropri+" where   "+
                                "       poduzece    = "+w_poduzece +
                                " and   siftrg      = "+w_trgovina +
                                " and   broj_liste  = "+w_bropri_param );

                                    stmt.executeUpdate();

                                    stmt.close();

                         } catch ( Exception sqle){
                             sqle.printStackTrace();
                              System.out.println(sqle.getMessage());

                              return false;
                         }

                     rs.close();
                     stmt_read.close();


                 // ako su sve stavke prosle, upisuje komentar i vrstu prometa u tprigla_mp

                     if (w_status == 2) {

                     	try {

                               con                    = IniXml.getConnection();

                               PreparedStatement stmt = con.prepareStatement(
                                 "update tprigla_mp set" +
                                    "    komentar   =  'LISTA=" +  w_bropri_param +
                                      " - veza na primku "  +  brdok +
                                      "  ' , " +
                                     "   sifprom    =  " +  w_vrprom_povrat + " "+
                                    " where poduzece    = "+w_poduzece.trim() +
                                    " and   siftrg      = "+w_trgovina.trim() +
                                    " and   godpri      = "+w_godina +
                                    " and   bropri      = "+insert_bropri );
                                    Fun.MyDebug(stmt.toString());

                                   stmt.executeUpdate();

                                   stmt.close();

                                   poruka.setForeground(Color.green.darker());
                                   poruka.setText("Primka kreirana !");

                         } catch ( Exception sqle){
                             sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              return false;
                         }
                      }


                     w_editor = 0;
                     w_editor1 = 0;
                    win_calc = 0;

                       protect_glava();

                    con.commit();


           } catch (Exception sqle){
                            System.out.println("rollback");

               Greska (sqle.getLocalizedMessage());

                 return false;
            }

        	 return true;

}


private boolean da_li_je_interni (int p_oj){

         try {
              con                    = IniXml.getConnection();
           String   sql  =
              "select        t1.siftrg    " +
              "from ttrgovin t1  "+
              "where t1.poduzece = "+w_poduzece.trim()+
              " and   t1.siftrg   = "+p_oj;

           Statement    stmt_read        = con.createStatement();

           ResultSet rs = stmt_read.executeQuery(sql);

            if   (rs.next())    {

            	   rs.close();
                   stmt_read.close();

                    return true;
                 }
            rs.close();
            stmt_read.close();

            } catch (Exception     sqle)   {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
        }

         try {
              con                    = IniXml.getConnection();
           String   sql  =
              "select        t1.sifskla    " +
              "from tskladis t1  "+
              "where t1.poduzece = "+w_poduzece.trim()+
              " and   t1.sifskla   = "+p_oj;

           Statement    stmt_read        = con.createStatement();

           ResultSet rs = stmt_read.executeQuery(sql);

            if   (rs.next())    {

            	   rs.close();
                   stmt_read.close();

                    return true;
                 }
            rs.close();
            stmt_read.close();

            } catch (Exception     sqle)   {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
        }

         return false;
}


/* kontrolita zaliha MP */

private  double ctrl_zalihe (String sifart) {

	double rezult = 0;

	try {


		  String sql =
			
	              		"select kolzal "+

	              		 "        from tzalihe_mp"+
			              "     where poduzece  = "+ w_poduzece +
			              	"   and siftrg    = "+ w_trgovina+
			              "   and godzal    = "+ w_godina+
		                   "   and sifart    = "+ sifart.trim();


			 Statement    stmt_read        = con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);

	     if (rs.next())    
      	    rezult =  Fun.myGetDouble(rs,"kolzal");
  
        

        rs.close();
        stmt_read.close();

		return rezult;


	}catch ( Exception sqle){
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(sqle.getMessage()));

		return rezult;
	}


}



private boolean update_glava_error (String tekst) {

    try {
      con                    = IniXml.getConnection();

      PreparedStatement stmt = con.prepareStatement(
        "update tprigla_mp set" +
       "    komentar   =  TRIM(komentar)  ||  ?  where poduzece    = "+w_poduzece.trim() +
       " and   siftrg      = "+w_trgovina.trim() +
       " and   godpri      = "+w_godina +
       " and   bropri      = "+insert_bropri );
      stmt.setString(1,tekst);


           stmt.executeUpdate();

           stmt.close();


      } catch ( Exception sqle) {
              sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
       }

       return true;
}


public static void main(String [] args, Mp60p02_2 parent)  {
    w_poduzece   =  args[0];

      w_nivo           =  args[1];
      w_skladiste      =  args[2];
      w_trgovina       =  args[3];
      w_godina         =  args[4];
      w_status         =  args[5];
      w_operater       =  args[6];

try {

  try {
       IniXml.IniXml();
    } catch  (Exception ep){
        ep.printStackTrace();
    }

    helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory",    "N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory",    "N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath",      "N/A");

    dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
    dbUser           = IniXml.opcije.get("dbUser", "N/A");
    dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

          // Setup Database
       try {
          String databaseDriverName = dbDriver;
          Class.forName (databaseDriverName).newInstance();
          con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

       } catch ( Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
     }

         Mp60p04 tf = new Mp60p04(args, parent);


        	tf.setVisible(true);



      } catch (Exception e) {
                  e.printStackTrace();
                   System.out.println("Error in main");

      }



}

}
