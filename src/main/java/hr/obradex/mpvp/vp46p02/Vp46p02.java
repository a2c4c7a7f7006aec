/*
 * Shows, in a Swing frame, up to 200 pending items from tpromc_prep (status 0) for one company,
 * year and store, and lets the user page through them and open related screens. The constructor
 * reads seven launch arguments, loads options through IniXml, opens one JDBC connection kept in
 * con, and fills the table via getFileStats. getFileStats first runs eliminiraj_kolicinu_0, which
 * moves zero-quantity rows out of status 0. It then builds its query from the static sql_where and
 * sql_filter fragments. pomrefresh reruns that query into _model and then reapplies widths and
 * renderers. Cell renderers shade each row by the status column.
 */
package hr.obradex.mpvp.vp46p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * A frame whose buttons change the static query fragments and reload the table; the connection
 * stays open until the window closes.
 */
public class Vp46p02 extends MyJFrame
{
	// Naziv pomoći koju priziva određeni program
	public String w_prghelp = "Vp46p02";
	
	/**
	 * Filled from IniXml options in the constructor; each falls back to "N/A", except dateFormat,
	 * which falls back to dd/MM/yyyy.
	 */
	public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf = "";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String dateFormat="";

	/**
	 * The single connection shared by getFileStats and eliminiraj_kolicinu_0; the window listener
	 * closes it.
	 */
	public Connection con;
	/**
	 * Row cap for one load, set to 200 inside getFileStats before its read loop.
	 */
	public int wbrojac = 0;

	protected JLabel poruka;
	/**
	 * Extra SQL appended after the fixed WHERE clause; the Pocetak button blanks it and the Nazad
	 * button sets it to a redni lower bound. It is static, so every instance in the JVM shares it.
	 */
	public static String sql_where = "";
	/**
	 * Appended right after sql_where; it is also static and shared.
	 */
	public static String sql_filter = "";
	/**
	 * Defaults of "0" are overwritten from args in the constructor; w_poduzece, w_godina and
	 * w_skladiste become the query parameters.
	 */
	public String w_poduzece = "0";
	public String w_nivo     = "0";
	public String w_skladiste= "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_status   = "0";
	public String w_operater = ""; 
	/**
	 * redni of the first and last row read by the most recent getFileStats call.
	 */
	public String w_prvi = "";
	public String w_zadnji = "";
    /**
     * Holds this frame so that anonymous listeners, where this means the listener, can pass it on,
     * as JB_trazi does.
     */
    Vp46p02 f1;

	JTable jt;
	/**
	 * The 13 header labels; pomrefresh reuses them, so their count must match the 13 values each
	 * row vector gets in getFileStats.
	 */
	Vector vnames;
	
