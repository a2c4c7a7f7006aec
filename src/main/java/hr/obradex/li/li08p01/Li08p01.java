/*
 * Lists the general-ledger posting schemes stored in tshema_gk for one company and year, and
 * launches other screens to add, edit, print or test them. main copies seven context arguments
 * into static fields, reads settings through IniXml, opens the shared JDBC connection con and only
 * then builds the window, because the constructor queries the database through getFileStats. Each
 * action button fills a par array with the six context values and a program code in par[6], asks
 * Autorizacija for permission, then puts the operator in par[6] (and, for row actions, the
 * selected scheme code in par[7]) before calling the target screen. pomrefresh reruns the same
 * query into the shared _model and reapplies the column setup.
 */
package hr.obradex.li.li08p01;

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
import java.awt.event.MouseListener;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

// Formule za automatski knji\u017eenje u GK
public class Li08p01 extends MyJFrame {
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Li08p01";
	public static String helpDirectory = "";
	/**
	 * Settings read from IniXml in main; each falls back to "N/A" when the option is absent.
	 */
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection shared by the window, getFileStats and the close handlers; it must be open
	 * before the constructor runs.
	 */
	public static Connection con;
	public static int wbrojac = 0;
	
	/**
	 * Status line, static so the static pomrefresh and every handler can write to it; it is
	 * created near the end of the constructor, which is fine because the handlers only touch it
	 * when clicked.
	 */
	protected static JLabel poruka;
	
	public static String sql_where="";
	
	public static int insert_brojobrr = 0;
	
	/**
	 * Working context taken from args[0] to args[6] in main; the first six are passed on as
	 * par[0]..par[5] to every called screen and to Autorizacija.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	
    JFrame frame = null;
	Li08p01 parent = null;
    /**
     * Static so pomrefresh can reach the table and the header names without an instance.
     */
    static JTable jt;
    static Vector vnames;
    
