/*
 * Shows Z records for one company, year and shop, and posts their payment totals into trgok. The
 * left table jt lists sums from tpluret by date, register and Z, loaded at startup. Clicking a row
 * records its register and Z in w_selektiran_kasa and w_selektiran_z. That opens the register's
 * own database (connection data from tkase) and fills the right table jracun, through
 * MyTableModel, with sums per payment code, optionally filtered by w_ambalaza. OK, after
 * Autorizacija succeeds, calls ins_data. For each ticked payment row, ins_data inserts one trgok
 * row with zo=2, numbered from the tbroj counter for document 550, skipping codes already posted.
 * Messages go to the poruka label and w_greska.
 */
package hr.obradex.mpvp.mp29p03;

import hr.obradex.button.help.help_button;
import hr.obradex.mpvp.mp21p01.Mp21p01_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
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
import javax.swing.text.MaskFormatter;

public class Mp29p03_10 extends MyJFrame
{
  /**
   * Base name of the help file; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public 	  String w_prghelp    	         = "Mp29p03_10"; 
  public	  String helpDirectory   		 = "";
  public	String databaseDirectory   		 = "";
  public	String sNameOfPdf   			 = "";
  public	String acrobatpath   		     = "";
  public	String pdfDirectory              = "";

  public    String dateFormat  = "";
  public    Connection con;
  public    int wbrojac   = 999;
  
  /**
   * Status line for errors and results. It is only created near the end of the constructor, so
   * code run earlier in construction must not reach it; getRFileStats returns before using it
   * while the selection is still empty.
   */
  protected JLabel     poruka;
  public   String      sql_where = " ";

  /**
   * Startup arguments kept as text. The company, shop and year values are parsed with
   * Integer.parseInt in every query, so they must hold plain integers.
   */
  public   String      w_poduzece = "0";
  public   String      w_nivo     = "0";
  public   String      w_skladiste = "0";
  public   String      w_trgovina  = "0";
  public   String      w_godina    = "0";
  public   String      w_status    = "0";
  public   String      w_operater  = "";
  public   int         w_z = 0;

  
  public   JFrame        tf; 
  Mp29p03_10  f1;
 
  JTable      jt ;
  
  public   JFormattedTextField   w_total;
  public   JLabel                l_trazi;
  
  Vector      vnames ;
  
  DefaultTableModel  _model = new DefaultTableModel();
  DefaultTableModel  _Rmodel;
  Vector       columnNames;
  Vector       Rtitles;
  public JTable     jracun;
  /**
   * Register and Z whose payments jracun currently shows. Both stay empty until a jt row is
   * clicked, and getRFileStats returns an empty list while either is blank.
   */
  public String w_selektiran_kasa = "";
  public String w_selektiran_z    = "";
  /**
   * Index in jt of the row that set the selection above. OK posts only when the selected jt row
   * equals this index.
   */
  public int    w_y               = 0;
  
  private Font        labelFont;
	 String s_table = "";
	 String s_where =  " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";

  JButton      B_brisi = null;
  JButton      B_ispravi_sta = null;
      
  
  /**
   * When true, setValueAt in MyTableModel also prints after each cell edit.
   */
  private boolean DEBUG = false;
  
 
  public    String Log_0 = " ";
  public    String Log_1 = " ";
  public    String Log_2 = " ";
  public    String Log_3 = " ";
  public    int status = 99;
  /**
   * Collects one line per payment row that ins_data skipped. It is cleared at the start of each
   * ins_data call and shown in a dialog afterwards when not blank.
   */
  public    String w_greska = "";
  
  /**
   * Document counter read by citaj_broj_tk and used as redbr for the next insert; update_broj_tk
   * stores this value plus one back.
   */
  public    int insert_brojtk = 0;
  /**
   * Set by read_chk from the fifth column of the first tchk row for program 'Mp29p01'; stays 0
   * when no row or an error occurs.
   */
  public    int  w_dali_ira = 0;
  /**
   * One-character goods or packaging filter for the payment query; blank means codes R, U and A
   * together, anything else filters on exactly that code.
   */
  public    JFormattedTextField      w_ambalaza;
  
