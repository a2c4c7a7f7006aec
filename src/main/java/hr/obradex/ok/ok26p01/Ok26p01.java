/*
 * Shows rows from the table tosa_ok in a read-only nine-column grid, filtered by the company and
 * year values received as arguments plus any extra condition held in sql_where. The constructor
 * reads settings through IniXml, opens one JDBC connection kept in con, loads the rows with
 * getFileStats and builds the grid and a row of buttons. Each button except refresh and help packs
 * the context values into a string array, asks Autorizacija with a screen name in slot 6 and, if
 * it answers true, starts the matching Ok26p01_1, _3, _5 or _4 screen. Refresh calls pomrefresh,
 * which reloads the rows and sets up the columns again.
 */
package hr.obradex.ok.ok26p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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
 * Frame that owns the connection, the context values and the grid, which the button listeners and
 * pomrefresh all read.
 */
public class Ok26p01 extends MyJFrame {

	/**
	 * Filled from IniXml.opcije in the constructor, with "N/A" for any key that is absent;
	 * w_prghelp becomes the help file name.
	 */
	public  String       w_prghelp     = "Ok26p01",
	                     helpDirectory = "",
	                     databaseDirectory = "",
	                     sNameOfPdf ="",
	                     acrobatpath ="",
	                     pdfDirectory = "",
	                     dbDriver = "",
	                     dbUrl = "",
	                     dbUser = "",
		                 dbPassword ="";
	