    /**
     * After the first refresh the table shows this model instead of the one the constructor's
     * JTable built from the initial Vector.
     */
    static DefaultTableModel _model = new DefaultTableModel(); 
    // Constructor of main frame
	public Li08p01( ) {
		// Set the frame properties
		super.setTitle("Formule za automatski knji\u017eenje u GK");
		setSize(800, 600);
		Fun.center(this);

		// Close the database connection
		// when the window is closed
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
				}
			}
		);

		// Requires con to be open, which is why main connects before creating the window.
		Vector stats = getFileStats();
		
		vnames = new Vector();
		vnames.add (Fun.Convert("Shema"));
		vnames.add (Fun.Convert("Opis sheme"));
		
		// Cells are read-only; schemes are changed only through the separate edit screens.
		jt = new JTable(stats, vnames) {

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		
		// Double-click opens the selected scheme for editing
		MouseListener mouseListener = new MouseAdapter() {
		     public void mouseClicked(MouseEvent e) {
					// A count above one means a double click, which repeats the Ispravak button
					// action on the selected row.
					if (e.getClickCount() > 1) {
						int yk = jt.getSelectedRow();
						// Ten slots: 0..5 context, 6 program code then operator, 7 scheme code of
						// the selected row.
						String[] par={"","","","","","","","","",""};
						par[0]= w_poduzece;
						par[1]= w_nivo;
						par[2]= w_skladiste;
						par[3]= w_trgovina;
						par[4]= w_godina;
						par[5]= w_status;
						// par[6] first carries the program code that Autorizacija checks, and is
						// overwritten with the operator only after permission is granted.
						par[6]="Li08p01_2";
						if (Autorizacija.Autorizacija( par ) ) {
							// getSelectedRow returns -1 when nothing is selected, in which case
							// only the prompt message is shown.
							try { if (yk > -1) {
								par[6]=w_operater;
								par[7]=jt.getValueAt(yk, 0).toString();
								Li08p01_1.main(par, parent);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
							}
							
							
							} catch (Exception ep) {
						        ep.printStackTrace();
							}
						} else Fun.Greska(frame);
					}
			   }
		}; 
		
		jt.addMouseListener(mouseListener);
		
		
		// With auto-resize off, the preferred widths set below (100 and 685 pixels) are kept and
		// the scroll pane scrolls horizontally if needed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
				
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        
        // multi-line header renderer for every column
        Enumeration columns = jt.getColumnModel().getColumns();
        
        // One renderer instance is shared by all header cells.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
        while( columns.hasMoreElements() )
            ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);        
        
   	    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
     	jt.getColumnModel().getColumn(1).setPreferredWidth(685);
        
        // Right-aligns column 0, the scheme code.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        
        
		
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		
		JButton JB_dodavanjeg = new JButton("Doda u 2god");
		JB_dodavanjeg.setMnemonic(KeyEvent.VK_D);
		
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		
		JButton JB_ispravakG = new JButton("Isp.Glave");
		JB_ispravakG.setMnemonic(KeyEvent.VK_G);
		
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);  
		
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		
		JButton JB_test = new JButton(Fun.Convert("Test"));
		JB_test.setMnemonic(KeyEvent.VK_T);

		// Adding needs no selection, so the seven-slot par carries only the context and the
		// operator.
		JB_dodavanje.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					String[] par={"","","","","","","",};
					par[0]= w_poduzece;
					par[1]= w_nivo;
					par[2]= w_skladiste;
					par[3]= w_trgovina;
					par[4]= w_godina;
					par[5]= w_status;
					par[6]="Li08p01_1";
					if (Autorizacija.Autorizacija( par ) ) {
						try { 
							par[6]=w_operater;
							Li08p01_1.main(par, parent);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} catch (Exception ep) {
					        ep.printStackTrace();
						}
					} else Fun.Greska(frame);
				}
			}
		);
		
		// Same flow as Dodavanje, but authorizes and opens Li08p01_8.
		JB_dodavanjeg.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						String[] par={"","","","","","","",};
						par[0]= w_poduzece;
						par[1]= w_nivo;
						par[2]= w_skladiste;
						par[3]= w_trgovina;
						par[4]= w_godina;
						par[5]= w_status;
						par[6]="Li08p01_8";
						if (Autorizacija.Autorizacija( par ) ) {
							try { 
								par[6]=w_operater;
								Li08p01_8.main(par, parent);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} catch (Exception ep) {
						        ep.printStackTrace();
							}
						} else Fun.Greska(frame);
					}
				}
			);	

		// Authorizes under the code Li08p01_2, then opens Li08p01_1 with the selected scheme code
		// in par[7].
		JB_ispravak.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						int yk = jt.getSelectedRow();
						String[] par={"","","","","","","","","",""};
						par[0]= w_poduzece;
						par[1]= w_nivo;
						par[2]= w_skladiste;
						par[3]= w_trgovina;
						par[4]= w_godina;
						par[5]= w_status;
						par[6]="Li08p01_2";
						if (Autorizacija.Autorizacija( par ) ) {
							try { if (yk > -1) {
									par[6]=w_operater;
									par[7]=jt.getValueAt(yk, 0).toString();
									Li08p01_1.main(par, parent);
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(""));
								} else {
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
								}
							} catch (Exception ep) {
						        ep.printStackTrace();
							}
						} else Fun.Greska(frame);
					}
				}
			);
		
		// Authorizes under the code Li08p01_2 and opens Li08p01_2 with the selected scheme code.
		JB_ispravakG.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						int yk = jt.getSelectedRow();
						String[] par={"","","","","","","","","",""};
						par[0]= w_poduzece;
						par[1]= w_nivo;
						par[2]= w_skladiste;
						par[3]= w_trgovina;
						par[4]= w_godina;
						par[5]= w_status;
						par[6]="Li08p01_2";
						if (Autorizacija.Autorizacija( par ) ) {
							try { if (yk > -1) {
									par[6]=w_operater;
									par[7]=jt.getValueAt(yk, 0).toString();
									Li08p01_2.main(par, parent);
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(""));
								} else {
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
								}
							} catch (Exception ep) {
						        ep.printStackTrace();
							}
						} else Fun.Greska(frame);
					}
				}
			);	

		
		JB_brisi.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						int yk = jt.getSelectedRow();
						String[] par={"","","","","","","","","",""};
						par[0]= w_poduzece;
						par[1]= w_nivo;
						par[2]= w_skladiste;
						par[3]= w_trgovina;
						par[4]= w_godina;
						par[5]= w_status;
						par[6]="Li08p01_3";
						if (Autorizacija.Autorizacija( par ) ) {
							try { if (yk > -1) {
									par[6]=w_operater;
									par[7]=jt.getValueAt(yk, 0).toString();
									par[8]=jt.getValueAt(yk, 2).toString();
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(""));
								} else {
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
								}
							} catch (Exception ep) {
						        ep.printStackTrace();
							}
						} else Fun.Greska(frame);
					}
				}
			);
		
		// Printing does not depend on the selection; par[7] is set to "0" before Li08p01_6 is run.
		JB_stampa.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						String[] par={"","","","","","","","","",""};
						par[0]= w_poduzece;
						par[1]= w_nivo;
						par[2]= w_skladiste;
						par[3]= w_trgovina;
						par[4]= w_godina;
						par[5]= w_status;
						par[6]="Li08p01_6";
						if (Autorizacija.Autorizacija( par ) ) {
							try {
								par[6]=w_operater;
								par[7]="0";		
								Li08p01_6 myprg= new Li08p01_6();
								myprg.main(par);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} catch (Exception ep) {
						        ep.printStackTrace();
							};
						}else Fun.Greska(frame);
					}
				}
		);
		
		JB_trazi.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						String[] par={"","","","","","","",};
						par[0]= w_poduzece;
						par[1]= w_nivo;
						par[2]= w_skladiste;
						par[3]= w_trgovina;
						par[4]= w_godina;
						par[5]= w_status;
						par[6]="Li08p01_7";
						if (Autorizacija.Autorizacija( par ) ) {
							try { 
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} catch (Exception ep) {
						        ep.printStackTrace();
							}
						} else Fun.Greska(frame);
					}
				}
		);
		
		JB_refres.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						// Reloads the list, for example after another screen has changed schemes.
						pomrefresh();						
					}
				}
		);
		
		JB_help.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						// Builds the path of the help PDF and hands it to Fun.run.
						String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
						try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
		);
		
		// Authorizes under Li08p01_5 and runs it on the selected scheme; unlike the edit screens
		// it is called without the parent argument.
		JB_test.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						int yk = jt.getSelectedRow();
						String[] par={"","","","","","","","","",""};
						par[0]= w_poduzece;
						par[1]= w_nivo;
						par[2]= w_skladiste;
						par[3]= w_trgovina;
						par[4]= w_godina;
						par[5]= w_status;
						par[6]="Li08p01_5";
						if (Autorizacija.Autorizacija( par ) ) {
							try { if (yk > -1) {
									par[6]=w_operater;
									par[7]=jt.getValueAt(yk, 0).toString();
									Li08p01_5.main(par);
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(""));
								} else {
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Selektiraj shemu za test"));
								}
							} catch (Exception ep) {
						        ep.printStackTrace();
							}
						} else Fun.Greska(frame);
					}
				}
			);
		
		// Set up components panel
		poruka = new JLabel(" ");
		// The label starts as a single space, so its row already has height before any message is
		// shown.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel p1 = new JPanel();
		p1.add(poruka,BorderLayout.CENTER);
		JPanel p = new JPanel();
		p.add(JB_dodavanje,BorderLayout.CENTER);
		p.add(JB_dodavanjeg,BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_ispravakG,BorderLayout.CENTER);
		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);
		p.add(JB_test,BorderLayout.CENTER);
		

		
		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, leaving the final layout as table on
		// top, message in the middle and buttons at the bottom.
		contentPane.add(jsp   , BorderLayout.NORTH);
		contentPane.add(p1   , BorderLayout.CENTER);

		contentPane.add(p   , BorderLayout.SOUTH);
		
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
					}
				}
			);
	}
	
	
	// Table cell renderer that shows dates formatted
	// and right aligned.
	static class DateRenderer extends DefaultTableCellRenderer {

		/**
		 * Pattern day.month.year with a four-digit year; because it is set here, the null check in
		 * setValue only applies if the field is later set to null.
		 */
		DateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		/**
		 * A null value renders as an empty cell; any other value is passed to the formatter and
		 * right-aligned.
		 */
		public void setValue(Object value) {
			// Create a formatter
			if ( formatter==null ) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(JLabel.RIGHT);
			}
			// Set the contents of the cell
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);
		}
	}
	
	// Load the schemes for the current company and year
	public static Vector getFileStats() {
		try {
			// distinct removes repeated code/name pairs, and the rows are ordered by code and then
			// by name.
			String sql = new StringBuilder(" select    distinct(t1.sifras)  ,   t1.nazivs ")
			.append("              from tshema_gk t1 ")
			.append("where         t1.poduzece =  ")
			.append("?")
			.append("  and   t1.godina   =  ")
			.append("?")
			.append("  and   t1.ozkni = 1  ")
			.append(" order by 1 ,2 ")
			.toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Company and year are bound as strings through placeholders rather than concatenated
			// into the SQL.
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector ();
			Vector red=null;
			while (rs.next()) {
				red = new Vector ();
				red.add(rs.getString(1));
				// The first column is read by position and the second by its name nazivs.
				red.add(rs.getString("nazivs"));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Callers receive null on failure, with the error only printed to the console.
			return null;
		}
	}
	
	/**
	 * Rebuilds the table contents from the database and restores the look the constructor gave it.
	 */
	public static void pomrefresh(){
		String[] par={"","","","","","","",};
		par[0]= w_poduzece;
		par[1]= w_nivo;
		par[2]= w_skladiste;
		par[3]= w_trgovina;
		par[4]= w_godina;
		par[5]= w_status;
		par[6]= w_operater;
		// Same query as at startup, so the list reflects current rows for the same company and
		// year.
		Vector pom = getFileStats();
		// setDataVector recreates the columns from vnames, which discards header renderers, widths
		// and the right alignment; the steps below apply them again.
		_model.setDataVector(pom, vnames);
		// From the first refresh on, the table is bound to the shared _model.
		jt.setModel(_model);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        
        // multi-line header renderer for every column
        Enumeration columns = jt.getColumnModel().getColumns();
        
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
        while( columns.hasMoreElements() )
            ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);        
        
   	    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
     	jt.getColumnModel().getColumn(1).setPreferredWidth(685);
        
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        // Clears any earlier message after the reload.
        poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
		
	}
	
	// The main entry point of the program
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
				
		try {
			try {  
				// A failure to load the settings is only printed; the lookups below then fall back
				// to "N/A".
				IniXml.IniXml();
				} catch (Exception ep) {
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

			
			// Connect to the database
			try {String databaseDriverName = dbDriver;
				// Load the database driver
				Class.forName(databaseDriverName).newInstance();
				// Get a connection to the database
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
					// Without a connection the error is shown in a dialog and main returns, so the
					// window is never created.
					Fun.ErrDialog(null, sqle.toString());
					return;}
			// Display the main window
			Li08p01 window = new Li08p01();
			// Adds a second closing handler that also closes con, in addition to the one
			// registered in the constructor.
			window.addWindowListener(
						new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								try {
									con.close();
								} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
							}
						}
			);
			// The window becomes visible only after the constructor has already loaded the table
			// from the database.
			window.setVisible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
