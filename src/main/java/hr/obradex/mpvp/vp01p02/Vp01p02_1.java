/*
 * Lets an operator enter one exchange rate list: a header with the list date and list number, and
 * a table with one row per currency of the company and five rate columns. The constructor copies
 * nine command-line values into static fields, reads settings through IniXml, opens the static
 * JDBC connection con and fills the table from getFileStats. The JTable edits that array, stats,
 * in place. Pressing OK runs ctrl_Unos_Ob and ctrl_brojliste in that order and then insert_all,
 * which walks the first wbrojac rows of stats. Only after a successful insert are the header
 * fields locked and printing enabled, which hands the list number and date to Vp01p01_5.
 */
package hr.obradex.mpvp.vp01p02;

import hr.obradex.mpvp.vp01p01.Vp01p01_5;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Most fields are static and therefore shared by every instance in the JVM, so constructing a
 * second frame replaces the company, list values and connection used by the first.
 */
public class Vp01p02_1 extends MyJFrame implements ActionListener {

	// ------------------------------------------------------------------------------------------
	// promjenljive za sve sto treba
	// ------------------------------------------------------------------------------------------

	public static String w_prghelp = "Vp01p02_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	// jdbc Driver
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Opened once in the constructor and used by getFileStats, ctrl_brojliste and insert_all.
	 */
	public static Connection con;

	/**
	 * Row count written by getFileStats from a count(*) query; insert_all uses it as its loop
	 * bound, so it must match the size of the array passed in.
	 */
	public static int wbrojac = 0;
	public int wbrojac_por = 0;
	/**
	 * Shared status line: the validators and the OK handler write red error text or the success
	 * text here.
	 */
	protected static JLabel poruka;
	public String werrmsg = "     ";
	public static String sql_where = "";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
    public static String w_operater = "";
    public static String w_datum_liste = "";
    public static String w_broj_liste = "";
	
	/**
	 * Backing array of the table; JTable's array constructor wraps it directly, so every committed
	 * edit is stored into stats and insert_all reads the new values from it.
	 */
	public Object[][] stats;
	private static JTable jt;
	/**
	 * False when the date argument is empty (new list), true when a date was passed;
	 * ctrl_brojliste looks for an existing list only while this is false.
	 */
	public boolean w_mijenjanje = false;
	/**
	 * Set by insert_all: preset to true, cleared on any exception; the OK handler checks it right
	 * after the call.
	 */
	private boolean w_insert_ok = false;
	public static int w_y = 0;
	public static int w_editor = 0;
	public static int w_editor1 = 0;

	public JFormattedTextField w_datumliste;
	public JFormattedTextField w_brojliste;
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_kratval;
	public JFormattedTextField w_kupzacek;
	public JFormattedTextField w_kupzaefe;
	public JFormattedTextField w_kupzaefptt;
	public JFormattedTextField w_prodajni;
	public JFormattedTextField w_srednji;
	JLabel l_datumliste;
	JLabel l_brojliste;
	JLabel l_sifval;
	JLabel l_kratval;
	JLabel l_kupzacek;
	JLabel l_kupzaefe;
	JLabel l_kupzaefptt;
	JLabel l_prodajni;
	JLabel l_srednji;
	public static JFrame tf;
	public static JFrame f1;
	public static JComponent p_sifval;
	public final JButton wsifval = null; 
	   /**
	    * Seven headers; their order defines the column indexes used by the editors and renderers
	    * set in the constructor and by insert_all when it maps cells to database columns.
	    */
	   String titles[] = {"Šifra valute","Kratica valute","KUPOVNI\nza devize","SREDNJI\nza devize,ef. i ček.","PRODAJNI\nza devize i efekt.","KUPOVNI\nza ček. i kred.pis.","KUPOVNI\nza i m.poš.up."};
	// ------------------------------------------------------------------------------------------
	// konstruktor
	// ------------------------------------------------------------------------------------------
	
