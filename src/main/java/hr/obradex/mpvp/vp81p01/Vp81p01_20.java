/*
 * Builds a Swing form for entering and maintaining the rows of one numbered posting scheme, stored
 * in tshema_9999 under company, year, oj (p_trgovina), ozkni 2, scheme number (redbru) and row
 * number (redbr). The constructor reads startup arguments and configuration, opens one JDBC
 * connection shared by every method, builds the widgets and a fixed 999-row table, then loads the
 * scheme's existing rows and works out the next free row number. Each OK press validates the
 * account, RJ and side, then inserts or updates one row inside a transaction. Ispravak copies a
 * table row back into the fields and switches on edit mode (w_ispravak). Brisanje deletes a row
 * and renumbers the rows after it. Running debit, credit and balance totals are kept in ws_dug,
 * ws_pot and ws_saldo and mirrored into read-only fields.
 */
package hr.obradex.mpvp.vp81p01;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

/**
 * Each button gets its own anonymous listener, and field-to-field navigation is driven by focus
 * listeners that call the ctrl_* checks, so the order in which fields gain and lose focus matters.
 */
public class Vp81p01_20 extends MyJFrame implements ActionListener {


	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF: the Pomo} button opens helpDirectory + "/" + this value + ".pdf"
	 * through Fun.run.
	 */
	public String  w_prghelp             = "Vp81p01_20";
	/**
	 * The directory and path settings below are filled from IniXml.opcije in the constructor, with
	 * "N/A" as the value when a key is absent.
	 */
	public String  helpDirectory         = "";
	public String  databaseDirectory     = "";
	public String sNameOfPdf             = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * These four settings feed Class.forName and DriverManager.getConnection in the constructor.
	 * No other code here opens a connection.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Single connection used by every query. Auto-commit is switched off only around the OK and
	 * Brisanje actions and switched back on afterwards.
	 */
	public Connection con;
	/**
	 * The p_* values come from the startup arguments in order 0 to 6. They are concatenated
	 * straight into SQL text, so p_poduzece, p_godina and p_trgovina must be numeric strings.
	 */
	public String  p_poduzece       =  "0";
	public String  p_nivo           =  "0";
	public String  p_skladiste      =  "0";
	public String  p_trgovina       =  "0";
	public String  p_godina         =  "0";
	public String  p_status         =  "0";
	public String  p_operater       =  "";
	/**
	 * Scheme number from args[7]. A value above 0 fixes the scheme and locks the scheme number and
	 * name fields. A value of 0 makes citaj_broj_sheme propose max(sifras)+1.
	 */
	public int   p_shema            =  0;
	public int   w_stavka           =  0;
	public int   wmjezad            =  0;
	public String p_datumk          = "";
	/**
	 * Replaced by the configuration value "dateFormat" when that key is present.
	 */
	public String  dateFormat             = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Account width flag read by read_chk_konto. At 0, accounts are typed as 6 characters and
	 * stored with "00" appended. Any other value means 8 characters are typed and stored as they
	 * are.
	 */
	public int     w_konto8       = 0;
	/**
	 * Name of the last account found by citaj_konto or ctrl_konto. ins_data writes it into table
	 * column 2.
	 */
	public String  w_konto_naziv  = "";

	JLabel           poruka;
	JLabel           linija;
	JLabel           linija1;

	public String    werrmsg          = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_nazpod;
	public JFormattedTextField w_sifras;
	public JFormattedTextField w_nazivs;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_konto;
	public JFormattedTextField w_dali_rj;
	public JFormattedTextField w_oznaka;
	public JFormattedTextField w_formula;
	public JFormattedTextField w_sifizvor;
	public JFormattedTextField w_shema;
	public JFormattedTextField w_iznos;
	public JFormattedTextField w_dug;
	public JFormattedTextField w_pot;
	public JFormattedTextField w_saldo;

    /**
     * Totals of the scheme's amounts: rows with side 1 add to ws_dug, all other rows add to
     * ws_pot, and ws_saldo = ws_dug - ws_pot.
     */
    public  double ws_dug   = 0.0;
    public  double ws_pot   = 0.0;
    public  double ws_saldo = 0.0;
    /**
     * Side and amount that an edited row had in the database before the update. ins_data adds the
     * new amount first and then subtracts these. Example: a debit 100 row changed to credit 40
     * gives ws_pot += 40 and then ws_dug -= 100.
     */
    public  int    oznaka_old = 0;
    public  double iznos_old = 0.0;

	public JFrame frame;
	Tizvor_Combo       Cizvor;
	public InShema_Combo  Cshema;
	public Tkontpl_Combo  Ckontpl;
	public Torgjed_Combo  Corgjed;

	Vp81p01_20 f1;

	private JTable jt;
	/**
	 * Capacity of the table model. getFileStats allocates this many blank rows, and
	 * citaj_broj_stavke and clear_table loop over all of them.
	 */
	public int      wbrojac      = 999;
	/**
	 * 1-based table row that the next save writes to. It is computed by citaj_broj_stavke as the
	 * first blank row, or in edit mode as the row being edited.
	 */
	public int      w_broj_stavke = 0;
	public int      i_ozv        = 0;
	public int insert_brojobr = 0;
	/**
	 * Set to 1 by citaj_stavku so that the next OK updates the existing row instead of inserting.
	 * It goes back to 0 after a successful update and in clear_table.
	 */
	public int      w_ispravak        = 0;
	/**
	 * Copies of the dali_rj and dali_izvor columns of the current account. A value of 1 enables RJ
	 * entry or source entry, and w_rj == 1 also makes ctrl_all require a valid RJ.
	 */
	public int      w_rj = 0;
	public int      w_daliizv = 0;
	final JButton wok ;

	String[] titles =
		{ "Red.br", "Konto", "Naziv konta", "Rj", "Izvor", "Strana", "Iznos" };

	/**
	 * The constructor needs at least seven arguments, and args[0] must parse as an integer,
	 * otherwise new Integer(p_poduzece) below throws and no form is built.
	 */
	public Vp81p01_20(String   args[]) throws ParseException  {
		super.setTitle("Direktan unos za automatsko knjiženje u GK");
		  p_poduzece       =  args[0];
			p_nivo           =  args[1] ;
			p_skladiste      =  args[2];
			p_trgovina       =  args[3] ;
			p_godina         =  args[4];
			p_status         =  args[5] ;
            p_operater = args[6];
			f1    = this;
			// Any failure here falls back to 0, a missing eighth argument included, because the
			// catch is for Exception.
			try { p_shema    =  Integer.parseInt( args[7] ) ;
			} catch (Exception ep) { p_shema = 0; }
			// Read properties
			try
			{
				// A configuration load failure is only printed. The lookups below then give their
				// defaults.
				IniXml.IniXml();
				
			}
			catch(Exception ep)
			{
				ep.printStackTrace();
			}
			helpDirectory = IniXml.opcije.get("helpDirectory","N/A");    
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			dateFormat = IniXml.opcije.get("dateFormat", dateFormat);
          
			try {
				String driver = dbDriver;
			    // If loading the driver or connecting fails, con stays null and each later query
			    // fails inside its own catch block, which prints the error and returns false or
			    // rethrows.
			    Class.forName(driver).newInstance();  

					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			        } catch (Exception sqle) {
			        sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
			       
			        }
			// citaj konto
			read_chk_konto();
		setSize(800, 650);
		Fun.center(this);

	   cijeli_brojevi     = NumberFormat.getIntegerInstance();
	   cijeli_brojevi.setGroupingUsed(false);
	      // Format the widgets.
	      DecimalFormat     f_poduzece    = new DecimalFormat("###0");
	      MaskFormatter     f_nazpod      = new MaskFormatter("****************************************");
	      DecimalFormat     f_sifras      = new DecimalFormat("###0");
	      MaskFormatter     f_nazivs      = new MaskFormatter("****************************************");
	      DecimalFormat     f_redbr       = new DecimalFormat("##0");
	      DecimalFormat     f_dali_rj     = new DecimalFormat("###0");
	      DecimalFormat     f_oznaka      = new DecimalFormat("0");
	      MaskFormatter     f_formula     = new MaskFormatter("********************************************************************************");
	      // In a MaskFormatter, '*' accepts any character. Unfilled positions show as spaces,
	      // which is why the account checks trim the text before measuring its length.
	      MaskFormatter f_konto = new MaskFormatter("********");
	      if (w_konto8 == 0)
	    	     f_konto = new MaskFormatter("******");
	      MaskFormatter     f_shema       = new MaskFormatter("****************************************");
	      // One grouped, two-decimal pattern is shared by the amount field and the three total
	      // fields. For example, 1234.5 shows as 1,234.50.
	      DecimalFormat     f_iznos       = new DecimalFormat("###,###,##0.00");


	      w_poduzece      = new JFormattedTextField(f_poduzece);
	      w_nazpod        = new JFormattedTextField(f_nazpod);
	      DecimalFormat     f_sifizvor    = new DecimalFormat("####0");
	      w_sifizvor      = new JFormattedTextField(f_sifizvor);
	      w_sifras        = new JFormattedTextField(f_sifras);
	      w_nazivs        = new JFormattedTextField(f_nazivs);
	      w_redbr         = new JFormattedTextField(f_redbr);
	      w_konto         = new JFormattedTextField(f_konto);
	      w_dali_rj       = new JFormattedTextField(f_dali_rj);
	      w_oznaka        = new JFormattedTextField(f_oznaka);
	      w_formula       = new JFormattedTextField(f_formula);
	      w_iznos         = new JFormattedTextField(f_iznos);
	      w_shema         = new JFormattedTextField(f_shema);
	      w_dug         = new JFormattedTextField(f_iznos);
	      w_pot         = new JFormattedTextField(f_iznos);
	      w_saldo         = new JFormattedTextField(f_iznos);

	      w_poduzece.setValue(new Integer(p_poduzece));
	      w_nazpod.setValue(new String(""));
	      w_sifras.setValue(new Integer(0));
	      w_nazivs.setValue(new String(""));
	      w_redbr.setValue(new Integer(0));
	      w_konto.setValue(new String(""));
	      w_dali_rj.setValue(new Integer(0));
	      w_oznaka.setValue(new Integer(0));
	      w_formula.setValue(new String(""));
	      w_shema.setValue(new String(""));
	      // The source code starts at 99999 here. After each save or delete it resets to 0.
	      w_sifizvor.setValue(new Integer(99999));
	      w_iznos.setValue(new Double(0.0));
	      w_dug.setValue(new Double(0.0));
	      w_pot.setValue(new Double(0.0));
	      w_saldo.setValue(new Double(0.0));

	      // Each lookup combo is bound to the text field it fills. The account combo's first
	      // component gets the same focus-lost handling as w_konto further below.
	      Ckontpl   =   new Tkontpl_Combo(w_konto,p_poduzece,p_godina,"2");
	      Cshema    =   new InShema_Combo(w_formula,15,Integer.parseInt(p_poduzece));
	      Corgjed   =   new Torgjed_Combo(w_dali_rj,15,p_poduzece,50);
	      Cizvor    =   new Tizvor_Combo(w_sifizvor,25,p_poduzece);

	      // Create the labels.
	      JLabel           l_poduzece   = new JLabel(Fun.Convert("Poduzeće"));
	      JLabel           l_nazpod     = new JLabel(Fun.Convert(""));
	      JLabel           l_sifras     = new JLabel(Fun.Convert("Redni broj IRA"));
	      JLabel           l_nazivs     = new JLabel(Fun.Convert("Naziv sheme"));
	      JLabel           l_redbr      = new JLabel(Fun.Convert("Red.br"));
	      JLabel           l_konto      = new JLabel(Fun.Convert("Konto"));
	      JLabel           l_dali_rj    = new JLabel(Fun.Convert("Rj"));
	      JLabel           l_oznaka     = new JLabel(Fun.Convert("Dug/Pot"));
	      JLabel           l_formula    = new JLabel(Fun.Convert("Formula"));
	      JLabel           l_iznos      = new JLabel(Fun.Convert("Iznos"));
	      JLabel           l_dug       = new JLabel(Fun.Convert("Dug"));
	      JLabel           l_pot       = new JLabel(Fun.Convert("Pot"));
	      JLabel           l_saldo       = new JLabel(Fun.Convert("Saldo"));
        JLabel l_izvor = new JLabel(Fun.Convert("Izvor"));
	      // Connect each label with its corresponding component.
	      l_poduzece.setLabelFor(w_poduzece);
	      l_nazpod.setLabelFor(w_poduzece);
	      l_sifras.setLabelFor(w_sifras);
	      l_nazivs.setLabelFor(w_nazivs);
	      l_redbr.setLabelFor(w_redbr);
	      l_konto.setLabelFor(w_konto);
	      l_dali_rj.setLabelFor(w_dali_rj);
	      l_oznaka.setLabelFor(w_oznaka);
	      l_formula.setLabelFor(w_formula);
	      l_izvor.setLabelFor(w_sifizvor);
	      // Specify tool tips for text fields.
	      w_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
	      w_nazpod.setToolTipText(Fun.Convert(""));
	      w_sifras.setToolTipText(Fun.Convert("redni broj ulazne fakture koji knjizimo"));
	      w_nazivs.setToolTipText(Fun.Convert("Naziv sheme knjiženja"));
	      w_redbr.setToolTipText(Fun.Convert("Redni broj unutar sheme"));
	      w_konto.setToolTipText(Fun.Convert("Konto"));
	      w_dali_rj.setToolTipText(Fun.Convert("RJ za konto (ovisi o kontnom planu)"));
	      w_oznaka.setToolTipText(Fun.Convert("Ozanak dugovno/potraženo"));
	      w_formula.setToolTipText(Fun.Convert("Formula"));
	      w_iznos.setToolTipText(Fun.Convert("Iznos za knjiženja"));
          w_sifizvor.setToolTipText(Fun.Convert("Vrste izvora"));

	      // w_sifras shows the fixed scheme number, or 0 until citaj_broj_sheme replaces it.
	      w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
	      w_sifras.setValue(new Integer(p_shema));

	      // With a fixed scheme, w_nazivs is read-only. That changes ctrl_sifras: finding the
	      // scheme in tshema_gk is then accepted and not reported as a duplicate.
	      if (p_shema > 0) 
	      {
	      w_sifras.setEditable(false);
	      w_nazivs.setEditable(false);
	      }
	      w_poduzece.setEditable(false);
	      w_nazpod.setEditable(false);
	      w_redbr.setEditable(false);
	      // RJ and source entry start disabled. Leaving the account field enables them again
	      // according to w_rj and w_daliizv.
	      w_dali_rj.setEnabled(false);
	      Corgjed.getComponent(0).setEnabled(false);
          w_sifizvor.setEnabled(false);
          Cizvor.getComponent(0).setEnabled(false);
          
	      w_dug.setEditable(false);
	      w_pot.setEditable(false);
	      w_saldo.setEditable(false);
	      // Set the number of columns of the JTextField objects.
	      w_poduzece.setColumns(2);
	      w_nazpod.setColumns(20);
	      w_sifras.setColumns(3);
	      w_nazivs.setColumns(40);
	      w_redbr.setColumns(2);
	      w_konto.setColumns(5);
	      w_dali_rj.setColumns(4);
	      w_oznaka.setColumns(1);
	      w_formula.setColumns(20);
	      w_iznos.setColumns(10);
          w_sifizvor.setColumns(3);
	      w_dug.setColumns(10);
	      w_pot.setColumns(10);
	      w_saldo.setColumns(10);
	      // Create a message area.
	      poruka            = new JLabel(" ");
	      poruka.setHorizontalAlignment(SwingConstants.CENTER);
	      poruka.setForeground(Color.green.darker());
	      linija            = new JLabel("_______________________________________________________________________________________________________");
	      linija.setHorizontalAlignment(SwingConstants.CENTER);
	      linija.setForeground(Color.black.darker());
	      linija1           = new JLabel("_______________________________________________________________________________________________________");
	      linija1.setHorizontalAlignment(SwingConstants.CENTER);
	      linija1.setForeground(Color.black.darker());

	      // The company field is never editable, so gaining focus there jumps on to the account
	      // (fixed scheme) or to the scheme number (new scheme).
	      w_poduzece.addFocusListener  (new FocusAdapter() {
	          public void focusGained(FocusEvent e) {
	        	  if ( p_shema > 0)
	        		  w_konto.requestFocus();
	        	  else
	        	          w_sifras.requestFocus();
	          }
	       });

	      // A failed scheme check pulls focus back, so the user cannot leave the field until
	      // ctrl_sifras passes.
	      w_sifras.addFocusListener  (new FocusAdapter() {
	          public void focusLost(FocusEvent e) {
	              if (!ctrl_sifras())
                      w_sifras.requestFocus();
	           }
        });

	      // w_nazivs has two listeners. Gaining focus re-checks the scheme number, and losing
	      // focus checks the scheme number first and then the name.
	      w_nazivs.addFocusListener  (new FocusAdapter() {
	          public void focusGained(FocusEvent e) {
	              if (!ctrl_sifras())
	    	            w_sifras.requestFocus();
	           }
	        });

	      w_nazivs.addFocusListener  (new FocusAdapter() {
	          public void focusLost(FocusEvent e) {
	              if (!ctrl_sifras())
                      w_sifras.requestFocus();
	              else if (!ctrl_nazivs())
	            	      w_nazivs.requestFocus();
	           }
	        });

	      // The row number is assigned by the program, so focus passes straight on to the account.
	      w_redbr.addFocusListener  (new FocusAdapter() {
	          public void focusGained(FocusEvent e) {
	              w_konto.requestFocus();
	           }
	        });

	      // Re-validates the account when RJ is reached. ctrl_konto itself moves focus to RJ or to
	      // the side field, and the branch below repeats that choice.
	      w_dali_rj.addFocusListener  (new FocusAdapter() {
	          public void focusGained(FocusEvent e) {
	              if (ctrl_konto())
	              {
	            	  if ( w_rj == 1) 
	                        w_dali_rj.requestFocus();
	            	  else
	                 	   w_oznaka.requestFocus();	  
	              }	      
	           }
	        });

	      // citaj_konto refreshes w_rj and w_daliizv from tkontpl. When the account is not found
	      // there, the flags keep their previous values, so the enable state follows the last
	      // account that was found.
	      w_konto.addFocusListener  (new FocusAdapter() {
	          public void focusLost(FocusEvent e) {
	        	  citaj_konto();
	        	  if ( w_rj == 1) 
	        	  {	   
                      w_dali_rj.setEnabled(true);
                      Corgjed.getComponent(0).setEnabled(true);
	        	  }
	        	  else
	        		  {
	                            w_dali_rj.setEnabled(false);
	                            Corgjed.getComponent(0).setEnabled(false);
	        		  }

	        	  if (w_daliizv == 1) 
	        	  {
	                      w_sifizvor.setEnabled(true);
	                      Cizvor.getComponent(0).setEnabled(true);
					  } else 
	        		{
	        			w_sifizvor.setEnabled(false);
	        			Cizvor.getComponent(0).setEnabled(false);
	        		} 

	           }
	        });

	      // Same handling as the w_konto listener above, attached to the account combo. Keep the
	      // two in step when changing either.
	      Ckontpl.getComponent(0).addFocusListener  (new FocusAdapter() {
		          public void focusLost(FocusEvent e) {
		        	  citaj_konto();
		        	  if ( w_rj == 1) 
		        	  {	   
	                      w_dali_rj.setEnabled(true);
	                      Corgjed.getComponent(0).setEnabled(true);
		        	  }
		        	  else
		              {
		                            w_dali_rj.setEnabled(false);
		                            Corgjed.getComponent(0).setEnabled(false);
		              }
		        	  if (w_daliizv == 1) 
		        	  {
		                      w_sifizvor.setEnabled(true);
		                      Cizvor.getComponent(0).setEnabled(true);
						  } else 
		        		{
		        			w_sifizvor.setEnabled(false);
		        			Cizvor.getComponent(0).setEnabled(false);
		        		} 
		           }
		     });



	      // The model is a fixed array of blank rows and cells cannot be edited. All changes to
	      // the table go through setValueAt from the load and save methods.
	      Object[][] stats = getFileStats();
	      jt = new JTable(stats, titles)
	      {
		      		public boolean isCellEditable(int rowIndex, int mColIndex)
		      		{
		      				return false;
		      		}
	      };

	      jt.setAutoResizeMode(JTable. AUTO_RESIZE_OFF);
	      jt.setSelectionBackground(new Color(221, 255, 242));
	      // Row and column selection are off and single-cell selection is on. Ispravak still reads
	      // getSelectedRow to find which row to load.
	      jt.setRowSelectionAllowed(false);
	      jt.setColumnSelectionAllowed(false);
	      jt.setCellSelectionEnabled(true);
	      // Title header font
	      Font pomfont = new Font("Dialog", Font.BOLD, 15);
	      jt.getTableHeader().setFont(pomfont);
	      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	      // Gives every column header the multi-line renderer so that header titles can wrap.
	      Enumeration           enum1        = jt.getColumnModel().getColumns();
	      while (enum1.hasMoreElements()) 
	      {
	          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	      }
	      // set column width
	      jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	      jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	      jt.getColumnModel().getColumn(2).setPreferredWidth(220);
	      jt.getColumnModel().getColumn(3).setPreferredWidth(80);
	      jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	      jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	      jt.getColumnModel().getColumn(6).setPreferredWidth(150);

	      // Columns 0 and 1 (row number, account) are right-aligned and columns 3 to 5 are
	      // centred. Columns 2 and 6 keep the default renderer.
	      DefaultTableCellRenderer rend = new DefaultTableCellRenderer();
	      rend.setHorizontalAlignment(SwingConstants.RIGHT);

	      DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
	      centar.setHorizontalAlignment(SwingConstants.CENTER);
	      TableColumn c0 = jt.getColumnModel().getColumn(0);
	      c0.setCellRenderer(rend);

	      TableColumn c1 = jt.getColumnModel().getColumn(1);
	      c1.setCellRenderer(rend);

	      TableColumn c3 = jt.getColumnModel().getColumn(3);
	      c3.setCellRenderer(centar);

	      TableColumn c4 = jt.getColumnModel().getColumn(4);
	      c4.setCellRenderer(centar);

	      TableColumn c5 = jt.getColumnModel().getColumn(5);
	      c5.setCellRenderer(centar);

	      // Create a scrollpane for the table.
	      JScrollPane jsp              = new JScrollPane(jt);
	      // create the form panel
	      JPanel      textControlsPane = new JPanel();
	      wok                   = new JButton("OK");
	      JButton wispravak               = new JButton("Ispravak");
	      JButton wbrisanje               = new JButton("Brisanje");
	      JButton wstavka               = new JButton("Stavka");
	      JButton wstampa               = new JButton("Štampa");
	      JButton wcancel               = new JButton(Fun.Convert("Clear"));
	      JButton whelp               = new JButton(Fun.Convert("Pomo}"));

	      wok.setMnemonic(KeyEvent.VK_O);
	      wispravak.setMnemonic(KeyEvent.VK_I);
	      wbrisanje.setMnemonic(KeyEvent.VK_B);
	      wstampa.setMnemonic(KeyEvent.VK_P);
	      wcancel.setMnemonic(KeyEvent.VK_C);
	      whelp.setMnemonic(KeyEvent.VK_H);

	      
	        // Validation runs before the transaction. Any false from ins_data is turned into an
	        // exception so that the single catch rolls back and shows an error dialog. Auto-commit
	        // is restored on both paths.
	        wok.addActionListener (new ActionListener() {
		          public void actionPerformed(ActionEvent e) {
		       	   poruka.setText(" ");
                   if ( ctrl_all() ) {
		       	   poruka.setText(" ");

		     	    try {
						  con.setAutoCommit(false);
	
					      // ins_data also returns false when the row already exists outside edit
					      // mode. The red message it set stays on the form, and the dialog shows
					      // the generic text thrown here.
					      if( !ins_data()  )
					      {
					       throw new Exception(" Greska kod dodavanja  !!");
					      }
					      
					      con.commit();
					    } catch (Exception sqle) 
						{
					    try {
					         con.rollback();
					         con.setAutoCommit(true);
					    System.out.println("rollback");
                           Fun.ErrDialog(null, sqle.getLocalizedMessage());
					     } catch (Exception ep) {}
					    }
					    try { con.setAutoCommit(true); } catch (Exception ep) {}
                   }
		          }
		       });
	        
	        // Loading a row sets edit mode. A blank or unparsable row makes citaj_stavku fail
	        // inside its own catch, which leaves edit mode unchanged.
	        wispravak.addActionListener (new ActionListener() {
		          public void actionPerformed(ActionEvent e) {
		       	   poruka.setText(" ");
		   		   int  yk      = jt.getSelectedRow();
				   try
				   {
		   		  if ( yk > -1 )
		   		    citaj_stavku(yk);
		   		  else
		   		  {
		   	          poruka.setForeground(Color.red);
		   	          poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
		   		  }
				   }
					catch (Exception ep)
				  	{
					  ep.printStackTrace();
				  	}
		          }
		       });
	        
	        
	    
        // Deletion works on the row currently loaded into the fields (normally through Ispravak).
        // It asks for confirmation and then runs brisi_stavku inside a transaction, with the same
        // rollback handling as OK.
        wbrisanje.addActionListener (new ActionListener() {
		          public void actionPerformed(ActionEvent e) {
		       	   poruka.setText(" ");
		       	   
                   try 
                   {

		      		   // Only the account field is checked here. The row actually deleted is the
		      		   // one identified by w_sifras and w_redbr.
		      		   if ( w_konto.getText().trim().compareTo("") == 0 )
		      		   {
		      	            poruka.setForeground(Color.red);
		      	            poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
		      		   }
		      		   else 
		      			   if  ( Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku  !!! ")) )
			      				{
		      				   		   try {
		      								  con.setAutoCommit(false);

		      								  if( !brisi_stavku() )
		      								  { 
		      									  throw new Exception(" Greska kod brisanje  !!");
		      								  }

		      								  con.commit();
		      							    } catch (Exception sqle) 
		      								{
		      							    try {
		      							         con.rollback();
		      							         con.setAutoCommit(true);
		      							    System.out.println("rollback");
		                                       Fun.ErrDialog(null, sqle.getLocalizedMessage());
		      							     } catch (Exception ep) {}
		      							    }
		      							    try { con.setAutoCommit(true); } catch (Exception ep) {}
			      				}
		   		}
				   catch (Exception ep)
				  {
					  ep.printStackTrace();
				  }
		          }
		       });

           
		   wstavka.addActionListener (new ActionListener() {
		          public void actionPerformed(ActionEvent e) {
				       		 poruka.setText(" ");
							   if ( !w_poduzece.isEditable() )
							   {
									String par[] = {"","","","","","","","",""};
									
									par[0] = p_poduzece;
									par[1] = p_nivo;
									par[2] = p_skladiste;
									par[3] = p_trgovina;
									par[4] = p_godina;
									par[5] = p_status;
									par[6] = "Li08p01_3";


									try 
									{
										par[6] = p_operater;
										par[7] = "0";
										par[8] = "";
										poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert(" "));
									} catch (Exception ep) {
										ep.printStackTrace();
									}
									poruka.setText(" ");
							   }
							   else
							   {
						   		  poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");
                              }
		          }
		       });
           

           wstampa.addActionListener (new ActionListener() {
		          public void actionPerformed(ActionEvent event) {
		       String par[] = {"","","","","","","","","","","","",""};
		       par[0] = p_poduzece;
		       par[1] = p_nivo;
		       par[2] = p_skladiste;
		       par[3] = p_trgovina;
		       par[4] = p_godina;
		       par[5] = p_status;
		       par[6] = "Li08p01_2";


		       try 
		       {
		    	       par[6] = p_operater;
		       	       par[7] = "4";
		    	       par[8] = "1";
	     	               poruka.setForeground(Color.green.darker());
	     	               poruka.setText(Fun.Convert(" "));
	               } catch (Exception ep) {
	        	       ep.printStackTrace();
                       }

		          }
		       });
           

           wcancel.addActionListener (new ActionListener() {
		          public void actionPerformed(ActionEvent e) {
		          }
		       });
           

           // Opens helpDirectory/Vp81p01_20.pdf. Failures are only printed.
           whelp.addActionListener (new ActionListener() {
		          public void actionPerformed(ActionEvent event) {
				   		   String  ppp []  = {helpDirectory+"/"+w_prghelp+".pdf"};
				   		   try{
				   		   Fun.run(ppp);
				   		   }
		   		   catch(Exception e)
			         {
					   e.printStackTrace();
			         }    
		          }
		       });
	      
           // for messages
	      JPanel por        = new JPanel();
	      por.setLayout(new GridLayout());
	      por.add(poruka);
	      por.setPreferredSize(new Dimension(590, 20));
           
	      // A missing company leaves an empty name and a red message, and the form is still built.
	      try {
	      w_nazpod.setValue(new String(GetNazpod(p_poduzece,p_godina)));
	      } catch (Exception sqle) 
            {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
           }
	      // citaj_broj_sheme must set w_sifras before citaj_podatke reads rows for that scheme. At
	      // this point the table is still blank, so citaj_broj_stavke gives 1.
	      citaj_broj_sheme();
	      citaj_broj_stavke();
	      w_redbr.setValue(new Integer(w_broj_stavke));

	      // Each name used in these constraints must match a name passed to textControlsPane.add
	      // below. Position chains start from form and linija, and the table (jsp) fills the space
	      // between the entry rows and the message panel.
	      String     constraints[] =
	    		   	{"l_poduzece.top=form.top+15", "l_poduzece.left=linija.left",
	    		   	"w_poduzece.top=l_poduzece.top", "w_poduzece.left=w_sifras.left",
	    		   	"w_nazpod.top=l_poduzece.top", "w_nazpod.left=w_poduzece.right+50",

	    		   	"l_sifras.top=l_poduzece.bottom+10", "l_sifras.left=linija.left",
	    		   	"w_sifras.top=l_sifras.top", "w_sifras.left=l_sifras.right+20",


	    		   	"linija.top=l_sifras.bottom+10", "linija.hcenter=form.hcenter",

	    		   	"l_redbr.top=linija.bottom+10", "l_redbr.left=linija.left",
	    		   	"l_konto.top=linija.bottom+10", "l_konto.left=l_redbr.right+20",
	    		   	"w_redbr.top=l_redbr.bottom+10", "w_redbr.left=linija.left",
	    		   	"w_konto.top=l_redbr.bottom+10", "w_konto.left=w_redbr.right+10",
	    		   	"Ckontpl.top=l_redbr.bottom+10",
	    		   	"Ckontpl.left=w_konto.right+10",
	    		   	"Ckontpl.right=Ckontpl.left+300",

	    		   	"l_dali_rj.top=w_konto.bottom+10", "l_dali_rj.left=linija.left",
	    		   	"w_dali_rj.top=l_dali_rj.top", "w_dali_rj.left=l_dali_rj.right+15",
	    		   	"Corgjed.top=w_dali_rj.top",       			
	    		   	"Corgjed.left=w_dali_rj.right+10",

					"l_izvor.top=l_dali_rj.top", "l_izvor.left=Corgjed.right+30",
					"w_sifizvor.top=l_dali_rj.top", "w_sifizvor.left=l_izvor.right+15",
					"Cizvor.top=w_dali_rj.top", "Cizvor.left=w_sifizvor.right+10",

					"l_oznaka.top=w_dali_rj.bottom+20", "l_oznaka.left=linija.left",
	    		   	"w_oznaka.top=l_oznaka.top", "w_oznaka.left=l_oznaka.right+35",

	    		   	"l_iznos.top=l_oznaka.top", "l_iznos.right=w_iznos.left-20",
	    		   	"w_iznos.top=l_iznos.top", "w_iznos.right=Ckontpl.right",
	    		   	"jsp.top=linija.bottom+140", "jsp.left=form.left",
	    		   	"jsp.right=form.right", "jsp.bottom=por.top-50",
	    		   	"l_dug.top=jsp.bottom+10", "l_dug.left=linija.left+130",
	    		   	"w_dug.top=l_dug.top", "w_dug.left=l_dug.right+20",
	    		   	"l_pot.top=l_dug.top", "l_pot.left=w_dug.right+50",
	    		   	"w_pot.top=l_dug.top", "w_pot.left=l_pot.right+20",
	    		   	"l_saldo.top=l_dug.top", "l_saldo.left=w_pot.right+50",
	    		   	"w_saldo.top=l_dug.top", "w_saldo.left=l_saldo.right+20",
	    		   	"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
	    		   	"wok.bottom=form.bottom-8", "wok.left=form.left+150",

	    		   	"wispravak.bottom=form.bottom-8", "wispravak.top=wok.top",
	    		   	"wispravak.left=wok.right+4",

	    		   	"wbrisanje.bottom=form.bottom-8", "wbrisanje.top=wok.top",
	    		   	"wbrisanje.left=wispravak.right+4",

	    		   	"wstampa.bottom=form.bottom-8", "wstampa.top=wbrisanje.top",
	    		   	"wstampa.left=wbrisanje.right+4",

	    		   	"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
	    		   	"wcancel.left=wstampa.right+4",

	    		   	"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
	    		   	"whelp.left=wcancel.right+4"};
	      //Use an XmFormLayout to position the components
	      // in the content pane.
	      XmFormLayout mfm = new XmFormLayout(constraints);
	      mfm.setDebug(false);
	      textControlsPane.setLayout(mfm);
	      textControlsPane.setPreferredSize(new Dimension(300, 300));
	      //Add the components to the content pane
	      // using the named layout constraints.
	      textControlsPane.add("l_poduzece", l_poduzece);
	      textControlsPane.add("w_poduzece", w_poduzece);
	      textControlsPane.add("w_nazpod", w_nazpod);
	      textControlsPane.add("l_sifras", l_sifras);
	      textControlsPane.add("w_sifras", w_sifras);
	      textControlsPane.add("linija", linija);
	      textControlsPane.add("l_redbr", l_redbr);
	      textControlsPane.add("l_konto", l_konto);
	      textControlsPane.add("l_oznaka", l_oznaka);
	      textControlsPane.add("w_redbr", w_redbr);
	      textControlsPane.add("w_konto", w_konto);
	      textControlsPane.add("Ckontpl", Ckontpl);
	      textControlsPane.add("l_dali_rj", l_dali_rj);
	      textControlsPane.add("w_dali_rj", w_dali_rj);
	      textControlsPane.add("Corgjed", Corgjed);
			textControlsPane.add("l_izvor", l_izvor);
			textControlsPane.add("w_sifizvor", w_sifizvor);
			textControlsPane.add("Cizvor", Cizvor);
			textControlsPane.add("w_oznaka", w_oznaka);
	      textControlsPane.add("l_iznos", l_iznos);
	      textControlsPane.add("w_iznos", w_iznos);
	      textControlsPane.add("jsp", jsp);	      
	      textControlsPane.add("l_dug", l_dug);
	      textControlsPane.add("w_dug", w_dug);
	      textControlsPane.add("l_pot", l_pot);
	      textControlsPane.add("w_pot", w_pot);
	      textControlsPane.add("l_saldo", l_saldo);
	      textControlsPane.add("w_saldo", w_saldo);
	      textControlsPane.add("por", por);
	      textControlsPane.add("wcancel", wcancel);
	      textControlsPane.add("whelp", whelp);
	      textControlsPane.add("wok", wok);
	      textControlsPane.add("wstampa", wstampa);
	      textControlsPane.add("wispravak", wispravak);
	      textControlsPane.add("wbrisanje", wbrisanje);

	      setContentPane(textControlsPane);
	      // read data
	      citaj_podatke();
	      citaj_broj_stavke();
	      w_redbr.setValue(new Integer(w_broj_stavke));
	 }

	 /**
	  * Required by ActionListener. In this class the frame is not registered as a listener on any
	  * component, so buttons use their own anonymous listeners.
	  */
	 public void actionPerformed(ActionEvent e){}
