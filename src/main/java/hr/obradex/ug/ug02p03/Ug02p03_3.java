/*
 * Shows one hours-type row from tvrsat_ug in read-only fields and deletes it when OK is pressed.
 * The row is chosen by company and code, taken from positions 0 and 7 of the argument array. The
 * constructor runs these steps in order: it loads settings through IniXml, opens one JDBC
 * connection, builds the fields, fills them with popuni_polja and locks them with protect_flds.
 * The OK handler wraps del_data in a manual commit or rollback on that shared connection. Closing
 * the window closes the connection and asks the parent window to refresh.
 */
package hr.obradex.ug.ug02p03;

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
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Each instance owns its own connection and form state; nothing here is static except main.
 */
public class Ug02p03_3 extends MyJFrame {

	public String  w_prghelp  = "Ug02p03_3";
	/**
	 * Each of these is read from IniXml.opcije, with "N/A" as the fallback value; in this class
	 * only helpDirectory and the db* settings are used afterwards.
	 */
	public String  helpDirectory = "",databaseDirectory = "",sNameOfPdf = "",
			acrobatpath = "", pdfDirectory = "",dbDriver = "",dbUrl = "",dbUser = "",dbPassword = "";
	/**
	 * One connection is shared by the initial read, the delete and the OK handler's transaction;
	 * the windowClosing listener closes it.
	 */
	public Connection con;	
	/**
	 * These are filled from args[0] to args[7]; p_poduzece and p_sifra go through Integer.parseInt
	 * for the SQL, so they must hold integer text.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0",
			p_godina = "0", p_status = "0", p_operater = "", p_sifra = "";

	JLabel             poruka;
	/**
	 * The window that opened this one; its pomrefresh is called when this window closes.
	 */
	Ug02p03 parent;
	/**
	 * Alias for this frame, used by the exit handler's Runnable, where a bare this would mean the
	 * Runnable itself.
	 */
	Ug02p03_3 frame;

	String werrmsg = "";

	JFormattedTextField     w_sifvrsat, w_nazsat, w_virtip, w_osob, w_idd;
	JCheckBox   b_vrstsat, b_tipvir, b_iznetpl, b_minrad,
	b_satnica, b_sti, b_efisat;
	