  /**
   * args must hold at least seven entries in this order: company, level, warehouse, shop, year,
   * status, operator. Fewer entries throw ArrayIndexOutOfBoundsException on the first missing
   * index.
   */
  public Mp29p03_10(String[] args) throws ParseException
  {
    
  super.setTitle("Poluautomatsko knjiženje Z-ova u KP !");

  f1 = this;
  f1.setSize(1024,768);
  Fun.center(f1);

  w_poduzece = args[0];
  w_nivo     = args[1];	
  w_skladiste = args[2];	
  w_trgovina  = args[3]; 
  w_godina    = args[4];	
  w_status    = args[5];	
  w_operater  = args[6];	
	 
try
{		     
 // A failure to load the options is only printed; the lookups below then fall back to "N/A".
 IniXml.IniXml();
} catch (Exception ep)
{
	ep.printStackTrace();
}
 
helpDirectory       				= IniXml.opcije.get("helpDirectory"		, "N/A");
databaseDirectory       			= IniXml.opcije.get("databaseDirectory"	, "N/A");
pdfDirectory       				    = IniXml.opcije.get("pdfDirectory"		, "N/A");
acrobatpath       				    = IniXml.opcije.get("acrobatpath"		, "N/A");

// The shared connection must exist before read_chk and getFileStats run below, since both query
// through it.
con = IniXml.getConnection();
	
 read_chk();	
   
// Built while no Z is selected, so getRFileStats returns an empty list and this model starts with
// no rows.
_Rmodel = new MyTableModel();
  
  
  
 
// Closing the window adds no action of its own here.
addWindowListener(new WindowAdapter()
  {
    public void windowClosing(WindowEvent e) 
    {
    }
  });
   
   // Formats amounts with at least one integer digit and exactly two decimals, e.g. 1234.5 shows
   // as 1234.50.
   DecimalFormat f_kune = new DecimalFormat("######0.00");
   JLabel   l_total = new JLabel(Fun.Convert("Ukupno po vrstama plaćanja:"));
   w_total = new JFormattedTextField(f_kune);
 	w_total.setHorizontalAlignment(JFormattedTextField.RIGHT);
 	w_total.setValue(new Double(0.00));
 	w_total.setColumns(6);
 	w_total.setFocusable(false);
   
  
 	// The mask "*" accepts exactly one character of any kind, so the filter field holds a single
 	// code.
 	MaskFormatter f_ambalaza  = new MaskFormatter("*");
  
	w_ambalaza = new JFormattedTextField(f_ambalaza);       // formatirano polje
	w_ambalaza.setValue(new String(" "));
	// The combo is wired to w_ambalaza and takes its company number from Mp21p01_1.p_poduzece, not
	// from args, so that value must be a parsable integer when this frame opens.
	RobAmb_Combo Crobamb = new RobAmb_Combo(w_ambalaza, 25, Integer.parseInt(Mp21p01_1.p_poduzece));
	JLabel  l_ambalaza    = new JLabel(Fun.Convert("Roba/Ambala`a  "));

	w_ambalaza.setToolTipText(Fun.Convert("Oznaka da li listamo roba ili abalaza ....... \n"));
	
	w_ambalaza.setColumns(2);
   
 	Vector stats = getFileStats();

 	
 	vnames		 = new Vector();
	vnames.add(Fun.Convert("Datum"));
	vnames.add(Fun.Convert("Kasa"));
	vnames.add(Fun.Convert("Z-obračun"));
	vnames.add(Fun.Convert("Iznos"));

   // JTable calls isCellEditable before it starts an edit, for example on a click or key press.
   // The override uses that call to detect the touched row and load its payments into jracun, and
   // it never lets a cell be edited.
   jt = new JTable(stats, vnames)         
   {
       public boolean isCellEditable(int rowIndex, int mColIndex) 
       {
       	
       	// The kasa is read from column 1 and the Z from column 2. The blank check skips rows with
       	// an empty kasa, and a change of either kasa or Z reloads the payments.
       	String pom_kasa = jt.getValueAt(rowIndex, 1).toString().trim();
       	String pom_z    = jt.getValueAt(rowIndex, 2).toString().trim();
       
           // Reloads only when the row differs from the current selection. Example: with register
           // "3" and Z "15" selected, clicking register 3, Z 16 reloads, while clicking the same
           // row again does nothing.
           if ( (  pom_kasa.compareTo("") != 0)   &&   ( (pom_kasa.compareTo(w_selektiran_kasa)!= 0) || ( pom_z.compareTo(w_selektiran_z)!= 0) )  ) 
           {
      		w_y        = rowIndex;
           	w_selektiran_kasa = jt.getValueAt(w_y, 1).toString().trim();
           	w_selektiran_z    = jt.getValueAt(w_y, 2).toString().trim();
           	
           	Fun.MyDebug("sad cu da prikazem promet");
           	
           	 pomrefreshR(w_selektiran_kasa,w_selektiran_z); 
           	 
           } 
           
          // Returning false keeps every jt cell read-only while still letting the row selection
          // change.
          return false;
       }

 
   };      

   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   jt.setColumnSelectionAllowed(false);
   JScrollPane jsp = new JScrollPane(jt);
   jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
   getContentPane().add(jsp, BorderLayout.CENTER);
   getContentPane().setBounds(75, 95, 800, 800);
 
   Font pomfont = new Font("Dialog", Font.BOLD, 15);
   
   jt.getTableHeader().setFont(pomfont);
    
   jt.getColumnModel().getColumn(0).setPreferredWidth(120);
   jt.getColumnModel().getColumn(1).setPreferredWidth(95);
   jt.getColumnModel().getColumn(2).setPreferredWidth(100);
   jt.getColumnModel().getColumn(3).setPreferredWidth(120);
    
  
   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
   
   DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); 
   renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
   
   DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer(); 
   renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
   
   
   TableColumn namecol0   = jt.getColumnModel().getColumn(0);
   namecol0.setCellRenderer(renderer_right);
   
   TableColumn namecol1   = jt.getColumnModel().getColumn(1);
   namecol1.setCellRenderer(renderer_right);
   TableColumn namecol2   = jt.getColumnModel().getColumn(2);
   namecol2.setCellRenderer(renderer_right);
   TableColumn namecol3   = jt.getColumnModel().getColumn(3);
   namecol3.setCellRenderer(renderer_right);

 
 	  // jracun is built on this new model, and pomrefreshR reaches it through jracun.getModel(),
 	  // so this instance is the one later refreshed.
 	  DefaultTableModel _Rmodel = new MyTableModel();
 
 	 
 	  jracun = new JTable(_Rmodel);  
 	  jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
 	  jracun.setColumnSelectionAllowed(false);
 	  JScrollPane jspr = new JScrollPane(jracun);
    jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
 	  jracun.getTableHeader().setFont(pomfont);
     
    // MyTableModel always reports four columns from getRFileStats_names, so getColumn(3) exists
    // even while the table has no rows.
    jracun.getColumnModel().getColumn(0).setPreferredWidth(100);
    jracun.getColumnModel().getColumn(1).setPreferredWidth(200);
    jracun.getColumnModel().getColumn(2).setPreferredWidth(100);
    jracun.getColumnModel().getColumn(3).setPreferredWidth(100);
    
    TableColumn jnamecol0   = jracun.getColumnModel().getColumn(0);
    jnamecol0.setCellRenderer(renderer_right);
    
    TableColumn jnamecol1   = jracun.getColumnModel().getColumn(1);
    jnamecol1.setCellRenderer(renderer_left);
    
    TableColumn jnamecol2   = jracun.getColumnModel().getColumn(2);
    jnamecol2.setCellRenderer(renderer_right);
 
    
    jracun.setFont(pomfont);

    // At construction jracun has no rows, so this loop sets nothing; pomrefreshR sets the row
    // heights again after each reload.
    int  i = 0;
    int  wbr = jracun.getRowCount();
    
    for (i = 0; i < wbr; i++)
    {
       jracun.setRowHeight(i,30);
    }


  JButton JB_ok            = new JButton("OK");
  JB_ok.setMnemonic('D');
   
  JButton JB_help        = new help_button();
  JB_help.setBorderPainted(false);
  JB_help.setMnemonic('H');
  

