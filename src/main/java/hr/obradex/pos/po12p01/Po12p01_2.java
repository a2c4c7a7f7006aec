/*
 * A dialog that copies the programs of a chosen source group into the target group taken from
 * args[7]. The user enters the source group code in w_nivo. Pressing OK first runs ctrl_all, which
 * rejects a zero code or one with no tprg_grupa row for company 9999. Only if that passes does it
 * run kopiraj and then parent.refresh1, so the caller's list is reloaded after an insert has been
 * attempted. Status and error texts go to the poruka label.
 */
package hr.obradex.pos.po12p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg_grupa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Kopiraj iz: copies the programs of another group (tprg_stavka of company 9999) into the group
 * that Po12p01_1 works on (args[7]), leaving out those it already has, and reloads Po12p01_1's
 * table of the group's programs.
 */
public class Po12p01_2 extends MyJFrame {
	/**
	 * Combined with helpDirectory as helpDirectory + "/" + w_prghelp + ".pdf", this gives the path
	 * that the help button passes to Fun.run.
	 */
	public String w_prghelp = "Po12p01_2";
	public String helpDirectory = "";
	public Connection con;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * The target group. It is parsed from the trimmed args[7], so a non-numeric value throws
	 * NumberFormatException from the constructor before the window is built.
	 */
	public int p_grupa = 0;

	JLabel poruka;
	public JFormattedTextField w_nivo;
	public Tprg_grupa_Combo Cprg;
	Po12p01_1 parent;
	Po12p01_2 frame;

	/**
	 * args needs at least eight entries: slots 0 to 6 are the session context and slot 7 is the
	 * target group.
	 */
	public Po12p01_2(String[] args, Po12p01_1 prnt) {
		super.setTitle(Fun.Convert("Kopiranje programa iz druge grupe u grupu ") + args[7].trim());
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_grupa = Integer.parseInt(args[7].trim());

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		setSize(450, 160);
		Fun.center(this);

		// The field accepts whole numbers through the "#0" format and starts at 0, so pressing OK
		// without choosing a group fails the zero check in ctrl_all.
		w_nivo = new JFormattedTextField(new DecimalFormat("#0"));
		w_nivo.setValue(new Integer(0));
		w_nivo.setColumns(2);
		w_nivo.setToolTipText(Fun.Convert("Šifra grupe programa iz koje kopiramo"));
		// The combo is built with the same w_nivo field, and ctrl_all and kopiraj both read the
		// source group from w_nivo's text.
		Cprg = new Tprg_grupa_Combo(w_nivo, 15, p_poduzece);
		JLabel l_nivo = new JLabel(Fun.Convert("Kopiraj iz grupe "));
		l_nivo.setLabelFor(w_nivo);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the previous result or error, so a failed check does not leave an earlier
				// count on screen.
				poruka.setText(" ");
				if (ctrl_all()) {
					kopiraj();
					parent.refresh1();
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closing is deferred to the event thread. Dispatching WINDOW_CLOSING lets the
				// frame's close handling run, rather than only hiding the window.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(440, 20));

		// Each constraint names a component by the key it is added under below, so a renamed key
		// must change in both places. Each button and the message row are laid out against wok,
		// and wok is placed against the form's bottom.
		String[] constraints = { "l_nivo.top=form.top+20", "l_nivo.left=form.left+20", "w_nivo.top=l_nivo.top", "w_nivo.left=l_nivo.right+10",
				"Cprg.top=l_nivo.top", "Cprg.left=w_nivo.right+10", "por.bottom=wok.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.right=wizlaz.left-4", "wizlaz.bottom=wok.bottom", "wizlaz.left=form.hcenter-30", "whelp.bottom=wok.bottom",
				"whelp.left=wizlaz.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_nivo", l_nivo);
		textControlsPane.add("w_nivo", w_nivo);
		textControlsPane.add("Cprg", Cprg);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
	}

	/** The source group must be a group of company 9999, as Po12p01_1 checks its own. */
	private boolean ctrl_all() {
		int nivo = Fun.Str2Int(w_nivo.getText().trim());
		// Zero is rejected before any query runs, and zero is also the field's starting value.
		if (nivo == 0) {
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos grupe programa je obavezan !!!! "));
			return false;
		}
		try {
			con = IniXml.getConnection();
			// Only the existence of a row is checked, so rs.next() alone decides the answer.
			PreparedStatement stmt_read = con.prepareStatement("select * from tprg_grupa where poduzece = 9999 and nivo = ?");
			stmt_read.setInt(1, nivo);
			ResultSet rs = stmt_read.executeQuery();
			boolean postoji = rs.next();
			rs.close();
			stmt_read.close();
			if (!postoji) {
				w_nivo.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Prvo prijavi grupe programa !!!! "));
			}
			return postoji;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Any database exception ends here as false, so kopiraj is not called and the error is
		// printed to the console only.
		return false;
	}

	private boolean kopiraj() {
		try {
			con = IniXml.getConnection();
			// Parameters 1 and 3 are the target group and parameter 2 is the source group.
			// Programs are compared by trimmed prg, so padding differences do not create
			// duplicates. For example, if the source has A, B and C and the target already has B,
			// then A and C are inserted and n is 2. When the source equals the target, every row
			// already exists and n is 0.
			PreparedStatement stmt = con.prepareStatement("insert into tprg_stavka ( poduzece , nivo , prg )"
					+ " select 9999, ?, trim(t1.prg) from tprg_stavka t1"
					+ "  where t1.poduzece = 9999 and t1.nivo = ?"
					+ "    and not exists (select 1 from tprg_stavka t2 where t2.poduzece = 9999 and t2.nivo = ? and trim(t2.prg) = trim(t1.prg))");
			stmt.setInt(1, p_grupa);
			stmt.setInt(2, Fun.Str2Int(w_nivo.getText().trim()));
			stmt.setInt(3, p_grupa);
			// executeUpdate returns the number of inserted rows, which is what the status line
			// reports.
			int n = stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Kopirano programa: ") + n);
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(frame, sqle.getLocalizedMessage());
			return false;
		}
	}

	public static void main(String[] args, Po12p01_1 prnt) {
		Po12p01_2 frm = new Po12p01_2(args, prnt);
		frm.setVisible(true);
	}
}
