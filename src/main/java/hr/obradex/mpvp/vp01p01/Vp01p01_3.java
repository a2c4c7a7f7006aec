/*
 * Shows one currency record from table tvalute, read-only, and deletes it when OK is pressed. main
 * copies the first seven program arguments into static fields, reads settings and opens one static
 * JDBC connection. It then builds the frame, whose constructor reads the eighth argument as the
 * currency code and loads that record. That order is required, because the constructor and
 * del_data both rely on con and p_poduzece already being set. OK calls del_data, which refuses to
 * delete while table ttecaj still holds rows with the same company and code. Closing the window
 * closes the shared connection.
 */
package hr.obradex.mpvp.vp01p01;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The buttons use their own anonymous listeners, so the interface method implemented below does
 * nothing.
 */
public class Vp01p01_3 extends MyJFrame implements ActionListener {
    private NumberFormat cijeli_brojevi;
    /**
     * Base name of the help file, which the help button turns into helpDirectory + "/" + w_prghelp
     * + ".pdf". For example, helpDirectory "/help" gives "/help/Vp01p01_3.pdf".
     */
    public static String w_prghelp = "Vp01p01_3";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    /**
     * main fills these four from settings, and each falls back to the text "N/A" when its key is
     * absent.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Shared by main, the constructor and del_data; it stays null if opening the connection
     * failed.
     */
    public static Connection con;
    /**
     * Company code taken from args[0]; the constructor and del_data parse it with
     * Integer.parseInt, so it must be a plain integer string.
     */
    public static String p_poduzece = "0";
    public static String p_nivo     = "0";	
    public static String p_skladiste= "0";
    public static String p_trgovina = "0";
    public static String p_godina   = "0";
    public static String p_status   = "0";
    public static String p_operater = "";

    protected JLabel poruka;
    public  String   werrmsg=""; 
    public  JFormattedTextField w_poduzece;
    public  JFormattedTextField w_sifval  ;
    public  JFormattedTextField w_kratval ;
    public  JFormattedTextField w_nazval  ;
    public  JFormattedTextField w_drzava  ;
    public  JFormattedTextField w_jedinica;
    public  JFormattedTextField w_pozdrav ;
    //
    //	variable koje trebaju pristupiti od mnogo mjesta u programu:
    //	labele
    //
    public JLabel l_poduzece    = null;
    public JLabel l_sifval      = null;
    public JLabel l_kratval     = null;
    public JLabel l_nazval      = null;
    public JLabel l_drzava      = null;
    public JLabel l_jedinica    = null;
    public JLabel l_pozdrav     = null;

