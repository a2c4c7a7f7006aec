package hr.obradex.mpvp.mp60p04;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp60p04 extends MyJFrame implements ActionListener {
	public static Connection con;
	protected static JLabel poruka;
	public static String w_poduzece="0";
	public static String w_trgovina="0";
	public static String w_godina="0";
	public static String w_operater="";
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifprom;
	public int tvrprom_dalicije;
	public int tvrprom_avans;
	/** podaci postojece cijene iz tcijene */
	public static int zap_fc1=0;
	public static int zap_primka1=0;
	public static double zap_cijena1=0;
	public static int zap_primka=0;
	public static int zap_stavka=0;
	/** podaci nove stavke primke */
	public static double zap1_cijena1=0;
	public static int zap1_primka=0;
	public static int zap1_stavka=0;
	public static int insert_bropri=0;
	/** za upravljanje datumima */
	public static String ddd,dday,dmonth,dyear,novi_datum;
	public double tporstop_stopa1;
	public int nep_art=0;
	public static String temp_art="";
	public static int w_dalizapisnik=0;
	public static int w_dali_smo_snizenja=0;
	public static int w_insertiram_povrat=0;
	
	/** vetura dio */
	public static String w_primka_glava=" tprigla_mp ";
	public static String w_primka_stavke=" tprista_mp ";
	public int w_primka_vetura=0;
	public String w_error_vetura="";

	/**
	 * Looks up the most recent earlier receipt item for the same article to copy its price from.
	 * Returns the result set already moved to its first row, which is the newest match by year,
	 * date, receipt and item number, or null when there is no match or any error occurs. Also sets
	 * the static date fields from w_datpri as a side effect.
	 */
	private ResultSet donesi_rs_cije(ResultSet rs1) {
			ResultSet result=null;
			read_por_1(rs1);
				String w_where="";
				// With tvrprom_avans 9 only receipts of the selected movement type count.
				// Otherwise only movement types with dalicije 0 are used as a price source.
				if ( tvrprom_avans == 9)
				{
					w_where="   and   t4.sifprom  = ? ";
				}
				else
				{
					w_where="   and   t4.sifprom in (select sifprom from tvrprom where dalicije = 0 and  poduzece = "+w_poduzece+") ";
				}
			String w_where_partner="  and   t4.sifpart  = ? ";
			boolean w_po_partneru=true;
			/** za interne partnere ne filtriram po partneru */
			if ( da_li_je_interni(Integer.parseInt(w_sifpart.getText().trim())) )
			{
				 w_where_partner=" ";
				 w_po_partneru=false;
			}
			try {
				// w_datpri holds dd.mm.yyyy, and fixed character positions turn it into
				// yyyy-mm-dd. If the text is shorter, the exception is only printed and novi_datum
				// keeps its previous value.
				ddd= w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}		
		try {
			
			  con = IniXml.getConnection();		
			  String sql=" select             t1.poduzece ,  t1.siftrg   ,  t1.godpri   ,  t1.datpri   ,  t1.bropri   ,  "+
			                "                 t1.brstapri ,  t1.sifart   ,  t1.sifpart  ,  t1.kolicina ,  t1.formula  ,  "+
					        "                 t1.fakcije  ,  t1.fakrab   ,  t1.ozrab    ,  t1.zavtro1  ,  t1.oztros1  ,  "+
					        "                 t1.zavtro2  ,  t1.oztros2  ,  t1.zavtro3  ,  t1.oztros3  ,  t1.mpmarza  ,  "+
					        "                 t1.ozmpmar  ,  t1.sifpor  ,  t1.jporez   ,  t1.vporez   ,  t1.mpcije   ,  "+
					        "                 t1.sifoper  ,  t1.jfakvrije ,  t1.jnabvrije ,  t1.jrabat    ,  t1.jtros1    ,  "+
					        "                 t1.jtros2    ,  t1.jtros3    ,  t1.jmpmarza  ,  t1.stopapor  ,  t1.jmpvrije  ,  "+
					        "                 t1.pet       ,  t1.vpet      ,  t1.zapisnik  "+
			        "   from "+w_primka_stavke+" t1,"+
			        "       "+w_primka_glava+" t4 "+
					" where t1.poduzece   = "+ w_poduzece +
					"   and   t1.siftrg   = "+ w_trgovina+
					"   and   t1.poduzece = t4.poduzece "+
					"   and   t1.siftrg   = t4.siftrg     "+
					"   and   t1.godpri   = t4.godpri     "+
					"   and   t1.bropri   = t4.bropri     "+
					"   and   t1.sifart   = "+ rs1.getString("sifart") +
					w_where_partner+
					"   and   t4.datpri  <= ? " +
					w_where +
					" order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc ";
			  
			  Fun.MyDebug("--cijena=="+sql);
			  /** nastavi read na novom statementu*/
			  PreparedStatement stmt_read=con.prepareStatement(sql);
			  // Parameters must be bound in placeholder order: partner (if filtered), receipt
			  // date, then movement type (if tvrprom_avans is 9).
			  int idx=1;
			  if ( w_po_partneru )
			  {
				  stmt_read.setInt(idx++,Integer.parseInt(w_sifpart.getText().trim()));
			  }
			  stmt_read.setString(idx++,novi_datum);
			  if ( tvrprom_avans == 9 )
			  {
				  stmt_read.setInt(idx++,Integer.parseInt(w_sifprom.getText().trim()));
			  }
			  ResultSet rs=stmt_read.executeQuery();
			  if ( rs.next() )  
			  {
				  return rs;
			  }
			  /**u suprotnom vracam null */
			  else 
			  {
				  return null;
			  }
			}catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return null;
			}
	}
	
	/**
	 * Inserts one item into tprista_mp, then updates prices, stock and, if enabled, the record.
	 * Returns false on the first failing step. redbr above 0 overrides the item number taken from
	 * rs1.
	 */
	private boolean dodaj_stavku_primke(ResultSet rs1,ResultSet rs_cije,int redbr ) {
		double pom_mpcije=0,pom_vpcije=0;
		double kolicina_za_zalihe=0; 
		try {
			  con = IniXml.getConnection();
			  PreparedStatement stmt=con.prepareStatement("insert into tprista_mp ( "+
                      " poduzece ,  siftrg   ,  godpri   ,  datpri   ,  bropri   ,  "+
                      " brstapri ,  sifart   ,  sifpart  ,  kolicina ,  formula  ,  "+
                      " fakcije  ,  fakrab   ,  ozrab    ,  zavtro1  ,  oztros1  ,  "+
                      " zavtro2  ,  oztros2  ,  zavtro3  ,  oztros3  ,  mpmarza  ,  "+
                      " ozmpmar  ,  sifpor  ,  jporez   ,  vporez   ,  mpcije   ,  "+
                      " sifoper  ,  jfakvrije ,  jnabvrije ,  jrabat    ,  jtros1    ,  "+
                      " jtros2    ,  jtros3    ,  jmpmarza  ,  stopapor  ,  jmpvrije  ,  "+
                      " pet       ,  vpet     ,  zapisnik "+                 
						" ) values ( "
			              + " ?,?,?,?,?,?,?,?,?,?, "
                          + " ?,?,?,?,?,?,?,?,?,?, " 
                          + " ?,?,?,?,?,?,?,?,?,?,"
                          + " ?,?,?,?,?,?,?,?"
                          + " )" 
                  		);	
			  
			  stmt.setInt(1,Integer.parseInt(w_poduzece));
			  stmt.setInt(2,Integer.parseInt(w_trgovina));
			  stmt.setInt(3,Integer.parseInt(w_godina));
			  try {
					ddd= w_datpri.getText();
					dday=ddd.substring(0,2);
					dmonth=ddd.substring(3,5);
					dyear=ddd.substring(6);
					novi_datum=dyear+"-"+dmonth+"-"+dday;
					stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
				} catch(Exception sqlf) {
					System.out.println(sqlf);
				}				  
			  
			  /** datum primke iz koje se uzima cijena, za preracun iznosa */
 			  String d_dat="";
			  // Converts the source receipt date from yyyy-mm-dd to dd-mm-yyyy for Iznosi_old. It
			  // stays empty if rs_cije has no date or parsing fails.
			  try {
						String ddd= Fun.myGetString(rs_cije,"datpri");
						String dday=ddd.substring(8);
						String dmonth=ddd.substring(5,7);
						String dyear=ddd.substring(0,4);
						String novi_datum=dday+"-"+dmonth+"-"+dyear;
						d_dat=novi_datum;
			  } catch (Exception rs1_e)
			  {
				  
			  }
			  
			  // The new price is kept in zap1_cijena1 so it can be compared later with the
			  // existing price from tcijene when deciding on a record.
			  zap1_cijena1=Iznosi_old.Iznosi_old(rs_cije.getDouble("mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
			  zap1_primka=insert_bropri;
			  zap1_stavka=rs1.getInt("redbr");
			  
			  stmt.setInt(5,insert_bropri);
			  int pom_redbr=redbr;
			  if ( redbr > 0 ) {
				  stmt.setInt(6,redbr);
			  } else {
				  stmt.setInt(6,rs1.getInt("redbr"));
				  pom_redbr=rs1.getInt("redbr");
			  }
			  stmt.setInt(7,rs1.getInt("sifart"));
			  temp_art=rs1.getString("sifart");
			  stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
			  
			  /** vetura prilagodba: zalihe ne smiju otici u minus */
			  if ( w_primka_vetura == 1 )
			  {	
			    double stazal=ctrl_zalihe(Fun.myGetInt(rs1,"sifart")+"");
			    double kol=rs1.getDouble("kolicina");
			    double result=stazal + kol ;
			    if ( result < 0 ) {
		    	    kolicina_za_zalihe=0;
					stmt.setDouble(9,0);
					w_error_vetura+="Stavka "+pom_redbr+" zalihe otišle u minus, stavljno na 0 \n";
			    } else {
		    	    kolicina_za_zalihe=rs1.getDouble("kolicina");
		    	    stmt.setDouble(9,rs1.getDouble("kolicina"));
			    }
			  } else {
					stmt.setDouble(9,rs1.getDouble("kolicina"));
			  }
			  
			  // Prices and costs are copied from the source receipt only when its tax rate equals
			  // tporstop_stopa1. Otherwise the item is stored with zero amounts, formula 3 and "P"
			  // markers.
			  if ( rs_cije !=null && ( Fun.myGetDouble(rs_cije,"stopapor") == tporstop_stopa1)) {
			  stmt.setInt(10,rs_cije.getInt("formula"));
			  stmt.setDouble(11,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"fakcije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(12,rs_cije.getDouble("fakrab"));
			  stmt.setString(13,rs_cije.getString("ozrab"));
			  stmt.setDouble(14,rs_cije.getDouble("zavtro1"));
			  stmt.setString(15,rs_cije.getString("oztros1"));
			  stmt.setDouble(16,rs_cije.getDouble("zavtro2"));
			  stmt.setString(17,rs_cije.getString("oztros2"));
			  stmt.setDouble(18,rs_cije.getDouble("zavtro3"));
			  stmt.setString(19,rs_cije.getString("oztros3"));
			  stmt.setDouble(20,rs_cije.getDouble("mpmarza"));
			  stmt.setString(21,rs_cije.getString("ozmpmar"));
   			  stmt.setInt(22,rs1.getInt("sifpor"));
			  stmt.setDouble(23,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jporez"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(24,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"vporez"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(25,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  int novacijena=Fun.myGetInt(rs1, "novacij");
			  
			  // Column sifoper doubles as a marker. It holds NOVA_CIJENA for a new price and, for
			  // the unrecognised article nep_art, the barcode, which overrides both.
			  if ( novacijena == 1  )
			  {
				  stmt.setString(26,"NOVA_CIJENA");
			  } else {
				  stmt.setString(26,w_operater); 
			  }
			  
			  /** za neprepoznati artikl kao operater se sprema barkod */
			  if ( Integer.parseInt(temp_art.trim()) == nep_art )
				  stmt.setString(26,Fun.myGetString(rs1, "barcode").trim()); 
			  
			  pom_mpcije=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
			  // The price without tax and pet is the retail price minus tax minus pet. For
			  // example, 125 - 20 - 5 gives 100. This value is written to tcijene as cijena2.
			  pom_vpcije=pom_mpcije-Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"vporez"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina))-Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"pet"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
			    
			  stmt.setDouble(27,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jfakvrije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(28,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jnabvrije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(29,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jrabat"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(30,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jtros1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(31,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jtros2"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(32,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jtros3"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(33,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jmpmarza"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  stmt.setDouble(34,rs_cije.getDouble("stopapor"));
			  
			  stmt.setDouble(35,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"jmpvrije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));
			  
			  stmt.setDouble(36,Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"pet"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)));

			  // vpet is quantity times unit pet, rounded to 2 decimals. For example, 3 × 0.333
			  // gives 1.00.
			  stmt.setDouble(37,Fun.round(rs1.getDouble("kolicina")*Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cije,"pet"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)),2));
			  stmt.setDouble(38,0);
			  
			  } else {
				
				pom_mpcije=0; 
				pom_vpcije=0; 
				
				stmt.setInt(10,3);
				stmt.setDouble(11,0);
				stmt.setDouble(12,0);
				stmt.setString(13,"P");
				stmt.setDouble(14,0);
				stmt.setString(15,"P");
				stmt.setDouble(16,0);
				stmt.setString(17,"P");
				stmt.setDouble(18,0);
				stmt.setString(19,"P");
				stmt.setDouble(20,0);
				stmt.setString(21,"P");
	   			stmt.setInt(22,rs1.getInt("sifpor"));
				stmt.setDouble(23,0);
				stmt.setDouble(24,0);
				stmt.setDouble(25,0);
				  if ( Fun.myGetInt(rs1, "novacij") == 0  )
				  {
					stmt.setString(26,w_operater);
				  }else {
					  stmt.setString(26,"NOVA_CIJENA");
				  }
				  
				  stmt.setDouble(27,0);
				  stmt.setDouble(28,0);
				  stmt.setDouble(29,0);
				  stmt.setDouble(30,0);
				  stmt.setDouble(31,0);
				  stmt.setDouble(32,0);
				  stmt.setDouble(33,0);			  
				  stmt.setDouble(34,0);
				  stmt.setDouble(35,0);
				  stmt.setDouble(36,rs1.getDouble("pet"));
				  stmt.setDouble(37,0);
				  stmt.setDouble(38,0);

			  }
			
			    // The success message is set before the insert runs, so it is already shown if the
			    // insert or a later step then fails.
			    poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");

			  stmt.executeUpdate();
			  stmt.close();
			  
			  /** kod povrata ne diram cijene */
			  if ( w_insertiram_povrat == 0 )
			  {
				  if ( !dodaj_cijenu(rs1,pom_mpcije,pom_vpcije) ) return false;
			  }
			  
			  if ( tvrprom_dalicije == 0 )
			  {
				  if ( !dodaj_cijenu(rs1,pom_mpcije,pom_vpcije) ) return false;
			  }
			  
			  // kolicina_za_zalihe is set only in the mode above, so outside that mode 0 is
			  // passed.
			  if ( !dodaj_zalihe(rs1,pom_mpcije,kolicina_za_zalihe) ) 
			  {
				  return false;
			  }
			  // This must come after dodaj_cijenu, which loads zap_cijena1 from tcijene. In the
			  // discount case, a record is added only when the new price is lower than that one.
			  if ( w_dalizapisnik == 1 )
			  if ( w_dali_smo_snizenja == 0 ) {
				  if ( !dodaj_zapisnik() ) throw new Exception(" Greska kod dodavanja zapisnika !!" );
			  } else {
				  /** kod snizenja zapisnik samo ako je nova cijena manja od postojece */
				  if ( zap1_cijena1 < zap_cijena1 )
					  if ( !dodaj_zapisnik() ) throw new Exception(" Greska kod dodavanja zapisnika !!" );
			  }
			  
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;		
	}

	/**
	 * Updates or inserts the current article price in tcijene for this company and shop. It reads
	 * only the first matching row and also fills the zap_* fields used for the record.
	 */
	private boolean dodaj_cijenu(ResultSet rs1,double mpcije,double vpcije) {	
		
		/** za ovu vrstu prometa cijene se ne diraju */
		if ( tvrprom_dalicije == 1 ) {
			return true; 		
		}
		try {
			
			  con = IniXml.getConnection();		
			  
			  String sql="select datpri, cijena1 ,flag, bropri, brstapri,prenos,fc " +
					" from tcijene " +
					"      where poduzece  = "+ w_poduzece +
					"   and siftrg    = "+ w_trgovina+
					"   and sifart    = "+ rs1.getString("sifart");
			 
			  Statement stmt_read=con.createStatement();
			  ResultSet rs=stmt_read.executeQuery(sql);

			  // These are reset so that an article without a tcijene row compares against a price
			  // of 0.
			  zap_cijena1=0;
			  zap_primka=0;
			  zap_stavka=0;
			  
			  try {
					ddd= w_datpri.getText();
					dday=ddd.substring(0,2);
					dmonth=ddd.substring(3,5);
					dyear=ddd.substring(6);
				} catch(Exception sqlf) {
					System.out.println(sqlf);
				}
			  
			  /** datumi kao yyyymmdd za usporedbu */
			  int dat_primke=0;
			  int dat_cijene=0;
			  // Dates are packed as yyyymmdd integers so they compare in order. For example, year
			  // 2023, month 7, day 9 gives 20230709.
			  dat_primke=Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
			  
			  if ( rs.next() ) // postoji cijena
			  {	  
			  	zap_primka1=rs.getInt("bropri");
				zap_fc1=rs.getInt("fc");
				zap_cijena1=rs.getDouble("cijena1");
				zap_primka=rs.getInt("bropri");
				zap_stavka=rs.getInt("brstapri");
				
				try {
					novi_datum=rs.getString(1);
					dyear=novi_datum.substring(0,4);
					dmonth=novi_datum.substring(5,7);
					dday=novi_datum.substring(8);
					// If the stored date cannot be parsed, dat_cijene stays 0 and the price is
					// updated.
					dat_cijene=Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
				} catch (Exception e) {
				}
				
				/** postojecu cijenu azuriram samo ako nije novija od datuma primke */
				if ( dat_cijene <= dat_primke ){
					if ( !upd_cije(rs1,mpcije,vpcije) ) return false;
				}
			}
			else
			  {
				if ( !ins_cije(rs1,mpcije,vpcije) ) return false;
 		   }
			rs.close(); 
			stmt_read.close();				
		}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;		
	}
	
	/**
	 * Inserts the first tcijene row for the article. cijena1 is the retail price, cijena2 the
	 * price without tax and pet, cijena3 and flag are 0, fc is 1, and both datpri and prenos take
	 * the receipt date.
	 */
	private boolean ins_cije(ResultSet rs1,double mpcije,double vpcije) {	
		try {
			  con = IniXml.getConnection();
			  
			  PreparedStatement stmt=con.prepareStatement("insert into tcijene ( "
					        + " poduzece ,  siftrg   ,  sifart   ,  bropri   ,  "
					        + " brstapri ,  datpri   , "
				  	        + " cijena1  ,  cijena2  ,  cijena3  ,  flag     , "
					        + " prenos   ,  fc       , "
					        + " sifpart    ) "
							+ " values ( "
				              + " ?,?,?,?,?,"
				              + " ?,?,?,?,?,"
	                          + " ?,?,?) "
	                  		);	
					  
				  stmt.setInt(1,Integer.parseInt(w_poduzece));
				  stmt.setInt(2,Integer.parseInt(w_trgovina));
				  stmt.setInt(3,rs1.getInt("sifart"));
				  stmt.setInt(4,insert_bropri);
				  stmt.setInt(5,rs1.getInt("redbr"));
				  try {
						ddd= w_datpri.getText();
						dday=ddd.substring(0,2);
						dmonth=ddd.substring(3,5);
						dyear=ddd.substring(6);
						novi_datum=dyear+"-"+dmonth+"-"+dday;
						stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
					} catch(Exception sqlf) {
						System.out.println(sqlf);
					}				  
				  
				  	stmt.setDouble(7,mpcije);
				  	stmt.setDouble(8,vpcije);
					stmt.setDouble(9,0);
				  
					stmt.setInt(10,0);
				  
					  try {
							ddd= w_datpri.getText();
							dday=ddd.substring(0,2);
							dmonth=ddd.substring(3,5);
							dyear=ddd.substring(6);
							novi_datum=dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(11,java.sql.Date.valueOf(novi_datum));
						} catch(Exception sqlf) {
							System.out.println(sqlf);
						}				  
				           	
					stmt.setInt(12,1);
					stmt.setInt(13,Integer.parseInt(w_sifpart.getText().trim()));
					stmt.executeUpdate();
					stmt.close();				
					
			}catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				return false;
		}
		return true;		
	}

}
