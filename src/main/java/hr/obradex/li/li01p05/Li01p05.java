/*
 * Shows a read-only table of the level-10 organizational units of one company, each left-joined
 * with its torgjed_sk row, and routes user actions from a row of buttons to other programs. The
 * constructor copies seven context values from args, loads settings through IniXml, opens one JDBC
 * connection held in con and fills the table through getFileStats. Each action handler except
 * refresh and help first passes a parameter array naming a target program to Autorizacija and acts
 * only when it returns true, otherwise calling Fun.Greska. pomrefresh reruns getFileStats into
 * _model and then reapplies column widths and renderers. The connection is closed when the window
 * is closing.
 */
package hr.obradex.li.li01p05;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.SimpleDateFormat;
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


public class  Li01p05 extends MyJFrame {

    public String w_prghelp = "Li01p05";
  
    public String  helpDirectory = "";
    public String  databaseDirectory = "";
    public String  sNameOfPdf = "";
    public String  acrobatpath = "";
    public String  pdfDirectory = "";
    public String  dbDriver = "";
    public String  dbUrl = "";
    public String  dbUser = "";
    public String  dbPassword = "";
    public  Connection con;
    /**
     * Row count from the last count query in getFileStats; it caps how many rows that method
     * reads.
     */
    public int wbrojac = 0 ;
    protected JLabel poruka;
    /**
     * Extra SQL text appended after the nivoorg = 10 condition in both queries of getFileStats, so
     * the count and the listing always get the same filter; the single space keeps the words apart
     * when no filter is set.
     */
    public String   sql_where = " " ;
    
    /**
     * Context values copied from args in the constructor; the first six are passed in slots 0 to 5
     * of every parameter array, and w_poduzece is also bound as the company in both queries.
     */
    public  String  w_poduzece  = "0";
    public  String  w_nivo      = "0";
    public  String  w_skladiste = "0";
    public  String  w_trgovina  = "0";
    public  String  w_godina    = "0";
    public  String  w_status    = "0";
    public  String  w_operater  = "";
    
