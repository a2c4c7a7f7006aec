/*
 * Shows a confirmation window that, once confirmed, deletes rows from the tlog table for one
 * company and year, plus an optional extra SQL condition passed in by the caller. The constructor
 * reads seven positional arguments, loads settings through IniXml and shows a random number in a
 * read-only text area. The Ok button compares what the user typed with that number and only then
 * calls sredi_inv. sredi_inv switches off auto-commit, runs the delete in sredi_01, then commits
 * or rolls back. The static main builds a throwaway instance whose main_1 creates and shows the
 * real frame.
 */
package hr.obradex.pos.po30p14;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.sql.PreparedStatement;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Po30p14_3 extends MyJFrame implements ActionListener {

	// variable for help
	public String w_prghelp = "Po30p14_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	// baza
	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	public Connection con;
	public String naziv_cjenika = " ";
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;

	// ulazni parametri
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;
	protected JLabel poruka1;
	
	public String werrmsg = "";
	public JFormattedTextField w_potvrda;
	/**
	 * Appended verbatim after the year condition of the tlog delete, so it must be empty or start
	 * with its own leading space and connector such as " and ..."; when empty, every tlog row of
	 * that company and year is deleted.
	 */
	public String filter = "";
	

	JTextArea w_komentar;
	/**
	 * Confirmation code in the range 0 to 9999, since Math.random() is below 1; for example
	 * 0.48213 times 10000 truncates to 4821.
	 */
	int w_rnd_broj = 0;
	/**
	 * Requires at least seven elements in args, because index 6 is read; a shorter array throws
	 * ArrayIndexOutOfBoundsException before any component is built.
	 */
	public Po30p14_3(String[] args, String s_where) throws ParseException {
		super.setTitle("Brisanje logova !!");
		// inicijalizacija
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		filter = s_where;

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// If loading the settings fails, the error is only printed, and each lookup falls back to
		// "N/A"; here dateFormat also becomes "N/A", whereas main_1 falls back to dd/MM/yyyy.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "N/A");
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// Ten unrestricted character positions; unfilled positions hold the formatter's
		// placeholder, which is why the Ok handler trims the text before parsing.
		MaskFormatter f_potvrda = new MaskFormatter("**********");
		w_potvrda = new JFormattedTextField(f_potvrda);

		w_potvrda.setValue(new String(""));

		final JLabel l_potvrda = new JLabel(
				Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
		w_potvrda.setToolTipText(Fun
				.Convert("Upiši gornju lozinku za potvrdu"));
		w_potvrda.setColumns(8);
		// slucajna lozinka koju korisnik mora prepisati za potvrdu
		w_rnd_broj = (int) (Math.random() * 10000);
		w_komentar = new JTextArea(6, 50);
		w_komentar.setLineWrap(true);
		String tekst = "OVO JE AGRESIVNA OPERACIJA !!!\n";
		tekst += "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";

		tekst += "\n";
		// The code shown here is the one the user must retype, so it is the only value that lets
		// the delete run.
		tekst += "LOZINKA =" + w_rnd_broj + " \n";
		tekst += "\n";

		w_komentar.setText(tekst);
		final JScrollPane komentar_pane = new JScrollPane(w_komentar);
		w_komentar.setEditable(false);

		// poruka1
		this.poruka1 = new JLabel("  ");
		this.poruka1.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka1.setForeground(Color.red);
		// poruka
		this.poruka = new JLabel("                                    ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Focus that lands on the read-only text area is passed straight to the entry field, so
		// typing always goes into the confirmation code.
		w_komentar.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				w_potvrda.requestFocus();
			}
		});

		// 1.Create the panels.

		final JPanel textControlsPane = new JPanel();
		final GridBagLayout gridbag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Rows are 0 for the warning, 1 for label and field, 3 for poruka1 and 5 for poruka; rows
		// 2 and 4 hold nothing and so take no height.
		c.insets.top = 10;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_potvrda, c);
		textControlsPane.add(l_potvrda);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_potvrda, c);
		textControlsPane.add(w_potvrda);
		// poruka1
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(this.poruka1, c);
		textControlsPane.add(this.poruka1);

		// poruka
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(this.poruka, c);
		textControlsPane.add(this.poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// 2. Create the panels.
		final JPanel leftPane = new JPanel();
		final BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// button
		final JPanel p = new JPanel();
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		final JButton wstampa1 = new JButton(Fun.Convert("Ok"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_O);

		wstampa1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Po30p14_3";
				try {
					par[6] = p_operater;

					int pom = 0;
					try {
						// For example, a typed "4821" padded to "4821      " trims to "4821" and
						// parses to 4821; text that is not a number leaves pom at 0, which matches
						// only when the generated code is 0.
						pom = Integer.parseInt(w_potvrda.getText().trim());
					} catch (Exception e1) {

					}

					// A mismatch only shows an error and returns focus to the field, so the user
					// can retry any number of times without touching the database.
					if (pom != w_rnd_broj) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
						w_potvrda.requestFocus();
					} else if (sredi_inv()) {
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun
								.Convert("BRISANJE LOGOVA UREDNO ZAVRŠEN !! "));
						// After a successful delete, Ok is disabled, so the same window cannot run
						// the deletion a second time.
						wstampa1.setEnabled(false);
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Opens a PDF named after w_prghelp in helpDirectory; if the setting was missing,
				// the path becomes "N/A/Po30p14_3.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wstampa1);
		p.add(whelp);
		final BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// 3.3 Put everything together.
		final JPanel contentPane = new JPanel();
		final BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		this.setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {

	}

	// brisanje logova unutar transakcije
	private boolean sredi_inv() {
		boolean ok = false;

		try {

			// Auto-commit is switched off so that the delete in sredi_01 waits for the explicit
			// commit or rollback below.
			this.con = IniXml.getConnection();
			con.setAutoCommit(false);
			// sredi_01 reports failure by returning false rather than throwing, so this is turned
			// into an exception to reach the rollback path and the error dialog.
			if (!sredi_01()) {
				throw new Exception(" Greska kod brisanja !!");
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" Reset završen ! "));
			// sredi_01 reassigns this.con, so this commit, and the rollback below, act on whatever
			// connection that call left in the field.
			con.commit();
			ok = true;
		} catch (Exception sqle) {
			try {
				// Any exception from the rollback itself is swallowed, so the error dialog is
				// skipped when the rollback fails.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");

				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e) {

			}
		}
		try {
			// Runs on both the success and the failure path, so the connection is always returned
			// to auto-commit mode.
			con.setAutoCommit(true);
		} catch (Exception e) {

		}

		return ok;
	}

	// brisanje zapisa iz tlog
	private boolean sredi_01() {

		try {

			this.con = IniXml.getConnection();
			// Parameter 1 is the trimmed company and parameter 2 the year as given; the filter
			// text follows the year placeholder directly.
			PreparedStatement stmt = this.con
					.prepareStatement("delete from   tlog "
							+ " where poduzece    = ?"
							+ " and   godina     = ?"
							+ filter);
			stmt.setString(1, p_poduzece.trim());
			stmt.setString(2, p_godina);
			System.out.println(stmt.toString());
			stmt.executeUpdate();

			// On success this message is replaced at once, first by sredi_inv's text and then by
			// the Ok handler's completion text, so only the last one stays visible.
			this.poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");

			return true;
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Any SQL or connection error ends here after printing, and the caller treats false as a
		// reason to roll back.
		return false;
	}

	// glavni main
	public void main_1(String[] args, String s_where) {
		try {

			// inicijalizacija

			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			this.con = IniXml.getConnection();

			// A second frame is built from the same arguments; only this one is sized to 600 by
			// 350, centred and shown.
			frame = new Po30p14_3(args, s_where);

			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
				}
			});

			frame.setSize(600, 350);
			Fun.center(frame);
			frame.setVisible(true);

		} catch (Exception ep) {
			ep.printStackTrace();
		}

	}

	/**
	 * The two-parameter signature means the JVM cannot start the program from here, so it is
	 * called by other code. It catches and prints every exception, including a ParseException from
	 * the constructor.
	 */
	public static void main(String[] args, String s_where) {
		try {
			Po30p14_3 m;
			m = new Po30p14_3(args, s_where);
			m.main_1(args, s_where);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

}
