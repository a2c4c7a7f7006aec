/*
 * Shows one company's fixed-asset inventory entries for a given year in a Swing table, and offers
 * buttons for editing, deleting, printing, searching, refreshing, help, and copying the previous
 * year's 31/12 inventory into the current year. The constructor takes seven positional arguments,
 * loads options through IniXml, opens a single JDBC connection and fills the table through
 * getFileStats. Each action button first passes the context parameters with a program id to
 * Autorizacija, then overwrites slot 6 with the operator before opening the related screen. The
 * copy button wraps prihvat_inventure in a manual transaction and then refreshes the table through
 * pomrefresh. The shared connection is closed when the window closes.
 */
package hr.obradex.os.os05p02;

import hr.obradex.os.os05p03.Os05p03_4;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Every query and action reads the shared connection con and the p_ parameter strings, which the
 * constructor fills from the command-line arguments.
 */
public class Os05p02 extends MyJFrame {
    public String w_prghelp = "Os05p02"; /* ime help datoteke za ovaj program */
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
     * Opened once in the constructor and used by getFileStats, prihvat_inventure and the copy
     * handler; if opening fails it stays null and the later calls throw, which their catch blocks
     * log or show.
     */
    public Connection con;

    int wbrojac = 0;

    JLabel poruka;

    /**
     * Handed to the print report as its eighth parameter; the shown code never assigns it, so it
     * stays an empty string.
     */
    String sql_where = "";

    /**
     * These defaults apply only until the constructor overwrites them from args.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";

    public int w_konto8 = 0;

    /**
     * Holds this frame so the anonymous listeners can pass it to Os05p02_2, Os05p02_3 and the
     * error dialog as their parent.
     */
    Os05p02 f1;
    JTable jt;
    JButton JB_pocetno;
    /**
     * Column headers kept as a field because pomrefresh needs them again when it rebuilds the
     * table model.
     */
    Vector vnames;
    /**
     * Installed by pomrefresh; the first table is built straight from vectors, so the first
     * refresh swaps in this model.
     */
    javax.swing.table.DefaultTableModel _model = new javax.swing.table.DefaultTableModel() ;
    