	/**
	 * Used only by pomrefresh; the first load builds the table straight from vectors instead.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	
	/**
	 * args must hold at least seven entries (indices 0 to 6), otherwise an index exception ends
	 * construction and main prints it. The steps run in order: options, then connection, then
	 * query, because getFileStats needs con.
	 */
	public Vp46p02(String [] args)  {
		super.setTitle("Kreiranje automatskih zapisnika VP");

		setLocation(110,100);
		setSize(1000,560);

		f1 = this;
//-- parametri iz pozivnog programa ----------------
		w_poduzece 	= args[0];
		w_nivo     	= args[1];
		w_skladiste	= args[2];
		w_trgovina 	= args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];

//------- automatika koja zatvara bazu kad ugasis prozor ------------------
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Any failure, including a null con after a failed connect, is swallowed so that
				// closing still goes ahead.
				try { con.close(); } catch (Exception e1) { ; }

			}
		});
		
        try {
           // Must run before IniXml.opcije is read below; if it fails, the trace is printed and
           // the option lookups still run.
           IniXml.IniXml();
        } catch (Exception ep) {ep.printStackTrace();}

        helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver=IniXml.opcije.get("dbDriver", "N/A");
        dbUrl=IniXml.opcije.get("dbUrl", "N/A");
        dbUser=IniXml.opcije.get("dbUser", "N/A");
        dbPassword=IniXml.opcije.get("dbPassword", "N/A");
        dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	
	try{
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// Loading the class registers the JDBC driver with DriverManager before getConnection
			// asks for a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(
			  dbUrl, dbUser, dbPassword);
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Runs the update and the select right away, so opening the frame already re-marks
		// zero-quantity rows.
		Vector stats = getFileStats();

	// kolone se prilagode prema nazivima iz vnames

		vnames = new Vector();     

		    vnames.add(Fun.Convert("Red.Br."));
		    vnames.add(Fun.Convert("St."));
		    vnames.add(Fun.Convert("Sifart"));
		    vnames.add(Fun.Convert("Nazart"));
		    vnames.add(Fun.Convert("Datum"));
		    
		    vnames.add(Fun.Convert("Kolicina"));
		    vnames.add(Fun.Convert("St.pri."));
		    vnames.add(Fun.Convert("Stavka"));
		    vnames.add(Fun.Convert("St.cije."));
		    vnames.add(Fun.Convert("Nova pr."));
		    vnames.add(Fun.Convert("Stavka"));
		    
		    vnames.add(Fun.Convert("Nova Cije."));
		    vnames.add(Fun.Convert("Komentar"));


				// The JTable(Vector, Vector) constructor makes its own model, so this first table
				// does not use _model.
				jt = new JTable(stats, vnames);
				jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);  
		     jt.setColumnSelectionAllowed (false); 
				JScrollPane jsp = new JScrollPane(jt);

		    getContentPane().add(jsp, BorderLayout.CENTER);
			 getContentPane().setBounds( 75, 90, 800, 800);
			 
			 
			 Font pomfont = new Font("Dialog", Font.BOLD, 15);
			 jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Gives every column the shared multi-line header renderer; pomrefresh repeats this
		// because replacing the model rebuilds the columns.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).
				setHeaderRenderer(h_renderer);
		}


			// Indexes follow the vnames order; column 12 (comment) gets the widest slot.
			// AUTO_RESIZE_OFF above keeps these widths and lets the scroll pane scroll sideways.
			jt.getColumnModel().getColumn(0).setPreferredWidth(80);
			jt.getColumnModel().getColumn(1).setPreferredWidth(40);
			jt.getColumnModel().getColumn(2).setPreferredWidth(80);
			jt.getColumnModel().getColumn(3).setPreferredWidth(200);
			jt.getColumnModel().getColumn(4).setPreferredWidth(80);
			jt.getColumnModel().getColumn(5).setPreferredWidth(80);
			jt.getColumnModel().getColumn(6).setPreferredWidth(80);
			jt.getColumnModel().getColumn(7).setPreferredWidth(70);
			jt.getColumnModel().getColumn(8).setPreferredWidth(80);
			jt.getColumnModel().getColumn(9).setPreferredWidth(80);
			jt.getColumnModel().getColumn(10).setPreferredWidth(80);
			jt.getColumnModel().getColumn(11).setPreferredWidth(80);
			jt.getColumnModel().getColumn(12).setPreferredWidth(500);

		    // Two decimals with grouping, using the default locale's symbols; for example, 1234.5
		    // shows as 1,234.50 in an English locale.
		    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		// All of these renderers extend ColorCellRenderer, so every cell gets the status-based row
		// shade whatever its alignment.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		// Column 4 holds java.util.Date objects, which getFileStats parses from the datum column.
		namecol4.setCellRenderer(new DateRenderer());

      TableColumn namecol5 = jt.getColumnModel().getColumn(5);
      namecol5.setCellRenderer(decimal_right);			

		TableColumn namecol6  = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		TableColumn namecol7  = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		TableColumn namecol8  = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);

		TableColumn namecol9  = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);

      TableColumn namecol10 = jt.getColumnModel().getColumn(10);
      namecol10.setCellRenderer(decimal_right);			

      TableColumn namecol11 = jt.getColumnModel().getColumn(11);
      namecol11.setCellRenderer(decimal_right);			

		TableColumn namecol12  = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_left);			


		// setMnemonic makes Alt plus the given key fire the button.
		JButton JB_nova       = new JButton("Temeljnica");
		JB_nova.setMnemonic(KeyEvent.VK_N);
		
		JButton JB_ispravak   = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		
		JButton JB_help       = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		
		JButton JB_pocetak    = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad      = new JButton(Fun.Convert("Nazad"));
		JButton JB_trazi      = new JButton(Fun.Convert("Zapisnik"));
		JButton JB_stampa     = new JButton(Fun.Convert("[tampa"));
		JButton JB_knjizi     = new JButton(Fun.Convert("Knji`i"));
	
		// Sets the message label to a blank in red and clears the row selection; par is filled but
		// not passed on here.
		JB_nova.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event )
			{
				String[] par = {"","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp46p02_1";

						try {
									par[6] = w_operater;
									par[7] = "0";       
									par[8] = "";
									poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert(" "));
										jt.clearSelection();
									} catch (Exception ep) { ep.printStackTrace(); }

			}
		});
		
		
		
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event )
			{
				// getSelectedRow returns -1 when nothing is selected; that case takes the else
				// branch and asks the user to select a row.
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp46p02_2";

						try {
								if(yk > -1) {

									par[6] = w_operater;
   								// convertColumnIndexToView maps model column 0 (redni) to its
   								// current view position, so the lookup still works after the user
   								// drags columns.
   								par[7] = jt.getValueAt(yk , jt.convertColumnIndexToView(0)).toString();
									par[8] = jt.getValueAt(yk , jt.convertColumnIndexToView(1)).toString();
									
									par[9] = jt.getValueAt(yk , jt.convertColumnIndexToView(3)).toString();
                          par[10] = Fun.FormatDate( ((Date)jt.getValueAt(yk, jt.convertColumnIndexToView(2))), dateFormat );
									} else {
										poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert("Selektiraj temeljnicu za ispravak"));
									}

	} catch (Exception ep) { ep.printStackTrace(); }

			}
		});
		
		JB_knjizi.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event )
			{
				String[] par = {"","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

						try {
									par[6] = w_operater;
					// Reloads the table through pomrefresh with the current sql_where, then blanks
					// the message.
					pomrefresh();
									poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert(" "));
									} catch (Exception ep) { ep.printStackTrace(); }

			}
		});
		
	
		
		JB_nazad.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent event )
			{
				try {
			        // Reads redni from row 199, the 200th and last row a full page can hold, and
			        // adds it as an exclusive lower bound on redni. With fewer than 200 rows, getValueAt
			        // throws, the catch prints it, and the table is left as it was.
			        sql_where = " and t1.redni > "+ jt.getValueAt(199, 0).toString().trim() + "";
					pomrefresh();
						  } catch (Exception e) {
				     e.printStackTrace();
			        }
			}
		}
		);

		JB_pocetak.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent event )
			{
				try {
			        // A blank fragment drops the redni bound, so the next load starts again from
			        // the lowest redni.
			        sql_where = "  ";
					pomrefresh();
						  } catch (Exception e) {
				     e.printStackTrace();
			        }
			}
		}
		);
		
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event )
			{
				String[] par = {"","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp46p02_3";

						try {
									par[6] = w_operater;
									// Passes the launch parameters, with the operator in par[6],
									// plus this frame, to Vp46p02_13.
									Vp46p02_13.main(par,f1);
									poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert(" "));
									
									
									} catch (Exception ep) { ep.printStackTrace(); }

			}
		});
		
		
		
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event )
			{
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp46p02_2";

						try {
									par[6] = w_operater;
									// Builds Vp46p02_5 with the parameters, calls its main with
									// the same array, then clears the selection.
									new Vp46p02_5(par);
									
									
									Vp46p02_5.main(par);
									
									jt.clearSelection();
									poruka.setForeground(Color.green.darker());
										poruka.setText(Fun.Convert(" "));
									} catch (Exception ep) { ep.printStackTrace(); }

			}
		});
		


		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event )
			{
				    // Opens helpDirectory/Vp46p02.pdf through Fun.run; failures are only printed.
				    String[] ppp = { helpDirectory +"/"+ w_prghelp +".pdf" };
				    try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});
		

