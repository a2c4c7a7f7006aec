/*
 * Shows the records of table tprigla_mp for one company, store and year in a Swing table and
 * launches the other screens and prints that work on the selected record. main copies the caller's
 * context into static fields and opens the connection, then the constructor reads option flags,
 * loads rows through getFileStats and wires the buttons. Each button builds a String array par:
 * entries 0–5 carry the context, entry 6 first holds a program id for Autorizacija and then the
 * operator, and entries 7 and 8 carry the record number and the trgok number from the selected
 * row. pomrefresh reloads rows after paging or status changes. All state is static and shared, so
 * main must fill it before the constructor runs.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.mpvp.mp42p01.Mp42p01_56;
import hr.obradex.mpvp.mp42p01.Mp42p01_59;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame that owns the record table; one instance is stored in frame, and most of its state lives
 * in static fields shared with the rest of the program.
 */
public class Mp25p01 extends MyJFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String        w_prghelp               = "Mp25p01";
	public static String   helpDirectory       = "";
	public static String   databaseDirectory   = "";
	public static String   sNameOfPdf          = "";
	public static String   acrobatpath         = "";
	public static String   pdfDirectory        = "";
	public static String   dbDriver            = "";
	public static String   dbUrl               = "";
	public static String   dbUser              = "";
	public static String   dbPassword          = "";
	/**
	 * Shared JDBC connection; main and most query methods reassign it from IniXml.getConnection
	 * before use.
	 */
	public static Connection con;
	/**
	 * Row cap for one load; getFileStats sets it to 200 on every call and stops reading the result
	 * set when the cap is reached.
	 */
	public static int      wbrojac             = 0;
	/**
	 * Status line under the table; it is created near the end of the constructor, and the
	 * listeners only touch it when they run, which is after construction.
	 */
	protected static JLabel poruka;

	/**
	 * Paging condition appended to the WHERE clause of getFileStats; Nazad sets it to a "bropri
	 * <=" bound and Početak blanks it.
	 */
	public static String   sql_where           = "";
	/**
	 * Extra condition appended right after sql_where in the same query.
	 */
	public static String   sql_filter          = "";
	/**
	 * Text appended after ORDER BY in getFileStats; main sets it to "", so the row count is then
	 * capped only by wbrojac.
	 */
	public static String   w_limit             = " limit 200";
	/**
	 * Context values taken from main's args 0–5; they go into entries 0–5 of every par array and
	 * into the WHERE clauses.
	 */
	public static String   w_poduzece          = "0";
	public static String   w_nivo              = "0";
	public static String   w_skladiste         = "0";
	public static String   w_trgovina          = "0";
	public static String   w_godina            = "0";
	public static String   w_status            = "0";
	public static String   w_operater          = "";
	/**
	 * Record numbers of the first and last rows read by the latest getFileStats call.
	 */
	public static String   w_prvi              = "";
	public static String   w_zadnji            = "";
	/**
	 * Option flags that read_chk fills, in this order, from column 5 of the first five tchk rows
	 * for this program.
	 */
	public static int      w_dali_dobart       = 0;
	public static int      w_dali_barcode      = 0;
	public static int      w_lindi             = 0;
	public static int      w_skracena          = 0;
	public static int      w_dalipitati        = 0;
	
	public static int      w_prvi_prolaz       = 0;

	public static Mp25p01 frame;
	JFrame f1;
	/**
	 * Static table reached by all listeners; getSelectedRow returns -1 when nothing is selected,
	 * which every action checks before reading cells.
	 */
	static JTable       jt;
	/**
	 * Header labels; pomrefresh reuses them, so their order must match the order in which
	 * getFileStats adds cells to each row.
	 */
	static Vector       vnames;
	/**
	 * Model installed by pomrefresh; the constructor's table starts with its own model built from
	 * the first load, and the first refresh swaps in this one.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Option 10 of Mp25p01 from Fun.GetChk; when it is 1, rows are tinted by control status and
	 * the print path offers control marking.
	 */
	public static int    w_dali_ctrl_sume           = 0;
	/**
	 * Option 11 of Mp25p01; when it is 1, citaj_primku_glavu refuses records whose ctrl_status is
	 * 1, and rows are tinted as with w_dali_ctrl_sume.
	 */
	public static int    w_dali_blokada_ispravka_ctrl = 0;
	/**
	 * Holds the state of the control checkbox from the last dialog: 1 if it was ticked, else 0,
	 * whether Yes or No was pressed.
	 */
	public static int    w_dali_kontrolirana        = 0;
	/**
	 * Sent in par[10] to the print programs; DaNe_Kontrola_Dialog_2 and _3 set it to 0.
	 */
	public static int    w_dali_euro                = 0;
	/**
	 * Key PRIMKA_VETURA; 1 hides column 1, shows the three extra print buttons, and makes Ispravak
	 * check the movement type.
	 */
	public static int    w_primka_vetura            = 0;
	/**
	 * Sort choice set by DaNe_Kontrola_Dialog_3: 0 none, 1 first checkbox, 2 second checkbox.
	 */
	public static int    w_sort_redbr               = 0;

	
	/// Konstruktor ///////////////////////////////////////////////
	public Mp25p01() {

		setLocation(110,100);
		setSize(800, 560);
		
		Fun.center(this);
		
		// Stored so the static pomrefresh_s can reach this instance.
		frame = this;

		// Uses con, w_poduzece and w_trgovina, so main must have set them before construction.
		setTitle(getTitle() + " - " + Fun.naziv_trgovine(con, w_poduzece,w_trgovina));


		// Closing handler with an empty body; closing is left to the frame's default close
		// operation.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		
		// Loads the option flags before any dialog or print path reads them.
		read_chk();
		
		w_dali_ctrl_sume = Fun.GetChk(con,w_poduzece,"Mp25p01",10);
		
		w_dali_blokada_ispravka_ctrl = Fun.GetChk(con,w_poduzece,"Mp25p01",11);

		// A missing key, blank text or non-numeric value all leave the flag at 0.
		try {
			w_primka_vetura = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","PRIMKA_VETURA").trim());
		} catch (Exception ep) {
			w_primka_vetura = 0;
		}

		// Runs the query with the current sql_where, sql_filter and w_limit; each element is a
		// 14-cell Vector in the column order below, or the result is null if the query failed.
		Vector stats = Mp25p01.getFileStats();
		vnames = new Vector<>();
		// The trailing numbers give the column index; getFileStats adds its cells in exactly this
		// order, and the renderers and width settings use these indices.
		vnames.add(Fun.Convert("Broj \nprimke"));          //0
		vnames.add(Fun.Convert("Broj \ntrgok"));           //1
		vnames.add(Fun.Convert("UFA"));                    //2
		vnames.add(Fun.Convert("Datum \nprimke"));         //3
		vnames.add(Fun.Convert("Partner"));                //4
		vnames.add(Fun.Convert("Naziv partnera"));         //5
		vnames.add(Fun.Convert("Vrsta \nprometa"));        //6
		vnames.add(Fun.Convert("Naziv vrste prometa"));    //7
		vnames.add(Fun.Convert("Dostavnica"));             //8
		vnames.add(Fun.Convert("Datum \ndostavnice"));     //9
		vnames.add(Fun.Convert("Status"));                 //10
		vnames.add(Fun.Convert("Operater"));               //11
		vnames.add(Fun.Convert("Komentar"));               //12
		vnames.add(Fun.Convert("Status\nCTRL"));           //13


		// Cells are never editable, so a double click reaches the mouse listener instead of
		// starting an edit.
		jt = new JTable(stats, vnames) {
	         private static final long serialVersionUID = 1L;

	         public boolean isCellEditable(int rowIndex, int mColIndex) {
	           return false;
	         }
		};

		// Double click does what the first branch of Ispravak does, authorizing against Mp25p01_1
		// and checking the record status, but without the movement-type check or the quantity-only
		// fallback.
		jt.addMouseListener(new MouseAdapter() {
	       
			// if HAD a double click - edit myRow 
			public void mouseClicked(MouseEvent e) {
				// A click count of 2 or more counts as a double click.
				if (e.getClickCount() > 1) {
					int yk = Mp25p01.jt.getSelectedRow();

					// Nine entries: 0–5 context, 6 program id then operator, 7 record number, 8
					// trgok number.
					String[] par = {"","","","","",""    
							       ,""   ,""   ,""};
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					// The program id in par[6] is what Autorizacija is asked about; it is replaced
					// by the operator only after the check passes.
					par[6] = "Mp25p01_1";


					try {
						// jel' nije oznacen?
						if (yk > -1) {
							if (Autorizacija.Autorizacija(par)) {
								par[6] = w_operater;
								// Cells 0 and 1 of the selected row are the record number and the
								// trgok number, as getFileStats placed them.
								par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
								par[8] = Mp25p01.jt.getValueAt(yk,1).toString();
								// citaj glavu za status
								if (citaj_primku_glavu(par)) {
			  						Mp25p01_1.main(par);
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(" "));  
								}
							} else {
								Fun.Greska(f1);
							}
						} else { 
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));  
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
	     });
		// With auto-resize off, the preferred widths below are kept and a horizontal scroll bar
		// appears when the columns are wider than the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	    JScrollPane jsp = new JScrollPane(jt);
	    // This pane is replaced by setContentPane at the end of the constructor, where jsp is
	    // placed again under the form layout.
	    getContentPane().add(jsp, "Center");
	    getContentPane().setBounds(75,90,800,800);
	    
	 // Font of header ...   
		Font pomfont; 
		pomfont=new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		
		// One shared renderer for every header; it is needed because the labels contain "\n" to
		// split them over two lines.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
     
		// Only the columns that exist now get the renderer; pomrefresh repeats this because a new
		// data vector rebuilds the columns.
		Enumeration columns2 = jt.getColumnModel().getColumns();
		while (columns2.hasMoreElements()) {
			((TableColumn) columns2.nextElement()).setHeaderRenderer(h_renderer);
		}
	    
	    // Fino podesavanje sirine kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);      //0
		// Widths in pixels by column index; the comment number at the end of each line is the
		// index.
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);      //1
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);      //2
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);      //3
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);      //4  
		jt.getColumnModel().getColumn(5).setPreferredWidth(200);     //5  
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);      //6  
		jt.getColumnModel().getColumn(7).setPreferredWidth(200);     //7  
		jt.getColumnModel().getColumn(8).setPreferredWidth(90);      //8  
		jt.getColumnModel().getColumn(9).setPreferredWidth(90);      //9  
		jt.getColumnModel().getColumn(10).setPreferredWidth(80);     //10  
		jt.getColumnModel().getColumn(11).setPreferredWidth(150);    //11  
		jt.getColumnModel().getColumn(12).setPreferredWidth(350);    //12  
		jt.getColumnModel().getColumn(13).setPreferredWidth(80);     //13  
     
        
	    // Poravnanje columna      
		DecimalFormat    kune        = new DecimalFormat("##,###,##0.00"); 
		
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
      
		// One renderer instance can serve several columns because it recomputes text, alignment
		// and background on each call.
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
      
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
      
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
      
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		// Hiding column 1 needs min, max and current width all set to 0; setting only the width
		// would let the column grow again.
		if (w_primka_vetura == 1) {
			jt.getColumnModel().getColumn(1).setMinWidth(0);
			jt.getColumnModel().getColumn(1).setMaxWidth(0);
			jt.getColumnModel().getColumn(1).setWidth(0);
		}

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
      
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		// Column 3 holds java.util.Date objects, which getFileStats parses, so it needs the date
		// renderer rather than the plain one.
		namecol3.setCellRenderer(new DateRenderer());
      
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);       
		namecol4.setCellRenderer(renderer_right); 

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);       
		namecol5.setCellRenderer(renderer_left);       
      
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_left);       
      
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);
      
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(new DateRenderer());
            
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_center); 
      
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_left);

		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_left);

		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(renderer_left);       
      

		// Each button's listener below follows the same pattern: read the selected row, build par,
		// authorize against a program id, then open that program.
		JButton          JB_nova         = new JButton("Primka");
		JB_nova.setMnemonic(KeyEvent.VK_N);
         
		JButton          JB_ispravak     = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		
		JButton          JB_ispravak_gl  = new JButton("Isp.gl");
		JB_ispravak_gl.setMnemonic(KeyEvent.VK_G);
         
		JButton          JB_help         = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
         
		JButton          JB_pocetak      = new JButton(Fun.Convert("Po~etak"));
         
		JButton          JB_nazad        = new JButton(Fun.Convert("Nazad"));
         
		JButton          JB_trazi        = new JButton(Fun.Convert("Tra`i"));
         
		JButton          JB_stampa       = new JButton(Fun.Convert("[tampa"));
		         
		JButton          JB_kloniraj     = new JButton(Fun.Convert("Klon."));
         
		JButton          JB_otvori       = new JButton(Fun.Convert("Otvori"));
         
		JButton          JB_arhiva       = new JButton(Fun.Convert("Arhiva dokumenata"));
		 JB_arhiva.setMnemonic(KeyEvent.VK_A);
         
		 JButton          JB_kontrola      = new JButton(Fun.Convert("Kontrolirano!"));
		 JB_kontrola.setToolTipText(Fun.Convert("Ozna\u010davanje primki da su kontrolirane - mo\u017ee vi\u0161e primki odjednom !!"));
		 JB_kontrola.setMnemonic(KeyEvent.VK_K);
 
		 JButton          JB_stampa_ctrl   = new JButton(Fun.Convert("Kontrol.[tampa"));
		 
		 JButton          JB_renum = new JButton(Fun.Convert("Renumeriraj"));
		 JB_renum.setToolTipText(Fun.Convert("Ponovo dodjeli redne brojeve stavkama primke !!"));

		 JButton          JB_vetura        = new JButton(Fun.Convert("\u0160tampa Vetura"));       		 
		 JButton          JB_deklaracije   = new JButton(Fun.Convert("Dekl.1"));
		 JButton          JB_deklaracije2  = new JButton(Fun.Convert("Dekl.2"));
		 // The Vetura print and both declaration buttons stay in the panel but are hidden unless
		 // PRIMKA_VETURA is 1.
		 if (w_primka_vetura == 0) {
			 JB_vetura.setVisible(false);
			 JB_deklaracije.setVisible(false);
			 JB_deklaracije2.setVisible(false);
		 }
		 
