/*
 * Edits one posting scheme stored in tshema_gk. A scheme has one counter-account line (ozkni 8,
 * redbr 1) and numbered distribution lines (ozkni 9). Each distribution line holds an account, an
 * optional rj, a source code and a percentage. The constructor reads the account-length setting,
 * builds the form and a fixed-size table, loads any existing lines with citaj_podatke and proposes
 * the next line number with citaj_broj_stavke. Dodaj validates with ctrl_all and then writes
 * through ins_data, which inserts or updates depending on w_ispravak; Ispravak sets that flag
 * through citaj_stavku, and Brisanje deletes and renumbers. Spremi requires the percentages to
 * total 100, writes the counter-account and commits the shared connection; closing the window
 * rolls back anything uncommitted.
 */
package hr.obradex.gk.gk25p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.InShema_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

// unos sheme za automatski raspored po RJ na osnovu postotka
public class Gk25p01_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	public String w_prghelp = "Gk25p01_1";
	public String helpDirectory = ""; 
	
	/**
	 * Static, so every instance of this window shares one connection and one transaction. The
	 * close handler in main_1 and the code in main both roll back through this same object.
	 */
	public static Connection con;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Scheme code taken from args[7]. A value of 0 (also used when args[7] is missing or not a
	 * number) means a new scheme. A value above 0 opens that scheme with its code, name and
	 * account locked.
	 */
	public int p_shema = 0;
	
	
	/**
	 * Account-length mode read from tchk by read_chk_konto. When it is 0, accounts are typed with
	 * 6 characters and stored with "00" appended to reach 8; for example "123456" becomes
	 * "12345600". Any other value means 8 characters are typed and stored as entered.
	 */
	public int w_konto8=0;
	/**
	 * Line type of the last row read by citaj_podatke; 8 marks the counter-account line.
	 */
	int     ozkni = 0;
	/**
	 * Account name filled by citaj_konto and ctrl_konto; ins_data copies it into table column 2.
	 */
	public String w_konto_naziv = "";

	JLabel poruka ;
	JLabel linija ;
	JLabel linija1 ;

	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_nazpod;
	public JFormattedTextField w_sifizvor;
	public JFormattedTextField w_sifras;
	public JFormattedTextField w_nazivs;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_konto;
	public JFormattedTextField w_protukonto;
	/**
	 * Flags copied from the tkontpl row of the chosen account and never added to the panel. A
	 * value of 1 makes rj entry (w_dali_rj) or source entry (w_dali_izvor) editable.
	 */
	public JFormattedTextField w_dali_rj;
	public JFormattedTextField w_dali_izvor;
	public JFormattedTextField w_postotak;
	
	/**
	 * Reset to empty after each add, delete and refresh; it is not placed on the panel.
	 */
	public JFormattedTextField w_shema;
	public JFormattedTextField w_rj;
	/**
	 * Line type used in every query for the distribution lines; the counter-account line uses 8.
	 */
	int w_ozkni = 9;
	
	public JFrame frame;
	public InShema_Combo Cshema;
	public Tkontpl_Combo Ckontpl;
	public Tkontpl_Combo Ckontpl2;

	Tizvor_Combo Cizvor;
	public Torgjed_Combo Corgjed;

	int w_ukupno = 0;

	/**
	 * Only tested against null before Brisanje refreshes the parent list through the static
	 * Gk25p01.pomrefresh.
	 */
	Gk25p01 parent;

	/**
	 * This window itself, handed to Gk25p01_4 and Gk25p01_7 by the two copy buttons.
	 */
	Gk25p01_1 f1;

	private JTable jt;
	
	/**
	 * Fixed number of table rows. getFileStats, citaj_broj_stavke and clear_table each loop over
	 * exactly this many rows, so the table shows at most 999 lines.
	 */
	public int wbrojac = 999;
	/**
	 * One-based table row that the next add or update writes to. ins_data writes to row index
	 * w_broj_stavke-1.
	 */
	public int w_broj_stavke = 0;
	public int i_ozv = 0;
	public int insert_brojobr = 0;

	JLabel l_rj = new JLabel(Fun.Convert("Rj"));
	JLabel l_izvor = new JLabel(Fun.Convert("Izvor"));
	

	/**
	 * Set to 1 by citaj_stavku. Reset to 0 by upd_sat, upd_protukonto and clear_table.
	 */
	public int w_ispravak = 0 ;   // 0-dodavanje, 1-ispravak 
	
	final JButton wok   ;
	/**
	 * Six visible columns. Column 5 always holds a Double, because DecimalRenderer casts its value
	 * to Double.
	 */
	String[] titles = { "Red.br", "Konto" ,"Naziv konta", "Rj", "Izvor", "%"      };


	public Gk25p01_1(String[] args, Gk25p01 prnt) throws ParseException {

		super.setTitle("Unos sheme za automatski raspored iznosa stavke po RJ i postotku");

		// Entries 0 to 6 of args are required; a shorter array throws before the window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		f1 = this;
		parent = prnt;
		try {
			 // Any parse failure, including a missing eighth argument, falls back to 0, which is
			 // the new-scheme mode.
			 p_shema = Integer.parseInt(args[7]);
		} catch(Exception ep) {
			 p_shema = 0;
		}

		con = IniXml.getConnection();
		try {
			// Auto-commit is off for the whole life of the window. Dodaj, Ispravak, Brisanje and
			// the counter-account writes stay pending until Spremi commits them, or until closing
			// the window rolls them back.
			con.setAutoCommit(false);
			IniXml.IniXml();
		} catch (SQLException e1) { e1.printStackTrace(); } 
       
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		
		// Must run before the formatters are built, because the konto mask length below depends on
		// w_konto8.
		read_chk_konto();
		
		setSize(600, 600);

		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		DecimalFormat f_poduzece = new DecimalFormat("###0");    
		MaskFormatter f_nazpod = new MaskFormatter("****************************************"); 

		DecimalFormat f_sifras = new DecimalFormat("###0");   
		MaskFormatter f_nazivs = new MaskFormatter("****************************************"); 
		MaskFormatter f_shema = new MaskFormatter("****************************************"); 
		DecimalFormat f_redbr = new DecimalFormat("##0");   
		DecimalFormat f_dali_rj = new DecimalFormat("0");    
		DecimalFormat f_rj = new DecimalFormat("###0");   
		DecimalFormat f_postotak = new DecimalFormat("#0.00");    
		
		// A mask of 8 or 6 "*" positions; a mask accepts only input that fills its exact length.
		MaskFormatter f_konto = new MaskFormatter("********");   
		if ( w_konto8 == 0 ) 
			f_konto = new MaskFormatter("******");   

		w_rj = new JFormattedTextField(f_rj);
		w_poduzece = new JFormattedTextField(f_poduzece);
		w_nazpod = new JFormattedTextField(f_nazpod);
		DecimalFormat f_sifizvor = new DecimalFormat("####0");   
		w_sifizvor = new JFormattedTextField(f_sifizvor);
		w_sifras = new JFormattedTextField(f_sifras);
		w_nazivs = new JFormattedTextField(f_nazivs);
		w_redbr = new JFormattedTextField(f_redbr);
		w_konto = new JFormattedTextField(f_konto);
		w_protukonto = new JFormattedTextField(f_konto);
		w_postotak = new JFormattedTextField(f_postotak);
		w_dali_rj = new JFormattedTextField(f_dali_rj);
		w_dali_izvor = new JFormattedTextField(f_dali_rj);
		w_shema = new JFormattedTextField(f_shema);

		Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
		Ckontpl2 = new Tkontpl_Combo(w_protukonto, p_poduzece, p_godina, "2");
		Corgjed = new Torgjed_Combo(w_rj, 15, p_poduzece, 50);
		Cizvor = new Tizvor_Combo(w_sifizvor, 25, p_poduzece);

		
		w_poduzece.setValue(new Integer(p_poduzece));
		w_nazpod.setValue(new String(""));
		w_sifras.setValue(new Integer(0));
        w_nazivs.setValue(new String(""));
        w_redbr.setValue(new Integer(0));
        w_konto.setValue(new String(""));
        w_protukonto.setValue(new String(""));
        w_postotak.setValue(new Double(0));
        w_dali_rj.setValue(new Integer(0));
        w_dali_izvor.setValue(new Integer(0));
        w_shema.setValue(new String(""));
        w_rj.setValue(new Integer(0));
        // This same default source code is restored after every add, delete and refresh.
        w_sifizvor.setValue(new Integer(99999));

		
		
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze\u0107e"));
		JLabel l_nazpod = new JLabel(Fun.Convert(""));
		JLabel l_sifras = new JLabel(Fun.Convert("\u0160ifra sheme "));
		JLabel l_nazivs = new JLabel(Fun.Convert("Naziv sheme"));
		JLabel l_redbr  = new JLabel(Fun.Convert("Red.br"));
		JLabel l_konto  = new JLabel(Fun.Convert("Konto"));
		JLabel l_protukonto  = new JLabel(Fun.Convert("Protukonto"));
		JLabel l_postotak = new JLabel(Fun.Convert("% od iznosa"));
		
		l_poduzece.setLabelFor(w_poduzece);
		l_nazpod.setLabelFor(w_poduzece);
		l_sifras.setLabelFor(w_sifras);
		l_nazivs.setLabelFor(w_nazivs);
		l_redbr.setLabelFor(w_redbr);
		l_konto.setLabelFor(w_konto);
		l_protukonto.setLabelFor(w_protukonto);
		l_postotak.setLabelFor(w_postotak);
		l_rj.setLabelFor(w_rj);
		l_izvor.setLabelFor(w_sifizvor);


		// SET TOOLTIPS
		w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e"));
		w_nazpod.setToolTipText("");
		w_sifras.setToolTipText(Fun.Convert("Šifra sheme knjiženja"));
		w_nazivs.setToolTipText(Fun.Convert("Naziv sheme knjiženja"));
        w_redbr.setToolTipText("Redni broj unutar sheme");         
        w_konto.setToolTipText("Konto");         
        w_protukonto.setToolTipText("Protukonto");         
        w_postotak.setToolTipText("Postotak od iznosa");         
        w_rj.setToolTipText("Organizacijska jedinica za koju radimo");         
        w_sifizvor.setToolTipText("Vrste izvora");         

		// VALUES
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_sifras.setValue(new Integer(p_shema));

		// DISABLE COMPONENTS
		w_poduzece.setEditable(false);
		w_nazpod.setEditable(false);
		w_redbr.setEditable(false);

		// OTHER PROPERTIES
		w_poduzece.setColumns(2);
		w_nazpod.setColumns(20);
		w_sifras.setColumns(3);
		w_nazivs.setColumns(40);
		w_redbr.setColumns(2);
		w_konto.setColumns(5);
		w_protukonto.setColumns(5);
		w_postotak.setColumns(4);
		w_rj.setColumns(3);
		w_sifizvor.setColumns(3);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel(
				"____________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
		
		linija1 = new JLabel(
				"____________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());


		// W_PODUZECE
		w_poduzece.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				
				if ( p_shema > 0 ) 
					w_protukonto.requestFocus(); // FOKUS
				else {
					w_sifras.requestFocus(); // FOKUS
				}	
					
			}
		});
		

		// Validates the scheme code each time the field gains focus, and keeps focus there while
		// ctrl_sifras fails.
		w_sifras.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				System.out.println("-sifra sheme lost");
				if (!ctrl_sifras()) {
					w_sifras.requestFocus(); // FOKUS
				}
			}
		});

		// Klikni re-reads the account on mouse release over the konto field or the source combo.
		// This lets a selection made with the mouse toggle the rj and source inputs the same way
		// leaving the field does.
		Klikni mis = new Klikni();
		w_konto.addMouseListener(mis);
		Cizvor.getComponent(0).addMouseListener(mis);	
		
		// Gaining focus on the name checks the code first, so the name cannot be reached past an
		// invalid or duplicate code.
		w_nazivs.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				System.out.println("-nazivs gained");
				if (!ctrl_sifras()) {
					w_sifras.requestFocus(); // FOKUS
				}

			}
		});

		// On leaving the name, the code is checked again before the name itself, so a failing code
		// takes priority and gets the focus.
		w_nazivs.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				System.out.println("-sifra sheme");

				if (!ctrl_sifras()) {
					w_sifras.requestFocus(); // FOKUS
				} else {
					if (!ctrl_nazivs()) {
						w_nazivs.requestFocus(); // FOKUS
					}
				}

			}
		});


		// The line number is not editable, so focus skips forward to the account.
		w_redbr.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_konto.requestFocus();
			}
		});


		// On leaving the account, its flags are reloaded and rj and source entry are switched on
		// or off. Both inputs stay locked for accounts whose flags are 0.
		w_konto.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				citaj_konto();
				if (Integer.parseInt(w_dali_rj.getText().trim()) == 1) {
					w_rj.setEditable(true);
					Corgjed.getComponent(0).setEnabled(true);
				} else {
					w_rj.setEditable(false);
					Corgjed.getComponent(0).setEnabled(false);
				}

				if (Integer.parseInt(w_dali_izvor.getText().trim()) == 1) {
					w_sifizvor.setEditable(true);
					Cizvor.getComponent(0).setEnabled(true);
				} else {
					w_sifizvor.setEditable(false);
					Cizvor.getComponent(0).setEnabled(false);
				}
				
			}
		});
		
		
		// Same toggling as for w_konto, triggered when the account combo loses focus.
		Ckontpl.getComponent(0).addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
		    	citaj_konto();
		    	if (Integer.parseInt(w_dali_rj.getText().trim()) == 1) {
		    		w_rj.setEditable(true);
		    		Corgjed.getComponent(0).setEnabled(true);
		    	} else {
					w_rj.setEditable(false);
					Corgjed.getComponent(0).setEnabled(false);
		    	}
		    	
				if (Integer.parseInt(w_dali_izvor.getText().trim()) == 1) {
					w_sifizvor.setEditable(true);
					Cizvor.getComponent(0).setEnabled(true);
				} else {
					w_sifizvor.setEditable(false);
					Cizvor.getComponent(0).setEnabled(false);
				}
		    }
		});

		
		
		

		// -------------------- table definition
		// --------------------
		
		Object[][] stats = getFileStats();

		
		// TABLE DEFINITION 
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// Rows are never added or removed. The 999 blank rows from getFileStats are overwritten in
		// place with setValueAt, and cells are read-only, so every change goes through the form
		// fields.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(0xddfff2));
		// Cell selection is on, but Ispravak only uses the row index from getSelectedRow.
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);

		// change header font
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// specify header renderer
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}// while

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(250);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setPreferredWidth(60);
		jt.getColumnModel().getColumn(5).setPreferredWidth(60);

		/* Box table cells with alignement */
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);
		
		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		TableColumn c2 = jt.getColumnModel().getColumn(2);
		c2.setCellRenderer(centar);
		TableColumn c3 = jt.getColumnModel().getColumn(3);
		c3.setCellRenderer(centar);
		TableColumn c4 = jt.getColumnModel().getColumn(4);
		c4.setCellRenderer(centar);
		TableColumn c5 = jt.getColumnModel().getColumn(5);
		// Percentages use the same "#0.00" pattern as the input field; for example 33.5 is shown
		// as 33.50.
		c5.setCellRenderer(new DecimalRenderer(f_postotak));
		
		JScrollPane jsp = new JScrollPane(jt);

		

		// -------------------- buttons
		// --------------------

		JPanel textControlsPane = new JPanel();

		wok   = new JButton("Dodaj");
	    JButton wispravak = new JButton("Ispravak");
	    JButton wbrisanje = new JButton("Brisanje");
	    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
	    JButton wkopiraj = new JButton(Fun.Convert("Kopiraj iz"));
	    JButton wkopirajp = new JButton(Fun.Convert("Kopi god.-1"));
	    JButton wspremi = new JButton("Spremi");

		wok.setMnemonic(KeyEvent.VK_O); // alt-o
		wispravak.setMnemonic(KeyEvent.VK_I); // alt-i
		wbrisanje.setMnemonic(KeyEvent.VK_B); // alt-b
	    whelp.setMnemonic(KeyEvent.VK_H);   // alt-h
	    wkopiraj.setMnemonic(KeyEvent.VK_K);   // alt-k 
	    wkopirajp.setMnemonic(KeyEvent.VK_G);   // alt-g
	    wspremi.setMnemonic(KeyEvent.VK_S);  // alt-s

		// Dodaj adds a new line or, after Ispravak, updates the selected one. ctrl_all must pass
		// before anything is written.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) {
					poruka.setText(" ");
					Savepoint sp = null;
					 try {
						 	// dodavanje
				    		con.setAutoCommit(false);
				    		sp = con.setSavepoint();
				    		if (!ins_data()) {
								throw new Exception(" Greska kod dodavanja  !!");
							}
							
						} catch (Exception sqle) {
							try {
								// The full rollback is used only when the savepoint itself could
								// not be created.
								if (sp != null) con.rollback(sp); else con.rollback();
								System.out.println("rollback");
								
								Fun.ErrDialog(null, sqle.getLocalizedMessage());
							} catch (Exception e1) { }
							System.out.println("-------izlazim");

						}

				}

				return;
			}
		});

		// Spremi checks the sum first. Because of the short-circuit, the counter-account line is
		// written by ctrl_protuknt only when the percentages already total 100.
		wspremi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_suma() && ctrl_protuknt()) {
					poruka.setText(" ");
					 try {
						 	// spremanje
				    		con.setAutoCommit(false);
				    		// The commit makes every pending add, update, delete and the
				    		// counter-account write permanent. Turning auto-commit back on lets
				    		// the close handler skip its rollback.
				    		con.commit();
				    		con.setAutoCommit(true);
				    		w_postotak.requestFocus(); //
							poruka.setForeground(Color.green.darker());
							poruka.setText("Shema je uspješno spremljena");
						    Thread.sleep(1000);
						    frame.setVisible(false); // you can't see me!
						    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
						    Gk25p01.pomrefresh();
							
						} catch (Exception sqle) {
							// Any failure rolls back the whole transaction, including every line
							// added in this session and the counter-account write.
							try {
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								Gk25p01.pomrefresh();
								Fun.ErrDialog(null, sqle.getLocalizedMessage());
							} catch (Exception e1) { }
							System.out.println("-------izlazim");

						}

				} 

				return;
			}
		});
		
		// Loads the selected table row into the form and sets w_ispravak, so the next Dodaj
		// updates that line instead of inserting a new one.
		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
		    	// The value is -1 when no row is selected, which shows a message instead of
		    	// loading.
		    	int yk = jt.getSelectedRow();
		    	try {

		    		if ( yk > -1 ) {
		    			citaj_stavku(yk);
		    			if (Integer.parseInt(w_dali_rj.getText().trim()) == 1) {
		    				w_rj.setEditable(true);
		    				Corgjed.getComponent(0).setEnabled(true);
		    			} else {
							w_rj.setEditable(false);
							Corgjed.getComponent(0).setEnabled(false);
		    			}
		    			
						if (Integer.parseInt(w_dali_izvor.getText().trim()) == 1) {
							w_sifizvor.setEditable(true);
							Cizvor.getComponent(0).setEnabled(true);
						} else {
							w_sifizvor.setEditable(false);
							Cizvor.getComponent(0).setEnabled(false);
						}
		    		} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
		    		}
		    		
		    	} catch (Exception ep) {
		    		ep.printStackTrace();
		    	}			
			}
		});
		

		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
		    	try {
		    		// Deletion works on the line loaded by Ispravak: the form's redbr decides
		    		// which line goes, so an empty account means nothing was loaded.
		    		if ( w_konto.getText().trim().compareTo("") == 0 ) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
		    		} else
			    		if ( Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku  !!! ")) ) {
							 Savepoint sp = null;
							 try {
								 	// brisanje
						    		con.setAutoCommit(false);
						    		// A savepoint again, so a failed delete does not discard other
						    		// pending changes.
						    		sp = con.setSavepoint();
						    		if (!brisi_stavku()) {
										throw new Exception(" Greska kod brisanja  !!");
									} else {
								    	if ( parent != null ) { 
								    		Gk25p01.pomrefresh();
								    	}
									
									}
									
								} catch (Exception sqle) {
									try {
										if (sp != null) con.rollback(sp); else con.rollback();
										System.out.println("rollback");
										Fun.ErrDialog(null, sqle.getLocalizedMessage());
									} catch (Exception e1) { }
									System.out.println("-------izlazima");

								}

			    		} 
		    		
		    		
		    	} catch (Exception ep) {
		    		ep.printStackTrace();
		    	}			

			}
		});
		
		// -------------------
	    wkopiraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				
	    		// Slots 0 to 5 carry the session context, slot 6 ends up holding the operator, and
	    		// slots 7 and 8 hold the current scheme code and name; the remaining slots stay
	    		// empty.
	    		String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};

				par[0] = p_poduzece; par[1] = p_nivo; par[2] = p_skladiste; par[3] = p_trgovina; 
				par[4] = p_godina; par[5] = p_status;
				par[6] = "Vp80p01_4";

				try {
					par[6] = p_operater;
					par[7] = w_sifras.getText().trim();
					par[8] = w_nazivs.getText().trim();
					
					Gk25p01_4.main(par, f1);
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
	    
	    

		wkopirajp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				
	    		// Same parameter layout as the copy button above, passed to Gk25p01_7.
	    		String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};

				par[0] = p_poduzece; par[1] = p_nivo; par[2] = p_skladiste; par[3] = p_trgovina; 
				par[4] = p_godina; par[5] = p_status;
				par[6] = "Vp80p01_7";

				try {
					par[6] = p_operater;
					par[7] = w_sifras.getText().trim();
					par[8] = w_nazivs.getText().trim();
					
					Gk25p01_7.main(par, f1);
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
	    
	    

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {

				// The path is built as helpDirectory plus "/Gk25p01_1.pdf"; with the default
				// option value this is "N/A/Gk25p01_1.pdf".
				String[] ppp = { helpDirectory + "/"+ w_prghelp + ".pdf" };
				try {
					Fun.run (ppp);
				}  catch (Exception e) {
					e.printStackTrace ();
				}	

			}
		});
			
		
		
		
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590,20)); 

	    // -------------------- W_NAZPODUZECE
	    try {
	    	 // GetNazpod throws when the company has no row for this year; the error stays visible
	    	 // in poruka.
	    	 w_nazpod.setValue(new String(GetNazpod(p_poduzece, p_godina)));
	    }  catch (Exception sqle) {
	    	 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Poduze}e ne postoji u TPODUZECE - Fatall error !!!"));
	    }	

	    // The next free code must be set before citaj_podatke, which loads lines for whatever code
	    // w_sifras holds. For a new scheme that code has no lines yet, so the table stays blank.
	    citaj_broj_sheme();
	    citaj_podatke();
	    
	    // Existing scheme: the header fields are locked, and the flags of the loaded account
	    // decide whether rj and source are enterable.
	    if ( p_shema > 0 ) {
		    w_sifras.setEditable(false); //  DISABLEED
		    w_nazivs.setEditable(false);
		    w_konto.setEditable(false);
		    Ckontpl.getComponent(0).setEnabled(false);
			citaj_konto();
			if (Integer.parseInt(w_dali_rj.getText().trim()) == 0) {
				w_rj.setEditable(false);
				Corgjed.getComponent(0).setEnabled(false);
			}
			
			if (Integer.parseInt(w_dali_izvor.getText().trim()) == 0) {
				w_sifizvor.setEditable(false);
				Cizvor.getComponent(0).setEnabled(false);
			}
			w_rj.requestFocus(); // FOKUS

	    } else {
			w_rj.setEditable(false);
			Corgjed.getComponent(0).setEnabled(false);
			w_sifizvor.setEditable(false);
			Cizvor.getComponent(0).setEnabled(false);
			w_nazivs.requestFocus(); // FOKUS
	    }	
		    
		
	    // Runs after citaj_podatke so the proposed line number follows the loaded rows; for
	    // example, three loaded lines give 4.
	    citaj_broj_stavke();
        w_redbr.setValue(new Integer(w_broj_stavke));
	    
		// Each string ties an edge or centre of a named component to another component or to the
		// form. The names must match the keys passed to textControlsPane.add below.
		String[] constraints = { 
				 "l_poduzece.top=form.top+15"
				,"l_poduzece.left=linija.left"
				,"w_poduzece.top=l_poduzece.top"
				,"w_poduzece.left=w_sifras.left"
				,"w_nazpod.top=l_poduzece.top"
				,"w_nazpod.left=w_poduzece.right+40"
				,"w_nazpod.right=linija.right"
				,"l_sifras.top=l_poduzece.bottom+10"
				,"l_sifras.left=linija.left"
				,"w_sifras.top=l_sifras.top"
				,"w_sifras.left=l_sifras.right+40"				
				,"w_nazivs.top=l_sifras.top"
				,"w_nazivs.left=w_nazpod.left"
				,"w_nazivs.right=linija.right"				
				,"l_konto.top=l_sifras.bottom+10"
				,"l_konto.left=linija.left"
				,"w_konto.top=l_konto.top"
				,"w_konto.left=w_sifras.left"				
			    ,"Ckontpl.top=l_konto.top" 
			    ,"Ckontpl.left=w_nazpod.left" 
			    ,"Ckontpl.right=linija.right" 
			    ,"linija.top=l_konto.bottom+10"  
			    ,"linija.hcenter=form.hcenter"
			    ,"l_redbr.top=linija.bottom+5"
			    ,"l_redbr.left=linija.left"
			    ,"w_redbr.top=l_redbr.bottom+10"
			    ,"w_redbr.left=linija.left"
	      
				,"l_rj.top=w_redbr.top"
				,"l_rj.left=w_rj.left-40"
				,"w_rj.top=l_rj.top" 
			    ,"w_rj.left=w_konto.left"

			    ,"Corgjed.left=Ckontpl.left" 
			    ,"Corgjed.right=linija.right"
			    ,"Corgjed.vcenter=w_rj.vcenter"
			    
				,"l_izvor.top=l_rj.bottom+15"
				,"l_izvor.left=l_rj.left"
				,"w_sifizvor.top=l_izvor.top" 
			    ,"w_sifizvor.left=w_konto.left"
			    
			    ,"Cizvor.top=l_izvor.top"
			    ,"Cizvor.left=Ckontpl.left" 
			    ,"Cizvor.right=linija.right"

			    
				,"l_postotak.top=l_izvor.bottom+10"
				,"l_postotak.left=l_rj.left"
				,"w_postotak.top=l_postotak.top" 
			    ,"w_postotak.left=Corgjed.left"
			    
			    ,"wok.top=l_postotak.top"
			    ,"wok.right=linija.right"
			    
			    ,"jsp.top=linija.bottom+130" 
			    ,"jsp.left=form.left"
			    ,"jsp.right=form.right"
			    ,"jsp.bottom=l_protukonto.top-20" 
  
			    ,"l_protukonto.left=linija.left"
			    ,"l_protukonto.bottom=por.top-10"
			    ,"w_protukonto.top=l_protukonto.top"
			    ,"w_protukonto.left=w_sifras.left"
				,"Ckontpl2.top=l_protukonto.top" 
			    ,"Ckontpl2.left=w_nazpod.left" 
			    ,"Ckontpl2.right=linija.right" 
			    
			    ,"por.bottom=wspremi.top-4"
			    ,"por.hcenter=form.hcenter"

			    ,"wspremi.bottom=form.bottom-8"
			    ,"wspremi.left=form.hcenter-250"	

			    ,"wispravak.bottom=form.bottom-8"
			    ,"wispravak.top=wspremi.top"
			    ,"wispravak.left=wspremi.right+4"	
			    
			    ,"wbrisanje.bottom=form.bottom-8"
			    ,"wbrisanje.top=wspremi.top"
			    ,"wbrisanje.left=wispravak.right+4"	
			    
			    ,"wkopiraj.bottom=form.bottom-8"
			    ,"wkopiraj.top=wspremi.top"
			    ,"wkopiraj.left=wbrisanje.right+4"	
			    
			    ,"wkopirajp.bottom=form.bottom-8"
			    ,"wkopirajp.top=wspremi.top"
			    ,"wkopirajp.left=wkopiraj.right+4"	
			    
			    ,"whelp.bottom=wspremi.bottom"	
			    ,"whelp.top=wspremi.top"	
			    ,"whelp.left=wkopirajp.right+4"	
				};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// dodavanje
		textControlsPane.add("l_poduzece", l_poduzece);
		// Each add key is the name the layout constraints refer to.
		textControlsPane.add("w_poduzece", w_poduzece);
		textControlsPane.add("w_nazpod", w_nazpod);
		textControlsPane.add("l_sifras", l_sifras);
		textControlsPane.add("w_sifras", w_sifras);
		textControlsPane.add("w_nazivs", w_nazivs);
		textControlsPane.add("linija", linija);
		textControlsPane.add("l_redbr", l_redbr);
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("l_protukonto", l_protukonto);
		textControlsPane.add("l_rj", l_rj);
		textControlsPane.add("w_rj", w_rj);
		textControlsPane.add("Corgjed", Corgjed);
		textControlsPane.add("l_izvor", l_izvor);
		textControlsPane.add("w_sifizvor", w_sifizvor);
		textControlsPane.add("Cizvor", Cizvor);
		
		textControlsPane.add("w_redbr", w_redbr);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckontpl", Ckontpl);   
		textControlsPane.add("l_postotak", l_postotak);
		textControlsPane.add("w_postotak", w_postotak);
		textControlsPane.add("wok", wok);	
		textControlsPane.add("w_protukonto", w_protukonto);
		textControlsPane.add("Ckontpl2", Ckontpl2); 
		textControlsPane.add("jsp", jsp);	
		textControlsPane.add("por", por);
		textControlsPane.add("wspremi", wspremi);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wbrisanje", wbrisanje);	
		textControlsPane.add("wkopiraj", wkopiraj);	
		textControlsPane.add("wkopirajp", wkopirajp);	
		textControlsPane.add("whelp", whelp);	
		

		setContentPane(textControlsPane);

	}

	/**
	 * Left empty: every button uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}


    /**
     * Checks run in a fixed order: code, name, account, percentage. The first failure stops the
     * chain, and its message and focus remain.
     */
    private boolean ctrl_all() {
	
		if (!ctrl_sifras())
			return (false);

		if (!ctrl_nazivs())
			return (false);
		
		if (!ctrl_konto())
			return (false);
		
		if (!ctrl_iznos())
			return (false);

		return (true);
	}

	
	/**
	 * Adds up the percentages of all ozkni 9 lines of the scheme in the database, including lines
	 * added but not yet committed in this transaction. Saving is allowed only when the total,
	 * rounded to two decimals, equals 100. For example, 33.33 + 33.33 + 33.34 is accepted even
	 * if the doubles add up to slightly less.
	 */
	private boolean ctrl_suma() {
		// Reads every ozkni 9 line through the same connection, so uncommitted inserts, updates
		// and deletes of this session are counted.
		double suma = 0;
		try {
			PreparedStatement stmt_read;
			ResultSet rs;
			String sql = "select * from tshema_gk " + " where  poduzece  = "
					+ p_poduzece + " and godina  = " + p_godina 
					+ " and ozkni = "  + w_ozkni + "  " 
					+ " and  sifras   = ? ";
			
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			rs = stmt_read.executeQuery();
			while (rs.next()) {
				suma += Fun.myGetDouble(rs, "postotak");
			}
			stmt_read.close();
	
			// Compares in hundredths. For example, 99.994 becomes 9999.4, which rounds to 9999 and
			// is rejected, while 99.996 rounds to 10000 and is accepted.
			if ( Math.round(suma * 100) == 10000 ) 
			   return(true);
			else {
				w_postotak.requestFocus(); // FOKUS
				poruka.setForeground(Color.red);
				// The message shows the unrounded double sum.
				poruka.setText("Suma po postocima mora biti 100.00 %. Trenutno je "+suma);
				return (false);
			}
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

	}

    /**
     * Looks up the typed account among oznaka 2 entries for this company and year. On a match it
     * copies the name and both flags; with no match the previous name and flags stay as they were.
     */
    private void citaj_konto() {
        
        int lenght_konto = 8; 
        String w_sufiks = "";
        if ( w_konto8 == 0 ) {
        	lenght_konto = 6;
        	w_sufiks = "00" ; 
        }
        
		try {
			String sql = "select * from tkontpl" 
				+ " where       poduzece = " + p_poduzece 
		        + " and  godina   = " + p_godina 
			    + " and  konto    = ? " 
		        + " and  oznaka   =  2 " ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The untrimmed field text gets the "00" suffix in 6-character mode, matching how
			// ins_sat stores the account.
			stmt_read.setString(1, w_konto.getText() + w_sufiks);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_konto_naziv = rs.getString("nazkon");
				w_dali_rj.setValue(new Integer (rs.getInt("dali_rj")) );
				w_dali_izvor.setValue(new Integer (rs.getInt("dali_izvor")) );
			}  

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
	}


	/**
	 * Validates the counter-account in two steps: the trimmed length must equal 6 or 8 according
	 * to w_konto8, and the account must exist in tkontpl with oznaka 2.
	 */
	private boolean ctrl_protukonto() {
		
		System.out.println("ctrl-konto-" +  w_protukonto.getText());
        int lenght_konto = 8; 
        String w_sufiks = "";
        if ( w_konto8 == 0 ) {
        	lenght_konto = 6;
        	w_sufiks = "00" ; 
        }
		

        // For example, in 6-character mode "1200" has length 4 and is rejected with "Protukonto
        // ima 6 mjesta."
        if (w_protukonto.getText().trim().length() != lenght_konto) {
			w_protukonto.requestFocus(); //
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Protukonto ima "+lenght_konto+" mjesta."));
			return (false);
		}

			
		try {
			String sql = "select * from tkontpl" 
				    + " where       poduzece = " + p_poduzece 
		            + " and  godina   = " + p_godina 
			        + " and  konto    = ? " 
		            + " and  oznaka   =  2 " ;
			 
			
			System.out.println(sql);
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_protukonto.getText() + w_sufiks);
			ResultSet rs = stmt_read.executeQuery();

			// The statement is closed on this early return too, since the normal close further
			// down is skipped.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Protukonto ne postoji !! "));
				w_protukonto.requestFocus(); //
				stmt_read.close();
				return (false);
			}

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}
		return (true);
	}

	
	/**
	 * Same length and existence checks as ctrl_protukonto, applied to the line account; it also
	 * copies the account name and the rj and source flags into the form.
	 */
	private boolean ctrl_konto() {
		
		System.out.println("ctrl-konto-" +  w_konto.getText());
        int lenght_konto = 8; 
        String w_sufiks = "";
        if ( w_konto8 == 0 ) {
        	lenght_konto = 6;
        	w_sufiks = "00" ; 
        }
		
		
		System.out.println("kontooooooo-" +  w_konto.getText().trim().length() + "-" + lenght_konto);

        // The comparison uses the trimmed text, while the query below uses the untrimmed text plus
        // the suffix.
        if (w_konto.getText().trim().length() != lenght_konto) {
			w_konto.requestFocus(); //
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Konto ima "+lenght_konto+" mjesta."));
			return (false);
		}

			
		try {
			String sql = "select * from tkontpl" 
				    + " where       poduzece = " + p_poduzece 
		            + " and  godina   = " + p_godina 
			        + " and  konto    = ? " 
		            + " and  oznaka   =  2 " ;
			
			
			
			System.out.println(sql);
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_konto.getText() + w_sufiks);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				w_konto_naziv = "";
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konto ne postoji !! "));
				w_konto.requestFocus(); //
				stmt_read.close();
			}
			w_konto_naziv = rs.getString("nazkon");
			w_dali_rj.setValue(new Integer (rs.getInt("dali_rj")) );

			w_dali_izvor.setValue(new Integer (rs.getInt("dali_izvor")) );

			System.out.println("Konto-oj-" +  w_dali_rj.getText() );

			
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}
		return (true);
	}

	/**
	 * A code of 0 is rejected, which covers the initial field value. The duplicate check below
	 * depends on whether the name field is still editable.
	 */
	private boolean ctrl_sifras() {
		
		System.out.println("ctrl shema");
	
		if (Integer.parseInt(w_sifras.getText().trim()) == 0) {
			w_sifras.requestFocus(); // FOKUS
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre sheme knjiženja je obavezan ! "));
			return (false);
		}

	
		try {
			String sql = "select * from tshema_gk " 
					   + " where       poduzece = " + p_poduzece 
					   + " and godina  = " + p_godina
					   + " and ozkni = "  + w_ozkni + "  "
	                   + " and  sifras   = ? ";
			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// An existing scheme with this code fills in its name and account. While the name is
			// editable (a new, not yet started scheme) this counts as a duplicate and is refused.
			// After the first add, or when opened with p_shema above 0, the name is locked and the
			// code is accepted.
			if (rs.next()) {
	    		w_nazivs.setValue(new String(rs.getString("nazivs")));
	    		w_konto.setValue(new String(rs.getString("konto")));
	    		if ( w_nazivs.isEditable() ) {
	    			poruka.setForeground(Color.red);
	    			poruka.setText(Fun.Convert("Shema već postoji idi kroz mijenjanje !! "));
	    			w_sifras.requestFocus(); // FOKUS
	    			stmt_read.close();
	    			return (false);

	    		}
			} 
			
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}
		return (true);
	}
    
	/**
	 * Only an empty or whitespace-only name is refused.
	 */
	private boolean ctrl_nazivs() {
		if (w_nazivs.getText().trim().compareTo("") == 0) {
			w_nazivs.requestFocus(); // FOKUS
			poruka.setForeground(Color.red);
			poruka
					.setText(Fun.Convert("Unos naziva sheme knjiženja je obavezan ! "));
			return (false);
		}

		return (true);
	}

	/**
	 * Finds the target row with citaj_broj_stavke, then checks whether line (sifras, redbr)
	 * exists. A missing line in add mode is inserted; an existing line in edit mode is updated. On
	 * success it writes the form into the table row, locks the header and resets the line fields
	 * for the next entry.
	 */
	private boolean ins_data () {
		
		try {
			
			
			System.out.println("dodajem polja u tabeli-" + w_broj_stavke);
			
			// Cleared so that citaj_broj_stavke recomputes it: the first blank row in add mode, or
			// the row with the form's redbr in edit mode.
			w_broj_stavke = 0; 
			citaj_broj_stavke(); // id retka tabele

			String  sql = "select * from tshema_gk "
				+ " where         poduzece =  "  + p_poduzece   
                + "  AND   godina   =  "  + p_godina 
                + "  and   ozkni    =  9 " 
				+ "  AND   sifras   =  ? "
				+ "  AND   redbr    =  ? " ;

			System.out.println("N/A=" + sql);
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// No existing line plus add mode means insert; an existing line plus add mode is
			// refused below as a duplicate.
			if ( !rs.next() ) {
				
				
			  if ( w_ispravak == 0 ) {
				  if ( !ins_sat() )
					 return(false) ;
			    } else {
			    	poruka.setForeground(Color.red);
			    	poruka.setText(Fun.Convert("Shema misteriozno nestala !"));
			    
			  }
			} else {
				//  stavke vec ima u tabeli
			
				if ( w_ispravak == 1 ) {
				  // On success upd_sat has already reset w_ispravak, and this line resets it
				  // again.
				  if ( !upd_sat() )
					 return(false) ;
				  else 
	    			  w_ispravak = 0;
			  } else {
		    		poruka.setForeground(Color.red);
		    		poruka.setText(Fun.Convert("Shema je već unesena idi kroz mijenjanje !"));
			    	stmt_read.close();
			    	return(false) ;
			  }
			}
			
			System.out.println("zavrsavam insert");

			stmt_read.close();
			
			// update tabele na ekranu
		    jt.setValueAt(w_redbr.getText(),w_broj_stavke-1,0);  
		    // The row index is one less than w_broj_stavke; for example, w_broj_stavke 3 writes to
		    // table row 2, which replaces that row's old contents.
		    jt.setValueAt(w_konto.getText(),w_broj_stavke-1,1);  
		    jt.setValueAt( w_konto_naziv,w_broj_stavke-1,2);  
		    jt.setValueAt(w_rj.getText(),w_broj_stavke-1,3);  
		    jt.setValueAt(w_sifizvor.getText(),w_broj_stavke-1,4);  
		    jt.setValueAt( new Double(MyDouble.parseDouble(w_postotak.getText())),w_broj_stavke-1,5);  
		    
		    
		    // Once a line exists, the scheme code, name and main account are fixed. With the name
		    // locked, ctrl_sifras accepts the now-existing code on later adds.
		    w_sifras.setEditable(false); //  DISABLEED
		    w_nazivs.setEditable(false);
		    w_konto.setEditable(false);

		    Ckontpl.getComponent(0).setEnabled(false);
		    
		    // w_ispravak is 0 again at this point, so this yields the first blank row, which
		    // becomes the next line number.
		    citaj_broj_stavke();
            w_redbr.setValue(new Integer(w_broj_stavke));

            w_shema.setValue(new String(""));
    		w_rj.setValue(new Integer(0));
    		w_sifizvor.setValue(new Integer(99999));

    		// Focus goes to rj when the account needs an rj or a source; otherwise it returns to
    		// the account.
    		if (Integer.parseInt(w_dali_rj.getText().trim()) == 1 || Integer.parseInt(w_dali_izvor.getText().trim()) == 1) {
    			w_rj.requestFocus(); // FOKUS

    		} else {
    			w_konto.requestFocus(); // FOKUS
    		}
    			
    		w_postotak.setValue(new Double(0));
    		
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

		return (true);
	}

	/**
	 * Validates the counter-account, then updates the existing ozkni 8 line for an opened scheme
	 * or inserts one for a new scheme.
	 */
	private boolean ctrl_protuknt () {
		if ( !ctrl_protukonto() )
			return(false);
		try {
				if ( p_shema > 0 ) {
				  if ( !upd_protukonto() )
					 return(false) ;
				  else  
					 return(true) ;
			    } else {
			      if ( !ins_protukonto() )
		              return(false) ;
			      else
		              return(true) ;	
			  }
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
			
		}

	}
			
	
	/**
	 * Inserts one distribution line. oznaka and ozkni are both 9 and formula is empty. The account
	 * gets "00" in 6-character mode, and rj, source and percentage come from the form.
	 */
	private boolean ins_sat () {
		
		try {

			PreparedStatement stmt = con
					.prepareStatement("insert into tshema_gk "
							+ " ( poduzece , godina   , sifras   , nazivs   , redbr    , konto    , dali_rj  , oznaka   , formula  ,  ozkni    ,  dali_izvor,  rj       ,  sifizvor ,  postotak ) "
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
			stmt.setString(4, w_nazivs.getText().trim());
			stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
			if ( w_konto8 == 0 )
			   stmt.setString(6, w_konto.getText().trim()+"00");
			else			
			   stmt.setString(6, w_konto.getText());
			stmt.setInt(7, Integer.parseInt(w_dali_rj.getText().trim()));
			stmt.setInt(8, 9);
			stmt.setString(9, "");
			stmt.setInt(10, 9);

			stmt.setInt(11, Integer.parseInt(w_dali_izvor.getText().trim()));

			// The rj and source texts are parsed without trimming, unlike the other numeric
			// fields.
			stmt.setInt(12, Integer.parseInt(w_rj.getText()));
			
			stmt.setInt(13, Integer.parseInt(w_sifizvor.getText()));

			stmt.setDouble(14, MyDouble.parseDouble(w_postotak.getText().trim()));
			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			return (true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}
	}

	/**
	 * Inserts the counter-account line with redbr 1, oznaka and ozkni 8, and zero rj, source,
	 * flags and percentage. It shares redbr 1 with the first distribution line and is told apart
	 * only by ozkni.
	 */
	private boolean ins_protukonto () {
		
		try {

			PreparedStatement stmt = con
					.prepareStatement("insert into tshema_gk "
							+ " ( poduzece , godina   , sifras   , nazivs   , redbr    , konto    , dali_rj  , oznaka   , formula  ,  ozkni    ,  dali_izvor,  rj       ,  sifizvor ,  postotak ) "
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
			stmt.setString(4, w_nazivs.getText().trim());
			stmt.setInt(5, 1);
			if ( w_konto8 == 0 )
				stmt.setString(6, w_protukonto.getText().trim()+"00");
			else			
			   stmt.setString(6, w_protukonto.getText());
			stmt.setInt(7, 0);
			stmt.setInt(8, 8);
			stmt.setString(9, "");
			stmt.setInt(10, 8);

			stmt.setInt(11, 0);

			stmt.setInt(12, 0);
			
			stmt.setInt(13, 0);

			stmt.setDouble(14, 0);
			
			stmt.executeUpdate();
			stmt.close();
			
			return (true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}
	}

	/**
	 * Updates a distribution line found by company, year, ozkni 9, code and redbr. The scheme name
	 * and the line number itself are not changed.
	 */
	private boolean upd_sat () {
		
		try {
			String sqlstmt = "update  tshema_gk set "
				+ " konto    = ? , "
				+ " dali_rj  = ? , "
				+ " oznaka   = ? , "
				+ " formula  = ? ,  "
				+ " dali_izvor  = ?  , "
				+ " rj  = ?  ,   "
				+ " sifizvor  = ?   , "
				+ " postotak  = ?   where "   
				+ "             poduzece =  "  + p_poduzece   +	"  AND   godina   =  "  + p_godina +
				"  and   ozkni    = 9 " +	"  AND   sifras   =  ? " +
	            "  AND   redbr    =  ? " ;
				
			PreparedStatement stmt = con.prepareStatement(sqlstmt);

			if ( w_konto8 == 0 )
			 	  stmt.setString(1, w_konto.getText().trim()+"00");
			else			
				   stmt.setString(1, w_konto.getText());
		 
			stmt.setInt(2, Integer.parseInt(w_dali_rj.getText().trim()));
			stmt.setInt(3, 9);
			stmt.setString(4, "");

			stmt.setInt(5, Integer.parseInt(w_dali_izvor.getText().trim()));

			stmt.setInt(6, Integer.parseInt(w_rj.getText()));
			
			stmt.setInt(7, Integer.parseInt(w_sifizvor.getText()));

			stmt.setDouble(8, MyDouble.parseDouble(w_postotak.getText().trim()));
			stmt.setInt(9, Integer.parseInt(w_sifras.getText().trim()));
			stmt.setInt(10, Integer.parseInt(w_redbr.getText().trim()));
			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			
			// Returning to add mode means the next Dodaj inserts a new line.
			w_ispravak = 0;

	
			return (true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}
	}
	

	/**
	 * Changes only the account of the ozkni 8, redbr 1 line of this scheme.
	 */
	private boolean upd_protukonto () {
		
		try {
			String sqlstmt = "update  tshema_gk set "
				+ " konto    = ?  where "   
				+ "             poduzece =  "  + p_poduzece   +	"  AND   godina   =  "  + p_godina +
				"  and   ozkni    = 8 " +	"  AND   sifras   =  ? " +
	            "  AND   redbr    =  1"  ;
				
			PreparedStatement stmt = con.prepareStatement(sqlstmt);

			if ( w_konto8 == 0 )
			 	  stmt.setString(1, w_protukonto.getText().trim()+"00");
			else			
				   stmt.setString(1, w_protukonto.getText());
			stmt.setInt(2, Integer.parseInt(w_sifras.getText().trim()));
		 
			stmt.executeUpdate();
			stmt.close();

			w_ispravak = 0;

			return (true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}
	}


	private boolean brisi_stavku () {
		
		try {
			String sqlstmt = "delete from tshema_gk  where "
				+ "             poduzece =  "  + p_poduzece   +	"  AND   godina   =  "  + p_godina +
				"  and   ozkni    = 9 " +	"  AND   sifras   =  ? " +
	            "  AND   redbr    =  ? " ;
				
			PreparedStatement stmt = con.prepareStatement(sqlstmt);
			stmt.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			stmt.setInt(2, Integer.parseInt(w_redbr.getText().trim()));

			stmt.executeUpdate();
			stmt.close();

			// update statement
			 sqlstmt = "update  tshema_gk set "
				+ " redbr    = redbr-1  where "   
				+ "             poduzece =  "  + p_poduzece   +	"  AND   godina   =  "  + p_godina +
				"  and   ozkni    = 9 " +	"  AND   sifras   =  ? " +
                "  AND   redbr    >  ? " ;
				
				// Shifting after the delete avoids two lines sharing a number, since the moved
				// lines take numbers already freed.
				stmt = con.prepareStatement(sqlstmt);
				stmt.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
				stmt.setInt(2, Integer.parseInt(w_redbr.getText().trim()));

				stmt.executeUpdate();

			 
			stmt.close();

	
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
			
            w_redbr.setValue(new Integer(w_broj_stavke));
            w_shema.setValue(new String(""));
    		w_rj.setValue(new Integer(0));
    		w_sifizvor.setValue(new Integer(99999));

    		w_postotak.setValue(new Double(0));

			// The table is rebuilt from the database because the row positions changed with the
			// renumbering.
			clear_table(); // ocisti stranicu
	        citaj_podatke() ;  // dobavi nove stavke 
		    citaj_broj_stavke();

            w_redbr.setValue(new Integer(w_broj_stavke));
    		if (Integer.parseInt(w_dali_rj.getText().trim()) == 1 || Integer.parseInt(w_dali_izvor.getText().trim()) == 1) {
    			w_rj.requestFocus(); // FOKUS

    		} else {
    			w_konto.requestFocus(); // FOKUS
    		}

	
			return (true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}
	}
	
	
	/**
	 * Right-aligned renderer that formats Double cell values with a DecimalFormat and shows null
	 * as empty text.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			this.setHorizontalAlignment(SwingConstants.RIGHT);

		}

		/**
		 * The value is cast to Double; in this class every write to column 5 stores a Double.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter
					.format(((Double) value).doubleValue()));
		}
	}

	
	/**
	 * Loads all lines of the current scheme into the table starting at row 0, together with the
	 * account names.
	 */
	private boolean citaj_podatke() {
		
		try {

			int lenght_konto = 8;
			if ( w_konto8 == 0 )
				 lenght_konto = 6;

			// The left join keeps lines whose account has no tkontpl row, with an empty name. The
			// filter then keeps only unmatched lines and lines matched to an oznaka 2 account.
			// Ordering by ozkni returns the counter-account line first.
			String sql = " select   t1.poduzece ,  t1.godina   ,  t1.sifras   , "
				+ " t1.nazivs   ,  t1.redbr    ,  t1.konto    ,  t1.dali_rj  , t1.dali_izvor "
				+ " ,  t1.ozkni    , "
			    + " t1.rj    , "
			    
			    + " t1.sifizvor    , "

			    + " t1.postotak    , "
			    + " t2.nazkon   "
			    
				+ "   from tshema_gk t1  "
				+ "    left join  tkontpl t2 on "  
		        + " t1.poduzece  = t2.poduzece  and "
				+ " t2.konto = t1.konto "  
		        + " and t1.godina   = t2.godina "  
                + " where   t1.poduzece =  "
				+ p_poduzece
				+ "  AND   t1.godina   =  "
				+ p_godina
				+ "  and   t1.ozkni in(8, 9) "
                + "  AND   t1.sifras   =  ? "
		        + "  AND (t2.nazkon is null or t2.oznaka= 2) "
                + "  ORDER BY t1.ozkni ";
			
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			int i = 0;
			while (rs.next()) {
				ozkni = new Integer (rs.getInt("ozkni"));
				
				// The counter-account line fills w_protukonto only and takes no table row; the row
				// counter restarts at 0.
				if ( ozkni == 8 ) {
					w_protukonto.setValue(new String(rs.getString("konto")));
					i = 0;
					continue;
				}	
					
				// The first distribution line supplies the scheme name, the account and its flags
				// for the form.
				if ( i==0) {
		    		w_nazivs.setValue(new String(rs.getString("nazivs")));
		    		w_konto.setValue(new String(rs.getString("konto")));

		    		w_dali_izvor.setValue(new Integer (rs.getInt("dali_izvor")) );
					w_dali_rj.setValue(new Integer(rs.getInt("dali_rj")));
					
		    		if (Integer.parseInt(w_dali_rj.getText().trim()) == 1 
		    		|| Integer.parseInt(w_dali_izvor.getText().trim()) == 1) {
		    			w_rj.requestFocus(); // FOKUS
		    		} else {
	    				w_konto.requestFocus(); // FOKUS
		    		}	
				}

				jt.setValueAt(rs.getString("redbr"),i,0);  
				// In 6-character mode the stored 8-character account is cut back to its typed
				// form; for example "12345600" becomes "123456".
				jt.setValueAt(rs.getString("konto").substring(0,lenght_konto),i,1);  
				jt.setValueAt(rs.getString("nazkon"),i,2);  
				jt.setValueAt(rs.getString("rj"),i,3);  
				jt.setValueAt(rs.getString("sifizvor"),i,4);  
				jt.setValueAt(new Double(Fun.myGetDouble(rs, "postotak")),i,5);  
				
				i++;

			}

			stmt_read.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(false);
		}
		return(true);
	}

	

	/**
	 * Accepts only 0 < value < 100; for example 0.01 and 99.99 pass, while 0, -5 and 100 are
	 * refused with their own messages.
	 */
	private boolean ctrl_iznos() {
		
		System.out.println("ctrl iznos");
		
		double pom = MyDouble.parseDouble(w_postotak.getText());
		if (pom == 0) {
			w_postotak.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("% ne može biti  0 !"));
			return (false);
		}

		if (pom < 0) {
			w_postotak.requestFocus(); //
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("% ne može biti manji od 0 !"));
			return (false);
		}
		
		if (pom >= 100) {
			w_postotak.requestFocus(); //
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("% može biti manji od 100 !"));
			return (false);
		}
		

		return (true);

	}
	
	
	/**
	 * Copies one table row into the form. It reads the row's own redbr, reloads the account name
	 * and flags through ctrl_konto, then sets edit mode so the next Dodaj updates this line.
	 */
	private boolean citaj_stavku( int p_bst) {
		
		try {
			int i = 0 ;
			System.out.println("citam stavku-" + p_bst);
			
			// The line number comes from the cell text, not from the row index; after renumbering
			// the two differ by one.
			i = Integer.parseInt(jt.getValueAt(p_bst,0).toString());
			w_redbr.setValue(new Integer(i));
			w_konto.setValue(new String(jt.getValueAt(p_bst,1).toString()));
			// Column 1 holds the typed account form, so ctrl_konto appends the suffix itself in
			// 6-character mode.
			ctrl_konto();
			w_rj.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst,3).toString())));
			w_sifizvor.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst,4).toString())));
			w_postotak.setValue(new Double(Double.parseDouble(jt.getValueAt(p_bst,5).toString())));

			w_ispravak = 1 ;  // ispravak
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(false);
		}
		return(true);
	}
	
	/**
	 * Builds the initial blank model: wbrojac rows with empty strings in columns 0 to 4 and Double
	 * zero in column 5, so the renderer cast always succeeds.
	 */
	private Object [][] getFileStats() {

		System.out.println("w_brojac------->>>>" +  wbrojac );
		
		// Nine slots are allocated per row, but only the first six are filled and shown.
		Object[][] results = new Object[wbrojac][9];
		int i = 0 ;

		for (i=0 ; i < wbrojac ; i++) {
			results[i][0] = ""; 
			results[i][1] = ""; 
			results[i][2] = ""; 
			results[i][3] = ""; 
			results[i][4] = ""; 
			results[i][5] = new Double(0); 
		}
		
		return results;
	}

	/**
	 * Returns the trimmed company name for the year. A missing row raises BMException, which the
	 * catch block re-wraps with the same message.
	 */
	private String GetNazpod(String poduzece, String godina) throws BMException {
		String naziv   = "";

		try {
			Statement stmt_read;
			ResultSet rs;
			String sql = "select naziv   from tpoduzece "
					+ " where        poduzece = " + poduzece
					+ "   and godina   = " + godina;
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				naziv = "";
				throw new BMException("Poduze} ne postoji u TPODUZECE - Fatall error !!!");
			} else {
				naziv = Fun.myGetString(rs, "naziv").trim();
			}
			rs.close();
			stmt_read.close();

			return (naziv);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
	
	/**
	 * For a new scheme, proposes the highest existing code among ozkni 9 lines plus one; for
	 * example a highest code of 17 gives 18.
	 */
	private boolean citaj_broj_sheme() {

		if (p_shema > 0)
			return (true);

		try {
			Statement stmt_read;
			ResultSet rs;
			String sql = "select  max(sifras)  " + "  from tshema_gk  "
					+ "       where poduzece  = " + p_poduzece
					+ " and   godina    = " + p_godina 
					+ " and   ozkni = "  + w_ozkni + "  ";


			System.out.println(sql);

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			// An aggregate query always returns one row. With no lines at all, max is NULL, which
			// getInt reads as 0, so the proposed code is 1.
			if (rs.next()) {
				w_sifras.setValue(new Integer(rs.getInt(1) + 1));
			} else {
				w_sifras.setValue(new Integer(1));
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}
		return (true);
	}
	
	
	/**
	 * Scans the table from the top and returns a one-based row number in w_broj_stavke. It stops
	 * at the first row whose redbr cell is blank or not a number, or, in edit mode, at the row
	 * whose redbr equals the form's line number.
	 */
	private boolean  citaj_broj_stavke() {

		int i = 0 ;
		int ipart = 0 ;
		w_broj_stavke = 0 ;
		
		
		for ( i = 0 ; i < wbrojac ; i++ ) {
			
			try {
				// Blank cells fail parsing and count as 0, marking the first free row.
				ipart = Integer.parseInt(jt.getValueAt(i,0).toString());
			} catch (Exception sqle) {
				ipart = 0 ;
			}
			
			// For example, with rows 1, 2 and 3 filled, index 3 is the first blank row and the
			// result is 4; in edit mode with redbr 2 the scan stops at index 1, giving 2.
			if ( ipart == 0 ) {  // prvi cisti redak 
				 w_broj_stavke = i;
				 break ;
			} else
			   if ( ipart == Integer.parseInt(w_redbr.getText()) 
				 && w_ispravak == 1 ) {
    			  w_broj_stavke = i;
    			  break ;
			   }
		}

		w_broj_stavke ++ ;
		
		System.out.println("citam broj end-"+i + "-" + ipart + "-" + w_broj_stavke + "-" + jt.getValueAt(i,0).toString());

		poruka.setText(Fun.Convert(" "));
		return(true);

	}
	/**
	 * Blanks every row and returns to add mode. Column 5 is reset to Double zero rather than an
	 * empty string so that DecimalRenderer's cast still holds.
	 */
	private boolean  clear_table() {

		int i = 0 ;

		w_broj_stavke = 0;
		w_ispravak = 0;
		for ( i = 0 ; i < wbrojac ; i++ ) {
			    jt.setValueAt("",i,0);  
			    jt.setValueAt("",i,1);  
			    jt.setValueAt("",i,2);  
			    jt.setValueAt("",i,3);  
			    jt.setValueAt("",i,4);  
			    jt.setValueAt(new Double(0),i,5);  
		}	    
		return(true);
	}

	/**
	 * Reads the account-length setting: the fifth column of the first tchk row (sorted by the
	 * first three columns) for this company and program Gk01p01. With no row, w_konto8 stays 0 and
	 * 6-character mode applies.
	 */
	private boolean read_chk_konto() {
		
		try {
			
			String sql = "select * from tchk "
				+ " where  poduzece     = " + p_poduzece
			    + " and program  = 'Gk01p01' "
			    + " order by 1,2,3 "  ;
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_konto8 = Integer.parseInt(rs.getString(5));
			}  
			
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return(true);
	}

	/**
	 * Mouse listener that only reacts on release: it reloads the account and toggles rj and source
	 * entry by the account's flags.
	 */
	private class Klikni implements MouseListener {

		public void mouseClicked(MouseEvent e) {}
		
		public void mousePressed(MouseEvent e) {}

		public void mouseReleased(MouseEvent e) {
	    	citaj_konto();

	    	if (Integer.parseInt(w_dali_rj.getText().trim()) == 1) {
				w_rj.setEditable(true);
				Corgjed.getComponent(0).setEnabled(true);
			} else {
				w_rj.setEditable(false);
				Corgjed.getComponent(0).setEnabled(false);
			}		
	    	
			if (Integer.parseInt(w_dali_izvor.getText().trim()) == 1) {
				w_sifizvor.setEditable(true);
				Cizvor.getComponent(0).setEnabled(true);
			} else {
				w_sifizvor.setEditable(false);
				Cizvor.getComponent(0).setEnabled(false);
			}
		}
				
		public void mouseEntered(MouseEvent e) {}
			
		public void mouseExited(MouseEvent e) {}
	}

	
	/**
	 * Reloads the current scheme from the database: it resets the line fields, rebuilds the table,
	 * recomputes the next line number and locks the scheme name.
	 */
	public boolean refresh() {
		
		try {
			
			
            w_redbr.setValue(new Integer(w_broj_stavke));
            w_shema.setValue(new String(""));
    		w_rj.setValue(new Integer(0));
    		w_sifizvor.setValue(new Integer(99999));

    		w_postotak.setValue(new Double(0));

			clear_table(); // ocisti stranicu
	        citaj_podatke() ;  // dobavi nove stavke 
		    citaj_broj_stavke();

            w_redbr.setValue(new Integer(w_broj_stavke));
    		if (Integer.parseInt(w_dali_rj.getText().trim()) == 1 || Integer.parseInt(w_dali_izvor.getText().trim()) == 1) {
    			w_rj.requestFocus(); // FOKUS

    		} else {
    			w_konto.requestFocus(); // FOKUS
    		}

    		// The name stays locked after a reload, so ctrl_sifras accepts the existing code on
    		// later adds.
    		w_nazivs.setEditable(false);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

	 	return (true);
	 	
	}

	
	/**
	 * Creates the window that is shown and attaches the close handler. The handler rolls back only
	 * while auto-commit is off, meaning after an add or delete without a successful Spremi, and
	 * then refreshes the parent list.
	 */
	public void main_1(String[] args, Gk25p01 prnt) throws ParseException {

		frame = new Gk25p01_1(args, prnt);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// After a successful Spremi auto-commit is on again, so closing does not roll
					// back.
					if ( !con.getAutoCommit() )  {
						con.rollback();
					    con.setAutoCommit(true);
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				Gk25p01.pomrefresh();
			}
		});

		frame.setVisible(true);
	}


	/**
	 * Builds one instance here, and main_1 builds and shows a second one; both use the static
	 * connection.
	 */
	public static void main(String[] args, Gk25p01 prnt) throws ParseException {
		Gk25p01_1 m = new Gk25p01_1(args, prnt);
		m.main_1(args, prnt);
		// setVisible does not wait for the window to close, so this rollback and the auto-commit
		// reset run right after the window appears. Dodaj and Brisanje turn auto-commit off again
		// before writing.
		try {
			con.rollback();
			con.setAutoCommit(true);
			Gk25p01.pomrefresh();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
