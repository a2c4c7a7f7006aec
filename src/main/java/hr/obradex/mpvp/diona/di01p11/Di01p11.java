/*
 * Lists rows of the di_tinv table, joined to tartikli, for one company and shop in a read-only
 * Swing grid, and opens edit, search, print, fill and help actions from buttons around it. main
 * copies the context arguments into static fields, loads connection settings through IniXml and
 * opens the JDBC connection; the constructor then repeats that load and connect step and builds
 * the grid from getFileStats. getFileStats builds its SQL from the static context fields plus
 * sql_where, sql_filter and sql_order. The sort buttons therefore only change sql_order and call
 * pomrefresh, which re-runs the query into the shared _model and reapplies every column setting.
 * The connection, table, column names, message label and filter strings are all static, so every
 * instance works on the same values.
 */
package hr.obradex.mpvp.diona.di01p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Di01p11 extends MyJFrame {
	  
			/**
			 * Used only to build the help file path, giving helpDirectory + "/Di01p11.pdf".
			 */
			public static String w_prghelp    = "Di01p11";
	/**
	 * These settings are read from IniXml.opcije, and each falls back to "N/A" when its key is
	 * absent.
	 */
	static public String helpDirectory      = "";    
	static public String databaseDirectory  = "";    
	static public String sNameOfPdf         = "";    
	static public String acrobatpath        = "";    
	static public String pdfDirectory       = "";   
	/**
	 * Class name loaded reflectively before DriverManager opens con with dbUrl, dbUser and
	 * dbPassword.
	 */
	static public String dbDriver           = "";   
	static public String dbUrl              = "";   
	static public String dbUser             = "";   
	static public String dbPassword         = "";   
	
	/**
	 * Single connection shared by every query in the class; the close listener added in main
	 * closes it when the window closes.
	 */
	static  public Connection    con;  
	public static int wbrojac = 0;    
	
	protected static JLabel poruka;
	
	/**
	 * Both fragments are appended verbatim right after the siftrg condition, so each must be empty
	 * or begin with a space and a connective such as " and ".
	 */
	public static String sql_where    =  "";
	public static String sql_filter   =  "";
	/**
	 * Appended last to the grid query; the four sort buttons replace it and then call pomrefresh.
	 */
	public static String sql_order    =  "  order by mysifart asc  ";

	/**
	 * Set from main's args 0 to 5. They are concatenated unquoted into SQL, so each must be text
	 * the database accepts as a literal in that spot; the first six are also copied into par[0..5]
	 * for every screen opened from here.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo     = "0";
	public static String w_skladiste= "0";
	public static String w_trgovina = "0";
	public static String w_godina   = "0";
	public static String w_status   = "0";
	/**
	 * args[6]; it overwrites the placeholder in par[6] before a child screen is called.
	 */
	public static String w_operater = "";
	/**
	 * redbr of the first and last row read by the latest getFileStats; when a query returns no
	 * rows, both keep their earlier values.
	 */
	public static String w_prvi = "";
	public static String w_zadnji = "";
	
	/**
	 * Self reference for the anonymous listeners, where this would mean the listener; it is handed
	 * to Di01p11_2 and Di01p11_8.
	 */
	Di01p11 f1;

	/**
	 * Shared grid; pomrefresh swaps its model for _model.
	 */
	static   JTable jt;
	/**
	 * The ten header names. Their order must match the ten values getFileStats adds to each row
	 * and the column indexes used for widths and renderers.
	 */
	static   Vector      vnames;
	/**
	 * Unused until the first pomrefresh, because the constructor builds jt with its own model from
	 * the row vector.
	 */
	static   DefaultTableModel   _model    = new DefaultTableModel();
	
	
/** constructor -- ustvari cijeli ekran */
	  public Di01p11(String[] args) {
		    this.setTitle(Fun.Convert("Inventura"));
		    f1 = this;
		    
		    // diona
			IniXml s_ini= new IniXml();
			// A failure to load settings is only printed, and the get calls below still run.
			try {
				s_ini.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory      = IniXml.opcije.get("helpDirectory"     , "N/A");    
			databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A");    
			pdfDirectory       = IniXml.opcije.get("pdfDirectory"      , "N/A");    
			acrobatpath        = IniXml.opcije.get("acrobatpath"       , "N/A");    
			dbDriver           = IniXml.opcije.get("dbDriver"          , "N/A");   
			dbUrl              = IniXml.opcije.get("dbUrl"             , "N/A");   
			dbUser             = IniXml.opcije.get("dbUser"            , "N/A");   
			dbPassword         = IniXml.opcije.get("dbPassword"        , "N/A"); 
			
	        try {
	        	String databaseDriverName = dbDriver;
	            // Any failure to load the driver or connect is only printed, which leaves con as
	            // it was, so the query in getFileStats then fails and returns null.
	            Class.forName(databaseDriverName).newInstance();
	            con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
	       } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	       }
		   addWindowListener(new WindowAdapter() {
		    	public void windowClosing(WindowEvent e) {
		    	}
		    });
		    // The trailing comments give each header's column index, which the width and renderer
		    // code below relies on.
		    vnames = new Vector();
		    vnames.add(Fun.Convert("Red.Br."));    // 0
		    vnames.add(Fun.Convert("Sifart"));     // 1
		    vnames.add(Fun.Convert("Sif.Diona"));  // 2
		    vnames.add(Fun.Convert("Naziv artikla"));   // 3 
		    vnames.add(Fun.Convert("Barcode"));         // 4
		    vnames.add(Fun.Convert("Koli~ina"));        // 5
		    vnames.add(Fun.Convert("Cijena"));          // 6
		    vnames.add(Fun.Convert("Vrijednost"));      // 7
		    vnames.add(Fun.Convert("Pet"));             // 8
		    vnames.add(Fun.Convert("Ulazi"));        // 9
		    
		    // If the query fails, stats is null, and the JTable constructor's DefaultTableModel
		    // treats that as no rows.
		    Vector stats = getFileStats();
		    jt = new JTable(stats, vnames) {
				private static final long serialVersionUID = 1L;
	
				// No cell can be edited in place; changes go through the screen opened by
				// double-click or Ispravak.
				public boolean isCellEditable(int rowIndex, int mColIndex) {
					return false;
				}
		    };
		    jt.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// A double-click does the same as the Ispravak button: it passes the context
					// and the selected row's first four cells.
					if (e.getClickCount() > 1) {
						int yk = jt.getSelectedRow();
						// Twelve slots: 0 to 5 hold the context, 6 the operator, 7 to 10 the row's
						// redbr, mysifart, sifart and name, and 11 stays empty. The "Mp30p01_2"
						// placeholder in 6 is only replaced when a row is selected, and nothing is
						// called otherwise.
						String par[] = {"","","","","","","","","","","",""};
						par[0] = w_poduzece ;
						par[1] = w_nivo ;
						par[2] = w_skladiste;
						par[3] = w_trgovina ;
						par[4] = w_godina ;
						par[5] = w_status ;
						par[6] = "Mp30p01_2" ;
				
						try {
							// getSelectedRow returns -1 with no selection. No row sorter is set,
							// so the view row yk is also the model row.
							if (yk > -1) {
								par[6] = w_operater ;
								par[7] = jt.getValueAt(yk,  0).toString()  ;     // redni broj
								par[8] = jt.getValueAt(yk,  1).toString()  ;     // MYSIFART
								par[9] = jt.getValueAt(yk,  2).toString()  ;     // sifra diona
								par[10] = jt.getValueAt(yk,  3).toString()  ;     // naziv 
								Di01p11_2.main(par,f1);	
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
							}
						} catch (Exception ep) {
							ep.printStackTrace();
						}
				
					}
				}
		    });
		    // definirati format za brojeve
		    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");    // definiraj format iznosa u tabeli
		    // Three decimals for quantities, so 12.5 shows as 12.500.
		    DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");    // definiraj format kolicine u tabeli
		    
		    // With auto-resize off, the preferred widths below hold as set. They total
		    // 3×60+300+100+5×98 = 1070 pixels, and the scroll pane scrolls horizontally when the
		    // view is narrower.
		    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		    jt.setColumnSelectionAllowed(false);
		    JScrollPane jsp = new JScrollPane(jt);
		    
		    // jsp does not stay here: adding it to textControlsPane later removes it from this
		    // pane, and setContentPane then replaces the pane.
		    this.getContentPane().add(jsp, "Center");
			 this.getContentPane().setBounds(75, 90, 800, 800);
			// font zaglavlja tabele
			Font pomfont = new Font("Dialog", Font.BOLD, 15);
			jt.getTableHeader().setFont(pomfont);
			// One shared renderer draws every column header.
			MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			
			Enumeration enum1 = jt.getColumnModel().getColumns();
			while(enum1.hasMoreElements()) {
			(( TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
			}
		    
			// podesenje kolona u tabeli - FILE STATS
			jt.getColumnModel().getColumn(0).setPreferredWidth(60);
			jt.getColumnModel().getColumn(1).setPreferredWidth( 60);
			jt.getColumnModel().getColumn(2).setPreferredWidth(  60);  
			jt.getColumnModel().getColumn(3).setPreferredWidth(  300);
			jt.getColumnModel().getColumn(4).setPreferredWidth(  100);
			jt.getColumnModel().getColumn(5).setPreferredWidth( 98);
			jt.getColumnModel().getColumn(6).setPreferredWidth((98));
			jt.getColumnModel().getColumn(7).setPreferredWidth((98));
			jt.getColumnModel().getColumn(8).setPreferredWidth((98));
			jt.getColumnModel().getColumn(9).setPreferredWidth((98));
		 
			DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
			renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
			DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
			renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
			DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
			renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
			
		 	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			namecol0.setCellRenderer(renderer_right);
			TableColumn namecol1 = jt.getColumnModel().getColumn(1);
			namecol1.setCellRenderer(renderer_right);
			TableColumn namecol2 = jt.getColumnModel().getColumn(2);
			namecol2.setCellRenderer(renderer_right);
			TableColumn namecol3 = jt.getColumnModel().getColumn(3);
			namecol3.setCellRenderer(renderer_left);
			TableColumn namecol4 = jt.getColumnModel().getColumn(4);
			namecol4.setCellRenderer(renderer_left);
			TableColumn namecol5 = jt.getColumnModel().getColumn(5);
			// Columns 5 to 8 hold Double values and go through DecimalRenderer: three decimals for
			// the quantity and two for the amounts.
			namecol5.setCellRenderer(new DecimalRenderer(f_kolicina));
			TableColumn namecol6 = jt.getColumnModel().getColumn(6);
			namecol6.setCellRenderer(new DecimalRenderer(f_iznos));
			TableColumn namecol7 = jt.getColumnModel().getColumn(7);
			namecol7.setCellRenderer(new DecimalRenderer(f_iznos));
			TableColumn namecol8 = jt.getColumnModel().getColumn(8);
			namecol8.setCellRenderer(new DecimalRenderer(f_iznos));
			TableColumn namecol9 = jt.getColumnModel().getColumn(9);
			// Column 9 also holds a Double, but the plain renderer shows it through toString, so 3
			// appears as 3.0.
			namecol9.setCellRenderer(renderer_left);
		    
		    
		    JButton JB_ispravak   = new JButton("Ispravak");
		    JB_ispravak.setMnemonic(KeyEvent.VK_I);
		    JButton JB_help       = new JButton(Fun.Convert("Pomo}"));
		    JB_help.setMnemonic(KeyEvent.VK_H);
		    JButton JB_reset_sort = new JButton(Fun.Convert("Reset sort"));
		    JButton JB_vri_sort   = new JButton(Fun.Convert("Sort vrijednost"));
		    JButton JB_kol_sort   = new JButton(Fun.Convert("Sort količina"));
		    JButton JB_cije_sort  = new JButton(Fun.Convert("Sort cijena"));
		    JButton JB_refresh    = new JButton(Fun.Convert("Osvježi"));
		    JButton JB_trazi      = new JButton(Fun.Convert("Tra`i"));
		    JButton JB_stampa     = new JButton(Fun.Convert("[tampaj sve"));
		    JButton JB_stampa0    = new JButton(Fun.Convert("[tampaj bez 0"));
		    // Placed on its own at the bottom right by the layout constraints below, not in any
		    // button panel.
		    JButton JB_inventura  = new JButton(Fun.Convert("Napuniti inventuru "));
		    
		    // Same action as a double-click on a row.
		    JB_ispravak.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					int yk = jt.getSelectedRow();
					String par[] = {"","","","","","","","","","","",""};
					par[0] = w_poduzece ;
					par[1] = w_nivo ;
					par[2] = w_skladiste;
					par[3] = w_trgovina ;
					par[4] = w_godina ;
					par[5] = w_status ;
					par[6] = "Mp30p01_2" ;
		
					try {
						if (yk > -1) {
							par[6] = w_operater ;
							par[7] = jt.getValueAt(yk,  0).toString()  ;     // redni broj
							par[8] = jt.getValueAt(yk,  1).toString()  ;     // MYSIFART
							par[9] = jt.getValueAt(yk,  2).toString()  ;     // sifra diona
							par[10] = jt.getValueAt(yk,  3).toString()  ;     // naziv 
							Di01p11_2.main(par,f1);	
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			});	    
		    
		    // Needs no selected row: it passes only the context and the "Di01p11_20" marker, and
		    // the grid is not re-read afterwards, so the user presses Osvježi to see changes.
		    JB_inventura.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					String par[] = {"","","","","","","","","","","",""};
					par[0] = w_poduzece ;
					par[1] = w_nivo ;
					par[2] = w_skladiste;
					par[3] = w_trgovina ;
					par[4] = w_godina ;
					par[5] = w_status ;
					par[6] = "Di01p11_20" ;
		
					try {
						Di01p11_20.main(par);	
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			});	   	    
		    // Re-reads with the current sql_order, so any active sort is kept.
		    JB_refresh.addActionListener(new ActionListener() {
		    	public void actionPerformed(ActionEvent event) {
		              try {
		            	  pomrefresh();
		          } catch (Exception e) {
		              e.printStackTrace();
		            }
		    	}
		    });  
		    JB_reset_sort.addActionListener(new ActionListener() {
		    	public void actionPerformed(ActionEvent event) {
		              try {
		            	  // Restores the ordering the class starts with.
		            	  sql_order = "order by mysifart asc ";
		            	  pomrefresh();
		          } catch (Exception e) {
		              e.printStackTrace();
		            }
		    	}
		    });  
		    
		    JB_vri_sort.addActionListener(new ActionListener() {
		    	public void actionPerformed(ActionEvent event) {
		              try {
		            	  // Sorts by the twelfth select column, vriinv = (mpcije + pet) × kolinv.
		            	  // For example, mpcije 10, pet 2 and kolinv 3 give 36. Inserting a column
		            	  // before vriinv in the select list would change what this sorts by.
		            	  sql_order = "order by 12 desc ";
		            	  pomrefresh();
		          } catch (Exception e) {
		              e.printStackTrace();
		            }
		    	}
		    }); 
		    
		    JB_kol_sort.addActionListener(new ActionListener() {
		    	public void actionPerformed(ActionEvent event) {
		              try {
		            	  // Largest counted quantity first.
		            	  sql_order = "order by kolinv desc ";
		            	  pomrefresh();
		          } catch (Exception e) {
		              e.printStackTrace();
		            }
		    	}
		    });
		    
		    JB_cije_sort.addActionListener(new ActionListener() {
		    	public void actionPerformed(ActionEvent event) {
		              try {
		            	  // Highest mpcije first.
		            	  sql_order = "order by mpcije desc ";
		            	  pomrefresh();
		          } catch (Exception e) {
		              e.printStackTrace();
		            }
		    	}
		    });
		    
		    
		    
		    JB_trazi.addActionListener(new ActionListener() {
				// ovo je trazenje pojedinih slogova kroz citavu tabelu
				public void actionPerformed(ActionEvent event) {
					// Nine slots: the context, then the operator in 6; f1 is passed as well.
					String par[] = {"","","","","","","","",""};
					par[0] = w_poduzece ;
					par[1] = w_nivo ;
					par[2] = w_skladiste;
					par[3] = w_trgovina ;
					par[4] = w_godina ;
					par[5] = w_status ;
					par[6] = "Mp30p01_8" ;
					try {
						par[6] = w_operater ;
						Di01p11_8.main(par ,f1);	          
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			});
		    
		    JB_stampa.addActionListener(new ActionListener() {
		    	public void actionPerformed(ActionEvent event) {
		            		String par[] = {"","","","","","","","",""};
		            		par[0] = w_poduzece ;
		            		par[1] = w_nivo ;
		            		par[2] = w_skladiste;
		            		par[3] = w_trgovina ;
		            		par[4] = w_godina ;
		            		par[5] = w_status ;
		            		par[6] = "Mp30p01_4" ;
		            	try {
		            		par[6] = w_operater ;
		    				// A single space in par[7], unlike the " and t1.mysifart > 0 "
		    				// fragment the other print button passes there.
		    				par[7] = " " ;
		    				Di01p11_5 myprg = new Di01p11_5();
		        		    myprg.main(par);        
		    	            poruka.setForeground(Color.red);
		    	            poruka.setText(Fun.Convert(""));
		            
		    			} catch (Exception ep) {
		    				ep.printStackTrace();
		    			}
		    	}
		    });   

		    JB_stampa0.addActionListener(new ActionListener() {
		    	public void actionPerformed(ActionEvent event) {
		            		String par[] = {"","","","","","","","",""};
		            		par[0] = w_poduzece ;
		            		par[1] = w_nivo ;
		            		par[2] = w_skladiste;
		            		par[3] = w_trgovina ;
		            		par[4] = w_godina ;
		            		par[5] = w_status ;
		            		par[6] = "Mp30p01_4" ;
		            	try {
		            		par[6] = w_operater ;
		    				// SQL fragment that keeps only rows with a positive mysifart. It is
		    				// the only difference from the print-all button.
		    				par[7] = " and t1.mysifart > 0 " ;
		    				Di01p11_5 myprg = new Di01p11_5();
		        		    myprg.main(par);        
		    	            poruka.setForeground(Color.red);
		    	            poruka.setText(Fun.Convert(""));
		            
		    			} catch (Exception ep) {
		    				ep.printStackTrace();
		    			}
		    	}
		    });   
		    
		    
		    JB_help.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent event) {
		            	// For example, a helpDirectory of help gives help/Di01p11.pdf, which is
		            	// passed to Fun.run as a one-element array.
		            	String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
					    try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
		          }
		      } 
		     );
		    // definiranje labela za poruke
		    poruka = new JLabel(" ");
		    // The label is created after the listeners that use it, which is fine because they
		    // only run once the frame is shown.
		    poruka.setHorizontalAlignment(JLabel.CENTER);
		    poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		    // p1 holds the message label, p the action buttons and p2 the sort buttons.
		    JPanel p1 = new JPanel();
		    p1.add(poruka, "Center");

		    JPanel p  = new JPanel();
		    p.add(JB_ispravak, "Center");
		    p.add(JB_trazi, "Center");
		    p.add(JB_refresh, "Center");
		    p.add(JB_help, "Center");
		    p.add(JB_stampa0, "Center");
		    p.add(JB_stampa, "Center");
		    

		    JPanel p2 = new JPanel();
		    p2.add(JB_vri_sort, "Center");
		    p2.add(JB_kol_sort, "Center");
		    p2.add(JB_cije_sort, "Center");
		    p2.add(JB_reset_sort, "Center");

			JPanel textControlsPane = new JPanel();
		   	//xmForm
			String[] constraints = {
				"jsp.left=form.left",
				"jsp.right=form.right",
				"jsp.top=form.top",
				"jsp.bottom=form.bottom-150",
				"p1.left=form.left",
				"p1.right=form.right",
				"p1.top=jsp.bottom+3",
				"p.left=form.left",
				"p.right=form.right",
				"p.top=p1.bottom+3",
				"p2.left=form.left",
				"p2.right=form.right",
				"p2.top=p.bottom",
				"JB_inventura.right=form.right-5",
				"JB_inventura.bottom=form.bottom-5"
			
			};
			// Each name given to add below must match a name used in these constraint strings. The
			// table spans the form's width down to 150 above its bottom, and p1, p and p2 are
			// stacked beneath it.
			XmFormLayout mfm = new XmFormLayout(constraints);
			textControlsPane.setLayout(mfm);
			textControlsPane.add("jsp",  jsp);       
			textControlsPane.add("p1",   p1);
			textControlsPane.add("p",    p);
			textControlsPane.add("p2",   p2);
			textControlsPane.add("JB_inventura",   JB_inventura);

			
			// Replaces the content pane, so textControlsPane is the only content the frame shows.
			setContentPane(textControlsPane);
		    
		    
		    addWindowListener(new WindowAdapter() {
		    	public void windowClosing(WindowEvent e) {
		    	}
		    });
		  }
