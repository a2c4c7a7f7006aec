/*
 * Shows a read-only Swing window listing the price records of one article across the stores of one
 * company. main copies eight command-line arguments into static fields, reads options through
 * IniXml and opens the shared connection, then builds the frame. The constructor calls
 * getFileStats, which queries tcijene joined with tartikli using the static company and article
 * codes, so those statics must be set before the frame is constructed. The returned array backs a
 * JTable whose six columns get fixed widths, a shared multi-line header renderer and right-aligned
 * renderers, the last of them a DecimalRenderer. Closing the window through its close control
 * closes the shared connection, while the exit button hides and disposes the frame.
 */
package hr.obradex.mpvp.mp25p01;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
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
 * Apart from titles and f1, the state is static, so it is shared by every instance and
 * getFileStats reads its inputs from the statics rather than from parameters.
 */
public class Mp25p01_cijene extends MyJFrame
{
//
//>------------------------------------------ deklaracijski dio programa -------------------------------------------------<
//
    public static String                  	w_prghelp       = "Mp25p01_cijene"; // help file za ovaj program
    
    public static String                  	helpDirectory      = ""; 							// help  direktorij
    public static String                  	databaseDirectory  = ""; 							// database  direktorij
    
    public static String                  	sNameOfPdf      = ""; 							// ime PDF datoteke 
    public static String                  	acrobatpath     = ""; 							// putanja do Acrobata 
    public static String                  	pdfDirectory    = ""; 							// PDF   direktorij
    
    public static String                  	dbDriver        = "";
    public static String                  	dbUrl           = "";
    public static String                  	dbUser          = "";
    public static String                  	dbPassword      = "";
    
	/**
	 * Shared connection assigned from IniXml.getConnection() in main, again in the constructor and
	 * again at the start of getFileStats; the first windowClosing listener closes it.
	 */
	public static Connection               	con; 
    
    /**
     * Row cap for getFileStats, set to 100 there before the result array is allocated.
     */
    public static int             			wbrojac       = 0;
    /**
     * Red, centred message label placed under the table.
     */
    protected static JLabel  				poruka;

// parametri
    public static String sql_where 	    = "";
	public static String sql_filter 	    = "";
    /**
     * Company code bound to two query parameters; main sets it from args[0].
     */
    public static String w_poduzece 	 	= "0";
    public static String w_nivo    		 	= "0";
    public static String w_skladiste 	 	= "0";
    public static String w_trgovina 	 	= "0";
    public static String w_godina	 	 	= "0";
    public static String w_status 	 	 	= "0";
    public static String w_operater 	 	= "";
    /**
     * Article code bound as the third query parameter; main sets it from args[7].
     */
    public static String w_artikal 	 	 	= "0";
    public static String w_prvi 	 	    = "";
    public static String w_zadnji 	 	 	= "";
// zaglavlje artikla
    public static JComponent  				p_artikal;
    /**
     * Integer-only formatted field: the pattern ########0 has no grouping and no decimal places,
     * and the field starts at 0.
     */
    public static JFormattedTextField  		w_sifart;

    JFrame f1;
    static JTable jt;
    
    /**
     * Headers for columns 0 to 5 of the array from getFileStats, in the order siftrg, datpri,
     * bropri, brstapri, cijena1 and cijena2; JTable takes its column count from this array, so the
     * extra slots in each result row are never shown.
     */
    String[] titles = 
    { 
    	        	    Fun.Convert("Trgovina")  		    , 
    	        		Fun.Convert("Datum")    		    , 
    	        		Fun.Convert("Bro.pri.")  		    , 
    	        		Fun.Convert("St.")       		    , 
    	        		Fun.Convert("Mpcije")    		    , 
    	                Fun.Convert("Vpcije")
    }; 

