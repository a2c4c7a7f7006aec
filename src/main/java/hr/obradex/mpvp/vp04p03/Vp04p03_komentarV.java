/*
 * Builds a Swing form of labelled text areas whose labels, heights and default values come from
 * the tkomentar rows for the current company and program, then splits an incoming comment text
 * across those areas by label. kreiraj_ekran must run first: it reads eight context arguments,
 * loads settings through IniXml, opens the JDBC connection in con and lays out up to twenty rows,
 * calling Puni_polja one row behind so that each next label marks where the current value ends.
 * For programs VET-34 and VET-35 it also adds a registry search control whose "fetch" events reach
 * propertyChange, which keeps the chosen record in rec and fills the first five areas while they
 * are blank. spremiOIB later reads rec's sha1sum and writes the OIB and chip digits typed into the
 * third and fourth areas back to tregziv, and to tpartner when the partner has no OIB yet.
 * CitajOib and CitajAdresu are single-row tpartner lookups over the same connection.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tregziv_Search;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * Frame whose state lives in public fields: the p_ context values, the database settings and
 * connection, and twenty numbered triples of label, text area and scroll pane that kreiraj_ekran
 * creates and that Puni_polja and propertyChange fill.
 */
public class Vp04p03_komentarV extends MyJFrame
		implements ActionListener, PropertyChangeListener {
	public String w_prghelp = "Mp50p01_komentar";
	/**
	 * helpDirectory through dbPassword are filled by kreiraj_ekran from IniXml.opcije, and each
	 * one reads "N/A" when its key is absent.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern that propertyChange uses to format the datum_cijepljenja value before putting it in
	 * area 5, e.g. a date becomes text such as 05.03.2020.
	 */
	public String stdateFormat = "dd.MM.yyyy";
	public String pkdateFormat = "ddMMyyyy";
	/**
	 * Opened in kreiraj_ekran. If the driver or the connection fails, it stays null, every later
	 * query throws, and each method catches and prints that failure.
	 */
	public Connection con;
	/**
	 * Used only to build sNameOfPdf as pdfDirectory followed by this name and ".pdf".
	 */
	public String naziv_cjenika = "Porezne_stope";
	public Vp04p03_komentarV frame;

	/**
	 * Company number, taken from args[0]. It is concatenated unquoted into every SQL text in this
	 * class, so it must be a numeric literal.
	 */
	public String p_poduzece = "0";

	public String p_nivo = "0";

	public String p_skladiste = "0";

	public String p_trgovina = "0";

	public String p_godina = "0";

	public String p_status = "0";

	public String p_operater = "";

	/**
	 * Program code from args[7]. After trimming it is compared with VET-34 and VET-35 to enable
	 * the registry search and the record fill, and it is bound as the program key of the tkomentar
	 * query.
	 */
	public String p_program = "";

	public String w_filter = "";

	public JLabel poruka;

	protected JLabel poruka1;

	public String werrmsg = "";

	/**
	 * Receives a copy of the incoming comment text in kreiraj_ekran, before Puni_polja starts
	 * using up w_koment.
	 */
	public JTextArea w_glava;

	/**
	 * Package-private, unlike lab2 to lab20. All twenty start as a single-space label, whose
	 * trimmed text is empty; Puni_polja relies on that empty text to treat a missing next label as
	 * the end of the comment.
	 */
	JLabel lab1;

	protected JLabel lab2;

	protected JLabel lab3;

	protected JLabel lab4;

	protected JLabel lab5;

	protected JLabel lab6;

	protected JLabel lab7;

	protected JLabel lab8;

	protected JLabel lab9;

	protected JLabel lab10;

	protected JLabel lab11;

	protected JLabel lab12;

	protected JLabel lab13;

	protected JLabel lab14;

	protected JLabel lab15;

	protected JLabel lab16;

	protected JLabel lab17;

	protected JLabel lab18;

	protected JLabel lab19;

	protected JLabel lab20;

	/**
	 * In VET forms propertyChange fills this with the record's vlasnik value when its trimmed text
	 * is empty.
	 */
	public JTextArea w_polje1;

	/**
	 * When blank, receives "naselje, ulica kbr" built from a fetched record.
	 */
	public JTextArea w_polje2;

	/**
	 * Holds "OIB:" followed by digits. spremiOIB reads back the digits that follow the first OIB
	 * in its upper-cased text.
	 */
	public JTextArea w_polje3;

	/**
	 * Holds the animal summary ending in "Čip: ...". spremiOIB reads back the digits that follow
	 * the first ČIP in its upper-cased text.
	 */
	public JTextArea w_polje4;

	/**
	 * When blank, receives datum_cijepljenja formatted with stdateFormat.
	 */
	public JTextArea w_polje5;

	public JTextArea w_polje6;

	public JTextArea w_polje7;

	public JTextArea w_polje8;

	public JTextArea w_polje9;

	public JTextArea w_polje10;

	public JTextArea w_polje11;

	public JTextArea w_polje12;

	public JTextArea w_polje13;

	public JTextArea w_polje14;

	public JTextArea w_polje15;

	public JTextArea w_polje16;

	public JTextArea w_polje17;

	public JTextArea w_polje18;

	public JTextArea w_polje19;

	public JTextArea w_polje20;

	/**
	 * Each text area sits in its own scroll pane. The pane, not the area, is what goes into the
	 * grid and gets the focus listener.
	 */
	public JScrollPane polje1_pane;

	public JScrollPane polje2_pane;

	public JScrollPane polje3_pane;

	public JScrollPane polje4_pane;

	public JScrollPane polje5_pane;

	public JScrollPane polje6_pane;

	public JScrollPane polje7_pane;

	public JScrollPane polje8_pane;

	public JScrollPane polje9_pane;

	public JScrollPane polje10_pane;

	public JScrollPane polje11_pane;

	public JScrollPane polje12_pane;

	public JScrollPane polje13_pane;

	public JScrollPane polje14_pane;

	public JScrollPane polje15_pane;

	public JScrollPane polje16_pane;

	public JScrollPane polje17_pane;

	public JScrollPane polje18_pane;

	public JScrollPane polje19_pane;

	public JScrollPane polje20_pane;

	/**
	 * Set by main. Because it is static, every main call replaces the frame held here.
	 */
	public static JFrame tf;

	/**
	 * Scroll pane around the row panel. kreiraj_ekran returns it, and the focus listener moves its
	 * viewport.
	 */
	public JScrollPane jsp = null;

	Vector vnames = new Vector();

	public JCheckBox w_daliglava;

	/**
	 * kreiraj_ekran declares a local of the same name and hands that local to Tregziv_Search, so
	 * this field is shadowed there.
	 */
	public JFormattedTextField w_hash;

	/**
	 * Last record from a registry "fetch" event, starting as an empty map. spremiOIB reads its
	 * sha1sum, so a fetch has to come before spremiOIB can write anything.
	 */
	public HashMap rec = new HashMap();

	/**
	 * Caption of the search row that kreiraj_ekran adds only for VET-34 and VET-35.
	 */
	public JLabel labreg;

	/**
	 * Only sets the title. args and w_koment are not used here, so the rows and their values
	 * appear only after kreiraj_ekran is called.
	 */
	public Vp04p03_komentarV(String args[], JTextArea w_koment) {
		super.setTitle("Komentar forma");

	} // end constructor

	/**
	 * Empty handler: action events delivered to this frame change nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	} // end actionPerformed

	/**
	 * Acts only on "fetch" events while p_program is VET-34 or VET-35. It keeps the event's map in
	 * rec and fills areas 1 to 5 only where their trimmed text is empty, so text the user typed,
	 * or that came from tkomentar or Puni_polja, is kept.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// reagiraj na promjene registra
		String evname = evt.getPropertyName();
		String fld = "";
		if ("fetch".equals(evname) && (p_program.trim().compareTo("VET-34") == 0
				|| p_program.trim().compareTo("VET-35") == 0)) {

			// The new value must be a HashMap. Any other type throws ClassCastException here,
			// outside the try blocks, and the areas stay unchanged.
			rec = (HashMap) evt.getNewValue();
			try {
				// getText sits in a try so that a missing area reads as empty. The single space
				// that kreiraj_ekran puts in placeholders also trims to empty.
				fld = w_polje1.getText().trim();
			} catch (Exception te) {
				fld = "";
			}
			if (fld.length() == 0) {
				try {
					w_polje1.setText((String) rec.get("vlasnik"));
				} catch (Exception e) {
				}
			}
			try {
				fld = w_polje2.getText().trim();
			} catch (Exception te) {
				fld = "";
			}
			if (fld.length() == 0) {
				try {
					// Parts are joined as "naselje, ulica kbr", e.g. Selo, Put and 5 give "Selo,
					// Put 5". A null map value is appended through string concatenation as the
					// text null, not skipped.
					fld = (String) rec.get("naselje");
				} catch (Exception e) {
				}
				fld = fld + ", ";
				try {
					fld = fld + (String) rec.get("ulica");
				} catch (Exception e) {
				}
				fld = fld + " ";
				try {
					fld = fld + (String) rec.get("kbr");
				} catch (Exception e) {
				}
				try {
					w_polje2.setText(fld);
				} catch (Exception e) {
				}
			}
			try {
				fld = w_polje3.getText().trim();
			} catch (Exception te) {
				fld = "";
			}
			if (fld.length() == 0) {
				try {
					fld = (String) rec.get("oib");
				} catch (Exception e) {
				}
				// With no OIB on the record this falls back to the partner's OIB. A missing
				// "oib" value (null) counts as no OIB.
				if (fld == null || fld.length() == 0) {
					try {
						// The partner key comes from the vet_sifpart system property. If that
						// property is unset, trim throws inside CitajOib, which catches it and
						// returns "".
						fld = CitajOib(p_poduzece, System.getProperty("vet_sifpart"));
					} catch (Exception e) {
					}
				}
				// The prefix is added only when some OIB was found. Otherwise area 3 is set to
				// empty text.
				if (fld.length() != 0) {
					fld = "OIB:" + fld;
				}
				try {
					w_polje3.setText(fld);
				} catch (Exception e) {
				}
			}
			try {
				fld = w_polje4.getText().trim();
			} catch (Exception te) {
				fld = "";
			}
			if (fld.length() == 0) {
				try {
					// Five record values are joined with ", ", and the last one is labelled, e.g.
					// "Ime, M, Vrsta, Pasmina, Čip: 123".
					fld = (String) rec.get("ime_zivotinje");
				} catch (Exception e) {
				}
				fld = fld + ", ";
				try {
					fld = fld + (String) rec.get("spol");
				} catch (Exception e) {
				}
				fld = fld + ", ";
				try {
					fld = fld + (String) rec.get("vrsta_zivotinje");
				} catch (Exception e) {
				}
				fld = fld + ", ";
				try {
					fld = fld + (String) rec.get("pasmina");
				} catch (Exception e) {
				}
				// spremiOIB later searches for this label, upper-cased as ČIP, to read the chip
				// digits back.
				fld = fld + ", Čip: ";
				try {
					fld = fld + (String) rec.get("cip");
				} catch (Exception e) {
				}
				try {
					w_polje4.setText(fld);
				} catch (Exception e) {
				}
			}
			try {
				fld = w_polje5.getText().trim();
			} catch (Exception te) {
				fld = "";
			}
			if (fld.length() == 0) {
				// The value must be a java.util.Date. A missing value, or one of another type,
				// leaves area 5 as it was, because the failed cast is caught and dc stays null.
				Date dc = null;
				try {
					dc = (Date) rec.get("datum_cijepljenja");
				} catch (Exception e) {
				}
				if (dc != null) {
					fld = Fun.FormatDate(dc, stdateFormat);
					try {
						w_polje5.setText(fld);
					} catch (Exception e) {
					}
				}
			}
			try {
				fld = w_polje7.getText().trim();
			} catch (Exception te) {
				fld = "";
			}
		}
	}

	/**
	 * Always returns true; no field is checked.
	 */
	public boolean ctrl_all() {
		return true;
	} // kontrola svih polja na formi

	/**
	 * Writes back identifiers typed into the form for the registry record chosen through the
	 * search. It acts only for robgru 34 or 35 and only when rec carries a sha1sum. For each of
	 * the tregziv columns oib and markica, it writes only when the stored value is empty. Every
	 * SQL failure is printed and swallowed.
	 */
	public void spremiOIB(int robgru) {
		String w_oib = "";
		String w_cip = "";
		String hash = "";
		if (robgru != 34 && robgru != 35) {
			return;
		}
		PreparedStatement stmt;
		try {
			// dohvati šifru odabrane životinje pa
			// ako OIB gazde još ne postoji u šifrantu ubaci ga
			// ako ima OIB može se i razlikovati
			try {
				// rec.get returns null before any fetch, and the next check turns that into an
				// early return.
				hash = (String) rec.get("sha1sum");
			} catch (Exception te) {
				hash = "";
			}
			if (hash == null || hash.length() == 0) {
				return;
			}
			// p_poduzece is concatenated into the SQL text; the sha1sum is bound as a parameter.
			String sql = "select oib          " + "from tregziv  " + "where poduzece  = " + p_poduzece
					+ "   and sha1sum   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, hash);
			ResultSet rs = stmt_read.executeQuery();
			// When no tregziv row matches the hash, the OIB step is skipped, but the chip step
			// below still runs its own query.
			if (rs.next()) {
				w_oib = Fun.myGetString(rs, 1).trim();
				if (w_oib.length() == 0) {
					String fld = "";
					try {
						fld = w_polje3.getText().trim().toUpperCase();
					} catch (Exception te) {
						fld = "";
					}
					// Digit scan: skip to the first digit after the first OIB, then append every
					// digit up to the end of the text, passing over any other characters. Example:
					// "OIB: 123 456" gives "123456". Upper-casing lets "oib" match too, and digits
					// typed later in the same area are appended as well.
					int oi = fld.indexOf("OIB");
					if (oi >= 0) {
						while ((oi < fld.length()) && (!Character.isDigit(fld.charAt(oi)))) {
							oi++;
						}
						;
						while (oi < fld.length()) {
							if (Character.isDigit(fld.charAt(oi))) {
								w_oib = w_oib + fld.charAt(oi);
								oi++;
							} else {
								oi++;
							}
						}
						;
						// The tregziv update and the partner step below run only when
						// Fun.KontrolaOIB accepts the collected digits. Otherwise nothing is
						// written. The update also sets flag_az to 1.
						if (Fun.KontrolaOIB(w_oib)) {
							stmt = con.prepareStatement("update tregziv   set oib = ?, "
									+ "      flag_az = 1 " + " where poduzece  = " + p_poduzece + "   and sha1sum   = ?");
							stmt.setString(1, w_oib);
							stmt.setString(2, hash);
							stmt.executeUpdate();
							// oib valjalo ubaci ga i u registar obveznika
							// provjeri da nema pa ako nema ubaci
							// ako ima ako je različit javi grešku
							String poi = CitajOib(p_poduzece, System.getProperty("vet_sifpart"));
							// Partner with an empty OIB: the entered one is written. Partner with
							// a different OIB: it is kept and the mismatch only goes to
							// Fun.MyDebug. Equal values: nothing happens. vet_sifpart is
							// concatenated unquoted, so it must be numeric.
							if (poi.length() == 0) {
								stmt = con.prepareStatement("update tpartner   set oib = ? "
										+ " where poduzece  = " + p_poduzece + "   and sifpart   = "
										+ System.getProperty("vet_sifpart"));
								stmt.setString(1, w_oib);
								stmt.executeUpdate();
							} else {
								if (poi.compareTo(w_oib) != 0) {
									Fun.MyDebug("VET-34.spremiOIB: tpartner.oib=" + poi + ", uneseni oib="
											+ w_oib);
								}
							}
						}
					}
				}
			}
			// The chip step runs whether or not the OIB step wrote anything.
			sql = "select markica          " + "from tregziv  " + "where poduzece  = " + p_poduzece
					+ "   and sha1sum   = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, hash);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_cip = Fun.myGetString(rs, 1).trim();
				if (w_cip.length() == 0) {
					String fld = "";
					try {
						fld = w_polje4.getText().trim().toUpperCase();
					} catch (Exception te) {
						fld = "";
					}
					// The same scan as for the OIB, keyed on ČIP. toUpperCase turns the "Čip: "
					// written by propertyChange into ČIP, so "Rex, M, Vrsta, Pasmina, Čip: 123 45"
					// gives "12345".
					int oi = fld.indexOf("ČIP");
					if (oi >= 0) {
						while ((oi < fld.length()) && (!Character.isDigit(fld.charAt(oi)))) {
							oi++;
						}
						;
						while (oi < fld.length()) {
							if (Character.isDigit(fld.charAt(oi))) {
								w_cip = w_cip + fld.charAt(oi);
								oi++;
							} else {
								oi++;
							}
						}
						;
						// ne radi se o nikakvoj kontroli, tako da......
						stmt = con.prepareStatement("update tregziv   set markica = ?, "
								+ "      flag_az = 1 " + " where poduzece  = " + p_poduzece + "   and sha1sum   = ?");
						stmt.setString(1, w_cip);
						stmt.setString(2, hash);
						stmt.executeUpdate();
					}
				}
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return;
	}

	/**
	 * Returns the trimmed oib of partner sifpart in company poduzece. It returns "" when no row
	 * matches or when any error occurs, and errors are printed. Both arguments are trimmed and
	 * concatenated unquoted into the SQL, so they must be numeric text; a null argument throws
	 * inside the try and also yields "".
	 */
	public String CitajOib(String poduzece, String partner) {
		String w_oib = "";

		try {
			String sql = "select oib          " + "from tpartner  " + "where poduzece  = " + poduzece.trim()
					+ "   and sifpart   = " + partner.trim() + "";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_oib = Fun.myGetString(rs, 1).trim();
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return w_oib;
	}

	/**
	 * Returns "sifmje nazmje, ulpart" for the partner: sifmje 100, nazmje "Mjesto" and ulpart
	 * "Ulica 1" give "100 Mjesto, Ulica 1". It returns "" when no row matches or on error. The
	 * left join keeps the partner row even when no tmjesto row matches its sifmje.
	 */
	public String CitajAdresu(String poduzece, String partner) {
		String w_adr = "";

		try {
			String sql = "select        t1.ulpart  ," + "       t1.sifmje  ," + "       t2.nazmje    "
					+ "from tpartner t1 left join tmjesto t2 on t2.sifmje=t1.sifmje " + "where t1.poduzece  = "
					+ poduzece.trim() + "   and t1.sifpart   = " + partner.trim() + "";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_adr = Fun.myGetInt(rs, "sifmje") + " " + Fun.myGetString(rs, "nazmje").trim() + ", "
						+ Fun.myGetString(rs, "ulpart").trim();
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return w_adr;
	}

	/**
	 * Cuts one field's value out of the comment text in w_koment and uses that part of the text
	 * up. The text after the first colon following lab1's text becomes the new w_koment, and the
	 * part before lab2's text goes into w_polje1 when it is not blank. Example: "A: xyz, B: qq"
	 * with labels A and B puts "xyz" in the area and leaves "B: qq"; a next call with B and a
	 * blank placeholder label puts in "qq" and clears the text. The parameters shadow the fields
	 * of the same names.
	 */
	public void Puni_polja(JTextArea w_koment, JLabel lab1, JLabel lab2, JTextArea w_polje1) {
		String s_komentar = "";
		int pozicija = 0;
		int pozicija1 = 0;
		int pozicija2 = 0;
		String w_right = "";
		String w_right1 = "";
		String w_right2 = "";
		try {

			s_komentar = w_koment.getText();
			// A label that is not found gives -1, so substring starts at 0 and the whole text is
			// kept for the colon search.
			pozicija = s_komentar.indexOf(lab1.getText().trim());
			w_right = s_komentar.substring(pozicija + 1, s_komentar.length());
			pozicija1 = w_right.indexOf(":");
			w_right1 = w_right.substring(pozicija1 + 1);
			// The text is already shortened here, so even when a later step throws, the next call
			// starts after this colon.
			w_koment.setText(w_right1);
			pozicija2 = w_right1.indexOf(lab2.getText().trim());
			// Index 0 occurs when lab2 is a blank placeholder, whose trimmed empty text matches at
			// 0. The whole remaining text then belongs to this field, and the comment text is used
			// up.
			if (pozicija2 == 0) {
				w_right2 = w_right1.trim();
				if (w_right2.trim().compareTo("") != 0) {
					w_polje1.setText(w_right2);
				}
				w_koment.setText("");
				return;
			} else {
				// Drops one character after the colon and two before the next label, i.e. the
				// space and the ", " separator in the example. When lab2 is not found, pozicija2
				// is -1, substring throws, and the catch leaves the area unchanged.
				w_right2 = w_right1.substring(1, pozicija2 - 2);
				if (w_right2.trim().compareTo("") != 0) {
					w_polje1.setText(w_right2);
				}
			}
			// Keeps the text from the next label onward for the following call. A blank remainder
			// leaves w_koment as it was set above.
			w_right1 = w_right1.substring(pozicija2);
			if (w_right1.trim().compareTo("") != 0) {
				w_koment.setText(w_right1);
			}
		} catch (Exception cse) {
		}
	}

	/**
	 * Builds the form, installs it as the content pane and returns its scroll pane. args must hold
	 * at least eight strings, and they are read outside any try. Configuration, connection and
	 * query failures are printed, and the panel keeps whatever rows were added before the failure.
	 */
	public JScrollPane kreiraj_ekran(String[] args, JTextArea w_koment) {

		p_poduzece = (String) args[0];
		p_nivo = (String) args[1];
		p_skladiste = (String) args[2];
		p_trgovina = (String) args[3];
		p_godina = (String) args[4];
		p_status = (String) args[5];
		p_operater = (String) args[6];
		p_program = (String) args[7];

		try {
			// A failure here is printed, and the option reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name makes it available to DriverManager before
			// getConnection. If either step fails, con stays null and the query below throws, so
			// no tkomentar row is added.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// 15 by 50 area that receives a copy of the comment text before Puni_polja consumes
		// w_koment.
		w_glava = new JTextArea(15, 50);
		w_glava.setLineWrap(false);
		w_glava.setText("");
		w_glava.setText(w_koment.getText());
		w_daliglava = new JCheckBox();

		// Placeholders for all twenty rows: each area holds a single space and each label a single
		// space. propertyChange sees these as blank, and Puni_polja reads a placeholder label as
		// the end of the comment. Rows that tkomentar supplies replace them below; only those
		// replacements are added to the panel.
		w_polje1 = new JTextArea(1, 40);
		w_polje1.setText(" ");
		polje1_pane = new JScrollPane(w_polje1);
		lab1 = new JLabel(" ");

		w_polje2 = new JTextArea(1, 40);
		w_polje2.setText(" ");
		polje2_pane = new JScrollPane(w_polje2);
		lab2 = new JLabel(" ");

		w_polje3 = new JTextArea(1, 40);
		w_polje3.setText(" ");
		polje3_pane = new JScrollPane(w_polje3);
		lab3 = new JLabel(" ");

		w_polje4 = new JTextArea(1, 40);
		w_polje4.setText(" ");
		polje4_pane = new JScrollPane(w_polje4);
		lab4 = new JLabel(" ");

		w_polje5 = new JTextArea(1, 40);
		w_polje5.setText(" ");
		polje5_pane = new JScrollPane(w_polje5);
		lab5 = new JLabel(" ");

		w_polje6 = new JTextArea(1, 40);
		w_polje6.setText(" ");
		polje6_pane = new JScrollPane(w_polje6);
		lab6 = new JLabel(" ");

		w_polje7 = new JTextArea(1, 40);
		w_polje7.setText(" ");
		polje7_pane = new JScrollPane(w_polje7);
		lab7 = new JLabel(" ");

		w_polje8 = new JTextArea(1, 40);
		w_polje8.setText(" ");
		polje8_pane = new JScrollPane(w_polje8);
		lab8 = new JLabel(" ");

		w_polje9 = new JTextArea(1, 40);
		w_polje9.setText(" ");
		polje9_pane = new JScrollPane(w_polje9);
		lab9 = new JLabel(" ");

		w_polje10 = new JTextArea(1, 40);
		w_polje10.setText(" ");
		polje10_pane = new JScrollPane(w_polje10);
		lab10 = new JLabel(" ");

		w_polje11 = new JTextArea(1, 40);
		w_polje11.setText(" ");
		polje11_pane = new JScrollPane(w_polje11);
		lab11 = new JLabel(" ");

		w_polje12 = new JTextArea(1, 40);
		w_polje12.setText(" ");
		polje12_pane = new JScrollPane(w_polje12);
		lab12 = new JLabel(" ");

		w_polje13 = new JTextArea(1, 40);
		w_polje13.setText(" ");
		polje13_pane = new JScrollPane(w_polje13);
		lab13 = new JLabel(" ");

		w_polje14 = new JTextArea(1, 40);
		w_polje14.setText(" ");
		polje14_pane = new JScrollPane(w_polje14);
		lab14 = new JLabel(" ");

		w_polje15 = new JTextArea(1, 40);
		w_polje15.setText(" ");
		polje15_pane = new JScrollPane(w_polje15);
		lab15 = new JLabel(" ");

		w_polje16 = new JTextArea(1, 40);
		w_polje16.setText(" ");
		polje16_pane = new JScrollPane(w_polje16);
		lab16 = new JLabel(" ");

		w_polje17 = new JTextArea(1, 40);
		w_polje17.setText(" ");
		polje17_pane = new JScrollPane(w_polje17);
		lab17 = new JLabel(" ");

		w_polje18 = new JTextArea(1, 40);
		w_polje18.setText(" ");
		polje18_pane = new JScrollPane(w_polje18);
		lab18 = new JLabel(" ");

		w_polje19 = new JTextArea(1, 40);
		w_polje19.setText(" ");
		polje19_pane = new JScrollPane(w_polje19);
		lab19 = new JLabel(" ");

		w_polje20 = new JTextArea(1, 40);
		w_polje20.setText(" ");
		polje20_pane = new JScrollPane(w_polje20);
		lab20 = new JLabel(" ");

		JLabel w_glavaLabel = new JLabel(Fun.Convert("Komentar: "));
		JLabel wl_daliglava = new JLabel(Fun.Convert("Da li štampati tekst glave"));
		w_glavaLabel.setLabelFor(w_glava);
		wl_daliglava.setLabelFor(w_daliglava);

		w_glava.setToolTipText(Fun.Convert("Komentar"));
		w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		// These insets stay on the shared constraints object, so every cell gets 20 pixels on the
		// left and 3 on top.
		c.insets.left = 20;
		c.insets.top = 3;

		// Grid row counter. Each field row advances it by its brredova, and the window height is
		// derived from its final value.
		int p_brojac = 0;
		try {

			// Rows are ordered by redni, so the n-th row read fills the n-th label and area pair.
			// At most twenty rows are read.
			String sql = "select  poduzece   , " + " program    , " + " redni      , " + " opis       , "
					+ " brredova   , " + " vrijednost     " + "from tkomentar where      poduzece = " + p_poduzece
					+ " and program  = ?" + " order by poduzece,program,redni";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_program.trim());
			ResultSet rs = stmt_read.executeQuery();
			Fun.MyDebug(sql);
			// pretraživanje registra za programe VET-34 i VET-35
			if (p_program.trim().compareTo("VET-34") == 0 || p_program.trim().compareTo("VET-35") == 0) {
				JFormattedTextField w_hash = new JFormattedTextField();
				w_hash.setText("");
				String vet_part = System.getProperty("vet_nazpart");
				// final, so that the Runnable below can reach it. The control receives the local
				// w_hash and the company number.
				final Tregziv_Search Cregziv = new Tregziv_Search(w_hash, p_poduzece);
				if (vet_part != null) {
					Cregziv.setText(vet_part);
				}
				// Registers this frame so that the control's "fetch" events reach propertyChange.
				Cregziv.addPropertyChangeListener(this);
				p_brojac++;
				labreg = new JLabel("Pretraživanje registra");
				// Labels sit right-aligned in column 0 and inputs left-aligned in column 1, so
				// each label meets its input at the column edge.
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(labreg, c);
				textControlsPane.add(labreg);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(Cregziv, c);
				textControlsPane.add(Cregziv);
				p_brojac++;
				// The focus request runs after the current event has finished, once the control is
				// part of the frame.
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						Cregziv.requestFocus();
					}
				});
			}

			int pom = 0;
			// Each row block works the same way. brredova sets both the area's line count and the
			// number of grid rows it spans, and a one-line area gets no scroll bars. Example:
			// brredova 3 at row 1 fills rows 1 to 3, and the next row starts at 4. A brredova of 0
			// equals GridBagConstraints.REMAINDER as gridheight and does not advance the counter.
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje1 = new JTextArea((int) pom, 40);
				w_polje1.setLineWrap(false);
				w_polje1.setText(Fun.myGetString(rs, "vrijednost"));
				polje1_pane = new JScrollPane(w_polje1);
				// opis must not be null. trim on null throws, and the catch then stops building
				// all later rows.
				lab1 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje1_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje1_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				// Only the first field row increments the counter before placing its cells; later
				// rows use the value left by the previous row.
				p_brojac++;
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(lab1, c);
				textControlsPane.add(lab1);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje1_pane, c);
				textControlsPane.add(polje1_pane);
				p_brojac = p_brojac + pom;
			}
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje2 = new JTextArea((int) pom, 40);
				w_polje2.setLineWrap(false);
				w_polje2.setText(Fun.myGetString(rs, "vrijednost"));
				polje2_pane = new JScrollPane(w_polje2);
				lab2 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje2_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje2_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(lab2, c);
				textControlsPane.add(lab2);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje2_pane, c);
				textControlsPane.add(polje2_pane);
				p_brojac = p_brojac + pom;
			}

			// Called one row behind: area 1 can be cut out only once label 2 is known as its end
			// marker. If there is no second row, lab2 stays the blank placeholder, so area 1 takes
			// the whole rest of the text.
			Puni_polja(w_koment, lab1, lab2, w_polje1);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje3 = new JTextArea((int) pom, 40);
				w_polje3.setLineWrap(false);
				w_polje3.setText(Fun.myGetString(rs, "vrijednost"));
				polje3_pane = new JScrollPane(w_polje3);
				lab3 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje3_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje3_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(lab3, c);
				textControlsPane.add(lab3);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje3_pane, c);
				textControlsPane.add(polje3_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab2, lab3, w_polje2);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje4 = new JTextArea((int) pom, 40);
				w_polje4.setLineWrap(false);
				w_polje4.setText(Fun.myGetString(rs, "vrijednost"));
				polje4_pane = new JScrollPane(w_polje4);
				lab4 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje4_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje4_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				// From row 4 on, the label spans brredova grid rows too, whereas rows 1 to 3 give
				// it a single row.
				c.gridheight = pom;
				gridbag.setConstraints(lab4, c);
				textControlsPane.add(lab4);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje4_pane, c);
				textControlsPane.add(polje4_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab3, lab4, w_polje3);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje5 = new JTextArea((int) pom, 40);
				w_polje5.setLineWrap(false);
				w_polje5.setText(Fun.myGetString(rs, "vrijednost"));
				polje5_pane = new JScrollPane(w_polje5);
				lab5 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje5_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje5_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab5, c);
				textControlsPane.add(lab5);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje5_pane, c);
				textControlsPane.add(polje5_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab4, lab5, w_polje4);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje6 = new JTextArea((int) pom, 40);
				w_polje6.setLineWrap(false);
				w_polje6.setText(Fun.myGetString(rs, "vrijednost"));
				polje6_pane = new JScrollPane(w_polje6);
				lab6 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje6_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje6_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab6, c);
				textControlsPane.add(lab6);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje6_pane, c);
				textControlsPane.add(polje6_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab5, lab6, w_polje5);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje7 = new JTextArea((int) pom, 40);
				w_polje7.setLineWrap(false);
				w_polje7.setText(Fun.myGetString(rs, "vrijednost"));
				polje7_pane = new JScrollPane(w_polje7);
				lab7 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje7_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje7_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab7, c);
				textControlsPane.add(lab7);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje7_pane, c);
				textControlsPane.add(polje7_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab6, lab7, w_polje6);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje8 = new JTextArea((int) pom, 40);
				w_polje8.setLineWrap(false);
				w_polje8.setText(Fun.myGetString(rs, "vrijednost"));
				polje8_pane = new JScrollPane(w_polje8);
				lab8 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje8_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje8_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab8, c);
				textControlsPane.add(lab8);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje8_pane, c);
				textControlsPane.add(polje8_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab7, lab8, w_polje7);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje9 = new JTextArea((int) pom, 40);
				w_polje9.setLineWrap(false);
				w_polje9.setText(Fun.myGetString(rs, "vrijednost"));
				polje9_pane = new JScrollPane(w_polje9);
				lab9 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje9_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje9_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab9, c);
				textControlsPane.add(lab9);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje9_pane, c);
				textControlsPane.add(polje9_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab8, lab9, w_polje8);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje10 = new JTextArea((int) pom, 40);
				w_polje10.setLineWrap(false);
				w_polje10.setText(Fun.myGetString(rs, "vrijednost"));
				polje10_pane = new JScrollPane(w_polje10);
				lab10 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje10_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje10_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab10, c);
				textControlsPane.add(lab10);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje10_pane, c);
				textControlsPane.add(polje10_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab9, lab10, w_polje9);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje11 = new JTextArea((int) pom, 40);
				w_polje11.setLineWrap(false);
				w_polje11.setText(Fun.myGetString(rs, "vrijednost"));
				polje11_pane = new JScrollPane(w_polje11);
				lab11 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje11_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje11_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab11, c);
				textControlsPane.add(lab11);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje11_pane, c);
				textControlsPane.add(polje11_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab10, lab11, w_polje10);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje12 = new JTextArea((int) pom, 40);
				w_polje12.setLineWrap(false);
				w_polje12.setText(Fun.myGetString(rs, "vrijednost"));
				polje12_pane = new JScrollPane(w_polje12);
				lab12 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje12_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje12_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab12, c);
				textControlsPane.add(lab12);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje12_pane, c);
				textControlsPane.add(polje12_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab11, lab12, w_polje11);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje13 = new JTextArea((int) pom, 40);
				w_polje13.setLineWrap(false);
				w_polje13.setText(Fun.myGetString(rs, "vrijednost"));
				polje13_pane = new JScrollPane(w_polje13);
				lab13 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje13_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje13_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab13, c);
				textControlsPane.add(lab13);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje13_pane, c);
				textControlsPane.add(polje13_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab12, lab13, w_polje12);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje14 = new JTextArea((int) pom, 40);
				w_polje14.setLineWrap(false);
				w_polje14.setText(Fun.myGetString(rs, "vrijednost"));
				polje14_pane = new JScrollPane(w_polje14);
				lab14 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje14_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje14_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab14, c);
				textControlsPane.add(lab14);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje14_pane, c);
				textControlsPane.add(polje14_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab13, lab14, w_polje13);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje15 = new JTextArea((int) pom, 40);
				w_polje15.setLineWrap(false);
				w_polje15.setText(Fun.myGetString(rs, "vrijednost"));
				polje15_pane = new JScrollPane(w_polje15);
				lab15 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje15_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje15_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab15, c);
				textControlsPane.add(lab15);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje15_pane, c);
				textControlsPane.add(polje15_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab14, lab15, w_polje14);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje16 = new JTextArea((int) pom, 40);
				w_polje16.setLineWrap(false);
				w_polje16.setText(Fun.myGetString(rs, "vrijednost"));
				polje16_pane = new JScrollPane(w_polje16);
				lab16 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje16_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje16_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab16, c);
				textControlsPane.add(lab16);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje16_pane, c);
				textControlsPane.add(polje16_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab15, lab16, w_polje15);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje17 = new JTextArea((int) pom, 40);
				w_polje17.setLineWrap(false);
				w_polje17.setText(Fun.myGetString(rs, "vrijednost"));
				polje17_pane = new JScrollPane(w_polje17);
				lab17 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje17_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje17_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab17, c);
				textControlsPane.add(lab17);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje17_pane, c);
				textControlsPane.add(polje17_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab16, lab17, w_polje16);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje18 = new JTextArea((int) pom, 40);
				w_polje18.setLineWrap(false);
				w_polje18.setText(Fun.myGetString(rs, "vrijednost"));
				polje18_pane = new JScrollPane(w_polje18);
				lab18 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje18_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje18_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab18, c);
				textControlsPane.add(lab18);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje18_pane, c);
				textControlsPane.add(polje18_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab17, lab18, w_polje17);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje19 = new JTextArea((int) pom, 40);
				w_polje19.setLineWrap(false);
				w_polje19.setText(Fun.myGetString(rs, "vrijednost"));
				polje19_pane = new JScrollPane(w_polje19);
				lab19 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje19_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje19_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab19, c);
				textControlsPane.add(lab19);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje19_pane, c);
				textControlsPane.add(polje19_pane);
				p_brojac = p_brojac + pom;
			}

			Puni_polja(w_koment, lab18, lab19, w_polje18);
			pom = 0;
			if (rs.next()) {
				pom = rs.getInt("brredova");
				w_polje20 = new JTextArea((int) pom, 40);
				w_polje20.setLineWrap(false);
				w_polje20.setText(Fun.myGetString(rs, "vrijednost"));
				polje20_pane = new JScrollPane(w_polje20);
				lab20 = new JLabel(rs.getString("opis").trim());
				if (pom == 1) {
					polje20_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					polje20_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab20, c);
				textControlsPane.add(lab20);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje20_pane, c);
				textControlsPane.add(polje20_pane);
				p_brojac = p_brojac + pom;
			}

			// Once earlier calls have used up the text, later calls leave every area unchanged.
			Puni_polja(w_koment, lab19, lab20, w_polje19);
			// The last area has no following label, so lab20 is passed as both the start and the
			// end marker.
			Puni_polja(w_koment, lab20, lab20, w_polje20);

			stmt_read.close();

			// visina prozora prema broju zauzetih redova
			int pom_ccc = (p_brojac * 20) + 100;
			// Height is 20 pixels per grid row plus 100, at a width of 800. For example, 12 rows
			// give 340, and 25 rows give exactly 600. From 26 rows (620 pixels) on, the frame
			// keeps the size it already had.
			if (pom_ccc < 601) {
				setSize(800, pom_ccc);
			}
			// Centering happens after the resize, so it uses the new height.
			Fun.center(this);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;

		w_daliglava.setSelected(false);
		/* Odredi JSCROLLPANE kao sadrzaja JFrame-a */
		/*****************************************************************/
		JPanel cPane = new JPanel();
		// Vertical box that holds the form on the content pane.
		BoxLayout box = new BoxLayout(cPane, BoxLayout.Y_AXIS);
		cPane.setLayout(box);
		// textControlsPane is added here and then wrapped in jsp below. Swing gives a component
		// only one parent, so the viewport takes it over and cPane ends up holding just jsp.
		cPane.add(textControlsPane);

		FocusListener fokusiraj = new FocusAdapter() {

			// cp is relative to textControlsPane, which is the viewport's view, so it compares
			// directly with the view rectangle. A component above or below the visible part is
			// brought to the middle: with view y 0 and height 400, a component at y 700 moves the
			// view to y 500. The result is clamped at 0.
			public void focusGained(FocusEvent e) { // skoci scroolom na
													// kontrolu kojoj se salijes
													// pristupiti
				Point cp = e.getComponent().getLocation();
				// jsp is read when the event arrives, by which time kreiraj_ekran has assigned it.
				Rectangle vr = jsp.getViewport().getViewRect();
				// cp - control position
				// vr - viewport position
				if (cp.y > vr.y + vr.height || cp.y < vr.y) {
					vr.y = cp.y - (int) (vr.height / 2);
				}
				if (vr.y < 0) {
					vr.y = 0;
				}
				jsp.getViewport().setViewPosition(new Point(vr.x, vr.y));
			}
		};
		// Only the panel's direct children get the listener: the labels, the search control and
		// the scroll panes, not the text areas inside the panes.
		for (int co = 0; co < textControlsPane.getComponentCount(); co++) {
			textControlsPane.getComponent(co).addFocusListener(fokusiraj);
		}
		// Assigned after the listener is created, which works because the listener reads the field
		// only when an event arrives.
		jsp = new JScrollPane(textControlsPane);
		// BoxLayout ignores the "North" constraint, so the pane is simply stacked.
		cPane.add(jsp, "North");

		// The returned jsp is the same scroll pane that now shows in this frame.
		setContentPane(cPane);
		/*****************************************************************/

		return jsp;
	}

	/** main **/
	public static void main(String[] args, JTextArea w_koment) {
		// Because of its second parameter, this main is not a JVM entry point. It stores the new
		// frame in tf and shows it; since the constructor only sets the title, kreiraj_ekran still
		// has to be called to build the rows.
		try {
			tf = new Vp04p03_komentarV(args, w_koment);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
		;
	}
} // end Vp04p03_komentarV
