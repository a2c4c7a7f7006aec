/*
 * Shows a small window that copies a posting scheme from the previous year into the current year
 * under a fixed target code and name. The constructor takes company, year, target code and name
 * from its argument array, attempts a JDBC connection from settings loaded through IniXml, and
 * builds the form. Pressing OK runs ctrl_plac, which validates the fields and queries tshema_gk.
 * Only if that passes does it run upd_tshema, a single INSERT ... SELECT, and then ask the parent
 * window to refresh. Both methods share the connection in con, which is closed when the window
 * closes.
 */
package hr.obradex.gk.gk25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGk9_Combo;
import hr.obradex.util.TshemaGk_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// KOPIRANJE SHEME

public class Gk25p01_7 extends MyJFrame implements ActionListener

{
	/**
	 * Integer format with grouping turned off, shared by the two code fields, so a value such as
	 * 1200 is shown without separators.
	 */
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Gk25p01_7";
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
	 * Opened once in the constructor and used by ctrl_plac and upd_tshema. It stays null if
	 * loading the driver or connecting fails, and the queries below then throw inside their own
	 * catch blocks.
	 */
	public Connection con;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * Target scheme code, filled from args[7] and read-only. It is bound as the new scheme code in
	 * the insert and in the duplicate check.
	 */
	public JFormattedTextField w_sifplac;
	/**
	 * Source scheme code in the previous year, the one code the user types.
	 */
	public JFormattedTextField w_sifras1;
	/**
	 * Name of the new scheme, prefilled from args[8]. It replaces nazivs on every copied row.
	 */
	public JFormattedTextField w_nazplac;
	/**
	 * Set only in the constructor to w_godina minus one, so a w_godina of 10 gives 9. The source
	 * check and the copy both read their rows from this year.
	 */
	int s_godina = 0; // proslogodisnji 

	public TshemaGk_Combo Cshema;

	Gk25p01_7 f1;
	Gk25p01_1 parent;

	JButton wok = null;

	/**
	 * args must hold at least nine entries: company, level, store, shop, year, status, operator,
	 * target code and name. args[4] and args[7] must parse as integers, or the constructor throws
	 * before the window is built.
	 */
	public Gk25p01_7(String[] args, Gk25p01_1 prnt)
	{
		super.setTitle("Kopiranje iz sheme prošle godine");
		f1 = this;
		parent = prnt;
		f1.setSize(650, 240);
		Fun.center(f1);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		s_godina = Integer.parseInt(w_godina) - 1; // za jednu manji
		String godinaminus1 = s_godina+"";

		try
		{
			// A failure to load settings is only printed, and the reads below still run with "N/A"
			// passed as each default.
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

		try
		{
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection.
			// Any failure leaves con null, but the window still opens.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		f1.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					// Any exception on close is ignored, including the one raised when con is
					// null.
					con.close();
				}
				catch (Exception e1)
				{
				}
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_sifplac = new JFormattedTextField(cijeli_brojevi);
		w_sifras1 = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();
		// w_sifplac and w_nazplac are set again from args[7] and args[8] further down, while
		// w_sifras1 keeps 0 until it is edited.
		w_sifplac.setValue(new Integer(0));
		w_sifras1.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));
		
