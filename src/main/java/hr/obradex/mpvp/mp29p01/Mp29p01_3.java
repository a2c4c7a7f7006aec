/*
 * Opens a form that edits one existing row of the trgok table, picked by company, year, shop and
 * the record number given as args[7]. The constructor reads settings through IniXml and opens the
 * static JDBC connection. It then builds the formatted fields and loads the row, keeping zobrac,
 * zo, status and brupl in private fields because they are not shown. Pressing Ok runs ctrl_all,
 * which checks that the partner code exists in tpartner for this company. It then runs insert_tk,
 * whose dodaj_tk writes the columns back with an update keyed the same way, and finally
 * Mp29p01.pomrefresh is called.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose constructor does all the setup. The static conn and dateFormat are shared by every
 * instance, so each new instance replaces the connection and format the earlier ones use.
 */
public class Mp29p01_3 extends MyJFrame implements ActionListener {

	// parametri programa
	public String w_prghelp = "Mp29p01_3";

	// radno okruzenje
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	
	// baza podataka	
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Static, so the connection opened by the most recent constructor or main_1 call is the one
	 * every instance queries and updates, and the one closed when the shown window closes.
	 */
	public static Connection conn;

	// ostalo
	public String naziv_cjenika = "Rek_ulaza";
	/**
	 * Static and replaced by the dateFormat setting; the date field and dodaj_tk parse with it.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	/**
	 * Set only by main_1, to the second instance it builds; that instance is the window that is
	 * sized, centered and shown.
	 */
	public JFrame frame;

	// parametri
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

    // ulazni filter
	public String w_filter = "";

	// poruka
	protected JLabel poruka;
	public String werrmsg = "";

	// atributi ekrana
	public JFormattedTextField w_redbr        ;
	public JFormattedTextField w_datum     ;
	public JFormattedTextField w_sifpart     ;
	public JFormattedTextField w_bropri      ;
	public JFormattedTextField w_dostavnica  ;
	public JFormattedTextField w_pdv_0;
	public JFormattedTextField w_pdv_22;
	public JFormattedTextField w_iznos ;

	// FK
	public Tpartner_Combo Csifpart;
	
	// brojevi slogova
	public int insert_brojtk = 0;

	// vrijednosti ucitanog sloga koje se ne mijenjaju na ekranu
	private double r_zobrac = 0;
	/**
	 * Copied from the loaded row and bound unchanged as parameters 8 to 11 of the update, so
	 * saving leaves these columns as they were; if no row is found they keep these defaults.
	 */
	private int r_zo = 1;
	private int r_status = 0;
	private int r_brupl = 0;
	
	/**
	 * Kept as a field so dodaj_tk can disable Ok after a successful update, which stops the same
	 * edit from being saved twice.
	 */
	JButton wok = null;
	
	/**
	 * Indexes 0 to 6 of args are read directly, so fewer than seven arguments throw here; index 7,
	 * the record number, is read inside the query's try block.
	 */
	public Mp29p01_3(String[] args) throws ParseException
	{
		super.setTitle("Mijenjanje u knjizi popisa");
		
		// parametri programa
		p_poduzece  = args[ 0];          
		p_nivo      = args[ 1];          
		p_skladiste = args[ 2];          
		p_trgovina  = args[ 3];          
		p_godina    = args[ 4];          
		p_status    = args[ 5];          
		p_operater  = args[ 6];          

		// radno okruženje
	    try
	    {
			// Loads the settings read by the lookups below; a failure is only printed, and each
			// lookup supplies its own default.
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}
		
	    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");	
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");	
	    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");	
	
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Replaces the static pattern used by the date field built below and by dodaj_tk when it
		// reads that field back.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Plain concatenation, e.g. "dir/" + "Rek_ulaza" + ".pdf", so pdfDirectory must end with
		// its own separator.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// baza podataka	
			try
			{
				String databaseDriverName = dbDriver;
				// Loads and instantiates the driver class named in the settings before
				// DriverManager is asked for a connection; any failure is printed and conn keeps
				// its earlier value, which is null on the first run.
				Class.forName(databaseDriverName).newInstance();
				conn = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); 
			}