  JB_ok.addActionListener(new ActionListener()
  {
     public void actionPerformed(ActionEvent event)
     {
     	 
       // Thirteen slots are passed to Autorizacija, with only the first seven filled.
       String[] par = new String[] {"", "", "", "", "", "", "", "", "", "", "", "", ""};
       par[0] = w_poduzece;
       par[1] = w_nivo;
       par[2] = w_skladiste;
       par[3] = w_trgovina;
       par[4] = w_godina;
       par[5] = w_status;
       par[6] = w_operater;
       
       // For the authorization check the operator slot carries this program's name. It is put back
       // to the operator after the check passes.
       par[6] = "Mp29p03_10";

       
       if (Autorizacija.Autorizacija(par))
       {
       	 try
       	 {
       		par[6] = w_operater;
      	
       		// getSelectedRow gives -1 when no jt row is selected, which falls to the message
       		// branch.
       		int yk = jt.getSelectedRow();
           
       	    // Posting requires the selected Z table row to be the one whose payments jracun shows.
       	    // The payment rows come from jracun as currently shown and edited.
       	    if  (yk > -1 && yk == w_y)
       	    {
       	    	ins_data(yk,jracun); 
       	    	
                // ins_data leaves w_greska non-blank when it skipped rows, whether or not it
                // returned true.
                if (w_greska.trim().compareTo("") != 0)
      	    	{
                	Fun.MsgDialog(null,w_greska);
      	    	}
                 
       	    }
            else
            {
             	  poruka.setForeground(Color.red);
             	  poruka.setText(Fun.Convert("Selektiraj Z za unos"));
            }
           
       	  } catch (Exception e)
          {
       		  e.printStackTrace();
          } 
       }
       else
       {
       	  poruka.setText(Fun.Convert("Niste autorizirani da pristupite programu !! "));
       }  
          
      }
      
  });

 
  JB_help.addActionListener(new ActionListener()
  {
     public void actionPerformed(ActionEvent event)
     {
     	// The help path is built from the configured directory, e.g. directory "/h" gives
     	// "/h/Mp29p03_10.pdf", and handed to Fun.run.
     	String[] ppp = new String[] {""};
     	ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
     	
     	try   
   	    {
     	   Fun.run(ppp);
   	    } catch(Exception e)
     	{
   	      e.printStackTrace();
   	    }	

     	
     }
      
  });
  

   poruka = new JLabel("  ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER); 
   poruka.setForeground(Color.red);
   
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

   JPanel por = new JPanel();
   por.setLayout(new GridLayout());
   por.add(poruka);
   por.setPreferredSize(new Dimension(590,20));

   JPanel textControlsPane = new JPanel();

  // Each name on the left of a constraint must match a key passed to textControlsPane.add below.
  // jsp runs from 10 to 465 pixels from the left edge, jspr from there to 10 pixels before the
  // right edge, and both end 150 pixels above the bottom, with their controls placed under them.
  String[] constraintsX  = {"jsp.top=form.top+30",
		                    "jsp.left=form.left+10",
		                    "jsp.right=form.left+465",
		                    "jsp.bottom=form.bottom-150",
		                    
		                    "l_ambalaza.top=jsp.bottom+15",
	                        "l_ambalaza.left=jsp.left+10",
	                        "w_ambalaza.top=l_ambalaza.top",
	                        "w_ambalaza.left=l_ambalaza.right+20",
	                        "Crobamb.left=w_ambalaza.right+20",
	                        "Crobamb.top=l_ambalaza.top",
		              
		                    "jspr.top=form.top+30",
		                    "jspr.left=jsp.right+10",
		                    "jspr.right=form.right-10",
		                    "jspr.bottom=form.bottom-150",
		                    "w_total.top=jspr.bottom+15",
		                    "w_total.right=jspr.right",
		                    
		                    "l_total.top=jspr.bottom+15",
		                    "l_total.right=w_total.left-20",
		                    
		                     
		                    "JB_ok.top=jspr.bottom+20",
		                    "JB_ok.left=jspr.left",
		                    
		                    
		                    "por.bottom=form.bottom-50",
		                    "por.hcenter=form.hcenter",
		                    
		                    
		                    
		                    "JB_help.bottom=form.bottom-8",
		                    "JB_help.left=jsp.left"
		                    
		                    };
 
 XmFormLayout mfm = new XmFormLayout(constraintsX);

 // Set up the content pane.
 mfm.setDebug(false);
 textControlsPane.setLayout(mfm);
 textControlsPane.setPreferredSize( new Dimension( 300, 300 ) );
 textControlsPane.add("jsp", jsp);
 textControlsPane.add("jspr", jspr);
 textControlsPane.add("l_ambalaza", l_ambalaza);
 textControlsPane.add("w_ambalaza",w_ambalaza);
 textControlsPane.add("Crobamb",Crobamb);
 textControlsPane.add("w_total", w_total);
 textControlsPane.add("l_total" , l_total );
 textControlsPane.add("JB_ok" , JB_ok );
 textControlsPane.add("por" , por );
 textControlsPane.add("JB_help" , JB_help);

  // Replacing the content pane takes jsp out of the earlier BorderLayout pane: a Swing component
  // has one parent, so adding it to textControlsPane moves it.
  setContentPane(textControlsPane);

  
  }
 
 /**
  * Formats dates with the pattern in dateFormat. If formatter is ever null, setValue falls back to
  * the locale's default date format, and a null value shows as empty text.
  */
 class DateRenderer extends DefaultTableCellRenderer 
 {
   DateFormat formatter;
   public DateRenderer()
   {
     formatter = new SimpleDateFormat(dateFormat);
   }
 
   public void setValue(Object value) 
   {
     if (formatter==null) 
     {
       formatter = DateFormat.getDateInstance();
       setHorizontalAlignment(SwingConstants.RIGHT);
     }
     setText((value ==null) ? "" : formatter.format(value));
     
     setHorizontalAlignment(SwingConstants.RIGHT);
   }
 }
 /**
  * Formats numbers right-aligned with the given DecimalFormat pattern, e.g. "0.00" turns 2.5 into
  * 2.50. The cell value must be a Double or null, since setValue casts it to Double.
  */
 class DecimalRenderer extends DefaultTableCellRenderer 
 {
   DecimalFormat formatter;
   DecimalRenderer (String pattern) 
   {
     this(new DecimalFormat(pattern));
   }
 
   DecimalRenderer(DecimalFormat formatter) 
   {
     this.formatter = formatter;
     setHorizontalAlignment(SwingConstants.RIGHT);
   }
 
   public void setValue(Object value) 
   {
     setText((value ==null) ? "" : formatter.format(((Double) value).doubleValue()));
   }
 }

 
 
 
 
