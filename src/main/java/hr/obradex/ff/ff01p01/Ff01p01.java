/*
 * Shows a company's contract records from table s_tugovori, joined to partner names, in a Swing
 * table, and starts the add, edit, search and print windows for them. main reads seven
 * authorization arguments and the ini.xml options, then opens one JDBC connection and builds the
 * frame. All query, delete and refresh code shares that static connection and the static w_
 * fields. The constructor loads rows through getFileStats and wires the buttons. Each button first
 * asks Autorizacija about its own program code. Delete runs brisi_stavku inside a manual
 * transaction, and pomrefresh reloads the table afterwards, redoing the column formatting each
 * time.
 */
package hr.obradex.ff.ff01p01;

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
 * Everything the handlers and the static methods need is kept in static fields. getFileStats and
 * pomrefresh can therefore run without an instance, but only after main has set the connection and
 * company code.
 */
public class Ff01p01 extends MyJFrame{/**
     * 
     * Prozor sa prikazom podataka ugovora i sa mogucnoscu unosa podataka noog Ugovora
     *
     */
@SuppressWarnings("serial")
	
	public  static String w_prghelp  = "Ff01p01";
	/**
	 * Filled by main from ini.xml. Any key missing there leaves the value "undef", never empty.
	 */
	public static String helpDirectory   = ""; 
	public static String databaseDirectory   = ""; 
	public static String sNameOfPdf   = "";
	public static String acrobatpath   = "";
	public static String pdfDirectory   = "";
    public static java.lang.String dbDriver = "";
    public static java.lang.String dbUrl    = "";
    public static java.lang.String dbUser   = "";
    public static java.lang.String dbPassword = "";

    /**
     * The one connection used for reading, deleting and the delete transaction. It stays null if
     * the driver load or the connect in main fails.
     */
    public static Connection con;
    
    public static int wbrojac = 0;
    JFrame f1;
    
    /**
     * Status line under the table. Handlers set it red, brisi_stavku sets it green, and pomrefresh
     * clears it.
     */
    protected static JLabel  poruka;
    
    /**
     * Spliced verbatim after "t1.poduzece = ?" in getFileStats. Any non-empty value must continue
     * that boolean condition. When empty, only the company filter applies.
     */
    static public String sql_where = "";
// podaci za insert u ostala sva polja
    static public int insert_brojobrr = 0;
// podaci iz autorizacije
    public static String w_poduzece 	= "0";
    public static String w_nivo			= "0";
    public static String w_skladiste 	= "0";
    public static String w_trgovina 	= "0";
    public static String w_godina	 	= "0";
    public static String w_status		= "0";
    /**
     * From args[6]. Once authorization succeeds it is sent as par[6] to the child windows and
     * replaces the program code that was checked.
     */
    public static String w_operater 	= "";
    // varijable potrebne za nosenje nove frame-a
// bitne varijable
    Ff01p01 f2;
	
  static String w_tip = "";

  /**
   * Shared with pomrefresh. After every setModel its columns are rebuilt, so their formatting has
   * to be applied again.
   */
  static JTable jt;
 
  /**
   * Fifteen headers in the same order as the values each getFileStats row adds. The width loops
   * count on exactly fifteen columns.
   */
  static Vector vnames;
  
