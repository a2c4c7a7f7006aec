/*
 * Swing window that marks open rows of table tdobav as closed (os = 1) for one company, year and
 * unit, up to a chosen date, whenever a group's debit and credit sums differ by less than a
 * tolerance. The constructor reads settings through IniXml, opens the single JDBC connection kept
 * in con, and builds the form. The "Obradi" button calls ZatvoriStavke for ozv 1 and 2, then
 * ZatvoriStavkeD for ozv 3, and shows both row counts worded by Padez. Each call runs its own
 * transaction on con, and con is closed by the exit button or when the window closes.
 */
package hr.obradex.sd.sd05p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tsimbol_ComboSk;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class is an ActionListener only formally; every button gets its own anonymous listener in
 * the constructor.
 */
public class Sd05p03 extends MyJFrame
		implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp = "Sd05p03";
	String helpDirectory = ""; // Direktorij s helpovima
	String databaseDirectory = ""; // Direktorij s bazom
	String sNameOfPdf = ""; // Ime file-a s pdf help-om
	String acrobatpath = ""; // Naziv acrobat-a
	String pdfDirectory = "";
	/**
	 * The four connection settings are read once in the constructor and used only to open con;
	 * like the other settings, they fall back to "N/A" when missing.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	/**
	 * Shared by both closing methods and by the close handlers; it stays null if the driver load
	 * or connection fails in the constructor, and both methods then end in a BMException.
	 */
	Connection con;
	JFrame frame;
	
	/**
	 * Filled from args[0] to args[6] in the constructor; p_poduzece, p_godina and p_trgovina
	 * become the company, year and oj filters of both queries.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = ""; 
	JLabel poruka;
	/**
	 * Inputs for the cut-off date, the two balance tolerances and the posting symbol; the click
	 * handler reads w_datumdo, w_razlika and w_razlikad.
	 */
	JFormattedTextField w_datumdo, w_razlika, w_razlikad, w_si;
	Tsimbol_ComboSk Csimbol; // Combo simbola

	/**
	 * Expects at least seven arguments, in the order company, level, warehouse, shop, year,
	 * status, operator; fewer throws ArrayIndexOutOfBoundsException before any window appears.
	 */
	public Sd05p03(String[] args) {
		super.setTitle("Zatvaranje stavaka");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed settings load is only printed, and the lookups below still run with their
			// defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");//$NON-NLS-1$ //$NON-NLS-2$
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");//$NON-NLS-1$ //$NON-NLS-2$
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");//$NON-NLS-1$ //$NON-NLS-2$
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");//$NON-NLS-1$ //$NON-NLS-2$
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");//$NON-NLS-1$ //$NON-NLS-2$
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");//$NON-NLS-1$ //$NON-NLS-2$
		dbUser = IniXml.opcije.get("dbUser", "N/A");//$NON-NLS-1$ //$NON-NLS-2$
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");//$NON-NLS-1$ //$NON-NLS-2$
		// The same pattern parses and shows w_datumdo, so a date typed in the field must follow
		// it, e.g. 31/12/2023 for dd/MM/yyyy.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");//$NON-NLS-1$ //$NON-NLS-2$

		// /////////////////////////////////////////////////////////////
		// Povezivanje na bazu
		// /////////////////////////////////////////////////////////////
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver by the configured class name; any failure here or in
			// getConnection is only printed, and the form is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// /////////////////////////////////////////////////////////////
		// Upravljanje zatvaranjem prozora
		// /////////////////////////////////////////////////////////////
		addWindowListener(new WindowAdapter() {
			// Closing the window from the title bar also releases the connection; errors,
			// including a null con, are printed and ignored.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// /////////////////////////////////////////////////////////////
		// Maske
		// /////////////////////////////////////////////////////////////
		DecimalFormat iznos = new DecimalFormat("###,###,##0.0000"); //$NON-NLS-1$
		// The amount mask shows four decimals with grouping, e.g. 1234567.5 as "1,234,567.5000";
		// the symbol mask accepts whole numbers only.
		DecimalFormat simbol = new DecimalFormat("#0"); //$NON-NLS-1$
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_razlika = new JFormattedTextField(iznos);
		w_razlikad = new JFormattedTextField(iznos);
		w_si = new JFormattedTextField(simbol);
		Csimbol = new Tsimbol_ComboSk(w_si, 15, p_poduzece);
		// Inicijalizacija
		w_datumdo.setValue(new Date());
		// Both tolerances start at 0.0001, so only groups whose difference is strictly below
		// 0.0001 close; a difference of exactly 0.0001 stays open because the HAVING test uses <.
		w_razlika.setValue(new Double(0.0001));
		w_razlikad.setValue(new Double(0.0001));
		w_si.setValue(new Integer(0));
		w_razlika.setHorizontalAlignment(SwingConstants.RIGHT);
		w_razlikad.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_datumdo = new JLabel(Fun.Convert("Zatvoriti sve stavke do"));//$NON-NLS-1$
		JLabel l_razlika = new JLabel(Fun.Convert("Zatvoriti stavke sa razlikom +/-"));//$NON-NLS-1$  
		JLabel l_razlikad = new JLabel(Fun.Convert("Zatvoriti devizne stavke sa razl.+/-"));//$NON-NLS-1$     
		JLabel l_si = new JLabel(Fun.Convert("Knji`iti temeljnicu pod simbolom"));//$NON-NLS-1$
		l_datumdo.setLabelFor(w_datumdo);
		l_razlika.setLabelFor(w_razlika);
		l_si.setLabelFor(w_si);
		w_datumdo.setToolTipText(Fun.Convert("Datum dugovanja do kojeg se zatvaraju stavke"));//$NON-NLS-1$     
		w_razlika.setToolTipText(Fun.Convert("Zatvori stavku ako je saldo D/P manji od zadanog iznosa"));//$NON-NLS-1$          
		w_razlikad.setToolTipText(Fun.Convert("Zatvori stavku ako je saldo D/P u devizi manji od zadanog iznosa"));//$NON-NLS-1$          
		w_si
				.setToolTipText(Fun
						.Convert("[ifra simbola pod kojim se knji`i temeljnica kursnih razlika"));//$NON-NLS-1$
		w_datumdo.setColumns(6);
		w_razlika.setColumns(8);
		w_razlikad.setColumns(8);
		w_si.setColumns(2);

		// /////////////////////////////////////////////////////////////
		// Poruke
		// /////////////////////////////////////////////////////////////
		poruka = new JLabel("                                       ");//$NON-NLS-1$
		// The result message appears here in dark green; the run of spaces gives the label a width
		// before any text is set.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// /////////////////////////////////////////////////////////////
		// Osnovni izbornik - Gumbi
		// /////////////////////////////////////////////////////////////
		JButton wzatvori = new JButton(Fun.Convert("Obradi"));//$NON-NLS-1$
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));//$NON-NLS-1$
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));//$NON-NLS-1$
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wzatvori.setMnemonic(KeyEvent.VK_O);

		// /////////////////////////////////////////////////////////////
		// Ugradnja komponenti u panel
		// /////////////////////////////////////////////////////////////
		JPanel textControlsPane = new JPanel();
		// Each name in these rules must match a key passed to add below. The three upper inputs
		// align to w_si.left, which sits 8 pixels right of l_si, so all inputs share one column.
		// The exit button is centred at the bottom, with Obradi to its left and help to its right.
		String[] constraints = {

				"l_datumdo.top=form.top+20", //$NON-NLS-1$
				"l_datumdo.left=form.left+20", //$NON-NLS-1$
				"w_datumdo.vcenter=l_datumdo.vcenter", //$NON-NLS-1$
				"w_datumdo.left=w_si.left", //$NON-NLS-1$

				"l_razlika.top=l_datumdo.bottom+12", //$NON-NLS-1$
				"l_razlika.left=l_datumdo.left", //$NON-NLS-1$
				"w_razlika.vcenter=l_razlika.vcenter", //$NON-NLS-1$
				"w_razlika.left=w_si.left", //$NON-NLS-1$

				"l_razlikad.top=l_razlika.bottom+12", //$NON-NLS-1$
				"l_razlikad.left=l_razlika.left", //$NON-NLS-1$
				"w_razlikad.vcenter=l_razlikad.vcenter", //$NON-NLS-1$
				"w_razlikad.left=w_si.left", //$NON-NLS-1$

				"l_si.top=l_razlikad.bottom+12", //$NON-NLS-1$
				"l_si.left=l_razlikad.left", //$NON-NLS-1$
				"w_si.vcenter=l_si.vcenter", //$NON-NLS-1$
				"w_si.left=l_si.right+8", //$NON-NLS-1$
				"Csimbol.vcenter=l_si.vcenter", //$NON-NLS-1$
				"Csimbol.left=w_si.right+8", //$NON-NLS-1$
				"Csimbol.right=form.right-20", //$NON-NLS-1$

				"por.bottom=wizlaz.top-4", //$NON-NLS-1$
				"por.hcenter=form.hcenter", //$NON-NLS-1$

				"wizlaz.bottom=form.bottom-8", //$NON-NLS-1$
				"wizlaz.hcenter=form.hcenter", //$NON-NLS-1$

				"wzatvori.bottom=wizlaz.bottom", //$NON-NLS-1$
				"wzatvori.top=wizlaz.top", //$NON-NLS-1$
				"wzatvori.right=wizlaz.left-4", //$NON-NLS-1$

				"whelp.bottom=wizlaz.bottom", //$NON-NLS-1$
				"whelp.top=wizlaz.top", //$NON-NLS-1$
				"whelp.left=wizlaz.right+4", //$NON-NLS-1$
		};
		// The layout places components by the string keys given to add, so renaming a key means
		// changing every rule that uses it.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumdo", l_datumdo);//$NON-NLS-1$
		textControlsPane.add("w_datumdo", w_datumdo);//$NON-NLS-1$
		textControlsPane.add("l_razlika", l_razlika);//$NON-NLS-1$
		textControlsPane.add("w_razlika", w_razlika);//$NON-NLS-1$
		textControlsPane.add("l_razlikad", l_razlikad);//$NON-NLS-1$
		textControlsPane.add("w_razlikad", w_razlikad);//$NON-NLS-1$
		textControlsPane.add("l_si", l_si);//$NON-NLS-1$
		textControlsPane.add("w_si", w_si);//$NON-NLS-1$
		textControlsPane.add("Csimbol", Csimbol);//$NON-NLS-1$       
		textControlsPane.add("por", por);//$NON-NLS-1$
		textControlsPane.add("wzatvori", wzatvori);//$NON-NLS-1$
		textControlsPane.add("wizlaz", wizlaz);//$NON-NLS-1$
		textControlsPane.add("whelp", whelp);//$NON-NLS-1$            

		// /////////////////////////////////////////////////////////////
		// Upravljanje replay-om u modulu
		// /////////////////////////////////////////////////////////////

		// Zatvaranje stavki
		wzatvori.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {

					// The date comes from the field's last committed value, and the tolerance
					// comes from the raw text, parsed by MyDouble.parseDouble. The two closings
					// run one after the other, each committing separately, so if the second one
					// fails, rows closed by the first stay closed.
					int bzat = ZatvoriStavke(p_poduzece, p_godina, p_trgovina,
							(Date) w_datumdo.getValue(), MyDouble.parseDouble(
									w_razlika.getText().trim()));
					int bzat1 = ZatvoriStavkeD(p_poduzece, p_godina, p_trgovina,
							(Date) w_datumdo.getValue(), MyDouble.parseDouble(
									w_razlikad.getText().trim()));
					// Padez words each count, e.g. 3 and 0 give "Zatvorene 3 stavke.
					// kunskih-eurskih / Zatvoreno 0 stavaka. deviznih".
					poruka.setText(Fun.Convert(Padez(bzat) + " kunskih-eurskih / " + Padez(bzat1) + " deviznih")); //$NON-NLS-1$

				}catch (BMException ep){
					// Errors from either closing method arrive here as BMException, carrying the
					// database error message.
					Fun.ErrDialog(frame, ep.getMessage());      	
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(frame,ex.getMessage());      	
				}
			}
		});

		// Izlaz
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Errors while closing are ignored so the window is always hidden and disposed.
				try { con.close(); } catch (Exception ex) { }
				frame.setVisible(false);
				frame.dispose();
			}
		});
		
		// Help
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// Builds the path to the PDF from helpDirectory and w_prghelp, and Fun.run
				// receives it as its only argument; failures are only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// //////////////////////////////////////////////////////////////
		// Postavljanje panela i postavljanje veličine
		// //////////////////////////////////////////////////////////////
		setContentPane(textControlsPane);
		// The window is sized and centred before it is shown, which happens last in the
		// constructor.
		setSize(563, 280);
		Fun.center(this);
		setVisible(true);
	}

	
	/**
	 * Closes domestic-currency items with ozv 1 or 2. It groups open rows dated on or before
	 * datumdo by konto, veza, dev and sifpart, and keeps only groups where |sum of iznos with
	 * oznaka = 1 − sum of iznos with any other oznaka| < razlika. Example: debit rows of 100.00
	 * and credit rows of 99.99995 differ by 0.00005, which is below 0.0001, so the group closes.
	 * Every open row of each kept group is set to os = 1, and the method returns the number of
	 * rows updated.
	 */
	public int ZatvoriStavke(String poduzece, String godina, String oj,
			Date datumdo, double razlika) throws BMException {

		// //////////////////////
		// INICIJALIZACIJA
		// /////////////////////
		int nstav = 0;
		try {
			// Auto-commit is turned off so that all updates in this call commit together, or are
			// rolled back together in the catch block.
			con.setAutoCommit(false);
			String strsql = "";
			
			// //////////////////////
			// Kunske /  Eurske
			// /////////////////////

			// Određivanje stavki za zatvaranje
			strsql = "select t1.konto,t1.veza,t1.dev,t1.sifpart, "
			+ "  sum(case when t1.oznaka=1 then t1.iznos "
			+ "                                else 0.0 end) as dug, "
			+ "  sum(case when t1.oznaka!=1 then t1.iznos "
			+ "                                    else 0.0 end) as pot, "
			+ " sum(case when t1.oznaka=1 then t1.iznosd "
			+ "                                else 0.0 end) as dugd, "
			+ "  sum(case when t1.oznaka!=1 then t1.iznosd "
			+ "                                    else 0.0 end) as potd "
			+ " from tdobav t1 "
			+ " where t1.poduzece = ? "
			+ "  and t1.godina   = ? "
			+ "  and t1.oj       = ? "
			+ "  and t1.ozv      in (1,2) "
			+ "  and t1.os       = 0 "
			+ "  and t1.datumd  <= ? "
			+ "group by t1.konto,t1.veza,t1.dev,t1.sifpart "
			+ "having abs(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) "
			+ "         - sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) < ?";

			// The result set is scrollable because the code probes with next() and then rewinds
			// with beforeFirst(), which a forward-only cursor does not allow.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, poduzece);
			stmt.setString(2, godina);
			stmt.setString(3, oj);
			stmt.setDate(4, new java.sql.Date(datumdo.getTime()));
			stmt.setDouble(5, razlika);
			ResultSet rs = stmt.executeQuery();
			// Ako nema stavki za zatvaranje, prekini
			if (!rs.next())
				return 0;
			// Moves back before the probed row so the loop also processes the first group.
			rs.beforeFirst();

			// Stavke zatvaram u petlji
			while (rs.next()) {
				// Only the four grouping keys are read; they select the rows of this group in the
				// update below.
				long konto = Fun.myGetLong(rs, "konto"); //$NON-NLS-1$
				long veza = Fun.myGetLong(rs, "veza"); //$NON-NLS-1$
				long sifpart = Fun.myGetLong(rs, "sifpart"); //$NON-NLS-1$
				int dev = Fun.myGetInt(rs, "dev"); //$NON-NLS-1$

				// The update repeats every filter of the select, so it marks os = 1 on
				// all open rows of the group up to datumdo.
				String sql = "update tdobav set os = 1 "
						+ " where poduzece = ? "
						+ "  and godina   = ? "
						+ "  and oj       = ? "
						+ "  and ozv      in (1,2) "
						+ "  and os       = 0 "
						+ "  and datumd  <= ? "
						+ "  and konto    = ? "
						+ "  and veza     = ? "
						+ "  and sifpart  = ? "
						+ "  and dev      = ?";
				// A new update statement is prepared and closed for every group.
				PreparedStatement stmtu = con.prepareStatement(sql);
				stmtu.setString(1, poduzece);
				stmtu.setString(2, godina);
				stmtu.setString(3, oj);
				stmtu.setDate(4, new java.sql.Date(datumdo.getTime()));
				stmtu.setLong(5, konto);
				stmtu.setLong(6, veza);
				stmtu.setLong(7, sifpart);
				stmtu.setInt(8, dev);
				// Adds the number of rows, not groups; e.g. a group holding three open rows adds
				// 3.
				nstav += stmtu.executeUpdate();
				stmtu.close();
			}
			// Commits all groups at once, then restores auto-commit for later use of the shared
			// connection.
			con.commit();
			con.setAutoCommit(true);
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			try {
				// Rolls back every update made in this call. The error is then printed and
				// rethrown as a BMException carrying the same message, which the button handler
				// shows in a dialog.
				con.rollback();
			} catch (Exception e) {
			}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return nstav;  
	}

	/**
	 * Closes foreign-currency items with ozv = 3. It uses the same grouping as ZatvoriStavke, but
	 * the HAVING test compares iznosd sums, not iznos sums. Example: a foreign debit of 50.0000
	 * against a credit of 49.99992 differs by 0.00008, which is below 0.0001, so all open rows of
	 * that group get os = 1. It returns the total number of updated rows.
	 */
	public int ZatvoriStavkeD(String poduzece, String godina, String oj,
			Date datumdo, double razlika) throws BMException {

		// //////////////////////
		// INICIJALIZACIJA
		// /////////////////////
		int nstav = 0;
		try {
			con.setAutoCommit(false);
			String strsql = "";
			
			// //////////////////////
			// Devizne
			// /////////////////////
						
			// Određivanje stavki za zatvaranje
			strsql = "select t1.konto,t1.veza,t1.dev,t1.sifpart, "
			+ "  sum(case when t1.oznaka=1 then t1.iznos "
			+ "                                else 0.0 end) as dug, "
			+ "  sum(case when t1.oznaka!=1 then t1.iznos "
			+ "                                    else 0.0 end) as pot, "
			+ " sum(case when t1.oznaka=1 then t1.iznosd "
			+ "                                else 0.0 end) as dugd, "
			+ "  sum(case when t1.oznaka!=1 then t1.iznosd "
			+ "                                    else 0.0 end) as potd "
			+ " from tdobav t1 "
			+ " where t1.poduzece = ? "
			+ "  and t1.godina   = ? "
			+ "  and t1.oj       = ? "
			+ "  and t1.ozv      = 3 "
			+ "  and t1.os       = 0 "
			+ "  and t1.datumd  <= ? "
			+ "group by t1.konto,t1.veza,t1.dev,t1.sifpart "
			+ "  having   abs(sum(case when t1.oznaka=1 then t1.iznosd else 0.0 end)"
			+ "                     - sum(case when t1.oznaka!=1 then t1.iznosd else 0.0 end)) < ?";

			// The cursor is scrollable for the same probe-and-rewind step as in ZatvoriStavke.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, poduzece);
			stmt.setString(2, godina);
			stmt.setString(3, oj);
			stmt.setDate(4, new java.sql.Date(datumdo.getTime()));
			stmt.setDouble(5, razlika);

			ResultSet rs = stmt.executeQuery();
			// Ako nema stavki za zatvaranje, prekini
			if (!rs.next())
				return 0;
			// Rewinds so the loop starts at the first group again.
			rs.beforeFirst();

			// Stavke zatvaram u petlji
			while (rs.next()) {
				long konto = Fun.myGetLong(rs, "konto"); //$NON-NLS-1$
				long veza = Fun.myGetLong(rs, "veza"); //$NON-NLS-1$
				long sifpart = Fun.myGetLong(rs, "sifpart"); //$NON-NLS-1$
				int dev = Fun.myGetInt(rs, "dev"); //$NON-NLS-1$

				// The update repeats the select's filters with ozv = 3, so it marks all open rows
				// of the group up to datumdo.
				String sql = "update tdobav set os = 1 "
						+ " where poduzece = ? "
						+ "  and godina   = ? "
						+ "  and oj       = ? "
						+ "  and ozv      = 3 "
						+ "  and os       = 0 "
						+ "  and datumd  <= ? "
						+ "  and konto    = ? "
						+ "  and veza     = ? "
						+ "  and sifpart  = ? "
						+ "  and dev      = ?";
				PreparedStatement stmtu = con.prepareStatement(sql);
				stmtu.setString(1, poduzece);
				stmtu.setString(2, godina);
				stmtu.setString(3, oj);
				stmtu.setDate(4, new java.sql.Date(datumdo.getTime()));
				stmtu.setLong(5, konto);
				stmtu.setLong(6, veza);
				stmtu.setLong(7, sifpart);
				stmtu.setInt(8, dev);
				// The count grows by the number of rows changed for this group.
				nstav += stmtu.executeUpdate();
				stmtu.close();
			}
			// Commits only after every group is updated, then switches auto-commit back on.
			con.commit();
			con.setAutoCommit(true);
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			try {
				// Undoes this call's updates only; a commit already made by ZatvoriStavke is not
				// affected.
				con.rollback();
			} catch (Exception e) {
			}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return nstav;  
	}

	/**
	 * Picks the verb and noun form that agree with the count, based on its last one and two
	 * digits. Examples: 1 and 21 give "Zatvorena … stavka."; 2, 23 and 104 give "Zatvorene …
	 * stavke."; 0, 5, 11, 12 and 114 give "Zatvoreno … stavaka.".
	 */
	public String Padez(int sta) {
		String res = "";
		int mod = sta % 10;
		// Iznimke 11-14 vrijede i za 111-114, 211-214, ...
		int mod100 = sta % 100;
		if ((mod == 2 || mod == 3 || mod == 4) && (mod100 < 12 || mod100 > 14)) {
			res = "Zatvorene " + sta + " stavke.";
		} else if (mod == 1 && mod100 != 11) {
			res = "Zatvorena " + sta + " stavka.";
		} else {
			res = "Zatvoreno " + sta + " stavaka.";
		}

		return res;

	}

	/**
	 * Required by the ActionListener interface; the buttons never reach this method.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	// //////////////////////////////////////////////////////////////
	// main program
	// //////////////////////////////////////////////////////////////
	public static void main(String[] args) {
		// The constructor already makes the window visible, so show() only shows it again.
		Sd05p03 m = new Sd05p03(args);
		m.show();
	} // main
}// Sd05p03