	// Integer patterns have no grouping, so codes show as plain digits that parse back with
	// Integer.parseInt; f_kune always shows two decimals, e.g. 1234.5 shows as 1234.50.
	DecimalFormat f_redbr        = new DecimalFormat("#####0");
	DecimalFormat f_sifra        = new DecimalFormat("###0");
	DecimalFormat f_kune         = new DecimalFormat("######0.00");
	// Thirty '*' placeholders, so the delivery note field takes up to 30 characters of any kind.
	MaskFormatter f_dostavnica     = new MaskFormatter("******************************");
		
	w_redbr        = new JFormattedTextField(f_redbr);
	// Uses the configured pattern, so the text shown here is what dodaj_tk later parses with the
	// same dateFormat.
	w_datum        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_sifpart      = new JFormattedTextField(f_sifra);
	w_bropri       = new JFormattedTextField(f_sifra);
	w_dostavnica   = new JFormattedTextField(f_dostavnica);	
	w_pdv_0        = new JFormattedTextField(f_kune);	
	w_pdv_22       = new JFormattedTextField(f_kune);	
	w_iznos        = new JFormattedTextField(f_kune);	
	
	Calendar calendar = Calendar.getInstance();

	// Defaults shown when no row is found; a successful query below overwrites each of them.
	w_datum.setValue(calendar.getTime());
    w_redbr.setValue(new Integer(0));
	w_sifpart.setValue(new Integer(0));
	w_bropri.setValue(new Integer(0));
	w_dostavnica.setValue(new String(""));
	w_pdv_0.setValue(new Double(0.00));
	w_pdv_22.setValue(new Double(0.00));
	w_iznos.setValue(new Double(0.00));
	