// ==========> poruke ================================

        poruka = new JLabel(" ");
			// The shared status line that the button handlers write to; they set its colour before
			// the text.
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 


		JPanel p1 = new JPanel();  
		p1.add(poruka, BorderLayout.CENTER);
		
		JPanel p = new JPanel();     
		// A JPanel's default FlowLayout ignores the BorderLayout constraint, so these buttons line
		// up in add order.
		p.add(JB_trazi,   BorderLayout.CENTER);
		p.add(JB_help,   BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad,   BorderLayout.CENTER);
		p.add(JB_stampa,  BorderLayout.CENTER);
		
		
		Container contentPane = getContentPane();
		// The scroll pane was already added to CENTER; adding it again to the same container
		// removes it first and places it in NORTH.
		contentPane.add( jsp          , BorderLayout.NORTH );
		contentPane.add( p1           , BorderLayout.CENTER );
		contentPane.add( p            , BorderLayout.SOUTH );

		
	    // Centers the frame, replacing the location set at the start of the constructor.
	    Fun.center(this);
	    
	    
		}

/**
 * Date renderer for column 4 that keeps the row shading from ColorCellRenderer.
 */
class DateRenderer extends ColorCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() { super(); }
    
    /**
     * A null value shows as empty; otherwise the date is printed as day.month.year with dots and
     * right-aligned. The formatter is set at construction, so the null-formatter branch runs only
     * if that field is cleared.
     */
    public void setValue(Object value)
    {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
      }
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
    }
}


