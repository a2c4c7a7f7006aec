/*
 * Shows one company's organisational-unit rows from the torgjeds table in a Swing table and
 * launches add, edit, delete, print and help actions on them. The constructor reads seven launch
 * arguments, loads settings through IniXml, opens a single JDBC connection held in con, and fills
 * the table through getFileStats; pomrefresh later runs the same query again into _model. Each
 * action button first passes a shared parameter array, with a sub-program key in slot 6, to
 * Autorizacija and opens the matching sub-program only when that returns true. Edit and delete
 * also pass the first three cells of the selected row. The connection is closed when the window
 * closes.
 */
package hr.obradex.li.li01p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame whose fields hold the connection, launch parameters and table state shared by the
 * constructor's listeners, getFileStats and pomrefresh.
 */
public class Li01p12 extends MyJFrame{

//	 varijable za path-ove i database
	public String w_prghelp = "Li01p12";
	/**
	 * Copied from the IniXml options in the constructor; each falls back to "N/A" when its key is
	 * absent, so a missing dbDriver makes the driver load fail and leaves con null.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	/**
	 * Opened once in the constructor and reused by every getFileStats call; if the driver load or
	 * connect fails it stays null, and each later query then throws inside getFileStats and is
	 * caught there.
	 */
	public Connection con;
	/**
	 * Row total from the last count query; getFileStats reads at most this many rows.
	 */
	public int wbrojac = 0;
	/**
	 * Created near the end of the constructor, after the listeners that write to it, which works
	 * because they only touch it when fired.
	 */
	protected JLabel poruka;
	
// varijable za sql	
	public String sql_where = " ";

	
// parametri poziva programa

	public String w_poduzece = "0";
	/**
	 * Filled from args[0] to args[6] in the constructor and copied into slots 0 to 5 of every
	 * action's parameter array; w_poduzece (args[0]) also binds the company filter of both
	 * queries.
	 */
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	

	// varijable za prozor
	
	Li01p12 f1;
    /**
     * Built directly on the first loaded rows; after the first pomrefresh it shows _model instead.
     */
    JTable jt; 
    /**
     * Column titles, in the same order as the seven values each row gets in getFileStats.
     */
    Vector vnames;
    /**
     * Not attached by the constructor, so it only takes over the table at the first refresh.
     */
    DefaultTableModel _model = new DefaultTableModel();

  // The JTable constructor requires a Vector for the data and a vector for the column names.
    public Li01p12(String args[]) {
        
        super.setTitle(Fun.Convert("Odr`avanje org. jedinica II"));
        // Kept so the anonymous listeners can hand over the frame itself, since inside them this
        // means the listener.
        f1 = this;
        setSize(800,530);
		Fun.center(this);
		// args must hold at least seven entries; a shorter array throws
		// ArrayIndexOutOfBoundsException here, which main catches, so no window appears.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5]; 
		w_operater = args[6];
		
		// ucitaj postavke
		try {
	       	// A failed settings load is only printed and construction goes on.
	       	IniXml.IniXml();
	    } catch (Exception ep) {
	        ep.printStackTrace();
	    }
		// Example: with no helpDirectory key the help button later builds the path
		// "N/A/Li01p12.pdf".
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");   
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        
        try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before DriverManager is asked for a connection; a
			// failure here or in getConnection is printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			// get a connection to our database
 			con = DriverManager.getConnection (dbUrl, dbUser ,dbPassword);
        } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
        }
        
		// Close the connection when the window is closed.
            addWindowListener (new WindowAdapter () {
            public void windowClosing (WindowEvent e) {
                try {
                    // If con is null the NullPointerException is swallowed by the empty catch and
                    // the window still closes.
                    con.close();
                } catch (Exception ex) {
                }
            }
           
        });
          // ucitaj podatke
            
        Vector stats = getFileStats();
        vnames = new Vector();

       
//	Creating a set of column titles
        
       vnames.add(Fun.Convert("Nivo"));
       vnames.add(Fun.Convert("Šifra"));
       vnames.add(Fun.Convert("Vlasnik"));
       vnames.add(Fun.Convert("Naziv org. jed"));
       vnames.add(Fun.Convert("Žiro račun"));
       vnames.add(Fun.Convert("Adresa"));
       vnames.add(Fun.Convert("Pošta"));