 /**
  * Returns one Vector per date, Z and register with the summed value, sorted by newest date, then
  * register, then Z. Each row holds the date as dd.MM.yyyy text, the register, the Z and the sum
  * as driver text. Any exception yields null instead of a list.
  */
 public Vector getFileStats() 
 {
   try
   {
	   
	  // "group by 1,2,3" groups by the first three selected columns, which are datz, z and
	  // sifkasa.
	  String sql =       " select distinct  datz as datz  , "
	 		          +  "               z as z ,   "
	 		          +  "               sifkasa as sifkasa ,   "
	 		          +  "               sum(vrijednost) as vrijednost   "
                      +  " from tpluret  "
	                  +  " where     "
	                  +  "      poduzece = ? "
	                  +  " and godina   = ? "
	                  +  " and siftrg   = ? "
	                  
	                  +  " group by 1,2,3 "
	                  +  " order by datz desc , sifkasa asc, z "
	                  ;
	 
 	  Fun.MyDebug( "---Rgetfilestats="+sql);
	  
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	  stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
	  stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
      ResultSet rs=stmt_read.executeQuery();
      Vector results = new Vector();
     
      Vector red     = null; 
      SimpleDateFormat sdf;
      String dyear;
      String dmonth;
      String dday; 
		
      sdf = new SimpleDateFormat("yyyy-MM-dd");
		
      while (rs.next()) 
      {
        red = new Vector();
        
        try
        {
        	  // The date comes back as text in yyyy-MM-dd form and is rebuilt as dd.MM.yyyy;
        	  // substring(8) keeps everything after the second dash. A null or short value throws,
        	  // and the row then gets the placeholder "  /  /    ".
        	  String ddd = rs.getString("datz");
        	  
            dyear  = ddd.substring(0, 4);
            dmonth = ddd.substring(5, 7);
            dday  =  ddd.substring(8);
          
            red.add(dday + "." +dmonth+"." + dyear);
            
        } catch(Exception sqlf)
        {
            red.add("  /  /    ");
        }
        
        red.add(rs.getString("sifkasa"));
        red.add(rs.getString("z"));
        red.add(rs.getString("vrijednost"));
       
        results.add(red);
                   
      }
    
      rs.close();
      stmt_read.close();
 
      
      
      return results;
	  
   } catch (Exception sqle)
   {
	  sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
   }   
      
 }
 

