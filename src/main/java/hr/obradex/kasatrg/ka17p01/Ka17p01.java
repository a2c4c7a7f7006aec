/*
 * Shows a window listing specifications for one company, year, shop and register, one row per
 * specification number, date and operator, with a summed amount. The constructor takes seven
 * positional arguments, loads global options through IniXml and fills a JTable from getFileStats.
 * It then wires buttons that pass a 14-slot parameter array to Autorizacija.K_Autorizacija and,
 * only when that returns true, open other screens with the context and the selected specification
 * number. pomrefresh re-runs the same query and rebuilds the model, renderers and column widths.
 */
package hr.obradex.kasatrg.ka17p01;

import hr.obradex.util.Autorizacija;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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

public class Ka17p01 extends	MyJFrame {

	private static final long serialVersionUID = 1L;
	
	public String w_prghelp = "Ka17p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	// *** PARAMETRI ZA SPAJANJE NA BP ***
	public String dbDriver = "";
	// JDBC driver za spajanje
	public String dbUrl = ""; // lokacija baze podataka
	public String dbUser = ""; // korisničko ime
	public String dbPassword = ""; // korisnički password
	public java.sql.Connection con; // globalna varijabla za otvaranje baze

	int wbrojac = 0;
	/**
	 * Message label between the table and the buttons; handlers set it red and either clear it or
	 * show a prompt when no row is selected.
	 */
	protected JLabel poruka;

	public String sql_where = "";

	/**
	 * Defaults of "0" are replaced by constructor arguments 0 to 6 in this order: company, level,
	 * warehouse, shop, year, status, operator.
	 */
	public String w_poduzece   = "0";
	public String w_nivo       = "0";
	public String w_skladiste  = "0";
	public String w_trgovina   = "0";
	public String w_godina     = "0";
	public String w_status     = "0";
	public String w_operater   = "";

	/**
	 * Refers to this frame so the constructor can register the window listener through it.
	 */
	Ka17p01 f1;

	JTable jt;
	
