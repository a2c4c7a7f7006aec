/*
 * Edit form that changes the description of one p_trosvrst row. The code comes from args[7] and is
 * read-only; the description comes from args[8] and can be edited. OK validates with ctrl_flds,
 * then mje_data updates opis for that code inside a manual transaction on the form's own
 * connection, and the parent is refreshed. Clear empties only the description. Izlaz goes through
 * the window-closing listener, which closes the connection and refreshes the parent.
 */
package hr.obradex.pn.pn01p06;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Edit form for the description of one p_trosvrst row; args[7] is the code and args[8] the
 * description of the row chosen in Pn01p06, which is refreshed after the change and on close.
 */
public class Pn01p06_2 extends MyJFrame {

	private NumberFormat cijeli_brojevi;

	String w_prghelp 		= "Pn01p06_2";
	String helpDirectory 	= "";
	String databaseDirectory 	= "";
	String sNameOfPdf 		= "";
	String acrobatpath 		= "";
	String pdfDirectory 	= "";
	String dbDriver 		= "";
	String dbUrl 			= "";
	String dbUser 			= "";
	String dbPassword 		= "";
	Connection con;

	String p_poduzece 		= "0";
	String p_nivo 			= "0";
	String p_skladiste		= "0";
	String p_trgovina 		= "0";
	String p_godina 		= "0";
	String p_status 		= "0";
	String p_operater 		= "";

	JLabel    poruka;

	/**
	 * May be null; the OK handler checks it, and the window listener's catch absorbs the null
	 * call.
	 */
	Pn01p06    	parent;
	Pn01p06_2  	frame;
	JFormattedTextField w_siftrvr;
	JFormattedTextField w_opis;

	public Pn01p06_2(String[] args, Pn01p06 prnt) {

		super.setTitle(Fun.Convert("Ispravak vrste troška"));
		frame   = this;
		parent  = prnt;

		// args needs at least nine entries: 0–6 are copied here, and 7 and 8 fill the fields.
		p_poduzece    = args[0];
		p_nivo    	= args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina    	= args[4];
		p_status    	= args[5];
		p_operater    = args[6];

		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}

		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 	= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath  	= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver     	= IniXml.opcije.get("dbDriver","N/A");
		dbUrl        	= IniXml.opcije.get("dbUrl","N/A");
		dbUser       	= IniXml.opcije.get("dbUser","N/A");
		dbPassword   	= IniXml.opcije.get("dbPassword","N/A");

		// Loads the driver so it registers with DriverManager; on failure con stays null and later
		// uses fail inside their catches.
		try{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage ());
		}

		// Separate tries, so a failed close still refreshes the parent.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {con.close();} catch (Exception e1) {}
				try {parent.pomrefresh();} catch (Exception e1) {}
			}
		});
 		setSize(550, 200);
		Fun.center(this);

		cijeli_brojevi    	= NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_siftrvr		= new JFormattedTextField(cijeli_brojevi);
		w_opis			= new JFormattedTextField();
		// Trimming lets padded text such as " 12" parse. Non-integer text throws
		// NumberFormatException from the constructor. The code is read-only, so the update always
		// targets the chosen row.
		w_siftrvr.setValue(new Integer(Integer.parseInt(args[7].trim())));
		w_opis.setValue(new String(args[8]));
		w_siftrvr.setEditable(false);

		JLabel    l_siftrvr     	= new JLabel(Fun.Convert("Šifra *"));
		JLabel    l_opis      	= new JLabel(Fun.Convert("Opis"));
		l_siftrvr.setLabelFor(w_siftrvr);
		l_opis.setLabelFor(w_opis);
		w_siftrvr.setToolTipText(Fun.Convert("Šifra vrste troška"));
		w_opis.setToolTipText(Fun.Convert("Opis vrste troška"));
		w_siftrvr.setColumns(5);
		w_opis.setColumns(30);
		// Focus goes to the description, the only editable field.
		w_opis.requestFocusInWindow();

		poruka        = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		JButton    wok=new JButton("OK");
		JButton    wcancel=new JButton (Fun.Convert("Clear"));
		JButton    wizlaz =new JButton (Fun.Convert("Izlaz"));
		JButton    whelp=new JButton (Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// mje_data catches its own SQL errors, so this catch handles only setAutoCommit,
				// commit or pomrefresh failures: it rolls back, restores autocommit and shows a
				// dialog.
				if (ctrl_flds()) {
					try {
						con.setAutoCommit(false);
						mje_data();
						con.commit();
						if (parent != null) parent.pomrefresh();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
						} catch (Exception e1) {}
					}
					// Autocommit is restored whichever path ran.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {}
				}
			}
		});

		wcancel.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferred hide, then WINDOW_CLOSING, so the listener closes con and refreshes the
				// parent.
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
				String[] ppp= {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por=new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(545+45, 20));

		// Same constraint layout as the entry form; each name must match the name given to add
		// below.
		String[] constraints={
			"l_siftrvr.top=form.top+20",
			"l_siftrvr.left=form.left+20",
			"w_siftrvr.vcenter=l_siftrvr.vcenter",
			"w_siftrvr.left=l_siftrvr.right+40",

			"l_opis.top=l_siftrvr.bottom+12",
			"l_opis.left=l_siftrvr.left",
			"w_opis.vcenter=l_opis.vcenter",
			"w_opis.left=w_siftrvr.left",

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

		XmFormLayout mfm=new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 200));
		textControlsPane.add("l_siftrvr", l_siftrvr);
		textControlsPane.add("w_siftrvr", w_siftrvr);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);
	}

	/**
	 * Clears only the description, because the code identifies the row being edited.
	 */
	private boolean clear_data() {
		w_opis.setValue(new String(""));
		w_opis.requestFocus();
		return true;
	}

	/**
	 * Because the code cannot be edited, these checks only reject a bad args[7]. For example, "0"
	 * blocks every OK with the third message, and "12345" fails the length check.
	 */
	private boolean ctrl_flds() {
		if (w_siftrvr.getText().trim().length() == 0) {
			w_siftrvr.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre je obavezan! "));
			return false;
		}
		if (w_siftrvr.getText().trim().length() > 4) {
			w_siftrvr.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra smije imati najviše 4 znamenke! "));
			return false;
		}
		if (w_siftrvr.getText().trim().compareTo("0") == 0) {
			w_siftrvr.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra ne može biti 0!"));
			return false;
		}
		return true;
	}

	private boolean mje_data() {
		try {
			PreparedStatement stmt = con.prepareStatement
			("update p_trosvrst set opis = ? where siftrvr = ?");
			// Binds the trimmed description through Fun.safeSetString with 30 as its length
			// argument.
			Fun.safeSetString(stmt, 1, w_opis.getText().trim(), 30);
			stmt.setInt(2, Fun.Str2Int(w_siftrvr.getText()));
			stmt.executeUpdate();
			stmt.close();
			// The success message is green; the error paths of ctrl_flds leave poruka red until
			// this runs.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			return true;
		} catch (Exception sqle) {
			// Details go only to the console; the handler still commits and refreshes the parent.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage ());
			return false;
		}
	}

	/**
	 * Not a JVM entry point because of the second parameter; the caller passes its args and
	 * itself.
	 */
	public static void main(String[] args, Pn01p06 prnt) {
		Pn01p06_2 frm=new Pn01p06_2(args,prnt);
		frm.setVisible(true);
	}

}