     /**
      * Holds this frame so the anonymous listeners can pass it as the owner to Fun.Greska and
      * Li01p05_2, since this inside a listener refers to the listener.
      */
     Li01p05          f1;
     JTable 		  jt;
     Vector           vnames;
     /**
      * Model used only by pomrefresh; until the first refresh the table keeps the model built by
      * its Vector constructor.
      */
     DefaultTableModel _model = new DefaultTableModel();
    
/**
 * args must hold at least seven values in the order poduzece, nivo, skladiste, trgovina, godina,
 * status, operater, or the copies below throw ArrayIndexOutOfBoundsException.
 */
public Li01p05(String[] args) 
{
   super.setTitle(Fun.Convert("Odr`avanje podataka za automatiku SK po org. jedinica"));
   f1=this;
   setSize(900,530); 
   Fun.center(this);
   w_poduzece   = args[0];
   w_nivo       = args[1];
   w_skladiste  = args[2];
   w_trgovina   = args[3];
   w_godina     = args[4];
   w_status     = args[5];
   w_operater   = args[6];
   
   // A failure here is only printed, so the lookups below can still run and fall back to "N/A".
   try
   {
        IniXml.IniXml();
   }  
   catch(Exception ep) 
   {
        ep.printStackTrace();    
   }

   helpDirectory      =  IniXml.opcije.get("helpDirectory", "N/A");
   databaseDirectory  =  IniXml.opcije.get("databaseDirectory", "N/A");
   pdfDirectory       =  IniXml.opcije.get("pdfDirectory", "N/A");
   acrobatpath        =  IniXml.opcije.get("acrobatpath", "N/A");
   
   dbDriver      =  IniXml.opcije.get("dbDriver", "N/A");
   dbUrl         =  IniXml.opcije.get("dbUrl", "N/A");
   dbUser        =  IniXml.opcije.get("dbUser", "N/A");
   dbPassword    =  IniXml.opcije.get("dbPassword", "N/A"); 

   // If loading the driver or connecting fails, the error is printed and con stays null, so the
   // later queries throw inside getFileStats and it returns null.
   try
   {
     String databaseDriverName = dbDriver;
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection (dbUrl,dbUser, dbPassword);
   }  
   catch(Exception sqle) 
   {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
   }
  
   addWindowListener(new WindowAdapter()
   {
      public void windowClosing(WindowEvent e)
      {
         // Any exception, including one from a null con, is ignored so closing the window is never
         // blocked.
         try{con.close();} catch(Exception e1){}; 
      }
   }  );
   
   // The query runs before the table is built because the rows are passed straight to the JTable
   // constructor.
   Vector stats = getFileStats();
   // Ten headers, matching the ten values getFileStats puts into each row; poduzece is selected
   // but not shown.
   vnames = new Vector();
   vnames.add(Fun.Convert("Nivo")); 
   vnames.add(Fun.Convert("Šifra")); 
   vnames.add(Fun.Convert("Vlasnik")); 
   vnames.add(Fun.Convert("Naziv org. jed"));    
   vnames.add(Fun.Convert("OJ SK"));
   vnames.add(Fun.Convert("Simbol SK"));
   vnames.add(Fun.Convert("Si SK sum"));   
   vnames.add(Fun.Convert("OJ SD"));
   vnames.add(Fun.Convert("Simbol SD"));
   vnames.add(Fun.Convert("Si SD sum"));
   jt = new JTable(stats, vnames) 
   {
		  // The table is read-only; corrections go through Li01p05_2 from the update button.
		  public boolean isCellEditable(int rowIndex, int mColIndex)
		  {
			  return false;
		  }
  };
  // With auto resize off the preferred widths below are used as set: 3 × 70 + 200 + 6 × 80 = 890
  // pixels, just inside the 900-pixel frame.
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  jt.setColumnSelectionAllowed(false);
  JScrollPane jsp = new JScrollPane(jt);
  getContentPane().add(jsp,BorderLayout.CENTER); 
  getContentPane().setBounds(75,90,800,800);
  Font pomfont = new Font("Dialog",Font.BOLD,15);
  jt.getTableHeader().setFont(pomfont);

  jt.getColumnModel().getColumn(0).setPreferredWidth(70); 
  jt.getColumnModel().getColumn(1).setPreferredWidth(70); 
  jt.getColumnModel().getColumn(2).setPreferredWidth(70); 
  jt.getColumnModel().getColumn(3).setPreferredWidth(200);
  jt.getColumnModel().getColumn(4).setPreferredWidth(80);
  jt.getColumnModel().getColumn(5).setPreferredWidth(80);
  jt.getColumnModel().getColumn(6).setPreferredWidth(80);
  jt.getColumnModel().getColumn(7).setPreferredWidth(80);
  jt.getColumnModel().getColumn(8).setPreferredWidth(80);
  jt.getColumnModel().getColumn(9).setPreferredWidth(80);

  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
  renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
  // Only the first three columns get the right-aligned renderer; the others keep the table
  // default.
  TableColumn namecol = jt.getColumnModel().getColumn(0);
  namecol.setCellRenderer(renderer_right);
  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
  namecol1.setCellRenderer(renderer_right);
  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
  namecol2.setCellRenderer(renderer_right);

  
  JButton JB_dodavanje = new JButton("Dodavanje");
  JB_dodavanje.setMnemonic(KeyEvent.VK_D); 
  JButton JB_ispravak = new JButton("Ispravak");
  JB_ispravak.setMnemonic(KeyEvent.VK_I); 
  JButton JB_brisi = new JButton("Brisanje");
  JB_brisi.setMnemonic(KeyEvent.VK_B); 
  JButton JB_stampa = new JButton(Fun.Convert("[tampa"));  
  JB_stampa.setMnemonic(KeyEvent.VK_P); 
  JButton JB_trazi = new JButton(Fun.Convert("Tra`i")); 
  JB_trazi.setMnemonic(KeyEvent.VK_T); 
  JButton JB_refres= new JButton(Fun.Convert("Osvije`i")); 
  JB_refres.setMnemonic(KeyEvent.VK_O); 
  JButton JB_help= new JButton(Fun.Convert("Pomo}")); 
  JB_help.setMnemonic(KeyEvent.VK_H); 

  JB_dodavanje.addActionListener(new ActionListener() 
  {
    public void actionPerformed(ActionEvent evt) 
    {

     // parametri 
     String[] par = {"","","","","","","",}; 
     par[0] =  w_poduzece; 
     par[1] =  w_nivo; 
     par[2] =  w_skladiste; 
     par[3] =  w_trgovina; 
     par[4] =  w_godina; 
     par[5] =  w_status;
     par[6] =  "Li01p05_1";
        
      // Slot 6 carries the program code during the check and is replaced by the operator
      // afterwards.
      if ( Autorizacija.Autorizacija(par) )
       { 
          try {
              par[6] =  w_operater;
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
             }
               catch(Exception ep) 
                  {
                    ep.printStackTrace();    
                  }
         } 
	     else  Fun.Greska(f1);  
    }
   } 
  ); 

  JB_ispravak.addActionListener(new ActionListener() 
  {
    public void actionPerformed(ActionEvent evt) 
    {
      // getSelectedRow returns -1 when no row is selected, which leads to the prompt in the else
      // branch.
      int yk = jt.getSelectedRow();
     // parametri 
     String[] par = {"","","","","","","","","",""}; 
     par[0] =  w_poduzece; 
     par[1] =  w_nivo; 
     par[2] =  w_skladiste; 
     par[3] =  w_trgovina; 
     par[4] =  w_godina; 
     par[5] =  w_status;
     par[6] =  "Li01p05_2";

     // On success slots 7 to 9 take the Nivo, Šifra and Vlasnik values of the selected row, so
     // Li01p05_2 receives the full context plus the key of that row, with this frame as owner.
     if ( Autorizacija.Autorizacija(par) )
	   { 
          try {
             if (yk > -1) 
             {
              par[6] =  w_operater;
              par[7] =  jt.getValueAt(yk,0).toString(); 
              par[8] =  jt.getValueAt(yk,1).toString(); 
              par[9] =  jt.getValueAt(yk,2).toString(); 
              Li01p05_2.main(par, f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
               
             }
             else 
             {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj oj za ispravak"));
             }
          }
          catch(Exception ep) 
             {
               ep.printStackTrace();    
             }
           } 
	     else  Fun.Greska(f1);  
    }
   } 
  ); 

  JB_brisi.addActionListener(new ActionListener() 
  {
    public void actionPerformed(ActionEvent evt) 
    {
      // Same selection rule as the update handler: -1 means nothing is selected and the user gets
      // a prompt.
      int yk = jt.getSelectedRow();

     // parametri 
     String[] par = {"","","","","","","","","",""}; 
     par[0] =  w_poduzece; 
     par[1] =  w_nivo; 
     par[2] =  w_skladiste; 
     par[3] =  w_trgovina; 
     par[4] =  w_godina; 
     par[5] =  w_status;
     par[6] =  "Li01p05_3";
        
     if ( Autorizacija.Autorizacija(par) )
       { 
          try {
              
             if (yk > -1)   
             {
              par[6] =  w_operater;
              par[7] =  jt.getValueAt(yk,0).toString(); 
              par[8] =  jt.getValueAt(yk,1).toString(); 
              par[9] =  jt.getValueAt(yk,2).toString(); 
        
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(" "));
             }
            else 
            {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj oj za brisanje"));
            }
          }
   	          catch(Exception ep) 
                 {
                   ep.printStackTrace();    
                 }
           } 
	     else  Fun.Greska(f1);  
    }
   } 
  ); 


  JB_stampa.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent evt) 
	   { 

      // parametri 
      String[] par = {"","","","","","","",}; 
      par[0] =  w_poduzece; 
      par[1] =  w_nivo; 
      par[2] =  w_skladiste; 
      par[3] =  w_trgovina; 
      par[4] =  w_godina; 
      par[5] =  w_status;
      par[6] =  "Li01p05_5";
     
      if ( Autorizacija.Autorizacija(par) )
       {   
         try {
              new Li01p05_5();
              Li01p05_5.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
             }
               catch(Exception ep) 
                  {
                    ep.printStackTrace();    
                  }
          }  
        else  Fun.Greska(f1); 
	   }	
	}	
  );     

  JB_trazi.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent evt) 
	   { 

          // parametri 
          String[] par = {"","","","","","","",}; 
          par[0] =  w_poduzece; 
          par[1] =  w_nivo; 
          par[2] =  w_skladiste; 
          par[3] =  w_trgovina; 
          par[4] =  w_godina; 
          par[5] =  w_status;
          par[6] =  "Li01p05_6";
        
          
         if ( Autorizacija.Autorizacija(par) )
	      {
           try {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
                 } 
                  catch(Exception ep) 
                     {
                       ep.printStackTrace();    
                     }
              } 
		    else  Fun.Greska(f1);  
          
	   }	
	}	
  );     

 JB_refres.addActionListener(new ActionListener() 
  {
    public void actionPerformed(ActionEvent evt) 
    {
       pomrefresh();
    }
  } 
 );

  JB_help.addActionListener(new ActionListener() 
  {
    public void actionPerformed(ActionEvent evt) 
    {
       // Builds the help file path from the configured directory and w_prghelp; if the setting was
       // not found the path becomes "N/A/Li01p05.pdf".
       String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
         try
          {
           Fun.run(ppp);
          }
           catch(Exception ep) 
               {
                 ep.printStackTrace();    
               }
    }
  } 
 );

