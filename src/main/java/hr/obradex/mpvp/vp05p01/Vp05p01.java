/*
 * Shows up to 200 stock rows for one company, warehouse and year in a read-only Swing table, with
 * paging, search, print and help buttons. main and the constructor take seven arguments, load
 * settings through IniXml and open the shared static connection con. read_chk then reads an option
 * from tchk, and getFileStats fills the table. getFileStats and pomrefresh run the same SQL, built
 * from fixed filters plus the shared sql_where and sql_filter; buttons change sql_where and
 * pomrefresh rewrites the 200 existing rows in place. Double-clicking a row opens Vp05p01_30 for
 * that article when Autorizacija allows it.
 */
package hr.obradex.mpvp.vp05p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * <p>Naslov: Vp05p01</p>
 * <p>Opis: Display stanja zaliha u VP</p>
 */


public class Vp05p01 extends MyJFrame {

	//------------konstante i ini parametri------------------------------
	public static String w_prghelp      = "Vp05p01" ;                      // help ...
	
	/**
	 * These paths are read from IniXml.opcije in both main and the constructor; a missing key
	 * leaves the text "N/A". helpDirectory is the only one the shown code uses, to build the help
	 * file path.
	 */
	public static String helpDirectory     	= "";
	public static String databaseDirectory	= "";
	public static String sNameOfPdf = "";
	public static String acrobatpath		= "";
	public static String pdfDirectory			= "";
		
	/**
	 * Used only to load the JDBC driver class by name and to open con, first in main and again in
	 * the constructor.
	 */
	public static String  dbDriver   	= "";
	public static String  dbUrl      	= "";
	public static String  dbUser     	= "";
	public static String  dbPassword 	= "";
	
	/**
	 * One connection shared by every query here (read_chk, getFileStats, pomrefresh); it is
	 * static, so the last assignment wins. It is closed only by the window listener that main
	 * adds.
	 */
	public static Connection con;
  /**
   * Row capacity of the table; it is set to 200 before each read, to match the "limit 200" in the
   * SQL, and it sizes the array that getFileStats hands to the JTable.
   */
  public static int wbrojac = 0;

  //--------- ostale globalne varijable-------------------------------------------------
   protected static JLabel poruka ;

  /**
   * Extra SQL spliced in after the fixed where conditions and before sql_filter and the order
   * clause. Any value must start with " and " (or be blank) for the query to stay valid.
   */
  public static String sql_where="";
  public static String sql_filter="";
  /**
   * Filled from args[0] to args[6] in this order. w_poduzece, w_skladiste and w_godina go straight
   * into SQL as unquoted literals, and w_godina is also parsed with Integer.parseInt, so they must
   * be numeric text.
   */
  public static String w_poduzece  = "0" ;
  public static String w_nivo      = "0" ;
  public static String w_skladiste = "0" ;
  public static String w_trgovina  = "0" ;
  public static String w_godina    = "0" ;
  public static String w_status    = "0" ;
  public static String w_operater = "" ;

  /**
   * Article codes of the first and last row of the most recent read; each row read overwrites
   * w_zadnji, so after the loop it holds the last row's code.
   */
  public static String w_prvi ="" ;
  public static String w_zadnji ="" ;
  public static JComponent p_artikal  ;
  /**
   * Search field handed to Vp05p01_12; its text "0" is treated by the Trazi button as "no article
   * filter".
   */
  public static JFormattedTextField w_sifart;


   JFrame           f1;
   /**
    * Static so that the static pomrefresh and the button listeners write into the same table the
    * constructor created; constructing a second frame would repoint it.
    */
   static JTable         jt ;
   /**
    * Position in this array must match the column index used in getFileStats and pomrefresh (0 to
    * 19). Entries with "\n" are meant for two header lines, and every column is given
    * MultiLineHeaderRenderer below.
    */
   String[] titles =
   {
		 Fun.Convert("Artikal"),
		 Fun.Convert("Naziv artikla"),
		 Fun.Convert("Datum \n inventure"),
		 Fun.Convert("Koli~ina"),
		 Fun.Convert("Vrijednost"),
		 Fun.Convert("Inventurna \n kolicina"),
		 Fun.Convert("Inventurna \n vrijednost"),
		 Fun.Convert("Koli~ina \n ulaza"),
		 Fun.Convert("Vrijednost \n ulaza "),
		 Fun.Convert("Koli~ina \n izlaza"),
		 Fun.Convert("Vrijednost \n izlaza "),
		 Fun.Convert("Zapisnici "),
		 Fun.Convert("Prelazi \n ulaz"),
		 Fun.Convert("Prijelazi Vri. \n ulaz "),
		 Fun.Convert("Prelazi \n izlaz"),
		 Fun.Convert("Prijelazi Vri. \n izlaz "),
		 Fun.Convert("Nivelacija"),
		 Fun.Convert("Zadnji \n ulaz "),
		 Fun.Convert("Zadnji \n izlaz"),
		 Fun.Convert("Cijena")
   };
   static DefaultTableModel _model = new DefaultTableModel();

   // indikator prosirenog tra`i (ako je 1 prosiren)
   static int w_prosireni_trazi = 0;

