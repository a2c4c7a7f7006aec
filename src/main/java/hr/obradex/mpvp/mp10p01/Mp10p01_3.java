/*
 * Shows one municipality record read-only and lets the user delete it from topcine. main copies
 * the first seven command-line arguments into static fields, loads settings through IniXml and
 * opens the shared static JDBC connection con. Only then does it build the frame, because the
 * constructor queries through con using args[7] as the municipality code. The OK button runs
 * ctrl_opc and, when that passes, del_opc. Closing the window closes con.
 */
package hr.obradex.mpvp.mp10p01;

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

public class Mp10p01_3
	extends MyJFrame
	implements ActionListener {
    //Fields
    private NumberFormat cijeli_brojevi;
    /**
     * Base name of the help PDF, so the help button opens helpDirectory/Mp10p01_3.pdf.
     */
    public static String w_prghelp = "Mp10p01_3";
    /**
     * These directory and database settings are filled in main from IniXml.opcije, each falling
     * back to the text N/A when its key is absent.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Single connection shared by the constructor's query and del_opc; it is opened in main and
     * closed by the window-closing handler.
     */
    public static Connection con;
    /**
     * Set from args[0] to args[6] in main; nothing in this class reads them after that.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";
    /**
     * Status line under the fields, red for validation messages and dark green after a successful
     * delete.
     */
    protected JLabel poruka;
    public String werrmsg ="";
    //Fields define w_ global value area
    public JFormattedTextField w_sifopc;
    public JFormattedTextField w_nazopc;
    public JFormattedTextField w_sifzup;
    public JFormattedTextField w_nazzup;
    public JFormattedTextField w_sifrs;

    /**
     * Expects args[7] to hold the municipality code as a decimal integer; a missing or non-numeric
     * value throws from the first parse below, which sits outside the try block.
     */
    public Mp10p01_3 (String [] args)
	throws ParseException {
	super.setTitle(Fun.Convert("Brisanje op}ine"));
        // Integer format without grouping, so 1234 is shown as 1234 with no separator, which keeps
        // the character-length checks in ctrl_opc counting digits only.
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        //String mask definicije
        MaskFormatter mf_sifrs = new MaskFormatter("****");
        //Textna podruËja za ulazne parametre
        w_sifopc = new JFormattedTextField(cijeli_brojevi);
        w_nazopc = new JFormattedTextField();
        w_sifzup = new JFormattedTextField(cijeli_brojevi);
        w_nazzup = new JFormattedTextField();
        w_sifrs = new JFormattedTextField(mf_sifrs);
	//Inicijalizacija zaslona
	w_sifopc.setValue(new Integer(0));
	w_nazopc.setValue(new String(""));
	w_sifzup.setValue(new Integer(0));
	w_nazzup.setValue(new String(""));
	w_sifrs.setValue(new String(""));
        //Labele uz unosne podruËja
	JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op}ine : "));
	JLabel l_nazopc = new JLabel(Fun.Convert("Naziv op}ine : "));
	JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));
	JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));
	JLabel l_sifrs = new JLabel(Fun.Convert("[ifra za RS : "));
        l_sifopc.setLabelFor(w_sifopc);
        l_nazopc.setLabelFor(w_nazopc);
        l_sifzup.setLabelFor(w_sifzup);
        l_nazzup.setLabelFor(w_nazzup);
        l_sifrs.setLabelFor(w_sifrs);
	//Tooltip tekstovi
	w_sifopc.setToolTipText(Fun.Convert("[ifra op}ine"));
	w_nazopc.setToolTipText(Fun.Convert("Naziv op}ine"));
	w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
	w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
	w_sifrs.setToolTipText (Fun.Convert("[ifra op}ine koja se prikazuje na RS obrazcu"));
	//Odredi vrijednosti
	w_sifopc.setValue(new Integer(Integer.parseInt (args[7])));
	try {
	    //Upit koji vadi podatke o opcini i zupaniji
	    String sql = "select " +
	    "    t1.sifopc, "+
	    "    t1.nazopc, "+
	    "    t1.sifzup, "+
	    "    t2.nazzup,  "+
	    "    t1.sifrs "+
	    "from topcine t1 ,tzupanije t2 where t1.sifzup = t2.sifzup and "+
	    "        t1.sifopc = ?" +	    " order by 1";
	    PreparedStatement stmt_read =con.prepareStatement (sql);
	    stmt_read.setInt(1, Integer.parseInt(args[7]));
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next()) {
		w_nazopc.setValue(rs.getString(2));
		// sifzup is read as text and parsed, so a null or non-numeric value throws and lands in
		// the catch below.
		w_sifzup.setValue(new Integer(Integer.parseInt(rs.getString(3))));
		// Trims surrounding spaces before the text goes into the masked field; a null column value
		// makes trim throw, which the catch only logs.
		w_sifrs.setValue(rs.getString(5).trim()); 
	    } else {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Op}ina misteriozno nestala !! "));
	    }
	    rs.close();
	    stmt_read.close();
	} catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
        //Duljine polja za tekstom
	w_sifopc.setEditable(false);
	w_nazopc.setEditable(false);
	w_sifzup.setEditable(false);
	w_sifrs.setEditable(false);
	w_sifopc.setColumns(5);
	w_nazopc.setColumns(35);
	w_sifzup.setColumns(5);	
	w_nazzup.setColumns(35);	
	w_sifrs.setColumns(5);
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        //Panel s podruËjima za unos parametara
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(l_sifopc, constraints);
        textControlsPane.add(l_sifopc);
        //---red 2
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(l_nazopc, constraints);
        textControlsPane.add(l_nazopc);
        //---red 3
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(l_sifzup, constraints);
        textControlsPane.add(l_sifzup);
        //---red 4
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(l_sifrs, constraints);
        textControlsPane.add(l_sifrs);
        //---stupac 2
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(w_sifopc, constraints);
        textControlsPane.add(w_sifopc);
        //---red 2
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(w_nazopc, constraints);
        textControlsPane.add(w_nazopc);
        //---red 3
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(w_sifzup, constraints);
        textControlsPane.add(w_sifzup);
        //---red 4
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(w_sifrs, constraints);
        textControlsPane.add(w_sifrs);
        //---poruka
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 0;
        constraints.gridy = 14;
        gridbag.setConstraints(poruka, constraints);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	    BorderFactory.createTitledBorder(""),
	    BorderFactory.createEmptyBorder(5, 5, 5, 5)));
      //Paneli
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        //Donji button panel
        JPanel buttonPane = new JPanel();
	JButton wok = new JButton("OK");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	whelp.setMnemonic(KeyEvent.VK_H);
        // Clears the message, validates, deletes, then calls Mp10p01.pomrefresh. It replaces
        // del_opc's own text with the final success message and disables OK so the same code
        // cannot be deleted again from this window.
        wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    poruka.setText(" ");
		    if (ctrl_opc()) {
			if (del_opc()) {
			    Mp10p01.pomrefresh();
			    poruka.setForeground(Color.green.darker());
			    poruka.setText(Fun.Convert("Podaci brisani !"));
			    wok.setEnabled(false);
			}
		    }
		}
	    });
	wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		}
	    });
	// Builds helpDirectory + "/" + Mp10p01_3.pdf, for example help/Mp10p01_3.pdf when
	// helpDirectory is help, and passes it to Fun.run as a one-element array; failures are only
	// printed.
	whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent A) {
		    String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
		    try {
			Fun.run(ppp);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    });
	buttonPane.add(wok);
	buttonPane.add(wcancel);
	buttonPane.add(whelp);
        BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(buttonBox);
        //Glavni panel
        JPanel contentPane = new JPanel();
        BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(contentBox);
        contentPane.add(leftPane);
        contentPane.add(buttonPane);
        setContentPane(contentPane);
    }
    /**
     * Required by ActionListener; the buttons use their own anonymous listeners, so this does
     * nothing.
     */
    public void actionPerformed(ActionEvent e) {
    }
    /**
     * Checks the displayed text, not the field value, in a fixed order and stops at the first
     * failure: an empty code, a code of 0, or a code longer than 4 characters, then the same for
     * sifzup with a 3-character limit. Each failure focuses the offending field and sets poruka.
     * For example, the text 12345 passes the first two checks and fails on length.
     */
    private boolean ctrl_opc(){
	if (w_sifopc.getText().trim().length() == 0){
	    w_sifopc.requestFocus();
	    poruka.setText(Fun.Convert("Unos {ifre op}ine je obavezan"));
	    return false;
	}
	if (w_sifopc.getText().trim().compareTo("0") == 0){
	    w_sifopc.requestFocus();
	    poruka.setText(Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));
	    return false;
	}
	if (w_sifopc.getText().trim().length()> 4 ){
	    w_sifopc.requestFocus();
	    poruka.setText(Fun.Convert("[ifra op}ine smije imati najvi{e 4 znamenke"));
	    return false;
	}
	if (w_sifzup.getText().trim().length() == 0){
	    w_sifzup.requestFocus();
	    poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
	    return false;
	}
	if (w_sifzup.getText().trim().compareTo("0") == 0){
	    w_sifzup.requestFocus();
	    poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
	    return false;
	}
	if (w_sifzup.getText().trim().length()> 3 ){
	    w_sifzup.requestFocus();
	    poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
	    return false;
	}
	return true;
    }

    /**
     * Deletes every topcine row whose sifopc equals the parsed field text. It returns true
     * whenever no exception is thrown, even if no row matched. On any exception it prints the
     * error and returns false, so the caller shows no success message.
     */
    private boolean del_opc(){
	try			       {
	    PreparedStatement stmt = con.prepareStatement
		("delete from topcine " +
		 "   where    sifopc = ?");
	    stmt.setInt(1, Integer.parseInt(w_sifopc.getText ().trim()));
	    stmt.executeUpdate();
	    poruka.setForeground(Color.green.darker());
	    poruka.setText("Podaci brisani");
	    stmt.close();
	    return true;
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}
    }
    /**
     * args[0] to args[6] become the static context values, and the whole array goes to the
     * constructor, which reads args[7], so at least eight arguments are needed.
     */
    public static void main(String [] args
			    ) throws ParseException {
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	try {
	     // Load failures are only printed, and main goes on to the lookups below.
	     IniXml.IniXml();
	} catch (Exception ep) {
	     ep.printStackTrace();
	}
	//Inicijalizacja glavnih varijabli
	//Imena direktorija
	 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	 dbUser = IniXml.opcije.get("dbUser", "N/A");
	 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	//Connectam se na bazu podataka
	try {
	    String databaseDriverName = dbDriver;
	    // Loads and instantiates the driver class named in the settings before DriverManager is
	    // asked for a connection; if either step fails, con is not assigned here.
	    Class.forName(databaseDriverName).newInstance();
	    con =	     DriverManager.getConnection(dbUrl , dbUser , dbPassword);
	} catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	JFrame frame = new Mp10p01_3(args);
	// Closes the shared connection when the user closes the window; errors are printed.
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    try {
			con.close();
		    } catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    }
		}
	    });

	// pack sizes the frame to its contents before Fun.center positions it.
	frame.pack();
        Fun.center(frame);
	frame.setVisible(true);
    }
}
