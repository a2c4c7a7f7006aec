/*
 * Shows the name from table tartikli for the code held in a caller-supplied code field. A double
 * click or F9 in the name field opens a list of active articles matching the typed text.
 * Per-company settings read through Fun.GetChk in the constructor are turned into SQL fragments:
 * the sort order, the like prefix and the price column. dlg_part assembles its query from those
 * fragments. When it is called with a store code, it adds that store's prices from tcijene, and
 * with a year as well, stock from tzalihe_mp. A chosen code is written back into the code field,
 * whose value listener then reloads the name through GetNaziv.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Tartikli_Combo: naziv artikla iz tablice tartikli; F9 ili dvoklik nudi popis artikala (s cijenom iz tcijene
 * i zalihom iz tzalihe_mp kad je zadana trgovina/skladiste) i odabranu sifru upisuje u zadano polje.
 */
public class Tartikli_Combo extends JPanel {

	String w_prghelp = "Tartikli_Combo";

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	Connection con;

	int wbrojac = 0;
	JLabel poruka;
	/**
	 * Settings read from Fun.GetChk; each is compared only with 1, and any other value counts as
	 * off.
	 */
	int w_sort_naziv = 0;
	int w_trazi_od_pocetak = 0;
	int w_prosiri_trazenje = 0;
	int w_vpcije = 0;
	/**
	 * SQL fragments prepared once in the constructor from the settings and appended by dlg_part.
	 */
	String w_order_by = " ";
	String w_like = " ";
	String w_cijena = " ";

	JFormattedTextField w_nazpart;

	public Tartikli_Combo(final JFormattedTextField sifpart, int p_brojst, final String poduzece) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		wbrojac = p_brojst;
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		con = IniXml.getConnection();

		w_sort_naziv = Fun.GetChk(con, poduzece, "Tartikli_Combo", 1);// sort po nazivu 1 ili po sifri artikla 0
		w_trazi_od_pocetak = Fun.GetChk(con, poduzece, "Tartikli_Combo", 2);// trazi od pocetka 1
		w_vpcije = Fun.GetChk(con, poduzece, "Tartikli_Combo", 3);// vp cijene 1
		w_prosiri_trazenje = Fun.GetChk(con, poduzece, "Tartikli_Combo", 5);// trazi i po sifartc 1

		if (w_sort_naziv == 1) {
			w_order_by = " order by t1.nazart";
		} else {
			w_order_by = " order by t1.sifart";
		}

		// With start-of-name search the pattern is "VIJ%", otherwise "%VIJ%"; dlg_part adds only
		// the trailing %.
		if (w_trazi_od_pocetak == 1) {
			w_like = "";
		} else {
			w_like = "%";
		}

		// Either price column is aliased to cijena1, so the row-reading code uses one column name.
		if (w_vpcije == 1) {
			w_cijena = " t2.cijena2 as cijena1";
		} else {
			w_cijena = " t2.cijena1 as cijena1";
		}