    /**
     * Needs at least seven arguments; with fewer, reading args throws, and main catches it, so the
     * window never appears.
     */
    public Os05p02 (String[] args) {
	setTitle("Inventura OSA");
	setSize(810, 530);
	Fun.center(this);
	f1 = this;
	
	/** ---------------------------------------------------------------
	 * parametri
	 * --------------------------------------------------------------- */
	p_poduzece = args[0];
	// Argument order: company, level, warehouse, shop, year, status, operator, in slots 0 to 6.
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	
	// A failure to load the options is only printed; the lookups below then fall back to "N/A".
	try { IniXml.IniXml();} catch (Exception ep) {
	    ep.printStackTrace();
	}

	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	
	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");

	/** ---------------------------------------------------------------
	 * Konektiranje na bazu
	 * --------------------------------------------------------------- */
	try {
	    String databaseDriverName = dbDriver;
	    // Loading the driver class registers it with DriverManager before getConnection asks for a
	    // connection.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	} 
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	
	addWindowListener(new WindowAdapter(){
		// Exceptions from close are ignored, including the NullPointerException when no connection
		// was opened.
		public void windowClosing(WindowEvent e){
		    try{con.close();}catch(Exception e1){}
		}
	    });
	
	// The label names the previous year: when p_godina is Y, it reads 31/12/(Y-1). The button has
	// to exist before getFileStats runs, because that method may disable it.
	JB_pocetno = new JButton("Prihvat inventure 31/12/" + (Fun.Str2Int(p_godina)-1));
	Vector stats = getFileStats();
	
	// The header order has to match the order in which getFileStats adds values to each row
	// vector.
	String[] names = {"Datum","\u0160ifra","Naziv osnovnog sredstva","Rj","Naziv rj","Komada"};
	
	vnames = new Vector();
	((java.util.Vector<String>) vnames).add(Fun.Convert(names[0]));
	((java.util.Vector<String>) vnames).add(Fun.Convert(names[1]));
	((java.util.Vector<String>) vnames).add(Fun.Convert(names[2]));
	((java.util.Vector<String>) vnames).add(Fun.Convert(names[3]));
	((java.util.Vector<String>) vnames).add(Fun.Convert(names[4]));
	((java.util.Vector<String>) vnames).add(Fun.Convert(names[5]));
	
	jt = new JTable(stats, vnames);
	// With auto-resize off, the preferred widths below are kept as set, and wider tables scroll
	// sideways.
	jt.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);
	
	JScrollPane jsp = new JScrollPane(jt);
	getContentPane().add(jsp,BorderLayout.CENTER);
	getContentPane().setBounds(75, 90, 800, 800);
	
	Font pomfont = new Font("Dialog",Font.BOLD,15);	
	jt.getTableHeader().setFont(pomfont);
	
	jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	jt.getColumnModel().getColumn(1).setPreferredWidth(100);
	jt.getColumnModel().getColumn(2).setPreferredWidth(215);
	jt.getColumnModel().getColumn(3).setPreferredWidth(50);
	jt.getColumnModel().getColumn(4).setPreferredWidth(215);
	jt.getColumnModel().getColumn(5).setPreferredWidth(100);
	
	// Date and numeric columns (0, 1, 3, 5) are aligned right; the two name columns (2, 4) are
	// aligned left.
	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	
	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_left);
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer(renderer_right);
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(renderer_left);
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_right);



	
	JButton JB_dodavanje = new JButton("Dodavanje");
	JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	
	JButton JB_ispravak = new JButton("Unos/Ispravak");
	JB_ispravak.setMnemonic(KeyEvent.VK_I);
	
	JButton JB_brisi = new JButton("Brisanje");
	JB_brisi.setMnemonic(KeyEvent.VK_B);
	
	JButton JB_stampa = new JButton("\u0160tampa");
	JB_stampa.setMnemonic(KeyEvent.VK_P);
	
	JButton JB_trazi = new JButton("Tra\u017ei");
	JB_trazi.setMnemonic(KeyEvent.VK_T);
	
	JButton JB_refres = new JButton("Osvje\u017ei");
	JB_refres.setMnemonic(KeyEvent.VK_O);
	
	JButton JB_help = new JButton("Pomo\u0107");
	JB_help.setMnemonic(KeyEvent.VK_H);
	

	
	// Checks permission under program id "Os05p02_1". On success it only swaps in the operator and
	// clears the message line.
	JB_dodavanje.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) {
		    String[] par = {"","","","","","","",""};
		    par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
		    par[3] = p_trgovina;
		    par[4] = p_godina;
		    par[5] = p_status;
		    par[6] = "Os05p02_1";
		    if(Autorizacija.Autorizacija(par)){
			try {
			    par[6] = p_operater;
			    poruka.setForeground(java.awt.Color.red);
			    poruka.setText(Fun.Convert(""));
			}
			catch (Exception ep) {
			    ep.printStackTrace();
			}
		    }
		    else Greska();
		}
	    });
	
	// Sends the selected row's displayed date (dd-MM-yyyy as getFileStats formats it) and asset
	// code to Os05p02_2 in slots 7 and 8.
	JB_ispravak.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) {
		    String[] par = {"","","","","","","","","","",""};
		    par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
		    par[3] = p_trgovina;
		    par[4] = p_godina;
		    par[5] = p_status;
		    par[6] = "Os05p02_2";
		    // The selection is read before the permission check; a value of -1 means no row is
		    // selected.
		    int yk = jt.getSelectedRow();
		    if(Autorizacija.Autorizacija(par)){
			try {
			    par[6] = p_operater;
			    if (yk > -1) {
				par[7] = jt.getValueAt(yk,0).toString().trim();/** DATUM*/
				par[8] = jt.getValueAt(yk,1).toString().trim();/** SIFRA OSA*/
				jt.clearSelection();
				Os05p02_2.main(par,f1);
				poruka.setForeground(java.awt.Color.red);
				poruka.setText(Fun.Convert(""));
			    }
			    else {
				// With no selection, the editor gets the first row's date when the table has any
				// rows, and an empty asset code.
				par[7] = "";
				if(jt.getModel().getRowCount() > 0) par[7] = jt.getValueAt(0,0).toString().trim();/** datum*/
				par[8] = "";/** sifra osa*/
				Os05p02_2.main(par,f1);
			    }
			}
			catch (Exception ep) {
			    ep.printStackTrace();
			}
		    }
		    else Greska();
		}
	    });
	
	// Deleting needs a selected row; without one, the code shows a prompt instead of calling
	// Os05p02_3.
	JB_brisi.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) {
		    int yk = jt.getSelectedRow();
		    String[] par = {"","","","","","","","","",""};
		    par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
		    par[3] = p_trgovina;
		    par[4] = p_godina;
		    par[5] = p_status;
		    par[6] = "Os05p02_3";
		    if(Autorizacija.Autorizacija(par)){
			try {
			    if (yk > -1)  {
				par[6] = p_operater;
				par[7] = jt.getValueAt(yk,0).toString().trim();/** DATUM*/
				par[8] = jt.getValueAt(yk,1).toString().trim();/** SIFRA OSA*/
				Os05p02_3.main(par,f1);
				poruka.setForeground(java.awt.Color.red);
				poruka.setText(Fun.Convert(""));
			    }
			    else {
				poruka.setForeground(java.awt.Color.red);
				poruka.setText(Fun.Convert("Selektiraj \u0161ifru za brisanje"));
			    }
			}
			catch (Exception ep) {
			    ep.printStackTrace();
			}
		    }
		    else Greska();
		}
	    });

    	JB_stampa.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent event) {
		// The report receives ten slots, but only slots 0 to 7 are filled.
		String[] par = {"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
		    		""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		// Printing is authorized under the id of the report it runs, "Os05p03_4".
		par[6] = "Os05p03_4";
		if(Autorizacija.Autorizacija(par)){
		    try {
			par[6] = p_operater;
			par[7] = sql_where;
			Os05p03_4.main(par);
			poruka.setForeground(java.awt.Color.red);
			poruka.setText(Fun.Convert(""));
		    }
		    catch (Exception ep) {
			ep.printStackTrace();
		    }
		}
		else Greska();
	    }
	});
	
	// Checks permission under program id "Os05p02_4"; on success it only clears the message line.
	JB_trazi.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) {
		    String[] par = {"",
				    "",
				    "",
				    "",
				    "",
				    "",
				    ""};
		    par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
		    par[3] = p_trgovina;
		    par[4] = p_godina;
		    par[5] = p_status;
		    par[6] = "Os05p02_4";
		    if(Autorizacija.Autorizacija(par)){
			try {
			    poruka.setForeground(java.awt.Color.red);
			    poruka.setText(Fun.Convert(""));
			}
			catch (Exception ep) {
			    ep.printStackTrace();
			}
		    }
		    else Greska();
		}
	    });
 
	/** ---------------------------------------------------------------
	 * osvežavanje
	 * --------------------------------------------------------------- */
	JB_refres.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) {
		    pomrefresh();
		}
	    });
	
	/** ---------------------------------------------------------------
	 * Pomoć
	 * --------------------------------------------------------------- */
	JB_help.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event) {
		    // Opens the help PDF named after w_prghelp in helpDirectory, such as
		    // helpDirectory/Os05p02.pdf, through Fun.run.
		    String[] ppp = new String[1];
		    ppp[0] = new String(helpDirectory+"/"+w_prghelp+".pdf");
		    try {
			Fun.run(ppp);
		    }
		    catch (Exception e){
			e.printStackTrace();
		    }
		}
	    });
	
	/** ---------------------------------------------------------------
	 * Prihvat inventure 31/12 prethodne godine
	 * --------------------------------------------------------------- */
	JB_pocetno.addActionListener(new ActionListener(){
		// Auto-commit is turned off before the confirmation dialog, so every insert from
		// prihvat_inventure belongs to one transaction.
		public void actionPerformed(ActionEvent e){
		    poruka.setText(" ");
		    
		    try {
			con.setAutoCommit(false);
			
			if(!Fun.DaNeDialog(null,"\u017delite li stvarno prihvatiti inventuru od 31/12/" +
					   (Fun.Str2Int(p_godina)-1) + "?")){
			    try {
						con.setAutoCommit(true);
			    } catch (Exception e1) {}
			    
			    return;
			}
			
			// The copy commits only if every row was inserted; any exception goes to the rollback
			// below, so no partial copy stays.
			prihvat_inventure();
			con.commit();	
			// The refresh is queued to run after this handler returns; once it runs, rows exist
			// for the year, so getFileStats disables this button.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				    pomrefresh();
				}
			    });
			
		    } catch (Exception sqle) {
			// Rolls back, logs the error and shows its message in a dialog; failures during this
			// cleanup are ignored.
			try {
			    con.rollback();
			    con.setAutoCommit(true);
			    System.out.println("rollback");
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    Fun.ErrDialog(null,sqle.getLocalizedMessage());
			}
			catch (Exception e1) {
			}
		    }
					// Runs after both a commit and a rollback, so the shared connection is left in
					// auto-commit mode for the other queries.
					try { con.setAutoCommit(true); } catch (Exception e2) {}
		}
	    });
	
	/** ---------------------------------------------------------------
	 * Donja tekstualna poruka programa
	 * --------------------------------------------------------------- */
	poruka  = new JLabel(" ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(java.awt.Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	
	/** ---------------------------------------------------------------
	 * Definiranje dijela ekrana "p1" na kojem se pojavljuje poruka donjeg dijela ekrana
	 * --------------------------------------------------------------- */
	JPanel p1 = new JPanel();
	p1.add(poruka, BorderLayout.CENTER);
    	
	/** ---------------------------------------------------------------
	 * Definiranje dijela donjeg dijela ekrana "p" ( na kojem su botuni )
	 * --------------------------------------------------------------- */
	JPanel p = new JPanel();
	p.add(JB_ispravak, BorderLayout.CENTER); 
	p.add(JB_brisi, BorderLayout.CENTER);
	p.add(JB_stampa, BorderLayout.CENTER);	
	p.add(JB_trazi, BorderLayout.CENTER);
	p.add(JB_refres, BorderLayout.CENTER);
	p.add(JB_help, BorderLayout.CENTER);	
	p.add(JB_pocetno, BorderLayout.CENTER);	
	
	/** ---------------------------------------------------------------
	 * Postavljanje i punjenje ekrana
	 * --------------------------------------------------------------- */
	Container contentPane = getContentPane();
	contentPane.add(jsp, BorderLayout.NORTH);
	contentPane.add(p1, BorderLayout.CENTER);
	contentPane.add(p, BorderLayout.SOUTH);
    }

    /** ====================================================
     * Prihvat inventure
     * stavke inventure od 31/12 prethodne godine upisuju se
     * kao stavke inventure od 31/12 zadane godine
     * ==================================================== */
    private void prihvat_inventure() throws  BMException {
	PreparedStatement stmt = null;
	PreparedStatement stmtr = null;
	PreparedStatement stmtg = null;
	
	int w_oj = 0;
	int w_sifosa  = 0;
	int w_brkom = 0;
	int w_rj = 0;
	double w_iznosna = 0;
	double w_iznosis  = 0;
	
	int i_poduzece = 0;
	int i_godina = 0;
	int n_godina = 0;
	try {
	    i_poduzece = Fun.Str2Int(p_poduzece);
	    n_godina      = Fun.Str2Int(p_godina);
	    // N comes from p_godina; the rows are copied from year N-1 into year N.
	    i_godina = n_godina - 1;
	    
	    Date datinv = Fun.Str2Date("31/12/" + i_godina,"dd/MM/yyyy");
	    Date n_datinv = Fun.Str2Date("31/12/" + n_godina,"dd/MM/yyyy");
	    String sql =
		"select " +
		"   poduzece " +
		" ,   godina " +
		" ,   oj     " +
		" ,   datinv " +
		" ,   sifosa " +
		" ,   brkom  " +
		" ,   rj     " +
		" ,   iznosna" +
		" ,   iznosis  " +
		"   from tinosa " +
		" where             " +
		"      poduzece = ? " +
		"  and godina   = " + i_godina   +
		"  and datinv   = ? " ;
	    
	    // A scroll-insensitive result set allows beforeFirst after the emptiness check; a
	    // forward-only set could not be rewound.
	    stmtr = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	    stmtr.setInt(1,i_poduzece);
	    stmtr.setDate(2,new java.sql.Date(datinv.getTime()));
	    
	    ResultSet rs = stmtr.executeQuery();
	    
	    // With no source rows, nothing is inserted and an exception is raised, so the caller rolls
	    // back and shows a message.
	    if (!rs.next()) {
		throw new BMException("Nema stavaka inventure na dan 31/12/" + i_godina);
	    }
	    
	    rs.beforeFirst();

	    
	    stmt = con.prepareStatement("insert into tinosa (" +
					"  poduzece " +
					", godina   " +
					", oj       " +
					", datinv   " +
					", sifosa   " +
					", brkom    " +
					", rj       " +
					", iznosna  " +
					", iznosis    " +
					")  values (" +
					"?,?,?,?,?,?,?,?,?)"
			);
	    

	    // Runs one insert per source row; the first failure, such as a duplicate key, ends the
	    // loop and goes to the catch.
	    while (rs.next()) {
		w_oj       = Fun.myGetInt(rs,"oj");
		w_sifosa   = Fun.myGetInt(rs,"sifosa");
		w_brkom    = Fun.myGetInt(rs,"brkom");
		w_rj       = Fun.myGetInt(rs,"rj");
		w_iznosna  = Fun.myGetDouble(rs,"iznosna");
		w_iznosis  = Fun.myGetDouble(rs,"iznosis");
		
		stmt.setInt(1,i_poduzece); /*poduzece*/
		stmt.setInt(2,n_godina); /* godina */
		stmt.setInt(3,w_oj); /*oj*/
		stmt.setDate(4,new java.sql.Date(n_datinv.getTime()));/* datinv */
		stmt.setInt(5,w_sifosa); /*sifosa*/
		stmt.setInt(6,w_brkom);  /*brkom*/
		stmt.setInt(7,w_rj);  /*rj*/
		stmt.setDouble(8,w_iznosna); /* iznosna */
		stmt.setDouble(9,w_iznosis);   /* iznosis */
		stmt.executeUpdate();
	    }
	    rs.close();
	    stmt.close();
    
	} catch  (Exception sqle) {
	    String excs = sqle.getMessage();
	    throw new BMException("Gre\u0161ka kod a\u017euriranja stavke\n" + excs);
	}
    }

    
    
    /** ====================================================
     * Ova funkcija prikazuje stats iz baze ...cita bazu i
     * sortira po datumu
     * ==================================================== */
    public Vector getFileStats() {
	try {
	    /** ------------------------------------------------------------------------------------
	     * dohvati stavke inventure osnovnih sredstava za zadanu godinu
	     * ------------------------------------------------------------------------------------ */
	    String sql = "select t1.datinv , "  +
		"       t1.sifosa , "  +
		"       t2.nazosa , "  +
		"       t1.rj     , "  +
		"       t3.nazorgj, "  +
		"       t1.brkom      " +
		" from tinosa t1, tosa t2 , torgjed t3    " +
		" where t1.poduzece = ? " + 
		"    and t1.godina   = ? " + 
		"    and t2.poduzece = ? " + 
		"    and t2.sifosa   =  t1.sifosa" + 
		"    and t3.poduzece = ? " + 
		"    and t3.nivoorg  =  50 " + 
		"    and t3.siforgj  =  t1.rj " +
		"  order by t1.datinv,t1.sifosa,t1.rj";
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
	    stmt_read.setInt(2,Fun.Str2Int(p_godina));
	    stmt_read.setInt(3,Fun.Str2Int(p_poduzece));
	    stmt_read.setInt(4,Fun.Str2Int(p_poduzece));
	    ResultSet rs = stmt_read.executeQuery();
	    Vector results = new Vector();
	    Vector red = null;
	    while (rs.next()) {
		red = new Vector();
		try {
		    // Rebuilds a yyyy-MM-dd string as dd-MM-yyyy: substring(8) is the day, 5 to 7 the
		    // month, 0 to 4 the year. Anything after the day, such as a time, would stay attached
		    // to the day.
		    String ddd = rs.getString("datinv");

		    String dday = ddd.substring(8);
		    String dmonth = ddd.substring(5,7);
		    String dyear = ddd.substring(0,4);

		    String novi_datum = dday + "-" + dmonth + "-" + dyear;

		    red.add(novi_datum);

		} catch (Exception sqlf) {
		    // A null or too-short date throws, and the cell shows ten spaces instead.
		    red.add("          ");
		}
		red.add(new Integer(rs.getInt("sifosa")));
		red.add(Fun.myGetString(rs,"nazosa").trim());
		red.add(new Integer(rs.getInt("rj")));
		red.add(rs.getString("nazorgj"));
		red.add(new Integer(rs.getInt("brkom")));
		results.add(red);
	    }
	    // prihvat inventure se onemogucuje ako vec postoje stavke za zadanu godinu
	    if (results.size() > 0) JB_pocetno.setEnabled(false);

	    rs.close();
	    stmt_read.close();
	    return results;
	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    // The null is handed on to the JTable constructor or to setDataVector.
	    return null;

	}
    }


    
    /** ---------------------------------------------------------------
     * Osvježavanje ekrana
     * --------------------------------------------------------------- */
    public void pomrefresh() {
	String[] par = {"","","","","","",""};
	par[0] = p_poduzece;
	par[1] = p_nivo;
	par[2] = p_skladiste;
	par[3] = p_trgovina;
	par[4] = p_godina;
	par[5] = p_status;
	par[6] = p_operater;
	/** ---------------------------------------------------------------
	 * Punjenje table sa starim podacima
	 * --------------------------------------------------------------- */
	Vector pom = getFileStats();
	// Setting a model makes JTable rebuild its columns, which drops the widths and renderers; they
	// are applied again below.
	_model.setDataVector(pom,vnames);
	jt.setModel(_model);

	jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	jt.getColumnModel().getColumn(1).setPreferredWidth(100);
	jt.getColumnModel().getColumn(2).setPreferredWidth(215);
	jt.getColumnModel().getColumn(3).setPreferredWidth(50);
	jt.getColumnModel().getColumn(4).setPreferredWidth(215);
	jt.getColumnModel().getColumn(5).setPreferredWidth(100);	

	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();	
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	
	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();	
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);     	
	namecol0.setCellRenderer(renderer_right); 
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);     	
	namecol1.setCellRenderer(renderer_right); 
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);     	
	namecol2.setCellRenderer(renderer_left); 
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);     	
	namecol3.setCellRenderer(renderer_right); 
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);     	
	namecol4.setCellRenderer(renderer_left); 
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);     	
	namecol5.setCellRenderer(renderer_right); 
    }

    /** ---------------------------------------------------------------
     * autorizacija
     * --------------------------------------------------------------- */
    private void Greska(){
	// Called by every action button when Autorizacija refuses the operation.
	Fun.ErrDialog(f1,Fun.Convert("Niste autorizirani da\npristupite programu."));
    }

    /** ---------------------------------------------------------------
     * Uzimanje argumenta sa komandne linije
     * --------------------------------------------------------------- */
    public static void main(String[] args) {
	try {
	    // Exceptions from the constructor, such as missing arguments, are logged, and the window
	    // is not shown.
	    Os05p02 tf = new Os05p02(args);
	    tf.setVisible(true);
	}
	catch (Exception e) {
	    e.printStackTrace();
	    System.out.println("Error in main");
	}
    }
}
