/*
 * Builds a fixed-size Swing window that edits one row of the tpdv table, chosen by a company
 * number and a start/end date pair taken from args, through 43 formatted amount fields laid over a
 * background picture. The constructor reads settings through IniXml, opens its own JDBC
 * connection, loads the row if it exists, and only then builds the grid of fields and the button
 * row. OK runs insert_all, which inside one transaction lets dodaj_pdvsta choose between
 * upd_pdvsta and ins_pdvsta, and then asks the parent window to refresh. Kontrola runs ctrl_all,
 * which checks sums and percentage products across the fields and colours them. The connection
 * con, the date parts and the status label poruka are shared by all these methods. FscrollPane is
 * an inner AWT container that scrolls one child with two Scrollbars.
 */
package hr.obradex.mpvp.pd11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Window class holding the whole form; its own actionPerformed is empty, and each of the four
 * buttons gets its own anonymous listener in the constructor.
 */
public class Pd12p01_1 extends MyJFrame implements ActionListener {  

    /**
     * Base name of the help PDF; the Help button opens helpDirectory plus "/" plus this name plus
     * ".pdf".
     */
    public String w_prghelp =  "Pd12p01_1";

    /**
     * Company number from args[0]; it is parsed with Integer.parseInt each time it is bound into
     * SQL, so a non-numeric value makes the load and every save fail.
     */
    public String p_poduzece = "0";
    public String p_godina = "0";
    /**
     * Settings filled from IniXml.opcije in the constructor, each falling back to the text N/A
     * when the key is not found.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * The driver and connection settings are used once, to load the driver class and open con.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String resourcepath = "";

    /**
     * Single JDBC connection shared by the load in the constructor and by every save; it stays
     * null when the driver or connection step fails, and later uses then throw into their catch
     * blocks.
     */
    public Connection con;

    /**
     * Background picture loaded from the class path; null when the resource is missing, in which
     * case paintComponent draws only the white area. Being final, it is assigned exactly once on
     * each branch of the constructor's if.
     */
    final ImageIcon podloga;

    /**
     * poruka is the status line under the form that the checks, saves and Clear write into;
     * poruka1 and poruka2 are spacer labels whose blank text holds grid space open, and poruka3 is
     * replaced in the constructor by the period heading.
     */
    protected JLabel poruka;
    protected JLabel poruka1;
    protected JLabel poruka2;
    protected JLabel poruka3;

    public String werrmsg ="";
    /**
     * Reference to this window, used as the owner of error dialogs in Greska.
     */
    public Pd12p01_1 f1;
    /**
     * Calling window; may be null, in which case OK skips the refresh call.
     */
    public Pd12p01 parent;

    /**
     * Scroll pane around the form panel; the focus listener reads and moves its viewport.
     */
    public JScrollPane jsp = null;

    /**
     * Amount fields, one per tpdv column of the same name; each uses the shared two-decimal format
     * and holds 0.00 until a stored row is loaded.
     */
    public JFormattedTextField p0 ;
    public JFormattedTextField p1 ;
    public JFormattedTextField p11 ;
    public JFormattedTextField p12 ;
    public JFormattedTextField p121 ;
    public JFormattedTextField p122 ;
    public JFormattedTextField p123 ;
    public JFormattedTextField p124 ;
    public JFormattedTextField p13 ;
    public JFormattedTextField p21 ;
    public JFormattedTextField p22 ;
    public JFormattedTextField p211 ;
    public JFormattedTextField p212 ;
    public JFormattedTextField p221 ;
    public JFormattedTextField p222 ;
    public JFormattedTextField p231 ;
    public JFormattedTextField p232 ;
    public JFormattedTextField p241 ;
    public JFormattedTextField p242 ;
    public JFormattedTextField p251 ;
    public JFormattedTextField p252 ;
    public JFormattedTextField p31 ;
    public JFormattedTextField p32 ;
    public JFormattedTextField p311 ;
    public JFormattedTextField p312 ;
    public JFormattedTextField p321 ;
    public JFormattedTextField p322 ;
    public JFormattedTextField p331 ;
    public JFormattedTextField p332 ;
    public JFormattedTextField p341 ;
    public JFormattedTextField p342 ;
    public JFormattedTextField p351 ;
    public JFormattedTextField p352 ;

    public JFormattedTextField p362 ;
    public JFormattedTextField p4 ;
    public JFormattedTextField p5 ;
    public JFormattedTextField p6 ;
    public JFormattedTextField p221_23 ;
    public JFormattedTextField p222_23 ;
    public JFormattedTextField p321_23 ;
    public JFormattedTextField p322_23 ;
    public JFormattedTextField p351_23 ;
    public JFormattedTextField p352_23 ;

    /**
     * Day, month and year parts of the period start taken from args[7]; they build the heading
     * text and, joined as year-month-day, the SQL date.
     */
    public String  ddd;   // datum
    public String  dday;  // dani
    public String  dmonth;  // mjeseci
    public String  dyear; // godina

    /**
     * Start date rebuilt as yyyy-mm-dd, the form java.sql.Date.valueOf accepts; the load and every
     * save rebuild it from the parts before use.
     */
    public String  novi_datum;
    

	/**
	 * Same parts for the period end, taken from args[8].
	 */
	public String  ddd1;   // datum
	public String  dday1;  // dani
	public String  dmonth1;  // mjeseci
	public String  dyear1; // godina

	/**
	 * End date as yyyy-mm-dd, bound as the third key of every query on tpdv.
	 */
	public String  novi_datum1;
	
	/**
	 * Tolerance passed to Fun.EqlEpsilon in every rule of ctrl_all; the two zero tests on p4 and
	 * p6 use 0.01 directly instead. It starts at 0.01 and is replaced only when the stored check
	 * value parses as an integer.
	 */
	public double ctrl_razlika = 0.01;



    /**
     * Bold 20-point font of the period heading.
     */
    private Font labelFont;