	/**
	 * The array must have at least eight entries, or the assignments below throw before any window
	 * is built.
	 */
	public Ug02p03_3(String[] args, Ug02p03 prnt) {
		super.setTitle("Brisanje vrsta sati");
		frame = this;
		parent     = prnt;
		
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		this.p_sifra = args[7];

		// If loading the settings fails, the stack trace is printed and construction goes on to
		// read the options anyway.
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");

		try {
			String databaseDriverName=dbDriver;
			// Loading and instantiating the driver class by name comes before getConnection; any
			// failure in either step is only printed, and construction continues.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The two cleanups sit in separate try blocks, so a failed close still lets the parent
		// refresh run.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {con.close();} catch (Exception ignored) {}
				try {parent.pomrefresh();} catch (Exception ignored) {}
			}
		});

		setSize(550,430);
		Fun.center(this); 

		// Zadavanje kontrola za tekst
		DecimalFormat f_sifra = new DecimalFormat("##0");
		// DecimalFormat patterns with no grouping, so a code such as 1234 shows as "1234" and
		// parses back cleanly in del_data.
		DecimalFormat f_vir = new DecimalFormat("#0");
		DecimalFormat f_idd = new DecimalFormat("#0");
		// In a MaskFormatter '*' accepts any character, so these masks allow exactly 30 and 5
		// characters; if building a mask throws, it stays null and the field gets a null
		// formatter.
		MaskFormatter f_naziv = null, f_osob = null;
		try {
			f_naziv = new MaskFormatter("******************************");
			f_osob = new MaskFormatter("*****");
		} catch (java.text.ParseException ignored) {}
		w_sifvrsat = new JFormattedTextField(f_sifra);
		w_nazsat = new JFormattedTextField(f_naziv);
		w_virtip  = new JFormattedTextField(f_vir);
		w_osob  = new JFormattedTextField(f_osob);
		w_idd  = new JFormattedTextField(f_idd);

		//Zadavanje check kontrola za tekst
		b_vrstsat = new JCheckBox();
		b_tipvir = new JCheckBox();
		b_iznetpl = new JCheckBox();
		b_minrad = new JCheckBox();
		b_satnica = new JCheckBox();
		b_sti = new JCheckBox();
		b_efisat = new JCheckBox();

		//incijalno
		w_sifvrsat.setValue(new Integer(Integer.parseInt(this.p_sifra)));
		// The code field is disabled, so the text del_data later reads from it is the value set
		// from p_sifra just above.
		w_sifvrsat.setEnabled(false);

		// These start as empty or zero values, which popuni_polja overwrites only when a matching
		// row is found.
		w_nazsat.setValue(new String());
		w_virtip.setValue(new Integer(0));
		w_osob.setValue(new String());
		w_idd.setValue(new Integer(0));

		b_vrstsat.setSelected(false);
		b_tipvir.setSelected(false);
		b_iznetpl.setSelected(false);
		b_minrad.setSelected(false);
		b_satnica.setSelected(false);
		b_sti.setSelected(false);
		b_efisat.setSelected(false);

		//  Komponente
		JLabel            l_sifvrsat        = new JLabel(Fun.Convert("[ifra vrste sati"));
		JLabel            l_nazsat        = new JLabel(Fun.Convert("Naziv vrste sati"));
		JLabel            l_vrstsat        = new JLabel(Fun.Convert("Ulazi u bruto"));
		JLabel            l_tipvir        = new JLabel(Fun.Convert("Ulazi u prosjek"));
		JLabel            l_iznetpl        = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu"));
		JLabel            l_minrad        = new JLabel(Fun.Convert("Ulazi u minuli rad"));
		JLabel            l_satnica        = new JLabel(Fun.Convert("Ulazi u satnicu"));
		JLabel            l_sti        = new JLabel(Fun.Convert("Ulazi u stimulaciju"));
		JLabel            l_efisat        = new JLabel(Fun.Convert("Ulazi u efekt.rad.vr."));
		JLabel            l_virtip        = new JLabel(Fun.Convert("Tip virmana"));
		JLabel            l_osob        = new JLabel(Fun.Convert("Osnova obra~una"));
		JLabel            l_idd        = new JLabel(Fun.Convert("Stupac u IDD-u"));
		// setLabelFor links each label to its control, which lets the label's mnemonic and
		// accessibility point at that control.
		l_sifvrsat.setLabelFor(w_sifvrsat);
		l_nazsat.setLabelFor(w_nazsat);
		l_vrstsat.setLabelFor(b_vrstsat);
		l_tipvir.setLabelFor(b_tipvir);
		l_iznetpl.setLabelFor(b_iznetpl);
		l_minrad.setLabelFor(b_minrad);
		l_satnica.setLabelFor(b_satnica);
		l_sti.setLabelFor(b_sti);
		l_efisat.setLabelFor(b_efisat);
		l_virtip.setLabelFor(w_virtip);
		l_osob.setLabelFor(w_osob);
		l_idd.setLabelFor(w_idd);

		w_sifvrsat.setToolTipText(Fun.Convert("Šifra vrste sati"));
		w_nazsat.setToolTipText(Fun.Convert("Naziv vrste sati"));
		b_vrstsat.setToolTipText(Fun.Convert("Da li ulazi u bruto?"));
		b_tipvir.setToolTipText(Fun.Convert("Da li ulazi u prosjek?"));
		b_iznetpl.setToolTipText(Fun.Convert("Da li ulazi u poreznu osnovicu?"));
		b_minrad.setToolTipText(Fun.Convert("Da li ulazi u minuli rad?"));
		b_satnica.setToolTipText(Fun.Convert("Da li ulazi u satnicu?"));
		b_sti.setToolTipText(Fun.Convert("Da li ulazi u stimulaciju?"));
		b_efisat.setToolTipText(Fun.Convert("Da li ulazi u efektivno radno vrijeme?"));

		w_virtip.setToolTipText(Fun.Convert("Tip virmana"));
		w_osob.setToolTipText(Fun.Convert("Osnova obra~una?"));
		w_idd.setToolTipText(Fun.Convert("Stupac u IDD-u"));

		// Column counts set each field's preferred width in characters: 3 digits for the code, 30
		// for the name.
		w_sifvrsat.setColumns(3);
		w_nazsat.setColumns(30);
		w_virtip.setColumns(2);
		w_osob.setColumns(5);
		w_idd.setColumns(2);

		// This must run after all fields exist; protect_flds then disables every field, so the
		// window can only display the row, not edit it.
		popuni_polja();
		protect_flds();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// The message label starts blank; only a successful delete writes to it, because read
		// errors appear in a dialog instead.
		poruka.setForeground(Color.green.darker());

		// Panel sa kontrolama
		final JPanel textControlsPane = new JPanel();

		final JButton wok=new JButton("OK");
		final JButton wcancel=new JButton(Fun.Convert("Clear"));
		final JButton wizlaz=new JButton(Fun.Convert("Izlaz"));
		final JButton whelp=new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				poruka.setText(" ");
				try {
					// Autocommit is turned off so that a failure thrown from del_data can be
					// rolled back. Either way, the last line switches autocommit back on, so later
					// use of the connection is not left inside an open transaction.
					con.setAutoCommit(false);
					del_data();
					con.commit();
				}
				catch (Exception sqle) {
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch (Exception ignored) {}
				}
				try {con.setAutoCommit(true);} catch (Exception ignored) {}	    }
		});
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Clear only resets the displayed values and checkboxes. It leaves the code field
				// and the database untouched.
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// The window is hidden, then a WINDOW_CLOSING event is sent to it, so the same
				// listener runs as for a title-bar close: the connection closes and the parent
				// refreshes.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent A){
				String[] ppp = new String[1];
				// The help path is the help directory plus the class name, for example "/help"
				// becomes "/help/Ug02p03_3.pdf"; errors from Fun.run are only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		wok.requestFocusInWindow();

		// Poruka
		JPanel por = new JPanel();
		// A GridLayout holding one component stretches the message label across the 590x20 strip.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// Konstruiraj XmFormLayout sa kontrolama
		String[] constraints = {
				"l_sifvrsat.top=form.top+20", "l_sifvrsat.left=form.left+20", "w_sifvrsat.vcenter=l_sifvrsat.vcenter","w_sifvrsat.left=l_iznetpl.right+8",
				"l_nazsat.top=l_sifvrsat.bottom+12","l_nazsat.left=l_sifvrsat.left","w_nazsat.vcenter=l_nazsat.vcenter","w_nazsat.left=w_sifvrsat.left",
				"l_vrstsat.top=l_nazsat.bottom+12","l_vrstsat.left=l_sifvrsat.left","b_vrstsat.vcenter=l_vrstsat.vcenter","b_vrstsat.left=w_sifvrsat.left",
				"l_tipvir.top=l_vrstsat.bottom+12","l_tipvir.left=l_sifvrsat.left","b_tipvir.vcenter=l_tipvir.vcenter","b_tipvir.left=w_sifvrsat.left",
				"l_iznetpl.top=l_tipvir.bottom+12","l_iznetpl.left=l_sifvrsat.left","b_iznetpl.vcenter=l_iznetpl.vcenter","b_iznetpl.left=w_sifvrsat.left",
				"l_minrad.top=l_iznetpl.bottom+12","l_minrad.left=l_sifvrsat.left","b_minrad.vcenter=l_minrad.vcenter","b_minrad.left=w_sifvrsat.left",
				"l_satnica.top=l_minrad.bottom+12","l_satnica.left=l_sifvrsat.left","b_satnica.vcenter=l_satnica.vcenter","b_satnica.left=w_sifvrsat.left",
				"l_sti.top=l_satnica.bottom+12","l_sti.left=l_sifvrsat.left","b_sti.vcenter=l_sti.vcenter","b_sti.left=w_sifvrsat.left",
				"l_efisat.top=l_sti.bottom+12","l_efisat.left=l_sifvrsat.left","b_efisat.vcenter=l_efisat.vcenter","b_efisat.left=w_sifvrsat.left",
				"l_virtip.top=l_efisat.bottom+12","l_virtip.left=l_sifvrsat.left","w_virtip.vcenter=l_virtip.vcenter","w_virtip.left=w_sifvrsat.left",
				"l_osob.top=l_virtip.bottom+12","l_osob.left=l_sifvrsat.left","w_osob.vcenter=l_osob.vcenter","w_osob.left=w_sifvrsat.left",
				"l_idd.top=l_osob.bottom+12","l_idd.left=l_sifvrsat.left","w_idd.vcenter=l_idd.vcenter","w_idd.left=w_sifvrsat.left",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2",
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4"
		};

		// Each name passed to add below must match a name used in the constraints. Rows are
		// stacked 12 pixels apart, starting 20 pixels from the top. Every input lines up at
		// w_sifvrsat.left, which is 8 pixels right of the l_iznetpl label. The button row centres
		// on the form: Clear ends 2 pixels left of centre, OK sits to its left, and Izlaz and Help
		// follow to its right.
		XmFormLayout mfm = new XmFormLayout(constraints); 
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300)); 
		textControlsPane.add("l_sifvrsat", l_sifvrsat);
		textControlsPane.add("w_sifvrsat", w_sifvrsat);
		textControlsPane.add("l_nazsat", l_nazsat);
		textControlsPane.add("w_nazsat", w_nazsat);
		textControlsPane.add("l_vrstsat", l_vrstsat);
		textControlsPane.add("b_vrstsat", b_vrstsat);
		textControlsPane.add("l_tipvir", l_tipvir);
		textControlsPane.add("b_tipvir", b_tipvir);
		textControlsPane.add("l_iznetpl", l_iznetpl);
		textControlsPane.add("b_iznetpl", b_iznetpl);
		textControlsPane.add("l_minrad", l_minrad);
		textControlsPane.add("b_minrad", b_minrad);
		textControlsPane.add("l_satnica", l_satnica);
		textControlsPane.add("b_satnica", b_satnica);
		textControlsPane.add("l_sti", l_sti);
		textControlsPane.add("b_sti", b_sti);
		textControlsPane.add("l_efisat", l_efisat);
		textControlsPane.add("b_efisat", b_efisat);
		textControlsPane.add("l_virtip", l_virtip);
		textControlsPane.add("w_virtip", w_virtip);
		textControlsPane.add("l_osob", l_osob);
		textControlsPane.add("w_osob", w_osob);
		textControlsPane.add("l_idd", l_idd);
		textControlsPane.add("w_idd", w_idd);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	/**
	 * Always returns true; the Clear handler ignores the result.
	 */
	private boolean clear_data() {

		w_nazsat.setValue(new String());
		w_virtip.setValue(new Integer(0));
		w_osob.setValue(new String());
		w_idd.setValue(new Integer(0));
		b_vrstsat.setSelected(false);
		b_tipvir.setSelected(false);
		b_iznetpl.setSelected(false);
		b_minrad.setSelected(false);
		b_satnica.setSelected(false);
		b_sti.setSelected(false);
		b_efisat.setSelected(false);

		return true;
	}

	/**
	 * Disables every field except the code field, which the constructor has already disabled.
	 */
	private void protect_flds() {
		w_nazsat.setEnabled(false);
		w_virtip.setEnabled(false);
		w_osob.setEnabled(false);
		w_idd.setEnabled(false);
		b_vrstsat.setEnabled(false);
		b_tipvir.setEnabled(false);
		b_iznetpl.setEnabled(false);
		b_minrad.setEnabled(false);
		b_satnica.setEnabled(false);
		b_sti.setEnabled(false);
		b_efisat.setEnabled(false);
	}

	/**
	 * Reads at most one row, matched by company and code. If no row matches, the fields keep their
	 * initial empty values and no message is shown. Any exception is printed and reported in an
	 * error dialog, and construction then continues.
	 */
	private void popuni_polja() {
		PreparedStatement  stmt_read;
		ResultSet  rs;
		try {
			String sql = "select            nazsat  ," +
					"  vrstsat ,  tipvir  ,  iznetpl ," +
					"  minrad  ,  satnica ,  sti     ," +
					"  efisat  ,  virtip  ,  osob    , " +
					"  idd " +
					" from tvrsat_ug " +
					" where poduzece = ?" + 
					"   and sifvrsat = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(this.p_poduzece));
			stmt_read.setInt(2,Integer.parseInt(this.p_sifra));
			rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_nazsat.setValue(Fun.myGetString(rs,"nazsat"));
				w_virtip.setValue(new Integer(Fun.myGetInt(rs,"virtip")));
				w_osob.setValue(Fun.myGetString(rs,"osob"));
				w_idd.setValue(new Integer(Fun.myGetInt(rs,"idd")));
				// Each flag is checked only when its column equals 1: a value of 1 checks the box,
				// while 0 or 2 leaves it unchecked.
				b_vrstsat.setSelected(Fun.myGetInt(rs,"vrstsat") == 1);
				b_tipvir.setSelected(Fun.myGetInt(rs,"tipvir") == 1);
				b_iznetpl.setSelected(Fun.myGetInt(rs,"iznetpl") == 1);
				b_minrad.setSelected(Fun.myGetInt(rs,"minrad") == 1);
				b_satnica.setSelected(Fun.myGetInt(rs,"satnica") == 1);
				b_sti.setSelected(Fun.myGetInt(rs,"sti") == 1);
				b_efisat.setSelected(Fun.myGetInt(rs,"efisat") == 1);

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

  /**
   * Deletes by the code shown in w_sifvrsat. That code equals p_sifra, because the field is
   * disabled. Errors are printed and thrown on to the OK handler, which rolls back. Deleting a code that
   * no longer exists affects zero rows and still reports success.
   */
  private boolean del_data() {
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("delete from tvrsat_ug  where  poduzece= ?"
					+ " and  sifvrsat= ?");
			stmt.setInt(1,Integer.parseInt(this.p_poduzece));
			stmt.setInt(2,Integer.parseInt(w_sifvrsat.getText()));

			stmt.executeUpdate();
			stmt.close();
			// Locks the fields again after the delete, so the deleted row's values stay read-only
			// on screen.
			protect_flds();
			// The same message is shown when no row matched, because the count from executeUpdate
			// is not checked.
			poruka.setText("Podaci obrisani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// The checked exception is wrapped in a RuntimeException, so it reaches the OK
			// handler's catch, which then rolls back.
			throw new RuntimeException(sqle.getMessage(), sqle);
		}
   	}

	/**
	 * Because it takes a parent as well as args, this is not a JVM entry point; other code calls
	 * it to build the window and show it.
	 */
	public static void main(String[] args, Ug02p03 prnt) {
		Ug02p03_3 frm = new Ug02p03_3(args,prnt);
		frm.setVisible(true);
	}

}
