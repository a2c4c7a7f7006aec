/*
 * Drives a Swing form that creates a header row in table tjelo, plus a matching tartikli row, and
 * then adds, edits and deletes its numbered item rows in tnormati_ok, all keyed by p_poduzece,
 * p_godina and the w_sifjel value. The constructor reads the launch arguments and the IniXml
 * options, opens one JDBC connection per instance, and lays out the fields, combo boxes, a 999-row
 * read-only table and the buttons. It also loads an existing header when args[7] is positive. OK
 * runs ctrl_all and then ins_data inside a manual transaction, and delete runs brisi_stavku the
 * same way. The shared counters w_broj_stavke, w_real_broj_stavke and w_ispravak map table rows to
 * stored redbr values and choose between insert and update.
 */
package hr.obradex.ok.ok24p01;

import hr.obradex.ok.ok24p02.Ok24p02_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PiceHrana_Combo;
import hr.obradex.util.TartikliNOK_Combo;
import hr.obradex.util.Tporgru_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but its own actionPerformed is empty; each of the seven buttons gets
 * its own anonymous listener in the constructor.
 */
public class Ok24p01_1 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping switched off, configured in the constructor.
	 */
	private NumberFormat cijeli_brojevi;
	
	/**
	 * Base name of the help PDF that whelp opens as helpDirectory + "/" + this value + ".pdf".
	 */
	String w_prghelp = "Ok24p01_1";
	/**
	 * These settings are filled from IniXml.opcije in the constructor, with the second argument of
	 * each get call, mostly "N/A", passed as the default.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf="";
	String acrobatpath ="";
	String pdfDirectory ="";
	/**
	 * Used once in the constructor to load the driver class and open con.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Connection owned by this frame. The OK and delete listeners switch it to manual commit and
	 * back, and the window listener added in main_1 closes it.
	 */
	Connection con ;

	/**
	 * Launch values args[0] to args[6], kept as strings and parsed to int at each SQL use;
	 * p_poduzece and p_godina appear in every key.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";	
	/**
	 * Taken from args[7]; when above 0 the form opens on that existing header. A missing or
	 * non-numeric args[7] gives 0.
	 */
	int p_sifjel = 0;
	int    w_stavka = 0;
	int    wmjezad  = 0;
	String p_datumk = "";
	String dateFormat = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";
	  
	JComponent p_artikal;  
	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	
	String werrmsg= "";
	/**
	 * Header fields; ins_data and citaj_podatke make them read-only once the header has been
	 * written or loaded.
	 */
	JFormattedTextField w_sifjel;
    JFormattedTextField w_nazjel  ; 
    JFormattedTextField w_jm  ;
    JFormattedTextField w_unitcode;
    JFormattedTextField w_tip  ;      
    JFormattedTextField w_sifpor  ;      
    /**
     * Item fields; they are reset to 0 after each saved item and after a delete.
     */
    JFormattedTextField w_sifart  ;
    JFormattedTextField w_kolicina;
    JTextArea w_komentar ;
   
  
    
	JFrame frame;
	/**
	 * Each combo is built around the formatted field it fills: w_tip, w_sifpor and w_sifart.
	 */
	PiceHrana_Combo  Chrana;
	Tporgru_Combo    Cporgru;
	TartikliNOK_Combo Tsifart;
	Ok24p01 parent ;
	Ok24p01_1 f1;
	private JTable jt;
	/**
	 * Fixed row count of the table, and the loop limit in getFileStats, citaj_broj_stavke and
	 * clear_table.
	 */
	int wbrojac = 999; 
	/**
	 * Article name found by read_art, copied into table column 2 by ins_data and cleared after
	 * each item.
	 */
	String w_nazart = ""; 
	
	/**
	 * Offset added to a 1-based table row number to get the stored redbr; citaj_podatke sets it to
	 * the first loaded redbr minus 1.
	 */
	int  w_real_broj_stavke = 0 ;
	/**
	 * 0 means no header has been written or loaded in this window yet. Otherwise it is the 1-based
	 * table row that the next item write uses.
	 */
	int  w_broj_stavke = 0 ;
	int insert_brojobr = 0;  
	/**
	 * 1 while a selected row is being edited (set by citaj_stavku), so ins_data updates instead of
	 * inserting; 0 otherwise.
	 */
	int w_ispravak = 0;
    final JButton wok;
	
	/**
	 * Four titles, so the table shows four columns even though getFileStats builds eight per row.
	 */
	String [] titles = {"Red.br", "Šifra", "Naziv artikla", "Količina" };
	
	/**
	 * Needs at least seven args; the MaskFormatter patterns below can throw ParseException.
	 */
	public Ok24p01_1(String[] args, Ok24p01 prnt) throws ParseException
	{
	super.setTitle("Normativi");	
	p_poduzece   = args[0];
	p_nivo       = args[1];
	p_skladiste  = args[2];
	p_trgovina   = args[3];
	p_godina     = args[4];
	p_status     = args[5];
	p_operater   = args[6];
	
	f1 = this;
	parent = prnt;

	// A missing or unparsable args[7] is caught here and becomes 0.
	try{p_sifjel  = Integer.parseInt(args[7]);}  catch(Exception ep){ p_sifjel = 0 ;}
	
	// A failure to load IniXml is only printed; the option reads below still run.
	try {IniXml.IniXml();}catch (Exception ep){ep.printStackTrace();}
	helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");		
	databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");		
	pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");		
	acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");		
	dbDriver         = IniXml.opcije.get("dbDriver", "N/A");		
	dbUrl            = IniXml.opcije.get("dbUrl", "N/A");		
	dbUser           = IniXml.opcije.get("dbUser", "N/A");		
	dbPassword       = IniXml.opcije.get("dbPassword", "N/A");		
	dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");		
	
	// On any failure con stays null and only the error is printed; later SQL calls then fail
	// inside their own catch blocks.
	try
	{
	String databaseDriverName = dbDriver;
	Class.forName(databaseDriverName).newInstance();
	con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
	}
	catch (Exception sqle){sqle.printStackTrace();
						   System.out.println(sqle.getMessage());}
	setSize( 800,600);
	Fun.center(this);
	
    
    cijeli_brojevi= NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);     
	    
    // The integer fields use DecimalFormat patterns without grouping, so their getText can go
    // straight to Integer.parseInt. The w_kolicina pattern groups thousands and is read through
    // MyDouble.parseDouble.
    DecimalFormat f_sifart  = new DecimalFormat("########0");  
    DecimalFormat f_kolicina = new DecimalFormat("###,##0.000000");        
    // A mask of '*' characters accepts any character in each position; f_jm is shared by w_jm and
    // w_unitcode, so both take three characters.
    MaskFormatter f_nazjel  = new MaskFormatter("****************************************************************************************************");    
    MaskFormatter f_jm      = new MaskFormatter("***");
    DecimalFormat f_sifjel  = new DecimalFormat("##0"); 
    DecimalFormat f_tip     = new DecimalFormat("0"); 
    DecimalFormat f_sifpor  = new DecimalFormat("##0");
    
    w_sifjel  = new JFormattedTextField(f_sifjel);
    w_nazjel  = new JFormattedTextField(f_nazjel);
    w_jm      = new JFormattedTextField(f_jm);
    w_unitcode = new JFormattedTextField(f_jm);
    w_tip     = new JFormattedTextField(f_tip);
    w_sifpor  = new JFormattedTextField(f_sifpor);
    w_sifart  = new JFormattedTextField(f_sifart);
    w_kolicina= new JFormattedTextField(f_kolicina);
    	    	   
    // Initial values give the numeric fields text that parses to 0, which the validation and
    // delete checks rely on.
    w_sifjel.setValue(new Integer(0));
    w_nazjel.setValue(new String(""));
    w_jm.setValue(new String(""));
    w_unitcode.setValue(new String(""));
    w_tip.setValue(new Integer(0));
    w_sifpor.setValue(new Integer(0));
    w_sifart.setValue(new Integer(0));
    w_kolicina.setValue(new Double(0.0));
	
    // p_poduzece must be numeric here, or the constructor throws NumberFormatException.
    Chrana = new  PiceHrana_Combo(w_tip,25,Integer.parseInt(p_poduzece)); 
    Cporgru = new  Tporgru_Combo(w_sifpor,25,Integer.parseInt(p_poduzece)); 
    Tsifart = new  TartikliNOK_Combo(w_sifart,50,p_poduzece,p_godina); 
        
    JLabel l_sifjel   = new JLabel(Fun.Convert("Normativ ")); 
    JLabel l_nazjel   = new JLabel(Fun.Convert("Naziv ")); 
    JLabel l_jm       = new JLabel(Fun.Convert("Jed. mj. ")); 
    JLabel l_unitcode = new JLabel(Fun.Convert("Unit code")); 
    JLabel l_tip      = new JLabel(Fun.Convert("Tip ")); 
    JLabel l_sifpor   = new JLabel(Fun.Convert("Porez "));    
    JLabel l_sifart   = new JLabel(Fun.Convert("Artikal     "));    
    JLabel l_kolicina = new JLabel(Fun.Convert("Količina"));    
    
    
    l_sifjel.setLabelFor(w_sifjel);
    l_nazjel.setLabelFor(w_nazjel);
    l_jm.setLabelFor(w_jm);
    l_unitcode.setLabelFor(w_unitcode);
    l_tip.setLabelFor(w_tip);
    l_sifpor.setLabelFor(w_sifpor);
    l_sifart.setLabelFor(w_sifart);
    l_kolicina.setLabelFor(w_kolicina);
   
    w_sifjel.setToolTipText(Fun.Convert("Normativ"));    
    w_nazjel.setToolTipText(Fun.Convert("Naziv normativa"));    
    w_jm.setToolTipText(Fun.Convert("Jedinica mjere (kom,l,kg....) "));    
    w_unitcode.setToolTipText(Fun.Convert("Unit Code"));  
    w_tip.setToolTipText(Fun.Convert("Tip 1-pi}e, 2-hrana, 3-ostalo "));    
    w_sifpor.setToolTipText(Fun.Convert("Šifra poreza"));    
    w_sifart.setToolTipText(Fun.Convert("Artikal"));    
    w_kolicina.setToolTipText(Fun.Convert("Količina"));    
    
    w_sifjel.setColumns(4);
    w_nazjel.setColumns(30);
    w_jm.setColumns(3);
    w_unitcode.setColumns(3);
    w_tip.setColumns(2);
    w_sifpor.setColumns(3);
    w_sifart.setColumns(6);
    w_kolicina.setColumns(7);
    
    // Status line for the form: green for success, red for errors. Each button clears it before
    // acting.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    linija = new JLabel("____________________________________________________________________________________________________________");
    linija.setHorizontalAlignment(SwingConstants.CENTER);
    linija.setForeground(Color.black.darker());
    linija1 = new JLabel("___________________________________________________________________________________________________________");
    linija1.setHorizontalAlignment(SwingConstants.CENTER);
    linija1.setForeground(Color.black.darker());
        
	// When the form was opened on an existing header (p_sifjel > 0), focus skips the read-only key
	// field and moves to w_nazjel.
	w_sifjel.addFocusListener(new FocusAdapter() 
			 { 
			   public void focusGained(FocusEvent e) 
			   {
			    	if (p_sifjel > 0) w_nazjel.requestFocus(); 
			   }
			 });
    // Rows can change only through setValueAt calls in this class, because isCellEditable always
    // returns false.
    Object[][] stats = getFileStats();
    jt = new JTable(stats, titles)
          {
          public boolean isCellEditable(int rowIndex, int mColIndex)
  	   	    {
  	 	        return false;
  	   	   	}
           }; 
           
    // setCellSelectionEnabled(true) comes last and turns row and column selection back on, so a
    // click selects one cell and getSelectedRow still reports its row for wispravak.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setSelectionBackground(new Color (221,255,242));
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(true); 
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
	// One header renderer instance is shared by every column.
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	Enumeration enum1 = jt.getColumnModel().getColumns();
	while (enum1.hasMoreElements()) 
	{
	   ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	}    
	       
    jt.getColumnModel().getColumn(0).setPreferredWidth(100); 
	jt.getColumnModel().getColumn(1).setPreferredWidth(100); 
	jt.getColumnModel().getColumn(2).setPreferredWidth(470); 
	jt.getColumnModel().getColumn(3).setPreferredWidth(100); 

    // These renderers only set alignment; cells show their values' default text.
    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer left = new DefaultTableCellRenderer();
    left.setHorizontalAlignment(SwingConstants.LEFT);
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);
    
    TableColumn c0 = jt.getColumnModel().getColumn(0);
    c0.setCellRenderer(right);
    TableColumn c1 = jt.getColumnModel().getColumn(1);
    c1.setCellRenderer(right);
    TableColumn c2 = jt.getColumnModel().getColumn(2); 
    c2.setCellRenderer(left);
    TableColumn c3 = jt.getColumnModel().getColumn(3);
    c3.setCellRenderer(right);

    
	
	JScrollPane jsp = new JScrollPane(jt);
	JPanel textControlsPane = new JPanel();
	
	wok      = new JButton("OK");
    JButton wispravak = new JButton("Ispravak");
    JButton wbrisanje = new JButton("Brisanje");
    JButton wcijena   = new JButton("Cijena");
    JButton wstampa   = new JButton("Štampa");
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    JButton whelpunitcode   = new JButton(Fun.Convert("Pomo} za unit code"));
    wok.setMnemonic('O');
    wispravak.setMnemonic('I');
    wbrisanje.setMnemonic('B');
    wstampa.setMnemonic('P');
    whelp.setMnemonic('H');
  
    // The checks in ctrl_all must all pass before any database write starts.
    wok.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) 
        {
        poruka.setText(" ");            
        if (ctrl_all())
        {
        	poruka.setText(" "); 
        	
    		try
    		{
    		// Manual commit groups the header insert, the tartikli insert and the item write. The
    		// helpers catch their own exceptions and return false, so a false result is turned
    		// into an exception here to reach the rollback.
    		con.setAutoCommit(false);	
    		if(!ins_data()) throw new Exception(" Greska kod dodavanja  !!");
    		con.commit(); 
    		// Refreshes the launching window only after a successful commit.
    		Ok24p01.pomrefresh();
    		}
    		catch (Exception sqle){
    			try{
    				// Undoes every write of this OK press, then shows the error message in a
    				// dialog.
    				con.rollback();
    				con.setAutoCommit(true);
    				System.out.println("rollback");
    				Fun.ErrDialog(null,sqle.getLocalizedMessage());
    			}catch(Exception e1){}
    		}
    		// Restores auto-commit on both the success path and the failure path.
    		try{con.setAutoCommit(true);}
    		catch(Exception e1){}
        }
        }
    });
	  
	  
	wispravak.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) 
      {
      poruka.setText(" ");                   
      // getSelectedRow returns -1 when no cell is selected, which leads to the red prompt below.
      int yk = jt.getSelectedRow();

      try
      {
    	  if (yk > -1)
          { 
    		  
           // On a blank row citaj_stavku fails to parse column 0 and returns false, and no message
           // is shown.
           citaj_stavku(yk);	
          }
       else {   
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
         }	
      } catch(Exception ep){ep.printStackTrace();}  
               
      }
     }
	);
	wbrisanje.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent e) 
	{
	poruka.setText(" ");  
	try
	{
	  // Requires a nonzero code in w_sifart, normally filled by citaj_stavku. brisi_stavku deletes
	  // only the row matching both that code and the redbr derived from w_broj_stavke.
	  if (Integer.parseInt(w_sifart.getText().trim()) == 0)
	  {
    	 poruka.setForeground(Color.red);
    	 poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
	  }
	  else
	  {		 		
	   // Deletion goes ahead only when the yes/no dialog returns true.
	   if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?")))
		{
		
	    try
	    {
		con.setAutoCommit(false);	
		if(!brisi_stavku()) throw new Exception(" Greska kod brisanje  !!");
		con.commit(); 
		Ok24p01.pomrefresh();
		}
		catch (Exception sqle){
			try{
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null,sqle.getLocalizedMessage());
			}catch(Exception e1){}
		}
		try{con.setAutoCommit(true);}
		catch(Exception e1){}
	    }
    }
	   } catch(Exception ep){ep.printStackTrace();}	
    }
   }
);
   
	wcijena.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e) 
    {
	poruka.setText(" ");            
    // Index 6 is first set to a name and then overwritten with p_operater. Ok24p01_3.main
    // therefore receives the six launch values, the operator, the w_sifjel text and an empty
    // string.
    String [] par = {"","","","","","","","",""};
	par[0]   = p_poduzece; 
	par[1]   = p_nivo; 
	par[2]   = p_skladiste; 
	par[3]   = p_trgovina; 
	par[4]   = p_godina; 
	par[5]   = p_status;
	par[6]   = "Ok24p01_3";  
 
   try{ 
    par[6]  = p_operater;
    par[7]  = w_sifjel.getText().trim(); 
    par[8]  = "";  
	Ok24p01_3.main(par);
    poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(" "));   
  }
   catch(Exception ep){ep.printStackTrace();}	
  poruka.setText(" ");  
  }
 });

 	wstampa.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent event) 
    {
    // Ok24p02_1.main receives the six launch values, the operator, the same w_sifjel text at
    // indexes 7 and 8, "0" at index 9, and empty strings at indexes 10 to 12.
    String [] par = {"","","","","","","","","","","","",""};
	par[0]   = p_poduzece; 
    par[1]   = p_nivo; 
    par[2]   = p_skladiste; 
    par[3]   = p_trgovina; 
    par[4]   = p_godina; 
    par[5]   = p_status;
    par[6]   = "Ok24p01_2";      
	 
    try{ 
    par[6] = p_operater; 
    par[7] = w_sifjel.getText().trim(); 
	par[8] = w_sifjel.getText().trim(); 
	par[9] = "0"; 
	Ok24p02_1.main(par);
	poruka.setForeground(Color.green.darker());
	poruka.setText(Fun.Convert(" "));
    }
    catch(Exception ep){ep.printStackTrace();}	
    }
   });
    whelp.addActionListener(new ActionListener(){
   	 public void actionPerformed(ActionEvent event) 
   	 {
   	  // The file path is handed to Fun.run; any failure is only printed.
   	  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
   	try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
   	 }
    });  
    whelpunitcode.addActionListener(new ActionListener(){
   	 public void actionPerformed(ActionEvent event) 
   	 {
   	try {
 	 // Opens a fixed web page through the Windows rundll32 URL handler, so this button works only
 	 // where that command exists.
 	 URL url_run = new URL("http://docs.oasis-open.org/ubl/cos1-UBL-2.1/cva/UBL-DefaultDTQ-2.1.html#d30e1");
     Runtime.getRuntime().exec( "rundll32 url.dll,FileProtocolHandler " + url_run);
   	 }
   	 catch(Exception ep){ep.printStackTrace();}	
   	 }
    });   
 	
	// Panel that gives the status label a fixed preferred size inside the form layout.
	JPanel por = new JPanel();  
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(590,20));
	
	
	// Each constraint refers to a component by the name it is added under below, so renaming one
	// needs both places changed. The table is stretched between the item row and the status panel,
	// and the buttons are chained left to right from wok.
	String [] constraints = { 
	"l_sifjel.top=form.top+15",
	"l_sifjel.left=linija.left",
	"w_sifjel.top=l_sifjel.top",
	"w_sifjel.left=l_sifjel.right+20",
	"l_nazjel.top=l_sifjel.top",
	"l_nazjel.left=w_sifjel.right+30",
	"w_nazjel.top=l_sifjel.top",
	"w_nazjel.left=l_nazjel.right+20",
	"l_jm.top=l_sifjel.top",
	"l_jm.right=w_jm.left",
	"w_jm.top=l_sifjel.top",
	"w_jm.right=linija.right-125",	
	"l_unitcode.top=l_sifjel.top",
	"l_unitcode.right=w_unitcode.left-20",
	"w_unitcode.top=l_sifjel.top",
	"w_unitcode.right=linija.right",
	"l_tip.top=l_sifjel.bottom+10",
	"l_tip.left=linija.left",
	"w_tip.top=l_tip.top",
	"w_tip.left=w_sifjel.left",
	"Chrana.vcenter=l_tip.vcenter",
	"Chrana.left=w_sifjel.right-15",
	"l_sifpor.top=l_tip.top",
	"l_sifpor.left=w_nazjel.left",
	"w_sifpor.top=l_tip.top",
	"w_sifpor.left=l_sifpor.right+20",	
	"Cporgru.top=l_tip.top",
	"Cporgru.left=w_sifpor.right+20",
	"Cporgru.right=linija.right",	    
	"linija.top=l_tip.bottom",
	"linija.hcenter=form.hcenter",
	"l_sifart.top=linija.top+30",
	"l_sifart.left=linija.left",
	"w_sifart.top=l_sifart.top",
	"w_sifart.left=w_sifjel.left",	
	"Tsifart.top=l_sifart.top",
	"Tsifart.left=w_sifart.right+20",
    "l_kolicina.top=l_sifart.top",
    "l_kolicina.left=Tsifart.right+20",
    "w_kolicina.top=l_sifart.top",
    "w_kolicina.left=l_kolicina.right+20",
    "jsp.top=l_kolicina.bottom+20",
    "jsp.left=form.left",
    "jsp.right=form.right",
    "jsp.bottom=por.top-10",
	"por.bottom=wok.top-4",
	"por.hcenter=form.hcenter",
	"wok.bottom=form.bottom-8",
	"wok.left=form.left+100",
	"wispravak.bottom=form.bottom-8",
	"wispravak.top=wok.top",
	"wispravak.left=wok.right+4",	    
	"wbrisanje.bottom=form.bottom-8",
	"wbrisanje.top=wok.top",
	"wbrisanje.left=wispravak.right+4",	
    "wcijena.bottom=form.bottom-8",
    "wcijena.top=wok.top",
    "wcijena.left=wbrisanje.right+4",
    "wstampa.bottom=form.bottom-8",
    "wstampa.top=wcijena.top",
    "wstampa.left=wcijena.right+4",
    "whelp.bottom=wstampa.bottom",
    "whelp.top=wstampa.top",
    "whelp.left=wstampa.right+4",
    "whelpunitcode.bottom=wstampa.bottom",
    "whelpunitcode.top=wstampa.top",
    "whelpunitcode.left=whelp.right+4",
    };
    XmFormLayout mfm = new XmFormLayout(constraints);       
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    
    // Each add call's name must match the names used in the constraints above.
    textControlsPane.setPreferredSize(new Dimension(300,300));
    textControlsPane.add("l_sifjel",l_sifjel);
    textControlsPane.add("w_sifjel",w_sifjel);
    textControlsPane.add("l_nazjel",l_nazjel);
    textControlsPane.add("w_nazjel",w_nazjel);
    textControlsPane.add("l_jm",l_jm);
    textControlsPane.add("w_jm",w_jm);
    textControlsPane.add("l_unitcode",l_unitcode);
    textControlsPane.add("w_unitcode",w_unitcode);
    textControlsPane.add("l_tip",l_tip);
    textControlsPane.add("w_tip",w_tip);
    textControlsPane.add("Chrana",Chrana);
    textControlsPane.add("l_sifpor",l_sifpor);
    textControlsPane.add("w_sifpor",w_sifpor);
    textControlsPane.add("Cporgru",Cporgru);
    textControlsPane.add("linija",linija);
    textControlsPane.add("l_sifart",l_sifart);
    textControlsPane.add("w_sifart",w_sifart);
    textControlsPane.add("Tsifart",Tsifart);
    textControlsPane.add("l_kolicina",l_kolicina);
    textControlsPane.add("w_kolicina",w_kolicina);
    textControlsPane.add("jsp",jsp);
    textControlsPane.add("por",por);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("whelpunitcode",whelpunitcode);
    textControlsPane.add("wok",wok);
    textControlsPane.add("wstampa",wstampa); 
    textControlsPane.add("wispravak",wispravak); 
    textControlsPane.add("wbrisanje",wbrisanje);  
    textControlsPane.add("wcijena",wcijena);       
    setContentPane(textControlsPane);
    
    // Loading runs only after the table and fields exist, because citaj_podatke writes into both.
    if (p_sifjel > 0)
    {
    	w_sifjel.setValue(new Integer(p_sifjel));
    	citaj_podatke();
    }
	}	
	public void actionPerformed(ActionEvent e)
	{}
	
	/**
	 * Runs the checks in a fixed order and stops at the first failure, focusing the bad field and
	 * setting poruka. The duplicate check read_jelo runs only while w_broj_stavke is 0. Example:
	 * on a fresh form with a key that already exists in tjelo for p_godina, the first OK fails
	 * there before any other check.
	 */
	private boolean ctrl_all()
	  {
		if (w_broj_stavke == 0)
		{
		 if (!read_jelo()) return false;	
		}	
		if (Integer.parseInt(w_sifjel.getText().trim()) == 0)
		{
		w_sifjel.requestFocus();	
		poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
		return false; 	
		}
		if (w_nazjel.getText().trim().length() == 0)
		{
		w_nazjel.requestFocus();	
		poruka.setText(Fun.Convert("Unos naziva je obavezan !!! "));
		return false; 	
		}
		if (w_jm.getText().trim().length() == 0)
		{
		w_jm.requestFocus();	
		poruka.setText(Fun.Convert("Unos jedinice mjere je obavezan !!! "));
		return false; 	
		}
		if (w_unitcode.getText().trim().length() == 0)
		{
		w_unitcode.requestFocus();	
		poruka.setText(Fun.Convert("Unos međunarnodne jedinice mjere (unit code) je obavezan - (za jedinicu komad oznaka je H87) !!! "));
		return false; 	
		}
		
		// w_tip must be 1, 2 or 3; any other value, including the initial 0, stops the save.
		int ppp = Integer.parseInt(w_tip.getText().trim()); 
		if (ppp != 1 && ppp != 2 && ppp != 3)
		{
		w_tip.requestFocus();	
		poruka.setText(Fun.Convert("Može samo 1-Piće, 2-Hrana ili 3-Ostalo !!! "));
		return false; 	
		}
		
		// The tax check and the article check run on every OK, even when the header is locked,
		// because each saved item needs a valid w_sifart.
		if (!ctrl_tporgru())  return false;
     	
		if (!read_art()) return false;
		
		return true;
	  }
	
	/**
	 * Looks up w_sifpor in tporgru for p_poduzece. Returns true when a row exists, false with a
	 * red message when none does, and false after any SQL or parse error, which is only printed.
	 */
	private boolean ctrl_tporgru()
	{
	try {	
			String sql = " select * from tporgru  " + 
			" where sifpor  = ?" +
			"  and  poduzece = ?" ;
			PreparedStatement stmt_read     = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{  
	    	 w_sifpor.requestFocus();
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Porez  ne postoji ! "));
			 rs.close();
			 stmt_read.close();		 	    		
	    	 return false;
			}
			rs.close();
			stmt_read.close(); 
			return true; 
		}     
	 	catch (Exception sqle){sqle.printStackTrace();
	 	                       System.out.println(sqle.getMessage());
	 	                       return false;
	    }
	}	
	
	/**
	 * Checks that w_sifart exists in tartikli_ok for p_poduzece and stores its nazart in w_nazart
	 * for table column 2. It returns false with a red message when no row matches.
	 */
	private boolean read_art()
	{
	try {	
			String sql = "select t1.sifart , " + 
			"   t1.nazart , " +
			"   t1.jmjere " +
			"  from tartikli_ok t1 " +
			"   where " +
			"         t1.sifart    = ?" +
			" and     t1.poduzece  = ?" ;			
			PreparedStatement stmt_read     = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if(!rs.next())
			{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ")); 
			w_sifart.requestFocus();
			stmt_read.close(); 
			return false;   
			} 
			w_nazart = rs.getString("nazart");
			stmt_read.close(); 
			return true; 
		}     
	 	catch (Exception sqle){sqle.printStackTrace();
	 	                       System.out.println(sqle.getMessage());
	 	                       return false;
	    }
	}
	
	/**
	 * Inverse lookup: it succeeds only when no tjelo row has this w_sifjel, p_poduzece and
	 * p_godina, so a new header cannot reuse an existing key. Errors also return false.
	 */
	private boolean read_jelo()
	{
	try {	
			String sql = "select poduzece " + 
			"   from tjelo " +
			"    where sifjel   = ?" +
			"   and poduzece = ?" +
			"   and godina   = ?" ;			
			PreparedStatement stmt_read     = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifjel.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece));
			stmt_read.setInt(3, Integer.parseInt(p_godina));
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next())
			{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Normativ već postoji")); 
			w_sifjel.requestFocus();
			rs.close();
			stmt_read.close(); 
			return false;   
			} 
			rs.close();
			stmt_read.close(); 
			return true;   
		}     
	 	catch (Exception sqle){sqle.printStackTrace();
	 	                       System.out.println(sqle.getMessage());
	 	                       return false;
	    }
	}
	/**
	 * Writes the header if needed, then inserts or updates one item, mirrors it into the table and
	 * prepares the form for the next item. It must run inside the caller's transaction, because a
	 * false return is turned into a rollback.
	 */
	private boolean ins_data()
	  {
	   // Records whether this call inserted the header, so that a later failure can reset
	   // w_broj_stavke to 0 and the rolled-back header is inserted again on the next OK.
	   boolean nova_glava = false;
	   try {
	     // The first save in this window creates the header; its first item then goes to table row
	     // 1.
	     if (w_broj_stavke == 0)				
		  {
	      if (!(ins_glava())) return false;
	      nova_glava = true;
	      w_ispravak = 0;
	      w_broj_stavke = 1; 
	      }
	     else if (w_nazjel.isEditable())
		      {
		       if (!(upd_glava())) return false;	
		      }
	     if (w_ispravak == 0)
	     {
	      if (!(ins_stavka())) { if (nova_glava) w_broj_stavke = 0; return false; }
	     }
	     else if (!(upd_stavka())) return false;
	       // Writes table row w_broj_stavke-1 with the stored redbr. Example: with
	       // w_real_broj_stavke 0 and w_broj_stavke 3, row index 2 shows 3, the code, w_nazart and
	       // the parsed quantity.
	       jt.setValueAt(new Integer(w_broj_stavke+w_real_broj_stavke),w_broj_stavke-1,0);
	       jt.setValueAt(w_sifart.getText(),w_broj_stavke-1,1);
		   jt.setValueAt(w_nazart,w_broj_stavke-1,2); 
		   jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText())),w_broj_stavke-1,3);
	       // Locks the header once it exists, so later presses of OK only add or change items.
	       w_sifjel.setEditable(false);
	       w_nazjel.setEditable(false);
	       w_jm.setEditable(false);
	       w_unitcode.setEditable(false);
	       w_tip.setEditable(false);
	       w_sifpor.setEditable(false); 
	       Cporgru.getComponent(0).setEnabled(false);
		   w_sifart.setValue(new Integer(0));
		   w_kolicina.setValue(new Double(0.0));
		   w_nazart = "";        
	       w_sifart.requestFocus();
		   // After an insert the next item goes to the following row; after an edit,
		   // citaj_broj_stavke finds the first row whose column 0 is blank or 0.
		   if (w_ispravak == 0)
	       {
			   w_broj_stavke = w_broj_stavke + 1;  
		   }
	       else
	       { 
			citaj_broj_stavke();
			// Unlocks the item code that citaj_stavku locked, and leaves edit mode.
			w_sifart.setEditable(true);
			Tsifart.getComponent(0).setEnabled(true);
			w_sifart.requestFocus(); 
			   w_ispravak = 0;}    
	       return true;  	
	   }
	   catch (Exception sqle){sqle.printStackTrace();
	                          System.out.println(sqle.getMessage());
	                          if (nova_glava) w_broj_stavke = 0;
	                          return false;
	   }
    }
	
	
	/**
	 * Makes sure tartikli has a row whose sifart equals the header key for p_poduzece, inserting
	 * one with the header name and unit and fixed defaults when none exists. An existing row is
	 * left unchanged.
	 */
	private boolean ins_data_tartikli()
	  {
		try {
		 PreparedStatement stmt = con.prepareStatement(
                "insert into tartikli " +
                "(   poduzece   ,   sifart     ,   sifartc    ,   nazart     ,   nazart1    , " +
                "    jmjere     ,   ambalaza   ,   sadrjm     ,   pakoart    ,   sifrogr    , " +
                "    sifpor     ,   minzal     ,   maxzal     ,   lokacija   ,   pet        , " +
                "    petgru     ,   sifrogr1   ,   sifrogr2   ,   sifrogr3       ) " +
                "values " +
                "( ?,?,null,?,?, " +
          		"   ?,'R',null,null,300, " +
          		"   1,null,null,null,null, " +
          		"   0,0,0,0)"
	    );
	      
		String sql_trebovanja = "select * from tartikli where "+ 
                 "     poduzece  = ?" +
                 " and   sifart  = ?";
	    PreparedStatement stmt_read = con.prepareStatement(sql_trebovanja);
	    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	    stmt_read.setInt(2, Integer.parseInt(w_sifjel.getText().trim()));
	    ResultSet rs = stmt_read.executeQuery();
	    // The insert runs only when the lookup finds no row, so saving a header whose key is
	    // already present in tartikli does not fail.
	    if (!rs.next())
	    {
	        stmt.setInt(1, Integer.parseInt(p_poduzece));
	        stmt.setInt(2, Integer.parseInt(w_sifjel.getText()));
	        stmt.setString(3, w_nazjel.getText());
	        // nazart1 takes the first 15 characters of the name text; a shorter text would throw,
	        // and the method would return false.
	        stmt.setString(4, w_nazjel.getText().substring(0,15));
	        stmt.setString(5, w_jm.getText());
	        stmt.executeUpdate();
	        poruka.setForeground(Color.green.darker());
	        poruka.setText("Podaci dodani");
	    }
	    stmt_read.close();
	    return true;
		}
	 	catch (Exception sqle){sqle.printStackTrace();
	                           System.out.println(sqle.getMessage());
	                           return false;
	    }
	  } 
	
	/**
	 * Inserts the tjelo row from the header fields, then the tartikli row. Both belong to the
	 * caller's transaction, so a failure in either one makes ins_data return false and the OK
	 * listener roll back both.
	 */
	private boolean ins_glava()
	  {
		try {
			 PreparedStatement stmt = con.prepareStatement(
	                "insert into tjelo " +
	                "( poduzece , godina   , sifjel   , nazjel   , jm     , "   +
			        "  unitcode , tip      , sifpor    ) " +
	                "values " +
	                "(?,?,?,?,?,?,?,?)"
		    );
		   stmt.setInt(1, Integer.parseInt(p_poduzece));
		   stmt.setInt(2, Integer.parseInt(p_godina));
		   stmt.setInt(3, Integer.parseInt(w_sifjel.getText().trim()));
		   stmt.setString(4, w_nazjel.getText());
		   stmt.setString(5, w_jm.getText());
		   stmt.setString(6, w_unitcode.getText());		   
		   stmt.setInt(7, Integer.parseInt(w_tip.getText().trim()));
		   stmt.setInt(8, Integer.parseInt(w_sifpor.getText().trim()));
		   stmt.executeUpdate(); 
		   stmt.close();
		   if(!ins_data_tartikli()) return false; 	
		   poruka.setForeground(Color.green.darker());
		   poruka.setText("Podaci dodani");
	       return true;
		}
	 	catch (Exception sqle){sqle.printStackTrace();
	                           System.out.println(sqle.getMessage());
	                           return false;
	    }
	  } 
	
	/**
	 * Rewrites every tjelo column except the key columns poduzece, godina and sifjel.
	 */
	private boolean upd_glava()
	  {
		try {
			 PreparedStatement stmt = con.prepareStatement(
	                "update  tjelo " +
			        "set  nazjel   = ? , jm       = ? , " +
			        "unitcode = ? , " +  
	                "tip      = ? , sifpor   = ? " +
	                "  where " +
	                "             poduzece =  ?" +
	                "  and   godina   =  ?" +
	                "  AND   sifjel   =  ?" 
		    );
		   
		   stmt.setString(1, w_nazjel.getText());
		   stmt.setString(2, w_jm.getText());
		   stmt.setString(3, w_unitcode.getText());		   
		   stmt.setInt(4, Integer.parseInt(w_tip.getText().trim()));
		   stmt.setInt(5, Integer.parseInt(w_sifpor.getText().trim()));
		   stmt.setInt(6, Integer.parseInt(p_poduzece));
		   stmt.setInt(7, Integer.parseInt(p_godina));
		   stmt.setInt(8, Integer.parseInt(w_sifjel.getText().trim()));
		   stmt.executeUpdate(); 
		   stmt.close();	
		   poruka.setForeground(Color.green.darker());
		   poruka.setText("Podaci promijenjeni");
	       return true;
		}
	 	catch (Exception sqle){sqle.printStackTrace();
	                           System.out.println(sqle.getMessage());
	                           return false;
	    }
	  } 
	

