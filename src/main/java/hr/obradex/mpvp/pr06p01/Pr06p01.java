/*
 * Shows the production orders of one company, warehouse and year in a table, and offers buttons to
 * open related screens, delete the latest order, print a selected order, refresh the list and open
 * help. main copies seven session arguments into static fields, loads settings through IniXml,
 * opens one JDBC connection that every query shares, and only then builds the window, because the
 * constructor already queries the table. Deletion runs as one manual transaction: brisi_stavku
 * finds the highest order number, unlinks work orders, deletes the order and its matching
 * receipts, then lowers the document counters in tbroj. The static table, model and column names
 * let the static pomrefresh rebuild the grid after a delete or on request.
 */
package hr.obradex.mpvp.pr06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame that holds both the static session state and the instance state used while deleting an
 * order.
 */
public class Pr06p01 extends MyJFrame{

	/**
	 * Base name of the help file: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Pr06p01";
	/**
	 * These settings are filled by main from IniXml; each one is read with "N/A" passed as its
	 * fallback.
	 */
	public static String  helpDirectory=		"";
	public static String  databaseDirectory=	"";
	public static String  sNameOfPdf=			"";
	public static String  acrobatpath =			"";
	public static String  pdfDirectory=			"";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	/**
	 * Single connection used by every query in this class; the delete button switches it out of
	 * auto-commit for one transaction and back again.
	 */
	public static Connection con;
	public static int wbrojac=0;
	protected static JLabel	poruka;

	public static String sql_where		="";
	public		static int insert_brojobrr = 0;
	/**
	 * Session context taken from main's args[0] to args[6]; each button hands these values on in
	 * the same order, with slot 6 first holding a program name for Autorizacija and then the
	 * operator.
	 */
	public static String w_poduzece  ="0";
	public static String w_nivo   ="0";
	public static String w_skladiste ="0";
	public static String w_trgovina  ="0";
	public static String w_godina    ="0";
	public static String w_status    ="0";
	public static String w_operater  ="";
	/**
	 * Reason text set by brisi_stavku when it fails; the delete button appends it to the message
	 * shown after rollback.
	 */
	public static String w_error  ="";
	/**
	 * Flags read from tvrdokum for documents 200 and 350; a value of 1 adds an "oj" condition, so
	 * the tbroj counter is changed for one warehouse only instead of across the company.
	 */
	public int w_dali_200=0;
	public int w_dali_350=0;
	/**
	 * Order number and receipt data of the order being deleted; brisi_stavku fills them and its
	 * later steps and the counter methods read them back.
	 */
	String broobr="";
	String primka_ulaz = "";
	String primka_izlaz = "";
	String skladisteiz = "";




