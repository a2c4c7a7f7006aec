/*
 * Shows a Swing form for entering or editing one order placed with a supplier: a header (order
 * date, supplier, offer number and date, comment, status, delivery date) stored in m_tnargla, and
 * numbered items stored in m_tnarsta. The constructor reads settings through IniXml and opens its
 * own JDBC connection. It builds and lays out the fields, then focuses the date for a new order or
 * loads an existing one through FetchNarudzba. Pressing OK runs ctrl_all and then ins_stavka
 * inside one transaction; for a new order, ins_stavka takes the number from the tbroj counter,
 * then writes or updates the header and the current item, after which the table is reloaded.
 * Deleting an item renumbers the remaining ones, and closing the window closes the connection and
 * calls the parent Ma02p04.
 */
package hr.obradex.ma.ma02p04;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tartikli_Combo;
import hr.obradex.util.M_Tpartner_Combo;
import hr.obradex.util.M_Tradjed_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame for one order; every query runs on the connection held in con, and the order being edited
 * is identified by p_poduzece, p_godina, p_skladiste and the number in w_bronar.
 */
public class Ma02p04_1 extends MyJFrame
{
	/**
	 * Used as the base name of the help PDF and as the program name passed to Fun.progLog when an
	 * item is deleted.
	 */
	public String    w_prghelp = "Ma02p04_1";
	public String    helpDirectory		= "";
	public String    databaseDirectory	= "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	
	/**
	 * Filled from IniXml in the constructor; each value falls back to "undef" when the option is
	 * absent.
	 */
	public String    dbDriver = ""; // parametri za JDBC driver za konekciju na bazu
    public String    dbUrl = "";
    public String    dbUser = "";
    public String    dbPassword = "";
    /**
     * Opened in the constructor and shared by every query. The OK and delete paths switch it to
     * manual commit for their transaction; windowClosing closes it.
     */
    public Connection con;
    /**
     * Replaced from IniXml in the constructor; it is the pattern used both to parse and to format
     * w_datnar, w_datpon and w_datisp.
     */
    public String    dateFormat = "dd/MM/yyyy";
    
	/**
	 * The p_ fields are copied from args[0] to args[8] in the constructor, so callers must pass at
	 * least nine entries in that order.
	 */
	public String    p_poduzece   ="0";
	public String	   p_nivo       ="0";
	public String    p_skladiste  ="0";
	public String    p_trgovina   ="0";
	public String    p_godina     ="0";
	public String    p_status     ="0";
	public String	   p_operater   ="";
	public String    p_bronar     ="";
	/**
	 * "I" opens the form empty with focus on the order date; any other value loads order i_bronar
	 * on start. "U" only changes the window title.
	 */
	public String	   p_akcija	    ="I";
	/**
	 * Number of the order being edited; it is 0 until the first successful OK and is refreshed
	 * from w_bronar after each commit.
	 */
	int i_bronar=0;
	/**
	 * Row count of the table model: 100 for the empty start table from getFileStats, then reset by
	 * FetchNarudzba to the loaded rows plus 200.
	 */
	int wbrojac=100;

	JLabel    poruka;
	Ma02p04   parent;
	Ma02p04_1 frame;
    
    private JTable jt ;
    public  String werrmsg="";
    
    JFormattedTextField w_sifskla; JFormattedTextField w_nazskla; 
	JFormattedTextField w_bronar; JFormattedTextField w_datnar; 
	JFormattedTextField w_sifpart; M_Tpartner_Combo Csifpart; JFormattedTextField w_brpon;
	JFormattedTextField w_datpon; JTextArea w_komentar; JComboBox statusCombo; JFormattedTextField w_datisp;
    JFormattedTextField w_brstanar; 
    JFormattedTextField w_sifart; M_Tartikli_Combo Csifart; JFormattedTextField w_jm;
    JFormattedTextField w_kolula; JFormattedTextField w_nabcije; 
    JFormattedTextField w_sifradj; M_Tradjed_Combo Csifradj;
        
    JLabel l_sifskla;  JLabel l_bronar; JLabel l_datnar; JLabel l_sifpart; JLabel l_brpon;
    JLabel l_datpon; JLabel l_komentar; JLabel l_status; JLabel l_datisp; JLabel l_brstanar; JLabel l_sifart; JLabel l_nazart; 
    JLabel l_jm; JLabel l_kolula; JLabel l_nabcije; JLabel l_sifradj;

	/**
	 * Seven headers matching the seven cells filled per row in FetchNarudzba and getFileStats;
	 * entry 6 is replaced with a translated text in the constructor.
	 */
	String[] titles={"R.br.","Šifra","Naziv","JM","Količina","Cijena","RJ"};
	
	/**
	 * One model reused for every reload; FetchNarudzba replaces its data and reassigns it to jt.
	 */
	DefaultTableModel	_model = new DefaultTableModel();
	

