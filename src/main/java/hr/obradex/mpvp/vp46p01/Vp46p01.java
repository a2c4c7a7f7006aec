/*
 * Shows a scrollable, read-only list of rows from tpromc_prep, each joined with its article name
 * from tartikli, for the company, year and siftrg passed on the command line. The constructor
 * reads settings through IniXml, opens one JDBC connection, loads the first batch of rows through
 * getFileStats and builds the table, its renderers and the button bar. The buttons either open
 * other windows with a shared parameter array or change the static sql_where and call pomrefresh,
 * which re-runs getFileStats and rebuilds the table. The connection must be open before
 * getFileStats runs, and w_prvi and w_zadnji record the first and last redni of the batch on
 * screen so the next batch can start after it.
 */
package hr.obradex.mpvp.vp46p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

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

public class Vp46p01 extends MyJFrame  {
   public String w_prghelp="Vp46p01";
   public String helpDirectory="";
   public String databaseDirectory="";
   public String sNameOfPdf="";
   public String acrobatpath="";
   public String pdfDirectory="";
   public String dbDriver    ="";
   public String dbUrl       ="";
   public String dbUser      ="";
   public String dbPassword  ="";
   public String dateFormat  ="";
   /**
    * Opened once in the constructor, used by every getFileStats call and closed when the window
    * closes; it stays null if the driver or connection fails.
    */
   public Connection con                    ;
   /**
    * Row limit for one getFileStats call; getFileStats sets it to 200 before each read.
    */
   public int wbrojac=0;
   protected JLabel poruka;
   /**
    * Static, so every Vp46p01 in the same JVM shares it; it is pasted right after the fixed WHERE
    * clause, so a non-empty value has to start with " and".
    */
   public static String sql_where = ""  ;
   /**
    * Pasted after sql_where and before ORDER BY, so it also has to start with " and" when it is
    * not empty.
    */
   public static String sql_filter  = ""  ;
   /**
    * Context values copied from args in the constructor; they are copied into the par arrays
    * passed to other windows, and poduzece, godina and skladiste become the query's three bind
    * values.
    */
   public String w_poduzece = "0";
   public String w_nivo     = "0";
   public String w_skladiste= "0";
   public String w_trgovina = "0";
   public String w_godina   = "0";
   public String w_status   = "0";
   public String w_operater = "";
   /**
    * Redni of the first and last row shown; getFileStats updates them only when it reads at least
    * one row, so an empty result keeps the old values.
    */
   public String w_prvi     = "";
   public String w_zadnji   = "";
   /**
    * Reference to this frame for anonymous listeners, where "this" is the listener itself;
    * JB_trazi passes it to Vp46p01_13.main.
    */
   Vp46p01 f1;
   JTable jt;
   /**
    * Thirteen headers, one per value in each row Vector built by getFileStats, in the same order.
    */
   Vector vnames;
   /**
    * Only pomrefresh uses this model; the table built in the constructor gets its own model from
    * the JTable(Vector, Vector) constructor.
    */
   DefaultTableModel _model = new DefaultTableModel();