	JFrame f1;
	Pr06p01 f2;
	/**
	 * Static so that the static pomrefresh can reach them; the first grid is built straight from a
	 * Vector, and pomrefresh later switches it to _model.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	public  Pr06p01(){

		super.setTitle("Proizvodni nalog  iz radnih naloga");

		setSize(650, 600);
		Fun.center(this);
		// close the connection when the window closes
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{

				try {
					con.close();
				}
				catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

		});

		// Needs con to be open already; main opens it before it calls this constructor.
		Vector stats =getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("Broj. naloga"));
		vnames.add(Fun.Convert("Od datuma"));
		vnames.add(Fun.Convert("Do datuma"));
		vnames.add(Fun.Convert("Primka zad."));
		vnames.add(Fun.Convert("Primka raz."));

		// Column order matches the five values that getFileStats puts in each row vector.
		jt = new JTable	(stats, vnames);

		// With automatic resizing off, the preferred widths below are kept; they add up to 635
		// pixels (130+130+130+125+120), which fits the 650 pixel wide window.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);


		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// Gives each column the multi-line header renderer.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while ( enum1.hasMoreElements() ) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(130);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(130);
		jt.getColumnModel().getColumn(3).setPreferredWidth(125);
		jt.getColumnModel().getColumn(4).setPreferredWidth(120);


		// Right-aligns all five columns; the dates also arrive as strings, so they are aligned the
		// same way.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);



		JButton JB_probni=new JButton("Probni nal.");
		JB_probni.setMnemonic(KeyEvent.VK_D);
		JButton JB_prnalog=new JButton("Pr.Nalog");
		JB_prnalog.setMnemonic(KeyEvent.VK_I);

		JButton JB_brisi=new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		
		JButton JB_stampa=new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		
		JButton JB_trazi=new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres=new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help=new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		
		//******************************************************
		JB_probni.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {


				// Seven slots: 0 to 5 are the session context, and slot 6 names the program being
				// authorized before it is replaced by the operator for the child screen.
				String[] par = {"","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Pr06p01_1";

				// The child screen opens only when Autorizacija accepts this array; otherwise an
				// error dialog is shown.
				if(Autorizacija.Autorizacija(par)) {
					try {
						par[6]=w_operater;
						
						Pr06p01_1.main(par, f2)	;

						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}

					}
					catch(Exception ep){
						ep.printStackTrace();
					}
				}
				else {
					Fun.ErrDialog(null,"Greska kod probnog radnog naloga");
				}
			}
		});

		//******************************************************
		JB_prnalog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {


				String[] par = {"","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Pr06p01_2";

				if(Autorizacija.Autorizacija(par)) {
					try {
						par[6]=w_operater;
						
						Pr06p01_2.main(par, f2)	;

					}
					catch(Exception ep){
						ep.printStackTrace();
					}
				}
				else {
					Fun.ErrDialog(null,"Greska kod radnog naloga");
				}
			}
		});

		//******************************************************
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {


				// Ten slots, but brisi_stavku reads only slots 0 to 6.
				String[] par = {"","","","","","","","","",""};

				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Pr06p01_3";


				if(Autorizacija.Autorizacija(par)) {
					try {
						par[6]=w_operater;
						// Asks for confirmation, since this removes the latest order together with
						// its receipts.
						if ( Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati  zadnju obradu ?")))
						{
							try {

								// Auto-commit is turned off so that every update and delete made
								// by brisi_stavku is committed or rolled back together.
								con.setAutoCommit(false);
								
								// A false return is turned into an exception so that control jumps
								// to the rollback branch; w_error carries the reason into the
								// message.
								if ( ! brisi_stavku(par)   )
									throw new  Exception(" Greska kod brisanje!!"+w_error );
									
								con.commit();
								// Reloads the grid only after the commit, so the deleted order
								// disappears from the list.
								pomrefresh();

								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Podaci brisani-OBAVEZNO PROPISTITI SREĐIVANJE ZALIHA"));
								
							}
							
							catch(Exception sqle)
							{
								try {
									con.rollback();
									con.setAutoCommit(true);
									System.out.println("rollback");
									
									Fun.ErrDialog(null,sqle.getLocalizedMessage());
								}
								catch(Exception e)
								{

								}
							}
							// Restores auto-commit on both paths, so later single statements
							// commit on their own again.
							try {
								
								con.setAutoCommit(true);
							}
							catch(Exception e)
							{

							}
						}//if DaNeDialog

					}
					catch(Exception ep){
						ep.printStackTrace();
					}
				}
				else {
					Fun.ErrDialog(null,"niste autorizirani za brisanja proizvodnog naloga");
				}
			}
		});
		
		
	
		//************************************************************
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Slot 7 receives the order number from column 0 of the selected row for the print
				// program.
				String[] par = {"","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Pr06p01_300";

				if(Autorizacija.Autorizacija(par)) {
					// getSelectedRow returns -1 when no row is selected, and in that case only a
					// prompt message is shown.
					int yk = jt.getSelectedRow();
					try {
						if (yk>-1)
						{
							par[6]=w_operater;
							par[7]=jt.getValueAt(yk,0).toString(); 


							Pr06p01_300	myprg   = new  Pr06p01_300();
							myprg.main(par)	; //stampa proizvodnog naloga

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));


						}
						else {

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj nalog za štampu"));

						}

					}
					catch(Exception ep){
						ep.printStackTrace();
					}
				}
				else {
					Fun.ErrDialog(null,"Niste autorizirani za pristup procesu");
				}
			}
		}); 
		// ***********************************************
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {


				// After authorization this button only clears the status message.
				String[] par = {"","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Pr06p01_6";

				if(Autorizacija.Autorizacija(par)) {
					try {


						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					}
					catch(Exception ep){
						ep.printStackTrace();
					}
				}
				else {
					Fun.ErrDialog(null,"Greska kod trazenja");
				}
			}
		});

		//******************************************************
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				pomrefresh();

			}
		});



		// ***********************************************
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the path of the help PDF and passes it to Fun.run as a one-element array.
				String[] ppp = {helpDirectory +"/"+w_prghelp+".pdf" };

				try {
					Fun.run( ppp) ;
				}
				catch (Exception e) {

					e.printStackTrace();
				}
			}
		});
		//******************************************************
		poruka  = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");

		JPanel p =new JPanel();
		p.add(JB_probni,"Center");
		p.add(JB_prnalog,"Center");
		p.add(JB_brisi,"Center");
		p.add(JB_stampa,"Center");
		p.add(JB_trazi,"Center");
		p.add(JB_refres,"Center");
		p.add(JB_help,"Center");

		Container contentPane = getContentPane();

		// Adding jsp again moves it from CENTER to NORTH, because Swing removes a component from
		// its old place when it is added again; the message panel then takes CENTER.
		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p,BorderLayout.SOUTH);

		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
			}

		});
	}
	/**
	 * Cell renderer that formats a value with the pattern dd.MM.yyyy; if the formatter is null it
	 * falls back to the default date format. DateFormat.format accepts only Date or Number values,
	 * so a String cell would throw.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter= new SimpleDateFormat("dd.MM.yyyy");; 

		public DateRenderer() {   }

		public void setValue(Object value) {
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);

			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);

		}
	}
	/**
	 * Reads the order number, both dates and both receipt numbers of every order for the current
	 * company, warehouse and year, newest order number first. Each row is returned as a Vector of
	 * five strings; on any exception the error is printed and null is returned.
	 */
	public static Vector getFileStats()
	{
		try {
			String sql   =   " select    t1.broobr   ,   "+
					"   t1.datumod  ,   "+				
					"   t1.datumdo  ,   "+
					"   t1.bropri   ,   "+
					"   t1.bropriiz    "+

					" from tpronal t1 "+
					" where         t1.poduzece =  ?  "	+
					"   and   t1.sifskla  =  ? " 	+
					"   and   t1.godina   =  ? " 	+

					" order by t1.broobr desc";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_skladiste);
			stmt_read.setString(3, w_godina);
			ResultSet rs =	stmt_read.executeQuery();
			Vector results = new Vector();
			Vector red = null;
			while (rs.next())
			{
				red = new Vector();


				red.add(rs.getString("broobr"));
				red.add(rs.getString("datumod"));
				red.add(rs.getString("datumdo"));
				red.add(rs.getString("bropri"));
				red.add(rs.getString("bropriiz"));

				results.add(red);
			}//while
			rs.close();
			stmt_read.close();
			return results;
		}
		catch(Exception sqle)
		{	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());		

		} 
		return null;
	}
	/**
	 * Reloads the rows and re-applies the header font, header renderers, widths and right
	 * alignment.
	 */
	public static void pomrefresh()
	{
		String[] par = {"","","","","","",""};
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]=w_operater;

		Vector pom = getFileStats();
		// setDataVector replaces the model's columns, and the JTable then rebuilds its column
		// model, which drops the earlier renderers and widths; that is why they are all set again
		// below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration enum1 = jt.getColumnModel().getColumns();
		while ( enum1.hasMoreElements() ) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(130);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(130);
		jt.getColumnModel().getColumn(3).setPreferredWidth(125);
		jt.getColumnModel().getColumn(4).setPreferredWidth(120);


		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);


	}
	/**
	 * Deletes the latest order of the session's company, warehouse and year, together with what
	 * depends on it. Returns false if the order cannot be found or a delete step fails; the caller
	 * then rolls back. The counter steps at the end only set w_error and still return true.
	 */
	private  boolean brisi_stavku(String[]	args) {
		w_poduzece	    = args[0];
		w_nivo	    = args[1];
		w_skladiste 	= args[2];
		w_trgovina 	    = args[3];
		w_godina	    = args[4];
		w_status	    = args[5];
		w_operater	    = args[6];
		String w_sifprom="0";
		String dday;String dmonth;		String dyear;
		try
		{
			// The highest broobr counts as the latest order; an aggregate returns one row even
			// when nothing matches.
			String sql   =   " select max(broobr) from tpronal where           poduzece = ?      and sifskla  = ?    and godina   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_skladiste);
			stmt_read.setString(3, w_godina);
			ResultSet rs =	stmt_read.executeQuery();
			if (rs.next()) {
				broobr=rs.getString(1);
			}
			else {
				w_error="Nema zadnje obrade  !!";
				return false;
			}
			rs.close();
			stmt_read.close();

			// citaj zadnju obradu
			sql   =   " select * from tpronal where           poduzece = ?"+
					" and "+"          sifskla  = ?"+
					" and "+"          godina   = ?"+
					" and "+"          broobr   = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_skladiste);
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, broobr);
			rs =	stmt_read.executeQuery();
			if (rs.next()) {
				primka_ulaz=rs.getString("bropri");
				primka_izlaz=rs.getString("bropriiz");
				skladisteiz	=rs.getString("sifsklaiz");
				w_sifprom="0";
				// Expects datumod to start with yyyy-MM-dd: substring(0,4) gives the year,
				// substring(5,7) the month, and substring(8) everything from index 8 on as the
				// day. The three parts are joined again later to match receipts by date.
				String ddd = rs.getString("datumod");
				dday = ddd.substring(8);
				dmonth = ddd.substring(5,7);
				dyear = ddd.substring(0,4);
			}
			else {
				w_error="Obrada misteriozno nestala  !!";
				return false;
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

		try
		{
			// First clears the link from work orders to this order by setting pronal to 0, then
			// deletes the order row itself.
			PreparedStatement stmt  = con.prepareStatement
			("update tnalgla_vp "+
					"set pronal =  0 "+
					"where poduzece  = ? and  "+
					"      sifskla   = ? and  "+
					"      godizd    = ? and  "+
					"      pronal    = ?");
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_skladiste);
			stmt.setString(3, w_godina);
			stmt.setString(4, broobr);
			stmt.executeUpdate();
			stmt.close();
			stmt  = con.prepareStatement
			("delete from tpronal "+
					"where poduzece  = ? and  "+
					"      sifskla   = ? and  "+
					"      godina    = ? and  "+
					"      broobr    = ?");
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_skladiste);
			stmt.setString(3, w_godina);
			stmt.setString(4, broobr);
			stmt.executeUpdate();
			stmt.close();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_error="Greška kod brisanja tpronal  !!";
			return false;
		}    
		try
		{
			// Finds the receipts created for this order: the trimmed delivery number equals the
			// order number, the receipt number is one of the two stored on the order, and the
			// receipt date equals the order's start date.
			String sql   =   " select *  from tprigla_vp  where          "+
					" poduzece = ?"	+
					"     and godpri  = ?"	+
					"     and trim(brdost)  = ?"	+
					"     and bropri in (  ?,?) "+

					"     and datpri = ?";


			PreparedStatement	stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, broobr);
			stmt_read.setString(4, primka_ulaz);
			stmt_read.setString(5, primka_izlaz);
			stmt_read.setString(6, dyear+"-"+dmonth+"-"+dday);
			ResultSet rs =	stmt_read.executeQuery();
			while (rs.next()) {

				// For each receipt found, its item rows in tprista_vp are deleted for the session
				// warehouse, and then its header row is deleted; both steps are logged through
				// progLog.
				PreparedStatement stmt = con.prepareStatement
				(" delete from tprista_vp where          "+
						" poduzece = ?" 	+
						"      and sifskla = ?" +
						"     and godpri  = ?"	+
						"     and bropri  = ?");
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_skladiste);
				stmt.setString(3, w_godina);
				stmt.setInt(4, Fun.myGetInt(rs, "bropri"));

				// The logged text includes stmt.toString(); what it shows depends on the JDBC
				// driver.
				Fun.progLog( con,w_poduzece,"0",w_skladiste,w_trgovina,w_godina,"0",w_operater,"Po60p01"   ,
						"BRISANJEEEE PROIZVODNJE= "+stmt.toString());


				stmt.executeUpdate();
				stmt.close();

				// brisi primku
				stmt = con.prepareStatement
				(" delete from tprigla_vp where          "+
						" poduzece = ?" +
						"     and godpri  = ?" +
						"     and trim(brdost)  = ?"+
						"     and datpri = ?"+
						"     and bropri  = ?");
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_godina);
				stmt.setString(3, broobr);
				stmt.setString(4, dyear+"-"+dmonth+"-"+dday);
				stmt.setInt(5, Fun.myGetInt(rs, "bropri"));
				stmt.executeUpdate();
				stmt.close();
				Fun.progLog( con,w_poduzece,"0",w_skladiste,w_trgovina,w_godina,"0",w_operater,"Po60p01"   ,
						"BRISANJEEEE PROIZVODNJ st E= "+stmt.toString());
			}// end while

		}// end try 
		catch (Exception sqle)
		{
			w_error= " Delete tprista_vp !!";
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}        

		// vrati brojace dokumenata

		if (!citaj_dalioj() )  w_error= "Greška kod citaj_dalioj  !!";
		// A receipt number of 0 means that kind of receipt was not created, so the document 200
		// counter is lowered once for each nonzero receipt. A null or non-numeric value makes
		// parseInt throw, and the caller then rolls back.
		if ( Integer.parseInt(primka_ulaz) != 0 ) 	{
			if (!update_broj() )  w_error= "Greška kod update_broj  !!";
		}
		if (	Integer.parseInt(primka_izlaz) != 0 	   ) {

			if (!update_broj_iz() )  w_error= "Greška kod update_broj_iz  !!";
		}
		// Lowers the document 350 counter once for the deleted order.
		if (!update_broj_350() )  w_error= "Greška kod brisanja update_broj_350  !!";

		return true;
	}
	/**
	 * Lowers the tbroj counter for document 200; when w_dali_200 is 1, only the row whose oj
	 * equals the session warehouse is changed.
	 */
	private  boolean update_broj() {
		try
		{
			String ppp="";
			if ( w_dali_200 == 1 )  ppp="   and oj        = ?";

			PreparedStatement stmt  = con.prepareStatement
			("update tbroj            "+
					"set broj = broj - 1  "+
					"where poduzece  = ?   "+
					"and godina    = ?   "+	        
					"and sifdok    =  200 "+ppp );
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			if ( w_dali_200 == 1 )  stmt.setString(3, w_skladiste);
			stmt.executeUpdate();


			return true;
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}    

	}
	/**
	 * Reads the oj flag for document 200 from tvrdokum into w_dali_200. Returns false when no row
	 * exists or the value is not numeric.
	 */
	private  boolean citaj_dalioj() {


		try
		{
			String sql   =   " select oj from tvrdokum where       poduzece = ?" +
					" and    sifdok =  200 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs =	stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_200=Integer.parseInt(rs.getString("oj"));
				rs.close();
				stmt_read.close();
				return true;
			}
			else
			{
				rs.close();
				stmt_read.close();
				return false;
			}

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}


	}	
	/**
	 * Same as update_broj, but when the flag is set the counter row is chosen by skladisteiz, the
	 * other warehouse read from sifsklaiz.
	 */
	private  boolean update_broj_iz() {
		try
		{
			String ppp="";
			if ( w_dali_200 == 1 )  ppp="   and oj        = ?";

			PreparedStatement stmt  = con.prepareStatement
			("update tbroj         "+
					"set broj = broj - 1   "+
					"where poduzece  = ?   "+	
					"and godina    = ?   "+
					"and sifdok    =  200 "+ppp);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			if ( w_dali_200 == 1 )  stmt.setString(3, skladisteiz);
			stmt.executeUpdate();


			return true;
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}    

	}
	/**
	 * Reads its own oj flag for document 350, then lowers that counter, limited to the session
	 * warehouse when the flag is 1. Returns false if tvrdokum has no row for 350.
	 */
	private  boolean update_broj_350() {
		try
		{
			// procitaj oj za dokument 350
			String sql   =   " select oj from tvrdokum where       poduzece = ?" +
					" and    sifdok =  350 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs =	stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_350=Integer.parseInt(rs.getString("oj"));
				rs.close();
				stmt_read.close();
			}
			else
			{
				rs.close();
				stmt_read.close();
				return false;
			}

			String ppp="";
			if ( w_dali_350 == 1 )  ppp="   and oj        = ?";

			PreparedStatement stmt  = con.prepareStatement
			("update tbroj           "+
					"set broj = broj - 1  "+
					"where poduzece  = ?   "+	        
					"and godina    = ?   "+	        
					"and sifdok    =  350 "+ppp);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			if ( w_dali_350 == 1 )  stmt.setString(3, w_skladiste);
			stmt.executeUpdate();


			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}    

	}



	/**
	 * Needs at least seven arguments, in this order: company, level, warehouse, shop, year,
	 * status, operator.
	 */
	public static void main(String[] args)	{

		w_poduzece	    = args[0];
		w_nivo	    = args[1];
		w_skladiste 	= args[2];
		w_trgovina 	    = args[3];
		w_godina	    = args[4];
		w_status	    = args[5];
		w_operater	    = args[6];

		// ucitavanje parametara iz ini datoteke
		try {
			try {
				// If loading the settings fails, the error is printed and the options are read
				// anyway.
				IniXml.IniXml() ;
			}
			catch (Exception ep){ep.printStackTrace();}

			helpDirectory=	IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory=	IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver=IniXml.opcije.get("dbDriver", "N/A");
			dbUrl=IniXml.opcije.get("dbUrl", "N/A");
			dbUser=IniXml.opcije.get("dbUser", "N/A");
			dbPassword=IniXml.opcije.get("dbPassword", "N/A");


			try
			{
				String databaseDriverName = dbDriver;
				// Loads the driver class named in the settings and opens the shared connection; if
				// this fails, con stays null and the constructor's query prints its error and
				// returns null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);
			}
			catch(Exception sqle)
			{	
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());		

			} 


			// The frame is built only after the connection attempt, because its constructor
			// queries orders straight away.
			Pr06p01 tf = new Pr06p01();
			// close the connection when the window closes
			tf.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					try {
						con.close();
					}
					catch(Exception sqle)
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}

			});
			tf.setVisible(true); //prikazuje frame
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}	
	}



}
