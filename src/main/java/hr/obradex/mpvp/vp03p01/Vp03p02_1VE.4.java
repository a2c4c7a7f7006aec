package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class Vp03p02_1VE extends MyJFrame implements ActionListener {

	public Connection con;
	protected JLabel poruka;

	// parametri
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public JTable jt;
	public int w_y = 0;
	public int w_editor = 0;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_siftrg;
	public String kalk_sifart = "";
	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";
	public double tugovor_rabat = 0;
	public double trobgrup_rabat1 = 0;
	public int insert_brojizd = 0;
	double w_vpcije = 0, w_marza = 0, w_pocetna_vpcije = 0;
	public int w_dali_blokada_no_fakcije = 0, w_dali_error_dialog = 0;
	public double temp_rabsta = 0;
	public String ddd, dday, dmonth, dyear;
	public String temp_art = "";
	public int w_brrac = 0;

	public static int w_kljuc001_char_sifra = 0; // 0 - standardno, 1 - nestandardno
	public static String w_tpartner_tippart = "";
	public double w_trobgrup_rabat1 = 0;

	public String minus_moze = "";
	public static int preskoci_red_gotovo = -1;

	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		// This method is called when a cell value is edited by the user.
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
				int vColIndex) {

			Fun.registerEnter(component);
			if (((Double) value).doubleValue() == 0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);
			}
			return component;

		}
		// This method is called when editing is completed.

		// It must return the new value to be stored in the cell.

		@Override
		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		@Override
		public boolean stopCellEditing() {

			// posebni ugovor: za grupu s rabatom 9 rabat smije biti samo 0
			String s = ((JTextField) component).getText();
			temp_rabsta = MyDouble.parseDouble(s);
			if ((w_kljuc001_char_sifra == 1) && (w_tpartner_tippart.trim().compareTo("F") != 0)) {
				if (trobgrup_rabat1 == 9 && temp_rabsta > 0) {
					temp_rabsta = 0;
					jt.setValueAt(0, w_y, 7);
					poruka.setText("RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!");
					final String par[] = { "", "", "", "", "", "", "", "", "" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "PorukaPanel";

					if (!FunDialog.DaNe_Kontrola_Dialog(null, "RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!", con, par)) {
						w_dali_error_dialog = 0;
						return false;
					}

				}

			}

			int pom_art = Integer.parseInt(jt.getValueAt(w_y, 2).toString());

			if (pom_art == 0) {
				poruka.setText(" Unesi artikal za početak ");
				return false;
			}

			// ---- podaci za kalkulaciju se citaju na pocetku dokumenta ili
			// nakon dodavanja nove stavke
			if (kalk_sifart.trim().compareTo("") == 0 || kalk_sifart.trim().compareTo("") == 0
					|| kalk_bropri.trim().compareTo("") == 0 || kalk_bropri.trim().compareTo("0") == 0) {
				read_art_kalk(String.valueOf(pom_art), w_y);
				temp_rabsta = MyDouble.parseDouble(s);
			}

			if (pom_art != Integer.parseInt(kalk_sifart)) {
				final String par[] = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "PorukaPanel";

				read_art_1(String.valueOf(pom_art), w_y);
				read_art_kalk(String.valueOf(pom_art), w_y);

			}

			// ----nabavna cijena artikla
			double fakcije = citaj_fakcije();

			if (w_dali_blokada_no_fakcije == 1) {
				if (w_dali_error_dialog == 0) {
					double pom = 0;
					pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) / 100 * 1;

					double ccc0 = round(pom, 2);
					double vrabat = ccc0;
					double w_calc_rabat = ccc0;

					// prodajna cijena nakon rabata, usporeduje se s nabavnom
					pom = 0;
					pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) * 1 - w_calc_rabat;

					BigDecimal b = new BigDecimal(0);
					BigDecimal a = new BigDecimal(pom);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom = b.doubleValue();

					if (pom < fakcije) {
						final String par[] = { "", "", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "PorukaPanel";

						w_dali_error_dialog = 1;

						String porukas = " Šef je rekao da ovo ne valja !!!! " + "\n  nabavna cijena artikla =" + fakcije
								+ " a želite ga prodati po " + pom + "  \n " + " U svakom slučaju za nastavak moraš unesti lozinku (3) "
								+ " ) ";
						if (minus_moze.trim().compareTo("MINUS") != 0) {
							if (!FunDialog.DaNe_Kontrola_Dialog(null, porukas, con, par)) {
								poruka.setText(" Nabavna cijena artikla =" + fakcije + " a želite ga prodati po " + pom);
								w_dali_error_dialog = 0;
								return false;
							}

							poruka.setText(" Nabavna cijena artikla =" + fakcije + " a želite ga prodati po " + pom);
						}

					}
				}
			}

			if ((w_kljuc001_char_sifra == 1) && (w_tpartner_tippart.trim().compareTo("F") == 0)) {
				double vetura_kolicina = 0;
				try {
					vetura_kolicina = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 5).toString()), 2);
				} catch (Exception ep) {
					vetura_kolicina = 0;
				}

				if (vetura_kolicina > 0) {
					double vetura_fakcije = 0;
					double vetura_vpcije = 0;
					double vetura_rabat = 0;
					vetura_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2);

					Fun.MyDebug("aaaaaaaaaaaaaaaaa");
					if (w_trobgrup_rabat1 == 0) {
						vetura_fakcije = fakcije * ((tugovor_rabat / 100) + 1);
					} else {
						vetura_fakcije = fakcije * ((w_trobgrup_rabat1 / 100) + 1);
					}
					// rabat iz odnosa uvecane nabavne i prodajne cijene
					vetura_rabat = (1 - (vetura_fakcije / vetura_vpcije)) * 100;
					vetura_rabat = Fun.round(vetura_rabat, 2);
					jt.setValueAt(vetura_rabat, w_y, 7);
					temp_rabsta = vetura_rabat;

				} else {
					double vetura_fakcije = 0;
					double vetura_vpcije = 0;
					double vetura_rabat = 0;
					vetura_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2);
					vetura_rabat = (1 - (vetura_fakcije / vetura_vpcije)) * 100;
					vetura_rabat = Fun.round(vetura_rabat, 2);
					jt.setValueAt(vetura_rabat, w_y, 7);
					temp_rabsta = vetura_rabat;
				}

			}

			if (ctrl_zalihe(1)) {
				if (!insert_all()) {
					jt.changeSelection(w_y + 1, 1, false, false);
					return false;
				} else {
					jt.changeSelection(w_y + 1, 1, false, false);
					preskoci_red_gotovo = w_y;
					w_y = 0;
					w_editor = 0;
					kalk_sifart = "0";
					kalk_bropri = "0";
					kalk_brstapri = "0";
					kalk_datpri = null;
					w_vpcije = 0;
					w_marza = 0;
					w_pocetna_vpcije = w_vpcije;
					temp_rabsta = 0;
					return super.stopCellEditing();
				}
			} else {
				return false;
			}

		}
	}

	// Kontrola godine datuma, sifre prometa i ostalih podataka dokumenta
	public boolean ctrl_all() {

		try {
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);

			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
			return false;
		}

		// Kontrola šifre prometa
		int pom = 0;
		pom = Integer.parseInt(w_sifprom.getText());
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}
		if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}
		if (!citaj_sifprom()) {
			return false;
		}
		if (!citaj_sifpart()) {
			return false;
		}
		if (!citaj_ugovor()) {
			return false;
		}
		if (!citaj_skladiste()) {
			return false;
		}
		if (!citaj_trgovinu()) {
			return false;
		}
		if (!citaj_obracpp()) {
			return false;
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	// dokument mora biti fakturiran prije slanja kao e-racun
	private boolean ctrl_racun() {
		try {
			int ppp = 0;

			if (insert_brojizd == 0) {
				return false;

			}

			con = IniXml.getConnection();
			String sql = "select brojfak";

			sql = sql + "   from tizdgla_vp ";

			sql = sql + "    where poduzece    = " + w_poduzece.trim();
			sql = sql + "   and   sifskla     = " + w_skladiste.trim();
			sql = sql + "   and   godizd      = " + w_godina;
			sql = sql + "   and   brojizd     = " + insert_brojizd;

			sql = sql + " order by  poduzece,sifskla,godizd,brojizd ";

			Fun.MyDebug("ctrl_racun=" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_brrac = Fun.myGetInt(rs, "brojfak");
				rs.close();
				stmt_read.close();
				return true;
			} else {
				w_brrac = 0;
				poruka.setForeground(Color.red);
				poruka.setText("Dokument još nije fakturiran !!!! - ne možete ga poslati kao e-račun");
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// provjerava artikal i cita podatke primke iz tcijene za kalkulaciju
	private boolean read_art_kalk(String s, int red) {
		System.out.println("Artikal artikal");
		// ---artikal
		try {
			String sql = "select t1.sifart " + ",    "; // 1
			sql = sql + " t1.nazart " + ",    "; // 2

			sql = sql + " t1.ambalaza " + ",    "; // 3

			sql = sql + " t1.jmjere " + ",    "; // 4

			sql = sql + " t1.pet      "; // 5
			sql = sql + "  from tartikli t1";
			sql = sql + "    where          t1.sifart    = " + s.trim();
			sql = sql + "   and     t1.poduzece  = " + w_poduzece;
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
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

		// ++ maloprodajna cijena i podaci primke
		try {
			String sql = "select bropri   " + ",     "; // 1
			sql = sql + " brstapri " + ",     "; // 2
			sql = sql + " cijena1  " + ",     "; // 3
			sql = sql + " datpri   " + ",     "; // 4
			sql = sql + " cijena2     "; // 5
			sql = sql + "  from tcijene   ";
			sql = sql + "    where          sifart    = " + s.trim();
			sql = sql + "   and     poduzece  = " + w_poduzece;
			sql = sql + "   and     siftrg    = ? ";
			System.out.println("-----------citam cijenu u za kalk mp-->" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_siftrg.getText().trim());
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				Greska("Nema cijene u maloprodaji za artikal " + s.trim());
				return false;
			}
			kalk_sifart = s.trim();
			kalk_bropri = rs.getString("bropri");
			kalk_brstapri = rs.getString("brstapri");
			kalk_datpri = rs.getString("datpri");
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	private boolean ctrl_art(String s, int red) {
		System.out.println("S----" + s);
		System.out.println(red);
		if (!read_art_2(s)) {
			if (!read_art_1(s, red)) {
				return false;
			}
		} else if (!read_art_1(temp_art, red)) {
			return false;
		}
		return true;
	}

}
