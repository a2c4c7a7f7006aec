/*
 * Opens a window listing the rows of table tjbiljeznik for the company passed in args[0], showing
 * each row's sifbilj and nazbilj in a two-column table. The constructor reads connection settings
 * through IniXml, opens one JDBC connection kept in con, loads the rows through getFileStats and
 * builds the buttons. Each action button first passes a context array to Autorizacija.Autorizacija
 * together with a program name, and only on success opens Sk01p04_1, _2, _3 or _5. Refreshing
 * reuses getFileStats and the shared _model, and closing the window closes con.
 */
package hr.obradex.sk.sk01p04;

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
 * Holds the session context from args, the open connection and the table, which all button
 * handlers and refresh paths share.
 */
public class Sk01p04 extends MyJFrame  {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp = "Sk01p04";  
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "" ;
	String dbUser = "" ;
	String dbPassword = "";
	
	Connection con; 
	/**
	 * Row count returned by the count query in getFileStats; it caps how many rows that method
	 * reads.
	 */
	int wbrojac = 0;
	
	protected JLabel poruka; 
	
	String sql_where = "";

	/**
	 * These context fields are filled from args[0] to args[6], in that order, and copied into
	 * every par array built by the buttons.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	
	Sk01p04 f1;
	JTable jt;
	Vector vnames;
	
	/**
	 * Model installed by the refresh paths; the table first shows rows in its own model, created
	 * by the JTable(Vector, Vector) constructor.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	
   public Sk01p04(String[] args) {
     
	     super.setTitle(Fun.Convert("Odr`avanje javnih bilje\u017enika")); 
	     
	      f1 = this;
	      setLocation(110, 100);
         setSize(600,530); 
         
         // args needs at least seven elements, or an ArrayIndexOutOfBoundsException stops
         // construction before any window is built.
         w_poduzece = args[0];
         w_nivo = args[1];
         w_skladiste = args[2];
         w_trgovina = args[3];
         w_godina = args[4];
         w_status = args[5];
         w_operater = args[6];

		try {

			
	           try {

	        	   // If reading the settings fails, the stack trace is printed and each get below
	        	   // falls back to "N/A".
	        	   IniXml.IniXml(); 
			 } catch (Exception ep) { ep.printStackTrace();}
			
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl  = IniXml.opcije.get("dbUrl" , "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			try {

				String databaseDriverName = dbDriver;
				// The driver class is loaded by name from the settings; if loading or connecting
				// fails, the error is shown, con stays null and every later query fails inside
				// getFileStats.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
				Fun.ErrDialog(null, "Nije moguce spojiti se na bazu podataka: " + sqle.getMessage()); }
			  

		// On closing, the shared connection is closed; any exception, including a null con after a
		// failed connect, is swallowed.
		f1.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(WindowEvent e) {
		             try {    
		  			   con.close();
		             } catch (Exception e1) { 
		            	 
		            }

				}
			}); 
	  

		} catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
		
		// Trimmed so the value bound to the poduzece parameter in getFileStats carries no
		// surrounding spaces.
		w_poduzece = args[0].trim();
		
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
		             try {    
		  			   con.close();
		             } catch (Exception e1) { 
		            	 
		            }
            }
        });
		
		// A null result from a failed query leaves the table empty, since DefaultTableModel treats
		// a null data vector as an empty one.
		Vector stats = getFileStats();
		
		vnames = new Vector(); 
		vnames.add(Fun.Convert("[ifra "));
		vnames.add(Fun.Convert("Osnovni podaci"));

		// Two column names to match the two-element rows built by getFileStats.
		jt = new JTable(stats, vnames);
		
		// With auto-resize off, the preferred widths set below (80 and 505) hold, and wider
		// content scrolls horizontally.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
	    
		jt.setColumnSelectionAllowed(false);
		
	    JScrollPane jsp = new JScrollPane(jt);
	    
	      // The scroll pane is added again later with NORTH; a component has only one slot in its
	      // container, so that later add decides where it ends up.
	      this.getContentPane().add(jsp, BorderLayout.CENTER);
	    
	      getContentPane().setBounds(75, 90,  800, 800);
	      
	      Font pomfont  = new Font("Dialog", Font.BOLD, 15);   
	      jt.getTableHeader().setFont(pomfont);

	      jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	      jt.getColumnModel().getColumn(1).setPreferredWidth(505);
        
	      // Right-aligns column 0, which holds the sifbilj code.
	      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	      renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT); 
    	  TableColumn namecol = jt.getColumnModel().getColumn(0);
    	  namecol.setCellRenderer(renderer_right);
    	  
		  
			JButton JB_dodavanje = new JButton("Dodavanje"); 
			JB_dodavanje.setMnemonic(KeyEvent.VK_D);
			
			JButton JB_ispravak = new JButton("Ispravak"); 
			JB_ispravak.setMnemonic(KeyEvent.VK_I);

			JButton JB_brisi = new JButton("Brisanje");
			JB_brisi.setMnemonic(KeyEvent.VK_B);
			
			JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
			JB_stampa.setMnemonic(KeyEvent.VK_P);

			JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
			JB_refres.setMnemonic(KeyEvent.VK_O);

			JButton JB_help = new JButton(Fun.Convert("Pomo}"));
			JB_help.setMnemonic(KeyEvent.VK_H);

			JB_dodavanje.addActionListener(new ActionListener() {
				
					public void actionPerformed(ActionEvent A) {
						
						// Slot 6 first carries the program name for the authorization check, then
						// is overwritten with the operator before the form is opened.
						String par[] = {"","","","","","","" };

						par[0] = w_poduzece ;
						par[1] = w_nivo ;
						par[2] = w_skladiste ;
						par[3] = w_trgovina ;
						par[4] = w_godina ;
						par[5] = w_status ;
						par[6] = "Sk01p04_1";
						
						if (Autorizacija.Autorizacija(par)) {
							
							try { 
								
								par[6] = w_operater ;

								
								// The form receives this frame as f1 along with the context.
								Sk01p04_1.main(par,f1);
								poruka.setForeground(Color.red); poruka.setText(Fun.Convert(""));
								
							} catch(Exception ep) { ep.printStackTrace(); }
							
						} else  {
							
							Fun.ErrDialog(null,"Niste autorizirani!");
							
						}
						
					}

			});

			JB_ispravak.addActionListener(new ActionListener() {
					
						public void actionPerformed(ActionEvent A) {
							
			                // getSelectedRow returns -1 when no row is selected, which leads to
			                // the hint message instead of opening the form.
			                int yk = jt.getSelectedRow();

							
							String par[] = {"","","","","","","","" };
							
							par[0] = w_poduzece ;
							par[1] = w_nivo ;
							par[2] = w_skladiste ;
							par[3] = w_trgovina ;
							par[4] = w_godina ;
							par[5] = w_status ;
							par[6] = "Sk01p04_2";						
							
							if (Autorizacija.Autorizacija(par)) {

							try {
	                            if (yk > - 1) {

	                   			 par[6] = w_operater ;
	                   			 // Passes the code from column 0 of the selected row as the eighth
	                   			 // parameter.
	                   			 par[7] = jt.getValueAt(yk,0).toString();

	                   			 
	                        	 Sk01p04_2.main(par,f1);
	   						     poruka.setForeground(Color.red); poruka.setText(Fun.Convert(""));

	                             
	                          } else {
									poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj podatke za ispravak"));                        	  
	                          }
							
							} catch(Exception ep) { ep.printStackTrace(); }
							
				} else  {
							
							Fun.ErrDialog(null,"Niste autorizirani!");
							
					}						
							
					}

			});

			JB_brisi.addActionListener(new ActionListener() {
				
						public void actionPerformed(ActionEvent A) {

			                int yk = jt.getSelectedRow();

							
							// Ten slots; this handler fills only 0 to 7, so slots 8 and 9 are
							// passed as empty strings.
							String par[] = {"","","","","","","","","","" };

							par[0] = w_poduzece ;
							par[1] = w_nivo ;
							par[2] = w_skladiste ;
							par[3] = w_trgovina ;
							par[4] = w_godina ;
							par[5] = w_status ;
							par[6] = "Sk01p04_3";						
							
							if (Autorizacija.Autorizacija(par)) {

							try { 

                           	 if (yk > - 1) {
                           		 
                       			 par[6] = w_operater ;
                       			 // Identifies the row to delete by its code in column 0.
                       			 par[7] = jt.getValueAt(yk,0).toString();

								
								Sk01p04_3.main(par,f1);
   						        poruka.setForeground(Color.red); poruka.setText(Fun.Convert(""));
								
                           	 } else {
									poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj vpodatke za brisanje"));                        	  
	                          }
								
							} catch(Exception ep) { ep.printStackTrace(); }
							
				} else  {
							
							Fun.ErrDialog(null,"Niste autorizirani!");
							
					}						
							
					}

			 });

			 JB_stampa.addActionListener(new ActionListener() {
					
						public void actionPerformed(ActionEvent A) {

			

							String par[] = {"","","","","","","" };
							
							par[0] = w_poduzece ;
							par[1] = w_nivo ;
							par[2] = w_skladiste ;
							par[3] = w_trgovina ;
							par[4] = w_godina ;
							par[5] = w_status ;
							par[6] = "Sk01p04_5";						
							
							if (Autorizacija.Autorizacija(par)) {

						  try { 
               // Here par is passed as it was for the authorization check, so slot 6 still holds
               // the program name rather than the operator.
               Sk01p04_5 myprg = new Sk01p04_5(); 
               myprg.main(par);
               
   						      
   						        poruka.setForeground(Color.red); poruka.setText(Fun.Convert(""));
								
							} catch(Exception ep) { ep.printStackTrace(); }
							
				} else  {
							
							Fun.ErrDialog(null,"Niste autorizirani!");
							
					}						
							
					}

			 });

			 
			 JB_refres.addActionListener(new ActionListener() {
					
				       public void actionPerformed(ActionEvent A) {
				    	
					
							String par[] = {"","","","","","","" };
							
							par[0] = w_poduzece ;
							par[1] = w_nivo ;
							par[2] = w_skladiste ;
							par[3] = w_trgovina ;
							par[4] = w_godina ;
							par[5] = w_status ;
							par[6] = w_operater ;

				     	   	// Re-reads the rows for the current company and swaps them into
				     	   	// _model.
				     	   	Vector pom = getFileStats();
				     	   	
			                _model.setDataVector(pom,vnames);
						    // setModel rebuilds the column model, so the widths and the
						    // right-aligned renderer must be set again after it.
						    jt.setModel(_model);
						   
						    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
						    jt.getColumnModel().getColumn(1).setPreferredWidth(705);
						    
					        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
					        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT); 
				    	    TableColumn namecol = jt.getColumnModel().getColumn(0);
				    	    namecol.setCellRenderer(renderer_right);
				    	    
							poruka.setForeground(Color.red); poruka.setText(Fun.Convert(""));

					}

			 });

			 JB_help.addActionListener(new ActionListener() {
					
				       public void actionPerformed(ActionEvent A) {
				 
					   	// Builds the help file path; for example, helpDirectory "/help" gives
					   	// "/help/Sk01p04.pdf", which is handed to Fun.run.
					   	String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
					   	try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); };
					


				     }});

		    // The handlers above read poruka only when clicked, so creating it after registering
		    // them is enough.
		    poruka = new JLabel( " ");

		    poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		    JPanel p1 = new JPanel();	    
		    // JPanel uses FlowLayout by default, which ignores the BorderLayout constraint given
		    // here and in the button panel below.
		    p1.add(poruka, BorderLayout.CENTER);

			JPanel p = new JPanel();
			p.add(JB_dodavanje, BorderLayout.CENTER);
			p.add(JB_ispravak, BorderLayout.CENTER);
			p.add(JB_brisi, BorderLayout.CENTER);
			p.add(JB_stampa, BorderLayout.CENTER);
			p.add(JB_refres, BorderLayout.CENTER);
			p.add(JB_help, BorderLayout.CENTER);

			Container contentPane = this.getContentPane(); 
			// Final layout: table on top, message label in the middle, button row at the bottom.
			contentPane.add(jsp,BorderLayout.NORTH);
			contentPane.add(p1,BorderLayout.CENTER);
			contentPane.add(p,BorderLayout.SOUTH);
			
			Fun.center(this);
			
			
			

}

    /**
     * Runs a count query first and then reads the sorted rows, stopping after wbrojac rows or
     * earlier if the result set ends. For example, a count of 3 with only 2 rows read stops after
     * 2, and any rows beyond the count are not read. Each row becomes a two-element Vector of
     * sifbilj and nazbilj. Any exception, including a null con, is printed and the method returns
     * null.
     */
    public Vector getFileStats() {
	  
	  try {

		    
		  // Rows are ordered by the table's first and second columns.
		  String sql = "select * from tjbiljeznik  where  poduzece = ? order by 1,2" ;
		  String sql_count = "select count(*) from tjbiljeznik where  poduzece = ?";
					
		  PreparedStatement stmt_read = con.prepareStatement( sql ); 
		  stmt_read.setString(1, w_poduzece);
		  ResultSet rs = stmt_read.executeQuery();  
					    
		  PreparedStatement stmt_count = con.prepareStatement( sql_count ); 
		  stmt_count.setString(1, w_poduzece);
		  ResultSet rs1 = stmt_count.executeQuery();  

		  // count(*) always yields exactly one row, so this single next() positions on the count.
		  rs1.next();
		  wbrojac = rs1.getInt(1);
		  
		  rs1.close(); stmt_count.close();
		  
		  
		  Vector results = new Vector();

		  Vector red = null;
		  
		  int i = 0;
		  
		  for (i = 0; i < wbrojac; i++) {
			
			  boolean bb = rs.next();
			  if (bb) {
			  
				 red = new Vector();
				 
				  red.add(rs.getString("sifbilj"));
				  red.add(rs.getString("nazbilj"));
				  
				 results.add(red);
					
			  } else { break; }	  
					   
		  }
		  
		  rs.close();  stmt_read.close();

		  return results;

		    } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());

