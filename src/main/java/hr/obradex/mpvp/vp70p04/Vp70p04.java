/*
 * Builds a Swing filter window for top-list article statistics and launches up to three report
 * programs with the chosen filters. The constructor reads the seven startup arguments and the
 * IniXml options, opens the JDBC connection stored in con, and then lays out date, warehouse,
 * article, goods-group, item-range, partner and note fields around a two-column table. The table's
 * MyTableModel loads rows from tchk through that shared connection, so the connection must be
 * opened before any model is created. After Autorizacija.K_Autorizacija accepts the operator, the
 * print button copies every field's text into a string array and calls main of Vp70p04_1,
 * Vp70p04_2 or Vp70p04_3 for each of the first three table rows that is ticked. The static main
 * constructs one instance and then calls main_1 on it, which builds and shows a second frame.
 */
package hr.obradex.mpvp.vp70p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Vp70p04 extends MyJFrame  {

	 public String w_prghelp="Vp70p04";
	 public String helpDirectory="";
	 public String databaseDirectory="";
	 public String sNameOfPdf="";
	 public String acrobatpath="";
	 public String pdfDirectory="";
	 public String dbDriver="";
	 public String dbUrl="";
	 public String dbUser="";
	 public String dbPassword="";
	 public String dateFormat="dd/MM/yyyy";
	 public Connection con ;
	 /**
	  * Row count for getTrgovine; it is overwritten by the count query there, but keeps its
	  * previous value (999 at start) if that query fails.
	  */
	 public  int wbrojac=999;
	 protected JLabel poruka;
	 public String sql_where =" ";
	 public String w_poduzece="0";
	 public String w_nivo ="0";
	 public String w_skladiste="0";
	 public String w_trgovina="0";
	 public String w_godina="0";
	 public String w_status="0";
	 public String w_operater="";
	 public int w_z=0;
	 public JFrame tf;
	 Vp70p04 f1;
	 public JFormattedTextField w_trazi ;
	 public JLabel l_trazi ;
	 public JFormattedTextField w_trgod;
	 public JFormattedTextField w_trgdo;
	 public JFormattedTextField w_sifartod;
	 public JFormattedTextField w_sifartdo;
	 public JFormattedTextField w_robod;
	 public JFormattedTextField w_robdo;
	 public JFormattedTextField w_datumod;
	 public JFormattedTextField w_datumdo;

	 public JFormattedTextField w_brojst;
	 public JFormattedTextField w_brojstdo;
	 public JFormattedTextField w_sifpart;
	 public JFormattedTextField w_uvjet;	 
	 
	 public Trobgrup_Combo Crobod;
	 public Trobgrup_Combo Crobdo;
	 public Tpartner_Combo Csifpart;
	 

	   Vector   vnames ;
	   DefaultTableModel _model = new DefaultTableModel();
	   DefaultTableModel _Rmodel;
	   Vector columnNames;
	   Vector Rtitles;
	   public JTable jracun;
	   public String w_prikazan_prg = "";
	   public int w_y=0;
	   private Font numericFont;
	   private Font labelFont;
	   private Font tableFont;
	   private Font totalFont;
	   String s_table="";
	   /**
	    * Subquery condition that keeps only t1 rows whose company and program have at least one
	    * matching tchk row.
	    */
	   String s_where  =  " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";
	   JButton B_brisi = null;
	   JButton B_ispravi_sta = null;
	   
	  private boolean DEBUG = false;
	  /**
	   * This field is separate from the local array of the same name that getTrgovine builds and
	   * returns.
	   */
	  public Object[][] t_trgovine;
	  public JCheckBox b_sort_nazpart;
	  public JFormattedTextField w_robod1;
	  public JFormattedTextField w_robdo1;
	  public JFormattedTextField w_robod2;
	  public JFormattedTextField w_robdo2;
	  public JFormattedTextField w_robod3;
	  public JFormattedTextField w_robdo3;
	  public Trobgrup_Combo Crobod1;
	  public Trobgrup_Combo Crobdo1;
	  public Trobgrup_Combo Crobod2;
	  public Trobgrup_Combo Crobdo2;
	  public Trobgrup_Combo Crobod3;
	  public Trobgrup_Combo Crobdo3;

  /**
   * Expects args to hold at least seven entries: company, level, warehouse, shop, year, status and
   * operator, in that order. args[0] must parse as an int, because every combo below is built with
   * Integer.parseInt(w_poduzece). Too few entries, or a non-numeric company, makes the constructor
   * throw before any window exists.
   */
  public Vp70p04(String[] args) throws ParseException 
  {
    super.setTitle("Statistika po dobavljačima VP - top lista artikla");   
    
    f1 = this;
    f1.setSize(1024, 768);
    Fun.center(f1);
	   
	w_poduzece   = args[0];
	w_nivo    = args[1];
	w_skladiste  = args[2];
	w_trgovina  = args[3];
	w_godina  = args[4];
	w_status  = args[5];	
	w_operater = args[6]; 
	//   -----------------ini procedura---------------
	try {
	    	  IniXml.IniXml();
	        } catch (Exception ep) 
	                 {
					ep.printStackTrace();
	                 } 
	helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
	dbUser           = IniXml.opcije.get("dbUser", "N/A");
	dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
	// Must be read before the date fields and DateRenderer are built, since both create a
	// SimpleDateFormat from this pattern.
	dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	
      // Loads the driver class by name and opens the connection that every query in this class
      // shares. If anything fails here, con stays null; later queries then throw inside their own
      // catch blocks, getRFileStats returns null, and the table shows zero rows.
      try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			
	    } 
		catch (Exception sqle)
			{
			 sqle.printStackTrace();				
			 System.out.println("1="+dbDriver);
			 System.out.println("2="+dbUrl);
			 System.out.println("3="+dbUser);
			 System.out.println(sqle.getMessage());
			}
    // Creating the model queries tchk at once, so it has to come after the connection attempt
    // above.
    _Rmodel = new MyTableModel();	 
    addWindowListener( 
           new WindowAdapter(){
           public void windowClosing(WindowEvent e)
                    {
                     }
           }
                    ); 
    

     numericFont = new Font("Helvetica",Font.BOLD,20);
     labelFont   = new Font("Helvetica",Font.BOLD,20);
     tableFont   = new Font("Helvetica",Font.PLAIN,20);
     totalFont   = new Font("Helvetica",Font.BOLD,50);

 DecimalFormat myformat =  new DecimalFormat("####,##0.00");
 
 // A mask of twenty '*' characters accepts any character in each of twenty positions.
 MaskFormatter f_trazi = new MaskFormatter("********************");
 // Patterns without a grouping separator keep getText free of grouping characters, so the texts
 // can go straight into SQL parameters and Integer.parseInt. For example, 9999 is shown as "9999".
 DecimalFormat f_siftrg = new DecimalFormat("###0");
 DecimalFormat f_sifart = new DecimalFormat("########0");
 DecimalFormat f_sifrogr = new DecimalFormat("###0");
 DecimalFormat f_brojst = new DecimalFormat("#####0");

 w_trazi = new JFormattedTextField(f_trazi);
 w_trazi.setValue(new String("")); 
 l_trazi = new JLabel(Fun.Convert("Traži"));
 w_trazi.setColumns(15); 

 
 // The warehouse range defaults to 0..9999 and is read as text by getTrgovine and by the print
 // button. The combo is bound to the text field so it can show or set the same code.
 w_trgod  = new JFormattedTextField(f_siftrg);
 w_trgod.setValue(new Double(0));
 JLabel l_trgod = new JLabel(Fun.Convert("Od skladišta"));
 w_trgod.setHorizontalAlignment(SwingConstants.RIGHT );
 w_trgod.setColumns(3);
      Tskladis_Combo Ctrgod = new Tskladis_Combo(w_trgod,15,Integer.parseInt(w_poduzece));		

 w_trgdo  = new JFormattedTextField(f_siftrg);
 w_trgdo.setValue(new Double(9999));
 JLabel l_trgdo = new JLabel(Fun.Convert("Do skladišta"));
 w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT );
 w_trgdo.setColumns(3);
      Tskladis_Combo Ctrgdo = new Tskladis_Combo(w_trgdo,15,Integer.parseInt(w_poduzece));		

 // The article range defaults to 0..999999999, the largest value the nine-digit pattern displays.
 w_sifartod = new JFormattedTextField(f_sifart);
 w_sifartod.setValue(new Integer(0));
 w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT );
 JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla ")); 
 w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
 w_sifartod.setColumns(5);	 
 TartikliN_Combo Csifartod= new TartikliN_Combo(w_sifartod,25,w_poduzece);		

 w_sifartdo = new JFormattedTextField(f_sifart);
 w_sifartdo.setValue(new Integer(999999999));
 w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT );
 JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla")); 
 w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
 w_sifartdo.setColumns(5);	 
 TartikliN_Combo Csifartdo= new TartikliN_Combo(w_sifartdo,25,w_poduzece);		

 // The first goods-group range (default 0..9999) goes into par[11] and par[12]. The three numbered
 // ranges that follow fill par[22] through par[27] in from/to pairs.
 w_robod = new JFormattedTextField(f_sifrogr);
 w_robod.setValue(new Integer(0));
 w_robod.setHorizontalAlignment(SwingConstants.RIGHT );
 JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa ")); 
 w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
 Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(w_poduzece));		
 w_robod.setColumns(3);	 


 w_robdo = new JFormattedTextField(f_sifrogr);
 w_robdo.setValue(new Integer(9999));
 w_robdo.setHorizontalAlignment(SwingConstants.RIGHT );
 w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
 JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe ")); 
 Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(w_poduzece));		
 w_robdo.setColumns(3);	 

 w_robod1 = new JFormattedTextField(f_sifrogr);
 w_robod1.setValue(new Integer(0));
 w_robod1.setHorizontalAlignment(SwingConstants.RIGHT );
 JLabel l_robod1 = new JLabel(Fun.Convert("Od robne grupe1 ")); 
 w_robod1.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
 Crobod1 = new Trobgrup_Combo(w_robod1,15,Integer.parseInt(w_poduzece));		
 w_robod1.setColumns(3);	 

 w_robdo1 = new JFormattedTextField(f_sifrogr);
 w_robdo1.setValue(new Integer(9999));
 w_robdo1.setHorizontalAlignment(SwingConstants.RIGHT );
 w_robdo1.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
 JLabel l_robdo1 = new JLabel(Fun.Convert("Do robne grupe1 ")); 
 Crobdo1 = new Trobgrup_Combo(w_robdo1,15,Integer.parseInt(w_poduzece));		
 w_robdo1.setColumns(3);	 

 w_robod2 = new JFormattedTextField(f_sifrogr);
 w_robod2.setValue(new Integer(0));
 w_robod2.setHorizontalAlignment(SwingConstants.RIGHT );
 JLabel l_robod2 = new JLabel(Fun.Convert("Od robne grupe2 ")); 
 w_robod2.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
 Crobod2 = new Trobgrup_Combo(w_robod2,15,Integer.parseInt(w_poduzece));		
 w_robod2.setColumns(3);	 

 w_robdo2 = new JFormattedTextField(f_sifrogr);
 w_robdo2.setValue(new Integer(9999));
 w_robdo2.setHorizontalAlignment(SwingConstants.RIGHT );
 w_robdo2.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
 JLabel l_robdo2 = new JLabel(Fun.Convert("Do robne grupe2 ")); 
 Crobdo2 = new Trobgrup_Combo(w_robdo2,15,Integer.parseInt(w_poduzece));		
 w_robdo2.setColumns(3);	 

 w_robod3 = new JFormattedTextField(f_sifrogr);
 w_robod3.setValue(new Integer(0));
 w_robod3.setHorizontalAlignment(SwingConstants.RIGHT );
 JLabel l_robod3 = new JLabel(Fun.Convert("Od robne grupa3 ")); 
 w_robod3.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
 Crobod3 = new Trobgrup_Combo(w_robod3,15,Integer.parseInt(w_poduzece));		
 w_robod3.setColumns(3);	 


 w_robdo3 = new JFormattedTextField(f_sifrogr);
 w_robdo3.setValue(new Integer(9999));
 w_robdo3.setHorizontalAlignment(SwingConstants.RIGHT );
 w_robdo3.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
 JLabel l_robdo3 = new JLabel(Fun.Convert("Do robne grupe3 ")); 
 Crobdo3 = new Trobgrup_Combo(w_robdo3,15,Integer.parseInt(w_poduzece));		
 w_robdo3.setColumns(3);	 

 
 w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 w_datumod.setValue(new Date());
 JLabel l_datumod = new JLabel(Fun.Convert("Od datuma")); 
 w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
 w_datumod.setColumns(6);


 w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 w_datumdo.setValue(new Date());
 JLabel l_datumdo = new JLabel(Fun.Convert("Do ")); 
 w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
 w_datumdo.setColumns(6);
 	 
 //     Pocetni datum je 1. sijecnja radne godine ...
         GregorianCalendar  dod=new  GregorianCalendar();
                            dod.setTime((Date)w_datumdo.getValue());
	        	    dod.set( dod.DAY_OF_MONTH,1);
	        	    dod.set( dod.MONTH, 0);
	        	    dod.set( dod.YEAR,Integer.parseInt(w_godina));
                         Date odset =  new Date();
                         odset.setTime(dod.getTimeInMillis());
                         //Kraj kalkulacije
  w_datumod.setValue(odset);
  

 // The item range defaults to 1..100 and is passed on as par[17] and par[18].
 w_brojst = new JFormattedTextField(f_brojst);
 w_brojst.setValue(new Integer(1));
 w_brojst.setHorizontalAlignment(SwingConstants.RIGHT );
 JLabel l_brojst = new JLabel(Fun.Convert("Od stavke")); 
 w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
 w_brojst.setColumns(5);
 
 w_brojstdo = new JFormattedTextField(f_brojst);
 w_brojstdo.setValue(new Integer(100));
 w_brojst.setHorizontalAlignment(SwingConstants.RIGHT );
 JLabel l_brojstdo = new JLabel(Fun.Convert("Do")); 
 w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
 w_brojstdo.setColumns(5);
 
 // Partner code 0 is the default; report row 2 refuses to run while it is 0.
 DecimalFormat f_sifpart = new DecimalFormat("#####0");
 w_sifpart = new JFormattedTextField(f_sifpart);
 w_sifpart.setValue(new Integer(0));
 JLabel l_sifpart = new JLabel(Fun.Convert("Za dobavljača ")); 
 w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  "));
 w_sifpart.setColumns(4);	 
 Csifpart= new Tpartner_Combo(w_sifpart,15,w_poduzece);		

 
 // Thirty '*' positions; the initial value is a single space, and the text is passed on as
 // par[28].
 javax.swing.text.MaskFormatter f_naziv = new javax.swing.text.MaskFormatter("******************************");
 w_uvjet   = new JFormattedTextField(f_naziv);
 w_uvjet.setValue(new String(" "));
 JLabel l_uvjet = new JLabel(Fun.Convert("Filter na napomenu")); 
 w_uvjet.setColumns(20);
 
 // When ticked, the print button puts "1" into par[21]; otherwise it puts "0".
 b_sort_nazpart=new JCheckBox();
 b_sort_nazpart.setToolTipText(Fun.Convert("Sortirati po  Količini"));
 b_sort_nazpart.setSelected(false);
 JLabel l_sort_nazpart = new JLabel(Fun.Convert("Sortirati po Količini")); 

   
    // jracun is bound to this new local model instance, not to the _Rmodel field assigned earlier,
    // so building the window runs the tchk query twice.
    DefaultTableModel _Rmodel = new MyTableModel();
    jracun = new  JTable(_Rmodel);
    Font pomfont   = new Font("Dialog",Font.BOLD,15);	   
    jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jracun.setColumnSelectionAllowed(false);
    JScrollPane jspr = new JScrollPane(jracun);
    jspr.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    Font pomfont2   = new Font("Dialog",Font.BOLD,15);
    jracun.getTableHeader().setFont(pomfont) ;
    // With AUTO_RESIZE_OFF these preferred widths are kept as given. Column 1 always exists
    // because getRFileStats_names always returns two names.
    jracun.getColumnModel().getColumn(0).setPreferredWidth(435);  
    jracun.getColumnModel().getColumn(1).setPreferredWidth(80);  

   jracun.setFont(pomfont2); 
   int i=0; 
   int wbr=0;
   
    // Each existing row is given a height of 30 pixels to fit the size-15 font; rows loaded later
    // get their height in pomrefreshR.
    wbr=jracun.getRowCount();
    for ( i=0;i<wbr;i++)
    {
      jracun.setRowHeight(i,30);
    }
    

 JButton JB_ok = new JButton("Štampa");
 JB_ok.setMnemonic(KeyEvent.VK_P);
 JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
 JB_trazi.setMnemonic(KeyEvent.VK_T);
 JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
 JB_refres.setMnemonic(KeyEvent.VK_O);
 JButton JB_help = new JButton(Fun.Convert("Pomo}"));
 JB_help.setMnemonic(KeyEvent.VK_H);

 JB_ok.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent A)
    {	 
	  // Thirty-seven empty slots. Slots 0-5 carry the startup context, slot 6 the program name and
	  // slot 10 the operator, which is the layout checked by Autorizacija. Slots left unset stay
	  // "".
	  String[] par = new String[]
            {"","","","","","","","","","",
             "","","","","","","","","","",
             "","","","","","","","","","",
             "","","","","","",""}; 
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = "Vp70p04";
          par[10] = w_operater;
          
	  // The checked program name is "Vp70p04". When the check fails, no field is read and only an
	  // error dialog appears.
	  if (Autorizacija.K_Autorizacija(par))
		  {
          try {
               
        	    // Slots 6, 9 and 10 are reused after the authorization check. Slot 6 now holds the
        	    // operator, and slots 9 and 10 hold a fixed 0..9999 range in place of the program
        	    // name and operator.
        	    par[6] = w_operater;
        	    par[7] = w_sifartod.getText();
        	    par[8] = w_sifartdo.getText();
        	    par[9] = "0" ;	
        	    par[10] = "9999";	  
        	    par[11] = w_robod.getText();	  
        	    par[12] = w_robdo.getText();	  
            	par[13] = w_datumod.getText();
            	par[14] = w_datumdo.getText();
               
            	par[15] = w_trgod.getText(); 
            	par[16] = w_trgdo.getText(); 
            	par[17] = w_brojst.getText(); 
            	par[18] = w_brojstdo.getText(); 
	            par[19] = w_sifpart.getText();	                     	                                                        	                                                        	  
	            // Slot 20 is skipped and stays "".
	            if (b_sort_nazpart.isSelected() )  par[21] = "1" ;
                else                               par[21] = "0" ;
                par[22] = w_robod1.getText();	  
        	    par[23] = w_robdo1.getText();
                par[24] = w_robod2.getText();	  
        	    par[25] = w_robdo2.getText();
                par[26] = w_robod3.getText();	  
        	    par[27] = w_robdo3.getText();
                par[28] = w_uvjet.getText();
              
              try {
        	       // Rows 0, 1 and 2 of the table select Vp70p04_1, _2 and _3. These are the first
        	       // three tchk rows in redni order, and each ticked report's main runs
        	       // synchronously, one after another. The casts rely on column 1 holding Boolean
        	       // values. With fewer than three rows, data.get throws, and the catch below
        	       // stops the remaining reports from starting.
        	       if (((Boolean)jracun.getValueAt(0,1)).booleanValue())
                       {
                         Vp70p04_1 myprg  = new  Vp70p04_1();		
                         myprg.main(par);
                       }
        	       if (((Boolean)jracun.getValueAt(1,1)).booleanValue())
                       {
                         Vp70p04_2 myprg  = new  Vp70p04_2();		
                         myprg.main(par);
                       }
        	       if (((Boolean)jracun.getValueAt(2,1)).booleanValue())
                       {
                        // Report 3 works on one partner only. An empty partner text throws
                        // NumberFormatException, which the catch below prints. A value of 0 shows
                        // a red message and moves focus back to the partner field.
                        if( Integer.parseInt(w_sifpart.getText()) != 0 )
                        {
                         Vp70p04_3 myprg  = new  Vp70p04_3();		
                         myprg.main(par);
                        }
                        else
                        {
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Može samo za jednog partnera - odaberi !! "));
			    w_sifpart.requestFocus();
                        }
                       }
		    } 
	    	  	catch (Exception ep)
                     {
	    	  		ep.printStackTrace();
	    	  	     }
           
    		   } 
		      catch (Exception ep)
                	{
			       ep.printStackTrace();
	         	}
        
         }
         else
          {
            Fun.ErrDialog(null,"Niste autorizirani!");
          }

   				}
 			});

 
 JB_trazi.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent A)
    {	 
   	  String[] par = new String[]
         {"","","","","","","","","","",
          "","","","","","","","","","",
          "","","","","","","","","","",
          "","","","","","",""}; 
		 par[0] = w_poduzece;
		 par[1] = w_nivo;
		 par[2] = w_skladiste;
		 par[3] = w_trgovina;
		 par[4] = w_godina;
		 par[5] = w_status;
		 // Authorization is checked under the program name "Vp70p04_6". On success, this handler
		 // only clears the message label.
		 par[6] = "Vp70p04_6";
	     par[10] = w_operater;
	     
	   if (Autorizacija.K_Autorizacija(par))
		  {
		  try {
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert(""));

    		} 
	    	  	catch (Exception ep)
                     {
	    	  		ep.printStackTrace();
	    	  	     }
         }
         else
          {
            Fun.ErrDialog(null,"Niste autorizirani!");
          }
   	 }
   });

 
 JB_refres.addActionListener(new ActionListener() {
 public void actionPerformed(ActionEvent A)
   {
	 // Reloads the tchk rows; any ticks changed in the table since the last load are replaced by
	 // the stored status values.
	 pomrefreshR(w_prikazan_prg);
   }
   });

 JB_help.addActionListener(new ActionListener() {
 public void actionPerformed(ActionEvent A)
  {
    // Builds the path helpDirectory/Vp70p04.pdf and hands it to Fun.run. If helpDirectory fell
    // back to "N/A", the path starts with that text.
    String[] ppp = new String[] {helpDirectory+"/"+w_prghelp+".pdf"};
    try { Fun.run(ppp); } 
    catch (Exception e)    {
           e.printStackTrace();
               }
  }
  });


 w_trazi.addFocusListener(new FocusAdapter() {
 public void focusLost( FocusEvent e)
  {
   String s = w_trazi.getText().trim();
  }
  }); 
 
 
 // Message line for red warnings, such as the single-partner message from the print button.
 poruka = new JLabel("  ");
 poruka.setHorizontalAlignment(JLabel.CENTER);
 poruka.setForeground(Color.red);
 poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

 JPanel por = new JPanel() ;
 por.setLayout(new GridLayout());
 por.add(poruka);
 por.setPreferredSize(new Dimension(590,20));
 

 // Konstrukcija panela

   JPanel textControlsPane = new JPanel();
   // Each constraint places a component relative to the form or to another component, by the same
   // name string that is passed to textControlsPane.add below. Renaming a component therefore
   // means changing both places. The left column sits at form.left+10, fields at +120 and combos
   // at +200, and each combo stretches to 30 pixels left of the table. The table starts at
   // form.left+470 and ends 150 pixels above the form's bottom edge.
   String[] constraints = { "l_datumod.top=form.top+30",
                           "l_datumod.left=form.left+10",
                           "w_datumod.top=l_datumod.top",
                           "w_datumod.left=l_datumod.right+20",
                           "l_datumdo.top=l_datumod.top",
			   "l_datumdo.left=w_datumod.right+20",
                           "w_datumdo.top=l_datumod.top",
                           "w_datumdo.left=l_datumdo.right+20",
                           "l_trgod.top=l_datumod.bottom+35",
                           "l_trgod.left=form.left+10",
                           "w_trgod.top=l_trgod.top",
                           "w_trgod.left=form.left+120",
                           "Ctrgod.top=l_trgod.top",
                           "Ctrgod.left=form.left+200",
                           "Ctrgod.right=jspr.left-30",
                           "l_trgdo.top=l_trgod.bottom+15",
                           "l_trgdo.left=form.left+10",
                           "w_trgdo.top=l_trgdo.top",
                           "w_trgdo.left=form.left+120",
                           "Ctrgdo.top=l_trgdo.top",
                           "Ctrgdo.left=form.left+200",
                           "Ctrgdo.right=jspr.left-30",
                           "l_sifartod.top=l_trgdo.bottom+35",
                           "l_sifartod.left=form.left+10",
                           "w_sifartod.top=l_sifartod.top",
                           "w_sifartod.left=form.left+120",
                           "Csifartod.top=l_sifartod.top",
                           "Csifartod.left=form.left+200",
                           "Csifartod.right=jspr.left-30",
                           "l_sifartdo.top=l_sifartod.bottom+15",
                           "l_sifartdo.left=form.left+10",
                           "w_sifartdo.top=l_sifartdo.top",
                           "w_sifartdo.left=form.left+120",
                           "Csifartdo.top=l_sifartdo.top",
                           "Csifartdo.left=form.left+200",
                           "Csifartdo.right=jspr.left-30",
                           "l_robod.top=l_sifartdo.bottom+35",
                           "l_robod.left=form.left+10",
                           "w_robod.top=l_robod.top",
                           "w_robod.left=form.left+120",
                           "Crobod.top=l_robod.top",
                           "Crobod.left=form.left+200",
                           "Crobod.right=jspr.left-30",
                           "l_robdo.top=l_robod.bottom+15",
                           "l_robdo.left=form.left+10",
                           "w_robdo.top=l_robdo.top",
                           "w_robdo.left=form.left+120",
                           "Crobdo.top=l_robdo.top",
                           "Crobdo.left=form.left+200",
                           "Crobdo.right=jspr.left-30",
                           "l_robod1.top=l_robdo.bottom+35",
                           "l_robod1.left=form.left+10",
                           "w_robod1.top=l_robod1.top",
                           "w_robod1.left=form.left+120",
                           "Crobod1.top=l_robod1.top",
                           "Crobod1.left=form.left+200",
                           "Crobod1.right=jspr.left-30",
                           "l_robdo1.top=l_robod1.bottom+15",
                           "l_robdo1.left=form.left+10",
                           "w_robdo1.top=l_robdo1.top",
                           "w_robdo1.left=form.left+120",
                           "Crobdo1.top=l_robdo1.top",
                           "Crobdo1.left=form.left+200",
                           "Crobdo1.right=jspr.left-30",
                           "l_robod2.top=l_robdo1.bottom+15",
                           "l_robod2.left=form.left+10",
                           "w_robod2.top=l_robod2.top",
                           "w_robod2.left=form.left+120",
                           "Crobod2.top=l_robod2.top",
                           "Crobod2.left=form.left+200",
                           "Crobod2.right=jspr.left-30",
                           "l_robdo2.top=l_robod2.bottom+15",
                           "l_robdo2.left=form.left+10",
                           "w_robdo2.top=l_robdo2.top",
                           "w_robdo2.left=form.left+120",
                           "Crobdo2.top=l_robdo2.top",
                           "Crobdo2.left=form.left+200",
                           "Crobdo2.right=jspr.left-30",
                           "l_robod3.top=l_robdo2.bottom+15",
                           "l_robod3.left=form.left+10",
                           "w_robod3.top=l_robod3.top",
                           "w_robod3.left=form.left+120",
                           "Crobod3.top=l_robod3.top",
                           "Crobod3.left=form.left+200",
                           "Crobod3.right=jspr.left-30",
                           "l_robdo3.top=l_robod3.bottom+15",
                           "l_robdo3.left=form.left+10",
                           "w_robdo3.top=l_robdo3.top",
                           "w_robdo3.left=form.left+120",
                           "Crobdo3.top=l_robdo3.top",
                           "Crobdo3.left=form.left+200",
                           "Crobdo3.right=jspr.left-30",
                           "l_brojst.top=l_robdo3.bottom+35",
                           "l_brojst.left=form.left+10",
                           "w_brojst.top=l_brojst.top",
                           "w_brojst.left=form.left+120",
                           "l_brojstdo.top=l_robdo3.bottom+35",
                           "l_brojstdo.left=w_brojst.right+20",
                           "w_brojstdo.top=l_brojst.top", 
                           "w_brojstdo.left=l_brojstdo.right+20", 
                           "l_sifpart.top=l_brojst.bottom+35",
                           "l_sifpart.left=form.left+10",           
                           "w_sifpart.top=l_sifpart.top",
                           "w_sifpart.left=form.left+120",
                           "Csifpart.top=l_sifpart.top",              
                           "Csifpart.left=form.left+200",
                           "Csifpart.right=jspr.left-30",          
                           "l_sort_nazpart.top=l_sifpart.bottom+35",          
                           "l_sort_nazpart.left=form.left+10",
                           "b_sort_nazpart.top=l_sort_nazpart.top",
			   "b_sort_nazpart.left=l_sort_nazpart.right+10",
                           "l_uvjet.top=l_sifpart.bottom+10",
                           "l_uvjet.left=form.left+10",           
                           "w_uvjet.top=l_uvjet.top",
                           "w_uvjet.left=form.left+120",
                           "w_uvjet.right=jspr.left-30",
                           "jspr.top=form.top+30",
                           "jspr.left=form.left+470",
                           "jspr.right=form.right-10",          
			   "jspr.bottom=form.bottom-150",                       
                           "JB_ok.top=jspr.bottom+20", 
			   "JB_ok.left=jspr.left",
                           "por.bottom=form.bottom-50",
			   "por.hcenter=form.hcenter",
                           "JB_trazi.bottom=form.bottom-8",
                           "JB_trazi.left=form.left+140",
                           "JB_help.bottom=JB_trazi.bottom",
			   "JB_help.top=JB_trazi.top",
                           "JB_help.left=JB_trazi.right+4",
		           "JB_refres.bottom=JB_help.bottom",
                           "JB_refres.top=JB_help.top",
                           "JB_refres.left=JB_help.right+4"
                            };

	 // The layout is built from the constraint strings before the components are added under their
	 // matching names.
	 XmFormLayout mfm = new XmFormLayout(constraints);
	 mfm.setDebug(false);
	 textControlsPane.setLayout(mfm);
	 textControlsPane.setPreferredSize(new Dimension(300, 300));
   

         textControlsPane.add("l_datumod",l_datumod); 
         textControlsPane.add("w_datumod",w_datumod); 
         textControlsPane.add("l_datumdo",l_datumdo); 
         textControlsPane.add("w_datumdo",w_datumdo); 
         textControlsPane.add("l_trgod",l_trgod);
         textControlsPane.add("w_trgod",w_trgod);
         textControlsPane.add("Ctrgod",Ctrgod);
         textControlsPane.add("l_trgdo",l_trgdo);
         textControlsPane.add("w_trgdo",w_trgdo);
         textControlsPane.add("Ctrgdo",Ctrgdo);
         textControlsPane.add("l_sifartod",l_sifartod);
         textControlsPane.add("w_sifartod",w_sifartod);
         textControlsPane.add("Csifartod",Csifartod);
         textControlsPane.add("l_sifartdo",l_sifartdo);
         textControlsPane.add("w_sifartdo",w_sifartdo);
         textControlsPane.add("Csifartdo",Csifartdo);
         textControlsPane.add("l_robod",l_robod);
         textControlsPane.add("w_robod",w_robod);
         textControlsPane.add("Crobod",Crobod);
         textControlsPane.add("l_robdo",l_robdo);
         textControlsPane.add("w_robdo",w_robdo);
         textControlsPane.add("Crobdo",Crobdo);
         textControlsPane.add("l_robod1",l_robod1);
         textControlsPane.add("w_robod1",w_robod1);
         textControlsPane.add("Crobod1",Crobod1);
         textControlsPane.add("l_robdo1",l_robdo1);
         textControlsPane.add("w_robdo1",w_robdo1);
         textControlsPane.add("Crobdo1",Crobdo1);
         textControlsPane.add("l_robod2",l_robod2);
         textControlsPane.add("w_robod2",w_robod2);
         textControlsPane.add("Crobod2",Crobod2);
         textControlsPane.add("l_robdo2",l_robdo2);
         textControlsPane.add("w_robdo2",w_robdo2);
         textControlsPane.add("Crobdo2",Crobdo2);
         textControlsPane.add("l_robod3",l_robod3);
         textControlsPane.add("w_robod3",w_robod3);
         textControlsPane.add("Crobod3",Crobod3);
         textControlsPane.add("l_robdo3",l_robdo3);
         textControlsPane.add("w_robdo3",w_robdo3);
         textControlsPane.add("Crobdo3",Crobdo3);
         textControlsPane.add("l_brojst",l_brojst);
         textControlsPane.add("w_brojst",w_brojst);
         textControlsPane.add("l_brojstdo",l_brojstdo);
         textControlsPane.add("w_brojstdo",w_brojstdo);
         textControlsPane.add("l_sifpart",l_sifpart);
         textControlsPane.add("w_sifpart",w_sifpart);
         textControlsPane.add("Csifpart",Csifpart);
         textControlsPane.add("l_uvjet",l_uvjet);
         textControlsPane.add("w_uvjet",w_uvjet);
         textControlsPane.add("l_sort_nazpart",l_sort_nazpart);  
         textControlsPane.add("b_sort_nazpart",b_sort_nazpart);  
         textControlsPane.add("jspr",jspr); 
         textControlsPane.add("JB_ok",JB_ok);
         textControlsPane.add("por",por);  
         textControlsPane.add("JB_trazi",JB_trazi);
         textControlsPane.add("JB_help",JB_help);
         textControlsPane.add("JB_refres",JB_refres);

       // The constraint panel replaces the frame's content pane, so the frame shows only this
       // form.
       setContentPane(textControlsPane);
}

