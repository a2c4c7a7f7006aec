/*
 * Builds a Swing window that loads article prices from a JDBC database into a six-column table and
 * hands that table to separate dialogs that save, load, print and archive price lists. `main`
 * stores the positional parameters in static fields, reads connection settings through `IniXml`,
 * opens the shared static `con`, then creates and shows the frame. The table can be filled in
 * three ways: by typing article codes or barcodes row by row (`Cell_1_Editor` → `ctrl_art` →
 * `read_art_2`/`read_art_1`), by a range selection (`pomrefresh` → `getFileStats`), or by a saved
 * price-list name (`pomrefresh1`/`pomrefresh2`). Everything goes through static state (`jt`,
 * `_model`, `poruka`, `con`, the `p_*` parameters), so `main` must run before any button handler
 * or refresh method.
 */
package hr.obradex.mpvp.vp45p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Only one window at a time is supported, because the table, model, message label and current
 * instance live in static fields that each new instance overwrites.
 */
@SuppressWarnings("serial")
public  class Vp45p01 extends MyJFrame {

	/**
	 * File name of the help PDF, without extension, that the Pomoć button opens from
	 * `helpDirectory`.
	 */
	public static String w_prghelp= "Vp45p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * Connection settings read from `IniXml.opcije` in `main`; each falls back to "N/A" when the
	 * key is absent.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Single connection shared by every query in this class; it stays null if opening it in `main`
	 * failed, and every later query then throws and is caught by its method.
	 */
	public static Connection con = null;
	/**
	 * Number of table rows a load produces; every loader sets it to 2000 before filling rows.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the table; static so that the static loaders and refresh methods can write
	 * warnings into it.
	 */
	protected static JLabel poruka;


	public static String sql_where = "";
	/**
	 * Positional parameters copied from `main`'s arguments and passed on, in this order, as
	 * indexes 0–7 of every `par` array sent to the child dialogs.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo     = "0";
	public static String p_skladiste= "0";
	public static String p_trgovina = "0";
	public static String p_godina   = "0";
	public static String p_status   = "0";
	public static String p_operater = "";
	public static String p_sifart   = "0";
	public static int    p_x = 110;
	public static int    p_y = 100;
	public static int    p_x1 = 800;
	public static int    p_y1 = 600;
	public static int w_lindi=0;
	JFrame f1;
	public static JFrame tf;
	static JTable jt;
	/**
	 * The live frame, kept so that static refresh methods can create the inner `Cell_1_Editor`,
	 * which needs an enclosing instance.
	 */
	static Vp45p01 w_samo_editor;
	/**
	 * Article picker button; it is enabled only while a column-0 cell editor is open.
	 */
	public final JButton wartikli;
	/**
	 * Text field of the column-0 editor currently open, handed to `Mp25p01_art` so that the picker
	 * can write the chosen article straight into the cell.
	 */
	public static JComponent p_artikal;
	/**
	 * Article code found by the most recent lookup; `ctrl_art` and `read_art_2` overwrite it
	 * before `read_art_1` uses it.
	 */
	public static String   temp_art="";
	/**
	 * Price-list name shared with the save and load dialogs; it is read after they return to
	 * decide whether to reload the table.
	 */
	public JFormattedTextField w_nazcije; 

	static Vector vnames;
	/**
	 * One model instance reused by every refresh; `setDataVector` replaces its rows and columns in
	 * place.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Selection returned by the Izbor dialog: `getFileStats` reads indexes 0–1 as the article
	 * range, 2–3 as the receipt-number range, and 4–5 as the date range.
	 */
	public static String res[];
	/**
	 * Declared here but given no value in this class.
	 */
	public static DecimalFormat kune;
	public static DecimalFormat kolicina;


