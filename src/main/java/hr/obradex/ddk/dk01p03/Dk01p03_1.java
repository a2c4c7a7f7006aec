/*
 * Edits the call list's filter, which lives on the parent window, and writes it back only on Ok.
 * The constructor copies the parent's fourteen flags and uv_ values into check boxes and formatted
 * fields. It lays the window out with XmFormLayout constraint strings built from a table of rows,
 * then wires three buttons. Ok copies every field back into the parent, calls sloziWhere and then
 * pomrefresh, and disposes the window. Izlaz disposes without writing back, so the parent keeps
 * its previous filter; Pomoć opens a help PDF.
 */
package hr.obradex.ddk.dk01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Filter window for the call list (Listanje poziva); it edits the filter fields on the parent
 * Dk01p03 and writes them back only when Ok is pressed, then the parent rebuilds its query.
 */
public class Dk01p03_1 extends MyJFrame {

	/**
	 * The help button builds its file name from this, e.g. helpDirectory + "/Dk01p03_1.pdf".
	 */
	public String w_prghelp = "Dk01p03_1"; // ovo je var za Help
	public String helpDirectory = "";
	public String dateFormat = "";

	/**
	 * These take args[0] to args[5] in the constructor; within this class they are only stored.
	 */
	public String p_poduzece = "0";
	public String p_nivo 	 = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina 	 = "0";
	public String p_status   = "0";

	protected JLabel poruka;
	/**
	 * The parent is both where the filter comes from and where Ok writes it back; it must be
	 * non-null, because the constructor reads its fields straight away.
	 */
	Dk01p03 parent = null;
	/**
	 * Lets the anonymous button listeners hide and dispose this window.
	 */
	Dk01p03_1 frame = null;

	/**
	 * Each field pairs with the check box of the same row; the box says whether that filter
	 * applies, and the field holds its value.
	 */
	public JFormattedTextField w_obrada;
	public JFormattedTextField w_slogova;
	public JFormattedTextField w_od_datum_dav;
	public JFormattedTextField w_do_datum_dav;
	public JFormattedTextField w_kg;
	public JFormattedTextField w_rhf;
	public JFormattedTextField w_spol;
	public JFormattedTextField w_status;
	public JFormattedTextField w_sifmje;
	public JFormattedTextField w_sifopc;
	public JFormattedTextField w_napomena;
	public JFormattedTextField w_od_datuma;
	public JFormattedTextField w_do_datuma;
	Tmjesto_Combo Cmjesto;
	Topcine_Combo Copcina;

	public JCheckBox b_obrada;
	public JCheckBox b_slogova;
	public JCheckBox b_oddodav;
	public JCheckBox b_kg;
	public JCheckBox b_rhf;
	public JCheckBox b_spol;
	public JCheckBox b_status;
	public JCheckBox b_sifmje;
	public JCheckBox b_sifopc;
	public JCheckBox b_napomena;
	public JCheckBox b_neisprt;
	public JCheckBox b_isprt;
	public JCheckBox b_selekt;
	public JCheckBox b_priznanja;

	/**
	 * args must hold at least six elements and prnt must be non-null; either shortfall throws
	 * before the window exists.
	 */
	public Dk01p03_1(String[] args, Dk01p03 prnt) {
		super.setTitle("Filtriranje poziva");
		frame = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];

