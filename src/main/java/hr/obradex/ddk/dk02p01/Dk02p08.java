/*
 * Shows a small dialog that asks for a date range and, on print, hands the caller's seven context
 * arguments plus that range to Dk02p08_1, which builds the plan-fulfilment report. The constructor
 * reads settings through IniXml, fills both date fields with the whole year given in the
 * arguments, lays out the controls with XmFormLayout and registers three button listeners. The
 * listeners share the frame's fields: the p_ values from the arguments, the two date fields and
 * the status label.
 */
package hr.obradex.ddk.dk02p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

// Klasa Dk02p08
public class Dk02p08 extends MyJFrame {

	// HELP SECTION
	String w_prghelp = "Dk02p08";

	// INICIJALIZACIJA VARIJABLI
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

	/**
	 * Self reference, so the anonymous listeners can use this window as the parent of error
	 * dialogs and close it.
	 */
	Dk02p08 frame;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	// DEKLARACIJA VARIJABLI

	JLabel poruka;

	JFormattedTextField w_oddatuma;
	JFormattedTextField w_dodatuma;

	// MAIN
	public static void main(String[] args) {
		Dk02p08 m = new Dk02p08(args);
		m.setVisible(true);
	}

	public Dk02p08(String[] args) {
		super.setTitle("Izvje\u0161\u0107e o ostvarenju plana");
		frame = this;

		// At least seven arguments are required, since indices 0 to 6 are read without a check.
		// The same order is forwarded unchanged as par[0] to par[6] when printing.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failure to load settings is only printed, and construction goes on to the lookups
			// below, each of which has a fallback of "undef".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		// Both date fields format and parse their text with this pattern, which falls back to
		// dd/MM/yyyy.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_oddatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// The default range is all of year p_godina. The day and month literals, in day/month
		// order, are joined with the year and parsed with dateFormat.
		w_oddatuma.setValue(Fun.Str2Date("01/01/" + p_godina, dateFormat));
		w_dodatuma.setValue(Fun.Str2Date("31/12/" + p_godina, dateFormat));

		JLabel l_oddatuma = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_dodatuma = new JLabel(Fun.Convert("Do datuma"));

		l_oddatuma.setLabelFor(w_oddatuma);
		l_dodatuma.setLabelFor(w_dodatuma);

		w_oddatuma.setToolTipText("Po\u010detni datum intervala");
		w_dodatuma.setToolTipText("Zavr\u0161ni datum intervala");

		w_oddatuma.setColumns(8);
		w_dodatuma.setColumns(8);

		// The blank text reserves width for status messages, which are shown centred in dark
		// green.
		poruka = new JLabel(
				"                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka
				.setBorder(BorderFactory.createEmptyBorder(0, 0, 0,
						0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(520, 20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each constraint names a component by the string it is later given in add(). The date
		// rows line up with the left edge of wstampa, the three buttons sit centred at the bottom
		// with a 4 pixel gap, and the status strip sits just above them.
		String[] constraints = new String[] { "l_oddatuma.top=form.top+20",
				"l_oddatuma.left=wstampa.left", "w_oddatuma.top=l_oddatuma.top",
				"w_oddatuma.left=l_oddatuma.right+8",
				"l_dodatuma.top=l_oddatuma.bottom+12",
				"l_dodatuma.left=l_oddatuma.left",
				"w_dodatuma.top=l_dodatuma.top",
				"w_dodatuma.left=w_oddatuma.left", "por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter", "wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter", "wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_oddatuma", l_oddatuma);
		textControlsPane.add("w_oddatuma", w_oddatuma);

		textControlsPane.add("l_dodatuma", l_dodatuma);
		textControlsPane.add("w_dodatuma", w_dodatuma);

		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// FUNKCIJA TIPKE WSTAMPA
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Holds seventeen slots prefilled with "0". Only indices 0 to 11 are set below, so
				// the rest reach the report as "0".
				String[] par = new String[] { "0", "0", "0", "0", "0", "0",
						"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {
					par[6] = p_operater;
					// Builds the period caption from the field texts with each slash turned into a
					// dot, so a dd/MM/yyyy entry shows as dd.MM.yyyy.
					par[7] = "U periodu od "
							+ (w_oddatuma.getText()).replaceAll("/", ".")
							+ " do "
							+ (w_dodatuma.getText()).replaceAll("/", ".");
					par[8] = "";
					par[9] = "";
					// The raw field texts, still in dateFormat, are passed separately in par[10]
					// and par[11].
					par[10] = w_oddatuma.getText();
					par[11] = w_dodatuma.getText();

					// Constructing Dk02p08_1 runs the report. A BMException from it is shown in an
					// error dialog over this frame, and any other exception is only printed.
					Dk02p08_1 myprg = new Dk02p08_1(par);
					try {
						myprg.wait(1);
					} catch (Exception e1) {
					}
					;
					// Once the report call returns, the status line is reset to a single space.
					poruka.setText(Fun.Convert(" "));
				}

				catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// FUNKCIJA TIPKE IZLAZ
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferred to the event queue. The frame hides first and then receives
				// WINDOW_CLOSING, so any closing handling registered on it runs as if the window's
				// close control had been used.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame
								.dispatchEvent(new WindowEvent(frame,
										WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		// FUNKCIJA TIPKE HELP
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file path is helpDirectory, a slash, then "Dk02p08.pdf". Fun.run
				// receives it as a one-element array, and any failure is only printed.
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp
						+ ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		this.setContentPane(textControlsPane);

		// The frame gets a fixed 360 by 160 size and is centred before it is shown.
		setSize(360, 160);

		Fun.center(this);

		this.setVisible(true);
	}
}
