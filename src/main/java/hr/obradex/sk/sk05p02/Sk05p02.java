/*
 * Posts balanced accounting journals (temeljnice) from the entry table tunosk into the ledger
 * tables tkupci and tprelk, then deletes the posted rows from tunosk. main builds the frame from
 * eleven positional arguments, asks for confirmation and calls Proknjizi. Proknjizi picks the
 * journal groups whose debits equal their credits. It hands each group to ProknjiziTem and commits
 * after each group. Every step uses the one JDBC connection opened in the constructor with
 * auto-commit off. The window-closing listener closes that connection, and main always fires it at
 * the end.
 */
package hr.obradex.sk.sk05p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The frame has no controls of its own; it serves as the parent of the confirmation, message and
 * error dialogs and holds the database connection and posting filters.
 */
public class Sk05p02 extends MyJFrame implements ActionListener{

	String w_prghelp="Sk05p02";
	String helpDirectory  = "";
	String databaseDirectory  = "";
	String sNameOfPdf  = "";
	String acrobatpath  = "";
	String pdfDirectory  = "";
	/**
	 * The driver class, URL and credentials are filled from IniXml options in the constructor,
	 * with N/A as the fallback text for a missing key.
	 */
	String dbDriver  = "";
	String dbUrl  = "";
	String dbUser  = "";
	String dbPassword  = "";
	/**
	 * The pattern used to parse the date filter w_dknjiz before it is rewritten as yyyy-MM-dd for
	 * the query.
	 */
	String dateFormat  = "";

	/**
	 * Shared by Proknjizi and ProknjiziTem with auto-commit off, so nothing is stored until
	 * Proknjizi commits; closed only by the window-closing listener.
	 */
	Connection con;

	//poduzece, skladiste, trgovina, godina
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	/**
	 * Bound to the oj column in every query, insert, update and delete of this class.
	 */
	String w_trgovina = "0";
	String w_godina = "0"; 

	//parametri proknjizavanja
	String w_status = "0"; 
	String w_operater	= "";
	/**
	 * The temelj, si, konto and dknjiz filters count as absent when empty; otherwise they narrow
	 * the group query in Proknjizi.
	 */
	String w_temelj   = "";
	String w_si   = "";
	String w_konto = "";
	String w_dknjiz = "";

	/**
	 * Dispatched by main in its finally block, so the closing listener runs even when posting
	 * fails.
	 */
	public WindowEvent windowClosingEvent;

	//kontruktor
	//------------------------------------------------------------------------------------
	public Sk05p02(String[] args){
		// The arguments are positional: 0 company, 1 level, 2 warehouse, 3 store, 4 year, 5
		// status, 6 operator, 7 journal, 8 si, 9 account, 10 posting date. With fewer than eleven
		// an ArrayIndexOutOfBoundsException escapes to main, which reports it.
		super.setTitle(Fun.Convert("Knji`enje temeljnica"));
		//parametri
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];

		w_status = args[5];
		w_operater  = args[6];
		w_temelj  = args[7];
		w_si  = args[8];
		w_konto = args[9];
		w_dknjiz = args[10];

		//inicijalizacija
		try{
			// A failed configuration load is only printed, so construction continues with whatever
			// options IniXml then holds.
			IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace();
		}
	