private JTextPane createTextPane() {
        JTextPane textPane = new JTextPane();
    return textPane;
    }
/**
 * Formats java.util.Date cell values with the dateFormat pattern that is current when the renderer
 * is constructed. A null value is shown as an empty string, and the text is right-aligned.
 */
class DateRenderer  extends DefaultTableCellRenderer 
 {

  // class provided for rendering 
  // cells containing java.util.Date objects.
  DateFormat formatter;
    public DateRenderer() { super(); 
                            formatter = new SimpleDateFormat(dateFormat);
     }

    public void setValue(Object value) {
        // The formatter is set in the constructor, so this fallback to the default date instance
        // is only reached if the formatter has been cleared since.
        if (formatter==null) {
            formatter = DateFormat.getDateInstance();
             setHorizontalAlignment(SwingConstants.RIGHT);
        }
        setText((value == null) ? "" : formatter.format(value));
             setHorizontalAlignment(SwingConstants.RIGHT);
    }

   }

/**
 * Right-aligned numeric renderer. Non-null values must be Double, because setValue casts before
 * formatting; null is shown as an empty string.
 */
class DecimalRenderer  extends DefaultTableCellRenderer
 {

  DecimalFormat formatter;
    DecimalRenderer(String pattern) {
     this(new DecimalFormat(pattern)); 
    }

    DecimalRenderer(DecimalFormat formatter) { super(); 
                             this.formatter = formatter;
                             setHorizontalAlignment(SwingConstants.RIGHT);
     }

    public void setValue(Object value) 
        {
        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }

  }


 /**
  * Reads the tchk rows for the current company and program 'Vp70p04', ordered by company, program
  * and redni, so redni decides which row lands at table index 0, 1 and 2. Each row becomes a
  * two-element Vector: opis, then a Boolean that is false only when the trimmed status equals "0".
  * A null status, a closed connection or any SQL error makes the whole method return null instead
  * of a partial list.
  */
 public Vector getRFileStats() 
 {
   try{
         String sql  = "select t1.poduzece   ,        "+
                       "       t1.program    ,        "+
                       "       t1.redni      ,        "+
                       "       t1.opis       ,        "+
                       "       t1.status        "+
		       "from tchk t1  where               "+
		       "poduzece =  ? "+
                       " and   "+
                       "program  = 'Vp70p04' "+
		       " order by 1,2,3"; 
		       
         Fun.MyDebug("---Rgetfilestats="+sql); 		 					    
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
              ResultSet rs = stmt_read.executeQuery();
              Vector  results = new Vector();
              Vector red = null;
              int i=0;
              while( rs.next() )
                   {
                    red=new Vector();
		    red.add(rs.getString("opis"));
                    if ( rs.getString (5) .trim() .compareTo("0") == 0)
                    { red.add(new Boolean(false)); }
                    else
                    { red.add( new Boolean(true));  }
                    results.add(red);
                   }
                    rs.close();
                    stmt_read.close();
                   return results;
               
            } 
  	catch (Exception sqle)
      	 {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	  return null;
	 }
 }



 /**
  * Returns one row per warehouse of the company whose code lies between the two warehouse fields,
  * in ascending code order. The first query sizes the array through wbrojac. If it fails, the
  * previous wbrojac value is used, and rows not filled by the second query keep their zero codes.
  */
 public Object[][] getTrgovine()
 {
 
         try{
         String sql_count = " select count(*)  from tskladis t1  where   "+
		       "               t1.poduzece  = ? "+
		       " and  t1.sifskla  between ? "+
		       " and ? ";
		       
         PreparedStatement stmt_count = con.prepareStatement(sql_count);
         stmt_count.setString(1, w_poduzece);
         stmt_count.setString(2, w_trgod.getText());
         stmt_count.setString(3, w_trgdo.getText());
         ResultSet rs1 = stmt_count.executeQuery();
		       
         if( rs1.next() )   wbrojac=rs1.getInt(1);
         else               wbrojac=0;
         rs1.close();
         stmt_count.close();
        }
        catch (Exception  sqle)
      	     {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
              }

		       
		       
     // Each of the 14 columns starts as a zero value: column 0 holds the row index, columns 1-2
     // hold Integer codes, and columns 3-13 hold Double totals.
     Object[][] t_trgovine = new Object[wbrojac][14]; 
      int i=0;
     
     for(i=0;i<wbrojac;i++)
     {
      t_trgovine[i][0]=new Integer(i);
      t_trgovine[i][1]=new Integer(0);
      t_trgovine[i][2]=new Integer(0);
      t_trgovine[i][3]=new Double(0);
      t_trgovine[i][4]=new Double(0);
      t_trgovine[i][5]=new Double(0);
      t_trgovine[i][6]=new Double(0);
      t_trgovine[i][7]=new Double(0);      
      t_trgovine[i][8]=new Double(0);
      t_trgovine[i][9]=new Double(0);
      t_trgovine[i][10]=new Double(0);
      t_trgovine[i][11]=new Double(0);
      t_trgovine[i][12]=new Double(0);      
      t_trgovine[i][13]=new Double(0);
      }
      

   try{
       String sql_count = " select      sifskla   from tskladis t1  where   "+
 		       "               t1.poduzece  = ? "+
 		       " and  t1.sifskla  between ? "+
 		       " and ? "+
 		       " order by sifskla asc       ";
               PreparedStatement stmt_count = con.prepareStatement(sql_count);
               stmt_count.setString(1, w_poduzece);
               stmt_count.setString(2, w_trgod.getText());
               stmt_count.setString(3, w_trgdo.getText());
               ResultSet rs1 = stmt_count.executeQuery();
                i=0;
               // Both code columns get the same sifskla value. If this query returns more rows
               // than the count did, the array index overflows and the catch returns the rows
               // filled so far.
               while( rs1.next() )
               {
                  t_trgovine[i][1]=new Integer(Fun.myGetInt(rs1,"sifskla"));
                  t_trgovine[i][2]=new Integer(Fun.myGetInt(rs1,"sifskla"));


                  i=i+1;
               }// while
               rs1.close();
		       stmt_count.close();
		       return  t_trgovine;
        }
        catch (Exception sqle)
      	 {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   return t_trgovine;
	  }
         
      
 }//getTrgovine
                 



 /**
  * The model's column count comes from the size of this list, which is always two: description and
  * a yes/no tick.
  */
 public Vector getRFileStats_names()
 {
         Vector results = new Vector();
   	 results.add(Fun.Convert("Opis"));
   	 results.add(Fun.Convert("Da/Ne"));
         return results;
  }


 /**
  * Rebuilds par from the current context, but the reload itself uses only the table model, so
  * p_prg and par do not affect the result. After fireTableDataChanged, the row count may differ,
  * so every row height is set to 30 again before the message label is cleared.
  */
 public void pomrefreshR(String p_prg)
  { int i=0;
    String[] par = new String []
                {"","","","","","",""};
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;

    ((MyTableModel)jracun.getModel()).pomrefresh();
    i=0; 
    int wbr=0; 
    wbr=jracun.getRowCount();      
    Fun.MyDebug("=??======="+wbr);
    for ( i=0;i<wbr;i++)
     {
        Fun.MyDebug("=??======="+i);
        jracun.setRowHeight(i,30);
     }

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));

  }
  
  private boolean ctrl_all()
  {
   
      return true;
   }

