/*
 * Shows one company's VAT-return periods from the tpdv_2014 table in a read-only three-column grid
 * (start date, end date, status), with buttons that open the screens which add, correct, delete,
 * print, export, create and re-status these returns. The constructor reads seven startup
 * arguments, loads configuration through IniXml and opens the JDBC connection `con`, and only then
 * calls getFileStats, because that query needs the connection. Every button handler builds a
 * String array that starts with the session values in slots 0–5, adds the operator and the
 * selected row's values, and passes it to another screen's static main method. Some of those calls
 * also pass this frame, and pomrefresh rebuilds the grid from a fresh query. Rows are tinted by
 * the status column through ColorCellRenderer.
 */
package hr.obradex.mpvp.pd71p01;

import hr.obradex.button.arhiva.arhiva_button;
import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.kontrola.kontrola_button;
import hr.obradex.button.kreiraj.kreiraj_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.tools.tools_button;
import hr.obradex.button.xml.xml_button;
import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd72p01 extends MyJFrame {

	/**
	 * Forms the help file name: the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String         w_prghelp= "Pd72p01";
	public  String helpDirectory="" ;
	public  String databaseDirectory ="" ;
	public  String sNameOfPdf ="" ;
	public  String acrobatpath ="" ;
	public  String pdfDirectory ="" ;
	public String dbDriver ="" ;
	public String dbUrl ="" ;
	public String dbUser ="" ;
	public String dbPassword ="" ;
	/**
	 * Opened once in the constructor and used by every query in getFileStats. It is closed in the
	 * window-closing listener. It stays null if the driver or connection step fails, because that
	 * failure is only printed.
	 */
	public Connection con;
	/**
	 * Set by the count query in getFileStats and used as the upper bound of the row-reading loop.
	 */
	public int wbrojac =0;
	/**
	 * Status line shown at the bottom of the form. It is created after the listeners are
	 * registered, which works because the listeners only touch it when a button is clicked, after
	 * construction has finished.
	 */
	protected JLabel poruka;
	public String w_poduzece ="0" ;
	public String w_nivo ="0" ;
	public String w_skladiste ="0" ;
	public String w_trgovina ="0" ;
	public String w_godina ="0" ;
	public String w_status ="0" ;
	public String w_operater ="" ;
	/**
	 * Self reference for use inside the anonymous listeners, where `this` means the listener. It
	 * is handed to child screens that take the parent frame.
	 */
	Pd72p01 f1;
	public   JTable jt;
	/**
	 * Starts empty and is unused until pomrefresh loads rows into it and installs it on the table.
	 * The constructor gives the table its own model built from the initial Vector.
	 */
	public  DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Header names, kept so that pomrefresh can pass the same three headers to setDataVector.
	 */
	public Vector vnames;

	/**
	 * Expects at least seven arguments: company, level, warehouse, shop, year, status, operator.
	 * The order matters: configuration first, then the connection, then the query.
	 */
	public Pd72p01(String[] args)
	{
		super.setTitle("2023 - PDV obrazac");
		f1=this;
		setSize(770, 650);
		Fun.center(this);
		// dohvat parametra
		w_poduzece= args[0];
		w_nivo= args[1];
		w_skladiste= args[2];
		w_trgovina= args[3];
		w_godina= args[4];
		w_status= args[5];
		w_operater = args[6];
		try {
			// A failure to load configuration is only printed, so construction continues with
			// whatever the following lookups return.
			IniXml.IniXml();}
			catch (Exception ep) {
				    ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver =  IniXml.opcije.get("dbDriver","N/A");
		dbUrl =  IniXml.opcije.get("dbUrl","N/A");
		dbUser  =  IniXml.opcije.get("dbUser","N/A");
		dbPassword  =  IniXml.opcije.get("dbPassword","N/A");
		// Create the connection
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by the name read from configuration, then connects with the
			// configured URL and credentials.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	     }
		// Zatvori konekciju kod izlaska
		addWindowListener(new WindowAdapter() {
			// Errors on close are swallowed so that closing the window always proceeds.
			public void windowClosing(WindowEvent e) {try {
				con.close();} catch(Exception e1) {}
			};});
		//Vrati model baze
		Vector stats = getFileStats(args[0]);
		/**
		* Column names.
		*/
	    vnames = new Vector();
	    vnames.add(Fun.Convert("Od datuma"));
	    vnames.add(Fun.Convert("Do datuma"));
	    vnames.add(Fun.Convert("Status"));
	    // Overrides isCellEditable to always return false, so the grid is display-only and every
	    // change goes through the buttons.
	    jt = new JTable(stats, vnames)
	    	{
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int rowIndex, int mColIndex)
		      {
		        return false;
		      }
	    	};
	    // With auto-resize off, the preferred widths of 200, 200 and 56 pixels set below are kept
	    // and the pane scrolls horizontally if needed.
	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    jt.setColumnSelectionAllowed(false);
	    JScrollPane  jsp = new JScrollPane(jt);
	    getContentPane().add(jsp, BorderLayout.CENTER);
	    getContentPane().setBounds(75,90,800,800);
    	Font pomfont = new Font("Dialog",1, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(200);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(56);
	    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(JLabel.RIGHT);
		// Every column gets a ColorCellRenderer, so each cell in a row shares the status-based
		// tint: dates are right-aligned and status is centred.
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);		
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);		
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);		
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_center);
		// The buttons are created here and positioned later by name through the constraint
		// strings. Each name in the constraints must match the key used in textControlsPane.add.
		JButton JB_dodavanje =  new dodaj_button();
		JB_dodavanje.setToolTipText("Dodavanje porezne prijave ");
		JB_dodavanje.setBorderPainted(false);
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak =  new ispravak_button();
		JB_ispravak.setToolTipText("Ispravak selektirane stavke");
		JB_ispravak.setBorderPainted(false);
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new brisi1_button();
		JB_brisi.setBorderPainted(false);
		JB_brisi.setToolTipText("Briši stavku");
		JButton JB_stampa = new stampa_button();
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JB_stampa.setBorderPainted(false);
		JB_stampa.setToolTipText("Štampa ");
		JButton JB_XML = new xml_button();
		JB_XML.setBorderPainted(false);
		JB_XML.setToolTipText("Kreiraj XML");
		JButton JB_trazi =new JButton(Fun.Convert("        Tra`i        "));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres =  new ispravak1_button();
		JB_refres.setBorderPainted(false);
		JB_refres.setMnemonic(KeyEvent.VK_I);
		JB_refres.setToolTipText("Osvježi");
		JButton JB_help = new help_button();
		JB_help.setBorderPainted(false);
		JB_help.setToolTipText("Pomoć");
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_kreiraj = new kreiraj_button();
		JB_kreiraj.setBorderPainted(false);
		JB_kreiraj.setToolTipText("Kreiraj poreznu prijavu");
		JButton JB_god = new tools_button();
		JB_god.setBorderPainted(false);
		JB_god.setToolTipText("Kreiraj godišnju prijavu");
		JButton JB_status = new kontrola_button();
		JB_status.setToolTipText("Promijeni status obračuna poreza");
		JB_status.setBorderPainted(false);
		JB_status.setMnemonic(KeyEvent.VK_S);
		JButton JB_dokumenti = new arhiva_button();
		JB_dokumenti.setToolTipText("Arhiva dokumenata");
		JB_dokumenti.setBorderPainted(false);
		JB_dokumenti.setMnemonic(KeyEvent.VK_D);
		// Opens the document archive for the selected period. Authorization is checked first, with
		// the literal code in slot 6. Only after it passes is a selected row required, and slot 6
		// is then replaced by the operator.
		JB_dokumenti.addActionListener(new ActionListener() {
			// getSelectedRow returns -1 when nothing is selected, which is the case the else
			// branch reports.
			public void actionPerformed(ActionEvent event) {int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","","","","","","","","",""};
				par[0] = w_poduzece ;
				par[1] = w_nivo ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina ;
				par[5] = w_status ;
				par[6] = "Mp52p01" ;
				if (Autorizacija.Autorizacija(par))
				{
					try {
						if (yk >-1)
					     {
							par[6] = w_operater ;
							par[7] = "610" ;
							// datum dd.MM.yyyy -> yyyyMMdd
							String ddd = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
							String dday = ddd.substring(0, 2);
							String dmonth =ddd.substring(3, 5);
							String dyear = ddd.substring(6);
							// Turns dd.MM.yyyy into yyyyMMdd by slicing at fixed positions. For
							// example, "12.34.5678" gives day "12", month "34" and year "5678",
							// which become "56783412". The slicing assumes the exact ten-character
							// layout that getFileStats produces.
							String novi_datum =dyear+dmonth+dday ;
						 	par[8] = novi_datum ;
							par[9] = w_poduzece ;
							// Receives the operator in slot 6, the literal code in slot 7, the
							// compact date in slot 8 and the company in slot 9.
							Do02p01.main(par);
							poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert("pregledo dokumenttt "));
					    } 
					     else
					        {poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
					        }
						} 
					catch(Exception ep) 
					{ ep.printStackTrace();
					}
				}
				else
				 {
				        poruka.setForeground(Color.red);
				        poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
			     }
			}
			});
		// Changes the status of the selected period. It passes the row's start date, end date and
		// status, plus this frame, to Pd72p01_6.
		JB_status.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {int yk = jt.getSelectedRow();
			    String[] par = {"","","","","","","","","","","","","","","",""};
		    	par[0] = w_poduzece ;
	     		par[1] = w_nivo ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina ;
				par[5] = w_status ;
				par[6] = "Pd22p01" ;
					try {
						if (yk >-1)
					     {
							par[6] = w_operater ;
							// Reads view columns 0–2 directly. These hold the display strings
							// built in getFileStats, so the dates arrive as dd.MM.yyyy, not in
							// database form.
							par[7] = jt.getValueAt(yk, 0).toString() ;
							par[8] = jt.getValueAt(yk, 1).toString() ;
							par[9] = jt.getValueAt(yk, 2).toString() ;
							par[10] = " " ;
							par[11] = "0" ;
	            	        Pd72p01_6.main(par,f1);
							poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert(" "));
					    } 
					     else
					        {poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za promjenu statusa"));
					        }
						} 
					catch(Exception ep) 
					{ ep.printStackTrace();
					}
			}
			});
		// Adds a new return. No row needs to be selected: the date slots are left empty and this
		// frame is passed to Pd72p01_2.
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    String[] par = {"","","","","","","","","","","","",};
		    	par[0] = w_poduzece ;
	     		par[1] = w_nivo ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina ;
				par[5] = w_status ;
				par[6] = "Pd72p01_1" ;
					try {
						par[6] = w_operater ;
						par[7] = "" ;
						par[8] = "" ;
	            	    Pd72p01_2.main(par,f1);
						poruka.setForeground(Color.red);
				        poruka.setText(Fun.Convert(" "));
					  } 
					catch(Exception ep) 
					{ ep.printStackTrace();
					}
			}
			});
		// Opens the selected period's start and end dates for correction in Pd72p01_1, with this
		// frame as the parent.
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {int yk = jt.getSelectedRow();
			    String[] par = {"","","","","","","","","","","","","","","",""};
		    	par[0] = w_poduzece ;
	     		par[1] = w_nivo ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina ;
				par[5] = w_status ;
				par[6] = "Pd22p01_1" ;
					try {
						if (yk >-1)
					     {
							par[6] = w_operater ;
							par[7] = jt.getValueAt(yk, 0).toString() ;
							par[8] = jt.getValueAt(yk, 1).toString() ;
							par[9] = " " ;
							par[10] = " " ;
							par[11] = "0" ;
	            	        Pd72p01_1.main(par,f1);
							poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert(" "));
					    } 
					     else
					        {poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
					        }
						} 
					catch(Exception ep) 
					{ ep.printStackTrace();
					}
			}
			});
		// Hands the selected period to Pd72p01_5 with this frame. The grid is not re-queried here,
		// so the list changes only when a refresh runs.
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {int yk = jt.getSelectedRow();
			    String[] par = {"","","","","","","","","","","","","","","",""};
		    	par[0] = w_poduzece ;
	     		par[1] = w_nivo ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina ;
				par[5] = w_status ;
				par[6] = "Pd22p01" ;
					try {
						if (yk >-1)
					     {
							par[6] = w_operater ;
							par[7] = jt.getValueAt(yk, 0).toString() ;
							par[8] = jt.getValueAt(yk, 1).toString() ;
							par[9] = " " ;
							par[10] = " " ;
							par[11] = "0" ;
	            	        Pd72p01_5.main(par,f1);
							poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert(" "));
					    } 
					     else
					        {poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za brisanje"));
					        }
						} 
					catch(Exception ep) 
					{ ep.printStackTrace();
					}
			}
			});
		// Prints the selected period through Pd71p04_23. Only the parameter array is passed, not
		// this frame.
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {int yk = jt.getSelectedRow();
			    String[] par = {"","","","","","","","","","","","","","","",""};
		    	par[0] = w_poduzece ;
	     		par[1] = w_nivo ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina ;
				par[5] = w_status ;
				par[6] = "Pd22p01" ;
					try {
						if (yk >-1)
					     {
							par[6] = w_operater ;
							par[7] = jt.getValueAt(yk, 0).toString() ;
							par[8] = jt.getValueAt(yk, 1).toString() ;
							par[9] = " " ;
							par[10] = " " ;
							par[11] = "0" ;
	            	        Pd71p04_23.main(par);
							poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert(" "));
					    } 
					     else
					        {poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za štampu"));
					        }
						} 
					catch(Exception ep) 
					{ ep.printStackTrace();
					}
			}
			});
		// Exports the selected period through Pd73p01, using the same slot layout as printing.
		JB_XML.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {int yk = jt.getSelectedRow();
			    String[] par = {"","","","","","","","","","","","","","","",""};
		    	par[0] = w_poduzece ;
	     		par[1] = w_nivo ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina ;
				par[5] = w_status ;
				par[6] = "Pd43p01" ;
					try {
						if (yk >-1)
					     {
							par[6] = w_operater ;
							par[7] = jt.getValueAt(yk, 0).toString() ;
							par[8] = jt.getValueAt(yk, 1).toString() ;
							par[9] = " " ;
							par[10] = " " ;
							par[11] = "0" ; 
	            	        Pd73p01.main(par);
							poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert(" "));
					    } 
					     else
					        {poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za export"));
					        }
						} 
					catch(Exception ep) 
					{ ep.printStackTrace();
					}
			}
			});		
		// Re-runs the query and rebuilds the grid.
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    pomrefresh();}});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    // Builds the help file path from the configured directory and w_prghelp, then
			    // launches it through Fun.run.
			    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			    try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
			});
		// Creates a return from scratch in Pd72p01_3, with empty dates and no row selection
		// needed.
		JB_kreiraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    String[] par = {"","","","","","","","","","","","","","","",""};
		    	par[0] = w_poduzece ;
	     		par[1] = w_nivo ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina ;
				par[5] = w_status ;
				par[6] = "Pd42p01" ;
					try {
						par[6] = w_operater ;
						par[7] = "" ;
						par[8] = "" ;
                        par[9] = " " ;
						par[10] = " " ;
						par[11] = "0" ; 
    	                Pd72p01_3.main(par,f1);
						poruka.setForeground(Color.red);
				        poruka.setText(Fun.Convert(" "));
					  } 
					catch(Exception ep) 
					{ ep.printStackTrace();
					}
			}
			});
		// Same slot layout as the create button, but opens Pd72p01_4 for the annual return.
		JB_god.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    String[] par = {"","","","","","","","","","","","","","","",""};
		    	par[0] = w_poduzece ;
	     		par[1] = w_nivo ;
				par[2] = w_skladiste ;
				par[3] = w_trgovina ;
				par[4] = w_godina ;
				par[5] = w_status ;
				par[6] = "Pd42p01" ;
					try {
						par[6] = w_operater ;
						par[7] = "" ;
						par[8] = "" ;
                        par[9] = " " ;
						par[10] = " " ;
						par[11] = "0" ; 
    	                Pd72p01_4.main(par,f1);
						poruka.setForeground(Color.red);
				        poruka.setText(Fun.Convert(" "));
					  } 
					catch(Exception ep) 
					{ ep.printStackTrace();
					}
			}
			});		
	    //Struktura forme
		poruka = new JLabel(" ");
		// Centred red text with no border, inside a single-cell GridLayout panel so that the label
		// fills the panel's width.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel jpor = new JPanel();
		jpor.setLayout(new GridLayout ());
		jpor.add(poruka);
		jpor.setPreferredSize(new Dimension(590,20));
		// Sized by the constraints to sit one pixel outside the message label on each side, so its
		// lowered bevel frames the message.
		JLabel l_okvir1 = new JLabel(" ");
		l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
		l_okvir1.setBackground(Color.green.darker());
 		JPanel textControlsPane = new JPanel();
		int w_x_koord=200;
		int w_x_koord1=300;
		// Attachment rules for XmFormLayout. The grid is inset 150 pixels left and right and ends
		// 70 pixels above the bottom. The left-hand buttons hang 100 pixels left of the grid in a
		// column spaced 10 pixels apart, with help above create. Status and archive sit 100 pixels
		// right of the grid, and the annual button is anchored just above the message line.
		String constraints[] = { "poruka.bottom=form.bottom-20","poruka.left=form.left+20","poruka.right=form.right-20",
		"jsp.top=form.top+10","jsp.left=form.left+150","jsp.right=form.right-150","jsp.bottom=form.bottom-70",
		"JB_dodavanje.top=form.top+10","JB_dodavanje.left=jsp.left-100",
		"JB_ispravak.top=JB_dodavanje.bottom+10","JB_ispravak.left=jsp.left-100",
		"JB_brisi.top=JB_ispravak.bottom+10","JB_brisi.left=jsp.left-100",
		"JB_stampa.top=JB_brisi.bottom+10","JB_stampa.left=jsp.left-100",
		"JB_XML.top=JB_stampa.bottom+10","JB_XML.left=jsp.left-100",
		"JB_refres.top=JB_XML.bottom+10","JB_refres.left=jsp.left-100",
		"JB_help.top=JB_refres.bottom+10","JB_help.left=jsp.left-100",
		"JB_kreiraj.top=JB_help.bottom+10","JB_kreiraj.left=jsp.left-100",
		"l_okvir1.top=poruka.top-1","l_okvir1.left=poruka.left-1","l_okvir1.right=poruka.right+1","l_okvir1.bottom=poruka.bottom+1",
		"JB_status.top=form.top+10","JB_status.right=jsp.right+100",
		"JB_dokumenti.top=JB_status.bottom+10","JB_dokumenti.right=jsp.right+100",
		"JB_god.bottom=poruka.top-10","JB_god.right=jsp.right+100"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// Each key must match a name used in the constraint strings for that component to be
		// placed.
		textControlsPane.add("jsp",jsp);
		textControlsPane.add("JB_dodavanje",JB_dodavanje);
		textControlsPane.add("JB_ispravak",JB_ispravak);
		textControlsPane.add("JB_brisi",JB_brisi);
		textControlsPane.add("JB_stampa",JB_stampa);
		textControlsPane.add("JB_XML",JB_XML);
		textControlsPane.add("JB_refres",JB_refres);
		textControlsPane.add("JB_kreiraj",JB_kreiraj);
		textControlsPane.add("JB_god",JB_god);
		textControlsPane.add("JB_help",JB_help);
		textControlsPane.add("JB_status",JB_status);
		textControlsPane.add("JB_dokumenti",JB_dokumenti);
		textControlsPane.add("l_okvir1",l_okvir1);
		textControlsPane.add("poruka",poruka);
		// Replaces the whole content pane. Adding jsp to textControlsPane has already removed it
		// from the earlier BorderLayout pane, because a Swing component can have only one parent.
		setContentPane(textControlsPane);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				}
			});
	}
	
	/**
	 * Runs a count query first and then reads at most that many rows, so the loop stops at
	 * whichever runs out first. Both statements bind only the company number. On any failure of
	 * the outer try it prints the error and returns null.
	 */
	public Vector getFileStats(String w_poduzece)
	{
		try {
			// Date.valueOf(...).toString() yields the yyyy-mm-dd form, which is embedded as a
			// quoted literal, so only periods ending after that fixed cutoff are listed.
			String where = " and datumdo > '"+ Date.valueOf("2009-12-31")+"' " ;
			// Sorts newest start date first.
			String sql = "select *   from tpdv_2014  where poduzece =         ?" + where + " order by poduzece,datumod desc ,datumdo "; 
			String sql_count = " select count(*) from tpdv_2014  where poduzece =         ?" + where; 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			//Vrati broj dobivenih stavki
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			Vector results = new Vector();
			Vector red =null;
			int i = 0;
			// Each row becomes a three-element Vector of display strings: start date, end date and
			// status.
			for (i = 0; i < wbrojac && rs.next(); i++) {
                red = new Vector();
                try
                 { String ddd = rs.getString("datumod");
                  // Converts yyyy-MM-dd to dd.MM.yyyy by position. For example, "1234-56-78" gives
                  // "78", "56" and "1234", which become "78.56.1234". substring(8) takes
                  // everything after position 8, so any trailing text after the day is kept.
                  String dday = ddd.substring(8) ;  
                  String dmonth =ddd.substring(5,7) ; 
                  String dyear =ddd.substring(0,4) ; 
                  String novi_datum =dday+"."+dmonth+"."+dyear ;
                  red.add(novi_datum);
                  ddd = rs.getString("datumdo");
                  dday = ddd.substring(8) ;  
                  dmonth =ddd.substring(5,7) ; 
                  dyear =ddd.substring(0,4) ; 
                  novi_datum =dday+"."+dmonth+"."+dyear ;
				  red.add(novi_datum);
                 }
                catch(Exception sqlf)
                   {  red.setSize(0);
                      red.add("  .  .    ");         // datumod                   
 				     red.add("  .  .    ");         // datumdo
                   }
                // Status is appended whether or not the dates parsed, which keeps every row three
                // cells wide.
                red.add(Fun.myGetString(rs, "status"));
				results.add(red);	
			}
			rs.close();
			stmt_read.close();
			return results;
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;}
	} 
	/**
	 * Reloads the rows into _model and installs it on the table. Setting a model rebuilds the
	 * table's columns, which discards widths and renderers, so the same widths and renderers as in
	 * the constructor are applied again afterwards.
	 */
	public void pomrefresh()
	{
		Vector pom =getFileStats(w_poduzece);
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
		Font pomfont = new Font("Dialog",1, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(200);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(56);
	    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(JLabel.RIGHT);
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);		
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);		
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);		
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_center);
		poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert(" "));
	}
	/**
	 * Formats Date or number values as dd.MM.yyyy and right-aligns them. If the formatter field is
	 * null, it falls back to the default locale date format. DateFormat.format rejects other
	 * types, such as String, with an IllegalArgumentException.
	 */
	class DateRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	    public DateRenderer() { super(); }
	    public void setValue(Object value) {
	      if (formatter==null) {
	        formatter = DateFormat.getDateInstance();
	        this.setHorizontalAlignment(JTextField.RIGHT);}
	      setText((value==null) ? "" : formatter.format(value));
	      this.setHorizontalAlignment(JTextField.RIGHT);
	    }
	  }
	  /**
	   * Colours the cell by its row's status. It reads the view position of model column 2 in the
	   * same row and parses it as an integer: a value above zero gives light green (224,240,224),
	   * and zero or below gives light red (240,224,224). For example, status "1" is green and "0"
	   * is red. Status text must be an integer string, or parseInt throws.
	   */
	  class ColorCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

			public ColorCellRenderer() { super();}
		    public Component getTableCellRendererComponent(
		      JTable table, Object value, boolean isSelected, 
		      boolean hasFocus, int row, int column) {
		      // The base call is made first, so that the background set afterwards overrides the
		      // one it applied.
		      Component pt = super.getTableCellRendererComponent(
			          table, value, isSelected, hasFocus, row, column);
		      // boja retka prema statusu
		      double dug = 0.00 ;
		      dug = Integer.parseInt((String)table.getValueAt(row, table.convertColumnIndexToView(2))) ;
		      if(dug>0)
		      {super.setBackground(new Color(224,240,224));}
		      else {super.setBackground(new Color(240,224,224));}
		      return pt;
		    }
	  }	  
	  /**
	   * Formats Double values with the given DecimalFormat and shows other values with toString.
	   * It inherits the status tint. For example, 1234567.5 with "##,###,##0.00" gives
	   * 1,234,567.50, in the default locale's separators.
	   */
	  class ColorDecimalRenderer extends ColorCellRenderer {
		    private static final long serialVersionUID = 1L;
			  
			DecimalFormat formatter ;
		    ColorDecimalRenderer(String pattern) {
		      this(new DecimalFormat(pattern));
		    }
		    ColorDecimalRenderer(DecimalFormat formatter){ super();
		      this.formatter=formatter;
		      this.setHorizontalAlignment(JTextField.RIGHT);
		    }
		    public void setValue(Object value) {
		      if (value == null) {setText("");} 
		      else if (value instanceof Double) {
		        setText(formatter.format(
		        ((Double)value).doubleValue()));} 
		      else {setText(value.toString());}
		    }
		  }
	/**
	 * Entry point. It passes the arguments straight to the constructor and shows the frame, and
	 * any exception during construction is printed.
	 */
	static public void main(String args[]) {
		try {
			 Pd72p01 tf = new Pd72p01(args);
		     tf.setVisible(true);
			} 
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
