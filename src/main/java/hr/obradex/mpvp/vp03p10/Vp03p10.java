/*
 * Shows a Swing window listing contracts, each row joining a partner, a warehouse and the
 * contract's validity date, rabat and DVO, read over JDBC for the company passed on the command
 * line. main stores the seven context arguments in static fields, reads directory and database
 * settings through IniXml, opens the shared connection and builds the frame. The constructor loads
 * the first page through getFileStats. Each action button checks Autorizacija with the context
 * plus a program name, then starts that program with the operator and, where needed, the selected
 * row's key columns. Static sql_where and sql_order shape each reload, which pomrefresh pushes
 * into the shared table model.
 */
package hr.obradex.mpvp.vp03p10;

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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Nearly all state is static, so every instance shares one connection, one table and one model;
 * pomrefresh and getFileStats act on whatever the last constructed frame stored there.
 */
public class Vp03p10 extends MyJFrame {



	 /**
	  * Base name of the help PDF; the help button opens helpDirectory/Vp03p10.pdf.
	  */
	 public static String w_prghelp = "Vp03p10";
	 public static String helpDirectory = "";
	 public static String databaseDirectory = "";
	 public static String sNameOfPdf = "";
	 public static String acrobatpath = "";
	 public static String pdfDirectory = "";

	 /**
	  * Filled by main from the IniXml options, each defaulting to "N/A" when the key is absent,
	  * and used once to open con.
	  */
	 public static String dbDriver = "";
	 public static String dbUrl = "";
	 public static String dbUser = "";
	 public static String dbPassword = "";
	 /**
	  * The one connection every query uses; stays null if main fails to connect, and the
	  * window-closing listener closes it.
	  */
	 public static Connection con;
	 /**
	  * Row cap for one load, set to 1000 by getFileStats before each read.
	  */
	 public static int wbrojac = 0;
	 /**
	  * Status line under the table; successful launches clear it and missing selections put a red
	  * prompt in it.
	  */
	 protected static JLabel poruka;
	 /**
	  * Set only by the print-by-name button and read and reset by the print button, so it lasts
	  * for a single print.
	  */
	 boolean sortNaz = false;

	 /**
	  * Extra where text spliced into the query: either blank or NAZAD_WHERE, and getFileStats
	  * binds extra parameters only for the latter.
	  */
	 public static String sql_where = "";
	 /**
	  * Restored to this default by getFileStats after every query build, so any other ordering
	  * lasts one load.
	  */
	 public static String sql_order = " order by sifpart,sifskla,datvaz desc";
	 /**
	  * Appended raw between sql_where and sql_order in every query.
	  */
	 public static String sql_filter = "";

	 /**
	  * Paging condition for the forward button; its two placeholders become parameters 4 and 5 in
	  * getFileStats.
	  */
	 private static final String NAZAD_WHERE = " and t2.sifpart >= ?  and t2.sifskla >= ?  ";
	 /**
	  * Partner and warehouse codes read from the 200th table row, bound into NAZAD_WHERE on the
	  * next load.
	  */
	 private static String w_nazad_part = "";
	 private static String w_nazad_skla = "";

	 /**
	  * These six context values become par[0] to par[5] of every authorization check and every
	  * program this window starts.
	  */
	 public static String w_poduzece = "0";     // dobiva se u parametru
	 public static String w_nivo = "0";         // dobiva se u parametru
	 public static String w_skladiste = "0";    // dobiva se u parametru
	 public static String w_trgovina = "0";     // dobiva se u parametru
	 public static String w_godina = "0";       // dobiva se u parametru
	 public static String w_status = "0";       // dobiva se u parametru

	 public static String w_operater = "";      // dobiva se u parametru

	 /**
	  * Warehouse code and name of the first and last rows of the latest load, overwritten on each
	  * getFileStats call.
	  */
	 public static String w_prvi = "";
	 public static String w_zadnji = "";

	 public static String w_c_prvi = "";
	 public static String w_c_zadnji = "";


	 JFrame f1;
	 /**
	  * This frame, handed to the search program as its owner.
	  */
	 Vp03p10 f2;
	 static JTable jt;
	 /**
	  * Seven column titles; every model set on jt uses them, so rows must carry seven values in
	  * this order.
	  */
	 static Vector vnames;