   /**
    * Builds the whole window in one pass: context from args, settings, connection, first data
    * load, table set-up, listeners, then layout.
    */
   public Vp46p01(String[] args)  {
     super.setTitle("Arhiva automatskih zapisnika VP");
     setSize(1000,560);
     Fun.center(this);
     f1 = this;
     
     // args needs at least seven entries; index 6 is the operator, and indexes 0 to 5 fill the
     // matching w_ fields.
     w_poduzece = args[0];
     w_nivo     = args[1];
     w_skladiste= args[2];
     w_trgovina = args[3];
     w_godina   = args[4];
     w_status   = args[5];
     w_operater = args[6];
     
     // Closing the window closes the shared connection; any failure is swallowed, including the
     // NullPointerException when the connection never opened.
     addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {       
           try{    	   con.close();  	   
           } catch(Exception e1) {  e1=null; }
        }
     });
     try
     {
        // A failed load is only printed, and the constructor goes on to read the settings below
        // anyway.
        IniXml.IniXml();
     }
     catch(Exception ep)
     {
        ep.printStackTrace();
     }
     // Each setting is read with a fallback as the second argument; only dateFormat gets a usable
     // default pattern.
     helpDirectory     =IniXml.opcije.get("helpDirectory"    ,"N/A");
     databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath       =IniXml.opcije.get("acrobatpath"    ,"N/A");
     dbDriver          =IniXml.opcije.get("dbDriver","N/A");
     dbUrl             =IniXml.opcije.get("dbUrl","N/A");
     dbUser            =IniXml.opcije.get("dbUser","N/A");
     dbPassword        =IniXml.opcije.get("dbPassword","N/A");
     dateFormat        =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

     try {
        String databaseDriverName = dbDriver;
        System.out.println(databaseDriverName);
        // Loading the driver class by its configured name lets DriverManager find a driver for
        // dbUrl on the next line.
        Class.forName(databaseDriverName).newInstance();
        con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
     Vector stats;

     // Must come after the connection is opened, because getFileStats prepares its statement on
     // con.
     stats = getFileStats();
     vnames  = new Vector();
     vnames.add(Fun.Convert("Red.Br.")); 
     vnames.add(Fun.Convert("St.")); 
     vnames.add(Fun.Convert("Sifart")); 
     vnames.add(Fun.Convert("Nazart")); 
     vnames.add(Fun.Convert("Datum")); 
     vnames.add(Fun.Convert("Kolicina")); 
     vnames.add(Fun.Convert("St.pri.")); 
     vnames.add(Fun.Convert("Stavka")); 
     vnames.add(Fun.Convert("St.cije.")); 
     vnames.add(Fun.Convert("Nova pr.")); 
     vnames.add(Fun.Convert("Stavka")); 
     vnames.add(Fun.Convert("Nova Cije.")); 
     vnames.add(Fun.Convert("Komentar")); 
     
     // Building the table straight from the Vectors means column i of the table shows element i of
     // each row Vector.
     jt = new JTable(stats,vnames);
     jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     jt.setColumnSelectionAllowed(false);
     
     JScrollPane jsp=new JScrollPane(jt);
     getContentPane().add(jsp, BorderLayout.CENTER);
     getContentPane().setBounds(75, 90, 800, 800);
     

     Font pomfont = new Font("Dialog", Font.BOLD, 15);
     jt.getTableHeader().setFont(pomfont);
     
     // A single header renderer instance is shared by all columns; pomrefresh sets it again
     // because replacing the model rebuilds the columns.
     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
     Enumeration enum1 = jt.getColumnModel().getColumns();
     while(enum1.hasMoreElements()) 
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
     
     // Widths add up to 1530 pixels, wider than the 1000-pixel frame, so with AUTO_RESIZE_OFF the
     // scroll pane scrolls sideways.
     jt.getColumnModel().getColumn(0).setPreferredWidth(80);
     jt.getColumnModel().getColumn(1).setPreferredWidth(40);
     jt.getColumnModel().getColumn(2).setPreferredWidth(80);
     jt.getColumnModel().getColumn(3).setPreferredWidth(200);
     jt.getColumnModel().getColumn(4).setPreferredWidth(80);
     jt.getColumnModel().getColumn(5).setPreferredWidth(80);
     jt.getColumnModel().getColumn(6).setPreferredWidth(80);
     jt.getColumnModel().getColumn(7).setPreferredWidth(70);
     jt.getColumnModel().getColumn(8).setPreferredWidth(80);
     jt.getColumnModel().getColumn(9).setPreferredWidth(80);
     jt.getColumnModel().getColumn(10).setPreferredWidth(80);
     jt.getColumnModel().getColumn(11).setPreferredWidth(80);
     jt.getColumnModel().getColumn(12).setPreferredWidth(500);

     // In an English locale, 1234.5 shows as 1,234.50; DecimalFormat takes the separators from the
     // default locale.
     DecimalFormat kune = new DecimalFormat("##,###,##0.00");
            ColorDecimalRenderer decimal_right=new ColorDecimalRenderer(kune);
            decimal_right.setHorizontalAlignment(SwingConstants.RIGHT); 
            
            
            ColorCellRenderer renderer_right = new ColorCellRenderer();
            renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
            
            ColorCellRenderer renderer_center = new ColorCellRenderer();
            renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
            
            ColorCellRenderer renderer_left = new ColorCellRenderer();
            renderer_left.setHorizontalAlignment(SwingConstants.LEFT);      	
            
            // Renderers follow the row Vector's value types: the Date in column 4 goes to
            // DateRenderer, and columns 5, 10 and 11 go to the decimal renderer, which prints
            // non-Double values with toString.
            TableColumn namecol0 = jt.getColumnModel().getColumn(0) ; namecol0.setCellRenderer(renderer_right);
            TableColumn namecol1 = jt.getColumnModel().getColumn(1) ; namecol1.setCellRenderer(renderer_right);
            TableColumn namecol2 = jt.getColumnModel().getColumn(2) ; namecol2.setCellRenderer(renderer_right);
            TableColumn namecol3 = jt.getColumnModel().getColumn(3) ; namecol3.setCellRenderer(renderer_left);
            TableColumn namecol4 = jt.getColumnModel().getColumn(4) ; namecol4.setCellRenderer(new DateRenderer());
            TableColumn namecol5 = jt.getColumnModel().getColumn(5) ; namecol5.setCellRenderer(decimal_right);
            TableColumn namecol6 = jt.getColumnModel().getColumn(6) ; namecol6.setCellRenderer(renderer_right);
            TableColumn namecol7 = jt.getColumnModel().getColumn(7) ; namecol7.setCellRenderer(renderer_right);
            TableColumn namecol8 = jt.getColumnModel().getColumn(8) ; namecol8.setCellRenderer(renderer_right);
            TableColumn namecol9 = jt.getColumnModel().getColumn(9) ; namecol9.setCellRenderer(renderer_right);
            TableColumn namecol10 =jt.getColumnModel().getColumn(10); namecol10.setCellRenderer(decimal_right);
            TableColumn namecol11 =jt.getColumnModel().getColumn(11); namecol11.setCellRenderer(decimal_right);
            TableColumn namecol12 =jt.getColumnModel().getColumn(12); namecol12.setCellRenderer(renderer_left);
            
            JButton JB_nova = new JButton("Temeljnica");
            JB_nova.setMnemonic(KeyEvent.VK_N);
            JButton JB_ispravak= new JButton("Ispravak");
            JB_ispravak.setMnemonic(KeyEvent.VK_I);
            JButton JB_help    = new JButton(Fun.Convert("Pomo}"));
            JB_help.setMnemonic(KeyEvent.VK_H);
            JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
            JButton JB_nazad   = new JButton(Fun.Convert("Nazad"));
            JButton JB_trazi   = new JButton(Fun.Convert("Tra`i"));
            JButton JB_stampa  = new JButton(Fun.Convert("Rekapitulacija"));
            JButton JB_knjizi  = new JButton(Fun.Convert("Knji`i"));

            // The handler fills par, then only blanks the message and clears the table selection.
            JB_nova.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent A) {
            		String[] par = new String[]{"","", "", "","","","","",""};
            		par[0] = w_poduzece;
            		par[1] = w_nivo;
            		par[2] = w_skladiste;
            		par[3] = w_trgovina;
            		par[4] = w_godina;
            		par[5] = w_status;
            		par[6] = "Vp46p01_1";
            		try
            		 {
            			// Slot 6 starts as a program name but is overwritten here, so the value
            			// left in it is the operator.
            			par[6] = w_operater; 
                     par[7] = "0";                     
                     par[8] = "";                     
                     
            		   poruka.setForeground(Color.red);
            		   poruka.setText(Fun.Convert(" "));
                     jt.clearSelection();
            		 } 
                  catch(Exception ep)
                 {
                    ep.printStackTrace();
                 }
            	}
            });
            JB_ispravak.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent A) {
            		// getSelectedRow returns -1 when nothing is selected, and that sends control
            		// to the else branch that shows the prompt.
            		int yk= jt.getSelectedRow();
            		String[] par = new String[]{"","", "", "","","","","","","","","",""};
            		par[0] = w_poduzece;
            		par[1] = w_nivo;
            		par[2] = w_skladiste;
            		par[3] = w_trgovina;
            		par[4] = w_godina;
            		par[5] = w_status;
            		par[6] = "Vp46p01_2";
            		try
                  {
            			if ( yk > -1)
                  {
            			  
            			par[6] = w_operater;
                  // Each index is a model column converted to its view position, so the right
                  // field is read even if the user has dragged columns into a new order.
                  par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();                     
                  par[8] = jt.getValueAt(yk,jt.convertColumnIndexToView(1)).toString();                     
                  par[9] = jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString();                     
                  par[10] = Fun.FormatDate((Date) jt.getValueAt(yk,jt.convertColumnIndexToView(2)),dateFormat);
                  } 
                  else 
                  {
                     poruka.setForeground(Color.red);
            		   poruka.setText(Fun.Convert("Selektiraj temeljnicu za ispravak"));
                  }
            		 } 
            		 catch(Exception ep)
                 {
                    ep.printStackTrace();
                 }
                 
            	}
            });
            JB_nazad.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent A) {
            		try
                 {
            			// continue from the last row of the current page
            			sql_where = " and t1.redni > "+w_zadnji.trim();
	                 
            			// Rebuilds the table from getFileStats with the new sql_where; because the
            			// query is ordered by redni, "redni > last" gives the rows after the
            			// current batch.
            			pomrefresh();
                 } 
                 catch (Exception e)
            		{
            			e.printStackTrace();
            		}
            	}
            });
            JB_pocetak.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent A) {
            		try
                 {
            			// A blank condition drops any paging restriction, so the reload starts
            			// again from the lowest redni.
            			sql_where = "  ";
	                 
            			pomrefresh();
            		 } 
                    catch (Exception e)
            		  {
            			e.printStackTrace();
            		  }
            	}
            });
            
            JB_trazi.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent A) {
            		String[] par = new String[]{"","", "", "","","","","",""};
            		par[0] = w_poduzece;
            		par[1] = w_nivo;
            		par[2] = w_skladiste;
            		par[3] = w_trgovina;
            		par[4] = w_godina;
            		par[5] = w_status;
            		par[6] = "Vp46p01_3";
            		try
            		 {
            			par[6] = w_operater; 
            	        // The window is handed both the parameters and this frame.
            	        Vp46p01_13.main(par ,f1);
                  	        
            		  poruka.setForeground(Color.red);
            		      poruka.setText(Fun.Convert(" "));
            		  
            		 } 
                  catch(Exception ep)
                 {
                    ep.printStackTrace();
                 }
            		
               }
            }); 
            JB_stampa.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent A) {
            		int yk= jt.getSelectedRow();
            		String[] par = new String[]{"","", "", "","","","","","","","","",""};
            		par[0] = w_poduzece;
            		par[1] = w_nivo;
            		par[2] = w_skladiste;
            		par[3] = w_trgovina;
            		par[4] = w_godina;
            		par[5] = w_status;
            		par[6] = "Vp46p01_2";
            		try
                  {
            			
            			par[6] = w_operater;
                  // Vp46p01_5 is constructed with par and then its static main is called with the
                  // same array; afterwards the selection is cleared and the message colour set to
                  // dark green.
                  Vp46p01_5 w_zapisnik= new Vp46p01_5(par);
                  Vp46p01_5.main(par);                                
            		   jt.clearSelection();
                     poruka.setForeground(Color.green.darker());
            		      poruka.setText(Fun.Convert(" "));
            		 } 
                  catch(Exception ep)
                 {
                    ep.printStackTrace();
                 }
                 
            	}
            });
            JB_help.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent A) {
                // With helpDirectory "help", the single argument becomes "help/Vp46p01.pdf".
                String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            	try
            	{
               	   Fun.run(ppp);	
               	}
            	catch (Exception e)
            	{
            		e.printStackTrace();
            	}
            	}
            });
            // Created after the listeners are registered; that works because the listeners read
            // the field only when a button is clicked, after the constructor has finished.
            poruka = new JLabel(" ");
            poruka.setHorizontalAlignment(SwingConstants.CENTER);
            poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

            JPanel p1 = new JPanel();
            p1.add(poruka, BorderLayout.CENTER);
            
            JPanel p=new JPanel();
            p.add(JB_help,    BorderLayout.CENTER);
            p.add(JB_pocetak, BorderLayout.CENTER);
            p.add(JB_nazad,   BorderLayout.CENTER);
            p.add(JB_trazi,   BorderLayout.CENTER);
            p.add(JB_stampa,  BorderLayout.CENTER);
            Container contentPane = getContentPane();
            // Adding jsp again moves it from CENTER to NORTH, so the final layout is table on top,
            // message in the middle and buttons at the bottom.
            contentPane.add(jsp , BorderLayout.NORTH);
            contentPane.add(p1, BorderLayout.CENTER);
            contentPane.add(p , BorderLayout.SOUTH);
            Fun.center(this);    
            }



  /**
   * Extends ColorCellRenderer, so date cells get the same status-based row colour as the other
   * cells.
   */
  class DateRenderer extends ColorCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); }
    
    /**
     * DefaultTableCellRenderer calls setValue while preparing the cell, so this override sets the
     * text; null gives an empty cell, and a Date prints as day.month.year with dots,
     * right-aligned.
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


/**
 * Runs the archive query and returns at most wbrojac rows, each a 13-element Vector laid out as
 * vnames; on any exception it prints the error and returns null.
 */