/**
 * Inserts one item with redbr = w_broj_stavke + w_real_broj_stavke, so the stored number follows
 * the table row plus the offset.
 */
private boolean ins_stavka()
  {
	try {
		 PreparedStatement stmt = con.prepareStatement(
                "insert into tnormati_ok " +
                "( poduzece , godina   , sifjel   , redbr    , sifart   , kolicina  ) " +
                "values " +
                "(?,?,?,?,?,?)"
	    );
	    stmt.setInt(1, Integer.parseInt(p_poduzece));
	    stmt.setInt(2, Integer.parseInt(p_godina));
	    stmt.setInt(3, Integer.parseInt(w_sifjel.getText().trim()));
	    // Example: header loaded with items 1 to 3 gives offset 0 and w_broj_stavke 4, so the new
	    // item is stored as redbr 4.
	    stmt.setInt(4, w_broj_stavke+w_real_broj_stavke);
		stmt.setInt(5, Integer.parseInt(w_sifart.getText().trim()));
         stmt.setDouble(6, MyDouble.parseDouble(w_kolicina.getText().trim()));
	    stmt.executeUpdate(); 
	    stmt.close();	
	    poruka.setForeground(Color.green.darker());
	    poruka.setText("Podaci dodani");
	    return true;
	}
 	catch (Exception sqle){sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                           return false;
    }
  } 
