/*
 * Builds a small Swing window that renames one posting scheme. The constructor copies the caller's
 * values from args[0] to args[6] and the scheme code from args[7], reads connection settings
 * through IniXml, opens a JDBC connection held in con, and loads the scheme's current name into
 * w_nazplac. The OK button runs ctrl_plac, then upd_sifplac, then the static Mp71p01.pomrefresh.
 * Clear empties only the name field, Help opens a PDF, and closing the window closes con. The load
 * and every later update share that one connection.
 */
package hr.obradex.mpvp.mp71p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

// **************************************
// FORMA ZA MIJENJANJE NAZIVA SHEME KNJI@ENJA
// **************************************
public class Mp71p01_2 extends MyJFrame implements ActionListener {

    /**
     * Integer format with grouping off, so a code such as 1234 shows and is read back as "1234",
     * not "1,234", before getText binds it into SQL.
     */
    private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help file; the Help button builds helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public String w_prghelp  = "Mp71p01_2";
    /**
     * These settings are filled from IniXml.opcije in the constructor, and each one becomes "N/A"
     * when its key is absent.
     */
    public String helpDirectory     		=     "";
    public String databaseDirectory 	=     "";
    public String sNameOfPdf        		=     "";
    public String acrobatpath     	=     "";
    public String pdfDirectory   		=     "";
    public String dbDriver        	=     "";
    public String dbUrl           		=     "";
    public String dbUser          		=     "";
    public String dbPassword      	=     "";

    /**
     * Opened in the constructor; if the driver or connection fails it stays null, and each later
     * prepareStatement call throws into its surrounding catch, which only prints the error.
     */
    public Connection con;
    /**
     * Of these caller values, only w_poduzece and w_godina reach the queries; the rest are just
     * stored.
     */
    public String w_poduzece = "0";
    public String w_nivo     = "0";
    public String w_skladiste= "0";
    public String w_trgovina = "0";
    public String w_godina   = "0";
    public String w_status   = "0";
    public String w_operater = "";

    protected  JLabel   poruka;

    public String werrmsg = "";

    /**
     * Holds the scheme code; it is made read-only after loading, and its text is bound as sifras
     * in both the select and the update.
     */
    public JFormattedTextField w_sifplac;
    public JFormattedTextField w_nazplac;

    Mp71p01_2 f1;
    /**
     * Stored from the caller, but the OK handler calls the static Mp71p01.pomrefresh rather than
     * going through this reference.
     */
    Mp71p01   parent = null;
    JButton wok      = null;