// The listeners above read poruka only when a button is pressed, which happens after the
// constructor has created it here.
poruka    = new JLabel(" ");
poruka.setHorizontalAlignment(SwingConstants.CENTER);
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

// JPanel uses FlowLayout by default, which ignores the BorderLayout constraints, so the buttons
// sit side by side in the order they are added.
JPanel p1 = new JPanel();
p1.add(poruka, BorderLayout.CENTER);
JPanel p = new JPanel();
p.add(JB_ispravak, BorderLayout.CENTER);
 p.add(JB_stampa, BorderLayout.CENTER);
 p.add(JB_trazi, BorderLayout.CENTER);
 p.add(JB_refres, BorderLayout.CENTER);
 p.add(JB_help, BorderLayout.CENTER);

Container contentPane = getContentPane(); 
// Adding jsp again moves it from the CENTER slot used earlier to NORTH, leaving CENTER for the
// message panel.
contentPane.add(jsp, BorderLayout.NORTH); 
contentPane.add(p1, BorderLayout.CENTER);
contentPane.add(p, BorderLayout.SOUTH);

setContentPane(contentPane);
} 

 /**
  * Renders date values right-aligned in dd.MM.yyyy form and shows an empty cell for null; the
  * locale default format is used only if formatter has been set to null.
  */
 class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy"); 
    public DateRenderer() { super(); } 
 public void setValue(Object value)
 {
  if (formatter==null) {
     formatter = DateFormat.getDateInstance(); 
       setHorizontalAlignment(SwingConstants.RIGHT);  
        } 
    setText((value == null) ? "" : formatter.format(value));
    setHorizontalAlignment(SwingConstants.RIGHT);
     } 
}

