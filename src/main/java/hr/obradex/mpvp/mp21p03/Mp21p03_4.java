/*
 * Shows one article's price, stock and turnover figures from a database as a two-column key/value
 * table in a Swing window. main copies eight positional arguments into static fields, loads
 * options through IniXml, opens the static JDBC connection and then builds the frame. The
 * constructor calls getFileStats to build the rows, so the connection and the article code must
 * already be set. pomrefresh later re-runs the same query into the shared _model. The Ispravak
 * button hands the same context to Mp21p03_5.main, and Pomoć opens a help PDF.
 */
package hr.obradex.mpvp.mp21p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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
 * All state, including the table, the message label and the connection, is held in static fields,
 * so every instance of this window shares and overwrites the same values.
 */
public class Mp21p03_4 extends MyJFrame {

	public static String w_prghelp       = "Mp21p03_4";

	public static String helpDirectory     = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf        = "";
	public static String acrobatpath       = "";
	public static String pdfDirectory      = "";

	// parametri vezani na bazu
	public static String dbDriver          = "";
	public static String dbUrl             = "";
	public static String dbUser            = "";
	public static String dbPassword        = "";
	public static Connection con;
	public static int wbrojac = 0;


	// Global Components
	protected static JLabel poruka;

	public static String sql_where = "";        


	/**
	 * Defaults that main replaces with its arguments; p_trgovina and p_poduzece are trimmed and
	 * parsed as ints in getFileStats, so they must hold integer text.
	 */
	public static String p_poduzece   = "0";
	public static String p_nivo       = "0";
	public static String p_skladiste  = "0";
	public static String p_trgovina   = "0";
	public static String p_godina     = "0";
	public static String p_status     = "0";
	public static String p_operater   = "";

	JFrame f1;
	Mp21p03_4 f2;

	public Mp21p03_4(){
		super.setTitle(Fun.Convert("Prikaz dodatnih podataka o artiklu III (tri)"));
		setSize(510, 680);
		Fun.center(this);
		addWindowListener(new WindowAdapter(){  
			public void windowClosing(WindowEvent e){ 
			}
		});

		// Runs the query at construction time, which relies on main having already set con,
		// p_trgovina, p_poduzece and w_sifart.
		Vector stats = getFileStats();
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");

		vnames = new Vector();
		vnames.add(Fun.Convert("Ključ"));
		vnames.add(Fun.Convert("vrijednost"));

		// The first table is built directly from the row vectors; pomrefresh later replaces its
		// model with the shared _model.
		jt = new JTable(stats, vnames);

		// Auto-resize is off so the preferred widths of 200 and 300 set below stay fixed; together
		// they take 500 of the 510-pixel frame width.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);



		// Add the scroll pane to this window.
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add("Center", jsp);

		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(200);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);