/**
 * Changes only the quantity. The row is found by code and redbr, which is why citaj_stavku locks
 * w_sifart while an item is being edited.
 */
private boolean upd_stavka()
{
	try {
				PreparedStatement stmt = con.prepareStatement(
	                 "update  tnormati_ok " +
	                 " set  kolicina  = ? " +
	                " where " +
	                "             poduzece =  ?" +
	                "  and   godina   =  ?" +
	                "  AND   sifjel   =  ?" +
	                "  AND   sifart   =  ?" +
	                "  AND   redbr    =  ?" 
		    );

	 
	   stmt.setDouble(1, MyDouble.parseDouble(w_kolicina.getText().trim()));
	   stmt.setInt(2, Integer.parseInt(p_poduzece));
	   stmt.setInt(3, Integer.parseInt(p_godina));
	   stmt.setInt(4, Integer.parseInt(w_sifjel.getText().trim()));
	   stmt.setInt(5, Integer.parseInt(w_sifart.getText().trim()));
	   stmt.setInt(6, w_broj_stavke+w_real_broj_stavke);
	   stmt.executeUpdate(); 
	   stmt.close();	
	   poruka.setForeground(Color.green.darker());
	   poruka.setText("Podaci promijenjeni");
       return true;
	}
 	catch (Exception sqle){sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                           return false;
    }
	  } 