	 /**
	  * Shared model that reloads swap new row data into; the first table is built straight from
	  * vectors instead.
	  */
	 static DefaultTableModel _model = new DefaultTableModel();
	 
		   
	 /**
	  * Builds the table, buttons and status line; getFileStats runs here, so con must already be
	  * open, or the query fails and the table starts empty.
	  */
	 public Vp03p10() {

		  super.setTitle( Fun.Convert("Odr`avanje ugovora") );
		  setSize(800,530);
		  Fun.center(this);
		  
		  f2 = this;

		  
	         // Close the database connection when the window is closed.
		 addWindowListener(
		     new WindowAdapter() {
			 public void windowClosing(WindowEvent e) {
			     try{ 
				con.close();
			     } 
			     catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			     }
			 }  
		     }
		 );


		 // First load uses the default where text and ordering, limited to wbrojac rows.
		 Vector stats = getFileStats();


		 vnames = new Vector();
		 vnames.add( Fun.Convert("Skladi\u0161te"     ));
		 vnames.add( Fun.Convert("Naziv Skladi\u0161ta"  ));
		 vnames.add( Fun.Convert("Partner"  ));
		 vnames.add( Fun.Convert("Naziv partnera"     ));
		 vnames.add( Fun.Convert("Datum va\u017e."));
		 vnames.add( Fun.Convert("Rabat"      ));
		 vnames.add( Fun.Convert("DVO"        ));

		 jt = new JTable( stats, vnames);
		 jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		 jt.setColumnSelectionAllowed( false );

		 JScrollPane jsp = new JScrollPane( jt );
		 getContentPane().add( jsp, BorderLayout.CENTER );
		 getContentPane().setBounds(75,90,800,800);

	      // set font for title
		 Font pomfont  = new Font("Dialog",Font.BOLD,15);
		 jt.getTableHeader().setFont(pomfont);

		 // Name columns 1 and 3 get the widest space; the other five are codes, dates and numbers.
		 jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
		 jt.getColumnModel().getColumn(1).setPreferredWidth(220);
		 jt.getColumnModel().getColumn(2).setPreferredWidth( 70);
		 jt.getColumnModel().getColumn(3).setPreferredWidth(220);
		 jt.getColumnModel().getColumn(4).setPreferredWidth( 90);
		 jt.getColumnModel().getColumn(5).setPreferredWidth( 67);
		 jt.getColumnModel().getColumn(6).setPreferredWidth( 40);
		 
		 // RENDER-ira broj da bude POREVO
		 DefaultTableCellRenderer  renderer_right = new DefaultTableCellRenderer();
		 renderer_right.setHorizontalAlignment( JLabel.RIGHT );
		 TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		 namecol0.setCellRenderer(renderer_right);
		 TableColumn namecol1 = jt.getColumnModel().getColumn(2);
		 namecol1.setCellRenderer(renderer_right);
		 TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		 namecol4.setCellRenderer(renderer_right);
		 TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		 namecol5.setCellRenderer(renderer_right);
		 TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		 namecol6.setCellRenderer(renderer_right);
		 // RENDER-ira broj da bude POREVO END
		  
		 JButton JB_dodavanje = new JButton("Dodavanje");
		 JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		 JButton JB_ispravak = new JButton("Ispravak");
		 JB_ispravak.setMnemonic(KeyEvent.VK_I);
		 JButton JB_brisi = new JButton("Brisanje");
		 JB_brisi.setMnemonic(KeyEvent.VK_B);
		 JButton JB_stampa = new JButton( Fun.Convert("[tampa po \u0161ifri") );
		 JB_stampa.setMnemonic(KeyEvent.VK_P);
		  
		 JButton JB_stampa2 = new JButton( Fun.Convert("[tampa po nazivu") );
		 JB_stampa2.setMnemonic(KeyEvent.VK_N);
		 JButton JB_trazi = new JButton( Fun.Convert("Tra`i")    );
		 JB_trazi.setMnemonic(KeyEvent.VK_T);
		 JButton JB_stavke = new JButton( Fun.Convert("Stavke")      );
		 JB_stavke.setMnemonic(KeyEvent.VK_S);
		 JButton JB_refres1 = new JButton( Fun.Convert("Sort-Naziv")   );
		 JB_refres1.setMnemonic(KeyEvent.VK_O);
		 
