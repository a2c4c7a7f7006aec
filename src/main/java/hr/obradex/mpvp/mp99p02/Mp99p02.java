/*
 * A Swing window that rewrites inventory and receipt prices for one company and store when Ok is
 * pressed. It first sets the price in matching tinv_mp rows to 0.01 and recomputes their value.
 * Then, for each of those rows, it finds a receipt reference in tcijene and rewrites the matching
 * tprista_mp line, using tax rates read for the article and the values left in the s_ fields after
 * a call to Mp99p02_Kalk.main. Every SQL method uses the shared con field, which the constructor,
 * main_1 and sredi_inv open from IniXml options. Intermediate results pass between the methods
 * through public fields rather than return values.
 */
package hr.obradex.mpvp.mp99p02;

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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame is its own ActionListener, but each button gets a separate anonymous listener in the
 * constructor.
 */
public class Mp99p02 extends MyJFrame implements ActionListener
{

		
	/**
	 * Base name of the PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp     = "Mp30p01_10";

	/**
	 * These are filled from IniXml.opcije in the constructor, in main_1 and again in sredi_inv;
	 * dbDriver, dbUrl, dbUser and dbPassword are used to open con.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf    = "";
	public String acrobatpath   = "";
	public String pdfDirectory  = "";
	public String dbDriver		= "";
	public String dbUrl			= "";	
	public String dbUser		= "";
	public String dbPassword	= "";
	/**
	 * The one connection used by every SQL method, and it is replaced each time sredi_inv runs. If
	 * the first getConnection throws, it stays null, and each later prepareStatement throws an
	 * exception that the calling method catches.
	 */
	public Connection  con;
	/**
	 * Only used to build sNameOfPdf.
	 */
	public String naziv_cjenika = " ";
	/**
	 * Static, so the value read from the options applies to every instance; it decides how
	 * w_datumod renders its date text.
	 */
	public static String dateFormat		= "dd/MM/yyyy";
	public JFrame frame;	
	/**
	 * Run parameters copied from args[0] to args[6]. p_poduzece and p_trgovina filter every query,
	 * and p_operater is written to sifoper.
	 */
	public String p_poduzece    = "0";	
	public String p_nivo        = "0";
	public String p_skladiste   = "0";
	public String p_trgovina     = "0";
	public String p_godina      = "0";
	public String p_status      = "0";
	public String p_operater    = "";
	public String w_filter      = "";
    /**
     * Status line written by the SQL methods; each message replaces the previous one, so only the
     * last one is shown.
     */
    protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg       = "";
	public JFormattedTextField w_datumod;	
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;	
	public JFormattedTextField w_stranaod;
	public JFormattedTextField w_stranado;
	public JFormattedTextField w_godina;
	public JCheckBox      b_nulirati;
	public static JComponent  p_artikal;

	/**
	 * Set by read_art_za_insert for the current article; sifpor selects the tporstop row, and pet
	 * is written to both pet and vpet.
	 */
	public String tartikli_ambalaza;
	public int    tartikli_sifrogr;
	public int    tartikli_sifpor;
	public double tartikli_pet;
	public double tartikli_kolicina;

	/**
	 * Tax rates and marks for the article's tax code, loaded by read_art_za_insert. Only stopa1 is
	 * used in the shown calculation and update.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	
	    /**
	     * Per-line working values set in update_stavka_primke: the old quantity and price, the new
	     * price, and the tax share split out of it.
	     */
	    public double w_kolicna    = 0;
	    public double w_stcije     = 0;
	    public double w_mpcije     = 0;
	    public double w_pstp       = 0;
	    public double c_pom		   = 0;
	    public double c_pom1       = 0;


