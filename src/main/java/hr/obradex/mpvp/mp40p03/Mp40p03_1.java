/*
 * Shows a Swing form for editing one row of the tproperties_t table, which is identified by a file
 * name and a key and carries a value, comment, tooltip text, sort order, user flag and disk value.
 * main loads settings through IniXml and builds the frame. The constructor copies the caller's
 * arguments into static context fields and, when a key is supplied, loads that row into the
 * fields. The OK button runs ctrl_program and then ins_slog, which picks mje_data (update) or
 * ins_data (insert) and then asks Mp40p03 to refresh. The sync button writes the key and its disk
 * value through IniXml.opcije into Blue.properties and calls the parent's sync_all.
 */
package hr.obradex.mpvp.mp40p03;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.sync.sync_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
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

public class Mp40p03_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF. The help button builds helpDirectory + "/" + w_prghelp + ".pdf",
	 * so a helpDirectory of "/h" gives "/h/Mp40p03_1.pdf".
	 */
	public static String w_prghelp = "Mp40p03_1";
	/**
	 * main fills these from IniXml.opcije, using "undef" when an option is absent. Only
	 * helpDirectory is read again in this class, by the help button.
	 */
	public static String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
	public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	/**
	 * Static and shared. It is reassigned from IniXml.getConnection() before every database step,
	 * so no step relies on an earlier connection.
	 */
	public static Connection con;
	/**
	 * These context values are static, so every instance shares them, and the last constructor or
	 * main call overwrites them from args[0..7].
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_file = "";
	public static String p_kljuc = "";
	/**
	 * One status line for all outcomes: red for a missing record, darker green after a successful
	 * insert, update or sync.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_filename;
	public JFormattedTextField w_kljuc;
	public JFormattedTextField w_value;
	public JFormattedTextField w_sort;
	public JFormattedTextField w_korisnik;
	public JFormattedTextField w_disk;
	JTextArea w_tip;
	JTextArea w_komentar;
	/**
	 * Needed only by the sync button, which calls sync_all on it. The refresh after OK and sync
	 * goes through the static Mp40p03.pomrefresh instead.
	 */
	Mp40p03 parent;
	Mp40p03_1 frame;
	public int w_mjenjanje = 0;
	public int status = 99;
	public String Log_0 = " ";
	public String Log_1 = " ";
	public String Log_2 = " ";
	public String Log_3 = " ";

	/**
	 * args must hold at least nine entries, because index 8, the key, is read directly. An empty
	 * key opens a blank form for a new record, and a non-empty key loads that row for editing.
	 */
	public Mp40p03_1(String[] args, Mp40p03 prnt) throws ParseException {
		super.setTitle("Održavanje properties");
		setSize(750, 600);
		Fun.center(this);
		parent = prnt;
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_file = args[7];
		// Each '*' in a MaskFormatter accepts any character, so these masks only fix a field's
		// length. A malformed mask would raise the ParseException the constructor declares.
		MaskFormatter mf_poduzece = new MaskFormatter("********************");
		MaskFormatter mf_politika = new MaskFormatter("***************");
		MaskFormatter mf_filename = new MaskFormatter("********************************");
		MaskFormatter mf_naziv200 = new MaskFormatter("********************************************************************************************************************************************************************************************************");
		MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		// The pattern has no grouping separator, so getText yields plain digits such as "12",
		// which Integer.parseInt in ins_data and mje_data can read.
		DecimalFormat f_sort = new DecimalFormat("###0");
		DecimalFormat f_korisnik = new DecimalFormat("#0");

		w_filename = new JFormattedTextField(mf_filename);
		w_kljuc = new JFormattedTextField(mf_naziv200);
		w_value = new JFormattedTextField(mf_naziv250);
		w_sort = new JFormattedTextField(f_sort);
		w_korisnik = new JFormattedTextField(f_korisnik);
		w_disk = new JFormattedTextField(mf_naziv250);

		// Every field gets a starting value. sort and korisnik start at Integer 0, so a new record
		// that is saved untouched sends "0" to parseInt instead of blank text.
		w_filename.setValue(new String(""));
		w_kljuc.setValue(new String(""));
		w_value.setValue(new String(""));
		w_sort.setValue(new Integer(0));
		w_korisnik.setValue(new Integer(0));
		w_disk.setValue(new String(""));

		JLabel l_filename = new JLabel(Fun.Convert("File"));
		JLabel l_kljuc = new JLabel(Fun.Convert("Ključ"));
		JLabel l_value = new JLabel(Fun.Convert("Vrijednost"));
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		JLabel l_tip = new JLabel(Fun.Convert("ToolTipText"));
		JLabel l_sort = new JLabel(Fun.Convert("Sort"));
		JLabel l_korisnik = new JLabel(Fun.Convert("Korinik mjenja"));
		JLabel l_disk = new JLabel(Fun.Convert("Vrijednost na disku"));

		w_filename.setToolTipText(Fun.Convert("File"));
		w_kljuc.setToolTipText(Fun.Convert("Ključ"));
		w_value.setToolTipText(Fun.Convert("Vrijednost"));
		w_sort.setToolTipText(Fun.Convert("Sort"));
		// The tooltip records the meaning of korisnik: 9 lets the user change the configuration,
		// and 99 marks an entry that is not exported.
		w_korisnik.setToolTipText(Fun.stringToHTMLString("Ako je status 9 koriskik može ispraviti konfiguraciju (npr Acrobat dir. ...)\n99 - ne exportira se - deprecated "));
		w_disk.setToolTipText(Fun.Convert("Vrijednost na disku"));

		w_tip = new JTextArea(3, 50);
		w_tip.setLineWrap(true);
		// The text starts as a single space. After trimming it reads as blank, which is the case
		// ctrl_program tests for when it fills an empty comment.
		w_tip.setText(" ");
		w_tip.setToolTipText(Fun.Convert("ToolTipText"));
		JScrollPane tip_pane = new JScrollPane(w_tip);

		w_komentar = new JTextArea(3, 50);
		w_komentar.setLineWrap(true);
		w_komentar.setText(" ");
		w_komentar.setToolTipText("Komentar - @@ u prva dva znaka komentar se ne exportira");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);

		JButton wbrowse = new trazi2_button();
		wbrowse.setBorderPainted(false);
		wbrowse.setFocusPainted(true);
		wbrowse.setToolTipText("Odaberi datoteku s diska");

		JButton wbrowsed = new trazi2_button();
		wbrowsed.setBorderPainted(false);
		wbrowsed.setFocusPainted(true);
		wbrowsed.setToolTipText("Odaberi datoteku s diska");

		w_filename.setValue(new Integer(Integer.parseInt(p_poduzece)));
		// The file name is not focusable, so the user cannot tab into it. Its text comes from
		// args[7] and from the loaded row.
		w_filename.setFocusable(false);
		w_filename.setColumns(15);
		w_kljuc.setColumns(45);
		w_value.setColumns(45);
		w_sort.setColumns(5);
		w_korisnik.setColumns(2);
		w_disk.setColumns(45);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JPanel p = new JPanel();
		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		wok.setToolTipText("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		whelp.setToolTipText("Pomoć");

		JButton wsync = new sync_button();
		wsync.setBorderPainted(false);
		wsync.setMnemonic(KeyEvent.VK_S);
		wsync.setToolTipText("Synhronizacija polje disk sa .properties file-om (insert polje disk)");

		// OK clears the old message and validates. It then inserts or updates through ins_slog and
		// refreshes the parent list, even if ins_slog returned false.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_program()) {
					ins_slog();
					Mp40p03.pomrefresh();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// Sync validates the same way as OK. It then writes w_kljuc = w_disk to Blue.properties
		// with sync_slog and lets the parent run its own sync_all before the list refresh.
		wsync.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_program()) {
					String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp40p03_1";
					par[6] = p_operater;
					par[7] = p_file;
					par[8] = "";
					sync_slog();
					parent.sync_all();
					Mp40p03.pomrefresh();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = new String[1];
				// With helpDirectory left at "undef", the path becomes "undef/Mp40p03_1.pdf".
				// Errors from Fun.run are only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		wbrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A LOAD FileDialog is modal, so setVisible(true) blocks until the user picks or
				// cancels. On cancel getFile() returns null and w_value stays as it was.
				FileDialog potpisFile = new FileDialog(frame, "        Odaberi datoteku", FileDialog.LOAD);
				potpisFile.setDirectory("c:\\");
				potpisFile.setFile("*.*");
				potpisFile.setVisible(true);
				potpisFile.setVisible(false);
				if (potpisFile.getFile() != null) {
					String abspath = potpisFile.getDirectory() + potpisFile.getFile();
					// replaceAll takes a regex, and "\\\\" matches one backslash. A directory
					// "C:\dir\" plus "a.pdf" becomes "C:/dir/a.pdf".
					w_value.setText(abspath.replaceAll("\\\\", "/"));
				}
			}
		});

		// Works the same as wbrowse, but fills w_disk, the value that sync writes to the
		// properties file.
		wbrowsed.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog potpisFile = new FileDialog(frame, "        Odaberi datoteku", FileDialog.LOAD);
				potpisFile.setDirectory("c:\\");
				potpisFile.setFile("*.*");
				potpisFile.setVisible(true);
				potpisFile.setVisible(false);
				if (potpisFile.getFile() != null) {
					String abspath = potpisFile.getDirectory() + potpisFile.getFile();
					w_disk.setText(abspath.replaceAll("\\\\", "/"));
				}
			}
		});

		p.add(wok);
		p.add(wsync);
		p.add(whelp);
		BoxLayout leftBox = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox);

		JPanel textControlsPane = new JPanel();
		//kordinate
		int w_x_koord = 30;
		int w_x_koord1 = 150;
		String ploc = "form";
		// XmFormLayout ties each component by the name given in textControlsPane.add, so these
		// names must match those add calls exactly. Every row starts 15 pixels below the previous
		// row's bottom, with its label at form.left+20 and its field at form.left+150.
		String[] constraints = {

			"l_filename.top=" + ploc + ".top+20", "l_filename.left=" + ploc + ".left+20", "w_filename.top=l_filename.top",
			"w_filename.left=" + ploc + ".left+" + w_x_koord1,

			"l_kljuc.top=l_filename.bottom+15", "l_kljuc.left=" + ploc + ".left+20", "w_kljuc.top=l_kljuc.top",
			"w_kljuc.left=" + ploc + ".left+" + w_x_koord1,

			"l_value.top=l_kljuc.bottom+15", "l_value.left=" + ploc + ".left+20", "w_value.top=l_value.top",
			"w_value.left=" + ploc + ".left+" + w_x_koord1, "w_value.right=wbrowse.left", "wbrowse.top=w_value.top-10",
			"wbrowse.right=tip_pane.right+20",

			"l_sort.top=l_value.bottom+15", "l_sort.left=" + ploc + ".left+20", "w_sort.top=l_sort.top",
			"w_sort.left=" + ploc + ".left+" + w_x_koord1,

			"l_tip.top=l_sort.bottom+15", "l_tip.left=" + ploc + ".left+20", "tip_pane.top=l_tip.top", "tip_pane.left=" + ploc + ".left+" + w_x_koord1, "tip_pane.right=" + ploc + ".right-"
					+ w_x_koord, "tip_pane.bottom=tip_pane.top+60",

			"l_komentar.top=tip_pane.bottom+15", "l_komentar.left=" + ploc + ".left+20", "komentar_pane.top=l_komentar.top", "komentar_pane.left=" + ploc + ".left+" + w_x_koord1,
			"komentar_pane.right=" + ploc + ".right-" + w_x_koord, "komentar_pane.bottom=komentar_pane.top+60",

			"l_korisnik.top=komentar_pane.bottom+15", "l_korisnik.left=" + ploc + ".left+20", "w_korisnik.top=l_korisnik.top",
			"w_korisnik.left=" + ploc + ".left+" + w_x_koord1,

			"l_disk.top=l_korisnik.bottom+15", "l_disk.left=" + ploc + ".left+20", "w_disk.top=l_disk.top", "w_disk.left=" + ploc + ".left+" + w_x_koord1, "w_disk.right=wbrowsed.left",
			"wbrowsed.top=w_disk.top-10", "wbrowsed.right=komentar_pane.right+20",

			"por.bottom=p.top-10", "por.hcenter=" + ploc + ".hcenter",

			"p.bottom=" + ploc + ".bottom-8",
			"p.hcenter=" + ploc + ".hcenter",

		};

		// Debug output of the layout is switched off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_filename", l_filename);
		textControlsPane.add("w_filename", w_filename);

		textControlsPane.add("l_kljuc", l_kljuc);
		textControlsPane.add("w_kljuc", w_kljuc);

		textControlsPane.add("l_value", l_value);
		textControlsPane.add("w_value", w_value);
		textControlsPane.add("wbrowse", wbrowse);

		textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("w_sort", w_sort);

		textControlsPane.add("l_tip", l_tip);
		textControlsPane.add("tip_pane", tip_pane);

		textControlsPane.add("l_komentar", l_komentar);
		textControlsPane.add("komentar_pane", komentar_pane);

		textControlsPane.add("l_korisnik", l_korisnik);
		textControlsPane.add("w_korisnik", w_korisnik);

		textControlsPane.add("l_disk", l_disk);
		textControlsPane.add("w_disk", w_disk);
		textControlsPane.add("wbrowsed", wbrowsed);

		textControlsPane.add("por", por);

		textControlsPane.add("p", p);

		setContentPane(textControlsPane);

		// These values show even when the lookup below finds nothing, so an unknown key leaves a
		// form for creating that key.
		w_filename.setValue(new String(args[7].trim()));
		w_kljuc.setValue(new String(args[8].trim()));

		// with a key given, load the existing record for editing
		if (args[8].trim().compareTo("") != 0) {
			try {

				con = IniXml.getConnection();
				// The file name is matched after trim, but the key is compared exactly. The
				// parameters passed are p_file, which holds args[7], and the trimmed args[8].
				String sql = "select " + "           t1.filename "
						+ ",        t1.kljuc  "
						+ ",        t1.value  "
						+ ",        t1.komentar"
						+ ",       t1.tip     "
						+ ",       t1.sort    "
						+ ",       t1.korisnik"
						+ ",       t1.disk      "
						+ " from tproperties_t t1 " + " where trim(t1.filename) = ?" + "   and kljuc = ? ";

				Fun.MyDebug("---->>>" + sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_file.trim());
				stmt_read.setString(2, args[8].trim());
				ResultSet rs = stmt_read.executeQuery();
				// Only the first matching row is used. Once it is loaded, the file name and key
				// are locked and the cursor moves to the value.
				if (rs.next()) {
					w_filename.setValue(rs.getString("filename"));
					w_kljuc.setValue(rs.getString("kljuc"));
					w_value.setValue(rs.getString("value"));
					w_komentar.setText(rs.getString("komentar"));
					w_tip.setText(rs.getString("tip"));
					w_sort.setValue(Fun.myGetInt(rs, "sort"));
					w_korisnik.setValue(Fun.myGetInt(rs, "korisnik"));
					w_disk.setValue(rs.getString("disk"));
					w_filename.setFocusable(false);
					w_kljuc.setFocusable(false);
					w_value.requestFocus();
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Slog misteriozno nestao :)) "));
				}
				rs.close();
				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
	}

	private boolean clear_data() {
		return true;
	}

	/**
	 * ctrl_prg always returns true, so the only effect here is a default comment. With komentar "
	 * " and tip "PDF path", komentar becomes "PDF path".
	 */
	private boolean ctrl_program() {
		if (ctrl_prg() == false)
			return false;
		if(w_komentar.getText().trim().compareTo("") == 0) { w_komentar.setText(w_tip.getText().trim()); };
		return true;
	}

	private boolean ctrl_prg() {
		return true;
	}

	// updates the record if it exists, otherwise inserts it
	private boolean ins_slog() {
		try {

			con = IniXml.getConnection();
			String sql = "select " + "           t1.filename "
					+ ",        t1.kljuc  "
					+ ",        t1.value  "
					+ ",        t1.komentar  "
					+ ",        t1.tip  "
					+ ",        t1.sort  "
					+ " from tproperties_t t1 " + " where trim(t1.filename) = ?" + "   and kljuc = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_filename.getText().trim());
			stmt_read.setString(2, w_kljuc.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				mje_data();
			} else {
				ins_data();
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Inserts all eight columns from the form, trimmed. Blank or non-numeric sort or korisnik text
	 * makes Integer.parseInt throw, which is caught: the method returns false with no message
	 * shown.
	 */
	private boolean ins_data() {
		try {

			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tproperties_t (        filename,        kljuc   ,        value   ,        komentar,        tip     ,        sort    ,        korisnik ,        disk      ) values (?,?,?,?,?,?,?,?)");

			stmt.setString(1, w_filename.getText().trim().trim());
			stmt.setString(2, w_kljuc.getText().trim());
			stmt.setString(3, w_value.getText().trim());
			stmt.setString(4, w_komentar.getText().trim());
			stmt.setString(5, w_tip.getText().trim());
			stmt.setInt(6, Integer.parseInt(w_sort.getText().trim()));
			stmt.setInt(7, Integer.parseInt(w_korisnik.getText().trim()));
			stmt.setString(8, w_disk.getText().trim());

			stmt.executeUpdate();

			// The green text is set only after executeUpdate returns, so it confirms that the
			// insert ran.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Filename and key appear only in the WHERE clause, so this update cannot rename a key. A
	 * changed key goes through ins_slog's lookup and ends up as an insert.
	 */
	private boolean mje_data() {
		try {

			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("update tproperties_t "
					          + " set        value   = ?  "
					          + ",        komentar= ?  "
					          + ",        tip     = ?  "
					          + ",        sort    = ?  "
					          + ",        korisnik= ?   "
					          + ",        disk    = ?   "
					          + " where trim(filename) = ?" + "   and kljuc = ? ");

			// Values are trimmed the same way as in ins_data, so trailing mask padding is never
			// stored.
			stmt.setString(1, w_value.getText().trim());
			stmt.setString(2, w_komentar.getText().trim());
			stmt.setString(3, w_tip.getText().trim());
			stmt.setInt(4, Integer.parseInt(w_sort.getText().trim()));
			stmt.setInt(5, Integer.parseInt(w_korisnik.getText().trim()));
			stmt.setString(6, w_disk.getText().trim());
			stmt.setString(7, w_filename.getText().trim());
			stmt.setString(8, w_kljuc.getText().trim());

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// writes the disk value of the key into Blue.properties
	private boolean sync_slog() {
		try {

			IniXml.opcije.put(w_kljuc.getText().trim(),w_disk.getText().trim());
			// The relative name resolves against the process working directory. The null argument
			// means no header comment is written.
			IniXml.opcije.store(new FileOutputStream("Blue.properties"),null);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci u Blue.properties promijenjeni!");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * This is not a JVM entry point, since it takes a second parameter. Mp40p03 calls it directly
	 * with the same args layout the constructor needs, including args[7] and args[8].
	 */
	public static void main(String[] args, Mp40p03 prnt) throws ParseException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed settings load is only printed, and the lookups below still run against
			// IniXml.opcije.
			IniXml.IniXml();
		} catch (java.lang.Exception ep) {
			ep.printStackTrace();
		}

		// Each missing option falls back to the literal "undef".
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");

		con = IniXml.getConnection();

		// The constructor repeats the copying of args[0..6] into the static fields and also reads
		// args[7] and args[8].
		JFrame frame = new Mp40p03_1(args, prnt);
		frame.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
			}

		});

		frame.setVisible(true);
	}
} // end class Mp40p03_1