 //-----------------------------------------------------------------------------------------
  public Vp05p01(String args[])
  {

    super();
    super.setTitle("Stanje zaliha u VP");
    // The frame starts at 800 by 560 and Fun.center positions it; the content pane layout below
    // settles the table at the top.
    setSize(800, 560);
    Fun.center(this);

   //------------------------------------------------------------------------------
    w_poduzece   = args[0] ;
    // args must hold at least seven entries, otherwise these reads throw
    // ArrayIndexOutOfBoundsException before any window appears.
    w_nivo       = args[1] ;
    w_skladiste  = args[2] ;
    w_trgovina   = args[3] ;
    w_godina     = args[4] ;
    w_status     = args[5] ;
    w_operater   = args[6] ;
  //-------------------------------------------------------------------------------

  // ------ database setup -----

  try { IniXml.IniXml() ;
      } catch (Exception ep) { ep.printStackTrace(); }

  // If IniXml.IniXml throws, the error is only printed and opcije is still read, so every key can
  // fall back to "N/A".
  helpDirectory      =  (String)IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory  =  (String)IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory       =  (String)IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath        =  (String)IniXml.opcije.get("acrobatpath","N/A");

  dbDriver   	   		=  (String)IniXml.opcije.get("dbDriver","N/A");
  dbUrl      			=  (String)IniXml.opcije.get("dbUrl","N/A");
  dbUser     			=  (String)IniXml.opcije.get("dbUser","N/A");
  dbPassword 			=  (String)IniXml.opcije.get("dbPassword","N/A");




   // Pattern "########0" shows whole numbers without grouping, so a code of 12345 reads "12345";
   // the initial value 0 gives the text "0" that means no filter.
   DecimalFormat f_sifart = new DecimalFormat("########0") ;
   w_sifart = new JFormattedTextField(f_sifart) ;
   w_sifart.setValue(new Integer(0));

   // Driver loading and connecting share one try: if either fails the error is printed and con
   // keeps whatever it held before, so later queries fail inside their own catch blocks.
   try {

           String databaseDriverName = dbDriver;
           System.out.println(databaseDriverName);

           Class.forName( databaseDriverName ).newInstance();

           con = (Connection)DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch (Exception sqle) {

           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }   // end catch

    // This windowClosing body is empty; the connection is closed by the separate listener that
    // main adds.
    addWindowListener(
          new  WindowAdapter()
          {
              public  void  windowClosing( WindowEvent  e) {  }
          }
    );
   //------------------------------------------------------------------------------

    read_chk();
    // read_chk must run after con is opened because it queries tchk. Clearing sql_where and
    // sql_filter here makes the first load start from the lowest article code with no extra
    // condition.
    sql_where  = "";
    sql_filter = "";


  //-----------------------------------------------------------------

    Object[][] stats = getFileStats();
    // getFileStats always returns 200 rows of 20 columns (or null on error); rows past the last
    // result hold nulls, which DecimalRenderer and the default renderers show as empty.
    jt = new JTable(stats,titles);


    // Shared number format for value columns, e.g. 1234.5 renders as "1,234.50" with the default
    // locale's separators.
    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00") ;

    // Returning false for every cell keeps a double-click from starting a cell editor, so the
    // double-click is free for the detail handler below; jt is reassigned, so only this instance
    // is shown.
    jt = new JTable(stats,titles){
	        public boolean isCellEditable(int rowIndex, int mColIndex)   {return false;  } };
    // Tooltip text goes through Fun.Convert like all visible labels here.
    jt.setToolTipText(Fun.Convert("Double klik mi\u0161em za info!")) ;


  //-----------------------------------------------------------------

    jt.addMouseListener(new MouseAdapter() {
      // Only double-clicks (click count above 1) act; single clicks just select a row.
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() > 1) {

  	  	     // getSelectedRow returns -1 when no row is selected, which drives the else branch
  	  	     // below.
  	  	     int yk = jt.getSelectedRow();
  	         // Slots 0 to 5 carry the same context as this frame's args; slot 6 first names the
  	         // program for Autorizacija and is then replaced by the operator; slot 7 receives the
  	         // article code.
  	         String[] par = {"","","","","","","",""} ;

  	         par[0] = w_poduzece  ;
  	         par[1] = w_nivo      ;
  	         par[2] = w_skladiste ;
  	         par[3] = w_trgovina  ;
  	         par[4] = w_godina    ;
  	         par[5] = w_status    ;
  	         par[6] = "Vp05p01_30"    ;


  	  	        //-----------------------------------------------------------------------
  	  	       	if( Autorizacija.Autorizacija(par) == true ) {
  	  	        //-----------------------------------------------------------------------
  		          try {
  		                 // The authorisation check runs before this test, so a user without rights
  		                 // gets no message even with no row selected.
  		                 if ( yk > -1 ) {
  	  	                 // After Autorizacija has used the program name in par[6], the slot is
  	  	                 // reused for the operator before Vp05p01_30 is opened.
  	  	                 par[6] = w_operater   ;
  		                 // Column 0 holds the article code as text; for rows blanked by pomrefresh
  		                 // it holds four spaces.
  		                 par[7] = (String)jt.getValueAt(yk, 0).toString() ;

  	  	                 // Opens the detail program for the chosen article; clearing poruka
  	  	                 // afterwards removes any earlier "select an article" message.
  	  	                 Vp05p01_30.main(par);
  		                 poruka.setForeground(Color.red);
  		                 poruka.setText(Fun.Convert(""));
  		               }
  		               else { poruka.setForeground(Color.red);
		                      // Shown in red in the message line between the table and the
		                      // buttons.
		                      poruka.setText(Fun.Convert("Selektiraj artikal"));
		                    }
  		          } catch (Exception ep) { ep.printStackTrace(); }

  	  	           } // if autorizacija

     }}});



     // With auto-resize off every column keeps its preferred width: 200 + 19 × 90 = 1910 pixels,
     // wider than the 800-pixel frame, so the scroll pane shows a horizontal scrollbar.
     jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     jt.setColumnSelectionAllowed(false);

  //-----------------------------------------------------------------

      JScrollPane jsp = new JScrollPane(jt);
   // GUI
      getContentPane().add(jsp, BorderLayout.CENTER);
      getContentPane().setBounds(75, 90, 800, 800);


     // Header font is bold Dialog 15; every column's header renderer is replaced so the titles
     // with line breaks go through MultiLineHeaderRenderer.
     Font pomfont = new Font("Dialog", Font.BOLD , 15);
     jt.getTableHeader().setFont(pomfont);
     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
     Enumeration enum1 = jt.getColumnModel().getColumns();
     while (enum1.hasMoreElements()) {
         ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
     }


    // ----- setup of a table -------

        jt.getColumnModel().getColumn(0).setPreferredWidth(90);
        // Column 1 (article name) is the only wide one; the same widths are set again in
        // pomrefresh.
        jt.getColumnModel().getColumn(1).setPreferredWidth(200);
        jt.getColumnModel().getColumn(2).setPreferredWidth(90);
        jt.getColumnModel().getColumn(3).setPreferredWidth(90);
        jt.getColumnModel().getColumn(4).setPreferredWidth(90);
        jt.getColumnModel().getColumn(5).setPreferredWidth(90);
        jt.getColumnModel().getColumn(6).setPreferredWidth(90);
        jt.getColumnModel().getColumn(7).setPreferredWidth(90);
        jt.getColumnModel().getColumn(8).setPreferredWidth(90);
        jt.getColumnModel().getColumn(9).setPreferredWidth(90);
        jt.getColumnModel().getColumn(10).setPreferredWidth(90);
        jt.getColumnModel().getColumn(11).setPreferredWidth(90);
        jt.getColumnModel().getColumn(12).setPreferredWidth(90);
        jt.getColumnModel().getColumn(13).setPreferredWidth(90);
        jt.getColumnModel().getColumn(14).setPreferredWidth(90);
        jt.getColumnModel().getColumn(15).setPreferredWidth(90);
        jt.getColumnModel().getColumn(16).setPreferredWidth(90);
        jt.getColumnModel().getColumn(17).setPreferredWidth(90);
        jt.getColumnModel().getColumn(18).setPreferredWidth(90);
        jt.getColumnModel().getColumn(19).setPreferredWidth(90);