// NOVA
		JB_nova.addActionListener(new ActionListener() {
	        // Opens Mp25p01_1 with par[7] and par[8] left empty, unlike the edit paths, which fill
	        // them from the selected row.
	        public void actionPerformed(ActionEvent event) {
	        	String[] par = {"","","","","",""    
	  			       ,""   ,""   ,""};
	        	par[0] = w_poduzece;
	        	par[1] = w_nivo;
	        	par[2] = w_skladiste;
	        	par[3] = w_trgovina;
	        	par[4] = w_godina;
	        	par[5] = w_status;
	        	par[6] = "Mp25p01_1";
	        	if (Autorizacija.Autorizacija(par)) {
	        		try {
	        			// U novu je ulaz sigurno operater
	        			par[6] = w_operater;
	        			// The status line is cleared after the call returns.
	        			Mp25p01_1.main(par);
                                        poruka.setForeground(Color.red);
                                        poruka.setText(Fun.Convert(" "));
	        		} catch (Exception ep) {
	        			ep.printStackTrace();
	        		}
	        	} else {
	               Fun.Greska(f1);
	        	}
	        }
	    });

// IZMJENA
		JB_ispravak.addActionListener(new ActionListener() {
        	// Uses two-level access: full edit if Mp25p01_1 is authorized, otherwise a second
        	// check against Mp25p01_1_KOL; the array has 29 entries so par[20] can carry that
        	// mode.
        	public void actionPerformed(ActionEvent event) {
        		int yk = Mp25p01.jt.getSelectedRow();
        		String[] par = {"","","","","",""    
         			       ,""   ,""   ,""        
        			       ,""   ,""   ,""
        			       ,""   ,""   ,""
        			       ,""   ,""   ,""
        			       ,""   ,""   ,""
        			       ,""   ,""   ,""
        			       ,""   ,""   ,""
        			       ,""   ,""};

        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina;
        		par[5] = w_status;
        		par[6] = "Mp25p01_1";
        		// Ovdje autorizacija sljedi pa ako je glupa-->kolicina
        		if (Autorizacija.Autorizacija(par)) {
        			try {
        				
        				// A full-edit user with no row selected gets the message and returns
        				// without trying the Mp25p01_1_KOL path.
        				if (yk > -1) {
        					try {
        						// Re-reads the key on each click, so a change made while the
        						// screen is open applies to the next edit.
        						Mp25p01.w_primka_vetura = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","PRIMKA_VETURA").trim());
        					} catch (Exception ep) {
        						Mp25p01.w_primka_vetura = 0;
        					}        					
        					if (Mp25p01.w_primka_vetura == 1) {
        						// When nivo is anything other than "0", the record's movement
        						// type, column 6, must have oznaka 1 in tvrprom, or the edit is
        						// refused.
        						if (Mp25p01.w_nivo.trim().compareTo("0") != 0) {
        							int pom_sifprom = 0;
        							try {
        								// A non-numeric cell leaves pom_sifprom at 0, which is
        								// then looked up as type 0.
        								pom_sifprom = Integer.parseInt(Mp25p01.jt.getValueAt(yk,6).toString());
        							} catch (Exception e) {
        							}
        							// ctrl_sifprom returns 0 when no row is found or the query
        							// fails, so those cases are refused as well.
        							if ( !(ctrl_sifprom(pom_sifprom) == 1) ) {
        	        					poruka.setForeground(Color.red);
        	        					poruka.setText(Fun.Convert("Ne mo\u017ee\u0161 ispravljati primku koja nije maloprodaja !! "));
        								return;        								
        							}
        						}
        					}        					
        					// par[6] switches from program id to operator only after
        					// authorization, so the opened program receives who is working.
        					par[6] = w_operater;
        					par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
        					par[8] = Mp25p01.jt.getValueAt(yk,1).toString();
        					// citaj glavu za status
        					if (citaj_primku_glavu(par)) {
        						Mp25p01_1.main(par);
        						poruka.setForeground(Color.red);
        						poruka.setText(Fun.Convert(" "));
        					}
        				} else { 
        					poruka.setForeground(Color.red);
        					poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
        				}
         				// Returning here keeps a fully authorized user from falling through to the
         				// second check below.
         				return;
        			} catch (Exception ep) {
        				ep.printStackTrace();
        				return;
        			}
        		}
         		// Reached only when Mp25p01_1 authorization failed; the same par is retried under
         		// the quantity-only program id.
         		par[6] = "Mp25p01_1_KOL";
         		if (Autorizacija.Autorizacija(par)) {
         			par[6] = w_operater;
         			// par[20] passes the program id Mp25p01_1_KOL to the opened program; the
         			// full-edit path leaves it empty.
         			par[20] = "Mp25p01_1_KOL";
         			if (yk > -1) {
         				par[6] = w_operater;
         				par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
         				par[8] = Mp25p01.jt.getValueAt(yk,1).toString();
         				// citaj glavu za status
         				if (citaj_primku_glavu(par)) {
         					Mp25p01_1.main(par);
         					poruka.setForeground(Color.red);
         					poruka.setText(Fun.Convert(" "));
         				}
         			} else { 
         				poruka.setForeground(Color.red);
         				poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
         			}
         		} else {
         			Fun.Greska(f1);
         		}
         		
         	}
         });