////////////////////////////table_back_begin/////////////////////////////////////////////////////////////////////////
class MyTableModel extends DefaultTableModel 
 {
	       
        // These are used for the table display
	   private Vector  columnNames;
           private Vector  data;
           

        MyTableModel() 
	   { super();
             columnNames = getRFileStats_names();    
	     data = getRFileStats();       
           }

	
	public int getColumnCount() 
	 {
	      return columnNames.size();
	 }

	/**
	 * A null data vector, which getRFileStats returns on error, throws inside the try and is
	 * reported as zero rows.
	 */
	public int getRowCount() 
	{     
	     try{
		 return data.size();
		 }
	     catch (Exception e)
		{
		  return 0;
		} 
        }


	public String getColumnName(int col) 
         {
	      return (String)columnNames.get(col);
	}

	public Object getValueAt(int row, int col) {
	     
         Vector pom=(Vector)data.get(row);
         Object pom1=pom.get(col);
	 Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);
	 return pom1;
	 }
	  


        /**
         * The column class is taken from the first row's value: String for the description and
         * Boolean for the tick. The Boolean class is what makes JTable render and edit column 1 as
         * a check box. This needs at least one loaded row.
         */
        public Class getColumnClass(int c) 
        {  			 
	   Vector pom=(Vector)data.get(0);
           Object pom1=pom.get(c);
           return pom1.getClass();
 	}
 


        /**
         * Only the description column is read-only; column 1 can be ticked and unticked.
         */
        public boolean isCellEditable(int row, int col)
        { 
	  if (col < 1) 
	    return false;
	  
	  else return true;
	}
	
	
        /**
         * Replaces the value inside the row's own Vector and then notifies listeners for that
         * single cell, so the table repaints it.
         */
        public void setValueAt(Object value, int row, int col) 
        {
    	   if (DEBUG) 
           { System.out.println("Setting value at " + row + "," + col
            		  + " to " + value
                           + " (an instance of "
                          + value.getClass() + ")");
            }
	    Vector pom=(Vector)data.get(row);
	    Object pom1=pom.get(col);
	    Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);
	    pom.setElementAt(value,col);
	    data.setElementAt(pom,row);
              
            fireTableCellUpdated(row, col);
                  
            if (DEBUG) 
		{
                  System.out.println("New value of data:");
                  printDebugData();
                 }
           }
        

	 /**
	  * Fetches both vectors again and signals a full data change, so the JTable rereads the row
	  * count, column count and all values.
	  */
	 public void pomrefresh()
         {
           columnNames = getRFileStats_names();    
	   data = getRFileStats();
	   fireTableDataChanged();  
        }
	


	private void printDebugData() 
        {
        
	   String pom="-----debug data jos ne radi nistaaa--------";
	   System.out.println(pom);
        }
      }
    ////////////////////////////table_back_end/////////////////////////////////////////////////////////////////////////

