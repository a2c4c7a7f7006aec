/*
 * Shows one record's two key values, read from the caller's arguments, in read-only fields, and
 * lets the user delete the matching rows from tmatpriz. The constructor reads the start
 * parameters, loads the ini options, opens a JDBC connection and builds the form. The OK handler
 * calls del_broj, which deletes through that shared connection. On success it asks the parent
 * window to refresh and then disables OK. Closing the window closes the connection.
 */
package hr.obradex.ddk.dk04p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Deletion dialog opened from a Dk04p01 window; parent may be null, and the OK handler then skips
 * the refresh.
 */
public class Dk04p01_3 extends MyJFrame implements ActionListener {
	
	/**
	 * Integer-only format with grouping turned off, so the broj field's text stays a plain digit
	 * string that Long.parseLong in del_broj can read.
	 */
	private NumberFormat cijeli_brojevi;

	// datoteke
	public String w_prghelp = "Dk04p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = ""; 
	/**
	 * Opened once in the constructor and used by del_broj; if the driver load or the connect
	 * throws, it stays null.
	 */
	public Connection con;

	// ulazni parametri
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	
	// deklaracije elemenata slu¾benog zapisa ...........................
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_spol;  //spol
	public JFormattedTextField w_broj;  //broj davanja	

	// deklaracije elemenata slu¾benog zapisa ...........................

	Dk04p01_3 f1;
	Dk04p01 parent=null;

	/**
	 * args must hold at least nine entries: 0 to 6 are the common start parameters, 7 is the spol
	 * text and 8 the broj, which must parse as an int or construction throws
	 * NumberFormatException.
	 */
	public Dk04p01_3(String[] args, Dk04p01 prnt) {

		super.setTitle("Brisanje konfiguracije priznanja");
		parent=prnt;

		// glavni prozor ...........................................
		f1 = this;
		f1.setSize(550, 240);

		// glavni prozor ...........................................

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// otvaranje .ini datoteke

		try {
			// A failure to load the options is only printed, so the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

	// datoteke
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// connect db
		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the options before DriverManager is
			// asked for a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Close database on close
	   f1.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	        try {
	          con.close();
	        } catch (Exception e1) {}
	      }
	    });
		
		f1.setLocation(110, 130);

		// kreira panele

	  cijeli_brojevi=NumberFormat.getIntegerInstance();
	  // Without this, 12345 would show as "12,345" in many locales, and del_broj's parse of the
	  // text would fail.
	  cijeli_brojevi.setGroupingUsed(false);
	  
		w_spol     = new JFormattedTextField();
		w_broj      = new JFormattedTextField(cijeli_brojevi);

		w_broj.setValue(new Integer(0));

		w_spol.setValue(new String(""));
		
		JLabel l_spol = new JLabel(Fun.Convert("Spol         "));
		JLabel l_broj  = new JLabel(Fun.Convert("Broj davanja "));

		l_broj.setLabelFor(w_broj);
		l_spol.setLabelFor(w_spol);
		
		w_broj.setToolTipText(Fun.Convert("Broj davanja"));
		w_spol.setToolTipText(Fun.Convert("Spol"));

		// These replace the placeholder values set above and are the only source of the delete
		// keys, because both fields are made read-only next.
		w_spol.setValue(new String(args[7]));
		w_broj.setValue(new Integer(Integer.parseInt(args[8])));
		
		w_broj.setEditable(false);
		w_spol.setEditable(false);
		
		w_broj.setColumns(6);
		w_spol.setColumns(3);
		
		// poruka o gre{ci
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// kreira paneli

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
		gridbag.setConstraints(l_spol, c);
		textControlsPane.add(l_spol);
	
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_broj, c);
		textControlsPane.add(l_broj);
	
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_spol, c);
		textControlsPane.add(w_spol);
	
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broj, c);
		textControlsPane.add(w_broj);
	
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// GridBagLayout gives empty rows no height, so row 14 ends up directly under the broj row
		// while spanning both columns.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok   = new JButton("OK");
		JButton wcancel   = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// A failed delete leaves OK enabled so it can be retried; only success triggers
				// the parent refresh and the green message.
				if (!del_broj())
				{
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Gre{ka kod brisanja !"));
				  return;
				}
				if (parent!= null)
				{
				  parent.pomrefresh();
				}
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci brisani !"));
				// Disabled after one successful delete, because the same keys would match no
				// further rows.
				wok.setEnabled(false);
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The manual is looked up as helpDirectory/Dk04p01_3.pdf; with the key missing
				// this becomes "N/A/Dk04p01_3.pdf".
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// kreira paneli

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// glavni panel
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
		Fun.center(this);
	}
 
	public void actionPerformed(ActionEvent e) {
	}

	private boolean clear_data() {
		return true;
	}

	
	/**
	 * Returns false on any exception, including a null connection or unparsable field text. It
	 * returns true even when no row matched.
	 */
	private boolean del_broj() {

		  try {

			  PreparedStatement stmt = con.prepareStatement("delete from tmatpriz    "+
					                                        " where broj = ?"+
					                                        "   and spol = ?");
			  // Both keys are trimmed, so a spol of "M " from args[7] is matched as "M".
			  stmt.setLong(1, Long.parseLong(w_broj.getText().trim()));
			  stmt.setString(2, w_spol.getText().trim());

			  // The affected-row count is ignored, so deleting zero rows still counts as success.
			  stmt.executeUpdate();
			  stmt.close();
	 
		  } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
	      }

  		return true;
	} 

	/**
	 * Two-argument static helper rather than a JVM entry point; the caller passes its own window
	 * so a successful delete can refresh it.
	 */
	public static void main(String[] args, Dk04p01 prnt) {
		Dk04p01_3 tf = new Dk04p01_3(args, prnt);
		tf.setVisible(true);
	}


}