// IZMJENA GLAVE
		JB_ispravak_gl.addActionListener(new ActionListener() {
	       	// Opens Mp25p01_2 for the selected record after authorization against Mp25p01_2 and
	       	// the same status check that edit uses.
	       	public void actionPerformed(ActionEvent event) {
	       		int yk = Mp25p01.jt.getSelectedRow();
	             
	       		String[] par = {"","","","","",""    
	       				       ,""   ,""   ,""};

	      		par[0] = w_poduzece;
	       		par[1] = w_nivo;
	       		par[2] = w_skladiste;
	       		par[3] = w_trgovina;
	       		par[4] = w_godina;
	       		par[5] = w_status;
	       		par[6] = "Mp25p01_2";
	       		if (Autorizacija.Autorizacija(par)) {
	       			try {
	       				if (yk > -1) {
	       					par[6] = w_operater;
	       					par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
	       					par[8] = Mp25p01.jt.getValueAt(yk,1).toString();
	       					// citaj glavu za status
	       					if (citaj_primku_glavu(par)) {
	       						Mp25p01_2.main(par);
	       						poruka.setForeground(Color.red);
	       						poruka.setText(Fun.Convert(" "));
	       					}
	       				} else { 
	       					poruka.setForeground(Color.red);
	       					poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
	       				}
	       			} catch (Exception ep) {
	       				ep.printStackTrace();
	       			}
	       		} else {
	              Fun.Greska(f1);
	       		}
	       	}
	    });

	// KLONIRANJE DOKUMENTA
		JB_kloniraj.addActionListener(new ActionListener() {
			// Clones the selected record through Mp25p01_6; unlike the edit paths it does not call
			// citaj_primku_glavu, so records with status 1 can be cloned.
			public void actionPerformed(ActionEvent event) {
				int yk = Mp25p01.jt.getSelectedRow();
				
				String[] par = {"","","","","",""    
							       ,""   ,""   ,""};
				
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p01_6";
				if (Autorizacija.Autorizacija(par)) {
					try {
						// jel' nije oznacen?
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
							par[8] = Mp25p01.jt.getValueAt(yk,1).toString();
							Mp25p01_6.main(par);
							poruka.setForeground(Color.red);
	        		        poruka.setText(Fun.Convert(" "));
						} else { 
	        		     poruka.setForeground(Color.red);
	        		     poruka.setText(Fun.Convert("Selektiraj primku za kloniranje"));
						}
					} catch (Exception ep) {
	        		   ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
			
		});

// Otvori
		JB_otvori.addActionListener(new ActionListener() {
			// Opens the selected record in Mp25p01_5 after authorization, with no status check;
			// the messages from citaj_primku_glavu send users here for records that cannot be
			// edited.
			public void actionPerformed(ActionEvent event) {
				int yk = Mp25p01.jt.getSelectedRow();
				
				String[] par = {"","","","","",""    
							       ,""   ,""   ,""};

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p01_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						// jel' nije oznacen?
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
							par[8] = Mp25p01.jt.getValueAt(yk,1).toString();
							Mp25p01_5 myprg= new Mp25p01_5(par);	
							try {
								myprg.wait(100);
							} catch (Exception e) {
							}
							Mp25p01_5.main(par);
							poruka.setForeground(Color.red);
	        		        poruka.setText(Fun.Convert(" "));
						} else { 
	        		     poruka.setForeground(Color.red);
	        		     poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
						}
					} catch (Exception ep) {
	        		   ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
			
		});

		
// NAZAD
 JB_nazad.addActionListener(new ActionListener() {
        	// Pages back: the query orders by record number descending, so row 199, the last of a
        	// 200-row page, becomes the upper bound of the next page.
        	public void actionPerformed(ActionEvent event) {
        		try {
        			// Example: a page showing 900 down to 701 sets "bropri <= 701", so the next
        			// page starts at 701 again and runs down to 502. With fewer than 200 rows,
        			// getValueAt throws, the exception is printed, and nothing changes.
        			Mp25p01.sql_where = " and t1.bropri <= " + Mp25p01.jt.getValueAt(199,0).toString().trim() ; 
        			pomrefresh();
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
        });
 
// NA POČETAK
 JB_pocetak.addActionListener(new ActionListener() {
     // Clears the paging bound so the reload starts again from the highest record numbers.
     public void actionPerformed(ActionEvent event) {
     try {
    	 Mp25p01.sql_where = "  " ; 
    	 pomrefresh();
     } catch (Exception e) {
    	 e.printStackTrace();
     }
     }
 });


// TRAŽI
 JB_trazi.addActionListener(new ActionListener() {
        	// Opens the search screen Mp25p01_3 without calling Autorizacija; par[6] is replaced
        	// by the operator before use.
        	public void actionPerformed(ActionEvent event) {
 
        		String[] par = {"","","","","",""
        				       ,""   ,""   ,""};

        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina;
        		par[5] = w_status;
        		par[6] = "Mp25p01_3";
        		try {
        			// Ovdje je korisnik operater bez provjere...
        			par[6] = w_operater;
        			Mp25p01_3.main(par);
        			poruka.setForeground(Color.red);
        			poruka.setText(Fun.Convert(" "));
        		} catch (Exception ep) {
        			ep.printStackTrace();
        		}
        	}
        });

// STAMPA
 JB_stampa.addActionListener(new ActionListener() {
     // Print entry; the print type is chosen by option flags: with w_dalipitati 1 a Yes/No dialog
     // picks long (type 0) or short (type 1), otherwise w_skracena decides.
     public void actionPerformed(ActionEvent event) {
    	 int yk = Mp25p01.jt.getSelectedRow();
 
    	 String[] par = {"","","","","",""    
				       ,""   ,""   ,""   
				       ,""   ,""   ,""
				       ,""   ,""   ,""
				       ,""};
    	 par[0] = w_poduzece;
    	 par[1] = w_nivo;
    	 par[2] = w_skladiste;
    	 par[3] = w_trgovina;
    	 par[4] = w_godina;
    	 par[5] = w_status;
    	 par[6] = "Mp25p01_4";
    	 // par here has 16 entries; par[10] starts as "0" and is overwritten with w_dali_euro on
    	 // the dialog paths.
    	 par[10] = "0";
    	 // The result of this call is not used; whether printing is allowed is decided again
    	 // inside perform_stampa.
    	 Autorizacija.Autorizacija(par);

    	 try {
    		 // jel' nije oznacen?
    		 if (yk > -1) {
    			 par[6] = w_operater;
    			 par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
    			 par[8] = Mp25p01.jt.getValueAt(yk,1).toString();
    			 // The dialog's Yes answer selects the long print and No the short one; in both
    			 // cases a print runs.
    			 if (w_dalipitati == 1) {
    				 // Without control sums, the dialog hides its checkbox and only the print type
    				 // is chosen.
    				 if (w_dali_ctrl_sume == 0) {
    					 if (DaNe_Kontrola_Dialog_2(null," Duga \u0161tampa?")) {
    						    par[10] = w_dali_euro + "";
    						    perform_stampa(par,0,Mp25p01.jt.getValueAt(yk,0).toString());
    						 } else {
    							 par[10] = w_dali_euro + "";
    						     perform_stampa(par,1,Mp25p01.jt.getValueAt(yk,0).toString());    							 
    						 }
    				 } else {
    					 
    					 if (DaNe_Kontrola_Dialog_2(null," Duga \u0161tampa?")) {
    						 // With control sums, par[1] is forced to "1" and the id switched
    						 // before asking whether this user may mark records as checked.
    						 par[6] = "Mp25p01_kontrola";
    						 par[1] = "1"; 
    						 par[10] = w_dali_euro + "";
    						 if (Autorizacija.Autorizacija(par)) {
    							 // Marking needs both the authorization and the ticked checkbox;
    							 // pomrefresh then redraws the row with its new control status.
    							 if (w_dali_kontrolirana == 1) {
    								 update_status_1(par[7]);
    								 pomrefresh();
    							 }
    						 }
    						 
    						 perform_stampa(par,0,Mp25p01.jt.getValueAt(yk,0).toString());
    					 } else {
    						 par[6] = "Mp25p01_kontrola";
    						 par[1] = "1";
    						 par[10] = w_dali_euro + "";
    						 if (Autorizacija.Autorizacija(par)) {
    							 if (w_dali_kontrolirana == 1) {
    								 update_status_1(par[7]);
    								 pomrefresh();
    							 }
    						 }
    						 perform_stampa(par,1,Mp25p01.jt.getValueAt(yk,0).toString());
    					 }
    					 
    				 }
    			 }  else {
    				 // Without the dialog, the stored option w_skracena decides: 0 gives the long
    				 // print and 1 the short one.
    				 if (w_skracena == 0) {
    					 perform_stampa(par,0,Mp25p01.jt.getValueAt(yk,0).toString());
    				 } else {
    					 perform_stampa(par,1,Mp25p01.jt.getValueAt(yk,0).toString());
    				 }
    			 }    			 
    			 
    			 poruka.setForeground(Color.red);
    			 poruka.setText(Fun.Convert(" "));

    		 } else { 
    			 poruka.setForeground(Color.red);
    			 poruka.setText(Fun.Convert("Selektiraj primku za {tampu"));
    		 }
    	 } catch (Exception ep) {
    		 ep.printStackTrace();
    	 }
     }
 });

// KOBTROLNA STAMPA
 JB_stampa_ctrl.addActionListener(new ActionListener() {
        // Always prints type 2 through perform_stampa; the result of the first Autorizacija call
        // is not used here.
        public void actionPerformed(ActionEvent event) {
       	 int yk = Mp25p01.jt.getSelectedRow();

       	 String[] par = {"","","","","",""    
				       ,""   ,""   ,""};
       	 par[0] = w_poduzece;
       	 par[1] = w_nivo;
       	 par[2] = w_skladiste;
       	 par[3] = w_trgovina;
       	 par[4] = w_godina;
       	 par[5] = w_status;
       	 par[6] = "Mp25p01_4";
       	 Autorizacija.Autorizacija(par);

       	 try {
       		 // jel' nije oznacen?
       		 if (yk > -1) {
       			 par[6] = w_operater;
       			 par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
       			 par[8] = Mp25p01.jt.getValueAt(yk,1).toString();
       			 perform_stampa(par,2,Mp25p01.jt.getValueAt(yk,0).toString());
       			 poruka.setForeground(Color.red);
       			 poruka.setText(Fun.Convert(" "));
       		 } else { 
       			 poruka.setForeground(Color.red);
       			 poruka.setText(Fun.Convert("Selektiraj primku za {tampu"));
       		 }
       	 } catch (Exception ep) {
       		 ep.printStackTrace();
       	 }
        }
    });

// KONTROLIRANJE DOKUMENTA
 JB_kontrola.addActionListener(new ActionListener() {
        	// Marks or unmarks several records at once: after authorization and confirmation,
        	// every selected row gets ctrl_status equal to the dialog checkbox.
        	public void actionPerformed(ActionEvent event) {
        		int yk = Mp25p01.jt.getSelectedRow();
         
        		String[] par = {"","","","","",""    
					       ,""   ,""   ,""};
        		par[0] = w_poduzece;
        		// par[1] is fixed to "1" for this check regardless of w_nivo, matching the control
        		// path of the print button.
        		par[1] = "1";
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina;
        		par[5] = w_status;
        		par[6] = "Mp25p01_kontrola";
        		try {
        			// jel' nije oznacen?
        			if (yk > -1) {
        				// Authorization is checked only after a row has been selected, so an empty
        				// selection gets the selection message rather than the refusal dialog.
        				if (Autorizacija.Autorizacija(par)) {
        					par[6] = w_operater;
        					par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
        					par[8] = Mp25p01.jt.getValueAt(yk,1).toString();
        					// Leaving the checkbox unticked and pressing Yes writes ctrl_status 0,
        					// which unmarks the selected records.
        					if (DaNe_Kontrola_Dialog(null," KONTROLA PRIMKE !!")) {
        						// update_status_array reads the selection before pomrefresh
        						// replaces the model, which is why the refresh comes second.
        						update_status_array();
        						pomrefresh();
        						jt.clearSelection();        						
        					}
        					else {
        						jt.clearSelection();        						
        					}
        				} else { 
        					Fun.MsgDialog(null,"Niste autorizirani za ozna\u010davanje dali je primka kontrolirana !!");
        				}
        			} else { 
        				poruka.setForeground(Color.red);
        				poruka.setText(Fun.Convert("Selektiraj primku za ozna\u010davanje"));
        			}
        		} catch (Exception ep) {
        			ep.printStackTrace();
        		}
        	}
        });

// HELP
 JB_help.addActionListener(new ActionListener() {
       	// Builds the help path from helpDirectory and w_prghelp and passes it in a one-element
       	// array to Fun.run.
       	public void actionPerformed(ActionEvent event) {
       
       		String[] ppp = new String[1];
       		ppp[0] = helpDirectory +  "/" + w_prghelp + ".pdf";

       		try {
       			Fun.run(ppp);
       		} catch (Exception e) {
       			e.printStackTrace();
       		}
       	}		
    });

    // Opens the document archive Do02p01 for the selected record after authorization against this
    // program's own id.
    JB_arhiva.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
    		int yk = Mp25p01.jt.getSelectedRow();

    		 String[] par = {"","","","","",""    
				       ,""   ,""   ,""   
				       ,""   ,""   ,""
				       ,""   ,""   ,""
				       ,""   ,""};
        	par[0] = w_poduzece;
        	par[1] = w_nivo;
        	par[2] = w_skladiste;
        	par[3] = w_trgovina;
        	par[4] = w_godina;
        	par[5] = w_status;
        	par[6] = "Mp25p01";
        	if (Autorizacija.Autorizacija(par)) {
        		try {
        			// jel' nije oznacen?
        			if (yk > -1) {
        				par[6] = w_operater;
        				// "500" is the document type; it is the same sifdok that the brdoc
        				// subquery in getFileStats counts.
        				par[7] = "500";
        				// convertColumnIndexToView maps model columns 0 and 4, record number and
        				// partner code, to their current view positions.
        				par[8] = Mp25p01.jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();
        				par[9] = Mp25p01.jt.getValueAt(yk,jt.convertColumnIndexToView(4)).toString();
        				Do02p01.main(par);
        				poruka.setForeground(Color.red);
        				poruka.setText(Fun.Convert("pregledo dokumenttt "));
        			} else { 
        				poruka.setForeground(Color.red);
        				poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
        			}
        		} catch (Exception ep) {
        			ep.printStackTrace();
        		}
        	} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
        	}
        }
	    });
    

		// Renumbers the items of the selected record after authorization and a confirmation dialog
		// that also receives con and par.
		JB_renum.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = Mp25p01.jt.getSelectedRow();
 
				String[] par = {"","","","","",""
						       ,""   ,""   ,""};

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p01_renum";

				try {
					// jel' nije oznacen?
					if (yk > -1) {
						if (Autorizacija.Autorizacija(par)) {
							par[6] = w_operater;
							par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
							par[8] = Mp25p01.jt.getValueAt(yk,1).toString();
							String p_poruka = "Program Mp25p01_renum  \nRenumerirati stavke primke ? \nNakon ovog bi bilo dobro propustiti sre\u0111ivanje cijena"; 
							if (FunDialog.DaNe_Kontrola_Dialog(Mp25p01.frame, p_poruka, con, par)) {
								// The message reports the boolean from renumeriraj; the table is
								// refreshed and the selection cleared in either case.
								if (renumeriraj(Mp25p01.jt.getValueAt(yk,0).toString())) {
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Primka renumerirana"));									
								} else {
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Gre\u0161ka kod renumeriranja primke"));									
								}
								pomrefresh();
								jt.clearSelection();        						
							} else {
								jt.clearSelection();        						
							}
						} else { 
							Fun.MsgDialog(null,"Niste autorizirani za renumeriranje primki !!");
						}
					} else { 
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj primku za renumeriranje"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});


// VETURA
	 JB_vetura.addActionListener(new ActionListener() {
        // Vetura print through Mp25p01_8; par[9] carries the sort choice and stays "0" when the
        // dialog is answered No, but the print still runs.
        public void actionPerformed(ActionEvent event) {
       	 int yk = Mp25p01.jt.getSelectedRow();
       	 // 0.poduzece 1.nivo 2.skl 3. tgvt 4.godina 5.status 6.title
       	 String[] par = {"","","","","",""    
				       ,""   ,""   ,""   
				       ,""   ,""   ,""
				       ,""   ,""   ,""
				       ,""};
       	 par[0] = w_poduzece;
       	 par[1] = w_nivo;
       	 par[2] = w_skladiste;
       	 par[3] = w_trgovina;
       	 par[4] = w_godina;
       	 par[5] = w_status;
       	 par[6] = "Mp25p01_8";
       	 par[10] = "0";
       	 Autorizacija.Autorizacija(par);

       	 try {
       		 // jel' nije oznacen?
       		 if (yk > -1) {
       			 par[6] = w_operater;
       			 par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
       			 par[8] = Mp25p01.jt.getValueAt(yk,1).toString();
       			 par[9] = "0";
       			 // On Yes, par[9] becomes 0, 1 or 2 from the two checkboxes, as set in
       			 // DaNe_Kontrola_Dialog_3.
       			 if (DaNe_Kontrola_Dialog_3(null," \u0160tampa?")) {
       				 par[9] = w_sort_redbr + "";
        		 }
       			 // main is static, so the call runs through the instance only syntactically; the
       			 // instance itself is not otherwise used.
       			 Mp25p01_8 myprg= new Mp25p01_8();	
       			 myprg.main(par);
       			 poruka.setForeground(Color.red);
       			 poruka.setText(Fun.Convert(" "));
       		 } else { 
       			 poruka.setForeground(Color.red);
       			 poruka.setText(Fun.Convert("Selektiraj primku za {tampu"));
       		 }
       	 } catch (Exception ep) {
       		 ep.printStackTrace();
       	 }
        }
    });

	 
// Deklaracije 1
	 JB_deklaracije.addActionListener(new ActionListener() {
        // First declaration print; passes the selected row index with the record number to
        // Mp42p01_59, with par[10] "0".
        public void actionPerformed(ActionEvent event) {
       	 int yk = Mp25p01.jt.getSelectedRow();
       	 // 0.poduzece 1.nivo 2.skl 3. tgvt 4.godina 5.status 6.title
       	 String[] par = {"","","","","",""    
				       ,""   ,""   ,""   
				       ,""   ,""   ,""
				       ,""   ,""   ,""
				       ,""};
       	 par[0] = w_poduzece;
       	 par[1] = w_nivo;
       	 par[2] = w_skladiste;
       	 par[3] = w_trgovina;
       	 par[4] = w_godina;
       	 par[5] = w_status;
       	 par[6] = "Mp42p01_55";
       	 par[10] = "0";
       	 Autorizacija.Autorizacija(par);

       	 try {
       		 // jel' nije oznacen?
       		 if (yk > -1) {
       			 par[6] = w_operater;
       			 par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
       			 // The instance is built and then main is called with the same arguments.
       			 Mp42p01_59 f2 = new Mp42p01_59(par,null,yk);	
       			 Mp42p01_59.main(par,null,yk);
       			 
       			 poruka.setForeground(Color.red);
       			 poruka.setText(Fun.Convert(" "));
       		 } else { 
       			 poruka.setForeground(Color.red);
       			 poruka.setText(Fun.Convert("Selektiraj primku za {tampu"));
       		 }
       	 } catch (Exception ep) {
       		 ep.printStackTrace();
       	 }
        }
    });

// Deklaracije 2
	 JB_deklaracije2.addActionListener(new ActionListener() {
        // Second declaration print; same id "Mp42p01_55" and the same flow as Dekl.1, but through
        // Mp42p01_56 with par[10] "1".
        public void actionPerformed(ActionEvent event) {
       	 int yk = Mp25p01.jt.getSelectedRow();
       	 // 0.poduzece 1.nivo 2.skl 3. tgvt 4.godina 5.status 6.title
       	 String[] par = {"","","","","",""    
				       ,""   ,""   ,""   
				       ,""   ,""   ,""
				       ,""   ,""   ,""
				       ,""};
       	 par[0] = w_poduzece;
       	 par[1] = w_nivo;
       	 par[2] = w_skladiste;
       	 par[3] = w_trgovina;
       	 par[4] = w_godina;
       	 par[5] = w_status;
       	 par[6] = "Mp42p01_55";
       	 par[10] = "1";
       	 Autorizacija.Autorizacija(par);

       	 try {
       		 // jel' nije oznacen?
       		 if (yk > -1) {
       			 par[6] = w_operater;
       			 par[7] = Mp25p01.jt.getValueAt(yk,0).toString();
       			 Mp42p01_56 myprg= new Mp42p01_56(par,null,yk);	
       			 Mp42p01_56.main(par,null,yk);
       			 
       			 poruka.setForeground(Color.red);
       			 poruka.setText(Fun.Convert(" "));
       		 } else { 
       			 poruka.setForeground(Color.red);
       			 poruka.setText(Fun.Convert("Selektiraj primku za {tampu"));
       		 }
       	 } catch (Exception ep) {
       		 ep.printStackTrace();
       	 }
        }
    });
     
     
     
// + + + + + + + + + + + 
// Poruka za ponašanje
// + + + + + + + + + + + 

		poruka =new JLabel(" ");
		// The label is created only here, after all listeners are attached; that works because
		// none of them runs before construction ends.
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		
// And now containers for buttons
		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");
		
		// First button row: record actions, paging, search and print.
		JPanel p = new JPanel();
		p.add(JB_nova,  "Center");
    	p.add(JB_ispravak, "Center");
    	p.add(JB_ispravak_gl, "Center");
    	p.add(JB_help, "Center");
    	p.add(JB_pocetak, "Center");
    	p.add(JB_nazad, "Center");
    	p.add(JB_trazi, "Center");
    	p.add(JB_stampa, "Center"); 
    	p.add(JB_kloniraj, "Center");
    	p.add(JB_otvori, "Center");
 
   	 // Second row: control print, archive, control marking, renumbering and the three Vetura
   	 // buttons, which may be hidden.
   	 JPanel p2 = new JPanel();
   	 p2.add(JB_stampa_ctrl, "Center");
   	 p2.add(JB_arhiva, "Center");
   	 p2.add(JB_kontrola, "Center");
   	 p2.add(JB_renum, "Center");
   	 p2.add(JB_vetura, "Center");
   	 p2.add(JB_deklaracije, "Center");
   	 p2.add(JB_deklaracije2, "Center");
   	 
   	 // p3 stacks the two button rows with a BorderLayout, north and south.
   	 JPanel p3 = new JPanel();
   	 BorderLayout border = new BorderLayout();
   	 p3.setLayout(border);
   	 p3.add(p, "North");
   	 p3.add(p2, "South");
   	   	 
		JPanel textControlsPane = new JPanel();
		
	   // The table fills the form except the bottom 100 pixels; the status line sits 3 pixels
	   // below it, the buttons 3 pixels below that, and p3 directly under p.
	   String[] constraints = {"jsp.left=form.left","jsp.right=form.right","jsp.top=form.top","jsp.bottom=form.bottom-100"
	   	   				   ,"p1.left=form.left","p1.right=form.right","p1.top=jsp.bottom+3"
		                   ,"p.left=form.left","p.right=form.right","p.top=p1.bottom+3"
		                   ,"p3.left=form.left","p3.right=form.right","p3.top=p.bottom"};
	   XmFormLayout mfm = new XmFormLayout(constraints);
	
	   textControlsPane.setLayout(mfm);
	   textControlsPane.add("jsp", jsp);
	   textControlsPane.add("p1",p1);
	   textControlsPane.add("p", p);
	   textControlsPane.add("p3", p3);
	   
	   // Replaces the content pane used earlier, so only this form-layout panel is shown.
	   this.setContentPane(textControlsPane);

		// A second closing handler with an empty body; it adds no behavior.
		addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});

		} ///Konstruktor
	
		/**
		 * Date cell renderer; it inherits the control-status colouring and only changes how the
		 * value is written.
		 */
		class DateRenderer extends ColorCellRenderer {
	        private static final long serialVersionUID = 1L;

	        /**
	         * Pattern "dd.MM.yyyy" writes a Date as two-digit day, two-digit month and four-digit
	         * year separated by dots.
	         */
	        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

	        public DateRenderer() { 
	        	super();
	        }

	        /**
	         * Called by DefaultTableCellRenderer while the cell is prepared, so formatting happens
	         * before the colour logic of the parent sets the background.
	         */
	        public void setValue(Object value) {
	        	if (formatter==null) {
	        		formatter = DateFormat.getDateInstance();
	        		setHorizontalAlignment(SwingConstants.RIGHT);
	        	}
	        	// A null value shows as an empty cell; any other value is passed to the DateFormat
	        	// as is.
	        	setText((value == null) ? "" : formatter.format(value));
	        	setHorizontalAlignment(SwingConstants.RIGHT);
	        }
	     }

	     /**
	      * Base renderer for every column: the background comes from the row's control status in
	      * model column 13, and the selection colour overrides it.
	      */
	     class ColorCellRenderer extends DefaultTableCellRenderer {        
			 private static final long serialVersionUID = 1L;

	        public ColorCellRenderer() {
	        }

	        /**
	         * The renderer component is shared, so the background is set again on every call;
	         * otherwise a colour would carry over to the next cell painted.
	         */
	        public Component getTableCellRendererComponent
	        (JTable table, Object value, boolean isSelected,
	         boolean hasFocus, int row, int column) {

	            Component pt = super.getTableCellRendererComponent(
	                table, value, isSelected, hasFocus, row, column);

	            // Reads column 13 through convertColumnIndexToView, so the status is found even if
	            // the user has moved the columns.
	            double dug = 0;
	            // uzmi status kontrole (13)
	            dug = Integer.parseInt((String) table.getValueAt(row,table.convertColumnIndexToView(13)));
		            
// Kontrolirana primka (status 0) zelena, ostale crvene, bez kontrole bijelo
	            if (w_dali_ctrl_sume == 1 || w_dali_blokada_ispravka_ctrl == 1) {
	            	
	            	// Example: with either option on, ctrl_status "0" gives the green tint
	            	// (224,240,224) and "1" gives the red tint (240,224,224); with both options
	            	// off every row is white.
	            	if (dug==0) {
	            		super.setBackground(new Color(224,240,224));
	            	} else {
		            	super.setBackground(new Color(240,224,224));	            		
	            	}
	            } else {  
	            	super.setBackground(new Color(255,255,255));
	            }	            

	            // Ako je u fokusu
	            if (isSelected) {
	               // A selected row gets the light green-cyan colour whatever its control status.
	               super.setBackground( new Color(221,255,242));
	            }

	            return pt;
	        }
	    }

	    /**
	     * Renderer for Double values using a DecimalFormat; other values are shown with toString,
	     * and null as empty.
	     */
	    class ColorDecimalRenderer extends ColorCellRenderer {
	    	private static final long serialVersionUID = 1L;
	    	
	    	DecimalFormat formatter;

	        ColorDecimalRenderer(String pattern) {
	           this(new DecimalFormat(pattern));
	        }

	        ColorDecimalRenderer(DecimalFormat formatter) {
	           super();
	           this.formatter = formatter;
	           setHorizontalAlignment(SwingConstants.RIGHT);
	        }

			 /**
			  * Example: 1234.5 with "##,###,##0.00" becomes "1,234.50" in a locale with comma
			  * grouping and a dot decimal.
			  */
			 public void setValue(Object value) {
	            if (value == null) {
	                setText("");
	            } else if (value instanceof Double) {
	                setText(formatter.format(
	                         ((Double)value).doubleValue()));
	            } else {
	                setText(value.toString());
	            }
	      }
	   }

	 
	 /**
	  * Loads one page of records for the current company, store and year, plus partner name,
	  * movement name, a tufapri value and an archive count, and turns each row into the 14-cell
	  * Vector the table expects.
	  */
	 public static Vector getFileStats() {
		 try {
			 Vector <Object> results = new Vector<Object>();
			 Vector<Object>       red = null;
			 
			 con = IniXml.getConnection();
			 
			 // tufapri and tvrprom are left joins, so missing entries give null cells; tpartner is
			 // joined in the WHERE clause, so records without a matching partner are left out.
			 String sql = "select "
					 +"                   " 
					 +"    t1.poduzece  ," 
					 +"    t1.siftrg    ," 
					 +"    t1.godpri    ," 
					 +"    t1.bropri    ," 
					 +"    t1.brtrgok   ," 
					 +"    t1.datpri    ," 
					 +"    t1.sifpart   ," 
					 +"    t1.komentar  ," 
					 +"    t1.sifprom   ," 
					 +"    t1.brdost    ," 
					 +"    t1.datdost   ," 
					 +"    t1.brrac     ," 
					 +"    t1.datrac    ," 
					 +"    t1.transdoc  ," 
					 +"    t1.dattrans  ," 
					 +"    t1.doprsa    ," 
					 +"    t1.sysdat    ," 
					 +"    t1.status    ," 
					 +"    t1.kor_ime   ," 
					 +"    t1.ctrl_nabavna ," 
					 +"    t1.ctrl_rabat   ," 
					 +"    t1.ctrl_status  ,"
					 +"    t2.nazpart1  ," 
					 +"    t3.nazprom   ," 
					 +"    t5.redbru    ," 
					 + "   ( select count(*) from tdocarh t4" 
					 + "    where t4.poduzece=t1.poduzece" 
					 + "     and t4.oj = t1.siftrg" 
					 + "     and t4.godina = t1.godpri" 
					 + "     and t4.sifdok = 500" 
					 + "     and t4.brdok = t1.bropri" 
					 + "  ) as brdoc" 
					 +"  from tprigla_mp t1   " 
					 + "  left join tufapri t5 on t5.poduzece=t1.poduzece and  t5.godina = t1.godpri"
					 + " and t5.siforgj = t1.siftrg and t5.brprimka = t1.bropri "
					 + "   left join tvrprom   t3 on  t1.poduzece = t3.poduzece and   t1.sifprom  = t3.sifprom,       " 
					 +"  tpartner   t2" 
					 +" where t1.poduzece   = " + w_poduzece
					 +"   and   t1.siftrg   = " + w_trgovina 
					 +"   and   t1.godpri   = " + w_godina
					 +"   and   t1.sifpart  = t2.sifpart   " 
					 +"   and   t1.poduzece = t2.poduzece " + sql_where + sql_filter
					 + " order by 4 desc " + w_limit;
			 
			 // Writes the full SQL text through Fun.MyDebug.
			 Fun.MyDebug("primke=" + sql);
			 
			 Statement    stmt_read   = con.createStatement();
			 ResultSet    rs          = stmt_read.executeQuery(sql);

			 // Example: with w_limit "" and 350 matching rows, only the first 200, the highest
			 // record numbers, are loaded.
			 Mp25p01.wbrojac = 200;
			 int i = 0;

			 SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

			 // The loop stops at wbrojac or at the end of the result set, whichever comes first.
			 for (i=0;i<wbrojac && rs.next();i++) { 
				 // w_prvi is set from the first row and w_zadnji from the last row read.
				 if (i == 0) {
					 w_prvi = rs.getString("bropri");
				 }
				 w_zadnji = rs.getString("bropri");
				 red = new Vector<Object>();
				 red.add(rs.getString("bropri") );
				 red.add(rs.getString("brtrgok"));
				 red.add(rs.getString("redbru"));             
				 try {
					 // Parses only the leading "yyyy-MM-dd" part of the text; a null or
					 // unparseable value shows the current date instead.
					 red.add(datpom.parse(rs.getString("datpri")));
				 } catch(Exception sqlf) {
					 red.add(new Date());
				 } 
				 red.add(rs.getString("sifpart"));
				 // A positive archive count marks the partner name with a "#  " prefix, so the
				 // archive documents are visible in the list.
				 int ppp=Fun.myGetInt(rs,"brdoc");
				 if (ppp> 0) {
					 red.add("#  " + rs.getString("nazpart1"));
				 } else {
					 red.add(rs.getString("nazpart1") );
				 }
				 red.add(rs.getString("sifprom" ));
				 try {
					 // A null name throws on trim and lands in the catch, so both a missing and a
					 // blank movement name show as question marks.
					 if (rs.getString("nazprom" ).trim().compareTo("")==0) {
						 red.add("??????????????????????");
					 } else {
						 red.add(rs.getString("nazprom"  ));
					 }
				 } catch (Exception sqlf) {
					 red.add("??????????????????????");
				 }
				 red.add(rs.getString("brdost" ));
				 try {
					 red.add(datpom.parse(rs.getString("datdost")));
				 } catch (Exception sqlf) {
					 red.add(new Date());
				 } 
				 // Status is column 10; citaj_primku_glavu rereads it from the database rather
				 // than from this cell.
				 red.add(rs.getString("status" ));
				 red.add(rs.getString("kor_ime" ));
				 red.add(rs.getString("komentar" ));
				 // ctrl_status is added last, which is why the renderers read column 13 for the
				 // colour.
				 red.add(rs.getString("ctrl_status" ));
				 results.add(red);
			 }
			 rs.close();
			 stmt_read.close();
			 
			 return results;
		 } 
		 catch(Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
		}
		// Reached only after an exception; callers receive null instead of a Vector.
		return null;
	 }

	 /**
	  * Reloads the rows and re-applies headers, widths and renderers; setDataVector rebuilds the
	  * table columns, so every column setting from the constructor has to be set again.
	  */
	 public void pomrefresh() {

		 String[] par = {"","","","","",""    
				       ,""};
		 par[0] = w_poduzece;
		 par[1] = w_nivo;
		 par[2] = w_skladiste;
		 par[3] = w_trgovina;
		 par[4] = w_godina;
		 par[5] = w_status;
		 par[6] = w_operater;
		 
		 // Uses the current sql_where, so paging buttons set it before calling this method.
		 Vector pom = getFileStats();      
		 // Replaces the data of the shared model and resets any row selection held in the old one.
		 _model.setDataVector(pom, vnames);
		 jt.setModel(_model);
		 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	     
		 Enumeration columns2 = jt.getColumnModel().getColumns();
		 while (columns2.hasMoreElements()) {
			 ((TableColumn) columns2.nextElement()).setHeaderRenderer(h_renderer);
		 }
	    
		 // Fino podesavanje sirine kolona
		 jt.getColumnModel().getColumn(0).setPreferredWidth(60);      //0
		 jt.getColumnModel().getColumn(1).setPreferredWidth(60);      //1
		 jt.getColumnModel().getColumn(2).setPreferredWidth(60);      //2
		 jt.getColumnModel().getColumn(3).setPreferredWidth(80);      //3
		 jt.getColumnModel().getColumn(4).setPreferredWidth(80);      //4  
		 jt.getColumnModel().getColumn(5).setPreferredWidth(200);     //5  
		 jt.getColumnModel().getColumn(6).setPreferredWidth(80);      //6  
		 jt.getColumnModel().getColumn(7).setPreferredWidth(200);     //7  
		 jt.getColumnModel().getColumn(8).setPreferredWidth(90);      //8  
		 jt.getColumnModel().getColumn(9).setPreferredWidth(90);      //9  
		 jt.getColumnModel().getColumn(10).setPreferredWidth(80);     //10  
		 jt.getColumnModel().getColumn(11).setPreferredWidth(150);    //11  
		 jt.getColumnModel().getColumn(12).setPreferredWidth(350);    //12  
		 jt.getColumnModel().getColumn(13).setPreferredWidth(80);     //13  
    
		 // Poravnanje columna      
		 DecimalFormat    kune        = new DecimalFormat("##,###,##0.00"); 
     
		 ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		 decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
     
		 ColorCellRenderer renderer_right = new ColorCellRenderer();
		 renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
     
		 ColorCellRenderer renderer_center = new ColorCellRenderer();
		 renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
     
		 ColorCellRenderer renderer_left = new ColorCellRenderer();
		 renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
     
		 TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		 namecol0.setCellRenderer(renderer_right);
     
		 TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		 namecol1.setCellRenderer(renderer_right);
		 // Column 1 is hidden again because the rebuilt columns start at normal width.
		 if (w_primka_vetura == 1) {
			 jt.getColumnModel().getColumn(1).setMinWidth(0);
			 jt.getColumnModel().getColumn(1).setMaxWidth(0);
			 jt.getColumnModel().getColumn(1).setWidth(0);
		 }

		 TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		 namecol2.setCellRenderer(renderer_right);
     
		 TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		 namecol3.setCellRenderer(new DateRenderer());
     
		 TableColumn namecol4 = jt.getColumnModel().getColumn(4);       
		 namecol4.setCellRenderer(renderer_right); 

		 TableColumn namecol5 = jt.getColumnModel().getColumn(5);       
		 namecol5.setCellRenderer(renderer_left);       
      
		 TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		 namecol6.setCellRenderer(renderer_right);

		 TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		 namecol7.setCellRenderer(renderer_left);       
     
		 TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		 namecol8.setCellRenderer(renderer_right);
     
		 TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		 namecol9.setCellRenderer(new DateRenderer());
           
		 TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		 namecol10.setCellRenderer(renderer_center); 
     
		 TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		 namecol11.setCellRenderer(renderer_left);

		 TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		 namecol12.setCellRenderer(renderer_left);

		 TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		 namecol13.setCellRenderer(renderer_left);       
     
     
	 }

	 /**
	  * Static route to the instance's pomrefresh through frame, which stays null until a
	  * constructor has run.
	  */
	 public static void pomrefresh_s() {
		 frame.pomrefresh();
	 }
	 
	 
