/*
 * Shows the rows of the tporez table for one company code in a three-column Swing table, with
 * buttons that open other programs to add, edit, delete and print rows once Autorizacija approves
 * each one, plus a refresh button and a help PDF. The constructor reads settings through IniXml,
 * opens one JDBC connection kept in con, loads the rows with getFileStats and then builds the
 * table, buttons and status label. Edit and delete pass the selected row's first two column values
 * in par[7] and par[8]. pomrefresh reloads the rows through _model and reapplies the column
 * layout.
 */
package hr.obradex.mpvp.mp04p01;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The fields hold the session values taken from the command-line arguments and the single open
 * connection that every handler and query shares.
 */
public class Mp04p01 extends MyJFrame {

	/**
	 * Base name of the help file: the help button opens helpDirectory + "/" + "Mp04p01" + ".pdf".
	 */
	public  String w_prghelp = "Mp04p01";
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";

	//database konekcija
	  public  String dbDriver = "";
	  public  String dbUrl = "";
	  public  String dbUser = "";
	  public  String dbPassword = "";
	  /**
	   * Opened once in the constructor, used by every getFileStats call and closed when the window
	   * closes; it stays null if the connection attempt fails.
	   */
	  public  Connection  con;

	//ostale varijable
	  public  int  wbrojac = 0;

	  /**
	   * Status line for short messages; it is created near the end of the constructor, after the
	   * listeners are registered, and the listeners only touch it when a button is clicked.
	   */
	  protected JLabel poruka;

	  /**
	   * These defaults of "0" are replaced by args[0] to args[5] in the constructor; w_operater
	   * takes args[6].
	   */
	  public String w_poduzece = "0";
	  public String w_nivo = "0";
	  public String w_skladiste = "0";
	  public String w_trgovina = "0";
	  public String w_godina = "0";
	  public String w_status = "0";
	  public String w_operater = "";