  /**
   * Model that pomrefresh fills. The constructor does not use it; there the table gets its own
   * model from the first query.
   */
  static DefaultTableModel _model = new DefaultTableModel();

  
    public Ff01p01( String[] args) {
    super.setTitle("Ugovori");
    this.setSize(850,600);
	Fun.center( this);
	
		this.addWindowListener(new WindowAdapter()
		{
		  @Override
		public void windowClosing(WindowEvent e)
		  {
		  try {
			// Closes the shared connection when the window closes. Any failure, including a null
			// connection, is only printed.
			con.close();
		      } catch(Exception sqle) {
				    sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
			}
		  }
		});
	
	  // Initial load. If the query fails, the result is null.
	  Vector stats  = getFileStats();
	  vnames = new Vector<String>();
	    vnames.add("Šifra");
	    vnames.add("Naziv partnera");
	    vnames.add("DVO");
	    vnames.add("Posto/Fiksno");
	    vnames.add("Postotak na uvoz");
	    vnames.add("Fiksno na uvoz");
	    vnames.add("Post. na izvoz");
	    vnames.add("Fiksno na izvoz");
	    vnames.add("Minimalni iznos");
	    vnames.add("Maximalni iznos");
	    vnames.add("Garancija postotak");
	    vnames.add("Garancija fiksno");
	    vnames.add("Prijava robe");
	    vnames.add("Iznos za naimenovanje");
	    vnames.add("Postotak za troškove pl. prometa");

  //create table with data
	  jt = new JTable(stats, vnames);
	  // With resizing off, the preferred widths set below are kept: 80 + 375 + 13 × 180 = 2795
	  // pixels. The scroll pane then shows a horizontal bar instead of squeezing the columns.
	  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	  jt.setColumnSelectionAllowed(false);

	  JScrollPane jsp = new JScrollPane(jt);
	  this.getContentPane().add(BorderLayout.CENTER, jsp);
	  this.getContentPane().setBounds(75,90,800,800);
	
	  Font pomfont = new Font("Dialog", Font.BOLD, 15);
	  jt.getTableHeader().setFont(pomfont);
	  
	  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();//objekt za prikazivanje header-a ovako sam namjestio da se mogu u njemu prikazati dva reda teksta
	    // Every column gets the same renderer so each header can wrap onto two lines.
	    Enumeration enum1 = jt.getColumnModel().getColumns();//da bih mogao "tjerati" koristi prethodno definirani objekt za svaku kolonu 
	    while (enum1.hasMoreElements())
	        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	  // u sljedecerm kodu namjestavam sirine kolona
	  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	  jt.getColumnModel().getColumn(1).setPreferredWidth(375);
	  // Columns 2 to 14 are the thirteen numeric and code columns. Index 14 is the last of the
	  // fifteen headers.
	  for (int i=2; i<15; i++) 
	  { 
		  jt.getColumnModel().getColumn(i).setPreferredWidth(180);
	  }
	  
	  // poravnanje kolone
	  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	  
	  // Only column 0, the partner code, is right-aligned. The other columns keep the default
	  // renderer.
	  TableColumn namecol = jt.getColumnModel().getColumn(0);
	  namecol.setCellRenderer(renderer_right);
	  
	  final JButton JB_dodavanje = new JButton("Dodavanje");
	  JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	  final JButton JB_ispravak = new JButton("Ispravak");
	  JB_ispravak.setMnemonic(KeyEvent.VK_I); 	
	  final JButton JB_brisi = new JButton("Brisanje");
	  JB_brisi.setMnemonic(KeyEvent.VK_B);
	  
	  // These captions go through Fun.Convert, as do all message texts below.
	  final JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	  JB_stampa.setMnemonic(KeyEvent.VK_P); 	
	  final JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
	  JB_trazi.setMnemonic(KeyEvent.VK_T); 
	  final JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	  JB_refres.setMnemonic(KeyEvent.VK_O); 
	  final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	  JB_help.setMnemonic(KeyEvent.VK_H); 

	    
	  JB_dodavanje.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ev){
	    	// Add. par[6] first carries the program code "Ff01p01_1" to the check. On success it
	    	// is replaced by the operator, and par[7] = "0" tells Ff01p01_1 there is no existing
	    	// record.
	    	String[] par = {"","","","","","","",""};
	    	// podaci iz autorizacije
	    	par[0] = w_poduzece;
		    par[1] = w_nivo;
		    par[2] = w_skladiste;
		    par[3] = w_trgovina;
		    par[4] = w_godina;
		    par[5] = w_status;
	    	par[6] = "Ff01p01_1";
		   	if (Autorizacija.Autorizacija(par)){
		   		        try{ 
		   		        par[6]  = w_operater;
		   		        par[7]  = "0";
		   		        Ff01p01_1.main(par,f2);
		   		        poruka.setForeground(Color.red);
		   		        poruka.setText(Fun.Convert(""));
	                 }
	      	            catch(Exception ep){ep.printStackTrace();} ;
					   }
		   		        else {
		   		        	// Shown whenever Autorizacija refuses the program code.
		   		        	Fun.Greska(f1);	
							   }
	      }     // Kraj actionPerformed dodavanje
	    });
	  /*  JB_ispravak  */
	  JB_ispravak.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event)
        {
		// getSelectedRow returns -1 when no row is selected, which leads to the prompt message
		// below.
		int yk = jt.getSelectedRow();
		String[] par = {"","","","","","","","","",""};
		par[0] = w_poduzece;
	    par[1] = w_nivo;
	    par[2] = w_skladiste;
	    par[3] = w_trgovina;
	    par[4] = w_godina;
	    par[5] = w_status;
	    // Edit is checked under "Ff01p01_2" but opens Ff01p01_1, the same window as add. The
	    // difference is that par[7] holds the selected row's code instead of "0".
	    par[6] = "Ff01p01_2";
		if (Autorizacija.Autorizacija(par)){
				    try{ 
				    	   if (yk > -1 )  {
						          par[6]  = w_operater;
						          par[7]  = jt.getValueAt(yk,0).toString();
						   // If column 0 of the chosen row is blank after trimming, the edit
						   // window is not opened and the user is asked to select a row.
						   if (jt.getValueAt(yk,0).toString().trim().compareTo("") == 0) { 
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj podatak za ispravak"));
				                    }
				                    else{
				                        Ff01p01_1.main(par,f2);
				                        poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert(""));
								        } 
								   } //kraj if selektirano polje
							   else{											
								    poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Selektiraj podatak za ispravak"));
									}
					         }//kraj try
		            catch(Exception ep){ep.printStackTrace();} ;
					   }
				   else {
		   		            Fun.Greska(f1);	
						    }
		 		 } // Kraj actionPerformed() 	
			 } //Kraj JB_ispravak
		);
	  /*  JB_brisi  */
	  JB_brisi.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event)
	      {
			// Delete is checked under "Ff01p01_3". It needs a selected row whose column 1, the
			// partner name, is not blank, and then a yes answer in the confirmation dialog.
			int yk = jt.getSelectedRow();
			String[] par = {"","","","","","","","","",""};
			par[0] = w_poduzece;
		    par[1] = w_nivo;
		    par[2] = w_skladiste;
		    par[3] = w_trgovina;
		    par[4] = w_godina;
		    par[5] = w_status;
			par[6] = "Ff01p01_3";
			if (Autorizacija.Autorizacija(par)){
			        try{ 
			               if (yk > -1 )  {
						          par[6]  		= w_operater;
						          par[7]  		= jt.getValueAt(yk,0).toString();
						  if (jt.getValueAt(yk,1).toString().trim().compareTo("") == 0) {
				      	          poruka.setForeground(Color.red);
							      poruka.setText(Fun.Convert("Najprije selektirajte ugovor za brisanje"));
			                      }
			                      else {
				      	 	            if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati ugovor ?"))) {
										/*ako je pristanak za brisanje ugovora poziva se funkcija za brisanje*/
									           try{
								                    // Turning autocommit off makes the delete wait for
								                    // the commit below. A failed brisi_stavku, or a
								                    // parseInt failure on column 0, ends in rollback
								                    // instead.
								                    con.setAutoCommit(false);
								                    // Column 0 must parse as an int, because
								                    // brisi_stavku binds the code with setInt. For
								                    // example, "00123" becomes 123.
								                    if (!brisi_stavku(java.lang.Integer.parseInt(jt.getValueAt(yk,0).toString())))
								                        throw new Exception("Brisanje nije uspjelo");
				                                    // Message order: brisi_stavku sets a green "Podaci
				                                    // brisani", pomrefresh then clears the label, and
				                                    // the next line writes it again in red.
				                                    con.commit();
				                                    pomrefresh();
				                                    poruka.setForeground(Color.red);
							                        poruka.setText(Fun.Convert("Podaci brisani"));
									            } 
									            catch (Exception sqle) {
										               // After rollback, autocommit is restored and the
										               // error text is shown in a dialog. Failures inside
										               // this cleanup are ignored.
										               try {con.rollback(); con.setAutoCommit(true);
											                System.out.println("rollback");
									                        Fun.ErrDialog(null,sqle.getLocalizedMessage());
										            }
									            catch (Exception e) {}
									            } // koncim catch greske
								               // Runs after success and after failure alike, so the
								               // shared connection always returns to autocommit for
								               // later reads.
								               try {con.setAutoCommit(true);} catch(Exception e) {}
										     } // koncim if da/ne
			                           } // koncim if za message
                                 }
				      	    else {
						          poruka.setForeground(Color.red);
	                              poruka.setText(Fun.Convert("Najprije selektirajte ugovor za brisanje"));
							       }
							 
						   } //kraj try
	            	catch(Exception ep){ep.printStackTrace();} ;
	  	      } // koncim autorizaciju
			else 
	        {
	            Fun.Greska(f1);	
				}
	      
		 } // Kraj actionPerformed()
		} //Kraj JB_brisi
	   );
	 /* stampa databaze ff01p01 */
	  JB_stampa.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ev){
		    	// Print sends the operator plus "0" in par[7] and "999999" in par[8] to the
		    	// Ff01p01_3 constructor. par[9] stays empty.
		    	String[] par = {"","","","","","","","","",""};
		    	// podaci iz autorizacije
		    	par[0] = w_poduzece;
			    par[1] = w_nivo;
			    par[2] = w_skladiste;
			    par[3] = w_trgovina;
			    par[4] = w_godina;
			    par[5] = w_status;
		    	par[6] = "Ff01p01_3";
			   	if (Autorizacija.Autorizacija(par)){
			   		        try{ 
			   		            String ss = "0";
			   		            par[6]  = w_operater;
			   		            par[7]  = ss;
			   		            par[8]  = "999999";
			   		            Ff01p01_3 m  = new Ff01p01_3(par); 
			   		         try {
		                            // Any exception from this wait is caught and ignored, so the
		                            // status line is cleared either way.
		                            m.wait(100);
		                          }  
		                         catch (Exception e){}
			                     poruka.setForeground(Color.red);
			   		             poruka.setText(Fun.Convert(""));
		                        }
		      	            catch(Exception ep){ep.printStackTrace();} 
						   } // koncim autorizaciju
			   		        else {
			   		        	Fun.Greska(f1);	
								}
	      } // Koncim actionPerformed()
	    }); //Kraj JB_stampa 
	  /* trazi u databaze ff01p01 */
	  JB_trazi.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ev){
		    	// Search uses a seven-element array. After authorization it still holds the
		    	// program code in par[6], because no operator is sent.
		    	String[] par = {"","","","","","",""};
				// bitni podaci
				par[0] = w_poduzece;
			    par[1] = w_nivo;
			    par[2] = w_skladiste;
			    par[3] = w_trgovina;
			    par[4] = w_godina;
			    par[5] = w_status;
		    	par[6] = "Ff01p01_2";
			   	if (Autorizacija.Autorizacija(par)){
			   		        try{ 
							    // parametar u kojem se salje operater izostavljen
			   		            Ff01p01_2.main(par,f2);
								poruka.setForeground(Color.red);
		                        poruka.setText(Fun.Convert(""));
			                    }
		        	        catch(Exception ep){ep.printStackTrace();} ;
						} // koncim autorizaciju
		   				else {
		   		   					Fun.Greska(f1);	
								}
	      } // Koncim actionPerformed()
	    }); //Kraj JB_trazi
	  /* getFileStats osvjezavanje stalnog prikaza */
	  JB_refres.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ev){
		    	// Reloads the rows with the current sql_where, so a filter that has been set stays
		    	// in force.
		    	pomrefresh();
		    }
		});
	   JB_help.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ev){
		    	// Help opens helpDirectory + "/Ff01p01.pdf" through Fun.run. If ini.xml had no
		    	// helpDirectory, the path is "undef/Ff01p01.pdf".
		    	String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
		    	try{
				    Fun.run(ppp);
			    }
			    catch (Exception e) {
			    	e.printStackTrace();
			    }
		    }
		});
	
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel p1 = new JPanel();
		p1.add(poruka,BorderLayout.CENTER);
		
		JPanel p = new JPanel();
		
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak,  BorderLayout.CENTER);
		p.add(JB_brisi,     BorderLayout.CENTER);
		p.add(JB_stampa,    BorderLayout.CENTER);
		p.add(JB_trazi,     BorderLayout.CENTER);
		p.add(JB_refres,    BorderLayout.CENTER);
		p.add(JB_help,      BorderLayout.CENTER);
		
	    


		Container contentPane = this.getContentPane();

	    
		// Final layout: the table's scroll pane at the top, the status line in the middle, and the
		// button row at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
	    contentPane.add(p1, BorderLayout.CENTER);
	    contentPane.add(p, BorderLayout.SOUTH);
	    
	    addWindowListener(new WindowAdapter() {
	      @Override
		public void windowClosing(WindowEvent e){
	    					}
	    });  // koncim addwindowslistener
	    } // koncim konstruktor Ff01p01()

  // ---------------------------------
  //
  static class DateRenderer extends DefaultTableCellRenderer { 
       /**
        * Formats dates as day.month.year, for example 05.03.2021, and right-aligns them. A null
        * value shows as an empty cell.
        */
       DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
       public DateRenderer() {
       };
       @Override
	 public void setValue(Object value) {
       // The formatter is set at construction, so this fallback to the locale's default date
       // format runs only if it is later set to null.
       if (formatter==null) {
             formatter = DateFormat.getDateInstance();
             setHorizontalAlignment(SwingConstants.RIGHT);
       }
       setText((value == null) ? "" : formatter.format(value));
              setHorizontalAlignment(SwingConstants.RIGHT);
	  }
	}
  
  //---------------------------------
  
  static public Vector getFileStats() {
    
	  String sql = "";
    
    ResultSet rs;
    
    try {
      // Left join: a contract whose partner is missing from tpartner still appears, with a null
      // name. Rows are limited to the current company plus sql_where and sorted by partner code.
      sql =
		  " SELECT t1.sifpart    , "
	    + "        t2.nazpart1   , "
	    + "        t1.dvo        , "
	    + "        t1.fixpost    , "
	    + "        t1.uvozpost   , "
	    + "        t1.uvozfix    , "
	    + "        t1.izvozpost  , "
	    + "        t1.izvozfix   , "
	    + "        t1.minimum    , "
	    + "        t1.maximum    , "
	    + "        t1.imenovanje , "
	    + "        t1.posttrplpr , "
	    + "        t1.garanpost  , "
	    + "        t1.garanfix   , "
	    + "        t1.prijava        "
	    + "FROM s_tugovori t1 left join         " 
	    + "     tpartner t2 on           "
	    + "          t2.poduzece =  t1.poduzece       "
	    + "      AND t2.sifpart  =  t1.sifpart      "
		+ "WHERE t1.poduzece = ? " + sql_where +	"  " // sql_where sadrzi dodatni uvjet pretrage
	    + "ORDER BY t1.sifpart ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Binds w_poduzece to the only placeholder. Any extra condition in sql_where has to be
      // literal SQL.
      stmt_read.setString(1, w_poduzece);
      rs = stmt_read.executeQuery();

      // Returns a Vector of rows, and each row is a Vector of fifteen strings in header order.
      // Note that garanpost, garanfix and prijava come before imenovanje and posttrplpr here,
      // unlike their order in the SELECT list.
      Vector results = new Vector();
      Vector red = null;
      while (rs.next()) {
    	  	   	  red = new Vector();
                  red.add(Fun.myGetString(rs,"sifpart"));
                  // trim is called directly on the name, so a null partner name throws unless
                  // Fun.myGetString turns null into a string. That throw ends in the catch below,
                  // which returns null.
                  red.add(Fun.myGetString(rs, "nazpart1").trim());
                  red.add(Fun.myGetString(rs, "dvo"));
                  red.add(Fun.myGetString(rs,"fixpost"));
                  red.add(Fun.myGetString(rs, "uvozpost"));
                  red.add(Fun.myGetString(rs, "uvozfix"));
                  red.add(Fun.myGetString(rs, "izvozpost"));
                  red.add(Fun.myGetString(rs, "izvozfix"));
                  red.add(Fun.myGetString(rs, "minimum"));
                  red.add(Fun.myGetString(rs, "maximum"));
                  red.add(Fun.myGetString(rs, "garanpost"));
                  red.add(Fun.myGetString(rs, "garanfix"));
                  red.add(Fun.myGetString(rs, "prijava"));
                  red.add(Fun.myGetString(rs, "imenovanje"));
                  red.add(Fun.myGetString(rs, "posttrplpr"));
                  results.add(red);
                  }
      rs.close();
      stmt_read.close();
      return results;
    } catch(Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return null;
    }
  } // koncim getFileStats()
  
 /* brisi_stavku databaze ff01p01 */
	
  private boolean brisi_stavku(int w_sifpart) {
    PreparedStatement stmt;    
    try {
    	// Deletes every contract row for the current company with this partner code. It does not
    	// commit: the caller owns the transaction and commits or rolls back.
    	String sqlstr= "delete from s_tugovori " +
 		" where poduzece =  ? " +
 		"   and sifpart  =  ? ";
    	stmt = con.prepareStatement(sqlstr);
    	stmt.setString(1, w_poduzece);
    	stmt.setInt(2, w_sifpart);
        stmt.executeUpdate();
        stmt.close();
        // Writes a green status message before the caller commits. The caller overwrites it when
        // it refreshes.
        poruka.setForeground(Color.green.darker());
	    poruka.setText("Podaci brisani");
	    return true;
    }  // koncim try      
      catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        // Returning false makes the delete handler throw, which leads to rollback.
	        return false;
           }
} // koncim brisi stavku
  
  /* pomrefresh */
  static public void pomrefresh() {
	    			          
	  //	podaci poduzeca koji su poslani iz traka
            String[]  par = {"","","","","","",""};
            // podaci iz autorizacija
            par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        par[6] = w_operater;
            // If the query fails, null is passed to setDataVector.
            Vector pom = getFileStats();
            _model.setDataVector(pom,vnames);
            // setModel rebuilds the table's columns from the model. This drops the two-line header
            // renderers, the widths and the right alignment, so the steps below apply them again
            // as in the constructor.
            jt.setModel(_model);
        		
        		  Font pomfont = new Font("Dialog", Font.BOLD, 15);
        		  jt.getTableHeader().setFont(pomfont);
        		  
        		  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();//objekt za prikazivanje header-a ovako sam namjestio da se mogu u njemu prikazati dva reda teksta
        		    Enumeration enum1 = jt.getColumnModel().getColumns();//da bih mogao "tjerati" koristi prethodno definirani objekt za svaku kolonu 
        		    while (enum1.hasMoreElements())
        		        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        		  // u sljedecerm kodu namjestavam sirine kolona
        		  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        		  jt.getColumnModel().getColumn(1).setPreferredWidth(375);
        		  for (int i=2; i<15; i++) 
        		  { 
        			  jt.getColumnModel().getColumn(i).setPreferredWidth(180);
        		  }

				  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
				  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        		  TableColumn namecol = jt.getColumnModel().getColumn(0);
        		  namecol.setCellRenderer(renderer_right);
     
         		     // koncim osvjezi (refresh)
                 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert(""));
	  } // EOM pomrefresh
  
  