		try {
			// A failure to load the settings is only printed, and construction goes on to read the
			// options.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// The same pattern formats the four date fields and parses them again on Ok, so what is
		// shown and what is read back agree.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Patterns without grouping show e.g. 1234 rather than 1,234, so the text read back on Ok
		// holds digits only.
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra5 = new DecimalFormat("####0");
		MaskFormatter f_a1 = null;
		MaskFormatter f_a2 = null;
		MaskFormatter f_a8 = null;
		MaskFormatter f_napomena = null;
		try {
			// Each '*' accepts any one character, so the masks cap input at 1, 2, 8 and 40
			// characters.
			f_a1 = new MaskFormatter("*");
			f_a2 = new MaskFormatter("**");
			f_a8 = new MaskFormatter("********");
			f_napomena = new MaskFormatter("****************************************");
		} catch (Exception e) {
			e.printStackTrace();
		}

		w_obrada = new JFormattedTextField(f_sifra4);
		w_slogova = new JFormattedTextField(f_sifra5);
		w_od_datum_dav = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_do_datum_dav = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_kg = new JFormattedTextField(f_a2);
		w_rhf = new JFormattedTextField(f_a1);
		w_spol = new JFormattedTextField(f_a1);
		w_status = new JFormattedTextField(f_a8);
		w_sifmje = new JFormattedTextField(f_sifra5);
		w_sifopc = new JFormattedTextField(f_sifra4);
		w_napomena = new JFormattedTextField(f_napomena);
		w_od_datuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_do_datuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		Cmjesto = new Tmjesto_Combo(w_sifmje, 15);
		Copcina = new Topcine_Combo(w_sifopc, 15);

		// Each box starts in the state the parent last stored for that filter.
		b_obrada = new JCheckBox("", parent.b_obrada);
		b_slogova = new JCheckBox("", parent.b_slogova);
		b_oddodav = new JCheckBox("", parent.b_oddodav);
		b_kg = new JCheckBox("", parent.b_kg);
		b_rhf = new JCheckBox("", parent.b_rhf);
		b_spol = new JCheckBox("", parent.b_spol);
		b_status = new JCheckBox("", parent.b_status);
		b_sifmje = new JCheckBox("", parent.b_sifmje);
		b_sifopc = new JCheckBox("", parent.b_sifopc);
		b_napomena = new JCheckBox("", parent.b_napomena);
		b_neisprt = new JCheckBox("", parent.b_neisprt);
		b_isprt = new JCheckBox("", parent.b_isprt);
		b_selekt = new JCheckBox("", parent.b_selekt);
		b_priznanja = new JCheckBox("", parent.b_priznanja);

		// set values from settings of main dialog; a date not yet chosen shows today
		w_obrada.setValue(Integer.valueOf(parent.uv_obrada));
		// The int values are boxed, so the number formatters above can display them.
		w_slogova.setValue(Integer.valueOf(parent.uv_slogova));
		w_od_datum_dav.setValue(parent.uv_od_datum_dav != null ? parent.uv_od_datum_dav : new java.util.Date());
		w_do_datum_dav.setValue(parent.uv_do_datum_dav != null ? parent.uv_do_datum_dav : new java.util.Date());
		w_kg.setValue(parent.uv_kg);
		w_rhf.setValue(parent.uv_rhf);
		w_spol.setValue(parent.uv_spol);
		w_status.setValue(parent.uv_status);
		w_sifmje.setValue(Integer.valueOf(parent.uv_sifmje));
		w_sifopc.setValue(Integer.valueOf(parent.uv_sifopc));
		w_napomena.setValue(parent.uv_napomena);
		w_od_datuma.setValue(parent.uv_od_datuma != null ? parent.uv_od_datuma : new java.util.Date());
		w_do_datuma.setValue(parent.uv_do_datuma != null ? parent.uv_do_datuma : new java.util.Date());

		JLabel l_obrada = new JLabel("Obrada");
		JLabel l_slogova = new JLabel("Broj slogova");
		JLabel l_oddodav = new JLabel("Zadnje davanje od");
		JLabel l_do_datum_dav = new JLabel("do");
		JLabel l_kg = new JLabel("Krvna grupa");
		JLabel l_rhf = new JLabel("RH faktor");
		JLabel l_spol = new JLabel("Spol");
		JLabel l_status = new JLabel("Status davaoca");
		JLabel l_sifmje = new JLabel("Mjesto stanovanja");
		JLabel l_sifopc = new JLabel("Op\u0107ina stanovanja");
		JLabel l_napomena = new JLabel("Tekst");
		JLabel l_neisprt = new JLabel("Samo neispisani");
		JLabel l_isprt = new JLabel("Samo ispisani");
		JLabel l_selekt = new JLabel("Samo ozna\u010deni");
		JLabel l_priznanja = new JLabel("Za priznanja od");
		JLabel l_do_datuma = new JLabel("do");

		w_obrada.setToolTipText("Broj obrade (kreiranja poziva)");
		w_slogova.setToolTipText("Najve\u0107i broj slogova u listi");
		w_kg.setToolTipText("Krvna grupa (A, B, AB, O, ?)");
		w_rhf.setToolTipText("Rezus faktor (+, -, ?)");
		w_spol.setToolTipText("Spol davaoca (M, \u017d)");
		w_status.setToolTipText("Statusi davaoca (A, P, N, U, I, O, X)");
		w_napomena.setToolTipText("Pretra\u017euje po napomeni, partneru, prezimenu i imenu");
		w_od_datuma.setToolTipText("Davanja za priznanje od datuma");
		w_do_datuma.setToolTipText("Davanja za priznanje do datuma");

		w_obrada.setColumns(4);
		w_slogova.setColumns(5);
		w_od_datum_dav.setColumns(8);
		w_do_datum_dav.setColumns(8);
		w_kg.setColumns(3);
		w_rhf.setColumns(2);
		w_spol.setColumns(2);
		w_status.setColumns(6);
		w_sifmje.setColumns(4);
		w_sifopc.setColumns(4);
		w_napomena.setColumns(32);
		w_od_datuma.setColumns(8);
		w_do_datuma.setColumns(8);

		// The spaces reserve width for a message line; Ok resets it to a single space.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Izlaz");
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		JPanel textControlsPane = new JPanel();
		JPanel p = new JPanel();
		p.add(poruka, BorderLayout.CENTER);

		// one row a filter: its check box, its label and its field(s); the fields line up under
		// the first one, to the right of the longest label
		String[][] redovi = {
				{"obrada", "w_obrada"}, {"slogova", "w_slogova"}, {"oddodav", "w_od_datum_dav", "l_do_datum_dav", "w_do_datum_dav"},
				{"kg", "w_kg"}, {"rhf", "w_rhf"}, {"spol", "w_spol"}, {"status", "w_status"},
				{"sifmje", "w_sifmje", "Cmjesto"}, {"sifopc", "w_sifopc", "Copcina"}, {"napomena", "w_napomena"},
				{"neisprt"}, {"isprt"}, {"selekt"}, {"priznanja", "w_od_datuma", "l_do_datuma", "w_do_datuma"}};
		// For row 0 the loop yields b_obrada.top=form.top+10, b_obrada.left=form.left+10,
		// l_obrada.vcenter=b_obrada.vcenter, l_obrada.left=b_obrada.right+6,
		// w_obrada.vcenter=b_obrada.vcenter and w_obrada.left=l_oddodav.right+12. For the oddodav
		// row, l_do_datum_dav.left=w_od_datum_dav.right+8 and
		// w_do_datum_dav.left=l_do_datum_dav.right+8.
		java.util.List<String> cons = new java.util.ArrayList<String>();
		for (int i = 0; i < redovi.length; i++) {
			String b = "b_" + redovi[i][0];
			String l = "l_" + redovi[i][0];
			// Each box hangs 4 below the previous row's box, so the order of redovi is the
			// top-to-bottom order on screen.
			cons.add(b + ".top=" + (i == 0 ? "form.top+10" : "b_" + redovi[i - 1][0] + ".bottom+4"));
			cons.add(b + ".left=form.left+10");
			cons.add(l + ".vcenter=" + b + ".vcenter");
			cons.add(l + ".left=" + b + ".right+6");
			for (int j = 1; j < redovi[i].length; j++) {
				String w = redovi[i][j];
				cons.add(w + ".vcenter=" + b + ".vcenter");
				// The first field of every row anchors to l_oddodav, whatever the row, and each
				// later field chains 8 to the right of the one before.
				cons.add(w + ".left=" + (j == 1 ? "l_oddodav.right+12" : redovi[i][j - 1] + ".right+8"));
			}
		}
		// The message panel hangs below b_priznanja; if a row is added after priznanja, this
		// anchor has to move to the new last box.
		cons.add("por.top=b_priznanja.bottom+8");
		cons.add("por.hcenter=form.hcenter");
		// Izlaz is centred, with Ok 4 to its left and Pomoć 4 to its right.
		cons.add("wcancel.top=por.bottom+4");
		cons.add("wcancel.hcenter=form.hcenter");
		cons.add("wok.top=wcancel.top");
		cons.add("wok.right=wcancel.left-4");
		cons.add("whelp.top=wcancel.top");
		cons.add("whelp.left=wcancel.right+4");

		XmFormLayout mfm = new XmFormLayout(cons.toArray(new String[0]));
		textControlsPane.setLayout(mfm);

		// These arrays must follow the order of redovi, because index i pairs b[i] and l[i] with
		// the names "b_" and "l_" + redovi[i][0].
		JCheckBox[] b = {b_obrada, b_slogova, b_oddodav, b_kg, b_rhf, b_spol, b_status, b_sifmje, b_sifopc, b_napomena,
				b_neisprt, b_isprt, b_selekt, b_priznanja};
		JLabel[] l = {l_obrada, l_slogova, l_oddodav, l_kg, l_rhf, l_spol, l_status, l_sifmje, l_sifopc, l_napomena,
				l_neisprt, l_isprt, l_selekt, l_priznanja};
		for (int i = 0; i < redovi.length; i++) {
			textControlsPane.add("b_" + redovi[i][0], b[i]);
			textControlsPane.add("l_" + redovi[i][0], l[i]);
		}
		// Every name added here must match a name used in the constraint strings, or the layout
		// cannot place the component.
		textControlsPane.add("w_obrada", w_obrada);
		textControlsPane.add("w_slogova", w_slogova);
		textControlsPane.add("w_od_datum_dav", w_od_datum_dav);
		textControlsPane.add("l_do_datum_dav", l_do_datum_dav);
		textControlsPane.add("w_do_datum_dav", w_do_datum_dav);
		textControlsPane.add("w_kg", w_kg);
		textControlsPane.add("w_rhf", w_rhf);
		textControlsPane.add("w_spol", w_spol);
		textControlsPane.add("w_status", w_status);
		textControlsPane.add("w_sifmje", w_sifmje);
		textControlsPane.add("Cmjesto", Cmjesto);
		textControlsPane.add("w_sifopc", w_sifopc);
		textControlsPane.add("Copcina", Copcina);
		textControlsPane.add("w_napomena", w_napomena);
		textControlsPane.add("w_od_datuma", w_od_datuma);
		textControlsPane.add("l_do_datuma", l_do_datuma);
		textControlsPane.add("w_do_datuma", w_do_datuma);
		textControlsPane.add("por", p);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);