        /**
         * After Mp99p02_Kalk.main returns, update_stavka_primke binds these into the tprista_mp
         * update, so whatever they hold at that moment is what gets written.
         */
        public Integer s_formula = new Integer(0);
        public Double s_kalkulacija_0  = new Double(0);
        public Double s_kalkulacija_1  = new Double(0);
        public Double s_kalkulacija_2  = new Double(0);
        public Double s_kalkulacija_3  = new Double(0);
        public Double s_kalkulacija_4  = new Double(0);
        public Double s_kalkulacija_5  = new Double(0);
        public Double s_kalkulacija_6  = new Double(0);
        public Double s_kalkulacija_7  = new Double(0);
        public Double s_kalkulacija_8  = new Double(0);
        public Double s_kalkulacija_9  = new Double(0);
        public Double s_kalkulacija_10 = new Double(0);
        public Double s_kalkulacija_11 = new Double(0);
        public Double s_kalkulacija_12 = new Double(0);
        public Double s_kalkulacija_13 = new Double(0);
        public Double s_kalkulacija_14 = new Double(0);
        public Double s_kalkulacija_15 = new Double(0);
        public String s_kalkulacija_16 = new String("");
        public String s_kalkulacija_17 = new String("");
        public String s_kalkulacija_18 = new String("");
        public String s_kalkulacija_19 = new String("");
        public String s_kalkulacija_20 = new String("");
        public int    s_kalkulacija_21 = 0;
        public Double s_kalkulacija_22 = new Double(0);
        public Double s_kalkulacija_23 = new Double(0);	
	
        public double s_kolicina       = 0;	

