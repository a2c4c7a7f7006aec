/*
 * Shows one row of the tfaktor coefficient table in a read-only Swing form and deletes that row
 * when OK is pressed. The constructor reads settings from IniXml, opens one JDBC connection,
 * builds disabled fields, then queues popuni_polja to fill them from the database. OK runs
 * del_data inside a manual transaction, committing or rolling back, and then asks the parent
 * window to refresh. The delete key comes from the values shown in the fields, so the fields must
 * be filled before OK is used. Closing the window closes the connection and refreshes the parent
 * again.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Fu02p05_3 extends MyJFrame {

	public String w_prghelp      = "Fu02p05_3";
	public String helpDirectory     = "";
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
	public String dbDriver          = "";
	public String dbUrl             = "";
	public String dbUser            = "";
	public String dbPassword        = "";
	public String dateFormat        = "";

	/**
	 * The single connection used by both the read and the delete, closed when the window closes.
	 * If opening it fails it stays null, and later calls on it throw inside their try blocks.
	 */
	public Connection con;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
    public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String p_tipcije = "";
	public String p_sezobj = "";
	public String p_oddat = "";
	public String p_mjesec = "";

	JLabel poruka;

	Fu02p05 parent;
	Fu02p05_3 frame;
	String werrmsg = "";

	JFormattedTextField w_tipcije;
	JCheckBox bsezobj;
	JFormattedTextField w_oddat;
	JFormattedTextField w_dodat;
	JFormattedTextField w_mjesec;
	JFormattedTextField w_koef;

	public Fu02p05_3(final String[] args, final Fu02p05 prnt) {
		super.setTitle("Brisanje koeficijenta");

		frame = this;
		parent = prnt;

		// The args array must hold at least 11 entries. Indexes 0 to 6 carry the session context,
		// and 7 to 10 carry the key of the tfaktor row to show and delete.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		p_tipcije = args[7];
		p_sezobj = args[8];
		p_oddat = args[9];
		p_mjesec = args[10];

		// If loading the settings fails, the exception is only printed and construction continues
		// with whatever the following get calls return.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		// This one pattern parses p_oddat for the read, formats the w_oddat field, parses that
		// field's text back for the delete, and formats dodat for display.
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// open database connection
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The connection is closed before the parent refresh. Exceptions from both steps are
		// swallowed, so dispose always runs. The Izlaz button also reaches this handler.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ignore) {
				}

				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}

				dispose();

			}
		});

		setSize(400, 300);
		// center frame on screen
		Fun.center(this);
    	MaskFormatter f_sifra = null;
    	MaskFormatter f_datum = null;
    	DecimalFormat f_mjesec = null;
    	DecimalFormat f_koef = null;
    	// Only the MaskFormatter constructors declare ParseException. On failure the formatters
    	// stay null and the fields are built without them.
    	try {
			f_sifra = new MaskFormatter("***");
			f_datum = new MaskFormatter("**/**/****");
			f_mjesec = new DecimalFormat("#0");
			f_koef = new DecimalFormat("#0.00");
		} catch (ParseException e1) {
		}

    	w_tipcije           = new JFormattedTextField(f_sifra);
		bsezobj = new JCheckBox();
		// A SimpleDateFormat is used here, not the mask, so the text in w_oddat follows dateFormat
		// and del_data can parse it back with the same pattern.
		w_oddat             = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodat             = new JFormattedTextField(f_datum);
		w_mjesec            = new JFormattedTextField(f_mjesec);
		w_koef              = new JFormattedTextField(f_koef);

		// Starting values, an empty code, today's date, 0 and 0.0, remain visible if popuni_polja
		// finds no matching row.
		w_tipcije.setValue(new String());
		w_oddat.setValue(new java.util.Date());
		w_dodat.setValue(new String());
		w_mjesec.setValue(new Integer(0));
		w_koef.setValue(new Double(0.0));

		// create the labels and place them in a panel
		JLabel l_tipcije = new JLabel("Tip cijene");
		JLabel l_sezobj = new JLabel("Sezonski objekt ?");
		JLabel l_oddat = new JLabel("Početak važenja");
		JLabel l_dodat = new JLabel("Kraj važenja");
		JLabel l_mjesec = new JLabel("Mjesec");
		JLabel l_koef = new JLabel("Koeficijent");

		// associate the labels with the fields
		l_tipcije.setLabelFor(w_tipcije);
		l_sezobj.setLabelFor(bsezobj);
		l_oddat.setLabelFor(w_oddat);
		l_dodat.setLabelFor(w_dodat);
		l_mjesec.setLabelFor(w_mjesec);
		l_koef.setLabelFor(w_koef);

		// add tooltips
		w_tipcije.setToolTipText("Tip cijene");
		bsezobj.setToolTipText("Vrsta objekta standardni/sezonski");
		w_oddat.setToolTipText("Datum početka važenja koeficijenta");
		w_dodat.setToolTipText("Datum kraja ili prazno");
		w_mjesec.setToolTipText("Mjesec");
		w_koef.setToolTipText("Koeficijent");

		// adjust widgets length
        w_tipcije.setColumns(3);
        w_oddat.setColumns(8);
        w_dodat.setColumns(8);
        w_mjesec.setColumns(2);
        w_koef.setColumns(5);

        // protect fields if display only
		w_tipcije.setEnabled(false);
    	bsezobj.setEnabled(false);
    	w_oddat.setEnabled(false);
    	w_dodat.setEnabled(false);
    	w_mjesec.setEnabled(false);
    	w_koef.setEnabled(false);

    	// label for various informational messages
    	poruka = new JLabel(" ");

    	poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		//create the 4 buttons and register listeners
        JPanel textControlsPane = new JPanel();
        final JButton wok = new JButton("OK");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        final JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        // Turns autocommit off so the delete commits only when del_data reports success. On
        // failure, del_data's message in werrmsg is rethrown, the delete is rolled back and an
        // error dialog shows it. Autocommit is turned back on in both cases.
        wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				try {
					con.setAutoCommit(false);
					if (!del_data()) throw new Exception(werrmsg);
					con.commit();
					try {
						parent.pomrefresh();
					} catch (Exception e1) {
					}

				} catch (Exception sqle) {
					try {
						// Rollback comes before autocommit is re-enabled, because turning
						// autocommit on would commit the pending work.
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch (Exception ignore) {
					}
				}
				try {
					con.setAutoCommit(true);
				} catch (Exception ignore) {
				}

			}
		});

        wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

        // thread safe user_exit
        wizlaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
	    		SwingUtilities.invokeLater(new Runnable() {
					public void run() {
			    		frame.setVisible(false);
			    		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		// set help frame
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file path is helpDirectory, a slash and w_prghelp plus ".pdf". For
				// example, helpDirectory "/h" gives "/h/Fu02p05_3.pdf".
				final String[] ppp = {helpDirectory + "/" +  w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// set focus to OK button
		wok.requestFocusInWindow();

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each name matches a key passed to textControlsPane.add. Labels stack 12 px apart under
		// l_tipcije, which sits 20 px from the top-left corner. Every field lines up with
		// bsezobj's left edge, 8 px right of its label. wcancel ends 2 px left of the centre line,
		// wok sits 4 px to its left, and wizlaz and whelp follow to the right.
		final String[] constraints = {
				"l_tipcije.top=form.top+20",
				"l_tipcije.left=form.left+20",
				"w_tipcije.vcenter=l_tipcije.vcenter",
				"w_tipcije.left=bsezobj.left",
				"l_sezobj.top=l_tipcije.bottom+12",
				"l_sezobj.left=l_tipcije.left",
				"bsezobj.vcenter=l_sezobj.vcenter",
				"bsezobj.left=l_sezobj.right+8",

				"l_oddat.top=l_sezobj.bottom+12",
				"l_oddat.left=l_tipcije.left",
				"w_oddat.vcenter=l_oddat.vcenter",
				"w_oddat.left=w_tipcije.left",
				"l_dodat.top=l_oddat.bottom+12",
				"l_dodat.left=l_tipcije.left",
				"w_dodat.vcenter=l_dodat.vcenter",
				"w_dodat.left=w_tipcije.left",
				"l_mjesec.top=l_dodat.bottom+12",
				"l_mjesec.left=l_tipcije.left",
				"w_mjesec.vcenter=l_mjesec.vcenter",
				"w_mjesec.left=w_tipcije.left",
				"l_koef.top=l_mjesec.bottom+12",
				"l_koef.left=l_tipcije.left",
				"w_koef.vcenter=l_koef.vcenter",
				"w_koef.left=w_tipcije.left",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
		       	"wok.right=wcancel.left-4",
		       	"wcancel.bottom=wok.bottom",
		       	"wcancel.top=wok.top",
		       	"wcancel.right=form.hcenter-2",
		       	"wizlaz.bottom=wok.bottom",
		       	"wizlaz.top=wok.top",
		       	"wizlaz.left=wcancel.right+4",
		       	"whelp.bottom=wok.bottom",
		       	"whelp.top=wok.top",
		       	"whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        textControlsPane.add("l_tipcije", l_tipcije);
        textControlsPane.add("w_tipcije", w_tipcije);
        textControlsPane.add("l_sezobj", l_sezobj);
        textControlsPane.add("bsezobj", bsezobj);
        textControlsPane.add("l_oddat", l_oddat);
        textControlsPane.add("w_oddat", w_oddat);
        textControlsPane.add("l_dodat", l_dodat);
        textControlsPane.add("w_dodat", w_dodat);
        textControlsPane.add("l_mjesec", l_mjesec);
        textControlsPane.add("w_mjesec", w_mjesec);
        textControlsPane.add("l_koef", l_koef);
        textControlsPane.add("w_koef", w_koef);

        textControlsPane.add("por", por);

        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		// the panel becomes the content pane
		setContentPane(textControlsPane);

		// Filling is queued on the event thread so it runs after the constructor has finished
		// building the frame and its fields.
		final Runnable doLater = new Runnable() {
			public void run() {
				popuni_polja();
				wok.requestFocusInWindow();
			}
		};
		SwingUtilities.invokeLater(doLater);

	}

	private boolean clear_data() {
		return true;
	}

	private void protect_flds() {
	}

	/**
	 * Reads the row whose poduzece, tipcije, sezobj, oddat and mjesec match the constructor args
	 * and copies its columns into the fields. Only the first result row is used. If nothing
	 * matches, the fields keep their starting values. A null dodat leaves w_dodat empty.
	 */
	private void popuni_polja() {
		// setup PreparedStatement to read data
		try {
			String sql =
				  "select        tipcije,        "
				+ "sezobj ,        "
				+ "oddat  ,        "
				+ "dodat  ,        "
				+ "mjesec ,        "
				+ "koef    from tfaktor  where      poduzece = ?"
				+ " and tipcije  = ?"
				+ " and sezobj   = " + (p_sezobj.compareTo("1") == 0 ? 1 : 0)
				+ " and oddat    = ? "
				+ " and mjesec   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			stmt_read.setString(2, p_tipcije.trim());
			// p_oddat must match dateFormat. With the default dd/MM/yyyy, text in any other order
			// fails to parse and drops to the catch block.
			stmt_read.setDate(3, new java.sql.Date(Fun.Str2Date(p_oddat, dateFormat).getTime()));
			stmt_read.setInt(4, Fun.Str2Int(p_mjesec.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_tipcije.setValue(Fun.myGetString(rs, "tipcije").trim());
				int sez = Fun.myGetInt(rs, "sezobj");
				if (sez == 1) bsezobj.setSelected(true);
				else		  bsezobj.setSelected(false);
				w_oddat.setValue(Fun.myGetDate(rs, "oddat"));
				Date dod = Fun.myGetDate(rs, "dodat");
				if (dod != null) w_dodat.setValue(Fun.FormatDate(dod, dateFormat));
				w_mjesec.setValue(new Integer(Fun.myGetInt(rs, "mjesec")));
				w_koef.setValue(new Double(Fun.myGetDouble(rs, "koef")));
			}
			// close statement and ResultSet
			rs.close();
			stmt_read.close();

			return;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	/**
	 * Deletes by the values now shown in the form, not by the constructor args, so it removes the
	 * row popuni_polja displayed. It does not commit; the OK handler decides. The update count is
	 * not checked, so a key that matches no row still returns true and shows the success message.
	 */
	private boolean del_data() {
		PreparedStatement stmt;
		try {

			stmt = con.prepareStatement(
					  "delete "
					+ "from tfaktor  "
					+ "where       poduzece= ? and "
					+ "      tipcije = ? and "
					+ "       sezobj  = ? and "
					+ "       oddat   = ? and "
					+ "       mjesec  = ?");

					  stmt.setInt(1, Fun.Str2Int(p_poduzece));
					  Fun.safeSetString(stmt, 2, w_tipcije.getText().trim(), 3);
					  // The checkbox maps back to the 1/0 stored in sezobj, mirroring how
					  // popuni_polja set it.
					  stmt.setInt(3, ((bsezobj.isSelected()) ? 1 : 0));
					  // The w_oddat text is parsed with dateFormat, the same pattern its
					  // SimpleDateFormat used to display it.
					  stmt.setDate(4, new java.sql.Date(Fun.Str2Date(w_oddat.getText(), dateFormat).getTime()));
					  stmt.setInt(5, Fun.Str2Int(w_mjesec.getText().trim()));

					  stmt.executeUpdate();

					  stmt.close();

					  protect_flds();

					  poruka.setText("Podaci obrisani");

					  return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Saved so the OK handler can rethrow it and show it in the error dialog after rolling
			// back.
			werrmsg = sqle.getLocalizedMessage();
			return false;
		}
	}

	/**
	 * With its second parameter this is not a JVM entry point. It must be called explicitly with
	 * the parent frame and the 11-entry args array.
	 */
	public static void main(final String[] args, final Fu02p05 prnt) {
		Fu02p05_3 frm = new Fu02p05_3(args, prnt);
		frm.setVisible(true);
	}

}