    static DefaultTableModel _model          = new DefaultTableModel();
    static int               w_prosireni_trazi = 0;


//
//>------------------------------------------ obrada dogadjaja koda -------------------------------------------------<
//

// konstruktor

@SuppressWarnings("serial")
public Mp25p01_cijene() {

  super.setTitle("Cijene u poduze\u0107u");  

  setSize(490, 560);

//pozicija ekrana

  Fun.center(this);

// dohvat parametara

  try {
      // A failure here is only printed, so the option lookups below still run.
      IniXml.IniXml();
      } 
      catch (Exception ep) { 
      ep.printStackTrace();                 
  } 

  // Each lookup passes "nema" as the fallback value.
  helpDirectory 	= IniXml.opcije.get("helpDirectory"  , "nema");
  databaseDirectory = IniXml.opcije.get("databaseDirectory"  , "nema");
  pdfDirectory      = IniXml.opcije.get("pdfDirectory"  , "nema");
  acrobatpath       = IniXml.opcije.get("acrobatpath"   , "nema");

      
//-------------------------------------------------------------------------------------------------------------------------
//                                    D E K L A R A C I J E   E L E M E N A T A
//-------------------------------------------------------------------------------------------------------------------------
// definicija izgleda panela

	DecimalFormat f_sifart   = new DecimalFormat("########0");
	w_sifart    = new JFormattedTextField(f_sifart);
	w_sifart.setValue(new Integer(0));

    con = IniXml.getConnection();

//-------------------------------------------------------------------------------------------------------------------------
//                                       D O G A D J A J   A K O   K O R I S N I K   Z A T V O R I   P R O Z O R
//-------------------------------------------------------------------------------------------------------------------------
    addWindowListener(new WindowAdapter() {
        // Runs when the user closes the window through its close control; a failure while closing
        // the connection is printed, not rethrown.
        public void windowClosing(WindowEvent e) { 
            try {
            	con.close(); 	
            	}
            	catch(Exception sqle)
            	{
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
 	        	}
        }
    });

//-------------------------------------------------------------------------------------------------------------------------
//              T A B E L A R N I   D I O
//-------------------------------------------------------------------------------------------------------------------------

    
    Object[][] stats = getFileStats();
    // The table is built once from this array, so later changes to the statics do not reload it.
    jt      = new JTable(stats, titles) 
    {
       // Every cell is read-only.
       public boolean isCellEditable(int rowIndex, int mColIndex) 
       {
         return false;
       }
     };
    
    DecimalFormat f_iznos    = new DecimalFormat("##,###,##0.00");

    jt.setToolTipText(Fun.Convert("Double klik mi\u0161em za prikaz kalkulacije!"));
    // With auto-resize off the columns keep the preferred widths set below (80+80+60+50+95+95 =
    // 460 pixels), and a horizontal scrollbar appears if the viewport is narrower than that.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);        // inhibit kolona nemaju impact na scrolanje tabele; vertikalni scroll ce se automatski pojaviti
    jt.setColumnSelectionAllowed(false);                 // inhibit selekciju na visestruke elemente kolona
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);


    Font pomfont = new Font("Dialog", Font.BOLD, 15);
	jt.getTableHeader().setFont(pomfont); 	
    

    // One renderer instance is shared by all six column headers.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();   // inhibit wrap po linijama
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) 
    	{
    	((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    	}


    
    jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
    jt.getColumnModel().getColumn(1).setPreferredWidth( 80);
    jt.getColumnModel().getColumn(2).setPreferredWidth( 60);
    jt.getColumnModel().getColumn(3).setPreferredWidth( 50);
    jt.getColumnModel().getColumn(4).setPreferredWidth( 95);
    jt.getColumnModel().getColumn(5).setPreferredWidth( 95);
// poravnaj na desno
    DefaultTableCellRenderer	     renderer_right 	   = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
// poravnaj na sredinu
    DefaultTableCellRenderer renderer_center    = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
// poravnaj na lijevo
    DefaultTableCellRenderer renderer_left 	   = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    // Columns 0 to 4 are only right-aligned, so the Double in column 4 shows in its plain toString
    // form, while column 5 goes through DecimalRenderer.
    TableColumn namecol0                = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1                = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol2                = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol3                = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol4                = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);

    TableColumn namecol5                = jt.getColumnModel().getColumn(5);
    // The pattern ##,###,##0.00 gives grouping and exactly two decimals in the default locale's
    // symbols; for example 1234.5 shows as 1,234.50 under an English locale, and 0 shows as 0.00.
    namecol5.setCellRenderer(new DecimalRenderer(f_iznos));

//-------------------------------------------------------------------------------------------------------------------------
//              K O M P O N E N T E
//-------------------------------------------------------------------------------------------------------------------------

    JButton JB_help=new JButton(Fun.Convert("Pomo}"));
   JB_help.setMnemonic('H');
   JButton JB_exit=new JButton(Fun.Convert("Izlaz"));
   JB_exit.setMnemonic('I');
            
    
//-------------------------------------------------------------------------------------------------------------------------
//              D O G A D J A J I 
//-------------------------------------------------------------------------------------------------------------------------
   JB_exit.addActionListener(new ActionListener() { 
   public void actionPerformed(ActionEvent e) {
    // dispose does not fire windowClosing, so the close listener above does not run on this path.
    setVisible(false); // postavi nevidljivost glavnog prozora
	 dispose();
   }});
   JB_help.addActionListener(new ActionListener() { 
   public void actionPerformed(ActionEvent A) {
                 // Builds helpDirectory + "/" + Mp25p01_cijene + ".pdf" as a single-element
                 // argument array for Fun.run; if the option was missing, the path begins with
                 // nema.
                 String [] ppp = {"" + helpDirectory +"/"+ w_prghelp +".pdf"};
               try {Fun.run(ppp);}
               catch (Exception e) {e.printStackTrace();}
   }});

   // Starts with a single space rather than empty text.
   poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(JLabel.CENTER); 
   poruka.setForeground(Color.red);                                                //inhibit error poruke
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));                     //inhibit error poruke

   JPanel p1 = new JPanel();
   p1.add(poruka,BorderLayout.CENTER);