		    	return null; 
		   }
    }

	/**
	 * Public reload that repeats the refresh button's steps, with width 505 for column 1 so it
	 * matches the initial layout.
	 */
	public void pomrefresh() {

		String par[] = {"","","","","","","" };
		
		par[0] = w_poduzece ;
		par[1] = w_nivo ;
		par[2] = w_skladiste ;
		par[3] = w_trgovina ;
		par[4] = w_godina ;
		par[5] = w_status ;
		par[6] = w_operater ;

    	Vector pom = getFileStats();
    	
        _model.setDataVector(pom,vnames);
	    jt.setModel(_model);
	   
	    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(505);
	    
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT); 
	    TableColumn namecol = jt.getColumnModel().getColumn(0);
	    namecol.setCellRenderer(renderer_right);
	    
		poruka.setForeground(Color.red); poruka.setText(Fun.Convert(""));
		
	}
	
    /**
     * Expects the seven context values in args, in the order the constructor reads them, then
     * shows the frame.
     */
    public static  void main(String args[]){
        
	     try {	    
	    	 
	    	 
	    	Sk01p04 tf = new Sk01p04(args); 
	         tf.setVisible(true);
	       
	          
        } catch(Exception e) { e.printStackTrace(); System.out.println("Error in main"); } 
  
    } 
        
}
