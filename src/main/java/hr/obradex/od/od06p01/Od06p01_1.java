/*
 * Swing data-entry window that adds one row to table tnaknad for the company given in args[0], and
 * reports the outcome in the red/green status label poruka. The constructor reads seven positional
 * context values, loads settings through IniXml, opens the JDBC connection con and builds a grid
 * of formatted fields, each with a lookup combo beside it. Pressing OK runs ctrl_dok, which checks
 * the field formats and looks up codes in tprinepo and ttipvir_od. If those pass, ins_dok rejects
 * a duplicate code and inserts the row. Only after a successful insert is the parent's list
 * refreshed, and con stays open until the window closes.
 */
package hr.obradex.od.od06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tprinepo_Combo;
import hr.obradex.util.Ttipvir1_Combo;
import hr.obradex.util.Tvrprima_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but its own actionPerformed does nothing; each button gets an
 * anonymous listener in the constructor instead.
 */
public class Od06p01_1 extends MyJFrame implements ActionListener 
{

	/**
	 * Integer formatter with grouping turned off, assigned in the constructor.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf",
	 * so a helpDirectory of "/h" gives "/h/Od06p01_1.pdf".
	 */
	public String w_prghelp = "Od06p01_1"; // ime prg za help

	/**
	 * These settings are filled from IniXml.opcije in the constructor, and each falls back to
	 * "N/A" when its key is missing.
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
	 * Shared by ins_dok, ctrl_sifprine and ctrl_tipvir and closed in windowClosing; if opening
	 * fails it stays null, and those methods then end in their catch blocks and return false.
	 */
	public Connection con; 

	/**
	 * Defaults are overwritten from args[0..6]; w_poduzece is parsed with Integer.parseInt in
	 * every query, so it must hold digits.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * The OK listener calls parent.pomrefresh() after each successful insert, so a parent must be
	 * supplied whenever rows are to be added.
	 */
	Od06p01 parent = null;

	/**
	 * Status line for validation and database messages; ins_dok and the lookup checks switch its
	 * colour between red and dark green.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * Values are read back with getText() and parsed in ins_dok, so what is stored is the
	 * displayed text, not the formatter's value object.
	 */
	public JFormattedTextField w_sifnak;
	public JFormattedTextField w_naznak;
	public JFormattedTextField w_maxiznos;
	JFormattedTextField w_sifvrpri;
	public JCheckBox w_ulpros;
	public JCheckBox w_ulpor;
	public JFormattedTextField w_sifprine;
	public JFormattedTextField w_nacinisp;
	JFormattedTextField w_tipvir;

	/**
	 * Each combo is constructed around the text field it accompanies.
	 */
	public Tvrprima_Combo Cvrprima;
	Tprinepo_Combo Cprinepo;
	Tnacisp_Combo Cnacisp;
	Ttipvir1_Combo Ctipvir;