        // The centre and left renderers are built but not assigned to any column; only the
        // right-aligned one is used.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        //---------------------------------------------------------------------------------------------
        TableColumn namecol0  = jt.getColumnModel().getColumn(0);       namecol0.setCellRenderer(renderer_right) ;
        // Dates arrive as already formatted strings (dd-MM-yyyy or the dotted placeholder), so a
        // plain right-aligned renderer is enough.
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);      namecol2.setCellRenderer(renderer_right) ; //datum

        // DecimalRenderer casts each value to Double, so columns 3 to 16 must hold only Double or
        // null; both loading methods put a Double into every one of them.
        TableColumn namecol3  = jt.getColumnModel().getColumn(3);       namecol3.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);      namecol4.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol5 = jt.getColumnModel().getColumn(5);      namecol5.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol6 = jt.getColumnModel().getColumn(6);      namecol6.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol7 = jt.getColumnModel().getColumn(7);      namecol7.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol8 = jt.getColumnModel().getColumn(8);      namecol8.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol9 = jt.getColumnModel().getColumn(9);      namecol9.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol10 = jt.getColumnModel().getColumn(10);      namecol10.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol11= jt.getColumnModel().getColumn(11);       namecol11.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol12 = jt.getColumnModel().getColumn(12);      namecol12.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol13 = jt.getColumnModel().getColumn(13);      namecol13.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol14 = jt.getColumnModel().getColumn(14);      namecol14.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol15 = jt.getColumnModel().getColumn(15);      namecol15.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol16 = jt.getColumnModel().getColumn(16);      namecol16.setCellRenderer(new DecimalRenderer(f_iznos)) ;

        // Columns 17 to 19 use the plain renderer because pomrefresh puts the text "    " into
        // them for empty rows; column 19 otherwise holds a Double shown through its toString.
        TableColumn namecol17 = jt.getColumnModel().getColumn(17);    namecol17.setCellRenderer(renderer_right) ; //datum
        TableColumn namecol18 = jt.getColumnModel().getColumn(18);    namecol18.setCellRenderer(renderer_right) ;// datum
        TableColumn namecol19 = jt.getColumnModel().getColumn(19);    namecol19.setCellRenderer(renderer_right) ;

  // ---------------------------------------------------------------

     JButton JB_help  = new JButton( Fun.Convert("Pomo}") );
	       // Alt+H triggers help; Trazi and Stampa get Alt+T and Alt+P below.
	       JB_help.setMnemonic(KeyEvent.VK_H);

     // Pocetak and Nazad have no mnemonic, so they are reached only by mouse or focus traversal.
     JButton JB_pocetak  = new JButton( Fun.Convert("Po~etak") );
     JButton JB_nazad    = new JButton( Fun.Convert("Nazad") );

     JButton JB_trazi    = new JButton( Fun.Convert("Tra`i") );
   	 JB_trazi.setMnemonic(KeyEvent.VK_T);

     JButton JB_stampa  = new JButton( Fun.Convert("[tampa") );
   	 JB_stampa.setMnemonic(KeyEvent.VK_P);

     JB_nazad.addActionListener(new  ActionListener()
            {  public  void  actionPerformed( ActionEvent evt)
              { try { sql_where = " and t1.sifart >= " +  jt.getValueAt(199,0).toString().trim();
              	      pomrefresh() ;
              	      }
              	      catch (Exception e) { e.printStackTrace() ; }
              }}    );

     // Returns to the first page: sql_where becomes blank, so the query again starts from the
     // lowest code in the current order.
     JB_pocetak.addActionListener
    	(new  ActionListener()
        {  public  void  actionPerformed( ActionEvent evt)
          {  try { sql_where = "  ";
          	       pomrefresh() ;
          	      }
          	      catch (Exception e) { e.printStackTrace() ; }

   	  }} );


     // Prepares sql_where from the search field and opens a search program; it does not call
     // pomrefresh itself, so the new sql_where is only applied by the next pomrefresh.
     JB_trazi.addActionListener
         (new  ActionListener()
         {  public  void  actionPerformed( ActionEvent evt)
         {
    	    // Nine slots are allocated but only 0 to 6 are filled; slot 6 ends up holding the
    	    // operator.
    	    String[] par = {"","","","","","","","","" } ;

    		par[0] = w_poduzece  ;
			par[1] = w_nivo      ;
			par[2] = w_skladiste ;
			par[3] = w_trgovina  ;
			par[4] = w_godina    ;
			par[5] = w_status    ;
			par[6] = "Vp33p01_3" ;


	        try {
	        	   par[6] = w_operater ;

	               // Any text other than "0" becomes an exact match on t1.sifart, e.g. "123" gives
	               // " and t1.sifart = 123"; "0" clears the condition.
	               if ( w_sifart.getText().trim().compareTo("0") != 0 )  sql_where = " and t1.sifart = " + w_sifart.getText().trim();
	               else																	 sql_where = "" ;

	               // w_prosireni_trazi comes from read_chk: 0 opens Vp05p01_12 with the shared
	               // w_sifart field so it can write the chosen code back; any other value opens
	               // Vp05p01_61 with par alone.
	               if   ( w_prosireni_trazi == 0 ) Vp05p01_12.main(w_sifart, par) ;
	               else                            Vp05p01_61.main(par) ;

	               poruka.setForeground(Color.red);
	               poruka.setText(Fun.Convert(""));
    	      }
    	      catch (Exception ep) { ep.printStackTrace(); }

    	    }} );


    // Opens the print program with the same context and the operator in par[6]; it is not passed
    // sql_where, so it gets no filter from this frame.
    JB_stampa.addActionListener(new  ActionListener()
       { public  void  actionPerformed( ActionEvent evt)
         { String[] par = {"","","","","","","","",""} ;

              par[0] = w_poduzece  ;
      			  par[1] = w_nivo      ;
      			  par[2] = w_skladiste ;
      			  par[3] = w_trgovina  ;
      			  par[4] = w_godina    ;
      			  par[5] = w_status    ;
      			  par[6] = "Vp05p01_10" ;

	      		  try {
		                 par[6] = w_operater ;
		                 // Runs directly on the event thread; any exception is printed and the
		                 // message line is left unchanged.
		                 Vp05p01_10.main(par);


		               poruka.setForeground(Color.red);
		               poruka.setText(Fun.Convert(""));

		            } catch (Exception ep) { ep.printStackTrace(); }

    	 } }    );


    // Opens the help document for this program through Fun.run.
    JB_help.addActionListener(new  ActionListener()
           { public  void  actionPerformed (ActionEvent evt)
            {  String [] ppp =  {helpDirectory + "/" + w_prghelp + ".pdf" } ;
            	 try {
            		 Fun.run(ppp) ;
               } catch (Exception e) {e.printStackTrace() ;}    }}  );

     // poruka is created after the listeners that use it are registered; that works because those
     // handlers only run on user events after the constructor has finished.
     poruka = new  JLabel( " " );    poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder  (BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

     JPanel  p1  =  new  JPanel ();
             // JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so
             // the label is simply centred in the row.
             p1.add(poruka, BorderLayout.CENTER);


  // ---- traka sa buttonima ------
     JPanel  p    = new  JPanel();
             // Same FlowLayout here: buttons appear left to right in the order they are added, the
             // constraint has no effect.
             p.add( JB_stampa  , BorderLayout.CENTER);
             p.add( JB_pocetak , BorderLayout.CENTER);
             p.add( JB_nazad   , BorderLayout.CENTER);
             p.add( JB_help    , BorderLayout.CENTER);
             p.add( JB_trazi   , BorderLayout.CENTER);

    //----------------------------------------------

     Container contentPane = getContentPane();
               // jsp was already added at CENTER; adding it again removes it from that slot first,
               // so the final layout is table NORTH, message CENTER, buttons SOUTH.
               contentPane.add( jsp , BorderLayout.NORTH);
               contentPane.add( p1  , BorderLayout.CENTER);
               contentPane.add( p   , BorderLayout.SOUTH );

       // A second empty windowClosing handler; it adds no behaviour on closing.
       addWindowListener( new    WindowAdapter()
			    {    public  void  windowClosing( WindowEvent e) { }}       );

    //-----------------------------------------------------------------------
 }
  // ------------------------------------------------------------




  //-----------------------------------------------------------------------
  static class DateRenderer extends DefaultTableCellRenderer  {

          /**
           * Starts with an explicit day.month.year pattern; the null branch in setValue only
           * applies if formatter is cleared.
           */
          DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

          public DateRenderer() { }

 	  /**
 	   * Null values show as empty text; anything else goes to DateFormat.format, which accepts
 	   * only Date or Number values and throws for strings.
 	   */
 	  public void setValue(Object value) {
              if (formatter==null) {
                  formatter = DateFormat.getDateInstance();
                  setHorizontalAlignment(SwingConstants.RIGHT);
              }
 	      setText((value == null) ? "" : formatter.format(value));
 	      setHorizontalAlignment(SwingConstants.RIGHT);
          }
 }
  //-----------------------------------------------------------------------


   public Object[][] getFileStats() {
	    // Runs the stock query once and copies it into a new 200×20 array for the JTable
	    // constructor; any failure prints the error and returns null. The SQL here must stay
	    // identical to the one in pomrefresh.
	    try {

	    	// sortiranje
	        int p_sort = 0 ;
	               	     // Sort option from Fun.GetChk; if that call throws, p_sort stays 0.
	               	     try { p_sort = Fun.GetChk(con, w_poduzece ,"Vp05p01",2) ;}
			               catch (Exception e) { }


			// Option value 1 sorts by article name, any other value by article code; the Nazad
			// paging assumes code order.
			String w_order = " order by t1.sifart ";
			if ( p_sort == 1 ) w_order = " order by t2.nazart ";



     	   // When the BEZ_NIVELACIJE check parses to 1, stored values are used as is; unreadable
     	   // or missing text counts as 0, which turns on the recalculation below.
     	   int w_bez_nivelacije = 0;

     	  // SQL form of the difference: quantity × price minus (inventory value + transfer-in
     	  // value + receipt value − issue value − transfer-out value + razlcije); the same formula
     	  // is repeated in Java with the converted price.
     	  String s_razlcije1 =  " (t1.kolzal* t3.cijena1)-(t1.vriinv+ t1.vripula+t1.vriula-t1.vriizl- t1.vripizl+t1.razlcije) as razlcije1 ";

     	  String s_vrizal =     "       (t1.kolzal* t3.cijena1) as vrizal     ," ;

	   	              try { w_bez_nivelacije = Integer.parseInt(Fun.GetCheck(con,w_poduzece ,"ALL","BEZ_NIVELACIJE").trim() ); }
	                      catch (Exception  ep) { w_bez_nivelacije = 0; }

   	  	              // With the check set to 1 both computed columns are replaced by the stored
   	  	              // columns, keeping the aliases razlcije1 and vrizal so the reading code is
   	  	              // unchanged.
   	  	              if ( w_bez_nivelacije == 1 ) {
		                             s_razlcije1 =  " razlcije as razlcije1 " ;
		                             s_vrizal =     "     t1.vrizal as vrizal     ," ;
            }

		        // Joins stock rows t1 with articles t2 in the where clause and with prices t3 by
		        // left join, so an article with no price row still appears with null datpri and
		        // cijena1.
		        String sql = "select                " +
	                       		 "       t1.poduzece   ," +
	                       		 "       t1.siftrg     ," +
	                       		 "       t1.godzal     ," +
	                       		 "       t1.sifart     ," +
	                       		 "       t1.datinv     ," +
	                       		 "       t1.kolinv     ," +
	                       		 "       t1.vriinv     ," +

	                       		 "       t1.kolzal     ," +

	                               s_vrizal +

	                       		 "       t1.kolula     ," +
	                       		 "       t1.vriula     ," +
	                       		 "       t1.kolizl     ," +
	                       		 "       t1.vriizl     ," +
	                       		 "       t1.zadulaz    ," +
	                       		 "       t1.zadizlaz   ," +
	                       		 "       t1.razlcije   ," +
	                       		 "       t1.prelula    ," +
	                       		 "       t1.vripula    ," +
	                       		 "       t1.prelizl    ," +
	                       		 "       t1.vripizl    ," +
	                       		 "       t2.nazart     ," +
	                       		 "       t3.datpri     ," +
	                       		 "       t3.cijena1    ," +
	                       		 s_razlcije1  +
	                       		 "  from tartikli t2 ,tzalihe_mp t1 " +
	                       		 "       left join tcijene t3   on   " +
	                       		 "                 t3.poduzece = t1.poduzece and " +
	                       		 "                 t3.siftrg   = t1.siftrg and   " +
	                       		 "                 t3.sifart   = t1.sifart       " +
	                     		 " where   t1.poduzece = " + w_poduzece +
	                       		 "   and   t1.siftrg   = " + w_skladiste +
	                       		 "   and   t1.godzal   = " + w_godina    +
	                     		 "   and   t2.poduzece = t1.poduzece" +
	                       		 "   and   t2.sifart   = t1.sifart "+
	                       		 sql_where +
	                       		 sql_filter +
	                     		 w_order +
	                     		 "limit 200 " ;

            // Debug output of the full query and the two shared fragments, printed on every load.
            System.out.println ("1-"+sql);
            System.out.println ("1 where-"+sql_where+"//");
            System.out.println ("1 filter-"+sql_filter+"//");

            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery( sql );

             wbrojac = 200;
	         // wbrojac is set first because it sizes the array; rows past the last result stay
	         // null.
	         Object[][] results = new Object[wbrojac][20];

	         int i = 0;
	         // Stops at 200 rows or at the end of the result, whichever comes first; i counts
	         // filled rows.
	         while(i < wbrojac && rs.next()) {

	             // The first row's code goes to w_prvi; every row overwrites w_zadnji.
	             if ( i == 0 ) w_prvi = rs.getString("sifart");
	                             w_zadnji = rs.getString("sifart");

	             results[i][0] = rs.getString("sifart");

                 // If reading that column label throws, the plain nazart column is used instead,
                 // so the name is shown in full.
                 try { results[i][1] = rs.getString("nazart.trim().substr(0,35)"); }
                     catch (Exception sqlf) { results[i][1] = rs.getString("nazart");  }

                 // Turns a value shaped yyyy-MM-dd into dd-MM-yyyy by cutting at fixed positions;
                 // a null or short value throws and the dotted placeholder is stored instead.
                 try {  String ddd = rs.getString("datinv");
                        String dday   = ddd.substring(8) ;
                        String dmonth = ddd.substring(5,7) ;
                        String dyear  = ddd.substring(0,4) ;
                       String novi_datum =  dday + "-" +  dmonth  + "-"  + dyear   ;
                       results[i][2] = novi_datum ;
                     }
                     catch (Exception sqlf) { results[i][2] = "  .  .    ";  }

	             //-----------------------------------------------------------------------------------------------------------------
	             results[i][3] = new Double(Fun.myGetDouble(rs,"kolzal")) ;
	             // Value columns are read by name through Fun.myGetDouble and boxed as Double so
	             // DecimalRenderer can cast them.
	             results[i][4] = new Double(Fun.myGetDouble(rs,"vrizal")) ;
	             results[i][5] = new Double(Fun.myGetDouble(rs,"kolinv")) ;
	             results[i][6] = new Double(Fun.myGetDouble(rs,"vriinv")) ;
	             results[i][7] = new Double(Fun.myGetDouble(rs,"kolula")) ;
	             results[i][8] = new Double(Fun.myGetDouble(rs,"vriula")) ;
	             results[i][9] = new Double(Fun.myGetDouble(rs,"kolizl")) ;
	             results[i][10] = new Double(Fun.myGetDouble(rs,"vriizl")) ;

	             // Column 11 shows the stored razlcije, the same value added into the difference
	             // formula.
	             results[i][11] = new Double(Fun.myGetDouble(rs,"razlcije")) ;
	             results[i][12] = new Double(Fun.myGetDouble(rs,"prelula")) ;
	             results[i][13] = new Double(Fun.myGetDouble(rs,"vripula")) ;
	             results[i][14] = new Double(Fun.myGetDouble(rs,"prelizl")) ;
	             results[i][15] = new Double(Fun.myGetDouble(rs,"vripizl")) ;
	             // Holds the SQL result for now; when recalculation is on it is overwritten below
	             // with the Java value.
	             results[i][16] = new Double(Fun.myGetDouble(rs,"razlcije1")) ;

	             // Last receipt and last issue dates use the same fixed-position reformatting and
	             // placeholder as the inventory date.
	             try {  String ddd = rs.getString("zadulaz");
                        String dday   = ddd.substring(8) ;
                        String dmonth = ddd.substring(5,7) ;
                        String dyear  = ddd.substring(0,4) ;
                       String novi_datum =  dday + "-" +  dmonth  + "-"  + dyear   ;
                       results[i][17] = novi_datum ;
                     }
                     catch (Exception sqlf) { results[i][17] = "  .  .    ";  }


	             try {  String ddd = rs.getString("zadizlaz");
                        String dday   = ddd.substring(8) ;
                        String dmonth = ddd.substring(5,7) ;
                        String dyear  = ddd.substring(0,4) ;
                       String novi_datum =  dday + "-" +  dmonth  + "-"  + dyear   ;
                       results[i][18] = novi_datum ;
                     }
                     catch (Exception sqlf) { results[i][18] = "  .  .    ";  }

             // Reset per row, so a failure on one row cannot carry the previous row's price into
             // the next.
             String d_dat = ""  ;
	         double x_euro = 0. ;

	         try {
	        	     // Price date from t3 is reformatted to dd-MM-yyyy and parsed by
	        	     // Fun.myTo_Date; together with cijena1 and the year it goes into Iznosi_old,
	        	     // whose result becomes x_euro. Any exception, such as a missing price row,
	        	     // leaves x_euro at 0.
	        	     String ddd = Fun.myGetString(rs,"datpri") ;
                     String dday   = ddd.substring(8) ;
                     String dmonth = ddd.substring(5,7) ;
                     String dyear  = ddd.substring(0,4) ;
                     String novi_datum =  dday + "-" +  dmonth  + "-"  + dyear   ;
                     d_dat = novi_datum ;
                     // w_godina is parsed here, so non-numeric year text also sends the row to the
                     // 0 fallback.
                     x_euro =  Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
                 }
                 catch (Exception sqlf) { x_euro = 0. ;  }

                 // razlika zaliha/prema internoj
                 //-----------------------------------------------------------------------------
                 double d_razlcije1 = 0 ;
                 double d_vrizal    = 0 ;
                        // Example with kolzal 10, x_euro 2.5, vriinv 5, vripula 1, vriula 20,
                        // vriizl 4, vripizl 0, razlcije 1: value 10 × 2.5 = 25 and difference 25 −
                        // (5 + 1 + 20 − 4 − 0 + 1) = 2.
                        if ( w_bez_nivelacije == 0 ) {
                 	                d_razlcije1 = Fun.myGetDouble(rs,"kolzal")*x_euro    -
			                    		                        (  Fun.myGetDouble(rs,"vriinv")  +
			                    		                           Fun.myGetDouble(rs,"vripula") +
			                    		                           Fun.myGetDouble(rs,"vriula")  -
			                    		                           Fun.myGetDouble(rs,"vriizl") -
			                    		                           Fun.myGetDouble(rs,"vripizl") +
			                    		                           Fun.myGetDouble(rs,"razlcije")) ;
			                    		  // Replaces the SQL difference from column 16 with the
			                    		  // one based on x_euro instead of the raw cijena1.
			                    		  results[i][16] = new Double(d_razlcije1) ;

			                    		  d_vrizal    = Fun.myGetDouble(rs,"kolzal")*x_euro ;
			                    		  // Stock value in column 4 is likewise replaced by
			                    		  // quantity × x_euro; with the check set to 1 the stored
			                    		  // t1.vrizal stays.
			                    		  results[i][4] = new Double(d_vrizal) ;
                 	}
                 //-----------------------------------------------------------------------------

 	             results[i][19] = new Double (x_euro);


	             //-----------------------------------------------------------------------------------------------------------------
	             i += 1;
	         }
	         // Closed only on the success path; the catch block below returns without closing
	         // them.
	         rs.close();
             stmt_read.close();
	        return results;
	    }
	    catch (Exception sqle) {

	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      // Null goes straight into the JTable constructor in the caller.
	      return null;
	    }   // end catch
	  }




  //------------------------------------------------------------------------------
  public static void pomrefresh() {

 	       // Reruns the same query as getFileStats and writes each result into the existing rows
 	       // of jt with setValueAt, blanking rows past the end, then reapplies header renderers,
 	       // widths and cell renderers. It relies on jt already holding 200 rows and 20 columns.
 	       DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00") ;

		    try {

		    	// sortiranje
		        int p_sort = 0 ;
		               	     // Sort option and the BEZ_NIVELACIJE switch are read again on each
		               	     // refresh, so changes in those checks take effect without reopening
		               	     // the frame.
		               	     try { p_sort = Fun.GetChk(con, w_poduzece ,"Vp05p01",2) ;}
				               catch (Exception e) { }


				String w_order = " order by t1.sifart ";
				if ( p_sort == 1 ) w_order = " order by t2.nazart ";


     	   int w_bez_nivelacije = 0;

     	  String s_razlcije1 =  " (t1.kolzal* t3.cijena1)-(t1.vriinv+ t1.vripula+t1.vriula-t1.vriizl- t1.vripizl+t1.razlcije) as razlcije1 ";
     	  String s_vrizal =     "       (t1.kolzal* t3.cijena1) as vrizal     ," ;

	   	              try { w_bez_nivelacije = Integer.parseInt(Fun.GetCheck(con,w_poduzece ,"ALL","BEZ_NIVELACIJE").trim() ); }
	                      catch (Exception  ep) { w_bez_nivelacije = 0; }

   	  	              if ( w_bez_nivelacije == 1 ) {
		                             s_razlcije1 =  " razlcije as razlcije1 " ;
		                             s_vrizal =     "     t1.vrizal as vrizal     ," ;
                 }

		        // Must stay character-for-character equivalent to the query in getFileStats so
		        // both fill the same columns in the same order.
		        String sql = "select                " +
	                       		 "       t1.poduzece   ," +
	                       		 "       t1.siftrg     ," +
	                       		 "       t1.godzal     ," +
	                       		 "       t1.sifart     ," +
	                       		 "       t1.datinv     ," +
	                       		 "       t1.kolinv     ," +
	                       		 "       t1.vriinv     ," +
	                       		 "       t1.kolzal     ," +
                               s_vrizal +
	                       		 "       t1.kolula     ," +
	                       		 "       t1.vriula     ," +
	                       		 "       t1.kolizl     ," +
	                       		 "       t1.vriizl     ," +
	                       		 "       t1.zadulaz    ," +
	                       		 "       t1.zadizlaz   ," +
	                       		 "       t1.razlcije   ," +
	                       		 "       t1.prelula    ," +
	                       		 "       t1.vripula    ," +
	                       		 "       t1.prelizl    ," +
	                       		 "       t1.vripizl    ," +
	                       		 "       t2.nazart     ," +
	                       		 "       t3.datpri     ," +
	                       		 "       t3.cijena1    ," +
	                       		 s_razlcije1  +
	                       		 "  from tartikli t2 ,tzalihe_mp t1 " +
	                       		 "       left join tcijene t3   on   " +
	                       		 "                 t3.poduzece = t1.poduzece and " +
	                       		 "                 t3.siftrg   = t1.siftrg and   " +
	                       		 "                 t3.sifart   = t1.sifart       " +
		                     	 " where   t1.poduzece = " + w_poduzece +
	                       		 "   and   t1.siftrg   = " + w_skladiste +
	                       		 "   and   t1.godzal   = " + w_godina    +
	                       		 "   and   t2.poduzece = t1.poduzece" +
	                       		 "   and   t2.sifart   = t1.sifart "+
	                       		 sql_where +
	                       		 sql_filter +
	                     		 w_order +
	                       		 "limit 200 " ;

            // Only the query is printed here, not the where and filter fragments.
            System.out.println ("2-"+sql);

            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery( sql );

            // Must not exceed the row count of jt, which getFileStats fixed at 200, or setValueAt
            // would go past the last row.
            wbrojac = 200;

	        int i = 0 ;
		    // Runs all 200 iterations even after the result ends, so every row is either filled or
		    // blanked and no data from the previous page remains.
		    for(i = 0; i < wbrojac; i++) {
	                         if ( rs.next() ) {
	                                             // zabiljezi sifru artikla prvog i zadnjeg zapisa
	                                             if ( i == 0 ) w_prvi = rs.getString("sifart");
	                                                           // As in getFileStats, w_zadnji ends on the last real
	                                                           // row; blank rows do not change it.
	                                                           w_zadnji = rs.getString("sifart");
	                                             //---------------------------------------------
		    		                             jt.setValueAt(rs.getString("sifart"), i,0);
		    		                             //-----------------------------
		    		                             try { jt.setValueAt(rs.getString("nazart.trim().substr(0,35)"), i,1); }
		    		                                 catch (Exception sqlf) { jt.setValueAt(rs.getString("nazart") , i,1); }
		                                         //-----------------------------
			                                     try { //--------------------------
			                                           // Same fixed-position date reformatting with the
			                                           // dotted placeholder on any failure.
			                                           String ddd = rs.getString("datinv");
	                                                   String dday   = ddd.substring(8) ;
	                                                   String dmonth = ddd.substring(5,7) ;
	                                                   String dyear  = ddd.substring(0,4) ;
	                                                   String novi_datum =  dday + "-" +  dmonth  + "-"  + dyear   ;
	                                                   jt.setValueAt(novi_datum, i,2);
			    		                             }
			    		                             catch (Exception sqlf) { jt.setValueAt("  .  .    ", i,2) ;}
			    		                             //-----------------------------------------------------------------------------------------------------------------
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"kolzal"))     ,  i,3);
			    		                             // Column 4 gets the SQL value first and may be
			    		                             // overwritten below when recalculation is on.
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"vrizal"))     ,  i,4);
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"kolinv"))     ,  i,5);
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"vriinv"))     ,  i,6);
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"kolula"))     ,  i,7);
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"vriula"))     ,  i,8);
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"kolizl"))     ,  i,9);
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"vriizl"))     ,  i,10);
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"razlcije"))   ,  i,11);
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"prelula"))    ,  i,12);

			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"vripula"))    ,  i,13);
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"prelizl"))    ,  i,14);
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"vripizl"))    ,  i,15);
			    		                             // Column 16 likewise gets the SQL difference first.
			    		                             jt.setValueAt(new Double(Fun.myGetDouble(rs,"razlcije1"))  ,  i,16);

			    		                             try { //--------------------------
			                                           String ddd = rs.getString("zadulaz");
	                                                   String dday   = ddd.substring(8) ;
	                                                   String dmonth = ddd.substring(5,7) ;
	                                                   String dyear  = ddd.substring(0,4) ;
	                                                   String novi_datum =  dday + "-" +  dmonth  + "-"  + dyear   ;
	                                                   jt.setValueAt(novi_datum, i,17);
			    		                             }
			    		                             catch (Exception sqlf) { jt.setValueAt("  .  .    ", i,17) ;}

			    		                             try { //--------------------------
			                                           String ddd = rs.getString("zadizlaz");
	                                                   String dday   = ddd.substring(8) ;
	                                                   String dmonth = ddd.substring(5,7) ;
	                                                   String dyear  = ddd.substring(0,4) ;
	                                                   String novi_datum =  dday + "-" +  dmonth  + "-"  + dyear   ;
	                                                   jt.setValueAt(novi_datum, i,18);
			    		                             }
			    		                             catch (Exception sqlf) { jt.setValueAt("  .  .    ", i,18) ;}

			    		                             String d_dat = "" ;
			    		                             double x_euro = 0. ;
			    		                             try {
			    		                                   // Price date and conversion follow getFileStats
			    		                                   // exactly; x_euro falls back to 0 on any exception.
			    		                                   String ddd = Fun.myGetString(rs,"datpri") ;
			    		                                   String dday   = ddd.substring(8) ;
			    		                                   String dmonth = ddd.substring(5,7) ;
			    		                                   String dyear  = ddd.substring(0,4) ;
			    		                                   d_dat = dday + "-" +  dmonth  + "-"  + dyear ;
			    		                                   x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
			    		                             }
			    		                             catch (Exception sqlf) { x_euro = 0. ; }

			    		                             // Same formula and overwrite rule as in
			    		                             // getFileStats, applied directly to the table cells.
			    		                             if ( w_bez_nivelacije == 0 ) {
			    		                                   double d_razlcije1 = Fun.myGetDouble(rs,"kolzal")*x_euro -
			    		                                                        ( Fun.myGetDouble(rs,"vriinv")  +
			    		                                                          Fun.myGetDouble(rs,"vripula") +
			    		                                                          Fun.myGetDouble(rs,"vriula")  -
			    		                                                          Fun.myGetDouble(rs,"vriizl")  -
			    		                                                          Fun.myGetDouble(rs,"vripizl") +
			    		                                                          Fun.myGetDouble(rs,"razlcije")) ;
			    		                                   jt.setValueAt(new Double(d_razlcije1) , i,16);
			    		                                   jt.setValueAt(new Double(Fun.myGetDouble(rs,"kolzal")*x_euro) , i,4);
			    		                             }

			    		                             // Column 19 shows x_euro as a Double, 0 when the
			    		                             // price could not be converted.
			    		                             jt.setValueAt(new Double(x_euro) , i,19);

			    		                             //-----------------------------------------------------------------------------------------------------------------
		                                 }

	                                     else {

		    		                           // Rows past the end of the result are cleared: text
		    		                           // columns get four spaces and numeric columns Double
		    		                           // 0, which DecimalRenderer shows as "0.00" rather
		    		                           // than empty.
		    		                           jt.setValueAt("    ", i,0);
		    		                           jt.setValueAt("    ", i,1);
		    		                           jt.setValueAt("    ", i,2);
							 	     			   jt.setValueAt(new Double(0), i,3);
							 	     			   jt.setValueAt(new Double(0), i,4);
							 	     			   jt.setValueAt(new Double(0), i,5);
							 	     			   jt.setValueAt(new Double(0), i,6);
							 	     			   jt.setValueAt(new Double(0), i,7);
							 	     			   jt.setValueAt(new Double(0), i,8);
							 	     			   jt.setValueAt(new Double(0), i,9);
							 	     			   jt.setValueAt(new Double(0), i,10);
							 	     			   jt.setValueAt(new Double(0), i,11);
							 	     			   jt.setValueAt(new Double(0), i,12);
							 	     			   jt.setValueAt(new Double(0), i,13);
							 	     			   jt.setValueAt(new Double(0), i,14);
							 	     			   jt.setValueAt(new Double(0), i,15);
							 	     			   jt.setValueAt(new Double(0), i,16);

							 	     			   // Date columns receive text, which is why they use
							 	     			   // the plain right-aligned renderer.
							 	     			   jt.setValueAt("    ", i,17);
							 	     			   jt.setValueAt("    ", i,18);
							 	     			   // Column 19 also receives text here, so it cannot
							 	     			   // use DecimalRenderer.
							 	     			   jt.setValueAt("    ", i,19);

							 	     			//-----------------------------------------------------------------------------------------------------------------
	                                     }
	                        }


		  // ----------------------------------------
		  rs.close();
          // Reached only when no exception occurred; on failure the rows already written stay
          // updated and the rest keep their earlier contents.
          stmt_read.close();

	     }
	     catch (Exception sqle) {

	      // Errors are only printed; the renderer setup below still runs.
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	     } // catch

	     //-----------------------------------------------------------------
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // Header renderers are set again on every column, as in the constructor.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())  {
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }


	       // Widths repeat the constructor's values: 200 for the name column and 90 for the rest.
	       jt.getColumnModel().getColumn(0).setPreferredWidth(90);
        jt.getColumnModel().getColumn(1).setPreferredWidth(200);
        jt.getColumnModel().getColumn(2).setPreferredWidth(90);
        jt.getColumnModel().getColumn(3).setPreferredWidth(90);
        jt.getColumnModel().getColumn(4).setPreferredWidth(90);
        jt.getColumnModel().getColumn(5).setPreferredWidth(90);
        jt.getColumnModel().getColumn(6).setPreferredWidth(90);
        jt.getColumnModel().getColumn(7).setPreferredWidth(90);
        jt.getColumnModel().getColumn(8).setPreferredWidth(90);
        jt.getColumnModel().getColumn(9).setPreferredWidth(90);
        jt.getColumnModel().getColumn(10).setPreferredWidth(90);
        jt.getColumnModel().getColumn(11).setPreferredWidth(90);
        jt.getColumnModel().getColumn(12).setPreferredWidth(90);
        jt.getColumnModel().getColumn(13).setPreferredWidth(90);
        jt.getColumnModel().getColumn(14).setPreferredWidth(90);
        jt.getColumnModel().getColumn(15).setPreferredWidth(90);
        jt.getColumnModel().getColumn(16).setPreferredWidth(90);
        jt.getColumnModel().getColumn(17).setPreferredWidth(90);
        jt.getColumnModel().getColumn(18).setPreferredWidth(90);
        jt.getColumnModel().getColumn(19).setPreferredWidth(90);


        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        //---------------------------------------------------------------------------------------------
        TableColumn namecol0  = jt.getColumnModel().getColumn(0);       namecol0.setCellRenderer(renderer_right) ;
        // Column 2 keeps the plain right-aligned renderer for its date text.
        TableColumn namecol2  = jt.getColumnModel().getColumn(2);       namecol2.setCellRenderer(renderer_right) ;


        // A new DecimalRenderer is built for each column on every refresh, all sharing one f_iznos
        // format.
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);      namecol3.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);      namecol4.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol5 = jt.getColumnModel().getColumn(5);      namecol5.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol6 = jt.getColumnModel().getColumn(6);      namecol6.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol7 = jt.getColumnModel().getColumn(7);      namecol7.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol8 = jt.getColumnModel().getColumn(8);      namecol8.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol9 = jt.getColumnModel().getColumn(9);      namecol9.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol10 = jt.getColumnModel().getColumn(10);      namecol10.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol11= jt.getColumnModel().getColumn(11);       namecol11.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol12 = jt.getColumnModel().getColumn(12);      namecol12.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol13 = jt.getColumnModel().getColumn(13);      namecol13.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol14 = jt.getColumnModel().getColumn(14);      namecol14.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol15 = jt.getColumnModel().getColumn(15);      namecol15.setCellRenderer(new DecimalRenderer(f_iznos)) ;
        TableColumn namecol16 = jt.getColumnModel().getColumn(16);      namecol16.setCellRenderer(new DecimalRenderer(f_iznos)) ;

        // Columns 17 to 19 again use the plain renderer, matching the text put there for empty
        // rows.
        TableColumn namecol17 = jt.getColumnModel().getColumn(17);    namecol17.setCellRenderer(renderer_right) ; //datum
        TableColumn namecol18 = jt.getColumnModel().getColumn(18);    namecol18.setCellRenderer(renderer_right) ;// datum
        TableColumn namecol19 = jt.getColumnModel().getColumn(19);    namecol19.setCellRenderer(renderer_right) ;

      }




  //-----------------------------------------------------------------------
  static class DecimalRenderer extends DefaultTableCellRenderer {
          /**
           * Format applied to every non-null value; set once in the constructor.
           */
          DecimalFormat formatter;
          /**
           * Convenience constructor that builds the format from a pattern string such as
           * "##,###,##0.00".
           */
          DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
          /**
           * Right alignment is set here once, so all numbers line up on their last digit.
           */
          DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
          }
          public void setValue(Object value) {
             // Null shows as empty text, which covers the unfilled rows from getFileStats; any
             // non-Double value throws ClassCastException during painting.
             setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
          }
  }
  //-----------------------------------------------------------------------

   // --------------------------
   private boolean read_chk() {

                            try {

                                   // Reads this company's rows for program Vp05p01 from tchk,
                                   // ordered by the first three columns so the same row is always
                                   // taken first.
                                   String sql = "select * from tchk where  poduzece     = " + w_poduzece +
	                                            " and program  = 'Vp05p01' " +
									            " order by 1,2,3 " ;

                                   Statement stmt_read = con.createStatement();
                                   ResultSet rs = stmt_read.executeQuery( sql );

                                   Fun.MyDebug (" trazimmmmm-------" + sql ) ;

                                   if (rs.next()) {
				                                    // Only the first row is used: its fifth column,
				                                    // parsed as an integer, sets w_prosireni_trazi. With
				                                    // no row, or a parse or SQL error, the previous
				                                    // value (0 at start) stays.
				                                    w_prosireni_trazi   = Integer.parseInt(rs.getString(5)) ;
				                   }

				                   rs.close();

				                   stmt_read.close();

           // ------------------------------------------------------
           } catch (Exception sqle) {

                               sqle.printStackTrace();
                               System.out.println(sqle.getMessage());
            } // end catch

            // Returns true in every case, including after an error, so the result carries no
            // information.
            return true ;

          }


   /**
    * Entry point: expects the same seven arguments as the constructor, loads settings, opens con,
    * builds the frame and shows it.
    */
   static public void main(String args[]){
    //----------------------------------
    w_poduzece   = args[0] ;
    // Fields are set here before the frame exists; the constructor sets them again from the same
    // args.
    w_nivo       = args[1] ;
    w_skladiste  = args[2] ;
    w_trgovina   = args[3] ;
    w_godina     = args[4] ;
    w_status     = args[5] ;
    w_operater   = args[6] ;
    //----------------------------------

     try {
     //-----------------------------------------

          try { IniXml.IniXml();
              } catch (Exception ep) { ep.printStackTrace(); }

          // The same keys and "N/A" defaults as in the constructor.
          helpDirectory      =  (String)IniXml.opcije.get("helpDirectory","N/A");
          databaseDirectory  =  (String)IniXml.opcije.get("databaseDirectory","N/A");
          pdfDirectory       =  (String)IniXml.opcije.get("pdfDirectory","N/A");
          acrobatpath        =  (String)IniXml.opcije.get("acrobatpath","N/A");
          dbDriver   	       =  (String)IniXml.opcije.get("dbDriver","N/A");
          dbUrl      				 =  (String)IniXml.opcije.get("dbUrl","N/A");
          dbUser     				 =  (String)IniXml.opcije.get("dbUser","N/A");
          dbPassword 				 =  (String)IniXml.opcije.get("dbPassword","N/A");

		  // The constructor opens its own connection from the same settings and assigns it to con,
		  // so con ends up pointing at that later connection.
		  try { String databaseDriverName = dbDriver;
		        System.out.println(databaseDriverName);
	        	Class.forName( databaseDriverName ).newInstance();
 	        	con = (Connection)DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          } catch (Exception sqle) {
	           sqle.printStackTrace();
   	           System.out.println(sqle.getMessage());
          }   // end catch


     //-----------------------------------------
          Vp05p01 tf = new Vp05p01( args ) ;

          // This is the only listener that does something on closing: it closes whatever
          // connection con holds at that moment.
          tf.addWindowListener(
                               new  WindowAdapter()
                               {
                                  public  void  windowClosing( WindowEvent  e)
			                      { System.out.println("prikaz partnera izlazzzz 2");
			                        // Any error while closing is printed and ignored.
			                        try { con.close(); }
					                catch (Exception sqle) { sqle.printStackTrace();
					                                         System.out.println(sqle.getMessage());
					                }
			                    }
                               }
		                     );

	      // The frame is shown only after the constructor has loaded the first page, so it never
	      // appears empty.
	      tf.setVisible(true);

     } catch ( Exception  e ) { e.printStackTrace(); System.out.println( "Error in main" ); }
  }

}
