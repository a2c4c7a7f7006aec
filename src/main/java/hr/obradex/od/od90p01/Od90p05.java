/*
 * Closes an open payroll run for one company from a small Swing window. The window shows an
 * unclosed run number and its month from tparmobr. On confirmation, each worker's totals are
 * copied into tide and trapl, the run is marked closed and the hour balances in tpresat are
 * rebuilt. The constructor reads settings through IniXml, opens the single JDBC connection kept in
 * con, and calls GetObrada to set w_brobrad, which every later query filters on together with
 * p_poduzece. ZakljuciObradu switches off auto-commit, does all writes, then calls
 * puni_sate_za_prerespodjelu, which uses citaj_donos and insert_tpresat; it commits only when all
 * of them succeed and otherwise rolls back.
 */
package hr.obradex.od.od90p01;

import hr.obradex.test.GlavniMenu;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od90p05 extends MyJFrame  implements ActionListener {
	public String w_prghelp = "Od90p05";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl  = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_liste = "";
	/**
	 * Points back to this frame so the anonymous listeners can use it as the owner of dialogs and
	 * dispose it.
	 */
	public JFrame Od90p05_2;
	/**
	 * Start parameters taken from args[0] to args[6] as strings; p_poduzece is parsed to int in
	 * every query, so a non-numeric value makes each query fail with NumberFormatException, which
	 * is then reported as a BMException.
	 */
	public String p_poduzece = "0"; 
	public String p_nivo     = "0"; 
	public String p_skladiste= "0"; 
	public String p_trgovina = "0"; 
	public String p_godina   = "0"; 
	public String p_status   = "0"; 
	public String p_operater = ""; 
	public String w_filter   = "";
	public String  werrmsg = "";
	protected JLabel poruka = new JLabel(" ");
	/**
	 * Number of the run being closed. GetObrada sets it and every query and insert after that uses
	 * it as a filter, so GetObrada must run before ZakljuciObradu.
	 */
	private int w_brobrad ;
	private int w_mjeobrad ;
	private int w_idoid = 0;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	/**
	 * datumobr, w_mjeobr, w_godobr, w_minpla and w_idoid are reloaded from the run's tparmobr row
	 * in ZakljuciObradu and copied into every worker's inserts.
	 */
	Date datumobr = null;
	private int w_mjeobr = 0;
	private int w_godobr = 0;
	private double w_minpla = 0 ;
	// sume za presraspodjelu
	double w_szpr_10 = 0;
	double w_szpr_20 = 0;
	double w_szpr_30 = 0;
	double w_szpr_40 = 0;
	// donosi za presraspodjelu
	double d_szpr_10 = 0;
	double d_szpr_20 = 0;
	double d_szpr_30 = 0;
	double d_szpr_40 = 0;
	
	/**
	 * Expects at least seven arguments; with fewer, an ArrayIndexOutOfBoundsException is thrown
	 * before the window is built.
	 */
	public Od90p05(String[] args) {
	// set-ovanje globalnih parametara
		super.setTitle("Zaključak obrade");
		Od90p05_2 = this;
		p_poduzece=args[0]; 
		p_nivo=args[1]; 
		p_skladiste=args[2]; 
		p_trgovina=args[3]; 
		p_godina=args[4]; 
		p_status=args[5]; 
		p_operater=args[6]; 
		try	{
			// Loads the configuration read below from IniXml.opcije; a failure only prints the
			// trace, and each lookup falls back to N/A when its key is absent.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace(); 
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
 		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		
		/*-- Open connection to database --*/
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the configuration; if this or the connection
			// fails, the error is only printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		} catch (Exception sqle){
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}
		// Closing the window releases the connection before disposing; any exception from close is
		// printed and ignored so the frame is still disposed.
		addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
		    		try{con.close();}catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
					Od90p05_2.dispose();
		        }
		    }
		);
		poruka = new JLabel("");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		JPanel textControlsPane = new JPanel();
		
		try {			
			// Fills w_brobrad and w_mjeobr for the label below; when no open run is found the
			// error is only printed and the label shows 0 for both.
			GetObrada();
		} catch (BMException e1) {
			e1.printStackTrace();
		}
		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomoć"));
		final JButton wobrada = new JButton(Fun.Convert("Zaključi"));
		// For run 12 in month 3 the text reads "Zaključak obrade 12 za 3 mjesec.".
		final JLabel l_opis = new JLabel(new StringBuilder("Zaključak obrade ").append(w_brobrad).append(" za ").append(w_mjeobr).append(" mjesec.").toString());
		
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		wobrada.addActionListener(
				new ActionListener() {
			        public void actionPerformed(ActionEvent e) {
			        	String[] par = {"","","","","","","","","","","","","","","","","",""};
						par[0] = p_poduzece; 
						par[1] = p_nivo;     
						par[2] = p_skladiste;
						par[3] = p_trgovina; 
						par[4] = p_godina;   
						par[5] = p_status;   
						par[6] = "Od90p05";
			        	try {
				        	par[6] = p_operater; 
			        		// GetObrada runs again so w_brobrad reflects the database at click
			        		// time; its result is the question shown, and answering no returns
			        		// before any write.
			        		String upit = GetObrada();
							if (!Fun.DaNeDialog(Od90p05_2,upit))return;
			        		// Any exception from the status bar is swallowed so it cannot stop the
			        		// close.
			        		try { GlavniMenu.statusBar.progOn(); } catch (Exception ee) {}
				        	// All writes happen here as one transaction; on failure it has already
				        	// rolled back and throws BMException, handled by the first catch.
				        	ZakljuciObradu();

				        	try { GlavniMenu.statusBar.progOff(); } catch (Exception ee) {}
				        	Fun.MsgDialog(Od90p05_2,Fun.Convert("Obrada uspje{no zaključena."));
			        	} catch (BMException ep) {
							// The message is the text prepared by GetObrada or ZakljuciObradu, for
							// example that no unclosed run exists.
							Fun.ErrDialog(Od90p05_2,ep.getMessage());
				    	} catch (Exception ex) {
				    		ex.printStackTrace(); 
				    		Fun.ErrDialog(Od90p05_2,ex.getMessage());
			        	}
			        }
				}
		);

		wcancel.addActionListener(
				new ActionListener() {
			        public void actionPerformed(ActionEvent e) {
			            // Same release as on window closing: the connection is closed first, then
			            // the frame is disposed.
			            try{con.close();}catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
						Od90p05_2.dispose();
			        }
				}
		);


		
		whelp.addActionListener(
				new ActionListener() {
			        public void actionPerformed(ActionEvent A) {
						// Help is the PDF named after w_prghelp inside helpDirectory, for example
						// helpDirectory/Od90p05.pdf, handed to Fun.run; errors are only printed.
						String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			 			try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace(); } 
					}
				}
		);
		
        /*---- W koordinate --------------------------------*/
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// Each constraint ties an edge or centre of a named component to the form or to another
		// component, and the names must match those given to textControlsPane.add. The three
		// buttons share top and bottom, with Zaključi 8 pixels left of Izlaz and Pomoć 8 pixels
		// right of it, and the message row 4 pixels above Izlaz.
		String [] constraints = {
			   "l_opis.top=form.top+20",
			   "l_opis.hcenter=form.hcenter",
			   "por.bottom=wcancel.top-4",
			   "por.hcenter=form.hcenter",
			   "wcancel.bottom=form.bottom-8",
			   "wcancel.hcenter=form.hcenter",
			   "wobrada.bottom=wcancel.bottom",
			   "wobrada.top=wcancel.top",
			   "wobrada.right=wcancel.left-8",
			   "whelp.bottom=wcancel.bottom",
			   "whelp.top=wcancel.top",
			   "whelp.left=wcancel.right+8"
			   };
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(400,80));
		textControlsPane.add("l_opis",l_opis);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wobrada",wobrada);
    	textControlsPane.add("whelp",whelp);
		setContentPane(textControlsPane);
		setSize(550,150);
		Fun.center(this);
	}
	/*******  odte pocinju metode ************/
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Finds an unclosed run (statobr 0) of the company and returns the confirmation question for
	 * it. Rows are grouped by month and only the first row returned is read, so with open runs in
	 * several months the one chosen follows the order the database returns. No row at all throws
	 * the table error, and a brobrad of 0 throws the no-open-run error. SQL errors are printed and
	 * rethrown as BMException carrying the same message.
	 */
	private String GetObrada() throws BMException {
		String sta="";
		try	{
        	String sql = new StringBuilder().append(" select max(brobrad) as brobrad, mjeobr ")
		                    			.append("   from  tparmobr   ")
		                    			.append("   where poduzece = ? ")
		                    			.append("   and statobr=0 ")
		                    			.append("   group by mjeobr")
                					    .toString();      
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_brobrad = Fun.myGetInt(rs,"brobrad");
				w_mjeobr = Fun.myGetInt(rs,"mjeobr");
			} else throw new BMException(Fun.Convert("Greška u radu - ne postoji tabela"));
			if (w_brobrad==0) throw new BMException(Fun.Convert("Ne postoji niti jedna nezaključena obrada"));
			sta=Fun.Convert(new StringBuilder().append("Želite li stvarno propustiti  Zaključak obrade ").append(w_brobrad).toString());
			
            rs.close();stmt_read.close();
            return sta;
		} catch (BMException e) {
    		// Rethrown as a new BMException so the caller receives only the message text.
    		throw new BMException(e.getMessage()); 
		} catch (Exception sqle){
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
    		throw new BMException(sqle.getMessage()); 
		}
	}

	/**
	 * Closes run w_brobrad in one transaction. It reads the run header, then for each worker
	 * gathers pay, contributions, municipality data and tax figures and writes one tide row and
	 * one trapl row. After that it marks the run closed, rebuilds tpresat and commits. Any
	 * exception, including a false result from puni_sate_za_prerespodjelu, rolls back and is
	 * rethrown as BMException; auto-commit is set back on only on success.
	 */
	private void ZakljuciObradu() throws BMException {
		try {
			PreparedStatement stmt = null;
			PreparedStatement stmtr = null;
			double w_bruto=0;
			double w_neto=0;
			int w_sifrad=0;
			double w_miroiz=0;
			double w_miroizb=0;
			double w_mirona=0;
			double w_zdraviz=0;
			double w_zdravna=0;
			double w_zapoiz=0;
			double w_zapona=0;
			double w_miro2=0;
			double w_miro2b=0;
			double w_zdprof=0;
			double w_zdino=0;
			double w_invalidi=0;
			double w_iznosol=0;
			double w_osnovp=0;
			double w_porez=0;
			double w_osnovs=0;
			double w_porezs=0;
			double w_prirez=0;
			double w_sumdop=0;
			double w_iznosna=0;
			double w_iznosnap=0;
			int w_opcinas=0;
			double w_kodbi=0;
			int w_vobu=0;
		    // With auto-commit off every insert and update below stays pending until the commit or
		    // the rollback.
		    con.setAutoCommit(false);
			String sql = new StringBuilder().append(" select idoid, ")
			                    			.append("        datobr, ")
			                    			.append("        mjeobr, ")
			                    			.append("        godobr, ")
			                    			.append("        minpla ")
			                    			.append("   from  tparmobr   ")
			                    			.append("   where poduzece = ? ")
			                    			.append("   and brobrad = ? ")
				                    			.toString();
			stmtr = con.prepareStatement(sql);
			stmtr.setInt(1, Integer.parseInt(p_poduzece));
			stmtr.setInt(2, w_brobrad);
			ResultSet rs = stmtr.executeQuery();
			// Only the first matching header row is used; if there is none, the method throws and
			// the catch turns that into a rollback.
			if (rs.next()){ 
				w_idoid  = Fun.myGetInt(rs,"idoid");;
				datumobr = Fun.myGetDate(rs,"datobr");
				w_mjeobr = Fun.myGetInt(rs,"mjeobr");
				w_godobr = Fun.myGetInt(rs,"godobr");
				w_minpla = Fun.myGetInt(rs,"minpla");
				/*----- obrada tabele tradsat --------------------*/
				sql = new StringBuilder().append(" select  t1.sifrad , ")
							 .append("        sum(t1.brutizn) as bruto , ")
							 .append("        sum (t1.netizn) as neto , ")
						     .append("        sum(case when t2.satnica = 1 then t1.brsat else 0.00 end) as brsat ")
		              		 .append("   from tradsat t1 left join tvrsat  t2 on ")
		              		 .append("              t1.poduzece  = t2.poduzece and ")
		              		 .append("              t1.sifvrsat  = t2.sifvrsat ")
			                 .append("  where t1.poduzece = ? ")
			                 .append(" and t1.brobrad = ? ")
			                 .append(" and t2.iznetpl = 1 ")
			                 .append(" group by t1.sifrad ")
	                		 .toString();
				// The header statement is closed before reuse because its row is already copied
				// into fields. The next query keeps only tradsat rows whose time type has iznetpl
				// = 1 and groups them by worker; brsat counts only hours of types with satnica =
				// 1, so 8 hours of such a type plus 4 of another give brsat 8 while bruto covers
				// both.
				stmtr.close();
				stmtr = con.prepareStatement(sql);
				stmtr.setInt(1, Integer.parseInt(p_poduzece));
				stmtr.setInt(2, w_brobrad);
				rs = stmtr.executeQuery();
				ResultSet rs1 = null;
				// Each pass handles one worker; rs stays on that worker's row, which is why brsat
				// is read from it later for fondsat.
				while (rs.next()){
				    w_sifrad  = Fun.myGetInt(rs,"sifrad");;
				    w_bruto   = Fun.myGetDouble(rs,"bruto");;
				    w_neto    = Fun.myGetDouble(rs,"neto");;
				    // Without GROUP BY this aggregate query returns a single row even when the
				    // worker has no tobrplac rows, so the loop below runs once; each ide code from
				    // 1 to 12 is summed into its own column.
				    sql = new StringBuilder().append("select ")
				       .append("       sum(case when ide = 1 then iznosdop else 0.00 end) as miroiz , ") 
				       .append("       sum(case when ide = 2 then iznosdop else 0.00 end) as mirona , ") 
				       .append("        sum(case when ide = 3 then iznosdop else 0.00 end) as zdraviz , ") 
				       .append("        sum(case when ide = 4 then iznosdop else 0.00 end) as zdravna , ") 
				       .append("        sum(case when ide = 5 then iznosdop else 0.00 end) as zapoiz , ") 
				       .append("        sum(case when ide = 6 then iznosdop else 0.00 end) as zapona , ") 
				       .append("        sum(case when ide = 7 then iznosdop else 0.00 end) as miro2 , ") 
				       .append("        sum(case when ide = 8 then iznosdop else 0.00 end) as zdprof , ") 
				       .append("        sum(case when ide = 9 then iznosdop else 0.00 end) as zdino  ,") 
				       .append("       sum(case when ide = 10 then iznosdop else 0.00 end) as invalidi , ") 
				       .append("         sum(case when ide = 11 then iznosdop else 0.00 end) as miroizb , ") 
				       .append("       sum(case when ide = 12 then iznosdop else 0.00 end) as miro2b ") 
				       .append("   from tobrplac ")
				       .append(" where poduzece = ? ") 
				       .append(" and brobrad = ? ")
				       .append(" and sifrad = ? ")
    				   .toString();
				    // stmt is null only for the first worker; later it holds the last statement of
				    // the previous worker.
				    if (stmt != null) stmt.close();
				    stmt = con.prepareStatement(sql);
				    stmt.setInt(1, Integer.parseInt(p_poduzece));
				    stmt.setInt(2, w_brobrad);
				    stmt.setInt(3, w_sifrad);
				    rs1 = stmt.executeQuery();
					while (rs1.next()){
						w_miroiz   = Fun.myGetDouble(rs1,"miroiz");;
						w_mirona   = Fun.myGetDouble(rs1,"mirona");;
						w_zdraviz  = Fun.myGetDouble(rs1,"zdraviz");
						w_zdravna  = Fun.myGetDouble(rs1,"zdravna");
						w_zapoiz   = Fun.myGetDouble(rs1,"zapoiz");
						w_zapona   = Fun.myGetDouble(rs1,"zapona");
						w_miro2    = Fun.myGetDouble(rs1,"miro2");
						w_zdprof   = Fun.myGetDouble(rs1,"zdprof");
						w_zdino    = Fun.myGetDouble(rs1,"zdino");
						w_invalidi = Fun.myGetDouble(rs1,"invalidi");
						w_miroizb  = Fun.myGetDouble(rs1,"miroizb");
						w_miro2b   = Fun.myGetDouble(rs1,"miro2b");
					}
					// iznosdop in trapl is the sum of four amounts, for example miroiz 200 + miro2
					// 50 + zdraviz 165 + zapoiz 17 = 432.
					w_sumdop = w_miroiz + w_miro2 + w_zdraviz + w_zapoiz;
					/*----- citanje tab tradniko  tpoduzec_od--------------------*/
				    sql = new StringBuilder().append("select  t1.opcinas , ")
                 						.append(" t1.kodbi , ")
                 						.append(" t2.vobu ")
								        .append(" from tradniko  t1 left join tpoduzec_od  t2 on ")
								        .append("              t1.poduzece  = t2.poduzece ")
						                .append(" where t1.poduzece = ? ") 
						                .append(" and t1.sifrad = ? ")
					   					.toString();
				    stmt.close();
				    stmt = con.prepareStatement(sql);
				    stmt.setInt(1, Integer.parseInt(p_poduzece));
				    stmt.setInt(2, w_sifrad);
				    rs1 = stmt.executeQuery();
					// Only the first row is read; the join to tpoduzec_od matches on poduzece
					// alone, so vobu comes from the company's record.
					rs1.next();
					w_opcinas   = Fun.myGetInt(rs1,"opcinas");;
					w_kodbi     = Fun.myGetDouble(rs1,"kodbi");;
					w_vobu      = Fun.myGetInt(rs1,"vobu");;
					/*----- citanje tneto--------------------*/
				    sql = new StringBuilder().append("select ")
                    							.append(" iznosol , ")
                     							.append(" poreosno , ")
                     							.append(" poreizno , ")
                     							.append(" pririzno , ")
     							      		    .append(" naknada ,") 
     							      		    .append(" naknadap," )
     							      		    .append(" sporeosno, ")
     							      		    .append(" sporeizno " )
				           .append(" from tneto ")
				           .append(" where poduzece = ? ")
				           .append(" and brobrad = ? ")
				           .append(" and sifrad = ? ")
    				       .toString();
				    stmt.close();
				    stmt = con.prepareStatement(sql);
				    stmt.setInt(1, Integer.parseInt(p_poduzece));
				    stmt.setInt(2, w_brobrad);
				    stmt.setInt(3, w_sifrad);
				    rs1 = stmt.executeQuery();
					// If tneto has no row for the worker, these values stay 0.
					w_iznosol = 0; w_osnovp = 0; w_porez = 0; w_prirez = 0; w_iznosna = 0; w_iznosnap = 0; w_osnovs = 0; w_porezs = 0;
					while (rs1.next()){
						w_iznosol = Fun.myGetDouble(rs1,"iznosol");
						w_osnovp   = Fun.myGetDouble(rs1,"poreosno");
						w_porez    = Fun.myGetDouble(rs1,"poreizno");
						w_prirez   = Fun.myGetDouble(rs1,"pririzno");
						w_iznosna  = Fun.myGetDouble(rs1,"naknada");
						w_iznosnap = Fun.myGetDouble(rs1,"naknadap");
						w_osnovs  = Fun.myGetDouble(rs1,"sporeosno");
						w_porezs   = Fun.myGetDouble(rs1,"sporeizno");
					}
				    // The values list has 27 placeholders plus the literals 0, 0, 0 and '' for
				    // olak1, olak2, olak3 and opis, so the parameter numbers below skip those four
				    // columns and 24 binds sosnov.
				    PreparedStatement stmtins = con.prepareStatement (
				    	"insert into tide ( " +
				    	" poduzece, " +
						" brobrad ," +
						" sifrad  ," +
						" bruto   ," +
						" miroiz  ," +
						" mirona  ," +
						" miro2   ," +
						" zdraviz ," +
						" zdravna ," +
						" zapoiz  ," +
						" zapona  ," +
						" zdprof  ," +
						" zdino   ," +
						" invalidi," +
						" neto1   ," +
						" odbici  ," +
						" porez   ," +
						" prirez  ," +
						" osnov   ," +
						" opcina  ," +
						" kodbi   ," +
						" vobu    ," +
						" idoid   ," +
						" olak1   ," +
						" olak2   ," +
						" olak3   ," +
						" opis    ," +
						" sosnov  ," +
						" sporez  ," +
						" miroizb ," +
						" miro2b    " +
						" )" +
						" values ( " +
						" ?,?,?,?,?,?,?,?,?,?," +
						" ?,?,?,?,?,?,?,?,?,?," +
						" ?,?,?,0,0,0,'',?,?,?,?" +
		  	   		    ")" 
					);
			    	stmtins.setInt    (1,Integer.parseInt(p_poduzece));
			    	stmtins.setInt    (2,w_brobrad);
			    	stmtins.setInt    (3,w_sifrad);
			    	stmtins.setDouble (4,w_bruto);
			    	stmtins.setDouble (5,w_miroiz);
			    	stmtins.setDouble (6,w_mirona);
			    	stmtins.setDouble (7,w_miro2);
			    	stmtins.setDouble (8,w_zdraviz);
			    	stmtins.setDouble (9,w_zdravna);
			    	stmtins.setDouble (10,w_zapoiz);
			    	stmtins.setDouble (11,w_zapona);
			    	stmtins.setDouble (12,w_zdprof);
			    	stmtins.setDouble (13,w_zdino);
			    	stmtins.setDouble (14,w_invalidi);
			    	stmtins.setDouble (15,w_neto);
			    	// odbici receives iznosol from tneto, and osnov at 19 receives the tax base
			    	// poreosno.
			    	stmtins.setDouble (16,w_iznosol);
			    	stmtins.setDouble (17,w_porez);
			    	stmtins.setDouble (18,w_prirez);
			    	stmtins.setDouble (19,w_osnovp);
			    	stmtins.setInt    (20,w_opcinas);
			    	stmtins.setDouble (21,w_kodbi);
			    	stmtins.setInt    (22,w_vobu);
			    	stmtins.setInt    (23,w_idoid);
			    	stmtins.setDouble (24,w_osnovs);
			    	stmtins.setDouble (25,w_porezs);
			    	stmtins.setDouble (26,w_miroizb);
			    	stmtins.setDouble (27,w_miro2b);
			   	    stmtins.executeUpdate(); 
				    // Twenty-three placeholders in column order; like the tide insert, this
				    // statement is prepared again for each worker.
				    PreparedStatement stmtins1 = con.prepareStatement (
				    	"insert into trapl ( " +
				    	" poduzece, " +
						" brobrad ," +
						" sifrad  ," +
						" mjeobr ," +
						" godobr ," +
						" datobr ," +
						" iznospl," +
						" iznosna ," +
						" iznosnap ," +
						" iznosdop ," +
						" kodbi ," +  
						" iznosol ," +
						" poreosno ," +
						" datpor   ," +
						" poreizno ," +
						" pririzno ," +
						" minpla   ," +
						" opcina    ," +
						" bruiz     ," +
						" fondsat   ," +
						" iznosol1  ," +
						" sporeosno ," +
						" sporeizno " +
						" )" +
						" values ( " +
						" ?,?,?,?,?,?,?,?,?,?," +
						" ?,?,?,?,?,?,?,?,?,?," +
						" ?,?,?" +
		  	   		    ")" 
				       );
			    	stmtins1.setInt    (1,Integer.parseInt(p_poduzece));
			    	stmtins1.setInt    (2,w_brobrad);
			    	stmtins1.setInt    (3,w_sifrad);
			    	stmtins1.setInt    (4,w_mjeobr);
			    	stmtins1.setDouble (5,w_godobr);
			    	// datumobr fills both datobr and datpor; a header without a date fails here,
			    	// and the whole close is rolled back.
			    	stmtins1.setDate   (6,new java.sql.Date(datumobr.getTime()));
			    	stmtins1.setDouble (7,w_neto);
			    	stmtins1.setDouble (8,w_iznosna);
			    	stmtins1.setDouble (9,w_iznosnap);
			    	stmtins1.setDouble (10,w_sumdop);			    			    	
			    	stmtins1.setDouble (11,w_kodbi);
			    	stmtins1.setDouble (12,w_iznosol);
			    	stmtins1.setDouble (13,w_osnovp);
			    	stmtins1.setDate   (14,new java.sql.Date(datumobr.getTime()));
			    	stmtins1.setDouble (15,w_porez);
			    	stmtins1.setDouble (16,w_prirez);
			    	stmtins1.setDouble (17,w_minpla);
			    	stmtins1.setInt    (18,w_opcinas);
			    	stmtins1.setDouble (19,w_bruto);
			    	// fondsat is the satnica-1 hour total of the current worker row of rs, for
			    	// example 160 counted hours.
			    	stmtins1.setDouble (20,Fun.myGetDouble(rs,"brsat"));
			    	// The same iznosol value is written to both iznosol and iznosol1.
			    	stmtins1.setDouble (21,w_iznosol);
			    	stmtins1.setDouble (22,w_osnovs);
			    	stmtins1.setDouble (23,w_porezs);
			   	    stmtins1.executeUpdate(); 
			   	    rs1.close();
				}
				// The run is marked closed only after every worker's rows are inserted, still
				// inside the transaction, so once committed GetObrada no longer offers it.
				sql = new StringBuilder().append("update tparmobr ")
				                    .append(" set ")
				                    .append(" statobr = 1 ")
								    .append("   where poduzece = ? ")
								    .append("  and brobrad = ? ")
                					.toString();
			    if (stmt != null) stmt.close();
			    stmt = con.prepareStatement(sql);
			    stmt.setInt(1, Integer.parseInt(p_poduzece));
			    stmt.setInt(2, w_brobrad);
			    stmt.executeUpdate();
	            stmt.close();rs.close();
			    stmtr.close();
			    // tpresat is rebuilt in the same transaction; a false result becomes an exception
			    // so the catch also undoes the status change above.
			    if (!puni_sate_za_prerespodjelu()) throw new BMException("greška kod sati za preraspodjelu");
			    con.commit();
			    con.setAutoCommit(true);
			    return;
			    
			} else throw new BMException("nisam nasAO HHHHHHH");
		} catch (Exception sqle){
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			// Rollback errors are ignored so the original message is the one rethrown.
			try {con.rollback(); } catch (Exception ep) { }
    		throw new BMException(sqle.getMessage()); 
		}
	}
	
	/**
	 * Deletes the tpresat rows of run w_brobrad, then walks the run's hours per worker and szpr
	 * code and writes two balance rows per worker, for szpr 10 and 30. Balances start from the
	 * previous run read by citaj_donos: stanje10 = d_szpr_10 - hours of code 10 + hours of code
	 * 20, and stanje30 likewise with 30 and 40. Example: carried 5, 8 hours of code 10 and 3 of
	 * code 20 give 5 - 8 + 3 = 0. Returns false on any error and leaves the rollback to the
	 * caller.
	 */
	private boolean puni_sate_za_prerespodjelu() {
		try	{
        	String sql = "delete from tpresat  where poduzece  = ?  and brobrad = ?";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, w_brobrad);
			// Deleting first makes a repeated call for the same run replace its rows instead of
			// adding a second set.
			stmt.executeUpdate();
            stmt.close();
			sql = 
   			   " select             t1.poduzece   , "+
        	   "          t1.brobrad    , "+
        	   "          t1.sifrad     , "+
        	   "          t2.szpr       , "+
        	   "          sum(t1.brsat) as brsat "+
        	   "   from    tradsat t1 left join tvrsat t2  on "+
        	   "  t2.poduzece  = t1.poduzece "+
        	   " and  t2.sifvrsat     = t1.sifvrsat "+
        	   "  where       t1.poduzece  = ? "+
        	   " and  t1.brobrad   = ? "+
        	   " and  t1.sifvrsat not in (999,998) "+
        	   " group by t1.poduzece,t1.brobrad,t1.sifrad,t2.szpr "+
        	   " order by t1.poduzece,t1.brobrad,t1.sifrad ";
			// Hours with sifvrsat 999 or 998 are left out; ordering by sifrad keeps each worker's
			// rows together, which the change test below relies on.
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, w_brobrad);
			ResultSet rs = stmt_read.executeQuery();
			boolean prvi_prolaz = true;
    		double w_szpr_10=0;
    		double w_szpr_20=0;
    		double w_szpr_30=0;
    		double w_szpr_40=0;
    		int radnik=0;
    		while (rs.next()) {
    		    if (prvi_prolaz) {
    		    	prvi_prolaz = false;
    		    	radnik = Fun.myGetInt(rs,"sifrad");
    		    }
    		    // When sifrad changes, the sums gathered so far belong to the previous worker, so
    		    // its two balances are written, the sums are reset and radnik moves on to the new
    		    // worker.
    		    if (radnik != Fun.myGetInt(rs,"sifrad")) {
        		    if (radnik==143) Fun.MyDebug("debagirammmm");
        		    if (!citaj_donos(w_brobrad,radnik)) return false;
            		double stanje10 = d_szpr_10 - w_szpr_10 + w_szpr_20;
            		if (!insert_tpresat(w_brobrad,radnik,10,stanje10)) return false;
            		double stanje30 = d_szpr_30 - w_szpr_30 + w_szpr_40;
            		if (!insert_tpresat(w_brobrad,radnik,30,stanje30)) return false;
            		w_szpr_10=0;
            		w_szpr_20=0;
            		w_szpr_30=0;
            		w_szpr_40=0;
    		    	radnik = Fun.myGetInt(rs,"sifrad");
    		    }
    		    // A code other than 10, 20, 30 or 40 adds to none of the sums.
    		    int pom_szpr = Fun.myGetInt(rs, "szpr");
        		if (pom_szpr == 10) w_szpr_10 += Fun.myGetDouble(rs, "brsat");
        		if (pom_szpr == 20) w_szpr_20 += Fun.myGetDouble(rs, "brsat");
        		if (pom_szpr == 30) w_szpr_30 += Fun.myGetDouble(rs, "brsat");
        		if (pom_szpr == 40) w_szpr_40 += Fun.myGetDouble(rs, "brsat");
    		}
    		// The last worker never meets a change of sifrad, so its balances are written here;
    		// radnik is still 0 when no row was read, and then nothing is written.
    		if (radnik != 0) {
    		    if (!citaj_donos(w_brobrad,radnik)) return false;
        		double stanje10 = d_szpr_10 - w_szpr_10 + w_szpr_20;
        		if (!insert_tpresat(w_brobrad,radnik,10,stanje10)) return false;
        		double stanje30 = d_szpr_30 - w_szpr_30 + w_szpr_40;
        		if (!insert_tpresat(w_brobrad,radnik,30,stanje30)) return false;
    		}
    		rs.close();
    		stmt_read.close();
			return true;
		} catch (Exception sqle){
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Loads into the d_szpr fields the balances of the latest earlier run (highest brobrad below
	 * the given one) for one worker. With no earlier run all four stay 0. Returns false on error,
	 * and the caller then abandons the close.
	 */
	private boolean citaj_donos(int brobrad,int sifrad){
		try	{
        	String sql = " select     poduzece  ,  brobrad   ,  sifrad    ,  szpr      ,  stanjes " +      
        	 " from  tpresat  where       poduzece  = ? "+
        	 " and  brobrad   < ? "+
        	 " and  sifrad    = ? "+
        	 " order by poduzece,brobrad desc,sifrad,szpr ";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, brobrad);
			stmt_read.setInt(3, sifrad);
			ResultSet rs = stmt_read.executeQuery();
			boolean prvi_prolaz = true;
        	d_szpr_10 = 0;
			d_szpr_20 = 0;
			d_szpr_30 = 0;
			d_szpr_40 = 0;
			// Rows arrive newest run first. pom_brobr keeps the first run number seen and the loop
			// stops at the first row of an older run, so with earlier runs 7 and 9 only the rows
			// of run 9 are summed.
			int pom_brobr = 0;
    		while (rs.next()) {
    		    if (prvi_prolaz) {
    		    	 prvi_prolaz = false;
    		    	 pom_brobr = Fun.myGetInt(rs,"brobrad");
    		    }
        	    if (pom_brobr != Fun.myGetInt(rs,"brobrad")) break;
        	    int pom_szpr = Fun.myGetInt(rs, "szpr");
        		if (pom_szpr == 10) d_szpr_10 += Fun.myGetDouble(rs, "stanjes");
        		if (pom_szpr == 20) d_szpr_20 += Fun.myGetDouble(rs, "stanjes");
        		if (pom_szpr == 30) d_szpr_30 += Fun.myGetDouble(rs, "stanjes");
        		if (pom_szpr == 40) d_szpr_40 += Fun.myGetDouble(rs, "stanjes");
    		}
    		rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle){
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			return false;
		}	
		}
	

	/**
	 * Writes one balance row. The run number bound is the field w_brobrad, the same value every
	 * caller passes as brobrad. Nothing is committed here: the row joins the transaction opened in
	 * ZakljuciObradu, and errors are printed and reported as false.
	 */
	private boolean insert_tpresat(int brobrad,int sifrad,int szpr,double stanje){
		try	{
			PreparedStatement stmtins = con.prepareStatement (
        					"insert into tpresat ( "+
        					" poduzece  ," + 
        					" brobrad   ," +
        		            " sifrad    ," +
        		            " szpr      ," +
        		            " stanjes     "+ 
        		            ")"+
        		            " values (?,?,?,?,? "+
        		  	   		    ")" 
        		                );
        		stmtins.setInt    (1,Integer.parseInt(p_poduzece));
        		stmtins.setInt    (2,w_brobrad);
        		stmtins.setInt   (3,sifrad);
        		stmtins.setInt(4,szpr);
        		stmtins.setDouble (5,stanje);
        		Fun.MyDebug(stmtins.toString());
        		stmtins.executeUpdate(); 
        		return true;
			} catch (Exception sqle){
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());
				return false;
			}	
		}
	
	/**
	 * Starts the window on its own; args must carry the seven start parameters in constructor
	 * order.
	 */
	public static void main(String[] args) {
		Od90p05 tf = new Od90p05(args);
		tf.setVisible(true);
	}
}