    public Mp71p01_2(String[] args,Mp71p01 prnt) {

	super.setTitle("Mijenjanje naziva sheme knji\u017eenja MP");

	parent = prnt    ;
	f1 = this;

	f1.setSize(650, 240);
	Fun.center(f1);

	// Parametri dobiveni od pozivatelja
	w_poduzece = args[0];
	// args must hold at least eight entries in this fixed order; args[7] is parsed later with
	// Integer.parseInt, so a missing or non-numeric code throws out of the constructor.
	w_nivo     = args[1];
	w_skladiste= args[2];
	w_trgovina = args[3];
	w_godina   = args[4];
	w_status   = args[5];
	w_operater = args[6];

	// ********************************************************
	// Dohvati parametre (direktorije i podatke za bazu)
	// ********************************************************
	try {
	    // A failure here is only printed; the get calls below still run and fall back to "N/A".
	    IniXml.IniXml();
	} catch (Exception ep) { ep.printStackTrace(); }
	helpDirectory            =     IniXml.opcije.get("helpDirectory"  ,"N/A");
	databaseDirectory        =     IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory             =     IniXml.opcije.get("pdfDirectory"   ,"N/A");
	acrobatpath              =     IniXml.opcije.get("acrobatpath"    ,"N/A");
	dbDriver                 =     IniXml.opcije.get("dbDriver"       ,"N/A");
	dbUrl                    =     IniXml.opcije.get("dbUrl"          ,"N/A");
	dbUser                   =     IniXml.opcije.get("dbUser"         ,"N/A");
	dbPassword               =     IniXml.opcije.get("dbPassword"     ,"N/A");

	// Poku{aj spajanja na bazu podataka
	try {
	    String databaseDriverName = dbDriver;
	    // Loading and instantiating the driver class lets DriverManager find it for the URL on the
	    // next line.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	} catch (java.lang.Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	// ****************************************************
	// Pri zatvaranju prozora zatvori vezu na bazu
	// ****************************************************
	f1.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		try
		{
		    // Any exception is swallowed, including when con was never opened.
		    con.close();
		}
		catch(Exception e1)  { }
	    }
	});

	cijeli_brojevi = NumberFormat.getIntegerInstance();
	cijeli_brojevi.setGroupingUsed(false);
	w_sifplac = new JFormattedTextField(cijeli_brojevi);
	w_nazplac = new JFormattedTextField();

	// Placeholder only; the caller's code from args[7] replaces it once the labels are set up.
	w_sifplac.setValue(new Integer(0));
	w_nazplac.setValue(new String(""));

	JLabel l_sifplac = new JLabel(Fun.Convert("[ifra sheme : "));
	JLabel l_nazplac = new JLabel(Fun.Convert("Naziv  : "));

	l_sifplac.setLabelFor(w_sifplac);
	l_nazplac.setLabelFor(w_nazplac);

	w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knji\u017eenja"));
	w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));

	// ****************************************************************************
	// Sifra sheme dolazi od pozivatelja
	// ****************************************************************************
	w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));

	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	// ****************************************************************************
	// Na temelju sifre sheme se dohvaca naziv
	// ****************************************************************************
	try {
                String sql;

	    // Reads the name from the row with redbr 1 and ozkni 1. The code is passed as text from
	    // w_sifplac, so args[7] = "012" is parsed to 12 and bound as "12".
	    sql = "select nazivs  from tshema_mp_gk   where         poduzece =  ?  AND   godina   =  ?  and   ozkni = 1  " +
                                "  AND   sifras   =  ?  AND   redbr    =  1 " ;

	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_poduzece);
	    stmt_read.setString(2, w_godina);
	    stmt_read.setString(3, w_sifplac.getText());
	    ResultSet rs = stmt_read.executeQuery();
	    // Only the first matching row is used. If there is none, the name stays "" and poruka
	    // shows the message, so OK is refused until a name is typed.
	    if (rs.next()) {
		w_nazplac.setValue(rs.getString("nazivs"));
	    } else {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Shema misteriozno nestala postoji !! "));
	    }
	    rs.close();
	    stmt_read.close();
	} catch (java.lang.Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	// Locking the code keeps the update aimed at the scheme that was loaded.
	w_sifplac.setEditable(false);

	w_sifplac.setColumns(5);
	w_nazplac.setColumns(40);

	// ***********************
	//  POLJA SA LABELAMA
	// ***********************
	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	textControlsPane.setLayout(gridbag);
	// Labels sit right-aligned in column 0 and fields left-aligned in column 1, with no
	// stretching.
	c.anchor     = java.awt.GridBagConstraints.EAST;
	c.fill       = java.awt.GridBagConstraints.NONE;
	c.weightx    = 0.0;
	c.weighty    = 0.0;
	c.gridx      = 0;
	c.gridy      = 0;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_sifplac, c);
	textControlsPane.add(l_sifplac);
	//
	c.gridx      = 0;
	c.gridy      = 1;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_nazplac, c);
	textControlsPane.add(l_nazplac);
	//
	// POLJA
	//
	c.anchor     = java.awt.GridBagConstraints.WEST;
	c.gridx      = 1;
	c.gridy      = 0;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifplac, c);
	textControlsPane.add(w_sifplac);
	//
	c.gridx      = 1;
	c.gridy      = 1;
	c.gridwidth  = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_nazplac, c);
	textControlsPane.add(w_nazplac);
	//
	c.gridwidth  = GridBagConstraints.REMAINDER;
	c.anchor     = java.awt.GridBagConstraints.CENTER;
	// Row 14 just puts the message below rows 0 and 1, because empty grid rows take no space;
	// REMAINDER lets it span both columns.
	c.gridx      = 0; c.gridy   = 14;
	gridbag.setConstraints(poruka, c);
	textControlsPane.add(poruka);

	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		                   BorderFactory.createTitledBorder(""),
				   BorderFactory.createEmptyBorder(5,5,5,5)));

	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
	leftPane.add(textControlsPane);

	// **************************************************
	// KOMANDNA DUGMAD :  --> OK / CLEAR / HELP
	// **************************************************
	JPanel p = new JPanel();

	wok            = new JButton("OK");
	JButton  wcancel = new JButton(Fun.Convert("Clear"));
	JButton  whelp   = new JButton(Fun.Convert("Pomo}"));

	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	whelp.setMnemonic(KeyEvent.VK_H);

	wok.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent e)   {
		poruka.setText(" ")    ;
		// pomrefresh runs whenever validation passes, because the boolean returned by upd_sifplac
		// is not checked.
		if (ctrl_plac()) {
		    upd_sifplac();
		    Mp71p01.pomrefresh();
		}
	    }
	});

	wcancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e)   {
		clear_data();
	    }
	});

	whelp.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		String[] ppp = new String[1];
		// With helpDirectory "/help" this gives "/help/Mp71p01_2.pdf"; with the setting missing it
		// becomes "N/A/Mp71p01_2.pdf".
		ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
		try {
		    Fun.run(ppp);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	});

	p.add(wok);
	p.add(wcancel);
	p.add(whelp);

	BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
	p.setLayout(leftBox1);

	//********************************************************
	//  Slaganje sadrzaja prozora
	//********************************************************
	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	contentPane.setLayout(box);
	contentPane.add(leftPane);
	contentPane.add(p);
	setContentPane(contentPane);
	Fun.center(this);

    } // Kraj konstruktora

    /**
     * Left empty because each button has its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e) { }

    // *****************************************************************************
    // Postavi podatke iz ekrana na zadane
    // *****************************************************************************
    private boolean clear_data() {

	// Only the name is reset; the locked code stays, so OK still targets the same scheme.
	w_nazplac.setValue(new String ("")  );

	return true;

    } // Kraj rutine clear_data


    // ************************************************************
    // Kontrole na razini cijele maske  pri unosu (ili promjeni)
    // ************************************************************
    private boolean ctrl_plac() {

	// Trimming makes a name of only spaces count as empty, but the update stores the untrimmed
	// text.
	if (w_nazplac.getText().trim().length() == 0) {
	    w_nazplac.requestFocus();
	    poruka.setText( Fun.Convert("Unon naziva je obavezan"));
	    return false;
	}
	return true;
   }

    // ****************************************************
    // Update (SQL) naziva sheme u tshema_mp_gk
    // ****************************************************
    private boolean upd_sifplac() {

	try {
	    String sql_str = "";

	    // This filter has no redbr condition, so every row with this code for the company and year
	    // gets the new name, whereas the read took only redbr 1.
	    sql_str = "update tshema_mp_gk  set nazivs =  ?  where           poduzece =  ?  AND   godina   =  ?  and   ozkni = 1 " +
	                             "  AND   sifras   =  ?";

	    PreparedStatement stmt = con.prepareStatement(sql_str);

	    stmt.setString (1, w_nazplac.getText());
	    stmt.setString (2, w_poduzece);
	    stmt.setString (3, w_godina);
	    stmt.setString (4, w_sifplac.getText());
	    // The affected row count is ignored, so an update matching no rows still returns true.
	    stmt.executeUpdate();
	    stmt.close();
	} catch (java.lang.Exception sqle)         {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    // Any exception, including one from a null con, ends here with false after printing.
	    return false;
	}
	return true;

    } // Kraj rutine upd_sifplac

    /**
     * The extra parameter means this is not a JVM entry point; the caller passes the eight-entry
     * args and itself, and the window is shown right after construction.
     */
    public static void main(final String[] args,Mp71p01 prnt) {

	Mp71p01_2 tf = new Mp71p01_2(args, prnt);
	tf.setVisible(true);

    } // main

} // Kraj glavne klase