    /**
     * Needs args with at least eight elements and args[7] holding an integer. A non-numeric
     * p_poduzece or args[7] throws NumberFormatException out of this constructor before the window
     * exists.
     */
    public Vp01p01_3 (String[] args) throws ParseException {
	super.setTitle("Brisanje valuta");
	//
	//	constructor
	//
	cijeli_brojevi = NumberFormat.getIntegerInstance();
	cijeli_brojevi.setGroupingUsed(false);

	// Each asterisk in a MaskFormatter accepts any character, so the mask length caps how much
	// text a field can hold; al03 allows three characters.
	MaskFormatter mf_naziv    = new MaskFormatter("**************************************************");
	MaskFormatter mf_naziv100 = new MaskFormatter("****************************************************************************************************");
	MaskFormatter al03        = new MaskFormatter("***");

	// Pattern "###0" prints integers without grouping separators, so 1234 shows as "1234" and
	// parses back cleanly later.
	DecimalFormat sifra = new DecimalFormat("###0");
	w_poduzece  = new JFormattedTextField(sifra);
	w_sifval    = new JFormattedTextField(sifra);
	w_kratval   = new JFormattedTextField(al03);
	w_nazval    = new JFormattedTextField(mf_naziv100);
	w_drzava    = new JFormattedTextField(mf_naziv100);
	w_jedinica  = new JFormattedTextField(sifra);
	w_pozdrav   = new JFormattedTextField(mf_naziv);
	w_poduzece.setValue(new Integer(0));
	w_sifval.setValue(new Integer(0));
	w_kratval.setValue(new String(""));
	w_nazval.setValue(new String(""));
	w_drzava.setValue(new String(""));
	w_jedinica.setValue(new Integer(0));
	w_pozdrav.setValue(new String(""));
	l_poduzece  = new JLabel(Fun.Convert("Poduze\u0107e"));
	l_sifval    = new JLabel(Fun.Convert("\u0160ifra valute"));
	l_kratval   = new JLabel(Fun.Convert("Kratki naziv"));
	l_nazval    = new JLabel(Fun.Convert("Naziv valute "));
	l_drzava    = new JLabel(Fun.Convert("Dr\u017eava"));
	l_jedinica  = new JLabel(Fun.Convert("Jedinica"));
	l_pozdrav   = new JLabel(Fun.Convert("Pozdrav"));
	l_poduzece.setLabelFor(w_poduzece);
	l_sifval.setLabelFor(w_sifval);
	l_kratval.setLabelFor(w_kratval);
	l_nazval.setLabelFor(w_nazval);
	l_drzava.setLabelFor(w_drzava);
	l_jedinica.setLabelFor(w_jedinica);
	l_pozdrav.setLabelFor(w_pozdrav);
	w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a"));
	w_sifval.setToolTipText(Fun.Convert("[ifra valute"));
	w_kratval.setToolTipText(Fun.Convert("Kratki naziv valute"));
	w_nazval.setToolTipText(Fun.Convert("Naziv valute"));
	w_drzava.setToolTipText(Fun.Convert("Dr\u017eava valute"));
	w_jedinica.setToolTipText(Fun.Convert("Nominalna jedinica"));
	w_pozdrav.setToolTipText(Fun.Convert("Standardni pozdrav"));
	w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece))); 
	// sifra valute za brisanje dolazi kao osmi argument
	w_sifval.setValue(new Integer(Integer.parseInt(args[7]))); 
	// poruka mora postojati prije citanja, jer se u njoj javlja nepostojeca valuta
	poruka = new JLabel(" ");
	try	{
		String sql = "select * "+
			"from tvalute  "+
			"where poduzece = ? and "+
			"       sifval   = ?";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		// The code is read back from the field text rather than args[7]; with the "###0" format, a
		// value of 12 gives "12", which parses as 12.
		stmt_read.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
		ResultSet rs        = stmt_read.executeQuery();
		// Only the first returned row is used. If there is none, the message appears and the
		// fields keep their empty or zero start values.
		if (rs.next()) {
		    w_kratval.setValue(myGetString(rs,"kratval"));
		    w_nazval.setValue(myGetString(rs,"nazval"));
		    w_drzava.setValue(myGetString(rs,"drzava"));
		    w_jedinica.setValue(new Integer(myGetInt(rs,"jedinica")));
		    w_pozdrav.setValue(myGetString(rs,"pozdrav"));
		} else {
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("Valuta misteriozno nestala :)) "));
		}
		rs.close();
		stmt_read.close();
	    } catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	// Every field is read-only, so the form only shows the record that OK will delete.
	w_poduzece.setEditable(false);
	w_sifval.setEditable(false);
	w_kratval.setEditable(false);
	w_nazval.setEditable(false);
	w_drzava.setEditable(false);
	w_jedinica.setEditable(false);
	w_pozdrav.setEditable(false);
	w_poduzece.setColumns(3);
	w_sifval.setColumns(3);
	w_kratval.setColumns(3);
	w_nazval.setColumns(30);
	w_drzava.setColumns(30);
	w_jedinica.setColumns(3);
	w_pozdrav.setColumns(30);
	w_sifval.requestFocus();
	//
	//	poruke
	//
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	textControlsPane.setLayout(gridbag);
	//
	//	jlabele
	//
	c.anchor = GridBagConstraints.WEST;
	// With fill NONE, each component keeps the preferred width that setColumns gave it.
	c.fill = GridBagConstraints.NONE;      // NE zauzmi sav prkluk
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_poduzece,c);
	textControlsPane.add(l_poduzece);
	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_sifval,c);
	textControlsPane.add(l_sifval);
	c.gridx = 0;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_kratval,c);
	textControlsPane.add(l_kratval);
	c.gridx = 0;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_nazval,c);
	textControlsPane.add(l_nazval);
	c.gridx = 0;
	c.gridy = 4;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_drzava,c);
	textControlsPane.add(l_drzava);
	c.gridx = 0;
	c.gridy = 5;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_jedinica,c);
	textControlsPane.add(l_jedinica);
	c.gridx = 0;
	c.gridy = 6;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_pozdrav,c);
	textControlsPane.add(l_pozdrav);
	//
	//	polja
	//
	c.anchor = GridBagConstraints.WEST;
	c.gridx = 1;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_poduzece,c);
	textControlsPane.add(w_poduzece);
	c.gridx = 1;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifval,c);
	textControlsPane.add(w_sifval);
	c.gridx = 1;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_kratval,c);
	textControlsPane.add(w_kratval);
	c.gridx = 1;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_nazval,c);
	textControlsPane.add(w_nazval);
	c.gridx = 1;
	c.gridy = 4;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_drzava,c);
	textControlsPane.add(w_drzava);
	c.gridx = 1;
	c.gridy = 5;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_jedinica,c);
	textControlsPane.add(w_jedinica);
	c.gridx = 1;
	c.gridy = 6;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_pozdrav,c);
	textControlsPane.add(w_pozdrav);
	//
	//	poruke
	//
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;
	c.gridy = 10;
	gridbag.setConstraints(poruka,c);
	textControlsPane.add(poruka);
	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));
	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
	leftPane.add(textControlsPane);
	//
	// south pane: buttons
	//
	JPanel p = new JPanel();
	JButton wok     = new JButton("OK");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp   = new JButton(Fun.Convert("Pomo}"));
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	whelp.setMnemonic(KeyEvent.VK_H);
	// The message is reset first, so a fresh result replaces the old one; Vp01p01.pomrefresh runs
	// only when del_data returns true.
	wok.addActionListener(
	    new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{ poruka.setText(" ");
		if (Vp01p01_3.this.del_data()) {
		    Vp01p01.pomrefresh();
		}
		    }
	    }
			  );

	// clear_data only moves focus to the code field; field values stay as loaded.
	wcancel.addActionListener(
	    new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{ clear_data();}
	    }
			  );
	whelp.addActionListener(
	    new ActionListener()
	    {
		public void actionPerformed(ActionEvent event)
		{
		    // The path is passed to Fun.run as a one-element array, and any exception is printed
		    // without changing the message line.
		    String[] ppp = new String[1];
		    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
		    try {
			Fun.run(ppp);
		    }
		    catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    }
			  );
	p.add(wok);
	p.add(wcancel);
	p.add(whelp);
	BoxLayout leftBox1 = new BoxLayout (p,BoxLayout.X_AXIS);
	p.setLayout(leftBox1);
	//
	//	dolijepi komponente na ekran
	//
	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	contentPane.setLayout(box);
	contentPane.add(leftPane);
	contentPane.add(p);
	setContentPane(contentPane);
    }

    /**
     * Required by the implemented interface; no button in this class is wired to it.
     */
    public void actionPerformed (ActionEvent e) {}
    // -------------------------------------------------------------------------------------
    // This method resets focus on the currency code field.
    // -------------------------------------------------------------------------------------
    private boolean clear_data(){
	w_sifval.requestFocus();
	return true;
    }

    /**
     * Returns true only when the delete statement ran without an exception. It returns false when
     * ttecaj has a matching row or anything throws. For example, company 1 with code 978 and one
     * ttecaj row shows the refusal and leaves tvalute untouched.
     */
    private boolean del_data(){
	try	{
	    int poduzece = Integer.parseInt(p_poduzece.trim());
	    int sifval = Integer.parseInt(w_sifval.getText().trim());
	    String strsql = "select sifval    "
		+"from ttecaj   where poduzece = ? and "
		+"       sifval   = ?";
	    PreparedStatement st = con.prepareStatement(strsql);
	    st.setInt(1, poduzece);
	    st.setInt(2, sifval);
	    ResultSet rs = st.executeQuery();
	    // A single matching ttecaj row is enough to block the delete; the check must come before
	    // the DELETE so no currency still in use by rates is removed.
	    if ( rs.next() ) {
		poruka.setForeground(Color.red);
		poruka.setText("Brisanje nedopu\u0161eno, postoje podaci sa tom \u0161ifrom u tabeli te\u010dajeva.") ;
		return false;
	    } 
	    strsql = "delete from tvalute   where poduzece = ? and "
		+"       sifval   = ?";
	    PreparedStatement ps = con.prepareStatement(strsql);
	    ps.setInt(1, poduzece);
	    ps.setInt(2, sifval);
	    // The affected row count is not inspected, so a delete that matches no row still shows the
	    // success text and returns true.
	    ps.executeUpdate();                  
	    poruka.setForeground((Color.green).darker()) ;
	    poruka.setText("Podaci brisani");
	    st.close();
	    clear_data();
	    return true;
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}
    }

    /**
     * Gives "" for an SQL NULL. If getString throws, for example for an unknown column, rs is
     * never assigned and null is returned.
     */
    protected String myGetString(ResultSet oRs,String val) {
	String rs = null;
	try	{
	    rs = oRs.getString( val );
	    if( oRs.wasNull() ) {
		rs = "";
	    }
	} catch( Exception e ) {
	}
	return rs;
    }

    /**
     * Gives 0 both for an SQL NULL and when the read throws, so callers cannot tell those cases
     * apart from a stored 0.
     */
    protected int myGetInt(ResultSet oRs,String val) {
	int rs = 0;
	try {
	    rs = oRs.getInt( val );
	    if( oRs.wasNull() ) {
		rs = 0;
	    }
	} catch( Exception e ) {
	}
	return rs;
    }

    /**
     * Expects at least eight arguments: indexes 0 to 6 go into the static fields here, and index 7
     * is read by the constructor.
     */
    public static void main(String[] args) throws ParseException {
	p_poduzece = args[0];
	p_nivo     = args[1];
	p_skladiste= args[2];
	p_trgovina = args[3];
	p_godina   = args[4];
	p_status   = args[5]; 
	p_operater = args[6];
	try {
	    // A failure is printed and startup goes on to the settings reads below.
	    IniXml.IniXml();
	} catch (Exception ep) {
	    ep.printStackTrace();
	}
	//
	//	Opcje za pdf file :
	//
	helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver	       = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
	dbUser             = IniXml.opcije.get("dbUser", "N/A");
	dbPassword	       = IniXml.opcije.get("dbPassword", "N/A");
	try	{
	    String databaseDriverName = dbDriver;
	    // Loading the driver class by name lets it register with DriverManager before
	    // getConnection. If either step throws, con stays null and the constructor's query fails
	    // inside its own catch.
	    Class.forName(databaseDriverName).newInstance();
	    con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage()); 
	}
	JFrame frame = new Vp01p01_3(args);
	frame.addWindowListener(
	    new WindowAdapter()
	    {
		// Closes the shared connection when the user closes the window; an exception here, such as
		// from a null con, is only printed.
		public void windowClosing(WindowEvent e) {
		    try {
			con.close();
		    }
		    catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    }
		}
	    });
	// pack sizes the frame to its components' preferred sizes before Fun.center is called and the
	// frame is made visible.
	frame.pack(); 
	Fun.center(frame);
	frame.setVisible(true);
    }
}