/**
 * Deletes one item and closes the gap in redbr, then clears the table, resets the item fields and
 * reloads everything from the database through citaj_podatke.
 */
private boolean brisi_stavku()
{
	try {
		 PreparedStatement stmt = con.prepareStatement(
                "delete from tnormati_ok " +
                " where " +
                "             poduzece =  ?" +
	            "  and   godina   =  ?" +
	            "  AND   sifjel   =  ?" +
	            "  AND   sifart   =  ?" +
	            "  AND   redbr    =  ?" 
	    );
		stmt.setInt(1, Integer.parseInt(p_poduzece));
		stmt.setInt(2, Integer.parseInt(p_godina));
		stmt.setInt(3, Integer.parseInt(w_sifjel.getText().trim()));
		stmt.setInt(4, Integer.parseInt(w_sifart.getText().trim()));
		stmt.setInt(5, w_broj_stavke+w_real_broj_stavke);
		stmt.executeUpdate();
		stmt.close();
		
	    // Shifts every later item of the same header down by one. Example: with items 1 to 4,
	    // deleting 2 turns 3 and 4 into 2 and 3.
	    stmt = con.prepareStatement(
                "update  tnormati_ok " +
                " set  redbr = redbr - 1 " +
                " where " +
                "             poduzece =  ?" +
                "  and   godina   =  ?" +
                "  AND   sifjel   =  ?" +
                "  AND   redbr    >  ?" 
	    );
	    stmt.setInt(1, Integer.parseInt(p_poduzece));
	    stmt.setInt(2, Integer.parseInt(p_godina));
	    stmt.setInt(3, Integer.parseInt(w_sifjel.getText().trim()));
	    stmt.setInt(4, w_broj_stavke+w_real_broj_stavke);
	    stmt.executeUpdate();
		stmt.close();
		
	    poruka.setForeground(Color.green.darker());
	    poruka.setText("Podaci brisani");
	    
         // clear_table must run before the reload, because citaj_podatke does not blank rows past
         // the last loaded item.
         clear_table();
	       w_sifjel.setEditable(false);
	       w_nazjel.setEditable(false);
	       w_jm.setEditable(false);
	       w_unitcode.setEditable(false);
	       w_tip.setEditable(false);
	       w_sifpor.setEditable(false);
     	   Cporgru.getComponent(0).setEnabled(false);
     	   w_sifart.setValue(new Integer(0));
    	   w_kolicina.setValue(new Double(0.0));
    	   w_nazart = "";        
	       w_sifart.requestFocus();
	       w_sifart.setEditable(true);
	       Tsifart.getComponent(0).setEnabled(true);
		   w_ispravak = 0;          
           citaj_podatke();
  	       w_sifart.requestFocus();
	return true;
	}
	
	catch (Exception sqle){sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                           return false;
    }
  } 
