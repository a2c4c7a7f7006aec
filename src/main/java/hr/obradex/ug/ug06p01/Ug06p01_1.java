/*
 * Shows a Swing form for entering one record (a code, a name, a maximum amount and two yes/no
 * flags) and inserts it into table tnaknad_ug for the company held in w_poduzece. main copies
 * seven command-line arguments into static fields, reads settings through IniXml, opens a JDBC
 * connection into the static con, and then shows the frame. The OK button runs ctrl_dok and then
 * ins_dok. ins_dok first looks for a row with the same company and code, inserts only when none
 * exists, and on success the handler calls Ug06p01.pomrefresh. Closing the window closes con.
 */
package hr.obradex.ug.ug06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Ug06p01_1 extends MyJFrame implements ActionListener {
	private java.text.NumberFormat cijeli_brojevi;
	/*****
	 *	props
	 *****/
	public static String w_prghelp="Ug06p01_1";
	
	/**
	 * These settings are filled in by main from IniXml.opcije, and each falls back to "N/A" when
	 * its key is absent.
	 */
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";    
	public static String acrobatpath="";
	public static String pdfDirectory="";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	/**
	 * One connection is shared by the whole class and opened once in main. If the driver or
	 * connection step fails it stays null, and ins_dok then fails inside its try block and shows
	 * the write-error message.
	 */
	public static Connection con;
	/**
	 * These default to "0" and are overwritten by main from args[0] through args[6]. Only
	 * w_poduzece is read again, by Integer.parseInt in ins_dok.
	 */
	public static String w_poduzece="0";
	public static String w_nivo="0";
	public static String w_skladiste="0";
	public static String w_trgovina="0";
	public static String w_godina="0";
	public static String w_status="0";
	public static String w_operater="";


	/**
	 * Status line: red for validation and database errors, darker green after a successful insert.
	 */
	protected javax.swing.JLabel poruka;
	public String werrmsg="";
	/**************
	 *	Polja
	 **************/ 
	public javax.swing.JFormattedTextField  w_sifnak;
	public javax.swing.JFormattedTextField  w_naznak;
	public javax.swing.JFormattedTextField  w_maxiznos;
	public javax.swing.JCheckBox            w_ulpros;
	public javax.swing.JCheckBox            w_ulpor;
	/***************
	 *	konstruktor
	 ***************/ 
	public Ug06p01_1() throws java.text.ParseException{
		super.setTitle("Unos naknada");
		setSize(500,300);
		Fun.center(this);

		cijeli_brojevi = java.text.NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);  
		// Shows amounts with two decimals and digit grouping in the default locale, so a value of
		// 1234.5 is displayed as 1,234.50 with that locale's separators.
		java.text.DecimalFormat f_iznos = new java.text.DecimalFormat("###,###,##0.00");        
		java.text.DecimalFormat f_sifra = new java.text.DecimalFormat("##0");        
		// Each '*' accepts any character, so the mask limits the name to 30 characters.
		javax.swing.text.MaskFormatter f_naziv = new javax.swing.text.MaskFormatter("******************************");
		w_sifnak = new javax.swing.JFormattedTextField(f_sifra);
		w_naznak = new javax.swing.JFormattedTextField(f_naziv);
		w_maxiznos=  new javax.swing.JFormattedTextField(f_iznos);
		w_ulpros   = new javax.swing.JCheckBox();
		w_ulpor = new javax.swing.JCheckBox();
		// These starting values match what clear_data restores, so a fresh form and a cleared form
		// look the same.
		w_sifnak.setValue(new Integer(0));
		w_naznak.setValue(new String(""));
		w_maxiznos.setValue(new Double(0));
		w_ulpros.setSelected(false);
		w_ulpor.setSelected(false);

		javax.swing.JLabel l_sifnak = new javax.swing.JLabel(Fun.Convert("[ifra naknade : "));
		javax.swing.JLabel l_naznak = new javax.swing.JLabel(Fun.Convert("Naziv naknade : "));
		javax.swing.JLabel l_maxiznos = new javax.swing.JLabel(Fun.Convert("Maksimalan iznos : "));
		javax.swing.JLabel l_ulpros = new javax.swing.JLabel(Fun.Convert("Ulazi u prosijek : "));
		javax.swing.JLabel l_ulpor = new javax.swing.JLabel(Fun.Convert("Ulazi u poreznu osnovicu : "));
		l_sifnak.setLabelFor(w_sifnak);
		l_naznak.setLabelFor(w_naznak);
		l_maxiznos.setLabelFor(w_maxiznos);
		l_ulpros.setLabelFor(w_ulpros);
		l_ulpor.setLabelFor(w_ulpor);

		w_sifnak.setToolTipText(Fun.Convert("[ifra naknade  "));
		w_naznak.setToolTipText(Fun.Convert("Naziv naknade  "));     
		w_maxiznos.setToolTipText(Fun.Convert("Maksimalan iznos  ")); 
		w_ulpros.setToolTipText(Fun.Convert("Ulazi u prosijek  1 - DA ili 2 - NE   ")); 
		w_ulpor.setToolTipText(Fun.Convert("Ulazi u poreznu osnovicu 1 - DA ili 2 - NE  ")); 

		// Column counts only set the preferred display width; they do not limit input length.
		w_sifnak.setColumns(2); 
		w_naznak.setColumns(20);
		w_maxiznos.setColumns(7);

		poruka = new javax.swing.JLabel(" ");
		poruka.setHorizontalAlignment(javax.swing.JLabel.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		javax.swing.JPanel textControlsPane = new javax.swing.JPanel();
		java.awt.GridBagLayout gridbag = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// One constraints object is reused for every component. Labels share column 0 anchored
		// EAST and fields share column 1 anchored WEST, so each label sits flush against its field
		// in the same row.
		c.anchor = java.awt.GridBagConstraints.EAST;

		c.insets.bottom = 10;
		c.fill = java.awt.GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifnak, c);
		textControlsPane.add(l_sifnak);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naznak, c);
		textControlsPane.add(l_naznak);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_maxiznos, c);
		textControlsPane.add(l_maxiznos);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ulpros, c);
		textControlsPane.add(l_ulpros);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ulpor, c);
		textControlsPane.add(l_ulpor);


		c.anchor = java.awt.GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifnak, c);
		textControlsPane.add(w_sifnak);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naznak, c);
		textControlsPane.add(w_naznak);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_maxiznos, c);
		textControlsPane.add(w_maxiznos);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ulpros, c);
		textControlsPane.add(w_ulpros);


		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ulpor, c);
		textControlsPane.add(w_ulpor);

		// The message spans all columns at gridy 14. GridBagLayout gives empty rows no height, so
		// it appears directly below row 4.
		c.gridwidth = java.awt.GridBagConstraints.REMAINDER; 
		c.anchor = java.awt.GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
				javax.swing.BorderFactory.createCompoundBorder(
						javax.swing.BorderFactory.createTitledBorder(""),
						javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		javax.swing.JPanel leftPane = new javax.swing.JPanel();
		javax.swing.BoxLayout leftBox = new javax.swing.BoxLayout(leftPane, javax.swing.BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		javax.swing.JPanel p = new javax.swing.JPanel();
		javax.swing.JButton wok = new javax.swing.JButton("OK");
		javax.swing.JButton wcancel = new javax.swing.JButton(Fun.Convert("Clear"));
		javax.swing.JButton whelp = new javax.swing.JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
		wcancel.setMnemonic(java.awt.event.KeyEvent.VK_C);
		whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);

		wok.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed (ActionEvent evt){
				// The previous message is cleared first, so a stale error never stays next to a
				// new result.
				poruka.setText(" ");
				// The list in Ug06p01 is refreshed only when validation passes and ins_dok
				// succeeds.
				if (ctrl_dok()){
					if (ins_dok()) Ug06p01.pomrefresh();
				}
			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed (ActionEvent evt){
				clear_data();
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed (final java.awt.event.ActionEvent event){
				// Builds the help file path from helpDirectory and w_prghelp, then passes it as a
				// single-element argument array to Fun.run. Any exception is only printed.
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		// BoxLayout along X_AXIS places the three buttons in one row, in the order they were
		// added.
		javax.swing.BoxLayout leftBox1 = new javax.swing.BoxLayout(p, javax.swing.BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		javax.swing.JPanel contentPane = new javax.swing.JPanel();
		javax.swing.BoxLayout box = new javax.swing.BoxLayout(contentPane, javax.swing.BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Restores the constructor's starting values and puts focus back on the code field. Always
	 * returns true.
	 */
	private boolean clear_data(){
		w_sifnak.setValue(new Integer(0));
		w_naznak.setValue(new String(""));
		w_maxiznos.setValue(new Double(0));
		w_ulpros.setSelected(false);
		w_ulpor.setSelected(false);
		w_sifnak.requestFocus();
		return true;
	}

	/**
	 * Checks run in order: empty, the literal "0", then more than 3 characters. For example, ""
	 * and "0" are rejected, "1000" fails on length, and "12" passes. Only text is checked here;
	 * non-numeric text passes and later fails in Integer.parseInt inside ins_dok.
	 */
	private boolean ctrl_dok(){
		if (w_sifnak.getText().trim().length() == 0){
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}
		if (w_sifnak.getText().trim().compareTo("0") == 0){
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifnak.getText().trim().length() > 3){
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
			return false;
		}
		return true;
	}

	/**
	 * Inserts only when no row exists for the same company and code. Otherwise it shows a
	 * duplicate message and returns false without writing. The insert lists no column names, so
	 * the six values must follow the table's column order: company, code, name, amount, then the
	 * two flags.
	 */
	private boolean ins_dok(){
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tnaknad_ug values (?,?,?,?,?,?)");
			String sql = " select * from tnaknad_ug"
				+" where        poduzece = ?"
				+"  and  sifnak = ?"; 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Both the company and the code go through Integer.parseInt. Unparsable text throws
			// here and is handled by the catch below.
			stmt_read.setInt(1,Integer.parseInt(w_poduzece));
			stmt_read.setInt(2,Integer.parseInt(w_sifnak.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) {
				poruka.setForeground(java.awt.Color.red);
				poruka.setText(Fun.Convert("Naknada ve} postoji !!"));
				stmt_read.close();
				return false;
			}
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_sifnak.getText()));
			stmt.setString(3,w_naznak.getText());
			// Takes the amount as displayed text, for example 1,234.50, and hands it to
			// MyDouble.parseDouble to get the stored number.
			stmt.setDouble(4,MyDouble.parseDouble(w_maxiznos.getText()));
			// A checked box is stored as 1 and an unchecked one as 2, matching the "1 - DA ili 2 -
			// NE" tooltip.
			stmt.setInt(5, (w_ulpros.isSelected() ? 1: 2));
			stmt.setInt(6,(w_ulpor.isSelected() ? 1: 2));
			stmt.executeUpdate();
			poruka.setForeground(java.awt.Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			// The form is emptied only after the row is written; a failed insert keeps the user's
			// input for correction.
			clear_data();
			return true;
		}
		catch (Exception sqle) {
			// Any failure, whether SQL, parsing or a null connection, ends here with a red message
			// and false, so the caller skips the list refresh.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(java.awt.Color.red);
			poruka.setText(Fun.Convert("Gre{ka pri upisu podataka !"));
			return false;
		}
	}
	public static void main(String[] args) {
		// At least seven arguments are required. These reads sit outside the try block, so fewer
		// arguments end main with an uncaught ArrayIndexOutOfBoundsException.
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		try {
			try {
				// A failure to load settings is only printed; the reads below then fall back to
				// their "N/A" defaults.
				IniXml.IniXml();
			}
			catch(Exception ep){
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
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class by name before asking DriverManager for a
				// connection. On any failure the error is printed and the form still opens with
				// con unset.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl ,dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			javax.swing.JFrame frame = new Ug06p01_1();
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				@Override
				public void windowClosing(java.awt.event.WindowEvent e) {
					try {
						// Releases the shared connection when the window is closed. If con was
						// never opened, the resulting exception is caught and printed.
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
			// Catches anything thrown while building the frame, including the ParseException the
			// constructor can throw from the MaskFormatter pattern.
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
