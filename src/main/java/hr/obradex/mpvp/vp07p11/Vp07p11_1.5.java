package hr.obradex.mpvp.vp07p11;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Redbru_Search;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class Vp07p11_1 extends MyJFrame {
	Connection con;
	JLabel poruka;
	
	String w_poduzece = "0", w_trgovina = "0", w_godina = "0";
	int i_redbri_param = 0;
	boolean b_izstavke = false;
	
	JFormattedTextField w_redbri;
	JFormattedTextField w_brofak;
	JFormattedTextField w_datfak;
	JFormattedTextField w_datdvo;
	JFormattedTextField w_opisfak;
	JFormattedTextField w_sifpart;

	JFormattedTextField w_pdvbroj;
	JFormattedTextField w_sifpor;

	JFormattedTextField w_iznos;

    JFormattedTextField w_placeno;
    JFormattedTextField w_razlika;

	JFormattedTextField w_neoporez;
	JFormattedTextField w_sifosl;
	JFormattedTextField w_siftran;
	JFormattedTextField w_siftranostali;

	JFormattedTextField w_nulaosn;
	JFormattedTextField w_t5osnov;
	JFormattedTextField w_t5porez;
	JFormattedTextField w_t10osnov;
	JFormattedTextField w_t10porez;
	JFormattedTextField w_t25osnov;
	JFormattedTextField w_t25porez;
	JFormattedTextField w_kposnov;
	JFormattedTextField w_kpporez;

	JFormattedTextField w_dev;
	JFormattedTextField w_iznosd;

	JFormattedTextField ws_redni;
	JFormattedTextField ws_broizv;
	JFormattedTextField ws_sifplac;
	JFormattedTextField ws_datupl;

	public JFormattedTextField w_brrac;
	public JFormattedTextField w_prostor;
	public JFormattedTextField w_napl_ur;


	Redbru_Search w_redbru;
	JLabel l_razlika;
	JLabel ls_redni = new JLabel("Rb.");
	JLabel ls_broizv = new JLabel("Izvod");
	JLabel ls_sifplac = new JLabel("Šifra");
	JLabel ls_datupl = new JLabel("Datum");
	Vp07p11 parent;

	//
	// globalne varijable 
	//
	int insert_redbri = 0;

	double d_placeno = 0;
	double d_razlika = 0;

	double d_iznos = 0;
	double d_neoporez = 0;
	double d_kposnov = 0;
	double d_kpporez = 0;

	double d_nulaosn = 0;
	double d_t5osnov = 0;
	double d_t5porez = 0;
	double d_t10osnov = 0, d_t10porez = 0;
	double d_t13osnov = 0, d_t13porez = 0;
	double d_t25osnov = 0;
	double d_t25porez = 0;
	double d_iznosd = 0;

	int w_rjeseno;
	int w_specmp;
	int w_dali_bez_kontrole = 0;
	int w_dali_600 = 0;

	/**
	 * Copies every amount field into the d_ fields and checks that the total matches its parts. It
	 * returns false and shows the error in poruka and a dialog when they differ.
	 */
	private boolean provjeri_iznose_kp() {

		boolean b13posto = false;
		
		// When the no-control flag is set, the amounts are neither checked nor copied into the d_
		// fields, so those keep their previous values.
		if (w_dali_bez_kontrole ==1) return true;
		//
		// u globalne varijable pospremiti sve iznose
		//
		d_iznos = MyDouble.parseDouble(w_iznos.getText());

		d_neoporez = MyDouble.parseDouble(w_neoporez.getText());

		d_kposnov = MyDouble.parseDouble(w_kposnov.getText());
		d_kpporez = MyDouble.parseDouble(w_kpporez.getText());

		d_iznosd = MyDouble.parseDouble(w_iznosd.getText());

		d_t25osnov = MyDouble.parseDouble(w_t25osnov.getText());
		d_t25porez = MyDouble.parseDouble(w_t25porez.getText());

		d_nulaosn = MyDouble.parseDouble(w_nulaosn.getText());

		d_t5osnov = MyDouble.parseDouble(w_t5osnov.getText());
		d_t5porez = MyDouble.parseDouble(w_t5porez.getText());
		
		// prije 2014-01-01 polja t10 su 10%, od tada 13%
		if( Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01")<0) {
			d_t10osnov = MyDouble.parseDouble(w_t10osnov.getText());
			d_t10porez = MyDouble.parseDouble(w_t10porez.getText());
			d_t13osnov =  0;
			d_t13porez = 0;			
		}else{
			d_t13osnov = MyDouble.parseDouble(w_t10osnov.getText());
			d_t13porez = MyDouble.parseDouble(w_t10porez.getText());
			d_t10osnov = 0;
			d_t10porez = 0;	
			b13posto=true;
		}

		//
		// provjeri ukupne kolone
		//
		DecimalFormat f_iznos = new DecimalFormat("###,##0.00");

		// The total must equal the sum of all parts within 0.01. Since d_nulaosn >= 0 holds for
		// any non-negative input, the check runs for almost every invoice; for example 125.00
		// against 100.00 base + 25.00 tax passes, while 125.00 against 100.00 + 24.99 fails. The
		// 25% columns are not part of this sum.
		if ((d_kposnov > 0 || d_kpporez > 0 || d_nulaosn >= 0) && Math.abs(d_iznos - d_neoporez
				- d_nulaosn - d_kposnov - d_kpporez - d_t5osnov - d_t5porez - d_t10osnov - d_t10porez - d_t13osnov
				- d_t13porez) >= 0.01f) {
			//
			// greška u iznosima
			//
			poruka.setForeground(Color.red);
			Fun.ErrDialog(
					null,
					Fun.Convert("Ukupni iznos = Osnovica+porez K.P. + Neoporezivo + Osnovica+porez " + (b13posto? "13" : "10") + "% + Osnovica+porez 5%\n "
							+ f_iznos.format(d_iznos) + " <> " + f_iznos.format(d_kposnov) + " + "
							+ f_iznos.format(d_kpporez) + " + " + f_iznos.format(d_neoporez) + " + "
							+ f_iznos.format(d_nulaosn) + " + " + f_iznos.format(d_t10osnov + d_t13osnov) + " + "
							+ f_iznos.format(d_t10porez + d_t13porez) + " + " + f_iznos.format(d_t5osnov) + " + "
							+ f_iznos.format(d_t5porez) + "\n PAZIIIIIIII !!!!")
			);
			poruka.setText(Fun.Convert("Ukupni iznos = Osnovica+porez K.P. + Neoporezivo + Osnovica+porez " + (b13posto? "13" : "10") + "% + Osnovica+porez 5%" + "!!!"));
			poruka.setForeground(Color.red);
			return false;
		} else {

			//
			// normalna situacija
			//
			poruka.setForeground(Color.green);
			poruka.setText(Fun.Convert(" "));
			return true;
		}

	}

	/**
	 * Runs the header save as one transaction. With i_redbri_param == 0 it reads the counter,
	 * inserts the row and then advances the counter. Otherwise it updates the existing row, but
	 * only while the date field is editable.
	 */
	private boolean insert_glava() {
		try {
			con.setAutoCommit(false);

			// The counter must be read before the insert, because the insert uses insert_redbri as
			// redbri. It is bumped afterwards, so a failed insert rolls back without using up a
			// number.
			if (i_redbri_param == 0) {
				citaj_broj();
				dodaj_glavu_fakture();
				update_broj();
				// The form is kept filled when an item is pending, because insert_all still needs
				// those fields.
				if (!b_izstavke)
					clear_all();

				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
			} else {
				if (w_datfak.isEditable()){
					update_glavu_fakture();
					protect_glava();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci a`urirani"));
				}
			}

			con.commit();
		} catch (Exception sqle) {
			// The rollback and the restore of auto-commit each have their own guard, so a failure
			// in one still lets the other run and the error get shown.
			try {
				try{
					con.rollback();
				} catch (Exception ee) { }
              try{
                 con.setAutoCommit(true); 
              } catch (Exception ee) { }
		    	System.err.println("rollback"); System.err.println(sqle.getLocalizedMessage());
			   Fun.ErrDialog(this, sqle.getLocalizedMessage());
			}catch (Exception edb) {
			}
			return false;
		}

		try{
          con.setAutoCommit(true); 
       } catch (Exception ee) { }
		try {
			 // The parent list is refreshed on the event thread only after a successful commit.
			 javax.swing.SwingUtilities.invokeLater(new Runnable() {
		            public void run() {
		            	parent.pomrefresh();
		            }
		        });
		}catch (Exception ee) { }
		return true;
	}

	/**
	 * Saves a pending payment item after checking its required fields, then recomputes paid and
	 * remaining amounts. The remaining amount shows red when something is still owed, green on
	 * overpayment and black when it is exactly settled.
	 */
	private boolean insert_all() {
		try {

			if (b_izstavke) {
				
				//
				// kontrola obaveznih podataka stavke racuna
				//
				if (!Fun.ctrl_Unos_Ob(poruka, ws_redni, ls_redni, 4))
					return false;
				if (!Fun.ctrl_Unos_Ob(poruka, ws_broizv, ls_broizv, 4))
					return false;
				if (!Fun.ctrl_Unos_Ob(poruka, ws_sifplac, ls_sifplac, 2))
					return false;
				if (!Fun.ctrl_Unos_Ob(poruka, ws_datupl, ls_datupl))
					return false;

				this.dodaj_stavku();
				b_izstavke = false;
			}

			d_placeno = GetPlaceno();
			// This uses the d_iznos value left by the last amount check, not a fresh read of the
			// field.
			d_razlika = d_iznos - d_placeno;

			w_placeno.setValue(new Double(d_placeno));
			w_razlika.setValue(new Double(d_razlika));

			if (d_razlika > 0)
				l_razlika.setForeground(Color.red);
			else if (d_razlika < 0)
				l_razlika.setForeground(Color.green);
			else
				l_razlika.setForeground(Color.black);
		} catch (Exception sqle) {
			try {
				Fun.ErrDialog(this, sqle.getLocalizedMessage());
			} catch (Exception edb) {
			}
			return false;
		}

		return true;
	}

	/**
	 * Finds whether document 600 is numbered per store (oj = 1) and then loads the current tbroj
	 * value into insert_redbri.
	 */
	private boolean citaj_broj() throws Exception {
		//
		// dođi do redbri iz tbroj
		//
		try {
			String sql;

			sql = " select oj from tvrdokum where "
		        + "       poduzece = " + w_poduzece
			    + " and    sifdok =  600 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// A missing tvrdokum row returns false without throwing, and insert_glava ignores that
			// result. Errors in this first query are only logged, so w_dali_600 keeps its previous
			// value.
			if (rs.next()) {
				w_dali_600 = Fun.Str2Int(rs.getString("oj"));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		String pom = "  ";
		try {
			
			// The store is used as oj only for per-store numbering; otherwise the company-wide row
			// with oj 0 is used. update_broj must pick the same row.
			if (w_dali_600 == 1)
				pom = "   and oj        = " + w_trgovina;
			else
				pom = "   and oj        =  0";
				
			
			String sql = "select broj          from tbroj        where "
					+ "       poduzece  = " + w_poduzece
					+ "   and godina    = " + w_godina
					+ "   and sifdok    =  600 " + pom;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				insert_redbri = rs.getInt(1);
				System.out.println("broj ira = " + insert_redbri);
				rs.close();
				stmt_read.close();
			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}

		return true;
	}

	/**
	 * Writes insert_redbri + 1 back to the same tbroj row that citaj_broj read, inside the
	 * caller's transaction.
	 */
	private boolean update_broj() throws Exception {
		try {
			String pom = "  ";
			
			if (w_dali_600 == 1)
				pom = "   and oj        = " + w_trgovina;
			else
				pom = "   and oj        =  0";
			

			PreparedStatement stmt;
			stmt = con.prepareStatement("update tbroj         set broj = ?  "
					+ "    where poduzece  = " + w_poduzece + "   and godina    = " + w_godina
					+ "   and sifdok    =  600 " + pom);
			stmt.setInt(1, insert_redbri + 1);
			stmt.executeUpdate();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage()));
		}

		return true;
	}

	/**
	 * Clears the one-time "save without amount check" switch (tchk row 4 for Vp07p01_1), so the
	 * next invoice is checked again.
	 */
	private void resetiraj_ooc_flag() throws Exception {

		PreparedStatement stmt = con.prepareStatement("update tchk set status=0 "
				+ " where       poduzece  = " + w_poduzece
				+ "   and trim(program)  = ? "
				+ "   and redni  = 4 "
				
				);
		
		stmt.setString(1, "Vp07p01_1");
		
		stmt.executeUpdate();
		stmt.close();
		
		w_dali_bez_kontrole=0;
		
	}
	
	/**
	 * Inserts the tira header. The column list and the 37 placeholders must stay in the same
	 * order.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {
		try {

			PreparedStatement stmt = con
					.prepareStatement(
							"insert into tira (  poduzece ,  oj      ,  godina   ,  redbri   ,  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,  iznos    ,  neoporez ,  kposnov  ,  kpporez  ,  rjeseno  ,  autom    ,  broobr   ,  opisfak  ,  automsk  ,  t10osnov ,  t10porez ,  dev      ,  iznosd   ,  t25osnov ,  t25porez ,  t5osnov  ,  t5porez  ,  sifosl   ,  siftran  ,  redbru   ,  t13osnov ,  t13porez ,  brrac    ,  prostor  ,  napl_ur  ,   siftranost,   nulaosn  )  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_trgovina));
			stmt.setInt(3, Fun.Str2Int(w_godina));
			stmt.setInt(4, insert_redbri);
			int brf = Fun.Str2Int(w_brofak.getText());
			// An empty invoice number is replaced with the running number only when w_specmp is 1.
			if (brf == 0 && w_specmp==1)
				brf = insert_redbri;
			stmt.setInt(5, brf);
			stmt.setDate(6, new java.sql.Date(((Date)w_datfak.getValue()).getTime()));
			stmt.setDate(7, new java.sql.Date(((Date)w_datdvo.getValue()).getTime()) );
			stmt.setInt(8, Fun.Str2Int(w_sifpart.getText()));
			stmt.setString(9, w_pdvbroj.getText().trim());
			stmt.setInt(10, Fun.Str2Int(w_sifpor.getText()));
			stmt.setDouble(11, MyDouble.parseDouble(w_iznos.getText()));
			stmt.setDouble(12, MyDouble.parseDouble(w_neoporez.getText()));
			stmt.setDouble(13, MyDouble.parseDouble(w_kposnov.getText()));
			stmt.setDouble(14, MyDouble.parseDouble(w_kpporez.getText()));
			stmt.setInt(15, 0);
			stmt.setInt(16, 0);
			stmt.setInt(17, 0);
			stmt.setString(18, w_opisfak.getText().trim());
			stmt.setInt(19, 0);
			
			// The 10% columns (20, 21) and the 13% columns (31, 32) both take the w_t10 fields,
			// split by the same date rule as the amount check.
			if( Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01")<0) {
				stmt.setDouble(20, MyDouble.parseDouble(w_t10osnov.getText()));
				stmt.setDouble(21, MyDouble.parseDouble(w_t10porez.getText()));				
			} else {
				stmt.setDouble(20, 0);
				stmt.setDouble(21, 0);				
			}
			stmt.setInt(22, Fun.Str2Int(w_dev.getText()));
			stmt.setDouble(23, MyDouble.parseDouble(w_iznosd.getText()));
			stmt.setDouble(24, MyDouble.parseDouble(w_t25osnov.getText()));
			stmt.setDouble(25, MyDouble.parseDouble(w_t25porez.getText()));
			stmt.setDouble(26, MyDouble.parseDouble(w_t5osnov.getText()));
			stmt.setDouble(27, MyDouble.parseDouble(w_t5porez.getText()));
			stmt.setInt(28, Fun.Str2Int(w_sifosl.getText()));
			stmt.setInt(29, Fun.Str2Int(w_siftran.getText()));
			stmt.setInt(30, Fun.Str2Int(w_redbru.getText()));
			
			if(Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01")<0) {
				stmt.setDouble(31, 0.0);
				stmt.setDouble(32, 0.0);
			} else {
			    stmt.setDouble(31, MyDouble.parseDouble(w_t10osnov.getText()));
                stmt.setDouble(32, MyDouble.parseDouble(w_t10porez.getText()));
			}
			stmt.setInt(33, Fun.Str2Int(w_brrac.getText()));
			stmt.setString(34, w_prostor.getText().trim());;
			stmt.setInt(35, Fun.Str2Int(w_napl_ur.getText()));
			stmt.setInt(36, Fun.Str2Int(w_siftranostali.getText()));
			stmt.setDouble(37, MyDouble.parseDouble(w_nulaosn.getText()));
			stmt.executeUpdate();
			stmt.close();
			// The control switch is reset in the same transaction as the insert, so it is used up
			// only if the invoice is saved.
			if( w_dali_bez_kontrole==1)
	               resetiraj_ooc_flag();
			
			w_redbri.setValue(new Integer(insert_redbri));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja fakture !\n\n"+sqle.getLocalizedMessage()));
		}

		return true;
	}

	/**
	 * Sets rjeseno to 8 when akcija is true and to 0 when it is false, for the invoice numbered
	 * insert_redbri. Errors are logged and return false, without a refresh.
	 */
	private boolean OznaciRijeseno(boolean akcija) throws Exception {
		try {

			PreparedStatement stmt = con.prepareStatement(
					"update tira set " + " rjeseno  = ?  " + "where poduzece  = " + w_poduzece
							+ "   and oj        = " + w_trgovina + "   and godina    = " + w_godina
							+ "   and redbri    = " + insert_redbri);

			
			if( akcija )
				stmt.setInt(1, 8);
			else
				stmt.setInt(1,0);

			stmt.executeUpdate();
			stmt.close();
			
			if( akcija )
			   w_rjeseno = 8;
			else
			   w_rjeseno = 0;
			
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
 		}
		try{
	          javax.swing.SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	            	parent.pomrefresh();
	            }
	          });
	    } catch (Exception ee) {}
	
     	return true;
	}
}