// Construct a table with the data and column names.
         
        jt = new JTable(stats, vnames);
        // Auto-resize is off so the preferred widths below are kept and the scroll pane scrolls
        // sideways: 3 × 70 + 4 × 200 = 1010 pixels, wider than the 800-pixel frame. A null from
        // getFileStats reaches the table model as an empty row set.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
// Make that JTable viewable.

        JScrollPane jsp = new JScrollPane(jt);
 
//	    Add the JTable to the content pane viewing area.        
           
        getContentPane().add(jsp,"Center");
        getContentPane().setBounds(75,90,800,800);
        
// definiraj velicinu slova

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
      
// postavi sirinu kolona       
      
        jt.getColumnModel().getColumn(0).setPreferredWidth(70);
        jt.getColumnModel().getColumn(1).setPreferredWidth(70);
        jt.getColumnModel().getColumn(2).setPreferredWidth(70);
        jt.getColumnModel().getColumn(3).setPreferredWidth(200);
        jt.getColumnModel().getColumn(4).setPreferredWidth(200);
        jt.getColumnModel().getColumn(5).setPreferredWidth(200);
        jt.getColumnModel().getColumn(6).setPreferredWidth(200);
      	
// poravnaj sadrzaj u kolonama 
     	      
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
          
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
          
        // Only the first three columns, whose values edit and delete send on, are right-aligned;
        // the other four keep the default renderer.
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);
      	 
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
      	
// Napravi buttone kojih uvjetuju klik na njih	      
		
		JButton JB_dodavanje  = new JButton("Dodavanje");
		// Alt plus each mnemonic letter fires its button; the second print button has no mnemonic.
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		JButton JB_ispravak   = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
	
   		JButton JB_brisi  	  = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		
   		JButton JB_stampa  	  = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
				
		JButton JB_stampaH    = new JButton(Fun.Convert("[tampa H."));

   		JButton JB_trazi  	  = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
				
		JButton JB_refres     = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);	

		JButton JB_help       = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		
		