        public Double s_jfakvrije      = new Double(0);
        public Double s_jnabvrije      = new Double(0);
        public Double s_jrabat         = new Double(0);
        public Double s_jtros1         = new Double(0);
        public Double s_jtros2         = new Double(0);
        public Double s_jtros3         = new Double(0);
        public Double s_jmpmarza       = new Double(0);
        public Double s_stopapor       = new Double(0);
        public Double s_jmpvrije       = new Double(0);
        
        
        /**
         * Set to this in the constructor and handed to Mp99p02_Kalk.main, so the callee gets the
         * frame whose s_ fields are then read.
         */
        Mp99p02 f2 = null;

public Mp99p02(String[] args)
{
    super.setTitle("SRE\u0110IVANJE CIJENA ZA VIDE I MATICE !! ");
    f2 = this;
    // args must have at least seven entries, otherwise an ArrayIndexOutOfBoundsException is thrown
    // here.
    p_poduzece 	= args[0];
    p_nivo   	= args[1];
    p_skladiste	= args[2];
    p_trgovina	= args[3];
    p_godina	= args[4];
    p_status	= args[5];
    p_operater  = args[6];
	// A failed config load is only printed; the opcije lookups below still run.
	try {
		IniXml.IniXml();			
	} catch(Exception ep) {
		ep.printStackTrace();
	}
	helpDirectory   	= IniXml.opcije.get("helpDirectory", "N/A"); 
	databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A"); 
	pdfDirectory   	    = IniXml.opcije.get("pdfDirectory","N/A");	
	acrobatpath    	    = IniXml.opcije.get("acrobatpath","N/A");		
	dbDriver        	= IniXml.opcije.get("dbDriver","N/A");        
	dbUrl				= IniXml.opcije.get("dbUrl","N/A");        					
    dbUser				= IniXml.opcije.get("dbUser","N/A");        										
    dbPassword      	= IniXml.opcije.get("dbPassword","N/A");        									
	// The date format must be read before w_datumod is created, because its SimpleDateFormat is
	// built from this value.
	dateFormat			= IniXml.opcije.get("dateFormat","dd/MM/yyyy");				
	sNameOfPdf			= pdfDirectory+naziv_cjenika + ".pdf";
	try 
		{          		
		String databaseDriverName = dbDriver;
		// Loading the driver class by name lets DriverManager find it for the URL in the next
		// line.
		Class.forName ( databaseDriverName ).newInstance();
		// On failure the exception is printed and construction continues, with con still null.
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}    	
		catch ( Exception sqle )
			{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			} 
    DecimalFormat f_godina = new DecimalFormat("###0");
	// The field parses and shows dates with the configured pattern; w_godina uses "###0", which
	// gives plain digits with no grouping.
	w_datumod		= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_godina        = new JFormattedTextField(f_godina);	
	b_nulirati      = new JCheckBox();
	b_nulirati.setSelected(false);
    // Starts at today's date. sredi_01 later slices this text by fixed character positions that
    // assume the dd/MM/yyyy layout.
    w_datumod.setValue(new Date());
	w_godina.setValue(new Integer(0));
	
   	JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
   	JLabel w_godinaLabel  = new JLabel(Fun.Convert("Godina inventure"));
   	JLabel l_nulirati     = new JLabel(Fun.Convert("Nulirati staru inventuru"));
    w_datumodLabel.setLabelFor(w_datumod);
    w_godinaLabel.setLabelFor(w_godina);
	w_datumod.setToolTipText(Fun.Convert("Datum inventure")); 
	w_godina.setToolTipText(Fun.Convert("Godina inventure"));
	b_nulirati.setToolTipText(Fun.Convert("Nulirati staru inventuru")); 		
	w_datumod.setColumns(6);
	w_godina.setColumns(3);

    // A fixed red reminder shown under the inputs on every run.
    poruka1 = new JLabel("Poslije ovog programa obavezno propustiti sre\u0111ivanje zaliha !!");
    poruka1.setHorizontalAlignment(SwingConstants.CENTER);
    poruka1.setForeground(Color.red);
    // Blank text gives the status label some width before the first message is set.
    poruka  = new JLabel("                                    ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // A two-column grid: rows 0 to 2 hold label and input pairs, row 3 holds the reminder across
    // both columns, and row 5 holds the status line.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left=5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel,c);
    textControlsPane.add(w_datumodLabel);
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod,c);
    textControlsPane.add(w_datumod);
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_godinaLabel,c);
    textControlsPane.add(w_godinaLabel);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_godina,c);
    textControlsPane.add(w_godina);
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nulirati,c);
    textControlsPane.add(l_nulirati);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_nulirati,c);
    textControlsPane.add(b_nulirati);
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1,c);
    textControlsPane.add(poruka1);
    // REMAINDER with CENTER makes the status label take the rest of its row and sit centred in it.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 5;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);    
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
	JPanel p = new JPanel();
	// Only the Ok and help buttons are added to the button panel; the Clear button is created but
	// not placed.
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));
	JButton wstampa1 = new JButton(Fun.Convert("Ok"));
	whelp.setMnemonic(KeyEvent.VK_H);
	wstampa1.setMnemonic(KeyEvent.VK_O);
	
	// The Ok handler fills a local par array and then runs the whole process through sredi_inv.
	wstampa1.addActionListener (new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String[] par  = {"","","","","","","","","","","","","","","","","",""};
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp30p01_10";	
			try {				
				par[6] = p_operater;
				// sredi_inv catches its own exceptions and returns true, so the button is disabled
				// after the first click and a second pass cannot start from this window.
				sredi_inv();
				wstampa1.setEnabled(false);
			} catch(Exception ep) {
				ep.printStackTrace();
			}
		}
	});	

	wcancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	         
         }
    });
	
	// The path is joined from helpDirectory, a slash, w_prghelp and ".pdf"; for example,
	// helpDirectory "h" gives "h/Mp30p01_10.pdf", passed to Fun.run as a one-element array.
	whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
       String [] ppp = { helpDirectory +"/"+ w_prghelp + ".pdf"};
	   try { 
		   	 Fun.run(ppp);
	     } catch(Exception e) {
	     	e.printStackTrace();
	     }
     } 
   });

	// Buttons are added first and the horizontal BoxLayout is set afterwards; the content pane
	// then stacks the input pane above this button row.
	p.add(wstampa1);
	p.add(whelp);
	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);    
	p.setLayout(leftBox1);
   	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);    
	contentPane.setLayout(box);

	contentPane.add(leftPane);
	contentPane.add(p);

	setContentPane(contentPane);
}

/**
 * The button clicks are handled by their own listeners, so they do not reach this method.
 */