//-------------------------------------------------------------------------------------------------------------------------
//              P A N E L I
//-------------------------------------------------------------------------------------------------------------------------
    JPanel p = new JPanel();
    // JPanel's default FlowLayout ignores the BorderLayout constraint, so the two buttons sit side
    // by side in the order they are added.
    p.add(JB_help, BorderLayout.CENTER);
    p.add(JB_exit, BorderLayout.CENTER);
// glavni panel
    Container contentPane = getContentPane();
    // Adding jsp again moves it from CENTER to NORTH, because a component is removed from its
    // container before being re-added; the message panel then takes CENTER and the buttons take
    // SOUTH.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1,  BorderLayout.CENTER);
    contentPane.add(p,   BorderLayout.SOUTH);
    // Second close listener with an empty body; the first one still closes the connection.
    addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) { // do nothing when + X
    }});
  }

//-------------------------------------------------------------------------------------------------------------------------
//              F O R M A T I R A J   D A T U M 
//-------------------------------------------------------------------------------------------------------------------------
static class DateRenderer extends DefaultTableCellRenderer {
    /**
     * setValue falls back to the default date instance only when this field is null.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { 
    super(); 
    }

    public void setValue(Object value) {
        if (formatter==null) 
        {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment(SwingConstants.RIGHT);

        }
        // null shows as empty text; a value that is neither a Date nor a Number makes format throw
        // IllegalArgumentException.
        setText((value == null) ? "" : formatter.format(value));
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
    }
//-------------------------------------------------------------------------------------------------------------------------
//              P U N I   P R I V I T N O   J   T A B L E
//-------------------------------------------------------------------------------------------------------------------------

    public Object[][] getFileStats() {
    try {	
    // Reads the statics w_poduzece and w_artikal, so main must set them before the frame is built.
    con = IniXml.getConnection();

    // Joins each price row to its article within the same company and keeps a single article;
    // order by 1,2,3 means poduzece, siftrg, sifart, so with company and article fixed the rows
    // come out sorted by siftrg.
    String sql =      "select                      t1.poduzece ,"
                    + "       t1.siftrg   ,"
                    + "       t1.sifart   ,"
                    + "       t1.bropri   ,"
                    + "       t1.brstapri ,"
                    + "       t1.datpri   ,"
                    + "       t1.cijena1  ,"
                    + "       t1.cijena2  ,"
                    + "       t1.cijena3  ,"
                    + "       t1.flag     ,"
                    + "       t1.prenos   ,"
                    + "       t2.nazart    "
                    + "  from tcijene t1, tartikli t2 "
                    + "     where   t1.poduzece = ? "
                    + "   and   t2.poduzece = ? "
                    + "   and   t2.sifart   = t1.sifart "
                    + "   and   t1.sifart   = ? "
                    + " order by 1,2,3 "
                    + "";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    // poduzece appears twice in the where clause, so it is bound to parameters 1 and 2.
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, w_poduzece);
    stmt_read.setString(3, w_artikal);
    ResultSet rs = stmt_read.executeQuery();
    // At most 100 rows are read, and the array always has 100 rows; rows past the last record stay
    // null, and the renderers show null as empty text.
    wbrojac = 100;
    Object [][] results = new Object [wbrojac][9];
    int i=0;

    // i < wbrojac is tested before rs.next(), so no extra record is fetched once the cap is
    // reached.
    while (i < wbrojac && rs.next()) 
        {
        results[i][0] = rs.getString("siftrg");
        try
        {
        // Reorders a text date: for yyyy-MM-dd, substring(8) gives the day, (5,7) the month and
        // (0,4) the year, producing dd-MM-yyyy; any text after index 8 stays attached to the day.
        String ddd = rs.getString("datpri");
        String dday      = ddd.substring(8);
        String dmonth    = ddd.substring(5,7);
        String dyear     = ddd.substring(0,4);
        String novi_datum = dday + "-" + dmonth + "-" + dyear;
      	results[i][1] = novi_datum;
        }
      	catch(Exception sqlf)
      	{
        // A null or too-short datpri throws above, and the cell gets this dotted placeholder
        // instead.
        results[i][1] = "  .  .    ";
      	}
 	    results[i][2] = rs.getString("bropri");
 	    results[i][3] = rs.getString("brstapri");
        // getDouble returns 0 for SQL NULL, so a missing price shows as 0.0 here and as 0.00 in
        // column 5.
        results[i][4] = new Double(rs.getDouble("cijena1"));
        results[i][5] = new Double(rs.getDouble("cijena2"));
        i++;
        } 
    rs.close();
    stmt_read.close();
    return results;
    }
    catch(Exception sqle)
       {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		// On any failure the error is printed and an empty table array is returned.
		return (new Object[0][9]);
 	   }
    }

//-------------------------------------------------------------------------------------------------------------------------
//              D E C I M A L   F O R M A T 
//-------------------------------------------------------------------------------------------------------------------------
    static class DecimalRenderer extends DefaultTableCellRenderer {
     DecimalFormat formatter;
     /**
      * Delegates to the DecimalFormat constructor, so both constructors set right alignment.
      */
     DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
     DecimalRenderer(DecimalFormat formatter) {
         super();
         this.formatter = formatter;
         setHorizontalAlignment(SwingConstants.RIGHT);
     }
         /**
          * null shows as empty text; any value that is not a Double makes the cast throw
          * ClassCastException.
          */
         public void setValue(Object value) {
         setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
     }
    }