	/**
	 * Setup runs in a fixed order: settings, connection, fields, listeners, table, layout, and
	 * last a deferred start step. GetNazskla needs con, so the connection must exist before the
	 * fields are filled.
	 */
	public Ma02p04_1(String[] args, Ma02p04 prnt) throws ParseException
	{
		super.setTitle("Unos/ispravak narudžbe");
		frame=this;
		parent=prnt;
		
		p_poduzece   =args[0];
	    p_nivo       =args[1];
	    p_skladiste  =args[2];
	    p_trgovina	 =args[3];
	    p_godina     =args[4];
	    p_status     =args[5];
	    p_operater   =args[6];
	    p_bronar     =args[7];
	    p_akcija     =args[8];
	    // The order number arrives as text in args[7] and is kept as an int for GetNRedni and for
	    // the start step.
	    i_bronar	 =Fun.Str2Int(p_bronar);
	    
	    // Only the title depends on these checks; the load-or-new decision is made later from
	    // p_akcija == "I".
	    if (p_akcija.compareTo("I")  ==0 ) {frame.setTitle("Unos narudžbe");}
	    if (p_akcija.compareTo("U")  ==0 ) {frame.setTitle("Ispravak narudžbe");}
	    
        try
        {
          // A failure here is only printed; the option lookups below still run.
          IniXml.IniXml();
        }
        catch (Exception ep){ep.printStackTrace();}
        helpDirectory		= IniXml.opcije.get("helpDirectory","undef");
        databaseDirectory	= IniXml.opcije.get("databaseDirectory","undef");
    	pdfDirectory		= IniXml.opcije.get("pdfDirectory","undef");
    	acrobatpath			= IniXml.opcije.get("acrobatpath","undef");
        dbDriver            = IniXml.opcije.get("dbDriver","undef");
        dbUrl               = IniXml.opcije.get("dbUrl","undef");
        dbUser              = IniXml.opcije.get("dbUser","undef");
        dbPassword          = IniXml.opcije.get("dbPassword","undef");
        dateFormat          = IniXml.opcije.get("dateFormat","dd/MM/yyyy");        
       	try
       	{
       		String databaseDriverName = dbDriver;
       		// The driver class is loaded by name before DriverManager is asked for the connection.
       		Class.forName(databaseDriverName).newInstance();       		
       		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    	}
    	catch( Exception sqle )
    	{
    		// A connection failure is only printed, so the form is still built with con left null.
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}
    	// Each step is wrapped in its own try, so a failing close or a failing parent callback
    	// never stops dispose.
    	addWindowListener(new WindowAdapter()  //Kod zatvaranja zatvori konekciju i osvjezi roditelja
    	{
    		public void windowClosing(WindowEvent e)
    		{
    			try {con.close();} catch (Exception e1){}
    			try {parent.pomrefresh();} catch (Exception e1){}
    			dispose();
    		}
    	});
    	// Integer formats for codes up to 4 and 6 digits, and an amount format with grouping and
    	// two decimals for quantity and price.
    	DecimalFormat f_sifra4 = new DecimalFormat("###0");  
    	DecimalFormat f_sifra6 = new DecimalFormat("#####0");  
    	DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00"); 
		// Masks of 3, 10, 13 and 15 "*" characters accept any character; their widths match the
		// limits used by Fun.safeSetString on save (unit 3, unit code 10, article 13, offer 15).
		MaskFormatter f_a3 = new MaskFormatter("***");
		MaskFormatter f_a10 = new MaskFormatter("**********");
		MaskFormatter f_a13 = new MaskFormatter("*************");
		MaskFormatter f_a15 = new MaskFormatter("***************");
		// The delivery date uses a text mask instead of a date format, so the field holds a String
		// and can stay blank; ctrl_all and ins_stavka read it back with Fun.Str2Date.
		MaskFormatter f_datum = new MaskFormatter("**/**/****");
    	
		// konstrukcija elemenata
		w_sifskla=new JFormattedTextField(f_sifra4);
		w_nazskla=new JFormattedTextField();
		w_datnar=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_bronar=new JFormattedTextField(f_sifra6);
		w_sifpart=new JFormattedTextField(f_sifra6);
		// The combo is built around w_sifpart and the company code; Csifart and Csifradj below are
		// built the same way around their own code fields.
		Csifpart=new M_Tpartner_Combo(w_sifpart,15,p_poduzece);
		w_brpon=new JFormattedTextField(f_a15);
		w_datpon=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Three rows by 80 columns without wrapping; its trimmed text is saved with a
		// 250-character limit.
		w_komentar=new JTextArea(3,80); w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
		
		w_brstanar=new JFormattedTextField(f_sifra4);
		w_sifart=new JFormattedTextField(f_a13);
		Csifart=new M_Tartikli_Combo(w_sifart,15,p_poduzece);
		w_jm=new JFormattedTextField(f_a3);
		w_kolula=new JFormattedTextField(f_iznos);
		w_nabcije=new JFormattedTextField(f_iznos);
		w_sifradj=new JFormattedTextField(f_a10);
		Csifradj=new M_Tradjed_Combo(w_sifradj,10,p_poduzece);
		// The empty String value marks "no delivery date"; ins_stavka then stores SQL NULL.
		w_datisp=new JFormattedTextField(f_datum);
		w_datisp.setValue(new String(""));
		
		// The selected index itself is saved as the status column and restored with
		// setSelectedIndex, so the item order must stay 0, 1, 2.
		statusCombo = new JComboBox();
		statusCombo.addItem("0 - na čekanju");
		statusCombo.addItem("1 - isporučeno");
		statusCombo.addItem("2 - otkazano");
		statusCombo.setSelectedIndex(0);
		
		w_sifskla.setHorizontalAlignment(SwingConstants.RIGHT);
		w_bronar.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
		w_brstanar.setHorizontalAlignment(SwingConstants.RIGHT);
		w_kolula.setHorizontalAlignment(SwingConstants.RIGHT);
		w_nabcije.setHorizontalAlignment(SwingConstants.RIGHT);
		
		// Initial values; w_bronar starts with the number from args, and the item fields are reset
		// again by clear_data at the end of the constructor.
		w_sifskla.setValue(new Integer(p_skladiste));
		w_nazskla.setValue(GetNazskla());
		w_datnar.setValue(new Date());
		w_bronar.setValue(new Integer(i_bronar));
		w_sifpart.setValue(new Integer(0));
		w_brpon.setValue(new String());
		w_datpon.setValue(new Date());
		w_brstanar.setValue(new Integer(0));
		w_sifart.setValue(new String());
		w_jm.setValue(new String());
		w_kolula.setValue(new Double(0));
		w_nabcije.setValue(new Double(0));
		w_sifradj.setValue(new String());
		
		// Warehouse and unit of measure are read-only: the warehouse comes from args, and the unit
		// is filled by ProcitajJM or Fetch1Red.
		w_sifskla.setEnabled(false); w_nazskla.setEnabled(false); w_jm.setEnabled(false);
		
		l_sifskla = new javax.swing.JLabel("Skladište");
		l_bronar = new javax.swing.JLabel("Broj narudžbe");
		l_datnar = new javax.swing.JLabel("Datum narudžbe");
		l_sifpart = new javax.swing.JLabel("Dobavljač");
		l_brpon = new javax.swing.JLabel("Broj ponude");
		l_datpon = new javax.swing.JLabel("Datum ponude");
		l_komentar = new javax.swing.JLabel("Komentar");
		l_datisp = new javax.swing.JLabel("Datum isporuke");
		l_status = new javax.swing.JLabel("Status");
		l_brstanar = new javax.swing.JLabel("Red.Br.");
		l_sifart = new javax.swing.JLabel("Šifra");
		l_nazart = new javax.swing.JLabel("Naziv");
		l_jm = new javax.swing.JLabel("JM");
		l_kolula = new javax.swing.JLabel("Količina");
		l_nabcije = new javax.swing.JLabel("Cijena");
		// This label and the matching tooltip go through Fun.trans with the company code and
		// module "MA".
		l_sifradj = new javax.swing.JLabel(Fun.trans(p_poduzece,"MA","Radna jedinica"));
		
		l_sifskla.setLabelFor(w_sifskla);
		l_bronar.setLabelFor(w_bronar);
		l_datnar.setLabelFor(w_datnar);
		l_sifpart.setLabelFor(w_sifpart);
		l_brpon.setLabelFor(w_brpon);
		l_datpon.setLabelFor(w_datpon);
		l_komentar.setLabelFor(w_komentar);
		l_brstanar.setLabelFor(w_brstanar);
		l_sifart.setLabelFor(w_sifart);
		l_nazart.setLabelFor(Csifart);
		l_jm.setLabelFor(w_jm);
		l_kolula.setLabelFor(w_kolula);
		l_nabcije.setLabelFor(w_nabcije);
		l_sifradj.setLabelFor(w_sifradj);
		l_datisp.setLabelFor(w_datisp);
		
		w_datnar.setToolTipText("Datum narudžbe");
		w_sifpart.setToolTipText("Šifra dobavljača");
		w_brpon.setToolTipText("Broj ponude");
		w_datpon.setToolTipText("Datum ponude");
		w_komentar.setToolTipText("Komentar, opis, napomena ...");
		w_datisp.setToolTipText("Datum isporuke");
		statusCombo.setToolTipText("Status narudžbe");
		w_brstanar.setToolTipText("Redni broj stavke");
		w_sifart.setToolTipText("Šifra artikla");
		w_jm.setToolTipText("Jedinica mjere");
		w_kolula.setToolTipText("Količina");
		w_nabcije.setToolTipText("Nabavna cijena");
		w_sifradj.setToolTipText(Fun.trans(p_poduzece,"MA","Šifra radne jedinice"));
		
		w_sifskla.setColumns(4); 
		w_bronar.setColumns(6);   
		w_datnar.setColumns(8); 
		w_sifpart.setColumns(6);
		w_brpon.setColumns(10);
		w_datpon.setColumns(8);
		w_datisp.setColumns(8);
		w_brstanar.setColumns(3);
		w_sifart.setColumns(9);
		w_jm.setColumns(3);
		w_kolula.setColumns(5);
		w_nabcije.setColumns(6);
		w_sifradj.setColumns(7);
		
		JPanel textControlsPane = new JPanel();
		// Status line shared by all actions: green for progress messages, red for validation
		// errors.
		poruka=new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
    	poruka.setForeground(Color.green.darker());

    	
		// These four buttons are final so that listeners can call doClick on them; OK and delete
		// chain into "Novi slog" this way.
		final JButton wnovi = new JButton("Novi slog");
		final JButton wok= new JButton("OK");
		final JButton wispravak= new JButton("Ispravak");
		final JButton wbrisanje= new JButton("Brisanje");
		JButton wstampa= new JButton("Štampa");
		JButton wizlaz= new JButton("Izlaz");
		JButton whelp= new JButton("Pomoć");
		// A two-line caption is built by placing two labels at NORTH and SOUTH of the button's
		// BorderLayout.
		JButton JB_primka=new JButton(); JB_primka.setLayout(new BorderLayout());
		JLabel n1=new JLabel("Kreiraj"); 
		JLabel n2=new JLabel("primku");
		n1.setHorizontalAlignment(SwingConstants.CENTER); n2.setHorizontalAlignment(SwingConstants.CENTER);
		JB_primka.add(BorderLayout.NORTH, n1); JB_primka.add(BorderLayout.SOUTH, n2);
		JB_primka.setPreferredSize(new Dimension(80, 40));
		
		wnovi.setMnemonic(KeyEvent.VK_N);
		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_Z);
		whelp.setMnemonic(KeyEvent.VK_H);
		JB_primka.setMnemonic(KeyEvent.VK_K);
		