    /**
     * Builds the whole window; args[0] must be the company number and args[7], args[8] the start
     * and end of the period. The steps run in a fixed order: settings, connection, tolerance,
     * fields, load, layout. The load must follow field creation because it writes into the fields,
     * and a failed load returns before any button or layout is built, so the frame then opens
     * without its form.
     */
    public Pd12p01_1(String[] args, Pd12p01 prnt) 
    {
		super.setTitle("Prijava PDV-a za razdoblje");
		f1=this;
		parent = prnt;
		setSize(975,800);
		Fun.center(this);
		f1.setResizable(false);

		p_poduzece = args[0];
		// A failure while loading the settings store is only printed, and construction goes on to
		// read the options.
		try { IniXml.IniXml() ; } catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory      = IniXml.opcije.get("helpDirectory",    "N/A") ;
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A") ;
		pdfDirectory =   IniXml.opcije.get("pdfDirectory",    "N/A");
		acrobatpath  =   IniXml.opcije.get("acrobatpath",    "N/A");

		dbDriver =   IniXml.opcije.get("dbDriver",    "N/A");        
		dbUrl =   IniXml.opcije.get("dbUrl",    "N/A");       
		dbUser=   IniXml.opcije.get("dbUser",    "N/A");       
		dbPassword=   IniXml.opcije.get("dbPassword",    "N/A");
		resourcepath=   IniXml.opcije.get("resourcePath",    "N/A");

		// Absolute class-path lookup of the background picture; getResource returns null when the
		// file is not packaged, which the else branch handles.
		URL url = this.getClass().getResource("/hr/obradex/mpvp/pd11p01/pdv2010.gif"); 
		if (url != null) {
		    podloga = new ImageIcon(url);
		} else {
			Fun.MyDebug("----------------nema podlogeeeee------------");
		    podloga = null;
		}

		       // Loads the driver class by name and opens con with the configured URL and
		       // credentials; any failure is printed and con stays null.
		       try
		       {
			       String database_driver_name= dbDriver;
			       Class.forName(database_driver_name).newInstance();
				    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		       }
		       catch(Exception sqle)
		       {
			       sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
		       }

		       // Closes the connection when the user closes the window; any exception, including
		       // the one from a null con, is swallowed.
		       addWindowListener(new WindowAdapter() {
			       public void windowClosing(WindowEvent e) {
				       try { con.close(); } catch (Exception e1) { };
			       }	
		       });


		       // Dohvati razliku
		       try {

			       // Reads a stored check value for this company under Pd01p01/RAZLIKA and uses it
			       // as the tolerance. Integer.parseInt accepts only whole numbers, so a stored 1
			       // gives a tolerance of 1.0, while text such as 0.05 throws; any exception here
			       // leaves the default 0.01.
			       ctrl_razlika = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Pd01p01", "RAZLIKA").trim());

			       Fun.MyDebug("razlika="+ctrl_razlika);

		       } catch (Exception e1) {}; 

		       // Definiranje formata
		       DecimalFormat kune = new DecimalFormat("##,###,##0.00");

		       // Every amount field shares the DecimalFormat kune: thousands grouping, at least
		       // one integer digit and exactly two decimals, using the default locale's
		       // separators; with English symbols 1234567.5 shows as 1,234,567.50.
		       p0 = new JFormattedTextField(kune);
		       p0.setValue(new Double(0.00));   

		       p1 = new JFormattedTextField(kune);
		       p1.setValue(new Double(0.00));   

		       p11 = new JFormattedTextField(kune);
		       p11.setValue(new Double(0.00));   

		       p12 = new JFormattedTextField(kune);
		       p12.setValue(new Double(0.00));   

		       p121 = new JFormattedTextField(kune);
		       p121.setValue(new Double(0.00));   

		       p122 = new JFormattedTextField(kune);
		       p122.setValue(new Double(0.00));   

		       p123 = new JFormattedTextField(kune);
		       p123.setValue(new Double(0.00));   

		       p124 = new JFormattedTextField(kune);
		       p124.setValue(new Double(0.00));   
		       p13 = new JFormattedTextField(kune);
		       p13.setValue(new Double(0.00));   

		       p21 = new JFormattedTextField(kune);
		       p21.setValue(new Double(0.00));   

		       p22 = new JFormattedTextField(kune);
		       p22.setValue(new Double(0.00));   

		       p211 = new JFormattedTextField(kune);
		       p211.setValue(new Double(0.00));   

		       p212 = new JFormattedTextField(kune);
		       p212.setValue(new Double(0.00));   

		       p221 = new JFormattedTextField(kune);
		       p221.setValue(new Double(0.00));   

		       p222 = new JFormattedTextField(kune);
		       p222.setValue(new Double(0.00));   

		       p231 = new JFormattedTextField(kune);
		       p231.setValue(new Double(0.00));   

		       p232 = new JFormattedTextField(kune);
		       p232.setValue(new Double(0.00));   
		       p241 = new JFormattedTextField(kune);
		       p241.setValue(new Double(0.00));   

		       p242 = new JFormattedTextField(kune);
		       p242.setValue(new Double(0.00));   

		       p251 = new JFormattedTextField(kune);
		       p251.setValue(new Double(0.00));   

		       p252 = new JFormattedTextField(kune);
		       p252.setValue(new Double(0.00));   

		       p31 = new JFormattedTextField(kune);
		       p31.setValue(new Double(0.00));   

		       p32 = new JFormattedTextField(kune);
		       p32.setValue(new Double(0.00));   

		       p311 = new JFormattedTextField(kune);
		       p311.setValue(new Double(0.00));   

		       p312 = new JFormattedTextField(kune);
		       p312.setValue(new Double(0.00));   
		       p321 = new JFormattedTextField(kune);
		       p321.setValue(new Double(0.00));   

		       p322 = new JFormattedTextField(kune);
		       p322.setValue(new Double(0.00));   

		       p331 = new JFormattedTextField(kune);
		       p331.setValue(new Double(0.00));   

		       p332 = new JFormattedTextField(kune);
		       p332.setValue(new Double(0.00));   

		       p341 = new JFormattedTextField(kune);
		       p341.setValue(new Double(0.00));   

		       p342 = new JFormattedTextField(kune);
		       p342.setValue(new Double(0.00));   

		       p351 = new JFormattedTextField(kune);
		       p351.setValue(new Double(0.00));   

		       p352 = new JFormattedTextField(kune);
		       p352.setValue(new Double(0.00));   

		       p362 = new JFormattedTextField(kune);
		       p362.setValue(new Double(0.00));   

			   p4 = new JFormattedTextField(kune);
		       p4.setValue(new Double(0.00));   

		       p5 = new JFormattedTextField(kune);
		       p5.setValue(new Double(0.00));   

		       p6 = new JFormattedTextField(kune);
		       p6.setValue(new Double(0.00));   

		       // These six fields are created first and given their 0.00 values afterwards; the
		       // result matches the other fields.
		       p221_23 = new JFormattedTextField(kune);
		       p222_23 = new JFormattedTextField(kune);
		       p321_23 = new JFormattedTextField(kune);
		       p322_23 = new JFormattedTextField(kune);
		       p351_23 = new JFormattedTextField(kune);
		       p352_23 = new JFormattedTextField(kune);

		       p221_23.setValue(new Double(0.00));   
		       p222_23.setValue(new Double(0.00));   
		       p321_23.setValue(new Double(0.00));   
		       p322_23.setValue(new Double(0.00));   
		       p351_23.setValue(new Double(0.00));   
		       p352_23.setValue(new Double(0.00));   

		       try
		       {
			       // Splits each period date by fixed positions: characters 0-1 are the day, 3-4
			       // the month and 6 onward the year, so text laid out as DD.MM.YYYY works
			       // whatever the two separator characters are. A short or missing argument is
			       // printed and leaves the parts not yet set as null.
			       ddd   = args[7];  // datum
			       dday  = ddd.substring(0,2);  // dani
			       dmonth  = ddd.substring(3,5);  // mjeseci
			       dyear = ddd.substring(6);   // godina

			       ddd1   = args[8];  // datum
			       dday1  = ddd1.substring(0,2);  // dani
			       dmonth1  = ddd1.substring(3,5);  // mjeseci
			       dyear1 = ddd1.substring(6);   // godina

		       }
		       catch(Exception sqlf)
		       {
			       System.out.println(sqlf);
		       }

		       try { 
			       // Joins the parts as year-month-day for Date.valueOf; if the split above
			       // failed, a null part becomes the text "null" inside the date string,
			       // Date.valueOf throws, and construction ends in the catch below.
			       novi_datum = dyear + "-" +dmonth + "-" +dday;
			       novi_datum1 = dyear1 + "-" +dmonth1 + "-" +dday1;

			       // ucitaj podatke

			       String sql=      "select * " + 
			       "from tpdv  " + 
			       " where poduzece  = ?" +
			       "   and datumod   = ?" +
			       "   and datumdo   = ?" ;		

			       // Looks up the row for this company and period; the same three-key query is
			       // repeated in dodaj_pdvsta to choose between update and insert.
			       PreparedStatement stmt_read = con.prepareStatement(sql);
			       stmt_read.setInt(1,Integer.parseInt(p_poduzece));
			       stmt_read.setDate(2,Date.valueOf(novi_datum));
			       stmt_read.setDate(3,Date.valueOf(novi_datum1));
			       ResultSet rs = stmt_read.executeQuery();

			       // Only the first row is used. With no row every field keeps 0.00, so a new
			       // period opens at zero and the first OK inserts it. Each value is read as a
			       // string and turned into a Double; a NULL column gives a null string, the
			       // Double constructor throws, the remaining fields are skipped and the catch
			       // ends construction.
			       if(rs.next() )
			       {
				       p0.setValue(new Double(rs.getString("p0")));
				       p1.setValue(new Double(rs.getString("p1")));
				       p11.setValue(new Double(rs.getString("p11")));
				       p12.setValue(new Double(rs.getString("p12")));
				       p121.setValue(new Double(rs.getString("p121")));
				       p122.setValue(new Double(rs.getString("p122")));
				       p123.setValue(new Double(rs.getString("p123")));
				       p124.setValue(new Double(rs.getString("p124")));
				       p13.setValue(new Double(rs.getString("p13")));
				       p21.setValue(new Double(rs.getString("p21")));
				       p22.setValue(new Double(rs.getString("p22")));
				       p211.setValue(new Double(rs.getString("p211")));
				       p212.setValue(new Double(rs.getString("p212")));
				       p221.setValue(new Double(rs.getString("p221")));
				       p222.setValue(new Double(rs.getString("p222")));
				       p231.setValue(new Double(rs.getString("p231")));
				       p232.setValue(new Double(rs.getString("p232")));
				       p241.setValue(new Double(rs.getString("p241")));
				       p242.setValue(new Double(rs.getString("p242")));
				       p251.setValue(new Double(rs.getString("p251")));
				       p252.setValue(new Double(rs.getString("p252")));
				       p31.setValue(new Double(rs.getString("p31")));
				       p32.setValue(new Double(rs.getString("p32")));
				       p311.setValue(new Double(rs.getString("p311")));
				       p312.setValue(new Double(rs.getString("p312")));
				       p321.setValue(new Double(rs.getString("p321")));
				       p322.setValue(new Double(rs.getString("p322")));
				       p331.setValue(new Double(rs.getString("p331")));
				       p332.setValue(new Double(rs.getString("p332")));
				       p341.setValue(new Double(rs.getString("p341")));
				       p342.setValue(new Double(rs.getString("p342")));
				       p351.setValue(new Double(rs.getString("p351")));
				       p352.setValue(new Double(rs.getString("p352")));
				       p362.setValue(new Double(rs.getString("p362")));
				       
				       p4.setValue(new Double(rs.getString("p4")));
				       p5.setValue(new Double(rs.getString("p5")));
				       p6.setValue(new Double(rs.getString("p6")));

				       p221_23.setValue(new Double(rs.getString("p221_23")));
				       p222_23.setValue(new Double(rs.getString("p222_23")));
				       p321_23.setValue(new Double(rs.getString("p321_23")));
				       p322_23.setValue(new Double(rs.getString("p322_23")));
				       p351_23.setValue(new Double(rs.getString("p351_23")));
				       p352_23.setValue(new Double(rs.getString("p352_23")));
			       }

			       rs.close();
			       stmt_read.close();       
		       }
		       catch(Exception sqle)
		       {

			       sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
			       // Returning here stops the constructor before the columns, buttons and layout
			       // are set up.
			       return;
		       }   
		       // Seventeen columns set each field's preferred width; the grid cells use fill NONE,
		       // so this is the width each field is shown with.
		       p0.setColumns(17);
		       p1.setColumns(17);
		       p11.setColumns(17);
		       p12.setColumns(17);
		       p121.setColumns(17);
		       p122.setColumns(17);
		       p123.setColumns(17);
		       p124.setColumns(17);
		       p13.setColumns(17);
		       p21.setColumns(17);
		       p22.setColumns(17);
		       p211.setColumns(17);
		       p212.setColumns(17);
		       p221.setColumns(17);
		       p222.setColumns(17);
		       p231.setColumns(17);
		       p232.setColumns(17);
		       p241.setColumns(17);
		       p242.setColumns(17);
		       p251.setColumns(17);
		       p252.setColumns(17);
		       p31.setColumns(17);
		       p32.setColumns(17);
		       p311.setColumns(17);
		       p312.setColumns(17);
		       p321.setColumns(17);
		       p322.setColumns(17);
		       p331.setColumns(17);
		       p332.setColumns(17);
		       p341.setColumns(17);
		       p342.setColumns(17);
		       p351.setColumns(17);
		       p352.setColumns(17);
		       p362.setColumns(17);
		       p4.setColumns(17);
		       p5.setColumns(17);
		       p6.setColumns(17);
		       p221_23.setColumns(17);
		       p222_23.setColumns(17);
		       p321_23.setColumns(17);
		       p322_23.setColumns(17);
		       p351_23.setColumns(17);
		       p352_23.setColumns(17);

		       // Red, centred status label that the checks, the saves and the Clear button write
		       // to.
		       poruka = new JLabel(" ");
		       poruka.setHorizontalAlignment(JLabel.CENTER);
		       poruka.setForeground(Color.red);
		       // The long blank text gives this label a width that holds column 0 of the grid
		       // open; the poruka3 created here is replaced by the heading label before it is
		       // added anywhere.
		       poruka1 = new JLabel("                                                              ");
		       poruka2 = new JLabel("        ");
		       poruka3 = new JLabel(" ovo je demo labelllllll ");
		       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		       JPanel p = new JPanel();

		       // Button captions go through Fun.Convert before display.
		       JButton wok=new JButton("OK");
		       JButton wkontrola=new JButton(Fun.Convert("Kontrola"));
		       JButton wcancel=new JButton(Fun.Convert("Clear"));
		       JButton whelp=new JButton(Fun.Convert("Pomo}"));

		       // Alt shortcuts for OK, Clear and Help; Kontrola has none.
		       wok.setMnemonic(KeyEvent.VK_O);
		       wcancel.setMnemonic(KeyEvent.VK_C);
		       whelp.setMnemonic(KeyEvent.VK_H);

		       // OK clears the status line, saves through insert_all and then asks the parent to
		       // refresh. The refresh runs after insert_all returns, whatever its result; the
		       // outcome is shown by the status text set in dodaj_pdvsta or by the error dialog
		       // from insert_all.
		       wok.addActionListener(new ActionListener() {
			       public void actionPerformed(ActionEvent e) {
				       poruka.setText(" ");
				       insert_all(); 
				       if (parent != null) parent.pomrefresh();
			       }
		       }  );

		       // Kontrola only runs the checks and colours the fields; nothing is written to the
		       // database.
		       wkontrola.addActionListener(new ActionListener() {
			       public void actionPerformed(ActionEvent e) {
				       poruka.setText(" ");
				       ctrl_all();
			       }
		       }  );


		       // Clear only resets the status line to blank red text; the amount fields and their
		       // colours are left as they are.
		       wcancel.addActionListener(new ActionListener() {
			       public void actionPerformed(ActionEvent e) {
				        poruka.setForeground(Color.red);
				        poruka.setText(Fun.Convert(" "));
			       }
		       }  );



		       // Help hands a one-element argument array holding the PDF path to Fun.run;
		       // exceptions are printed.
		       whelp.addActionListener(new ActionListener() {
		             public void actionPerformed(ActionEvent evt) {
		                     //pozivanje pdf helpa 
		                     String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
		                     try {
		                             Fun.run(ppp);

		                         } catch (Exception e) { e.printStackTrace(); }
		                     }
		     } ); 





		       // The four buttons sit left to right in one row.
		       p.add(wok);
		       p.add(wkontrola);
		       p.add(wcancel);
		       p.add(whelp);
		       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		       p.setLayout(leftBox1);

		       JPanel por = new JPanel();
		       BoxLayout boxp = new BoxLayout(por, BoxLayout.Y_AXIS);
		       por.setLayout(boxp);
		       por.add(poruka);

		       JPanel rep = new JPanel();
		       BoxLayout box_rep = new BoxLayout(rep, BoxLayout.Y_AXIS);
		       rep.setLayout(box_rep);
		       // Adding poruka here moves it out of por, because a component belongs to only one
		       // container. rep uses a vertical BoxLayout, which places children in add order, so
		       // the status line sits above the button row whatever constraint is passed.
		       rep.add(poruka, BorderLayout.NORTH);
		       rep.add(p, BorderLayout.SOUTH);

		       // Form panel that paints its own background before its children.
		       JPanel contentPane = new JPanel() {
			       public void paintComponent(Graphics g) {
				       super.paintComponent(g);
				       Graphics2D g2 = (Graphics2D)g;

				       // A fixed 800 by 1230 white area in the panel's own coordinates, drawn
				       // whatever the panel's actual size.
				       g2.setColor(new Color (255,255,255  ));
				       g2.fillRect(0,0,800,1230);

				       // The image is drawn at 0,0, when podloga was found.
				       if (podloga != null) g.drawImage(podloga.getImage(), 0,0, new Color (255,255,255  ), null);
				       // The second super.paintComponent runs with the panel non-opaque, so the
				       // look-and-feel does not fill the background over the white area and
				       // picture, and the fields are then painted on top. Only the first call of
				       // the first paint, made while the panel was still opaque, fills the
				       // background, and that fill lies under the white area.
				       setOpaque(false);
				       super.paintComponent(g);
			       }
		       };     

		       // One GridBagConstraints object c is reused for every cell, and each block changes
		       // only some of its fields, so insets, anchor and widths carry over from the block
		       // before. Changing one block can therefore shift every later cell that relies on a
		       // carried value.
		       GridBagLayout gridbag = new GridBagLayout();
		       GridBagConstraints c = new GridBagConstraints();

		       c.insets.left = 20;
		       contentPane.setLayout(gridbag);

		       c.anchor = GridBagConstraints.WEST;
		       c.fill = GridBagConstraints.NONE; 

		       // weighty 1.0 on every row shares extra height among the rows; weightx 0 keeps the
		       // columns at their preferred widths.
		       c.weightx = 0.0;    c.weighty = 1.0;
		       // Row offset added to each gridy below; the heading uses row 0 and the field rows
		       // start at row i.
		       int i=1;
		       

		       // Period heading: start day and month, end day and month, then the start year,
		       // separated by fixed runs of spaces that set their horizontal spacing.
		       poruka3 = new JLabel("                                        "+dday+"."+dmonth+ "                "+dday1+"."+dmonth1+ "              "+dyear);

		       labelFont = new Font("Helvetica", Font.BOLD, 20);
		       poruka3.setFont(labelFont);
		       
		       // The heading spans columns 1 and 2 with a large top inset that pushes it down; the
		       // next block sets gridwidth back to 1 for the single cells.
		       c.insets.left = 60;
		       c.insets.top = 205;
		       c.gridx = 1;c.gridy = 0;c.gridwidth = 2;
		       c.gridheight = 1;
		       gridbag.setConstraints(poruka3, c);
		       contentPane.add(poruka3);

			   // Row i, column 0: poruka1 is the only cell placed in column 0, so the left insets
			   // of the column 1 cells are measured from its right edge.
			   c.insets.top = 66;
		       c.gridx = 0;c.gridy = 0+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(poruka1, c);
		       contentPane.add(poruka1);

		       // Column 1 cells use insets.left 180 and column 2 cells 40; insets.top is the
		       // vertical gap above each row. Rows from here down to p13 hold a single field in
		       // column 1.
		       c.insets.top = 40;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 0+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p0, c);
		       contentPane.add(p0);

