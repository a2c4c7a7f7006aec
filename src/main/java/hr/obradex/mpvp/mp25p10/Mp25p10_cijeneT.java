/*
 * Shows, for one article, the most recent receipt price recorded in each store of a company, in a
 * read-only table window. main copies the company, year and article codes, along with other
 * context values, from the command line into static fields. It then loads the settings, opens a
 * JDBC connection and builds the frame. The constructor reloads the settings and connects again
 * into the shared static con. It then calls getFileStats, which queries with those static values,
 * and lays the returned rows out with fixed column widths and right-aligned renderers. Help and
 * exit buttons sit below the table, and closing the window closes the shared connection.
 */
package hr.obradex.mpvp.mp25p10;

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
import java.sql.Connection;
import java.sql.DriverManager;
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
   <u><h1> Mp25p10_cijeneT </h1></u><p>
Java koncept/klase: 1.jFrame / direktni pristup bazi  <p>
Paket             : hr.obradex.mpvp.mp25p10 <p>
Opis              : prikaz cijena u poduzecu za artikal (sve trgovine, zadnja cijena)<p>
<ul>
<li>JB_help                           - poziv Helpa (pdf) <p>
<li>JB_exit                           - izlaz / zatvaranje  JFrame-a<p>
</ul>
<p>
Tables in database             :                v_tprista_mp, tpartner, tartikli, c_tprigla_mp<p>
JMenuComponents and JComponents : JTable       jt<p>
                                : JButton      JB_help,JB_exit<p>
<u><b><h2> Methods: </h2></b></u><p>
- public Mp25p10_cijeneT()                                    -> constructor<p>
- public Object[][] getFileStats()                            -> podaci iz baze u tabelu<p>
- public static void main(String[] args)                      <p>
 */
public class Mp25p10_cijeneT extends MyJFrame {

	/**
	 * Base name of the help document; the help button prefixes helpDirectory and a slash and
	 * appends ".pdf".
	 */
	public static String w_prghelp        = "Mp25p10_cijeneT";        // za help isto ali sa .pdf 
        public static String    helpDirectory   = "";
        public static String    databaseDirectory  = "";
	public static String    sNameOfPdf        = "";
        public static String    acrobatpath       = "";       // path to AcrobatReader (.exe)
        public static String    pdfDirectory      = "";       // path where PDF files belong
	public static String    dbDriver          = "";       // JDBC driver
	public static String    dbUrl             = "";
        public static String    dbUser            = "";
        public static String    dbPassword        = "";
	/**
	 * Single connection shared by main, the constructor, getFileStats and the window-closing
	 * listeners; it must be open before the constructor calls getFileStats.
	 */
	public static Connection con;
	/**
	 * Row cap for getFileStats; it is set to 100 on each call and also fixes the number of rows in
	 * the returned array.
	 */
	public static int wbrojac   = 0;
        protected static JLabel  poruka;
	public static String sql_where     = "";
	public static String sql_filter    = "";
        /**
         * Context values filled from the command line in main; of these only w_poduzece and
         * w_godina reach the query, and both must parse as numbers there.
         */
        public static String  w_poduzece     = "0";
        public static String  w_nivo         = "0";
        public static String  w_skladiste    = "0";
        public static String  w_trgovina     = "0";
        public static String  w_godina       = "0";
        public static String  w_status       = "0";
        public static String  w_operater     = "";

	/**
	 * Article code used as the last query parameter and in the window title; it must parse as a
	 * long.
	 */
	public static String  w_artikal      = "0";
        public static String  w_prvi         = "";   				// artikli od...... do,,,,
        public static String  w_zadnji       = "";   				// artikli od...... do,,,,
        public static JComponent       p_artikal;
        public static JFormattedTextField w_sifart;

	JFrame           f1;                    					// glavna forma
	
        static JTable                  jt;              				// tabela s cijenama
        /**
         * Headers in the same order as the ten slots getFileStats fills in each row; the width and
         * renderer setup in the constructor addresses columns 0 to 9 by this order.
         */
        String[]                       titles =                 		// naslovi stupaca tabele
		{              
		  Fun.Convert("Trg."),       //0 
                  Fun.Convert("Datum"),      //1
		  Fun.Convert("Part."),       //2
                  Fun.Convert("Naz. part."), //3
                  Fun.Convert("Fak.c."),     //4
		  Fun.Convert("Rab."),       //5
		  Fun.Convert("Nab.c."),     //6
                  Fun.Convert("Mp.cj."),     //7
		  Fun.Convert("Br.cj."),     //8
		  Fun.Convert("St.")         //9
		};
        
