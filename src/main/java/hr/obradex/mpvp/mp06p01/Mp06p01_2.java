/*
 * Opens a window for editing one existing tax-rate row, picked by company, tax code and validity
 * start date from the argument array, and shows it joined with its tax name. The user can change
 * the end date, the status and four rate/marker pairs. The constructor loads connection settings
 * through IniXml and opens one JDBC connection. The initial read, con_por and upd_porstop all
 * reuse it, and the window listener closes it. OK runs ctrl_por, which checks the tax with con_por
 * and each pair with con_posto, then upd_porstop, which writes the row and locks the form. Success
 * refreshes the parent, and every outcome is reported in the poruka label.
 */
package hr.obradex.mpvp.mp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * One instance edits one tporstop row. After a successful save its inputs stay disabled, so a
 * further change needs a new window.
 */
public class Mp06p01_2 extends MyJFrame implements ActionListener
{
	/**
	 * Integer format with grouping turned off, so the tax code shows as plain digits with no
	 * thousands separator.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF that the help button opens, resolved against helpDirectory.
	 */
	public String w_prghelp= "Mp06p01_2";
	/**
	 * These settings are filled from IniXml in the constructor and hold "N/A" when a key is
	 * missing. Of them, this class later reads helpDirectory, the four database settings and
	 * dateFormat.
	 */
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
	 * Pattern for the date fields. The text conversions below take the day from characters 0-1,
	 * the month from 3-4 and the year from 6 onward, so the pattern must lay dates out that way.
	 */
	public String dateFormat = "";
	/**
	 * Opened once in the constructor and shared by the initial read, con_por and upd_porstop. It
	 * stays null if opening failed, and each use then throws inside its own try block.
	 */
	public Connection con;
	/**
	 * Window whose pomrefresh is called after a successful save.
	 */
	public Mp06p01 parent;
	/**
	 * One-line status label: red for errors, green after a save. The validators write their reason
	 * here.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Company code from args[0]. It is parsed as an int and bound into every query, so it must
	 * hold digits.
	 */
	public String w_poduzece = "0"; 
	/**
	 * The values from args[1] to args[6] are stored but not read again in this class.
	 */
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * w_sifpor, w_nazpor and w_datum_vazenja are made read-only below. The update uses the code
	 * and start date as its key, and the name comes from tporez.
	 */
	public JFormattedTextField
	w_sifpor,
	w_nazpor,
	w_datum_vazenja,
	w_datum_vazenja_kraj,
	w_status_poreza,
	w_stopa1,
	w_oznaka1,
	w_stopa2,
	w_oznaka2,
	w_stopa3,
	w_oznaka3,
	w_stopa4,
	w_oznaka4;

	/**
	 * Kept as a field so upd_porstop can disable it after a save.
	 */
	JButton wok = null;