//-------------------------------------------------------------------------------------------------------------------------
//              M A I N 
//-------------------------------------------------------------------------------------------------------------------------    
public static void main (String[] args) {

    // Eight arguments are required in this order; with fewer, the array access throws
    // ArrayIndexOutOfBoundsException before the try below. Of these values, the query reads only
    // w_poduzece and w_artikal.
    w_poduzece     	= (args[0]);
    w_nivo          = (args[1]);
    w_skladiste   	= (args[2]);
    w_trgovina   	= (args[3]);
    w_godina    	= (args[4]);
    w_status    	= (args[5]);
    w_operater    	= (args[6]);
    w_artikal    	= (args[7]);

	    try {
            try {
                // The constructor repeats this load and the lookups that follow.
                IniXml.IniXml();
                } 
                catch (Exception ep) { 
                ep.printStackTrace();                 
            } 
            
            helpDirectory     = IniXml.opcije.get("helpDirectory"  , "nema");
            databaseDirectory = IniXml.opcije.get("databaseDirectory"  , "nema");
            pdfDirectory      = IniXml.opcije.get("pdfDirectory"  , "nema");
            acrobatpath       = IniXml.opcije.get("acrobatpath"   , "nema");
            
			con = IniXml.getConnection();

            // Constructing the frame runs the query, so the statics above must already hold the
            // arguments.
            Mp25p01_cijene tf = new Mp25p01_cijene(); 
			
            // Empty close listener; the one added in the constructor still closes the connection.
            tf.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) { // do nothing when + X
                }});

 		    tf.setVisible(true);
	        }
	    catch(Exception e)
	        {
			// Any failure during setup is printed, and main returns without showing a window.
			e.printStackTrace();
	        System.out.println("Error in main");
	        }
	    }    
}
