/*
 * Shows a window for entering one item's price on a chosen date in table tcijena_ok, keyed by
 * company, item code and date. The constructor reads eight positional arguments, loads settings,
 * opens one JDBC connection and shows the form with today's date. When the date field loses focus,
 * citaj_cijenu looks up the stored price for that key and shows it, or 0 if none exists. On OK,
 * citaj_cijenu runs again without touching the screen to decide whether to update the existing row
 * or insert a new one. Dates are taken from the field's text by character position, so the
 * configured date pattern must put day, month and year at those positions.
 */
package hr.obradex.ok.ok24p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ok24p01_3 extends MyJFrame implements ActionListener {
    String w_prghelp = "Ok24p01_3";

    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    /**
     * Defaults to dd/MM/yyyy; the position-based parsing in the OK handler and in citaj_cijenu
     * expects day at characters 0–1, month at 3–4 and year from 6 onward, which this default
     * meets.
     */
    String dateFormat = "";
    Connection con;
    JFrame frame;

    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";

    String w_filter = "";

    /**
     * The item code, parsed from args[7] and used as the sifjel key column in every query.
     */
    int w_sifjel = 0;

    /**
     * Assigned by main a WINDOW_CLOSING event for this frame.
     */
    WindowEvent windowClosingEvent;

    protected JLabel poruka;
    JFormattedTextField w_datum;
    JFormattedTextField w_cijena;

    /*
     * Konstruktor
     */
    public Ok24p01_3(String[] args) {
	super.setTitle("Unos cijena");
	frame = this;

	// Parametri programa
	// ===============================================================
	this.p_poduzece = args[0];
	this.p_nivo = args[1];
	this.p_skladiste = args[2];
	this.p_trgovina = args[3];
	this.p_godina = args[4];
	this.p_status = args[5];
	this.p_operater = args[6];
	// A non-numeric args[7] throws NumberFormatException out of the constructor, which main
	// catches and reports as "Error in main".
	this.w_sifjel = Integer.parseInt(args[7]);

	// ===============================================================

	// Ini varijable
	// ===============================================================
	try {
	    IniXml.IniXml();
	} catch (Exception ep) {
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
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	// ===============================================================

	//
	// W I N D O W L I S T E N E R
	// ===============================================================
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		frame.dispose();
	    }
	});

	this.setSize(500, 200);
	Fun.center(this);

	// ===============================================================

	// Spajanje na bazu
	// ===============================================================
	try {
	    String databaseDriverName = dbDriver;
	    // The driver class name comes from configuration; if loading it or connecting fails, the
	    // exception is only printed and con stays null.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	// ===============================================================

	// Ispis forme
	// ===============================================================

	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	// The date field formats and parses with the configured pattern, and PostaviDatume fills it
	// with the current date.
	w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_cijena = new JFormattedTextField(f_cijena);

	PostaviDatume(w_datum);
	// The price starts at 0; the "###,##0.00" pattern always shows two decimals with the default
	// locale's separators, e.g. 1234.5 shows as 1,234.50 in an English locale.
	w_cijena.setValue(new Double(0));

	JLabel l_datum = new JLabel(Fun.Convert("Datum cijene"));
	JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));

	l_datum.setLabelFor(w_datum);
	l_cijena.setLabelFor(w_cijena);

	w_datum.setToolTipText (Fun.Convert("Datum cijene"));
	w_cijena.setToolTipText(Fun.Convert("Cijena"));

	w_datum.setColumns (6);
	w_cijena.setColumns(6);

	poruka = new JLabel("                                       ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.green.darker());
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(360, 20));
	
	JButton wok = new JButton(Fun.Convert("OK"));
	JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

	whelp.setMnemonic(KeyEvent.VK_P);
	wizlaz.setMnemonic(KeyEvent.VK_I);
	wok.setMnemonic(KeyEvent.VK_O);

	JPanel textControlsPane = new JPanel();

	/* layout parametri */
	String[] constraints = {
		"l_datum.top=form.top+40",
		"l_datum.left=form.left+40",
		"w_datum.vcenter=l_datum.vcenter",
		"w_datum.left=l_datum.right+8",
		"l_cijena.top=l_datum.top+40",
		"l_cijena.left=l_datum.left+40",
		"w_cijena.vcenter=l_cijena.vcenter",
		"w_cijena.left=l_cijena.right+8",
		"por.bottom=wizlaz.top-4",
		"por.hcenter=form.hcenter",
		"wizlaz.bottom=form.bottom-8",
		"wizlaz.hcenter=form.hcenter",
		"wok.bottom=wizlaz.bottom",
		"wok.top=wizlaz.top",
		"wok.right=wizlaz.left-4",
		"whelp.bottom=wizlaz.bottom",
		"whelp.top=wizlaz.top",
		"whelp.left=wizlaz.right+4" };
	// Constraints place each named component against the form or another component, centring the
	// exit button and putting OK 4 pixels to its left and help 4 pixels to its right.
	XmFormLayout mfm = new XmFormLayout(constraints);
	textControlsPane.setLayout(mfm);
	/* controls */
	textControlsPane.add("l_datum" ,l_datum);
	textControlsPane.add("w_datum" ,w_datum);
	textControlsPane.add("l_cijena",l_cijena);
	textControlsPane.add("w_cijena",w_cijena);
	textControlsPane.add("por"     ,por);

	textControlsPane.add("wok"    , wok);
	textControlsPane.add("wizlaz" , wizlaz);
	textControlsPane.add("whelp"  , whelp);

	// OSLUSCI
	// ===============================================================
	wok.addActionListener(new ActionListener() 
	{
	    public void actionPerformed(ActionEvent e) 
	    {
		try 
		{
			// Text in dd/MM/yyyy form is split by position and rebuilt as yyyy-MM-dd, the only
			// form Date.valueOf accepts.
			String ddd = w_datum.getText();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String novi_datum = dyear + "-" + dmonth + "-" + dday;
			Date datcij = Date.valueOf(novi_datum);
			String sql = "";
			String msg = "";
			// Passing false checks whether a row exists without overwriting the price the user
			// typed; because citaj_cijenu returns false on any failure, a failed lookup takes the
			// insert branch.
			boolean postoji = citaj_cijenu(false);
			if (postoji) 
			{
			    sql = ("update tcijena_ok    "
				    + "set cijena =   ? "
				    + " where poduzece  =  ? "
				    + "   and sifjel    =  ? "
				    + "   and datcij    =  ? ");
			    // The success message is chosen here and shown only after the statement runs.
			    msg = "Cijena promijenjena";
			} 
			else 
			{
			    sql = ("INSERT INTO TCIJENA_OK (poduzece, sifjel,datcij,cijena, nabavna)  values ( "
				    + "?, ?, ?, ?, 0)");
			    msg = "Cijena dodana";
			}

			// Parameter order differs by branch to match the placeholders: the update takes the
			// price first and the key last, while the insert takes the key first and the price
			// fourth, with nabavna fixed at 0.
			PreparedStatement stmt = con.prepareStatement(sql);
			if (postoji) 
			{
			    // The price is parsed from the trimmed formatted text, so grouping separators
			    // shown by the field must be handled by MyDouble.parseDouble.
			    stmt.setDouble(1, MyDouble.parseDouble(w_cijena.getText().trim()));
			    stmt.setString(2, p_poduzece);
			    stmt.setInt(3, w_sifjel);
			    stmt.setDate(4, datcij);
			} 
			else 
			{
			    stmt.setString(1, p_poduzece);
			    stmt.setInt(2, w_sifjel);
			    stmt.setDate(3, datcij);
			    stmt.setDouble(4, MyDouble.parseDouble(w_cijena.getText().trim()));
			}
			stmt.executeUpdate();
			stmt.close();
			// The colour is reset to green because an earlier failure may have turned the message
			// red.
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(msg));
		} 
		catch (SQLException e1) 
		{
		    e1.printStackTrace();
		    // A failed statement shows the database's message in red and leaves the window open
		    // for another try.
		    poruka.setForeground(Color.red);
		    poruka.setText(e1.getMessage());
		}
	    }
	});

	wizlaz.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		frame.setVisible(false);
		frame.dispose();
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

	// Leaving the date field reloads the price for the new date: the stored price if a row exists,
	// otherwise 0.
	w_datum.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent e) {
		// citaj cijenu
		citaj_cijenu(true);
	    }
	});

	this.setContentPane(textControlsPane);
	// ===============================================================

	// ===============================================================
	this.setSize(450, 250);
	Fun.center(this);
	this.setVisible(true);
    } /* Ok24p01_3 */

    public void actionPerformed(ActionEvent e)
    {
    } /* actionPerformed */

    /*
     * citaj cijenu za uneseni datum
     */
    private boolean citaj_cijenu(boolean update_cijenu_na_ekran)
    {
	// Returns true only when tcijena_ok holds a row for p_poduzece, w_sifjel and the date in the
	// field; a short or unparseable date, a null connection or any SQL error is caught and gives
	// false.
	boolean result = false;
	try {
		String ddd = w_datum.getText();
		String dday = ddd.substring(0, 2);
		String dmonth = ddd.substring(3, 5);
		String dyear = ddd.substring(6);
		String novi_datum = dyear + "-" + dmonth + "-" + dday;

		String sql = ("select cijena         "
			+ "from tcijena_ok    "
			+ "where poduzece  =  ? "
			+ "   and sifjel    =  ? "
			+ "   and datcij    =  ? ");

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		stmt_read.setInt(2, w_sifjel);
		stmt_read.setDate(3, Date.valueOf(novi_datum));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) 
		{
		    if (update_cijenu_na_ekran) 
		    {
			// Only the first matching row is read; with the flag false the field is left untouched
			// and just the true result is returned.
			w_cijena.setValue(new Double(Fun.myGetDouble(rs, 1)));
		    }
		    result = true;
		} 
		else 
		{
		    if (update_cijenu_na_ekran) 
		    {
			// No stored price for this date, so the field is cleared to 0 ready for a new entry.
			w_cijena.setValue(new Double(0));
		    }
		    result = false;
		}
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) 
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		result = false;
	}
	return result;
    }

    /*
     * Postavljanje datuma
     */
    private void PostaviDatume(JFormattedTextField ddo) 
    {
	// Sets the field to the current moment; the date formatter then shows only the parts its
	// pattern contains.
	java.util.Date o_do = new java.util.Date();
	try 
	{
	    ddo.setValue(new java.util.Date(o_do.getTime()));
	} 
	catch (Exception sqle) 
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

    } /* PostaviDatume */

    /*
     * ======================================================================
     * ================================= M A I N M A I N M A I N M A I N M A I N
     * =================================
     * ======================================================================
     */
    public static void main(String[] args) 
    {

	try 
	{
	    // The constructor already makes the window visible, so the setVisible call below has no
	    // further visible effect.
	    Ok24p01_3 tf = new Ok24p01_3(args);
	    tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
	    tf.setVisible(true);
	} 
	catch (Exception e) 
	{
	    e.printStackTrace();
	    System.out.println("Error in main");
	}
    } /* main */
}
