package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p01_1 extends MyJFrame implements ActionListener {
	Connection           con;
	// varijable koje sadrze komponente u formi
	protected JLabel     poruka;
	int w_dali_300 = 0;
	int w_dali_310 = 0;
	int w_dali_600 = 0;
	String w_poduzece= "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	String w_tipizda = "0";
	private JTable jt;
	int w_dali_smije_update = 0;
	int w_y = 0;
	int w_editor = 0;
 	JFormattedTextField  w_brojizd; // broj izdatnice
	JFormattedTextField  w_datizd; // datum izdatnice
	JFormattedTextField  w_sifpart; // sifra partnera
	JFormattedTextField  w_nazpart1; // naziv partnera
	JFormattedTextField  w_sifskla; // sifra skladista
	JFormattedTextField  w_rabgla; // glavni rabat
	JFormattedTextField  w_nazskla; // naziv skladista
	JFormattedTextField  w_sifprom; // sifra vrste prometa
	JFormattedTextField  w_nazprom; // naziv vrste prometa
	JFormattedTextField  w_siftrg; // sifra trgovine
	JFormattedTextField  w_naztrg; //naziv trgovine
	JFormattedTextField  w_primka; // primka
	JFormattedTextField  w_obracpp; // sifra obracuna poreza
	JFormattedTextField  w_nazobracpp; // naziv obracuna poreza
	JFormattedTextField  w_dvo; // dat.vlastite obracunske kol.
	JFormattedTextField  w_nacin_otp; // nacin otpreme
	JTextArea            w_komentar; // komentar
	JFormattedTextField  w_zki;
	JFormattedTextField  w_zirorac;
	Tpartner_Combo       Csifpart;
	Ttrgovine_Combo      Csiftrg;
	Tskladis_Combo       Csifskla;
	TvrpromVpi_Combo     Csifprom;
	Tobracpp_Combo       Cobracpp;
	double tporstop_stopa1;
	String tporstop_oznaka1;
	double tporstop_stopa2;
	String tporstop_oznaka2;
	double tporstop_stopa3;
	String tporstop_oznaka3;
	double tporstop_stopa4;
	String tporstop_oznaka4;
	String kalk_sifart  = "";
	String kalk_bropri  = "";
	String kalk_brstapri= "";
	String kalk_datpri  = "";
	int    insert_brojizd = 0;
	int    insert_brojfak = 0;
	int    insert_redbri  = 0;
	public String  tartikli_ambalaza    = "";
	public int     tartikli_sifpor      = 0;
	public double  tartikli_pet         = 0.;
 	int w_dali_ira = 0;
	public int w_dali_force = 0;
	int w_dali_sk = 0;
	public int w_dali_kontrola = 0;
	double temp_rabsta = 0.0d;
	String temp_art = "";
	public int w_dali_kalkscr = 0;
	public static double w_kalkcije = 0.0d;
	public static int    w_ispravak_dana = 0;
	public String        error_dodavanje = "";
	public int           sk_siforgj;
	public int           sk_simbol;
	public int           sk_konto_kn;
	public int           sk_konto_dev;
	public int           sk_kam;
	public int           sk_insert_brtem = 0;
	public int			   w_dali_error_dialog =0;
	public String       dali_je_e_racun="";
	/**
	 * Read tbarcod
	 * <UL>
	 * <LI>Read by barcode ...
	 * <LI>Return true/false
	 * </UL>
	 * @param barcode
	 * @return boolean
	 */
	private boolean read_art_2(String barcode){
		try {
		  String sql = " select * from tbarcod "
				 + "  where barcode  = ?"
				 + "   and poduzece = " + w_poduzece  ;
		  PreparedStatement stmt_read  = con.prepareStatement(sql);
		  stmt_read.setString(1, barcode.trim());
		  ResultSet rs         = stmt_read.executeQuery();
		  if (rs.next ()){
			   temp_art            = rs.getString("sifart");
			   stmt_read.close();
			   return true;
		  }
		  stmt_read.close();
		  return false;
		} catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
	  }
	}
	/**
	 * ReadTArtikli
	 * <UL>
	 * <LI>Read by sifartc
	 * <LI>Return sifart ili 0
	 * </UL>
	 * @param sifartc
	 * @return int
	 */
	private int read_art_4(String sifartc){
		int result = 0;
		try {
		  if(sifartc.substring(0,1).equals("*")){
 		     sifartc = sifartc.substring(1);
 		  }
		  String sql = " select sifart from tartikli "
				     + " where            trim(sifartc) = ?"
				     + "           and poduzece = " + w_poduzece.trim() ;
		  Fun.MyDebug("charart="+sql);	
		  PreparedStatement stmt_read  = con.prepareStatement(sql);
		  stmt_read.setString(1, sifartc.trim());
		  ResultSet rs         = stmt_read.executeQuery();
		  if (!rs.next ()) {
			 result = Fun.myGetInt(rs,"sifart");
 		     stmt_read.close();
		     result=0;
		  }
		  else{
		    result = rs.getInt("sifart");
		  }	
		  stmt_read.close();
		} catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  result =0;
	    }
		return result;
	  }
	
	/**
	 * read_art_za insert
	 * @param sifart
	 * @return boolean
	 */
	private boolean read_art_za_insert(String sifart) {
      String ddd;
      String dday;
      String dmonth;
      String dyear;
      String novi_datum;
//    ****** zadnja stopa - datum je prond kod inserta ! ********
      try {
		String sql = "select t1.sifart ,"
       		   + "    t1.nazart ," 
		       + "    t1.ambalaza ," 
		       + "    t1.sifpor ,"
		       + "    t2.cijena1, "  
		       + "    t1.pet   "
		       + "    "
       		   + "    "
       		   + "      from tartikli t1 left join tcijene t2 on "
	    	   + "                        t1.sifart   =  t2.sifart  "
	    	   + "                        and                "
		       + "                        t1.poduzece =  t2.poduzece   " 
	           + "                            and     t2.siftrg    = ?"
		       + "  where "
       		   + "         t1.sifart    = " + sifart.trim() 
       		   + " and     t1.poduzece  = " + w_poduzece ;
 		Fun.MyDebug("Read art za insert="+sql);	
		PreparedStatement stmt_read  = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
		ResultSet rs         = stmt_read.executeQuery();
		if (!rs.next ()) {
		   poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert("[ifra artikla ne postoji !! - za insert "));
		   Fun.MyDebug("[ifra artikla ne postoji !! - za insert ="+sql);	
	 	   stmt_read.close();
		   return false;
		}
//		*** znaci da je artikl postojao ****
		tartikli_sifpor      = Integer.parseInt(rs.getString("sifpor"));
		tartikli_ambalaza    = rs.getString("ambalaza");
		tartikli_pet         = rs.getDouble("pet");
		stmt_read.close();
      }
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
      ddd = " ";dday = " ";dmonth= " ";dyear= " ";novi_datum= " ";
