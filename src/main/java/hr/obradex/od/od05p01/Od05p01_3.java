/*
 * Shows one tax rate from tpnetp, chosen by the code in args[7], in read-only formatted fields,
 * and deletes it when OK is pressed. main copies args[0] to args[6] into static fields, loads the
 * XML settings and opens the static connection before it builds the frame. The order matters
 * because the constructor reads the row through that connection. OK runs ctrl_dok and then
 * ins_dok, and on success calls Od05p01.pomrefresh. Clear resets the fields through clear_data,
 * and Help hands a PDF path to Fun.run.
 */
package hr.obradex.od.od05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame registers itself with no component; each button gets its own anonymous listener in the
 * constructor.
 */
public class Od05p01_3 extends MyJFrame implements ActionListener {

// konstante 
    private NumberFormat cijeli_brojevi;

// XML 
    public static String w_prghelp = "Od05p01_3";
    /**
     * Static so that the static main can fill them from the XML options before any frame exists;
     * helpDirectory is later joined with w_prghelp to form the help file path.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = ""; // SQL connection
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * The connection is shared and static; main opens it before building the frame and closes it
     * when the window closes.
     */
    public static Connection con; 
// global variables
    public static String w_poduzece = "0";
    /**
     * main fills these from args[0] to args[6]; within this class they are only written, and the
     * constructor takes the tax code straight from args[7].
     */
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";

    /**
     * Status line under the fields: red for validation and read errors, switched to dark green by
     * ins_dok after a delete.
     */
    protected JLabel poruka;
    public String werrmsg = "";