	public Vp01p02_1(String[] args) throws ParseException {
		// Expects at least nine arguments, since indexes 0 to 8 are read below; a shorter array
		// throws ArrayIndexOutOfBoundsException.
		super.setTitle("Unos tečajnih listi");
		setSize(800, 560);
		Fun.center(this);
		// Constructor of main frame

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
	    w_operater = args[6];
	    w_datum_liste = args[7];
	    w_broj_liste = args[8];
		// --------------------------------------------------------------------
		// Ucitavam osnovne parametre iz *.ini fajla
		// --------------------------------------------------------------------
		try {
			// Loads the ini settings into IniXml.opcije; a failure is only printed, and each
			// lookup below supplies "N/A" as the value for a missing key.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory        = (String) IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory    = (String) IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory         = (String) IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath          = (String) IniXml.opcije.get("acrobatpath","N/A");
		// jdbc Driver
		dbDriver             = (String) IniXml.opcije.get("dbDriver","N/A");
		dbUrl                = (String) IniXml.opcije.get("dbUrl","N/A");
		dbUser               = (String) IniXml.opcije.get("dbUser","N/A");
		dbPassword           = (String) IniXml.opcije.get("dbPassword","N/A");

		try {

			// create connection
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class named in the settings registers it with
			// DriverManager before the connection is requested.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Six decimal places for rates, e.g. 7.5345 is shown as 7.534500, with grouping and
		// decimal signs taken from the default locale.
		DecimalFormat kune = new DecimalFormat("###,##0.000000");
		DecimalFormat f_broj = new DecimalFormat("##0");
		// The mask "***" accepts exactly three characters of any kind.
		MaskFormatter f_sifra = new MaskFormatter("***");

		
		w_datumliste = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_brojliste  = new JFormattedTextField(f_broj);
		w_sifval     = new JFormattedTextField(f_broj);
		w_kratval    = new JFormattedTextField(f_sifra);
		
		w_kupzacek    = new JFormattedTextField(kune);
		w_kupzaefe    = new JFormattedTextField(kune);
		w_kupzaefptt  = new JFormattedTextField(kune);
		w_prodajni    = new JFormattedTextField(kune);
		w_srednji     = new JFormattedTextField(kune);

		// An empty date argument means a new list dated today; otherwise the given dd.MM.yyyy text
		// is parsed, and a malformed value ends the constructor with ParseException.
		if (w_datum_liste.compareTo("") == 0) {
			w_datumliste.setValue(new Date());
			w_mijenjanje = false;
		}
		else {			
			w_datumliste.setValue(new SimpleDateFormat("dd.MM.yyyy").parse(w_datum_liste));
			w_mijenjanje = true;
		}

		// The list number starts at 0, which ctrl_Unos_Ob0 rejects, so the operator must type a
		// real number before OK can succeed.
		w_brojliste.setValue(new Integer(0));
		w_sifval.setValue(new Integer(0));
		w_kratval.setValue(new String(""));
		w_kupzacek.setValue(new Double(0));
		w_kupzaefe.setValue(new Double(0));
		w_kupzaefptt.setValue(new Double(0));
		w_prodajni.setValue(new Double(0));
		w_srednji.setValue(new Double(0));
		
		l_datumliste   = new JLabel("Datum");
		l_brojliste    = new JLabel("Broj liste");
		l_sifval       = new JLabel("šifra\nvalute");
		l_kratval      = new JLabel("Kratica\n valute");
		l_kupzacek     = new JLabel("Kup. za č ek.");
		l_kupzaefe     = new JLabel("Kup. za dev.");
		l_kupzaefptt   = new JLabel("Kup. za ef. ");
		l_prodajni     = new JLabel("Prodajni");
		l_srednji      = new JLabel("Srednji");
		
		l_datumliste.setLabelFor(w_datumliste);
		l_brojliste.setLabelFor(w_brojliste);
		l_sifval.setLabelFor(w_sifval);
		l_kratval.setLabelFor(w_kratval);
		l_kupzacek.setLabelFor(w_kupzacek);
		l_kupzaefe.setLabelFor(w_kupzaefe);
		l_kupzaefptt.setLabelFor(w_kupzaefptt);
		l_prodajni.setLabelFor(w_prodajni);
		l_srednji.setLabelFor(w_srednji);


		w_datumliste.setColumns(6);
		w_brojliste.setColumns(3);
		w_sifval.setColumns(3);
		w_kratval.setColumns(3);
		w_kupzacek.setColumns(20);
		w_kupzaefe.setColumns(20);
		w_kupzaefptt.setColumns(20);
		w_prodajni.setColumns(20);
		w_srednji.setColumns(20);

		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// --------------------------------------------------------------------
		// Panel za opisna tekstualna polja
		// --------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		// A 20-pixel left inset applies to every component placed with c below, because the same
		// constraints object is reused for all of them.
		c.insets.left = 20;
		
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; 
		c.weighty = 0; 

		c.gridx = 0; 
		c.gridy = 0; 
		c.gridwidth = 1; 
		c.gridheight = 1; 
		// Row 0 holds, left to right, the date label, the date field, the list number label and
		// the list number field.
		gridbag.setConstraints(l_datumliste, c);
		textControlsPane.add(l_datumliste);
		c.gridx = 1; 
		c.gridy = 0; 
		c.gridwidth = 1; 
		c.gridheight = 1; 
		gridbag.setConstraints(w_datumliste, c);
		textControlsPane.add(w_datumliste);
		c.gridx = 2; 
		c.gridy = 0; 
		c.gridwidth = 1; 
		c.gridheight = 1; 
		gridbag.setConstraints(l_brojliste, c);
		textControlsPane.add(l_brojliste);
		c.gridx = 3; 
		c.gridy = 0; 
		c.gridwidth = 1; 
		c.gridheight = 1; 
		gridbag.setConstraints(w_brojliste, c);
		textControlsPane.add(w_brojliste);

		//-------------------------------------------------
		// poruka
		//-------------------------------------------------
		c.anchor = GridBagConstraints.CENTER; 
		c.gridx = 0; 
		// The message sits on row 10 spanning six columns; the empty rows in between get no height
		// from GridBagLayout.
		c.gridy = 10; 
		c.gridwidth = 6; 
		c.gridheight = 1; 
		
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		c.gridwidth = GridBagConstraints.REMAINDER; //end row 
		c.anchor = GridBagConstraints.CENTER; 
		c.gridx = 0; 
		c.gridy = 14; 

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(1, 1, 1, 1)));

		// --------------------------------------------------------------------
		// lijevi panel
		// --------------------------------------------------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		//--------------------------
		// donji meni
		//--------------------------
		JPanel p = new JPanel();
		final JButton wok  = new JButton("OK");
		final JButton wstampa  = new JButton("Štampa");
		wok.setMnemonic(KeyEvent.VK_O);
		wstampa.setMnemonic(KeyEvent.VK_P);
		// Printing is enabled only by the OK handler, after a successful insert.
		wstampa.setEnabled(false);
		p.add(wok);
		p.add(wstampa);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		
		
		// kraj lijevog panela
		// ======================================================================

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The && short-circuits: the list number and the duplicate-list query are checked
				// only when the date is filled in.
				if (ctrl_Unos_Ob(w_datumliste, l_datumliste) && ctrl_brojliste(w_brojliste, l_brojliste) ) {
					// insert_all writes a row for every currency in stats, whether or not its
					// rates were changed.
					insert_all(stats);
					if (!w_insert_ok) {
						poruka.setForeground(Color.red);
						poruka.setText("Podaci nisu dodani");
						return;
					}
					poruka.setText("Podaci dodani");
					// After a successful insert the OK button and both header fields are locked,
					// so the same list cannot be submitted again from this frame.
					wok.setEnabled(false);
					w_datumliste.setEditable(false);
					w_brojliste.setEditable(false);
					
					wstampa.setEnabled(true);
				}
			}
		});
		
		
		
		
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Ten arguments: the seven context values, then the list number and date as shown
				// in the fields, then the constant "1".
				String args_vp01p01_5_pdf[] = {"", "", "", "", "", "", "", "", "",""};
				
				args_vp01p01_5_pdf[0] = w_poduzece;
				args_vp01p01_5_pdf[1] = w_nivo;
				args_vp01p01_5_pdf[2] = w_skladiste;
				args_vp01p01_5_pdf[3] = w_trgovina;
				args_vp01p01_5_pdf[4] = w_godina;
				args_vp01p01_5_pdf[5] = w_status;
				args_vp01p01_5_pdf[6] = w_operater;
				args_vp01p01_5_pdf[7] = w_brojliste.getText().trim();
				args_vp01p01_5_pdf[8] = w_datumliste.getText().trim();
				args_vp01p01_5_pdf[9] = "1";
				
			    try {
					// main is static, so the call runs the same way regardless of the instance it
					// is made through.
					Vp01p01_5 myprg = new Vp01p01_5();
					myprg.main(args_vp01p01_5_pdf);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				
				
			}
		});

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		
		
		contentPane.add(leftPane);
		contentPane.add(p);
		
		// Must run after con is opened; it also sets wbrojac, which insert_all later uses as its
		// row count.
		stats = getFileStats(); 

		    jt = new JTable(stats, titles) {
				// The currency code and abbreviation columns are read-only; all five rate columns
				// can be edited.
				public boolean isCellEditable(int rowIndex, int mColIndex) {
		          if (mColIndex == 0 || mColIndex == 1  ) {
	                 return false;
		          }
	              else {
		             return true;
		          }
		        }
		        // The column class is taken from row 0, so default renderer and editor lookup
		        // follows the type getFileStats put in that row; the renderers and editors set
		        // explicitly below take precedence for their columns.
		        public Class getColumnClass(int c) {
		        return getValueAt(0, c).getClass();
		        }		    	
		    };

		    InputMap inputMap;
		    
		    // Binding ENTER in all three input maps makes it move to the next cell in the row
		    // instead of the next row, wherever focus is inside the window.
		    inputMap = jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		    inputMap.put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		    
		    inputMap = jt.getInputMap(JComponent.WHEN_FOCUSED);
		    inputMap.put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		    
		    inputMap = jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		    inputMap.put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		    
		    Font pomfont = new Font("Dialog", Font.BOLD, 12);
		    jt.getTableHeader().setFont(pomfont);
		    
		    jt.getTableHeader().setReorderingAllowed(false);
		    
		    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		    Enumeration enum1 = jt.getColumnModel().getColumns();
		    // Every column gets the same header renderer instance.
		    while (enum1.hasMoreElements() ) {
		    	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		    }

				jt.getColumnModel().getColumn(0).setPreferredWidth(30);		
				jt.getColumnModel().getColumn(1).setPreferredWidth(30);
				jt.getColumnModel().getColumn(2).setPreferredWidth(70);
				jt.getColumnModel().getColumn(3).setPreferredWidth(70);
				jt.getColumnModel().getColumn(4).setPreferredWidth(70);
				jt.getColumnModel().getColumn(5).setPreferredWidth(70);
				jt.getColumnModel().getColumn(6).setPreferredWidth(70);
		    
		    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		    DefaultTableCellRenderer left = new DefaultTableCellRenderer();
		    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		    
		    
		    
		    right.setHorizontalAlignment(SwingConstants.RIGHT);
		    left.setHorizontalAlignment(SwingConstants.LEFT);
		    centar.setHorizontalAlignment(SwingConstants.CENTER);
		    
		    
		    // setovanje column cell rendera

		    TableColumn tc_sifval = jt.getColumnModel().getColumn(0);
		    // Codes and abbreviations are centred, and rates are right-aligned.
		    tc_sifval.setCellRenderer(centar);

		    TableColumn tc_kratval = jt.getColumnModel().getColumn(1);
		    tc_kratval.setCellRenderer(centar);
		    
		    TableColumn tc_2 = jt.getColumnModel().getColumn(2);
		    tc_2.setCellRenderer(right);
		    TableColumn tc_3 = jt.getColumnModel().getColumn(3);
		    tc_3.setCellRenderer(right);
		    TableColumn tc_4 = jt.getColumnModel().getColumn(4);
		    tc_4.setCellRenderer(right);
		    TableColumn tc_5 = jt.getColumnModel().getColumn(5);
		    tc_5.setCellRenderer(right);
		    TableColumn tc_6 = jt.getColumnModel().getColumn(6);
		    tc_6.setCellRenderer(right);
		    
		    // Each rate column gets its own Cell_2_Editor, so each keeps a separate formatted text
		    // field.
		    tc_2.setCellEditor(new Cell_2_Editor());
		    tc_3.setCellEditor(new Cell_2_Editor());
		    tc_4.setCellEditor(new Cell_2_Editor());
		    tc_5.setCellEditor(new Cell_2_Editor());
		    tc_6.setCellEditor(new Cell_2_Editor());
		    
		    JScrollPane jsp = new JScrollPane(jt);
		    // BoxLayout ignores the "South" constraint; the scroll pane is simply added below the
		    // button panel.
		    contentPane.add(jsp, "South");

		this.setContentPane(contentPane);
	}

	/**
	 * Empty: the buttons use their own listeners, so this frame-level handler does nothing.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	
	/**
	 * Edits a rate cell as a six-decimal number but stores the result back into the table as text.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {

	    DecimalFormat kune = new DecimalFormat("###,##0.000000");
	 	
	    JComponent component = new JFormattedTextField(kune);
	    
	    public Cell_2_Editor() {
        }

	    public Component getTableCellEditorComponent(
	                                            JTable table, Object value, boolean isSelected, int row, int column) {
	      
		  Fun.registerEnter(component);
	      
	      // Cells start as the string "0", which opens as an empty field; any other text is turned
	      // into a Double through MyDouble.parseDouble so that the formatter can display it.
	      if ((value.toString()).compareTo("0") == 0) {
		      ((JFormattedTextField)component).setValue(null);
	      }
	      else{
		      ((JFormattedTextField)component).setValue(new Double(MyDouble.parseDouble(value.toString())));
	      }
	      
	      return component;
        }
		
	    /**
	     * Returns the field's text rather than its value, so stats holds strings as shown in the
	     * field, and insert_all converts them with MyDouble.parseDouble.
	     */
	    public Object getCellEditorValue() {
	      String ppp = (String)((JFormattedTextField)component).getText();
	      return ppp;
		}
	}
	
	/**
	 * Editor for Double cell values with two decimals: a zero Double opens empty,
	 * getCellEditorValue parses the field text with Double.parseDouble, and each stopCellEditing
	 * counts up the static w_y.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {

	    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
	    DecimalFormat posto = new DecimalFormat("##0.00");
	 	
	    JComponent component = new JFormattedTextField(kune);
	    
	    public Cell_3_Editor() {
        }
		
		
	    
	    public Component getTableCellEditorComponent(
	                                            JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
	      
		  Fun.registerEnter(component);

	      
	      // Expects a Double cell value; a value of exactly 0 opens as an empty field.
	      if (((Double)value).doubleValue() == 0) {
		      ((JFormattedTextField)component).setValue(null);
	      }
	      else{
		      ((JFormattedTextField)component).setValue(value);
	      }
	      
	      return component;
        }
		
	    public Object getCellEditorValue() {
	      
	      String ppp = (String)((JTextField)component).getText();
	      Double ppd = new Double(Double.parseDouble(ppp));
	      return ppd;
		}
	    
	    public boolean stopCellEditing() {

	      // Counts every finished edit in the static w_y before the standard stop runs.
	      w_y++;
	      return super.stopCellEditing(); 
	    }
	  }
	
    // --------------------------------------------------------------------
    // lokalna metoda isCellEditable
    //   - prva kolona nije editabilna
    // --------------------------------------------------------------------
	  public boolean isCellEditable (int col) {
		  // Every column except 0 counts as editable here; the table's own override is stricter
		  // and also locks column 1.
		  if (! (col == 0)) {
			  return true;
		  }
		  else {
			  return false;
		  }
	  }
	
    // --------------------------------------------------------------------
    // lokalna metoda ctrl_unos_ob
    //   - testira da li je neko obavezno polje prazno
    // --------------------------------------------------------------------

	private boolean ctrl_Unos_Ob(JFormattedTextField polje, JLabel ime_polja) {
		
		// Any text that trims to empty fails: the message names the field by its label, focus
		// returns to the field and false stops the OK handler.
		if (polje.getText().trim().compareTo("") == 0) {
			poruka.setForeground(Color.red);
			poruka.setText("Unos obavezan \u2192 " + ime_polja.getText());
			polje.requestFocus();
			return false;
		}
		
		return true;
		
	}
	private boolean ctrl_Unos_Ob0(JFormattedTextField polje, JLabel ime_polja) {
		
		if (polje.getText().trim().compareTo("") == 0) {
			poruka.setForeground(Color.red);
			poruka.setText("Unos obavezan \u2192 " + ime_polja.getText());
			polje.requestFocus();
			return false;
		}
		// Differs from ctrl_Unos_Ob only here: the exact text "0" is refused as well, e.g. the
		// untouched list number field.
		if (polje.getText().trim().compareTo("0") == 0) {
			poruka.setForeground(Color.red);
			poruka.setText("Unos obavezan \u2192 " + ime_polja.getText());
			polje.requestFocus();
			return false;
		}
		
		return true;
		
	}
	private boolean ctrl_brojliste(JFormattedTextField wbrojliste, JLabel lbrojliste) {
		
		// Mandatory check first; only a non-empty, non-zero number goes on to the lookup.
		if (ctrl_Unos_Ob0(wbrojliste, lbrojliste)) {

		// postoji broj liste
			if (w_mijenjanje == false) {			
				 // For a new list, any ttecaj row with the same company, date and number means the
				 // list already exists, so OK is refused; in editing mode the lookup is skipped
				 // and the check passes.
				 String strsql = "select sifval "
					+ "   from ttecaj"
					+ "   where poduzece   = " + Integer.parseInt(w_poduzece)
					+ " and "
					+ "       datumliste = ? "
					+ " and"
					+ "       brojliste  = " + Integer.parseInt(wbrojliste.getText().trim())
				;
				
				try {
					
					// datum je u obliku dd.MM.yyyy
					String ddd = w_datumliste.getText();
					// The text is split by the fixed positions of dd.MM.yyyy: day from characters
					// 0–1, month from 3–4 and year from 6 on. The month is reduced by one because
					// GregorianCalendar counts months from 0, so "04" becomes 3.
					String dday = ddd.substring(0,2);
					String dmonth = ddd.substring(3,5);
					String dyear  = ddd.substring(6);
					
					GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
					
					Date w_datlis = new Date();
					// The calendar is at local midnight of that day, and the java.sql.Date below
					// carries those milliseconds as the query parameter.
					w_datlis.setTime(gc.getTimeInMillis());

					PreparedStatement stmt = con.prepareStatement(strsql);
					stmt.setDate(1, new java.sql.Date(w_datlis.getTime()));
					ResultSet rs = stmt.executeQuery();
	
				// An empty result means the number is free for that date.
				if (rs.next() == false) {
					return true;
				} else {
					poruka.setForeground(Color.red);
					poruka.setText("Nije dozvoljeno mijenjati te~ajnu listu kroz unos te~ajne liste ");
					wbrojliste.requestFocus();
					return false;
				}
					
			} catch (SQLException e) {
				// A failing query is printed and the check still returns true.
				e.printStackTrace();
				return true;
			}			
		}
		else {
			return true;
		}			
	}
	else {
		return false;
	}
}

	public Object[][] getFileStats() {
		// ucitava valute iz baze u polje za jtable
		try {
 			// Counts first so the array can be sized; the second query then fills it in sifval
 			// order.
 			String strsql = "select count(*) from tvalute where poduzece   = " + Integer.parseInt(w_poduzece) 
			;

 			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(strsql);
			rs.next();
			wbrojac = Fun.myGetInt(rs, 1);

			// determine record count for row definition of JTable object
			// ======================================================================
			Object results[][] = new Object[wbrojac][9];

			strsql = "select sifval, kratval "
				+ "   from tvalute          "
				+ "   where poduzece = " + Integer.parseInt(w_poduzece)
				+ " order by 1"
			;

			rs = stmt.executeQuery(strsql);
	        
	        int i = 0;
			
			for (i = 0; i < wbrojac; i++) {

				// Stops early if fewer rows come back than were counted; any rows left over in the
				// array then stay null.
				if (rs.next() == false) {
					break;
				}

				results[i][0] = Fun.myGetString(rs,"sifval");
				results[i][1] = Fun.myGetString(rs,"Kratval");
				// Rates start as the string "0", which Cell_2_Editor opens as an empty field.
				results[i][2] = "0";
				results[i][3] = "0";  
				results[i][4] = "0";
				results[i][5] = "0";
				results[i][6] = "0";
				
			}

			rs.close(); // Opcionalno
			stmt.close();

			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any error is printed and null is returned.
			return null;
		}
	}
	
	
	/**
	 * Writes one ttecaj row per currency for the list number and date in the header, all in one
	 * transaction. Auto-commit is switched off before the loop. Switching it back on in the
	 * finally block commits whatever is still pending, so a full loop is stored as a whole. After
	 * an error, the transaction is rolled back first, so nothing of the list stays.
	 */
	public void insert_all(Object results[][]) {

		PreparedStatement stmt = null;
		// Preset to true so that only an exception in the block below can clear it.
		w_insert_ok = true;
		
		// unos podataka u ttecaj
        try { 

	  		 stmt  = con.prepareStatement
	  		("insert into ttecaj ( "
	  			    + " poduzece,  "
	  			    + " brojliste, "
	  			    + " datumliste, "
	  			    + " sifval, "
	  			    + " kupzacek, "
	  			    + " kupzaefe,    "
	  			    + " kupzaefptt, "
	  			    + " prodajni, "
	  			    + " srednji, "
	  			    + " operater ) "
	  			    		  +   " values ( ?,?,?,?,?,?,?,?,?,?)"); 
	         // set auto commit mode to false

	         con.setAutoCommit(false);
			
			
			// Same fixed-position split of dd.MM.yyyy as in ctrl_brojliste; the date is computed
			// once and reused for every row.
			String ddd = w_datumliste.getText();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);
			
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
			
			Date w_datlis = new Date();
			w_datlis.setTime(gc.getTimeInMillis());


			for (int i = 0; i < wbrojac; i++) {

				// postavljam vrijednosti za upis na bazi
				stmt.setInt(1,Integer.parseInt(w_poduzece));
				// Company, list number, date and operator are the same on every row; only the
				// currency code and the rates change.
				stmt.setInt(2,Integer.parseInt(w_brojliste.getText().trim()));
				stmt.setDate(3, new java.sql.Date(w_datlis.getTime()));
				stmt.setInt(4,Integer.parseInt(results[i][0].toString()));
				// Parameters follow the insert column list, so table columns are taken out of
				// order: 5 into kupzacek, 2 into kupzaefe, 6 into kupzaefptt, 4 into prodajni and
				// 3 into srednji.
				stmt.setDouble(5,MyDouble.parseDouble(results[i][5].toString()));
				stmt.setDouble(6,MyDouble.parseDouble(results[i][2].toString()));
				stmt.setDouble(7,MyDouble.parseDouble(results[i][6].toString()));
				stmt.setDouble(8,MyDouble.parseDouble(results[i][4].toString()));
				stmt.setDouble(9,MyDouble.parseDouble(results[i][3].toString()));
				stmt.setString(10,w_operater);

				stmt.executeUpdate();
	 			
			}

		} catch (Exception e) {

			e.printStackTrace();
			System.out.println(e.getMessage());
			w_insert_ok = false;
			// rollback his transaction
            try {
                con.rollback();
            }
            catch (SQLException e1) {
                e1.printStackTrace();
            }
		}
		finally {
		     // enable auto commit mode
                try {
			stmt.close();
		        con.setAutoCommit(true);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}

		}
		
		
	}

	/**
	 * Right-aligned renderer that formats a Double cell with the given DecimalFormat and shows
	 * null as empty text.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		/**
		 * Convenience constructor that builds the DecimalFormat from a pattern such as
		 * "###,##0.000000".
		 */
		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}
		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		}
	}
	

	/**
	 * Builds the frame from the command-line arguments and shows it; a ParseException from a
	 * malformed date argument leaves main before anything is shown.
	 */
	public static void main(String args[]) throws ParseException {

		Vp01p02_1 tf = new Vp01p02_1(args);
		tf.setVisible(true);

	}

}
