/*
 * Builds a Swing window around an eight-column table of articles and prices, read from tartikli
 * joined with tcijene over one shared static JDBC connection. main must run first: it copies the
 * arguments into the static p_* fields, reads settings through IniXml, opens con and only then
 * creates the frame. Izbor gets a selection array from Mp42p02_13 and pomrefresh rebuilds the
 * table from it through getFileStats. Typing a code or barcode into column 0 runs Cell_1_Editor,
 * which checks it through ctrl_art and fills the row. The print buttons hand the table jt to
 * Mp42p02_3 or Mp42p02_4, and closing the frame closes con.
 */
package hr.obradex.mpvp.mp42p02;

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
import java.sql.Connection;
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

//PROGRAM STAMPA NALJEPNICE SA CIJENAMA ZA ODABRANE ARTIKLE
public class Mp42p02 extends MyJFrame {
  /**
   * Only used by the help button, which opens helpDirectory + "/" + this value + ".pdf" through
   * Fun.run.
   */
  public static String    w_prghelp	      = "Mp42p02";
  //direktorij za smjestavanje help fajla
  public static String    helpDirectory        = "";
  //direktorij za smjestavanje baze podataka
  public static String    databaseDirectory    = "";
  public static String    sNameOfPdf           = "";
  //direktorij za smjestavanje acrobata
  public static String    acrobatpath          = "";
  //dies ist der Verzeichnis für pdf's
  public static String    pdfDirectory         = "";
  //
  public static String    dbDriver             = "";
  /**
   * Connection settings are filled in main from IniXml; each becomes "N/A" when its key is absent.
   */
  public static String    dbUrl                = "";
  public static String    dbUser               = "";
  public static String    dbPassword           = "";
  //-zajednicke
  public static Connection con		         = null;
  /**
   * Number of rows getFileStats builds: 200 blank rows when there is no selection, otherwise the
   * query's count, cut to 2000.
   */
  public static int        wbrojac              = 0;
  /**
   * Final, so it is assigned once in the constructor; isCellEditable disables it and Cell_1_Editor
   * enables it, so it is active only while column 0 is being edited.
   */
  public final  JButton   wartikli;
  /**
   * Static so the static getFileStats and pomrefresh can write messages; it is created late in the
   * constructor, after the first getFileStats call, which takes the blank path and never touches
   * it.
   */
  protected  static JLabel	   poruka;
  public static String     sql_where            = "";
  /**
   * p_poduzece and p_trgovina are concatenated straight into SQL text, so they must hold plain
   * numbers.
   */
  public static String     p_poduzece           = "0";
  public static String     p_nivo               = "0";
  public static String     p_skladiste          = "0";
  public static String     p_trgovina           = "0";
  public static String     p_godina             = "0";
  public static String     p_status             = "0";
  public static String     p_operater           = "";
  public static String     p_sifart             = "0";
  //
  public static int    p_x	                 = 110;
  public static int    p_y	                 = 100;
  public static int    p_x1                    = 800;
  public static int    p_y1                    = 600;
  public static int    w_lindi                 = 0;
	JFrame f1 ;
	public static JFrame tf ;
	static JTable	jt;
	/**
	 * Set by Cell_1_Editor to its text field and passed to Mp25p01_art.main by the Artikli button.
	 */
	public  static JComponent p_artikal;
	/**
	 * Article code resolved by ctrl_art; stopCellEditing writes it back into the editor, so a
	 * scanned barcode is stored as its article code.
	 */
	public  static String     temp_art = "";
	/**
	 * Column headers for both the first JTable and every pomrefresh rebuild; eight names, so
	 * column 7 exists only through them.
	 */
	static Vector vnames ;
	static DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Last selection from Mp42p02_13; getFileStats reads indices 0-1 as the article range, 2-3 as
	 * the receipt-number range and 4-5 as dates in dd?mm?yyyy form.
	 */
	public static String[] res ;
	public static DecimalFormat kune;
	public static DecimalFormat kolicina;
	public Mp42p02(){
		super.setTitle("Štampa naljepnica sa cijenama - 10 x 4");
		setSize(p_x1, p_y1);
		Fun.center(this);
		addWindowListener(new WindowAdapter(){
			public void windowClosed(WindowEvent e) {
			  try {
				con.close();
			  }catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			  }        
			}});
		// All blanks make Integer.parseInt(res[1]) fail, so getFileStats returns the 200 blank
		// rows.
		String[] rrr = { "","","","","","","","","",""};
		 Vector stats = getFileStats(rrr) ;
		 vnames = new Vector() ;
		   vnames.add(Fun.Convert("Artikal")) ;
		   vnames.add(Fun.Convert("Naziv artikla")) ;
		   vnames.add(Fun.Convert("JM")) ;
		   vnames.add(Fun.Convert("Cijena")) ;
		   vnames.add(Fun.Convert("Vp Cijena")) ;
		   vnames.add(Fun.Convert("Primka")) ;
		   vnames.add(Fun.Convert("Datum")) ;
		   vnames.add(Fun.Convert("Količina")) ;
		// Every cell is editable, and each time JTable asks, the Artikli button is switched off
		// and the message cleared; for column 0 the editor then switches the button back on.
		jt = new JTable(stats,vnames) {
		        public boolean isCellEditable(int rowIndex, int mColIndex) {
		               {
		               wartikli.setEnabled(false);
		               poruka.setText(" "); 
		               return true;}
		        }
		    };