/**
 * Loads the header and all its items, ordered by redbr, into the fields and the table, then locks
 * the header fields and sets w_broj_stavke to the row after the last loaded one.
 */
private boolean citaj_podatke()
{
try {
	
	// The left joins keep the header row even when it has no items, and they give an empty nazart
	// when the article row is missing.
	String sql = "select " +
	"      t1.sifjel   , " +
	"      t1.nazjel   , " +
	"      t1.jm       , " +
	"      t1.unitcode , " +
	"      t1.tip      , " +
	"      t1.sifpor   , " +
	"      t2.redbr    , " +
	"      t2.sifart   , " +
	"      t2.kolicina , " +
	"      t3.nazart " +
	"      from " +
	"      tjelo t1 left join tnormati_ok t2 on " +
	"         t1.poduzece = t2.poduzece and " +
	"         t1.godina   = t2.godina and " +
	"         t1.sifjel   = t2.sifjel " +
	"      left join tartikli_ok t3  on " +
	"         t3.poduzece = t2.poduzece and " +
	"         t3.godina   = t2.godina and " +
	"         t3.sifart   = t2.sifart " +
	"  where " +
	"       t1.poduzece = ? and " +
	"  t1.godina   = ? and " +
	"  t1.sifjel   =  ?" +
	" order by " +
	"      t1.sifjel, " +
	"      t2.redbr ";
	
	PreparedStatement stmt_read     = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	stmt_read.setInt(2, Integer.parseInt(p_godina));
	stmt_read.setInt(3, Integer.parseInt(w_sifjel.getText().trim()));
	ResultSet rs = stmt_read.executeQuery();
	int w_brojac = 0 ;
	while(rs.next()) 
	{          
      w_brojac  = w_brojac + 1 ;
      // Overwritten on each row; only the final assignment after the loop is used as the next free
      // row.
      w_broj_stavke = rs.getInt("redbr");
 	
      if (w_brojac == 1) 
      {
        // Offset from table row to redbr. With items 1 to 3 it is 0. With a header that has no
        // items, the null redbr reads as 0, so the offset becomes -1 and row 0 shows 0, 0, an
        // empty name and 0.0.
        w_real_broj_stavke = rs.getInt("redbr") - 1 ; 
        w_sifjel.setValue(new Integer(rs.getInt("sifjel")));
   	    w_nazjel.setValue(new String(rs.getString("nazjel")));
   	    w_jm.setValue(new String(rs.getString("jm")));
   	    w_unitcode.setValue(new String(rs.getString("unitcode")));
   	    w_tip.setValue(new Integer(rs.getInt("tip")));
   	    w_sifpor.setValue(new Integer(rs.getInt("sifpor")));
      }
      jt.setValueAt(new Integer(w_broj_stavke),w_brojac-1,0);
      jt.setValueAt(new Integer(rs.getInt("sifart")),w_brojac-1,1);
	  // A missing article name is shown as an empty string.
	  jt.setValueAt(rs.getString("nazart") == null ? "" : rs.getString("nazart"),w_brojac-1,2); 
	  jt.setValueAt(new Double(rs.getDouble("kolicina")),w_brojac-1,3);
	}
	    w_sifjel.setEditable(false);
	    w_nazjel.setEditable(false);
	    w_jm.setEditable(false);
	    w_unitcode.setEditable(false);
	    w_tip.setEditable(false);
	    w_sifpor.setEditable(false); 
    	Cporgru.getComponent(0).setEnabled(false);
		w_sifart.setValue(new Integer(0));
		w_kolicina.setValue(new Double(0.0));
		w_nazart = "";        
		// Example: three loaded rows give w_broj_stavke 4. When nothing is found the loop never
		// runs, and the value becomes 1.
		w_broj_stavke = w_brojac + 1; 
	    w_sifart.requestFocus();              
	    rs.close();
		stmt_read.close();
  return true;  
}
catch (Exception sqle){sqle.printStackTrace();
	                 System.out.println(sqle.getMessage());
	                 return false;
}
 }
  
 