		// This local combo, not the Cshema field, is the one placed on the form. It is built from
		// the source field, the company and the previous year as text.
		TshemaGk9_Combo Cshema = new TshemaGk9_Combo(w_sifras1, 25, w_poduzece,godinaminus1);
		
		

		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra sheme : "));
		JLabel l_sifras1 = new JLabel(Fun.Convert("Kopirati iz : "));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv  : "));

		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);

		w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knjiženja"));
		w_sifras1.setToolTipText(Fun.Convert("[ifra sheme iz koje ću pokupiti podatke"));
		w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knjiženja"));
		
		w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));
		w_nazplac.setValue(new String(args[8]));

		// The target code comes from the caller and cannot be typed over. The focus listener below
		// passes focus straight on to the source field.
		w_sifplac.setEditable(false);
		
		w_sifplac.setColumns(5);
		w_sifras1.setColumns(5);
		w_nazplac.setColumns(40);
		
		w_sifplac.addFocusListener(new FocusAdapter() {
		    public void focusGained(FocusEvent e) {
		        w_sifras1.requestFocus();
		    }
		}) ;		


		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Labels go in column 0 anchored east and their fields in column 1 anchored west, one row
		// each for target code, name and source code, with the combo placed under the source
		// field.
		c.anchor = GridBagConstraints.EAST;
		c.insets.top = 5;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(l_nazplac, c);
		textControlsPane.add(l_nazplac);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(l_sifras1, c);
		textControlsPane.add(l_sifras1);
	

		c.anchor = GridBagConstraints.WEST;
		
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_nazplac, c);
		textControlsPane.add(w_nazplac);
		
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_sifras1, c);
		textControlsPane.add(w_sifras1);
		
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(Cshema, c);
		textControlsPane.add(Cshema);

		

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;

		
		c.gridx = 0;
		// The rows between 3 and 14 are empty, and GridBagLayout gives empty rows no height, so
		// the message sits just below the combo across the full width.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);



		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Kreiranje centralnog panela
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		
		wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// The handler first clears the previous message. Only when every check in ctrl_plac passes
		// does it insert, refresh the parent and disable itself, so this window cannot submit the
		// same copy a second time.
		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				poruka.setText(" ");

				if (ctrl_plac())
				{
					upd_tshema();

					parent.refresh();

					poruka.setForeground((Color.green).darker());
					poruka.setText(Fun.Convert("Shema dodana !! "));
					wok.setEnabled(false);
				}
			}
		});
		// Clear resets only the target code to 0 and the name. The source code, the message and a
		// disabled OK button stay as they are.
		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clear_data();
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent event)
			{
				String[] ppp = new String[1];
				// The help file is named after w_prghelp, so with the field's initial value this
				// points to Gk25p01_7.pdf inside helpDirectory.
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

		Fun.center(this);
	}

	private String parse_integer(String godina_text)
	{
		
		return (null);
	}

	/**
	 * The frame is not registered with any button here, because each button uses its own anonymous
	 * handler.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

	private boolean clear_data()
	{
		w_sifplac.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));
		return (true);
	}

	/**
	 * Checks run in order: name present, source code present, source code at least 1, target code
	 * not already in w_godina, source scheme found in s_godina. The first failing check focuses
	 * its field, shows a message and returns false.
	 */
	private boolean ctrl_plac()
	{
		// These first three checks leave the message colour unchanged. Only the two database
		// checks below set it to red explicitly.
		if (w_nazplac.getText().trim().length() == 0)
		{
			w_nazplac.requestFocus();
			poruka.setText(Fun
					.Convert("Unon naziva sheme je obavezan !!"));
			return (false);
		}
		
		if (w_sifras1.getText().trim().length() == 0)
		{
			w_sifras1.requestFocus();
			poruka.setText(Fun
					.Convert("Unon sheme iz koje kopiramo je obavezan !!"));
			return (false);
		}
		
		// Codes of 0 or below are refused, which also catches the 0 the field starts with.
		if (Integer.parseInt(w_sifras1.getText().trim()) < 1)
		{
			w_sifras1.requestFocus();
			poruka.setText(Fun.Convert("Šifra sheme mora biti veća od 0 !!"));
			return (false);
		}

		try
		{
//			 ne smije vec postojati
			String sql = "select nazivs from tshema_gk  where "
					+ "        poduzece =  ? "
					+ "  AND   godina   =  ? "
					+ "  and   ozkni = 9  "
					+ "  AND   sifras   =  ? "
					+ "  AND   redbr    =  1 ";

			// Matching only redbr 1 treats a scheme as existing when its first row exists. When it
			// is found, the stored name is loaded into w_nazplac so the user sees which scheme
			// already holds the target code.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			// This lookup uses w_godina, the year the copy is written into, together with the fixed
			// target code from w_sifplac.
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifplac.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_nazplac.requestFocus();
				w_nazplac.setValue(rs.getString("nazivs"));
				poruka
						.setForeground(Color.red);
				poruka.setText(Fun.Convert("Shema već postoji nije moguće dodavanje !! "));

				rs.close();
				stmt_read.close();
				return (false); // znaci da je pronadjen
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			// A query failure is only printed and the method moves on, so it does not by itself
			// stop the copy.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		
		try
		{
//			 sla mora vec postojati
			String sql = "select nazivs from tshema_gk  where "
					+ "        poduzece =  ? "
					+ "  AND   godina   =  ? "
					+ "  and   ozkni = 9 "
					+ "  AND   sifras   =  ? "
					+ "  AND   redbr    =  1 ";

			// Returning false from this lookup means the previous year has no scheme under the
			// typed source code, so there is nothing to copy.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, s_godina);
			stmt_read.setInt(3, Integer.parseInt(w_sifras1.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				w_sifras1.requestFocus();
				poruka
						.setForeground(Color.red);
				poruka.setText(Fun.Convert("Shema ne postoji - nemam šta dodati !! "));

				rs.close();
				stmt_read.close();
				return (false); // znaci da nije pronadjen
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		
		return (true);

	}



	/**
	 * Copies every row of the source scheme (ozkni 9, any redbr) of s_godina into w_godina in one
	 * INSERT ... SELECT, keeping poduzece and all per-row columns but replacing the scheme code and
	 * name with the two bound values. Returns false and prints the error if the statement fails;
	 * nothing is inserted row by row, so there is no partial loop to undo here.
	 */
	private boolean upd_tshema()
	{
		try
		{
			// sifra i naziv sheme se prenose kao parametri
			String sql = "Insert into  tshema_gk   select poduzece , godina + 1 ,"
				+ " ? , " 
				+ " ? ," 
				+ " redbr    ," 	
				+ " konto    ,"
				+ " dali_rj  ,"
				+ " oznaka   ,"
				+ " formula  , "
				+ " ozkni    , rj , sifizvor , dali_izvor , postotak "
			+ " from tshema_gk where   "
			+ "        poduzece =  ? "
			+ "  AND   godina   =  ? "
			+ "  and   ozkni = 9 "
			+ "  AND   sifras   =  ? ";

			// The insert has no column list, so the selected expressions must follow the table's
			// column order exactly. redbr, konto and the remaining columns are copied unchanged
			// from each source row.
			PreparedStatement stmt = con.prepareStatement(sql);
			// Parameters 1 and 2 fill the new code and name in the select list, and parameters 3
			// to 5 filter the source rows by company, year and code.
			stmt.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
			// The name is trimmed, matching the empty-name check in ctrl_plac.
			stmt.setString(2, w_nazplac.getText().trim());
			stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
			// The source rows are read for s_godina and written with godina + 1, so the new rows
			// land in w_godina.
			stmt.setInt(4, s_godina);
			stmt.setInt(5, Integer.parseInt(w_sifras1.getText().trim()));
			// The affected-row count is not read, so a true result only means no exception was
			// thrown.
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle)
		{

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	

	/**
	 * Because of the second parameter this is not the JVM entry point. Callers invoke it directly
	 * to build the window with its parent and show it.
	 */
	public static void main(String[] args, Gk25p01_1 prnt)
	{
		Gk25p01_7 tf = new Gk25p01_7(args, prnt);
		tf.setVisible(true);
	}
}
