/*
 * Shows, in a Swing window, up to 200 rows from table tprelgla_vp joined with tvrprom for one
 * company, year and receiving warehouse, newest brojprel first. The constructor reads settings
 * through IniXml, opens one JDBC connection kept in con, fills the JTable from getFileStats, and
 * wires the buttons. Later reloads go through pomrefresh, which writes into the same 200-row
 * table. Both loads build identical SQL from the shared fields sql_where and sql_filter and bind
 * values through pripremi, so the SQL text and the binding must change together. JB_stampa hands
 * the selected row to Vp09p01_3.main.
 */
package hr.obradex.mpvp.vp09p03;

import hr.obradex.mpvp.vp09p01.Vp09p01_3;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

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
import java.sql.SQLException;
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

public class Vp09p03  extends MyJFrame {

  public String w_prghelp         = "Vp09p03";
  public String helpDirectory     = "";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";
  public String dbDriver          = "";
  public String dbUrl             = "";
  public String dbUser            = "";
  public String dbPassword        = "";
  public Connection con;
  /**
   * Row cap for a load; both loads set it to 200, the same count the table is built with.
   */
  public int wbrojac          = 0;
  protected JLabel poruka;
  /**
   * Appended to the WHERE clause; if it holds a '?', pripremi binds w_brojprel_do to it.
   */
  public String sql_where     = "";
  public String sql_filter    = "";
  public String w_poduzece    = "0";
  public String w_nivo        = "0";
  public String w_skladiste   = "0";
  public String w_trgovina    = "0";
  public String w_godina      = "0";
  public String w_status      = "0";
  public String w_operater    = "";
  public String    w_tipizda        ="0";
  /**
   * Set by each load: w_prvi to the first row's brojprel (the highest, given the descending order)
   * and w_zadnji to the last row read.
   */
  public String    w_prvi="";
  public String    w_zadnji="";
  /**
   * Upper bound for brojprel, taken from table row 199 by JB_nazad.
   */
  private String   w_brojprel_do="";
  Vp09p03  f1;
  JTable jt;
  /**
   * Seven headers, one per table column; the loads fill columns 0 to 6 in this order.
   */
  String[] titles = { 
        Fun.Convert("Broj \nprelaznice")
      ,   Fun.Convert("Datum \nprelaznice")
      ,  Fun.Convert("Iz skl.")  
      ,  Fun.Convert("U skl.")  
      ,  Fun.Convert("Sifra \nprometa")         
      ,  Fun.Convert("Nativ  vrste \nprometa") 
      ,  Fun.Convert("Artikal")
  };

  DefaultTableModel _model = new DefaultTableModel();

