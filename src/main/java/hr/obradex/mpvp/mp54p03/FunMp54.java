/*
 * Static helpers that read document texts, a company's yearly status and the latest receipt
 * pricing from the database, for callers that build a retail or wholesale calculation. Every
 * method gets its connection from IniXml.getConnection() rather than from any Connection argument,
 * runs one or a few SQL queries, and catches every exception by logging it and returning a
 * default. The text readers start from a default string that a tvrprom or tobracpp row can replace
 * or prefix, and poduzece_aktivno reports a year's status. The citaj_marzu_mp and citaj_marzu_vp
 * pairs write one matching receipt line's amounts into a caller-owned Kalk_54, either overwriting
 * or adding to its fields depending on sumirati, and the warehouse variant also looks up a tax
 * rate through read_por_1.
 */
package hr.obradex.mpvp.mp54p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class FunMp54 {
	
	static int return_value = 0;

/*****************************************************************************
 * 
 * STATIC citaj_nazrac()
 * 
 * Function opis:
 * Vraca pravi naziv dokumenta koji je naznacen u TVRPROM - radi
 * da za neke tipizdu vraca alternativni naziv dokumenta
 * 
 * Params:
 * poduzece, sifprom, podrazumijevajuci dokument, tipizda
 * 
 * Return:
 * Naazv dokumenta
 * 
 *****************************************************************************
 */
	public static String citaj_nazrac(Connection con, int w_poduzece, int w_sifprom, String nazrac, String tipizda) {

		// result starts as the nazrac default and is replaced below by naz_doc, or by naz_doc0 for
		// tipizda 2 or 4.
		String result = nazrac;
		String racun =  "";
		String izdatnica = "";

		int w_tipizda = 0;
		// A tipizda that is not a number after trimming leaves w_tipizda at 0, which takes the
		// naz_doc branch below; a null tipizda also ends up at 0, because the NullPointerException
		// is caught here.
		try {w_tipizda = Integer.parseInt(tipizda.trim());
		} catch (Exception e) {}

		try {
			con = IniXml.getConnection();
			String sql = "select  naz_doc, naz_doc0 "+
			"   from tvrprom "+
			"          where poduzece = "+w_poduzece+
			"  	 and sifprom = "+w_sifprom +
			"";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first matching row is read; without a row both names stay empty strings.
			if (rs.next()) {
				racun =  Fun.myGetString(rs, "naz_doc").trim();
				izdatnica = Fun.myGetString(rs, "naz_doc0").trim();
			}

			// For tipizda 2 or 4, naz_doc0 is used only when it is non-empty, and otherwise the
			// nazrac default is kept. Example: tipizda "4" with a blank naz_doc0 keeps nazrac,
			// while tipizda "1" returns the trimmed naz_doc even when it is empty.
			if (w_tipizda == 2 || w_tipizda == 4) {
				if (   Fun.myGetString(rs, "naz_doc0").trim().compareTo("") != 0) 
					result = izdatnica; 
			} else {
				result = racun; 
			}		

			stmt_read.close();
		}catch (Exception sqle) {
			// On any failure the stack trace is printed and whatever result holds at that point is
			// returned.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}
	
	/*****************************************************************************
	 * 
	 * STATIC citaj_tvrprom_txt()
	 * 
	 * Function opis:
	 * Vraca text pri samom dnu iz tvrprom
	 * 
	 * Params:
	 * poduzece, sifprom, podrazumijevajuci txt
	 * 
	 * Return:
	 * Text
	 * 
	 *****************************************************************************
	 */
	public static String citaj_tvrprom_txt(Connection con, int w_poduzece, int w_sifprom, String poslije) {


		// poslije is returned unchanged when there is no row, when kraj is blank, or on any
		// exception.
		String result = poslije;
		try {
			con = IniXml.getConnection();
			String sql = "select  kraj "+
			"   from tvrprom "+
			"          where poduzece = "+w_poduzece+
			"  	 and sifprom = "+w_sifprom +
			"";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {

				// A non-empty kraj is put in front of the default, on its own line. Example: kraj
				// "K" and poslije "P" give "K\nP".
				if (   Fun.myGetString(rs, "kraj").trim().compareTo("") != 0) 
					result = Fun.myGetString(rs, "kraj").trim()+"\n"+result;

			}
			stmt_read.close();

		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return result;
	}
		
	/*****************************************************************************
	 * 
	 * STATIC citaj_obracpp_txt()
	 * 
	 * Function opis:
	 * Vraca text pri samom dnu iz obracpp
	 * 
	 * Params:
	 * poduzece, vrobrac, podrazumijevajuci txt
	 * 
	 * Return:
	 * Text
	 * 
	 *****************************************************************************
	 */	
	public static String citaj_obracpp_txt(Connection con, int w_poduzece, int w_obracpp, String poslije) {

		String result = poslije;
		try {
			con = IniXml.getConnection();
			// The tobracpp row is matched on sifobrac, using the w_obracpp argument.
			String sql = "select  opis "+
			"   from tobracpp "+
			"  where poduzece = "+w_poduzece+
			"  and sifobrac = "+w_obracpp +
			"";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {

				// This uses the same prefixing as citaj_tvrprom_txt: a non-empty trimmed opis O
				// turns poslije P into O, a newline, then P.
				if (   Fun.myGetString(rs, "opis").trim().compareTo("") != 0) 
					result = Fun.myGetString(rs, "opis").trim()+"\n"+result;

			}
			stmt_read.close();

		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return result;
	}
	
	/*****************************************************************************
	 * 
	 * STATIC poduzece_aktivno()
	 * 
	 * Function opis:
	 * Provjerava da li je poduzece n godini aktivno, ima li sanse da se promjene
	 * stavke
	 * 
	 * Params:
	 * poduzece, poslovna godina
	 * 
	 * Return:
	 * true - aktivno poduzece
	 * 
	 *****************************************************************************
	 */	
	public static boolean poduzece_aktivno(Connection con, int w_poduzece, int w_godina) {

		// The default is true, so a company and year with no tpoduzece row counts as active.
		boolean result = true;
		try {
			con = IniXml.getConnection();
			String sql = "select status from tpoduzece "+ 
			" where poduzece    = "+w_poduzece+
			" and   godina      = "+w_godina;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// status 0 means active, and any other value means inactive.
			if (rs.next())
				if (Fun.myGetInt(rs, "status") == 0) {
					result = true;

				} else {

					result = false;                                          
				}

			stmt_read.close();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Unlike the no-row case, a query failure reports the company as inactive.
			result = false;
		}		


		return result;

	}
	
	/**
	 * Reads the most recent retail receipt line for one article in one shop dated on or before
	 * p_datpri and copies its per-unit amounts into kalk. When no such line exists, it falls back
	 * to the earliest receipt line for the article in that shop, whatever its date. sumirati 1
	 * adds the amounts to kalk's current values, and any other value overwrites them. If neither
	 * query finds a row, kalk is left unchanged.
	 */
	public static void citaj_marzu_mp(String p_poduzece, 
			String p_sifart, String p_datpri, String par_trgovina, 
			String p_godina,Kalk_54 kalk, int sumirati) {

		try
		{

			// Rows must have formula other than 8, positive mpcije and jnabvrije, and a
			// transaction type whose tvrprom.dalicije is 0, reached through the receipt header t2.
			// Date.valueOf needs p_datpri as yyyy-[m]m-[d]d and otherwise throws
			// IllegalArgumentException, which the outer catch swallows, so kalk stays untouched.
			String sql =" select t1.sifart      ,"+
			"         t1.datpri      ,"+
			"         t1.bropri      ,"+
			"         t1.brstapri    ,"+
			"         t1.fakrab      ,"+
			"         t1.mpcije      ,"+
			"         t1.jrabat      ,"+
			"         t1.stopapor    ,"+
			"         t1.sifpor      ,"+
			"         t1.jtros1      ,"+
			"         t1.jtros2      ,"+
			"         t1.jtros3      ,"+
			"         t1.jmpmarza    ,"+
			"         t1.vporez      ,"+
			"         t1.fakcije     ,"+
			"         t1.jporez      ,"+
			"         t1.jfakvrije   ,"+
			"         t1.jnabvrije   ,"+
			"         t1.jmpvrije    ,"+
			"         t1.pet         ,"+
			"         t1.vpet        ,"+
			"         t1.formula     "+
			"  from tprista_mp t1, tprigla_mp t2, tvrprom t3 "+
			" where t1.poduzece   =    ?"+
			" and  t1.siftrg    =    ?"+
			" and  t1.formula   <> 8 "+
			" and  t1.mpcije    > 0  "+
			" and  t1.jnabvrije > 0  "+
			" and  t1.poduzece  = t2.poduzece   "+
			" and  t1.sifart    =    ?"+
			" and  t1.datpri    <=  '"+Date.valueOf(p_datpri)+"'"+
			" and  t1.siftrg    = t2.siftrg   "+
			" and  t1.godpri    = t2.godpri   "+
			" and  t1.bropri    = t2.bropri   "+
			" and  t3.poduzece  = t2.poduzece "+
			" and  t2.sifprom   = t3.sifprom  "+
			" and  t3.dalicije  = 0           "+			
			" order by sifart asc, datpri desc, bropri desc";
			// vremenski gledaj ili po datumu dostave
			int w_primka_vetura = 0;
			// The company's PRIMKA_VETURA setting is read through Fun.GetCheck; a missing or
			// non-numeric value counts as 0, which keeps the receipt-date query.
			try {w_primka_vetura = Integer.parseInt(Fun.GetCheck(IniXml.getConnection(), p_poduzece, "Kljuc_001", "PRIMKA_VETURA").trim());}
			catch (Exception ep) {w_primka_vetura = 0;}


			if (w_primka_vetura == 1) {
				// With PRIMKA_VETURA 1, the cut-off and the ordering use the header's delivery
				// date, aliased as datpri so the date parsing below reads it under the same column
				// name.
				sql =" select t1.sifart      ,"+
				"         t2.datdost as datpri      ,"+
				"         t1.bropri      ,"+
				"         t1.brstapri    ,"+
				"         t1.fakrab      ,"+
				"         t1.mpcije      ,"+
				"         t1.jrabat      ,"+
				"         t1.stopapor    ,"+
				"         t1.sifpor      ,"+
				"         t1.jtros1      ,"+
				"         t1.jtros2      ,"+
				"         t1.jtros3      ,"+
				"         t1.jmpmarza    ,"+
				"         t1.vporez      ,"+
				"         t1.fakcije     ,"+
				"         t1.jporez      ,"+
				"         t1.jfakvrije   ,"+
				"         t1.jnabvrije   ,"+
				"         t1.jmpvrije    ,"+
				"         t1.pet         ,"+
				"         t1.vpet        ,"+
				"         t1.formula     "+
				"  from tprista_mp t1, tprigla_mp t2, tvrprom t3 "+
				" where t1.poduzece   =    ?"+
				" and  t1.siftrg    =    ?"+
				" and  t1.formula   <> 8 "+
				" and  t1.mpcije    > 0  "+
				" and  t1.jnabvrije > 0  "+
				" and  t1.poduzece  = t2.poduzece   "+
				" and  t1.sifart    =    ?"+
				" and  t2.datdost    <=  '"+Date.valueOf(p_datpri)+"'"+
				" and  t1.siftrg    = t2.siftrg   "+
				" and  t1.godpri    = t2.godpri   "+
				" and  t1.bropri    = t2.bropri   "+
				" and  t3.poduzece  = t2.poduzece "+
				" and  t2.sifprom   = t3.sifprom  "+
				" and  t3.dalicije  = 0           "+			
				" order by sifart asc, datdost desc, bropri desc";
			}



			// Company, shop and article are bound as parameters, while the cut-off date is already
			// part of the text. Ordering by date and then bropri, both descending, makes the first
			// row the latest qualifying line; a higher receipt number wins a same-day tie, and
			// only that row is used.
			PreparedStatement stmt = IniXml.getConnection().prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setString(2, par_trgovina);
			stmt.setString(3, p_sifart);

			ResultSet rs = stmt.executeQuery();

			// d_dat stays empty if the date text cannot be split.
			String d_dat="";
			if (rs.next()) {

				// datum primke u obliku dd-mm-gggg
				try {
					// The yyyy-mm-dd text is rearranged to dd-mm-yyyy for Fun.myTo_Date: the year
					// comes from characters 0-3, the month from 5-6, and the day from index 8
					// onward. A shorter string throws and leaves d_dat empty.
					String ddd = Fun.myGetString(rs, "datpri");
					String dday= ddd.substring(8);
					String dmonth =  ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday+"-"+dmonth+"-"+dyear;

					d_dat = novi_datum;


				} catch (Exception e) {}


				// Each amount is passed through Iznosi_old.Iznosi_old together with the receipt
				// date and p_godina as an int. A non-numeric p_godina throws before the first
				// assignment completes, so the outer catch leaves kalk unchanged.
				if (sumirati == 1) {
					kalk.k_nabcije = kalk.k_nabcije+
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jnabvrije"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
				    kalk.k_porez = kalk.k_porez+
				    Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jporez"), 
				    		Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
				kalk.k_mpmarz = kalk.k_mpmarz+
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_mpcije = kalk.k_mpcije+
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_tros1 = kalk.k_tros1+
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros1"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_tros2 = kalk.k_tros2+
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros2"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_tros3 = kalk.k_tros3+
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros3"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_pom_porez = kalk.k_pom_porez+
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vporez"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));

					
				} else {
				    // In this mode each field is replaced, except k_pom_porez, which is still
				    // added to its earlier value.
				    kalk.k_nabcije = 
				    Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jnabvrije"), 
				    		Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
				kalk.k_porez = 
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jporez"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_mpmarz = 
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_mpcije = 
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_tros1 = 
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros1"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_tros2 = 
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros2"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_tros3 = 
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros3"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_pom_porez = 
				kalk.k_pom_porez+Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vporez"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
						}
			} 
			else { // ako nema zalihe do datuma, vadi najraniju veturu
			    // The first statement is closed before stmt and rs are reassigned to the fallback
			    // query.
			    rs.close();
				stmt.close();
				// The fallback has no date cut-off and always filters and orders on the line's own
				// datpri, even when PRIMKA_VETURA is 1. Ascending date order makes the first row
				// the earliest qualifying receipt line.
				sql =" select t1.sifart      ,"+
				"         t1.datpri      ,"+
				"         t1.bropri      ,"+
				"         t1.brstapri    ,"+
				"         t1.fakrab      ,"+
				"         t1.mpcije      ,"+
				"         t1.jrabat      ,"+
				"         t1.stopapor    ,"+
				"         t1.sifpor      ,"+
				"         t1.jtros1      ,"+
				"         t1.jtros2      ,"+
				"         t1.jtros3      ,"+
				"         t1.jmpmarza    ,"+
				"         t1.vporez      ,"+
				"         t1.fakcije     ,"+
				"         t1.jporez      ,"+
				"         t1.jfakvrije   ,"+
				"         t1.jnabvrije   ,"+
				"         t1.jmpvrije    ,"+
				"         t1.pet         ,"+
				"         t1.vpet        ,"+
				"         t1.formula     "+
				"  from tprista_mp t1, tprigla_mp t2, tvrprom t3 "+
				" where t1.poduzece   =    ?"+
				" and  t1.siftrg    =    ?"+
				" and  t1.formula   <> 8 "+
				" and  t1.mpcije    > 0  "+
				" and  t1.jnabvrije > 0  "+
				" and  t1.poduzece  = t2.poduzece   "+
				" and  t1.sifart    =    ?"+
				" and  t1.siftrg    = t2.siftrg   "+
				" and  t1.godpri    = t2.godpri   "+
				" and  t1.bropri    = t2.bropri   "+
				" and  t3.poduzece  = t2.poduzece "+
				" and  t2.sifprom   = t3.sifprom  "+
				" and  t3.dalicije  = 0           "+			
				" order by sifart asc, datpri asc , bropri desc";


				stmt = IniXml.getConnection().prepareStatement(sql);
				stmt.setString(1, p_poduzece);
				stmt.setString(2, par_trgovina);
				stmt.setString(3, p_sifart);
				rs = stmt.executeQuery();

				d_dat="";
				if (rs.next()) {

					// datum primke u obliku dd-mm-gggg
					try {
						String ddd = Fun.myGetString(rs, "datpri");
						String dday= ddd.substring(8);
						String dmonth =  ddd.substring(5, 7);
						String dyear = ddd.substring(0, 4);
						String novi_datum = dday+"-"+dmonth+"-"+dyear;

						d_dat = novi_datum;


					} catch (Exception e) {}

					// This applies the same accumulate-or-overwrite split as above, now to the
					// earliest line.
					if (sumirati == 1) {
						kalk.k_nabcije = kalk.k_nabcije+
						Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jnabvrije"), 
								Fun.myTo_Date(d_dat),
								Integer.parseInt(p_godina));
				    kalk.k_porez = kalk.k_porez+
				    Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jporez"), 
				    		Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
				kalk.k_mpmarz = kalk.k_mpmarz+
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_mpcije = kalk.k_mpcije+
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_tros1 = kalk.k_tros1+
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros1"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_tros2 = kalk.k_tros2+
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros2"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_tros3 = kalk.k_tros3+
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros3"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
				kalk.k_pom_porez = kalk.k_pom_porez+
				Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vporez"), 
						Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));

						
					} else {
			    kalk.k_nabcije = 
			    Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jnabvrije"), 
			    		Fun.myTo_Date(d_dat),
						Integer.parseInt(p_godina));
			kalk.k_porez = 
			Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jporez"), 
					Fun.myTo_Date(d_dat),
					Integer.parseInt(p_godina));
			kalk.k_mpmarz = 
			Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"), 
					Fun.myTo_Date(d_dat),
					Integer.parseInt(p_godina));
			kalk.k_mpcije = 
			Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"), 
					Fun.myTo_Date(d_dat),
					Integer.parseInt(p_godina));
			kalk.k_tros1 = 
			Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros1"), 
					Fun.myTo_Date(d_dat),
					Integer.parseInt(p_godina));
			kalk.k_tros2 = 
			Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros2"), 
					Fun.myTo_Date(d_dat),
					Integer.parseInt(p_godina));
			kalk.k_tros3 = 
			Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros3"), 
					Fun.myTo_Date(d_dat),
					Integer.parseInt(p_godina));
			kalk.k_pom_porez = 
			kalk.k_pom_porez+Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vporez"), 
					Fun.myTo_Date(d_dat),
					Integer.parseInt(p_godina));
						}
				}
			}
		    // These calls close whichever statement is current; they run only on the success path,
		    // because an exception jumps straight to the catch.
		    rs.close();
			stmt.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * This overwrite-mode shortcut calls the full version with sumirati 0, so kalk's fields are
	 * replaced rather than added to.
	 */
	public static void citaj_marzu_mp(String p_poduzece, 
			String p_sifart, String p_datpri, String par_trgovina, 
			String p_godina,Kalk_54 kalk) {

		try {
			citaj_marzu_mp(p_poduzece, 
					p_sifart,  p_datpri,  par_trgovina, 
					p_godina, kalk, 0);

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	
	/**
	 * This overwrite-mode shortcut for the warehouse variant passes sumirati 0 to the
	 * seven-argument version.
	 */
	public static void citaj_marzu_vp(String p_poduzece, 
			String p_sifart, String p_datpri, String par_trgovina, 
			String p_godina,Kalk_54 kalk) {

		try {
			citaj_marzu_vp(p_poduzece, 
					p_sifart,  p_datpri,  par_trgovina, 
					p_godina, kalk, 0);

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Warehouse counterpart of citaj_marzu_mp: it reads the latest tprista_vp line for the article
	 * in warehouse par_skladiste on or before p_datpri, using the same row filters and ordering,
	 * and fills kalk. It has no delivery-date switch and no fallback, so when no line qualifies,
	 * kalk is left unchanged. Instead of k_pom_porez it sets k_stopapor from read_por_1 for the
	 * line's sifpor.
	 */
	public static void citaj_marzu_vp(String p_poduzece, 
			String p_sifart, String p_datpri, String par_skladiste, 
			String p_godina,Kalk_54 kalk, int sumirati) {

		try
		{

			String sql =" select t1.sifart      ,"+
			"         t1.datpri      ,"+
			"         t1.bropri      ,"+
			"         t1.brstapri    ,"+
			"         t1.mpcije      ,"+
			"         t1.fakrab      ,"+
			"         t1.stopapor    ,"+
			"         t1.sifpor    ,"+
			"         t1.jrabat      ,"+
			"         t1.jtros1      ,"+
			"         t1.jtros2      ,"+
			"         t1.jtros3      ,"+
			"         t1.jmpmarza    ,"+
			"         t1.vporez      ,"+
			"         t1.fakcije     ,"+
			"         t1.jporez      ,"+
			"         t1.jfakvrije   ,"+
			"         t1.jnabvrije   ,"+
			"         t1.jmpvrije    ,"+
			"         t1.pet         ,"+
			"         t1.vpet        ,"+
			"         t1.formula     "+
			"  from tprista_vp t1, tprigla_vp t2, tvrprom t3 "+
			" where t1.poduzece  =    ?"+
			" and t1.sifskla   =    ?"+
			" and t1.formula   <> 8 "+
			" and t1.mpcije    > 0  "+
			" and t1.jnabvrije > 0  "+
			" and t1.poduzece  = t2.poduzece   "+
			" and t1.sifart    =    ?"+
			" and t1.datpri    <=  '"+Date.valueOf(p_datpri)+"'"+
			" and t1.sifskla   = t2.sifskla  "+
			" and t1.godpri    = t2.godpri   "+
			" and t1.bropri    = t2.bropri   "+
			" and t3.poduzece  = t2.poduzece "+
			" and t2.sifprom   = t3.sifprom  "+
			" and t3.dalicije  = 0           "+	
			" order by sifart asc, datpri desc, bropri desc";

			// Company, warehouse code and article are bound as parameters, while the cut-off date
			// is concatenated into the text, as in the retail query.
			PreparedStatement stmt = IniXml.getConnection().prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setString(2, par_skladiste);
			stmt.setString(3, p_sifart);

			ResultSet rs = stmt.executeQuery();

			String d_dat="";
			if (rs.next()) {

				// datum primke u obliku dd-mm-gggg i gggg-mm-dd
				String novi_datum	= "";
				String novi_datum1 = "";
				// Two forms of the date are built: dd-mm-yyyy for Fun.myTo_Date and yyyy-mm-dd for
				// the tporstop lookup. If splitting fails, both stay empty.
				try {
					String ddd = Fun.myGetString(rs, "datpri");
					String dday= ddd.substring(8);
					String dmonth =  ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					novi_datum = dday+"-"+dmonth+"-"+dyear;
					novi_datum1 = dyear+"-"+dmonth+"-"+dday;

					d_dat = novi_datum;


				} catch (Exception e) {}
				
				
				if (sumirati == 1) {
					kalk.k_nabcije = kalk.k_nabcije+
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jnabvrije"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					kalk.k_porez = kalk.k_porez+
				    Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jporez"), 
				    		Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					kalk.k_mpmarz = kalk.k_mpmarz+
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					kalk.k_mpcije = kalk.k_mpcije+
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					kalk.k_tros1 = kalk.k_tros1+
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros1"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					kalk.k_tros2 = kalk.k_tros2+
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros2"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					kalk.k_tros3 = kalk.k_tros3+
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros3"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
				// The rate valid on the receipt date is added to k_stopapor, so summing several
				// lines also sums their rates.
				kalk.k_stopapor = kalk.k_stopapor + read_por_1(Fun.myGetInt(rs, "sifpor"), novi_datum1, p_poduzece);
						
				} else {
				    kalk.k_nabcije = 
				    Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jnabvrije"), 
				    		Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					kalk.k_porez = 
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jporez"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					kalk.k_mpmarz = 
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					kalk.k_mpcije = 
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					kalk.k_tros1 = 
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros1"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					kalk.k_tros2 = 
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros2"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					kalk.k_tros3 = 
					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros3"), 
							Fun.myTo_Date(d_dat),
							Integer.parseInt(p_godina));
					// In overwrite mode, k_stopapor becomes this single rate.
					kalk.k_stopapor = read_por_1(Fun.myGetInt(rs, "sifpor"), novi_datum1, p_poduzece);
						}

				} 
		    rs.close();
			stmt.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
			

	
		/*****************************************************************************
		 * 
		 * private read_por_1()
		 * 
		 * Function opis:
		 * Citanje jedne stanjke iz tporstop
		 * 
		 * Params:
		 * Sifra poreza, datum do kojeg se provjerava status, poduzece
		 * 
		 * Return:
		 * stopa
		 * 
		 *****************************************************************************
		 */	
	    private static double read_por_1(int sifpor, String novi_datum, String p_poduzece) {
	    	
	        // The method returns 0 when no rate applies or when the query fails.
	        double result = 0d;

	        try {

	            // Descending datum_vazenja makes the first row the newest rate that took effect on
	            // or before novi_datum, which is bound as a yyyy-mm-dd string. The tax code is
	            // concatenated into the text, while the company is bound.
	            String sql = "select * from tporstop " +
	                    "                 where        sifpor   = " + sifpor +
	                    "                   and  poduzece =    ?" +
	                    "                   and  datum_vazenja <=  ?" +
	                    "                 order by datum_vazenja desc";

	            PreparedStatement stmt_read = IniXml.getConnection().prepareStatement(sql);
	            stmt_read.setString(1, p_poduzece);
	            stmt_read.setString(2, novi_datum);
	            ResultSet rs = stmt_read.executeQuery();
	            if (rs.next() != true) {
	                result = 0d;
	            } else {
	                // Only stopa1 is taken from the selected row.
	                result = Fun.myGetDouble(rs, "stopa1");
	            }
	            stmt_read.close();
	        }

	        catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
	        return result;

	    }

}