/*--------------------------------------------------------------- main ------------------------------------------------------------------------*/
  public static void main(String[] args) {
    // Needs at least seven arguments. A shorter array fails here, before the try block, so no
    // window opens.
    w_poduzece 	= args[0];
    w_nivo		= args[1];
    w_skladiste	= args[2];
    w_trgovina 	= args[3];
    w_godina	= args[4];
    w_status 	= args[5];
    w_operater	= args[6];
    
  try {
    /*iz ini.xml iscitavam ostale podatke*/
    try {
        // A failure to read ini.xml is only printed. The get calls below then fall back to
        // "undef".
        IniXml.IniXml();
      }
     catch (Exception ep){ep.printStackTrace();} ;
     helpDirectory  = IniXml.opcije.get("helpDirectory","undef"); 
     databaseDirectory  = IniXml.opcije.get("databaseDirectory","undef"); 
	 pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
	 acrobatpath  = IniXml.opcije.get("acrobatpath","undef");
     /* connection parameter */
     dbDriver   = IniXml.opcije.get("dbDriver","undef");
     dbUrl      = IniXml.opcije.get("dbUrl","undef");
     dbUser     = IniXml.opcije.get("dbUser","undef");
     dbPassword = IniXml.opcije.get("dbPassword","undef");
    
    		  try {
 		            String databaseDriverName   = dbDriver;  // connection parameter 
                    
  		            // Loads the JDBC driver class named in ini.xml before connecting. If either
  		            // step fails, con stays null and the window still opens, with an empty or
  		            // failed initial load.
  		            Class.forName(databaseDriverName).newInstance();
                    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                    }
			     catch(Exception sqle){
			    	 sqle.printStackTrace();
			    	 System.out.println(sqle.getMessage());
			     }
    // args is passed on, but the constructor reads its data only from the static fields set above.
    Ff01p01 tf = new Ff01p01(args);
    
    
    // A second closing listener, added from main, that also closes the shared connection.
    tf.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
		try {
			con.close();
          }
		catch(Exception sqle) {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
		}
      }
    }
    );
    tf.setVisible(true);
   
  } // koncim try za main
    catch(Exception e){
    	          e.printStackTrace();
    	          }
  } // koncim main
} // koncim ff01p01

//----------------  EOF Ff01p01   ----------------------