/**
 * Returns one Vector of ten strings per organizational unit, or null after any exception, which is
 * printed.
 */
public Vector  getFileStats() 
{
  try
  { 
   String sql ;
   String sql_count ;
   PreparedStatement stmt_read;
	ResultSet rs ;
   PreparedStatement stmt_count;
	ResultSet rs1;


   // The left join keeps units with no torgjed_sk row; their six joined columns come back as null.
   sql =          
   "select "+ 
    " t1.poduzece  ,   " +
    " t1.nivoorg  ,   " +
    " t1.siforgj  ,   " +
    " t1.vlasnik  ,   " +
    " t1.nazorgj  ,   " +

    " t2.siforgj_sk    ," +
    " t2.simbol_sk     ," +
    " t2.simbol_sk_sum ," +

    " t2.siforgj_sd    ," +
    " t2.simbol_sd     ," +
    " t2.simbol_sd_sum " +

   " from "+ 
   "  torgjed t1 " +

   "  left join torgjed_sk t2 on " +
   "                             t2.poduzece = t1.poduzece and " +  
   "                 t2.siforgj  = t1.siforgj   " +     

  " where t1.poduzece = ? " +
  "   and t1.nivoorg = 10  " ;

  // order by 1,2,3 sorts by poduzece, nivoorg and siforgj, the first three selected columns.
  sql = sql + sql_where + "order by 1,2,3"; 

  // Counts units with the same company and filter but without the join, so the count can differ
  // from the number of rows the listing returns.
  sql_count =
  "select count(*) from  torgjed where poduzece = ? " +
  "   and nivoorg = 10  " ;
  sql_count = sql_count + sql_where;

   stmt_read = con.prepareStatement (sql);
   stmt_read.setString(1, w_poduzece);
	rs = stmt_read.executeQuery();    

   stmt_count = con.prepareStatement (sql_count);
   stmt_count.setString(1, w_poduzece);
	rs1 = stmt_count.executeQuery();    
   // count(*) always returns exactly one row, so a single next() is enough.
   rs1.next();
   wbrojac = rs1.getInt(1);
   rs1.close();
   stmt_count.close(); 

   Vector results = new Vector();
   Vector red = null ;
   int i = 0;
    
   // The loop ends at whichever comes first, the counted number or the end of the result; for
   // example a count of 5 with 7 joined rows yields 5 rows, and a count of 5 with 3 rows yields 3.
   for(i=0; i < wbrojac && 
             rs.next(); i++) 
   { 
     red = new Vector();  
     red.add(rs.getString( "nivoorg")); 
     red.add(rs.getString( "siforgj")); 
     red.add(rs.getString( "vlasnik")); 
     red.add(rs.getString( "nazorgj")); 

     red.add(rs.getString( "siforgj_sk")); 
     red.add(rs.getString( "simbol_sk")); 
     red.add(rs.getString( "simbol_sk_sum")); 

     red.add(rs.getString( "siforgj_sd")); 
     red.add(rs.getString( "simbol_sd")); 
     red.add(rs.getString( "simbol_sd_sum")); 

     results.add(red); 
   }
  rs.close();    
  stmt_read.close();    
 return results; 
 }
  catch(Exception sqle) 
     {
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());
       return null; 
     }
}     
 
