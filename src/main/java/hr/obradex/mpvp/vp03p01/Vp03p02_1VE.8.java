package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Vp03p02_1VE extends MyJFrame implements ActionListener {
	public String dateFormat = "";

	public Connection con;

	protected JLabel poruka;

	public String w_poduzece = "0";

	public String w_godina = "0";

	public String w_operater = "";

	public String w_tipizda = "0";

	public JTable jt;

	public int w_y = 0;

	public ResultSet rr1;

	public JFormattedTextField w_brojizd;

	public JFormattedTextField w_datizd;

	public JFormattedTextField w_sifpart;

	public JFormattedTextField w_sifskla;

	public JFormattedTextField w_sifprom;

	public JFormattedTextField w_nazprom;

	public JFormattedTextField w_siftrg;

	public double tporstop_stopa1; // porezna stopa

	public double old_kolicina = 0;

	public double old_kolicina_mp = 0;

	public double old_mpcije_mp = 0;

	public double old_artikal_mp = 0;

	public double new_kolicina = 0;

	public double new_mpcije = 0;

	public double tzalihe_kolzal = 0;

	public double tzalihe_vrizal = 0;

	public double tzalihe_kolizl = 0;

	public double tzalihe_vriizl = 0;

	public double tzalihe_kolula = 0;

	public double tzalihe_vriula = 0;

	public int insert_bropri = 0;

	public int insert_brojizd = 0;

	public int insert_mp_bropri = 0;

	public int kk_formula = 1;

	public double kk_fakcije = 0;

	public double kk_fakrab = 0;

	public String kk_ozrab = "";

	public double kk_zavtro1 = 0;

	public String kk_oztros1 = "";

	public double kk_zavtro2 = 0;

	public String kk_oztros2 = "";

	public double kk_zavtro3 = 0;

	public String kk_oztros3 = "";

	public double kk_mpmarza = 0;

	public String kk_ozmpmar = "";

	public int kk_sifpor = 0;

	public double kk_jporez = 0;

	public double kk_vporez = 0;

	public double kk_jfakvrije = 0;

	public double kk_jnabvrije = 0;

	public double kk_jrabat = 0;

	public double kk_jtros1 = 0;

	public double kk_jtros2 = 0;

	public double kk_jtros3 = 0;

	public double kk_jmpmarza = 0;

	public double kk_mpcije = 0;

	double w_pocetna_vpcije=0;
	
	public String tartikli_ambalaza = "";
	
	public int tartikli_sifpor = 0;
	
	public double tartikli_pet = 0;
	
	public int tobracpp_dalipdv = 1; //Ako je nula racuna se marza bez pdv-a
	
	public double temp_rabsta=0;
	
	public double temp_marza =0;
	
	public String ddd, dday, dmonth, dyear, novi_datum;

	public String error_dodavanje = "";

	public String minus_moze = "";

	String w_salji_mail = "";

	int w_salji_mail_mje = 0;

	String w_mail_vozilo = "";

	String ECIO_mail = "prodaja@mail.example";

	String drugi_mail = "kopija@mail.example";

	/**
	 * Adds the current table row w_y as one issue line: writes tizdsta_vp, tprista_vp and
	 * tprista_mp, resets tprigla_mp status, updates tzalihe_mp stock, and may send mail. Each step
	 * returns false on its first exception, but earlier inserts are not undone here, so a failure
	 * midway leaves a partial line in the database.
	 */
	private boolean dodaj_stavku_izdatnice() {

		int w_bropri, w_brstapri;
		double w_calc_rabat;
		String w_Charart = "";
		try {
			error_dodavanje = "";

			// Table column 2 holds the article code; every later step reads it again from the same
			// row, so w_y must not change while this runs.
			if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim()))
				return false;

			w_Charart = jt.getValueAt(w_y, 1).toString().trim();

			w_bropri = 0;
			w_brstapri = 0;
			String w_datpri="";
			//dohvatim cijenu
			try {
				String sql = "select bropri   , "
						+ "   brstapri , "
						+ "   cijena2  , "
						+ "   datpri     " + "from tcijene   " + "where "
						+ "         sifart    = ? "
						+ "and     poduzece  = ? "
						+ "and     siftrg    = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
				stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
				// With no price row, bropri and brstapri stay 0 and w_pocetna_vpcije keeps its
				// value from the previous call, so the margin below is computed against a stale
				// starting price.
				if (!rs.next()) {
					w_bropri = 0;
					w_brstapri = 0;
				} else {
					
					
					//Treba mi valuta kako bi prebacitio cijenu u eure - pocetna vpcije
					String d_dat="";
					try {
						   // datpri arrives as yyyy-MM-dd and is turned into dd-MM-yyyy for the
						   // conversion date, e.g. 2023-04-15 becomes 15-04-2023. If this fails,
						   // d_dat stays empty and the conversion still runs with it.
						   String ddd = Fun.myGetString(rs, "datpri");
						   String dday = ddd.substring(8);
						   String dmonth = ddd.substring(5, 7);
						   String dyear = ddd.substring(0, 4);
						   String novi_datum = dday + "-" + dmonth + "-" + dyear;
						   d_dat=novi_datum;
					} catch (Exception sqlf) {
					}
					
					// Converts stored cijena2 to the current currency using the price date and the
					// working year, giving the starting wholesale price used for the margin.
					double x_euro= Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
					
					w_bropri = Integer.parseInt(rs.getString("bropri"));
					w_brstapri = Integer.parseInt(rs.getString("brstapri"));
					w_datpri = rs.getString("datpri");
					
					
					w_pocetna_vpcije=x_euro;
				}
				stmt_read.close();
				w_calc_rabat = 0;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			//citam tprista_mp u ovisnosti o bropri brstapri
			try {
				String sql = "select * "
						+ "   from tprista_mp " + "  where "
						+ "       poduzece    = ?"
						+ " and     siftrg    = ?"
						+ " and     bropri    = ?"
						+ " and     brstapri  = ?"
						+ " and     datpri    = ?";
				System.out.println(sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
				stmt_read.setInt(3, w_bropri);
				stmt_read.setInt(4, w_brstapri);
				stmt_read.setString(5, w_datpri);
				ResultSet rs = stmt_read.executeQuery();
				rr1 = rs;

				// puni_kk runs on both branches, so the kk_ values are refreshed whether or not a
				// matching tprista_mp row exists; rr1 keeps the result set for it to read.
				if (!rs.next())
				{
					puni_kk();
					System.out.println("Ne postojiiiii");
				}
				else
				{
					puni_kk();
				}

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			double pom = 0;
			//Insert u tizdsta....nije obracun mp
			new_kolicina = 0;
			new_mpcije = 0;
			PreparedStatement stmt = con
					.prepareStatement("insert into tizdsta_vp values ( "
							+ " ?,?,?,?,?,?,?," + "?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,?,?,?" + ") ");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			// The issue date is typed as dd/MM/yyyy and reordered to yyyy-MM-dd for java.sql.Date,
			// e.g. 15/04/2023 becomes 2023-04-15. On failure parameter 6 is left unset and the
			// insert itself will fail.
			try {
				   ddd = w_datizd.getText();
				   dday = ddd.substring(0, 2);
				   dmonth = ddd.substring(3, 5);
				   dyear = ddd.substring(6);
				   novi_datum = dyear + "-" + dmonth + "-" + dday;
				   stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
				   
				   System.out.println(sqlf);
				}
			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));
			
			
			
			stmt.setDouble(10, Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString()));
			
			
			pom=0;
			double ccc01=0;
			try
			{
				//marza je razlika prodajne i pocetne cijene
				temp_marza=((Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)-w_pocetna_vpcije)/w_pocetna_vpcije*100);
				// Margin amount = percent/100 × quantity × starting price, e.g. 20% × 5 × 10.00 =
				// 10.00.
				pom=(temp_marza/100.0)*Double.parseDouble(jt.getValueAt(w_y, 5).toString())*w_pocetna_vpcije;
				System.out.println("--temp marza----->"+temp_marza+"-"+Double.parseDouble(jt.getValueAt(w_y, 5).toString())+"-"+w_pocetna_vpcije+"-");
				ccc01=Fun.round(pom,2);
			}
			catch (Exception sqlf)
			{
				ccc01=0;
			}
			
			stmt.setDouble(11,ccc01);
			
			stmt.setDouble(12, Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2));
			
			stmt.setDouble(13, 0);
			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);
			
			// VAT rate and amount are written only when tobracpp_dalipdv is 1; otherwise both are
			// stored as 0.
			if(tobracpp_dalipdv==1)
				stmt.setDouble(17, tporstop_stopa1);
			else
				stmt.setDouble(17, 0);
			
			
			stmt.setDouble(18, 0);
			stmt.setInt(19, tartikli_sifpor);

			pom=0;
			// Discount amount = rabsta% × rounded price × quantity, e.g. 10% × 12.00 × 5 = 6.00,
			// rounded to cents.
			pom=temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100.0*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			double ccc0=Fun.round(pom,2);
			double vrabat=ccc0;
			stmt.setDouble(20,ccc0);
			w_calc_rabat=ccc0;		

			pom=0;			
			double d_cije=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
			double d_kolicina=Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			// VAT base is rounded price × quantity minus discount, each step rounded to cents,
			// e.g. (60.00 − 6.00) × 25% = 13.50.
			double d_calc1 = Fun.round(d_cije * d_kolicina,2);			
			double d_calc2 = Fun.round(d_calc1 - w_calc_rabat, 2);			
			double d_calc3 = d_calc2 * tporstop_stopa1 / 100.0;
			d_calc3 = Fun.round(d_calc3, 2);

			if(tobracpp_dalipdv==1)
				stmt.setDouble(14, d_calc3);
			else
				stmt.setDouble(14, 0);

			stmt.setDouble(21, temp_rabsta);
			
			System.out.println("rabsta =" + temp_rabsta);

			stmt.setString(22, jt.getValueAt(w_y, 3).toString().trim());
			// Padding with spaces before cutting to 3 characters keeps substring from throwing on
			// short unit codes.
			stmt.setString(23, (jt.getValueAt(w_y, 4).toString().trim() + "    ")
					.substring(0, 3));
			stmt.setInt(24, 0);
			stmt.setInt(25, Integer.parseInt(w_tipizda));

			stmt.setDouble(26, tartikli_pet);			

			// Parameter 27 is today's date as yyyyMMdd text. The formatted field is only used to
			// produce the dd/MM/yyyy string that gets cut apart.
			String dateFormat = "dd/MM/yyyy";
			JFormattedTextField w_datumod = new JFormattedTextField(
					new SimpleDateFormat(dateFormat));
			w_datumod.setValue(new Date());
			ddd = w_datumod.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			novi_datum = dyear + dmonth + dday;
			stmt.setString(27, novi_datum);

			poruka.setForeground(Color.green.darker());

			poruka.setText("Podaci dodani");
			System.out.println();
			stmt.executeUpdate();
			stmt.close();
			new_kolicina =Double.parseDouble(jt.getValueAt(w_y, 5)
							.toString());
			pom=0;
			pom=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6)
					.toString()),2)*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			double ccc1=Fun.round(pom,2);
			new_mpcije =ccc1;
			
			double kolicina=Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			double vpcije=Double.parseDouble(jt.getValueAt(w_y, 6).toString());
			// Row total shown in column 8 is quantity × unformatted price minus discount, so it
			// can differ by a cent from the rounded-price values stored above.
			double ukupno=Fun.round((kolicina * vpcije) - vrabat,2);
			jt.setValueAt(new Double(ukupno), w_y, 8);

			w_brojizd.setValue(new Integer(insert_brojizd));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		//Insert u tprista_vp..
		try {

			PreparedStatement stmt = con
					.prepareStatement("insert into tprista_vp values ( "
							+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"														
							+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  ) ");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(3, Integer.parseInt(w_godina));
			try {
				   ddd = w_datizd.getText();
				   dday = ddd.substring(0, 2);
				   dmonth = ddd.substring(3, 5);
				   dyear = ddd.substring(6);
				   novi_datum = dyear + "-" + dmonth + "-" + dday;
				   stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
				   
				   System.out.println(sqlf);
				}
			stmt.setInt(5, insert_bropri);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString()));
			// The wholesale receipt always uses formula 3, unlike the retail insert below which
			// uses kk_formula.
			stmt.setInt(10, 3);
			stmt.setDouble(11, kk_fakcije);
			stmt.setDouble(12, kk_fakrab);
			stmt.setString(13, kk_ozrab);
			stmt.setDouble(14, kk_zavtro1);
			stmt.setString(15, kk_oztros1);
			stmt.setDouble(16, kk_zavtro2);
			stmt.setString(17, kk_oztros2);
			stmt.setDouble(18, kk_zavtro3);
			stmt.setString(19, kk_oztros3);
			stmt.setDouble(20, kk_mpmarza);
			stmt.setString(21, kk_ozmpmar);
			stmt.setInt(22, tartikli_sifpor);
			
			stmt.setDouble(23, 0);
			stmt.setDouble(24, 0);

			// Parameters 25 and 35 hold the retail price without margin and tax, and parameter 39
			// the price without tax.
			stmt.setDouble(25, kk_mpcije - kk_mpmarza - kk_vporez);
			stmt.setString(26, w_operater);
			stmt.setDouble(27, kk_jfakvrije);
			stmt.setDouble(28, kk_jnabvrije);
			stmt.setDouble(29, kk_jrabat);
			stmt.setDouble(30, kk_jtros1);
			stmt.setDouble(31, kk_jtros2);
			stmt.setDouble(32, kk_jtros3);
			stmt.setDouble(33, kk_jmpmarza);

			stmt.setDouble(34, 0);
			stmt.setDouble(35, kk_mpcije - kk_mpmarza - kk_vporez);
			stmt.setDouble(36, 0);

			stmt.setString(37, "");
			stmt.setDouble(38, 0);
			stmt.setDouble(39, kk_mpcije - kk_vporez);
			double pom_kol = 0;
			pom_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
	
			
			stmt.setDouble(40, tartikli_pet);
			stmt.setDouble(41, tartikli_pet * pom_kol);
		
		
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			
			
			System.out.println("Ambalazaaaaa=" + tartikli_ambalaza  + "-" + tartikli_pet + "-" + pom_kol);
			
			// Lines for articles whose ambalaza is "U" are not written to tprista_vp, tprista_mp
			// or tzalihe_mp; only the tizdsta_vp line and the status update happen.
			if (tartikli_ambalaza.compareTo("U") != 0)
				stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
		
	
	//Insert u tprista_mp, kolicina s negativnim predznakom
	try {

		PreparedStatement stmt = con
				.prepareStatement("insert into tprista_mp values ( "
						+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
						+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  ) ");
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_siftrg.getText()));
		stmt.setInt(3, Integer.parseInt(w_godina));
		try {
			   ddd = w_datizd.getText();
			   dday = ddd.substring(0, 2);
			   dmonth = ddd.substring(3, 5);
			   dyear = ddd.substring(6);
			   novi_datum = dyear + "-" + dmonth + "-" + dday;
			   stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
			   
			   System.out.println(sqlf);
			}
		stmt.setInt(5, insert_mp_bropri);
		stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
		stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
		stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
		// Quantity and packaging amount go into the retail receipt with a negative sign, so the
		// issue counts as a negative receipt in the shop.
		stmt.setDouble(9, -1 * Double.parseDouble(jt.getValueAt(w_y,
				5).toString()));
		stmt.setInt(10, kk_formula);
		stmt.setDouble(11, kk_fakcije);
		stmt.setDouble(12, kk_fakrab);
		stmt.setString(13, kk_ozrab);
		stmt.setDouble(14, kk_zavtro1);
		stmt.setString(15, kk_oztros1);
		stmt.setDouble(16, kk_zavtro2);
		stmt.setString(17, kk_oztros2);
		stmt.setDouble(18, kk_zavtro3);
		stmt.setString(19, kk_oztros3);
		stmt.setDouble(20, kk_mpmarza);
		stmt.setString(21, kk_ozmpmar);
		stmt.setInt(22, kk_sifpor);
		stmt.setDouble(23, kk_jporez);
		stmt.setDouble(24, kk_vporez);
		stmt.setDouble(25, kk_mpcije);
		stmt.setString(26, w_operater);
		stmt.setDouble(27, kk_jfakvrije);
		stmt.setDouble(28, kk_jnabvrije);
		stmt.setDouble(29, kk_jrabat);
		stmt.setDouble(30, kk_jtros1);
		stmt.setDouble(31, kk_jtros2);
		stmt.setDouble(32, kk_jtros3);
		stmt.setDouble(33, kk_jmpmarza);
		stmt.setDouble(34, tporstop_stopa1);
		stmt.setDouble(35, kk_mpcije);
        double pom_kol = 0;
        pom_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
		
		stmt.setDouble(36, tartikli_pet);
		stmt.setDouble(37, -1 * tartikli_pet * pom_kol);
		System.out.println(stmt.toString());
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		if (tartikli_ambalaza.compareTo("U") != 0)
			stmt.executeUpdate();
		stmt.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}	

	

		try {
			try {
				   // If the date cannot be parsed, novi_datum keeps the value set by the previous
				   // step and the status update matches on that date.
				   ddd = w_datizd.getText();
				   dday = ddd.substring(0, 2);
				   dmonth = ddd.substring(3, 5);
				   dyear = ddd.substring(6);
				   novi_datum = dyear + "-" + dmonth + "-" + dday;
				   
				} catch (Exception sqlf) {
				   
				   System.out.println(sqlf);
				}
			PreparedStatement stmt = con.prepareStatement("update tprigla_mp "
					+ "   set status = 0 " + " where "
					+ "poduzece  = ?"
					+ " and     siftrg    = ?"
					+ " and     bropri    = ?"
					+ " and     datpri    = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt.setInt(3, insert_mp_bropri);
			stmt.setString(4, novi_datum);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		
		//kolicine i vrijednosti u tzalihe_mp
		try {
			
			
			String sql = "select kolzal , "
					+ "            vrizal , "
					+ "            kolula , "
					+ "            vriula , "					
					+ "             kolizl , " 
					+ "            vriizl  " 
					+ "         from tzalihe_mp " 
					+ "    where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godzal    = ?"
					+ "   and sifart    = ?";
			System.out.println("----tzalihe-mp-citam----"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolula = 0;
			tzalihe_vriula = 0;
			// If the stock row is missing the values stay 0 for kol/vri zal and ula, but kolizl
			// and vriizl are not reset and keep the values from an earlier call. The update below
			// then changes no rows.
			if (rs.next()) {
				tzalihe_kolzal = Fun.myGetDouble(rs, "kolzal");
				tzalihe_vrizal = Fun.myGetDouble(rs, "vrizal");
				tzalihe_kolula = Fun.myGetDouble(rs, "kolula");
				tzalihe_vriula = Fun.myGetDouble(rs, "vriula");
				tzalihe_kolizl = Fun.myGetDouble(rs, "kolizl");
				tzalihe_vriizl = Fun.myGetDouble(rs, "vriizl");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		try {
			
	
			//izlaz u mp
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp "
					+ "   set kolzal = ?, "
					+ "     vrizal = ?, "				
					+ "     kolizl   = ?, "
					+ "     vriizl   = ?, "
					+ "     zadizlaz = ? "
					+ "  where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godzal    = ?"
					+ "   and sifart    = ?");
			stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(w_siftrg.getText().trim()));
			stmt.setInt(8, Integer.parseInt(w_godina.trim()));
			stmt.setInt(9, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

			System.out.println("-mp-------tzalihe_kolzal=" + tzalihe_kolzal);
			System.out.println("-mp-------tzalihe_kolizl=" + tzalihe_kolizl);			
			System.out.println("-mp-------tzalihe_kolula=" + tzalihe_kolula);
			System.out.println("--------old_kolicina=" + old_kolicina);
			System.out.println("--------old_kolicina_mp=" + old_kolicina_mp);

			System.out.println("-------------------old_artikal_mp="
					+ old_artikal_mp);
			System.out.println("-------------------old_artikal_mp="
					+ jt.getValueAt(w_y, 2).toString());

			System.out.println("--------new_kolicina=" + new_kolicina);

			System.out.println("------------------------");
			System.out.println("-mp-------tzalihe_vrizal=" + tzalihe_vrizal);		
			System.out.println("-mp-------tzalihe_vriula=" + tzalihe_vriula);
			System.out.println("--------old_mpcije_mp=" + old_mpcije_mp);

			// First the old line's quantity and value are reversed, then the new ones applied:
			// stock falls by the new quantity, and the issued total rises by it. E.g. kolzal 100,
			// old 0, new 5 gives 95, and kolizl 20 becomes 25. Values use kk_mpcije per unit.
			stmt.setDouble(1, tzalihe_kolzal-old_kolicina_mp-Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
			stmt.setDouble(2, tzalihe_vrizal-(-1*old_mpcije_mp)- Double.parseDouble(jt.getValueAt(w_y, 5).toString())* kk_mpcije);
			stmt.setDouble(3, tzalihe_kolizl-old_kolicina_mp*-1+ Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
			stmt.setDouble(4, tzalihe_vriizl-old_mpcije_mp + Double.parseDouble(jt.getValueAt(w_y,5).toString())* kk_mpcije);
			
			System.out.println("----tzalihe-mp----" + stmt.toString());

			try {
				   ddd = w_datizd.getText();
				   dday = ddd.substring(0, 2);
				   dmonth = ddd.substring(3, 5);
				   dyear = ddd.substring(6);
				   novi_datum = dyear + "-" + dmonth + "-" + dday;
				   stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
				   
				   System.out.println(sqlf);
				}
			if (tartikli_ambalaza.compareTo("U") != 0)
				stmt.executeUpdate();
			stmt.close();

			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	

		// Mail is sent only when negative stock is not allowed, a watched article code is set, it
		// equals this row's article, and a vehicle is given. w_salji_mail_mje 1 selects the
		// "changed" text; otherwise a positive quantity means a sale and zero or less a return.
		if (minus_moze.trim().compareTo("MINUS") != 0) {
			if (w_salji_mail.trim().compareTo("") != 0) {
				if (w_Charart.trim().compareTo(w_salji_mail.trim()) == 0) {					
					
						if(w_salji_mail_mje==1)
						{
							if (w_mail_vozilo.trim().compareTo("") != 0) {
								String poruka=""; 
								poruka = "Promjenjen je artikal 93-999 na " + w_nazprom.getText().trim() + " broj VP " + w_brojizd.getText().trim()+" u trgovini "+w_siftrg.getText().trim();			
								poruka += "\n" + "Za vozilo: " + w_mail_vozilo;

								Fun.sendMail(ECIO_mail, "Prodaja 93-999",
										poruka, w_operater, "");							
								Fun.sendMail (drugi_mail, "Kopija - Prodaja 93-999",
										poruka, w_operater, "");
								// Clearing the vehicle stops the same notice being sent again for
								// later rows.
								w_mail_vozilo = "";
								
							}
						}
						else
						{
							if (w_mail_vozilo.trim().compareTo("") != 0) {
								String poruka=""; 
								
								if(Double.parseDouble(jt.getValueAt(w_y, 5).toString())>0)
									poruka = "Prodan je artikal 93-999 na " + w_nazprom.getText().trim() + " broj VP " + w_brojizd.getText().trim()+" u trgovini "+w_siftrg.getText().trim();
								else
									poruka = "POVRAT za  artikal 93-999 na " + w_nazprom.getText().trim() + " broj VP " + w_brojizd.getText().trim()+" u trgovini "+w_siftrg.getText().trim();
								poruka += "\n" + "Za vozilo: " + w_mail_vozilo;
	
								Fun.sendMail(ECIO_mail, "Prodaja 93-999",
										poruka, w_operater, "");							
								Fun.sendMail (drugi_mail, "Kopija - Prodaja 93-999",
										poruka, w_operater, "");
								w_mail_vozilo = "";
								
							}
						}
					
				}
			}
		}

		 // Totals are recalculated only after every write has succeeded.
		 refresh_sume();

		return true;
	}

	

}
