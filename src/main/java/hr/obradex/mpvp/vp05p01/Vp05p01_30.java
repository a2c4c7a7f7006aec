/*
 * Shows a read-only window with one article's stock record for a company, siftrg and year. The
 * record is read from tzalihe_mp quantity/value column pairs such as kolinv/vriinv, kolula/vriula,
 * kolizl/vriizl, prelula/vripula and prelizl/vripizl, with razlcije, the zadulaz and zadizlaz
 * dates, the article name from tartikli and a price from tcijene. main copies args[0]..args[6]
 * into static fields, reads settings through IniXml and opens one shared JDBC connection before
 * building the frame. The constructor depends on that order, because it binds those statics and
 * args[7] into a single parameterised query. It fills the fields from the first result row, then
 * locks them and lays them out in a grid; closing the window closes the shared connection.
 */
package hr.obradex.mpvp.vp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp05p01_30 extends MyJFrame implements ActionListener {

	
	/**
	 * Integer NumberFormat with grouping turned off, set up at the start of the constructor.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help listener builds helpDirectory + "/" + this + ".pdf" from
	 * it.
	 */
	public static String w_prghelp = "Vp05p01_30";
	public static String helpDirectory = "" ;
	public static String databaseDirectory = "" ;
	public static String sNameOfPdf = "" ;
	public static String acrobatpath = "" ;
	public static String pdfDirectory = "" ;
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection shared by the whole class. main opens it before the frame exists, the
	 * constructor's query reads through it and the window listener closes it. It stays null if
	 * loading the driver or connecting fails.
	 */
	public static Connection con;
	/**
	 * These default to "0", but main overwrites them before the constructor runs. p_poduzece binds
	 * both company placeholders and p_skladiste binds siftrg. p_godina binds godzal and is also
	 * parsed as an int for the price recalculation.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Red, centred message line at the bottom of the grid.
	 */
	protected JLabel poruka ;
	public String werrmsg = "" ;
	/**
	 * Display pattern for every date field; dates coming from the database are parsed with
	 * yyyy-MM-dd first and then shown in this pattern.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFormattedTextField w_sifart;
	public JFormattedTextField w_datinv;
	public JFormattedTextField w_kolinv;
	public JFormattedTextField w_vriinv;
	public JFormattedTextField w_kolzal;
	public JFormattedTextField w_vrizal;
	public JFormattedTextField w_kolula;
	public JFormattedTextField w_vriula;
	public JFormattedTextField w_kolizl;
	public JFormattedTextField w_vriizl;
	public JFormattedTextField w_razlcije;
	public JFormattedTextField w_zadulaz;
	public JFormattedTextField w_zadizlaz;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_prelula;
	public JFormattedTextField w_vripula;
	public JFormattedTextField w_prelizl;
	public JFormattedTextField w_vripizl;
	public JFormattedTextField w_cijena;

	
	/**
	 * Builds every field with a default value, overwrites the values from the database, then makes
	 * the fields read-only and lays them out. args must hold at least eight entries, because
	 * args[7] is the article code. It is parsed outside the try block, so a missing or non-numeric
	 * value throws out of the constructor instead of being printed.
	 */
	public Vp05p01_30(String args[]) throws ParseException {
		super.setTitle("Zalihe VP info");
		this.setSize(600, 450);
		Fun.center(this);

		// cijeli brojevi formatiranje
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		//definirati masku za stringove
		MaskFormatter mf_naziv = new MaskFormatter("**************************************************");

		// definirati formatter za int,double i date
		//Integer.MAX_VALUE=2,147,483,647
		DecimalFormat f_sifart = new DecimalFormat("########0");
		// We're storing an int in Decimal format - for ints, we don't
		// want values that are too large, or have decimals.

		//Double.MAX_VALUE=1.7976931348623157E+308
		DecimalFormat f_kune = new DecimalFormat("##,###,##0.00");

		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
		// Placeholder only; the code from args[7] replaces it before the query, and the matching
		// row's sifart replaces it again.
		w_sifart.setValue(new Integer(0));
		JLabel l_sifart = new JLabel("Šifra artikla: ");
		l_sifart.setLabelFor(w_sifart);

		// Starts at the current date, which stays visible if the query returns no row.
		w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datinv.setValue(new Date());
		JLabel l_datinv = new JLabel("Datum inventure:");
		l_datinv.setLabelFor(w_datinv);

		w_kolinv = new JFormattedTextField(f_kune);
		w_kolinv.setValue(new Double(0));
		w_kolinv.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolinv = new JLabel("Inventurna koli\u0107ina: ");
		l_kolinv.setLabelFor(w_kolinv);
		JLabel l_kol = new JLabel("Količina ");
		JLabel l_vri = new JLabel("Vrijednost ");

		w_vriinv = new JFormattedTextField(f_kune);
		w_vriinv.setValue(new Double(0));
		w_vriinv.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vriinv = new JLabel("INVENTURA");
		l_vriinv.setLabelFor(w_vriinv);

		w_kolzal = new JFormattedTextField(f_kune);
		w_kolzal.setValue(new Double(0));
		w_kolzal.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolzal = new JLabel("STANJE");
		l_kolzal.setLabelFor(w_kolzal);

		w_vrizal = new JFormattedTextField(f_kune);
		w_vrizal.setValue(new Double(0));
		w_vrizal.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vrizal = new JLabel("Vrijednost na zalihi: ");
		l_vrizal.setLabelFor(w_vrizal);

		w_kolula = new JFormattedTextField(f_kune);
		w_kolula.setValue(new Double(0));
		w_kolula.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolula = new JLabel("ULAZ");
		l_kolula.setLabelFor(w_kolula);

		w_vriula = new JFormattedTextField(f_kune);
		w_vriula.setValue(new Double(0));
		w_vriula.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vriula = new JLabel("Vrijednost ulaza: ");
		l_vriula.setLabelFor(w_vriula);
		
		w_prelula = new JFormattedTextField(f_kune);
		w_prelula.setValue(new Double(0));
		w_prelula.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_prelula = new JLabel("PRELAZNICE ULAZ");
		l_prelula.setLabelFor(w_prelula);

		w_vripula = new JFormattedTextField(f_kune);
		w_vripula.setValue(new Double(0));
		w_vripula.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vripula = new JLabel("Vrijednost prel. ulaza: ");
		l_vripula.setLabelFor(w_vripula);

		w_kolizl = new JFormattedTextField(f_kune);
		w_kolizl.setValue(new Double(0));
		w_kolizl.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolizl = new JLabel("IZLAZ");
		l_kolizl.setLabelFor(w_kolizl);

		w_vriizl = new JFormattedTextField(f_kune);
		w_vriizl.setValue(new Double(0));
		w_vriizl.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vriizl = new JLabel("Vrijednost izlaza: ");
		l_vriizl.setLabelFor(w_vriizl);

		w_prelizl = new JFormattedTextField(f_kune);
		w_prelizl.setValue(new Double(0));
		w_prelizl.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_prelizl = new JLabel("PRELAZNICE IZLAZ");
		l_prelizl.setLabelFor(w_prelizl);

		w_vripizl = new JFormattedTextField(f_kune);
		w_vripizl.setValue(new Double(0));
		w_vripizl.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vripizl = new JLabel("Vrijednost prel. izlaza: ");
		l_vripizl.setLabelFor(w_vripizl);
		
		w_razlcije = new JFormattedTextField(f_kune);
		w_razlcije.setValue(new Double(0));
		w_razlcije.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_razlcije = new JLabel("ZAPISNICI ");
		l_razlcije.setLabelFor(w_razlcije);

		w_zadulaz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_zadulaz.setValue(new Date());
		JLabel l_zadulaz = new JLabel("Zadnji ulaz: ");
		l_zadulaz.setLabelFor(w_zadulaz);

		w_zadizlaz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_zadizlaz.setValue(new Date());
		JLabel l_zadizlaz = new JLabel("Zadnji izlaz:");
		l_zadizlaz.setLabelFor(w_zadizlaz);

		w_nazart = new JFormattedTextField(mf_naziv);
		w_nazart.setValue(new String(""));
		JLabel l_nazart = new JLabel("Naziv artikla:");
		l_nazart.setLabelFor(w_nazart);

		w_cijena = new JFormattedTextField(f_kune);
		w_cijena.setValue(new Double(0));
		JLabel l_cijena = new JLabel("Vp Cijena :");
		l_cijena.setLabelFor(w_cijena);

	
		// Set before the query so the requested code is visible even if the query fails. The raw
		// string args[7], not this parsed int, is what gets bound to the sifart placeholder.
		w_sifart.setValue(new Integer(Integer.parseInt(args[7])));

    	try
    	{
    		// tzalihe_mp (t1) joins tartikli (t2) through the WHERE condition on sifart, and
    		// tcijene (t3) is left-joined on company, siftrg and article. An article with no price
    		// row therefore still yields one row, with datpri and cijena1 null. The five
    		// placeholders are, in order: company, company, siftrg, godzal, sifart.
    		String sql = ""
    	 	+ "select "
    	 	+ "                      t1.poduzece   ,      "
    	 	+ "               t1.siftrg     ,      "
    	 	+ "               t1.godzal     ,      "
    	 	+ "               t1.sifart     ,      "
    	 	+ "               t1.datinv     ,      "
    	 	+ "               t1.kolinv     ,      "
    	 	+ "               t1.vriinv     ,      "
    	 	+ "               t1.kolzal     ,      "
    	 	+ "               t1.vrizal     ,      "
    	 	+ "               t1.kolula     ,      "
    	 	+ "               t1.vriula     ,      "
    	 	+ "               t1.kolizl     ,      "
    	 	+ "               t1.vriizl     ,      "
    	 	+ "               t1.prelula    ,      "
    	 	+ "               t1.vripula    ,      "
    	 	+ "               t1.prelizl    ,      "
    	 	+ "               t1.vripizl    ,      "
    	 	+ "               t1.razlcije   ,      "
    	 	+ "               t1.zadulaz    ,      "
    	 	+ "               t1.zadizlaz   ,      "
    	 	+ "               t2.nazart     ,      "
    	 	+ "                t3.datpri    ,      "
    	 	+ "                t3.cijena1         "
    	 	+ " from  tartikli t2 , tzalihe_mp t1 "
    	 	+ "          left join tcijene t3 on      "
    	 	+ "                           t3.poduzece = t1.poduzece and   "
    	 	+ "                         t3.siftrg   = t1.siftrg and   "
    	 	+ "                           t3.sifart   = t1.sifart  "
    	 	+ "     where"
    	 	+ "    t1.poduzece = ? "
    	 	+ "   and   t2.poduzece = ? "
    	 	+ "   and   t1.siftrg   = ? "
     	 	+ "   and   t1.godzal   = ? "
     	 	+ "   and   t1.sifart   = ? "
    	 	+ "   and   t2.sifart   = t1.sifart " 
    	 	+ " order by 1,2,3,4, t3.datpri desc ";
    	 	// Prints the query text to standard output on every opening of the window.
    	 	System.out.println(sql);
			// setString positions must follow the order of the ? marks in the text; positions 1
			// and 2 both take p_poduzece because t1 and t2 are each filtered by company.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_poduzece);
			stmt_read.setString(3, p_skladiste);
			stmt_read.setString(4, p_godina);
			stmt_read.setString(5, args[7]);
			// Any exception from here on jumps to the outer catch, so every field not yet set
			// keeps its constructor default.
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {		
          	   // Only the first row is used. The order by datpri descending picks the latest price
          	   // when the join with tcijene returns several price rows for one article.
          	   w_sifart.setValue(new Integer(rs.getInt("sifart")));
	     	   try
	        				{
	        				      // The value is read as text and parsed with yyyy-MM-dd;
	        				      // DateFormat.parse(String) reads from the start and may leave
	        				      // trailing text unused, so a value with a time part still
	        				      // parses.
	        				      SimpleDateFormat datpom = new SimpleDateFormat(
	        				          "yyyy-MM-dd");
	        					  w_datinv.setValue(datpom.parse(rs.getString("datinv")));  
	        				}
	        		 catch (Exception sqlf)
	        				{
                           // On a null or unparsable date the field is replaced by a new, empty
                           // date field. Because setEditable, setColumns and the layout run later,
                           // that empty replacement is the one shown.
                           w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	        			}  
			   // getDouble returns 0 for SQL NULL, so an empty column shows as 0.00.
			   w_kolinv.setValue(new Double(rs.getDouble("kolinv")));
			   w_vriinv.setValue(new Double(rs.getDouble("vriinv")));
			   w_kolzal.setValue(new Double(rs.getDouble("kolzal")));
			   w_vrizal.setValue(new Double(rs.getDouble("vrizal")));
			   w_kolula.setValue(new Double(rs.getDouble("kolula")));
			   w_vriula.setValue(new Double(rs.getDouble("vriula")));
			   w_kolizl.setValue(new Double(rs.getDouble("kolizl")));
			   w_vriizl.setValue(new Double(rs.getDouble("vriizl")));
			   w_razlcije.setValue(new Double(rs.getDouble("razlcije")));
			   w_prelula.setValue(new Double(rs.getDouble("prelula")));
			   w_vripula.setValue(new Double(rs.getDouble("vripula")));
			   w_prelizl.setValue(new Double(rs.getDouble("prelizl")));
			   w_vripizl.setValue(new Double(rs.getDouble("vripizl")));
	
				// datpri (yyyy-MM-dd...) preslozen u dd-MM-yyyy
				String d_dat = "";
				try {
					String ddd = Fun.myGetString(rs, "datpri");
					// Slices a yyyy-MM-dd string by position: characters 0-3 are the year, 5-6 the
					// month, and 8 onward the day. They are rebuilt as dd-MM-yyyy for
					// Fun.myTo_Date.
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5,7);
					String dyear = ddd.substring(0,4);
					String novi_datum = dday+"-"+dmonth+"-"+dyear;
					d_dat = novi_datum;
				} catch (java.lang.Exception e1) {
				}
				// preracun cijene prema datumu cijene i godini
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1") , 
                              Fun.myTo_Date(d_dat) , Integer.parseInt(p_godina) );
				w_cijena.setValue(new Double(x_euro));

	
			     try
        				{
        				      SimpleDateFormat datpom = new SimpleDateFormat(
        				          "yyyy-MM-dd");
        				
        					  // Same parse-or-replace handling as datinv; a failure leaves an
        					  // empty zadulaz field in the layout.
        					  w_zadulaz.setValue(datpom.parse(rs.getString("zadulaz")));  
        				
        				} catch (Exception sqlf) {
                           w_zadulaz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        			}
			   
			     try
        				{
        				      SimpleDateFormat datpom = new SimpleDateFormat(
        				          "yyyy-MM-dd");
        				
        					  w_zadizlaz.setValue(datpom.parse(rs.getString("zadizlaz")));  
        				
        				} catch (Exception sqlf) {
                           w_zadizlaz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        			}
			     // Set last, so any earlier failure in this row leaves the name empty.
			     w_nazart.setValue(rs.getString("nazart"));
				
			}
			else
			{
				// No matching row: only a console message is printed, and every field keeps its
				// default (zero, empty name, current dates).
				System.out.println("Nema nista u selectu");
			}
			rs.close();
			stmt_read.close();
			
		}
        catch(Exception sqle){
  	     	sqle.printStackTrace();
	     	System.out.println(sqle.getMessage());
		}
		
		// Default whether you can edit either of them is true.
		// Note that even when not editable, you can still tab to it.

		// da mogu ici tabovima kroz nonEditable
		w_sifart.setEditable(false);
		// Runs after the query on purpose, so it also reaches any date field that a catch block
		// swapped in.
		w_datinv.setEditable(false);
		w_kolinv.setEditable(false);
		w_vriinv.setEditable(false);
		w_kolzal.setEditable(false);
		w_vrizal.setEditable(false);
		w_kolula.setEditable(false);
		w_vriula.setEditable(false);
		w_kolizl.setEditable(false);
		w_vriizl.setEditable(false);
		w_razlcije.setEditable(false);
		w_zadulaz.setEditable(false);
		w_zadizlaz.setEditable(false);
		w_nazart.setEditable(false);
		w_prelizl.setEditable(false);
		w_vripizl.setEditable(false);
		w_prelula.setEditable(false);
		w_vripula.setEditable(false);
		w_cijena.setEditable(false);
		

		// ********** prettify all of our components by setting the character columns
		w_sifart.setColumns(8);
		// Widths are in character columns; date fields get 6, the name 35 and the amounts 10.
		w_datinv.setColumns(6);
		w_kolinv.setColumns(10);
		w_vriinv.setColumns(10);
		w_kolzal.setColumns(10);
		w_vrizal.setColumns(10);
		w_kolula.setColumns(10);
		w_vriula.setColumns(10);
		w_kolizl.setColumns(10);
		w_vriizl.setColumns(10);
		w_razlcije.setColumns(10);
		w_zadulaz.setColumns(6);
		w_zadizlaz.setColumns(6);
		w_nazart.setColumns(35);
		w_prelizl.setColumns(10);
		w_vripizl.setColumns(10);
		w_prelula.setColumns(10);
		w_vripula.setColumns(10);
		w_cijena.setColumns(10);

		// ******************** Poruka ******************************
		// =============================================================
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ************************* 2. Layout the labels in a panel
		// ***********************
		// ===============================================================

		// Layout the panel by using GridBagLayout
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// set all fields necessary for GridBagLayout
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// These insets apply to every cell, the message line included.
		c.insets.left = 20; // spacing between columns
		c.insets.top = 10;

		// ---------------------------------------------------
		// now add all the components into the grid - ljevi stupac lijeve stranepanela
		int row = 0;

		// 0 red ==================s=====
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifart, c);
		textControlsPane.add(l_sifart);

		// 1 red ==================s=====
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazart, c);
		textControlsPane.add(l_nazart);

		// 3 red ==================s=====
		row++; // =>3-1
		row++; // =>3
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datinv, c);
		textControlsPane.add(l_datinv);

		// 4 red ==================s=====
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kolula, c);
		textControlsPane.add(l_kolula);

		// 5 red ==================s=====
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_prelula, c);
		textControlsPane.add(l_prelula);
		
		// 6 red ==================s=====
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kolizl, c);
		textControlsPane.add(l_kolizl);
	
		// 7 red ==================s=====
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_prelizl, c);
		textControlsPane.add(l_prelizl);
		// 8 razlika tekst ==================s=====
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_razlcije, c);
		textControlsPane.add(l_razlcije);
		// 9 red ==================s=====
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kolzal, c);
		textControlsPane.add(l_kolzal);
	

		// 10 red ==================s=====
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zadulaz, c);
		textControlsPane.add(l_zadulaz);

		// 11 red ==================s=====
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zadizlaz, c);
		textControlsPane.add(l_zadizlaz);
				
		// 12 red ==================s=====
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_cijena, c);
		textControlsPane.add(l_cijena);

		// -------------------------------------------------
		// now add all the components into the grid - srednji stupac lijeve stranepanela
		c.anchor = GridBagConstraints.EAST;

		// 2 red ==================s=====  - desni stupac srednjeg stupca
		row = 2;
		c.gridx = 2;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kol, c);
		textControlsPane.add(l_kol);

		c.gridx = 3;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vri, c);
		textControlsPane.add(l_vri);

		// 0 red ==================s=====
		row = 0;
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);

		// 1 red ==================s=====
		row = 1;
		c.gridx = 1;
		c.gridy = row;
		// The name spans columns 1 to 3, so it can be wider than the amount columns.
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazart, c);
		textControlsPane.add(w_nazart);

		// 3 red ==================s=====
		row = 3;
		// Row 3 is the only row using all three data columns: the inventory date in column 1, then
		// quantity and value.
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datinv, c);
		textControlsPane.add(w_datinv);

		c.gridx = 2;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolinv, c);
		textControlsPane.add(w_kolinv);

		c.gridx = 3;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriinv, c);
		textControlsPane.add(w_vriinv);

		// 4 red ==================s=====
		row = 4;
		c.gridx = 2;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolula, c);
		textControlsPane.add(w_kolula);

		c.gridx = 3;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriula, c);
		textControlsPane.add(w_vriula);

		// 5 red ==================s=====
		row = 5;
		c.gridx = 2;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_prelula, c);
		textControlsPane.add(w_prelula);

		c.gridx = 3;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vripula, c);
		textControlsPane.add(w_vripula);
		
		// 6 red ==================s=====
		row = 6;
		c.gridx = 2;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolizl, c);
		textControlsPane.add(w_kolizl);
	
		c.gridx = 3;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriizl, c);
		textControlsPane.add(w_vriizl);
		
		// 7 red ==================s=====
		row = 7;
		c.gridx = 2;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_prelizl, c);
		textControlsPane.add(w_prelizl);
	
		c.gridx = 3;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vripizl, c);
		textControlsPane.add(w_vripizl);

		// 8 red ==================s=====
		row = 8;
		// Row 8 has a value in column 3 only, with no quantity beside it.
		c.gridx = 3;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_razlcije, c);
		textControlsPane.add(w_razlcije);

		// 9 red ==================s=====
		row = 9;
		c.gridx = 2;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolzal, c);
		textControlsPane.add(w_kolzal);

		c.gridx = 3;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrizal, c);
		textControlsPane.add(w_vrizal);



		// 10 red ==================s=====
		row = 10;
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zadulaz, c);
		textControlsPane.add(w_zadulaz);

		// 11 red ==================s=====
		row = 11;
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zadizlaz, c);
		textControlsPane.add(w_zadizlaz);

		// 12 red ==================s=====
		row = 12;
		// The price sits in column 1, the same column as the dates; it is the last field row.
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena, c);
		textControlsPane.add(w_cijena);

		// 15 red ==================s=====
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 15;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// ================================================================================================
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// =============================================================   ---> s nadolje
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// Alt Key Accelerator keys
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// OK only blanks the message line.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The path is passed as a one-element array to Fun.run; any failure is only
				// printed, and the window stays open.
				String p[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				
				try {
					Fun.run(p);
				} catch (Exception e) {
					e.printStackTrace();
				}
					
			}
		});

		// The button panel is laid out horizontally and stacked below the field panel inside
		// contentPane.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// ======================================
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {

	}

	// --------------------------------------------------------
	private boolean clear_data() {
		return true;
	}

	
	/**
	 * args[0] to args[6] are copied into p_poduzece through p_operater in declaration order, so
	 * fewer than seven arguments throws here. The whole array then goes to the constructor, which
	 * also reads args[7].
	 */
	public static void main(String[] args) throws ParseException {
		// save variables
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure while loading the settings is only printed, and execution continues to the
		// option reads below, each of which falls back to "N/A".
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

    // The driver class is loaded by name before DriverManager.getConnection. If either step fails,
    // con stays null, the constructor's query fails inside its own catch, and the window opens
    // showing default values.
    try {
		 String databaseDriverName = dbDriver;
	     Class.forName(databaseDriverName).newInstance();
		 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
  	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	}

	// The statics and con must be set before this call, because the constructor runs the query
	// immediately.
	JFrame frame = new Vp05p01_30(args);
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			    try {
					// Closes the shared connection when the window is closing; if con was never
					// opened, the resulting exception is caught and printed.
					con.close();
				} catch(Exception sqle){
				      sqle.printStackTrace();
					  System.out.println(sqle.getMessage());
				}
		}
	});

	frame.setVisible(true);

} // main

}
