/*
 * Shows a read-only Swing table of up to 100 objects joined with their partner and place rows,
 * restricted to open records (ddo is null) whose tipcije lies between '812' and '823'. main copies
 * seven launch arguments into static fields, reads options through IniXml, opens the shared static
 * JDBC connection and only then builds the frame, because the constructor loads the first rows
 * through getFileStats. The search button checks Autorizacija and hands the parameters to
 * Fu09p08_2, the change button passes the selected row indices, the table and parent to Fu09p08_1,
 * and pomrefresh reloads the rows using the static w_sqlwhere filter. Closing the window closes
 * the shared connection.
 */
package hr.obradex.fu.fu09p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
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
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Fu09p08 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
	 */
	String w_prghelp = "Fu09p08";
	
	/**
	 * Option values filled in main from IniXml.opcije, each falling back to "N/A" when the option
	 * is absent.
	 */
	static String helpDirectory = "";
	static String databaseDirectory = "";
	static String sNameOfPdf = "";
	static String acrobatpath = "";
	static String pdfDirectory = "";
	static String dbDriver = "";
	static String dbUrl = "";
	static String dbUser = "";
	static String dbPassword = "";
	String dateFormat = "";
	/**
	 * One connection shared by every query in the class; it is opened in main and closed by the
	 * window-closing listeners.
	 */
	public static Connection con;

	/**
	 * Upper bound on rows read in getFileStats, set there to 2000 before each read.
	 */
	public static int wbrojac = 0;
	
	/**
	 * Status line under the table; the search handler and pomrefresh reset its colour and text.
	 */
	protected static JLabel poruka;
	
	public static String sql_where = "";
	public static String sql_filter = "";
	
	/**
	 * Launch parameters copied from args[0..6] in main and forwarded, in the same order, to
	 * Autorizacija, Fu09p08_1 and Fu09p08_2.
	 */
	public static String p_poduzece  = "0";
	public static String p_nivo      = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina  = "0";
	public static String p_godina    = "0";
	public static String p_status    = "0";
	public static String p_operater  = "";
	
	/**
	 * Set by getFileStats to the partner code of the first and last row read, or left unchanged
	 * when the query returns nothing.
	 */
	public static String w_prvi      = "";
	public static String w_zadnji    = "";
	
	JFrame f1;
	Fu09p08 parent;
	/**
	 * Extra SQL text inserted verbatim into the query in getFileStats; it must be empty or begin
	 * with a complete " and ..." condition, since it sits between other and-joined conditions.
	 */
	public static String w_sqlwhere = "";
	/**
	 * Shared table and column titles; pomrefresh uses both, so it needs a frame to have been
	 * constructed first.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();
	public static DecimalFormat kune;
	public static DecimalFormat kolicina;
	/**
	 * Set by read_chk from the fifteenth tchk row; stays 0 when that row is missing.
	 */
	public static int w_prosireni_trazi = 0;

	/**
	 * Builds the table from the current query result, the three buttons and the status line, then
	 * lays them out with XmFormLayout.
	 */
	public Fu09p08() {
		super.setTitle(Fun.Convert("Mijenjanje volumena kanti - na osnovu izjava - skra\u0107eno - 'obrtnici'"));

		setSize(960, 660);

		Fun.center(this);
		
		// Closes the shared connection when the window closes; failures are only printed.
		addWindowListener(new WindowAdapter() {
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

		// Needs con to be open already; if the read fails getFileStats returns null, and the table
		// model treats null as no rows.
		Vector stats = getFileStats();
		// These formats are locals; only kolicina is used, as the three-decimal format for column
		// 6.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat kolicina = new DecimalFormat("####,##0.000");

		// Title order must match the order in which getFileStats adds values to each row vector.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Broj objekta"));
		vnames.add(Fun.Convert("Adresa"));
		vnames.add(Fun.Convert("Objekat"));
		vnames.add(Fun.Convert("Prijedlog"));
		vnames.add(Fun.Convert("Izjava"));

		// Cells are never editable, so the table is only a selection list for the buttons.
		jt = new JTable(stats, vnames) 
		{
			public boolean isCellEditable(int rowIndex, int mColIndex)
			{
				return false;
			}
		};
		// With auto-resize off, the preferred widths set below are kept and a horizontal scroll
		// bar appears when needed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
    
		// Enable scrolling of the table by placing in a JScrollPane
		JScrollPane jsp = new JScrollPane(jt);
		// This pane is replaced by setContentPane at the end of the constructor, and jsp is
		// re-added to the new pane there.
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75,90,850,850);
		
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// Wrap Column headers begin
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();  
		// Every column gets the same multi-line header renderer so long titles wrap.
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
	        ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		// Wrap Column Headers end      
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		// Together with column 0's 70 pixels the widths total 935, just under the 960-pixel frame
		// width.
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(75);
		jt.getColumnModel().getColumn(3).setPreferredWidth(170);
		jt.getColumnModel().getColumn(4).setPreferredWidth(170);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
	    // define renderers
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		// Codes and the partner code align right, names and addresses left, and the object number
		// and proposal are centred.
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(JLabel.RIGHT);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		// assign renderers
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		// assign renderers
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		// assign renderers
		namecol2.setCellRenderer(renderer_center);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		// assign renderers
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		// assign renderers
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		// assign renderers
		namecol5.setCellRenderer(renderer_center);
		// Column 6 is drawn through DecimalRenderer with kolicina, so it shows three decimals.
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		// assign renderers
		namecol6.setCellRenderer(new DecimalRenderer(kolicina));

		// Alt+T triggers search and Alt+H opens help; the change button has no mnemonic.
		JButton JB_trazi    = new JButton(Fun.Convert("Tra`i"));
	    JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_help    = new JButton(Fun.Convert("Pomo}"));
	    JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_promijeni    = new JButton(Fun.Convert("Promjena volumena"));

		// Opens the volume-change step for the rows currently selected.
		JB_promijeni.addActionListener(new ActionListener()
	    {
		      public void actionPerformed(ActionEvent evt) {

		    	  int i_index = jt.getSelectedRow();
		    	  // Only slots 0 to 6 are filled; the remaining ones stay empty strings.
		    	  String[] par = new String[17];
		    	  par[ 0] = "";
		    	  par[ 1] = "";
		    	  par[ 2] = "";
		    	  par[ 3] = "";
		    	  par[ 4] = "";
		    	  par[ 5] = "";
		    	  par[ 6] = "";
		    	  par[ 7] = "";
		    	  par[ 8] = "";
		    	  par[ 9] = "";
		    	  par[10] = "";
		    	  par[11] = "";
		    	  par[12] = "";
		    	  par[13] = "";
		    	  par[14] = "";
		    	  par[15] = "";
		    	  par[16] = "";

		    	  par[ 0] = Fu09p08.p_poduzece;  
		    	  par[ 1] = Fu09p08.p_nivo;      
		    	  par[ 2] = Fu09p08.p_skladiste; 
		    	  par[ 3] = Fu09p08.p_trgovina;  
		    	  par[ 4] = Fu09p08.p_godina;    
		    	  par[ 5] = Fu09p08.p_status;    
		    	  // Placeholder, replaced by the operator inside the try before the call.
		    	  par[ 6] = "Mp25p01";
		    	  try {
		    		  // Can be an empty array when nothing is selected; Fu09p08_1 receives it as
		    		  // is.
		    		  int[] p_selektirani = jt.getSelectedRows();
			    	  par[ 6] = Fu09p08.p_operater;    
		    		  Fu09p08_1.main(par, p_selektirani, jt, parent);
		    		  
		    	  } catch(Exception ep)
		    	  {
		    		  ep.printStackTrace();
		    	  }
		      }
		});

		// Runs the search step only when Autorizacija accepts the parameters, otherwise shows
		// Fun.Greska.
		JB_trazi.addActionListener(new ActionListener()
	    {
		      public void actionPerformed(ActionEvent evt) {

		    	  String[] par = new String[7];
		    	  par[ 0] = "";
		    	  par[ 1] = "";
		    	  par[ 2] = "";
		    	  par[ 3] = "";
		    	  par[ 4] = "";
		    	  par[ 5] = "";
		    	  par[ 6] = "";
		    	  
		    	  par[ 0] = Fu09p08.p_poduzece;  
		    	  par[ 1] = Fu09p08.p_nivo;      
		    	  par[ 2] = Fu09p08.p_skladiste; 
		    	  par[ 3] = Fu09p08.p_trgovina;  
		    	  par[ 4] = Fu09p08.p_godina;    
		    	  par[ 5] = Fu09p08.p_status;    
		    	  // Slot 6 carries this program's name instead of the operator, since it is what
		    	  // Autorizacija checks.
		    	  par[ 6] = "Fu09p08";
				  if (Autorizacija.Autorizacija(par))
				  {
			    	  try {
			    		  // After the search step returns, the status line is set to red with a
			    		  // blank text.
			    		  Fu09p08_2.main(par);
			    		  poruka.setForeground(Color.RED);
			    		  poruka.setText(Fun.Convert(" "));
			    	  } catch(Exception ep)
			    	  {
			    		  ep.printStackTrace();
			    	  }
				  }
				  else
				  {
				  		Fun.Greska(f1);
				  }				  
		    	  
		      }
		});
		JB_help.addActionListener(new ActionListener()
	    {
		      public void actionPerformed(ActionEvent evt) {
					// For a helpDirectory of "/docs" this builds "/docs/Fu09p08.pdf", passed to
					// Fun.run as a one-element argument array.
					String[] ppp = {Fu09p08.helpDirectory + "/" + w_prghelp + ".pdf"};
					try {
						Fun.run(ppp);
					} catch ( Exception e ) { e.printStackTrace();
					}
		      }
		});

	    // Starts with a single space so the label keeps its height while empty.
	    poruka     = new JLabel(" ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.GREEN);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel p1 = new JPanel();
		p1.add(poruka,BorderLayout.CENTER);
		// Buttons appear left to right as help, search, change.
		JPanel p = new JPanel();
		p.add(JB_help,BorderLayout.CENTER);
		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_promijeni,BorderLayout.CENTER);

		// p is first placed in p3, but adding p to textControlsPane below moves it there, because
		// a Swing component has only one parent.
		JPanel p3 = new JPanel();
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);
		p3.add(p,  BorderLayout.NORTH);

		JPanel textControlsPane = new JPanel();
		// The table fills the form except the bottom 100 pixels; the message panel sits 3 pixels
		// below it, the buttons 3 pixels below that, then p3.
		String[] constraints = 
		{
		    "jsp.left=form.left",
		    "jsp.right=form.right",
		    "jsp.top=form.top",
		    "jsp.bottom=form.bottom-100",
		
		    "p1.left=form.left",
		    "p1.right=form.right",
		    "p1.top=jsp.bottom+3",
		
		    "p.left=form.left",
		    "p.right=form.right",
		    "p.top=p1.bottom+3",
		
		    "p3.left=form.left",
		    "p3.right=form.right",
		    "p3.top=p.bottom"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

	    // The names given here must match the ones used in the constraints above.
	    textControlsPane.add("jsp",       jsp);
		textControlsPane.add("p1",        p1);
		textControlsPane.add("p",         p);
		textControlsPane.add("p3",        p3);
		
		setContentPane(textControlsPane);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

    /**
     * Shows date values as dd.MM.yyyy, right aligned, and null as an empty string.
     */
    static class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        public DateRenderer() { super(); }

        public void setValue(Object value) {
        	// Falls back to the default locale date format if the pattern formatter is missing.
        	if (formatter==null) {
		        formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(JLabel.RIGHT);	
			}
            setText((value == null) ? "" : formatter.format(value));
            this.setHorizontalAlignment(JLabel.RIGHT);	
        }
    }		
    
    /**
     * Runs the object query and returns one seven-value Vector per row in table column order; any
     * exception is printed and null is returned.
     */
    public static Vector getFileStats()
    {
    	try {
    		String  sql = "";
    		// kanta_sada sums bin counts times their litre sizes, e.g. two 120 bins and one 1100
    		// bin give 240 + 1100 = 1340; it is selected but not put into the rows.
    		sql = "select t1.sifpart "+
    		  "   ,        t1.brojobj "+
    		  "   ,        t1.naziv "+
    		  "   ,        t1.ulica "+
    		  "   ,        t2.nazpart1 "+
    		  "   ,        t2.nazpart2 "+
    		  "   ,        t2.ulpart "+
    		  "   ,        t2.sifmje "+
    		  "   ,        t3.nazmje "+
    		  "   ,        t2.oib "+
    		  "   ,        t1.brojobj "+
    		  "   ,        t1.tipcije "+
    		  "   ,        t1.sezobj "+
    		  "   ,        t1.kanta120 "+
    		  "   ,        t1.kanta180 "+
    		  "   ,        t1.kanta240 "+
    		  "   ,        t1.kanta1100 "+
    		  "   ,        t1.kanta550 "+
    		  "   ,        t1.kanta770 "+
    		  "   ,        t1.m2 "+
    		  "   ,        t2.url "+
    		  "   ,        t1.kanta_prijedlog "+
    		  "   ,        t1.izjava_obrtnici "+
    		  "   ,  (t1.kanta120 * 120 + t1.kanta180 * 180 + t1.kanta240 * 240 + "+
    		  "   t1.kanta550 * 550 + t1.kanta770 * 770 + t1.kanta1100 * 1100) as kanta_sada"+
    		  "   ,        t1.sezobj "+
    		  "   from tobjekt  t1, "+
    		  "   tpartner t2, "+
    		  "   tmjesto  t3 "+
    		  "   where t1.poduzece = " +  "1" +
    		  "    and t1.oj       = " +  "1" +
    		  "    and t1.poduzece = t2.poduzece "+
    		  "    and t1.sifpart  = t2.sifpart "+
    		  "    and t2.sifmje   = t3.sifmje "+
    		  Fu09p08.w_sqlwhere   +   
    		  "   and ddo is null "+
    		  "   and t1.tipcije  between '812' and '823' "+
    		  " order by t1.sifpart, "+ 
    		  "          t1.brojobj "+
    		  " limit 100";

    		// Logs the full statement, including the inserted w_sqlwhere text.
    		Fun.MyDebug(sql);
      		Statement  stmt_read     = con.createStatement();
    		ResultSet    rs            = stmt_read.executeQuery(sql);

    		// The loop ends at the first missing row, so with the query's limit of 100 this 2000
    		// cap is never reached.
    		wbrojac = 2000;
            Vector results = new Vector();
            int i = 0;
            Vector red = null;
            for (i=0; i<wbrojac; i++) {
                if (rs.next()) {
    				// Column 1 of the select is t1.sifpart, so these hold partner codes.
    				if (i==0) w_prvi = rs.getString(1);
                    w_zadnji = rs.getString(1);
					red = new Vector();
                    // The numbers after each add are the table column indices matching vnames.
                    red.add(Fun.myGetInt(rs,"sifpart"));              // 0
                    red.add(Fun.myGetString(rs,"nazpart1").trim());   // 1
                    red.add(Fun.myGetInt(rs,"brojobj"));              // 2
                    red.add(Fun.myGetString(rs,"ulica").trim());      // 3
                    red.add(Fun.myGetString(rs,"naziv").trim());      // 4
                    red.add(Fun.myGetInt(rs,"kanta_prijedlog"));      // 5
                    red.add(Fun.myGetInt(rs,"izjava_obrtnici"));      // 6
                    results.addElement(red);
                }
                else break;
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
	 * Reloads the rows into the shared model and reapplies the column setup; it relies on jt and
	 * vnames from the constructor.
	 */
	public static void pomrefresh()
	{
  		DecimalFormat kune     = new DecimalFormat("##,###,##0.00");
  		DecimalFormat kolicina = new DecimalFormat("####,##0.000");
    	String[] par = new String[7];
    	par[ 0] = "";
    	par[ 1] = "";
    	par[ 2] = "";
    	par[ 3] = "";
    	par[ 4] = "";
    	par[ 5] = "";
    	par[ 6] = "";
    	
    	par[ 0] = Fu09p08.p_poduzece;  
    	par[ 1] = Fu09p08.p_nivo;      
    	par[ 2] = Fu09p08.p_skladiste; 
    	par[ 3] = Fu09p08.p_trgovina;  
    	par[ 4] = Fu09p08.p_godina;    
    	par[ 5] = Fu09p08.p_status;    
    	par[ 6] = p_operater;

		Vector pom = getFileStats();
		// Replacing the data vector rebuilds the table's columns from the model, so the header
		// renderers, widths and cell renderers below must be set again.
		_model.setDataVector (pom, vnames);
		jt.setModel(_model) ;
		// Wrap Column headers begin
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();  
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
	        ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		// Wrap Column Headers end      
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(75);
		jt.getColumnModel().getColumn(3).setPreferredWidth(170);
		jt.getColumnModel().getColumn(4).setPreferredWidth(170);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
	    // define renderers
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(JLabel.RIGHT);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		// assign renderers
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		// assign renderers
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		// assign renderers
		namecol2.setCellRenderer(renderer_center);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		// assign renderers
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		// assign renderers
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		// assign renderers
		namecol5.setCellRenderer(renderer_center);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		// assign renderers
		namecol6.setCellRenderer(new DecimalRenderer(kolicina));
	    // Leaves the status line empty and green after a reload.
	    poruka.setForeground(Color.GREEN);
	    poruka.setText(Fun.Convert(""));
	}
	/**
	 * Reads one setting for this program from tchk; exceptions are printed and it returns true in
	 * every case.
	 */
	private boolean read_chk() {
		try {
  	        // Rows are sorted by the first three columns, so which row is fifteenth depends on
  	        // that order.
  	        String  sql = "select * from tchk "+  
					      "where  poduzece     = ?" +
					      " and program  = 'Fu09p08' " +
					      " order by 1,2,3 ";
            PreparedStatement  stmt_read     = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            ResultSet    rs            = stmt_read.executeQuery();
            // Skips the first fourteen rows; with fewer rows, next keeps returning false and the
            // check below fails.
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            rs.next();
            // Column 5 of the fifteenth row must hold an integer text, otherwise parseInt throws
            // and the current value stays.
            if (rs.next()) {
    			w_prosireni_trazi = Integer.parseInt(rs.getString(5));
            }
    		Fun.MyDebug(" trazimmmmm------33-"+Fu09p08.w_prosireni_trazi);
            rs.close();
    		stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
		}
		return true;
	}

    /**
     * Expects at least seven arguments; fewer throw before the try block and end the program.
     */
    public static void main(String[] args) {
    	Fu09p08.p_poduzece  = args[0];
    	Fu09p08.p_nivo      = args[1];
    	Fu09p08.p_skladiste = args[2];
    	Fu09p08.p_trgovina  = args[3];
    	Fu09p08.p_godina    = args[4];
    	Fu09p08.p_status    = args[5];
    	Fu09p08.p_operater  = args[6];
		try {
			try {
				// A failure here is printed and startup continues, taking whatever options are
				// available.
				IniXml.IniXml();
			} catch (Exception ep)
			{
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

			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class named in the options before asking DriverManager for a
				// connection; if either fails, con is not set and the table starts empty.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Construction runs the first query, so it must follow the connection attempt.
			Fu09p08 tf = new Fu09p08();
			// With the constructor's listener this closes the connection a second time, which a
			// JDBC Connection treats as a no-op once closed.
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
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
    }
}