// Provjera statusa primke prije ispravka
	 private boolean citaj_primku_glavu(String[] args) {
		 
		 // Allows an edit only if the record still exists, its status is not 1, and, with
		 // w_dali_blokada_ispravka_ctrl on, its ctrl_status is not 1. Each refusal writes its
		 // reason to the status line and returns false.
		 try {
			 con = IniXml.getConnection();

			 // Looks the record up by company, store, year and the record number in args[7].
			 String sql = "select status, ctrl_status"
					 +"  from tprigla_mp" 
					 +"     where poduzece    = " + w_poduzece.trim()
					 +" and   siftrg      = " + w_trgovina.trim()
					 +" and   godpri      = " + w_godina
					 +" and   bropri      = " + args[7];
			 
			 Statement    stmt_read   = con.createStatement();
			 ResultSet    rs          = stmt_read.executeQuery(sql);
			 int   ctrl_status = 0;

			 // An empty result set means the record was removed after the list was loaded.
			 if (rs.next())   {
				 // A null or non-numeric status throws and ends in the catch, which returns false.
				 int status = Integer.parseInt(rs.getString("status"));

				 if (status==1) {
					 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert("Primka je proknji\u017eena i ne mo\u017ee se mijenjati!! - otvori ju !! "));
					 rs.close();
					 stmt_read.close();
					 return false;
				 }
				 // The control status is read only when option 11 is on; otherwise a checked
				 // record can still be edited.
				 if (w_dali_blokada_ispravka_ctrl == 1) {
					 ctrl_status = Integer.parseInt(rs.getString("ctrl_status"));
					 if (ctrl_status == 1) {
						 poruka.setForeground(Color.red);
						 poruka.setText(Fun.Convert("Primka je kontrolirana i po va\u0161oj \u017eelji ne mo\u017ee se mijenjati!! - otvori ju !! "));
						 rs.close();
						 stmt_read.close();
						 return false;
					 }
				 }
			 } else {
				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
				 rs.close();
				 stmt_read.close();
				 return false;
			 }
			 rs.close();
			 stmt_read.close();
		 } catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 return false;
		 }
		 
		 // On success the status line is set to blank text so an earlier refusal message does not
		 // stay.
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("  "));

		 return true;
	 } 

	 /**
	  * Reads the option rows of tchk for this program, ordered by the first three columns, and
	  * assigns column 5 of rows 1 to 5 to the five flags in that order.
	  */
	 private boolean read_chk() {

		 try {

			 con = IniXml.getConnection();
			 
			 String sql = "select * from tchk where "
					 +" poduzece     = " + w_poduzece
					 +" and program  = 'Mp25p01' "
					 +" order by 1,2,3 " ;
			 
			 Statement    stmt_read   = con.createStatement();
			 ResultSet    rs          = stmt_read.executeQuery(sql);
			 
			 // With fewer rows, the remaining flags keep their earlier values; a non-numeric value
			 // throws, so the flags after it are not read.
			 if (rs.next()) {
				 w_dali_dobart = Integer.parseInt(rs.getString(5));
			 }
			 if (rs.next()) {
				 w_dali_barcode = Integer.parseInt(rs.getString(5));
			 }
			 if (rs.next()) {
				 w_lindi  = Integer.parseInt(rs.getString(5));
			 }
			 if (rs.next()) {
				 w_skracena  = Integer.parseInt(rs.getString(5));
			 }
			 // w_dalipitati is set to 1 whenever a fifth row exists, whatever value the row holds.
			 if (rs.next()) {
				 w_dalipitati = Integer.parseInt(rs.getString(5));
				 w_dalipitati = 1;				 
			 }
			 
			 rs.close();
			 stmt_read.close();
		 } catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage()); 		 
		 }
		 // Returns true in every case, including a failed query.
		 return true;
	 }
   
	 /**
	  * Yes/No dialog with one checkbox for marking control; returns true on Yes and records the
	  * checkbox in w_dali_kontrolirana whichever button was pressed.
	  */
	 public static boolean DaNe_Kontrola_Dialog(JFrame frame, String poruka) {
		 	JCheckBox b_kontrola = new JCheckBox();
    		b_kontrola.setSelected(false);
    		// Option 5 of Mp25p01_4 pre-ticks the checkbox when it equals 1.
    		int w_dali_kontrola_selected = Fun.GetChk(con,w_poduzece,"Mp25p01_4",5);

    		b_kontrola.setSelected(false);
    		if (w_dali_kontrola_selected == 1) {
    			b_kontrola.setSelected(true);
    		}

            Object[] array = {new JLabel("Ozna\u010diti primku kao kontroliranu "), b_kontrola};
        	w_dali_kontrolirana = 0;
        	
            // Closing the dialog returns a value other than YES_OPTION, so it counts as No.
            int n = JOptionPane.showConfirmDialog(frame, array,poruka, JOptionPane.YES_NO_OPTION);
            if (b_kontrola.isSelected()) {
            	w_dali_kontrolirana = 1;
            }
            if (n == JOptionPane.YES_OPTION) {
            	return true;
            }
            return false;
	 }
	 
	 
	 /**
	  * Yes/No dialog for long print; the control checkbox appears only when w_dali_ctrl_sume is 1
	  * and its state is saved in w_dali_kontrolirana.
	  */
	 public static boolean DaNe_Kontrola_Dialog_2(JFrame frame, String poruka) {
		 	w_dali_kontrolirana = 0;
		 	w_dali_euro = 0;
		 	
		 	JCheckBox b_kontrola = new JCheckBox();
		 	JCheckBox b_euro = new JCheckBox();
 		
		 	JLabel l_kontrola = new JLabel("Ozna\u010diti primku kao kontroliranu ");
		 	JLabel l_euro = new JLabel("\u0160tampati i deviznu cijenu");
    		b_kontrola.setSelected(false);
    		b_euro.setSelected(true);
    		
    		// Pre-ticks the checkbox from option 5 of Mp25p01_4; if the checkbox is hidden and
    		// pre-ticked, marking still happens on the print path.
    		int w_dali_kontrola_selected = Fun.GetChk(con,w_poduzece,"Mp25p01_4",5);

    		b_kontrola.setSelected(false);
    		if (w_dali_kontrola_selected == 1) {
    			b_kontrola.setSelected(true);
    		}

    		if (w_dali_ctrl_sume == 0) {
    			l_kontrola.setVisible(false);
    			b_kontrola.setVisible(false);
    		}
    		
            Object[] array = {l_kontrola, b_kontrola};
        	w_dali_kontrolirana = 0;
        	
            int n = JOptionPane.showConfirmDialog(frame, array,poruka, JOptionPane.YES_NO_OPTION);
            if (b_kontrola.isSelected()) {
            	w_dali_kontrolirana = 1;
            }

            // w_dali_euro is 0 after every call, so the print paths send "0" in par[10].
            w_dali_euro = 0;
            if (n == JOptionPane.YES_OPTION) {
            	return true;
            }
            return false;
}
 
	 /**
	  * Yes/No dialog with two sort checkboxes; sets w_sort_redbr to 0, 1 or 2 and returns true on
	  * Yes.
	  */
	 public static boolean DaNe_Kontrola_Dialog_3(JFrame frame, String poruka) {
		 	w_sort_redbr=0;
		 	w_dali_kontrolirana = 0;
		 	w_dali_euro = 0;
		 	
		 	JCheckBox b_kontrola = new JCheckBox();
		 	JCheckBox b_euro = new JCheckBox();
 		
		 	JLabel l_kontrola = new JLabel("Sortirati po rednom broju");
		 	JLabel l_euro = new JLabel("Sortirati po katalo\u0161kom broju");
    		b_kontrola.setSelected(false);
    		b_euro.setSelected(false);
    		Object[] array = {l_kontrola, b_kontrola, l_euro, b_euro};
        	
            int n = JOptionPane.showConfirmDialog(frame, array,poruka, JOptionPane.YES_NO_OPTION);
            if (b_kontrola.isSelected()) {
            	w_sort_redbr = 1;
            }
            // Checked after the first box, so ticking both gives 2.
            if (b_euro.isSelected()) {
            	w_sort_redbr = 2;
            }
            if (n == JOptionPane.YES_OPTION) {
            	return true;
            }
            return false;
	 }
 
		/**
		 * Sets ctrl_status to 1 and ctrl_oper to the operator for one record, unless any of its
		 * items in tprista_mp has formula 8, in which case it writes a message and returns false.
		 */
		private boolean update_status_1(String w_bropri) {

			try {
				con = IniXml.getConnection();

				// Refusal test: any item row with formula 8 blocks the update.
				String sql = "select * from tprista_mp "
						   + " where poduzece    = " + w_poduzece.trim()
						   + " and   siftrg      = " + w_trgovina.trim()
						   + " and   godpri      = " + w_godina
						   + " and   bropri      = " + w_bropri
						   + " and   formula = 8   "; // primka zapisnika o promjeni cijene se ne dira
				
				Statement    stmt_read  = con.createStatement();
				ResultSet    rs         = stmt_read.executeQuery(sql);

				if (rs.next()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne mo\u017ee se otvoriti ni dirati !"));
					rs.close();
					stmt_read.close();
					return false;
				}	
				rs.close();
				stmt_read.close();

				// Only the operator name is a bound parameter; the key values are built into the
				// SQL text.
				PreparedStatement stmt = con.prepareStatement("update tprigla_mp "
						  +"      set ctrl_status = 1  "  
						  +"        ,ctrl_oper = ?"
						  +" where poduzece    = " + w_poduzece.trim()
						  +" and   siftrg      = " + w_trgovina.trim()
						  +" and   godpri      = " + w_godina
						  +" and   bropri      = " + w_bropri);
				stmt.setString(1, w_operater.trim());

				stmt.executeUpdate(); 

			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja primke !"));
				return false;
			}
			return true;
		}

		/**
		 * Same as update_status_1, except that ctrl_status is set to w_dali_kontrolirana, so it
		 * can mark (1) or unmark (0).
		 */
		private boolean update_status_selected(String w_bropri) {

			try {
				con = IniXml.getConnection();

				String sql = "select * from tprista_mp "
						   + " where poduzece    = " + w_poduzece.trim()
						   + " and   siftrg      = " + w_trgovina.trim()
						   + " and   godpri      = " + w_godina
						   + " and   bropri      = " + w_bropri
				           + " and   formula = 8   ";		      // primka zapisnika o promjeni cijene se ne dira

				Statement    stmt_read  = con.createStatement();
				ResultSet    rs         = stmt_read.executeQuery(sql);
				
				if (rs.next()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne mo\u017ee se otvoriti ni dirati !"));
					rs.close();
					stmt_read.close();
					return false;
				}	
				rs.close();
				stmt_read.close();

				// The value written comes from the checkbox of the last DaNe_Kontrola_Dialog call,
				// which must run first.
				PreparedStatement stmt = con.prepareStatement("update tprigla_mp "
						  +"      set ctrl_status = " + w_dali_kontrolirana + "  , " 
						  +"      ctrl_oper = ?"
						  +" where poduzece    = " + w_poduzece.trim()
						  +" and   siftrg      = " + w_trgovina.trim()
						  +" and   godpri      = " + w_godina
						  +" and   bropri      = " + w_bropri);
				stmt.setString(1, w_operater.trim());

				stmt.executeUpdate();

			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja primke !"));
				return false;
			}
			return true;
		}

		/**
		 * Applies update_status_selected to every selected row and returns true even when some
		 * rows were refused.
		 */
		private boolean update_status_array() {

			try {
				// Row indices are view rows; the record number is taken from column 0 of each.
				int[] p_selektirani = Mp25p01.jt.getSelectedRows();
				int i = 0,i_end = 0;
				i_end = p_selektirani.length;
				// An empty selection returns true without touching the database.
				if (i_end == 0) {
					return true;
				}
				for (i=0;i<i_end;i++) {
					int yk = p_selektirani[i];
					// Each refusal overwrites the status line, so only the last message stays
					// visible.
					update_status_selected(Mp25p01.jt.getValueAt(yk,0).toString());
				}
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja primke !"));
				return false;
			}
			return true;
		}

		
		/**
		 * Starts one print of record w_bropri: tip 0 uses Mp25p01_4, tip 1 Mp25p01_41 and tip 2
		 * Mp25p01_42 when the user is authorized for Mp25p01_4, otherwise Mp25p01_40; any other
		 * tip prints nothing.
		 */
		private boolean perform_stampa(String[] args, int tip,String w_bropri) {

			 try {
				 {
					 String[] par = {"","","","","",""    
						       ,""   ,""   ,""
						       ,""   ,""   ,""
						       ,""   ,""};
					 par[0] = w_poduzece;
					 par[1] = w_nivo;
					 par[2] = w_skladiste;
					 par[3] = w_trgovina;     
					 par[4] = w_godina;
					 par[5] = w_status;
					 par[6] = "Mp25p01_4";     
					 par[10] = w_dali_euro + "";
					 // bez autorizacije ide Mp25p01_40
					 if (tip == 0) {
						 // A user refused for Mp25p01_4 still gets a print, through Mp25p01_40.
						 if (Autorizacija.Autorizacija(par)) {
							 par[6] = w_operater;     
							 par[7] = w_bropri;
							 Mp25p01_4 myprg= new Mp25p01_4();	
							myprg.main(par);
						 } else {
							 par[6] = w_operater;     
							 par[7] = w_bropri;
							 Mp25p01_40 myprg= new Mp25p01_40();	
							myprg.main(par);							 
						 }
					 }
					 // Only one of the three tip branches can match, so only one print program
					 // starts per call.
					 if (tip == 1) {
						 if (Autorizacija.Autorizacija(par)) {
							 par[6] = w_operater;     
							 par[7] = w_bropri;
							 Mp25p01_41 myprg= new Mp25p01_41();	
							myprg.main(par);
						 } else {
							 par[6] = w_operater;     
							 par[7] = w_bropri;
							 Mp25p01_40 myprg= new Mp25p01_40();	
							myprg.main(par);										 
						 }
					 }
					 if (tip == 2) {
						 if (Autorizacija.Autorizacija(par)) {
							 par[6] = w_operater;     
							 par[7] = w_bropri;
							 Mp25p01_42 myprg= new Mp25p01_42();	
							myprg.main(par);
						 } else {
							 par[6] = w_operater;     
							 par[7] = w_bropri;
							 Mp25p01_40 myprg= new Mp25p01_40();	
							myprg.main(par);											 
						 }
					 }
				 }
			 } catch (Exception ep) {
				 ep.printStackTrace();
				 System.out.println(ep.getMessage());
				 return false;
			 }
			return true;
		}
		
		/**
		 * Gives the items of record w_bropri consecutive numbers 1, 2, 3… in their current order;
		 * rows are updated one at a time and matched by their shifted number.
		 */
		private boolean renumeriraj(String w_bropri) {

			try {
				try {
					// Auto-commit is turned off before the shift so the shift and the renumbering
					// are meant to go together.
					con.setAutoCommit(false);
					
					con = IniXml.getConnection();
					// Example: items 3, 7 and 12 become 103, 107 and 112 here, and the loop below
					// renumbers them to 1, 2 and 3.
					PreparedStatement stmt1 = con.prepareStatement("update tprista_mp "
							  +"      set brstapri = brstapri+ 100  "
							  +" where poduzece    = " + w_poduzece.trim()
							  +" and   siftrg      = " + w_trgovina.trim()
							  +" and   godpri      = " + w_godina
							  +" and   bropri      = " + w_bropri);
					stmt1.executeUpdate();
					stmt1.close();
					// pomak za 100 da novi redni brojevi ne bi udarili u postojece
	    			
					String sql = "select * from tprista_mp "
							   + " where poduzece    = " + w_poduzece.trim()
							   + " and   siftrg      = " + w_trgovina.trim()
							   + " and   godpri      = " + w_godina
							   + " and   bropri      = " + w_bropri
						       + " order by brstapri   ";
					
					// Reads the shifted items ordered by number, so new numbers follow the old
					// order.
					Statement    stmt_read  = con.createStatement();
					ResultSet    rs         = stmt_read.executeQuery(sql);
					
					int i = 0;
					// i counts rows read and becomes the new item number of the current row.
					while (rs.next()) {
						i++;
						// The WHERE clause uses the shifted number read from the row, so each
						// update touches exactly the row just read.
						PreparedStatement stmt = con.prepareStatement("update tprista_mp "
								  +"      set brstapri = " + i + "   "
								  +" where poduzece    = " + w_poduzece.trim()
								  +" and   siftrg      = " + w_trgovina.trim()
								  +" and   godpri      = " + w_godina
								  +" and   bropri      = " + Fun.myGetInt(rs,"bropri")
								  +" and   brstapri    = " + Fun.myGetInt(rs,"brstapri"));
						stmt.executeUpdate();
					}
					
					rs.close();
					stmt_read.close();
				} catch(Exception sqle) {
					try {
						// On failure the transaction is rolled back and the error text is shown in
						// a dialog.
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null,sqle.getLocalizedMessage());
					} catch (Exception ep) {
					}
				}
				// Under JDBC, switching auto-commit back on commits any open transaction, so the
				// renumbering is committed here.
				try {
					con.setAutoCommit(true);
				} catch (Exception ep) {
				}
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Gre\u0161ka kod renumeriranja primke !"));
				return false;
			}
			return true;
		}

		/**
		 * Returns the oznaka value of movement type sifprom for the current company, or 0 when
		 * there is no row or the query fails.
		 */
		private int ctrl_sifprom(int sifprom) {

			int result = 0;
			
			try {
				con = IniXml.getConnection();

				String sql = "select * from tvrprom" 
						   +" where "      
						   +"      poduzece = " + w_poduzece
						   +" and  sifprom  = " + sifprom;
				
				Fun.MyDebug(sql);
				
				Statement    stmt_read   = con.createStatement();
				ResultSet    rs          = stmt_read.executeQuery(sql);

				// Only the first matching row is read.
				if (rs.next()) {
					result = Fun.myGetInt(rs,"oznaka");
				}

				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); 
			}

			return result;
		}

		
		
	    /**
	     * Program entry; args must have at least seven entries: company, level, warehouse, store,
	     * year, status and operator, in that order.
	     */
	    public static void main(String args[]) {

		    w_poduzece   = args[0];
		    w_nivo       = args[1];
		    w_skladiste  = args[2];
		    w_trgovina   = args[3];
		    w_godina     = args[4];
		    w_status     = args[5];
		    w_operater   = args[6];

	        try {
	            try {
	            	// A failed configuration load is printed, and startup continues with whatever
	            	// options are available.
	            	IniXml.IniXml();
	            } catch (Exception ep) {
	            	ep.printStackTrace();
	            }
	            
	    		   // Each option falls back to "nema" when it is missing from the configuration.
	    		   helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
	    		   databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
	    		   pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
	    		   acrobatpath = IniXml.opcije.get("acrobatpath", "nema");

	    		   con = IniXml.getConnection();

	    		   // Clears the SQL LIMIT, so the 200-row cap in getFileStats is the only limit on
	    		   // each page.
	    		   Mp25p01.w_limit = "";
		    			   
			        // The constructor reads the static fields set above and opens its own
			        // connections, so this order is required.
			        Mp25p01 tf = new Mp25p01();

	    		   tf.addWindowListener(new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
							}
				});

	    		   tf.setVisible(true);	    		   
	        } catch(Exception e) {
	           e.printStackTrace();
	           System.out.println("Error in main");
        }
     }

		    
}