		       c.insets.top = 10;
		       c.gridx = 1;c.gridy = 1+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p1, c);
		       contentPane.add(p1);

		       c.insets.top = 15;
		       c.gridx = 1;c.gridy = 2+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p11, c);
		       contentPane.add(p11);

		       c.insets.top = 7;
		       c.gridx = 1;c.gridy = 3+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p12, c);
		       contentPane.add(p12);


		       c.insets.top = 7;
		       c.gridx = 1;c.gridy = 4+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p121, c);
		       contentPane.add(p121);

		       c.insets.top = 5;
		       c.gridx = 1;c.gridy = 5+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p122, c);
		       contentPane.add(p122);


		       c.insets.top = 4;
		       c.gridx = 1;c.gridy = 6+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p123, c);
		       contentPane.add(p123);

		       c.insets.top = 4;
		       c.gridx = 1;c.gridy = 7+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p124, c);
		       contentPane.add(p124);

		       c.insets.top = 5;
		       c.gridx = 1;c.gridy = 8+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p13, c);
		       contentPane.add(p13);

		       // From p21 on, rows hold a pair: the column 1 field with left inset 180, then the
		       // column 2 field with 40 on the same gridy. Each pair's first block sets
		       // insets.left back to 180, since the second block of the pair before left it at 40.
		       c.insets.top = 10;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 9+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p21, c);
		       contentPane.add(p21);

		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 9+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p22, c);
		       contentPane.add(p22);



		       c.insets.top = 12;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 10+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p211, c);
		       contentPane.add(p211);

		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 10+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p212, c);
		       contentPane.add(p212);

		       c.insets.top = 10;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 11+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p221, c);
		       contentPane.add(p221);

		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 11+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p222, c);
		       contentPane.add(p222);

		       c.insets.top = 13;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 12+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p221_23, c);
		       contentPane.add(p221_23);

		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 12+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p222_23, c);
		       contentPane.add(p222_23);

		       c.insets.top = 19;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 13+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p231, c);
		       contentPane.add(p231);

		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 13+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p232, c);
		       contentPane.add(p232);
 
		       c.insets.top = 20;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 14+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p31, c);
		       contentPane.add(p31);

		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 14+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p32, c);
		       contentPane.add(p32);


		       c.insets.top = 16;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 15+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p311, c);
		       contentPane.add(p311);

		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 15+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p312, c);
		       contentPane.add(p312);

		       c.insets.top = 8;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 16+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p321, c);
		       contentPane.add(p321);

		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 16+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p322, c);
		       contentPane.add(p322);

		       c.insets.top = 6;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 17+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p321_23, c);
		       contentPane.add(p321_23);

		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 17+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p322_23, c);
		       contentPane.add(p322_23);

		       c.insets.top = 7;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 18+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p331, c);
		       contentPane.add(p331);

		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 18+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p332, c);
		       contentPane.add(p332);


		       c.insets.top = 11;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 19+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p341, c);
		       contentPane.add(p341);


		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 19+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p342, c);
		       contentPane.add(p342);


		       c.insets.top = 17;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 20+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p351, c);
		       contentPane.add(p351);

		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 20+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p352, c);
		       contentPane.add(p352);


		       c.insets.top = 17;
		       c.insets.left = 180;
		       c.gridx = 1;c.gridy = 21+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p351_23, c);
		       contentPane.add(p351_23);

		       c.insets.left = 40;
		       c.gridx = 2;c.gridy = 21+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p352_23, c);
		       contentPane.add(p352_23);

		       // p362, p4, p5 and p6 sit alone in column 2 and keep the left inset 40 carried over
		       // from the block before.
		       c.insets.top = 14;
		       c.gridx = 2;c.gridy = 22+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p362, c);
		       contentPane.add(p362);

		       c.insets.top = 14;
		       c.gridx = 2;c.gridy = 23+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p4, c);
		       contentPane.add(p4);

		       c.insets.top = 12;
		       
		       c.gridx = 2;c.gridy = 24+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p5, c);
		       contentPane.add(p5);

		       c.insets.top = 9;
		       
		       c.gridx = 2;c.gridy = 25+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(p6, c);
		       contentPane.add(p6);

		       // Blank poruka2 with a 130-pixel top inset adds space below the last field row.
		       c.insets.top = 130;
		       
		       c.gridx = 2;c.gridy = 26+i;c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(poruka2, c);
		       contentPane.add(poruka2);

		       // Outer vertical panel that ends up holding the scroll pane above the button panel
		       // rep.
		       JPanel cPane = new JPanel();
		       BoxLayout box = new BoxLayout(cPane, BoxLayout.Y_AXIS);
		       cPane.setLayout(box);

		       cPane.add(contentPane);

		       // Passing contentPane to the JScrollPane puts it into the viewport and takes it out
		       // of cPane again, since a component has one parent; cPane then holds jsp and rep.
		       jsp = new JScrollPane(contentPane);

		       // scroll the focused field into view
		       FocusListener fokusiraj =  new FocusAdapter(){
			        // Scrolls the focused field into view. The field's location is in contentPane
			        // coordinates, the same system as the viewport's view rectangle. If its top
			        // lies above the visible part or below it, the view is centred on it; with a
			        // 600-pixel view at y 0 and a field at y 900, the view moves to 900 - 300 =
			        // 600.
			        public void focusGained(FocusEvent e){
			         Point cp = e.getComponent().getLocation();
			         Rectangle vr = jsp.getViewport().getViewRect();
			         if(cp.y > vr.y + vr.height || cp.y < vr.y)vr.y = cp.y - (vr.height / 2);
			         // A field near the start, say at y 100 with a 600-pixel view, would give -200
			         // and is clamped to 0.
			         if(vr.y < 0)vr.y = 0;
			         jsp.getViewport().setViewPosition(new Point(vr.x,vr.y));
			        }
			       };
			// The listener goes on each component already in contentPane, so this loop must run
			// after all fields are added; a component added later gets no auto-scroll.
			for(int co = 0;co<contentPane.getComponentCount();co++){
			contentPane.getComponent(co).addFocusListener(fokusiraj);
			}

		       // cPane uses a vertical BoxLayout, so add order decides placement: jsp above rep.
		       cPane.add(jsp, BorderLayout.NORTH);

		       cPane.add(rep, BorderLayout.SOUTH);
		       setContentPane(cPane);

    }