	/**
	 * args must hold at least ten entries: context in 0-6, an integer tax code in 7, the start
	 * date in dateFormat in 8, and status text in 9. The declared ParseException can come from the
	 * MaskFormatter constructor. A non-numeric args[7] raises an unchecked NumberFormatException
	 * out of the constructor.
	 */
	public Mp06p01_2(String[] args, Mp06p01 prnt) throws ParseException
	{
		super.setTitle("Mijenjanje poreznih stopa");
		setSize(600,400);

		parent = prnt; 

		w_poduzece = args[0]; 
		w_nivo	   = args[1]; 
		w_skladiste= args[2]; 
		w_trgovina = args[3]; 
		w_godina   = args[4]; 
		w_status   = args[5]; 
		w_operater = args[6]; 

		// close the database connection when the window is closed

		addWindowListener(new WindowAdapter() {
			// If the connection never opened, con is null and close throws; the exception is only
			// printed.
			public void windowClosing(WindowEvent e) {
				try 
				{
					con.close();
				} 
				catch (Exception sqle) 
				{
					sqle.printStackTrace();  
					System.out.println (sqle.getMessage());
				}
			}
		});


		// Loads the settings read through IniXml.opcije below; a load failure is only printed.
		try{
			IniXml.IniXml();
		}
		catch(Exception ep) { ep.printStackTrace(); }

		helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver       = IniXml.opcije.get("dbDriver","N/A");
		dbUrl 	       = IniXml.opcije.get("dbUrl","N/A");
		dbUser         = IniXml.opcije.get("dbUser","N/A");
		dbPassword     = IniXml.opcije.get("dbPassword","N/A");
		dateFormat     = IniXml.opcije.get("dateFormat","N/A");	    

		try 
		{
			String databaseDriverName = dbDriver;
			// If the driver fails to load or the connection fails, the error is printed and con
			// stays null. The read further down then fails and shows the "not read" message.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();  
			System.out.println (sqle.getMessage());
		}

		cijeli_brojevi =  NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Two fixed decimals, so a rate of 25 shows as 25.00, with the decimal separator taken
		// from the default locale.
		DecimalFormat stopa = new DecimalFormat("##0.00");
		// The mask "*" accepts exactly one character of any kind; con_posto narrows it to p or f
		// in either case.
		MaskFormatter oznaka = new MaskFormatter("*");
		// Status shown as a whole number with no decimals.
		DecimalFormat status = new DecimalFormat("0");

		w_sifpor = new JFormattedTextField(cijeli_brojevi);
		w_nazpor = new JFormattedTextField();
		w_datum_vazenja = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Today's date is only a placeholder; args[8] replaces it further down.
		w_datum_vazenja.setValue(new java.util.Date());
		w_datum_vazenja_kraj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_status_poreza = new JFormattedTextField(status);
		w_stopa1 = new JFormattedTextField(stopa);
		w_oznaka1 = new JFormattedTextField(oznaka);
		w_stopa2 = new JFormattedTextField(stopa);
		w_oznaka2 = new JFormattedTextField(oznaka);
		w_stopa3 = new JFormattedTextField(stopa);
		w_oznaka3 = new JFormattedTextField(oznaka);
		w_stopa4 = new JFormattedTextField(stopa);
		w_oznaka4 = new JFormattedTextField(oznaka);

		// Defaults of 0.0 and "p" stay visible only if the read below finds no row.
		w_stopa1.setValue(new Double(0.0));
		w_stopa2.setValue(new Double(0.0));
		w_stopa3.setValue(new Double(0.0));
		w_stopa4.setValue(new Double(0.0));
		w_oznaka1.setValue(new String("p"));
		w_oznaka2.setValue(new String("p"));
		w_oznaka3.setValue(new String("p"));
		w_oznaka4.setValue(new String("p"));

		JLabel l_sifpor          = new JLabel(Fun.Convert("[ifra poreza : "));   
		JLabel l_nazpor          = new JLabel(Fun.Convert("Naziv poreza : "));
		JLabel l_datum_vazenja   = new JLabel(Fun.Convert("Pocetak va`enja : "));
		JLabel l_datum_vazenja_kraj= new JLabel(Fun.Convert("Kraj va`enja : "));
		JLabel l_status          = new JLabel(Fun.Convert("Status poreza : "));
		JLabel l_stopa1          = new JLabel(Fun.Convert("Stopa  1 : "));   
		JLabel l_oznaka1         = new JLabel(Fun.Convert("Oznaka 1 : "));   
		JLabel l_stopa2          = new JLabel(Fun.Convert("Stopa  2 : "));   
		JLabel l_oznaka2         = new JLabel(Fun.Convert("Oznaka 2 : "));   
		JLabel l_stopa3          = new JLabel(Fun.Convert("Stopa  3 : "));   
		JLabel l_oznaka3         = new JLabel(Fun.Convert("Oznaka 3 : "));   
		JLabel l_stopa4          = new JLabel(Fun.Convert("Stopa  4 : "));   
		JLabel l_oznaka4         = new JLabel(Fun.Convert("Oznaka 4 : "));   

		l_sifpor.setLabelFor(w_sifpor);    	
		l_nazpor.setLabelFor(w_nazpor);
		l_datum_vazenja.setLabelFor(w_datum_vazenja);
		l_datum_vazenja_kraj.setLabelFor(w_datum_vazenja_kraj);
		l_status.setLabelFor(w_status_poreza);
		l_stopa1.setLabelFor(w_stopa4);
		l_oznaka1.setLabelFor(w_oznaka4);
		l_stopa2.setLabelFor(w_stopa4);
		l_oznaka2.setLabelFor(w_oznaka4);
		l_stopa3.setLabelFor(w_stopa4);
		l_oznaka3.setLabelFor(w_oznaka4);
		l_stopa4.setLabelFor(w_stopa4);
		l_oznaka4.setLabelFor(w_oznaka4);

		w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));   
		w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));
		w_datum_vazenja.setToolTipText(Fun.Convert("Datum po~etka va`enja"));
		w_datum_vazenja_kraj.setToolTipText(Fun.Convert("Datum prestanka va`enja"));
		w_status_poreza.setToolTipText(Fun.Convert("Status poreza 0-Aktivan 1-Neaktivan"));   
		w_stopa1.setToolTipText(Fun.Convert("Stopa poreza 1 "));   
		w_oznaka1.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno "));   
		w_stopa2.setToolTipText(Fun.Convert("Stopa poreza 1 "));   
		w_oznaka2.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));   
		w_stopa3.setToolTipText(Fun.Convert("Stopa poreza 1 "));   
		w_oznaka3.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));   
		w_stopa4.setToolTipText(Fun.Convert("Stopa poreza 1 "));   
		w_oznaka4.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));   

		// Repeats the defaults above; a matching row overwrites them.
		w_stopa1.setValue(new Double(0.0));
		w_stopa2.setValue(new Double(0.0));
		w_stopa3.setValue(new Double(0.0));
		w_stopa4.setValue(new Double(0.0));
		w_oznaka1.setValue(new String("p"));
		w_oznaka2.setValue(new String("p"));
		w_oznaka3.setValue(new String("p"));
		w_oznaka4.setValue(new String("p"));

		w_sifpor.setValue(new Integer(Integer.parseInt(args[7])));
		SimpleDateFormat fp = new SimpleDateFormat(dateFormat);
		ParsePosition pos = new ParsePosition(0);
		// With a ParsePosition, parse returns null instead of throwing when args[8] does not match
		// dateFormat. The field then shows empty text, and the substring step in the read below
		// throws, which ends in the "not read" message.
		Date prop = fp.parse(args[8], pos);
		w_datum_vazenja.setValue(prop);
		int wpom1;
		// Trimmed, case-sensitive "Aktivan" maps to 0 and anything else to 1. The same value
		// filters the read through coalesce(status,0), so a NULL status counts as 0.
		if (args[9].trim().compareTo("Aktivan")==0)
			wpom1=0;
		else 
			wpom1=1;
		w_status_poreza.setValue(new Integer(wpom1));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		try
		{
			// Dohvat podataka sa servera 
			String ddd1 = w_datum_vazenja.getText();
			// Rearranges field text of the form DD?MM?YYYY into YYYY-MM-DD, the only layout
			// java.sql.Date.valueOf accepts.
			String dday1 = ddd1.substring(0,2);       
			String dmonth1 = ddd1.substring(3,5);       
			String dyear1 = ddd1.substring(6);
			String novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;

			// Joins the rate row to its tax name for the same company. The rates are coalesced to
			// 0 so the parseDouble calls below get a number; the markers are not coalesced.
			String sql = "select t1.sifpor, "+
					"      t1.datum_vazenja, "+
					"      t1.datum_vazenja_kraj, "+
					"      t1.status, "+
					"      coalesce(t1.stopa1,0) as stopa1, "+
					"      t1.oznaka1, "+
					"      coalesce(t1.stopa2,0) as stopa2, "+
					"      t1.oznaka2, "+
					"      coalesce(t1.stopa3,0) as stopa3, "+
					"      t1.oznaka3, "+
					"      coalesce(t1.stopa4,0) as stopa4, "+
					"      t1.oznaka4, "+
					"       t2.nazpor "+
					" from tporstop t1,tporez t2 where "+
					" t1.sifpor        = ? and "+
					" t1.datum_vazenja = ? and "+
					" coalesce(t1.status,0) = ? and  "+
					" t1.poduzece      = ? and  "+
					" t2.poduzece      = ? and  "+
					" t2.sifpor        = t1.sifpor ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
			stmt_read.setDate(2, java.sql.Date.valueOf(novi_datum1));
			stmt_read.setInt(3, wpom1);
			stmt_read.setInt(4, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(5, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			if (rs.next()) 
			{
				try
				{

					// The end date comes back as text in yyyy-MM-dd. A NULL end date makes parse
					// throw, and the catch swaps in a fresh empty field. The swap takes effect
					// because the field is only added to the panel further down.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datum_vazenja_kraj.setValue(datpom.parse(rs.getString(3)));
				}
				catch(Exception sqlf)
				{ 
					w_datum_vazenja_kraj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_oznaka1.setValue(Fun.myGetString(rs,"oznaka1").trim()); 
				w_oznaka2.setValue(Fun.myGetString(rs,"oznaka2").trim()); 
				w_oznaka3.setValue(Fun.myGetString(rs,"oznaka3").trim()); 
				w_oznaka4.setValue(Fun.myGetString(rs,"oznaka4").trim()); 
				w_stopa1.setValue(new Double(Double.parseDouble(Fun.myGetString(rs,"stopa1")))); 
				w_stopa2.setValue(new Double(Double.parseDouble(Fun.myGetString(rs,"stopa2")))); 
				w_stopa3.setValue(new Double(Double.parseDouble(Fun.myGetString(rs,"stopa3")))); 
				w_stopa4.setValue(new Double(Double.parseDouble(Fun.myGetString(rs,"stopa4")))); 
				w_nazpor.setValue(Fun.myGetString(rs,"nazpor").trim()); 
			}
			else
			{
				// No row for this code, date, status and company.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misteriozno nestali za odabrani porez !! "));
			}
			rs.close();
			stmt_read.close();

		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();  
			System.out.println (sqle.getMessage());
			// Reached on a null connection, an unparsable start date or any SQL error.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci nisu procitani !"));
		}

		w_sifpor.setColumns(5);  	
		w_nazpor.setColumns(35);
		w_datum_vazenja.setColumns(8);
		w_datum_vazenja_kraj.setColumns(8);
		w_status_poreza.setColumns(2);   
		w_stopa1.setColumns(5);   
		w_oznaka1.setColumns(2);   
		w_stopa2.setColumns(5);   
		w_oznaka2.setColumns(2);   
		w_stopa3.setColumns(5);   
		w_oznaka3.setColumns(2);   
		w_stopa4.setColumns(5);   
		w_oznaka4.setColumns(2);   

		// Locked because upd_porstop builds its WHERE clause from the code and start date, so
		// editing them would aim the update at a different row.
		w_sifpor.setEditable(false);
		w_nazpor.setEditable(false);
		w_datum_vazenja.setEditable(false);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		// Labels go in column 0 anchored east and fields in column 1 anchored west, so each label
		// sits against its field on rows 0 to 12.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpor, c);
		textControlsPane.add(l_sifpor);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazpor, c);
		textControlsPane.add(l_nazpor);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datum_vazenja, c);
		textControlsPane.add(l_datum_vazenja);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datum_vazenja_kraj, c);
		textControlsPane.add(l_datum_vazenja_kraj);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_status, c);
		textControlsPane.add(l_status);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa1, c);
		textControlsPane.add(l_stopa1);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oznaka1, c);
		textControlsPane.add(l_oznaka1);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa2, c);
		textControlsPane.add(l_stopa2);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oznaka2, c);
		textControlsPane.add(l_oznaka2);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa3, c);
		textControlsPane.add(l_stopa3);

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oznaka3, c);
		textControlsPane.add(l_oznaka3);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa4, c);
		textControlsPane.add(l_stopa4);

		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oznaka4, c);
		textControlsPane.add(l_oznaka4);

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpor, c);
		textControlsPane.add(w_sifpor);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpor, c);
		textControlsPane.add(w_nazpor);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum_vazenja, c);
		textControlsPane.add(w_datum_vazenja);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum_vazenja_kraj, c);
		textControlsPane.add(w_datum_vazenja_kraj);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_status_poreza, c);
		textControlsPane.add(w_status_poreza);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa1, c);
		textControlsPane.add(w_stopa1);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oznaka1, c);
		textControlsPane.add(w_oznaka1);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa2, c);
		textControlsPane.add(w_stopa2);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oznaka2, c);
		textControlsPane.add(w_oznaka2);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa3, c);
		textControlsPane.add(w_stopa3);

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oznaka3, c);
		textControlsPane.add(w_oznaka3);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa4, c);
		textControlsPane.add(w_stopa4);

		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oznaka4, c);
		textControlsPane.add(w_oznaka4);

		// The message label spans the remaining columns on a row below the fields and is centred.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		//Eyeball the insets.  This will give us nice  margins.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));		

		// Vertical wrapper around the form panel, stacked above the button row in contentPane.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// define components to display in the window
		JPanel p = new JPanel();
		wok = new JButton("OK");    
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener
		(	new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Clears the old message first, because some failing checks write no text of their
				// own, such as con_por after an SQL error.
				poruka.setText(" ");
				// The update runs only when every check passes; the parent refresh and the
				// success text follow only when upd_porstop reports success.
				if (ctrl_por() && upd_porstop()) 
				{
					// ***** refresh tbl 
					parent.pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci promijenjeni !"));
			   	}
			}
		}
		);

		wcancel.addActionListener
		(
				new ActionListener() 
				{
					public void actionPerformed(ActionEvent e) 
					{
					}
				}
		);

		whelp.addActionListener
		(new ActionListener() 
		{
			public void actionPerformed(ActionEvent event) 
			{
				// Builds the path as helpDirectory plus "/Mp06p01_2.pdf" and passes it to Fun.run;
				// any exception is only printed.
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) { e.printStackTrace();}
			}						     	     
		});

		// Only OK and help are placed in the button row.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);		
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

		Fun.center(this);

	}


	/**
	 * Empty; each button has its own anonymous listener instead.
	 */
	public void actionPerformed (ActionEvent e){}

	/**
	 * Runs the checks in order: tax exists, status filled, status in range, then marker pairs 1 to
	 * 4. The first failure focuses the offending field and returns false, so later checks do not
	 * run.
	 */
	private boolean ctrl_por()
	{
		if (!con_por())
		{
			w_sifpor.requestFocus();
			return false;
		}
		// Catches empty text before parseInt, which would throw on an empty string.
		if (w_status_poreza.getText().trim().length()==0)
		{
			w_status_poreza.requestFocus();
			poruka.setText(Fun.Convert("Unos statusa je obavezan 0-Aktivan 1-Neaktivan"));
			return false;
		}
		int statusPoreza = Integer.parseInt(w_status_poreza.getText()); 
		// Accepts 0 or 1 only, so 2 and -1 are both rejected.
		if (statusPoreza<0 || statusPoreza>1)
		{
			w_status_poreza.requestFocus();
			poruka.setText(Fun.Convert("Status mo`e  biti samo 0-Neaktivan 1-Aktivan"));
			return false;
		}
		// Each pair passes the trimmed marker and its rate, as parsed by MyDouble, to con_posto.
		if (!con_posto(w_oznaka1.getText().trim(),MyDouble.parseDouble(w_stopa1.getText())))
		{
			w_oznaka1.requestFocus();
			return false;
		}
		if (!con_posto(w_oznaka2.getText().trim(),MyDouble.parseDouble(w_stopa2.getText())))
		{
			w_oznaka2.requestFocus();
			return false;
		}
		if (!con_posto(w_oznaka3.getText().trim(),MyDouble.parseDouble(w_stopa3.getText())))
		{
			w_oznaka3.requestFocus();
			return false;
		}
		if (!con_posto(w_oznaka4.getText().trim(),MyDouble.parseDouble(w_stopa4.getText())))
		{
			w_oznaka4.requestFocus();
			return false;
		}
		return true;
	}
	/**
	 * A blank marker passes only with a nonzero rate, so ("", 5.0) returns true. ("", 0.0) falls
	 * through to the letter test and fails with the message. Otherwise the marker must be p, f, P
	 * or F, so ("F", 0.0) passes and ("x", 3.0) fails.
	 */
	private boolean con_posto(String oznaka,double stopa)
	{
		if (oznaka.trim().length()==0 && stopa!=0)
		{
			return true;	
		}

		if (oznaka.trim().compareTo("p")!=0 && 
				oznaka.trim().compareTo("f")!=0 &&
				oznaka.trim().compareTo("P")!=0 && 
				oznaka.trim().compareTo("F")!=0)
		{
			poruka.setText(Fun.Convert("Oznaka mo`e biti samo p-posto f-fiksno "));
			return false;
		}
		return true;
	}
	/**
	 * Confirms the tax code exists in tporez for this company and reloads its name into w_nazpor.
	 * Returns false when there is no row or on any exception.
	 */
	private boolean con_por()
	{
		try 
		{
			String sql = "select * from tporez "+
					"where   "+
					"          poduzece      = ? "+ 
					"      and     sifpor      = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifpor.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// No tax with this code for the company.
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Porez "+w_sifpor.getText().trim()+" nije prijavljen u porezima."));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_nazpor.setValue(rs.getString("nazpor").trim());
			rs.close();
			stmt_read.close();
			return true;
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();    
			System.out.println (sqle.getMessage());
			return false;
		}
	}
	/**
	 * Writes the edited values back to the row keyed by company, code and start date. Returns true
	 * once executeUpdate completes, whatever row count it reports.
	 */
	private boolean upd_porstop()
	{
		String novi_datum3 = "";
		try 
		{
			try
			{
				// If this conversion fails, novi_datum3 stays empty. Date.valueOf("") then throws
				// IllegalArgumentException at parameter 13, and the outer catch reports the
				// failure.
				String ddd = w_datum_vazenja.getText();
				String dday = ddd.substring(0,2);       
				String dmonth = ddd.substring(3,5);       
				String dyear = ddd.substring(6);
				novi_datum3 = dyear+"-"+dmonth+"-"+dday;
			}
			catch(Exception sqlf)
			{ 
				System.out.println(sqlf); 
			}

			// Status is among the SET columns and not in the key, unlike the read, so it can be
			// changed here.
			PreparedStatement stmt = con.prepareStatement(
					"update tporstop "+
							" set datum_vazenja_kraj =  ? , "+
							" status             =  ? , "+
							" stopa1             =  ? , "+
							" oznaka1            =  ? , "+
							" stopa2             =  ? , "+
							" oznaka2            =  ? , "+
							" stopa3             =  ? , "+
							" oznaka3            =  ? , "+
							" stopa4             =  ? , "+
							" oznaka4            =  ? "+
							"  where           poduzece      = ? "+ 
							" and      sifpor      = ? and "+
							" datum_vazenja      = ?"

					);
			try
			{

				// A blank end date is stored as NULL.
				if ( w_datum_vazenja_kraj.getText().trim().compareTo("")==0 )
					stmt.setDate(1, null);         
				else

				{
					String ddd = w_datum_vazenja_kraj.getText();
					String dday = ddd.substring(0,2);       
					String dmonth = ddd.substring(3,5);       
					String dyear = ddd.substring(6);
					String novi_datum1 = dyear+"-"+dmonth+"-"+dday;
					stmt.setDate(1,java.sql.Date.valueOf(novi_datum1));
				}
			}
			catch(Exception sqlf)
			{ 
				// A failure converting the end date is only printed, and the method carries on
				// with the other parameters.
				System.out.println(sqlf); 
			}
			stmt.setInt(2,Integer.parseInt(w_status_poreza.getText())); 
			stmt.setDouble(3,MyDouble.parseDouble(w_stopa1.getText())); 
			// Markers are stored in upper case, so "p" is saved as "P"; con_posto accepts either
			// case.
			stmt.setString(4,w_oznaka1.getText().toUpperCase()); 
			stmt.setDouble(5,MyDouble.parseDouble(w_stopa2.getText())); 
			stmt.setString(6,w_oznaka2.getText().toUpperCase()); 
			stmt.setDouble(7,MyDouble.parseDouble(w_stopa3.getText())); 
			stmt.setString(8,w_oznaka3.getText().toUpperCase());	
			stmt.setDouble(9,MyDouble.parseDouble(w_stopa4.getText())); 
			stmt.setString(10,w_oznaka4.getText().toUpperCase());	
			stmt.setInt(11,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(12,Integer.parseInt(w_sifpor.getText().trim()));
			stmt.setDate(13,java.sql.Date.valueOf(novi_datum3));
			stmt.executeUpdate();
			// Disables every editable input and OK so the saved row cannot be sent again from this
			// window.
			w_datum_vazenja_kraj.setEnabled(false);
			w_status_poreza.setEnabled(false);
			w_stopa1.setEnabled(false);
			w_oznaka1.setEnabled(false);
			w_stopa2.setEnabled(false);
			w_oznaka2.setEnabled(false);
			w_stopa3.setEnabled(false);
			w_oznaka3.setEnabled(false);
			w_stopa4.setEnabled(false);
			w_oznaka4.setEnabled(false);
			wok.setEnabled(false);
			stmt.close();
			return true;
		} 
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci nisu promijenjeni !"));
			return false;
		}
	}

	/**
	 * The second parameter makes this a plain static helper rather than the JVM entry point. It
	 * builds the frame with the given parent and shows it, and constructor exceptions propagate.
	 */
	public static void main(String[] args, Mp06p01 prnt) throws ParseException 
	{
		Mp06p01_2 frm = new Mp06p01_2(args, prnt);
		frm.setVisible(true);
	}

}
