/*
 * Collects a year, a range of processing numbers, a worker code and a zero-month flag in a Swing
 * form, then passes them to Od50p34_1. The constructor reads seven positional startup arguments
 * and loads the options from IniXml. It then builds the input fields with their combo boxes and
 * places every component by named constraints in XmFormLayout. The print button calls GetParams,
 * which checks the input and packs it into a twelve-element array for Od50p34_1; a BMException
 * from that path is shown in an error dialog. The help button opens a PDF named after w_prghelp.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr2_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Izbor podataka za ispis rekapitulacije radnika
 */

public class Od50p34 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help listener joins it to helpDirectory.
	 */
	String w_prghelp = "Od50p34";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	JFrame frame;
	/**
	 * The p_ fields are replaced from the startup arguments in the constructor and copied
	 * unchanged into slots 0 to 6 of the GetParams array.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;
	Tradniko_Combo Cradniko;
	Tparmobr2_Combo odCparmobr;
	Tparmobr2_Combo doCparmobr;
	JFormattedTextField w_godina;
	JCheckBox b_nule;
	JFormattedTextField w_odbrobrad;
	JFormattedTextField w_dobrobrad;
	JFormattedTextField w_sifrad;

	/**
	 * args must hold at least seven elements, or indexing throws before any window is built; main
	 * passes the command-line arguments straight through.
	 */
	public Od50p34(String[] args) {
		super.setTitle("Rek. radnika za popunjavanje ER-obrasca");
		frame = this;
		// Dohvat parametara
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// dohvat iz stand.opcija
		try {
			// A load failure is only printed, and the constructor goes on to read IniXml.opcije
			// with the defaults given below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// stand.opcije iz xml
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// Definicija edit masaka
		DecimalFormat f_godina = new DecimalFormat("###0");
		// The patterns have no grouping separator, so a year shows as 2024 rather than 2,024, and
		// the text stays plain digits for Str2Int and Str2Long in GetParams.
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		DecimalFormat f_sifrad = new DecimalFormat("###0");
		w_godina = new JFormattedTextField(f_godina);
		w_odbrobrad = new JFormattedTextField(f_brobrad);
		w_dobrobrad = new JFormattedTextField(f_brobrad);
		w_sifrad = new JFormattedTextField(f_sifrad);
		// Combo boxovi
		odCparmobr = new Tparmobr2_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
		doCparmobr = new Tparmobr2_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
		Cradniko = new Tradniko_Combo(w_sifrad, 15, p_poduzece);
		b_nule = new JCheckBox();
		// The range fields start at 0, so GetParams rejects printing until both are filled; a
		// worker code of 0 means all workers, as the tooltip says.
		w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));
		w_sifrad.setValue(new Integer(0));
		// Preselected, so GetParams sends "1" in slot 11 unless the user unticks it.
		b_nule.setSelected(true);


		// Natpisi
		JLabel l_godina = new JLabel("Za godinu");
		JLabel l_odbrobrad = new JLabel("Od obrade");
		JLabel l_dobrobrad = new JLabel("Do obrade");
		JLabel l_sifrad = new JLabel("Radnik");
		JLabel l_nule = new JLabel("Ispisivati mjesece sa iznosom 0 ?");
		l_godina.setLabelFor(w_godina);
		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);
		l_sifrad.setLabelFor(w_sifrad);
		l_nule.setLabelFor(b_nule);

		w_godina.setToolTipText("Podaci za godinu ...");
		w_odbrobrad.setToolTipText("Od broja obrade");
		w_dobrobrad.setToolTipText("Do broja obrade");
		w_sifrad.setToolTipText("Šifra radnika - 0 za sve");
		b_nule.setToolTipText("Ispisivati mjesece sa iznosom 0 ?");

		// Sirine edit maski
		w_godina.setColumns(4);
		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		w_sifrad.setColumns(4);
		// The blank padding gives the message label width before any text is set; the print
		// listener later resets it to a single space.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));
		// Dugmadi
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each name in these constraints must match the key used in textControlsPane.add below.
		// l_nule is aligned with odCparmobr.left, so the zero-month checkbox sits in the combo-box
		// column on the year row. The print and help buttons flank the exit button, and the
		// message panel sits 4 pixels above it.
		String[] constraints = {"l_godina.top=form.top+20",
			"l_godina.left=form.left+20", "w_godina.vcenter=l_godina.vcenter",
			"w_godina.left=l_godina.right+8", "l_nule.vcenter=l_godina.vcenter",
			"l_nule.left=odCparmobr.left", "b_nule.vcenter=l_nule.vcenter",
			"b_nule.left=l_nule.right+8",
			"l_odbrobrad.top=l_godina.bottom+14",
			"l_odbrobrad.left=l_godina.left",
			"w_odbrobrad.vcenter=l_odbrobrad.vcenter",
			"w_odbrobrad.left=w_godina.left",
			"odCparmobr.vcenter=l_odbrobrad.vcenter",
			"odCparmobr.left=w_odbrobrad.right+8",
			"odCparmobr.right=form.right-20",
			"l_dobrobrad.top=l_odbrobrad.bottom+14",
			"l_dobrobrad.left=l_odbrobrad.left",
			"w_dobrobrad.vcenter=l_dobrobrad.vcenter",
			"w_dobrobrad.left=w_odbrobrad.left",
			"doCparmobr.vcenter=l_dobrobrad.vcenter",
			"doCparmobr.left=odCparmobr.left",
			"doCparmobr.right=odCparmobr.right",
			"l_sifrad.top=l_dobrobrad.bottom+14",
			"l_sifrad.left=l_dobrobrad.left",
			"w_sifrad.vcenter=l_sifrad.vcenter",
			"w_sifrad.left=w_godina.left",
			"Cradniko.vcenter=l_sifrad.vcenter",
			"Cradniko.left=w_sifrad.right+8",
			"Cradniko.right=form.right-20",
			"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
			"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
			"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"};

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		// The string keys are the names the constraints refer to.
		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("w_godina", w_godina);
		textControlsPane.add("l_nule", l_nule);
		textControlsPane.add("b_nule", b_nule);
		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("odCparmobr", odCparmobr);
		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("doCparmobr", doCparmobr);
		textControlsPane.add("l_sifrad", l_sifrad);
		textControlsPane.add("w_sifrad", w_sifrad);
		textControlsPane.add("Cradniko", Cradniko);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// Listeneri dugmadi

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Pokreni ispis
					Od50p34_1 myprg = new Od50p34_1(GetParams());
					try {
						myprg.wait(1);
					} catch (Exception ex) {
					}
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					// Validation messages from GetParams reach the user here; other exceptions are
					// only printed.
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// wizlaz
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closes this form alone, without ending the process.
				setVisible(false);
				dispose();
			}
		});
		// whelp
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// With helpDirectory set to /help this gives /help/Od50p34.pdf; if the option is
				// absent the path begins with N/A.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		// 500 pixels leaves room for the message panel's preferred width of 490.
		setSize(500, 220);
		Fun.center(this);
		setVisible(true);

	}

	/**
	 * Array layout: slots 0 to 6 hold the startup values, 7 the year, 8 and 9 the first and last
	 * processing number, 10 the worker code, and 11 the zero-month flag. The checks run in field
	 * order, and the first one that fails is thrown.
	 */
	public String[] GetParams() throws Exception {
		String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "0"};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		// Godina
		String godina = w_godina.getText().trim();
		// A year that converts to 0 is rejected.
		int igod = Fun.Str2Int(godina);
		// The trimmed text is stored, not the parsed number.
		par[7] = godina;
		if (igod == 0) {
			throw new BMException("Unesi godinu!");
		}
		// Obrada od broj
		String odbrobrad = w_odbrobrad.getText().trim();
		long lbro = Fun.Str2Long(odbrobrad);
		par[8] = odbrobrad;
		if (lbro == 0) {
			throw new BMException("Unesi početni broj obrade!");
		}
		// Obrada do broj
		String dobrobrad = w_dobrobrad.getText().trim();
		lbro = Fun.Str2Long(dobrobrad);
		par[9] = dobrobrad;
		if (lbro == 0) {
			throw new BMException("Unesi završni broj obrade!");
		}
		String sifrad = w_sifrad.getText().trim();
		int irad = Fun.Str2Int(sifrad);
		// Unlike the other fields, the worker code is stored as the parsed number, so "007"
		// becomes "7"; 0 passes and stands for all workers.
		par[10] = "" + irad;
		// Slot 11 keeps its initial "0" when the box is unticked.
		if (b_nule.isSelected()) {
			par[11] = "1";
		}
		return par;
	}

	public static void main(String[] args) {
		// The constructor already makes the frame visible, so the call below changes nothing.
		Od50p34 m = new Od50p34(args);
		m.setVisible(true);

	}
}