// cita najvise 200 stavki sa statusom 0 iz tpromc_prep

				private Vector getFileStats() {
				// Rows reach the table in the order of the 13 headers: redni, status, sifart,
				// nazart, datum, kolinv, bropri1, brstapri1, stcije, bropri2, brstapri2, novcije,
				// komentar.
				try {
		      PreparedStatement stmt_read = null;
		      ResultSet rs        = null;
		      
					// Must run before the select, so rows it moves to 999999 no longer match
					// status = 0.
					eliminiraj_kolicinu_0();
		      
		      String sql =  "select"
				+ "         t1.poduzece ,"  
				+ "        t1.siftrg ," 
				+ "        t1.godina  ," 
				+ "        t1.redni  ," 
				+ "        t1.status  ," 
				+ "        t1.sifart  ," 
				+ "        t2.nazart  ," 
				+ "        t1.datum  ," 
				+ "        t1.sifpor  ,"  
				+ "        t1.bropri1  ,"   
				+ "        t1.brstapri1  ,"   
				+ "        t1.bropri2  ,"   
				+ "        t1.brstapri2  ,"    
				+ "        t1.kolinv  ,"  
				+ "        t1.stcije  ," 
				+ "        t1.novcije ,"   
				+ "        t1.komentar   " 
				+ "from tpromc_prep t1 "   
				+ "left join tartikli t2 on "     
				+ "                         t2.poduzece = t1.poduzece and "   
				+ "                 t2.sifart   = t1.sifart "  
				+ "       where t1.poduzece = ? "  
				+ "   and t1.godina   = ? "    
				+ "   and t1.siftrg   = ? "  
				+ "   and t1.status   = 0 " ;
								
				// The fragments are joined as raw text, so each must start with " and" or be blank
				// to keep the SQL valid before the ORDER BY.
				sql += sql_where ;
				sql += sql_filter ;
				sql += " order by t1.poduzece , t1.siftrg , t1.godina, t1.redni";
				System.out.println(sql);
				stmt_read = con.prepareStatement(sql);
				// All three values are bound as strings; siftrg is compared with w_skladiste, not
				// w_trgovina.
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_godina);
				stmt_read.setString(3, w_skladiste);
				rs = stmt_read.executeQuery();

				Vector results = new Vector();

				Vector red = null;
								 // The loop stops at 200 rows or when the result set runs out,
								 // whichever comes first; more rows are reached through the Nazad
								 // bound.
								 wbrojac = 200; int i=0;
								 System.out.println(wbrojac);
								 SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				for(i=0; i<wbrojac; i++)  {
				if (!rs.next()) break;

					// With an empty result, neither field is set and both keep their previous
					// values.
					if (i == 0) w_prvi = rs.getString("redni");
					w_zadnji = rs.getString("redni");
										
					red = new Vector();
                red.add(rs.getString("redni"));
					red.add(rs.getString("status"));
					// sifart goes through Fun.myGetInt and back to a String, so it shows in
					// integer form.
					red.add( new StringBuilder( String.valueOf( Fun.myGetInt(rs,"sifart") ) ).toString() );
					red.add(rs.getString("nazart"));
					
				    try {  // neispravan datum zamjenjuje se danasnjim

				    	// A null or non yyyy-MM-dd value throws during parse, and the catch puts
				    	// the current date in its place.
				    	red.add(datpom.parse(rs.getString("datum")));
				    		
				    	} catch ( Exception sqlf ) {
				    	    red.add( new Date() );
				    	    
				    	}
				    
					// kolinv, stcije and novcije become Doubles for ColorDecimalRenderer; the
					// count fields become Integers.
					red.add(new Double( Fun.myGetDouble(rs, "kolinv")));
					red.add(new Integer(Fun.myGetInt(rs, "bropri1")));
					red.add(new Integer(Fun.myGetInt(rs, "brstapri1")));
					red.add(new Double( Fun.myGetDouble(rs, "stcije")));
					red.add(new Integer(Fun.myGetInt(rs, "bropri2")));
					red.add(new Integer(Fun.myGetInt(rs, "brstapri2")));
					red.add(new Double( Fun.myGetDouble(rs, "novcije")));
					red.add(rs.getString("komentar"));
					results.add(red);
				}
				rs.close();
				stmt_read.close();
				return results;

				} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// Any SQL or read failure returns null instead of a vector; the trace is printed
				// first.
				return null;
		      }
				
	}
	/**
	 * Reloads with the current sql_where and sql_filter. par is filled but not used afterwards.
	 */
	public void pomrefresh() {
		String[] par = {"","","","","","",""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		
		Vector pom = getFileStats();
		// setDataVector replaces all rows; setModel then rebuilds the columns from the model,
		// which drops their widths and renderers, so both are reapplied below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
			jt.getColumnModel().getColumn(1).setPreferredWidth(40);
			jt.getColumnModel().getColumn(2).setPreferredWidth(80);
			jt.getColumnModel().getColumn(3).setPreferredWidth(200);
			jt.getColumnModel().getColumn(4).setPreferredWidth(80);
			jt.getColumnModel().getColumn(5).setPreferredWidth(80);
			jt.getColumnModel().getColumn(6).setPreferredWidth(80);
			jt.getColumnModel().getColumn(7).setPreferredWidth(70);
			jt.getColumnModel().getColumn(8).setPreferredWidth(80);
			jt.getColumnModel().getColumn(9).setPreferredWidth(80);
			jt.getColumnModel().getColumn(10).setPreferredWidth(80);
			jt.getColumnModel().getColumn(11).setPreferredWidth(80);
			jt.getColumnModel().getColumn(12).setPreferredWidth(500);
			
					DecimalFormat kune = new DecimalFormat("##,###,##0.00");
					ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
					decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
				
					ColorCellRenderer renderer_right = new ColorCellRenderer();
					renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
					ColorCellRenderer renderer_center = new ColorCellRenderer();
					renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
					ColorCellRenderer renderer_left = new ColorCellRenderer();
					renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
					TableColumn namecol0 = jt.getColumnModel().getColumn(0);
					namecol0.setCellRenderer(renderer_right);
			
					TableColumn namecol1 = jt.getColumnModel().getColumn(1);
					namecol1.setCellRenderer(renderer_right);
			
					TableColumn namecol2 = jt.getColumnModel().getColumn(2);
					namecol2.setCellRenderer(renderer_right);
			
					TableColumn namecol3 = jt.getColumnModel().getColumn(3);
					namecol3.setCellRenderer(renderer_left);
			
					TableColumn namecol4 = jt.getColumnModel().getColumn(4);
					namecol4.setCellRenderer(new DateRenderer());
			
					TableColumn namecol5 = jt.getColumnModel().getColumn(5);
					namecol5.setCellRenderer(decimal_right);			
			
					TableColumn namecol6  = jt.getColumnModel().getColumn(6);
					namecol6.setCellRenderer(renderer_right);
			
					TableColumn namecol7  = jt.getColumnModel().getColumn(7);
					namecol7.setCellRenderer(renderer_right);
			
					TableColumn namecol8  = jt.getColumnModel().getColumn(8);
					namecol8.setCellRenderer(renderer_right);
			
					TableColumn namecol9  = jt.getColumnModel().getColumn(9);
					namecol9.setCellRenderer(renderer_right);
			
					TableColumn namecol10 = jt.getColumnModel().getColumn(10);
					namecol10.setCellRenderer(decimal_right);			
			
					TableColumn namecol11 = jt.getColumnModel().getColumn(11);
					namecol11.setCellRenderer(decimal_right);			
			
					TableColumn namecol12  = jt.getColumnModel().getColumn(12);
					namecol12.setCellRenderer(renderer_left);			

		// Clears any selection left over, since its row index may point at different data after
		// the reload.
		jt.clearSelection();
	}	
		


/**
 * Base renderer that colours each cell by the status in its row, on top of the normal selection
 * and focus look.
 */
class ColorCellRenderer extends DefaultTableCellRenderer {
		public ColorCellRenderer() { }

		public Component getTableCellRendererComponent(
																			JTable table,
																			Object value,
																			boolean isSelected,
																			boolean hasFocus,
																			int row,
																			int column
																		 ) 
		{

			Component pt = super.getTableCellRendererComponent(table,
			value, isSelected, hasFocus, row, column);

// boja retka ovisi o statusu (kolona 1)
				double dug = 0;
				// Column 1 must hold a String that parses as an integer. Status 0 gives the light
				// green shade and any other value gives the light red one; since the query selects
				// only status 0, loaded rows come out green.
				dug =  Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(1)) );
				if (dug == 0) { super.setBackground(new Color( 224, 240, 224 )); }

				else { 
				super.setBackground(new Color( 240, 224, 224 ));
				}

			return pt;
			}
	}

	/**
	 * Class for rendering a cell containing a number formatted like
	 * DecimalFormat with RIGHT alignment.
	 */
	class ColorDecimalRenderer extends ColorCellRenderer {
		/**
		 * Used for columns 5, 10 and 11.
		 */
		DecimalFormat formatter;

		ColorDecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		ColorDecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * Doubles are formatted with the pattern, and other values such as the Integer in column
		 * 10 fall back to toString; null shows as empty.
		 */
		public void setValue(Object value)
		{
			if (value == null) {
				setText("");
			} else if (value instanceof Double) {
				setText(formatter.format(((Double) value).doubleValue()));
			} else {
				setText(value.toString());
			}
		}
	}