	/**
	 * Opened once in the constructor and closed when the window closes; if opening fails it stays
	 * null, and the query in getFileStats then fails inside its try block and returns null.
	 */
	public  Connection   con;
	public  int          wbrojac = 0;
	/**
	 * Status label built at the end of the constructor; the listeners that write to it can only
	 * fire once construction has finished.
	 */
	JLabel               poruka;
	/**
	 * sql_where is appended to the query right after the year condition, so a non-empty value has
	 * to start with a space and a connective such as " and ..." to keep the SQL valid; it is empty
	 * by default, so only company and year filter the rows.
	 */
	public  String       sql_where = "", 
	                     p_poduzece = "0", 
	                     p_nivo = "0", 
	                     p_skladiste = "0", 
	                     p_trgovina = "0", 
	                     p_godina = "0", 
	                     p_status = "0", 
			             p_operater = "";
	/**
	 * Reference to the frame for the anonymous listeners, where this means the listener; it is
	 * passed to Fun.Greska and to the sub-screens.
	 */
	Ok26p01 f1;
	JTable jt;
	Vector vnames;
	/**
	 * Not used by the first table; pomrefresh loads fresh rows into it and makes it the grid's
	 * model.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	
	/**
	 * Needs at least seven arguments, which fill p_poduzece through p_operater in order; fewer
	 * throws ArrayIndexOutOfBoundsException. Settings and the connection must exist before
	 * getFileStats runs, which is why the steps come in this order.
	 */
	public Ok26p01 ( String[] args ) {
		super.setTitle("Odr\u017eavanje opreme");
		setSize( 800, 530);
		Fun.center(this);
		f1 = this;
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		// A failure here is only printed and construction goes on with whatever values opcije
		// returns.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		// Loads the driver class named in the settings, then connects; any failure is printed and
		// leaves con null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con        = DriverManager.getConnection(		
					dbUrl, 
					dbUser, 
					dbPassword);
			
		} catch (Exception sqle) {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());  
			
		}
		// Closes the shared connection on close; any exception, including one from a null con, is
		// swallowed.
		addWindowListener( 
				new WindowAdapter() {
				public void windowClosing( WindowEvent e) {
					   try {con.close();} catch (Exception e1) {}
				}
		});
		// A null result gives an empty grid, because DefaultTableModel treats a null data vector
		// as empty.
		Vector stats = getFileStats();
		// column headers; "\n" splits a header into lines for MultiLineHeaderRenderer
		vnames = new Vector();
		vnames.add("\u0160ifra");
		vnames.add("Naziv");
		vnames.add("Datum\nnabave");
		vnames.add("Datum\notu\u0111enja");
		vnames.add("Nabavna\nvrijednost");
		vnames.add("Knjigovodstvena\nvrijednost");
		vnames.add("Indeks\nrasta");
		vnames.add("Rok\ntrajanja");
		vnames.add("Stopa\namortizacije");
		// Cells are never editable; changes go through the add/edit screen instead.
		jt = new JTable(stats,vnames) {
			public boolean isCellEditable( int rowIndex, int mColIndex ) {
				return false;
			}
		};
		// With auto-resize off, the preferred widths below are kept and a horizontal scrollbar
		// appears when needed; they add up to 773 pixels, within the 800-pixel frame.
		jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );                           
        jt.setColumnSelectionAllowed( false );
		JScrollPane jsp = new JScrollPane( jt );
		getContentPane().add( jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont;
		pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(178);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
		jt.getColumnModel().getColumn(3).setPreferredWidth(70);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(110);
		jt.getColumnModel().getColumn(6).setPreferredWidth(55);
		jt.getColumnModel().getColumn(7).setPreferredWidth(60);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while(enum1.hasMoreElements()){
           ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		// Locale-default symbols apply; with comma grouping and a dot decimal, 1234567.5 shows as
		// 1,234,567.50 in the amount columns, 1.05 as 1.050 in the index column, and 5 as 5.00 in
		// the term column.
		DecimalFormat fiznos  = new DecimalFormat("###,###,###,##0.00");
		DecimalFormat findeks = new DecimalFormat("#,##0.000");
		DecimalFormat frok    = new DecimalFormat("##0.00");
		DecimalFormat fstopa  = new DecimalFormat("#,##0.00");
		DefaultTableCellRenderer renderer_righti= new DecimalRenderer(fiznos);
		DefaultTableCellRenderer renderer_rightx= new DecimalRenderer(findeks);
		DefaultTableCellRenderer renderer_rightr= new DecimalRenderer(frok);
		DefaultTableCellRenderer renderer_rights= new DecimalRenderer(fstopa);
		// The column order matches the values each row gets in getFileStats: integer code
		// right-aligned, name left, two dates, two amounts, the index, the term and the rate.
		TableColumn   namecol1        = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(renderer_right);		
		TableColumn   namecol2        = jt.getColumnModel().getColumn(1);
		namecol2.setCellRenderer(renderer_left);		
		TableColumn   namecol3        = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(new DateRenderer());		
		TableColumn   namecol4        = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(new DateRenderer());		
		TableColumn   namecol5        = jt.getColumnModel().getColumn(4);
		namecol5.setCellRenderer(renderer_righti);		
		TableColumn   namecol6        = jt.getColumnModel().getColumn(5);
		namecol6.setCellRenderer(renderer_righti);		
		TableColumn   namecol7        = jt.getColumnModel().getColumn(6);
		namecol7.setCellRenderer(renderer_rightx);		
		TableColumn   namecol8        = jt.getColumnModel().getColumn(7);
		namecol8.setCellRenderer(renderer_rightr);		
		TableColumn   namecol9        = jt.getColumnModel().getColumn(8);
		namecol9.setCellRenderer(renderer_rights);		
		JButton JB_dodavanje = new JButton("Dodavanje/Ispravak");
		JB_dodavanje.setMnemonic('D'); 
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic('B'); 
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P'); 
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T'); 
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O'); 
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H'); 
		// Slot 6 first holds the screen name for the permission check and is then replaced by the
		// operator before the screen starts; slot 7 carries the selected row's code, or "0" when
		// no row is selected.
		JB_dodavanje.addActionListener( new ActionListener() {
			public void actionPerformed(  ActionEvent evt ) {
				String[] par = {"", "", "", "", "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;	
				par[5] = p_status;
				par[6] = "Ok26p01_1";
				int yk = jt.getSelectedRow();
				// Any answer other than true shows the error through Fun.Greska and stops here.
				if (Autorizacija.Autorizacija(par) ) {
				} else {
					Fun.Greska(f1);
					return;
				}
				try {
					par[6] = p_operater;
					if (yk > -1) {
						par[7] = (jt.getValueAt(yk,0)).toString().trim() ;
						// Clearing the selection means the next click without a new selection
						// passes "0" in slot 7.
						jt.clearSelection();
					}else{
						par[7] = "0";
					}
					Ok26p01_1.main(par,f1);
					// Runs once Ok26p01_1.main returns, and empties the status label.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});	
		// Deleting needs a selected row; without one, only a prompt appears in the status label.
		JB_brisi.addActionListener( new ActionListener() {
			public void actionPerformed(  ActionEvent evt ) {
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "",  "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;	
				par[5] = p_status;
				par[6] = "Ok26p01_3";
				if (Autorizacija.Autorizacija(par) ) {
				} else {
					Fun.Greska(f1);
					return;
				}
				try {
					if (yk > -1) {
				           par[6] = p_operater;
						   par[7] = (jt.getValueAt(yk,0)).toString().trim() ;
						   Ok26p01_3.main(par,f1);
				           poruka.setForeground(Color.red);
		                   poruka.setText(Fun.Convert(""));
					}else{
					   poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});	
		// Passes the current sql_where in slot 7, so the print screen gets the same extra
		// condition as the grid; no frame reference is passed.
		JB_stampa.addActionListener( new ActionListener() {
			public void actionPerformed(  ActionEvent evt ){
				String[] par = {"", "", "", "", "", "", "", "",  "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;	
				par[5] = p_status;
				par[6] = "Ok26p01_5";
				if (Autorizacija.Autorizacija(par) ) {
				} else {
					Fun.Greska(f1);
					return;
				}
				try {
					par[6] = p_operater;
					par[7] = sql_where  ;
					Ok26p01_5.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});	
		// Slot 6 keeps the screen name here because it is not replaced by the operator, and no row
		// data is passed; the frame goes along as the second argument.
		JB_trazi.addActionListener( new ActionListener() {
			public void actionPerformed(  ActionEvent evt ){
				String[] par = {"", "", "", "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;	
				par[5] = p_status;
				par[6] = "Ok26p01_4";
				if (Autorizacija.Autorizacija(par) ) {
				} else {
					Fun.Greska(f1);
					return;
				}
				try {
					Ok26p01_4.main(par,f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});	
		JB_refres.addActionListener( new ActionListener() {
			public void actionPerformed(  ActionEvent evt ) {
				pomrefresh();
			}
		});	
		// Builds one path, for example helpDirectory "/help" gives "/help/Ok26p01.pdf", and hands
		// it to Fun.run; a failure is only printed.
		JB_help.addActionListener( new ActionListener() {
			public void actionPerformed(  ActionEvent evt ) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});	
		// Starting with a single space gives the label a text height before any message is set.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		// A JPanel lays out with FlowLayout by default, so the BorderLayout constraints are
		// ignored and the buttons line up left to right.
		JPanel p = new JPanel();
		p.add( JB_dodavanje, BorderLayout.CENTER);
		p.add( JB_brisi, BorderLayout.CENTER);
		p.add( JB_stampa, BorderLayout.CENTER);
		p.add( JB_trazi, BorderLayout.CENTER);
		p.add( JB_refres, BorderLayout.CENTER);
		p.add( JB_help, BorderLayout.CENTER);
		Container contentPane = getContentPane();	
		// Adding the scroll pane again moves it from CENTER to NORTH, so the final layout is the
		// grid on top, the status label in the middle and the buttons at the bottom.
		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p,  BorderLayout.SOUTH);
    }

    /**
     * Builds the query by plain concatenation, with the values unquoted: company 3 and year 5 give
     * "... where poduzece = 3   and godina   = 5" plus sql_where and " order by 1 desc", so the
     * highest code comes first. Each row is a Vector in the column order of vnames; any exception
     * is printed and null is returned.
     */
    public Vector getFileStats( ) {
        try {
        	String sql = "select     sifosa ,  nazosa ,  datnab ,  datpro ,  iznosna,  iznoskn,  indeksr,  roktra ,  stopam    from tosa_ok" +
            "  where poduzece = " +  	p_poduzece +
			"   and godina   = " +  	p_godina + sql_where +
    		" order by 1 desc";	  
           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);
           Vector results = new Vector();
           Vector red = null;
           while (rs.next()) {
        	   red = new Vector();
        	   // Numbers are boxed as Integer and Double and dates are kept as objects, so the
        	   // column renderers get typed values rather than text.
        	   red.add( new Integer(Fun.myGetInt(rs, "sifosa")));
        	   red.add( Fun.myGetString(rs, "nazosa").trim());
        	   red.add( Fun.myGetDate(rs, "datnab"));
        	   red.add( Fun.myGetDate(rs, "datpro"));
        	   red.add( new Double(Fun.myGetDouble(rs, "iznosna")));
        	   red.add( new Double(Fun.myGetDouble(rs, "iznoskn")));
        	   red.add( new Double(Fun.myGetDouble(rs, "indeksr")));
        	   red.add( new Double(Fun.myGetDouble(rs, "roktra")));
                   red.add( new Double(Fun.myGetDouble(rs, "stopam")));
        	   results.add( red );
           }
           rs.close();
           stmt_read.close();
           return results;
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());  
           return null;
        }
     }

    /**
     * Renders a date cell centred, as two-digit day, two-digit month and four-digit year separated
     * by dots; for example day 5 of month 3 shows as 05.03 followed by the year.
     */
    class DateRenderer extends DefaultTableCellRenderer {
    	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        public DateRenderer() {
        	super();
        }
        public void setValue(Object value) {
            // The formatter is set when the field is initialised, so this branch runs only if it
            // has been set to null.
            if (formatter == null) {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.CENTER);
            }
            
            // A null cell shows as empty; any other value goes to DateFormat.format, which accepts
            // a Date or a Number.
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.CENTER );
        }
    }
    /**
     * Reloads the rows into the grid. setModel rebuilds the columns from the model, which throws
     * away widths, header renderers and cell renderers, so all of them are applied again here in
     * the same order as in the constructor.
     */
    public void pomrefresh(){
		String[] par = {"", "", "", "", "", "", ""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;	
		par[5] = p_status;
		par[6] = p_operater;
		Vector pom = getFileStats();
		// A null row vector, returned when the query fails, leaves the grid empty, as in the
		// constructor.
		_model.setDataVector(pom, vnames);
		jt.setModel( _model );
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(178);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
		jt.getColumnModel().getColumn(3).setPreferredWidth(70);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(110);
		jt.getColumnModel().getColumn(6).setPreferredWidth(55);
		jt.getColumnModel().getColumn(7).setPreferredWidth(60);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while(enum1.hasMoreElements()){
           ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		DecimalFormat fiznos  = new DecimalFormat("###,###,###,##0.00");
		DecimalFormat findeks = new DecimalFormat("#,##0.000");
		DecimalFormat frok    = new DecimalFormat("##0.00");
		DecimalFormat fstopa  = new DecimalFormat("#,##0.00");
		DefaultTableCellRenderer renderer_righti= new DecimalRenderer(fiznos);
		DefaultTableCellRenderer renderer_rightx= new DecimalRenderer(findeks);
		DefaultTableCellRenderer renderer_rightr= new DecimalRenderer(frok);
		DefaultTableCellRenderer renderer_rights= new DecimalRenderer(fstopa);
		TableColumn   namecol1        = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(renderer_right);		
		TableColumn   namecol2        = jt.getColumnModel().getColumn(1);
		namecol2.setCellRenderer(renderer_left);		
		TableColumn   namecol3        = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(new DateRenderer());		
		TableColumn   namecol4        = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(new DateRenderer());		
		TableColumn   namecol5        = jt.getColumnModel().getColumn(4);
		namecol5.setCellRenderer(renderer_righti);		
		TableColumn   namecol6        = jt.getColumnModel().getColumn(5);
		namecol6.setCellRenderer(renderer_righti);		
		TableColumn   namecol7        = jt.getColumnModel().getColumn(6);
		namecol7.setCellRenderer(renderer_rightx);		
		TableColumn   namecol8        = jt.getColumnModel().getColumn(7);
		namecol8.setCellRenderer(renderer_rightr);		
		TableColumn   namecol9        = jt.getColumnModel().getColumn(8);
		namecol9.setCellRenderer(renderer_rights);		
	    // Clears the status label after a refresh.
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert(""));
	}

	/**
	 * Entry point; the command-line arguments go straight to the constructor, so seven values are
	 * needed, and any exception during construction is printed.
	 */
	public static void main(String[] args) {  
	    try { 
	    	Ok26p01 tf = new Ok26p01(args);             
	    	tf.setVisible(true);
	    } catch (Exception e) {                  
	    	e.printStackTrace();              
	    	System.out.println("Error in main");              
	    } 
	}
}