		 // Po~etak reloads from the top and Naprijed pages forward from the 200th row; see their
		 // listeners below.
		 JButton JB_pocetak  = new JButton( Fun.Convert("Po~etak")       );
		 JButton JB_nazad    = new JButton( Fun.Convert("Naprijed")      );
		 
		 JButton JB_help     = new JButton( Fun.Convert("Pomo}")  );
		 JB_help.setMnemonic(KeyEvent.VK_H);

		 JB_dodavanje.addActionListener(
		     new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
			     // par[6] first carries the program name for Autorizacija, then is replaced by the
			     // operator before the program starts, so the check and the call see different
			     // values in that slot.
			     String[] par = {"","","","","","",""};
                    par[0] = w_poduzece; 
                    par[1] = w_nivo; 
                    par[2] = w_skladiste; 
                    par[3] = w_trgovina; 
                    par[4] = w_godina; 
                    par[5] = w_status; 
                    par[6] = "Vp03p10_1"; 
                    if( Autorizacija.Autorizacija(par)){
                       try{  
                          par[6] = w_operater; 
                          Vp03p10_1.main(par);

                          poruka.setForeground(Color.red); 
                          poruka.setText( Fun.Convert("")   );
		       }catch (Exception ep){  
		       ep.printStackTrace();
		       }
                    }
                    else {
		       Fun.Greska(f1);
                    }		     
	     }  
		     }
		 );	  

		  JB_ispravak.addActionListener(
		     new ActionListener() {
			 public void actionPerformed(ActionEvent event) {                                                             
			     // getSelectedRow returns -1 with no selection; the check comes after
			     // authorization, so an unauthorized user gets the error, not the prompt.
			     int yk = jt.getSelectedRow();
			     
			     String[] par = {"","","","","","","","","",""};
                    par[0] = w_poduzece; 
                    par[1] = w_nivo; 
                    par[2] = w_skladiste; 
                    par[3] = w_trgovina; 
                    par[4] = w_godina; 
                    par[5] = w_status; 
                    par[6] = "Vp03p10_2"; 
                    if( Autorizacija.Autorizacija(par)){
                       try{  
                           if(yk > -1) {
                              par[6] = w_operater;
                              // Key values are taken from the view as displayed, so the date
                              // arrives in the dd-mm-yyyy form built by getFileStats, not as
                              // stored.
                              par[7] = jt.getValueAt( yk , 0).toString();  //sifra skladista
                              par[8] = jt.getValueAt( yk , 2).toString();  //partner
                              par[9] = jt.getValueAt( yk , 4).toString();  //datum vazenja                              
                              Vp03p10_2.main(par);

                              poruka.setForeground(Color.red); 
                              poruka.setText( Fun.Convert("")   );
                           } 
                           else { 
                              poruka.setForeground(Color.red); 
                              poruka.setText( Fun.Convert("Selektiraj ugovor za ispravak")   );
                           }  
                 }catch (Exception ep){  
                 ep.printStackTrace();
                 }
                    }
                    else {
		       Fun.Greska(f1);
                    }
	     }  
		     }
		 );
		  
		  JB_brisi.addActionListener(
		     new ActionListener() {
			 public void actionPerformed(ActionEvent event) {  
			     int yk = jt.getSelectedRow(); 
			     
			     // Same layout as for editing: context in 0 to 5, operator in 6, warehouse,
			     // partner and date of the selected row in 7 to 9.
			     String[] par = {"","","","","","","","","",""};
                    par[0] = w_poduzece; 
                    par[1] = w_nivo; 
                    par[2] = w_skladiste; 
                    par[3] = w_trgovina; 
                    par[4] = w_godina; 
                    par[5] = w_status; 
                    par[6] = "Vp03p10_3"; 
                    if( Autorizacija.Autorizacija(par)){
                       try{  
                           if(yk > -1) {
                              par[6] = w_operater;
                              par[7] = jt.getValueAt( yk , 0).toString();  //sifra skladista
                              par[8] = jt.getValueAt( yk , 2).toString();  //partner
                              par[9] = jt.getValueAt( yk , 4).toString();  //datum vazenja
                              
                              Vp03p10_3.main(par);

                              poruka.setForeground(Color.red); 
                              poruka.setText( Fun.Convert("")   );
                           } 
                           else { 
                              poruka.setForeground(Color.red); 
                              poruka.setText( Fun.Convert("Selektiraj ugovor za brisanje")   );
                           }  
                 }catch (Exception ep){  
                 ep.printStackTrace();
                 }
                    }
                    else {
		       Fun.Greska(f1);
                    }
		     }  
		     }
		 );
		  
		  JB_stampa.addActionListener(
		     new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
			 	
			     // Eight slots: par[7] stays empty for code order and becomes "sort" for name
			     // order.
			     String[] par = {"","","","","","","",""};
                    par[0] = w_poduzece; 
                    par[1] = w_nivo; 
                    par[2] = w_skladiste; 
                    par[3] = w_trgovina; 
                    par[4] = w_godina; 
                    par[5] = w_status; 
                    par[6] = "Vp03p10_4"; 
                    
                    if(sortNaz) { 
                    	par[7] = "sort";
                    }   
                    
                    if( Autorizacija.Autorizacija(par)){
                       try{  
                           Vp03p10_4 myprg = new Vp03p10_4 ();
                           myprg.main(par);

                           poruka.setForeground(Color.red); 
                           poruka.setText( Fun.Convert("")   );
                        }catch (Exception ep){  
                        ep.printStackTrace();
                        }
                    }
                    else {
		       Fun.Greska( f1 ); 
                    }
                    // Reset after every print, whether or not authorization passed, so the next
                    // plain print is by code again.
                    sortNaz = false;
	     }  
		     }
		 );
		  
		  // isti poziv kao i JB_stampa samo sortiran po nazivu
		  JB_stampa2.addActionListener(
		     new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
			     sortNaz = true;
			     // doClick runs the print listener at once on this thread, so it sees sortNaz as
			     // true and resets it before returning.
			     JB_stampa.doClick();
			     
			 } 
		     }
		 );
		  
		   
		  JB_trazi.addActionListener(
		     new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
			     String[] par = {"","","","","","",""};
                    par[0] = w_poduzece; 
                    par[1] = w_nivo; 
                    par[2] = w_skladiste; 
                    par[3] = w_trgovina; 
                    par[4] = w_godina; 
                    par[5] = w_status; 
                    // Unlike the other launches, par[6] still holds the program name when the
                    // search program receives it, along with this frame.
                    par[6] = "Vp03p10_6"; 
                    if( Autorizacija.Autorizacija(par)){
                       try{  
                          
                          
                          new Vp03p10_6(par,f2); 
                          Vp03p10_6.main(par,f2); 
                          
                          poruka.setForeground(Color.red); 
                          poruka.setText( Fun.Convert("")   );
                        }catch (Exception ep){  
                        ep.printStackTrace();
                        }
                    }
                    else {
		       Fun.Greska( f1 ); 
                    }
		     }  
		     }
		 );
		  
		  
		  JB_stavke.addActionListener(
		     new ActionListener() {
			 public void actionPerformed(ActionEvent event) {                                                             
			     int yk = jt.getSelectedRow();
			     
			     // Opens the item entry program for the selected contract, passing the same three
			     // row keys as editing and deleting.
			     String[] par = {"","","","","","","","","",""};
                    par[0] = w_poduzece; 
                    par[1] = w_nivo; 
                    par[2] = w_skladiste; 
                    par[3] = w_trgovina; 
                    par[4] = w_godina; 
                    par[5] = w_status; 
                    par[6] = "Vp03p10_10";

                    if( Autorizacija.Autorizacija(par)){
                       try{  
                           if(yk > -1) {
                              par[6] = w_operater;
                              par[7] = jt.getValueAt( yk , 0).toString();  //sifra skladista
                              par[8] = jt.getValueAt( yk , 2).toString();  //partner
                              par[9] = jt.getValueAt( yk , 4).toString();  //datum vazenja       
                              
                              Vp03p10_10.main(par);

                              poruka.setForeground(Color.red); 
                              poruka.setText( Fun.Convert("")   );
                           } 
                           else { 
                              poruka.setForeground(Color.red); 
                              poruka.setText( Fun.Convert("Selektiraj ugovor za unos stavaka")   );
                           }  
                 }catch (Exception ep){  
                 ep.printStackTrace();
                 }
                    }
                    else {
		       Fun.Greska(f1);
                    }
			     
		     }  
		     }
		 );          

		  JB_refres1.addActionListener(
		     new ActionListener() {
			 public void actionPerformed(ActionEvent event) {

			     // getFileStats resets sql_order after it builds the query, so this ordering
			     // applies to this load only.
			     sql_order = " order by 2";
			     
			     String[] par = {"","","","","","",""};
                    par[0] = w_poduzece; 
                    par[1] = w_nivo; 
                    par[2] = w_skladiste; 
                    par[3] = w_trgovina; 
                    par[4] = w_godina; 
                    par[5] = w_status; 
                    par[6] = w_operater;

                    Vector pom = getFileStats();

                    // Unlike the constructor, this reload keeps the current sql_where, so it
                    // re-sorts whatever page is shown.
                    _model.setDataVector( pom, vnames );

                    jt.setModel(_model);

                    // The model holds only the seven columns from vnames.
                    jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
                    jt.getColumnModel().getColumn(1).setPreferredWidth(250);
                    jt.getColumnModel().getColumn(2).setPreferredWidth(250);
                    jt.getColumnModel().getColumn(3).setPreferredWidth(250);
                    jt.getColumnModel().getColumn(4).setPreferredWidth( 60);
                    // The second call wins, so column 4 ends at 250 rather than 60.
                    jt.getColumnModel().getColumn(4).setPreferredWidth(250);
                    jt.getColumnModel().getColumn(5).setPreferredWidth(250);
                    jt.getColumnModel().getColumn(6).setPreferredWidth(250);

                    // RENDER-ira broj da bude DESNO
   		            DefaultTableCellRenderer  renderer_right = new DefaultTableCellRenderer();
		    
		            renderer_right.setHorizontalAlignment( JLabel.RIGHT );
		            // Only column 0 is right-aligned after this reload, while pomrefresh
		            // right-aligns five columns.
		            TableColumn namecol = jt.getColumnModel().getColumn(0);
		            namecol.setCellRenderer(renderer_right);
                    
		            poruka.setForeground(Color.red); 
                    poruka.setText( Fun.Convert("")   );
                    
		     }  
		     }
		 );          
		  
		   
		  JB_nazad.addActionListener(
		     new ActionListener() {
			 public void actionPerformed(ActionEvent event) {			     
			     
			     try{  
                    //  => treba uzeti zadnji zapis sifre partnera i sljedeci pokupiti
			         String nazadPart = jt.getValueAt( 199 , 2).toString().trim();
			         String nazadSkla = jt.getValueAt( 199 , 0).toString().trim();
			         w_nazad_part = nazadPart;
			         w_nazad_skla = nazadSkla;
			         // The where text, then the two values bound into it, restrict the next load
			         // to rows whose partner and warehouse codes are each at least those of row
			         // 200.
			         sql_where = NAZAD_WHERE;
			         
                    pomrefresh();                    
                 }
                 catch(Exception e) {
                 	e.printStackTrace();  
                 }
              }  
		     }
		 );          
		  
		  JB_pocetak.addActionListener(
		     new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
			     try{ 
			     	// Replacing NAZAD_WHERE with blanks also stops getFileStats from binding
			     	// parameters 4 and 5.
			     	sql_where = "  ";	                
                    pomrefresh();
                 }
                 catch(Exception e) {
                 	e.printStackTrace();  
                 }
              }  
		     }
		 );          
		           
		  // PHELP

		  JB_help.addActionListener(
		     new ActionListener() {
			 public void actionPerformed(ActionEvent event) {            
                
                          // Fun.run receives the one-element argument array with the help PDF
                          // path.
                          String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"  };                    
                          try{                    	
                       	     Fun.run( ppp );
                       	      
                          }catch (Exception e){  
		            e.printStackTrace();
		          }  
			      
		     }  
		     }
		 );        
		  
		  // A single space keeps the label's height when no message is shown.
		  poruka = new JLabel(" ");
		  poruka.setHorizontalAlignment( JLabel.CENTER );
		  poruka.setForeground(Color.red);

		  poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

		  JPanel p1 = new JPanel();
		  p1.add( poruka, BorderLayout.CENTER  ) ;
		  
		  JPanel p = new JPanel();
		  p.add(JB_dodavanje,BorderLayout.CENTER);
		  p.add(JB_ispravak,BorderLayout.CENTER);
		  p.add(JB_brisi,BorderLayout.CENTER);
		  p.add(JB_stampa,BorderLayout.CENTER);
		  p.add(JB_stampa2,BorderLayout.CENTER);
		  p.add(JB_trazi,BorderLayout.CENTER);
		  p.add(JB_stavke,BorderLayout.CENTER);
		  
		  p.add(JB_help,BorderLayout.CENTER);
                 

		  // Table on top, status line in the middle, button row at the bottom.
		  Container contentPane = getContentPane();
		  contentPane.add( jsp, BorderLayout.NORTH);
		  contentPane.add( p1, BorderLayout.CENTER );
		  contentPane.add( p, BorderLayout.SOUTH);

		  addWindowListener(
		      new WindowAdapter() {
			  public void windowClosing(WindowEvent e) {
			  }  
		      }
		       );
		  
	  }
	  
	  /**
	   * Formats a cell value as dd.MM.yyyy, right-aligned; DateFormat.format(Object) accepts only
	   * Date or Number values and throws for any other type.
	   */
	  static class DateRenderer extends DefaultTableCellRenderer {
		   DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy"); 
		   public DateRenderer() {  }
		   
		   public void setValue(Object value) {
		      // The formatter is set at construction, so this fallback to the default date format
		      // runs only if it has been set to null.
		      if (formatter==null) {
		    	  formatter = DateFormat.getDateInstance( );
		    	    setHorizontalAlignment( JLabel.RIGHT );
		      }
		      setText((value == null) ? "" : formatter.format(value));
		    	    setHorizontalAlignment( JLabel.RIGHT );
		   }

		}
	 
	 
	  /**
	   * Runs the contract query for w_poduzece and returns up to wbrojac rows as seven-string
	   * vectors matching vnames; on any exception it prints the error and returns null.
	   */
	  public static Vector getFileStats() {
	    	  try{  
					
		    String sql = "select t3.sifskla  "
		    + ",t3.nazskla  "
		    + ",t1.sifpart  "
		    + ",t1.nazpart1 "
                    + ",t2.datvaz   "
		    + ",t2.rabat    "
		    + ",t2.dvo       "
		    + "from tpartner t1 , tugovori t2, tskladis t3" 
		    + "    where t1.sifpart  = t2.sifpart     "
	            + "and t1.poduzece = ? "
		    + "   and t2.poduzece = ? "
		    + "   and t3.poduzece = ? "
		    + "   and t3.sifskla  = t2.sifskla"
		    + sql_where
		    + sql_filter
		    + sql_order;

                  // The default ordering is restored after the query text is built, so the
                  // " order by 2" set by the Sort-Naziv button applies to one load only. The
                  // default is partner, then warehouse, then newest validity date first.
                  sql_order = " order by sifpart,sifskla,datvaz desc";

		    // The first three placeholders all take the company code, limiting partners, contracts
		    // and warehouses to the same company.
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece);
		    stmt_read.setString(2, w_poduzece);
		    stmt_read.setString(3, w_poduzece);
		    // The where text and the binds must stay in step: only the exact NAZAD_WHERE string
		    // adds placeholders, so other text with placeholders would leave them unbound.
		    if (NAZAD_WHERE.equals(sql_where)) {
		        stmt_read.setString(4, w_nazad_part);
		        stmt_read.setString(5, w_nazad_skla);
		    }
		    ResultSet rs = stmt_read.executeQuery();
		    
		    wbrojac = 1000;     // najveci broj ucitanih redova
		    
		    Vector results = new Vector();
		    Vector  red = null;
		    int i = 0;

		    // Stops at whichever comes first, the end of the result set or 1000 rows; further rows
		    // are not read.
		    for(i = 0; i < wbrojac; i++){
			if(!rs.next())
			    break;
                        
                        // Only the first fetched row sets w_prvi and w_c_prvi; every row
                        // overwrites w_zadnji and w_c_zadnji, so they end on the last row read.
                        if(i == 0) {
                           w_prvi   =  rs.getString( 1 );
                           w_c_prvi =  rs.getString( 2 );
                        }   
                
                
				w_zadnji   = rs.getString( 1 );
                                w_c_zadnji = rs.getString( 2 );
		
		red = new Vector();
                red.add(rs.getString( 1 ));
		red.add(rs.getString( 2 ));
                red.add(rs.getString( 3 ));
		red.add(rs.getString( 4 ));
                
                // datum iz oblika yyyy-mm-dd u dd-mm-yyyy
                String novi_datum =  "    -  -  ";
                try {
                     String  ddd = rs.getString( 5 );

                     // Rearranges yyyy-mm-dd as dd-mm-yyyy: year from indexes 0 to 4, month from 5
                     // to 7, day from 8 onward, so any text after the day stays in the day part.
                     String dday   = ddd.substring( 8 );
                     String dmonth = ddd.substring( 5 , 7 );
                     String dyear  = ddd.substring( 0 , 4 );
                     novi_datum =    dday + "-" +  dmonth + "-" + dyear;
                }
                catch(Exception sqlf) {
                      // A null or too-short date makes substring throw, and the row then shows
                      // this blank dash pattern instead.
                      novi_datum =  "    -  -  ";
                }  


                red.add( novi_datum );

		red.add(rs.getString( 6 ));
                red.add(rs.getString( 7 ));
                
		results.add(red);
		
	    }

	    // close out the result set
	    rs.close();

	    // close out the statement
	    stmt_read.close();

	    return results;
	 }
	 catch(Exception sqle)
	     {
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
	     }

	 // Callers hand this null straight to a table model as its row data.
	 return null;
     }

     /**
      * Reloads the table with the current sql_where and a one-time sql_order, then re-applies
      * widths and alignment.
      */
     public static void pomrefresh() {
     	
	     String[] par = {"","","","","","",""};
         par[0] = w_poduzece; 
         par[1] = w_nivo; 
         par[2] = w_skladiste; 
         par[3] = w_trgovina; 
         par[4] = w_godina; 
         par[5] = w_status; 
         par[6] = w_operater;

         Vector pom = getFileStats();

         _model.setDataVector( pom, vnames );
         // setModel rebuilds the table's columns from the model, dropping earlier widths and
         // renderers, which is why both are set again below.
         jt.setModel(_model);

         jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
		 jt.getColumnModel().getColumn(1).setPreferredWidth(220);
		 jt.getColumnModel().getColumn(2).setPreferredWidth( 70);
		 jt.getColumnModel().getColumn(3).setPreferredWidth(220);
		 jt.getColumnModel().getColumn(4).setPreferredWidth( 90);
		 jt.getColumnModel().getColumn(5).setPreferredWidth( 67);
		 jt.getColumnModel().getColumn(6).setPreferredWidth( 40);

         // RENDER-ira broj da bude DESNO
	      DefaultTableCellRenderer  renderer_right = new DefaultTableCellRenderer();
	      renderer_right.setHorizontalAlignment( JLabel.RIGHT );
	      
		  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		  namecol0.setCellRenderer(renderer_right);
		  TableColumn namecol1 = jt.getColumnModel().getColumn(2);
		  namecol1.setCellRenderer(renderer_right);
		  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		  namecol4.setCellRenderer(renderer_right);
		  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		  namecol5.setCellRenderer(renderer_right);
		  TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		  namecol6.setCellRenderer(renderer_right);
          
        
     }
     
     
     /**
      * Expects at least seven arguments in the order of the context fields; fewer throws before
      * the try and the window never opens.
      */
     public static void main(String[] args)  {

         w_poduzece  = args[0];
         w_nivo      = args[1];
         w_skladiste = args[2];
         w_trgovina  = args[3];
         w_godina    = args[4];
         w_status    = args[5];
         w_operater  = args[6];
         
	     try{

                 try {
                     // A failed settings load is only printed, and the lookups below then fall
                     // back to "N/A".
                     IniXml.IniXml();
                 }
                 catch(Exception ep){  
	         	 ep.printStackTrace();
                 }	
                
                 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	             databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
                 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	             acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

	             dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	             dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	             dbUser = IniXml.opcije.get("dbUser", "N/A");
	             dbPassword = IniXml.opcije.get("dbPassword", "N/A");
                 
        
            try{ 
	  String databaseDriverName = dbDriver;
	  // Loading the driver class lets DriverManager find it; if this or the connection fails, con
	  // stays null and the first query yields an empty table.
	  Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	 
        } catch(Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	   // Construction runs the first query, so it must follow the connection attempt.
	   Vp03p10 tf = new Vp03p10();

	    tf.addWindowListener(
	        new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
		    }  
	        }
	    );

	    tf.setVisible(true);

        }
	catch (Exception e){
	    e.printStackTrace();
	    System.out.println( "Error in main");
	}
    }

}