/**
 * Copies the code and quantity of table row p_bst into the item fields and switches ins_data to
 * update mode. The redbr used later is p_bst + 1 + w_real_broj_stavke.
 */
private boolean citaj_stavku(int p_bst )
{
	try {                                                        
		  int i=0;                                                   
		  double kolicina = 0;                                                
		        
		// Parsing column 0 rejects blank rows: the exception makes the method return false before
		// any field changes.
		i = Integer.parseInt((jt.getValueAt(p_bst,0)).toString());       
		w_broj_stavke =    p_bst + 1;
		i = Integer.parseInt((jt.getValueAt(p_bst,1)).toString());                             
		w_sifart.setValue(new Integer(i));
		// Column 3 holds Double values, so the text of the Double is parsed back.
		kolicina = Double.parseDouble((jt.getValueAt(p_bst,3)).toString());  
	    w_kolicina.setValue(new Double(kolicina));
        // The code is locked because upd_stavka and brisi_stavku use it, together with redbr, to
        // find the row.
        w_sifart.setEditable(false);
	    w_kolicina.requestFocus();
	    w_ispravak = 1;
	     
      return true;                                                                                           
	} catch(Exception sqle){sqle.printStackTrace();	
                            System.out.println(sqle.getMessage());
                            return false;}
}


  /**
   * Builds the initial 999 blank rows; only the first four of the eight columns are filled,
   * matching the four titles.
   */
  private Object[][] getFileStats() 
  {
  Object[][] results = new Object[wbrojac][8];
  int i = 0;
  double zero = 0.0;
  for (i=0; i<wbrojac; i++)
  {
  results[i][0] = "";
  results[i][1] = "";
  results[i][2] = "";
  results[i][3] = new Double(zero);
  }
  return results;
  }