	static DefaultTableModel _model               		// za update tabele
		= new DefaultTableModel();
        
        static int w_prosireni_trazi   = 0;

/**
* Constructor 
*/
	public Mp25p10_cijeneT()	
	{
                // The title is built from w_artikal, so main must set it before the frame is
                // constructed.
                super.setTitle(
		Fun.Convert("Cijene u poduzeću za artikal : "+w_artikal.trim())+" (sve trgovine, zadnja cijena)");
		// The 775 width leaves room for the 740 pixels of preferred column widths set below
		// (50+80+60+180+4*70+50+40).
		setSize(775,590);                                               // jtable m/b clipped
		Fun.center(this);                                               // center on screen
                
		// peresistency....za DB connection
                try
                  {
                   // Loads the stored settings that the following reads use; a failure is only
                   // printed, and the reads still run.
                   IniXml.IniXml();
                  }
                catch (Exception ep)
                  {ep.printStackTrace();}

                // Each setting is requested with "N/A" passed as the fallback value for a missing
                // key.
                helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
                databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
                pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
                dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
                dbUser          = IniXml.opcije.get("dbUser", "N/A");
                dbPassword      = IniXml.opcije.get("dbPassword", "N/A");                
                
		// Integer-only pattern with up to nine digits and no decimals; the field starts at 0.
		DecimalFormat f_sifart = new DecimalFormat("########0"); 
                w_sifart       = new JFormattedTextField(f_sifart);
                  w_sifart.setValue( new Integer(0) );

		//connect db
		try
                      {
                        String databaseDriverName = dbDriver;
                        // Loading the named class lets a driver that registers itself when loaded
                        // become available to DriverManager.
                        Class.forName  (databaseDriverName).newInstance();
                        // Stores a new connection in the static con, replacing the one main
                        // opened; if this throws, con keeps its previous value and the error is
                        // only printed.
                        con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
                       }
		catch (Exception sqle) {sqle.printStackTrace(); 
                  System.out.println(sqle.getMessage());}

		// window closeer
		addWindowListener( new WindowAdapter() {
			// Closes the shared connection when the user closes the window; if con is null, the
			// NullPointerException is caught and printed.
			public void windowClosing( WindowEvent e )
			{
                              try {
                                 con.close();}
                               catch (Exception sqle) {sqle.printStackTrace(); 
                               System.out.println(sqle.getMessage());}
			}
		});


		// podaci iz baze u tabelu
		Object [][] stats = getFileStats();
		// getFileStats returns null on any failure; a zero-row array with ten columns still builds
		// the table and shows only the headers.
		if (stats == null) stats = new Object[0][titles.length];

		// Anonymous subclass that makes every cell read-only.
		jt = new JTable (stats, titles) {
			public boolean isCellEditable (int rowIndex, int mColIndex)
				{return false;}		// editable:true/false
				};
		// Shared money format for columns 4 to 7, grouping digits by three with exactly two
		// decimals, so 1234.5 shows as 1,234.50 with the default locale's symbols.
		DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
                
                jt.setToolTipText(Fun.Convert("Double klik mišem za prikaz kalkulacije!"));
		// With auto-resize off, the preferred widths below are kept as set, and a wider table
		// scrolls horizontally instead of being squeezed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);                 // this zusammen sa setprefferedWidth

                jt.setColumnSelectionAllowed(false);
		JScrollPane jsp  = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER); 
		getContentPane().setBounds(75,90,800,800);		    // wide:a 800, visoko:a 800
                Font pomfont = new Font("Dialog", Font.BOLD, 15);
                jt.getTableHeader().setFont(pomfont); 