	// FK
	Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);

	// labela
	JLabel w_redbrLabel         = new JLabel(Fun.Convert("Redni broj "));
	JLabel w_datumLabel         = new JLabel(Fun.Convert("Datum     "));
	JLabel w_sifpartLabel       = new JLabel(Fun.Convert("[ifra partnera"));
	JLabel w_bropriLabel        = new JLabel(Fun.Convert("Broj primke   "));
	JLabel w_dostavnicaLabel    = new JLabel(Fun.Convert("Dostavnica    "));
	JLabel w_pdv_0Label         = new JLabel(Fun.Convert("Porezna osnovica"));
	JLabel w_pdv_22Label        = new JLabel(Fun.Convert("Iznos poreza    "));
	JLabel w_iznosLabel         = new JLabel(Fun.Convert("Ukupna vrijednost"));

	// asociranje labele sa poljem za unos
	w_redbrLabel.setLabelFor(w_redbr);
	w_datumLabel.setLabelFor(w_datum); 
	w_sifpartLabel.setLabelFor(w_sifpart); 
	w_bropriLabel.setLabelFor(w_bropri); 
	w_dostavnicaLabel.setLabelFor(w_dostavnica); 
	w_pdv_0Label.setLabelFor(w_pdv_0); 
	w_pdv_22Label.setLabelFor(w_pdv_22); 
	w_iznosLabel.setLabelFor(w_iznos); 

	// poruka
	w_redbr.setToolTipText(Fun.Convert("Redni broj u knjizi popisa")); 
	w_datum.setToolTipText(Fun.Convert("Datum dokumenta")); 
	w_sifpartLabel.setToolTipText(Fun.Convert("[ifra partnera")); 
	w_bropriLabel.setToolTipText(Fun.Convert("Broj primke")); 
	w_dostavnicaLabel.setToolTipText(Fun.Convert("Dostavnica")); 
	w_pdv_0.setToolTipText(Fun.Convert("Porezna osnovica")); 
	w_pdv_22.setToolTipText(Fun.Convert("Iznos poreza")); 
	w_iznos.setToolTipText(Fun.Convert("Ukupni iznos")); 
	
	// velicina
	w_redbr.setColumns(6);
	w_datum.setColumns(6);
	w_sifpart.setColumns(6);
	w_bropri.setColumns(6);
	w_dostavnica.setColumns(15);
	w_pdv_0.setColumns(10);
	w_pdv_22.setColumns(10);
	w_iznos.setColumns(10);

	// onemoguci edit
	w_redbr.setEditable(false);
	
	// focus na poqje
	w_datum.requestFocus();
	
	// select
	try
	{
		// Reads the single row keyed by company, year, shop and record number; the same four
		// columns form the where clause of the update in dodaj_tk.
		String sql    = "select " +
						"                     t1.poduzece   ," + 
						"       t1.godina     ," +
						"       t1.siftrg     ," +
						"       t1.redbr      ," +
						"       t1.datknjiz   ," +
						"       t1.dobavljac  ," +
						"       t1.bropri     ," +
						"       t1.brdost     ," +
						"       t1.mpvribez   ," +
						"       t1.vpor       ," +
						"       t1.mpvrije    ," +
						"       t1.zobrac     ," +
						"       t1.zo         ," +
						"       t1.status     ," +
						"       t1.brupl         " +
						"from trgok t1       " +
						"where   t1.poduzece = ?"                 +
						"   and   t1.godina   = ?"                   +
						"   and   t1.siftrg   = ?"                 +
						"   and   t1.redbr    = ?" ;

		PreparedStatement stmt_read = conn.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		stmt_read.setString(2, p_godina);
		stmt_read.setString(3, p_trgovina);
		// The record number arrives as text and is trimmed before binding; it is bound as a string
		// like the other key values.
		stmt_read.setString(4, args[7].trim());
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) 
		{
			w_redbr.setValue(new Integer(rs.getInt("redbr")));

			try {
				// The stored date text is read as yyyy-MM-dd, e.g. "2024-03-05"; if it is null or
				// in another layout the parse throws and the field falls back to today.
				SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				w_datum.setValue(datpom.parse(rs.getString("datknjiz")));
			
			} catch (Exception sqlf) {
				w_datum.setValue(calendar.getTime());
			}
			
			w_sifpart.setValue(new Integer(rs.getInt("dobavljac")));
			w_bropri.setValue(new Integer(rs.getInt("bropri")));
			w_dostavnica.setValue(rs.getString("brdost"));
			w_pdv_0.setValue(new Double(rs.getDouble("mpvribez")));
			w_pdv_22.setValue(new Double(rs.getDouble("vpor")));
			w_iznos.setValue(new Double(rs.getDouble("mpvrije")));
			// Columns with no field on the form are kept here so the update can write them back
			// unchanged.
			r_zobrac = rs.getDouble("zobrac");
			r_zo = rs.getInt("zo");
			r_status = rs.getInt("status");
			r_brupl = rs.getInt("brupl");
		
		}else{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Desila se neka te{ka gre{kaaaaaa!!!!!"));
		}
		
		rs.close();
		stmt_read.close();
		
	} catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage()); 
	}
	
	// poruka
	poruka  = new JLabel("                                      ");
	// A label text made of spaces gives the label its height in the layout even when no message is
	// shown.
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

   
	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag   = new GridBagLayout();
	GridBagConstraints c    = new GridBagConstraints();
	
	// The same constraints object is reused for every cell, so this left inset of 5 pixels applies
	// to all of them.
	c.insets.left           = 5;
   
	textControlsPane.setLayout(gridbag);

	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;      //reset to default
	c.weightx = 0.0;                       //reset to default
	c.weighty = 0.0;                       //reset to default

	// Cells go on rows 1 to 5 and 8 across columns 0 to 2; the partner combo takes column 2 beside
	// the code field, so the wider fields below span two columns to line up with it.
	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(w_redbrLabel, c);
	textControlsPane.add(w_redbrLabel);

	c.gridx = 1;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(w_redbr, c);
	textControlsPane.add(w_redbr);

	c.gridx = 0;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(w_datumLabel, c);
	textControlsPane.add(w_datumLabel);

	c.gridx = 1;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(w_datum, c);
	textControlsPane.add(w_datum);

	c.gridx = 0;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(w_sifpartLabel, c);
	textControlsPane.add(w_sifpartLabel);

	c.gridx = 1;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(w_sifpart, c);
	textControlsPane.add(w_sifpart);

	c.gridx = 2;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(Csifpart, c);
	textControlsPane.add(Csifpart);

	c.gridx = 0;
	c.gridy = 4;
	c.gridwidth = 1;
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(w_bropriLabel, c);
	textControlsPane.add(w_bropriLabel);

	c.gridx = 1;
	c.gridy = 4;
	c.gridwidth = 2;                    //2 columns wide
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(w_bropri, c);
	textControlsPane.add(w_bropri);

	c.gridx = 0;
	c.gridy = 5;
	c.gridwidth = 1;
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(w_dostavnicaLabel, c);
	textControlsPane.add(w_dostavnicaLabel);

	c.gridx = 1;
	c.gridy = 5;
	c.gridwidth = 2;                    //2 columns wide
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(w_dostavnica, c);
	textControlsPane.add(w_dostavnica);

	// Rows 6 and 7 stay empty; the base and tax fields are not placed on the panel, though
	// dodaj_tk still writes the values loaded into them.
	c.gridx = 0;
	c.gridy = 8;
	c.gridwidth = 1;
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(w_iznosLabel, c);
	textControlsPane.add(w_iznosLabel );

	c.gridx = 1;
	c.gridy = 8;
	c.gridwidth = 2;                    //2 columns wide
	c.gridheight = 1;                   //1 high
	gridbag.setConstraints(w_iznos, c);
	textControlsPane.add(w_iznos);

	// ostalo
	textControlsPane.setBorder(
		BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));

	// drze sve lijevo
	JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

	// buttoni
	JPanel p = new JPanel();
	wok      = new JButton("Ok");
	JButton wcancel  = new JButton(Fun.Convert("Clear"));
	JButton whelp    = new JButton(Fun.Convert("Pomo}"));

	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);

	wok.addActionListener(
	new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The update runs only after ctrl_all accepts the partner code; insert_tk returns true
			// either way, so its result does not gate the pomrefresh call.
			if(ctrl_all())
			{
				// unos u bazu
				insert_tk();
				Mp29p01.pomrefresh();
			}
		}
    });

	wcancel.addActionListener(
	new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		}
    });

	whelp.addActionListener(
	new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			// Opens the help PDF named after w_prghelp, e.g. helpDirectory + "/Mp29p01_3.pdf",
			// through Fun.run; a failure is only printed.
			String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"}; 
			try {
				Fun.run(ppp);
			} catch (Exception e) {e.printStackTrace();} 
		}
    });

	p.add(wok);
	p.add(whelp);

	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

	JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane)		;
    }

    /**
     * Required by ActionListener; each button uses its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {
    }
    
	/**
	 * Looks the partner code up in tpartner for the current company. When no row matches, it
	 * focuses the code field, shows the message and returns false. When a row matches, it clears
	 * the message and returns true.
	 */
	private boolean ctrl_all()
	{
		// sifra partnera
		try {
		String sql    = "select * from tpartner " + 
						"  where  sifpart = ?" +
						"   and poduzece = ?";

		PreparedStatement stmt_read = conn.prepareStatement(sql);
		// The field text is trimmed and parsed as an int; text that is not a number throws
		// NumberFormatException, which the catch below prints.
		stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
		stmt_read.setString(2, p_poduzece);
		ResultSet rs = stmt_read.executeQuery();

		if (!rs.next())
		{
			rs.close();
			stmt_read.close();
			w_sifpart.requestFocus();
			 	poruka.setText(Fun.Convert("Partner ne postoji !!!"));
				return false;
			}

		rs.close();
		stmt_read.close();
	} catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage()); 
	}

	 	poruka.setText("                             ");
	return true;
	}


	/**
	 * Runs dodaj_tk and, only when it succeeds, shows a dark green confirmation in the main list's
	 * message label; it returns true whatever dodaj_tk returns.
	 */
	private boolean insert_tk()
	{
		if(dodaj_tk())
		{
		Mp29p01.poruka.setForeground(Color.green.darker());
		Mp29p01.poruka.setText(Fun.Convert("Podaci promijenjeni"));
		}
	return true;
	}

	/**
	 * Binds the four key columns first, then the date, the edited fields and the four kept values,
	 * and runs the update. Success disables Ok and returns true; any exception is printed and
	 * returns false.
	 */
	private boolean dodaj_tk() 
	{
		 try 
	{
		 PreparedStatement stmt = conn.prepareStatement(
							"update trgok set " +
							" datknjiz  = ?," +
							"       dobavljac = ?," +
							"       bropri    = ?," +
							"       brdost    = ?," +
							"       mpvribez  = ?," +
							"       vpor      = ?," +
							"       mpvrije   = ?," +
							"       zobrac    = ?," +
							"       zo        = ?," +
							"       status    = ?," +
							"       brupl     = ?"  +
							"  where poduzece = ?"               +
							"   and godina   = ?"                   +
							"   and siftrg   = ?"                 +
							"   and redbr    = ?" );
			stmt.setString(12, p_poduzece);
			stmt.setString(13, p_godina);
			stmt.setString(14, p_trgovina);
			// The key uses the shown record number; the field is not editable, so it still holds
			// the number loaded by the constructor, or 0 when no row was found.
			stmt.setString(15, w_redbr.getText().trim());
			
	        try {
	        // datum iz dd/MM/yyyy u yyyy-MM-dd
	        String ddd = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(dateFormat).parse(w_datum.getText()));

			// The field text is parsed with the dateFormat setting and rewritten as dd/MM/yyyy,
			// e.g. "05/03/2024", which becomes "2024-03-05" for Date.valueOf. Text that does not
			// parse is only printed by the catch below, so parameter 1 stays unset and
			// executeUpdate fails.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
				
			String novi_datum = dyear + "-" + dmonth + "-" + dday;
			
			stmt.setDate(1, Date.valueOf(novi_datum));
				
	        } catch (Exception sqlf) {
			System.out.println(sqlf);
			}
			
			// Field text is parsed directly; the integer formats show no grouping, so the text
			// parses as is, while an empty code throws and the method returns false.
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(3, Integer.parseInt(w_bropri.getText()));
			stmt.setString(4, w_dostavnica.getText());
			// Amounts are read from the shown two-decimal text, e.g. "1234.50", through
			// MyDouble.parseDouble.
			stmt.setDouble(5, MyDouble.parseDouble(w_pdv_0.getText()));
			stmt.setDouble(6, MyDouble.parseDouble(w_pdv_22.getText()));
			stmt.setDouble(7, MyDouble.parseDouble(w_iznos.getText()));
			// zobrac 
			stmt.setDouble(8, r_zobrac );
			// zo 
			stmt.setInt(9, r_zo);
			// status
			stmt.setInt(10, r_status);
			// brupl
			stmt.setInt(11, r_brupl);
			// The returned row count is not read, so a key that matches no row still reaches the
			// success path.
			stmt.executeUpdate();
			stmt.close();

			wok.setEnabled(false);

		}catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 

			return false;
		}
	return true;
	}

    /**
     * Repeats the settings load and connection, then builds a new instance whose constructor
     * connects again and replaces the static conn; that instance is shown centered at 500 by 280.
     */
    public void main_1(String[] args) throws ParseException
	{
		// parametri programa
		p_poduzece  = args[ 0];          
		p_nivo      = args[ 1];          
		p_skladiste = args[ 2];          
		p_trgovina  = args[ 3];          
		p_godina    = args[ 4];          
		p_status    = args[ 5];          
		p_operater  = args[ 6];          

		// radno okruženje
	    try
	    {
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}
		
	    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");	
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");	
	    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");	
	
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// baza podataka	
			try
			{
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				conn = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); 
			}
			
        frame   = new Mp29p01_3(args);

        // Closing the window closes the static connection, which is the one most recently opened.
        frame.addWindowListener(new WindowAdapter() { 
        public void windowClosing(WindowEvent e)
        {
		try
		{
			// zatvaranje konekcije
			conn.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}
        } 
       } ); 

	frame.setSize(500,280);
	Fun.center(frame);

	frame.setVisible(true);       
    }
    
    /**
     * Builds one instance only to call main_1 on it; main_1 then builds and shows a second
     * instance, and this first one is never made visible.
     */
    public static void main(String[] args) throws ParseException {
		Mp29p01_3 m = new Mp29p01_3(args);
		m.main_1(args);
	}
}