		// Runs later on the event thread. When index 1 is chosen and the delivery date does not
		// parse, it fills today's date, which satisfies the rule ctrl_all enforces for that
		// status.
		statusCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
			        public void run()
			        {  
			        	int sel=statusCombo.getSelectedIndex();
			        	Date isp=Fun.Str2Date(w_datisp.getText(),dateFormat);
			        	if (sel==1&&isp==null) w_datisp.setValue(Fun.FormatDate(new Date(),dateFormat));
			        }
				});				
			}
		});
		// Prepares the next item: clears the item fields and sets the item number to the current
		// maximum plus one for order i_bronar.
		wnovi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clear_data();
				w_brstanar.setValue(new Integer(GetNRedni(i_bronar)));
				SwingUtilities.invokeLater(new Runnable()
				{
			        public void run()
			        {  
			        	// The order date gets focus only while it is still editable in insert
			        	// mode, which is before the first successful OK; otherwise focus goes to
			        	// the article code.
			        	if (w_datnar.isEnabled()&&p_akcija.compareTo("I") == 0) w_datnar.requestFocusInWindow();
			        	else  w_sifart.requestFocusInWindow();
			        }
				});				
			}
		});
        // Saves header and current item. The message is cleared first, so errors from ctrl_all or
        // the save replace it.
        wok.addActionListener(new ActionListener()
    	{
			public void actionPerformed(ActionEvent e)
			{
				poruka.setText(" ");
				if (ctrl_all())
                {
                  try  
                  {
                	// Counter update, header and item are written in one transaction, so a failure
                	// in any of them rolls back all three.
                	con.setAutoCommit(false);
                    ins_stavka();
                    con.commit();
                    // After commit, w_bronar holds the number given to a new order; copying it to
                    // i_bronar makes the next GetNRedni count items of that order.
                    i_bronar=Fun.Str2Int(w_bronar.getText());
                    FetchNarudzba(w_bronar.getText());
                    w_datnar.setEnabled(false); // vise ne dozvoli promjene datuma
                    // Clicking "Novi slog" clears the saved item and computes the next item number
                    // from the freshly committed rows.
                    wnovi.doClick();
                  }
        		  catch( Exception sqle )
        		  {
        			try 
        			{
        				// Rollback also undoes the counter update; ins_stavka has already reset
        				// w_bronar to 0 for a new order, so a retry allocates again.
        				con.rollback();
        				con.setAutoCommit(true);
                		System.out.println("rollback");
                    	sqle.printStackTrace();
                		System.out.println(sqle.getMessage());
                	    Fun.ErrDialog(null, sqle.getLocalizedMessage());
        			} catch (Exception e1) 
        			{
        			}
        		  }
                  // Autocommit is restored after both success and failure.
                  try 
				  {
					con.setAutoCommit(true);
				  } catch (Exception e1) {}
                }  
			}
		});
		// Loads the selected table row into the item fields. Double-clicking a row triggers the
		// same action.
		wispravak.addActionListener(new ActionListener()
    	{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
    			 int yk=jt.getSelectedRow();
    			 if (yk>-1)
				 {
    			  String s=jt.getValueAt(yk,0).toString().trim();
    			  // Padding rows carry 0 in column 0, so selecting one is rejected the same way as
    			  // selecting nothing.
    			  if (Fun.Str2Int(s)==0) { poruka.setForeground(Color.red); poruka.setText("Najprije selektiraj stavku za ispravak"); }
				  else
				  {
 			       // Fetch1Red also sets w_brstanar to the loaded item's number, so the next OK
 			       // finds that row and updates it instead of inserting.
 			       Fetch1Red(w_bronar.getText().trim(),s);
 			       jt.clearSelection();
 			       w_sifart.requestFocusInWindow();
 			       poruka.setText("");
				  }
				 }				 
    			 else { poruka.setForeground(Color.red); poruka.setText("Selektiraj stavku za ispravak"); }
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
					Fun.ErrDialog(frame, ep.getMessage()); 
				}				
	        }	
    	});
		// Deletes the selected item, then reloads the order and prepares a new item number.
		wbrisanje.addActionListener(new ActionListener()
    	{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
    			 int yk=jt.getSelectedRow();
    			 if (yk>-1)
				 {
    			  String s=jt.getValueAt(yk,0).toString().trim();
    			  if (Fun.Str2Int(s)==0) { poruka.setForeground(Color.red); poruka.setText("Najprije selektiraj stavku za brisanje"); }
				  else
				  {
 			       // del_stavka commits on its own; the reload afterwards shows the renumbered
 			       // items.
 			       del_stavka(w_bronar.getText().trim(),s);
 			       FetchNarudzba(w_bronar.getText());
	               jt.clearSelection();
	               wnovi.doClick();
				  }
				 }				 
    			 else { poruka.setForeground(Color.red); poruka.setText("Selektiraj stavku za brisanje"); }
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
					Fun.ErrDialog(frame, ep.getMessage()); 
				}				
	        }
    	});
		// Sends a closing event instead of calling dispose, so the windowClosing handler still
		// closes the connection and calls the parent.
		wizlaz.addActionListener(new ActionListener()
    	{
			public void actionPerformed(ActionEvent e)
			{
    			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
    	});
		// Prints the current order through Ma02p04_101 when it has a number; otherwise only a hint
		// is shown.
		wstampa.addActionListener(new ActionListener()
    	{
			public void actionPerformed(ActionEvent evt)
			{
			  int yk=Fun.Str2Int(w_bronar.getText());  
			  // Thirteen entries: 0 to 5 are the p_ values; entry 6 is replaced by the operator
			  // before the call, and entries 7 and 8 both get the order number.
			  String[] par={"","","","","","","","","","","","",""};
			  par[0]= p_poduzece; par[1]= p_nivo; par[2]= p_skladiste; par[3]= p_trgovina; 
			  par[4]= p_godina; par[5]= p_status; par[6]="Ma02p04_2";
              try
			  {	
			   // A number of 0 means the order has not been saved yet.
			   if (yk!=0)
			   {
				par[6]=p_operater; par[7]=w_bronar.getText().trim(); par[8]=w_bronar.getText().trim();
				Ma02p04_101.main(par);
				jt.clearSelection();
	    	    poruka.setForeground(Color.green.darker());
	    	    poruka.setText(Fun.Convert(" "));
			   } 
		       else poruka.setText(" Prije štampe bilo bi poželjno unesti barem 1 stavku ! ");
			  }
			  catch (Exception ep)
			  {
				ep.printStackTrace();
			  }
			}
    	});
		whelp.addActionListener(new ActionListener()
    	{
			public void actionPerformed(ActionEvent evt)
        	{
				// The help file path is helpDirectory plus "/" plus w_prghelp plus ".pdf", handed
				// to Fun.run.
				String[] ppp=  { helpDirectory+"/"+w_prghelp+".pdf" };
                try {Fun.run(ppp);}
                catch (Exception e) { e.printStackTrace(); }
        	}
		});	
		// Asks the parent to create a receipt document from the saved order after a yes/no
		// confirmation.
		JB_primka.addActionListener(new ActionListener()
    	{
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");	
					// Stops early with a message when the order has no number yet.
					if( Fun.Str2Int(w_bronar.getText())==0) 
					{
						 poruka.setText("Najprije unesi narudžbu"); return;
					}
					if (Fun.DaNeDialog(frame,"Stvarno želite kreirati novu primku\n"+"na osnovu narudžbe br. "+w_bronar.getText()+" ?"))
					{	
						// The parent does the work; the text it returns is shown in the status
						// line.
						String odg=parent.KreirajPrimku(w_bronar.getText());
						poruka.setText(odg);
					}
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
					Fun.ErrDialog(frame, ep.getLocalizedMessage());
				}
			}
		});	
		// Status line strip with a fixed preferred height of 20.
		JPanel por=new JPanel(); por.setLayout(new GridLayout()); por.add(poruka); por.setPreferredSize(new Dimension(720,20));
		

		    titles[6] = Fun.trans(p_poduzece,"MA","RJ");
		    
			// The start table holds wbrojac (100) empty rows until FetchNarudzba replaces them.
			final Object[][] stats = getFileStats();
				
			// create new JTable
			jt = new JTable(stats,titles)
			{
				// tablica je samo za pregled
				public boolean isCellEditable(int rowIndex, int mColIndex)
				{
					return false;
				}
			};
			
			// A double click clears the status line and delegates to the "Ispravak" button.
			jt.addMouseListener(new MouseAdapter()
            {
              public void mouseClicked(MouseEvent e)
              {
                if (e.getClickCount()>1)
                {
                  poruka.setText(" ");
                  wispravak.doClick();
                }
	       	  }
	        });
		
			// Row and column selection are turned off and cell selection on; getSelectedRow still
			// returns the row of the selected cell, which the edit and delete actions use.
			jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jt.setSelectionBackground(new Color(221,255,242));
			jt.setRowSelectionAllowed(false);
			jt.setColumnSelectionAllowed(false);
 			jt.setCellSelectionEnabled(true); 
			Font pomfont = new Font("Dialog", Font.BOLD,12);
			jt.getTableHeader().setFont(pomfont);
			// Update the table headers
			MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			// Each column gets the same multi-line header renderer; FetchNarudzba later sets
			// widths and cell renderers again but not this header renderer.
			Enumeration enum1 = jt.getColumnModel().getColumns();
			while(enum1.hasMoreElements())
			{
				((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
			}
			
			// Preferred widths for the seven columns, repeated in FetchNarudzba after each reload.
			jt.getColumnModel().getColumn(0).setPreferredWidth(50);
	        jt.getColumnModel().getColumn(1).setPreferredWidth(100);
	        jt.getColumnModel().getColumn(2).setPreferredWidth(240);
	        jt.getColumnModel().getColumn(3).setPreferredWidth(50);
	        jt.getColumnModel().getColumn(4).setPreferredWidth(90);
	        jt.getColumnModel().getColumn(5).setPreferredWidth(100);
	        jt.getColumnModel().getColumn(6).setPreferredWidth(100);
	        
	        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
            right.setHorizontalAlignment(SwingConstants.RIGHT);
            DefaultTableCellRenderer left = new DefaultTableCellRenderer();
            left.setHorizontalAlignment(SwingConstants.LEFT);
            DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
            centar.setHorizontalAlignment(SwingConstants.CENTER);
         
            // Numbers (item number, quantity, price) and the last column are right-aligned; codes,
            // names and units are left-aligned.
            TableColumn c0=jt.getColumnModel().getColumn(0); c0.setCellRenderer(right);
            TableColumn c1=jt.getColumnModel().getColumn(1); c1.setCellRenderer(left);
            TableColumn c2=jt.getColumnModel().getColumn(2); c2.setCellRenderer(left);
            TableColumn c3=jt.getColumnModel().getColumn(3); c3.setCellRenderer(left);
            TableColumn c4=jt.getColumnModel().getColumn(4); c4.setCellRenderer(right);
            TableColumn c5=jt.getColumnModel().getColumn(5); c5.setCellRenderer(right);
            TableColumn c6=jt.getColumnModel().getColumn(6); c6.setCellRenderer(right);
          
            
            JScrollPane jsp = new JScrollPane(jt);

            // Leaving the article code field, or the combo's first child below, fills unit, price
            // and unit code from the latest data for that article.
            w_sifart.addFocusListener(new FocusAdapter()
            {
            	public void focusLost(FocusEvent e)
				{
            		ProcitajJM();
				}
            });
            Csifart.getComponent(0).addFocusListener(new FocusAdapter()
            {
            	public void focusLost(FocusEvent e)
				{
            	  ProcitajJM();
				}
           });
            
            // Leaving the unit-code combo's first child clicks OK, so tabbing out of the last item
            // field saves the item. The click is deferred until the focus change is done.
            Csifradj.getComponent(0).addFocusListener(new FocusAdapter()
            {
            	public void focusLost(FocusEvent e)
				{
            		SwingUtilities.invokeLater(new Runnable()
    				{
    			        public void run()
    			        {  
    			        	wok.doClick();
    			        }
    				});
				}
           });
		
            JSeparator linija = new JSeparator();
            JSeparator linija1 = new JSeparator();
            
			// Each string ties one edge or centre of a named component to another component or to
			// "form", with a pixel offset. The names must equal the names passed to
			// textControlsPane.add below, so renaming one needs both places changed.
			String[] cons =
				{
					"l_sifskla.top=form.top+20",
					"l_sifskla.left=form.left+20",	"w_sifskla.vcenter=l_sifskla.vcenter",	"w_sifskla.left=w_brpon.left",
					"w_nazskla.vcenter=l_sifskla.vcenter",	"w_nazskla.left=w_sifskla.right+8",	"w_nazskla.right=w_bronar.right",
					
					"l_datnar.top=l_sifskla.bottom+12",	"l_datnar.left=l_sifskla.left",	"w_datnar.vcenter=l_datnar.vcenter",	"w_datnar.left=w_brpon.left",
					"l_bronar.vcenter=l_datnar.vcenter",  "l_bronar.left=l_datpon.left",	
					"w_bronar.vcenter=l_bronar.vcenter",  "w_bronar.left=w_datpon.left",
					"l_status.vcenter=l_datnar.vcenter",  "l_status.left=l_datisp.left", 
				    "statusCombo.vcenter=l_status.vcenter",  "statusCombo.left=w_datisp.left",  "statusCombo.right=Csifpart.right",
					
					"l_sifpart.top=l_datnar.bottom+12",	"l_sifpart.left=l_sifskla.left",	"w_sifpart.vcenter=l_sifpart.vcenter",  "w_sifpart.left=w_brpon.left",	
					"Csifpart.vcenter=l_sifpart.vcenter",	"Csifpart.left=w_sifpart.right+8",	"Csifpart.right=form.right-20",
					
					"l_brpon.top=l_sifpart.bottom+12",  "l_brpon.left=l_sifskla.left",  "w_brpon.vcenter=l_brpon.vcenter",  "w_brpon.left=l_datnar.right+8",
					"l_datpon.vcenter=l_brpon.vcenter",  "l_datpon.left=w_brpon.right+20",	
					"w_datpon.vcenter=l_datpon.vcenter",  "w_datpon.left=l_datpon.right+8",
					"l_datisp.vcenter=l_brpon.vcenter",  "l_datisp.left=w_datpon.right+10",	
					"w_datisp.vcenter=l_datisp.vcenter",  "w_datisp.left=l_datisp.right+8",
					
					"l_komentar.top=l_brpon.bottom+12",	"l_komentar.left=l_sifskla.left", "w_komentar.top=l_komentar.top", "w_komentar.left=l_komentar.right+8",  "w_komentar.right=form.right-20",
					
					"linija.top=w_komentar.bottom+6", "linija.left=form.left+10", "linija.right=form.right-10",
					"l_brstanar.top=linija.bottom+6", "l_brstanar.right=w_brstanar.right",
					"l_sifart.top=l_brstanar.top",  "l_sifart.left=w_sifart.left",
					"l_nazart.top=l_brstanar.top",  "l_nazart.left=Csifart.left",
					"l_jm.top=l_brstanar.top",  "l_jm.left=w_jm.left",
					"l_kolula.top=l_brstanar.top",  "l_kolula.right=w_kolula.right",
					"l_nabcije.top=l_brstanar.top",  "l_nabcije.right=w_nabcije.right",
					"l_sifradj.top=l_brstanar.top",  "l_sifradj.left=w_sifradj.left",
					
					"w_brstanar.top=l_brstanar.bottom+12", "w_brstanar.left=form.left+10",
					"w_sifart.top=w_brstanar.top", "w_sifart.left=w_brstanar.right+6",
					"Csifart.vcenter=w_brstanar.vcenter", "Csifart.left=w_sifart.right+6",  "Csifart.right=Csifart.left+220",
					"w_jm.top=w_brstanar.top", "w_jm.left=Csifart.right+6",
					"w_kolula.top=w_brstanar.top", "w_kolula.left=w_jm.right+6",
					"w_nabcije.top=w_brstanar.top", "w_nabcije.left=w_kolula.right+6",
					"w_sifradj.top=w_brstanar.top", "w_sifradj.left=w_nabcije.right+6",
					"Csifradj.vcenter=w_brstanar.vcenter", "Csifradj.left=w_sifradj.right+6",  "Csifradj.right=form.right-10",
					
					"linija1.top=w_brstanar.bottom+4", "linija1.left=form.left+10", "linija1.right=form.right-10",
					
					"jsp.top=linija1.bottom+8", "jsp.left=form.left", "jsp.right=form.right", "jsp.bottom=por.top-8",
					
					"por.bottom=JB_primka.top-2",	"por.hcenter=form.hcenter",	
							
					"wnovi.top=wispravak.top",	"wnovi.right=wok.left-4", 
					"wok.top=wispravak.top",	"wok.right=wispravak.left-4", 
					"wispravak.top=wbrisanje.top",	"wispravak.right=wbrisanje.left-4", 
					"wbrisanje.bottom=form.bottom-2",	"wbrisanje.right=form.hcenter", 
					"wstampa.top=wispravak.top",	"wstampa.left=wbrisanje.right+4", 
					"wizlaz.top=wispravak.top",	"wizlaz.left=wstampa.right+4", 
					"whelp.top=wispravak.top",	"whelp.left=wizlaz.right+4", 
					"JB_primka.bottom=whelp.bottom",	"JB_primka.left=whelp.right+4" 
				};
			// The layout takes all constraint strings at construction; debug output is off.
			XmFormLayout mfm = new XmFormLayout(cons);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
	    	// The panel asks for 720 by 370, while the frame itself is sized to 840 by 560 at the
	    	// end.
	    	textControlsPane.setPreferredSize(new Dimension(720, 370));
	    	
            textControlsPane.add("l_sifskla",l_sifskla);
            textControlsPane.add("l_bronar",l_bronar);
            textControlsPane.add("l_datnar",l_datnar);
            textControlsPane.add("l_sifpart",l_sifpart);
            textControlsPane.add("l_brpon",l_brpon);
            textControlsPane.add("l_datpon",l_datpon);
            textControlsPane.add("l_komentar",l_komentar);
            textControlsPane.add("l_brstanar",l_brstanar);
            textControlsPane.add("l_sifart",l_sifart);
            textControlsPane.add("l_nazart",l_nazart);
            textControlsPane.add("l_jm",l_jm);
            textControlsPane.add("l_kolula",l_kolula);
            textControlsPane.add("l_nabcije",l_nabcije);
            textControlsPane.add("l_sifradj",l_sifradj);
            textControlsPane.add("l_datisp",l_datisp);
            textControlsPane.add("l_status",l_status);
            
            textControlsPane.add("w_sifskla",w_sifskla);
            textControlsPane.add("w_nazskla",w_nazskla);
            textControlsPane.add("w_datnar",w_datnar);
            textControlsPane.add("w_bronar",w_bronar);
            textControlsPane.add("w_sifpart",w_sifpart);
            textControlsPane.add("Csifpart",Csifpart);
            
            textControlsPane.add("w_brpon",w_brpon);
            textControlsPane.add("w_datpon",w_datpon);
            textControlsPane.add("w_datisp",w_datisp);
            textControlsPane.add("statusCombo",statusCombo);
            textControlsPane.add("w_komentar",w_komentar);
            textControlsPane.add("w_brstanar",w_brstanar);
            textControlsPane.add("w_sifart",w_sifart);
            textControlsPane.add("Csifart",Csifart);
            textControlsPane.add("w_jm",w_jm);
            textControlsPane.add("w_kolula",w_kolula);
            textControlsPane.add("w_nabcije",w_nabcije);
            textControlsPane.add("w_sifradj",w_sifradj);
            textControlsPane.add("Csifradj",Csifradj);
            textControlsPane.add("linija",linija);
            textControlsPane.add("linija1",linija1);
			textControlsPane.add("jsp",jsp);
            textControlsPane.add("por",por);
            textControlsPane.add("wnovi",wnovi);
            textControlsPane.add("wok",wok);
            textControlsPane.add("wispravak",wispravak);
            textControlsPane.add("wbrisanje",wbrisanje);
            textControlsPane.add("wstampa",wstampa);
            textControlsPane.add("wizlaz",wizlaz);
            textControlsPane.add("whelp",whelp);
            textControlsPane.add("JB_primka",JB_primka);
            setContentPane(textControlsPane);
        
            // Resets the item fields. The item number field is disabled because it is always
            // computed by GetNRedni or loaded by Fetch1Red.
            clear_data();
            w_brstanar.setEnabled(false);
            // Deferred until the current event finishes, so the frame is built before focus is
            // requested or data is loaded.
            SwingUtilities.invokeLater(new Runnable()
			{
		        public void run()
		        {  
		        	// The order number is never typed in; it comes from args or from the tbroj
		        	// counter.
		        	w_bronar.setEnabled(false);
					if (p_akcija.compareTo("I") == 0) 
					{ 
						w_datnar.setValue(new Date());
						// commitEdit pushes the new value into the field's text; a failure is
						// ignored.
						try {w_datnar.commitEdit();} catch (Exception e) {}
						w_datnar.requestFocusInWindow();
					}
					else {
						w_bronar.setValue(new Integer(i_bronar));
						try {w_bronar.commitEdit();} catch (Exception e) {}
						// Existing order: FetchNarudzba fills the header fields and the table from
						// the database.
						FetchNarudzba(w_bronar.getText());
						w_sifart.requestFocusInWindow();
				    }		    
					// For a new order i_bronar is 0, so the maximum is taken over items stored
					// with order number 0.
					w_brstanar.setValue(new Integer(GetNRedni(i_bronar)));
		        }
			});		    
        setSize(840, 560);
        Fun.center(this);
	}
	
	/**
	 * Clears only the item fields; header fields and the item number are left as they are.
	 */
	private void clear_data()
	{
		w_sifart.setValue(new String());
		w_jm.setValue(new String());
		w_kolula.setValue(new Double(0));
		w_nabcije.setValue(new Double(0));
		w_sifradj.setValue(new String());		
	}
	
	/**
	 * Returns false at the first failing rule, after putting a message in poruka (and for the date
	 * rules also moving focus); any exception also yields false with its message shown.
	 */
	private boolean ctrl_all()
	{
	  try
	  {
		// Supplier check goes through Fun.ctrl_Unos_Ob with length argument 6; false stops
		// validation here.
		if (!Fun.ctrl_Unos_Ob(poruka,w_sifpart, l_sifpart,6)) return false;
		Date datisp=Fun.Str2Date(w_datisp.getText(),dateFormat);
		// Status index 1 requires a parseable delivery date; for example, a blank w_datisp with
		// index 1 is rejected with focus on that field.
		if (datisp==null&&statusCombo.getSelectedIndex()==1)
		{
			poruka.setText("Zaključena narudžba treba imati datum isporuke.");
			poruka.setForeground(Color.red);
			w_datisp.requestFocusInWindow();
			return false;
		}
		// The order date's year must equal the year the user logged in with: a date in 2024 with
		// p_godina "2023" gives 2024 != 2023 and is rejected.
		int nargod=Fun.Str2Int(Fun.FormatDate(Fun.Str2Date(w_datnar.getText(),dateFormat),"yyyy"));
		int godpri=Fun.Str2Int(p_godina);
		if (nargod!=godpri) 
		{
			poruka.setText("Godina u datumu narudžbe nije jednaka godini prijave!");
			poruka.setForeground(Color.red);
			w_datnar.requestFocusInWindow();
		    return false;
		}
			
		// prazna stavka je dozvoljena samo kad narudzba vec ima stavki (azurira se samo glava)
		if (w_sifart.getText().trim().compareTo("")!=0||Fun.Str2Int(w_brstanar.getText())<=1) 
		{
			// With item number 1 and a blank article, the condition holds and this check fails, so
			// the first item of an order cannot be skipped.
			if (!Fun.ctrl_Unos_Ob(poruka,w_sifart, l_sifart,13)) return false;
			if (!Fun.ctrl_Unos_Ob(poruka,w_sifradj, l_sifradj,10)) return false;
		}
		return true;
	   }
	   catch (Exception e)
	   {
		   e.printStackTrace();
		   System.out.println(e.getMessage());
		   poruka.setText(e.getMessage());
		   return false;   
	   }
	}
	
	/**
	 * Binds the five key parameters shared by the item queries: company, year, warehouse, order
	 * number and item number. Callers must place these conditions as parameters 1 to 5 in that
	 * order.
	 */
	private void bindStavka(PreparedStatement stmt, int bronar, int redni) throws SQLException
	{
		stmt.setInt(1, Fun.Str2Int(p_poduzece));
		stmt.setInt(2, Fun.Str2Int(p_godina));
		stmt.setInt(3, Fun.Str2Int(p_skladiste));
		stmt.setInt(4, bronar);
		stmt.setInt(5, redni);
	}
	
	/**
	 * Deletes one item and closes the gap in numbering within one transaction; any failure rolls
	 * back, restores autocommit and is rethrown as BMException.
	 */
	private void del_stavka(String sbronar, String sred) throws BMException
	{
	  try
	  { 
		int bronar=Fun.Str2Int(sbronar);
		int redni=Fun.Str2Int(sred);
		// The selected row is read before any change, because its cells are copied into the log
		// text after the delete.
		int yk=jt.getSelectedRow();

		con.setAutoCommit(false);
		
    	PreparedStatement stmt = con.prepareStatement("delete from m_tnarsta "
                +" where poduzece  = ?"
                +"   and godnar    = ?"
                +"   and sifskla   = ?"
                +"   and bronar    = ?"
                +"   and brstanar  = ?");
		bindStavka(stmt, bronar, redni);
		stmt.executeUpdate();
		stmt.close();		
		// prenumeriranje preostalih stavki u dva koraka (preko privremenih brojeva)
		stmt = con.prepareStatement("update m_tnarsta "
                +" set brstanar=brstanar+4999"
                +" where poduzece  = ?"
                +"   and godnar    = ?"
                +"   and sifskla   = ?"
                +"   and bronar    = ?"
                +"   and brstanar  > ?");
		bindStavka(stmt, bronar, redni);
		stmt.executeUpdate();
		stmt.close();		
		stmt = con.prepareStatement("update m_tnarsta "
                +" set brstanar=brstanar-5000"
                +" where poduzece  = ?"
                +"   and godnar    = ?"
                +"   and sifskla   = ?"
                +"   and bronar    = ?"
                +"   and brstanar  > ?");
		bindStavka(stmt, bronar, redni);
		stmt.executeUpdate();
		stmt.close();				
			
    	// Writes a log entry through Fun.progLog with user name, IP, the item and order numbers,
    	// and the article, name, quantity, price and unit code read from the deleted table row.
    	Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,
    					System.getProperty("user.name")+"@"+Fun.getIP()+
						"  je obrisao/la slog br. "+redni+" iz narudu017ebe br. "+bronar +
							". ("+
							"Art="+jt.getValueAt(yk,1).toString().trim()+", "+
							"Naz="+jt.getValueAt(yk,2).toString().trim()+", "+
							"Kol="+jt.getValueAt(yk,4).toString().trim()+", "+
							"Cij="+jt.getValueAt(yk,5).toString().trim()+", "+
							Fun.trans(p_poduzece,"MA","RJ")+"="+jt.getValueAt(yk,6).toString().trim()+")");
    	// The log entry is committed together with the delete and renumbering.
    	con.commit();		
		clear_data();	    	
		poruka.setText("Stavka obrisana");
		return;		 
	  }
	  catch( Exception sqle )
	  {
		  try {con.rollback();} catch (Exception e) {}
		  try{ con.setAutoCommit(true);} catch (Exception e){}
		  throw new BMException("Greška kod brisanja stavke\n"+sqle.getMessage());
	  }		
	}
	
	/**
	 * Writes the header and the current item using the transaction opened by the OK handler. A new
	 * order is detected by w_bronar being 0.
	 */
	private void ins_stavka() throws BMException
	{
	 boolean insglava=false;
	 String excs="";
	 try
	 {
	  int bronar=Fun.Str2Int(w_bronar.getText());
	  int redni=Fun.Str2Int(w_brstanar.getText());
	  // For a new order the number is taken from the locked counter row; a stored 0 is treated as
	  // 1. Example: counter 57 gives order 57 and writes 58 back.
	  if(bronar==0) 
	  {
		 insglava=true; //radi se o novoj narudžbi
		 bronar=citaj_broj();
		 if (bronar==0) bronar=1;
		 if (! update_broj(bronar+1)) 
		 {
		    // A failed counter update aborts before any header is written.
		    excs="Greška kod ažuriranja brojača 393"+"\n(možda nije prijavljen sa oj = 0?)";
			throw new BMException(excs);
		 }
		 // The field is updated at once, because the header and item statements below read the
		 // order number from w_bronar.
		 w_bronar.setValue(new Integer(bronar));
	  }
      PreparedStatement stmtg;
      // Insert for a new header; sysdat is set to CURRENT_DATE in SQL, so there are 11 parameters.
      // The update built below for an existing order keeps the same parameter order, so one
      // binding block serves both.
      stmtg = con.prepareStatement("insert into m_tnargla "
	                +" ( datnar,     sifpart,    brpon,      datpon,     sysdat,     komentar,   status,     datisp,     poduzece,   godnar,     sifskla,    bronar     )"
	                +" values (?,?,?,?,CURRENT_DATE,?,?,?,?,?,?,?)");		
      PreparedStatement stmt;
      // Insert for a new item; the update built when the item already exists uses the same ten
      // parameter positions.
      stmt = con.prepareStatement("insert into m_tnarsta "
	                +" ( sifart,     kolula,     nabcije,    datnar,     sifradj,    poduzece,   godnar,     sifskla,    bronar,     brstanar   )"
	                +" values (?,?,?,?,?,?,?,?,?,?)");		
           
	  
      // Locks the current item row, if present, for the rest of the transaction and tells whether
      // it must be inserted or updated.
      String sql="select     sifart "
                +" from m_tnarsta "
                +" where poduzece  = ?"
                +"   and godnar    = ?"
                +"   and sifskla   = ?"
                +"   and bronar    = ?"
                +"   and brstanar  = ?"
                +" for update";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      bindStavka(stmt_read, bronar, redni);
      
      ResultSet rs  = stmt_read.executeQuery();
      poruka.setForeground(Color.green.darker());
      if (rs.next()) 
      {
		// A new order whose first item already exists means the counter handed out a number
		// already in use, so the save is aborted.
		if (insglava)
	    {
			excs="Provjeri tabelu brojeva !!\n"+"Narudžba "+bronar+" već postoji.";
			throw new BMException(excs);
	    }
		// The insert statement is closed and replaced by an update with the same parameter order.
		stmt.close();
        stmt = con.prepareStatement("update m_tnarsta "
                       +" set  "
                       +" sifart    = ? , "
                       +" kolula    = ? , "
                       +" nabcije   = ? , "
                       +" datnar    = ? , "
                       +" sifradj   = ?  "
                       +" where poduzece  = ? "
                       +"   and godnar    = ? "
                       +"   and sifskla   = ? "
                       +"   and bronar    = ? "
                       +"   and brstanar  = ? " );		
        poruka.setText("Podaci ažurirani");
      }
      else 
      {
	    poruka.setText("Podaci dodani");
      }
      // For an existing order the header is updated instead of inserted; its fields are saved on
      // every OK, even when no item is entered.
      if (!insglava)
      {
		  // A blank article means only the header is saved, so the message is set to "updated".
		  if (w_sifart.getText().trim().compareTo("")==0) poruka.setText("Podaci ažurirani");
		  stmtg.close(); // ako se ne radi o novoj glavi
		  stmtg = con.prepareStatement("update m_tnargla "
			  +" set "
			  +" datnar    = ? , "
			  +" sifpart   = ? , "
			  +" brpon     = ? , "
			  +" datpon    = ? , "
			  +" sysdat    = CURRENT_DATE, "
			  +" komentar  = ? , "
			  +" status    = ? , "
			  +" datisp    = ?  "
			  +" where poduzece  = ? "
			  +"   and godnar    = ? "
			  +"   and sifskla   = ? "
			  +"   and bronar    = ? " );		
      }

      // ctrl_all has already parsed the order date; a null order or offer date here causes an
      // exception in getTime, which the catch turns into BMException.
      Date ldatpr = Fun.Str2Date(w_datnar.getText(),dateFormat);
      Date ldatpon = Fun.Str2Date(w_datpon.getText(),dateFormat);
      Date ldatisp = Fun.Str2Date(w_datisp.getText(),dateFormat);
      stmtg.setDate(1, new java.sql.Date(ldatpr.getTime()));
      stmtg.setInt(2, Fun.Str2Int(w_sifpart.getText().trim()));
      Fun.safeSetString(stmtg, 3, w_brpon.getText().trim(), 15);
      stmtg.setDate(4, new java.sql.Date(ldatpon.getTime()));
      Fun.safeSetString(stmtg, 5, w_komentar.getText().trim(), 250);
      stmtg.setInt(6, statusCombo.getSelectedIndex());
      // No parseable delivery date is stored as SQL NULL, and FetchNarudzba turns it back into an
      // empty field.
      if (ldatisp != null) stmtg.setDate(7, new java.sql.Date(ldatisp.getTime()));
      else stmtg.setNull(7,  java.sql.Types.DATE);
      stmtg.setInt(8, Fun.Str2Int(p_poduzece));
      stmtg.setInt(9, Fun.Str2Int(p_godina));
      stmtg.setInt(10, Fun.Str2Int(p_skladiste));
      stmtg.setInt(11, Fun.Str2Int(w_bronar.getText().trim()));
      stmtg.executeUpdate();
      stmtg.close();
      
      // The item is written only when an article code is entered; ctrl_all allows a blank article
      // only from the second item on.
      if (w_sifart.getText().trim().compareTo("")!=0)
      {
		Fun.safeSetString(stmt, 1, w_sifart.getText().trim(), 13);
		// Quantity and price come from fields with grouping separators and are parsed with
		// MyDouble.parseDouble.
		stmt.setDouble(2, MyDouble.parseDouble(w_kolula.getText().trim()));
		stmt.setDouble(3, MyDouble.parseDouble(w_nabcije.getText().trim()));
		stmt.setDate(4, new java.sql.Date(ldatpr.getTime()));
		Fun.safeSetString(stmt, 5, w_sifradj.getText().trim(), 10);
		stmt.setInt(6, Fun.Str2Int(p_poduzece));
		stmt.setInt(7, Fun.Str2Int(p_godina));
		stmt.setInt(8, Fun.Str2Int(p_skladiste));
		stmt.setInt(9, Fun.Str2Int(w_bronar.getText().trim()));
		stmt.setInt(10, Fun.Str2Int(w_brstanar.getText().trim()));

		stmt.executeUpdate();
		stmt.close();
      }
      rs.close();
      stmt_read.close();
	 }
	 catch( Exception sqle )
	 {
	   // For a new order the number is reset to 0, so a retry after the caller's rollback, which
	   // also undoes the counter update, allocates a number again.
	   excs=sqle.getMessage();
	   if (insglava) w_bronar.setValue(new Integer(0));
	   throw new BMException("Greška kod ažuriranja stavke\n"+excs);
	 } 
	}
			
	/**
	 * Returns the next free item number as the highest stored number plus one; for example, items
	 * 1 to 4 give 5. A failed query is only printed and gives 1.
	 */
	private int GetNRedni(int brojp)
	{
	 int nr=0;
	 String sql;
	 try
	 {
  	  sql="select max(brstanar) "
	    +" from m_tnarsta "
        +" where poduzece  = ?"
        +"   and godnar    = ?"
        +"   and sifskla   = ?"
        +"   and bronar    = ?";		  
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      stmt_read.setInt(2, Fun.Str2Int(p_godina));
      stmt_read.setInt(3, Fun.Str2Int(p_skladiste));
      stmt_read.setInt(4, brojp);
      ResultSet rs  = stmt_read.executeQuery();
      if (rs.next()) 
      {
      	nr=Fun.myGetInt(rs,1);
      }
      rs.close();
  	  stmt_read.close();
	 }
	 catch( Exception sqle )
	 {
	   System.out.println(sqle.getMessage());
	   sqle.printStackTrace();
	 } 
     
	 return nr+1;	
	}
	
	/**
	 * Reads the warehouse name for p_skladiste; an empty string results when no row is found or
	 * the query fails.
	 */
	private String GetNazskla()
	{
	 String ns="";
	 String sql;
	 try
	 {
  	  sql="select nazskla "
	    +" from m_tskladis "
        +" where poduzece  = ?"
        +"   and sifskla   = ?";		  
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      stmt_read.setInt(2, Fun.Str2Int(p_skladiste));
      ResultSet rs  = stmt_read.executeQuery();
      if (rs.next()) 
      {
      	ns=Fun.myGetString(rs,"nazskla").trim();
      }
      rs.close();
  	  stmt_read.close();
	 }
	 catch( Exception sqle )
	 {
	   System.out.println(sqle.getMessage());
	   sqle.printStackTrace();
	 } 
	 return ns;	
	}
	
	/**
	 * Reads the unit code of item 1 of order 1 for the year before p_godina in this warehouse; the
	 * result is empty when no row is found or the query fails.
	 */
	private String citaj_rj()
	{
	 String ns="";
	 String sql;
	 try
	 {
   	  sql="select     sifradj "
     +" from m_tnarsta "
     +" where poduzece  = ?"
     +"   and godnar    = ?"  
     +"   and sifskla   = ?"
     +"   and bronar    = 1 "  
     +"   and brstanar  = 1 ";  
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
     stmt_read.setInt(2, Fun.Str2Int(p_godina)-1);
     stmt_read.setInt(3, Fun.Str2Int(p_skladiste));
     ResultSet rs  = stmt_read.executeQuery();
     if (rs.next()) 
     {
     	ns=Fun.myGetString(rs,"sifradj").trim();
     }
     rs.close();
 	 stmt_read.close();
	 }
	 catch( Exception sqle )
	 {
	   System.out.println(sqle.getMessage());
	   sqle.printStackTrace();
	 } 
	 return ns;	
	}
	
	/**
	 * Reads the order counter with FOR UPDATE, so the row stays locked until the caller's
	 * transaction commits or rolls back; update_broj then writes the next value.
	 */
	private int citaj_broj() throws BMException
	{
     int bp=0;
     String sql;
     sql="select broj from tbroj "
        +" where        poduzece = ?"
        +"   and godina   = ?"
        +"   and oj       = 0"
        +"   and sifdok   = 393"
        +" for update";
     try
     {
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
       stmt_read.setInt(2, Fun.Str2Int(p_godina));
       ResultSet rs  = stmt_read.executeQuery();
       // A missing counter row throws here, and the catch below wraps it again in a BMException
       // with its own message.
       if( !rs.next() ) throw new BMException("Brojač narudžbi MA (393) nije prijavljen\n");
       bp=Fun.myGetInt(rs,1);
       rs.close();
       stmt_read.close();
       return bp;
     }
     catch( Exception sqle )
     {
       System.out.println(sqle.getMessage());
       sqle.printStackTrace();
       throw new BMException("Greška kod čitanja brojača (393)\n"+sqle.getMessage());
     } 
	}
	
	/**
	 * Writes the next free order number. Returns false when the statement throws or when the
	 * update matches no row.
	 */
	private boolean update_broj(int nbroj)
	{
     try
     {
       // The fixed oj and sifdok values are the same keys citaj_broj locks, so this updates
       // exactly the row read there.
       PreparedStatement stmt = con.prepareStatement("update tbroj "
                  +"        set broj = ? "
                  +"     where poduzece  = ? "
                  +"   and godina    = ? "
                  +"   and oj        = 0 "
                  +"   and sifdok    =  393 " 
                  );
       stmt.setInt(1, nbroj);
       stmt.setInt(2, Fun.Str2Int(p_poduzece));
       stmt.setInt(3, Fun.Str2Int(p_godina));
       int n = stmt.executeUpdate();
       stmt.close();
       return n > 0;
     }
     catch( Exception sqle )
     {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false; 
     }    
	}
	
	/**
	 * Fills unit, price and unit code for the typed article. The unit comes from m_tartikli. Price
	 * and unit code come from the most recent item of that article in this year and warehouse,
	 * taken from any order. With no article row, nothing is changed.
	 */
	private void ProcitajJM()
	{
	  String sql;
      try
      {
   	    // The left join starts from the article, so an article never ordered still returns its
   	    // unit; ordering by datnar descending with limit 1 keeps the latest item.
   	    sql="select "
       +"     t1.datnar, "
       +"     t1.nabcije, "
       +"     t1.sifradj, "
       +"     t2.jm "  
       +"   from m_tartikli t2 left join m_tnarsta t1 on "
       +"     t1.poduzece = t2.poduzece  "
       +"   and t1.godnar    = ?"
       +"   and t1.sifskla   = ?"
       +"   and t1.sifart   = t2.sifart "
       +" where t2.poduzece  = ?"
       +"   and t2.sifart    = ?"
       +"   order by t1.datnar desc limit 1"; 
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Fun.Str2Int(p_godina));
       stmt_read.setInt(2, Fun.Str2Int(p_skladiste));
       stmt_read.setInt(3, Fun.Str2Int(p_poduzece));
       stmt_read.setString(4, w_sifart.getText().trim());
       ResultSet rs  = stmt_read.executeQuery();
       if (rs.next()) 
       {
         w_jm.setValue(new String(Fun.myGetString(rs,"jm")));  
         w_nabcije.setValue(new Double(Fun.myGetDouble(rs,"nabcije")));  
         w_sifradj.setValue(new String(Fun.myGetString(rs,"sifradj")));  
       }
       rs.close();
       stmt_read.close();
      }
      catch( Exception sqle )
      {
        System.out.println(sqle.getMessage());
        sqle.printStackTrace();
      } 
	}
	
	/**
	 * Loads one stored item into the edit fields, including its item number, so the next OK
	 * updates that row; if no row is found the fields stay as they were.
	 */
	private void Fetch1Red(String bronar,String brstanar)
	{
	  String sql;
	  try
	  {
         sql="select "     
	    +"      t1.brstanar, "
	    +"     t1.sifart,   "      
		+"     t1.kolula,   "   
		+"     t1.nabcije,  "    
		+"     t1.sifradj,  "    
	    +"     t2.jm "  
	    +"   from m_tnarsta t1 left join m_tartikli t2 on "
	    +"      t2.poduzece = t1.poduzece and "
	    +"      t2.sifart   = t1.sifart "
	    +" where t1.poduzece  = ?"
	    +"   and t1.godnar    = ?"
	    +"   and t1.sifskla   = ?"
	    +"   and t1.bronar    = ?"
	    +"   and t1.brstanar  = ?"; 
         PreparedStatement stmt_read = con.prepareStatement(sql);
         bindStavka(stmt_read, Fun.Str2Int(bronar), Fun.Str2Int(brstanar));
         ResultSet rs  = stmt_read.executeQuery();
         if (rs.next()) 
         {
			w_brstanar.setValue(new Integer(Fun.myGetInt(rs,"brstanar")));
            w_sifart.setValue(new String(Fun.myGetString(rs,"sifart")));  
            w_jm.setValue(new String(Fun.myGetString(rs,"jm")));  
            w_kolula.setValue(new Double(Fun.myGetDouble(rs,"kolula")));  
            w_nabcije.setValue(new Double(Fun.myGetDouble(rs,"nabcije")));  
            w_sifradj.setValue(new String(Fun.myGetString(rs,"sifradj")));  
         }
         rs.close();
         stmt_read.close();
     }
     catch( Exception sqle )
     {
         System.out.println(sqle.getMessage());
         sqle.printStackTrace();
     } 		
	}
	
	/**
	 * Reloads the whole order: header fields from the first result row, and one table row per item
	 * ordered by item number, padded with empty rows.
	 */
	private void FetchNarudzba(String bronar)
	{
	  String sql;
	  try
	  {	
	   sql="select      "        
	    +"      t0.datnar,  "     
	    +"      t0.sifpart, "     
	    +"      t0.brpon,   "     
	    +"      t0.datpon,  "     
		+"      t0.komentar,"   
		+"      t0.status,  "   
		+"      t0.datisp,  "   
		+"      t1.brstanar,"    
		+"      t1.sifart,  "   
		+"      t1.kolula,  "  
		+"      t1.nabcije, "   
		+"      t1.sifradj, "   
	    +"      t2.nazart,  "  
	    +"      t2.jm       " 
	    +"    from    m_tnargla t0 "
	    +" left join m_tnarsta t1  on "                     
	    +"       t1.poduzece = t0.poduzece and "  
		+"       t1.godnar   = t0.godnar   and "  
		+"       t1.sifskla  = t0.sifskla  and "  
		+"       t1.bronar   = t0.bronar "     
	    +" left join m_tartikli t2 on "         
	    +"       t2.poduzece = t1.poduzece and " 
	    +"       t2.sifart   = t1.sifart "     
	    +" where t0.poduzece  = ?"    
	    +"   and t0.godnar    = ?"  
	    +"   and t0.sifskla   = ?" 
	    +"   and t0.bronar    = ?"    
	    +" order by brstanar"; 
	     // A scroll-insensitive result set is needed so that last() and getRow() can count the
	     // rows before the array is sized.
	     PreparedStatement stmt_read = con.prepareStatement(sql
                 ,ResultSet.TYPE_SCROLL_INSENSITIVE
	             ,ResultSet.CONCUR_READ_ONLY);
	     stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
	     stmt_read.setInt(2, Fun.Str2Int(p_godina));
	     stmt_read.setInt(3, Fun.Str2Int(p_skladiste));
	     stmt_read.setInt(4, Fun.Str2Int(bronar));
	     ResultSet rs  = stmt_read.executeQuery();
	     
	     // Example: 3 items give getRow() = 3, so wbrojac becomes 203 and 200 padding rows follow;
	     // beforeFirst rewinds for the read loop.
	     rs.last();
	     wbrojac=rs.getRow()+200;
	     rs.beforeFirst();

		 Object[][] results = new Object[wbrojac][7];
		 int it=0;
         while (rs.next()) 
         {
		    // Header columns repeat on every joined row, so they are copied into the fields only
		    // once.
		    if (it==0)
		    {
			  w_datnar.setValue(Fun.myGetDate(rs,"datnar"));	
			  w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));	
			  w_brpon.setValue(Fun.myGetString(rs,"brpon").trim());	
			  w_datpon.setValue(Fun.myGetDate(rs,"datpon"));	
			  w_komentar.setText(Fun.myGetString(rs,"komentar").trim());	
			  statusCombo.setSelectedIndex(Fun.myGetInt(rs,"status"));	
              Date isp=rs.getDate("datisp");
              if (isp==null) w_datisp.setValue("");
              else w_datisp.setValue(Fun.FormatDate(isp,dateFormat));	
		    }
            results[it][0]=new Integer(Fun.myGetInt(rs,"brstanar"));
            results[it][1]=Fun.myGetString(rs,"sifart").trim();
            results[it][2]=Fun.myGetString(rs,"nazart").trim();
            results[it][3]=Fun.myGetString(rs,"jm").trim();
            results[it][4]=new Double(Fun.myGetDouble(rs,"kolula"));
            results[it][5]=new Double(Fun.myGetDouble(rs,"nabcije"));
            results[it][6]=Fun.myGetString(rs,"sifradj").trim();
            it++;
         }
         // Padding rows get 0 as item number, which the edit and delete actions treat as "no item
         // selected".
         for(;it<wbrojac;it++){
			 results[it][0]=new Integer(0);
             results[it][1]=new String();
             results[it][2]=new String();
             results[it][3]=new String();
             results[it][4]=new Double(0);
             results[it][5]=new Double(0);
             results[it][6]=new String();
		 }
         rs.close();
         stmt_read.close();
		 
		 // Replacing the data vector recreates the table columns, so the widths and cell renderers
		 // set in the constructor are lost and are set again below.
		 _model.setDataVector(results, titles);
	     jt.setModel(_model); 
	     
	     jt.getColumnModel().getColumn(0).setPreferredWidth(50);
	     jt.getColumnModel().getColumn(1).setPreferredWidth(100);
	     jt.getColumnModel().getColumn(2).setPreferredWidth(240);
	     jt.getColumnModel().getColumn(3).setPreferredWidth(50);
	     jt.getColumnModel().getColumn(4).setPreferredWidth(90);
	     jt.getColumnModel().getColumn(5).setPreferredWidth(100);
	     jt.getColumnModel().getColumn(6).setPreferredWidth(100);
	     
	     DefaultTableCellRenderer right = new DefaultTableCellRenderer();
	     right.setHorizontalAlignment(SwingConstants.RIGHT);
	     DefaultTableCellRenderer left = new DefaultTableCellRenderer();
	     left.setHorizontalAlignment(SwingConstants.LEFT);
	     DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
	     centar.setHorizontalAlignment(SwingConstants.CENTER);
	  
	     TableColumn c0=jt.getColumnModel().getColumn(0); c0.setCellRenderer(right);
	     TableColumn c1=jt.getColumnModel().getColumn(1); c1.setCellRenderer(left);  
	     TableColumn c2=jt.getColumnModel().getColumn(2); c2.setCellRenderer(left);  
	     TableColumn c3=jt.getColumnModel().getColumn(3); c3.setCellRenderer(left);  
	     TableColumn c4=jt.getColumnModel().getColumn(4); c4.setCellRenderer(right);  
	     TableColumn c5=jt.getColumnModel().getColumn(5); c5.setCellRenderer(right);  
	     TableColumn c6=jt.getColumnModel().getColumn(6); c6.setCellRenderer(right);  
	     
	  }
      catch( Exception sqle )
      {
        System.out.println(sqle.getMessage());
        sqle.printStackTrace();
      } 
	}
	
	/**
	 * Builds the start table content: wbrojac rows with 0 as item number, empty texts and zero
	 * amounts, the same shape FetchNarudzba uses for padding.
	 */
	public Object[][] getFileStats()
    {
	 Object[][] results = new Object[wbrojac][7];
	 int i=0;
     for(i=0;i<wbrojac;i++){
       results[i][0]=new Integer(0);
       results[i][1]=new String();
       results[i][2]=new String();
       results[i][3]=new String();
       results[i][4]=new Double(0);
       results[i][5]=new Double(0);
       results[i][6]=new String();
 	 }
     return results;			
    }
	
	/**
	 * Entry point used by the parent: builds the frame with the parent's argument array and shows
	 * it; a ParseException from a mask is printed and shown in an error dialog.
	 */
	public static void main (String args[],Ma02p04 prnt)
	{
		try
		{
			Ma02p04_1 frm= new Ma02p04_1(args,prnt);
			frm.setVisible(true);
	    }
		catch (ParseException e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