	  /**
	   * Holds this frame so the anonymous listeners can pass it to the child programs, because
	   * inside a listener "this" means the listener.
	   */
	  Mp04p01 f1;
	  public JTable jt;
	  /**
	   * Only pomrefresh uses this model; the first table is built straight from a Vector, so the
	   * first refresh swaps in _model.
	   */
	  public DefaultTableModel _model = new DefaultTableModel();
	  /**
	   * Column headers, kept as a field so pomrefresh can reuse them with setDataVector.
	   */
	  public Vector   vnames;

	
	/**
	 * args must hold at least seven entries; with fewer, an ArrayIndexOutOfBoundsException is
	 * thrown before the window is built, and main catches it.
	 */
	public Mp04p01(String[] args) {
	   
		super.setTitle(Fun.Convert("Odr`avanje poreza"));
		f1 = this;
		
		this.setLocation(110,100);
		this.setSize(800,530);

		w_poduzece   = args[0]; 
		w_nivo       = args[1]; 
		w_skladiste  = args[2]; 
		w_trgovina   = args[3]; 
		w_godina     = args[4]; 
		w_status     = args[5]; 
		w_operater   = args[6];

		try {
				try {
					// A failure to load the settings is only printed, and the lookups below still
					// run.
					IniXml.IniXml();
				} catch (Exception ep) {ep.printStackTrace();}

				// Each lookup falls back to "N/A" when the key is absent.
				helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath	      = IniXml.opcije.get("acrobatpath", "N/A");

				dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
				dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
				dbUser      = IniXml.opcije.get("dbUser", "N/A");
				dbPassword  = IniXml.opcije.get("dbPassword", "N/A");

				//konekcija na bazu
		      try {
		    	String databaseDriverName=dbDriver;
			    // Loading the class by name registers the JDBC driver with DriverManager before
			    // the connection is opened. If this fails, con stays null and the failure is
			    // printed and shown to the user.
			    Class.forName(databaseDriverName).newInstance();
		      	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		      } catch (Exception sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        Fun.ErrDialog(null, "Nema konekcije na bazu!");
		      }

			} catch (Exception e) {  e.printStackTrace(); }

					
		    // A close failure is ignored, including the NullPointerException thrown when con was
		    // never opened.
		    this.addWindowListener(new WindowAdapter() { 
		        public void windowClosing(WindowEvent e) { 
		            try  {
		              con.close();
		            }
		            catch(Exception e1)  {}
		        } 
		    });

			// args[0] is the same value as w_poduzece, so the table shows only that company's
			// rows.
			Vector stats = this.getFileStats(args[0]);
		    
			vnames   = new Vector();
			vnames.add(Fun.Convert("[ifra por."));
			vnames.add(Fun.Convert("Tarifa"));
			vnames.add(Fun.Convert("Naziv poreza "));
		    
			jt = new JTable(stats, vnames );
		    // With auto-resize off, the preferred widths below (80 + 160 + 545 = 785 pixels) are
		    // kept as set, and the scroll pane scrolls sideways when the window is narrower.
		    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		    jt.setColumnSelectionAllowed(false);
	        JScrollPane jsp = new JScrollPane(jt);
		   
		    this.getContentPane().add(jsp, BorderLayout.CENTER);
	        this.getContentPane().setBounds(75,90,800,800);

		    Font pomfont = new Font("Dialog", Font.BOLD, 15);
		    jt.getTableHeader().setFont(pomfont);
		    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		    jt.getColumnModel().getColumn(1).setPreferredWidth(160);
		    jt.getColumnModel().getColumn(2).setPreferredWidth(545);

		    // Right-aligns the first column; pomrefresh repeats this because replacing the data
		    // drops the renderer.
		    TableColumn namecol = jt.getColumnModel().getColumn(0);
		    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		    renderer.setHorizontalAlignment(JTextField.RIGHT);
		    namecol.setCellRenderer(renderer);

		    JButton JB_dodavanje = new JButton("Dodavanje");
		    JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		    JButton JB_ispravak = new JButton("Ispravak");
		    JB_ispravak.setMnemonic(KeyEvent.VK_I);
		    JButton JB_brisi    = new JButton("Brisanje");
		    JB_brisi.setMnemonic(KeyEvent.VK_B);
		    JButton JB_stampa   = new JButton(Fun.Convert("[tampa"));
		    JB_stampa.setMnemonic(KeyEvent.VK_P);
		    JButton JB_refres   = new JButton(Fun.Convert("Osvije`i"));
		    JB_refres.setMnemonic(KeyEvent.VK_O);
		    JButton JB_help     = new JButton(Fun.Convert("Pomo}"));
		    JB_help.setMnemonic(KeyEvent.VK_H);

		    // par has eight slots here; par[6] names the program that Autorizacija checks, and
		    // par[7] stays empty because adding needs no selected row.
		    JB_dodavanje.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {

		        	//autorizacija korisnika
			          String[] par = {"","","","","","","",""};
			          par[0] = w_poduzece; 
			          par[1] = w_nivo;
			          par[2] = w_skladiste;
			          par[3] = w_trgovina;
			          par[4] = w_godina;
			          par[5] = w_status;
			          par[6] = "Mp04p01_1";  //moj naziv programa
			          if (Autorizacija.Autorizacija(par)) {
			        		//imamo autorizaciju
			        		try {
					        	  // The child program gets the session values and this frame; the
					        	  // status line is cleared afterwards.
					        	  Mp04p01_1.main(par,f1);
					        	  poruka.setForeground(Color.red);
					              poruka.setText(Fun.Convert(""));
			        		} catch(Exception ep) {ep.printStackTrace();}
			          	} else {
			          		//nemamo autorizaciju
			          		Fun.ErrDialog(null, "Niste autorizirani!");
			          	}

		        } //button akcija
		    }); //dodavanje

		    // The selection is read before the authorization check; par has nine slots so the
		    // selected row can be passed in par[7] and par[8].
		    JB_ispravak.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		        	//autorizacija korisnika
		        	  int yk = jt.getSelectedRow();

			          String[] par = {"","","","","","","","",""};
			          par[0] = w_poduzece; 
			          par[1] = w_nivo;
			          par[2] = w_skladiste;
			          par[3] = w_trgovina;
			          par[4] = w_godina;
			          par[5] = w_status;
			          par[6] = "Mp04p01_2";  //moj naziv programa
			          if (Autorizacija.Autorizacija(par)) {
			        		//imamo autorizaciju
			        		try {
			        			  // getSelectedRow returns -1 when nothing is selected, so no
			        			  // program starts and the user is asked to pick a row.
			        			  if (yk > -1) {
			        				  // With row 2 selected, par[7] is the text of cell (2,0) and
			        				  // par[8] the text of cell (2,1), the first two values read
			        				  // by getFileStats.
			        				  par[7] = jt.getValueAt(yk,0).toString();
			        				  par[8] = jt.getValueAt(yk,1).toString();
					        		  Mp04p01_2.main(par,f1);
					        	      poruka.setForeground(Color.red);
					                  poruka.setText(Fun.Convert(""));
			        			  } else {
			        	        	  poruka.setForeground(Color.red);
			        	        	  poruka.setText(Fun.Convert("Selektiraj porez za ispravak"));        				  		        				  
			        			  }
			        		} catch(Exception ep) {ep.printStackTrace();}
			          	} else {
			          		//nemamo autorizaciju
			          		Fun.ErrDialog(null, "Niste autorizirani!");
			          	}

		        } //button akcija
		    }); //ispravak

		    // Same flow as edit, but checked and run under the name Mp04p01_3.
		    JB_brisi.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		        	//autorizacija korisnika
		        	  int yk = jt.getSelectedRow();

			          String[] par = {"","","","","","","","",""};
			          par[0] = w_poduzece; 
			          par[1] = w_nivo;
			          par[2] = w_skladiste;
			          par[3] = w_trgovina;
			          par[4] = w_godina;
			          par[5] = w_status;
			          par[6] = "Mp04p01_3";  //moj naziv programa
			          if (Autorizacija.Autorizacija(par)) {
			        		//imamo autorizaciju
			        		try {
			        			  if (yk > -1) {
			        				  par[7] = jt.getValueAt(yk,0).toString();
			        				  par[8] = jt.getValueAt(yk,1).toString();
					        		  Mp04p01_3.main(par,f1);
					        	      poruka.setForeground(Color.red);
					                  poruka.setText(Fun.Convert(""));
			        			  } else {
			        	        	  poruka.setForeground(Color.red);
			        	        	  poruka.setText(Fun.Convert("Selektiraj porez za brisanje"));        				  		        				  
			        			  }
			        		} catch(Exception ep) {ep.printStackTrace();}
			          	} else {
			          		//nemamo autorizaciju
			          		Fun.ErrDialog(null, "Niste autorizirani!");
			          	}

		        } //button akcija
		    }); //brisi

		    // Printing needs no selection, so par has only seven slots; an instance is created and
		    // its main is called with them.
		    JB_stampa.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		        	//autorizacija korisnika

			          String[] par = {"","","","","","",""};
			          par[0] = w_poduzece; 
			          par[1] = w_nivo;
			          par[2] = w_skladiste;
			          par[3] = w_trgovina;
			          par[4] = w_godina;
			          par[5] = w_status;
			          par[6] = "Mp04p01_5";  //moj naziv programa
			          if (Autorizacija.Autorizacija(par)) {
			        		//imamo autorizaciju
			        		try {

			        			  Mp04p01_5 myprg = new Mp04p01_5();
			        			  myprg.main(par);
				        	      poruka.setForeground(Color.red);
				                  poruka.setText(Fun.Convert(""));
			        		} catch(Exception ep) {ep.printStackTrace();}
			          	} else {
			          		//nemamo autorizaciju
			          		Fun.ErrDialog(null, "Niste autorizirani!");
			          	}

		        } //button akcija
		    }); //stampa

		    // Reloads the table from the database without any authorization check.
		    JB_refres.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {

		        		pomrefresh();

		        } //button akcija
		    }); //refresh
		    
		    // Fun.run gets a one-element array holding the PDF path; with helpDirectory "/h" the
		    // path is "/h/Mp04p01.pdf".
		    JB_help.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {

		        	String   ppp[]=new String [1];
					  
		        	ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
					  
					try {
						Fun.run(ppp);
					} catch (Exception ei) {
						ei.printStackTrace();
					}

		        } //button akcija
		    }); //help


		    //pomocni labela za ispis poruka
		    poruka = new JLabel(" "); 
		    // Centered red text with no border; every handler resets it to red before writing.
		    poruka.setHorizontalAlignment(JLabel.CENTER);
		    poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		    JPanel p1 = new JPanel();
		         p1.add(poruka, BorderLayout.CENTER);
		    JPanel p  = new JPanel();
		         p.add(JB_dodavanje, BorderLayout.CENTER);
		         p.add(JB_ispravak, BorderLayout.CENTER);
		         p.add(JB_brisi, BorderLayout.CENTER);
		         p.add(JB_stampa, BorderLayout.CENTER);
		         p.add(JB_refres, BorderLayout.CENTER);
		         p.add(JB_help, BorderLayout.CENTER);

		    Container contentPane = this.getContentPane();
		        // The content pane uses BorderLayout: the table goes north, the message panel in
		        // the center and the buttons south; this later add of jsp puts it at NORTH.
		        contentPane.add(jsp,   BorderLayout.NORTH);
		        contentPane.add(p1, BorderLayout.CENTER);
		        contentPane.add(p,  BorderLayout.SOUTH);

		    // visualization
		    Fun.center(this);

		} // constructor

		/**
		 * Runs a count query first, then reads at most that many rows from the ordered select.
		 * Each table row takes result column 2 as is and columns 3 and 4 trimmed. On any exception
		 * the error is printed and null is returned. The parameter hides the field of the same
		 * name.
		 */
		public Vector getFileStats(String w_poduzece) {
			
			  try {
					//build the SQL statement
					  String sql = "select *   "
						         + "  from tporez  "
					     + " where poduzece = ?"
					     + " order by 1,2"
					     ;
					  String sql_count = " select count(*) from tporez where poduzece = ?";
					// We now perform a query
					  PreparedStatement stmt_read = con.prepareStatement(sql);
					  stmt_read.setString(1, w_poduzece);
					  ResultSet rs = stmt_read.executeQuery();

					  PreparedStatement stmt_count = con.prepareStatement(sql_count);
					  stmt_count.setString(1, w_poduzece);
					  ResultSet rs1 = stmt_count.executeQuery();
					  // A count query always returns exactly one row, so next() is called once
					  // without checking it.
					  rs1.next();
					 // set the row count
					  wbrojac=rs1.getInt(1) ; 
					  rs1.close();
					  stmt_count.close();
					// create a vector to hold the results
					  Vector results = new Vector();
                      Vector red = null;
                      int i = 0;
                      // The loop stops at wbrojac or when the result set runs out: a count of 5
                      // with only 4 rows read breaks after 4, and 6 rows read with a count of 5
                      // yields 5.
                      for(i = 0; i < wbrojac; i++) {
                    	  if (rs.next()) {
                    		red = new Vector();
                            // Column 1 is skipped; the three table columns come from result
                            // columns 2, 3 and 4.
                            red.add(rs.getString(2));
                            red.add(Fun.myGetString(rs,3).trim());
                            red.add(Fun.myGetString(rs,4).trim());
                            results.add(red);		
                   		  }  //process result set
                    	  else {break;}
                      } //for
					  rs.close();
					  stmt_read.close();
					  return results;
			  	   } catch (Exception sqle) {
				    // if any error occurs, print the exception
			  		sqle.printStackTrace();
					  System.out.println(sqle.getMessage());
					  return null;
				    }
			}

			/**
			 * setDataVector replaces the rows and headers, and the table rebuilds its columns from
			 * the new model, so the widths and the right-aligned renderer set in the constructor
			 * are lost and must be set again below.
			 */
			public void pomrefresh() {
				Vector pom = this.getFileStats(w_poduzece);
				_model.setDataVector(pom, vnames);
				jt.setModel(_model);
			    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
			    jt.getColumnModel().getColumn(1).setPreferredWidth(160);
			    jt.getColumnModel().getColumn(2).setPreferredWidth(545);

			    TableColumn namecol = jt.getColumnModel().getColumn(0);
			    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			    renderer.setHorizontalAlignment(JTextField.RIGHT);
			    namecol.setCellRenderer(renderer);

				poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
			}

			/**
			 * Builds the frame from the command-line arguments and shows it; any exception during
			 * construction is printed, followed by a fixed error line.
			 */
			public static void main(String[] args) {
			  try {
				  Mp04p01 tf = new Mp04p01(args);
				  tf.setVisible(true);
			    } catch(Exception e) {
			    	e.printStackTrace();
			    	System.out.println("Error in main");
			    }
			} // main	

} // class