/**
 * Reloads the rows and reapplies the layout; must run on the event thread because it changes the
 * table.
 */
public void  pomrefresh() 
{
	String[] par = {"", "", "", "", "", "", ""};
	par[0] = w_poduzece;
	par[1] = w_nivo;
	par[2] = w_skladiste;
	par[3] = w_trgovina;
	par[4] = w_godina;
	par[5] = w_status;
	par[6] = w_operater;
	Vector pom = getFileStats();
	// Replaces all rows and the column identifiers of _model in one call.
	_model.setDataVector(pom, vnames);
	// Setting a model makes JTable rebuild its columns from it, which drops earlier widths and
	// renderers, so both are set again below.
	jt.setModel(_model);
	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	jt.getTableHeader().setFont(pomfont);
    
    jt.getColumnModel().getColumn(0).setPreferredWidth(70); 
    jt.getColumnModel().getColumn(1).setPreferredWidth(70); 
    jt.getColumnModel().getColumn(2).setPreferredWidth(70); 
    jt.getColumnModel().getColumn(3).setPreferredWidth(200);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);


    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    
	// Clears any earlier prompt, such as the one asking for a selected row.
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(" "));
	}

  /**
   * Passes the command-line arguments unchanged to the constructor, which needs the seven context
   * values.
   */
  public static void main(String[] args) 
	 {
			try {
				Li01p05 tf = new Li01p05(args);
				tf.setVisible(true);
		  } 
		  catch (Exception e) 
			 {
				e.printStackTrace();
				System.out.println("Error in main");
			 }
   }

  }