		   // ugasi enter edit obrade
		   jt.getInputMap(JTable.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),
			          "selectNextColumnCell");
		   // Enter is bound in all three focus maps, so it moves to the next cell whether the
		   // focus is on the table or on a cell editor inside it.
		   jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"),
			          "selectNextColumnCell");
		   jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"),
			          "selectNextColumnCell");   
		   // kolone se ne prilagodavaju automatski sirini tablice
		   jt.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);     
		   jt.setColumnSelectionAllowed(false);
		   JScrollPane jsp = new JScrollPane(jt);
			Font pomfont = new Font("Dialog",Font.BOLD,15);
			jt.getTableHeader().setFont(pomfont);
			// Column 7 gets no width here; pomrefresh sets it after each reload.
			jt.getColumnModel().getColumn(0).setPreferredWidth(120);
			jt.getColumnModel().getColumn(1).setPreferredWidth(350);
			jt.getColumnModel().getColumn(2).setPreferredWidth(68);
			jt.getColumnModel().getColumn(3).setPreferredWidth(130);
			jt.getColumnModel().getColumn(4).setPreferredWidth(130);
			jt.getColumnModel().getColumn(5).setPreferredWidth(130);
			jt.getColumnModel().getColumn(6).setPreferredWidth(130);
			// Only column 0 is validated; the other columns use JTable's default editors.
			TableColumn barcode = jt.getColumnModel().getColumn(0); 
			barcode.setCellEditor(new Cell_1_Editor());
			wartikli = new JButton("Artikli");
			wartikli.setMnemonic(KeyEvent.VK_A);
		    JButton    wdodaj	   = new JButton("Dodavanje") ; 
		    wdodaj.setMnemonic(KeyEvent.VK_D);
		    JButton    wbrisi	   = new JButton("Brisanje") ; 
		    wbrisi.setMnemonic(KeyEvent.VK_B);
		    JButton    wizbor	   = new JButton("Izbor") ; 
		    wizbor.setMnemonic(KeyEvent.VK_I);
		    JButton    wstampa	   = new JButton(Fun.Convert("[tampa")) ; 
		    wstampa.setMnemonic(KeyEvent.VK_P);
		    wstampa.setToolTipText(Fun.Convert("Normalne naljepnice"));
		    JButton    wstampajm	   = new JButton("Štampa sa JM") ; 
		    wstampajm.setMnemonic(KeyEvent.VK_1);
		    wstampajm.setToolTipText(Fun.Convert("Naljepnice s cijenom u mjernoj jedinici"));
		    JButton    wexit	   = new JButton(Fun.Convert(  "Exit")) ; 
		    wexit.setMnemonic(KeyEvent.VK_X);
		    JButton    whelp	   = new JButton(Fun.Convert(  "Pomo}")) ; 
		    whelp.setMnemonic(KeyEvent.VK_H);
		    
			wdodaj.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
					// dodavanje nema akcije
			}});
			
			// Whatever row is selected, the whole table is rebuilt from res; while res is still
			// null, res[1] throws inside getFileStats's try, so the table falls back to 200 blank
			// rows.
			wbrisi.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
					int yk = jt.getSelectedRow() ;
					String[] par = { "","","","","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo ;
					par[2] = p_skladiste ;
					par[3] = p_trgovina ;
					par[4] = p_godina ;
					par[5] = p_status ;
					par[6] = p_operater ;
					par[7] = p_sifart ;
					if( yk > -1) {
					   //POCISTI I ucitaj iz selekcije
					   pomrefresh(res) ;
				       poruka.setText(Fun.Convert("Barcod brisan"));
					} else {
						poruka.setForeground(Color.red);		
					    poruka.setText(Fun.Convert("Selektiraj barcod za brisanje"));
					}
				}
			});
			
			wstampa.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
				String[] par = { "","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo ;
				par[2] = p_skladiste ;
				par[3] = p_trgovina ;
				par[4] = p_godina ;
				par[5] = p_status ;
				par[6] = "Mp42p02_3";
				// Autorizacija receives the target program's id in par[6]; only after it passes
				// are par[6] and par[7] replaced with operator and article code for the called
				// program.
				if (Autorizacija.Autorizacija( par ) == true) {
					try {
						par[6] = p_operater ;
						par[7] = p_sifart ;
			    		Mp42p02_3.main(par,jt);
						poruka.setForeground(Color.red);		
					    poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace(); 
					}
				}else {
					Fun.Greska(Mp42p02.this.f1);
				}      
				
			}});
			wstampajm.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
				String[] par = { "","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo ;
				par[2] = p_skladiste ;
				par[3] = p_trgovina ;
				par[4] = p_godina ;
				par[5] = p_status ;
				par[6] = "Mp42p02_4";
				if (Autorizacija.Autorizacija( par ) == true) {
					try {
						par[6] = p_operater ;
						par[7] = p_sifart ;
			    		// Same flow as the plain print button, except that the table goes to
			    		// Mp42p02_4.
			    		Mp42p02_4.main(par,jt);
						poruka.setForeground(Color.red);		
					    poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace(); 
					}
				}else {
					Fun.Greska(Mp42p02.this.f1);
				}      
				
			}});
			wizbor.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
				String[] par = { "","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo ;
				par[2] = p_skladiste ;
				par[3] = p_trgovina ;
				par[4] = p_godina ;
				par[5] = p_status ;
				par[6] = "Mp42p02_13";
				if (Autorizacija.Autorizacija( par ) == true) {
					try {
						par[6] = p_operater ;
						par[7] = p_sifart ;
						// The instance is kept because the selection is read back through
						// Mp42p02_13_ret after main; storing it in res lets the Brisanje button
						// reload the same selection later.
						Mp42p02_13 myprg = new Mp42p02_13(par); 
			    		Mp42p02_13.main(par);
		                res = myprg.Mp42p02_13_ret() ;
					    pomrefresh(res) ;
						poruka.setForeground(Color.red);		
					    poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace(); 
					}
				} else {
					Fun.Greska(Mp42p02.this.f1);
				}  
			}});
			wexit.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
					// dispose fires windowClosed, whose listener closes the shared connection.
					tf.setVisible(false);
					tf.dispose();
				}});
			
			whelp.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
					String ppp[] =  { helpDirectory + "/" + w_prghelp+".pdf"};
					try {
						Fun.run(ppp);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}		
				}});
			wartikli.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// This array has nine slots and par[7] is left blank, unlike the ten-slot
					// arrays of the other buttons.
					String[] par = { "","","","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo ;
					par[2] = p_skladiste ;
					par[3] = p_trgovina ;
					par[4] = p_godina ;
					par[5] = p_status ;
					par[6] = "Mp42p02";
					try
					{
						par[6] = p_operater ;
						par[7] =  "";
						Mp25p01_art.main(par,p_artikal);
						poruka.setForeground(Color.red);		
					    poruka.setText(Fun.Convert(" "));
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}
				}
			});


			// Created after the listeners that use it, but before any of them can fire, since the
			// frame is not yet visible.
			poruka	= new JLabel(" ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			wartikli.setEnabled(false);	

		     JPanel  p1 = new JPanel();
		     p1.add(poruka, BorderLayout.CENTER);
		     JPanel  p  = new JPanel();
		     
			p.add(wartikli, BorderLayout.CENTER);
			p.add(wizbor  , BorderLayout.CENTER); // ovdje je inicijalni izbor
			p.add(wstampa , BorderLayout.CENTER);
			p.add(wstampajm , BorderLayout.CENTER);
			p.add(wexit   , BorderLayout.CENTER);
			p.add(whelp   , BorderLayout.CENTER);
				Container contentPane = getContentPane();
				// With the null layout every part has fixed bounds in the 800 x 600 frame: table
				// 0-500, message 501-531, buttons from 531 down.
				contentPane.setLayout(null);
				getContentPane( ).add(jsp);
				jsp.setBounds(0,0,800 ,500);	
			contentPane.add(p1);
			p1.setBounds(0,501,800,30);		
			contentPane.add(p);
			p.setBounds(0,531,800,80);
			addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e) {
				}});
	}

	/**
	 * Works in two modes, chosen by whether res[1] parses to a non-zero int: a blank, non-numeric
	 * or "0" value, or a null array, gives 200 placeholder rows of six blanks. Otherwise it runs a
	 * count and a data query with the same filter and returns up to 2000 eight-cell rows plus a
	 * one-cell trailing row. On any failure it returns null.
	 */
	public static Vector  getFileStats( String[] res) {
		int pomm = 0 ;
		try {
			pomm = Integer.parseInt(res[1]);
		}catch (Exception e) {}
		if ( pomm == 0 ) {
			  Vector results = new Vector();
			  Vector red = null;
			  wbrojac = 200;
			  int i =0;
			  for (i = 0; i < wbrojac; i++){
				red = new Vector();
				red.add(" ");
				red.add(" ");
				red.add(" ");
				red.add(" ");
				red.add(" ");
				red.add(" ");
				results.add(red);
			  }
			  return results;
		}else {
		try {
			// Day is taken from characters 0-1, month from 3-4 and year from 6 on, then rebuilt as
			// year-month-day for java.sql.Date.valueOf; a badly formed date throws there and the
			// method returns null.
			String ddd = res[4];
			String dday     = ddd.substring( 0, 2);
			String dmonth   = ddd.substring( 3, 5);
			String dyear    = ddd.substring( 6);
			String ddd1 = res[5];
			String dday1    = ddd1.substring( 0, 2);
			String dmonth1  = ddd1.substring( 3, 5);
			String dyear1   = ddd1.substring( 6);

		   // Article and receipt ranges are bound as string parameters, while the two dates and
		   // the company and shop codes are spliced in as literals; the same filter must stay in
		   // step with sql_count below.
		   String sql = "select t1.sifart ,"
			   + "    t1.nazart ,"
			   + "    t1.jmjere ,"
			   + "    t2.cijena1,"
			   + "    t2.cijena2,"
			   + "    t2.bropri, "
			   + "    t2.datpri  "
			   + " from tartikli t1, tcijene t2 "
			   + " where t1.sifart between " 
			   + "? and ? "
			   + " and t2.bropri between "
			   + "? and ? "
			   + " and t2.datpri between \'" 
			   + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)
			   + "\' "
			   + " and \'" 
			   + java.sql.Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)
			   + "\' "
			   + " and t1.poduzece = "+ p_poduzece + " " 
			   + " and t1.sifart   = t2.sifart  "
			   + " and t2.poduzece = "+ p_poduzece + " "
			   + " and t2.siftrg   = "+ p_trgovina + " "
			   + " order by 1" ;
		   
		   // Same filter as sql, so its count matches the number of rows the data query can
		   // return.
		   String sql_count = "select count(*) "
		     + " from tartikli t1, tcijene t2 "
		     + " where t1.sifart between " 
		     + "? and ? "
			   + " and t2.bropri between "
			   + "? and ? "
			   + " and t2.datpri between \'" 
			   + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)
			   + "\' "
			   + " and \'" 
			   + java.sql.Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)
			   + "\' "
			   + " and t1.poduzece = "+ p_poduzece + " " 
			   + " and t1.sifart   = t2.sifart  "
			   + " and t2.poduzece = "+ p_poduzece + " "
			   + " and t2.siftrg   = "+ p_trgovina + " "
			   + " order by 1" ;
			  PreparedStatement  stmt_read  = con.prepareStatement(sql);
			  stmt_read.setString(1, res[0]);
			  stmt_read.setString(2, res[1]);
			  stmt_read.setString(3, res[2]);
			  stmt_read.setString(4, res[3]);
			  ResultSet  rs         = stmt_read.executeQuery();
              //prebroji koliko ima
			  PreparedStatement  stmt_count = con.prepareStatement(sql_count);
			  stmt_count.setString(1, res[0]);
			  stmt_count.setString(2, res[1]);
			  stmt_count.setString(3, res[2]);
			  stmt_count.setString(4, res[3]);
			  ResultSet  rs1  = stmt_count.executeQuery();
			  rs1.next();
			  wbrojac = rs1.getInt(1);
			  rs1.close();
			  stmt_count.close();
			  // Example: a count of 3500 sets wbrojac to 2000, so the loop below stops after 2000
			  // rows and the rest are not read.
			  if (wbrojac > 2000) {
				  wbrojac = 2000 ;
					poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Izabrano više od 2000 naljepnica - štampam samo 2000 !!!")); 
			  }
			  Vector results = new Vector();
			  Vector red = null;
			  int i =0;
			  // The loop is bounded by the count but also stops early if the data query runs out
			  // of rows first.
			  for (i = 0; i < wbrojac; i++) {
	              if (rs.next()){
		            red = new Vector();
					red.add(rs.getString(1));
					red.add(rs.getString(2));
					red.add(rs.getString(3));
					//cijena
					String d_dat = "";
					try {
					  // datpri is read as year-month-day and rewritten as day-month-year for
					  // Fun.myTo_Date; if that fails, d_dat stays empty.
					  ddd =  Fun.myGetString(rs, "datpri");
		              dday = ddd.substring(8);
		              dmonth = ddd.substring(5,7);
		              dyear = ddd.substring(0,4);
		              String novi_datum = dday + "-" + dmonth + "-" + dyear;
		              d_dat =  novi_datum;
					}catch (Exception e) {}
					// Both prices go through Iznosi_old with the receipt date and the year
					// p_godina; a non-numeric p_godina throws here and the whole method returns
					// null.
					double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),
							                      Fun.myTo_Date(d_dat),
							                      Integer.parseInt(p_godina));
					red.add(x_euro);
					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"),
		                      Fun.myTo_Date(d_dat),
		                      Integer.parseInt(p_godina));
					red.add(x_euro);
					red.add(rs.getString(6));
					try {
					  // Characters 0-3 go into dday and 8 on into dyear, so joining
					  // dyear-dmonth-dday turns a stored year-month-day into day-month-year. If
					  // the value is null, the current date object is stored instead.
					  ddd =  rs.getString(7);
					  dday = ddd.substring(0,4);
					  dmonth = ddd.substring(5,7);
					  dyear = ddd.substring(8);
				      red.add(dyear + "-" + dmonth + "-" + dday);
					}catch (Exception sqlf) {
					  red.add(new java.util.Date()) ;
					}
					// dummy za kolicinu
					red.add(1);
					results.add(red);
	              }
	              else{
			        break;
	              }
			  }
			  // prazan red na kraju
			  red = new Vector();
				red.add("");
				results.add(red);
			  rs.close();
			  stmt_read.close();
			  return results;
		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
		}
	}
	
	/**
	 * Inner, not static, because it uses the instance's wartikli and ctrl_art. One JTextField is
	 * shared by every cell it edits.
	 */
	public class Cell_1_Editor extends AbstractCellEditor
	   implements TableCellEditor {
	   JComponent component = new JTextField();
	   /**
	    * The cell value is cast to String; column 0 always holds strings, from rs.getString or the
	    * blank placeholders.
	    */
	   public       Component getTableCellEditorComponent(JTable   table,
	                       Object   value, 
						   boolean  isSelected, 
						   int      rowIndex, 
						   int      vColIndex) {
	    // 'value' is value contained in the cell located at
	    // (rowIndex, vColIndex)
	    Fun.registerEnter(component);
			    ((JTextField)component).setText((String)value);           
		        	wartikli.setEnabled(true);
	    p_artikal = component;
	    // Return the configured component
	    return component;
	  }
	  public Object getCellEditorValue() {
		String ccc = ((JTextField)component).getText();  
	    return ccc;
	  }
	  // 'stopCellEditing' 
	  // - can return 'true' if value is valid
	  //   (this is usually when it indicates that
	  //    'fireEditingStopped' was already invoked);      
	  public boolean stopCellEditing() {
		// Returning false keeps the editor open on the current row until ctrl_art accepts the
		// input.
		String s = (String)getCellEditorValue(); 
		poruka.setText("          ");
		poruka.setForeground(Color.green.darker());
	    // can't stop editing if not valid input
		if( ctrl_art(s,jt.getEditingRow()) == false ) {
			// This replaces any message read_art_1 set on the same failure.
			String werrmsg  = Fun.Convert(  "Artikal ne postoji !!!");
			poruka.setForeground(Color.red);
			poruka.setText(werrmsg);
			return false;
		}
		wartikli.setEnabled(false);
		((JTextField)component).setText(temp_art);
		return super.stopCellEditing();
	  }
	}
		// privatne util methode
		
		  private boolean ctrl_art(String s, int red ) {
			   temp_art = s.trim();
			   //   artikal
			   // 1. daj mi podatke za artikal
			   if ( ! read_art_2(s)) {
				   if( ! read_art_1(temp_art,red) )return false;
			   }else {
				   // puni po artiklu
				   if( ! read_art_1(temp_art,red) )return false;

			   }
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("  "));
			   return true ;
				} 

		  /**
		   * Blank input fails at once without a query. A found article fills columns 0-2; the
		   * first tcijene row for it, taken in whatever order the database returns, fills columns
		   * 3-6. If there is no price row, those columns keep their old values and the result is
		   * still true.
		   */
		  private boolean read_art_1(String s, int red) {
		        if ( s.trim().compareTo("") == 0 ) return false;
		        try {
		           String sql = "select * from tartikli " +
				                " where sifart   = ?" +
				                "   and poduzece = " + p_poduzece.trim() ;
		          PreparedStatement  stmt_read  = con.prepareStatement(sql);
		          stmt_read.setString(1, s.trim());
			      ResultSet  rs  = stmt_read.executeQuery();
			      if (!rs.next()){
			        poruka.setForeground(Color.red);
			        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			        stmt_read.close();
			        return false;
			      }
			        temp_art = rs.getString("sifart");
			        jt.setValueAt(rs.getString("sifart"),red,0);
			        jt.setValueAt(rs.getString("nazart"),red,1);
			        jt.setValueAt(rs.getString("jmjere"),red,2);
			        // cijene
				    String sql1 = "select "
				   		+ "    cijena1,"
				   		+ "    cijena2,"
				   		+ "    bropri,"
				   		+ "    datpri"
				   		+ " from  tcijene" 
				    	+ " where sifart = ?"
				    	+ "   and poduzece = "+ p_poduzece
				    	+ "   and siftrg   = "+ p_trgovina;
				    Fun.MyDebug(sql1);
			        PreparedStatement  stmt_read1  = con.prepareStatement(sql1);
			        stmt_read1.setString(1, s.trim());
				    ResultSet  rs1         = stmt_read1.executeQuery();
				    if (rs1.next()){
					   String d_dat = "";
    					try {
    					  String ddd =  Fun.myGetString(rs1, "datpri");
    		              String dday = ddd.substring(8);
    		              String dmonth = ddd.substring(5,7);
    		              String dyear = ddd.substring(0,4);
    		              String novi_datum = dday + "-" + dmonth + "-" + dyear;
    		              d_dat =  novi_datum;
    					}catch (Exception e) {}
    					double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1, "cijena1"),
                                Fun.myTo_Date(d_dat),
                                Integer.parseInt(p_godina));
    					jt.setValueAt(x_euro,red,3);
    					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1, "cijena2"),
		                      Fun.myTo_Date(d_dat),
		                      Integer.parseInt(p_godina));
    					jt.setValueAt(x_euro,red,4);
    					jt.setValueAt(rs1.getString("bropri"),red,5);
				    try {  
				    	String ddd =  rs1.getString("datpri");
				                   // Same character swap as in getFileStats; a null date leaves a
				                   // placeholder in column 6.
				                   String dday = ddd.substring(0,4);
				                   String dmonth = ddd.substring(5,7);             
				                   String dyear = ddd.substring(8);  
				                   jt.setValueAt(dyear + "-" + dmonth + "-" + dday,red,6);
				    } catch (Exception sqlf) {
						jt.setValueAt( "    -  -  ",red,6);
					}
				    }
			    stmt_read1.close();
				stmt_read.close();
		        return true;
			  }catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
			  }
		  }
		  
		  /**
		   * Only looks the value up; returns true and sets temp_art when a tbarcod row matches for
		   * the company, otherwise false, including on any SQL error.
		   */
		  private boolean read_art_2(String s) {
			    try {
			       String sql = " select * from tbarcod " +
			                    "  where barcode = ?" +
			                    " and poduzece = " + p_poduzece.trim() ;
			      PreparedStatement  stmt_read  = con.prepareStatement(sql);
			      stmt_read.setString(1, s.trim());
			      ResultSet  rs  = stmt_read.executeQuery();          
			      if (rs.next()){
			        temp_art = rs.getString("sifart");
			        stmt_read.close();
			        return true;
			      }	else {
					stmt_read.close();
			    	return false ;
			      }
		          
		     }catch (Exception sqle){
					 sqle.printStackTrace();
					 System.out.println(sqle.getMessage());
					 return false;
			}
		}	
		  
		  /**
		   * Rebuilds the table from a selection array through getFileStats and the shared _model.
		   */
		  public static void pomrefresh( String[] args) {
			  String[] par = { "","","","","","","",""};
			  par[0] = p_poduzece;
			  par[1] = p_nivo ;
			  par[2] = p_skladiste ;
			  par[3] = p_trgovina ;
			  par[4] = p_godina ;
			  par[5] = p_status ;
			  par[6] = p_operater ;
			  par[7] = p_sifart ;
			  Vector pom = getFileStats(args);
			  // setModel rebuilds the column model, which drops the custom editor and widths, so
			  // the editor is saved first and put back, and all widths are set again.
			  TableCellEditor ed = jt.getColumnModel().getColumn(0).getCellEditor();
			  _model.setDataVector(pom, vnames);
			  jt.setModel(_model);
			  jt.getColumnModel().getColumn(0).setCellEditor(ed);
			  jt.getColumnModel().getColumn(0).setPreferredWidth(120);
			  jt.getColumnModel().getColumn(1).setPreferredWidth(350);
			  jt.getColumnModel().getColumn(2).setPreferredWidth(68);
			  jt.getColumnModel().getColumn(3).setPreferredWidth(130);
			  jt.getColumnModel().getColumn(4).setPreferredWidth(130);
			  jt.getColumnModel().getColumn(5).setPreferredWidth(130);
			  jt.getColumnModel().getColumn(6).setPreferredWidth(130);
			  jt.getColumnModel().getColumn(7).setPreferredWidth(130);
			  poruka.setForeground(Color.red);		
			  poruka.setText(Fun.Convert(""));
		}

		/**
		 * Arguments 0-6 are required; a shorter array throws before the frame is built. Argument 7
		 * and the two integers in 8-9 are optional, and failures there keep the defaults.
		 */
		public static void main( String[] args ){
			  p_poduzece	   = args[0];
			  p_nivo 		   = args[1];
			  p_skladiste      = args[2];
			  p_trgovina 	   = args[3];
			  p_godina 		   = args[4];
			  p_status 		   = args[5];
			  p_operater 	   = args[6];
			  try{
			    p_sifart 	   = args[7];
			  }catch (Exception e1){
			  }
				try{
				      p_x       	   = Integer.parseInt(args[ 8]);
				      p_y          = Integer.parseInt(args[ 9]);
				}catch (Exception e1){
				}
			try{
			  try {
 				 // If the settings cannot be loaded, the error is printed and the reads below
 				 // carry on.
 				 IniXml.IniXml();
			  } catch (Exception ep) {
					ep.printStackTrace();
			  }
			  helpDirectory        = IniXml.opcije.get("helpDirectory", "N/A" );
			  //direktorij za smjestavanje baze podataka
			  databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A" );
			  pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A" );
			  acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A" );
			  dbDriver             = IniXml.opcije.get("dbDriver", "N/A" );
			  dbUrl                = IniXml.opcije.get("dbUrl", "N/A" );
			  dbUser               = IniXml.opcije.get("dbUser", "N/A" );
			  dbPassword           = IniXml.opcije.get("dbPassword", "N/A" );
			  // Load the database driver and get a Connection to the database
			  try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// On failure con stays null; the frame still opens, and every later query fails
				// inside its own catch block.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			  }catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			  }        
			  tf =  new Mp42p02();
			  tf.addWindowListener(new WindowAdapter(){ 
				  public void windowClosing(WindowEvent e) {
				  }});
			  tf.setVisible(true);
			} catch (Exception e1) {
				e1.printStackTrace();
				System.out.println( "Error in main" ); 
			  }
	}
}
