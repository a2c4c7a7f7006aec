/*
 * Shows one membership row from table f_tclan in a read-only form and deletes it when OK is
 * pressed. The constructor copies the company, partner, device/service and status keys from args,
 * reads the matching row into disabled fields, then builds the buttons and a named-constraint
 * layout. The OK handler first calls ctrl_flds, which checks that the displayed partner and device
 * codes exist. It then calls ins_data inside a manual transaction on the shared connection,
 * committing on success and rolling back on failure. Every window close, whether from the exit
 * button or the window frame, calls the parent's pomrefresh so the calling screen can reload.
 */
package hr.obradex.ft.ft02p01;

import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The row keys held in the p_ fields stay fixed for the life of the frame; the delete uses them,
 * not the values shown in the input fields.
 */
public class Ft02p01_3 extends MyJFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help PDF; the help button joins it as helpDirectory/Ft02p01_3.pdf.
	 */
	public String w_prghelp = "Ft02p01_3";
	public String helpDirectory = "";

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Pattern used by both date fields to display and parse dates; it is read from configuration,
	 * with dd/MM/yyyy as the default.
	 */
	String dateFormat = "";

	/**
	 * The constructor overwrites each of these with a string from args. They are bound with
	 * setString, so the database converts them to the column types.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifpart = "0";
	public String p_sifsp = "0";
	/**
	 * p_stat is the status part of the row key used by the read and the delete, separate from
	 * p_status.
	 */
	public String p_stat = "0";
	/**
	 * Message line at the bottom; it starts dark green and is switched to red for errors.
	 */
	JLabel poruka;
	Ft02p01 parent;
	Ft02p01_3 frame;
	String werrmsg = "";
	JFormattedTextField w_sifpart;
	JFormattedTextField w_sifsp;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_opis;
	JFormattedTextField w_status;
	public Tpartner_Combo Csifpart;

	public F_Tsprave_Combo Csifsp;

	public String ddd, dday, dmonth, dyear, novi_datum;

	/**
	 * args[0] to args[9] map in order onto p_poduzece through p_stat, so args must hold at least
	 * ten entries or an ArrayIndexOutOfBoundsException is thrown here.
	 */
	public Ft02p01_3(String[] args, Ft02p01 prnt) {

		super.setTitle("Brisanje članarina");

		frame = this;
		parent = prnt;
		// uzmi parametre programa
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifpart = args[7];
		p_sifsp = args[8];
		p_stat = args[9];
		// konfiguracija
		try {
			// A configuration failure is only printed, and the constructor carries on with
			// whatever the option reads below return.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// This one connection is used by the read below, by both lookups in ctrl_flds and by the
		// delete in ins_data; the OK handler toggles its auto-commit.
		con = IniXml.getConnection();

		// The parent refresh runs on every close, even when nothing was deleted; any exception
		// from it is ignored so the window can still close.
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});

		setSize(600, 300);
		Fun.center(this);

		MaskFormatter f_opis = null;

		// The pattern #####0 shows whole numbers without grouping separators, so the field text
		// can be bound directly as a code in ctrl_flds.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifsp = new DecimalFormat("#####0");
		DecimalFormat f_status = new DecimalFormat("#####0");

		try {
			// A mask made only of asterisks accepts any character in each position and limits the
			// description to the mask length; if it fails to build, f_opis stays null.
			f_opis = new MaskFormatter("************************************************************");

		} catch (ParseException e1) {
		}

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifpart = new JLabel("Korisnik");
		l_sifpart.setLabelFor(w_sifpart);
		w_sifpart.setToolTipText("Šifra korisnika");
		w_sifpart.setColumns(6);

		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		w_sifsp = new JFormattedTextField(f_sifsp);
		w_sifsp.setValue(new Integer(0));
		w_sifsp.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifsp = new JLabel("Sprava-usluga");
		l_sifsp.setLabelFor(w_sifsp);
		w_sifsp.setToolTipText("Usluga ili sprava za koju se koristi članarina");
		w_sifsp.setColumns(6);

		Csifsp = new F_Tsprave_Combo(w_sifsp, 15, Integer.parseInt(p_poduzece));

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new Date());
		w_datumod.setHorizontalAlignment(JTextField.LEFT);
		JLabel l_datumod = new JLabel("Početak");
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Od datuma");
		w_datumod.setColumns(6);

		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new Date());
		w_datumdo.setHorizontalAlignment(JTextField.LEFT);
		JLabel l_datumdo = new JLabel("Kraj");
		l_datumdo.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("Kraj važenja članarine");
		w_datumdo.setColumns(6);

		w_opis = new JFormattedTextField(f_opis);
		w_opis.setValue(new String(""));
		JLabel l_opis = new JLabel("Opis");
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText("Opis");
		w_opis.setColumns(30);

		w_status = new JFormattedTextField(f_status);
		w_status.setValue(new Integer(0));
		w_status.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_status = new JLabel("Status");
		l_status.setLabelFor(w_status);
		w_status.setToolTipText("Status članarine 0-aktivna");
		w_status.setColumns(6);

		// Every input is disabled because the form only shows the record being deleted;
		// getComponent(0) disables the first child of each combo as well.
		w_sifpart.setEnabled(false);
		w_sifsp.setEnabled(false);
		Csifpart.getComponent(0).setEnabled(false);
		Csifsp.getComponent(0).setEnabled(false);
		w_datumod.setEnabled(false);
		w_datumdo.setEnabled(false);
		w_opis.setEnabled(false);
		w_status.setEnabled(false);

		this.poruka = new JLabel(" ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.green.darker());

		/*
		 * dohvati zapis po ključu
		 */
		try {

			// Reads by the full key of company, partner, device and status, and only the first
			// returned row fills the fields.
			String sql = "select " + "sifpart    " + "," + "datumod    " + "," + "datumdo    " + "," + "opis       "
					+ "," + "status     " + "," + "sifsp         " + "from  f_tclan ";
			sql = sql + " where poduzece = ?";
			sql = sql + " and   sifpart  = ?";
			sql = sql + " and   sifsp    = ?";
			sql = sql + " and   status   = ?";
			Fun.MyDebug("ispravak-" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			// The codes are trimmed so that surrounding spaces in args do not stop the match.
			stmt_read.setString(2, p_sifpart.trim());
			stmt_read.setString(3, p_sifsp.trim());
			stmt_read.setString(4, p_stat);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
				w_sifsp.setValue(new Integer(Fun.myGetInt(rs, "sifsp")));
				w_opis.setValue(Fun.myGetString(rs, "opis"));
				w_status.setValue(new Integer(Fun.myGetInt(rs, "status")));

				// Dates are read as text in year-month-day form; if parsing fails or the value is
				// null, the field keeps today's date set earlier.
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datumod.setValue(datpom.parse(rs.getString("datumod")));
				} catch (Exception e1) {
				}
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datumdo.setValue(datpom.parse(rs.getString("datumdo")));
				} catch (Exception e1) {
				}

			} else {

				// With no matching row the fields keep their defaults of 0, today and empty text,
				// and the window still opens with this red message.
				this.poruka.setForeground(Color.red);
				this.poruka.setText(Fun.Convert("Podaci misteriozno nestali "));

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			// On a database error the constructor returns before the buttons and layout are built,
			// so the frame shows without this class's content pane.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// listeneri

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Clears the previous message so that only the outcome of this press is shown.
				poruka.setText(" ");
				if (ctrl_flds()) {
					// obriši članarinu
					try {
						// Auto-commit is turned off so the delete takes effect only through the
						// commit below.
						con.setAutoCommit(false);
						// ins_data catches its own SQL errors and returns false without throwing.
						// In that case an exception is thrown here so the rollback branch runs.
						if (!ins_data()) {
							throw new Exception(Fun.Convert("Brisanje nije uspjelo"));
						}
						con.commit();
					} catch (Exception sqle) {

						try {
							// The rollback also restores auto-commit and shows the error text in a
							// dialog; failures during the rollback itself are ignored.
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e2) {
						}

					}
					try {
						// Restores auto-commit after both success and failure, so later statements
						// on the shared connection commit on their own again.
						con.setAutoCommit(true);
					} catch (Exception e2) {
					}

					try {
						parent.pomrefresh();
					} catch (Exception e2) {
					}
				}

				// OK is disabled after every press, whether validation passed or not, so this
				// window cannot submit the delete a second time.
				wok.setEnabled(false);

			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clear resets only the displayed fields; the p_ keys, and so the row that OK
				// deletes, stay unchanged.
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Hides the frame and then sends WINDOW_CLOSING on the event thread, so
						// the close listener runs and refreshes the parent.
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});

			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// For example, helpDirectory "/help" gives "/help/Ft02p01_3.pdf", passed to
				// Fun.run as a one-element array; errors are only printed.
				String[] ppp = { helpDirectory + '/' + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		/*
		 * poruke i Dijalozi
		 */

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(this.poruka);
		// The message panel is fixed at 590 by 20 and is placed by the constraints just above the
		// Clear button.
		por.setPreferredSize(new Dimension(590, 20));

		/*
		 * Layout programa
		 */

		String constraints[] = {

				"l_sifpart.top=form.top+20", "l_sifpart.left=form.left+20", "w_sifpart.vcenter=l_sifpart.vcenter",
				"w_sifpart.left=form.left+120", "Csifpart.vcenter=l_sifpart.vcenter", "Csifpart.left=form.left+220",

				"l_sifsp.top=l_sifpart.bottom+12", "l_sifsp.left=form.left+20", "w_sifsp.vcenter=l_sifsp.vcenter",
				"w_sifsp.left=form.left+120", "Csifsp.vcenter=l_sifsp.vcenter", "Csifsp.left=form.left+220",

				"l_datumod.top=l_sifsp.bottom+12", "l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=form.left+120",

				"l_datumdo.top=l_datumod.bottom+12", "l_datumdo.left=form.left+20",
				"w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=form.left+120",

				"l_opis.top=l_datumdo.bottom+12", "l_opis.left=form.left+20", "w_opis.vcenter=l_opis.vcenter",
				"w_opis.left=w_sifpart.left",

				"l_status.top=l_opis.bottom+12", "l_status.left=form.left+20", "w_status.vcenter=l_status.vcenter",
				"w_status.left=form.left+120",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",

				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2",

				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4"

		};

		// Each name used with add below must match a name in the constraints array. Labels sit at
		// left 20, fields at 120 and combos at 220, with rows 12 apart. Clear ends 2 pixels left
		// of centre, with OK to its left and Exit and Help to its right, each 4 pixels apart.
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Postavi sve elemente
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);

		textControlsPane.add("l_sifsp", l_sifsp);
		textControlsPane.add("w_sifsp", w_sifsp);
		textControlsPane.add("Csifsp", Csifsp);

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);

		textControlsPane.add("l_status", l_status);
		textControlsPane.add("w_status", w_status);

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);

		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	}

	/**
	 * Resets the displayed fields to 0, today and empty text. It always returns true, and the
	 * Clear handler ignores the result.
	 */
	private boolean clear_data() { 

		w_sifpart.setValue(new Integer(0));
		w_sifsp.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_opis.setValue(new String(""));
		w_status.setValue(new Integer(0));

		w_sifpart.requestFocusInWindow();

		return true;

	}

	/**
	 * Checks that the displayed partner and device codes exist for the company. For example,
	 * partner text "123" with no tpartner row shows "Partner ne postoji !" in red, moves focus to
	 * that field and returns false. A database error in either lookup is only printed, and
	 * checking continues as if that lookup passed.
	 */
	private boolean ctrl_flds() {

		// postoji li partner

		try {

			String sql = " select ";
			sql = sql + "   nazpart1  ";
			sql = sql + "from tpartner ";
			sql = sql + " where  sifpart  = ?";
			sql = sql + "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Binds the displayed text, which after a successful constructor read holds the same
			// partner as p_sifpart.
			stmt_read.setString(1, w_sifpart.getText().trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {
				// javi grešku i vrati na polje
				this.poruka.setForeground(Color.red);

				this.poruka.setText(Fun.Convert("Partner ne postoji ! "));
				this.w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// postoji li sprava
		try {

			String sql = " select ";
			sql = sql + "   naziv  ";
			sql = sql + "from f_tsprave ";
			sql = sql + " where  sifsp  = ?";
			sql = sql + "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Same lookup pattern for the device code in f_tsprave, scoped to the current company.
			stmt_read.setString(1, w_sifsp.getText().trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {
				// javi grešku i vrati na polje
				this.poruka.setForeground(Color.red);

				this.poruka.setText(Fun.Convert("Sprava ne postoji ! "));
				this.w_sifsp.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return true;
	}

	/**
	 * Deletes every f_tclan row matching the four constructor keys, not the field values. The
	 * update count is not inspected, so deleting zero rows still returns true. It runs inside the
	 * transaction opened by the OK handler, which commits only when this returns true.
	 */
	private boolean ins_data() {
		// brisanje zapisa iz baze

		try {

			PreparedStatement stmt = con.prepareStatement("delete from  f_tclan "
					+ " where poduzece = ?" + " and   sifpart  = ?" + " and   sifsp    = ?"
					+ " and   status   = ?");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_sifpart.trim());
			stmt.setString(3, p_sifsp.trim());
			stmt.setString(4, p_stat);

			stmt.executeUpdate();

			stmt.close();

			// The success text is set here, before the OK handler commits.
			poruka.setText("Podaci brisani");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Errors are swallowed here and reported only through the return value, which the OK
			// handler checks.
			return false;
		}

		return true;
	}

	/**
	 * Main pozvan iz programa
	 */

	public static void main(String[] args, Ft02p01 prnt) {

		// Create and set up the window.
		Ft02p01_3 frm = new Ft02p01_3(args, prnt);
		frm.setVisible(true);

	}

}