		// All flags and values are written, including those of unchecked filters, so they reappear
		// the next time the window opens.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.b_obrada = b_obrada.isSelected();
				parent.b_slogova = b_slogova.isSelected();
				parent.b_oddodav = b_oddodav.isSelected();
				parent.b_kg = b_kg.isSelected();
				parent.b_rhf = b_rhf.isSelected();
				parent.b_spol = b_spol.isSelected();
				parent.b_status = b_status.isSelected();
				parent.b_sifmje = b_sifmje.isSelected();
				parent.b_sifopc = b_sifopc.isSelected();
				parent.b_napomena = b_napomena.isSelected();
				parent.b_neisprt = b_neisprt.isSelected();
				parent.b_isprt = b_isprt.isSelected();
				parent.b_selekt = b_selekt.isSelected();
				parent.b_priznanja = b_priznanja.isSelected();
				// getText reads what is on screen, so an edit the formatter has not yet committed
				// is still taken.
				parent.uv_obrada = Fun.Str2Int(w_obrada.getText());
				parent.uv_slogova = Fun.Str2Int(w_slogova.getText());
				// The dates are parsed with the same dateFormat that formatted them.
				parent.uv_od_datum_dav = Fun.Str2Date(w_od_datum_dav.getText(), dateFormat);
				parent.uv_do_datum_dav = Fun.Str2Date(w_do_datum_dav.getText(), dateFormat);
				// MaskFormatter pads unused positions with its placeholder, a space by default, so
				// trim turns "A " typed into w_kg into "A".
				parent.uv_kg = w_kg.getText().trim();
				parent.uv_rhf = w_rhf.getText().trim();
				parent.uv_spol = w_spol.getText().trim();
				parent.uv_status = w_status.getText().trim();
				parent.uv_sifmje = Fun.Str2Int(w_sifmje.getText());
				parent.uv_sifopc = Fun.Str2Int(w_sifopc.getText());
				parent.uv_napomena = w_napomena.getText().trim();
				parent.uv_od_datuma = Fun.Str2Date(w_od_datuma.getText(), dateFormat);
				parent.uv_do_datuma = Fun.Str2Date(w_do_datuma.getText(), dateFormat);

				poruka.setText(" ");
				// The WHERE clause must be rebuilt before the refresh, so the list reloads with
				// the new filter.
				parent.sloziWhere(); // stavi u WHERE parafu sql naredbe što si dobio po zahtjevu korisnika
				parent.pomrefresh();

				// The window closes only after the parent has refreshed.
				frame.setVisible(false);
				frame.dispose();
			}
		});
		// Discards all edits; the parent's fields are left untouched.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				frame.dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					// If the viewer cannot start, the failure is only printed and the window stays
					// open.
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		// The size is fixed at 560×480 before the window is centred on screen.
		setSize(560, 480);
		Fun.center(this);
	}

	/** Called with the parent list, whose filter the window edits. */
	public static void main(String[] args, Dk01p03 prnt) {
		// Construction errors are printed with "Error in main", and no window is shown.
		try {
			Dk01p03_1 frame = new Dk01p03_1(args, prnt);
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