		//varijable
		helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// *********************************************
		// *** Pokrece se DB
		// *********************************************
		try {
			String databaseDriverName = dbDriver;

			// A connection failure is only printed and con stays null. The first statement in
			// Proknjizi then fails, and that failure surfaces as a BMException.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );
			// Auto-commit is turned off so that Proknjizi decides when each journal's inserts and
			// deletes become permanent.
			con.setAutoCommit(false);
		} catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println((sqle.getMessage()));
		}


		// na ovaj nacin se upravlja dogadjajima na gornjem desnom cosku prozora

		//*****************************************************************
		//*** CLOSE WINDOW
		//*****************************************************************
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Runs both when the user closes the window and when main dispatches
					// windowClosingEvent.
					con.close();
				} catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println((sqle.getMessage()));
				}

				dispose(); 
			}
		});

		setSize(600, 250);

		//postavljanje zeljene pozicije u odnosu na ekran
		//po ovom principu to se definira u proceduri Fun.center(JFrame frame)
		Fun.center(this);

		// The pane stays empty; the frame only needs to be visible as a dialog owner.
		JPanel contentPane = new JPanel();

		//BoxLayout X_AXIS - horizontalni raspored s lijeva na desno

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
		contentPane.setLayout(box);
		setContentPane(contentPane);

	}

	//implementacija Listenera
	//------------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	}

	//Proknjizi()
	//------------------------------------------------------------------------------------
	public int Proknjizi()
	throws BMException {

		// Counts the journal groups posted. The count is returned only if every group succeeds; on
		// any failure a BMException is thrown instead.
		int ntem=0;

		try{
			//naredba za selekciju svih parova Duguje/Potrazuje u okviru temeljnice
			String strsql = "";

			// Rows with oznaka 1 are summed into dug and dugd; every other oznaka goes into pot
			// and potd. The same split is used for both amount columns, iznos and iznosd.
			strsql  = "select t1.temelj, t1.si, t1.datumk,";
			strsql += " t3.konto,";
			strsql += "";
			strsql += " sum(case when t1.oznaka=1";
			strsql += " then t1.iznos";
			strsql += " else 0.0 end) as dug,";
			strsql += " sum(case when t1.oznaka!=1";
			strsql += " then t1.iznos";
			strsql += " else 0.0 end) as pot,";
			strsql += " sum(case when t1.oznaka=1";
			strsql += " then t1.iznosd";
			strsql += " else 0.0 end) as dugd,";
			strsql += " sum(case when t1.oznaka!=1";
			strsql += " then t1.iznosd";
			strsql += " else 0.0 end) as potd";


			//tunosk > konto
			strsql += " from ";
			// An entry matches an account row either by its base konto or by its temporary kontop,
			// so entries on a temporary account are grouped under the base t3.konto.
			strsql += "tunosk t1 left join tkonto t3 on ";
			strsql += "                         t3.poduzece = t1.poduzece and ";
			strsql += "                 (t3.konto  = t1.konto or ";			//na osnovni konto
			strsql += "                       t3.kontop = t1.konto)";		//na privremeni konto

			//where
			strsql += " where t1.poduzece = ?";
			strsql += "   and t1.godina   = ?";
			strsql += "   and t1.oj       = ?";
			// The optional filters are converted to numbers by Fun.Str2Int and appended as
			// literals. The konto filter compares the base account, so it also picks up entries on
			// the matching temporary account.
			if(!w_temelj.equals(""))	strsql += " and t1.temelj=" + Fun.Str2Int(w_temelj);		
			if(!w_si.equals(""))			strsql += " and t1.si=" + Fun.Str2Int(w_si);		
			if(!w_konto.equals(""))		strsql += " and t3.konto=" + Fun.Str2Int(w_konto);
			if(!w_dknjiz.equals("")) 	strsql += " and t1.datumk='" + Fun.FormatDate(Fun.Str2Date(w_dknjiz, dateFormat),"yyyy-MM-dd") + "'";

			// One group is one journal number, si, posting date and base account; ProknjiziTem
			// later reloads the rows of exactly this key.
			strsql += " group by t1.temelj, t1.si, t1.datumk, t3.konto";

			//samo temeljnice u kojima su Duguje i Potrazuje podudarni
			strsql += " having sum(case when t1.oznaka=1";
			// Keeps only balanced groups: debit must equal credit in both amount columns. For
			// example, 500 debit against 450 credit is skipped and stays in tunosk.
			strsql += " then t1.iznos";
			strsql += " else 0.0 end)";
			strsql += "       = sum(case when t1.oznaka!=1";
			strsql += " then t1.iznos";
			strsql += " else 0.0 end)";
			strsql += " and sum(case when t1.oznaka=1";
			strsql += " then t1.iznosd";
			strsql += " else 0.0 end)";
			strsql += "      = sum(case when t1.oznaka!=1";
			strsql += " then t1.iznosd";

			strsql += " else 0.0 end)";

			// A scrollable result set is required because rs.beforeFirst rewinds it after the
			// emptiness test below.
			PreparedStatement   stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			ResultSet   rs = stmt.executeQuery();
			Fun.MyDebug(strsql);		

			// Under status AUTOM an empty result is a normal zero return; in any other status it
			// becomes an error shown to the user.
			if(!rs.next()){
				//nema podataka za knjize{e
				//ne prijavljuje se kod automatizma
				if(w_status.trim().compareTo("AUTOM") == 0){
					//nije gre{ka, nego ne postoje zaklju~ene temeljnice
					return 0;
				} 
				else {
					throw new BMException(Fun.Convert("Nema podataka za knji`enje."));
				}
			}

			//poziciji prije prve
			rs.beforeFirst();

			// Each group is committed on its own. If a later group fails, only its uncommitted
			// work is rolled back and the earlier groups stay posted.
			while (rs.next()) {

				ProknjiziTem(rs);

				//commit nakon svake temeljnice
				con.commit();

				//brojac koliko je temeljnica prokljiznio
				ntem += 1;

			}

			//zatvaranje dohvata
			rs.close();
			stmt.close();

			//ok
			con.commit();
			// Auto-commit is restored only on success; after a failure it stays off until the
			// window closes.
			con.setAutoCommit(true);

			return ntem;
		} 
		catch (Exception sqle) {
			// A failure of the rollback itself is ignored so that the original error is the one
			// reported.
			try{
				con.rollback();
			}
			catch(Exception e){
			}

			sqle.printStackTrace();
			System.out.println((sqle.getMessage()));

			throw new BMException(sqle.getMessage());
		}
	}

	//ProknjiziTem(ResultSet rsp)
	//------------------------------------------------------------------------------------
	private void ProknjiziTem(ResultSet rsp)
	throws BMException {
		// Moves every tunosk row of one balanced group into the ledger and then deletes the moved
		// rows. Rows with bst below 99999 are inserted into tkupci under new sequence numbers.
		// Rows with bst of 99999 or more are merged into tprelk. Nothing is committed here;
		// Proknjizi commits or rolls back.
		int temelj=0;
		int si=0;
		long konto=0;
		long kontotem=0;
		String skontatem="";
		int bst=0;
		long sifpart=0;
		Date datumk=null;
		Date datumd=null;
		Date datumf=null;
		int oznaka=0;
		double iznos=0;
		double iznosd=0;
		long veza=0;
		String opis="";
		int ozp=0;
		int sto=0;
		int ozk=0;
		int ozv=0;
		String vrsta="";
		int dev=0;
		int kam=0;
		int sifopc=0;

		//maksimalni bst koji pripada temeljnici
		int mxbst=0;

		try{

			//konta s kojih su prenesene stavke
			HashMap dkonta = new HashMap();

			String strsql = "";	

			//uzmi koja je temeljnica u pitanju
			temelj = Fun.myGetInt(rsp, "temelj");
			si = Fun.myGetInt(rsp, "si");
			// This is the base account from the join, not necessarily the account written on the
			// individual rows.
			konto = Fun.myGetLong(rsp, "konto"); 
			datumk =  Fun.myGetDate(rsp, "datumk");

			//ovdje sada treba doci do SVIH stavki te temeljnice
			strsql  = "select ";
			strsql += " t1.bst    ,";
			strsql += " t1.konto  ,";
			strsql += " t1.sifpart,";
			strsql += " t1.datumd ,";
			strsql += " t1.oznaka ,";
			strsql += " t1.iznos  ,";
			strsql += " t1.iznosd ,";
			strsql += " t1.veza   ,";
			strsql += " t1.opis   ,";
			strsql += " t1.ozp    ,";
			strsql += " t1.sto    ,";
			strsql += " t1.ozk    ,";
			strsql += " t1.ozv    ,";
			strsql += " t1.vrsta  ,";
			strsql += " t1.prijava,";
			strsql += " t1.dev    ,";
			strsql += " t1.kam    ,";
			strsql += " t1.sifopc ,";
			strsql += " t1.datfak ,";
			strsql += " t1.brrac  ,";
			strsql += " t1.prostor,";
			strsql += " t1.napl_ur ";	

			//tunosk > konto
			strsql += " from ";
			strsql += "tunosk t1 left join tkonto t3 on ";
			strsql += "                         t3.poduzece = t1.poduzece and ";
			strsql += "                 (t3.konto  = t1.konto or ";				//na osnovni konto
			strsql += "                       t3.kontop = t1.konto)";			//na privremeni konto

			//where
			strsql += " where t1.poduzece = ?";
			strsql += "   and t1.godina   = ?";
			strsql += "   and t1.oj       = ?";
			// si, temelj and konto come from the group row as numbers and are appended directly;
			// the date is bound separately.
			strsql += "   and t1.si       = " + si;
			strsql += "   and t1.temelj   = " + temelj;
			strsql += "   and t1.datumk   = ? ";
			strsql += "   and t3.konto    = " + konto;	

			// Ordering by bst keeps the new tkupci numbers in the same relative order as the
			// original rows.
			strsql += " order by t1.bst";

			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setDate(4, new java.sql.Date(datumk.getTime()));
			ResultSet   rs = stmt.executeQuery();

			//sql za prenos stavki temeljnice u tkupci
			strsql  = "insert into tkupci (";
			// There are thirty columns and thirty placeholders; the parameter indexes used in the
			// loop follow this column order.
			strsql += "  poduzece,";
			strsql += "  godina  ,";
			strsql += "  oj      ,";
			strsql += "  konto   ,";
			strsql += "  sifpart ,";
			strsql += "  veza    ,";
			strsql += "  si      ,";
			strsql += "  temelj  ,";
			strsql += "  bst     ,";
			strsql += "  dev     ,";
			strsql += "  datumk  ,";
			strsql += "  datumd  ,";
			strsql += "  oznaka  ,";
			strsql += "  iznos   ,";
			strsql += "  iznosd  ,";
			strsql += "  os      ,";
			strsql += "  opis    ,";
			strsql += "  kam     ,";
			strsql += "  ozk     ,";
			strsql += "  ozp     ,";
			strsql += "  ozv     ,";
			strsql += "  vrsta   ,";
			strsql += "  indikator, ";
			strsql += "  kamate  ,";
			strsql += "  broobr  ,";
			strsql += "  sifopc  ,";
			strsql += "  datfak  ,";
			strsql += "  brrac   ,";
			strsql += "  prostor ,";
			strsql += "  napl_ur  ";
			strsql += ") ";
			strsql += "values (";
			strsql += " ?,?,?,?,?,?,?,?,?,?,";
			strsql += "         ?,?,?,?,?,?,?,?,?,?,";
			strsql += "         ?,?,?,?,?,?,?,?,?,?";
			strsql += ") ";
			PreparedStatement stmtins = con.prepareStatement(strsql);

			//stavke s bst >= 99999 idu u tprelk
			strsql  = "insert into tprelk (";
			// There are seventeen columns; unlike tkupci, rows here keep their original bst.
			strsql += "  poduzece,";
			strsql += "  godina  ,";
			strsql += "  oj      ,";
			strsql += "  konto   ,";
			strsql += "  si      ,";
			strsql += "  temelj  ,";
			strsql += "  bst     ,";
			strsql += "  datumk  ,";
			strsql += "  oznaka  ,";
			strsql += "  iznos   ,";
			strsql += "  iznosd  ,";
			strsql += "  dev     ,";
			strsql += "  opis    ,";
			strsql += "  ozk     ,";
			strsql += "  ozp     ,";
			strsql += "  ozv     ,";
			strsql += "  vrsta    ";
			strsql += ") ";
			strsql += "values (";
			strsql += " ?,?,?,?,?,?,?,?,?,?,";
			strsql += "         ?,?,?,?,?,?,? ";
			strsql += ") ";
			PreparedStatement stmtprel = con.prepareStatement(strsql);

			//uvecanje iznosa postojece stavke u tprelk
			strsql  = "update tprelk set ";
			// Adds the new amounts onto a tprelk row with the same key, debit/credit mark and
			// equal iznos.
			strsql += "       iznos   = iznos + ?,";
			strsql += "       iznosd  = iznosd + ? ";
			strsql += " where poduzece = ? ";
			strsql += "   and godina   = ? ";
			strsql += "   and oj       = ? ";
			strsql += "   and konto    = ? ";
			strsql += "   and si       = ? ";
			strsql += "   and temelj   = ? ";
			strsql += "   and datumk   = ? ";
			strsql += "   and oznaka   = ? ";
			strsql += "   and iznos    = ? ";
			PreparedStatement stmtprelu = con.prepareStatement(strsql);

			//max bst temeljnice u tkupci
			strsql  = "select max(coalesce(bst,0)) as bst from ";			
			strsql += "tkupci ";
			strsql += " where poduzece = ?";
			strsql += "   and godina   = ?";
			strsql += "   and oj       = ?";			
			strsql += "   and si       = " + si;
			strsql += "   and temelj   = " + temelj;
			strsql += "   and konto    = " + konto;			
			strsql += "   and datumk   = ?";

			PreparedStatement stmtmx = con.prepareStatement(strsql);
			stmtmx.setInt(1, Integer.parseInt(w_poduzece));
			stmtmx.setInt(2, Integer.parseInt(w_godina));
			stmtmx.setInt(3, Integer.parseInt(w_trgovina));
			stmtmx.setDate(4, new java.sql.Date(datumk.getTime()));
			ResultSet   rsmx  = stmtmx.executeQuery();
			if(rsmx.next()){
				mxbst = Fun.myGetInt(rsmx,"bst");
			}
			rsmx.close();
			stmtmx.close();

			//provjera da li stavka vec postoji u tprelk
			strsql  = "select bst from ";
			// Looks up a tprelk row for the exact row account, mark and amount, deciding between
			// update and insert for high-bst rows.
			strsql += "tprelk ";
			strsql += " where poduzece = ?";
			strsql += "   and godina   = ?";
			strsql += "   and oj       = ?";
			strsql += "   and konto    = ? ";
			strsql += "   and si       = " + si;
			strsql += "   and temelj   = " + temelj;
			strsql += "   and datumk   = ? ";
			strsql += "   and oznaka   = ? ";
			strsql += "   and iznos    = ? ";

			PreparedStatement stmtpu = con.prepareStatement(strsql);
			ResultSet   rspu  = null;

			while (rs.next()) {

				// The counter grows for every row, including rows sent to tprelk. For example,
				// with an existing maximum of 4 and rows bst 1, 99999 and 2, the tkupci rows get 5
				// and 7.
				mxbst++;

				//za tekuce polje
				bst = Fun.myGetInt(rs, "bst");
				kontotem = Fun.myGetLong(rs, "konto"); 
				sifpart = Fun.myGetLong(rs, "sifpart");
				datumd = Fun.myGetDate(rs, "datumd");
				oznaka = Fun.myGetInt(rs, "oznaka");
				iznos = Fun.myGetDouble(rs,"iznos");
				iznosd = Fun.myGetDouble(rs,"iznosd");
				veza = Fun.myGetLong(rs, "veza"); 
				opis = Fun.myGetString(rs, "opis");
				ozp = Fun.myGetInt(rs, "ozp");  										
				sto = Fun.myGetInt(rs, "sto");
				ozk = Fun.myGetInt(rs, "ozk");						
				ozv = Fun.myGetInt(rs, "ozv");
				vrsta = Fun.myGetString(rs, "vrsta"); 
				dev = Fun.myGetInt(rs, "dev");
				kam = Fun.myGetInt(rs, "kam");
				sifopc = Fun.myGetInt(rs, "sifopc");
				datumf = Fun.myGetDate(rs, "datfak");	
				skontatem = (new Long(kontotem)).toString();
				// Collects each distinct row account, base or temporary, as a string; keys and
				// values are the same so duplicates collapse.
				dkonta.put(skontatem, skontatem);

				// The threshold 99999 is the only thing that decides which table a row goes to.
				if(bst < 99999){
					//prenos stavke u tkupci
					stmtins.setInt(1, Integer.parseInt(w_poduzece));
					stmtins.setInt(2, Integer.parseInt(w_godina));
					stmtins.setInt(3, Integer.parseInt(w_trgovina));
					stmtins.setLong(4, kontotem);
					stmtins.setLong(5, sifpart);
					stmtins.setLong(6, veza);
					stmtins.setInt(7, si);
					stmtins.setInt(8, temelj);
					// The row is stored under the new running number, not its tunosk bst.
					stmtins.setInt(9, mxbst);
					stmtins.setInt(10, dev);
					stmtins.setDate(11, new java.sql.Date(datumk.getTime()));
					stmtins.setDate(12, new java.sql.Date(datumd.getTime()));
					stmtins.setInt(13, oznaka);
					stmtins.setDouble(14, iznos);
					stmtins.setDouble(15, iznosd);
					// os is 1 only when sto is 9 and the trimmed description equals KURSNA
					// ignoring case; otherwise 0.
					if(sto == 9 && opis.trim().compareToIgnoreCase("KURSNA") == 0){
						stmtins.setInt(16, 1);
					}
					else {
						stmtins.setInt(16, 0);
					}
					Fun.safeSetString(stmtins, 17, opis, 250);
					stmtins.setInt(18, kam);
					stmtins.setInt(19, ozk);
					stmtins.setInt(20, ozp);
					stmtins.setInt(21, ozv);
					Fun.safeSetString(stmtins, 22, vrsta, 1);
					// indikator and broobr are written as 0 and kamate as NULL for every posted
					// row.
					stmtins.setInt(23, 0);
					stmtins.setDate(24, null);
					stmtins.setInt(25, 0);
					stmtins.setInt(26, sifopc);
					//bez datuma fakture uzima se datum knjizenja
					try{
						// A missing invoice date makes getTime throw, and the catch falls back to
						// the posting date.
						stmtins.setDate(27, new java.sql.Date(datumf.getTime()));
					}
					catch(Exception e1){
						stmtins.setDate(27, new java.sql.Date(datumk.getTime()));
					}
					// These three values are read straight from the current row rather than into
					// the local variables above.
					stmtins.setLong(28, Fun.myGetLong(rs, "brrac"));
					stmtins.setString(29, Fun.myGetString(rs, "prostor"));
					stmtins.setInt(30, Fun.myGetInt(rs, "napl_ur"));
					stmtins.executeUpdate();
				}
				else {
					//provjeri da li konto isto u dnevniku

					stmtpu.setInt(1, Integer.parseInt(w_poduzece));
					stmtpu.setInt(2, Integer.parseInt(w_godina));
					stmtpu.setInt(3, Integer.parseInt(w_trgovina));
					stmtpu.setLong(4,kontotem);		
					stmtpu.setDate(5, new java.sql.Date(datumk.getTime()));
					stmtpu.setInt(6, oznaka);
					stmtpu.setDouble(7, iznos);
					// The opened result is used only for its first row, to see whether a match
					// exists.
					rspu = stmtpu.executeQuery();

					if(rspu.next()){

						//ispravi iznos postojeceg konta
						stmtprelu.setDouble(1, iznos);
						// An existing row with iznos 100 that meets another 100 on the same mark
						// becomes 200. A row of 50 does not match 100 and gets its own row
						// instead.
						stmtprelu.setDouble(2, iznosd);

						stmtprelu.setInt(3, Integer.parseInt(w_poduzece));
						stmtprelu.setInt(4, Integer.parseInt(w_godina));
						stmtprelu.setInt(5, Integer.parseInt(w_trgovina));
						stmtprelu.setLong(6, kontotem);
						stmtprelu.setInt(7, si);
						stmtprelu.setInt(8, temelj);
						stmtprelu.setDate(9, new java.sql.Date(datumk.getTime()));
						stmtprelu.setInt(10, oznaka);
						stmtprelu.setDouble(11, iznos); 
						stmtprelu.executeUpdate();
					}
					else {

						//nova stavka u tprelk
						stmtprel.setInt(1, Integer.parseInt(w_poduzece));
						// No match exists, so a new tprelk row is written with the entry's own bst
						// and amounts.
						stmtprel.setInt(2, Integer.parseInt(w_godina));
						stmtprel.setInt(3, Integer.parseInt(w_trgovina));
						stmtprel.setLong(4, kontotem);
						stmtprel.setInt(5, si);
						stmtprel.setInt(6, temelj);
						stmtprel.setInt(7, bst);
						stmtprel.setDate(8, new java.sql.Date(datumk.getTime()));
						stmtprel.setInt(9, oznaka);
						stmtprel.setDouble(10, iznos);
						stmtprel.setDouble(11, iznosd);
						stmtprel.setInt(12, dev);
						Fun.safeSetString(stmtprel, 13, opis, 250);
						stmtprel.setInt(14, ozk);
						stmtprel.setInt(15, ozp);
						stmtprel.setInt(16, ozv);
						Fun.safeSetString(stmtprel, 17, vrsta, 1);

						stmtprel.executeUpdate();

					}
				}

			}

			//zakljuci dohvat
			rs.close();
			stmt.close();

			String kontas = Hash2List(dkonta);

			//brisanje prenesenih stavki iz tunosk
			strsql  = "delete from tunosk ";
			// The delete is limited to the group's journal, si and date and to the accounts
			// collected in the loop; it does not filter by bst.
			strsql += " where poduzece = ?";
			strsql += "   and godina   = ?";
			strsql += "   and oj       = ?";
			strsql += "   and si       = " + si;
			strsql += "   and temelj   = " + temelj;
			strsql += "   and datumk   = ?";
			strsql += "   and konto   in (" + kontas + ")"; //lista konta prenesenih stavki
			// The IN list comes from Hash2List, so with no rows moved it holds 999999 rather than
			// being empty, which SQL would reject.
			stmt = con.prepareStatement(strsql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setDate(4, new java.sql.Date(datumk.getTime()));
			stmt.executeUpdate();			
			stmt.close();

			return;
		} 
		catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a parse or a null date, is rethrown as a BMException carrying
			// only the message.
			throw new BMException(e.getMessage());
		}

	}

	//Hash2List(HashMap s)
	//vrijednosti mape kao lista odvojena zarezima, za praznu mapu "999999"
	private String Hash2List(HashMap struct){
		// Joins the map's values with a comma and space, in the map's iteration order. For
		// example, values 1200 and 12009 give "1200, 12009".
		String konta = "";

		Set keyset = struct.keySet();
		Iterator oKi = keyset.iterator();
		Object key = null;
		try{
     	// An empty map makes next throw, which sets key to null and skips the loop.
     	key = oKi.next();
   	}
   	catch(Exception e){
     	key = null;
   	}

		Object o;

		// The loop ends when next throws past the last key.
		while(key!=null) {
			o = struct.get(key);

			if(konta.length()!=0) 
				konta += ", ";    			
			konta += o.toString();
			try{
				key = oKi.next();
			}
			catch(Exception e){
				key = null;
			}
		}

		// An empty map yields 999999 so the caller's IN list always has a member.
		if(konta.length()==0)
			konta = "999999";

		return(konta);
	}//Hash2List(HashMap s)


	//main()
	//------------------------------------------------------------------------------------
	public static void main(String args[]) {

		// Kept outside the try so the finally block can close whatever frame was built.
		Sk05p02 tf = null;

		try {

			// Construction opens the connection; failures in argument parsing land in the generic
			// catch with tf still null.
			tf = new Sk05p02(args);

			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);			
			tf.setVisible(true);

			// Posting runs only after the user answers yes; the message reports the count returned
			// by Proknjizi.
			if(Fun.DaNeDialog(tf, Fun.Convert("@elite li stvarno proknji`iti sve to~ne temeljnice?"))){
				int ntem = tf.Proknjizi();
				Fun.MsgDialog(tf,Fun.Convert("Proknji`eno " + ntem + " temeljnica."));
			}

		} 
		catch (BMException ep) {
			// A BMException carries a message already prepared for the user, so it is shown
			// without a stack trace.
			Fun.ErrDialog(tf, ep.getMessage());

		} 
		catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(tf, e.getMessage());
		}
		finally {
			// Dispatching the closing event runs the listener, closing the connection and
			// disposing the frame, whether posting succeeded, failed or was declined.
			if(tf != null)
				tf.dispatchEvent(tf.windowClosingEvent);
		}
	}

}