// ------------------------------------------ kraj constructora  
	  
		static class DateRenderer extends DefaultTableCellRenderer {
			/**
			 * Day.month.year with two-digit day and month and a four-digit year.
			 */
			DateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy");
			public DateRenderer() { 
				
			}
		
			public void setValue(Object value) {
				// The fallback to the locale's default date format only applies if formatter has
				// been cleared.
				if (formatter==null) {
					formatter = DateFormat.getDateInstance();
					setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
				}
				// Null shows as empty text; any other value must be something DateFormat can
				// format.
				setText((value == null) ? "" : formatter.format(value));
				setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
			}
		}
		// definiraj vektor u koji puni podatke	
		 public static Vector getFileStats() {
			// Every row becomes a ten-element Vector in the same order as vnames, and the rows
			// together form the grid's data vector. On any exception the method returns null.
			try {
		        // The left join keeps di_tinv rows that have no tartikli match on company and
		        // mysifart, with nulls in the t2 columns.
		        String sql = "" +
		        " select " +
		        "       t1.poduzece  ,       t1.siftrg  ,       t1.redbr  ,       t1.sifart  ,       t1.barcod  ,       t1.nazart  ,       t1.mpcije ,       t1.kolinv  ,       t1.pet  ,       t1.mysifart  ,       t1.ulazi , " +
		      //   vriinv je 12. stupac (koristi ga sortiranje "order by 12")
		        " ((t1.mpcije+  t1.pet) * t1.kolinv  ) as vriinv , " +
		        "       t2.sifrogr ,       t2.nazart as nazart2 " +
				" from di_tinv t1 " +
				" left join tartikli t2 on " + 
				"  t1.poduzece = t2.poduzece and " +   
				"  t2.sifart   = t1.mysifart " +
			    "  where " +
		        "   t1.poduzece = " + w_poduzece +
		        "   and   t1.siftrg   = " + w_trgovina +
		         sql_where + sql_filter + sql_order;
		        // The full statement is passed to Fun.MyDebug before it runs.
		        Fun.MyDebug(sql);	          
		        Statement stmt_read = Di01p11.con.createStatement();
		        ResultSet rs = stmt_read.executeQuery(sql);
		        Vector results = new Vector();
		        Vector red     = null;
		        int i = 0;
		        while (rs.next()) {
		        	// Only the first row sets w_prvi, while every row overwrites w_zadnji, so
		        	// after the loop it holds the last row's redbr.
		        	if (i == 0) {
		        		w_prvi = rs.getString("redbr");
		        	} 
		        	i++;
		        	w_zadnji = rs.getString("redbr");
		        	red = new Vector();
			        red.add(rs.getString("redbr"));
			        red.add(rs.getString("mysifart"));
			        red.add(rs.getString("sifart"));
			        // If no column has that label, the catch adds the untrimmed nazart instead.
			        try {
			        	red.add(rs.getString("nazart.trim().substr(0,35)"));
			        } catch (Exception sqlf) {
			        	red.add(rs.getString("nazart"));			        	
			        }
			        red.add(rs.getString("barcod"));
			        // Stored as Double because DecimalRenderer casts to Double. getDouble returns
			        // 0 for SQL NULL, so a row where any of mpcije, pet or kolinv is null has a
			        // null vriinv and shows 0.00.
			        red.add(new Double(rs.getDouble("kolinv")));
			        red.add(new Double(rs.getDouble("mpcije")));
			        red.add(new Double(rs.getDouble("vriinv")));
			        red.add(new Double(rs.getDouble("pet")));  
			        red.add(new Double(rs.getDouble("ulazi")));   
		        	results.add(red); 
		        }
			    rs.close();
			    stmt_read.close();
			    return results;
	        } catch (Exception sqle) {
	           // The error is printed and null is returned, which the grid shows as no rows.
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	           return null;
	        }
		}
		/**
		 * Reads zo from trgok for the current company, year and shop and the given redbr, and
		 * returns it as an int. It returns 0 when no row is found (also setting the message
		 * label), when zo is null or not a number, or when the query fails.
		 */
		public int citaj_status(String redbr) {
			 int w_zo = 0; 
			 try {
		        String sql = "" +
		        " select " +
		        "       t1.zo " +
				" from trgok t1 " +
			    "   where " +
		        "   t1.poduzece = " + w_poduzece +
		        "   and   t1.godina   = " + w_godina +
		        "   and   t1.siftrg   = " + w_trgovina +
		        "   and   t1.redbr    = " + redbr;
		        Statement stmt_read = Di01p11.con.createStatement();
		        ResultSet rs = stmt_read.executeQuery(sql);
		        if (rs.next()) {
		        	w_zo   = Integer.parseInt(rs.getString("zo"));
		        } else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Desila se neka te{ka gre{kaaaaaa!!!!!"));
					w_zo = 0;
		        }
			    rs.close();
			    stmt_read.close();
		 	} catch (Exception sqle) {
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		        }
		        return w_zo;
		} 
		// -----------
		public void pomrefresh() {
			// Re-runs the query into the shared _model. setDataVector rebuilds the table's
			// columns, so the widths and renderers set in the constructor must be applied again
			// here and kept in step with it.
			DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");    // definiraj format iznosa u tabeli
		    DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");    // definiraj format kolicine u tabeli
			Vector pom = getFileStats();
	    	// A null result from a failed query gives an empty grid.
	    	_model.setDataVector(pom, Di01p11.vnames);
	    	Di01p11.jt.setModel(_model);
	    	
	    	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			
			Enumeration enum1 = jt.getColumnModel().getColumns();
			while(enum1.hasMoreElements()) {
			(( TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
			}
		    
			// podesenje kolona u tabeli - FILE STATS
			jt.getColumnModel().getColumn(0).setPreferredWidth(60);
			jt.getColumnModel().getColumn(1).setPreferredWidth( 60);
			jt.getColumnModel().getColumn(2).setPreferredWidth(  60);  
			jt.getColumnModel().getColumn(3).setPreferredWidth(  300);
			jt.getColumnModel().getColumn(4).setPreferredWidth(  100);
			jt.getColumnModel().getColumn(5).setPreferredWidth( 98);
			jt.getColumnModel().getColumn(6).setPreferredWidth((98));
			jt.getColumnModel().getColumn(7).setPreferredWidth((98));
			jt.getColumnModel().getColumn(8).setPreferredWidth((98));
			jt.getColumnModel().getColumn(9).setPreferredWidth((98));
		 
			DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
			renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
			DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
			renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
			DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
			renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
			
		 	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			namecol0.setCellRenderer(renderer_right);
			TableColumn namecol1 = jt.getColumnModel().getColumn(1);
			namecol1.setCellRenderer(renderer_right);
			TableColumn namecol2 = jt.getColumnModel().getColumn(2);
			namecol2.setCellRenderer(renderer_right);
			TableColumn namecol3 = jt.getColumnModel().getColumn(3);
			namecol3.setCellRenderer(renderer_left);
			TableColumn namecol4 = jt.getColumnModel().getColumn(4);
			namecol4.setCellRenderer(renderer_left);
			TableColumn namecol5 = jt.getColumnModel().getColumn(5);
			namecol5.setCellRenderer(new DecimalRenderer(f_kolicina));
			TableColumn namecol6 = jt.getColumnModel().getColumn(6);
			namecol6.setCellRenderer(new DecimalRenderer(f_iznos));
			TableColumn namecol7 = jt.getColumnModel().getColumn(7);
			namecol7.setCellRenderer(new DecimalRenderer(f_iznos));
			TableColumn namecol8 = jt.getColumnModel().getColumn(8);
			namecol8.setCellRenderer(new DecimalRenderer(f_iznos));
			TableColumn namecol9 = jt.getColumnModel().getColumn(9);
			namecol9.setCellRenderer(renderer_left);	
	    }
		// renderer za formatiranje numerickih stupaca
		static class DecimalRenderer extends DefaultTableCellRenderer {
		    /**
		     * The pattern that turns each Double into text.
		     */
		    DecimalFormat formatter;
		    DecimalRenderer(String pattern) {
		    	this(new DecimalFormat(pattern));
		   }
		    DecimalRenderer(DecimalFormat formatter) {
		     this.formatter = formatter;
		     // Numbers are right-aligned.
		     setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		   }
		    public void setValue(Object value) {
		      try {
		      // Null shows as 0. A value that is not a Double makes the cast fail; the error is
		      // only printed and the text is not set.
		      setText((value == null) ? "0" : formatter.format(((Double)value).doubleValue()));
		        } catch (Exception e) {
		          e.printStackTrace();
		        }
		   }
		}
		/**
		 * Counts di_tinv rows with the same company, shop, sql_where and sql_filter conditions as
		 * the grid query, without the join or ordering. It returns 0 if the query fails.
		 */
		public static int get_broj_stavaka() {
			 int w_zo = 0; 
			 try {
			        String sql = "" +
			        " select " +
			        "       count(*) as ukupno " +
					" from di_tinv t1 " +
				    "   where " +
			        "   t1.poduzece = " + w_poduzece +
			        "   and   t1.siftrg   = " + w_trgovina + 
			        sql_where + sql_filter;
		            // Passed to Fun.MyDebug with a -BROJAC= prefix so these lines stand apart from
		            // the grid query's.
		            Fun.MyDebug("-BROJAC=" + sql);	
			        Statement stmt_read = Di01p11.con.createStatement();
			        ResultSet rs = stmt_read.executeQuery(sql);
			        if (rs.next()) {
			        	w_zo   = Integer.parseInt(rs.getString("ukupno"));
			        } else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Desila se neka te{ka gre{kaaaaaa - OVO NE BI SMIO VIDJETI !!!!!"));
						w_zo = 0;
			        }
			    rs.close();
			    stmt_read.close();
		 	} catch (Exception sqle) {
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		        }
		        return w_zo;
		 }
		
/////////////// main ///////////////////
	public static void main(String args[]) {
			// args needs at least seven entries. These reads sit outside the try, so fewer entries
			// end main with an uncaught exception before the frame is built.
			w_poduzece = args[0] ;
			w_nivo     = args[1] ;
			w_skladiste= args[2] ;
			w_trgovina = args[3] ;
			w_godina   = args[4] ;
			w_status   = args[5] ;
			w_operater = args[6] ;
			
			   
		try {
			//diona
			IniXml s_ini= new IniXml();
			try {
				s_ini.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory      = IniXml.opcije.get("helpDirectory"     , "N/A");    
			databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A");    
			pdfDirectory       = IniXml.opcije.get("pdfDirectory"      , "N/A");    
			acrobatpath        = IniXml.opcije.get("acrobatpath"       , "N/A");    
			dbDriver           = IniXml.opcije.get("dbDriver"          , "N/A");   
			dbUrl              = IniXml.opcije.get("dbUrl"             , "N/A");   
			dbUser             = IniXml.opcije.get("dbUser"            , "N/A");   
			dbPassword         = IniXml.opcije.get("dbPassword"        , "N/A"); 
	        // Opens con before the frame exists; the constructor then repeats this step and
	        // assigns con again.
	        try {
	        	String databaseDriverName = dbDriver;
	            Class.forName(databaseDriverName).newInstance();
	            con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
	       } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	       }
			// diona kraj
			 Di01p11 tf = new Di01p11(args);
	   	      // At 1100 wide, the frame is a little wider than the 1070 pixels of preferred column
	   	      // widths.
	   	      tf.setSize(1100,800);                               
	   	      Fun.center(tf);                
	   	      // Closing the window closes the shared connection, after which any query through con
	   	      // fails.
	   	      tf.addWindowListener(new WindowAdapter() {
		     	    public void windowClosing(WindowEvent e) {
		     	    	  try {
				            	Di01p11.con.close();
				           } catch (Exception sqle) {
				              sqle.printStackTrace();
				              System.out.println(sqle.getMessage());
				           }
		     	    }
		     	  });      
	   	      
	   	      tf.setVisible(true);
   	     } catch (Exception e)  {
   	       e.printStackTrace();
   	      System.out.println("Error in main");
   	    }
		
	}
}
