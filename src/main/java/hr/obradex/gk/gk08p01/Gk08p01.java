/*
 * Shows a window listing the list types (code "siflis" and name "naziv") that table ttippog holds
 * for one company, and opens the add, edit and delete screens for them. main copies seven context
 * arguments into static fields, reads settings through IniXml, opens the shared JDBC connection
 * con and builds the frame. The constructor fills the table once through getFileStats, and the
 * refresh button reloads it through pomrefresh. Add, edit, delete, print and search each pass the
 * context, with a program id in par[6], to Autorizacija; on success the add, edit and delete
 * buttons put the operator in par[6] and call Gk08p01_1, _2 or _3 main. jt, poruka and con are
 * static, so pomrefresh needs no instance but works only after main and the constructor have set
 * them.
 */
package hr.obradex.gk.gk08p01;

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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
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

public class Gk08p01 extends MyJFrame {
	  
	  public static String w_prghelp= "Gk08p01";
	  public static String helpDirectory = "";
	  public static String databaseDirectory = "";
	  public static String sNameOfPdf = "";
	  public static String acrobatpath = "";	  
	  public static String pdfDirectory = "";	  
      public static String dbDriver = "";
      public static String dbUrl = "";
      public static String dbUser = "";
      public static String dbPassword = "";
      /**
       * Opened once in main and shared by getFileStats; it is closed by the window-closing
       * listener added in main.
       */
      public static Connection con;

	  /**
	   * Row count from the last getFileStats call. It caps how many result rows are read.
	   */
	  public static int wbrojac=0 ;

	  
		protected static JLabel poruka;
		
	  public static String sql_where = ""; 

	  JFrame f1;
	  static int w_konto8 = 0;
	  static JTable jt;
	  static Vector vnames;
      /**
       * Model that pomrefresh installs into jt. The constructor's first table uses its own model
       * built from the stats vector, so this one is used only after the first refresh.
       */
      static DefaultTableModel _model = new DefaultTableModel();

public Gk08p01(String [] args) {

	super.setTitle(Fun.Convert("Odr`avanje tipova listi za pogonsko"));

	setLocation(110,100);
    setSize(750,530);
    Fun.center(this);
	
	addWindowListener (new WindowAdapter(){
		public void windowClosing(WindowEvent e){
		}
	});

	// args[0] is the company code that filters the query. If the connection failed in main, con is
	// null and getFileStats returns null.
	Vector stats = getFileStats(args); 
	vnames = new Vector();  
	vnames.add (Fun.Convert("\u0160ifra liste"));
	vnames.add (Fun.Convert("Naziv"));
	// Each element of stats is a two-element Vector (code, name) matching the two header names in
	// vnames.
	jt = new JTable(stats,vnames); 
	jt.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);
	JScrollPane  jsp = new JScrollPane (jt);
	getContentPane().add(jsp, BorderLayout.CENTER);
	getContentPane().setBounds(75, 90, 800, 800);

	Font pomfont=new Font("Dialog",0+Font.BOLD,15);	
	jt.getTableHeader().setFont(pomfont);

	jt.getColumnModel().getColumn(0).setPreferredWidth(76);
	jt.getColumnModel().getColumn(1).setPreferredWidth(660);

     	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
 
     	// Right-aligns the code column; pomrefresh repeats this because replacing the model
     	// rebuilds the columns.
     	TableColumn namecol = jt.getColumnModel().getColumn(0);
     	namecol.setCellRenderer(renderer_right);		     


	JButton JB_dodavanje = new JButton ("Dodavanje");
	JB_dodavanje.setMnemonic(KeyEvent.VK_S);
	JButton JB_ispravak = new JButton ("Ispravak");
	JB_ispravak.setMnemonic(KeyEvent.VK_I);
	JButton JB_brisi = new JButton ("Brisanje");
	JB_brisi.setMnemonic(KeyEvent.VK_B);
	JButton JB_stampa = new JButton (Fun.Convert("[tampa"));
	JB_stampa.setMnemonic(KeyEvent.VK_P);
	JButton JB_trazi = new JButton (Fun.Convert("Tra`i"));
	JB_trazi.setMnemonic(KeyEvent.VK_T);
	JButton JB_refres = new JButton (Fun.Convert("Osvije`i"));
	JB_refres.setMnemonic(KeyEvent.VK_O);

	JButton JB_help = new JButton (Fun.Convert("Pomo}"));
	JB_help.setMnemonic(KeyEvent.VK_H);