public void actionPerformed(ActionEvent e)
{

}


 /**
  * Runs the full pass: it reloads the options, opens a fresh connection, updates tinv_mp prices,
  * then rewrites the receipt lines.
  */
 private boolean sredi_inv()
 {

        try 
         {
         // The options are read again here, so changes to the config file after the window opened
         // take effect for this run.
         try {
        	 IniXml.IniXml();              
         }
         catch(Exception ep) {
            ep.printStackTrace();
         }
        helpDirectory   	= IniXml.opcije.get("helpDirectory", "N/A"); 
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");          
        pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");  
        acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");      
        dbDriver            = IniXml.opcije.get("dbDriver","N/A");        
        dbUrl               = IniXml.opcije.get("dbUrl","N/A");                                            
        dbUser              = IniXml.opcije.get("dbUser","N/A");                                                                                
        dbPassword          = IniXml.opcije.get("dbPassword","N/A");                                                             
        sNameOfPdf          = pdfDirectory+naziv_cjenika + ".pdf";
        try 
            {           
                String databaseDriverName = dbDriver;
                Class.forName ( databaseDriverName ).newInstance();
                // If getConnection throws, con keeps the connection it held before, and the steps
                // below use that one.
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                }       
                catch ( Exception sqle )
                    {
                        sqle.printStackTrace();
                        System.out.println (sqle.getMessage());
                    }
        
        // The tinv_mp price update runs first and its boolean result is not checked, so sredi_01
        // runs even if the update failed.
        sredi_cjenu_inv();
  		sredi_01();
  		// This message replaces any error text the inner methods left in poruka, because those
  		// methods catch their own exceptions and control returns here.
  		poruka.setForeground(Color.red);
  		poruka.setText(Fun.Convert(" Obrada zavr\u0161ena ! "));
        }  catch(Exception e ) {
        	}
		// Returns true even when an exception was caught above.
		return true;
 }

 
 
 /**
  * Walks the inventory rows for the company and store, and for each article follows tcijene to a
  * receipt key, which dodaj_stavku_prim uses to rewrite the receipt line.
  */
 private boolean sredi_01()
 {
 
    try
    {

    	// The text must have at least six characters, otherwise substring throws and the method
    	// returns false from the catch below.
    	String ddd = w_datumod.getText();
    	String date = ddd.substring(0, 2);
    	String month = ddd.substring(3, 5);
    	String year = ddd.substring(6);
    	
        // The year and inventory date are fixed in the SQL text; the same pair is used in
        // sredi_cjenu_inv, so both methods select the same tinv_mp rows.
        String sql = "select *                    " + 
        			 "from  tinv_mp t1    " +
        			 "where poduzece = ?" +
        			 " and  siftrg   = ?" + 
        			 " and  godina   = 2019 " +
        			 " and  datinv   = '2019-08-30'" ;
        Fun.MyDebug("punim_zalihe="+sql);

    	PreparedStatement  stmt = con.prepareStatement(sql);
    	stmt.setString(1, p_poduzece.trim());
    	stmt.setString(2, p_trgovina.trim());
    	ResultSet rs      = stmt.executeQuery();
    	int i = 0;
    	// Each inventory row is handled independently; i counts them for the debug line after the
    	// loop.
    	while (rs.next()) {

    		Fun.MyDebug("---------------------"+Fun.myGetInt(rs, "sifart"));
    	    i++;
            // Reads tcijene rows for the article with a receipt date before a cutoff fixed in the
            // SQL text. There is no ORDER BY, so which matching row comes first depends on the
            // database.
            String sql1 = "select    poduzece " +
            ",  siftrg  " +            
            ",  sifart  " +
            ",  bropri  " +
            ",  brstapri " +
            ",  datpri  " +
            ",  cijena1  " +
            ",  cijena2 " +
            ",  cijena3 " +
            ",  flag    " +
            ",  prenos  " +            
            ",  fc      " +
            ",  sifpart     " + 
            "from tcijene   " +
            "where poduzece = ?" +
            " and  siftrg   = ?" + 
            " and  sifart   = ?" + 
       		" and  datpri   < '2019-08-31'  " ;
            Fun.MyDebug(sql1);
        	PreparedStatement  stmt_read = con.prepareStatement(sql1);
        	stmt_read.setString(1, p_poduzece.trim());
        	stmt_read.setString(2, p_trgovina.trim());
        	// The article code is taken from the current inventory row, so the inner query follows
        	// the outer loop row by row.
        	stmt_read.setInt(3, Fun.myGetInt(rs, "sifart"));
        	ResultSet  rs_read      = stmt_read.executeQuery();
        	// Only the first tcijene row is used. If there is none, the SQL is logged and the
        	// article is skipped.
        	if (rs_read.next()) {
        		dodaj_stavku_prim(Fun.myGetInt(rs_read, "bropri"), Fun.myGetInt(rs_read, "brstapri"), Fun.myGetString(rs_read, "datpri"));
        	} else {
        		Fun.MyDebug(sql1);
        	}
            rs_read.close();
            stmt_read.close();    	    	
    		}
    	Fun.MyDebug("obra\u0111eno stavaka = "+i);
    	}
	    catch ( Exception sqle )
	    {
	        sqle.printStackTrace();
	        System.out.println (sqle.getMessage());
	        // With the connection in JDBC's default auto-commit mode (nothing here calls
	        // setAutoCommit), lines already updated for earlier rows remain changed when this
	        // returns false.
	        return false;
	    } 
        
	return true;
  }

 /**
  * Finds the tprista_mp line for the receipt key and, if it exists, hands it to
  * update_stavka_primke.
  */
 private boolean dodaj_stavku_prim(int p_bropri, int p_brstapri, String p_datpri)
 {
	 
     try{
    	 
	    String sql = "select *   from tprista_mp   " +
	   		 "where poduzece  = ?" + 
	   		 "   and siftrg    = ?" + 
	   		 "   and bropri    = ?" + 
	   		 "   and brstapri  = ?" +
	   		 "   and datpri  = ? ";   		 
	   	Fun.MyDebug(sql);
        PreparedStatement  stmt_read = con.prepareStatement(sql);
        // Unlike sredi_01, these parameters are bound without trim.
        stmt_read.setString(1, p_poduzece);
        stmt_read.setString(2, p_trgovina);
        stmt_read.setInt(3, p_bropri);
        stmt_read.setInt(4, p_brstapri);
        stmt_read.setString(5, p_datpri);
        ResultSet  rs = stmt_read.executeQuery();
       	// Only the first matching line is updated; if none matches, nothing happens and true is
       	// returned.
       	if (rs.next()) {
       		// The open ResultSet is passed on so the update can read the line's current kolicina,
       		// mpcije and datpri.
       		if (!update_stavka_primke(p_bropri, p_brstapri, p_datpri, Fun.myGetInt(rs, "sifart"), rs)){
        		return false;
        		}
       	} 
       	rs.close();        	
       	stmt_read.close();        	
        
       } catch(Exception sqle) {
    	 sqle.printStackTrace();
    	 System.out.println(sqle.getMessage());
       }
 return true;
}

 
 /**
  * Recomputes one receipt line at the new price and writes the results back into the same
  * tprista_mp row.
  */
 private boolean update_stavka_primke(int p_bropri, int p_brstapri, String p_datpri, int p_sifart, ResultSet rs)
 {
	 try
     {
	 String sql;
     PreparedStatement stmt;
     // There are 29 SET placeholders followed by 5 WHERE placeholders, so the key columns are
     // parameters 30 to 34.
     sql="update tprista_mp         set kolicina  = ?, " +
        "        formula   = ? ," +
        "        fakcije   = ? ," +
        "        fakrab    = ? ," +
        "        ozrab     = ? ," +
        "        zavtro1   = ? ," +
        "        oztros1   = ? ," +
        "        zavtro2   = ? ," +
        "        oztros2   = ? ," +
        "        zavtro3   = ? ," +
        "        oztros3   = ? ," +
        "        mpmarza   = ? ," +
        "        ozmpmar   = ? ," +            
        "        sifpor    = ? ," +
        "        jporez    = ? ," +
        "        vporez    = ? ," +            
        "        mpcije    = ? ," +    
        "        sifoper   = ? ," +    
        "        jfakvrije = ? ," +
        "        jnabvrije = ? ," +
        "        jrabat    = ? ," +
        "        jtros1    = ? ," +
        "        jtros2    = ? ," +
        "        jtros3    = ? ," +
        "        jmpmarza  = ? ," +
        "        stopapor  = ? ," +
        "        jmpvrije  = ? ," +
        "        pet       = ? ," +
        "        vpet      = ?   " +          
        "   where poduzece  = ?" + 
        "   and siftrg    = ?" + 
        "   and bropri    = ?" + 
        "   and brstapri  = ?" + 
   		"   and datpri  = ? ";   		 
     stmt = con.prepareStatement(sql);
     // The WHERE keys are bound first; the SET values are bound only after the calculation fills
     // the s_ fields.
     stmt.setString(30, p_poduzece);
     stmt.setString(31, p_trgovina);
     stmt.setInt(32, p_bropri);
     stmt.setInt(33, p_brstapri);
     stmt.setString(34, p_datpri);
     // On failure only a message is set and the method goes on; the tartikli_ and tporstop_ fields
     // then still hold the previous article's values, or zero if none was read before.
     if (!read_art_za_insert(Integer.toString(p_sifart))) {
    	 poruka.setForeground(Color.green.darker());
         poruka.setText("Gre\u0161ka kod \u010ditanja artikla !!!");   	 
     }
  	 w_kolicna = Fun.myGetDouble(rs, "kolicina");
     w_stcije  = Fun.myGetDouble(rs, "mpcije");
	 // This is the same new price that sredi_cjenu_inv writes into tinv_mp.
	 w_mpcije  = 0.01;
 	 // This is the tax share of a gross price. With stopa1 = 25, w_pstp = 2500/125 = 20, c_pom =
 	 // 0.01 × 20 / 100 = 0.002, and c_pom1 = 0.01 − 0.002 = 0.008.
 	 w_pstp     = 100.0*tporstop_stopa1/(100.0+tporstop_stopa1);
 	 c_pom   = w_mpcije *   w_pstp/100.0;
 	 c_pom1  = w_mpcije - c_pom;	 

 	 BigDecimal w_x;
 	 BigDecimal w_y;
    
 	w_x = new BigDecimal(0);
 	w_y = new BigDecimal(0);
              
    // Parameters for Mp99p02_Kalk.main. For example, par[9] is Double.toString(0.01) = "0.01",
    // par[12] is the same value formatted as "0.01", and an old price of 12.5 gives par[14] =
    // "12.50".
    String[] par  = {"","","","","","","","","","","","","","","","","","","","","",""};
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = "Mp46p03_1";
    par[7] = Integer.toString(p_sifart);
    par[8] = Integer.toString(p_bropri);
    par[9] = Double.toString(w_mpcije);
	par[10]= Fun.myGetString(rs, "datpri");
	par[11]= p_poduzece;
	DecimalFormat kune = new DecimalFormat("######0.00");
	par[12]= kune.format(w_mpcije);
	par[13]= "0";
	par[14]= kune.format(w_stcije);    

    // The update below binds the s_ fields right after this call, so the call has to finish before
    // the binding starts.
    Mp99p02_Kalk.main(par,f2);  
	        // Quantity is rewritten from the line's own current value; the price columns come from
	        // the s_kalkulacija fields, and the per-unit j columns come from the s_j fields.
	        stmt.setDouble(1,  Fun.myGetDouble(rs, "kolicina"));            
	        stmt.setInt(2, s_formula);	    		
	        stmt.setDouble(3, s_kalkulacija_0);
	        stmt.setDouble(4, s_kalkulacija_1);
	        stmt.setString(5, s_kalkulacija_16);            
	        stmt.setDouble(6, s_kalkulacija_4);
	        stmt.setString(7, s_kalkulacija_17);            
	        stmt.setDouble(8, s_kalkulacija_5);
	        stmt.setString(9, s_kalkulacija_18);                              	
	        stmt.setDouble(10, s_kalkulacija_6);
	        stmt.setString(11, s_kalkulacija_19);                                          	
	        stmt.setDouble(12, s_kalkulacija_7);
	        stmt.setString(13, s_kalkulacija_20);                                          	                                                              
	        stmt.setInt(14, tartikli_sifpor);
	        stmt.setDouble(15, s_kalkulacija_14);
	        stmt.setDouble(16, s_kalkulacija_15);
	        stmt.setDouble(17, s_kalkulacija_8);   
	        stmt.setString(18, p_operater);                              
	        stmt.setDouble(19, s_jfakvrije);
	        stmt.setDouble(20, s_jnabvrije);
	        stmt.setDouble(21, s_jrabat);
	        stmt.setDouble(22, s_jtros1);
	        stmt.setDouble(23, s_jtros2);
	        stmt.setDouble(24, s_jtros3);
	        stmt.setDouble(25, s_jmpmarza);
	        // stopapor gets the first tax rate read from tporstop, not s_stopapor.
	        stmt.setDouble(26, tporstop_stopa1);
	        stmt.setDouble(27, s_jmpvrije);
	        // pet and vpet both receive the article's pet value.
	        stmt.setDouble(28, tartikli_pet);
	        stmt.setDouble(29, tartikli_pet);              
		
     poruka.setForeground(Color.green.darker());
     poruka.setText("Podaci promjienjeni");
     // Exactly one statement is executed per receipt line; any failure is caught below and the
     // method returns false.
     stmt.executeUpdate();
     stmt.close();		
      } catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
      	return false;
      } 

 return true;
}


