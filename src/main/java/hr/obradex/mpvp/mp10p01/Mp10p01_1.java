/*
 * Swing form that inserts one row into the topcine table: a municipality code, a name, a county
 * code and a four-character RS code. main copies seven positional arguments into static fields,
 * reads settings through IniXml, opens the JDBC Connection kept in the static con field, then
 * builds and shows the frame; closing the window closes that connection. OK runs ctrl_opc and,
 * only if it passes, ins_opc, which rejects an existing code, inserts, clears the fields and lets
 * the handler call Mp10p01.pomrefresh. Each failure and each successful insert is reported in the
 * poruka label.
 */
package hr.obradex.mpvp.mp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzupanije_Combo;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 unos u tablicu topcine */
public class Mp10p01_1 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off at construction, so a code such as 1234 shows as
	 * "1234" rather than "1,234"; the length checks in ctrl_opc and Integer.parseInt in ins_opc
	 * both read that displayed text.
	 */
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Mp10p01_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory="";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
    /**
     * Shared by every method and set only in main, so the frame expects main to have run first; if
     * connecting failed it stays null, and the prepareStatement call in ins_opc then throws into
     * its catch block.
     */
    public static Connection con;
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifopc;
	public JFormattedTextField w_nazopc;
	public JFormattedTextField w_sifzup;
	public JFormattedTextField w_nazzup;
	public JFormattedTextField w_sifrs;

	public Mp10p01_1() throws ParseException {
		super.setTitle(Fun.Convert("Dodavanje nove op}ine"));
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
		// The mask "****" takes exactly four characters of any kind, and ins_opc stores that text
		// unchanged as the fourth column.
		MaskFormatter mf_sifrs = new MaskFormatter("****");
        w_sifopc = new JFormattedTextField(cijeli_brojevi);
        w_nazopc = new JFormattedTextField();
        w_sifzup = new JFormattedTextField(cijeli_brojevi);
        w_nazzup = new JFormattedTextField();
        w_sifrs = new JFormattedTextField(mf_sifrs);
        w_sifopc.setValue(new Integer(0));
		w_nazopc.setValue(new String(""));
		w_sifzup.setValue(new Integer(0));
		w_nazzup.setValue(new String(""));
		w_sifrs.setValue(new String(""));
	    // The combo is placed at grid cell (1,2), the same cell w_sifzup is given further down.
	    Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_sifzup, 25);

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

		w_sifopc.setToolTipText(Fun.Convert("[ifra op}ine"));
		w_nazopc.setToolTipText(Fun.Convert("Naziv op}ine"));
		w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
		w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
		w_sifrs.setToolTipText(Fun.Convert("[ifra op}ine koja se prikazuje na RS obrazcu"));
		w_nazzup.setEditable(false);

		w_sifopc.setColumns(5);
		w_nazopc.setColumns(35);
		w_sifzup.setColumns(5);
		w_nazzup.setColumns(35);
		w_sifrs.setColumns(5);

		// A single space rather than an empty string keeps the label's text height in the layout
		// before any message is shown.
		poruka= new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifopc, c);
		textControlsPane.add(l_sifopc);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazopc, c);
		textControlsPane.add(l_nazopc);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifzup, c);
		textControlsPane.add(l_sifzup);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrs, c);
		textControlsPane.add(l_sifrs);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifzup, c);
		textControlsPane.add(Csifzup);
		// The constraints object c is reused, so anchor, fill and weights carry over to every
		// later component until reset; labels sit EAST and fields WEST so the two columns meet in
		// the middle.
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifopc, c);
		textControlsPane.add(w_sifopc);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazopc, c);
		textControlsPane.add(w_nazopc);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzup, c);
		textControlsPane.add(w_sifzup);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrs, c);
		textControlsPane.add(w_sifrs);
		// REMAINDER from column 0 lets the message span the whole width; gridy 14 just puts it
		// below row 3, as GridBagLayout gives empty rows no space.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the previous message so only the result of this attempt is shown.
				poruka.setText(" ");
				boolean ret_ = ctrl_opc();
				if (ret_) {
					// The parent list is refreshed only when ins_opc reports a successful insert.
					if (ins_opc()) {
						Mp10p01.pomrefresh();
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the fields are reset; the message label keeps its current text.
				boolean reti_ = clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is helpDirectory plus "/Mp10p01_1.pdf"; with no helpDirectory
				// setting the path becomes "N/A/Mp10p01_1.pdf".
				String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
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

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}
	public void actionPerformed(ActionEvent e) {};
	/**
	 * Puts the fields back to the values the constructor gave them and always returns true.
	 */
	private boolean clear_data() {
		w_sifopc.setValue(new Integer(0));
		w_nazopc.setValue(new String(""));
		w_sifzup.setValue(new Integer(0));
		w_nazzup.setValue(new String(""));
		w_sifrs.setValue(new String(""));
		return true;
	}
	/**
	 * Checks run in order and stop at the first failure, which gets the focus and the message;
	 * they read the field text, not the committed value. Example: "12345" fails the four-digit
	 * limit, "0" fails the zero check, and "007" passes, as it is neither "0" nor longer than 4.
	 * Name and RS code are not checked.
	 */
	private boolean ctrl_opc() {
		// sifra opcine
		if (w_sifopc.getText().trim().length() == 0) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre op}ine je obavezan"));
			return false;
		}
		if (w_sifopc.getText().trim().compareTo("0") == 0) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifopc.getText().trim().length() > 4) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("[ifra op}ine smije imati najvi{e 4 znamenke"));
			return false;
		}
		// zupanija
		if (w_sifzup.getText().trim().length() == 0) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
			return false;
		}
		if (w_sifzup.getText().trim().compareTo("0") == 0) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifzup.getText().trim().length() > 3) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
			return false;
		}
		return true;
	}

	private boolean ins_opc() {
		try {
			PreparedStatement stmt;
			// The four positional parameters rely on topcine's column order: municipality code,
			// name, county code, RS code.
			stmt = con.prepareStatement("insert into topcine values (?,?,?,?)");
			String sql_="select * from topcine where "
				+ " sifopc = ?";
			PreparedStatement stmt_read= con.prepareStatement(sql_);
			// parseInt reads the displayed text; text that is not a number throws
			// NumberFormatException, which lands in the catch below as a general write error.
			stmt_read.setInt(1, Integer.parseInt(w_sifopc.getText()));
            ResultSet rs=stmt_read.executeQuery();
            // Any row with the same code stops the insert and returns false, so the caller does
            // not refresh the list.
            if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Op}ina ve} postoji !! "));
                if (stmt_read != null) {stmt_read.close();}
				return false;
			}
			stmt.setInt(1, Integer.parseInt(w_sifopc.getText()));
			stmt.setString(2, w_nazopc.getText());
			stmt.setInt(3, Integer.parseInt(w_sifzup.getText()));
			stmt.setString(4, w_sifrs.getText());
			stmt.executeUpdate();
			// The label colour persists between attempts, so success sets green here and every
			// error path sets red again.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
            if (stmt_read != null) {stmt_read.close();}
			// Fields are cleared only after a successful insert so the next entry starts blank;
			// the success message stays.
			clear_data();
			return true;
		} catch (Exception sqle) 
		{
			// Any exception, from SQL or from parsing, ends here and returns false, with the same
			// message for every cause.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod upisa podataka !"));
			return false;
		}
	}

	/**
	 * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before settings
	 * are read or the frame is built.
	 */
	public static void main(String[] args) throws ParseException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		try {
			// A failure to load settings is only printed; the get calls below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Every setting missing from the loaded options becomes "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          } catch (Exception sqle) 
          {
 			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
           }	  

		// The frame is built even when the connection could not be opened.
		JFrame frame = new Mp10p01_1();
       	frame.addWindowListener(new WindowAdapter() {
    			public void windowClosing(WindowEvent e) {
            try {
                // The connection is closed only when the window is closed through the window's
                // close control.
                con.close();
            } 	catch (Exception sqle) 
            {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
            }	  

    			}
    	});
		frame.pack();
		// pack runs first so the frame has its final size before it is centred.
		Fun.center(frame);
		frame.setVisible(true);
	}
}