////////////////////////////////////////////////////////////////////
	 private boolean ctrl_all() 
	 {

		// Checks run in order: account, then RJ only when the account requires one, then side.
		// Each failed check sets a red message and focus on its own and returns false at once.
		if( !ctrl_konto()) 
		 {
			 return false;
		 }
		 // w_rj was just refreshed by ctrl_konto, so the RJ rule follows the account that was
		 // validated.
		 if (( w_rj == 1 ) && ( !ctrl_oj())) 
		 {
			 return false;
		 }
		 // The side must be 1 (debit) or 2 (credit). Totals elsewhere treat 1 as debit and any
		 // other value as credit.
		 if ( Integer.parseInt(w_oznaka.getText().trim()) != 1   && Integer.parseInt(w_oznaka.getText().trim()) != 2) 
		 {
			 w_oznaka.requestFocus();
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Oznaka knjiženja može biti samo 1 ili 2 (dugovno/potraženo) ! "));
			 return false;
		 }

		 return true;
	 }
	 ////////////////////////////////////////////////////////////////////
	 private boolean ctrl_oj() 
	 {
		 // An account without RJ needs no organisational unit, so the check passes at once.
		 if ( w_rj == 0 ) return true;
		 
		 // A value of 0 means no unit has been chosen, because the field is reset to 0 after each
		 // save.
		 if (w_dali_rj.getText().trim().compareTo("0") == 0)
		 {
			 w_dali_rj.requestFocus();
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
			 return false;
		 }

		 // Da li postoji u OJ
			try
			{
				// The unit must exist in torgjed at level 50 for this company. This is the same
				// level the RJ combo is built with.
				String sql =   "select * from torgjed where " +
				"      poduzece = "+p_poduzece +
			    " and  siforgj  = ? " +
			    " and  nivoorg  = "+"50";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_dali_rj.getText().trim()));
			        ResultSet rs = stmt_read.executeQuery();
                // No row means the typed unit number does not exist, and the save is refused.
                if(!rs.next())
				{
			 		poruka.setForeground(Color.red);
			 		poruka.setText(Fun.Convert("Oj ne postoji !! "));

			 		stmt_read.close();
				    return false;
				}
				stmt_read.close();
				return true;
			} catch (Exception sqle)
			{
   			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
	           return false;
  	        }
	 }

	////////////////////////////////////////////////////////////////////
		private void citaj_konto()
		{

		// For 6-character accounts, "00" is appended before the lookup because rows are stored in
		// 8-character form. For example, "123456" is looked up as "12345600".
		int lenght_konto = 8;
		String w_sufiks = "";
		if ( w_konto8 == 0) 
		{
			lenght_konto = 6;
			w_sufiks = "00";
		}

		try
		{
			String sql =    "select * from tkontpl where " +
			"       poduzece = "+p_poduzece +
		    " and  godina   = "+p_godina +
		    " and  konto    = ? "+
		    " and  oznaka   =  2 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_konto.getText() + w_sufiks);
		        ResultSet rs = stmt_read.executeQuery();

					// Only a found account updates the name and flags. Otherwise they keep their
					// earlier values.
					if(rs.next())
				   {
						w_konto_naziv = rs.getString("nazkon");
						w_rj = rs.getInt("dali_rj");
						w_daliizv = rs.getInt("dali_izvor");
					}
					stmt_read.close();
			} catch (Exception sqle)
			{
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
		        }
	   }

		////////////////////////////////////////////////////////////////////
		private boolean ctrl_konto() 
		{


			// Same width and suffix rule as citaj_konto. The length check uses the trimmed text,
			// so a partly filled mask fails. With w_konto8 = 0, "1234" gives "Konto ima 6
			// mjesta.".
			int lenght_konto = 8;
			String w_sufiks = "";
			if ( w_konto8 == 0) 
			{
				lenght_konto = 6;
				w_sufiks = "00";
			}		  

			 if ( w_konto.getText().trim().length() != lenght_konto )
			 {
			    w_konto.requestFocus();
			 	poruka.setForeground(Color.red);
			 	poruka.setText(Fun.Convert("Konto ima "+lenght_konto+" mjesta."));
			 	return false;
			 }

			 // Da li postoji konto u tablici kontpl.
			try
			{
				String sql =    "select * from tkontpl where " +
				"       poduzece = "+p_poduzece +
			    " and  godina   = "+p_godina +
			    " and  konto    = ? " +
			    " and  oznaka   =  2 ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_konto.getText() + w_sufiks);
			        ResultSet rs = stmt_read.executeQuery();

                    // An unknown account also clears the stored name, so it cannot be written into
                    // the table by mistake.
                    if(!rs.next())
					{
						w_konto_naziv = "";
				 		poruka.setForeground(Color.red);
				 		poruka.setText(Fun.Convert("Konto ne postoji !! "));
				 		w_konto.requestFocus();
				 		stmt_read.close();
					    return false;
					}
					else
					  {
						w_konto_naziv = rs.getString("nazkon");
						// On success, the RJ and source flags are taken from the account row.
						// Focus moves to RJ or to the side field depending on dali_rj.
						w_rj = 0;
						w_rj = rs.getInt("dali_rj");
						w_daliizv = rs.getInt("dali_izvor");
						if  ( w_rj == 1) 
						{
							w_dali_rj.setEditable(true);
							w_dali_rj.requestFocus();
						}
						else
						{
							w_dali_rj.setEditable(false);
							w_oznaka.requestFocus();
	                    }
		                // This only makes source entry editable. Enabling and disabling are
		                // handled through setEnabled by the focus-lost handlers.
		                if  ( w_daliizv == 1) 
		                {
        	                w_sifizvor.setEditable(true);
		                }  


					}
					stmt_read.close();

					return true;



			} catch (Exception sqle)
			{
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
		           return false;
	        }
		 }
		////////////////////////////////////////////////////////////////////
		private boolean ctrl_sifras() 
		{
			 // Scheme number 0 is rejected. The text must parse as an integer, because parseInt
			 // here is outside the try block.
			 if ( Integer.parseInt(w_sifras.getText().trim()) == 0 )
			 {
                w_sifras.requestFocus();
			 	poruka.setForeground(Color.red);
			 	poruka.setText(Fun.Convert("Unos šifre sheme knjiženja je obavezan ! "));
			 	return false;
			 }

			 // Da li postoji shema u tablici tshema_gk.
			try
			{
				// Looks up the scheme by company, ozkni 2 and number. The scheme name found is
				// copied into w_nazivs in every case.
				String sql =  "select * from tshema_gk where " +
				    "       poduzece = "+p_poduzece +
				    " and ozkni = 2  "+
				    " and  sifras   = ? ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			        ResultSet rs = stmt_read.executeQuery();

                    if (rs.next())
					{
						w_nazivs.setValue(new String(rs.getString("nazivs")));
					    // An editable name means a new scheme is being entered, so an existing
					    // number is rejected. With a read-only name, the existing scheme is
					    // accepted. A number that is not found is accepted as a new scheme.
					    if (w_nazivs.isEditable())
					    {			
				 		    poruka.setForeground(Color.red);
				 		    poruka.setText(Fun.Convert("Shema već postoji idi kroz mijenjanje !! "));
	                        w_sifras.requestFocus();
					 		stmt_read.close();
						    return false;
					    }
					}
					stmt_read.close();

					return true;
			} catch (Exception sqle)
			{
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
		           return false;
	        }
		 }

		////////////////////////////////////////////////////////////////////
			private boolean ctrl_nazivs() 
			{
				 // An empty or blank name is rejected, and focus stays on the name field.
				 if ( w_nazivs.getText().trim().compareTo("") == 0 )
				 {
	                w_nazivs.requestFocus();
				 	poruka.setForeground(Color.red);
				 	poruka.setText(Fun.Convert("Unos naziva sheme knjiženja je obavezan ! "));
				 	return false;
				 }
				 return true;
		 }

			/**
			 * Works out whether the current fields are a new row or an edit of an existing one,
			 * writes it through ins_sat or upd_sat, refreshes the table row and totals, and resets
			 * the fields for the next row. Any false return or exception makes the OK handler roll
			 * back.
			 */
			private boolean ins_data()
            {

				try 
				{
					// Cleared so that a plain insert subtracts nothing in the totals step at the
					// end.
					oznaka_old = 0;
					iznos_old = 0.0;
					
		            // In edit mode this finds the table row whose number equals w_redbr. Otherwise
		            // it finds the first blank row. Example: rows 1 to 3 filled and editing row 2
		            // gives w_broj_stavke 2.
		            w_broj_stavke = 0;
		            citaj_broj_stavke();
				    String sql = "select * from tshema_9999 where "+
				     "         poduzece =  "+p_poduzece+
			         "  AND   godina   =  "+p_godina +
			         "  AND   oj       =  "+p_trgovina +
			         "  AND   ozkni = 2 "+
			         "  AND   redbru   =  ? " +
			         "  AND   redbr    =  ? ";
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
					stmt_read.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
				        ResultSet rs = stmt_read.executeQuery();
				        // A missing row means insert when not editing. When editing, only a
				        // message is shown.
				        if(!rs.next())
						{
	                       	if ( w_ispravak == 0 )
	                       	{	
	           					if( !ins_sat() )
	           						return false;
	                       	}
	                        else
	                        {
		           				poruka.setForeground(Color.red);
		           				poruka.setText(Fun.Convert("Stavka misteriozno nestala !"));		           			
	                        }
						}
						else
						{
	                        	 // Remembers the stored side and amount so that the totals can
	                        	 // take the old value out after the new one is added.
	                        	 oznaka_old = rs.getInt("oznaka");
	                        	 iznos_old = rs.getDouble("iznos");

							// An existing row may only be replaced in edit mode. Outside edit
							// mode, the duplicate is refused.
							if ( w_ispravak == 1 )
	           				{
	           					if( !upd_sat() )
	           						return false;
	           					w_ispravak = 0;
	           				}
	           				else
	           				{
		           				poruka.setForeground(Color.red);
		           				poruka.setText(Fun.Convert("Stavka je već unesena idi kroz mijenjanje !"));
		           				stmt_read.close();
								return false;	           			
	           				}
						}
				        stmt_read.close();

			        //osvježiti table
	           	    jt.setValueAt(w_redbr.getText(),w_broj_stavke-1,0);
	           	    jt.setValueAt(w_konto.getText(),w_broj_stavke-1,1);
	           	    jt.setValueAt(w_konto_naziv,w_broj_stavke-1,2);
	           	    jt.setValueAt(w_dali_rj.getText(),w_broj_stavke-1,3);
			   	    jt.setValueAt(w_sifizvor.getText(),w_broj_stavke-1,4);
	           	    jt.setValueAt(w_oznaka.getText(),w_broj_stavke-1,5);
	           	    jt.setValueAt(w_iznos.getText().trim(),w_broj_stavke-1,6);
              		// The new amount is added to the side given in the field: 1 adds to the debit
              		// total, anything else adds to the credit total.
              		if ( Integer.parseInt(w_oznaka.getText()) == 1)
              			ws_dug += MyDouble.parseDouble(w_iznos.getText());
              		else 
              			ws_pot += MyDouble.parseDouble(w_iznos.getText());

	                // After the first saved row, the scheme number and name are locked so that all
	                // later rows go to the same scheme.
	                w_sifras.setEditable(false);
		            w_nazivs.setEditable(false);
		            // w_ispravak is 0 again here, so this gives the first blank row. For example,
		            // after editing row 2 of rows 1 to 3, the next row is 4.
		            citaj_broj_stavke();
		            w_redbr.setValue(new Integer(w_broj_stavke));
		            w_konto.setValue(new String(""));
		            w_dali_rj.setValue(new Integer(0));
		            w_oznaka.setValue(new Integer(0));
		            w_formula.setValue(new String(""));
		            w_shema.setValue(new String(""));
		            w_sifizvor.setValue(new Integer(0));
		            w_iznos.setValue(new Double(0.0));
		            w_konto.requestFocus();
	                w_dali_rj.setEnabled(false);
	                Corgjed.getComponent(0).setEnabled(false);
	                w_sifizvor.setEnabled(false);
	                Cizvor.getComponent(0).setEnabled(false);
		            // sumiranje
              		
              		if  (oznaka_old == 1 )
              			ws_dug -= iznos_old;
              		else
              			ws_pot -= iznos_old;
              		ws_saldo = ws_dug - ws_pot;
                    w_dug.setValue(new Double(ws_dug));
                    w_pot.setValue(new Double(ws_pot));
                    w_saldo.setValue(new Double(ws_saldo));
					return true;

				} catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
		        }
		 }
          ////////////////////////////////////////////////////////////////////////////////////////

			private boolean ins_sat() 
			{
				// Inserts one row whose key columns come from the startup arguments and the scheme
				// and row fields. The change stays uncommitted until the OK handler commits.
				try 
				{
					 PreparedStatement stmt = con.prepareStatement("insert into tshema_9999 ( poduzece , godina   , oj       , redbru   , redbr    , konto    , dali_rj  , oznaka   , iznos    ,  ozkni    ,  sifizvor   ) values (?,?,?,?,?,?,?,?,?,?,?)");
					 stmt.setInt(1,Integer.parseInt(p_poduzece));
				     stmt.setInt(2,Integer.parseInt(p_godina));
				     stmt.setInt(3,Integer.parseInt(p_trgovina));
				     stmt.setInt(4,Integer.parseInt(w_sifras.getText().trim()));
				     stmt.setInt(5,Integer.parseInt(w_redbr.getText().trim()));
				     // Applies the same storage rule as the lookups: 6-character accounts are
				     // saved with "00" appended.
				     if ( w_konto8 == 0) 
				    	 stmt.setString(6,w_konto.getText().trim()+"00");
				     else
				    	 stmt.setString(6,w_konto.getText());
				     stmt.setInt(7,Integer.parseInt(w_dali_rj.getText().trim()));
				     stmt.setInt(8 ,Integer.parseInt(w_oznaka.getText().trim()));
				     stmt.setDouble(9,MyDouble.parseDouble(w_iznos.getText().trim()));
				     // ozkni is always 2, which matches the filter in every query in this class.
				     stmt.setInt(10,2);
				     // The source code is parsed from its field, which holds 0 after a reset when
				     // no source was chosen.
				     stmt.setInt(11,Integer.parseInt(w_sifizvor.getText().trim()));
					 stmt.executeUpdate();

					 stmt.close();

					 poruka.setForeground(Color.green.darker());
			         poruka.setText("Podaci dodani");

					 return true;

				} catch (Exception sqle)
				{
					sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				    return false;
			        }

		 }

		 ////////////////////////////////////////////////////////////////////////////////////////

			private boolean upd_sat() 
			{
				try 
				{
					 // Rewrites account, RJ, side, amount and source of the row identified by
					 // scheme number and row number. Parameters 6 and 7 are the key values.
					 PreparedStatement stmt = con.prepareStatement("update  tshema_9999 set "+
							                 " konto    = ? , dali_rj  = ? , oznaka   = ? , iznos    = ? , sifizvor = ?  "+
                                             " where "+
                                             "         poduzece =  "+p_poduzece+
									         "  AND   godina   =  "+p_godina +
									         "  AND   oj       =  "+p_trgovina +
									         "  and   ozkni = 2 "+
									         "  AND   redbru   =  ? " +
									         "  AND   redbr    =  ? ");

				     if ( w_konto8 == 0) 
				    	 stmt.setString(1,w_konto.getText().trim()+"00");
				     else
                         stmt.setString(1,w_konto.getText());
				     stmt.setInt(2,Integer.parseInt(w_dali_rj.getText().trim()));
				     stmt.setInt(3,Integer.parseInt(w_oznaka.getText().trim()));
				     stmt.setDouble(4,MyDouble.parseDouble(w_iznos.getText().trim()));
				     stmt.setInt(5,Integer.parseInt(w_sifizvor.getText().trim()));
				     stmt.setInt(6,Integer.parseInt(w_sifras.getText().trim()));
				     stmt.setInt(7,Integer.parseInt(w_redbr.getText().trim()));
					 stmt.executeUpdate();

					 stmt.close();

					 poruka.setForeground(Color.green.darker());
			         poruka.setText("Podaci promijenjeni");
			         // Leaves edit mode so that the next OK inserts again.
			         w_ispravak = 0;

					 return true;

				} catch (Exception sqle)
				{
					sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				    return false;
			        }

		 }
