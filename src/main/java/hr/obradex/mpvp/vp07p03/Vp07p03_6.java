/*
 * Shows a Swing filter form and hands its values to Vp07p03_6p as a positional string array. The
 * constructor reads seven session values from args, loads settings through IniXml and a config
 * value through Fun.GetCheck, then builds the fields, labels and three buttons. The print button
 * copies the session values and the current field texts into the array and calls Vp07p03_6p.main.
 * The exit button relies on windowClosingEvent, which main assigns after construction, so the
 * window must be created through main for exit to work.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrplac_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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

public class Vp07p03_6 extends MyJFrame implements ActionListener {

	// VP07P03_6 - Vanjski parametri iz direktorija vanjskih parametara
	public String w_prghelp = "Vp07p03_6",//
			helpDirectory = "", databaseDirectory = "", sNameOfPdf = "",
			acrobatpath = "", pdfDirectory = "", dbDriver = "", dbUrl = "",
			dbUser = "", dbPassword = "", dateFormat = "";

	public Connection con;

	public JFrame frame;

	/**
	 * Filled from args[0] to args[6]; the first six are passed on as par[0] to par[5] and the
	 * operator as par[7].
	 */
	public String // varijable sa sistemskog
	p_poduzece = "0", // vezane varijable
			p_nivo = "0",
			p_skladiste = "0",
			p_trgovina = "0",
			p_godina = "0",
			p_status = "0",
			p_operater = "";

	public String w_filter = "";

	/**
	 * Null until main assigns it; the exit button dispatches this event so that closing goes
	 * through the window listener.
	 */
	WindowEvent windowClosingEvent;

	/**
	 * Red message label, blanked after each call to the report that ends without an exception.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_datumod, w_datumdo, w_odizvoda, w_doizvoda;
	public Tvrplac_Combo Csifplacod, Csifplacdo;
	public JFormattedTextField w_sifplacod, w_sifplacdo;
	public JCheckBox b_godina;
	public JCheckBox b_viseoj;
	/**
	 * Config value from Fun.GetCheck; a non-empty value preselects b_viseoj and is sent as par[15]
	 * while that box is checked.
	 */
	public String w_viseoj = "";

	public Vp07p03_6(String[] args) {

		super.setTitle(Fun.Convert("Rekapitulacija uplata po izvodima i vrsti pla}anja"));

		frame = this;
		// args must have at least seven elements, or the constructor throws and main only prints
		// the trace.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// A failure here is only printed, so construction continues, and each lookup below falls
		// back to its default.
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
		// Both date fields format with this pattern, so par[8] and par[9] carry dates in the same
		// pattern.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Closing disposes only this window; nothing here ends the JVM.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		});
		this.setSize(500, 270);

		Fun.center(this);
		// Pattern "###0" has no grouping, so 9999 shows as "9999", not "9,999", and getText gives
		// plain digits.
		DecimalFormat f_sifra = new DecimalFormat("###0");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_odizvoda = new JFormattedTextField(f_sifra);
		// Default statement range 1 to 9999; the code fields below use the same bounds.
		w_odizvoda.setValue(new Integer(1));
		w_doizvoda = new JFormattedTextField(f_sifra);
		w_doizvoda.setValue(new Integer(9999));
		w_sifplacod = new JFormattedTextField(f_sifra);
		w_sifplacod.setValue(new Integer(1));
		w_sifplacdo = new JFormattedTextField(f_sifra);
		w_sifplacdo.setValue(new Integer(9999));
		// Each combo receives its paired code field and the company value.
		Csifplacod = new Tvrplac_Combo(w_sifplacod, 15, p_poduzece);
		Csifplacdo = new Tvrplac_Combo(w_sifplacdo, 15, p_poduzece);
		b_godina = new JCheckBox();
		b_viseoj = new JCheckBox();
		// Start field gets 1 January of the current year, end field gets the current moment.
		PostaviDatume(w_datumod, w_datumdo);

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel w_odizvodaLabel = new JLabel(Fun.Convert("Od izvoda"));
		JLabel w_doizvodaLabel = new JLabel(Fun.Convert("Do izvoda"));
		JLabel w_sifplacodLabel = new JLabel(Fun.Convert("Od {ifre pla}anja"));
		JLabel w_sifplacdoLabel = new JLabel(Fun.Convert("Do {ifre pla}anja"));
		JLabel l_godina = new JLabel("Podaci samo iz godine prijave");
		JLabel l_viseoj = new JLabel("Listati po više OJ");

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_odizvodaLabel.setLabelFor(w_odizvoda);
		w_doizvodaLabel.setLabelFor(w_doizvoda);
		w_sifplacodLabel.setLabelFor(w_sifplacod);
		w_sifplacdoLabel.setLabelFor(w_sifplacdo);
		l_godina.setLabelFor(b_godina);
		l_viseoj.setLabelFor(b_viseoj);

		w_datumod.setToolTipText(Fun.Convert("Datum uplate od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum uplate do kojeg se lista "));
		w_odizvoda.setToolTipText(Fun.Convert("Broj izvoda od kojeg se lista "));
		w_doizvoda.setToolTipText(Fun.Convert("Broj izvoda do kojeg se lista "));
		w_sifplacod.setToolTipText(Fun.Convert("[ifra pla}anja od koje se lista "));
		w_sifplacdo.setToolTipText(Fun.Convert("[ifra pla}anja do koje se lista "));
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		// Reads the "NERIJESENEOJ" setting of "Vp07p03" for this company; the tooltip shows that
		// value in its text.
		w_viseoj = Fun.GetCheck(IniXml.getConnection(), p_poduzece, "Vp07p03",
				"NERIJESENEOJ", "");
		b_viseoj.setToolTipText("Listati po više OJ iz konfiguracije ("
				+ w_viseoj + ")");
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_odizvoda.setColumns(4);
		w_doizvoda.setColumns(4);
		w_sifplacod.setColumns(4);
		w_sifplacdo.setColumns(4);
		b_godina.setSelected(true);
		// An empty setting leaves the box unchecked, so by default par[15] is sent empty.
		if (w_viseoj.length() > 0) {
			b_viseoj.setSelected(true);
		} else
			b_viseoj.setSelected(false);

		// The spaces give the label an initial width before any message is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object c is reused for every cell, so this left inset and the
		// anchor and fill below apply to all cells until changed.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		// prvi red
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// drugi red

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odizvodaLabel, c);
		textControlsPane.add(w_odizvodaLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odizvoda, c);
		textControlsPane.add(w_odizvoda);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_doizvodaLabel, c);
		textControlsPane.add(w_doizvodaLabel);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_doizvoda, c);
		textControlsPane.add(w_doizvoda);

		// treci red

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacodLabel, c);
		textControlsPane.add(w_sifplacodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacod, c);
		textControlsPane.add(w_sifplacod);

		c.gridx = 2;
		c.gridy = 2;
		// The combo spans columns 2 and 3, beside its code field.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifplacod, c);
		textControlsPane.add(Csifplacod);

		// cetvrti red

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacdoLabel, c);
		textControlsPane.add(w_sifplacdoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacdo, c);
		textControlsPane.add(w_sifplacdo);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifplacdo, c);
		textControlsPane.add(Csifplacdo);

		// Peti red
		c.gridx = 0;
		c.gridy = 4;
		// The label spans columns 0 to 2 and the checkbox sits in column 4, leaving column 3 empty
		// in this row.
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(l_godina, c);
		textControlsPane.add(l_godina);

		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_godina, c);
		textControlsPane.add(b_godina);

		// Šesti red
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(l_viseoj, c);
		textControlsPane.add(l_viseoj);

		c.gridx = 4;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_viseoj, c);
		textControlsPane.add(b_viseoj);

		// Sedmi red
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		wstampa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Seventeen slots; indexes 0 to 15 are filled below and par[16] stays "".
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Slot 6 carries the fixed name "Vp07p03_6p" instead of a session value, which
				// moves the operator to slot 7.
				par[6] = "Vp07p03_6p";

				try {
					par[7] = p_operater;
					// The texts are sent as displayed, without parsing; for example, with the
					// defaults par[10] is "1" and par[11] is "9999".
					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();
					par[10] = w_odizvoda.getText();
					par[11] = w_doizvoda.getText();
					par[12] = w_sifplacod.getText();
					par[13] = w_sifplacdo.getText();

					// par[14] is "1" when data is limited to the login year and "0" otherwise.
					if (b_godina.isSelected())
						par[14] = "1";
					else
						par[14] = "0";

					if (b_viseoj.isSelected())
						par[15] = w_viseoj;
					else
						par[15] = "";
					// A BMException from the report is shown in an error dialog; any other
					// exception is only printed, and the message label is then left unchanged.
					Vp07p03_6p myprg = new Vp07p03_6p();
					myprg.main(par);

					poruka.setForeground(Color.red);
					// Reached only when the report call returns without throwing.
					poruka.setText(Fun.Convert("          "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Dispatching the stored closing event runs windowClosing, which disposes the
				// frame.
				frame.dispatchEvent(windowClosingEvent);
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				// With helpDirectory "/h" this gives "/h/Vp07p03_6.pdf"; with the key missing it
				// becomes "N/A/Vp07p03_6.pdf".
				String[] ppp = {
						helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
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

	/**
	 * No component in the shown code registers this frame as a listener, because each button has
	 * its own anonymous listener.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	// Postavlja raspon od 1. sijecnja tekuce godine do danas
	public void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo) {

		// Sets start to 1 January of the current year and end to now; only day and month are
		// changed, so the start keeps the current time of day.
		Date o_od = new Date();
		Date o_do = new Date();
		GregorianCalendar gc = new GregorianCalendar();
		try {

			gc.setTime(o_od);
			gc.set(GregorianCalendar.DATE, 1);
			gc.set(GregorianCalendar.MONTH, 0);
			// o_od is reused for the start date; new Date objects are passed to setValue so that
			// the two fields do not share the same instance.
			o_od.setTime(gc.getTimeInMillis());
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			// The closing event is created only after the constructor finishes and is assigned
			// before the window is shown, so the exit button has an event to send.
			Vp07p03_6 tf = new Vp07p03_6(args);
			tf.windowClosingEvent = new WindowEvent(tf,
					WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}