 /**
  * Loads the payment totals for the selected register and Z, from that register's own database.
  * The row layout is payment code, payment name, formatted amount, Boolean true. It also updates
  * w_total. It returns an empty list when nothing is selected, the register is unknown or its
  * database cannot be opened, and null on any other exception.
  */
 public Vector getRFileStats() 
 {
	    Vector results = new Vector();
	    
		String dbUrl  = "";
		String dbUser =  "";
		String dbPassword = "";
	
	  if    (w_selektiran_kasa.trim().compareTo("") == 0 )
      {
		 return results;
      }
	  
	  if    (w_selektiran_z.trim().compareTo("") == 0 )
      {
		 return results;
      }
	  
	  
	
      try
      {
    	  
    	  
    		// Options are reloaded on every call to read dbDriver; if the key is absent the
    		// default driver name cannot load, and the catch below reports it and returns the
    		// empty list.
    		try
    		{		     
    			 IniXml.IniXml();
    			} catch (Exception ep)
    			{
    				ep.printStackTrace();
    			}  

    		    String dbDriver = IniXml.opcije.get("dbDriver"	, "nemaaaa");
    	  
    		  	// tkase supplies, per register, the JDBC URL (path), user name and password used
    		  	// to open that register's database.
    		  	String sql =      	  " select   t1.poduzece   ,         " +
    		                          "        t1.siftrg     ,         " +
    		                          "        t1.sifkasa    ,         " +
    		                          "        t1.naziv_kase ,         " +
    		                          "        t1.path       ,         " +
    		                          "        t1.username   ,         " +
    		                          "        t1.pass                 " +
    		                          "   from tkase t1  " +
    		                          "  where t1.poduzece = ? " +
    		                          "   and t1.siftrg   = ? " +
    		                          "   and t1.sifkasa  = ? " +
    		                          " order by 1,2,3 "
    		                          ; 

    		  
    		  
    		  PreparedStatement stmt_read = con.prepareStatement(sql);
    		  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    		  stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
    		  stmt_read.setInt(3, Integer.parseInt(w_selektiran_kasa.trim()));
    	      ResultSet rs=stmt_read.executeQuery();
    	      Vector red     = null; 
    	  
    	      // Only the first matching tkase row is used. When none matches, control skips to the
    	      // "Neuspješno čitanje" message and an empty list.
    	      if (rs.next())
    	      {	
    	    	  dbUrl = Fun.myGetString(rs,"path").trim();
    	    	  dbUser = Fun.myGetString(rs,"username").trim();
    	    	  dbPassword = Fun.myGetString(rs,"pass").trim();
     
    	    	  // con1 is opened for each call and closed once its rows are read.
    	    	  Connection con1;
   	 
    	    	  try
    	          {
    	      	    String databaseDriverName = dbDriver;
    	        	// Loads the configured JDBC driver class by name before DriverManager is asked
    	        	// for the register connection.
    	        	Class.forName(databaseDriverName).newInstance();
    	        	con1 = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    	          } catch(Exception sqle)
    	    	  {
    	    		  	sqle.printStackTrace();
    	    		  	System.out.println(sqle.getMessage());
    	    		  	
    	    		  	poruka.setForeground(Color.red);
    	    		  	poruka.setText("Greska kod otvaranja baze na kasi " + dbUrl);
    	    		  	
    	    		  	return results;
    	    	  }
    	          
    	    	  
    	    	  	// With a blank filter field, lines with packaging codes R, U and A are all
    	    	  	// counted. A typed code replaces this with one placeholder bound after the
    	    	  	// other ten parameters.
    	    	  	String ambalaza_filter = "  and   t2.ambalaza in( 'R','U','A') "; // default radi pl za robu
    		  		
    	    	  	String w_amb = w_ambalaza.getText().trim();
    	    	  	if (w_amb.compareTo("") != 0)
    	    	  	{
    	    	  		ambalaza_filter = " and t2.ambalaza= ? ";
    	    	  	}
    	    	  	
    	    	  
    	    	  sql =   " select t5.sifplac ,sum(t5.vrijednost)as vrijednost " +
	    	      		  "   from (  select    t1.brrac, " +
			    		  "                   ( select t3.sifplac " + 
			    		  "                      from k_tz2 t3  " + 
			    		  "                      where t3.poduzece    = ? " +
			    		  "                      and   t3.siftrg      = ? " +
			    		  "                      and   t3. godina     = ? " +
			    		  "                      and   t3.sifkasa     = ? " +
			    		  "                      and   t3.z           = ? " +
			    		  "                      and   t3.brrac = t1.brrac " +
			    		  "                      and   t3.funkcija = 28 ) as sifplac ," +
			    		  " sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  , "  +
			    		  " sum(t1.vrijednost) as vrijednost  , "  +
			    		  " sum(t1.pet) as pet   , "  +
			    		  " t2.ambalaza  " + 
			    		  " from k_tz2 t1   " +
			    		  "      left join k_tplu t2  on " +
			    		  "           t1.poduzece    = t2.poduzece " + 
			    		  "      and  t1.siftrg      = t2.siftrg   " +
			    		  "      and  t1.plu         = t2.plu      " +
			    		 		
			    		  " where t1.poduzece    = ? " +
			    		  " and   t1.siftrg      = ? " +
			    		  " and   t1. godina     = ? " +
			    		  " and   t1.sifkasa     = ? " +
			    		  " and   t1.z           = ? " +
			    		  ambalaza_filter +
			    		  " and   funkcija = 0 " + 
			    		  
			    		  " group by  t1.brrac,t2.ambalaza " + 
			    		  " order by  t1.brrac,t2.ambalaza " + 
			    		  
			    		  "  ) t5  group by t5.sifplac "
			    		  ;
 	  
    	    	  System.out.println("TK po vrplac-"+sql);
                
    	    	  PreparedStatement stmt_read_kasa = con1.prepareStatement(sql);
    	    	  int p_poduzece = Integer.parseInt(w_poduzece.trim());
    	    	  int p_trgovina = Integer.parseInt(w_trgovina.trim());
    	    	  int p_godina   = Integer.parseInt(w_godina.trim());
    	    	  int p_kasa     = Integer.parseInt(w_selektiran_kasa.trim());
    	    	  int p_z        = Integer.parseInt(w_selektiran_z.trim());
    	    	  int m = 0;
    	    	  // Parameters are bound in query order: five for the subquery, the same five for
    	    	  // the outer filter, then the optional packaging code, so m ends at 10 or 11.
    	    	  stmt_read_kasa.setInt(++m, p_poduzece);
    	    	  stmt_read_kasa.setInt(++m, p_trgovina);
    	    	  stmt_read_kasa.setInt(++m, p_godina);
    	    	  stmt_read_kasa.setInt(++m, p_kasa);
    	    	  stmt_read_kasa.setInt(++m, p_z);
    	    	  stmt_read_kasa.setInt(++m, p_poduzece);
    	    	  stmt_read_kasa.setInt(++m, p_trgovina);
    	    	  stmt_read_kasa.setInt(++m, p_godina);
    	    	  stmt_read_kasa.setInt(++m, p_kasa);
    	    	  stmt_read_kasa.setInt(++m, p_z);
    	    	  if (w_amb.compareTo("") != 0)
    	    	  {
    	    		  stmt_read_kasa.setString(++m, w_amb);
    	    	  }
    	    	  ResultSet rs1=stmt_read_kasa.executeQuery();
    	    	  
    	    	  red     = null; 
    	    	  
    	    	  DecimalFormat f_kune = new DecimalFormat("######0.00");
    	    	  double  w_suma = 0.0 ;
    	    	  
    	    	  while (rs1.next())
    	    	  {
    	    		  red = new Vector();
    	    		  
    	    		  
    	    		  // The code is kept as text and may be null. ins_data parses it back as an
    	    		  // integer and skips rows where it is null.
    	    		  red.add(rs1.getString("sifplac")); // šifra plaćanja
    	    		  
    	    		  
    	    		  red.add(citaj_nazplac( rs1.getString("sifplac") ) ); // naziv plaćanja
    	    		  // The amount is stored as formatted text, e.g. 15 becomes "15.00"; ins_data
    	    		  // later parses this text, including any user edit, with
    	    		  // MyDouble.parseDouble.
    	    		  red.add(f_kune.format( Fun.myGetDouble(rs1, "vrijednost") ));
    	   
    	    		 
    	        	// Column 3 holds a Boolean, so MyTableModel.getColumnClass reports Boolean and
    	        	// JTable shows a tick box. Every row starts ticked.
    	        	red.add(new Boolean(true));
                
                // The total adds the unrounded values, so it can differ slightly from the sum of
                // the rounded texts shown in the rows.
                w_suma = w_suma + Fun.myGetDouble(rs1, "vrijednost");
 			       
    	        results.add(red);
    	    }
    	    
    	    w_total.setValue(new Double(w_suma));
 	    	    
    	    stmt_read_kasa.close();
    	    rs1.close();
    	    con1.close();
    	    
    	    return results;
    	   }  
    	          	      

    	  rs.close();
    	  stmt_read.close();
  
    	  poruka.setForeground(Color.red);
    	  poruka.setText( Fun.Convert("Neuspješno čitanje podataka o kasi " + w_selektiran_kasa + " !! " ));
  
    	  return results;
    	   
           
      } catch (Exception sqle)
      {
  	    sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // A null here makes MyTableModel.getRowCount catch the failure and report zero rows.
        return null;
      }   
         
 } 
      
 /**
  * Four column titles; MyTableModel takes its column count and header text from this list.
  */
 public Vector getRFileStats_names() 
 {
 	  Vector results = new Vector();

 	  results.add(Fun.Convert("Šifra"));
 	  results.add(Fun.Convert("naziv plaćanja"));
 	  results.add(Fun.Convert("Iznos"));
 	  results.add(Fun.Convert("Proknjižiti?"));

 	  return results;
 }


 /**
  * Refills _model from getFileStats under the column titles listed here and puts it into jt.
  * JTable.setModel rebuilds the columns, so widths and renderers are applied again afterwards.
  */
 public void pomrefresh() 
 {
	 String[] par = new String[] {"", "", "", "", "", "", ""};
	 par[0] = w_poduzece;
	 par[1] = w_nivo;
	 par[2] = w_skladiste;
	 par[3] = w_trgovina;
	 par[4] = w_godina;
	 par[5] = w_status;
	 par[6] = w_operater;
	        
	 Vector pom = getFileStats();
	 
	 vnames	 = new Vector();
	 vnames.add(Fun.Convert("Program"));
	 vnames.add(Fun.Convert("Opis"));
	 vnames.add(Fun.Convert("Brojač"));
    
	 _model.setDataVector(pom,vnames);
    
	 jt.setModel(_model);   
	 jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(283);
    jt.getColumnModel().getColumn(2).setPreferredWidth(50);
    
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); 
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer(); 
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    
    