		setLayout(new BorderLayout());

		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (ParseException e1) {
				}
				try {
					String tv = ((JFormattedTextField) tf).getValue().toString();
					if (tv.trim().compareTo("") != 0) {
						// A non-blank code such as 15 is looked up; a null value throws and is
						// swallowed, leaving the name as it was.
						w_nazpart.setValue(GetNaziv(poduzece, tv));
					} else {
						w_nazpart.setValue(new String(""));
					}
				} catch (Exception e2) {
				}
			}
		});
		MaskFormatter f_naziv25 = null;
		try {
			f_naziv25 = new MaskFormatter("***********************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		// A double click opens the same list as F9. Both pass no store and no year, so the list
		// shows no price or stock, and zaliha 1 adds no stock filter.
		w_nazpart.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					Integer sifra = dlg_part(poduzece, w_nazpart, null, null, 1);
					if (sifra != null) {
						sifpart.setValue(sifra);
					}
					e.consume();
				}
			}
		});

		w_nazpart.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {
				if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						Integer sifra = dlg_part(poduzece, w_nazpart, null, null, 1);
						if (sifra != null) {
							sifpart.setValue(sifra);
						}
						e.consume();
					}
				}
			}

			public void keyTyped(KeyEvent arg0) {
			}

			public void keyReleased(KeyEvent arg0) {
			}

			boolean isTypeAheadKey(KeyEvent e) {
				return !(e.isAltDown() || e.isControlDown() || e.isMetaDown());
			}

			protected boolean isNavigationKey(int keyCode) {
				return keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
						|| keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
						|| keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode();
			}
		});

		w_nazpart.setBackground(new Color(255, 255, 204));
		new LazyClose(w_nazpart, con).start();
		try {
			add(w_nazpart, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Popis artikala ciji naziv (i sifartc kad je tako podeseno u tchk) odgovara upisanom tekstu.
	 * Uz zadanu trgovinu/skladiste prikazuje se cijena iz tcijene, uz zadanu godinu i zaliha iz
	 * tzalihe_mp; zaliha 0 nudi samo artikle sa zalihom.
	 */
	public Integer dlg_part(String poduzece, JFormattedTextField trazi, final String siftrg, final String godina, final int zaliha) {
		String[] lista = {};
		Vector<String> popak = new Vector<String>();
		Integer selection = null;
		try {
			DecimalFormat f_sifra6 = new DecimalFormat("000000000");
			DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
			// Stock needs both a store and a year; a year without a store adds neither join.
			boolean sa_cijenom = siftrg != null && siftrg.trim().length() > 0;
			boolean sa_zalihom = sa_cijenom && godina != null && godina.trim().length() > 0;
			con = IniXml.getConnection();

			// Without the joins, constant 0 columns keep kolzal and cijena1 present, so the row
			// loop reads the same names in every case.
			String sql = "select t1.sifart, t1.nazart, "
					+ (sa_zalihom ? " t3.kolzal, " : " 0 as kolzal, ")
					+ (sa_cijenom ? w_cijena : " 0 as cijena1")
					+ "  from tartikli t1 ";
			if (sa_cijenom) {
				sql += " left join tcijene t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart and t2.siftrg = ?";
			}
			if (sa_zalihom) {
				sql += " left join tzalihe_mp t3 on t1.poduzece = t3.poduzece and t1.sifart = t3.sifart"
						+ " and t3.godzal = ? and t3.siftrg = ?";
			}
			sql += " where t1.poduzece = ?";
			if (w_prosiri_trazenje == 1) {
				sql += "   and ( upper(t1.nazart) like ? or upper(t1.sifartc) like ? )";
			} else {
				sql += "   and upper(t1.nazart) like ?";
			}
			sql += "   and coalesce(t1.neaktivan, 0) = 0";
			// Requiring kolzal > 0 in the where clause drops articles with no matching stock row.
			// Any zaliha other than 0 keeps them.
			if (sa_zalihom && zaliha == 0) {
				sql += " and t3.kolzal > 0 ";
			}
			sql += w_order_by;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Parameters are bound in the order their placeholders appear: tcijene store, then
			// tzalihe_mp year and store, then company, then one or two patterns. With both joins
			// and the extended search that is six parameters.
			int i = 1;
			if (sa_cijenom) {
				stmt_read.setInt(i++, Fun.Str2Int(siftrg));
			}
			if (sa_zalihom) {
				stmt_read.setInt(i++, Fun.Str2Int(godina));
				stmt_read.setInt(i++, Fun.Str2Int(siftrg));
			}
			stmt_read.setInt(i++, Fun.Str2Int(poduzece));
			String s_uzorak = w_like + trazi.getText().toUpperCase().trim() + "%";
			stmt_read.setString(i++, s_uzorak);
			// The extended search compares the same pattern against both nazart and sifartc.
			if (w_prosiri_trazenje == 1) {
				stmt_read.setString(i++, s_uzorak);
			}
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				long sifart = Fun.myGetLong(rs, "sifart");
				String nazart = Fun.myGetString(rs, "nazart").trim();
				double cijena1 = Fun.myGetDouble(rs, "cijena1");
				double kolzal = Fun.myGetDouble(rs, "kolzal");
				// Zero price gives ten blanks. Stock is added only when non-zero. Example: 1234.5
				// formats to eight characters such as 1,234.50 (separators follow the default
				// locale) and gets two leading spaces.
				String s_cijena = RFormat.Repeat(" ", 10);
				String s_kolicina = "";
				if (cijena1 != 0) {
					s_cijena = f_iznos.format(cijena1);
					s_cijena = RFormat.Repeat(" ", Math.max(0, 10 - s_cijena.length())) + s_cijena;
				}
				if (kolzal != 0) {
					s_kolicina = f_iznos.format(kolzal);
					s_kolicina = " zal-> " + RFormat.Repeat(" ", Math.max(0, 10 - s_kolicina.length())) + s_kolicina;
				}
				// Layout: nine-digit code, space, name padded or cut to 35 characters, space,
				// price column, optional " zal-> " stock. The code stays in the first nine
				// characters for the parse below.
				String srow = f_sifra6.format(sifart) + " " + (nazart + " " + RFormat.Repeat(" ", 35)).substring(0, 35) + " " + s_cijena + s_kolicina + " ";
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();

			lista = popak.toArray(lista);
			ListDialog.initialize(trazi, lista, "Odaberi artikal", "Popis artikala za dani uvjet:", 770);
			String selectedName = ListDialog.showDialog(trazi, (lista.length > 0) ? lista[0] : "");
			try {
				// A picked row "000000123 ..." gives 123. Anything shorter than nine characters or
				// non-numeric leaves null.
				selection = Integer.valueOf(selectedName.substring(0, 9).trim());
			} catch (Exception e) {
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * Unlike dlg_part, this lookup does not exclude inactive articles, so any existing code shows
	 * its name.
	 */
	private String GetNaziv(String poduzece, String sifpart) {
		String result = "";
		try {
			con = IniXml.getConnection();
			String sql = "select nazart from tartikli where poduzece = ? and sifart = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			// Integer.parseInt rejects a non-numeric code, and the catch below turns that into "".
			stmt_read.setInt(2, Integer.parseInt(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = Fun.myGetString(rs, "nazart").trim();
			}
			stmt_read.close();
			rs.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	protected void finalize() {
	}

	/**
	 * Redirects focus to the name field through invokeLater.
	 */
	public void requestFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				w_nazpart.requestFocus();
			}
		});
	}
}