	// par[6] nosi naziv programa za provjeru autorizacije, zatim operatera
	 JB_dodavanje.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event) {
					String [] par={"","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
				    par[3] = p_trgovina;
				    par[4] = p_godina;
				    par[5] = p_status;
			        par[6] = "Gk08p01_1";
				    // Autorizacija is checked against the program id "Gk08p01_1"; only after it
				    // passes is par[6] overwritten with the operator for the called screen.
				    if (Autorizacija.Autorizacija( par)) {
					try {
   		                   par[6] = p_operater;
					 	   Gk08p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		}
	);
	
	 JB_ispravak.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event) {
				    // getSelectedRow returns -1 when no row is selected, which the yk > -1 test
				    // below turns into a prompt instead of a call.
				    int yk = jt.getSelectedRow();
					String [] par={"","","","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
				    par[6] = "Gk08p01_2";
				    if (Autorizacija.Autorizacija( par)) {
					try {
					   if(yk > - 1) {
			                   par[6] = p_operater;
					 	   // The selected row's code and name go to par[7] and par[8], so the edit
					 	   // screen gets nine parameters instead of the add screen's seven.
					 	   par[7] = jt.getValueAt(yk,0).toString().trim();
					 	   par[8] = jt.getValueAt(yk,1).toString().trim();
						   Gk08p01_2.main(par);
						   poruka.setForeground(Color.red);
						   poruka.setText(Fun.Convert(""));
					   } else {
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
					   }
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		}
	);
	
	 JB_brisi.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event) {
				    int yk = jt.getSelectedRow();
					String [] par={"","","","","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
				    par[6] = "Gk08p01_3";
				    if (Autorizacija.Autorizacija( par)) {
					try {
					   if(yk > - 1) {
			                   par[6] = p_operater;
					 	   // The delete screen gets the same layout as edit (code in par[7], name
					 	   // in par[8]); the array has a tenth slot that stays empty.
					 	   par[7] = jt.getValueAt(yk,0).toString().trim();
					 	   par[8] = jt.getValueAt(yk,1).toString().trim();
						   Gk08p01_3.main(par);
						   poruka.setForeground(Color.red);
						   poruka.setText(Fun.Convert(""));
					   } else {
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
					   }
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		}
	);
	
	 JB_stampa.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event) {
					String [] par={"","","","","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
				    par[6] = "Gk08p01_5";
				    if (Autorizacija.Autorizacija( par)) {
					try {
	                         par[6] = p_operater;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		}
	);
	
	 JB_trazi.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event) {
					String [] par={"","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
				    par[6] = "Gk08p01_6";
				    if (Autorizacija.Autorizacija( par)) {
					try {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		}
	);
	
	 JB_refres.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event) {
					pomrefresh();
				}
		}
	);

	 JB_help.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event) {
					// Builds the path from the configured help directory and w_prghelp, e.g.
					// "<helpDirectory>/Gk08p01.pdf", and hands it to Fun.run as a one-element
					// array.
					String [] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
 
					try {
						Fun.run(ppp);
					} catch(Exception e) {
					e.printStackTrace();
					}
				}
		}
	);



	// Created after the listeners are registered; they only read poruka when clicked, by which
	// time it is set.
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	JPanel p1=new JPanel();
	p1.add(poruka, BorderLayout.CENTER);

	JPanel p=new JPanel();
	p.add(JB_dodavanje, BorderLayout.CENTER);
	p.add(JB_ispravak, BorderLayout.CENTER);
	p.add(JB_brisi, BorderLayout.CENTER);
	p.add(JB_stampa, BorderLayout.CENTER);
	p.add(JB_trazi, BorderLayout.CENTER);
	p.add(JB_refres, BorderLayout.CENTER);
	p.add(JB_help, BorderLayout.CENTER);
 
	Container contentPane = getContentPane();
	// A component has only one parent position, so adding jsp again moves it from CENTER to NORTH.
	// The final layout is the table on top, the message in the middle and the buttons at the
	// bottom.
	contentPane.add(jsp, BorderLayout.NORTH);
	contentPane.add(p1, BorderLayout.CENTER);
	contentPane.add(p, BorderLayout.SOUTH);
	addWindowListener (new WindowAdapter(){
	 	public void windowClosing(WindowEvent e){
		}
	});
 }  //  konstruktor kraj

    /**
     * Cell renderer that shows a date value as dd.MM.yyyy, right-aligned, and shows an empty
     * string for null.
     */
    static class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
 
        public DateRenderer() { super(); }
 
        public void setValue(Object value) {
            // The formatter is set when the field is initialised, so this fallback to the locale
            // default format runs only if the field was set to null.
            if (formatter==null) {
             formatter = DateFormat.getDateInstance();
             setHorizontalAlignment(SwingConstants.RIGHT);
             }
            setText((value == null) ? "" : formatter.format(value));
           setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

  /**
   * Returns one Vector per row (code, name) for the company in args[0], ordered by the first
   * column, or null after showing an error dialog if any step throws.
   */
  public static Vector getFileStats(String [] args) {
       try {
 // definiranje i izvodenje selecta

 		String sql = "select     *               from ttippog  where poduzece = ? order by 1";
		String sql_count = "select count(*)  from ttippog  where poduzece = ?" ;

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, args[0].trim());
		ResultSet rs = stmt_read.executeQuery();

		// The count runs as a separate query while the read result set is still open on the same
		// connection. Its value caps the loop below.
		PreparedStatement stmt_count = con.prepareStatement(sql_count);
		stmt_count.setString(1, args[0].trim());
		ResultSet rs1 = stmt_count.executeQuery();
		rs1.next();
		wbrojac = rs1.getInt(1);
		rs1.close(); 
		stmt_count.close();  

        Vector results = new Vector(); 
		Vector red = null;
         int i = 0 ;
		 // Stops at whichever ends first, the count or the result set. With a count of 3 and 3
		 // rows you get 3 vectors. If rows were added between the two queries, only the first 3
		 // are read.
		 for (i = 0; i < wbrojac && rs.next(); i++) {
			red = new Vector(); 

       			red.add(rs.getString("siflis"));
			red.add(rs.getString("naziv"));

			results.add(red);    
	    	}	
		rs.close(); 
		stmt_read.close();          
             return results;
	} catch(Exception sqle) {
 		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		Fun.ErrDialog(null, sqle.getLocalizedMessage());
		// Callers receive null rather than an empty vector when the query fails.
		return null;
     	  }
  }

   /**
    * Reloads the table from the database using the static context fields set in main. Only par[0],
    * the company, affects the query.
    */
   public static void pomrefresh() {
	  String [] par={"","","","","","",""};
	  par[0] = p_poduzece;
	  par[1] = p_nivo;
	  par[2] = p_skladiste; 
	  par[3] = p_trgovina;
	  par[4] = p_godina;
	  par[5] = p_status;
         par[6] = p_operater;
 	  Vector pom = getFileStats(par);

	  // setDataVector replaces the rows and headers of the shared model. Setting it on jt makes
	  // the table build fresh columns, which drops earlier widths and renderers.
	  _model.setDataVector(pom,vnames);
        jt.setModel(_model);

	// Widths and the right-aligned code column must be reapplied after every model change, for the
	// reason above.
	jt.getColumnModel().getColumn(0).setPreferredWidth(76);
	jt.getColumnModel().getColumn(1).setPreferredWidth(660);

     	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
 
     	TableColumn namecol = jt.getColumnModel().getColumn(0);
     	namecol.setCellRenderer(renderer_right);		     

   	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(""));
   }
  	
  /**
   * Context values default to "0" (operator to empty) until main overwrites them from its
   * arguments.
   */
  public static String p_poduzece = "0"; 
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";


     /**
      * Expects at least seven arguments, in the order company, level, warehouse, shop, year,
      * status, operator. Fewer causes an ArrayIndexOutOfBoundsException before the outer try.
      */
     public static void main (String [] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		try {
		try {
		// A failure here is only printed. The option reads below still run and fall back to "N/A"
		// for each missing key.
		IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

			helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver = IniXml.opcije.get("dbDriver","N/A");
			dbUrl = IniXml.opcije.get("dbUrl","N/A");
			dbUser = IniXml.opcije.get("dbUser","N/A");
			dbPassword = IniXml.opcije.get("dbPassword","N/A");

            // ucitavanje drivera


			 try {
			        String databaseDriverName = dbDriver;
			        // Loads and instantiates the driver class named in the settings before
			        // DriverManager is asked for a connection.
			        Class.forName(databaseDriverName).newInstance();
			        // If this fails, con stays null. The frame is still built, and the table load
			        // then fails inside getFileStats.
			        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
							 } catch(Exception sqle) {
		   		          	 sqle.printStackTrace();
		   		           System.out.println(sqle.getMessage());
		   		           Fun.ErrDialog(null, sqle.getLocalizedMessage());
			 }
              Gk08p01 tf=new Gk08p01(args);
                // Closes the shared connection when the window closes. An exception, including one
                // from a null con, is printed and ignored.
                tf.addWindowListener(new WindowAdapter(){
		  public void windowClosing(WindowEvent e){
  			try {
			   con.close();
			} catch(Exception sqle) {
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
		}      // metoda main
	}          // klasa
