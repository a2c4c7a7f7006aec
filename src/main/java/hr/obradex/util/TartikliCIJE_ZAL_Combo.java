/*
 * A Swing panel with one editable article-name field tied to an article-code field supplied by the
 * caller. When the code field's value changes, the article name is read from tartikli and shown in
 * the name field. A double-click or F9 in the name field opens a pick list of articles matching
 * the typed text, with price and stock, and the chosen code is written back into the code field,
 * which in turn refreshes the name. Per-company flags read in the constructor set the sort order,
 * whether matching starts at the first character, which price column is shown and whether sifartc
 * is also searched. Each query first takes a fresh connection from IniXml into the shared con
 * field.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class TartikliCIJE_ZAL_Combo extends JPanel {

	String w_prghelp = "Tpartner_Combo";

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	/**
	 * Shared by the constructor, dlg_part and GetNaziv; both query methods reassign it from IniXml
	 * before use.
	 */
	Connection con; 

	int wbrojac = 0;
	JLabel poruka;
	int w_sort_naziv = 0;
	int w_trazi_od_pocetak = 0;
	int w_prosiri_trazenje = 0;
	int w_vpcije = 0;
	/**
	 * Filled in the constructor from the company flags and spliced unchanged into every pick-list
	 * query built by dlg_part.
	 */
	String w_order_by = " ";
	String w_like = " ";
	String w_cijena = " ";

	JFormattedTextField w_nazpart;

	/**
	 * Static, so each new panel replaces the font seen by all instances.
	 */
	public static Font tekstFont;

	@SuppressWarnings("serial")
	public TartikliCIJE_ZAL_Combo(final JFormattedTextField sifpart, int p_brojst , final String poduzece,final String siftrg,final String godina,final int zaliha) {
		
		// Options must be loaded before the reads below; on failure the trace is printed and
		// construction goes on, with each missing option read as "nema".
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

		tekstFont = new Font("Monospaced", Font.BOLD, 12);

		w_sort_naziv = Fun.GetChk(con, poduzece, "Tartikli_Combo", 1);// sort po nazivu 1 ili po sifri artikla 0
		w_trazi_od_pocetak = Fun.GetChk(con, poduzece, "Tartikli_Combo", 2);// trazi od pocetka 1
		w_vpcije = Fun.GetChk(con, poduzece, "Tartikli_Combo", 3);// vp cijene 1
		w_prosiri_trazenje = Fun.GetChk(con, poduzece,
				"Tartikli_Combo", 5);// trazi i po sifartc 1
		
		w_order_by = "";
		w_like = "";
		w_cijena = "";
		if (w_sort_naziv == 1) {
			w_order_by = " order by nazart";
		} else {
			w_order_by = " order by sifart";
		}

		// Prefixed to the typed text as a LIKE pattern: with "%" the text "mlij" gives "%MLIJ%"
		// and matches anywhere in the name, while "" gives "MLIJ%" and matches only names that
		// start with it.
		if (w_trazi_od_pocetak == 1) {
			w_like = "";
		} else {
			w_like = "%";
		}

		// With wholesale prices, cijena2 is aliased as cijena1 so that dlg_part always reads the
		// price column by the name "cijena1".
		if (w_vpcije == 1) {
			w_cijena = "       t2.cijena2  as cijena1";
		} else {
			w_cijena = "       t2.cijena1  ";
		} 

		// Use BorderLayout

		setLayout(new BorderLayout());

		/*************************************************************************************************/
		sifpart.addPropertyChangeListener("value",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent e) {
						// Pending edits are committed first so getValue reflects what was typed; a
						// parse error is ignored and the last valid value is used.
						Object tf = e.getSource();
						try {
							((JFormattedTextField) tf).commitEdit();
						} catch (ParseException e1) {
						}
						try {
							String tv = ((JFormattedTextField) tf).getValue()
									.toString();
							// A blank code clears the name field, and any other code is looked up.
							// A failed lookup is swallowed here, and GetNaziv itself returns ""
							// when nothing matches.
							if (tv.trim().compareTo("") != 0) {
								w_nazpart.setValue(GetNaziv(poduzece,tv));
							} else {
								w_nazpart.setValue(new String(""));
							}
						} catch (Exception e2) {
						}

					}
				}

		);
		MaskFormatter f_naziv25 = null;
		try {
			f_naziv25 = new MaskFormatter(
					"***********************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart
				.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only a double-click opens the list; a null result (cancel or unparsable row)
				// leaves the code field unchanged.
				if (e.getClickCount() > 1) {
					Integer sifra = dlg_part(poduzece,w_nazpart,siftrg,godina,zaliha);
					if (sifra != null) {
						sifpart.setValue(sifra);
					}
					e.consume();
				}
			}
		});

		w_nazpart.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {

				// F9 opens the list only when the field is editable and no Alt, Ctrl or Meta
				// modifier is held; the arrow-key check never excludes F9.
				if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode())
						&& isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						Integer sifra = dlg_part(poduzece,w_nazpart,siftrg,godina,zaliha);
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
				if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
					return false;
				}
				return true;
			}

			protected boolean isNavigationKey(int keyCode) {
				if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
						|| keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
						|| keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
					return true;
				}
				return false;
			}
		});

		w_nazpart.setBackground(new Color(255, 255, 204));
		/***********************************************************/
		LazyClose fixMem = new LazyClose(sifpart, con);
		fixMem.start();
		/***********************************************************/
		try {
			// The name field fills the panel.
			add(w_nazpart, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	/*******************************************************************************************************************/
	public Integer dlg_part(String poduzece,JFormattedTextField trazi,final String siftrg,final String godina,final int zaliha) {

		// Empty array passed to toArray so the result is typed String[].
		String[] lista = {};

		Vector<String> popak = new Vector<String>();
		Integer selection = null;

		try {

			// Nine-digit zero-padded code, e.g. 42 becomes "000000042"; the dialog result is
			// parsed back from these first nine characters.
			DecimalFormat f_sifra6 = new DecimalFormat("000000000");

			int ppp = 0;
			try {
				ppp = Integer.parseInt(trazi.getText().trim());
			} catch (Exception e1) {
			}
			
			String w_zaliha = "";
			
			// With zaliha equal to 0 only articles with positive stock are listed.
			if (zaliha == 0) {
				w_zaliha = " and t3.kolzal > 0 ";
			}
			
			
			con = IniXml.getConnection();
			
			// Resetting ppp to 0 means the name search below runs even when the typed text is a
			// number.
			ppp = 0;

			String sql = "";
			// uzorak za like uvjet, veze se kao parametar upita
			String s_uzorak = w_like + trazi.getText().toUpperCase().trim() + "%";
			int brojParametara = 0;
			// Code-range query: typed "12" selects sifart from 12000 to 12999.
			if (ppp > 0) {
					sql = "select t1.sifart,        t1.nazart,         t3.kolzal,   t2.bropri   ,  t2.brstapri ,  t2.datpri   , "
						+ w_cijena
						+ "  from tartikli t1 "
						+ "     left join tcijene t2 on t1.poduzece = t2.poduzece and "
						+ " t1.sifart   = t2.sifart   and "
						+ " t2.siftrg   = " + siftrg
						+ "     left join tzalihe_mp t3 on t1.poduzece = t3.poduzece and "
						+ " t1.sifart   = t3.sifart   and "
						+ " t3.siftrg   = " + siftrg
						+ " where t1.poduzece = " + poduzece
						+ "   and t1.sifart >= " + trazi.getText().trim() + "000"
						+ "   and t1.sifart <= " + trazi.getText().trim() + "999"
						+ "   and neaktivan = 0  " + w_zaliha
						+ w_order_by;
			} else {
				
				String s_trazi = "   and upper(t1.nazart)    like ?";
				brojParametara = 1;
				
				// The extended search compares the same pattern against both nazart and sifartc,
				// so it needs two bound values.
				if (w_prosiri_trazenje == 1) {
					s_trazi = "   and (  upper(t1.nazart)    like ?"
							+ "   or upper(t1.sifartc)  "
							+ "  like ?"
							+ " ) ";
					brojParametara = 2;
				}
				
				// Unlike the code-range query, this one also limits stock rows to the given year.
				sql = "select t1.sifart,        t1.nazart,         t3.kolzal,   t2.bropri   ,  t2.brstapri ,  t2.datpri   , "
						+ w_cijena
						+ "  from tartikli t1 "
						+ "     left join tcijene t2 on t1.poduzece = t2.poduzece and "
						+ " t1.sifart   = t2.sifart   and "
						+ " t2.siftrg   = " + siftrg
						+ "     left join tzalihe_mp t3 on t1.poduzece = t3.poduzece and "
						+ " t1.sifart   = t3.sifart   and "
						+ " t3.godzal   = "	+ godina	+ " and "
						+ " t3.siftrg   = " + siftrg
						+ " where t1.poduzece = " + poduzece
						+ s_trazi
						+ "   and neaktivan = 0  " + w_zaliha
						+ w_order_by;
			}

			System.out.println("pppcije="+ppp+"--"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Parameters 1..brojParametara all receive the same pattern.
			for (int i = 1; i <= brojParametara; i++) {
				stmt_read.setString(i, s_uzorak);
			}
			ResultSet rs = stmt_read.executeQuery();

			while (rs.next()) {

				DecimalFormat f_kolicina = new DecimalFormat("###,##0.00");
				DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

				long sifpart = Fun.myGetLong(rs, "sifart");
				String nazpart1 = Fun.myGetString(rs, "nazart").trim();

				double cijena1 =  Fun.myGetDouble(rs, "cijena1");	
				double kolzal =  Fun.myGetDouble(rs, "kolzal");				

				// Price and stock default to ten blanks and stay so when their value is zero.
				String s_cijena = RFormat.Repeat(" ", 10);
				String s_kolicina = RFormat.Repeat(" ", 10);

				// 123.123,12

				int duzina = 0;
				// cijena
						
				String d_dat = "";
				
					
				// 2010-01-01
				try {
					// Turns "2010-01-01" into "01-01-2010"; if datpri is missing or too short,
					// d_dat stays "".
					String ddd = Fun.myGetString(rs, "datpri");
					String dday = ddd.substring(8); // 10-10-2009
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					d_dat = novi_datum;
				} catch (Exception ep) {
					
				}
				
				double x_euro = 0;
				

				try {
				
					// The price is replaced by what Iznosi_old returns for the price, the receipt
					// date and the year; if that throws, x_euro stays 0 and the price column is
					// blank.
					x_euro = Iznosi_old.Iznosi_old(cijena1, Fun.myTo_Date(d_dat),
						Integer.parseInt(godina));
				} catch (Exception e) {
				}

				cijena1 = x_euro;
				
				if (cijena1 != 0) {
					duzina = 0;
					s_cijena = f_cijena.format(cijena1);
					duzina = s_cijena.length();
					// Right-aligns within ten characters: an 8-character price gets 2 leading
					// spaces.
					s_cijena = RFormat.Repeat(" ", 10 - duzina) + s_cijena;
				}
				
				if (kolzal != 0) {
					duzina = 0;
					s_kolicina = f_kolicina.format(kolzal);
					duzina = s_kolicina.length();
					// Stock is right-aligned to ten characters after a " zal-> " marker.
					s_kolicina = " zal-> "+RFormat.Repeat(" ", 10 - duzina) + s_kolicina;
				}
				// Row layout: nine-digit code, a space, the name padded or cut to exactly 35
				// characters, a space, then price and stock.
				String srow = f_sifra6.format(sifpart) + " "+ (nazpart1 + " " + RFormat.Repeat(" ", 35)).substring(0,35) +" " + s_cijena+ s_kolicina + " ";							
				popak.add(srow);
			}

			stmt_read.close();
			rs.close();

			lista = popak.toArray(lista);
			/*********************************************************************************************************************/
			// some intialization
			ListDialog.initialize(trazi, lista, "Odaberi artikal",
					"Popis artikala za dani uvjet:", 770, 600);
			// get the selection
			String selectedName = ListDialog.showDialog(trazi,(lista.length > 0) ? lista[0] : "");
			try {
				// Cancelling or a row shorter than nine characters throws here, leaving selection
				// null.
				selection = new Integer(selectedName.substring(0, 9).trim());
			} catch (Exception e) {
			}
			/*********************************************************************************************************************/

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/*******************************************************************************************************************/
	private String GetNaziv(String poduzece, String sifpart) {
		String nazpart1 = "";

		String result = "";
		try {

			con = IniXml.getConnection();

			String sql = "select        " + "nazart    "
					+ "from tartikli  where poduzece = ?"
					+ "   and sifart  = ?";
			System.out.println(sql);
			PreparedStatement stmt_read;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, sifpart);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				nazpart1 = Fun.myGetString(rs, "nazart").trim();
				result = nazpart1+" ";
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
	 * The request is passed on to the inner name field and runs later on the event dispatch
	 * thread, after pending events.
	 */
	public void requestFocus() {

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				w_nazpart.requestFocus();
			}
		});
	}

}