	Vector  vnames;
	/**
	 * Model reused by pomrefresh; the first table is built from its own Vector-based model, so the
	 * first refresh switches the table over to this one.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before any
	 * component is built, which main catches and prints.
	 */
	public Ka17p01(String[] args) {
		setTitle(Fun.Convert("Specifikacije"));
	   f1 = this;
			  setLocation( 110, 100 );
			  setSize( 600, 560 );

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
     
		
		try {
			// Dohvati Global parametre
			try {
				// A failure here is only printed, so the option lookups below still run.
				IniXml.IniXml();
			} catch ( Exception ep ) {
				ep.printStackTrace();
			}
			
			// The second argument of each lookup is passed to opcije.get as a fallback value.
			helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
			acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

			f1.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main" );
		}

		// The company code is trimmed because it is bound as a string parameter in getFileStats;
		// the other values are bound as given.
		w_poduzece=args[0].trim();

		Vector stats  = getFileStats();

		vnames = new Vector();
		  vnames.add( Fun.Convert("Br.spec"));
		  vnames.add( Fun.Convert("Datum "));
		  vnames.add( Fun.Convert("Operater"));
		  vnames.add( Fun.Convert("Iznos"));

		  // Column count comes from vnames, so each row vector from getFileStats must hold four
		  // entries in this order.
		  jt = new JTable(stats,vnames);

		 // With auto-resize off the preferred widths below hold, 575 pixels in total, and a
		 // horizontal scroll bar appears if the viewport is narrower.
		 jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		  jt.setColumnSelectionAllowed(false);

		  JScrollPane jsp = new JScrollPane( jt );

		  getContentPane().add( jsp, BorderLayout.CENTER );
		  getContentPane().setBounds( 75, 90, 800, 800 );
		 Font pomfont = new Font("Dialog", 1, 15);
		jt.getTableHeader().setFont(pomfont);

		  jt.getColumnModel().getColumn( 0 ).setPreferredWidth( 80 );
		  jt.getColumnModel().getColumn( 1 ).setPreferredWidth( 80 );
		  jt.getColumnModel().getColumn( 2 ).setPreferredWidth( 335 );
		  jt.getColumnModel().getColumn( 3 ).setPreferredWidth( 80 );


			DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
			renderer_right.setHorizontalAlignment(JLabel.RIGHT);

		  // Number and amount columns are right-aligned; column 1 uses DateRenderer because
		  // getFileStats stores java.util.Date objects there.
		  TableColumn namecol = jt.getColumnModel().getColumn( 0 );
		   namecol.setCellRenderer( renderer_right );
		   TableColumn namecol1 = jt.getColumnModel().getColumn( 1 );

		    namecol1.setCellRenderer( new DateRenderer() );
		   TableColumn namecol2 = jt.getColumnModel().getColumn( 3 );
		   namecol2.setCellRenderer( renderer_right );

   
		JButton JB_dodavanje  = new JButton( "Dodavanje");
		JB_dodavanje.setMnemonic( KeyEvent.VK_D );

		JButton JB_ispravak  = new JButton( "Ispravak" );
		JB_ispravak.setMnemonic( KeyEvent.VK_I );

		JButton JB_brisi  = new JButton( "Brisanje" );
		JB_brisi.setMnemonic( KeyEvent.VK_B );

		JButton JB_stampa  = new JButton( Fun.Convert("[tampa"));
		JB_stampa.setMnemonic( KeyEvent.VK_P );

		JButton JB_refres  = new JButton( Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic( KeyEvent.VK_O );

		JButton JB_help  = new JButton( Fun.Convert("Pomo}"));
		JB_help.setMnemonic( KeyEvent.VK_H );

		JB_dodavanje.addActionListener(	
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Slots 0 to 5 carry the context, slot 6 the program name checked by
					// authorization, slot 10 the operator.
					String [] par= { "", "", "", "", "", "", "", "", "", "", "","","",""};
					par[10]=w_operater;
					par[0]=w_poduzece;
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;
					par[4]=w_godina;
					par[5]=w_status;
					par[6]="Ka17p01_1";

					if (Autorizacija.K_Autorizacija(par))
					{	
						try {
							// After authorization slot 6 is overwritten with the operator before
							// the array goes to the opened screen.
							par[6]=w_operater;
							Ka17p01_1.main( par );
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} catch ( Exception ep ) {
							ep.printStackTrace();
						}
					} else 
						Fun.ErrDialog(null,"Niste autorizirani!");
	   			}
			}
		);

