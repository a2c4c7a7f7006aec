/*
 * Builds a Swing dialog that collects a customer code, a date range and three flags, then starts
 * the Vp07p03_2p report with them. The constructor reads settings through IniXml, defaults the
 * dates via PostaviDatume and lays the inputs out in a GridBag panel above a row of three buttons.
 * The print button copies the seven launch arguments and the current inputs into a 16-slot string
 * array and passes it to Vp07p03_2p's main. The exit button depends on main assigning
 * windowClosingEvent after construction, and the help button opens a PDF named after w_prghelp
 * through Fun.run.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp07p03_2 extends MyJFrame implements ActionListener {
	/**
	 * The help button builds the path helpDirectory + "/" + w_prghelp + ".pdf", so this value must
	 * match the help PDF's base name.
	 */
	public String w_prghelp = "Vp07p03_2"; // naziv programa za pomoc
	// staticke postavke DIO-2
	public String helpDirectory = ""; // help direktorij
	public String databaseDirectory = ""; // direktorij u kojem se nalaze baze
	public String sNameOfPdf = ""; // puni naziv PDF datoteke
	public String acrobatpath = ""; // naziv exec. datoteke Acroread programa
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	public Connection con;
	public JFrame frame;
	// Ulazni parametri
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	/**
	 * Stays null until main assigns it after construction; the exit button dispatches it to close
	 * the frame through the window listener.
	 */
	WindowEvent windowClosingEvent;
	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_datumod, w_datumdo, w_sifpart;
	public Tpartner_Combo Csifpart;
	public JCheckBox b_godina, b_zaglavlje, b_viseoj;
	/**
	 * Holds the configured OJ list; a non-empty value preselects b_viseoj and becomes par[13] when
	 * that box is checked.
	 */
	public String w_viseoj = "";

	public Vp07p03_2(String[] args) {
		super.setTitle("Listanje neriješenih faktura po partneru");
		frame = this;

		// args must hold at least seven elements, otherwise construction fails with
		// ArrayIndexOutOfBoundsException, which main catches and prints.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// DIO-2////////////////////////////////////////////////////////////// start
		//
		try {
		    // A load failure is only printed, so construction continues with whatever the option
		    // lookups below return.
		    IniXml.IniXml();		// Punjenje hastable-a opcije iz config datoteke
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
		// Both date fields parse and display with this pattern, so the text sent as par[8] and
		// par[9] follows it, e.g. 01/01/yyyy with the default.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// DIO-2////////////////////////////////////////////////////////////////// end
		addWindowListener(new WindowAdapter() {

			// Disposes only this frame; nothing here calls System.exit.
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		});

		setSize(500, 220);
		Fun.center(this);

		// Namjetanje objekata
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_godina = new JCheckBox();
		b_zaglavlje = new JCheckBox();
		b_viseoj = new JCheckBox();

		// Must run after both date fields exist, since it sets their values directly.
		PostaviDatume(w_datumod, w_datumdo);

		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		// Pravljenje labela
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_godina = new JLabel("Podaci samo iz godine prijave");
		JLabel l_zaglavlje = new JLabel("Zaglavlje na svaku stranicu");
		JLabel l_viseoj = new JLabel("Listati po više OJ");

		// Povezivanje labela i objekata
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		l_godina.setLabelFor(b_godina);
		l_zaglavlje.setLabelFor(b_zaglavlje);
		l_viseoj.setLabelFor(b_viseoj);

		w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
		w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		b_zaglavlje.setToolTipText("Štampati zaglavlje na svaku stranicu ili samo na prvu ");
		// Runs a lookup through IniXml.getConnection while the dialog is being built, so the
		// database must be reachable at this point.
		w_viseoj = Fun.GetCheck(IniXml.getConnection(), p_poduzece, "Vp07p03", "NERIJESENEOJ", "");
		b_viseoj.setToolTipText("Listati po više OJ iz konfiguracije (" + w_viseoj + ")");

		// Podešavanje širine, visine i default teksta
		w_sifpart.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		b_godina.setSelected(true);
		b_zaglavlje.setSelected(true);

		// The box starts checked only when the configured OJ list is non-empty.
		if (w_viseoj.length() > 0) {
			b_viseoj.setSelected(true);
		} else {
			b_viseoj.setSelected(false);
		}

		// Za error poruke
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel(); // Panel u koji se dodaju texutalni IO objekti
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object is reused for every cell, so this left inset of 5 applies to
		// all components.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		// Počinje se sa dodavanjem komponenata u gridbag
		// PRVI RED
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		// The partner combo spans columns 2 to 4 of the first row, beside the code field.
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		// DRUGI RED
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		// Column 2 is left empty in this row, so the end-date label and field sit in columns 3 and
		// 4.
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// In each checkbox row the label spans columns 0 to 2 and its box sits in column 4.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(l_godina, c);
		textControlsPane.add(l_godina);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_godina, c);
		textControlsPane.add(b_godina);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(l_zaglavlje, c);
		textControlsPane.add(l_zaglavlje);

		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_zaglavlje, c);
		textControlsPane.add(b_zaglavlje);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(l_viseoj, c);
		textControlsPane.add(l_viseoj);

		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_viseoj, c);
		textControlsPane.add(b_viseoj);

		// --------------------------------------
		// Dodavanje error label-a
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Dovršavanje panela sa parametrima
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// ------------------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Panel za gumbove
		JPanel p = new JPanel();
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic((int) 'P');
		wcancel.setMnemonic((int) 'I');
		wstampa.setMnemonic((int) 'T');

		// //////////////////////
		// akcije
		wstampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Sixteen slots are allocated but only indices 0 to 13 are set below; 14 and 15
				// stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// The report's own name takes slot 6, so the operator moves from args[6] to
				// par[7].
				par[6] = "Vp07p03_2p";
				try {
					par[7] = p_operater;
					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();
					// The raw text of each field is passed rather than a parsed value, so an empty
					// customer field arrives as "".
					par[10] = w_sifpart.getText();
					// Flags are encoded as "1" for checked and "0" for unchecked.
					if (b_godina.isSelected()) {
						par[11] = "1";
					} else
						par[11] = "0";
					if (b_zaglavlje.isSelected()) {
						par[12] = "1";
					} else
						par[12] = "0";
					if (b_viseoj.isSelected()) {
						par[13] = w_viseoj;
					} else
						par[13] = "";
					// The report's main runs on the event dispatch thread, so this dialog stays
					// unresponsive until it returns.
					Vp07p03_2p myprg = new Vp07p03_2p();
					myprg.main(par);
					// Reached only when the report returns without an exception; it then blanks
					// the message label.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("          "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		});

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Dispatching the stored WINDOW_CLOSING event triggers the windowClosing listener,
				// which disposes the frame.
				frame.dispatchEvent(windowClosingEvent);
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// Fun.run receives a one-element array holding the help PDF path.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wstampa);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Sets dod to the first day of the current year and ddo to now; time of day is kept, so 15
	 * March at 14:30 gives 1 January at 14:30 of the same year and 15 March at 14:30.
	 */
	public void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo) {
		Date o_od = new Date();
		Date o_do = new Date();
		GregorianCalendar gc = new GregorianCalendar();

		try { // od datuma -> početak tekuće godine, do datuma trenutni datum
			gc.setTime(o_od);
			gc.set(Calendar.DAY_OF_MONTH, 1);
			gc.set(Calendar.MONTH, 0);
			o_od.setTime(gc.getTimeInMillis());

			// New Date objects are handed to the fields, so each field holds its own instance
			// rather than o_od or o_do.
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	// main-----------------------------------------------------------------
	public static void main(String args[]) {
		try {
			Vp07p03_2 tf = new Vp07p03_2(args);

			// The event needs the finished frame as its source, so it can only be created after
			// the constructor; the exit button relies on it being set before the frame is shown.
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		} catch (Exception e) {
			// Any failure during construction, such as too few arguments, is printed here and no
			// window appears.
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