/**
 * Loads the article's tax code and pet, then the four tax rates and marks for that code. It
 * returns false with a red message when either row is missing.
 */
private boolean read_art_za_insert(String s)
{
   try 
   {      
    // The LEFT JOIN returns one row per matching tcijene price, but only the first row is read;
    // the article row still appears when it has no price.
    String sql = "select t1.sifart ," +
            "    t1.nazart ," + 
            "    t1.sifpor ," +
            "    t1.pet    ," + 
            "    t2.cijena1  " +
            "from tartikli t1      " +
            "left join tcijene t2 on t1.poduzece = t2.poduzece and " +
            "  t1.sifart=t2.sifart  and " +
            "   t2.siftrg    = ?" + 
            "  where " +
          	"         t1.sifart    = ?" +
          	" and     t1.poduzece  = ?";
    PreparedStatement  stmt_read = con.prepareStatement(sql);
    // The store parameter comes first because its placeholder sits in the join condition, before
    // the WHERE clause.
    stmt_read.setString(1, p_trgovina);
    stmt_read.setString(2, s.trim());
    stmt_read.setString(3, p_poduzece);
    ResultSet  rs = stmt_read.executeQuery();

    // When the article does not exist, the message is set here, but update_stavka_primke then sets
    // its own message over it.
    if (!rs.next()) {
    	poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close();
        return false;
   }
   
 
  // sifpor is read as a string and parsed; a null or non-numeric value throws, and the catch
  // returns false.
  tartikli_sifpor      =  Integer.parseInt(rs.getString("sifpor"));
  tartikli_pet      = Fun.myGetDouble(rs, "pet");

  
  stmt_read.close();
} catch (Exception sqle)
   {
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());
       return false;
  } 
  try 
  {
      // Only tax-rate rows with status 0 for this tax code and company are considered, and the
      // first one found is used.
      String sql = "select * from tporstop " +
          "where  sifpor = ?" + 
	         " and " +
	      " status =  0 " +
	      " and  poduzece  = ?";
          PreparedStatement  stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, tartikli_sifpor);
          stmt_read.setString(2, p_poduzece);
          ResultSet  rs = stmt_read.executeQuery();

	  if (!rs.next()) {
	    	poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
	        stmt_read.close();
	        return false;
	  }  
	  // A null rate or mark column throws on trim or parse, and the catch returns false.
	  tporstop_stopa1    = Double.parseDouble(rs.getString("stopa1").trim());
	  tporstop_oznaka1   = rs.getString("oznaka1").trim();
	  tporstop_stopa2    = Double.parseDouble(rs.getString("stopa2").trim());
	  tporstop_oznaka2   = rs.getString("oznaka2").trim();
	  tporstop_stopa3    = Double.parseDouble(rs.getString("stopa3").trim());
	  tporstop_oznaka3   = rs.getString("oznaka3").trim();
	  tporstop_stopa4    = Double.parseDouble(rs.getString("stopa4").trim());
	  tporstop_oznaka4   = rs.getString("oznaka4").trim();
	
	  stmt_read.close();         
} catch (Exception sqle)
     {
	       sqle.printStackTrace();
	       System.out.println (sqle.getMessage());
	       return false;
     } 

