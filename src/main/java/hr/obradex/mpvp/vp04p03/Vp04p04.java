/*
 * Lists up to 200 work orders of one company, year and warehouse in a table, and opens the
 * follow-up programs that edit, print, clone, mark or convert the selected order. The constructor
 * takes eight context arguments, reads settings from the ini file and opens the JDBC connection
 * con. It then reads the PARTNER1/PARTNER2 checks and the tchk flags, fills the table through
 * getFileStats and wires the buttons. Each button copies the context fields into a String array,
 * adds values from the selected rows and passes it to another program's main, with this frame as
 * f1 where that main accepts it. pomrefresh reruns the same query using sql_where and sql_filter
 * and writes into the existing rows, so the table always keeps 200 rows.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.test.Blue;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp04p04 extends MyJFrame { 


   /**
    * Base name of the help PDF: JB_help opens helpDirectory + "/" + this value + ".pdf".
    */
   public String w_prghelp        = "Vp04p04";
   /**
    * These directory and connection settings are filled from the ini options in the constructor;
    * any key missing there comes back as "N/A".
    */
   public String helpDirectory    = "";
   public String databaseDirectory= "";
   public String sNameOfPdf       = "";
   public String acrobatpath      = "";
   public String pdfDirectory     = "";
   public String dbDriver         = "";
   public String dbUrl            = "";
   public String dbUser           = "";
   public String dbPassword       = "";

   /**
    * Appended after the order by in both queries. It matches the 200 rows that getFileStats
    * allocates and pomrefresh overwrites, and both loops stop at 200, so raising this limit alone
    * would not show more rows.
    */
   public static String w_limit=" limit 200";
   
	/**
	 * Opened once in the constructor and closed when the window closes. If the driver or login
	 * fails it stays null, and every later query ends in its method's catch block.
	 */
	public Connection con;
	/**
	 * Row capacity of the table; both loaders set it to 200 before reading.
	 */
	public int wbrojac = 0;

	
   /**
    * Status line shared by all button handlers. It is created near the end of the constructor,
    * after the listeners are registered; no handler can run before the constructor returns.
    */
   protected JLabel poruka;
	/**
	 * Both strings are spliced into both queries as written, between the join conditions and the
	 * group by. Each must therefore be empty, blank or start with " and ". JB_pocetak resets
	 * sql_where to blanks and leaves sql_filter alone.
	 */
	public String sql_where="";
	public String sql_filter="";
	
	/**
	 * Context values taken from args[0..7]. The numeric ones are spliced into the SQL as written,
	 * so they must be plain numbers.
	 */
	public String w_poduzece="0";
	public String w_nivo="0";
		
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
	public String w_tipizda="0";

	/**
	 * First and last brojizd of the rows just loaded. Because of order by 1 desc, w_prvi is the
	 * highest order number on the page and w_zadnji the lowest.
	 */
	public String w_prvi="";
	public String w_zadnji="";
	
	/**
	 * Flags filled by read_chk, one tchk row each. JB_stampa opens Vp04p03_3 when tip_racuna_1 is
	 * 1 and Vp04p03_32 when tip_racuna_2 is 1; a 0 left by a missing row turns that printout off.
	 */
	int tip_racuna_1=0;
	int tip_racuna_2=0;
	int tip_racuna_3=0;
	int tip_racuna_4=0;
	int tip_racuna_5=0;
	int w_desni_prozor=0;


  
  	/**
  	 * Same object as this, kept in a field so the anonymous listeners can pass the frame to the
  	 * windows they open.
  	 */
  	Vp04p04 f1;
	JTable jt;
	/**
	 * Ten headings whose positions are the column indexes the handlers read with getValueAt: 0
	 * brojizd, 1 datizd, 2 sifpart, 3 name, 4 amount, 5 brojfak, 6 datfak, 7 sifskla, 8 broobr, 9
	 * komentar. The embedded \n breaks go with the MultiLineHeaderRenderer set on every column.
	 */
	String[] titles =     {Fun.Convert("Broj \nnaloga"),          //0
		  				   Fun.Convert("Datum \nnaloga"),         //1
						   Fun.Convert("Kupac"),             //2
						   Fun.Convert("Naziv kupca"),       //3
						   Fun.Convert("Iznos"),             //4
						   Fun.Convert("Broj \nfakture"),    //5
						   Fun.Convert("Datum \nfakture"),       //6
						   Fun.Convert("Skladi{te"),         //7
   						   Fun.Convert("Ra\u010dun \nMP"),         //8
   						   Fun.Convert("Komentar")
	};

	

	/**
	 * Not attached to jt; the table is built directly from the array returned by getFileStats.
	 */
	DefaultTableModel _model = new DefaultTableModel();

  
  /**
   * Partner codes read from the check named Vp04p03.<warehouse>. A value of 0 means unset and
   * turns off the partner block in JB_Faktura.
   */
  public int w_partner1=0;
  public int w_partner2=0;
  
  /**
   * Selects the where clause in azuriraj_fakt. With "1" the listed orders are updated in every
   * warehouse of the year; with any other value only in w_skladiste.
   */
  String sve_naloge="0";
  

  /**
   * Needs at least eight arguments. With fewer, an ArrayIndexOutOfBoundsException is thrown, which
   * main catches and reports.
   */
  public  Vp04p04(String[] args) {
    super.setTitle("Radni nalog Mp");
    f1=this;
    setSize(800,600);
    Fun.center(this);

/* prvi argument se javlja uvijek */
   w_poduzece = args[0];
   w_nivo     = args[1];
   
   w_skladiste= args[2];
   w_trgovina = args[3];
   w_godina   = args[4];
   w_status   = args[5];
   w_operater = args[6];
   w_tipizda = args[7];
	   /* ucitavanje iniciacijske datoteke */
	   try
	   {
	       // Must run before the opcije lookups below, which read what it loaded. A failure is
	       // only printed and construction goes on.
	       IniXml.IniXml();         
	   }catch(Exception ep){ep.printStackTrace();}


	    // osnovni podaci iz ini.xml 
	    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	    dbUser            = IniXml.opcije.get("dbUser","N/A");
	    dbPassword        = IniXml.opcije.get("dbPassword","N/A");

	    
    
	    try
	    {
	         String databaseDriverName = dbDriver;
	         System.out.println(databaseDriverName);
	         // Loads the driver class named in the ini, so that DriverManager can hand out a
	         // connection for dbUrl. Any failure is printed and con stays null.
	         Class.forName(databaseDriverName).newInstance(); 
	         con = DriverManager.getConnection (dbUrl,
	        	 								dbUser, dbPassword );
	    }catch( Exception sqle ){sqle.printStackTrace();
	                             System.out.println( sqle.getMessage() );
	                            }

    
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e){
        // Closing the frame closes the shared connection. Errors on close, including a null con,
        // are swallowed.
        try{con.close();} 
        catch(Exception e1){};
      }
    });
    
    /* ocitaj parametre */
      try{
      	// The check key joins the program name with the trimmed warehouse: warehouse " 3" gives
      	// "Vp04p03.3". A missing or non-numeric value falls back to 0.
      	w_partner1=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p03."+w_skladiste.trim(),"PARTNER1").trim());
      }catch(Exception sqle ){w_partner1=0;}
      try{
      	w_partner2=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p03."+w_skladiste.trim(),"PARTNER2").trim());
      }catch(Exception sqle ){w_partner2=0;}
      
    // ocitaj check za tipiranje racuna
    read_chk();
    
	// getFileStats returns exactly 200 rows, so the table gets a fixed 200 rows. pomrefresh later
	// rewrites those rows in place and never resizes the table.
	Object stats[][] = getFileStats();

	jt = new JTable(stats, titles);
    jt = new JTable(stats, titles);

	
    // Columns keep their preferred widths and the pane scrolls horizontally instead of squeezing
    // them.
    jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);  
    // Only whole rows are selected. Handlers take the row from getSelectedRow, which returns -1
    // when nothing is selected.
    jt.setColumnSelectionAllowed(false); 
    
    
    JScrollPane jsp = new JScrollPane(jt);
    
	getContentPane().add(jsp, java.awt.BorderLayout.CENTER);
	getContentPane().setBounds(75,90, 800, 800);
	
    Font pomfont = new Font("Dialog", Font.BOLD , 15);
    jt.getTableHeader().setFont(pomfont);
        
    //SELECTION BACKGROUND COLOR
    jt.setSelectionBackground(new Color(Blue.w_selection_RGB_R,Blue.w_selection_RGB_G,Blue.w_selection_RGB_B));
    
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // Every column gets the same multi-line header renderer, because the titles contain \n breaks.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    // Widths in pixels; column 9 is widest because it shows komentar. pomrefresh repeats the
    // widths of columns 0 to 3 but not column 9.
    jt.getColumnModel().getColumn(0).setPreferredWidth(90);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(220);
    jt.getColumnModel().getColumn(9).setPreferredWidth(500);
    
    
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    	
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    
    
    // Right alignment goes on every column except 3 (name) and 9 (komentar), which keep the
    // default renderer.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);
    

    
  // BUTTONS
   
    JButton JB_unos       = new JButton("RN Mp");
    JB_unos.setMnemonic(KeyEvent.VK_I);

    JButton JB_ispravak   = new JButton("Isp.");
    JB_ispravak.setMnemonic(KeyEvent.VK_S);
    
    JButton JB_ispravakG  = new JButton("Isp.gl.");
    JB_ispravakG.setMnemonic(KeyEvent.VK_G);
    
    JButton JB_help       = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
    
    JButton JB_pocetak    = new JButton(Fun.Convert("Po~etak"));
    
    JButton JB_nazad      = new JButton(Fun.Convert("Nazad"));
    
    JButton JB_trazi      = new JButton(Fun.Convert("Tra`i"));
    
    JButton JB_stampa     = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    
    JButton JB_Faktura    = new JButton(Fun.Convert("Fakt."));
    JB_Faktura.setMnemonic(KeyEvent.VK_F);
    
    JButton JB_Racmp    = new JButton(Fun.Convert("Rac.MP"));
    JB_Racmp.setMnemonic(KeyEvent.VK_M);
    
    
    
    JButton JB_kloniraj    = new JButton(Fun.Convert("Kloniraj"));
    JB_kloniraj.setMnemonic(KeyEvent.VK_K);
    
    JButton JB_oznfak    = new JButton(Fun.Convert("Ozn.fak."));
    JB_oznfak.setMnemonic(KeyEvent.VK_O);
    
    
    /* -----------------------------------------------------------------  */
    /*  stisak na button  
     */
    JB_unos.addActionListener(new ActionListener(){

        // Opens Vp04p04_1 with the context only, no selected row. par[7] carries w_tipizda and
        // par[8] stays empty.
        public void actionPerformed(ActionEvent A){
            String[] par={"","","","","","","","","",};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp04p04_1";
            try{
            	par[6] = w_operater;
            	par[7] = w_tipizda;


            	
            	Vp04p04_1.main(par,f1);
            
            	// The status line is cleared to a single blank rather than an empty string, so the
            	// label keeps its height.
            	poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert(" "));
            	}catch(Exception ep){ep.printStackTrace();}
        }
    });
    
    
    
    /* -----------------------------------------------------------------  */
    /*  stisak na button  
     */
    JB_ispravak.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent A){
        	// Passes the selected row's brojizd, its datizd in dd-MM-yyyy form and its sifskla as
        	// par[8..10]. On a row blanked by pomrefresh these are empty strings; on a
        	// never-filled row toString throws, and the catch only prints it.
        	int yk = jt.getSelectedRow();    
            String[] par={"","","","","","","","","","","",};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp04p04_1";
            try
            {	            
            	if (yk > -1)
                {
            		par[6] = w_operater;
            		par[7] = w_tipizda;
	            	par[8]=  jt.getValueAt(yk,0).toString();
	            	par[9]=  jt.getValueAt(yk,1).toString();
	            	par[10]=  jt.getValueAt(yk,7).toString();


	            	Vp04p04_1.main(par,f1);
	
	            	poruka.setForeground(Color.red);
	            	poruka.setText(Fun.Convert(" "));
            	}
            	else {
            		poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
            	}
            	}catch(Exception ep){ep.printStackTrace();}
        }
    });
    
    
    
    /* -----------------------------------------------------------------  */
    /*  stisak na button  
     */
    JB_ispravakG.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent A){
        	// Same argument layout as JB_ispravak, but the row goes to Vp04p03_2.
        	int yk = jt.getSelectedRow();    
            String[] par={"","","","","","","","","","","",};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            
            par[6] = "Vp04p03_2";
            try
            {	            
            	if (yk > -1)
                {
            		par[6] = w_operater;
            		par[7] = w_tipizda;
	            	par[8]=  jt.getValueAt(yk,0).toString();
	            	par[9]=  jt.getValueAt(yk,1).toString();
	            	par[10]=  jt.getValueAt(yk,7).toString();


	            	Vp04p03_2.main(par,f1);
	
	            	poruka.setForeground(Color.red);
	            	poruka.setText(Fun.Convert(" "));
            	}
            	else {
            		poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
            	}
            	}catch(Exception ep){ep.printStackTrace();}
            

        }
    });
    
    
    JB_nazad.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent A){
            try{
            
                // Reloads with the current sql_where and sql_filter, so a filter set earlier stays
                // in force.
                pomrefresh();
            }catch(Exception e){e.printStackTrace();}
        }
    });
    
    
    
    
    JB_pocetak.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent A){
            try{
            	  // Clears only sql_where, to blanks, so the concatenated query stays valid. Any
            	  // sql_filter still applies on reload.
            	  sql_where="  ";
                  pomrefresh();
            }catch(Exception e){e.printStackTrace();}
        }
    });
  
    
    /* -----------------------------------------------------------------  */
    /*  stisak na button  
     */
    JB_trazi.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent A){
            
            // Opens Vp04p03_61 with the context in par[0..6] and this frame; par[7] and par[8]
            // stay empty.
            String[] par={"","","","","","","","","",};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            
            par[6] = "Vp04p03_61";
            try{
            	par[6] = w_operater;
            	Vp04p03_61.main(par,f1);
            
            	poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert(" "));
            	}catch(Exception ep){ep.printStackTrace();}
        }
    });

    
    JB_stampa.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent A){
        	// par[7] takes the row's own warehouse from column 7, not w_skladiste. brojizd goes
        	// into both par[8] and par[10], and par[9] is fixed at "5".
        	int yk = jt.getSelectedRow();    
            String[] par={"","","","","","","","","","","","",};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp04p04_20";
            try
            {	            
            	if (yk > -1)
                {
            		par[6] = w_operater;
            		par[7] = jt.getValueAt(yk,7).toString();   // skladiste
	            	par[8]=  jt.getValueAt(yk,0).toString();   // broj naloga
	            	par[9]=  "5";
	            	par[10]= jt.getValueAt(yk,0).toString();    // broj naloga
	            	
	            	// One click can open both programs when both flags are 1. With neither flag
	            	// set nothing opens, but the status line is still cleared.
	            	if (tip_racuna_1==1) Vp04p03_3.main(par);
	            
	            	if (tip_racuna_2==1) Vp04p03_32.main(par);
	
	            	poruka.setForeground(Color.red);
	            	poruka.setText(Fun.Convert(" "));
            	}
            	else {
            		poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert("Selektiraj zapisnik za {tampu"));
            	}
            	}catch(Exception ep){ep.printStackTrace();}
            
        }
    });
    
    
    JB_help.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent A){
           // A helpDirectory of "/help" gives "/help/Vp04p04.pdf", handed to Fun.run as a
           // one-element array.
           String[] ppp={helpDirectory+"/"+w_prghelp+".pdf" };
            try{Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
        }
    });
    
    

    
    JB_Faktura.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent A){
        	// Converts the selected order through Vp04p03_5 only when three things hold. The
        	// partner is not one of the configured ones, brojfak and broobr are both 0, and
        	// komentar does not parse to a nonzero whole number.
        	int yk = jt.getSelectedRow();    
            String[] par={"","","","","","","","","","","","",};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp04p03_5";
            try
            {	            
            	if (yk > -1)
                {
            		par[6] = w_operater;
            		par[7] = w_tipizda;
	            	par[8]=  jt.getValueAt(yk,0).toString();
	            	par[9]=  jt.getValueAt(yk,1).toString();
	            	par[10]=  jt.getValueAt(yk,7).toString();

	            	int i_pom=0;
	            	// Any komentar that is not a whole number, including an empty one, gives 0.
	            	// For example "abc" gives 0, while "7" gives 7 and blocks the conversion.
	            	try{i_pom=Integer.parseInt(jt.getValueAt(yk,9).toString());
	            	}catch(Exception e){i_pom=0;}
	            	
	            	// Partner code from column 2. An empty or null cell makes this throw; the
	            	// outer catch only prints it and leaves the status line unchanged.
	            	int pom=Integer.parseInt(jt.getValueAt(yk,2).toString().trim());
	            	// Orders of a partner matching a nonzero PARTNER1 or PARTNER2 are refused
	            	// here. Only JB_Racmp, which has no partner check, accepts them.
	            	if (w_partner1!=0 && pom==w_partner1)
	            	{
	            		poruka.setForeground(Color.red);
	            		poruka.setText(Fun.Convert("Ovaj partner mo\u017ee samo pretvorbu u ra\u010dun MP !! "));
	            		
	            	}
	            	else 
	            	if (w_partner2!=0 && pom==w_partner2)
		            	{
		            		poruka.setForeground(Color.red);
		            		poruka.setText(Fun.Convert("Ovaj partner mo\u017ee samo pretvorbu u ra\u010dun MP !! "));
		            		
		            	}
	            	
	            	else {
	            	
		            	// Example: brojfak "0", broobr "0" and komentar "" are all zero, so
		            	// Vp04p03_5 opens. With broobr "15" the else branch runs instead and shows
		            	// the broobr message with 15.
		            	if (i_pom==0 &&
	            			Integer.parseInt(jt.getValueAt(yk,5).toString())==0 &&
	            			Integer.parseInt(jt.getValueAt(yk,8).toString())==0)
		            	{	
		            		Vp04p03_5.main(par);
		            	
		            		poruka.setForeground(Color.red);
		            		poruka.setText(Fun.Convert(" "));
		            	}
		            	else 
		            	{
		            	 // If only i_pom is nonzero, neither message in this branch fires and the
		            	 // status line keeps its previous text.
		            	 if (Integer.parseInt(jt.getValueAt(yk,8).toString())>0)
		            	 {
		            		 poruka.setForeground(Color.red);
		            		 poruka.setText(Fun.Convert("Radni nalog je ve\u0107 pretvoren u ra\u010dun MP broj "+
		            				                    Integer.parseInt(jt.getValueAt(yk,8).toString())));
	            		 }
		            	
		            	// Runs after the broobr check. When both numbers are set, this message
		            	// replaces the first, so the brojfak number is what the user sees.
		            	if (Integer.parseInt(jt.getValueAt(yk,5).toString())>0)
		            	 {
		            		 poruka.setForeground(Color.red);
		            		 poruka.setText(Fun.Convert("Radni nalog je ve\u0107 pretvoren u fakturu VP broj  "+
		            				                    Integer.parseInt(jt.getValueAt(yk,5).toString())));
	            		 }
	            	 }
	            	}
            	}
            	else {
            		poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert("Selektiraj radni nalog za pretvorbu"));
            	}
            	}catch(Exception ep){ep.printStackTrace();}
        }
    });
    
    JB_Racmp.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent A){
        	// Same gate as JB_Faktura without the partner check; a passing row opens Vp04p04_10.
        	int yk = jt.getSelectedRow();    
            String[] par={"","","","","","","","","","","","",};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp04p04_10";
            try
            {	            
            	if (yk > -1)
                {
            		par[6] = w_operater;
            		par[7] = w_tipizda;
	            	par[8]=  jt.getValueAt(yk,0).toString();
	            	par[9]=  jt.getValueAt(yk,1).toString();
	            	par[10]=  jt.getValueAt(yk,7).toString();

	            	int i_pom=0;
	            	try{i_pom=Integer.parseInt(jt.getValueAt(yk,9).toString());
	            	}catch(Exception e){i_pom=0;}
	            
	            	
	            	// Conversion is allowed only when komentar, brojfak and broobr all come out as
	            	// 0. A blank cell in column 5 or 8 throws here and is only printed.
	            	if (i_pom==0 &&
	            			Integer.parseInt(jt.getValueAt(yk,5).toString())==0 &&
	            			Integer.parseInt(jt.getValueAt(yk,8).toString())==0)
	            	{	
		            	Vp04p04_10.main(par);
		            	
		            	poruka.setForeground(Color.red);
		            	poruka.setText(Fun.Convert(" "));
	            	}
	            	else 
	            	{
	            		if (Integer.parseInt(jt.getValueAt(yk,8).toString())>0)
		            	 {
		            		 poruka.setForeground(Color.red);
		            		 poruka.setText(Fun.Convert("Radni nalog je ve\u0107 pretvoren u ra\u010dun MP broj "+
		            				                    Integer.parseInt(jt.getValueAt(yk,8).toString())));
	            		 }
	            		
		            	if (Integer.parseInt(jt.getValueAt(yk,5).toString())>0)
		            	 {
		            		 poruka.setForeground(Color.red);
		            		 poruka.setText(Fun.Convert("Radni nalog je ve\u0107 pretvoren u fakturu VP broj  "+
		            				                    Integer.parseInt(jt.getValueAt(yk,5).toString())));
	            		 }
	            	}
	            	
            	}
            	else {
            		poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert("Selektiraj radni nalog za pretvorbu"));
            	}
            	}catch(Exception ep){ep.printStackTrace();}
        }
    });
    
    
    JB_kloniraj.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent A){
        	// Passes brojizd, datizd and sifskla of the selected order, together with this frame,
        	// to Vp04p03_88.
        	int yk = jt.getSelectedRow();    
            String[] par={"","","","","","","","","","","",};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp04p01_88";
            try
            {	            
            	if (yk > -1)
                {
            		par[6] = w_operater;
            		par[7] = w_tipizda;
	            	par[8]=  jt.getValueAt(yk,0).toString();
	            	par[9]=  jt.getValueAt(yk,1).toString();
	            	par[10]=  jt.getValueAt(yk,7).toString();


	            	Vp04p03_88.main(par,f1);
	
	            	poruka.setForeground(Color.red);
	            	poruka.setText(Fun.Convert(" "));
            	}
            	else {
            		poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert("Selektiraj radni nalog za kloniranje"));
            	}
            	}catch(Exception ep){ep.printStackTrace();}
        }
    });
    
    
    
    JB_oznfak.addActionListener(new ActionListener(){

    	public void actionPerformed(ActionEvent A){
			String[] par={"","","","","","","","","","","","",};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp04p03_4";
            try
            {	   
            	int yk;
            	
            	// Works on several rows at once. All selected rows must share one partner code,
            	// and their brojizd values are joined into par[8] for Vp04p03_9a.
            	int[] p_selektirani  = jt.getSelectedRows();
            	int i=0;
            	int i_end=p_selektirani.length;
            	
            	if (i_end>0)
            	{
                		par[6] = w_operater;
    	            	par[7]=  w_tipizda;
                		
            			boolean ok=true;
            		
                		yk = p_selektirani[0];
                		int pp=0;
                		int partner=0;
                		String brojevi="";
                		try
                		{   
                			
                			// The first selected row sets the reference partner. The loop compares
                			// every row against it, the first one included, and stops at the first
                			// mismatch with ok false.
                			partner=Fun.Str2Int(jt.getValueAt(yk,2).toString());
                			for (i=0;i<i_end;i++)
                			{
                				yk = p_selektirani[i];
                    			pp=Fun.Str2Int(jt.getValueAt(yk,2).toString());
                				if (partner!=pp)
                				{
                					ok=false;
                					poruka.setForeground(Color.red);
                					poruka.setText(Fun.Convert("Sve selektirane stavke moraju imati istog partnera"));
                					break;
                				}	
                				if (i>0)
                				     { brojevi+= ", ";}
                				// Rows with brojizd 101 and 98 give "101, 98". This is the
                				// comma-list form that azuriraj_fakt places inside its in (...)
                				// clause.
                				brojevi+=jt.getValueAt(yk,0).toString();  //broj naloga	
                			}
                    	}catch(Exception ep){
                    		                  // An empty or non-parsable row also cancels the
                    		                  // call, with its own message, even when the partners
                    		                  // matched so far.
                    		                  ok=false;
                    		                  poruka.setForeground(Color.red);
              	            	              poruka.setText(Fun.Convert("Prazne redove ne treba selektirati"));
                    	
                    	}
                    		
                		if (ok)
                		{
                			par[8]=brojevi;
                			Vp04p03_9a.main(par,f1);
                		}

           		}
            	else {
            		poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert("Selektiraj radne naloge koje treba ozna~iti"));
            	}
            	
            	}catch(Exception ep){ep.printStackTrace();}
        }
    });
   
    
    /* -----------------------------------------------------------------  */
    
    
    poruka  = new JLabel(" ");
    // Starts as a blank in red; every handler later writes its messages in red as well.
    poruka.setHorizontalAlignment(SwingConstants.CENTER); 
    poruka.setForeground(Color.red);
    
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    JPanel p1 = new JPanel();
    
    p1.add(poruka,"Center");
    
    
    
    
    
    // First row of buttons; p2 holds the second. p3 stacks them North and South and is placed at
    // the bottom of the frame.
    JPanel p = new JPanel();
    p.add(JB_unos,"Center");
    p.add(JB_ispravak,"Center");
    p.add(JB_ispravakG,"Center");
    p.add(JB_help,"Center");
    p.add(JB_trazi,"Center");
    p.add(JB_pocetak,"Center");
    p.add(JB_nazad,"Center");
    p.add(JB_stampa,"Center");
    p.add(JB_Faktura,"Center");
    p.add(JB_Racmp,"Center");
    
    
    JPanel p2 = new JPanel();
    p2.add(JB_kloniraj,"Center");
    p2.add(JB_oznfak,"Center");
    
    JPanel p3 = new JPanel();
  
    BorderLayout border = new BorderLayout();
    p3.setLayout(border);
    p3.add(p,"North");
    p3.add(p2, "South");
    

    // The scroll pane is added again here, so it sits in North, with the status label in Center
    // and the button rows in South.
    Container contentPane = getContentPane();
    contentPane.add(jsp,"North");
    contentPane.add(p1, "Center");
    contentPane.add(p3,"South");
    
    
    this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        }
      });
    
    
  }

  
  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); }

    public void setValue(Object value) {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  

  
  
  /**
   * Runs the order-list query once and returns a new 200 by 10 array for the JTable constructor.
   * Rows beyond the result count keep only null cells, and any exception returns null.
   */
  public  Object[][] getFileStats() {

	  try {
		  	
		  	// Joins the order headers t1 with their items t3 on poduzece, godizd, sifskla and
		  	// brojizd, and with partner t2, grouping per order. Result column 3 is the order's sum
		  	// of kolizl*vpcije. An order without item rows, or whose partner is missing in t2,
		  	// does not appear.
		  	String sql =  "select                      "+
		  				  "t1.brojizd  ,       "+   // 0
		  				  "t1.datizd   ,       "+   // 1
		  			      "sum(t3.kolizl*t3.vpcije)  ,       "+   // 2
		  			      "t1.sifpart  ,       "+   // 3
		  			      "t1.komentar  ,       "+   // 4
		  			      "t2.nazpart1 ,       "+   // 5
		  			      "t1.brojfak  ,       "+   // 6
		  			      "t1.datfak   ,       "+   // 7
		  			      "t1.broobr   ,       "+   // 8
		  			      "t1.sifskla  ,       "+   // 9
		  			      "t1.komentar ,       "+   // 10
		  			      "t1.broobr     "+   // 11
				  "from tnalgla_vp t1 ,tpartner t2 ,tnalsta_vp t3 "+
				  "   where   t1.poduzece = "+ w_poduzece +
				  "   and   t1.godizd   = "+ w_godina + 
				  "   and   t1.sifskla  = "+ w_skladiste +
				  
				  // join    t1  - vrijednost sql
				  "   and   t1.poduzece = t3.poduzece  "+
				  "   and   t1.godizd   = t3.godizd    "+
				  "   and   t1.sifskla  = t3.sifskla   "+
				  "   and   t1.brojizd  = t3.brojizd   "+			  

				  // join   t2
				  "   and   t2.poduzece = "+ w_poduzece + 
				  "   and   t2.sifpart  = t1.sifpart  "+

				  this.sql_where+this.sql_filter+
				
				  " group by t1.brojizd  ,"+
				  "       t1.datizd   ,"+
	  			  "       t1.sifpart  ,"+
	  			  "       t1.komentar  ,"+
	  			  "       t2.nazpart1 ,"+
	  			  "       t1.brojfak  ,"+
	  			  "       t1.datfak   ,"+
	  			  "       t1.komentar ,"+
	  			  "       t1.sifskla  ,"+
	  			  "       t1.broobr    "+
				  " order by 1 desc "+w_limit;
				  Statement stmt_read = con.createStatement();   
	  ResultSet rs = stmt_read.executeQuery(sql);
      // Fixes the array height that the table will have for the life of the window.
      wbrojac=200;
      Object[][] results = new Object[wbrojac][titles.length];
      

      int i=0;
      // Stops at 200 rows or at the end of the result, whichever comes first.
      for ( i=0; (i < wbrojac && rs.next() ); i++) {
    	 if (i==0) w_prvi=	  rs.getString("brojizd"); 
    	 w_zadnji= rs.getString("brojizd");
         results[i][0] = rs.getString("brojizd");
         try
         {
      	   // Rearranges yyyy-MM-dd into dd-MM-yyyy: substring(8) is the day, (5,7) the month and
      	   // (0,4) the year. The value must be exactly ten characters, or the extra text stays in
      	   // the day part. A null lands in the catch, which stores the current Date object
      	   // instead.
      	   String ddd = rs.getString("datizd");
      	   String dday=ddd.substring(8);
        	    String dmonth=ddd.substring(5,7);
        	    String dyear=ddd.substring(0,4);
        	    String novi_datum=dday+"-"+dmonth+"-"+dyear;
                results[i][1] = novi_datum;
         }catch(Exception sqlf){results[i][1] = new Date();}
        
        results[i][2] = rs.getString("sifpart");
        // Partner code 999999 shows the order's komentar in the name column instead of nazpart1.
        if (rs.getInt("sifpart")==999999) results[i][3] = Fun.myGetString(rs,"komentar").trim();
            else results[i][3] = rs.getString("nazpart1");
        
        BigDecimal b=new BigDecimal(0);
        // Read by position, since result column 3 is the unnamed sum. For example 2 × 5.00 + 1 ×
        // 3.255 = 13.255, which rounds HALF_UP to 13.26.
        BigDecimal a=new BigDecimal(rs.getString(3));
        b=a.setScale(2,BigDecimal.ROUND_HALF_UP);
        
        results[i][4] = b;
        
        
        results[i][5] = rs.getString("brojfak");
        
        
        try
        {
      	   // Same reformatting for datfak, but a null falls back to an empty string, so orders
      	   // without an invoice show a blank date.
      	   String ddd = rs.getString("datfak");
      	   String dday=ddd.substring(8);
        	    String dmonth=ddd.substring(5,7);
        	    String dyear=ddd.substring(0,4);
        	    String novi_datum=dday+"-"+dmonth+"-"+dyear;
                results[i][6] = novi_datum;
         }catch(Exception sqlf){results[i][6] = "";}
        
        results[i][7] = rs.getString("sifskla");
        results[i][8] = rs.getString("broobr");
        // Column 9 holds komentar, the value that JB_Faktura and JB_Racmp parse as i_pom.
        results[i][9] = Fun.myGetString(rs,"komentar").trim();
       
     }

      // Close the result set and statement
      rs.close();
      stmt_read.close();

      return results;
    } catch( Exception sqle ){sqle.printStackTrace();
                              System.out.println( sqle.getMessage() );

      // The caller builds the table from this return value.
      return null;
    } // catch
  } // getFileStats()
  

  
  
  /* ================================================================
   *
   *  MEtoda: pomrefresh
   *
   */
  public void pomrefresh( ) {
	  
		  // Reruns the same query as getFileStats with the current sql_where and sql_filter, and
		  // writes straight into the 200 existing rows. The two SQL texts have to stay identical,
		  // or the refreshed columns will not line up.
		  try {
			  	String sql =  "select                      "+
	  				  		  "t1.brojizd  ,       "+   // 0
	  				  		  "t1.datizd   ,       "+   // 1
	  			      		  "sum(t3.kolizl*t3.vpcije)  ,       "+   // 2
	  			      		  "t1.sifpart  ,       "+   // 3
	  			      		  "t1.komentar  ,       "+   // 4
	  			      		  "t2.nazpart1 ,       "+   // 5
	  			      		  "t1.brojfak  ,       "+   // 6
	  			      		  "t1.datfak   ,       "+   // 7
	  			      		  "t1.broobr   ,       "+   // 8
	  			      		  "t1.sifskla  ,       "+   // 9
	  			      		  "t1.komentar ,       "+   // 10
	  			      		  "t1.broobr     "+   // 11
					  "from tnalgla_vp t1 ,tpartner t2 ,tnalsta_vp t3 "+
					  "   where   t1.poduzece = "+ w_poduzece +
					  "   and   t1.godizd   = "+ w_godina + 
					  "   and   t1.sifskla  = "+ w_skladiste +
					  
					  
					  // join    t1  - vrijednost sql
					  "   and   t1.poduzece = t3.poduzece  "+
					  "   and   t1.godizd   = t3.godizd    "+
					  "   and   t1.sifskla  = t3.sifskla   "+
					  "   and   t1.brojizd  = t3.brojizd   "+			  
	
					  // join   t2 					  
					  "   and   t2.poduzece = "+ w_poduzece + 
					  "   and   t2.sifpart  = t1.sifpart  "+
	
					  this.sql_where+this.sql_filter+
					
					  " group by t1.brojizd  ,"+
					  "       t1.datizd   ,"+
		  			  "       t1.sifpart  ,"+
		  			  "       t1.komentar  ,"+
		  			  "       t2.nazpart1 ,"+
		  			  "       t1.brojfak  ,"+
		  			  "       t1.datfak   ,"+
		  			  "       t1.komentar ,"+
		  			  "       t1.sifskla  ,"+
		  			  "       t1.broobr    "+
					  " order by 1 desc "+w_limit;
					  
					    // Prints the full query to stdout on every refresh.
					    System.out.println("pomrefressss"+sql);
					    
					    Statement stmt_read = con.createStatement();   
		  ResultSet rs = stmt_read.executeQuery(sql);
						

	      wbrojac=200;

	      int i=0;
	      
	      // Visits all 200 rows every time. Rows with data are overwritten and the rest are
	      // blanked, so orders from the previous load do not linger.
	      for ( i=0; (i < wbrojac ); i++) {
	         if (rs.next()) {
	        	 if (i==0) w_prvi=	  rs.getString("brojizd"); 
	        	 w_zadnji= rs.getString("brojizd");
		    	 
		    	 jt.setValueAt(rs.getString("brojizd"), i, 0);
		    	 
		    	 try
		         {
		      	   // Same dd-MM-yyyy rearrangement as in getFileStats, with the current Date when
		      	   // datizd is null.
		      	   String ddd = rs.getString("datizd");
		      	   String dday=ddd.substring(8);
		        	    String dmonth=ddd.substring(5,7);
		        	    String dyear=ddd.substring(0,4);
		        	    String novi_datum=dday+"-"+dmonth+"-"+dyear;
		                jt.setValueAt(novi_datum, i, 1);
		         }catch(Exception sqlf){jt.setValueAt(new Date(), i, 1);}
		        
		    	   
		    	 jt.setValueAt(rs.getString("sifpart"), i, 2);
		    	 
		    	 // Same 999999 rule as in getFileStats: komentar replaces nazpart1 in the name
		    	 // column.
		    	 if (rs.getInt("sifpart")==999999) 
		    		jt.setValueAt(Fun.myGetString(rs,"komentar").trim(), i, 3);
		    	 else
			    	 jt.setValueAt(rs.getString("nazpart1"), i, 3);
	            
	            
		    	 BigDecimal b=new BigDecimal(0);
		         // Rounds the summed amount to two places HALF_UP, exactly as in getFileStats.
		         BigDecimal a=new BigDecimal(rs.getString(3));
		         b=a.setScale(2,BigDecimal.ROUND_HALF_UP);
		    	 jt.setValueAt(b, i, 4);
		    	 
		 	    jt.setValueAt(rs.getString("brojfak"), i, 5);
	          
	            
		 	    try
		        {
		     	   String ddd = rs.getString("datfak");
		     	   String dday=ddd.substring(8);
		       	    String dmonth=ddd.substring(5,7);
		       	    String dyear=ddd.substring(0,4);
		       	    String novi_datum=dday+"-"+dmonth+"-"+dyear;
		               jt.setValueAt(novi_datum, i, 6);
		        }catch(Exception sqlf){jt.setValueAt("", i, 6);}
		       
		    	
		 	    jt.setValueAt(rs.getString("sifskla"), i, 7);
		 	    jt.setValueAt(rs.getString("broobr"), i, 8);
		 	    jt.setValueAt(Fun.myGetString(rs,"komentar").trim(), i, 9);
	         }else {// prazni preostale redove tablice
					// Blanked rows hold "" in every column, including column 4, which holds a
					// BigDecimal on data rows. Handlers that parse such a row fail inside their
					// try and only print the exception.
					jt.setValueAt("", i, 0);
					
					jt.setValueAt("", i, 1);
		    	 	jt.setValueAt("", i, 2);
		    	 	jt.setValueAt("", i, 3);
		    	 	jt.setValueAt("", i, 4);
	            
		    	 	jt.setValueAt("", i, 5);
	          
		    	    jt.setValueAt("", i, 6);
		    	    jt.setValueAt("", i, 7);
		    	    jt.setValueAt("", i, 8);
		    	    jt.setValueAt("", i, 9);
	           } // IF ELSE-
	      }
	     

	      // Close the result set and statement
	      rs.close();
	      stmt_read.close();


	      
	    } catch( Exception sqle ){sqle.printStackTrace();
	                              System.out.println( sqle.getMessage() );
	      } // catch
	    
	 
	    // Reapplies the header renderer, the widths of columns 0 to 3 and the right alignment set
	    // in the constructor.
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	    Enumeration enum1 = jt.getColumnModel().getColumns();
	    while (enum1.hasMoreElements()) {
	      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	    }

	    jt.getColumnModel().getColumn(0).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(220);
	    
	    
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	    	
	    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

	    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	    
	    
	    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	    namecol0.setCellRenderer(renderer_right);
	    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	    namecol1.setCellRenderer(renderer_right);
	    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	    namecol2.setCellRenderer(renderer_right);
	    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	    namecol4.setCellRenderer(renderer_right);
	    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	    namecol5.setCellRenderer(renderer_right);
	    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	    namecol6.setCellRenderer(renderer_right);
	    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	    namecol7.setCellRenderer(renderer_right);
	    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	    namecol8.setCellRenderer(renderer_right);

	    } // refresh
  
  
  class DecimalRenderer extends DefaultTableCellRenderer {
	    DecimalFormat formatter;
	    DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
	    DecimalRenderer(DecimalFormat formatter) { 
	      this.formatter = formatter; 
	      setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	    public void setValue(Object value) {
	      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	    }
	  }
	  
	  
	  private boolean read_chk()
	  {
	    // Reads tchk rows for program 'Vp04p03', ordered by 1,2,3, and takes flags by position
	    // from column 5. Rows 1–2 are skipped, rows 3–7 fill tip_racuna_1..5, rows 8–12 are
	    // skipped and row 13 fills w_desni_prozor. Adding or removing a tchk row shifts every
	    // later flag; missing rows leave flags at 0.
	    try
	    {

	         String sql =  "select * from tchk where  poduzece     = "+w_poduzece+
			               " and program  = 'Vp04p03' "+
			               " order by 1,2,3 " ;
	       
	         Statement stmt_read = con.createStatement();   
	         ResultSet rs = stmt_read.executeQuery(sql);
	         rs.next();
	         rs.next();
	        
	         // A non-numeric column 5 throws here; reading stops, so this and all later flags stay
	         // 0. The method still returns true.
	         if(rs.next())
	         {
	        	 tip_racuna_1=Integer.parseInt(rs.getString(5));
	         }
	         if(rs.next())
	         {
	        	 tip_racuna_2=Integer.parseInt(rs.getString(5));
	         }
	         if(rs.next())
	         {
	        	 tip_racuna_3=Integer.parseInt(rs.getString(5));
	         }
	         if(rs.next())
	         {
	        	 tip_racuna_4=Integer.parseInt(rs.getString(5));
	         }
	         if(rs.next())
	         {
	        	 tip_racuna_5=Integer.parseInt(rs.getString(5));
	         }
	         
	        
	         // These five calls skip rows 8 to 12. Their results are not checked, because running
	         // past the end only makes the final next() false.
	         rs.next();
	         rs.next();
	         rs.next();
	         rs.next();
	         rs.next();
	        
	         if(rs.next())
	         {
	        	 w_desni_prozor=Integer.parseInt(rs.getString(5));
	         }
	        
	      // Close the result set and statement
	      rs.close();
	      stmt_read.close();
	      
	    } catch( Exception sqle ){sqle.printStackTrace();
	                              System.out.println( sqle.getMessage() );
	      } // catch
	    return true;
	  } // read_chk
	 
	  /* ================================================================
	   *
	   *  MEtoda: azuriraj_fakt
	   *
	   */
	  boolean azuriraj_fakt(String brojevi, int brojfakture, int brojfakture_mp)
	  {
	    // Writes brojfak, statusdo and broobr onto every order listed in brojevi for the company
	    // and year, through its own connection from IniXml.getConnection, which it closes itself.
	    // brojevi must be a non-empty comma list such as "101, 98"; an empty list gives invalid
	    // SQL and the method returns false. It returns true once executeUpdate has finished.
	    try
	    {
	    	String sql="";
	    	
	    	 // With sve_naloge "1" the warehouse condition is left out, so the same order numbers
	    	 // are updated in every warehouse of that year.
	    	 if (sve_naloge.compareTo("1")==0)
	    	 {
	    		 sql =  "update tnalgla_vp set   brojfak  = ? , "+
	    		        " statusdo = ?, "+ 
	    				" broobr   = ?  "+ 
	    		        " where poduzece = "+w_poduzece +
	    		        "   and godizd   = "+w_godina  +
	    				"   and brojizd  in ("+brojevi+
	    		         ")";
	    	 }
	    	 else
	    	 {
	    		 sql =  "update tnalgla_vp set   brojfak  = ? , "+
	    		        " statusdo = ?, "+ 
			   			" broobr   = ?  "+ 
	
	    		 		" where poduzece = "+ w_poduzece +
	    		         "   and godizd   = "+w_godina  + 
	                     "   and sifskla  = "+w_skladiste +
	    		         "   and brojizd  in ("+brojevi+
	    		         ")";
	    	 }
	    	   	 
	         Connection conX5 = IniXml.getConnection();
	         
	         PreparedStatement stmt = conX5.prepareStatement(sql);
	         
	         stmt.setInt(1,brojfakture);
	         // statusdo depends on brojfakture alone. For example, the call ("101", 0, 0) clears
	         // both numbers and sets statusdo to 0, while ("101", 55, 0) sets it to 1.
	         if (brojfakture!=0)
	        	         stmt.setInt(2,1);
	         else 
	        	         stmt.setInt(2,0);
	        stmt.setInt(3,brojfakture_mp);
	
	        // Prints whatever toString the driver's PreparedStatement returns.
	        System.out.println(stmt.toString());
	         
	        stmt.executeUpdate();

	     	stmt.close();
	     	conX5.close();
	     	return true;
	    } catch( Exception sqle ){sqle.printStackTrace();
	                              System.out.println( sqle.getMessage() );
	      } // catch

	    return false;
	  } // azuriraj

  
  
  /**
   * Builds the frame from the command-line arguments and shows it. Any exception during
   * construction is printed with "Error in main", and no window appears.
   */
  public static void main(String[] args) {
	    try {
	    	
	      Vp04p04 tf=new Vp04p04(args);
	     
	      tf.setVisible(true);
	    }
	    catch(Exception e) {
	      e.printStackTrace();
	      System.out.println("Error in main");
	    }
	}

  
  
}
