/*
 * Shows the rows of table ttipvir for one company in an eleven-column Swing table, and routes the
 * add, edit, delete, print, search, refresh and help buttons through Autorizacija and on to
 * Li01p04_1, _2, _3 and _5. main must run first: it copies seven arguments into the static w_
 * fields, reads settings through IniXml and opens the shared JDBC connection con. Only then does
 * it build the frame, whose constructor loads rows through getFileStats. pomrefresh re-queries
 * through the same method and redoes the column setup. The table, model, status label and
 * connection are static fields shared by the instance, the listeners and the static methods.
 */
package hr.obradex.li.li01p04;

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
 * A MyJFrame whose constructor builds the whole window; the static fields hold the caller's
 * context and settings, which main fills in before the constructor reads them.
 */
public class Li01p04  extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp          ="Li01p04";
	public static String helpDirectory     =""; 
	public static String databaseDirectory =""; 
	public static String sNameOfPdf        =""; 
	public static String acrobatpath       =""; 
	public static String pdfDirectory      =""; 
	public static String dbDriver          =""; 
	public static String dbUrl             =""; 
	public static String dbUser            =""; 
	public static String dbPassword        =""; 
	/**
	 * Opened once in main and used by every load in getFileStats; each windowClosing listener
	 * closes it, and it stays unset if the driver or connection fails.
	 */
	public static Connection con;

	/**
	 * Row count from the last count query in getFileStats; it caps how many result rows are read.
	 */
	public static int wbrojac=0;
	/**
	 * Status line under the table; it is created near the end of the constructor, so the listeners
	 * and pomrefresh can use it only once the frame is built.
	 */
	protected static JLabel poruka;

	/**
	 * Pasted verbatim after the poduzece condition and before order by, in both the read query and
	 * the count query. Its value must be valid SQL at that spot; the default single space adds no
	 * condition.
	 */
	public static String sql_where=" ";
	/**
	 * Filled from args[1] to args[5] in main, like w_poduzece above; every button copies these
	 * into par[0] to par[5] for Autorizacija.
	 */
	public static String w_poduzece="0";
	public static String w_nivo="0";
	public static String w_skladiste="0";
	public static String w_trgovina="0";
	public static String w_godina="0";
	public static String w_status="0";
	public static String w_operater="";

	JFrame f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * Shared model reused by every pomrefresh; the constructor's table starts with its own model,
	 * built from the first load, which the first refresh replaces.
	 */
	static DefaultTableModel _model=new DefaultTableModel();

	public Li01p04 ()  {
		super.setTitle(Fun.Convert("Odr`avanje tipova virmana"));
		setSize(800, 555);
		Fun.center(this);
		// The constructor registers this listener here and again at its end, and main adds one
		// more; each closes con and only prints a failure.
		addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {
			try {
				con.close();
			} catch (Exception  sqle)
			{
				sqle.printStackTrace();
				System.out.println( sqle.getMessage( ) );
			}
		}
		});

		// Runs the query before any component exists, so main must already have set con and
		// w_poduzece; the result is null if the query fails.
		Vector stats=getFileStats();
		// Eleven headers; position k labels the k-th value getFileStats adds to each row, so index
		// 0 is tipvir, which edit and delete pass on as the row key.
		vnames = new Vector();
		vnames.add(Fun.Convert("Tip \nvirmana"));
		vnames.add(Fun.Convert("Naziv virmana"));
		vnames.add(Fun.Convert("Svrha doznake 1"));
		vnames.add(Fun.Convert("Svrha doznake 2"));
		vnames.add(Fun.Convert("U korist ra\u010duna 1"));
		vnames.add(Fun.Convert("U korist ra\u010duna 2"));
		vnames.add(Fun.Convert("\u0160ifra"));
		vnames.add(Fun.Convert("\u017diro ra\u010dun "));
		vnames.add(Fun.Convert("Broj \nmodela"));
		vnames.add(Fun.Convert("Poziv na broj"));
		vnames.add(Fun.Convert("IBAN"));

		jt = new JTable (stats,vnames);

		// Keeps the preferred widths set below instead of squeezing the columns into the window;
		// those widths sum to 1,520 pixels, wider than the 800-pixel frame.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane (jt);
		// Added to CENTER here, then added again to NORTH further down; adding a component that is
		// already in a container moves it, so the final layout is table on top, status line in the
		// middle and buttons at the bottom.
		getContentPane().add (jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);

		Font pomfont = new Font("Dialog",Font.BOLD,15);
		//------------------------------------------------------------
		jt.getTableHeader().setFont(pomfont);
		//------------------------------------------------------------
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(170);
		jt.getColumnModel().getColumn(2).setPreferredWidth(170);
		jt.getColumnModel().getColumn(3).setPreferredWidth(170);
		jt.getColumnModel().getColumn(4).setPreferredWidth(170);
		jt.getColumnModel().getColumn(5).setPreferredWidth(170);
		jt.getColumnModel().getColumn(6).setPreferredWidth(70);
		jt.getColumnModel().getColumn(7).setPreferredWidth(170);
		jt.getColumnModel().getColumn(8).setPreferredWidth(70);
		jt.getColumnModel().getColumn(9).setPreferredWidth(170);
		jt.getColumnModel().getColumn(10).setPreferredWidth(120);

		// One header renderer is shared by every column; pomrefresh repeats this because
		// installing a model recreates the columns.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while(enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		//--------------------------------------------------------------------
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		//----------------------------------------------------------------
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		//----------------------------------------------------------------
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		//--------------------------------------------------------------------
		TableColumn namecol0  = jt.getColumnModel().getColumn(0);
		// Right-aligns columns 0, 6 and 8, the three narrow 70-pixel columns.
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol6  = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);
		TableColumn namecol8  = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);

		//--------------------------------------------------------------------
		JButton JB_dodavanje=new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak=new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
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
		//-------------------------------------------------------------------------------------------------------
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// par[6] first carries this action's program name for Autorizacija; once access is
				// granted it is overwritten with w_operater before par goes to Li01p04_1.
				String[] par={"","","","","","",""};

				par[0]	= w_poduzece  ;
				par[1]	= w_nivo      ;
				par[2]	= w_skladiste ;
				par[3]	= w_trgovina  ;
				par[4]	= w_godina    ;
				par[5]	= w_status    ;
				par[6]	= "Li01p04_1" ;
				// On refusal only Fun.Greska is called, and nothing is opened.
				boolean autoriziran = Autorizacija.Autorizacija(par);
				if (autoriziran)
				{
					try {			
						par[6]   = w_operater        ;
						// Li01p04_1 is both constructed and run through its main with the same
						// par, and then the status line is cleared.
						new Li01p04_1(par);
						Li01p04_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));

					} catch (Exception ep) { ep.printStackTrace(); }}
				else
				{Fun.Greska(f1);}}});
		//-------------------------------------------------------------------------------------------------------
		//Ispravak za selektirani red.------------
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Read before the authorization check; -1 means no row is selected, which is
				// reported on the status line instead of opening anything.
				int  yk=jt.getSelectedRow();
				// Ten slots: 0 to 5 hold the context, 6 holds the operator after authorization, 7
				// holds tipvir from column 0 of the selected row, and 8 and 9 stay empty.
				String[] par={"","","","","","","","","",""};

				par[0]	= w_poduzece  ;
				par[1]	= w_nivo      ;
				par[2]	= w_skladiste ;
				par[3]	= w_trgovina  ;
				par[4]	= w_godina    ;
				par[5]	= w_status    ;
				par[6]	= "Li01p04_2" ;
				boolean autoriziran = Autorizacija.Autorizacija(par);
				if (autoriziran)
				{
					try {
						if (yk>-1)
						{
							par[6]	 = w_operater                                  ;
							// Column 0 holds tipvir, so selecting a row whose first cell is 5
							// passes "5" as par[7]; a null cell throws here, and the exception is
							// only printed.
							par[7]	 = (jt.getValueAt(yk,0)).toString()            ;
							new Li01p04_2(par);
							Li01p04_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj tip virmana ispravak"));
						}
					}
					catch (Exception ep)
					{ep.printStackTrace();}
				}
				else
				{Fun.Greska(f1);}}});

		//-------------------------------------------------------------------------------------------------------
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Same flow as the edit button, but it checks access for and opens Li01p04_3, with
				// the selected row's tipvir in par[7].
				int  yk=jt.getSelectedRow();
				String[] par={"","","","","","","","","",""};

				par[0]	= w_poduzece  ;
				par[1]	= w_nivo      ;
				par[2]	= w_skladiste ;
				par[3]	= w_trgovina  ;
				par[4]	= w_godina    ;
				par[5]	= w_status    ;
				par[6]	= "Li01p04_3" ;
				boolean autoriziran = Autorizacija.Autorizacija(par);
				if (autoriziran)
				{
					try {
						if (yk>-1)
						{
							par[6]	 = w_operater                                  ;
							par[7]	 = (jt.getValueAt(yk,0)).toString()            ;
							new Li01p04_3(par);
							Li01p04_3.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj tip virmana za brisanje"));
						}
					}
					catch (Exception ep)
					{ep.printStackTrace();}
				}
				else
				{Fun.Greska(f1);}}});
		//-------------------------------------------------------------------------------------------------------
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] par={"","","","","","",""};

				par[0]	= w_poduzece  ;
				par[1]	= w_nivo      ;
				par[2]	= w_skladiste ;
				par[3]	= w_trgovina  ;
				par[4]	= w_godina    ;
				par[5]	= w_status    ;
				// Unlike add, edit and delete, par[6] is not replaced by w_operater, so
				// Li01p04_5.main receives "Li01p04_5" in that slot, and the constructor gets no
				// arguments.
				par[6]	= "Li01p04_5" ;
				boolean autoriziran = Autorizacija.Autorizacija(par);
				if (autoriziran)
				{
					try {
						new Li01p04_5();
						Li01p04_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}
					catch (Exception ep)
					{ep.printStackTrace();}
				}
				else
				{Fun.Greska(f1);}}});

		//-------------------------------------------------------------------------------------------------------
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par={"","","","","","",""};
				par[0]	= w_poduzece  ;
				par[1]	= w_nivo      ;
				par[2]	= w_skladiste ;
				par[3]	= w_trgovina  ;
				par[4]	= w_godina    ;
				par[5]	= w_status    ;
				par[6]	= "Li01p04_6" ;
				// After authorization this only clears the status line; no query or window is
				// started here.
				boolean autoriziran = Autorizacija.Autorizacija(par);
				if (autoriziran)
				{
					try {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));}
					catch (Exception ep) {
						ep.printStackTrace();}}
				else
				{Fun.Greska(f1);}}});

		//-------------------------------------------------------------------------------------------------------
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Reloads rows and rebuilds the column settings through pomrefresh, with no
				// authorization check.
				pomrefresh();}});

		//-------------------------------------------------------------------------------------------------------
		//Help
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				String[] ppp  = new String[1];
				// With helpDirectory left at its default of N/A this gives N/A/Li01p04.pdf, which
				// goes to Fun.run as its only argument.
				ppp[ 0]=helpDirectory+"/"+w_prghelp+".pdf";

				try {
					Fun.run (ppp);
				}catch(Exception e) {e.printStackTrace();}}});

		//-------------------------------------------------------------------------------------------------------
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// p1 and p keep JPanel's default FlowLayout, so the buttons line up left to right in the
		// order they are added.
		JPanel p1 = new JPanel();
		p1.add (poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add (JB_dodavanje, BorderLayout.CENTER);
		p.add (JB_ispravak, BorderLayout.CENTER);
		p.add (JB_brisi, BorderLayout.CENTER);
		p.add (JB_stampa, BorderLayout.CENTER);
		p.add (JB_trazi, BorderLayout.CENTER);
		p.add (JB_refres, BorderLayout.CENTER);
		p.add (JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		contentPane.add (jsp, BorderLayout.NORTH);
		contentPane.add (p1, BorderLayout.CENTER);
		contentPane.add (p, BorderLayout.SOUTH);

		// Second connection-closing listener registered by this constructor.
		addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {
			try
			{
				con.close();
			} catch (Exception  sqle)
			{
				sqle.printStackTrace();
				System.out.println( sqle.getMessage( ) );
			}
		}
		});}

	//-------------------------------------------------------------------------------------------------------
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter=new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer() {}
		public void setValue(Object value)
		{
			// formatter starts as dd.MM.yyyy, so this fallback to the default date format runs
			// only if the field has been set to null.
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			// DateFormat.format accepts only a Date or a Number; any other value throws
			// IllegalArgumentException.
			setText((value==null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	//-------------------------------------------------------------------------------------------------------
	public static Vector getFileStats () 

	{

		// Builds one Vector of eleven strings per ttipvir row of company w_poduzece, in the
		// constructor's header order; poduzece is selected but not copied. Any failure, including
		// an unset con, is printed and yields null.
		try {

			String sql = "select  poduzece "+
					"        ,        tipvir   "+
					"        ,        nazvir   "+
					"        ,        svrdoz1  "+
					"        ,        svrdoz2  "+
					"        ,        ukorist1 "+
					"        ,        ukorist2 "+
					"        ,        sifinv   "+
					"        ,        zirop1   "+
					"        ,        pozivo1  "+
					"        ,        pozivo2  "+
					"        ,        iban     "+
					"   from  ttipvir     "+
					"  where poduzece = ? "    ;
			// With sql_where at its default " " the query ends in "where poduzece = ?  order by
			// 1,2", which sorts by poduzece and then tipvir.
			sql+=sql_where+"order by 1,2";

			// Uses the same filter as the read query, so the loop below knows how many rows to
			// expect.
			String sql_count = "select count(*) from ttipvir where poduzece = ? ";
			sql_count+=sql_where ;

			// create a java statement and execute it
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			// count(*) always returns one row, so next() is called without a check.
			rs1.next();
			wbrojac=rs1.getInt(1);

			rs1.close();
			stmt_count.close();
			Vector results = new Vector();
			Vector red = null;
			int i=0;
			// Reads at most wbrojac rows and stops early if the result ends first: a count of 3
			// with 2 rows gives 2 vectors, and a count of 2 with 3 rows also gives 2.
			for(i=0;i<wbrojac;i++)
			{
				if (!rs.next()) break ;
				red = new Vector();

				// Values go in as strings, nulls included, in the same order as vnames.
				red.add(rs.getString("tipvir"      )) ;
				red.add(rs.getString("nazvir"      )) ;
				red.add(rs.getString("svrdoz1"     )) ;
				red.add(rs.getString("svrdoz2"     )) ;
				red.add(rs.getString("ukorist1"    )) ;
				red.add(rs.getString("ukorist2"    )) ;
				red.add(rs.getString("sifinv"      )) ;
				red.add(rs.getString("zirop1"      )) ;
				red.add(rs.getString("pozivo1"     )) ;
				red.add(rs.getString("pozivo2"     )) ;
				red.add(rs.getString("iban"        )) ;

				results.add(red);
			}

			rs.close();
			stmt_read.close();
			return (results);

		} catch (Exception  sqle)

		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage( ) );
			return null;
		}
	}
	/**
	 * Re-queries through getFileStats and installs the rows in the shared _model on jt. Installing
	 * a model recreates the table's columns, so the widths, the header renderer and the right
	 * alignment of columns 0, 6 and 8 are applied again; without this they would revert to
	 * defaults. Needs the frame to exist already, because it uses jt and poruka.
	 */
	public static void pomrefresh()
	{

		String[] par={"","","","","","",""};
		par[0]	= w_poduzece			 ;
		par[1]	= w_nivo     			 ;
		par[2]	= w_skladiste			 ;
		par[3]	= w_trgovina 			 ;
		par[4]	= w_godina   			 ;
		par[5]	= w_status   			 ;
		par[6]	= w_operater                     ;

		Vector pom = getFileStats();

		// setDataVector replaces both rows and headers; passing vnames again keeps the same eleven
		// headers.
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);

		Font pomfont = new Font("Dialog",Font.BOLD,15);
		//------------------------------------------------------------
		jt.getTableHeader().setFont(pomfont);
		//------------------------------------------------------------
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(170);
		jt.getColumnModel().getColumn(2).setPreferredWidth(170);
		jt.getColumnModel().getColumn(3).setPreferredWidth(170);
		jt.getColumnModel().getColumn(4).setPreferredWidth(170);
		jt.getColumnModel().getColumn(5).setPreferredWidth(170);
		jt.getColumnModel().getColumn(6).setPreferredWidth(70);
		jt.getColumnModel().getColumn(7).setPreferredWidth(170);
		jt.getColumnModel().getColumn(8).setPreferredWidth(70);
		jt.getColumnModel().getColumn(9).setPreferredWidth(170);
		jt.getColumnModel().getColumn(10).setPreferredWidth(120);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while(enum1.hasMoreElements())
		{
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		//--------------------------------------------------------------------
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		//----------------------------------------------------------------
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		//----------------------------------------------------------------
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		//--------------------------------------------------------------------
		TableColumn namecol0  = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol6  = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);
		TableColumn namecol8  = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
	}

	//-------------------------------------------------------------------------------------------------------
	public static void main(String args[])

	{
		// Needs at least seven arguments in the order w_poduzece, w_nivo, w_skladiste, w_trgovina,
		// w_godina, w_status, w_operater; fewer throws here, before the try below.
		w_poduzece  = args[0]   ;
		w_nivo      = args[1]   ;
		w_skladiste = args[2]   ;
		w_trgovina  = args[3]   ;
		w_godina    = args[4]   ;
		w_status    = args[5]   ;
		w_operater  = args[6]   ;
		try 
		{
			try {
				// A failed load is only printed, and the settings are still read below, with "N/A"
				// as the value for any absent key.
				IniXml.IniXml();
			}catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory      = IniXml.opcije.get("helpDirectory","N/A"     )    ;
			databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A" )    ;
			pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A"      )    ;
			acrobatpath        = IniXml.opcije.get("acrobatpath","N/A"       )    ;
			dbDriver           = IniXml.opcije.get("dbDriver","N/A"          )    ;
			dbUrl              = IniXml.opcije.get("dbUrl","N/A"             )    ;
			dbUser             = IniXml.opcije.get("dbUser","N/A"            )    ;
			dbPassword         = IniXml.opcije.get("dbPassword","N/A"        )    ;

			//-------------------------------------------------------------------------------------------------------
			try {
				// load the configured JDBC driver
				String  databaseDriverName = dbDriver;
				// Loads the configured driver class before DriverManager is asked for a
				// connection. If either step fails, the error is printed and con keeps its
				// previous value; the frame is still built, so getFileStats then returns null.
				Class.forName ( databaseDriverName ).newInstance ( );
				// open the database connection through the driver manager
				con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println( sqle.getMessage( ) );
			}

			// Built only after con and the w_ fields are set, because the constructor loads rows
			// at once.
			Li01p04 tf=new Li01p04 ();
			tf.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {
				try
				{
					con.close();
				} catch (Exception  sqle)
				{
					sqle.printStackTrace();
					System.out.println( sqle.getMessage( ) );
				}
			}
			});
			// Shown last, after a third close listener is attached.
			tf.setVisible(true);

		}
		catch (Exception e)
		{ e.printStackTrace();
		System.out.println("Error in main");
		}}
}