    /**
     * Only the code field uses the integer format; the other four hold amounts with two decimals.
     */
    public JFormattedTextField w_sifpnetp;
    public JFormattedTextField w_odcifre;
    public JFormattedTextField w_docifre;
    public JFormattedTextField w_fixpnetp;
    public JFormattedTextField w_pospnetp;

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * args must hold at least eight entries, and args[7] must parse as an int, otherwise the
     * exception leaves the constructor and reaches the catch in main, so no window appears.
     */
    public Od05p01_3(String[] args) {

        super.setTitle("Brisanje stopa poreza iz neto pla\u0107a");
        setSize(500, 300);
        Fun.center(this);

	// format text field-a
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // Two decimals with grouping in the default locale, so 1234.5 shows as "1,234.50" where a
        // comma groups digits.
        DecimalFormat df0 = new DecimalFormat("####,##0.00");
        // "#0" shows the code with no grouping and no decimals, so the text read back for the
        // query is plain digits, e.g. 7 shows as "7".
        DecimalFormat df1 = new DecimalFormat("#0");

        w_sifpnetp = new JFormattedTextField(df1);
        w_odcifre = new JFormattedTextField(df0);
        w_docifre = new JFormattedTextField(df0);
        w_fixpnetp = new JFormattedTextField(df0);
        w_pospnetp = new JFormattedTextField(df0);

        // These zero values are placeholders; the code is replaced from args[7] and the amounts
        // from the database row.
        w_sifpnetp.setValue(new Integer(0));
        w_odcifre.setValue(new Double(0));
        w_docifre.setValue(new Double(0));
        w_fixpnetp.setValue(new Double(0));
        w_pospnetp.setValue(new Double(0));

        // TextField labele
        JLabel l_sifpnetp = new JLabel(Fun.Convert("Šifra poreza : "));
        JLabel l_odcifre = new JLabel(Fun.Convert("Od iznosa osnovice : "));
        JLabel l_docifre = new JLabel(Fun.Convert("Do iznosa osnovice : "));
        JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
        JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : "));

        l_sifpnetp.setLabelFor(w_sifpnetp);
        l_odcifre.setLabelFor(w_odcifre);
        l_docifre.setLabelFor(w_docifre);
        l_fixpnetp.setLabelFor(w_fixpnetp);
        l_pospnetp.setLabelFor(w_pospnetp);

        // tool tip za TextField-e
        w_sifpnetp.setToolTipText(Fun.Convert("Šifra poreza"));
        w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
        w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
        w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
        w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));

	// inicijalizacija TextField-a
        w_sifpnetp.setValue(new Integer(Integer.parseInt(args[7])));

        poruka = new JLabel(" ");
        
        try {
            String sql = " select * from tpnetp where "
                       + "        sifpnetp = ?";

            // The key comes from the field's text rather than from args[7] directly, so the query
            // depends on df1 rendering the number without separators.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(w_sifpnetp.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is shown; when no row exists the fields keep their zero
            // values and the red message is set.
            if(rs.next()) {
                w_odcifre.setValue(new Double(rs.getDouble("odcifre")));
                w_docifre.setValue(new Double(rs.getDouble("docifre")));
                w_fixpnetp.setValue(new Double(rs.getDouble("fixpnetp")));
                w_pospnetp.setValue(new Double(rs.getDouble("pospnetp")));
            }
            else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Porez misteriozno nestao !)) "));
            }
            rs.close();
            stmt_read.close();
        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Every field is read-only, so this window only shows the rate being deleted and asks for
        // confirmation.
        w_sifpnetp.setEditable(false);
        w_odcifre.setEditable(false);
        w_docifre.setEditable(false);
        w_fixpnetp.setEditable(false);
        w_pospnetp.setEditable(false);

        // Widths are in columns, so the four-wide code field is narrower than the seven-wide
        // amount fields.
        w_sifpnetp.setColumns(4);
        w_odcifre.setColumns(7);
        w_docifre.setColumns(7);
        w_fixpnetp.setColumns(7);
        w_pospnetp.setColumns(7);

        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        // Red is the default colour for every later message; only ins_dok switches it to green.
        poruka.setForeground(Color.red);

	// FocusListeners
        w_sifpnetp.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                w_odcifre.requestFocus();
            }
        });
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);
        // The labels go in column 0 anchored EAST and the fields in column 1 anchored WEST, so
        // each label sits flush against its field; insets.bottom adds 10 px below every row.
        c.anchor = GridBagConstraints.EAST;
        c.insets.bottom = 10;
        c.fill = GridBagConstraints.NONE;	//reset to default
        c.weightx = 0.0;	//reset to default
        c.weighty = 0.0;	//reset to default
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        // GridBagLayout keeps its own copy of the constraints, so the same c can be changed and
        // reused for every component that follows.
        gridbag.setConstraints(l_sifpnetp, c);
        textControlsPane.add(l_sifpnetp);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_odcifre, c);
        textControlsPane.add(l_odcifre);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_docifre, c);
        textControlsPane.add(l_docifre);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_fixpnetp, c);
        textControlsPane.add(l_fixpnetp);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_pospnetp, c);
        textControlsPane.add(l_pospnetp);

        // Only the anchor and gridx change for the field column; the row numbers 0 to 4 pair each
        // field with its label.
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpnetp, c);
        textControlsPane.add(w_sifpnetp);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_odcifre, c);
        textControlsPane.add(w_odcifre);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_docifre, c);
        textControlsPane.add(w_docifre);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_fixpnetp, c);
        textControlsPane.add(w_fixpnetp);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_pospnetp, c);
        textControlsPane.add(w_pospnetp);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        // The message row sits below the five field rows and spans every column.
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        // An empty titled border draws a frame around the form, and the inner 5 px empty border
        // pads the fields away from it.
        textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        // leftPane stacks the form vertically so it can sit above the button row in the content
        // pane.
        leftPane.add(textControlsPane);

	// priprema donjih gumbiju
        JPanel buttonPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        // The mnemonics let Alt+O, Alt+C and Alt+H trigger OK, Clear and Help.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// The old message is blanked first, so what shows afterwards belongs to this press
            	// only.
            	poruka.setText(" ");
                if(ctrl_dok()) {
                    // When the delete fails, the listener returns before the refresh and OK stays
                    // enabled, so the user can try again.
                    if (!ins_dok()) return;
                    // After a delete succeeds, the parent list is refreshed and OK is
                    // disabled, so the delete runs at most once per window.
                    Od05p01.pomrefresh();
		    wok.setEnabled(false);
                }
            }
        });        
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The boolean returned by clear_data is ignored here.
                clear_data();
            }
        });
        whelp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent event) {
                String[] cmd = new String[1];

                // The help file name is the program name plus ".pdf", so this window opens
                // "Od05p01_3.pdf".
                cmd[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try {
                    // A failure to launch the viewer is only printed; the window stays open and
                    // unchanged.
                    Fun.run(cmd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        buttonPane.add(wok);
        buttonPane.add(wcancel);
        buttonPane.add(whelp);
        // BoxLayout X_AXIS puts OK, Clear and Help side by side in the order they were added.
        BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(buttonBox);

	// Content pane
        JPanel contentPane = new JPanel();
        BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(contentBox);
        contentPane.add(leftPane);
        contentPane.add(buttonPane);
        setContentPane(contentPane);
    }

    /**
     * metoda clear_data *
     * @return true
     */
    private boolean clear_data() {

        w_sifpnetp.setValue(new Integer(0));
        w_odcifre.setValue(new Double(0));
        w_docifre.setValue(new Double(0));
        w_fixpnetp.setValue(new Double(0));
        w_pospnetp.setValue(new Double(0));
        
        // Clear sets the code to 0, which ctrl_dok rejects, so pressing OK after Clear only shows
        // the message and deletes nothing.
        w_sifpnetp.requestFocus();

        // Always returns true; the only caller ignores the result.
        return true;
    } // end of clear_data()

    /**
     * metoda ctrl_dok()
     *
     * @return true ako je sve "OK" false ako je neka kontrola nedozvoljena.
     */
    private boolean ctrl_dok() {
        double pom = 0;

	// Control šifre
        if (w_sifpnetp.getText().trim().length() == 0) {
            w_sifpnetp.requestFocus();
            poruka.setText(Fun.Convert("Unos šifre je obavezan."));
            return false;
        }
        // The text is compared with "0", so only a zero code is rejected here; a blank field is
        // caught by the check above.
        if (w_sifpnetp.getText().trim().compareTo("0") == 0) {
            w_sifpnetp.requestFocus();
            poruka.setText(Fun.Convert("Šifra ne mo`e biti 0 !"));
            return false;
        }
        // At most two characters are allowed, so a code of 100 is refused.
        if (w_sifpnetp.getText().trim().length() > 2) {
            w_sifpnetp.requestFocus();
            poruka.setText(Fun.Convert("Šifra smije imati najviše 2 znamenke"));
            return false;
        }
        // The upper bound is checked even though it is read-only, so a stored row whose upper
        // bound is 0 or less can never be deleted here.
        pom = MyDouble.parseDouble(w_docifre.getText());
        if (pom <= 0) {
            w_docifre.requestFocus();
            poruka.setText(Fun.Convert("Iznos do mora biti veći od 0 !"));
            return false;
        }
        
        return true;  // sve je OK
    } // end of ctrl_dok()

    /**
     * metoda ins_dok() - brisanje stope poreza
     *
     * @return true ako je brisanje uspjelo, inače false
     */
    private boolean ins_dok() {

        try {
            
            // Only sifpnetp is in the WHERE clause; the amounts shown on the form play no part in
            // choosing the rows.
            String sqlc = " delete from tpnetp      where "
                        + "                        sifpnetp = ?";

            // The statement removes every row with this code, not just the one shown.
            PreparedStatement stmtd = con.prepareStatement(sqlc);
            stmtd.setInt(1, Fun.Str2Int(w_sifpnetp.getText().trim()));
            // The row count is not checked, so the green message and true follow even when no row
            // matched.
            stmtd.executeUpdate();
            // A successful delete turns the message green; errors leave it red and return false.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani !");
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
            return false;
        } // end catch

        return true;
    }

    /**
     * args[0] to args[6] are read before the outer try, so a shorter array throws out of main
     * before any settings are loaded; args[7] is read later by the constructor.
     */
    public static void main(String[] args) {
        JFrame frame;
	// GLOBAL VARIABLES

    w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste= args[2];
	w_trgovina= args[3];
    w_godina = args[4];
    w_status= args[5];
    w_operater = args[6];
    
   try {
	try { // XML initialisation
        	// If the XML settings fail to load, the error is only printed and the lookups below
        	// run anyway.
        	IniXml.IniXml(); 
	}
    catch (Exception ep) {
	   			ep.printStackTrace();
		}
		
    // Every setting that is absent falls back to "N/A", so a missing driver or URL shows up as a
    // connect failure rather than here.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A" );
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A" );
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A" );
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A" );
    dbDriver = IniXml.opcije.get("dbDriver", "N/A" );
    dbUrl = IniXml.opcije.get("dbUrl", "N/A" );
    dbUser = IniXml.opcije.get("dbUser", "N/A" );
    dbPassword = IniXml.opcije.get("dbPassword", "N/A" );
			// If the driver or connection fails, con stays null; the constructor's read then fails
			// inside its own catch and the window still opens.
			try { // SQL connect
			    String databaseDriverName = dbDriver;
            // Loading the driver class by the configured name registers it with DriverManager
            // before the connection is requested.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser,
                    dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The frame is built only after the connection attempt, because its constructor queries
        // tpnetp through con.
        frame = new Od05p01_3(args);
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            // Closing the window closes the shared connection; any failure there is only printed.
            public void windowClosing(java.awt.event.WindowEvent e) {
                try {
                    // With con still null this throws, and the catch below only prints the error.
                    con.close();
                }
                catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        frame.setVisible(true);
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