		// width of tabel columns
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Every column gets the same multi-line header renderer before the widths are set.
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		  {
			((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
		  }
		// Widths follow the titles order; changing titles or the row layout in getFileStats means
		// changing these indexes too.
		jt.getColumnModel().getColumn(0).setPreferredWidth( 50);
		jt.getColumnModel().getColumn(1).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(2).setPreferredWidth( 60);
		jt.getColumnModel().getColumn(3).setPreferredWidth(180);
		jt.getColumnModel().getColumn(4).setPreferredWidth( 70);
                jt.getColumnModel().getColumn(5).setPreferredWidth( 70);
		jt.getColumnModel().getColumn(6).setPreferredWidth( 70);
                jt.getColumnModel().getColumn(7).setPreferredWidth( 70);
                jt.getColumnModel().getColumn(8).setPreferredWidth( 50);
                jt.getColumnModel().getColumn(9).setPreferredWidth( 40);
                
	        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
                
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
                
	        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

                // tabela: columns alignment
                TableColumn namecol0=jt.getColumnModel().getColumn(0);
		// Codes, the rebuilt date and the partner name are text in the row arrays, so they use the
		// plain right-aligned renderer rather than DecimalRenderer.
		namecol0.setCellRenderer(renderer_right);
		
                TableColumn namecol1=jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2=jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
                
                TableColumn namecol3=jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		
                TableColumn namecol4=jt.getColumnModel().getColumn(4);
                // DecimalRenderer casts each value to Double, so these four columns must hold
                // Double or null, as getFileStats fills them.
                namecol4.setCellRenderer(new DecimalRenderer(f_iznos));                                 // numbers1=right

                TableColumn namecol5=jt.getColumnModel().getColumn(5);
                namecol5.setCellRenderer(new DecimalRenderer(f_iznos));                                 // numbers2=right
		
                TableColumn namecol6=jt.getColumnModel().getColumn(6);
                namecol6.setCellRenderer(new DecimalRenderer(f_iznos));                                 // numbers3=right
                
                TableColumn namecol7=jt.getColumnModel().getColumn(7);
                namecol7.setCellRenderer(new DecimalRenderer(f_iznos));                                 // numbers4=right

                TableColumn namecol8=jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);

                TableColumn namecol9=jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		

		JButton          JB_help  = new JButton (Fun.Convert("Pomo}"));
		    // The mnemonic lets Alt+H press this button; JB_exit answers to Alt+I.
		    JB_help.setMnemonic(KeyEvent.VK_H); 	
		JButton          JB_exit  = new JButton (Fun.Convert("Izlaz"));
	            JB_exit.setMnemonic(KeyEvent.VK_I);  

		// izlaz
		JB_exit.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				// Hides the frame and releases its window resources.
				setVisible(false);
				dispose();		
			}
		});

		// pomoc
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				// The path is helpDirectory, a slash, then w_prghelp plus ".pdf", passed to
				// Fun.run as a one-element array; any exception is printed and the frame stays
				// open.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try
				  {
                                   Fun.run(ppp);
				  }
				 catch (Exception e)
				  {e.printStackTrace();}
			}
		});

	
		// p1=panel (za poruku)
		poruka =  new JLabel (" ");
		// The label starts with a single space so it keeps the height of a text line in the
		// layout.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
                poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		// JPanel's default FlowLayout ignores the BorderLayout constraint, so the label here and
		// the buttons below are placed centred in a row.
		p1.add(poruka, BorderLayout.CENTER);

		// p=panel (za butone)	
		JPanel p = new JPanel();
                p.add (JB_help, BorderLayout.CENTER);
		p.add (JB_exit, BorderLayout.CENTER);

		// container = Glavna forma
		Container contentPane = getContentPane(); 
		// Adding jsp again moves it from the CENTER region it was given above to NORTH, so the
		// final layout is the table on top, the message in the middle and the buttons at the
		// bottom.
		contentPane.add (jsp, BorderLayout.NORTH);
		contentPane.add (p1, BorderLayout.CENTER);	
		contentPane.add (p,  BorderLayout.SOUTH);	
		
		addWindowListener(new WindowAdapter() 
		  {
			public void windowClosing(WindowEvent e)
			{  
			}
                  }
                );

	} // constructor Mp25p10_cijeneT


	// formating Date
    static class DateRenderer extends DefaultTableCellRenderer
	{
	       /**
	        * Day.month.year pattern; setValue falls back to the default date format only if this
	        * field is null.
	        */
	       DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	       public DateRenderer() { 
                }

               /**
                * value must be a Date or a Number, which DateFormat.format accepts; null shows as
                * an empty cell.
                */
               public void setValue(Object value) {
               if (formatter==null) {
                   formatter = DateFormat.getDateInstance();
                   setHorizontalAlignment(RIGHT);
                   }
                   setText( (value == null) ? "" : formatter.format(value) );
                   setHorizontalAlignment(RIGHT);
		   }
	}


	// update tabele transfer podataka iz baze u string-array
	public Object[][] getFileStats()
	{
		try {
                      String sql = "";
                          
                      // DISTINCT ON (siftrg) combined with the ordering siftrg, datpri desc,
                      // bropri desc keeps the first row per store, which is the latest receipt
                      // date and, within that date, the highest receipt number. The joins add the
                      // partner name from tpartner and the article data from tartikli, and require
                      // a matching row in c_tprigla_mp for the same company, store, year and
                      // receipt number.
                      sql = " select                distinct on ( t1.siftrg ) "+

                              " t1.datpri    ,"+   //0
			      " t1.siftrg    ,"+   //1
                              " t1.datpri    ,"+   //2
                              " t1.bropri    ,"+   //3 za usporedbu
                              " t1.brstapri  ,"+   //4 
                              " t1.sifart    ,"+   //5 
                              " t1.sifpart   ,"+   //6
                              " t1.jfakvrije ,"+   //7      
                              " t1.fakrab    ,"+   //8
                              " t1.jrabat    ,"+   //9
                              " t1.jnabvrije ,"+   //10     
                              " t1.jtros1    ,"+   //11
                              " t1.jtros2    ,"+   //12
                              " t1.jtros3    ,"+   //13
                              " t1.jmpmarza  ,"+   //14
			      " t1.jmpvrije  ,"+   //15
			      " t1.mpcije    ,"+   //16 MPC
			      " t2.nazpart1  ,"+   //17 
                              " t3.nazart    ,"+   //18
			      " t3.jmjere    "+    //19

                              " from v_tprista_mp t1,"+
                              "      tpartner   t2," +
                              "      tartikli   t3," +
			      "      c_tprigla_mp t4 "+
                      
			      " where t1.poduzece   = ? "+
                              "   and   t1.godpri   in ( ? , ? ) "+
                              "   and   t1.sifpart  = t2.sifpart   "+
                              "   and   t1.poduzece = t2.poduzece  "+

			      "   and   t1.poduzece = t3.poduzece  "+
                              "   and   t1.sifart   = t3.sifart    "+

                          "   and   t1.poduzece = t4.poduzece "+
                          "   and   t1.siftrg   = t4.siftrg     "+
                          "   and   t1.godpri   = t4.godpri     "+
                          "   and   t1.bropri   = t4.bropri     "+
			  
                          "   and   t1.sifart   = ? "+

                          " order by t1.siftrg , datpri desc, bropri desc ";




		     // w_godina, w_poduzece and w_artikal must be numeric strings; a parse failure is
		     // caught below and makes this method return null, and the constructor then shows an
		     // empty table.
		     int godina = Integer.parseInt(w_godina.trim());
		     // Placeholders in order are company, year, year minus one and article, so a godina of
		     // 10 searches receipts of years 10 and 9.
		     PreparedStatement stmt_read = con.prepareStatement(sql);
		     stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
		     stmt_read.setInt (2, godina);
		     stmt_read.setInt (3, godina - 1);
		     stmt_read.setLong(4, Long.parseLong(w_artikal.trim()));

                     ResultSet rs = stmt_read.executeQuery ();

                     // najvise 100 redaka
                     wbrojac = 100;
       		     // The array always has 100 rows; cells the loop does not reach stay null and
       		     // display blank, because the renderers print an empty string for null.
       		     Object[][] results = new Object[wbrojac][10];

		     int i=0;
                     // i < wbrojac is tested before rs.next(), so reading stops after 100 rows
                     // without advancing the cursor past the last stored one.
                     for (i = 0; i < wbrojac && rs.next() ; i++){
			results[i][0] = rs.getString ("siftrg");
			try{     // loše podatke preskoči
                            // datpri text is expected as yyyy-mm-dd: characters from 8 on give the
                            // day, 5 to 7 the month and 0 to 4 the year, rebuilt as dd-mm-yyyy.
                            String ddd = rs.getString ("datpri");
                            String dday = ddd.substring(8);	    // dd iz datuma
                            String dmonth = ddd.substring(5,7);	    // mm iz datuma
                            String dyear = ddd.substring(0,4);    // gggg iz datuma

                            String novi_datum = dday+"-"+dmonth+"-"+dyear;
                            results[i][1] = novi_datum;
			   }
			   catch (Exception sqlf) {
                            // A null date throws NullPointerException and a too-short string
                            // throws StringIndexOutOfBoundsException; either leaves this
                            // placeholder and the row is still kept.
                            results[i][1] = "  .  .    ";
			   }
			results[i][2] = rs.getString ("sifpart");
			results[i][3] = rs.getString ("nazpart1");
                        // getDouble returns 0 for SQL NULL, so these cells show 0.00 rather than
                        // blank.
                        results[i][4] = new Double(rs.getDouble ("jfakvrije"));
			results[i][5] = new Double(rs.getDouble ("fakrab"));
			results[i][6] = new Double(rs.getDouble ("jnabvrije"));
			results[i][7] = new Double(rs.getDouble ("mpcije"));
			// The receipt numbers are kept as text for the last two columns.
			results[i][8] = rs.getString ("bropri");			
			results[i][9] = rs.getString ("brstapri");
                     }                                                                      // kraj loop

                     rs.close();
		     stmt_read.close();
                     return results;
		   } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());
			return null; }
	}

	/**
	 * Right-aligned renderer that formats Double cell values with the given DecimalFormat; the
	 * String constructor builds that format from a pattern.
	 */
	static class DecimalRenderer extends DefaultTableCellRenderer {
				DecimalFormat formatter;
				DecimalRenderer(String pattern) {
				this(new DecimalFormat(pattern));
				}
				DecimalRenderer(DecimalFormat formatter) {
				this.formatter = formatter;
				setHorizontalAlignment(RIGHT);
				}
				public void setValue(Object value) {
				// A value that is not a Double would throw ClassCastException in the cast, so only
				// Double columns should use this renderer.
				setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
				}
	}


	// glavni program
	public static void main(String[] args) 
{
                // main needs at least eight arguments in this order; fewer throw
                // ArrayIndexOutOfBoundsException here, outside the try block, and no window opens.
                w_poduzece     = args[0];
                w_nivo         = args[1];
                w_skladiste    = args[2];
                w_trgovina     = args[3];
                w_godina       = args[4];
                w_status       = args[5];
                w_operater     = args[6];
                w_artikal      = args[7];

		try
		{
		// peresistency....za DB & help staff info
                try
                  {
                   // Settings are read here as well as in the constructor, so this connection uses
                   // the same values the constructor reads again.
                   IniXml.IniXml();
                  }
                catch (Exception ep)
                  {ep.printStackTrace();}
                             
                helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
                databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
                pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
                dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
                dbUser          = IniXml.opcije.get("dbUser", "N/A");
                dbPassword      = IniXml.opcije.get("dbPassword", "N/A");                
                
                // database open
		try
		{
                        String databaseDriverName = dbDriver;
                        Class.forName  (databaseDriverName).newInstance();
                        // The constructor opens its own connection and assigns it to con,
                        // replacing this one.
                        con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

		}
		catch (Exception sqle) {sqle.printStackTrace(); 
                System.out.println(sqle.getMessage());}

		// Constructing the frame runs the query at once, so the static arguments and settings
		// above must already be in place.
		Mp25p10_cijeneT tf = new Mp25p10_cijeneT();      // this class is the frame

		// A further listener that closes con; whichever closing listener runs second finds the
		// connection already closed, and JDBC treats closing a closed connection as a no-op.
		tf.addWindowListener( new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e)
			{
                          try {
				con.close();}
                          catch (Exception sqle) {sqle.printStackTrace(); 
                          System.out.println(sqle.getMessage());}
			}
		});


		tf.setVisible(true);
	    	}
		  catch(Exception e)
		    {e.printStackTrace(); System.out.println("Error in main");}		 

		} // real main

} // class Mp25p10_cijeneT