//    ******************   datum za obracun poreza
      try {
  	     try{
	 	      ddd = w_datizd.getText().trim();
		      dday = ddd.substring(0,2);
		      dmonth = ddd.substring(3,5);
		      dyear = ddd.substring(6);
         }
 	     catch (Exception sqlf) {
 	        System.out.println(sqlf);
         }
	  	 novi_datum = dyear + "-" + dmonth + "-" + dday;
	  	 
	     String sql =  "select * from tporstop where "
	    	  
	      		    +  "        sifpor   = " + tartikli_sifpor
	     		    +  "  and  poduzece =    " + w_poduzece
	      		    +  "  and  datum_vazenja <=  '" + novi_datum + "'"
	      		    +  " order by datum_vazenja desc" ;
 	     Statement stmt_read  = con.createStatement();
		 ResultSet rs         = stmt_read.executeQuery(sql);
		 if (!rs.next ()) {
			poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !" ));
		    Fun.MyDebug("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !" );	
		    stmt_read.close();
		    return false;
		 }
		 tporstop_stopa1      = Double.parseDouble(rs.getString("stopa1").trim());
		 tporstop_oznaka1     = rs.getString("oznaka1").trim();
		 tporstop_stopa2      = Double.parseDouble(rs.getString("stopa2").trim());
		 tporstop_oznaka2     = rs.getString("oznaka2").trim();
		 tporstop_stopa3      = Double.parseDouble(rs.getString("stopa3").trim());
		 tporstop_oznaka3     = rs.getString("oznaka3").trim();
		 tporstop_stopa4      = Double.parseDouble(rs.getString("stopa4").trim());
		 tporstop_oznaka4     = rs.getString("oznaka4").trim();
	     stmt_read.close();
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
      return true;
    }
	/**
	 * insert_all (transaction) 
	 * <UL>
	 * <LI>citaj dali je jos obrada OJ
	 * <LI>citaj i update tbroj
	 * <LI>dodaj glavu izdatnice
	 * <LI>dodaj stavku izdatnice
	 * <LI>dodaj zalihe
	 * </UL> 
	 *
	 * @return boolean
	 */
	private boolean insert_all() {
      boolean ideiglava = false;
      int p_forsirani_ispravak = 0;
      try {
        p_forsirani_ispravak = Fun.GetChk(con,w_poduzece,"Vp03p02_1",3);
      } catch (Exception sqle) {}
      
      if (p_forsirani_ispravak==0) {
    	if(w_dali_kontrola == 1 && w_zki.getText().trim().compareTo("Račun zaključen")==0){
	  	    Greska("Račun je zaključen i ne može se mjenjati !!! ");
		    return false;
	    }

	    if(dali_je_e_racun.trim().length() > 1){
		   Greska("E-račun je već prošao pod brojem " + dali_je_e_racun.trim() );
		   return false;	
	    }
  	  
	    if (w_dali_smije_update == 1 && w_dali_force == 0) {
          Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
          return false;
        }
	  
        if(w_ispravak_dana!=0) {
          // *** kontrola isteka roka za ispravak
      	  String D_ddd   = w_datizd.getText().trim();
      	  String D_dday  = D_ddd.substring(0,2);
      	  String D_dmonth= D_ddd.substring(3,5);
      	  String D_dyear = D_ddd.substring(6);

      	  SimpleDateFormat f_datum= new SimpleDateFormat("dd.MM.yyyy");
      	  Calendar calendar = Calendar.getInstance();
      	  calendar.set(Integer.parseInt(D_dyear), Integer.parseInt(D_dmonth)-1, Integer.parseInt(D_dday));
      	  calendar.add(Calendar.DATE, w_ispravak_dana);
      	  String datum_dvo = f_datum.format(calendar.getTime());

	  	  int datdo = 0; int dat_danas =  0;
	  	  try {
	  	     datdo=(Integer.parseInt(datum_dvo.substring(6)+datum_dvo.substring(3,5)+datum_dvo.substring(0,2)));
		     String danas = f_datum.format(new Date());
		     dat_danas=(Integer.parseInt(danas.substring(6)+danas.substring(3,5)+danas.substring(0,2)));
          } catch (Exception sqlf) {System.out.println("Error DateDiff---");}
          if(dat_danas > datdo ){
        	String poruka;
        	poruka =        "  POKUŠAVATE MJENJATI RAČUN nakon više od " + w_ispravak_dana + " dana. \n";
            poruka= poruka +"  ZABRANJENA OPERACIJA - NE MOŽE , STORNIRAJ NOVIM DOKUMENTOM \n";
            poruka= poruka +"  HVALA NA RAZUMJEVANJU !!   " + "( " + w_brojizd.getText() + " / " + w_skladiste + " / " + w_datizd.getText() + "-" + jt.getValueAt(w_y,0).toString() + " )";
            String[] par = {"","","","","","","","","","","","","","","","","","","",""};
            par[0] = w_poduzece;   par[1] = w_nivo;   par[2] = w_skladiste; par[3] = w_trgovina;
            par[4] = w_godina;     par[5] = w_status;
            FunDialog.DaNe_Poruka_Dialog(null, poruka, con,par);
            return(false);
          }
        }
	  }
      if (!citaj_obracpp()) {
          Greska("Obračun poreza ne postoji!!!"); 
          return false;
      }
 	  try {
   	     con.setAutoCommit(false);
     	 if (!citaj_dalioj()) {throw new Exception(" Greska citaj_dalioj()!!"); }
    	 // glava izdatnice
    	 if (w_brojizd.getText().trim().compareTo("0") == 0) {
    	   ideiglava = true;    // nova glava - kod greske se broj vraca na 0
    	   if(!citaj_broj_izdatnice() ){  throw new Exception(" Greska citaj_broj_izdatnice()!!"); }
   		   if(!update_broj_izdatnice()){throw new Exception(" Greska update_broj_izdatnice()!!"); }
           if (w_tipizda.compareTo("1")==0){
        	   if(!citaj_broj_fakture()      ) {throw new Exception(" Greska citaj_broj_fakture()!!"); }
        	   if(!update_broj_fakture()     ) {throw new Exception(" Greska update_broj_fakture() !!"); }
           }
  		   
    	   if(w_dali_ira == 1  && w_tipizda.compareTo("1")==0){
  	          if(!citaj_broj()           ) {throw new Exception(" Greska citaj_broj() ira !!" ); }
  		      if(!update_broj()          ) {throw new Exception(" Greska update_broj() -ira!!"); }
  		   }
    	   if (w_dali_sk == 1  && w_tipizda.compareTo("1")==0) {
     		  if(!citaj_broj_temeljnice()) {throw new Exception(" Greska citaj_broj_tem_sk !!"); }
   		      if(!update_broj_temeljnice()){throw new Exception(" Greska  update_broj_tem_sk!!" ); }
   		   }
    	   
    	   if (!dodaj_glavu_izdatnice()    ) {throw new Exception(" Greska dodaj_glavu_izdatnice!!" ); }
  	     }
    	 protect_glava();
    	 if(!ctrl_stavku_izdatnice()       ) {throw new Exception(" Greska ctrl_stavku_izdatnice!!"); }
		 if(!dodaj_stavku_izdatnice()      ) {throw new Exception(" Greska dodaj_stavku_izdatnice !! -"+error_dodavanje); }
		 if (tartikli_ambalaza.compareTo("U")!=0 
				 && !dodaj_zalihe()   ) {throw new Exception(" Greska dodaj_zalihe !!"); }
    	 if (w_dali_ira == 1 && w_tipizda.compareTo("1")==0){
  	        if (!dodaj_ira()               ) {throw new Exception(" Greska dodaj_ira !!"); }
  		 }
		 if (w_dali_sk == 1) {
   	        if (!Vp03p01_sk.dodaj_sk( con,   w_poduzece, w_nivo,            w_skladiste,  w_trgovina,
      		                          w_godina,   w_status, w_operater,     sk_siforgj,   sk_simbol,
      		                          sk_konto_kn,sk_konto_dev,         sk_kam, sk_insert_brtem,
      		                          w_datizd.getText(), w_sifpart.getText(), insert_brojfak, insert_redbri )) {
                                      throw new Exception(" Greska dodaj_sk !!");
 		    }
	     }
    	 if (p_forsirani_ispravak == 1) {
    	    if(!blokiraj_forsirani_ispravak() ) {throw new Exception(" Greska blokiraj ispravak  !!"); }
     	 }
	   w_editor          = 0;
	   temp_rabsta       = 0.0d;
	   kalk_sifart       = "0";
	   kalk_bropri       = "0";
	   kalk_brstapri     = "0";
	   kalk_datpri       = null;
	   w_dali_kalkscr    = 0;
	   w_kalkcije        = 0.0d;
	   w_dali_error_dialog= 0;
	   con.commit();
	   poruka.setForeground(Color.green.darker());
	   poruka.setText("Podaci dodani");
   	  } 
       catch (Exception sqle) {
     	   	try {
     	   	   con.rollback();
     		   con.setAutoCommit(true);
   		       System.out.println("rollback-"+ sqle.getLocalizedMessage());
   		       poruka.setForeground(Color.green.darker());
   		       poruka.setText(sqle.getLocalizedMessage());
     	   } catch (Exception sqlg) {}
   		   if(ideiglava){
   		     w_brojizd.setText("0");
   		   }
 	  	   return false;
       }
 	   try {
  	        con.setAutoCommit(true);
 	   } catch (Exception sqlg) {}
 	   return true;
    }
	/**
	 * Zakljucava polja glave izdatnice.
	 * @return boolean
	 */
	private boolean protect_glava()  {
		  w_brojizd.setEditable(false);
		  w_datizd.setEditable(false);
		  w_sifpart.setEditable(false);
		  w_nazpart1.setEditable(false);
		  w_sifskla.setEditable(false);
		  w_rabgla.setEditable(false);
		  w_nazskla.setEditable(false);
		  w_sifprom.setEditable(false);
		  w_nazprom.setEditable(false);
		  w_siftrg.setEditable(false);
		  w_naztrg.setEditable(false);
		  w_primka.setEditable(false);
		  w_obracpp.setEditable(false);
		  w_nazobracpp.setEditable(false);
		  w_dvo.setEditable(false);
		  w_nacin_otp.setEditable(false);
		  w_komentar.setEditable(false);		  
		  w_zirorac.setEditable(false);
		  w_zirorac.setEnabled(false);
		  
		  Csifpart.setEnabled(false);
		  Csiftrg.setEnabled(false);
		  Csifskla.setEnabled(false);
		  Csifprom.setEnabled(false);
		  Cobracpp.setEnabled(false);		    
		
		  return true;
	}

	private boolean clear_all()  {
		return true;

	}	
	
	/**
	 * read tvrdokum
	 * @return boolean
	 */
	 private boolean citaj_dalioj() {
	  try {
		String sql = " select oj from tvrdokum where " +
		             "       poduzece = " + w_poduzece +
		             " and    sifdok =  300 ";
		Statement stmt_read  = con.createStatement();
		ResultSet rs         = stmt_read.executeQuery(sql);
		if (!rs.next()) {
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
		  rs.close();
		  stmt_read.close();
		  return false;
		}
		w_dali_300 = Integer.parseInt(rs.getString("oj"));
		rs.close();
		stmt_read.close();
	  }
      catch (Exception sqle) {
  		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
	  }
	  try {
		String sql = " select oj from tvrdokum where " +
	                 "       poduzece = " + w_poduzece +
		             " and    sifdok =  310 ";
		Statement stmt_read  = con.createStatement();
		ResultSet rs         = stmt_read.executeQuery(sql);
		if (!rs.next()) {
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
		  rs.close();
	 	  stmt_read.close();
		  return false;
		}
		w_dali_310 = Integer.parseInt(rs.getString("oj"));
		sql = " select oj from tvrdokum where " +
		             "       poduzece = " + w_poduzece +
		             " and    sifdok =  600 ";
		stmt_read  = con.createStatement();
		rs = stmt_read.executeQuery(sql);
		if (!rs.next()) {
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
		  rs.close();
	 	  stmt_read.close();
		  return false;
		}
		w_dali_600 = Integer.parseInt(rs.getString("oj"));
		rs.close();
		stmt_read.close();
	  }
      catch (Exception sqle) {
  		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return true;
	  }
	  return true;
	}
	/**
	 * read tbroj
	 * @return boolean
	 */
	private boolean citaj_broj_izdatnice(){
		  try {
			String sql = "select broj "
	                   + "          from tbroj                "
	                   + "        where poduzece  = "  + w_poduzece
	                   + "   and godina    = " + w_godina
	                   + "   and sifdok    = 300 ";
			if (w_dali_300 == 1) {
			    sql =sql + "   and oj        = ?";
			}
			sql =sql + "   for update " ;
		   	PreparedStatement stmt_read  = con.prepareStatement(sql);
			if (w_dali_300 == 1) {
			    stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
			   insert_brojizd       = Integer.parseInt(rs.getString(1));
			   rs.close();
			   stmt_read.close();
			   return true;
			}
			poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
		  }
	      catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
            }
	}
	/**
	 * read tbroj
	 * @return boolean
	 */
  	private boolean citaj_broj_fakture(){
	  try {
         // broj fakture se preuzima prije insert-a glave !!!
  	     // oj za faktura skladiste.
		 String sql = "select broj "
	                  + "          from tbroj                "
	                  + "        where poduzece  = "  + w_poduzece
	                  + "   and godina    = " + w_godina
	                  + "   and sifdok    = 310 ";
		 if (w_dali_310 == 1) {
		   sql =sql + "   and oj        = ?";
		 }   
	     sql =sql + "   for update " ;
		 PreparedStatement stmt_read  = con.prepareStatement(sql);
		 if (w_dali_310 == 1) {
		   stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
		 }
		 ResultSet rs = stmt_read.executeQuery();
		 if (rs.next()){
			   insert_brojfak       = Integer.parseInt(rs.getString(1));
			   rs.close();
			   stmt_read.close();
    	  return true;
		 }
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
		 rs.close();
	     stmt_read.close();
	     return false;
	  }
      catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
      }
	}
	/**
	 * update tbroj
	 * @return boolean
	 */
	private boolean update_broj_izdatnice(){
	  try {
		String pom = "";
		if (w_dali_300 == 1) {
			pom = "   and oj        = ?";
		}
		PreparedStatement stmt = con.prepareStatement(
				                                    "update tbroj "
				                                    + "        set broj = ? "
				                                    + "     where poduzece  = "   + w_poduzece
				                                    + "   and godina    = "   + w_godina
				                                    + "   and sifdok    =  300 " + pom);
		stmt.setInt(1, insert_brojizd + 1);
		if (w_dali_300 == 1) {
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		}
		stmt.executeUpdate();
		return true;
	  }  
	  catch (Exception sqle) {
  		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
      }
	}
}