////////////////////////////////////////////////////////////////////////////////////
			private boolean brisi_stavku() 
			{
				// Deletes the row given by scheme number and row number, closes the gap in the
				// numbering, and rebuilds the table and totals. The caller commits or rolls back.
				try 
				{
					 PreparedStatement stmt = con.prepareStatement(
	     	                      " delete from tshema_9999  "+ 
	     	                      " where "+
								  "         poduzece =  "+p_poduzece+
								  "  AND   godina   =  "+p_godina +
								  "  AND   oj       =  "+p_trgovina +
								  "  and   ozkni = 2 "+
								  "  AND   redbru   =  ? " +
								  "  AND   redbr    =  ? ");
					 stmt.setInt(1,Integer.parseInt(w_sifras.getText().trim()));
					 stmt.setInt(2,Integer.parseInt(w_redbr.getText().trim()));

					 stmt.executeUpdate();
					 stmt.close();

	                 // renumeriraj preostale stavke

					 stmt = con.prepareStatement(
 	                      " update  tshema_9999 set redbr = redbr-1  "+ 
 	                      " where "+
					      "         poduzece =  "+p_poduzece+
					      "  AND   godina   =  "+p_godina +
					      "  AND   oj       =  "+p_trgovina +
					      "  and   ozkni = 2 "+
					      "  AND   redbru   =  ? " +
					      "  AND   redbr    >  ? ");
					 // Shifts the later rows down by one. Example: deleting row 3 of five turns
					 // rows 4 and 5 into 3 and 4. This keeps the numbers contiguous, which
					 // citaj_broj_stavke relies on when it treats first blank row + 1 as the next
					 // number.
					 stmt.setInt(1,Integer.parseInt(w_sifras.getText().trim()));
					 stmt.setInt(2,Integer.parseInt(w_redbr.getText().trim()));

					 stmt.executeUpdate();
					 stmt.close();



					 poruka.setForeground(Color.green.darker());
			         poruka.setText("Podaci brisani");
              		
              		// popraviti saldo

              		if ( Integer.parseInt(w_oznaka.getText()) == 1)
                          ws_dug -= MyDouble.parseDouble(w_iznos.getText());
                      else
                          ws_pot -= MyDouble.parseDouble(w_iznos.getText());
                      ws_saldo = ws_dug - ws_pot;
                      w_dug.setValue(new Double(ws_dug));
                      w_pot.setValue(new Double(ws_pot));
                      w_saldo.setValue(new Double(ws_saldo));

			            w_redbr.setValue(new Integer(w_broj_stavke));
			            w_konto.setValue(new String(""));
			            w_dali_rj.setValue(new Integer(0));
			            w_oznaka.setValue(new Integer(0));
			            w_formula.setValue(new String(""));
			            w_shema.setValue(new String(""));
			            w_iznos.setValue(new Double(0.0));
			            w_sifizvor.setValue(new Integer(0));
                        // clear_table also resets edit mode and the row pointer, so a deletion
                        // always ends edit mode.
                        clear_table();

				    // Reloads on the same connection, so it already sees the delete and
				    // renumbering before the caller commits. It also resets and re-sums the totals
				    // from the stored rows.
				    citaj_podatke();
				    citaj_broj_stavke();
		            w_redbr.setValue(new Integer(w_broj_stavke));
		            w_konto.requestFocus();

					 return true;

				} catch (Exception sqle)
				{
					sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				    return false;
			        }

		 }

	////////////////////////////////////////////////////////////////////

		private boolean citaj_podatke() 
		{

		// Fills the table from row 0 with the current scheme's rows in row-number order and
		// rebuilds the totals. Returns false on any error, including an unparsable scheme number.
		try 
		{
		int lenght_konto = 8;
		if ( w_konto8 == 0) 
			lenght_konto = 6;
		
		   // The totals start from zero so that a reload never adds onto earlier sums.
		   ws_dug = 0.0;
           ws_pot = 0.0;
           ws_saldo = 0.0;

	      // Joins with tkontpl for the account name. Because this is an inner join, a row whose
	      // account has no tkontpl entry for the year with oznaka 2 is not listed.
	      String sql = "select   t1.poduzece ,  t1.godina   ,  t1.oj       ,  t1.redbru   ,  t1.redbr    ,  t1.konto    ,  t1.dali_rj  ,  t1.oznaka   ,  t1.iznos    ,  t1.sifizvor ,  t2.nazkon      "+
	     "from tshema_9999 t1, tkontpl t2 where "+
	     "         t1.poduzece =  "+p_poduzece+
         "  AND   t1.godina   =  "+p_godina +
         "  AND   t1.oj       =  "+p_trgovina +
         "  and   t1.ozkni    = 2 "+
         "  AND   t1. redbru   =  ? "+
         "  and t1.poduzece = t2.poduzece "+
         "  and t1.godina   = t2.godina  "+
         "  and t2.oznaka  = 2 "+
         "  and t2.konto = t1.konto "+        
	      " order by redbr";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
	        ResultSet rs = stmt_read.executeQuery();
	        int    i = 0;
	        while(rs.next())
			{
	          jt.setValueAt(rs.getString("redbr"),i,0);
	          // Cutting to 6 or 8 characters removes the stored "00" suffix. For example,
	          // "12345600" shows as "123456".
	          jt.setValueAt(rs.getString("konto").substring(0, lenght_konto),i,1);
	          jt.setValueAt(rs.getString("nazkon"),i,2);
	          jt.setValueAt(rs.getString("dali_rj"),i,3);
	          jt.setValueAt(rs.getString("sifizvor"),i,4);
	          jt.setValueAt(rs.getString("oznaka"),i,5);
	          jt.setValueAt(rs.getString("iznos"),i,6);
              // Side 1 counts as debit and everything else as credit, the same rule that ins_data
              // uses.
              if ( Integer.parseInt(rs.getString("oznaka")) == 1)
            	  ws_dug += rs.getDouble("iznos");
              else 
            	  ws_pot += rs.getDouble("iznos");
	          i++;
			}
	        stmt_read.close();
            ws_saldo = ws_dug - ws_pot;
            w_dug.setValue(new Double(ws_dug));
            w_pot.setValue(new Double(ws_pot));
            w_saldo.setValue(new Double(ws_saldo));
	        return true;

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		     return false;
	        } 
		}

		 ///////////////////////////////////////////////////////////////////////////
	    private boolean citaj_stavku(int p_bst) {

	    // Copies table row p_bst into the entry fields by parsing the cell text. A blank row fails
	    // the first parse, returns false and leaves edit mode untouched.
	    try{
			int i = 0;
		i =  Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
		w_redbr.setValue(new Integer(i));
		w_konto.setValue(new String(jt.getValueAt(p_bst, 1).toString()));
		w_dali_rj.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst, 3).toString())));
		w_sifizvor.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst, 4).toString())));
		w_oznaka.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst, 5).toString())));
		w_iznos.setValue(new Double(Double.parseDouble(jt.getValueAt(p_bst, 6).toString())));
        // From here on, OK updates this row through upd_sat, keyed by the row number just loaded.
        w_ispravak = 1;
		return true;
	    } catch (Exception sqle)
          {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
           
	       return false;
	     }

      }



	 ///////////////////////////////////////////////////////////////////
		private Object[][] getFileStats()
		{
		// Each row has eight slots, seven of them set to "". The table shows only as many columns
		// as titles has (seven). Blank cells matter because citaj_broj_stavke treats an unparsable
		// row number as a free row.
		Object[][]    results = new Object[wbrojac][8];
		int           i       = 0;

			for (i = 0; i < wbrojac; i++)
			{
				results[i][0] = "";
				results[i][1] = "";
				results[i][2] = "";
				results[i][3] = "";
				results[i][4] = "";
				results[i][5] = "";
				results[i][6] = "";
		}

		return results;
	}
	/****************************************************************************/
	private String GetNazpod(String   poduzece, String   godina) throws BMException  
	{
	    // Returns the trimmed company name for the company and year. A missing row is thrown as
	    // BMException, caught by its own catch and rethrown as a new BMException with the same
	    // message.
	    String        naziv        = "";

	    try {
		String sql =  "select naziv   "+
		              "from tpoduzece  "+
		              "where        poduzece = "+
				      poduzece +
				      "   and godina   = "+
				      godina;

		Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);

        if(!rs.next()) 
		{
	       naziv        = "";
	       throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
		}

		naziv        = Fun.myGetString(rs,"naziv").trim();

		
		rs.close();
        stmt_read.close();
        
	    return naziv;
     } catch (Exception sqle)
       {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      throw new BMException(sqle.getMessage());
       } 
	}

	private boolean  citaj_broj_sheme() 
	{
		// A fixed scheme keeps the number from the arguments. Otherwise the proposal is the
		// highest number for company, year and ozkni 2, plus one. Example: max 7 gives 8.
		if ( p_shema > 0 )
			return true;

	    try 
	         {
	      String sql = "select  max(sifras)   "+
	                   "from tshema_gk        "+
	                   "where poduzece  = "+p_poduzece+
	                   " and   godina    = "+p_godina +
	                   " and ozkni = 2  ";
		      Statement stmt_read = con.createStatement();
		      ResultSet rs = stmt_read.executeQuery(sql);
		      // MAX without GROUP BY returns one row even when nothing matches. getInt on that
		      // NULL gives 0, so an empty table proposes 1.
		      if(rs.next())
				  w_sifras.setValue(new Integer(rs.getInt(1)+1));
		      else
				  w_sifras.setValue(new Integer(1));

              rs.close();
              stmt_read.close();

	         return true;
		    } catch (Exception sqle)
		   {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
		}
	}
        ////////////////////////////////////////////////////////////////////////////////////////
	private boolean  citaj_broj_stavke() 
	{
	// Scans the table from the top. The result is the 1-based index of the first row whose column
	// 0 is blank, unparsable or 0, or in edit mode the index of the row whose number equals
	// w_redbr.
	int i = 0;

	int ipart = 0;
	
      w_broj_stavke = 0;
	  for (i=0;i<wbrojac;i++)
       {
       try
		{ 
        	 ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());
		}catch (Exception sqle)
		 {
               ipart = 0;
		 }
		if  ( ipart == 0 ) {
		      w_broj_stavke = i;
			  break;
            }
        
		// w_redbr must hold an integer, because this parse is outside the try block.
		if  (ipart == Integer.parseInt(w_redbr.getText()) && w_ispravak == 1)
	    {
		      w_broj_stavke = i;
			  break;
            }
       }
       w_broj_stavke++;

	   // Clears the message line as a side effect, so any message set before this call is lost.
	   poruka.setText(Fun.Convert(" "));
	   return true;
	}
