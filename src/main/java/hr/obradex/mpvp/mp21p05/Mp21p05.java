/*
 * Shows the rows of the tartikli_jm table (unit code, description and e-invoice code) in a
 * three-column Swing table, with buttons to add, edit, delete, print, reload and open help. Seven
 * positional startup arguments are kept in the w_ fields and copied into a parameter array for
 * every action. Add, edit, delete and print first pass that array, with slot 6 set to an action
 * code, to Autorizacija.K_Autorizacija and stop with an error dialog if it refuses. Only after
 * that are the add, edit and delete programs called, with slot 6 restored to the operator and this
 * frame passed as f1. All table data comes from getFileStats, and reloading puts its rows into the
 * shared _model.
 */
package hr.obradex.mpvp.mp21p05;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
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

public class Mp21p05 extends MyJFrame {
	
	private static final long serialVersionUID = 1L;
	
	public String w_prghelp     = "Mp21p05"         ; // Za pomoc
	public String helpDirectory = ""                ; // Direktorij help-a
	public String databaseDirectory = ""            ; // direktorij lokalne baze podataka
	public String sNameOfPdf = "" ;
	public String acrobatpath = "" ;
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	
	/**
	 * Row count from the last count query in getFileStats; it caps how many rows that method
	 * reads.
	 */
	int wbrojac = 0	;
	protected JLabel poruka;
	public String sql_where = "";
	public String w_poduzece = "0" ;
	public String w_nivo     = "0" ;
	public String w_skladiste = "0" ;
	public String w_trgovina = "0" ;
	public String w_godina = "0" ;
	public String w_status = "0" ;
	public String w_operater = "" ;
	/**
	 * Reference to this frame, so the anonymous listeners can pass the window to the add, edit and
	 * delete programs.
	 */
	Mp21p05 f1;
	JTable jt ;
	Vector vnames;
	/**
	 * Shared model reused by every reload; the table only switches to it on the first refresh,
	 * because the constructor builds the table straight from a Vector.
	 */
	DefaultTableModel  _model = new DefaultTableModel();
	/**
	 * konstruktor
	 */
	public Mp21p05(String []args){
		
		setTitle(Fun.Convert("Odr`avanje jedinica mjere za E-ra\u010dun"));
		f1 = this;
		setLocation(110,100);
		setSize(600,530);
		
		/** prihvat argumenata **/
		w_poduzece = args[0] ;
		w_nivo     = args[1] ;
		w_skladiste = args[2] ;
		w_trgovina = args[3] ;
		w_godina   = args[4] ;
		w_status = args[5] ;
		w_operater = args[6] ;
		try {
	 		// A failed ini load is only printed, and the option lookups below still run against
	 		// whatever IniXml.opcije holds.
	 		try {IniXml.IniXml();} catch (Exception ep) {  
	 		    ep.printStackTrace();
			} 
			helpDirectory     = IniXml.opcije.get("helpDirectory", "mujo")     ;
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo") ;
		    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "mujo")      ;
		    acrobatpath       = IniXml.opcije.get("acrobatpath", "mujo")       ;
				
			
			this.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e){
				}
			});
		}	catch (Exception e) { 
			e.printStackTrace();
			System.out.println("Error in main");
		}
		// The company value is trimmed here, but the other six arguments are used as given.
		w_poduzece = args[0].trim() ;
		// Loads the rows before the table exists; a failed query gives null here instead of a list
		// of rows.
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("Jmjere"));
		vnames.add(Fun.Convert("Opis jedinice mjere"));
		vnames.add(Fun.Convert("E-ra\u010dun"));
		jt = new JTable(stats,vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp,BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// Column 0 is the unit code, which is right-aligned by the renderer below; pomrefresh uses
		// the same widths.
		jt.getColumnModel().getColumn(0).setPreferredWidth(130);
		jt.getColumnModel().getColumn(1).setPreferredWidth(325);
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);
		
		   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer() ;
		   renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT ) ;
		   TableColumn namecol = jt.getColumnModel().getColumn(0);
		   namecol.setCellRenderer(renderer_right);
		   
		JButton JB_dodavanje  = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');
		JButton JB_ispravak  = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_brisi  = new JButton("Brisanje");
		JB_brisi.setMnemonic('B');
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');
		JButton JB_help   = new JButton(Fun.Convert("Pomo}")) ;
		JB_help.setMnemonic('H');
		
		JB_dodavanje.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event){
			
				// Fourteen slots: 0 to 5 hold the context values, 6 holds the action code for
				// authorization, and 10 holds the operator.
				String par[] = { "","","","","","","","","","", "","","","" };
				par[10] = w_operater ;
				
				par[0] = w_poduzece ;
				par[1] = w_nivo     ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina   ;
				par[5] = w_status   ;
				par[6] = "Ka07p01_1" ;
			
				if ( Autorizacija.K_Autorizacija( par ) ) {
				} else
				{ Fun.ErrDialog(null, "Niste autorizirani!" );
				return;
				}
				try
				{      
					// The authorization check is done, so slot 6 goes back to the operator before
					// the array goes to the add program.
					par[6] = w_operater ; // vraćam na staro
					Mp21p05_1.main(par,f1);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}catch(Exception ep){ep.printStackTrace();}
			}
		});


		JB_ispravak.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event){
			
				// Read before authorization; -1 means no row is selected, which is only checked
				// after authorization passes.
				int yk = jt.getSelectedRow();
				String par[] = { "","","","","","","","","","", "","","","" };
				par[10] = w_operater ;
				
				par[0] = w_poduzece ;
				par[1] = w_nivo     ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina   ;
				par[5] = w_status   ;
				par[6] = "Ka07p01_2" ;
			
				if ( Autorizacija.K_Autorizacija( par ) ) {
				} else
				{ Fun.ErrDialog(null, "Niste autorizirani!" );
				return;
				}
				try
				{      
					// With no selection, the user gets a message and the edit program is not
					// opened.
					if ( yk > -1){
					
					par[6] = w_operater; // vraćam na staro
					// Slot 7 carries the selected row's unit code (column 0), which tells the edit
					// program which record to open.
					par[7] = jt.getValueAt(yk, 0).toString();
					Mp21p05_2.main(par,f1);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					} else
					{ poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert("Selektiraj grupu za ispravak"));
					}
				}catch(Exception ep){ep.printStackTrace();}
			}
		});

		JB_brisi.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event){
			
				// The delete flow mirrors edit: authorize with its own code, require a selected
				// row, then pass the unit code in slot 7.
				int yk = jt.getSelectedRow();
				String par[] = { "","","","","","","","","","", "","","","" };
				par[10] = w_operater;
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ka07p01_3" ;
			
				if ( Autorizacija.K_Autorizacija( par ) ) {
				} else
				{ Fun.ErrDialog(null, "Niste autorizirani!" );
				return;
				}
				try
				{      
					if ( yk > -1){
					
					par[6] = w_operater; // vraćam na staro
					par[7] = jt.getValueAt(yk, 0).toString();
					
					Mp21p05_3.main(par,f1);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					} else
					{ poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert("Selektiraj grupu za brisanje"));
					}
				}catch(Exception ep){ep.printStackTrace();}
			}
		});
		
		JB_stampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event){
			
				String par[] = { "","","","","","","","","","", "","","","" };
				par[10] = w_operater ;
				
				par[0] = w_poduzece ;
				par[1] = w_nivo     ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina   ;
				par[5] = w_status   ;
				par[6] = "Ka07p01_5" ;
				
				if ( Autorizacija.K_Autorizacija( par ) ) {
				} else
				{ Fun.ErrDialog(null, "Niste autorizirani!" );
				return;
				}
				try
				{        
					// Unlike add, edit and delete, the print program gets the array exactly as
					// built for authorization, with slot 6 still holding the action code, and gets
					// no frame reference.
					Mp21p05_5 myprg = new Mp21p05_5();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}catch(Exception ep){ep.printStackTrace();}
			}
		});

		JB_refres.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event){
			
				String par[] = { "","","","","","","" };
				par[0] = w_poduzece ;
				par[1] = w_nivo     ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina   ;
				par[5] = w_status   ;
				par[6] = w_operater ;
				// Reloads from the database. setModel on the shared model rebuilds the table's
				// columns, so the widths and the right-aligned renderer below must be set again or
				// they are lost.
				Vector pom = getFileStats();
				_model.setDataVector(pom,vnames);
				jt.setModel(_model);
				// These widths (80/425/80) differ from the 130/325/120 used by the constructor and
				// pomrefresh.
				jt.getColumnModel().getColumn(0).setPreferredWidth(80);
				jt.getColumnModel().getColumn(1).setPreferredWidth(425);
				jt.getColumnModel().getColumn(2).setPreferredWidth(80);
				
				   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer() ;
				   renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT ) ;
				   TableColumn namecol = jt.getColumnModel().getColumn(0);
				   namecol.setCellRenderer(renderer_right);
										
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
			}
		});

		JB_help.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event){

				// Builds the help path as helpDirectory plus "/Mp21p05.pdf" and hands it to
				// Fun.run.
				String [] ppp= { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
					
			} catch (Exception e) { e.printStackTrace(); }
			}
		});
		
		poruka  = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// p1 has the default FlowLayout, so the BorderLayout constraint is ignored; the same holds
		// for the button panel p below.
		p1.add(poruka,BorderLayout.CENTER);
		
		JPanel p = new JPanel();
		p.add(JB_dodavanje,BorderLayout.CENTER);
		p.add(JB_ispravak ,BorderLayout.CENTER);
        p.add(JB_brisi    ,BorderLayout.CENTER);
        p.add(JB_stampa,BorderLayout.CENTER);
        p.add(JB_refres,BorderLayout.CENTER);
        p.add(JB_help,BorderLayout.CENTER);

        Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER, where it was placed earlier, to NORTH, because a
		// component can sit in only one place in a container; the message label then takes CENTER.
		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		Fun.center( this ) ;

	}
	
	
	
	  /**
	   * Runs a count query first, then reads at most that many rows from the ordered select,
	   * stopping early if the result set runs out. For example, a count of 3 reads up to three
	   * rows even if more exist by then. Each row becomes a Vector of jmjere, opis and e_jmjere
	   * read through Fun.myGetString. On any exception, the error is printed and null is returned.
	   * The statements are closed only on success, and the connection stays in con.
	   */
	  public Vector getFileStats() {
		     
		      try {

		    	  con = IniXml.getConnection();
			      // "order by 1" sorts by jmjere, the first selected column.
			      String sql = "select jmjere, opis ,e_jmjere  from tartikli_jm order by 1";
			      String sql_count = "select count(*) from tartikli_jm";
			      java.sql.Statement stmt_read = con.createStatement();
			      ResultSet rs = stmt_read.executeQuery(sql);
			      
			      java.sql.Statement stmt_count = con.createStatement();
				  ResultSet rs1 = stmt_count.executeQuery(sql_count);
				  rs1.next();
				  wbrojac= rs1.getInt(1);  
				  rs1.close();
	     		  stmt_count.close();
			      
	    		  Vector results = new Vector();
	    		  Vector red = null ;
	    	      int i = 0 ;
	    	      System.out.println(wbrojac);
	    	      // The loop is bounded by wbrojac rather than by rs.next() alone, so rows added
	    	      // between the two queries are not shown.
	    	      for (i=0; i< wbrojac; i++)
	    	    	  
	    	      { if ( rs.next() )
	    	      	{ red = new Vector() ;
	    	      	  red.add(Fun.myGetString(rs,"jmjere")) ;
	    	          red.add(Fun.myGetString(rs,"opis")) ;
	    	          red.add(Fun.myGetString(rs,"e_jmjere")) ;
	    	          results.add(red);
		      	
	    	          
	    	      	} else break ;
	    	      }
	    	      rs.close() ;
	     		  stmt_read.close() ;
	    		return results;
		      	
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return null ;
					}
	   }
	  
	  /**
	   * Same reload as the Osvježi button but with the constructor's column widths; it is public
	   * so that code holding this frame (the f1 passed to the add, edit and delete programs) can
	   * refresh the list.
	   */
	  public void pomrefresh() {
	
		String par[] = { "","","","","","","" };
		par[0] = w_poduzece ;
		par[1] = w_nivo     ;
		par[2] = w_skladiste ;
		par[3] = w_trgovina ;
		par[4] = w_godina   ;
		par[5] = w_status   ;
		par[6] = w_operater ;
		Vector pom = getFileStats();
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(130);
		jt.getColumnModel().getColumn(1).setPreferredWidth(325);
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);
		
		   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer() ;
		   renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT ) ;
		   TableColumn namecol = jt.getColumnModel().getColumn(0);
		   namecol.setCellRenderer(renderer_right);
								
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}	   
	  
	
	      /**
	       * Starts the window from command-line arguments. Any exception from the constructor,
	       * including too few arguments, is printed and no window is shown.
	       */
	      public static void main(String[] args) {
	         
		   try {Mp21p05 tf = new Mp21p05(args); tf.setVisible(true);
		   } catch (Exception e) { e.printStackTrace();
		      System.out.println("Error in main");
		   }
	   }
	   
	
	
}