private Vector getFileStats()
    {
        try {
            String sql = "select "+
            		"        t1.poduzece "+
            		",        t1.siftrg "+
            		",        t1.godina "+
            		" ,        t1.redni "+
            		" ,        t1.status "+
            		" ,        t1.sifart "+
            		" ,        t2.nazart "+
            		" ,        t1.datum "+
            		" ,        t1.sifpor "+
            		" ,        t1.bropri1 "+
            		" ,        t1.brstapri1 "+
            		" ,        t1.bropri2 "+
            		" ,        t1.brstapri2 "+
            		" ,        t1.kolinv "+
            		" ,        t1.stcije "+
            		" ,        t1.novcije "+
            		" ,       t1.komentar "+
            		"  from tpromc_prep t1 "+
            		" left join tartikli t2 on "+
            		"                          t2.poduzece = t1.poduzece and "+
            		"                         t2.sifart   = t1.sifart "+
            		"       where t1.poduzece = ? "+
            		"   and t1.godina   = ? "+
            		"   and t1.siftrg   = ? ";

            // The extra conditions go between the fixed WHERE and ORDER BY. Within one company,
            // year and siftrg the order reduces to redni, which the "redni >" paging in sql_where
            // depends on.
            sql += sql_where+
            		sql_filter+
            		" order by "+
            		" t1.poduzece "+
            		" , t1.siftrg "+
            		" , t1.godina"+
            		", t1.redni";
            	
            System.out.println(sql);
            // The three placeholders are bound to w_poduzece, w_godina and w_skladiste in that
            // order; siftrg is therefore compared with the skladiste value, not w_trgovina.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, w_skladiste);
            ResultSet rs = stmt_read.executeQuery();
            Vector results = new Vector();
            Vector red= null;
            // one page holds at most this many rows
            wbrojac= 200;
            int i =0; 
            System.out.println(wbrojac);
            java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
            // The loop stops after the row limit or at the end of the result set, whichever comes
            // first; with 450 matching rows, only rows 1 to 200 are read.
            for(i = 0;i < wbrojac ;i++)
            {
            	if (!rs.next() ) break;
            	
            	// w_prvi is set only on the first row; w_zadnji is overwritten on every row, so it
            	// ends as the redni of the last row read.
            	if (i==0) w_prvi = rs.getString("redni");
            	w_zadnji = rs.getString("redni");
                red= new Vector();                                  
                red.add(rs.getString("redni"));                                  
                red.add(rs.getString("status"));                                  
                red.add(""+Fun.myGetInt(rs,"sifart"));                                   
                red.add(rs.getString("nazart"));          
                // The datum string has to be in year-month-day form; if parsing throws, including
                // for a null value, the current date is stored in its place.
                try      {red.add(datpom.parse(rs.getString("datum")));}                         
                catch (Exception sqlf){red.add(new Date());}        
               
                red.add(new Double(Fun.myGetDouble(rs,"kolinv")));                             
                red.add(new Integer(Fun.myGetInt(rs,"bropri1")));
                red.add(new Integer(Fun.myGetInt(rs,"brstapri1")));                                       
                red.add(new Double(Fun.myGetDouble(rs,"stcije"))); 
                red.add(new Integer(Fun.myGetInt(rs,"bropri2")));
                red.add(new Integer(Fun.myGetInt(rs,"brstapri2")));
                red.add(new Double(Fun.myGetDouble(rs,"novcije")));                                               
                // Twenty spaces are appended to every comment before it is stored in the row.
                red.add(rs.getString("komentar")+"                    ");                                               
                results.add(red);
            }
            rs.close();
            stmt_read.close();
            return results;
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Reached only after an exception, so callers get null instead of a Vector.
        return null;
    }
/**
 * Reloads the data with the current sql_where and sql_filter into _model and puts it on the table.
 */
public void pomrefresh() 
  {
           
            String[] par= {"","","","","","",""};
            par[0]= w_poduzece;
            par[1]= w_nivo;
            par[2]= w_skladiste;
            par[3]= w_trgovina;
            par[4]= w_godina;            
            par[5]= w_status;
            par[6]= w_operater;
                     
            Vector pom=getFileStats();
       // setDataVector swaps both rows and headers, and setModel makes JTable recreate its columns
       // from the model, which throws away widths and renderers.
       _model.setDataVector(pom, vnames);
            jt.setModel(_model);
            // Widths and renderers are therefore applied again, exactly as in the constructor,
            // after every reload.
            MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
            Enumeration enum1 = jt.getColumnModel().getColumns();
            while(enum1.hasMoreElements()) 
               ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
               jt.getColumnModel().getColumn(0).setPreferredWidth(80);
               jt.getColumnModel().getColumn(1).setPreferredWidth(40);
               jt.getColumnModel().getColumn(2).setPreferredWidth(80);
               jt.getColumnModel().getColumn(3).setPreferredWidth(200);
               jt.getColumnModel().getColumn(4).setPreferredWidth(80);
               jt.getColumnModel().getColumn(5).setPreferredWidth(80);
               jt.getColumnModel().getColumn(6).setPreferredWidth(80);
               jt.getColumnModel().getColumn(7).setPreferredWidth(70);
               jt.getColumnModel().getColumn(8).setPreferredWidth(80);
               jt.getColumnModel().getColumn(9).setPreferredWidth(80);
               jt.getColumnModel().getColumn(10).setPreferredWidth(80);
               jt.getColumnModel().getColumn(11).setPreferredWidth(80);
               jt.getColumnModel().getColumn(12).setPreferredWidth(500);

            DecimalFormat kune = new DecimalFormat("##,###,##0.00");
            ColorDecimalRenderer decimal_right=new ColorDecimalRenderer(kune);
            decimal_right.setHorizontalAlignment(SwingConstants.RIGHT); 
            
            
            ColorCellRenderer renderer_right = new ColorCellRenderer();
            renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
            
            ColorCellRenderer renderer_center = new ColorCellRenderer();
            renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
            
            ColorCellRenderer renderer_left = new ColorCellRenderer();
            renderer_left.setHorizontalAlignment(SwingConstants.LEFT);      	
            
            TableColumn namecol0 = jt.getColumnModel().getColumn(0) ; namecol0.setCellRenderer(renderer_right);
            TableColumn namecol1 = jt.getColumnModel().getColumn(1) ; namecol1.setCellRenderer(renderer_right);
            TableColumn namecol2 = jt.getColumnModel().getColumn(2) ; namecol2.setCellRenderer(renderer_right);
            TableColumn namecol3 = jt.getColumnModel().getColumn(3) ; namecol3.setCellRenderer(renderer_left);
            TableColumn namecol4 = jt.getColumnModel().getColumn(4) ; namecol4.setCellRenderer(new DateRenderer());
            TableColumn namecol5 = jt.getColumnModel().getColumn(5) ; namecol5.setCellRenderer(decimal_right);
            TableColumn namecol6 = jt.getColumnModel().getColumn(6) ; namecol6.setCellRenderer(renderer_right);
            TableColumn namecol7 = jt.getColumnModel().getColumn(7) ; namecol7.setCellRenderer(renderer_right);
            TableColumn namecol8 = jt.getColumnModel().getColumn(8) ; namecol8.setCellRenderer(renderer_right);
            TableColumn namecol9 = jt.getColumnModel().getColumn(9) ; namecol9.setCellRenderer(renderer_right);
            TableColumn namecol10 =jt.getColumnModel().getColumn(10); namecol10.setCellRenderer(decimal_right);
            TableColumn namecol11 =jt.getColumnModel().getColumn(11); namecol11.setCellRenderer(decimal_right);
            TableColumn namecol12 =jt.getColumnModel().getColumn(12); namecol12.setCellRenderer(renderer_left);
            
            // Clearing the selection keeps a row index from the old data from pointing at a
            // different row in the new data.
            jt.clearSelection();
  }

  // colours the row background by the status column: green for 0, red otherwise
  class ColorCellRenderer extends DefaultTableCellRenderer {
    public ColorCellRenderer() {}   
    
    /**
     * The superclass call sets up text and colours first; the background is then replaced on every
     * call, whether or not the cell is selected, so a renderer reused across rows never keeps the
     * last row's colour.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
       boolean isSelected, boolean hasFocus, int row, int column) {

        Component pt = super.getTableCellRendererComponent(
                            table, value, isSelected, hasFocus, row, column);
         
         double dug = 0;
         // Reads the status cell of the same row, which holds the String from
         // rs.getString("status"); parseInt needs it to be a string of digits.
         dug = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(1)));
         if(dug==(double)0.00) {
             super.setBackground(new Color(224,240,224));
         } else {
             super.setBackground(new Color(240,224,224));
         }
        return pt;
	}
  }

  /**
   * Formats numbers in a cell while keeping the status-based row colour from ColorCellRenderer.
   */
  class ColorDecimalRenderer extends ColorCellRenderer {
    
    DecimalFormat formatter;
    ColorDecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }
    ColorDecimalRenderer(DecimalFormat formatter) {
      super(); 
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT); 
    }
    
    /**
     * A Double is formatted with the pattern passed in; any other non-null value, such as the
     * Integer counts in column 10, is shown with toString, and null gives an empty cell.
     */
    public void setValue(Object value) {
      if(value == null) {
		   setText("");
	   } else {
		   if (value instanceof Double) {
			      Double m = (Double)value;
			      setText(formatter.format(m.doubleValue()));
		   } else { 
			   setText(value.toString());
		   } 
	   } 
    }
  }

/**
 * Passes the command-line arguments straight to the constructor, so the caller must supply the
 * seven context values; any exception during set-up is printed here.
 */
public static void main(String[] args) {
    try {
        Vp46p01 tf = new Vp46p01(args);
        tf.setVisible(true);
    }
    catch(Exception e){
    	e.printStackTrace();
    	System.out.println("Error in main");
    }
 }
}