public void main_1(String[] args)
{
 
// Repeats the argument and configuration setup on this instance and opens a connection here. It
// then constructs a new Vp70p04 from the same args, which reads its own configuration and opens
// its own connection. The new frame is kept in tf and made visible. Any exception from that
// constructor, such as too few args, is printed as "Error in main".
try{
   
	w_poduzece   = args[0];
	w_nivo    = args[1];
	w_skladiste  = args[2];
	w_trgovina  = args[3];
	w_godina  = args[4];
	w_status  = args[5];
	w_operater = args[6];
 
	//   -----------------ini procedura---------------
	try {
		IniXml.IniXml();
	        } catch (Exception ep) 
	                {
			  ep.printStackTrace();
	                } 
	helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
	dbUser           = IniXml.opcije.get("dbUser", "N/A");
	dbPassword       = IniXml.opcije.get("dbPassword", "N/A");

      try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			
	    } 
		catch (Exception sqle)
			{
			 sqle.printStackTrace();				
			 System.out.println(sqle.getMessage());				
			}

  tf = new Vp70p04(args);

  tf.setVisible(true);
  
      
  }
    catch (Exception e)
	{
	 e.printStackTrace();
	 System.out.println("Error in main");
	}
}

/**
 * Constructs one instance, which reads the config and opens a connection, and then calls main_1 on
 * it. main_1 creates and shows a second instance; the first instance is never made visible here.
 */
public static void main(String[] args)
{
try{
         
	Vp70p04 m = new Vp70p04(args);
	m.main_1(args);
    }
catch (Exception e)
	{
	 e.printStackTrace();
	 System.out.println("Error in main");
	}
}

} // end of class