/////////////////////////////////////////////////////////////////////////////
	private boolean clear_table() 
	{
	// Blanks all seven visible columns of every row and resets the row pointer and edit mode.
	// Callers reload with citaj_podatke afterwards.
	int i = 0;
      w_broj_stavke = 0;
      w_ispravak = 0;	 
	  for (i=0;i<wbrojac;i++)
       {
	   jt.setValueAt("",i,0);
	   jt.setValueAt("",i,1);
	   jt.setValueAt("",i,2);
	   jt.setValueAt("",i,3);
	   jt.setValueAt("",i,4);
	   jt.setValueAt("",i,5);
	   jt.setValueAt("",i,6);
       }
     return true;
	}
////////////////////////////////////////////////////////////////////////////////////


	private    boolean read_chk_konto()
	{
	// Reads the first tchk row for this company and program 'Gk01p01', ordered by the first three
	// columns, and takes column 5 as the account width flag. With no row or on an error, w_konto8
	// stays 0 (6-character accounts). The method always returns true.
	ResultSet rs;
	try
	{
    String sql = "select * from tchk where "+
	" poduzece     = "+p_poduzece+
	" and program  = 'Gk01p01' "+
	" order by 1,2,3 ";

	Statement stmt_read = con.createStatement();
	rs = stmt_read.executeQuery(sql);

	if(rs.next())
	     w_konto8 = Integer.parseInt(rs.getString(5));

	rs.close();
    stmt_read.close();
	} catch (Exception sqle)
	{
	 sqle.printStackTrace();
	 System.out.println(sqle.getMessage());
    } 
	return true;
	}