/**
 * Required by the ActionListener interface; this window is not registered on its own buttons, so
 * the body is empty.
 */
public void actionPerformed(ActionEvent e) {} 


       /**
        * Saves the form in one transaction: auto-commit off, dodaj_pdvsta chooses update or
        * insert, then commit. A false result is turned into an exception so both kinds of failure
        * share the rollback path, which restores auto-commit, prints rollback and shows the
        * message in an error dialog. Returns true only after a commit.
        */
       private boolean insert_all()
       {
               try {
            	   con.setAutoCommit(false);
            	   if(!dodaj_pdvsta())  // dodaj insert tpdvsta
            	        throw new Exception(" Greska kod dodavalja stavke PDV-a !!");
            	   Fun.MyDebug("Podaci dodani!! ");
            	   con.commit();
            	       	   
               }
               catch(Exception sqle) {
                   // These steps share one try, so if one throws, for example with a null con, the
                   // rest are skipped silently; the method still returns false.
                   try { con.rollback(); con.setAutoCommit(true); System.out.println("rollback"); Greska (sqle.getLocalizedMessage()); } catch (Exception e) {}
                   return false;
               }

                // Puts con back into auto-commit mode after the commit.
                try { con.setAutoCommit(true); } catch (Exception e) {}
                return true;

       }

       /**
        * Decides between updating and inserting by looking up the row for the same company and
        * period, and sets the status message for each outcome. Returns false when the chosen
        * helper fails or the lookup throws, true otherwise; commit and rollback are left to
        * insert_all.
        */
       private boolean dodaj_pdvsta()
       {

 
    	   try {
    		   
               // Rebuilt from the stored parts on each save, so the keys follow the period the
               // window was opened with.
               novi_datum = dyear + "-" +dmonth + "-" +dday;
               novi_datum1 = dyear1 + "-" +dmonth1 + "-" +dday1;


    		   // provjeri ima li u tpdv rekorda za, ako ne radi se insert u tpdv inace update

    		   String sql=      "select * " + 
    		   "from tpdv        " + 
    		   " where poduzece  = ?" +
    		   "   and datumod   = ?" +
    		   "   and datumdo   = ?" ;		

    		   PreparedStatement stmt_read = con.prepareStatement(sql);
    		   stmt_read.setInt(1,Integer.parseInt(p_poduzece));
    		   stmt_read.setDate(2,Date.valueOf(novi_datum));
    		   stmt_read.setDate(3,Date.valueOf(novi_datum1));
    		   ResultSet rs = stmt_read.executeQuery();

    		   // A false return from the update or insert helper makes this method return
    		   // false. An exception from the lookup itself is printed and the method also
    		   // returns false.
    		   if(rs.next() )
    		   {
    			   // An existing row is updated; the status text is red in both outcomes, only its
    			   // wording differs.
    			   if( ! upd_pdvsta() )   // update 
    			   {
                      poruka.setForeground(Color.red);
    				  poruka.setText(Fun.Convert("Greška kod mijenjanja !! "));
    				  return false;
                   }
                   else
    			   {
                     poruka.setForeground(Color.red);
                	 poruka.setText(Fun.Convert("Podaci promijenjeni !! "));
    			   }  
                 
    		   }
    		   else
    		   {
    			   // No row yet: a new one is inserted with the same three keys.
    			   if( ! ins_pdvsta() )   // insert
    			   {
                      poruka.setForeground(Color.red);
    				  poruka.setText(Fun.Convert("Greška kod dodavanja !! "));
    				  return false;
                   }
    			   else
    			   {
    		          poruka.setForeground(Color.red);
    				  poruka.setText(Fun.Convert("Podaci dodani !! "));
    			   }  
    		   }

    		   rs.close();
    		   stmt_read.close();       
    	   }
           catch(Exception sqle)
           {
               sqle.printStackTrace();
           	   System.out.println(sqle.getMessage());
               return false;
           }
 	   return true; 

       }
       /**
        * Inserts a new row from the current field texts. The column list and the setDouble calls
        * must stay in step: parameter n fills the n-th listed column, and that order is not the
        * field declaration order (p342 comes before p4, p123 is 35th, p124 last at 46). Returns
        * true after executeUpdate, false on any exception.
        */
       private boolean ins_pdvsta()
       {
           try { 
 					
	            novi_datum = dyear + "-" +dmonth + "-" +dday;
	            novi_datum1 = dyear1 + "-" +dmonth1 + "-" +dday1;

           		PreparedStatement stmt= null ;
                  
   				// 46 placeholders: three keys, then 43 amounts, one for each amount field of the
   				// form.
   				stmt =con.prepareStatement(	  "insert into tpdv( "+
	                				  			  " poduzece  , " +    // 1 
	                				  			  " datumod   , " +    // 2 
												  " datumdo   , " +    // 3
		    				                 	  " p0        , " +    // 4
		    				                  	  " p1        , " +    // 5
		    				                   	  " p11       , " +    // 6
		    				                   	  " p12       , " +    // 7
		    				                   	  " p121      , " +    // 8
		    				                   	  " p122      , " +    // 9
		    				                   	  " p13       , " +    // 10
		    				                   	  " p21       , " +    // 11
		    				                   	  " p22       , " +    // 12
		    				                   	  " p211      , " +    // 13
		    				                   	  " p212      , " +    // 14
		    				                   	  " p221      , " +    // 15
		    				                   	  " p222      , " +    // 16
		    				                   	  " p231      , " +    // 17
		    				                   	  " p232      , " +    // 18
		    				                   	  " p241      , " +    // 19
		    				                   	  " p242      , " +    // 20
		    				                   	  " p251      , " +    // 21
		    				                   	  " p252      , " +    // 22
		    				                   	  " p31       , " +    // 23
		    				                   	  " p32       , " +    // 24
		    				                   	  " p311      , " +    // 25
		    				                   	  " p312      , " +    // 26
		    				                   	  " p321      , " +    // 27
		    				                   	  " p322      , " +    // 28
		    				                   	  " p331      , " +    // 29
		    				                   	  " p332      , " +    // 30
		    				                   	  " p342      , " +    // 31
		    				                   	  " p4        , " +    // 32
		    				                   	  " p5        , " +    // 33
		    				                   	  " p6        , " +    // 34
		    				                   	  " p123      , " +    // 35
		    				                   	  " p351      , " +    // 36
		    				                   	  " p352      , " +    // 37
		    				                   	  " p341      , " +    // 38
		    				                   	  " p362      , " +    // 39
		    				                   	  " p221_23   , " +    // 40
		    				                   	  " p222_23   , " +    // 41
		    				                   	  " p321_23   , " +    // 42
		    				                   	  " p322_23   , " +    // 43
		    				                   	  " p351_23   , " +    // 44
		    				                   	  " p352_23   , " +    // 45
		    				                   	  " p124        "+    // 46
		    				                   	  ") values ( "+
													 "?,"+       // 1 
													 "?,"+       // 2
													 "?,"+       // 3
		    				                  		 "?,"+       // 4
		    				                  		 "?,"+       // 5
		    				                  		 "?,"+       // 6
		    				                  		 "?,"+       // 7
		    				                  		 "?,"+       // 8
		    				                  		 "?,"+       // 9
		    				                  		 "?,"+       // 10
		    				                  		 "?,"+       // 11
		    				                  		 "?,"+       // 12
		    				                  		 "?,"+       // 13
		    				                  		 "?,"+       // 14
		    				                  		 "?,"+       // 15
		    				                  		 "?,"+       // 16
		    				                  		 "?,"+       // 17
		    				                  		 "?,"+       // 18
		    				                  		 "?,"+       // 19
		    				                  		 "?,"+       // 20
		    				                  		 "?,"+       // 21
		    				                  		 "?,"+       // 22
		    				                  		 "?,"+       // 23
		    				                  		 "?,"+       // 24
		    				                  		 "?,"+       // 25
		    				                  		 "?,"+       // 26
		    				                  		 "?,"+       // 27
		    				                  		 "?,"+       // 28
		    				                  		 "?,"+       // 29
		    				                  		 "?,"+       // 30
		    				                  		 "?,"+       // 31
		    				                  		 "?,"+       // 32
		    				                  		 "?,"+       // 33
		    				                  		 "?,"+       // 34
		    				                  		 "?,"+       // 35
		    				                  		 "?,"+       // 36
		    				                  		 "?,"+       // 37
		    				                  		 "?,"+       // 38
		    				                  		 "?,"+       // 39
		    				                  		 "?,"+       // 40
		    				                  		 "?,"+       // 41
		    				                  		 "?,"+       // 42
		    				                  		 "?,"+       // 43
		    				                  		 "?,"+       // 44
		    				                  		 "?,"+       // 45
		    				                  		 "?" +       // 46	
		    				                  		   " )");

				  // Keys first: company as an int and the two period dates from the rebuilt
				  // yyyy-mm-dd strings.
				  stmt.setInt(1,Integer.parseInt(p_poduzece)	);   // 1
				  stmt.setDate(2,Date.valueOf(novi_datum) );       // 2
				  stmt.setDate(3,Date.valueOf(novi_datum1) );      // 3

				  // Each amount is taken from the field's displayed text rather than its committed
				  // value, so a number still being typed is saved as typed; MyDouble.parseDouble
				  // turns the text into a double.
				  stmt.setDouble(4,MyDouble.parseDouble(p0.getText()) );  // 4	
				  stmt.setDouble(5,MyDouble.parseDouble(p1.getText()) );  // 5
				  stmt.setDouble(6,MyDouble.parseDouble(p11.getText()) );  // 6       
				  stmt.setDouble(7,MyDouble.parseDouble(p12.getText()) );  // 7    			  
				  stmt.setDouble(8,MyDouble.parseDouble(p121.getText()) );  // 8
				  stmt.setDouble(9,MyDouble.parseDouble(p122.getText()) );  // 9
				  stmt.setDouble(10,MyDouble.parseDouble(p13.getText()) );  // 10
				  stmt.setDouble(11,MyDouble.parseDouble(p21.getText()) );      // 11
				  stmt.setDouble(12,MyDouble.parseDouble(p22.getText()) );      // 12
				  stmt.setDouble(13,MyDouble.parseDouble(p211.getText()) );      // 13
				  stmt.setDouble(14,MyDouble.parseDouble(p212.getText()) );      // 14
				  stmt.setDouble(15,MyDouble.parseDouble(p221.getText()) );      // 15
				  stmt.setDouble(16,MyDouble.parseDouble(p222.getText()) );      // 16
				  stmt.setDouble(17,MyDouble.parseDouble(p231.getText()) );      // 17
				  stmt.setDouble(18,MyDouble.parseDouble(p232.getText()) );      // 18
			      stmt.setDouble(19,MyDouble.parseDouble(p241.getText()) );      // 19
				  stmt.setDouble(20,MyDouble.parseDouble(p242.getText()) );      // 20
				  stmt.setDouble(21,MyDouble.parseDouble(p251.getText()) );      // 21
				  stmt.setDouble(22,MyDouble.parseDouble(p252.getText()) );      // 22
				  stmt.setDouble(23,MyDouble.parseDouble(p31.getText()) );      // 23
				  stmt.setDouble(24,MyDouble.parseDouble(p32.getText()) );      // 24
				  
				  stmt.setDouble(25,MyDouble.parseDouble(p311.getText()) );      // 25
				  stmt.setDouble(26,MyDouble.parseDouble(p312.getText()) );      // 26
				  stmt.setDouble(27,MyDouble.parseDouble(p321.getText()) );      // 27
				  stmt.setDouble(28,MyDouble.parseDouble(p322.getText()) );      // 28
				  stmt.setDouble(29,MyDouble.parseDouble(p331.getText()) );      // 29
				  stmt.setDouble(30,MyDouble.parseDouble(p332.getText()) );      // 30
				  // Position 31 is p342, matching the column list where p342 precedes p4; p341 is
				  // bound later, at 38.
				  stmt.setDouble(31,MyDouble.parseDouble(p342.getText()) );      // 31
				  stmt.setDouble(32,MyDouble.parseDouble(p4.getText()) );        // 32
				  stmt.setDouble(33,MyDouble.parseDouble(p5.getText()) );        // 33

				  stmt.setDouble(34,MyDouble.parseDouble(p6.getText()) );      // 34
				  stmt.setDouble(35,MyDouble.parseDouble(p123.getText()) );      // 35
				  stmt.setDouble(36,MyDouble.parseDouble(p351.getText()) );      // 36
				  stmt.setDouble(37,MyDouble.parseDouble(p352.getText()) );      // 37
				  stmt.setDouble(38,MyDouble.parseDouble(p341.getText()) );      // 38
				  stmt.setDouble(39,MyDouble.parseDouble(p362.getText()) );      // 39
				  stmt.setDouble(40,MyDouble.parseDouble(p221_23.getText()) );      // 40
				  stmt.setDouble(41,MyDouble.parseDouble(p222_23.getText()) );      // 41
				  stmt.setDouble(42,MyDouble.parseDouble(p321_23.getText()) );      // 42

				  stmt.setDouble(43,MyDouble.parseDouble(p322_23.getText()) );      // 43
				  stmt.setDouble(44,MyDouble.parseDouble(p351_23.getText()) );      // 44
				  stmt.setDouble(45,MyDouble.parseDouble(p352_23.getText()) );      // 45
				  stmt.setDouble(46,MyDouble.parseDouble(p124.getText()) );      // 46


				  // Logs the statement text before it runs.
				  Fun.MyDebug("dodajem="+stmt.toString());
				  stmt.executeUpdate() ;

				  stmt.close();		
				  return true ;    
	   
		    }   


           catch(Exception sqle)
           {
               sqle.printStackTrace();
           	System.out.println(sqle.getMessage());
           }
       
		return false ;
      
       }  
       
       /**
        * Updates the row for this company and period from the current field texts. Parameters 1 to
        * 43 are the amounts in SET order and 44 to 46 the keys of the WHERE clause, so adding a
        * column shifts the three key indexes. Returns true once executeUpdate runs without an
        * exception, whatever row count it reports.
        */
       private boolean upd_pdvsta()
       {
       try { 
	            novi_datum = dyear + "-" +dmonth + "-" +dday;
	            novi_datum1 = dyear1 + "-" +dmonth1 + "-" +dday1;

            	PreparedStatement stmt= null ;
	            stmt =con.prepareStatement(	"update tpdv     "+ 
	            	 "set                     "+
	            	 "p0 	= ?,"+
	            	 "p1 	= ?,"+
	            	 "p11 	= ?,"+
	            	 "p12 	= ?,"+
	            	 "p121 	= ?,"+
	            	 "p122 	= ?,"+
	            	 "p13 	= ?,"+
	            	 "p21 	= ?,"+
	            	 "p22 	= ?,"+
	            	 "p211 	= ?,"+
	            	 "p212 	= ?,"+
	            	 "p221 	= ?,"+
	            	 "p222 	= ?,"+
	            	 "p231 	= ?,"+
	            	 "p232 	= ?,"+
	            	 "p241 	= ?,"+
	            	 "p242 	= ?,"+
	            	 			 
	            	 "p251 	= ?,"+
	            	 "p252 	= ?,"+
	            	 

	            	 "p31 	= ?,"+
	            	 "p32 	= ?,"+
	            	 "p311 	= ?,"+
	            	 "p312 	= ?,"+
	            	 "p321 	= ?,"+
	            	 "p322 	= ?,"+
	            	 "p331 	= ?,"+
	            	 "p332 	= ?,"+
	            	 "p342 	= ?,"+
	            	 "p4 	= ?,"+
	            	 "p5 	= ?,"+
	            	 "p6 	= ?,"+
	            	 "p123 	= ?,"+
	            	 "p351 	= ?,"+
	            	 "p352  	= ?,"+
	            	 "p341 	= ?,"+
	            	 "p362 	= ?,"+
	            	 "p221_23= ?,"+
	            	 "p222_23= ?,"+
	            	 "p321_23= ?,"+
	            	 "p322_23= ?,"+
	            	 "p351_23= ?,"+
	            	 "p352_23= ?,"+
	            	 "p124 	= ? " +



	            	 "where poduzece  = ?" +
	            	 "   and datumod   = ?" +
	            	 "   and datumdo   = ?" ) ;	

	            	 // Amounts are bound in SET order, which is the same as the insert's amount
	            	 // order.
	            	 stmt.setDouble(1,MyDouble.parseDouble(p0.getText()) );  
					 stmt.setDouble(2,MyDouble.parseDouble(p1.getText()) );
					 stmt.setDouble(3,MyDouble.parseDouble(p11.getText()) );
					 stmt.setDouble(4,MyDouble.parseDouble(p12.getText()) );
					 stmt.setDouble(5,MyDouble.parseDouble(p121.getText()) );
					 stmt.setDouble(6,MyDouble.parseDouble(p122.getText()) );
					 stmt.setDouble(7,MyDouble.parseDouble(p13.getText()) );
					 stmt.setDouble(8,MyDouble.parseDouble(p21.getText()) );
					 stmt.setDouble(9,MyDouble.parseDouble(p22.getText()) );
					 stmt.setDouble(10,MyDouble.parseDouble(p211.getText()) );
					 stmt.setDouble(11,MyDouble.parseDouble(p212.getText()) );
					 stmt.setDouble(12,MyDouble.parseDouble(p221.getText()) );
					 
					 stmt.setDouble(13,MyDouble.parseDouble(p222.getText()) );
					 stmt.setDouble(14,MyDouble.parseDouble(p231.getText()) );
					 stmt.setDouble(15,MyDouble.parseDouble(p232.getText()) );
					 stmt.setDouble(16,MyDouble.parseDouble(p241.getText()) );
					 stmt.setDouble(17,MyDouble.parseDouble(p242.getText()) );
					 stmt.setDouble(18,MyDouble.parseDouble(p251.getText()) );
					 stmt.setDouble(19,MyDouble.parseDouble(p252.getText()) );
					 stmt.setDouble(20,MyDouble.parseDouble(p31.getText()) );
					 stmt.setDouble(21,MyDouble.parseDouble(p32.getText()) );
					 stmt.setDouble(22,MyDouble.parseDouble(p311.getText()) );
					 stmt.setDouble(23,MyDouble.parseDouble(p312.getText()) );
					 stmt.setDouble(24,MyDouble.parseDouble(p321.getText()) );
					 
					 stmt.setDouble(25,MyDouble.parseDouble(p322.getText()) );
					 stmt.setDouble(26,MyDouble.parseDouble(p331.getText()) );
					 stmt.setDouble(27,MyDouble.parseDouble(p332.getText()) );
					 stmt.setDouble(28,MyDouble.parseDouble(p342.getText()) );
					 stmt.setDouble(29,MyDouble.parseDouble(p4.getText()) );
					 stmt.setDouble(30,MyDouble.parseDouble(p5.getText()) );
					 stmt.setDouble(31,MyDouble.parseDouble(p6.getText()) );
					 stmt.setDouble(32,MyDouble.parseDouble(p123.getText()) );
					 stmt.setDouble(33,MyDouble.parseDouble(p351.getText()) );
					 stmt.setDouble(34,MyDouble.parseDouble(p352.getText()) );
					 stmt.setDouble(35,MyDouble.parseDouble(p341.getText()) );
					 stmt.setDouble(36,MyDouble.parseDouble(p362.getText()) );
					 stmt.setDouble(37,MyDouble.parseDouble(p221_23.getText()) );
					 stmt.setDouble(38,MyDouble.parseDouble(p222_23.getText()) );
					 stmt.setDouble(39,MyDouble.parseDouble(p321_23.getText()) );
					 stmt.setDouble(40,MyDouble.parseDouble(p322_23.getText()) );
					 stmt.setDouble(41,MyDouble.parseDouble(p351_23.getText()) );
					 stmt.setDouble(42,MyDouble.parseDouble(p352_23.getText()) );
					 stmt.setDouble(43,MyDouble.parseDouble(p124.getText()) );
					 // Keys come last because the WHERE clause follows the SET list.
					 stmt.setInt(44,Integer.parseInt(p_poduzece) );
					 stmt.setDate(45,Date.valueOf(novi_datum) );
					 stmt.setDate(46,Date.valueOf(novi_datum1) );
					 stmt.executeUpdate();
					 stmt.close();	 
					 Fun.MyDebug("menjam="+stmt.toString());
					 return true;
				   }

				   catch(Exception sqle)
				   {
					   sqle.printStackTrace();
					   System.out.println(sqle.getMessage());
				   }
				 return false ;
         }
       
       	   /**
       	    * Checks the form's arithmetic rules one by one in a fixed order and stops at the first
       	    * failure: that rule's fields get the pale red background, one of its fields gets
       	    * focus, poruka shows the numbered rule and false is returned. Each rule that passes
       	    * turns its fields pale green, so after a failure the fields of later rules keep
       	    * whatever colour they had. Before the p4 and p6 rules it may fill those two fields in.
       	    * Returns true only when every rule passes.
       	    */
       	   private boolean ctrl_all()
           {
               // Each value is parsed once from the displayed text into a w_ local; the rules
               // compare these copies, and only the p4/p6 fill-in below changes them.
               double w_p0 =  MyDouble.parseDouble(p0.getText());
               double w_p1 =  MyDouble.parseDouble(p1.getText());
               double w_p11 =  MyDouble.parseDouble(p11.getText());
               double w_p12 =  MyDouble.parseDouble(p12.getText());
               double w_p121 =  MyDouble.parseDouble(p121.getText());
               double w_p122 =  MyDouble.parseDouble(p122.getText());
               double w_p123 =  MyDouble.parseDouble(p123.getText());
               double w_p124 =  MyDouble.parseDouble(p124.getText());
               double w_p13 =  MyDouble.parseDouble(p13.getText());


               double w_p21 =  MyDouble.parseDouble(p21.getText());
               double w_p22 =  MyDouble.parseDouble(p22.getText());

               double w_p211 =  MyDouble.parseDouble(p211.getText());
               double w_p212 =  MyDouble.parseDouble(p212.getText());
               double w_p221 =  MyDouble.parseDouble(p221.getText());
               double w_p222 =  MyDouble.parseDouble(p222.getText());
               double w_p231 =  MyDouble.parseDouble(p231.getText());
               double w_p232 =  MyDouble.parseDouble(p232.getText());
               double w_p241 =  MyDouble.parseDouble(p241.getText());
               double w_p242 =  MyDouble.parseDouble(p242.getText());
               double w_p251 =  MyDouble.parseDouble(p251.getText());
               double w_p252 =  MyDouble.parseDouble(p252.getText());



			   double w_p31 =  MyDouble.parseDouble(p31.getText());
			   double w_p32 =  MyDouble.parseDouble(p32.getText());
			   double w_p311 =  MyDouble.parseDouble(p311.getText());
			   double w_p312 =  MyDouble.parseDouble(p312.getText());
			   double w_p321 =  MyDouble.parseDouble(p321.getText());
			   double w_p322 =  MyDouble.parseDouble(p322.getText());
			   double w_p331 =  MyDouble.parseDouble(p331.getText());
			   double w_p332 =  MyDouble.parseDouble(p332.getText());
			   double w_p341 =  MyDouble.parseDouble(p341.getText());
			   double w_p342 =  MyDouble.parseDouble(p342.getText());
			   double w_p351 =  MyDouble.parseDouble(p351.getText());
			   double w_p352 =  MyDouble.parseDouble(p352.getText());

			   double w_p362 =  MyDouble.parseDouble(p362.getText());

			   double w_p4 =  MyDouble.parseDouble(p4.getText());
			   double w_p5 =  MyDouble.parseDouble(p5.getText());
			   double w_p6 =  MyDouble.parseDouble(p6.getText());

			   double w_p221_23 =  MyDouble.parseDouble(p221_23.getText());
			   double w_p222_23 =  MyDouble.parseDouble(p222_23.getText());
			   double w_p321_23 =  MyDouble.parseDouble(p321_23.getText());
			   double w_p322_23 =  MyDouble.parseDouble(p322_23.getText());
			   double w_p351_23 =  MyDouble.parseDouble(p351_23.getText());
			   double w_p352_23 =  MyDouble.parseDouble(p352_23.getText());





               // Pale red marks the fields of a failed rule, pale green those of a passed one.
               Color crvena = new Color(240,224,224);
               Color zelena = new Color(224,240,224);

               // Rule 1: p0 against p1 + p21, compared through Fun.EqlEpsilon with ctrl_razlika;
               // with p1 = 600.00 and p21 = 400.00 the sum is 1,000.00, so p0 = 1,000.00 matches.
               if(! Fun.EqlEpsilon( w_p0, w_p1+w_p21, ctrl_razlika ))    {
            	   p0.setBackground(crvena);p1.setBackground(crvena);p21.setBackground(crvena);
            	   
            	   p0.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("1. Error p0 = p1 + p21  "));
                   return false;      
               }
               p0.setBackground(zelena);p1.setBackground(zelena);p21.setBackground(zelena);


               // Rule 2: p1 against the sum of p11, p12 and p13.
               if(! Fun.EqlEpsilon( w_p1, w_p11+w_p12+w_p13,ctrl_razlika))    {
            	   p1.setBackground(crvena);p11.setBackground(crvena);p12.setBackground(crvena);p13.setBackground(crvena);
            	   p1.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("2. Error p1 = p11 + p12 + p13  "));

                   return false;      
               }
               p1.setBackground(zelena);p11.setBackground(zelena);p12.setBackground(zelena);p13.setBackground(zelena);


               // Rule 3: p12 against the sum of its four parts p121 to p124.
               if(! Fun.EqlEpsilon( w_p12 ,w_p121+w_p122+w_p123+w_p124,ctrl_razlika))    {
            	   p12.setBackground(crvena);p121.setBackground(crvena);p122.setBackground(crvena);p123.setBackground(crvena);
            	   p12.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("3. Error p12 = p121 + p122 + p123  + p124  "));
                   return false;      
               }  
               p12.setBackground(zelena);p121.setBackground(zelena);p122.setBackground(zelena);p123.setBackground(zelena);



               
               
               // Rules 4 and 5 check the two columns of the same rows separately: the column 1
               // total p21 against p211, p221, p221_23, p231 and p241, and the column 2 total p22
               // against the matching column 2 fields.
               if(! Fun.EqlEpsilon( w_p21 ,w_p211+w_p221+w_p221_23+w_p231+w_p241, ctrl_razlika))    {
            	   p21.setBackground(crvena);p211.setBackground(crvena);p221.setBackground(crvena);
            	   p221_23.setBackground(crvena);p231.setBackground(crvena);p241.setBackground(crvena);
            	   p21.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("4. Error p21 = p211 + p221 + p221_23 + w_p231 + p241  "));
                   return false;      
               }  
               p21.setBackground(zelena);p211.setBackground(zelena);p221.setBackground(zelena);
               p221_23.setBackground(zelena);p231.setBackground(zelena);p241.setBackground(zelena);
               
               
               
               
               
               if(! Fun.EqlEpsilon( w_p22 ,w_p212+w_p222+w_p222_23+w_p232+w_p242 , ctrl_razlika))    {
            	   p22.setBackground(crvena);p212.setBackground(crvena);p222.setBackground(crvena);
            	   p222_23.setBackground(crvena);p232.setBackground(crvena);p242.setBackground(crvena);
            	   p22.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("5. Error p22 = p212 + p222 + p222_23 + w_p232 + p242  "));
                   return false;      
               }  
               p22.setBackground(zelena);p212.setBackground(zelena);p222.setBackground(zelena);
               p222_23.setBackground(zelena);p232.setBackground(zelena);p242.setBackground(zelena);





               // Rules 6 and 7 do the same for p31 and p32; p32's list also includes p362, which
               // has no column 1 partner.
               if(! Fun.EqlEpsilon( w_p31 ,w_p311+w_p321+w_p321_23+w_p331+w_p341+w_p351+w_p351_23, ctrl_razlika  ))    {
            	   p31.setBackground(crvena);p311.setBackground(crvena);p321.setBackground(crvena);p321_23.setBackground(crvena);
            	   p331.setBackground(crvena);p341.setBackground(crvena);p351.setBackground(crvena);p351_23.setBackground(crvena);
            	   p31.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("6. Error  p31 = p311 + p321 + p321_23 + w_p331 + p341 + p351 + p351_23  "));
                   return false;      
               }
               p31.setBackground(zelena);p311.setBackground(zelena);p321.setBackground(zelena);p321_23.setBackground(zelena);
               p331.setBackground(zelena);p341.setBackground(zelena);p351.setBackground(zelena);p351_23.setBackground(zelena);



           	
               if(! Fun.EqlEpsilon( w_p32 ,w_p312+w_p322+w_p322_23+w_p332+w_p342+w_p352+w_p352_23+w_p362, ctrl_razlika))    {
            	   p32.setBackground(crvena);p312.setBackground(crvena);p322.setBackground(crvena);p322_23.setBackground(crvena);
            	   p332.setBackground(crvena);p342.setBackground(crvena);p352.setBackground(crvena);p352_23.setBackground(crvena);p362.setBackground(crvena);
            	   p32.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("7. Error  p32 = p312 + p322 + p322_23 + w_p332 + p342 + p352 + p352_23  + p362 "));
                   return false;      
               }
               p32.setBackground(zelena);p312.setBackground(zelena);p322.setBackground(zelena);p322_23.setBackground(zelena);
               p332.setBackground(zelena);p342.setBackground(zelena);p352.setBackground(zelena);p352_23.setBackground(zelena);p362.setBackground(zelena);

               
               // AKO J E P4 i P6 prazno 
               //p4  = 22 - 32
               //p6  =  p4 -  p5

               double pom_4 = w_p22 - w_p32;
               // Derived values for the fill-in: pom_4 = p22 - p32 and pom_6 = pom_4 - p5. For
               // example p22 = 500.00, p32 = 300.00 and p5 = 50.00 give pom_4 = 200.00 and pom_6 =
               // 150.00.
               double pom_6 = pom_4 - w_p5;
               
               // A p4 or p6 whose text parses to zero (tested with a fixed 0.01, not ctrl_razlika)
               // is replaced by the derived value, both in the field and in the local copy. pom_6
               // comes from pom_4, not from an entered p4, so an entered p4 with a zero p6 gives
               // p6 = (p22 - p32) - p5.
               if( Fun.EqlEpsilon(MyDouble.parseDouble(p4.getText()),0 , 0.01)   ) { w_p4 = pom_4; p4.setValue(new Double(pom_4)); }
               if( Fun.EqlEpsilon(MyDouble.parseDouble(p6.getText()),0 , 0.01)   ) { w_p6 = pom_6; p6.setValue(new Double(pom_6)); }

               
               // Rule 8 checks p4 against p22 - p32; a p4 filled in above equals that difference
               // by construction.
               if(! Fun.EqlEpsilon( w_p4, w_p22-w_p32, ctrl_razlika)){
            	   p4.setBackground(crvena);p22.setBackground(crvena);p32.setBackground(crvena);
            	   p4.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("8. Error p4 = p22 - p32  "));
                   return false;      
               }
               p4.setBackground(zelena);p22.setBackground(zelena);p32.setBackground(zelena);



               // Rule 9: p6 against p4 - p5, using w_p4 after any fill-in.
               if(! Fun.EqlEpsilon( w_p6, w_p4-w_p5,ctrl_razlika) )    {
            	   p4.setBackground(crvena);p5.setBackground(crvena);p6.setBackground(crvena);
            	   p6.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("9. Error p6 = p4 - p5  "));
                   return false;      
               }
               p4.setBackground(zelena);p5.setBackground(zelena);p6.setBackground(zelena);

               
               
               
               

               // The following rules compare a tax field with its base times a fixed rate of 10%,
               // 22% or 23%: p211 = 1,000.00 calls for p212 = 100.00, and p221 = 1,000.00 calls
               // for p222 = 220.00.
               if(! Fun.EqlEpsilon( w_p212,w_p211*0.10,ctrl_razlika)){
            	   p212.setBackground(crvena);p211.setBackground(crvena);
            	   p212.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("10. Error p212 = p211 * 10%  "));
                   return false;      
               }
               p212.setBackground(zelena);p211.setBackground(zelena);



               if(! Fun.EqlEpsilon(w_p222,w_p221*0.22,ctrl_razlika)){

            	   p222.setBackground(crvena);p221.setBackground(crvena);
            	   p222.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("11. Error p222 = p221 * 22%  "));
                   return false;      
               }
               p222.setBackground(zelena);p221.setBackground(zelena);

               // The _23 pairs use the 23% rate: p221_23 = 500.00 calls for p222_23 = 115.00.
               if(! Fun.EqlEpsilon( w_p222_23,w_p221_23*0.23,ctrl_razlika) )   {

            	   p222_23.setBackground(crvena);p221_23.setBackground(crvena);
            	   p222_23.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("12. Error p222_23 = p221_23 * 23%  "));
                   return false;      
               }
               p222_23.setBackground(zelena);p221_23.setBackground(zelena);






               // The p31 side repeats the rates of the p21 side: 10% for p311/p312 and p341/p342,
               // 22% for p321/p322 and p351/p352, 23% for the _23 pairs.
               if(! Fun.EqlEpsilon(w_p312,w_p311*0.10, ctrl_razlika))    {
                   p312.setBackground(crvena);p311.setBackground(crvena);
                   
                   p312.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("14. Error p312 = p311 * 10%  "));
                   return false;      

               }

               p312.setBackground(zelena); p311.setBackground(zelena);




               if(! Fun.EqlEpsilon( w_p322,w_p321*0.22,ctrl_razlika))    {
            	   p322.setBackground(crvena);p321.setBackground(crvena);
            	   p322.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("15. Error p322 = p321 * 22%  "));
                   return false;      
               }
               p322.setBackground(zelena);p321.setBackground(zelena);

               if(! Fun.EqlEpsilon( w_p322_23,w_p321_23*0.23,ctrl_razlika))    {
            	   p322_23.setBackground(crvena);p321_23.setBackground(crvena);
            	   p322_23.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("16. Error p322_23 = p321_23 * 23%  "));
                   return false;      
               }
               p322_23.setBackground(zelena);p321_23.setBackground(zelena);

               if(! Fun.EqlEpsilon( w_p342,w_p341*0.10,ctrl_razlika))    {
            	   p341.setBackground(crvena);p342.setBackground(crvena);
            	   p342.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("17. Error p342 = p341 * 10%  "));
                   return false;      
               }
               p342.setBackground(zelena);p341.setBackground(zelena);


               if(! Fun.EqlEpsilon( w_p352,w_p351*0.22,ctrl_razlika))    {
            	   p352.setBackground(crvena);p351.setBackground(crvena);
            	   p352.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("18. Error p352 = p351 * 22%  "));
                   return false;      
               }
               p352.setBackground(zelena);p351.setBackground(zelena);

               if(! Fun.EqlEpsilon( w_p352_23,w_p351_23*0.23,ctrl_razlika))    {
            	   p352_23.setBackground(crvena); p351_23.setBackground(crvena);
            	   p352_23.requestFocus();
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("19. Error p352_23 = p351_23 * 23%  "));
                   return false;      
               }
               p352_23.setBackground(zelena);p351_23.setBackground(zelena);

               // Reached only when no rule failed; the Kontrola listener does not use the result.
               return true ;  
           }

	/**
	 * Shows errmsg in an error dialog owned by this window; insert_all calls it after a rollback.
	 */
	private void Greska(String errmsg) 
	{
		 Fun.ErrDialog(f1, errmsg);  
	}
	 
	/**
	 * AWT container that shows one child through a fixed view with a horizontal and a vertical
	 * Scrollbar. Both bars run from 0 to 100 as a percentage of the child's preferred size; moving
	 * one shifts the child by a negative offset so the chosen part appears at the view's origin.
	 * With no layout manager, every position is set by hand in doLayout and
	 * adjustmentValueChanged.
	 */
	public class FscrollPane extends Container implements AdjustmentListener,
       ComponentListener {

		/**
		 * containedw/containedh cache the child's last preferred size, so adjustScrollsize only
		 * resets a bar when that size changes; viewwidth/viewheight are the visible area, and
		 * xoffset/yoffset the current scroll position in child pixels.
		 */
		Scrollbar hbar, vbar;
		Component contained;
		int containedw, containedh;
		int viewwidth, viewheight;
		int yoffset,xoffset;
		/**
		 * When true, the visible part of the child is cleared before the clip is set after each
		 * scroll.
		 */
		boolean doClear;

		public FscrollPane() {
		yoffset = 0;
		xoffset = 0;
		doClear = false;
		contained = null;
		// Start values only; doLayout recomputes both view sizes from the container size.
		viewwidth = 90; // defaults, replaced in doLayout
		viewheight = 90;
		hbar = new Scrollbar(Scrollbar.HORIZONTAL);
		vbar = new Scrollbar(Scrollbar.VERTICAL);
		// The bars are added through super.add, bypassing the overridden add that would treat them
		// as the scrolled child.
		super.add(hbar);
		super.add(vbar);
		setLayout(null);
		hbar.addAdjustmentListener(this);
		vbar.addAdjustmentListener(this);
		}

		// Layout our children

		public void doLayout() {
		// Places the vertical bar on the right and the horizontal bar at the bottom, each as thick
		// as its preferred size, and leaves the rest to the view. A zero width or height counts as
		// 100. For example a 300 by 200 container with 16-pixel bars gets a 284 by 184 view. The
		// child must already be set, as add does before it calls here.
		Dimension mysize = getSize();
		if (mysize.width == 0)
		    mysize.width = 100;
		if (mysize.height == 0)
		    mysize.height = 100;
		int swidth = vbar.getPreferredSize().width;
		int sheight = hbar.getPreferredSize().height;
		viewwidth = mysize.width - swidth;
		viewheight = mysize.height - sheight;
		vbar.setBounds(viewwidth, 0, swidth, viewheight);
		hbar.setBounds(0, viewheight, viewwidth, sheight);
		contained.setLocation(-xoffset, -yoffset);
		} 

		public void setClear(boolean cv) {
		doClear = cv;
		} 

		// Adjust the scrollbars to reflect the objects size

		void adjustScrollsize() {
		// Resizes the bar thumbs from the child's preferred size; returns at once without a child.
		if (contained == null)
		    return;
		Dimension dim = contained.getPreferredSize();
		int neww = dim.width;
		int newh = dim.height;
		if (neww != containedw) {
		    // Thumb size and position are percentages of the child width, in integer division: a
		    // 90-pixel view over a 300-pixel child at offset 60 gives size 30 and position 20 on
		    // the 0 to 100 range. The child width must be non-zero for the division.
		    int thsize = (100 * viewwidth) / neww;
		    int thpos = (100 * xoffset) / neww;
		    hbar.setValues(thpos, thsize, 0, 100);
		    containedw = dim.width;
		}
		if (newh != containedh) {
		    int thsize = (100 * viewheight) / newh;
		    int thpos = (100 * yoffset) / newh;
		    vbar.setValues(thpos, thsize, 0, 100);
		    containedh = dim.height;
		}
		// doLayout re-places the bars and the child with the new values.
		doLayout();
		} 

		//
		// Move the view port over the object
		//
		public void adjustmentValueChanged(AdjustmentEvent evt) {


		// Converts the bar value back to pixels: with a 600-pixel child height, value 25 gives
		// yoffset 150. An event whose offset equals the current one returns early without touching
		// the child.
		int val = evt.getValue();

		// Any event not from vbar is taken as horizontal.
		if (evt.getSource().equals(vbar)) {
		    int newyoff = (containedh * val) / 100;
		    if (newyoff == yoffset)
 		   	return;
		    yoffset = newyoff;
		} else {
		    int newxoff = (containedw * val) / 100;
		    if (newxoff == xoffset)
		    	return;
		    xoffset = newxoff;
		} 


		// The negative location slides the child so that its point (xoffset, yoffset) sits at the
		// container's top left corner.
		contained.setLocation(-xoffset, -yoffset);

		// Clear and clip go to the Graphics object obtained from getGraphics at this moment, in
		// child coordinates covering the visible part.
		Graphics gc = contained.getGraphics();
		if (doClear)
		    gc.clearRect(xoffset, yoffset, viewwidth, viewheight);
		gc.setClip(xoffset, yoffset, viewwidth, viewheight);
		} 

		//
		// Objects we contain have resized
		//
		public void componentResized(ComponentEvent evt) {
		// A resize of the child reruns the thumb sizing; this fires only when the container is
		// registered as the child's ComponentListener.
		adjustScrollsize();
		} 

		public void componentMoved(ComponentEvent evt) {
		} 

		public void componentHidden(ComponentEvent evt) {
		} 

		public void componentShown(ComponentEvent evt) {
		} 

		// Add something to us

		public Component add(Component obj) {
		// Holds at most one child: adding replaces the previous one, resets the offsets to the top
		// left, sizes the child to its preferred size, then lays out and resizes the bars.
		if (contained != null) {
		    this.remove(contained);
		    contained = null;
		} 
		super.add(obj);
		contained = obj;
		xoffset = 0;
		yoffset = 0;
		Dimension csize = contained.getPreferredSize();
		contained.setSize(csize);
		doLayout();
		adjustScrollsize();
		return obj;
		} 

		void debug(String msg) {
		System.out.println(msg);
		} 

		// User has set our size (so we override the containeds)

		public void setSize(int width, int height) {
		// Also stores the size as the view size, which getPreferredSize then reports; doLayout
		// later takes the bar thickness off again.
		super.setSize(width, height);
		viewwidth = width;
		viewheight = height;
		} 

		/**
		 * Without a child, 100 by 100. Otherwise the view size, or the cached child size for a
		 * dimension whose view size is -1.
		 */
		public Dimension getPreferredSize() {
		if (contained == null)
		    return new Dimension(100, 100);
		Dimension dim = new Dimension();
		if (viewwidth != -1) {
		    dim.width = viewwidth;
		} else {
		    dim.width = containedw;
		} 
		if (viewheight != -1) {
		    dim.height = viewheight;
		} else {
		    dim.height = containedh;
		} 
		return dim;
		} 

		/**
		 * Minimum and maximum both equal the preferred size, so a surrounding layout treats the
		 * size as fixed.
		 */
		public Dimension getMinimumSize() {
		return getPreferredSize();
		} 

		public Dimension getMaximumSize() {
		return getPreferredSize();
		} 
	} 
		    
	/**
	 * Creates and shows the window. The second parameter makes this an ordinary static method
	 * rather than a JVM entry point; callers pass the parent Pd12p01, or null, which disables the
	 * refresh after OK. An exception thrown out of the constructor, such as a missing args[0], is
	 * printed here.
	 */
	public static void main(String[] args, Pd12p01 prnt){
		try{
		
		Pd12p01_1 frm = new Pd12p01_1(args,prnt);		 
		frm.setVisible(true);
		}catch(Exception e){
		e.printStackTrace();
		System.out.println("Error in main");
		}
		
		}
	


}