/**
 * Sets w_broj_stavke to the 1-based number of the first row whose column 0 is blank, non-numeric
 * or 0. If every row holds a nonzero number, it stays 0.
 */
private boolean  citaj_broj_stavke() 
{
	 int i=0;
	 int ipart = 0;
	 w_broj_stavke = 0;
	 
	for (i=0; i<wbrojac; i++)
	 {
	 try  
		 {
		  ipart = Integer.parseInt((jt.getValueAt(i,0)).toString());
		 }
	   catch(Exception sqle)
		 {
		  ipart= 0;
		 }
	   if (ipart == 0)
	    {
	      w_broj_stavke = (i+1);
	      break;
		}
	 } 
	 
	poruka.setText(Fun.Convert(" "));
	return true;
  }
 
   /**
    * Blanks all 999 rows and resets w_broj_stavke and w_ispravak to 0, returning the counters to
    * the state before any header is loaded.
    */
   private boolean  clear_table() 
  {
	 int i=0;
	 w_broj_stavke = 0;
	 w_ispravak = 0;
	 for (i=0; i<wbrojac; i++)
	 {
	  jt.setValueAt("",i,0);
	  jt.setValueAt("",i,1);
	  jt.setValueAt("",i,2);
	  jt.setValueAt(new Double(0.0),i,3);
	  }
	 return true;
  }	
	
	
	/**
	 * Right-aligned cell renderer that formats a Double with the given DecimalFormat pattern.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer 
	{
    DecimalFormat formatter;
	 DecimalRenderer(String pattern)
	  {this(new DecimalFormat(pattern));}
     DecimalRenderer(DecimalFormat formatter) 
     {
         this.formatter = formatter;
         setHorizontalAlignment(RIGHT); 
     }
     public void setValue(Object value)
     {
         // Null shows as empty text; any non-Double value throws ClassCastException from the cast.
         setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
     }
      }
      
	/**
	 * Creates and shows a second frame, and closes both its connection and the connection of the
	 * instance this method runs on when that frame closes.
	 */
	private void main_1(String[] args, Ok24p01 prnt) throws ParseException 
	{ 
	// This new instance runs the full constructor again, so it opens its own connection and, for a
	// positive args[7], loads the header.
	frame = new Ok24p01_1(args,prnt); 
    frame.addWindowListener(
			new WindowAdapter()
			 {public void windowClosing(WindowEvent e) 
			     {  
				 // Closes the connection of the instance main_1 runs on and that of the frame that
				 // was opened.
				 try{con.close();
				     ((Ok24p01_1)frame).con.close();}
				 catch(Exception sqle)
				 { sqle.printStackTrace();
				   System.out.println(sqle.getMessage());}
			     }
			}            
		 ); 
    frame.setVisible(true);
    }  
	  public static void main (String[] args, Ok24p01 prnt) throws ParseException
	  {  
	  // This first instance is never shown; it only hosts main_1, which builds and shows the
	  // visible frame.
	  Ok24p01_1 m = new Ok24p01_1(args,prnt);
	  m.main_1(args,prnt);
	  }	
	  
		
	
	
}