		JB_ispravak.addActionListener(	
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// getSelectedRow returns -1 without a selection; it is checked only after
					// authorization, so an unauthorized user gets the dialog even with no row
					// selected.
					int yk = jt.getSelectedRow();
		
					String [] par= { "", "", "", "", "", "", "", "", "", "", "","","",""};

					par[10]=w_operater;
					par[0]=w_poduzece;
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;

					par[4]=w_godina;
					par[5]=w_status;
					par[6]="Ka17p01_1";

					if (Autorizacija.K_Autorizacija(par))
					{	
						try {
							
							if ( yk > -1 ) {
							par[6]=w_operater;
							// Column 0 of the selected row is the specification number, passed in
							// slot 7; with no sorter installed the view row equals the model row.
							par[7]=jt.getValueAt(yk, 0).toString();
							Ka17p01_1.main( par );
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
							}
							else
							{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj specifikaciju za ispravak"));
							}
						} catch ( Exception ep ) {
							ep.printStackTrace();
						}
					} else 
						Fun.ErrDialog(null,"Niste autorizirani!");
	   			}
			}
		);

		JB_brisi.addActionListener(	
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					int yk = jt.getSelectedRow();
					String [] par= { "", "", "", "", "", "", "", "", "", "", "","","",""};
					par[10]=w_operater;
					par[0]=w_poduzece;
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;

					par[4]=w_godina;
					par[5]=w_status;
					// Authorization for this button is checked against Ka17p01_3 instead of
					// Ka17p01_1.
					par[6]="Ka17p01_3";

					if (Autorizacija.K_Autorizacija(par))
					{	
						try {
							if ( yk > -1 ) {
							par[6]=w_operater;
							par[7]=jt.getValueAt(yk, 0).toString();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
							} 
							else
							{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj grupu za brisanje"));
							}
						} catch ( Exception ep ) {
							ep.printStackTrace();
						}
					} else 
						Fun.ErrDialog(null,"Niste autorizirani!");
	   			}
			}
		);

		JB_stampa.addActionListener(	
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					
					int yk = jt.getSelectedRow();
					String [] par= { "", "", "", "", "", "", "", "", "", "", "","","",""};
					par[10]=w_operater;
					par[0]=w_poduzece;
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;

					par[4]=w_godina;
					par[5]=w_status;
					par[6]="Ka17p01_1";

					if (Autorizacija.K_Autorizacija(par))
					{	
						try {
							if ( yk > -1 ) {
							par[6]=w_operater;
							par[7]=jt.getValueAt(yk, 0).toString();
							// Authorization is checked against Ka17p01_1, then Ka17p01_111 is
							// opened with the selected specification number.
							Ka17p01_111.main( par );
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
							} 
							else
							{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj specifikaciju za štampu!!"));
							}
						} catch ( Exception ep ) {
							ep.printStackTrace();
						}
					} else 
						Fun.ErrDialog(null,"Niste autorizirani!");
	   			}
			}
		);

		JB_refres.addActionListener(	
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					String [] par= { "", "", "", "", "", "", ""};

					par[0]=w_poduzece;
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;

					par[4]=w_godina;
					par[5]=w_status;
					par[6]=w_operater;

							pomrefresh();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
	   			}
			}
		);

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
	                // obican help
    		   String [] ppp= {helpDirectory + "/"+ w_prghelp +".pdf"};
	                try{
	                    Fun.run( ppp );
					} catch ( Exception e ){
						e.printStackTrace();
					}
				}
			}
		);

		  poruka = new JLabel(" ");
		  poruka.setHorizontalAlignment(SwingConstants.CENTER);
		  poruka.setForeground(Color.red);
		  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		   // JPanel uses FlowLayout by default, which ignores the BorderLayout constraints, so the
		   // label and buttons are laid out left to right in the order added.
		   JPanel p1=new JPanel();
		   p1.add( poruka, BorderLayout.CENTER);

		  JPanel p = new JPanel();
		  p.add( JB_dodavanje, BorderLayout.CENTER );
		  p.add( JB_ispravak, BorderLayout.CENTER );
		  p.add( JB_brisi, BorderLayout.CENTER );
		  p.add( JB_stampa, BorderLayout.CENTER );
		  p.add( JB_refres, BorderLayout.CENTER );
		  p.add( JB_help, BorderLayout.CENTER );

		   // prikaz table
		   Container contentPane = getContentPane();
		  // Adding jsp again removes it from the CENTER slot it got earlier, so the table ends up
		  // at NORTH and p1 takes the center.
		  contentPane.add( jsp, BorderLayout.NORTH );
		  contentPane.add( p1, BorderLayout.CENTER );
		  contentPane.add( p, BorderLayout.SOUTH );

 		  Fun.center(this);
	}
	
	/**
	 * Loads the rows for the current context; on any exception it prints the error and returns
	 * null. The connection is kept in con and not closed here.
	 */
	public Vector getFileStats() {
		try {
			con = IniXml.getConnection();

				// Rows are grouped by specification number, date and operator, with iznos as the
				// sum of komada*vrikov, ordered by number descending and then by date.
				String sql = "select  distinct(brojspec) as brojspec, datum , oper , sum(komada*vrikov) as iznos from k_tspec where " 
							+ "  poduzece"+ " = ?"
							+ "  and   godina    =  ?"
							+ "  and    siftrg   = ?"
							+ "  and    sifkasa  = ?"
							+ " group by 1 ,2 ,3 "
							+ " order by 1 desc ,2" ;

				java.sql.PreparedStatement stmt = con.prepareStatement(sql);
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_godina);
				// Parameter 3 binds siftrg to the shop value and parameter 4 binds sifkasa to the
				// warehouse value.
				stmt.setString(3, w_trgovina);
				stmt.setString(4, w_skladiste);
				java.sql.ResultSet rs = stmt.executeQuery();

				wbrojac=200;
				Vector results = new Vector();
				Vector red=null;

				int i=0;

			  	// For example 1234.5 becomes "1,234.50", with separators taken from the default
			  	// locale; the amount column therefore holds text, not numbers.
			  	DecimalFormat f_total = new DecimalFormat("#,###,##0.00");			
			
			  	SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");			

				   while ( rs.next()) {
					   		red=new Vector();
							red.add(rs.getString("brojspec"));
							try {
								// The date is read as text in yyyy-MM-dd form; if parsing fails or
								// the value is null, the current date is stored instead.
								red.add( datpom.parse(rs.getString( "datum" )));
							}
								catch (Exception sqlf ) { 
											red.add( new java.util.Date());
								}
							
							red.add( rs.getString("oper"));
							// A null or non-numeric iznos throws here, which ends the whole load
							// in the outer catch and returns null.
							red.add(f_total.format(new Double(rs.getString("iznos")))   );

						results.add(red);
				}

			rs.close();
			stmt.close();

			return results;

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}

	}

	/**
	 * setDataVector fires a structure change, so setModel rebuilds the table's columns and the
	 * widths and renderers set in the constructor are lost; the steps below reapply them.
	 */
	public void pomrefresh()
	{
			String [] par= { "", "", "", "", "", "", ""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;

			par[4]=w_godina;
			par[5]=w_status;
			par[6]=w_operater;

			Vector pom=getFileStats();

			_model.setDataVector( pom, vnames );
			jt.setModel(_model);

			jt.getColumnModel().getColumn( 0 ).setPreferredWidth( 80 );
			jt.getColumnModel().getColumn( 1 ).setPreferredWidth( 80 );
			jt.getColumnModel().getColumn( 2 ).setPreferredWidth( 335 );
			jt.getColumnModel().getColumn( 3 ).setPreferredWidth( 80 );


			DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
			renderer_right.setHorizontalAlignment(JLabel.RIGHT);

			TableColumn namecol = jt.getColumnModel().getColumn( 0 );
	   		namecol.setCellRenderer( renderer_right );
	   		TableColumn namecol1 = jt.getColumnModel().getColumn( 1 );

		    namecol1.setCellRenderer( new DateRenderer() );
	   		TableColumn namecol2 = jt.getColumnModel().getColumn( 3 );
	   		namecol2.setCellRenderer( renderer_right );

			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert(""));

	}

	/**
	 * Shows Date values as dd.MM.yyyy, right-aligned.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		 DateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy");
	 
		public DateRenderer() { super(); }
		@Override
		public void setValue(Object value) {
				if (formatter==null) {
					formatter = DateFormat.getDateInstance();
					setHorizontalAlignment(RIGHT);
				}
				// Null shows an empty cell; any other value goes to DateFormat.format, which
				// throws IllegalArgumentException for a String, which is why column 1 holds Date
				// objects.
				setText((value ==null) ? "" : formatter.format(value));
				setHorizontalAlignment(RIGHT);
		   }
		 }
	 
	/**
	 * Builds the frame from the command-line arguments and shows it; exceptions from the
	 * constructor are printed.
	 */
	public static void main( String[] args ) {
	    try {
		Ka17p01 tf= new Ka17p01( args );
		tf.setVisible( true );
		} catch ( Exception e ) {
		    e.printStackTrace();
		     System.out.println( "Error in main" ); 
       
       }
     }
}