    /**
     * args must hold at least eight entries, in the order company, level, warehouse, shop, year,
     * status, operator, type. Fewer entries throw ArrayIndexOutOfBoundsException, which main
     * catches.
     */
    public Vp09p03(String args[]) {

      super.setTitle("Prelaznice - ulaz u skladi\u0161te");
      f1=this;
      w_poduzece   =args[0] ;
      w_nivo       =args[1] ;
      w_skladiste  =args[2] ;
      w_trgovina   =args[3] ;
      w_godina     =args[4] ;
      w_status     =args[5] ;
      w_operater   =args[6] ;
      w_tipizda    =args[7] ;
      // Replaces the title set above with the fixed text from Koja_izdatnica.
      setTitle(Koja_izdatnica());
      setSize(800,560);
      Fun.center(this);
      // If loading the settings fails, the trace is printed and the reads below still run; the
      // second argument of each get is the fallback value.
      try{IniXml.IniXml();  } catch (Exception ep){ep.printStackTrace();}
      helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver =IniXml.opcije.get("dbDriver", "N/A");
      dbUrl    =IniXml.opcije.get("dbUrl",    "N/A");
      dbUser   =IniXml.opcije.get("dbUser",   "N/A");
      dbPassword=IniXml.opcije.get("dbPassword", "N/A");

    try {
      //load a driver that is needed to connect to the database
      String databaseDriverName = dbDriver;
      System.out.println(databaseDriverName);
      // If the driver or the connection fails, con stays null; the loads then catch the exception,
      // and getFileStats returns an all-null 200-by-8 array.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
	  addWindowListener(
        new WindowAdapter(){
        public void windowClosing(WindowEvent e){
        try{
        // Any exception on close is ignored, including the one thrown when con is null.
        con.close();
        } catch ( Exception e1){}
	        }
        }
       );

     // If loading fails this returns an empty 200-row array, so the table is still built.
     Object[][]stats = getFileStats();

     jt = new JTable(stats, titles);


     // The table gets exactly 200 rows, because getFileStats always returns 200 rows. pomrefresh
     // relies on this when it writes into rows 0 to 199.
     jt = new JTable(stats, titles);

     // Auto-resize is off, so the preferred widths set below apply as given and wide content
     // scrolls horizontally.
     jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     jt.setColumnSelectionAllowed(false);


     JScrollPane jsp = new JScrollPane(jt); 

     getContentPane().add(jsp,"Center");
     getContentPane().setBounds(75,90,800,800);



   Font pomfont = new Font("Dialog", Font.BOLD, 15);
   jt.getTableHeader().setFont(pomfont);

    // One renderer instance is shared by every column header.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()){
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

     jt.getColumnModel().getColumn(0).setPreferredWidth( 90);
     jt.getColumnModel().getColumn(1).setPreferredWidth( 80);
     jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
     jt.getColumnModel().getColumn(3).setPreferredWidth( 80);
     jt.getColumnModel().getColumn(4).setPreferredWidth( 80);
     jt.getColumnModel().getColumn(5).setPreferredWidth( 280);
     jt.getColumnModel().getColumn(6).setPreferredWidth( 80);

	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

   // Columns 0 to 4 and 6 are right-aligned; column 5 (nazprom) keeps the default renderer.
   TableColumn namecol0 = jt.getColumnModel().getColumn(0);
   namecol0.setCellRenderer(renderer_right);
   TableColumn namecol1 = jt.getColumnModel().getColumn(1);
   namecol1.setCellRenderer(renderer_right);
   TableColumn namecol2 = jt.getColumnModel().getColumn(2);
   namecol2.setCellRenderer(renderer_right);
   TableColumn namecol3 = jt.getColumnModel().getColumn(3);
   namecol3.setCellRenderer(renderer_right);
   TableColumn namecol4 = jt.getColumnModel().getColumn(4);
   namecol4.setCellRenderer(renderer_right);
   TableColumn namecol6 = jt.getColumnModel().getColumn(6);
   namecol6.setCellRenderer(renderer_right);

   
   JButton JB_unos     = new JButton(("Prelaznica"));
            JB_unos.setMnemonic(KeyEvent.VK_I);
   JButton JB_ispravak = new JButton(("Ispravak"));
            JB_ispravak.setMnemonic(KeyEvent.VK_S);
   JButton JB_ispravakG = new JButton(("Ispravak glave"));
            JB_ispravakG.setMnemonic(KeyEvent.VK_G);
   JButton JB_help     = new JButton((Fun.Convert("Pomo}")));
            JB_help.setMnemonic(KeyEvent.VK_H);
   JButton JB_pocetak  = new JButton((Fun.Convert("Po~etak")));
   JButton JB_nazad    = new JButton((Fun.Convert("Nazad")));
   JButton JB_trazi    = new JButton((Fun.Convert("Tra`i")));
   JButton JB_stampa    = new JButton((Fun.Convert("[tampa")));
            JB_stampa.setMnemonic(KeyEvent.VK_P);

   JB_nazad.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent event){
       try{
	   // The rows are sorted by brojprel descending, so row 199 holds the lowest number shown. If
	   // rows 500 down to 301 are shown, this takes 301, and the reload shows 301 down to 102, so
	   // the boundary row appears again. Before any pomrefresh, unfilled rows are null, so
	   // toString throws here; the exception is caught and printed, and the table stays as it is.
	   w_brojprel_do = jt.getValueAt(199,0).toString().trim();
	   // The '?' makes pripremi bind w_brojprel_do as the fifth parameter.
	   sql_where = " and t1.brojprel <= ? ";
	     pomrefresh(); 

       } catch (Exception e){ e.printStackTrace();}
     }
   }
   );
   JB_pocetak.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent event){
       try{

	   // A blank clause has no '?', so only the four base parameters are bound and the newest 200
	   // rows are shown again.
	   sql_where = "  ";
	     pomrefresh(); 

       } catch (Exception e){ e.printStackTrace();}
     }
   }
   );


   JB_trazi.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent event){
    
      String[]  par={"","","","","","","","",""};
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
	       par[5] = w_status;
	       par[6] = "Vp09p01_3";
       try{
          
	     par[6]=w_operater;
	     	  
	      // poruka is assigned later in the constructor, but listeners run only after
	      // construction, so it is set by the time this runs.
	      poruka.setForeground( Color.red);
	      poruka.setText( Fun.Convert(" "));	 

       } catch (Exception ep){ep.printStackTrace();}
     }
   }
   );


   JB_stampa.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent event){

      // getSelectedRow gives -1 when nothing is selected; that case only shows the message.
      int yk = jt.getSelectedRow();
    
      String[]  par={"","","","","","","","","",""};
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
	       par[5] = w_status;
	       par[6] = "Vp09p01_3";
       try{
	   if (yk>-1){	  
	     par[6]=w_operater;
	     // par[7] comes from column 2 (sifsklaiz) and par[8] from column 0 (brojprel) of the
	     // selected row. A row that was never filled holds null, so toString throws, and the catch
	     // below prints the trace.
	     par[7]=jt.getValueAt( yk ,2 ).toString();	  
	     par[8]=jt.getValueAt( yk ,0 ).toString();	  
	     par[9]="5";//akt Stampa

              // Runs Vp09p01_3.main in this same JVM with the ten built values.
              Vp09p01_3.main(par);	  
	      poruka.setForeground( Color.red);
	      poruka.setText( Fun.Convert(" "));	 
	   }else{
	      poruka.setForeground( Color.red);
	      poruka.setText(Fun.Convert("Selektiraj prelaznicu za {tampu"));
	   }

       } catch (Exception ep){ep.printStackTrace();}
     }
   }
   );


   JB_help.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent event){
        // Builds helpDirectory/Vp09p03.pdf; with the setting missing this becomes N/A/Vp09p03.pdf.
        String[] ppp = { (helpDirectory +"/"+w_prghelp+"." + "pdf") };
        try{
          Fun.run(ppp);
        } catch (Exception e){ e.printStackTrace();}
     }
   }
   );

   poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground( Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));  
   JPanel p1=new JPanel(); p1.add(poruka,"Center");  

   JPanel p = new JPanel(); 

       p.add(JB_help,"Center");      p.add(JB_pocetak,"Center");
       p.add(JB_nazad,"Center");     p.add(JB_trazi,"Center");
       p.add(JB_stampa,"Center");
   Container contentPane = getContentPane(); 

   // The scroll pane, added at Center earlier, is removed and re-added at North, so Center goes to
   // the message panel and the buttons sit at South.
   contentPane.add(jsp,"North");  
   contentPane.add(p1,"Center");
   contentPane.add(p,"South");
   setContentPane(contentPane); 
  }

	/**
	 * Formats non-null values with the dd.MM.yyyy pattern and shows null as empty text, always
	 * right-aligned. The null-formatter branch runs only if formatter is cleared.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
	    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	  public DateRenderer() {}
	  public void setValue(Object value) {
	    if (formatter==null) {
	      formatter = DateFormat.getDateInstance();
	      setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	    setText((value ==null) ? "" : formatter.format(value));
	       setHorizontalAlignment(SwingConstants.RIGHT);
	  }
	}

  /**
   * Binds in the order of the placeholders: t1.poduzece, t1.godprel, t1.sifsklau and t2.poduzece,
   * then w_brojprel_do only when sql_where contains '?'. Only sql_where is checked for a '?', so
   * sql_filter must not contain any placeholders.
   */
  private PreparedStatement pripremi(String sql) throws SQLException {
    PreparedStatement ps = con.prepareStatement(sql);
    int k = 1;
    ps.setString(k++, w_poduzece);
    ps.setString(k++, w_godina);
    ps.setString(k++, w_skladiste);
    ps.setString(k++, w_poduzece);
    if (sql_where != null && sql_where.indexOf('?') >= 0) ps.setString(k++, w_brojprel_do);
    return ps;
  }

  /**
   * Returns a 200-by-8 array. Rows past the end of the result set stay null, and column 7 is never
   * written.
   */
  public Object[][] getFileStats() {

    try {
    String sql = "select "
    +"                     "
    +"t1.brojprel  ,       "
    +"t1.datprel   ,       "
    +"t1.sifsklaiz ,       "
    +"t1.sifsklau  ,       "
    +"t1.sifprom   ,       "
    +"t1.sifart    ,       "
    +"t2.nazprom      "     
    +"from tprelgla_vp t1 ,tvrprom t2     "
    +"where   t1.poduzece = ?   "
    +"and   t1.godprel  = ?   "
    +"and   t1.sifsklau = ?   "  
    +"and   t2.poduzece = ?   "
    +"and   t2.sifprom  = t1.sifprom  "
    +sql_where
    +sql_filter
    +" order by 1 desc"	;


    System.out.println(sql);        
    PreparedStatement stmt_read = pripremi(sql);
    ResultSet  rs = stmt_read.executeQuery();
    wbrojac=200;
    Object[][] results = new Object[wbrojac][8];
    int i=0;
    // Stops at 200 rows or at the end of the result set, whichever comes first.
    for (i=0;i<wbrojac && rs.next();i++){
	    if (i==0)  w_prvi=rs.getString("brojprel");
	       w_zadnji=rs.getString("brojprel");
	       results[i][0]=rs.getString("brojprel");

	    try{
		// Expects text like YYYY-MM-DD and rebuilds it as DD-MM-YYYY. substring(8) keeps
		// everything from index 8 on, so any trailing time part stays after the day. A null or
		// shorter value throws, and the current Date object goes into the cell instead.
		String ddd = rs.getString("datprel");		    
		String dday = ddd.substring(8); 
		String dmonth = ddd.substring(5,7);	  
		String dyear = ddd.substring(0,4);	    		    
                String novi_datum=dday+"-"+dmonth+"-"+dyear;	    
 	        results[i][1]=novi_datum;
	    }catch(Exception sqlf){results[i][1]=new Date(); }

	        results[i][2]=rs.getString("sifsklaiz");
	        results[i][3]=rs.getString("sifsklau" );
	        results[i][4]=rs.getString("sifprom"  );
	        results[i][5]=rs.getString("nazprom"  );
	        results[i][6]=rs.getString("sifart"  );
    }	  
    rs.close();
    stmt_read.close();

    return results;  

    } catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return new Object[200][8];
    }
  }
  
    /**
     * Runs the same query as getFileStats but writes the values into the existing table cells. It
     * then reapplies the header renderers, the widths and the cell renderers.
     */
    public void pomrefresh() {
    try {
    String sql = "select "
    +"                     "
    +"t1.brojprel  ,       "
    +"t1.datprel   ,       "
    +"t1.sifsklaiz ,       "
    +"t1.sifsklau  ,       "
    +"t1.sifprom   ,       "
    +"t1.sifart    ,       "
    +"t2.nazprom      "     
    +"from tprelgla_vp t1 ,tvrprom t2     "
    +"where   t1.poduzece = ?   "
    +"and   t1.godprel  = ?   "
    +"and   t1.sifsklau = ?   "  
    +"and   t2.poduzece = ?   "
    +"and   t2.sifprom  = t1.sifprom  "
    +sql_where
    +sql_filter
    +" order by 1 desc"	;


    System.out.println("pomrefressss="+sql);        
    PreparedStatement stmt_read = pripremi(sql);
    ResultSet  rs = stmt_read.executeQuery();
    wbrojac=200;
    int i=0;
    // Always visits all 200 rows, so rows from an earlier, longer load are cleared instead of left
    // behind.
    for (i=0;i<wbrojac;i++){
         if (rs.next()) {
	    if (i==0)  w_prvi=rs.getString("brojprel");
	       w_zadnji=rs.getString("brojprel");
	       jt.setValueAt(rs.getString("brojprel"),i,0 );
	    try{
		String ddd = rs.getString("datprel");		    
		String dday = ddd.substring(8); 
		String dmonth = ddd.substring(5,7);	  
		String dyear = ddd.substring(0,4);	    		    
                String novi_datum=dday+"-"+dmonth+"-"+dyear;	    
 	        jt.setValueAt(novi_datum,i,1 );
	    }catch(Exception sqlf){ jt.setValueAt(new Date(),i,1 ); }

	        jt.setValueAt(rs.getString("sifsklaiz"  ),i,2 );
		jt.setValueAt(rs.getString("sifsklau"   ),i,3 );
	        jt.setValueAt(rs.getString("sifprom"    ),i,4 );
	        jt.setValueAt(rs.getString("nazprom"    ),i,5 );
		jt.setValueAt(rs.getString("sifart"     ),i,6 );
	 } else {
		 jt.setValueAt("",i,0 );
		 jt.setValueAt("",i,1 );
		 jt.setValueAt("",i,2 );
		 jt.setValueAt("",i,3 );
		 jt.setValueAt("",i,4 );
		 jt.setValueAt("",i,5 );
		 jt.setValueAt("",i,6 );
         }
    }    
    rs.close();
    stmt_read.close();

    } catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()){
    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth( 90);
    jt.getColumnModel().getColumn(1).setPreferredWidth( 80);
    jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
    jt.getColumnModel().getColumn(3).setPreferredWidth( 80);
    jt.getColumnModel().getColumn(4).setPreferredWidth( 80);
    jt.getColumnModel().getColumn(5).setPreferredWidth( 280);
    jt.getColumnModel().getColumn(6).setPreferredWidth( 80);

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
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);
 
  }   

  /**
   * Always returns the same fixed text, used as the window title.
   */
  private String Koja_izdatnica (){ 

    String vrati = new String("Prelaznica");
    return vrati ;
  }

  /**
   * Right-aligns values and formats them with the given DecimalFormat pattern. A non-null value
   * that is not a Double throws ClassCastException in setValue.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }
    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
    public void setValue(Object value) {
       setText(value == null ? "" : formatter.format( ((Double)value).doubleValue() ) );
    }
  }
  /**
   * Exceptions from construction, such as too few arguments, are printed along with Error in main,
   * and no window is shown.
   */
  public static void main (String[] args) {
    try {
      Vp09p03 tf = new Vp09p03(args);
      tf.setVisible (true);
    } catch (Exception e) { 
      e.printStackTrace(); 
      System.out.println("Error in main");
    }
  }

}