	/**
	 * args must hold at least seven elements, or an ArrayIndexOutOfBoundsException occurs before
	 * any UI is built; ParseException can come from the MaskFormatter pattern.
	 */
	public Od06p01_1(String[] args, Od06p01 prnt) throws ParseException
	{

		super.setTitle("Unos naknada");

		parent = prnt;		

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// A failed settings load is only printed; the constructor continues, and the option reads
		// below then return their "N/A" defaults.
		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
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
		
		// otvaranje baze
		try
		{
			String	databaseDriverName = dbDriver;
			// Loading and instantiating the driver class registers it with DriverManager before
			// getConnection is called; any failure here leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Releases the connection when the user closes the window; an exception, including one
		// from a null con, is printed and otherwise ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				try
				{
					con.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					
				}

			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Pravi  formatter za polja za upis podataka

		DecimalFormat f_iznos = new java.text.DecimalFormat("###,###,##0.00");
		// "##0" and "#0" shape the display of integer codes but do not cap their digit count;
		// ctrl_dok enforces the length limits.
		DecimalFormat f_sifra = new java.text.DecimalFormat("##0");
		// Thirty '*' positions accept any character, so the name is limited to 30 characters.
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_sifra2 = new java.text.DecimalFormat("#0");

		// Create fields ...

		w_sifnak = new JFormattedTextField(f_sifra);
		w_naznak = new JFormattedTextField(f_naziv);
		w_maxiznos = new JFormattedTextField(f_iznos);
		w_sifvrpri = new JFormattedTextField(f_sifra);
		w_ulpros = new JCheckBox();
		w_ulpor = new JCheckBox();
		w_sifprine = new JFormattedTextField(f_sifra2);
		w_nacinisp = new JFormattedTextField(f_sifra2);
		w_tipvir = new JFormattedTextField(f_sifra2);

		// Initialize values ...

		w_sifnak.setValue(new Integer(0));
		w_naznak.setValue(new String(""));
		w_maxiznos.setValue(new Double(0));
		w_sifvrpri.setValue(new Integer(0));
		w_ulpros.setSelected(false);
		w_ulpor.setSelected(false);
		w_sifprine.setValue(new Integer(0));
		w_nacinisp.setValue(new Integer(0));
		w_tipvir.setValue(new Integer(0));

		Cvrprima = new Tvrprima_Combo(w_sifvrpri, 35);
		Cprinepo = new Tprinepo_Combo(w_sifprine, 50);
		Cnacisp = new Tnacisp_Combo(w_nacinisp, 50);
		// Ctipvir also receives the company code, matching ctrl_tipvir, which checks the transfer
		// type per company.
		Ctipvir = new Ttipvir1_Combo(w_tipvir, 40, w_poduzece);

		// Create labels for fields ...

		JLabel l_sifnak = new JLabel(Fun.Convert("[ifra naknade : "));
		JLabel l_naznak = new JLabel(Fun.Convert("Naziv naknade : "));
		JLabel l_maxiznos = new JLabel(Fun.Convert("Maksimalan iznos : "));
		JLabel l_ulpros = new JLabel(Fun.Convert("Ulazi u prosijek : "));
		JLabel l_ulpor = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu : "));
		JLabel l_sifvrpri = new JLabel(Fun.Convert("Šifra primitka ili naknade"));
		JLabel l_sifprine = new JLabel(Fun.Convert("Šifra naknade za JOPPD"));
		JLabel l_nacinisp = new JLabel(Fun.Convert("Način isplate"));
		JLabel l_tipvir = new JLabel(Fun.Convert("Tip virmana"));

		// Associate labels with fields

		l_sifnak.setLabelFor(w_sifnak);
		l_naznak.setLabelFor(w_naznak);
		l_maxiznos.setLabelFor(w_maxiznos);
		l_ulpros.setLabelFor(w_ulpros);
		l_ulpor.setLabelFor(w_ulpor);
		l_sifvrpri.setLabelFor(w_sifvrpri);
		l_sifprine.setLabelFor(w_sifprine);
		l_nacinisp.setLabelFor(w_nacinisp);
		l_tipvir.setLabelFor(w_tipvir);

		w_sifnak.setToolTipText(Fun.Convert("[ifra naknade  "));
		w_naznak.setToolTipText(Fun.Convert("Naziv naknade  "));
		w_maxiznos.setToolTipText(Fun.Convert("Maksimalan iznos  "));
		w_sifvrpri.setToolTipText(Fun.Convert("Šifra primitka ili naknad "));
		w_ulpros.setToolTipText(Fun.Convert("Ulazi u prosijek  1 - DA ili 2 - NE   "));
		w_ulpor.setToolTipText(Fun.Convert("Ulazi u poreznu osnovicu 1 - DA ili 2 - NE  "));
		w_sifprine.setToolTipText(Fun.Convert("Šifra naknade za JOPPD"));
		w_nacinisp.setToolTipText(Fun.Convert("Način isplate"));
		w_tipvir.setToolTipText(Fun.Convert("Tip virmana"));

		// Preferred widths in character columns; they size the fields but do not limit input.
		w_sifnak.setColumns(2);
		w_naznak.setColumns(20);
		w_maxiznos.setColumns(7);
		w_sifvrpri.setColumns(3);
		w_sifprine.setColumns(2);
		w_nacinisp.setColumns(2);
		w_tipvir.setColumns(2);

		// Poruka 
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// First set up the panel
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// labele

		// label default layout
		c.anchor = GridBagConstraints.WEST;
		c.insets.bottom = 10;
		c.fill = GridBagConstraints.NONE;
		// radi ravnanja na vrh, ako je veca vrijednost
		// vertikalno popunjava cjelu visinu
		c.weightx = 0;
		c.weighty = 0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifnak, c);
		textControlsPane.add(l_sifnak);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naznak, c);
		textControlsPane.add(l_naznak);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_maxiznos, c);
		textControlsPane.add(l_maxiznos);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ulpros, c);
		textControlsPane.add(l_ulpros);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ulpor, c);
		textControlsPane.add(l_ulpor);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprine, c);
		textControlsPane.add(l_sifprine);
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nacinisp, c);
		textControlsPane.add(l_nacinisp);
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_tipvir, c);
		textControlsPane.add(l_tipvir);

		// polja u koja se unosi

		//	textField default layout
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifnak, c);
		textControlsPane.add(w_sifnak);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naznak, c);
		textControlsPane.add(w_naznak);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_maxiznos, c);
		textControlsPane.add(w_maxiznos);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ulpros, c);
		textControlsPane.add(w_ulpros);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ulpor, c);
		textControlsPane.add(w_ulpor);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprine, c);
		textControlsPane.add(w_sifprine);
		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cprinepo, c);
		textControlsPane.add(Cprinepo);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nacinisp, c);
		textControlsPane.add(w_nacinisp);
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cnacisp, c);
		textControlsPane.add(Cnacisp);
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tipvir, c);
		textControlsPane.add(w_tipvir);
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Ctipvir, c);
		textControlsPane.add(Ctipvir);

		//  poruka
		c.gridwidth = GridBagConstraints.REMAINDER; // zadnja u redu
		// GridBagLayout gives empty rows no height, so row 14 places the message directly below
		// row 7, spanning all columns.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// add a break border and an empty border margin...

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

		// Set up the leftPane
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// keypanel
		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Mnemonics let Alt+O, Alt+C and Alt+H trigger the three buttons.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// The old message is cleared first; the insert runs only if validation passes, and
				// the parent refreshes only if the insert succeeds.
				poruka.setText(" ");
				if (ctrl_dok())
				{
					if (ins_dok())
						parent.pomrefresh();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				String[] ppp = new String[1];
				// The PDF path is handed to Fun.run; any exception it throws is printed and the
				// window stays usable.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try
				{
				     Fun.run(ppp);
				}
				catch (Exception e)
				{
					 e.printStackTrace();
				}
			}
		});

		p.add(wok);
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

		// Fixed 1000x550 size, then centred by Fun.center.
		setSize(1000, 550);

		Fun.center(this);

	}

	/**
	 * Present only to satisfy the ActionListener interface; no component registers this frame as a
	 * listener.
	 */
	public void actionPerformed(ActionEvent e)
	{

	}

	/**
	 * Restores the same values as the constructor and moves focus back to the code field; it
	 * always returns true, and callers ignore the result.
	 */
	private boolean clear_data()
	{

		w_sifnak.setValue(new Integer(0));
		w_naznak.setValue(new String(""));
		w_maxiznos.setValue(new Double(0));
		w_sifvrpri.setValue(new Integer(0));
		w_ulpros.setSelected(false);
		w_ulpor.setSelected(false);
		w_sifprine.setValue(new Integer(0));
		w_nacinisp.setValue(new Integer(0));
		w_tipvir.setValue(new Integer(0));
		
		w_sifnak.requestFocus();

		return true;

	}

	/**
	 * Checks run in a fixed order, and the first failure focuses the offending field, sets a
	 * message and returns false. The order is: code present, code not "0", code at most 3
	 * characters, JOPPD code at most 2 characters, JOPPD code found in tprinepo, transfer type
	 * found for the company, payment method at most 6. For example, a code of "1234" fails at the
	 * third check.
	 */
	private boolean ctrl_dok()
	{

		if (w_sifnak.getText().trim().length() == 0)
		{
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}

		if ((w_sifnak.getText().trim().compareTo("0")) == 0)
		{
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}


		if ((w_sifnak.getText().trim().length()) > 3)
		{
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
			return false;
		}
		
		if ((w_sifprine.getText().trim().length()) > 2)
		{
			w_sifprine.requestFocus();
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
			return false;
		}
		
		if (ctrl_sifprine() == false)
		{
			return false;
		}
		
		if (ctrl_tipvir() == false)
		{
			return false;
		}

		// With a payment method of 6 the check passes; with 7 it is rejected.
		int inacisp = Fun.Str2Int(w_nacinisp.getText());

		if (inacisp > 6)
		{
			w_nacinisp.requestFocus();
			poruka.setText(Fun.Convert("Šifra načina plaćanja ne može biti > od 6"));
			return false;
		}
	
		return true;

	}

	/**
	 * Returns true only after a new row is written, and the OK listener uses that result to decide
	 * whether to refresh the parent.
	 */
	private boolean ins_dok()
	{

		PreparedStatement stmt;

		try
		{

			// The insert is positional: tnaknad must have exactly ten columns in the order bound
			// below.
			stmt = con
					.prepareStatement("insert into tnaknad values (?,?,?,?,?,?,?,?,?,?)");

			String sql = " select * from tnaknad where  poduzece =  ?"
					+ " and  sifnak = ?";

			// Duplicate check on the pair (company, code); an existing row stops the insert with a
			// red message.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			// An empty or non-numeric code throws NumberFormatException here; the catch below
			// shows it as "Podaci nisu dodani" followed by the exception message.
			stmt_read.setInt(2, Integer.parseInt(w_sifnak.getText()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Naknada ve} postoji !!"));
				stmt_read.close();
				return false;
			}

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifnak.getText()));
			stmt.setString(3, w_naznak.getText());
			// The amount is stored from its displayed text, parsed by MyDouble.
			stmt.setDouble(4,MyDouble.parseDouble(w_maxiznos.getText()));
			// Checkboxes are stored as 1 when ticked and 2 when not, matching the tooltips' "1 -
			// DA ili 2 - NE".
			stmt.setInt(5, (w_ulpros.isSelected() ? 1 : 2));
			stmt.setInt(6, (w_ulpor.isSelected() ? 1 : 2));
			stmt.setInt(7, Integer.parseInt(w_sifvrpri.getText()));
			stmt.setInt(8, Integer.parseInt(w_sifprine.getText()));
			stmt.setInt(9, Integer.parseInt(w_nacinisp.getText()));
			stmt.setInt(10, Integer.parseInt(w_tipvir.getText()));

			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();

			// The form is reset only after a successful insert, so a failed attempt leaves the
			// user's input in place for correction.
			clear_data();

			return true;

		}

		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
			return false;
		}

	}

	/**
	 * Accepts the JOPPD code if tprinepo has at least one row with it, without regard to company.
	 * An exception, such as a blank field failing to parse, returns false without a message.
	 */
	private boolean ctrl_sifprine()
	{

	
		String sql = "";

		try
		{

			sql = "select * from tprinepo where  sifprine = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifprine.getText()));
			ResultSet rs = stmt_read.executeQuery();

			// Only the existence of a row matters; its columns are not read.
			if (rs.next())
			{

				stmt_read.close();
				return true;
			}
		
			w_sifprine.requestFocusInWindow();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta naknade ne postoji !! "));
			stmt_read.close();
			return false;

		}

		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Accepts the transfer type if ttipvir_od has a row with that type for the current company. As
	 * with ctrl_sifprine, an exception returns false without setting a message.
	 */
	private boolean ctrl_tipvir()
	{

		
		String sql = "";

		try
		{

			sql = "select * from ttipvir_od where  tipvir = ?"
					+ " and poduzece =  ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_tipvir.getText()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{

				stmt_read.close();
				return true;
			}
		
			w_tipvir.requestFocusInWindow();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Tip virmana ne postoji !! "));
			stmt_read.close();
			return false;

		}

		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}
	
	
	/**
	 * This is not a JVM entry point, because it takes a second parameter; callers pass the seven
	 * context arguments and the owning list window. Constructor failures are printed rather than
	 * propagated.
	 */
	public static void main(String[] args, Od06p01 prnt)
	{

		// neovisno o testiranju programa uvijek postaviti exception handler
		try
		{

			JFrame frame = new Od06p01_1(args, prnt);
			frame.setVisible(true);

		}
		catch (Exception e)
		{

			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