		DefaultTableCellRenderer renderer_right =
		new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_left =
		new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.LEFT);


		DefaultTableCellRenderer renderer =
		new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);

		// Both columns use renderer_left, which is a plain DefaultTableCellRenderer.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_left);
		
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		

		JButton JB_ispravak;
		JB_ispravak  = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_help;
		JB_help   = new JButton(Fun.Convert("Pomo}"));


		//ispravak
		JB_ispravak.addActionListener(new ActionListener(){
			// Builds a nine-slot argument array for Mp21p03_5.main; slots 0–5 carry this window's
			// context, 6 the operator, 7 the article code and 8 stays empty. Any exception is only
			// printed.
			public void actionPerformed(ActionEvent ev_) {
				int selectedRow = jt.getSelectedRow();
				String[] par = {"","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp18p01_2";
				try {
					// Slot 6 first holds a literal, then takes the operator from Mp21p03_5's
					// static field, not this class's p_operater.
					par[6] = Mp21p03_5.p_operater;
					par[7] = w_sifart;
					Mp21p03_5.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}
				catch(Exception ep){ep.printStackTrace();}

			}
		});



		//help
		JB_help.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev_) {
				// For example, helpDirectory "/h" yields "/h/Mp21p03_4.pdf". If the option was
				// missing it stays "N/A", giving "N/A/Mp21p03_4.pdf".
				String[] ppp = new String[]{helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				}
				catch(Exception e){e.printStackTrace();}

			}
		});

		// poruka is static and assigned only here, so pomrefresh, which writes to it and to jt,
		// works only after a window has been constructed.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


		//definiranje panela p1
		JPanel p1 = new JPanel();
		p1.add(poruka,"Center");

		//definiranje panela p
		JPanel p = new JPanel();

		//pomocni panel
		p.add(JB_ispravak,"Center");
		p.add(JB_help,    "Center");


		JPanel textControlsPane = new JPanel();

		// The scroll pane fills the form except for the bottom 70 pixels. The message panel sits 3
		// pixels below it and the button panel 3 pixels below that. The names jsp, p1 and p must
		// match the keys used in the add calls below.
		String[] constraints = { "jsp.left=form.left",
								 "jsp.right=form.right",
								 "jsp.top=form.top",
								 "jsp.bottom=form.bottom-70",
								 "p1.left=form.left",
								 "p1.right=form.right",
								 "p1.top=jsp.bottom+3",
								 "p.left=form.left",
								 "p.right=form.right",
								 "p.top=p1.bottom+3"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		textControlsPane.add("jsp",jsp);
		textControlsPane.add("p1",p1);
		textControlsPane.add("p",p);

		setContentPane(textControlsPane);



		// This listener does nothing; the listener that closes the connection is attached in main.
		addWindowListener(new WindowAdapter(){  
			public void windowClosing(WindowEvent e){   
			}
		});


	} // end of constructor Mp21p03_4

	// right-aligned date renderer
	static class DateRenderer extends DefaultTableCellRenderer {
		/**
		 * Formats date values as day.month.year, so 5 March 2021 shows as "05.03.2021". A null
		 * value shows as an empty string, and the locale default format is used only if formatter
		 * is null.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer() { super(); }
		public void setValue(Object value) {
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	static Vector vnames;
	static JTable jt;
	/**
	 * Created once in the static initializer and refilled by each pomrefresh call instead of being
	 * recreated.
	 */
	static DefaultTableModel _model;
	static {
		_model = new DefaultTableModel();
	}
	public static DecimalFormat kune;
	
	public static String w_sifart = "";

	/**
	 * Left-joins the article to its per-store extra record, so the article still matches when the
	 * store has no extra row. Only the first result row is used, and it becomes 33 key/value rows:
	 * a heading row followed by 32 labelled fields. No match gives an empty vector, and any
	 * exception, including a null connection or non-numeric ids, gives null.
	 */
	public static Vector getFileStats() {

		try {
			// w_sifart is concatenated into the text rather than bound. main fills it from
			// Integer.parseInt, so it holds only an integer's decimal text.
			String sql = 	
			  "select t1.sifart, t1.sifartc, t1.nazart, t2.*"
			+ "   from tartikli t1"
            + " left join  tartikli_dodaciii t2 "
            + " on  t1.poduzece = t2.poduzece "
            + "   and t1.sifart = t2.sifart   "  
			+ "   and t2.siftrg   = ?"
			+ "   and t1.sifart   = t2.sifart " 
			+ " where t1.poduzece = ?"
			+ "   and t1.sifart   = " + w_sifart  
			;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The first placeholder is the store (siftrg) in the join condition, and the second is
			// the company in the where clause, so the bind order must follow the text order.
			stmt_read.setInt(1, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			wbrojac = 4*8;
			// Company and article code are both fixed, so only the first row is read, with if
			// rather than while.
			if(rs.next()){
				
				// The heading row uses the article's display code as the key and its name as the
				// value.
				red = new Vector();
				red.add(Fun.myGetString(rs,"sifartc"));
				red.add(Fun.myGetString(rs,"nazart"));
				results.add(red);	

				red = new Vector();
				red.add("Datum cijene");
				red.add(Fun.myGetString(rs,"datcje"));
				results.add(red);	

				red = new Vector();
				red.add("nabavna cijena");
				red.add(Fun.myGetString(rs,"nabcje"));
				results.add(red);	

				red = new Vector();
				red.add("VP marža");
				red.add(Fun.myGetString(rs,"vpmarz"));
				results.add(red);	

				red = new Vector();
				red.add("VP cijena");
				red.add(Fun.myGetString(rs,"vpcje"));
				results.add(red);	

				red = new Vector();
				red.add("MP marža");
				red.add(Fun.myGetString(rs,"mpmarz"));
				results.add(red);	

				red = new Vector();
				red.add("Zavisni troškovi");
				red.add(Fun.myGetString(rs,"zavtro"));
				results.add(red);	

				red = new Vector();
				red.add("Maloprodajna cijena bez poreza");
				red.add(Fun.myGetString(rs,"mpcbez"));
				results.add(red);	

				red = new Vector();
				red.add("Porez");
				red.add(Fun.myGetString(rs,"porez"));
				results.add(red);	

				red = new Vector();
				red.add("MP cijena");
				red.add(Fun.myGetString(rs,"mpcje"));
				results.add(red);	

				red = new Vector();
				red.add("Minimalna zaliha");
				red.add(Fun.myGetString(rs,"minzal"));
				results.add(red);	

				red = new Vector();
				red.add("Maximalna zaliha");
				red.add(Fun.myGetString(rs,"maxzal"));
				results.add(red);	
				
				red = new Vector();
				red.add("Količina na zalihi");
				red.add(Fun.myGetString(rs,"kolzal"));
				results.add(red);	
				
				red = new Vector();
				red.add("Vrijednost zaliha");
				red.add(Fun.myGetString(rs,"vredzal"));
				results.add(red);	
				
				red = new Vector();
				red.add("Izlazna količina");
				red.add(Fun.myGetString(rs,"kolizl"));
				results.add(red);	
				
				red = new Vector();
				red.add("Izlazna vrijednost");
				red.add(Fun.myGetString(rs,"vredizl"));
				results.add(red);	
				
				red = new Vector();
				red.add("Ulazna količina");
				red.add(Fun.myGetString(rs,"kolula"));
				results.add(red);	
				
				red = new Vector();
				red.add("Ulazna vrijednost");
				red.add(Fun.myGetString(rs,"vredula"));
				results.add(red);	
				
				red = new Vector();
				red.add("Inventurna količina");
				red.add(Fun.myGetString(rs,"kolinv"));
				results.add(red);	
				
				red = new Vector();
				red.add("Inventurna vrijednost");
				red.add(Fun.myGetString(rs,"vredinv"));
				results.add(red);	
				
				red = new Vector();
				red.add("Vredinv1");
				red.add(Fun.myGetString(rs,"Vredinv1"));
				results.add(red);	
				
				red = new Vector();
				red.add("razlcen");
				red.add(Fun.myGetString(rs,"razlcen"));
				results.add(red);	
				
				red = new Vector();
				red.add("lokac");
				red.add(Fun.myGetString(rs,"lokac"));
				results.add(red);	
				
				red = new Vector();
				red.add("fakcje");
				red.add(Fun.myGetString(rs,"fakcje"));
				results.add(red);						

				red = new Vector();
				red.add("rabat");
				red.add(Fun.myGetString(rs,"rabat"));
				results.add(red);	
				
				
				red = new Vector();
				red.add("nabinv");
				red.add(Fun.myGetString(rs,"nabinv"));
				results.add(red);		
				
				red = new Vector();
				red.add("nabinv1");
				red.add(Fun.myGetString(rs,"nabinv1"));
				results.add(red);							
				
				red = new Vector();
				red.add("lani");
				red.add(Fun.myGetString(rs,"lani"));
				results.add(red);		
				
				red = new Vector();
				red.add("predlani");
				red.add(Fun.myGetString(rs,"predlani"));
				results.add(red);		
				
				red = new Vector();
				red.add("kolvp");
				red.add(Fun.myGetString(rs,"kolvp"));
				results.add(red);		
				
				
				red = new Vector();
				red.add("iznvp");
				red.add(Fun.myGetString(rs,"iznvp"));
				results.add(red);		
				
				red = new Vector();
				red.add("rabulje");
				red.add(Fun.myGetString(rs,"rabulje"));
				results.add(red);		
				
				
				red = new Vector();
				red.add("Robna Grupa");
				red.add(Fun.myGetString(rs,"sifgrup"));
				results.add(red);		

			}

			rs.close();	
			stmt_read.close();

			return results;

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			return null;
		}    
	}


	/**
	 * Reloads the rows into the shared _model and installs it in jt. Because setModel rebuilds the
	 * table's columns, the widths and renderers set in the constructor are lost, so they are
	 * applied again here. A null result from getFileStats is passed straight to setDataVector.
	 */
	public static void pomrefresh(){
		new DecimalFormat("##,###,##0.00");
		String[] par = {"","","","","","",""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
	
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);


		jt.getColumnModel().getColumn(0).setPreferredWidth(200);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);

		DefaultTableCellRenderer renderer_right =
		new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);


		DefaultTableCellRenderer renderer_left =
		new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.LEFT);


		DefaultTableCellRenderer renderer =
		new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_left);				

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);				

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Needs at least eight arguments: company, level, warehouse, store, year, status, operator and
	 * article code.
	 */
	public static void main(String args[]){
	
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];	
		// Normalises the article code, for example "0042" becomes "42". This runs before the try,
		// so a missing or non-numeric argument ends main with an uncaught exception.
		w_sifart     = "" + Integer.parseInt(args[7]);

		try{

			try {
				// A failure to load the options is printed, and the code continues; each option
				// then falls back to the "N/A" default if it is missing.
				IniXml.IniXml();
			}
			catch(Exception ep){ep.printStackTrace();}

			helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver          = IniXml.opcije.get("dbDriver","N/A");
			dbUrl             = IniXml.opcije.get("dbUrl","N/A");
			dbUser            = IniXml.opcije.get("dbUser","N/A");
			dbPassword        = IniXml.opcije.get("dbPassword","N/A");

			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class by name and opens the shared connection. A failure is
				// printed and con stays null, so the constructor's query then fails with a
				// NullPointerException, which getFileStats catches before returning null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);    
			} 
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());         
			}

			Mp21p03_4 tf = new Mp21p03_4();
			// Closes the shared connection when this window closes; any later getFileStats or
			// pomrefresh call would then fail inside the query.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					}
					catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());         
					}
				}
			});
			tf.setVisible(true); 
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
		}
	} // main
}