/////////////////////////////////////////////////////////////////////	

class DecimalRenderer extends DefaultTableCellRenderer 
{
	DecimalFormat formatter;
	DecimalRenderer(String pattern) {this(new DecimalFormat(pattern));}
	DecimalRenderer(DecimalFormat formatter)
	{
	this.formatter = formatter;
	setHorizontalAlignment(SwingConstants.RIGHT);
	}
	public void setValue(Object value) {
	setText((value == null) ? "" : formatter.format
	                                (((Double) value).doubleValue()));
	}
}
	/****************************************************************************/
	public boolean refresh()
     {
		// Resets the entry fields, rebuilds the table and totals from the database, and recomputes
		// the next row number. clear_table runs first so that rows past the new count do not
		// remain.
		try { 
        w_redbr.setValue(new Integer(w_broj_stavke));
        w_konto.setValue(new String(""));
        w_dali_rj.setValue(new Integer(0));
        w_oznaka.setValue(new Integer(0));
        w_formula.setValue(new String(""));
        w_shema.setValue(new String(""));
        w_sifizvor.setValue(new Integer(0));
        clear_table();
	    citaj_podatke();
	    citaj_broj_stavke();
        w_redbr.setValue(new Integer(w_broj_stavke));
        w_konto.requestFocus();
        // After a refresh the scheme name is read-only, so ctrl_sifras accepts the existing
        // scheme.
        w_nazivs.setEditable(false);
		} catch (Exception sqle)
		{
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			   
	        }

   return true;
	 }


	 public  void main_1(String[] args) throws ParseException {

         // Builds a frame and adds a closing handler before showing it.
         frame = new Vp81p01_20(args);
	     frame.addWindowListener(new WindowAdapter() {
	           public void windowClosing(WindowEvent e) {
	             // Closing the window closes the connection of the shown frame and the connection
	             // of the instance main_1 was called on. Errors are only printed.
	             try {
	               ((Vp81p01_20) frame).con.close();
	               con.close();
	             } catch (Exception sqle) {
	               sqle.printStackTrace();
	               System.out.println(sqle.getMessage());
	             }
	           }
	         });
	     frame.setVisible(true);
         
        
	}

	  /**
	   * Main method.
	   * Prepare and display the input form.
	   * @param args String[]
	   * @throws ParseException
	   */
	  public static void main(String[] args) throws ParseException  {
		// Builds the form from the command-line arguments, which need at least seven entries, and
		// hands over to main_1.
		Vp81p01_20 m1 = new Vp81p01_20(args);
		m1.main_1(args);
	  }



 }