    TableColumn namecol0   = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_left);

    TableColumn namecol1   = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);
    
    TableColumn namecol2   = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    
  
 }
 
 
 
 /**
  * The model reloads from the fields w_selektiran_kasa and w_selektiran_z, so callers set those
  * fields before calling; the parameters of the same names only shadow them here.
  */
 public void pomrefreshR(String w_selektiran_kasa, String w_selektiran_z )
 {
    String[] par = new String[] {"", "", "", "", "", "", ""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
      
 	    ((MyTableModel) jracun.getModel()).pomrefresh();
        
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); 
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer(); 
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        
 
        jracun.getColumnModel().getColumn(0).setPreferredWidth(100);
        jracun.getColumnModel().getColumn(1).setPreferredWidth(200);
        jracun.getColumnModel().getColumn(2).setPreferredWidth(100);
        jracun.getColumnModel().getColumn(3).setPreferredWidth(100);
        
        TableColumn jnamecol0   = jracun.getColumnModel().getColumn(0);
        jnamecol0.setCellRenderer(renderer_right);
        
        TableColumn jnamecol1   = jracun.getColumnModel().getColumn(1);
        jnamecol1.setCellRenderer(renderer_left);
        
        TableColumn jnamecol2   = jracun.getColumnModel().getColumn(2);
        jnamecol2.setCellRenderer(renderer_right);
     
        // setRowHeight(row, height) sets each freshly loaded row to 30 pixels, one call per row.
        int  i = 0;
        int  wbr = jracun.getRowCount();
        
        Fun.MyDebug("=??======="+wbr);
        
        for (i = 0; i <  wbr; i++)
        {
           Fun.MyDebug("=??======="+i);

        	jracun.setRowHeight(i,30);
        }
        // Clears any earlier message once the new payments are shown.
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert(""));
 }
 
 /**
  * Backs jracun with its own columnNames and data vectors. The overrides below read and write only
  * these two, not DefaultTableModel's own storage.
  */
 class MyTableModel extends DefaultTableModel  
 {
	  private        Vector columnNames;
      private        Vector data;
      
	  /**
	   * Calls the outer getRFileStats, so the rows depend on the selection fields at the moment of
	   * construction.
	   */
	  MyTableModel() 
	  {
	    columnNames = getRFileStats_names();
        data = getRFileStats();
      }
	  
      public int getColumnCount() 
      {
        return columnNames.size();
      }

      
      /**
       * data is null after getRFileStats fails; the resulting exception is caught and the table
       * shows zero rows.
       */
      public int getRowCount() 
      {  try
         {
            return data.size();
         } catch (Exception e)
         {
            return 0;
         }
      }

      public String getColumnName(int col) 
      {
        return (String)columnNames.get(col);
      }
        // Return the value at a cell.
        // Row and column numbering starts at zero.
    
     public Object getValueAt(int row, int col) 
     {
       
       Vector pom = (Vector)data.get(row);
       Object pom1 = pom.get(col);
        
       return pom1;
     }
      


    /*
     * This method retuns the class of the data stored in the column parameter.
     * The class is determined by checking what the first row's column values
     * class is.
     */

     
    
    
     public Class getColumnClass(int c)
     {
        // Because row 0 holds a Boolean in column 3, JTable uses a tick-box renderer and editor
        // for that column.
        Vector pom = (Vector)data.get(0);
        Object pom1 = pom.get(c);
        
        return pom1.getClass();
     }
     
     
     
     /*
      * The first column cannot be edited, all others can.
      */
     public boolean isCellEditable(int row, int col) 
     {
      	// Each click on a payment cell clears the status message. Edits to the name and amount
      	// cells feed the trgok insert as brdost and zobrac.
      	poruka.setText(" ");
        if (col < 1)
        {
        	return false;
        }
        else
        {
          return true;
        }
     }
    
     /**
      * Writes the edited value into the row's vector in place and fires a cell update so JTable
      * repaints that cell.
      */
     public void setValueAt(Object  value, int row, int col) 
     {
    	 
       Vector pom = (Vector)data.get(row);
       Object pom1 = pom.get(col);

      Fun.MyDebug("---getvalue--"+pom1.toString().trim() + "-"+row+"-"+col);
       
    	 
       pom.setElementAt(value,col);
       data.setElementAt(pom,row);
       fireTableCellUpdated(row, col);
       if (DEBUG) 
       {
          System.out.println("New value of data:");
          printDebugData();
       }
       
       
        
     }
    
     /*
      * This methods repopulates the model data and tells
      * the JTable that the data has changed.
      */
      public void pomrefresh()
      {
      	 columnNames = getRFileStats_names();
         data        = getRFileStats();
        
         fireTableDataChanged();
         
      }
      
      private void printDebugData() 
      {
        System.out.println("-----debug data jos ne radi nistaaa--------");
      }
	 
 
 }
 
 /**
  * Posts the ticked payment rows of jt1 for the Z in jt row redni. Each ticked row with a payment
  * code gets one trgok insert unless the same register, Z and code are already there. It returns
  * false at the first counter or SQL failure, and rows inserted before that stay as executed. It
  * returns true after the loop, including when rows were skipped.
  */
 public boolean ins_data(int redni, JTable jt1)
 { 
    int i = 0;
    w_greska = "";
    int wbrojac = jt1.getRowCount();
	  
       for (i = 0; i < wbrojac; i++)
       {
        	String pstatus       =  "";
   
 
        	// Column 3 must hold a Boolean; rows built by getRFileStats start as true.
        	boolean strue    =  (((Boolean)jt1.getValueAt(i,3)).booleanValue());
 	
        	
        	// Rows with no payment code are skipped, and only a ticked one adds a message to
        	// w_greska.
        	if (jt1.getValueAt(i,0) == null)
        	{
        		if (strue)
        		{
        			w_greska = w_greska + " Vrsta plaćanja nije zadana, iznos=" + jt1.getValueAt(i,2) + " PRESKAČEM !! \n";
        		}
        		continue;
        	}
        	int    sifplac  =  Integer.parseInt(jt1.getValueAt(i,0).toString().trim());
        	double iznos    =  MyDouble.parseDouble(jt1.getValueAt(i,2).toString().trim());
      	 	
        	// Register, date and Z come from the outer jt at row redni, the same for every payment
        	// row.
        	int     kasa  =  Integer.parseInt(jt.getValueAt(redni, 1).toString().trim());
        	String     datz  =  jt.getValueAt(redni, 0).toString().trim();
            int     z     =  Integer.parseInt(jt.getValueAt(redni, 2).toString().trim());
 
        	
            // Turns dd.MM.yyyy text back into yyyy-MM-dd: the day is characters 0-1, the month
            // 3-4, and the year everything from index 6.
            String ddd = datz;
            
              String dday   = ddd.substring(0,2);
              String dmonth = ddd.substring(3, 5);
              String dyear  = ddd.substring(6);
              
              String novi_datum =  dyear + "-" + dmonth + "-" + dday; // u formatu yyyy-MM-dd
            

              
        	if (strue)
        	{	
        	   try
        	   {
        		   // Duplicate check against the values the insert below writes: zo 2, kasaz = Z,
        		   // dobavljac = register and bropri = payment code.
        		   String sql =        " select                      t1.redbr      ,         " +
        		                       "        t1.datknjiz   ,         " +
        		                       "        t1.dobavljac  ,         " +
        		                       "        t1.bropri     ,         " +
        		                       "        t1.brdost     ,         " +
        		                       "        t1.mpvribez   ,         " +
        		                       
        		                       "        t1.vpor       ,         " +
        		                       "        t1.mpvrije    ,         " +
        		                       "        t1.zobrac     ,         " +
        		                       "        t1.zo         ,         " +
        		                       "        t1.status     ,         " +
        		                       "        t1.brupl      ,         " +
        		                       "        t1.ira        ,         " +
        		                       "        t1.kasaz                " +
        		                       "   from trgok t1  " +
        		                       "  where   t1.poduzece = ? " +
        		                       "   and   t1.godina   = ? " +
        		                       "   and   t1.siftrg   = ? " +
        		                       "   and   t1.zo    = 2 "  +
        		                       
        		                       "   and   t1.kasaz = ? " +
        		                       "   and   t1.dobavljac = ? " +
        		                       "   and   t1.bropri = ? "
        		                                           ;
        		   

        	       PreparedStatement stmt_read = con.prepareStatement(sql);
        	       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        	       stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
        	       stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
        	       stmt_read.setInt(4, z);
        	       stmt_read.setInt(5, kasa);
        	       stmt_read.setInt(6, sifplac);
        	       ResultSet rs=stmt_read.executeQuery();

        	       if (rs.next())
        	       {
        	    	   w_greska = w_greska + " Kasa=" + kasa + " ,z=" + z + " vrsta plaćanja="+ sifplac + " VEĆ POSTOJI !! PRESKAČEM !! \n";
        	       }
        	       else
        	       {

        	           // Payment number: the newest trgok zo=2 row dated before this Z supplies
        	           // brupl, and the new row takes that value plus one. Example: the latest
        	           // earlier row has brupl 41, so the new row gets 42; with no earlier row it
        	           // stays 0.
        	           String  sql_upl = " select                    " +
    		                             "    t1.brupl        " +
    		                             "   from trgok t1  " +
    		                             "  where   t1.poduzece = ? " +
    		                             "   and   t1.godina   = ? " +
    		                             "   and   t1.siftrg   = ? " +
    		                             "   and   t1.datknjiz < ? " +
    		                             "   and   t1.zo    = 2 "  +
    		                             " order by t1.datknjiz desc "
    		                             ;
        	    	   int brupl      = 0; 
    		          
        	    	   PreparedStatement stmt_read1 = con.prepareStatement(sql_upl);
        	    	   stmt_read1.setInt(1, Integer.parseInt(w_poduzece.trim()));
        	    	   stmt_read1.setInt(2, Integer.parseInt(w_godina.trim()));
        	    	   stmt_read1.setInt(3, Integer.parseInt(w_trgovina.trim()));
        	    	   stmt_read1.setString(4, novi_datum);
        	    	   ResultSet rs1=stmt_read1.executeQuery();
        	    	   
        	    	   if (rs1.next())
        	    	   {
        	    		   brupl = Fun.myGetInt(rs1, "brupl") + 1;
        	    	   }
    		    	  
        	    	   rs1.close();
        	    	   stmt_read1.close();
        	    	   
        	       // Reads the document counter into insert_brojtk and then stores it plus one, so
        	       // the insert below uses the read value as redbr. A failure in either, or a
        	       // missing counter row, stops the posting with false.
        	       if (! citaj_broj_tk() || ! update_broj_tk())
        	    	   return false;
        	     
                 
        	       // Seventeen placeholders, in the column order listed. The amount goes to
        	       // zobrac, the three value columns before it get 0, and the payment name from
        	       // column 1 goes to brdost.
        	       PreparedStatement   stmt = con.prepareStatement(
        	      		 "insert into trgok( "  +
        		         " poduzece  , "  +
    								                       " godina    , "  +
    								                       " siftrg    , "  +
    								                       " redbr     , "  +
    								                       " datknjiz  , "  +
    								                       " dobavljac , "  +
    								                       " bropri    , "  +
    								                       " brdost    , "  +
    								                       " mpvribez  , "  +
    								                       " vpor      , "  +
    								                       " mpvrije   , "  +
    								                       " zobrac    , "  +
    								                       " zo        , "  +
    								                       " status    , "  +
    								                       " brupl     , "  +
    								                       " ira       , "  +
    								                       " kasaz     "    +
    								               
    								             ") values ( "    +
    								   		              
    								             "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    								                  );  
    								 
    								    int m = 0;
    								    stmt.setInt(++m,Integer.parseInt(w_poduzece));  
    								    stmt.setInt(++m,Integer.parseInt(w_godina));   
    								    stmt.setInt(++m,Integer.parseInt(w_trgovina));   
    								    stmt.setInt(++m,insert_brojtk);   
    								   	// ++m is evaluated before Date.valueOf runs, so even when
    								   	// the date text is rejected the index still advances and
    								   	// the later parameters keep their positions.
    								   	try
    								   	{
    								   	   stmt.setDate(++m ,Date.valueOf(novi_datum));   
    								   	} catch(Exception sqlf)
    								   	{
    								   		System.out.println(sqlf);
    								   	}
    			    
    			    
    								    stmt.setInt(++m,kasa);         
    								    stmt.setInt(++m,sifplac);         
    								    stmt.setString(++m,jt1.getValueAt(i,1).toString().trim());    
    								    
    									stmt.setDouble(++m,0.0);             
    									stmt.setDouble(++m,0.0);              
    									stmt.setDouble(++m,0.0);              
    									stmt.setDouble(++m,iznos);            
    									stmt.setInt(++m,2);      
    									stmt.setInt(++m,0);            // status
    									stmt.setInt(++m,brupl);        // broj uplate
    									
    									
    									stmt.setInt(++m,0);        
    									stmt.setInt(++m,z);          // kasa_z
    									
    	     			           
    									stmt.executeUpdate(); 
    									
    								    stmt.close();
        	      
        	       
        	       }  //else   
        		}     
        	   
        	   catch (Exception sqle)
        	   {
        		   sqle.printStackTrace();
        		   System.out.println(sqle.getMessage());
        		   // By this point tbroj may already have been advanced for the current row, and
        		   // earlier rows have already been inserted.
        		   return false;
        	   }
        	
        	  }
        	
         }
           
    
       // Reports success even when some rows were skipped; those are listed in w_greska.
       poruka.setText("Podaci promjenjeni !!");
       return true;
     
   }
   
   private boolean ins_slog (int redni, String status)
   {
   	// Returns true for any input.
   	return true;
   }


  /**
   * Reads the current 550 counter for this company, year and shop (oj = shop) into insert_brojtk.
   * Any exception also returns false.
   */
  private boolean citaj_broj_tk()
  {
    try
	   {
	  	String sql = "select broj "  +
                   "          from tbroj " +
                   "        where poduzece  = ? " +
                   "   and godina    = ? " +
                   "   and oj        = ? " +
                   "   and sifdok    =  550 ";
                   		
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
      ResultSet rs=stmt_read.executeQuery();
                    
      if (rs.next())
	     {
      	// The counter row is parsed as text. When the 550 row is missing, a message is shown
      	// and the method returns false.
      	insert_brojtk = Integer.parseInt(rs.getString(1));
	     }   
	   
      else
	    {

       	poruka.setForeground(Color.red);
    	    poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
    	    rs.close();
    	    stmt_read.close();
    	    return false;
       }
                       
      rs.close();
      stmt_read.close();
   
      return true;
      
    } catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
  }

   /**
    * Stores insert_brojtk + 1 as the new 550 counter, e.g. read 120, post redbr 120, store 121. It
    * returns true once the update runs, whatever row count it reports, and false on an exception.
    */
   private boolean update_broj_tk()
   {
	  
    try
    {
    	
		PreparedStatement     stmt = con.prepareStatement("update tbroj " +
		                                       " set broj = ? " +
		                                       " where poduzece  = ? " +
                                           " and godina    = ? " +
                                           " and oj        = ? " +
                                           " and sifdok    =  550 "     
		     
		    );  
		    	
			int m = 0;
			
		    stmt.setInt(++m,insert_brojtk + 1);     
		    stmt.setInt(++m,Integer.parseInt(w_poduzece.trim()));
		    stmt.setInt(++m,Integer.parseInt(w_godina.trim()));
		    stmt.setInt(++m,Integer.parseInt(w_trgovina.trim()));
			
		    stmt.executeUpdate(); 
       
        return true;
	  
    } catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
  }


  /**
   * Looks up the payment name for a code within this company. A null code is bound as SQL NULL,
   * which equals no row, so it yields "Ne postoji ", as does an unknown code. An exception yields
   * "EXEPTION !" as the name text.
   */
  private String citaj_nazplac(String p_sifplac)
  {
	  String result = "";
	  
    try
    {
    	
    	String sql = "select nazplac from tvrplac   where  sifplac  = ? " +
                 "   and poduzece  = ? ";
	  
	
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    if (p_sifplac == null)
	    {
	    	stmt_read.setNull(1, Types.INTEGER);
	    }
	    else
	    {
	    	stmt_read.setInt(1, Integer.parseInt(p_sifplac.trim()));
	    }
	    stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
        ResultSet rs=stmt_read.executeQuery();
              
        if (!rs.next())
        {
        	result = "Ne postoji ";
        }
        else
        {
             result = Fun.myGetString(rs, "nazplac").trim();
        }
        
        rs.close();
        stmt_read.close();
        
     } catch (Exception sqle)
     {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        
        result = "EXEPTION !";
      }
      
      return result;
  }
  
 
  /**
   * Reads the tchk settings row for program 'Mp29p01' of this company. Errors are only printed,
   * and the result is true in every case.
   */
  private boolean read_chk()
  {
	    try
	    {
	    	
    	    String sql =    "select * from tchk " +
                        "  where "  +
                        "  poduzece     = ? " +
                        " and program  = 'Mp29p01' " +
                        " order by 1,2,3 ";
                             
    

	  
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            ResultSet rs=stmt_read.executeQuery();

            if (rs.next())
            {
            	// With "select *", column 5 depends on tchk's column order; its text must parse as
            	// an integer or the catch leaves w_dali_ira unchanged.
            	w_dali_ira   = Integer.parseInt(rs.getString(5));
	        } 
                            
            rs.close();
            stmt_read.close();
          
             	
		    
         } catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
  

  	     return true;
  }

	
 
  /**
   * Sets the fields and connection on this instance again, then builds a second frame from the
   * same args, stores it in tf and shows it; this instance itself is not made visible here.
   */
  public void main_1(String[] args)
  {
      try
          {

	  	    w_poduzece = args[0];
			w_nivo     = args[1];	
			w_skladiste = args[2];	
			w_trgovina  = args[3]; 
			w_godina    = args[4];	
			w_status    = args[5];	
			w_operater  = args[6];	
			 
		try
		{		     
		 IniXml.IniXml();
		} catch (Exception ep)
		{
			ep.printStackTrace();
		}
	     
		helpDirectory       				= IniXml.opcije.get("helpDirectory"		, "N/A");
		databaseDirectory       			= IniXml.opcije.get("databaseDirectory"	, "N/A");
		pdfDirectory       				    = IniXml.opcije.get("pdfDirectory"		, "N/A");
		acrobatpath       				    = IniXml.opcije.get("acrobatpath"		, "N/A");

		con = IniXml.getConnection();
	
	    tf = new Mp29p03_10 (args);
        
        tf.setVisible(true);
   	    
   	
      } catch (Exception e)
      {
      	  e.printStackTrace();
      	  System.out.println("Error in main");
      }
  }
  
  /**
   * Builds one frame and calls main_1 on it; the window the user sees is the one main_1 creates.
   */
  public static void main(String[] args) 
  {
	  try
     {
    	 Mp29p03_10 m = new Mp29p03_10 (args);
    	 m.main_1(args);
    	 
     } catch (Exception e)
     {
     	  e.printStackTrace();
     	  System.out.println("Error in main");
     }
  }    
  

 
}