// uredi potrebne akcije		
		
		JB_dodavanje.addActionListener(
			new ActionListener() {
		 		public void actionPerformed(ActionEvent event) {
				 	// Slot 6 first carries this sub-program's key for the authorisation check and
				 	// is then overwritten with w_operater, so Li01p12_1 receives the operator
				 	// there, together with this frame.
				 	String[] par = { "", "", "", "", "", "", ""}; 
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Li01p12_1";	
					if (Autorizacija.Autorizacija(par)==true){	
					 	try {
							par[6] = w_operater; 
					 		Li01p12_1.main(par, f1);
							// Any earlier status message is cleared once the sub-program has been
							// started.
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));	
				    	} catch (Exception ep) {
				    		ep.printStackTrace();
						}
					} else {
						Fun.Greska(f1); 
					}	          	       
				}
			}			
		);
			
		JB_ispravak.addActionListener(
			new ActionListener() {
		 		public void actionPerformed(ActionEvent event) {
					// View index of the selected row, or -1 when none; read before the
					// authorisation check.
					int yk = jt.getSelectedRow();	 		
				 	// Ten slots: the seven used for adding, then the first three cells of the
				 	// selected row in slots 7 to 9.
				 	String[] par = {"", "", "", "", "", "", "", "", "", ""}; 
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Li01p12_2";
					if (Autorizacija.Autorizacija(par)==true){	
					 	try {
		    		    	if (yk > -1){		    		    
								par[6] = w_operater; 
			        			// toString on a null cell throws NullPointerException, which the
			        			// catch below prints, and the edit window is not opened.
			        			par[7] = jt.getValueAt(yk,0).toString();
			        			par[8] = jt.getValueAt(yk,1).toString();
			        			par[9] = jt.getValueAt(yk,2).toString();
					 			Li01p12_2.main(par, f1);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(" "));
							}	else {
								poruka.setForeground(Color.red);
								// Without a selected row nothing opens and only the status line is
								// set.
								poruka.setText(Fun.Convert("Selektiraj oj za ispravak"));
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

		// Same flow as editing, but under key Li01p12_3 and opening the delete sub-program with
		// the selected row's first three cells.
		JB_brisi.addActionListener(
			new ActionListener() {
		 		public void actionPerformed(ActionEvent event) {
					int yk = jt.getSelectedRow();	 		
				 	String[] par = {"", "", "", "", "", "", "", "", "", ""}; 
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Li01p12_3";
					if (Autorizacija.Autorizacija(par)==true){	
					 	try {
		    		    	if (yk > -1){		    		    
								par[6] = w_operater; 
			        			par[7] = jt.getValueAt(yk,0).toString();
			        			par[8] = jt.getValueAt(yk,1).toString();
			        			par[9] = jt.getValueAt(yk,2).toString();
					 			Li01p12_3.main(par, f1);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(" "));
							}	else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj oj za brisanje"));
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

		JB_stampa.addActionListener(
			new ActionListener() {
		 		public void actionPerformed(ActionEvent event) {
		 		   	String[] par = { "", "", "", "", "", "", ""}; 
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Li01p12_5";	
					if (Autorizacija.Autorizacija(par)==true){	
			    		try {	    		    
			                // Runs the print program through a new instance's main with the
			                // seven-slot array; slot 6 still holds the authorisation key at that
			                // point.
			                Li01p12_5 myprg = new Li01p12_5();
							myprg.main(par);								
			                poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
		    		    } catch (Exception ep) {
  				        	ep.printStackTrace();
	                	}
					} else {
			    	 	Fun.Greska(f1);
					}
		        }
		    }	   
		);		
		
		JB_stampaH.addActionListener(
			new ActionListener() {
		 		public void actionPerformed(ActionEvent event) {
		 		   	String[] par = { "", "", "", "", "", "", ""}; 
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Li01p12_5";	
					if (Autorizacija.Autorizacija(par)==true){	
			    		try {	    		    
			                // Runs Li01p12_6 after the same check and with the same array contents
			                // as the other print button.
			                Li01p12_6 myprg = new Li01p12_6();
							myprg.main(par);								
			                poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
		    		    } catch (Exception ep) {
  				        	ep.printStackTrace();
	                	}
					} else {
			    	 	Fun.Greska(f1);
					}
		        }
		    }	   
		);
		
		// After the check under key Li01p12_6 this handler only clears the status line.
		JB_trazi.addActionListener(
			new ActionListener() {
		 		   	public void actionPerformed(ActionEvent event) {
		 		   	String[] par = { "", "", "", "", "", "", ""}; 
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Li01p12_6";	
					if (Autorizacija.Autorizacija(par)==true){	
			    		try {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
		    			} catch (Exception ep) {
				        	ep.printStackTrace();
						}
					} else {
	    		 		Fun.Greska(f1);
					}
			    }
			}
		);		
		
		// Reloads the rows without any authorisation check.
		JB_refres.addActionListener(
			new ActionListener() {
		 		public void actionPerformed(ActionEvent event) {
			    	pomrefresh();
			    }
		    }	   
		);	
		
    	JB_help.addActionListener(
			new ActionListener() {
		 		public void actionPerformed(ActionEvent event) {
		 			// Path is helpDirectory, a slash, w_prghelp and ".pdf"; with helpDirectory
		 			// "/opt/help" it is "/opt/help/Li01p12.pdf", handed to Fun.run as the array's
		 			// only entry.
		 			String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
					try {
				    	Fun.run(ppp);
						}catch(Exception e) {
						e.printStackTrace();
						}
	        	}
	    	}   
    	);
        
        poruka= new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel p1 = new JPanel();
		// A JPanel's default FlowLayout ignores the "Center" constraint, so the label here and the
		// buttons below flow in the order they are added.
		p1.add(poruka,"Center");
    		     
        JPanel p = new JPanel();
        p.add(JB_dodavanje,"Center");
        p.add(JB_ispravak,"Center");
        p.add(JB_brisi,"Center");
        p.add(JB_stampa,"Center");
        p.add(JB_stampaH,"Center");
        p.add(JB_trazi,"Center");
        p.add(JB_refres,"Center");
        p.add(JB_help,"Center");

// postavi sadrzaj prozora

		Container contentPane = getContentPane();
	 	// Under the content pane's BorderLayout, adding jsp again moves it from the centre region
	 	// to the north, which frees the centre for the status panel.
	 	contentPane.add(jsp,"North");
	 	contentPane.add(p1,"Center");
    	contentPane.add(p,"South");
    	this.setContentPane(contentPane);

	}
		
	/**
	 * Renders values with the day.month.four-digit-year pattern, right-aligned, and shows null as
	 * empty text.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    
    public DateRenderer() {
    }
    public void setValue(Object value) {
        // formatter is set when the renderer is built, so the locale default is used only if the
        // field has been set to null.
        if (formatter == null) {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment(RIGHT);
        }
        // DateFormat.format accepts a Date or a Number of milliseconds; any other value type
        // throws IllegalArgumentException.
        setText((value == null) ? "" : formatter.format(value));
        setHorizontalAlignment(RIGHT);
    }
    }

    /**
     * Counts and then reads the torgjeds rows for w_poduzece, both queries extended by sql_where,
     * and returns one seven-value Vector per row in vnames order; on any exception, including a
     * null con, it prints the error and returns null.
     */
    public Vector getFileStats() {
	   try {
           	String sql = "select  poduzece "+
           	                ",        nivoorg  "+ 
                	        ",        siforgj  "+	
                	        ",        vlasnik  "+	
                	        ",        nazorgj  "+
		                ",        racziro  "+
                        	",        adrorg   "+
				",        posta    "+	   		
	         "  from  torgjeds     where poduzece = ?" ;
           	// sql_where is pasted between the filter and the order clause, so it must begin and
           	// end with a space: the default " " gives "poduzece = ? order by 1,2,3". The positions
           	// sort by poduzece, nivoorg and siforgj, and only the one ? is ever bound.
           	sql = sql + sql_where + "order by 1,2,3";
           	// Uses the same filter and sql_where as the row query, so wbrojac matches the rows it
           	// should return.
           	String sql_count = "select count(*) from torgjeds where poduzece = ?" ;
           	sql_count = sql_count + sql_where ;
           	PreparedStatement stmt_read = con.prepareStatement(sql);
           	stmt_read.setString(1, w_poduzece);
	        ResultSet rs = stmt_read.executeQuery();
	         						
		PreparedStatement stmt_count = con.prepareStatement(sql_count);
          	stmt_count.setString(1, w_poduzece);
          	ResultSet rs1 = stmt_count.executeQuery();
          	// count(*) always yields exactly one row, so the result of next() is not checked.
          	rs1.next();
	     	wbrojac = rs1.getInt(1);
           	rs1.close();     	
           	stmt_count.close();
	   		      	
	    	Vector results = new Vector();
	    	Vector red = null;
             	int i = 0;
             	// Stops at whichever comes first, the counted total or the end of the result set;
             	// if the table changed between the two queries, e.g. count 5 with 6 rows read,
             	// only 5 rows are shown.
             	for (i = 0; i < wbrojac && rs.next(); i++) {
	 	   		red = new Vector();
				// poduzece is selected but not copied; the remaining seven values go in the same
				// order as the column titles.
				red.add(rs.getString("nivoorg"));
			    	red.add(rs.getString("siforgj"));
 				red.add(rs.getString("vlasnik"));
		    		red.add(rs.getString("nazorgj"));
 				red.add(rs.getString("racziro"));
		    		red.add(rs.getString("adrorg"));
 				red.add(rs.getString("posta"));
		    		results.add(red);
            	}
            	rs.close();     	
            	stmt_read.close();
           	return results;
        } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return null;
	    }
    }


    

    /**
     * Reloads the rows into _model, attaches that model to the table, then sets widths,
     * right-alignment and the header font again and clears the status line.
     */
    public void pomrefresh() {
     	String	[] par = { "", "", "", "", "", "", ""}; 
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
	    Vector pom = getFileStats();
	    // A null result from getFileStats empties the table instead of keeping the old rows.
	    _model.setDataVector(pom, vnames);
	    // setModel rebuilds the table's columns from the new model, dropping earlier widths and
	    // renderers, which is why they are set again below.
	    jt.setModel( _model );

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(70);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
    	jt.getColumnModel().getColumn(3).setPreferredWidth(200);
        jt.getColumnModel().getColumn(4).setPreferredWidth(200);
		jt.getColumnModel().getColumn(5).setPreferredWidth(200);
    	jt.getColumnModel().getColumn(6).setPreferredWidth(200);
      
          
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      	      
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
			
      	TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);
      	 
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	    namecol2.setCellRenderer(renderer_right);
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
      
	}				
          
     /**
      * Any exception during construction, including fewer than seven arguments, is printed
      * followed by "Error in main", and no window is shown.
      */
     public static void main(String args[]) {
        try {
            Li01p12 tf = new Li01p12(args);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

    

}
