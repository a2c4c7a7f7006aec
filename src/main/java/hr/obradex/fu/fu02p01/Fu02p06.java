/*
 * Shows a Swing filter form for listing objects with their volume, and passes the chosen filters
 * to Fu02p06_1 as a twenty-slot string array, either for a normal run (OK) or for a CSV export.
 * The constructor reads seven launch arguments and the IniXml options, then builds the fields,
 * combos, radio groups and buttons. It lays them out through named XmFormLayout constraints. The
 * export button picks a file into outFile and then clicks OK itself, so both paths share one
 * parameter builder; bcsv carries a failure from OK back to export. main must set
 * windowClosingEvent after construction, because the Izlaz button dispatches it.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Ttipcije_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.MaskFormatter;

public class Fu02p06 extends MyJFrame implements ActionListener {

	String w_prghelp = "Fu02p06"; // ime help datoteke
	String helpDirectory = ""; // direktorij s helpovima
	String databaseDirectory = ""; // direktorij baze
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	Connection con; // baza c-s
	JFrame frame;

	// predefinirane vrijednosti formalnih parametara...
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	/**
	 * Kept from args[6], but the OK handler puts the report name, not this code, into slot 6 of
	 * the parameter array.
	 */
	String p_operater = "";

	String w_filter = "";

	// dogadjaj zatvaranja prozora, salje ga tipka Izlaz
	WindowEvent windowClosingEvent;

	protected JLabel poruka; // JLabel (status) text message
	String werrmsg = " ";

	JFormattedTextField w_tipcije;
	Ttipcije_Combo Ctipcije;
	JFormattedTextField w_tipcijedo;
	Ttipcije_Combo Ctipcijedo;
	JFormattedTextField w_tipobj;
	JFormattedTextField w_ulica;
	JFormattedTextField w_mjesto;
	JFormattedTextField w_opcina;
	Topcine_Combo Copcine;

	JComboBox vrstaCombo;
	
	JRadioButton button_aktivni, button_svi, button_neaktivni, button_bezclan,
			button_bezspremnika, button_po_sifri, button_po_nazivu,
			button_po_ulici, button_iz_objekta, button_iz_partnera,
			button_tip_objekta_novi, button_tip_objekta_stari;

	/**
	 * Full path chosen in the export save dialog; the OK handler copies it into par[16].
	 */
	String outFile = "";
	/**
	 * Set true by export just before it clicks OK, and set back to false if the OK handler catches
	 * an exception; export reads it afterwards to decide whether to show the success text.
	 */
	boolean bcsv = false;

	/**
	 * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any
	 * component is built, and main catches and prints it.
	 */
	public Fu02p06(String[] args) {
		super.setTitle("Listanje objekata - volumen");
		frame = this;

		p_poduzece = args[0]; // prvim argumentom stize sifra poduzeca
		p_nivo = args[1]; // sifra nivoa
		p_skladiste = args[2]; // sifra skladiste
		p_trgovina = args[3]; // sifra trgovine
		p_godina = args[4]; // godina
		p_status = args[5]; // pravo na koristenje programa
		p_operater = args[6]; // operater (sifra)

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Every lookup passes "N/A" as its fallback, except dateFormat, which falls back to
		// dd/MM/yyyy.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Closing from the title bar and closing through the Izlaz button's dispatched event both
		// end here, and both only dispose this frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		});

		{ // input verification.. MaskFormater-i..
			// The pattern ##0 formats whole numbers without grouping, so these fields show values
			// such as 7 or 120.
			DecimalFormat f_tipcije = new DecimalFormat("##0");

			DecimalFormat fopcina = new DecimalFormat("###0");

			MaskFormatter naziv30 = null;
			try {
				// Each * accepts any character, and the mask has forty of them; unused places are
				// filled with the placeholder, a space by default, which is why the OK handler
				// trims every field before testing it for emptiness.
				naziv30 = new MaskFormatter("****************************************");
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			w_tipcije = new JFormattedTextField(f_tipcije);
			w_tipcijedo = new JFormattedTextField(f_tipcije);
			w_tipobj = new JFormattedTextField(naziv30);
			w_ulica = new JFormattedTextField(naziv30);
			w_mjesto = new JFormattedTextField(naziv30);
			w_opcina = new JFormattedTextField(fopcina);

			// Each combo is built over the text field it sits beside, so the from and to ends of
			// the range have separate combos over separate fields.
			Ctipcije = new Ttipcije_Combo(w_tipcije, 15);
			Ctipcijedo = new Ttipcije_Combo(w_tipcijedo, 15);

			Copcine = new Topcine_Combo(w_opcina, 15);

			// Item order matters: the OK handler sends the selected index minus one, so the number
			// in each label's prefix equals the value sent.
			vrstaCombo = new JComboBox();
			vrstaCombo.addItem("Sve vrste");
			vrstaCombo.addItem("0 - Stalni");
			vrstaCombo.addItem("1 - Sezonski");
			vrstaCombo.addItem("2 - Pravna osoba");
			vrstaCombo.addItem("3 - Vikenda\u0161");
			vrstaCombo.setSelectedIndex(0);
		}

		JLabel l_label1 = new JLabel("Listati");
		JLabel l_label2 = new JLabel("Sortirati :");

		JLabel l_tipcije = new JLabel("Od tipa cijene");
		JLabel l_tipcijedo = new JLabel("Do tipa cijene");
		JLabel l_tipobj = new JLabel("Tip objekta");
		JLabel l_ulica = new JLabel("Ulica");
		JLabel l_mjesto = new JLabel("Mjesto");
		JLabel l_opcina = new JLabel("Op\u0107ina");
		JLabel l_vrsta = new JLabel("Vrsta objekta");

		l_tipcije.setLabelFor(w_tipcije);
		l_tipcijedo.setLabelFor(w_tipcijedo);
		l_tipobj.setLabelFor(w_tipobj);
		l_tipobj.setLabelFor(w_tipobj);
		l_ulica.setLabelFor(w_ulica);
		l_mjesto.setLabelFor(w_mjesto);
		l_opcina.setLabelFor(w_opcina);

		w_tipcije.setToolTipText("Tip cijene");
		w_tipcijedo.setToolTipText("Tip cijene");
		w_tipobj.setToolTipText("Tip objekta");
		w_ulica.setToolTipText("Ulica");
		w_mjesto.setToolTipText("Mjesto");
		w_opcina.setToolTipText("Op\u0107ina objekta");
		vrstaCombo.setToolTipText("Vrsta objekta");

		w_tipcije.setColumns(3);
		w_tipcijedo.setColumns(3);
		w_tipobj.setColumns(25);
		w_ulica.setColumns(25);
		w_mjesto.setColumns(25);
		w_opcina.setColumns(4);

		// Each of the four groups starts with one button selected, and a ButtonGroup does not let
		// the user clear its selection, so the OK handler's if-chains always find a match.
		button_aktivni = new JRadioButton("aktivne", true);
		button_svi = new JRadioButton("sve", false);
		button_neaktivni = new JRadioButton("neaktivne", false);
		button_bezclan = new JRadioButton("bez \u010dlanova doma\u0107instva", false);
		button_bezspremnika = new JRadioButton("bez unesenih spremnika", false);

		button_po_sifri = new JRadioButton("po \u0161ifri", true);
		button_po_nazivu = new JRadioButton("po nazivu partnera", false);
		button_po_ulici = new JRadioButton("po ulici", false);

		button_iz_objekta = new JRadioButton("iz objekta", true);
		button_iz_partnera = new JRadioButton("iz partnera", false);

		button_tip_objekta_novi = new JRadioButton("novi tipovi", true);
		button_tip_objekta_stari = new JRadioButton("stari tipovi", false);

		ButtonGroup group_aktivni_neaktivni = new ButtonGroup();
		group_aktivni_neaktivni.add(button_aktivni);
		group_aktivni_neaktivni.add(button_svi);
		group_aktivni_neaktivni.add(button_neaktivni);
		group_aktivni_neaktivni.add(button_bezclan);
		group_aktivni_neaktivni.add(button_bezspremnika);

		ButtonGroup group_sort = new ButtonGroup();
		group_sort.add(button_po_sifri);
		group_sort.add(button_po_nazivu);
		group_sort.add(button_po_ulici);

		ButtonGroup group_ulica = new ButtonGroup();
		group_ulica.add(button_iz_objekta);
		group_ulica.add(button_iz_partnera);

		ButtonGroup group_tip = new ButtonGroup();
		group_tip.add(button_tip_objekta_novi);
		group_tip.add(button_tip_objekta_stari);

		poruka = new JLabel(
				"                                                            ");
		poruka.setForeground(Color.red);

		// keys & buttons
		JPanel textControlsPane = new JPanel();
		// Declared final because the export listener calls wok.doClick().
		final JButton wok = new JButton(Fun.Convert("OK"));
		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wok.setMnemonic(KeyEvent.VK_O);

		// Each rule ties one edge or centre of a named component to another component or to the
		// form. The status radios sit at form.top+65, except bezspremnika at +95, and the four
		// buttons are placed relative to wcancel near the bottom.
		String[] constraints = new String[] {
				"l_vrsta.top=form.top+80",
				"l_vrsta.left=form.top+60",
				"vrstaCombo.vcenter=l_vrsta.vcenter",
				"vrstaCombo.left=w_tipcije.left",

				"l_tipcije.top=l_vrsta.bottom+16",
				"l_tipcije.left=l_vrsta.left",
				"w_tipcije.vcenter=l_tipcije.vcenter",
				"w_tipcije.left=l_tipcije.right+16",
				"Ctipcije.vcenter=l_tipcije.vcenter",
				"Ctipcije.left=w_tipcije.right+8",

				"l_tipcijedo.top=l_tipcije.bottom+16",
				"l_tipcijedo.left=l_tipcije.left",
				"w_tipcijedo.vcenter=l_tipcijedo.vcenter",
				"w_tipcijedo.left=l_tipcijedo.right+16",
				"Ctipcijedo.vcenter=l_tipcijedo.vcenter",
				"Ctipcijedo.left=w_tipcijedo.right+8",

				"l_tipobj.top=l_tipcijedo.bottom+16",
				"l_tipobj.left=l_tipcijedo.left",
				"w_tipobj.vcenter=l_tipobj.vcenter",
				"w_tipobj.left=l_tipobj.right+8",

				"l_ulica.top=l_tipobj.bottom+16",
				"l_ulica.left=l_tipcije.left",
				"w_ulica.vcenter=l_ulica.vcenter",
				"w_ulica.left=w_tipobj.left",

				"l_mjesto.top=l_ulica.bottom+16",
				"l_mjesto.left=l_ulica.left",
				"w_mjesto.vcenter=l_mjesto.vcenter",
				"w_mjesto.left=w_tipobj.left",

				"l_opcina.top=l_mjesto.bottom+16",
				"l_opcina.left=l_ulica.left",
				"w_opcina.vcenter=l_opcina.vcenter",
				"w_opcina.left=w_tipobj.left",
				"Copcine.vcenter=l_opcina.vcenter",
				"Copcine.left=w_opcina.right+8",

				"button_aktivni.bottom=form.top+65",
				"button_aktivni.left=w_tipcije.left",

				"button_svi.bottom=form.top+65",
				"button_svi.left=button_aktivni.right+20",

				"button_neaktivni.bottom=form.top+65",
				"button_neaktivni.left=button_svi.right+20",

				"button_bezclan.bottom=form.top+65",
				"button_bezclan.left=button_neaktivni.right+20",

				"button_bezspremnika.bottom=form.top+95",
				"button_bezspremnika.left=button_bezclan.left",

				"l_label1.vcenter=button_aktivni.vcenter",
				"l_label1.left=l_tipcije.left",

				"l_label2.top=l_opcina.bottom+16",
				"l_label2.left=l_opcina.left",

				"button_po_sifri.vcenter=l_label2.vcenter",
				"button_po_sifri.left=l_label2.right+20",
				"button_po_nazivu.vcenter=l_label2.vcenter",
				"button_po_nazivu.left=button_po_sifri.right+20",
				"button_po_ulici.vcenter=l_label2.vcenter",
				"button_po_ulici.left=button_po_nazivu.right+20",

				"button_iz_objekta.vcenter=l_ulica.vcenter",
				"button_iz_objekta.left=w_ulica.right+20",
				"button_iz_partnera.vcenter=l_ulica.vcenter",
				"button_iz_partnera.left=button_iz_objekta.right+20",

				"button_tip_objekta_novi.vcenter=Ctipcije.vcenter",
				"button_tip_objekta_novi.left=Ctipcije.right+20",
				"button_tip_objekta_stari.vcenter=Ctipcije.vcenter",
				"button_tip_objekta_stari.left=button_tip_objekta_novi.right+20",

				"poruka.bottom=wcancel.top-4", "poruka.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter-50", "wok.bottom=wcancel.bottom",
				"wok.top=wcancel.top", "wok.right=wcancel.left-4",
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4",

				"wexport.bottom=whelp.bottom", "wexport.top=whelp.top",
				"wexport.left=whelp.right+4"

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// The names passed to add match the names in the constraint strings, so a rename has to
		// change both.
		textControlsPane.add("l_vrsta", l_vrsta);
		textControlsPane.add("vrstaCombo", vrstaCombo);

		textControlsPane.add("l_tipcije", l_tipcije);
		textControlsPane.add("w_tipcije", w_tipcije);
		textControlsPane.add("Ctipcije", Ctipcije);

		textControlsPane.add("l_tipcijedo", l_tipcijedo);
		textControlsPane.add("w_tipcijedo", w_tipcijedo);
		textControlsPane.add("Ctipcijedo", Ctipcijedo);

		textControlsPane.add("l_label1", l_label1);
		textControlsPane.add("l_tipobj", l_tipobj);
		textControlsPane.add("w_tipobj", w_tipobj);

		textControlsPane.add("l_ulica", l_ulica);
		textControlsPane.add("w_ulica", w_ulica);

		textControlsPane.add("l_mjesto", l_mjesto);
		textControlsPane.add("w_mjesto", w_mjesto);

		textControlsPane.add("l_opcina", l_opcina);
		textControlsPane.add("w_opcina", w_opcina);
		textControlsPane.add("Copcine", Copcine);

		textControlsPane.add("button_aktivni", button_aktivni);
		textControlsPane.add("button_svi", button_svi);
		textControlsPane.add("button_neaktivni", button_neaktivni);
		textControlsPane.add("button_bezclan", button_bezclan);
		textControlsPane.add("button_bezspremnika", button_bezspremnika);

		textControlsPane.add("l_label2", l_label2);
		textControlsPane.add("button_po_sifri", button_po_sifri);
		textControlsPane.add("button_po_nazivu", button_po_nazivu);
		textControlsPane.add("button_po_ulici", button_po_ulici);

		textControlsPane.add("button_iz_objekta", button_iz_objekta);
		textControlsPane.add("button_iz_partnera", button_iz_partnera);

		textControlsPane.add("button_tip_objekta_novi", button_tip_objekta_novi);
		textControlsPane.add("button_tip_objekta_stari",
				button_tip_objekta_stari);

		textControlsPane.add("poruka", poruka);

		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wexport", wexport);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(Fun.Convert(""));

				// All slots start as empty strings, so a blank filter keeps "" and slot 19 is
				// never filled.
				String[] par = new String[] { "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Slot 6 names the report instead of carrying the operator code.
				par[6] = "Fu02p06_1";

				try {
					// Status filter codes 1 to 5 follow the button order: active, all, inactive,
					// without household members, without entered containers.
					if (button_aktivni.isSelected())
						par[7] = "1";
					else if (button_svi.isSelected())
						par[7] = "2";
					else if (button_neaktivni.isSelected())
						par[7] = "3";
					else if (button_bezclan.isSelected())
						par[7] = "4";
					else if (button_bezspremnika.isSelected())
						par[7] = "5";
					if (w_tipcije.getText().trim().compareTo("") != 0)
						par[8] = w_tipcije.getText().trim();
					if (w_tipobj.getText().trim().compareTo("") != 0)
						par[9] = w_tipobj.getText().trim();
					if (w_ulica.getText().trim().compareTo("") != 0)
						par[10] = w_ulica.getText().trim();
					if (w_mjesto.getText().trim().compareTo("") != 0)
						par[11] = w_mjesto.getText().trim();
					if (w_opcina.getText().trim().compareTo("") != 0)
						par[12] = w_opcina.getText().trim();
					// Sort code 1 by code, 2 by partner name; the else gives 3 for by street.
					if (button_po_sifri.isSelected())
						par[13] = "1";
					else if (button_po_nazivu.isSelected())
						par[13] = "2";
					else
						par[13] = "3";
					// 1 takes the street from the object, 2 from the partner.
					if (button_iz_objekta.isSelected())
						par[14] = "1";
					else
						par[14] = "2";
					// 1 selects new object types, 2 old ones.
					if (button_tip_objekta_novi.isSelected())
						par[15] = "1";
					else
						par[15] = "2";
					// outFile is still "" until an export has picked a file, so a plain OK sends
					// an empty path. The export button clears it again after its OK press.
					par[16] = outFile;
					if (w_tipcijedo.getText().trim().compareTo("") != 0)
						par[17] = w_tipcijedo.getText().trim();
					// prva stavka ("Sve vrste") daje -1, ostale sifru vrste
					int vo = vrstaCombo.getSelectedIndex();
					// Example: "Sve vrste" at index 0 sends -1, and "3 - Vikendaš" at index 4
					// sends 3; an index of -1, meaning nothing selected, is left at -1.
					if (vo != -1)
						vo = vo - 1;
					par[18] = "" + vo;

					// Fu02p06_1 receives the whole array, and any exception thrown while it is
					// built lands in the outer catch, which clears bcsv so the export shows no
					// success text.
					Fu02p06_1 myprg = new Fu02p06_1(par);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					// Restores red and clears the text, so a green success message from an earlier
					// export does not stay on screen.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ex) {
					bcsv = false;
					ex.printStackTrace();
				}
			}

		});

	wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				FileDialog saveFile = new FileDialog(frame, Fun
						.Convert("Lista objekata - nakon pritiska tipke \"Snimi\" sa\u010dekajte malo"),
						FileDialog.SAVE);
				// Opens in the user's home directory, or in c:\ if user.home is unset. The
				// suggested name is LO_, then today's date as yyyyMMdd, then .csv.
				saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
				saveFile
						.setFile("LO_" + Fun.FormatDate(new Date(), "yyyyMMdd") + ".csv");
				// FileDialog is modal, so setVisible(true) blocks until the user saves or cancels.
				saveFile.setVisible(true);
				saveFile.setVisible(false);

				// getFile is null on cancel, which ends the handler with outFile still empty and
				// nothing run.
				if (saveFile.getFile() == null)
					return;

				outFile = saveFile.getDirectory() + saveFile.getFile();
				poruka.setText(Fun.Convert("Proces u toku"));
				bcsv = true;

				// The export reuses the OK handler, so the CSV is produced with exactly the
				// filters currently on screen. The success text below is set once doClick returns,
				// unless the report failed.
				wok.doClick();
				// Clearing works here because doClick has already run the OK listener to
				// completion on this same thread, after it read outFile.
				outFile = "";
				if (!bcsv)
					return;
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});

		// windowClosingEvent is created in main after the constructor returns; dispatching it
		// reaches the windowClosing listener above, which disposes the frame.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.dispatchEvent(windowClosingEvent);
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds helpDirectory, a slash, then w_prghelp plus .pdf, and passes it as the
				// only element to Fun.run; a failure is printed and the form stays open.
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp
						+ ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(620, 440);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Empty; every button gets its own anonymous listener in the constructor instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	public static void main(String args[]) {

		try {
			Fu02p06 tf = new Fu02p06(args);

			// Must be set before the user can press Izlaz, since that button dispatches this
			// event.
			tf.windowClosingEvent = new WindowEvent(tf,
					WindowEvent.WINDOW_CLOSING);

			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}