// stavke s kolicinom 0 iskljucuje postavljanjem statusa 999999
  
  private boolean eliminiraj_kolicinu_0() {
													// Marks status-0 rows with kolinv = 0 as 999999 for
													// the same company, year and store that getFileStats
													// reads. It returns false and prints the error if
													// anything fails, and getFileStats ignores the
													// result.
													try {
														PreparedStatement stmt = con.prepareStatement(
															  "update tpromc_prep  set "
                        + "                 status    = 999999 "
                        + " where poduzece  = ? "  
                        + "   and godina   = ? "  
                        + "   and siftrg   = ? "
                        + "   and status   = 0 "
                        + "   and kolinv = 0 " 
                        );
										stmt.setString(1, w_poduzece);
										stmt.setString(2, w_godina);
										stmt.setString(3, w_skladiste);
										stmt.executeUpdate();
										stmt.close();
										return true;
										} catch (Exception sqle) {
										sqle.printStackTrace();
										System.out.println(sqle.getMessage());
										return false;
												
										}
	}			



	/**
	 * Expects the seven launch arguments described at the constructor; any exception during
	 * construction is printed along with an error line.
	 */
	public static void main(String[] args)	{
		try {
		Vp46p02 tf = 
		new Vp46p02(args);
		tf.setVisible(true);
		} catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error in main");
		}
	}


}