return true;
}


/**
 * Sets the inventory price to 0.01 and recomputes the value to two decimals: kolinv 150 gives
 * 1.50, kolinv 3 gives 0.03, and kolinv 0.4 gives 0.004, which rounds to 0.00.
 */
private boolean sredi_cjenu_inv()
{
	   try 
	   {
	        String sql = "update tinv_mp set cijena = 0.01 ,   vriinv = round(kolinv * 0.01, 2)    " + 
	        			 "where poduzece = ?" +
	        			 " and  siftrg   = ?" + 
	        			 " and  godina   = 2019 " +
	        			 " and  datinv   = '2019-08-30'" ;
	        Fun.MyDebug(sql);

	    	PreparedStatement  stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, p_poduzece.trim());
	    	stmt_read.setString(2, p_trgovina.trim());
	    	// The number of updated rows is not checked; zero matching rows still returns true.
	    	stmt_read.executeUpdate() ;    	
        	stmt_read.close();        	

	} catch(Exception sqle) 
	{
	    sqle.printStackTrace();		
	    System.out.println(sqle.getMessage());
	    return false;
	}		
	return true;  
}


/**
 * Fills this object's parameters and connection, then builds and shows a second frame, which
 * repeats the config load and connection in its own constructor.
 */
public void main_1(String[] args)
{
	
    p_poduzece 	= args[0];
    p_nivo   	= args[1];
    p_skladiste	= args[2];
    p_trgovina	= args[3];
    p_godina	= args[4];
    p_status	= args[5];
    p_operater  = args[6];
	try {
		IniXml.IniXml();			
	} catch(Exception ep) {
		ep.printStackTrace();
	}
	helpDirectory   	= IniXml.opcije.get("helpDirectory", "N/A"); 
	databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A"); 
	pdfDirectory   	    = IniXml.opcije.get("pdfDirectory","N/A");	
	acrobatpath    	    = IniXml.opcije.get("acrobatpath","N/A");		
	dbDriver        	= IniXml.opcije.get("dbDriver","N/A");        
	dbUrl				= IniXml.opcije.get("dbUrl","N/A");        					
    dbUser				= IniXml.opcije.get("dbUser","N/A");        										
    dbPassword      	= IniXml.opcije.get("dbPassword","N/A");        									
	dateFormat			= IniXml.opcije.get("dateFormat","dd/MM/yyyy");				
	sNameOfPdf			= pdfDirectory+naziv_cjenika + ".pdf";
	try 
		{          		
		String databaseDriverName = dbDriver;
		Class.forName ( databaseDriverName ).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}    	
		catch ( Exception sqle )
			{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			} 
	    // The new frame keeps its own con; the one opened just above stays on this object.
	    frame = new Mp99p02(args);

	    // con inside this listener refers to the object main_1 was called on, so closing the
	    // window closes that connection, not the new frame's.
	    frame.addWindowListener(new WindowAdapter() 
	    	{
	            public void windowClosing(WindowEvent e)
	            {
	                 try
	                 {
	                    con.close(); 
	                 } catch ( Exception sqle )
	                 {
	                    sqle.printStackTrace();
	                    System.out.println (sqle.getMessage());
	                 } 
	            }
	        });
	    // The frame is sized before Fun.center so that it is placed with its final dimensions.
	    frame.setSize(500, 200);
		Fun.center(frame);
	    frame.setVisible(true);
	    
	}		


/**
 * Launching through this static entry point opens no window; the window setup shown here is in
 * main_1 and the constructor.
 */
public static void main(String[] args)
{}
}
