package hr.obradex.mpvp.mp41p02f;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Issue-note window: reads the note total, updates prescription and
 * medicine evidence records, keeps the evidence numbering, and checks
 * changes of the payment type.
 */
public class Mp41p02f_1 extends MyJFrame implements ActionListener {

	public String dateFormat = "";
	public Connection con;
	
	
	public int wbrojac=0;

	protected JLabel poruka;
	protected JLabel total1;
	
	
	
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_operater = "";

	public JFormattedTextField w_brojizd1, w_datizd, w_sifskla, w_sifprom, w_obracpp, w_redbr, w_sifart, w_kolicina,
			w_serija, w_rok_trajanja;
	public double Total = 0;
	
	public int insert_brojizd = 0, insert_ljek = 0;
	public int tartikli_sifrogr3=0;
		public String ddd, dday, dmonth, dyear, novi_datum;

	public static int w_robgrup_recept = 999999;

	String result[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","", "" };

	
	
	private boolean citaj_total_izdatnice(int insert_brojizd) {
		Total=0;
		try {
			String sql = 
			 "select                        t1.datizd  "
			+ ",       t1.sifpart   "
			+ ",       t1.sifprom   "
			+ ",       t1.siftrg    "
			+ ",       t1.sifskla   "
			+ ",       t1.obracpp   "
			+ ",       t1.rabgla    "
			+ ",       t1.komentar  "
			+ ",       t1.nacotp    "
			+ ",       t1.obracpp   "
			+ ",       t1.bropri    "
			+ ",       t1.tecaj     "
			+ ",       t1.sifval    "
			+ ",       t1.rokdvo    "
			+ ",       t2.nazprom   "
			+ ",       t3.brstaiz   "
			+ ",       t3.sifart    "
			+ ",       t3.kolizl    "
			+ ",       t3.vpcije as vpcije191   "
			+ ",      ( select  t4.vpcije from   tizdstad_mp t4 where "
			+ "   t4.poduzece = t1.poduzece "
			+ "   and   t4.godizd   = t1.godizd   "
			+ "   and   t4.sifskla  = t1.sifskla  "
			+ "   and   t4.brojizd  = t1.brojizd  "
			+ "   and   t4.brstaiz  = t3.brstaiz ) as vpcije "
			+ ",       t3.rabsta    "
			+ ",       t3.vrabat    "
			+ ",       t3.nazart    "
			+ ",       t3.jm    "
			+ "       from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3 "
			+ " where "
			+ "  t1.poduzece = "+w_poduzece
			+ "   and   t1.godizd   = "+w_godina
			+ "   and   t1.sifskla  = ? "
			+ "   and   t1.brojizd  = "+insert_brojizd 
			+ "   and   t1.sifprom  = t2.sifprom "
			+ "   and   t1.poduzece = t2.poduzece "
			+ "   and   t3.poduzece = t1.poduzece "
			+ "   and   t3.godizd   = t1.godizd"
			+ "   and   t3.sifskla  = t1.sifskla  " 
			+ "   and   t3.brojizd  = t1.brojizd"
			+ " order by t3.brstaiz " ;

		System.out.println("citammmmmmm sumu" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 999;
			int i = 0;
			SimpleDateFormat datpom;
			datpom = new SimpleDateFormat("yyyy-MM-dd");
			while (rs.next()) {
				Fun.MyDebug("rsnexttttt---"+Fun.myGetInt(rs,"brstaiz")  );
				
				// currency 191 takes the price from the item itself, others from tizdstad_mp
				double d_vpcije=0;
				if (Fun.myGetInt(rs,"sifval")==191) {
					d_vpcije = (double) rs.getDouble("vpcije191");
				} else {
					d_vpcije = (double) rs.getDouble("vpcije");
				}
				
				double d_kolizl= (double)  Fun.myGetDouble(rs, "kolizl");
				double pom_mpvrije=0;
				pom_mpvrije=d_vpcije * Fun.myGetDouble(rs, "kolizl");
 
				pom_mpvrije = Fun.round(pom_mpvrije, 2);
				double pom_rab=0;
				pom_rab = (d_vpcije * Fun.myGetDouble(rs, "rabsta") / 100)  * Fun.myGetDouble(rs, "kolizl")  ;
				pom_rab = Fun.round(pom_rab, 2);

				Total += rs.getDouble("kolizl") * d_vpcije - rs.getDouble("vrabat") ;
			}
			rs.close();
			stmt_read.close();
			DecimalFormat kune = new DecimalFormat("##,###,##0.00");
			total1.setText(new String(kune.format(Total)));
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

	}

	// ----------------------------------------------------------------------------------------------------
	
	private boolean upd_recept() {

		try {

			String sql = "update trecept " + " set "
					+ "             godizd = ? "
					+ ",  brojizd = ? "
					+ ",  brstaiz = ? "
					+ ",  redbr_ev= ? "
					+ ",   siftrg = ?  "
					+ "   where "
					+ "     poduzece  = "+w_poduzece
					+ " and   godina  = "+w_godina
					+ " and  broj_rec = "+Integer.parseInt(result[3].trim()) ;
			
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_godina));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
			stmt.setInt(4, insert_ljek);
			stmt.setInt(5, Integer.parseInt(w_trgovina));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// ----------------------------------------------------------------------------------------------------
	private boolean dodaj_evidenciju() {
		String sql = "";
		try {
			sql = "select "
					+ "             serija"
					+ "       ,  rok_trajanja"
					+ "    from tev_ljek"
					+ "    where "
					+ "      poduzece = " + w_poduzece
					+ " and " + "godina   =  " + w_godina
					+ " and " + "siftrg   =  "  + w_trgovina
					+ " and " + "redbr    =  " +insert_ljek;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Fun.MyDebug("evidenciju--"+sql);
			// only articles of the prescription goods group are kept in the evidence
			if (rs.next()) {
				if (this.tartikli_sifrogr3==w_robgrup_recept && this.tartikli_sifrogr3>0 ) {
					Fun.MyDebug("mjenjam evidenciju");
					mjenjaj_stavku_evidencije();
					}
			} else {
				// dodati stavku u evidenciju
				if (this.tartikli_sifrogr3==w_robgrup_recept && this.tartikli_sifrogr3>0 ) {
					Fun.MyDebug("mjenjam evidenciju");
					dodaj_stavku_evidencije();
				}
				
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	// ----------------------------------------------------------------------------------------------------

	private boolean dodaj_stavku_evidencije() {

		try {
			String sql = "";

			sql = "insert into tev_ljek  ("
					+ "  poduzece"
					+ "  ,  godina"
					+ "  ,  siftrg"
					+ "  ,  redbr"
					+ "  ,  oznaka"
					+ "  ,  bropri"
					+ "  ,  brstapri"
					+ "  ,  datknjiz"
					+ "  ,  serija"
					+ "  ,  rok_trajanja"
					+ "  ,  dat_recept"
					+ "  ,  ljek_propisao"
					+ "  ,  zivotinja"
					+ "  ,  opis"
					+ " ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? )";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, insert_ljek);
			stmt.setInt(5, 2);
			stmt.setInt(6, insert_brojizd);
			stmt.setInt(7, Integer.parseInt(w_redbr.getText().trim()));
			
			// dates are typed as dd.MM.yyyy and stored as yyyy-MM-dd
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
			stmt.setString(9, w_serija.getText().trim());
			
			try {
				ddd = w_rok_trajanja.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
			stmt.setDate(11, null);
			stmt.setString(12, " ");
			stmt.setString(13, " ");
			stmt.setString(14, " " + w_sifart.getText().trim() + "-" + w_kolicina.getText().trim() + " " + w_operater);
			
			stmt.executeUpdate();

			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean mjenjaj_stavku_evidencije() {

		try {
			String sql = "";
			sql = "update tev_ljek "+
					"  set " +
					"  datknjiz      = ?" +
							",  serija        = ?" +
							",  rok_trajanja       = ?"
					+"  where" +
					"  poduzece = "
					+ w_poduzece
					+" and " 
					+ "godina   =  "
					+  w_godina
					+" and " 
					+ "siftrg   =  "
					+  w_trgovina
					+" and " 
					+ "redbr    =  "
					+  insert_ljek  ;
			
			
			PreparedStatement stmt = con.prepareStatement(sql);

			
			try {
				ddd =ddd= w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
			stmt.setString(2, w_serija.getText().trim());
			
			try {
				ddd = w_rok_trajanja.getText().trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			

			Fun.MyDebug("ev---"+stmt.toString());
			
			stmt.executeUpdate();

			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
			return false;
		}
	}
	// ----------------------------------------------------------------------------------------------------
		private boolean citaj_broj_ljek() {
			try {
				String sql = "";
				
				sql="select broj"
					+ "   "
					+" from tbroj"
					+ "  where poduzece  = "+w_poduzece
					+" "
					+" and godina    = "+w_godina
					+" "
					+" and oj        = "+w_trgovina
					+"   "
					+" and sifdok    =  590 ";
				// lock the counter row until the transaction ends
				sql = sql + "   " + "for update ";
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);

				if (rs.next()) {
					insert_ljek = Integer.parseInt(rs.getString(1));

					rs.close();
					stmt_read.close();
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Broj 590 misteriozno nestao :)) "));
					rs.close();
					stmt_read.close();
					return false;
				}
				return true;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		}
	// ----------------------------------------------------------------------------------------------------
		private boolean update_broj_ljek() {
			try {
				String sql = ""; 

				sql="update tbroj"
					+ "         "
					+  " set broj = ?" 
					+  "      "
					+ " where poduzece  = "
					+ w_poduzece 
					+ "   and godina    = "
					+ w_godina 
					+ "   " 
					+ "   and oj        = "
					+ w_trgovina 
					+ "   "
					+ "   and sifdok    =  590 ";

				PreparedStatement stmt = con.prepareStatement(sql);

				stmt.setInt(1, insert_ljek + 1);
				stmt.executeUpdate();

				return true;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		}
		// ----------------------------------------------------------------------------------------------------
			public static void main(String[] args, Mp41p02f prnt) {
				try {

					Mp41p02f_1 tf = new Mp41p02f_1(args, prnt);

					tf.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("Error in main");
				}
			}
			
			// ----------------------------------------------------------------------------------------------------
			
				private boolean puni_seriju(int recept) {
					
					
				int broj_evidencije = 0;
				try {
					String sql = "";
					con = IniXml.getConnection();

					sql = "select "
							+"             redbr_ev"
							+""
							+" from trecept "
							+"    "
							+"  where "
							+" poduzece =  "+w_poduzece
							+" and "
							+" godina   =  "+w_godina
							+" and "
							+" broj_rec =  "+recept ;
							

					Statement stmt_read = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql);

					if (!rs.next()) {
						return false;
					}
					broj_evidencije = Fun.myGetInt(rs, "redbr_ev");

					rs.close();
					stmt_read.close();

					sql = "select "
							+"             serija"
							+"       ,  rok_trajanja"
							+"    from tev_ljek"
							+"    where "
							+"      poduzece = "+w_poduzece
							+" and "
							+"godina   =  "+w_godina
							+" and "
							+"siftrg   =  "+w_trgovina
							+" and "
							+"redbr    =  "+broj_evidencije ;

					stmt_read = con.createStatement();
					rs = stmt_read.executeQuery(sql);

					if (rs.next()) {
						
						w_serija.setValue(Fun.myGetString(rs, "serija").trim());
						SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

						try {
							w_rok_trajanja.setValue(datpom.parse(rs.getString("rok_trajanja")));
						} catch (Exception sqlf) {
							w_rok_trajanja = new JFormattedTextField(new SimpleDateFormat(dateFormat));
						}
						
					} 
					rs.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				return true;
			}
			
			
			
				// ----------------------------------------------------------------------------------------------------
			private boolean ctrl_promjena_sifplac() {
				try {

					String p_oznplac = "";

					String sql = "";

					sql = "select "
							+"sifplac,"
							+"         nazplac,"
							+"        oznfis"
							+" from tvrplac "
							+"where poduzece = "+w_poduzece.trim()
							+"   and sifplac = ?"
							+" order by 1,2";

					
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_obracpp.getText().trim()));
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						
						p_oznplac = Fun.myGetString(rs, "oznfis");
						rs.close();
						stmt_read.close();

					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
						rs.close();
						stmt_read.close();
						w_sifprom.requestFocus();
						return false;
					}

					// citaj staru glavu izdatnice
					sql = "";
					sql = "select "
							+"                    "
							+"t1.brojfak,"
							+"        t1.obracpp ,"
							+"       t2.oznfis "
							+"     from tizdgla_mp t1, tvrplac t2"
							+"   where   "
							+"t1.poduzece = "+w_poduzece
							+"   and   "
							+"t1.godizd   = "+ w_godina
							+"   and   "
							+"t1.sifskla  = ?"
							+"   and   "
							+"t1.brojizd  = ?"
							+"   and   "
							+"t1.poduzece = t2.poduzece " + "   "
							+"   and   " + "t1.obracpp  = t2.sifplac  ";

					stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
					stmt_read.setInt(2, Integer.parseInt(w_brojizd1.getText().trim()));
					rs = stmt_read.executeQuery();
					if (!rs.next()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Glava ne postoji ??? )) "));
						rs.close();
						stmt_read.close();
						w_sifprom.requestFocus();
						return false;
					}
					if (Fun.myGetString(rs, "oznfis")
							.trim().compareTo(p_oznplac.trim()) == 0){
						rs.close();
						stmt_read.close();
						w_sifprom.requestFocus();
						return true;
					}
					if (Fun.myGetInt(rs, "brojfak") == 0
						&& Fun.myGetString(rs, "oznfis")
						.trim().compareTo("T") != 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Kod transakcijskog ra\u010duna ne mo\u017ee\u0161 promjeniti vrstu pla\u0107anja !! stavi ga na 0 )) "));
						rs.close();
						stmt_read.close();
						w_obracpp.requestFocus();
						return false;
					} 
					if (Fun.myGetInt(rs, "brojfak") != 0
						&& Fun.myGetString(rs, "oznfis")
						.trim().compareTo("T") == 0
						) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Oprez ovo \u0107e i dalje ostati ra\u010dun jer mu je dodjeljen broj !!!  )) "));
						rs.close();
						stmt_read.close();
						w_obracpp.requestFocus();
						return true;
					}
					rs.close();
					stmt_read.close();
					w_obracpp.requestFocus();
					return true;
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(sqle.getMessage()));
					return false;

				}
			}

			
// ----------------------------------------------------------------------------------------------------
	public static void main(String[] args) {
		try {
			System.setProperty("blueiis.poduzece", args[0]);
			Mp41p02f_1 tf = new Mp41p02f_1(args, null);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

} // end of Mp41p02f_1 class