	public Vp45p01() {
		//=== vlastiti konstruktor 

		super.setTitle("Štampa cijenika VP");
		// Uses the fixed size `p_x1`×`p_y1` and then centres the window, so the optional position
		// arguments `p_x`/`p_y` do not affect placement here.
		setSize(p_x1 , p_y1);		
		Fun.center(this);
		w_samo_editor = this;
		// Closes the shared connection when the window is closed; a failure there is only printed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				};
			}
		});		                    

		try {
			// Thirty `*` mask characters accept any character, so the price-list name is limited
			// to 30 positions.
			MaskFormatter f_naziv = new MaskFormatter("******************************");
			w_nazcije = new JFormattedTextField(f_naziv);
			w_nazcije.setValue(new String(""));
		}
		catch (Exception e1) {};

		// An all-empty parameter array makes `getFileStats` see 0 at index 1, so the first table
		// is blank rows and no database query runs.
		String[] rrr= {"","","","","","","","","",""}; 
		Vector stats = getFileStats(rrr); // parametri

		vnames = new Vector();
		vnames.add(Fun.Convert("Artikal"));
		vnames.add(Fun.Convert("Naziv artikla"));
		vnames.add(Fun.Convert("JM"));
		vnames.add(Fun.Convert("Vp Cijena"));	
		vnames.add(Fun.Convert("Primka"));
		vnames.add(Fun.Convert("Datum"));


		// Every cell reports itself editable. Asking also disables the article button and clears
		// the message. `Cell_1_Editor` re-enables the button afterwards, so the button ends up
		// enabled only while column 0 is being edited.
		jt =new JTable (stats,vnames){
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				Vp45p01.this.wartikli.setEnabled(false);
				Vp45p01.poruka.setText(" ");
				return true;
		}};

		// ENTER prelazi na sljedecu celiju
		jt.getInputMap(JTable.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		// The same ENTER binding is put in all three input maps so that ENTER moves to the next
		// cell whether the table, one of its editors, or any other part of the window has focus.
		jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp =new JScrollPane(jt);

		Font pomfont=new Font("Dialog",Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(120);
		jt.getColumnModel().getColumn(1).setPreferredWidth(350);
		jt.getColumnModel().getColumn(2).setPreferredWidth(68);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);	
		jt.getColumnModel().getColumn(4).setPreferredWidth(130);
		jt.getColumnModel().getColumn(5).setPreferredWidth(130);
		// Column 0 gets the code/barcode editor that looks up the article and fills the rest of
		// the row; each refresh method must set it again after `setModel` rebuilds the columns.
		TableColumn barcode = jt.getColumnModel().getColumn(0);
		barcode.setCellEditor(new Cell_1_Editor());           

		wartikli = new JButton("Artikli"); wartikli.setMnemonic(KeyEvent.VK_A);
		JButton JB_snimi   = new JButton("Snimi");   
		JB_snimi.setMnemonic(KeyEvent.VK_D);
		JButton JB_ucitaj  = new JButton("Učitaj");  
		JB_ucitaj.setMnemonic(KeyEvent.VK_B);
		JButton JB_izbor   = new JButton("Izbor");   
		JB_izbor.setMnemonic(KeyEvent.VK_I);
		JButton JB_stampa  = new JButton(Fun.Convert("[tampa"));  JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_stampaVp= new JButton(Fun.Convert("[tampa Vp")); JB_stampaVp.setMnemonic(KeyEvent.VK_V);
		JButton JB_exit    = new JButton(Fun.Convert("Exit")   );   JB_exit.setMnemonic(KeyEvent.VK_X);
		JButton JB_osvjezi = new JButton(Fun.Convert("Osvježi")); JB_osvjezi.setMnemonic(KeyEvent.VK_O);

		JButton JB_help    = new JButton(Fun.Convert("Pomo}"));  JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_arhiva  = new JButton(Fun.Convert("Arhiva"));  JB_arhiva.setMnemonic(KeyEvent.VK_A);

		// Each protected button follows the same pattern: `par[6]` first carries a program id for
		// `Autorizacija`, then is overwritten with the operator (and `par[7]` with the article)
		// before the child program is started; refused access goes to `Fun.Greska`.
		JB_snimi.addActionListener(new ActionListener() {@Override			
			public void actionPerformed(ActionEvent event){
				String par[] = {"","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Vp45p01_5";
				if (Autorizacija.Autorizacija(par)) {
					try {      
						par[6] = p_operater;
						par[7] = p_sifart;
						// The save dialog receives `w_nazcije`, so the price-list name it uses is
						// shared with later loads and refreshes.
						Vp45p01_1 myprg = new Vp45p01_1(par,w_nazcije);
						try {
							myprg.wait(100); 
						}catch(Exception e) {};
						Vp45p01_1.main(par, w_nazcije);
						Vp45p01.poruka.setForeground(Color.red);
						Vp45p01.poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep) {ep.printStackTrace();}
				} else {
					Fun.Greska(f1);
				}
			}});

		// After the load dialog returns, the table is rebuilt from `tcjenik` only if `w_nazcije`
		// then holds a non-blank name.
		JB_ucitaj.addActionListener(new ActionListener() {@Override			
			public void actionPerformed(ActionEvent event){
				String par[] = {"","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Vp45p01_5";
				if (Autorizacija.Autorizacija(par)) {
					try {      
						par[6] = p_operater;
						par[7] = p_sifart;
						Vp45p01_2 myprg = new Vp45p01_2(par,w_nazcije);
						try {
							myprg.wait(100); 
						}catch(Exception e) {};
						Vp45p01_2.main(par, w_nazcije);
						System.out.println("cijenik=="+w_nazcije.getText());
						if (w_nazcije.getText().trim().compareTo("") != 0) {
							Vp45p01.pomrefresh1(w_nazcije);
						};	
						Vp45p01.poruka.setForeground(Color.red);
						Vp45p01.poruka.setText(Fun.Convert(""));

					}
					catch(Exception ep) {ep.printStackTrace();}
				} else {
					Fun.Greska(f1);
				}
			}});

		// Reruns the load for the current name without opening a dialog, but through
		// `pomrefresh2`, which takes each price from `tcijene` for this store and converts it by
		// receipt date.
		JB_osvjezi.addActionListener(new ActionListener() {@Override			
			public void actionPerformed(ActionEvent event){
				String par[] = {"","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Vp45p01_5";
				if (Autorizacija.Autorizacija(par)) {
					try {      
						par[6] = p_operater;
						par[7] = p_sifart;
						System.out.println("cijenik=="+w_nazcije.getText());
						if (w_nazcije.getText().trim().compareTo("") != 0) {
							Vp45p01.pomrefresh2(w_nazcije);
						};	
						Vp45p01.poruka.setForeground(Color.red);
						Vp45p01.poruka.setText(Fun.Convert(""));

					}
					catch(Exception ep) {ep.printStackTrace();}
				} else {
					Fun.Greska(f1);
				}
			}});


		// Passes the live `JTable` to the print program, so what gets printed is the table's
		// current contents, including hand-entered rows; `par[8]` is fixed to "0" for this button.
		JB_stampa.addActionListener(new ActionListener() {@Override			
			public void actionPerformed(ActionEvent event){
				String par[] = {"","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Vp45p01_5";
				if (Autorizacija.Autorizacija(par)) {
					try {      
						par[6] = p_operater;
						par[7] = p_sifart;
						par[8] = "0" ;
						Vp45p01_4 myprg = new Vp45p01_4(par, jt);
						try {
							myprg.wait(100); 
						}catch(Exception e) {};
						Vp45p01_4.main(par, jt);
						Vp45p01.poruka.setForeground(Color.red);
						Vp45p01.poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep) {ep.printStackTrace();}
				} else {
					Fun.Greska(f1);
				}
			}});


		JB_izbor.addActionListener(new ActionListener() {@Override			
			public void actionPerformed(ActionEvent event){
				String par[] = {"","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Vp45p01_13";

				if (Autorizacija.Autorizacija(par)) {
					try {      
						par[6] = p_operater;
						par[7] = p_sifart;
						// The selection dialog's result is read back through `Vp45p01_13_ret`
						// after `main` returns and used as the range for `getFileStats`.
						Vp45p01_13 myprg = new Vp45p01_13(par);
						Vp45p01_13.main(par);
						res=myprg.Vp45p01_13_ret();


						Vp45p01.pomrefresh(res);

						System.out.println("prikaz "+res[5]);
						Vp45p01.poruka.setForeground(Color.red);
						Vp45p01.poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep) {ep.printStackTrace();}
				} else {
					Fun.Greska(f1);
				}
			}});

		// Closes only this frame through the static `tf` reference; the connection is closed by
		// the window-closing listener registered above.
		JB_exit.addActionListener(new ActionListener() {@Override
			public void actionPerformed(ActionEvent event){
				tf.setVisible(false); 
				tf.dispose();}});


		JB_help.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event){
			// Builds the help path as `helpDirectory`/`w_prghelp`.pdf and hands it to `Fun.run` to
			// open.
			String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			try {         	
				Fun.run(ppp);              
			}catch (Exception e) {
				e.printStackTrace();
			};
		}});


		// Opens the article picker without an authorization check; `p_artikal` must point at the
		// open column-0 editor so the picker has a field to write into.
		wartikli.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				String par[] = {"","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Vp45p01";
				try{	   
					par[6] = p_operater;
					par[7] = "";
					Mp25p01_art.main(par,p_artikal);
					Vp45p01.poruka.setForeground(Color.red);
					Vp45p01.poruka.setText(Fun.Convert(" "));
				}
				catch(Exception ep) {ep.printStackTrace();}
			}});                  

		// Passes the frame itself to the archive dialog rather than the table or the name field.
		JB_arhiva.addActionListener(new ActionListener() {@Override			
			public void actionPerformed(ActionEvent event){
				String par[] = {"","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Vp45p01_3";
				if (Autorizacija.Autorizacija(par)) {
					try {      
						par[6] = p_operater;
						par[7] = p_sifart;
						Vp45p01_3 myprg = new Vp45p01_3(w_samo_editor);
						try {
							myprg.wait(100); 
						}catch(Exception e) {};
						Vp45p01_3.main(par, w_samo_editor);
						Vp45p01.poruka.setForeground(Color.red);
						Vp45p01.poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep) {ep.printStackTrace();}
				} else {
					Fun.Greska(f1);
				}
			}});


		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		wartikli.setEnabled(false);
		JPanel p1 = new JPanel();
		p1.add(poruka,BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(wartikli,BorderLayout.CENTER);
		p.add(JB_izbor,BorderLayout.CENTER);
		p.add(JB_snimi,BorderLayout.CENTER);
		p.add(JB_ucitaj,BorderLayout.CENTER);
		p.add(JB_osvjezi,BorderLayout.CENTER);
		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_exit,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);
		p.add(JB_arhiva,BorderLayout.CENTER);

	    
		// ************ glavni panel *********************************//
		Container contentPane = getContentPane();
		// Absolute layout: the table takes the top 500 pixels, the message label the next 30, and
		// the button panel the 80 below that, which together fit the 800×600 frame.
		contentPane.setLayout(null);
		getContentPane().add(jsp);
		jsp.setBounds(0,0,790,500);
		contentPane.add(p1);
		p1.setBounds(0,501,800,30);
		contentPane.add(p);
		p.setBounds(0,531,800,80);

		addWindowListener(new WindowAdapter() {@Override public void windowClosing(WindowEvent e){}});
		//*********** kraj glav panela ************************************	
	}


	/**
	 * Returns the rows for a range selection, always with 2000 data rows plus a one-cell
	 * terminator row. Input, in order: article from/to, receipt number from/to, date from/to.
	 * Index 1 that does not parse to a non-zero integer gives 2000 blank rows without querying.
	 * Any parse or SQL error prints the trace and returns null.
	 */
	public static Vector getFileStats(String res[]) {		
		int pomm=0;
		// Pattern keeps at least one integer digit and exactly two decimals, e.g. 12.5 → "12.50",
		// 0.456 → "0.46".
		DecimalFormat f_cijena = new DecimalFormat("######0.00");
 
		try {
			pomm = Integer.parseInt(res[1]);
		} catch (Exception e) {};
		System.out.println("Pom======="+pomm);

		if (pomm == 0) {
			@SuppressWarnings("rawtypes")
			Vector results = new Vector();
			Vector red = null;
			wbrojac = 2000;
			int i =0;
			for (i=0; i<wbrojac; i++) {
				red = new Vector();    
				red.add(" ");
				red.add(" ");
				red.add(" ");
				red.add(" ");
				red.add(" ");   
				results.add(red);
			}
			return (results);
		}

		// sastavi sql upit 
		try {


			String ddd=res[4];
			// Input dates are taken by position: characters 0–1 are the day, 3–4 the month, 6
			// onward the year, so "DD.MM.YYYY" becomes "YYYY-MM-DD" for `Date.valueOf`; any
			// one-character separator works, and a shorter string throws and aborts the load.
			String dday= ddd.substring(0, 2);
			String dmonth= ddd.substring(3, 5);
			String dyear= ddd.substring(6);

			String ddd1=res[5];
			String dday1= ddd1.substring(0, 2);
			String dmonth1= ddd1.substring(3, 5);
			String dyear1= ddd1.substring(6);


			// Joins articles with their price rows for the current company and store, filtered by
			// article range, receipt range and receipt date range, and ordered by article code;
			// only the article, receipt and date filters are bound parameters.
			String sql = "select t1.sifart ,"
					+"    t1.nazart ,"
					+"    t1.jmjere ,"
					+"    t2.cijena1,"
					+"    t2.cijena2,"
					+"    t2.bropri, "
					+"    t2.datpri"
					+"    from tartikli t1, tcijene t2"  
					+"   where t1.sifart between ? and ? "
					+"   and t2.bropri between ? and ? "		
					+"   and t2.datpri between ? "
					+"   and ? "		
					+"   and t1.poduzece = "+p_poduzece
					+"   and t1.sifart   = t2.sifart  " 
					+"   and t2.poduzece = "+p_poduzece
					+"   and t2.siftrg   = "+p_skladiste	
					+" order by 1";
			String sql_count ="select count(*) "
					+" from tartikli t1, tcijene t2"  
					+"   where t1.sifart between ? and ? "
					+"   and t2.bropri between ? and ? "		
					+"   and t2.datpri between ? "
					+"   and ? "		
					+"   and t1.poduzece = "+p_poduzece
					+"   and t1.sifart   = t2.sifart  " 
					+"   and t2.poduzece = "+p_poduzece	
					+"   and t2.siftrg   = "+p_skladiste	
					+" order by 1";

			// Range bounds must be numeric text; blanks or letters make `BigDecimal` throw, and
			// the whole load returns null.
			BigDecimal sifartOd = new BigDecimal(res[0].trim());
			BigDecimal sifartDo = new BigDecimal(res[1].trim());
			BigDecimal bropriOd = new BigDecimal(res[2].trim());
			BigDecimal bropriDo = new BigDecimal(res[3].trim());
			Date datumOd = Date.valueOf(dyear+"-"+dmonth+"-"+dday);
			Date datumDo = Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1);

			System.out.println("barcod"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, sifartOd);
			stmt_read.setBigDecimal(2, sifartDo);
			stmt_read.setBigDecimal(3, bropriOd);
			stmt_read.setBigDecimal(4, bropriDo);
			stmt_read.setDate(5, datumOd);
			stmt_read.setDate(6, datumDo);
			ResultSet rs   = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setBigDecimal(1, sifartOd);
			stmt_count.setBigDecimal(2, sifartDo);
			stmt_count.setBigDecimal(3, bropriOd);
			stmt_count.setBigDecimal(4, bropriDo);
			stmt_count.setDate(5, datumOd);
			stmt_count.setDate(6, datumDo);
			ResultSet rs1  = stmt_count.executeQuery();
			rs1.next();
			wbrojac = 2000;
			rs1.close();
			stmt_count.close();
			if  (wbrojac>2000) {
				wbrojac=2000;
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Izabrano više od 2000 naljepnica - štampam samo 2000 !!!"));
			};

			@SuppressWarnings("rawtypes")
			Vector results = new Vector();
			Vector red = null;

			int i =0;    	
			System.out.println(wbrojac);
			// Fills exactly `wbrojac` rows: while the result set has data each row gets six cells,
			// and after it runs out the rest are blank six-cell rows, so the table always has the
			// same height.
			for (i=0; i<wbrojac; i++) {
				if  (rs.next()) {
					red = new Vector(); 
					red.add(rs.getString(1));
					red.add(rs.getString(2));
					red.add(rs.getString(3));

					String d_dat="";
					try {
						// `datpri` is read as "YYYY-MM-DD" and rearranged to "DD-MM-YYYY" for
						// `Fun.myTo_Date`; if that fails `d_dat` stays empty.
						String ddd2=Fun.myGetString(rs, "datpri");
						String dday2= ddd2.substring(8);
						String dmonth2= ddd2.substring(5, 7);
						String dyear2= ddd2.substring(0, 4);
						String novi_datum = dday2+"-"+dmonth2+"-"+dyear2;
						d_dat = novi_datum;
					} catch(Exception e) {};


					// The displayed price is `cijena1` passed through `Iznosi_old` together with
					// its receipt date and the year parameter; a `p_godina` that is not an integer
					// throws here and the whole load returns null.
					double x_euro  =Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),(Fun.myTo_Date(d_dat)),Integer.parseInt(p_godina)); // preracun iznosa prema datumu primke
					red.add(f_cijena.format(x_euro));
					red.add(rs.getString(6));

					try {
						// Column 7 is also read as "YYYY-MM-DD": the first four characters go last
						// and the two from offset 8 go first, giving "DD-MM-YYYY". A failure puts
						// a `java.util.Date` object in the cell instead of text.
						ddd=rs.getString(7);
						dday= ddd.substring(0, 4);
						dmonth= ddd.substring(5, 7);
						dyear= ddd.substring(8);
						red.add(dyear+"-"+dmonth+"-"+dday);
					} catch(Exception sqlf){red.add(new java.util.Date());};     
					results.add(red);    
				} else {
					red = new Vector(); 
					red.add(" "); 
					red.add(" ");   
					red.add(" ");   
					red.add(" ");   
					red.add(" ");   
					red.add(" ");   
					results.add(red);
				} 
			}
			// A final row holding one empty string is always appended after the data rows.
			red = new Vector(); 
			red.add(""); 
			results.add(red);
			rs.close();
			stmt_read.close(); 
			return (results);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(null);}
	}

	/**
	 * Loads a saved price list by name from `tcjenik` in stored order (`oid`), showing `cijena1`
	 * exactly as stored with the receipt columns left empty. It pads to 2000 rows plus the
	 * one-cell terminator like `getFileStats`, and returns null on any error.
	 */
	public static Vector getFileStats1(JFormattedTextField w_nazcije) {

		DecimalFormat f_cijena = new DecimalFormat("######0.00");

		// sastavi sql upit 
		try {
			String sql = "select t1.sifart ,"
					+"    t1.nazart ,"
					+"    t1.jmjere ,"
					+"    t1.cijena1,"
					+"    t1.cijena2 "
					+" from tcjenik t1"  
					+" where        t1.poduzece = "+p_poduzece
					+"   and t1.nazcije  =  ?"      					
					+" order by t1.oid";
			String sql_count ="select count(*) "
					+" from tcjenik t1"  
					+" where        t1.poduzece = "+p_poduzece
					+"   and t1.nazcije  =  ?"      								
					+" order by 1";
			System.out.println("cjenik"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The name is trimmed before binding, so the stored `nazcije` must match without
			// surrounding spaces; the 30-character mask pads the field text, which the trim
			// removes.
			stmt_read.setString(1, w_nazcije.getText().trim());
			ResultSet rs   = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_nazcije.getText().trim());
			ResultSet rs1  = stmt_count.executeQuery();
			rs1.next();
			wbrojac = 2000;
			rs1.close();
			stmt_count.close();
			if  (wbrojac>2000) {
				wbrojac=2000;
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Izabrano više od 2000 cijena - štampam samo 2000 !!!"));
			};

			@SuppressWarnings("rawtypes")
			Vector results = new Vector();
			Vector red = null;

			int i =0;    	
			System.out.println(wbrojac);
			for (i=0; i<wbrojac; i++) {
				if  (rs.next()) {

					red = new Vector(); 
					red.add(rs.getString(1));
					red.add(rs.getString(2));
					red.add(rs.getString(3));
					red.add(f_cijena.format(Fun.myGetDouble(rs,"cijena1")));
					red.add("");
					red.add("");
					results.add(red);
				} else {
					red = new Vector(); 
					red.add(" "); 
					red.add(" ");   
					red.add(" ");   
					red.add(" ");   
					red.add(" ");   
					red.add(" ");   
					results.add(red);
				} 

			}
			red = new Vector(); 
			red.add(""); 
			results.add(red);
			rs.close();
			stmt_read.close(); 
			return (results);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(null);}
	}


	/**
	 * Like `getFileStats1`, but joins each list entry with its `tcijene` row for the current
	 * company and store, and shows that price converted by receipt date. An article with no price
	 * row in this store does not appear, and one with several appears once per row.
	 */
	public static Vector getFileStats2(JFormattedTextField w_nazcije) {

		DecimalFormat f_cijena = new DecimalFormat("######0.00");

		// sastavi sql upit 
		try {
			String sql = "select t1.sifart ,"
					+"    t1.nazart ,"
					+"    t1.jmjere ,"
					+"    t2.cijena1,"
					+"    t2.cijena2,"
					+"    t2.datpri"
					+"    from tcjenik t1, tcijene t2"  
					+" where        t1.poduzece = "+p_poduzece
					+"   and t1.nazcije  =  ?"      
					+"   and t2.poduzece = t1.poduzece "
					+"   and t2.siftrg    = "+p_skladiste
					+"   and t2.sifart = t1.sifart "																
					+" order by t1.oid";
			// The count query reads only `tcjenik`, so its total can differ from the joined read
			// above.
			String sql_count ="select count(*) "
					+" from tcjenik t1"  
					+" where        t1.poduzece = "+p_poduzece
					+"   and t1.nazcije  =  ?"      								
					+" order by 1";
			System.out.println("cjenik"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_nazcije.getText().trim());
			ResultSet rs   = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_nazcije.getText().trim());
			ResultSet rs1  = stmt_count.executeQuery();
			rs1.next();
			wbrojac = 2000;
			rs1.close();
			stmt_count.close();
			if  (wbrojac>2000) {
				wbrojac=2000;
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Izabrano više od 2000 cijena - štampam samo 2000 !!!"));
			};

			@SuppressWarnings("rawtypes")
			Vector results = new Vector();
			Vector red = null;

			int i =0;    	
			System.out.println(wbrojac);
			for (i=0; i<wbrojac; i++) {
				if  (rs.next()) {

					red = new Vector(); 
					red.add(rs.getString(1));
					red.add(rs.getString(2));
					red.add(rs.getString(3));

					String d_dat="";
					try {
						String ddd=Fun.myGetString(rs, "datpri");
						String dday= ddd.substring(8);
						String dmonth= ddd.substring(5, 7);       
						String dyear= ddd.substring(0, 4);       
						String novi_datum = dday+"-"+dmonth+"-"+dyear;
						d_dat = novi_datum;		
					} catch(Exception e) {};

					// The conversion is the same as in `getFileStats`: the price from `tcijene`,
					// its receipt date as "DD-MM-YYYY" (empty if unreadable) and the year
					// parameter.
					double x_euro  =Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),(Fun.myTo_Date(d_dat)),Integer.parseInt(p_godina)); // preracun iznosa prema datumu primke
					red.add(f_cijena.format(x_euro));
					red.add("");
					red.add("");
					results.add(red);
				} else {
					red = new Vector(); 
					red.add(" "); 
					red.add(" ");   
					red.add(" ");   
					red.add(" ");   
					red.add(" ");   
					red.add(" ");   
					results.add(red);
				} 

			}
			red = new Vector(); 
			red.add(""); 
			results.add(red);
			rs.close();
			stmt_read.close(); 
			return (results);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(null);}
	}


	/**
	 * Editor for column 0 that accepts an article code or a barcode and, when editing stops, fills
	 * the rest of the row from the database or refuses to close.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {

		/**
		 * One text field is reused for every cell this editor instance edits.
		 */
		JComponent component = new JTextField();

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {

			// Called each time a cell starts editing; it loads the cell's current text, enables
			// the picker button and publishes the field through `p_artikal`.
			Fun.registerEnter(component);

			((JTextField)component).setText((String)value);

			Vp45p01.this.wartikli.setEnabled(true);

			Vp45p01.p_artikal = component;
			return component;
		}

		public Object getCellEditorValue() {
			String ccc = ((JTextField)component).getText();
			return ccc;
		}

		@Override
		public boolean stopCellEditing() {

			// The message is cleared and switched to green before validation, so a successful
			// lookup leaves a neutral status line.
			String s = (String)getCellEditorValue();

			Vp45p01.poruka.setText("          ");
			Vp45p01.poruka.setForeground(Color.green.darker()); 


			// `ctrl_art` writes the found article's code, name, unit, price and receipt into the
			// editing row. Returning false keeps the editor open with the red message, so the user
			// cannot leave an unknown code in the cell.
			if (ctrl_art(s, jt.getEditingRow())) {
			} else {
				String werrmsg = Fun.Convert("Artikal ne postoji !!!");
				Vp45p01.poruka.setForeground(Color.red); 
				Vp45p01.poruka.setText(werrmsg);
				return false;
			}

			// The picker button is disabled only after a successful lookup, because failed
			// validation leaves the editor open.
			Vp45p01.this.wartikli.setEnabled(false);
			return super.stopCellEditing();
		}
	}

	/**
	 * Resolves typed text to an article: if `read_art_2` finds it as a barcode, `temp_art` becomes
	 * that barcode's article code, otherwise the trimmed text itself is used as the code. Either
	 * way `read_art_1` must find the article for the result to be true.
	 */
	private boolean ctrl_art(String s,int red) {

		temp_art= s.trim();
		if (true==read_art_2(s)) {
			if (read_art_1(temp_art, red)) {     // barkod pronaden -> sifra artikla iz tbarcod
			} else {            
				return false;
			}
		} else {
			if (read_art_1(temp_art, red)) {     // upisana sifra artikla
			} else {     
				return false;
			}
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));    
		return true;
	}

	/**
	 * Looks up one article code for the current company and writes it into row `red`: columns 0–2
	 * from `tartikli`, then columns 3–5 from the first matching `tcijene` row for this store.
	 * Non-numeric input makes `BigDecimal` throw and returns false.
	 */
	private boolean read_art_1(String s, int red) {

		System.out.println("Artikal artikal"+s);
		try {

			DecimalFormat f_cijena  = new DecimalFormat("######0.00");

			BigDecimal sifart = new BigDecimal(s.trim());

			String sql = "select * from tartikli " 
					+" where sifart   = ?"
					+"   and poduzece = "+p_poduzece.trim();

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, sifart);
			ResultSet  rs   = stmt_read.executeQuery();    	
			if  (rs.next()) {
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close(); 
				return false;
			}

			// The code written to column 0 is the one stored in `tartikli`, not the typed text, so
			// a scanned barcode is replaced by its article code.
			temp_art=rs.getString("sifart");
			System.out.println("Artikallllllllll");

			jt.setValueAt(rs.getString("sifart"), red, 0);
			jt.setValueAt(rs.getString("nazart"), red, 1); 
			jt.setValueAt(rs.getString("jmjere"), red, 2); 

			String sql1 = "select "
					+"    cijena1,"
					+"    cijena2,"
					+"    bropri, "
					+"    datpri"
					+"    from  tcijene"
					+"   where sifart = ?"
					+"   and siftrg = "+p_skladiste
					+"   and poduzece = "+p_poduzece;

			System.out.println("cijena-"+sql1);
			PreparedStatement stmt_read1 = con.prepareStatement(sql1);
			stmt_read1.setBigDecimal(1, sifart);
			ResultSet  rs1   = stmt_read1.executeQuery();    	
			// Only the first price row is used. If the store has none, columns 3–5 keep whatever
			// the row held before, and the method still returns true.
			if  (rs1.next()) {
				String d_dat="";
				try {
					String ddd=Fun.myGetString(rs1, "datpri");
					String dday= ddd.substring(8);
					String dmonth= ddd.substring(5, 7);       
					String dyear= ddd.substring(0, 4);       
					String novi_datum = dday+"-"+dmonth+"-"+dyear;
					d_dat = novi_datum;		
				} catch(Exception e) {};

				double x_euro  =Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1, "cijena1"),(Fun.myTo_Date(d_dat)),Integer.parseInt(p_godina)); // preracun iznosa prema datumu primke
				jt.setValueAt(f_cijena.format(x_euro), red, 3);     
				jt.setValueAt(rs1.getString("bropri"), red, 4);
				try {
					// Same rearrangement as in `getFileStats`: "YYYY-MM-DD" is shown as
					// "DD-MM-YYYY". If reading fails, a blank date mask is shown instead.
					String ddd=rs1.getString("datpri");
					String dday= ddd.substring(0, 4);
					String dmonth= ddd.substring(5, 7);
					String dyear= ddd.substring(8);
					jt.setValueAt(dyear+"-"+dmonth+"-"+dday, red, 5);
				} catch(Exception sqlf){jt.setValueAt("    -  -  ", red, 5);};
			}
			stmt_read1.close();
			stmt_read.close(); 
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(false);}
	}

	/**
	 * Returns true and sets `temp_art` to the linked article code when the trimmed text is a
	 * barcode of the current company. A missing barcode or any SQL error returns false, and the
	 * text is then tried as an article code.
	 */
	private boolean read_art_2(String s) {
		try {
			String sql = " select * from tbarcod "
					+" where barcode = ?"
					+" and poduzece = "+p_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet  rs   = stmt_read.executeQuery();    	
			if  (rs.next()) {
			} else {
				stmt_read.close(); 
				return false; 
			}   
			temp_art=rs.getString("sifart");
			System.out.println("Artikal barcod"+temp_art);   
			stmt_read.close(); 
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(false);}
	}


	/**
	 * Reloads the table for a range selection. `setModel` rebuilds the table's columns from the
	 * model, so the column widths and the column-0 editor must be applied again afterwards, or the
	 * table loses its widths and row lookup.
	 */
	public static void pomrefresh(String args[]) {
		String par[] = {"","","","","","","",""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;		
		par[6] = p_operater;
		par[7] = p_sifart;
		Vector pom = Vp45p01.getFileStats(args);

		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(120);
		jt.getColumnModel().getColumn(1).setPreferredWidth(350);
		jt.getColumnModel().getColumn(2).setPreferredWidth(68);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);
		jt.getColumnModel().getColumn(4).setPreferredWidth(130);
		jt.getColumnModel().getColumn(5).setPreferredWidth(130);

		TableColumn barcode = jt.getColumnModel().getColumn(0);
		// `w_samo_editor.new` supplies the enclosing frame that the inner editor class needs,
		// since this method is static.
		barcode.setCellEditor(w_samo_editor.new Cell_1_Editor());


		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));    
	}

	/**
	 * Same rebuild as `pomrefresh`, but with rows from the named price list as stored, through
	 * `getFileStats1`.
	 */
	public static void pomrefresh1(JFormattedTextField w_nazcije) {
		System.out.println("cijenik pomrefresh =="+w_nazcije.getText());
		String par[] = {"","","","","","","",""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;		
		par[6] = p_operater;
		par[7] = p_sifart;
		Vector pom = Vp45p01.getFileStats1(w_nazcije);
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(120);
		jt.getColumnModel().getColumn(1).setPreferredWidth(350);
		jt.getColumnModel().getColumn(2).setPreferredWidth(68);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);
		jt.getColumnModel().getColumn(4).setPreferredWidth(130);
		jt.getColumnModel().getColumn(5).setPreferredWidth(130);
		TableColumn barcode = jt.getColumnModel().getColumn(0);
		barcode.setCellEditor(w_samo_editor.new Cell_1_Editor());
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));    
	}


	/**
	 * Same rebuild again, with rows from the named price list priced through `tcijene` for this
	 * store, through `getFileStats2`.
	 */
	public static void pomrefresh2(JFormattedTextField w_nazcije) {
		System.out.println("cijenik pomrefresh =="+w_nazcije.getText());
		String par[] = {"","","","","","","",""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;		
		par[6] = p_operater;
		par[7] = p_sifart;
		Vector pom = Vp45p01.getFileStats2(w_nazcije);
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(120);
		jt.getColumnModel().getColumn(1).setPreferredWidth(350);
		jt.getColumnModel().getColumn(2).setPreferredWidth(68);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);
		jt.getColumnModel().getColumn(4).setPreferredWidth(130);
		jt.getColumnModel().getColumn(5).setPreferredWidth(130);
		TableColumn barcode = jt.getColumnModel().getColumn(0);
		barcode.setCellEditor(w_samo_editor.new Cell_1_Editor());
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));    
	}


	/**
	 * Arguments 0–7 are required and are stored in order as company, level, warehouse, store,
	 * year, status, operator and article. Fewer than eight throws before the window is created.
	 * Arguments 8 and 9 are optional integers, and a missing or non-numeric value leaves the
	 * defaults unchanged.
	 */
	public static void main(String args[]) {
		//  parametri

		p_poduzece  =args[0];
		p_nivo      =args[1];
		p_skladiste =args[2];
		p_trgovina  =args[3];
		p_godina    =args[4];
		p_status    =args[5];
		p_operater  =args[6];
		p_sifart    =args[7];
		try {
		p_x         =Integer.parseInt(args[8]); 
		p_y         =Integer.parseInt(args[9]);
		}catch(Exception e1) {};


		try {
			try{
				// Loads the configuration that fills `IniXml.opcije`; if loading fails the trace
				// is printed and the lookups below fall back to "N/A".
				IniXml.IniXml();
			}catch(Exception ep) {ep.printStackTrace();}

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

			acrobatpath= IniXml.opcije.get("acrobatpath","N/A");

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			try {
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				// Loads the configured driver class by name before asking `DriverManager` for the
				// connection. If either step fails, `con` stays null and the window still opens.
				Class.forName(databaseDriverName).newInstance();    	
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			};

			// The frame is created only after the connection attempt, because its constructor sets
			// the static table and label that the refresh methods depend on.
			tf = new Vp45p01();

			// This listener only prints a message; closing the connection is handled by the
			// listener that the constructor adds.
			tf.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e){
					System.out.println("prikaz partnera  2");
				}
			}
					);


			tf.setVisible(true);

		} catch (Exception e1) {
			e1.printStackTrace();
			System.out.println("Error in main");
		}        
	}// end main

} // end
