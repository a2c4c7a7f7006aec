/*
 * Lists the rows of table i_tinvest for one company in a read-only Swing table and opens the forms
 * that add, edit, delete, print, search and attach contracts to them. The constructor reads seven
 * launch arguments, loads the connection settings through IniXml, opens one JDBC connection and
 * fills the table from getFileStats. Every action builds a parameter array whose first six slots
 * carry the launch context and whose slot 6 first holds the program code checked by Autorizacija,
 * then the operator once the check passes. The connection, the public sql_where/sql_order filter
 * and the table are shared by the listing, the print buttons and pomrefresh, which rebuilds the
 * table after data or filter changes.
 */
package hr.obradex.in.in04p01;

import hr.obradex.in.in05p01.In05p01;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class In04p01 extends MyJFrame {

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "In04p01";

	/**
	 * Settings read from the IniXml options in the constructor; a key that is missing there leaves
	 * the text "N/A".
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
	 * Single connection used by getFileStats and citaj_opcinu for every query; it stays null if
	 * connecting fails and is closed when the window closes.
	 */
	public Connection con;
	int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Extra SQL appended right after "poduzece = ?" in getFileStats and passed to the print form,
	 * so a non-empty value must start with a connector such as " and ".
	 */
	public String sql_where = ""; 
	/**
	 * Appended after sql_where; the default lists rows by sifrai.
	 */
	public String sql_order = " order by sifrai ";	 
	/**
	 * Context from the launch arguments, in the order args[0]..args[6]; slots 0 to 5 are copied
	 * into every parameter array this class builds.
	 */
	public String w_poduzece = "0";
	public String w_nivo   = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
			
    /**
     * Reference to this frame so the anonymous listeners can hand it to the child forms.
     */
    In04p01 f1;
    JTable jt;
    /**
     * Divisor for the amount column shown in EUR; only rows whose start year is 2022 or earlier
     * are divided by it.
     */
    double tecaj_EU = 7.534500; 
    /**
     * Column headers, kept so pomrefresh can pass the same headers to setDataVector.
     */
    Vector vnames;
	/**
	 * Model used only by pomrefresh; the first table is built from its own model by the
	 * JTable(Vector, Vector) constructor.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	
    /**
     * args must hold at least seven entries, otherwise the assignments below throw
     * ArrayIndexOutOfBoundsException before the window exists.
     */
    public In04p01(String[] args) {
        super.setTitle(Fun.Convert("Odr`avanje investicija"));
        f1 = this;
        
        this.setSize(1400, 600);

        w_poduzece  = args[0];
        w_nivo   = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];


		try {
	    	try {
				// A failure to load the options is only printed, and the get calls below then run
				// on whatever IniXml.opcije holds.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
	
			helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");
			databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory     = IniXml.opcije.get("pdfDirectory",     "N/A");
			acrobatpath      = IniXml.opcije.get("acrobatpath",      "N/A");
			dbDriver         = IniXml.opcije.get("dbDriver",         "N/A");
			dbUrl            = IniXml.opcije.get("dbUrl",            "N/A");
			dbUser           = IniXml.opcije.get("dbUser",           "N/A");
			dbPassword       = IniXml.opcije.get("dbPassword",       "N/A");
			
	        try {
	            String databaseDriverName = dbDriver;
	            // Loads the configured driver class by name before DriverManager is asked for a
	            // connection.
	            Class.forName(databaseDriverName).newInstance();
	            con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	            
	        } 
	        catch( Exception sqle ) {
	            sqle.printStackTrace();
	            System.out.println( sqle.getMessage() );
	            // The error is reported but construction goes on, so the window still opens with
	            // con left null.
	            Fun.ErrDialog(null, "Neuspjelo spajanje na bazu podataka: " + sqle.getMessage());
	        }

	        
		}
		catch( Exception e ) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
		
	    // Trimmed here so the company value bound into the query and passed to every child form
	    // has no surrounding blanks.
	    w_poduzece  = args[0].trim(); 
        
        
        // Closing errors are ignored, including the NullPointerException when no connection was
        // made.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception ep) {
                }
            }
        });

        // Loads the rows once; the Osvježi button and pomrefresh reload them later.
        Vector stats = getFileStats();

        // The header order must match the order in which getFileStats adds values to each row,
        // fourteen entries in both.
        vnames = new Vector();
        vnames.add( Fun.Convert("Investicija") );
        vnames.add( Fun.Convert("Naziv investicije ") );
        vnames.add( Fun.Convert("Plan") );
        vnames.add( Fun.Convert("Broj\nPlana") );
        vnames.add( Fun.Convert("Pocetak") );
        vnames.add( Fun.Convert("Kraj") );
        vnames.add( Fun.Convert("Iznos \nkunski") );
        vnames.add( Fun.Convert("Iznos u EUR-ima") );
        vnames.add( Fun.Convert("Valuta") );
        vnames.add( Fun.Convert("Iznos \ndevizni") );
        vnames.add( Fun.Convert("Status") );
        vnames.add( Fun.Convert("Vlasnik") );
        vnames.add( Fun.Convert("Konto") );
        vnames.add( Fun.Convert("Op\u0107ina") );
        // Cells are never editable, so every change goes through the child forms opened below.
        jt = new JTable(stats, vnames) {
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };
        // Columns keep the preferred widths set below and the scroll pane scrolls horizontally
        // instead of squeezing them.
        jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        
        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75, 90, 800, 800);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        // One header renderer is shared by all columns; several headers contain a line break.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();      
        java.util.Enumeration enum1 = jt.getColumnModel().getColumns();     
        while (enum1.hasMoreElements()) {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
        // Widths are in pixels and are repeated in pomrefresh, because replacing the model
        // recreates the columns.
        jt.getColumnModel().getColumn(0).setPreferredWidth(90);
        jt.getColumnModel().getColumn(1).setPreferredWidth(200);
        jt.getColumnModel().getColumn(2).setPreferredWidth(60 );
        jt.getColumnModel().getColumn(3).setPreferredWidth(60 );
        jt.getColumnModel().getColumn(4).setPreferredWidth(80 );
        jt.getColumnModel().getColumn(5).setPreferredWidth(80 );
        jt.getColumnModel().getColumn(6).setPreferredWidth(100);
        jt.getColumnModel().getColumn(7).setPreferredWidth(130);
        jt.getColumnModel().getColumn(8).setPreferredWidth(100);
        jt.getColumnModel().getColumn(9).setPreferredWidth(100);
        jt.getColumnModel().getColumn(10).setPreferredWidth(60);
        jt.getColumnModel().getColumn(11).setPreferredWidth(90);
        jt.getColumnModel().getColumn(12).setPreferredWidth(90);
        jt.getColumnModel().getColumn(13).setPreferredWidth(150);
        
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);


        // Start and end date columns use the dd.MM.yyyy renderer defined below.
        DefaultTableCellRenderer renderer_date = new DateRenderer();
        renderer_date.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

        // Columns 1 and 13, the name and the municipality text, keep the default left alignment.
        TableColumn namecol0  = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);
        TableColumn namecol2  = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
        TableColumn namecol3  = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_right);
        TableColumn namecol4  = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_date);
        TableColumn namecol5  = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(renderer_date);
        TableColumn namecol6  = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_right);
        TableColumn namecol7  = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(renderer_right);
        TableColumn namecol8  = jt.getColumnModel().getColumn(8);
        namecol8.setCellRenderer(renderer_right);
        TableColumn namecol9  = jt.getColumnModel().getColumn(9);
        namecol9.setCellRenderer(renderer_right);
        TableColumn namecol10  = jt.getColumnModel().getColumn(10);
        namecol10.setCellRenderer(renderer_right);
        TableColumn namecol11 = jt.getColumnModel().getColumn(11);
        namecol11.setCellRenderer(renderer_right);
        TableColumn namecol12 = jt.getColumnModel().getColumn(12);
        namecol12.setCellRenderer(renderer_right);

        // A double click does what the Ispravak button does, but the row is opened through
        // In04p01_1 after checking authorisation for code In04p01_2.
        jt.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() > 1) {
                	int yk = jt.getSelectedRow();
            		// Slot 6 first carries the program code for the authorisation check and is
            		// overwritten with the operator before the form is opened.
            		String[] par = {"","","","","","","","","","",""};
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
	                par[6] = "In04p01_2";
					if (Autorizacija.Autorizacija(par)){
					try {
		                if (yk > -1){
		                	par[6] = w_operater;
		                	// Column 0 holds sifrai, the key the edit form receives in slot 7.
		                	par[7] = jt.getValueAt(yk,0).toString();
		                	In04p01_1.main(par, f1);
							poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert(" "));
		                }
					    else{
							poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
					    }
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					}
					else
						Fun.ErrDialog(null, "Niste autorizirani!");
					
                }
            }
        });

        JButton JB_dodavanje = new JButton("Dodavanje");
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
        JButton JB_ispravak  = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_brisi     = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        JButton JB_stampa    = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_stampa_kn = new JButton(Fun.Convert("[tampa EUR"));
        JB_stampa_kn.setMnemonic(KeyEvent.VK_K);
        JButton JB_trazi     = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);
        JButton JB_refres    = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);
        JButton JB_help      = new JButton(Fun.Convert("Pomo}"));
        JB_refres.setMnemonic(KeyEvent.VK_H);
        JButton JB_ugovori      = new JButton("Ugovori");
        JB_dodavanje.setMnemonic(KeyEvent.VK_U);


		// Adding opens In04p01_1 with key "0" in slot 7, which is how this call differs from
		// editing, where the selected sifrai is passed.
		JB_dodavanje.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
        		String[] par = {"","","","","","","","","","","","",""};
	            
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "In04p01_1";
				if (Autorizacija.Autorizacija(par)){
					try {
                		par[6] = w_operater;
						par[7] = "0";
						In04p01_1.main(par, f1);
						poruka.setForeground(Color.red);
				    	poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog(null, "Niste autorizirani!");
            }
        });

		// Editing checks authorisation for code In04p01_2 and opens In04p01_1 with the selected
		// row's sifrai; with no row selected, yk is -1 and only a message is shown.
		JB_ispravak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
            	int yk = jt.getSelectedRow();
        		String[] par = {"","","","","","","",""};
	            
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "In04p01_2";
				if (Autorizacija.Autorizacija(par)){
				    try {
		                if (yk > -1){
		                	par[6] = w_operater;
		                	par[7] = jt.getValueAt(yk,0).toString();
		                	In04p01_1.main(par, f1);
							poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert(""));
		                }
					    else{
							poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert("Selektiraj investiciju za ispravak"));
					    }
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog(null, "Niste autorizirani!");
            }
        });

		// Deletion checks code In04p01_3 and opens In04p01_3 with the selected sifrai and this
		// frame.
		JB_brisi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
            	int yk = jt.getSelectedRow();
        		String[] par = {"","","","","","","","","",""};
	            
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "In04p01_3";
				if (Autorizacija.Autorizacija(par)){
				    try {
		                if (yk > -1){
		                	par[6] = w_operater;
		                	par[7] = jt.getValueAt(yk,0).toString();
		                	In04p01_3.main(par, f1);
							poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert(""));
		                }
					    else{
							poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert("Selektiraj investiciju za brisanje"));
					    }
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog(null, "Niste autorizirani!");
            }
        });

		// Printing passes the current filter and order so the report matches the list; slot 9 "0"
		// tells In04p01_5 this is the plain print, while the EUR print below sends "1".
		JB_stampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
        		String[] par = {"","","","","","","","","","","","",""};

        		par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "In04p01_5";
				if (Autorizacija.Autorizacija(par)){
					try {
				        par[7] = sql_where;
				        par[8] = sql_order;
				        par[9] = "0";
				        In04p01_5 myprg = new In04p01_5();
						myprg.main(par);
						poruka.setForeground(Color.red);
				    	poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog(null, "Niste autorizirani!");
            }
        });

		// Same as the plain print except for "1" in slot 9.
		JB_stampa_kn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
        		String[] par = {"","","","","","","","","","","","",""};

        		par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "In04p01_5";
				if (Autorizacija.Autorizacija(par)){
					try {
				        par[7] = sql_where;
				        par[8] = sql_order;
				        par[9] = "1";
				        In04p01_5 myprg = new In04p01_5();
						myprg.main(par);
						poruka.setForeground(Color.red);
				    	poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog(null, "Niste autorizirani!");
            }
        });

		// The search form receives this frame, and its slot 6 still holds the program code
		// "In04p01_6" because no operator replaces it here.
		JB_trazi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
        		String[] par = {"","","","","","",""};
        		par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "In04p01_6";
				if (Autorizacija.Autorizacija(par)){
				    try {
                        In04p01_6.main(par, f1);
						poruka.setForeground(Color.red);
				    	poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog(null, "Niste autorizirani!");
            }
        });

		// Reloads the rows with the current sql_where and sql_order without an authorisation
		// check.
		JB_refres.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
        		String[] par = {"","","","","","",""};
        		par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = w_operater;
				pomrefresh();
				poruka.setForeground(Color.red);
		    	poruka.setText(Fun.Convert(""));
            }
        });


		JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
				String [] ppp = new String[1];
				// Example: helpDirectory "/help" opens "/help/In04p01.pdf" through Fun.run.
				ppp[0] = helpDirectory +"/"+ w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        });

		// Contracts open In05p01 with the selected sifrai in slot 7 and its name in slot 8; unlike
		// the other forms it gets no reference to this frame.
		JB_ugovori.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                int yk = jt.getSelectedRow();
        		String[] par = {"","","","","","","","","","","","","","",""};
	            
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "In05p01";
				if (Autorizacija.Autorizacija(par)){
					try {
		                if (yk > -1){
		                	par[6] = w_operater;
		                	par[7] = jt.getValueAt(yk,0).toString();
		                	par[8] = jt.getValueAt(yk,1).toString();
		                	In05p01.main(par);
							poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert(""));
		                }
					    else{
							poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert("Selektiraj investiciju za unos ugovora"));
					    }
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog(null, "Niste autorizirani!");
            }
        });

        // The listeners above read poruka only when they fire, so creating it after they are
        // registered is enough.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);
        
        // The panel uses FlowLayout, which ignores the BorderLayout constraints, so the buttons
        // simply sit in a row.
        JPanel p = new JPanel();
    	p.add(JB_dodavanje, BorderLayout.CENTER);
    	p.add(JB_ispravak , BorderLayout.CENTER);
    	p.add(JB_brisi    , BorderLayout.CENTER);
    	p.add(JB_stampa   , BorderLayout.CENTER);
    	p.add(JB_stampa_kn, BorderLayout.CENTER);
    	p.add(JB_trazi    , BorderLayout.CENTER);
    	p.add(JB_refres   , BorderLayout.CENTER);
    	p.add(JB_help     , BorderLayout.CENTER);
    	p.add(JB_ugovori  , BorderLayout.CENTER);
        
        Container contentPane = getContentPane();
        // Adding the scroll pane again moves it from CENTER to NORTH, leaving the table at the
        // top, the message in the middle and the buttons at the bottom.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);
        Fun.center(this);
    }
    
    /**
     * Returns one Vector per row in header order, or null when any exception occurs, including a
     * null connection.
     */
    public Vector getFileStats() {
    	try {
            String sql="";
            // Only the company is bound as a parameter; sql_where and sql_order are joined into
            // the text as they are.
            sql="select " +
                        " poduzece"   +
                        ", oj     "   + 
                        ", sifrai "   + 
                        ", nazivi "   + 
                        ", sifpla "   + 
                        ", brplan "   + 
                        ", status "   + 
                        ", datpiv "   + 
                        ", datziv "   + 
                        ", iznosk "   + 
                        ", iznosd "   + 
                        ", vlainv "   + 
                        ", sifval "   + 
                        ", konto  "   + 
                        ", sifopc "   +
                        "   from i_tinvest where  poduzece = ? " + 
                        sql_where +
                        sql_order;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            Vector results = new Vector();
            Vector red=null;

            // Formats amounts with groups of three digits and two decimals, using the default
            // locale's separators, e.g. 1234567.5 becomes 1,234,567.50 in an English locale.
            DecimalFormat fiznos=new DecimalFormat("####,###,##0.00");
            while (rs.next()) {
                red = new Vector();
                red.add(Fun.myGetString(rs,"sifrai"));
                red.add(Fun.myGetString(rs,"nazivi"));
                red.add(Fun.myGetString(rs,"sifpla"));
                red.add(Fun.myGetString(rs,"brplan"));
                red.add(Fun.myGetDate(  rs,"datpiv"));
                red.add(Fun.myGetDate(  rs,"datziv"));
                red.add(fiznos.format(Fun.myGetDouble(rs,"iznosk")));
                // The first four characters of the start date's text are read as its year.
                // Example: iznosk 753.45 with a start in 2021 shows 753.45 / 7.5345 = 100.00; with
                // a start in 2023 or no start date the amount is shown unchanged.
                if (Fun.myGetDate(rs,"datpiv") != null && Integer.parseInt(Fun.myGetDate(rs,"datpiv").toString().substring(0,4)) <=2022)
                	red.add(fiznos.format(Fun.round(Fun.myGetDouble(rs,"iznosk")/tecaj_EU,2)));
                else 
                	red.add(fiznos.format(Fun.myGetDouble(rs,"iznosk")));
                red.add(Fun.myGetString(rs,"sifval")) ;
                red.add(fiznos.format(Fun.myGetDouble(rs,"iznosd")));
                red.add(Fun.myGetString(rs,"status")) ;
                red.add(Fun.myGetString(rs,"vlainv"));
                red.add(Fun.myGetString(rs,"konto") );
                // Replaces the municipality code with "code - name", which costs one extra query
                // per row.
                red.add(citaj_opcinu(Fun.myGetString(rs,"sifopc")));
                results.add(red);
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
     * Reloads the rows into _model and sets it on the table, called by the refresh button and
     * callable from outside because it is public.
     */
    public void pomrefresh() {
    	Fun.MyDebug(" u pom refreshhhhhh !!!");
		String[] par = {"","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
        Vector pom = getFileStats();
        

        _model.setDataVector(pom, vnames);
        // setModel rebuilds the column model, which drops the header renderers, widths and cell
        // renderers, so all of them are set again below.
        jt.setModel(_model);
	    Font pomfont = new Font("Dialog", Font.BOLD, 15);
	    jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	    java.util.Enumeration enum1 = jt.getColumnModel().getColumns();     
	    while (enum1.hasMoreElements()) {
	        ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
	    }       
	    jt.getColumnModel().getColumn(0).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(200);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(60);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(60);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80 );
        jt.getColumnModel().getColumn(5).setPreferredWidth(80 );
        jt.getColumnModel().getColumn(6).setPreferredWidth(100);
        jt.getColumnModel().getColumn(7).setPreferredWidth(130);
        jt.getColumnModel().getColumn(8).setPreferredWidth(100);
        jt.getColumnModel().getColumn(9).setPreferredWidth(100);
        jt.getColumnModel().getColumn(10).setPreferredWidth(60);
        jt.getColumnModel().getColumn(11).setPreferredWidth(90);
        jt.getColumnModel().getColumn(12).setPreferredWidth(90);
        jt.getColumnModel().getColumn(13).setPreferredWidth(90);
        
        
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);  
	    
	    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);     

        DefaultTableCellRenderer renderer_date = new DateRenderer();
        renderer_date.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

     
	    TableColumn namecol0  = jt.getColumnModel().getColumn(0);
	    namecol0.setCellRenderer(renderer_right);   
        TableColumn namecol2  = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
        TableColumn namecol3  = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_right);
        TableColumn namecol4  = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_date);
        TableColumn namecol5  = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(renderer_date);
        TableColumn namecol6  = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_right);
        TableColumn namecol7  = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(renderer_right);
        TableColumn namecol8  = jt.getColumnModel().getColumn(8);
        namecol8.setCellRenderer(renderer_right);
        TableColumn namecol9  = jt.getColumnModel().getColumn(9);
        namecol9.setCellRenderer(renderer_right);
        TableColumn namecol10  = jt.getColumnModel().getColumn(10);
        namecol10.setCellRenderer(renderer_right);
        TableColumn namecol11 = jt.getColumnModel().getColumn(11);
        namecol11.setCellRenderer(renderer_right);
        TableColumn namecol12 = jt.getColumnModel().getColumn(12);
        namecol12.setCellRenderer(renderer_right);
        
        // Clears any earlier status message once the table is rebuilt.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    }
    
    
    
    /**
     * Shows date cells as dd.MM.yyyy, for example 5 March 2021 as 05.03.2021.
     */
    class DateRenderer extends DefaultTableCellRenderer {

        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        public DateRenderer() {
        }

        /**
         * A null value shows as an empty cell; any other value goes to DateFormat.format, which
         * accepts only a Date or a Number.
         */
        public void setValue(Object value) {
            // The formatter is created with the field, so this fallback to the default date format
            // runs only if it was set to null.
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(JLabel.RIGHT);
            }
            setText( (value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(JLabel.RIGHT);
        }
    }
    
    
  	/**
  	 * Returns "code - name" from topcine for the given code, or an empty string when no row
  	 * matches or the query fails.
  	 */
  	private String citaj_opcinu(String sifopc){
		String sqlstr = "";
    	String result = "";
    	int w_sifopc  = 0;
    	try{
    		// A code that is null or not numeric leaves w_sifopc at 0, so the lookup runs with 0.
    		w_sifopc = Integer.parseInt(sifopc); 
    	} catch (NumberFormatException e) {  
    	}
		try {
            Statement st = con.createStatement();

	    	sqlstr = " SELECT nazopc       " 
	    		   +  "       FROM topcine " 
	    		   + " WHERE sifopc =  " + w_sifopc;
        	ResultSet rs = st.executeQuery(sqlstr);
            if (rs.next()){
            	// The original string is used in the result, e.g. "07" with name X gives "07 - X"
            	// though the query used 7.
            	result = sifopc + " - " + Fun.myGetString(rs,"nazopc");
            }
	        rs.close();
	        st.close();
		} catch (SQLException e) {
	        e.printStackTrace();
	        System.out.println(sqlstr);
	        System.out.println(e.getErrorCode());
	        System.out.println(e.getSQLState());
	        System.out.println(sqlstr);
        }	
		return result;
	}    
    
    /**
     * Passes the command-line arguments straight to the constructor, so it needs the same seven
     * values.
     */
    public static void main(String[] args) {
        try {
            In04p01 tf = new In04p01(args);
            tf.setVisible(true); 
        } catch(Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
